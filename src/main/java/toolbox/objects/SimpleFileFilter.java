package toolbox.objects;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Simple file name filter that allows for file types to filtered by their extensions.
 * Constructors allow for a slash separated list of file extensions to be included.
 *<br>
 * Example<pre>SimpleFileFilter filter = new SimpleFileFilter("csv/txt", "Flat File");</pre>
 * <pre>Here files ending with "csv" or "txt" are accepted, as are directories.</pre>
 *
 */
public class SimpleFileFilter extends FileFilter {
    
    public final String extension;
    public final String description;
    
    public SimpleFileFilter(String ext, String desc) {
        // Extensions are stored in lower case so that matching against the lower-cased file name
        // ignores case. A null ext throws.
        extension = ext.toLowerCase();
        description = desc;
    }
    
    public boolean accept(File file) {
        if (file.isDirectory()) {
            return true;
        }
        
        String[] extensions = extension.split("/");
        for(int i=0; i<extensions.length; i++) {
            // This is a plain suffix match with no dot, so "csv" also accepts a name ending in
            // "mycsv".
            if (file.getName().toLowerCase().endsWith(extensions[i])) {
                return true;
            }
        }
        return false;
    }
    
    public String getDescription() {
        // With "csv/txt" and "Flat File" this gives "Flat File *.CSV, *.TXT".
        return description+" *."+extension.toUpperCase().replace("/", ", *.");
    }
}
