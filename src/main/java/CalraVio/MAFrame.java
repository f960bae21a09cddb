package CalraVio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Array tool of the current data set: the data map ("Array") and the same cells laid out on
 * plates ("Plate"). Its title starts "Array", so the condition combo and the range sliders of the
 * main window act on it while it is selected.
 */
class MAFrame extends JInternalFrame {
  private static final long serialVersionUID = 1L;
  CalraVio_2 adaptee;

  GAPDisplay ma, maPlate;
  BufferedImage MAimage;

  JComboBox<String> jCB_condition, jCB_condition_plate, jCB_scale, jCB_scale_plate;
  JToggleButton jTgB_orig = new JToggleButton("Original", true);
  TextValue jP_textValue, jP_textValue_plate;
  JLabel jL_maxBar, jL_minBar, jL_maxBar_plate, jL_minBar_plate;
  /** This form has no pixel panel, so it stays null. */
  JPanel jP_pixel;

  /** A plate has 8 rows of 12 wells. */
  static final int WELL_ROW = 8, WELL_COL = 12;

  MAFrame(CalraVio_2 adaptee) {
    super("", true, true, true, true);
    this.adaptee = adaptee;
  }

  /** Builds the array tool of adaptee.myfile[adaptee.atfile] and shows it. */
  void run() {
    MyFile MF = adaptee.myfile[adaptee.atfile];
    int no_row = MF.no_row, no_col = MF.no_col;

    // the map, in the condition of main combo index 0 (scale id 3)
    ma = new GAPDisplay(adaptee);
    ma.DATA_ID = adaptee.atfile;
    ma.givenOrdering(GAPFrame.identity(no_row), no_row, GAPFrame.identity(no_col), no_col);
    MAimage = new BufferedImage(no_col, no_row, BufferedImage.TYPE_INT_RGB);
    ma.makeGAPData(MF.data, no_row, no_col, adaptee.color_id[adaptee.ColorSpectrum_M], 3, MAimage);
    ma.setPreferredSize(new Dimension(ma.r_width, ma.r_height));
    // Main index 9 scales by id 503 with the sub-condition Condition_actionAdapter gives crisp
    // data there (9 - 6 = 3, "Center: Matrix"), centred on this map's own range.
    ma.scale_id_parent = 3;
    ma.dataMax_parent = ma.dataMax;
    ma.dataMin_parent = ma.dataMin;

    // The plate layout is read nowhere in the program, so the plainest one is used: each data
    // column fills plates of 8 x 12 wells, its rows taking the wells row by row (row i goes to
    // well row i/12 and well column i%12); a column longer than 96 rows continues on plates
    // below, and the columns' plates stand side by side.
    int plates_down = (no_row + WELL_ROW * WELL_COL - 1) / (WELL_ROW * WELL_COL);
    int plate_row = plates_down * WELL_ROW, plate_col = no_col * WELL_COL;
    int[][] well_loc = new int[no_row][no_col];
    int[][] plate_loc = new int[no_row][no_col];
    for (int i = 0; i < no_row; i++)
      for (int j = 0; j < no_col; j++) {
        well_loc[i][j] = i / WELL_COL;
        plate_loc[i][j] = j * WELL_COL + i % WELL_COL;
      }
    maPlate = new GAPDisplay(adaptee);
    maPlate.DATA_ID = adaptee.atfile;
    maPlate.ratio = 10;
    maPlate.makeMAPlateData(ma.scale_data, MAimage, well_loc, plate_loc, no_row, no_col, plate_row, plate_col);
    maPlate.givenOrdering(GAPFrame.identity(plate_row), plate_row, GAPFrame.identity(plate_col), plate_col);
    // white lines between the plates
    maPlate.addFixcolGrid = true;
    maPlate.setFixcolLine(no_col - 1);
    maPlate.addFixrowGrid = true;
    maPlate.setFixrowLine(plates_down - 1);
    maPlate.setPreferredSize(new Dimension(maPlate.r_width, maPlate.r_height));

    String title = "Array Tool " + adaptee.fcount_ma + ": " + MF.ShortFileName;
    setTitle(title);
    // While this frame is selected the main combo must hold index 9, so the six "(Concept)"
    // items are added as jTree_valueChangedAdapter adds them for child data.
    addConceptConditions();
    addInternalFrameListener(new InternalFrameAdapter() {
      public void internalFrameActivated(InternalFrameEvent e) {
        addConceptConditions();
      }
    });
    jbInit();
    // the frame's node under "Array Tool"; a leaf there raises the frames whose title starts
    // with the mapped name, which the counter and its colon keep to this frame alone
    adaptee.showFrame(this, adaptee.jtArray, "MA " + adaptee.fcount_ma++ + ": " + MF.ShortFileName);
  }

  /** Adds "(Concept) " plus each of the six base items to the main combo when it holds only those. */
  private void addConceptConditions() {
    if (adaptee.jCB_Condition.getItemCount() != 6) return;
    adaptee.jCB_Condition_actionBySelect = true;
    for (int k = 0; k < 6; k++) adaptee.jCB_Condition.addItem("(Concept) " + adaptee.jCB_Condition.getItemAt(k));
    adaptee.jCB_Condition_actionBySelect = false;
  }

  private void jbInit() {
    // the main combo's items 0, 9 and 3 (Condition_actionAdapter maps them to 0, 1 and 2)
    jCB_condition = new JComboBox<String>();
    jCB_condition_plate = new JComboBox<String>();
    for (int at : new int[] {0, 9, 3}) {
      jCB_condition.addItem(adaptee.jCB_Condition.getItemAt(at));
      jCB_condition_plate.addItem(adaptee.jCB_Condition.getItemAt(at));
    }
    jCB_condition.addActionListener(new Condition_actionAdapter(adaptee));
    jCB_condition_plate.addActionListener(new Condition_actionAdapter(adaptee));

    // sediment modes: the ids of SedimentedData and of SedimentedMAPlateData
    jCB_scale = new JComboBox<String>(new String[] {"Unsedimented", "Column sedimented",
        "Column sedimented (reverse)", "Row sedimented", "Row sedimented (reverse)"});
    jCB_scale_plate = new JComboBox<String>(new String[] {"Unsedimented", "Row sedimented",
        "Column sedimented"});
    ActionListener sediment = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (e.getSource() == jCB_scale) ma.SedimentedData(jCB_scale.getSelectedIndex());
        else maPlate.SedimentedMAPlateData(jCB_scale_plate.getSelectedIndex());
        jTgB_orig.setSelected(jCB_scale.getSelectedIndex() == 0 && jCB_scale_plate.getSelectedIndex() == 0);
      }
    };
    jCB_scale.addActionListener(sediment);
    jCB_scale_plate.addActionListener(sediment);
    // back to the unsedimented view of both
    jTgB_orig.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jCB_scale.setSelectedIndex(0);
        jCB_scale_plate.setSelectedIndex(0);
        jTgB_orig.setSelected(true);
      }
    });

    jL_maxBar = new JLabel();
    jL_minBar = new JLabel();
    jL_maxBar_plate = new JLabel();
    jL_minBar_plate = new JLabel();
    jP_textValue = new TextValue(1);
    jP_textValue_plate = new TextValue(1);

    JTabbedPane jTP = new JTabbedPane();
    jTP.add("Array", tab(jCB_condition, jCB_scale, ma, jL_maxBar, jL_minBar, jP_textValue));
    jTP.add("Plate", tab(jCB_condition_plate, jCB_scale_plate, maPlate, jL_maxBar_plate, jL_minBar_plate,
        jP_textValue_plate));
    JPanel jP_north = new JPanel(new FlowLayout(FlowLayout.LEFT));
    jP_north.add(jTgB_orig);
    getContentPane().add(jP_north, BorderLayout.NORTH);
    getContentPane().add(jTP, BorderLayout.CENTER);
  }

  /** A view: its combos above the display (kept at its own size in a scroll pane), the legend beside. */
  private JPanel tab(JComboBox<String> condition, JComboBox<String> scale, GAPDisplay display, JLabel jL_max,
      JLabel jL_min, TextValue textValue) {
    JPanel tool = new JPanel(new FlowLayout(FlowLayout.LEFT));
    tool.add(condition);
    tool.add(scale);
    JPanel holder = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 10));
    holder.setBackground(Color.white);
    holder.add(display);
    JPanel p = new JPanel(new BorderLayout());
    p.add(tool, BorderLayout.NORTH);
    p.add(new JScrollPane(holder), BorderLayout.CENTER);
    p.add(legend(jL_max, jL_min, textValue), BorderLayout.EAST);
    return p;
  }

  /** The colour bar of ma with its max and min labels and its values. */
  private JPanel legend(JLabel jL_max, JLabel jL_min, TextValue textValue) {
    GAPDisplay colorBar = new GAPDisplay();
    colorBar.addBox = true;
    colorBar.makeBarData(false, ma.color_id);
    colorBar.r_width = 18;
    colorBar.r_height = 202;
    colorBar.setBounds(10, 30, colorBar.r_width, colorBar.r_height);
    jL_max.setText("max: " + Math.round(ma.dataMax * 100.0) / 100.0);
    jL_min.setText("min: " + Math.round(ma.dataMin * 100.0) / 100.0 + " ");
    jL_max.setBounds(6, 5, 90, 20);
    jL_min.setBounds(6, 237, 90, 20);
    textValue.set_id = 2;
    textValue.setFontSize(12);
    textValue.r_width = 60;
    textValue.r_height = colorBar.r_height + 14;
    textValue.setValues(ma.barValue, ma.no_color, ma.scale_id);
    textValue.setBounds(38, 25, textValue.r_width, textValue.r_height);
    JPanel p = new JPanel(null);
    p.setBackground(Color.white);
    p.setBorder(BorderFactory.createEtchedBorder());
    p.add(jL_max);
    p.add(colorBar);
    p.add(jL_min);
    p.add(textValue);
    p.setPreferredSize(new Dimension(110, 265));
    JPanel q = new JPanel(new FlowLayout(FlowLayout.LEFT));
    q.add(p);
    return q;
  }

  GAPDisplay getma() { return ma; }
  GAPDisplay getmaPlate() { return maPlate; }
  BufferedImage getMAimage() { return MAimage; }

  /** Redraws the plate after changeMAPlateData, keeping its sediment mode. */
  void runMAPlateImage() {
    int id = maPlate.current_id;
    if (id != 0) {
      maPlate.current_id = 0;
      maPlate.SedimentedMAPlateData(id);
    }
    maPlate.repaint();
  }

  /** There is no pixel panel in this form (jP_pixel stays null). */
  void updatePixelImage() {}
}
