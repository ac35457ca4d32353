/*
 * Shows a window whose text pane holds plain text, an embedded MathEX renderer and more text. main
 * only schedules the work on the Swing event thread, where the Runnable builds the frame and fills
 * the pane's StyledDocument. The renderer uses the same point size as the surrounding text so the
 * two match.
 */
package com.dorlera.exam.mathequation.util;

import com.mathex.renderer.component.MathEXRenderer;

import javax.swing.JFrame;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * This is a simple proof of concept application in which a JTextPane displays text, a MathEX renderer, and then more text.
 */
public class EmbedRenderer {
    /**
     * Point size shared by the plain text attributes and the renderer's font, which receives it as
     * "12pt".
     */
    private static final int FONT_SIZE = 12;

    private EmbedRenderer() {}

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                createAndShowGUI();
            }

            private void createAndShowGUI() {
                JFrame frame = new JFrame("EmbedRenderer");
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

                frame.add(createTextPane());

                //Display the window.
                frame.pack();
                frame.setVisible(true);
            }

            private JTextPane createTextPane() {
                JTextPane textPane = new JTextPane();

                try {
                    StyledDocument doc = (StyledDocument) textPane.getDocument();

                    // A style that carries a component makes the pane show that component in place
                    // of the characters inserted with it.
                    MutableAttributeSet componentStyle = doc.addStyle("StyleName", null);
                    StyleConstants.setComponent(componentStyle, createMathRenderer("<math xmlns='http://www.w3.org/1998/Math/MathML'>" +
                            "<mn>123</mn></math>"));
                    MutableAttributeSet textAttributes = new SimpleAttributeSet();
                    StyleConstants.setFontSize(textAttributes, FONT_SIZE);

                    doc.insertString(0,"123", textAttributes);
                    // These characters are never drawn because the renderer replaces them, and
                    // appending at getLength keeps the three pieces in order.
                    doc.insertString(doc.getLength(), "ignored text", componentStyle);
                    doc.insertString(doc.getLength(), "123", textAttributes);
                } catch (BadLocationException ignored) {}

                return textPane;
            }

            // Builds a bare MathEXRenderer rather than the MathRenderer wrapper, setting only
            // auto-size, font size and presentation MathML.
            private MathEXRenderer createMathRenderer(String presentationMathML) {
                MathEXRenderer mathRenderer = new MathEXRenderer();

                mathRenderer.setAutoSize(true);
                mathRenderer.setFontSize(FONT_SIZE + "pt");
                mathRenderer.setMmlPresent(presentationMathML);

                return mathRenderer;
            }
        });
    }
}
