/*
 * Checks the Swiss roll and S curve generators. Each test answers the generator's dialog, runs it
 * on the event thread and checks the data set it creates. It then reads back the table written
 * alongside through MyFile and compares it with that data set. A new main window per test,
 * disposed afterwards, makes the generated set w.myfile[0].
 */
package CalraVio;

import static CalraVio.GuiTestSupport.*;
import static org.junit.Assert.*;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The simulated data sets: their values, and the tables they write, read back by the program's reader. */
public class DataGeneratorTest {
	CalraVio_2 w;

	@Before
	public void start() throws Exception {
		w = startMain();
	}

	@After
	public void close() throws Exception {
		onEdt(() -> w.dispose());
	}

	/** Reads a written table back as a file with names, one continuous Y column and NA as missing. */
	static MyFile readBack(String name) throws Exception {
		MyFile MF = new MyFile();
		// The written table carries row and column names, its angle as the single Yc column and
		// missing values as NA, so the reader is set up the same way.
		MF.row_id = MF.col_id = true;
		MF.Yc_no_col = 1;
		MF.missingStr = "NA";
		MF.SetupData(name);
		MF.makeData();
		// Either flag means the table failed to read or set up.
		assertFalse(MF.isReadInWrong || MF.isSetUpWrong);
		// Deleted once read, so the tests leave no tables behind.
		new File(name).delete();
		return MF;
	}

	@Test
	public void swissRollLiesOnTheRollAndItsTableReadsBackAsTheDataSet() throws Exception {
		whenDialogShows(d -> {
			SwissRollDialog s = (SwissRollDialog) d;
			s.jTF_no_obs.setText("25");
			s.jTF_no_random_dim.setText("2");
			s.jTF_width_x.setText("2");
			s.jTF_height_to.setText("3");
		}, "OK");
		onEdt(() -> new DataSet(w).getSwissRoll());
		MyFile m = w.myfile[0];
		assertEquals(25, m.no_row);
		// Three roll coordinates plus the two random dimensions entered above.
		assertEquals(5, m.no_col);
		assertArrayEquals(new String[] { "x", "y", "z", "v1", "v2" }, m.col_name);
		for (int i = 0; i < 25; i++) {
			double a = m.Yc_data[i][0];
			assertTrue(a >= 4.71238898038469 && a <= 23.561944901923447);
			// x is the angle times its cosine, scaled by the width 2 entered above; z uses the
			// sine scaled by 5, and y stays within the height 3 entered above.
			assertEquals(a * Math.cos(a) * 2, m.data[i][0], 1e-9);
			assertEquals(a * Math.sin(a) * 5, m.data[i][2], 1e-9);
			assertTrue(m.data[i][1] >= 0 && m.data[i][1] <= 3);
		}
		// The generated set's table is read back under this name and must match it value for
		// value.
		MyFile f = readBack("Swiss Roll -1.txt");
		assertEquals(25, f.no_row);
		assertEquals(5, f.no_col);
		assertEquals("angle", f.Yc_name[0]);
		assertArrayEquals(m.col_name, f.col_name);
		assertEquals("r24", f.row_name[24]);
		for (int i = 0; i < 25; i++) {
			assertEquals(m.Yc_data[i][0], f.Yc_data[i][0], 0);
			assertArrayEquals(m.data[i], f.data[i], 0);
		}
	}

	@Test
	public void sCurveHasAnUpperAndALowerArcAndWritesItsTable() throws Exception {
		whenDialogShows(d -> ((ScurveDialog) d).jTF_no_obs.setText("40"), "OK");
		onEdt(() -> new DataSet(w).getScurve());
		MyFile m = w.myfile[0];
		assertEquals(40, m.no_row);
		assertEquals(3, m.no_col);
		for (int i = 0; i < 40; i++) {
			double a = m.Yc_data[i][0];
			assertTrue(a >= 0 && a <= Math.PI);
			// rows 0..19 the upper arc, rows 20..39 the lower one
			assertEquals(i < 20 ? -5 * Math.cos(a) : 5 * Math.cos(Math.PI - a), m.data[i][0], 1e-9);
		}
		MyFile f = readBack("S Curve -1.txt");
		assertEquals(40, f.no_row);
		assertArrayEquals(m.data[39], f.data[39], 0);
	}

	@Test
	public void anOddSCurveFromTheMenuEndsOnTheLowerArc() throws Exception {
		whenDialogShows(d -> ((ScurveDialog) d).jTF_no_obs.setText("41"), "OK");
		onEdt(() -> item(w.getJMenuBar(), "S Curve...").doClick());
		MyFile m = w.myfile[0];
		// With 41 rows the last one, index 40, lies on the lower arc.
		double a = m.Yc_data[40][0];
		assertTrue(a >= 0 && a <= Math.PI);
		assertEquals(5 * Math.cos(Math.PI - a), m.data[40][0], 1e-9);
		assertArrayEquals(m.data[40], readBack("S Curve -1.txt").data[40], 0);
	}
}
