/*
 * Builds the main window and ties its controls to one Analysis, one GenePatternDataset and the
 * ClusterBean being inspected. The constructor reads the jar's implementation version. It then
 * calls initComponents, which creates every component and bean, adds Beans Binding bindings to a
 * single BindingGroup and binds that group at the end. After that it starts reading any GCT file
 * named on the command line. Most behaviour runs through those bindings: analysis and dataset
 * properties enable, show, collapse and fill the create, inspect and export panels that
 * toggleTabPanel switches between, while the short handler methods pass button, menu and mouse
 * events to analysis, the dataset and the current cluster. A CLS path from the command line waits
 * in pendingClsFile until the dataset announces its gctFile, and is then applied on the event
 * thread; main installs the look and feel before the frame is built on that thread.
 */
package org.draroza.expresscluster;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.filechooser.FileNameExtensionFilter;
import org.apache.commons.io.FileUtils;
import org.draroza.customlookandfeel.RhizoLookAndFeel;
import org.draroza.expresscluster.enums.Algorithm;
import org.draroza.expresscluster.enums.ExportFormat;
import org.draroza.expresscluster.renderers.FloatRenderer;
import org.draroza.expresscluster.renderers.SampleNameRenderer;
import org.draroza.expresscluster.swing.ActionBean;
import org.draroza.expresscluster.swing.ConvergencePlot;
import org.draroza.expresscluster.swing.ExportProgressPanel;
import org.draroza.expresscluster.swing.FractionLabel;
import org.draroza.expresscluster.swing.HeatmapFrame;
import org.draroza.expresscluster.swing.ListBasedDragDropRowTableUI;
import org.draroza.expresscluster.swing.SearchPopupMenu;
import org.draroza.expresscluster.swing.ToggleTabPanel;
import org.draroza.expresscluster.swing.ZoomCluster;
import org.draroza.expresscluster.swing.plaf.ShadowLabelUI;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.beansbinding.ObjectProperty;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;

import toolbox.objects.FileBean;
import toolbox.objects.GlyphObject;
import toolbox.swing.CheckBox;
import toolbox.swing.ComboBox;
import toolbox.swing.ComboButton;
import toolbox.swing.Dialog;
import toolbox.swing.FileChooser;
import toolbox.swing.FileField;
import toolbox.swing.GlyphLabel;
import toolbox.swing.HyperlinkLabel;
import toolbox.swing.Label;
import toolbox.swing.MainFrame;
import toolbox.swing.Panel;
import toolbox.swing.ProgressStatusBar;
import toolbox.swing.ScrollPane;
import toolbox.swing.SearchField;
import toolbox.swing.Separator;
import toolbox.swing.Spinner;
import toolbox.swing.TextField;
import toolbox.swing.ToggleButton;
import toolbox.swing.borders.DropShadowBorder;
import toolbox.swing.layout.EbbNFlowLayout;
import toolbox.swing.painter.CompositePainter;
import toolbox.swing.painter.DelegatePainter;
import toolbox.swing.painter.ImagePainter;
import toolbox.swing.painter.PainterContainer;
import toolbox.swing.painter.PinstripePainter;
import toolbox.swing.painter.SimpleGradientPainter;
import toolbox.swing.painter.StripePainter;
import toolbox.swing.table.Table;

/**
 * Main program window.
 */
public class ExpressCluster extends MainFrame implements PropertyChangeListener {

    /**
     * Modal About dialog (owner is this frame, modal flag true), so while it is open the main
     * window takes no input until CLOSE hides it; the About menu item packs it again before each
     * show so its size fits the version label's current text.
     */
    private Dialog aboutDialog;
    private Panel aboutPanel;
    /**
     * Holds the action from getChooseSaveFolderAction for button_outputFolder; unlike the other
     * four action beans in this class, no binding here controls whether it is enabled.
     */
    private ActionBean action_chooseSaveFolder;
    /**
     * Holds the action that calls analysis.doExport for buttonExport; a binding enables it from
     * analysis's canExport, so the button only works while analysis says an export is possible.
     */
    private ActionBean action_export;
    /**
     * Holds the action that calls analysis.generate for button_generate; a binding enables it only
     * while analysis's canGenerate is true.
     */
    private ActionBean action_generate;
    /**
     * Holds the action that calls gctDataset.openCLS, used by button_openCLS and the File menu; a
     * binding enables it only while the dataset's gctFile is not null, so a class file can only be
     * chosen after a dataset.
     */
    private ActionBean action_openCls;
    /**
     * Holds the action that calls gctDataset.openGCT, used by button_openGCT and the File menu; a
     * binding disables it while analysis reports inProgress.
     */
    private ActionBean action_openGct;
    /**
     * The current {@link Analysis} being viewed.
     */
    private Analysis analysis;
    /**
     * One-column view of analysis's availableSamples list; the indices of its selected rows are
     * what button_add passes to analysis.selectSamples.
     */
    private JTable availableSamplesTable;
    /**
     * Made of a top gradient that spans both GridBag columns over two half-width mirrored
     * gradients; backgroundPainter1, backgroundPainter4 and backgroundPainter5 repeat the same
     * grid with other directions and colours.
     */
    private CompositePainter backgroundPainter;
    private CompositePainter backgroundPainter1;
    /**
     * backgroundPainter2 paints the About panel; backgroundPainter3 uses the same stops turned to
     * the north.
     */
    private SimpleGradientPainter backgroundPainter2;
    private SimpleGradientPainter backgroundPainter3;
    private CompositePainter backgroundPainter4;
    private CompositePainter backgroundPainter5;
    private Panel backgroundPanel;
    /**
     * Receives every binding made in initComponents; its bind call near the end of that method
     * starts the auto bindings together, so values set on analysis before that call are the ones
     * the controls show first.
     */
    private BindingGroup bindingGroup;
    /**
     * Carries action_export and also has its own listener that sets working to true, so one click
     * both starts the export and marks the window busy.
     */
    private ComboButton buttonExport;
    /**
     * buttonGroup_exportClusters keeps the SELECTED and ALL radio buttons exclusive;
     * buttonGroup_exportFormat does the same for the three plot format menu items.
     */
    private ButtonGroup buttonGroup_exportClusters;
    private ButtonGroup buttonGroup_exportFormat;
    /**
     * Enabled only while availableSamplesTable has a selected element; moves the selected
     * available samples into the analysis selection.
     */
    private ComboButton button_add;
    /**
     * Enabled only while analysis needs the filter applied and is not in progress; calls
     * analysis.pre_filter.
     */
    private ComboButton button_applyFilter;
    /**
     * Carries action_generate plus a listener that clears the details table selection, which
     * through the highlights binding also clears currentCluster's highlights.
     */
    private ComboButton button_generate;
    private ComboButton button_openCLS;
    private ComboButton button_openGCT;
    private ComboButton button_outputFolder;
    /**
     * Enabled only while selectedSamplesTable has a selected element; removes that sample from the
     * selection and selects the row that takes its place.
     */
    private ComboButton button_remove;
    /**
     * check1 to check4 are two-way bound to analysis's exportDatasets, exportProbeIDs,
     * exportClusterPlots and exportMatrix flags, in that order; the datasets and matrix flags also
     * expand their follow-up rows.
     */
    private CheckBox check1;
    private CheckBox check2;
    private CheckBox check3;
    private CheckBox check4;
    /**
     * Selected item is two-way bound to analysis's paramAlgorithm; its action handler steers one
     * entry to KMEANS_PlusPlus by setting analysis, and the binding carries that back into the
     * combo.
     */
    private ComboBox comboBox_algorithm;
    /**
     * Selected item is two-way bound to analysis's paramDistMetric.
     */
    private ComboBox comboBox_distance;
    /**
     * Selected item is two-way bound to analysis's paramTransform; it is made as an anonymous
     * subclass and has lightweight popups turned off.
     */
    private ComboBox comboBox_normalization;
    /**
     * Y-axis range choice, two-way bound to analysis's axisRange; its action handler repaints
     * analysis after each change.
     */
    private ComboBox comboBox_range;
    /**
     * Cluster sort order, two-way bound to analysis's clusterSortOrder; disabled while a merge
     * target is being picked, and selecting index 5 reveals comboButton8.
     */
    private ComboBox comboBox_sortOrder;
    /**
     * comboButton1 and comboButton2 are the About dialog's HELP and CLOSE buttons.
     */
    private ComboButton comboButton1;
    private ComboButton comboButton2;
    /**
     * Cancel button in the merge bar over the cluster plot; it turns analysis's selectingTarget
     * off, which hides the bar again.
     */
    private ComboButton comboButton3;
    /**
     * comboButton4 and comboButton5 take their save-as and copy actions straight from zoomCluster.
     */
    private ComboButton comboButton4;
    private ComboButton comboButton5;
    /**
     * comboButton6 and comboButton7 step to the previous and next search hit; both are enabled
     * only while analysis reports search results.
     */
    private ComboButton comboButton6;
    private ComboButton comboButton7;
    /**
     * Resorts analysis on demand; visible only while the sort combo's index 5 is selected and
     * disabled during merge target selection.
     */
    private ComboButton comboButton8;
    /**
     * combo_exportClusters, combo_exportData and combo_exportPlots sit in panel9, which starts
     * hidden; the data and plots combos show or hide their follow-up rows by their selected index.
     */
    private ComboBox combo_exportClusters;
    private ComboBox combo_exportData;
    private ComboBox combo_exportPlots;
    /**
     * Value choice for exported datasets, two-way bound to analysis's exportValues; its row
     * collapses while exportDatasets is off.
     */
    private ComboBox combo_exportValues;
    private CompositePainter compositePainter1;
    private CompositePainter compositePainter2;
    private CompositePainter compositePainter3;
    /**
     * Panel holding {@code toolBar} and {@code panel3}.
     */
    private Panel contentPanel;
    /**
     * Stacks a west-facing smoke gradient, a main gradient and a faint diagonal stripe layer;
     * panel7 paints with it directly, and every panel that uses themeBackground reaches it through
     * that delegate.
     */
    private CompositePainter controlsBackground;
    /**
     * Shown on the first tab only; enabled by analysis's hasResults and given the cluster count
     * and iteration limit from the analysis parameters through read bindings.
     */
    private ConvergencePlot convergencePlot;
    /**
     * The {@link ClusterBean} currently being inspected.
     */
    private ClusterBean currentCluster;
    /**
     * Table listing the probesets of the cluster being inspected.
     */
    private Table detailsTable;
    /**
     * Empty list used when the probeset source of the details table can't be read.
     */
    private List<Probeset> emptyList;
    /**
     * Empty list used when the sample lists can't be read.
     */
    private List<Probeset> emptySampleList;
    /**
     * Label that opens the menu for choosing the plot export format.
     */
    private GlyphLabel exportFormatChooser;
    /**
     * Lives on glassPane; analysis receives it through setExportProgressPanel, and the frame's
     * resize handler revalidates it.
     */
    private ExportProgressPanel exportProgressPanel;
    /**
     * The {@link FileBean} describing the properties of the .cls file being loaded.
     */
    private FileBean fileBean_cls;
    /**
     * The {@link FileBean} describing the properties of the .gct file.
     */
    private FileBean fileBean_gct;
    /**
     * The {@link FileBean} describing the properties of the probeset ID list file
     * being loaded.
     */
    private FileBean fileBean_probeList;
    /** File chooser object. */
    private FileChooser fileChooser;
    /**
     * Probe ID list picker that opens the shared chooser with a .txt filter; two-way bound to
     * analysis's paramCentroidsFile and collapsed while paramUseProbeList is off.
     */
    private FileField fileField1;
    private Box.Filler filler1;
    private Box.Filler filler2;
    private Box.Filler filler3;
    private Box.Filler filler4;
    /**
     * Box with the fold-change and minimum-value spinners and the APPLY button; collapsed while
     * paramPreFiltered is off, and its anonymous subclass makes setEnabled do nothing, so enabling
     * calls on it have no effect.
     */
    private Panel filterPanel;
    private FloatRenderer floatRenderer;
    /**
     * fractionLabel1 to fractionLabel5 each draw a numerator over a denominator, both bound to
     * counts on analysis or gctDataset.
     */
    private FractionLabel fractionLabel1;
    private FractionLabel fractionLabel2;
    private FractionLabel fractionLabel3;
    private FractionLabel fractionLabel4;
    private FractionLabel fractionLabel5;
    /**
     * The current {@link GenePatternDataset}.
     */
    private GenePatternDataset gctDataset;
    /**
     * Glass pane of the frame, transparent, holding exportProgressPanel; hidden when the frame is
     * built.
     */
    private Panel glassPane;
    /**
     * glyphAdd and glyphRemove are used as the icons of button_add and button_remove; all four
     * glyph labels are placed in glyphIconContainer.
     */
    private GlyphLabel glyphAdd;
    private Panel glyphIconContainer;
    private GlyphLabel glyphLabel1;
    private GlyphLabel glyphLabel2;
    private GlyphLabel glyphLabel3;
    private GlyphLabel glyphLabel4;
    private GlyphLabel glyphLabel5;
    private GlyphLabel glyphNext;
    private GlyphLabel glyphPrevious;
    private GlyphLabel glyphRemove;
    /**
     * Separator painter handed to toggleTabPanel.
     */
    private SimpleGradientPainter gradientGray;
    private SimpleGradientPainter gradientPainter_inspect;
    private SimpleGradientPainter gradientPainter_inspect1;
    private SimpleGradientPainter gradientPainter_main;
    private SimpleGradientPainter gradientPainter_main1;
    private SimpleGradientPainter gradientPainter_main2;
    private SimpleGradientPainter gradientPainter_main5;
    private SimpleGradientPainter gradientPainter_main6;
    private SimpleGradientPainter gradientPainter_main7;
    private SimpleGradientPainter gradientPainter_main8;
    private SimpleGradientPainter gradientPainter_smoke;
    private SimpleGradientPainter gradientPainter_smoke10;
    private SimpleGradientPainter gradientPainter_smoke11;
    private SimpleGradientPainter gradientPainter_smoke12;
    private SimpleGradientPainter gradientPainter_smoke2;
    private SimpleGradientPainter gradientPainter_smoke5;
    private SimpleGradientPainter gradientPainter_smoke6;
    private SimpleGradientPainter gradientPainter_smoke7;
    private SimpleGradientPainter gradientPainter_smoke8;
    private SimpleGradientPainter gradientPainter_smoke9;
    private SimpleGradientPainter gradientPainter_toolbar;
    private SimpleGradientPainter gradientPainter_toolbar1;
    /** Heatmap frame. */
    private HeatmapFrame heatmapFrame;
    /**
     * Link in the About dialog to the GenePattern site, with its own normal, hover, pressed and
     * visited colours.
     */
    private HyperlinkLabel hyperlinkLabel1;
    private JCheckBox jCheckBox2;
    private JCheckBox jCheckBox3;
    private JCheckBox jCheckBox4;
    private JCheckBox jCheckBox5;
    private JCheckBox jCheckBox6;
    private JCheckBox jCheckBox7;
    private JCheckBox jCheckBox8;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel20;
    private JLabel jLabel26;
    private JLabel jLabel29;
    private JLabel jLabel30;
    private JLabel jLabel31;
    private JLabel jLabel38;
    private JLabel jLabel39;
    private JLabel jLabel41;
    private JLabel jLabel47;
    private JLabel jLabel48;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JMenu jMenu1;
    private JMenu jMenu3;
    private JMenuItem jMenuItem1;
    private JMenuItem jMenuItem2;
    private JMenuItem jMenuItem3;
    private JMenuItem jMenuItem4;
    private JMenuItem jMenuItem5;
    private JMenuItem jMenuItem6;
    private JRadioButton jRadioButton1;
    private JRadioButton jRadioButton2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane3;
    private JPopupMenu.Separator jSeparator1;
    private JPopupMenu.Separator jSeparator2;
    private Label label10;
    private Label label11;
    private Label label12;
    private Label label13;
    private Label label14;
    private Label label16;
    private Label label17;
    private Label label18;
    private Label label2;
    private Label label20;
    private Label label21;
    private Label label22;
    private Label label23;
    private Label label24;
    private Label label25;
    private Label label26;
    private Label label27;
    private Label label28;
    private Label label29;
    private Label label3;
    private Label label30;
    private Label label31;
    private Label label32;
    private Label label4;
    private Label label5;
    private Label label7;
    private Label label8;
    private Label label9;
    /**
     * Shows currentCluster's name through a read binding; a double-click swaps it for
     * textField_rename, and the mouse handlers underline it while the pointer is over it.
     */
    private JLabel label_clusterName;
    /**
     * Badge in the top-right corner of zoomCluster; it and label_modifiedStar are visible only
     * while currentCluster's modified flag is true.
     */
    private Label label_modified;
    private Label label_modifiedStar;
    /**
     * Status-bar group of y-axis, column, aspect-ratio and sort controls; visible only while
     * toggleTabPanel's selectedIndex is above 0.
     */
    private Panel layoutControlPanel;
    /**
     * Table UI of selectedSamplesTable that lets rows be dragged; its list is bound to analysis's
     * selectedSamples, with emptySampleList used when that property cannot be read.
     */
    private ListBasedDragDropRowTableUI listBasedDragDropRowTableUI1;
    private MainFrame mainFrame1;
    private JMenuBar menuBar;
    /**
     * Holds the painter components in a 5 by 5 grid; it is not added to the frame in this class,
     * and panels paint by referring to the painters it contains.
     */
    private PainterContainer painterContainer;
    private Panel panel1;
    private Panel panel10;
    private Panel panel11;
    private Panel panel12;
    private Panel panel13;
    private Panel panel14;
    private Panel panel15;
    private Panel panel16;
    private Panel panel17;
    private Panel panel18;
    private Panel panel2;
    private Panel panel20;
    private Panel panel21;
    private Panel panel22;
    private Panel panel23;
    private Panel panel24;
    private Panel panel25;
    private Panel panel26;
    private Panel panel27;
    private Panel panel28;
    private Panel panel29;
    private Panel panel3;
    private Panel panel30;
    private Panel panel31;
    private Panel panel32;
    private Panel panel33;
    private Panel panel34;
    private Panel panel35;
    private Panel panel36;
    private Panel panel37;
    private Panel panel38;
    private Panel panel39;
    private Panel panel4;
    private Panel panel40;
    private Panel panel41;
    private Panel panel42;
    private Panel panel43;
    private Panel panel44;
    private Panel panel45;
    private Panel panel46;
    private Panel panel47;
    private Panel panel48;
    private Panel panel49;
    private Panel panel5;
    private Panel panel50;
    private Panel panel52;
    private Panel panel53;
    private Panel panel54;
    private Panel panel56;
    private Panel panel57;
    private Panel panel58;
    private Panel panel59;
    private Panel panel6;
    private Panel panel60;
    private Panel panel61;
    private Panel panel62;
    private Panel panel63;
    private Panel panel64;
    private Panel panel65;
    private Panel panel66;
    private Panel panel67;
    private Panel panel68;
    private Panel panel69;
    private Panel panel7;
    private Panel panel70;
    private Panel panel71;
    private Panel panel72;
    private Panel panel73;
    private Panel panel74;
    private Panel panel75;
    private Panel panel76;
    private Panel panel8;
    private Panel panel81;
    private Panel panel9;
    /**
     * Header bar of the inspect tab: the name label or the rename field, the modified star and the
     * probe count.
     */
    private Panel panel_clusterName;
    /**
     * First tab of toggleTabPanel (panel A): data files, sample choice, pre-filter, clustering
     * options and GENERATE.
     */
    private Panel panel_create;
    /**
     * Third tab (panel C): export options, analysis name, output folder, EXPORT and the table of
     * selected clusters.
     */
    private Panel panel_export;
    /**
     * Second tab (panel B): cluster header, zoomable cluster plot, plot toolbar and the probeset
     * details table.
     */
    private Panel panel_inspect;
    /**
     * Group in the top toolbar with the Names and Centroids boxes and the search controls; visible
     * only while toggleTabPanel's selectedIndex is above 0.
     */
    private Panel panel_inspectToolbar;
    /**
     * Bar over the cluster plot, visible only while analysis's selectingTarget is true; its Cancel
     * button clears that flag.
     */
    private Panel panel_mergeControls;
    /**
     * Status-bar sample and probe fractions, visible whenever toggleTabPanel's selectedIndex is
     * not 0.
     */
    private Panel panel_stats;
    /**
     * Counts on the create tab of samples and probes chosen against the totals.
     */
    private Panel panel_stats1;
    /**
     * CLS file given on the command line, applied once its GCT file has been read.
     */
    private String pendingClsFile;
    private PinstripePainter pinstripePainter;
    private PinstripePainter pinstripePainter1;
    private PinstripePainter pinstripePainter2;
    /**
     * Offers PNG, SVG and EPS; the three radio items share buttonGroup_exportFormat, so choosing
     * one clears the others, and each sets analysis's export format and the chooser label text.
     */
    private JPopupMenu popupMenu_exportFormat;
    /**
     * Icons in four sizes, passed to setIconImages so the platform can pick the size it needs for
     * title bar and task list.
     */
    private FrameIconList programIconList;
    /**
     * Handed to gctDataset and analysis for progress; its inProgress is two-way bound to working,
     * and its content panel holds the layout controls and the stats.
     */
    private ProgressStatusBar progressStatusBar;
    private JRadioButtonMenuItem radioButtonMenuItem_eps;
    private JRadioButtonMenuItem radioButtonMenuItem_png;
    private JRadioButtonMenuItem radioButtonMenuItem_svg;
    /**
     * Renders the single column of both sample tables.
     */
    private SampleNameRenderer sampleNameRenderer;
    /**
     * Holds the convergence plot; it shares GridBag cell 0,0 of panel3 with scrollPane_analysis
     * and is visible only while the first tab is selected.
     */
    private ScrollPane scrollPane1;
    /**
     * Holds the analysis view and uses the scroll bar analysis supplies; visible only while a tab
     * past the first is selected.
     */
    private ScrollPane scrollPane_analysis;
    private ScrollPane scrollPane_available;
    private ScrollPane scrollPane_selected;
    /**
     * Search box whose searchable field is analysis; searchPopupMenu1 also refers to it.
     */
    private SearchField searchField;
    /**
     * Popup menu of detailsTable, tied to searchField.
     */
    private SearchPopupMenu searchPopupMenu1;
    /**
     * Read-only table of analysis's selectedClusters with name, probe count and mean correlation
     * columns.
     */
    private Table selectedClustersTable;
    /**
     * One-column, single-selection view of analysis's selectedSamples whose rows can be dragged
     * through listBasedDragDropRowTableUI1.
     */
    private JTable selectedSamplesTable;
    /**
     * selectionModelA and selectionModelB both receive the highlights and probesets lists that
     * currentCluster returns at the moment initComponents sets them.
     */
    private ObservableSelectionModel selectionModelA;
    private ObservableSelectionModel selectionModelB;
    private Separator separator1;
    private Separator separator3;
    private Separator separator4;
    private Separator separator6;
    private Separator separator7;
    private Separator separator8;
    private Separator separator9;
    private ShadowLabelUI shadowLabelUI1;
    private SimpleGradientPainter simpleGradientPainter1;
    private SimpleGradientPainter simpleGradientPainter2;
    private SimpleGradientPainter simpleGradientPainter3;
    /**
     * Max iterations, 1 to 1000, two-way bound to paramMaxIterations.
     */
    private Spinner spinner2;
    /**
     * Aspect ratio from 0.1 to 1.0 in steps of 0.05, two-way bound to analysis's aspectRatio.
     */
    private Spinner spinner_aspectRatio;
    /**
     * Column count of the analysis layout, minimum 2, two-way bound to analysis's numColumns.
     */
    private Spinner spinner_columns;
    /**
     * spinner_exportRows and spinner_exportCols have no upper limit, while spinner_exportRows1 and
     * spinner_exportCols1 allow 1 to 10; both pairs are bound to the same printRows and printCols.
     */
    private Spinner spinner_exportCols;
    private Spinner spinner_exportCols1;
    private Spinner spinner_exportRows;
    private Spinner spinner_exportRows1;
    /**
     * Minimum value for the pre-filter; no bounds, step 1, shown without decimals.
     */
    private Spinner spinner_filterExp;
    /**
     * Minimum fold change for the pre-filter; at least 1.0, step 0.1, one decimal shown.
     */
    private Spinner spinner_filterFC;
    /**
     * Cluster count K, two-way bound to paramNumClusters; its model is read from analysis's
     * spinnerModel, so analysis sets K's range and step.
     */
    private Spinner spinner_numClusters;
    private StripePainter stripePainter1;
    private StripePainter stripePainter2;
    private StripePainter stripePainter3;
    private TextField textField1;
    private TextField textField2;
    private TextField textField3;
    private TextField textField4;
    /**
     * Output prefix, two-way bound to analysis's name, which each newly read GCT resets to that
     * file's base name.
     */
    private TextField textField_analysisName;
    /**
     * Hidden editor that stands in for label_clusterName during a rename.
     */
    private TextField textField_rename;
    /**
     * Read-only display of analysis's outputPath.
     */
    private TextField textFieldoutputFolder;
    /**
     * Delegates to controlsBackground; shared by the panels that paint the main background.
     */
    private DelegatePainter themeBackground;
    /**
     * Delegates to toolbarPainter; paints the top toolbar, toggleTabPanel and the status bar.
     */
    private DelegatePainter themeToolbar_primary;
    /**
     * Also delegates to toolbarPainter; paints the header bars of the three tabs.
     */
    private DelegatePainter themeToolbar_secondary;
    private ToggleButton toggleButton1;
    private ToggleButton toggleButton2;
    private ToggleButton toggleButton3;
    private ToggleButton toggleButton4;
    /**
     * Switches among panel_create, panel_inspect and panel_export; its selectedIndex drives many
     * visibility bindings, and its second and third tabs are enabled only while analysis has
     * results.
     */
    private ToggleTabPanel toggleTabPanel;
    private Panel toolBar;
    private SimpleGradientPainter toolbarBlue;
    private SimpleGradientPainter toolbarBlue2;
    /**
     * Stretched image that both toolbar delegates paint with.
     */
    private ImagePainter toolbarPainter;
    private SimpleGradientPainter toolbarRed;
    /**
     * Plot toolbar: save and copy, toggles for transformed values, legend, names and heatmap, and
     * the mean correlation.
     */
    private Panel toolbar_inspect;
    /**
     * The program version shown in the About dialog and written by exports, taken from the jar.
     */
    private String version;
    /**
     * Whether an analysis task is running.
     */
    private boolean working;
    /**
     * Plot of the current cluster; its cluster property is bound to the currentCluster bean
     * itself, and it hosts the merge bar and the modified badge.
     */
    private ZoomCluster zoomCluster;

    /**
     * Creates the main window, reading the given GCT file and then the given CLS file.
     *
     * @param gctFile
     *            path of a GCT dataset to open, or null
     * @param clsFile
     *            path of a CLS file for that dataset, or null
     */
    public ExpressCluster ( String gctFile, String clsFile ) {
        // Implementation version from the jar manifest; it is null when the manifest gives none,
        // and then the About label falls back to v#.#.
        String build = getClass().getPackage().getImplementationVersion();
        // Set before initComponents because the bindings read version once when the group binds,
        // and this field has no setter that would announce a later change.
        version = build == null ? null : "v" + build;
        // Creates gctDataset along with everything else, so the listener below can only be
        // attached after this call.
        initComponents();
        // The frame hears every property event of the dataset; propertyChange acts only on
        // gctFile.
        gctDataset.addPropertyChangeListener( this );
        // A CLS argument without a GCT argument is dropped, because pendingClsFile is only set
        // inside this branch.
        if (gctFile != null) {
            // setClsFile ignores a CLS until the GCT has been read, so it waits for the
            // "gctFile" event.
            pendingClsFile = clsFile;
            // Reading starts here; the gctFile event it raises later lets propertyChange hand the
            // held CLS path to the dataset.
            gctDataset.open( new File( gctFile ) );
        }
    }

    /**
     * Creates, lays out and binds all of the frame's components.
     */
    private void initComponents() {

		// Bindings made below join this group as they are created; the group is bound once near
		// the end of this method, and the JTable bindings are also bound at once where they are
		// made.
		bindingGroup = new BindingGroup();

		// Painters are components; each is configured below, placed in painterContainer or in a
		// composite painter, and handed to panels by reference.
		painterContainer = new PainterContainer();
		themeBackground = new DelegatePainter();
		backgroundPainter = new CompositePainter();
		gradientPainter_main5 = new SimpleGradientPainter();
		gradientPainter_smoke5 = new SimpleGradientPainter();
		gradientPainter_smoke6 = new SimpleGradientPainter();
		backgroundPainter1 = new CompositePainter();
		gradientPainter_main6 = new SimpleGradientPainter();
		gradientPainter_smoke7 = new SimpleGradientPainter();
		gradientPainter_smoke8 = new SimpleGradientPainter();
		backgroundPainter2 = new SimpleGradientPainter();
		backgroundPainter3 = new SimpleGradientPainter();
		controlsBackground = new CompositePainter();
		gradientPainter_smoke2 = new SimpleGradientPainter();
		gradientPainter_main2 = new SimpleGradientPainter();
		stripePainter1 = new StripePainter();
		themeToolbar_primary = new DelegatePainter();
		toolbarPainter = new ImagePainter();
		themeToolbar_secondary = new DelegatePainter();
		toolbarRed = new SimpleGradientPainter();
		toolbarBlue = new SimpleGradientPainter();
		toolbarBlue2 = new SimpleGradientPainter();
		gradientGray = new SimpleGradientPainter();
		gradientPainter_toolbar = new SimpleGradientPainter();
		gradientPainter_toolbar1 = new SimpleGradientPainter();
		pinstripePainter = new PinstripePainter();
		gradientPainter_main = new SimpleGradientPainter();
		gradientPainter_smoke = new SimpleGradientPainter();
		gradientPainter_inspect = new SimpleGradientPainter();
		simpleGradientPainter1 = new SimpleGradientPainter();
		simpleGradientPainter2 = new SimpleGradientPainter();
		compositePainter1 = new CompositePainter();
		pinstripePainter1 = new PinstripePainter();
		gradientPainter_main1 = new SimpleGradientPainter();
		compositePainter2 = new CompositePainter();
		pinstripePainter2 = new PinstripePainter();
		gradientPainter_inspect1 = new SimpleGradientPainter();
		backgroundPainter4 = new CompositePainter();
		gradientPainter_main7 = new SimpleGradientPainter();
		gradientPainter_smoke9 = new SimpleGradientPainter();
		gradientPainter_smoke10 = new SimpleGradientPainter();
		simpleGradientPainter3 = new SimpleGradientPainter();
		heatmapFrame = new HeatmapFrame();
		programIconList = new FrameIconList();
		aboutDialog = new Dialog(this, true);
		aboutPanel = new Panel();
		panel33 = new Panel();
		label21 = new Label();
		panel34 = new Panel();
		label25 = new Label();
		label26 = new Label();
		label24 = new Label();
		panel54 = new Panel();
		label29 = new Label();
		panel35 = new Panel();
		hyperlinkLabel1 = new HyperlinkLabel();
		filler1 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 0));
		comboButton1 = new ComboButton();
		comboButton2 = new ComboButton();
		fileChooser = new FileChooser();
		currentCluster = new ClusterBean();
		gctDataset = new GenePatternDataset();
		fileBean_gct = new FileBean();
		fileBean_cls = new FileBean();
		fileBean_probeList = new FileBean();
		selectionModelA = new ObservableSelectionModel();
		selectionModelB = new ObservableSelectionModel();
		glyphIconContainer = new Panel();
		glyphRemove = new GlyphLabel();
		glyphAdd = new GlyphLabel();
		glyphPrevious = new GlyphLabel();
		glyphNext = new GlyphLabel();
		sampleNameRenderer = new SampleNameRenderer();
		floatRenderer = new FloatRenderer();
		panel_create = new Panel();
		panel23 = new Panel();
		jLabel26 = new JLabel();
		panel24 = new Panel();
		panel7 = new Panel();
		panel17 = new Panel();
		textField2 = new TextField();
		button_openGCT = new ComboButton();
		panel18 = new Panel();
		textField3 = new TextField();
		button_openCLS = new ComboButton();
		panel39 = new Panel();
		jLabel13 = new JLabel();
		button_add = new ComboButton();
		separator6 = new Separator();
		button_remove = new ComboButton();
		jLabel39 = new JLabel();
		panel25 = new Panel();
		scrollPane_available = new ScrollPane();
		availableSamplesTable = new JTable();
		scrollPane_selected = new ScrollPane();
		selectedSamplesTable = new JTable();
		panel14 = new Panel();
		jLabel18 = new JLabel();
		panel20 = new Panel();
		panel46 = new Panel();
		panel38 = new Panel();
		jCheckBox4 = new JCheckBox();
		separator8 = new Separator();
		panel47 = new Panel();
		filterPanel = new Panel(){
			// enabled state changes are ignored for this panel
			@Override
			public void setEnabled(boolean value){
			}
		};
		panel44 = new Panel();
		panel49 = new Panel();
		label13 = new Label();
		spinner_filterFC = new Spinner();
		panel52 = new Panel();
		label14 = new Label();
		spinner_filterExp = new Spinner();
		panel45 = new Panel();
		button_applyFilter = new ComboButton();
		panel_stats1 = new Panel();
		panel57 = new Panel();
		label16 = new Label();
		fractionLabel1 = new FractionLabel();
		label17 = new Label();
		fractionLabel2 = new FractionLabel();
		separator9 = new Separator();
		panel13 = new Panel();
		panel10 = new Panel();
		label5 = new Label();
		comboBox_algorithm = new ComboBox();
		filler2 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 0));
		jCheckBox2 = new JCheckBox();
		panel11 = new Panel();
		label4 = new Label();
		comboBox_normalization = new ComboBox() {};
		panel12 = new Panel();
		label3 = new Label();
		comboBox_distance = new ComboBox();
		panel50 = new Panel();
		label18 = new Label();
		spinner2 = new Spinner();
		panel15 = new Panel();
		label2 = new Label();
		spinner_numClusters = new Spinner();
		filler3 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 0));
		jCheckBox7 = new JCheckBox();
		fileField1 = new FileField();
		panel16 = new Panel();
		button_generate = new ComboButton();
		panel_inspect = new Panel();
		panel_clusterName = new Panel();
		textField_rename = new TextField();
		label_clusterName = new JLabel();
		label_modifiedStar = new Label();
		jLabel14 = new JLabel();
		jLabel15 = new JLabel();
		zoomCluster = new ZoomCluster();
		panel_mergeControls = new Panel();
		glyphLabel4 = new GlyphLabel();
		comboButton3 = new ComboButton();
		panel48 = new Panel();
		label_modified = new Label();
		toolbar_inspect = new Panel();
		comboButton4 = new ComboButton();
		comboButton5 = new ComboButton();
		separator7 = new Separator();
		toggleButton4 = new ToggleButton();
		toggleButton2 = new ToggleButton();
		toggleButton3 = new ToggleButton();
		toggleButton1 = new ToggleButton();
		jLabel16 = new JLabel();
		label32 = new Label();
		panel21 = new Panel();
		jScrollPane3 = new JScrollPane();
		detailsTable = new Table(){
			// the popup menu is only offered while a row is selected
			@Override
			public JPopupMenu getComponentPopupMenu(){
				return getSelectedRow() < 0 ? null : super.getComponentPopupMenu();
			}

		};
		panel_export = new Panel();
		panel5 = new Panel();
		panel36 = new Panel();
		jLabel38 = new JLabel();
		panel8 = new Panel();
		panel9 = new Panel();
		panel31 = new Panel();
		label7 = new Label();
		combo_exportClusters = new ComboBox();
		panel27 = new Panel();
		label8 = new Label();
		combo_exportData = new ComboBox();
		panel32 = new Panel();
		label9 = new Label();
		panel28 = new Panel();
		label10 = new Label();
		combo_exportPlots = new ComboBox();
		panel29 = new Panel();
		jLabel29 = new JLabel();
		spinner_exportRows = new Spinner();
		jLabel30 = new JLabel();
		spinner_exportCols = new Spinner();
		panel42 = new Panel();
		label12 = new Label();
		textField1 = new TextField();
		panel40 = new Panel();
		jLabel41 = new JLabel();
		jCheckBox6 = new JCheckBox();
		panel60 = new Panel();
		jRadioButton1 = new JRadioButton();
		filler4 = new Box.Filler(new Dimension(25, 0), new Dimension(25, 0), new Dimension(25, 32767));
		jRadioButton2 = new JRadioButton();
		panel66 = new Panel();
		panel59 = new Panel();
		panel61 = new Panel();
		panel63 = new Panel();
		label20 = new Label();
		panel67 = new Panel();
		panel70 = new Panel();
		check2 = new CheckBox();
		label27 = new Label();
		panel73 = new Panel();
		check1 = new CheckBox();
		label28 = new Label();
		panel62 = new Panel();
		glyphLabel1 = new GlyphLabel();
		combo_exportValues = new ComboBox();
		panel69 = new Panel();
		panel68 = new Panel();
		panel71 = new Panel();
		label22 = new Label();
		panel72 = new Panel();
		panel74 = new Panel();
		check3 = new CheckBox();
		exportFormatChooser = new GlyphLabel();
		panel75 = new Panel();
		check4 = new CheckBox();
		label30 = new Label();
		panel64 = new Panel();
		glyphLabel5 = new GlyphLabel();
		spinner_exportRows1 = new Spinner();
		jLabel47 = new JLabel();
		spinner_exportCols1 = new Spinner();
		panel65 = new Panel();
		panel81 = new Panel();
		label23 = new Label();
		textField4 = new TextField();
		jLabel48 = new JLabel();
		jCheckBox8 = new JCheckBox();
		panel43 = new Panel();
		label31 = new Label();
		panel26 = new Panel();
		label11 = new Label();
		textField_analysisName = new TextField();
		panel22 = new Panel();
		textFieldoutputFolder = new TextField();
		button_outputFolder = new ComboButton();
		panel30 = new Panel();
		buttonExport = new ComboButton();
		panel4 = new Panel();
		jLabel31 = new JLabel();
		fractionLabel5 = new FractionLabel();
		panel41 = new Panel();
		jScrollPane1 = new JScrollPane();
		selectedClustersTable = new Table();
		emptyList = Collections.emptyList();
		emptySampleList = Collections.emptyList();
		action_openGct = new ActionBean();
		action_openCls = new ActionBean();
		action_generate = new ActionBean();
		action_chooseSaveFolder = new ActionBean();
		action_export = new ActionBean();
		listBasedDragDropRowTableUI1 = new ListBasedDragDropRowTableUI();
		glassPane = new Panel();
		exportProgressPanel = new ExportProgressPanel();
		buttonGroup_exportClusters = new ButtonGroup();
		buttonGroup_exportFormat = new ButtonGroup();
		popupMenu_exportFormat = new JPopupMenu();
		radioButtonMenuItem_png = new JRadioButtonMenuItem();
		radioButtonMenuItem_svg = new JRadioButtonMenuItem();
		radioButtonMenuItem_eps = new JRadioButtonMenuItem();
		shadowLabelUI1 = new ShadowLabelUI();
		mainFrame1 = new MainFrame();
		compositePainter3 = new CompositePainter();
		stripePainter2 = new StripePainter();
		backgroundPainter5 = new CompositePainter();
		gradientPainter_main8 = new SimpleGradientPainter();
		gradientPainter_smoke11 = new SimpleGradientPainter();
		gradientPainter_smoke12 = new SimpleGradientPainter();
		panel1 = new Panel();
		stripePainter3 = new StripePainter();
		searchPopupMenu1 = new SearchPopupMenu();
		backgroundPanel = new Panel();
		contentPanel = new Panel();
		toolBar = new Panel();
		panel_inspectToolbar = new Panel();
		panel37 = new Panel();
		jCheckBox3 = new JCheckBox();
		jCheckBox5 = new JCheckBox();
		separator4 = new Separator();
		panel2 = new Panel();
		comboButton6 = new ComboButton();
		searchField = new SearchField();
		comboButton7 = new ComboButton();
		separator1 = new Separator();
		panel3 = new Panel();
		scrollPane_analysis = new ScrollPane();
		analysis = new Analysis();
		scrollPane1 = new ScrollPane();
		panel76 = new Panel();
		convergencePlot = new ConvergencePlot();
		toggleTabPanel = new ToggleTabPanel();
		progressStatusBar = new ProgressStatusBar();
		panel6 = new Panel();
		layoutControlPanel = new Panel();
		jLabel8 = new JLabel();
		comboBox_range = new ComboBox();
		glyphLabel2 = new GlyphLabel();
		spinner_columns = new Spinner();
		glyphLabel3 = new GlyphLabel();
		spinner_aspectRatio = new Spinner();
		jLabel9 = new JLabel();
		comboBox_sortOrder = new ComboBox();
		comboButton8 = new ComboButton();
		separator3 = new Separator();
		panel53 = new Panel();
		panel_stats = new Panel();
		panel58 = new Panel();
		jLabel19 = new JLabel();
		fractionLabel3 = new FractionLabel();
		panel56 = new Panel();
		jLabel20 = new JLabel();
		fractionLabel4 = new FractionLabel();
		menuBar = new JMenuBar();
		jMenu1 = new JMenu();
		jMenuItem4 = new JMenuItem();
		jMenuItem5 = new JMenuItem();
		jSeparator1 = new JPopupMenu.Separator();
		jMenuItem6 = new JMenuItem();
		jMenu3 = new JMenu();
		jMenuItem1 = new JMenuItem();
		jMenuItem3 = new JMenuItem();
		jSeparator2 = new JPopupMenu.Separator();
		jMenuItem2 = new JMenuItem();

		painterContainer.setLayout(new GridLayout(5, 5, 5, 5));

		// themeBackground paints by delegating to controlsBackground, which is filled in further
		// down.
		themeBackground.setPainter(controlsBackground);

		// Two-column GridBag: the top gradient spans both columns and the two lower gradients
		// split the width by weightx 0.5 each.
		backgroundPainter.setPreferredSize(new Dimension(50, 50));
		backgroundPainter.setLayout(new GridBagLayout());

		gradientPainter_main5.setGradient(new LinearGradientPaint(new Point(0, 0),new Point(1, 1),new float[] {0.0f, 1.0f},new Color[] {new Color(52504375, true), new Color(-1492052964, true)}));
		// A new GridBagConstraints is made for each child so fields set for one add do not carry
		// over to the next.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		backgroundPainter.add(gradientPainter_main5, gridBagConstraints);

		gradientPainter_smoke5.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		gradientPainter_smoke5.setDirection(SimpleGradientPainter.Direction.NORTHEAST);
		gradientPainter_smoke5.setGradient(new LinearGradientPaint(new Point(0, 0),new Point(1, 1),new float[] {0.0f, 0.0690608f, 0.15745862f, 0.92955804f, 1.0f},new Color[] {new Color(-14604489, true), new Color(-14604489, true), new Color(-14604489, true), new Color(-8023900, true), new Color(-8023900, true)}));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 0.5;
		gridBagConstraints.weighty = 1.0;
		backgroundPainter.add(gradientPainter_smoke5, gridBagConstraints);

		gradientPainter_smoke6.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		gradientPainter_smoke6.setDirection(SimpleGradientPainter.Direction.NORTHWEST);
		gradientPainter_smoke6.setGradient(new LinearGradientPaint(new Point(0, 0),new Point(1, 1),new float[] {0.0f, 0.0690608f, 0.15745862f, 0.92955804f, 1.0f},new Color[] {new Color(-14604489, true), new Color(-14604489, true), new Color(-14604489, true), new Color(-8023900, true), new Color(-8023900, true)}));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 0.5;
		gridBagConstraints.weighty = 1.0;
		// A right inset of -1 lets the right-hand gradient reach one pixel past its cell edge.
		gridBagConstraints.insets = new Insets(0, 0, 0, -1);
		backgroundPainter.add(gradientPainter_smoke6, gridBagConstraints);

		backgroundPainter1.setPreferredSize(new Dimension(50, 50));
		backgroundPainter1.setLayout(new GridBagLayout());

		gradientPainter_main6.setDirection(SimpleGradientPainter.Direction.NORTH);
		gradientPainter_main6.setGradient(new LinearGradientPaint(new Point(0, 0),new Point(1, 1),new float[] {0.0f, 1.0f},new Color[] {new Color(52504375, true), new Color(-787409892, true)}));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		backgroundPainter1.add(gradientPainter_main6, gridBagConstraints);

		gradientPainter_smoke7.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		gradientPainter_smoke7.setDirection(SimpleGradientPainter.Direction.SOUTHEAST);
		gradientPainter_smoke7.setGradient(new LinearGradientPaint(new Point(0, 0),new Point(1, 1),new float[] {0.0f, 0.0690608f, 0.15745862f, 0.92955804f, 1.0f},new Color[] {new Color(-14604489, true), new Color(-14604489, true), new Color(-14604489, true), new Color(-8023900, true), new Color(-8023900, true)}));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 0.5;
		gridBagConstraints.weighty = 1.0;
		backgroundPainter1.add(gradientPainter_smoke7, gridBagConstraints);

		gradientPainter_smoke8.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		gradientPainter_smoke8.setDirection(SimpleGradientPainter.Direction.SOUTHWEST);
		gradientPainter_smoke8.setGradient(new LinearGradientPaint(new Point(0, 0),new Point(1, 1),new float[] {0.0f, 0.0690608f, 0.15745862f, 0.92955804f, 1.0f},new Color[] {new Color(-14604489, true), new Color(-14604489, true), new Color(-14604489, true), new Color(-8023900, true), new Color(-8023900, true)}));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 0.5;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 0, 0, -1);
		backgroundPainter1.add(gradientPainter_smoke8, gridBagConstraints);

		// Paints aboutPanel.
		backgroundPainter2.setGradient(new LinearGradientPaint(new Point(0, 0),new Point(1, 1),new float[] {0.0f, 0.0690608f, 0.15745862f, 0.92955804f, 1.0f},new Color[] {new Color(-14604489, true), new Color(-14604489, true), new Color(-14604489, true), new Color(-8023900, true), new Color(-8023900, true)}));

		backgroundPainter3.setDirection(SimpleGradientPainter.Direction.NORTH);
		backgroundPainter3.setGradient(new LinearGradientPaint(new Point(0, 0),new Point(1, 1),new float[] {0.0f, 0.0690608f, 0.15745862f, 0.92955804f, 1.0f},new Color[] {new Color(-14604489, true), new Color(-14604489, true), new Color(-14604489, true), new Color(-8023900, true), new Color(-8023900, true)}));

		// Composite of three layers added in order: the smoke gradient, the main gradient, then
		// the stripe layer.
		controlsBackground.setPreferredSize(new Dimension(50, 50));

		gradientPainter_smoke2.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		gradientPainter_smoke2.setDirection(SimpleGradientPainter.Direction.WEST);
		gradientPainter_smoke2.setGradient(new LinearGradientPaint(new Point(0, 0),new Point(1, 1),new float[] {0.0f, 0.0690608f, 0.15745862f, 0.92955804f, 1.0f},new Color[] {new Color(-14604489, true), new Color(-14604489, true), new Color(-14604489, true), new Color(-8023900, true), new Color(-8023900, true)}));
		controlsBackground.add(gradientPainter_smoke2);

		gradientPainter_main2.setGradient(new LinearGradientPaint(new Point(0, 0),new Point(1, 1),new float[] {0.0f, 1.0f},new Color[] {new Color(2172727, true), new Color(-267316196, true)}));
		controlsBackground.add(gradientPainter_main2);

		// Diagonal stripes alternating fully transparent and faint black, the faint stripe one
		// pixel wide.
		stripePainter1.setAngle(StripePainter.Angle.ForwardSlash);
		stripePainter1.setColorA(new Color(0, 0, 0, 0));
		stripePainter1.setColorB(new Color(0, 0, 0, 25));
		stripePainter1.setWidthB(1);

		GroupLayout stripePainter1Layout = new GroupLayout(stripePainter1);
		stripePainter1.setLayout(stripePainter1Layout);
		stripePainter1Layout.setHorizontalGroup(
			stripePainter1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 0, Short.MAX_VALUE)
		);
		stripePainter1Layout.setVerticalGroup(
			stripePainter1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 0, Short.MAX_VALUE)
		);

		controlsBackground.add(stripePainter1);

		// Places the five background painters inside themeBackground at their preferred sizes.
		GroupLayout themeBackgroundLayout = new GroupLayout(themeBackground);
		themeBackground.setLayout(themeBackgroundLayout);
		themeBackgroundLayout.setHorizontalGroup(
			themeBackgroundLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 0, Short.MAX_VALUE)
			.addGroup(themeBackgroundLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(themeBackgroundLayout.createSequentialGroup()
				.addGap(0, 11, Short.MAX_VALUE)
				.addComponent(backgroundPainter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(0, 0, Short.MAX_VALUE)
			)
			)
			.addGroup(themeBackgroundLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(themeBackgroundLayout.createSequentialGroup()
				.addGap(0, 61, Short.MAX_VALUE)
				.addComponent(backgroundPainter2, GroupLayout.PREFERRED_SIZE, 0, GroupLayout.PREFERRED_SIZE)
				.addGap(0, 0, Short.MAX_VALUE)
			)
			)
			.addGroup(themeBackgroundLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, themeBackgroundLayout.createSequentialGroup()
				.addContainerGap(-1, Short.MAX_VALUE)
				.addComponent(backgroundPainter1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap()
			)
			)
			.addGroup(themeBackgroundLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, themeBackgroundLayout.createSequentialGroup()
				.addContainerGap(56, Short.MAX_VALUE)
				.addComponent(backgroundPainter3, GroupLayout.PREFERRED_SIZE, 0, GroupLayout.PREFERRED_SIZE)
				.addContainerGap()
			)
			)
			.addGroup(themeBackgroundLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(themeBackgroundLayout.createSequentialGroup()
				.addGap(0, 7, Short.MAX_VALUE)
				.addComponent(controlsBackground, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(0, 4, Short.MAX_VALUE)
			)
			)
		);
		themeBackgroundLayout.setVerticalGroup(
			themeBackgroundLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 664, Short.MAX_VALUE)
			.addGroup(themeBackgroundLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(themeBackgroundLayout.createSequentialGroup()
				.addGap(0, 0, Short.MAX_VALUE)
				.addComponent(backgroundPainter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(0, 614, Short.MAX_VALUE)
			)
			)
			.addGroup(themeBackgroundLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(themeBackgroundLayout.createSequentialGroup()
				.addGap(0, 0, Short.MAX_VALUE)
				.addComponent(backgroundPainter2, GroupLayout.PREFERRED_SIZE, 0, GroupLayout.PREFERRED_SIZE)
				.addGap(0, 664, Short.MAX_VALUE)
			)
			)
			.addGroup(themeBackgroundLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, themeBackgroundLayout.createSequentialGroup()
				.addContainerGap(-1, Short.MAX_VALUE)
				.addComponent(backgroundPainter1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap()
			)
			)
			.addGroup(themeBackgroundLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(themeBackgroundLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(backgroundPainter3, GroupLayout.PREFERRED_SIZE, 0, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(658, Short.MAX_VALUE)
			)
			)
			.addGroup(themeBackgroundLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(themeBackgroundLayout.createSequentialGroup()
				.addGap(0, 0, Short.MAX_VALUE)
				.addComponent(controlsBackground, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(0, 614, Short.MAX_VALUE)
			)
			)
		);

		painterContainer.add(themeBackground);

		// Both toolbar themes delegate to this same stretched image painter.
		themeToolbar_primary.setPainter(toolbarPainter);

		// Each icon and image in this method comes from getResource; a missing resource gives
		// null, and new ImageIcon throws on a null URL, so each named file must be on the
		// classpath or the frame cannot be built.
		toolbarPainter.setImage(new ImageIcon(getClass().getResource("/toolbox/graphics/images/wmp background1.png")));
		toolbarPainter.setStretch(true);

		GroupLayout themeToolbar_primaryLayout = new GroupLayout(themeToolbar_primary);
		themeToolbar_primary.setLayout(themeToolbar_primaryLayout);
		themeToolbar_primaryLayout.setHorizontalGroup(
			themeToolbar_primaryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 0, Short.MAX_VALUE)
			.addGroup(themeToolbar_primaryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(themeToolbar_primaryLayout.createSequentialGroup()
				.addGap(0, 0, Short.MAX_VALUE)
				.addComponent(toolbarPainter, GroupLayout.PREFERRED_SIZE, 0, GroupLayout.PREFERRED_SIZE)
				.addGap(0, 0, Short.MAX_VALUE)
			)
			)
		);
		themeToolbar_primaryLayout.setVerticalGroup(
			themeToolbar_primaryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 0, Short.MAX_VALUE)
			.addGroup(themeToolbar_primaryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(themeToolbar_primaryLayout.createSequentialGroup()
				.addGap(0, 0, Short.MAX_VALUE)
				.addComponent(toolbarPainter, GroupLayout.PREFERRED_SIZE, 0, GroupLayout.PREFERRED_SIZE)
				.addGap(0, 0, Short.MAX_VALUE)
			)
			)
		);

		painterContainer.add(themeToolbar_primary);

		themeToolbar_secondary.setPainter(toolbarPainter);

		// Spare toolbar gradients placed inside themeToolbar_secondary; the delegate still paints
		// with toolbarPainter.
		toolbarRed.setGradient(new LinearGradientPaint(new Point(0, 0),new Point(1, 1),new float[] {0.0f, 0.4990487f, 0.50082767f, 1.0f},new Color[] {new Color(-13290187, true), new Color(-11388611, true), new Color(-13303799, true), new Color(-9895917, true)}));

		toolbarBlue.setGradient(new LinearGradientPaint(new Point(0, 0),new Point(1, 1),new float[] {0.0f, 0.49904874f, 0.50082767f, 1.0f},new Color[] {new Color(-13290187, true), new Color(-12895921, true), new Color(-16772051, true), new Color(-16765335, true)}));

		toolbarBlue2.setGradient(new LinearGradientPaint(new Point(0, 0),new Point(1, 1),new float[] {0.0f, 0.04834254f, 0.3411602f, 0.41574585f, 1.0f},new Color[] {new Color(-12818566, true), new Color(-12883071, true), new Color(-14856853, true), new Color(-16238757, true), new Color(-16095575, true)}));

		GroupLayout themeToolbar_secondaryLayout = new GroupLayout(themeToolbar_secondary);
		themeToolbar_secondary.setLayout(themeToolbar_secondaryLayout);
		themeToolbar_secondaryLayout.setHorizontalGroup(
			themeToolbar_secondaryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 0, Short.MAX_VALUE)
			.addGroup(themeToolbar_secondaryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(themeToolbar_secondaryLayout.createSequentialGroup()
				.addGap(0, 0, Short.MAX_VALUE)
				.addComponent(toolbarRed, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(0, 0, Short.MAX_VALUE)
			)
			)
			.addGroup(themeToolbar_secondaryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(themeToolbar_secondaryLayout.createSequentialGroup()
				.addGap(0, 125, Short.MAX_VALUE)
				.addComponent(toolbarBlue, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
				.addGap(0, 0, Short.MAX_VALUE)
			)
			)
			.addGroup(themeToolbar_secondaryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(themeToolbar_secondaryLayout.createSequentialGroup()
				.addGap(0, 125, Short.MAX_VALUE)
				.addComponent(toolbarBlue2, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
				.addGap(0, 0, Short.MAX_VALUE)
			)
			)
		);
		themeToolbar_secondaryLayout.setVerticalGroup(
			themeToolbar_secondaryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 80, Short.MAX_VALUE)
			.addGroup(themeToolbar_secondaryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(themeToolbar_secondaryLayout.createSequentialGroup()
				.addGap(0, 0, Short.MAX_VALUE)
				.addComponent(toolbarRed, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(0, 0, Short.MAX_VALUE)
			)
			)
			.addGroup(themeToolbar_secondaryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(themeToolbar_secondaryLayout.createSequentialGroup()
				.addGap(0, 13, Short.MAX_VALUE)
				.addComponent(toolbarBlue, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
				.addGap(0, 13, Short.MAX_VALUE)
			)
			)
			.addGroup(themeToolbar_secondaryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(themeToolbar_secondaryLayout.createSequentialGroup()
				.addGap(0, 13, Short.MAX_VALUE)
				.addComponent(toolbarBlue2, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
				.addGap(0, 13, Short.MAX_VALUE)
			)
			)
		);

		painterContainer.add(themeToolbar_secondary);

		gradientGray.setGradient(new LinearGradientPaint(new Point(0, 0),new Point(1, 1),new float[] {0.0f, 1.0f},new Color[] {new Color(-328965, true), new Color(-3223857, true)}));

		painterContainer.add(gradientGray);

		gradientPainter_toolbar.setGradient(new LinearGradientPaint(new Point(0, 0),new Point(1, 1),new float[] {0.0f, 0.06029462f, 0.14478417f, 0.47460604f, 0.48860696f, 0.48906434f, 0.50331914f, 0.91574585f, 1.0f},new Color[] {new Color(-15790062, true), new Color(-11051415, true), new Color(-11117208, true), new Color(-12630964, true), new Color(-12301998, true), new Color(-13815754, true), new Color(-16777216, true), new Color(-16777216, true), new Color(-12170412, true)}));

		painterContainer.add(gradientPainter_toolbar);

		gradientPainter_toolbar1.setGradient(new LinearGradientPaint(new Point(0, 0),new Point(1, 1),new float[] {0.0f, 0.15559849f, 0.48427457f, 0.48906434f, 0.72155154f, 0.9378453f, 1.0f},new Color[] {new Color(-11511440, true), new Color(-11511440, true), new Color(-12959665, true), new Color(-15658735, true), new Color(-15658735, true), new Color(-15592158, true), new Color(-12958615, true)}));

		painterContainer.add(gradientPainter_toolbar1);
		painterContainer.add(pinstripePainter);

		gradientPainter_main.setBlendAlpha(0.25F);
		gradientPainter_main.setDirection(SimpleGradientPainter.Direction.EAST);
		gradientPainter_main.setGradient(new LinearGradientPaint(new Point(0, 0),new Point(1, 1),new float[] {0.0f, 1.0f},new Color[] {new Color(3356494, true), new Color(1459617803, true)}));

		painterContainer.add(gradientPainter_main);

		gradientPainter_smoke.setGradient(new LinearGradientPaint(new Point(0, 0),new Point(1, 1),new float[] {0.0f, 0.0690608f, 0.15745862f, 0.92955804f, 1.0f},new Color[] {new Color(-9341568, true), new Color(-14604489, true), new Color(-14604489, true), new Color(-8023900, true), new Color(-8023900, true)}));

		painterContainer.add(gradientPainter_smoke);

		gradientPainter_inspect.setGradient(new LinearGradientPaint(new Point(0, 0),new Point(1, 1),new float[] {0.0f, 0.49723756f, 1.0f},new Color[] {new Color(-1107293336, true), new Color(-1156793601, true), new Color(-16774296, true)}));

		painterContainer.add(gradientPainter_inspect);

		simpleGradientPainter1.setGradient(new LinearGradientPaint(new Point(0, 0),new Point(1, 1),new float[] {0.0f, 0.15686275f, 0.27591038f, 0.4257703f, 0.68767506f, 1.0f},new Color[] {new Color(-12960447, true), new Color(-13947085, true), new Color(-14210257, true), new Color(-13947084, true), new Color(-12959931, true), new Color(-12762551, true)}));

		painterContainer.add(simpleGradientPainter1);

		simpleGradientPainter2.setGradient(new LinearGradientPaint(new Point(0, 0),new Point(1, 1),new float[] {0.0f, 0.04834254f, 0.4737569f, 0.49171254f, 1.0f},new Color[] {new Color(-12818566, true), new Color(-12883071, true), new Color(-14856853, true), new Color(-16238757, true), new Color(-16095575, true)}));

		painterContainer.add(simpleGradientPainter2);

		compositePainter1.setPreferredSize(new Dimension(50, 50));

		pinstripePainter1.setLineAcolor(new Color(51, 55, 78));
		pinstripePainter1.setLineBcolor(new Color(46, 55, 110));
		compositePainter1.add(pinstripePainter1);

		gradientPainter_main1.setGradient(new LinearGradientPaint(new Point(0, 0),new Point(1, 1),new float[] {0.0f, 1.0f},new Color[] {new Color(3356494, true), new Color(-704643061, true)}));
		compositePainter1.add(gradientPainter_main1);

		painterContainer.add(compositePainter1);

		compositePainter2.setPreferredSize(new Dimension(50, 50));
		compositePainter2.add(pinstripePainter2);

		gradientPainter_inspect1.setGradient(new LinearGradientPaint(new Point(0, 0),new Point(1, 1),new float[] {0.0f, 0.49723756f, 1.0f},new Color[] {new Color(-1107293336, true), new Color(-1156793601, true), new Color(-16774296, true)}));
		compositePainter2.add(gradientPainter_inspect1);

		painterContainer.add(compositePainter2);

		backgroundPainter4.setPreferredSize(new Dimension(50, 50));
		backgroundPainter4.setLayout(new GridBagLayout());

		gradientPainter_main7.setGradient(new LinearGradientPaint(new Point(0, 0),new Point(1, 1),new float[] {0.0f, 1.0f},new Color[] {new Color(52504375, true), new Color(-1492052964, true)}));
		gradientPainter_main7.setVisible(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		backgroundPainter4.add(gradientPainter_main7, gridBagConstraints);

		gradientPainter_smoke9.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		gradientPainter_smoke9.setDirection(SimpleGradientPainter.Direction.EAST);
		gradientPainter_smoke9.setGradient(new LinearGradientPaint(new Point(0, 0),new Point(1, 1),new float[] {0.0f, 0.0690608f, 0.15745862f, 1.0f},new Color[] {new Color(-14604489, true), new Color(-14604489, true), new Color(-14604489, true), new Color(-8023900, true)}));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 0.5;
		gridBagConstraints.weighty = 1.0;
		backgroundPainter4.add(gradientPainter_smoke9, gridBagConstraints);

		gradientPainter_smoke10.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		gradientPainter_smoke10.setDirection(SimpleGradientPainter.Direction.WEST);
		gradientPainter_smoke10.setGradient(new LinearGradientPaint(new Point(0, 0),new Point(1, 1),new float[] {0.0f, 0.0690608f, 0.15745862f, 1.0f},new Color[] {new Color(-14604489, true), new Color(-14604489, true), new Color(-14604489, true), new Color(-8023900, true)}));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 0.5;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 0, 0, -1);
		backgroundPainter4.add(gradientPainter_smoke10, gridBagConstraints);

		painterContainer.add(backgroundPainter4);

		simpleGradientPainter3.setGradient(new LinearGradientPaint(new Point(0, 0),new Point(1, 1),new float[] {0.0f, 0.102209955f, 0.16712707f, 0.4737569f, 0.49171254f, 0.67265195f, 1.0f},new Color[] {new Color(-1315861, true), new Color(-1183243, true), new Color(-1380364, true), new Color(-1511950, true), new Color(-2432278, true), new Color(-1314572, true), new Color(-1, true)}));
		painterContainer.add(simpleGradientPainter3);

		// heatmapFrame shares the analysis, the current cluster bean and the file chooser with the
		// main window and is placed relative to the analysis pane.
		heatmapFrame.setAnalysis(analysis);
		heatmapFrame.setCluster(currentCluster);
		heatmapFrame.setFileChooser(fileChooser);
		heatmapFrame.setLocationRelativeTo(scrollPane_analysis);
		// The heatmap window's title follows currentCluster's displayName.
		Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, currentCluster, ELProperty.create("${displayName}"), heatmapFrame, BeanProperty.create("title"));
		bindingGroup.addBinding(binding);

		// Four icon sizes for the frame; setIconImages receives the whole list further down.
		programIconList.setIcon_16(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/ExpressCluster-16.png")));
		programIconList.setIcon_24(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/ExpressCluster-24.png")));
		programIconList.setIcon_32(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/ExpressCluster-32.png")));
		programIconList.setIcon_48(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/ExpressCluster-48.png")));

		aboutDialog.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/info.png")));
		aboutDialog.setResizable(false);
		aboutDialog.setTitle("About");
		aboutDialog.getContentPane().setLayout(new EbbNFlowLayout());

		aboutPanel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
		aboutPanel.setPainter(backgroundPainter2);
		EbbNFlowLayout ebbNFlowLayout55 = new EbbNFlowLayout();
		ebbNFlowLayout55.setInsets(new Insets(15, 15, 10, 15));
		aboutPanel.setLayout(ebbNFlowLayout55);

		panel33.setOpaque(false);
		panel33.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout39 = new EbbNFlowLayout();
		ebbNFlowLayout39.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		ebbNFlowLayout39.setHgap(0);
		panel33.setLayout(ebbNFlowLayout39);

		// Font style numbers here and below are AWT constants: 0 plain, 1 bold, 2 italic, 3 bold
		// italic.
		label21.setFont(new Font("Berlin Sans FB Demi", 1, 28));
		label21.setForeground(new Color(255, 255, 255));
		label21.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/ExpressCluster-48.png")));
		label21.setIconTextGap(12);
		// label21, label25 and label24 share shadowLabelUI1, whose shadow size is set to 4 further
		// down.
		label21.setUI(shadowLabelUI1);
		panel33.add(label21);

		panel34.setOpaque(false);
		panel34.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout74 = new EbbNFlowLayout();
		ebbNFlowLayout74.setVgap(-4);
		panel34.setLayout(ebbNFlowLayout74);

		label25.setFont(new Font("Berlin Sans FB Demi", 0, 28));
		label25.setForeground(new Color(255, 255, 255));
		label25.setText("ExpressCluster");
		// Alignment numbers are SwingConstants values: 0 CENTER, 1 TOP, 2 LEFT, 3 BOTTOM, 4 RIGHT,
		// 11 TRAILING.
		label25.setVerticalAlignment(1);
		label25.setUI(shadowLabelUI1);
		panel34.add(label25);

		label26.setFont(new Font("Segoe UI", 2, 10));
		label26.setForeground(new Color(192, 192, 192));
		label26.setText(" Microarray gene expression clustering");
		label26.setVerticalAlignment(1);
		panel34.add(label26);

		panel33.add(panel34);

		label24.setFont(new Font("Berlin Sans FB Demi", 1, 12));
		label24.setForeground(new Color(255, 255, 255));
		label24.setUI(shadowLabelUI1);
		// Read-only: the label shows version, and v#.# stands in when version is null or cannot be
		// read.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, this, ELProperty.create("${version}"), label24, BeanProperty.create("text"));
		binding.setSourceNullValue("v#.#");
		binding.setSourceUnreadableValue("v#.#");
		bindingGroup.addBinding(binding);

		panel33.add(label24);

		aboutPanel.add(panel33);

		// Drop shadow on the left and top of the credits box, 8 pixels wide at 40 percent opacity.
		DropShadowBorder dropShadowBorder1 = new DropShadowBorder();
		dropShadowBorder1.setShadowOpacity(0.4F);
		dropShadowBorder1.setShadowSize(8);
		dropShadowBorder1.setShowLeftShadow(true);
		dropShadowBorder1.setShowTopShadow(true);
		panel54.setBorder(dropShadowBorder1);

		panel54.setOpaque(false);
		panel54.setAlignmentX(0.0F);
		panel54.setLayout(new EbbNFlowLayout());

		label29.setFont(new Font("Segoe UI", 0, 11));
		label29.setForeground(new Color(255, 255, 255));
		label29.setHorizontalAlignment(0);
		label29.setText("<html><center><nobr><b>Developed by Jordan Sample</b></nobr><br><p style='margin:0;padding:1;font-family:Calibri;'>Example Lab<br>Department of Example Studies<br>Example Institute<br>Exampletown, EX 00000</p></center></html>");
		// A half-transparent black background is only painted because the label is made opaque
		// just below.
		label29.setBackground(new Color(0, 0, 0, 150));
		label29.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)), BorderFactory.createEmptyBorder(8, 8, 8, 8)));
		label29.setOpaque(true);
		panel54.add(label29);

		aboutPanel.add(panel54);

		panel35.setOpaque(false);
		panel35.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout79 = new EbbNFlowLayout();
		ebbNFlowLayout79.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		ebbNFlowLayout79.setInsets(new Insets(0, 2, 0, 0));
		panel35.setLayout(ebbNFlowLayout79);

		hyperlinkLabel1.setColorHover(new Color(255, 204, 0));
		hyperlinkLabel1.setColorNormal(new Color(255, 255, 255));
		hyperlinkLabel1.setColorPressed(new Color(255, 153, 0));
		hyperlinkLabel1.setColorVisited(new Color(255, 255, 255));
		hyperlinkLabel1.setLinkText("www.genepattern.org");
		hyperlinkLabel1.setLinkURL("http://www.genepattern.org");
		hyperlinkLabel1.setFont(new Font("Segoe UI", 1, 10));
		panel35.add(hyperlinkLabel1);

		// filler1 may stretch to 32767 pixels wide, taking the spare width between the link and
		// the two buttons.
		panel35.add(filler1);

		comboButton1.setText("HELP");
		comboButton1.setFont(new Font("Berlin Sans FB Demi", 1, 11));
		comboButton1.setForegroundB(new Color(0, 0, 0));
		comboButton1.setPreferredSize(new Dimension(65, 28));
		// HELP opens the bundled help page through openHelp.
		comboButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				comboButton1ActionPerformed(evt);
			}
		});
		panel35.add(comboButton1);

		comboButton2.setText("CLOSE");
		comboButton2.setFont(new Font("Berlin Sans FB Demi", 1, 11));
		comboButton2.setForegroundB(new Color(0, 0, 0));
		comboButton2.setPreferredSize(new Dimension(65, 28));
		// CLOSE only hides the dialog, so the next About shows the same instance again.
		comboButton2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				comboButton2ActionPerformed(evt);
			}
		});
		panel35.add(comboButton2);

		aboutPanel.add(panel35);

		aboutDialog.getContentPane().add(aboutPanel);

		// No All Files filter: the chooser shows only the filters its users set. It is shared by
		// the dataset, the plots, the heatmap, the probe list field and the folder action, so each
		// user sets its own mode and filters before showing it.
		fileChooser.setAcceptAllFileFilterUsed(false);
		fileChooser.setIgnoreRepaint(true);
		fileChooser.setPreferredSize(new Dimension(630, 437));

		// currentCluster gets analysis and detailsTable; analysis gets currentCluster further
		// down, so the two beans refer to each other.
		currentCluster.setAnalysis(analysis);
		currentCluster.setTable(detailsTable);

		// Selecting rows in detailsTable sets the cluster's highlights; a second binding after the
		// table binding sends highlights back into the table's selection.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, detailsTable, ELProperty.create("${selectedElements}"), currentCluster, BeanProperty.create("highlights"));
		bindingGroup.addBinding(binding);

		GroupLayout currentClusterLayout = new GroupLayout(currentCluster);
		currentCluster.setLayout(currentClusterLayout);
		currentClusterLayout.setHorizontalGroup(
			currentClusterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 0, Short.MAX_VALUE)
		);
		currentClusterLayout.setVerticalGroup(
			currentClusterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 0, Short.MAX_VALUE)
		);

		// The dataset opens files through the shared chooser and reports on the status bar;
		// instant read is switched on before any file is opened.
		gctDataset.setFileChooser(fileChooser);
		gctDataset.setInstantRead(true);
		gctDataset.setProgressBar(progressStatusBar);

		// The dataset's gctFile and clsFile are mirrored into FileBeans; their fileName feeds the
		// read-only path fields, and the GCT bean's baseName and folder seed the analysis name and
		// output path.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, gctDataset, ELProperty.create("${gctFile}"), fileBean_gct, BeanProperty.create("file"));
		bindingGroup.addBinding(binding);

		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, gctDataset, ELProperty.create("${clsFile}"), fileBean_cls, BeanProperty.create("file"));
		bindingGroup.addBinding(binding);

		// The probe list file is mirrored into fileBean_probeList the same way.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${paramCentroidsFile}"), fileBean_probeList, BeanProperty.create("file"));
		bindingGroup.addBinding(binding);

		// Both selection models receive the lists currentCluster returns at this point.
		selectionModelA.setSelectionList(currentCluster.getHighlights());
		selectionModelA.setSourceList(currentCluster.getProbesets());

		selectionModelB.setSelectionList(currentCluster.getHighlights());
		selectionModelB.setSourceList(currentCluster.getProbesets());

		glyphIconContainer.setBackground(new Color(64, 64, 64));
		glyphIconContainer.setLayout(new EbbNFlowLayout());

		glyphRemove.setGlyph(new GlyphObject(new Font("Wingdings 3", 0, 20), 167, new Color(0, 0, 0)));
		glyphRemove.setGlyphColor(new Color(255, 0, 0));
		glyphIconContainer.add(glyphRemove);

		glyphAdd.setGlyph(new GlyphObject(new Font("Wingdings 3", 0, 20), 168, new Color(0, 0, 0)));
		glyphAdd.setGlyphColor(new Color(0, 255, 0));
		glyphIconContainer.add(glyphAdd);

		glyphPrevious.setGlyph(new GlyphObject(new Font("Wingdings 3",0,20),103,new Color(0, 0, 0)));
		glyphPrevious.setGlyphColor(new Color(255, 255, 255));
		glyphIconContainer.add(glyphPrevious);

		glyphNext.setGlyph(new GlyphObject(new Font("Wingdings 3",0,20),104,new Color(0, 0, 0)));
		glyphNext.setGlyphColor(new Color(255, 255, 255));
		glyphIconContainer.add(glyphNext);

		floatRenderer.setText("floatRenderer1");

		panel_create.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(71, 74, 87)));
		panel_create.setDoubleBuffered(false);
		EbbNFlowLayout ebbNFlowLayout6 = new EbbNFlowLayout();
		ebbNFlowLayout6.setVgap(0);
		panel_create.setLayout(ebbNFlowLayout6);

		// Section header bars use themeToolbar_secondary as painter with a grey one-pixel matte
		// border; panel14, panel39, panel36, panel4, panel_clusterName and toolbar_inspect follow
		// the same pattern.
		panel23.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
		panel23.setOpaque(false);
		panel23.setPainter(themeToolbar_secondary);
		panel23.setPreferredSize(new Dimension(294, 28));
		panel23.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout34 = new EbbNFlowLayout();
		ebbNFlowLayout34.setInsets(new Insets(0, 5, 0, 8));
		ebbNFlowLayout34.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		panel23.setLayout(ebbNFlowLayout34);

		jLabel26.setFont(new Font("Berlin Sans FB Demi", 0, 11));
		jLabel26.setForeground(new Color(255, 255, 255));
		jLabel26.setHorizontalAlignment(2);
		jLabel26.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/gct dataset.png")));
		jLabel26.setText("DATASET");
		panel23.add(jLabel26);

		panel_create.add(panel23);

		panel24.setOpaque(false);
		EbbNFlowLayout ebbNFlowLayout37 = new EbbNFlowLayout();
		ebbNFlowLayout37.setVgap(0);
		ebbNFlowLayout37.setHgap(0);
		panel24.setLayout(ebbNFlowLayout37);

		panel7.setPainter(controlsBackground);
		panel7.setAlignmentX(0.0F);

		// panel7, holding the two file rows, is enabled only while analysis is not in progress.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${!inProgress}"), panel7, BeanProperty.create("enabled"));
		bindingGroup.addBinding(binding);

		EbbNFlowLayout ebbNFlowLayout20 = new EbbNFlowLayout();
		ebbNFlowLayout20.setVgap(0);
		ebbNFlowLayout20.setInsets(new Insets(5, 5, 5, 5));
		panel7.setLayout(ebbNFlowLayout20);

		panel17.setOpaque(false);
		panel17.setPreferredSize(new Dimension(227, 26));
		panel17.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout15 = new EbbNFlowLayout();
		ebbNFlowLayout15.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		ebbNFlowLayout15.setHgap(0);
		panel17.setLayout(ebbNFlowLayout15);

		// The example text shows while the field is empty; the field is read-only and takes the
		// dataset's file name from fileBean_gct.
		textField2.setExampleText("< select dataset (*.gct) - REQUIRED >");
		textField2.setExampleTextFont(new Font("Arial", 1, 11));
		textField2.setFont(new Font("Arial", 1, 11));
		textField2.setDisabledTextColor(new Color(192, 192, 192));
		textField2.setExampleTextColor(new Color(192, 192, 192));
		textField2.setForeground(new Color(0, 51, 255));
		textField2.setMargin(new Insets(0, 4, 0, 0));
		textField2.setPreferredSize(new Dimension(58, 26));
		textField2.setEditable(false);
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, fileBean_gct, ELProperty.create("${fileName}"), textField2, BeanProperty.create("text"));
		bindingGroup.addBinding(binding);

		panel17.add(textField2);

		// The action supplies the behaviour and name; setHideActionText leaves only the icon
		// showing, and a rollover icon replaces it while the pointer is over the button.
		button_openGCT.setAction(action_openGct);
		button_openGCT.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/Black TM W7 Full Folder (Data)  16x16.png")));
		button_openGCT.setHideActionText(true);
		button_openGCT.setForegroundB(new Color(255, 255, 255));
		button_openGCT.setPreferredSize(new Dimension(28, 28));
		button_openGCT.setRolloverIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/Blue TM W7 Full Folder (Data) 16x16.png")));
		panel17.add(button_openGCT);

		panel7.add(panel17);

		panel18.setOpaque(false);
		panel18.setPreferredSize(new Dimension(227, 26));
		panel18.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout19 = new EbbNFlowLayout();
		ebbNFlowLayout19.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		ebbNFlowLayout19.setHgap(0);
		panel18.setLayout(ebbNFlowLayout19);

		textField3.setExampleText("< select class file (*.cls) >");
		textField3.setExampleTextFont(new Font("Arial", 1, 11));
		textField3.setFont(new Font("Arial", 1, 11));
		textField3.setDisabledTextColor(new Color(192, 192, 192));
		textField3.setExampleTextColor(new Color(192, 192, 192));
		textField3.setForeground(new Color(0, 51, 255));
		textField3.setMargin(new Insets(0, 4, 0, 0));
		textField3.setEditable(false);
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, fileBean_cls, ELProperty.create("${fileName}"), textField3, BeanProperty.create("text"));
		bindingGroup.addBinding(binding);

		panel18.add(textField3);

		button_openCLS.setAction(action_openCls);
		button_openCLS.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/Black TM W7 Full Folder (Data)  16x16.png")));
		button_openCLS.setHideActionText(true);
		button_openCLS.setForegroundB(new Color(255, 255, 255));
		button_openCLS.setPreferredSize(new Dimension(28, 28));
		button_openCLS.setRolloverIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/Blue TM W7 Full Folder (Data) 16x16.png")));
		panel18.add(button_openCLS);

		panel7.add(panel18);

		panel24.add(panel7);

		panel39.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, new Color(153, 153, 153)));
		panel39.setOpaque(false);
		panel39.setPainter(themeToolbar_secondary);
		panel39.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout43 = new EbbNFlowLayout();
		ebbNFlowLayout43.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		panel39.setLayout(ebbNFlowLayout43);

		jLabel13.setFont(new Font("Berlin Sans FB Demi", 0, 10));
		jLabel13.setForeground(new Color(255, 255, 255));
		jLabel13.setHorizontalAlignment(4);
		jLabel13.setText("AVAILABLE");
		jLabel13.setAlignmentX(0.5F);
		jLabel13.setPreferredSize(new Dimension(134, 24));
		panel39.add(jLabel13);

		button_add.setIcon(glyphAdd);
		button_add.setBackgroundA(new Color(150, 150, 150));
		button_add.setForegroundB(new Color(0, 102, 0));
		button_add.setRounded(false);
		button_add.setToolbarButton(true);
		button_add.setFocusable(false);
		button_add.setInsets(new Insets(0, 1, 0, 1));
		button_add.setPreferredSize(new Dimension(40, 22));
		// Enabled while the available table has a selected element.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, availableSamplesTable, ELProperty.create("${selectedElement!=null}"), button_add, BeanProperty.create("enabled"));
		bindingGroup.addBinding(binding);

		button_add.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				button_addActionPerformed(evt);
			}
		});
		panel39.add(button_add);

		separator6.setAlignmentX(0.0F);
		panel39.add(separator6);

		button_remove.setIcon(glyphRemove);
		button_remove.setBackgroundA(new Color(150, 150, 150));
		button_remove.setForegroundB(new Color(153, 0, 0));
		button_remove.setRounded(false);
		button_remove.setToolbarButton(true);
		button_remove.setFocusable(false);
		button_remove.setInsets(new Insets(0, 1, 0, 1));
		button_remove.setPreferredSize(new Dimension(40, 22));
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, selectedSamplesTable, ELProperty.create("${selectedElement!=null}"), button_remove, BeanProperty.create("enabled"));
		bindingGroup.addBinding(binding);

		button_remove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				button_removeActionPerformed(evt);
			}
		});
		panel39.add(button_remove);

		jLabel39.setFont(new Font("Berlin Sans FB Demi", 0, 10));
		jLabel39.setForeground(new Color(255, 255, 255));
		jLabel39.setHorizontalAlignment(2);
		jLabel39.setText("SELECTED");
		jLabel39.setAlignmentX(0.5F);
		jLabel39.setPreferredSize(new Dimension(134, 24));
		panel39.add(jLabel39);

		panel24.add(panel39);

		// panel25 puts the two sample tables side by side with no gap, painted with
		// themeBackground.
		panel25.setPainter(themeBackground);
		EbbNFlowLayout ebbNFlowLayout3 = new EbbNFlowLayout();
		ebbNFlowLayout3.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		ebbNFlowLayout3.setHgap(0);
		panel25.setLayout(ebbNFlowLayout3);

		scrollPane_available.setColumnHeaderView(null);
		scrollPane_available.setViewportBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(255, 255, 255)));

		// The table stretches to fill the viewport height, and is not focusable, so clicks on it
		// do not take keyboard focus.
		availableSamplesTable.setFillsViewportHeight(true);
		availableSamplesTable.setFocusable(false);
		availableSamplesTable.setName("available");
		availableSamplesTable.setRowHeight(17);
		availableSamplesTable.getTableHeader().setReorderingAllowed(false);
		// Source property is analysis's availableSamples list.
		ELProperty eLProperty = ELProperty.create("${availableSamples}");
		JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, eLProperty, availableSamplesTable);
		// A single column whose cell value is the list element itself, shown as a String, with no
		// header text and no editing.
		JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ObjectProperty.create());
		columnBinding.setColumnName("");
		columnBinding.setColumnClass(String.class);
		columnBinding.setEditable(false);
		// A null or unreadable availableSamples shows as emptySampleList, which gives an empty
		// table.
		jTableBinding.setSourceNullValue(emptySampleList);
		jTableBinding.setSourceUnreadableValue(emptySampleList);
		bindingGroup.addBinding(jTableBinding);
		// Bound at once rather than waiting for the group, so the column exists for the
		// getColumn(0) calls below.
		jTableBinding.bind();

		// The table's tooltip text follows its selected element.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, availableSamplesTable, ELProperty.create("${selectedElement}"), availableSamplesTable, BeanProperty.create("toolTipText"));
		bindingGroup.addBinding(binding);

		scrollPane_available.setViewportView(availableSamplesTable);
		// The single column cannot be resized and draws its cells with sampleNameRenderer.
		availableSamplesTable.getColumnModel().getColumn(0).setResizable(false);
		availableSamplesTable.getColumnModel().getColumn(0).setCellRenderer(sampleNameRenderer);

		panel25.add(scrollPane_available);

		scrollPane_selected.setColumnHeaderView(null);

		// The drag-and-drop UI is installed before the other settings, replacing the default table
		// UI.
		selectedSamplesTable.setUI(listBasedDragDropRowTableUI1);
		scrollPane_selected.setViewportBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(255, 255, 255)));

		selectedSamplesTable.setFillsViewportHeight(true);
		selectedSamplesTable.setFocusable(false);
		selectedSamplesTable.setName("selected");
		selectedSamplesTable.setRowHeight(17);
		// Single selection: the remove handler works on exactly one row.
		selectedSamplesTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		selectedSamplesTable.getTableHeader().setReorderingAllowed(false);
		eLProperty = ELProperty.create("${selectedSamples}");
		// Same one-column binding pattern as the available table, over analysis's selectedSamples,
		// with the same empty fallback.
		jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, eLProperty, selectedSamplesTable);
		columnBinding = jTableBinding.addColumnBinding(ObjectProperty.create());
		columnBinding.setColumnName("");
		columnBinding.setColumnClass(String.class);
		columnBinding.setEditable(false);
		jTableBinding.setSourceNullValue(emptySampleList);
		jTableBinding.setSourceUnreadableValue(emptySampleList);
		bindingGroup.addBinding(jTableBinding);
		// Bound at once so column 0 exists for the calls below.
		jTableBinding.bind();

		scrollPane_selected.setViewportView(selectedSamplesTable);
		selectedSamplesTable.getColumnModel().getColumn(0).setResizable(false);
		selectedSamplesTable.getColumnModel().getColumn(0).setCellRenderer(sampleNameRenderer);

		panel25.add(scrollPane_selected);

		panel24.add(panel25);

		panel_create.add(panel24);

		panel14.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, new Color(153, 153, 153)));
		panel14.setOpaque(false);
		panel14.setPainter(themeToolbar_secondary);
		panel14.setPreferredSize(new Dimension(294, 28));
		panel14.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout10 = new EbbNFlowLayout();
		ebbNFlowLayout10.setInsets(new Insets(1, 5, 1, 1));
		ebbNFlowLayout10.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		panel14.setLayout(ebbNFlowLayout10);

		jLabel18.setFont(new Font("Berlin Sans FB Demi", 0, 11));
		jLabel18.setForeground(new Color(255, 255, 255));
		jLabel18.setHorizontalAlignment(2);
		jLabel18.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/function-24-white.png")));
		jLabel18.setText("OPTIONS");
		jLabel18.setAlignmentX(0.5F);
		panel14.add(jLabel18);

		panel_create.add(panel14);

		// Options area, filled in this order: pre-filter block, counts row, separator, option
		// rows, then the GENERATE button.
		panel20.setPainter(themeBackground);
		panel20.setAlignmentX(0.0F);
		panel20.setDoubleBuffered(false);
		EbbNFlowLayout ebbNFlowLayout26 = new EbbNFlowLayout();
		ebbNFlowLayout26.setInsets(new Insets(8, 14, 14, 14));
		ebbNFlowLayout26.setVgap(0);
		panel20.setLayout(ebbNFlowLayout26);

		panel46.setOpaque(false);
		panel46.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout50 = new EbbNFlowLayout();
		ebbNFlowLayout50.setVgap(0);
		panel46.setLayout(ebbNFlowLayout50);

		panel38.setOpaque(false);
		panel38.setPreferredSize(new Dimension(79, 20));
		panel38.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout42 = new EbbNFlowLayout();
		ebbNFlowLayout42.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		ebbNFlowLayout42.setHgap(3);
		panel38.setLayout(ebbNFlowLayout42);

		jCheckBox4.setFont(new Font("Berlin Sans FB Demi", 0, 11));
		jCheckBox4.setForeground(new Color(255, 255, 255));
		jCheckBox4.setText("PRE-FILTER");
		jCheckBox4.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
		jCheckBox4.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox.png")));
		jCheckBox4.setPressedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected-rollover.png")));
		jCheckBox4.setRolloverIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-rollover.png")));
		jCheckBox4.setRolloverSelectedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected-rollover.png")));
		jCheckBox4.setSelectedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected.png")));
		jCheckBox4.setVerticalAlignment(javax.swing.SwingConstants.TOP);
		// PRE-FILTER box, two-way bound to paramPreFiltered, which also expands filterPanel and
		// hides separator8.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${paramPreFiltered}"), jCheckBox4, BeanProperty.create("selected"));
		bindingGroup.addBinding(binding);

		panel38.add(jCheckBox4);

		panel46.add(panel38);

		separator8.setOrientation(Separator.Orientation.HORIZONTAL);
		separator8.setVerticalAlignment(Separator.VAlignment.TOP);
		separator8.setAlignmentX(0.0F);
		// The separator shows only while pre-filtering is off, the same condition that collapses
		// filterPanel.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${!paramPreFiltered}"), separator8, BeanProperty.create("visible"));
		bindingGroup.addBinding(binding);

		panel46.add(separator8);

		panel47.setOpaque(false);
		panel47.setLayout(new EbbNFlowLayout());

		// Half-transparent black background behind the filter fields.
		filterPanel.setBackground(new Color(0, 0, 0, 100));
		filterPanel.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
		filterPanel.setAlignmentX(0.0F);
		filterPanel.setCollapseFactor(5);
		filterPanel.setDoubleBuffered(false);
		// Read binding: filterPanel collapses whenever paramPreFiltered is false; its collapse
		// factor is set just above.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, analysis, ELProperty.create("${!paramPreFiltered}"), filterPanel, BeanProperty.create("collapsed"));
		bindingGroup.addBinding(binding);

		EbbNFlowLayout ebbNFlowLayout47 = new EbbNFlowLayout();
		ebbNFlowLayout47.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		ebbNFlowLayout47.setInsets(new Insets(6, 4, 6, 4));
		ebbNFlowLayout47.setHgap(3);
		filterPanel.setLayout(ebbNFlowLayout47);

		panel44.setOpaque(false);
		panel44.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout48 = new EbbNFlowLayout();
		ebbNFlowLayout48.setVgap(0);
		panel44.setLayout(ebbNFlowLayout48);

		panel49.setOpaque(false);
		panel49.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout53 = new EbbNFlowLayout();
		ebbNFlowLayout53.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		panel49.setLayout(ebbNFlowLayout53);

		label13.setFont(new Font("Segoe UI", 1, 11));
		label13.setForeground(new Color(255, 255, 255));
		label13.setHorizontalAlignment(11);
		label13.setText("Min fold change (+/-):");
		label13.setPreferredSize(new Dimension(126, 24));
		panel49.add(label13);

		// Float model starting at 1.0 with minimum 1.0, no maximum and step 0.1; the editor
		// pattern shows one decimal, so 2.04 displays as 2.0.
		spinner_filterFC.setModel(new SpinnerNumberModel(Float.valueOf(1.0F), Float.valueOf(1.0F), null, Float.valueOf(0.1F)));
		spinner_filterFC.setEditor(new JSpinner.NumberEditor(spinner_filterFC, "#,##0.0"));
		spinner_filterFC.setAlignmentX(0.0F);
		spinner_filterFC.setFont(new Font("Arial", 1, 11));
		spinner_filterFC.setPreferredSize(new Dimension(64, 26));
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${paramMinFC}"), spinner_filterFC, BeanProperty.create("value"));
		bindingGroup.addBinding(binding);

		panel49.add(spinner_filterFC);

		panel44.add(panel49);

		panel52.setOpaque(false);
		panel52.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout46 = new EbbNFlowLayout();
		ebbNFlowLayout46.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		panel52.setLayout(ebbNFlowLayout46);

		label14.setFont(new Font("Segoe UI", 1, 11));
		label14.setForeground(new Color(255, 255, 255));
		label14.setHorizontalAlignment(11);
		label14.setText("Min value:");
		label14.setPreferredSize(new Dimension(126, 24));
		panel52.add(label14);

		// Float model starting at 1.0 with no bounds and step 1.0; the pattern shows no decimals
		// and groups thousands, so 1500 displays as 1,500.
		spinner_filterExp.setModel(new SpinnerNumberModel(Float.valueOf(1.0F), null, null, Float.valueOf(1.0F)));
		spinner_filterExp.setEditor(new JSpinner.NumberEditor(spinner_filterExp, "#,##0"));
		spinner_filterExp.setAlignmentX(0.0F);
		spinner_filterExp.setFont(new Font("Arial", 1, 11));
		spinner_filterExp.setPreferredSize(new Dimension(64, 26));
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${paramMinExp}"), spinner_filterExp, BeanProperty.create("value"));
		bindingGroup.addBinding(binding);

		panel52.add(spinner_filterExp);

		panel44.add(panel52);

		filterPanel.add(panel44);

		panel45.setOpaque(false);
		panel45.setPreferredSize(new Dimension(70, 28));
		panel45.setLayout(new GridBagLayout());

		button_applyFilter.setText("APPLY");
		button_applyFilter.setFont(new Font("Berlin Sans FB Demi", 1, 11));
		button_applyFilter.setHideActionText(true);
		button_applyFilter.setForegroundB(new Color(51, 204, 0));
		button_applyFilter.setAlignmentX(0.5F);
		button_applyFilter.setPreferredSize(new Dimension(74, 30));
		// APPLY is enabled only while needToApplyFilter is true and inProgress is false; during a
		// run it stays off even if the filter values were changed.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, analysis, ELProperty.create("${needToApplyFilter && !inProgress}"), button_applyFilter, BeanProperty.create("enabled"));
		bindingGroup.addBinding(binding);

		button_applyFilter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				button_applyFilterActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.weightx = 1.0;
		panel45.add(button_applyFilter, gridBagConstraints);

		filterPanel.add(panel45);

		panel47.add(filterPanel);

		panel46.add(panel47);

		panel20.add(panel46);

		panel_stats1.setMaximumSize(new Dimension(32767, 36));
		panel_stats1.setMinimumSize(new Dimension(257, 36));
		panel_stats1.setOpaque(false);
		panel_stats1.setPreferredSize(new Dimension(226, 35));
		panel_stats1.setAlignmentX(0.0F);
		// The counts row is centred with 5-pixel horizontal and 1-pixel vertical gaps.
		panel_stats1.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 1));

		panel57.setMaximumSize(new Dimension(400, 36));
		panel57.setOpaque(false);
		EbbNFlowLayout ebbNFlowLayout58 = new EbbNFlowLayout();
		ebbNFlowLayout58.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		ebbNFlowLayout58.setInsets(new Insets(6, 6, 6, 6));
		ebbNFlowLayout58.setHgap(4);
		panel57.setLayout(ebbNFlowLayout58);

		label16.setFont(new Font("Segoe UI", 1, 11));
		label16.setForeground(new Color(255, 255, 255));
		label16.setHorizontalAlignment(11);
		label16.setText("Samples:");
		panel57.add(label16);

		fractionLabel1.setBackground(new Color(0, 0, 0));
		fractionLabel1.setDenominatorColor(new Color(190, 190, 190));
		fractionLabel1.setDividerColor(new Color(255, 255, 255));
		fractionLabel1.setNumeratorColor(new Color(255, 255, 255));
		fractionLabel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
		fractionLabel1.setFont(new Font("Tahoma", 1, 11));
		// Samples fraction on the create tab: paramNumSamples over totalClasses.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${totalClasses}"), fractionLabel1, BeanProperty.create("denominator"));
		bindingGroup.addBinding(binding);

		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${paramNumSamples}"), fractionLabel1, BeanProperty.create("numerator"));
		bindingGroup.addBinding(binding);

		panel57.add(fractionLabel1);

		label17.setFont(new Font("Segoe UI", 1, 11));
		label17.setForeground(new Color(255, 255, 255));
		label17.setHorizontalAlignment(11);
		label17.setText("   Probes:");
		label17.setMinimumSize(new Dimension(55, 18));
		label17.setPreferredSize(new Dimension(48, 22));
		panel57.add(label17);

		fractionLabel2.setBackground(new Color(0, 0, 0));
		fractionLabel2.setDenominatorColor(new Color(190, 190, 190));
		fractionLabel2.setDividerColor(new Color(255, 255, 255));
		fractionLabel2.setNumeratorColor(new Color(0, 255, 0));
		fractionLabel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
		fractionLabel2.setFont(new Font("Tahoma", 1, 11));
		// Probes fraction on the create tab: paramNumProbes over the dataset's numProbes.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, gctDataset, ELProperty.create("${numProbes}"), fractionLabel2, BeanProperty.create("denominator"));
		bindingGroup.addBinding(binding);

		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${paramNumProbes}"), fractionLabel2, BeanProperty.create("numerator"));
		bindingGroup.addBinding(binding);

		panel57.add(fractionLabel2);

		panel_stats1.add(panel57);

		panel20.add(panel_stats1);

		separator9.setOrientation(Separator.Orientation.HORIZONTAL);
		separator9.setVerticalAlignment(Separator.VAlignment.TOP);
		separator9.setAlignmentX(0.0F);
		separator9.setPreferredSize(new Dimension(2, 10));
		panel20.add(separator9);

		panel13.setOpaque(false);
		EbbNFlowLayout ebbNFlowLayout9 = new EbbNFlowLayout();
		ebbNFlowLayout9.setVgap(0);
		ebbNFlowLayout9.setInsets(new Insets(0, 0, 0, 2));
		panel13.setLayout(ebbNFlowLayout9);

		panel10.setOpaque(false);
		panel10.setPreferredSize(new Dimension(227, 26));
		panel10.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout5 = new EbbNFlowLayout();
		ebbNFlowLayout5.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		panel10.setLayout(ebbNFlowLayout5);

		label5.setFont(new Font("Segoe UI", 1, 11));
		label5.setForeground(new Color(255, 255, 255));
		label5.setHorizontalAlignment(11);
		label5.setText("Algorithm:");
		label5.setPreferredSize(new Dimension(130, 24));
		panel10.add(label5);

		comboBox_algorithm.setAlignmentX(0.0F);
		comboBox_algorithm.setPreferredSize(new Dimension(110, 26));
		// Two-way bound to paramAlgorithm; the action listener added next handles the one special
		// index.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${paramAlgorithm}"), comboBox_algorithm, BeanProperty.create("selectedItem"));
		bindingGroup.addBinding(binding);

		comboBox_algorithm.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				comboBox_algorithmActionPerformed(evt);
			}
		});
		panel10.add(comboBox_algorithm);

		panel10.add(filler2);

		jCheckBox2.setFont(new Font("Segoe UI", 1, 11));
		jCheckBox2.setForeground(new Color(255, 255, 255));
		jCheckBox2.setText("Log2:");
		jCheckBox2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jCheckBox2.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
		jCheckBox2.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox.png")));
		jCheckBox2.setIconTextGap(2);
		jCheckBox2.setPressedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected-rollover.png")));
		jCheckBox2.setRolloverIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-rollover.png")));
		jCheckBox2.setRolloverSelectedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected-rollover.png")));
		jCheckBox2.setSelectedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected.png")));
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${paramLogged}"), jCheckBox2, BeanProperty.create("selected"));
		bindingGroup.addBinding(binding);

		// Log2 can be toggled only while the dataset's negative flag is false.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, gctDataset, ELProperty.create("${!negative}"), jCheckBox2, BeanProperty.create("enabled"));
		bindingGroup.addBinding(binding);

		panel10.add(jCheckBox2);

		panel13.add(panel10);

		panel11.setOpaque(false);
		panel11.setPreferredSize(new Dimension(227, 26));
		panel11.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout7 = new EbbNFlowLayout();
		ebbNFlowLayout7.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		panel11.setLayout(ebbNFlowLayout7);

		label4.setFont(new Font("Segoe UI", 1, 11));
		label4.setForeground(new Color(255, 255, 255));
		label4.setHorizontalAlignment(11);
		label4.setText("Signal Transformation:");
		label4.setPreferredSize(new Dimension(130, 24));
		panel11.add(label4);

		comboBox_normalization.setLightWeightPopupEnabled(false);
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${paramTransform}"), comboBox_normalization, BeanProperty.create("selectedItem"));
		bindingGroup.addBinding(binding);

		panel11.add(comboBox_normalization);

		panel13.add(panel11);

		panel12.setOpaque(false);
		panel12.setPreferredSize(new Dimension(227, 26));
		panel12.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout8 = new EbbNFlowLayout();
		ebbNFlowLayout8.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		panel12.setLayout(ebbNFlowLayout8);

		label3.setFont(new Font("Segoe UI", 1, 11));
		label3.setForeground(new Color(255, 255, 255));
		label3.setHorizontalAlignment(11);
		label3.setText("Distance Metric:");
		label3.setPreferredSize(new Dimension(130, 24));
		panel12.add(label3);

		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${paramDistMetric}"), comboBox_distance, BeanProperty.create("selectedItem"));
		bindingGroup.addBinding(binding);

		panel12.add(comboBox_distance);

		panel13.add(panel12);

		panel50.setOpaque(false);
		panel50.setPreferredSize(new Dimension(227, 26));
		panel50.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout54 = new EbbNFlowLayout();
		ebbNFlowLayout54.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		panel50.setLayout(ebbNFlowLayout54);

		label18.setFont(new Font("Segoe UI", 1, 11));
		label18.setForeground(new Color(255, 255, 255));
		label18.setHorizontalAlignment(11);
		label18.setText("Max Iterations:");
		label18.setPreferredSize(new Dimension(130, 24));
		panel50.add(label18);

		// Integer model 1000 within 1 to 1000; once the group binds, the spinner shows
		// paramMaxIterations, which analysis is given as 100 further down.
		spinner2.setModel(new SpinnerNumberModel(1000, 1, 1000, 1));
		spinner2.setAlignmentX(0.0F);
		spinner2.setFont(new Font("Arial", 1, 11));
		spinner2.setPreferredSize(new Dimension(60, 26));
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${paramMaxIterations}"), spinner2, BeanProperty.create("value"));
		bindingGroup.addBinding(binding);

		panel50.add(spinner2);

		panel13.add(panel50);

		panel15.setOpaque(false);
		panel15.setPreferredSize(new Dimension(227, 26));
		panel15.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout11 = new EbbNFlowLayout();
		ebbNFlowLayout11.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		panel15.setLayout(ebbNFlowLayout11);

		label2.setFont(new Font("Segoe UI", 1, 11));
		label2.setForeground(new Color(255, 255, 255));
		label2.setHorizontalAlignment(11);
		label2.setText("Clusters (K):");
		label2.setPreferredSize(new Dimension(130, 24));
		panel15.add(label2);

		spinner_numClusters.setAlignmentX(0.0F);
		spinner_numClusters.setFont(new Font("Arial", 1, 11));
		spinner_numClusters.setPreferredSize(new Dimension(60, 26));
		// Value two-way bound to paramNumClusters.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${paramNumClusters}"), spinner_numClusters, BeanProperty.create("value"));
		bindingGroup.addBinding(binding);

		// Read-only: the spinner's model itself comes from analysis's spinnerModel, so analysis
		// decides K's range and step.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, analysis, ELProperty.create("${spinnerModel}"), spinner_numClusters, BeanProperty.create("model"));
		bindingGroup.addBinding(binding);

		panel15.add(spinner_numClusters);

		panel15.add(filler3);

		jCheckBox7.setFont(new Font("Segoe UI", 1, 11));
		jCheckBox7.setForeground(new Color(255, 255, 255));
		jCheckBox7.setText("Use probe list:");
		jCheckBox7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jCheckBox7.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
		jCheckBox7.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox.png")));
		jCheckBox7.setPressedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected-rollover.png")));
		jCheckBox7.setRolloverIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-rollover.png")));
		jCheckBox7.setRolloverSelectedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected-rollover.png")));
		jCheckBox7.setSelectedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected.png")));
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${paramUseProbeList}"), jCheckBox7, BeanProperty.create("selected"));
		bindingGroup.addBinding(binding);

		panel15.add(jCheckBox7);

		panel13.add(panel15);

		// Opens the shared chooser with its own title and a .txt filter.
		fileField1.setDialogTitle("Select probeset ID list.");
		fileField1.setExampleText("< select probe ID list (*.txt) >");
		fileField1.setExampleTextColor(new Color(255, 0, 0));
		fileField1.setExampleTextFont(new Font("Arial", 1, 11));
		fileField1.setFileChooser(fileChooser);
		fileField1.setFileTypeFilter(new FileNameExtensionFilter("Probeset ID list (*.txt)", "txt"));
		fileField1.setForeground(new Color(0, 51, 255));
		fileField1.setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
		fileField1.setCollapseFactor(3);
		fileField1.setFont(new Font("Arial", 1, 11));
		// The same paramCentroidsFile is also mirrored into fileBean_probeList.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${paramCentroidsFile}"), fileField1, BeanProperty.create("file"));
		bindingGroup.addBinding(binding);

		// Collapses the file field while paramUseProbeList is off.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, analysis, ELProperty.create("${!paramUseProbeList}"), fileField1, BeanProperty.create("collapsed"));
		bindingGroup.addBinding(binding);

		panel13.add(fileField1);

		panel20.add(panel13);

		panel16.setOpaque(false);
		panel16.setPreferredSize(new Dimension(227, 44));
		panel16.setAlignmentX(0.0F);
		panel16.setLayout(new GridBagLayout());

		// The action gives behaviour and enabled state; text and icon are set after it, with the
		// text placed left of the icon.
		button_generate.setAction(action_generate);
		button_generate.setText("GENERATE");
		button_generate.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
		button_generate.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/next.png")));
		button_generate.setFont(new Font("Berlin Sans FB Demi", 0, 11));
		button_generate.setForegroundB(new Color(0, 102, 255));
		button_generate.setPreferredSize(new Dimension(140, 32));
		// A second listener on the same button clears detailsTable's selection on each click.
		button_generate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				button_generateActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(8, 0, 0, 0);
		panel16.add(button_generate, gridBagConstraints);

		panel20.add(panel16);

		panel_create.add(panel20);

		// Inspect tab contents are added in order: header, plot, toolbar, then the probeset table.
		panel_inspect.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(71, 74, 87)));
		panel_inspect.setDoubleBuffered(false);
		EbbNFlowLayout ebbNFlowLayout12 = new EbbNFlowLayout();
		ebbNFlowLayout12.setVgap(0);
		panel_inspect.setLayout(ebbNFlowLayout12);

		panel_clusterName.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
		panel_clusterName.setOpaque(false);
		panel_clusterName.setPainter(themeToolbar_secondary);
		panel_clusterName.setPreferredSize(new Dimension(294, 28));
		panel_clusterName.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout23 = new EbbNFlowLayout();
		ebbNFlowLayout23.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		ebbNFlowLayout23.setInsets(new Insets(1, 5, 1, 5));
		ebbNFlowLayout23.setHgap(0);
		panel_clusterName.setLayout(ebbNFlowLayout23);

		// Hidden until a double-click on the name label; Enter commits and losing focus closes the
		// editor.
		textField_rename.setExampleText("");
		textField_rename.setPreferredSize(new Dimension(150, 26));
		textField_rename.setVisible(false);
		textField_rename.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				textField_renameActionPerformed(evt);
			}
		});
		textField_rename.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				textField_renameFocusLost(evt);
			}
		});
		panel_clusterName.add(textField_rename);

		label_clusterName.setFont(new Font("Tahoma", 1, 11));
		label_clusterName.setForeground(new Color(255, 255, 255));
		label_clusterName.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		label_clusterName.setToolTipText("Double-click to rename cluster");
		label_clusterName.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
		// Read binding from currentCluster's name; the mouse handlers also set this text directly
		// while the pointer is over it.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, currentCluster, ELProperty.create("${name}"), label_clusterName, BeanProperty.create("text"));
		bindingGroup.addBinding(binding);

		label_clusterName.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				label_clusterNameMouseClicked(evt);
			}
			public void mouseEntered(MouseEvent evt) {
				label_clusterNameMouseEntered(evt);
			}
			public void mouseExited(MouseEvent evt) {
				label_clusterNameMouseExited(evt);
			}
		});
		panel_clusterName.add(label_clusterName);

		label_modifiedStar.setFont(new Font("Arial", 1, 12));
		label_modifiedStar.setForeground(new Color(255, 255, 255));
		label_modifiedStar.setText("*");
		label_modifiedStar.setVerticalAlignment(1);
		// The star beside the name shows only while the cluster is modified.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, currentCluster, ELProperty.create("${modified}"), label_modifiedStar, BeanProperty.create("visible"));
		bindingGroup.addBinding(binding);

		panel_clusterName.add(label_modifiedStar);

		jLabel14.setFont(new Font("Calibri", 0, 11));
		jLabel14.setForeground(new Color(255, 255, 255));
		jLabel14.setHorizontalAlignment(4);
		jLabel14.setText("  Probes:  ");
		jLabel14.setAlignmentX(0.5F);
		panel_clusterName.add(jLabel14);

		jLabel15.setFont(new Font("Tahoma", 1, 11));
		jLabel15.setForeground(new Color(255, 255, 255));
		jLabel15.setHorizontalAlignment(2);
		// Probe count of the current cluster, read-only.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, currentCluster, ELProperty.create("${numProbes}"), jLabel15, BeanProperty.create("text"));
		bindingGroup.addBinding(binding);

		panel_clusterName.add(jLabel15);

		panel_inspect.add(panel_clusterName);

		// zoomCluster shares analysis and the file chooser; tooltips stay up for 16000 ms and
		// reappear with no delay, range zoom is off, and plots are drawn at least 100 by 100.
		zoomCluster.setAnalysis(analysis);
		zoomCluster.setCentroidColor(new Color(0, 0, 0));
		zoomCluster.setDismissDelay(16000);
		zoomCluster.setFileChooser(fileChooser);
		zoomCluster.setFillZoomRectangle(false);
		zoomCluster.setHighlightColor(new Color(255, 183, 0));
		zoomCluster.setMinimumDrawHeight(100);
		zoomCluster.setMinimumDrawWidth(100);
		zoomCluster.setRangeZoomable(false);
		zoomCluster.setReshowDelay(0);
		zoomCluster.setShowLegend(true);
		zoomCluster.setOpaque(true);
		zoomCluster.setPainter(compositePainter2);
		zoomCluster.setPreferredSize(new Dimension(200, 250));
		zoomCluster.setAlignmentX(0.0F);
		zoomCluster.setDoubleBuffered(false);
		zoomCluster.setVerifyInputWhenFocusTarget(false);
		// ObjectProperty.create() names the source bean itself, so zoomCluster's cluster property
		// receives the currentCluster bean, not one of its properties.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, currentCluster, ObjectProperty.create(), zoomCluster, BeanProperty.create("cluster"));
		bindingGroup.addBinding(binding);

		// A click on the plot pulls keyboard focus to it; mouse movement is ignored.
		zoomCluster.addChartMouseListener(new ChartMouseListener() {
			public void chartMouseClicked(ChartMouseEvent evt) {
				zoomClusterChartMouseClicked(evt);
			}
			public void chartMouseMoved(ChartMouseEvent evt) {
			}
		});
		EbbNFlowLayout ebbNFlowLayout51 = new EbbNFlowLayout();
		ebbNFlowLayout51.setVgap(0);
		zoomCluster.setLayout(ebbNFlowLayout51);

		panel_mergeControls.setBackground(new Color(0, 0, 0, 100));
		panel_mergeControls.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(102, 102, 102)));
		panel_mergeControls.setPreferredSize(new Dimension(326, 28));
		panel_mergeControls.setAlignmentX(0.0F);
		// The merge bar shows only while analysis's selectingTarget is true.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, analysis, ELProperty.create("${selectingTarget}"), panel_mergeControls, BeanProperty.create("visible"));
		bindingGroup.addBinding(binding);

		EbbNFlowLayout ebbNFlowLayout52 = new EbbNFlowLayout();
		ebbNFlowLayout52.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		ebbNFlowLayout52.setInsets(new Insets(2, 6, 2, 2));
		panel_mergeControls.setLayout(ebbNFlowLayout52);

		glyphLabel4.setForeground(new Color(0, 255, 0));
		glyphLabel4.setGlyph(new GlyphObject(new Font("Wingdings", 0, 18),193,new Color(0, 0, 0)));
		glyphLabel4.setGlyphColor(new Color(255, 255, 255));
		glyphLabel4.setIconTextGap(6);
		glyphLabel4.setText("Select cluster to merge with...");
		glyphLabel4.setAlignmentX(0.5F);
		glyphLabel4.setFont(new Font("Segoe UI", 1, 11));
		panel_mergeControls.add(glyphLabel4);

		comboButton3.setText("Cancel");
		comboButton3.setFont(new Font("Tahoma", 1, 10));
		comboButton3.setBackgroundB(new Color(51, 26, 26));
		comboButton3.setForegroundB(new Color(204, 0, 0));
		comboButton3.setCornerSize(8);
		comboButton3.setMargin(new Insets(0, 0, 2, 0));
		comboButton3.setPreferredSize(new Dimension(60, 22));
		comboButton3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				comboButton3ActionPerformed(evt);
			}
		});
		panel_mergeControls.add(comboButton3);

		zoomCluster.add(panel_mergeControls);

		panel48.setOpaque(false);
		panel48.setLayout(new GridBagLayout());

		label_modified.setFont(new Font("Arial", 3, 10));
		label_modified.setForeground(new Color(255, 200, 0));
		label_modified.setHorizontalAlignment(4);
		label_modified.setText("* modified");
		label_modified.setVerticalAlignment(3);
		label_modified.setBackground(new Color(0, 0, 0));
		label_modified.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), BorderFactory.createEmptyBorder(3, 4, 3, 4)));
		label_modified.setOpaque(true);
		// Visible only while the cluster's modified flag is true; anchored to the top-right of
		// panel48 with 4-pixel insets.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, currentCluster, ELProperty.create("${modified}"), label_modified, BeanProperty.create("visible"));
		bindingGroup.addBinding(binding);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(4, 4, 4, 4);
		panel48.add(label_modified, gridBagConstraints);

		zoomCluster.add(panel48);

		panel_inspect.add(zoomCluster);

		toolbar_inspect.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, new Color(153, 153, 153)));
		toolbar_inspect.setOpaque(false);
		toolbar_inspect.setPainter(themeToolbar_secondary);
		toolbar_inspect.setPreferredSize(new Dimension(294, 30));
		toolbar_inspect.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout21 = new EbbNFlowLayout();
		ebbNFlowLayout21.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		ebbNFlowLayout21.setInsets(new Insets(0, 5, 0, 5));
		ebbNFlowLayout21.setHgap(0);
		toolbar_inspect.setLayout(ebbNFlowLayout21);

		// Save and copy reuse zoomCluster's own actions, so the toolbar does what the plot does.
		comboButton4.setAction(zoomCluster.getActionSaveAs());
		comboButton4.setToolTipText("Save plot as...");
		comboButton4.setRounded(false);
		comboButton4.setToolbarButton(true);
		comboButton4.setMargin(new Insets(0, 0, 0, 1));
		comboButton4.setPreferredSize(new Dimension(30, 30));
		toolbar_inspect.add(comboButton4);

		comboButton5.setAction(zoomCluster.getActionCopy());
		comboButton5.setToolTipText("Copy plot to clipboard");
		comboButton5.setRounded(false);
		comboButton5.setToolbarButton(true);
		comboButton5.setPreferredSize(new Dimension(30, 30));
		toolbar_inspect.add(comboButton5);

		separator7.setHorizontalAlignment(Separator.HAlignment.LEFT);
		separator7.setAlignmentX(0.0F);
		separator7.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
		separator7.setPreferredSize(new Dimension(4, 4));
		toolbar_inspect.add(separator7);

		toggleButton4.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/function-24-white.png")));
		toggleButton4.setRounded(false);
		toggleButton4.setText("");
		toggleButton4.setToolTipText("Show transformed values");
		toggleButton4.setToolbarButton(true);
		toggleButton4.setMargin(new Insets(2, 2, 2, 2));
		toggleButton4.setPreferredSize(new Dimension(26, 26));
		// The four toggles are two-way bound: this one to showTransformedValues, toggleButton2 to
		// showLegend and toggleButton3 to showNames on zoomCluster, and toggleButton1 to the
		// heatmap frame's visible property.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, zoomCluster, ELProperty.create("${showTransformedValues}"), toggleButton4, BeanProperty.create("selected"));
		bindingGroup.addBinding(binding);

		toolbar_inspect.add(toggleButton4);

		toggleButton2.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/legend2.png")));
		toggleButton2.setRounded(false);
		toggleButton2.setText("");
		toggleButton2.setToolTipText("Show legend");
		toggleButton2.setToolbarButton(true);
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, zoomCluster, ELProperty.create("${showLegend}"), toggleButton2, BeanProperty.create("selected"));
		bindingGroup.addBinding(binding);

		toolbar_inspect.add(toggleButton2);

		toggleButton3.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/fonts.png")));
		toggleButton3.setRounded(false);
		toggleButton3.setText("");
		toggleButton3.setToolTipText("Show sample names");
		toggleButton3.setToolbarButton(true);
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, zoomCluster, ELProperty.create("${showNames}"), toggleButton3, BeanProperty.create("selected"));
		bindingGroup.addBinding(binding);

		toolbar_inspect.add(toggleButton3);

		toggleButton1.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/heatmap-16.png")));
		toggleButton1.setRounded(false);
		toggleButton1.setText("");
		toggleButton1.setToolTipText("Show heatmap");
		toggleButton1.setToolbarButton(true);
		// Selecting this toggle shows heatmapFrame and clearing it hides the frame.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, heatmapFrame, ELProperty.create("${visible}"), toggleButton1, BeanProperty.create("selected"));
		bindingGroup.addBinding(binding);

		toolbar_inspect.add(toggleButton1);

		jLabel16.setFont(new Font("Calibri", 0, 11));
		jLabel16.setForeground(new Color(255, 255, 255));
		jLabel16.setHorizontalAlignment(4);
		jLabel16.setText("Mean:  ");
		jLabel16.setAlignmentX(0.5F);
		toolbar_inspect.add(jLabel16);

		label32.setFont(new Font("Tahoma", 1, 11));
		label32.setForeground(new Color(255, 255, 255));
		// The pattern asks for five digits after the point for the mean correlation.
		label32.setFormatter("%1.05f");
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, currentCluster, ELProperty.create("${meanCorrelation}"), label32, BeanProperty.create("value"));
		bindingGroup.addBinding(binding);

		toolbar_inspect.add(label32);

		panel_inspect.add(toolbar_inspect);

		panel21.setPainter(themeBackground);
		panel21.setLayout(new EbbNFlowLayout());

		// The popup is offered only while a row is selected, per the anonymous
		// getComponentPopupMenu override on detailsTable.
		detailsTable.setComponentPopupMenu(searchPopupMenu1);
		detailsTable.setSelectionBackground(new Color(57, 105, 138));
		detailsTable.getTableHeader().setReorderingAllowed(false);
		eLProperty = ELProperty.create("${probesets}");
		// Rows are currentCluster's probesets: probe ID and description as strings, correlation as
		// Float, none editable.
		jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, currentCluster, eLProperty, detailsTable);
		columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${probeID}"));
		columnBinding.setColumnName("Probe ID");
		columnBinding.setColumnClass(String.class);
		columnBinding.setEditable(false);
		columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${description}"));
		columnBinding.setColumnName("Description");
		columnBinding.setColumnClass(String.class);
		columnBinding.setEditable(false);
		columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${correlation}"));
		columnBinding.setColumnName("Correlation");
		columnBinding.setColumnClass(Float.class);
		columnBinding.setEditable(false);
		// An unreadable probesets property shows as emptyList; no null value is set for this
		// table.
		jTableBinding.setSourceUnreadableValue(emptyList);
		bindingGroup.addBinding(jTableBinding);
		// Bound at once so column 2 exists for the width settings below.
		jTableBinding.bind();

		// Highlights changed elsewhere select the matching rows here; with the binding near the
		// top of the method, table selection and highlights follow each other both ways.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, currentCluster, ELProperty.create("${highlights}"), detailsTable, BeanProperty.create("selectedElements"));
		bindingGroup.addBinding(binding);

		jScrollPane3.setViewportView(detailsTable);
		// Min, preferred and max width of 80 pin the Correlation column, leaving resizing to the
		// other two columns.
		detailsTable.getColumnModel().getColumn(2).setMinWidth(80);
		detailsTable.getColumnModel().getColumn(2).setPreferredWidth(80);
		detailsTable.getColumnModel().getColumn(2).setMaxWidth(80);

		panel21.add(jScrollPane3);

		panel_inspect.add(panel21);

		// Export tab: header, options area, the selected clusters header with its fraction, then
		// the table.
		panel_export.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(71, 74, 87)));
		EbbNFlowLayout ebbNFlowLayout41 = new EbbNFlowLayout();
		ebbNFlowLayout41.setVgap(0);
		panel_export.setLayout(ebbNFlowLayout41);

		panel5.setOpaque(false);
		EbbNFlowLayout ebbNFlowLayout30 = new EbbNFlowLayout();
		ebbNFlowLayout30.setVgap(0);
		panel5.setLayout(ebbNFlowLayout30);

		panel36.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
		panel36.setOpaque(false);
		panel36.setPainter(themeToolbar_secondary);
		panel36.setPreferredSize(new Dimension(294, 28));
		panel36.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout40 = new EbbNFlowLayout();
		ebbNFlowLayout40.setInsets(new Insets(0, 5, 0, 5));
		ebbNFlowLayout40.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		panel36.setLayout(ebbNFlowLayout40);

		jLabel38.setFont(new Font("Berlin Sans FB Demi", 0, 11));
		jLabel38.setForeground(new Color(255, 255, 255));
		jLabel38.setHorizontalAlignment(2);
		jLabel38.setIcon(new ImageIcon(getClass().getResource("/toolbox/icons/save as - small.png")));
		jLabel38.setText("DETAILS");
		jLabel38.setAlignmentX(0.5F);
		panel36.add(jLabel38);

		panel5.add(panel36);

		panel8.setPainter(themeBackground);
		panel8.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout27 = new EbbNFlowLayout();
		ebbNFlowLayout27.setInsets(new Insets(6, 14, 6, 14));
		ebbNFlowLayout27.setVgap(6);
		panel8.setLayout(ebbNFlowLayout27);

		panel9.setOpaque(false);
		// panel9 starts hidden.
		panel9.setVisible(false);
		panel9.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout18 = new EbbNFlowLayout();
		ebbNFlowLayout18.setVgap(2);
		panel9.setLayout(ebbNFlowLayout18);

		panel31.setOpaque(false);
		panel31.setPreferredSize(new Dimension(227, 26));
		panel31.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout31 = new EbbNFlowLayout();
		ebbNFlowLayout31.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		panel31.setLayout(ebbNFlowLayout31);

		label7.setFont(new Font("Segoe UI", 1, 11));
		label7.setHorizontalAlignment(11);
		label7.setText("Clusters:");
		label7.setPreferredSize(new Dimension(140, 24));
		panel31.add(label7);

		combo_exportClusters.setPreferredSize(new Dimension(140, 26));
		panel31.add(combo_exportClusters);

		panel9.add(panel31);

		panel27.setOpaque(false);
		panel27.setPreferredSize(new Dimension(227, 26));
		panel27.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout29 = new EbbNFlowLayout();
		ebbNFlowLayout29.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		panel27.setLayout(ebbNFlowLayout29);

		label8.setFont(new Font("Segoe UI", 1, 11));
		label8.setHorizontalAlignment(11);
		label8.setText("Data to Export:");
		label8.setPreferredSize(new Dimension(140, 24));
		panel27.add(label8);

		combo_exportData.setPreferredSize(new Dimension(140, 26));
		panel27.add(combo_exportData);

		panel9.add(panel27);

		panel32.setOpaque(false);
		panel32.setPreferredSize(new Dimension(227, 26));
		panel32.setAlignmentX(0.0F);
		// The Expression Values row shows only for data choice index 0 or 1; index 2 or later
		// hides it.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, combo_exportData, ELProperty.create("${selectedIndex<2}"), panel32, BeanProperty.create("visible"));
		bindingGroup.addBinding(binding);

		EbbNFlowLayout ebbNFlowLayout38 = new EbbNFlowLayout();
		ebbNFlowLayout38.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		panel32.setLayout(ebbNFlowLayout38);

		label9.setFont(new Font("Segoe UI", 1, 11));
		label9.setHorizontalAlignment(11);
		label9.setText("Expression Values:");
		label9.setPreferredSize(new Dimension(140, 24));
		panel32.add(label9);

		panel9.add(panel32);

		panel28.setOpaque(false);
		panel28.setPreferredSize(new Dimension(227, 26));
		panel28.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout33 = new EbbNFlowLayout();
		ebbNFlowLayout33.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		panel28.setLayout(ebbNFlowLayout33);

		label10.setFont(new Font("Segoe UI", 1, 11));
		label10.setHorizontalAlignment(11);
		label10.setText("Plots to Export:");
		label10.setPreferredSize(new Dimension(140, 24));
		panel28.add(label10);

		combo_exportPlots.setPreferredSize(new Dimension(140, 26));
		panel28.add(combo_exportPlots);

		panel9.add(panel28);

		panel29.setOpaque(false);
		panel29.setPreferredSize(new Dimension(227, 26));
		panel29.setAlignmentX(0.0F);
		// The rows and columns row shows only for plot choice index 0 or 1.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, combo_exportPlots, ELProperty.create("${selectedIndex<2}"), panel29, BeanProperty.create("visible"));
		bindingGroup.addBinding(binding);

		EbbNFlowLayout ebbNFlowLayout35 = new EbbNFlowLayout();
		ebbNFlowLayout35.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		panel29.setLayout(ebbNFlowLayout35);

		jLabel29.setFont(new Font("Segoe UI", 1, 11));
		jLabel29.setForeground(new Color(255, 255, 255));
		jLabel29.setHorizontalAlignment(4);
		jLabel29.setText("Rows:");
		jLabel29.setPreferredSize(new Dimension(140, 24));
		panel29.add(jLabel29);

		// Integer model starting at 5, minimum 1, no maximum; once bound it shows printRows, which
		// analysis is given as 4.
		spinner_exportRows.setModel(new SpinnerNumberModel(Integer.valueOf(5), Integer.valueOf(1), null, Integer.valueOf(1)));
		spinner_exportRows.setAlignmentX(0.0F);
		spinner_exportRows.setFont(new Font("Arial", 1, 11));
		spinner_exportRows.setPreferredSize(new Dimension(50, 26));
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${printRows}"), spinner_exportRows, BeanProperty.create("value"));
		bindingGroup.addBinding(binding);

		panel29.add(spinner_exportRows);

		jLabel30.setFont(new Font("Segoe UI", 1, 11));
		jLabel30.setForeground(new Color(255, 255, 255));
		jLabel30.setHorizontalAlignment(4);
		jLabel30.setText("Cols:");
		jLabel30.setAlignmentX(0.5F);
		jLabel30.setPreferredSize(null);
		panel29.add(jLabel30);

		spinner_exportCols.setModel(new SpinnerNumberModel(Integer.valueOf(5), Integer.valueOf(1), null, Integer.valueOf(1)));
		spinner_exportCols.setAlignmentX(0.0F);
		spinner_exportCols.setFont(new Font("Arial", 1, 11));
		spinner_exportCols.setPreferredSize(new Dimension(50, 26));
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${printCols}"), spinner_exportCols, BeanProperty.create("value"));
		bindingGroup.addBinding(binding);

		panel29.add(spinner_exportCols);

		panel9.add(panel29);

		panel42.setOpaque(false);
		panel42.setPreferredSize(new Dimension(227, 26));
		panel42.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout32 = new EbbNFlowLayout();
		ebbNFlowLayout32.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		panel42.setLayout(ebbNFlowLayout32);

		label12.setFont(new Font("Segoe UI", 1, 11));
		label12.setHorizontalAlignment(11);
		label12.setText("Total Files:");
		label12.setPreferredSize(new Dimension(140, 24));
		panel42.add(label12);

		textField1.setExampleText("");
		textField1.setFont(new Font("Arial", 1, 11));
		textField1.setHorizontalAlignment(javax.swing.JTextField.CENTER);
		textField1.setBackground(new Color(0, 0, 0));
		textField1.setForeground(Color.orange);
		textField1.setAlignmentX(0.0F);
		textField1.setFocusable(false);
		textField1.setPreferredSize(new Dimension(48, 26));
		textField1.setEditable(false);
		// Total files, two-way bound to numExportFiles, though the field is not editable.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${numExportFiles}"), textField1, BeanProperty.create("text"));
		bindingGroup.addBinding(binding);

		panel42.add(textField1);

		panel9.add(panel42);

		panel40.setOpaque(false);
		panel40.setPreferredSize(new Dimension(227, 20));
		panel40.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout44 = new EbbNFlowLayout();
		ebbNFlowLayout44.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		ebbNFlowLayout44.setHgap(3);
		panel40.setLayout(ebbNFlowLayout44);

		jLabel41.setFont(new Font("Segoe UI", 1, 11));
		jLabel41.setForeground(new Color(255, 255, 255));
		jLabel41.setHorizontalAlignment(4);
		jLabel41.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/vise.png")));
		jLabel41.setText("Compress to .ZIP file:");
		jLabel41.setPreferredSize(new Dimension(140, 24));
		panel40.add(jLabel41);

		jCheckBox6.setFont(new Font("Segoe UI", 1, 11));
		jCheckBox6.setForeground(new Color(255, 255, 255));
		jCheckBox6.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
		jCheckBox6.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-rollover.png")));
		jCheckBox6.setIconTextGap(2);
		jCheckBox6.setPreferredSize(new Dimension(30, 24));
		jCheckBox6.setPressedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected-rollover.png")));
		jCheckBox6.setRolloverIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-rollover.png")));
		jCheckBox6.setRolloverSelectedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected-rollover.png")));
		jCheckBox6.setSelectedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected.png")));
		// ZIP choice, two-way bound to zipExport; jCheckBox8 in the export section binds to the
		// same flag.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${zipExport}"), jCheckBox6, BeanProperty.create("selected"));
		bindingGroup.addBinding(binding);

		panel40.add(jCheckBox6);

		panel9.add(panel40);

		panel8.add(panel9);

		// The SELECTED/ALL switch sits in a half-transparent box.
		panel60.setBackground(new Color(0, 0, 0, 100));
		panel60.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
		panel60.setPreferredSize(new Dimension(177, 28));
		panel60.setAlignmentX(0.0F);
		panel60.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 4));

		// Both radio buttons share buttonGroup_exportClusters so only one stays selected, and each
		// is two-way bound to its own analysis flag.
		buttonGroup_exportClusters.add(jRadioButton1);
		jRadioButton1.setFont(new Font("Berlin Sans FB Demi", 0, 11));
		jRadioButton1.setForeground(new Color(255, 255, 255));
		jRadioButton1.setText("SELECTED");
		jRadioButton1.setAlignmentX(0.5F);
		jRadioButton1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		// SELECTED follows exportSelectedClusters, which analysis is given as true before the
		// group binds.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${exportSelectedClusters}"), jRadioButton1, BeanProperty.create("selected"));
		bindingGroup.addBinding(binding);

		panel60.add(jRadioButton1);

		panel60.add(filler4);

		buttonGroup_exportClusters.add(jRadioButton2);
		jRadioButton2.setFont(new Font("Berlin Sans FB Demi", 0, 11));
		jRadioButton2.setForeground(new Color(255, 255, 255));
		jRadioButton2.setText("ALL");
		jRadioButton2.setAlignmentX(0.5F);
		// ALL follows exportAllClusters.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${exportAllClusters}"), jRadioButton2, BeanProperty.create("selected"));
		bindingGroup.addBinding(binding);

		panel60.add(jRadioButton2);

		panel8.add(panel60);

		panel66.setOpaque(false);
		panel66.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout59 = new EbbNFlowLayout();
		ebbNFlowLayout59.setVgap(0);
		panel66.setLayout(ebbNFlowLayout59);

		panel59.setBackground(new Color(0, 0, 0, 0));
		panel59.setBorder(null);
		panel59.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout66 = new EbbNFlowLayout();
		ebbNFlowLayout66.setVgap(0);
		ebbNFlowLayout66.setInsets(new Insets(5, 5, 5, 5));
		panel59.setLayout(ebbNFlowLayout66);

		panel61.setOpaque(false);
		panel61.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout60 = new EbbNFlowLayout();
		ebbNFlowLayout60.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		panel61.setLayout(ebbNFlowLayout60);

		panel63.setOpaque(false);
		panel63.setPreferredSize(new Dimension(110, 0));
		panel63.setAlignmentX(0.0F);
		panel63.setLayout(new EbbNFlowLayout());

		label20.setFont(new Font("Berlin Sans FB Demi", 0, 11));
		label20.setForeground(new Color(255, 255, 255));
		label20.setHorizontalAlignment(11);
		label20.setText("<html><u>DATA</u> :</html>");
		label20.setPreferredSize(new Dimension(20, 20));
		panel63.add(label20);

		panel61.add(panel63);

		panel67.setOpaque(false);
		EbbNFlowLayout ebbNFlowLayout67 = new EbbNFlowLayout();
		ebbNFlowLayout67.setVgap(0);
		panel67.setLayout(ebbNFlowLayout67);

		panel70.setOpaque(false);
		EbbNFlowLayout ebbNFlowLayout62 = new EbbNFlowLayout();
		ebbNFlowLayout62.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		panel70.setLayout(ebbNFlowLayout62);

		check2.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox.png")));
		check2.setText("Probe ID lists");
		check2.setFont(new Font("Segoe UI", 1, 10));
		check2.setForeground(new Color(255, 255, 255));
		check2.setPressedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected-rollover.png")));
		check2.setRolloverIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-rollover.png")));
		check2.setRolloverSelectedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected-rollover.png")));
		check2.setSelectedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected.png")));
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${exportProbeIDs}"), check2, BeanProperty.create("selected"));
		bindingGroup.addBinding(binding);

		panel70.add(check2);

		label27.setFont(new Font("Segoe UI", 1, 10));
		label27.setForeground(new Color(166, 166, 166));
		label27.setText("(TXT)");
		panel70.add(label27);

		panel67.add(panel70);

		panel73.setOpaque(false);
		EbbNFlowLayout ebbNFlowLayout65 = new EbbNFlowLayout();
		ebbNFlowLayout65.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		panel73.setLayout(ebbNFlowLayout65);

		check1.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox.png")));
		check1.setText("Datasets");
		check1.setFont(new Font("Segoe UI", 1, 10));
		check1.setForeground(new Color(255, 255, 255));
		check1.setPressedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected-rollover.png")));
		check1.setRolloverIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-rollover.png")));
		check1.setRolloverSelectedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected-rollover.png")));
		check1.setSelectedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected.png")));
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${exportDatasets}"), check1, BeanProperty.create("selected"));
		bindingGroup.addBinding(binding);

		panel73.add(check1);

		label28.setFont(new Font("Segoe UI", 1, 10));
		label28.setForeground(new Color(166, 166, 166));
		label28.setText("(GCT)");
		panel73.add(label28);

		panel67.add(panel73);

		panel61.add(panel67);

		panel59.add(panel61);

		panel62.setOpaque(false);
		panel62.setAlignmentX(0.0F);
		panel62.setCollapseFactor(4);
		// The values row collapses while exportDatasets is off.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, analysis, ELProperty.create("${!exportDatasets}"), panel62, BeanProperty.create("collapsed"));
		bindingGroup.addBinding(binding);

		EbbNFlowLayout ebbNFlowLayout61 = new EbbNFlowLayout();
		ebbNFlowLayout61.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		ebbNFlowLayout61.setHgap(1);
		ebbNFlowLayout61.setInsets(new Insets(0, 0, 0, 4));
		panel62.setLayout(ebbNFlowLayout61);

		glyphLabel1.setGlyph(new GlyphObject(new Font("Wingdings 3",0,18),28,new Color(0, 0, 0)));
		glyphLabel1.setGlyphColor(new Color(255, 255, 255));
		glyphLabel1.setHorizontalAlignment(11);
		glyphLabel1.setPreferredSize(new Dimension(140, 11));
		panel62.add(glyphLabel1);

		combo_exportValues.setAlignmentX(0.0F);
		combo_exportValues.setPreferredSize(new Dimension(130, 26));
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${exportValues}"), combo_exportValues, BeanProperty.create("selectedItem"));
		bindingGroup.addBinding(binding);

		panel62.add(combo_exportValues);

		panel59.add(panel62);

		panel66.add(panel59);

		panel69.setBackground(new Color(0, 0, 0, 0));
		panel69.setBorder(null);
		panel69.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout73 = new EbbNFlowLayout();
		ebbNFlowLayout73.setVgap(0);
		ebbNFlowLayout73.setInsets(new Insets(5, 5, 5, 5));
		panel69.setLayout(ebbNFlowLayout73);

		panel68.setOpaque(false);
		panel68.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout71 = new EbbNFlowLayout();
		ebbNFlowLayout71.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		panel68.setLayout(ebbNFlowLayout71);

		panel71.setOpaque(false);
		panel71.setPreferredSize(new Dimension(110, 0));
		panel71.setAlignmentX(0.0F);
		panel71.setLayout(new EbbNFlowLayout());

		label22.setFont(new Font("Berlin Sans FB Demi", 0, 11));
		label22.setForeground(new Color(255, 255, 255));
		label22.setHorizontalAlignment(11);
		label22.setText("<html><u>PLOTS</u> :</html>");
		label22.setPreferredSize(new Dimension(20, 20));
		panel71.add(label22);

		panel68.add(panel71);

		panel72.setOpaque(false);
		EbbNFlowLayout ebbNFlowLayout70 = new EbbNFlowLayout();
		ebbNFlowLayout70.setVgap(0);
		panel72.setLayout(ebbNFlowLayout70);

		panel74.setOpaque(false);
		EbbNFlowLayout ebbNFlowLayout68 = new EbbNFlowLayout();
		ebbNFlowLayout68.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		panel74.setLayout(ebbNFlowLayout68);

		check3.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox.png")));
		check3.setText("Individual plots");
		check3.setFont(new Font("Segoe UI", 1, 10));
		check3.setForeground(new Color(255, 255, 255));
		check3.setPressedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected-rollover.png")));
		check3.setRolloverIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-rollover.png")));
		check3.setRolloverSelectedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected-rollover.png")));
		check3.setSelectedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected.png")));
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${exportClusterPlots}"), check3, BeanProperty.create("selected"));
		bindingGroup.addBinding(binding);

		panel74.add(check3);

		exportFormatChooser.setForeground(new Color(166, 166, 166));
		exportFormatChooser.setGlyph(new GlyphObject(new Font("Wingdings 3",0,12),100,new Color(0, 0, 0)));
		exportFormatChooser.setGlyphColor(new Color(255, 255, 255));
		exportFormatChooser.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
		exportFormatChooser.setIconTextGap(3);
		// Starts as (PNG) to match the radio item selected by default; the menu item handlers
		// change the text.
		exportFormatChooser.setText("(PNG)");
		exportFormatChooser.setFont(new Font("Segoe UI", 1, 10));
		// Pressing the label opens the format menu; entering and leaving change its colour.
		exportFormatChooser.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent evt) {
				exportFormatChooserMousePressed(evt);
			}
			public void mouseEntered(MouseEvent evt) {
				exportFormatChooserMouseEntered(evt);
			}
			public void mouseExited(MouseEvent evt) {
				exportFormatChooserMouseExited(evt);
			}
		});
		panel74.add(exportFormatChooser);

		panel72.add(panel74);

		panel75.setOpaque(false);
		EbbNFlowLayout ebbNFlowLayout69 = new EbbNFlowLayout();
		ebbNFlowLayout69.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		panel75.setLayout(ebbNFlowLayout69);

		check4.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox.png")));
		check4.setText("Cluster Matrix");
		check4.setFont(new Font("Segoe UI", 1, 10));
		check4.setForeground(new Color(255, 255, 255));
		check4.setPressedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected-rollover.png")));
		check4.setRolloverIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-rollover.png")));
		check4.setRolloverSelectedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected-rollover.png")));
		check4.setSelectedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected.png")));
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${exportMatrix}"), check4, BeanProperty.create("selected"));
		bindingGroup.addBinding(binding);

		panel75.add(check4);

		label30.setFont(new Font("Segoe UI", 1, 10));
		label30.setForeground(new Color(166, 166, 166));
		label30.setText("(PDF)");
		panel75.add(label30);

		panel72.add(panel75);

		panel68.add(panel72);

		panel69.add(panel68);

		panel64.setOpaque(false);
		panel64.setAlignmentX(0.0F);
		panel64.setCollapseFactor(4);
		// The rows-by-columns row collapses while exportMatrix is off.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, analysis, ELProperty.create("${!exportMatrix}"), panel64, BeanProperty.create("collapsed"));
		bindingGroup.addBinding(binding);

		EbbNFlowLayout ebbNFlowLayout63 = new EbbNFlowLayout();
		ebbNFlowLayout63.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		ebbNFlowLayout63.setHgap(2);
		panel64.setLayout(ebbNFlowLayout63);

		glyphLabel5.setGlyph(new GlyphObject(new Font("Wingdings 3",0,18),28,new Color(0, 0, 0)));
		glyphLabel5.setGlyphColor(new Color(255, 255, 255));
		glyphLabel5.setHorizontalAlignment(11);
		glyphLabel5.setPreferredSize(new Dimension(140, 11));
		panel64.add(glyphLabel5);

		// Integer model 5 within 1 to 10; once bound it shows printRows, which analysis is given
		// as 4.
		spinner_exportRows1.setModel(new SpinnerNumberModel(5, 1, 10, 1));
		spinner_exportRows1.setToolTipText("Rows per page");
		spinner_exportRows1.setAlignmentX(0.0F);
		spinner_exportRows1.setFont(new Font("Arial", 1, 11));
		spinner_exportRows1.setPreferredSize(new Dimension(50, 24));
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${printRows}"), spinner_exportRows1, BeanProperty.create("value"));
		bindingGroup.addBinding(binding);

		panel64.add(spinner_exportRows1);

		jLabel47.setFont(new Font("Segoe UI", 1, 11));
		jLabel47.setForeground(new Color(255, 255, 255));
		jLabel47.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabel47.setText("<html><&times;</html>");
		panel64.add(jLabel47);

		spinner_exportCols1.setModel(new SpinnerNumberModel(5, 1, 10, 1));
		spinner_exportCols1.setToolTipText("Columns per page");
		spinner_exportCols1.setAlignmentX(0.0F);
		spinner_exportCols1.setFont(new Font("Arial", 1, 11));
		spinner_exportCols1.setPreferredSize(new Dimension(50, 24));
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${printCols}"), spinner_exportCols1, BeanProperty.create("value"));
		bindingGroup.addBinding(binding);

		panel64.add(spinner_exportCols1);

		panel69.add(panel64);

		panel66.add(panel69);

		panel8.add(panel66);

		panel65.setBackground(new Color(0, 0, 0, 70));
		panel65.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
		panel65.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout64 = new EbbNFlowLayout();
		ebbNFlowLayout64.setVgap(0);
		panel65.setLayout(ebbNFlowLayout64);

		panel81.setOpaque(false);
		panel81.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout49 = new EbbNFlowLayout();
		ebbNFlowLayout49.setInsets(new Insets(4, 6, 4, 4));
		ebbNFlowLayout49.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		panel81.setLayout(ebbNFlowLayout49);

		label23.setFont(new Font("Segoe UI", 1, 11));
		label23.setForeground(new Color(255, 255, 255));
		label23.setHorizontalAlignment(11);
		label23.setText("Total Files:");
		label23.setPreferredSize(null);
		panel81.add(label23);

		textField4.setExampleText("");
		textField4.setFont(new Font("Arial", 1, 11));
		textField4.setHorizontalAlignment(javax.swing.JTextField.CENTER);
		textField4.setBackground(new Color(0, 0, 0));
		textField4.setForeground(Color.green);
		textField4.setAlignmentX(0.0F);
		textField4.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2), BorderFactory.createLineBorder(new Color(102, 102, 102))));
		textField4.setFocusable(false);
		textField4.setPreferredSize(new Dimension(48, 26));
		textField4.setEditable(false);
		// Read-only copy of numExportFiles for the export section.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, analysis, ELProperty.create("${numExportFiles}"), textField4, BeanProperty.create("text"));
		bindingGroup.addBinding(binding);

		panel81.add(textField4);

		jLabel48.setFont(new Font("Segoe UI", 1, 11));
		jLabel48.setForeground(new Color(255, 255, 255));
		jLabel48.setHorizontalAlignment(4);
		jLabel48.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/vise-drawer.png")));
		jLabel48.setAlignmentX(0.5F);
		panel81.add(jLabel48);

		jCheckBox8.setFont(new Font("Segoe UI", 1, 11));
		jCheckBox8.setForeground(new Color(255, 255, 255));
		jCheckBox8.setText("Create .ZIP file:");
		jCheckBox8.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
		jCheckBox8.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox.png")));
		jCheckBox8.setIconTextGap(2);
		jCheckBox8.setPressedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected-rollover.png")));
		jCheckBox8.setRolloverIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-rollover.png")));
		jCheckBox8.setRolloverSelectedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected-rollover.png")));
		jCheckBox8.setSelectedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected.png")));
		// Same zipExport flag as jCheckBox6.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${zipExport}"), jCheckBox8, BeanProperty.create("selected"));
		bindingGroup.addBinding(binding);

		panel81.add(jCheckBox8);

		panel65.add(panel81);

		panel43.setOpaque(false);
		panel43.setAlignmentX(0.0F);
		// Collapsed while numExportFiles is below 50: with 49 files the warning stays collapsed,
		// with 50 it opens.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${numExportFiles<50}"), panel43, BeanProperty.create("collapsed"));
		bindingGroup.addBinding(binding);

		panel43.setLayout(new EbbNFlowLayout());

		label31.setForeground(new Color(255, 255, 255));
		label31.setHorizontalAlignment(0);
		label31.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/messagebox_warning_1.png")));
		label31.setText("<html><b>WARNING</b>: This will create many output files!</html>");
		label31.setBorder(null);
		label31.setPreferredSize(new Dimension(244, 28));
		panel43.add(label31);

		panel65.add(panel43);

		panel8.add(panel65);

		panel26.setOpaque(false);
		panel26.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout17 = new EbbNFlowLayout();
		ebbNFlowLayout17.setHgap(2);
		ebbNFlowLayout17.setVgap(2);
		panel26.setLayout(ebbNFlowLayout17);

		label11.setFont(new Font("Segoe UI", 0, 11));
		label11.setForeground(new Color(255, 255, 255));
		label11.setText("<html><b>&nbsp;Analysis Name</b> <font color='#bbbbbb'>(prefix for all output files)</font>:</html>");
		label11.setVerticalAlignment(3);
		label11.setPreferredSize(new Dimension(140, 24));
		panel26.add(label11);

		textField_analysisName.setExampleText("<REQUIRED>");
		textField_analysisName.setExampleTextFont(new Font("Arial", 1, 11));
		textField_analysisName.setFont(new Font("Arial", 1, 11));
		textField_analysisName.setDisabledTextColor(new Color(192, 192, 192));
		textField_analysisName.setExampleTextColor(new Color(192, 192, 192));
		textField_analysisName.setForeground(new Color(0, 51, 255));
		textField_analysisName.setMargin(new Insets(0, 4, 0, 0));
		// Two-way bound to analysis's name; a read binding further down also resets name from each
		// new GCT's base name.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${name}"), textField_analysisName, BeanProperty.create("text"));
		bindingGroup.addBinding(binding);

		panel26.add(textField_analysisName);

		panel22.setOpaque(false);
		panel22.setPreferredSize(new Dimension(227, 26));
		panel22.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout25 = new EbbNFlowLayout();
		ebbNFlowLayout25.setHgap(1);
		ebbNFlowLayout25.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		panel22.setLayout(ebbNFlowLayout25);

		textFieldoutputFolder.setExampleText("<Output Folder>");
		textFieldoutputFolder.setExampleTextFont(new Font("Arial", 1, 11));
		textFieldoutputFolder.setFont(new Font("Arial", 1, 11));
		textFieldoutputFolder.setToolTipText("File output folder");
		textFieldoutputFolder.setDisabledTextColor(new Color(192, 192, 192));
		textFieldoutputFolder.setExampleTextColor(new Color(192, 192, 192));
		textFieldoutputFolder.setForeground(new Color(0, 51, 255));
		textFieldoutputFolder.setMargin(new Insets(0, 4, 0, 0));
		textFieldoutputFolder.setEditable(false);
		// Read-only: shows outputPath, which both the folder action and the GCT folder binding
		// set.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, analysis, ELProperty.create("${outputPath}"), textFieldoutputFolder, BeanProperty.create("text"));
		bindingGroup.addBinding(binding);

		panel22.add(textFieldoutputFolder);

		button_outputFolder.setAction(action_chooseSaveFolder);
		button_outputFolder.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/Black TM W7 Full Folder (Data)  16x16.png")));
		button_outputFolder.setHideActionText(true);
		button_outputFolder.setForegroundB(new Color(255, 255, 255));
		button_outputFolder.setPreferredSize(new Dimension(28, 28));
		panel22.add(button_outputFolder);

		panel26.add(panel22);

		panel8.add(panel26);

		panel30.setOpaque(false);
		panel30.setPreferredSize(new Dimension(155, 40));
		panel30.setAlignmentX(0.0F);
		panel30.setLayout(new GridBagLayout());

		buttonExport.setAction(action_export);
		buttonExport.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/fileexport.png")));
		buttonExport.setFont(new Font("Berlin Sans FB Demi", 0, 11));
		buttonExport.setForegroundB(new Color(0, 102, 255));
		buttonExport.setAlignmentX(0.5F);
		buttonExport.setPreferredSize(new Dimension(145, 32));
		// A listener beside action_export sets working to true on each click.
		buttonExport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonExportActionPerformed(evt);
			}
		});
		panel30.add(buttonExport, new GridBagConstraints());

		panel8.add(panel30);

		panel5.add(panel8);

		panel4.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, new Color(153, 153, 153)));
		panel4.setOpaque(false);
		panel4.setPainter(themeToolbar_secondary);
		panel4.setPreferredSize(new Dimension(294, 28));
		panel4.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout36 = new EbbNFlowLayout();
		ebbNFlowLayout36.setInsets(new Insets(0, 5, 0, 5));
		ebbNFlowLayout36.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		panel4.setLayout(ebbNFlowLayout36);

		jLabel31.setFont(new Font("Berlin Sans FB Demi", 0, 11));
		jLabel31.setForeground(new Color(255, 255, 255));
		jLabel31.setHorizontalAlignment(2);
		jLabel31.setText("SELECTED CLUSTERS");
		jLabel31.setAlignmentX(0.5F);
		panel4.add(jLabel31);

		fractionLabel5.setDenominatorColor(new Color(255, 255, 255));
		fractionLabel5.setDividerColor(new Color(255, 255, 255));
		fractionLabel5.setNumeratorColor(new Color(255, 204, 51));
		fractionLabel5.setFont(new Font("Tahoma", 1, 11));
		// Selected clusters fraction: numSelected over numActualClusters.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${numActualClusters}"), fractionLabel5, BeanProperty.create("denominator"));
		bindingGroup.addBinding(binding);

		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${numSelected}"), fractionLabel5, BeanProperty.create("numerator"));
		bindingGroup.addBinding(binding);

		panel4.add(fractionLabel5);

		panel5.add(panel4);

		panel41.setPainter(themeBackground);
		panel41.setLayout(new EbbNFlowLayout());

		jScrollPane1.setDoubleBuffered(true);

		// Rows cannot be selected or focused; the table only reports.
		selectedClustersTable.setFocusable(false);
		selectedClustersTable.setRowSelectionAllowed(false);
		selectedClustersTable.getTableHeader().setReorderingAllowed(false);
		eLProperty = ELProperty.create("${selectedClusters}");
		// Read binding: the table follows analysis's selectedClusters and never writes back.
		jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, analysis, eLProperty, selectedClustersTable);
		columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${name}"));
		columnBinding.setColumnName("Name");
		columnBinding.setColumnClass(String.class);
		columnBinding.setEditable(false);
		columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${numProbes}"));
		columnBinding.setColumnName("Probes");
		columnBinding.setColumnClass(Integer.class);
		columnBinding.setEditable(false);
		columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${meanCorrelation}"));
		columnBinding.setColumnName("Mean Correlation");
		columnBinding.setColumnClass(Float.class);
		columnBinding.setEditable(false);
		bindingGroup.addBinding(jTableBinding);
		jTableBinding.bind();

		jScrollPane1.setViewportView(selectedClustersTable);
		// Probes column pinned at 56 pixels and Mean Correlation at 100, the latter drawn with
		// floatRenderer.
		selectedClustersTable.getColumnModel().getColumn(1).setMinWidth(56);
		selectedClustersTable.getColumnModel().getColumn(1).setPreferredWidth(56);
		selectedClustersTable.getColumnModel().getColumn(1).setMaxWidth(56);
		selectedClustersTable.getColumnModel().getColumn(2).setMinWidth(100);
		selectedClustersTable.getColumnModel().getColumn(2).setPreferredWidth(100);
		selectedClustersTable.getColumnModel().getColumn(2).setMaxWidth(100);
		selectedClustersTable.getColumnModel().getColumn(2).setCellRenderer(floatRenderer);

		panel41.add(jScrollPane1);

		panel5.add(panel41);

		panel_export.add(panel5);

		// Each ActionBean gets its Swing action from one of the factory methods near the end of
		// the class, plus its icon, name and enabled binding.
		action_openGct.setActionCode(getOpenGctAction());
		action_openGct.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/Black TM W7 Full Folder (Data)  16x16.png")));
		action_openGct.setName("Open GCT file...");
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${!inProgress}"), action_openGct, BeanProperty.create("enabled"));
		bindingGroup.addBinding(binding);

		action_openCls.setActionCode(getOpenClsAction());
		action_openCls.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/Black TM W7 Full Folder (Data)  16x16.png")));
		action_openCls.setName("Open CLS file...");
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, gctDataset, ELProperty.create("${gctFile!=null}"), action_openCls, BeanProperty.create("enabled"));
		bindingGroup.addBinding(binding);

		action_generate.setActionCode(getGenerateAction());
		action_generate.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/next.png")));
		action_generate.setName("GENERATE");
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${canGenerate}"), action_generate, BeanProperty.create("enabled"));
		bindingGroup.addBinding(binding);

		action_chooseSaveFolder.setActionCode(getChooseSaveFolderAction());
		action_chooseSaveFolder.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/Black TM W7 Full Folder (Data)  16x16.png")));
		action_chooseSaveFolder.setName("");

		action_export.setActionCode(getExportAction());
		action_export.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/fileexport.png")));
		action_export.setName("EXPORT...");
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${canExport}"), action_export, BeanProperty.create("enabled"));
		bindingGroup.addBinding(binding);

		// The drag-and-drop UI works on analysis's selectedSamples list; an unreadable list gives
		// it emptySampleList.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${selectedSamples}"), listBasedDragDropRowTableUI1, BeanProperty.create("list"));
		binding.setSourceUnreadableValue(emptySampleList);
		bindingGroup.addBinding(binding);

		// The glass pane is transparent and hidden when the frame is built.
		glassPane.setOpaque(false);
		glassPane.setVisible(false);
		glassPane.setLayout(new EbbNFlowLayout());

		exportProgressPanel.setMinimumSize(new Dimension(450, 350));
		glassPane.add(exportProgressPanel);

		// PNG is the preselected format, matching the chooser label's starting text.
		buttonGroup_exportFormat.add(radioButtonMenuItem_png);
		radioButtonMenuItem_png.setSelected(true);
		radioButtonMenuItem_png.setText("PNG - Portable Network Graphics");
		radioButtonMenuItem_png.setMargin(new Insets(1, 0, 1, 0));
		radioButtonMenuItem_png.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				radioButtonMenuItem_pngActionPerformed(evt);
			}
		});
		popupMenu_exportFormat.add(radioButtonMenuItem_png);

		buttonGroup_exportFormat.add(radioButtonMenuItem_svg);
		radioButtonMenuItem_svg.setText("SVG - Scalable Vector Graphics");
		radioButtonMenuItem_svg.setMargin(new Insets(1, 0, 1, 0));
		radioButtonMenuItem_svg.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				radioButtonMenuItem_svgActionPerformed(evt);
			}
		});
		popupMenu_exportFormat.add(radioButtonMenuItem_svg);

		buttonGroup_exportFormat.add(radioButtonMenuItem_eps);
		radioButtonMenuItem_eps.setText("EPS - Encapsulated Postscript");
		radioButtonMenuItem_eps.setMargin(new Insets(1, 0, 1, 0));
		radioButtonMenuItem_eps.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				radioButtonMenuItem_epsActionPerformed(evt);
			}
		});
		popupMenu_exportFormat.add(radioButtonMenuItem_eps);

		shadowLabelUI1.setShadowSize(4);

		mainFrame1.setMinimumSize(new Dimension(900, 30));
		mainFrame1.getContentPane().setLayout(new EbbNFlowLayout());

		compositePainter3.setPreferredSize(new Dimension(1000, 80));

		stripePainter2.setAngle(StripePainter.Angle.ForwardSlash);
		stripePainter2.setColorA(new Color(0, 0, 0, 0));
		stripePainter2.setColorB(new Color(0, 0, 0, 30));
		stripePainter2.setWidthA(1);

		GroupLayout stripePainter2Layout = new GroupLayout(stripePainter2);
		stripePainter2.setLayout(stripePainter2Layout);
		stripePainter2Layout.setHorizontalGroup(
			stripePainter2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 1000, Short.MAX_VALUE)
		);
		stripePainter2Layout.setVerticalGroup(
			stripePainter2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 80, Short.MAX_VALUE)
		);

		compositePainter3.add(stripePainter2);

		backgroundPainter5.setPreferredSize(new Dimension(50, 50));
		backgroundPainter5.setLayout(new GridBagLayout());

		gradientPainter_main8.setGradient(new LinearGradientPaint(new Point(0, 0),new Point(1, 1),new float[] {0.0f, 1.0f},new Color[] {new Color(52504375, true), new Color(-1492052964, true)}));
		gradientPainter_main8.setVisible(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		backgroundPainter5.add(gradientPainter_main8, gridBagConstraints);

		gradientPainter_smoke11.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		gradientPainter_smoke11.setDirection(SimpleGradientPainter.Direction.EAST);
		gradientPainter_smoke11.setGradient(new LinearGradientPaint(new Point(0, 0),new Point(1, 1),new float[] {0.0f, 0.0690608f, 0.15745862f, 0.83563536f, 1.0f},new Color[] {new Color(-14604489, true), new Color(-14604489, true), new Color(-14604489, true), new Color(-8682090, true), new Color(-8023900, true)}));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 0.5;
		gridBagConstraints.weighty = 1.0;
		backgroundPainter5.add(gradientPainter_smoke11, gridBagConstraints);

		gradientPainter_smoke12.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		gradientPainter_smoke12.setDirection(SimpleGradientPainter.Direction.WEST);
		gradientPainter_smoke12.setGradient(new LinearGradientPaint(new Point(0, 0),new Point(1, 1),new float[] {0.0f, 0.0690608f, 0.15745862f, 0.8370166f, 1.0f},new Color[] {new Color(-14604489, true), new Color(-14604489, true), new Color(-14604489, true), new Color(-8682090, true), new Color(-8023900, true)}));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 0.5;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 0, 0, -1);
		backgroundPainter5.add(gradientPainter_smoke12, gridBagConstraints);

		compositePainter3.add(backgroundPainter5);

		mainFrame1.getContentPane().add(compositePainter3);

		panel1.setBackground(new Color(40, 47, 66));
		panel1.setLayout(new EbbNFlowLayout());

		stripePainter3.setAngle(StripePainter.Angle.ForwardSlash);
		stripePainter3.setColorA(new Color(0, 0, 0));
		stripePainter3.setColorB(new Color(0, 0, 0, 50));
		stripePainter3.setWidthA(1);

		GroupLayout stripePainter3Layout = new GroupLayout(stripePainter3);
		stripePainter3.setLayout(stripePainter3Layout);
		stripePainter3Layout.setHorizontalGroup(
			stripePainter3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 1000, Short.MAX_VALUE)
		);
		stripePainter3Layout.setVerticalGroup(
			stripePainter3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 80, Short.MAX_VALUE)
		);

		panel1.add(stripePainter3);

		mainFrame1.getContentPane().add(panel1);

		// The details table's popup works with the search field.
		searchPopupMenu1.setSearchField(searchField);

		// Closing the window exits the JVM; the Exit menu item takes the same close path.
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		setGlassPane(glassPane);
		// At least 900 by 600; the 1050 by 750 preferred size is what pack uses.
		setMinimumSize(new Dimension(900, 600));
		setPreferredSize(new Dimension(1050, 750));
		setTitle("ExpressCluster");
		setIconImages(programIconList);
		// Each resize revalidates the export progress panel on the glass pane.
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent evt) {
				formComponentResized(evt);
			}
		});
		EbbNFlowLayout ebbNFlowLayout1 = new EbbNFlowLayout();
		ebbNFlowLayout1.setVgap(0);
		getContentPane().setLayout(ebbNFlowLayout1);

		// backgroundPanel places contentPanel and toggleTabPanel side by side with no gap.
		EbbNFlowLayout ebbNFlowLayout13 = new EbbNFlowLayout();
		ebbNFlowLayout13.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		ebbNFlowLayout13.setHgap(0);
		backgroundPanel.setLayout(ebbNFlowLayout13);

		contentPanel.setOpaque(false);
		EbbNFlowLayout ebbNFlowLayout2 = new EbbNFlowLayout();
		ebbNFlowLayout2.setHgap(0);
		ebbNFlowLayout2.setVgap(0);
		contentPanel.setLayout(ebbNFlowLayout2);

		// Top toolbar painted with the primary theme and a one-pixel bottom border.
		toolBar.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
		toolBar.setPainter(themeToolbar_primary);
		toolBar.setPreferredSize(new Dimension(636, 38));
		toolBar.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout4 = new EbbNFlowLayout();
		ebbNFlowLayout4.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		ebbNFlowLayout4.setInsets(new Insets(4, 4, 4, 0));
		ebbNFlowLayout4.setHgap(1);
		toolBar.setLayout(ebbNFlowLayout4);

		panel_inspectToolbar.setOpaque(false);
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, toggleTabPanel, ELProperty.create("${selectedIndex>0}"), panel_inspectToolbar, BeanProperty.create("visible"));
		bindingGroup.addBinding(binding);

		EbbNFlowLayout ebbNFlowLayout76 = new EbbNFlowLayout();
		ebbNFlowLayout76.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		ebbNFlowLayout76.setHgap(1);
		panel_inspectToolbar.setLayout(ebbNFlowLayout76);

		panel37.setOpaque(false);
		panel37.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout28 = new EbbNFlowLayout();
		ebbNFlowLayout28.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		ebbNFlowLayout28.setHgap(10);
		ebbNFlowLayout28.setInsets(new Insets(0, 2, 0, 5));
		panel37.setLayout(ebbNFlowLayout28);

		jCheckBox3.setFont(new Font("Segoe UI", 1, 10));
		jCheckBox3.setForeground(new Color(255, 255, 255));
		jCheckBox3.setText("Names");
		jCheckBox3.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox.png")));
		jCheckBox3.setIconTextGap(2);
		jCheckBox3.setPressedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected-rollover.png")));
		jCheckBox3.setRolloverIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-rollover.png")));
		jCheckBox3.setRolloverSelectedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected-rollover.png")));
		jCheckBox3.setSelectedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected.png")));
		// Names and Centroids toggle analysis's showNames and showCentroids and are enabled only
		// past the first tab.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${showNames}"), jCheckBox3, BeanProperty.create("selected"));
		bindingGroup.addBinding(binding);

		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, toggleTabPanel, ELProperty.create("${selectedIndex>0}"), jCheckBox3, BeanProperty.create("enabled"));
		bindingGroup.addBinding(binding);

		panel37.add(jCheckBox3);

		jCheckBox5.setFont(new Font("Segoe UI", 1, 10));
		jCheckBox5.setForeground(new Color(255, 255, 255));
		jCheckBox5.setText("Centroids");
		jCheckBox5.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox.png")));
		jCheckBox5.setIconTextGap(2);
		jCheckBox5.setPressedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected-rollover.png")));
		jCheckBox5.setRolloverIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-rollover.png")));
		jCheckBox5.setRolloverSelectedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected-rollover.png")));
		jCheckBox5.setSelectedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected.png")));
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${showCentroids}"), jCheckBox5, BeanProperty.create("selected"));
		bindingGroup.addBinding(binding);

		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, toggleTabPanel, ELProperty.create("${selectedIndex>0}"), jCheckBox5, BeanProperty.create("enabled"));
		bindingGroup.addBinding(binding);

		panel37.add(jCheckBox5);

		panel_inspectToolbar.add(panel37);

		separator4.setHorizontalAlignment(Separator.HAlignment.LEFT);
		panel_inspectToolbar.add(separator4);

		panel2.setOpaque(false);
		panel2.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout56 = new EbbNFlowLayout();
		ebbNFlowLayout56.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		ebbNFlowLayout56.setHgap(0);
		ebbNFlowLayout56.setVgap(0);
		panel2.setLayout(ebbNFlowLayout56);

		comboButton6.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/1leftarrow.png")));
		comboButton6.setToolbarButton(true);
		comboButton6.setInsets(new Insets(2, 2, 2, 2));
		comboButton6.setPreferredSize(new Dimension(28, 28));
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, analysis, ELProperty.create("${hasSearchResults}"), comboButton6, BeanProperty.create("enabled"));
		bindingGroup.addBinding(binding);

		comboButton6.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				comboButton6ActionPerformed(evt);
			}
		});
		panel2.add(comboButton6);

		// The search box searches analysis.
		searchField.setSearchableField(analysis);
		searchField.setPreferredSize(new Dimension(130, 26));
		searchField.setAlignmentX(0.0F);
		panel2.add(searchField);

		comboButton7.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/1rightarrow.png")));
		comboButton7.setToolbarButton(true);
		comboButton7.setInsets(new Insets(2, 2, 2, 2));
		comboButton7.setPreferredSize(new Dimension(28, 28));
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, analysis, ELProperty.create("${hasSearchResults}"), comboButton7, BeanProperty.create("enabled"));
		bindingGroup.addBinding(binding);

		comboButton7.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				comboButton7ActionPerformed(evt);
			}
		});
		panel2.add(comboButton7);

		panel_inspectToolbar.add(panel2);

		separator1.setHorizontalAlignment(Separator.HAlignment.RIGHT);
		separator1.setAlignmentX(0.0F);
		panel_inspectToolbar.add(separator1);

		toolBar.add(panel_inspectToolbar);

		contentPanel.add(toolBar);

		// panel3's GridBag puts both scroll panes in cell 0,0 with full weight; their visibility
		// bindings (index 0 versus above 0) show only one at a time.
		panel3.setPainter(backgroundPainter1);
		panel3.setLayout(new GridBagLayout());

		scrollPane_analysis.setBackground(new Color(255, 255, 255));
		scrollPane_analysis.setBorder(BorderFactory.createLineBorder(new Color(102, 102, 102)));
		scrollPane_analysis.setDoubleBuffered(true);
		scrollPane_analysis.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane_analysis.setOpaque(true);
		// analysis supplies its own vertical scroll bar; horizontal scrolling is never offered and
		// the vertical bar always shows.
		scrollPane_analysis.setVerticalScrollBar(analysis.getScrollBar());
		scrollPane_analysis.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, toggleTabPanel, ELProperty.create("${selectedIndex>0}"), scrollPane_analysis, BeanProperty.create("visible"));
		bindingGroup.addBinding(binding);

		// analysis is set up here, before bindingGroup.bind, so these values are what the bound
		// controls show at start: 5 columns, log2 on, 100 iterations, pre-filter on, a 4 by 4
		// print grid and export of selected clusters.
		analysis.setConvergencePlot(convergencePlot);
		analysis.setCurrentCluster(currentCluster);
		analysis.setDoubleBuffered(true);
		analysis.setExportProgressPanel(exportProgressPanel);
		analysis.setExportSelectedClusters(true);
		analysis.setFont(new Font("Segoe UI", 1, 10));
		analysis.setGct(gctDataset);
		analysis.setNumColumns(5);
		analysis.setOpaque(false);
		analysis.setParamLogged(true);
		analysis.setParamMaxIterations(100);
		analysis.setParamPreFiltered(true);
		analysis.setPrintCols(4);
		analysis.setPrintRows(4);
		analysis.setProgressStatusBar(progressStatusBar);
		analysis.setRolloverEnabled(true);
		// Two-way: analysis's selected element and currentCluster's cluster follow each other, so
		// a cluster picked in the analysis view becomes the one the inspect tab shows.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, currentCluster, ELProperty.create("${cluster}"), analysis, BeanProperty.create("selectedElement"));
		bindingGroup.addBinding(binding);

		// working and analysis's inProgress follow each other; setWorking(true) marks the busy
		// state, and a change of inProgress on analysis flows back here.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this, ELProperty.create("${working}"), analysis, BeanProperty.create("inProgress"));
		bindingGroup.addBinding(binding);

		// Read binding: each new GCT file's base name becomes the analysis name.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, fileBean_gct, ELProperty.create("${baseName}"), analysis, BeanProperty.create("name"));
		bindingGroup.addBinding(binding);

		// Read binding: each new GCT file's folder becomes the output path, replacing any folder
		// chosen before.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, fileBean_gct, ELProperty.create("${folder}"), analysis, BeanProperty.create("outputPath"));
		bindingGroup.addBinding(binding);

		// analysis gets the version string from this frame.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this, ELProperty.create("${version}"), analysis, BeanProperty.create("version"));
		bindingGroup.addBinding(binding);

		scrollPane_analysis.setViewportView(analysis);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		panel3.add(scrollPane_analysis, gridBagConstraints);

		scrollPane1.setBorder(BorderFactory.createLineBorder(new Color(102, 102, 102)));
		scrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPane1.setViewportBorder(null);
		// Visible only while the first tab is selected.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, toggleTabPanel, ELProperty.create("${selectedIndex==0}"), scrollPane1, BeanProperty.create("visible"));
		bindingGroup.addBinding(binding);

		panel76.setOpaque(false);
		EbbNFlowLayout ebbNFlowLayout75 = new EbbNFlowLayout();
		ebbNFlowLayout75.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		panel76.setLayout(ebbNFlowLayout75);

		convergencePlot.setDomainZoomable(false);
		convergencePlot.setFileChooser(fileChooser);
		convergencePlot.setMaximumDrawHeight(1200);
		convergencePlot.setMaximumDrawWidth(1920);
		convergencePlot.setRangeZoomable(false);
		convergencePlot.setBorder(null);
		convergencePlot.setPreferredSize(null);
		convergencePlot.setFont(new Font("Segoe UI", 1, 11));
		// The convergence plot is enabled only once analysis has results, and follows the cluster
		// count and iteration limit.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, analysis, ELProperty.create("${hasResults}"), convergencePlot, BeanProperty.create("enabled"));
		bindingGroup.addBinding(binding);

		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, analysis, ELProperty.create("${paramNumClusters}"), convergencePlot, BeanProperty.create("numClusters"));
		bindingGroup.addBinding(binding);

		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, analysis, ELProperty.create("${paramMaxIterations}"), convergencePlot, BeanProperty.create("numIterations"));
		bindingGroup.addBinding(binding);

		panel76.add(convergencePlot);

		scrollPane1.setViewportView(panel76);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		panel3.add(scrollPane1, gridBagConstraints);

		contentPanel.add(panel3);

		backgroundPanel.add(contentPanel);

		// Tabs A, B and C are the create, inspect and export panels; B and C are enabled by
		// hasResults.
		toggleTabPanel.setPainter(themeToolbar_primary);
		toggleTabPanel.setPanelA(panel_create);
		toggleTabPanel.setPanelB(panel_inspect);
		toggleTabPanel.setPanelC(panel_export);
		toggleTabPanel.setSeparatorPainter(gradientGray);
		toggleTabPanel.setAlignmentX(0.0F);
		toggleTabPanel.setDoubleBuffered(false);
		toggleTabPanel.setPreferredSize(new Dimension(350, 44));
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, analysis, ELProperty.create("${hasResults}"), toggleTabPanel, BeanProperty.create("enabledB"));
		bindingGroup.addBinding(binding);

		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, analysis, ELProperty.create("${hasResults}"), toggleTabPanel, BeanProperty.create("enabledC"));
		bindingGroup.addBinding(binding);

		backgroundPanel.add(toggleTabPanel);

		getContentPane().add(backgroundPanel);

		// Status bar painted with the primary theme and a one-pixel top border.
		progressStatusBar.setPainter(themeToolbar_primary);
		progressStatusBar.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(153, 153, 153)));
		// The status bar's inProgress and working follow each other.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this, ELProperty.create("${working}"), progressStatusBar, BeanProperty.create("inProgress"));
		bindingGroup.addBinding(binding);

		EbbNFlowLayout ebbNFlowLayout14 = new EbbNFlowLayout();
		ebbNFlowLayout14.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		ebbNFlowLayout14.setInsets(new Insets(2, 4, 2, 4));
		progressStatusBar.getContentPanel().setLayout(ebbNFlowLayout14);

		panel6.setOpaque(false);
		panel6.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

		layoutControlPanel.setOpaque(false);
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, toggleTabPanel, ELProperty.create("${selectedIndex>0}"), layoutControlPanel, BeanProperty.create("visible"));
		bindingGroup.addBinding(binding);

		EbbNFlowLayout ebbNFlowLayout57 = new EbbNFlowLayout();
		ebbNFlowLayout57.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		ebbNFlowLayout57.setHgap(2);
		layoutControlPanel.setLayout(ebbNFlowLayout57);

		jLabel8.setFont(new Font("Calibri", 1, 11));
		jLabel8.setForeground(new Color(255, 255, 255));
		jLabel8.setHorizontalAlignment(4);
		jLabel8.setText("Y Axis: ");
		layoutControlPanel.add(jLabel8);

		comboBox_range.setAlignmentX(0.0F);
		comboBox_range.setFont(new Font("Arial", 1, 11));
		comboBox_range.setPreferredSize(new Dimension(80, 24));
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${axisRange}"), comboBox_range, BeanProperty.create("selectedItem"));
		bindingGroup.addBinding(binding);

		comboBox_range.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				comboBox_rangeActionPerformed(evt);
			}
		});
		layoutControlPanel.add(comboBox_range);

		glyphLabel2.setForeground(new Color(255, 255, 255));
		glyphLabel2.setGlyph(new GlyphObject(new Font("Wingdings 3", 0, 18),20,new Color(0, 0, 0)));
		glyphLabel2.setGlyphColor(new Color(255, 255, 255));
		glyphLabel2.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
		glyphLabel2.setIconTextGap(6);
		glyphLabel2.setText("   Layout:");
		glyphLabel2.setFont(new Font("Calibri", 1, 11));
		layoutControlPanel.add(glyphLabel2);

		// Integer model starting at 8 with minimum 2; once bound it shows numColumns, which
		// analysis is given as 5.
		spinner_columns.setModel(new SpinnerNumberModel(Integer.valueOf(8), Integer.valueOf(2), null, Integer.valueOf(1)));
		spinner_columns.setAlignmentX(0.0F);
		spinner_columns.setFont(new Font("Arial", 1, 11));
		spinner_columns.setPreferredSize(new Dimension(48, 24));
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${numColumns}"), spinner_columns, BeanProperty.create("value"));
		bindingGroup.addBinding(binding);

		layoutControlPanel.add(spinner_columns);

		glyphLabel3.setForeground(new Color(255, 255, 255));
		glyphLabel3.setGlyph(new GlyphObject(new Font("Wingdings 3", 0, 18),21,new Color(0, 0, 0)));
		glyphLabel3.setGlyphColor(new Color(255, 255, 255));
		glyphLabel3.setHorizontalAlignment(11);
		glyphLabel3.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
		glyphLabel3.setFont(new Font("Segoe UI", 1, 10));
		glyphLabel3.setPreferredSize(new Dimension(12, 14));
		layoutControlPanel.add(glyphLabel3);

		// Float model 0.75 within 0.1 to 1.0, step 0.05.
		spinner_aspectRatio.setModel(new SpinnerNumberModel(Float.valueOf(0.75f), Float.valueOf(0.1f), Float.valueOf(1.0f), Float.valueOf(0.05f)));
		spinner_aspectRatio.setAlignmentX(0.0F);
		spinner_aspectRatio.setFont(new Font("Arial", 1, 11));
		spinner_aspectRatio.setPreferredSize(new Dimension(60, 24));
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${aspectRatio}"), spinner_aspectRatio, BeanProperty.create("value"));
		bindingGroup.addBinding(binding);

		layoutControlPanel.add(spinner_aspectRatio);

		jLabel9.setFont(new Font("Calibri", 1, 11));
		jLabel9.setForeground(new Color(255, 255, 255));
		jLabel9.setHorizontalAlignment(4);
		jLabel9.setText("   Sort: ");
		layoutControlPanel.add(jLabel9);

		// The sort combo stretches to its contents, at least 100 pixels wide and 24 high.
		comboBox_sortOrder.setStretchComponentToContents(true);
		comboBox_sortOrder.setAlignmentX(0.0F);
		comboBox_sortOrder.setMaximumSize(new Dimension(32767, 24));
		comboBox_sortOrder.setMinimumSize(new Dimension(100, 24));
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${clusterSortOrder}"), comboBox_sortOrder, BeanProperty.create("selectedItem"));
		bindingGroup.addBinding(binding);

		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${!selectingTarget}"), comboBox_sortOrder, BeanProperty.create("enabled"));
		bindingGroup.addBinding(binding);

		layoutControlPanel.add(comboBox_sortOrder);

		comboButton8.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/adept_update.png")));
		comboButton8.setForegroundB(new Color(0, 200, 0));
		comboButton8.setToolbarButton(true);
		comboButton8.setPreferredSize(new Dimension(28, 26));
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${!selectingTarget}"), comboButton8, BeanProperty.create("enabled"));
		bindingGroup.addBinding(binding);

		// Tooltip from an EL string that wraps currentCluster's name in HTML, reading Resort
		// relative to followed by the name.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, currentCluster, ELProperty.create("<html>Resort relative to <b><u>${name}</u></b></html>"), comboButton8, BeanProperty.create("toolTipText"));
		bindingGroup.addBinding(binding);

		// Visible only at sort index 5.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, comboBox_sortOrder, ELProperty.create("${selectedIndex==5}"), comboButton8, BeanProperty.create("visible"));
		bindingGroup.addBinding(binding);

		comboButton8.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				comboButton8ActionPerformed(evt);
			}
		});
		layoutControlPanel.add(comboButton8);

		panel6.add(layoutControlPanel);

		progressStatusBar.getContentPanel().add(panel6);

		separator3.setHorizontalAlignment(Separator.HAlignment.LEFT);
		separator3.setAlignmentX(0.0F);
		progressStatusBar.getContentPanel().add(separator3);

		panel53.setOpaque(false);
		panel53.setPreferredSize(new Dimension(350, 27));
		panel53.setAlignmentX(0.0F);
		panel53.setLayout(new EbbNFlowLayout());

		panel_stats.setOpaque(false);
		panel_stats.setPreferredSize(new Dimension(298, 27));
		panel_stats.setAlignmentX(0.0F);
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, toggleTabPanel, ELProperty.create("${selectedIndex!=0}"), panel_stats, BeanProperty.create("visible"));
		bindingGroup.addBinding(binding);

		panel_stats.setLayout(new GridBagLayout());

		panel58.setOpaque(false);
		panel58.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout78 = new EbbNFlowLayout();
		ebbNFlowLayout78.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		panel58.setLayout(ebbNFlowLayout78);

		jLabel19.setFont(new Font("Calibri", 1, 11));
		jLabel19.setForeground(new Color(255, 255, 255));
		jLabel19.setHorizontalAlignment(4);
		jLabel19.setText("Samples:");
		jLabel19.setAlignmentX(0.5F);
		panel58.add(jLabel19);

		fractionLabel3.setDenominatorColor(new Color(255, 255, 255));
		fractionLabel3.setDividerColor(new Color(255, 255, 255));
		fractionLabel3.setMargin(new Insets(4, 4, 4, 4));
		fractionLabel3.setNumeratorColor(new Color(255, 204, 51));
		fractionLabel3.setFont(new Font("Tahoma", 1, 11));
		// Status-bar samples fraction: numClasses over totalClasses.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${totalClasses}"), fractionLabel3, BeanProperty.create("denominator"));
		bindingGroup.addBinding(binding);

		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${numClasses}"), fractionLabel3, BeanProperty.create("numerator"));
		bindingGroup.addBinding(binding);

		panel58.add(fractionLabel3);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(0, 0, 0, 15);
		panel_stats.add(panel58, gridBagConstraints);

		panel56.setOpaque(false);
		panel56.setAlignmentX(0.0F);
		EbbNFlowLayout ebbNFlowLayout77 = new EbbNFlowLayout();
		ebbNFlowLayout77.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
		panel56.setLayout(ebbNFlowLayout77);

		jLabel20.setFont(new Font("Calibri", 1, 11));
		jLabel20.setForeground(new Color(255, 255, 255));
		jLabel20.setHorizontalAlignment(4);
		jLabel20.setText("Probes:");
		jLabel20.setAlignmentX(0.5F);
		panel56.add(jLabel20);

		fractionLabel4.setDenominatorColor(new Color(255, 255, 255));
		fractionLabel4.setDividerColor(new Color(255, 255, 255));
		fractionLabel4.setMargin(new Insets(4, 4, 4, 4));
		fractionLabel4.setNumeratorColor(new Color(255, 204, 51));
		fractionLabel4.setFont(new Font("Tahoma", 1, 11));
		// Status-bar probes fraction: numProbesIncluded over the dataset's numProbes.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, gctDataset, ELProperty.create("${numProbes}"), fractionLabel4, BeanProperty.create("denominator"));
		bindingGroup.addBinding(binding);

		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${numProbesIncluded}"), fractionLabel4, BeanProperty.create("numerator"));
		bindingGroup.addBinding(binding);

		panel56.add(fractionLabel4);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(0, 15, 0, 0);
		panel_stats.add(panel56, gridBagConstraints);

		panel53.add(panel_stats);

		progressStatusBar.getContentPanel().add(panel53);

		getContentPane().add(progressStatusBar);

		jMenu1.setText("File");
		// The whole File menu is disabled while analysis is in progress.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, analysis, ELProperty.create("${!inProgress}"), jMenu1, BeanProperty.create("enabled"));
		bindingGroup.addBinding(binding);

		jMenuItem4.setAction(action_openGct);
		jMenu1.add(jMenuItem4);

		jMenuItem5.setAction(action_openCls);
		jMenu1.add(jMenuItem5);

		jMenu1.add(jSeparator1);

		jMenuItem6.setText("Exit");
		jMenuItem6.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jMenuItem6ActionPerformed(evt);
			}
		});
		jMenu1.add(jMenuItem6);

		menuBar.add(jMenu1);

		jMenu3.setText("Help");

		// F1 opens help through the menu item's accelerator.
		jMenuItem1.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F1, 0));
		jMenuItem1.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/adobe_reader.png")));
		jMenuItem1.setText("Help");
		jMenuItem1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jMenuItem1ActionPerformed(evt);
			}
		});
		jMenu3.add(jMenuItem1);

		jMenuItem3.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/gct dataset.png")));
		jMenuItem3.setText("GenePattern Homepage");
		jMenuItem3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jMenuItem3ActionPerformed(evt);
			}
		});
		jMenu3.add(jMenuItem3);
		jMenu3.add(jSeparator2);

		jMenuItem2.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/info.png")));
		jMenuItem2.setText("About");
		jMenuItem2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jMenuItem2ActionPerformed(evt);
			}
		});
		jMenu3.add(jMenuItem2);

		menuBar.add(jMenu3);

		setJMenuBar(menuBar);

		// Starts the auto bindings in the group; each READ and READ_WRITE binding first copies its
		// source value into its target, which is why the analysis values set above win over the
		// spinner defaults.
		bindingGroup.bind();

		// Sizes the frame to its 1050 by 750 preferred size before main makes it visible.
		pack();
    }



    /**
     * Repaints analysis so a new y-axis range shows at once; the range value itself reaches
     * analysis through the combo's binding.
     */
    private void comboBox_rangeActionPerformed ( ActionEvent evt ) {
        analysis.repaint();
    }



    /**
     * Any other index needs no code here, because the selectedItem binding already carries the
     * choice to analysis.
     */
    private void comboBox_algorithmActionPerformed ( ActionEvent evt ) {
        // Index 2 is never left selected; it is replaced by KMEANS_PlusPlus. The combo fires no
        // action event while this one is being fired, so the binding would not hear a change made
        // on the combo here; the value is set on analysis, and the binding shows it in the combo.
        if (comboBox_algorithm.getSelectedIndex() == 2) {
            analysis.setParamAlgorithm( Algorithm.KMEANS_PlusPlus );
        }
    }



    /**
     * Packs the About dialog before each show so it fits the current label text.
     */
    private void jMenuItem2ActionPerformed ( ActionEvent evt ) {
        aboutDialog.pack();
        aboutDialog.setVisible( true );
    }



    /**
     * CLOSE hides the dialog without disposing it, so the next About reuses it.
     */
    private void comboButton2ActionPerformed ( ActionEvent evt ) {
        aboutDialog.setVisible( false );
    }



    /**
     * Clearing the table selection also clears currentCluster's highlights through their binding.
     */
    private void button_generateActionPerformed ( ActionEvent evt ) {
        detailsTable.clearSelection();
    }



    /**
     * Only marks the window busy; the export itself runs from action_export on the same button.
     */
    private void buttonExportActionPerformed ( ActionEvent evt ) {
        setWorking( true );
    }



    /**
     * A rename starts only on a double-click and only when a cluster is loaded; the field is
     * filled with the current name, shown in place of the label and given focus.
     */
    private void label_clusterNameMouseClicked ( MouseEvent evt ) {
        if (currentCluster.getCluster() != null && evt.getClickCount() == 2) {
            label_clusterName.setVisible( false );
            textField_rename.setText( currentCluster.getName() );
            textField_rename.setVisible( true );
            textField_rename.grabFocus();
        }
    }



    /**
     * Enter commits a non-empty name and swaps the label back; an empty field stays open, and
     * losing focus then discards the edit.
     */
    private void textField_renameActionPerformed ( ActionEvent evt ) {
        if (!textField_rename.getText().isEmpty()) {
            currentCluster.setName( textField_rename.getText() );
            textField_rename.setVisible( false );
            label_clusterName.setVisible( true );
        }
    }



    /**
     * Losing focus always closes the editor without saving; after a successful Enter it just
     * repeats the swap.
     */
    private void textField_renameFocusLost ( FocusEvent evt ) {
        textField_rename.setVisible( false );
        label_clusterName.setVisible( true );
    }



    /**
     * Rows are read before the selection is cleared, since clearing empties it; selecting rows 0
     * and 2 passes [0, 2].
     */
    private void button_addActionPerformed ( ActionEvent evt ) {
        int[] indices = availableSamplesTable.getSelectedRows();
        // The selection is cleared before analysis changes the list, so no old selection remains
        // on the changed table.
        availableSamplesTable.clearSelection();
        analysis.selectSamples( indices );

    }



    /**
     * Removes the one selected row and then selects a neighbour: with 5 rows, removing row 4
     * leaves 4 rows and selects min(4, 3) = 3, the new last row; removing row 1 selects the sample
     * that moved up into row 1.
     */
    private void button_removeActionPerformed ( ActionEvent evt ) {
        int index = selectedSamplesTable.getSelectedRow();
        analysis.deselectSample( index );

        // When the last sample is removed the table is empty and nothing is selected.
        if (selectedSamplesTable.getRowCount() > 0) {
            int newIndex = Math.min( index, selectedSamplesTable.getRowCount() - 1 );
            // index is -1 when no row was selected; min keeps it -1, so nothing is selected.
            if (newIndex >= 0)
                selectedSamplesTable.addRowSelectionInterval( newIndex, newIndex );
        }
    }



    /**
     * Underlines the name on hover by wrapping it in HTML u tags, replacing the bound text until
     * the mouse leaves.
     */
    private void label_clusterNameMouseEntered ( MouseEvent evt ) {
        label_clusterName.setText( "<html><u>" + currentCluster.getName() + "</u></html>" );
    }



    /**
     * Restores the plain name when the mouse leaves.
     */
    private void label_clusterNameMouseExited ( MouseEvent evt ) {
        label_clusterName.setText( currentCluster.getName() );
    }



    /**
     * Keeps the export progress panel on the glass pane laid out for the new frame size.
     */
    private void formComponentResized ( ComponentEvent evt ) {
        exportProgressPanel.revalidate();
    }



    /**
     * A click on the plot gives it keyboard focus.
     */
    private void zoomClusterChartMouseClicked ( ChartMouseEvent evt ) {
        zoomCluster.grabFocus();
    }



    /**
     * Leaves merge-target selection, which hides the merge bar and enables the sort controls again
     * through their bindings.
     */
    private void comboButton3ActionPerformed ( ActionEvent evt ) {
        analysis.setSelectingTarget( false );
    }



    /**
     * Asks analysis to run its pre-filter; the button is enabled only while the filter needs
     * applying.
     */
    private void button_applyFilterActionPerformed ( ActionEvent evt ) {
        analysis.pre_filter();
    }



    /**
     * Posts a WINDOW_CLOSING event, so Exit takes the same path as the close box and ends in
     * EXIT_ON_CLOSE.
     */
    private void jMenuItem6ActionPerformed ( ActionEvent evt ) {
        dispatchEvent( new WindowEvent( this, WindowEvent.WINDOW_CLOSING ) );
    }



    private void comboButton7ActionPerformed ( ActionEvent evt ) {
        analysis.nextSearchHit();
    }



    private void comboButton6ActionPerformed ( ActionEvent evt ) {
        analysis.previousSearchHit();
    }



    /**
     * Hover colour of the format chooser label.
     */
    private void exportFormatChooserMouseEntered ( MouseEvent evt ) {
        exportFormatChooser.setForeground( Color.ORANGE );
    }



    /**
     * Restores the label's resting grey, the same value set in initComponents.
     */
    private void exportFormatChooserMouseExited ( MouseEvent evt ) {
        exportFormatChooser.setForeground( new Color( 166, 166, 166 ) );
    }



    /**
     * Opens the format menu under the label; with a label 40 pixels wide and a popup 180 wide, x
     * is -140, so the popup's right edge meets the label's right edge.
     */
    private void exportFormatChooserMousePressed ( MouseEvent evt ) {
        // right-align the popup with the chooser label
        int x = exportFormatChooser.getPreferredSize().width - popupMenu_exportFormat.getPreferredSize().width;
        // y is the label's preferred height, which places the popup just below it.
        popupMenu_exportFormat.show( exportFormatChooser, x, exportFormatChooser.getPreferredSize().height );
    }



    /**
     * Each format item sets analysis's export format and mirrors it in the chooser label; the
     * button group keeps one item checked.
     */
    private void radioButtonMenuItem_pngActionPerformed ( ActionEvent evt ) {
        analysis.setExportFormat( ExportFormat.PNG );
        exportFormatChooser.setText( "(PNG)" );
    }



    private void radioButtonMenuItem_svgActionPerformed ( ActionEvent evt ) {
        analysis.setExportFormat( ExportFormat.SVG );
        exportFormatChooser.setText( "(SVG)" );
    }



    private void radioButtonMenuItem_epsActionPerformed ( ActionEvent evt ) {
        analysis.setExportFormat( ExportFormat.EPS );
        exportFormatChooser.setText( "(EPS)" );
    }



    /**
     * The Help menu item and the About dialog's HELP button both call openHelp.
     */
    private void jMenuItem1ActionPerformed ( ActionEvent evt ) {
        openHelp();
    }



    private void comboButton1ActionPerformed ( ActionEvent evt ) {
        openHelp();
    }



    private void jMenuItem3ActionPerformed ( ActionEvent evt ) {
        // show a URL in the Web browser
        browse( URI.create( "http://www.genepattern.org/" ) );
    }



    /**
     * Shows the given page in the Web browser, or a dialog telling why it cannot.
     */
    private void browse ( URI url ) {
        // Desktop is not supported on some setups, headless ones among them; each branch ends in a
        // dialog when the page cannot be shown.
        if (Desktop.isDesktopSupported()) {
            try {
                // Also throws when the browse action itself is unsupported; that exception lands
                // in the catch below.
                Desktop.getDesktop().browse( url );
            } catch (Exception ex) {
                // Any failure in browsing ends in this dialog.
                JOptionPane.showMessageDialog( this, "Cannot launch browser.", "Error",
                        JOptionPane.ERROR_MESSAGE );
            }
        } else {
            JOptionPane.showMessageDialog( this, "Desktop support is not available, cannot launch browser.", "Error",
                    JOptionPane.ERROR_MESSAGE );
        }
    }



    /**
     * Asks analysis to sort again; the button's tooltip names the current cluster.
     */
    private void comboButton8ActionPerformed ( ActionEvent evt ) {
        analysis.sort();
    }



    /**
     * Read by the About label and analysis bindings when the group binds; no change event is fired
     * for it.
     */
    public String getVersion () {
        return version;
    }



    public boolean isWorking () {
        return working;
    }



    /**
     * Fires working only on a real change, since Component's boolean firePropertyChange skips
     * equal values: setWorking(true) twice notifies once. The bindings then pass the value to
     * analysis and the status bar.
     */
    public void setWorking ( boolean value ) {
        boolean old = working;
        working = value;
        firePropertyChange( "working", old, working );
    }



    /**
     * Applies the CLS file given on the command line once the GCT file has been read.
     */
    @Override
    public void propertyChange ( PropertyChangeEvent evt ) {
        // Acts once: only a gctFile event while a CLS path is held, and later GCT loads find
        // pendingClsFile null.
        if ("gctFile".equals( evt.getPropertyName() ) && pendingClsFile != null) {
            // The path is copied into a final local before the field is cleared, since the
            // runnable runs later.
            final File cls = new File( pendingClsFile );
            pendingClsFile = null;
            // The event comes from the reading worker; the CLS is applied on the event thread.
            EventQueue.invokeLater( new Runnable() {
                @Override
                public void run () {
                    // Sets the class file on the dataset, whose clsFile the bindings mirror into
                    // fileBean_cls and the CLS field.
                    gctDataset.setClsFile( cls );
                }
            } );
        }
    }



    /**
     * Each factory returns an AbstractAction whose only content is actionPerformed; name, icon and
     * enabled state come from the ActionBean that holds it.
     */
    private Action getOpenGctAction () {
        return new AbstractAction() {
            @Override
            public void actionPerformed ( ActionEvent evt ) {
                // Passes the frame as the dialog owner.
                gctDataset.openGCT( ExpressCluster.this );
            }
        };
    }



    private Action getOpenClsAction () {
        return new AbstractAction() {
            @Override
            public void actionPerformed ( ActionEvent evt ) {
                gctDataset.openCLS( ExpressCluster.this );
            }
        };
    }



    private Action getGenerateAction () {
        return new AbstractAction() {
            @Override
            public void actionPerformed ( ActionEvent evt ) {
                analysis.generate();
            }
        };
    }



    /**
     * Picks the output folder with the shared chooser.
     */
    private Action getChooseSaveFolderAction () {
        return new AbstractAction() {
            @Override
            public void actionPerformed ( ActionEvent evt ) {
                // The chooser is shared, so its settings are made again on each open.
                fileChooser.resetChoosableFileFilters();
                fileChooser.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
                fileChooser.setDialogTitle( "Choose output folder" );
                // Only an approved choice changes the output path: a chosen folder /data/out
                // becomes /data/out plus the separator. Cancel leaves the path as it was.
                if (fileChooser.showOpenDialog( ExpressCluster.this ) == JFileChooser.APPROVE_OPTION) {
                    // Analysis appends file names directly to the output path.
                    analysis.setOutputPath( fileChooser.getSelectedFile().getPath() + File.separator );
                }
                // The saves that share the chooser expect it to pick files again.
                fileChooser.setFileSelectionMode( JFileChooser.FILES_ONLY );
            }
        };
    }



    /**
     * Runs the export; its ActionBean is enabled by canExport.
     */
    private Action getExportAction () {
        return new AbstractAction() {
            @Override
            public void actionPerformed ( ActionEvent evt ) {
                analysis.doExport();
            }
        };
    }



    /**
     * Shows the help page, which ships with the program, in the web browser.
     */
    private void openHelp () {
        // Any IOException in making or filling the copy ends in the same dialog as a browsing
        // failure.
        try {
            // A browser cannot read a page inside the jar, so it gets a copy.
            File page = File.createTempFile( "ExpressCluster help ", ".html" );
            // The copy is removed when the JVM exits normally.
            page.deleteOnExit();
            // Copies the bundled page out of the jar into the temporary file.
            FileUtils.copyURLToFile( getClass().getResource( "/org/draroza/expresscluster/help.html" ), page );
            // The file URI goes to browse, which shows its own dialogs on Desktop failures.
            browse( page.toURI() );
        } catch (IOException ex) {
            JOptionPane.showMessageDialog( this, "Cannot launch browser.", "Error",
                    JOptionPane.ERROR_MESSAGE );
        }
    }



    /**
     * @param args
     *            the command line arguments
     * @throws UnsupportedLookAndFeelException
     */
    public static void main ( String args[] ) throws UnsupportedLookAndFeelException {
        // The first argument is the GCT path and the second the CLS path; missing arguments become
        // null, and with none the frame starts empty.
        final String GCT_FILE = args.length < 1 ? null : args[0];
        final String CLS_FILE = args.length < 2 ? null : args[1];
        // The look and feel is installed before any component exists, so every component is
        // created with its UI.
        RhizoLookAndFeel lookAndFeel = new RhizoLookAndFeel();
        UIManager.setLookAndFeel( lookAndFeel );
        // The frame is built and shown on the event dispatch thread.
        EventQueue.invokeLater( new Runnable() {
            @Override
            public void run () {
                new ExpressCluster( GCT_FILE, CLS_FILE ).setVisible( true );
            }
        } );
    }

}
