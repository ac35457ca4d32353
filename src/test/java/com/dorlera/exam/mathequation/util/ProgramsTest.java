/*
 * Launches the PV and other example programs through their main methods and drives the frames they
 * show with SwingFixture. The tests check the MathEX editors and renderers inside those frames and
 * what the programs print. System.out is replaced by a buffer before each test so that awaitOutput
 * can poll it. After each test the console is restored and every window disposed, so no frame
 * carries over. Frames are found by title, and window waits up to ten seconds for each title to
 * appear.
 */
package com.dorlera.exam.mathequation.util;

import static com.dorlera.exam.mathequation.SwingFixture.all;
import static com.dorlera.exam.mathequation.SwingFixture.button;
import static com.dorlera.exam.mathequation.SwingFixture.click;
import static com.dorlera.exam.mathequation.SwingFixture.disposeAll;
import static com.dorlera.exam.mathequation.SwingFixture.find;
import static com.dorlera.exam.mathequation.SwingFixture.onEdt;
import static com.dorlera.exam.mathequation.SwingFixture.rgb;
import static com.dorlera.exam.mathequation.SwingFixture.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mathex.editor.component.MathEXEditor;
import com.mathex.editor.component.MathEXPalette;
import com.mathex.renderer.component.MathEXRenderer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.StyledDocument;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ProgramsTest {
    /**
     * Content MathML for a + b, set into the edit dialog and then expected in the printed output.
     */
    private static final String SUM = "<math xmlns='http://www.w3.org/1998/Math/MathML'><apply><plus/><ci>a</ci><ci>b</ci></apply></math>";

    /**
     * Collects what the programs print during one test; JUnit makes a new instance, and so a new
     * buffer, for each test.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream console;

    @Before
    public void captureOutput() {
        // Kept so closeWindows can put standard output back.
        console = System.out;
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void closeWindows() throws Exception {
        // The console comes back before the windows are disposed, so the next test starts with the
        // real System.out and no frames.
        System.setOut(console);
        disposeAll();
    }

    /**
     * Waits up to ten seconds for the printed output to hold {@code text}.
     */
    private void awaitOutput(String text) throws Exception {
        // Polls every 50 ms for at most 200 tries, about ten seconds, and stops as soon as the
        // text appears; the assertion message shows all output on failure.
        for (int tries = 0; tries < 200 && !out.toString().contains(text); tries++) {
            Thread.sleep(50);
        }
        assertTrue(out.toString(), out.toString().contains(text));
    }

    @Test
    public void testFocusPrintsEachMoveAndResets() throws Exception {
        // main returns once the frame is set up, so the frame is then found by its title.
        PVTestFocus.main(new String[0]);
        Window frame = window("MathEX - reset");
        MathEXEditor editor = find(frame, MathEXEditor.class);
        AbstractButton reset = button(frame, "Reset MathML");

        // Focus moves are made on the event dispatch thread; the program prints each gain and loss
        // with the other component's class, which the awaited lines name as JButton and JTextArea.
        onEdt(() -> editor.requestFocus());
        awaitOutput("MathEXEditor:ZGenView gained focus from");
        onEdt(() -> reset.requestFocusInWindow());
        awaitOutput("MathEXEditor:ZGenView lost focus to    : javax.swing.JButton");
        awaitOutput("Button gained focus from: javax.swing.JTextArea");

        // click runs doClick through invokeAndWait, so the reset has finished when isEmpty is
        // checked.
        editor.setMmlContent("<math xmlns='http://www.w3.org/1998/Math/MathML'><ci>x</ci></math>");
        click(frame, "Reset MathML");
        assertTrue(editor.isEmpty());
    }

    @Test
    public void pvFrameButtonsOpenTheirDemos() throws Exception {
        // The demo window holds one button per demo; several demos share the title "MathEX -
        // emptyEditorWithPalette", so each frame is disposed before the next opens, and window
        // returns the newest showing match.
        PVFrame.main(new String[0]);
        Window demos = window("PVue MathEX Demo");

        click(demos, "emptyEditorWithPalette");
        Window frame = window("MathEX - emptyEditorWithPalette");
        assertTrue(find(frame, MathEXEditor.class).isEmpty());
        // button throws when no button has that label, so this line alone checks the palette is
        // there.
        button(frame, "plus");
        // The demo prints the editor's version when it starts.
        awaitOutput("editor version = ");
        frame.dispose();

        click(demos, "emptyEditorWithPaletteTabs");
        frame = window("MathEX - emptyEditorWithPalette");
        JTabbedPane tabs = find(frame, JTabbedPane.class);
        assertEquals("Calculus", tabs.getTitleAt(1));
        click(tabs, "sum");
        assertTrue(find(frame, MathEXEditor.class).getMmlContent().contains("<sum/>"));
        frame.dispose();

        click(demos, "reviewExistingMml");
        frame = window("MathEX - reviewExistingMml");
        assertTrue(find(frame, MathEXEditor.class).getMmlPresent().contains("<msqrt>"));
        frame.dispose();

        click(demos, "renderExistingMml");
        frame = window("MathEX - renderExistingMml");
        assertTrue(find(frame, MathEXRenderer.class).getMmlPresent().contains("<mfrac>"));
        frame.dispose();

        click(demos, "renderInDocument");
        frame = window("MathEX - renderInDocument");
        JTextPane pane = find(frame, JTextPane.class);
        MathEXRenderer renderer = find(pane, MathEXRenderer.class);
        StyledDocument text = pane.getStyledDocument();
        // The first character of the document must be plain SansSerif at 20 points.
        assertEquals(new Font("SansSerif", Font.PLAIN, 20), text.getFont(text.getCharacterElement(0).getAttributes()));
        // Each colour button must change the renderer's painted pixels compared with the image
        // taken just before the click.
        for (String colour : new String[] {"changeMathBackground", "changeMathColor"}) {
            int[] before = rgb(renderer.getImage());
            click(frame, colour);
            assertFalse(colour, Arrays.equals(before, rgb(renderer.getImage())));
        }
        frame.dispose();

        click(demos, "dumpPalettes");
        // Palette names are printed space-separated inside brackets.
        awaitOutput("palettes config = [Basic Calculus]");

        click(demos, "resetMathML");
        frame = window("MathEX - reset");
        MathEXEditor editor = find(frame, MathEXEditor.class);
        editor.setMmlContent("<math xmlns='http://www.w3.org/1998/Math/MathML'><ci>x</ci></math>");
        click(frame, "Reset MathML");
        assertTrue(editor.isEmpty());
        frame.dispose();

        click(demos, "addMouseListener");
        frame = window("MathEX - testAddMouseListener");
        MathEXRenderer math = find(frame, MathEXRenderer.class);
        // The click is dispatched on the event dispatch thread straight to the renderer, and the
        // demo's listener prints a mouseClicked line.
        onEdt(() -> math.dispatchEvent(new MouseEvent(math, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
        awaitOutput("mouseClicked: ");
        frame.dispose();

        click(demos, "editExistingMml");
        frame = window("MathEX - emptyEditorWithPalette");
        // Only checks that the button exists.
        button(frame, "Close / Show MathML");
        click(frame, "root");
        assertTrue(find(frame, MathEXEditor.class).getMmlContent().contains("<root/>"));
        frame.dispose();

        click(demos, "emptyEditorWithPaletteLoop");
        frame = window("MathEX - emptyEditorWithPalette");
        // Both lookups only check that the buttons exist in this frame.
        button(frame, "Copy ContentML back into editor");
        button(frame, "diff");
    }

    @Test
    public void setPaletteColorsShowsAColouredPalette() throws Exception {
        PVFrame.main(new String[0]);
        click(window("PVue MathEX Demo"), "setPaletteColors");
        Window frame = window("MathEX - setPaletteColors");
        // The palette is searched inside the editor, so it must be the editor's own palette that
        // carries the colours.
        MathEXPalette palette = find(find(frame, MathEXEditor.class), MathEXPalette.class);
        assertEquals(Color.CYAN, palette.getBackground());
        assertEquals(Color.MAGENTA, palette.getForeground());
        assertTrue(palette.isShowing());
    }

    @Test
    public void editExistingMmlEditsTheShownEquation() throws Exception {
        PVEditExistingMml.main(new String[0]);
        Window frame = window("PV Edit Existing MathML Demo");
        // invokeLater is used instead of click because the button opens a modal dialog, and
        // waiting for doClick would block until that dialog closed.
        SwingUtilities.invokeLater(() -> button(frame, "2. Edit existing equation").doClick());
        Window dialog = window("Please edit this equation");
        MathEXEditor editor = find(dialog, MathEXEditor.class);
        assertTrue(editor.getMmlContent().contains("<mfenced open='['"));
        editor.setMmlContent(SUM);
        click(dialog, "OK");

        // After OK the program prints the content MathML after a newline.
        awaitOutput("mmlContent = \n" + SUM);
        // The first text area found depth first holds the presentation MathML, which must equal
        // what the renderer shows.
        JTextArea text = all(frame, JTextArea.class).get(0);
        assertTrue(text.getText().contains("<mo>+</mo>"));
        MathEXRenderer renderer = find(frame, MathEXRenderer.class);
        assertEquals(text.getText(), renderer.getMmlPresent());

        int[] before = rgb(renderer.getImage());
        click(frame, "3. Set color on renderer");
        assertFalse(Arrays.equals(before, rgb(renderer.getImage())));
        JSpinner size = find(frame, JSpinner.class);
        // Setting the spinner to 30 must set the renderer's font to 30 points.
        onEdt(() -> size.setValue(30));
        assertEquals(30, renderer.getFont().getSize());
    }

    @Test
    public void lockedExpressionInsertsAndResets() throws Exception {
        PVEditLockedExpression.main(new String[0]);
        // The program prints its version line while starting, and the frame is looked up only
        // after that line appears.
        awaitOutput("MathEX v");
        Window frame = window("MathEX - RE-edit of MML");
        MathEXEditor editor = find(frame, MathEXEditor.class);
        click(frame, "insert");
        assertTrue(editor.getMmlContent().contains("<ci>doteq</ci>"));
        click(frame, "reset");
        assertTrue(editor.isEmpty());
    }

    @Test
    public void embedRendererShowsMathBetweenText() throws Exception {
        EmbedRenderer.main(new String[0]);
        JTextPane pane = find(window("EmbedRenderer"), JTextPane.class);
        String text = pane.getText();
        // The text pane holds "123" before and after the embedded renderer.
        assertTrue(text, text.startsWith("123") && text.endsWith("123"));
        MathEXRenderer renderer = find(pane, MathEXRenderer.class);
        assertTrue(renderer.isShowing());
        assertTrue(renderer.getMmlPresent().contains("<mn>123</mn>"));
    }

    @Test
    public void emptyEditorWithPaletteTabsShowsAnEmptyEditor() throws Exception {
        EmptyEditorWithPaletteTabs.main(new String[0]);
        MathEXEditor editor = find(window("MathEX - emptyEditorWithPalette"), MathEXEditor.class);
        assertTrue(editor.isShowing());
        assertTrue(editor.isEmpty());
    }

    @Test
    public void longMathMlDoublesAtEachIncrease() throws Exception {
        RenderLongMathMLString.main(new String[0]);
        Window frame = window("MathEX - RenderLongMathMLString");
        // If the number starts as 1, each Increase doubles its digits, so three clicks give 1, 11,
        // 1111 and then 11111111, the string checked below.
        for (int clicks = 0; clicks < 3; clicks++) {
            click(frame, "Increase");
        }
        assertTrue(find(frame, MathEXRenderer.class).getMmlPresent().contains("<mn>11111111</mn>"));
    }
}
