/*
 * Splits a File's absolute path into folder, file name, base name and extension, and keeps these
 * parts in step when the file, its name or its folder changes. setFile is the one place the parts
 * are computed. setFileName and setFolder build a new File from the other stored part and pass it
 * through setFile. Until the first setFile call every getter returns null.
 */
package toolbox.objects;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

public class FileBean{
	private PropertyChangeSupport pcs=new PropertyChangeSupport(this);
	private File file;
	private String extension;
	private String fileName;	//file.getName()
	private String baseName;	//fileName without extension
	private String folder;		//folder of the absolute path, with trailing separator

	public File getFile() { return file;}
	public String getExtension() { return extension;}
	public String getFileName() { return fileName;}
	public String getBaseName() { return baseName;}
	public String getFolder() { return folder;}

	public void setFile(File f) {
		file = f;
		if(file==null){
			folder="";
			fileName="";
			baseName="";
			extension="";
		}
		else{
			// Both separator styles are mapped to the platform separator so that a single
			// lastIndexOf finds the end of the folder.
			String path=file.getAbsolutePath().replace("\\",File.separator).replace("/",File.separator);
			int pathEnd=path.lastIndexOf(File.separator)+1;
			int extensionStart=path.lastIndexOf(".")+1;
			// A dot counts only when it lies after the last separator. For /data.d/readme, pathEnd
			// is 8 and extensionStart is 6, so there is no extension. For /data/report.tar.gz the
			// parts are /data/, report.tar.gz, report.tar and gz.
			boolean hasExtension=extensionStart>pathEnd;

			folder=path.substring(0,pathEnd);
			fileName=path.substring(pathEnd);
			extension=hasExtension?path.substring(extensionStart):"";
			// For /data/.profile the dot starts the name, so the extension is profile and baseName
			// is empty.
			baseName=hasExtension?path.substring(pathEnd,Math.max(pathEnd,extensionStart-1)):fileName;
		}
		// A null property name tells listeners that any property may have changed.
		pcs.firePropertyChange(null,null,null);
	}
	public void setFileName(String name) {
		String old=getFileName();
		setFile(new File(getFolder()+name));
		pcs.firePropertyChange("fileName",old,name);
	}
	public void setFolder(String folder) {
		String old=getFolder();
		setFile(new File(folder,getFileName()));
		pcs.firePropertyChange("folder",old,folder);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {pcs.addPropertyChangeListener(listener);}
	public void removePropertyChangeListener(PropertyChangeListener listener) {pcs.removePropertyChangeListener(listener);}
}
