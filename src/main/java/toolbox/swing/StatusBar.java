package toolbox.swing;

import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

import toolbox.swing.layout.EbbNFlowLayout;

/**
 * This panel uses a CardLayout to switch between a content card and a progress bar card.
 */
public class StatusBar extends Panel {
// Members ////////////////////////////////////////////////////////////////////
  private CardLayout cardLayout;
  private boolean inProgress;
  private Insets progressBarInsets;

// GUI Components ////////////////////////////////////////////////////////////////////
  private Panel contentPanel;
  private ProgressBar progressBar;
  private Panel progressBarPanel;
  private BindingGroup bindingGroup;

// Constructors ///////////////////////////////////////////////////////////////
  public StatusBar() {
    initComponents();
    // Both casts rely on the layouts that initComponents installs. The insets start at 4 pixels on
    // every side.
    cardLayout = (CardLayout)getLayout();
    progressBarInsets = ((EbbNFlowLayout)progressBarPanel.getLayout()).getInsets();
  }

  // Getters ////////////////////////////////////////////////////////////////////
  /**
   * Some panels cannot place additional components inside of them when using the
   * editor.  This function was created to get around that, allowing the panel to
   * be a container instead of a specific panel component.
   * @return The panel container.
   */
  public final Container getContainerDelegate() {
    // Children added through the delegate go into the content card.
    return contentPanel;
  }

  public boolean getInProgress() {
    return inProgress;
  }

  public ProgressBar getProgressBar() {
    return progressBar;
  }

  /**
   * The value used for the progress bar panel insets when the component
   * is shown in progress mode.
   * @return The progress bar panel insets.
   */
  public Insets getProgressBarInsets() {
    return progressBarInsets;
  }

  /**
   * The value used for the progress bar panel insets when the component
   * is shown in progress mode.
   * @param value The progress bar panel insets value.
   */
  public void setProgressBarInsets(Insets value) {
    Insets old = progressBarInsets;
    progressBarInsets = value;
    ((EbbNFlowLayout)progressBarPanel.getLayout()).setInsets(value);
    progressBarPanel.revalidate();
    firePropertyChange("progressBarInsets", old, value);
  }

  public void setInProgress(boolean value) {
    boolean old = inProgress;
    inProgress = value;
    // These card names must match the names used when the cards are added in initComponents.
    cardLayout.show(this, (inProgress) ? "progressBarPanel" : "contentPanel");
    // Leaving progress mode resets the bar so the next run starts at 0.
    if(!inProgress)
      progressBar.setValue(0);
    firePropertyChange("inProgress", old, value);
  }

  // Form Methods ///////////////////////////////////////////////////////////////
  /**
   * This method is called from within the constructor to initialize the form.
   */
  private void initComponents() {
    bindingGroup = new BindingGroup();

    contentPanel = new Panel();
    progressBarPanel = new Panel();
    progressBar = new ProgressBar();

    setPreferredSize(new Dimension(561, 30));
    setAlignmentX(0.0F);
    setFont(new Font("Arial", 1, 11));
    setLayout(new CardLayout());

    contentPanel.setOpaque(false);

    EbbNFlowLayout contentLayout = new EbbNFlowLayout();
    contentLayout.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
    contentLayout.setInsets(new Insets(2, 4, 2, 4));
    contentPanel.setLayout(contentLayout);
    add(contentPanel, "contentPanel");

    progressBarPanel.setOpaque(false);

    EbbNFlowLayout progressBarLayout = new EbbNFlowLayout();
    progressBarLayout.setInsets(new Insets(4, 4, 4, 4));
    progressBarPanel.setLayout(progressBarLayout);

    progressBar.setStringPainted(true);

    // This binding is read only, so the progress bar font follows the status bar font but never
    // the other way round.
    Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ
                                                , this
                                                , ELProperty.create("${font}")
                                                , progressBar
                                                , BeanProperty.create("font"));
    bindingGroup.addBinding(binding);

    progressBarPanel.add(progressBar);
    add(progressBarPanel, "progressBarPanel");

    // The binding is bound only after every component exists.
    bindingGroup.bind();
 }
}
