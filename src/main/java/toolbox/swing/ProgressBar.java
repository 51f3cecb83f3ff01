/*
 * A progress bar whose text can come from a printf-style pattern that is given the current value
 * and maximum. Its foreground is a grey that goes from black to white as the bar fills.
 */
package toolbox.swing;

import java.awt.Color;
import java.util.IllegalFormatException;

import javax.swing.JProgressBar;

public class ProgressBar extends JProgressBar {
  private String stringFormat;
  private int _intensity;

  public ProgressBar() {
    initComponents();
  }

  public String getString() {
    if (stringFormat == null) {
      return super.getString();
    }
    else {
      // Value and maximum are the two format arguments, in that order: "%d of %d" at value 3 and
      // maximum 10 gives "3 of 10".
      return String.format(stringFormat,
                           getValue(),
                           getMaximum());
    }
  }

  public String getStringFormat() {
    return stringFormat;
  }

  public void setStringFormat(String value) {
    String old = this.stringFormat;
    // A null pattern, or one that fails the trial format below, leaves the previous pattern in
    // place.
    if (value != null) {
      try {
        String.format(value, getValue(), getMaximum());
        this.stringFormat = value;
      }
      catch (IllegalFormatException ex) {
        System.err.println("IllegalFormatException: " + value + "\n" + ex.getMessage());
      }
    }
    firePropertyChange("stringFormat", old, this.stringFormat);
  }

  public Color getForeground() {
    _intensity = (int) (getPercentComplete() * 255);
    return new Color(_intensity, _intensity, _intensity);
  }

  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {
  }

}
