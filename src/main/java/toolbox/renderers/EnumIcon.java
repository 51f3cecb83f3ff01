package toolbox.renderers;

import javax.swing.Icon;

/**
 * Interface to describe enum's that have an icon
 */
public interface EnumIcon {
    /** get the icon for the element.
     * @return the icon
     */
    public Icon getIcon();
}
