/*
 * Drives the decomposition frame through one main window started before all tests, on the Iris
 * set, on a generated set with a continuous covariate, and on text files loaded with a chosen y
 * column. open() builds a frame on the event thread and picks it up as the desk's selected frame,
 * so every helper relies on a new frame becoming selected. reorder() sets the matrix, seriation
 * and flip boxes and clicks update. The checks recompute R, B, W, sB, sW, eB, eW and Z with
 * StatMath and DataProc and compare. Data sets and graph nodes pile up in the shared window from
 * test to test.
 */
package CalraVio;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;

import org.jfree.chart.ChartPanel;
import org.jfree.data.xy.XYDataset;
import org.junit.BeforeClass;
import org.junit.Test;

/** The decomposition frame as the main window opens it on Iris and on loaded files. */
public class BWFrameTest {
  /**
   * Shared by every test, so its files, atfile, desk frames and tree nodes carry over from one
   * test to the next.
   */
  static CalraVio_2 w;

  @BeforeClass
  public static void start() throws Exception {
    // Runs once for the whole class, not before each test.
    w = GuiTestSupport.startMain();
  }

  static BWFrame open() throws Exception {
    // The frame decomposes the main window's current data set, which is why the save test sets
    // w.atfile before calling this.
    GuiTestSupport.onEdt(() -> new BWFrame(w).run());
    JInternalFrame f = w.desk.getSelectedFrame();
    // Gives null when the selected frame is not a BWFrame, and a caller's first field access then
    // fails.
    return f instanceof BWFrame ? (BWFrame) f : null;
  }

  static BWFrame openIris() throws Exception {
    // Loading Iris makes it the data set that open() decomposes.
    GuiTestSupport.onEdt(() -> new DataSet(w).iris());
    return open();
  }

  /** 30 rows in 3 groups, a continuous covariate and 8 columns with group-dependent means. */
  static void loadGroups(String name) throws Exception {
    // Fixed seed, so the file and the orders it gives are the same on every run.
    Random r = new Random(7);
    StringBuilder s = new StringBuilder("id\tgroup\tage");
    for (int j = 0; j < 8; j++) s.append("\tv" + j);
    for (int i = 0; i < 30; i++) {
      // Groups cycle 0, 1, 2, so each holds 10 rows; age is a random whole number from 0 to 49.
      s.append("\nr" + i + "\t" + (i % 3) + "\t" + r.nextInt(50));
      // Column j has group mean group*((j*5)%7-3) plus noise of sd 2: v0 gets 0 in every group, v1
      // gets 0, 2, 4 and v3 gets 0, -2, -4, so the columns separate the groups to different
      // degrees.
      for (int j = 0; j < 8; j++) s.append("\t" + ((i % 3) * ((j * 5) % 7 - 3) + 2 * r.nextGaussian()));
    }
    GuiTestSupport.load(w, name, s.toString(), 1, 1, 0);
  }

  static BWFrame openChoosing(int y) throws Exception {
    // The handler must be registered before open(), since run() shows the y-column dialog; index 0
    // picks the categorical group column and index 1 the continuous one.
    GuiTestSupport.whenDialogShows(d -> GuiTestSupport.findComponent(d, JComboBox.class).setSelectedIndex(y), "OK");
    return open();
  }

  static int[] reorder(BWFrame bw, String matrix, String seriation, String flip) throws Exception {
    GuiTestSupport.onEdt(() -> {
      try {
        // setSelected can throw a checked veto exception, which a lambda may not pass on, so it is
        // rethrown unchecked.
        bw.setSelected(true);
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
      bw.jCB_matrix.setSelectedItem(matrix);
      bw.jCB_BW_Seriation.setSelectedItem(seriation);
      bw.jCB_Flip.setSelectedItem(flip);
      bw.jB_update.doClick();
    });
    // A copy, so later reorders of the same frame do not change arrays already returned.
    return bw.current_ordering.clone();
  }

  static void assertBPlusWIsR(BWFrame bw) {
    MyFile MF = w.myfile[bw.DATA_ID];
    // Correlations computed afresh from the frame's data set, independent of the frame's own R.
    double[][] r = new StatMath().correlation(MF.data, MF.no_row, MF.no_col);
    for (int i = 0; i < bw.no_obs; i++) {
      for (int j = 0; j < bw.no_obs; j++) {
        assertEquals(r[i][j], bw.R[i][j], 1e-9);
        assertEquals(bw.R[i][j], bw.B[i][j] + bw.W[i][j], 1e-9);
      }
      // Each variable's between and within etas satisfy eB² + eW² = 1.
      assertEquals(1, bw.eB[i] * bw.eB[i] + bw.eW[i] * bw.eW[i], 1e-9);
    }
  }

  @Test
  public void irisOpensGroupDecompositionWithTreeNode() throws Exception {
    // Counted first, so the frame's new node is the child at index graphs.
    int graphs = w.jtGraph.getChildCount();
    BWFrame bw = openIris();
    assertTrue(bw.getTitle().startsWith("Decomposition"));
    assertTrue(bw.isVisible() && bw.getParent() != null);
    assertEquals(4, bw.no_obs);
    assertTrue(bw.isGroup);
    for (int i = 0; i < BWFrame.GROUP_MATRICES.length; i++)
      assertEquals(BWFrame.GROUP_MATRICES[i], bw.jCB_matrix.getItemAt(i));
    assertEquals(graphs + 1, w.jtGraph.getChildCount());
    String node = w.jtGraph.getChildAt(graphs).toString();
    // tree_graph and graph_tree map node label and frame title in both directions.
    assertEquals(bw.getTitle(), w.tree_graph.get(node));
    assertEquals(node, w.graph_tree.get(bw.getTitle()));
    assertEquals(BWFrame.DATA_MAPS.length, w.jCB_dataMaps.getItemCount());
    // Between and within parts add up to the plain correlations for every pair.
    assertBPlusWIsR(bw);
    // The Iris species separate the petal measures: most of their spread lies between groups.
    assertTrue(bw.eB[2] > 0.9 && bw.eB[1] < bw.eB[2]);
  }

  @Test
  public void continuousCovariateGivesModelAndResidual() throws Exception {
    double[][] data = new double[40][4];
    Random r = new Random(3);
    for (int i = 0; i < 40; i++) {
      // Column 3 is t, running 0 to 9.75; column 0 rises with it, column 2 falls and column 1 is
      // noise.
      double t = i / 4.0;
      data[i] = new double[] {t + r.nextGaussian(), r.nextGaussian(), -t + 2 * r.nextGaussian(), t};
    }
    GuiTestSupport.onEdt(() -> new DataSet(w).SendToMyfile(data, 40, 4, "Covariate"));
    BWFrame bw = open();
    assertFalse(bw.isGroup);
    for (int i = 0; i < BWFrame.COVARIATE_MATRICES.length; i++)
      assertEquals(BWFrame.COVARIATE_MATRICES[i], bw.jCB_matrix.getItemAt(i));
    assertBPlusWIsR(bw);
    // The model part of a pair is the product of their correlations with the covariate.
    StatMath sm = new StatMath();
    double[] y = new double[40], x0 = new double[40], x2 = new double[40];
    for (int i = 0; i < 40; i++) {
      y[i] = data[i][3];
      x0[i] = data[i][0];
      x2[i] = data[i][2];
    }
    assertEquals(sm.correlation(x0, y, 40) * sm.correlation(x2, y, 40), bw.B[0][2], 1e-9);
  }

  @Test
  public void loadedFileChoosesYColumnAndTreeNodeShowsDataMaps() throws Exception {
    loadGroups("groups1.txt");
    BWFrame bw = openChoosing(0);
    assertTrue(bw.isGroup);
    // Only v0..v7 count: id, group and age are not among the decomposed columns.
    assertEquals(8, bw.no_obs);
    assertTrue(bw.getTitle().endsWith("group (categorical)"));
    GuiTestSupport.selectNode(w, bw);
    GuiTestSupport.onEdt(() -> w.jCB_dataMaps.setSelectedIndex(5));
    assertEquals(BWFrame.DATA_MAPS[5], w.jCB_dataMaps.getSelectedItem());
    // Picking a data map from the tree node sets the Z colour icon and brings the Z legend tab
    // forward.
    assertSame(w.Gcolor[bw.ColorSpectrum_Z], w.jL_Color1.getIcon());
    assertSame(bw.ZColorLegend, bw.jTP_legend.getSelectedComponent());
    // Choosing the continuous column decomposes by it instead.
    BWFrame bw2 = openChoosing(1);
    assertFalse(bw2.isGroup);
  }

  @Test
  public void dataWithoutYColumnGetsMessageInsteadOfFrame() throws Exception {
    GuiTestSupport.load(w, "plain.txt", "id\ta\tb\nr0\t1\t2\nr1\t3\t5\nr2\t4\t4", 0, 0, 0);
    int frames = w.desk.getAllFrames().length, graphs = w.jtGraph.getChildCount();
    // The null action just presses OK on the message run() shows instead of a frame.
    GuiTestSupport.whenDialogShows(null, "OK");
    GuiTestSupport.onEdt(() -> new BWFrame(w).run());
    // Neither a frame nor a graph node was added.
    assertEquals(frames, w.desk.getAllFrames().length);
    assertEquals(graphs, w.jtGraph.getChildCount());
  }

  /** Reorders by each jCB_matrix item in turn; returns how many different orders they gave. */
  static int assertEachMatrixOrdersByItsOwn(BWFrame bw, String[] items) throws Exception {
    // Indexed like the item lists: items 0 to 4 order by these matrices, item 5 by Z's row
    // correlations, items 6 and 7 sort by eB and eW.
    double[][][] own = {bw.R, bw.B, bw.W, bw.sB, bw.sW};
    List<String> distinct = new ArrayList<String>();
    for (int m = 0; m < items.length; m++) {
      int[] got = reorder(bw, items[m], "Ellipse Sorting", "None");
      int[] expected = new int[bw.no_obs];
      DataProc DP = new DataProc();
      DP.adaptee = w;
      if (m < 5) {
        DP.getOrdering(own[m], bw.no_obs, true, "Pearson's Correlation", "Ellipse Sorting", expected, 'r');
      } else if (m == 5) {
        // Z is first turned into a correlation matrix of its rows, which is then seriated like the
        // others.
        DP.calculateProxMatrix(bw.Z, bw.no_obs, bw.no_obs, true, false, "Pearson's Correlation",
            "Pearson's Correlation", false, 0);
        DP.getOrdering(DP.ProxRow, bw.no_obs, true, "Pearson's Correlation", "Ellipse Sorting", expected, 'r');
      } else {
        // Item 6 sorts by eB, item 7 by eW.
        expected = new StatMath().getSortIndex(m == 6 ? bw.eB : bw.eW, bw.no_obs);
      }
      assertArrayEquals(items[m], expected, got);
      // The chosen order reaches the B map, the eW map and the name strip alike.
      assertArrayEquals(got, bw.gapB.given_row_ordering);
      assertArrayEquals(got, bw.gapeW.given_row_ordering);
      assertArrayEquals(got, bw.gapRName2.given_ordering);
      // Orders are compared by their string form, so equal orders count once.
      if (!distinct.contains(Arrays.toString(got)))
        distinct.add(Arrays.toString(got));
    }
    return distinct.size();
  }

  @Test
  public void eachMatrixChoiceOrdersByItsOwnMatrix() throws Exception {
    loadGroups("groups2.txt");
    // The matrices order the columns differently, so a choice wired to another matrix shows.
    assertTrue(assertEachMatrixOrdersByItsOwn(openChoosing(0), BWFrame.GROUP_MATRICES) >= 5);
    assertTrue(assertEachMatrixOrdersByItsOwn(openChoosing(1), BWFrame.COVARIATE_MATRICES) >= 5);
  }

  @Test
  public void linkageDrawsDendrogramOtherSeriationsDoNot() throws Exception {
    BWFrame bw = openIris();
    for (String matrix : BWFrame.GROUP_MATRICES) {
      int[] o = reorder(bw, matrix, "Average-linkage", "None");
      int[] sorted = o.clone();
      Arrays.sort(sorted);
      // Whatever the matrix, the result is a permutation of the 4 columns.
      assertArrayEquals(new int[] {0, 1, 2, 3}, sorted);
      boolean eta = matrix.startsWith("eta");
      // The eta items only sort, so only the matrix items draw a row dendrogram, whose panel is
      // then placed on jP_desk.
      assertEquals(matrix, !eta, bw.isDendrogramRow);
      assertEquals(!eta, bw.lTP_Row.getParent() == bw.jP_desk);
    }
    reorder(bw, "Within (W)", "Average-linkage", "None");
    assertNotNull(bw.DendrogramRow);
    // The tree's height scale is shown above it.
    assertTrue(bw.jP_textValueDendrogramRow.getWidth() > 0 && bw.jP_textValueDendrogramRow.getParent() == bw.jP_desk);
    reorder(bw, "Within (W)", "Ellipse Sorting", "None");
    assertFalse(bw.isDendrogramRow);
    assertNull(bw.lTP_Row.getParent());
    // Asking linkage for eta still gives the plain sort of eW.
    assertArrayEquals(new StatMath().getSortIndex(bw.eW, 4), reorder(bw, "eta (eW)", "Average-linkage", "None"));
  }

  /** Linkage on Z joins the two most correlated rows of Z first. */
  @Test
  public void zLinkageJoinsTheMostCorrelatedRowsFirst() throws Exception {
    BWFrame bw = openIris();
    DataProc DP = new DataProc();
    DP.calculateProxMatrix(bw.Z, 4, 4, true, false, "Pearson's Correlation", "Pearson's Correlation", false, 0);
    // Starts at pair (0,1) and scans the upper triangle; with ties the earlier pair is kept.
    int a = 0, b = 1;
    for (int i = 0; i < 4; i++)
      for (int j = i + 1; j < 4; j++)
        if (DP.ProxRow[i][j] > DP.ProxRow[a][b]) {
          a = i;
          b = j;
        }
    reorder(bw, "Z score (Z)", "Average-linkage", "None");
    int[] first = bw.DendrogramRow.NODE[0];
    // The two children of the first merge may come in either order, so they are compared as
    // min,max.
    assertEquals(a + "," + b, Math.min(first[0], first[1]) + "," + Math.max(first[0], first[1]));
  }

  @Test
  public void reverseFlipReversesTheLinkageOrder() throws Exception {
    BWFrame bw = openIris();
    int[] none = reorder(bw, "Correlation (R)", "Average-linkage", "None");
    int[] reverse = reorder(bw, "Correlation (R)", "Average-linkage", "Reverse");
    // Reverse sets the row and column flip ids to 1 together.
    assertEquals(1, bw.row_flip_id);
    assertEquals(1, bw.col_flip_id);
    // The reversed order is the plain linkage order read backwards.
    for (int i = 0; i < 4; i++)
      assertEquals(none[i], reverse[3 - i]);
  }

  @Test
  public void plotsOpenOnTheDesk() throws Exception {
    BWFrame bw = openIris();
    Class<?>[] kind = {BWXYStatPlot.class, StatPlot.class, BWStatPlot.class};
    for (int p = 0; p < 3; p++) {
      // Copied into an effectively final variable for the lambda.
      int k = p;
      GuiTestSupport.onEdt(() -> ((javax.swing.JMenuItem) bw.jPop_plot.getComponent(k)).doClick());
      JInternalFrame plot = w.desk.getSelectedFrame();
      assertSame(kind[p], plot.getClass());
      assertTrue(plot.isVisible() && plot.getWidth() > 0 && plot.getParent() != null);
      XYDataset d = GuiTestSupport.findComponent(plot, ChartPanel.class).getChart().getXYPlot().getDataset();
      // The first plot has 7 series and the others 4; series 1 has one point per column pair, 6
      // for 4 columns.
      assertEquals(p == 0 ? 7 : 4, d.getSeriesCount());
      assertEquals(6, d.getItemCount(1));
      // Each point of the W-Component series is (W, R) of a column pair.
      for (int i = 0; i < 6; i++) {
        boolean found = false;
        for (int a = 0; a < 4; a++)
          for (int b = a + 1; b < 4; b++)
            found |= d.getXValue(1, i) == bw.W[a][b] && d.getYValue(1, i) == bw.R[a][b];
        assertTrue(found);
      }
    }
  }

  @Test
  public void savedAdjustedAndBetweenDataAreNewDataSets() throws Exception {
    BWFrame bw = openIris();
    MyFile MF = w.myfile[bw.DATA_ID];
    // Counts taken before saving, so the two new sets are at indices files and files+1 in click
    // order.
    int files = w.total_file, leaves = w.jtData.getChildCount();
    GuiTestSupport.onEdt(() -> GuiTestSupport.find(bw.jPop_save, "Save Adjusted Data").doClick());
    GuiTestSupport.onEdt(() -> GuiTestSupport.find(bw.jPop_save, "Save Between Data").doClick());
    assertEquals(files + 2, w.total_file);
    assertEquals(leaves + 2, w.jtData.getChildCount());
    MyFile adj = w.myfile[files], between = w.myfile[files + 1];
    assertEquals(MF.ShortFileName + " -adj", adj.ShortFileName);
    assertEquals(MF.ShortFileName + " -between", between.ShortFileName);
    for (int i = 0; i < MF.no_row; i++)
      for (int j = 0; j < MF.no_col; j++)
        assertEquals(MF.data[i][j] - adj.data[i][j], between.data[i][j], 1e-12);
    // Decomposing the saved sets again: the adjusted data have no between part, the between data
    // no within part.
    w.atfile = files;
    BWFrame bwAdj = open();
    w.atfile = files + 1;
    BWFrame bwBetween = open();
    for (int i = 0; i < 4; i++)
      for (int j = 0; j < 4; j++) {
        assertEquals(0, bwAdj.B[i][j], 1e-9);
        // Correlations of the adjusted data equal the original frame's sW.
        assertEquals(bw.sW[i][j], bwAdj.R[i][j], 1e-9);
        assertEquals(0, bwBetween.W[i][j], 1e-9);
      }
  }
}
