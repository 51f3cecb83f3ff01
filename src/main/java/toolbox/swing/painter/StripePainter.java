/*
 * Fills a component's area inside its insets with stripes of two alternating colors by tiling a
 * cached image. createTile draws one stripe period on a padded scratch image, crops it to a square
 * of side size, then repeats that square 20 by 20 times into _tile. paint wraps _tile in a
 * TexturePaint and fills the inner rectangle, building the tile first if it does not exist yet.
 * Every setter rebuilds the tile before firing its property change, so listeners that repaint see
 * the new pattern.
 */
package toolbox.swing.painter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

/**
 * Painter that performs striped painting of a component.
 * 
 */
public class StripePainter extends AbstractPainter {

	/**
	 * The angle at which the stripes are drawn.
	 * 
	 */
	public static enum Angle {
		/**
		 * Horizontal and Vertical fill the tile with two rectangles, while BackSlash and
		 * ForwardSlash draw stroked lines at 45 degrees and scale the tile side by the square root
		 * of 2.
		 */
		Horizontal,
		BackSlash,
		Vertical,
		ForwardSlash;
	}

	private Angle angle = Angle.Horizontal;
	private Color colorA = new Color( 0xe9, 0xe9, 0xe9);
	private Color colorB = new Color( 0xed, 0xed, 0xed);
	private int widthA = 2, widthB = 2;
	/**
	 * Being transient, the tile is not serialized; paint recreates it whenever it is null.
	 */
	private transient BufferedImage _tile;

	/* ************************************************************** *
	 * Getter Methods
	 * ************************************************************** */

	public Angle getAngle() { return this.angle; }
	public Color getColorA() { return this.colorA; }
	public Color getColorB() { return this.colorB; }
	
	public int getWidthA() { return this.widthA; }
	public int getWidthB() { return this.widthB; }
	
	/* ************************************************************** *
	 * Setter Methods
	 * ************************************************************** */

	/**
	 * @param value
	 */
	public void setColorB( Color value) {
		Color old = this.colorB;
		this.colorB = value;
		createTile();
		firePropertyChange("colorB", old, value);
	}

	/**
	 * @param value
	 */
	public void setColorA( Color value) {
		Color old = this.colorA;
		this.colorA = value;
		createTile();
		firePropertyChange("colorA", old, value);
	}

	/**
	 * @param value
	 */
	public void setAngle( Angle value) {
		Angle old = this.angle;
		this.angle = value;
		createTile();
		this.pcs.firePropertyChange("angle", old, value);
	}
	
	/**
	 * @param value
	 */
	public void setWidthA( int value) {
		int old = this.widthA;
		this.widthA = value;
		createTile();
		firePropertyChange("widthA", old, value);
	}

	/**
	 * @param value
	 */
	public void setWidthB( int value) {
		int old = this.widthB;
		this.widthB = value;
		createTile();
		firePropertyChange("widthB", old, value);
	}

	/**
	 * Create the {@link #_tile} image to be drawn again and again according 
	 * to the configured {@link #angle}, {@link #colorA}, {@link #colorB}, 
	 * {@link #widthA} and {@link #widthB}.
	 * 
	 */
	private void createTile() {
		// Margin on every side of the scratch image, so line ends and round caps drawn from -tmp
		// to size + tmp fall outside the area that is later cropped.
		int tmp = 18;
		double scale = this.angle == Angle.BackSlash || this.angle == Angle.ForwardSlash 
				? Math.sqrt( 2.0) : 1.0;
		// Example: widthA = widthB = 2 gives size 4 for Horizontal or Vertical, and (int)(2.83 +
		// 2.83) = 5 for the diagonal angles.
		int size = ( int)( scale * this.widthA + scale * this.widthB);
		int offsetX = size / 2;
		// offsetX and offsetY always add up to size; for size 5 they are 2 and 3.
		int offsetY = size - offsetX;

		BufferedImage singleTile = new BufferedImage( 2 * tmp + size, 2 * tmp + size, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = singleTile.createGraphics();
		// After the translation, the scratch point (tmp, tmp) becomes the origin, which matches
		// the crop at the end.
		g2.translate( tmp, tmp);
		g2.setRenderingHint( RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint( RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		g2.setRenderingHint( RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

		BasicStroke strokeA = new BasicStroke( this.widthA, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
		BasicStroke strokeB = new BasicStroke( this.widthB, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

		switch( this.angle) {
			case Horizontal:
				g2.setPaint( this.colorA);
				// colorA covers the top widthA rows and colorB the next widthB rows, so the two
				// bands add up exactly to size.
				g2.fillRect( 0, 0, size, this.widthA);
				g2.setPaint( this.colorB);
				g2.fillRect( 0, this.widthA, size, this.widthB);
				break;
			case Vertical:
				g2.setPaint( this.colorA);
				g2.fillRect( 0, 0, this.widthA, size);
				g2.setPaint( this.colorB);
				g2.fillRect( this.widthA, 0, this.widthB, size);
				break;
			case BackSlash:
				g2.setPaint( this.colorA);
				g2.setStroke( strokeA);
				// The main diagonal plus two copies shifted by size make the colorA stripe
				// continue across the tile edges once the tile repeats; the colorB lines sit
				// between them, shifted by offsetX and offsetY.
				g2.drawLine( -tmp, -tmp, size + tmp, size + tmp);
				g2.drawLine( 0, -size, 2 * size, size);
				g2.drawLine( -size, 0, size, 2 * size);
				g2.setPaint( this.colorB);
				g2.setStroke( strokeB);
				g2.drawLine( -tmp, -tmp - offsetY, size + offsetX + tmp, size + tmp);
				g2.drawLine( -offsetX - tmp, -tmp, size + tmp, size + offsetY + tmp);
				break;
			case ForwardSlash:
				g2.setPaint( this.colorA);
				g2.setStroke( strokeA);
				// The same layout as BackSlash, mirrored so that the lines rise from left to
				// right.
				g2.drawLine( -tmp, size + tmp, size + tmp, -tmp);
				g2.drawLine( 0, 2 * size, 2 * size, 0);
				g2.drawLine( -size, size, size, -size);
				g2.setPaint( this.colorB);
				g2.setStroke( strokeB);
				g2.drawLine( 0 - tmp, size + tmp + offsetY, size + offsetX + tmp, 0 - tmp);
				g2.drawLine( 0 - offsetX - tmp, size + tmp, size + tmp, 0 - offsetY - tmp);
				break;
		}
		g2.dispose();

		// Keeps only the size by size square at the translated origin, dropping the margin.
		singleTile = singleTile.getSubimage( tmp, tmp, size, size);
		// Example: size 4 gives an 80 by 80 tile made of 400 copies of the square.
		this._tile = new BufferedImage( 20 * singleTile.getWidth(), 20 * singleTile.getHeight(), BufferedImage.TYPE_INT_ARGB);
		g2 = this._tile.createGraphics();
		g2.setPaint( new TexturePaint( singleTile, new Rectangle( 0, 0, singleTile.getWidth(), singleTile.getHeight())));
		g2.fillRect( 0, 0, this._tile.getWidth(), this._tile.getHeight());
		g2.dispose();
	}

	/* (non-Javadoc)
	 * @see toolbox.swing.painter.AbstractPainter#paint(java.awt.Component, java.awt.Graphics)
	 */
	@Override
	public void paint( Component component, Graphics g) {

		if( !isVisible()) return;

		if( this._tile == null) createTile();

		Insets insets = this.getInsets( component);
		int w = component.getWidth() - insets.left - insets.right;
		int h = component.getHeight() - insets.top - insets.bottom;
		Graphics2D g2 = ( Graphics2D)g;
		if( this.isOpaque()) {
			g2.setColor( Color.WHITE);
			g2.fillRect( insets.left, insets.top, w, h);
		}
		// The texture is anchored at (0, 0) in the component's coordinates, not at the inset
		// corner, so the pattern lines up with the component origin.
		g2.setPaint( new TexturePaint( this._tile, new Rectangle( 0, 0, this._tile.getWidth(), this._tile.getHeight())));
		g2.fillRect( insets.left, insets.top, w, h);
	}
}
