/*
 * Shows one expression cluster as a JTable heatmap, with one row per probe set, one colour-coded
 * column per population, and trailing Probe ID, Description and Correlation columns. The inner
 * model reads the current ClusterBean and Analysis on each call, and the renderer and colormap
 * legend use bounds that refresh() computes. Row selection is written into the cluster's highlight
 * list, and outside edits to that list go back through the cluster, with a flag that keeps the
 * table's own writes from echoing back. Property and list listeners on the analysis and cluster
 * trigger bound refreshes and column rebuilds. The heatmap plus legend can be copied to the
 * clipboard or saved as PNG, SVG or PDF.
 */
package org.draroza.expresscluster.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.RowSorter;
import javax.swing.RowSorter.SortKey;
import javax.swing.ToolTipManager;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.TableModel;

import org.draroza.expresscluster.Analysis;
import org.draroza.expresscluster.ClusterBean;
import org.draroza.expresscluster.ImageTransferable;
import org.draroza.expresscluster.Probeset;
import org.draroza.expresscluster.enums.AxisRange;
import org.draroza.expresscluster.renderers.HeatmapHeaderRenderer;
import org.draroza.expresscluster.renderers.HeatmapRenderer;
import org.draroza.expresscluster.swing.GradientColormap.ColorScale;
import org.freehep.graphics2d.VectorGraphics;
import org.freehep.graphicsio.pdf.PDFGraphics2D;
import org.freehep.graphicsio.svg.SVGGraphics2D;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableList;
import org.jdesktop.observablecollections.ObservableListListener;
import org.jfree.data.Range;

import toolbox.swing.MainFrame;
import toolbox.swing.Panel;
import toolbox.swing.layout.EbbNFlowLayout;
import toolbox.swing.table.Table;

public class HeatmapTable extends Table implements PropertyChangeListener,
		ObservableListListener
{
	public static final int HEADER_SIZE = 80;
	
	/**
	 * Read-only model whose row count follows the cluster and whose column count follows the
	 * analysis, so both may be null; an empty table then shows only the three fixed columns.
	 */
	private class HeatmapModel implements TableModel
	{
		@Override
		public int getRowCount()
		{
			return cluster == null ? 0 : cluster.getNumProbes();
		}
		
		@Override
		public int getColumnCount()
		{
			return 3 + (analysis == null ? 0 : analysis.getPopulationNames().size());
		}
		
		@Override
		public String getColumnName( int i )
		{
			return colNames.get(i);
		}
		
		@Override
		public Class<?> getColumnClass( int col )
		{
			// Counted from the right end, the third-to-last (Probe ID) and second-to-last
			// (Description) columns are text; the population columns and the last column,
			// Correlation, are numeric, so the sorter compares them as Float.
			return col != getColumnCount() - 2 && col != getColumnCount() - 3 ? Float.class : String.class;
		}
		
		@Override
		public boolean isCellEditable( int row, int col )
		{
			return false;
		}

		@Override
		public void setValueAt( Object aValue, int row, int col )
		{
			// NO-OP
		}
		
		@Override
		public void addTableModelListener( TableModelListener l )
		{
			// Listeners are kept here, but the table is notified through fireModelChange calling
			// tableChanged directly, not through this set.
			listeners.add( l );
		}
		
		@Override
		public void removeTableModelListener( TableModelListener l )
		{
			listeners.remove( l );
		}
		
		@Override
		public Object getValueAt( int row, int col )
		{
			// Columns are matched from the right so population columns can vary in number: with 4
			// populations the count is 7 and N is 6, so column 6 gives the correlation, 5 the
			// description, 4 the probe ID, and 0 to 3 fall to the default.
			int N = getColumnCount() - 1;
			int n = N - col;

			switch (n)
			{
			case 0: 
				return cluster.getProbesets().get( row ).getCorrelation(); 
			case 1: 
				return cluster.getProbesets().get( row ).getDescription();
			case 2:
				return cluster.getProbesets().get( row ).getProbeID();
			default:
				// Normalized values come from the cluster's main dataset by row and column. Raw
				// values are population means looked up by the probe set's original index in the
				// full data, so _originalData must already exist, and they are shown as log2 when
				// the analysis log-transforms.
				return showNormalizedValues ? cluster.getDatasetMain().getValue( row, col ) :
					analysis.isLogTransform() ? (float) (Math.log( 
							_originalData[col][cluster.getProbesets().get( row ).getOriginalIndex()] ) / 
								Analysis.LOG2) : 
								 	_originalData[col][cluster.getProbesets().get( row ).getOriginalIndex()];
			}
		}
	}
	
	/**
	 * Selection model that copies every selection made through setSelectionInterval into the
	 * cluster's highlight list as probe sets.
	 */
	private class CoordinatedSelectionModel extends DefaultListSelectionModel
	{
		@Override
		public void setSelectionInterval(int index0, int index1) 
		{
			super.setSelectionInterval(index0, index1);
			// The flag is raised before the highlight list is edited, so the list listeners skip
			// the clear and the adds and do not push the table's own change back to the cluster.
			_selfInitiated = true;
			highlights.clear();
			
			int[] indices = getSelectedRows();
			
			for (int i = 0; i < indices.length; i++)
			{
				// Selected indices are view rows; they must be mapped to model rows when sorted,
				// or the wrong probe sets would be highlighted.
				int index = convertRowIndexToModel(indices[i]);
				Probeset probe = cluster.getProbesets().get( index );
				highlights.add( probe );
			}
			_selfInitiated = false;
		}
	}
	
	/**
	 * Event kinds for fireModelChange: ROWS only refreshes data, while COLUMNS also rebuilds the
	 * columns and their widths.
	 */
	private static final int ROWS = 0, COLUMNS = 1;
	private static final List<String> COLUMN_NAMES = 
		Arrays.asList( new String[]{"Probe ID", "Description", "Correlation"} );
	private HashSet<TableModelListener> listeners = new HashSet<TableModelListener>();
	/**
	 * Column headers in model order: population names first, then the three fixed names.
	 * fireModelChange rebuilds it.
	 */
	private List<String> colNames = Collections.synchronizedList( new ArrayList<String>() );
	private GradientColormap colormapLegend;
	private ClusterBean cluster;
	private boolean drawGrid;
	private boolean showNormalizedValues;
	private Analysis analysis;
	private ColorScale colorScale;
	/**
	 * Population means from the unnormalized data, indexed as [population][original probe index],
	 * built when the analysis reports results.
	 */
	private float[][] _originalData;
	public RowSorter rowSorter;
	/**
	 * First sort key last seen, kept so sorting can be put back after a column rebuild.
	 */
	public SortKey sortKey;
	private int columnWidth;
	/**
	 * True only while the selection model is writing highlights.
	 */
	private boolean _selfInitiated;
	/**
	 * Same list object as the cluster's highlight list, so writes here reach the cluster directly.
	 */
	private List<Probeset> highlights;
	/**
	 * Index of the header column under the mouse, or -1 once the mouse leaves the header.
	 */
	private int _mouseOverColumn = -1;
	/**
	 * Component drawn to the left of the table in snapshots and exports. It must be set before
	 * copy, save or the preview is used.
	 */
	private GradientColormap legend;
	
	public int getMouseOverColumn()
	{
		return _mouseOverColumn;
	}

	public Action getActionCopy()
	{
		return copyAction;
	}

	public Action getActionSaveAs()
	{
		return saveAction;
	}

	public boolean isDrawGrid()
	{
		return drawGrid;
	}

	public ClusterBean getCluster()
	{
		return cluster;
	}

	public GradientColormap getColormapLegend()
	{
		return colormapLegend;
	}

	public ColorScale getColorScale()
	{
		return colorScale;
	}

	public JFileChooser getFileChooser()
	{
		return fileChooser;
	}

	public boolean isShowNormalizedValues()
	{
		return showNormalizedValues;
	}
	
	public Analysis getAnalysis()
	{
		return analysis;
	}
	
	public int getColumnWidth()
	{
		return columnWidth;
	}

	public GradientColormap getLegend()
	{
		return legend;
	}
	
	public void setLegend( GradientColormap value )
	{
		GradientColormap old = legend;
		legend = value;
		firePropertyChange( "legend", old, value );
	}
	
	public void setColumnWidth( int value )
	{
		int old = columnWidth;
		columnWidth = value;
		
		// Rebuilding the columns resets their structure, so the current primary sort key is
		// captured first and set again afterwards, keeping the row order.
		if (!rowSorter.getSortKeys().isEmpty())
			sortKey = (SortKey) rowSorter.getSortKeys().get( 0 );
		fireModelChange( COLUMNS );
		if (sortKey != null)
			rowSorter.setSortKeys( Collections.singletonList( sortKey ) );
		
		firePropertyChange( "columnWidth", old, columnWidth );
	}

	public void setAnalysis( Analysis value )
	{
		Analysis old = analysis;
		analysis = value;
		
		// Listening moves from the old analysis to the new one, so axis range and result events
		// come only from the analysis now shown.
		if (old != null)
			old.removePropertyChangeListener( this );
		if (analysis != null)
			analysis.addPropertyChangeListener( this );
		firePropertyChange( "analysis", old, analysis );
	}
	
	public void setShowNormalizedValues( boolean show )
	{
		boolean old = showNormalizedValues;
		showNormalizedValues = show;

		// refresh reads analysis and cluster, so it is skipped until both are set.
		if (analysis != null && cluster != null)
		{
			refresh();
			repaint();
		}
		
		firePropertyChange( "showNormalizedValues", old, showNormalizedValues );
	}
	
	public void setFileChooser( JFileChooser fc )
	{
		JFileChooser old = fileChooser;
		fileChooser = fc;
		firePropertyChange( "fileChooser", old, fileChooser );				
	}
	
	public void setColormapLegend( GradientColormap cm )
	{
		GradientColormap old = colormapLegend;
		colormapLegend = cm;
		
		// A new legend takes on the table's current colour scale at once, so it matches the cells
		// without waiting for the next setColorScale.
		if (colormapLegend != null)
			colormapLegend.setColorScale( colorScale );
		firePropertyChange( "colormap", old, colormapLegend );
	}

	public void setDrawGrid( boolean drawGrid )
	{
		boolean old = this.drawGrid;
		this.drawGrid = drawGrid;
		firePropertyChange( "drawGrid", old, drawGrid );
		repaint();		
	}
	
	public void setColorScale( ColorScale scale )
	{
		ColorScale old = colorScale;
		colorScale = scale;
		
		// The constructor calls this before any legend exists, hence the null check.
		if (colormapLegend != null)
			colormapLegend.setColorScale( colorScale );
		
		firePropertyChange( "colorScale", old, colorScale );
		repaint();
	}
	
	public synchronized void setCluster( ClusterBean c )
	{
		ClusterBean old = cluster;
		cluster = c;
		// Cleared first so no stale highlight list from the old cluster is written to if the new
		// cluster is null.
		highlights = null;
		
		if (old != null)
		{
			// All three registrations are removed from the old cluster (bean properties, probe set
			// list, highlight list), so its events stop reaching this table.
			old.removePropertyChangeListener( this );
			((ObservableList) old.getProbesets()).removeObservableListListener( this );
			((ObservableList) old.getHighlights()).removeObservableListListener( this );
		}
		
		if (cluster != null)
		{
			// The renderer is pointed back at this table whenever a cluster is set, before
			// listening starts.
			renderer.setHeatmap( this );
			cluster.addPropertyChangeListener( this );
			((ObservableList) cluster.getProbesets()).addObservableListListener( this );
			((ObservableList) cluster.getHighlights()).addObservableListListener( this );
			
			highlights = cluster.getHighlights();
		}
		
		firePropertyChange( "cluster", old, cluster );
	}
	
	private void refresh()
	{
		// Colour bounds are recomputed only when the bean holds a cluster; the model change below
		// is fired either way.
		if (cluster.getCluster() != null)
		{
			double lower, upper;
			
			if (showNormalizedValues)
			{
				// With a relative axis range the bounds follow the cluster chart's current value
				// axis; otherwise they come from the analysis-wide minimum and maximum.
				if (analysis.getAxisRange() == AxisRange.RELATIVE)
				{			
					Range range = cluster.getCluster().getChart().getCategoryPlot().
							getRangeAxis().getRange();
					lower = range.getLowerBound();
					upper = range.getUpperBound();
				}
				else
				{
					lower = analysis.getMin();
					upper = analysis.getMax();
				}
			}
			else
			{
				// Raw values use the GCT data's extremes, converted to log2 in the same way as
				// getValueAt, so the colours match the displayed numbers.
				lower = analysis.isLogTransform() ? Math.log( analysis.getGct().getMin() ) /  Analysis.LOG2 : analysis.getGct().getMin();
				upper = analysis.isLogTransform() ? Math.log( analysis.getGct().getMax() ) /  Analysis.LOG2 : analysis.getGct().getMax();
			}
			// Each end is pulled in by 5% of the span, so the colour scale saturates just inside
			// the extremes: bounds 0 and 10 give an offset of 0.5 and a legend from 0.5 to 9.5.
			double offset = .05 * (upper - lower);
			upper -= offset;
			lower += offset;
			// The legend must be set whenever a cluster is present, since it is used here without
			// a check.
			colormapLegend.setBounds( lower, upper );
		}
		fireModelChange( ROWS );
	}
	
	public HeatmapTable()
	{
		// initComponents must run first, because it creates the actions, renderer and file chooser
		// used below.
		initComponents();
		columnWidth = 40;
		showNormalizedValues = true;
		
		copyAction.setActionCode( new AbstractAction() { public void actionPerformed(
				ActionEvent e ) { copy(); } } );
		saveAction.setActionCode( new AbstractAction() { public void actionPerformed(
				ActionEvent e ) { saveAs(); } } );
		// Seeds the fixed header names so column lookups work before any analysis sets population
		// names.
		colNames.addAll( COLUMN_NAMES );
		
		setGridColor( new Color( 0, 0, 0, .4f ) );
		setColorScale( ColorScale.MIDNIGHT );
		setModel( new HeatmapModel() );
		setSelectionModel( new CoordinatedSelectionModel() );
		getTableHeader().setInheritsPopupMenu( true );
		// The sorter reference is taken after the model is installed; setColumnWidth,
		// sorterChanged and propertyChange depend on it.
		rowSorter = getRowSorter();
		
		// The shared ToolTipManager is global, so this 100 ms delay applies to every component in
		// the application.
		ToolTipManager.sharedInstance().setInitialDelay( 100 );
		
		getTableHeader().addMouseListener( new MouseAdapter()
		{
			@Override
			public void mouseExited( MouseEvent evt )
			{
				_mouseOverColumn = -1;
			}
		});
		
		getTableHeader().addMouseMotionListener( new MouseMotionAdapter()
		{
			@Override
			public void mouseMoved( MouseEvent evt )
			{
				// Tracked so other code can find which column header the mouse is over, for
				// example through getMouseOverColumn.
				_mouseOverColumn = getTableHeader().columnAtPoint( evt.getPoint() );
			}
		});
	}
	
	public void copy()
	{
		// Copies a raster snapshot of the legend and full heatmap to the system clipboard.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
				new ImageTransferable( createSnapShot() ), null );
	}
	
	public void saveAs()
	{
		// The chooser may be shared, so the preview accessory and filters are set up on each call
		// and the accessory is removed after the dialog closes.
		fileChooser.setAccessory( accessoryPanel );
		fileChooser.resetChoosableFileFilters();
		fileChooser.addChoosableFileFilter( pngFilter );
		fileChooser.addChoosableFileFilter( pdfFilter );
		fileChooser.addChoosableFileFilter( svgFilter );
		fileChooser.setFileFilter( pngFilter );
		fileChooser.setAcceptAllFileFilterUsed( false );
		fileChooser.setMultiSelectionEnabled( false );
		fileChooser.setDialogTitle( "Save heatmap as..." );
		// Suggests a file named after the cluster; the save branch is chosen by the selected
		// filter, not by the file name's extension.
		fileChooser.setSelectedFile( new File( cluster.getName() + " - heatmap.png" ) );
		accessoryPanel.setPreferredSize( new Dimension( 190, 160 ) );
        
		if (fileChooser.showSaveDialog( getRootPane() ) == JFileChooser.APPROVE_OPTION)
		{
			File file = fileChooser.getSelectedFile();
			FileFilter filter = fileChooser.getFileFilter();
			
			try {
                                // Filters are compared by identity with the three fields, so only
                                // those exact filter objects pick a format.
                                if (filter == pngFilter)
                                    ImageIO.write( createSnapShot(), "PNG", file );
                                else if (filter == svgFilter)
                                {
                                    VectorGraphics g;
                                    
                                    // Selection is cleared so no selection colouring appears in
                                    // the exported picture.
                                    clearSelection();
                                    int width = getWidth() + legend.getWidth();
                                    // The height covers every row plus the header, so the whole
                                    // table is exported, not just the visible part.
                                    int height = getRowCount() * getRowHeight() 
                                            + getTableHeader().getHeight();
                                    g = new SVGGraphics2D(file, new Dimension( width, height ));
                                    g.startExport();
                                    g.setBackground( Color.WHITE );
                                    g.clearRect( 0, 0, width, height );
                                    legend.print(g);
                                    // The legend is drawn at the origin; then the origin moves
                                    // right by the legend width for the header, and down by the
                                    // header height for the table body.
                                    g.translate( legend.getWidth(), 0 );
                                    getTableHeader().print(g);
                                    g.translate(0, getTableHeader().getHeight());
                                    paintAll( g );
                                    // The translation is undone so the grey border is drawn around
                                    // the whole canvas, legend included.
                                    g.translate( -legend.getWidth(), -getTableHeader().getHeight() );
                                    g.setColor( new Color( 0x999999 ) );
                                    g.drawRect( 0, 0, width - 1, height - 1 );
                                    g.endExport();
                                    g.dispose();
                                }
                                else if (filter == pdfFilter)
                                {
                                    PDFGraphics2D g;
                                    Properties p;
                                    
                                    clearSelection();
                                    int width = getWidth() + legend.getWidth();
                                    int height = getRowCount() * getRowHeight() 
                                            + getTableHeader().getHeight();
                                    g = new PDFGraphics2D(file, new Dimension( width, height ));
                                    p = new Properties();
                                    // The PDF writer is given an A5 page size through its
                                    // properties before export starts.
                                    p.setProperty( "PageSize", "A5" );
                                    g.setProperties( p );
                                    g.startExport();
                                    g.setBackground( Color.WHITE );
                                    g.clearRect( 0, 0, width, height );
                                    // The PDF writer cannot fill with the legend's
                                    // LinearGradientPaint, so the legend goes in as an image.
                                    BufferedImage legendImage = new BufferedImage( legend.getWidth(),
                                            legend.getHeight(), BufferedImage.TYPE_INT_ARGB );
                                    Graphics legendGraphics = legendImage.getGraphics();
                                    legend.print( legendGraphics );
                                    legendGraphics.dispose();
                                    g.drawImage( legendImage, 0, 0, null );
                                    g.translate( legend.getWidth(), 0 );
                                    getTableHeader().print( g );
                                    g.translate( 0, getTableHeader().getHeight() );
                                    paintAll( g );
                                    g.translate( -legend.getWidth(), -getTableHeader().getHeight() );
                                    g.setColor( new Color( 0x999999 ) );
                                    g.drawRect( 0, 0, width - 1, height - 1 );
                                    g.endExport();
                                    g.dispose();
                                }
			}
			catch (IOException e)
			{
				// A write failure is logged and also shown to the user; the accessory is still
				// removed below.
				System.err.println( e );
				JOptionPane.showMessageDialog( getRootPane(), e.getMessage(),
						"Save heatmap as...", JOptionPane.ERROR_MESSAGE );
			}
		}
		fileChooser.setAccessory( null );
	}
	
	/**
	 * Paints the legend, header and full table into one RGB image, bordered in grey, laid out as
	 * in the vector exports. It clears the selection as a side effect.
	 */
	public BufferedImage createSnapShot()
	{
		clearSelection();
		int width = getWidth() + legend.getWidth();
		int height = getRowCount() * getRowHeight() + getTableHeader().getHeight();
		BufferedImage image = new BufferedImage( width, height, BufferedImage.TYPE_INT_RGB );
		Graphics2D g = image.createGraphics();
		g.setBackground( Color.WHITE );
		g.clearRect( 0, 0, width, height );
		legend.print(g);
		g.translate( legend.getWidth(), 0 );
		getTableHeader().print(g);
		g.translate(0, getTableHeader().getHeight());
		// printAll draws the component for output rather than screen; the SVG and PDF paths use
		// paintAll instead.
		printAll(g);
		g.translate( -legend.getWidth(), -getTableHeader().getHeight() );
		g.setColor( new Color( 0x999999 ) );
		g.drawRect( 0, 0, image.getWidth() - 1, image.getHeight() - 1 );
		g.dispose();
		
		return image;
	}
	
	/**
	 * Needs a non-null analysis, since the header names are rebuilt from its population names
	 * first.
	 */
	private synchronized void fireModelChange( int eventType )
	{
		colNames.clear();
		colNames.addAll( analysis.getPopulationNames() );
		colNames.addAll( COLUMN_NAMES );
		// Both column classes use the same heatmap renderer, reinstalled on each change.
		setDefaultRenderer( String.class, renderer );
		setDefaultRenderer( Float.class, renderer );
		
		if (eventType == COLUMNS)
		{
			// Row -1 marks the header row, so this event tells the table its column structure
			// changed and the columns are rebuilt from the model.
			tableChanged( new TableModelEvent( getModel(), -1 ) );
			int N = colNames.size() - 1;
			
			// With N as the last index, the loop fixes indices 0 to N-3, which are the population
			// columns: with 4 populations the size is 7, N is 6, and columns 0 to 3 get exactly
			// columnWidth.
			for (int i = 0; i < N - 2; i++)
			{
				getColumnModel().getColumn( i ).setMinWidth( columnWidth );
				getColumnModel().getColumn( i ).setPreferredWidth( columnWidth );
				getColumnModel().getColumn( i ).setMaxWidth( columnWidth );
			}
			
			// The three fixed columns, at indices N, N-1 and N-2, may grow but stay at least 60
			// pixels wide.
			for (int i = 0; i < 3; i++)
				getColumnModel().getColumn( N - i ).setMinWidth( 60 );
		}
		// A full data-changed event follows in both cases, so cells are reread with the new
		// bounds.
		tableChanged( new TableModelEvent( getModel() ) );
		repaint();
	}

	@Override
	public void listElementsAdded( ObservableList list, int index, int length )
	{
		// Outside additions to the highlight list are handed to the cluster to sync the table.
		// Additions to the probe set list refresh bounds and rows instead.
		if (list == cluster.getHighlights() && !_selfInitiated)
			cluster.synchWithTable( this, list, ClusterBean.Operation.ADD );
		else if (list == cluster.getProbesets())
			refresh();
	}
	
	@Override
	public void listElementsRemoved( ObservableList list, int index, List removedItems )
	{
		// Only outside removals are synced; removals done by the selection model are skipped
		// through the flag.
		if (list == cluster.getHighlights() && !_selfInitiated)
			cluster.synchWithTable( this, removedItems, ClusterBean.Operation.REMOVE );
	}
	
	@Override
	public void listElementReplaced( ObservableList list, int index, Object oldElement )
	{
		// NO-OP
	}
	
	@Override
	public void listElementPropertyChanged( ObservableList list, int index )
	{
		// NO-OP
	}
	
	@Override
	public void sorterChanged( RowSorterEvent e )
	{
		// Records the primary sort key on each sorter change, before the default handling.
		if (!rowSorter.getSortKeys().isEmpty())
			sortKey = (SortKey) rowSorter.getSortKeys().get( 0 );
		super.sorterChanged( e );
	}
	
	@Override
	public void setRowHeight( int rowHeight )
	{
		super.setRowHeight( rowHeight );
		repaint();
	}
	
	@Override
	public void propertyChange( PropertyChangeEvent evt )
	{
		// An axis range change moves the colour bounds, so they are recomputed and the heatmap
		// redrawn.
		if ("axisRange".equals( evt.getPropertyName() ))
		{
			refresh();
			repaint();
		}
		else if ("cluster".equals( evt.getPropertyName() ))
		{
			// Swapping one cluster for another only refreshes bounds and rows. A change to or from
			// null instead drops sorting and rebuilds the columns.
			if (evt.getOldValue() != null && evt.getNewValue() != null)
				refresh();
			else
			{
				rowSorter.setSortKeys( null );
				sortKey = null;
				fireModelChange( COLUMNS );
			}
		}
		else if ("hasResults".equals( evt.getPropertyName() ) && Boolean.TRUE == evt.getNewValue())
		{
			// Builds one row of population means per class when results become available;
			// raw-value display reads these rows.
			_originalData = new float[analysis.getNumClasses()][];
			for (int i = 0; i < _originalData.length; i++)
				_originalData[i] = analysis.getGct().getPopulationMean( analysis.getPopulationNames().get( i ) );
		}
	}
	
	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {
        bindingGroup = new BindingGroup();

        // The renderer is created before the binding below, which links the table's font to it.
        renderer = new HeatmapRenderer();
        saveAction = new ActionBean();
        copyAction = new ActionBean();
        fileChooser = new JFileChooser();
        headerRenderer = new HeatmapHeaderRenderer();
        accessoryPanel = new Panel();
        // Preview in the save dialog: it takes a fresh snapshot on every paint and letterboxes it.
        // For a 160x200 panel (aspect 0.8) and an 800x400 image (aspect 2), W is 160 and H is 80,
        // so the image is scaled to 158x78 and drawn at x 1, y 61.
        previewPanel = new Panel()
        {
            @Override
            public void paintComponent( Graphics g )
            {
                super.paintComponent( g );
                BufferedImage image = createSnapShot();
                double thisAspect = (double) getWidth() / getHeight();
                double imageAspect = (double) image.getWidth() / image.getHeight();
                int W = thisAspect > imageAspect ? (int) (getHeight() * imageAspect) : 
                        getWidth();
                int H = thisAspect > imageAspect ? getHeight() : 
                        (int) (getWidth() / imageAspect);
                g.drawImage( image.getScaledInstance( W - 2, H - 2, BufferedImage.SCALE_SMOOTH ), 
                        (getWidth() - W) / 2 + 1, (getHeight() - H) / 2 + 1, null);
            }
        };
        renderFrame = new MainFrame();
        // A read-write binding keeps the renderer's font equal to the table's, including the font
        // set below.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this, ELProperty.create("${font}"), renderer, BeanProperty.create("font"));
        bindingGroup.addBinding(binding);

        saveAction.setBigIcon(new ImageIcon(getClass().getResource("/toolbox/icons/save as.png")));
        saveAction.setIcon(new ImageIcon(getClass().getResource("/toolbox/icons/filesaveas.png")));
        copyAction.setBigIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/editcopy.png")));
        copyAction.setIcon(new ImageIcon(getClass().getResource("/toolbox/swing/text/edit-copy.png")));
        fileChooser.setAccessory(accessoryPanel);
        accessoryPanel.setBackground(new java.awt.Color(255, 255, 255));
        accessoryPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, new java.awt.Color(238, 238, 238)), BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153))));
        EbbNFlowLayout layout = new EbbNFlowLayout();
        layout.setInsets(new Insets(2,2,2,2));
        accessoryPanel.setLayout(layout);
        previewPanel.setBorder(null);
        previewPanel.setMaximumSize(new Dimension(160, 32767));
        previewPanel.setMinimumSize(new Dimension(160, 0));
        previewPanel.setOpaque(false);
        previewPanel.setPreferredSize(new Dimension(160, 200));

        GroupLayout previewPanelLayout = new GroupLayout(previewPanel);
        previewPanel.setLayout(previewPanelLayout);
        previewPanelLayout.setHorizontalGroup(
            previewPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 160, Short.MAX_VALUE)
        );
        previewPanelLayout.setVerticalGroup(
            previewPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 249, Short.MAX_VALUE)
        );

        accessoryPanel.add(previewPanel);

        renderFrame.getContentPane().setLayout(new EbbNFlowLayout());

        setFont(new Font("Calibri", 0, 10));
        setOpaque(false);
        setRowHeight(10);

        // Bindings take effect only once the group is bound, after all components exist.
        bindingGroup.bind();
	}// </editor-fold>//GEN-END:initComponents
	
    // Variables declaration//GEN-BEGIN:variables
    private ActionBean copyAction;
    private JFileChooser fileChooser;
    private HeatmapHeaderRenderer headerRenderer;
    private Panel accessoryPanel;
    private Panel previewPanel;
    private MainFrame renderFrame;
    private HeatmapRenderer renderer;
    private ActionBean saveAction;
    private BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables

    private FileNameExtensionFilter pngFilter = new FileNameExtensionFilter("Portable Network Graphics (*.png)",
			"png"),
		pdfFilter = new FileNameExtensionFilter("Adobe PDF (*.pdf)", "pdf", "pdf"),
		svgFilter = new FileNameExtensionFilter("Scalable Vector Graphics (*.svg)", "svg");
}
