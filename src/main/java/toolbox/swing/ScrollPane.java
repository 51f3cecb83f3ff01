/*
 * A JScrollPane that adds bean properties for the four corner components, getters for the row and
 * column header views, and a scrollToEnd helper. It also keeps the viewport's opacity and
 * background in step with the pane's own, both when they change and when a new viewport is set.
 */
package toolbox.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

public class ScrollPane extends JScrollPane {
	
	/**
	 * Each array is read in groups of three: a display name, an Integer value and the Java source
	 * text for that choice.
	 */
	public static Object[] HScrollbarEnumValues =
	{
		"ALWAYS", new Integer(32), "JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS",
		"AS_NEEDED", new Integer(30), "JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED",
		"NEVER", new Integer(31), "JScrollPane.HORIZONTAL_SCROLLBAR_NEVER"
	};
	public static Object[] VScrollbarEnumValues =
	{
		"ALWAYS", new Integer(22), "JScrollPane.VERTICAL_SCROLLBAR_ALWAYS",
		"AS_NEEDED", new Integer(20), "JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED",
		"NEVER", new Integer(21), "JScrollPane.VERTICAL_SCROLLBAR_NEVER"
	};
	
	/**
	 * These fields mirror what was passed to setCorner, so the getters can return it and the
	 * change events can report the old value.
	 */
	private Component cornerUpperLeft;
	private Component cornerUpperRight;
	private Component cornerLowerLeft;
	private Component cornerLowerRight;
	private Rectangle rectangle = new Rectangle();
	
	/**
	 * Creates new form ScrollPane
	 */
	public ScrollPane() {
		
		initComponents();
	}
	
	
	public Component getCornerUpperLeft() {
		return cornerUpperLeft;
	}
	
	public Component getCornerUpperRight() {
		return cornerUpperRight;
	}
	
	public Component getCornerLowerLeft() {
		return cornerLowerLeft;
	}
	
	public Component getCornerLowerRight() {
		return cornerLowerRight;
	}
	
	public Component getColumnHeaderView() {
		// Returns null while no column header viewport exists.
		return (columnHeader == null ? null : columnHeader.getView());
	}
	
	public Component getRowHeaderView() {
		return (rowHeader == null ? null : rowHeader.getView());
	}
	
	public void setCornerUpperLeft(Component comp) {
		Component old = cornerUpperLeft;
		this.cornerUpperLeft = comp;
		setCorner(UPPER_LEFT_CORNER, comp);
		firePropertyChange("cornerUpperLeft", old, comp);
	}
	
	public void setCornerUpperRight(Component comp) {
		Component old = cornerUpperRight;
		this.cornerUpperRight = comp;
		setCorner(UPPER_RIGHT_CORNER, comp);
		firePropertyChange("cornerUpperRight", old, comp);
	}
	
	public void setCornerLowerLeft(Component comp) {
		Component old = cornerLowerLeft;
		this.cornerLowerLeft = comp;
		setCorner(LOWER_LEFT_CORNER, comp);
		firePropertyChange("cornerLowerLeft", old, comp);
	}
	
	public void setCornerLowerRight(Component comp) {
		Component old = cornerLowerRight;
		this.cornerLowerRight = comp;
		setCorner(LOWER_RIGHT_CORNER, comp);
		firePropertyChange("cornerLowerRight", old, comp);
	}
	
	/**
	 * Does nothing when there is no viewport or no view.
	 */
	public void scrollToEnd() {
		if (viewport == null || viewport.getView() == null)
			return;
		
		Component comp = viewport.getView();
		// The rectangle selects the bottom viewport-sized slice of the view. For example, a view
		// 800 pixels tall in a 300-pixel viewport gives y = 500.
		rectangle.setBounds(0, comp.getHeight() - viewport.getHeight(), viewport.getWidth(), viewport.getHeight());
		viewport.scrollRectToVisible(rectangle);
	}
	
	@Override
	public void setVisible(boolean flag) {
		boolean old = isVisible();
		super.setVisible(flag);
		// Fires a bound "visible" change with the previous state.
		firePropertyChange("visible", old, flag);
	}
	
	@Override
	public void setBackground(Color bg) {
		super.setBackground(bg);
		// The viewport gets the same colour, so it does not show a different background behind the
		// view.
		if (viewport != null)
			viewport.setBackground(bg);
	}
	
	@Override
	public void setOpaque(boolean isOpaque) {
		super.setOpaque(isOpaque);
		// The viewport's opacity follows the pane's, then the pane repaints to show the change.
		if (getViewport() != null)
			getViewport().setOpaque(isOpaque);
		repaint();
	}
	
	@Override
	public void setViewport(JViewport viewport) {
		super.setViewport(viewport);
		// A replacement viewport takes on the pane's current opacity and background. A null
		// viewport is passed to the superclass unchanged.
		if (viewport != null) {
			viewport.setOpaque(isOpaque());
			viewport.setBackground(getBackground());
		}
	}
	
	
	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">
	private void initComponents() {
	}
	// </editor-fold>
	
}
