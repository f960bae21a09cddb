package CalraVio;
// SKELETON (issue 7)
import javax.swing.*;
import java.awt.image.BufferedImage;
class BWFrame extends JInternalFrame {
  private static final long serialVersionUID = 1L;
  CalraVio_2 adaptee;
  /** The items of the main window's data-map list 2 (changeDataMapsList(2)). */
  static final String[] DATA_MAPS = {};
  BWFrame(CalraVio_2 adaptee) { this.adaptee = adaptee; }
  /** Builds the decomposition of adaptee.myfile[adaptee.atfile] and shows the frame, or shows a message. */
  void run() {}
  /** Called by the main window's data-map list listener with the chosen index of DATA_MAPS. */
  void showDataMap(int index) {}
  double[][] R, B, W, Z, sB, sW;
  double[] eB, eW;
  int no_obs, hspace, vspace, start_x, start_y, row_flip_id, col_flip_id;
  int ColorSpectrum_RBW, ColorSpectrum_eBW, ColorSpectrum_Z;
  int[] current_ordering;
  boolean isDendrogramRow;
  Dendrogram DendrogramRow;
  GAPDisplay gapR;
  TextDisplay gapRName;
  JPanel jP_desk;
  TextValue jP_textValueDendrogramRow;
  JComboBox<String> jCB_BW_Seriation, jCB_matrix, jCB_Flip;
  GAPDisplay getgapR() { return null; }
  GAPDisplay getgapB() { return null; }
  GAPDisplay getgapW() { return null; }
  GAPDisplay getgapZ() { return null; }
  GAPDisplay getgapsB() { return null; }
  GAPDisplay getgapsW() { return null; }
  GAPDisplay getgapeB() { return null; }
  GAPDisplay getgapeW() { return null; }
  BufferedImage getGAPRimage() { return null; }
  BufferedImage getGAPBimage() { return null; }
  BufferedImage getGAPWimage() { return null; }
  BufferedImage getGAPZimage() { return null; }
  BufferedImage getGAPsBimage() { return null; }
  BufferedImage getGAPsWimage() { return null; }
  BufferedImage getGAPeBimage() { return null; }
  BufferedImage getGAPeWimage() { return null; }
  TextDisplay getgapRName() { return null; }
  TextDisplay getgapRName2() { return null; }
  TreePanel getTP_Row() { return null; }
  TextValue getjP_textValueDendrogramRow() { return null; }
  JLayeredPane getlTP_Row() { return null; }
  Dendrogram getDendrogramRow() { return null; }
}
