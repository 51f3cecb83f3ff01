/*
 * Adds two overlaid children to a text field, placed in one shared GridBagLayout cell: a grey hint
 * label and an optional 16-pixel clear button at the right edge. paintComponent recomputes both
 * visibilities on every paint, so the setters only change state and the next repaint shows it. The
 * clear button empties the text and takes focus. Mouse movement switches the cursor over the
 * button area, and each setter fires a property change under its property's name.
 */
package toolbox.swing;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

import toolbox.swing.text.ContextMenu;

public class TextField extends JTextField {
	/**
	 * initComponents must run first because setShowClearButton and the add calls use the label and
	 * button it creates; starting with the button off sets the right margin to 0.
	 */
	public TextField() {
		initComponents();
		setShowClearButton(false);
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints(0, 0, 1, 1, 1, 0,
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0);
		// The hint label fills the cell so it spans the text area, while the button keeps its own
		// size anchored east; the -21 right inset extends the button's cell into the right margin
		// that setShowClearButton reserves.
		GridBagConstraints b = new GridBagConstraints(0, 0, 1, 1, 1, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, -21), 0, 0);

		add(exampleLabel, c);
		add(button, b);
	}

	public boolean isShowClearButton() {
		return showClearButton;
	}

	public boolean isUseContextMenu() {
		return useContextMenu;
	}

	public boolean isUseContextIcons() {
		return useContextIcons;
	}

	public String getExampleText() {
		return exampleLabel.getText();
	}

	public Color getExampleTextColor() {
		return exampleLabel.getForeground();
	}

	public Font getExampleTextFont() {
		return exampleLabel.getFont();
	}

	@Override
	public JPopupMenu getComponentPopupMenu() {
		// When the flag is false this falls back to the menu set through setComponentPopupMenu,
		// which initComponents also sets to contextMenu, so turning the flag off changes the
		// result only once another popup menu is set.
		return useContextMenu ? contextMenu : super.getComponentPopupMenu();
	}

	public void setUseContextMenu(boolean value) {
		boolean old = this.useContextMenu;
		this.useContextMenu = value;
		firePropertyChange("useContextMenu", old, value);
	}

	public void setUseContextIcons(boolean value) {
		boolean old = this.useContextIcons;
		this.useContextIcons = value;
		firePropertyChange("useContextIcons", old, value);
	}

	public void setExampleText(String value) {
		String old = exampleLabel.getText();
		exampleLabel.setText(value);
		firePropertyChange("exampleText", old, value);
	}

	public void setExampleTextColor(Color value) {
		Color old = exampleLabel.getForeground();
		exampleLabel.setForeground(value);
		firePropertyChange("exampleTextColor", old, value);
	}

	public void setExampleTextFont(Font value) {
		Font old = exampleLabel.getFont();
		exampleLabel.setFont(value);
		firePropertyChange("exampleTextFont", old, value);
	}

	/**
	 * Reserves 20 pixels of right margin for the 16-pixel button when shown and none when hidden,
	 * keeping the other sides, so typed text stops short of the button.
	 */
	public void setShowClearButton(boolean value) {
		boolean old = showClearButton;
		showClearButton = value;
		Insets i = getMargin();
		setMargin(new Insets(i.top, i.left, i.bottom, showClearButton ? 20 : 0));
		firePropertyChange("showClearButton", old, value);
	}

	/**
	 * Paints the field and shows the example text while the field is empty and
	 * unfocused, and the clear button while it holds text.
	 * 
	 * @param g
	 *            the <code>Graphics</code> object to paint with
	 */
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		// Focus or any text hides the hint; the button appears only when enabled and the field
		// holds text.
		exampleLabel.setVisible(!hasFocus()
				&& (getText() == null || getText().isEmpty()));
		button.setVisible(showClearButton && !getText().isEmpty());
	}
// <editor-fold defaultstate="collapsed">
	protected ComboButton button;

	private boolean showClearButton;

	private void initComponents() {// GEN-BEGIN:initComponents
		exampleLabel = new JLabel();
		button = new ComboButton();
		contextMenu = new ContextMenu();

		exampleLabel.setFont(new Font("Tahoma", 2, 11));
		exampleLabel.setForeground(new Color(153, 153, 153));
		exampleLabel.setText("Example");
		exampleLabel.setAlignmentX(0.5F);

		button.setIcon(new ImageIcon(
				getClass().getResource("/toolbox/swing/resources/x3.png")));
		button.setIconTextGap(0);
		button.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		button.setBackgroundA(new Color(153, 153, 153));
		button.setForegroundA(new Color(0, 15, 94));
		button.setCornerSize(6);
		// Not focusable, so clicking the button leaves focus with the text field.
		button.setFocusable(false);
		button.setInsets(new Insets(0, 0, 0, 0));
		button.setMaximumSize(new Dimension(16, 16));
		button.setMinimumSize(new Dimension(16, 16));
		button.setPreferredSize(new Dimension(16, 16));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonActionPerformed(evt);
			}
		});
		setComponentPopupMenu(contextMenu);

		addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseMoved(MouseEvent evt) {
				formMouseMoved(evt);
			}
		});
	}// GEN-END:initComponents

	private void buttonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_buttonActionPerformed
		// Grabbing focus after clearing keeps the hint hidden, since paintComponent shows it only
		// while unfocused.
		setText(null);
		grabFocus();
	}// GEN-LAST:event_buttonActionPerformed

	private void formMouseMoved(MouseEvent evt) {
		// With the button at x=180, a pointer at x=185 gets the arrow cursor and one at x=170 the
		// text cursor; a hidden button always gives the text cursor.
		setCursor(button.isVisible() && evt.getX() >= button.getX() ? BUTTON_CURSOR
				: TEXT_CURSOR);
	}// GEN-LAST:event_formMouseMoved
	public static Cursor TEXT_CURSOR = new Cursor(Cursor.TEXT_CURSOR);
	public static Cursor BUTTON_CURSOR = new Cursor(Cursor.DEFAULT_CURSOR);

	/**
	 * Entries come in triples of name, integer constant and qualified constant name, e.g. RIGHT,
	 * 4, javax.swing.JTextField.RIGHT.
	 */
	public static final Object[] AlignmentEnumValues = { "TRAILING", 11,
			"javax.swing.JTextField.TRAILING", "RIGHT", 4,
			"javax.swing.JTextField.RIGHT", "LEFT", 2,
			"javax.swing.JTextField.LEFT", "LEADING", 10,
			"javax.swing.JTextField.LEADING", "CENTER", 0,
			"javax.swing.JTextField.CENTER" };
	protected ContextMenu contextMenu;
	protected JLabel exampleLabel;
	private boolean useContextMenu = true;
	private boolean useContextIcons;
// </editor-fold>
}
