package toolbox.swing;

import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * This class is a panel that draws a horizontal or vertical separator line
 * with a configurable alignment.
 */
public class Separator extends Panel {
  // Constants //////////////////////////////////////////////////////////////////
  /**
   * The enumeration of vertical alignment placement.
   */
  public static enum VAlignment {
    TOP,
    CENTER,
    BOTTOM
  };

  /**
   * The enumeration of horizontal alignment placement.
   */
  public static enum HAlignment {
    LEFT,
    CENTER,
    RIGHT
  };

  /**
   * The enumeration of separator orientation placement.
   */
  public static enum Orientation {
    VERTICAL,
    HORIZONTAL
  };

  // Members ////////////////////////////////////////////////////////////////////
  private VAlignment vAlignment = VAlignment.CENTER;
  private HAlignment hAlignment = HAlignment.CENTER;
  private Orientation orientation = Orientation.VERTICAL;
  private JSeparator hSeparator;
  private JSeparator vSeparator;

  // Constructors ///////////////////////////////////////////////////////////////
  /**
   * Default constructor for this class.
   */
  public Separator() {
    // Initialize form components.
    initComponents();

    // initComponents only creates the separators; these setter calls are what place both of them
    // in the grid.
    setVerticalAlignment(VAlignment.CENTER);
    setHorizontalAlignment(HAlignment.CENTER);
    setOrientation(Orientation.VERTICAL);
  }

  // Getters ////////////////////////////////////////////////////////////////////
  /**
   * The vertical alignment (top, center, or bottom) of the horizontal
   * separator line.
   * @return The vertical alignment type.
   */
  public VAlignment getVerticalAlignment() {
    return vAlignment;
  }

  /**
   * The horizontal alignment (left, center, or right) of the vertical
   * separator line.
   * @return The horizontal alignment type.
   */
  public HAlignment getHorizontalAlignment() {
    return hAlignment;
  }

  /**
   * The separator orientation, selecting whether a vertical or a horizontal
   * line is drawn.
   * @return The separator orientation type.
   */
  public Orientation getOrientation() {
    return orientation;
  }

  // Setters ////////////////////////////////////////////////////////////////////
  /**
   * The separator orientation, selecting whether a vertical or a horizontal
   * line is drawn.
   * @param value The separator orientation used.
   */
  public void setOrientation(Orientation value) {
    orientation = value;
    repaint();
  }
  /**
   * The vertical alignment (top, center, or bottom) of the horizontal
   * separator line.
   * @param alignment The vertical alignment type.
   */
  public void setVerticalAlignment(VAlignment alignment) {
    vAlignment = alignment;
    // Every constant sets the anchor. A null alignment throws from the switch.
    int anchor=0;
    switch(vAlignment) {
      case TOP:    anchor=GridBagConstraints.NORTH; break;
      case CENTER: anchor=GridBagConstraints.CENTER; break;
      case BOTTOM: anchor=GridBagConstraints.SOUTH; break;
    }
    // The separator is removed and added again so the new anchor replaces the old constraints.
    // Both separators share cell (0, 0).
    remove(hSeparator);
    // Horizontal fill stretches the line across the full width, while the anchor picks the top,
    // middle or bottom of the cell.
    add(hSeparator, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, anchor, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
  }

  /**
   * The horizontal alignment (left, center, or right) of the vertical
   * separator line.
   * @param alignment The horizontal alignment type.
   */
  public void setHorizontalAlignment(HAlignment alignment) {
    hAlignment = alignment;
    int anchor=0;
    switch(hAlignment) {
      case LEFT:   anchor=GridBagConstraints.WEST; break;
      case CENTER: anchor=GridBagConstraints.CENTER; break;
      case RIGHT:  anchor=GridBagConstraints.EAST; break;
    }
    remove(vSeparator);
    // Vertical fill stretches the line over the full height, while the anchor picks the left,
    // middle or right of the cell.
    add(vSeparator, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, anchor, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
  }

  // Public Methods /////////////////////////////////////////////////////////////
  @Override
  public void paintComponent(Graphics g) {
    // Which separator shows is decided at paint time, because setOrientation only repaints.
    vSeparator.setVisible(orientation==Orientation.VERTICAL);
    hSeparator.setVisible(orientation==Orientation.HORIZONTAL);
    super.paintComponent(g);
  }

  // Form Methods ///////////////////////////////////////////////////////////////
  /**
   * This method is called from within the constructor to initialize the form.
   */
  private void initComponents() {
    vSeparator = new JSeparator();
    hSeparator = new JSeparator();

    // hSeparator keeps the default horizontal orientation of JSeparator.
    vSeparator.setOrientation(SwingConstants.VERTICAL);
    setOpaque(false);
    // A null preferred size lets the layout compute it.
    setPreferredSize(null);
    setLayout(new GridBagLayout());
  }
}
