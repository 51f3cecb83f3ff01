/*
 * Reads a tab-separated expression table whose columns end in ".AVG_Signal", quantile-normalizes
 * those columns and writes them out as a GCT file. The loading constructor collects the rows,
 * builds a sample-major matrix and passes it to normalize. normalize stores the matrix through
 * setDataset, which also sets numSamples, numProbes and a fresh indices table. rankIndices then
 * sorts each sample's probe indices by value with a randomized quicksort. Probes are sorted by
 * index only; values are overwritten afterwards, rank by rank, in the same array the caller passed
 * in.
 */
package toolbox.utils;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFileChooser;

import toolbox.objects.FileExtensionFilter;
import toolbox.swing.FileChooser;

public final class QuantileNormalization
{
	/**
	 * Natural log of 2, so Math.log(x) / LOG2 gives log base 2 of x.
	 */
	public static final double LOG2 = 0.693147180559945;

	private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

	private double[][] dataset;
	/**
	 * Per sample, probe indices in ascending order of value: indices[s][0] is the probe with the
	 * smallest value in sample s.
	 */
	private int[][] indices;
	private int numSamples;
	private int numProbes;

	private ArrayList<String> probeIDs;
	private ArrayList<String> geneSymbols;

	/**
	 * Asks for a tab-separated file, normalizes its AVG_Signal columns and writes the result as
	 * GCT, to test.gct in the chosen file's folder.
	 */
	public QuantileNormalization(boolean loadNow)
	{
		FileChooser fileChooser = new FileChooser();
		fileChooser.setSelectedFile(new File(""));
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setAcceptAllFileFilterUsed(false);
		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
		fileChooser.setPreferredSize(new Dimension(600, 450));
		fileChooser.resetChoosableFileFilters();
		fileChooser.addChoosableFileFilter(new FileExtensionFilter(".TXT",
				"BeadStudio File"));

		if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
		{
			BufferedReader inStream = null;
			try
			{
				int index_probeID = -1;
				int index_geneSymbol = -1;
				ArrayList<Integer> sampleIndices = new ArrayList<Integer>();

				inStream = new BufferedReader(new FileReader(
						fileChooser.getSelectedFile()));
				// skip leading lines until the column header is reached
				String[] header = inStream.readLine().split("\t");
				// Lines with fewer than three tab fields are taken as preamble; if the file ends
				// first, the null line throws and the catch below reports it.
				while (header.length < 3)
				{
					header = inStream.readLine().split("\t");
				}

				for (int i = 0; i < header.length; i++)
				{
					if ("ProbeID".equalsIgnoreCase(header[i]))
					{
						index_probeID = i;
					}
					if ("Symbol".equalsIgnoreCase(header[i])
							|| "ILMN_GENE".equalsIgnoreCase(header[i]))
					{
						index_geneSymbol = i;
					}
					// Matching is case-insensitive, and each matching column becomes one sample in
					// column order.
					if (header[i].toUpperCase().endsWith(".AVG_SIGNAL"))
					{
						sampleIndices.add(i);
					}
				}

				numSamples = sampleIndices.size();
				ArrayList<String> rows = new ArrayList<String>();
				for (String row = inStream.readLine(); row != null; row = inStream.readLine())
				{
					if (row.length() > 0)
					{
						rows.add(row);
					}
				}
				numProbes = rows.size();
				probeIDs = new ArrayList<String>(numProbes);
				geneSymbols = new ArrayList<String>(numProbes);
				// Sample-major layout: data[sample][probe], the shape normalize and the GCT writer
				// expect.
				double[][] data = new double[numSamples][numProbes];

				for (int i = 0; i < numProbes; i++)
				{
					String inLine = rows.get(i);
					String[] parsed = inLine.split("\t");
					// Probe IDs are written with an "ILLU_" prefix.
					probeIDs.add("ILLU_" + parsed[index_probeID]);
					geneSymbols.add(parsed[index_geneSymbol]);
					for (int j = 0; j < numSamples; j++)
					{
						data[j][i] = Double
								.parseDouble(parsed[sampleIndices.get(j)]);
					}
				}
				inStream.close();

				System.err
						.println("Finished loading data file.\n\nNormalizing...");
				normalize(data);
				System.err
						.println("Finished normalizing.\n\nExporting GCT...");

				// The output name is fixed, so each run overwrites test.gct beside the input file.
				File file = new File(fileChooser.getSelectedFile().getParentFile(), "test.gct");
				BufferedWriter outFile = new BufferedWriter(new FileWriter(file));

				// GCT header: version line, then probe and sample counts, then column titles.
				outFile.write("#1.2\r\n");
				outFile.write(numProbes + "\t" + numSamples + "\r\n");
				outFile.write("Probe ID\tGene Symbol");
				for (int i = 0; i < numSamples; i++)
				{
					outFile.write("\t"
							+ header[sampleIndices.get(i)].replace(
									".AVG_Signal", ""));
				}
				outFile.write("\r\n");
				for (int i = 0; i < numProbes; i++)
				{
					outFile.write(probeIDs.get(i) + "\t" + geneSymbols.get(i));
					for (int j = 0; j < numSamples; j++)
					{
						// dataset is the same array as data after normalize, holding the
						// normalized values with three decimals.
						outFile.write("\t"
								+ String.format("%.3f", dataset[j][i]));
					}
					outFile.write("\r\n");
				}

				outFile.close();

				System.err.println("Finished saving data!!!\n");
			}
			catch (Exception ex)
			{
				System.err.println("Read exception: " + ex.getMessage());
			}
			finally
			{
				if (inStream != null)
				{
					try
					{
						inStream.close();
					}
					catch (IOException ex)
					{
						// nothing more can be done here
					}
				}
			}
		}
	}

	public QuantileNormalization()
	{
		// Runs normalize on null, which leaves dataset null and both counts at zero.
		this((double[][]) null);
	}

	public QuantileNormalization(double[][] data)
	{
		normalize(data);
	}

	public double[][] getDataset()
	{
		return dataset;
	}

	public void setDataset(double[][] value)
	{
		double[][] old = this.dataset;
		this.dataset = value;

		// derive the dimensions from the new dataset
		numSamples = this.dataset == null ? 0 : this.dataset.length;
		// Probe count comes from the first sample only, so every sample row must have the same
		// length.
		numProbes = numSamples == 0 ? 0 : this.dataset[0] == null ? 0
				: this.dataset[0].length;
		indices = numSamples == 0 ? null : new int[numSamples][];

		// let people know!
		pcs.firePropertyChange("dataset", old, this.dataset);
	}

	/**
	 * Quantile-normalizes the data in place: every value of a given rank is
	 * replaced by the geometric mean of all samples' values at that rank.
	 */
	public double[][] normalize(double[][] data)
	{
		setDataset(data);

		if (dataset == null)
		{
			return dataset;
		}

		// Each sample is ranked on its own, so its indices row reflects only that sample's values.
		for (int i = 0; i < numSamples; i++)
		{
			rankIndices(i);
		}

		double mean;
		// For rank i, the values at that rank in every sample are replaced by their geometric
		// mean, computed as 2 raised to the mean of log2 values; with two samples holding 2 and 8
		// at rank 0, log2 gives 1 and 3, the mean is 2, and both become 4.
		for (int i = 0; i < numProbes; i++)
		{
			mean = 0;
			for (int n = 0; n < numSamples; n++)
			{
				mean += Math.log(dataset[n][indices[n][i]]) / LOG2;
			}
			mean /= numSamples;
			for (int n = 0; n < numSamples; n++)
			{
				dataset[n][indices[n][i]] = Math.pow(2, mean);
			}
		}

		return dataset;
	}

	private void rankIndices(int sample)
	{
		// The row is rebuilt from the identity order on each call, so ranking does not depend on
		// earlier runs.
		indices[sample] = new int[numProbes];

		for (int i = 0; i < numProbes; i++)
		{
			indices[sample][i] = i;
		}
		quicksort(sample, 0, numProbes - 1);
	}

	private void quicksort(int sample, int lo, int hi)
	{

		if (hi > lo)
		{
			// Picks a pivot in [lo, hi - 1]; for lo = 0 and hi = 4 it is 0 to 3.
			final int partitionPivotIndex = (int) (Math.random() * (hi - lo) + lo);

			final int newPivotIndex = partition(sample, lo, hi,
					partitionPivotIndex);

			quicksort(sample, lo, newPivotIndex - 1);
			quicksort(sample, newPivotIndex + 1, hi);
		}
	}

	private int partition(int sample, int lo, int hi, int pivotIndex)
	{
		// The pivot value is read before the swap moves its index to position hi.
		final double pivotValue = dataset[sample][indices[sample][pivotIndex]];

		int index = lo;
		swapIndices(sample, pivotIndex, hi);
		// Indices whose values are at most the pivot are gathered at the front; index ends as the
		// first slot after them, where the pivot is placed and returned.
		for (int i = lo; i < hi; i++)
		{
			if (dataset[sample][indices[sample][i]] <= pivotValue)
			{
				swapIndices(sample, i, index++);
			}
		}

		swapIndices(sample, hi, index);
		return index;
	}

	/**
	 * Only index entries are exchanged; data values never move during ranking.
	 */
	private void swapIndices(int sample, int i, int j)
	{
		final int index = indices[sample][i];
		indices[sample][i] = indices[sample][j];
		indices[sample][j] = index;
	}

	public static void main(String[] args)
	{
		EventQueue.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				new QuantileNormalization(true);
			}
		});
	}
}
