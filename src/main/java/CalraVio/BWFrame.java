package CalraVio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyVetoException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

/**
 * Decomposition frame: splits the correlations R of the current data set's columns into a
 * between part B and a within part W by a categorical Y column (StatMath.RBW), or into a model
 * part and a residual part by a continuous Y column (StatMath.Partial_RBW), and shows R, B, W,
 * their rescaled forms BR and WR, the eta columns eB and eW and the Z scores of R against the
 * correlations of the adjusted data. BWUpdated_actionAdapter reorders all maps by the matrix and
 * seriation chosen in the toolbar.
 */
class BWFrame extends JInternalFrame {
  private static final long serialVersionUID = 1L;
  CalraVio_2 adaptee;
  /** The items of the main window's data-map list 2 (changeDataMapsList(2)). */
  static final String[] DATA_MAPS = {"Correlation (R)", "Between (B)", "Within (W)", "Between (BR)",
      "Within (WR)", "Z score (Z)", "eta (eB)", "eta (eW)"};
  /** jCB_matrix items for a categorical Y column (the strings BWUpdated_actionAdapter compares). */
  static final String[] GROUP_MATRICES = DATA_MAPS;
  /** jCB_matrix items for a continuous Y column. */
  static final String[] COVARIATE_MATRICES = {"Correlation (R)", "Model (M)", "Residual (E)", "Model (MR)",
      "Residual (ER)", "Z score (Z)", "eta (eB)", "eta (eW)"};
  /** The seriations DataProc.getOrdering runs on a decomposition frame. */
  static final String[] SERIATIONS = {"Original Order", "Ellipse Sorting", "Average-linkage",
      "Centroid-linkage", "Complete-linkage", "Single-linkage", "GAP Tree", "Pre-Sorted GAP Tree"};
  /** Index = flip id of Clustering. */
  static final String[] FLIPS = {"None", "Reverse", "Random", "Nearest Ends"};
  static int fcount_bw = 1;

  double[][] R, B, W, Z, sB, sW;
  double[] eB, eW;
  /** The data less the group means (categorical Y) or less the fit on Y (continuous Y). */
  double[][] adjData;
  int DATA_ID, Y_id;
  boolean isGroup;
  int no_obs, hspace = 20, vspace = 20, start_x = 10, start_y = 10, row_flip_id, col_flip_id;
  int cell, eta_width = 20;
  int ColorSpectrum_RBW = 1, ColorSpectrum_eBW, ColorSpectrum_Z = 1;
  int[] current_ordering;
  boolean isDendrogramRow;
  Dendrogram DendrogramRow;
  GAPDisplay gapR, gapB, gapW, gapZ, gapsB, gapsW, gapeB, gapeW;
  BufferedImage GAPRimage, GAPBimage, GAPWimage, GAPZimage, GAPsBimage, GAPsWimage, GAPeBimage, GAPeWimage;
  TextDisplay gapRName, gapRName2;
  TreePanel TP_Row;
  JLayeredPane lTP_Row;
  TextValue jP_textValueDendrogramRow;
  JPanel jP_desk;
  JTabbedPane jTP_legend;
  ColorLegend RBWColorLegend, eBWColorLegend, ZColorLegend;
  JToolBar jTB_BW;
  JComboBox<String> jCB_BW_Seriation, jCB_matrix, jCB_Flip;
  JButton jB_update, jB_plot, jB_save;
  JPopupMenu jPop_plot, jPop_save;

  BWFrame(CalraVio_2 adaptee) {
    super("", true, true, true, true);
    this.adaptee = adaptee;
  }

  /** Builds the decomposition of adaptee.myfile[adaptee.atfile] and shows the frame, or shows a message. */
  void run() {
    MyFile MF = adaptee.myfile[adaptee.atfile];
    int no_y = MF.Yd_no_col + MF.Yc_no_col;
    if (no_y == 0) {
      JOptionPane.showMessageDialog(adaptee, "The decomposition needs a categorical or continuous Y column;\n"
          + MF.ShortFileName + " has none.", "Decomposition", JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    // With more than one Y column the user picks the one to decompose by.
    String[] y_name = new String[no_y];
    for (int j = 0; j < MF.Yd_no_col; j++) y_name[j] = MF.Yd_name[j] + " (categorical)";
    for (int j = 0; j < MF.Yc_no_col; j++) y_name[MF.Yd_no_col + j] = MF.Yc_name[j] + " (continuous)";
    Y_id = 0;
    if (no_y > 1) {
      Object s = JOptionPane.showInputDialog(adaptee, "Decompose the correlations by:", "Decomposition",
          JOptionPane.QUESTION_MESSAGE, null, y_name, y_name[0]);
      if (s == null) return;
      while (!y_name[Y_id].equals(s)) Y_id++;
    }
    DATA_ID = adaptee.atfile;
    isGroup = Y_id < MF.Yd_no_col;
    try {
      Decompose(MF);
      jbInit(MF);
    } catch (Exception e) {
      JOptionPane.showMessageDialog(adaptee, "The decomposition failed: " + e, "Decomposition",
          JOptionPane.ERROR_MESSAGE);
      return;
    }
    String BW_title = "Decomposition " + fcount_bw + ": " + MF.ShortFileName + " [" + MF.no_row + "x" + MF.no_col
        + "] by " + y_name[Y_id];
    String Tree_title = "BW " + fcount_bw + ": " + MF.ShortFileName;
    fcount_bw++;
    setTitle(BW_title);
    adaptee.no_current++;

    URL im_gaplogo = CalraVio_2.class.getResource("images/gaplogo.gif");
    setFrameIcon(new ImageIcon(im_gaplogo));
    adaptee.showFrame(this, adaptee.jtGraph, Tree_title);
    adaptee.changeDataMapsList(2);
    showDataMap(0);
  }

  /** Called by the main window's data-map list listener with the chosen index of DATA_MAPS. */
  void showDataMap(int index) {
    int cid = ColorSpectrum_RBW;
    if (index == 5) cid = ColorSpectrum_Z;
    if (index > 5) cid = ColorSpectrum_eBW;
    adaptee.jL_Color1.setIcon(adaptee.Gcolor[cid]);
    adaptee.colorbar.setBar_id(cid);
    adaptee.jTP_Gbar.repaint();
    jTP_legend.setSelectedIndex(index < 5 ? 0 : index == 5 ? 2 : 1);
  }

  /** Fills R, B, W, sB, sW, eB, eW, adjData and Z from the data and the chosen Y column. */
  void Decompose(MyFile MF) throws Exception {
    int n = MF.no_row;
    no_obs = MF.no_col;
    R = new double[no_obs][no_obs];
    B = new double[no_obs][no_obs];
    W = new double[no_obs][no_obs];
    sB = new double[no_obs][no_obs];
    sW = new double[no_obs][no_obs];
    Z = new double[no_obs][no_obs];
    eB = new double[no_obs];
    eW = new double[no_obs];
    adjData = new double[n][no_obs];
    StatMath sm = new StatMath();
    if (isGroup) {
      // RBW needs groups 0..no_group-1, so the codes are numbered in order of appearance.
      double[] code = new double[n];
      int[] group = new int[n];
      int no_group = 0;
      for (int i = 0; i < n; i++) {
        int g = 0;
        while (g < no_group && code[g] != MF.Yd_data[i][Y_id]) g++;
        if (g == no_group) code[no_group++] = MF.Yd_data[i][Y_id];
        group[i] = g;
      }
      sm.RBW(MF.data, n, no_obs, group, no_group, R, B, W, sB, sW, eB, eW);
      double[][] mean = new double[no_group][no_obs];
      int[] count = new int[no_group];
      for (int i = 0; i < n; i++) {
        count[group[i]]++;
        for (int j = 0; j < no_obs; j++) mean[group[i]][j] += MF.data[i][j];
      }
      for (int i = 0; i < n; i++)
        for (int j = 0; j < no_obs; j++) adjData[i][j] = MF.data[i][j] - mean[group[i]][j] / count[group[i]];
    } else {
      double[] y = new double[n];
      double[][] y2 = new double[n][1];
      for (int i = 0; i < n; i++) y2[i][0] = y[i] = MF.Yc_data[i][Y_id - MF.Yd_no_col];
      sm.Partial_RBW(MF.data, n, no_obs, y, R, B, W, sB, sW, eB, eW);
      new DataProc().PartialData(MF.data, n, no_obs, y2, new double[n][no_obs], adjData);
    }
    // The correlations of the adjusted data are sW, the within (residual) correlations.
    sm.GetZScore(MF.data, adjData, n, no_obs, R, sW, Z);
  }

  void jbInit(MyFile MF) throws Exception {
    current_ordering = GAPFrame.identity(no_obs);
    cell = Math.max(2, Math.min(30, 300 / no_obs));
    ColorSpectrum_eBW = adaptee.jCB_Gbar1.getSelectedIndex();

    GAPRimage = new BufferedImage(no_obs, no_obs, BufferedImage.TYPE_INT_RGB);
    GAPBimage = new BufferedImage(no_obs, no_obs, BufferedImage.TYPE_INT_RGB);
    GAPWimage = new BufferedImage(no_obs, no_obs, BufferedImage.TYPE_INT_RGB);
    GAPZimage = new BufferedImage(no_obs, no_obs, BufferedImage.TYPE_INT_RGB);
    GAPsBimage = new BufferedImage(no_obs, no_obs, BufferedImage.TYPE_INT_RGB);
    GAPsWimage = new BufferedImage(no_obs, no_obs, BufferedImage.TYPE_INT_RGB);
    GAPeBimage = new BufferedImage(1, no_obs, BufferedImage.TYPE_INT_RGB);
    GAPeWimage = new BufferedImage(1, no_obs, BufferedImage.TYPE_INT_RGB);
    // Correlation-type maps on -1..1, Z on its symmetric maximum, eta on 0..1.
    gapR = newMap(R, no_obs, ColorSpectrum_RBW, 1, GAPRimage);
    gapB = newMap(B, no_obs, ColorSpectrum_RBW, 1, GAPBimage);
    gapW = newMap(W, no_obs, ColorSpectrum_RBW, 1, GAPWimage);
    gapsB = newMap(sB, no_obs, ColorSpectrum_RBW, 1, GAPsBimage);
    gapsW = newMap(sW, no_obs, ColorSpectrum_RBW, 1, GAPsWimage);
    gapZ = newMap(Z, no_obs, ColorSpectrum_Z, 2, GAPZimage);
    gapeB = newMap(toColumn(eB), 1, ColorSpectrum_eBW, 3, GAPeBimage);
    gapeW = newMap(toColumn(eW), 1, ColorSpectrum_eBW, 3, GAPeWimage);

    gapRName = new TextDisplay(adaptee, MF.col_name, no_obs, 'l');
    gapRName2 = new TextDisplay(adaptee, MF.col_name, no_obs, 'l');
    TP_Row = new TreePanel();
    lTP_Row = new JLayeredPane();
    jP_textValueDendrogramRow = new TextValue(2);

    // Row 1: names, R, eB, B, eW, W and the dendrogram (placed by BWUpdated_actionAdapter);
    // row 2: names, Z under R, BR under B, WR under W.
    String[] label = isGroup ? new String[] {"R", "eB", "B", "eW", "W", "Z", "BR", "WR"}
        : new String[] {"R", "eB", "M", "eW", "E", "Z", "MR", "ER"};
    int side = cell * no_obs;
    int x_R = start_x + gapRName.NameWidth + hspace;
    int x_eB = x_R + side + hspace;
    int x_B = x_eB + eta_width + hspace;
    int x_eW = x_B + side + hspace;
    int x_W = x_eW + eta_width + hspace / 2;
    int y1 = start_y + 20;
    int y2 = y1 + side + vspace + 20;
    jP_desk = new JPanel();
    jP_desk.setLayout(null);
    jP_desk.setBackground(Color.white);
    place(gapRName, null, start_x, y1, gapRName.NameWidth, side);
    place(gapR, label[0], x_R, y1, side, side);
    place(gapeB, label[1], x_eB, y1, eta_width, side);
    place(gapB, label[2], x_B, y1, side, side);
    place(gapeW, label[3], x_eW, y1, eta_width, side);
    place(gapW, label[4], x_W, y1, side, side);
    place(gapRName2, null, start_x, y2, gapRName2.NameWidth, side);
    place(gapZ, label[5], x_R, y2, side, side);
    place(gapsB, label[6], x_B, y2, side, side);
    place(gapsW, label[7], x_W, y2, side, side);
    jP_desk.setPreferredSize(new Dimension(x_W + side + 8 * hspace + side, start_y + side + vspace + side + vspace + 80));

    // Legends: R, B, W, BR and WR share one spectrum; eta and Z have their own.
    RBWColorLegend = newLegend(0);
    eBWColorLegend = newLegend(1);
    ZColorLegend = newLegend(3);
    jTP_legend = new JTabbedPane();
    jTP_legend.addTab(isGroup ? "R, B, W" : "R, M, E", RBWColorLegend);
    jTP_legend.addTab("eta", eBWColorLegend);
    jTP_legend.addTab("Z", ZColorLegend);

    jCB_matrix = new JComboBox<String>(isGroup ? GROUP_MATRICES : COVARIATE_MATRICES);
    jCB_BW_Seriation = new JComboBox<String>(SERIATIONS);
    jCB_Flip = new JComboBox<String>(FLIPS);
    jB_update = new JButton("Update", new ImageIcon(CalraVio_2.class.getResource("images/update.gif")));
    jB_update.setToolTipText("Reorder the maps by the chosen matrix and seriation");
    jB_update.addActionListener(new BWUpdated_actionAdapter(adaptee));

    jPop_plot = new JPopupMenu();
    addItem(jPop_plot, "Decomposition Plot", 0);
    addItem(jPop_plot, "Scatter Plot", 1);
    addItem(jPop_plot, "Component Plot", 2);
    jB_plot = popupButton("Plots", jPop_plot);
    jPop_save = new JPopupMenu();
    addItem(jPop_save, "Save Adjusted Data", 3);
    addItem(jPop_save, "Save Between Data", 4);
    jB_save = popupButton("Save Data", jPop_save);

    jTB_BW = new JToolBar();
    jTB_BW.setFloatable(false);
    jTB_BW.add(new JLabel(" Matrix: "));
    jTB_BW.add(fixed(jCB_matrix));
    jTB_BW.add(new JLabel(" Seriation: "));
    jTB_BW.add(fixed(jCB_BW_Seriation));
    jTB_BW.add(new JLabel(" Flip: "));
    jTB_BW.add(fixed(jCB_Flip));
    jTB_BW.add(jB_update);
    jTB_BW.addSeparator();
    jTB_BW.add(jB_plot);
    jTB_BW.add(jB_save);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(jTB_BW, BorderLayout.NORTH);
    getContentPane().add(new JScrollPane(jP_desk), BorderLayout.CENTER);
    getContentPane().add(jTP_legend, BorderLayout.EAST);
  }

  private GAPDisplay newMap(double[][] data, int no_col, int spectrum, int scale_id, BufferedImage image) {
    GAPDisplay gap = new GAPDisplay(adaptee, no_col > 1);
    gap.DATA_ID = DATA_ID;
    gap.addBox = true;
    if (scale_id == 3) {
      gap.setdataMin(0);
      gap.setdataMax(1);
    }
    gap.givenOrdering(current_ordering, no_obs, current_ordering, no_col);
    gap.makeGAPData(data, no_obs, no_col, adaptee.color_id[spectrum], scale_id, image);
    gap.r_width = no_col > 1 ? cell * no_obs : eta_width;
    gap.r_height = cell * no_obs;
    return gap;
  }

  private static double[][] toColumn(double[] v) {
    double[][] c = new double[v.length][1];
    for (int i = 0; i < v.length; i++) c[i][0] = v[i];
    return c;
  }

  private void place(JPanel panel, String label, int x, int y, int w, int h) {
    panel.setBounds(x, y, w, h);
    jP_desk.add(panel);
    if (label != null) {
      JLabel jL = new JLabel(label, JLabel.CENTER);
      jL.setBounds(x - hspace / 2, y - 20, w + hspace, 18);
      jP_desk.add(jL);
    }
  }

  /** Keeps a toolbar combo at its preferred size. */
  private static JComboBox<String> fixed(JComboBox<String> combo) {
    combo.setMaximumSize(combo.getPreferredSize());
    return combo;
  }

  private ColorLegend newLegend(int object_id) {
    ColorLegend legend = new ColorLegend(adaptee);
    legend.setObjectBW(object_id);
    legend.runBW(this);
    return legend;
  }

  /** A toolbar button that opens menu below itself. */
  private static JButton popupButton(String text, final JPopupMenu menu) {
    final JButton b = new JButton(text);
    b.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menu.show(b, 0, b.getHeight());
      }
    });
    return b;
  }

  private void addItem(JPopupMenu menu, String text, final int id) {
    JMenuItem item = new JMenuItem(text);
    item.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (id < 3) openPlot(id);
        else saveData(id == 3 ? 1 : 2);
      }
    });
    menu.add(item);
  }

  /**
   * One row per column pair i < j, sorted by R: R (the y of all four series), then B, W, BR and
   * WR (the x of "B-Component", "W-Component", "B-Correlation", "W-Correlation").
   */
  double[] getPlotData() {
    int no_pair = no_obs * (no_obs - 1) / 2;
    double[] data = new double[no_pair * 5];
    int k = 0;
    for (int i = 0; i < no_obs; i++)
      for (int j = i + 1; j < no_obs; j++) {
        data[k * 5] = R[i][j];
        data[k * 5 + 1] = B[i][j];
        data[k * 5 + 2] = W[i][j];
        data[k * 5 + 3] = sB[i][j];
        data[k * 5 + 4] = sW[i][j];
        k++;
      }
    double[] r = new double[no_pair];
    for (k = 0; k < no_pair; k++) r[k] = data[k * 5];
    int[] order = new StatMath().getSortIndex(r, no_pair);
    double[] sorted = new double[no_pair * 5];
    for (k = 0; k < no_pair; k++) System.arraycopy(data, order[k] * 5, sorted, k * 5, 5);
    return sorted;
  }

  /** 0: BWXYStatPlot with reference lines, 1: StatPlot, 2: BWStatPlot. */
  JInternalFrame openPlot(int plot_id) {
    double[] data = getPlotData();
    int no_pair = no_obs * (no_obs - 1) / 2;
    String name = adaptee.myfile[DATA_ID].ShortFileName;
    String xlab = isGroup ? "Between / Within" : "Model / Residual";
    JInternalFrame plot;
    if (plot_id == 0) {
      BWXYStatPlot p = new BWXYStatPlot(adaptee);
      p.setLabel("Decomposition of R: " + name, xlab, "Correlation (R)");
      p.ScatterPlot(new BWXYDataset(data, no_pair, 5));
      plot = p;
    } else if (plot_id == 1) {
      StatPlot p = new StatPlot(adaptee);
      p.setLabel("R against its parts: " + name, xlab, "Correlation (R)");
      p.ScatterPlot(new SampleXYDataset2(data, no_pair, 5));
      plot = p;
    } else {
      BWStatPlot p = new BWStatPlot(adaptee);
      p.setLabel("Components of R: " + name, xlab, "Correlation (R)");
      p.ScatterPlot(new SampleXYDataset2(data, no_pair, 5));
      plot = p;
    }
    plot.setTitle("BW Plot: " + getTitle());
    plot.pack();
    adaptee.desk.add(plot);
    plot.setVisible(true);
    try {
      plot.setSelected(true);
    } catch (PropertyVetoException e) {}
    return plot;
  }

  /** mode 1: the adjusted data; any other: the between data (the data less the adjusted data). */
  void saveData(int mode) {
    new DataSet(adaptee).bwIF_SendToMyfile(adaptee.myfile[DATA_ID], adjData, mode);
  }

  GAPDisplay getgapR() { return gapR; }
  GAPDisplay getgapB() { return gapB; }
  GAPDisplay getgapW() { return gapW; }
  GAPDisplay getgapZ() { return gapZ; }
  GAPDisplay getgapsB() { return gapsB; }
  GAPDisplay getgapsW() { return gapsW; }
  GAPDisplay getgapeB() { return gapeB; }
  GAPDisplay getgapeW() { return gapeW; }
  BufferedImage getGAPRimage() { return GAPRimage; }
  BufferedImage getGAPBimage() { return GAPBimage; }
  BufferedImage getGAPWimage() { return GAPWimage; }
  BufferedImage getGAPZimage() { return GAPZimage; }
  BufferedImage getGAPsBimage() { return GAPsBimage; }
  BufferedImage getGAPsWimage() { return GAPsWimage; }
  BufferedImage getGAPeBimage() { return GAPeBimage; }
  BufferedImage getGAPeWimage() { return GAPeWimage; }
  TextDisplay getgapRName() { return gapRName; }
  TextDisplay getgapRName2() { return gapRName2; }
  TreePanel getTP_Row() { return TP_Row; }
  TextValue getjP_textValueDendrogramRow() { return jP_textValueDendrogramRow; }
  JLayeredPane getlTP_Row() { return lTP_Row; }
  Dendrogram getDendrogramRow() { return DendrogramRow; }
}
