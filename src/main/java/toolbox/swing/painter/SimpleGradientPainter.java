package toolbox.swing.painter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.Point;

import javax.swing.Icon;

import org.jdesktop.swingx.graphics.BlendComposite;
import toolbox.swing.GlyphIcon;

/**
 * Painter that performs simple gradient painting of a component.
 * <br />
 * It takes a {@link LinearGradientPaint} instance and derives a new {@link LinearGradientPaint} 
 * 	based on the size of the painted component and the appropriate corner points 
 * 	(based on the {@link Direction}) setting to maintain the original gradient 
 * 	effect because there is no built-in gradient fitting.
 * 
 * @see #getGradient()
 */
public class SimpleGradientPainter extends AbstractPainter {
	/**
	 * Each constant carries a glyph code that getIcon draws in the Wingdings font at 16 points;
	 * the code is not used for painting the gradient.
	 */
	public static enum Direction {
		NORTH(207),
		NORTHEAST(210),
		EAST(206),
		SOUTHEAST(212),
		SOUTH(208),
		SOUTHWEST(211),
		WEST(205),
		NORTHWEST(209);
		private int value;
		Direction( int code) {
			this.value = code;
		}
		public Icon getIcon() {
			return new GlyphIcon(new Font("Wingdings",  Font.PLAIN, 16), this.value, Color.BLACK);
		}
	}
	
	/** The default fractions of {@link #gradient} */
	private static float[] DEFAULT_FRACTIONS = new float[] { 0.0f, 1.0f };
	
	/** The default colors of {@link #gradient} */
	private static Color[] DEFAULT_COLORS = new Color[] { new Color( 240, 240, 245), new Color( 200, 200, 205) };
	
	/** The direction of the gradient */
	private Direction direction;
	
	/** The gradient used by this painter */
	private LinearGradientPaint gradient;
	
	/** The blending mode. see {@link BlendComposite} */
	private BlendComposite.BlendingMode blendMode;

	/** The composite derived from the blending mode and alpha. see {@link BlendComposite} */
	private BlendComposite blendComposite;

	/** The blending alpha. see {@link BlendComposite} */
	private float blendAlpha = 1.0f;

	
	/**
	 * Calls {@link SimpleGradientPainter#SimpleGradientPainter(Color[], float[], Direction)} with default values for Color, Fraction
	 * 	and Direction.
	 */
	public SimpleGradientPainter() {
		this( DEFAULT_COLORS, DEFAULT_FRACTIONS, Direction.SOUTH);
	}
	
	/**
	 * Instantiates a new instance of {@link SimpleGradientPainter} using the given
	 * colors, fractions and direction.
	 * 
	 * @param colors
	 * @param fractions
	 * @param dir
	 */
	public SimpleGradientPainter( Color[] colors, float[] fractions, Direction dir) {
		this.direction = dir;
		// The (0,0)-(1,1) points are placeholders: paint rebuilds the endpoints from the component
		// size, so only the fractions and colors of this gradient are used. LinearGradientPaint
		// requires as many colors as fractions, at least two, and increasing fractions.
		this.gradient = new LinearGradientPaint( new Point( 0, 0), new Point( 1, 1), fractions, colors);
	}
	
	public LinearGradientPaint getGradient() { return this.gradient; }
	
	public Direction getDirection() { return this.direction; };
	
	public BlendComposite.BlendingMode getBlendMode() { return this.blendMode; }
	
	
	public float getBlendAlpha() { return this.blendAlpha; }
	
	/**
	 * @param value the alpha, clamped to the range 0 to 1
	 */
	public void setBlendAlpha( float value) { 
		// Clamps before storing, e.g. 1.5 becomes 1.0 and -0.2 becomes 0.0.
		value = value > 1.0f ? 1.0f : value;
		value = value < 0f ? 0.0f : value;
		float old = this.blendAlpha;
		this.blendAlpha = value;
		// The composite is rebuilt before the event fires, so listeners already see the new
		// composite.
		setBlendComposite();
		pcs.firePropertyChange("blendAlpha", old, this.blendAlpha);
	}
	
	/**
	 * @param mode
	 */
	public void setBlendMode( BlendComposite.BlendingMode mode) {
		BlendComposite.BlendingMode old = this.blendMode;
		this.blendMode = mode;
		setBlendComposite();
		pcs.firePropertyChange("blendMode", old, this.blendMode);
	}
	
	/**
	 * @param d
	 */
	public void setDirection( Direction d) {
		Direction old = this.direction;
		this.direction = d;
		pcs.firePropertyChange("direction", old, this.direction);
	}
	
	/**
	 * @param g
	 */
	public void setGradient( LinearGradientPaint g) {
		LinearGradientPaint old = this.gradient;
		this.gradient = g;
		pcs.firePropertyChange("gradient", old, this.gradient);
	}
	
	/**
	 * Set the {@link BlendComposite} according to the current alpha and blend mode
	 * 
	 */
	private void setBlendComposite() {
		// Without a blend mode there is no composite, whatever the alpha.
		this.blendComposite = null == this.blendMode ? null : BlendComposite.getInstance( this.blendMode, this.blendAlpha);
	}
	
	/* (non-Javadoc)
	 * @see toolbox.swing.painter.AbstractPainter#paint(java.awt.Component, java.awt.Graphics)
	 */
	@Override
	public void paint( Component component, Graphics g) {

		// A null gradient or a hidden painter paints nothing.
		if( gradient == null || !isVisible()) return;
		Graphics2D g2 = (Graphics2D) g;
		Insets insets = this.getInsets(component);
		int w = component.getWidth() - insets.left - insets.right;
		int h = component.getHeight() - insets.top - insets.bottom;
		int x1 = 0, y1 = 0, x2 = 1, y2 = 1;

		// Reset x1, y1, x2, y2 to maintain the same gradient as 
		// initially configured in a clean way
		// (all proportional to width, height)
		switch( this.direction) {
			case NORTH:
				x1 = 0;			y1 = h;			x2 = 0;			y2 = 0;			break;
			case NORTHWEST:	
				x1 = w;			y1 = h;			x2 = 0;			y2 = 0;			break;
			case WEST:			
				x1 = w;			y1 = 0;			x2 = 0;			y2 = 0;			break;
			case SOUTHWEST:	
				x1 = w;			y1 = 0;			x2 = 0;			y2 = h;			break;
			case SOUTH:			
				x1 = 0;			y1 = 0;			x2 = 0;			y2 = h;	   	break;
			case SOUTHEAST:	
				x1 = 0;			y1 = 0;			x2 = w;			y2 = h;		   break;
			case EAST:			
				x1 = 0;			y1 = 0;			x2 = w;			y2 = 0;			break;
			case NORTHEAST:	
				x1 = 0;			y1 = h;			x2 = w;			y2 = 0;			break;
		}
		// Only fractions and colors are copied, so the stored gradient's cycle method and color
		// space are not carried over.
		g2.setPaint( new LinearGradientPaint( new Point( insets.left + x1, insets.top + y1), new Point( insets.left + x2, insets.top + y2), this.gradient.getFractions(), this.gradient.getColors()));
		Composite oldComposite = g2.getComposite();
		if( this.blendComposite != null) g2.setComposite( this.blendComposite);
		g2.fillRect( insets.left, insets.top, w, h); 
		g2.setComposite( oldComposite);
	}
}
