/*
 * Each test gets a fresh main window from startMain and drives it on the event thread, through
 * openFile, menu items, tree clicks or popup items, then checks the file counters, tree leaves and
 * parsed data. The helper options packs the reader settings into a MyFile with "NA" as the missing
 * marker, and open passes them to openFile. A modal dialog blocks its caller on the event thread,
 * so each test registers whenDialogShows before the action that opens the dialog; the timer then
 * answers it from inside that dialog's event loop.
 */
package CalraVio;

import static CalraVio.GuiTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The main window as main starts it: loading and generating data, the tree and the dialogs. */
public class MainWindowTest {
	/**
	 * Assigned anew by start before every test and disposed by close after it.
	 */
	CalraVio_2 w;

	@Before
	public void start() throws Exception {
		w = startMain();
	}

	@After
	public void close() throws Exception {
		onEdt(() -> w.dispose());
	}

	/**
	 * The counts give yd Yd columns, yc Yc columns, xd Xd rows and xc Xc rows; symbolic is stored
	 * in is_symbolic, which these tests set to 0 for plain numbers, 1 for "a,b" intervals, 2 for
	 * value lists and 3 for value,weight histograms.
	 */
	static MyFile options(boolean rowId, boolean colId, int yd, int yc, int xd, int xc, int symbolic) {
		MyFile MF = new MyFile();
		MF.row_id = rowId;
		MF.col_id = colId;
		MF.Yd_no_col = yd;
		MF.Yc_no_col = yc;
		MF.Xd_no_row = xd;
		MF.Xc_no_row = xc;
		MF.missingStr = "NA";
		MF.is_symbolic = symbolic;
		return MF;
	}

	boolean open(File f, MyFile MF) throws Exception {
		// A lambda cannot assign a local, so the result goes through a one-element array; onEdt
		// waits for the call, so ok[0] is set when it returns.
		boolean[] ok = new boolean[1];
		onEdt(() -> ok[0] = w.openFile(f, MF));
		return ok[0];
	}

	@Test
	public void windowStartsWithDataTreeAndControls() throws Exception {
		onEdt(() -> {
			assertFalse(w.jtree.isRootVisible());
			assertEquals("Data", w.jtree.getPathForRow(0).getLastPathComponent().toString());
			assertEquals("Graph", w.jtGraph.toString());
			assertEquals("Array Tool", w.jtGraph.getParent().getChildAt(3).toString());
			assertEquals(3, w.jCB_dataMaps.getItemCount());
			assertEquals("Raw Data Matrix", w.jCB_dataMaps.getItemAt(0));
			assertEquals(6, w.jCB_Condition.getItemCount());
			assertFalse(w.item_ordering.isEnabled());
			assertFalse(w.jTP_Gbar.isEnabledAt(2));
			assertEquals(w.color_id.length, w.Gcolor.length);
			assertNotNull(w.Gcolor[0]);
		});
	}

	@Test
	public void openPlainCovariateAndIntervalFiles() throws Exception {
		File plain = writeFile("plain.txt", "UNIQID\tV1\tV2\tV3\na\t1.5\t2\t3\nb\t4\tNA\t6\nc\t7\t8\t9.25\n");
		File cov = writeFile("cov.txt", "ID\tSpecies\tAge\tV1\tV2\tV3\nXgrp\t-\t-\t0\t1\t1\nXval\t-\t-\t0.5\t1.5\t2.5\n"
				+ "a\t0\t31\t1.5\t2\t3\nb\t1\t45\t4\tNA\t6\nc\t1\t28\t7\t8\t9\n");
		File interval = writeFile("interval.txt", "ID\tV1\tV2\na\t1,3\t2,6\nb\t0,1\tNA\nc\t-1,1\t4,5\n");
		assertTrue(open(plain, options(true, true, 0, 0, 0, 0, 0)));
		// With one of each, Species becomes the Yd column, Age the Yc column, Xgrp the Xd row and
		// Xval the Xc row, leaving a 3x3 data part.
		assertTrue(open(cov, options(true, true, 1, 1, 1, 1, 0)));
		assertTrue(open(interval, options(true, true, 0, 0, 0, 0, 1)));
		onEdt(() -> {
			// Three files give total_file 3; atfile is zero-based, so 2 is the last one opened.
			assertEquals(3, w.total_file);
			assertEquals(2, w.atfile);
			// The bracket counts rows x columns of the data part only, so the covariate file shows
			// 3x3 although it has five data columns.
			assertEquals("plain.txt [3x3]", w.infile[0].toString());
			assertEquals("cov.txt [3x3]", w.infile[1].toString());
			assertEquals("interval.txt [3x2]", w.infile[2].toString());
			assertSame(w.jtData, w.infile[2].getParent());
			assertSame(w.infile[2], w.jtree.getLastSelectedPathComponent());
			assertTrue(w.myfile[0].isNA);
			assertEquals(9.25, w.myfile[0].data[2][2], 0);
			assertEquals("Species", w.myfile[1].Yd_name[0]);
			assertEquals(2, w.myfile[1].Y_no_group[0]);
			assertEquals(45, w.myfile[1].Yc_data[1][0], 0);
			// The interval "1,3" gives 2 in data and "2,6" gives 4 in range_data.
			assertEquals(2, w.myfile[2].data[0][0], 1e-12);
			assertEquals(4, w.myfile[2].range_data[0][1], 1e-12);
			assertTrue(w.statusBar.getText().endsWith("interval.txt"));
		});
	}

	@Test
	public void listAndHistogramCellsTakeTheirSmallestAndLargestValues() throws Exception {
		File list = writeFile("list.txt", "ID\tV1\na\t4,1,3\n");
		// Histogram cells alternate value and weight: "5,0.25,4,0.25,3,0.5" is 5, 4 and 3 weighted
		// 0.25, 0.25 and 0.5.
		File hist = writeFile("hist.txt", "ID\tV1\na\t5,0.25,4,0.25,3,0.5\nb\t4,0.25,NA,0.25,2,0.25,6,0.25\n");
		assertTrue(open(list, options(true, true, 0, 0, 0, 0, 2)));
		assertTrue(open(hist, options(true, true, 0, 0, 0, 0, 3)));
		MyFile l = w.myfile[0], h = w.myfile[1];
		// The list "4,1,3" gives a minimum of 1 and a maximum of 4, whatever its order.
		assertEquals(1, l.min_data[0][0], 0);
		assertEquals(4, l.max_data[0][0], 0);
		// weighted values are sorted with their weights, a missing value last
		assertArrayEquals(new double[] { 3, 4, 5 }, h.multi_valued[0][0].data, 0);
		assertArrayEquals(new double[] { 0.5, 0.25, 0.25 }, h.multi_valued[0][0].percentage, 0);
		assertArrayEquals(new double[] { 2, 4, 6, MyFile.missing_value }, h.multi_valued[1][0].data, 0);
		assertEquals(5, h.max_data[0][0], 0);
		assertEquals(6, h.max_data[1][0], 0);
	}

	@Test
	public void readErrorsShowAMessageAndAddNothing() throws Exception {
		// The three failures are a non-numeric cell, a row one value short, and a file that does
		// not exist.
		File word = writeFile("word.txt", "ID\tV1\tV2\na\t1\tx\n");
		File empty = writeFile("gap.txt", "ID\tV1\tV2\na\t1\n");
		File missing = new File(word.getParentFile(), "no-such-file.txt");
		for (File f : new File[] { word, empty, missing }) {
			String[] title = new String[1];
			// openFile blocks until its error dialog is dismissed, so the answer is registered
			// first, and the dialog title is recorded to check it names the file.
			whenDialogShows(d -> title[0] = d.getTitle(), "OK");
			assertFalse(f.getName(), open(f, options(true, true, 0, 0, 0, 0, 0)));
			assertEquals("Open " + f.getName(), title[0]);
		}
		onEdt(() -> {
			assertEquals(0, w.total_file);
			assertEquals(0, w.jtData.getChildCount());
		});
	}

	@Test
	public void importOptionsDialogSetsTheReaderFields() throws Exception {
		File f = writeFile("plain2.txt", "1\t2\t3\n4\t5\t6\n");
		whenDialogShows(d -> {
			find(d, "Row names in the first column").doClick();
			find(d, "Column names in the first row").doClick();
			// The Yc field is found by position, child 5 of the content pane's first component, so
			// it breaks if the dialog's layout order changes.
			JTextField yc = (JTextField) ((java.awt.Container) d.getContentPane().getComponent(0)).getComponent(5);
			yc.setText("1");
		}, "OK");
		MyFile[] MF = new MyFile[1];
		onEdt(() -> MF[0] = w.askImportOptions(f));
		// The two clicks turn both name options off; the file then reads as 2x3 with no names, and
		// one Yc column leaves 2x2.
		assertFalse(MF[0].row_id);
		assertFalse(MF[0].col_id);
		assertEquals(1, MF[0].Yc_no_col);
		assertEquals("NA", MF[0].missingStr);
		assertTrue(open(f, MF[0]));
		onEdt(() -> assertEquals("plain2.txt [2x2]", w.infile[0].toString()));
	}

	@Test
	public void irisFromTheMenu() throws Exception {
		onEdt(() -> item(w.getJMenuBar(), "Iris").doClick());
		onEdt(() -> {
			assertEquals(1, w.total_file);
			assertEquals("Iris Data -1 [150x4]", w.infile[0].toString());
			// Iris has three species, so its first Yd column has 3 groups.
			assertEquals(3, w.myfile[0].Y_no_group[0]);
			assertTrue(w.jTextPane.getText().contains("Number of rows: 150"));
		});
	}

	@Test
	public void swissRollAndSCurveFromTheMenuWriteTheirTables() throws Exception {
		// 30 observations with 2 random dimensions give a 30x5 table.
		whenDialogShows(d -> {
			((SwissRollDialog) d).jTF_no_obs.setText("30");
			((SwissRollDialog) d).jTF_no_random_dim.setText("2");
		}, "OK");
		onEdt(() -> item(w.getJMenuBar(), "Swiss Roll...").doClick());
		whenDialogShows(d -> ((ScurveDialog) d).jTF_no_obs.setText("20"), "OK");
		onEdt(() -> item(w.getJMenuBar(), "S Curve...").doClick());
		// The cancelled S Curve adds nothing, so total_file stays 2.
		whenDialogShows(null, "Cancel");
		onEdt(() -> item(w.getJMenuBar(), "S Curve...").doClick());
		onEdt(() -> {
			assertEquals(2, w.total_file);
			assertEquals("Swiss Roll -1 [30x5]", w.infile[0].toString());
			assertEquals("S Curve -1 [20x3]", w.infile[1].toString());
		});
		// The generators also write their tables to files in the working directory; the test
		// checks they exist and deletes them.
		for (String name : new String[] { "Swiss Roll -1.txt", "S Curve -1.txt" }) {
			File f = new File(name);
			assertTrue(name, f.exists());
			f.delete();
		}
	}

	@Test
	public void decompositionAndArrayToolWithoutDataDoNothing() throws Exception {
		onEdt(() -> {
			item(w.getJMenuBar(), "Decomposition...").doClick();
			item(w.getJMenuBar(), "Array Tool...").doClick();
			// With no data set loaded, neither item may open an internal frame.
			assertEquals(0, w.desk.getAllFrames().length);
		});
	}

	@Test
	public void clickingADataLeafSelectsTheDataSet() throws Exception {
		onEdt(() -> {
			item(w.getJMenuBar(), "Iris").doClick();
			item(w.getJMenuBar(), "Iris").doClick();
			assertEquals(1, w.atfile);
			// The root is hidden and row 0 is "Data", so row 1 is the first Iris leaf; clicking it
			// moves atfile from 1 back to 0.
			click(1, 1);
			assertEquals(0, w.atfile);
			assertEquals("Iris Data -1 [150x4]", w.nodeName);
		});
	}

	/**
	 * The click lands 5 pixels inside the row's left edge, halfway down; count 2 makes it a
	 * double-click.
	 */
	void click(int row, int count) {
		Rectangle r = w.jtree.getRowBounds(row);
		w.jtree.dispatchEvent(new MouseEvent(w.jtree, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 5, r.y + r.height / 2,
				count, false, MouseEvent.BUTTON1));
	}

	@Test
	public void dataTableFromThePopupMenuAndByDoubleClick() throws Exception {
		onEdt(() -> {
			item(w.getJMenuBar(), "Iris").doClick();
			item(w.jPop_DataTree, "Show Data Table").doClick();
			assertEquals(1, w.desk.getAllFrames().length);
			assertEquals("Iris Data -1 [150x4]", w.desk.getAllFrames()[0].getTitle());
			// A double-click on the leaf opens a second table frame beside the popup's one.
			click(1, 2);
			assertEquals(2, w.desk.getAllFrames().length);
		});
	}

	@Test
	public void settingsDialogAndAboutBoxOpenAndClose() throws Exception {
		JDialog[] shown = new JDialog[2];
		whenDialogShows(d -> shown[0] = d, "Cancel");
		onEdt(() -> w.jToggleB_gapsetting.doClick());
		whenDialogShows(d -> shown[1] = d, "OK");
		onEdt(() -> item(w.getJMenuBar(), "About").doClick());
		onEdt(() -> {
			assertTrue(shown[0] instanceof GAPSettingDialog);
			assertFalse(shown[0].isShowing());
			// Cancelling the settings dialog leaves its toggle button deselected.
			assertFalse(w.jToggleB_gapsetting.isSelected());
			assertTrue(shown[1] instanceof CalraVio_AboutBox);
			assertFalse(shown[1].isShowing());
		});
	}

	@Test
	public void dataMapsListSwitchesBetweenGapAndDecompositionLists() throws Exception {
		onEdt(() -> {
			// List 2 is the decomposition list, BWFrame.DATA_MAPS; list 1 is the GAP list, and
			// doNothing must be false again afterwards.
			w.changeDataMapsList(2);
			assertEquals(BWFrame.DATA_MAPS.length, w.jCB_dataMaps.getItemCount());
			w.changeDataMapsList(1);
			assertEquals("Column Proximity Matrix", w.jCB_dataMaps.getItemAt(2));
			assertFalse(w.doNothing);
		});
	}

}
