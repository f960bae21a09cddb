/*
 * Checks that the selected desk frame is a GAP frame whose row map holds a correlation-type
 * proximity, then fits a two-dimensional embedding to it and derives three matrices from data and
 * model. Disparity and model distance turn similarities into distances between unit vectors, and
 * stress is their squared difference per cell. All four matrices are drawn as equally sized maps
 * in the GAP frame's row order, the stress figures go to the main text pane, and the frame is
 * registered on the desk. The getters hand the maps and the stress image to the tools that
 * recolour them, so those fields are set only once run has passed its check.
 */
package CalraVio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Fits the row proximity of the selected GAP frame with the rank-two model its elliptical
 * seriation rests on, and shows the proximity, the disparities, the model distances and the
 * stress. Its title starts "Proximity", so range slider 1 acts on the stress map.
 */
class ProximityModellingFrame extends JInternalFrame {
  private static final long serialVersionUID = 1L;
  CalraVio_2 adaptee;

  GAPDisplay gapProximity, gapDisparity, gapDistance, gapStress;
  BufferedImage GAPProximityimage, GAPDisparityimage, GAPDistanceimage, GAPStressimage;
  int ColorSpectrum_Stress, ColorSpectrum_Proximity, ColorSpectrum_Disparity, ColorSpectrum_Distance;
  ColorLegend PMcolorLegend;

  ProximityModellingFrame(CalraVio_2 adaptee) {
    super("", true, true, true, true);
    this.adaptee = adaptee;
  }

  /** Builds the model of the selected GAP frame's row proximity and shows it, or shows a message. */
  void run() {
    JInternalFrame selected = adaptee.desk.getSelectedFrame();
    GAPFrame gapIF = null;
    // The title test guards the cast: any other selected frame leaves gapIF null, and the check
    // below then shows the message.
    if (selected != null && selected.getTitle().startsWith("Generalized"))
      gapIF = (GAPFrame) selected;
    GAPDisplay gaprow = gapIF == null ? null : gapIF.getgaprow();
    // Stress needs similarities of at most 1: those of the correlation-type measures, which the
    // row map shows on the -1..1 scale (scale id 1).
    if (gaprow == null || gaprow.origdata == null || !gapIF.isRowSimilarity || gaprow.scale_id != 1) {
      JOptionPane.showMessageDialog(adaptee,
          "Proximity modelling needs a GAP window with a row proximity map of a correlation-type measure.",
          "Proximity Modelling", JOptionPane.INFORMATION_MESSAGE);
      return;
    }

    int n = gaprow.no_row;
    double[][] Data = gaprow.origdata;
    double[][] Model = Model(Data, n);
    double[][] Disparity = new double[n][n];
    double[][] Distance = new double[n][n];
    double[][] Stress = new double[n][n];
    for (int i = 0; i < n; i++)
      for (int j = 0; j < n; j++) {
        // For unit vectors with cosine s the distance is sqrt(2 - 2s): s = 1 gives 0, s = 0.5
        // gives 1, s = -1 gives 2; the max keeps a value just above 1 from taking a root of a
        // negative number.
        Disparity[i][j] = Math.sqrt(Math.max(0, 2 - 2 * Data[i][j]));
        // No max is needed here because Model clamps every entry to -1..1.
        Distance[i][j] = Math.sqrt(2 - 2 * Model[i][j]);
        // E.g. disparity 1 and distance 0.8 give stress 0.04.
        Stress[i][j] = (Disparity[i][j] - Distance[i][j]) * (Disparity[i][j] - Distance[i][j]);
      }

    ColorSpectrum_Proximity = gapIF.ColorSpectrum_R;
    ColorSpectrum_Disparity = gapIF.ColorSpectrum_M;
    ColorSpectrum_Distance = gapIF.ColorSpectrum_M;
    ColorSpectrum_Stress = gapIF.ColorSpectrum_M;
    // the maps follow the GAP frame's row order
    int size = gaprow.r_width > 0 ? gaprow.r_width : 4 * n;
    GAPProximityimage = new BufferedImage(n, n, BufferedImage.TYPE_INT_RGB);
    gapProximity = map(gapIF, Data, ColorSpectrum_Proximity, gaprow.scale_id, GAPProximityimage, size);
    GAPDisparityimage = new BufferedImage(n, n, BufferedImage.TYPE_INT_RGB);
    // The three derived maps use scale id 3, while the proximity map keeps the row map's own
    // scale.
    gapDisparity = map(gapIF, Disparity, ColorSpectrum_Disparity, 3, GAPDisparityimage, size);
    GAPDistanceimage = new BufferedImage(n, n, BufferedImage.TYPE_INT_RGB);
    gapDistance = map(gapIF, Distance, ColorSpectrum_Distance, 3, GAPDistanceimage, size);
    GAPStressimage = new BufferedImage(n, n, BufferedImage.TYPE_INT_RGB);
    gapStress = map(gapIF, Stress, ColorSpectrum_Stress, 3, GAPStressimage, size);

    String name = adaptee.myfile[gapIF.DATA_ID].ShortFileName;
    String title = "Proximity Modelling " + adaptee.fcount_pm + ": " + name;
    // The counter is raised only after both titles are built, so the window and its tree node
    // share one number.
    String Tree_title = "PM " + adaptee.fcount_pm++ + ": " + name;
    setTitle(title);
    jbInit();

    // Only indices 0 to 4 of the returned array are read below.
    double[] stress = new StatMath().Stress(Data, Model, n);
    adaptee.jTextPane_setText("\n************ Proximity Modelling: " + name + " [" + gapIF.RowMeasure_ids + "] ************\n", 1);
    adaptee.jTextPane_setText("*  Stress (distances): " + stress[0] + "\n", 1);
    adaptee.jTextPane_setText("*  Stress (similarities): " + stress[1] + "\n", 1);
    adaptee.jTextPane_setText("*  Stress (squared distances): " + stress[2] + "\n", 1);
    adaptee.jTextPane_setText("*  Correlation of data and model: " + stress[3] + "\n", 1);
    adaptee.jTextPane_setText("*  1 - squared correlation: " + stress[4] + "\n", 1);

    // Shown last, once the content and the legend exist.
    adaptee.showFrame(this, adaptee.jtGraph, Tree_title);
  }

  /**
   * The rank-two model: row i becomes the unit vector along (sqrt(l1) v1[i], sqrt(l2) v2[i]) of the
   * two leading eigenpairs, and Model[i][j] is the cosine between rows i and j.
   */
  private double[][] Model(double[][] Data, int n) {
    double[] values = new double[2];
    double[][] vectors = new double[n][2];
    // Two eigenpairs are requested, filling values[0..1] and the two columns of vectors.
    new geneig().eigs(Data, n, 2, values, vectors, true);
    double[][] x = new double[n][2];
    for (int i = 0; i < n; i++) {
      // A negative eigenvalue is clamped to 0, so its axis adds nothing instead of making the root
      // NaN.
      x[i][0] = Math.sqrt(Math.max(values[0], 0)) * vectors[i][0];
      x[i][1] = Math.sqrt(Math.max(values[1], 0)) * vectors[i][1];
      double norm = Math.sqrt(x[i][0] * x[i][0] + x[i][1] * x[i][1]);
      // A row whose point sits at the origin stays the zero vector; its model cosine with every
      // row, itself included, is then 0, so its distance is sqrt(2).
      if (norm > 0) {
        x[i][0] /= norm;
        x[i][1] /= norm;
      }
    }
    double[][] Model = new double[n][n];
    for (int i = 0; i < n; i++)
      for (int j = 0; j < n; j++)
        Model[i][j] = Math.max(-1, Math.min(1, x[i][0] * x[j][0] + x[i][1] * x[j][1]));
    return Model;
  }

  private GAPDisplay map(GAPFrame gapIF, double[][] data, int ColorSpectrum, int scale_id, BufferedImage image, int size) {
    GAPDisplay map = new GAPDisplay(adaptee, true);
    map.DATA_ID = gapIF.DATA_ID;
    map.addBox = true;
    int n = data.length;
    // The matrix is square and symmetric, so the same row ordering serves both axes.
    map.givenOrdering(gapIF.gaprow.given_row_ordering, n, gapIF.gaprow.given_row_ordering, n);
    map.makeGAPData(data, n, n, adaptee.color_id[ColorSpectrum], scale_id, image);
    // Set after makeGAPData so that all four maps take the common size passed in.
    map.r_width = size;
    map.r_height = size;
    map.setPreferredSize(new Dimension(size, size));
    return map;
  }

  private void jbInit() {
    JPanel jP_maps = new JPanel(new GridLayout(2, 2, 10, 10));
    jP_maps.setBackground(Color.white);
    jP_maps.add(labelled("Proximity", gapProximity));
    jP_maps.add(labelled("Disparity", gapDisparity));
    jP_maps.add(labelled("Distance", gapDistance));
    jP_maps.add(labelled("Stress", gapStress));
    JPanel jP_desk = new JPanel(new FlowLayout(FlowLayout.LEFT));
    jP_desk.setBackground(Color.white);
    jP_desk.add(jP_maps);

    // the legend of the stress map, which the range sliders recolour
    PMcolorLegend = new ColorLegend(adaptee);
    PMcolorLegend.setObject(4);
    // The legend is handed this frame, so it is built only after the four maps exist.
    PMcolorLegend.runPM(this);
    JPanel jP_legend = new JPanel(new BorderLayout());
    jP_legend.add(new JLabel(" Stress"), BorderLayout.NORTH);
    jP_legend.add(PMcolorLegend, BorderLayout.CENTER);
    JPanel jP_east = new JPanel(new FlowLayout(FlowLayout.LEFT));
    jP_east.add(jP_legend);

    getContentPane().add(new JScrollPane(jP_desk), BorderLayout.CENTER);
    getContentPane().add(jP_east, BorderLayout.EAST);
  }

  private JPanel labelled(String name, GAPDisplay map) {
    JPanel p = new JPanel(new BorderLayout());
    p.setBackground(Color.white);
    p.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    p.add(new JLabel(name), BorderLayout.NORTH);
    JPanel q = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    q.setBackground(Color.white);
    q.add(map);
    p.add(q, BorderLayout.CENTER);
    return p;
  }

  GAPDisplay getgapStress() { return gapStress; }
  GAPDisplay getgapProximity() { return gapProximity; }
  GAPDisplay getgapDisparity() { return gapDisparity; }
  GAPDisplay getgapDistance() { return gapDistance; }
  BufferedImage getGAPStressimage() { return GAPStressimage; }
}
