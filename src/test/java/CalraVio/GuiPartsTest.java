/*
 * Tests that drive the smaller GUI parts the same way a user would: the GAP dialog's controls, the
 * scatter plot window, dragging in the map, dendrogram panels and the Yd legend. One main window
 * with Iris loaded is shared by every test. Dialog tests register the action and the OK press
 * before opening the modal dialog, then read the choices it stored. The other tests run GAP, send
 * synthetic mouse events on the event thread, and check orderings, selections, tree state or
 * painted pixels.
 */
package CalraVio;

import static CalraVio.GuiTestSupport.onEdt;
import static CalraVio.GuiTestSupport.whenDialogShows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JInternalFrame;

import org.junit.BeforeClass;
import org.junit.Test;

/** The small GUI parts of the GAP frame and dialog, driven as the program joins them. */
public class GuiPartsTest {
  static CalraVio_2 main;

  @BeforeClass
  public static void start() throws Exception {
    // Iris is loaded once here, so the dialog and every GAP run act on the same 150 by 4 data.
    main = GuiTestSupport.startMain();
    onEdt(() -> new DataSet(main).iris());
  }

  /** Opens the GAP dialog on the current data set, lets the test act on it, then presses OK. */
  static GAPDialog answerGAPDialog(GuiTestSupport.DialogAction action) throws Exception {
    // The one-element array carries the dialog out of the event-thread lambda.
    GAPDialog[] d = new GAPDialog[1];
    // The action must be registered before setVisible, because on a modal dialog that call does
    // not return until OK closes it.
    whenDialogShows(action, "OK");
    onEdt(() -> {
      d[0] = new GAPDialog(main);
      d[0].setModal(true);
      d[0].pack();
      d[0].setVisible(true);
    });
    return d[0];
  }

  static void mouse(Component c, int id, int x, int y) {
    // Only drag events carry the button 1 down mask, as real drags do.
    c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_DRAGGED
        ? InputEvent.BUTTON1_DOWN_MASK : 0, x, y, 1, false, MouseEvent.BUTTON1));
  }

  static void rightPress(Component c, int x, int y) {
    c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
        InputEvent.BUTTON3_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON3));
  }

  @Test
  public void gapDialogRowBoxAndCovariates() throws Exception {
    GAPDialog d = answerGAPDialog(dlg -> {
      GAPDialog g = (GAPDialog) dlg;
      // Unchecking the row box leaves no row measure; the column measure keeps Pearson's
      // Correlation.
      g.jChB_Row.doClick();
      g.jRadioB_GroupMeans.doClick();
      // Group Means enables both the variable and the group boxes; Partial enables only the
      // variable box.
      assertTrue(g.jCB_variable.isEnabled());
      assertTrue(g.jCB_groups.isEnabled());
      g.jRadioB_Partial.doClick();
      assertTrue(g.jCB_variable.isEnabled());
      assertFalse(g.jCB_groups.isEnabled());
    });
    assertFalse(d.is_jChB_Row);
    assertTrue(d.is_jChB_Col);
    assertNull(d.RowMeasure_ids);
    assertEquals("Pearson's Correlation", d.ColMeasure_ids);
    assertEquals(1, d.gapMethod_id);
  }

  @Test
  public void gapDialogIsomapAndKernel() throws Exception {
    GAPDialog d = answerGAPDialog(dlg -> {
      GAPDialog g = (GAPDialog) dlg;
      // "None" is chosen at start: neither method's controls take input.
      assertFalse(g.jTF_k.isEnabled());
      assertFalse(g.jCB_KernelMethods.isEnabled());
      // Kernel enables the kernel list and the scale field, but not the degree field or the
      // k-isomap choice.
      g.jRadioB_Kernel.doClick();
      assertTrue(g.jCB_KernelMethods.isEnabled());
      assertTrue(g.jTF_scale.isEnabled());
      assertFalse(g.jTF_degree.isEnabled());
      assertFalse(g.jRadioB_k_isomap.isEnabled());
      g.jRadioB_isomap.doClick();
      assertTrue(g.jTF_k.isEnabled());
      assertFalse(g.jTF_e.isEnabled());
      assertFalse(g.jTF_scale.isEnabled());
      // e-isomap swaps k for the epsilon field, and 0.5 is read back as isomap_e.
      g.jRadioB_e_isomap.doClick();
      assertTrue(g.jTF_e.isEnabled());
      assertFalse(g.jTF_k.isEnabled());
      g.jTF_e.setText("0.5");
    });
    assertEquals(3, d.gapMethod_id);
    assertEquals(1, d.isomap_id);
    assertEquals(0.5, d.isomap_e, 0);
  }

  @Test
  public void plotViewShownAndUpdatedOnDesk() throws Exception {
    double[][] xy = { { 0, 0 }, { 1, 1 }, { 2, 4 } };
    Color[] cl = { Color.red, Color.red, Color.blue };
    Plots p = new Plots(main);
    JInternalFrame before = main.desk.getSelectedFrame();
    // The first call shows a visible plot window on the desk without taking the selection away
    // from the frame that had it.
    onEdt(() -> p.UpdatedScatterPlot2D(xy, "2D", cl, 3));
    PlotView v = p.ScatterPlot2D_PlotView;
    assertTrue(v.isVisible());
    assertSame(main.desk, v.getParent());
    assertSame(before, main.desk.getSelectedFrame());
    // A second call reuses the same window and leaves one content component, the current plot.
    onEdt(() -> p.UpdatedScatterPlot2D(xy, "2D", cl, 2));
    assertSame(v, p.ScatterPlot2D_PlotView);
    assertSame(p.plot2d, v.getContentPane().getComponent(0));
    assertEquals(1, v.getContentPane().getComponentCount());
    onEdt(() -> v.dispose());
  }

  @Test
  public void dragMovesSelectedRowsAndColumnsWithinTheMap() throws Exception {
    GAPFrame f = GuiTestSupport.runGAP(main, null);
    GAPDisplay gap = f.gap;
    int[] rows = gap.given_row_ordering.clone();
    int[] cols = gap.given_col_ordering.clone();
    // Cell height and width in pixels; the presses below aim at cell centres, such as (column 3,
    // row 0).
    double rh = (double) gap.r_height / gap.no_row, cw = (double) gap.r_width / gap.no_col;
    onEdt(() -> {
      f.jTB_drag.setSelected(true);
      f.jT_RowName.setRowSelectionInterval(0, 1);
      f.jT_ColName.setRowSelectionInterval(3, 3);
      // one row down and one column left
      mouse(gap, MouseEvent.MOUSE_PRESSED, (int) (3.5 * cw), (int) (0.5 * rh));
      mouse(gap, MouseEvent.MOUSE_DRAGGED, (int) (2.5 * cw), (int) (1.5 * rh));
    });
    // The two selected rows move down past row 2, and column 3 swaps with column 2; the row names
    // follow and the selection moves to rows 1 and 2.
    assertArrayEquals(new int[] { rows[2], rows[0], rows[1] }, java.util.Arrays.copyOf(gap.given_row_ordering, 3));
    assertArrayEquals(new int[] { cols[0], cols[1], cols[3], cols[2] }, gap.given_col_ordering);
    assertEquals(rows[0], f.gapRowName.given_ordering[1]);
    assertArrayEquals(new int[] { 1, 2 }, f.jT_RowName.getSelectedRows());
    // back up two rows: the selection stops at the top edge
    onEdt(() -> {
      // A drag up two rows is stopped at the top edge after one, which brings the original order
      // back.
      mouse(gap, MouseEvent.MOUSE_PRESSED, (int) (2.5 * cw), (int) (2.5 * rh));
      mouse(gap, MouseEvent.MOUSE_DRAGGED, (int) (2.5 * cw), (int) (0.5 * rh));
      f.jTB_drag.setSelected(false);
    });
    assertArrayEquals(rows, gap.given_row_ordering);
    assertArrayEquals(new int[] { 0, 1 }, f.jT_RowName.getSelectedRows());
  }

  @Test
  public void treePanelPaintsAndColoursTrees() throws Exception {
    GAPFrame f = GuiTestSupport.runGAP(main, null);
    onEdt(() -> {
      f.jCB_GAP_Row_Seriation.setSelectedItem("Average-linkage");
      GuiTestSupport.find(f, "Update").doClick();
    });
    TreePanel tp = f.TP_Row;
    Dendrogram d = f.DendrogramRow;
    assertSame(d, tp.tree);
    // The dendrogram is as tall as it has observations.
    assertEquals(d.no_obs, d.getSize().height);
    BufferedImage img = GuiTestSupport.paint(tp);
    int dark = 0;
    for (int x = 0; x < img.getWidth(); x++)
      for (int y = 0; y < img.getHeight(); y++)
        if (img.getRGB(x, y) == Color.black.getRGB())
          dark++;
    // More black pixels than the image is tall shows that lines were drawn.
    assertTrue(dark > img.getHeight());
    // a click on the root's joint colours the whole tree as group 0; a right click clears it
    Dendrogram.lineLoc root = d.HashMap_Loc.get(String.valueOf(-(d.no_obs - 1)));
    // A click at the root's x, half way between its child lines, selects the whole tree as group
    // 0; a right click anywhere resets the count and group to -1.
    onEdt(() -> mouse(tp, MouseEvent.MOUSE_PRESSED, (int) root.Px, (int) ((root.Ly + root.Ry) / 2)));
    assertEquals(1, d.pressedCount);
    assertEquals(0, d.OneColumnData[0]);
    assertTrue(GuiTestSupport.paint(tp).getRGB((int) root.Px, (int) ((root.Ly + root.Ry) / 2)) != Color.black.getRGB());
    onEdt(() -> rightPress(tp, 1, 1));
    assertEquals(0, d.pressedCount);
    assertEquals(-1, d.OneColumnData[0]);
    // without the column proximity map the column tree stands on top, turned; clicks are turned back
    onEdt(() -> {
      f.jToggleB_showCol.doClick();
      f.jCB_GAP_Col_Seriation.setSelectedItem("Average-linkage");
      GuiTestSupport.find(f, "Update").doClick();
    });
    Dendrogram c = f.DendrogramCol;
    // The column tree is drawn on top, turned by 't', so the click swaps axes: x comes from the
    // child lines and y is DenWidth minus Px.
    assertEquals('t', c.drawLocation);
    GuiTestSupport.paint(f.TP_Col);
    Dendrogram.lineLoc top = c.HashMap_Loc.get(String.valueOf(-(c.no_obs - 1)));
    onEdt(() -> mouse(f.TP_Col, MouseEvent.MOUSE_PRESSED, (int) ((top.Ly + top.Ry) / 2), c.DenWidth - (int) top.Px));
    assertEquals(1, c.pressedCount);
  }

  @Test
  public void ydLegendFormatsValuesByTheYdScale() throws Exception {
    GAPFrame f = GuiTestSupport.runGAP(main, null);
    onEdt(() -> {
      // Condition 9 on the data map, then legend 3 is shown for the Yd bar.
      f.gap.ChangeCondition(f.GAPimage, 9); // the data map's ranks take whole-number labels
      f.showLegend(3);
    });
    double v = f.gapYd.barValue[0];
    // The first bar value must appear rounded to two decimals, for example 3.14159 shows as 3.14.
    assertEquals(String.valueOf(Math.round(v * 100) / 100.0), f.GAPColorLegend.jP_textValueM.StringValue[0]);
  }
}
