/*
 * A JLabel that can draw its contents a quarter turn up or down, and can fill its text from a
 * value through a String.format pattern. It listens to its own property changes and repaints on
 * each. For vertical directions getPreferredSize swaps width and height. During painting the
 * needsRotate flag makes getSize, getWidth and getHeight report swapped sizes, so the superclass
 * lays the text out as if horizontal into a rotated Graphics.
 */
package toolbox.swing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;

public class Label extends JLabel implements PropertyChangeListener
{

	private Direction direction = Direction.HORIZONTAL;
	private boolean needsRotate;
	private String formatter;
	private Object value;

	public static enum Direction
	{
		HORIZONTAL, VERTICAL_UP, VERTICAL_DOWN
	}

	public Label()
	{
		initComponents();
		addPropertyChangeListener(this);
	}

	public Direction getDirection()
	{
		return direction;
	}
	
	public String getFormatter()
	{
		return formatter;
	}
	
	public Object getValue()
	{
		return value;
	}
	
	/**
	 * Text is rewritten only when the formatter is non-empty and the value non-null. For example,
	 * "%.1f" with 2.56 gives "2.6". A bad pattern is printed to stderr and the old text stays.
	 */
	public void setValue(Object val)
	{
		Object old = value;
		value = val;
		if (formatter != null && !formatter.isEmpty() && value != null)
		{
			try
			{
				setText(String.format(formatter, value));
			}
			catch (Exception ex)
			{
				System.err.println(ex);
			}
		}
		firePropertyChange("value", old, value);
	}

	public void setFormatter(String value)
	{
		String old = formatter;
		formatter = value;
        // Reapplies the current value so the text follows the new pattern immediately.
        setValue(getValue());
		firePropertyChange("formatter", old, formatter);
	}

	public void setDirection(Direction dir)
	{
		Direction old = direction;
		direction = dir;
		firePropertyChange("direction", old, dir);
	}

	@Override
	public void propertyChange(PropertyChangeEvent e)
	{
		if (e.getSource() == this)
			repaint();
	}

	@Override
	public Dimension getPreferredSize()
	{
		return direction == Direction.HORIZONTAL ? super.getPreferredSize() : new Dimension(super.getPreferredSize().height, super.getPreferredSize().width);
	}

	@Override
	public Dimension getSize()
	{
		return needsRotate && direction != Direction.HORIZONTAL ? new Dimension(super.getSize().height, super.getSize().width) : super.getSize();
	}

	@Override
	public int getHeight()
	{
		return getSize().height;
	}

	@Override
	public int getWidth()
	{
		return getSize().width;
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		{
			// VERTICAL_UP moves the origin to the bottom edge and then rotates by -90°.
			// VERTICAL_DOWN rotates by +90° and then shifts by the width. Both sizes are read
			// before needsRotate is set, so they are the real ones.
			Graphics2D g2 = (Graphics2D) g.create();
			switch (direction)
			{
				case VERTICAL_UP:
					g2.translate(0, getSize().getHeight());
					g2.transform(AffineTransform.getQuadrantRotateInstance(-1));
					break;
				case VERTICAL_DOWN:
					g2.transform(AffineTransform.getQuadrantRotateInstance(1));
					g2.translate(0, -getSize().getWidth());
					break;
			}
			needsRotate = true;
			super.paintComponent(g2);
			needsRotate = false;
			g2.dispose();
		}

	}

	private void initComponents()
	{
	}
}
