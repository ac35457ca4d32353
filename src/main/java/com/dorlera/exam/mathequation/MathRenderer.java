package com.dorlera.exam.mathequation;

import com.mathex.renderer.component.MathEXRenderer;
import com.dorlera.exam.mathequation.util.ColorUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

/**
 * This class represents a wrapper around the MathEXRenderer that implements some of the component's functionality.
 */
public final class MathRenderer extends JPanel {
    /**
     * Null while the JPanel constructor runs, which is why every overridden getter checks it.
     */
    private MathEXRenderer renderer = new MathEXRenderer();

    /**
     * Only stored for getContentMathML and never given to the renderer. It is null until setMathML
     * is called.
     */
    private String contentMathML;

    public MathRenderer() {
        super(new BorderLayout());

        renderer.setAutoSize(true);
        renderer.setReportLevel(3);

        add(renderer, BorderLayout.CENTER);
    }

    /**
     * Adds the specified mouse listener to receive mouse events from the internal component of this renderer.  Calling this method with a <tt>null</tt>
     * value has no effect.
     *
     * @param l the mouse listener.  (nullable)
     */
    public void addInnerComponentMouseListener(MouseListener l) {
        // Registered on the inner component, because mouse events over the math go to it rather
        // than to this panel.
        renderer.addMouseListener(l);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getAlignmentX() {
        // Alignment, width and height below come from the inner renderer, so containers see its
        // geometry rather than the panel's bounds.
        return renderer != null ? renderer.getAlignmentX() : super.getAlignmentX();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getAlignmentY() {
        return renderer != null ? renderer.getAlignmentY() : super.getAlignmentY();
    }

    /**
     * Returns the content MathML passed in as a parameter to setMathML().
     *
     * @return the content MathML passed in as a parameter to setMathML().
     */
    public String getContentMathML() {
        return contentMathML;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getHeight() {
        return renderer != null ? renderer.getHeight() : super.getHeight();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Dimension getMaximumSize() {
        return renderer != null ? renderer.getMaximumSize() : super.getMaximumSize();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Dimension getMinimumSize() {
        return renderer != null ? renderer.getMinimumSize() : super.getMinimumSize();
    }

    /**
     * Returns the presentation MathML currently represented by the renderer.
     *
     * @return the presentation MathML currently represented by the renderer.
     */
    public String getPresentationMathML() {
        return renderer.getMmlPresent();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Dimension getPreferredSize() {
        return renderer != null ? renderer.getPreferredSize() : super.getPreferredSize();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getWidth() {
        return renderer != null ? renderer.getWidth() : super.getWidth();
    }

    /**
     * Sets the auto-align mode of the underlying renderer.
     *
     * @param autoAlign indicates whether or not "auto-align" mode should be used.  (true/false)
     */
    public void setAutoAlign(boolean autoAlign) {
        renderer.setAutoAlign(autoAlign);
    }

    /**
     * Sets the font size of this renderer.  Size is in "points" not pixels.
     *
     * @param size the font size of this renderer in "points".  (positive integer >= 0 and <= 76)
     */
    public void setFontSize(int size) {
        // Accepts 0 to 76 inclusive; e.g. 76 is sent as "76pt".
        if (size < 0) {
            throw new RuntimeException("Font size cannot be negative.");
        } else if (size > 76){
            throw new RuntimeException("Font size must be less than or equal to 76.");
        }
        renderer.setFontSize(size + "pt");
    }

    /**
     * Sets the mathBackground attribute, specifying a background for the rendered math.
     *
     * @param mathBackground the color of the background for the rendered math.  (non-null)
     */
    public void setMathBackground(Color mathBackground) {
        // No null check here, unlike MathEditor: a null color fails inside
        // ColorUtil.colorToString.
        String mathBackgroundStr = ColorUtil.colorToString(mathBackground);
        renderer.setMathBackground(mathBackgroundStr);
    }

    /**
     * Sets the mathColor attribute, specifying a foreground for the rendered math.
     *
     * @param mathColor the color of the foreground for the rendered math.  (non-null)
     */
    public void setMathColor(Color mathColor) {
        String mathColorStr = ColorUtil.colorToString(mathColor);
        renderer.setMathColor(mathColorStr);
    }

    /**
     * Sets the mathML to be rendered.
     *
     * @param presentationMathML the presentation MathML to render in the component.  (non-null string)
     * @param contentMathML the content MathML to store in the renderer.  (non-null string)
     *
     * @throws RuntimeException if {@code presentationMathML} is null; if {@code contentMathML} is null.
     */
    public void setMathML(String presentationMathML, String contentMathML) {
        // Both arguments are checked before any field changes, so a rejected call leaves the
        // previous MathML in place.
        if (presentationMathML == null) {
            throw new RuntimeException("presentationMathML cannot be null.");
        } else if (contentMathML == null) {
            throw new RuntimeException("contentMathML cannot be null.");
        }

        // Stored as given. It is not checked against the presentation MathML.
        this.contentMathML = contentMathML;
        renderer.setMmlPresent(presentationMathML);
    }
}
