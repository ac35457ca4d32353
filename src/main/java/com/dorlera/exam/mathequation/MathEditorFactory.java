package com.dorlera.exam.mathequation;

/**
 * Factory for creating MathML editors and renderers.
 */
public interface MathEditorFactory {
    /**
     * Creates and returns a MathML editor.
     *
     * @return the MathML editor.
     */
    MathEditor createMathEditor();

    /**
     * Creates and returns a MathML editor populated with the specified MathML.
     *
     * @param mathMl the MathML to populate the returned editor with.
     *
     * @return the MathML editor.
     */
    MathEditor createMathEditor(String mathMl);

    /**
     * Creates and returns a MathML renderer.
     *
     * @param presentationMathML the presentation MathML to render in the component.  (non-null string)
     * @param contentMathML the content MathML to store in the renderer.  (non-null string)
     *
     * @return the MathML renderer.
     */
    MathRenderer createMathRenderer(String presentationMathML, String contentMathML);
}
