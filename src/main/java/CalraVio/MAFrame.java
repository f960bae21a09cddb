package CalraVio;
// SKELETON (issue 9)
import javax.swing.*;
import java.awt.image.BufferedImage;
class MAFrame extends JInternalFrame {
  private static final long serialVersionUID = 1L;
  CalraVio_2 adaptee;
  MAFrame(CalraVio_2 adaptee) { this.adaptee = adaptee; }
  /** Builds the array tool of adaptee.myfile[adaptee.atfile] and shows it. */
  void run() {}
  JComboBox<String> jCB_condition, jCB_condition_plate, jCB_scale, jCB_scale_plate;
  JToggleButton jTgB_orig;
  TextValue jP_textValue, jP_textValue_plate;
  JLabel jL_maxBar, jL_minBar, jL_maxBar_plate, jL_minBar_plate;
  JPanel jP_pixel;
  GAPDisplay getma() { return null; }
  GAPDisplay getmaPlate() { return null; }
  BufferedImage getMAimage() { return null; }
  void runMAPlateImage() {}
  void updatePixelImage() {}
}
