/*
 * A progress bar that doubles as a status panel. It stacks two children in one grid cell: a
 * content container for arbitrary components and an inner progress bar. setInProgress shows one
 * child and hides the other. The inner bar asks this outer bar for its text, foreground and font,
 * so the prefix, progress format and progress-driven grey set here are what appear on screen.
 * Range, value, string and indeterminate settings are forwarded to the inner bar. An optional
 * painter draws this component's own surface and triggers a repaint when it reports a change.
 */
package toolbox.swing;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JProgressBar;

import toolbox.swing.layout.EbbNFlowLayout;
import toolbox.swing.painter.AbstractPainter;

public class ProgressBar2
    extends JProgressBar
    implements PropertyChangeListener {

  public enum ProgressFormat {NONE, PERCENTAGE, FRACTION};

  private ProgressFormat progressFormat = ProgressFormat.PERCENTAGE;
  private String stringPrefix;
  private boolean inProgress;
  private AbstractPainter painter;
  private GridBagLayout layout;
  private transient String _prefix = "";
  private transient String _progress;
  private transient int _intensity;
  GridBagConstraints _constraints1 =
      new GridBagConstraints();
  GridBagConstraints _constraints2 =
      new GridBagConstraints();

  public ProgressBar2() {
    initComponents();
    setLayout(layout = new GridBagLayout());
    // The inner bar starts hidden. Both children share cell 0,0 with full weight and BOTH fill, so
    // whichever is visible covers the whole bar; the progress bar is inset by 4 pixels.
    progressBar.setVisible(false);
    _constraints1.gridx = 0;
    _constraints1.gridy = 0;
    _constraints1.fill = GridBagConstraints.BOTH;
    _constraints1.weightx = 1.0;
    _constraints1.weighty = 1.0;
    _constraints1.insets = new Insets(4, 4, 4, 4);
    add(progressBar, _constraints1);
    _constraints2.gridx = 0;
    _constraints2.gridy = 0;
    _constraints2.fill = GridBagConstraints.BOTH;
    _constraints2.weightx = 1.0;
    _constraints2.weighty = 1.0;
    add(contentPanel, _constraints2);
    progressBar.setStringPainted(isStringPainted());
  }

  public Container getContentPanel() {
    return contentPanel;
  }

  /**
   * The superclass is not called, so no look-and-feel bar is drawn for this component itself. Only
   * the translucent fill and the painter appear here, and the inner bar does its own drawing.
   */
  protected void paintComponent(Graphics g) {
    // The fill runs only for a non-opaque component with a partly transparent background. The
    // gradient has the same colour at both ends, so it gives a flat fill of the area inside the
    // insets.
    if (!isOpaque()
        && getBackground() != null
        && getBackground().getAlpha() != 255) {
      Insets insets = getInsets();
      int w = getWidth() - insets.left - insets.right;
      int h = getHeight() - insets.top - insets.bottom;
      Graphics2D g2 = (Graphics2D) g;
      g2.setPaint(new GradientPaint(0, 0, getBackground(),
                                    getWidth(), 0,
                                    getBackground()));
      g2.fillRect(insets.left, insets.top, w, h);
    }
    // The zero-size check keeps the painter from drawing into an empty area.
    if (painter != null && getWidth() > 0 && getHeight() > 0) {
      painter.paint(this, g);
    }
  }

  public ProgressFormat getProgressFormat() {
    return progressFormat;
  }

  public String getStringPrefix() {
    return stringPrefix;
  }

  public boolean getInProgress() {
    return inProgress;
  }

  public AbstractPainter getPainter() {
    return painter;
  }

  /**
   * Moves this bar's listener from the old painter to the new one, so only the current painter's
   * changes cause a repaint. Passing null removes the painter.
   */
  public final void setPainter(AbstractPainter p) {
    AbstractPainter old = painter;
    if (painter != null) {
      painter.removePropertyChangeListener(this);
    }
    painter = p;
    if (painter != null) {
      painter.addPropertyChangeListener(this);
    }
    firePropertyChange("painter", old, painter);
  }

  public void setInProgress(boolean value) {
    boolean old = inProgress;
    this.inProgress = value;
    // true swaps the content panel out for the inner progress bar; false swaps it back.
    if (inProgress) {
      contentPanel.setVisible(false);
      progressBar.setVisible(true);
    }
    else {
      progressBar.setVisible(false);
      contentPanel.setVisible(true);
    }
    firePropertyChange("inProgress", old, value);
  }

  public void setStringPrefix(String value) {
    String old = stringPrefix;
    stringPrefix = value;
    // A null prefix is stored as an empty string, so getString never prints "null".
    _prefix = stringPrefix == null ? "" : stringPrefix;
    repaint();
    firePropertyChange("stringPrefix", old, value);
  }

  public void setProgressFormat(ProgressFormat value) {
    ProgressFormat old = progressFormat;
    this.progressFormat = value;
    repaint();
    firePropertyChange("progressFormat", old, value);
  }

  public String getString() {
    // The text is rebuilt on every call, with the prefix joined directly to the progress part,
    // which supplies its own leading space. With prefix "Saving", value 50 and range 0 to 200,
    // PERCENTAGE gives "Saving 25%", FRACTION gives "Saving 50 / 200" and NONE gives "Saving".
    switch (progressFormat) {
      case NONE:
        _progress = "";
        break;
      case PERCENTAGE:
      // The cast truncates, so 99.9% shows as 99% and only a full bar shows 100%.
      _progress = " " + (int) (100 * getPercentComplete()) + "%";
        break;
      case FRACTION:
        // Prints the raw value over the maximum, with no minimum subtracted.
        _progress = " " + getValue() + " / " + getMaximum();
        break;
    }
    return _prefix + _progress;
  }

  public Color getForeground() {
    // The grey level rises with progress: 0 (black) when empty, 127 at half, and 255 (white) when
    // full.
    _intensity = (int) (getPercentComplete() * 255);
    return new Color(_intensity, _intensity, _intensity);
  }

  /**
   * Events from an EbbNFlowLayout trigger a relayout, events from the current painter trigger a
   * repaint, and all others are ignored.
   */
  public void propertyChange(PropertyChangeEvent evt) {
    if (evt.getSource() instanceof EbbNFlowLayout) {
      revalidate();
    }
    else if (evt.getSource() == painter) {
      repaint();
    }
  }

  /**
   * Takes its text, colour and font from the outer bar, so the visible inner bar reflects the
   * outer bar's settings. Its own fill comes from the range and value that the forwarding setters
   * copy into it.
   */
  private class _ProgressBar
      extends JProgressBar {
    public String getString() {
      return ProgressBar2.this.getString();
    }

    public Color getForeground() {
      return ProgressBar2.this.getForeground();
    }

    public Font getFont() {
      return ProgressBar2.this.getFont();
    }
  }

  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {
    // progressBar must exist before the constructor adds it and before any forwarding setter uses
    // it.
    panel1 = new Panel();
    progressBar = new _ProgressBar();
    contentPanel = new Panel();

    //======== panel1 ========
    {
      panel1.setMaximumSize(new Dimension(300, 300));
      panel1.setPreferredSize(new Dimension(150, 150));
      panel1.setBounds(new Rectangle(0, 0, 200, 200));
      panel1.setLayout(new GridBagLayout());
      panel1.add(progressBar, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
          GridBagConstraints.CENTER, GridBagConstraints.BOTH,
          new Insets(4, 4, 4, 4), 0, 0));

      //======== contentPanel ========
      {
        // Non-opaque, so the outer bar's fill and painter show through behind the components laid
        // out across it horizontally.
        contentPanel.setOpaque(false);
        EbbNFlowLayout contentLayout = new EbbNFlowLayout();
        contentLayout.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
        contentPanel.setLayout(contentLayout);
      }
      panel1.add(contentPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
          GridBagConstraints.CENTER, GridBagConstraints.BOTH,
          new Insets(0, 0, 0, 0), 0, 0));
    }

    //---- this ----
    this.setFont(new Font("Arial", Font.BOLD, 11));
    this.setAlignmentX(0.0F);
    this.setPreferredSize(new Dimension(150, 30));
    // setStringPainted is overridden, so this also turns on text in the inner bar created above.
    this.setStringPainted(true);
  }

  // The setters below also pass the value on to the inner progress bar.
  public void setIndeterminate(boolean b) {
    // Each forwarding setter checks for null because the superclass constructor calls these
    // overrides before initComponents has created the inner bar.
    super.setIndeterminate(b);
    if (progressBar != null) {
      progressBar.setIndeterminate(b);
    }
  }

  public void setMaximum(int i) {
    // Keeping both models equal makes the inner bar's fill match the numbers getString reports
    // from this bar.
    super.setMaximum(i);
    if (progressBar != null) {
      progressBar.setMaximum(i);
    }
  }

  public void setMinimum(int i) {
    super.setMinimum(i);
    if (progressBar != null) {
      progressBar.setMinimum(i);
    }
  }

  public void setString(String s) {
    super.setString(s);
    if (progressBar != null) {
      progressBar.setString(s);
    }
  }

  public void setStringPainted(boolean b) {
    super.setStringPainted(b);
    if (progressBar != null) {
      progressBar.setStringPainted(b);
    }
  }

  public void setValue(int i) {
    super.setValue(i);
    if (progressBar != null) {
      progressBar.setValue(i);
    }
  }

  /**
   * contentPanel is what getContentPanel hands to callers to fill; progressBar holds the
   * _ProgressBar that shows while in progress.
   */
  private Panel contentPanel;
  private Panel panel1;
  private JProgressBar progressBar;
}
