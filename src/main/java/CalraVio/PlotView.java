package CalraVio;
// SKELETON (issue 6)
import org.jmathplot.gui.Plot2DPanel;
import org.jmathplot.gui.Plot3DPanel;
class PlotView extends javax.swing.JInternalFrame {
  private static final long serialVersionUID = 1L;
  PlotView(CalraVio_2 adaptee, String title, Plot2DPanel plot) {}
  PlotView(CalraVio_2 adaptee, String title, Plot3DPanel plot) {}
  void update(Plot2DPanel plot) {}
  void update(Plot3DPanel plot) {}
}
