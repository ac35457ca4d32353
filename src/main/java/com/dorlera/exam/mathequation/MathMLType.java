package com.dorlera.exam.mathequation;

/**
 * The types of MathML supported by MathEditor and MathEX.
 */
public enum MathMLType {
    /**
     * The constructor argument is a display label returned by getName, not the constant's name().
     */
    CONTENT("Content MathML"),
    PRESENTATION("Presentation MathML");

    private final String name;

    /**
     * Constructor for MathMLType.
     *
     * @param name the name of the MathML type.  (non-null string)
     */
    private MathMLType(String name) {
        this.name = name;
    }

    /**
     * Returns the name of the MathML type.
     *
     * @return the name of the MathML type.
     */
    public String getName() {
        return name;
    }
}
