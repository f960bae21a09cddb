package CalraVio;
// SKELETON: two-thumb range slider of the main window (issue 3)
public class RangeSlider extends javax.swing.JComponent {
  private static final long serialVersionUID = 1L;
  int zoom_mode;
  double old_min, old_max;
  double getValueAt(int thumb) { return 0; }
}
