/*
 * Renders font-name strings in a list, either in the named font or in the label's default font,
 * depending on renderFonts. Fonts are built lazily and kept in a map keyed by name, so each name
 * creates one Font for the renderer's lifetime. A second property change support carries
 * renderFonts events, and listeners added through this class are registered with both it and the
 * label's own support.
 */
package toolbox.renderers;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * List cell renderer for font names. When {@code renderFonts} is set, each name
 * is displayed in its own font; otherwise the default label font is used.
 *
 */
public class FontListRenderer extends JLabel implements ListCellRenderer {

    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private Font displayFont;
    private boolean renderFonts;
    /**
     * Never cleared; it holds one 12-point plain Font for each distinct name seen.
     */
    private HashMap<String, Font> fontCache = new HashMap<String, Font>();

    /** Creates new form FontListRenderer */
    public FontListRenderer() {
        initComponents();
        // Opaque, so the selection background is painted.
        setOpaque(true);

        // A new ARGB image is fully transparent, so this icon only indents the text by six pixels
        // plus the icon-text gap.
        setIcon(new ImageIcon(new BufferedImage(6, 6, BufferedImage.TYPE_INT_ARGB)));
        // Captured before any cell call changes the font, so it keeps the label's default font.
        displayFont = getFont();
    }


    public boolean isRenderFonts() {
        return renderFonts;
    }

    public void setRenderFonts(boolean renderFonts) {
        boolean oldRenderFonts = this.renderFonts;
        this.renderFonts = renderFonts;
        pcs.firePropertyChange("renderFonts", oldRenderFonts, renderFonts);
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        super.addPropertyChangeListener(listener);

        // pcs is not yet initialized while the super constructor runs
        if (pcs != null) {
            pcs.addPropertyChangeListener(listener);
        }
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        super.removePropertyChangeListener(listener);
        pcs.removePropertyChangeListener(listener);
    }

    private void initComponents() {
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, final int index, boolean isSelected, boolean cellHasFocus) {
        // Values that are not strings, including null, leave the text, font and background from
        // the previous call.
        if (value instanceof String && value != null) {
            String fontName = (String) value;
            Font font = fontCache.containsKey(fontName) ? fontCache.get(fontName) : new Font((String) value, Font.PLAIN, 12);
            fontCache.put(fontName, font);
            
            setFont(renderFonts ? font : displayFont);
            setText(fontName);
            setBackground(isSelected ? list.getSelectionBackground() : Color.WHITE);
        }
        return this;
    }
}
