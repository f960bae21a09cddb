package CalraVio;

import static CalraVio.GuiTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Jobs as a user drives them: the menu entry and the tree popup on a data set. */
public class UserJobsTest {
	CalraVio_2 w;

	@Before
	public void start() throws Exception {
		w = startMain();
	}

	@After
	public void close() throws Exception {
		onEdt(() -> w.dispose());
	}

	@Test
	public void dataTableFromTheMenuBeforeAnyGAP() throws Exception {
		onEdt(() -> {
			item(w.getJMenuBar(), "Iris").doClick();
			assertTrue(w.item_data.isEnabled());
			w.item_data.doClick();
			assertEquals(1, w.desk.getAllFrames().length);
		});
	}

	/** X11 and Mac give the popup trigger on press, not on release. */
	@Test
	public void popupTriggerOnPressShowsTheDataTreePopup() throws Exception {
		onEdt(() -> {
			item(w.getJMenuBar(), "Iris").doClick();
			Rectangle r = w.jtree.getRowBounds(1);
			w.jtree.dispatchEvent(new MouseEvent(w.jtree, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 5,
					r.y + r.height / 2, 1, true, MouseEvent.BUTTON3));
			assertTrue(w.jPop_DataTree.isVisible());
			w.jPop_DataTree.setVisible(false);
		});
	}

	/**
	 * The Statistics buttons and the font setting with no frame selected, the Ordering menu with the
	 * data table selected; a cancelled split colour chooser keeps the colour.
	 */
	@Test
	public void sharedControlsWithoutASelectedGapFrameDoNothing() throws Exception {
		GAP_Sufficient s = findComponent(w.getContentPane(), GAP_Sufficient.class);
		w.Color_split = java.awt.Color.red;
		whenDialogShows(null, "Cancel");
		onEdt(() -> {
			s.jB_OK.doClick();
			GAPSettingDialog d = new GAPSettingDialog(w);
			d.jChkB_font.doClick();
			d.jB_splitColor.doClick();
		});
		assertTrue(w.efont);
		assertEquals(java.awt.Color.red, w.Color_split);
		GAPFrame g = runIris(w);
		int[] rows = g.getgap().given_row_ordering.clone();
		onEdt(() -> {
			w.item_data.doClick();
			item(w.getJMenuBar(), "Reverse Order").doClick();
		});
		assertArrayEquals(rows, g.getgap().given_row_ordering);
	}

	/** Group Rows by Category from the Yd bar: nothing without row proximities; a linkage chosen but not yet run merges the group trees. */
	@Test
	public void groupRowsByCategoryWithoutRowProximitiesOrRowTree() throws Exception {
		onEdt(() -> item(w.getJMenuBar(), "Iris").doClick());
		GAPFrame bare = runGAP(w, d -> ((GAPDialog) d).jChB_Row.setSelected(false));
		SeriationJobsTest.popup(bare, bare.getgapYd(), 0, 0, "Group Rows by Category");
		assertEquals("Original Order", bare.jCB_GAP_Row_Seriation.getSelectedItem());
		GAPFrame g = runGAP(w, null);
		onEdt(() -> g.jCB_GAP_Row_Seriation.setSelectedItem("Average-linkage"));
		SeriationJobsTest.popup(g, g.getgapYd(), 0, 0, "Group Rows by Category");
		assertTrue(g.isDendrogramRow && g.TP_Row.width > 0);
		assertArrayEquals(g.getgap().given_row_ordering, g.TP_Row.tree.getOrdering());
	}

	/**
	 * Cancel after an OK refused for a k that is no number runs nothing. Raw Data chosen back after
	 * Proximity Matrix is raw, Binary gives the columns binary measures too, and the release version
	 * keeps Nominal off.
	 */
	@Test
	public void gapDialogCancelAndDataTypes() throws Exception {
		load(w, "binary.txt", "ID\tA\tB\tC\na\t1\t0\t1\nb\t0\t0\t1\nc\t1\t1\t0\nd\t0\t1\t1\n", 0, 0, 0);
		whenDialogShows(d -> {
			GAPDialog gd = (GAPDialog) d;
			gd.jRadioB_isomap.doClick();
			gd.jTF_k.setText("five");
			try {
				gd.jB_OK.doClick();
			} catch (NumberFormatException e) {
			}
		}, "Cancel");
		onEdt(() -> new runGAP(w).run());
		assertEquals(0, w.desk.getAllFrames().length);
		w.isReleaseVersion = true;
		boolean[] nominal = new boolean[1];
		GAPFrame g = runGAP(w, d -> {
			GAPDialog gd = (GAPDialog) d;
			gd.jRadioB_ProximityData.doClick();
			gd.jRadioB_RawData.doClick();
			nominal[0] = gd.jCheckB_asNominal.isEnabled();
			gd.jCheckB_asBinary.doClick();
		});
		assertFalse(nominal[0]);
		assertTrue(g.getTitle(), g.getTitle().endsWith(": binary, [Jaccard: a/(a+b+c), Jaccard: a/(a+b+c)]"));
	}
}
