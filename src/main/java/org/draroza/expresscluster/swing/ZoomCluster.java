/*
 * Draws one cluster's probeset profiles as a category line chart with one category per population,
 * styled either for the screen or for export as an image. Five datasets share the plot at fixed
 * indices: the cluster's members, the user's highlights, the centroid, the probeset under the
 * mouse, and imported profiles. Each is wrapped in a TransformedDataset and paired with the
 * renderer at the same index. Mouse moves and left clicks rewrite the ClusterBean's mouse-over and
 * highlight lists and fire its datasets, and the wrappers pass those changes on to the plot.
 * Property changes from the Analysis and the ClusterBean drive centroid visibility, the legend,
 * the value-axis range and the population labels, and an Analysis must be assigned before margins,
 * ranges or labels are computed.
 */
package org.draroza.expresscluster.swing;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.event.EventListenerList;

import org.draroza.expresscluster.Analysis;
import org.draroza.expresscluster.Centroid;
import org.draroza.expresscluster.Cluster;
import org.draroza.expresscluster.ClusterBean;
import org.draroza.expresscluster.ClusterDataset;
import org.draroza.expresscluster.Probeset;
import org.draroza.expresscluster.enums.AxisRange;
import org.jdesktop.beansbinding.BindingGroup;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.annotations.CategoryTextAnnotation;
import org.jfree.chart.axis.AxisSpace;
import org.jfree.chart.axis.CategoryAnchor;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.title.LegendTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.DatasetChangeEvent;
import org.jfree.data.general.DatasetChangeListener;
import org.jfree.data.general.DatasetGroup;
import org.jfree.text.TextUtilities;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.TextAnchor;
import org.jfree.ui.VerticalAlignment;
import org.jfree.util.SortOrder;
import org.jfree.util.UnitType;

import toolbox.swing.layout.EbbNFlowLayout;

/**
 * Extends {@link ChartPanel} with a {@link CategoryPlot} so that it
 * can display a single cluster.
 */
@SuppressWarnings("serial")
public final class ZoomCluster extends PainterChartPanel implements CategoryToolTipGenerator, PropertyChangeListener {
    
    /**
     * A listener that listens for {@link ChartMouseEvent}s
     * (such as clicks and the mouse moving over
     * elements in the chart), which delegates work to
     * {@link ClusterBean} based on the user actions.
     */
    private class ChartListener implements ChartMouseListener {
        /**
         * The current probeset (populated by the last mouse event)
         */
        private Probeset probeset;
        
        /**
         * Updates the highlights dataset when the user clicks on probesets.
         */
        @Override
        public void chartMouseClicked(ChartMouseEvent event) {
            // Only the primary button edits highlights. Other buttons return here and leave the
            // highlight and mouse-over lists unchanged.
            if (event.getTrigger().getButton() != MouseEvent.BUTTON1) {
                return;
            }
            // A click on a probeset line works as follows: a plain click replaces the highlight
            // set with that probeset, and a Ctrl-click adds it to the existing set.
            if (event.getEntity() instanceof CategoryItemEntity) {
                if (((CategoryItemEntity) event.getEntity()).getRowKey() instanceof Probeset) {
                    // No event is fired after this clear because the add below always runs once
                    // the list is empty, so the single fire there covers both changes.
                    if (!event.getTrigger().isControlDown()) {
                        cluster.getHighlights().clear();
                    }
                    probeset = (Probeset) ((CategoryItemEntity) event.getEntity()).getRowKey();
                    // A probeset that is already highlighted is not added again, so this path
                    // never creates duplicates, and a Ctrl-click on a highlighted line leaves the
                    // highlights as they were.
                    if (!cluster.getHighlights().contains(probeset)) {
                        cluster.getHighlights().add(probeset);
                        cluster.getDatasetHighlights().fireDatasetChanged();
                    }
                    // The hover entry is dropped after a click, so the thicker mouse-over line,
                    // drawn after the highlights, no longer covers the clicked line until the
                    // mouse moves again.
                    cluster.getMouseOverList().clear();
                    cluster.getDatasetMouseOver().fireDatasetChanged();
                }
            } else if (!event.getTrigger().isControlDown()) {
                cluster.getHighlights().clear();
                cluster.getDatasetHighlights().fireDatasetChanged();
            }
        }

        /**
         * Updates the "Mouse over" dataset when the user moves the mouse over elements in the chart.
         * @param event
         */
        @Override
        public void chartMouseMoved(ChartMouseEvent event) {
            // Mouse movement can arrive before any cluster is assigned, and nothing is tracked
            // then.
            if (cluster == null) {
                return;
            }
            // The list is rebuilt on every move, so it holds at most one probeset and empties as
            // soon as the pointer leaves a line.
            cluster.getMouseOverList().clear();
            if (event.getEntity() instanceof CategoryItemEntity
                    && ((CategoryItemEntity) event.getEntity()).getRowKey() instanceof Probeset) {
                CategoryItemEntity entity = (CategoryItemEntity) event.getEntity();
                probeset = (Probeset) entity.getRowKey();
                // The mouse-over colours are reapplied on each hit, so a changed highlight colour
                // shows on the next hover without a call to prepareForDisplay.
                renderer[MOUSEOVER].setBaseFillPaint(getHighlightColor());
                renderer[MOUSEOVER].setBasePaint(getHighlightColor());
                cluster.getMouseOverList().add(probeset);
            }
            // The fire happens even when nothing was hit, so a previous hover line disappears.
            cluster.getDatasetMouseOver().fireDatasetChanged();
            // The plot is also told directly, with the mouse-over wrapper as source, besides the
            // chain that runs from the cluster's dataset through that wrapper.
            plot.datasetChanged(new DatasetChangeEvent(datasetMouseover, datasetMouseover));
        }
    }
    
    /**
     * The {@link CategoryTextAnnotation} used to display population names
     * on the chart.
     */
    private class CategoryLabel extends CategoryTextAnnotation {
        
        /**
         * Sets up a new category label with a given category (name)
         * @param category category of the label (name of the population)
         */
        public CategoryLabel(String category) {
            // The text is padded by two spaces on each side so the dark box drawn behind it
            // reaches past the letters. The starting value is the axis lower bound; setShowNames
            // replaces it with the axis midpoint.
            super("  "+category+"  ", category, valueAxis.getLowerBound());
            setPaint(Color.WHITE);
            setFont(getFont().deriveFont(Font.BOLD));
            setTextAnchor(TextAnchor.CENTER);
            setCategoryAnchor(CategoryAnchor.MIDDLE);
            setRotationAnchor(TextAnchor.CENTER);
            // A quarter turn (π/2) sets the population name vertically along its category.
            setRotationAngle(Math.PI/2);
        }

        /**
         * Draws the label on a dark box using {@link TextUtilities#drawRotatedString(java.lang.String, java.awt.Graphics2D, float, float, org.jfree.ui.TextAnchor, double, org.jfree.ui.TextAnchor)}.
         * @param g2 the graphics device.
         * @param plot the plot.
         * @param dataArea the data area.
         * @param domainAxis the domain axis.
         * @param rangeAxis the range axis.
         */
        @Override
        public void draw(Graphics2D g2, CategoryPlot plot, Rectangle2D dataArea,
                CategoryAxis domainAxis, ValueAxis rangeAxis) {
            // The position is looked up in the plot's primary dataset (index 0, the main dataset),
            // so a population that is not one of its columns cannot be placed.
            CategoryDataset dataset = plot.getDataset();
            int catIndex = dataset.getColumnIndex(getCategory());
            // Such a label is reported on standard error and not drawn, rather than being placed
            // at a negative category index.
            if (catIndex < 0) {
                System.err.println("ZoomCluster.draw()\t"+getCategory());
                return;
            }
            int catCount = dataset.getColumnCount();

            float anchorX = 0.0f;
            float anchorY = 0.0f;
            PlotOrientation orientation = plot.getOrientation();

            RectangleEdge domainEdge = Plot.resolveDomainAxisLocation(
                    plot.getDomainAxisLocation(), orientation);
            RectangleEdge rangeEdge = Plot.resolveRangeAxisLocation(
                    plot.getRangeAxisLocation(), orientation);
            // The category axis runs along y for horizontal plots and along x for vertical ones.
            // In the default vertical plot, anchorX is the category middle and anchorY is the
            // label's value on the range axis.
            if (orientation == PlotOrientation.HORIZONTAL) {
                anchorY = (float) domainAxis.getCategoryJava2DCoordinate(
                        getCategoryAnchor(), catIndex, catCount, dataArea,
                        domainEdge);
                anchorX = (float) rangeAxis.valueToJava2D(getValue(), dataArea,
                        rangeEdge);
            } else if (orientation == PlotOrientation.VERTICAL) {
                anchorX = (float) domainAxis.getCategoryJava2DCoordinate(
                        getCategoryAnchor(), catIndex, catCount, dataArea,
                        domainEdge);
                anchorY = (float) rangeAxis.valueToJava2D(getValue(), dataArea,
                        rangeEdge);
            }
            // The box is computed with the same anchors and angle as the text drawn below, so it
            // matches the rotated text.
            Shape box = TextUtilities.calculateRotatedStringBounds(
                    getText(), g2, anchorX, anchorY, getTextAnchor(),
                    getRotationAngle(), getRotationAnchor());
            int W = (int) box.getBounds2D().getWidth();
            int H = (int) box.getBounds2D().getHeight();
            // A mostly opaque black fill (alpha 190 of 255) keeps the white text readable over the
            // lines, and a faint white outline (alpha 80) marks the box edge.
            g2.setPaint(new Color(0,0,0,190));
            g2.fill(box);
            g2.setPaint(new Color(255,255,255,80));
            g2.draw(box);
            // Font and paint are set only after the box is done, so the text goes on top in the
            // label's own colour.
            g2.setFont(getFont());
            g2.setPaint(getPaint());
            TextUtilities.drawRotatedString(getText(), g2, anchorX, anchorY, 
                    getTextAnchor(), getRotationAngle(), getRotationAnchor());
        }
    }
    
    /**
     * A custom renderer that provides special paints for
     * tinting probesets differently (when one or more are
     * highlighted by the user)
     */
    private class HighlightRenderer extends LineAndShapeRenderer {

        /**
         * Creates a new highlight renderer.
         * @param showLines
         * @param showShapes
         */
        public HighlightRenderer(boolean showLines, boolean showShapes) {
            super(showLines, showShapes);
        }

        /**
         * Overriden for changing the colormap used for tinting, which auto-scales to the maximum number of highlights.
         * @param series
         * @return
         */
        @Override
        public synchronized Paint getSeriesPaint(int series) {
            // The colormap's upper bound is reset to the highlight count minus one on every call,
            // with the lower bound fixed at 0 by the constructor. Series indices 0 to N-1
            // therefore span the map: with 3 highlights the bound is 2, series 0 sits at the lower
            // end and series 2 at the upper.
            int N = cluster.getHighlights().size();
            colormap.setUpperBound(N-1);
            return colormap.getColor(series);
        }            
   }
    
    /**
     * Each constant serves as a dataset index and a renderer index in the plot, and as an index
     * into the renderer array. Under the FORWARD rendering order set in the constructor, higher
     * indices are drawn over lower ones.
     */
    private static int MAIN = 0;
    private static int HIGHLIGHT = 1;
    private static int CENTROID = 2;
    private static int MOUSEOVER = 3;
    private static int IMPORTED = 4;
    
    private CategoryPlot plot;
    private JFreeChart chart;
    private NumberAxis valueAxis;
    /**
     * The renderers are kept in index order from MAIN to IMPORTED, so renderer[X] is the one
     * installed at plot index X.
     */
    private LineAndShapeRenderer[] renderer;
    private CategoryAxis categoryAxis;
    private ClusterBean cluster;
    private boolean showNames;
    private boolean showLegend;
    private Analysis analysis;
    private Color selectedColor;
    private Color centroidColor;
    private Color highlightColor;
    private LegendTitle legend;
    /**
     * There is one label per population name, rebuilt on each hasResults change. The labels are on
     * the plot only while showNames is set.
     */
    private ArrayList<CategoryLabel> labels;
    /**
     * When true, the wrapped datasets' own values are plotted. When false, the population means of
     * the unprocessed data are plotted instead.
     */
    private boolean showTransformedValues = true;
    /**
     * Population means of the unprocessed data, indexed first by class and then by a probeset's
     * original index. The array is filled when results become available and is read by
     * TransformedDataset when transformed values are off.
     */
    private float[][] _originalData;

    private TransformedDataset datasetMain = new TransformedDataset();
    private TransformedDataset datasetHighlight = new TransformedDataset();
    private TransformedDataset datasetCentroid = new TransformedDataset();
    private TransformedDataset datasetMouseover = new TransformedDataset();
    private TransformedDataset datasetImported = new TransformedDataset();
    private BufferedImage _quickRedrawBuffer;
    private ActionBean actionCopy;
    private ActionBean actionSaveAs;
    private GradientColormap colormap;
    private JMenuItem menuItem_copy;
    private JMenuItem menuItem_merge;
    private JMenuItem menuItem_saveAs;
    private JMenuItem menuItem_split;
    private JPopupMenu popupMenu;
    private JPopupMenu.Separator separator;
    private BindingGroup bindingGroup;


    /**
     * Creates a new ZoomCluster. Sets up the base CategoryPlot,
     * renderers, tooltips, and mouse handling.
     */
    public ZoomCluster() {
        // The panel starts with no chart. The chart built below is attached by setChart once the
        // form components exist.
        super(null, false);
        plot = new CategoryPlot();
        chart = new JFreeChart(plot);
        valueAxis = new NumberAxis();
        categoryAxis = new CategoryAxis();
        renderer = new LineAndShapeRenderer[]{
            new LineAndShapeRenderer(true, true), // main
            new HighlightRenderer(true, true), // highlights
            new LineAndShapeRenderer(true, false), // centroids
            new LineAndShapeRenderer(true, true), // mouseover
            new LineAndShapeRenderer(true, false), // imported
        };
        labels = new ArrayList<CategoryLabel>();
        // initComponents creates the colormap, the actions and the popup menu, so it must run
        // before the lines below use them.
        initComponents();
        // JFreeChart creates a legend by default. It is kept here so its styling can be switched
        // between display and export.
        legend = chart.getLegend();
        chart.setTitle("");
        setChart(chart);
        // Seven fixed colours feed the highlight colormap. Its lower bound stays at 0 while
        // getSeriesPaint moves the upper bound.
        colormap.setColors(new Color[]{
            new Color(0xFFFF0000, true),
            new Color(0xFFFF8000, true),
            new Color(0xFFFFFF00, true),
            new Color(0xFF00FF00, true),
            new Color(0xFF00FFFF, true),
            new Color(0xFF0000FF, true),
            new Color(0xFFFF00FF, true)
        });
        colormap.setLowerBound(0);
        // Tooltips appear without any delay.
        setInitialDelay(0);
        setCentroidColor(Color.RED);
        setSelectedColor(new Color(0xFFFFB700));
        setHighlightColor(Color.GREEN);
        addChartMouseListener(new ChartListener());
        
        // Both actions are wired here, after initComponents has created them. Save-as names the
        // file after the cluster with a .png suffix and shows any IOException in an error dialog.
        actionCopy.setActionCode(new AbstractAction() { public void actionPerformed(ActionEvent e) { doCopy(); } });
        actionSaveAs.setActionCode(new AbstractAction() { public void actionPerformed(ActionEvent e) { 
            try {
                doSaveAs(cluster.getName()+".png");
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(ZoomCluster.this, ex, "Error", JOptionPane.ERROR_MESSAGE);
            }
        } });
        
        categoryAxis.setTickLabelFont(Cluster.DEFAULT_LABEL_FONT); 
        
        
        // Auto-population is off, so every main series uses the one base paint and shape.
        // prepareForDisplay and prepareForExport change only that base paint.
        renderer[MAIN].setAutoPopulateSeriesFillPaint(false);
        renderer[MAIN].setAutoPopulateSeriesPaint(false);
        renderer[MAIN].setAutoPopulateSeriesShape(false);
        renderer[MAIN].setBaseStroke(new BasicStroke(1.0f));
        // The shape is a flat 50 by 6 rectangle centred on each point. prepareForDisplay hides
        // base shapes on screen.
        renderer[MAIN].setBaseShape(new Rectangle2D.Double(-25, -3, 50, 6));
        renderer[MAIN].setBaseToolTipGenerator(this);

        renderer[IMPORTED].setAutoPopulateSeriesFillPaint(false);
        renderer[IMPORTED].setAutoPopulateSeriesPaint(false);
        renderer[IMPORTED].setAutoPopulateSeriesShape(false);
        renderer[IMPORTED].setBaseStroke(new BasicStroke(1.0f));
        renderer[IMPORTED].setBasePaint(Color.GREEN);
        // No entities are created for imported lines, so mouse clicks, hovers and tooltips never
        // react to them.
        renderer[IMPORTED].setBaseCreateEntities(false);

        // Highlights get a 3-pixel stroke and small circles. Each series takes its colour from the
        // overridden HighlightRenderer.getSeriesPaint.
        renderer[HIGHLIGHT].setAutoPopulateSeriesFillPaint(true);
        renderer[HIGHLIGHT].setAutoPopulateSeriesPaint(true);
        renderer[HIGHLIGHT].setAutoPopulateSeriesStroke(false);
        renderer[HIGHLIGHT].setAutoPopulateSeriesShape(false);
        renderer[HIGHLIGHT].setBaseStroke(new BasicStroke(3.0f));
        renderer[HIGHLIGHT].setBaseShape(new Ellipse2D.Double(-3, -3, 6, 6));
        
        // The mouse-over line has the thickest stroke (4 pixels), and its colours are set from the
        // highlight colour elsewhere.
        renderer[MOUSEOVER].setAutoPopulateSeriesFillPaint(false);
        renderer[MOUSEOVER].setAutoPopulateSeriesPaint(false);
        renderer[MOUSEOVER].setAutoPopulateSeriesStroke(false);
        renderer[MOUSEOVER].setAutoPopulateSeriesShape(false);
        renderer[MOUSEOVER].setBaseStroke(new BasicStroke(4.0f));
        renderer[MOUSEOVER].setBaseShape(new Ellipse2D.Double(-3, -3, 6, 6));
        renderer[MOUSEOVER].setBaseToolTipGenerator(this);

        // The centroid uses a 3-pixel line without markers, coloured from centroidColor in
        // prepareForDisplay and black for export.
        renderer[CENTROID].setAutoPopulateSeriesFillPaint(false);
        renderer[CENTROID].setAutoPopulateSeriesPaint(false);
        renderer[CENTROID].setAutoPopulateSeriesStroke(false);
        renderer[CENTROID].setAutoPopulateSeriesShape(false);
        renderer[CENTROID].setBaseStroke(new BasicStroke(3.0f));
        renderer[CENTROID].setBaseShape(new Ellipse2D.Double(-3, -3, 6, 6));
        renderer[CENTROID].setBaseToolTipGenerator(this);

        chart.setTitle("");

        chart.setBorderPaint(Color.LIGHT_GRAY);

        // The legend starts hidden because showLegend defaults to false.
        legend.setVisible(showLegend);
        legend.setPadding(2, 2, 2, 2);
        legend.setItemLabelPadding(new RectangleInsets(UnitType.ABSOLUTE, 0, 4, 1, 4));
        // The legend lists only the highlight series.
        legend.setSources(new LineAndShapeRenderer[]{ renderer[HIGHLIGHT] });
        legend.setItemFont(new Font("Segoe UI", Font.PLAIN, 10));
        legend.setVerticalAlignment(VerticalAlignment.TOP);
        legend.setHorizontalAlignment(HorizontalAlignment.CENTER);
        legend.setLegendItemGraphicAnchor(RectangleAnchor.CENTER);
        legend.setLegendItemGraphicLocation(RectangleAnchor.CENTER);
        // On screen the legend has a 70 % opaque black backing with white text; prepareForExport
        // swaps this for white with black text.
        legend.setBackgroundPaint(new Color(0.0f, 0.0f, 0.0f, 0.7f));
        legend.setItemPaint(Color.WHITE);
        
        plot.setOutlinePaint(Color.DARK_GRAY);
        // A transparent plot background lets the non-opaque panel show through.
        plot.setBackgroundAlpha(0.0f);

        plot.setRenderer(MAIN, renderer[MAIN]);
        plot.setRenderer(HIGHLIGHT, renderer[HIGHLIGHT]);
        plot.setRenderer(CENTROID, renderer[CENTROID]);
        plot.setRenderer(MOUSEOVER, renderer[MOUSEOVER]);
        plot.setRenderer(IMPORTED, renderer[IMPORTED]);

        // FORWARD draws dataset 0 first, so each later index paints over the earlier ones and
        // imported lines end up on top.
        plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
        // Within a dataset rows are drawn from last to first, so row 0 ends up on top.
        plot.setRowRenderingOrder(SortOrder.DESCENDING);
        plot.setRangeGridlinesVisible(false);
        plot.setDomainGridlinesVisible(true);

        plot.setDomainAxis(categoryAxis);
        plot.setRangeAxis(valueAxis);
        // With no insets and no axis offset, the data area fills the panel. The value axis is
        // hidden as well.
        plot.setInsets(RectangleInsets.ZERO_INSETS);
        plot.setAxisOffset(new RectangleInsets(UnitType.ABSOLUTE,0,0,0,0));
        valueAxis.setVisible(false);
    }
    
    /**
     * Gets the assigned analysis.
     * @return 
     */
    public Analysis getAnalysis() {
        return analysis;
    }

    /**
     * Gets the assigned cluster.
     * @return 
     */
    public ClusterBean getCluster() {
        return cluster;
    }

    /**
     * Gets a value indicating whether to show gene-set names.
     * @return 
     */
    public boolean isShowNames() {
        return showNames;
    }
    
    /**
     * Gets a value representing whether to show the legend.
     * The legend is composed only of highlighted series.
     * @return the showLegend
     */
    public boolean getShowLegend() {
        return showLegend;
    }

    /**
     * Gets the color used by the centroid series.
     * @return 
     */
    public Color getCentroidColor() {
        return centroidColor;
    }

    /**
     * Gets the color used for the selected clusters.
     * @return 
     */
    public Color getSelectedColor() {
        return selectedColor;
    }

    /**
     * Gets the color used for the highlights and mouse-overs.
     * @return 
     */
    public Color getHighlightColor() {
        return highlightColor;
    }

    /**
     * Gets an action that copies this panel as an image to the clipboard.
     * @return the actionCopy
     */
    public ActionBean getActionCopy() {
        return actionCopy;
    }

    /**
     * Gets an action that saves this plot as an image.
     * @return the actionSaveAs
     */
    public ActionBean getActionSaveAs() {
        return actionSaveAs;
    }

    /**
     * Gets a value indicating if transformed values are to be shown (default: true)
     * @return 
     */
    public boolean getShowTransformedValues() {
        return showTransformedValues;
    }

    /**
     * Sets a value indicating if transformed values are to be shown (default: true)
     * @param value
     */
    public void setShowTransformedValues(boolean value) {
        boolean old = showTransformedValues;
        showTransformedValues = value;
        // The fixed range depends on which values are shown, so it is recomputed before the
        // repaint.
        updateRange();
        repaint();
        firePropertyChange("showTransformedValues", old, value);
    }

    /**
     * Sets a value representing whether to show the legend.
     * @param value the showLegend to set
     */
    public void setShowLegend(boolean value) {
        boolean old = showLegend;
        showLegend = value;
        // The flag is applied to the legend at once. prepareForDisplay also reapplies it, while
        // export ignores it.
        legend.setVisible(showLegend);
        _quickRedrawBuffer = null;
        firePropertyChange("showLegend", old, value);
    }
    
    /**
     * Assigns a new {@link Analysis} object to this {@link ZoomCluster}.
     * This must be called before anything else is performed.
     * @param a the analysis to set
     */
    public void setAnalysis(Analysis a) {
        Analysis old = analysis;
        analysis = a;
        // Listener registration moves from the old analysis to the new one, so only the current
        // analysis drives updates.
        if (old != null) {
            old.removePropertyChangeListener(this);
        }
        if (analysis != null) {
            analysis.addPropertyChangeListener(this);
        }
        // The new analysis must be non-null here, because initializePlotElements reads its
        // population names and updateRange reads its axis settings.
        initializePlotElements();
        
        prepareForDisplay();
        firePropertyChange("analysis", old, analysis);
    }

    /**
     * Sets the color to use for the centroid series.
     * @param color 
     */
    public void setCentroidColor(Color color) {
        Color old = centroidColor;
        // Only the stored colour changes. Renderers pick it up in prepareForDisplay.
        centroidColor = color;
        firePropertyChange("centroidColor", old, color);
    }

    /**
     * Sets the color used for the selected clusters.
     * @param color 
     */
    public void setSelectedColor(Color color) {
        Color old = selectedColor;
        selectedColor = color;
        firePropertyChange("selectedColor", old, color);
    }
    
    /**
     * Sets the color to be used for highlighting gene-sets
     * and mouse-overs.
     * @param color 
     */
    public void setHighlightColor(Color color) {
        Color old = highlightColor;
        // Only the stored colour changes. Renderers pick it up in prepareForDisplay, and
        // chartMouseMoved also reapplies it on each hover.
        highlightColor = color;
        firePropertyChange("highlightColor", old, color);
    }

    /**
     * Assigns a {@link ClusterBean} and initiates change listeners.
     * @param c the cluster to set.
     */
    public void setCluster(ClusterBean c) {
        ClusterBean old = cluster;
        cluster = c;
        // The old value is passed as null, so the event fires on every call, even for the same
        // cluster. This lets the bindings on the copy and save-as actions re-evaluate their
        // enabled state.
        firePropertyChange("cluster", null, cluster);
        // The property listener moves from the previous ClusterBean to the new one.
        if (old != null) {
            old.removePropertyChangeListener(this);
        }
        if (cluster != null) {
            cluster.addPropertyChangeListener(this);
        }
    }

    /**
     * Sets a value indicating whether to show gene-set names as labels on the chart area.
     * @param show 
     */
    public void setShowNames(boolean show) {
        boolean old = showNames;
        showNames = show;
        // Each label's value is set to the current axis midpoint. With bounds -2 and 6 this gives
        // 6 - 8/2 = 2, so the vertical names sit centred in the data area.
        if (showNames) {
            for (CategoryLabel label : labels) {
                double max = valueAxis.getUpperBound();
                double min = valueAxis.getLowerBound();
                label.setValue(max - (max - min) / 2);
                plot.addAnnotation(label);
            }
        } else {
            for (CategoryLabel label : labels) {
                plot.removeAnnotation(label);
            }
        }
        firePropertyChange("showNames", old, showNames);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // A null new value is ignored. Otherwise series 0 of the centroid renderer is shown or
        // hidden to match.
        if ("showCentroids".equals(evt.getPropertyName()) && evt.getNewValue() != null) {
            renderer[CENTROID].setSeriesVisible(0, (Boolean) evt.getNewValue());
        } else if ("highlights".equals(evt.getPropertyName())) {
            // The legend stays on only while 12 or fewer probesets are highlighted. Once it is
            // switched off this way, it stays off when highlights drop, because the current flag
            // is part of the condition.
            setShowLegend(getShowLegend() && cluster.getHighlights().size() <= 12);
        } else if ("axisRange".equals(evt.getPropertyName())) {
            updateRange();
        } else if ("cluster".equals(evt.getPropertyName()) && cluster != null && !analysis.getPopulationNames().isEmpty()) {
            initializePlotElements();
            prepareForDisplay();
            chart.fireChartChanged();
        } else if ("hasResults".equals(evt.getPropertyName())) {
            // The identity comparison with Boolean.TRUE matches values boxed by autoboxing or
            // Boolean.valueOf.
            if (Boolean.TRUE == evt.getNewValue()) {
                // One row of population means is stored per class, taken by position from the
                // population name list. This assumes that list is at least as long as the class
                // count.
                _originalData = new float[analysis.getNumClasses()][];
                for (int i = 0; i < _originalData.length; i++) {
                    _originalData[i] = analysis.getGct().getPopulationMean(analysis.getPopulationNames().get(i));
                }
            } else {
                // When the results go away, the population names are taken off the plot.
                setShowNames(false);
            }
            // In either case the labels are rebuilt for the current population names. The new
            // labels are not on the plot until setShowNames(true) adds them.
            labels.clear();
            for (String name : analysis.getPopulationNames()) {
                CategoryLabel label = new CategoryLabel(name);
                labels.add(label);
            }
        }
    }

    /**
     * Creates a tooltip when the mouse is over an element in the chart.
     * @param dataset the dataset.
     * @param row the row index.
     * @param column the column index.
     *
     * @return The tooltip text.
     */
    public String generateToolTip(CategoryDataset dataset, int row, int column) {
        // The text names the population of the hovered column and the first mouse-over probeset.
        // The row index is not used, so the gene shown is whatever chartMouseMoved stored last.
        if (cluster.getCluster() != null && !cluster.getMouseOverList().isEmpty()) {
            String population = analysis.getPopulationNames().get(column);
            String gene = cluster.getMouseOverList().get(0).getDescription();
            return "<html><center><b>" + population + "<br>" + gene + "</b></center></html>";
        }
        // An empty string is returned when there is no cluster or no hovered probeset.
        return "";
    }

    /**
     * Sets the value range used for the plot, based on transformed
     * values, original values, and "relative" axis range.
     */
    public final void updateRange() {
        // The labels are removed and re-added around the range change, so their value is
        // recomputed as the new midpoint.
        boolean wasShowingNames = showNames;
        // The RELATIVE setting lets the axis fit the data. Any other setting fixes the range from
        // analysis-wide bounds.
        boolean isAuto = analysis.getAxisRange() == AxisRange.RELATIVE;
        setShowNames(false);
        _quickRedrawBuffer = null;
        
        valueAxis.setAutoRange(isAuto);
        // The auto range fits the data without forcing zero into view.
        valueAxis.setAutoRangeIncludesZero(false);
        
        // Before any results the range is empty, which the axis refuses.
        if (!isAuto && analysis.getHasResults()) {
            if (showTransformedValues) {
                valueAxis.setRange(analysis.getMin(), analysis.getMax());
            } else {
                // Raw bounds go through ln(x) divided by Analysis.LOG2 when the analysis
                // log-transforms. This is the same conversion TransformedDataset.getValue applies
                // to raw points, so the axis and the data agree.
                valueAxis.setRange(
                    analysis.isLogTransform()
                        ? Math.log(analysis.getGct().getMin()) / Analysis.LOG2
                        : analysis.getGct().getMin(),
                    analysis.isLogTransform()
                        ? Math.log(analysis.getGct().getMax()) / Analysis.LOG2
                        : analysis.getGct().getMax());

            }
        }
        setShowNames(wasShowingNames);
    }
    
    /**
     * Prepares this plot for export as an image, including the title,
     * legend, category labels and border.
     * @return the size of the exported image.
     */
    public Dimension prepareForExport() {
        // Export styling changes chart, plot, renderer and legend state in place.
        // prepareForDisplay switches most of it back, so call it after the image has been
        // rendered.
        plot.setOutlineVisible(true);
        plot.setOutlinePaint(Color.GRAY);
        plot.setAxisOffset(new RectangleInsets(UnitType.ABSOLUTE,0,0,0,4));
        
        chart.setBackgroundPaint(Color.WHITE);
        chart.setTitle(cluster.getDisplayName());
        chart.getTitle().setMargin(4, 0, 4, 0);
        chart.getTitle().setVisible(true);
        
        // Members are drawn black, or light grey when highlights exist so the coloured highlight
        // lines stand out.
        renderer[MAIN].setBaseFillPaint(cluster.getHighlights().isEmpty() ? Color.BLACK : Color.LIGHT_GRAY);
        renderer[MAIN].setBasePaint(cluster.getHighlights().isEmpty() ? Color.BLACK : Color.LIGHT_GRAY);
        
        renderer[CENTROID].setBaseFillPaint(Color.BLACK);
        renderer[CENTROID].setBasePaint(Color.BLACK);
        
        legend.setItemFont(new Font("Segoe UI", Font.PLAIN, 11));
        legend.setMargin(-1, 4, 0, 6);
        legend.setBackgroundPaint(Color.WHITE);
        legend.setItemPaint(Color.BLACK);
        legend.setPosition(RectangleEdge.LEFT);
        // The export legend appears only when something is highlighted, whatever showLegend says.
        legend.setVisible(!cluster.getHighlights().isEmpty());
        categoryAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
        categoryAxis.setVisible(true);
        setShowNames(false);
        // The plot area is 500 pixels wide and its height comes from the analysis aspect ratio; a
        // ratio of 0.6 gives 300.
        int W = 500;
        int H = (int) (W * analysis.getAspectRatio());
        BufferedImage image = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = image.createGraphics();
        // The space that the 45-degree category labels need at the bottom is measured against that
        // plot area on a scratch image.
        AxisSpace axisSpace = categoryAxis.reserveSpace(g2, plot, new Rectangle2D.Double(0, 0, W, (int) (W * analysis.getAspectRatio())), RectangleEdge.BOTTOM, null);
        int legendWidth = (int) legend.arrange(g2).width;
        int top = (int) chart.getTitle().arrange(g2).height;
        int bottom = (int) axisSpace.getBottom() + 4;
        // The left margin is the wider of the legend width and the bottom label space.
        int left = Math.max(legendWidth,bottom);
        int right = 4;
        // Worked example: with a legend width of 80 and an axis space of 60, bottom is 64 and left
        // is 80. The total width is 500 + 80 + 4 + 4 = 588, and the height is 300 + title + 64 +
        // 4.
        int width = W + left + right + 4;
        int height = H + top + bottom + 4;
        // The left padding is left - legendWidth + 4, so the legend and the padding together fill
        // the left margin. With the numbers above the padding is 4.
        chart.setPadding(new RectangleInsets(UnitType.ABSOLUTE,0,left - legendWidth + 4, 4, 4));
        return new Dimension(width, height);
    }
    
    /**
     * Turns this plot into an unframed plot for on-screen display.
     * @return the current size of this panel.
     */
    public Dimension prepareForDisplay() {
        // Main lines are drawn white without markers on screen.
        renderer[MAIN].setBasePaint(Color.WHITE);
        renderer[MAIN].setBaseShapesVisible(false);
        
        renderer[CENTROID].setBaseFillPaint(getCentroidColor());
        renderer[CENTROID].setBasePaint(getCentroidColor());
        
        renderer[MOUSEOVER].setBaseFillPaint(getHighlightColor());
        renderer[MOUSEOVER].setBasePaint(getHighlightColor());
        
        legend.setItemFont(new Font("Segoe UI", Font.PLAIN, 10));
        legend.setMargin(0, 0, 0, 0);
        legend.setPosition(RectangleEdge.BOTTOM);
        legend.setBackgroundPaint(new Color(0.0f, 0.0f, 0.0f, 0.7f));
        legend.setItemPaint(Color.WHITE);
        legend.setVisible(showLegend);
        
        // The export padding, background, title, category axis and outline are all removed again.
        chart.setPadding(RectangleInsets.ZERO_INSETS);
        chart.setBackgroundPaint(null);
        chart.setTitle((String)null);
        categoryAxis.setVisible(false);
        plot.setAxisOffset(new RectangleInsets(UnitType.ABSOLUTE,0,0,0,0));
        plot.setOutlineVisible(false);
        
        // Each wrapper is re-pointed at the cluster's current dataset and handed to the plot. With
        // no cluster, all five slots are cleared.
        plot.setDataset(MAIN, cluster == null ? null : datasetMain.setDataset(cluster.getDatasetMain()));
        plot.setDataset(HIGHLIGHT, cluster == null ? null : datasetHighlight.setDataset(cluster.getDatasetHighlights()));
        plot.setDataset(CENTROID, cluster == null ? null : datasetCentroid.setDataset(cluster.getDatasetCentroid()));
        plot.setDataset(MOUSEOVER, cluster == null ? null : datasetMouseover.setDataset(cluster.getDatasetMouseOver()));
        plot.setDataset(IMPORTED, cluster == null ? null : datasetImported.setDataset(cluster.getDatasetImported()));
        
        // The range comes last, after the datasets and analysis settings are in place.
        updateRange();
        return getSize();
    }

    /**
     * Provides a way to query the values for a dataset after applying the specified transforms.
     */
    public class TransformedDataset implements CategoryDataset, DatasetChangeListener {

        /**
         * Listeners of this wrapper, such as the plot, are kept apart from the wrapped dataset's
         * own listeners.
         */
        private EventListenerList listeners = new EventListenerList();
        private CategoryDataset dataset;

        /**
         * Switching the wrapped dataset moves this wrapper's subscription and fires a change so
         * the plot reads the data again. It returns this wrapper so the call can be passed
         * straight to plot.setDataset.
         */
        public TransformedDataset setDataset(CategoryDataset value) {
            CategoryDataset old = dataset;
            if (old != null) {
                old.removeChangeListener(this);
            }
            dataset = value;
            if (dataset != null) {
                dataset.addChangeListener(this);
            }
            fireDatasetChanged();
            return this;
        }

        /**
         * Every structural query reads the wrapped dataset, which must be set.
         */
        public Comparable getRowKey(int row) {
            return dataset.getRowKey(row);
        }

        public int getRowIndex(Comparable key) {
            return dataset.getRowIndex(key);
        }

        public List getRowKeys() {
            return dataset.getRowKeys();
        }

        public Comparable getColumnKey(int column) {
            return dataset.getColumnKey(column);
        }

        public int getColumnIndex(Comparable key) {
            return dataset.getColumnIndex(key);
        }

        public List getColumnKeys() {
            return dataset.getColumnKeys();
        }

        /**
         * The group is taken from the wrapped dataset, and setGroup below ignores its argument.
         */
        public DatasetGroup getGroup() {
            return dataset.getGroup();
        }

        public void setGroup(DatasetGroup group) {
             
        }

        public int getRowCount() {
            return dataset.getRowCount();
        }

        public int getColumnCount() {
            return dataset.getColumnCount();
        }

        public void addChangeListener(DatasetChangeListener listener) {
            listeners.add(DatasetChangeListener.class, listener);
        }

        public void removeChangeListener(DatasetChangeListener listener) {
            listeners.remove(DatasetChangeListener.class, listener);
        }

        /**
         * The key-based lookup always returns the wrapped value. Only the index-based overload
         * below honours showTransformedValues.
         */
        public Number getValue(Comparable row, Comparable col) {
            return dataset.getValue(row, col);
        }

        public Number getValue(int row, int col) {
            // In transformed mode the wrapped dataset's value is returned unchanged.
            if (showTransformedValues) {
                return dataset.getValue(row, col);
            }
            
            // Centroid datasets have no raw counterpart, so their points come back null and the
            // centroid line is not drawn in raw mode.
            if(dataset instanceof Centroid){
                return null;
            } else {
                // Other datasets are treated as ClusterDatasets. The row's probeset leads through
                // its original index to its population mean for column col, and that mean is
                // log-scaled the same way updateRange scales the axis.
                ClusterDataset clusterDataset = (ClusterDataset)dataset;
                return analysis.isLogTransform()
                    ? Math.log(_originalData[col][clusterDataset.getProbesets().get(row).getOriginalIndex()])
                    /Analysis.LOG2
                    : _originalData[col][clusterDataset.getProbesets().get(row).getOriginalIndex()];
            }
        }

        /**
         * A change in the wrapped dataset is passed on as a change of this wrapper.
         */
        public void datasetChanged(DatasetChangeEvent event) {
            fireDatasetChanged();
        }

        public void fireDatasetChanged() {
            // Each listener receives a new event with this wrapper as source, so the plot sees its
            // own dataset as changed.
            DatasetChangeListener[] listener = listeners.getListeners(DatasetChangeListener.class);
            for (int i = 0; i < listener.length; i++) {
                listener[i].datasetChanged(new DatasetChangeEvent(this, this));
            }
        }

    }
    
    /**
     * Sets the centroid visibility and the category axis margins
     * based on the number of populations.
     */
    private void initializePlotElements() {
        // Centroid visibility follows the cluster's own setting whenever a real cluster is
        // present.
        if (cluster != null && cluster.getCluster() != null) {
            renderer[CENTROID].setSeriesVisible(0, cluster.getCluster().isShowCentroids());
        }
        int N = analysis.getPopulationNames().size();
        double pixelsAsRatio = 10d / getWidth();
        // Negative margins of -1/(2N-2) make each category N/(N-1) times wider, which places the
        // first and last category middles on the data-area edges. The 10/width term then pulls
        // them inward by about 10·(1-1/N) pixels: 8 pixels for N = 5.
        categoryAxis.setLowerMargin(-1d / (2 * N - 2) + pixelsAsRatio);
        categoryAxis.setUpperMargin(-1d / (2 * N - 2) + pixelsAsRatio);
        // With no gap between categories, the margin arithmetic above holds exactly.
        categoryAxis.setCategoryMargin(0);

    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        popupMenu = new javax.swing.JPopupMenu();
        // The enabled state is computed on each query rather than stored. Splitting needs an
        // analysis, a ClusterBean wrapping a real cluster, no merge-target selection in progress
        // and more than one probeset.
        menuItem_split = new javax.swing.JMenuItem(){
            @Override
            public boolean isEnabled(){
                return analysis!=null && cluster!=null && cluster.getCluster()!=null ? !analysis.getSelectingTarget() && cluster.getProbesets().size()>1 : false;
            }
        };
        // Merging has the same conditions except the probeset count.
        menuItem_merge = new javax.swing.JMenuItem(){
            @Override
            public boolean isEnabled(){
                return analysis!=null && cluster!=null && cluster.getCluster()!=null ? !analysis.getSelectingTarget() : false;
            }
        };
        separator = new javax.swing.JPopupMenu.Separator();
        menuItem_copy = new javax.swing.JMenuItem();
        menuItem_saveAs = new javax.swing.JMenuItem();
        actionCopy = new ActionBean();
        actionSaveAs = new ActionBean();
        colormap = new org.draroza.expresscluster.swing.GradientColormap();

        menuItem_split.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/sql-join-outer-exclude.png"))); // NOI18N
        menuItem_split.setText("Split this cluster");
        menuItem_split.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItem_splitActionPerformed(evt);
            }
        });
        popupMenu.add(menuItem_split);

        menuItem_merge.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/sql-join-inner.png"))); // NOI18N
        menuItem_merge.setText("Merge this cluster with...");
        menuItem_merge.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItem_mergeActionPerformed(evt);
            }
        });
        popupMenu.add(menuItem_merge);
        popupMenu.add(separator);

        menuItem_copy.setAction(actionCopy);
        menuItem_copy.setText("Copy plot to clipboard");
        popupMenu.add(menuItem_copy);

        menuItem_saveAs.setAction(actionSaveAs);
        menuItem_saveAs.setText("Save plot as...");
        popupMenu.add(menuItem_saveAs);

        actionCopy.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/editcopy (2).png"))); // NOI18N

        // The copy and save-as actions are enabled exactly when the assigned ClusterBean wraps a
        // cluster. The expression re-evaluates when this panel's cluster property changes.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${cluster.cluster!=null}"), actionCopy, org.jdesktop.beansbinding.BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);

        actionSaveAs.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbox/icons/filesaveas.png"))); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${cluster.cluster!=null}"), actionSaveAs, org.jdesktop.beansbinding.BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);

        colormap.setColorScale(GradientColormap.ColorScale.RAINBOW);
        colormap.setGradient(new java.awt.LinearGradientPaint(new java.awt.Point(0, 0), new java.awt.Point(1, 1), new float[] {0.0F, 0.14285715F, 0.2857143F, 0.42857146F, 0.5714286F, 0.71428573F, 0.8571429F, 1.0F}, new java.awt.Color[] {new java.awt.Color(-8355712), new java.awt.Color(-65281), new java.awt.Color(-16776961), new java.awt.Color(-16711681), new java.awt.Color(-16711936), new java.awt.Color(-256), new java.awt.Color(-32768), new java.awt.Color(-65536)}));
        colormap.setLayout(null);

        setPopupMenu(popupMenu);
        // The panel is not opaque, which together with the transparent plot background lets the
        // parent show through.
        setOpaque(false);
        setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        // Leaving the panel clears the hover line.
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseExited(java.awt.event.MouseEvent evt) {
                formMouseExited(evt);
            }
        });
        setLayout(new EbbNFlowLayout());

        // The bindings take effect only once the group is bound.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents

    private void formMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseExited
        if (cluster == null) {
            return;
        }
        // The hover is cleared and its dataset fired, so no mouse-over line stays drawn after the
        // pointer leaves.
        cluster.getMouseOverList().clear();
        cluster.getDatasetMouseOver().fireDatasetChanged();
    }//GEN-LAST:event_formMouseExited

    private void menuItem_splitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItem_splitActionPerformed
        // The enabled check is repeated because the item computes its state on each query, and the
        // state may have changed since the menu opened.
        if (!menuItem_split.isEnabled()) return;
        JLabel label = new JLabel("<html>Split the following cluster: <b><font color='#1c34fe'>" + cluster.getName() + "</font></b>?</html>");
        // OK_OPTION and YES_OPTION share the value 0, so pressing OK confirms the split.
        if (JOptionPane.showConfirmDialog(this, label, "Confirm split", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.YES_OPTION) {
            analysis.splitCurrentCluster();
        }
    }//GEN-LAST:event_menuItem_splitActionPerformed

    private void menuItem_mergeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItem_mergeActionPerformed
        if (!menuItem_merge.isEnabled()) return;
        // Merging starts by putting the analysis into target-selection mode. While that mode
        // lasts, both split and merge report themselves disabled.
        analysis.setSelectingTarget(true);
    }//GEN-LAST:event_menuItem_mergeActionPerformed
}
