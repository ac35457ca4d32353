package com.dorlera.exam.mathequation.util;

import com.mathex.editor.component.MathEXEditor;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * This is a simple proof of concept application in which an empty MathEX editor is embedded in the content pane of a frame.
 */
public class EmptyEditorWithPaletteTabs {
    private EmptyEditorWithPaletteTabs() {
    }

    public static void main(String[] args) {
        MathEXEditor editor = new MathEXEditor();

        editor.setAutoSize(true);

        JFrame frame = new JFrame("MathEX - emptyEditorWithPalette");

        // pack() below replaces this size with the preferred size of the contents.
        frame.setSize(new Dimension(160000, 160000));
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        JPanel cp = new JPanel(new BorderLayout());
        frame.setContentPane(cp);

        // The editor fills the content pane; no palettes are added here.
        cp.add(editor, BorderLayout.CENTER);

        frame.pack();
        frame.setVisible(true);
    }
}
