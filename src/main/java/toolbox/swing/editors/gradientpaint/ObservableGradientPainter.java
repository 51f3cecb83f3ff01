package toolbox.swing.editors.gradientpaint;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.Icon;

import toolbox.objects.GlyphIcon_old;
import toolbox.swing.painter.AbstractPainter;

/**
 * A Painter which renders a gradation with a given Direction and set of colors,
 * along with the fractions at which those colors are placed.
 */
public final class ObservableGradientPainter extends AbstractPainter implements
		PropertyChangeListener {
	/**
	 * Defines the directions in which gradient fills may be applied.
	 * 
	 */
	public static enum Direction {
		/**
		 * Direction that is heading in the North direction.
		 */
		NORTH(207),
		/**
		 * Direction that is heading in the Northeast direction.
		 */
		NORTHEAST(210),
		/**
		 * Direction that is heading in the East direction.
		 */
		EAST(206),
		/**
		 * Direction that is heading in the Southeast direction.
		 */
		SOUTHEAST(212),
		/**
		 * Direction that is heading in the South direction.
		 */
		SOUTH(208),
		/**
		 * Direction that is heading in the Southwest direction.
		 */
		SOUTHWEST(211),
		/**
		 * Direction that is heading in the West direction.
		 */
		WEST(205),
		/**
		 * Direction that is heading in the Northwest direction.
		 */
		NORTHWEST(209);

		/**
		 * Glyph code that getIcon draws in the Wingdings font.
		 */
		private int value;

		private Direction(int v) {
			this.value = v;
		}

		/**
		 * A new icon and font are built on every call; nothing is cached.
		 */
		public Icon getIcon() {
			return new GlyphIcon_old(new Font("Wingdings", Font.PLAIN, 16),
					value, Color.BLACK);
		}
	}

	private static float[] DEFAULT_FRACTIONS = { 0f, 1f };
	private static Color[] DEFAULT_COLORS = {
			new Color(240, 240, 245), new Color(200, 200, 205) };

	private ColorMap colorMap;
	private Direction direction;
	private PropertyChangeSupport pcs;

	public ObservableGradientPainter() {
		this(DEFAULT_COLORS, DEFAULT_FRACTIONS, Direction.SOUTH);
	}

	public ObservableGradientPainter(Color[] colors, float[] fractions,
			Direction dir) {
        // pcs must exist before setDirection and setColorMap run, since both fire through it. The
        // painter registers itself on pcs last, so the events fired during construction never
        // reach propertyChange.
        this.pcs = new PropertyChangeSupport(this);
		setDirection(dir);
		setColorMap(new ColorMap(fractions, colors));
		pcs.addPropertyChangeListener(this);
	}

	public ColorMap getColorMap() {
		return colorMap;
	}

	public Direction getDirection() {
		return direction;
	}

	public void setDirection(Direction d) {
		Direction old = direction;
		this.direction = d;
		pcs.firePropertyChange("direction", old, direction);
	}
	
	/**
	 * If a map is already set and the incoming map has no change support of its own, the incoming
	 * map is given this painter's pcs. Otherwise the outgoing map stops notifying this painter.
	 * Either way the new map then notifies this painter.
	 */
	public void setColorMap(ColorMap map) {
		ColorMap old = colorMap;
		if (this.colorMap != null && map != null && this.pcs != null
				&& map.pcs == null) {
			map.pcs = this.pcs;
		} else if (this.colorMap != null) {
			this.colorMap.removePropertyChangeListener(this);
		}

		this.colorMap = map;

		if (this.colorMap != null) {
			this.colorMap.addPropertyChangeListener(this);
		}
		pcs.firePropertyChange("colorMap", old, colorMap);
	}

	/**
	 * Listeners go to both the superclass and pcs, so they hear AbstractPainter events as well as
	 * direction and colorMap changes. The removal methods below mirror this and must stay paired
	 * with these.
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		super.addPropertyChangeListener(listener);
		pcs.addPropertyChangeListener(listener);
	}

	@Override
	public void addPropertyChangeListener(String propName,
			PropertyChangeListener listener) {
		super.addPropertyChangeListener(propName, listener);
		pcs.addPropertyChangeListener(propName, listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		super.removePropertyChangeListener(listener);
		pcs.removePropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(String propName,
			PropertyChangeListener listener) {
		super.removePropertyChangeListener(propName, listener);
		pcs.removePropertyChangeListener(propName, listener);
	}	

	/**
	 * Every change other than "colorMap" is re-announced as "colorMap"; this covers a direction
	 * change or an event relayed from the map. The re-fire also reaches this method, and skipping
	 * that name is what stops it recursing. The null old value makes PropertyChangeSupport deliver
	 * it even when the map object is unchanged.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (!"colorMap".equals(evt.getPropertyName())) {
			pcs.firePropertyChange("colorMap", null, colorMap);
		}
	}

	@Override
	public void paint(Component component, Graphics g) {

		// LinearGradientPaint needs at least two stops, so a null map or a map with fewer entries
		// paints nothing.
		if (getColorMap() == null || getColorMap().size() < 2) {
			return;
		}

		Graphics2D g2 = (Graphics2D) g;

		Insets insets = getInsets(component);
		int w = component.getWidth() - insets.left - insets.right;
		int h = component.getHeight() - insets.top - insets.bottom;

		int x1 = 0, y1 = 0, x2 = 1, y2 = 1;
		// The first color sits at (x1,y1) and the last at (x2,y2). For example, with w=100 and
		// h=40, NORTHEAST runs from (0,40) to (100,0), so the first color is at the bottom left.
		switch (direction) {
		case NORTH:
			x1 = 0;
			y1 = h;
			x2 = 0;
			y2 = 0;
			break;

		case NORTHWEST:
			x1 = w;
			y1 = h;
			x2 = 0;
			y2 = 0;
			break;
		case WEST:
			x1 = w;
			y1 = 0;
			x2 = 0;
			y2 = 0;
			break;
		case SOUTHWEST:
			x1 = w;
			y1 = 0;
			x2 = 0;
			y2 = h;
			break;
		case SOUTH:
			x1 = 0;
			y1 = 0;
			x2 = 0;
			y2 = h;
			break;
		case SOUTHEAST:
			x1 = 0;
			y1 = 0;
			x2 = w;
			y2 = h;
			break;
		case EAST:
			x1 = 0;
			y1 = 0;
			x2 = w;
			y2 = 0;
			break;
		case NORTHEAST:
			x1 = 0;
			y1 = h;
			x2 = w;
			y2 = 0;
			break;
		}

		g2.setPaint(new LinearGradientPaint(new Point(x1, y1), new Point(x2,
				y2), getColorMap().getKeys(), getColorMap().getValues()));

		g2.fillRect(insets.left, insets.top, w, h);
	}
}
