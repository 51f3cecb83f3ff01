package toolbox.swing.editors;

/**
 * EnumEditor for the constants of a given enum class, known before any value is set: tags,
 * setAsText and getJavaInitializationString work from the start.
 *
 * @param <E> the enum edited
 */
public class EnumPropertyEditor<E extends Enum<E>> extends EnumEditor {

  public EnumPropertyEditor(Class<E> type) {
    // EnumEditor learns the constants from its value and keeps them when the value returns to
    // null, so the editor starts with the constants of type and no value.
    setValue(type.getEnumConstants()[0]);
    setValue(null);
  }
}
