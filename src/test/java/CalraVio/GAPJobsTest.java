/*
 * Tests that drive the shared controls of one running main window against GAP frames and then
 * check the result in the frames' images or in GAPDisplay fields. Each test builds its frame with
 * runIris, runGAP or openInterval, changes a control on the Swing event thread through onEdt, and
 * compares pixel counts, colour counts or whole pixel arrays from the helpers below. All tests
 * share the window w started once in start. Tests that change a shared control set it back at the
 * end, for example the condition box to 0 or the sliders to 0..100, so later tests begin from the
 * defaults.
 */
package CalraVio;

import static CalraVio.GuiTestSupport.*;
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;

import org.junit.BeforeClass;
import org.junit.Test;

/** The shared controls of the main window acting on GAP frames (issue 6, jobs J14-J18, J21-J23). */
public class GAPJobsTest {
  /**
   * The one main window for every test in the class; its controls carry over from test to test.
   */
  static CalraVio_2 w;

  @BeforeClass
  public static void start() throws Exception {
    w = startMain();
  }

  /**
   * Counts pure white pixels; the 0xffffff mask drops the alpha byte that getRGB returns. On the
   * Iris map one pixel is one cell, so the count equals a cell count there; interval maps draw
   * 13x13 tiles, which is why callers divide by 169.
   */
  static int white(BufferedImage img) {
    int n = 0;
    for (int y = 0; y < img.getHeight(); y++)
      for (int x = 0; x < img.getWidth(); x++)
        if ((img.getRGB(x, y) & 0xffffff) == 0xffffff)
          n++;
    return n;
  }

  /** Cells of d whose scaled value 2s-1 lies outside [lo,hi]. */
  static int outside(GAPDisplay d, double lo, double hi) {
    // Maps each scaled value from 0..1 onto -1..1 before the test; for example 0.8 gives 0.6,
    // which lies outside [-0.5, 0.5].
    int n = 0;
    for (int i = 0; i < d.no_row; i++)
      for (int j = 0; j < d.no_col; j++)
        if (2 * d.scale_data[i][j] - 1 < lo || 2 * d.scale_data[i][j] - 1 > hi)
          n++;
    return n;
  }

  /**
   * Opens both thumbs to the full 0..100 first, so l and r are applied from the same start
   * whatever range an earlier call left; all four calls run as one event-thread task.
   */
  static void range(RangeSlider s, double l, double r) throws Exception {
    // Slider positions map linearly onto -1..1 as p/50 - 1, so 25..75 pairs with outside(-0.5,
    // 0.5) and 60..100 with outside(0.2, 1) in the tests.
    onEdt(() -> {
      s.setValueAt(0, 0);
      s.setValueAt(1, 100);
      s.setValueAt(0, l);
      s.setValueAt(1, r);
    });
  }

  /**
   * Builds 8 rows of three "lower,upper" columns and opens them as interval data. For row 1 the
   * cells are "1,3", "2,8" and "1,5".
   */
  static GAPFrame openInterval() throws Exception {
    StringBuilder sb = new StringBuilder("ID\tV1\tV2\tV3\n");
    for (int i = 0; i < 8; i++)
      sb.append("r" + i + "\t" + i + "," + (i + 1 + i % 3) + "\t" + (2 * i % 5) + "," + (9 - i) + "\t" + (i % 4) + ","
          + (4 + i) + "\n");
    File f = writeFile("interval8.txt", sb.toString());
    MyFile mf = new MyFile();
    // The first row and first column hold names, not values.
    mf.row_id = mf.col_id = true;
    mf.is_symbolic = 1;
    onEdt(() -> w.openFile(f, mf));
    // The dialog action picks Hausdorff for rows and Empirical Correlation for columns before
    // runGAP presses OK.
    return runGAP(w, d -> {
      GAPDialog gd = (GAPDialog) d;
      gd.jCB_RowMeasure.setSelectedItem("Hausdorff");
      gd.jCB_ColMeasure.setSelectedItem("Empirical Correlation");
    });
  }

  @Test
  public void rangeSlidersWhitenCellsOnTheChosenMap() throws Exception {
    GAPFrame g = runIris(w);
    GAPDisplay gap = g.getgap(), row = g.getgaprow();
    // Colour bar 0 is the default, and an unfiltered map has no white cells.
    assertEquals(0, w.jCB_Gbar1.getSelectedIndex());
    assertEquals(0, white(g.getGAPimage()));
    range(w.mS_fixRange, 25, 75);
    int out = outside(gap, -0.5, 0.5);
    // 600 is the 150 x 4 cells of Iris; the chosen range must whiten some cells but not all of
    // them.
    assertTrue(out > 0 && out < 600);
    assertEquals(out, white(g.getGAPimage()));
    // The within-range toggle inverts the filter, whitening the cells inside the range instead;
    // the second click turns it back.
    onEdt(() -> w.jTB_display_within_range.doClick());
    assertEquals(600 - out, white(g.getGAPimage()));
    onEdt(() -> w.jTB_display_within_range.doClick());
    // The slider now acts on the row proximity map only, which is why the data map keeps its
    // earlier count of out.
    onEdt(() -> w.jCB_dataMaps.setSelectedItem("Row Proximity Matrix"));
    range(w.mS_fixRange, 60, 100);
    assertEquals(outside(row, 0.2, 1), white(g.getGAProwimage()));
    assertEquals(out, white(g.getGAPimage()));
    onEdt(() -> w.jCB_dataMaps.setSelectedItem("Raw Data Matrix"));
    range(w.mS_fixRange, 0, 100);
    assertEquals(0, white(g.getGAPimage()));

    // interval data: the range-width filter alone, then with the value filter (and / or)
    GAPFrame iv = openInterval();
    GAPDisplay ig = iv.getgap();
    MyFile mf = w.myfile[iv.DATA_ID];
    range(w.mS_fixRange, 25, 75);
    range(w.mS_fixRange2, 50, 100);
    // mS_fixRange, at 25..75, feeds the value test v; mS_fixRange2, at 50..100, that is 0..1,
    // feeds the width test r on the normalised range width.
    int[] n = new int[3]; // range filter, value filter, both
    for (int i = 0; i < 8; i++)
      for (int j = 0; j < 3; j++) {
        boolean r = 2 * (mf.range_data[i][j] - mf.min_range) / (mf.max_range - mf.min_range) - 1 < 0;
        boolean v = Math.abs(2 * ig.scale_data[i][j] - 1) > 0.5;
        n[0] += r ? 1 : 0;
        // With "and" a cell stays coloured only if it passes both filters, so it is whitened when
        // either fails.
        n[1] += r || v ? 1 : 0;
        // With "or" a cell is whitened only when it fails both filters.
        n[2] += r && v ? 1 : 0;
      }
    // With the radio choice the window starts with, only the width filter's count matches.
    assertEquals(n[0], white(iv.getGAPimage()) / 169);
    onEdt(() -> w.jRB_range_and.doClick());
    assertEquals(n[1], white(iv.getGAPimage()) / 169);
    onEdt(() -> w.jRB_range_or.doClick());
    assertEquals(n[2], white(iv.getGAPimage()) / 169);
    onEdt(() -> w.jRB_range_none.doClick());
    range(w.mS_fixRange, 0, 100);
    range(w.mS_fixRange2, 0, 100);
  }

  static int colours(BufferedImage img) {
    // Counts distinct ARGB values, alpha included.
    java.util.HashSet<Integer> c = new java.util.HashSet<Integer>();
    for (int y = 0; y < img.getHeight(); y++)
      for (int x = 0; x < img.getWidth(); x++)
        c.add(img.getRGB(x, y));
    return c.size();
  }

  static int[] pixels(BufferedImage img) {
    // Returns the whole image row by row as one array, with a scan width equal to the image width.
    return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
  }

  @Test
  public void sufficientStatisticsFollowTheSplitLines() throws Exception {
    GAPFrame g = runIris(w);
    GAPDisplay gap = g.getgap(), row = g.getgaprow();
    int[] raw = pixels(g.getGAPimage()), rawRow = pixels(g.getGAProwimage());
    // In manual mode a click at the right edge, half way down the map, acts on the split lines the
    // statistics follow.
    onEdt(() -> g.jTgB_Manual.setSelected(true));
    onEdt(() -> gap.dispatchEvent(new java.awt.event.MouseEvent(gap, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0,
        gap.r_width - 1, gap.r_height / 2, 1, false)));
    onEdt(() -> g.jTgB_Manual.setSelected(false));
    GAP_Sufficient p = findComponent(w.getContentPane(), GAP_Sufficient.class);
    // For the first four statistics, each is applied to both the matrix and the row map. Each view
    // is then checked to show more than one and at most four colours.
    for (int k = 0; k < 4; k++) {
      final int at = k;
      onEdt(() -> {
        p.jCB_Mat.setSelectedIndex(at);
        p.jCB_Row.setSelectedIndex(at);
        p.jB_OK.doClick();
      });
      int c = colours(g.getGAPimage());
      assertTrue(p.jCB_Mat.getSelectedItem() + " " + c, c > 1 && c <= 4);
      c = colours(g.getGAProwimage());
      assertTrue(p.jCB_Row.getSelectedItem() + " " + c, c > 1 && c <= 4);
    }
    // Restore returns the box to index 0 and both maps to their raw pixels.
    onEdt(() -> p.jB_Restore.doClick());
    assertEquals(0, p.jCB_Mat.getSelectedIndex());
    assertArrayEquals(raw, pixels(g.getGAPimage()));
    assertArrayEquals(rawRow, pixels(g.getGAProwimage()));
    onEdt(() -> p.jB_toConverged.doClick());
    // Converged view switches the row map to colour id 6.
    assertEquals(6, row.color_id);
    assertFalse(java.util.Arrays.equals(rawRow, pixels(g.getGAProwimage())));
    onEdt(() -> p.jB_toRaw.doClick());
    assertArrayEquals(rawRow, pixels(g.getGAProwimage()));
    // the converged maps' eigen plots
    int frames = w.desk.getAllFrames().length;
    // An iterative run with both flags true adds two PlotView frames whose titles end in "Rows",
    // and no other frames.
    onEdt(() -> row.iterativeGAPData(g.no_iteration_Row, true, true, 0));
    int plots = 0;
    for (JInternalFrame f : w.desk.getAllFrames())
      if (f instanceof PlotView && f.getTitle().endsWith("Rows"))
        plots++;
    assertEquals(2, plots);
    assertEquals(frames + 2, w.desk.getAllFrames().length);
  }

  /** Without iterations the converged view redraws the map as it is, every column of it. */
  @Test
  public void redrawWithoutIterationsCoversEveryColumn() throws Exception {
    // Two rows by three columns, drawn one pixel per cell in identity order, so the last column is
    // pixel x = 2.
    double[][] x = { { 1, 2, 3 }, { 4, 5, 6 } };
    GAPDisplay d = new GAPDisplay(w);
    d.givenOrdering(GAPFrame.identity(2), 2, GAPFrame.identity(3), 3);
    BufferedImage img = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
    onEdt(() -> d.makeGAPData(x, 2, 3, 1, 3, img));
    int[] shown = pixels(img);
    // A fresh blank image means any column the redraw skips would stay black and fail the
    // comparison.
    d.image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
    onEdt(() -> d.iterativeGAPData(0, false, false, 0));
    assertArrayEquals(shown, pixels(d.image));
  }

  /** Condition 103 (signed, symmetric) puts zero at 0.5 and the largest magnitude at an end of 0..1. */
  @Test
  public void signedSymmetricScalingCentresZero() throws Exception {
    // The largest magnitude here is 2, so 2 maps to 1 and 0 maps to 0.5; -1 lies on the negative
    // side, so it must fall strictly between 0 and 0.5.
    double[][] x = { { 0, 2 }, { 2, -1 } }, s = new double[2][2];
    new GAPDisplay(w, true).ScaleCondition(103, x, 2, 2, s);
    assertEquals(0.5, s[0][0], 1e-12);
    assertEquals(1, s[0][1], 1e-12);
    assertTrue(s[1][1] > 0 && s[1][1] < 0.5);
  }

  @Test
  public void conditionScalingsGiveTheirScaleAndRange() throws Exception {
    GAPFrame g = runIris(w);
    GAPDisplay gap = g.getgap();
    // Condition indices 0..5 select scale ids 3, 4, 5, 13, 14 and 15 in that order.
    int[] id = { 3, 4, 5, 13, 14, 15 };
    for (int k = 0; k < 6; k++) {
      final int at = k;
      onEdt(() -> w.jCB_Condition.setSelectedIndex(at));
      assertEquals(id[k], gap.scale_id);
      assertEquals(at, g.scale_at);
      // per group (matrix, row i, column j): the extremes the scaling implies
      int groups = k % 3 == 0 ? 1 : k % 3 == 1 ? 150 : 4;
      for (int q = 0; q < groups; q++) {
        // lo and hi start outside 0..1, so the first cell in the group replaces both.
        double lo = 2, hi = -2, abs = 0;
        for (int i = 0; i < 150; i++)
          for (int j = 0; j < 4; j++)
            if (k % 3 == 0 || (k % 3 == 1 ? i : j) == q) {
              double s = gap.scale_data[i][j];
              assertTrue(s >= 0 && s <= 1);
              lo = Math.min(lo, s);
              hi = Math.max(hi, s);
              abs = Math.max(abs, Math.abs(2 * s - 1));
            }
        // The first three scalings stretch every group to exactly 0..1. The last three only bring
        // the group's largest deviation from 0.5 to a full 1, so some cell sits at 0 or 1.
        if (k < 3) {
          assertEquals(0, lo, 1e-12);
          assertEquals(1, hi, 1e-12);
        } else
          assertEquals(1, abs, 1e-12);
      }
    }
    onEdt(() -> w.jCB_Condition.setSelectedIndex(0));
  }

  @Test
  public void measureFamiliesForCrispAndIntervalData() throws Exception {
    onEdt(() -> new DataSet(w).iris());
    GAPFrame g = runGAP(w, d -> {
      ((GAPDialog) d).jCB_RowMeasure.setSelectedItem("Euclidean Distance (L2)");
      ((GAPDialog) d).jCB_ColMeasure.setSelectedItem("Pearson's Correlation");
    });
    double[][] x = w.myfile[g.DATA_ID].data, r = g.getgaprow().origdata, c = g.getgapcol().origdata;
    double d01 = 0;
    // The Euclidean row distance of rows 0 and 1 is recomputed over the 4 variables and must match
    // r[0][1].
    for (int j = 0; j < 4; j++)
      d01 += (x[0][j] - x[1][j]) * (x[0][j] - x[1][j]);
    assertEquals(Math.sqrt(d01), r[0][1], 1e-9);
    assertEquals(0, r[5][5], 1e-12);
    double[] a = new double[150], b = new double[150];
    for (int i = 0; i < 150; i++) {
      a[i] = x[i][0];
      b[i] = x[i][2];
    }
    // Column proximity [0][2] is the Pearson correlation of columns 0 and 2 over all 150 rows.
    assertEquals(pearson(a, b), c[0][2], 1e-9);
    assertEquals(1, c[3][3], 1e-9);
    g = runGAP(w, d -> ((GAPDialog) d).jCB_ColMeasure.setSelectedItem("Covariance"));
    double m = 0, v = 0;
    for (int i = 0; i < 150; i++)
      m += a[i] / 150;
    for (int i = 0; i < 150; i++)
      v += (a[i] - m) * (a[i] - m) / 149;
    assertEquals(v, g.getgapcol().origdata[0][0], 1e-9);

    GAPFrame iv = openInterval();
    GAPDisplay gap = iv.getgap();
    double[][] h = iv.getgaprow().origdata, e = iv.getgapcol().origdata;
    // Hausdorff proximities must form a symmetric matrix with zero diagonal, while the
    // correlations must form a diagonal of 1.
    for (int i = 0; i < 8; i++) {
      assertEquals(0, h[i][i], 1e-12);
      for (int j = 0; j < 8; j++)
        assertEquals(h[i][j], h[j][i], 1e-12);
    }
    assertTrue(h[0][7] > 0);
    for (int i = 0; i < 3; i++)
      assertEquals(1, e[i][i], 1e-9);
    java.util.HashSet<String> seen = new java.util.HashSet<String>();
    // Each of the five modes must be stored on the frame and on its display, and each must draw an
    // image unlike the others; the set rejects a repeat.
    for (int k = 0; k < 5; k++) {
      final int mode = k;
      onEdt(() -> w.jCB_Mode.setSelectedIndex(mode));
      assertEquals(k, iv.nowmode);
      assertEquals(k, gap.nowmode);
      assertTrue("mode " + k, seen.add(java.util.Arrays.toString(pixels(iv.getGAPimage()))));
    }
    onEdt(() -> w.jCB_Mode.setSelectedIndex(0));
    int[] horizontal = pixels(iv.getGAPimage());
    // Display 1 changes the drawn tiles and is recorded on the data file; display 0 gives back the
    // same pixels as before.
    onEdt(() -> w.jCB_Display.setSelectedIndex(1));
    assertEquals(1, w.myfile[iv.DATA_ID].nowdisplay);
    assertFalse(java.util.Arrays.equals(horizontal, pixels(iv.getGAPimage())));
    onEdt(() -> w.jCB_Display.setSelectedIndex(0));
    assertArrayEquals(horizontal, pixels(iv.getGAPimage()));
  }

  /** Map > Sediment redraws the sorted interval tiles on screen; list cells have no sorted view. */
  @Test
  public void sedimentRedrawsIntervalMapsOnly() throws Exception {
    GAPFrame iv = openInterval();
    int[] shown = pixels(iv.getGAPimage());
    // "Within Columns" must repaint the map and change its pixels; "Original" must bring back the
    // first drawing.
    assertTrue(repaintsOnClick(item(iv.getJMenuBar(), "Within Columns"), iv.getgap()));
    assertFalse(java.util.Arrays.equals(shown, pixels(iv.getGAPimage())));
    onEdt(() -> item(iv.getJMenuBar(), "Original").doClick());
    assertArrayEquals(shown, pixels(iv.getGAPimage()));
    File f = writeFile("list3.txt", "ID\tV1\tV2\nr0\t1,2,3\t4,5\nr1\t2,6\t1,3,4\nr2\t5,7\t2,2\n");
    MyFile mf = new MyFile();
    mf.row_id = mf.col_id = true;
    // Value 2 opens the "1,2,3" cells as lists, for which the Sediment menu stays disabled.
    mf.is_symbolic = 2;
    onEdt(() -> w.openFile(f, mf));
    assertFalse(runGAP(w, null).jM_sediment.isEnabled());
  }

  /** GAP on a histogram file runs Kernel Density Estimation past a missing value in a cell and a missing cell. */
  @Test(timeout = 30000)
  public void histogramWithMissingValuesRunsKernelDensity() throws Exception {
    // Cell b/V2 has NA inside it and cell c/V2 is NA as a whole; the timeout fails the test if
    // kernel density estimation does not return.
    File f = writeFile("hist.txt", "ID\tV1\tV2\na\t1,0.25,3,0.75\t2,1\nb\t4,0.5,2,0.5\tNA,0.5,6,0.5\n"
        + "c\t2,0.5,5,0.5\tNA\n");
    onEdt(() -> w.openFile(f, MainWindowTest.options(true, true, 0, 0, 0, 0, 3)));
    double[][] prox = runGAP(w, null).getgaprow().origdata;
    // Every row proximity must come out non-negative and below 1e4.
    for (double[] row : prox)
      for (double v : row)
        assertTrue(v >= 0 && v < 1e4);
  }

  /**
   * The colour of missing cells.
   */
  static final int GREY = GAPDisplay.RGB(191, 191, 191);

  /** How many pixels of the 13x13 tile of display cell (i, j) have the colour rgb. */
  static int tile(BufferedImage img, int i, int j, int rgb) {
    // Tile (i, j) starts at x = 13j and y = 13i; alpha is masked off before comparing.
    int n = 0;
    for (int y = 0; y < 13; y++)
      for (int x = 0; x < 13; x++)
        n += (img.getRGB(j * 13 + x, i * 13 + y) & 0xffffff) == rgb ? 1 : 0;
    return n;
  }

  /** A missing interval cell is a whole tile in the missing colour through the map's jobs. */
  @Test
  public void missingIntervalCellKeepsItsTileInTheMissingColour() throws Exception {
    // The NA at row b, column V2 is display cell (1, 1) in original order.
    File f = writeFile("ivmiss.txt", "ID\tV1\tV2\tV3\na\t1,3\t2,6\t0,2\nb\t0,1\tNA\t3,4\nc\t-1,1\t4,5\t1,5\n"
        + "d\t2,4\t1,2\t0,1\n");
    onEdt(() -> w.openFile(f, MainWindowTest.options(true, true, 0, 0, 0, 0, 1)));
    GAPFrame g = runGAP(w, null);
    BufferedImage img = g.getGAPimage();
    // 169 pixels is the whole 13x13 tile.
    assertEquals(169, tile(img, 1, 1, GREY));
    JMenuItem red = item(g.getJMenuBar(), "Red");
    onEdt(red::doClick);
    // The Red menu item recolours the missing tile only; cell (0, 0) stays free of red.
    assertEquals(169, tile(img, 1, 1, 0xff0000));
    assertEquals(0, tile(img, 0, 0, 0xff0000));
    onEdt(() -> w.jCB_Condition.setSelectedIndex(1));
    assertEquals(169, tile(img, 1, 1, GREY));
    // RGBdata holds three channels per cell, row by row over 3 columns, so index (1*3+1)*3 is the
    // red channel of cell (1, 1); it must be 191, give or take 1.
    assertEquals(191, g.getgap().RGBdata[(1 * 3 + 1) * 3], 1);
    onEdt(red::doClick);
    onEdt(() -> w.jCB_Display.setSelectedIndex(1));
    assertEquals(169, tile(img, 1, 1, GREY));
    assertEquals(0, tile(img, 0, 0, GREY));
    onEdt(() -> w.jCB_Display.setSelectedIndex(0));
    onEdt(red::doClick);
    update(g, "Average-linkage", "Original Order");
    int at = 0;
    // After average-linkage the data row that was row 1 can sit at any display row, so its
    // position is looked up first.
    while (g.getgap().given_row_ordering[at] != 1)
      at++;
    assertEquals(169, tile(img, at, 1, GREY));
    onEdt(() -> item(g.getJMenuBar(), "Within Columns").doClick());
    // Sediment within columns may move the grey inside column 1, but across the four rows it still
    // adds up to exactly one tile.
    int grey = 0;
    for (int i = 0; i < 4; i++)
      grey += tile(img, i, 1, GREY);
    assertEquals(169, grey);
    onEdt(() -> w.jCB_Condition.setSelectedIndex(0));
  }

  /** Symmetric maps mirror a missing cell below the diagonal as they mirror every other cell. */
  @Test
  public void symmetricMapsMirrorTheirMissingCells() throws Exception {
    // The missing value sits at [2][0], below the diagonal; image pixel (x = 2, y = 0) is its
    // mirror cell [0][2].
    double[][] x = { { 1, 0.5, 0.2 }, { 0.5, 1, 0.7 }, { GAPDisplay.missing_value, 0.7, 1 } };
    GAPDisplay d = new GAPDisplay(w, true);
    d.givenOrdering(GAPFrame.identity(3), 3, GAPFrame.identity(3), 3);
    onEdt(() -> d.makeGAPData(x, 3, 3, 1, 1, new BufferedImage(3, 3, BufferedImage.TYPE_INT_RGB)));
    assertEquals(GREY, d.image.getRGB(2, 0) & 0xffffff);
    // Each redraw path runs on a blank image and a zeroed RGBdata, so the grey can only come from
    // that path mirroring the missing cell.
    String[] redraw = { "ChangeColor", "ChangeColor raw", "restoreGAPData", "TransformData" };
    for (int k = 0; k < 4; k++) {
      final int at = k;
      onEdt(() -> {
        BufferedImage blank = new BufferedImage(3, 3, BufferedImage.TYPE_INT_RGB);
        d.image = blank;
        java.util.Arrays.fill(d.RGBdata, 0);
        if (at == 0) d.ChangeColor(blank, 1);
        else if (at == 1) d.ChangeColor(1, blank, 1);
        else if (at == 2) d.restoreGAPData(1);
        else d.TransformData(0);
      });
      assertEquals(redraw[k], GREY, d.image.getRGB(2, 0) & 0xffffff);
      // Cell [0][2] is index 2 of the row-major cells, so its channels start at 2 * 3.
      assertEquals(redraw[k], GREY, (int) d.RGBdata[2 * 3] << 16 | (int) d.RGBdata[2 * 3 + 1] << 8 | (int) d.RGBdata[2 * 3 + 2]);
    }
  }

  /** A rescaling reorder colours missing cells as missing and keeps its colours for later redraws. */
  @Test
  public void rescalingReorderShowsMissingCellsAndKeepsItsColours() throws Exception {
    // The missing value is at row 1, column 0. Reversing three rows leaves row 1 in place, so its
    // pixel stays at (x = 0, y = 1).
    double[][] x = { { 1, 5 }, { GAPDisplay.missing_value, 2 }, { 4, 3 } };
    GAPDisplay d = new GAPDisplay(w);
    d.givenOrdering(GAPFrame.identity(3), 3, GAPFrame.identity(2), 2);
    BufferedImage img = new BufferedImage(2, 3, BufferedImage.TYPE_INT_RGB);
    int[] rows = { 2, 1, 0 }, cols = { 0, 1 };
    onEdt(() -> {
      d.makeGAPData(x, 3, 2, 1, 3, img);
      d.orderingData(x, img, rows, cols, 1, 4); // rescaled by rows
    });
    assertEquals(GREY, img.getRGB(0, 1) & 0xffffff);
    int[] shown = pixels(img);
    // Two further reorders without the rescaling arguments go to identity order and back. They
    // must reproduce the rescaled pixels rather than the first colours.
    onEdt(() -> {
      d.orderingData(img, GAPFrame.identity(3), cols);
      d.orderingData(img, rows, cols);
    });
    assertArrayEquals(shown, pixels(img));
  }

  static double pearson(double[] a, double[] b) {
    // The means are taken in a first pass and the centred sums in a second; a constant input gives
    // 0/0.
    int n = a.length;
    double ma = 0, mb = 0, sab = 0, saa = 0, sbb = 0;
    for (int i = 0; i < n; i++) {
      ma += a[i] / n;
      mb += b[i] / n;
    }
    for (int i = 0; i < n; i++) {
      sab += (a[i] - ma) * (b[i] - mb);
      saa += (a[i] - ma) * (a[i] - ma);
      sbb += (b[i] - mb) * (b[i] - mb);
    }
    return sab / Math.sqrt(saa * sbb);
  }

  @Test
  public void spectrumAndReverseReachMapBarAndLegend() throws Exception {
    GAPFrame g = runIris(w);
    // Colour bar 3 must reach the map's colour id, the window's bar icon and the legend bar.
    onEdt(() -> w.jCB_Gbar1.setSelectedIndex(3));
    assertEquals(w.color_id[3], g.getgap().color_id);
    assertSame(w.Gcolor[3], w.jL_Color1.getIcon());
    assertEquals(w.color_id[3], g.GAPColorLegend.colorBarM.color_id);
    int[] bar = pixels(g.GAPColorLegend.colorBarM.image);
    int[] map = pixels(g.getGAPimage());
    onEdt(() -> w.jChkB_reverse.doClick());
    assertTrue(g.getgap().isReverseColor);
    assertFalse(java.util.Arrays.equals(map, pixels(g.getGAPimage())));
    int[] rev = pixels(g.GAPColorLegend.colorBarM.image);
    // Reversing swaps the bar's ends, so its first pixel becomes the reversed bar's last pixel.
    assertEquals(bar[0], rev[rev.length - 1]);
    assertEquals(bar[bar.length - 1], rev[0]);
    onEdt(() -> w.jChkB_reverse.doClick());
    assertArrayEquals(map, pixels(g.getGAPimage()));
    assertArrayEquals(bar, pixels(g.GAPColorLegend.colorBarM.image));
    onEdt(() -> w.jCB_Gbar1.setSelectedIndex(0));
  }

  @Test
  public void treeNodeRaisesItsFrameAndRestoresItsControls() throws Exception {
    GAPFrame g1 = runIris(w);
    onEdt(() -> {
      w.jS_xy.setValue(30);
      w.jCB_Condition.setSelectedIndex(2);
    });
    // Slot 2 of gapZoomIndex holds the value of the xy slider; slot 0, checked at the end, holds
    // jS_x.
    assertEquals(30, g1.gapZoomIndex[2]);
    int width = g1.getgap().r_width;
    // Opening a second frame must leave the first frame's zoom and width alone.
    GAPFrame g2 = runIris(w);
    assertNotSame(g1, g2);
    assertEquals(30, g1.gapZoomIndex[2]);
    assertEquals(width, g1.getgap().r_width);
    onEdt(() -> {
      w.jCB_Condition.setSelectedIndex(4);
      w.jS_xy.setValue(40);
    });
    assertEquals(30, g1.gapZoomIndex[2]);
    // Selecting g1's tree node brings it to the front and puts its condition and zoom back on the
    // shared controls. From then on slider moves reach g1 only.
    selectNode(w, g1);
    assertSame(g1, w.desk.getSelectedFrame());
    assertEquals(2, w.jCB_Condition.getSelectedIndex());
    assertEquals(30, w.jS_xy.getValue());
    assertEquals(5, g1.getgap().scale_id);
    // Per the condition table, condition 2 gives scale id 5 and condition 4 gives scale id 14.
    assertEquals(14, g2.getgap().scale_id);
    onEdt(() -> w.jS_xy.setValue(35));
    assertEquals(35, g1.gapZoomIndex[2]);
    assertEquals(40, g2.gapZoomIndex[2]);
    // selecting a frame whose zoom the sliders already show leaves no change swallowed
    onEdt(() -> w.jS_xy.setValue(40));
    selectNode(w, g2);
    assertSame(g2, w.desk.getSelectedFrame());
    // The sliders already show g2's 40 when it is selected, so this change must still reach g2.
    onEdt(() -> w.jS_x.setValue(60));
    assertEquals(60, g2.gapZoomIndex[0]);
    onEdt(() -> w.jCB_Condition.setSelectedIndex(0));
  }

  @Test
  public void saveImagesWritesTheMapsAsPng() throws Exception {
    GAPFrame g = runIris(w);
    // Puts the images folder beside the files the tests write, and empties it so only this save's
    // files are read back.
    File dir = new File(writeFile("x", "").getParentFile(), "images");
    dir.mkdirs();
    for (File f : dir.listFiles())
      f.delete();
    assertTrue(w.item_saveImages.isEnabled());
    // The chooser answer is registered before the click, since the save dialog waits for it.
    whenDialogShows(d -> findComponent(d, JFileChooser.class).setSelectedFile(dir), "Save");
    onEdt(() -> w.item_saveImages.doClick());
    // File names come from the tree's label for the frame, with every character outside letters,
    // digits, space, dot, underscore and dash replaced by an underscore.
    String base = w.graph_tree.get(g.getTitle()).replaceAll("[^A-Za-z0-9 ._-]", "_");
    BufferedImage m = ImageIO.read(new File(dir, base + "-matrix.png"));
    assertArrayEquals(pixels(g.getGAPimage()), pixels(m));
    // The row and column images are one pixel per item: 150 rows and 4 columns.
    assertEquals(150, ImageIO.read(new File(dir, base + "-row.png")).getWidth());
    assertEquals(4, ImageIO.read(new File(dir, base + "-column.png")).getWidth());
  }
}

