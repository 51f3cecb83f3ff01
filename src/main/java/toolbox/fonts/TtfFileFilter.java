/*
 * Accepts any file whose name ends in .ttf, ignoring case, so ARIAL.TTF passes.
 */
package toolbox.fonts;

final class TtfFileFilter implements java.io.FileFilter{

	public boolean accept(java.io.File f){
		return f.getName().toLowerCase().endsWith(".ttf");
	}

}
