/*
 * A word-wrapping JTextArea that shows a grey placeholder label while it is empty, unfocused and
 * editable. The user can drag its right edge, bottom edge or both to change the preferred size of
 * the JScrollPane that holds it. The mouse handlers share state. Entering saves the cursor and
 * finds the scroll pane two parents up. Pressing within 8 pixels of an enabled edge sets _side,
 * dragging resizes the pane from the mouse position, and releasing ends the drag. Drags are
 * ignored until the mouse has entered while the area sits in a JScrollPane's viewport.
 */
package toolbox.swing;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

import toolbox.swing.layout.EbbNFlowLayout;
import toolbox.swing.text.ContextMenu;

/**
 * A text area that can be resized by dragging its right and bottom edges,
 * shows example text while empty, and offers a context menu.
 */
public class ResizableTextArea extends JTextArea {
	
	/**
	 * Plain example text; the label holds an HTML-wrapped copy of it.
	 */
	private String exampleText;
	private boolean useContextMenu = true;
	private boolean resizeVertical;
	private boolean resizeHorizontal;
	
	/**
	 * Reused by append's scroll so each append does not allocate a new rectangle.
	 */
	private Rectangle _rectangle = new Rectangle();
	/**
	 * Cursor saved on mouse entry and put back whenever the pointer is away from the resize edges.
	 */
	private Cursor _lastCursor;
	private JScrollPane _scrollPane;
	private boolean _dragging;
	/**
	 * Set on press and read by drag. A value of 0 means the press was not near an enabled edge, so
	 * the drag does nothing.
	 */
	private int _side;
	
	/**
	 * Creates a new ResizableTextArea.
	 */
	public ResizableTextArea() {
		
		initComponents();
		
		// The area also acts as a container for the placeholder label, which this layout positions
		// over the text.
		setLayout(new EbbNFlowLayout());
		add(exampleLabel);
		
		// Read after initComponents, so it starts with the label's initial text rather than null.
		exampleText = exampleLabel.getText();
	}
	
	/** The text displayed in the background when empty. */
	public String getExampleText() {
		return exampleText;
	}
	
	/** The color of the example text. */
	public Color getExampleTextColor() {
		return exampleLabel.getForeground();
	}
	
	/** The font of the example text. */
	public Font getExampleTextFont() {
		return exampleLabel.getFont();
	}
	
	/** Whether or not we use the default context menu */
	public boolean getUseContextMenu() {
		return useContextMenu;
	}
	
	public boolean getResizeHorizontal() {
		return resizeHorizontal;
	}
	
	public boolean getResizeVertical() {
		return resizeVertical;
	}
	
	public void setResizeHorizontal(boolean value) {
		boolean old = resizeHorizontal;
		resizeHorizontal = value;
		firePropertyChange("resizeHorizontal", old, value);
	}
	
	public void setResizeVertical(boolean value) {
		boolean old = resizeVertical;
		resizeVertical = value;
		firePropertyChange("resizeVertical", old, value);
	}
	
	@Override
	public void setText(String t) {
		String old = getText();
		super.setText(t);
		// Fires a bound "text" change so listeners get both the old and the new value.
		firePropertyChange("text", old, t);
	}
	
	/** The text displayed in the background when empty. */
	public void setExampleText(String text) {
		String old = exampleText;
		exampleText = text;
		// The text is wrapped in HTML so that newlines show as line breaks in the JLabel, with em
		// added when the font is italic. For example, "a\nb" with an italic font becomes
		// "<html><em>a<br>b</em></html>". The text must not be null.
		exampleLabel.setText(exampleLabel.getFont().isItalic()
									? "<html><em>" + text.replaceAll("\n", "<br>") + "</em></html>"
									: "<html>" + text.replaceAll("\n", "<br>") + "</html>");
		firePropertyChange("exampleText", old, text);
	}
	
	/** The color of the example text. */
	public void setExampleTextColor(Color exampleTextColor) {
		Color old = exampleLabel.getForeground();
		exampleLabel.setForeground(exampleTextColor);
		firePropertyChange("exampleTextColor", old, exampleTextColor);
	}
	
	/** The font of the example text. */
	public void setExampleTextFont(Font exampleTextFont) {
		Font old = exampleLabel.getFont();
		exampleLabel.setFont(exampleTextFont);
		// The label is wrapped again because the new font may have changed whether em is needed.
		exampleLabel.setText(exampleLabel.getFont().isItalic()
						? "<html><em>" + exampleText.replaceAll("\n", "<br>") + "</em></html>"
						: "<html>" + exampleText.replaceAll("\n", "<br>") + "</html>");
		firePropertyChange("exampleTextFont", old, exampleTextFont);
	}
	
	/** Whether or not we use the default context menu, or if we should instead
	 * use the JPopupMenu returned by calling the superclass implemenation of
	 * <code>getComponentPopupMenu()</code>.
	 */
	public void setUseContextMenu(boolean value) {
		boolean old = useContextMenu;
		useContextMenu = value;
		firePropertyChange("useContextMenu", old, useContextMenu);
	}
	
	@Override
	public JPopupMenu getComponentPopupMenu() {
		// While useContextMenu is true, the ContextMenu is returned and any menu set with
		// setComponentPopupMenu is ignored.
		return (useContextMenu ? contextMenu : super.getComponentPopupMenu());
	}
	
	@Override
	public void append(String str) {
		super.append(str);
		
		// The SwingWorker does no background work. It only defers done(), which runs later on the
		// event dispatch thread, so the scroll happens after this call returns.
		if (getParent() instanceof JViewport && getAutoscrolls())
		new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() throws Exception {
				return null;
			}
			
			@Override
			protected void done() {
				JViewport viewport = (JViewport) getParent();
				// The rectangle covers the bottom viewport-sized slice of the area. For example,
				// an area 500 pixels tall in a 200-pixel viewport gives y = 300, covering 300 to
				// 500.
				_rectangle.setBounds(0, getHeight() - viewport.getHeight(), viewport.getWidth(), viewport.getHeight());
				viewport.scrollRectToVisible(_rectangle);
			}
		}.execute();
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Visibility is decided at each paint, so focus, editability and contents are checked
		// every time the area is drawn.
		exampleLabel.setVisible(!hasFocus() && isEditable() && (getText() == null || getText().isEmpty()));
	}
	
	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">
	private void initComponents() {
		exampleLabel = new JLabel();
		contextMenu = new ContextMenu();

		exampleLabel.setFont(new Font("Tahoma", Font.ITALIC, 11));
		exampleLabel.setForeground(new Color(153, 153, 153));
		exampleLabel.setText("Example:");
		exampleLabel.setVerticalAlignment(SwingConstants.TOP);
		exampleLabel.setAlignmentX(0.5F);

		setLineWrap(true);
		setTabSize(4);
		setWrapStyleWord(true);
		// These adapters route events to the form* handlers, which share the drag state.
		addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseEntered(java.awt.event.MouseEvent evt) {
				formMouseEntered(evt);
			}
			public void mouseExited(java.awt.event.MouseEvent evt) {
				formMouseExited(evt);
			}
			public void mousePressed(java.awt.event.MouseEvent evt) {
				formMousePressed(evt);
			}
			public void mouseReleased(java.awt.event.MouseEvent evt) {
				formMouseReleased(evt);
			}
		});
		addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
			public void mouseDragged(java.awt.event.MouseEvent evt) {
				formMouseDragged(evt);
			}
			public void mouseMoved(java.awt.event.MouseEvent evt) {
				formMouseMoved(evt);
			}
		});

	}
	
	private void formMouseDragged(java.awt.event.MouseEvent evt) {
		if (_side == 0 || _scrollPane == null)
			return;
		System.err.println("dragged");
		
		_dragging = true;
		
		// Starting from the current preferred size keeps the axis that is not being dragged
		// unchanged.
		Dimension newSize = new Dimension(_scrollPane.getPreferredSize());
		
		// _side: 1 = right edge, 2 = bottom edge, 3 = bottom-right corner
		int X = newSize.width;
		int Y = newSize.height;
		switch (_side) {
			case 1:
				// The new width is the mouse x minus 8, clamped to the pane's minimum and maximum.
				// The x is measured in this area's coordinates, so x = 300 gives 292 if that lies
				// within the bounds.
				X = Math.max(_scrollPane.getMinimumSize().width, Math.min(_scrollPane.getMaximumSize().width, evt.getX() - 8));
				break;
			case 2:
				Y = Math.max(_scrollPane.getMinimumSize().height, Math.min(_scrollPane.getMaximumSize().height, evt.getY() - 8));
				break;
			case 3:
				X = Math.max(_scrollPane.getMinimumSize().width, Math.min(_scrollPane.getMaximumSize().width, evt.getX() - 8));
				Y = Math.max(_scrollPane.getMinimumSize().height, Math.min(_scrollPane.getMaximumSize().height, evt.getY() - 8));
				break;
		}
		
		newSize.setSize(X, Y);
		_scrollPane.setPreferredSize(newSize);
		
		// doLayout applies the new preferred size to the parent right away, and revalidate queues
		// layout for the rest of the hierarchy.
		if (_scrollPane.getParent() != null) {
			_scrollPane.getParent().doLayout();
			_scrollPane.revalidate();
		}
	}
	
	private void formMouseMoved(java.awt.event.MouseEvent evt) {
		if (_dragging)
			return;
		
		int side = 0;
		// An edge counts when the pointer is in its last 8 pixels: with a width of 200, x from 193
		// to 199 adds 1. A bottom hit adds 2, so 3 means the corner.
		side += (resizeHorizontal && evt.getX() > getSize().width - 8 ? 1 : 0);
		side += (resizeVertical && evt.getY() > getSize().height - 8 ? 2 : 0);
		
		System.err.println("moved!");
		
		// Case 0 restores the cursor saved on entry.
		switch (side) {
			case 0:
				setCursor(_lastCursor);
				break;
			case 1:
				setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
				break;
			case 2:
				setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
				break;
			case 3:
				setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
				break;
		}
	}
	
	private void formMousePressed(java.awt.event.MouseEvent evt) {
		_side = 0;
		// The edge is fixed at press time, so the drag keeps resizing that edge even after the
		// pointer leaves the margin.
		_side += (resizeHorizontal && evt.getX() > getSize().width - 8 ? 1 : 0);
		_side += (resizeVertical && evt.getY() > getSize().height - 8 ? 2 : 0);
	}
	
	private void formMouseReleased(java.awt.event.MouseEvent evt) {
		System.err.println("released");
		_dragging = false;
		_side = 0;
		setCursor(_lastCursor);
	}
	
	private void formMouseExited(java.awt.event.MouseEvent evt) {
		// While dragging, the resize cursor stays even after the pointer leaves the area.
		if (!_dragging) {
			System.err.println("exited: " + _side);
			setCursor(_lastCursor);
		}
	}
	
	private void formMouseEntered(java.awt.event.MouseEvent evt) {
		// The scroll pane is looked up as the grandparent, the viewport's parent. It stays null
		// when there is no such pane.
		_lastCursor = getCursor();
		if (getParent() != null && getParent().getParent() instanceof JScrollPane)
			_scrollPane = (JScrollPane) getParent().getParent();
	}
	// </editor-fold>
	
	// <editor-fold defaultstate="collapsed" desc=" Generated Fields ">
	private ContextMenu contextMenu;
	private JLabel exampleLabel;
	// </editor-fold>
	
}
