package org.draroza.expresscluster;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.EventListenerList;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.DatasetChangeEvent;
import org.jfree.data.general.DatasetChangeListener;
import org.jfree.data.general.DatasetGroup;

/**
 * A data set that represents one centroid of a cluster, with one value per population.
*/
public class Centroid implements CategoryDataset,CategoryToolTipGenerator {

    private EventListenerList listeners;
    /**
     * Holds exactly one row key, the cluster's ID, so the data set always has a single row.
     */
    private ArrayList<Long> clusterID = new ArrayList<Long>(1);
    private Cluster cluster;
    private float[] data;
    /**
     * Stays 0 until computeVariance or setCentroid runs. The constructor does not compute it.
     */
    private float variance;

    /**
     * Creates a new cluster centroid as data set.
     * @param c the cluster
     * @param centroid the data of the centroid
     */
    public Centroid(Cluster c, float[] centroid){
        listeners = new EventListenerList();
        cluster = c;
        clusterID.add(cluster.getClusterID());
        // The array is stored as given, so later changes by the caller show through.
        data = centroid;
    }

    /**
     * Returns the underlying cluster of this centroid.
     * @return see above
     */
    public Cluster getCluster() {
        return cluster;
    }

    /**
     * Returns the data of this centroid as an <code>float array</code>.
     * @return see above
     */
    public float[] getCentroid() {
        return data;
    }

    /**
     * Returns the variance of this centroid.
     * @return see above
     */
    public float getVariance() {
        return variance;
    }

    /**
     * Sets the data of this centroid.
     * @param d the new data
     */
    public void setCentroid(float[] d) {
        // Data is replaced first, then the variance is recomputed, then listeners are notified, so
        // they see both new values.
        data = d;
        computeVariance();
        fireDatasetChanged();
    }

    /**
     * Computes the variance of this centroid.
     */
    public void computeVariance(){
        // Population variance, dividing by n: data {1, 3} gives mean 2 and variance (1 + 1) / 2 =
        // 1.
        variance = 0;
        double mean = 0;
        // The column count comes from the population names, not from data.length. data must have
        // at least that many entries. With zero columns, mean and variance both become NaN.
        int numCols = getColumnCount();

        for(int i = 0; i < numCols; i++) {
            mean+=data[i];
        }
        mean /= numCols;

        for(int i=0; i<numCols; i++) {
            variance += (data[i]-mean)*(data[i]-mean);
        }
        variance/=numCols;
    }

    /**
     * Returns the tool tip (HTML) for an item: the population name of the column in bold.
     * @param dataset the data set, who's data items require a tool tip
     * @param row the row index
     * @param column the column index
     * @return a tool tip for the specified item
     */
    @Override
    public String generateToolTip(CategoryDataset dataset, int row, int column) {
        // Only the column is used; row and dataset are ignored. The population name is inserted
        // into the HTML as it is.
        return("<html>"
            + "<b>"
            + cluster.getAnalysis().getPopulationNames().get(column)
            + "</b>"
        + "</html>"
        );
    }

    /**
     * Registers a dataset change listener. Doing so enables the dataset to propagate change events to
     * it's listening visualization.
     * @param listener the listener to be registered
     */
    @Override
    public void addChangeListener(DatasetChangeListener listener) {
        listeners.add(DatasetChangeListener.class, listener);
    }

    /**
     * Removes a data set listener from this data set.
     * @param listener the listener to be removed
     */
    @Override
    public void removeChangeListener(DatasetChangeListener listener) {
        listeners.remove(DatasetChangeListener.class, listener);
    }

    /**
     * Propagates a dataset changed event to it's change listeners.
     */
    public void fireDatasetChanged(){
        // Listeners are copied to an array first, so adding or removing one during notification
        // does not change this loop.
        DatasetChangeListener[] listener = listeners.getListeners(DatasetChangeListener.class);
        for (int i = 0; i < listener.length; i++) {
            // Each listener gets its own event, with this centroid as both source and dataset.
            listener[i].datasetChanged(new DatasetChangeEvent(this, this));
        }
    }

    @Override
    public void setGroup(DatasetGroup group) {
    }

    @Override
    public DatasetGroup getGroup() {
    // Groups are not kept; setGroup discards its argument.
    return null;
    }

    @Override
    public List getRowKeys() {
        // Returns the internal list itself.
        return clusterID;
    }

    @Override
    public List getColumnKeys() {
        return cluster.getAnalysis().getPopulationNames();
    }

    @Override
    public Comparable getRowKey(int row) {
        return clusterID.get(row);
    }

    @Override
    public Comparable getColumnKey(int column) {
        return (Comparable)cluster.getAnalysis().getPopulationNames().get(column);
    }

    @Override
    public int getRowIndex(Comparable key) {
        return clusterID.indexOf(key);
    }

    @Override
    public int getColumnIndex(Comparable key) {
        return cluster.getAnalysis().getPopulationNames().indexOf(key);
    }

    @Override
    public int getRowCount() {
        return clusterID.size();
    }

    @Override
    public synchronized int getColumnCount() {
        // Returns 0 while the cluster has no analysis.
        return cluster.getAnalysis() == null ? 0 : cluster.getAnalysis().getPopulationNames().size();
    }

    @Override
    public Number getValue(Comparable clusterName, Comparable sample){
        // The row key is ignored. A sample that is not a population name gives index -1, which
        // throws here instead of returning null.
        return data[getColumnIndex(sample)];
    }

    @Override
        public Number getValue(int row, int column){
        try{
            Number value = (data == null) ? null : data[column];
            return value;
        } catch (ArrayIndexOutOfBoundsException e){
            return null;
            }
    }
}
