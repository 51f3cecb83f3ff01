/*
 * Holds the close-button icons as static fields, loaded once when the class is initialized. Each
 * icon is read from the classpath folder given in ROOT; the leading slash makes the path absolute
 * rather than relative to this package.
 */
package toolbox.swing.resources;

import javax.swing.ImageIcon;

/**
 * Central location for references to the package's image resources.
 */

public class Resources {
	
	/** The root resources folder */
	public static String ROOT = "/toolbox/swing/resources/";
	
	/**
	 * ROOT is declared first, so its value is already set when these initializers run; changing
	 * ROOT later does not reload the icons.
	 */
	public static ImageIcon CLOSE_NORMAL = new ImageIcon(
			Resources.class.getResource( Resources.ROOT + "close-normal.png"));
	public static ImageIcon CLOSE_SELECTED = new ImageIcon( 
			Resources.class.getResource( Resources.ROOT + "close-selected.png"));

	public static ImageIcon CLOSE_PRESSED_BLUE = new ImageIcon( 
			Resources.class.getResource( Resources.ROOT + "close-pressed-blue.png"));
	public static ImageIcon CLOSE_PRESSED_RED = new ImageIcon( 
			Resources.class.getResource( Resources.ROOT + "close-pressed-red.png"));

	public static ImageIcon CLOSE_ROLLOVER_BLUE = new ImageIcon( 
			Resources.class.getResource( Resources.ROOT + "close-rollover-blue.png"));
	public static ImageIcon CLOSE_ROLLOVER_RED = new ImageIcon( 
			Resources.class.getResource( Resources.ROOT + "close-rollover-red.png"));
}
