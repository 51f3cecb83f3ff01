/*
 * Collects the images behind up to four icon sizes into one list of Images, and keeps each Icon as
 * a bound property. Each setter stores the icon and appends its image only when the list does not
 * already hold it. So an image set for two sizes appears once, and a replaced icon's image remains
 * in the list.
 */
package toolbox.objects;

import java.awt.Image;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class FrameIconList extends ArrayList<Image>{
	private PropertyChangeSupport pcs=new PropertyChangeSupport(this);
	private Icon icon_16;
	private Icon icon_24;
	private Icon icon_32;
	private Icon icon_48;

	public Icon getIcon_16() { return icon_16;}
	public Icon getIcon_24() { return icon_24;}
	public Icon getIcon_32() { return icon_32;}
	public Icon getIcon_48() { return icon_48;}

	public void setIcon_16(Icon value) {
		Icon old=icon_16;
		this.icon_16=value;
		// The value must be an ImageIcon: any other Icon throws ClassCastException and null throws
		// NullPointerException. The field has already been assigned by then, and no event fires.
		if(!contains(((ImageIcon)value).getImage())) add(((ImageIcon)value).getImage());
		pcs.firePropertyChange("icon_16",old,value);
	}

	public void setIcon_24(Icon value) {
		Icon old=icon_24;
		this.icon_24=value;
		if(!contains(((ImageIcon)value).getImage())) add(((ImageIcon)value).getImage());
		pcs.firePropertyChange("icon_24",old,value);
	}

	public void setIcon_32(Icon value) {
		Icon old=icon_32;
		this.icon_32 = value;
		if(!contains(((ImageIcon)value).getImage())) add(((ImageIcon)value).getImage());
		pcs.firePropertyChange("icon_32",old,value);
	}

	public void setIcon_48(Icon value) {
		Icon old=icon_48;
		this.icon_48 = value;
		if(!contains(((ImageIcon)value).getImage())) add(((ImageIcon)value).getImage());
		pcs.firePropertyChange("icon_48",old,value);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener){pcs.addPropertyChangeListener(listener);}
	public void removePropertyChangeListener(PropertyChangeListener listener){pcs.removePropertyChangeListener(listener);}

}
