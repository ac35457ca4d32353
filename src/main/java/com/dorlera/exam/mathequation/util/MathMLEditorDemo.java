package com.dorlera.exam.mathequation.util;

import com.dorlera.exam.mathequation.MathEditor;
import com.dorlera.exam.mathequation.MathEditorFactory;
import com.dorlera.exam.mathequation.MathEditorFactoryImpl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.apache.log4j.Category;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

/**
 * User front-end to display a MathML editor and allow for basic user interaction and edits.
 */
public final class MathMLEditorDemo {
    /**
     * Timestamp, level left-justified and cut to exactly five characters (e.g. "INFO " or
     * "DEBUG"), message, newline.
     */
    private static final String LOGGER_PATTERN = "%d{yyyy-MM-dd HH.mm.ss.SSS}:%-5.5p:%m%n";
    private static final Category LOG = Logger.getLogger(MathMLEditorDemo.class);

    static {
        // Initialize the default Apache Log4j Logger.
        ConsoleAppender appender = new ConsoleAppender();
        appender.setName("Console Appender");
        appender.setLayout(new PatternLayout(LOGGER_PATTERN));
        appender.setTarget("System.err");    // NOTE: console output is forced to be directed to System.err, as opposed to System.out (the default)
        // DEBUG lets MathEditor.getPalette's debug lines through.
        appender.setThreshold(Level.DEBUG);
        // Must follow the setters; it applies the target and layout before any event is appended.
        appender.activateOptions();

        Logger.getRootLogger().addAppender(appender);
    }

    private MathMLEditorDemo() {}

    public static void main(String[] args) {
        // One argument loads that file, none opens an empty editor, more prints usage.
        if (args.length == 1) {
            File mmlFile = new File(args[0]);

            if (mmlFile.exists()) {
                try {
                    String mml = loadFileContents(mmlFile);
                    MathMLEditorDemo demo = new MathMLEditorDemo();
                    demo.showEditor(mml);
                } catch (IOException ex) {
                    // Rethrown unchecked, so System.exit below is not reached on a read failure.
                    throw new RuntimeException("Unable to read file '" + mmlFile + "': ", ex);
                }
            } else {
                LOG.error("Unable to locate file '" + mmlFile + "'.");
            }
        } else if (args.length == 0) {
            MathMLEditorDemo demo = new MathMLEditorDemo();
            demo.showEditor(null);
        } else {
            LOG.error("Usage: MathMLEditorDemo [mathml_file]");
        }

        // Reached only after the modal dialog closes or an error is logged. Ends the JVM even
        // though Swing threads remain.
        System.exit(0);
    }

    private static String loadFileContents(File file) throws IOException {
        StringBuilder buffer = new StringBuilder();
        // Read as UTF-8, the encoding of XML that declares none, whatever the platform's charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));

        try {
            char[] chr = new char[4096];
            int len;
            // read returns -1 at end of file. With a non-empty buffer it never returns 0.
            while ((len = reader.read(chr)) > 0) {
                buffer.append(chr, 0, len);
            }
        } finally {
            reader.close();
        }

        return buffer.toString();
    }

    private void showEditor(String mml) {
        MathEditorFactory factory = new MathEditorFactoryImpl();

        MathEditor mathEditor = factory.createMathEditor(mml);

        // Build the MathML editor dialog.
        int option = JOptionPane.showConfirmDialog(null, buildEditor(mathEditor), "MathML Editor", JOptionPane.OK_CANCEL_OPTION);

        // Closing the dialog gives CLOSED_OPTION, which is treated as cancel.
        if (JOptionPane.OK_OPTION == option) {
            LOG.info("INSERT option selected.  MathML =\n" + mathEditor.getMathMl());
        } else {
            LOG.info("CANCEL option selected.  No MathML returned.");
        }
    }

    /**
     * Returns the compiled represented editor divided between editing capabilities and then palette panels presented on the tabbed panel at
     * the bottom of this editor.
     *
     * @return the compiled represented editor with the passed in embedded MathML editor.
     */
    private JComponent buildEditor(MathEditor editor) {
        JPanel panel = new JPanel(new BorderLayout());

        panel.add(editor, BorderLayout.CENTER);
        panel.add(createPalettePanel(editor), BorderLayout.SOUTH);

        panel.setName("DialogPanel");
        panel.setBackground(Color.WHITE);

        // Fixed 800 by 600 in every size slot so the dialog opens at that size.
        Dimension d = new Dimension(800, 600);
        panel.setSize(d);
        panel.setMinimumSize(d);
        panel.setPreferredSize(d);

        return panel;
    }

    /**
     * Creates the tabbed panel holding the MathML editor palettes.
     *
     * @return the tabbed panel holding the MathML editor palettes.
     */
    private JComponent createPalettePanel(MathEditor editor) {
        JTabbedPane panel = new JTabbedPane();
        panel.setName("PalettePanel");
        panel.setBackground(Color.WHITE);

        Dimension d = new Dimension(100, 250);
        panel.setPreferredSize(d);

        // One tab per palette, in the order the editor reported them. The names come from the
        // editor's own list, so getPalette does not reject them.
        Iterable<String> palettes = editor.getPaletteNames();

        for (String palette : palettes) {
            JComponent palettePanel = editor.getPalette(palette);
            palettePanel.setBackground(Color.WHITE);
            panel.add(palettePanel, palette);
        }

        return panel;
    }
}
