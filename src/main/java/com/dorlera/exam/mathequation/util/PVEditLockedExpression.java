/*
 * Opens a frame holding a self-sizing MathEXEditor with two buttons: insert loads a fixed
 * content-MathML expression, and reset clears the editor along with its undo/redo history. Both
 * handlers return focus to the editor so typing can continue at once. main builds and shows
 * everything directly.
 */
package com.dorlera.exam.mathequation.util;

import com.mathex.editor.component.MathEXEditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public final class PVEditLockedExpression {
    private PVEditLockedExpression() {
    }

    // MathML loaded into the editor by the insert button
    private static String MML = "<math xmlns='http://www.w3.org/1998/Math/MathML'>\n" + "  <apply>\n"
            + "    <ci>doteq</ci>\n" + "    <ci>a</ci>\n" + "    <ci>b</ci>\n" + "  </apply>\n" + "</math>";

    public static void main(String[] args) {
        // setup frame and layout
        JFrame frame = new JFrame("MathEX - RE-edit of MML");
        frame.setSize(new Dimension(300, 200));
        frame.setLocation(300, 300);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        JPanel cp = new JPanel(new BorderLayout());
        frame.setContentPane(cp);

        // Final so the anonymous listeners can capture it; both buttons act on this one instance.
        final MathEXEditor editor = new MathEXEditor();
        editor.setAutoSize(true);
        System.out.println("MathEX v" + editor.getVersion());

        // insert example MathML button
        final JButton insert = new JButton("insert");
        insert.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Each click replaces whatever the editor holds with MML, so repeated clicks load
                // the same expression again.
                editor.setMmlContent(MML);
                editor.requestFocus();
            }
        });

        // reset edit (and undo/redo history), ready to start over
        JButton reset = new JButton("reset");
        reset.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                editor.setEmpty();
                // Resetting the history after setEmpty leaves no earlier edit steps to undo back
                // into.
                editor.resetHistory();
                editor.requestFocus();
            }
        });

        // assemble button panel
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(insert);
        buttonPanel.add(reset);

        // show frame
        cp.add(editor, BorderLayout.CENTER);
        cp.add(buttonPanel, BorderLayout.SOUTH);
        frame.setVisible(true);
    }
}
