/*
 * Supplies JFreeChart with seven XY series built from a row-major numeric table of no_row rows and
 * no_col columns. Series 0 to 3 plot columns 1 to 4 of each row against column 0. Series 4 to 6
 * are a diagonal and two axis lines that span from -1.25 up to just under 1.25. Domain and range
 * bounds are fixed at -1.2 to 1.2 whatever the data holds, and every series has no_row items.
 */
package CalraVio;

import org.jfree.data.xy.AbstractXYDataset;
import org.jfree.data.DomainInfo;
import org.jfree.data.Range;
import org.jfree.data.RangeInfo;
import org.jfree.data.xy.XYDataset;

public class BWXYDataset extends AbstractXYDataset implements XYDataset, DomainInfo, RangeInfo {
  private static final long serialVersionUID = 1L;
  private Double[][] xValues;
  private Double[][] yValues;
  private int        seriesCount;
  private int        itemCount;
  private Number     domainMin;
  private Number     domainMax;
  private Number     rangeMin;
  private Number     rangeMax;
  private Range      range;
  private Range      domainRange;

  /**
   * Leaves the arrays null and the counts zero, so it reports no series, and asking for any point
   * would fail.
   */
  public BWXYDataset(){    
  }

  /**
   * The table must hold at least no_row*no_col values with no_col of 5 or more. For example, with
   * no_col 5, row 2 gives series 0 the point x = data[11], y = data[10].
   */
  public BWXYDataset( final double[] data,int no_row, int no_col) {

    this.seriesCount = 7;
    this.itemCount = no_row;
    
    xValues = new Double[seriesCount][no_row];
    yValues = new Double[seriesCount][no_row];

    this.itemCount = no_row;
    for(int j=0;j<no_row;j++){
      xValues[0][j] = new Double(data[j*no_col+1]);
      yValues[0][j] = new Double(data[j*no_col+0]);
      xValues[1][j] = new Double(data[j*no_col+2]);
      yValues[1][j] = new Double(data[j*no_col+0]);
      xValues[2][j] = new Double(data[j*no_col+3]);
      yValues[2][j] = new Double(data[j*no_col+0]);
      xValues[3][j] = new Double(data[j*no_col+4]);
      yValues[3][j] = new Double(data[j*no_col+0]);
      // Spreads no_row points evenly along the diagonal: no_row 4 gives -1.25, -0.625, 0 and
      // 0.625. With no_row 0 the loop never runs and every series is empty.
      xValues[4][j] = new Double((2.0*j/no_row-1.0)*1.25);
      yValues[4][j] = new Double((2.0*j/no_row-1.0)*1.25);

      // Series 5 runs along y = 0 and series 6 along x = 0, with the same spacing as the diagonal.
      xValues[5][j] = new Double((2.0*j/no_row-1.0)*1.25);
      yValues[5][j] = new Double(0.00);
               
      xValues[6][j] = new Double(0.00);
      yValues[6][j] = new Double((2.0*j/no_row-1.0)*1.25);               
    }                                     

    // These bounds are fixed and do not depend on the data, so they sit inside the ±1.25 reach of
    // the reference lines.
    domainMin = new Double(-1.2);
    domainMax = new Double(1.2);
    domainRange = new Range(-1.2,1.2);

    rangeMin = new Double(-1.2);
    rangeMax = new Double(1.2);
    range = new Range(-1.2,1.2);    
  }

  public Number getX(int series, int item) {
    return xValues[series][item];
  }
  public Number getY(int series, int item) {
    return yValues[series][item];
  }
  public int getSeriesCount() {
    return seriesCount;
  }
  /**
   * Only series 0 to 3 get names; the reference lines and any other index return an empty string.
   */
  public String getSeriesName(int series) {
    String Out = "";
    if (series == 0) Out = "B-Component";
    if (series == 1) Out = "W-Component";
    if (series == 2) Out = "B-Correlation";
    if (series == 3) Out = "W-Correlation";
    if (series == 4) Out = "";
    if (series == 5) Out = "";
    if (series == 6) Out = "";
    
    return Out;
  }
  /**
   * The same count is returned for every series, since all seven hold one point per table row.
   */
  public int getItemCount(int series) {
     return itemCount;
  }
  public Number getMinimumDomainValue() {
    return domainMin;
  }
  public Number getMaximumDomainValue() {
    return domainMax;
  }
  public Range getDomainRange() {
    return domainRange;
  }
  public Number getMinimumRangeValue() {
    return rangeMin;
  }
  public Number getMaximumRangeValue() {
    return rangeMax;
  }
  public Range getValueRange() {
    return range;
  }
}
