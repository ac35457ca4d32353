/*
 * Reads a MathML file named on the command line and shows it in a MathRenderer inside a modal
 * message dialog. A static block adds a console appender to the root logger when the class is
 * initialised, before main runs. main checks the argument count and that the file exists, reads
 * the file as UTF-8 and passes the text to the factory, then exits the JVM.
 */
package com.dorlera.exam.mathequation.util;

import com.dorlera.exam.mathequation.MathEditorFactory;
import com.dorlera.exam.mathequation.MathEditorFactoryImpl;
import com.dorlera.exam.mathequation.MathRenderer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.swing.JOptionPane;

import org.apache.log4j.Category;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

/**
 * User front-end to display MathML read from a file in a MathML renderer.
 */
public final class MathMLRendererDemo {
    private static final String LOGGER_PATTERN = "%d{yyyy-MM-dd HH.mm.ss.SSS}:%-5.5p:%m%n";
    private static final Category MATHML_RENDERER_DEMO_LOG = Logger.getLogger(MathMLRendererDemo.class);

    static {
        // Initialize the default Apache Log4j Logger.
        ConsoleAppender appender = new ConsoleAppender();
        appender.setName("Console Appender");
        appender.setLayout(new PatternLayout(LOGGER_PATTERN));
        appender.setTarget("System.err");    // NOTE: console output is forced to be directed to System.err, as opposed to System.out (the default)
        // A DEBUG threshold lets messages of debug level and above through this appender.
        appender.setThreshold(Level.DEBUG);
        // Applies the target and layout set above so that the appender opens its console stream.
        appender.activateOptions();

        Logger.getRootLogger().addAppender(appender);
    }

    private MathMLRendererDemo() {}

    public static void main(String[] args) {
        if (args.length == 1) {
            File mmlFile = new File(args[0]);

            if (mmlFile.exists()) {
                try {
                    String mml = loadFileContents(mmlFile);
                    renderMathML(mml);
                } catch (IOException ex) {
                    throw new RuntimeException("Unable to read file '" + mmlFile + "': ", ex);
                }
            } else {
                MATHML_RENDERER_DEMO_LOG.error("Unable to locate file '" + mmlFile + "'.");
            }
        } else {
            MATHML_RENDERER_DEMO_LOG.error("Usage: MathMLRendererDemo <mathml_file>");
        }

        // Reached after the dialog closes or after an error is logged, and it ends the JVM,
        // including Swing threads that would otherwise keep it running.
        System.exit(0);
    }

    private static String loadFileContents(File file) throws IOException {
        StringBuilder buffer = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));

        try {
            char[] chr = new char[4096];
            int len;
            // read returns -1 at end of stream, which ends the loop, and each pass appends only
            // the len characters that were filled.
            while ((len = reader.read(chr)) > 0) {
                buffer.append(chr, 0, len);
            }
        } finally {
            reader.close();
        }

        return buffer.toString();
    }

    private static void renderMathML(final String mml) {
        MathEditorFactory factory = new MathEditorFactoryImpl();
        // The same text is used as both presentation and content MathML, so an empty file makes
        // the factory throw.
        MathRenderer mathRenderer = factory.createMathRenderer(mml, mml);

        // The modal dialog blocks until it is dismissed, which keeps main from reaching
        // System.exit.
        JOptionPane.showMessageDialog(null, mathRenderer, "Rendered Presentation MathML", JOptionPane.INFORMATION_MESSAGE);
    }
}
