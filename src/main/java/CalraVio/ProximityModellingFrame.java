package CalraVio;
// SKELETON (issue 9)
import javax.swing.*;
import java.awt.image.BufferedImage;
class ProximityModellingFrame extends JInternalFrame {
  private static final long serialVersionUID = 1L;
  CalraVio_2 adaptee;
  ProximityModellingFrame(CalraVio_2 adaptee) { this.adaptee = adaptee; }
  /** Builds the model of the selected GAP frame's row proximity and shows it, or shows a message. */
  void run() {}
  int ColorSpectrum_Stress, ColorSpectrum_Proximity, ColorSpectrum_Disparity, ColorSpectrum_Distance;
  ColorLegend PMcolorLegend;
  GAPDisplay getgapStress() { return null; }
  GAPDisplay getgapProximity() { return null; }
  GAPDisplay getgapDisparity() { return null; }
  GAPDisplay getgapDistance() { return null; }
  BufferedImage getGAPStressimage() { return null; }
}
