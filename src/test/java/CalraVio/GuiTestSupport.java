package CalraVio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/** Starts the program as main does and answers its modal dialogs from the test. */
public class GuiTestSupport {

  /** Closes the windows of earlier tests, runs main and returns the main window it shows. */
  public static CalraVio_2 startMain() throws Exception {
    onEdt(() -> {
      for (Window f : Window.getWindows())
        f.dispose();
    });
    onEdt(() -> CalraVio_2.main(new String[0]));
    for (int i = 0; i < 100; i++) {
      for (Frame f : Frame.getFrames())
        if (f instanceof CalraVio_2 && f.isShowing())
          return (CalraVio_2) f;
      Thread.sleep(50);
    }
    throw new IllegalStateException("main window not shown");
  }

  public static void onEdt(Runnable r) throws Exception {
    if (SwingUtilities.isEventDispatchThread())
      r.run();
    else
      SwingUtilities.invokeAndWait(r);
  }

  /**
   * Once a modal dialog is showing, hands it to the action (on the event thread), then presses the
   * button whose text, trimmed, equals button (null presses nothing).
   */
  public static void whenDialogShows(DialogAction action, String button) {
    Timer t = new Timer(100, null);
    t.addActionListener(e -> {
      for (Window w : Window.getWindows()) {
        if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) {
          t.stop();
          try {
            if (action != null)
              action.on((JDialog) w);
          } catch (Exception ex) {
            throw new RuntimeException(ex);
          }
          if (button != null)
            find(w, button).doClick();
          return;
        }
      }
    });
    t.start();
  }

  public interface DialogAction {
    void on(JDialog d) throws Exception;
  }

  /** The first button in c whose trimmed text equals text. */
  public static AbstractButton find(Container c, String text) {
    for (Component k : c.getComponents()) {
      if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText() == null ? null
          : ((AbstractButton) k).getText().trim()))
        return (AbstractButton) k;
      if (k instanceof Container) {
        AbstractButton b = find((Container) k, text);
        if (b != null)
          return b;
      }
    }
    return null;
  }

  /** The first component of the given class inside c, depth first. */
  public static <T> T findComponent(Container c, Class<T> type) {
    for (Component k : c.getComponents()) {
      if (type.isInstance(k))
        return type.cast(k);
      if (k instanceof Container) {
        T t = findComponent((Container) k, type);
        if (t != null)
          return t;
      }
    }
    return null;
  }

  /** Writes text to a new temporary file (tabs as \t). */
  public static File writeFile(String name, String text) throws IOException {
    File dir = new File(System.getProperty("java.io.tmpdir"), "calravio-test");
    dir.mkdirs();
    File f = new File(dir, name);
    FileWriter w = new FileWriter(f);
    w.write(text);
    w.close();
    return f;
  }

  /** The menu item with this text anywhere below m (a menu bar, menu or popup menu). */
  public static JMenuItem item(MenuElement m, String text) {
    for (MenuElement e : m.getSubElements()) {
      if (e instanceof JMenuItem && text.equals(((JMenuItem) e).getText()))
        return (JMenuItem) e;
      JMenuItem found = item(e, text);
      if (found != null)
        return found;
    }
    return null;
  }

  /** Clicks the item and tells whether c, or a pane it lies in, is then due for a repaint. */
  public static boolean repaintsOnClick(JMenuItem it, Component c) throws Exception {
    boolean[] due = { false };
    onEdt(() -> {
      RepaintManager rm = RepaintManager.currentManager(c);
      rm.paintDirtyRegions();
      it.doClick();
      for (Component k = c; k instanceof JComponent; k = k.getParent())
        due[0] |= !rm.getDirtyRegion((JComponent) k).isEmpty();
    });
    return due[0];
  }

  /** Runs GAP on w's current data set as the menu does, answering its dialog (action, then OK). */
  public static GAPFrame runGAP(CalraVio_2 w, DialogAction action) throws Exception {
    whenDialogShows(action, "OK");
    onEdt(() -> new runGAP(w).run());
    return (GAPFrame) w.desk.getSelectedFrame();
  }

  /** Loads Iris and runs GAP on it with the dialog's defaults. */
  public static GAPFrame runIris(CalraVio_2 w) throws Exception {
    onEdt(() -> new DataSet(w).iris());
    return runGAP(w, null);
  }

  /** Sets the frame's row and column seriations and presses its Update button. */
  public static void update(GAPFrame g, String row, String col) throws Exception {
    onEdt(() -> {
      g.jCB_GAP_Row_Seriation.setSelectedItem(row);
      g.jCB_GAP_Col_Seriation.setSelectedItem(col);
      find(g, "Update").doClick();
    });
  }

  /** Selects the data tree node that w registered for frame f. */
  public static void selectNode(CalraVio_2 w, JInternalFrame f) throws Exception {
    String leaf = w.graph_tree.get(f.getTitle());
    onEdt(() -> {
      for (DefaultMutableTreeNode parent : new DefaultMutableTreeNode[] {w.jtGraph, w.jtArray})
        for (int i = 0; i < parent.getChildCount(); i++)
          if (parent.getChildAt(i).toString().equals(leaf)) {
            w.jtree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) parent.getChildAt(i)).getPath()));
            return;
          }
      throw new AssertionError("no tree node for " + f.getTitle());
    });
  }

  /** c painted on a white image of its size. */
  public static BufferedImage paint(Component c) throws Exception {
    BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
    java.awt.Graphics g = img.getGraphics();
    g.setColor(Color.white);
    g.fillRect(0, 0, img.getWidth(), img.getHeight());
    // on the event thread, so it never runs beside a repaint of the same component
    onEdt(() -> c.paint(g));
    g.dispose();
    return img;
  }

  /**
   * Writes text to a file of this name and opens it through w.openFile with row and column names,
   * NA as missing and the given numbers of Yd and Yc columns and Xd rows.
   */
  public static MyFile load(CalraVio_2 w, String name, String text, int yd, int yc, int xd) throws Exception {
    File f = writeFile(name, text);
    MyFile m = new MyFile();
    m.row_id = m.col_id = true;
    m.Yd_no_col = yd;
    m.Yc_no_col = yc;
    m.Xd_no_row = xd;
    m.missingStr = "NA";
    onEdt(() -> {
      if (!w.openFile(f, m))
        throw new AssertionError("cannot open " + name);
    });
    return m;
  }
}
