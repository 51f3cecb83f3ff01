/*
 * A Swing panel for editing a gradient held as a ColorMap of fraction-to-colour stops.
 * initComponents builds a stop bar, a strip preview over a checkerboard, a row of controls (hex
 * text, alpha spinner, colour swatch, alpha slider) and a titled preview with a direction combo
 * box. Beans Binding auto-bindings tie all of these to the shared colorMap and to the bar's
 * current key. initialize loads a gradient's stops into the map and subscribes this panel to it,
 * so that map events are re-fired as "colorMap" and "gradient" to listeners added here.
 * getGradient rebuilds a LinearGradientPaint from the map on every call.
 */
package toolbox.swing.editors.gradientpaint;

import java.awt.Color;
import java.awt.LinearGradientPaint;
import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

import org.jdesktop.beansbinding.BindingGroup;

import toolbox.swing.ComboBox;
import toolbox.swing.Panel;
import toolbox.swing.Spinner;
import toolbox.swing.TitledPanel;
import toolbox.swing.colorchooser.AlphaColorChooser;
import toolbox.swing.colorchooser.TrueColor;
import toolbox.swing.painter.CheckerBoardPainter;

public class GradientCustomizer extends Panel {

    /**
     * A second listener list, separate from the one inherited from Panel. The superclass
     * constructor runs before this initializer, so any listener call made during it sees pcs as
     * null, which is why add and remove check for null.
     */
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    /**
     * Last gradient passed to initialize or built by getGradient. propertyChange fires this field
     * as it stands and does not rebuild it.
     */
    private LinearGradientPaint gradient;
    private JSlider alpha_slider;
    private CheckerBoardPainter checkerBoardPainter1;
    private Panel colorChooser;
    /**
     * The single model that the painters, the bar and the bindings all read and write; it is
     * replaced only by setEntries in initialize.
     */
    private ColorMap colorMap;
    private ComboBox comboBox_direction;
    /**
     * Holds the stop keys; its currentColorKey is the stop that the text field, spinner, slider
     * and swatch edit.
     */
    private ColorMapBar controlBar;
    private JTextField jTextField1;
    private ObservableGradientPainter linearGradientPainter1;
    private ObservableGradientPainter linearGradientPainter2;
    private Panel panel1;
    private Panel panel2;
    private Panel panel3;
    private Panel panel4;
    private Panel panel5;
    private Panel panel_color;
    private Spinner spinner1;
    private TitledPanel titledPanel1;
    private BindingGroup bindingGroup;

    public GradientCustomizer() {

        initComponents();
    }

    public ColorMap getColorMap() {
        return colorMap;
    }

    /**
     * Start (0,0) and end (1,0) give a horizontal unit span. The map's keys become the fractions
     * and its values the colours, so keys {0.0, 1.0} with values {red, blue} give a red-to-blue
     * paint. With no map the result is null, and the field is overwritten either way.
     */
    public LinearGradientPaint getGradient() {
        gradient = colorMap == null ? null : new LinearGradientPaint(new Point(0, 0),
                new Point(1, 0), colorMap.getKeys(), colorMap.getValues());
        return gradient;
    }

    /**
     * The one-argument form passes 0 as the key limit for the bar.
     */
    public GradientCustomizer initialize(LinearGradientPaint grad) {
        return initialize(grad, 0);
    }

    public GradientCustomizer initialize(LinearGradientPaint grad, int n) {
        controlBar.setMaximumKeys(n);
        // Removing before adding means repeated initialize calls leave this panel registered once
        // rather than receiving each map event several times.
        colorMap.removePropertyChangeListener(this);
        colorMap.addPropertyChangeListener(this);
        // A null gradient leaves the map's current stops in place.
        if (grad != null) {
            colorMap.setEntries(grad.getFractions(), grad.getColors());
        }
        LinearGradientPaint old = gradient;
        gradient = grad;
        // GradientEditor listens for this name and answers with setValue(getGradient()), so its
        // value is rebuilt from the map just loaded.
        pcs.firePropertyChange("gradient", old, gradient);
        // Selects the bar's first child as the current key. This needs the bar to hold at least
        // one component, and that component must be a ColorKey; otherwise the call throws.
        controlBar.setCurrentColorKey((ColorKey) controlBar.getComponent(0));
        return this;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only these three map event names are translated. Passing null as the old value keeps
        // PropertyChangeSupport from dropping the event when the same object is fired again.
        if ("set".equals(evt.getPropertyName()) || "value".equals(evt.getPropertyName())
                || "key".equals(evt.getPropertyName())) {
            pcs.firePropertyChange("colorMap", null, colorMap);
            pcs.firePropertyChange("gradient", null, gradient);
        } else {
            // Any other event goes to Panel's own handling.
            super.propertyChange(evt);
        }
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        super.addPropertyChangeListener(listener);
        if (pcs != null) {
            pcs.addPropertyChangeListener(listener);
        }
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        super.removePropertyChangeListener(listener);
        if (pcs != null) {
            pcs.removePropertyChangeListener(listener);
        }
    }

    /**
     * All bindings are collected in bindingGroup and start together at the final bind() call, so
     * every source and target must be configured before that line.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        checkerBoardPainter1 = new toolbox.swing.painter.CheckerBoardPainter();
        linearGradientPainter1 = new toolbox.swing.editors.gradientpaint.ObservableGradientPainter();
        linearGradientPainter2 = new toolbox.swing.editors.gradientpaint.ObservableGradientPainter();
        colorMap = new toolbox.swing.editors.gradientpaint.ColorMap();
        comboBox_direction = new toolbox.swing.ComboBox();
        panel1 = new toolbox.swing.Panel();
        controlBar = new toolbox.swing.editors.gradientpaint.ColorMapBar();
        panel2 = new toolbox.swing.Panel();
        panel5 = new toolbox.swing.Panel();
        panel4 = new toolbox.swing.Panel();
        jTextField1 = new javax.swing.JTextField();
        spinner1 = new toolbox.swing.Spinner();
        panel_color = new toolbox.swing.Panel();
        colorChooser = new toolbox.swing.Panel();
        alpha_slider = new javax.swing.JSlider();
        titledPanel1 = new toolbox.swing.TitledPanel();
        panel3 = new toolbox.swing.Panel();

        // Only the strip preview is fixed to EAST; the titled preview's direction comes from the
        // combo box.
        linearGradientPainter1.setDirection(ObservableGradientPainter.Direction.EAST);

        // ObjectProperty.create() uses colorMap itself as the source value, so the painter
        // receives the whole map object rather than one of its properties.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, colorMap, org.jdesktop.beansbinding.ObjectProperty.create(), linearGradientPainter1, org.jdesktop.beansbinding.BeanProperty.create("colorMap"));
        bindingGroup.addBinding(binding);

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, colorMap, org.jdesktop.beansbinding.ObjectProperty.create(), linearGradientPainter2, org.jdesktop.beansbinding.BeanProperty.create("colorMap"));
        bindingGroup.addBinding(binding);

        comboBox_direction.setAlignmentX(0.0F);
        comboBox_direction.setPreferredSize(new java.awt.Dimension(130, 26));
        // Links the combo box selection and the second painter's direction in both directions, so
        // a choice in the header redraws only the titled preview.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, linearGradientPainter2, org.jdesktop.beansbinding.ELProperty.create("${direction}"), comboBox_direction, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"));
        bindingGroup.addBinding(binding);

        toolbox.swing.layout.EbbNFlowLayout ebbNFlowLayout2 = new toolbox.swing.layout.EbbNFlowLayout();
        ebbNFlowLayout2.setInsets(new java.awt.Insets(10, 10, 10, 10));
        setLayout(ebbNFlowLayout2);

        panel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panel1.setAlignmentX(0.0F);
        toolbox.swing.layout.EbbNFlowLayout ebbNFlowLayout3 = new toolbox.swing.layout.EbbNFlowLayout();
        ebbNFlowLayout3.setVgap(0);
        panel1.setLayout(ebbNFlowLayout3);

        controlBar.setAlignmentX(0.0F);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, colorMap, org.jdesktop.beansbinding.ObjectProperty.create(), controlBar, org.jdesktop.beansbinding.BeanProperty.create("colorMap"));
        bindingGroup.addBinding(binding);

        panel1.add(controlBar);

        panel2.setPainter(checkerBoardPainter1);
        panel2.setPreferredSize(new java.awt.Dimension(736, 38));
        panel2.setLayout(new toolbox.swing.layout.EbbNFlowLayout());

        panel5.setOpaque(false);
        panel5.setPainter(linearGradientPainter1);
        panel5.setLayout(null);
        panel2.add(panel5);

        panel1.add(panel2);

        add(panel1);

        panel4.setAlignmentX(0.0F);
        toolbox.swing.layout.EbbNFlowLayout ebbNFlowLayout1 = new toolbox.swing.layout.EbbNFlowLayout();
        ebbNFlowLayout1.setOrientation(toolbox.swing.layout.EbbNFlowLayout.Orientation.HORIZONTAL);
        panel4.setLayout(ebbNFlowLayout1);

        jTextField1.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jTextField1.setAlignmentX(0.0F);
        jTextField1.setPreferredSize(new java.awt.Dimension(70, 26));
        // Each EL path walks currentColorKey.entry.value, so all of these controls follow
        // whichever stop is selected in the bar and change when it changes.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, controlBar, org.jdesktop.beansbinding.ELProperty.create("${currentColorKey.entry.value.htmlCode}"), jTextField1, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        panel4.add(jTextField1);

        // Starts at 255 with a range of 0 to 255 in steps of 1, matching an 8-bit alpha. Because
        // the spinner and the slider are bound to the same alpha path, each one follows the other.
        spinner1.setModel(new javax.swing.SpinnerNumberModel(255, 0, 255, 1));
        spinner1.setAlignmentX(0.0F);
        spinner1.setPreferredSize(new java.awt.Dimension(50, 26));
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, controlBar, org.jdesktop.beansbinding.ELProperty.create("${currentColorKey.entry.value.alpha}"), spinner1, org.jdesktop.beansbinding.BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        panel4.add(spinner1);

        // A white outer line around a black inner line. Mouse enter swaps the two colours and
        // mouse exit restores this order.
        panel_color.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0))));
        panel_color.setPainter(checkerBoardPainter1);
        panel_color.setPreferredSize(new java.awt.Dimension(26, 26));
        panel_color.setAlignmentX(0.0F);
        panel_color.setLayout(new toolbox.swing.layout.EbbNFlowLayout());

        colorChooser.setBorder(null);
        // The swatch background shows the current stop's colour, and the click handler reads that
        // background back as the dialog's starting colour.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, controlBar, org.jdesktop.beansbinding.ELProperty.create("${currentColorKey.entry.value}"), colorChooser, org.jdesktop.beansbinding.BeanProperty.create("background"));
        bindingGroup.addBinding(binding);

        colorChooser.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                colorChooserMouseClicked(evt);
            }

            @Override
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                colorChooserMouseEntered(evt);
            }

            @Override
            public void mouseExited(java.awt.event.MouseEvent evt) {
                colorChooserMouseExited(evt);
            }
        });
        colorChooser.setLayout(null);

        panel_color.add(colorChooser);

        panel4.add(panel_color);

        // The minimum stays at JSlider's default of 0, which gives the same 0 to 255 range as the
        // spinner.
        alpha_slider.setMaximum(255);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, controlBar, org.jdesktop.beansbinding.ELProperty.create("${currentColorKey.entry.value.alpha}"), alpha_slider, org.jdesktop.beansbinding.BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        panel4.add(alpha_slider);

        add(panel4);

        titledPanel1.setPanelPainter(checkerBoardPainter1);
        titledPanel1.setPreferredSize(new java.awt.Dimension(200, 330));
        titledPanel1.setHeaderComponent(comboBox_direction);
        titledPanel1.setHeaderHeight(26);
        // Loaded from the classpath, so the image must be packaged at this path, with the space in
        // the file name included.
        titledPanel1.setHeaderIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbox/swing/editors/gradientpaint/preview ixon.png")));
        titledPanel1.setHeaderInsets(new java.awt.Insets(1, 6, 1, 2));
        titledPanel1.setHeaderText("Preview...");

        panel3.setOpaque(false);
        panel3.setPainter(linearGradientPainter2);
        panel3.setLayout(null);
        titledPanel1.getContainerDelegate().add(panel3);

        add(titledPanel1);

        bindingGroup.bind();
    }//GEN-END:initComponents

    /**
     * Opens the alpha-aware chooser on the swatch's current colour, then wraps the result in a
     * TrueColor and stores it in the current stop's entry. The entry fires a "value" event, and
     * the bindings then refresh the text, alpha and swatch controls.
     */
    private void colorChooserMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_colorChooserMouseClicked
        Color color = AlphaColorChooser.createDialog(null, "Chooser color",
                colorChooser.getBackground());
        controlBar.getCurrentColorKey().getEntry().setValue(new TrueColor(color));
    }//GEN-LAST:event_colorChooserMouseClicked

    /**
     * Inverts the swatch border so the hover is visible.
     */
    private void colorChooserMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_colorChooserMouseEntered
        panel_color.setBorder(new CompoundBorder(new LineBorder(Color.BLACK), new LineBorder(
                Color.WHITE)));
    }//GEN-LAST:event_colorChooserMouseEntered

    /**
     * Restores the white-outside, black-inside border set in initComponents.
     */
    private void colorChooserMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_colorChooserMouseExited
        panel_color.setBorder(new CompoundBorder(new LineBorder(Color.WHITE), new LineBorder(
                Color.BLACK)));
    }//GEN-LAST:event_colorChooserMouseExited
}
