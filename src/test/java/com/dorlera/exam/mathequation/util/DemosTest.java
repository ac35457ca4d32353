/*
 * Runs the two demo programs' main methods on threads of their own and drives their dialogs
 * through SwingFixture. Each test then checks the exit status and the logged lines. A
 * SecurityManager installed before each test turns System.exit into ExitSeen, which start catches
 * so that the FutureTask yields the status. After each test the windows are disposed, the last run
 * is awaited, and the earlier manager is put back. The demos' log stream is fixed once in
 * captureLog, so each test resets LOG and then reads only its own lines.
 */
package com.dorlera.exam.mathequation.util;

import static com.dorlera.exam.mathequation.SwingFixture.click;
import static com.dorlera.exam.mathequation.SwingFixture.disposeAll;
import static com.dorlera.exam.mathequation.SwingFixture.find;
import static com.dorlera.exam.mathequation.SwingFixture.window;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorlera.exam.mathequation.MathEditor;
import com.dorlera.exam.mathequation.MathRenderer;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.security.Permission;
import java.util.concurrent.FutureTask;
import java.util.function.Consumer;

import javax.swing.JTabbedPane;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs MathMLEditorDemo and MathMLRendererDemo through main, with System.exit stopped and seen.
 */
public class DemosTest {
    /**
     * The equation files are written as UTF-8; the tests run with a Latin-1 default charset.
     */
    private static final String EQUATION = "<math xmlns='http://www.w3.org/1998/Math/MathML'><apply><eq/><ci>\u00b5</ci><cn>3</cn></apply></math>";
    /**
     * Both demos log to the System.err that is in place when they first load.
     */
    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();

    /**
     * Gives each test a fresh directory for its equation files, removed after the test.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    /**
     * The manager in place before stopExit, restored in closeWindows.
     */
    private SecurityManager previous;
    /**
     * The most recently started main; when a test starts several, only the last one is awaited in
     * closeWindows.
     */
    private FutureTask<Integer> run;

    /**
     * Thrown in place of System.exit.
     */
    private static final class ExitSeen extends SecurityException {
        /**
         * The code passed to System.exit.
         */
        private final int status;

        ExitSeen(int status) {
            this.status = status;
        }
    }

    @BeforeClass
    public static void captureLog() throws Exception {
        // Class.forName runs the demos' static initialisers while System.err points at LOG, so
        // whatever they set up for logging on load writes there; finally restores the console even
        // if loading fails.
        PrintStream console = System.err;
        System.setErr(new PrintStream(LOG, true));
        try {
            Class.forName(MathMLEditorDemo.class.getName());
            Class.forName(MathMLRendererDemo.class.getName());
        } finally {
            System.setErr(console);
        }
    }

    @Before
    public void stopExit() {
        // Cleared so assertions see only this test's log lines.
        LOG.reset();
        previous = System.getSecurityManager();
        // checkPermission allows everything so the tests and Swing keep working, while checkExit
        // throws so that System.exit never ends the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitSeen(status);
            }
        });
    }

    @After
    public void closeWindows() throws Exception {
        // Disposing windows first frees any main still blocked on a dialog; get then waits up to
        // ten seconds so the thread ends before the old manager comes back, and a timeout fails
        // the test.
        disposeAll();
        if (run != null) {
            run.get(10, SECONDS);
        }
        System.setSecurityManager(previous);
    }

    /**
     * Runs {@code main} on a thread of its own; {@link #run} gives the status that it exits with.
     */
    private void start(Consumer<String[]> main, String... args) {
        // Returns the exit status, or null when main returns without calling System.exit, so such
        // a main fails the check for status 0.
        run = new FutureTask<Integer>(() -> {
            try {
                main.accept(args);
            } catch (ExitSeen exit) {
                return exit.status;
            }
            return null;
        });
        // A plain thread lets main block on its dialog while the test thread finds and clicks it.
        new Thread(run).start();
    }

    private void assertExitLogging(String line) throws Exception {
        // Every demo path tested here, the usage and missing-file errors included, must exit with
        // 0.
        assertEquals(Integer.valueOf(0), run.get(10, SECONDS));
        assertTrue(LOG.toString(), LOG.toString().contains(line));
    }

    private String equationFile() throws Exception {
        File file = folder.newFile("equation.mml");
        // Written as UTF-8 bytes so the micro sign survives; the equality check below needs the
        // demo to read the file back as UTF-8.
        Files.write(file.toPath(), EQUATION.getBytes("UTF-8"));
        return file.getPath();
    }

    @Test
    public void editorDemoLogsTheEditedMathMlOnOk() throws Exception {
        start(MathMLEditorDemo::main, equationFile());
        Window dialog = window("MathML Editor");
        assertEquals(EQUATION, find(dialog, MathEditor.class).getMathMl());
        JTabbedPane tabs = find(dialog, JTabbedPane.class);
        // The editor dialog shows two palette tabs, the second titled Calculus.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Calculus", tabs.getTitleAt(1));

        // click takes the first button labelled plus found depth first in the tabs; the expected
        // log shows an a + b apply added after the existing one, just before the closing math tag.
        click(tabs, "plus");
        click(dialog, "OK");
        assertExitLogging("INSERT option selected.  MathML =\n" + EQUATION.replace("</math>", "<apply><plus/><ci>a</ci><ci>b</ci></apply></math>"));
    }

    @Test
    public void editorDemoLogsCancelAndArgumentErrors() throws Exception {
        String file = equationFile();
        start(MathMLEditorDemo::main, file);
        click(window("MathML Editor"), "Cancel");
        assertExitLogging("CANCEL option selected.  No MathML returned.");

        // A path in the temporary folder that is never created.
        String missing = new File(folder.getRoot(), "missing.mml").getPath();
        start(MathMLEditorDemo::main, missing);
        assertExitLogging("Unable to locate file '" + missing + "'.");
        // Two file arguments are one too many and bring the usage line.
        start(MathMLEditorDemo::main, file, file);
        assertExitLogging("Usage: MathMLEditorDemo [mathml_file]");
    }

    @Test
    public void rendererDemoShowsTheFileUntilOk() throws Exception {
        start(MathMLRendererDemo::main, equationFile());
        Window dialog = window("Rendered Presentation MathML");
        assertEquals(EQUATION, find(dialog, MathRenderer.class).getPresentationMathML());
        click(dialog, "OK");
        assertEquals(Integer.valueOf(0), run.get(10, SECONDS));

        // With no file argument the renderer demo logs its usage line and exits with 0.
        start(MathMLRendererDemo::main);
        assertExitLogging("Usage: MathMLRendererDemo <mathml_file>");
    }
}
