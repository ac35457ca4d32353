/*
 * Stand-in for the MathEX editor component, which no package registry serves. It edits the MathML as
 * text, with an undo history (Ctrl+Z, Ctrl+Y), and makes presentation MathML from content MathML with
 * a stylesheet; it does not lay out the math.
 */
package com.mathex.editor.component;

import com.mathex.MathEXSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.FocusListener;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.undo.UndoManager;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;

public class MathEXEditor extends JPanel implements IMathEXEditor {
    private static final String MATH_START = "<math xmlns='http://www.w3.org/1998/Math/MathML'>";
    private static final String PALETTE_NAMES = "Basic Calculus";
    private static final Dimension DEFAULT_SIZE = new Dimension(400, 200);
    /**
     * The content-to-presentation stylesheet, compiled on first use.
     */
    private static Templates contentToPresentation;

    private final JTextArea text = new JTextArea();
    private final UndoManager history = new UndoManager();
    private final Map<String, MathEXPalette> palettes = new HashMap<String, MathEXPalette>();
    private Color mathColor = Color.BLACK;
    private Color errorColor = Color.RED;
    private boolean autoSize;
    private int reportLevel;

    public MathEXEditor() {
        super(new BorderLayout());
        // Transparent until a math background is set.
        text.setOpaque(false);
        text.getDocument().addUndoableEditListener(history);
        text.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                showValidity();
            }

            public void removeUpdate(DocumentEvent e) {
                showValidity();
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
        text.getInputMap().put(KeyStroke.getKeyStroke("control Z"), "undo");
        text.getInputMap().put(KeyStroke.getKeyStroke("control Y"), "redo");
        text.getActionMap().put("undo", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (history.canUndo()) {
                    history.undo();
                }
            }
        });
        text.getActionMap().put("redo", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (history.canRedo()) {
                    history.redo();
                }
            }
        });
        // Borderless and transparent, so that a fixed-size editor scrolls to its caret and still shows its background.
        JScrollPane scroll = new JScrollPane(text);
        scroll.setBorder(BorderFactory.createEmptyBorder());
        scroll.setOpaque(false);
        scroll.getViewport().setOpaque(false);
        add(scroll, BorderLayout.CENTER);
        setEmpty();
        resetHistory();
    }

    /**
     * Empties the math element and puts the caret inside it.
     */
    public void setEmpty() {
        text.setText(MATH_START + "</math>");
        text.setCaretPosition(MATH_START.length());
    }

    /**
     * Indicates whether the math element has no child element.
     */
    public boolean isEmpty() {
        Document mml = MathEXSupport.parse(text.getText());
        return mml != null && mml.getDocumentElement().getElementsByTagName("*").getLength() == 0;
    }

    public void resetHistory() {
        history.discardAllEdits();
    }

    /**
     * Sets the text and puts the caret before its last end tag, so that a palette inserts inside the math element.
     */
    public void setMmlContent(String mml) {
        text.setText(mml);
        text.setCaretPosition(Math.max(0, text.getText().lastIndexOf("</")));
        if (MathEXSupport.parse(mml) == null) {
            MathEXSupport.report(reportLevel, "cannot read the MathML '" + mml + "'.");
        }
    }

    public String getMmlContent() {
        return text.getText();
    }

    /**
     * Returns presentation MathML made from the text, or an empty string while the text is not well-formed MathML.
     */
    public String getMmlPresent() {
        Document mml = MathEXSupport.parse(text.getText());
        if (mml == null) {
            return "";
        }
        try {
            if (contentToPresentation == null) {
                String stylesheet = MathEXEditor.class.getResource("/net/sourceforge/jeuclid/content/mathmlc2p.xsl").toString();
                contentToPresentation = TransformerFactory.newInstance().newTemplates(new StreamSource(stylesheet));
            }
            Transformer transformer = contentToPresentation.newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter presentation = new StringWriter();
            transformer.transform(new DOMSource(mml), new StreamResult(presentation));
            return presentation.toString();
        } catch (TransformerException e) {
            throw new IllegalStateException("Cannot make presentation MathML.", e);
        }
    }

    public String getPaletteNames() {
        return PALETTE_NAMES;
    }

    public String getConfig(String key) {
        return "palettes".equals(key) ? PALETTE_NAMES : null;
    }

    public MathEXPalette getPalette(String name) {
        MathEXPalette palette = palettes.get(name);
        if (palette == null && Arrays.asList(PALETTE_NAMES.split(" ")).contains(name)) {
            palette = new MathEXPalette(name, this);
            palettes.put(name, palette);
        }
        return palette;
    }

    /**
     * Docks the palette of that name above the text.
     */
    public void showPalette(String name) {
        add(getPalette(name), BorderLayout.NORTH);
        revalidate();
    }

    public void hidePalette(String name) {
        remove(getPalette(name));
        revalidate();
        repaint();
    }

    public void setFontSize(String size) {
        float points = MathEXSupport.readSize(size, reportLevel);
        if (points >= 0) {
            text.setFont(text.getFont().deriveFont(points));
        }
    }

    public void setMathColor(String color) {
        Color read = MathEXSupport.readColor(color, reportLevel);
        if (read != null) {
            mathColor = read;
            showValidity();
        }
    }

    public void setMathBackground(String color) {
        Color read = MathEXSupport.readColor(color, reportLevel);
        if (read != null) {
            text.setBackground(read);
            text.setOpaque(true);
            text.repaint();
        }
    }

    /**
     * Sets the colour of the text while it is not well-formed MathML.
     */
    public void setMathErrorColor(String color) {
        Color read = MathEXSupport.readColor(color, reportLevel);
        if (read != null) {
            errorColor = read;
            showValidity();
        }
    }

    /**
     * {@code true}: while no preferred size is set, the preferred size follows the text; {@code false}: a fixed default size.
     */
    public void setAutoSize(boolean autoSize) {
        this.autoSize = autoSize;
        revalidate();
    }

    /**
     * Above 0, a colour, size or MathML that cannot be read is reported on standard error.
     */
    public void setReportLevel(int reportLevel) {
        this.reportLevel = reportLevel;
    }

    @Override
    public Dimension getPreferredSize() {
        return autoSize || isPreferredSizeSet() ? super.getPreferredSize() : new Dimension(DEFAULT_SIZE);
    }

    public Image getImage() {
        return MathEXSupport.paint(this);
    }

    public String getVersion() {
        return "1.0-stand-in";
    }

    @Override
    public void addFocusListener(FocusListener l) {
        text.addFocusListener(l);
    }

    @Override
    public void requestFocus() {
        text.requestFocus();
    }

    @Override
    public void grabFocus() {
        text.grabFocus();
    }

    /**
     * Inserts {@code mml} at the caret; used by this editor's palettes.
     */
    void insert(String mml) {
        text.replaceSelection(mml);
        text.requestFocusInWindow();
    }

    private void showValidity() {
        text.setForeground(MathEXSupport.parse(text.getText()) != null ? mathColor : errorColor);
    }
}
