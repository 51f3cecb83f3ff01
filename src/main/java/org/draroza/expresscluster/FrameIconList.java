/*
 * Holds frame icon images as a List of Image, so it can be passed where such a list is expected,
 * for example to Window.setIconImages. Each size setter stores the Icon, appends its image to the
 * list if that image is not already there, and fires a property change named after the size.
 * Replacing an icon leaves the earlier image in the list.
 */
package org.draroza.expresscluster;

import java.awt.Image;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class FrameIconList extends ArrayList<Image> {
  /**
   * Property events go to this object's own listeners.
   */
  private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
  private Icon icon_16, icon_24, icon_32, icon_48;
  public FrameIconList() {
    super();
  }
  public Icon getIcon_16() { return icon_16; }
  public Icon getIcon_24() { return icon_24; }
  public Icon getIcon_32() { return icon_32; }
  public Icon getIcon_48() { return icon_48; }
  
  /**
   * value must be a non-null ImageIcon, since its image is read through a cast. The contains check
   * keeps an image shared by two sizes from being listed twice.
   */
  public void setIcon_16(Icon value) { 
    Icon old = this.icon_16; 
    this.icon_16 = value;
    if(!this.contains(((ImageIcon)value).getImage()))
      this.add(((ImageIcon)value).getImage());
    pcs.firePropertyChange("icon_16", old, value);
  }
  public void setIcon_24(Icon value) { 
    Icon old = this.icon_24; 
    this.icon_24 = value; 
    if(!this.contains(((ImageIcon)value).getImage()))
      this.add(((ImageIcon)value).getImage());
    pcs.firePropertyChange("icon_24", old, value);
  }
  public void setIcon_32(Icon value) { 
    Icon old = this.icon_32; 
    this.icon_32 = value;
    if(!this.contains(((ImageIcon)value).getImage()))
      this.add(((ImageIcon)value).getImage());
    pcs.firePropertyChange("icon_32", old, value);
  }
  public void setIcon_48(Icon value) {
    Icon old = this.icon_48; 
    this.icon_48 = value; 
    if(!this.contains(((ImageIcon)value).getImage()))
      this.add(((ImageIcon)value).getImage());
    pcs.firePropertyChange("icon_48", old, value);
  }
  
  public void addPropertyChangeListener(PropertyChangeListener listener) { this.pcs.addPropertyChangeListener(listener); }
  public void removePropertyChangeListener(PropertyChangeListener listener) { this.pcs.removePropertyChangeListener(listener); }
  
}
