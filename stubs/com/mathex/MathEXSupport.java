/*
 * Stand-in for the MathEX components, which no package registry serves: what the stand-in's editor
 * and renderer share, reading colours, sizes and MathML and painting a component into an image.
 */
package com.mathex;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.StringReader;

import javax.swing.JComponent;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public final class MathEXSupport {
    private MathEXSupport() {}

    /**
     * Prints {@code message} on standard error when {@code reportLevel} is above 0.
     */
    public static void report(int reportLevel, String message) {
        if (reportLevel > 0) {
            System.err.println("MathEX: " + message);
        }
    }

    /**
     * Reads "#rrggbb" or the name of a {@link Color} constant such as "blue".
     *
     * @return the colour, or null (reported) when it cannot be read.
     */
    public static Color readColor(String value, int reportLevel) {
        try {
            Object color = value.startsWith("#") ? Color.decode(value) : Color.class.getField(value).get(null);
            if (color instanceof Color) {
                return (Color) color;
            }
        } catch (Exception e) {
            // Reported below.
        }
        report(reportLevel, "cannot read the colour '" + value + "'.");
        return null;
    }

    /**
     * Reads a size such as "24pt".
     *
     * @return the size in points, or -1 (reported) when it cannot be read.
     */
    public static float readSize(String value, int reportLevel) {
        try {
            float size = Float.parseFloat(value.endsWith("pt") ? value.substring(0, value.length() - 2) : value);
            if (size >= 0) {
                return size;
            }
        } catch (RuntimeException e) {
            // Reported below.
        }
        report(reportLevel, "cannot read the font size '" + value + "'.");
        return -1;
    }

    /**
     * Parses MathML.
     *
     * @return the document, or null when {@code mml} is not well-formed XML with a math root element.
     */
    public static Document parse(String mml) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // Fails on errors without printing them.
            builder.setErrorHandler(new DefaultHandler());
            Document document = builder.parse(new InputSource(new StringReader(mml)));
            return "math".equals(document.getDocumentElement().getLocalName()) ? document : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Paints {@code component} into an image, at its preferred size when it has not been laid out.
     */
    public static Image paint(JComponent component) {
        if (component.getWidth() <= 0 || component.getHeight() <= 0) {
            Dimension size = component.getPreferredSize();
            component.setSize(Math.max(1, size.width), Math.max(1, size.height));
            layOut(component);
        }
        BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        component.paint(graphics);
        graphics.dispose();
        return image;
    }

    private static void layOut(Component component) {
        if (component instanceof Container) {
            ((Container) component).doLayout();
            for (Component child : ((Container) component).getComponents()) {
                layOut(child);
            }
        }
    }
}
