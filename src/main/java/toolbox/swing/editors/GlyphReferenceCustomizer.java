/*
 * Shows every glyph of the font held by the font chooser as a clickable label in a grid, and
 * reports the clicked glyph as a one-glyph GlyphVector through "glyph" events. The chooser owns
 * the font: getFont and setFont delegate to it, and each chooser property change rebuilds the grid
 * through populate. Labels are added in glyph-code order, so component i shows code i, and
 * setGlyph relies on this to highlight the chosen label. The grid's column count is recomputed
 * from the scroll pane's width on every resize.
 */
package toolbox.swing.editors;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.GlyphVector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import toolbox.objects.GlyphIcon_old;
import toolbox.swing.FontChooser;
import toolbox.swing.Panel;
import toolbox.swing.layout.EbbNFlowLayout;

public class GlyphReferenceCustomizer extends Panel {

    /**
     * A label whose icon holds a glyph; clicking it makes that glyph the customizer's value.
     */
    private class DisplayLabel extends JLabel {

        public DisplayLabel() {
            addMouseListener(new MouseAdapter() {

                public @Override
                void mouseClicked(MouseEvent evt) {
                    setGlyph(((GlyphIcon_old) getIcon()).getGlyph());
                }
            });
        }

        /**
         * Moves the highlight here from the previously selected label, so the blue border moves
         * rather than accumulates.
         */
        public void select() {
            if (_last != null) {
                _last.setBorder(null);
            }
            _last = this;
            setBorder(BorderFactory.createLineBorder(new Color(0, 0, 255), 2));
        }
    }

//-------------------------------------------------------------
//  Variables
//-------------------------------------------------------------
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private GlyphVector glyph;
    private GlyphVector[] glyphs;
    private GridLayout _layout;
    private DisplayLabel _last;
    private int _maxSize;
    private Panel controlPanel;
    private FontChooser fontChooser;
    private Panel layoutPanel;
    private JScrollPane scrollPane;

//-------------------------------------------------------------
//  Constructors
//-------------------------------------------------------------
    /** Creates new form */
    public GlyphReferenceCustomizer() {
        initComponents();
        _layout = (GridLayout) layoutPanel.getLayout();
        populate();
    }

//-------------------------------------------------------------
//  Logical Property Access
//-------------------------------------------------------------
    public GlyphVector getGlyph() {
        return glyph;
    }

    public void setGlyph(GlyphVector g) {
        GlyphVector old = glyph;
        glyph = g;
        // Builds the grid first if it is empty, because the highlight step after the event looks
        // up component number g.getGlyphCode(0).
        if (layoutPanel.getComponentCount() == 0) {
            populate();
        }
        pcs.firePropertyChange("glyph", old, glyph);
        ((DisplayLabel) layoutPanel.getComponent(g.getGlyphCode(0))).select();
    }

    public @Override
    Font getFont() {
        // fontChooser is still null while the superclass constructor runs, so the panel's own font
        // answers until initComponents has created the chooser.
        return fontChooser == null ? super.getFont() : fontChooser.getFont();
    }

    public @Override
    void setFont(Font font) {
        // Only the chooser takes the font. Before the chooser exists the call has no effect, and
        // the panel's own font is never changed here.
        if (fontChooser != null) {
            fontChooser.setFont(font);
        }
    }

    public void populate() {
        layoutPanel.removeAll();
        // Every glyph code of the current font gets a label with a black icon, a white opaque
        // background and its code as the tooltip.
        int numGlyphs = getFont().getNumGlyphs();
        glyphs = new GlyphVector[numGlyphs];
        _maxSize = 0;

        for (int i = 0; i < numGlyphs; i++) {

            GlyphIcon_old g = new GlyphIcon_old(getFont(), i, Color.BLACK);
            glyphs[i] = g.getGlyph();
            _maxSize = Math.max(_maxSize, Math.max(g.getIconWidth(), g.getIconHeight()));
            DisplayLabel label = new DisplayLabel();
            label.setIcon(g);
            label.setOpaque(true);
            label.setToolTipText("" + i);
            label.setBackground(Color.WHITE);
            label.setHorizontalAlignment(SwingConstants.CENTER);
            label.setVerticalAlignment(SwingConstants.CENTER);
            label.setBorder(null);
            layoutPanel.add(label);

        }

        // Cell size is the largest icon dimension plus 30%, truncated: a largest side of 20 gives
        // 26. The layout is resized only when this is positive, because the resize step divides by
        // it.
        _maxSize = (int) (1.3 * _maxSize);
        if (_maxSize > 0) {
            scrollPaneComponentResized(null);
        }
        layoutPanel.revalidate();
        repaint(0, 0, getWidth(), getHeight());
    }

    public @Override
    void addPropertyChangeListener(PropertyChangeListener listener) {
        super.addPropertyChangeListener(listener);
        // Listeners also go into pcs, which carries the "glyph" events; pcs is created here if the
        // superclass constructor registers a listener before pcs's initializer has run.
        if (pcs == null) {
            pcs = new PropertyChangeSupport(this);
        }
        pcs.addPropertyChangeListener(listener);
    }

//-------------------------------------------------------------
//  Form Designer Methods
//-------------------------------------------------------------
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        scrollPane = new JScrollPane();
        layoutPanel = new Panel();
        controlPanel = new Panel();
        fontChooser = new FontChooser();

        setMaximumSize(new Dimension(32767, 500));
        setOpaque(false);
        EbbNFlowLayout ebbNFlowLayout1 = new EbbNFlowLayout();
        ebbNFlowLayout1.setInsets(new Insets(10, 10, 10, 10));
        setLayout(ebbNFlowLayout1);

        // The grid never scrolls sideways; its width comes from the column count set on resize.
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane.setMaximumSize(new Dimension(32767, 550));
        scrollPane.addComponentListener(new ComponentAdapter() {

            public void componentResized(ComponentEvent evt) {
                scrollPaneComponentResized(evt);
            }
        });

        // Zero rows makes GridLayout follow the column count set on resize and add rows as needed.
        layoutPanel.setLayout(new GridLayout(0, 1, 1, 1));

        scrollPane.setViewportView(layoutPanel);

        add(scrollPane);

        controlPanel.setOpaque(false);
        controlPanel.setAlignmentX(0.0F);
        EbbNFlowLayout ebbNFlowLayout2 = new EbbNFlowLayout();
        ebbNFlowLayout2.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
        ebbNFlowLayout2.setHgap(15);
        controlPanel.setLayout(ebbNFlowLayout2);

        fontChooser.setShowItalics(false);
        fontChooser.setFont(new Font("Wingdings", Font.PLAIN, 18));
        fontChooser.setPreferredSize(new Dimension(305, 24));
        fontChooser.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                fontChooserPropertyChange(evt);
            }
        });

        controlPanel.add(fontChooser);

        add(controlPanel);

    }
    // Code for dispatching events from components to event handlers.

    private void fontChooserPropertyChange(PropertyChangeEvent evt) {
        populate();
    }

    private void scrollPaneComponentResized(ComponentEvent evt) {
        // Reserves 20 pixels of the visible width, then fits whole cells, with at least one
        // column. Example: a width of 300 and cells of 26 give 280/26 = 10 columns; 224 glyphs
        // then need ceil(22.4) = 23 rows, a preferred height of 598.
        int cols = Math.max(1, (scrollPane.getVisibleRect().width - 20) / _maxSize);
        int height = (int) Math.ceil((double) getFont().getNumGlyphs() / (double) cols) * _maxSize;
        _layout.setColumns(Math.max(1, cols));
        layoutPanel.setPreferredSize(new Dimension(_maxSize * cols, height));
    }
}
