/*
 * Sorts double data indirectly, by building a permutation of positions in ascending order of value
 * rather than reordering the array. sort resets indices to the identity order, then a randomized
 * quicksort with a partition step rearranges that permutation by comparing array[indices[k]]. The
 * constructor runs a small demonstration on random values and prints the array, the resulting
 * index order and the values read through it.
 */
package toolbox.utils;

import java.awt.EventQueue;

/**
 * A QuickSort implementation for double-valued data.
 */
public class QuickSort
{
	private double temp;
	/**
	 * Result of the last sort call: positions of the input array ordered by ascending value.
	 */
	private int[] indices;

	/**
	 * Demonstration: prints fifteen random values, sorts them, then prints the array again, the
	 * index order and the values taken in that order.
	 */
	public QuickSort()
	{
		int N = 15;
		double[] test = new double[N];
		for (int i = 0; i < N; i++)
		{
			test[i] = N * Math.random();
		}

		for (int i = 0; i < N; i++)
		{
			System.err.print(String.format("% 10.1f", test[i]));
		}
		System.err.println();

		sort(test);

		for (int i = 0; i < N; i++)
		{
			System.err.print(String.format("% 10.1f", test[i]));
		}
		System.err.println();


		for (int i = 0; i < N; i++)
		{
			System.err.print(String.format("% 10d", indices[i]));
		}
		System.err.println();


		for (int i = 0; i < N; i++)
		{
			System.err.print(String.format("% 10.1f", test[indices[i]]));
		}
		System.err.println();

	}

	public void sort(double[] array)
	{
		final int N = array.length;

		// The permutation is rebuilt here, so each call starts from the identity order.
		indices = new int[N];
		for (int i = 0; i < N; i++)
		{
			indices[i] = i;
		}

		array = quicksort(array, 0, array.length - 1);
	}

	/**
	 * @param lo
	 *            the starting index.
	 * @param hi
	 *            the ending index.
	 */
	private double[] quicksort(final double[] array, int lo, int hi)
	{

		if (hi > lo)
		{
			// Pivot position falls in [lo, hi - 1]; with lo = 2 and hi = 5 it is 2, 3 or 4.
			final int partitionPivotIndex = (int) (Math.random() * (hi - lo) + lo);

			final int newPivotIndex = partition(array, lo, hi, partitionPivotIndex);

			quicksort(array, lo, newPivotIndex - 1);
			quicksort(array, newPivotIndex + 1, hi);
		}

		return array;
	}

	/**
	 * @param lo
	 *            the starting index.
	 * @param hi
	 *            the ending index.
	 */
	private int partition(final double[] array, int lo, int hi, int pivotIndex)
	{
		// Lomuto-style partition: the pivot index is parked at hi, entries with values at most the
		// pivot move left, and the pivot lands at the returned position.
		final double pivotValue = array[indices[pivotIndex]];

		int index = lo;
		swap(indices, pivotIndex, hi);
		for (int i = lo; i < hi; i++)
		{
			if (array[indices[i]] <= pivotValue)
			{
				swap(indices, i, index);
				index++;
			}
		}
		swap(indices, hi, index);
		return index;
	}

	/**
	 * Inline swap of values in an array.
	 */
	private void swap(final int[] array, int i, int j)
	{
		final int index = indices[i];
		indices[i] = indices[j];
		indices[j] = index;
	}


	public static void main(String[] args)
	{
		EventQueue.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				new QuickSort();
			}
		});
	}
}
