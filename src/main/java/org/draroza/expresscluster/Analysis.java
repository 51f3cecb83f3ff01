/*
 * Shows the probe clusters of a gene-expression dataset as a wrapping grid of chart cells, and
 * runs the filtering, clustering, splitting, merging, searching and exporting behind that grid.
 * Samples move between availableSamples and selectedSamples, and the observable-list callbacks
 * mark the pre-filter as stale whenever that selection changes. generate() copies the param*
 * fields into the run fields through setParameters() and starts a WorkerThread that runs
 * createClusters(): filter the data or take the pre-filtered copy, transform it, seed centroids,
 * then repeat assignment and centroid update until no cluster size changes or the iteration cap is
 * hit. The finished clusters reach the list on the event thread. pre_filter() and doExport() use
 * the same worker; progress is shared through the progress field, which a Timer copies to the
 * active bar, and state changes are published through pcs for bindings.
 */
package org.draroza.expresscluster;

import Jama.Matrix;
import Jama.SingularValueDecomposition;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.event.SwingPropertyChangeSupport;

import org.apache.commons.collections.iterators.LoopingListIterator;
import org.apache.commons.io.FileUtils;
import org.draroza.expresscluster.enums.Algorithm;
import org.draroza.expresscluster.enums.AxisRange;
import org.draroza.expresscluster.enums.ClusterSortKey;
import org.draroza.expresscluster.enums.DistanceMetric;
import org.draroza.expresscluster.enums.ExportFormat;
import org.draroza.expresscluster.enums.ExportValues;
import org.draroza.expresscluster.enums.Transformation;
import org.draroza.expresscluster.renderers.ClusterRenderer;
import org.draroza.expresscluster.swing.ConvergencePlot;
import org.draroza.expresscluster.swing.ExportProgressPanel;
import org.draroza.expresscluster.swing.ScrollBar;
import org.freehep.graphicsio.pdf.PDFGraphics2D;
import org.freehep.graphicsio.ps.EPSGraphics2D;
import org.freehep.graphicsio.svg.SVGGraphics2D;
import org.freehep.graphicsbase.util.UserProperties;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.observablecollections.ObservableList;
import org.jdesktop.observablecollections.ObservableListListener;
import org.jdesktop.swingx.JXList;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisSpace;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;
import org.jfree.util.UnitType;

import toolbox.swing.ProgressStatusBar;
import toolbox.swing.SearchableField;
import toolbox.swing.StatusBar;

public final class Analysis
        extends JXList
        implements SearchableField, ActionListener, PropertyChangeListener,
                ObservableListListener
{

    /**
     * Natural log of 2, so log(x) / LOG2 is the base-2 log used when paramLogged is set; for
     * example log(8) / LOG2 gives 3.
     */
    public static final double LOG2 = Math.log(2);

    /**
     * Carries the property events fired by most setters. It is initialized with the fields, after
     * the superclass constructor has already run, which is why addPropertyChangeListener checks it
     * for null.
     */
    private SwingPropertyChangeSupport pcs = new SwingPropertyChangeSupport(this);

    private String version;
    /**
     * Text file of probe IDs, one per line, whose probes become fixed centroids when useProbeList
     * is set for a run.
     */
    private File centroidProbes;
    private GenePatternDataset gct;
    /**
     * List model that reads clusters directly; the observable-list callbacks fire its interval and
     * contents events.
     */
    private ClusterListModel listModel;
    private ClusterSortKey clusterSortKey;
    private Algorithm algorithm;
    private Transformation transformation;
    private DistanceMetric distance;
    private AxisRange axisRange;
    private ExportValues exportValues;
    private ExportFormat exportFormat;
    /**
     * Holder of the cluster shown in detail; many methods read or clear it through getCluster()
     * and setCluster().
     */
    private ClusterBean currentCluster;
    /**
     * Bar the running operation reports to; doInBackground points it at the status bar or at the
     * export panel's bar before the work starts.
     */
    private ProgressStatusBar progressBar;
    private WorkerThread workerThread;
    /**
     * Fires actionPerformed every 100 ms while a worker runs, copying the shared progress counter
     * into progressBar.
     */
    private Timer threadMonitor;
    private Matrix pca;
    /**
     * Population names in dataset order, kept so deselectSample() can rebuild availableSamples in
     * that order.
     */
    private List<String> originalSampleList;
    private List<String> availableSamples;
    private List<String> selectedSamples;
    private List<String> populationNames;
    private List<Cluster> clusters;
    /**
     * Clusters built by the latest clustering or split, held until they are added to clusters.
     */
    private List<Cluster> newClusters;
    private List<Cluster> selectedClusters;
    private List<Cluster> searchHits;
    /**
     * Maps a probe's column in filteredData and data to its row in the dataset; filterData()
     * rebuilds it, so it always matches the last filtered matrix.
     */
    private ArrayList<Integer> originalIndices;
    /**
     * Cycles through searchHits for nextSearchHit() and previousSearchHit(); null when there are
     * no results.
     */
    private LoopingListIterator searchIterator;
    /**
     * Cluster under the mouse while a merge target is being chosen; null when none is valid.
     */
    private Cluster targetCluster;
    /**
     * Cluster that a merge imports into; sort() also borrows this field to hold the shown cluster
     * and sets it back to null.
     */
    private Cluster sourceCluster;
    private ConvergencePlot convergencePlot;
    private String outputPath;
    public Action postGenerationAction;
    private StatusBar statusBar;
    private ExportProgressPanel exportProgressPanel;
    private String workingDir;

	/**
	 * Thresholds of the last filterData() call; -1 marks them unknown, so setNeedToApplyFilter()
	 * sees a difference from any real threshold.
	 */
	private float _lastMinFC = -1;
	private float _lastMinExp = -1;
    /**
     * Thresholds of the current run, copied from paramMinFC and paramMinExp by setParameters() and
     * written to the summary.
     */
    private float minFoldChange = 1f;
	private float minExpression = 0f;
    /**
     * Thresholds the user edits; filterData() is called with these when pre-filtering.
     */
    private float paramMinFC = 1f;
	private float paramMinExp = 0f;
    /**
     * Range of the transformed data, set by setNormalizedRange().
     */
    private float min;
    private float max;
    /**
     * Cell height as a fraction of cell width; 0.75 gives a 400-wide cell a height of 300.
     */
    private float aspectRatio = 0.75f;
    /**
     * Transformed matrix of the current run, indexed [sample][probe column]; the column order
     * follows originalIndices.
     */
    private float[][] data;
	/**
	 * Output of the last filterData(), same [sample][probe column] layout, with values in log2
	 * when paramLogged was set.
	 */
	private float[][] filteredData;
	/**
	 * Per dataset probe, whether it passed the last filter.
	 */
	private boolean[] include;

    // CLUSTERING + EXPORT:
    private boolean selectingTarget;
    /**
     * Whether export writes into a temporary folder and then packs it into a zip in outputPath.
     */
    private boolean zipExport;
    /**
     * Run copy of paramUseProbeList; tells the seeding methods to read centroidProbes first.
     */
    private boolean useProbeList;
    private boolean preFilter;
	/**
	 * True while the pre-filter thresholds or sample selection differ from the last filter
	 * applied; it blocks generation through setCanGenerate().
	 */
	private boolean needToApplyFilter;
    private boolean paramLogged;
    private boolean paramPreFiltered;
    private boolean paramUseProbeList;
    private boolean exportDatasets;
    private boolean exportProbeIDs;
    private boolean exportMatrix;
    private boolean exportClusterPlots;
    private boolean exportAllClusters;
    private boolean exportSelectedClusters;
    private boolean hasSearchResults;
    /**
     * Whether the last clustering stopped because no cluster size changed rather than at the
     * iteration cap.
     */
    private boolean converged;

    // STATE VARIABLES:
    private boolean inProgress;
    private boolean finished;
    private boolean hasResults;
    private boolean showCentroids;
    private boolean showNames;

    private boolean logTransform;
    private boolean canGenerate;
    private boolean canExport;

    // MISC:
    private boolean _goingForward = true;

    private int numSelected;
    private int printRows;
    private int printCols;
    private int progress;
    private int progressMax;
    /**
     * Number of probe columns in data for the current run; random seeds are drawn from 0 to this
     * minus 1.
     */
    private int numProbesIncluded;
    /**
     * Number of samples (rows of data) in the current run; the centroid update loops run over this
     * many dimensions.
     */
    private int numClasses;
    /**
     * Cells per grid row; resizeContainer() divides the component width by it.
     */
    private int numColumns;
    private int plotHeight;
    private int numClusters;
    /**
     * Number of centroids taken from the probe list. They sit at indices 0 to K_fixed - 1 and are
     * never recomputed during clustering.
     */
    private int K_fixed;
    /**
     * Iteration cap for clustering. After a run, createClusters() overwrites it with the number of
     * iterations done, and splitCurrentCluster() then uses that value as its cap.
     */
    private int maxIterations;
    private int actualIterations;
    private int totalClasses;
    /**
     * Number of clusters currently in the list; getIndexAt() and searchFor() treat indices at or
     * above it as absent.
     */
    private int numActualClusters;
    /**
     * Number of files the export will write, summary included, as computed by setNumExportFiles().
     */
    private int numExportFiles;

    // DATA PARAMETERS:
    private int paramIterations;
    private int paramMaxIterations;
    /**
     * Requested cluster count, default 40; setSpinnerModel() clamps the spinner to half the probe
     * count.
     */
    private int paramNumClusters = 40;
    private int paramNumProbes;
    private int paramNumFixedCentroids;
    private int paramNumRandomCentroids;
    private int paramNumSamples;
    private File paramCentroidsFile;
    private Algorithm paramAlgorithm;
    private Transformation paramTransform;
    private DistanceMetric paramDistMetric;
    /**
     * Range for the cluster count: starts at 40 within 2 to 200, then replaced by
     * setSpinnerModel() whenever the probe count changes.
     */
    private SpinnerNumberModel spinnerModel = new SpinnerNumberModel(40, 2, 200, 1);

    // COMPONENTS:
    private ProgressStatusBar progressStatusBar;
    public ClusterRenderer clusterRenderer;
    private JLabel progressLabel;
    private ScrollBar scrollBar;
    private BindingGroup bindingGroup;


    public ProgressStatusBar getProgressStatusBar()
    {
        return progressStatusBar;
    }

    /**
     * Fires through the component's own change support, not pcs; listeners added through the
     * overridden addPropertyChangeListener are registered with both, so they receive it either
     * way.
     */
    public void setProgressStatusBar(ProgressStatusBar value)
    {
        ProgressStatusBar old = this.progressStatusBar;
        this.progressStatusBar = value;
        firePropertyChange("progressStatusBar", old, value);
    }

    /**CONSTRUCTOR & INITIAL VALUES:
     * Sets up most everything except the GCT file.
     */
    public Analysis()
    {
        // Defaults for the next run: k-means with random seeds, zero-mean transform and Euclidean
        // distance; exports default to per-class GCT files and PNG plots.
        paramAlgorithm = Algorithm.KMEANS;
        paramTransform = Transformation.ZERO_MEAN;
        paramDistMetric = DistanceMetric.EUCLIDEAN;
        clusterSortKey = ClusterSortKey.NATURAL;
        axisRange = AxisRange.GLOBAL;
        exportDatasets = true;
        exportClusterPlots = true;
        exportValues = ExportValues.CLASS;
        exportFormat = ExportFormat.PNG;

        // Monitor Timer with this component as its ActionListener; it does nothing until a worker
        // starts it.
        threadMonitor = new Timer(100, this);

        listModel = new ClusterListModel();

        originalSampleList = new ArrayList<String>();
        searchHits = new ArrayList<Cluster>();

        // Observable wrappers so that every add, remove or replace on these lists reaches the
        // listElement* callbacks below and the bean binding set up in initComponents().
        availableSamples = ObservableCollections.observableList(new ArrayList<String>());
        selectedSamples = ObservableCollections.observableList(new ArrayList<String>());
        populationNames = ObservableCollections.observableList(new ArrayList<String>());
        clusters = ObservableCollections.observableList(new ArrayList<Cluster>());
        selectedClusters = ObservableCollections.observableList(new ArrayList<Cluster>());

        // Builds the renderer, scroll bar, selection binding and mouse listeners; the binding
        // reads selectedClusters, so the lists must exist before this call.
        initComponents();

        setModel(listModel);

        ((ObservableList) clusters).addObservableListListener(this);
        ((ObservableList) availableSamples).addObservableListListener(this);
        ((ObservableList) selectedClusters).addObservableListListener(this);
        ((ObservableList) selectedSamples).addObservableListListener(this);
    }

    public StatusBar getStatusBar()
    {
        return statusBar;
    }

    public void setStatusBar(StatusBar value)
    {
        StatusBar old = this.statusBar;
        this.statusBar = value;
        firePropertyChange("statusBar", old, value);
    }

    //--------------------------------------------------------------------------
    // METHODS BEGIN - PUBLIC & PRIVATE                                        *
    //--------------------------------------------------------------------------

    /**SEPARATE THREAD CONTROL - PRE_FILTER():
     * This controls the execution of filterData().
     */
    public void pre_filter()
	{
		// Runs filterData() with paramMinFC and paramMinExp on a worker thread; the result is
		// stored in filteredData for the next generate().
		workerThread = new WorkerThread(Operation.PRE_FILTER);

		workerThread.execute();
	}

    /**SEPARATE THREAD CONTROL - GENERATE():
     * This controls the execution of createClusters()
     */
    public void generate()
    {
        // Copies the edited param* fields into the run fields and clears the previous results on
        // the calling thread, so the worker reads a fixed set of settings even if the user edits
        // more.
        setParameters();

        workerThread = new WorkerThread(Operation.GENERATE);

        workerThread.execute();
	}

    /**SEPARATE THREAD CONTROL - doExport():
     * This controls the execution of export()
     */
    public void doExport()
    {
        // Runs export() on a worker thread that reports to the export panel's bar.
        workerThread = new WorkerThread(Operation.EXPORT);

        workerThread.execute();
    }



    /**
     * Moves the samples at the given indices from the available list to the selected list.
     */
    public void selectSamples(int[] n)
    {        
        // Names are gathered first because removing by index while reading would shift later
        // indices; for n = {1, 3} both names are read before either is removed.
        ArrayList<String> temp = new ArrayList<String>();

        for (int i : n)
        {
            temp.add(availableSamples.get(i));
        }

        // Adding before removing means that when listElementsRemoved reacts to the removal from
        // availableSamples, selectedSamples already holds the new names and the sample count it
        // records is current.
        selectedSamples.addAll(temp);

        availableSamples.removeAll(temp);
    }

    /**
     * Removes a selected sample and rebuilds the available list from the original sample order.
     */
    public void deselectSample(int n)
    {
        // The available list is rebuilt from originalSampleList rather than appended to, so it
        // keeps dataset order: with samples A, B, C, D and B, D selected, deselecting D gives A,
        // C, D.
        selectedSamples.remove(n);

        ArrayList<String> temp = new ArrayList<String>();
        temp.addAll(originalSampleList);
        temp.removeAll(selectedSamples);

        // Clearing and refilling fires removal and addition events, both of which reset the probe
        // count and the pending-filter flag.
        availableSamples.clear();
        availableSamples.addAll(temp);
    }

    /**
     * Starts over for a newly loaded dataset: drops clusters and results and refills the sample
     * lists from the dataset's population names.
     */
    public void reset()
    {
        setHasResults(false);

        clearSelection();

        clusters.clear();

        populationNames.clear();

        selectedSamples.clear();
        availableSamples.clear();
        originalSampleList.clear();
        originalSampleList.addAll(gct.getPopulationNames());
        availableSamples.addAll(originalSampleList);
        setTotalClasses(originalSampleList.size());

        // Fired with null values, which property change support never treats as equal, so
        // listeners re-read getParamNumProbes() now that it reflects the new dataset.
        pcs.firePropertyChange("paramNumProbes", null, null);
        
        // Clears the convergence plot left by the previous run.
        convergencePlot.reset();

        ((JViewport)getParent()).setScrollMode(JViewport.BLIT_SCROLL_MODE);
    }

    /**
     * Re-sorts the clusters while keeping both the selected clusters and the shown cluster.
     */
    public void sort()
    {
        if (clusters == null) {
            return;
        }

        // Saved so the shown cluster can be restored after the selection has been rebuilt at new
        // positions.
        sourceCluster = currentCluster.getCluster();

        Object[] selected = getSelectedValues();

        // Uses the natural ordering of Cluster; the change events from the observable list repaint
        // the moved cells.
        Collections.sort(clusters);

        int[] indices = new int[selected.length];

        // Each previously selected cluster is looked up at its new position, so the same clusters
        // stay selected after the order changes.
        for(int i = 0; i < indices.length; i++)
        {
            indices[i] = clusters.indexOf(selected[i]);
        }

        setSelectedIndices(indices);

        // Puts the saved cluster back in the detail view and then releases the borrowed field.
        currentCluster.setCluster(sourceCluster);

        sourceCluster = null;
    }

    public void deleteCluster(Cluster cluster)
    {
        // The detail view is emptied first so it never shows a cluster that is no longer in the
        // list.
        if (cluster == currentCluster.getCluster()) {
            currentCluster.setCluster(null);
        }

        // The removal event updates the list model and numActualClusters.
        clusters.remove(cluster);

        resizeContainer();
    }

    /**
     * Sizes every cell from the component width: a width of 1000 with 4 columns gives cells 250
     * wide and 187 high at ratio 0.75, after truncation to int.
     */
    public void resizeContainer()
    {
        double clusterWidth = (double) getWidth() / numColumns;
        double clusterHeight = clusterWidth * aspectRatio;

        setFixedCellWidth((int) clusterWidth);
        setFixedCellHeight((int) clusterHeight);
    }



    /**
     * Same sample-list rebuild as in reset(), but the clusters and results are kept.
     */
    public void updateSampleLists()
    {
        populationNames.clear();
        selectedSamples.clear();
        availableSamples.clear();
        originalSampleList.clear();
        originalSampleList.addAll(gct.getPopulationNames());
        availableSamples.addAll(originalSampleList);
        setTotalClasses(originalSampleList.size());
    }

    /**
     * Hands target to source's importCluster(), leaves target-selection mode and selects the
     * source so it shows after the merge.
     */
    public void mergeClusters(Cluster source, Cluster target)
    {
        source.importCluster(target);
        setSelectingTarget(false);
        setSelectedValue(source, true);
        resizeContainer();
    }

    //--------------------------------------------------------------------------
    // METHODS BEGIN - LISTENERS                                               *
    //--------------------------------------------------------------------------

    public void listElementPropertyChanged(ObservableList list, int index)
    {        
        // Only element changes in clusters matter to the grid; one cell is repainted.
        if (list == clusters) {
            listModel.fireContentsChanged(this, index, index);
        }
    }

    public void listElementReplaced(ObservableList list, int index, Object oldElement)
    {
        if (list == clusters) {
            listModel.fireContentsChanged(this, index, index);
        } else if (list == selectedSamples) {
            // Reordering the selected samples reorders the data rows, so the last filter is
            // unknown until it has been applied again.
            _lastMinFC = -1;
            _lastMinExp = -1;
            // Zero marks the probe count as unknown and rebuilds the spinner range from the
            // dataset size.
            setParamNumProbes(0);
            // The pending-filter flag is raised only when pre-filtering is on; without it,
            // generate() filters on its own.
            setNeedToApplyFilter(paramPreFiltered);
        }
    }

    public void listElementsRemoved(ObservableList list, int index, List elements)
    {
        if (list == clusters) {

            // The interval covers every removed element: removing 3 clusters at index 5 reports 5
            // to 7.
            listModel.fireIntervalRemoved(this, index, index + elements.size() - 1);
            // Keeps numActualClusters equal to the list size for getIndexAt() and searchFor().
            setNumActualClusters(clusters.size());

        } else if (list == availableSamples) {

            // A change in the available samples means the selection changed, so the last filter no
            // longer applies.
            _lastMinFC = -1;
            _lastMinExp = -1;

            // The probe count is unknown until the filter has been applied again.
            setParamNumProbes(0); 

            setNeedToApplyFilter(paramPreFiltered);
            // Read after the change, so after selectSamples() this already counts the newly moved
            // samples.
            setParamNumSamples(selectedSamples.size());
        } else if (list == selectedClusters) {
            // The isEmpty guard keeps an emptied cluster list from counting as "all selected",
            // since 0 equals 0 in that case.
            setExportAllClusters(!clusters.isEmpty() && selectedClusters.size() == clusters.size());
            // The two export scopes are kept mutually exclusive.
            setExportSelectedClusters(!exportAllClusters);
            setNumSelected(selectedClusters.size());
        }
    }

    public void listElementsAdded(ObservableList list, int index, int length)
    {
        if (list == clusters) {

            // Tells the list that cells appeared at index to index + length - 1.
            listModel.fireIntervalAdded(this, index, index + length - 1);
            
        } else if (list == availableSamples) {

            // The filtered probe count no longer matches the selection; the spinner falls back to
            // the dataset size.
            setParamNumProbes(0);

            setNeedToApplyFilter(paramPreFiltered);
            setParamNumSamples(selectedSamples.size());
        } else if (list == selectedClusters) {
            // Setting "all" here also extends the list selection to every row through
            // setExportAllClusters().
            setExportAllClusters(selectedClusters.size() == clusters.size());
            setExportSelectedClusters(!exportAllClusters);
            setNumSelected(selectedClusters.size());
        }
    }

    //--------------------------------------------------------------------------
    // METHODS BEGIN - COMPUTATIONS                                            *
    //--------------------------------------------------------------------------

    // 'min' and 'max' are the range of the transformed data.
    private void setNormalizedRange()
    {
        // The sigmoid transforms map values into 0 to 1, so that range is fixed; any other
        // transform is scanned cell by cell, for example data {{-1, 2}, {3, 0}} gives min -1 and
        // max 3.
        if (paramTransform == Transformation.SIGMOID_Adaptive ||
            paramTransform == Transformation.SIGMOID_Contrast)
        {
            min = 0;
            max = 1;
        } else {
            float value = data[0][0];
            min = value;
            max = value;
            for(int i=0; i<data.length; i++)
            {
                for(int j=0; j<data[0].length; j++)
                {
                    value = data[i][j];
                    min = value < min ? value : min;
                    max = value > max ? value : max;
                }
            }
        }        
    }

	/**
	 * Keeps each dataset probe whose largest and smallest population means across the selected
	 * samples reach the fold-change threshold and whose largest mean reaches the expression
	 * threshold. It returns a [sample][kept probe] matrix, in log2 when paramLogged is set, and
	 * rebuilds include and originalIndices to match. For example, means of 2 and 8 give a ratio of
	 * 4, which passes a fold change of 2, and 8 passes a minimum expression of 5.
	 */
	public float[][] filterData(float minFC, float minExp)
	{
		// record the parameters used, so we know if any have changed.
		_lastMinFC = minFC;
		_lastMinExp = minExp;

		// The counter is shared with the monitor Timer; both passes count up to the probe total.
		progress = 0;
		progressMax = gct.getNumProbes();
		progressBar.setMaximum(progressMax);
		progressBar.setProgressFormat(ProgressStatusBar.ProgressFormat.PERCENTAGE);
		progressBar.setStringPrefix("Pre-filtering Data (1/2):");

		float low;
		float high;
		float value;
		
		int count = 0;
		// Capacity is set to the probe total as an upper bound; trimToSize() cuts it down once the
		// kept count is known.
		originalIndices = new ArrayList<Integer>(gct.getNumProbes());
		include = new boolean[gct.getNumProbes()];
		// One row per selected sample, each holding that population's mean for every dataset
		// probe.
		float[][] sourceData = new float[selectedSamples.size()][];

		for(int n=0; n<selectedSamples.size(); n++)
		{
			sourceData[n] = gct.getPopulationMean(selectedSamples.get(n));
		}

		// First pass: decide which probes pass and count them, so the result array can be
		// allocated at its exact size.
		for(int i=0; i<gct.getNumProbes(); i++)
		{
			// Starting at the infinities lets the first sample's value set both the low and the
			// high.
			low = Float.POSITIVE_INFINITY;
			high = Float.NEGATIVE_INFINITY;

			for(int j=0; j<sourceData.length; j++)
			{
				value = sourceData[j][i];

				low = value < low ? value : low;
				high = value > high ? value : high;				
			}

			// The ratio is taken on the raw means, before any log2 conversion.
			include[i] = (high/low >= minFC) && (high >= minExp);
			count += include[i] ? 1 : 0;
			progress++;
		}

		// Second pass: copy only the kept probes, packing them into consecutive columns.
		filteredData = new float[sourceData.length][count];

		progress = 0;
		progressBar.setStringPrefix("Pre-filtering Data (2/2):");
		int n = 0;
		for(int i=0; i<include.length; i++)
		{
			if (include[i])
			{
				for(int j=0; j<filteredData.length; j++)
				{
					// Log2 conversion when requested, for example 8 becomes 3.
					filteredData[j][n] = (float) (paramLogged ? Math.log(sourceData[j][i]) / LOG2 : sourceData[j][i]);
				}

				// Column n of the result corresponds to dataset row i; createClusters() and the
				// seeding code rely on this mapping.
				originalIndices.add(i);
				n++;
			}
			progress++;
		}

		originalIndices.trimToSize();

		// Clearing the flag also re-evaluates canGenerate, and the new count rebuilds the spinner
		// with a maximum of count / 2.
		setNeedToApplyFilter(false);
		setParamNumProbes(count);

		return filteredData;
	}

    /**PRINCIPAL COMPONENT ANALYSIS:
     * Uses the Jama linear algebra package.
     */
    public double[][] pca()
    {
        // Each sample row of data is standardized to zero mean and unit sample deviation. The SVD
        // of the probes-by-samples transpose gives V, whose transpose times the standardized
        // matrix projects the samples onto the principal axes. The samples-by-probes result is
        // kept in pca.
        int samples = data.length;
        int probes = data[0].length;

        Matrix norm = new Matrix(samples, probes);

        for(int n=0; n<samples; n++)
        {
            float stdev = 0;
            float mean = 0;

            for(int i=0; i<probes; i++)
            {
                mean += data[n][i];
            }

            // Row {1, 2, 3} has mean 2; its squared deviations sum to 2, divided by n - 1 = 2 that
            // gives 1, so the standard deviation is 1 and the row becomes {-1, 0, 1}.
            mean /= probes;

            for(int i=0; i<probes; i++)
            {
                stdev += (data[n][i] - mean) * (data[n][i] - mean);
            }

            stdev = (float) Math.sqrt((stdev / (probes-1)));

            for(int i=0; i<probes; i++)
            {
                norm.set(n, i, (data[n][i] - mean) / stdev);
            }
        }

        // Jama decomposes the transpose, which has probes as rows and samples as columns.
        SingularValueDecomposition svd = new SingularValueDecomposition(norm.transpose());

        pca = svd.getV().transpose().times(norm);

        return pca.getArray();
    }

    private List<Cluster> createInitialClusters()
    {
        // Seeds K centroids for plain k-means: first one per probe-list ID that survived
        // filtering, then distinct random probes. It returns null when the probe-list file is
        // missing, which createClusters() takes as an abort.
        int K = numClusters;
        int index = 0;
        ArrayList<Integer> seedIndices = new ArrayList<Integer>(K);

        ArrayList<String> notFoundList = new ArrayList<String>();
        ArrayList<String> filteredOut = new ArrayList<String>();

        // One row per centroid, one value per selected sample.
        float[][] centroidData = new float[K][populationNames.size()];

        newClusters = new ArrayList<Cluster>(K);

        // Reset for every run, since the probe-list count differs from run to run.
        K_fixed = 0;

        if (useProbeList)
        {
            if (!centroidProbes.exists())
            {
                JOptionPane.showMessageDialog(getParent(),
                                              "ERROR: Probe ID file not found! Aborting.");
                return null;
            }

            BufferedReader inStream = null;
            try {

                inStream = new BufferedReader(new FileReader(centroidProbes));

                String probeID;

                while( (probeID = inStream.readLine()) != null)
                {
                    // A negative index means the ID is not in the dataset at all.
                    int originalIndex = gct.getProbeIndex(probeID);

                    if (originalIndex < 0) {
                        notFoundList.add(probeID);
                        continue;
                    }

                    // Translates the dataset row into a column of the filtered data; -1 means the
                    // probe was removed by the filter.
                    index = originalIndices.indexOf(originalIndex);

                    if (index >= 0) {
                        for(int j=0; j<populationNames.size(); j++)
                        {
                            // The centroid is that probe's value in every selected sample.
                            centroidData[K_fixed][j] = data[j][index];
                        }

                        // Fixed centroids are named by their probe ID.
                        Cluster newCluster = new Cluster(this, probeID, centroidData[K_fixed]);

                        newClusters.add(newCluster);

                        K_fixed++;

                        seedIndices.add(index);
                    }
                    else {
                        filteredOut.add(probeID);
                    }
                }

                // Closing here lets the dialog below show with the file already released; the
                // close in finally then has no effect, as closing a closed reader does nothing.
                inStream.close();

                // Only the IDs missing from the dataset are reported; IDs removed by the filter
                // are collected separately.
                if (!notFoundList.isEmpty())
                {
                    JLabel message = new JLabel("<html>ERROR: <b>"
                            + notFoundList.size()
                            + "</b> probe(s) in probeID list could not be found in this GCT.</html>");

                    JOptionPane.showMessageDialog(getParent(), message, "Not found!"
                                                  , JOptionPane.ERROR_MESSAGE);
                }

            } catch (IOException ex){
                JOptionPane.showMessageDialog(getParent(), ex.getMessage());
            } finally {
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (IOException ex) {
                        // nothing more to release
                    }
                }
            }
        }

        // Fills the remaining slots with random probes, none used twice.
        for(int k=K_fixed; k<K; k++)
        {
            // pick random probes until one is found that is not already a seed
            boolean duplicateIndex = true;
            while(duplicateIndex)
            {
                // A uniform draw scaled to 0 to numProbesIncluded - 1 and rounded to a column
                // index.
                index = (int) Math.round((numProbesIncluded-1) * Math.random());

                // The loop ends only when an unused index exists, so K must not exceed the number
                // of probe columns; the spinner caps K at half the probe count.
                duplicateIndex = seedIndices.contains(index);
            }

            seedIndices.add(index);

			// Random clusters are numbered from 0 after the fixed ones, so with 3 fixed centroids
			// slot 3 is named "Cluster 0".
			newClusters.add(new Cluster(this, "Cluster " + (k-K_fixed)
                                                     , centroidData[k]));

            for(int j=0; j<populationNames.size(); j++)
            {
                centroidData[k][j] = data[j][index];
            }
        }

        return newClusters;
    }


    // k-means++ style seeding: further centroids are drawn with probability
    // proportional to the squared distance from the nearest existing centroid.
    private List<Cluster> createInitialClusters2()
    {
        int K = numClusters;
        int index = 0;
        ArrayList<Integer> availableIndices = new ArrayList<Integer>(numProbesIncluded);
        ArrayList<Integer> initialIndices = new ArrayList<Integer>(K);

        ArrayList<String> notFoundList = new ArrayList<String>();
        ArrayList<String> filteredOut = new ArrayList<String>();

        // Every filtered column starts out available.
        for(int i=0; i<numProbesIncluded; i++)
        {
            availableIndices.add(i);
        }

        // Progress counts centroids, up to numClusters.
        progress = 0;
        progressBar.setMaximum(numClusters);
        progressBar.setProgressFormat(ProgressStatusBar.ProgressFormat.PERCENTAGE);
        progressBar.setStringPrefix("Initializing centroids: %d");

        float[][] centroidData = new float[K][populationNames.size()];

        newClusters = new ArrayList<Cluster>();

        K_fixed = 0;

        if (useProbeList)
        {
            if (!centroidProbes.exists())
            {
                JOptionPane.showMessageDialog(getParent(), "ERROR: Probe ID file not found! Aborting.");

                return null;
            }

            BufferedReader inStream = null;
            try {
                inStream = new BufferedReader(new FileReader(centroidProbes));

                String probeID;

                while( (probeID = inStream.readLine()) != null)
                {
                    int originalIndex = gct.getProbeIndex(probeID);
                    if (originalIndex < 0) {
                        notFoundList.add(probeID);
                        continue;
                    }

                    index = originalIndices.indexOf(originalIndex);

                    if (index >= 0) {
                        for(int j=0; j<populationNames.size(); j++)
                        {
                            centroidData[K_fixed][j] = data[j][index];
                        }

                        Cluster newCluster = new Cluster(this, probeID, centroidData[K_fixed]);

                        newClusters.add(newCluster);

                        K_fixed++;

                        progress = K_fixed;

                        initialIndices.add(index);

                        // can't remove by index, only by object
                        availableIndices.remove(Integer.valueOf(index));
                    }
                    else {
                        filteredOut.add(probeID);
                    }
                }

                inStream.close();

                if (!notFoundList.isEmpty())
                {
                    JLabel message = new JLabel("<html>ERROR: <b>"
                                                + notFoundList.size()
                                                + "</b> probe(s) in probeID list could not be found in this GCT.</html>");

                    JOptionPane.showMessageDialog(getParent(), message, "Not found!"
                                                    , JOptionPane.ERROR_MESSAGE);
                }
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(getParent(), ex.getMessage());
            } finally {
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (IOException ex) {
                        // nothing more to release
                    }
                }
            }
        }

        // Without given centroids, the first one is the probe with the highest variance.
        if (initialIndices.isEmpty()) {

            // maxVar starts at 0, so if no probe has positive variance the first available probe
            // becomes the seed.
            int maxVarIndex = 0;
            float maxVar = 0;
            float var;

            for(int i=0; i<availableIndices.size(); i++)
            {
                var = computeVariance(data, availableIndices.get(i));
                if (var > maxVar) {
                    maxVarIndex = i;
                    maxVar = var;
                }
            }

            // Taking the probe out of the pool keeps it from being drawn again as a later seed.
            Integer p = availableIndices.remove(maxVarIndex);
            int annotIdx = originalIndices.get(p);
            gct.getAnnotation(annotIdx);

            // Named "Cluster 0"; the weighted draws continue the numbering from 1 through n.
            newClusters.add(new Cluster(this, "Cluster 0", centroidData[0]));

            for(int j=0; j<populationNames.size(); j++)
            {
                centroidData[0][j] = data[j][p];
            }
        }

        // Sized once, while each draw removes one index, so later passes fill a shorter prefix.
        // The search below still stops inside that prefix because its last partial sum equals sum
        // and the draw is below sum, or 0 when sum is 0.
        double[] dx2 = new double[availableIndices.size()];
        float d;
        float sum;
        Integer p;
        double probability;
        int n=1;

        // The weighted draws fill the indices after the seeds already made: after the K_fixed
        // probe-list centroids, or after the highest-variance probe at index 0 without them.
        for(int k=newClusters.size(); k<K; k++)
        {
            // Progress reflects the slot being filled.
            progress = k;

            sum = 0;

            for(int i=0; i<availableIndices.size(); i++)
            {
                p = availableIndices.get(i);

                // Distance to the closest centroid chosen so far, under the run's distance metric.
                d = getNearestClusterDistance(newClusters, data, p);

                // keep a running sum of D.
                sum += d * d;

                // keep a list of the partial sums
                dx2[i] = sum;
            }

            // Squared distances 1, 4, 1 give partial sums 1, 5, 6; a draw of 3.0 first meets 5 at
            // index 1, the probe with a 4/6 chance.
            probability = Math.random() * sum;

            for(int i=0; i<dx2.length; i++)
            {
                if (dx2[i] >= probability)
                {
                    // The chosen probe leaves the pool, which shifts later entries down by one for
                    // the next pass.
                    p = availableIndices.remove(i);

                    newClusters.add(new Cluster(this, "Cluster " + (n++)
                                                             , centroidData[k]));

                    for(int j=0; j<populationNames.size(); j++)
                    {
                        centroidData[k][j] = data[j][p];
                    }

                    break;
                }
            }
        }

        return newClusters;
    }

    /**
     * Builds the probe's vector across samples from column row of dat and returns its smallest
     * distance to any centroid in the list; positive infinity if the list is empty.
     */
    private float getNearestClusterDistance(List<Cluster> centroids, float[][] dat, Integer row)
    {
        float dist = Float.POSITIVE_INFINITY;
        float[] rowData = new float[dat.length];
        float d;

        for(int i=0; i<dat.length; i++)
        {
            rowData[i] = dat[i][row];
        }

        for(Cluster c : centroids)
        {
            d = distance.compute(rowData, c.getCentroid());

            dist = d < dist ? d : dist;
        }

        return dist;
    }

    /**
     * Population variance (divided by N, not N - 1) of one probe column across all samples: values
     * {1, 3} have mean 2 and variance (1 + 1) / 2 = 1.
     */
    private float computeVariance(float[][] x, int row)
    {
        float variance = 0;
        float mean = 0;
        int numCols = x.length;

        for(int i=0; i<numCols; i++)
        {
            mean += x[i][row];
        }

        mean /= numCols;

        for(int i=0; i<numCols; i++)
        {
            variance += (x[i][row] - mean) * (x[i][row] - mean);
        }

        variance /= numCols;

        return variance;
    }

    /**
     * Copies each sample row, so the transformation in createClusters() never receives
     * filteredData itself and the same filtered matrix can feed another run.
     */
    private float[][] copyMatrix(float[][] matrix)
    {
        int cols = matrix.length;
        int rows = matrix[0].length;

        float[][] copy = new float[cols][rows];

        for(int i=0; i<cols; i++)
        {
            System.arraycopy(matrix[i], 0, copy[i], 0, rows);
        }

        return copy;
    }

    /* K-MEANS CLUSTERING ALGORITHM
     * STEP 1: INITIALIZE
     *     Place [K] centroids within the data.
     *
     * STEP 2: ASSIGN MEMBERSHIP
     *     For each row vector, find the closest centroid and assign
     *     membership to that centroid. Repeat for all row vectors.
     *     Count the row vectors whose membership changed since the previous iteration.
     *
     * STEP 3: COMPUTE NEW CENTROID
     *     A centroid is formed by taking the mean in each dimension
     *     of all row vectors belonging to that (and only that) centroid.
     */
    private void createClusters()
    {
        progressBar.setProgressFormat(ProgressStatusBar.ProgressFormat.PERCENTAGE);
        progressBar.setStringPrefix("Preparing Data:");
        // Without pre-filtering, filterData(1, 0) runs here so that originalIndices still maps
        // each column of data back to its dataset row.
        data = copyMatrix(preFilter ? filteredData : filterData(1,0));
        setNumProbesIncluded(data[0].length);

        // numClusters was copied from paramNumClusters in setParameters() before the worker
        // started.
        int K = numClusters; // number of clusters

        // Resets the display settings for the new run; the sort order setter also calls sort() on
        // the list that setParameters() emptied.
        setAxisRange(AxisRange.GLOBAL);
        setClusterSortOrder(ClusterSortKey.VARIANCE);

        // The dataset's extremes, in log2 when the run uses logs, are stored in static fields of
        // Transformation before normalize() runs, so every analysis shares them.
        Transformation.DATASET_MAX = (float) (paramLogged ? Math.log(gct.getMax()) / LOG2 : gct.getMax());
        Transformation.DATASET_MIN = (float) (paramLogged ? Math.log(gct.getMin()) / LOG2 : gct.getMin());

        int numProbes = data[0].length;
        // Sizes and memberships from the previous pass, compared each pass to detect change.
        int[] clusterSize = new int[K];
        int[] oldClusterSize = new int[K];
        int[] membership = new int[numProbes];
        int[] oldMembership = new int[numProbes];

        // convergence history per iteration
        ArrayList<Integer> numProbesChanged = new ArrayList<Integer>();
	    ArrayList<Integer> numClustersChanged = new ArrayList<Integer>();

        progressBar.setStringPrefix("Applying Signal Transformation:");
        // Clears the loop flag, which may still be true from a previous run.
        finished = false;

        data = transformation.normalize(data);

        // Must follow normalize(), because the range is scanned from the transformed values.
        setNormalizedRange();

        // KMEANS seeds randomly; every other algorithm uses the weighted seeding.
        newClusters = (algorithm == Algorithm.KMEANS) ? createInitialClusters() : createInitialClusters2();

        // Aborting here leaves the list empty and hasResults false, as setParameters() left them;
        // done() still runs and resets the progress state.
        if (newClusters == null) {
            return;
        }

        progress = 0;
        // The bar counts one step per probe per iteration, so its maximum is probes times the
        // iteration cap.
        progressBar.setMaximum(numProbes * maxIterations);
        progressBar.setProgressFormat(ProgressStatusBar.ProgressFormat.NONE);
        progressBar.setStringPrefix("Calculating clusters...");

        // Containers to store the centroid data
        float[][] centroidData = new float[newClusters.size()][populationNames.size()];

        for (int i = 0; i < newClusters.size(); i++)
        {
            centroidData[i] = newClusters.get(i).getCentroid();
        }

        // initialize the old memberships:
        Arrays.fill(oldMembership, -1);

        int iteration = 0;

        while (!finished)
        {
            /* PART 1: Assign Membership
             * The distance from each row vector to each centroid needs to be computed.
             */
            int changeCount = 0;

            // Reset all these values for the next iteration
            Arrays.fill(membership, 0);
            Arrays.fill(clusterSize, 0);

            int clusterN = 0;

            for (int i=0; i<numProbes; i++)
            {
                clusterN = 0;

                // Distance from probe column i of data to centroid 0, the first candidate for the
                // nearest centroid.
                float shortest = distance.computeRowVsCol(data, i, centroidData, clusterN);

                // The strict comparison keeps the lower index on ties.
                for (int k=1; k<K; k++)
                {                                        
                    float dist = distance.computeRowVsCol(data, i, centroidData, k);                        

                    // check if we need to set a new minimum:
                    if (dist < shortest)
                    {
                        shortest = dist;
                        clusterN = k;
                    }
                }

                membership[i] = clusterN;
                clusterSize[clusterN]++;

                // Counts probes that moved; this count only feeds the convergence plot and
                // history.
                if (oldMembership[i] != membership[i])
                {
                    changeCount++;
                }

                // Set the current membership as the old membership for the next run.
                oldMembership[i] = membership[i];

                progress++;
            }

            numProbesChanged.add(changeCount);
            
            // Plotted as a percentage: 50 moved out of 2000 probes gives 2.5.
            convergencePlot.addProbeConvergencePoint(iteration, 100d * changeCount / numProbes);

            changeCount = 0;
            // changeCount is reused to count clusters whose size changed; that count decides
            // convergence. Two probes swapping clusters leave both sizes unchanged and so do not
            // block convergence.
            for(int k=0; k<K; k++)
            {
                if (oldClusterSize[k] != clusterSize[k])
                {
                    changeCount++;
                }

                oldClusterSize[k] = clusterSize[k];
            }

            numClustersChanged.add(changeCount);

            convergencePlot.addClusterConvergencePoint(iteration, changeCount);

            // PART 2: recompute the centroids for the next pass
            if (!finished)
            {
                // Only clusters with members are recomputed; empty ones keep their centroid.
                for (int n=K_fixed; n<K; n++)
                {
                    if (clusterSize[n] > 0) {
                        Arrays.fill(centroidData[n], 0);
                    }
                }

                int n = 0;
                
                // Adding each member's value divided by the cluster size builds the mean: members
                // 4 and 6 in a cluster of 2 give 2 + 3 = 5.
                for(int i=0; i<numProbes; i++)
                {
                    n = membership[i];

                    // DON'T recalculate fixed clusters
                    if (n >= K_fixed) {
                        // numClasses was set from the selected sample count, which equals the
                        // number of rows in data.
                        for (int j=0; j<numClasses; j++)
                        {
                            centroidData[n][j] += data[j][i] / clusterSize[n];
                        }
                    }
                }
           }

            iteration++;
            // The run stops once no cluster size changed, or at the cap, whichever comes first.
            converged = (changeCount == 0);            
            finished = (iteration >= maxIterations) || converged;
        }

        // The cap field now holds the iterations actually done; the summary prints it and
        // splitCurrentCluster() uses it as its cap.
        setMaxIterations(iteration);

        // Each probe is handed to its final cluster with its dataset row and its filtered column.
        for(int i=0; i<numProbes; i++)
        {
            newClusters.get(membership[i]).addProbeID(
                                            originalIndices.get(i),
                                            i);
        }

        // Draw the clusters in the plot after all iterations are complete:
        if (progressBar != null)
        {
            progress = 0;
            progressMax = K;
            progressBar.setMaximum(progressMax);
            progressBar.setProgressFormat(ProgressStatusBar.ProgressFormat.NONE);
            progressBar.setStringPrefix("Rendering clusters...");
        }

        List<Cluster> emptyClusters = new ArrayList<Cluster>();

        // Make the plot:
        for(Cluster cluster : newClusters)
        {
            // Clusters that ended up with no probes are dropped; the others build their charts.
            if (cluster.getProbesets().isEmpty()) {
                emptyClusters.add(cluster);
            } else {
                cluster.update();
            }

            progress++;
        }

        newClusters.removeAll(emptyClusters);

        // Stores the zero-based index of the last pass: 5 passes give 4.
        iteration--;
        actualIterations = iteration;

        // The results reach the list on the event thread, before done() runs.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                setHasResults(true);

                // The add event updates the list model; sort() then orders the clusters and the
                // first cell is selected.
                clusters.addAll(newClusters);
                setNumActualClusters(clusters.size());

                sort();

                resizeContainer();

                addSelectionInterval(0, 0);
            }
        });
    }

    public List<Cluster> splitCurrentCluster()
    {        
	    // Runs two-means on the probes of the shown cluster, seeded with its two most distant
	    // probes, then replaces that cluster in the list by its non-empty halves named with ".A"
	    // and ".B". It runs on the calling thread and returns the halves.
	    int K = 2;
        int numProbes = currentCluster.getNumProbes();
	    int[] clusterSize = new int[K];
	    int[] oldClusterSize = new int[K];
	    int[] membership = new int[numProbes];
        int[] oldMembership = new int[numProbes];
        float[][] centroidData = new float[K][getNumClasses()];
        ArrayList<Integer> numProbesChanged = new ArrayList<Integer>();
	    ArrayList<Integer> numClustersChanged = new ArrayList<Integer>();
        List<Probeset> probes = currentCluster.getProbesets();
	    int iteration = 0;
	    int seedA = 0;
	    int seedB = 0;

	    Arrays.fill(oldMembership, -1);

        newClusters = new ArrayList<Cluster>(K);

        finished = false;

        float farthest = 0;
        // Probe-major copy, [probe][sample], so that whole probe vectors can be passed to the
        // distance metric.
        float[][] dat = new float[probes.size()][getNumClasses()];

        for(int i=0; i<numProbes; i++)
        {
            for(int j=0; j<getNumClasses(); j++)
            {
                dat[i][j] = data[j][probes.get(i).getFilteredIndex()];
            }
        }

        // seed the two halves with the two probes farthest apart
        for(int a=0; a<numProbes; a++)
        {
            // Every ordered pair is compared, so the cost grows with the square of the cluster
            // size. If all probes are identical, farthest stays 0 and both seeds are probe 0.
            for(int b=0; b<numProbes; b++)
            {                
                float dist = distance.compute(dat[a], dat[b]);

                if (dist > farthest)
                {
                    farthest = dist;
                    seedA = a;
                    seedB = b;
                }
            }
        }        

        // Halves are named after the split cluster.
        newClusters.add(new Cluster(this, currentCluster.getName() + ".A", centroidData[0]));
        newClusters.add(new Cluster(this, currentCluster.getName() + ".B", centroidData[1]));

		// Seed values come from the cluster's main chart dataset at rows seedA and seedB, one
		// column per sample.
		for(int j=0; j<getNumClasses(); j++)
		{
			centroidData[0][j] = currentCluster.getDatasetMain().getValue( seedA, j).floatValue();
			centroidData[1][j] = currentCluster.getDatasetMain().getValue( seedB, j).floatValue();
		}

        // ITERATE UNTIL CONVERGENCE:
	    while(!finished)
	    {
		    int changeCount = 0;

            // Reset all these values for the next iteration
            Arrays.fill(membership, 0);
            Arrays.fill(clusterSize, 0);

            int clusterN = 0;

            for (int i=0; i<numProbes; i++)
		    {
                clusterN = 0;

                // Probes are addressed through their filtered column in the run's data matrix.
                float shortest = distance.computeRowVsCol(data, probes.get( i).getFilteredIndex(),
                        centroidData, clusterN );

                for (int k=1; k<K; k++)
                {
                    float dist = distance.computeRowVsCol(data, probes.get( i).getFilteredIndex(),
                            centroidData, k );

                    // check if we need to set a new minimum:
                    if (dist < shortest)
                    {
                        shortest = dist;
                        clusterN = k;
                    }
                }

                membership[i] = clusterN;
                clusterSize[clusterN] += 1;

                if (oldMembership[i] != membership[i])
                {
                    changeCount++;
                }

                oldMembership[i] = membership[i];

                progress++;
		    }

            numProbesChanged.add(changeCount);

            // As in createClusters(), convergence is judged by cluster sizes, not by probe moves.
            changeCount = 0;

            for(int k=0; k<K; k++)
            {                   
                if (oldClusterSize[k] != clusterSize[k])
                {                    
                    changeCount++;
                }

                oldClusterSize[k] = clusterSize[k];
            }

            numClustersChanged.add(changeCount);

            if (!finished)
            {
                // Only clusters with members are recomputed; empty ones keep their centroid.
                for (int n=0; n<K; n++)
                {
                    if (clusterSize[n] > 0) {
                        Arrays.fill(centroidData[n], 0);
                    }
                }

                int n = 0;

                for(int i=0; i<numProbes; i++)
                {
                    n = membership[i];

                    for (int j=0; j<numClasses; j++)
                    {                        
                        centroidData[n][j] += data[j][probes.get( i).getFilteredIndex()] / clusterSize[n];
                    }
                }
            }

		    iteration++;
		    // The cap is maxIterations, which after a clustering run holds the number of
		    // iterations that run took.
		    finished = (iteration >= maxIterations) || (changeCount == 0);
	    }

        for(int i=0; i<numProbes; i++)
        {
            // Each probe joins its half and points back to it.
            newClusters.get( membership[i]).getProbesets().add(probes.get(i));
            probes.get(i).setCluster(newClusters.get( membership[i]));
        }

        // Draw the clusters in the plot after all iterations are complete:
        if (progressBar != null)
        {
            progress = 0;
            progressMax = K;
            progressBar.setMaximum(progressMax);
            progressBar.setProgressFormat(ProgressStatusBar.ProgressFormat.NONE);
            progressBar.setStringPrefix("Rendering clusters...");
        }

        ArrayList<Cluster> nonEmpty = new ArrayList<Cluster>();

        Cluster cluster;

        // Make the plot
        for(int i=0; i<newClusters.size(); i++)
        {
            cluster = newClusters.get(i);

            if (!cluster.getProbesets().isEmpty()) {
                nonEmpty.add(cluster);
            
                // Marked modified before update() rebuilds the chart.
                cluster.setModified(true);
                cluster.update();
            }

            progress++;
        }

        newClusters.retainAll(nonEmpty);
        
        // The halves are added before the original is removed, and each change fires its own list
        // event.
        clusters.addAll(newClusters);

        // replace the original cluster by its halves
        Cluster originalCluster = currentCluster.getCluster();

        clusters.remove(originalCluster);

        setNumActualClusters(clusters.size());
        
        // Re-sort to place the halves, then size the grid and select the first half.
        sort();
        resizeContainer();
        setSelectedValue(newClusters.get(0), true);

        return newClusters;
    }

    /*--------------------------------------------------------------------------------
     * METHODS BEGIN - INTERFACE IMPLEMENTATIONS:                                    *
     *--------------------------------------------------------------------------------
     */

    public synchronized void searchFor(String identifier)
    {
        // An empty or null term does nothing.
        if (identifier == null || "".equals(identifier)) {
            return;
        }

        ArrayList<String> probeIDs = new ArrayList<String>();
        ArrayList<Integer> indices = new ArrayList<Integer>();

        int N = gct.getNumProbes();

        // First attempt to find a probeID. If this is not found,
        // then attempt to find a matching gene symbol.

        // Attempt 1:
        int index = gct.getProbeNames().indexOf(identifier);
        if (index >= 0) {
            // An exact probe ID match gives one probe.
            probeIDs.add(gct.getProbeNames().get(index));
        }
        // Attempt 2:
        else {
            // Otherwise every probe whose annotation equals the term, ignoring case, is a hit, so
            // one gene symbol can match several probes.
            for (int i=0; i<N; i++)
            {
                if (identifier.equalsIgnoreCase(gct.getAnnotation(i))) {
                    probeIDs.add(gct.getProbeNames().get(i));
                }
            }
        }

        boolean refreshCurrent = false;
        Cluster firstHit = null;

        if (!probeIDs.isEmpty())
        {
            boolean firstHitInCluster;
            Cluster cluster;
            List<Probeset> list = new ArrayList<Probeset>();

            // Scans the clusters in list order and collects every member probe that is a hit.
            for (int i=0; i<numActualClusters; i++)
            {
                firstHitInCluster = true;
                cluster = clusters.get(i);

                list = cluster.getProbesets();

                for(int j=0; j<list.size(); j++)
                {
                    if ( probeIDs.contains(list.get(j).getProbeID()) )
                    {
                        if (firstHitInCluster)
                        {
                            // clear the old highlights only once a cluster has a new hit
                            cluster.getHighlights().clear();

                            firstHitInCluster = false;
                            // Notes whether the shown cluster got new hits so its highlights are
                            // refreshed once at the end.
                            refreshCurrent = refreshCurrent || currentCluster.getCluster() == cluster;
                            // Remembers the first cluster in list order with a hit of this search,
                            // where the walk will start.
                            firstHit = firstHit == null ? cluster : firstHit;
                        }

                        cluster.getHighlights().add(list.get(j));
                        // A cluster enters the cycle once, however many hits it holds.
                        if (!searchHits.contains(cluster)) {
                            searchHits.add(cluster);
                        }

                        cluster.setHasSearchHit(true);

                        indices.add(i);
                    }                    
                }
            }
        }

        // searchHits is not emptied here, so hits from an earlier search stay in the cycle until
        // clearSearchResults(), but the walk starts at the first cluster this search found.
        if (!searchHits.isEmpty())
        {
            searchIterator = new LoopingListIterator(searchHits);
            // Advances the iterator to just before the first new hit: with firstHit at index 2,
            // two next() calls here and then nextSearchHit() selects index 2. If this search found
            // nothing new, indexOf gives -1 and the walk starts at index 0.
            for (int i = searchHits.indexOf(firstHit); i > 0; i--) {
                searchIterator.next();
            }
            _goingForward = true;

            // Only a shown cluster with new hits needs its highlights copied again; with no
            // cluster shown there is nothing to refresh.
            if (refreshCurrent) {
                currentCluster.refreshHighlights();
            }

            // The flag drives the UI; nextSearchHit() then selects the first hit.
            setHasSearchResults(true);

            nextSearchHit();
        }
        else {
            // Shown when neither this search nor an earlier one left any hits.
            JOptionPane.showMessageDialog(getRootPane(),
                new JLabel("<html>Search term <b><font color='#3333FF'>\"" + identifier
                                + "\"</font></b> not found.</html>"));
        }
    }

    public void clearSearchResults()
    {
        // Nothing to clear when there are no hits.
        if (searchHits.isEmpty()) {
            return;
        }

        for(int i=0; i<clusters.size(); i++)
        {
            // Every cluster loses its search mark, not only those in searchHits.
            clusters.get(i).setHasSearchHit(false);
        }

        // The shown cluster's highlight view is refreshed only if a cluster is shown.
        if (currentCluster.getCluster() != null) {
            currentCluster.refreshHighlights();
        }

        searchHits.clear();
        // A null iterator makes the step methods do nothing.
        searchIterator = null;

        setHasSearchResults(false);

        repaint();
    }

    public void nextSearchHit()
    {

        // No results, nothing to step through.
        if (searchIterator == null) {
            return;
        }

        if (!_goingForward)
        {
            // after a change of direction the iterator first returns the current hit again
            setSelectedValue(searchIterator.next(), true);
            _goingForward = true;
        }

        // With hits [A, B, C], next() gives A then B; turning back calls previous() twice,
        // skipping the repeated B, to land on A.
        this.setSelectedValue(searchIterator.next(), true);
    }

    public void previousSearchHit()
    {
        if (searchIterator == null) {
            return;
        }

        if (_goingForward)
        {
            // after a change of direction the iterator first returns the current hit again
            setSelectedValue(searchIterator.previous(), true);
            _goingForward = false;
        }

        this.setSelectedValue(searchIterator.previous(), true);
    }

    /*--------------------------------------------------------------------------------
    * METHODS BEGINS - SERVICES
    *--------------------------------------------------------------------------------*/

    private void export()
    {
        // Writes the summary and each requested kind of file for the selected clusters into one
        // folder, either outputPath or a temporary folder that is then zipped into outputPath.
        // Each step logs to the export panel.
        exportProgressPanel.clear();

        getRootPane().getGlassPane().setVisible(true);

        exportProgressPanel.setInProgress(true);

        ArrayList<Cluster> exportClusterList = new ArrayList<Cluster>();
        // A copy, so later selection changes do not alter the list being exported.
        exportClusterList.addAll(selectedClusters);
        progressMax = exportClusterList.size();

        File workingFolder = null;

        if (zipExport)
        {
            try {                
                // createTempFile gives a unique name; the file is deleted and a directory with
                // that name is made in its place.
                workingFolder = File.createTempFile("_ec", "", new File(System.getProperty("java.io.tmpdir")));

                // replace the temporary file by a directory of the same name
                workingDir = workingFolder.getAbsolutePath().replace("\\", "/") + "/";
                workingFolder.delete();
                workingFolder = new File(workingDir);

                workingFolder.mkdir();
            }
            catch(IOException ex) {
                // Zipping is turned off and the export stops if the temporary folder cannot be
                // made.
                setZipExport(false);
                JOptionPane.showMessageDialog(this, "Error creating temporary storage folder:\n" + ex);
                return;
            }
        }
        else {
            // File names are appended to this path directly, so outputPath needs a trailing
            // separator for the files to land inside it.
            workingDir = outputPath;
        }

        // The summary is written on every export, matching the leading 1 in setNumExportFiles().
        exportSummary();

        if (exportDatasets) {
            exportGCTs(exportClusterList);
        }

        if (exportProbeIDs) {
            exportProbeIDLists(exportClusterList);
        }

        if (exportClusterPlots) {
            exportClusterPlots(exportClusterList);
        }

        if (exportMatrix) {
            exportClusterMatrix(exportClusterList);
        }

        if (zipExport) {
            // Packs the temporary folder into outputPath and then deletes it.
            zipDirectory(workingFolder);
        }

        exportProgressPanel.addHeader("Finished!");
        exportProgressPanel.setInProgress(false);

        // Re-enables generate and export; done() sets this again afterwards.
        setInProgress(false);
    }

    /**
     * Writes a text summary of the run settings and results, with CRLF line ends, named after the
     * component.
     */
    private void exportSummary()
    {
        BufferedWriter outFile = null;
  
        exportProgressPanel.addHeader("Exporting analysis summary . . .");
        
        try {
            
            String fileName = workingDir  + getName() + " - Summary.txt";
            exportProgressPanel.addText(getName() + " - Summary.txt");
            
            File file = new File(fileName);
            outFile = new BufferedWriter(new FileWriter(file));
            
            outFile.write("ExpressCluster " + getVersion() + "\r\n");

            outFile.write("====================================\r\n");
            outFile.write("Date: " +
                    (new SimpleDateFormat("MMM dd yyyy, hh:mma")).format( Calendar.getInstance().getTime() ) + "\r\n");
            outFile.write("Name: " + getName() + "\r\n");
            outFile.write("====================================\r\n\r\n");

            outFile.write("GCT file:           " + gct.getGctFile().getName() + "\r\n");
            outFile.write("CLS file:           " + (gct.getClsFile() == null ? "-" : gct.getClsFile().getName()) + "\r\n");
            outFile.write("Algorithm:          " + getAlgorithm() + "\r\n");
            outFile.write("Signal Transform:   " + getTransformation() + "\r\n");
            outFile.write("Distance Metric:    " + getDistance() + "\r\n");
            outFile.write("Use Log2(expr):     " + (isLogTransform() ? "Yes" : "No") + "\r\n");
            // One decimal place: a fold change of 2 prints "(+/-) 2.0".
            outFile.write("Filter, Min FC:     " + (getPreFilter() ? String.format("(+/-) %1.01f", getMinFoldChange()) : "NA") + "\r\n");
            outFile.write("Filter, Min expr:   " + (getPreFilter() ? getMinExpression() : "NA") + "\r\n");            
            outFile.write("Probes Included:    " + getNumProbesIncluded() + " / " + gct.getNumProbes() + "\r\n");
            outFile.write("Samples Included:   " + getNumClasses() + " / "
                    + gct.getNumPopulations() + "  " + populationNames + "\r\n");
            // Requested cluster count, then the count that remained after empty clusters were
            // dropped, splits and merges.
            outFile.write("Number of Clusters: " + getNumClusters() + " / " + getNumActualClusters() + "\r\n");
            // The cap field holds the number of iterations actually run.
            outFile.write("Iterations:         " + getMaxIterations() + (getConverged() ? "" : " (did not converge)") + "\r\n");
            // With probe-list centroids the count is followed by the file name.
            outFile.write("Given Centroids:    " +
                    ( K_fixed == 0 ? "-" : (K_fixed
                                        + (useProbeList ? "  [" + centroidProbes.getName() + "]" : "" )
                                            + "\r\n") ));

            outFile.close();
        }
        catch(IOException ex) {
            exportProgressPanel.addError(ex.getMessage());
        }
    }

    /**
     * Writes one text file per cluster listing its probe IDs, one per line.
     */
    public void exportProbeIDLists(List<Cluster> exportClusters)
    {
         BufferedWriter outFile = null;

         // The shared counter is reset so the bar counts clusters written.
         progress = 0;
         progressBar.setValue(0);
         progressBar.setMaximum(exportClusters.size());
         progressBar.setProgressFormat(ProgressStatusBar.ProgressFormat.FRACTION);
         progressBar.setStringPrefix("Exporting probeset ID lists:");

         exportProgressPanel.addHeader("Exporting probeset ID lists . . .");

         try {

            for (Cluster cluster : exportClusters)
            {                                
                String fileName = workingDir + getName() + " - " + cluster.getName() + ".txt";
                exportProgressPanel.addText(getName() + " - " + cluster.getName() + ".txt");
                File file = new File(fileName);
                outFile = new BufferedWriter(new FileWriter(file));

                List<Probeset> probeset = cluster.getProbesets();

                for (int i=0; i<cluster.getNumProbes(); i++)
                {
                    outFile.write(probeset.get(i).getProbeID() + "\r\n");
                }

                outFile.close();

                progress++;
            }

        }
        catch (IOException ex) {
            exportProgressPanel.addError(ex.getMessage());
        }
    }

    /**
     * Writes one GCT file per cluster holding the chosen sample or class columns for that
     * cluster's probes, read from the dataset and not from the transformed data.
     */
    public void exportGCTs(List<Cluster> exportClusters)
    {
        ArrayList<String> exportSampleNames = new ArrayList<String>();        
        BufferedWriter outFile = null;

        progress = 0;
        progressBar.setValue(0);
        progressBar.setMaximum(exportClusters.size());
        progressBar.setProgressFormat(ProgressStatusBar.ProgressFormat.FRACTION);
        progressBar.setStringPrefix("Exporting GCT files:");

        exportProgressPanel.addHeader("Exporting GCT files . . .");

        switch(exportValues)
        {
            // Only export selected samples:
            case SAMPLE:

                // Without a CLS file every sample is its own class; with one, each selected class
                // expands to its samples.
                if (gct.getClsFile() == null) {
                    // without a CLS file every sample is its own class
                    exportSampleNames.addAll(populationNames);
                } else {
                    for(int i=0; i<numClasses; i++)
                    {
                        exportSampleNames.addAll(gct.getSampleNamesFor(populationNames.get(i)));
                    }
                }

                break;

            // Export all samples given, regardless of how many are selected
            case ALL_SAMPLE:
                // Every sample in the dataset, whatever was selected.
                exportSampleNames.addAll(gct.getSampleNames());
                break;

            // Only export selected classes:
            case CLASS:
                exportSampleNames.addAll(populationNames);
                break;

            // Export all classes given, regardless of how many are selected
            case ALL_CLASS:
                // Every class in the dataset, whatever was selected.
                exportSampleNames.addAll(gct.getPopulationNames());
                break;
        }

        float[][] dat = new float[exportSampleNames.size()][];

        for(int i=0; i<exportSampleNames.size(); i++)
        {
            // Sample modes read per-sample values; class modes read class means.
            dat[i] = (exportValues == ExportValues.SAMPLE || exportValues == ExportValues.ALL_SAMPLE)
                                ? gct.getSampleData(exportSampleNames.get(i))
                                : gct.getPopulationMean(exportSampleNames.get(i));
        }

        try {

            for (Cluster cluster : exportClusters)
            {
                // Read per cluster; when the dataset was log-transformed on read, values are
                // written back as powers of 2, so 3 becomes 8.
                boolean expon = gct.isLogTransformOnRead();
                List<Probeset> probeset = cluster.getProbesets();

                String fileName = workingDir + getName() + " - " + cluster.getName() + ".gct";                
                exportProgressPanel.addText(getName() + " - " + cluster.getName() + ".gct");
                File file = new File(fileName);
                outFile = new BufferedWriter(new FileWriter(file));
                
                // GCT layout: version line, then probe and column counts, then a header of "Probe
                // ID", "Gene Symbol" and the column names.
                outFile.write("#1.2\r\n");
                outFile.write(cluster.getNumProbes() + "\t" + exportSampleNames.size() + "\r\n");
                outFile.write("Probe ID\tGene Symbol");
                
                for(int i=0; i<exportSampleNames.size(); i++)
                {
                    outFile.write("\t" + exportSampleNames.get(i));
                }

                outFile.write("\r\n");
                
                for(int i=0; i<cluster.getNumProbes(); i++)
                {
                    String probeID = probeset.get(i) .getProbeID();
                    String geneSymbol = probeset.get(i).getDescription();

                    outFile.write(probeID + "\t" + geneSymbol);

                    // The dataset row index picks the probe's values from the arrays read above.
                    int index = probeset.get(i).getOriginalIndex();

                    for(int j=0; j<exportSampleNames.size(); j++)
                    {
                        // values that were log-transformed on read are written back in linear scale
                        outFile.write("\t" + (expon ? Math.pow(2, dat[j][index]) : dat[j][index]) );
                    }

                    outFile.write("\r\n");
                }                

                outFile.close();

                progress++;
            }

        }
        catch (IOException ex) {
            exportProgressPanel.addError(ex.getMessage());
        }
    }

    // Computes the image size needed for a W x H plot plus its title and axis labels.
    private Dimension determineDimensions(int W, int H)
    {
        // Measures with the shown cluster's chart, so a cluster must be shown when plots are
        // exported.
        Cluster cluster = currentCluster.getCluster();
        BufferedImage image = new BufferedImage(W, H, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = image.createGraphics();

        JFreeChart chart = cluster.getChart();        

        CategoryPlot plot = chart.getCategoryPlot();        

        CategoryAxis categoryAxis = cluster.getCategoryAxis();        

        categoryAxis.setVisible(true);            

        // Lets the category axis reserve its label space for a W-wide plot at the current aspect
        // ratio; the axis is visible only during the measurement.
        AxisSpace axisSpace = categoryAxis.reserveSpace(g2, plot,
                                    new Rectangle2D.Double(0, 0, W, (int) (W * aspectRatio) ),
                                    RectangleEdge.BOTTOM, null);

        categoryAxis.setVisible(false);

        chart.setTitle(cluster.getDisplayName());
        chart.getTitle().setMargin(4, 0, 4, 0);
        chart.getTitle().setVisible(true);

        // Title height for the top; the left border equals the axis border. For W 500, H 375, a
        // title of 20 and an axis of 60: bottom 64, left 64, size 568 by 463.
        int top = (int) chart.getTitle().arrange(g2).height;
        int bottom = (int) axisSpace.getBottom() + 4;
        int left = bottom;
        int width = W + left + 4;
        int height = H + top + bottom + 4;

        // The title is removed again so the on-screen chart shows none.
        chart.setTitle((String) null);

        g2.dispose();

        return new Dimension(width, height);
    }
    
    public void exportClusterPlots(List<Cluster> exportClusters)
    {        
        // Plots are 500 wide and 500 times the aspect ratio high before the margins are added.
        Dimension dimensions = determineDimensions(500, (int) (500 * aspectRatio));
        int width = dimensions.width;
        int height = dimensions.height;
        
        progress = 0;
        progressBar.setValue(0);
        progressBar.setMaximum(exportClusters.size());
        progressBar.setProgressFormat(ProgressStatusBar.ProgressFormat.FRACTION);
        progressBar.setStringPrefix("Exporting cluster plots:");

        exportProgressPanel.addHeader("Exporting cluster plots . . .");

        try {

            for (Cluster cluster : exportClusters)
            {
                // The format's string form is appended directly to the file name.
                String fileName = workingDir + getName() + " - " + cluster.getName() + exportFormat.toString();
                exportProgressPanel.addText(getName() + " - " + cluster.getName() + exportFormat.toString());

                File file = new File(fileName);     
                JFreeChart chart = cluster.getChart();

                // Export styling goes on before drawing and prepareForDisplay() takes it off
                // afterwards; an exception ends the loop and is logged.
                cluster.prepareForExport();
                
                switch(exportFormat)
                {                 
                    case EPS:
                        // Vector formats draw between startExport() and endExport(), which write
                        // the file.
                        EPSGraphics2D gPS = new EPSGraphics2D(file, dimensions);

                        gPS.startExport();

                        chart.draw(gPS, new Rectangle2D.Double(0, 0, dimensions.getWidth(), dimensions.getHeight()));

                        gPS.endExport();

                        gPS.dispose();

                        break;

                    case SVG:
                        SVGGraphics2D gSVG = new SVGGraphics2D(file, dimensions);

                        gSVG.startExport();

                        chart.draw(gSVG, new Rectangle2D.Double(0, 0, dimensions.getWidth(), dimensions.getHeight()));

                        gSVG.endExport();

                        gSVG.dispose();

                        break;

                    case PNG:
                        // PNG is drawn into an ARGB image of the measured size and written with
                        // ImageIO.
                        BufferedImage image = new BufferedImage(width, height,
                            BufferedImage.TYPE_INT_ARGB);

                        Graphics2D g2 = image.createGraphics();                        
                        chart.draw(g2, new Rectangle2D.Double(0, 0, width, height));                        
                        g2.dispose();

                        ImageIO.write(image, "PNG", file);

                        break;
                }

                // restore the on-screen appearance
                cluster.prepareForDisplay();
                
                progress++;
            }

        } catch (Exception ex) {
            exportProgressPanel.addError(ex.getMessage());
        }        
    }

    public void exportClusterMatrix(List<Cluster> exportList)
    {
        // Lays out clusters as a grid of printRows by printCols per page in one PDF. Sizes are in
        // inches times 110, so the page is 1210 by 935 units.
        double dpi = 110.0;
        
        double space = 0.2;
        double pageWidth = 11d;
        double pageHeight = 8.5d;
        double extraSpaceOnBottom = 0.15 * dpi;

        // These margins are inclusive of the header and footer.
        RectangleInsets margin = new RectangleInsets(0.5 * dpi, 0.65 * dpi, 0.65 * dpi, 0.65 * dpi);
        space *= dpi;
        pageWidth *= dpi;
        pageHeight *= dpi;        

        // The first cluster is used to measure axis space, so the list must not be empty.
        Cluster cluster = exportList.get(0);
        JFreeChart chart = cluster.getChart();
        CategoryPlot plot = chart.getCategoryPlot();
        CategoryAxis categoryAxis = cluster.getCategoryAxis();
        categoryAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_90);
        categoryAxis.setVisible(true);

        // Pages are rounded up: 13 clusters at 3 by 4 per page need 2 pages.
        int pages = (int) Math.ceil( exportList.size() / (float) (printRows * printCols) );

        Dimension pageSize = new Dimension( (int) pageWidth,(int) pageHeight);
        // Each cell takes an equal share plus one gap so that cell width minus the gap fills the
        // row: 4 columns give 272.25, drawn 250.25 wide.
        double clusterWidth = (pageWidth - margin.getLeft() - margin.getRight() + space) / printCols;
        double axisWidth = (pageWidth - margin.getLeft() - margin.getRight()) / printCols;
        // About 10 units as a fraction of the cell width, added to the axis margins in the PDF.
        double pixelsAsRatio = 10.0 / clusterWidth;

        // reserve space with a BufferedImage
        BufferedImage image = new BufferedImage((int) clusterWidth, 500, BufferedImage.TYPE_INT_RGB);
        AxisSpace axisSpace = categoryAxis.reserveSpace( image.createGraphics(), plot,
                                                         new Rectangle2D.Double(0, 0, axisWidth, 800),
                                                         RectangleEdge.BOTTOM, null );
        // 200 is added to the reserved bottom and taken off again when the cell height is
        // computed.
        axisSpace.setBottom(axisSpace.getBottom() + 200);
        double axisHeight = axisSpace.getBottom();

        double clusterHeight = (pageHeight - margin.getTop() - margin.getBottom()
                - (axisHeight - 200) + (2 * space) - extraSpaceOnBottom) / printRows;

        try {

            // Initialize the main progress bar            
            progress = 0;
            progressBar.setValue(0);
            progressBar.setMaximum(exportList.size());
            progressBar.setProgressFormat(ProgressStatusBar.ProgressFormat.FRACTION);
            progressBar.setStringPrefix("Exporting matrix:");

            // Initialize the log

            exportProgressPanel.addHeader("Exporting cluster matrix . . .");
            exportProgressPanel.addText(getName() + " - Cluster Matrix.pdf");

            String fileName = workingDir +  getName() + " - Cluster Matrix.pdf";

            // Page size in the same units; the properties below set output details such as
            // embedded fonts, no compression and a multipage document.
            PDFGraphics2D g2 = new PDFGraphics2D( new File(fileName), pageSize);

            UserProperties properties = new UserProperties();
            properties.setProperty(PDFGraphics2D.TRANSPARENT, true);
            properties.setProperty(PDFGraphics2D.BACKGROUND, false);
            properties.setProperty(PDFGraphics2D.BACKGROUND_COLOR, Color.WHITE);

            properties.setProperty(PDFGraphics2D.VERSION, "Acrobat Reader 5.x");
            properties.setProperty(PDFGraphics2D.COMPRESS, false);

            properties.setProperty(PDFGraphics2D.PAGE_SIZE, "Custom PageSize");
            properties.setProperty(PDFGraphics2D.PAGE_MARGINS, new Insets(0,0,0,0));
            properties.setProperty(PDFGraphics2D.ORIENTATION, "Portrait");
            properties.setProperty(PDFGraphics2D.FIT_TO_PAGE, true);

            properties.setProperty(PDFGraphics2D.EMBED_FONTS, true);
            properties.setProperty(PDFGraphics2D.EMBED_FONTS_AS, "Type3");
            properties.setProperty(PDFGraphics2D.THUMBNAILS, false);
            properties.setProperty(PDFGraphics2D.THUMBNAIL_SIZE, new Dimension(128, 128));
            properties.setProperty(PDFGraphics2D.WRITE_IMAGES_AS, "Smallest Size");

            properties.setProperty(PDFGraphics2D.AUTHOR, "ExpressCluster " + version);
            properties.setProperty(PDFGraphics2D.TITLE, getName());
            properties.setProperty(PDFGraphics2D.SUBJECT, "");
            properties.setProperty(PDFGraphics2D.KEYWORDS, "clustering, microarray, gene expression");
            properties.setProperty(PDFGraphics2D.CLIP, true);
            properties.setProperty(PDFGraphics2D.TEXT_AS_SHAPES, false);

            // attach properties, declare the document is multipage
            g2.setProperties(properties);
            // Multipage mode needs openPage() and closePage() around each page.
            g2.setMultiPage(true);
           
            g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                                    RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            g2.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
                                    RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                    RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_RENDERING,
                                    RenderingHints.VALUE_RENDER_QUALITY);

            g2.startExport();

            for(int page = 0; page < pages; page++)
            {
                g2.openPage(pageSize, "Page " + (page + 1));                

                for(int row = 0; row < printRows; row++)
                {
                    for(int col = 0; col < printCols; col++)
                    {
                        // Stops once every cluster is drawn; later rows of the last page exit at
                        // once.
                        if (progress >= exportList.size())
                        {
                            break;
                        }

                        // show the X axis in the last row of the page, or when no cluster follows below
                        boolean showAxis = (row == printRows - 1) || (progress + printCols >= exportList.size());

                        cluster = exportList.get( progress++);
                        chart = cluster.getChart();
                        plot = chart.getCategoryPlot();
                        categoryAxis = cluster.getCategoryAxis();

                        // Cells step by clusterWidth and clusterHeight, minus the gap; a cell that
                        // shows its axis is taller by the axis height.
                        Rectangle2D currentBounds = new Rectangle2D.Double((margin.getLeft() + (col * clusterWidth)),
                                                    (margin.getTop() + (row * clusterHeight)),
                                                    clusterWidth - space,
                                     clusterHeight - space + (showAxis ? axisHeight : 0) );

                        categoryAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_90);
                        // Margins of -1 / (2n - 2) per side, for example -0.125 for 5 classes,
                        // plus the small PDF allowance.
                        categoryAxis.setLowerMargin(-1.0 / ((2 * numClasses) - 2) + pixelsAsRatio);
                        categoryAxis.setUpperMargin(-1.0 / ((2 * numClasses) - 2) + pixelsAsRatio);
                        
                        categoryAxis.setVisible(showAxis);
                        categoryAxis.setFixedDimension(showAxis ? axisHeight : 0);
                        categoryAxis.setTickLabelFont(Cluster.DEFAULT_LABEL_FONT.deriveFont(10f));
                        plot.setFixedDomainAxisSpace(showAxis ? axisSpace : null);

                        plot.setBackgroundAlpha(1);
                        plot.setOutlineVisible(true);
                        plot.setOutlinePaint(Color.GRAY);
                        plot.setAxisOffset(RectangleInsets.ZERO_INSETS);

                        chart.setPadding(RectangleInsets.ZERO_INSETS);
                        chart.setBackgroundPaint(null);
                        chart.setBorderVisible(false);
                        cluster.setChartTitleVisible(true);  // do this BEFORE you draw the chart

                        // The chart is drawn straight into the PDF page within its cell.
                        chart.draw(g2, currentBounds);

                        // restore the chart for on-screen display
                        cluster.setChartTitleVisible(false);
                        chart.setBorderVisible(true);
                        chart.setBackgroundPaint(null);
                        chart.setPadding(RectangleInsets.ZERO_INSETS);
                        categoryAxis.setFixedDimension(0);
                        categoryAxis.setTickLabelFont(Cluster.DEFAULT_LABEL_FONT);
                        categoryAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
                        categoryAxis.setLowerMargin(-1.0 / ((2 * numClasses) - 2));
                        categoryAxis.setUpperMargin(-1.0 / ((2 * numClasses) - 2));                        
                        categoryAxis.setVisible(false);
                        
                        plot.setBackgroundAlpha(0);                        
                        plot.setOutlineVisible(false);
                        plot.setOutlinePaint(Color.DARK_GRAY);
                        plot.setAxisOffset(new RectangleInsets(UnitType.ABSOLUTE, 0.0, 4.0, 0.0, 4.0));
                        
                        plot.setFixedDomainAxisSpace(null, true);
                    }
                }

                // Footer text: program and version, GCT file name, page number out of total.
                String s1 = "ExpressCluster " + version;
                String s2 = "[ " + gct.getGctFile().getName() + " ]";
                String s3 = (page + 1) + " / " + pages;

                // draw the footer:
                g2.setStroke(new BasicStroke());
                g2.setColor(Color.LIGHT_GRAY);
                
                // Rule along the top of the bottom margin.
                g2.drawLine(margin.getLeft(), pageHeight - margin.getBottom(),
                            pageWidth - margin.getRight(), pageHeight - margin.getBottom());

                g2.setFont(new Font("Berlin Sans FB Demi", Font.BOLD, 12));
                FontMetrics metrics = g2.getFontMetrics();
                // Line height, used to drop the text one line below the rule.
                int stringHeight = metrics.getAscent() + metrics.getDescent() + metrics.getLeading();

                // top line, left:
                g2.drawString(s1, margin.getLeft(),
                        pageHeight - margin.getBottom() + stringHeight);

                // top line, middle
                g2.setFont(new Font("Segoe UI", Font.PLAIN, 10));
                g2.setColor(Color.GRAY);
                metrics = g2.getFontMetrics();
                stringHeight = metrics.getAscent() + metrics.getDescent() + metrics.getLeading();
                int stringWidth = metrics.stringWidth(s2);
                
                // Centered on the page.
                g2.drawString(s2, (pageWidth / 2.0) -  (stringWidth / 2),
                        pageHeight - margin.getBottom() + stringHeight);

                // top line, right
                g2.setColor(Color.BLACK);
                g2.setFont(new Font("Segoe UI", Font.BOLD, 10));
                metrics = g2.getFontMetrics();
                stringHeight = metrics.getAscent() + metrics.getDescent() + metrics.getLeading();
                stringWidth = metrics.stringWidth(s3);
                // Right-aligned at the right margin.
                g2.drawString(s3, pageWidth - margin.getRight() - stringWidth,
                        pageHeight - margin.getBottom() + stringHeight);
                                                                
                // close the page
                g2.closePage();
            }

            // Finishes and writes the PDF file.
            g2.endExport();

            repaint();
        }
        catch (Exception ex) {
            exportProgressPanel.addError(ex.getMessage());
        }   
    }

    /**
     * Packs the regular files directly inside dir into outputPath plus the component name plus
     * ".zip", then deletes dir.
     */
    public void zipDirectory(File dir)
    {
        try {

            String fileName = outputPath + getName() + ".zip";

            if(!dir.isDirectory())
            {
                // Thrown to the catch below, which logs it.
                throw new IllegalArgumentException("Not a directory:  " + dir);
            }

            String[] allFiles = dir.list();            

            // Files are copied through a 4096-byte buffer.
            final byte[] buffer = new byte[4096]; // read/write buffer size

            int bytesRead;

            ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(fileName));

            progress = 0;
            progressBar.setValue(0);
            progressBar.setMaximum(allFiles.length);
            progressBar.setProgressFormat(ProgressStatusBar.ProgressFormat.PERCENTAGE);
            progressBar.setStringPrefix("Archiving:");

            exportProgressPanel.addHeader("Archiving exported files . . .");
            exportProgressPanel.appendText(getName() + ".zip");

            for(int i=0; i<allFiles.length; i++)
            {
                exportProgressPanel.append(" .");

                File file = new File(dir, allFiles[i]);

                // Only top-level files are archived; subfolders are skipped.
                if (!file.isDirectory()) // we only zip files, not directories
                {
                    FileInputStream inStream = new FileInputStream(file);                    
                    // Entries are stored by bare file name, so the archive is flat.
                    ZipEntry zipEntry = new ZipEntry(file.getName());
                    zip.putNextEntry(zipEntry);

                    while ( (bytesRead = inStream.read( buffer)) != -1)
                    {
                        zip.write( buffer, 0, bytesRead);
                    }

                    inStream.close();

                    progress++;
                }
            }

            exportProgressPanel.addText("\nCleaning up . . .");

            zip.close();

            // Removes the folder and its contents; the delete() after it has nothing left to
            // remove.
            FileUtils.deleteDirectory(dir);
            dir.delete();

	    }catch(Exception ex) {
            exportProgressPanel.addError(ex.getMessage());
	    }
    }

    //--------------------------------------------------------------------------
    // METHODS BEGIN - GETTERS                                                 *
    //--------------------------------------------------------------------------

    public List<String> getAvailableSamples()
    {
        return availableSamples;
    }

    public List<String> getSelectedSamples()
    {
        return selectedSamples;
    }

    public List<Cluster> getSelectedClusters()
    {
        return selectedClusters;
    }

    public List<Cluster> getClusters()
    {
        return clusters;
    }

    public List<String> getPopulationNames()
    {
        return populationNames;
    }

    public int getNumClasses()
    {
        return numClasses;
    }

    public float [][] getDataMatrix()
    {
        return data;
    }

    public float getMax()
    {
        return max;
    }

    public float getMin()
    {
        return min;
    }

    public GenePatternDataset getGct()
    {
        return gct;
    }

    public AxisRange getAxisRange()
    {
        return axisRange;
    }

    public File getCentroidProbes()
    {
        return centroidProbes;
    }

    public int getNumColumns()
    {
        return numColumns;
    }

    public int getPlotHeight()
    {
        return plotHeight;
    }

    public boolean getHasResults()
    {
        return hasResults;
    }

    public boolean getCanGenerate()
    {
        return canGenerate;
    }

    public boolean getCanExport()
    {
        return canExport;
    }

    public boolean isFinished()
    {
        return finished;
    }

    public boolean isInProgress()
    {
        return inProgress;
    }

    public boolean isShowCentroids()
    {
        return showCentroids;
    }

    public boolean isShowNames()
    {
        return showNames;
    }

    public boolean isLogTransform()
    {
        return logTransform;
    }

    public Algorithm getAlgorithm()
    {
        return algorithm;
    }

    public DistanceMetric getDistance()
    {
        return distance;
    }

    public Transformation getTransformation()
    {
        return transformation;
    }

    public int getMaxIterations()
    {
        return maxIterations;
    }

    public int getNumClusters()
    {
        return numClusters;
    }

    public int getNumActualClusters()
    {
        return numActualClusters;
    }

    public ClusterBean getCurrentCluster()
    {
        return currentCluster;
    }

    public float getAspectRatio()
    {
        return aspectRatio;
    }

    public ClusterSortKey getClusterSortOrder()
    {
        return clusterSortKey;
    }

    public int getPrintRows()
    {
        return printRows;
    }

    public int getPrintCols()
    {
        return printCols;
    }

    public int getTotalClasses()
    {
        return totalClasses;
    }

    public Action getPostGenerationAction()
    {
        return postGenerationAction;
    }

    public ExportValues getExportValues()
    {
        return exportValues;
    }

    public ExportFormat getExportFormat()
    {
        return exportFormat;
    }

    public String getOutputPath()
    {
        return outputPath;
    }

    public ClusterRenderer getClusterRenderer()
    {
        return clusterRenderer;
    }

    public int getParamNumRandomCentroids()
    {
        return paramNumRandomCentroids;
    }

    public int getParamNumFixedCentroids()
    {
        return paramNumFixedCentroids;
    }

    public int getParamNumProbes()
    {
        // 0 at design time; with pre-filtering, 0 while a filter is pending and otherwise the
        // filtered count; without it, the full dataset probe count. For example, 20000 probes of
        // which 3000 pass gives 3000 once the filter has run.
        return Beans.isDesignTime() ? 0 : paramPreFiltered
                ? (needToApplyFilter ? 0 : paramNumProbes)
                : gct.getNumProbes();
    }

    public int getParamNumClusters()
    {
        return paramNumClusters;
    }

    public int getParamIterations()
    {
        return paramIterations;
    }

    public int getParamMaxIterations()
    {
        return paramMaxIterations;
    }

    public int getParamNumSamples()
    {
        return paramNumSamples;
    }

    public int getNumExportFiles()
    {
        return numExportFiles;
    }

    public int getNumSelected()
    {
        return numSelected;
    }

    public float getParamMinExp()
    {
        return paramMinExp;
    }

    public float getParamMinFC()
    {
        return paramMinFC;
    }

    public float getMinExpression()
    {
        return minExpression;
    }

    public float getMinFoldChange()
    {
        return minFoldChange;
    }

    public boolean getParamPreFiltered()
    {
        return paramPreFiltered;
    }

    public boolean getParamUseProbeList()
    {
        return paramUseProbeList;
    }

    public boolean getParamLogged()
    {
        return paramLogged;
    }

    /** INDICATES A CHANGE IN A FILTER PARAMETER SINCE THE LAST FILTERING. */
    public boolean getNeedToApplyFilter()
    {        
        return needToApplyFilter;
    }

    public boolean getPreFilter()
    {
        return preFilter;
    }

    public boolean getUseProbeList()
    {
        return useProbeList;
    }
    
    public boolean getConverged()
    {
        return converged;
    }

    public boolean getExportDatasets()
    {
        return exportDatasets;
    }

    public boolean getExportProbeIDs()
    {
        return exportProbeIDs;
    }

    public boolean getExportMatrix()
    {
        return exportMatrix;
    }

    public boolean getExportClusterPlots()
    {
        return exportClusterPlots;
    }

    public boolean getExportAllClusters()
    {
        return exportAllClusters;
    }

    public boolean getExportSelectedClusters()
    {
        return exportSelectedClusters;
    }

    public boolean getHasSearchResults()
    {
        return hasSearchResults;
    }

    public boolean getSelectingTarget()
    {
        return selectingTarget;
    }

    public boolean isZipExport()
    {
        return zipExport;
    }

    public DistanceMetric getParamDistMetric()
    {
        return paramDistMetric;
    }

    public Transformation getParamTransform()
    {
        return paramTransform;
    }

    public Algorithm getParamAlgorithm()
    {
        return paramAlgorithm;
    }

    public File getParamCentroidsFile()
    {
        return paramCentroidsFile;
    }

    public Cluster getSourceCluster()
    {
        return sourceCluster;
    }

    public JScrollBar getScrollBar() 
    {
        return scrollBar;
    }

    public ExportProgressPanel getExportProgressPanel()
    {
        return exportProgressPanel;
    }

    public String getVersion()
    {
        return version;
    }

    public ConvergencePlot getConvergencePlot()
    {
        return convergencePlot;
    }

    public SpinnerNumberModel getSpinnerModel()
    {
        return spinnerModel;
    }

    //--------------------------------------------------------------------------
    // METHODS BEGIN - SETTERS                                                 *
    //--------------------------------------------------------------------------

    public void setNeedToApplyFilter()
    {        
        // A filter is pending only when pre-filtering is on, more than two samples are selected
        // and either threshold differs from the last applied one; after the -1 reset any threshold
        // differs.
        setNeedToApplyFilter(paramPreFiltered && selectedSamples.size() > 2 &&
            (_lastMinFC != paramMinFC || _lastMinExp != paramMinExp) );
    }

    public void setCanGenerate()
    {
		// Generation needs no run in progress and no pending filter. Without a probe list it also
		// needs at least 3 samples; with a probe list, a chosen centroid file.
		setCanGenerate( !inProgress && !needToApplyFilter && ((getParamNumSamples() > 2 && !paramUseProbeList)
                         || ( paramUseProbeList && paramCentroidsFile != null )) );
    }

    public void setCanExport()
    {
        // More than one file means something beyond the summary; it also needs all clusters or a
        // non-empty selection.
        setCanExport(numExportFiles > 1 && (exportAllClusters || !selectedClusters.isEmpty()) );
    }

    private void setParameters()
    {
        // We're making another plot, reset these:
        convergencePlot.reset();
        clearSearchResults();
        clearSelection();
        setHasResults(false);
        
        // Emptying the list fires the removal event, which sets numActualClusters to 0.
        clusters.clear();

        populationNames.clear();
        // The run's samples are fixed here; later selection changes do not affect it.
        populationNames.addAll(selectedSamples);

        setAlgorithm(paramAlgorithm);
        setDistance(paramDistMetric);
        setTransformation(paramTransform);
        setLogTransform(paramLogged);
        setNumClasses(paramNumSamples);
        setNumClusters(paramNumClusters);
        // The pre-filtered count or the dataset total, per getParamNumProbes().
        setNumProbesIncluded(getParamNumProbes());
        setCentroidProbes(paramCentroidsFile);
        setMinFoldChange(paramMinFC);
        setMinExpression(paramMinExp);
        setPreFilter(paramPreFiltered);
        setMaxIterations(paramMaxIterations);
        setUseProbeList(paramUseProbeList);
    }

    private void setSpinnerModel()
    {
        SpinnerNumberModel old = this.spinnerModel;

        int _max;

        // The spinner maximum is half the probe count: 3000 probes allow up to 1500 clusters.
        // Without a known count it falls back to the dataset size, then to 500.
        if (paramNumProbes > 0) {
            _max = paramNumProbes / 2;
        }
        else if (gct.getGctFile() != null && gct.getNumProbes() > 0) {
            _max = gct.getNumProbes() / 2;
        }else{
            _max = 1000 / 2;
        }
        
        // The current value is clamped to the new maximum.
        int _k = Math.min(paramNumClusters, _max);
        
        this.spinnerModel = new SpinnerNumberModel(_k, 2, _max, 1);

        pcs.firePropertyChange("spinnerModel", old, spinnerModel);
    }

    public void setConverged(boolean value)
    {
        boolean old = this.converged;
        this.converged = value;
        pcs.firePropertyChange("converged", old, this.converged);
    }

    public void setHasSearchResults(boolean value)
    {
        boolean old = this.hasSearchResults;
        this.hasSearchResults = value;        
        pcs.firePropertyChange("hasSearchResults", old, this.hasSearchResults);
    }

    public void setExportSelectedClusters(boolean value)
    {
        boolean old = this.exportSelectedClusters;
        this.exportSelectedClusters = value;
        pcs.firePropertyChange("exportSelectedClusters", old, this.exportSelectedClusters);
    }

    public void setExportAllClusters(boolean value)
    {
        boolean old = this.exportAllClusters;
        this.exportAllClusters = value;
        pcs.firePropertyChange("exportAllClusters", old, this.exportAllClusters);

        // Selecting every row updates selectedClusters through the binding.
        if (exportAllClusters)
        {
            addSelectionInterval(0, clusters.size() - 1);
        }

        // Both derived export values are recomputed after the scope changes.
        setCanExport();
        setNumExportFiles();
    }

    public void  setExportClusterPlots(boolean value)
    {
        boolean old = this.exportClusterPlots;
        this.exportClusterPlots = value;
        pcs.firePropertyChange("exportClusterPlots", old, this.exportClusterPlots);

        setNumExportFiles();
    }

    public void setExportMatrix(boolean value)
    {
        boolean old = this.exportMatrix;
        this.exportMatrix = value;
        pcs.firePropertyChange("exportMatrix", old, this.exportMatrix);
        setNumExportFiles();
    }

    public void setExportProbeIDs(boolean value)
    {
        boolean old = this.exportProbeIDs;
        this.exportProbeIDs = value;
        pcs.firePropertyChange("exportProbeIDs", old, this.exportProbeIDs);
        setNumExportFiles();
    }

    public void setExportDatasets(boolean value)
    {
        boolean old = this.exportDatasets;
        this.exportDatasets = value;
        pcs.firePropertyChange("exportDatasets", old, this.exportDatasets);
        setNumExportFiles();
    }

    public void setNumSelected(int value)
    {
        int old = this.numSelected;
        this.numSelected = value;
        pcs.firePropertyChange("numSelected", old, this.numSelected);
    }

    public void setZipExport(boolean value)
    {
        boolean old = this.zipExport;
        this.zipExport = value;
        pcs.firePropertyChange("zipExport", old, value);
    }

    private void setNumExportFiles()
    {
        int N = selectedClusters.size();
        // n1 counts per-cluster text files (GCT and probe ID list), n2 per-cluster plots, n3 the
        // single matrix PDF.
        int n1 = (exportDatasets ? 1 : 0) + (exportProbeIDs ? 1 : 0);
        int n2 = (exportClusterPlots ? 1 : 0);
        int n3 = (exportMatrix ? 1 : 0);

        // the leading 1 is the summary file
        setNumExportFiles(1 + (N * n1)
                        + (N * n2)
                     + (    n3));        

        setCanExport();
    }

    public void setNumExportFiles(int value)
    {
        int old = this.numExportFiles;
        this.numExportFiles = value;
        pcs.firePropertyChange("numExportFiles", old, numExportFiles);
    }

    public void setExportValues(ExportValues exportValues)
    {
        ExportValues oldExportValues = this.exportValues;
        this.exportValues = exportValues;
        pcs.firePropertyChange("exportValues", oldExportValues, exportValues);
    }

    public void setExportFormat(ExportFormat value)
    {
        ExportFormat old = this.exportFormat;
        this.exportFormat = value;
        firePropertyChange("exportFormat", old, value);
    }

    public void setConvergencePlot(ConvergencePlot value)
    {        
        ConvergencePlot old = this.convergencePlot;
        this.convergencePlot = value;

        if (convergencePlot != null)
        {
            // The plot keeps a reference to this analysis.
            convergencePlot.setAnalysis(this);
        }

        pcs.firePropertyChange("convergencePlot", old, convergencePlot);
    }

    public void setParamNumSamples(int value)
    {
        int old = paramNumSamples;
        paramNumSamples = value;
        pcs.firePropertyChange("paramNumSamples", old, this.paramNumSamples);
        // The sample count feeds canGenerate.
        setCanGenerate();
    }

    public void setParamNumRandomCentroids(int value)
    {
        int old = this.paramNumRandomCentroids;
        this.paramNumRandomCentroids = value;
        pcs.firePropertyChange("paramNumRandomCentroids", old, this.paramNumRandomCentroids);
    }

    public void setParamNumFixedCentroids(int value)
    {
        int old = this.paramNumFixedCentroids;
        this.paramNumFixedCentroids = value;
        pcs.firePropertyChange("paramNumFixedCentroids", old, this.paramNumFixedCentroids);
    }

    public void setParamNumProbes(int value)
    {
        int old = this.paramNumProbes;
        this.paramNumProbes = value;        
        pcs.firePropertyChange("paramNumProbes", old, this.paramNumProbes);
        // A new probe count changes the cluster range, so the spinner model is rebuilt.
        setSpinnerModel();
    }

    public void setParamNumClusters(int value)
    {
        int old = this.paramNumClusters;
        this.paramNumClusters = value;

        pcs.firePropertyChange("paramNumClusters", old, this.paramNumClusters);
    }

    public void setParamIterations(int value)
    {
        int old = this.paramIterations;
        this.paramIterations = value;

        pcs.firePropertyChange("paramIterations", old, this.paramIterations);
    }

    public void setParamMaxIterations(int value)
    {
        int old = this.paramMaxIterations;
        this.paramMaxIterations = value;

        pcs.firePropertyChange("paramMaxIterations", old, this.paramMaxIterations);
    }

    public void setParamMinExp(float value)
    {
        float old = this.paramMinExp;
        this.paramMinExp = value;

        pcs.firePropertyChange("paramMinExp", old, this.paramMinExp);

        // A new threshold may leave the last filter out of date.
        setNeedToApplyFilter();
    }

    public void setParamMinFC(float value)
    {
        float old = this.paramMinFC;
        this.paramMinFC = value;

        pcs.firePropertyChange("paramMinFC", old, this.paramMinFC);

        setNeedToApplyFilter();
    }

    public void setParamPreFiltered(boolean value)
    {
        boolean old = this.paramPreFiltered;
        this.paramPreFiltered = value;
        // The pending flag is re-evaluated before listeners hear of the change.
        setNeedToApplyFilter();

        pcs.firePropertyChange("paramPreFiltered", old, this.paramPreFiltered);

        // the probe count depends on whether pre-filtering is on
        pcs.firePropertyChange("paramNumProbes", null, null);
    }

    public void setParamLogged(boolean value)
    {
        boolean old = paramLogged;
        paramLogged = value;
        
        pcs.firePropertyChange("paramLogged", old, paramLogged);
    }

    public void setParamDistMetric(DistanceMetric value)
    {
        DistanceMetric old = paramDistMetric;
        paramDistMetric = value;

        pcs.firePropertyChange("paramDistMetric", old, paramDistMetric);
    }

    public void setParamTransform(Transformation value)
    {
        Transformation old = paramTransform;
        paramTransform = value;

        pcs.firePropertyChange("paramTransform", old, paramTransform);
    }

    public void setParamAlgorithm(Algorithm value)
    {
        Algorithm old = paramAlgorithm;
        paramAlgorithm = value;

        pcs.firePropertyChange("paramAlgorithm", old, paramAlgorithm);
    }

    public void setParamCentroidsFile(File value)
    {
        File old = paramCentroidsFile;
        paramCentroidsFile = value;

        pcs.firePropertyChange("paramCentroidsFile", old, paramCentroidsFile);
        setCanGenerate();
    }

    public void setVersion(String value)
    {
        String old = version;
        version = value;

        pcs.firePropertyChange("version", old, version);
    }

    public void setNeedToApplyFilter(boolean value)
    {        
        boolean old = this.needToApplyFilter;
        this.needToApplyFilter = value;
        pcs.firePropertyChange("needToApplyFilter", old, this.needToApplyFilter);
        // A pending filter blocks generation, so canGenerate is recomputed each time.
        setCanGenerate();
    }

    public void setPreFilter(boolean value)
    {
        boolean old = this.preFilter;
        this.preFilter = value;
        pcs.firePropertyChange("preFilter", old, this.preFilter);
    }

    public void setMinExpression(float value)
    {
        float old = this.minExpression;
        this.minExpression = value;
        pcs.firePropertyChange("minExpression", old, this.minExpression);
    }

    public void setParamUseProbeList(boolean value)
    {
        boolean old = this.paramUseProbeList;
        this.paramUseProbeList = value;
        pcs.firePropertyChange("paramUseProbeList", old, this.paramUseProbeList);
        setCanGenerate();        
    }

    public void setUseProbeList(boolean value)
    {
        boolean old = this.useProbeList;
        this.useProbeList = value;

        pcs.firePropertyChange("useProbeList", old, this.useProbeList);
    }

    public int getNumProbesIncluded()
    {
        return numProbesIncluded;
    }

    public void setNumProbesIncluded(int value)
    {
        int old = this.numProbesIncluded;
        this.numProbesIncluded = value;

        pcs.firePropertyChange("numProbesIncluded", old, this.numProbesIncluded);        
    }

    public void setMinFoldChange(float value)
    {
        float old = this.minFoldChange;
        this.minFoldChange = value;

        pcs.firePropertyChange("minFoldChange", old, this.minFoldChange);
    }

    public void setSelectingTarget(boolean value)
    {
        boolean old = selectingTarget;
        selectingTarget = value;

        // Single selection while a merge target is chosen; otherwise multiple intervals.
        setSelectionMode(selectingTarget ? ListSelectionModel.SINGLE_SELECTION
                                   : ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // Runs before sourceCluster is updated, so on leaving the mode it reselects the source
        // cluster.
        setSelectedIndex(clusters.indexOf(sourceCluster));

        // The cluster shown when the mode starts becomes the merge source.
        sourceCluster = selectingTarget ? currentCluster.getCluster() : null;

        // Clears highlights and any preview of imported probes.
        currentCluster.getHighlights().clear();
        currentCluster.setImportedProbes(null);

        pcs.firePropertyChange("selectingTarget", old, selectingTarget);

        repaint();
    }

    public void setExportProgressPanel(ExportProgressPanel value)
    {
        ExportProgressPanel old = this.exportProgressPanel;
        this.exportProgressPanel = value;

        if (exportProgressPanel != null) {
            // The panel keeps a reference to this analysis.
            exportProgressPanel.setAnalysis(this);
        }

        pcs.firePropertyChange("exportProgressPanel", old, this.exportProgressPanel);
    }

    public void setNumActualClusters(int value)
    {
        int old = this.numActualClusters;
        this.numActualClusters = value;

        pcs.firePropertyChange("numActualClusters", old, this.numActualClusters);
    }

    public void setOutputPath(String value)
    {
        String old = this.outputPath;
        this.outputPath = value;
        pcs.firePropertyChange("outputPath", old, this.outputPath);
    }

    public void setCanExport(boolean canExport)
    {
        boolean oldCanExport = this.canExport;
        this.canExport = canExport;
        pcs.firePropertyChange("canExport", oldCanExport, canExport);
    }

    public void setCanGenerate(boolean flag)
    {
        boolean old = this.canGenerate;
        this.canGenerate = flag;
        pcs.firePropertyChange("canGenerate", old, this.canGenerate);
    }

    public void setPostGenerationAction(Action postGenerationAction)
    {
        Action old = this.postGenerationAction;
        this.postGenerationAction = postGenerationAction;
        pcs.firePropertyChange("postGenerationAction", old, postGenerationAction);
    }

    public void setCurrentCluster(ClusterBean cluster)
    {
        ClusterBean old = this.currentCluster;
        this.currentCluster = cluster;
        pcs.firePropertyChange("currentCluster", old, cluster);
    }

    public void setTotalClasses(int n)
    {
        int old = this.totalClasses;
        this.totalClasses = n;
        pcs.firePropertyChange("totalClasses", old, this.totalClasses);
    }

    public void setPrintRows(int printRows)
    {
        int oldPrintRows = this.printRows;
        this.printRows = printRows;
        pcs.firePropertyChange("printRows", oldPrintRows, printRows);
    }

    public void setPrintCols(int printCols)
    {
        int oldPrintCols = this.printCols;
        this.printCols = printCols;
        pcs.firePropertyChange("printCols", oldPrintCols, printCols);
    }

    public void setSelectedClusters(List<Cluster> list)
    {
        selectedClusters.clear();

        if (list != null) {
            selectedClusters.addAll(list);
        }

        pcs.firePropertyChange("selectedClusters", null, selectedClusters);

        setCanExport();
    }

    public void setInProgress(boolean inProgress)
    {
        boolean oldInProgress = this.inProgress;
        this.inProgress = inProgress;
        pcs.firePropertyChange("inProgress", oldInProgress, inProgress);

        setCanGenerate();
        setCanExport();
    }

    public void setHasResults(boolean flag)
    {
        boolean old = this.hasResults;
        this.hasResults = flag;
        pcs.firePropertyChange("hasResults", old, this.hasResults);
    }

    public void setClusterSortOrder(ClusterSortKey newOrder)
    {
        ClusterSortKey old = this.clusterSortKey;

        this.clusterSortKey = newOrder;

        pcs.firePropertyChange("sortOrder", old, this.clusterSortKey);

        // Sorting by proximity needs a reference cluster; the first cluster is shown if none is.
        if (clusterSortKey == ClusterSortKey.PROXIMITY_TO
                && currentCluster.getCluster() == null)
        {
            currentCluster.setCluster(clusters.get(0));
        }

        // Fires under both "sortOrder" and "clusterSortOrder".
        this.sort();

        pcs.firePropertyChange("clusterSortOrder", old, newOrder);
    }

    public void setNumClasses(int numClasses)
    {
        int oldNumClasses = this.numClasses;
        this.numClasses = numClasses;
        pcs.firePropertyChange("numClasses", oldNumClasses, numClasses);
    }

    public void setSampleNames(List<String> sampleNames)
    {
        List<String> oldSampleNames = populationNames;
        populationNames = sampleNames;
        pcs.firePropertyChange("sampleNames", oldSampleNames, sampleNames);
    }

    public void setGct(GenePatternDataset dataset)
    {
        GenePatternDataset oldDataset = gct;
        gct = dataset;

        if (gct != null) {
            // The dataset's "gctFile" and "clsFile" events reach propertyChange(), which rebuilds
            // the sample lists.
            gct.addPropertyChangeListener(this);
        }

        pcs.firePropertyChange("gct", oldDataset, dataset);
    }

    public void setAlgorithm(Algorithm algorithm)
    {
        Algorithm old = this.algorithm;
        this.algorithm = algorithm;
        pcs.firePropertyChange("algorithm", old, algorithm);
    }

    public void setCentroidProbes(File centroidProbes)
    {
        File old = this.centroidProbes;
        this.centroidProbes = centroidProbes;
        pcs.firePropertyChange("centroidProbes", old, centroidProbes);
    }

    public void setDistance(DistanceMetric distance)
    {
        DistanceMetric old = this.distance;
        this.distance = distance;
        pcs.firePropertyChange("distance", old, distance);
    }

    public void setMaxIterations(int iterations)
    {
        int old = maxIterations;
        maxIterations = iterations;
        // Published under the name "iterations".
        pcs.firePropertyChange("iterations", old, iterations);
    }

    public void setActualIterations(int value)
    {
        int old = this.actualIterations;
        this.actualIterations = value;
        pcs.firePropertyChange("actualIterations", old, value);
    }

    public void setTransformation(Transformation xform)
    {
        Transformation old = transformation;
        transformation = xform;
        pcs.firePropertyChange("transformation", old, xform);
    }

    public void setNumClusters(int numClusters)
    {
        int old = this.numClusters;
        this.numClusters = numClusters;
        pcs.firePropertyChange("numClusters", old, numClusters);
    }

    public void setPlotHeight(int plotHeight)
    {
        int oldPlotHeight = this.plotHeight;
        this.plotHeight = plotHeight;
        pcs.firePropertyChange("plotHeight", oldPlotHeight, plotHeight);
    }

    public void setLogTransform(boolean logScale)
    {
        boolean old = logTransform;
        logTransform = logScale;
        pcs.firePropertyChange("logTransform", old, logScale);
    }

    public void setFinished(boolean finished)
    {
        boolean oldFinished = this.finished;
        this.finished = finished;
        pcs.firePropertyChange("finished", oldFinished, finished);
    }

    public void setAxisRange(AxisRange range)
    {
        AxisRange old = axisRange;
        axisRange = range;

        for(int i=0; i<clusters.size(); i++)
        {
            // Each cluster recomputes its axis range for the new setting.
            clusters.get(i).updateRange();
        }

        repaint();

        pcs.firePropertyChange("axisRange", old, range);
    }

    public void setNumColumns(int numColumns)
    {
        int oldNumColumns = this.numColumns;
        this.numColumns = numColumns;
        pcs.firePropertyChange("numColumns", oldNumColumns, numColumns);
        // Cell sizes depend on the column count.
        resizeContainer();
    }

    public void setAspectRatio(float value)
    {
        float old = this.aspectRatio;
        this.aspectRatio = value;
        pcs.firePropertyChange("aspectRatio", old, this.aspectRatio);
        // Cell heights depend on the ratio.
        resizeContainer();
    }

    public void setShowCentroids(boolean showCentroids)
    {
        boolean oldShowCentroids = this.showCentroids;
        this.showCentroids = showCentroids;
        pcs.firePropertyChange("showCentroids", oldShowCentroids, showCentroids);

        for(int i=0; i<clusters.size(); i++)
        {
            clusters.get(i).setShowCentroids(showCentroids);
        }

        repaint();
    }

    public void setShowNames(boolean showNames)
    {
        boolean old = this.showNames;
        this.showNames = showNames;

        for(int i=0; i<clusters.size(); i++)
        {
            clusters.get(i).setShowName(showNames);
        }
        
        repaint();

        pcs.firePropertyChange("showNames", old, showNames);
    }

    public int getIndexAt(Point point)
    {
        // Maps a point to a grid index: with 250 by 187 cells and 4 columns, point (600, 400) is
        // row 2, column 2, index 10; indices at or above the cluster count give -1.
        int row = (int) (point.getY() / getFixedCellHeight());
        int col = (int) (point.getX() / getFixedCellWidth());

        int index = (row * numColumns) + col;
        index = (index >= numActualClusters ? -1 : index);
        return index;
    }

    @Override
    public void setName(String name)
    {
        String old = getName();
        super.setName(name);

        // Also fired through pcs so bindings on the name are told.
        pcs.firePropertyChange("name", old, name);
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        // Listeners are registered with both supports, so they hear setters that fire through
        // either.
        super.addPropertyChangeListener(listener);

        // pcs is still null while the superclass constructor registers listeners
        if (pcs != null) {
            pcs.addPropertyChangeListener(listener);
        }
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        super.removePropertyChangeListener(listener);

        pcs.removePropertyChangeListener(listener);
    }

    /*--------------------------------------------------------------------------------
    * LISTENER
    *--------------------------------------------------------------------------------*/

    // Called by the thread monitor Timer to push the current progress to the bar.
    public void actionPerformed(ActionEvent e)
    {
        // The monitor stops itself when no worker exists.
        if (workerThread == null)
        {
            threadMonitor.stop();
            return;
        }

        // Only copies the counter while the worker runs; done() sets the final value.
        if ( !workerThread.isDone() )
        {
            progressBar.setValue(progress);
        }
    }

    public void propertyChange(final PropertyChangeEvent evt)
    {
        // Only a change of the dataset's GCT or CLS file resets the analysis.
        if ( "gctFile".equals(evt.getPropertyName()) ||
             "clsFile".equals(evt.getPropertyName()) )
        {
            // A GCT read ends on the dataset's worker thread, and the sample lists are shown in
            // tables, so they are rebuilt on the event thread.
            if (!SwingUtilities.isEventDispatchThread()) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        propertyChange(evt);
                    }
                });
                return;
            }
            // Search marks are cleared on the old clusters before reset() empties the list and
            // reloads the samples, and the filter flag is then re-evaluated.
            clearSearchResults();
            reset();
			setNeedToApplyFilter();
        }
    }

    @Override
    public void setFont(Font font)
    {        
        super.setFont(font);
        repaint();
    }

    /**SEPARATE THREAD MANAGEMENT:
     * All the actual work is being performed by functions from the outer class.
     */
    
    private class WorkerThread
            extends SwingWorker<Void, Void>
    {

        Operation operation;

        public WorkerThread(Operation op)
        {
            operation = op;
        }

        @Override
        protected Void doInBackground()
        {
            // Generating clears the shown cluster first. Pre-filtering and exporting keep it, as
            // exportClusterPlots() measures the plots on it.
            if (operation == Operation.GENERATE) {
                currentCluster.setCluster(null);
            }            
            // In-progress disables generate and export until done().
            setInProgress(true);
            progressStatusBar.setInProgress(true);
            progress = 0;
            progressMax = 100;

            // Starts polling the shared progress counter.
            threadMonitor.start();

            switch (operation)
            {
                case PRE_FILTER:
                    // The target bar is set before the work so the called methods report to it.
                    progressBar = progressStatusBar;
                    filteredData = filterData(paramMinFC, paramMinExp);
                    break;

                case GENERATE:                
                    progressBar = progressStatusBar;
                    createClusters();
                    break;

                case EXPORT:
                    progressBar = exportProgressPanel.getProgressStatusBar();
                    export();
                    break;
            }    
            
            return null;
        }

        @Override
        protected void done()
        {
            // The bar is filled to its last maximum on completion.
            progress = 0;

            if (progressBar != null) {
                progressBar.setValue(progressMax);
            }

            switch (operation)
            {
                case GENERATE:                                        
                    // Runs the post-generation hook on the event thread after each generate.
                    if (postGenerationAction != null)
                    {
                        postGenerationAction.actionPerformed(null);
                    }

                    ((JViewport) getParent()).setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);

                    // Asks the JVM for garbage collection after a generate.
                    System.gc();
                    break;
            }

            // Re-enables actions and stops polling.
            setInProgress(false);
            progressStatusBar.setInProgress(false);
            threadMonitor.stop();

            try {
                get();
            } catch (Exception ex) {
                Throwable cause = ex.getCause() != null ? ex.getCause() : ex;
                JOptionPane.showMessageDialog(getParent(), "Error: " + cause);
            }
        }
    }

    /**
     * Exposes clusters to the list, and makes AbstractListModel's protected fire methods public so
     * the observable-list callbacks can call them.
     */
    public class ClusterListModel
            extends AbstractListModel
    {

        public ClusterListModel()
        {            
        }

        public int getSize()
        {
            return clusters.size();
        }

        public Object getElementAt(int index)
        {
            return clusters.get(index);
        }

        @Override
        public void fireIntervalAdded(Object source, int index0, int index1)
        {
            super.fireIntervalAdded(source, index0, index1);
        }

        @Override
        public void fireIntervalRemoved(Object source, int index0, int index1)
        {
            super.fireIntervalRemoved(source, index0, index1);
        }

        @Override
        public void fireContentsChanged(Object source, int index0, int index1)
        {
            super.fireContentsChanged(source, index0, index1);
        }

    }

    /**
     * Which task a WorkerThread runs.
     */
    private enum Operation {
        PRE_FILTER,
        GENERATE,
        EXPORT
    }

    /** INITIALIZE THE GUI COMPONENTS: */
    private void initComponents()
    {
        // Builds the renderer and scroll bar, binds selectedClusters to the list selection, and
        // wires mouse and resize listeners.
        bindingGroup = new BindingGroup();

        progressLabel = new JLabel();
        clusterRenderer = new ClusterRenderer();
        scrollBar = new ScrollBar();

        progressLabel.setForeground(new java.awt.Color(255, 255, 255));
        progressLabel.setHorizontalAlignment(SwingConstants.CENTER);
        progressLabel.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/in progress.gif"))); // NOI18N
        progressLabel.setText("00:00");
        progressLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        progressLabel.setMaximumSize(null);
        progressLabel.setMinimumSize(null);

        // Renderer and scroll bar are linked both ways.
        clusterRenderer.setScrollBar(scrollBar);
        scrollBar.setClusterRenderer(clusterRenderer);

        scrollBar.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                scrollBarMouseReleased(evt);
            }
        });

        setCellRenderer(clusterRenderer);
        // Horizontal wrap with a visible row count of 0 fills rows to the component width, giving
        // the grid.
        setLayoutOrientation(JList.HORIZONTAL_WRAP);
        setVisibleRowCount(0);

        // Read-write binding, so selecting cells fills selectedClusters and setSelectedClusters()
        // changes the selection.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                this, ELProperty.create("${selectedClusters}"),
                this, BeanProperty.create("selectedElements"));
        bindingGroup.addBinding(binding);

        addMouseListener(new MouseAdapter()
        {
            public void mouseExited(MouseEvent evt)
            {
                formMouseExited(evt);
            }

            public void mousePressed(MouseEvent evt)
            {
                formMousePressed(evt);
            }
        });

        addComponentListener(new ComponentAdapter()
        {
            public void componentResized(ComponentEvent evt)
            {
                formComponentResized(evt);
            }
        });

        addMouseMotionListener(new MouseMotionAdapter()
        {
            public void mouseMoved(MouseEvent evt)
            {
                formMouseMoved(evt);
            }
        });

        // Activates the binding.
        bindingGroup.bind();
    }

    private void formComponentResized(ComponentEvent evt)
    {
        resizeContainer();
    }

    private void formMouseExited(MouseEvent evt)
    {
        this.repaint();

        // Leaving the list clears the merge target and its preview.
        targetCluster = null;
        currentCluster.setImportedProbes(null);
    }

    private void scrollBarMouseReleased(MouseEvent evt)
    {
        // Resets the renderer's rotation after scrolling ends.
        clusterRenderer.lastRotation = 0;
        this.repaint();
    }

    private void formMouseMoved(MouseEvent evt)
    {
        // Hover only matters while choosing a merge target.
        if (!selectingTarget) {
            return;
        }

        int index = this.locationToIndex(evt.getPoint());

        Cluster c = clusters.get(index);

        // The shown cluster cannot be its own target, so hovering it clears the preview.
        if (index < 0 || clusters.get(index) == currentCluster.getCluster())
        {
            targetCluster = null;
            currentCluster.setImportedProbes(null);
            return;
        }

        // The preview changes only when the cursor moves to a different cluster.
        if (c != targetCluster)
        {
            targetCluster = c;
            currentCluster.setImportedProbes(c.getProbesets());
        }
    }

    private void formMousePressed(MouseEvent evt)
    {
        // A click does nothing unless a target is under the cursor.
        if (!selectingTarget || targetCluster == null)
        {
            return;
        }

        JLabel label = new JLabel("<html>Merge <b><font color='#1c34fe'>"
                                        + targetCluster.getName()
                          + "</font></b> with <b><font color='#1c34fe'>"
                                        + sourceCluster.getName()
                          + "</font></b>?</html>");

        // On confirmation the target is merged into the source; a cancel leaves target mode.
        if (JOptionPane.showConfirmDialog(getParent(), label,
                                          "Confirm merge?",
                                          JOptionPane.OK_CANCEL_OPTION)
                == JOptionPane.OK_OPTION)
        {
            mergeClusters(sourceCluster, targetCluster);
        }
        else {
            setSelectingTarget(false);
        }
    }
    
}
