/*
 * A property editor for Integer values chosen from a fixed set of named options. The name-to-value
 * pairs are stored in a hashtable, which supplies the tags, turns the current value into its name,
 * and turns a name back into its value.
 */
package toolbox.swing.editors;

import java.beans.PropertyEditorSupport;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Provides a PropertyEditor class meant for displaying lists of selectable 
 * values.
 */
public class EnumerationEditor extends PropertyEditorSupport {

  /**
   * Keys are display names and values are the Integer settings. A repeated name keeps the last
   * value given for it.
   */
  private Hashtable<String, Integer> hashTable = new Hashtable<String, Integer>();

  /**		  
   * @param nameValuePairs    array of pairs of Strings and Integers.
   *			      e.g.: {{"Good", new Integer(10)},
   *				     {"Better", new Integer(20)},
   *				     {"Best", new Integer(30)}}
   */
  public EnumerationEditor(Object[][] nameValuePairs) {
    // Each row must hold a String at index 0 and an Integer at index 1, or the casts throw
    // ClassCastException.
    for (int i = 0; i < nameValuePairs.length; i++) {
      hashTable.put((String) nameValuePairs[i][0],
        (Integer) nameValuePairs[i][1]);
    }
  }

  @Override
  public String[] getTags() {
    // Tags come out in hashtable iteration order, which need not match the order of the
    // constructor's pairs.
    String[] tags = new String[hashTable.size()];
    Object[] keys = hashTable.keySet().toArray();
    for (int i = 0; i < hashTable.size(); i++) {
      tags[i] = (String) keys[i];
    }
    return tags;
  }

  @Override
  public String getAsText() {
    // Searches by value. If several names share one value, whichever the hashtable lists first is
    // returned. If the value matches no name, the text "Error" is returned.
    Enumeration keys = hashTable.keys();
    while (keys.hasMoreElements()) {
      String key = (String) keys.nextElement();
      Integer val = hashTable.get(key);
      if (val.equals(getValue())) {
        return key;
      }
    }
    return "Error";
  }

  @Override
  public void setAsText(String s) throws IllegalArgumentException {
    // Rejects any text that is not an exact key, including a differently cased name.
    if (hashTable.containsKey(s) == false) {
      throw new IllegalArgumentException();
    }
    setValue(hashTable.get(s));
  }

  @Override
  public String getJavaInitializationString() {
    // Source text is just the number, such as "20"; a null value gives "null".
    return ((Integer) getValue()) + "";
  }

  @Override
  public boolean supportsCustomEditor() {
    return false;
  }
}
