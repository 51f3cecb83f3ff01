/*
 * A file chooser filter that matches on the end of the file name, where "*" matches every file,
 * and that exposes its extension and file type as bound properties.
 */
package toolbox.objects;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

import javax.swing.filechooser.FileFilter;

public class FileExtensionFilter extends FileFilter{
	private PropertyChangeSupport pcs=new PropertyChangeSupport(this);
	private String extension;
	private String fileType;

	public FileExtensionFilter(){ this("*","All Files");}
	public FileExtensionFilter(String ext,String desc){
		extension=ext.toLowerCase();
		fileType=desc;
	}

	public String getFileType(){ return fileType;}
	public String getExtension(){ return extension;}

	/**
	 * Directories always pass so the user can still navigate the chooser. The name and the stored
	 * extension are both lower case, so REPORT.TXT matches txt.
	 */
	public boolean accept(File file){
		return file.isDirectory() || "*".equals(extension) || file.getName().toLowerCase().endsWith(extension);
	}

	public String getDescription(){
		// Builds text such as "All Files *.*" for the default constructor, or "Text *.TXT".
		return fileType + " *." + extension.toUpperCase();
	}

	public void setExtension(String ext){
		String old=extension;
		this.extension=ext.toLowerCase();
		// The description event carries a null old value, so PropertyChangeSupport delivers it
		// even when the text has not changed.
		pcs.firePropertyChange("extension",old,this.extension);
		pcs.firePropertyChange("description",null,getDescription());
	}
	public void setFileType(String text){
		String old=fileType;
		this.fileType=text;
		pcs.firePropertyChange("fileType",old,this.fileType);
		pcs.firePropertyChange("description",null,getDescription());
	}

	public void addPropertyChangeListener(PropertyChangeListener listener){pcs.addPropertyChangeListener(listener);}
	public void removePropertyChangeListener(PropertyChangeListener listener){pcs.removePropertyChangeListener(listener);}

}
