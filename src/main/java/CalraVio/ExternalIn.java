package CalraVio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import javax.swing.JFileChooser;

/**
 * The "External" seriation: an ordering read from a file the user chooses, one index per line or
 * a tab-separated row of indices 0..no_obs-1.
 */
public class ExternalIn {
  CalraVio_2 adaptee;
  String externalName;

  public ExternalIn(CalraVio_2 adaptee) {
    this.adaptee = adaptee;
  }

  /**
   * Asks for the file, then writes it into ordering only when it is a permutation of
   * 0..no_obs-1. Returns whether it did; false also when the user cancels.
   */
  public boolean run(int no_obs, int mode, char object, int[] ordering) throws Exception {
    JFileChooser chooser = new JFileChooser(System.getProperty("user.dir"));
    chooser.setDialogTitle("External " + (object == 'c' ? "column" : "row") + " ordering");
    if (chooser.showOpenDialog(adaptee) != JFileChooser.APPROVE_OPTION)
      return false;
    return readOrdering(chooser.getSelectedFile(), no_obs, ordering);
  }

  /** Reads f; ordering and the name change only when f holds a permutation of 0..no_obs-1. */
  boolean readOrdering(File f, int no_obs, int[] ordering) throws Exception {
    ArrayList<String> tokens = new ArrayList<String>();
    BufferedReader in = new BufferedReader(new FileReader(f));
    try {
      String line;
      while ((line = in.readLine()) != null)
        for (String t : line.trim().split("[\t ]+"))
          if (t.length() > 0)
            tokens.add(t);
    } finally {
      in.close();
    }
    if (tokens.size() != no_obs)
      return false;
    int[] order = new int[no_obs];
    boolean[] seen = new boolean[no_obs];
    for (int i = 0; i < no_obs; i++) {
      int v;
      try {
        v = Integer.parseInt(tokens.get(i));
      } catch (NumberFormatException e) {
        return false;
      }
      if (v < 0 || v >= no_obs || seen[v])
        return false;
      seen[v] = true;
      order[i] = v;
    }
    System.arraycopy(order, 0, ordering, 0, no_obs);
    externalName = f.getName();
    return true;
  }

  public String getExternalName() {
    return externalName;
  }
}
