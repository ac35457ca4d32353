/*
 * Tests the MathEditor objects that MathEditorFactoryImpl builds. It covers the MathML they hold
 * and return as content or presentation, palette buttons that change only their own editor, and
 * reset clearing both content and undo history. It also covers colour, font and size settings
 * reaching the painted image and the preferred size. Each test makes fresh editors from the one
 * factory field. assertRejected checks that a call fails with an exact message, and SwingFixture
 * supplies the component search, the button lookup by label and the pixel counting.
 */
package com.dorlera.exam.mathequation;

import static com.dorlera.exam.mathequation.SwingFixture.button;
import static com.dorlera.exam.mathequation.SwingFixture.find;
import static com.dorlera.exam.mathequation.SwingFixture.pixels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Image;
import java.util.Arrays;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import org.junit.Test;

public class MathEditorTest {
    /**
     * Content MathML for x/3 + 1; its presentation form is expected to hold an mfrac for the
     * division and an mo for the plus sign.
     */
    private static final String SUM = "<math xmlns='http://www.w3.org/1998/Math/MathML'>"
            + "<apply><plus/><apply><divide/><ci>x</ci><cn>3</cn></apply><cn>1</cn></apply></math>";

    private final MathEditorFactory factory = new MathEditorFactoryImpl();

    /**
     * Passes only when the call throws a RuntimeException, or any subclass, whose message equals
     * message exactly; a call that returns normally fails inside assertThrows.
     */
    private static void assertRejected(String message, Runnable call) {
        assertEquals(message, assertThrows(RuntimeException.class, call::run).getMessage());
    }

    @Test
    public void editorHoldsItsMathMlAsContentOrPresentation() {
        assertTrue(factory.createMathEditor().isEmpty());
        // The no-argument factory method and an empty string both give an empty editor.
        assertTrue(factory.createMathEditor("").isEmpty());

        MathEditor editor = factory.createMathEditor(SUM);
        assertFalse(editor.isEmpty());
        // With no type given, getMathMl returns the content form, here the very string passed to
        // the factory.
        assertEquals(SUM, editor.getMathMl());
        assertEquals(SUM, editor.getMathMl(MathMLType.CONTENT));
        String presentation = editor.getMathMl(MathMLType.PRESENTATION);
        assertTrue(presentation, presentation.contains("<mfrac>") && presentation.contains("<mo>+</mo>"));

        // The null is refused before any state changes, so the next line still reads SUM back.
        assertRejected("mathMl cannot be null.", () -> editor.setMathMl(null));
        assertEquals(SUM, editor.getMathMl());
    }

    @Test
    public void paletteButtonsEditTheirOwnEditor() {
        // other is made before editor so the palette click below can be shown not to reach a
        // second editor from the same factory.
        MathEditor other = factory.createMathEditor();
        MathEditor editor = factory.createMathEditor();
        assertEquals(Arrays.asList("Basic", "Calculus"), editor.getPaletteNames());

        // button searches the Calculus palette depth first for the first button whose text is
        // "int"; doClick runs here on the test thread.
        button((Container) editor.getPalette("Calculus"), "int").doClick();
        assertTrue(editor.getMathMl(), editor.getMathMl().contains("<apply><int/>"));
        assertTrue(other.isEmpty());

        // Empty and null names give the same message, while an unknown name is quoted back in its
        // own message.
        assertRejected("Palette name cannot be empty.", () -> editor.getPalette(""));
        assertRejected("Palette name cannot be empty.", () -> editor.getPalette(null));
        assertRejected("Unknown palette 'Algebra'.", () -> editor.getPalette("Algebra"));
    }

    @Test
    public void resetEmptiesTheEditorAndItsUndoHistory() {
        MathEditor editor = factory.createMathEditor();
        editor.setMathMl(SUM);
        assertFalse(editor.isEmpty());

        editor.reset();
        // The undo action is reached through the text area's key bindings: the input map turns
        // control Z into an action key and the action map gives the action for it; if reset had
        // kept the history, undo would bring SUM back and isEmpty would fail.
        JTextArea text = find(editor, JTextArea.class);
        KeyStroke undo = KeyStroke.getKeyStroke("control Z");
        text.getActionMap().get(text.getInputMap().get(undo)).actionPerformed(null);
        assertTrue(editor.getMathMl(), editor.isEmpty());

        Image image = editor.getImage();
        // An empty editor must still paint into an image at least one pixel wide and one high.
        assertTrue(image.getWidth(null) > 0 && image.getHeight(null) > 0);
        assertNotNull(editor.getVersion());
    }

    @Test
    public void lookReachesTheEditor() {
        MathEditor editor = factory.createMathEditor(SUM);
        editor.setBackgroundColor(Color.GREEN);
        editor.setColor(Color.RED);
        Image image = editor.getImage();
        // pixels counts exact RGB matches, so at least one pixel each of the plain background and
        // the plain math colour must survive any smoothing.
        assertTrue(pixels(image, Color.GREEN) > 0);
        assertTrue(pixels(image, Color.RED) > 0);

        editor.setFontSize(12);
        int small = editor.getPreferredSize().height;
        editor.setFontSize(76);
        assertTrue(editor.getPreferredSize().height > small);
        // Zero is accepted; together with the rejects below, the valid range is 0 to 76 inclusive.
        editor.setFontSize(0);

        assertRejected("Font size cannot be negative.", () -> editor.setFontSize(-1));
        assertRejected("Font size must be less than or equal to 76.", () -> editor.setFontSize(77));
        assertRejected("color cannot be null.", () -> editor.setColor(null));
        assertRejected("color cannot be null.", () -> editor.setBackgroundColor(null));
        assertRejected("font cannot be null.", () -> editor.setFont(null));
    }

    @Test
    public void setFontGivesTheEditorTheFontsSize() {
        MathEditor editor = factory.createMathEditor(SUM);
        editor.setFontSize(12);
        int small = editor.getPreferredSize().height;

        // The 40-point font must raise the preferred height above the 12-point height, so setFont
        // carries the font's size and not only its face.
        editor.setFont(new Font("Serif", Font.PLAIN, 40));
        assertTrue(editor.getPreferredSize().height > small);
    }
}
