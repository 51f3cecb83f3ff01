/*
 * Mirrors whichever Cluster is passed to setCluster into this object's own observable lists, so
 * that views and charts bound to this object can stay bound while the shown cluster changes.
 * setCluster writes the current highlights back to the previous cluster, reloads probesets and
 * highlights from the new one and fires property changes. Add and remove events on the highlight
 * list drive row selection in the attached JTable through synchWithTable, except while
 * setHighlights has skipSynch set. Property changes go to listeners of both the superclass and
 * this object's own support.
 */
package org.draroza.expresscluster;

import java.awt.Font;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.SwingPropertyChangeSupport;

import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.observablecollections.ObservableList;
import org.jdesktop.observablecollections.ObservableListListener;

public class ClusterBean extends Cluster implements ObservableListListener {

  /**
   * The true flag makes this support deliver its events on the Event Dispatch Thread.
   */
  private SwingPropertyChangeSupport  pcs = new SwingPropertyChangeSupport(this,true);
  private Cluster                     cluster;
  private ClusterDataset              datasetMouseOver;
  private ClusterDataset              datasetImported;
  private List<Probeset>              mouseOverList;
  private List<Probeset>              importedProbeList;
  /**
   * Scratch copy of the highlights, reused by each setCluster call to hand edits back to the
   * cluster being left.
   */
  private List<Probeset>              oldHighlights = new ArrayList<Probeset>();
  private JTable                      table;
  /**
   * True only inside setHighlights, so bulk replacement of the highlights does not reselect table
   * rows one event at a time.
   */
  private boolean                     skipSynch;
  
  public ClusterBean() {
    super(null, null, null);
    // These datasets re-read getMouseOverList and getImportedProbeList on every
    // fireDatasetChanged, so the lists assigned below are bound on their first refresh.
    this.datasetMouseOver = new ClusterDataset(this, ClusterDataset.ListType.MOUSEOVER);
    this.datasetImported = new ClusterDataset(this, ClusterDataset.ListType.IMPORTED);
    // Replaces the inherited lists with observable ones so that list edits raise events.
    this.probesetList = ObservableCollections.observableList(new ArrayList<Probeset>());
    // Only the highlight list gets this object as a listener, in the constructor's last statement;
    // the other lists raise events that nothing here handles.
    this.highlightList = ObservableCollections.observableList(new ArrayList<Probeset>());
    this.mouseOverList = ObservableCollections.observableList(new ArrayList<Probeset>());
    this.importedProbeList = ObservableCollections.observableList(new ArrayList<Probeset>());
    ((ObservableList<Probeset>)this.highlightList).addObservableListListener(this);
  }

  /**
   * Ignored while the analysis is selecting a target.
   */
  public synchronized void setCluster(Cluster c) {
    if(this.analysis.getSelectingTarget())
      return;
    oldHighlights.clear();
    oldHighlights.addAll(highlightList);
    Cluster old = this.cluster;
    this.cluster = c;
    if(old != null) {
      old.highlightList.clear();
      old.highlightList.addAll(oldHighlights);
    }
    // With a null cluster the lists stay empty and the delegating getters fall back to their
    // defaults.
    this.probesetList.clear();
    this.highlightList.clear();
    if(this.cluster != null) {
      // The centroid and probesets are loaded and the main dataset is fired before
      // refreshHighlights, which fires the highlight dataset.
      this.datasetCentroid.setCentroid(this.cluster.getDatasetCentroid().getCentroid());
      this.probesetList.addAll(this.cluster.getProbesets());
      this.datasetMain.fireDatasetChanged();
      this.refreshHighlights();
    }
    this.pcs.firePropertyChange("cluster", old, this.cluster);
    // A null property name tells listeners that any property may have changed.
    this.pcs.firePropertyChange(null, null, null);
  }
  
  public Cluster getCluster() { return this.cluster; }
  public JTable getTable() { return this.table; }
  public List<Probeset> getMouseOverList() { return this.mouseOverList; }
  public List<Probeset> getImportedProbeList() { return this.importedProbeList; }
  public ClusterDataset getDatasetMouseOver() { return this.datasetMouseOver; }
  public ClusterDataset getDatasetImported() { return this.datasetImported; }

  @Override
  public List<Probeset> getHighlights() { return this.highlightList; }
  @Override
  public List<Probeset> getProbesets() { return this.probesetList; }
  /**
   * These getters delegate to the current cluster and return a default instead of failing when
   * none is set.
   */
  @Override
  public String getName() { return (this.cluster == null ? "" : this.cluster.getName()); }
  @Override
  public String getDisplayName() { return (this.cluster == null ? "" : this.cluster.getDisplayName()); }
  @Override
  public Float getMeanCorrelation() { return (this.cluster == null ? 0 : this.cluster.getMeanCorrelation()); }
  @Override
  public int getNumProbes() { return (this.cluster == null ? 0 : this.cluster.getNumProbes()); }
  @Override
  public boolean isModified() { return (this.cluster == null ? false : this.cluster.isModified()); }
  @Override
  public boolean getHasSearchHit() { return (this.cluster == null ? false : this.cluster.getHasSearchHit()); }
  @Override
  public Font getFont() {
    return (this.analysis != null ? this.analysis.getFont() : super.getFont());
  }

  /**
   * Needs a cluster to be set. Each add fires listElementsAdded, which reselects every current
   * highlight in the table when a table is attached.
   */
  public void refreshHighlights() {
    highlightList.clear();
    for(int i=0; i<this.cluster.getHighlights().size(); i++)
      highlightList.add(this.cluster.getHighlights().get(i));
    this.datasetHighlights.fireDatasetChanged();
  }
  
  @Override
  public void setName(String name) { 
    String old = this.getName();
    this.cluster.setName(name);
    this.pcs.firePropertyChange("name", old, name);
  }
  public void setTable(JTable t) {
    JTable old = this.table;
    this.table = t;
    this.pcs.firePropertyChange("table", old, this.table);    
  }
  public void setAnalysis(Analysis a) {
    Analysis old = this.analysis;
    this.analysis = a;
    this.pcs.firePropertyChange("analysis", old, this.analysis);
  }
  /**
   * A null list just empties the imported probesets. The old value passed is null, so the event is
   * always delivered.
   */
  public void setImportedProbes(List<Probeset> list) { 
    this.importedProbeList.clear();
    if(list != null)
      this.importedProbeList.addAll(list);
    this.pcs.firePropertyChange("importedProbeList", null, this.importedProbeList);
    this.datasetImported.fireDatasetChanged();
  }
  
  /**
   * While skipSynch is set, list events leave the table selection alone. A null list empties the
   * highlights.
   */
  public void setHighlights(List<Probeset> list) {
    this.skipSynch = true;
    this.highlightList.clear();
    if(list != null) {
      this.highlightList.addAll(list);
    }
    // The highlight dataset is refreshed inside the skipSynch window. The property event fires
    // after the window closes.
    this.datasetHighlights.fireDatasetChanged();
    this.skipSynch = false;
    this.pcs.firePropertyChange("highlights", null, this.highlightList);    
  }
  
  public enum Operation {ADD, REMOVE}

  /**
   * Maps each changed probeset from its index in probesetList to a view row, so sorted tables
   * select the right row. If any probeset is missing from this cluster, the whole selection is
   * cleared and the loop stops, which drops rows already selected earlier in the same call.
   */
  public synchronized void synchWithTable(JTable table, List changeList, Operation operation) {
    for(int i=0; i<changeList.size(); i++) {
      int index = this.probesetList.indexOf(changeList.get(i));
      if(index<0) {
        //probeset not found in this cluster, so deselect table
        table.clearSelection();
        return;
      }
      index = table.convertRowIndexToView(index);
      switch(operation) {
        case ADD:
          table.addRowSelectionInterval(index, index); break;
        case REMOVE:
          table.removeRowSelectionInterval(index, index); break;
      }
    }    
  }

  /**
   * Reselects the whole highlight list, whatever index and length were added.
   */
  public void listElementsAdded(ObservableList list, int index, int length) {
    if(!this.skipSynch && this.table != null)
      synchWithTable(this.table, this.highlightList, Operation.ADD);
  }
  /**
   * Only the removed probesets are deselected.
   */
  public void listElementsRemoved(ObservableList list, int index, List removedItems) {
    if(!this.skipSynch && this.table != null)
      synchWithTable(this.table, removedItems, Operation.REMOVE);
  }
  /**
   * Replacements and element property changes leave the table selection as it is.
   */
  public void listElementReplaced(ObservableList list, int index, Object oldElement) {}
  public void listElementPropertyChanged(ObservableList list, int index) {}

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    super.addPropertyChangeListener(listener);
    // pcs is still null if this runs during the superclass constructor, because field initializers
    // run after it.
    if(this.pcs != null)
      this.pcs.addPropertyChangeListener(listener);
  }
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    super.removePropertyChangeListener(listener);
    this.pcs.removePropertyChangeListener(listener);
  }

}
