package toolbox.swing.editors;

/**
 * EnumerationEditor for an int property whose values are 0..n-1: label i names value i.
 */
public class EnumeratedPropertyEditor extends EnumerationEditor {

  public EnumeratedPropertyEditor(String[] labels) {
    super(pairs(labels));
  }

  /**
   * {"A", "B"} gives {{"A", 0}, {"B", 1}}.
   */
  private static Object[][] pairs(String[] labels) {
    Object[][] pairs = new Object[labels.length][];
    for (int i = 0; i < labels.length; i++) {
      pairs[i] = new Object[] {labels[i], i};
    }
    return pairs;
  }
}
