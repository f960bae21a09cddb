package CalraVio;

import static CalraVio.GuiTestSupport.item;
import static CalraVio.GuiTestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The array tool: its map and plate, conditions, sediment modes and range sliders. */
public class MAFrameTest {

  static MAFrame openIris(CalraVio_2 w) throws Exception {
    final MAFrame[] f = new MAFrame[1];
    onEdt(() -> {
      new DataSet(w).iris();
      f[0] = new MAFrame(w);
      f[0].run();
    });
    return f[0];
  }

  @Test
  public void loadedFileGetsAnArrayToolWhosePlatePutsEachCellOnItsWell() throws Exception {
    CalraVio_2 w = GuiTestSupport.startMain();
    GuiTestSupport.load(w, "ma.txt", "id\ta\tb\nr1\t1\t4\nr2\t2\t5\nr3\t3\t9\n", 0, 0, 0);
    final MAFrame[] ma = new MAFrame[1];
    onEdt(() -> {
      ma[0] = new MAFrame(w);
      ma[0].run();
    });
    MAFrame maIF = ma[0];
    assertSame(maIF, w.desk.getSelectedFrame());
    assertEquals("Array Tool 1: ma.txt", maIF.getTitle());
    // its node sits under "Array Tool" and maps to the title
    assertEquals(w.graph_tree.get(maIF.getTitle()), w.jtArray.getLastChild().toString());
    // one plate (8 x 12 wells) per column: row i on well row i/12, well column i%12
    GAPDisplay plate = maIF.getmaPlate();
    assertEquals(8, plate.image.getHeight());
    assertEquals(24, plate.image.getWidth());
    for (int i = 0; i < 3; i++)
      for (int j = 0; j < 2; j++) {
        assertEquals(maIF.getMAimage().getRGB(j, i), plate.image.getRGB(j * 12 + i, 0));
        assertEquals(maIF.getma().scale_data[i][j], plate.scale_data[0][j * 12 + i], 0);
      }
    assertEquals(GAPDisplay.RGB(200, 200, 200) & 0xffffff, plate.image.getRGB(3, 0) & 0xffffff);
    assertEquals(GAPDisplay.RGB(200, 200, 200) & 0xffffff, plate.image.getRGB(0, 1) & 0xffffff);
    // selecting another frame and then its tree node raises the array tool again
    onEdt(() -> {
      try {
        maIF.setSelected(false);
      } catch (Exception e) {}
    });
    GuiTestSupport.selectNode(w, maIF);
    assertSame(maIF, w.desk.getSelectedFrame());
  }

  @Test
  public void twoArrayToolsFromTheMenuOnOneDataSetEachRaiseOnlyByTheirOwnNode() throws Exception {
    CalraVio_2 w = GuiTestSupport.startMain();
    onEdt(() -> item(w.getJMenuBar(), "Iris").doClick());
    onEdt(() -> item(w.getJMenuBar(), "Array Tool...").doClick());
    MAFrame first = (MAFrame) w.desk.getSelectedFrame();
    w.fcount_ma = 10; // "Array Tool 1" must not also raise "Array Tool 10"
    onEdt(() -> item(w.getJMenuBar(), "Array Tool...").doClick());
    MAFrame tenth = (MAFrame) w.desk.getSelectedFrame();
    assertEquals("Array Tool 10: Iris Data -1", tenth.getTitle());
    onEdt(first::toFront); // as a click on it does
    GuiTestSupport.selectNode(w, first);
    assertSame(first, w.desk.getSelectedFrame());
    GuiTestSupport.selectNode(w, tenth);
    assertSame(tenth, w.desk.getSelectedFrame());
  }

  @Test
  public void conditionFollowsTheMainComboAndItsOwnCombosInStep() throws Exception {
    CalraVio_2 w = GuiTestSupport.startMain();
    MAFrame maIF = openIris(w);
    GAPDisplay ma = maIF.getma();
    assertEquals(3, ma.scale_id);
    onEdt(() -> w.jCB_Condition.setSelectedIndex(3));
    assertEquals(2, maIF.jCB_condition.getSelectedIndex());
    assertEquals(2, maIF.jCB_condition_plate.getSelectedIndex());
    assertEquals(13, ma.scale_id);
    // the plate is rebuilt from the new scaled data: Iris row 20, column 1 sits on well (1, 8)
    assertEquals(ma.scale_data[20][1], maIF.getmaPlate().scale_data[1][12 + 8], 0);
    assertEquals(maIF.getMAimage().getRGB(1, 20), maIF.getmaPlate().image.getRGB(12 + 8, 1));
    onEdt(() -> maIF.jCB_condition.setSelectedIndex(1));
    assertEquals(9, w.jCB_Condition.getSelectedIndex());
    assertEquals(503, ma.scale_id);
    assertEquals(-ma.dataMin, ma.dataMax, 0);
    onEdt(() -> maIF.jCB_condition_plate.setSelectedIndex(0));
    assertEquals(0, maIF.jCB_condition.getSelectedIndex());
    assertEquals(0, w.jCB_Condition.getSelectedIndex());
    assertEquals(3, ma.scale_id);
    assertEquals("max: " + Math.round(ma.dataMax * 100.0) / 100.0, maIF.jL_maxBar_plate.getText());
  }

  @Test
  public void sedimentAndRestoreBothViews() throws Exception {
    CalraVio_2 w = GuiTestSupport.startMain();
    MAFrame maIF = openIris(w);
    GAPDisplay plate = maIF.getmaPlate();
    int gray = GAPDisplay.RGB(200, 200, 200) & 0xffffff;
    // plate column 0 holds Iris rows 0, 12, ..., 144 of column 0 (13 wells) and 3 empty wells
    onEdt(() -> maIF.jCB_scale_plate.setSelectedIndex(2));
    assertTrue(!maIF.jTgB_orig.isSelected());
    for (int i = 13; i < 16; i++)
      assertEquals(gray, plate.image.getRGB(0, i) & 0xffffff);
    int top = 0;
    for (int r = 0; r < 150; r += 12)
      if (maIF.getma().scale_data[r][0] > maIF.getma().scale_data[top][0]) top = r;
    assertEquals(maIF.getMAimage().getRGB(0, top), plate.image.getRGB(0, 0));
    onEdt(() -> maIF.jCB_scale.setSelectedIndex(3));
    assertEquals(3, maIF.getma().current_id);
    onEdt(() -> maIF.jTgB_orig.doClick());
    assertTrue(maIF.jTgB_orig.isSelected());
    assertEquals(0, maIF.getma().current_id);
    assertEquals(0, plate.current_id);
    assertEquals(maIF.getMAimage().getRGB(0, 12), plate.image.getRGB(0, 1));
  }

  static int[] reversed(int n) {
    int[] r = new int[n];
    for (int i = 0; i < n; i++)
      r[i] = n - 1 - i;
    return r;
  }

  /** The plate's colours of display row i (or column j) under its orderings, sorted. */
  static int[] line(GAPDisplay plate, boolean fromImage, boolean row, int at) {
    int n = row ? plate.no_col : plate.no_row;
    int[] c = new int[n];
    for (int k = 0; k < n; k++) {
      int i = row ? at : k, j = row ? k : at;
      c[k] = fromImage ? plate.image.getRGB(j, i) & 0xffffff
          : plate.MAPlateRGBdata[plate.given_row_ordering[i] * plate.no_col + plate.given_col_ordering[j]] & 0xffffff;
    }
    java.util.Arrays.sort(c);
    return c;
  }

  /** Sediment views of an ordered plate sort the cells shown there; a larger plate gets a new image. */
  @Test
  public void plateSedimentFollowsItsOrderingAndPlateSize() throws Exception {
    CalraVio_2 w = GuiTestSupport.startMain();
    MAFrame maIF = openIris(w);
    GAPDisplay plate = maIF.getmaPlate();
    onEdt(() -> plate.orderingMAPlateData(reversed(plate.no_row), reversed(plate.no_col)));
    int[] ordered = plate.image.getRGB(0, 0, plate.no_col, plate.no_row, null, 0, plate.no_col);
    onEdt(() -> maIF.jCB_scale_plate.setSelectedIndex(1));
    for (int i = 0; i < plate.no_row; i++)
      org.junit.Assert.assertArrayEquals(line(plate, false, true, i), line(plate, true, true, i));
    onEdt(() -> maIF.jCB_scale_plate.setSelectedIndex(2));
    for (int j = 0; j < plate.no_col; j++)
      org.junit.Assert.assertArrayEquals(line(plate, false, false, j), line(plate, true, false, j));
    onEdt(() -> maIF.jCB_scale_plate.setSelectedIndex(0));
    org.junit.Assert.assertArrayEquals(ordered, plate.image.getRGB(0, 0, plate.no_col, plate.no_row, null, 0, plate.no_col));
    // the same plate built again with one more plate below
    onEdt(() -> plate.makeMAPlateData(maIF.getma().scale_data, maIF.getMAimage(), plate.w_loc, plate.p_loc, plate.in_row,
        plate.in_col, plate.no_row + 8, plate.no_col));
    assertEquals(24, plate.image.getHeight());
  }

  @Test
  public void rangeSlidersRecolourTheMapAndThePlate() throws Exception {
    CalraVio_2 w = GuiTestSupport.startMain();
    MAFrame maIF = openIris(w);
    GAPDisplay ma = maIF.getma();
    int white = 0xffffff;
    // slider 1 at 75..100 keeps the cells scaled 0.75..1 and whitens the rest
    onEdt(() -> {
      w.mS_fixRange.setValueAt(1, 100);
      w.mS_fixRange.setValueAt(0, 74);
      w.mS_fixRange.setValueAt(0, 75);
    });
    int low = 0;
    for (int i = 0; i < 150; i++)
      if (ma.scale_data[i][0] < ma.scale_data[low][0]) low = i;
    assertEquals(white, maIF.getMAimage().getRGB(0, low) & 0xffffff);
    assertEquals(white, maIF.getmaPlate().image.getRGB(low % 12, low / 12) & 0xffffff);
    // slider 2 stretches the palette over 0..0.5 of the range, and the legends follow
    onEdt(() -> {
      w.mS_varyRange.setValueAt(1, 100);
      w.mS_varyRange.setValueAt(0, 49);
      w.mS_varyRange.setValueAt(0, 50);
    });
    double half = (ma.dataMax + ma.dataMin) / 2;
    assertEquals(half, ma.barValue[0], 1e-9);
    assertEquals(String.valueOf(Math.round(half * 100) / 100.0), maIF.jP_textValue_plate.StringValue[0]);
  }
}
