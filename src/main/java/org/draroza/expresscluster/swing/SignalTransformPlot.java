/*
 * Plots, for each probe in a cluster, the per-class population mean (x) against the cluster's
 * transformed value (y) on a JFreeChart panel. The constructor builds one XYPlot with fixed axis
 * ranges and a white renderer, then attaches it with setChart. Each call to setCluster with a
 * non-null cluster rebuilds the dataset from that cluster's analysis, one series per probe and one
 * point per class. It then fires a "cluster" property change and repaints.
 */
package org.draroza.expresscluster.swing;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.Ellipse2D;

import javax.swing.GroupLayout;

import org.draroza.expresscluster.Cluster;
import org.draroza.expresscluster.Probeset;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RectangleInsets;
import org.jfree.util.UnitType;

public class SignalTransformPlot extends ChartPanel {
    private XYPlot plot = new XYPlot();
    private JFreeChart chart = new JFreeChart(plot);
    
    private NumberAxis xAxis = new NumberAxis("Original");
    private NumberAxis yAxis = new NumberAxis("Transformed");
    
    private XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer();
    private XYSeriesCollection dataset = new XYSeriesCollection();
    private float[][] _originalData;
    
    
    /** Creates new form SignalTransformPlot */
    public SignalTransformPlot() {
        // No chart is passed here; the chart is attached by setChart at the end of the
        // constructor, after the plot, axes and renderer are configured.
        super(null);
        initComponents();
        
        plot.setDataset(dataset);
        plot.setDomainAxis(xAxis);
        plot.setRangeAxis(yAxis);
        plot.setRenderer(renderer);
        plot.setBackgroundAlpha(0);
        plot.setInsets(RectangleInsets.ZERO_INSETS);
        // Leaves 8 pixels between the data area and the axes on the left and right, and none above
        // or below.
        plot.setAxisOffset(new RectangleInsets(UnitType.ABSOLUTE, 0, 8, 0, 8));
        
        xAxis.setVisible(false);
        yAxis.setVisible(true);
        
        xAxis.setAutoRangeIncludesZero(false);
        yAxis.setAutoRangeIncludesZero(false);
        
        // Setting explicit bounds turns off auto-ranging, so the x axis stays at 3 to 12 and the y
        // axis at -1 to 1 whatever data is added; points outside these ranges are clipped.
        xAxis.setLowerBound(3);
        xAxis.setUpperBound(12);
        
        yAxis.setLowerBound(-1);
        yAxis.setUpperBound(1);
        
        yAxis.setLabelPaint(Color.WHITE);
        
        chart.setTitle("");
        chart.setBorderPaint(Color.WHITE);
        chart.setBorderStroke(new BasicStroke(2));
        chart.removeLegend();
        chart.setPadding(RectangleInsets.ZERO_INSETS);
        // Black at 70% opacity, so whatever lies behind the panel shows through.
        chart.setBackgroundPaint(new Color(0f, 0f, 0f, 0.7f));
        chart.setBorderVisible(false);
        
        // With auto-population off, every series falls back to the base paint and shape, so all
        // probes are drawn alike in white.
        renderer.setAutoPopulateSeriesFillPaint(false);
        renderer.setAutoPopulateSeriesPaint(false);
        renderer.setAutoPopulateSeriesShape(false);
        renderer.setBaseFillPaint(Color.WHITE);
        renderer.setBasePaint(Color.WHITE);
        // A 4-pixel circle centred on each data point.
        renderer.setBaseShape(new Ellipse2D.Double(-2, -2, 4, 4));
        
        setChart(chart);
    }
    
    private Cluster cluster;
    
    /**
     * Get the value of cluster
     *
     * @return the value of cluster
     */
    public Cluster getCluster() {
        return cluster;
    }

    /**
     * Set the value of cluster
     *
     * @param value new value of cluster
     */
    public void setCluster(Cluster value) {
        Cluster old = cluster;
        cluster = value;
        
        // A null cluster clears nothing, so the previous series stay on screen.
        if (cluster != null) {
            dataset.removeAllSeries();
            // One row per class, taken from the population whose name sits at the same index; each
            // row is indexed by a probe's filtered index.
            _originalData = new float[cluster.getAnalysis().getNumClasses()][];
            for (int i=0; i<_originalData.length; i++)
                _originalData[i] = cluster.getAnalysis().getGct().getPopulationMean(cluster.getAnalysis().getPopulationNames().get(i));
            
            for (int i=0; i<cluster.getNumProbes(); i++) {
                // An XYSeries created with only a key sorts its points by x, so the line runs in
                // order of the original mean, not in class order.
                XYSeries series = new XYSeries("");
                
                for (int j=0; j<cluster.getAnalysis().getNumClasses(); j++) {
                    // For probe i and class j, x is class j's mean at probe i's filtered index and
                    // y is the main dataset's value at row i, column j. With 3 classes, each probe
                    // adds a series of 3 points.
                    Number original = _originalData[j][cluster.getProbesets().get(i).getFilteredIndex()];
                    Number xFormed = cluster.getDatasetMain().getValue(i, j);
                    
                    series.add(original, xFormed);
                }
                
                dataset.addSeries(series);
            }
        }
        
        // Fired after the dataset is rebuilt, so listeners see the new series.
        firePropertyChange("cluster", old, cluster);
        
        repaint();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        setOpaque(false);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 680, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 420, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents
    
}
