/*
 * Edits Image properties by path, because an Image does not keep where it was loaded from:
 * setAsText stores the path and loads the image from it as the value. The customizer is seeded
 * with that path, and its "backgroundImage" event feeds the chosen path back through setAsText.
 */
package toolbox.swing.editors;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditorSupport;

import javax.swing.ImageIcon;

public class ImageEditor extends PropertyEditorSupport {

    private String pathToImage;
    private ImageCustomizer customizer = new ImageCustomizer();

    public ImageEditor() {
        customizer.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                if ("backgroundImage".equals(evt.getPropertyName())) {
                    setAsText(customizer.getPath());
                }
            }
        });
    }

    public @Override
    Component getCustomEditor() {
        customizer.setPath(pathToImage);
        return customizer;
    }

    public @Override
    boolean supportsCustomEditor() {
        return true;
    }

    public @Override
    String getJavaInitializationString() {
        // Backslashes become forward slashes so the path is a valid Java string literal:
        // C:\img\a.png is written as C:/img/a.png.
        return pathToImage == null ? "null" : "new javax.swing.ImageIcon(\"" + pathToImage.replace('\\', '/') + "\").getImage()";
    }

    public @Override
    String getAsText() {
        // Returns the path the Image was loaded from.
        return getValue() == null ? "null" : pathToImage;
    }

    public @Override
    void setAsText(String text) throws IllegalArgumentException {
        pathToImage = text;
        setValue(new ImageIcon(pathToImage).getImage());
    }
}
