/*
 * Launches a window of buttons, each of which opens its own demo frame built around the MathEX
 * editor, palette or renderer components. main schedules construction on the Swing event thread,
 * and the constructor lays out one button per demo. Each demo method creates its own frame,
 * components and listeners; apart from the constants, the demos share only the random generator
 * that picks colors in the document demo. The single-palette editor demos follow a fixed order:
 * configure the editor, show the palette by name, then fetch and color that palette. Several close
 * buttons copy the editor's MathML into modal dialogs and stdout before hiding the frame.
 */
package com.dorlera.exam.mathequation.util;

import com.mathex.editor.component.IMathEXEditor;
import com.mathex.editor.component.MathEXEditor;
import com.mathex.editor.component.MathEXPalette;
import com.mathex.renderer.component.IMathEXRenderer;
import com.mathex.renderer.component.MathEXRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

public final class PVFrame extends JFrame {

  // Give the renderer a couple buttons to push.
  private static final String CHANGE_MATH_BACKGROUND = "changeMathBackground";
  /**
   * Both names serve as button label and action command, and PVActionListener compares the command
   * against them to decide which renderer color to change.
   */
  private static final String CHANGE_MATH_COLOR = "changeMathColor";
  // whether to call renderer.setAutoSize() or not
  private static final boolean AUTOSIZE = true;

  /**
   * Shared by every PVActionListener, which is an inner class so it can reach this field; each
   * click draws three new channel values from it.
   */
  private Random random = new Random();

  public PVFrame() {
    super("PVue MathEX Demo");
    // Build the GUI.
    buildGUI();
    // Closing this launcher ends the whole program, including any demo frames it opened, because
    // those frames keep the default close behaviour of only hiding.
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    // Okay, we're all set.  Let's pack and go.
    pack();
    setVisible(true);
  }

  /**
   * This changes the default style of doc, so the SansSerif 20 setting reaches all its text that
   * has no style of its own.
   */
  private static void addStylesToDocument(StyledDocument doc, MathEXRenderer mathEXRenderer) {
    // Initialize some styles.
    MutableAttributeSet def = doc.getStyle(StyleContext.DEFAULT_STYLE);
    StyleConstants.setFontFamily(def, "SansSerif");
    StyleConstants.setFontSize(def, 20);

    // The style has no parent and carries only the component attribute set below, so text inserted
    // with it is drawn as the renderer instead of as its characters.
    MutableAttributeSet s = doc.addStyle("math-rendered", null);
    mathEXRenderer.setFontSize("14pt");
    mathEXRenderer.setAutoSize(AUTOSIZE);
    // Give it the x/3 + sqrt(9) = 3 example:
    mathEXRenderer.setMmlCurrent("<math xmlns='http://www.w3.org/1998/Math/MathML'>\n" +
        "  <mrow>\n" +
        "    <mrow>\n" +
        "      <mfrac>\n" +
        "        <mi>x</mi>\n" +
        "        <mn>3</mn>\n" +
        "      </mfrac>\n" +
        "      <mo>+</mo>\n" +
        "      <msqrt>\n" +
        "        <mn>9</mn>\n" +
        "      </msqrt>\n" +
        "    </mrow>\n" +
        "    <mo>=</mo>\n" +
        "    <mn>3</mn>\n" +
        "  </mrow>\n" +
        "</math>");
    // Without its own cursor the component would show its parent's cursor, which in a text pane is
    // the text cursor.
    mathEXRenderer.setCursor(Cursor.getDefaultCursor());
    mathEXRenderer.setMathColor("blue");
    mathEXRenderer.setBackground(Color.YELLOW);
    // An alignment of 0.7 places about 70 percent of the renderer's height above the text baseline
    // of the line it sits in.
    mathEXRenderer.setAlignmentY(0.7f);
    // A Swing component can have only one parent, so this style is meant for one run;
    // createTextPane applies it to a single one-character run.
    StyleConstants.setComponent(s, mathEXRenderer);
  }

  /**
   * Every launcher button is built here, so each label also names the demo method that buildGUI
   * wires to it.
   */
  private static JButton buildButton(String text, ActionListener action) {
    JButton btn = new JButton(text);
    btn.addActionListener(action);
    return btn;
  }

  /**
   * Each anonymous listener only calls its demo method, which builds a fresh frame on every call,
   * so repeated clicks open more windows.
   */
  private void buildGUI() {
    JPanel cp = new JPanel();
    // PAGE_AXIS stacks the buttons vertically in the order they are added below.
    cp.setLayout(new BoxLayout(cp, BoxLayout.PAGE_AXIS));
    setContentPane(cp);

    cp.add(buildButton("emptyEditorWithPalette", new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        emptyEditorWithPalette();
      }
    }));

    cp.add(buildButton("emptyEditorWithPaletteTabs", new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        emptyEditorWithPaletteTabs();
      }
    }));
    cp.add(buildButton("reviewExistingMml", new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        reviewExistingMml();
      }
    }));

    cp.add(buildButton("renderExistingMml", new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        renderExistingMml();
      }
    }));

    cp.add(buildButton("renderInDocument", new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        renderInDocument();
      }
    }));

    cp.add(buildButton("dumpPalettes", new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dumpPalettes();
      }
    }));

    cp.add(buildButton("setPaletteColors", new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setPaletteColors();
      }
    }));

    cp.add(buildButton("resetMathML", new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        reset();
      }
    }));

    cp.add(buildButton("addMouseListener", new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        testAddMouseListener();
      }
    }));

    cp.add(buildButton("editExistingMml", new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        editExistingMml();
      }
    }));

    cp.add(buildButton("emptyEditorWithPaletteLoop", new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        emptyEditorWithPaletteLoop();
      }
    }));
  }

  /**
   * Builds an editor with the Basic palette in its own frame; the close button reports the MathML
   * typed into it.
   */
  private static void editExistingMml() {
    final String paletteName = "Basic";
    final MathEXEditor editor = new MathEXEditor();
    System.out.println("editor version = " + editor.getVersion());
    configureEditor(editor);

    // show the palette
    editor.showPalette(paletteName);
    // configure the palette
    createPalette(paletteName, editor);

    String title = "MathEX - emptyEditorWithPalette";
    final JFrame frame = new JFrame(title);
    JPanel cp = new JPanel(new BorderLayout());
    frame.setContentPane(cp);
    cp.add(editor, BorderLayout.CENTER);
    JButton btn = new JButton("Close / Show MathML");
    btn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        editor.hidePalette(paletteName);
        String mmlContent = editor.getMmlContent();
        // showMessageDialog is modal, so the presentation dialog appears only after the content
        // dialog is dismissed, and the frame is hidden, not disposed, only after both.
        JOptionPane.showMessageDialog(frame, mmlContent, "MathML Content", JOptionPane.INFORMATION_MESSAGE);
        System.out.println("mmlContent = \n" + mmlContent);
        String mmlPresent = editor.getMmlPresent();
        JOptionPane.showMessageDialog(frame, mmlPresent, "MathML Presentation", JOptionPane.INFORMATION_MESSAGE);
        System.out.println("mmlPresent = \n" + mmlPresent);
        frame.setVisible(false);
      }
    });
    cp.add(btn, BorderLayout.SOUTH);
    frame.pack();
    frame.setVisible(true);
    // Called after setVisible, once the editor is displayable, so keystrokes go straight into it.
    editor.grabFocus();
  }

  /**
   * Places a plain button and a renderer inline in a text pane, each with a listener that prints
   * clicks, to check that embedded components still receive mouse events.
   */
  private static void testAddMouseListener() {
    final JFrame frame = new JFrame();
    MathEXRenderer renderer = new MathEXRenderer();
    renderer.setMmlCurrent("<math xmlns='http://www.w3.org/1998/Math/MathML'>\n" +
        "  <mrow>\n" +
        "    <mrow>\n" +
        "      <mfrac>\n" +
        "        <mi>x</mi>\n" +
        "        <mn>3</mn>\n" +
        "      </mfrac>\n" +
        "      <mo>+</mo>\n" +
        "      <msqrt>\n" +
        "        <mn>9</mn>\n" +
        "      </msqrt>\n" +
        "    </mrow>\n" +
        "    <mo>=</mo>\n" +
        "    <mn>3</mn>\n" +
        "  </mrow>\n" +
        "</math>");
    frame.setTitle("MathEX - testAddMouseListener");
    JTextPane textPane = new JTextPane();
    frame.getContentPane().add(textPane);
    try {
      JButton button = new JButton("Click Me!");
      // The button is inserted first, so it comes before the renderer in the text flow; a
      // BadLocationException from either insert is only reported to stderr.
      insertComponent(textPane, button);
      insertComponent(textPane, renderer);
    } catch (BadLocationException e) {
      System.err.println("Bad location exception: " + e.getMessage());
    }
    frame.pack();
    frame.setVisible(true);
  }

  /**
   * Appends component at the end of the document by inserting placeholder text whose style carries
   * the component, after adding a click-printing listener to it.
   */
  private static void insertComponent(JTextPane textPane, JComponent component) throws BadLocationException {
    StyledDocument doc = (StyledDocument) textPane.getDocument();
    MutableAttributeSet style = doc.addStyle("StyleName", null);
    component.addMouseListener(new MyMouseListener());
    StyleConstants.setComponent(style, component);
    // Render the component in place of the inserted text
    doc.insertString(doc.getLength(), "ignored text", style);
  }

  /**
   * Each component passed to insertComponent gets its own instance; it prints every click it
   * receives.
   */
  private static class MyMouseListener extends MouseAdapter {

    public void mouseClicked(MouseEvent e) {
      System.out.println("mouseClicked: " + e);
    }
  }

  /**
   * Editor with a button that calls setEmpty; the button's focus changes are printed, so it shows
   * where focus comes from and goes when the button is clicked.
   */
  private static void reset() {
    final JFrame frame = new JFrame();
    frame.setTitle("MathEX - reset");
    JPanel cp = new JPanel(new BorderLayout());
    frame.setContentPane(cp);
    final MathEXEditor editor = new MathEXEditor();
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
    btn.addFocusListener(new FocusListener() {
      public void focusGained(FocusEvent e) {
        System.out.println("focusGained from " + e.getOppositeComponent());
      }

      public void focusLost(FocusEvent e) {
        System.out.println("focusLost to " + e.getOppositeComponent());
      }
    });
    frame.pack();
    frame.setVisible(true);
  }

  /**
   * addStylesToDocument must run before the loop so that the "math-rendered" style exists when the
   * loop looks it up.
   */
  private static JTextPane createTextPane(MathEXRenderer mathEXRenderer) {
    String[] initString =
        {"If x = 0 then it follows that ",
            " ",
            ".  Get it?"};

    String[] initStyles =
        {"regular",
            "math-rendered", "regular", "math-rendered",
            "regular"};

    JTextPane textPane = new JTextPane();
    StyledDocument doc = textPane.getStyledDocument();
    addStylesToDocument(doc, mathEXRenderer);
    try {
      // The loop is bounded by initString, so only the first three names in initStyles are used.
      // The opening text gets "regular", the single space gets "math-rendered" and is drawn as the
      // renderer, and ".  Get it?" gets "regular". No "regular" style is added, so those two runs
      // fall back to the default style set earlier.
      for (int i = 0; i < initString.length; i++) {
        doc.insertString(doc.getLength(), initString[i],
            doc.getStyle(initStyles[i]));
      }
    } catch (BadLocationException ignored) {
      System.err.println("Couldn't insert initial text into text pane.");
    }
    return textPane;
  }

  /**
   * Prints the editor's "palettes" configuration string between brackets, so empty or padded
   * values are visible; no window is shown.
   */
  private static void dumpPalettes() {
    IMathEXEditor editor = new MathEXEditor();
    String palettes = editor.getConfig("palettes");
    System.out.println("palettes config = [" + palettes + ']');
  }

  /**
   * Opens the editor with the Basic palette and a close button that shows content and then
   * presentation MathML.
   */
  private static void emptyEditorWithPalette() {
    final String paletteName = "Basic";
    final MathEXEditor editor = new MathEXEditor();
    System.out.println("editor version = " + editor.getVersion());

    configureEditor(editor);
    // show the palette
    editor.showPalette(paletteName);
    // configure the palette
    createPalette(paletteName, editor);

    String title = "MathEX - emptyEditorWithPalette";
    final JFrame frame = new JFrame(title);
    JPanel cp = new JPanel(new BorderLayout());
    frame.setContentPane(cp);
    cp.add(editor, BorderLayout.CENTER);
    JButton btn = new JButton("Close / Show MathML");
    btn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        editor.hidePalette(paletteName);
        String mmlContent = editor.getMmlContent();
        JOptionPane.showMessageDialog(frame, mmlContent, "MathML Content", JOptionPane.INFORMATION_MESSAGE);
        System.out.println("mmlContent = \n" + mmlContent);
        String mmlPresent = editor.getMmlPresent();
        JOptionPane.showMessageDialog(frame, mmlPresent, "MathML Presentation", JOptionPane.INFORMATION_MESSAGE);
        System.out.println("mmlPresent = \n" + mmlPresent);
        frame.setVisible(false);
      }
    });
    cp.add(btn, BorderLayout.SOUTH);
    frame.pack();
    frame.setVisible(true);
    editor.grabFocus();
  }

  private static void configureEditor(MathEXEditor editor) {
    editor.setAutoSize(true);
    setColorsForEditorPieces(editor);
    editor.setPreferredSize(new Dimension(500, 300));
    editor.setFontSize("24pt");
  }

  /**
   * Component colors take java.awt.Color directly, while the math colors are passed as strings
   * built by ColorUtil.colorToString.
   */
  private static void setColorsForEditorPieces(MathEXEditor editor) {
    editor.setBackground(Color.PINK);
    editor.setForeground(Color.YELLOW);
    editor.setMathBackground(ColorUtil.colorToString(Color.ORANGE));
    editor.setMathColor(ColorUtil.colorToString(Color.BLUE));
    editor.setMathErrorColor(ColorUtil.colorToString(Color.GREEN));
  }


  /**
   * Uses the Calculus palette, and its button writes the content MathML from getMmlContent
   * straight back into the same editor with setMmlContent, a round trip through the editor's own
   * output, before hiding the frame.
   */
  private static void emptyEditorWithPaletteLoop() {
    final String paletteName = "Calculus";
    final MathEXEditor editor = new MathEXEditor();
    System.out.println("editor version = " + editor.getVersion());

    configureEditor(editor);
    // show the palette
    editor.showPalette(paletteName);
    // configure the palette
    createPalette(paletteName, editor);

    String title = "MathEX - emptyEditorWithPalette";
    final JFrame frame = new JFrame(title);
    JPanel cp = new JPanel(new BorderLayout());
    frame.setContentPane(cp);
    cp.add(editor, BorderLayout.CENTER);
    JButton btn = new JButton("Copy ContentML back into editor");
    btn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        editor.hidePalette(paletteName);
        String mmlContent = editor.getMmlContent();
        JOptionPane.showMessageDialog(frame, mmlContent, "MathML Content", JOptionPane.INFORMATION_MESSAGE);
        System.out.println("mmlContent = \n" + mmlContent);

        editor.setMmlContent(mmlContent);
        frame.setVisible(false);
      }
    });
    cp.add(btn, BorderLayout.SOUTH);
    frame.pack();
    frame.setVisible(true);
    editor.grabFocus();
  }

  /**
   * Callers run showPalette with the same name first, then this fetches that palette from the
   * editor, colors it and makes it visible.
   */
  private static void createPalette(String paletteName, IMathEXEditor editor) {
    MathEXPalette palette = editor.getPalette(paletteName);
    palette.setForeground(Color.MAGENTA);
    palette.setBackground(Color.CYAN);
    palette.setVisible(true);
  }

  /**
   * Shows every palette the editor lists, each as a tab below the editor, instead of in a separate
   * palette window.
   */
  private static void emptyEditorWithPaletteTabs() {
    // create the editor
    final MathEXEditor editor = new MathEXEditor();
    // get the palette names
    String paletteStr = editor.getPaletteNames();
    // The names are split at each space, so a string such as "Basic Calculus" would give two tabs,
    // Basic and Calculus.
    String[] paletteNames = paletteStr.split(" ");

    editor.setFontSize("24pt");
    editor.setAutoSize(true);

    final JFrame frame = new JFrame("MathEX - emptyEditorWithPalette");

    JPanel cp = new JPanel(new BorderLayout());
    frame.setContentPane(cp);

    // Palette tabs get a 300 by 150 viewport that scrolls 20 pixels per arrow step and 50 per
    // block; the argument order is width, height, block, unit.
    ScrollableConfiguration configuration = new ScrollableConfiguration(300, 150, 50, 20);

    JTabbedPane tabbedPane = new JTabbedPane();
    for (String paletteName : paletteNames) {
      // display the palettes
      MathEXPalette palette = editor.getPalette(paletteName);
      // Each palette is tied to the editor here with setEditor, since these palettes are never
      // opened through showPalette.
      palette.setEditor(editor);
      palette.setVisible(true);
      tabbedPane.addTab(paletteName, new JScrollPane(new ScrollablePanel(palette, configuration)));
    }
    editor.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    // Wrap the editor in a scroll pane with a fixed viewport size.
    ScrollableConfiguration editorConfig = new ScrollableConfiguration(300, 100, 50, 20);
    // The editor gets a shorter 300 by 100 viewport, and innerPanel lays out this scroll pane
    // rather than the editor itself.
    JComponent editorPanel = new JScrollPane(new ScrollablePanel(editor, editorConfig));

    JPanel innerPanel = new JPanel(new BorderLayout());
    innerPanel.add(editorPanel, BorderLayout.CENTER);
    // BorderLayout keeps the tabs at their preferred height in SOUTH, so any extra height from
    // resizing goes to the editor's scroll pane in CENTER.
    innerPanel.add(tabbedPane, BorderLayout.SOUTH);
    cp.add(innerPanel, BorderLayout.CENTER);

    JButton btn = new JButton("Close / Show MathML");
    btn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String mmlContent = editor.getMmlContent();
        JOptionPane.showMessageDialog(frame, mmlContent, "MathML Content", JOptionPane.INFORMATION_MESSAGE);
        System.out.println("mmlContent = \n" + mmlContent);
        String mmlPresent = editor.getMmlPresent();
        JOptionPane.showMessageDialog(frame, mmlPresent, "MathML Presentation", JOptionPane.INFORMATION_MESSAGE);
        System.out.println("mmlPresent = \n" + mmlPresent);
        frame.setVisible(false);
      }
    });
    cp.add(btn, BorderLayout.SOUTH);
    frame.pack();
    frame.setVisible(true);
  }

  /**
   * Wraps one component so that a JScrollPane uses a fixed preferred viewport size and fixed
   * scroll steps from its ScrollableConfiguration, rather than the wrapped component's own size.
   */
  private static class ScrollablePanel extends JPanel implements Scrollable {

    private final ScrollableConfiguration configuration;
    private Dimension viewportSize;

    private ScrollablePanel(JComponent component, ScrollableConfiguration configuration) {
      super(new BorderLayout());
      this.configuration = configuration;
      // Copied once here, whereas the unit and block sizes are read from the configuration on
      // every scroll request.
      this.viewportSize = new Dimension(configuration.width, configuration.height);
      add(component, BorderLayout.CENTER);
    }

    public Dimension getPreferredScrollableViewportSize() {
      return viewportSize;
    }

    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
      return configuration.unitSize;
    }

    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
      return configuration.blockSize;
    }

    /**
     * Returning false on both axes keeps the panel at its own preferred size inside the viewport,
     * so scroll bars appear when the content is larger than the fixed viewport instead of the
     * content being squeezed.
     */
    public boolean getScrollableTracksViewportWidth() {
      return false;
    }

    public boolean getScrollableTracksViewportHeight() {
      return false;
    }
  }

  /**
   * Holder of sizes in pixels; ScrollablePanel reads these private fields directly, which the
   * enclosing class permits.
   */
  private static class ScrollableConfiguration {
    private int width;
    private int height;
    private int blockSize;
    private int unitSize;

    private ScrollableConfiguration(int width, int height, int blockSize, int unitSize) {
      this.width = width;
      this.height = height;
      this.blockSize = blockSize;
      this.unitSize = unitSize;
    }
  }

  public static void main(String[] args) {
    // Set before the launcher is built, so it is already present when any MathEX component is
    // created later.
    System.setProperty("mathex.splash", "true");
    // The launcher is created on the Swing event thread, where Swing components must be built.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        new PVFrame();
      }
    });
  }

  /**
   * Shows the renderer alone in a frame with the x/3 + sqrt(9) = 3 presentation MathML at 24pt.
   */
  private static void renderExistingMml() {
    JFrame frame = new JFrame();
    MathEXRenderer renderer = new MathEXRenderer();
    renderer.setPreferredSize(new Dimension(500, 300));
    renderer.setFontSize("24pt");
    String aMMLCurrent = "<math xmlns='http://www.w3.org/1998/Math/MathML'>\n" +
        "  <mrow>\n" +
        "    <mrow>\n" +
        "      <mfrac>\n" +
        "        <mi>x</mi>\n" +
        "        <mn>3</mn>\n" +
        "      </mfrac>\n" +
        "      <mo>+</mo>\n" +
        "      <msqrt>\n" +
        "        <mn>9</mn>\n" +
        "      </msqrt>\n" +
        "    </mrow>\n" +
        "    <mo>=</mo>\n" +
        "    <mn>3</mn>\n" +
        "  </mrow>\n" +
        "</math>";
    renderer.setMmlCurrent(aMMLCurrent);
    frame.setTitle("MathEX - renderExistingMml");
    frame.getContentPane().add(renderer);
    frame.pack();
    frame.setVisible(true);
  }

  /**
   * Instance method because PVActionListener is an inner class that needs this frame's random
   * generator.
   */
  private void renderInDocument() {
    JFrame frame = new JFrame();
    MathEXRenderer mathEXRenderer = new MathEXRenderer();
    // AUTOSIZE is applied here and again inside addStylesToDocument, to the same renderer.
    mathEXRenderer.setAutoSize(AUTOSIZE);

    JTextPane textPane = createTextPane(mathEXRenderer);
    textPane.setAutoscrolls(false);

    JScrollPane scrollPane = createScrollPane(textPane);

    // Create a window in which to show the viewer
    frame.setTitle("MathEX - renderInDocument");

    JPanel contentPanel = new JPanel(new BorderLayout());
    contentPanel.add(scrollPane, BorderLayout.CENTER);

    JPanel controlPanel = new JPanel();
    // Capture events from the buttons with the renderer for further updating
    ActionListener pVActionListener = new PVActionListener(mathEXRenderer);

    // One listener serves both buttons; the action command set on each button tells it which
    // renderer color to randomize.
    JButton changeMathBGBtn = new JButton(CHANGE_MATH_BACKGROUND);
    changeMathBGBtn.setActionCommand(CHANGE_MATH_BACKGROUND);
    changeMathBGBtn.addActionListener(pVActionListener);
    controlPanel.add(changeMathBGBtn);

    JButton changeMathColorBtn = new JButton(CHANGE_MATH_COLOR);
    changeMathColorBtn.setActionCommand(CHANGE_MATH_COLOR);
    changeMathColorBtn.addActionListener(pVActionListener);
    controlPanel.add(changeMathColorBtn);

    contentPanel.add(controlPanel, BorderLayout.SOUTH);
    frame.getContentPane().add(contentPanel);

    // Okay, we're all set.  Let's pack and go.
    frame.pack();
    frame.setVisible(true);
  }

  /**
   * Builds the scroller for the document demo, with scroll bars only when needed and no border.
   */
  private static JScrollPane createScrollPane(JTextPane textPane) {
    //add the text pane to the scroller
    JScrollPane sp = new JScrollPane();
    sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    // Unfocusable scroll bars are skipped by keyboard focus traversal, so focus stays with the
    // text pane.
    sp.getHorizontalScrollBar().setFocusable(false);
    sp.getVerticalScrollBar().setFocusable(false);
    sp.getViewport().add(textPane);
    // This trick makes the JScrollPane ignore preferred size requirements.
    // at least for the vertical case that is needed.
    sp.getViewport().setPreferredSize(new Dimension(0, 0));
    sp.setBorder(null);

    return sp;
  }

  /**
   * Holds the renderer embedded in the document and sets its math background or math color to a
   * random color on each click; any other action command is ignored.
   */
  private class PVActionListener implements ActionListener {

    private IMathEXRenderer mathEXRenderer;

    private PVActionListener(IMathEXRenderer mathEXRenderer) {
      this.mathEXRenderer = mathEXRenderer;
    }

    public void actionPerformed(ActionEvent e) {
      if (CHANGE_MATH_BACKGROUND.equals(e.getActionCommand())) {
        String colorStr = getRandomColorStr();
        mathEXRenderer.setMathBackground(colorStr);
      } else if (CHANGE_MATH_COLOR.equals(e.getActionCommand())) {
        String colorStr = getRandomColorStr();
        mathEXRenderer.setMathColor(colorStr);
      }
    }

    /**
     * nextInt(256) returns 0 to 255, exactly the range Color accepts for each channel. For
     * example, 12, 200 and 255 build a valid color, which ColorUtil then turns into a string.
     */
    private String getRandomColorStr() {
      final int maxSize = 256;
      int red = random.nextInt(maxSize);
      int green = random.nextInt(maxSize);
      int blue = random.nextInt(maxSize);
      Color color = new Color(red, green, blue);
      return ColorUtil.colorToString(color);
    }
  }


  /**
   * Loads content MathML, the form built from apply elements, for the same x/3 + sqrt(9) = 3
   * equation, whereas the renderer demos pass presentation MathML to setMmlCurrent.
   */
  private static void reviewExistingMml() {
    JFrame frame = new JFrame();
    MathEXEditor editor = new MathEXEditor();
    editor.setPreferredSize(new Dimension(500, 300));
    editor.setFontSize("24pt");

    String aMMLContent = "<math xmlns='http://www.w3.org/1998/Math/MathML'>\n" +
        "  <apply>\n" +
        "    <eq/>\n" +
        "    <apply>\n" +
        "      <plus/>\n" +
        "      <apply>\n" +
        "        <divide/>\n" +
        "        <ci>x</ci>\n" +
        "        <cn>3</cn>\n" +
        "      </apply>\n" +
        "      <apply>\n" +
        "        <root/>\n" +
        "        <cn>9</cn>\n" +
        "      </apply>\n" +
        "    </apply>\n" +
        "    <cn>3</cn>\n" +
        "  </apply>\n" +
        "</math>";
    editor.setMmlContent(aMMLContent);
    frame.setTitle("MathEX - reviewExistingMml");
    frame.getContentPane().add(editor);
    frame.pack();
    frame.setVisible(true);
  }

  /**
   * Editor and Basic palette configured and colored as in emptyEditorWithPalette, but with no
   * close button, so the window control only hides the frame.
   */
  private void setPaletteColors() {
    final String paletteName = "Basic";
    MathEXEditor editor = new MathEXEditor();
    configureEditor(editor);
    editor.showPalette(paletteName);
    createPalette(paletteName, editor);

    JFrame frame = new JFrame("MathEX - setPaletteColors");
    frame.getContentPane().add(editor);
    frame.pack();
    frame.setVisible(true);
  }
}
