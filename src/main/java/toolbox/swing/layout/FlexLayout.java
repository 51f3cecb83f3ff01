package toolbox.swing.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.HashMap;

/**
 * A java.awt.FlowLayout like layout which sizes children components with an
 * alignmentX value of 0 to their preferredSize. Children with any other
 * alignmentX value divide up the remaining space amongst themselves, using
 * their alignmentX value as a weight.
 * <p/>
 * For size calculations, components are grouped into rows by the floor of
 * their alignmentY value. The layout flows all rows in one line, so the rows'
 * lengths add up along it, and the largest child sets the size across it.
 * <p/>
 * The layout flows components left to right or top to bottom, according to the
 * value (<code>Orientation.HORIZONTAL or VERTICAL</code>) of
 * <code>orientation</code> (<code>VERTICAL</code> by default). Gaps (hgap and
 * vgap) define the amount of space between the components, in <b>pixels</b>.
 */
public class FlexLayout
        implements Serializable, LayoutManager {

    public enum Orientation {
        HORIZONTAL, VERTICAL;
    }


    /**
     * Per-row totals gathered in one pass. width and height sum the children's sizes, while
     * maxWidth and maxHeight hold the largest single child. Invisible children count in
     * numComponents but add a 0×0 size.
     */
    private class Row {
        public Component[] components;
        public int numComponents;
        public int numVisible;
        public int numFixed;
        public int width;
        public int height;
        public int maxWidth;
        public int maxHeight;
        public float maxWeight;
    }

    public static final String PROP_INSETS = "insets";

    public static final String PROP_HGAP = "hgap";

    public static final String PROP_VGAP = "vgap";

    /**
     * The fired name is "direction", not "orientation"; listeners must filter on this string.
     */
    public static final String PROP_ORIENTATION = "direction";


    private HashMap<Integer, Row> layout;
    private HashMap<Component, Integer> componentIDs;
    private PropertyChangeSupport propertySupport;
    private Orientation orientation = Orientation.VERTICAL;
    private int vgap;
    private int hgap;
    private Insets insets;
    private Rectangle canvas;
    /**
     * Last parent passed to a sizing or layout call. getPreferredSize and getMinimumSize measure
     * it.
     */
    private Container PARENT;


    public FlexLayout() {

        this(Orientation.VERTICAL, 5, 5);
    }

    /**
     * Takes hgap before vgap, the reverse of the four-argument form, and swaps them back when
     * delegating.
     */
    public FlexLayout(Orientation o, int h, int v) {

        this(o, v, h, new Insets(0, 0, 0, 0));
    }

    public FlexLayout(Orientation orientation, int vgap, int hgap, Insets insets) {
        super();
        this.orientation = orientation;
        this.vgap = vgap;
        this.hgap = hgap;
        // A null argument becomes zero insets so getInsets(Container) can add them.
        this.insets = insets != null ? insets : new Insets(0, 0, 0, 0);
        this.layout = new HashMap<>();
        this.propertySupport = new PropertyChangeSupport(this);
    }


    public int getVgap() {
        return vgap;
    }

    public int getHgap() {
        return hgap;
    }

    public Dimension getPreferredSize() {
        return preferredLayoutSize(PARENT);
    }

    public Dimension getMinimumSize() {
        return minimumLayoutSize(PARENT);
    }

    public Insets getInsets() {
        return insets;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation value) {
        Orientation oldValue = orientation;
        orientation = value;
        propertySupport.firePropertyChange("direction", oldValue, orientation);
    }

    public void setInsets(Insets value) {
        Insets oldValue = insets;
        insets = value;
        propertySupport.firePropertyChange("insets", oldValue, insets);
    }

    public void setHgap(int value) {
        int oldValue = hgap;
        hgap = value;
        propertySupport.firePropertyChange("hgap", oldValue, hgap);
    }

    public void setVgap(int value) {
        int oldValue = vgap;
        vgap = value;
        propertySupport.firePropertyChange("vgap", oldValue, vgap);
    }

    public Insets getInsets(Container parent) {
        Insets i = parent.getInsets();
        return new Insets(insets.top + i.top, insets.left + i.left,
                insets.bottom + i.bottom, insets.right + i.right);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertySupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertySupport.removePropertyChangeListener(listener);
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
    }

    @Override
    public void removeLayoutComponent(Component comp) {
    }

    /**
     * Children are grouped by floor(alignmentY), so 0.5 gives row 0 and 1.0 gives row 1. The rows'
     * lengths add up, with the insets once and one gap between two visible children. Fixed
     * children (alignmentX 0) count at preferred size and weighted ones at minimum size.
     */
    @Override
    public Dimension preferredLayoutSize(Container parent) {
        int width = 0;
        int height = 0;
        int maxWidth = 0;
        int maxHeight = 0;
        Insets i = getInsets(parent);

        PARENT = parent;
        canvas = new Rectangle(i.left, i.top, parent.getWidth() - i.left - i.right,
                parent.getHeight() - i.top - i.bottom);

        HashMap<Integer, Row> rows = new HashMap<>();
        for (Component comp : parent.getComponents()) {
            // Negative alignments floor downward, so -0.5 gives row -1.
            Integer row = Double.valueOf(Math.floor(comp.getAlignmentY())).intValue();
            if (!rows.containsKey(row)) {
                rows.put(row, new Row());
            }
            Row rowData = rows.get(row);
            float stretch = comp.getAlignmentX();
            Dimension size = comp.isVisible()
                    ? stretch == 0f ? comp.getPreferredSize() : comp.getMinimumSize()
                    : new Dimension(0, 0);

            rowData.numComponents++;
            rowData.numVisible += comp.isVisible() ? 1 : 0;
            rowData.numFixed += stretch == 0f ? 1 : 0;
            // maxWeight is the sum of the row's alignmentX values.
            rowData.maxWeight += stretch;
            rowData.width += size.width;
            rowData.height += size.height;
            rowData.maxWidth = rowData.maxWidth > size.width ? rowData.maxWidth : size.width;
            rowData.maxHeight = rowData.maxHeight > size.height ? rowData.maxHeight : size.height;

            rows.put(row, rowData);
        }

        for (Integer r : rows.keySet()) {
            Row row = rows.get(r);

            // The gap count uses visible children only: each brings one gap, and the one too many
            // goes after the loop. For example, three visible children with hgap 5 add 10 pixels.
            row.width += row.numVisible * hgap;
            row.height += row.numVisible * vgap;
            row.maxWidth += i.left + i.right;
            row.maxHeight += i.bottom + i.top;

            maxWidth = maxWidth > row.maxWidth ? maxWidth : row.maxWidth;
            maxHeight = maxHeight > row.maxHeight ? maxHeight : row.maxHeight;
            height += row.height;
            width += row.width;
        }
        // With a gap, a length above 0 means a visible child, whose gap is the one too many.
        width += i.left + i.right - (width > 0 ? hgap : 0);
        height += i.top + i.bottom - (height > 0 ? vgap : 0);


        return orientation == Orientation.HORIZONTAL
                ? new Dimension(width, maxHeight)
                : new Dimension(maxWidth, height);
    }

    /**
     * The body matches preferredLayoutSize line for line, so both return the same size. A change
     * to the row arithmetic belongs in both methods and in layoutContainer.
     */
    @Override
    public Dimension minimumLayoutSize(Container parent) {

        int width = 0;
        int height = 0;
        int maxWidth = 0;
        int maxHeight = 0;
        Insets i = getInsets(parent);

        PARENT = parent;
        canvas = new Rectangle(i.left, i.top, parent.getWidth() - i.left - i.right,
                parent.getHeight() - i.top - i.bottom);

        HashMap<Integer, Row> rows = new HashMap<>();
        for (Component comp : parent.getComponents()) {
            Integer row = Double.valueOf(Math.floor(comp.getAlignmentY())).intValue();
            if (!rows.containsKey(row)) {
                rows.put(row, new Row());
            }
            Row rowData = rows.get(row);
            float stretch = comp.getAlignmentX();
            Dimension size = comp.isVisible()
                    ? stretch == 0f ? comp.getPreferredSize() : comp.getMinimumSize()
                    : new Dimension(0, 0);

            rowData.numComponents++;
            rowData.numVisible += comp.isVisible() ? 1 : 0;
            rowData.numFixed += stretch == 0f ? 1 : 0;
            rowData.maxWeight += stretch;
            rowData.width += size.width;
            rowData.height += size.height;
            rowData.maxWidth = rowData.maxWidth > size.width ? rowData.maxWidth : size.width;
            rowData.maxHeight = rowData.maxHeight > size.height ? rowData.maxHeight : size.height;

            rows.put(row, rowData);
        }

        for (Integer r : rows.keySet()) {
            Row row = rows.get(r);

            row.width += row.numVisible * hgap;
            row.height += row.numVisible * vgap;
            row.maxWidth += i.left + i.right;
            row.maxHeight += i.bottom + i.top;

            maxWidth = maxWidth > row.maxWidth ? maxWidth : row.maxWidth;
            maxHeight = maxHeight > row.maxHeight ? maxHeight : row.maxHeight;
            height += row.height;
            width += row.width;
        }
        // With a gap, a length above 0 means a visible child, whose gap is the one too many.
        width += i.left + i.right - (width > 0 ? hgap : 0);
        height += i.top + i.bottom - (height > 0 ? vgap : 0);


        return orientation == Orientation.HORIZONTAL
                ? new Dimension(width, maxHeight)
                : new Dimension(maxWidth, height);
    }

    @Override
    public void layoutContainer(Container parent) {
        Insets i = getInsets(parent);

        PARENT = parent;
        canvas = new Rectangle(i.left, i.top, parent.getWidth() - i.left - i.right,
                parent.getHeight() - i.top - i.bottom);
        // Rows are grouped exactly as in the sizing methods.
        HashMap<Integer, Row> rows = new HashMap<>();
        for (Component comp : parent.getComponents()) {
            Integer row = Double.valueOf(Math.floor(comp.getAlignmentY())).intValue();
            if (!rows.containsKey(row)) {
                rows.put(row, new Row());
            }
            Row rowData = rows.get(row);
            float stretch = comp.getAlignmentX();
            Dimension size = comp.isVisible()
                    ? stretch == 0f ? comp.getPreferredSize() : comp.getMinimumSize()
                    : new Dimension(0, 0);

            rowData.numComponents++;
            rowData.numVisible += comp.isVisible() ? 1 : 0;
            rowData.numFixed += stretch == 0f ? 1 : 0;
            rowData.maxWeight += stretch;
            rowData.width += size.width;
            rowData.height += size.height;
            rowData.maxWidth = rowData.maxWidth > size.width ? rowData.maxWidth : size.width;
            rowData.maxHeight = rowData.maxHeight > size.height ? rowData.maxHeight : size.height;

            rows.put(row, rowData);
        }
        float weight = 0;
        int freeSpace = 0;
        int minFixed = 0;

        // This padding multiplies by the number of visible children.
        int numVisible = 0;
        for (Row r : rows.values()) {
            numVisible += r.numVisible;
        }
        int hPadding = orientation == Orientation.HORIZONTAL ? hgap * Math.max(0, numVisible - 1) : 0;
        int vPadding = orientation == Orientation.VERTICAL ? vgap * Math.max(0, numVisible - 1) : 0;
        int maxX = canvas.width - hPadding;
        int maxY = canvas.height - vPadding;
        int x = canvas.x;
        int y = canvas.y;

        // Fixed components claim their preferred size; the rest share by weight.
        for (Component comp : parent.getComponents()) {
            if (comp.isVisible()) {
                float w = comp.getAlignmentX();
                if (w == 0) {
                    minFixed += orientation == Orientation.HORIZONTAL ? comp.getPreferredSize().width : comp
                            .getPreferredSize().height;
                } else {
                    weight += w;
                }
            }
        }

        // Worked numbers: HORIZONTAL, canvas width 300, hgap 10, three children give hPadding 20
        // and maxX 280. A fixed child 80 wide leaves 200. Weights 0.5 and 1.5 give weight 2 and
        // length 100, so the widths are 50 and 150.
        freeSpace = (orientation == Orientation.HORIZONTAL ? maxX : maxY) - minFixed;
        // With no weighted child visible, weight is 0 and the cast clamps the infinite quotient;
        // no child reads length then.
        int length = (int) ((double) freeSpace / weight);

        for (Component comp : parent.getComponents()) {
            if (comp.isVisible()) {
                float w = comp.getAlignmentX();
                int componentWidth = (int) (w == 0.0 ? comp.getPreferredSize().width : w * length);
                int componentHeight = (int) (w == 0.0 ? comp.getPreferredSize().height : w * length);

                int width = orientation == Orientation.HORIZONTAL ? componentWidth : maxX;
                int height = orientation == Orientation.VERTICAL ? componentHeight : maxY;

                // Clipping to canvas keeps a child inside the insets when the sizes overflow.
                comp.setBounds(canvas.intersection(new Rectangle(x, y, width, height)));

                // The position advances only along the flow axis, by the child's size plus one
                // gap.
                x += orientation == Orientation.HORIZONTAL ? componentWidth + hgap : 0;
                y += orientation == Orientation.VERTICAL ? componentHeight + vgap : 0;
            }
        }
    }
}
