/*
 * Builds a Swing panel for picking a color with an alpha channel, plus a static helper that shows
 * the panel in a modal dialog and returns the pick. A single TrueColor bean, colorBean, is the
 * shared model. initComponents wires the RGB, alpha, hue, saturation, brightness and HTML-code
 * controls to its properties with Beans Binding, so an edit in one control goes to the bean and
 * the bean passes it on to the other controls, the painters and the preview swatches. Every change
 * event from the bean is re-fired as this panel's "color" property and repaints the alpha track
 * and the preview. A static list of recent colors, newest first, feeds the swatch strip and grows
 * when Ok is pressed. The Ok, Reset and Cancel row is hidden until setShowButtons(true), and Ok
 * and Cancel close a dialog only after setDialog has supplied one.
 */
package toolbox.swing.colorchooser;

import java.awt.Color;
import java.awt.Frame;
import java.awt.LinearGradientPaint;
import java.awt.Point;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JDialog;

import toolbox.swing.Dialog;
import toolbox.swing.Panel;
import toolbox.swing.layout.EbbNFlowLayout;

/**
 * A color chooser panel with alpha (transparency) support.
 */
public class AlphaColorChooser extends Panel {
    /**
     * Seven colors that start and end at red, paired index by index with DEFAULT_STOPS; a gradient
     * built from the two arrays would run red, yellow, green, cyan, blue, magenta and back to red.
     */
    private static Color[] DEFAULT_COLORS = new Color[] {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    /**
     * Fractions at multiples of one sixth, for example index 2 is 2/6 ≈ 0.333333. They rise
     * strictly from 0 to 1, as LinearGradientPaint requires, and the array has 7 entries, the same
     * length as DEFAULT_COLORS.
     */
    private static float[] DEFAULT_STOPS = new float[] {0.0F, 0.166667F, 0.333333F, 0.5F, 0.666667F, 0.833333F, 1.0F};    
    /**
     * A LinkedList of recently chosen colors, newest first. Two colors count as equal when their
     * red, green, blue and alpha components all match, whatever their class.
     */
    public static class RecentColorList extends LinkedList<Color> {
        /**
         * Seeds exactly 20 entries, 13 named colors followed by seven whites, each wrapped in a
         * TrueColor. A fresh list is therefore already at the 20-entry cap that addColor enforces.
         * These plain add calls bypass addColor's duplicate check, so the whites can repeat.
         */
        public RecentColorList() {
            add(new TrueColor(Color.WHITE));
            add(new TrueColor(Color.BLACK));
            add(new TrueColor(Color.BLUE));
            add(new TrueColor(Color.RED));
            add(new TrueColor(Color.GREEN));
            add(new TrueColor(Color.ORANGE));
            add(new TrueColor(Color.YELLOW));
            add(new TrueColor(Color.DARK_GRAY));
            add(new TrueColor(Color.GRAY));
            add(new TrueColor(Color.LIGHT_GRAY));
            add(new TrueColor(Color.CYAN));
            add(new TrueColor(Color.MAGENTA));
            add(new TrueColor(Color.PINK));
            add(new TrueColor(Color.WHITE));
            add(new TrueColor(Color.WHITE));
            add(new TrueColor(Color.WHITE));
            add(new TrueColor(Color.WHITE));
            add(new TrueColor(Color.WHITE));
            add(new TrueColor(Color.WHITE));
            add(new TrueColor(Color.WHITE));               
        }

        /**
         * Puts a new color at the head, trims the tail back to 20 entries and returns true. A
         * color whose RGBA already appears anywhere in the list is neither added nor moved, and
         * the call returns false. Example: on the seeded list of 20, adding opaque (10,20,30)
         * makes 21 entries, then the loop drops the last white to return to 20. Adding opaque
         * WHITE instead returns false and leaves the order unchanged.
         */
        public boolean addColor(Color e) {
            if (contains(e)){
                return false;
            } else {
                addFirst(e);
            }
            // A loop rather than a single removal also trims a list that direct add calls have
            // grown past 20.
            while (size()>20) {
                removeLast();
            }
            return true;
        }

        /**
         * Overrides LinkedList.contains so membership goes by component values, not by
         * Color.equals. addColor relies on this test to reject duplicates.
         */
        @Override
        public boolean contains(Object o) {
            boolean found = false;
            // The argument is cast without a check. On a non-empty list, a non-Color argument
            // throws ClassCastException and null throws NullPointerException at the first
            // component read. On an empty list the loop never runs and the result is false.
            Color c1 = ((Color) o);
            // Scans every entry by index. On a LinkedList each get(i) walks the nodes, so the cost
            // grows with the square of the size, which stays small at the usual 20 entries.
            for (int i = 0; i < size(); i++) {
               Color c2 = get(i);
               // Once found is true, the || skips the component comparison for the rest of the
               // scan, but the loop still runs to the end. The result is true if any entry matches
               // on all four components.
               found = found || 
                      (c1.getRed() == c2.getRed() &&
                      c1.getGreen() == c2.getGreen() &&
                      c1.getBlue() == c2.getBlue() &&
                      c1.getAlpha() == c2.getAlpha());                      
            }
            return found;
        }
    }
    /**
     * One static list shared by every chooser in the JVM, so a color confirmed in one dialog
     * appears in the swatch strip of choosers created later. It is exposed as a bean property
     * through getRECENT.
     */
    public static RecentColorList RECENT = new RecentColorList();
    
    /**
     * Values stored in _option. createDialog compares against OPTION_OK to decide whether to
     * return the edited color or the color it was given.
     */
    public static final int OPTION_OK = 0;
    public static final int OPTION_CANCEL = 1;
    
    /**
     * Swatch edge length in pixels. The recent-colors list in initComponents sets its fixed cell
     * width and height to the same value, 20, as literals.
     */
    public static final int SWATCH_SIZE = 20;
    
    /**
     * The color passed to init. Reset restores it and colorPanel_original displays it. It stays
     * null on a chooser where init has not been called.
     */
    private Color originalColor;
    /**
     * Backs the bound showButtons property and mirrors whether controlPanel is visible.
     */
    private boolean showButtons;
    /**
     * The dialog that Ok and Cancel hide. It is null unless setDialog was called, and in that case
     * the buttons only record the choice.
     */
    private javax.swing.JDialog _dialog;
    /**
     * Starts as OPTION_CANCEL, so when the dialog is closed without pressing Ok, createDialog
     * returns the color it was given.
     */
    private int _option = OPTION_CANCEL;

    /** Creates new form AlphaColorChooser */
    public AlphaColorChooser() {
        // Builds and binds all controls first. setColor then runs after bindingGroup.bind(), so
        // the initial blue reaches every bound slider, spinner, text field and painter.
        initComponents();
        setColor(Color.BLUE);
    }

    /**
     * Shows a modal chooser and returns the edited color if Ok was pressed, otherwise the color
     * passed in, which may be null. The order matters: setModal comes before setVisible, so
     * setVisible(true) blocks until Ok or Cancel hides the dialog, and _option is read only after
     * that.
     */
    public static Color createDialog(Frame parent, String title, Color color) {
        AlphaColorChooser chooser = new AlphaColorChooser();
        Dialog dialog = new Dialog(parent ,title);
        chooser.init(color);
        chooser.setShowButtons(true);
        // Without this call the Ok and Cancel handlers would record the choice but never hide the
        // dialog, and the modal setVisible below would not return through them.
        chooser.setDialog(dialog);
        dialog.setResizable(false);
        dialog.setModal(true);
        dialog.setLayout(new EbbNFlowLayout());
        dialog.add(chooser);
        // pack sizes the dialog to the chooser's preferred size. Because setResizable(false) was
        // called above, this is the size the user gets.
        dialog.pack(); 
        // The dialog is modal, so this call blocks until the dialog is hidden. On the event
        // dispatch thread it keeps events flowing through a nested loop while it waits.
        dialog.setVisible(true);
        // When Ok was pressed, buttonOkActionPerformed has already added the chosen color to
        // RECENT before this line runs.
        return (chooser._option == OPTION_OK ? chooser.getColor() : color);
    }
   
    /**
     * Sets the reference color used by Reset and loads it into the editor. Unlike setColor, it
     * fires no color event of its own; any event comes from colorBean through
     * colorBeanPropertyChange. colorPanel_original is set directly rather than bound, so it keeps
     * this color while the user edits.
     */
    public void init(Color color) {
        this.originalColor = color;        
        colorBean.setColor(originalColor);
        colorPanel_original.setBackground(color);
    }

    /**
     * Instance getter for the static list, so Beans Binding can read it as the property named
     * RECENT. The JList binding in initComponents uses the expression ${RECENT}, and bean
     * introspection leaves an all-capitals name like this unchanged.
     */
    public RecentColorList getRECENT() {
        return RECENT;
    }

    public boolean isShowButtons() {
        return showButtons;
    }

    /**
     * Reads the live value from colorBean, so it reflects every edit made so far, including after
     * Cancel. createDialog consults it only after Ok.
     */
    public Color getColor() {
        return colorBean.getColor();
    }

    /**
     * Private, so within this class only createDialog attaches a dialog, and a chooser embedded
     * elsewhere keeps a null _dialog.
     */
    private void setDialog(JDialog dialog) {
        this._dialog = dialog;
    }

    /**
     * Pushes c into colorBean, which updates every bound control and painter, then fires a color
     * property change with the previous and new values. No event is sent when old and new are
     * non-null and equal.
     */
    public void setColor(Color c) {
        Color old = colorBean.getColor();
        colorBean.setColor(c);
        firePropertyChange("color", old, c);
    }

    /**
     * Fires the showButtons change, then shows or hides the Cancel, Reset and Ok row, which
     * initComponents starts hidden.
     */
    public void setShowButtons(boolean showButtons) {
        boolean oldShowButtons = this.showButtons;
        this.showButtons = showButtons;
        firePropertyChange("showButtons", oldShowButtons, showButtons);   
        controlPanel.setVisible(showButtons);
        
    }        

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every binding below is collected in this group, and none takes effect until
        // bindingGroup.bind() at the very end. Until then the controls hold only the values set
        // here.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        compositePainter1 = new toolbox.swing.painter.CompositePainter();
        checkerBoardPainter = new toolbox.swing.painter.CheckerBoardPainter();
        gradient_alpha = new toolbox.swing.painter.GradientPainter();
        checkerBoardPainter1 = new toolbox.swing.painter.CheckerBoardPainter();
        checkerBoardPainter2 = new toolbox.swing.painter.CheckerBoardPainter();
        spectrum = new toolbox.swing.painter.SimpleGradientPainter();
        solidColor = new toolbox.swing.painter.GradientPainter();
        gradient_saturation = new toolbox.swing.painter.GradientPainter();
        gradient_brightness = new toolbox.swing.painter.GradientPainter();
        gradientPainter1 = new toolbox.swing.painter.GradientPainter();
        pinstripePainter = new toolbox.swing.painter.PinstripePainter();
        pinstripePainter1 = new toolbox.swing.painter.PinstripePainter();
        colorRenderer = new toolbox.swing.colorchooser.ColorRenderer();
        colorBean = new toolbox.swing.colorchooser.TrueColor();
        dialog = new toolbox.swing.Dialog();
        panel4 = new toolbox.swing.Panel();
        panel2 = new toolbox.swing.Panel();
        panel1 = new toolbox.swing.Panel();
        spectrumPalette = new toolbox.swing.colorchooser.SpectrumPalette();
        panel23 = new toolbox.swing.Panel();
        panel26 = new toolbox.swing.Panel();
        jScrollPane1 = new javax.swing.JScrollPane();
        recentColorList = new javax.swing.JList();
        panel28 = new toolbox.swing.Panel();
        jLabel12 = new javax.swing.JLabel();
        jComboBox1 = new javax.swing.JComboBox();
        panel9 = new toolbox.swing.Panel();
        jLabel1 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        panel5 = new toolbox.swing.Panel();
        panel6 = new toolbox.swing.Panel();
        jLabel4 = new javax.swing.JLabel();
        spinner_R = new toolbox.swing.Spinner();
        panel20 = new toolbox.swing.Panel();
        slider_R = new javax.swing.JSlider();
        panel7 = new toolbox.swing.Panel();
        jLabel5 = new javax.swing.JLabel();
        spinner_G = new toolbox.swing.Spinner();
        panel21 = new toolbox.swing.Panel();
        slider_G = new javax.swing.JSlider();
        panel8 = new toolbox.swing.Panel();
        jLabel6 = new javax.swing.JLabel();
        spinner_B = new toolbox.swing.Spinner();
        panel22 = new toolbox.swing.Panel();
        slider_B = new javax.swing.JSlider();
        separator2 = new toolbox.swing.Separator();
        panel15 = new toolbox.swing.Panel();
        jLabel7 = new javax.swing.JLabel();
        spinner_A = new toolbox.swing.Spinner();
        panel11 = new toolbox.swing.Panel();
        panel_alphaSlider = new toolbox.swing.Panel();
        slider_A = new javax.swing.JSlider();
        separator1 = new toolbox.swing.Separator();
        panel16 = new toolbox.swing.Panel();
        jLabel8 = new javax.swing.JLabel();
        panel12 = new toolbox.swing.Panel();
        jLabel2 = new javax.swing.JLabel();
        panel10 = new toolbox.swing.Panel();
        slider_H = new javax.swing.JSlider();
        jLabel3 = new javax.swing.JLabel();
        spinner_H = new toolbox.swing.Spinner();
        panel17 = new toolbox.swing.Panel();
        jLabel9 = new javax.swing.JLabel();
        panel13 = new toolbox.swing.Panel();
        slider_S = new javax.swing.JSlider();
        spinner_S = new toolbox.swing.Spinner();
        panel18 = new toolbox.swing.Panel();
        jLabel10 = new javax.swing.JLabel();
        panel19 = new toolbox.swing.Panel();
        slider_Br = new javax.swing.JSlider();
        spinner_Br = new toolbox.swing.Spinner();
        previewContainer = new toolbox.swing.Panel();
        previewPanel = new toolbox.swing.Panel();
        panel29 = new toolbox.swing.Panel();
        colorPanel1 = new toolbox.swing.Panel();
        colorPanel2 = new toolbox.swing.Panel();
        colorPanel3 = new toolbox.swing.Panel();
        panel32 = new toolbox.swing.Panel();
        colorPanel4 = new toolbox.swing.Panel();
        panel31 = new toolbox.swing.Panel();
        panel30 = new toolbox.swing.Panel();
        jLabel13 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        panel27 = new toolbox.swing.Panel();
        colorPanel_current = new toolbox.swing.Panel();
        colorPanel_original = new toolbox.swing.Panel();
        controlPanel = new toolbox.swing.Panel();
        buttonCancel = new javax.swing.JButton();
        buttonReset = new javax.swing.JButton();
        buttonOk = new javax.swing.JButton();

        // Five-pixel squares for the checkerboard behind the alpha slider.
        checkerBoardPainter.setSquareSize(5);

        // compositePainter1 receives the checkerboard first and gradient_alpha second. It becomes
        // panel_alphaSlider's painter further down.
        compositePainter1.add(checkerBoardPainter);

        // colorAalpha is fixed at 0, while colorA and colorB both follow the current color through
        // the two bindings below.
        gradient_alpha.setColorAalpha(0.0F);
        gradient_alpha.setDirection(0);
        // READ bindings copy only from colorBean to the painter. setSourceNullValue makes a null
        // color reach the painter as light gray instead of null.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, colorBean, org.jdesktop.beansbinding.ELProperty.create("${color}"), gradient_alpha, org.jdesktop.beansbinding.BeanProperty.create("colorA"));
        binding.setSourceNullValue(java.awt.Color.lightGray);
        bindingGroup.addBinding(binding);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, colorBean, org.jdesktop.beansbinding.ELProperty.create("${color}"), gradient_alpha, org.jdesktop.beansbinding.BeanProperty.create("colorB"));
        binding.setSourceNullValue(java.awt.Color.lightGray);
        bindingGroup.addBinding(binding);

        compositePainter1.add(gradient_alpha);

        // The gradient uses seven fractions rising strictly from 0 to 1 and seven colors given as
        // packed ARGB ints with the alpha flag set. LinearGradientPaint rejects arrays of unequal
        // length, fractions out of order or outside 0..1, and equal start and end points, so (0,0)
        // and (1,1) must stay distinct.
        spectrum.setDirection(toolbox.swing.painter.SimpleGradientPainter.Direction.EAST);
        spectrum.setGradient(new LinearGradientPaint(new Point(0, 0), new Point(1,1),
            new float[] {
                0.0F, 0.16049382F, 0.32639128F, 0.4964493F, 0.6641975F, 0.8365717F, 1.0F
            },
            new Color[] {
                new Color(-65536, true), new Color(-256, true), new Color(-16711936, true), new Color(-16711681, true), new Color(-16776961, true), new Color(-65281, true), new Color(-65536, true)
            }));

        // solidColor has both ends bound to the current color, and both end alphas bound to the
        // bean's alphaFloat. With identical ends, it paints one color at the current transparency.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, colorBean, org.jdesktop.beansbinding.ELProperty.create("${color}"), solidColor, org.jdesktop.beansbinding.BeanProperty.create("colorA"));
        binding.setSourceNullValue(java.awt.Color.lightGray);
        bindingGroup.addBinding(binding);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, colorBean, org.jdesktop.beansbinding.ELProperty.create("${alphaFloat}"), solidColor, org.jdesktop.beansbinding.BeanProperty.create("colorAalpha"));
        bindingGroup.addBinding(binding);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, colorBean, org.jdesktop.beansbinding.ELProperty.create("${color}"), solidColor, org.jdesktop.beansbinding.BeanProperty.create("colorB"));
        binding.setSourceNullValue(java.awt.Color.lightGray);
        bindingGroup.addBinding(binding);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, colorBean, org.jdesktop.beansbinding.ELProperty.create("${alphaFloat}"), solidColor, org.jdesktop.beansbinding.BeanProperty.create("colorBalpha"));
        bindingGroup.addBinding(binding);

        // Saturation track painter: fixed white at colorA and the bean's pureHue at colorB,
        // read-only from the bean.
        gradient_saturation.setColorA(new java.awt.Color(255, 255, 255));
        gradient_saturation.setDirection(0);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, colorBean, org.jdesktop.beansbinding.ELProperty.create("${pureHue}"), gradient_saturation, org.jdesktop.beansbinding.BeanProperty.create("colorB"));
        binding.setSourceNullValue(java.awt.Color.lightGray);
        bindingGroup.addBinding(binding);

        // Brightness track painter: fixed black at colorA and pureHue at colorB. Unlike the
        // saturation binding, this one is READ_WRITE, so a change to the painter's colorB would be
        // written back to pureHue.
        gradient_brightness.setColorA(new java.awt.Color(0, 0, 0));
        gradient_brightness.setDirection(0);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, colorBean, org.jdesktop.beansbinding.ELProperty.create("${pureHue}"), gradient_brightness, org.jdesktop.beansbinding.BeanProperty.create("colorB"));
        binding.setSourceNullValue(java.awt.Color.lightGray);
        bindingGroup.addBinding(binding);

        // Pinstripe background for previewContainer, with 2-pixel A lines and two light grays that
        // differ by only a few levels.
        pinstripePainter1.setLineAWidth(2);
        pinstripePainter1.setLineAcolor(new java.awt.Color(233, 233, 233));
        pinstripePainter1.setLineBcolor(new java.awt.Color(237, 237, 237));

        // Border for swatch cells in the recent-colors list: a one-pixel white top and left edge
        // outside a black line.
        colorRenderer.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createMatteBorder(1, 1, 0, 0, Color.WHITE),
            BorderFactory.createLineBorder(Color.BLACK)));

        // Every property change from colorBean, whichever property it is, goes to
        // colorBeanPropertyChange, which repaints and re-fires it as this panel's color property.
        colorBean.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                colorBeanPropertyChange(evt);
            }
        });

        // Configures the dialog field created above. It is a separate object from the Dialog that
        // createDialog builds and passes to setDialog.
        dialog.getContentPane().setLayout(new toolbox.swing.layout.EbbNFlowLayout());

        // The panel itself is transparent and, through GridBagLayout, holds a single child,
        // panel4, added at the end of this method.
        setOpaque(false);
        setVerifyInputWhenFocusTarget(false);
        setLayout(new java.awt.GridBagLayout());

        // panel4 receives the editor row, the preview strip and the button row, in that order,
        // with a minimum size of 650 by 380.
        panel4.setMinimumSize(new java.awt.Dimension(650, 380));
        panel4.setOpaque(false);

        toolbox.swing.layout.EbbNFlowLayout ebbNFlowLayout2 = new toolbox.swing.layout.EbbNFlowLayout();
        ebbNFlowLayout2.setInsets(new java.awt.Insets(5, 5, 1, 5));
        panel4.setLayout(ebbNFlowLayout2);

        panel2.setOpaque(false);
        panel2.setAlignmentX(0.0F);

        toolbox.swing.layout.EbbNFlowLayout ebbNFlowLayout12 = new toolbox.swing.layout.EbbNFlowLayout();
        ebbNFlowLayout12.setOrientation(toolbox.swing.layout.EbbNFlowLayout.Orientation.HORIZONTAL);
        panel2.setLayout(ebbNFlowLayout12);

        panel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        panel1.setMinimumSize(new java.awt.Dimension(479, 0));
        panel1.setOpaque(false);
        panel1.setPreferredSize(new java.awt.Dimension(300, 164));
        panel1.setAlignmentX(0.0F);

        toolbox.swing.layout.EbbNFlowLayout ebbNFlowLayout1 = new toolbox.swing.layout.EbbNFlowLayout();
        ebbNFlowLayout1.setVgap(0);
        ebbNFlowLayout1.setHgap(0);
        panel1.setLayout(ebbNFlowLayout1);

        // spectrumPalette is handed the colorBean instance. Later, panel10 takes the palette's
        // spectrumPainter property as the hue track's background.
        spectrumPalette.setColor(colorBean);
        panel1.add(spectrumPalette);

        panel23.setPreferredSize(new java.awt.Dimension(398, 64));
        panel23.setAlignmentX(0.0F);
        panel23.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 10, 8));

        panel26.setOpaque(false);
        panel26.setAlignmentX(0.0F);
        // CardLayout shows the first card added, card2, which is the recent-colors strip. card3,
        // holding the palette combo box, stays hidden unless something switches cards.
        panel26.setLayout(new java.awt.CardLayout());

        // Both scroll bars are off, so the pane shows only what fits in 203 by 43 pixels. That is
        // about ten 20-pixel cells per row over two rows, which matches the 20 recent colors.
        jScrollPane1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setViewportBorder(null);
        jScrollPane1.setAlignmentX(0.0F);
        jScrollPane1.setPreferredSize(new java.awt.Dimension(203, 43));
        jScrollPane1.getViewport().setOpaque(false);

        recentColorList.setBorder(null);
        // Placeholder model of 20 strings. bindingGroup.bind() installs the JListBinding's own
        // model, so at run time the list shows RECENT.
        recentColorList.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5", "Item 1", "Item 2", "Item 3", "Item 4", "Item 5", "Item 1", "Item 2", "Item 3", "Item 4", "Item 5", "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        // Single selection keeps getSelectedValue unambiguous for recentColorListValueChanged.
        recentColorList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        recentColorList.setCellRenderer(colorRenderer);
        recentColorList.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        recentColorList.setFixedCellHeight(20);
        recentColorList.setFixedCellWidth(20);
        // HORIZONTAL_WRAP with two visible rows fills cells left to right and wraps, which gives
        // the two-row swatch grid.
        recentColorList.setLayoutOrientation(javax.swing.JList.HORIZONTAL_WRAP);
        recentColorList.setVisibleRowCount(2);

        // Binds the list, read-only, to this panel's RECENT property through getRECENT. The detail
        // expression ${color} selects what each element contributes to the list model.
        org.jdesktop.beansbinding.ELProperty eLProperty = org.jdesktop.beansbinding.ELProperty.create("${RECENT}");
        org.jdesktop.swingbinding.JListBinding jListBinding = org.jdesktop.swingbinding.SwingBindings.createJListBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, this, eLProperty, recentColorList);
        jListBinding.setDetailBinding(org.jdesktop.beansbinding.ELProperty.create("${color}"));
        bindingGroup.addBinding(jListBinding);

        // Selecting a swatch loads its color into colorBean, which then updates every bound
        // control.
        recentColorList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                recentColorListValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(recentColorList);

        panel26.add(jScrollPane1, "card2");

        panel28.setOpaque(false);
        panel28.setLayout(new java.awt.GridBagLayout());

        jLabel12.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        jLabel12.setText("Swing Pallete:");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        panel28.add(jLabel12, gridBagConstraints);

        jComboBox1.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Custom" }));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        panel28.add(jComboBox1, gridBagConstraints);

        panel26.add(panel28, "card3");

        panel23.add(panel26);

        panel9.setOpaque(false);
        panel9.setPreferredSize(new java.awt.Dimension(60, 50));
        panel9.setLayout(new java.awt.GridBagLayout());

        jLabel1.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        jLabel1.setText("  HTML:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        panel9.add(jLabel1, gridBagConstraints);

        jTextField1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        jTextField1.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jTextField1.setAlignmentX(0.0F);
        jTextField1.setPreferredSize(new java.awt.Dimension(48, 27));
        // The HTML field is bound both ways to colorBean's htmlCode. Typing a code edits the
        // color, and any other edit rewrites the text.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, colorBean, org.jdesktop.beansbinding.ELProperty.create("${htmlCode}"), jTextField1, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        panel9.add(jTextField1, gridBagConstraints);

        panel23.add(panel9);

        panel1.add(panel23);

        panel2.add(panel1);

        panel5.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        toolbox.swing.layout.EbbNFlowLayout ebbNFlowLayout11 = new toolbox.swing.layout.EbbNFlowLayout();
        ebbNFlowLayout11.setInsets(new java.awt.Insets(10, 15, 10, 15));
        ebbNFlowLayout11.setVgap(2);
        panel5.setLayout(ebbNFlowLayout11);

        panel6.setOpaque(false);
        panel6.setAlignmentX(0.0F);

        toolbox.swing.layout.EbbNFlowLayout ebbNFlowLayout8 = new toolbox.swing.layout.EbbNFlowLayout();
        ebbNFlowLayout8.setVgap(2);
        ebbNFlowLayout8.setOrientation(toolbox.swing.layout.EbbNFlowLayout.Orientation.HORIZONTAL);
        panel6.setLayout(ebbNFlowLayout8);

        jLabel4.setFont(new java.awt.Font("Arial Black", 1, 11)); // NOI18N
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("R:");
        jLabel4.setPreferredSize(new java.awt.Dimension(20, 26));
        panel6.add(jLabel4);

        // The red spinner and red slider are both READ_WRITE bound to the same bean property, and
        // they stay in step only through colorBean. Example: dragging the slider to 128 writes
        // red=128 to the bean, which pushes 128 into the spinner. The spinner's range is 0 to 255.
        spinner_R.setModel(new javax.swing.SpinnerNumberModel(0, 0, 255, 1));
        spinner_R.setAlignmentX(0.0F);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, colorBean, org.jdesktop.beansbinding.ELProperty.create("${red}"), spinner_R, org.jdesktop.beansbinding.BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        panel6.add(spinner_R);

        panel20.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panel20.setOpaque(false);

        toolbox.swing.layout.EbbNFlowLayout ebbNFlowLayout19 = new toolbox.swing.layout.EbbNFlowLayout();
        ebbNFlowLayout19.setInsets(new java.awt.Insets(0, 6, 0, 6));
        panel20.setLayout(ebbNFlowLayout19);

        slider_R.setFont(new java.awt.Font("Segoe UI", 0, 8)); // NOI18N
        // JSlider defaults to 0..100, so the maximum is raised to 255 to match the spinner. The
        // green, blue and alpha rows below repeat this pattern.
        slider_R.setMaximum(255);
        slider_R.setAlignmentX(0.0F);
        slider_R.setPreferredSize(new java.awt.Dimension(200, 22));
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, colorBean, org.jdesktop.beansbinding.ELProperty.create("${red}"), slider_R, org.jdesktop.beansbinding.BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        panel20.add(slider_R);

        panel6.add(panel20);

        panel5.add(panel6);

        panel7.setOpaque(false);
        panel7.setAlignmentX(0.0F);

        toolbox.swing.layout.EbbNFlowLayout ebbNFlowLayout4 = new toolbox.swing.layout.EbbNFlowLayout();
        ebbNFlowLayout4.setVgap(2);
        ebbNFlowLayout4.setOrientation(toolbox.swing.layout.EbbNFlowLayout.Orientation.HORIZONTAL);
        panel7.setLayout(ebbNFlowLayout4);

        jLabel5.setFont(new java.awt.Font("Arial Black", 1, 11)); // NOI18N
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("G:");
        jLabel5.setPreferredSize(new java.awt.Dimension(20, 26));
        panel7.add(jLabel5);

        // Same spinner-and-slider pairing as red, bound to the bean's green property, and blue
        // follows the same way.
        spinner_G.setModel(new javax.swing.SpinnerNumberModel(0, 0, 255, 1));
        spinner_G.setAlignmentX(0.0F);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, colorBean, org.jdesktop.beansbinding.ELProperty.create("${green}"), spinner_G, org.jdesktop.beansbinding.BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        panel7.add(spinner_G);

        panel21.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panel21.setOpaque(false);

        toolbox.swing.layout.EbbNFlowLayout ebbNFlowLayout20 = new toolbox.swing.layout.EbbNFlowLayout();
        ebbNFlowLayout20.setInsets(new java.awt.Insets(0, 6, 0, 6));
        panel21.setLayout(ebbNFlowLayout20);

        slider_G.setFont(new java.awt.Font("Segoe UI", 0, 8)); // NOI18N
        slider_G.setMaximum(255);
        slider_G.setAlignmentX(0.0F);
        slider_G.setPreferredSize(new java.awt.Dimension(200, 22));
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, colorBean, org.jdesktop.beansbinding.ELProperty.create("${green}"), slider_G, org.jdesktop.beansbinding.BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        panel21.add(slider_G);

        panel7.add(panel21);

        panel5.add(panel7);

        panel8.setOpaque(false);
        panel8.setAlignmentX(0.0F);

        toolbox.swing.layout.EbbNFlowLayout ebbNFlowLayout5 = new toolbox.swing.layout.EbbNFlowLayout();
        ebbNFlowLayout5.setVgap(2);
        ebbNFlowLayout5.setOrientation(toolbox.swing.layout.EbbNFlowLayout.Orientation.HORIZONTAL);
        panel8.setLayout(ebbNFlowLayout5);

        jLabel6.setFont(new java.awt.Font("Arial Black", 1, 11)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("B:");
        jLabel6.setPreferredSize(new java.awt.Dimension(20, 26));
        panel8.add(jLabel6);

        spinner_B.setModel(new javax.swing.SpinnerNumberModel(0, 0, 255, 1));
        spinner_B.setAlignmentX(0.0F);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, colorBean, org.jdesktop.beansbinding.ELProperty.create("${blue}"), spinner_B, org.jdesktop.beansbinding.BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        panel8.add(spinner_B);

        panel22.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panel22.setOpaque(false);

        toolbox.swing.layout.EbbNFlowLayout ebbNFlowLayout21 = new toolbox.swing.layout.EbbNFlowLayout();
        ebbNFlowLayout21.setInsets(new java.awt.Insets(0, 6, 0, 6));
        panel22.setLayout(ebbNFlowLayout21);

        slider_B.setFont(new java.awt.Font("Segoe UI", 0, 8)); // NOI18N
        slider_B.setMaximum(255);
        slider_B.setAlignmentX(0.0F);
        slider_B.setPreferredSize(new java.awt.Dimension(200, 22));
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, colorBean, org.jdesktop.beansbinding.ELProperty.create("${blue}"), slider_B, org.jdesktop.beansbinding.BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        panel22.add(slider_B);

        panel8.add(panel22);

        panel5.add(panel8);

        separator2.setOrientation(toolbox.swing.Separator.Orientation.HORIZONTAL);
        separator2.setAlignmentX(0.0F);
        separator2.setPreferredSize(new java.awt.Dimension(18, 18));
        panel5.add(separator2);

        panel15.setOpaque(false);
        panel15.setAlignmentX(0.0F);

        toolbox.swing.layout.EbbNFlowLayout ebbNFlowLayout6 = new toolbox.swing.layout.EbbNFlowLayout();
        ebbNFlowLayout6.setVgap(2);
        ebbNFlowLayout6.setOrientation(toolbox.swing.layout.EbbNFlowLayout.Orientation.HORIZONTAL);
        panel15.setLayout(ebbNFlowLayout6);

        // The alpha row's label is the Greek letter alpha, in a larger, non-bold font than the
        // other labels.
        jLabel7.setFont(new java.awt.Font("Arial Black", 0, 14)); // NOI18N
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("α:");
        jLabel7.setPreferredSize(new java.awt.Dimension(20, 26));
        panel15.add(jLabel7);

        // The spinner and slider use the bean's 0..255 integer alpha, while solidColor above reads
        // the float form, alphaFloat.
        spinner_A.setModel(new javax.swing.SpinnerNumberModel(0, 0, 255, 1));
        spinner_A.setAlignmentX(0.0F);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, colorBean, org.jdesktop.beansbinding.ELProperty.create("${alpha}"), spinner_A, org.jdesktop.beansbinding.BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        panel15.add(spinner_A);

        panel11.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createEmptyBorder(2, 0, 2, 0), javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0))));
        panel11.setOpaque(false);
        panel11.setLayout(new toolbox.swing.layout.EbbNFlowLayout());

        panel_alphaSlider.setBorder(null);
        panel_alphaSlider.setOpaque(false);
        // This panel's background is compositePainter1, so the alpha slider sits on the
        // checkerboard and the alpha gradient. colorBeanPropertyChange repaints the panel because
        // its painters change through bindings, not through the panel itself.
        panel_alphaSlider.setPainter(compositePainter1);

        toolbox.swing.layout.EbbNFlowLayout ebbNFlowLayout7 = new toolbox.swing.layout.EbbNFlowLayout();
        ebbNFlowLayout7.setInsets(new java.awt.Insets(0, 6, 0, 6));
        panel_alphaSlider.setLayout(ebbNFlowLayout7);

        slider_A.setFont(new java.awt.Font("Segoe UI", 0, 8)); // NOI18N
        slider_A.setMaximum(255);
        slider_A.setAlignmentX(0.0F);
        slider_A.setPreferredSize(new java.awt.Dimension(200, 22));
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, colorBean, org.jdesktop.beansbinding.ELProperty.create("${alpha}"), slider_A, org.jdesktop.beansbinding.BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        panel_alphaSlider.add(slider_A);

        panel11.add(panel_alphaSlider);

        panel15.add(panel11);

        panel5.add(panel15);

        separator1.setOrientation(toolbox.swing.Separator.Orientation.HORIZONTAL);
        separator1.setAlignmentX(0.0F);
        separator1.setPreferredSize(new java.awt.Dimension(18, 18));
        panel5.add(separator1);

        panel16.setOpaque(false);
        panel16.setAlignmentX(0.0F);

        toolbox.swing.layout.EbbNFlowLayout ebbNFlowLayout13 = new toolbox.swing.layout.EbbNFlowLayout();
        ebbNFlowLayout13.setVgap(2);
        ebbNFlowLayout13.setOrientation(toolbox.swing.layout.EbbNFlowLayout.Orientation.HORIZONTAL);
        panel16.setLayout(ebbNFlowLayout13);

        jLabel8.setFont(new java.awt.Font("Arial Black", 1, 11)); // NOI18N
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("H:");
        jLabel8.setPreferredSize(new java.awt.Dimension(20, 26));
        panel16.add(jLabel8);

        panel12.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createEmptyBorder(2, 0, 2, 0), javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0))));
        panel12.setOpaque(false);

        toolbox.swing.layout.EbbNFlowLayout ebbNFlowLayout10 = new toolbox.swing.layout.EbbNFlowLayout();
        ebbNFlowLayout10.setOrientation(toolbox.swing.layout.EbbNFlowLayout.Orientation.HORIZONTAL);
        ebbNFlowLayout10.setHgap(0);
        panel12.setLayout(ebbNFlowLayout10);

        // Two 6-pixel red caps flank the hue track, one at each end, since in HSB a hue of 0
        // degrees and the wrap point at 360 are both red.
        jLabel2.setBackground(new java.awt.Color(255, 0, 0));
        jLabel2.setBorder(null);
        jLabel2.setOpaque(true);
        jLabel2.setPreferredSize(new java.awt.Dimension(6, 6));
        panel12.add(jLabel2);

        panel10.setOpaque(false);
        // The hue track's background is the painter that spectrumPalette exposes as
        // spectrumPainter, copied read-only from the palette.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, spectrumPalette, org.jdesktop.beansbinding.ELProperty.create("${spectrumPainter}"), panel10, org.jdesktop.beansbinding.BeanProperty.create("painter"));
        bindingGroup.addBinding(binding);

        panel10.setLayout(new java.awt.BorderLayout());

        slider_H.setFont(new java.awt.Font("Segoe UI", 0, 8)); // NOI18N
        // Hue runs in whole degrees from 0 to 359, so the slider and spinner_H share that range;
        // 360 would repeat 0.
        slider_H.setMaximum(359);
        slider_H.setPreferredSize(new java.awt.Dimension(200, 22));
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, colorBean, org.jdesktop.beansbinding.ELProperty.create("${hue}"), slider_H, org.jdesktop.beansbinding.BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        panel10.add(slider_H, java.awt.BorderLayout.CENTER);

        panel12.add(panel10);

        jLabel3.setBackground(new java.awt.Color(255, 0, 0));
        jLabel3.setBorder(null);
        jLabel3.setOpaque(true);
        jLabel3.setPreferredSize(new java.awt.Dimension(6, 6));
        panel12.add(jLabel3);

        panel16.add(panel12);

        spinner_H.setModel(new javax.swing.SpinnerNumberModel(0, 0, 359, 1));
        spinner_H.setAlignmentX(0.0F);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, colorBean, org.jdesktop.beansbinding.ELProperty.create("${hue}"), spinner_H, org.jdesktop.beansbinding.BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        panel16.add(spinner_H);

        panel5.add(panel16);

        panel17.setOpaque(false);
        panel17.setAlignmentX(0.0F);

        toolbox.swing.layout.EbbNFlowLayout ebbNFlowLayout15 = new toolbox.swing.layout.EbbNFlowLayout();
        ebbNFlowLayout15.setVgap(2);
        ebbNFlowLayout15.setOrientation(toolbox.swing.layout.EbbNFlowLayout.Orientation.HORIZONTAL);
        panel17.setLayout(ebbNFlowLayout15);

        jLabel9.setFont(new java.awt.Font("Arial Black", 1, 11)); // NOI18N
        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("S:");
        jLabel9.setPreferredSize(new java.awt.Dimension(20, 26));
        panel17.add(jLabel9);

        panel13.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createEmptyBorder(2, 0, 2, 0), javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0))));
        panel13.setOpaque(false);
        // The saturation track is drawn by gradient_saturation, from white to the bean's pure hue.
        panel13.setPainter(gradient_saturation);

        toolbox.swing.layout.EbbNFlowLayout ebbNFlowLayout16 = new toolbox.swing.layout.EbbNFlowLayout();
        ebbNFlowLayout16.setInsets(new java.awt.Insets(0, 6, 0, 6));
        panel13.setLayout(ebbNFlowLayout16);

        // No maximum is set, so the slider keeps JSlider's default range of 0..100, the same range
        // as spinner_S. Saturation is therefore edited in whole percent.
        slider_S.setFont(new java.awt.Font("Segoe UI", 0, 8)); // NOI18N
        slider_S.setAlignmentX(0.0F);
        slider_S.setPreferredSize(new java.awt.Dimension(200, 22));
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, colorBean, org.jdesktop.beansbinding.ELProperty.create("${saturation}"), slider_S, org.jdesktop.beansbinding.BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        panel13.add(slider_S);

        panel17.add(panel13);

        spinner_S.setModel(new javax.swing.SpinnerNumberModel(0, 0, 100, 1));
        spinner_S.setAlignmentX(0.0F);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, colorBean, org.jdesktop.beansbinding.ELProperty.create("${saturation}"), spinner_S, org.jdesktop.beansbinding.BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        panel17.add(spinner_S);

        panel5.add(panel17);

        panel18.setOpaque(false);
        panel18.setAlignmentX(0.0F);

        toolbox.swing.layout.EbbNFlowLayout ebbNFlowLayout18 = new toolbox.swing.layout.EbbNFlowLayout();
        ebbNFlowLayout18.setVgap(0);
        ebbNFlowLayout18.setOrientation(toolbox.swing.layout.EbbNFlowLayout.Orientation.HORIZONTAL);
        ebbNFlowLayout18.setInsets(new java.awt.Insets(1, 0, 1, 0));
        panel18.setLayout(ebbNFlowLayout18);

        jLabel10.setFont(new java.awt.Font("Arial Black", 1, 11)); // NOI18N
        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("B:");
        jLabel10.setPreferredSize(new java.awt.Dimension(20, 26));
        panel18.add(jLabel10);

        panel19.setEnabled(false);
        panel19.setOpaque(false);
        panel19.setPainter(gradient_brightness);

        toolbox.swing.layout.EbbNFlowLayout ebbNFlowLayout17 = new toolbox.swing.layout.EbbNFlowLayout();
        ebbNFlowLayout17.setInsets(new java.awt.Insets(0, 6, 0, 6));
        panel19.setLayout(ebbNFlowLayout17);

        // Like saturation, brightness uses the default 0..100 slider range, matching spinner_Br.
        // Its track behind it comes from gradient_brightness, black to pure hue.
        slider_Br.setFont(new java.awt.Font("Segoe UI", 0, 8)); // NOI18N
        slider_Br.setAlignmentX(0.0F);
        slider_Br.setPreferredSize(new java.awt.Dimension(200, 22));
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, colorBean, org.jdesktop.beansbinding.ELProperty.create("${brightness}"), slider_Br, org.jdesktop.beansbinding.BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        panel19.add(slider_Br);

        panel18.add(panel19);

        spinner_Br.setModel(new javax.swing.SpinnerNumberModel(0, 0, 100, 1));
        spinner_Br.setAlignmentX(0.0F);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, colorBean, org.jdesktop.beansbinding.ELProperty.create("${brightness}"), spinner_Br, org.jdesktop.beansbinding.BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        panel18.add(spinner_Br);

        panel5.add(panel18);

        panel2.add(panel5);

        panel4.add(panel2);

        // Preview strip, with minimum and preferred sizes both 644 by 80, drawn over the pinstripe
        // painter.
        previewContainer.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        previewContainer.setMinimumSize(new java.awt.Dimension(644, 80));
        previewContainer.setOpaque(false);
        previewContainer.setPainter(pinstripePainter1);
        previewContainer.setPreferredSize(new java.awt.Dimension(644, 80));
        previewContainer.setAlignmentX(0.0F);
        previewContainer.setLayout(new java.awt.GridBagLayout());

        previewPanel.setMinimumSize(new java.awt.Dimension(100, 100));
        previewPanel.setOpaque(false);
        previewPanel.setPreferredSize(new java.awt.Dimension(300, 60));

        toolbox.swing.layout.EbbNFlowLayout ebbNFlowLayout14 = new toolbox.swing.layout.EbbNFlowLayout();
        ebbNFlowLayout14.setOrientation(toolbox.swing.layout.EbbNFlowLayout.Orientation.HORIZONTAL);
        ebbNFlowLayout14.setHgap(10);
        previewPanel.setLayout(ebbNFlowLayout14);

        panel29.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1)));
        panel29.setOpaque(false);
        panel29.setPainter(checkerBoardPainter1);
        panel29.setPreferredSize(new java.awt.Dimension(60, 60));
        panel29.setAlignmentX(0.0F);
        // A 2 by 2 grid of swatches over a checkerboard, so a translucent color lets the pattern
        // show through. The swatch borders alternate black and white, so the color is seen against
        // both.
        panel29.setLayout(new java.awt.GridLayout(2, 2));

        colorPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 4));
        colorPanel1.setPreferredSize(new java.awt.Dimension(73, 30));
        colorPanel1.setAlignmentX(0.0F);
        // ObjectProperty.create() refers to the source object itself, so the swatch's background
        // is set to the colorBean instance rather than to one of its properties. The other three
        // swatches use the same binding.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, colorBean, org.jdesktop.beansbinding.ObjectProperty.create(), colorPanel1, org.jdesktop.beansbinding.BeanProperty.create("background"));
        bindingGroup.addBinding(binding);

        colorPanel1.setLayout(null);
        panel29.add(colorPanel1);

        colorPanel2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255), 4));
        colorPanel2.setPreferredSize(new java.awt.Dimension(73, 30));
        colorPanel2.setAlignmentX(0.0F);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, colorBean, org.jdesktop.beansbinding.ObjectProperty.create(), colorPanel2, org.jdesktop.beansbinding.BeanProperty.create("background"));
        bindingGroup.addBinding(binding);

        colorPanel2.setLayout(null);
        panel29.add(colorPanel2);

        colorPanel3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255), 4));
        colorPanel3.setPreferredSize(new java.awt.Dimension(73, 30));
        colorPanel3.setAlignmentX(0.0F);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, colorBean, org.jdesktop.beansbinding.ObjectProperty.create(), colorPanel3, org.jdesktop.beansbinding.BeanProperty.create("background"));
        bindingGroup.addBinding(binding);

        colorPanel3.setLayout(new java.awt.GridBagLayout());

        // A 6-pixel black square, padded by 6 and inset 11 pixels from the swatch's top-left
        // corner, shows the color next to a dark detail. colorPanel4 repeats it.
        panel32.setBackground(new java.awt.Color(0, 0, 0));
        panel32.setPreferredSize(new java.awt.Dimension(6, 6));
        panel32.setLayout(null);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(11, 11, 11, 11);
        colorPanel3.add(panel32, gridBagConstraints);

        panel29.add(colorPanel3);

        colorPanel4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 4));
        colorPanel4.setPreferredSize(new java.awt.Dimension(73, 30));
        colorPanel4.setAlignmentX(0.0F);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, colorBean, org.jdesktop.beansbinding.ObjectProperty.create(), colorPanel4, org.jdesktop.beansbinding.BeanProperty.create("background"));
        bindingGroup.addBinding(binding);

        colorPanel4.setLayout(new java.awt.GridBagLayout());

        panel31.setBackground(new java.awt.Color(0, 0, 0));
        panel31.setPreferredSize(new java.awt.Dimension(6, 6));
        panel31.setLayout(null);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(11, 11, 11, 11);
        colorPanel4.add(panel31, gridBagConstraints);

        panel29.add(colorPanel4);

        previewPanel.add(panel29);

        panel30.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panel30.setAlignmentX(0.0F);

        toolbox.swing.layout.EbbNFlowLayout ebbNFlowLayout24 = new toolbox.swing.layout.EbbNFlowLayout();
        ebbNFlowLayout24.setInsets(new java.awt.Insets(1, 1, 1, 1));
        ebbNFlowLayout24.setHgap(1);
        ebbNFlowLayout24.setVgap(0);
        panel30.setLayout(ebbNFlowLayout24);

        // The three sample labels show the color as text on black, as a background behind default
        // text, and as text on white.
        jLabel13.setBackground(new java.awt.Color(0, 0, 0));
        jLabel13.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel13.setText("Sample Text Sample Text");
        jLabel13.setAlignmentX(0.5F);
        jLabel13.setOpaque(true);
        jLabel13.setPreferredSize(new java.awt.Dimension(121, 18));
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, colorBean, org.jdesktop.beansbinding.ELProperty.create("${color}"), jLabel13, org.jdesktop.beansbinding.BeanProperty.create("foreground"));
        bindingGroup.addBinding(binding);

        panel30.add(jLabel13);

        jLabel14.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel14.setText("Sample Text Sample Text");
        jLabel14.setAlignmentX(0.5F);
        jLabel14.setOpaque(true);
        jLabel14.setPreferredSize(new java.awt.Dimension(140, 18));
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, colorBean, org.jdesktop.beansbinding.ELProperty.create("${color}"), jLabel14, org.jdesktop.beansbinding.BeanProperty.create("background"));
        bindingGroup.addBinding(binding);

        panel30.add(jLabel14);

        jLabel15.setBackground(new java.awt.Color(255, 255, 255));
        jLabel15.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel15.setText("Sample Text Sample Text");
        jLabel15.setOpaque(true);
        jLabel15.setPreferredSize(new java.awt.Dimension(121, 18));
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, colorBean, org.jdesktop.beansbinding.ELProperty.create("${color}"), jLabel15, org.jdesktop.beansbinding.BeanProperty.create("foreground"));
        bindingGroup.addBinding(binding);

        panel30.add(jLabel15);

        previewPanel.add(panel30);

        // Current and original colors side by side over the shared checkerboard. The first is
        // bound to colorBean; the second is set only by init.
        panel27.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panel27.setPainter(checkerBoardPainter1);

        toolbox.swing.layout.EbbNFlowLayout ebbNFlowLayout3 = new toolbox.swing.layout.EbbNFlowLayout();
        ebbNFlowLayout3.setVgap(0);
        panel27.setLayout(ebbNFlowLayout3);

        colorPanel_current.setPreferredSize(new java.awt.Dimension(73, 30));
        colorPanel_current.setAlignmentX(0.0F);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, colorBean, org.jdesktop.beansbinding.ELProperty.create("${color}"), colorPanel_current, org.jdesktop.beansbinding.BeanProperty.create("background"));
        bindingGroup.addBinding(binding);

        colorPanel_current.setLayout(null);
        panel27.add(colorPanel_current);

        colorPanel_original.setPreferredSize(new java.awt.Dimension(73, 30));
        colorPanel_original.setAlignmentX(0.0F);
        colorPanel_original.setLayout(null);
        panel27.add(colorPanel_original);

        previewPanel.add(panel27);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        previewContainer.add(previewPanel, gridBagConstraints);

        panel4.add(previewContainer);

        controlPanel.setOpaque(false);
        // Hidden until setShowButtons(true), which createDialog calls, so an embedded chooser has
        // no buttons unless that call is made.
        controlPanel.setVisible(false);
        controlPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 2, 0));

        buttonCancel.setText("Cancel");
        buttonCancel.setPreferredSize(new java.awt.Dimension(72, 28));
        buttonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCancelActionPerformed(evt);
            }
        });
        controlPanel.add(buttonCancel);

        buttonReset.setText("Reset");
        // Negative margins shrink the padding around the text inside the fixed 72 by 28 button
        // size.
        buttonReset.setMargin(new java.awt.Insets(-4, -4, -4, -4));
        buttonReset.setPreferredSize(new java.awt.Dimension(72, 28));
        buttonReset.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonResetActionPerformed(evt);
            }
        });
        controlPanel.add(buttonReset);

        buttonOk.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        buttonOk.setText("Ok");
        buttonOk.setMargin(new java.awt.Insets(-4, -4, -4, -4));
        buttonOk.setPreferredSize(new java.awt.Dimension(72, 28));
        buttonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });
        controlPanel.add(buttonOk);

        panel4.add(controlPanel);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        add(panel4, gridBagConstraints);

        // Activates every binding collected above. It copies colorBean's current values into the
        // controls and painters, and the RECENT list into the JList. It must come after the last
        // addBinding call.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Repaints the two areas whose painters are fed by bindings, then re-fires the event as color,
     * whichever colorBean property actually changed. The event's old and new values are passed
     * through unchanged.
     */
    private void colorBeanPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_colorBeanPropertyChange
        panel_alphaSlider.repaint();
        previewContainer.repaint();
        firePropertyChange("color", evt.getOldValue(), evt.getNewValue());
    }//GEN-LAST:event_colorBeanPropertyChange

    /**
     * Loads the selected swatch's value into colorBean. The cast requires the list model to hold
     * Color values.
     */
    private void recentColorListValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_recentColorListValueChanged
        colorBean.setColor((Color) recentColorList.getSelectedValue());
    }//GEN-LAST:event_recentColorListValueChanged

    /**
     * Records Cancel and hides the dialog, which releases the modal setVisible in createDialog.
     * With no dialog attached, only _option changes. The edited color stays in colorBean.
     */
    private void buttonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCancelActionPerformed
        _option = OPTION_CANCEL;
        if (_dialog!=null) _dialog.setVisible(false);
    }//GEN-LAST:event_buttonCancelActionPerformed

    /**
     * Restores the color given to init through setColor, so listeners see a color event. _option
     * and RECENT are untouched.
     */
    private void buttonResetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonResetActionPerformed
        setColor(originalColor);
    }//GEN-LAST:event_buttonResetActionPerformed

    /**
     * Records Ok, adds the chosen color to the shared recent list, then hides the dialog so
     * createDialog returns with both already in place. Adding does nothing if an RGBA-equal color
     * is already in the list.
     */
    private void buttonOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonOkActionPerformed
        _option = OPTION_OK;
        RECENT.addColor(getColor());
        if (_dialog!=null) _dialog.setVisible(false);
    }//GEN-LAST:event_buttonOkActionPerformed



    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton buttonCancel;
    private javax.swing.JButton buttonOk;
    private javax.swing.JButton buttonReset;
    private toolbox.swing.painter.CheckerBoardPainter checkerBoardPainter;
    /**
     * Shared as the checkerboard background of both the four-swatch grid and the current/original
     * pair.
     */
    private toolbox.swing.painter.CheckerBoardPainter checkerBoardPainter1;
    private toolbox.swing.painter.CheckerBoardPainter checkerBoardPainter2;
    /**
     * The single color model that every control, painter and preview swatch is bound to. getColor,
     * setColor, init and the button handlers all go through it.
     */
    private toolbox.swing.colorchooser.TrueColor colorBean;
    private toolbox.swing.colorchooser.ColorRenderer colorRenderer;
    private toolbox.swing.Panel colorPanel1;
    private toolbox.swing.Panel colorPanel2;
    private toolbox.swing.Panel colorPanel3;
    private toolbox.swing.Panel colorPanel4;
    private toolbox.swing.Panel colorPanel_current;
    private toolbox.swing.Panel colorPanel_original;
    /**
     * Checkerboard plus alpha gradient, installed as panel_alphaSlider's painter.
     */
    private toolbox.swing.painter.CompositePainter compositePainter1;
    private toolbox.swing.Panel controlPanel;
    /**
     * Created and given a layout in initComponents, but separate from the Dialog that createDialog
     * builds and passes to setDialog.
     */
    private toolbox.swing.Dialog dialog;
    private toolbox.swing.painter.GradientPainter gradientPainter1;
    private toolbox.swing.painter.GradientPainter gradient_alpha;
    private toolbox.swing.painter.GradientPainter gradient_brightness;
    private toolbox.swing.painter.GradientPainter gradient_saturation;
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextField jTextField1;
    private toolbox.swing.Panel panel1;
    private toolbox.swing.Panel panel10;
    private toolbox.swing.Panel panel11;
    private toolbox.swing.Panel panel12;
    private toolbox.swing.Panel panel13;
    private toolbox.swing.Panel panel15;
    private toolbox.swing.Panel panel16;
    private toolbox.swing.Panel panel17;
    private toolbox.swing.Panel panel18;
    private toolbox.swing.Panel panel19;
    private toolbox.swing.Panel panel2;
    private toolbox.swing.Panel panel20;
    private toolbox.swing.Panel panel21;
    private toolbox.swing.Panel panel22;
    private toolbox.swing.Panel panel23;
    private toolbox.swing.Panel panel26;
    private toolbox.swing.Panel panel27;
    private toolbox.swing.Panel panel28;
    private toolbox.swing.Panel panel29;
    private toolbox.swing.Panel panel30;
    private toolbox.swing.Panel panel31;
    private toolbox.swing.Panel panel32;
    private toolbox.swing.Panel panel4;
    private toolbox.swing.Panel panel5;
    private toolbox.swing.Panel panel6;
    private toolbox.swing.Panel panel7;
    private toolbox.swing.Panel panel8;
    private toolbox.swing.Panel panel9;
    private toolbox.swing.Panel panel_alphaSlider;
    private toolbox.swing.painter.PinstripePainter pinstripePainter;
    private toolbox.swing.painter.PinstripePainter pinstripePainter1;
    private toolbox.swing.Panel previewContainer;
    private toolbox.swing.Panel previewPanel;
    /**
     * Swatch strip fed from RECENT through the JList binding. Its selection drives
     * recentColorListValueChanged.
     */
    private javax.swing.JList recentColorList;
    private toolbox.swing.Separator separator1;
    private toolbox.swing.Separator separator2;
    private javax.swing.JSlider slider_A;
    private javax.swing.JSlider slider_B;
    private javax.swing.JSlider slider_Br;
    private javax.swing.JSlider slider_G;
    private javax.swing.JSlider slider_H;
    private javax.swing.JSlider slider_R;
    private javax.swing.JSlider slider_S;
    /**
     * Painter whose two ends, and both their alphas, are bound to the current color and its
     * alphaFloat.
     */
    private toolbox.swing.painter.GradientPainter solidColor;
    private toolbox.swing.painter.SimpleGradientPainter spectrum;
    /**
     * Shares colorBean as its color and supplies the hue track's painter through its
     * spectrumPainter property.
     */
    private toolbox.swing.colorchooser.SpectrumPalette spectrumPalette;
    private toolbox.swing.Spinner spinner_A;
    private toolbox.swing.Spinner spinner_B;
    private toolbox.swing.Spinner spinner_Br;
    private toolbox.swing.Spinner spinner_G;
    private toolbox.swing.Spinner spinner_H;
    private toolbox.swing.Spinner spinner_R;
    private toolbox.swing.Spinner spinner_S;
    /**
     * Holds every binding made in initComponents; it is bound once, at the end of that method.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
