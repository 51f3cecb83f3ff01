/*
 * Builds a window that shows a heatmap table with a color-scale legend, a toolbar of display
 * controls and a font bar. It exposes the table's analysis, cluster, selection model and file
 * chooser as properties of the frame. All of that state lives in the HeatmapTable; the frame's
 * getters and setters only delegate to it and fire property changes. initComponents creates every
 * component, binds the controls to table properties through one BindingGroup and activates that
 * group once at the end. Listeners then move the legend between the two halves of a split pane as
 * the top half is resized, and size the window from the column count each time it is shown.
 */
package org.draroza.expresscluster.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

import org.draroza.expresscluster.Analysis;
import org.draroza.expresscluster.ClusterBean;
import org.draroza.expresscluster.FrameIconList;
import org.draroza.expresscluster.renderers.HeatmapHeaderRenderer;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

import toolbox.objects.GlyphObject;
import toolbox.swing.ComboBox;
import toolbox.swing.ComboButton;
import toolbox.swing.FontChooser;
import toolbox.swing.GlyphLabel;
import toolbox.swing.MainFrame;
import toolbox.swing.Panel;
import toolbox.swing.ScrollPane;
import toolbox.swing.Separator;
import toolbox.swing.Spinner;
import toolbox.swing.ToggleButton;
import toolbox.swing.ToolBar;
import toolbox.swing.layout.EbbNFlowLayout;
import toolbox.swing.painter.CompositePainter;
import toolbox.swing.painter.ImagePainter;
import toolbox.swing.painter.PinstripePainter;
import toolbox.swing.painter.SimpleGradientPainter;

/**
 * A window for one heatmap; because the close operation is HIDE_ON_CLOSE, closing it only hides
 * it, so the same instance and its table state can be shown again.
 */
public class HeatmapFrame extends MainFrame {

    /**
     * Finishes setup that initComponents leaves out: fixed column order, the custom header
     * renderer, and the legend link on the table.
     */
    public HeatmapFrame() {
        initComponents();
        
        // Columns are not reorderable, so the header stays in the order the table lays them out.
        heatmapTable.getTableHeader().setReorderingAllowed(false);
        heatmapTable.getTableHeader().setDefaultRenderer(headerRenderer);
        heatmapTable.setLegend(gradientColormap);
        // With this the legend shows the popup menu of its nearest ancestor that has one; the
        // chain of inheriting panels leads up to mainCanvas, which owns popupMenu.
        gradientColormap.setInheritsPopupMenu(true);
    }

    /**
     * The getters read straight from heatmapTable; the frame keeps no copy, so they always match
     * the table even when it is changed directly through getHeatmapTable.
     */
    public Analysis getAnalysis() {
        return heatmapTable.getAnalysis();
    }

    public ClusterBean getCluster() {
        return heatmapTable.getCluster();
    }

    public ListSelectionModel getSelectionModel() {
        return heatmapTable.getSelectionModel();
    }
    
    public JFileChooser getFileChooser() {
        return heatmapTable.getFileChooser();
    }
    
    public JTable getHeatmapTable() {
        return heatmapTable;
    }

    /**
     * Each setter reads the old value before delegating, so the change event carries the value
     * that was replaced. PropertyChangeSupport fires nothing when the old and new values are equal
     * and non-null.
     */
    public void setCluster(ClusterBean cluster) {
        ClusterBean old = heatmapTable.getCluster();
        heatmapTable.setCluster(cluster);
        firePropertyChange("cluster", old, cluster);
    }

    public void setFileChooser(JFileChooser fileChooser) {
        JFileChooser old = heatmapTable.getFileChooser();
        heatmapTable.setFileChooser(fileChooser);
        firePropertyChange("fileChooser", old, fileChooser);
    }
    
    public void setSelectionModel(ListSelectionModel selectionModel) {
        ListSelectionModel old = heatmapTable.getSelectionModel();
        heatmapTable.setSelectionModel(selectionModel);
        firePropertyChange("selectionModel", old, selectionModel);
    }
    
    public void setAnalysis(Analysis analysis) {
        Analysis old = heatmapTable.getAnalysis();
        heatmapTable.setAnalysis(analysis);
        firePropertyChange("analysis", old, analysis);
    }
    
    /**
     * Builds and wires every component. heatmapTable is created before any use of its header or
     * actions further down, and bindingGroup.bind runs only after all bindings are added, so no
     * control is linked to the table until construction is nearly done.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();

        compositePainter1 = new CompositePainter();
        pinstripePainter1 = new PinstripePainter();
        gradientPainter_main = new SimpleGradientPainter();
        toolbarPainter = new ImagePainter();
        // Viewport that will hold the table header as the scroll pane's column header.
        headerViewport = new  JViewport() {
            @Override
            public Dimension getSize() {
                // While the real height is 10 or less, for example 0 before the first layout,
                // callers of getSize see 10 by 20 instead; at any greater height the true size is
                // returned.
                return super.getSize().getHeight() <= 10 ? new Dimension(10, 20) : super.getSize();
            }
        };
        headerRenderer = new HeatmapHeaderRenderer();
        gradientPainter_smoke = new SimpleGradientPainter();
        simpleGradientPainter1 = new SimpleGradientPainter();
        popupMenu = new JPopupMenu();
        menuCopy = new JMenuItem();
        menuSaveAs = new JMenuItem();
        frameIconList1 = new FrameIconList();
        toolBar1 = new ToolBar();
        comboButton4 = new ComboButton();
        comboButton5 = new ComboButton();
        separator6 = new Separator();
        toggleButton3 = new ToggleButton();
        toggleButton2 = new ToggleButton();
        separator7 = new Separator();
        filler1 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 0));
        glyphLabel2 = new GlyphLabel();
        spinner2 = new Spinner();
        glyphLabel3 = new GlyphLabel();
        spinner1 = new Spinner();
        separator8 = new Separator();
        comboBox4 = new ComboBox();
        backgroundPanel = new Panel();
        mainCanvas = new Panel();
        splitPane = new JSplitPane();
        topPanel = new Panel();
        gradientColormap = new GradientColormap();
        bottomPanel = new Panel();
        scrollPane = new ScrollPane();
        heatmapTable = new HeatmapTable();
        toolbar1 = new Panel();
        glyphLabel4 = new GlyphLabel();
        fontChooser1 = new FontChooser();
        spinner3 = new Spinner();

        compositePainter1.add(pinstripePainter1);

        gradientPainter_main.setGradient(new LinearGradientPaint(new Point(0, 0), new Point(1, 1), new float[] { 0.0f, 1.0f }, new Color[] { new Color(3356494, true), new Color(-16777205, true) }));
        compositePainter1.add(gradientPainter_main);

        // getResource returns null when a resource is missing, and the ImageIcon constructor then
        // throws, so every icon path here must be on the classpath or constructing the frame
        // fails.
        toolbarPainter.setImage(new ImageIcon(getClass().getResource("/toolbox/graphics/images/wmp background1.png")));
        toolbarPainter.setStretch(true);

        headerViewport.setBackground(new Color(255, 255, 255));
        headerViewport.setExtentSize(new Dimension(20, 20));
        headerViewport.setMinimumSize(new Dimension(4, 20));
        // The table's own header is moved into this viewport, which scrollPane later takes as its
        // column header.
        headerViewport.setView(heatmapTable.getTableHeader());

        headerRenderer.setViewport(headerViewport);

        gradientPainter_smoke.setGradient(new LinearGradientPaint(new Point(0, 0), new Point(1, 1), new float[] { 0.0f, 0.0690608f, 0.15745862f, 0.92955804f, 1.0f }, new Color[] { new Color(-14604489, true), new Color(-14604489, true), new Color(-14604489, true), new Color(-8023900, true), new Color(-8023900, true) }));

        simpleGradientPainter1.setGradient(new LinearGradientPaint(new Point(0, 0), new Point(1, 1), new float[] { 0.0f, 0.15686275f, 0.27591038f, 0.4257703f, 0.68767506f, 1.0f }, new Color[] { new Color(-12960447, true), new Color(-13947085, true), new Color(-14210257, true), new Color(-13947084, true), new Color(-12959931, true), new Color(-12762551, true) }));

        // The popup items and the two toolbar buttons share the table's copy and save actions, so
        // enabling or disabling an action affects both places; the text and icon set afterwards
        // replace those taken from the action.
        menuCopy.setAction(heatmapTable.getActionCopy());
        menuCopy.setIcon(new ImageIcon(getClass().getResource("/toolbox/swing/text/edit-copy.png")));
        menuCopy.setText("Copy");
        popupMenu.add(menuCopy);

        menuSaveAs.setAction(heatmapTable.getActionSaveAs());
        menuSaveAs.setIcon(new ImageIcon(getClass().getResource("/toolbox/icons/filesaveas.png")));
        menuSaveAs.setText("Save as...");
        popupMenu.add(menuSaveAs);

        frameIconList1.setIcon_16(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/heatmap-16.png")));
        frameIconList1.setIcon_32(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/heatmap-32.png")));

        // The minimum of 500 by 300 limits manual resizing; the preferred size only feeds the pack
        // call at the end, and formComponentShown resizes the window again each time it is shown.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setMinimumSize(new Dimension(500, 300));
        setPreferredSize(new Dimension(500, 446));
        setIconImages(frameIconList1);
        addMouseListener(new MouseAdapter() {
            public void mouseExited(MouseEvent evt) {
                formMouseExited(evt);
            }
        });
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });
        // The content pane stacks three children in the order they are added: toolBar1,
        // backgroundPanel, then toolbar1.
        EbbNFlowLayout ebbNFlowLayout1 = new EbbNFlowLayout();
        ebbNFlowLayout1.setVgap(0);
        getContentPane().setLayout(ebbNFlowLayout1);

        toolBar1.setMargin(new Insets(1, 4, 1, 4));

        comboButton4.setAction(heatmapTable.getActionSaveAs());
        comboButton4.setToolTipText("Save image to file...");
        comboButton4.setRounded(false);
        comboButton4.setToolbarButton(true);
        comboButton4.setInsets(new Insets(0, 0, 0, 0));
        comboButton4.setMargin(new Insets(2, 0, 0, 0));
        comboButton4.setPreferredSize(new Dimension(28, 28));
        toolBar1.add(comboButton4);

        comboButton5.setAction(heatmapTable.getActionCopy());
        comboButton5.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/editcopy.png"))); // NOI18N
        comboButton5.setToolTipText("Copy image to clipboard");
        comboButton5.setRounded(false);
        comboButton5.setToolbarButton(true);
        comboButton5.setInsets(new Insets(0, 0, 0, 0));
        comboButton5.setMargin(new Insets(2, 0, 0, 0));
        comboButton5.setPreferredSize(new Dimension(28, 28));
        toolBar1.add(comboButton5);

        separator6.setAlignmentX(0.0F);
        separator6.setPreferredSize(new Dimension(12, 26));
        toolBar1.add(separator6);

        toggleButton3.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/function-24-white.png"))); // NOI18N
        toggleButton3.setRounded(false);
        toggleButton3.setText("");
        toggleButton3.setToolTipText("Show transformed values");
        toggleButton3.setToolbarButton(true);
        toggleButton3.setMargin(new Insets(2, 2, 2, 2));
        toggleButton3.setPreferredSize(new Dimension(28, 28));

        // READ_WRITE keeps the button's selected state and the table's showNormalizedValues
        // property in step both ways; when the group is bound, the table's value is copied to the
        // button first.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, heatmapTable, ELProperty.create("${showNormalizedValues}"), toggleButton3, BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        toolBar1.add(toggleButton3);

        toggleButton2.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/grid2.png"))); // NOI18N
        toggleButton2.setRounded(false);
        toggleButton2.setText("");
        toggleButton2.setToolTipText("Toggle grid");
        toggleButton2.setToolbarButton(true);
        toggleButton2.setMargin(new Insets(2, 2, 2, 2));
        toggleButton2.setPreferredSize(new Dimension(28, 28));

        // The same two-way link for the grid flag. setDrawGrid(true) further down runs before
        // bind, so this button starts selected.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, heatmapTable, ELProperty.create("${drawGrid}"), toggleButton2, BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        toolBar1.add(toggleButton2);

        separator7.setAlignmentX(0.0F);
        separator7.setPreferredSize(new Dimension(12, 26));
        toolBar1.add(separator7);
        // The filler can stretch to 32767 pixels wide but wants none, so in a layout that honours
        // maximum sizes it takes up the spare width and pushes the sizing controls to the far end.
        toolBar1.add(filler1);

        glyphLabel2.setForeground(new Color(255, 255, 255));
        glyphLabel2.setGlyph(new GlyphObject(new Font("Wingdings 3", 0, 18), 20, new Color(0, 0, 0)));
        glyphLabel2.setGlyphColor(new Color(255, 255, 255));
        glyphLabel2.setHorizontalTextPosition(SwingConstants.LEADING);
        glyphLabel2.setIconTextGap(6);
        glyphLabel2.setText("Grid Size:");
        glyphLabel2.setFont(new Font("Segoe UI", 1, 10)); 
        toolBar1.add(glyphLabel2);

        // Column width starts at 50 with a minimum of 4 and no maximum, in steps of 1; once bound,
        // the starting value is replaced by the table's current columnWidth.
        spinner2.setModel(new SpinnerNumberModel(Integer.valueOf(50), Integer.valueOf(4), null, Integer.valueOf(1)));
        spinner2.setAlignmentX(0.0F);
        spinner2.setPreferredSize(new Dimension(50, 26));

        // Ties the spinner to columnWidth, which formComponentShown also uses to size the window.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, heatmapTable, ELProperty.create("${columnWidth}"), spinner2, BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        toolBar1.add(spinner2);

        glyphLabel3.setForeground(new Color(255, 255, 255));
        glyphLabel3.setGlyph(new GlyphObject(new Font("Wingdings 3", 0, 18), 21, new Color(0, 0, 0)));
        glyphLabel3.setGlyphColor(new Color(255, 255, 255));
        glyphLabel3.setHorizontalAlignment(SwingConstants.TRAILING);
        glyphLabel3.setHorizontalTextPosition(SwingConstants.LEADING);
        glyphLabel3.setFont(new Font("Segoe UI", 1, 10));
        glyphLabel3.setPreferredSize(new Dimension(12, 14));
        toolBar1.add(glyphLabel3);

        // Row height has a minimum of 1, no maximum and a step of 1; like the width spinner, its
        // starting 10 is replaced by the table's value at bind time.
        spinner1.setModel(new SpinnerNumberModel(Integer.valueOf(10), Integer.valueOf(1), null, Integer.valueOf(1)));
        spinner1.setAlignmentX(0.0F);
        spinner1.setPreferredSize(new Dimension(50, 26));

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, heatmapTable, ELProperty.create("${rowHeight}"), spinner1, BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        toolBar1.add(spinner1);

        separator8.setAlignmentX(0.0F);
        separator8.setBorder(null);
        separator8.setPreferredSize(new Dimension(12, 26));
        toolBar1.add(separator8);

        comboBox4.setAlignmentX(0.0F);
        comboBox4.setFont(new Font("Segoe UI", 0, 10));
        comboBox4.setPreferredSize(new Dimension(130, 26));

        // The color scale is linked two ways to the combo box and, further down, one way to the
        // legend, so choosing a scale updates the table and the table then updates the legend.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, heatmapTable, ELProperty.create("${colorScale}"), comboBox4, BeanProperty.create("selectedItem"));
        bindingGroup.addBinding(binding);

        toolBar1.add(comboBox4);

        getContentPane().add(toolBar1);

        backgroundPanel.setPainter(gradientPainter_smoke);
        EbbNFlowLayout ebbNFlowLayout2 = new EbbNFlowLayout();
        ebbNFlowLayout2.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
        ebbNFlowLayout2.setHgap(0);
        ebbNFlowLayout2.setInsets(new Insets(6, 4, 4, 4));
        backgroundPanel.setLayout(ebbNFlowLayout2);

        mainCanvas.setBackground(new Color(255, 255, 255));
        mainCanvas.setComponentPopupMenu(popupMenu);
        EbbNFlowLayout ebbNFlowLayout4 = new EbbNFlowLayout();
        ebbNFlowLayout4.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
        ebbNFlowLayout4.setHgap(0);
        mainCanvas.setLayout(ebbNFlowLayout4);

        // A black edge on the left and bottom inside a gray edge on the right frames the split
        // pane.
        splitPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 1, 1, 0, new Color(0, 0, 0)), BorderFactory.createMatteBorder(0, 0, 0, 1, new Color(153, 153, 153))));
        splitPane.setDividerLocation(100);
        splitPane.setDividerSize(5);
        // With VERTICAL_SPLIT, the left component is the upper pane and the right component is the
        // lower one.
        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        splitPane.setInheritsPopupMenu(true);
        splitPane.setOpaque(true);
        splitPane.setPreferredSize(new Dimension(32, 369));

        topPanel.setBackground(new Color(255, 255, 255));
        topPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(255, 255, 255)));
        topPanel.setMinimumSize(new Dimension(2, 24));
        topPanel.setPreferredSize(new Dimension(10, 26));
        topPanel.setInheritsPopupMenu(true);
        // Resizing the upper pane, for example by dragging the divider, runs
        // topPanelComponentResized, which moves the legend and resizes the header viewport.
        topPanel.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                topPanelComponentResized(evt);
            }
        });
        topPanel.setLayout(new GridLayout(1, 0));

        gradientColormap.setAlignmentX(0.0F);
        gradientColormap.setDirection(SimpleGradientPainter.Direction.NORTH);
        gradientColormap.setPreferredSize(new Dimension(10, 200));

        // READ only: the legend follows the table's colorScale, but nothing written to the legend
        // goes back to the table.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, heatmapTable, ELProperty.create("${colorScale}"), gradientColormap, BeanProperty.create("colorScale"));
        bindingGroup.addBinding(binding);

        GroupLayout gradientColormapLayout = new GroupLayout(gradientColormap);
        gradientColormap.setLayout(gradientColormapLayout);
        gradientColormapLayout.setHorizontalGroup(
            gradientColormapLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 30, Short.MAX_VALUE)
        );
        gradientColormapLayout.setVerticalGroup(
            gradientColormapLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 99, Short.MAX_VALUE)
        );

        topPanel.add(gradientColormap);

        splitPane.setLeftComponent(topPanel);

        bottomPanel.setBackground(new Color(255, 255, 255));
        bottomPanel.setBorder(null);
        bottomPanel.setInheritsPopupMenu(true);
        bottomPanel.setLayout(new EbbNFlowLayout());
        splitPane.setRightComponent(bottomPanel);

        mainCanvas.add(splitPane);

        scrollPane.setBackground(new Color(255, 255, 255));
        scrollPane.setBorder(null);
        // The custom viewport holding the table header replaces the scroll pane's default column
        // header, so its getSize override applies to the header row.
        scrollPane.setColumnHeader(headerViewport);
        scrollPane.setInheritsPopupMenu(true);
        scrollPane.setOpaque(true);

        heatmapTable.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
        // The legend is given to the table here and again in the constructor through setLegend.
        heatmapTable.setColormapLegend(gradientColormap);
        // This is set before bindingGroup.bind, so the grid toggle reads true when the binding
        // copies the value across.
        heatmapTable.setDrawGrid(true);
        heatmapTable.setInheritsPopupMenu(true);
        heatmapTable.setName("heatmap frame");
        scrollPane.setViewportView(heatmapTable);

        mainCanvas.add(scrollPane);

        backgroundPanel.add(mainCanvas);

        getContentPane().add(backgroundPanel);

        toolbar1.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        toolbar1.setPainter(toolbarPainter);
        toolbar1.setPreferredSize(new Dimension(100, 28));
        toolbar1.setAlignmentX(0.0F);
        EbbNFlowLayout ebbNFlowLayout5 = new EbbNFlowLayout();
        ebbNFlowLayout5.setHgap(1);
        ebbNFlowLayout5.setInsets(new Insets(1, 6, 1, 6));
        ebbNFlowLayout5.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
        toolbar1.setLayout(ebbNFlowLayout5);

        glyphLabel4.setForeground(new Color(255, 255, 255));
        glyphLabel4.setGlyph(new GlyphObject(new Font("Webdings", 0, 22), 33, new Color(0, 0, 0)));
        glyphLabel4.setGlyphColor(new Color(255, 255, 255));
        glyphLabel4.setIconTextGap(6);
        glyphLabel4.setText(":");
        glyphLabel4.setFont(new Font("Segoe UI", 1, 10));
        toolbar1.add(glyphLabel4);

        fontChooser1.setShowBold(false);
        fontChooser1.setShowItalics(false);
        fontChooser1.setShowSize(false);
        fontChooser1.setPreferredSize(new Dimension(130, 26));

        // The chooser's font is linked two ways to the table's font property; bold, italic and
        // size controls are hidden in the chooser.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, heatmapTable, ELProperty.create("${font}"), fontChooser1, BeanProperty.create("font"));
        bindingGroup.addBinding(binding);

        toolbar1.add(fontChooser1);

        // Font size ranges from 6 to 56, starting at 10. This spinner is bound to fontChooser1's
        // fontSize, not to the table, so a size reaches the table only through the chooser's font.
        spinner3.setModel(new SpinnerNumberModel(10, 6, 56, 1));
        spinner3.setAlignmentX(0.0F);
        spinner3.setPreferredSize(new Dimension(50, 26));

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, fontChooser1, ELProperty.create("${fontSize}"), spinner3, BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        toolbar1.add(spinner3);

        getContentPane().add(toolbar1);

        // Activates every binding added above; each READ and READ_WRITE binding first copies the
        // table value into its control.
        bindingGroup.bind();

        // Lays the window out at its preferred sizes once all components and bindings are in
        // place.
        pack();
    }

    /**
     * Keeps the header row as tall as the upper pane and chooses which pane holds the legend. A
     * height under 20 is treated as 26, so a nearly collapsed pane still gives a 27-pixel header.
     * Heights from 20 to 79 send the legend to the lower pane, and 80 or more put it back on top:
     * 60 moves it down, 120 moves it up. Adding a component to a new container takes it out of its
     * old one, so the legend is never shown twice.
     */
    private void topPanelComponentResized(ComponentEvent evt) {
        int h = topPanel.getSize().height < 20 ? 26 : topPanel.getSize().height;
        // The header viewport's preferred height is one more than h, for example 27 when h is 26.
        headerViewport.setPreferredSize(new Dimension(100, h+1));
        if (h < 80) {
            bottomPanel.add(gradientColormap);
        } else {
            topPanel.add(gradientColormap);
        }
        // The table is revalidated so its layout reflects the new header size and legend
        // placement.
        heatmapTable.revalidate();
    }

    /**
     * Width is 300 plus one column width per class, capped at 1024; height is always 650. With
     * columnWidth 50 and 10 classes the width is 800, and with 20 classes 1300 is cut to 1024.
     * This replaces the packed size on every show, so widths set while hidden are overwritten.
     */
    private void formComponentShown(ComponentEvent evt) {
        this.setSize(Math.min(1024, 300 + heatmapTable.getColumnWidth() * heatmapTable.getAnalysis().getNumClasses()), 650);
    }

    /**
     * Hides the popup menu as soon as the pointer leaves the frame, so a menu never stays open
     * once the user has moved away.
     */
    private void formMouseExited(MouseEvent evt) {
        popupMenu.setVisible(false);
    }

    private CompositePainter compositePainter1;
    private PinstripePainter pinstripePainter1;
    private SimpleGradientPainter gradientPainter_main;
    private ImagePainter toolbarPainter;
    /**
     * Header viewport whose getSize never reports a height of 10 or less; it is shared with
     * headerRenderer and the scroll pane.
     */
    private JViewport headerViewport;
    private HeatmapHeaderRenderer headerRenderer;
    private SimpleGradientPainter gradientPainter_smoke;
    private SimpleGradientPainter simpleGradientPainter1;
    private JPopupMenu popupMenu;
    private JMenuItem menuCopy;
    private JMenuItem menuSaveAs;
    private FrameIconList frameIconList1;
    private ToolBar toolBar1;
    private ComboButton comboButton4;
    private ComboButton comboButton5;
    private Separator separator6;
    private ToggleButton toggleButton3;
    private ToggleButton toggleButton2;
    private Separator separator7;
    private Box.Filler filler1;
    private GlyphLabel glyphLabel2;
    private Spinner spinner2;
    private GlyphLabel glyphLabel3;
    private Spinner spinner1;
    private Separator separator8;
    private ComboBox comboBox4;
    private Panel backgroundPanel;
    private Panel mainCanvas;
    private JSplitPane splitPane;
    private Panel topPanel;
    /**
     * The legend; it belongs to topPanel or bottomPanel depending on the upper pane's height.
     */
    private GradientColormap gradientColormap;
    private Panel bottomPanel;
    private ScrollPane scrollPane;
    /**
     * Holds all the heatmap state: analysis, cluster, selection, display options and actions.
     */
    private HeatmapTable heatmapTable;
    private Panel toolbar1;
    private GlyphLabel glyphLabel4;
    private FontChooser fontChooser1;
    private Spinner spinner3;

    /**
     * Holds every binding created in initComponents; all of them become active together at the
     * single bind call.
     */
    private BindingGroup bindingGroup;
}
