package org.draroza.expresscluster;

import org.draroza.expresscluster.enums.DistanceMetric;

/**
 * Wrapper class for GCT probeset elements.
 * 
 * @see GenePatternDataset
 */
public class Probeset implements Comparable
{
	private int originalIndex, filteredIndex;
	private String probeID, description;
	private Float correlation;
	private Cluster cluster;
	private Analysis analysis;
	private GenePatternDataset gct;

	/**
	 * The probe ID is taken from the dataset at originalIdx. filteredIdx is the row used in the
	 * analysis data matrix.
	 */
	public Probeset(Cluster c, Integer originalIdx, Integer filteredIdx)
	{
		originalIndex = originalIdx;
		filteredIndex = filteredIdx;
		cluster = c;
		analysis = cluster.getAnalysis();
		gct = analysis.getGct();
		probeID = gct.getProbeName( originalIdx );
	}

	public void setCluster( Cluster c )
	{
		cluster = c;
		// The cached correlation was against the old cluster's centroid, so it is dropped.
		correlation = null;
	}

	public int getOriginalIndex()
	{
		return originalIndex;
	}

	public int getFilteredIndex()
	{
		return filteredIndex;
	}

	public String getProbeID()
	{
		return probeID;
	}

	public String getDescription()
	{
		// Looked up once and cached. An unknown ID gives "Not found".
		return description == null ? description = gct.getAnnotation( probeID ) : description;
	}

	/**
	 * Gets the correlation of the probeset's dataset with its parent {@code Cluster}'s
	 * centroid. If the correlation has not been computed, the correlation is computed and
	 * returned.
	 * 
	 * @return the {@code Float} correlation coefficient
	 * 
	 * @see #computeCorrelation()
	 */
	public Float getCorrelation()
	{
		return correlation != null ? correlation : computeCorrelation();
	}

	/**
	 * Computes the correlation of the probeset's dataset with its parent {@code Cluster}'s
	 * centroid using the CORRELATION pairwise distance algorithm.
	 * 
	 * @return the {@code Float} correlation coefficient
	 */
	public Float computeCorrelation()
	{
		// The metric's result is negated and cached until setCluster clears it.
		return correlation = -DistanceMetric.CORRELATION.computeRowVsCol(
			analysis.getDataMatrix(), filteredIndex,
			new float[][] { cluster.getCentroid() }, 0 );
	}

	@Override
	public int compareTo(Object o)
	{
		// Orders by probe ID. A non-Probeset argument throws ClassCastException.
		return probeID.compareTo( ( (Probeset) o ).probeID );
	}

	public String toString()
	{
		// Falls back to Object's form until getDescription has cached a description.
		return description == null ? super.toString() : description;
	}

}
