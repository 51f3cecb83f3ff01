/*
 * A property editor for any enum type, which takes the enum class from the current value and
 * offers all of that class's constants as tags. Text is mapped back to a constant by comparing it
 * with each constant's toString.
 */
package toolbox.swing.editors;

import java.beans.PropertyEditorSupport;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class EnumEditor extends PropertyEditorSupport{  
	private static final String NULL = "<null>";
  private Class<? extends Enum> en;  
  private EnumSet<? extends Enum> set;
  
  public EnumEditor() {
    populate();
  }
  
  /**
   * Does nothing while the value is null or not an enum, so the class and set stay unset until an
   * enum value is assigned. The constructor's call therefore has no effect.
   */
  private void populate() {
  	if (getValue() == null || (getValue() instanceof Enum) == false) {
  		return;
  	}
    en = ((Enum)getValue()).getDeclaringClass();
    set = EnumSet.allOf(en);
  }
  
  @Override
  public String[] getTags() {
  	populate();
    List<String> strs = new ArrayList();
    // Gives the single tag "<null>" when no enum value has been set yet.
    if( set == null) {
      return new String[] {NULL};
    }
    for (Enum e : set) {
      strs.add(e.toString());
    }
    return strs.toArray(new String[0]);
  }
  
  @Override
  public String getAsText(){
    return getValue() == null ? NULL : getValue().toString();
  }
  
  @Override
  public void setValue(Object value) {
  	super.setValue(value);
  	// Populates again after each assignment so the tags follow the class of the new value.
  	populate();
  }
  
  @Override
  public void setAsText(String text) throws IllegalArgumentException {
    // Matches on toString, not name, so it is the inverse of the text produced by getAsText.
    for (Object e : set.toArray()) {    
      if( en.cast(e).toString().equals(text))  {     
        setValue(en.cast(e));
        return;
      }
    }      
    throw new IllegalArgumentException(); 
  }
  
  @Override
  public String getJavaInitializationString() {
  	// Replaces '$' so a nested enum gives source syntax. For example, class a.b.Outer$Color with
  	// value RED gives "a.b.Outer.Color.RED".
  	return getValue() == null ? "null" : en.getName().replace("$", ".") + "." + ((Enum)getValue()).name() ;
  }
}
