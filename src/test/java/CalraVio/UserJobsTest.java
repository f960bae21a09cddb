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
}
