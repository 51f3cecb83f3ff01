package toolbox.swing.layout;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import toolbox.swing.ToolBar;

/**
 * Horizontal EbbNFlowLayout for a ToolBar. The toolbar's margin is the layout's insets and
 * follows the toolbar's "margin" property; the toolbar listens to the layout, so each change of
 * the layout revalidates it.
 */
public class ToolBarLayout extends EbbNFlowLayout {

	public ToolBarLayout(final ToolBar toolBar) {
		super(HORIZONTAL, 5, 5, toolBar.getMargin());
		addPropertyChangeListener(toolBar);
		toolBar.addPropertyChangeListener("margin", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				setInsets(toolBar.getMargin());
			}
		});
	}
}
