/*
 * Creates MathEditor and MathRenderer panels and loads any supplied MathML into them, screening
 * out null and empty input before it reaches their setters.
 */
package com.dorlera.exam.mathequation;

/**
 * Standard implementation of a MathML editor or renderer factory.
 */
public final class MathEditorFactoryImpl implements MathEditorFactory {
    /**
     * {@inheritDoc}
     */
    @Override
    public MathEditor createMathEditor() {
        // Passing null sends this through the one-argument form, which then skips loading and
        // returns a blank editor.
        return createMathEditor(null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MathEditor createMathEditor(String mml) {
        MathEditor editor = new MathEditor();

        // Empty strings are skipped as well, since setMathMl rejects only null.
        if (mml != null && mml.length() > 0) {
            editor.setMathMl(mml);
        }

        return editor;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MathRenderer createMathRenderer(String presentationMathML, String contentMathML) {
        // Presentation MathML is checked first, so when both strings are empty only its message is
        // reported.
        if (presentationMathML == null || presentationMathML.length() == 0) {
            throw new RuntimeException("Must have presentation MathML to display in the renderer.");
        } else if (contentMathML == null || contentMathML.length() == 0) {
            throw new RuntimeException("Must have content MathML to store in the renderer.");
        }

        MathRenderer renderer = new MathRenderer();
        renderer.setMathML(presentationMathML, contentMathML);

        return renderer;
    }
}
