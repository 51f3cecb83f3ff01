/*
 * Lets the user pick one glyph from a font, shown as a wrapping grid of glyph cells beside a font
 * chooser. The current GlyphObject is the shared state. setGlyph fires "glyph" and then passes its
 * font to setFont, and a two-way binding mirrors that font into the chooser. A font change from
 * the chooser rebuilds the cell list through populate and reselects the same glyph index, and a
 * selection in the list becomes the new glyph. initComponents must run before anything else,
 * because it creates the list, the backing glyph list and the bindings.
 */
package toolbox.swing.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JListBinding;
import org.jdesktop.swingbinding.SwingBindings;

import toolbox.objects.GlyphObject;
import toolbox.swing.FontChooser;
import toolbox.swing.GlyphLabel;
import toolbox.swing.Panel;
import toolbox.swing.layout.EbbNFlowLayout;

public class GlyphObjectCustomizer extends Panel implements Customizer {

    private static final Font DEFAULT_FONT = new Font("Wingdings", Font.PLAIN, 18);


    /**
     * Adapts a plain List to ListModel and announces a wholesale swap as one removal of everything
     * previously reported, followed by one addition of the new contents.
     */
    public static class ListBasedModel<T> extends AbstractListModel {

        private List<T> list;
        /**
         * Size last announced to listeners. It is kept apart from list.size() because populate
         * refills the very same list before calling setList, so the list itself no longer knows
         * the old count.
         */
        private int reportedSize;

        public ListBasedModel(List<T> l) {
            list = l;
            reportedSize = getSize();
        }

        public @Override
        Object getElementAt(int index) {
            return list == null ? null : list.get(index);
        }

        public @Override
        int getSize() {
            return list == null ? 0 : list.size();
        }

        public void setList(List<T> newList) {
            // Example: the old font gave 224 glyphs and the new one 150, so this fires removed
            // 0..223 and then added 0..149; an empty list on either side skips that event.
            if (reportedSize > 0) {
                fireIntervalRemoved(this, 0, reportedSize - 1);
            }
            list = newList;
            reportedSize = list.size();
            if (reportedSize > 0) {
                fireIntervalAdded(this, 0, reportedSize - 1);
            }
        }
    }

    /**
     * One shared renderer draws every cell; it is an inner class so each cell takes the outer
     * customizer's current glyph colour.
     */
    public class GlyphListRenderer extends GlyphLabel implements ListCellRenderer {

        LineBorder border = new LineBorder(Color.BLACK);

        public GlyphListRenderer() {
            setBackground(new Color(200, 208, 255));
            setHorizontalAlignment(SwingConstants.CENTER);
            setHorizontalTextPosition(SwingConstants.CENTER);
        }

        public @Override
        Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

            list.setToolTipText(value instanceof GlyphObject ? "index: " + ((GlyphObject) value).getIndex() : null);
            // White when the customizer holds no glyph.
            setForeground(GlyphObjectCustomizer.this.glyph == null ? Color.WHITE : GlyphObjectCustomizer.this.glyph.getColor());
            setGlyph(value instanceof GlyphObject ? (GlyphObject) value : null);
            // Only the selected cell gets the border and an opaque background, so the other cells
            // show the list behind them.
            setBorder(isSelected ? border : null);
            setOpaque(isSelected);
            setText("");

            return this;
        }
    }

    //-------------------------------------------------------------
    //  Variables
    //-------------------------------------------------------------
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private ListBasedModel<GlyphObject> listModel;
    private GlyphObject glyph;
    private Object bean;
    private FontChooser fontChooser;
    private List<GlyphObject> glyphList;
    private JList list;
    private JScrollPane scrollPane;
    private BindingGroup bindingGroup;
    private boolean populating;

    //-------------------------------------------------------------
    //  Constructors
    //-------------------------------------------------------------
    /** Creates new form */
    public GlyphObjectCustomizer() {
        initComponents();
        // The model may wrap glyphList only after initComponents has created it, and populate
        // comes last because it returns early until listModel exists.
        glyph = new GlyphObject(DEFAULT_FONT, 153, Color.BLACK);
        listModel = new ListBasedModel<GlyphObject>(glyphList);
        list.setCellRenderer(new GlyphListRenderer());
        list.setModel(listModel);
        populate(glyph.getFont());
    }

    //-------------------------------------------------------------
    //  Logical Property Access
    //-------------------------------------------------------------
    public GlyphObject getGlyph() {
        return glyph;
    }

    public Color getColor() {
        return glyph == null ? Color.BLACK : glyph.getColor();
    }

    public void setGlyph(GlyphObject value) {
        GlyphObject old = glyph;
        glyph = value;
        // Fires before the font is applied; setFont then writes that font back into the new glyph
        // and, through the binding, into the chooser. A null value falls back to DEFAULT_FONT.
        pcs.firePropertyChange("glyph", old, value);
        setFont(glyph != null ? glyph.getFont() : DEFAULT_FONT);
    }

    public @Override
    void setFont(Font font) {
        Font old = getFont();
        super.setFont(font);
        // pcs and glyph are still null if the superclass constructor calls setFont, because field
        // initializers run after it.
        if (pcs != null) {
            pcs.firePropertyChange("font", old, font);
        }
        if (glyph != null) {
            glyph.setFont(font);
        }
    }

    //-------------------------------------------------------------
    //  Glyph Display
    //-------------------------------------------------------------
    public void initializeTo(GlyphObject g) {
        populate(g == null ? DEFAULT_FONT : g.getFont());
        setGlyph(g);
    }

    private void populate(Font font) {
        if (listModel == null) {
            return;
        }
        double maxSize = 0;
        // Each glyph code 0..N-1 becomes a GlyphObject in the current colour and is measured by
        // its pixel bounds, with no transform, antialiasing on and fractional metrics off.
        int N = font.getNumGlyphs();
        glyphList.clear();

        for (int i = 0; i < N; i++) {
            GlyphObject g = new GlyphObject(font, i, getColor());
            Rectangle2D rect = font.createGlyphVector
                    (new FontRenderContext(null, true, false), new int[]{i}).getPixelBounds(null, 0, 0);
            double W = rect.getWidth();
            double H = rect.getHeight();

            // Cells are square, sized by the largest width or height over all glyphs: glyphs of
            // 20x24 and 26x18 give 26x26 cells. The casts below truncate any fraction.
            maxSize = W > maxSize ? W : maxSize;
            maxSize = H > maxSize ? H : maxSize;
            glyphList.add(g);
        }

        list.setFixedCellHeight((int) maxSize);
        list.setFixedCellWidth((int) maxSize);
        // The remove and add events can change the list selection; the flag keeps listValueChanged
        // from turning those changes into setGlyph calls.
        populating = true;
        listModel.setList(glyphList);
        populating = false;
        revalidate();

    }

    //-------------------------------------------------------------
    //  Bean Property Access
    //-------------------------------------------------------------
    public @Override
    void setObject(Object o) {
        bean = o;
    }

    public @Override
    void addPropertyChangeListener(PropertyChangeListener listener) {
        // Listeners go to both Swing's support and pcs, so they receive component events as well
        // as the "glyph" events from pcs.
        super.addPropertyChangeListener(listener);
        // pcs is null while the superclass constructor runs, so listeners added at that point
        // reach only Swing's support.
        if (pcs != null) {
            pcs.addPropertyChangeListener("glyph", listener);
        }
    }

    public @Override
    void removePropertyChangeListener(PropertyChangeListener listener
            ) {
        super.removePropertyChangeListener(listener);
        pcs.removePropertyChangeListener("glyph", listener);
    }

    //-------------------------------------------------------------
    //  Form Designer Methods
    //-------------------------------------------------------------
    /** This method is called from within the constructor to
    * initialize the form.
    */
    private void initComponents() {
        bindingGroup = new BindingGroup();

        // Observable so that the JListBinding below sees the clears and adds made by populate.
        glyphList = ObservableCollections.observableList(new LinkedList<GlyphObject>());

        scrollPane = new JScrollPane();
        list = new JList();
        fontChooser = new FontChooser();

        setMaximumSize(new Dimension(32767, 500));
        setOpaque(false);
        setPreferredSize(new Dimension(200, 26));
        EbbNFlowLayout ebbNFlowLayout1 = new EbbNFlowLayout();
        ebbNFlowLayout1.setInsets(new Insets(10, 10, 10, 10));
        setLayout(ebbNFlowLayout1);

        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
        list.setMaximumSize(new Dimension(600, 600));
        // With HORIZONTAL_WRAP, a visible row count of zero lets the list's width decide how many
        // cells fit in each row.
        list.setVisibleRowCount(0);
        JListBinding jListBinding = SwingBindings.createJListBinding(AutoBinding.UpdateStrategy.READ_WRITE, glyphList, list);
        bindingGroup.addBinding(jListBinding);

        list.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                listValueChanged(evt);
            }
        });

        scrollPane.setViewportView(list);

        add(scrollPane);

        fontChooser.setRenderFonts(false);
        fontChooser.setShowItalics(false);

        // Two-way link between this panel's font and the chooser's font: choosing a font calls
        // setFont here, and the font set by setGlyph reaches the chooser.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this, ELProperty.create("${font}"), fontChooser, BeanProperty.create("font"));
        bindingGroup.addBinding(binding);

        fontChooser.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                fontChooserPropertyChange(evt);
            }
        });

        add(fontChooser);

        bindingGroup.bind();
    }
    // Code for dispatching events from components to event handlers.

    private void fontChooserPropertyChange(PropertyChangeEvent evt) {
        if ("font".equals(evt.getPropertyName())) {
            populate((Font) evt.getNewValue());
            // Keeps the same glyph code selected in the new font, and any resulting selection
            // event makes the matching GlyphObject of the new list the glyph. JList ignores an
            // index at or beyond the new size.
            list.setSelectedIndex(glyph == null ? -1 : glyph.getIndex());
        }
    }

    private void listValueChanged(ListSelectionEvent evt) {
        if (populating) {
            return;
        }
        // A cleared selection yields null, which setGlyph turns into DEFAULT_FONT.
        setGlyph((GlyphObject) list.getSelectedValue());
    }

}
