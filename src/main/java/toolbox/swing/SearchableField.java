package toolbox.swing;

/**
 * This class is an interface that marks a field that can be searched and the
 * results can be highlighted, indicating each match.
 */
public interface SearchableField {
  /**
   * Searches the field for a given string.  If the string is found, the next
   * and previous hits can be navigated between.
   * @param text The text to search for in the field.
   */
  public void searchFor(String text);
  
  /**
   * Clears any highlighted character ranges from the field.
   */
  public void clearSearchResults();
  
  /**
   * Iterates to the next hit in a search.
   */
  public void nextSearchHit();

  /**
   * Iterates to the previous hit in a search.
   */
  public void previousSearchHit();
}
