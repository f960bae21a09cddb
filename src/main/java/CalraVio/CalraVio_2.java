package CalraVio;
// SKELETON: to be replaced by the real main window (issue 3)
import javax.swing.*;
import javax.swing.tree.*;
import java.awt.*;
import java.util.HashMap;

public class CalraVio_2 extends JFrame {
  private static final long serialVersionUID = 1L;
  JDesktopPane desk;
  JTree jtree;
  DefaultTreeModel dTM;
  DefaultMutableTreeNode jtData, jtGraph, jtExternal;
  DefaultMutableTreeNode[] infile;
  JPopupMenu jPop_DataTree;
  JLabel statusBar;
  JMenuItem item_data, item_ordering, item_saveImages;
  JComboBox<String> jCB_Condition, jCB_Display, jCB_Gbar1, jCB_Mode, jCB_dataMaps;
  JSlider jS_x, jS_y, jS_xy;
  RangeSlider mS_fixRange, mS_fixRange2, mS_varyRange;
  JLabel jL_Color1;
  JLabel jL_SliderX, jL_SliderY, jL_SliderXY;
  JLabel jL_c1L, jL_c1R, jL_c2L, jL_c2R, jL_r1L, jL_r1R, jL_s1L, jL_s1R, jL_s2L, jL_s2R;
  JToggleButton jTB_display_within_range, jTB_display_within_range2, jToggleB_gapsetting;
  JRadioButton jRB_range_and, jRB_range_or, jRB_range_matrix;
  JTabbedPane jTP_Gbar;
  ColorBar colorbar;
  ImageIcon[] Gcolor;
  MyFile[] myfile;
  int atfile, total_file;
  java.io.File file;
  String nodeName, system, GAPversion;
  boolean isReleaseVersion;
  HashMap<String,String> tree_graph, graph_tree;
  int[] color_id;
  int ColorSpectrum_M, ColorSpectrum_R, ColorSpectrum_C, MatrixScale_id;
  Color Color_split, Color_trace;
  double Ellipse_epsilon;
  boolean color_bar_run_id, doNothing, efont, traceLine, key_ctrl_down, key_shift_down;
  boolean jCB_Condition_actionBySelect, jS_actionBySelect, jS_doNothing, ms_actionBySelect;
  int fcount_gap, fcount_pgap, fcount_sirgap, fcount_egap, fcount_kgap;
  int no_current, no_iris, no_swiss, no_scurve, progress;
  /** Adds the ordering entries (UpdatedOrdering listeners) to a JMenu or JPopupMenu; used by item_ordering and the GAP frame popup. */
  void addOrderingItems(JComponent menu) {}
  void changeDataMapsList(int DetailList_id) {}
  void expandAll(JTree tree, boolean expand) {}
  void jTextPane_setText(String text, int style) {}
  public static void main(String[] args) {}
}
