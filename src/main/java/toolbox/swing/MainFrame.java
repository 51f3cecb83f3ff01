/*
 * A JFrame that disposes on close, calls InternalFontLoader.registerFonts once when the class is
 * initialized, and positions itself when shown. setLocationRelativeTo only records the component.
 * center later places the frame's preferred size in the middle of that component, or of the screen
 * when there is none. setVisible calls center on the first show, or on every show when
 * alwaysCenterOnShow is set.
 */
package toolbox.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

import toolbox.fonts.InternalFontLoader;

public class MainFrame extends JFrame
{

	static
	{
		InternalFontLoader.registerFonts();
	}

	private Icon icon;
	private Component relativeToComponent;

	private boolean alwaysCenterOnShow;
	private boolean _firstShow = true;

	public MainFrame()
	{
		initComponents();
	}
	
	public Icon getIcon()
	{
		return icon;
	}
	
	
	public Component getlocationRelativeTo()
	{
		return relativeToComponent;
	}
	
	public boolean getAlwaysCenterOnShow()
	{
		return alwaysCenterOnShow;
	}
	
	public void setAlwaysCenterOnShow(boolean value)
	{
		boolean old = alwaysCenterOnShow;
		alwaysCenterOnShow = value;
		firePropertyChange("alwaysCenterOnShow", old, alwaysCenterOnShow);
	}
	
	/**
	 * A non-null icon must be an ImageIcon, because it is cast to supply the frame's icon image.
	 * Passing null only clears the stored field.
	 */
	public void setIcon(Icon i)
	{
		icon = i;
		if (icon != null)
		{
			ImageIcon image = (ImageIcon)icon;
			this.setIconImage(image.getImage());
		}
	}
	
	@Override
	public void setLocationRelativeTo(Component c)
	{
		Component old = relativeToComponent;
		relativeToComponent = c;
		firePropertyChange("relativeToComponent", old, c);
	}
	
	@Override
	public void setResizable(boolean resizable)
	{
		boolean old = this.isResizable();
		super.setResizable(resizable);
		firePropertyChange("resizable", old, resizable);
	}
	
	@Override
	public void setVisible(boolean visible)
	{
		boolean old = this.isVisible();
		// A frame that was never sized gets its preferred size before it is centered and packed.
		if (getSize().equals(new Dimension(0, 0)) && getPreferredSize() != null)
			setSize(getPreferredSize());

		if (visible && (_firstShow || alwaysCenterOnShow))
		{
			_firstShow = false;
			center();
		}
		// pack runs on both show and hide, after center has already used the preferred size.
		pack();
		super.setVisible(visible);
		firePropertyChange("visible", old, visible);
	}

	@Override
	public void setGlassPane(Component glassPane)
	{
		super.setGlassPane(glassPane);
		// Every new glass pane starts hidden.
		glassPane.setVisible(false);
	}

	public void center()
	{
		// The component must be showing for getLocationOnScreen. For example, a 1920x1080 screen
		// and an 800x600 frame give x=560 and y=240. A frame larger than the area on an axis is
		// placed at the offset on that axis.
		Point offset = relativeToComponent == null ? new Point(0, 0) : relativeToComponent.getLocationOnScreen();
		Dimension invokerSize = relativeToComponent == null ? getToolkit().getScreenSize() : relativeToComponent.getSize();
		Dimension size = getPreferredSize();

		int x = invokerSize.width > size.width ? ((invokerSize.width - size.width) / 2) + offset.x : offset.x;
		int y = invokerSize.height > size.height ? ((invokerSize.height - size.height) / 2) + offset.y : offset.y;
		setLocation(x, y);
		requestFocus();
	}

	private void initComponents()
	{
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	}
}
