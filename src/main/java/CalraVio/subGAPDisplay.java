package CalraVio;
// SKELETON (issue 6)
import java.awt.image.BufferedImage;
class subGAPDisplay extends javax.swing.JPanel {
  private static final long serialVersionUID = 1L;
  void setLimit(int no_row, int no_col) {}
  void getSubImage(BufferedImage src, int r1, int c1, int r2, int c2) {}
}
