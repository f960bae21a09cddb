package CalraVio;

import static CalraVio.GuiTestSupport.*;
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;

import org.junit.BeforeClass;
import org.junit.Test;

/** The seriation jobs through the GAP frame as main and runGAP join it. */
public class SeriationJobsTest {
  static CalraVio_2 w;
  static StatMath SM = new StatMath();

  @BeforeClass
  public static void start() throws Exception {
    w = startMain();
  }

  static int[] reversed(int[] o) {
    int[] r = new int[o.length];
    for (int i = 0; i < o.length; i++)
      r[i] = o[o.length - 1 - i];
    return r;
  }

  /** Whether v is non-decreasing along the order o. */
  static boolean sorted(double[] v, int[] o) {
    for (int i = 1; i < o.length; i++)
      if (v[o[i]] < v[o[i - 1]])
        return false;
    return true;
  }

  /** The tree panes hold trees whose leaves are the shown orders, with their height scales beside. */
  static void assertTreesShown(String s, GAPFrame g) {
    assertArrayEquals(s, g.getgap().given_row_ordering, g.TP_Row.tree.getOrdering());
    assertArrayEquals(s, g.getgap().given_col_ordering, g.TP_Col.tree.getOrdering());
    assertTrue(s, g.lTP_Row.getParent() == g.jP_desk && g.lTP_Col.getParent() == g.jP_desk);
    assertTrue(s, g.jP_textValueDendrogramRow.getParent() == g.jP_desk);
    assertEquals(s, 7, g.jP_textValueDendrogramRow.StringValue.length);
    // rows: Euclidean distance from 0 at the leaves; columns: correlation from 1 at the leaves
    assertEquals(s, "0.0", g.jP_textValueDendrogramRow.StringValue[0]);
    assertEquals(s, "1.0", g.jP_textValueDendrogramCol.StringValue[0]);
    assertEquals(s, g.getDP().TreeHighMaxMinRow[0], Double.parseDouble(g.jP_textValueDendrogramRow.StringValue[6]), 0.01);
  }

  @Test
  public void everyTreeIsDrawnBesideTheMapsAndEachFlipOrientsIt() throws Exception {
    GAPFrame g = runIris(w);
    // a linkage and a GAP tree (ClusteringTest checks each linkage's tree)
    for (String s : new String[] { "Centroid-linkage", "Pre-Sorted GAP Tree" }) {
      update(g, s, s);
      assertTreesShown(s, g);
    }
    String[] flips = { "None", "Reverse", "Random", "Nearest Ends" };
    int[][] rows = new int[4][];
    for (int f = 0; f < 4; f++) {
      String flip = flips[f];
      onEdt(() -> {
        g.jCB_Row_Flip.setSelectedItem(flip);
        g.jCB_Col_Flip.setSelectedItem(flip);
      });
      update(g, "Average-linkage", "Average-linkage");
      assertTreesShown(flip, g);
      rows[f] = g.getgap().given_row_ordering.clone();
    }
    assertArrayEquals(reversed(rows[0]), rows[1]);
    assertFalse(java.util.Arrays.equals(rows[0], rows[2]));
    assertFalse(java.util.Arrays.equals(rows[0], rows[3]));
    // Ellipse Sorting adds the guide and selects it; the tree then follows the elliptical order
    update(g, "Ellipse Sorting", "Ellipse Sorting");
    assertEquals("Elliptical Guide", g.jCB_Row_Flip.getSelectedItem());
    assertEquals(4, g.col_flip_id);
    int[] ellipse = g.getgap().given_row_ordering.clone();
    update(g, "Average-linkage", "Average-linkage");
    assertTreesShown("guide", g);
    int[] o = g.getgap().given_row_ordering;
    assertEquals(g.Ellipse_row_ordering[0], ellipse[0]);
    int[] pos = new int[150];
    for (int i = 0; i < 150; i++)
      pos[ellipse[i]] = i;
    assertTrue(pos[o[0]] < 75 && pos[o[149]] >= 75);
  }

  /** A right press on display d at its shown cell (x, y) records the panel; then the popup entry text is clicked. */
  static void popup(GAPFrame g, GAPDisplay d, int x, int y, String text) throws Exception {
    onEdt(() -> {
      int px = (int) ((x + 0.5) * d.r_width / d.no_col), py = (int) ((y + 0.5) * d.r_height / d.no_row);
      d.dispatchEvent(new MouseEvent(d, MouseEvent.MOUSE_PRESSED, 0, 0, px, py, 1, true, MouseEvent.BUTTON3));
      g.jPop_GAP.setVisible(false);
      item(g.jPop_GAP, text).doClick();
    });
  }

  @Test
  public void orderingMenuEntriesActOnThePressedPanelAndCell() throws Exception {
    GAPFrame g = runIris(w);
    GAPDisplay m = g.getgap(), r = g.getgaprow(), c = g.getgapcol(), yd = g.getgapYd();
    double[][] data = m.origdata;
    popup(g, r, 0, 0, "Reverse Order");
    // the shown first row is row 149: the selected row and column are original ones
    popup(g, m, 0, 0, "Sort Columns by Selected Row");
    assertEquals(149, g.Yat);
    assertTrue(sorted(data[149], m.given_col_ordering));
    assertEquals(10, g.jCB_GAP_Col_Seriation.getSelectedIndex());
    int[] cols = m.given_col_ordering.clone();
    popup(g, m, 0, 0, "Sort Rows by Selected Column");
    double[] col = new double[150];
    for (int i = 0; i < 150; i++)
      col[i] = data[i][cols[0]];
    assertTrue(sorted(col, m.given_row_ordering));
    String[] stat = { "Mean", "Median", "Standard Deviation", "Coefficient of Variation" };
    double[][] rowStat = { SM.getMeanRow(data, 150, 4), SM.getMedianRow(data, 150, 4), SM.getSDRow(data, 150, 4), SM.getCVRow(data, 150, 4) };
    double[][] colStat = { SM.getMeanCol(data, 150, 4), SM.getMedianCol(data, 150, 4), SM.getSDCol(data, 150, 4), SM.getCVCol(data, 150, 4) };
    for (int k = 0; k < 4; k++) {
      popup(g, r, 3, 3, stat[k]);
      assertTrue(stat[k], sorted(rowStat[k], m.given_row_ordering));
      popup(g, c, 1, 1, stat[k]);
      assertTrue(stat[k], sorted(colStat[k], m.given_col_ordering));
    }
    int[] rows = m.given_row_ordering.clone();
    popup(g, c, 0, 0, "Random Order");
    assertArrayEquals(rows, m.given_row_ordering);
    popup(g, m, 0, 0, "Random Order (Rows and Columns)");
    assertFalse(java.util.Arrays.equals(rows, m.given_row_ordering));
    // rules that have no branch for the pressed panel change nothing
    rows = m.given_row_ordering.clone();
    popup(g, m, 0, 0, "Group Rows by Category");
    popup(g, yd, 0, 0, "Mean");
    popup(g, r, 0, 0, "Sort Rows by Selected Column");
    assertArrayEquals(rows, m.given_row_ordering);
    popup(g, yd, 0, 5, "Sort by Selected Variable");
    assertTrue(sorted(column(yd.origdata, 0), m.given_row_ordering));
    popup(g, m, 0, 0, "Original Order");
    for (int i = 0; i < 150; i++)
      assertEquals(i, m.given_row_ordering[i]);
    assertArrayEquals(new int[] { 0, 1, 2, 3 }, m.given_col_ordering);
  }

  /** Update keeps an axis's shown order under "User Defined", and under "Concept Order" on data with no parent. */
  @Test
  public void userDefinedAndConceptOrderWithoutAParentKeepTheShownOrder() throws Exception {
    GAPFrame g = runIris(w);
    popup(g, g.getgaprow(), 0, 0, "Reverse Order");
    assertEquals("User Defined", g.jCB_GAP_Row_Seriation.getSelectedItem());
    int[] rows = g.getgap().given_row_ordering.clone();
    update(g, "User Defined", "Average-linkage");
    assertArrayEquals(rows, g.getgap().given_row_ordering);
    assertFalse(g.isDendrogramRow);
    assertTrue(g.isDendrogramCol);
    int[] cols = g.getgap().given_col_ordering.clone();
    update(g, "User Defined", "Concept Order");
    assertArrayEquals(cols, g.getgap().given_col_ordering);
  }

  /** Ellipse Sorting stops its iterations at the Setting dialog's epsilon. */
  @Test
  public void ellipseSortingTakesTheSettingsEpsilon() throws Exception {
    int[][] o = new int[2][];
    String[] epsilon = { "1000000", "0.001" };
    for (int k = 0; k < 2; k++) {
      String e = epsilon[k];
      whenDialogShows(d -> ((GAPSettingDialog) d).jTF_epsilon.setText(e), "OK");
      onEdt(() -> w.jToggleB_gapsetting.doClick());
      GAPFrame g = runIris(w);
      update(g, "Ellipse Sorting", "Original Order");
      o[k] = g.getgap().given_row_ordering.clone();
    }
    assertEquals(0.001, w.Ellipse_epsilon, 0);
    assertFalse(java.util.Arrays.equals(o[0], o[1]));
  }

  static double[] column(double[][] a, int j) {
    double[] v = new double[a.length];
    for (int i = 0; i < a.length; i++)
      v[i] = a[i][j];
    return v;
  }

  /** Group rows by species (Yd bar) under Average-linkage: each species a block, one merged tree over them. */
  @Test
  public void groupReorderingMergesTheGroupTrees() throws Exception {
    GAPFrame g = runIris(w);
    update(g, "Average-linkage", "Original Order");
    popup(g, g.getgapYd(), 0, 0, "Group Rows by Category");
    int[] o = g.getgap().given_row_ordering;
    double[] sp = column(g.getgapYd().origdata, 0);
    for (int i = 1; i < 150; i++)
      assertTrue(i % 50 == 0 || sp[o[i]] == sp[o[i - 1]]);
    assertTrue(g.isDendrogramRow);
    Dendrogram t = g.TP_Row.tree;
    assertSame(g.DendrogramRow, t);
    assertEquals(149, t.HM_Nodes.size());
    assertArrayEquals(o, t.getOrdering());
    assertTrue(sp[o[0]] == sp[0] || sp[o[149]] == sp[0]);
    assertEquals(g.lgaprow.getY(), g.lTP_Row.getY());
    // the height scale ends at the root, which joins setosa to the others at their mean distance (> 3)
    assertTrue(Double.parseDouble(g.jP_textValueDendrogramRow.StringValue[6]) > 3);
    assertEquals(10, g.jCB_GAP_Row_Seriation.getSelectedIndex());
  }

  /** Runs Update with the given seriations, answering the file chooser with f. */
  static void external(GAPFrame g, String row, String col, java.io.File f) throws Exception {
    whenDialogShows(d -> findComponent(d, javax.swing.JFileChooser.class).setSelectedFile(f), "Open");
    update(g, row, col);
  }

  @Test
  public void externalOrderingFromAChosenFileAndANonPermutationChangesNothing() throws Exception {
    GAPFrame g = runIris(w);
    int nodes = w.jtExternal.getChildCount();
    StringBuilder sb = new StringBuilder();
    for (int i = 149; i >= 0; i--)
      sb.append(i).append('\n');
    external(g, "External", "Original Order", writeFile("rows.txt", sb.toString()));
    assertEquals(149, g.getgap().given_row_ordering[0]);
    assertEquals(0, g.getgap().given_row_ordering[149]);
    assertEquals(nodes + 1, w.jtExternal.getChildCount());
    assertEquals("rows.txt", w.jtExternal.getLastChild().toString());
    // a repeated index is no permutation: the rows stay as they were
    int[] rows = g.getgap().given_row_ordering.clone();
    external(g, "External", "Original Order", writeFile("bad.txt", sb.toString().replace("\n0\n", "\n1\n")));
    assertArrayEquals(rows, g.getgap().given_row_ordering);
    assertEquals(nodes + 1, w.jtExternal.getChildCount());
    external(g, "Original Order", "External", writeFile("cols.txt", "2\t0\t3\t1\n"));
    assertArrayEquals(new int[] { 2, 0, 3, 1 }, g.getgap().given_col_ordering);
    assertEquals(0, g.getgap().given_row_ordering[0]);
  }

  /** k-Isomap from the GAP dialog: geodesic row proximities, seriated by the Update button; the 3-D plots when is_3DPlot is set. */
  @Test
  public void isomapGivesGeodesicProximitiesAndItsThreeDPlots() throws Exception {
    onEdt(() -> new DataSet(w).iris());
    GAPFrame g = runGAP(w, d -> {
      ((GAPDialog) d).jRadioB_isomap.doClick();
      ((GAPDialog) d).jTF_k.setText("10");
    });
    assertTrue(g.getTitle().contains("ISOMAP"));
    double[][] x = g.getgap().origdata, p = g.getgaprow().origdata;
    boolean longer = false;
    for (int i = 0; i < 150; i++)
      for (int j = 0; j < 150; j++) {
        double e = 0;
        for (int k = 0; k < 4; k++)
          e += (x[i][k] - x[j][k]) * (x[i][k] - x[j][k]);
        assertTrue(p[i][j] >= Math.sqrt(e) - 1e-9);
        longer |= p[i][j] > Math.sqrt(e) + 1e-6;
      }
    assertTrue(longer);
    update(g, "Average-linkage", "Original Order");
    int[] o = g.getgap().given_row_ordering;
    double[] sp = column(g.getgapYd().origdata, 0);
    boolean first = sp[o[0]] == sp[0];
    for (int i = 0; i < 50; i++)
      assertEquals(sp[0], sp[o[first ? i : 149 - i]], 0);
    assertArrayEquals(o, g.TP_Row.tree.getOrdering());

    int frames = w.desk.getAllFrames().length;
    DataProc DP = new DataProc(w);
    DP.is_3DPlot = true;
    int[] ro = new int[150];
    onEdt(() -> DP.getOrderingAndProxMatrix_nonlinear(x, 150, 4, true, false, "Euclidean Distance (L2)", "Average-linkage",
        "Pearson's Correlation", "Original Order", ro, new int[4], 1, 0, 10, 0, false, 0));
    assertEquals(frames + 2, w.desk.getAllFrames().length);
    assertEquals("3D ScatterPlot", w.desk.getAllFrames()[0].getTitle());
    assertEquals("Edge Plot", w.desk.getAllFrames()[1].getTitle());
    assertTrue(w.desk.getAllFrames()[0] instanceof PlotView && w.desk.getAllFrames()[0].isShowing());
    assertSame(g, w.desk.getSelectedFrame());
    assertArrayEquals(o, ro);
  }

  /** Linkage on Covariance clusters the max-min rescaled covariances: A and C, the correlated columns, merge first. */
  @Test
  public void covarianceTreesRescaleTheCovariances() throws Exception {
    double[][] x = { { 1, 5, 1.1, 2 }, { 2, 1, 2.1, 9 }, { 3, 4, 2.9, 3 }, { 4, 2, 4.2, 8 }, { 5, 3, 5.1, 4 }, { 6, 0, 5.8, 10 } };
    DataProc[] dp = { new DataProc(w), new DataProc(w) };
    String c = "Covariance", s = "Centroid-linkage";
    onEdt(() -> {
      dp[0].getOrderingAndProxMatrix(x, 6, 4, true, true, c, s, c, s, new int[6], new int[4], false, 0, 0, 0);
      dp[1].getOrderingAndProxMatrix_ChangeMode(x, 6, 4, true, true, c, s, c, s, new int[6], new int[4], false, 0, 0, 0);
    });
    for (DataProc DP : dp) {
      assertArrayEquals(new int[] { 0, 2 }, DP.NODECol[0]);
      assertTrue(DP.TreeHighMaxMinRow[0] <= 1 && DP.TreeHighMaxMinCol[0] <= 1);
    }
  }

  /** With no frame selected, Ellipse Sorting orders the given proximity; External asks for the axis it is given. */
  @Test
  public void orderingWithoutASelectedFrame() throws Exception {
    double[][] p = SM.L2_distance(new double[][] { { 1, 2 }, { 8, 9 }, { 2, 2 }, { 9, 7 }, { 5, 5 } }, 5, 2, false);
    int[] o = new int[5];
    DataProc DP = new DataProc(w);
    onEdt(() -> {
      w.desk.setSelectedFrame(null);
      DP.getOrdering(p, 5, false, "Euclidean Distance (L2)", "Ellipse Sorting", o, 'r');
    });
    assertArrayEquals(new DataProc().ellipse_sort_d(p, 5, 5, new double[5][5], 0), o);
    String[] title = new String[1];
    boolean[] run = { true };
    whenDialogShows(d -> title[0] = d.getTitle(), "Cancel");
    onEdt(() -> run[0] = DP.calculateOrdering(p, 5, 5, p, "External", "Euclidean Distance (L2)", 'c', new int[5], null));
    assertFalse(run[0]);
    assertEquals("External column ordering", title[0]);
  }
}
