/*
 * Builds a GAP frame on Iris, optionally with its rows replaced, then opens a proximity model on
 * the selected GAP frame's row proximity map and checks the four maps it derives. Disparity is
 * taken as sqrt(2 - 2r) of each correlation r, and stress is the squared gap between disparity and
 * the fitted distance. The tests also check the log lines, both range sliders, the title-to-node
 * maps, an exact fit for rank-two input, and a message when the selected frame has no correlation
 * row map or is not a GAP frame.
 */
package CalraVio;

import static CalraVio.GuiTestSupport.findComponent;
import static CalraVio.GuiTestSupport.item;
import static CalraVio.GuiTestSupport.onEdt;
import static CalraVio.GuiTestSupport.whenDialogShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

import org.junit.Test;

/** Proximity modelling of a GAP frame's row proximity map. */
public class ProximityModellingTest {

  /** Loads Iris (its data replaced when rows is given) and runs GAP with the given row measure. */
  static GAPFrame gap(CalraVio_2 w, double[][] rows, String rowMeasure) throws Exception {
    onEdt(() -> {
      new DataSet(w).iris();
      // The rows are swapped in after iris has loaded and before GAP runs, and each is cloned so
      // the frame shares no array with the test.
      if (rows != null)
        for (int i = 0; i < rows.length; i++)
          w.myfile[w.atfile].data[i] = rows[i].clone();
    });
    // The dialog action picks the row measure before runGAP presses OK.
    return GuiTestSupport.runGAP(w, d -> ((GAPDialog) d).jCB_RowMeasure.setSelectedItem(rowMeasure));
  }

  static ProximityModellingFrame model(CalraVio_2 w) throws Exception {
    onEdt(() -> new ProximityModellingFrame(w).run());
    return (ProximityModellingFrame) w.desk.getSelectedFrame();
  }

  @Test
  public void pearsonRowProximityGetsFourMapsFitValuesAndTheStressSlider() throws Exception {
    CalraVio_2 w = GuiTestSupport.startMain();
    GAPFrame gapIF = gap(w, null, "Pearson's Correlation");
    ProximityModellingFrame pmIF = model(w);
    assertTrue(pmIF.getTitle().startsWith("Proximity Modelling 1: Iris"));
    // graph_tree maps the title to its node name and tree_graph maps that name back to the title.
    assertEquals(pmIF.getTitle(), w.tree_graph.get(w.graph_tree.get(pmIF.getTitle())));
    int n = 150;
    // the maps follow the GAP frame's row order
    int a = gapIF.gaprow.given_row_ordering[0], b = gapIF.gaprow.given_row_ordering[1];
    assertEquals(gapIF.gaprow.origdata[a][b], pmIF.getgapProximity().origdata[a][b], 0);
    assertEquals(gapIF.gaprow.given_row_ordering[1], pmIF.getgapStress().given_row_ordering[1]);
    // For example, r = 0.5 gives sqrt(2 - 1) = 1, and r = 1 gives 0.
    double disparity = Math.sqrt(2 - 2 * gapIF.gaprow.origdata[a][b]);
    assertEquals(disparity, pmIF.getgapDisparity().origdata[a][b], 1e-12);
    double distance = pmIF.getgapDistance().origdata[a][b];
    assertEquals((disparity - distance) * (disparity - distance), pmIF.getgapStress().origdata[a][b], 1e-12);
    assertEquals(n, pmIF.getGAPStressimage().getWidth());
    String log = w.jTextPane.getText();
    assertTrue(log.contains("Stress (distances): "));
    assertTrue(log.contains("1 - squared correlation: "));
    // range slider 1 whitens the stress cells outside its range
    GAPDisplay s = pmIF.getgapStress();
    int[] o = s.given_row_ordering;
    int at = 0;
    // Cell k of the n x n display is row k/n and column k%n, mapped through the ordering; the loop
    // keeps the display position of the largest scaled stress, which sits at pixel (k%n, k/n).
    for (int k = 0; k < n * n; k++)
      if (s.scale_data[o[k / n]][o[k % n]] > s.scale_data[o[at / n]][o[at % n]]) at = k;
    int top = at;
    int before = pmIF.getGAPStressimage().getRGB(top % n, top / n);
    onEdt(() -> {
      // Range 0..10 keeps only the lowest tenth of the scale, so the largest stress cell must turn
      // white while cell (0,0) is expected to stay coloured.
      w.mS_fixRange.setValueAt(0, 0);
      w.mS_fixRange.setValueAt(1, 10);
    });
    assertTrue(before != pmIF.getGAPStressimage().getRGB(top % n, top / n));
    assertEquals(0xffffff, pmIF.getGAPStressimage().getRGB(top % n, top / n) & 0xffffff);
    assertTrue(0xffffff != (pmIF.getGAPStressimage().getRGB(0, 0) & 0xffffff));
    assertTrue(w.jL_c1R.getText().trim().equals(String.valueOf(Math.round(s.dataMax * 100) / 100.0)));
    // range slider 2 relabels the stress legend
    onEdt(() -> {
      // The lower thumb goes to 49 and then 50, so the last call is a change even if it already
      // stood at 50.
      w.mS_varyRange.setValueAt(1, 100);
      w.mS_varyRange.setValueAt(0, 49);
      w.mS_varyRange.setValueAt(0, 50);
    });
    assertEquals(String.valueOf(Math.round(s.barValue[0] * 100) / 100.0), pmIF.PMcolorLegend.jP_textValueM.StringValue[0]);
  }

  @Test
  public void twoModelsFromTheMenuOfOneGapFrameEachRaiseByTheirOwnNode() throws Exception {
    CalraVio_2 w = GuiTestSupport.startMain();
    GAPFrame gapIF = gap(w, null, "Pearson's Correlation");
    onEdt(() -> item(w.getJMenuBar(), "Proximity Modelling...").doClick());
    JInternalFrame first = w.desk.getSelectedFrame();
    GuiTestSupport.selectNode(w, gapIF);
    onEdt(() -> item(w.getJMenuBar(), "Proximity Modelling...").doClick());
    JInternalFrame second = w.desk.getSelectedFrame();
    assertTrue(second.getTitle().startsWith("Proximity Modelling 2: Iris"));
    GuiTestSupport.selectNode(w, first);
    assertSame(first, w.desk.getSelectedFrame());
    GuiTestSupport.selectNode(w, second);
    assertSame(second, w.desk.getSelectedFrame());
  }

  @Test
  public void anExactlyRankTwoProximityIsReproduced() throws Exception {
    // centred rows cos(t) u + sin(t) v, with u and v orthogonal and of equal length, have Pearson
    // correlations cos(t_i - t_j): a rank-two matrix
    double[][] rows = new double[150][];
    for (int i = 0; i < 150; i++) {
      // The centred row is c(1,-1,1,-1) + s(1,1,-1,-1), two orthogonal vectors of length 2; at i =
      // 0 the row is (6, 4, 6, 4).
      double t = i * 0.37, c = Math.cos(t), s = Math.sin(t);
      rows[i] = new double[] { 5 + c + s, 5 - c + s, 5 + c - s, 5 - c - s };
    }
    CalraVio_2 w = GuiTestSupport.startMain();
    gap(w, rows, "Pearson's Correlation");
    ProximityModellingFrame pmIF = model(w);
    GAPDisplay stress = pmIF.getgapStress();
    for (int i = 0; i < 150; i++)
      for (int j = 0; j < 150; j++)
        assertEquals(0, stress.origdata[i][j], 1e-12);
    String log = w.jTextPane.getText();
    // Skipping the 20 characters of "Stress (distances): " leaves the number as the first word.
    String first = log.substring(log.indexOf("Stress (distances): ") + 20).split("\\s")[0];
    assertTrue(first, Math.abs(Double.parseDouble(first)) < 1e-6);
  }

  @Test
  public void withoutACorrelationRowMapAMessageIsShown() throws Exception {
    CalraVio_2 w = GuiTestSupport.startMain();
    GAPFrame gapIF = gap(w, null, "Euclidean Distance (L2)");
    // The count is kept so the end can prove that only the array tool was added.
    int frames = w.desk.getAllFrames().length;
    final String[] shown = new String[2];
    // run blocks in the modal message, so the answer is registered before it.
    whenDialogShows(d -> shown[0] = findComponent(d, JOptionPane.class).getMessage().toString(), "OK");
    onEdt(() -> new ProximityModellingFrame(w).run());
    assertNotNull(shown[0]);
    // No model frame is added, so the GAP frame stays selected.
    assertSame(gapIF, w.desk.getSelectedFrame());
    // an array tool is no GAP frame at all
    onEdt(() -> new MAFrame(w).run());
    whenDialogShows(d -> shown[1] = findComponent(d, JOptionPane.class).getMessage().toString(), "OK");
    onEdt(() -> new ProximityModellingFrame(w).run());
    assertNotNull(shown[1]);
    assertEquals(frames + 1, w.desk.getAllFrames().length);
  }
}
