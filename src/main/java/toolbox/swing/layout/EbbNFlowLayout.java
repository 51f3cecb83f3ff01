/*
 * Lays out a container's visible children in a single line, horizontal or vertical, giving
 * children whose alignmentX is 0 their preferred length and dividing what remains among the others
 * in proportion to their alignmentX. Every visible child spans the full cross size of the area
 * inside the combined insets. The sizing methods add up child sizes plus gaps between visible
 * children, while minimumLayoutSize and layoutContainer also record that inner area in canvas.
 * Setters notify listeners registered here, and no per-child state is kept, since each call reads
 * the parent's children afresh.
 */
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

/**
 * A java.awt.FlowLayout like layout which sizes children components with an
 * alignmentX value of 0 to their preferredSize. Children with any other
 * alignmentX value divide up the remaining space amongst themselves, using
 * their alignmentX value as a weight.
 * <p/>
 * The layout flows components left to right or top to bottom, according to the
 * value (<code>Orientation.HORIZONTAL or VERTICAL</code>) of
 * <code>orientation</code> (<code>VERTICAL</code> by default). In the
 * cross direction every component takes the full available space.
 * <p/>
 * <code>Insets</code> are added to the parent's insets to define the effective
 * layout space. Gaps (hgap and vgap) define the amount of space between the
 * components. All values are in <b>pixels</b>.
 */
public class EbbNFlowLayout implements Serializable, LayoutManager {

	public static enum Orientation {
		HORIZONTAL, VERTICAL;
	}

	/**
	 * Aliases of the enum constants so callers can write EbbNFlowLayout.VERTICAL directly.
	 */
	public static final Orientation VERTICAL = Orientation.VERTICAL;
	public static final Orientation HORIZONTAL = Orientation.HORIZONTAL;

	private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
	private Orientation orientation = VERTICAL;
	private int vgap;
	private int hgap;
	private Insets insets;
	/**
	 * Inner area of the parent, recorded by minimumLayoutSize and layoutContainer; it stays null
	 * until one of them has run.
	 */
	private Rectangle canvas;

	public EbbNFlowLayout() {
		this(Orientation.VERTICAL, 5, 5);
	}

	/**
	 * Arguments take the vertical gap first, then the horizontal one, with zero extra insets.
	 */
	public EbbNFlowLayout(Orientation o, int v, int h) {
		this(o, v, h, new Insets(0, 0, 0, 0));
	}

	public EbbNFlowLayout(Orientation o, int v, int h, Insets i) {
		this.orientation = o;
		this.vgap = v;
		this.hgap = h;
		this.insets = i;
	}

	public Rectangle getCanvas() {
		return canvas;
	}

	public Orientation getOrientation() {
		return orientation;
	}

	public Insets getInsets() {
		return insets;
	}

	public int getVgap() {
		return vgap;
	}

	public int getHgap() {
		return hgap;
	}

	/**
	 * Builds a new Insets on each call by adding this layout's insets to the parent's side by
	 * side, so layout insets of 2 and parent insets of 3 give 5 on every side.
	 */
	public Insets getInsets(Container parent) {
		Insets i = parent.getInsets();
		return new Insets(insets.top + i.top, insets.left + i.left,
				insets.bottom + i.bottom, insets.right + i.right);
	}

	/**
	 * PropertyChangeSupport fires only when old and new values differ; listeners hear of the
	 * change, but the layout does not revalidate the parent itself.
	 */
	public void setOrientation(Orientation value) {
		Orientation oldValue = orientation;
		orientation = value;
		pcs.firePropertyChange("orientation", oldValue, orientation);
	}

	public void setInsets(Insets value) {
		Insets oldValue = insets;
		insets = value;
		pcs.firePropertyChange("insets", oldValue, insets);
	}

	public void setHgap(int value) {
		int oldValue = hgap;
		hgap = value;
		pcs.firePropertyChange("hgap", oldValue, hgap);
	}

	public void setVgap(int value) {
		int oldValue = vgap;
		vgap = value;
		pcs.firePropertyChange("vgap", oldValue, vgap);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		pcs.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		pcs.removePropertyChangeListener(listener);
	}

	/**
	 * Nothing is recorded here because every sizing and layout method reads the parent's children
	 * directly.
	 */
	@Override
	public void addLayoutComponent(String name, Component comp) {
	}

	@Override
	public void removeLayoutComponent(Component comp) {
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		Insets i = getInsets(parent);
		int visibleComps = 0;
		for (Component comp : parent.getComponents()) {
			visibleComps += comp.isVisible() ? 1 : 0;
		}

		int maxWidth = 0;
		int maxHeight = 0;

		// Gaps count only visible children, and Math.max keeps zero visible children from
		// producing a negative gap total.
		int width = (i.left + i.right + Math.max(0, ((visibleComps - 1) * hgap)));
		int height = (i.bottom + i.top + Math.max(0, ((visibleComps - 1) * vgap)));

		for (Component comp : parent.getComponents()) {
			// Hidden children, and those reporting no preferred size, count as 0 by 0, so they add
			// nothing to the sums or maximums.
			Dimension preferred = comp.isVisible()
					&& comp.getPreferredSize() != null ? comp
					.getPreferredSize() : new Dimension(0, 0);

			maxWidth = maxWidth > preferred.width ? maxWidth : preferred.width;
			maxHeight = maxHeight > preferred.height ? maxHeight : preferred.height;

			width += preferred.width;
			height += preferred.height;
		}

		maxWidth += i.left + i.right;
		maxHeight += i.bottom + i.top;

		// Along the flow the summed lengths are used, across it the largest child plus insets; for
		// example, vertical with visible heights 20, 30 and 40, vgap 5 and no insets gives height
		// 100.
		return orientation == HORIZONTAL ? new Dimension(width, maxHeight)
				: new Dimension(maxWidth, height);
	}

	/**
	 * Also records canvas from the parent's current size. Gaps here are counted only between
	 * visible children.
	 */
	@Override
	public Dimension minimumLayoutSize(Container parent) {
		Insets i = getInsets(parent);
		canvas = new Rectangle(i.left, i.top, parent.getWidth() - i.left
				- i.right, parent.getHeight() - i.top - i.bottom);

		int visibleComps = 0;
		for (Component comp : parent.getComponents()) {
			visibleComps += comp.isVisible() ? 1 : 0;
		}

		int minWidth = 0;
		int minHeight = 0;

		int width = i.left + i.right
				+ Math.max(0, ((visibleComps - 1) * hgap));
		int height = i.bottom + i.top
				+ Math.max(0, ((visibleComps - 1) * vgap));

		for (Component comp : parent.getComponents()) {
			// Hidden children count as 0 by 0 here too, adding nothing to the sums or maximums.
			Dimension minimum = comp.isVisible() ? comp.getMinimumSize()
					: new Dimension(0, 0);

			minWidth = minWidth > minimum.width ? minWidth : minimum.width;
			minHeight = minHeight > minimum.height ? minHeight : minimum.height;

			width += minimum.width;
			height += minimum.height;
		}

		minWidth += i.left + i.right;
		minHeight += i.bottom + i.top;

		return orientation == HORIZONTAL ? new Dimension(width, minHeight)
				: new Dimension(minWidth, height);
	}

	@Override
	public void layoutContainer(Container parent) {
		Insets pInsets = getInsets(parent);
		canvas = new Rectangle(pInsets.left, pInsets.top, parent.getWidth()
				- pInsets.left - pInsets.right, parent.getHeight()
				- pInsets.top - pInsets.bottom);

		float weight = 0;
		int minFixed = 0;
		int numVisible = 0;

		// Fixed components claim their preferred size; the rest share by weight.
		for (Component comp : parent.getComponents()) {
			if (comp.isVisible()) {
				numVisible++;
				float p = comp.getAlignmentX();
				if (p == 0) {
					minFixed += orientation == HORIZONTAL ? comp
							.getPreferredSize().width : comp.getPreferredSize().height;
				} else {
					weight += p;
				}
			}
		}

		// Gap space is taken only along the flow; across it the padding is 0, so maxX or maxY is
		// the full canvas size in that direction.
		int hPadding = orientation == HORIZONTAL ? hgap * (numVisible - 1) : 0;
		int vPadding = orientation == VERTICAL ? vgap * (numVisible - 1) : 0;
		int maxX = canvas.width - hPadding;
		int maxY = canvas.height - vPadding;
		int x = canvas.x;
		int y = canvas.y;

		int freeSpace = (orientation == HORIZONTAL ? maxX : maxY) - minFixed;
		// Pixels per unit of weight: horizontal, canvas width 300, hgap 5 and three visible
		// children, one fixed at 90 and two weighted 1 and 3, give maxX 290, freeSpace 200 and
		// length 50, so widths 90, 50 and 150. With no weighted child the quotient is never read.
		int length = (int) ((double) freeSpace / weight);

		int N = parent.getComponentCount();
		for (int i = 0; i < N; i++) {
			Component comp = parent.getComponent(i);
			if (comp.isVisible()) {
				float p = comp.getAlignmentX();
				// The int cast truncates, so pixels lost to rounding remain empty at the end of
				// the line.
				int componentWidth = (int) (p == 0.0 ? comp.getPreferredSize().width
						: p * length);
				int componentHeight = (int) (p == 0.0 ? comp.getPreferredSize().height
						: p * length);

				int width = orientation == HORIZONTAL ? componentWidth : maxX;
				int height = orientation == VERTICAL ? componentHeight : maxY;

				// Intersecting with canvas clips any child that would run past the inner area,
				// such as a fixed child larger than the space left.
				comp.setBounds(canvas.intersection(new Rectangle(x, y, width,
						height)));
				// The cursor moves only along the flow, adding one gap after each visible child;
				// hidden children take neither space nor a gap.
				x += orientation == HORIZONTAL ? componentWidth + hgap : 0;
				y += orientation == VERTICAL ? componentHeight + vgap : 0;
			}
		}
	}
}
