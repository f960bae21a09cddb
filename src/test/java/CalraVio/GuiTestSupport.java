package CalraVio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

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
}
