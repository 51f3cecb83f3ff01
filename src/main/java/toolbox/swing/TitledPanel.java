/*
 * Builds a bordered panel from a header strip and a content panel, which receives the caller's
 * children through getContainerDelegate. The header holds, left to right, a title label, a
 * container for an extra header component and a glyph button. One shared mouse listener on those
 * three toggles the content panel's collapsed state and swaps glyph index and colors on hover, but
 * only while the glyph button is visible. Collapse calls on this panel are forwarded to the
 * content panel, and each setter fires a property change under its own name.
 */
package toolbox.swing;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.LinearGradientPaint;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import toolbox.objects.GlyphObject;
import toolbox.swing.layout.EbbNFlowLayout;
import toolbox.swing.painter.AbstractPainter;
import toolbox.swing.painter.SimpleGradientPainter;

public class TitledPanel extends Panel {

	/**
	 * headerText starts as the label text set in initComponents; setShowCollapseButton(false) then
	 * hides the button, which makes the listener ignore all mouse events by default.
	 */
	public TitledPanel() {
		initComponents();
		headerText = headerLabel.getText();
		mouseListener = new MouseListener() {
			@Override
			public void mousePressed(MouseEvent e) {
			}

			@Override
			public void mouseReleased(MouseEvent e) {
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				if (!collapseButton.isVisible())return;
				// The glyph is chosen from the state before toggling: a collapsed panel gets index
				// 106 and is then expanded, an expanded one gets 105 and is then collapsed.
				collapseButton.getGlyph().setIndex(panel.getCollapsed() ? 106 : 105);
				panel.setCollapsed(!panel.getCollapsed());
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				if (!collapseButton.isVisible())return;
				// A null rollover color falls back to the normal header font color, so hovering
				// then leaves the colors unchanged.
				headerLabel.setForeground(headerRolloverColor == null ? getHeaderFontColor() : headerRolloverColor);
				collapseButton.getGlyph().setIndex(panel.getCollapsed() ? 106 : 105);
				collapseButton.setGlyphColor(headerRolloverColor == null ? getHeaderFontColor() : headerRolloverColor);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				if (!collapseButton.isVisible())return;
				headerLabel.setForeground(getHeaderFontColor());
				// Picks the glyph index opposite to the one mouseEntered picks for the same
				// collapsed state, then repaints the whole panel.
				collapseButton.getGlyph().setIndex(panel.getCollapsed() ? 105 : 106);
				collapseButton.setGlyphColor(getHeaderFontColor());
				TitledPanel.this.repaint();
			}
		};
		container.addMouseListener(mouseListener);
		headerLabel.addMouseListener(mouseListener);
		collapseButton.addMouseListener(mouseListener);
		setShowCollapseButton(false);
	}

	/**
	 * Callers add content here, because this panel's own children are the header and the content
	 * panel.
	 */
	public Container getContainerDelegate() {
		return panel;
	}

	public JComponent getHeaderComponent() {
		return headerComponent;
	}

	/**
	 * Reads the header's preferred height, 22 by default, not its laid-out height.
	 */
	public int getHeaderHeight() {
		return header.getPreferredSize().height;
	}

	public Border getHeaderBorder() {
		return header.getBorder();
	}

	public Font getHeaderFont() {
		return headerLabel.getFont();
	}

	public Color getHeaderFontColor() {
		return headerFontColor;
	}

	public Icon getHeaderIcon() {
		return headerLabel.getIcon();
	}

	public Insets getHeaderInsets() {
		// The cast holds because the label's border is only set to an EmptyBorder, by
		// initComponents and setHeaderInsets.
		return ((EmptyBorder) headerLabel.getBorder()).getBorderInsets();
	}

	public String getHeaderText() {
		return headerText;
	}

	public AbstractPainter getHeaderPainter() {
		return header.getPainter();
	}

	public AbstractPainter getPanelPainter() {
		return panel.getPainter();
	}

	public boolean isForceUpperCaseTitle() {
		return forceUpperCaseTitle;
	}

	public boolean getShowCollapseButton() {
		return showCollapseButton;
	}

	public Color getHeaderRolloverColor() {
		return headerRolloverColor;
	}

	/**
	 * Lays out only the area holding the header component, not the title label or glyph button.
	 */
	public void setHeaderLayout(LayoutManager mgr) {
		container.setLayout(mgr);
	}

	public LayoutManager getHeaderLayout() {
		return container.getLayout();
	}

	/**
	 * Collapse state and factor live in the content panel; these overrides never touch this
	 * panel's own values.
	 */
	@Override
	public void setCollapsed(boolean value) {
		panel.setCollapsed(value);
	}

	@Override
	public void setCollapseFactor(int value) {
		panel.setCollapseFactor(value);
	}

	@Override
	public boolean getCollapsed() {
		return panel.getCollapsed();
	}

	@Override
	public int getCollapseFactor() {
		return panel.getCollapseFactor();
	}

	public void setHeaderRolloverColor(Color value) {
		Color old = headerRolloverColor;
		headerRolloverColor = value;
		firePropertyChange("headerRolloverColor", old, value);
	}

	public void setShowCollapseButton(boolean value) {
		boolean old = showCollapseButton;
		showCollapseButton = value;
		collapseButton.setVisible(showCollapseButton);
		firePropertyChange("showCollapseButton", old, value);
	}

	/**
	 * Removes the previous component, detaches the new one from any other parent so it is not held
	 * twice, then adds it; null only clears the slot, and passing the current component removes
	 * and re-adds it.
	 */
	public void setHeaderComponent(JComponent comp) {
		JComponent old = headerComponent;
		headerComponent = comp;
		if (old != null) {
			container.remove(old);
		}
		if (comp != null) {
			if (headerComponent.getParent() != null)
				headerComponent.getParent().remove(headerComponent);
			container.add(headerComponent);
		}
		firePropertyChange("headerComponent", old, comp);
	}

	public void setForceUpperCaseTitle(boolean value) {
		boolean old = forceUpperCaseTitle;
		forceUpperCaseTitle = value;
		firePropertyChange("forceUpperCaseTitle", old, value);
	}

	/**
	 * Keeps the current panel width as preferred width; on a 300-pixel-wide panel, 30 gives a
	 * preferred size of 300x30.
	 */
	public void setHeaderHeight(int headerHeight) {
		int old = getHeaderHeight();
		header.setPreferredSize(new Dimension(getWidth(), headerHeight));
		firePropertyChange("headerHeight", old, headerHeight);
	}

	public void setHeaderBorder(Border headerBorder) {
		Border old = getHeaderBorder();
		header.setBorder(headerBorder);
		firePropertyChange("headerBorder", old, headerBorder);
	}

	public void setHeaderFont(Font headerFont) {
		Font old = getHeaderFont();
		headerLabel.setFont(headerFont);
		firePropertyChange("headerFont", old, headerFont);
	}

	public void setHeaderFontColor(Color color) {
		Color old = headerFontColor;
		headerFontColor = color;
		headerLabel.setForeground(headerFontColor);
		firePropertyChange("headerFontColor", old, color);
	}

	public void setHeaderIcon(Icon headerIcon) {
		Icon old = getHeaderIcon();
		headerLabel.setIcon(headerIcon);
		firePropertyChange("headerIcon", old, headerIcon);
	}

	public void setHeaderPainter(AbstractPainter headerPainter) {
		AbstractPainter old = getHeaderPainter();
		header.setPainter(headerPainter);
		firePropertyChange("headerPainter", old, headerPainter);
	}

	/**
	 * getHeaderText returns the text as given while the label may show it upper-cased;
	 * forceUpperCaseTitle is read only here, so a change to it applies from the next call.
	 */
	public void setHeaderText(String text) {
		String old = headerText;
		headerText = text;
		headerLabel.setText(forceUpperCaseTitle && headerText != null ? headerText
				.toUpperCase() : headerText);
		firePropertyChange("headerText", old, text);
	}

	/**
	 * getHeaderInsets relies on this border being an EmptyBorder; the header is repainted for the
	 * new padding.
	 */
	public void setHeaderInsets(Insets headerInsets) {
		Insets old = getHeaderInsets();
		headerLabel.setBorder(new EmptyBorder(headerInsets));
		firePropertyChange("headerInsets", old, headerInsets);
		header.repaint();
	}

	public void setPanelPainter(AbstractPainter panelPainter) {
		AbstractPainter old = getPanelPainter();
		panel.setPainter(panelPainter);
		firePropertyChange("panelPainter", old, panelPainter);
	}
	private Color headerFontColor = Color.white;
	private Color headerRolloverColor;
	private MouseListener mouseListener;
	private String headerText;
	private JComponent headerComponent;
	private boolean forceUpperCaseTitle;
	private boolean showCollapseButton;
// <editor-fold defaultstate="collapsed">
	private JLabel headerLabel;

	private void initComponents() {// GEN-BEGIN:initComponents
		defaultHeaderPainter = new SimpleGradientPainter();
		defaultPanelPainter = new SimpleGradientPainter();
		header = new Panel();
		headerLabel = new JLabel();
		container = new Container();
		collapseButton = new GlyphLabel();
		panel = new Panel();

		// Both gradients run from (0,0) to (1,1); the header uses nine stops and the content panel
		// a two-stop light grey fade.
		defaultHeaderPainter
				.setGradient(new LinearGradientPaint(new Point(
						0, 0), new Point(1, 1), new float[] { 0.0F,
						0.06029462F, 0.14478417F, 0.47460604F, 0.48860696F,
						0.48906434F, 0.50331914F, 0.91574585F, 1.0F }, new Color[] {
						new Color(15, 16, 18, 255), new Color(87, 94, 105,
								255), new Color(86, 93, 104, 255),
						new Color(63, 68, 76, 255), new Color(68, 73, 82, 255),
						new Color(45, 48, 54, 255), new Color(0, 0, 0, 255),
						new Color(0, 0, 0, 255), new Color(70, 75, 84, 255) }));
		defaultPanelPainter
				.setGradient(new LinearGradientPaint(new Point(
						0, 0), new Point(1, 1), new float[] { 0.0F,
						1.0F }, new Color[] { new Color(250, 250, 251, 255),
						new Color(206, 206, 207, 255) }));
		setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		setOpaque(false);

		// Zero vertical gap keeps the header flush against the content panel.
		EbbNFlowLayout layout = new EbbNFlowLayout();
		layout.setVgap(0);
		setLayout(layout);

		header.setOpaque(false);
		header.setPainter(defaultHeaderPainter);
		header.setPreferredSize(new Dimension(200, 22));
		header.setAlignmentX(0.0F);

		EbbNFlowLayout header2Layout = new EbbNFlowLayout();
		header2Layout.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		header2Layout.setHgap(0);
		header.setLayout(header2Layout);

		headerLabel.setFont(new Font("Berlin Sans FB Demi", 1, 11));
		headerLabel.setForeground(new Color(255, 255, 255));
		headerLabel.setText("TITLED PANEL");
		headerLabel.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 4));
		header.add(headerLabel);

		EbbNFlowLayout containerLayout = new EbbNFlowLayout();
		containerLayout.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		container.setLayout(containerLayout);
		header.add(container);

		// The glyph starts at index 106, in white to match the header text.
		collapseButton.setGlyph(new GlyphObject(new Font("Wingdings 3", 0, 12),
				106, new Color(255, 255, 255)));
		collapseButton.setGlyphColor(new Color(255, 255, 255));
		collapseButton.setHorizontalAlignment(SwingConstants.RIGHT);
		collapseButton.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));
		header.add(collapseButton);
		add(header);

		panel.setBorder(null);
		panel.setOpaque(false);
		panel.setPainter(defaultPanelPainter);
		panel.setLayout(new EbbNFlowLayout());
		add(panel);
	}// GEN-END:initComponents
	/**
	 * Of these, only the content panel is exposed, through getContainerDelegate.
	 */
	private Panel header;
	private Container container;
	private GlyphLabel collapseButton;
	private Panel panel;
	private SimpleGradientPainter defaultHeaderPainter;
	private SimpleGradientPainter defaultPanelPainter;
}
// </editor-fold>
