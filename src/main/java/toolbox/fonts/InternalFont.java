/*
 * Loads a TrueType font stored beside this class and returns it at the requested style and point
 * size, or null when the resource is missing or cannot be parsed, because every exception is
 * swallowed.
 */
package toolbox.fonts;

import java.awt.Font;
import java.io.InputStream;

/**
 *This class loads fonts from the toolbox jar
 */
public class InternalFont {
    
    public static final String COURIER="cour.ttf";
    public static final String ARIAL="arial.ttf";
    public static final String CALIBRI="calibri.ttf";
    public static final String SEGOEUI="segoeui.ttf";
    
    public static Font getFont(String name,int style,int size){
        java.io.InputStream is=null;
        Font f=null;
        try{
            // A bare name such as ARIAL resolves relative to this class's package, toolbox/fonts.
            is=InternalFont.class.getResourceAsStream(name);
            f=Font.createFont(Font.TRUETYPE_FONT, is);
            f=f.deriveFont(style,size);
            is.close();

        }catch(Exception ex){} //do nothing here
        return f;
    }
}
