/*
 * A panel that shows every glyph of the chosen font in a scrolling grid and lets the user pick one
 * by clicking. populate builds one label per glyph index from the current font, finds the largest
 * icon size, and sizes the grid to the scroll pane's width. Clicking a label calls setGlyph, which
 * highlights that label and fires a "glyph" property change through its own PropertyChangeSupport.
 * Changing the font in the font chooser rebuilds the grid.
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
import javax.swing.SwingConstants;

import toolbox.objects.GlyphIcon_old;
import toolbox.swing.FontChooser;
import toolbox.swing.Panel;
import toolbox.swing.layout.EbbNFlowLayout;

public class GlyphCustomizer extends Panel {

  /**
   * Fires only "glyph" events; listeners added to this panel are registered both here and with the
   * component itself.
   */
  private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
  private GlyphVector glyph;
  private GlyphVector[] glyphs;
  /**
   * Side length of one grid cell in pixels: the largest glyph icon width or height, scaled by 1.3.
   */
  private int _maxSize;
  private GridLayout _layout;
  /**
   * The label that is highlighted now, shared by all labels so that selecting one clears the
   * border of the one selected before.
   */
  private GlyphLabel _last;

  class GlyphLabel extends JLabel {

    public GlyphLabel() {
      addMouseListener(new MouseAdapter() {

        @Override
        public void mouseClicked(MouseEvent evt) {
          setGlyph(((GlyphIcon_old) getIcon()).getGlyph());
        }
      });
    }

    public void select() {
      if (_last != null) {
        _last.setBorder(null);
      }
      _last = this;
      this.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 255), 2));
    }
  }

  public GlyphCustomizer() {
    initComponents();
    _layout = (GridLayout) layoutPanel.getLayout();
    populate();
  }

  public GlyphVector getGlyph() {
    return glyph;
  }

  public void setGlyph(GlyphVector g) {
    GlyphVector old = glyph;
    glyph = g;
    // Builds the grid first if it is empty, because the selected label is found by its index.
    if (layoutPanel.getComponentCount() == 0) {
      populate();
    }
    pcs.firePropertyChange("glyph", old, glyph);
    // Labels are added in glyph-code order, so the child at index getGlyphCode(0) is the label for
    // this glyph.
    if (g != null) {
      ((GlyphLabel) layoutPanel.getComponent(g.getGlyphCode(0))).select();
    }
  }

  @Override
  public Font getFont() {
    // fontChooser is still null while the superclass constructor runs, because field initialisers
    // have not run yet, so the inherited font is used then.
    return fontChooser == null ? super.getFont() : fontChooser.getFont();
  }

  @Override
  public void setFont(Font font) {
    if (fontChooser != null) {
      fontChooser.setFont(font);
    }
  }

  public void populate() {
    layoutPanel.removeAll();
    // Glyph indices run from 0 to getNumGlyphs() - 1, and each index gets one label, so the child
    // index equals the glyph code.
    int numGlyphs = getFont().getNumGlyphs();
    glyphs = new GlyphVector[numGlyphs];
    _maxSize = 0;
    for (int i = 0; i < numGlyphs; i++) {
      GlyphIcon_old g = new GlyphIcon_old(getFont(), i, Color.BLACK);
      glyphs[i] = g.getGlyph();
      _maxSize = Math.max(_maxSize, Math.max(g.getIconWidth(), g.getIconHeight()));
      GlyphLabel label = new GlyphLabel();
      label.setIcon(g);
      label.setOpaque(true);
      label.setToolTipText("" + i);
      label.setBackground(Color.WHITE);
      label.setHorizontalAlignment(SwingConstants.CENTER);
      label.setVerticalAlignment(SwingConstants.CENTER);
      label.setBorder(null);
      layoutPanel.add(label);
    }
    // The compound assignment truncates back to int; for example, 30 becomes 39.
    _maxSize *= 1.3;
    // The grid is laid out only once a cell size is known; a font with no glyphs leaves the size
    // at 0.
    if (_maxSize > 0) {
      scrollPaneComponentResized(null);
    }
    layoutPanel.revalidate();
    repaint(0, 0, getWidth(), getHeight());
  }

  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    super.addPropertyChangeListener(listener);
    // pcs is still null if this is called during superclass construction, because field
    // initialisers run after the super constructor.
    if( pcs != null) {
      pcs.addPropertyChangeListener(listener);
    }
  }

  @Override
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    super.removePropertyChangeListener(listener);
    if (pcs != null) {
      pcs.removePropertyChangeListener(listener);
    }
  }

  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {
    scrollPane = new JScrollPane();
    layoutPanel = new Panel();
    controlPanel = new Panel();
    fontChooser = new FontChooser();

    setMaximumSize(new java.awt.Dimension(32767, 500));
    setOpaque(false);
    EbbNFlowLayout ebbNFlowLayout2 = new EbbNFlowLayout();
    ebbNFlowLayout2.setInsets(new Insets(10, 10, 10, 10));
    setLayout(ebbNFlowLayout2);

    scrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    scrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    scrollPane.setMaximumSize(new java.awt.Dimension(32767, 550));
    scrollPane.addComponentListener(new ComponentAdapter() {

      public void componentResized(java.awt.event.ComponentEvent evt) {
        scrollPaneComponentResized(evt);
      }
    });

    layoutPanel.setLayout(new java.awt.GridLayout(0, 1, 1, 1));
    scrollPane.setViewportView(layoutPanel);

    add(scrollPane);

    controlPanel.setOpaque(false);
    controlPanel.setAlignmentX(0.0F);
    EbbNFlowLayout ebbNFlowLayout1 = new EbbNFlowLayout();
    ebbNFlowLayout1.setOrientation(toolbox.swing.layout.EbbNFlowLayout.Orientation.HORIZONTAL);
    ebbNFlowLayout1.setHgap(15);
    controlPanel.setLayout(ebbNFlowLayout1);

    fontChooser.setShowItalics(false);
    fontChooser.setFont(new java.awt.Font("Wingdings", 0, 18));
    fontChooser.setPreferredSize(new java.awt.Dimension(305, 24));
    fontChooser.addPropertyChangeListener(new java.beans.PropertyChangeListener() {

      public void propertyChange(java.beans.PropertyChangeEvent evt) {
        fontChooserPropertyChange(evt);
      }
    });

    controlPanel.add(fontChooser);

    add(controlPanel);

  }

  /**
   * Any property change reported by the chooser rebuilds the whole grid.
   */
  private void fontChooserPropertyChange(PropertyChangeEvent evt) {
    populate();
  }

  /**
   * Fits as many cells across as the visible width allows after 20 pixels are reserved for the
   * vertical scroll bar, with at least one column. For example, a width of 420 and cells of 40
   * give 10 columns; 256 glyphs then need 26 rows, so the panel's preferred size is 400x1040.
   */
  private void scrollPaneComponentResized(ComponentEvent evt) {
    int cols = Math.max(1, (scrollPane.getVisibleRect().width - 20) / _maxSize);
    int height = (int) Math.ceil((double) getFont().getNumGlyphs() / cols) * _maxSize;
    _layout.setColumns(Math.max(1, cols));
    layoutPanel.setPreferredSize(new Dimension(_maxSize * cols, height));
  }
  private Panel controlPanel;
  private FontChooser fontChooser;
  private Panel layoutPanel;
  private javax.swing.JScrollPane scrollPane;
}
