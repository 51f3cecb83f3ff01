/*
 * Adapts one probeset list of a Cluster, plus the analysis data matrix, to JFreeChart's
 * CategoryDataset and XYZDataset interfaces. ListType picks the list: the cluster's probesets, its
 * highlights, or a ClusterBean's imported or mouse-over list. Rows or series are probesets, and
 * columns or items are classes, with values read from the matrix at each probeset's filtered
 * index. fireDatasetChanged rebinds the list and matrix before notifying listeners, so callers
 * fire it after changing either.
 */
package org.draroza.expresscluster;

import java.util.List;

import javax.swing.event.EventListenerList;

import org.jfree.data.DomainOrder;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.DatasetChangeEvent;
import org.jfree.data.general.DatasetChangeListener;
import org.jfree.data.general.DatasetGroup;
import org.jfree.data.xy.XYZDataset;

public class ClusterDataset implements CategoryDataset, XYZDataset {
  private EventListenerList        listeners = new EventListenerList();
  private List<Probeset>           probesets;
  private Analysis                 analysis;
  private Cluster                  cluster;
  /**
   * Indexed as data[class column][probeset filtered index].
   */
  private float[][]                data;
  private ListType                 listType;
  /**
   * Cached from the analysis class count and refreshed only by initialize.
   */
  private int                      columnCount;
  
  public enum ListType { PRIMARY, HIGHLIGHTS, MOUSEOVER, IMPORTED }
  
  /**
   * Without an analysis nothing is bound until the first fireDatasetChanged.
   */
  public ClusterDataset(Cluster c, ListType t) {
    this.listType = t;
    this.cluster = c;
    this.analysis = cluster.getAnalysis();
    if(this.analysis != null)
      this.initialize();
  }
  public Cluster getCluster() { return this.cluster; }
  /**
   * Rebinds the list and the matrix on every call. Without an analysis there is no matrix.
   * IMPORTED and MOUSEOVER need the cluster to be a ClusterBean.
   */
  public void initialize() {
    //reset this.analysis in case it's changed
    this.analysis = this.cluster.getAnalysis();
    this.columnCount = (this.analysis == null ? 0 : this.analysis.getNumClasses());
    // There is no default case; an unmatched type keeps the previous list.
    switch(this.listType) {
      case PRIMARY: this.probesets = this.cluster.getProbesets(); break;
      case HIGHLIGHTS: this.probesets = this.cluster.getHighlights(); break;
      case IMPORTED: this.probesets = ((ClusterBean)this.cluster).getImportedProbeList(); break;
      case MOUSEOVER: this.probesets = ((ClusterBean)this.cluster).getMouseOverList(); break;
    }
    this.data = (this.analysis == null ? null : this.analysis.getDataMatrix());
  }
  public List<Probeset> getProbesets() { return this.probesets; }
  
  /**
   * Rebinding comes first so that listeners read the current list and matrix.
   */
  public void fireDatasetChanged() {
    //reset this.analysis in case it's changed
    this.initialize();
    DatasetChangeListener[] listener = this.listeners.getListeners(DatasetChangeListener.class);
    for(int i=0; i<listener.length; i++)
      listener[i].datasetChanged(new DatasetChangeEvent(this, this));
  }

  public void addChangeListener(DatasetChangeListener listener) { this.listeners.add(DatasetChangeListener.class, listener); }
  public void removeChangeListener(DatasetChangeListener listener) { this.listeners.remove(DatasetChangeListener.class, listener); }
  public void setGroup(DatasetGroup group) {}
  public DatasetGroup getGroup() { return null; }
  // general methods
  public List getRowKeys() { return this.probesets; }
  /**
   * The column keys, key lookups and getValue by key need an analysis to be set.
   */
  public List getColumnKeys() { return this.analysis.getPopulationNames(); }
  public Comparable getRowKey(int row) { return this.probesets.get(row); }
  public Comparable getColumnKey(int column) { return (Comparable)this.analysis.getPopulationNames().get(column); }
  public int getRowIndex(Comparable key) { return this.probesets.indexOf(key); }
  public int getColumnIndex(Comparable key) { return this.analysis.getPopulationNames().indexOf(key); }
  public int getRowCount() { return (this.probesets == null ? 0 : this.probesets.size()); }
  public int getColumnCount() { return this.columnCount; }
  /**
   * The sample's position in the population names selects the class column, and the probeset's
   * filtered index selects the entry. Example: a sample at position 2 and a probe with filtered
   * index 15 read data[2][15].
   */
  public Number getValue(Comparable probe, Comparable sample) {
    return this.data[this.analysis.getPopulationNames().indexOf(sample)][((Probeset)probe).getFilteredIndex()];
  }
  public Number getValue(int row, int column) {
    Number value;
    // An array index beyond the matrix is logged and yields null.
    try { value = this.data[column][this.probesets.get(row).getFilteredIndex()]; }
    catch (ArrayIndexOutOfBoundsException e) { System.err.println("ArrayIndexOutOfBoundsException:\t"+e.getMessage()); return null; }
    return value;
  }
  // general XYDataset
  public DomainOrder getDomainOrder() { return DomainOrder.ASCENDING; }
  /**
   * Every series has one item for each class.
   */
  public int getItemCount(int series) { return getColumnCount(); }
  public int getSeriesCount() { return (this.probesets == null ? 0 : this.probesets.size()); }
  public int indexOf(Comparable seriesKey) { return this.probesets.indexOf(seriesKey); }
  public Comparable getSeriesKey(int series) { return this.probesets.get(series); }
  /**
   * X is the class column and Y the probeset row, laying the values out as a grid. Example: series
   * 3, item 1 is the point (1, 3) with Z equal to data[1] at the filtered index of probeset 3.
   */
  public Number getX(int series, int item) { return item; } //entry #
  public double getXValue(int series, int item) { return item; } //entry #
  public Number getY(int series, int item) { return series; } //probeset #
  public double getYValue(int series, int item) { return series; } //probeset #
  public Number getZ(int series, int item) { return getValue(series, item); }
  /**
   * Unlike getValue, an out-of-range index yields 0 here and nothing is logged.
   */
  public double getZValue(int series, int item) { 
    try {
      return this.data[item][this.probesets.get(series).getFilteredIndex()];
    }
    catch (ArrayIndexOutOfBoundsException e) {
      return 0;
    }
  }
}
