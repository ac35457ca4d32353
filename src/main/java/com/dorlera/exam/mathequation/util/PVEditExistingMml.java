/*
 * Demonstrates a round trip between a MathEXEditor shown in modal dialogs and a wrapped
 * MathEXRenderer shown in a frame. main builds the shared static editor first, then creates the
 * frame on the Swing event thread. The constructor builds the renderer wrapper before the GUI
 * because the info panel and the initial setMml call both use it. Each edit button loads the
 * editor, either empty or from the wrapper's stored content MathML, shows it modally, then hands
 * the editor's content and presentation MathML to setMml, which updates the text area and the
 * wrapper. The spinner and color button change how the renderer draws without touching the stored
 * MathML.
 */
package com.dorlera.exam.mathequation.util;

import com.mathex.editor.component.MathEXEditor;
import com.mathex.renderer.component.MathEXRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class PVEditExistingMml extends JFrame {
    /**
     * Static so main can build it before any frame exists; both edit dialogs and the font-size
     * spinner share it, so it keeps the content and font size it was last given between dialogs.
     */
    private static MathEXEditor editor;
    private Random random = new Random();
    private RendererWrapper renderer;
    private JTextArea textArea;

    public PVEditExistingMml() {
        super("PV Edit Existing MathML Demo");
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        buildRenderer();
        buildGUI();
    }

    /**
     * Must run before the first button click or spinner change, since those handlers call editor
     * with no null check; main calls it before creating the frame.
     */
    private static void buildEditor() {
        editor = new MathEXEditor();
        editor.setAutoSize(false);
        editor.setReportLevel(3);

        // *** This makes a very distracting demo but demonstrates 2 APIs
        editor.setBackground(Color.PINK.darker());
        editor.setForeground(Color.GREEN);
        editor.setPreferredSize(new Dimension(500, 250));
        editor.setFontSize("24pt");
    }

    private void buildRenderer() {
        renderer = new RendererWrapper();
    }

    private void buildGUI() {
        JPanel cp = new JPanel(new BorderLayout());
        setContentPane(cp);

        // lay out components
        cp.add(buildButtonPanel(), BorderLayout.SOUTH);
        // buildInfoPanel creates textArea, which the setMml call below needs, so the panels must
        // be built before that call.
        cp.add(buildInfoPanel(), BorderLayout.CENTER);

        // set frame properties and make visible
        setSize(600, 500);
        setVisible(true);

        // initialize some dummy MathML
        setMml(
                "<math xmlns='http://www.w3.org/1998/Math/MathML'><mfenced open='[' close=']'><mrow><mi>x</mi></mrow></mfenced></math>",
                "<math xmlns='http://www.w3.org/1998/Math/MathML'><mfenced open='[' close=']'><mrow><mi>x</mi></mrow></mfenced></math>");
    }

    private JPanel buildButtonPanel() {
        JButton editEmptyBtn;
        JButton editExistingBtn;
        JButton colorBtn;
        JSpinner fontSizeSpnr;
        JPanel panel;

        // edit empty button: enter math and convert to MathML
        editEmptyBtn = new JButton("1. Start new equation");
        editEmptyBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onEditEmpty();
            }
        });

        // edit existing button: load MathML to editor for re-editing
        editExistingBtn = new JButton("2. Edit existing equation");
        editExistingBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onEditExisting();
            }
        });

        // color button: apply random color to renderer
        colorBtn = new JButton("3. Set color on renderer");
        colorBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                renderer.setMathColor(getRandomColor());
            }
        });

        // font size spinner: change font size on renderer and editor
        fontSizeSpnr = new JSpinner();
        // Starts at 12 with bounds 0 to 76 and step 1, the same range RendererWrapper.setFontSize
        // accepts, so spinner values never reach its exceptions.
        fontSizeSpnr.setModel(new SpinnerNumberModel(12, 0, 76, 1));
        fontSizeSpnr.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                SpinnerNumberModel model = (SpinnerNumberModel) fontSizeSpnr.getModel();
                Number number = model.getNumber();
                if (number != null) {
                    // Example: a spinner value of 18 sends 18 to the wrapper, which passes "18pt"
                    // to the renderer, while the editor gets "18pt" directly.
                    int fontSize = number.intValue();
                    renderer.setFontSize(fontSize);
                    editor.setFontSize(fontSize + "pt");

                    // *** You may need to invalidate and revalidate the parent or
                    // the layout manager to reset the size of the MathEXRenderer.
                    renderer.invalidate();
                    renderer.revalidate();
                    renderer.repaint();
                }
            }
        });

        // assemble button panel
        panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
        panel.add(editEmptyBtn);
        panel.add(editExistingBtn);
        panel.add(colorBtn);
        panel.add(fontSizeSpnr);

        return panel;
    }

    private JPanel buildInfoPanel() {
        JPanel panel;

        panel = new JPanel(new BorderLayout());
        panel.add(renderer, BorderLayout.NORTH);
        textArea = new JTextArea();
        textArea.setBorder(BorderFactory.createLineBorder(Color.GREEN));
        panel.add(textArea, BorderLayout.CENTER);

        return panel;
    }

    private void onEditEmpty() {
        // - clear the editor
        // - show it in a dialog for entering a new equation
        // - apply the result to the renderer and text area
        editor.setEmpty();
        // The dialog is modal and shows the editor itself as its message, so the next line runs
        // only after the user closes it; the result is applied however the dialog was closed.
        JOptionPane.showMessageDialog(PVEditExistingMml.this, editor, "Please enter an equation",
                JOptionPane.QUESTION_MESSAGE);
        setMml(editor.getMmlContent(), editor.getMmlPresent());
    }

    private void onEditExisting() {
        // - get current content from renderer and use to set content in editor
        // - show the editor in a dialog for re-editing
        // - apply the result to the renderer and text area
        String mathml = renderer.getMmlContent();
        editor.setMmlContent(mathml);
        JOptionPane.showMessageDialog(PVEditExistingMml.this, editor, "Please edit this equation",
                JOptionPane.QUESTION_MESSAGE);
        setMml(editor.getMmlContent(), editor.getMmlPresent());
    }

    private Color getRandomColor() {
        int red;
        int green;
        int blue;

        // nextInt(256) yields 0 to 255, exactly the per-channel range Color's int constructor
        // accepts.
        red = random.nextInt(256);
        green = random.nextInt(256);
        blue = random.nextInt(256);
        return new Color(red, green, blue);
    }

    public static void main(String[] args) {
        buildEditor();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new PVEditExistingMml();
            }
        });
    }

    /**
     * The text area and the renderer show presentation MathML, while content MathML is only stored
     * for the next edit-existing round. Both arguments must be non-null or the wrapper throws
     * RuntimeException, after the text area has already been updated.
     */
    private void setMml(String mmlContent, String mmlPresent) {
        textArea.setText(mmlPresent);
        renderer.setMmlPresent(mmlPresent);
        renderer.setMmlContent(mmlContent);

        System.out.println("\n\nmmlPresent = \n" + mmlPresent);
        System.out.println("\n\nmmlContent = \n" + mmlContent);
    }

    /**
     * Wraps a MathEXRenderer; accepts colors as java.awt.Color and converts them
     * to Strings via ColorUtil.
     */
    private static final class RendererWrapper extends JPanel {
        /**
         * The last content MathML given to setMmlContent; it is kept only here, never sent to the
         * inner renderer, and read back by onEditExisting.
         */
        private String mmlContent;
        private String mmlPresent;
        /**
         * Null while the JPanel super constructor runs, which is why every size and alignment
         * getter below checks it and falls back to the JPanel value.
         */
        private MathEXRenderer renderer;

        private RendererWrapper() {
            super(new BorderLayout());
            renderer = new MathEXRenderer();
            renderer.setAutoSize(false);
            renderer.setReportLevel(3);
            add(renderer, BorderLayout.CENTER);
        }

        // public API methods

        public Image getImage() {
            return renderer.getImage();
        }

        public String getMmlContent() {
            return mmlContent;
        }

        public String getMmlPresent() {
            return mmlPresent;
        }

        /**
         * Reports the inner renderer's alignment and sizes so layouts treat the wrapper as the
         * renderer itself; for example, the NORTH slot in buildInfoPanel takes the renderer's
         * preferred height.
         */
        public float getAlignmentX() {
            return renderer != null ? renderer.getAlignmentX() : super.getAlignmentX();
        }

        public float getAlignmentY() {
            return renderer != null ? renderer.getAlignmentY() : super.getAlignmentY();
        }

        public int getHeight() {
            return renderer != null ? renderer.getHeight() : super.getHeight();
        }

        public int getWidth() {
            return renderer != null ? renderer.getWidth() : super.getWidth();
        }

        public Dimension getMaximumSize() {
            return renderer != null ? renderer.getMaximumSize() : super.getMaximumSize();
        }

        public Dimension getMinimumSize() {
            return renderer != null ? renderer.getMinimumSize() : super.getMinimumSize();
        }

        public Dimension getPreferredSize() {
            return renderer != null ? renderer.getPreferredSize() : super.getPreferredSize();
        }

        // Size is given in points and must be between 0 and 76.
        public void setFontSize(int size) {
            // Both checks run before the renderer is touched, so an out-of-range size leaves the
            // current font size unchanged.
            if (size < 0)
                throw new RuntimeException("Font size cannot be negative.");
            if (size > 76)
                throw new RuntimeException("Font size must be less than or equal to 76.");
            renderer.setFontSize(size + "pt");
        }

        public void setMathBackground(Color mathBackground) {
            // ColorUtil turns the Color into the String form the renderer takes; the background
            // goes to the inner renderer, not to this panel.
            String mathBackgroundStr = ColorUtil.colorToString(mathBackground);
            renderer.setMathBackground(mathBackgroundStr);
        }

        public void setMathColor(Color mathColor) {
            String mathColorStr = ColorUtil.colorToString(mathColor);
            renderer.setMathColor(mathColorStr);
        }

        public void setMathMl(String mmlPresent) {
            if (mmlPresent == null)
                throw new RuntimeException("mmlPresent cannot be null.");
            // Sends the string to the renderer's setMmlCurrent and updates neither stored field,
            // so getMmlPresent and getMmlContent keep their earlier values.
            renderer.setMmlCurrent(mmlPresent);
        }

        public void setMmlPresent(String mmlPresent) {
            if (mmlPresent == null)
                throw new RuntimeException("mmlPresent cannot be null.");
            // The renderer is updated before the field, so if the renderer call throws, the stored
            // presentation MathML stays as it was.
            renderer.setMmlPresent(mmlPresent);
            this.mmlPresent = mmlPresent;
        }

        public void setMmlContent(String mmlContent) {
            if (mmlContent == null)
                throw new RuntimeException("mmlContent cannot be null.");
            this.mmlContent = mmlContent;
        }
    }
}
