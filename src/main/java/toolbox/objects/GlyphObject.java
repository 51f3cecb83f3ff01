/*
 * A serializable value that pairs a font, a glyph index and a color. Each setter reports its
 * change to property listeners. The support object is transient, so each setter and
 * addPropertyChangeListener create it on demand, and listeners are not saved with the object.
 */
package toolbox.objects;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class GlyphObject implements Serializable{
	
	/**
	 * Transient, so pcs is null after deserialization until addPropertyChangeListener or a setter
	 * recreates it.
	 */
	private transient PropertyChangeSupport pcs=new PropertyChangeSupport(this);
	private Font font;
	private int index;
	private java.awt.Color color;
	
	public GlyphObject(Font f,int n,Color c){
		font=f;
		index=n;
		color=c;
	}
	
	public Font getFont() { return font;}
	public int getIndex() {return index;}
	public Color getColor() { return color;}
	
	public void setColor(Color value) {
		Color old=color;
		color=value;
		if(pcs==null)pcs=new PropertyChangeSupport(this);
		pcs.firePropertyChange("color",old,value);
	}
	public void setFont(Font value) {
		Font old=font;
		font=value;
		if(pcs==null)pcs=new PropertyChangeSupport(this);
		pcs.firePropertyChange("font",old,value);
	}
	public void setIndex(int value) {
		int old=index;
		index=value;
		if(pcs==null)pcs=new PropertyChangeSupport(this);
		// No event fires when the old and new values are equal; the ints are boxed before they are
		// compared.
		pcs.firePropertyChange("index",old,value);
	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener){
		//pcs is transient, so it is recreated after deserialization
		if(pcs==null)pcs=new PropertyChangeSupport(this);
		pcs.addPropertyChangeListener(listener);
	}
	public void removePropertyChangeListener(PropertyChangeListener listener){pcs.removePropertyChangeListener(listener);}
	
}
