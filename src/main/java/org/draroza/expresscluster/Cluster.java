/*
 * Shows one cluster of probesets as a small Swing chart panel and keeps the statistics used to
 * sort clusters. A JFreeChart category plot draws three datasets, member lines, highlighted lines
 * and the centroid, through the MAIN, HIGHLIGHT and CENTROID slots in that order, so later slots
 * paint on top. The rendered chart is cached in _quickRedrawBuffer, and every setter that changes
 * the picture nulls that cache so paintComponent renders it again. Mean correlation and
 * correlations to other clusters are computed lazily and cached until importCluster merges another
 * cluster in. prepareForExport and prepareForDisplay switch the shared chart between a titled
 * export layout and the compact on-screen layout.
 */
package org.draroza.expresscluster;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;

import org.draroza.expresscluster.enums.AxisRange;
import org.draroza.expresscluster.enums.ClusterSortKey;
import org.draroza.expresscluster.enums.DistanceMetric;
import org.draroza.expresscluster.swing.ChartTitle;
import org.draroza.expresscluster.swing.PainterChartPanel;
import org.draroza.expresscluster.swing.plaf.GlowLabelUI;
import org.draroza.expresscluster.swing.plaf.ShadowLabelUI;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.observablecollections.ObservableList;
import org.jdesktop.observablecollections.ObservableListListener;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisSpace;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;
import org.jfree.util.UnitType;

import toolbox.objects.GlyphObject;
import toolbox.swing.GlyphLabel;
import toolbox.swing.Label;

public class Cluster extends PainterChartPanel implements Comparable, ObservableListListener {
    public static final Font DEFAULT_LABEL_FONT = new Font("Calibri", Font.PLAIN, 12);
    
    /**
     * Each of these three indices serves as both a renderer array slot and a plot dataset/renderer
     * index; with FORWARD rendering order, index 0 paints first, so highlights and then the
     * centroid paint over the member lines.
     */
    private static int MAIN = 0;
    private static int HIGHLIGHT = 1;
    private static int CENTROID = 2;
    /**
     * Shared counter that hands each new panel the next clusterID, so NATURAL sorting follows
     * creation order.
     */
    private static long UID = 0;
    public static boolean SELECT_MULTIPLE = false;
    
    private Long clusterID;
    
    protected Analysis analysis;
    
    private boolean selected;
    private boolean showCentroids;
    private boolean showName;
    private boolean modified;
    
    private CategoryPlot plot;
    private JFreeChart chart;
    private NumberAxis valueAxis;
    private LineAndShapeRenderer[] renderer;
    private CategoryAxis categoryAxis;
    
    protected Centroid datasetCentroid;
    protected ClusterDataset datasetMain;
    protected ClusterDataset datasetHighlights;
    
    protected List<Probeset> probesetList;
    protected List<Probeset> highlightList;

    
    /**
     * Cache of computeCorrelationTo results keyed by the other cluster; each cluster keeps its own
     * entries, and importCluster clears the entries that refer to the merged cluster.
     */
    private HashMap<Cluster, Float> correlationTo;
    
  
    /**
     * Null means not yet computed; getMeanCorrelation fills it and importCluster resets it.
     */
    private Float meanCorrelation;

    private String displayName;
    private boolean hasSearchHit;

    private Color _centroidColor = new Color(126, 134, 187);

    /**
     * Image of the chart at the panel's last painted size; null forces a full chart render on the
     * next paint.
     */
    private BufferedImage _quickRedrawBuffer;
    
    /**
     * initComponents must run before setShowName and the modifiedIcon call, because it creates
     * nameLabel and modifiedIcon. With a null centroid, the plot is never given datasets or
     * renderers, and the name, centroid and range settings keep their defaults.
     */
    public Cluster(Analysis analysis, String name, float[] centroid) {
        super(null, false);
        super.setName(name);
        
        clusterID = UID++;
        
        this.analysis = analysis;
        
        plot = new CategoryPlot();
        chart = new JFreeChart(plot);
        
        valueAxis = new NumberAxis();
        
        categoryAxis = new CategoryAxis();
        
        renderer = new LineAndShapeRenderer[] {
            new LineAndShapeRenderer(true, false), 
            new LineAndShapeRenderer(true, true), 
            new LineAndShapeRenderer(true, false)
        };
        
        probesetList = new ArrayList<Probeset>();
        highlightList = ObservableCollections.observableList(new ArrayList<Probeset>());
        
        datasetCentroid = new Centroid(this, centroid);
        datasetMain = new ClusterDataset(this, ClusterDataset.ListType.PRIMARY);
        datasetHighlights = new ClusterDataset(this, ClusterDataset.ListType.HIGHLIGHTS);
        
        correlationTo = new HashMap<Cluster, Float>();
        
        categoryAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);        
        categoryAxis.setTickLabelFont(DEFAULT_LABEL_FONT);
        chart.setRenderingHints(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON));
        
        initComponents();
        modifiedIcon.setVisible(false);
        
        if(centroid != null) {
            setShowName(analysis.isShowNames());
            setShowCentroids(analysis.isShowCentroids());               

            updateRange();
            initializePlotElements();
        }
    }

    /**
     * Reconfigures the live chart for a 500-pixel-wide image with a title, axis labels and an
     * outline, and returns the full size needed. Example: aspect ratio 0.6 gives H=300; with a
     * 20-pixel title and a 60-pixel label band, bottom and left become 64, so the result is 572 by
     * 388. prepareForDisplay undoes these settings.
     */
    public Dimension prepareForExport() {
        plot.setOutlineVisible(true);
        plot.setOutlinePaint(Color.GRAY);
        plot.setAxisOffset(new RectangleInsets(UnitType.ABSOLUTE, 0, 0, 0, 4));
        chart.setBackgroundPaint(Color.WHITE);
        chart.setTitle(getDisplayName());
        chart.getTitle().setMargin(4 ,0, 4, 0);
        chart.getTitle().setVisible(true);
        chart.setBorderVisible(false);
        chart.setBorderPaint(Color.LIGHT_GRAY);
        // While highlights exist, the member lines turn light grey so the highlighted ones stand
        // out.
        renderer[MAIN].setBaseFillPaint(getHighlights().isEmpty() ? Color.BLACK : Color.LIGHT_GRAY);
        renderer[MAIN].setBasePaint(getHighlights().isEmpty() ? Color.BLACK : Color.LIGHT_GRAY);

        renderer[CENTROID].setBaseFillPaint(Color.BLACK);
        renderer[CENTROID].setBasePaint(Color.BLACK);
                
        // Added back onto each end margin so the first and last points sit a little inside the
        // outline instead of exactly on it.
        double pixelsAsRatio = 0.02207505518763797;
        int N = analysis.getPopulationNames().size();
        // With category margin 0, a margin of -1/(2N-2) moves the first and last category centres
        // onto the plot edges. Example N=5: margins of -0.125 give each category 0.25 of the
        // width, so the first centre falls at -0.125+0.125=0.
        categoryAxis.setLowerMargin(-1d / (2 * N - 2) + pixelsAsRatio);
        categoryAxis.setUpperMargin(-1d / (2 * N - 2) + pixelsAsRatio);
        categoryAxis.setCategoryMargin(0);
        categoryAxis.setVisible(true);
        int W = 500;
        int H = (int)(W * analysis.getAspectRatio());
        
        BufferedImage image = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = image.createGraphics();
        // Measures the height of the band the rotated tick labels need at the bottom of a plot of
        // the export size.
        AxisSpace axisSpace = categoryAxis.reserveSpace(g2, plot, new Rectangle2D.Double(0, 0, W, (int)(W * analysis.getAspectRatio())), RectangleEdge.BOTTOM, null);

        int legendWidth = 0;
        int top = (int)chart.getTitle().arrange(g2).getHeight();
        int bottom = (int)axisSpace.getBottom() + 4;
        // legendWidth is 0, so the left padding equals the bottom label band.
        int left = Math.max(legendWidth, bottom);
        int right = 4;
        
        int width = W + left + right + 4;
        int height = H + top + bottom + 4;
        
        // Insets are top, left, bottom, right: the title supplies the top space and the left
        // padding mirrors the label band.
        chart.setPadding(new RectangleInsets(UnitType.ABSOLUTE, 0, left - legendWidth + 4, 4, 4));
        return new Dimension(width, height);
    }

    /**
     * Restores the compact on-screen look: no title, no outline, hidden category axis, and end
     * margins without the export offset; returns the panel's current size rather than a computed
     * one.
     */
    public Dimension prepareForDisplay() {
        plot.setOutlineVisible(false);
        plot.setOutlinePaint(Color.DARK_GRAY);
        plot.setAxisOffset(new RectangleInsets(UnitType.ABSOLUTE, 0, 4, 0, 4));    
        chart.setBackgroundPaint(null);
        chart.setPadding(RectangleInsets.ZERO_INSETS);
        chart.setTitle((String)null);
        chart.setBorderVisible(true);
        chart.setBorderPaint(Color.LIGHT_GRAY);
        renderer[MAIN].setBasePaint(Color.BLACK);
        renderer[MAIN].setBaseShapesVisible(false);
        renderer[CENTROID].setBaseFillPaint(_centroidColor);
        renderer[CENTROID].setBasePaint(_centroidColor);
        
        int N = analysis.getPopulationNames().size();
        categoryAxis.setLowerMargin(-1d / (2 * N - 2));
        categoryAxis.setUpperMargin(-1d / (2 * N - 2));
        categoryAxis.setVisible(false);

        // Also clears the redraw buffer, so the next paint shows the restored settings.
        updateRange();
        return getSize();
    }

    
    
    /**
     * The four list-listener callbacks do nothing, so list events delivered here leave the chart
     * and caches unchanged.
     */
    @Override
    public void listElementsAdded(ObservableList list, int index, int length) {
    }

    @Override
    public void listElementsRemoved(ObservableList list, int index, List oldElements) {
    }

    @Override
    public void listElementReplaced(ObservableList list, int index, Object oldElement) {
    }

    @Override
    public void listElementPropertyChanged(ObservableList list, int index) {
    }

    public Long getClusterID() {
        return clusterID;
    }
    
    public List<Probeset> getProbesets() {
        return probesetList;
    }
    
    public List<Probeset> getHighlights() {
        return highlightList;
    }
         
    /**
     * Treats a missing list as zero members.
     */
    public int getNumProbes() {
        return probesetList == null ? 0 : probesetList.size();
    }
    
    public boolean isShowName() {
        return showName;
    }
   
    public boolean isShowCentroids() {
        return showCentroids;
    }
    
    public boolean isSelected() {
        return selected;
    }    
    
    public Analysis getAnalysis() {
        return analysis;
    }    
    
    @Override
    public JFreeChart getChart() {
        return chart;
    }
    
    public Centroid getDatasetCentroid() {
        return datasetCentroid;
    }
    
    public ClusterDataset getDatasetHighlights() {
        return datasetHighlights;
    }
    
    public ClusterDataset getDatasetMain() {
        return datasetMain;
    }
    
    /**
     * Computed on first request and reused until importCluster resets the cache.
     */
    public Float getMeanCorrelation() {
        if(meanCorrelation != null) {
            return meanCorrelation;
        } else {
            meanCorrelation = computeMeanCorrelation();
            return meanCorrelation;
        }
    }
    
    /**
     * Example: name "A" with 12 members gives "A (n=12)"; a null name gives " (n=12)".
     */
    public String getDisplayName() {
        return (getName() == null ? "" : getName()) + " (n=" + getNumProbes() + ")";
    }

    public boolean isModified() {
        return modified;
    }

    public CategoryAxis getCategoryAxis() {
        return categoryAxis;
    }
    
    public float[] getCentroid() {
        return datasetCentroid.getCentroid();
    }

    public boolean getHasSearchHit() {
        return hasSearchHit;
    }
        
    /**
     * Adds or removes the bound chartTitle from the chart itself, so the cached image is dropped,
     * because it includes the title.
     */
    public void setChartTitleVisible(boolean value) {
        boolean old = chartTitle.isVisible();
        chartTitle.setVisible(value);
        chart.setTitle(value ? chartTitle : (ChartTitle)null);
        _quickRedrawBuffer = null;
        firePropertyChange("chartTitleVisible", old, value);        
    }
    
    /**
     * Clearing the flag also empties the highlight list, which removes the blue lines at the next
     * render.
     */
    public void setHasSearchHit(boolean value) {
        boolean old = hasSearchHit;
        hasSearchHit = value;
        
        if(!hasSearchHit) {
            highlightList.clear();
        }
        _quickRedrawBuffer = null;
        
        firePropertyChange("hasSearchHit", old, hasSearchHit);
    }
    
    /**
     * Each other cluster's value is computed once and then served from the cache until a merge
     * clears it.
     */
    public Float getCorrelationTo(Cluster cluster) {
        Float cor = correlationTo.get(cluster);
        
        if(cor == null) {
            cor = computeCorrelationTo(cluster);
            correlationTo.put(cluster, cor);
        }
        
        return cor;
    }
    
    /**
     * Plain average of the members' own correlation values; an empty list gives 0f/0f, which is
     * NaN.
     */
    private float computeMeanCorrelation() {
        float mean = 0;
        
        for(int i = 0; i < probesetList.size(); i ++) {
            mean += probesetList.get(i).getCorrelation();
        }
        
        return mean / (float)probesetList.size();
    }
    
    /**
     * Flips the sign of the correlation metric's result between the two centroids, so a larger
     * value ranks as closer in the PROXIMITY_TO ordering.
     */
    private float computeCorrelationTo(Cluster cluster) {
        return -DistanceMetric.CORRELATION.compute(datasetCentroid.getCentroid(), cluster.datasetCentroid.getCentroid());
    }
    
    public void addProbeID(int probeId, int annotationId) {
        probesetList.add(new Probeset(this, probeId, annotationId));
    }
    
    /**
     * Recomputes the centroid variance and notifies both datasets so the plot redraws; re-setting
     * the same name then clears the buffer and fires the displayName event that refreshes the
     * bound labels.
     */
    public void update() {
        datasetCentroid.computeVariance();
        datasetMain.fireDatasetChanged();
        datasetHighlights.fireDatasetChanged();
        
        setName(getName());
    }

    /**
     * An old value of null makes the change event fire even when the name is unchanged, and the
     * bindings then re-read getDisplayName so the labels pick up the new count.
     */
    @Override
    public void setName(String name) {
        super.setName(name);
        _quickRedrawBuffer = null;
        firePropertyChange("displayName", null, displayName);                
    }
    
    /**
     * A modified cluster draws its member lines in dark red and shows the corner icon.
     */
    public void setModified(boolean value) {
        boolean old = modified;
        modified = value;
        renderer[MAIN].setBasePaint(modified ? new Color(80, 0, 0) : Color.BLACK);
        _quickRedrawBuffer = null;
        modifiedIcon.setVisible(modified);
        firePropertyChange("modified", old, value);
    }
    
    /**
     * Only series 0 of the centroid renderer is toggled, since the centroid dataset is drawn as a
     * single series.
     */
    public final void setShowCentroids(boolean showCentroids) {
        boolean old = this.showCentroids;

        this.showCentroids = showCentroids;
        renderer[CENTROID].setSeriesVisible(0, showCentroids);            
        _quickRedrawBuffer = null;
        firePropertyChange("showCentroids", old, showCentroids);        
    }

    /**
     * RELATIVE lets each cluster scale its own vertical axis; any other setting pins every cluster
     * to the analysis-wide min and max, so charts share one scale. Zero is not forced into the
     * automatic range.
     */
    public final void updateRange() {
        boolean isAuto = analysis.getAxisRange() == AxisRange.RELATIVE;
        _quickRedrawBuffer = null;
        valueAxis.setAutoRange(isAuto);
        valueAxis.setAutoRangeIncludesZero(false);
        if(!isAuto) {
            valueAxis.setRange(analysis.getMin(), analysis.getMax());
        }
    }
    
    /**
     * The buffer is kept because the name label is a child component painted over the chart image,
     * not part of it.
     */
    public final void setShowName(boolean value) {
        boolean old = isShowName();
        showName = value;

        nameLabel.setVisible(value);
        firePropertyChange("showName", old, value);        
    }
    
    /**
     * The new centroid is the size-weighted mean of both centroids. Example: 10 members at 2.0 and
     * 30 at 1.0 give (20+30)/40=1.25; if both clusters are empty, each entry is 0/0, which is NaN.
     */
    public void importCluster(Cluster cluster) {
        int numClasses = analysis.getNumClasses();
        
        float  countC1 = cluster.getNumProbes(),
               countC2 = getNumProbes();
        float[] centroidC1 = cluster.getCentroid();
        float[] centroidC2 = getCentroid();
        float[] newCentroid = new float[numClasses];
        
        for(int i = 0; i < numClasses; i ++)
            newCentroid[i] = ((countC1 * centroidC1[i]) + (countC2 * centroidC2[i])) / (countC1 + countC2);
        
        datasetCentroid.setCentroid(newCentroid);
        probesetList.addAll(cluster.probesetList);

        
        // The absorbed cluster leaves the analysis before the cache loop below, so that loop only
        // visits the remaining clusters.
        analysis.getClusters().remove(cluster);
        
        // Every member, old and new, is pointed back at this cluster.
        for(int i = 0; i < probesetList.size(); i ++)
            probesetList.get(i).setCluster(this);
        
        setName(getName() + ", " + cluster.getName());
        setModified(true);

        // These caches depend on the probeset list and centroid, so they are cleared after the merge,
        // with the other clusters' correlations to this one.
        meanCorrelation = null;
        correlationTo.clear();
        for(Cluster other : analysis.getClusters())
            other.correlationTo.remove(this);
        _quickRedrawBuffer = null;

        datasetMain.fireDatasetChanged();
    }
    
    /**
     * Sets up the three renderers, the hidden axes and the transparent plot, then attaches the
     * datasets and renderers by index. Entity creation is off, so no hover or click entities are
     * built, and auto-populated series paints are off, so the base colours set here apply to every
     * series.
     */
    private void initializePlotElements() {
        renderer[MAIN].setBaseCreateEntities(false);
        renderer[MAIN].setAutoPopulateSeriesFillPaint(false);
        renderer[MAIN].setAutoPopulateSeriesPaint(false);
        renderer[MAIN].setBaseFillPaint(Color.BLACK);
        renderer[MAIN].setBasePaint(Color.BLACK);
        renderer[MAIN].setBaseStroke(new BasicStroke(1f));
       
        
        renderer[CENTROID].setBaseCreateEntities(false);
        renderer[CENTROID].setAutoPopulateSeriesFillPaint(false);
        renderer[CENTROID].setAutoPopulateSeriesPaint(false);
        renderer[CENTROID].setAutoPopulateSeriesStroke(false);
        renderer[CENTROID].setAutoPopulateSeriesShape(false);
        renderer[CENTROID].setBaseFillPaint(_centroidColor);
        renderer[CENTROID].setBasePaint(_centroidColor);
        renderer[CENTROID].setBaseStroke(new BasicStroke(2));
        // A 2-pixel circle centred on each data point.
        renderer[CENTROID].setBaseShape(new Ellipse2D.Double(-1, -1, 2, 2));
        renderer[CENTROID].setSeriesVisible(0, showCentroids);
        
        renderer[HIGHLIGHT].setBaseCreateEntities(false);
        renderer[HIGHLIGHT].setAutoPopulateSeriesFillPaint(false);
        renderer[HIGHLIGHT].setAutoPopulateSeriesPaint(false);
        renderer[HIGHLIGHT].setAutoPopulateSeriesStroke(false);
        renderer[HIGHLIGHT].setAutoPopulateSeriesShape(false);
        renderer[HIGHLIGHT].setBaseFillPaint(Color.BLUE);
        renderer[HIGHLIGHT].setBasePaint(Color.BLUE);
        renderer[HIGHLIGHT].setBaseStroke(new BasicStroke(2));
        // A 3-pixel circle, a little larger than the centroid marker.
        renderer[HIGHLIGHT].setBaseShape(new Ellipse2D.Double(-1.5, -1.5, 3, 3));
        
        int N = analysis.getPopulationNames().size();
        valueAxis.setVisible(false);
        categoryAxis.setVisible(false);
        categoryAxis.setCategoryMargin(0);
        categoryAxis.setLowerMargin(-1d / (2 * N - 2));
        categoryAxis.setUpperMargin(-1d / (2 * N - 2));
        
        chartTitle.setMargin(new RectangleInsets(1, 0, 1, 0));
        chart.setTitle((ChartTitle)null);
        chart.setPadding(new RectangleInsets(1, 1, 1, 1));
        chart.setAntiAlias(true);
        chart.setTextAntiAlias(true);
        chart.setBackgroundPaint(null);
        chart.setBorderVisible(true);
        chart.setBorderPaint(Color.LIGHT_GRAY);
        chart.removeLegend();

        // Zero background alpha lets the panel's white background show through the plot.
        plot.setBackgroundAlpha(0.0f);
        plot.setBackgroundPaint(Color.WHITE);
        plot.setDataset(MAIN, datasetMain);
        plot.setDataset(HIGHLIGHT, datasetHighlights);
        plot.setDataset(CENTROID, datasetCentroid);
        
        
        plot.setRenderer(MAIN, renderer[MAIN]);
        plot.setRenderer(HIGHLIGHT, renderer[HIGHLIGHT]);
        plot.setRenderer(CENTROID, renderer[CENTROID]);        
        plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
        plot.setDomainAxis(categoryAxis);
        plot.setRangeAxis(valueAxis);
        plot.setOutlineVisible(false);
        plot.setInsets(RectangleInsets.ZERO_INSETS);
        plot.setDomainGridlinesVisible(true);
        plot.setRangeGridlinesVisible(false);
        plot.setAxisOffset(new RectangleInsets(UnitType.ABSOLUTE, 0, 4, 0, 4));
    }
   
    
    @Override
    public Font getFont() {
        // Uses the analysis font so all clusters match; the null check covers calls made while the
        // superclass constructor runs, before analysis is assigned.
        return analysis != null ? analysis.getFont() : super.getFont();
    }
    

    /**
     * Renders the chart into the buffer only when the buffer is null or the panel size has
     * changed, then blits it. After that, the label font is refreshed and the children are laid
     * out and painted over the image.
     */
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        
        if(chart != null) {
            int W = getWidth();
            int H = getHeight() ;

            Graphics2D g2 = (Graphics2D)g.create();
            
            if(getNumProbes() >= 0) {   
                if(_quickRedrawBuffer == null || _quickRedrawBuffer.getWidth() != W || _quickRedrawBuffer.getHeight() != H) {
                    _quickRedrawBuffer = chart.createBufferedImage(W, H);
                }
                
                g2.drawImage(_quickRedrawBuffer, null, 0, 0);
            } else {
                chart.draw(g2, new Rectangle2D.Double(0, 0, W - 1, H - 1));            
            }
            g2.dispose();
            
            nameLabel.setFont(getFont());
            
            doLayout();
            paintChildren(g);
        }
        
    }  
    
    /**
     * Ascending for ALPHABETICAL, SIZE and NATURAL; for AVG_CORRELATION, PROXIMITY_TO and VARIANCE
     * the argument is compared against this cluster, which sorts them descending. Example SIZE: 5
     * members against 12 returns a negative value, so the smaller cluster comes first.
     */
    @Override
    public int compareTo(Object o) {
        ClusterSortKey SORT_ORDER = analysis.getClusterSortOrder();
        
        Cluster cluster = (Cluster)o;

        switch(SORT_ORDER) {
            case ALPHABETICAL: {
                return getName().compareTo(cluster.getName());
            }
            
            case AVG_CORRELATION: {
                return cluster.getMeanCorrelation().compareTo(getMeanCorrelation());
            }

            case SIZE: {
                return Integer.valueOf(getNumProbes()).compareTo(Integer.valueOf(cluster.getNumProbes()));
            }

            case NATURAL: {
                return clusterID.compareTo(cluster.clusterID);
            }

            // Ranks clusters by correlation to the analysis's currently selected cluster, highest
            // first.
            case PROXIMITY_TO: {
                return cluster.getCorrelationTo(analysis.getCurrentCluster().getCluster()).compareTo(getCorrelationTo(analysis.getCurrentCluster().getCluster()));
            }
            
            case VARIANCE: {
                return Float.valueOf(cluster.datasetCentroid.getVariance()).compareTo(Float.valueOf(datasetCentroid.getVariance()));
            }
            
            default: {
                return clusterID.compareTo(cluster.clusterID);
            }
        }
    }
    
    
    /**
     * Builds the title, name label and corner icon and wires the bindings. The font and
     * displayName bindings keep the chart title and name label in step with this panel, and bind()
     * runs last so every target exists before values flow.
     */
    private void initComponents() {        
        bindingGroup = new BindingGroup();
        
        chartTitle = new ChartTitle();
        shadowLabelUI1 = new ShadowLabelUI();
        glowLabelUI1 = new GlowLabelUI();    
        nameLabel = new Label();
        modifiedIcon = new GlyphLabel();

        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, this, ELProperty.create("${font}"), chartTitle, BeanProperty.create("font"));
        bindingGroup.addBinding(binding);

        // READ_WRITE on the title text, with an empty string standing in when the source is null.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this, ELProperty.create("${displayName}"), chartTitle, BeanProperty.create("text"));
        binding.setSourceNullValue("");
        bindingGroup.addBinding(binding);

        
        shadowLabelUI1.setShadowColor(new Color(255, 255, 255));
        glowLabelUI1.setShadowColor(new Color(255, 255, 255));
        glowLabelUI1.setShadowSize(4);
        
        
        setBackground(new Color(255, 255, 255));
        setBorder(null);
        setInheritsPopupMenu(true);      
        setLayout(new GridBagLayout());

        
        
        nameLabel.setFont(new Font("Arial", Font.BOLD, 11));
        nameLabel.setForeground(new Color(0, 91, 214));
        nameLabel.setHorizontalAlignment(SwingConstants.CENTER);
        nameLabel.setText("cluster name");
        nameLabel.setAlignmentX(0.5F);
        nameLabel.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
        nameLabel.setPreferredSize(new Dimension(18, 18));

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, this, ELProperty.create("${font}"), nameLabel, BeanProperty.create("font"));
        bindingGroup.addBinding(binding);

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, this, ELProperty.create("${displayName}"), nameLabel, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        // The name label and the icon share grid cell 0,0: the label stretches across the top, and
        // the icon overlaps it in the top-right corner.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();        
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 1;
        add(nameLabel, gridBagConstraints);
        
        modifiedIcon.setGlyph(new GlyphObject(new java.awt.Font("Wingdings 2", 0, 14), 192, new java.awt.Color(0, 0, 0)));
        // The glyph's own colour is black, and this overrides it to red.
        modifiedIcon.setGlyphColor(new java.awt.Color(255, 0, 0));
        modifiedIcon.setHorizontalAlignment(SwingConstants.RIGHT);
        modifiedIcon.setVerticalAlignment(SwingConstants.TOP);
        modifiedIcon.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

        
        gridBagConstraints = new GridBagConstraints();        
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 1;
        add(modifiedIcon, gridBagConstraints);
        bindingGroup.bind();
        
    }
    
    
    /**
     * Created only in initComponents, so the constructor must call it before anything touches
     * these fields.
     */
    private ChartTitle chartTitle;
    private GlowLabelUI glowLabelUI1;
    private GlyphLabel modifiedIcon;
    private Label nameLabel;
    private ShadowLabelUI shadowLabelUI1;
    private BindingGroup bindingGroup;
}
