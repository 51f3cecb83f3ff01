package toolbox.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.RepaintManager;
import javax.swing.SwingWorker;
import javax.swing.Timer;

import toolbox.swing.layout.EbbNFlowLayout;
import toolbox.swing.painter.AbstractPainter;

/**
 * An extension of JPanel that allows an AbstractPainter to be attached to a panel.
 * The painter will be responsible for painting this panel, with the panel
 * left to do only structural work.
 */
public class Panel extends JPanel implements PropertyChangeListener
{

	/**
	 * Invalidates the parent and queues it with the RepaintManager so its layout picks up the new
	 * preferred size on each tick.
	 */
	private class ValidateThread extends SwingWorker<Void, Void>
	{

		@Override
		protected synchronized Void doInBackground() throws Exception
		{
			return null;
		}

		@Override
		protected void done()
		{
			getParent().invalidate();
			RepaintManager.currentManager(getParent()).addInvalidComponent((JComponent) getParent());
		}
	}

	private class AnimationMonitor implements ActionListener
	{

		public void actionPerformed(ActionEvent e)
		{
			synchronized ("Animatiom")
			{
				// Animate size while collapsed/expanding
				_height = _height + _deltaH;

				// Update size or end animation if complete
				if (_height > 0 && _height < _originalHeight)
				{
					transientSize = new Dimension(_width, (int)_height);
				} else
				{
					transientSize = new Dimension(_width, collapsed ? 0 : _originalHeight);
					timer.stop();
				}

				// Tell the parent to revalidate our size
				new ValidateThread().execute();

			}

		}
	}

	private AbstractPainter painter;
	private Timer timer;
	private boolean collapsed;
	private int collapseFactor = 10;
	private double _deltaH;
	private double _height;
	private int _width;
	private int _originalHeight;
	
	private Dimension transientSize;
	private Dimension collapsedSize;
	private boolean optimizedDrawingEnabled = true;


	public Panel()
	{
		initComponents();
		// The timer ticks every 10 ms, and coalescing drops queued ticks when the animation falls
		// behind.
		timer = new Timer(10, new AnimationMonitor());
		timer.setCoalesce(true);
	}

	public AbstractPainter getPainter()
	{
		return painter;
	}

	public boolean getCollapsed()
	{
		return collapsed;
	}

	public int getCollapseFactor()
	{
		return collapseFactor;
	}
	
	@Override
	public Dimension getPreferredSize()
	{
		// While animating the transient size is reported, after a finished collapse a height of 0,
		// and otherwise the normal preferred size.
		return (timer != null && timer.isRunning() && transientSize != null) ? transientSize : ((!timer.isRunning() && collapsed) ? collapsedSize : super.getPreferredSize());
	}
	
	@Override
	public boolean isOptimizedDrawingEnabled() { 
		return optimizedDrawingEnabled; 
	}
	
	// Sets the value reported by isOptimizedDrawingEnabled().
	public void setOptimizedDrawingEnabled(boolean value) {
		boolean old = optimizedDrawingEnabled;
		optimizedDrawingEnabled = value;
		firePropertyChange("optimizedDrawingEnabled", old, optimizedDrawingEnabled);
	}
	
	/**
	 * Set the number of frames (10msec) during collapse animation
	 *
	 * @param value Number of frames in transition
	 */
	public void setCollapseFactor(int value)
	{
		int old = collapseFactor;
		collapseFactor = value;
		firePropertyChange("collapseFactor", old, collapseFactor);
	}

	/**
	 * Set the transitional collapsed state of the panel to either true for
	 * collapsed or false for uncollapsed
	 *
	 * @param value
	 */
	public void setCollapsed(boolean value)
	{
		boolean old = collapsed;
		collapsed = value;
		if (timer.isRunning())
		{
			// Collapsing again mid-animation reverses the direction from the current height
			// instead of restarting.
			_deltaH = -_deltaH;
		} else
		{
			if (collapsed)
			{
				// Remembers the height before collapsing so that expanding returns to it.
				_originalHeight = getHeight();
				collapsedSize = new Dimension(getWidth(), 0);
			}
			// A panel never laid out falls back to its layout's preferred height.
			if (_originalHeight == 0)
				_originalHeight = getLayout().preferredLayoutSize(this).height;
			_width = getWidth();
			_height = getHeight();
			// For example, a height of 200 with a factor of 10 gives steps of 20 every 10 ms. A
			// factor of 0 gives an infinite step, so the animation ends on the first tick.
			_deltaH = (double) _originalHeight / collapseFactor * (collapsed ? -1 : 1);
			timer.start();
		}
		firePropertyChange("collapsed", old, collapsed);
	}

	/**
	 * Assign an AbstractPainter to paint to the Panel
	 * @param p 
	 */
	public void setPainter(AbstractPainter p)
	{
		AbstractPainter old = painter;
		// Detaches from the old painter so it no longer triggers repaints here.
		if (painter != null)
			painter.removePropertyChangeListener(this);
		painter = p;
		if (painter != null)
			painter.addPropertyChangeListener(this);
		firePropertyChange("painter", old, painter);
	}

	/**
	 * Assign a layout to the Panel. A PropertyChangeListener will be 
	 * attached to the layout so that changes in property values can be done in real time.
	 */
	@Override
	public void setLayout(LayoutManager mgr)
	{
		// The listener moves from the old EbbNFlowLayout to the new one, so only the current
		// layout's changes revalidate the panel.
		if (getLayout() instanceof EbbNFlowLayout)
			((EbbNFlowLayout) getLayout()).removePropertyChangeListener(this);
		if (mgr instanceof EbbNFlowLayout)
			((EbbNFlowLayout) mgr).addPropertyChangeListener(this);

		super.setLayout(mgr);
	}

	/**
	 * Enable/Disable all components contained within panel
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		// Only direct children are changed here; nested Panels pass the change on through this
		// same override.
		for (Component comp : getComponents())
		{
			comp.setEnabled(enabled);
		}
		super.setEnabled(enabled);
	}

	/**
	 *
	 * Set the opacity of the panel by using the alpha value of the color
	 * composite.This is different than the Swing method of setOpaque() which
	 * has no effect on the transparency of the panel. I have treated alpha=0 as
	 * a value for transparent, while alpha=255 is treated as non-transparent.
	 *
	 * @param isOpaque
	 */
	@Override
	public void setOpaque(boolean isOpaque)
	{
		Color bg = getBackground();
		// Opacity is stored as the background alpha, 255 or 0. isOpaque reads that alpha, so a
		// background with alpha 128 reports not opaque.
		super.setOpaque(isOpaque);
		if (bg != null)
			setBackground(new Color(bg.getRed(), bg.getGreen(), bg.getBlue(), isOpaque ? 255 : 0));

	}

	/**
	 * A Panel will be considered opaque if the alpha-value of the background
	 * color is 255. If the alpha value of the background color is less than
	 * 255, then isOpaque returns false.
	 */
	@Override
	public boolean isOpaque()
	{
		Color bg = getBackground();
		return bg == null ? super.isOpaque() : bg.getAlpha() == 255;
	}

	/**
	 * Paint the Panel and then pass the Graphics to AbstractPainter if it is
	 * attached.
	 *
	 * @param g
	 */
	@Override
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		if (!isOpaque() && getBackground() != null && getBackground().getAlpha() != 255)
		{
			Insets insets = getInsets();
			int w = getWidth() - insets.left - insets.right;
			int h = getHeight() - insets.top - insets.bottom;
			Graphics2D g2 = (Graphics2D) g;
			// A gradient with the same colour at both ends acts as a solid fill that keeps the
			// background's alpha.
			g2.setPaint(new GradientPaint(0, 0, getBackground(), getWidth(), 0, getBackground()));
			g2.fillRect(insets.left, insets.top, w, h);
		}

		// The painter is skipped at zero size, such as when fully collapsed.
		if (painter != null && getWidth() > 0 && getHeight() > 0)
		{
			painter.paint(this, g);
		}
	}

	/**
	 * A property changed. If it was the layout adjusting properties, revalidate. If the painter's 
	 * properties changed, then repaint.
	 * @param evt 
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		if (evt.getSource() instanceof toolbox.swing.layout.EbbNFlowLayout)
		{
			revalidate();
		} else if (evt.getSource() == painter)
		{
			repaint();
		}
	}

	private void initComponents()
	{
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 298, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 224, Short.MAX_VALUE)
		);
	}
}
