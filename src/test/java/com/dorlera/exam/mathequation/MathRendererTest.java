/*
 * Tests the MathRenderer objects made by MathEditorFactoryImpl: holding presentation and content
 * MathML, refusing missing or null forms, and passing font size, colours, vertical alignment and
 * mouse listeners through to what is shown. The second test sizes and lays out the renderer
 * itself, paints it into its own image and counts exact-colour pixels with SwingFixture.pixels,
 * then sends a click to the innermost component under a point.
 */
package com.dorlera.exam.mathequation;

import static com.dorlera.exam.mathequation.SwingFixture.pixels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class MathRendererTest {
    /**
     * PRESENTATION and CONTENT both describe x + 1, one as layout tokens and one as an applied
     * plus.
     */
    private static final String PRESENTATION = "<math xmlns='http://www.w3.org/1998/Math/MathML'><mi>x</mi><mo>+</mo><mn>1</mn></math>";
    private static final String CONTENT = "<math xmlns='http://www.w3.org/1998/Math/MathML'><apply><plus/><ci>x</ci><cn>1</cn></apply></math>";

    private final MathEditorFactory factory = new MathEditorFactoryImpl();

    /**
     * Fails unless the call throws a RuntimeException with exactly this message.
     */
    private static void assertRejected(String message, Runnable call) {
        assertEquals(message, assertThrows(RuntimeException.class, call::run).getMessage());
    }

    @Test
    public void rendererHoldsPresentationAndContent() {
        MathRenderer renderer = factory.createMathRenderer(PRESENTATION, CONTENT);
        assertEquals(PRESENTATION, renderer.getPresentationMathML());
        assertEquals(CONTENT, renderer.getContentMathML());

        // The argument named in the message is the one that is null; the presentation form is
        // checked first.
        assertRejected("presentationMathML cannot be null.", () -> renderer.setMathML(null, CONTENT));
        assertRejected("contentMathML cannot be null.", () -> renderer.setMathML("<math/>", null));
        // Both refused calls leave the earlier pair in place.
        assertEquals(PRESENTATION, renderer.getPresentationMathML());
        assertEquals(CONTENT, renderer.getContentMathML());

        String presentationMissing = "Must have presentation MathML to display in the renderer.";
        String contentMissing = "Must have content MathML to store in the renderer.";
        // The factory checks presentation before content, so null for both reports the
        // presentation message; empty strings count the same as null.
        assertRejected(presentationMissing, () -> factory.createMathRenderer("", CONTENT));
        assertRejected(presentationMissing, () -> factory.createMathRenderer(null, null));
        assertRejected(contentMissing, () -> factory.createMathRenderer(PRESENTATION, ""));
        assertRejected(contentMissing, () -> factory.createMathRenderer(PRESENTATION, null));
    }

    @Test
    public void lookAndClicksReachTheRenderer() {
        MathRenderer renderer = factory.createMathRenderer(PRESENTATION, CONTENT);
        renderer.setFontSize(12);
        int small = renderer.getPreferredSize().height;
        renderer.setFontSize(76);
        assertTrue(renderer.getPreferredSize().height > small);
        assertRejected("Font size cannot be negative.", () -> renderer.setFontSize(-1));
        assertRejected("Font size must be less than or equal to 76.", () -> renderer.setFontSize(77));

        renderer.setMathColor(Color.RED);
        renderer.setMathBackground(Color.GREEN);
        // A renderer that was never laid out has zero size; setting it to the preferred size and
        // running doLayout gives the inner components bounds, and without this the BufferedImage
        // below could not be made with zero width.
        renderer.setSize(renderer.getPreferredSize());
        renderer.doLayout();
        BufferedImage image = new BufferedImage(renderer.getWidth(), renderer.getHeight(), BufferedImage.TYPE_INT_RGB);
        renderer.paint(image.getGraphics());
        assertTrue(pixels(image, Color.RED) > 0);
        assertTrue(pixels(image, Color.GREEN) > 0);

        // The default alignment is kept so that turning on auto-align must move getAlignmentY by
        // more than the 0.01 tolerance.
        float centred = renderer.getAlignmentY();
        renderer.setAutoAlign(true);
        assertNotEquals(centred, renderer.getAlignmentY(), 0.01f);

        final List<MouseEvent> clicks = new ArrayList<MouseEvent>();
        // The listener goes on the renderer's inner component, which is where the click below is
        // delivered.
        renderer.addInnerComponentMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                clicks.add(e);
            }
        });
        // getDeepestComponentAt returns the innermost component containing point (5, 5);
        // dispatchEvent delivers the click to it synchronously, so clicks already holds one event
        // at the assertion.
        Component math = SwingUtilities.getDeepestComponentAt(renderer, 5, 5);
        math.dispatchEvent(new MouseEvent(math, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
        assertEquals(1, clicks.size());
    }
}
