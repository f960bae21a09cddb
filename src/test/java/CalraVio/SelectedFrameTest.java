package CalraVio;

import static CalraVio.GuiTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.MouseEvent;

import org.junit.BeforeClass;
import org.junit.Test;

/** The shared controls and the Update button act on the data set of the GAP frame selected last. */
public class SelectedFrameTest {
  static CalraVio_2 w;
  static final String PLAIN = "ID\tV1\tV2\tV3\tV4\tV5\na\t1\t2\t3\t4\t5\nb\t2\t4\t1\t8\t3\nc\t9\t1\t5\t2\t7\n"
      + "d\t3\t3\t3\t6\t1\ne\t7\t8\t2\t1\t4\nf\t5\t6\t9\t3\t2\n";

  @BeforeClass
  public static void start() throws Exception {
    w = startMain();
  }

  /** A click: press and release at (2,2) of c. */
  static void click(Component c) throws Exception {
    for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
      onEdt(() -> c.dispatchEvent(new MouseEvent(c, id, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1)));
  }

  @Test
  public void aFrameSelectedByItsNodeOrANewRunActsOnItsOwnDataSet() throws Exception {
    load(w, "plain6x5.txt", PLAIN, 0, 0, 0);
    GAPFrame plain = runGAP(w, null);
    MyFile mf = new MyFile();
    mf.row_id = mf.col_id = true;
    mf.is_symbolic = 1;
    java.io.File f = writeFile("int3x2.txt", "ID\tV1\tV2\na\t1,3\t2,6\nb\t0,1\t3,4\nc\t-1,1\t4,5\n");
    onEdt(() -> w.openFile(f, mf));
    GAPFrame interval = runGAP(w, null);
    assertTrue(w.jTP_Gbar.isEnabledAt(2) && w.jTP_Gbar.isEnabledAt(3) && w.jTP_Gbar.isEnabledAt(5));
    selectNode(w, plain);
    assertEquals(plain.DATA_ID, w.atfile);
    assertFalse(w.jTP_Gbar.isEnabledAt(2));
    onEdt(() -> w.jCB_Condition.setSelectedIndex(4)); // Center: Row
    assertEquals(14, plain.getgap().scale_id);
    // the plain data set's leaf is clicked while the interval frame stays selected, then its node
    selectNode(w, interval);
    onEdt(() -> {
      java.awt.Rectangle r = w.jtree.getRowBounds(plain.DATA_ID + 1);
      w.jtree.dispatchEvent(new MouseEvent(w.jtree, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 5, r.y + 2, 1, false, MouseEvent.BUTTON1));
    });
    assertEquals(plain.DATA_ID, w.atfile);
    assertSame(interval, w.desk.getSelectedFrame());
    selectNode(w, interval);
    assertEquals(interval.DATA_ID, w.atfile);
    onEdt(() -> w.jCB_Condition.setSelectedIndex(0));
    assertEquals(93, interval.getgap().scale_id);
  }

  /** Compute Proximity for rows on the 6x5 frame after Iris became current: Spearman's rank, in the legend. */
  @Test
  public void aClickOnTheFrameMakesItsDataSetTheOneItsUpdateComputesOn() throws Exception {
    load(w, "plain6x5.txt", PLAIN, 0, 0, 0);
    GAPFrame g = runGAP(w, d -> ((GAPDialog) d).jChB_Row.setSelected(false));
    onEdt(() -> new DataSet(w).iris());
    whenDialogShows(d -> ((ComputeProximityDialog) d).jCB_RowMeasure.setSelectedItem("Spearman's Rank"), "OK");
    click(find(g, "Update"));
    assertEquals(g.DATA_ID, w.atfile);
    assertEquals(6, g.getGAProwimage().getWidth());
    // ranks of a 1 2 3 4 5 and b 2 4 1 5 3: 1 - 6*14/(5*24)
    assertEquals(0.3, g.getgaprow().origdata[0][1], 1e-9);
    onEdt(() -> g.jCB_Legend.setSelectedItem("Row Proximity"));
    assertEquals(1, g.GAPColorLegend.object_id);
  }

  /** Compute Proximity cancelled on a frame without row proximities: a row seriation that needs them is not run, a column one is. */
  @Test
  public void aCancelledProximityDialogStopsOnlyTheSeriationThatNeedsIt() throws Exception {
    load(w, "plain6x5.txt", PLAIN, 0, 0, 0);
    GAPFrame g = runGAP(w, d -> ((GAPDialog) d).jChB_Row.setSelected(false));
    whenDialogShows(null, "Cancel");
    update(g, "Ellipse Sorting", "Average-linkage");
    assertFalse(g.isDendrogramCol);
    whenDialogShows(null, "Cancel");
    update(g, "Original Order", "Average-linkage");
    assertTrue(g.isDendrogramCol);
  }
}
