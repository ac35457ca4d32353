/*
 * Stand-in for the MathEX renderer component, which no package registry serves: the renderer's interface.
 */
package com.mathex.renderer.component;

public interface IMathEXRenderer {
    /**
     * Sets the background of the math: "#rrggbb" or a colour name such as "yellow".
     */
    void setMathBackground(String color);

    /**
     * Sets the colour of the math: "#rrggbb" or a colour name such as "blue".
     */
    void setMathColor(String color);
}
