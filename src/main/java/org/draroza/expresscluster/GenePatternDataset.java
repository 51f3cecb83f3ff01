package org.draroza.expresscluster;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jdesktop.observablecollections.ObservableCollections;

import toolbox.objects.AbstractDataFile;
import toolbox.swing.ProgressStatusBar;

/**
 * A GCT expression dataset held as one float array per sample, plus optional CLS grouping of
 * samples into populations whose means are computed on demand and cached.
 */
public final class GenePatternDataset extends AbstractDataFile implements Serializable, ActionListener
{
	/**
	 * {@code FileNameExtensionFilter} for GenePattern dataset files (<i>*.gct</i>).
	 * 
	 * @see FileNameExtensionFilter
	 */
	public static final FileNameExtensionFilter GCT_FILTER = new FileNameExtensionFilter(
		"GenePattern Dataset (*.gct)", "gct");
	/**
	 * {@code FileNameExtensionFilter} for GenePattern class files (<i>*.cls</i>).
	 * 
	 * @see FileNameExtensionFilter
	 */
	public static final FileNameExtensionFilter CLS_FILTER = new FileNameExtensionFilter(
		"GenePattern Class File (*.cls)", "cls");
	/**
	 * Log of 2, for use in log and antilog tranformations.
	 */
	private static final double LOG2 = Math.log( 2 );
	/**
	 * Kept apart from the superclass support, so listeners are registered on both and the property
	 * events fired here only reach this set.
	 */
	private PropertyChangeSupport pcs = new PropertyChangeSupport( this );
	/**
	 * Whether to log-transform data values from a relative log dataset.
	 */
	private boolean logTransformOnRead;
	/**
	 * Flag indicating that a file read is in progress.
	 */
	private boolean readInProgress;
	/**
	 * Whether population means are arithmetic rather than geometric.
	 */
	private boolean linear;
	/**
	 * Flag to indicate that data contains negative values.
	 */
	private boolean negative;
	/**
	 * File used as the data store for the dataset.
	 */
	private File gctFile;
	/**
	 * Class file for populationMap/averaging replicates information.
	 */
	private File clsFile;
	/**
	 * The GCT version.
	 */
	private String version;
	/**
	 * The annotation type (<i>gene_id</i>, etc.)
	 */
	private String annotationType;
	/**
	 * Sample names from GCT.
	 */
	private List<String> sampleNames;
	/**
	 * Populations names from CLS.
	 */
	private List<String> populationNames;
	/**
	 * Probe IDs from GCT.
	 */
	private ArrayList<String> probeNames = new ArrayList<String>();
	/**
	 * Probe annotations.
	 */
	private ArrayList<String> annotations = new ArrayList<String>();
	/**
	 * Relates population names (class names in CLS) to replicate names for
	 * averaging
	 */
	private Map<String, List<String>> populationMap;
	/**
	 * Data for individual replicates/samples.
	 */
	private Map<String, float[]> sampleData = new HashMap<String, float[]>();
	/**
	 * Averaged data.
	 */
	private Map<String, float[]> populationData = new HashMap<String, float[]>();
	/**
	 * The minimum value of the dataset.
	 */
	private float min;
	/**
	 * The maximum value of the dataset.
	 */
	private float max;
	private HashSet<ThreadedProcessesListener> processListeners = new HashSet<ThreadedProcessesListener>();

	public GenePatternDataset()
	{
		this( null );
	}

	public GenePatternDataset(File gctFile)
	{
		// Created before setFile below, because an instant read fills these collections.
		populationMap = new HashMap<String, List<String>>();
		sampleNames = ObservableCollections.observableList( new ArrayList<String>() );
		populationNames = ObservableCollections.observableList( new ArrayList<String>() );

		// A null or missing file leaves the dataset empty with no read.
		if( gctFile != null && gctFile.exists() )
		{
			setInstantRead( true );
			setFile( gctFile );
		}
	}

	public static FileNameExtensionFilter getGCT_FILTER()
	{
		return GenePatternDataset.GCT_FILTER;
	}

	public static FileNameExtensionFilter getCLS_FILTER()
	{
		return GenePatternDataset.CLS_FILTER;
	}

	public void addPropertyChangeListener( PropertyChangeListener listener )
	{
		super.addPropertyChangeListener( listener );
		// pcs is null only if this runs from the superclass constructor, before this class's field
		// initializers have run.
		if( pcs != null ) pcs.addPropertyChangeListener( listener );
	}

	public void removePropertyChangeListener( PropertyChangeListener listener )
	{
		super.removePropertyChangeListener( listener );
		pcs.removePropertyChangeListener( listener );
	}

	public File getClsFile()
	{
		return clsFile;
	}

	public File getGctFile()
	{
		return getFile();
	}

	public boolean isReadInProgress()
	{
		return readInProgress;
	}

	public boolean isLogTransformOnRead()
	{
		return logTransformOnRead;
	}

	public String getVersion()
	{
		return version;
	}

	public String getAnnotationType()
	{
		return annotationType;
	}

	public int getNumPopulations()
	{
		return populationMap.size();
	}

	public int getNumSamples()
	{
		return sampleNames.size();
	}

	public int getNumProbes()
	{
		return probeNames.size();
	}

	public ArrayList<String> getProbeNames()
	{
		return probeNames;
	}

	public ArrayList<String> getAnnotations()
	{
		return annotations;
	}

	public List<String> getSampleNames()
	{
		return sampleNames;
	}

	public List<String> getPopulationNames()
	{
		return populationNames;
	}

	public float getMax()
	{
		return max;
	}

	public float getMin()
	{
		return min;
	}

	public boolean isNegative()
	{
		return negative;
	}

	private void setNegative( boolean value )
	{
		boolean old = negative;
		negative = value;
		pcs.firePropertyChange( "negative", old, negative );
	}

	public String getProbeName( int n )
	{
		return probeNames.get( n );
	}

	public String getAnnotation( int n )
	{
		return annotations.get( n );
	}

	public String getSampleName( int n )
	{
		return sampleNames.get( n );
	}

	public String getPopulationName( int n )
	{
		return populationNames.get( n );
	}

	public int getProbeIndex( String probeID )
	{
		return probeNames.indexOf( probeID );
	}

	public String getAnnotation( String pid )
	{
		int i;

		// An unknown probe ID gives the string "Not found", not null.
		return ( ( i = probeNames.indexOf( pid ) ) == -1 ? "Not found" : annotations.get( i ) );
	}

	public List<String> getSampleNamesFor( String population )
	{
		return populationMap.get( population );
	}

	public String getPopulationNameFor( String sample )
	{
		Set<Map.Entry<String, List<String>>> entries = populationMap.entrySet();

		for( Map.Entry<String, List<String>> entry : entries )
		{
			if( entry.getValue().contains( sample ) ) return entry.getKey();
		}

		// With no CLS loaded, each sample is its own population. With a CLS loaded, each sample
		// belongs to exactly one class.
		return "Not found";
	}

	public float[] getSampleData( String name )
	{
		return sampleData.get( name );
	}

	public float[] getPopulationMean( String name )
	{
		return getPopulationMean( name, false );
	}

	/**
	 * Gets the average (geometric) of the {@code float} data for all probesets in a given
	 * replicate population.
	 * 
	 * @param name
	 *            the name of the population
	 * @param forceRecalculation
	 *            flag indicating to force re-calculation of the population mean even if it
	 *            is cached.
	 * @return the computed mean {@code float[]} for the population
	 */
	public float[] getPopulationMean( String name, boolean forceRecalculation )
	{
		// An unknown name is logged and gives null.
		if( !populationNames.contains( name ) )
		{
			System.err.println( "Population '" + name + "' does not exist." );
			return null;
		}

		// Without a CLS, populations are the samples themselves, so the stored sample array is
		// returned uncached.
		if( clsFile == null ) return sampleData.get( name );

		if( !forceRecalculation && populationData.get( name ) != null ) return populationData
			.get( name );

		List<String> replicates = populationMap.get( name );
		int numProbes = probeNames.size(), numReplicates = replicates.size();
		float[] data = new float[numProbes];
		// Each row is replaced below by the stored sample array. The sample arrays are only read.
		float[][] replicateData = new float[numReplicates][numProbes];

		for( int n = 0; n < numReplicates; n++ )
		{
			replicateData[n] = getSampleData( replicates.get( n ) );
		}

		// Arithmetic mean, e.g. replicates 2 and 8 give 5.
		if( linear )
		{
			for( int i = 0; i < numProbes; i++ )
			{
				for( int n = 0; n < numReplicates; n++ )
				{
					data[i] += replicateData[n][i];
				}
				data[i] /= numReplicates;
			}
		}
		else
		{
			// Geometric mean via log2: 2 and 8 give logs 1 and 3, mean 2, result 4. A zero value
			// gives -Infinity and so 0; a negative value gives NaN.
			for( int i = 0; i < numProbes; i++ )
			{
				for( int n = 0; n < numReplicates; n++ )
				{
					data[i] += Math.log( replicateData[n][i] ) / LOG2;
				}
				data[i] = (float) Math.pow( 2, data[i] / numReplicates );
			}
		}

		populationData.put( name, data );
		return data;
	}

	public void setAnnotationType( String annot )
	{
		String old = annotationType;
		annotationType = annot;
		pcs.firePropertyChange( "annotationType", old, annotationType );
	}

	public void setVersion( String ver )
	{
		String old = version;
		version = ver;
		pcs.firePropertyChange( "version", old, version );
	}

	public void setReadInProgress( boolean flag )
	{
		boolean old = readInProgress;
		readInProgress = flag;
		pcs.firePropertyChange( "readInProgress", old, readInProgress );
	}

	public void setLogTransformOnRead( boolean log )
	{
		boolean old = logTransformOnRead;
		logTransformOnRead = log;
		pcs.firePropertyChange( "logTransformOnRead", old, logTransformOnRead );
	}

	private void initOpenFileChooser()
	{
		// An empty path clears any previous selection in the shared chooser.
		fileChooser.setSelectedFile( new File( "" ) );
		fileChooser.setFileSelectionMode( JFileChooser.FILES_ONLY );
		fileChooser.setAcceptAllFileFilterUsed( false );
		fileChooser.setMultiSelectionEnabled( false );
		fileChooser.setDialogType( JFileChooser.OPEN_DIALOG );
		fileChooser.setPreferredSize( new Dimension( 600, 450 ) );
	}

	/**
	 * Prompts the user to select a GenePattern GCT dataset file.
	 * 
	 * @see #getGCT_FILTER()
	 */
	public void openGCT()
	{
		openGCT( null );
	}

	/**
	 * Prompts the user to select a GenePattern GCT dataset file.
	 * 
	 * @param parent
	 *            the {@code parentComponent} for the {@code JFileChooser}
	 * 
	 * @see #getGCT_FILTER()
	 */
	public void openGCT( Component parent )
	{
		initOpenFileChooser();
		fileChooser.setDialogTitle( "Open GCT file" );
		fileChooser.resetChoosableFileFilters();
		fileChooser.addChoosableFileFilter( GenePatternDataset.GCT_FILTER );
		open( parent );
	}

	/**
	 * Prompts the user to select a GenePattern CLS populationMap file.
	 * 
	 * @see #getCLS_FILTER()
	 * @see #setClsFile(File)
	 */
	public void openCLS()
	{
		openCLS( null );
	}

	/**
	 * Prompts the user to select a GenePattern CLS populationMap file.
	 * 
	 * @param parent
	 *            the {@code parentComponent} for the {@code JFileChooser}
	 * 
	 * @see #getCLS_FILTER()
	 */
	public void openCLS( Component parent )
	{
		initOpenFileChooser();
		fileChooser.setDialogTitle( "Open CLS file" );
		fileChooser.resetChoosableFileFilters();
		fileChooser.addChoosableFileFilter( GenePatternDataset.CLS_FILTER );

		if( fileChooser.showOpenDialog( parent ) == JFileChooser.APPROVE_OPTION )
		{
			setClsFile( fileChooser.getSelectedFile() );
		}
	}

	/**
	 * Connect a GenePattern class file (*.cls) which relates samples to populationMap names
	 * for averaging of a GCT dataset. Passing {@code null} removes a previous class file
	 * association. Does nothing if no GCT file has been read.
	 * 
	 * @see #getCLS_FILTER()
	 * @param file
	 *            the *.cls file, either valid or null.
	 */
	public void setClsFile( File file )
	{
		// Population names map to GCT sample names, so a CLS is ignored until a GCT read has
		// finished; gctFile is set only at its end.
		if( gctFile == null )
		{
			return;
		}

		// reset to GCT file if the passed File is null
		if( file == null )
		{
			// Null resets to one population per sample, sharing the sample arrays as population
			// data.
			populationMap.clear();
			populationNames.clear();
			populationData.clear();
			populationNames.addAll( sampleNames );
			for( String sample : sampleNames )
			{
				populationMap.put( sample, Arrays.asList( new String[] { sample } ) );
			}
			populationData.putAll( sampleData );

			File old = this.clsFile;
			this.clsFile = file;
			pcs.firePropertyChange( "clsFile", old, this.clsFile );
		}
		else
		if( file.exists() )
		{
			BufferedReader inStream = null;
			try
			{
				int maxIndex = 0;
				String[] header, classNames, assignments;
				ArrayList<String> popNames = new ArrayList<String>();

				inStream = new BufferedReader( new FileReader( file ) );

				// CLS layout is three space-separated lines: sample and class counts, a leading
				// token then class names, and one zero-based class index per GCT sample column.
				// E.g. "4 2 1", "# A B", "0 0 1 1" give A={s1,s2} and B={s3,s4}.
				header = inStream.readLine().split( " " );
				classNames = inStream.readLine().split( " " );
				assignments = inStream.readLine().split( " " );

				int numSamples = Integer.parseInt( header[0] );
				int numClasses = Integer.parseInt( header[1] );
				int[] classMembership = new int[assignments.length];

				for( int i = 1; i < classNames.length; i++ )
				{
					popNames.add( classNames[i] );
				}

				for( int i = 0; i < assignments.length; i++ )
				{
					classMembership[i] = Integer.parseInt( assignments[i] );
					maxIndex = Math.max( maxIndex, classMembership[i] );
				}

				// Check for errors
				if( getNumSamples() != assignments.length )
					throw new FileFormatException( FileFormatException.ErrorType.CLS_GctMismatch,
						true );

				if( numSamples != assignments.length )
					throw new FileFormatException( FileFormatException.ErrorType.CLS_NumAssignments,
						true );

				if( numClasses != classNames.length - 1 )
					throw new FileFormatException( FileFormatException.ErrorType.CLS_NumClasses,
						true );

				// The highest index used must be numClasses - 1.
				if( numClasses != maxIndex + 1 )
					throw new FileFormatException( FileFormatException.ErrorType.CLS_ClassIndex,
						true );

				// Data OK...
				populationMap.clear();
				populationNames.clear();
				populationData.clear();
				populationNames.addAll( popNames );

				// A class index that no sample uses still gets an entry, with an empty list.
				for( int classIndex = 0; classIndex < numClasses; classIndex++ )
				{
					ArrayList<String> replicates = new ArrayList<String>();

					for( int n = 0; n < classMembership.length; n++ )
					{
						if( classMembership[n] == classIndex )
							replicates.add( sampleNames.get( n ) );
					}

					populationMap.put( populationNames.get( classIndex ), replicates );
				}

				File old = this.clsFile;
				this.clsFile = file;
				// Old value is passed as null so the event fires even when the same file is chosen
				// again.
				pcs.firePropertyChange( "clsFile", null, this.clsFile );
			}
			catch( Exception ex )
			{
				JLabel label = new JLabel( ex.getMessage() );
				label.setMaximumSize( new Dimension( 400, 600 ) );

				JOptionPane.showMessageDialog( null, label, "ERROR.", JOptionPane.ERROR_MESSAGE );
			}
			finally
			{
				if( inStream != null )
				{
					try
					{
						inStream.close();
					}
					catch( IOException ex )
					{
					}
				}
			}
		}
	}

	@Override
	protected void read()
	{
		File file = getFile();
		// Cleared before the null and existence checks, so even a null or missing file empties the
		// dataset.
		probeNames.clear();
		annotations.clear();
		sampleNames.clear();
		sampleData.clear();
		populationMap.clear();
		populationNames.clear();
		populationData.clear();

		if( file == null )
		{
			File gctOld = gctFile;
			gctFile = file;
			pcs.firePropertyChange( "gctFile", gctOld, gctFile );
		}
		else
		if( file.exists() )
		{
			BufferedReader inStream = null;
			try
			{
				ProgressStatusBar psb = (ProgressStatusBar) progressBar;
				psb.setStringPainted( true );
				psb.setProgressFormat( ProgressStatusBar.ProgressFormat.FRACTION );
				psb.setStringPrefix( "Loading ProbeSets:" );

				// Runs while the collections are empty. On the first load it returns at once,
				// since gctFile is still null.
				setClsFile( null );
				setReadInProgress( true );

				String inLine, header[][] = new String[3][];
				inStream = new BufferedReader( new FileReader( file ) );

				// GCT layout: version line; probe and sample counts; header of name, description
				// (its label becomes the annotation type) and sample names. Each row after that
				// holds probe ID, annotation, then one value per sample.
				header[0] = inStream.readLine().split( "\t" );
				header[1] = inStream.readLine().split( "\t" );
				header[2] = inStream.readLine().split( "\t" );

				setVersion( header[0][0] );

				setAnnotationType( header[2][1] );
				int numProbes = Integer.parseInt( header[1][0] );
				int numSamples = Integer.parseInt( header[1][1] );
				probeNames.ensureCapacity( numProbes );
				annotations.ensureCapacity( numProbes );
				progressBar.setMaximum( numProbes );

				// Sample-major, data[sample][probe], so each sample's column becomes one array
				// below.
				float[][] data = new float[numSamples][numProbes];
				min = 10000000;
				max = -10000000;

				for( int i = 0; i < numSamples; i++ )
				{
					String sample = header[2][2 + i];
					sampleNames.add( sample );
					// Before any CLS, each sample is a one-member population. This list is
					// fixed-size.
					populationMap.put( sample, Arrays.asList( new String[] { sample } ) );
				}

				for( int i = 0; i < numProbes; i++ )
				{
					inLine = inStream.readLine();
					String[] parsed = inLine.split( "\t" );
					probeNames.add( parsed[0] );
					annotations.add( parsed[1] );

					for( int j = 0; j < numSamples; j++ )
					{
						data[j][i] = Float.parseFloat( parsed[2 + j] );
						min = data[j][i] < min ? data[j][i] : min;
						max = data[j][i] > max ? data[j][i] : max;
					}
					progress = i;
				}

				// Move data to the collection of replicate data
				for( int i = 0; i < numSamples; i++ )
				{
					sampleData.put( sampleNames.get( i ), data[i] );
				}

				inStream.close();
				populationNames.addAll( sampleNames );
				populationData.putAll( sampleData );

				File gctOld = gctFile;
				gctFile = file;
				// Assigned directly without an event; setClsFile(null) above already reset the
				// populations.
				clsFile = null;
				probeNames.trimToSize();
				annotations.trimToSize();
				// Zero or below counts as negative, because the geometric mean would take the log
				// of such a value.
				setNegative( min <= 0 );

				// Old value null forces the event even when the same file is re-read.
				pcs.firePropertyChange( "gctFile", null, gctFile );
				// A null property name tells listeners that any property may have changed.
				pcs.firePropertyChange( new PropertyChangeEvent( this, null, null, null ) );

				setReadInProgress( false );
				psb.setStringPrefix( null );
			}
			catch( Exception ex )
			{
				System.err.println( "Read exception: " + ex.getMessage() );
				probeNames.clear();
				annotations.clear();
				sampleNames.clear();
				sampleData.clear();
				populationMap.clear();
				populationNames.clear();
				populationData.clear();
				gctFile = null;
				clsFile = null;
				pcs.firePropertyChange( new PropertyChangeEvent( this, null, null, null ) );
				setReadInProgress( false );
			}
			finally
			{
				if( inStream != null )
				{
					try
					{
						inStream.close();
					}
					catch( IOException ex )
					{
					}
				}
			}
		}
		else
		{
			JOptionPane.showMessageDialog( null, "File Not Found: " + file.getName() );
		}

	}

	@Override
	protected void write()
	{
		System.err.println( "write() not yet implemented" );
	}

}
