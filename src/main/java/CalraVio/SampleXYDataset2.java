package CalraVio;

import org.jfree.data.xy.AbstractXYDataset;
import org.jfree.data.DomainInfo;
import org.jfree.data.Range;
import org.jfree.data.RangeInfo;
import org.jfree.data.xy.XYDataset;

/**
 * A simple demonstration of the {@link XYDataset} interface.
 */
public class SampleXYDataset2 extends AbstractXYDataset implements XYDataset, DomainInfo, RangeInfo {
	private static final long serialVersionUID = 1L;
	private Double xValues[][];
	private Double yValues[][];
	private int seriesCount;
	private int itemCount;
	private Number domainMin;
	private Number domainMax;
	private Number rangeMin;
	private Number rangeMax;
	private Range domainRange;
	private Range range;

	/**
	 * Leaves seriesCount at 0 and the value arrays null.
	 */
	public SampleXYDataset2() {
	}

	/**
	 * data is row-major with no_col values per row, so no_col must be at least 5. Column 0 is the
	 * y value for all four series, and columns 1 to 4 are the x values of series 0 to 3. Example:
	 * no_col 5 and row 2 give series 1 x = data[12] and y = data[10].
	 */
	public SampleXYDataset2(double[] data, int no_row, int no_col) {
		seriesCount = 4;
		itemCount = no_row;
		xValues = new Double[seriesCount][no_row];
		yValues = new Double[seriesCount][no_row];

		itemCount = no_row;
		for (int j = 0; j < no_row; j++) {
			xValues[0][j] = new Double(data[j * no_col + 1]);
			yValues[0][j] = new Double(data[j * no_col + 0]);
			xValues[1][j] = new Double(data[j * no_col + 2]);
			yValues[1][j] = new Double(data[j * no_col + 0]);
			xValues[2][j] = new Double(data[j * no_col + 3]);
			yValues[2][j] = new Double(data[j * no_col + 0]);
			xValues[3][j] = new Double(data[j * no_col + 4]);
			yValues[3][j] = new Double(data[j * no_col + 0]);

		}

		// The bounds are fixed at -1.2 to 1.2 whatever the data holds, and are not computed from
		// the values.
		domainMin = new Double(-1.2);
		domainMax = new Double(1.2);
		domainRange = new Range(-1.2, 1.2);
		rangeMin = new Double(-1.2);
		rangeMax = new Double(1.2);
		range = new Range(-1.2, 1.2);

	}

	/**
	 * Returns the x-value for an item within a series.
	 * 
	 * @param series
	 *            the series (zero-based index).
	 * @param item
	 *            the item (zero-based index).
	 * 
	 * @return the x-value.
	 */
	public Number getX(int series, int item) {
		return xValues[series][item];
	}

	/**
	 * Returns the y-value for an item within a series.
	 * 
	 * @param series
	 *            the series (zero-based index).
	 * @param item
	 *            the item (zero-based index).
	 * 
	 * @return the y-value.
	 */
	public Number getY(int series, int item) {
		return yValues[series][item];
	}

	/**
	 * Returns the number of series in the dataset.
	 * 
	 * @return the series count.
	 */
	public int getSeriesCount() {
		return seriesCount;
	}

	/**
	 * Returns the name of a series.
	 * 
	 * @param series
	 *            the series (zero-based index).
	 * 
	 * @return the name of the series.
	 */
	public String getSeriesName(int series) {
		// Only indices 0 to 3 have names; any other index gets an empty name.
		String Out = "";
		if (series == 0)
			Out = "B-Component";
		if (series == 1)
			Out = "W-Component";
		if (series == 2)
			Out = "B-Correlation";
		if (series == 3)
			Out = "W-Correlation";
		return Out;
	}

	/**
	 * Returns the number of items within a series.
	 * 
	 * @param series
	 *            the series (zero-based index).
	 * 
	 * @return the item count.
	 */
	public int getItemCount(int series) {
		// Every series has no_row items because all four are read from the same rows.
		return itemCount;
	}

	/**
	 * Returns the minimum x-value in the dataset.
	 * 
	 * @return the minimum x-value.
	 */
	public Number getMinimumDomainValue() {
		return domainMin;
	}

	/**
	 * Returns the maximum x-value in the dataset.
	 * 
	 * @return the maximum x-value.
	 */
	public Number getMaximumDomainValue() {
		return domainMax;
	}

	/**
	 * Returns the range of the values in this dataset's domain.
	 * 
	 * @return the range.
	 */
	public Range getDomainRange() {
		return domainRange;
	}

	/**
	 * Returns the minimum y-value in the dataset.
	 * 
	 * @return the minimum y-value.
	 */
	public Number getMinimumRangeValue() {
		return rangeMin;
	}

	/**
	 * Returns the maximum y-value in the dataset.
	 * 
	 * @return the maximum y-value.
	 */
	public Number getMaximumRangeValue() {
		return rangeMax;
	}

	/**
	 * Returns the range of the values in this dataset's range.
	 * 
	 * @return the range.
	 */
	public Range getValueRange() {
		return range;
	}

}
