/*
 * Stand-in for the MathEX renderer component, which no package registry serves. It shows the text of
 * the MathML's elements in order, on one line, in the math colour on the math background; it does
 * not lay out the math.
 */
package com.mathex.renderer.component;

import com.mathex.MathEXSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.JComponent;

import org.w3c.dom.Document;

public class MathEXRenderer extends JComponent implements IMathEXRenderer {
    private static final Dimension DEFAULT_SIZE = new Dimension(300, 100);

    private String mml = "";
    private String shownText = "";
    private Color mathColor = Color.BLACK;
    /**
     * Null until set: the background is not painted.
     */
    private Color mathBackground;
    private boolean autoSize;
    private boolean autoAlign;
    private int reportLevel;

    public MathEXRenderer() {
        setFont(new Font(Font.SERIF, Font.PLAIN, 12));
    }

    public void setMmlPresent(String mml) {
        Document document = MathEXSupport.parse(mml);
        if (document == null) {
            MathEXSupport.report(reportLevel, "cannot read the MathML '" + mml + "'.");
        }
        this.mml = mml;
        shownText = document == null ? "" : document.getDocumentElement().getTextContent().trim().replaceAll("\\s+", " ");
        revalidate();
        repaint();
    }

    public void setMmlCurrent(String mml) {
        setMmlPresent(mml);
    }

    public String getMmlPresent() {
        return mml;
    }

    public void setFontSize(String size) {
        float points = MathEXSupport.readSize(size, reportLevel);
        if (points >= 0) {
            setFont(getFont().deriveFont(points));
        }
    }

    public void setMathColor(String color) {
        Color read = MathEXSupport.readColor(color, reportLevel);
        if (read != null) {
            mathColor = read;
            repaint();
        }
    }

    public void setMathBackground(String color) {
        Color read = MathEXSupport.readColor(color, reportLevel);
        if (read != null) {
            mathBackground = read;
            repaint();
        }
    }

    /**
     * {@code true}: while no preferred size is set, the preferred size follows the text; {@code false}: a fixed default size.
     */
    public void setAutoSize(boolean autoSize) {
        this.autoSize = autoSize;
        revalidate();
    }

    /**
     * {@code true}: the vertical alignment is the text baseline's share of the height.
     */
    public void setAutoAlign(boolean autoAlign) {
        this.autoAlign = autoAlign;
    }

    /**
     * Above 0, a colour, size or MathML that cannot be read is reported on standard error.
     */
    public void setReportLevel(int reportLevel) {
        this.reportLevel = reportLevel;
    }

    public Image getImage() {
        return MathEXSupport.paint(this);
    }

    @Override
    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        } else if (!autoSize) {
            return new Dimension(DEFAULT_SIZE);
        }
        Insets insets = getInsets();
        FontMetrics metrics = getFontMetrics(getFont());
        return new Dimension(metrics.stringWidth(shownText) + insets.left + insets.right,
                metrics.getHeight() + insets.top + insets.bottom);
    }

    @Override
    public float getAlignmentY() {
        if (!autoAlign) {
            return super.getAlignmentY();
        }
        int height = getHeight() > 0 ? getHeight() : getPreferredSize().height;
        return (float) (getInsets().top + getFontMetrics(getFont()).getAscent()) / Math.max(1, height);
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (mathBackground != null) {
            g.setColor(mathBackground);
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        g.setFont(getFont());
        g.setColor(mathColor);
        g.drawString(shownText, getInsets().left, getInsets().top + g.getFontMetrics().getAscent());
    }
}
