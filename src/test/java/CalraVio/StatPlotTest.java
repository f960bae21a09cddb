/*
 * Builds a decomposition chart from three rows of five values, then checks, through the JFreeChart
 * panel inside the plot window, its series count, names and coordinates, and that it renders.
 */
package CalraVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.image.BufferedImage;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;
import org.junit.Test;

/** The decomposition plots: BWXYDataset charted by BWXYStatPlot with JFreeChart. */
public class StatPlotTest {

  @Test
  public void decompositionPlotChartsTheFourSeriesAndReferenceLines() {
    // y, then the x of B-Component, W-Component, B-Correlation, W-Correlation
    double[] data = { 0.5, 0.1, 0.2, 0.3, 0.4, -0.5, -0.1, -0.2, -0.3, -0.4, 0.9, 0.8, 0.7, 0.6, 0.5 };
    BWXYStatPlot plot = new BWXYStatPlot(null);
    plot.setLabel("Decomposition", "x", "y");
    // Read as three rows of five, with y first: row 2 is {0.9, 0.8, ...}, so series 0 point 2 has
    // x 0.8, and row 1 starts with y -0.5.
    plot.ScatterPlot(new BWXYDataset(data, 3, 5));
    ChartPanel panel = GuiTestSupport.findComponent(plot.getContentPane(), ChartPanel.class);
    assertNotNull(panel);
    XYDataset set = ((XYPlot) panel.getChart().getPlot()).getDataset();
    // Seven series: the four named ones plus three more.
    assertEquals(7, set.getSeriesCount());
    assertEquals("W-Correlation", set.getSeriesName(3));
    assertEquals(0.8, set.getX(0, 2).doubleValue(), 1e-12);
    assertEquals(-0.5, set.getYValue(1, 1), 1e-12);
    // Rendering off screen shows the chart draws at the requested size.
    BufferedImage img = panel.getChart().createBufferedImage(300, 300);
    assertEquals(300, img.getWidth());
  }
}
