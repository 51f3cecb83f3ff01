/*
 * Spinner extends JSpinner so that the mouse wheel steps its value and each installed editor takes
 * on the spinner's colors, opacity and text alignment. Colors live on the editor's text field when
 * the editor is a JSpinner.DefaultEditor, so the color getters and setters read and write there.
 * setEditor copies the current state onto each new editor, and setModel reapplies opacity because
 * replacing the model can install a new editor.
 */
package toolbox.swing;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

/**
 * This class is a spinner whose value can be changed with the mouse wheel and
 * whose editor follows the spinner's colors, opacity and text alignment.
 */
public class Spinner extends JSpinner {
// Members ////////////////////////////////////////////////////////////////////
  private int horizontalAlignment = SwingConstants.TRAILING;

// Constructors ///////////////////////////////////////////////////////////////
  /**
   * Default constructor for this class.
   */
  public Spinner() {
    // Initialize form components.
    initComponents();
  }

// Getters ////////////////////////////////////////////////////////////////////
  /**
   * The horizontal alignment of the text in the editor's text field.
   * @return The horizontal alignment.
   */
  public int getHorizontalAlignment() {
    return horizontalAlignment;
  }

// Setters ////////////////////////////////////////////////////////////////////
  /**
   * The horizontal alignment of the text in the editor's text field.
   * @param value The horizontal alignment.
   */
  public void setHorizontalAlignment(int value) {
    int old = horizontalAlignment;
    horizontalAlignment = value;
    // Only a DefaultEditor exposes a text field; for other editors the value is just stored, and
    // setEditor applies it once a DefaultEditor is installed.
    if(getEditor() instanceof JSpinner.DefaultEditor)
      ((JSpinner.DefaultEditor)getEditor()).getTextField().setHorizontalAlignment(horizontalAlignment);
    firePropertyChange("horizontalAlignment", old, value);
  }

// Overridden /////////////////////////////////////////////////////////////////
  @Override
  public void setModel(SpinnerModel model) {
    super.setModel(model);
    // Reapplies the spinner's opacity to whatever editor the new model left in place.
    setOpaque(isOpaque());
  }

  @Override
  public void setOpaque(boolean isOpaque) {
    super.setOpaque(isOpaque);
    // Keeps the editor's opacity in step with the spinner's.
    getEditor().setOpaque(isOpaque);
  }

  @Override
  public void setEditor(JComponent editor) {
    // Colors must be read before super.setEditor, because the getters below read the current
    // editor's text field and would return the new editor's colors afterwards.
    Color background = getBackground();
    Color foreground = getForeground();
    super.setEditor(editor);
    editor.setOpaque(isOpaque());
    editor.setBackground(background);
    editor.setForeground(foreground);
    if(getEditor() instanceof JSpinner.DefaultEditor) {
      ((JSpinner.DefaultEditor)getEditor()).getTextField().setHorizontalAlignment(horizontalAlignment);
      ((JSpinner.DefaultEditor)getEditor()).getTextField().setBackground(background);
      ((JSpinner.DefaultEditor)getEditor()).getTextField().setForeground(foreground);
    }
  }

  @Override
  public Color getBackground() {
    // Reports the color that is actually painted in the text field, not the spinner's own
    // background.
    if(getEditor() instanceof JSpinner.DefaultEditor)
      return ((JSpinner.DefaultEditor)getEditor()).getTextField().getBackground();
    else
      return super.getBackground();
  }

  @Override
  public Color getForeground() {
    if(getEditor() instanceof JSpinner.DefaultEditor)
      return ((JSpinner.DefaultEditor)getEditor()).getTextField().getForeground();
    else
      return super.getForeground();
  }

  @Override
  public void setBackground(Color color) {
    super.setBackground(color);
    // Both the editor panel and its text field are colored so they match.
    if(getEditor() instanceof JSpinner.DefaultEditor) {
      ((JSpinner.DefaultEditor)getEditor()).getTextField().setBackground(color);
      ((JSpinner.DefaultEditor)getEditor()).setBackground(color);
    }
  }

  @Override
  public void setForeground(Color color) {
    super.setForeground(color);
    if(getEditor() instanceof JSpinner.DefaultEditor) {
      ((JSpinner.DefaultEditor)getEditor()).getTextField().setForeground(color);
      ((JSpinner.DefaultEditor)getEditor()).setForeground(color);
    }
  }

// Form Methods ///////////////////////////////////////////////////////////////
  /**
   * This method is called from within the constructor to initialize the form.
   */
  private void initComponents() {
    addMouseWheelListener(new MouseWheelListener() {
      public void mouseWheelMoved(MouseWheelEvent evt) {
        formMouseWheelMoved(evt);
      }
    });
    addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent evt) {
        formFocusGained(evt);
      }
    });
  }

  private void formMouseWheelMoved(MouseWheelEvent evt) {
    // A negative rotation (wheel moved away from the user) steps up. At a model bound, the next or
    // previous value is null, so the current value is kept; e.g. at 5 with a maximum of 5,
    // scrolling up sets 5 again.
    Object value = (evt.getWheelRotation()<0) ? getModel().getNextValue() : getModel().getPreviousValue();
    setValue((value!=null) ? value : getValue());
  }

  private void formFocusGained(FocusEvent evt) {
    // Only applies when the editor is itself a text component; the caret then moves past the last
    // character.
    if(getEditor() instanceof JTextComponent)
      ((JTextComponent)getEditor()).setCaretPosition(((JTextComponent)getEditor()).getText().length());
  }
}
