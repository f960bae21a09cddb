package CalraVio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import javax.swing.JDesktopPane;

import org.junit.Test;

/** Proximity measures, seriation trees, Isomap and external orderings through DataProc's own entry points. */
public class ClusteringTest {

  static final String[] LINKAGES = {"Average-linkage", "Centroid-linkage", "Complete-linkage",
      "Single-linkage", "GAP Tree", "Pre-Sorted GAP Tree"};

  /** Rows and columns in two interleaved groups: 10 where the groups agree, noise elsewhere. */
  static double[][] twoGroups(int n_row, int n_col) {
    Random r = new Random(7);
    double[][] d = new double[n_row][n_col];
    for (int i = 0; i < n_row; i++)
      for (int j = 0; j < n_col; j++)
        d[i][j] = (i % 2 == j % 2 ? 10 : 0) + r.nextGaussian();
    return d;
  }

  /** A permutation whose first half is one parity group and second half the other. */
  static void assertGroupsContiguous(String what, int[] o) {
    boolean[] seen = new boolean[o.length];
    int changes = 0;
    for (int i = 0; i < o.length; i++) {
      assertFalse(what + " repeats " + o[i], seen[o[i]]);
      seen[o[i]] = true;
      if (i > 0 && o[i] % 2 != o[i - 1] % 2)
        changes++;
    }
    assertEquals(what + " groups split", 1, changes);
  }

  /** Tree values fall from the leaves to the root, and the Dendrogram reads the same order. */
  static void assertTree(String what, int[][] NODE, double[] linkdist, Dendrogram gram, int[] o) {
    for (int k = 0; k < NODE.length; k++)
      for (int c = 0; c < 2; c++)
        if (NODE[k][c] < 0) {
          assertTrue(what + " child after parent", -NODE[k][c] - 1 < k);
          assertTrue(what + " heights", linkdist[k] <= linkdist[-NODE[k][c] - 1]);
        }
    assertArrayEquals(what, o, gram.getOrdering());
  }

  static CalraVio_2 mainWindow() {
    CalraVio_2 main = new CalraVio_2();
    if (main.desk == null)
      main.desk = new JDesktopPane();
    return main;
  }

  /** A GAP frame selected on the desk, as getOrdering looks it up. */
  static GAPFrame selectGAPFrame(CalraVio_2 main) {
    GAPFrame f = new GAPFrame(main);
    f.setTitle("Generalized Association Plots");
    f.gap = new GAPDisplay();
    main.desk.setSelectedFrame(f);
    return f;
  }

  @Test
  public void crispDistancesAndKendallsTauFollowTheirFormulas() {
    double M = StatMath.missing_value;
    double[][] data = {{1, 2, 3}, {2, 4, 7}, {4, 1, 1}, {0, 5, M}};
    DataProc DP = new DataProc(null);
    DP.calculateProxMatrix(data, 3, 3, true, true, "City-Block (L1)", "City-Block (L1)", false, 0);
    assertEquals(1 + 2 + 4, DP.ProxRow[0][1], 1e-12);
    assertEquals(1 + 2 + 3, DP.ProxCol[0][1], 1e-12);
    // with a cell missing, the sum over the shared cells is scaled up to all of them
    DP.calculateProxMatrix(data, 4, 3, true, true, "City-Block (L1)", "City-Block (L1)", true, 0);
    assertEquals((4 + 4) * 3 / 2.0, DP.ProxRow[2][3], 1e-12);
    assertEquals((2 + 5 + 3) * 4 / 3.0, DP.ProxCol[0][2], 1e-12);
    DP.calculateProxMatrix(data, 4, 3, true, true, "Euclidean Distance (L2)", "Kendall's tau", true, 0);
    assertEquals(Math.sqrt(1 + 4 + 16), DP.ProxRow[0][1], 1e-12);
    assertEquals(Math.sqrt((16 + 16) * 3 / 2.0), DP.ProxRow[2][3], 1e-12);
    assertEquals(1, DP.ProxCol[2][2], 0);
    DP.calculateProxMatrix(data, 4, 3, true, false, "Kendall's tau", "", true, 0);
    assertEquals(1, DP.ProxRow[3][3], 0);
  }

  @Test
  public void ordinalAndNominalMeasuresCountTheirPairsAndCells() {
    // as pairs (x, y): (0,0) (0,1) (1,0) (1,2) (2,1) (2,2) give 7 concordant and 2 discordant
    // pairs, 3 tied on x alone and 3 on y alone
    double[][] rows = {{0, 0, 1, 1, 2, 2}, {0, 1, 0, 2, 1, 2}, {0, 0, 0, 0, 0, 0}};
    double[][] cols = new StatMath().transpose(rows, 3, 6);
    DataProc DP = new DataProc(null);
    DP.calculateProxMatrix(rows, 3, 6, true, false, "Goodman-Kruskal's gamma", "Goodman-Kruskal's gamma", false, 3);
    assertEquals((7 - 2) / 9.0, DP.ProxRow[0][1], 1e-12);
    DP.calculateProxMatrix(cols, 6, 3, false, true, "Kendall's tau_b", "Kendall's tau_b", false, 3);
    assertEquals((7 - 2) / Math.sqrt((9 + 3) * (9 + 3)), DP.ProxCol[0][1], 1e-12);
    // the 3x3 table has chi-square 3 over n = 6, so C = sqrt(3/9), corrected by sqrt(q/(q-1)) for
    // q = 3; against the constant third variable chi-square is 0 and so is C
    String m = "Pearson Conti. Coeff.";
    DP.calculateProxMatrix(rows, 3, 6, true, false, m, m, false, 2);
    assertEquals(Math.sqrt(3 / 9.0) * Math.sqrt(3 / 2.0), DP.ProxRow[0][1], 1e-12);
    assertEquals(0, DP.ProxRow[0][2], 0);
    DP.calculateProxMatrix(cols, 6, 3, false, true, m, m, false, 2);
    assertEquals(Math.sqrt(3 / 9.0) * Math.sqrt(3 / 2.0), DP.ProxCol[0][1], 1e-12);
    assertEquals(0, DP.ProxCol[1][2], 0);
  }

  @Test
  public void intervalRowMeasuresSumOverAllColumns() {
    CalraVio_2 main = mainWindow();
    MyFile mf = new MyFile();
    mf.min_data = new double[][] {{1, 2, 0}, {0, 1, 4}};
    mf.max_data = new double[][] {{3, 6, 1}, {1, 2, 6}};
    main.myfile[0] = mf;
    main.atfile = 0;
    double[][] mid = {{2, 4, 0.5}, {0.5, 1.5, 5}};
    String[] m = {"The L1 distance", "The L2 distance", "The City-Block distance", "Empirical Correlation"};
    // midpoint gaps 1.5, 2.5 and 4.5; bound gaps 1+2, 1+4 and 4+5; the empirical covariance of
    // the two rows is -5/3 and their variances 95/36 and 35/9
    double[] ab = {8.5, Math.sqrt(1.5 * 1.5 + 2.5 * 2.5 + 4.5 * 4.5), 17, -30 / Math.sqrt(3325)};
    for (int k = 0; k < 4; k++) {
      DataProc DP = new DataProc(main);
      DP.getOrderingAndProxMatrix(mid, 2, 3, true, false, m[k], "Original Order", "", "", new int[2],
          new int[3], false, 0, 0, 0);
      assertEquals(m[k], ab[k], DP.ProxRow[0][1], 1e-12);
      assertEquals(m[k], ab[k], DP.ProxRow[1][0], 1e-12);
    }
  }

  @Test
  public void everyLinkageKeepsTwoGroupsContiguousForRowsAndColumns() {
    double[][] data = twoGroups(12, 10);
    for (String m : LINKAGES) {
      DataProc DP = new DataProc(null);
      int[] ro = new int[12], co = new int[10];
      DP.getOrderingAndProxMatrix(data, 12, 10, true, true, "Euclidean Distance (L2)", m,
          "Pearson's Correlation", m, ro, co, false, 0, 0, 0);
      assertGroupsContiguous(m + " rows", ro);
      assertGroupsContiguous(m + " columns", co);
      assertTree(m + " rows", DP.NODERow, DP.linkdistRow, DP.DendrogramRow, ro);
      assertTree(m + " columns", DP.NODECol, DP.linkdistCol, DP.DendrogramCol, co);
      assertTrue(m, DP.TreeHighMaxMinRow[0] > DP.TreeHighMaxMinRow[1]);
      if (m.equals("GAP Tree")) { // given the correlations themselves
        assertEquals(m, 1.0, DP.TreeHighMaxMinCol[1], 1e-9); // leaf end of a correlation
        assertTrue(m, DP.TreeHighMaxMinCol[0] < 0); // the two groups correlate negatively
      }
    }
  }

  @Test
  public void singleAverageAndCompleteLinkageHeightsAndCopheneticMatrix() {
    double[] x = {0, 1, 3.2, 6, 10};
    double[][] D = new double[5][5];
    for (int i = 0; i < 5; i++)
      for (int j = 0; j < 5; j++)
        D[i][j] = Math.abs(x[i] - x[j]);
    String[] m = {"Single-linkage", "Average-linkage", "Complete-linkage"};
    double[] root = {4, 6.6, 10};
    double[] cm02 = {2.2, 2.7, 6}; // the merge joining 0 and 3.2
    double[] cm34 = {4, 4, 10}; // 6 and 10
    for (int k = 0; k < 3; k++) {
      DataProc DP = new DataProc(null);
      double[][] CM = new double[5][5];
      int[] o = new int[5];
      assertTrue(DP.calculateOrdering(new double[5][1], 5, 1, D, m[k], "", 'r', o, CM));
      assertEquals(m[k], root[k], DP.TreeHighMaxMin[0], 1e-9);
      assertEquals(m[k], 1 - root[k], DP.linkdistRow[3], 1e-9);
      assertEquals(m[k], cm02[k], CM[0][2], 1e-9);
      assertEquals(m[k], cm34[k], CM[4][3], 1e-9);
      assertEquals(m[k], root[k], CM[0][4], 1e-9);
      assertEquals(0, CM[2][2], 0);
      assertTree(m[k], DP.NODERow, DP.linkdistRow, DP.DendrogramRow, o);
    }
    // centroid: from the centroid 0.5 of {0,1} to 3.2, through squared distances (3.2^2 + 2.2^2)/2 - 1/4
    DataProc DP = new DataProc(null);
    DP.calculateOrdering(new double[5][1], 5, 1, D, "Centroid-linkage", "", 'r', new int[5], new double[5][5]);
    assertEquals(1 - 2.7, DP.linkdistRow[1], 1e-9);
  }

  @Test
  public void isomapGeodesicsOrderPointsAlongAnArc() {
    CalraVio_2 main = mainWindow();
    GAPFrame f = selectGAPFrame(main);
    f.row_flip_id = 3; // Nearest Ends
    int n = 20;
    double[][] data = new double[n][2];
    int[] pos = new int[n]; // point i sits at place pos[i] along three quarters of a circle
    for (int i = 0; i < n; i++) {
      pos[i] = i * 7 % n;
      double a = 1.5 * Math.PI * (pos[i] + 0.3 * (pos[i] % 3)) / n;
      data[i][0] = Math.cos(a);
      data[i][1] = Math.sin(a);
    }
    DataProc DP = new DataProc(main);
    int[] o = new int[n];
    DP.getOrderingAndProxMatrix_nonlinear(data, n, 2, true, false, "Euclidean Distance (L2)",
        "Single-linkage", "", "", o, new int[2], 1, 0, 2, 0, false, 0);
    // the geodesic between the ends (points 0 and 17) runs along the arc (4.55), not the chord
    assertTrue(DP.ProxRow[0][17] > 4.0 && DP.ProxRow[0][17] < 4.55);
    boolean up = pos[o[1]] > pos[o[0]];
    for (int i = 1; i < n; i++)
      assertEquals(up, pos[o[i]] > pos[o[i - 1]]);
    double[][] X = new isomap(main).runMDS(DP.ProxRow, n, 3);
    assertEquals(DP.ProxRow[0][17], Math.hypot(X[0][0] - X[17][0], X[0][1] - X[17][1]), 0.3);
  }

  @Test
  public void externalOrderingRejectsWhatIsNoPermutation() throws Exception {
    ExternalIn in = new ExternalIn(mainWindow());
    int[] kept = {0, 1, 2, 3};
    String[] bad = {"0\n1\n1\n3\n", "0\n1\n2\n4\n", "0\n1\n2\n", "0\nb\n2\n3\n"};
    for (String b : bad)
      assertFalse(b, in.readOrdering(GuiTestSupport.writeFile("bad.txt", b), 4, kept));
    assertArrayEquals(new int[] {0, 1, 2, 3}, kept);
    assertNull(in.getExternalName());
  }
}
