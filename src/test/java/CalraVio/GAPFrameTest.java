/*
 * Exercises GAP frames built through the same runGAP path the menu uses: the dialog's choices, the
 * Update button's seriation and proximity work, the popup ordering entries and the File menu's
 * savers. Most tests use Iris, with 150 rows and 4 columns, whose first species fills rows 0 to
 * 49. setosaAtAnEnd and isPermutation check an order's shape without fixing one exact result. The
 * window w is shared by every test, and each test opens its own frame.
 */
package CalraVio;

import static CalraVio.GuiTestSupport.*;
import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.swing.JFileChooser;
import javax.swing.JPopupMenu;

import org.junit.BeforeClass;
import org.junit.Test;

/** Runs GAP from the main window as the menu does and works the frame's own controls. */
public class GAPFrameTest {
  static CalraVio_2 w;

  @BeforeClass
  public static void start() throws Exception {
    w = startMain();
  }

  /** Whether the rows of the first species (Yd code 0) form one block at an end of the order. */
  static boolean setosaAtAnEnd(GAPFrame g) {
    // given_row_ordering[k] is the data row shown at position k.
    int[] o = g.getgap().given_row_ordering;
    double[][] yd = w.myfile[g.DATA_ID].Yd_data;
    // Which end is found by comparing the first shown row's species with row 0's. If o[0] is
    // setosa the loop checks o[0] to o[49], otherwise o[149] down to o[100].
    boolean first = yd[o[0]][0] == yd[0][0];
    for (int i = 0; i < 50; i++)
      if (yd[o[first ? i : 149 - i]][0] != yd[0][0])
        return false;
    return true;
  }

  static boolean isPermutation(int[] o) {
    // Only duplicates are checked; an entry outside 0 to length - 1 throws rather than returning
    // false, and n distinct entries in that range form a permutation.
    boolean[] seen = new boolean[o.length];
    for (int k : o) {
      if (seen[k])
        return false;
      seen[k] = true;
    }
    return true;
  }

  @Test
  public void runGAPOkBuildsTheFrameAndCancelBuildsNone() throws Exception {
    GAPFrame g = runIris(w);
    assertTrue(g.getTitle().startsWith("Generalized"));
    assertEquals(150, g.getgap().no_row);
    // The row proximity map is 150 by 150, and the column map has one row per data column.
    assertEquals(150, g.getgaprow().no_row);
    assertEquals(4, g.getgapcol().no_row);
    assertEquals(1, g.Yd_id);
    assertTrue(g.lgap.isShowing() && g.lgaprow.isShowing() && g.lgapcol.isShowing());
    assertEquals(150, g.jT_RowName.getRowCount());
    assertNotNull(g.GAPColorLegend.jL_maxBarM);
    int frames = w.desk.getAllFrames().length;
    // Cancel answers the dialog of a runGAP built directly; an unchanged frame count shows that no
    // frame was added.
    whenDialogShows(null, "Cancel");
    onEdt(() -> new runGAP(w).run());
    assertEquals(frames, w.desk.getAllFrames().length);
  }

  /** A measure chosen in the dialog, an unchecked column side, then the update button computes it. */
  @Test
  public void uncheckedSideIsComputedFromTheUpdateButton() throws Exception {
    onEdt(() -> new DataSet(w).iris());
    GAPFrame g = runGAP(w, d -> {
      GAPDialog gd = (GAPDialog) d;
      gd.jCB_RowMeasure.setSelectedItem("Pearson's Correlation");
      // An unchecked column side leaves the column proximity uncomputed, so there is no column
      // image and its panel is hidden.
      gd.jChB_Col.setSelected(false);
    });
    assertEquals(1, g.getgaprow().scale_id);
    assertEquals(1, g.ColorSpectrum_R);
    assertFalse(g.is_Col);
    assertNull(g.getGAPcolimage());
    assertFalse(g.lgapcol.isVisible());
    assertEquals('t', g.gapColName.alignment);
    // Update opens a dialog here because the column side still needs a measure; OK accepts its
    // defaults.
    whenDialogShows(null, "OK");
    update(g, "Original Order", "Original Order");
    assertTrue(g.is_Col);
    assertNotNull(g.getGAPcolimage());
    assertTrue(g.lgapcol.isShowing());
    assertEquals('l', g.gapColName.alignment);
    // Once built, the column map takes the main map's cell width and lines up under it.
    assertEquals(g.getgap().r_width, g.getgapcol().r_width);
    assertEquals(g.lgap.getX(), g.lgapcol.getX());
  }

  @Test
  public void seriationsReorderAndShowTrees() throws Exception {
    GAPFrame g = runIris(w);
    update(g, "Ellipse Sorting", "Original Order");
    assertTrue(setosaAtAnEnd(g));
    assertFalse(g.isDendrogramRow);
    assertEquals(5, g.v_Rowflip.size());
    // the tree sides (every linkage and flip: SeriationJobsTest)
    onEdt(() -> g.jCB_Row_Flip.setSelectedItem("Reverse"));
    assertEquals(1, g.row_flip_id);
    update(g, "Average-linkage", "Average-linkage");
    assertTrue(isPermutation(g.getgap().given_row_ordering));
    assertTrue(g.isDendrogramRow && g.isDendrogramCol);
    // The row tree is placed on the desk panel level with the row proximity map.
    assertTrue(g.TP_Row.width > 0 && g.lTP_Row.getParent() == g.jP_desk);
    assertEquals(g.lgaprow.getY(), g.lTP_Row.getY());
    assertArrayEquals(g.getgap().given_row_ordering, g.current_row_ordering);
    // The row name table follows the same order as the map.
    assertEquals(g.getgap().given_row_ordering[0], g.rowNameTable.ordering[0]);
    assertTrue(setosaAtAnEnd(g));
    update(g, "Original Order", "Original Order");
    for (int i = 0; i < 150; i++)
      assertEquals(i, g.getgap().given_row_ordering[i]);
    assertFalse(g.isDendrogramRow || g.isDendrogramCol);
    assertNull(g.lTP_Row.getParent());
  }

  @Test
  public void ellipseSortingOnManyRowsAsksFirst() throws Exception {
    // 201 rows with short repeating patterns in a and b.
    StringBuilder sb = new StringBuilder("id\ta\tb\tc\n");
    for (int i = 0; i < 201; i++)
      sb.append("r" + i + "\t" + (i % 7) + "\t" + (i % 5) + "\t" + i + "\n");
    load(w, "rows201.txt", sb.toString(), 0, 0, 0);
    GAPFrame g = runGAP(w, null);
    int[] before = g.getgap().given_row_ordering.clone();
    // Declining reverts the combo to Original Order and leaves the order untouched.
    whenDialogShows(null, "No");
    update(g, "Ellipse Sorting", "Original Order");
    assertEquals("Original Order", g.jCB_GAP_Row_Seriation.getSelectedItem());
    assertArrayEquals(before, g.getgap().given_row_ordering);
    whenDialogShows(null, "Yes");
    update(g, "Ellipse Sorting", "Original Order");
    assertTrue(g.isEllipse_row_ordering);
    assertTrue(isPermutation(g.getgap().given_row_ordering));
  }

  /** A press records the panel and cell; the popup's ordering entries then act on that axis. */
  @Test
  public void popupOrderingEntriesActOnThePressedPanel() throws Exception {
    GAPFrame g = runIris(w);
    GAPDisplay r = g.getgaprow();
    // A press in the middle of the row proximity map's width at y 1: its 150 columns give Xat 75,
    // and the top row gives Yat 0.
    onEdt(() -> r.dispatchEvent(new java.awt.event.MouseEvent(r, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0,
        r.r_width / 2, 1, 1, false)));
    assertEquals('r', g.object);
    assertEquals(75, g.Xat);
    assertEquals(0, g.Yat);
    JPopupMenu p = new JPopupMenu();
    onEdt(() -> {
      // addOrderingItems fills the popup; its entries act on the axis recorded by the press in
      // g.object.
      w.addOrderingItems(p);
      item(p, "Reverse Order").doClick();
    });
    // Reverse Order on the row axis puts row 149 first and leaves the column order alone.
    assertEquals(149, g.getgap().given_row_ordering[0]);
    assertEquals(0, g.getgap().given_col_ordering[0]);
    assertEquals(10, g.jCB_GAP_Row_Seriation.getSelectedIndex());
    // Row 0, a setosa, now sits at the last position of the name table.
    assertEquals("setosa", g.rowNameTable.getValueAt(149, 1).toString().substring(0, 6));
  }

  /** A saved CDT: the header, then leaf o[k]'s name and values on line k. */
  static void assertCdt(File cdt, String[] names, double[][] values, int[] o) throws Exception {
    BufferedReader br = new BufferedReader(new FileReader(cdt));
    assertTrue(br.readLine().startsWith("UNIQID\t"));
    for (int i : o) {
      StringBuilder s = new StringBuilder(names[i]);
      for (double v : values[i])
        s.append("\t" + v);
      assertEquals(s.toString(), br.readLine());
    }
    // A null here shows the file has no lines beyond the leaves.
    assertNull(br.readLine());
    br.close();
  }

  /** The frame's File menu writes the data in the shown order and the trees (a name lacking .cdt gets it). */
  @Test
  public void saveDataInCurrentOrderAndTree() throws Exception {
    GAPFrame g = runIris(w);
    update(g, "Average-linkage", "Average-linkage");
    // writeFile is used only to find the directory the tests write into.
    File data = new File(writeFile("x", "").getParentFile(), "ordered.txt");
    File dir = data.getParentFile(), tree = new File(dir, "rows.cdt"), cols = new File(dir, "cols.cdt");
    // Earlier outputs are deleted so each check sees only files this test wrote.
    data.delete();
    tree.delete();
    cols.delete();
    whenDialogShows(d -> findComponent(d, JFileChooser.class).setSelectedFile(data), "Save");
    onEdt(() -> item(g.getJMenuBar(), "Save Data in Current Order...").doClick());
    // The name lacks .cdt, so the saver appends it, and the tree's rows.gtr is written beside it.
    whenDialogShows(d -> findComponent(d, JFileChooser.class).setSelectedFile(new File(dir, "rows")), "Save");
    onEdt(() -> item(g.getJMenuBar(), "Save Row Tree...").doClick());
    whenDialogShows(d -> findComponent(d, JFileChooser.class).setSelectedFile(cols), "Save");
    onEdt(() -> item(g.getJMenuBar(), "Save Column Tree...").doClick());
    MyFile mf = w.myfile[g.DATA_ID];
    assertCdt(tree, mf.row_name, mf.data, g.getgap().given_row_ordering);
    // The column tree's leaves are columns, so their values are the transposed 4 by 150 data.
    assertCdt(cols, mf.col_name, new StatMath().transpose(mf.data, 150, 4), g.getgap().given_col_ordering);
    BufferedReader br = new BufferedReader(new FileReader(data));
    assertTrue(br.readLine().startsWith("UNIQID"));
    int first = g.getgap().given_row_ordering[0];
    // Only the first data line's name and first value are compared, as a prefix.
    assertEquals(w.myfile[g.DATA_ID].row_name[first] + "\t" + w.myfile[g.DATA_ID].data[first][0],
        br.readLine().substring(0, (w.myfile[g.DATA_ID].row_name[first] + "\t" + w.myfile[g.DATA_ID].data[first][0]).length()));
    br.close();
    assertTrue(new File(dir, "rows.gtr").length() > 0);
  }

  /** Binary data: the GAP run, and with the column side unchecked the update button's dialog, compute the columns with the measure chosen for them. */
  @Test
  public void columnProximityTakesTheColumnMeasure() throws Exception {
    String match = "Simple Match: (a+d)/(a+b+c+d)";
    load(w, "binary.txt", "ID\tA\tB\tC\tD\nr1\t1\t1\t0\t0\nr2\t1\t1\t0\t1\nr3\t0\t0\t1\t1\n"
        + "r4\t0\t0\t1\t0\nr5\t1\t0\t0\t0\nr6\t0\t0\t0\t0\nr7\t0\t1\t0\t0\n", 0, 0, 0);
    GAPFrame g = runGAP(w, d -> {
      ((GAPDialog) d).jCheckB_asBinary.doClick();
      ((GAPDialog) d).jChB_Col.setSelected(false);
    });
    // The column measure comes from the proximity dialog that Update opens.
    whenDialogShows(d -> ((ComputeProximityDialog) d).jCB_ColMeasure.setSelectedItem(match), "OK");
    update(g, "Original Order", "Original Order");
    StatMath SM = new StatMath();
    // The expected 4 by 4 column proximities are computed from the 7 by 4 data.
    double[][] x = w.myfile[g.DATA_ID].data, expected = SM.BinaryProximityMeasure_Col(x, 7, 4, match);
    for (int i = 0; i < 4; i++)
      assertArrayEquals(expected[i], g.getgapcol().origdata[i], 1e-9);
    // so does a GAP run whose dialog gives the columns their own binary measure
    g = runGAP(w, d -> {
      ((GAPDialog) d).jCheckB_asBinary.doClick();
      ((GAPDialog) d).jCB_ColMeasure.setSelectedItem(match);
    });
    for (int i = 0; i < 4; i++)
      assertArrayEquals(expected[i], g.getgapcol().origdata[i], 1e-9);
    // a column Covariance is the columns' covariance matrix
    DataProc DP = new DataProc(w);
    // Called directly, the column proximity is a 4 by 4 matrix whose rows match the covariance
    // matrix's rows.
    DP.calculateProxMatrix(x, 7, 4, false, true, null, "Covariance", false, 0);
    assertEquals(4, DP.ProxCol.length);
    assertArrayEquals(SM.cov_data(x, 7, 4, false)[1], DP.ProxCol[1], 1e-9);
  }
}
