/*
 * Stand-in for the MathEX editor component, which no package registry serves: the editor's interface.
 */
package com.mathex.editor.component;

public interface IMathEXEditor {
    /**
     * Returns this editor's palette of that name, or null for a name it has no palette of.
     */
    MathEXPalette getPalette(String name);

    /**
     * Returns the configuration value of {@code key}: "palettes" gives the palette names; other keys give null.
     */
    String getConfig(String key);
}
