/*
 * Drives GAP frames, mostly on Iris, through synthetic mouse events, menu items and the main
 * window's controls. The checks cover the state the frame keeps in step across its displays: split
 * positions, zoom sizes and layout, selections, the zoom window, legend ranges and the drawn
 * images. mouse sends an event straight to a display on the event thread, so no real pointer is
 * needed. checksum reduces an image to one int, so a redraw can be compared with an earlier one.
 * The window w is shared, so a test that changes one of its controls sets it back.
 */
package CalraVio;

import static CalraVio.GuiTestSupport.*;
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;

import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/** The mouse modes, zoom, legend and map operations of a GAP frame on Iris. */
public class GAPInteractionTest {
  static CalraVio_2 w;

  @BeforeClass
  public static void start() throws Exception {
    w = startMain();
  }

  static void mouse(GAPDisplay d, int id, int x, int y) throws Exception {
    // The event has time 0, no modifiers and one click, and is not a popup trigger.
    onEdt(() -> d.dispatchEvent(new MouseEvent(d, id, 0, 0, x, y, 1, false)));
  }

  @Test
  public void manualAndAutomaticSplitsStayInStep() throws Exception {
    GAPFrame g = runIris(w);
    GAPDisplay gap = g.getgap();
    onEdt(() -> g.jTgB_Manual.setSelected(true));
    // A click on the last pixel column at half height marks row 75 of 150 and column 3, the last
    // of 4.
    mouse(gap, MouseEvent.MOUSE_CLICKED, gap.r_width - 1, gap.r_height / 2);
    assertArrayEquals(new int[] { 75 }, gap.obsRowAt);
    assertArrayEquals(new int[] { 3 }, gap.obsColAt);
    // The row proximity map takes the row split on both axes, and the column map takes the column
    // split as its rows.
    assertArrayEquals(gap.obsRowAt, g.getgaprow().obsRowAt);
    assertArrayEquals(gap.obsRowAt, g.getgaprow().obsColAt);
    assertArrayEquals(gap.obsColAt, g.getgapcol().obsRowAt);
    onEdt(() -> g.jTgB_removeManual.setSelected(true));
    // The two toggles exclude each other.
    assertFalse(g.jTgB_Manual.isSelected());
    // A click at the same spot then removes the split lines.
    mouse(gap, MouseEvent.MOUSE_CLICKED, gap.r_width - 1, gap.r_height / 2);
    assertEquals(0, gap.obsRowAt.length);
    assertEquals(0, g.getgaprow().obsColAt.length);

    update(g, "Ellipse Sorting", "Original Order");
    onEdt(() -> item(g.getJMenuBar(), "Rows: Mean Difference").doClick());
    assertTrue(gap.vRowAt.size() > 0);
    assertEquals(gap.vRowAt, g.getgaprow().vRowAt);
    assertEquals(gap.vRowAt, g.getgaprow().vColAt);
    onEdt(() -> item(g.getJMenuBar(), "Remove All Splits").doClick());
    assertTrue(gap.vRowAt.isEmpty() && g.getgaprow().vColAt.isEmpty());
    // positions set anew replace the old ones, also when a line is added afterwards
    onEdt(() -> {
      gap.setRowsAt(new int[] { 10, 20 });
      gap.setRowsAt(new int[] { 30 });
      gap.addRowAt(40);
    });
    // Only 30 survives the second call, and 40 is appended to it.
    assertArrayEquals(new int[] { 30, 40 }, gap.obsRowAt);
  }

  @Test
  public void zoomSlidersRelayOutTheMaps() throws Exception {
    GAPFrame g = runIris(w);
    GAPDisplay gap = g.getgap();
    // A value of 25 halves the map height, and the row panel follows it.
    onEdt(() -> w.jS_xy.setValue(25));
    assertEquals(gap.init_height / 2, gap.r_height);
    assertEquals(gap.r_height, g.lgaprow.getHeight());
    // The row panel sits to the right of the main map, hspace away.
    assertEquals(g.lgap.getX() + gap.r_width + g.hspace, g.lgaprow.getX());
    assertEquals(g.lgap.getY(), g.getgapYd().getY());
    // A value of 100 restores the initial width.
    onEdt(() -> w.jS_x.setValue(100));
    assertEquals(gap.init_width, gap.r_width);
    assertEquals(gap.r_width, g.lgapcol.getWidth());
  }

  @Test
  public void areaSelectionAndHoverInfo() throws Exception {
    GAPFrame g = runIris(w);
    GAPDisplay gap = g.getgap();
    onEdt(() -> g.jTB_point.setSelected(true));
    mouse(gap, MouseEvent.MOUSE_PRESSED, 0, 0);
    mouse(gap, MouseEvent.MOUSE_DRAGGED, gap.r_width / 2, gap.r_height / 10);
    DragDrawRectangle r = g.M_selectedArea;
    assertEquals(gap.r_width / 2 - 2, r.r_width); // the drag end less 2 pixels
    assertEquals(gap.r_height / 10 - 2, r.r_height);
    assertSame(g.lgap, r.getParent());
    // The rectangle's left edge is drawn red.
    assertEquals(java.awt.Color.red.getRGB(), paint(r).getRGB(0, 5));
    mouse(gap, MouseEvent.MOUSE_RELEASED, gap.r_width / 2, gap.r_height / 10);
    assertTrue(g.MisselectedAreaadd);
    // Integer division decides the count. With r_height 300 the drag ends at 30, so 150 * 30 / 300
    // = 15, plus 1 gives 16 rows. For columns, 4 * (w / 2) / w + 1 gives 3 when w is even.
    assertEquals(gap.no_row * (gap.r_height / 10) / gap.r_height + 1, g.jT_RowName.getSelectedRowCount());
    assertEquals(gap.no_col * (gap.r_width / 2) / gap.r_width + 1, g.jT_ColName.getSelectedRowCount());
    onEdt(() -> g.jTB_point.setSelected(false));
    // In the original order the bottom-left cell belongs to the last row, a virginica.
    mouse(gap, MouseEvent.MOUSE_MOVED, 1, gap.r_height - 1);
    assertTrue(w.statusBar.getText().contains("virginica"));
  }

  @Test
  public void zoomWindowFollowsTheClickedCell() throws Exception {
    GAPFrame g = runIris(w);
    GAPDisplay gap = g.getgap();
    onEdt(() -> g.jTB_Window.setSelected(true));
    // Turning the window mode on attaches the zoom box to the main map and shows its dialog.
    assertSame(g.lgap, g.addw.getParent());
    assertTrue(g.jd_addw.isShowing());
    mouse(gap, MouseEvent.MOUSE_CLICKED, 1, gap.r_height / 2);
    assertNotNull(g.getsubgap().image);
    // The left names are centred on the clicked row at index margin.
    assertEquals(w.myfile[g.DATA_ID].row_name[75], g.LeftName.name[g.margin]);
    // The top names left of column 0 are blank.
    assertEquals("", g.TopName.name[0]);
    // the zoom window's cells left of the map stay white
    subGAPDisplay sub = g.getsubgap();
    // The zoom image is 2m + 1 cells wide, so cell is one cell's pixel size.
    int m = g.margin, cell = sub.image.getWidth() / (2 * m + 1);
    assertEquals(java.awt.Color.white.getRGB(), sub.image.getRGB(0, 0));
    // The centre cell copies the main image pixel (0, 75), and its lower-right neighbour copies
    // (1, 76).
    assertEquals(g.GAPimage.getRGB(0, 75), sub.image.getRGB(m * cell, m * cell));
    assertEquals(g.GAPimage.getRGB(1, 76), sub.image.getRGB((m + 1) * cell, (m + 1) * cell));
    onEdt(() -> g.jTB_Window.setSelected(false));
    assertNull(g.addw);
    assertFalse(g.jd_addw.isShowing());
  }

  static int checksum(java.awt.image.BufferedImage img) {
    // A row-major hash with factor 31; int overflow wraps, which does no harm because only
    // equality is checked.
    int s = 0;
    for (int i = 0; i < img.getHeight(); i++)
      for (int j = 0; j < img.getWidth(); j++)
        s = 31 * s + img.getRGB(j, i);
    return s;
  }

  @Test
  public void legendAndMainControlsActOnTheFrame() throws Exception {
    GAPFrame g = runIris(w);
    onEdt(() -> g.jCB_Legend.setSelectedItem("Row Proximity"));
    assertEquals(1, g.GAPColorLegend.object_id);
    onEdt(() -> w.jCB_Condition.setSelectedIndex(1));
    // Condition index 1 switches the main map to scale_id 4.
    assertEquals(4, g.getgap().scale_id);
    assertFalse(g.jM_sediment.isEnabled()); // interval data only
  }

  /** Map > Transform redraws the shown map and gives the legend the transformed range. */
  @Test
  public void transformRepaintsTheMapAndItsLegend() throws Exception {
    GAPFrame g = runIris(w);
    int sum = checksum(g.getGAPimage());
    assertTrue(repaintsOnClick(item(g.getJMenuBar(), "log2"), g.getgap()));
    assertNotEquals(sum, checksum(g.getGAPimage()));
    // log2 of Iris's largest value, 7.9, is about 2.98, the maximum shown again after Original.
    assertEquals("max: 2.98", g.GAPColorLegend.jL_maxBarM.getText().trim());
    assertEquals("min: -3.32", g.GAPColorLegend.jL_minBarM.getText().trim());
    onEdt(() -> item(item(g.getJMenuBar(), "Transform"), "Original").doClick());
    // Back at Original, the map is identical to the first drawing.
    assertEquals(sum, checksum(g.getGAPimage()));
    assertEquals("max: 7.9", g.GAPColorLegend.jL_maxBarM.getText().trim());
  }

  /** Map > Transform starts from the original values: back at "Original" the map is as it was. */
  @Test
  public void transformLeavesTheOriginalValues() throws Exception {
    load(w, "miss5.txt", "ID\tV1\tV2\tV3\tV4\na\t1\t2\t3\t4\nb\t4\tNA\t6\t1\nc\t7\t8\t9.25\t2\n"
        + "d\t2\t3\t1\t8\ne\t5\t1\t4\t3\n", 0, 0, 0);
    GAPFrame g = runGAP(w, null);
    update(g, "Average-linkage", "Original Order");
    double[][] orig = new double[5][];
    // Copied, so later changes to origdata cannot alter the expected values.
    for (int i = 0; i < 5; i++)
      orig[i] = g.getgap().origdata[i].clone();
    int sum = checksum(g.getGAPimage());
    onEdt(() -> item(g.getJMenuBar(), "log2").doClick());
    onEdt(() -> item(item(g.getJMenuBar(), "Transform"), "Original").doClick());
    assertArrayEquals(orig, g.getgap().origdata);
    assertEquals(sum, checksum(g.getGAPimage()));
    // binary data in the categorical spectrum keeps its categories
    load(w, "binary.txt", "ID\tV1\tV2\tV3\na\t1\t0\t1\nb\t0\t0\t1\nc\t1\t1\t0\n", 0, 0, 0);
    GAPFrame b = runGAP(w, d -> {
      ((GAPDialog) d).jCheckB_asBinary.setSelected(true);
      w.jCB_Gbar1.setSelectedIndex(4);
    });
    assertEquals(14, b.getgap().color_id);
    int shown = checksum(b.getGAPimage());
    onEdt(() -> item(b.getJMenuBar(), "log2").doClick());
    // In this spectrum log2 leaves the binary map's image unchanged.
    assertEquals(shown, checksum(b.getGAPimage()));
    // Resets the shared control so later tests get the default spectrum.
    onEdt(() -> w.jCB_Gbar1.setSelectedIndex(0));
  }

  /** Map > Neighbour Colouring asks for k and epsilon; with every row a neighbour, epsilon alone whitens. */
  @Test
  public void neighbourColouringAsksForNeighboursAndEpsilon() throws Exception {
    GAPFrame g = runIris(w);
    GAPDisplay r = g.getgaprow();
    whenDialogShows(d -> {
      // The first dialog asks for k: 149 makes every other row of Iris a neighbour. The nested
      // second dialog sets epsilon to 1.
      findComponent(d, JTextField.class).setText("149");
      whenDialogShows(e -> findComponent(e, JTextField.class).setText("1"), "OK");
    }, "OK");
    onEdt(() -> item(g.getJMenuBar(), "Row Proximity...").doClick());
    // Counts white pixels in the first shown row against proximities above epsilon in the same
    // cells.
    int white = 0, far = 0;
    for (int j = 0; j < 150; j++) {
      white += (g.getGAProwimage().getRGB(j, 0) & 0xffffff) == 0xffffff ? 1 : 0;
      far += r.origdata[r.given_row_ordering[0]][r.given_col_ordering[j]] > 1 ? 1 : 0;
    }
    // Some but not all cells exceed 1, so the equality below really tests the whitening.
    assertTrue(far > 0 && far < 150);
    assertEquals(far, white);
  }

  /** Map > Automatic Splits > Block Mean Peak stops at the map's end, also when a peak moves past it. */
  @Test
  public void blockMeanPeakStaysInsideTheMap() throws Exception {
    GAPFrame g = runIris(w);
    onEdt(() -> item(g.getJMenuBar(), "Columns: Block Mean Peak").doClick()); // 4 columns: one window
    assertTrue(g.getgap().vColAt.isEmpty());
    StringBuilder sb = new StringBuilder("id\tc0\tc1\tc2\tc3\tc4\tc5\tc6\tc7\tc8\tc9\tc10\tc11\n");
    for (int i = 0; i < 20; i++) {
      sb.append("r" + i);
      for (int j = 0; j < 12; j++)
        sb.append("\t" + (((i < 10) == (j < 6) ? 0 : 4) + 0.1 * ((i + j) % 3)));
      sb.append("\n");
    }
    load(w, "blocks20.txt", sb.toString(), 0, 0, 0);
    GAPFrame b = runGAP(w, null);
    // the peak reported at 16 moves the window's end from 18 to 20, past the last row
    onEdt(() -> item(b.getJMenuBar(), "Rows: Block Mean Peak").doClick());
    // Split positions are kept as strings.
    assertEquals(java.util.Arrays.asList("4", "16"), b.getgap().vRowAt);
    // The row proximity map mirrors the row splits on its columns.
    assertEquals(b.getgap().vRowAt, b.getgaprow().vColAt);
  }
}
