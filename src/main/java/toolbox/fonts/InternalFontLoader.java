/*
 * Registers five TrueType files packaged under /toolbox/fonts with the local graphics environment,
 * so that later Font lookups by family name can find them; each file is loaded on its own.
 */
package toolbox.fonts;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.InputStream;

public class InternalFontLoader {
    
	public static void registerFonts(){
		registerPackageFonts();
	}
	
	private static void registerPackageFonts(){
		String[] names={"webdings.ttf","wingding.ttf","WINGDNG2.TTF","WINGDNG3.TTF","BRLNSDB.TTF"};
		java.io.InputStream is=null;
		GraphicsEnvironment ge=GraphicsEnvironment.getLocalGraphicsEnvironment();
		for(int i=0;i<names.length;i++){
			is=InternalFontLoader.class.getResourceAsStream("/toolbox/fonts/"+names[i]);
			try{
				ge.registerFont(java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, is));
                                is.close();
			}catch(Exception ex){
				// A missing or unreadable file is reported on standard error and the loop goes on
				// to the next name.
				System.err.println("registerPackageFonts\t"+ex);
			}
		}
	}
}
