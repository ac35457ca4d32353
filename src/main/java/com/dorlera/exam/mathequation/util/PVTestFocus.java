/*
 * Opens one frame with a MathEX editor above a reset button, both with listeners that print the
 * class of the component focus came from or went to, so keyboard focus moves can be followed on
 * stdout.
 */
package com.dorlera.exam.mathequation.util;

import com.mathex.editor.component.MathEXEditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public final class PVTestFocus extends JFrame {

  public PVTestFocus() {
    super("PV Test Focus Demo");
    // Ensure that the program stops even if other dialogs are still open.
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    // Build the GUI in this JFrame.
    buildGUI();
  }


  /**
   * pack and setVisible run here, so the constructor returns with the frame already shown.
   */
  private void buildGUI() {
    // Replaces the title passed to the superclass constructor.
    setTitle("MathEX - reset");
    JPanel cp = new JPanel(new BorderLayout());
    setContentPane(cp);

    JLabel label = new JLabel("On start, focus is on the MathEXEditor. Type to no effect. " +
        "Hit CTRL-TAB once and type.  Again to focus on the button.  Again back to MathEXEditor...");
    cp.add(label, BorderLayout.NORTH);

    final MathEXEditor editor = new MathEXEditor();
    editor.addFocusListener(new TattlingFocusListener("MathEXEditor:ZGenView"));
    editor.setReportLevel(3);
    editor.setPreferredSize(new Dimension(500, 300));
    cp.add(editor, BorderLayout.CENTER);

    JButton btn = new JButton("Reset MathML");
    btn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        editor.setEmpty();
      }
    });
    cp.add(btn, BorderLayout.SOUTH);
    btn.addFocusListener(new TattlingFocusListener("Button"));
    pack();
    setVisible(true);
  }


  private class TattlingFocusListener extends FocusAdapter {
    private final String blurb;

    private TattlingFocusListener(String blurb) {
      this.blurb = blurb;
    }

    public void focusGained(FocusEvent e) {
      // getOppositeComponent can be null, for example when focus comes from or goes to another
      // application, so the name falls back to "<null>".
      Component comp = e.getOppositeComponent();
      String name = comp != null ? comp.getClass().getName() : "<null>";
      System.out.println(blurb + " gained focus from: " + name);
    }

    public void focusLost(FocusEvent e) {
      Component comp = e.getOppositeComponent();
      String name = comp != null ? comp.getClass().getName() : "<null>";
      System.out.println(blurb + " lost focus to    : " + name);
    }
  }

  /**
   * Run the focus test demo.
   */

  public static void main(String[] args) {
    // The frame is built on the Swing event thread.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        new PVTestFocus();
      }
    });
  }

}
