/*
 * Builds and runs one GAP window: GAP_Performed reads a data set from the main window's myfile
 * array, has DataProc compute proximities and the row and column orderings, then draws the data
 * map, the two proximity maps and the covariate bars into images held by GAPDisplay panels on a
 * desk with no layout manager. The orderings found once are handed to every display, the name
 * strips, the name tables and their renderers, so each position names the same original row or
 * column everywhere. The constructor must run first, because GAP_Performed fills the panels, combo
 * boxes and tables that jbInit creates. The menus, toolbar, legend chooser and zoom window then
 * work on the built maps.
 */
package CalraVio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;

/**
 * Internal frame of one GAP run ("Generalized Assocation Plots ..."). GAP_Performed builds it from
 * myfile[Data_id]: the data map gap, the row and column proximity maps gaprow and gapcol, the
 * covariate bars gapYd, gapYc (beside the rows) and gapXd, gapXc (above the columns), the name
 * strips and name tables, the dendrogram panes, the colour legend and the toolbar whose update
 * button reorders the maps (GAPUpdated_actionAdapter). The maps sit on jP_desk at the bounds
 * SetBounds computes; gap, gaprow and gapcol each sit in a layered pane (lgap, lgaprow, lgapcol)
 * whose drag layer holds the selection rectangles and the zoom-window marker.
 */
class GAPFrame extends JInternalFrame {
  private static final long serialVersionUID = 1L;
  /**
   * Main window this frame reads from (myfile, desk, the condition and colour combos, color_id)
   * and writes to (atfile, color_bar_run_id, ColorSpectrum_R and ColorSpectrum_C).
   */
  CalraVio_2 adaptee;
  /**
   * gap, gaprow and gapcol are created on every run, gaprow and gapcol without an image when no
   * proximity is computed; all four bars are created too, but only a bar whose count is above zero
   * gets an image.
   */
  GAPDisplay gap, gaprow, gapcol, gapYd, gapYc, gapXd, gapXc;
  /**
   * Each image stays null while its map is not drawn; addLegendEntries tests the two proximity
   * images for null to decide which legend entries to offer.
   */
  BufferedImage GAPimage, GAProwimage, GAPcolimage, GAPYdimage, GAPYcimage, GAPXdimage, GAPXcimage;
  TextDisplay gapRowName, gapColName;
  TreePanel TP_Row, TP_Col;
  JLayeredPane lTP_Row, lTP_Col, lgap, lgaprow, lgapcol;
  JPanel jP_desk;
  TextValue jP_textValueDendrogramRow, jP_textValueDendrogramCol;
  Dendrogram DendrogramRow, DendrogramCol;
  ColorLegend GAPColorLegend;
  JComboBox<String> jCB_GAP_Row_Seriation, jCB_GAP_Col_Seriation, jCB_Row_Flip, jCB_Col_Flip;
  Vector<String> v_Rowflip, v_Colflip;
  JToolBar jTB_row, jTB_col;
  /**
   * The first six form the mode group that jbInit keeps to one selection; the two Show buttons
   * stay disabled until proximityMap draws their map.
   */
  JToggleButton jTB_point, jTB_drag, jTB_info, jTB_Window, jTgB_Manual, jTgB_removeManual, jToggleB_showRow, jToggleB_showCol;
  JTable jT_RowName, jT_ColName;
  NameRenderer Renderer_RowName, Renderer_ColName;
  NameTableModel rowNameTable, colNameTable;
  ZoomMarker addw;
  NameStrip LeftName, TopName;
  JDialog jd_addw;
  DragDrawRectangle M_selectedArea, R_selectedArea, C_selectedArea, M1_selectedArea, M2_selectedArea, R1_selectedArea, R2_selectedArea, C1_selectedArea, C2_selectedArea;
  boolean MisselectedAreaadd, RisselectedAreaadd, CisselectedAreaadd, M12isselectedAreaadd, R12isselectedAreaadd, C12isselectedAreaadd;
  int M_Mouse_start_x, M_Mouse_start_y, M_Mouse_end_x, M_Mouse_end_y;
  int R_Mouse_start_x, R_Mouse_start_y, R_Mouse_end_x, R_Mouse_end_y;
  int C_Mouse_start_x, C_Mouse_start_y, C_Mouse_end_x, C_Mouse_end_y;
  int M_selectedArea_start_x, M_selectedArea_start_y, M_selectedArea_end_x, M_selectedArea_end_y;
  int R_selectedArea_start_x, R_selectedArea_start_y, R_selectedArea_end_x, R_selectedArea_end_y;
  int C_selectedArea_start_x, C_selectedArea_start_y, C_selectedArea_end_x, C_selectedArea_end_y;
  /**
   * The four Xc/Xd/Yc/Yd ids are 1 when the data set has at least one such covariate, else 0, and
   * decide which bars are drawn.
   */
  int DATA_ID, DataType_id, n_row, n_col, Xc_n_row, Xd_n_row, Yc_n_col, Yd_n_col;
  int Xc_id, Xd_id, Yc_id, Yd_id, Row_id, Col_id, isShowRowProximity_id, isShowColProximity_id;
  /**
   * margin sets the zoom marker's size: with the default of 3 the marker spans 2*3+1 = 7 cells
   * each way.
   */
  int hspace = 10, vspace = 10, addvspace = 30, start_x = 10, start_y = 50, margin = 3;
  /**
   * scale_at keeps the index of the main window's condition combo from the last run it accepted;
   * gapDisplayConditionIndex copies it.
   */
  int nowmode, nowdisplay, scale_at, gapDisplayConditionIndex, myparent_ID;
  /**
   * The flip ids hold the index last chosen in the flip combos, 0 None to 3 Nearest Ends. Xat and
   * Yat hold the original column and row of the last pressed cell.
   */
  int row_flip_id, col_flip_id, no_iteration_Row = 10, no_iteration_Col = 10, Xat, Yat;
  int ColorSpectrum_M, ColorSpectrum_R, ColorSpectrum_C, ColorSpectrum_Xc, ColorSpectrum_Xd, ColorSpectrum_Yc, ColorSpectrum_Yd;
  /**
   * object names the display pressed last by the ids GAP_Performed hands the mouse adapters ('m'
   * data map by default); treeObject picks the axis removeAllSplits clears.
   */
  char object = 'm', treeObject;
  /**
   * Zoom factor of the first layout, kept between 0.1 and 4.0 by GAP_Performed.
   */
  double init_ratio = 1.0;
  /**
   * Zoom indices where 50 stands for a ratio of 1.0; GAP_Performed sets the third to init_ratio *
   * 50.
   */
  int[] gapZoomIndex = { 50, 50, 50 };
  /**
   * row_ordering[i] is the original row shown at position i (likewise for columns); the current_
   * arrays start as copies of them and the Ellipse_ arrays start zero-filled.
   */
  int[] row_ordering, col_ordering, current_row_ordering, current_col_ordering, Ellipse_row_ordering, Ellipse_col_ordering;
  boolean is_Row, is_Col, isRowSimilarity, isColSimilarity, isDendrogramRow, isDendrogramCol, isEllipse_row_ordering, isEllipse_col_ordering, changemode, is_d_isomap;
  String RowMeasure_ids, ColMeasure_ids;
  double mS_fix_Lv, mS_fix_Rv, mS_fix_Lv2, mS_fix_Rv2, mS_vary_Lv, mS_vary_Rv;
  double mS_fix_Lat, mS_fix_Rat, mS_fix_Lat2, mS_fix_Rat2, mS_vary_Lat, mS_vary_Rat;

  DataProc DP;
  /**
   * Drawn in the centre of the zoom dialog, below the column names and right of the row names.
   */
  subGAPDisplay subgap = new subGAPDisplay();
  /**
   * Holds the legend chooser at the top and the legend of the chosen map in the centre.
   */
  JPanel jP_legend = new JPanel(new BorderLayout());
  JComboBox<String> jCB_Legend = new JComboBox<String>();
  /**
   * Parallel to jCB_Legend: item i of the chooser shows the map whose id is v_legend_id.get(i).
   */
  Vector<Integer> v_legend_id = new Vector<Integer>();
  /**
   * Created on the first popup trigger and reused by every display afterwards.
   */
  JPopupMenu jPop_GAP;
  JMenu jM_sediment;

  /**
   * The seriations DataProc.getOrdering knows, in combo order; index 10 is the entry the
   * reorderings of UpdatedOrdering select afterwards.
   */
  static final String[] seriations = { "Original Order", "Ellipse Sorting", "Average-linkage", "Centroid-linkage",
      "Complete-linkage", "Single-linkage", "GAP Tree", "Pre-Sorted GAP Tree", "External", "Concept Order",
      "User Defined" };

  /**
   * Builds only the widgets; nothing is drawn until GAP_Performed is called with a data set.
   */
  GAPFrame(CalraVio_2 adaptee) {
    this.adaptee = adaptee;
    jbInit();
  }

  private void jbInit() {
    setClosable(true);
    setResizable(true);
    setMaximizable(true);
    setIconifiable(true);

    // No layout manager: every map, bar and name strip on the desk gets its bounds from SetBounds.
    jP_desk = new JPanel(null);
    jP_desk.setBackground(Color.white);
    lgap = new JLayeredPane();
    lgaprow = new JLayeredPane();
    lgapcol = new JLayeredPane();
    lTP_Row = new JLayeredPane();
    lTP_Col = new JLayeredPane();
    TP_Row = new TreePanel();
    TP_Col = new TreePanel();
    jP_textValueDendrogramRow = new TextValue(2);
    jP_textValueDendrogramCol = new TextValue(5);

    // toolbar: update, mouse modes, and one bar per axis
    JButton jB_update = new JButton("Update");
    jB_update.setToolTipText("Reorder the maps by the chosen seriations");
    // The update button's listener is given the main window, not this frame.
    jB_update.addActionListener(new GAPUpdated_actionAdapter(adaptee));
    jTB_point = new JToggleButton("Select");
    jTB_point.setToolTipText("Select an area (Shift/Ctrl adds rows)");
    jTB_drag = new JToggleButton("Drag");
    jTB_drag.setToolTipText("Drag the selected rows/columns");
    jTB_info = new JToggleButton("Info");
    jTB_info.setToolTipText("Show the values of the pointed cell");
    jTB_Window = new JToggleButton("Zoom");
    jTB_Window.setToolTipText("Zoom window");
    jTgB_Manual = new JToggleButton("Split");
    jTgB_Manual.setToolTipText("Add split lines");
    jTgB_removeManual = new JToggleButton("Unsplit");
    jTgB_removeManual.setToolTipText("Remove split lines");
    final JToggleButton[] modes = { jTB_point, jTB_drag, jTB_info, jTB_Window, jTgB_Manual, jTgB_removeManual };
    // One mode at a time; a mode is left by pressing its button again.
    ItemListener exclusive = new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        // Acting only on SELECTED stops recursion: turning the other buttons off fires DESELECTED
        // events, which this listener ignores.
        if (e.getStateChange() == ItemEvent.SELECTED)
          for (JToggleButton b : modes)
            if (b != e.getSource())
              b.setSelected(false);
      }
    };
    JToolBar jTB_main = new JToolBar();
    jTB_main.setFloatable(false);
    jTB_main.add(jB_update);
    jTB_main.addSeparator();
    for (JToggleButton b : modes) {
      b.addItemListener(exclusive);
      jTB_main.add(b);
    }
    // A second listener on the zoom button opens and closes the zoom window; choosing another mode
    // deselects Zoom through the group listener, so the window also closes then.
    jTB_Window.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        showZoomWindow(e.getStateChange() == ItemEvent.SELECTED);
      }
    });

    jCB_GAP_Row_Seriation = new JComboBox<String>(seriations);
    jCB_GAP_Col_Seriation = new JComboBox<String>(seriations);
    // Each axis gets its own Vector, since a combo box built on a Vector keeps that vector as its
    // item list and two combos would otherwise share items.
    v_Rowflip = flips();
    v_Colflip = flips();
    jCB_Row_Flip = new JComboBox<String>(v_Rowflip);
    jCB_Col_Flip = new JComboBox<String>(v_Colflip);
    // The flip index is stored when chosen and read on the next GAP_Performed, which passes it
    // only to the linear ordering call.
    jCB_Row_Flip.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        row_flip_id = jCB_Row_Flip.getSelectedIndex();
      }
    });
    jCB_Col_Flip.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        col_flip_id = jCB_Col_Flip.getSelectedIndex();
      }
    });
    jToggleB_showRow = new JToggleButton("Show");
    jToggleB_showRow.setToolTipText("Show the row proximity map");
    jToggleB_showCol = new JToggleButton("Show");
    jToggleB_showCol.setToolTipText("Show the column proximity map");
    // Shared by both Show buttons: both flags are read again and SetBounds lays the frame out anew
    // for them.
    ActionListener showProximity = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        isShowRowProximity_id = jToggleB_showRow.isSelected() ? 1 : 0;
        isShowColProximity_id = jToggleB_showCol.isSelected() ? 1 : 0;
        new SetBounds(adaptee).Set(GAPFrame.this);
      }
    };
    jToggleB_showRow.addActionListener(showProximity);
    jToggleB_showCol.addActionListener(showProximity);
    jTB_row = axisBar("Row:", jCB_GAP_Row_Seriation, jCB_Row_Flip, jToggleB_showRow);
    jTB_col = axisBar("Column:", jCB_GAP_Col_Seriation, jCB_Col_Flip, jToggleB_showCol);
    JPanel jP_tools = new JPanel(new BorderLayout());
    JPanel jP_axes = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
    jP_axes.add(jTB_row);
    jP_axes.add(jTB_col);
    jP_tools.add(jTB_main, BorderLayout.NORTH);
    jP_tools.add(jP_axes, BorderLayout.SOUTH);

    // name tables: row i is position i of the map
    rowNameTable = new NameTableModel("Row Name");
    colNameTable = new NameTableModel("Column Name");
    Renderer_RowName = new NameRenderer();
    Renderer_ColName = new NameRenderer();
    // Column 0 of each table is kept narrow and column 1 is drawn by the renderer that receives
    // the ordering in GAP_Performed.
    jT_RowName = nameTable(rowNameTable, Renderer_RowName);
    jT_ColName = nameTable(colNameTable, Renderer_ColName);
    JTabbedPane jTP_names = new JTabbedPane();
    jTP_names.addTab("Rows", new JScrollPane(jT_RowName));
    jTP_names.addTab("Columns", new JScrollPane(jT_ColName));

    // The index is -1 while the chooser is empty. The first addItem selects the new item and fires
    // this listener, so the data map's legend shows as soon as addLegendEntries runs.
    jCB_Legend.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (jCB_Legend.getSelectedIndex() >= 0)
          showLegend(v_legend_id.get(jCB_Legend.getSelectedIndex()));
      }
    });
    JPanel jP_side = new JPanel(new BorderLayout());
    jP_legend.setBackground(Color.white);
    jP_legend.add(jCB_Legend, BorderLayout.NORTH);
    jP_side.add(jP_legend, BorderLayout.NORTH);
    jP_side.add(jTP_names, BorderLayout.CENTER);
    jP_side.setPreferredSize(new Dimension(170, 300));

    JScrollPane jSP_desk = new JScrollPane(jP_desk);
    jSP_desk.getVerticalScrollBar().setUnitIncrement(16);
    jSP_desk.getHorizontalScrollBar().setUnitIncrement(16);
    JSplitPane jSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, jP_side, jSP_desk);
    jSplit.setOneTouchExpandable(true);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(jP_tools, BorderLayout.NORTH);
    getContentPane().add(jSplit, BorderLayout.CENTER);

    // zoom window: the cut-out picture with the names of its rows and columns
    LeftName = new NameStrip(adaptee, false);
    TopName = new NameStrip(adaptee, true);
    LeftName.setPreferredSize(new Dimension(90, 10));
    // The corner panel is 90 x 70 like the two strips' fixed sides, so the column names start
    // where the picture starts.
    TopName.setPreferredSize(new Dimension(10, 70));
    // Non-modal and owned by the main window, so it can stay open beside the frame.
    jd_addw = new JDialog(adaptee, "Zoom Window", false);
    JPanel corner = new JPanel();
    corner.setBackground(Color.white);
    corner.setPreferredSize(new Dimension(90, 70));
    JPanel top = new JPanel(new BorderLayout());
    top.add(corner, BorderLayout.WEST);
    top.add(TopName, BorderLayout.CENTER);
    jd_addw.getContentPane().add(top, BorderLayout.NORTH);
    jd_addw.getContentPane().add(LeftName, BorderLayout.WEST);
    jd_addw.getContentPane().add(subgap, BorderLayout.CENTER);
    jd_addw.setSize(380, 380);
    // Closing the dialog turns the Zoom button off, and its listener then removes the marker from
    // the data map.
    jd_addw.addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent e) {
        jTB_Window.setSelected(false);
      }
    });

    setJMenuBar(menuBar());
    // The dialog's owner is the main window, not this frame, so it is disposed here or it would
    // outlive the frame.
    addInternalFrameListener(new javax.swing.event.InternalFrameAdapter() {
      public void internalFrameClosed(javax.swing.event.InternalFrameEvent e) {
        jd_addw.dispose();
      }
    });
  }

  /**
   * Selecting the frame (its node under "Graph", a click on it, a new GAP run) makes its data set
   * the current one and sets the shared controls from it, as its tree node does.
   */
  public void setSelected(boolean selected) throws java.beans.PropertyVetoException {
    // Read before super.setSelected, so reselecting an already selected frame does nothing unless
    // the main window's current data set changed meanwhile.
    boolean was = isSelected();
    super.setSelected(selected);
    // gap is null until GAP_Performed has run, which skips selections made while the frame is
    // still empty.
    if (selected && gap != null && adaptee.desk.getSelectedFrame() == this && (!was || adaptee.atfile != DATA_ID)) {
      adaptee.atfile = DATA_ID;
      new jTree_valueChangedAdapter(adaptee).Graph_GAPFrame();
    }
  }

  /**
   * List position is the flip id stored in row_flip_id and col_flip_id, so the order matters.
   */
  private Vector<String> flips() {
    Vector<String> v = new Vector<String>();
    v.addElement("None");
    v.addElement("Reverse");
    v.addElement("Random");
    v.addElement("Nearest Ends");
    return v;
  }

  /**
   * Shared layout of the row and column toolbars; the Show button starts disabled and proximityMap
   * enables it.
   */
  private JToolBar axisBar(String label, JComboBox<String> seriation, JComboBox<String> flip, JToggleButton show) {
    JToolBar bar = new JToolBar();
    bar.setFloatable(false);
    bar.add(new JLabel(label + " "));
    seriation.setToolTipText("Seriation");
    bar.add(seriation);
    flip.setToolTipText("Flip of the tree's branches");
    bar.add(flip);
    show.setEnabled(false);
    bar.add(show);
    return bar;
  }

  private JTable nameTable(NameTableModel model, NameRenderer renderer) {
    JTable t = new JTable(model);
    t.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    t.getColumnModel().getColumn(0).setPreferredWidth(35);
    t.getColumnModel().getColumn(0).setMaxWidth(50);
    t.getColumnModel().getColumn(1).setCellRenderer(renderer);
    return t;
  }

  /** The frame's menu: map operations of GAPDisplay, trees and the ordered data to files. */
  private JMenuBar menuBar() {
    JMenuBar bar = new JMenuBar();
    JMenu jM_file = new JMenu("File");
    // The char picks the axis: 'r' row tree, anything else the column tree.
    jM_file.add(item("Save Row Tree...", e -> saveTreeAs('r')));
    jM_file.add(item("Save Column Tree...", e -> saveTreeAs('c')));
    jM_file.add(item("Save Data in Current Order...", e -> saveDataAs()));
    bar.add(jM_file);

    JMenu jM_map = new JMenu("Map");
    jM_sediment = new JMenu("Sediment");
    // The array index is the id passed to SedimentedData, so these labels must stay in this order.
    String[] sediment = { "Original", "Within Columns", "Within Columns (reversed)", "Within Rows",
        "Within Rows (reversed)" };
    for (int i = 0; i < sediment.length; i++) {
      // Copied into a final local so each lambda keeps its own index.
      final int id = i;
      jM_sediment.add(item(sediment[i], e -> {
        gap.SedimentedData(id);
        repaint();
      }));
    }
    jM_map.add(jM_sediment);
    JMenu jM_transform = new JMenu("Transform");
    // As with sediment, the array index is the id TransformData receives.
    String[] transform = { "Original", "log2", "log10", "ln" };
    for (int i = 0; i < transform.length; i++) {
      final int id = i;
      jM_transform.add(item(transform[i], e -> {
        gap.TransformData(id);
        repaint();
        jCB_Legend.setSelectedIndex(0); // the data map's legend, with the transformed range
      }));
    }
    jM_map.add(jM_transform);
    JMenu jM_neighbor = new JMenu("Neighbour Colouring");
    // The item for a map that has no image does nothing (neighborColor returns early).
    jM_neighbor.add(item("Row Proximity...", e -> neighborColor(gaprow)));
    jM_neighbor.add(item("Column Proximity...", e -> neighborColor(gapcol)));
    jM_map.add(jM_neighbor);
    JMenu jM_missing = new JMenu("Missing Value Colour");
    String[] missing = { "Grey", "White", "Red", "Black" };
    for (int i = 0; i < missing.length; i++) {
      final int id = i;
      jM_missing.add(item(missing[i], e -> {
        gap.ChangeMissingValueColor(id);
        repaint();
      }));
    }
    jM_map.add(jM_missing);
    JMenu jM_splits = new JMenu("Automatic Splits");
    // 0 and 10 are the method ids passed on to BlockSearching.
    jM_splits.add(item("Rows: Mean Difference", e -> autoSplits('r', 0)));
    jM_splits.add(item("Rows: Block Mean Peak", e -> autoSplits('r', 10)));
    jM_splits.add(item("Columns: Mean Difference", e -> autoSplits('c', 0)));
    jM_splits.add(item("Columns: Block Mean Peak", e -> autoSplits('c', 10)));
    jM_splits.addSeparator();
    jM_splits.add(item("Remove All Splits", e -> {
      // Any value other than 'r' or 'c' makes removeAllSplits clear both axes.
      treeObject = 'm';
      removeAllSplits();
    }));
    jM_map.add(jM_splits);
    bar.add(jM_map);
    return bar;
  }

  private JMenuItem item(String text, ActionListener l) {
    JMenuItem it = new JMenuItem(text);
    it.addActionListener(l);
    return it;
  }

  /**
   * Builds the whole frame from myfile[Data_id]: proximities and orderings (DataProc), the seven
   * maps, names, tables, tree panes, legend and layout.
   */
  void GAP_Performed(int gapMethod_id, boolean is_Row, boolean is_Col, String RowMeasure_ids, String RowSeriation_ids, String ColMeasure_ids, String ColSeriation_ids, int Data_id, int variable_id, int Nonlinear_id, int isomap_id, int isomap_k, double isomap_e, int DataType_id) {
    // All counts, names and covariates below come from this entry of the main window's file array.
    MyFile mf = adaptee.myfile[Data_id];
    DATA_ID = Data_id;
    this.DataType_id = DataType_id;
    this.is_Row = is_Row;
    this.is_Col = is_Col;
    // 1/0 copies of the two flags.
    Row_id = is_Row ? 1 : 0;
    Col_id = is_Col ? 1 : 0;
    this.RowMeasure_ids = RowMeasure_ids;
    this.ColMeasure_ids = ColMeasure_ids;
    n_row = mf.no_row;
    n_col = mf.no_col;
    Yd_n_col = mf.Yd_no_col;
    Yc_n_col = mf.Yc_no_col;
    Xd_n_row = mf.Xd_no_row;
    Xc_n_row = mf.Xc_no_row;
    Yd_id = Yd_n_col > 0 ? 1 : 0;
    Yc_id = Yc_n_col > 0 ? 1 : 0;
    Xd_id = Xd_n_row > 0 ? 1 : 0;
    Xc_id = Xc_n_row > 0 ? 1 : 0;
    nowdisplay = mf.nowdisplay;
    // Sedimentation sorts the tiles of interval data; list and histogram cells it leaves as they are.
    jM_sediment.setEnabled(mf.is_symbolic == 1);
    // the "(Concept)" items, 6 to 11, are offered only for non-symbolic data with a parent
    if (adaptee.jCB_Condition != null && adaptee.jCB_Condition.getSelectedIndex() >= 0
        && (adaptee.jCB_Condition.getSelectedIndex() < 6 || mf.is_symbolic == 0 && mf.parent_atfile != -1))
      scale_at = adaptee.jCB_Condition.getSelectedIndex();
    // Without an accepted condition index scale_at keeps its previous value, 0 on the first run;
    // for example index 8 with symbolic data leaves it unchanged.
    gapDisplayConditionIndex = scale_at;
    // The main window's data colour combo wins when it has a selection; otherwise its stored
    // spectrum is used.
    if (adaptee.jCB_Gbar1 != null && adaptee.jCB_Gbar1.getSelectedIndex() >= 0)
      ColorSpectrum_M = adaptee.jCB_Gbar1.getSelectedIndex();
    else
      ColorSpectrum_M = adaptee.ColorSpectrum_M;
    ColorSpectrum_Yd = 4; // the categorical map (palette 14)
    ColorSpectrum_Xd = 4;
    // Continuous bars share the data map's spectrum.
    ColorSpectrum_Yc = ColorSpectrum_M;
    ColorSpectrum_Xc = ColorSpectrum_M;

    // A new DataProc each run; its fields are set before the ordering calls below.
    DP = new DataProc(adaptee);
    DP.DataType_id = DataType_id;
    DP.is_d_isomap = is_d_isomap;
    // The covariate methods work on the data adjusted for the chosen variable.
    double[][] data = mf.data;
    // Method 1 passes the column as a vector and keeps res; method 2 wraps it as a one-column
    // matrix and keeps the fitted array. Any other method uses mf.data itself, not a copy.
    if (gapMethod_id == 1 || gapMethod_id == 2) {
      double[][] res = new double[n_row][n_col];
      if (gapMethod_id == 1) {
        DP.PartialData(mf.data, n_row, n_col, mf.getColumnData(variable_id), res);
        data = res;
      } else {
        double[][] Z = new double[n_row][1];
        double[] z = mf.getColumnData(variable_id);
        for (int i = 0; i < n_row; i++)
          Z[i][0] = z[i];
        double[][] fit = new double[n_row][n_col];
        DP.PartialData(mf.data, n_row, n_col, Z, fit, res);
        data = fit;
      }
    }

    // Both arrays are passed to DataProc and read back afterwards, so the orderings are written
    // into them in place.
    row_ordering = identity(n_row);
    col_ordering = identity(n_col);
    // Methods 3 and 4 take the nonlinear path with the isomap settings; only the other path
    // receives the flip ids.
    if (gapMethod_id == 3 || gapMethod_id == 4)
      DP.getOrderingAndProxMatrix_nonlinear(data, n_row, n_col, is_Row, is_Col, RowMeasure_ids, RowSeriation_ids,
          ColMeasure_ids, ColSeriation_ids, row_ordering, col_ordering, Nonlinear_id, isomap_id, isomap_k, isomap_e,
          mf.isOriginalNA, DataType_id);
    else
      DP.getOrderingAndProxMatrix(data, n_row, n_col, is_Row, is_Col, RowMeasure_ids, RowSeriation_ids,
          ColMeasure_ids, ColSeriation_ids, row_ordering, col_ordering, mf.isOriginalNA, DataType_id, row_flip_id,
          col_flip_id);
    isRowSimilarity = DP.isRowSimilarity;
    isColSimilarity = DP.isColSimilarity;
    // Clones, so changes to the current orderings leave row_ordering and col_ordering untouched.
    current_row_ordering = row_ordering.clone();
    current_col_ordering = col_ordering.clone();
    Ellipse_row_ordering = new int[n_row];
    Ellipse_col_ordering = new int[n_col];

    // data map; symbolic cells are drawn as 13x13 tiles
    int[] scaleID = { 3, 4, 5, 13, 14, 15, 503, 503, 503, 503, 503, 503 };
    int scale = scaleID[Math.min(scale_at, 11)];
    if (mf.is_symbolic == 1) {
      if (scale == 3) scale = 93;
      else if (scale == 4) scale = 94;
      else if (scale == 5) scale = 95;
      else if (scale == 13) scale = 203;
      else if (scale == 14) scale = 204;
      else if (scale == 15) scale = 205;
    } else if (mf.is_symbolic > 1)
      scale = 93;
    gap = new GAPDisplay(adaptee);
    gap.DATA_ID = Data_id;
    gap.MF_is_symbolic = mf.is_symbolic;
    gap.is_symbolic = mf.is_symbolic;
    gap.parent_atfile = mf.parent_atfile;
    // DataType ids 1 to 3 are treated as discrete.
    gap.isDiscrete = DataType_id >= 1 && DataType_id <= 3;
    // which of the six "(Concept)" conditions, as Condition_actionAdapter records it
    if (mf.is_symbolic == 0 && scale == 503)
      gap.scale_id_parent = scale_at - 6;
    // Symbolic data brings its own value and range bounds, copied as they are.
    if (mf.is_symbolic != 0) {
      gap.min_data = mf.min_data;
      gap.max_data = mf.max_data;
      gap.min_range = mf.min_range;
      gap.max_range = mf.max_range;
      gap.min_range_column = mf.min_range_column;
      gap.max_range_column = mf.max_range_column;
      gap.min_column = mf.min_column;
      gap.max_column = mf.max_column;
    }
    if (mf.parent_atfile != -1) {
      // the "(Concept)" conditions (scale 503) of a child scale by its parent's ranges
      MyFile pf = adaptee.myfile[mf.parent_atfile];
      // The column bounds are copied from the parent, which must have at least n_col columns. The
      // overall extremes start from MAX_VALUE and -MAX_VALUE (not MIN_VALUE, which is positive),
      // so any real column bound replaces them.
      gap.initminmax_column_parent(n_col);
      gap.dataMin_parent = Double.MAX_VALUE;
      gap.dataMax_parent = -Double.MAX_VALUE;
      for (int j = 0; j < n_col; j++) {
        gap.min_column_parent[j] = pf.min_column[j];
        gap.max_column_parent[j] = pf.max_column[j];
        gap.dataMin_parent = Math.min(gap.dataMin_parent, pf.min_column[j]);
        gap.dataMax_parent = Math.max(gap.dataMax_parent, pf.max_column[j]);
      }
    }
    gap.givenOrdering(row_ordering, n_row, col_ordering, n_col);
    // One pixel per cell, or a 13 x 13 tile for symbolic data: 20 rows by 30 columns of interval
    // data give a 390 x 260 image.
    int cell = mf.is_symbolic == 0 ? 1 : 13;
    GAPimage = new BufferedImage(n_col * cell, n_row * cell, BufferedImage.TYPE_INT_RGB);
    gap.makeGAPData(data, n_row, n_col, adaptee.color_id[ColorSpectrum_M], scale, GAPimage);
    // A map of few columns is widened to a quarter of its height, at most 40 pixels a column.
    if (gap.init_width < gap.init_height / 4)
      gap.init_width = Math.min(gap.init_height / 4, 40 * n_col);
    // On the default layer, below the drag layer where the zoom marker is later added.
    lgap.add(gap, JLayeredPane.DEFAULT_LAYER);
    jP_desk.add(lgap);

    // proximity maps, coloured as ComputeProximityDialog colours them
    gaprow = proximityDisplay(row_ordering, n_row);
    gapcol = proximityDisplay(col_ordering, n_col);
    // Skipped when the proximity was not computed. For Pearson's correlation the main window's row
    // spectrum is forced to 1 before it is read.
    if (is_Row && DP.ProxRow != null) {
      if ("Pearson's Correlation".equals(RowMeasure_ids)) {
        adaptee.color_bar_run_id = false;
        adaptee.ColorSpectrum_R = 1;
      }
      ColorSpectrum_R = adaptee.ColorSpectrum_R;
      GAProwimage = proximityMap(gaprow, lgaprow, jToggleB_showRow, DP.ProxRow, n_row, ColorSpectrum_R, DP.row_Scale_id);
      isShowRowProximity_id = 1;
      // Dropped from DataProc once drawn; the image keeps the map.
      DP.ProxRow = null;
    }
    if (is_Col && DP.ProxCol != null) {
      if ("Pearson's Correlation".equals(ColMeasure_ids)) {
        adaptee.color_bar_run_id = false;
        adaptee.ColorSpectrum_C = 1;
      }
      ColorSpectrum_C = adaptee.ColorSpectrum_C;
      GAPcolimage = proximityMap(gapcol, lgapcol, jToggleB_showCol, DP.ProxCol, n_col, ColorSpectrum_C, DP.col_Scale_id);
      isShowColProximity_id = 1;
      DP.ProxCol = null;
    }

    // covariate bars: discrete ones (Yd, Xd) in the categorical map, continuous ones scaled per
    // variable
    gapYd = new GAPDisplay(adaptee);
    gapYc = new GAPDisplay(adaptee);
    gapXd = new GAPDisplay(adaptee);
    gapXc = new GAPDisplay(adaptee);
    // Row-side bars take n_row rows and the covariate's columns; top bars take the covariate's
    // rows and n_col columns.
    if (Yd_id == 1)
      GAPYdimage = sideBar(gapYd, mf.Yd_data, n_row, Yd_n_col, true, ColorSpectrum_Yd, 5);
    if (Yc_id == 1)
      GAPYcimage = sideBar(gapYc, mf.Yc_data, n_row, Yc_n_col, true, ColorSpectrum_Yc, 5);
    if (Xd_id == 1)
      GAPXdimage = sideBar(gapXd, mf.Xd_data, Xd_n_row, n_col, false, ColorSpectrum_Xd, 4);
    if (Xc_id == 1)
      GAPXcimage = sideBar(gapXc, mf.Xc_data, Xc_n_row, n_col, false, ColorSpectrum_Xc, 4);

    // names
    gapRowName = new TextDisplay(adaptee, mf.row_name, n_row, 'l');
    // Column names are drawn with 'l' when the column proximity map is shown, otherwise with 't'.
    gapColName = new TextDisplay(adaptee, mf.col_name, n_col, isShowColProximity_id == 1 ? 'l' : 't');
    gapRowName.orderingName(row_ordering);
    gapColName.orderingName(col_ordering);
    jP_desk.add(gapRowName);
    jP_desk.add(gapColName);
    // The tables list names in map order, and the renderers get the same ordering.
    rowNameTable.sortBy(row_ordering, mf.row_name, n_row);
    colNameTable.sortBy(col_ordering, mf.col_name, n_col);
    Renderer_RowName.set_ordering(row_ordering);
    Renderer_ColName.set_ordering(col_ordering);

    // A name not in the list leaves the combo's selection as it is, as JComboBox does for
    // non-editable combos.
    jCB_GAP_Row_Seriation.setSelectedItem(RowSeriation_ids);
    jCB_GAP_Col_Seriation.setSelectedItem(ColSeriation_ids);

    // legend of the data map; the other maps can be chosen above it
    addLegendEntries();

    // The first zoom fits the maps into the desk's height.
    int deskHeight = adaptee.desk.getHeight() > 0 ? adaptee.desk.getHeight() : 600;
    int mapHeight = gap.init_height + gap.init_width * isShowColProximity_id;
    init_ratio = Math.max(0.1, Math.min(4.0, (deskHeight - 250) / (double) Math.max(1, mapHeight)));
    gapZoomIndex[0] = 50;
    gapZoomIndex[1] = 50;
    gapZoomIndex[2] = (int) (init_ratio * 50);
    // Layout needs the zoom indices above and the proximity flags set by proximityMap.
    new SetBounds(adaptee).Set(this);

    // mouse handling, once every display exists
    GAPDisplay[] display = { gap, gaprow, gapcol, gapYd, gapYc, gapXd, gapXc };
    char[] id = { 'm', 'r', 'c', 'a', 'y', 'd', 'x' };
    for (int k = 0; k < display.length; k++) {
      gap_mouseAdapter ma = new gap_mouseAdapter(adaptee, this, id[k]);
      display[k].addMouseListener(ma);
      display[k].addMouseMotionListener(ma);
      addPopup(display[k], id[k], ma);
    }
  }

  /** The original order 0..n-1; the array tool and the decomposition frame start from it too. */
  static int[] identity(int n) {
    int[] o = new int[n];
    for (int i = 0; i < n; i++)
      o[i] = i;
    return o;
  }

  /** A proximity map over the ordering, with no image until proximityMap draws one. */
  private GAPDisplay proximityDisplay(int[] ordering, int n) {
    GAPDisplay d = new GAPDisplay(adaptee, true);
    d.DATA_ID = DATA_ID;
    // A proximity map is square, so the one ordering is given for both its rows and its columns.
    d.addBox = true;
    d.givenOrdering(ordering, n, ordering, n);
    return d;
  }

  /** Draws the n x n proximity matrix into a new image and shows the map on the desk with its toggle. */
  private BufferedImage proximityMap(GAPDisplay d, JLayeredPane pane, JToggleButton show, double[][] prox, int n, int spectrum, int scale) {
    // One pixel per pair of objects: n x n.
    BufferedImage img = new BufferedImage(n, n, BufferedImage.TYPE_INT_RGB);
    d.makeGAPData(prox, n, n, adaptee.color_id[spectrum], scale, img);
    pane.add(d, JLayeredPane.DEFAULT_LAYER);
    jP_desk.add(pane);
    show.setEnabled(true);
    // Shown by default, matching the show flag the caller sets to 1.
    show.setSelected(true);
    return img;
  }

  /** A covariate bar beside the rows (isRowSide) or above the columns, added to the desk. */
  private BufferedImage sideBar(GAPDisplay d, double[][] data, int nr, int nc, boolean isRowSide, int spectrum, int scale) {
    d.DATA_ID = DATA_ID;
    // Spectrum 4 is the categorical one that GAP_Performed gives the discrete bars.
    d.isDiscrete = spectrum == 4;
    // A row-side bar follows the row ordering, a top bar the column ordering.
    d.givenOrderingXY(isRowSide ? row_ordering : col_ordering, nr, nc, isRowSide);
    BufferedImage img = new BufferedImage(nc, nr, BufferedImage.TYPE_INT_RGB);
    d.makeGAPData(data, nr, nc, adaptee.color_id[spectrum], scale, img);
    jP_desk.add(d);
    return img;
  }

  /**
   * Every press records the panel and cell for the reorderings (UpdatedOrdering reads object, Xat
   * and Yat); the popup trigger offers the main window's ordering entries.
   */
  private void addPopup(final GAPDisplay d, final char c, final gap_mouseAdapter ma) {
    d.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        record(e);
      }

      // The popup trigger comes on press on some platforms and on release on others, so release is
      // checked as well.
      public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger())
          record(e);
      }

      private void record(MouseEvent e) {
        object = c;
        // the cell's original row and column, as UpdatedOrdering reads them from origdata
        ma.getXY(e);
        // ma.Xat and ma.Yat are positions on the map; the given orderings turn them into original
        // indices. Example: given_col_ordering {2, 0, 1} and a press in column position 0 give Xat
        // 2.
        Xat = d.given_col_ordering[ma.Xat];
        Yat = d.given_row_ordering[ma.Yat];
        if (e.isPopupTrigger()) {
          // Built on first use with the main window's ordering items.
          if (jPop_GAP == null) {
            jPop_GAP = new JPopupMenu();
            adaptee.addOrderingItems(jPop_GAP);
          }
          jPop_GAP.show(d, e.getX(), e.getY());
        }
      }
    });
  }

  /** Offers in the legend chooser every drawn map it does not list yet (also a map Compute Proximity draws later). */
  void addLegendEntries() {
    String[] legendName = { "Data Matrix", "Row Proximity", "Column Proximity", "Yd", "Yc", "Xd", "Xc" };
    // The contains check lets this run again without duplicates. Example: a first call with Yd
    // only lists ids [0, 3]; a later column proximity map appends 2, giving [0, 3, 2], so chooser
    // item 2 shows map 2.
    boolean[] shown = { true, GAProwimage != null, GAPcolimage != null, Yd_id == 1, Yc_id == 1, Xd_id == 1, Xc_id == 1 };
    for (int k = 0; k < legendName.length; k++)
      if (shown[k] && !v_legend_id.contains(k)) {
        v_legend_id.add(k);
        jCB_Legend.addItem(legendName[k]);
      }
  }

  /** Rebuilds the legend for map k (0 data, 1 row proximity, 2 column proximity, 3-6 Yd, Yc, Xd, Xc). */
  void showLegend(int k) {
    // The old legend is removed before the new one goes in the centre; revalidate lays the panel
    // out for the new component.
    if (GAPColorLegend != null)
      jP_legend.remove(GAPColorLegend);
    GAPColorLegend = new ColorLegend(adaptee);
    GAPColorLegend.setObjectGAP(k);
    GAPColorLegend.runGAP(this);
    jP_legend.add(GAPColorLegend, BorderLayout.CENTER);
    jP_legend.revalidate();
    jP_legend.repaint();
  }

  /** Opens or closes the zoom window with its marker on the data map. */
  private void showZoomWindow(boolean show) {
    // With no data map yet, a request to open falls through to the close branch, which does
    // nothing while no marker exists.
    if (show && gap != null) {
      addw = new ZoomMarker();
      sizeZoomMarker();
      lgap.add(addw, JLayeredPane.DRAG_LAYER);
      jd_addw.setLocationRelativeTo(this);
      jd_addw.setVisible(true);
    } else if (addw != null) {
      addw.getParent().remove(addw);
      addw = null;
      jd_addw.setVisible(false);
    }
    repaint();
  }

  /** The zoom-window marker keeps a (2*margin+1)-cell square of the pane it sits in. */
  void sizeZoomMarker() {
    // The marker sits on the row or column proximity map by its object_id, else on the data map.
    GAPDisplay d = addw.object_id == 'r' ? gaprow : (addw.object_id == 'c' ? gapcol : gap);
    // Integer arithmetic: r_width 300 over 30 columns with margin 3 gives 7 * 300 / 30 = 70
    // pixels; the component is 2 pixels larger each way than the square.
    addw.r_width = (2 * margin + 1) * d.r_width / Math.max(1, d.no_col);
    addw.r_height = (2 * margin + 1) * d.r_height / Math.max(1, d.no_row);
    addw.setSize(addw.r_width + 2, addw.r_height + 2);
  }

  private void neighborColor(GAPDisplay d) {
    // A proximity map never drawn has no image, and then nothing happens.
    if (d.image == null)
      return;
    String s = JOptionPane.showInputDialog(this, "Number of nearest neighbours kept:", "5");
    if (s == null)
      return;
    // Pairs beyond epsilon are whitened too; the default, the far end of the map's range, keeps them all.
    String eps = JOptionPane.showInputDialog(this, "Epsilon (pairs less close are whitened):",
        d.scale_id == 1 ? d.dataMin : d.dataMax);
    if (eps == null)
      return;
    // Input that is not a number makes parseInt or parseDouble throw NumberFormatException, which
    // is not caught here.
    d.NeighborColor(Integer.parseInt(s.trim()), Double.parseDouble(eps.trim()));
    repaint();
  }

  /** Split lines found by BlockSearching on the proximity map of the axis, kept in step on the data map. */
  void autoSplits(char axis, int method_id) {
    GAPDisplay d = axis == 'r' ? gaprow : gapcol;
    if (d.image == null)
      return;
    // Setting treeObject to the axis makes removeAllSplits clear only that axis before the new
    // lines are set.
    treeObject = axis;
    removeAllSplits();
    Vector<?> v = d.BlockSearching(method_id);
    // The same split positions go to both axes of the square proximity map and to the matching
    // axis of the data map.
    d.setRowAt(v);
    d.setColAt(v);
    if (axis == 'r')
      gap.setRowAt(v);
    else
      gap.setColAt(v);
    repaint();
  }

  private void saveTreeAs(char axis) {
    Dendrogram d = axis == 'r' ? DendrogramRow : DendrogramCol;
    if (d == null) {
      JOptionPane.showMessageDialog(this, "No tree is shown for the " + (axis == 'r' ? "rows." : "columns."));
      return;
    }
    File f = chooseFile("tree.cdt");
    if (f == null)
      return;
    // Example: "mytree" is saved as "mytree.cdt".
    if (!f.getName().endsWith(".cdt")) // saveTree names the .gtr by the last three characters
      f = new File(f.getPath() + ".cdt");
    // The CDT header names the other axis, as DataOut's header does.
    MyFile mf = adaptee.myfile[DATA_ID];
    String[] other = axis == 'r' ? mf.col_name : mf.row_name;
    // One slot more than the other axis has names, for "UNIQID" in front.
    d.columnNames = new String[other.length + 1];
    d.columnNames[0] = "UNIQID";
    System.arraycopy(other, 0, d.columnNames, 1, other.length);
    d.leafNames = axis == 'r' ? mf.row_name : mf.col_name;
    // Row trees take the data rows as leaf values; column trees take the transposed data, so each
    // column becomes one row of values.
    d.leafValues = axis == 'r' ? mf.data : new StatMath().transpose(mf.data, n_row, n_col);
    try {
      d.saveTree(f);
    } catch (Exception ex) {
      JOptionPane.showMessageDialog(this, "Cannot save " + f + ": " + ex.getMessage());
    }
  }

  /** Writes the data with rows and columns in the order the map shows them. */
  private void saveDataAs() {
    File f = chooseFile("data.txt");
    if (f == null)
      return;
    MyFile mf = adaptee.myfile[DATA_ID];
    double[][] data = new double[n_row][n_col];
    // Uses the orderings the data map currently holds, which may differ from the ones
    // GAP_Performed first computed.
    DP.ordering(mf.data, n_row, n_col, gap.given_row_ordering, gap.given_col_ordering, data);
    String[] rn = new String[n_row], cn = new String[n_col];
    for (int i = 0; i < n_row; i++)
      rn[i] = mf.row_name[gap.given_row_ordering[i]];
    for (int j = 0; j < n_col; j++)
      cn[j] = mf.col_name[gap.given_col_ordering[j]];
    try {
      // Any failure while writing is shown in a dialog instead of being passed on.
      mf.DataOut(data, n_row, n_col, rn, cn, f.getPath());
    } catch (Exception ex) {
      JOptionPane.showMessageDialog(this, "Cannot save " + f + ": " + ex.getMessage());
    }
  }

  /**
   * Returns null when the dialog is cancelled; the name given is only the suggested file.
   */
  private File chooseFile(String name) {
    JFileChooser fc = new JFileChooser();
    fc.setSelectedFile(new File(name));
    if (fc.showSaveDialog(adaptee) != JFileChooser.APPROVE_OPTION)
      return null;
    return fc.getSelectedFile();
  }

  /**
   * Accessors the other classes use to reach this frame's displays, images and panes.
   */
  GAPDisplay getgap() { return gap; }
  GAPDisplay getgaprow() { return gaprow; }
  GAPDisplay getgapcol() { return gapcol; }
  GAPDisplay getgapYd() { return gapYd; }
  GAPDisplay getgapYc() { return gapYc; }
  GAPDisplay getgapXd() { return gapXd; }
  GAPDisplay getgapXc() { return gapXc; }
  BufferedImage getGAPimage() { return GAPimage; }
  BufferedImage getGAProwimage() { return GAProwimage; }
  BufferedImage getGAPcolimage() { return GAPcolimage; }
  BufferedImage getGAPYdimage() { return GAPYdimage; }
  BufferedImage getGAPYcimage() { return GAPYcimage; }
  BufferedImage getGAPXdimage() { return GAPXdimage; }
  BufferedImage getGAPXcimage() { return GAPXcimage; }
  TextDisplay getgapRowName() { return gapRowName; }
  TextDisplay getgapColName() { return gapColName; }
  /**
   * The covariate names are read from the main window's file entry on each call, not stored here.
   */
  String[] getYd_name() { return adaptee.myfile[DATA_ID].Yd_name; }
  String[] getYc_name() { return adaptee.myfile[DATA_ID].Yc_name; }
  String[] getXd_name() { return adaptee.myfile[DATA_ID].Xd_name; }
  String[] getXc_name() { return adaptee.myfile[DATA_ID].Xc_name; }
  TreePanel getTP_Row() { return TP_Row; }
  TreePanel getTP_Col() { return TP_Col; }
  JLayeredPane getlTP_Row() { return lTP_Row; }
  JLayeredPane getlTP_Col() { return lTP_Col; }
  TextValue getjP_textValueDendrogramRow() { return jP_textValueDendrogramRow; }
  TextValue getjP_textValueDendrogramCol() { return jP_textValueDendrogramCol; }
  Dendrogram getDendrogramRow() { return DendrogramRow; }
  Dendrogram getDendrogramCol() { return DendrogramCol; }
  DataProc getDP() { return DP; }
  JPanel getjP_desk() { return jP_desk; }
  subGAPDisplay getsubgap() { return subgap; }

  /** Clears the split lines of the axis in treeObject ('r' rows, 'c' columns, else both) on all three maps. */
  void removeAllSplits() {
    // 'r' clears rows only, 'c' columns only, and any other value clears both.
    if (treeObject != 'c') {
      gap.ClearRowAt();
      gaprow.ClearRowAt();
      gaprow.ClearColAt();
    }
    if (treeObject != 'r') {
      gap.ClearColAt();
      gapcol.ClearRowAt();
      gapcol.ClearColAt();
    }
  }

  /** After a reorder the selected names stay selected at their new positions. */
  void setRowSelection() {
    moveSelection(jT_RowName, rowNameTable);
  }

  void setColSelection() {
    moveSelection(jT_ColName, colNameTable);
  }

  private void moveSelection(JTable table, NameTableModel model) {
    // Selected rows are positions under the previous ordering.
    int[] selected = table.getSelectedRows();
    // Nothing to move before a second ordering exists or when nothing is selected.
    if (model.last_ordering == null || selected.length == 0)
      return;
    // Inverse of the ordering: ordering {2, 0, 1} gives position[2] = 0, position[0] = 1,
    // position[1] = 2. A row selected at old position p holds original index last_ordering[p],
    // which now sits at position[last_ordering[p]].
    int[] position = new int[model.ordering.length];
    for (int i = 0; i < model.ordering.length; i++)
      position[model.ordering[i]] = i;
    table.clearSelection();
    for (int p : selected) {
      int at = position[model.last_ordering[p]];
      table.addRowSelectionInterval(at, at);
    }
    // The view is centred on the first selected row's new position.
    scrollToCenter(table, position[model.last_ordering[selected[0]]], 0);
  }

  /** Scrolls the table so that the cell is in the middle of its view. */
  void scrollToCenter(JTable table, int rowIndex, int vColIndex) {
    // Nothing is done unless the table sits directly in a viewport, as it does inside its scroll
    // pane.
    if (!(table.getParent() instanceof JViewport))
      return;
    JViewport viewport = (JViewport) table.getParent();
    Rectangle rect = table.getCellRect(rowIndex, vColIndex, true);
    Rectangle viewRect = viewport.getViewRect();
    // Made relative to the visible area before the centring offsets are added.
    rect.setLocation(rect.x - viewRect.x, rect.y - viewRect.y);
    int centerX = (viewRect.width - rect.width) / 2;
    int centerY = (viewRect.height - rect.height) / 2;
    // Offsets are negated for a cell above or left of the centre. Example: view height 200 and row
    // height 16 give 92; a cell at relative y 10 moves to -82, so the view scrolls up, while one
    // at 150 moves to 242 and the view scrolls down.
    if (rect.x < centerX)
      centerX = -centerX;
    if (rect.y < centerY)
      centerY = -centerY;
    rect.translate(centerX, centerY);
    viewport.scrollRectToVisible(rect);
  }
}
