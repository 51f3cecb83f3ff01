package toolbox.swing.scrapyard;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.Rectangle2D;

import javax.swing.JToggleButton;

/**
 * The <code>GlyphToggle</code> is a <code>JToggleButton</code> that
 *  renders glyphs instead of text as a label.  
 * 
 */
public class GlyphToggle extends JToggleButton {
	
	/** The glyph codes set to this GlyphToggle */
	private int[] glyphs;
	
	/**
	 * Creates an instance of <code>GlyphToggle</code>.
	 * 
	 * @see JToggleButton#JToggleButton()
	 */
	public GlyphToggle() {
		// The font is set first, then the label text is cleared through super.setText, which skips
		// the glyph-building override. glyphs stays null until it is set.
		super();
		this.initComponents();
		super.setText( null);
	}
	
	public int[] getGlyphs() { return this.glyphs; }
	
	/**
	 * @param index
	 * @return the glyph code at the given index
	 */
	public int getGlyphs( int index) { return this.glyphs[ index]; }
	
	/**
	 * @param glyphs
	 */
	public void setGlyphs( int[] glyphs) { this.glyphs = glyphs; }
	
	/**
	 * @param index
	 * @param newGlyphs
	 */
	public void setGlyphs( int index, int newGlyphs) { this.glyphs[ index] = newGlyphs; }
	
	/* (non-Javadoc)
	 * @see javax.swing.AbstractButton#setText(java.lang.String)
	 */
	@Override
	public void setText( String text) {
		// Each byte of the text in the platform default charset becomes one glyph code, e.g. "A"
		// gives 65. Bytes above 127 become negative codes, and a null text throws. The button's
		// own text is left unchanged.
		byte[] bytes = text.getBytes();
		this.glyphs = new int[ bytes.length];
		for( int i = 0; i < bytes.length; ++i) {
			this.glyphs[ i] = ( int)bytes[ i];
		}
	}

	/* (non-Javadoc)
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	@Override
	protected void paintComponent( Graphics g) {
		super.paintComponent( g);
		
		// Without glyphs only the standard button is painted.
		if( null == this.glyphs) return;
		
		Graphics2D g2 = ( Graphics2D) g;
		g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		int w = this.getWidth();
		int h = this.getHeight();
		
		g2.setFont( this.getFont());
		g2.setPaint( this.getForeground());

		FontRenderContext frc = g2.getFontRenderContext();
		// The values are used as glyph codes of the current font, not as characters.
		GlyphVector gv = this.getFont().createGlyphVector( frc, this.glyphs);
		
		// Compute the upper left corner for perfect centering of the text
		Rectangle2D r2 = gv.getLogicalBounds();
		// Centers on the logical bounds, e.g. w = 100 and a width of 40 give x = 30. Subtracting
		// getY, the negative ascent, turns the top edge into the baseline position.
		float x = ( float)( w - r2.getWidth()) / 2.0f;
		float y = ( float)( ( h - r2.getHeight()) / 2.0 - r2.getY());
		
		g2.drawGlyphVector( gv, x, y);
	}
	
    /**
     * @wbp.parser.entryPoint
     */
	private void initComponents() {
		this.setFont( new Font("Wingdings", Font.PLAIN, 16));
	}
}
