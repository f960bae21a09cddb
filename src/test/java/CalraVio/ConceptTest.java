/*
 * Drives the concept features through the main window. Each test loads a tab-separated table,
 * groups it by a categorical column into a concept data set and, where needed, extends chosen
 * concepts back into a child data set of their rows. It then checks the new file's arrays, names
 * and GAP frames. The window w is started once and shared, so each test loads its own named file
 * and reads w.atfile and w.total_file relative to what it adds. The groupBy and extend helpers
 * register the dialog's answer before running the action on the event thread, and assert that
 * exactly one file was added. rowsOf and the min/max loop recompute expected values from the
 * source file without going through the concept code.
 */
package CalraVio;

import static CalraVio.GuiTestSupport.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;

import org.junit.BeforeClass;
import org.junit.Test;

/** Group by a categorical column into concept data, and extend concepts back to their rows (issue 8). */
public class ConceptTest {
  /**
   * Shared by every test in the class; the tests rely on w.atfile pointing at the file they have
   * just loaded or made.
   */
  static CalraVio_2 w;
  // Yd A, G, K (K a single category), Yc Age, one Xd row; G groups 0, 2, 5
  static final String TEXT = "ID\tA\tG\tK\tAge\tV1\tV2\tV3\n" + "Xg\t-\t-\t-\t-\t0\t1\t1\n"
      + "a\t0\t2\t3\t30\t1\t5\tNA\n" + "b\t1\t0\t3\t31\t2\t6\t7\n" + "c\t1\t2\t3\tNA\t3\t4\t8\n"
      + "d\t0\t0\t3\t33\t9\t1\t2\n" + "e\t0\t5\t3\t34\t0\t0\t1\n" + "f\t1\t5\t3\t35\t4\t3\t2\n";

  @BeforeClass
  public static void start() throws Exception {
    w = startMain();
  }

  /** Groups the current data set through the dialog by the column named col; returns the concept. */
  static MyFile groupBy(String col) throws Exception {
    // Counted first, so the assertion below can prove that the grouping added exactly one file.
    int before = w.total_file;
    // The handler must be registered before the action, because the dialog opens inside groupBy on
    // the event thread.
    whenDialogShows(d -> findComponent(d, JComboBox.class).setSelectedItem(col), "OK");
    onEdt(() -> new DataSet(w).groupBy());
    assertEquals(before + 1, w.total_file);
    // Relies on the new concept data set becoming current, so that w.atfile indexes it.
    return w.myfile[w.atfile];
  }

  /** Extends the given rows of the current concept data set through the dialog. */
  static MyFile extend(int... rows) throws Exception {
    int before = w.total_file;
    // The indices are concept row positions, not category codes: with G's concepts named 0, 2 and
    // 5, index 1 means category 2.
    whenDialogShows(d -> findComponent(d, JList.class).setSelectedIndices(rows), "OK");
    onEdt(() -> new DataSet(w).extend());
    assertEquals(before + 1, w.total_file);
    return w.myfile[w.atfile];
  }

  /** Runs GAP on the current data set with the dialog's defaults; returns its frame. */
  static GAPFrame runGap() throws Exception {
    // Passing null leaves every field of the GAP dialog at its default.
    GAPFrame f = runGAP(w, null);
    assertEquals(w.atfile, f.DATA_ID);
    return f;
  }

  /** Rows of m whose Yd column g holds one of the codes. */
  static List<Integer> rowsOf(MyFile m, int g, int... codes) {
    List<Integer> rows = new ArrayList<Integer>();
    // Rows come out in file order because the row loop is outermost; a code repeated in codes
    // would add each matching row twice.
    for (int i = 0; i < m.no_row; i++)
      for (int c : codes)
        if (m.Yd_data[i][g] == c) rows.add(i);
    return rows;
  }

  @Test
  public void groupByMakesOneIntervalRowPerCategorySpanningItsRows() throws Exception {
    // The counts 3, 1, 1 match TEXT's three Yd columns, one Yc column and one Xd row.
    MyFile m = load(w, "concept1.txt", TEXT, 3, 1, 1);
    MyFile c = groupBy("G");
    assertEquals(1, c.is_symbolic);
    assertTrue(c.isGroupbyYd);
    // Concepts come in the order 0, 2, 5, although row a, the first data row, has code 2.
    assertEquals(Arrays.asList("0", "2", "5"), Arrays.asList(c.row_name));
    assertEquals(3, c.no_col);
    assertEquals(2, c.Yd_no_col); // A, and G holding the concept's id
    assertEquals(2, c.Yc_no_col); // Age, and the extra column: the count of rows
    // Each of the codes 0, 2 and 5 occurs in exactly two rows of TEXT: b and d, a and c, e and f.
    assertArrayEquals(new int[] {2, 2, 2}, c.count_Yd_category);
    for (int r = 0; r < c.no_row; r++) {
      // The concept's G column holds its own row index, not the category code it stands for.
      assertEquals(r, (int) c.Yd_data[r][1]);
      assertEquals(c.count_Yd_category[r], c.Yc_data[r][1], 0);
      for (int j = 0; j < c.no_col; j++) {
        // Recomputes each interval from the source rows and skips missing values. Concept "0" is
        // rows b and d, so V1 gives min 2, max 9 and a centre of 5.5; concept "2" sees NA and 8 on
        // V3, giving 8 for all three.
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        for (int i : rowsOf(m, 1, Integer.parseInt(c.row_name[r])))
          if (m.data[i][j] != MyFile.missing_value) {
            min = Math.min(min, m.data[i][j]);
            max = Math.max(max, m.data[i][j]);
          }
        assertEquals(min, c.min_data[r][j], 0);
        assertEquals(max, c.max_data[r][j], 0);
        assertEquals((min + max) / 2, c.data[r][j], 1e-12);
      }
    }
    // The label joins the grouping column, "concepts:", the source file name and the rows x
    // columns.
    assertEquals("G concepts: concept1.txt [3x3]", w.infile[w.atfile].toString());
  }

  @Test
  public void extendOneAndTwoConceptsGivesExactlyTheirRows() throws Exception {
    MyFile m = load(w, "concept2.txt", TEXT, 3, 1, 1);
    // groupBy adds the concept right after the loaded file, so its index is known before the call
    // and stays usable after extend moves atfile on.
    int concept = w.atfile + 1;
    MyFile c = groupBy("G");
    MyFile one = extend(1);
    // A single concept names the child after the grouping column and its category; several
    // concepts use the first one followed by "...etc".
    assertEquals("G: 2", one.ShortFileName);
    assertEquals(Arrays.asList("a", "c"), Arrays.asList(one.row_name));
    // extend made the child current; pointing w.atfile back at the concept makes the second extend
    // start from it rather than from the child.
    onEdt(() -> w.atfile = concept);
    MyFile two = extend(0, 2);
    assertEquals("G: 0...etc", two.ShortFileName);
    // Concept positions 0 and 2 are categories 0 and 5, that is rows b, d, e and f in file order.
    List<Integer> rows = rowsOf(m, 1, 0, 5);
    assertEquals(rows.size(), two.no_row);
    for (int k = 0; k < rows.size(); k++) {
      assertEquals(m.row_name[rows.get(k)], two.row_name[k]);
      assertArrayEquals(m.data[rows.get(k)], two.data[k], 0);
      assertEquals(m.Yd_data[rows.get(k)][0], two.Yd_data[k][0], 0);
      assertEquals(m.Yc_data[rows.get(k)][0], two.Yc_data[k][0], 0);
      // the group column holds the concept row, which indexes the parent's Yd_RGB
      assertEquals(Arrays.asList(c.row_name).indexOf(String.valueOf((int) m.Yd_data[rows.get(k)][1])),
          (int) two.Yd_data[k][1]);
    }
    // The child records its parent's index, the parent's grouping Yd column (G, index 1) and a
    // column order with one entry per data column.
    assertEquals(concept, two.parent_atfile);
    assertEquals(1, two.parent_selected_Yd);
    assertEquals(3, two.col_ordering_parent.length);
  }

  @Test
  public void groupByAndExtendRefuseWhatTheyCannotUse() throws Exception {
    // With zero Yd, Yc and X counts there is no categorical column to group by, and the file is
    // not a concept set, so both actions must refuse.
    load(w, "concept3.txt", "ID\tV1\tV2\na\t1\t2\nb\t3\t4\n", 0, 0, 0);
    // Taken after the first load, so the final check counts only concept4's load: none of the
    // three refused actions adds a file.
    int before = w.total_file;
    String[] shown = new String[3];
    whenDialogShows(d -> shown[0] = findComponent(d, JOptionPane.class).getMessage().toString(), "OK");
    onEdt(() -> new DataSet(w).groupBy());
    whenDialogShows(d -> shown[1] = findComponent(d, JOptionPane.class).getMessage().toString(), "OK");
    onEdt(() -> new DataSet(w).extend());
    load(w, "concept4.txt", TEXT, 3, 1, 1);
    whenDialogShows(d -> {
      findComponent(d, JComboBox.class).setSelectedItem("K");
      // The refusal for K comes as a second dialog while the column dialog is being answered, so
      // its handler is registered from inside the first one.
      whenDialogShows(d2 -> shown[2] = findComponent(d2, JOptionPane.class).getMessage().toString(), "OK");
    }, "OK");
    onEdt(() -> new DataSet(w).groupBy());
    assertEquals(before + 1, w.total_file);
    assertTrue(shown[0], shown[0].contains("no categorical column"));
    assertTrue(shown[1], shown[1].contains("concept data set"));
    assertTrue(shown[2], shown[2].contains("single category"));
  }

  @Test
  public void extendFromAFileThatNoLongerReadsShowsAMessageAndAddsNothing() throws Exception {
    load(w, "concept7.txt", TEXT, 3, 1, 1);
    groupBy("G");
    int concept = w.atfile, before = w.total_file;
    // Replaces row a's V1 value 1 with x. Going by the message checked below, extend rereads the
    // concept's rows from this file and fails.
    writeFile("concept7.txt", TEXT.replace("a\t0\t2\t3\t30\t1\t", "a\t0\t2\t3\t30\tx\t"));
    String[] shown = new String[1];
    whenDialogShows(d -> {
      findComponent(d, JList.class).setSelectedIndex(1);
      whenDialogShows(d2 -> shown[0] = findComponent(d2, JOptionPane.class).getMessage().toString(), "OK");
    }, "OK");
    onEdt(() -> new DataSet(w).extend());
    // Nothing is added: the count and the current file are unchanged, and the slot a new file
    // would take stays null.
    assertEquals(before, w.total_file);
    assertEquals(concept, w.atfile);
    assertNull(w.myfile[before]);
    assertTrue(shown[0], shown[0].startsWith("Cannot read the rows of G concepts: concept7.txt"));
  }

  @Test
  public void groupBySavedAdjustedDataKeepsItsXRowNames() throws Exception {
    load(w, "concept8.txt", TEXT, 3, 1, 1);
    whenDialogShows(d -> findComponent(d, JComboBox.class).setSelectedIndex(1), "OK");
    onEdt(() -> new BWFrame(w).run());
    // The new frame is taken as the desktop's selected frame.
    BWFrame bw = (BWFrame) w.desk.getSelectedFrame();
    onEdt(() -> {
      find(bw.jPop_save, "Save Adjusted Data").doClick();
      bw.dispose();
    });
    // groups whichever file is current after the save; the Xd row's name Xg must still reach the
    // concept.
    MyFile c = groupBy("G");
    assertArrayEquals(new String[] {"Xg"}, c.X_factor_name);
  }

  @Test
  public void gapOnConceptAndChildColoursByParentOffersConceptConditionsAndConceptOrder() throws Exception {
    load(w, "concept6.txt", TEXT, 3, 1, 1);
    // Same index reasoning as in the extend test; concept - 1 is then the loaded file itself.
    int concept = w.atfile + 1;
    MyFile c = groupBy("G");
    GAPFrame cf = runGap();
    // The title shows the concept's label without the .txt of the file name.
    assertTrue(cf.getTitle(), cf.getTitle().contains(": G concepts: concept6 [3x3]: "));
    // every concept has its own band colour, kept for its children
    assertEquals(3, Arrays.stream(c.Yd_RGB).map(Arrays::toString).distinct().count());
    // The column sort runs on the concept frame before extend, because the child copies that
    // frame's current column order.
    onEdt(() -> {
      cf.jCB_GAP_Col_Seriation.setSelectedItem("Ellipse Sorting");
      find(cf, "Update").doClick();
    });
    MyFile s = extend(0, 2);
    // On this data the sort reverses the three columns.
    assertArrayEquals(new int[] {2, 1, 0}, cf.current_col_ordering);
    assertArrayEquals(cf.current_col_ordering, s.col_ordering_parent);
    GAPFrame f = runGap();
    assertTrue(f.getTitle(), f.getTitle().contains(": G: 0...etc [4x3]: "));
    assertGroupColumnInParentColours(c, s, f);
    selectNode(w, f);
    // With a parent, the Condition box offers 12 entries, against 6 for data with no parent, as
    // checked at the end.
    assertEquals(12, w.jCB_Condition.getItemCount());
    assertEquals("(Concept) Range: Matrix", w.jCB_Condition.getItemAt(6));
    // "(Concept) Range: Matrix" scales the child's map from the concept's smallest min_column to
    // its largest max_column, not from the child's own values.
    onEdt(() -> w.jCB_Condition.setSelectedIndex(6));
    assertEquals(503, f.getgap().scale_id);
    assertEquals(Arrays.stream(c.max_column).max().getAsDouble(), f.getgap().dataMax, 0);
    assertEquals(Arrays.stream(c.min_column).min().getAsDouble(), f.getgap().dataMin, 0);
    onEdt(() -> {
      // Concept Order restores the parent column order that the child recorded.
      f.jCB_GAP_Col_Seriation.setSelectedItem("Concept Order");
      find(f, "Update").doClick();
    });
    assertArrayEquals(s.col_ordering_parent, f.current_col_ordering);
    // reordering the concept's rows recolours its bands and the child's group column with them
    int[] band = c.Yd_RGB[0].clone();
    onEdt(() -> {
      // The concept frame must be selected so that the seriation and Update act on it.
      w.desk.setSelectedFrame(cf);
      cf.jCB_GAP_Row_Seriation.setSelectedItem("Ellipse Sorting");
      find(cf, "Update").doClick();
    });
    assertFalse(Arrays.equals(band, c.Yd_RGB[0]));
    assertGroupColumnInParentColours(c, s, f);
    // after the child's "(Concept)" Condition, a frame on data with no parent keeps a base one
    selectNode(w, f);
    // concept - 1 is the loaded concept6.txt, a data set with no parent.
    onEdt(() -> w.atfile = concept - 1);
    GAPFrame g = runGap();
    // More than one colour shows the map was actually drawn.
    assertTrue(GAPJobsTest.colours(g.GAPimage) > 1);
    selectNode(w, g);
    assertEquals(6, w.jCB_Condition.getItemCount());
    // The box follows the selected frame's own condition index rather than staying on the child's
    // "(Concept)" entry.
    assertEquals(g.gapDisplayConditionIndex, w.jCB_Condition.getSelectedIndex());
  }

  @Test
  public void conceptRowsUpdateWhileADecompositionFrameIsOpen() throws Exception {
    // A single Yd column, Kind, with three codes that each occur twice, so the concept has three
    // rows.
    load(w, "concept9.txt", "ID\tKind\tA\tB\tC\nr1\t0\t1.5\t10\t5\nr2\t1\t2\t20\t4\nr3\t2\t3\t30\t3\n"
        + "r4\t0\t4\t15\t2\nr5\t1\t5\t25\t1\nr6\t2\t6\t35\t0\n", 1, 0, 0);
    int data = w.atfile;
    groupBy("Kind");
    GAPFrame cf = runGap();
    // Average linkage with the Reverse flip orders the three concept rows backwards.
    onEdt(() -> cf.jCB_Row_Flip.setSelectedItem("Reverse"));
    update(cf, "Average-linkage", "Original Order");
    assertArrayEquals(new int[] {2, 1, 0}, cf.current_row_ordering);
    onEdt(() -> {
      // The decomposition frame opens on the raw data, so atfile moves there first; the concept
      // frame is then reselected so the flip change and update act on it.
      w.atfile = data;
      new BWFrame(w).run();
      w.desk.setSelectedFrame(cf);
      cf.jCB_Row_Flip.setSelectedItem("None");
    });
    update(cf, "Average-linkage", "Original Order");
    // The identity order after the flip is set to None shows the concept frame's rows are still
    // recomputed while the other frame is open.
    assertArrayEquals(new int[] {0, 1, 2}, cf.current_row_ordering);
  }

  /** The child's group column (Yd 1) shows, row by row, the band colour of its concept. */
  static void assertGroupColumnInParentColours(MyFile c, MyFile s, GAPFrame f) {
    for (int i = 0; i < s.no_row; i++) {
      // current_row_ordering maps display row i to the child's data row, whose G value indexes the
      // concept's band colours.
      int[] rgb = c.Yd_RGB[(int) s.Yd_data[f.current_row_ordering[i]][1]];
      // Packs the band colour as 0xRRGGBB: {255, 128, 0} gives 0xff8000. Masking with 0xffffff
      // drops the alpha byte that getRGB returns.
      assertEquals((rgb[0] << 16) | (rgb[1] << 8) | rgb[2], f.GAPYdimage.getRGB(1, i) & 0xffffff);
    }
  }
}
