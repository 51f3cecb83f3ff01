/*
 * Names one glyph by its number within a font, and each setter announces its change with the old
 * and new values through a property change support object.
 */
package toolbox.objects;

import java.awt.Font;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Pairs a font with a glyph number. pcs is transient, so it is recreated after deserialization.
 */
public class GlyphReference implements Serializable{
	
	private transient PropertyChangeSupport pcs=new PropertyChangeSupport(this);
	private Font font;
	private int glyphNumber;
	
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// Without this step pcs would be null after loading, and both setters would throw
		// NullPointerException.
		pcs=new PropertyChangeSupport(this);
	}
	
	public GlyphReference(Font f,int n){
		font=f;
		glyphNumber=n;
	}
	
	public Font getFont() { return font;}
	public int getGlyphNumber() {return glyphNumber;}

	public void setFont(Font font) {
		Font old=this.font;
		this.font = font;
		pcs.firePropertyChange("font",old,font);
	}
	public void setGlyphNumber(int glyphNumber) {
		int old=this.glyphNumber;
		this.glyphNumber = glyphNumber;
		pcs.firePropertyChange("glyphNumber",old,glyphNumber);
	}
	
}
