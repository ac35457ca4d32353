/*
 * Stand-in for the MathEX editor component, which no package registry serves: a palette, a row of
 * buttons that each insert a content MathML template at the caret of its editor.
 */
package com.mathex.editor.component;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class MathEXPalette extends JPanel {
    /**
     * Each template: the operator, then its arguments.
     */
    private static final String[][] BASIC = {
            {"plus", "<ci>a</ci><ci>b</ci>"}, {"minus", "<ci>a</ci><ci>b</ci>"}, {"times", "<ci>a</ci><ci>b</ci>"},
            {"divide", "<ci>a</ci><ci>b</ci>"}, {"power", "<ci>a</ci><cn>2</cn>"}, {"root", "<ci>a</ci>"},
            {"eq", "<ci>a</ci><ci>b</ci>"}};
    private static final String[][] CALCULUS = {
            {"diff", "<bvar><ci>x</ci></bvar><ci>f</ci>"},
            {"int", "<bvar><ci>x</ci></bvar><lowlimit><cn>0</cn></lowlimit><uplimit><cn>1</cn></uplimit><ci>f</ci>"},
            {"sum", "<bvar><ci>i</ci></bvar><lowlimit><cn>1</cn></lowlimit><uplimit><ci>n</ci></uplimit><ci>i</ci>"}};

    private MathEXEditor editor;

    MathEXPalette(String name, MathEXEditor editor) {
        super(new GridLayout(1, 0));
        this.editor = editor;
        for (final String[] template : "Calculus".equals(name) ? CALCULUS : BASIC) {
            JButton button = new JButton(template[0]);
            // Unfilled and without a colour of its own, the button shows the palette's colours.
            button.setContentAreaFilled(false);
            button.setForeground(null);
            button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    MathEXPalette.this.editor.insert("<apply><" + template[0] + "/>" + template[1] + "</apply>");
                }
            });
            add(button);
        }
    }

    /**
     * Makes the buttons insert into {@code editor}.
     */
    public void setEditor(MathEXEditor editor) {
        this.editor = editor;
    }
}
