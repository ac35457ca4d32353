package com.dorlera.exam.mathequation;

import com.mathex.editor.component.MathEXEditor;
import com.dorlera.exam.mathequation.util.ColorUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.apache.log4j.Category;
import org.apache.log4j.Logger;

/**
 * A MathML editor utilizing a MathEX editor.  Represents some of the functionality of the MathEX editor.
 */
public final class MathEditor extends JPanel {
    private static final Border EMPTY_BORDER = BorderFactory.createEmptyBorder(5, 5, 5, 5);
    private static final Category LOG = Logger.getLogger(MathEditor.class);

    /**
     * Shared by every instance and never cleared, so the palette names reported by the first
     * editor built are reused by all later ones. The initial capacity of 20 is only a sizing hint.
     */
    private static final List<String> PALETTE_NAMES = new ArrayList<String>(20);

    /**
     * The JPanel constructor runs before this initializer, so overridden methods it calls see a
     * null editor. The null checks in the size getters and in setFont exist for that window.
     */
    private MathEXEditor editor = new MathEXEditor();

    public MathEditor() {
        super(new BorderLayout());

        editor.setAutoSize(true);
        editor.setReportLevel(3);
        editor.setBorder(EMPTY_BORDER);

        // Fill in all the possible palette names, as reported by the MathEX editor.
        if (PALETTE_NAMES.isEmpty()) {
            // The names arrive as one space-separated string, e.g. "a b" becomes [a, b]. A doubled
            // space would add an empty entry.
            PALETTE_NAMES.addAll(Arrays.asList(editor.getPaletteNames().split(" ")));
        }

        add(editor, BorderLayout.CENTER);
    }

    /**
     * Returns the image of the MathML displayed in the editor.
     *
     * @return the image of the MathML displayed in the editor.
     */
    public Image getImage() {
        return editor.getImage();
    }

    /**
     * Returns the MathML this editor is currently representing in content MathML format.
     *
     * @return the MathML this editor is currently representing in content MathML format.
     */
    public String getMathMl() {
        return getMathMl(MathMLType.CONTENT);
    }

    /**
     * Returns the MathML this editor is currently representing in the specified MathML type.
     *
     * @param mmlType the type of MathML this method will return.
     *
     * @return the MathML this editor is currently representing in the specified MathML type.
     */
    public String getMathMl(MathMLType mmlType) {
        // Anything other than CONTENT, including null, returns presentation MathML.
        return MathMLType.CONTENT.equals(mmlType) ? editor.getMmlContent() : editor.getMmlPresent();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Dimension getMaximumSize() {
        // The panel reports the inner editor's size so layouts size around the editor itself.
        return editor != null ? editor.getMaximumSize() : super.getMaximumSize();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Dimension getMinimumSize() {
        return editor != null ? editor.getMinimumSize() : super.getMinimumSize();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Dimension getPreferredSize() {
        return editor != null ? editor.getPreferredSize() : super.getPreferredSize();
    }

    /**
     * Returns the palette panel with the specified name.
     *
     * @param paletteName the name of the palette to return.
     *
     * @return the palette panel with the specified name.
     */
    public JComponent getPalette(String paletteName) {
        LOG.debug("getPalette() called with param [" + paletteName + "].");

        // Null and empty names are rejected before the lookup, with their own message.
        if (paletteName == null || paletteName.isEmpty()) {
            throw new RuntimeException("Palette name cannot be empty.");
        }

        JComponent retval;

        // Only names reported at first construction are accepted. Anything else throws without
        // asking the editor.
        if (!PALETTE_NAMES.contains(paletteName)) {
            throw new RuntimeException("Unknown palette '" + paletteName + "'.");
        } else {
            retval = editor.getPalette(paletteName);
        }

        return retval;
    }

    /**
     * Returns the names of all the palettes available.
     *
     * @return the names of all the palettes available.
     */
    public List<String> getPaletteNames() {
        // A read-only view of the shared list, not a copy.
        return Collections.unmodifiableList(PALETTE_NAMES);
    }

    /**
     * Returns the version of this editor.
     *
     * @return the version of this editor.
     */
    public String getVersion() {
        return editor.getVersion();
    }

    /**
     * Indicates whether or not this editor is currently empty.
     *
     * @return {@code true} if this editor is currently empty; {@code false} otherwise.
     */
    public boolean isEmpty() {
        return editor.isEmpty();
    }

    /**
     * Empties this editor and clears its edit history.
     */
    public void reset() {
        // Empties the content first, then drops the history, so both are cleared together.
        editor.setEmpty();
        editor.resetHistory();
    }

    /**
     * Sets the color of the background of the editor.
     *
     * @param color the color to set.
     */
    public void setBackgroundColor(Color color) {
        if (color == null) {
            throw new RuntimeException("color cannot be null.");
        }
        // Sent as lowercase "#rrggbb". Alpha is dropped.
        editor.setMathBackground(ColorUtil.colorToString(color));
    }

    /**
     * Sets the color of the text in the editor.
     *
     * @param color the color to set.
     */
    public void setColor(Color color) {
        if (color == null) {
            throw new RuntimeException("color cannot be null.");
        }
        editor.setMathColor(ColorUtil.colorToString(color));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setFont(Font font) {
        if (font == null) {
            throw new RuntimeException("font cannot be null.");
        }
        super.setFont(font);
        // Null while the JPanel constructor is still running; see the editor field.
        if (editor != null) {
            editor.setFontSize(font.getSize() + "pt");
        }
    }

    /**
     * Sets the font size of this editor.  Size is in "points" not pixels.
     *
     * @param size the font size of this editor in "points".  (positive integer >= 0 and <= 76)
     */
    public void setFontSize(int size) {
        // Accepts 0 to 76 inclusive; e.g. 12 is sent as "12pt".
        if (size < 0) {
            throw new RuntimeException("Font size cannot be negative.");
        } else if (size > 76){
            throw new RuntimeException("Font size must be less than or equal to 76.");
        }
        editor.setFontSize(size + "pt");
    }

    /**
     * Sets the MathML this editor is representing.  MathML is expected to be in a content format.
     *
     * @param mathMl the MathML this editor should represent.  (non-null string)
     *
     * @throws RuntimeException if {@code mathMl} is null.
     */
    public void setMathMl(String mathMl) {
        if (mathMl == null) {
            throw new RuntimeException("mathMl cannot be null.");
        }
        // Taken as content MathML; presentation MathML cannot be set through this class.
        editor.setMmlContent(mathMl);
    }
}
