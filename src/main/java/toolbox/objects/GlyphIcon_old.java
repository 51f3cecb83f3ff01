/*
 * An Icon that paints a single glyph of a font in a chosen color and sizes itself to the glyph's
 * pixel bounds. The GlyphVector is transient, so writeObject and readObject save the font, the
 * glyph codes and the render context settings, and rebuild the vector from them on load. Color and
 * glyph are bound properties.
 */
package toolbox.objects;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import javax.swing.Icon;

public class GlyphIcon_old implements Serializable, Icon{
	static class GlyphReference implements Serializable{
		private Font font;
		private int glyphNumber;
	}

	private PropertyChangeSupport pcs=new PropertyChangeSupport(this);
	private transient GlyphVector glyph;
	private Color color;

	public GlyphIcon_old(){
		Font font = new Font("Wingdings",Font.PLAIN,18);
		color=Color.BLACK;
		// The render context uses the identity transform, antialiasing and integer metrics;
		// readObject restores whatever settings were saved.
		this.glyph = font.createGlyphVector(new FontRenderContext(null, true, false), new int[]{153});
	}

	public GlyphIcon_old(Font font,int index,Color c){
		color=c;
		this.glyph = font.createGlyphVector(new FontRenderContext(null, true, false), new int[]{index});
	}

	public Color getColor() { return color;}
	public GlyphVector getGlyph() {return glyph;}

	public void setColor(Color value) {
		Color oldValue=color;
		this.color = value;
		pcs.firePropertyChange("color", oldValue,color);
	}
	public void setGlyph(GlyphVector gv) {
		GlyphVector oldValue=glyph;
		this.glyph = gv;
		pcs.firePropertyChange("glyph", oldValue,glyph);
	}

	/**
	 * Writes after the default fields in a fixed order that readObject must match: the font, or
	 * null when there is no glyph, then the codes, the transform and the two flags.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeObject(glyph==null?null:glyph.getFont());
		if(glyph==null)return;
		FontRenderContext frc=glyph.getFontRenderContext();
		out.writeObject(glyph.getGlyphCodes(0,glyph.getNumGlyphs(),null));
		out.writeObject(frc.getTransform());
		out.writeBoolean(frc.isAntiAliased());
		out.writeBoolean(frc.usesFractionalMetrics());
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		Font font=(Font)in.readObject();
		// A null font marks an icon that was saved without a glyph. Nothing further was written,
		// so glyph stays null.
		if(font==null)return;
		int[] codes=(int[])in.readObject();
		AffineTransform tx=(AffineTransform)in.readObject();
		boolean aa=in.readBoolean();
		boolean fm=in.readBoolean();
		glyph=font.createGlyphVector(new FontRenderContext(tx, aa, fm), codes);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener){pcs.addPropertyChangeListener(listener);}
	public void removePropertyChangeListener(PropertyChangeListener listener){pcs.removePropertyChangeListener(listener);}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		if(glyph==null)return;
		Graphics2D g2=(Graphics2D)g;
		// The pixel bounds are measured as if the glyph were drawn at the origin, and subtracting
		// their corner puts the visible top left of the glyph at (x,y). Bounds at (1,-14) drawn at
		// (10,20) put the baseline origin at (9,34).
		Rectangle rect= glyph.getPixelBounds(null,0,0);
		g2.setPaint(color);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		g2.drawGlyphVector(glyph,x-rect.x,y-rect.y);
	}

	/**
	 * Width and height come from the same bounds, truncated to int, and are 0 when there is no
	 * glyph.
	 */
	public int getIconWidth(){return glyph==null?0: (int)glyph.getPixelBounds(null,0,0).getWidth();}

	public int getIconHeight(){ return glyph==null?0: (int)glyph.getPixelBounds(null,0,0).getHeight();}
}
