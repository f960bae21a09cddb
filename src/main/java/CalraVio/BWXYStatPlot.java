/*
 * Shows an XY chart in a resizable internal frame, with a titled panel of four option combo boxes
 * beside it. The renderer is set up for seven series, drawing the first four as markers and the
 * last three as lines, which fits the layout BWXYDataset builds. setLabel must be called before
 * ScatterPlot, because the chart reads the stored title and axis labels only when it is created.
 * ScatterPlot builds the chart, configures its legend, axis and zooming, and adds the chart and
 * the options to the content pane.
 */
package CalraVio;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.Legend;
import org.jfree.chart.StandardLegend;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;

public class BWXYStatPlot extends JInternalFrame{
  private static final long serialVersionUID = 1L;
  /**
   * Kept for the frame's owner; the methods here never read it.
   */
  CalraVio_2  adaptee;
  String     title = "";
  String     xlab = "";
  String     ylab = "";

  JComboBox  jCB_Text;
  JComboBox  jCB_Size;
  JComboBox  jCB_Symbol;
  JComboBox  jCB_Color;
  BWXYStatPlot(CalraVio_2 adaptee) {
    // The empty title and four true flags make the frame resizable, closable, maximizable and
    // iconifiable.
    super("",true,true,true,true);

    this.adaptee = adaptee;
  }

  public void setLabel(String title, String xlab, String ylab) {
    this.title = title;
    this.xlab  = xlab;
    this.ylab = ylab;

  }
  public void ScatterPlot(XYDataset data) {
    // Legend and tooltips are on and URLs are off; the labels are the values stored by the latest
    // setLabel call, or empty strings.
    JFreeChart chart = ChartFactory.createXYLineChart(title,xlab, ylab, data, PlotOrientation.VERTICAL, true,
                                                      true, false);

    Legend legend = chart.getLegend();
    // The instanceof check guards the cast; with any other legend type the legend is left as
    // created.
    if (legend instanceof StandardLegend) {
      StandardLegend sl = (StandardLegend) legend;
      sl.setDisplaySeriesShapes(true);
    }
    // The cast holds because createXYLineChart always builds an XYPlot.
    XYPlot plot = (XYPlot) chart.getPlot();
    plot.setNoDataMessage("NO DATA");

    NumberAxis domainAxis = (NumberAxis) plot.getDomainAxis();
    // The auto range is not forced to reach zero, so it fits the plotted values.
    domainAxis.setAutoRangeIncludesZero(false);

    ChartPanel chartPanel = new ChartPanel(chart);
    chartPanel.setPreferredSize(new Dimension(450, 450));
    // Crosshair trace lines follow the mouse on both axes, and zooming is enabled in both
    // directions.
    chartPanel.setVerticalAxisTrace(true);
    chartPanel.setHorizontalAxisTrace(true);
    chartPanel.setVerticalZoom(true);
    chartPanel.setHorizontalZoom(true);

    // Series 0 to 3 are drawn as markers without joining lines, and series 4 to 6 as lines without
    // markers. Any higher series keep the renderer's default of both.
    XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer();
    renderer.setSeriesLinesVisible(0, false);
    renderer.setSeriesLinesVisible(1, false );
    renderer.setSeriesLinesVisible(2, false );
    renderer.setSeriesLinesVisible(3, false );

    renderer.setSeriesShapesVisible(4, false);
    renderer.setSeriesShapesVisible(5, false);
    renderer.setSeriesShapesVisible(6, false);

    plot.setRenderer(renderer);


    JPanel jP_desk = new JPanel();
    JPanel jP_Plot = new JPanel();
    JPanel jP_Option = new JPanel();
    jP_Option.setBorder(BorderFactory.createTitledBorder(" Options "));
    JLabel jL_ColorBy = new JLabel("Color by",SwingConstants.LEFT);
    JLabel jL_SymbolBy = new JLabel("Symbol by",SwingConstants.LEFT);
    JLabel jL_SizeBy = new JLabel("Size by",SwingConstants.LEFT);
    JLabel jL_TextBy = new JLabel("Text by",SwingConstants.LEFT);
    jL_ColorBy.setHorizontalTextPosition(SwingConstants.LEFT);

    // All four combo boxes are built from this same list of four choices, and each starts on the
    // first one.
    Vector v_Data = new Vector();
      v_Data.addElement("x1");
      v_Data.addElement("x2");
      v_Data.addElement("y1");
      v_Data.addElement("y2");

    // The boxes are stored in fields so code outside this method can read their selections.
    this.jCB_Color  = new JComboBox(v_Data);
      jCB_Color.setSelectedIndex(0);

    this.jCB_Symbol = new JComboBox(v_Data);
      jCB_Symbol.setSelectedIndex(0);

    this.jCB_Size   = new JComboBox(v_Data);
      jCB_Size.setSelectedIndex(0);

    this.jCB_Text   = new JComboBox(v_Data);
      jCB_Text.setSelectedIndex(0);

    // Each label is placed directly above its combo box in a single column.
    Box optionBox = Box.createVerticalBox();
      optionBox.add(jL_ColorBy);
      optionBox.add(jCB_Color );
      
      optionBox.add(jL_SymbolBy);
      optionBox.add(jCB_Symbol);
      
      optionBox.add(jL_SizeBy);
      optionBox.add(jCB_Size);
      
      optionBox.add(jL_TextBy);
      optionBox.add(jCB_Text);

    jP_Option.add(optionBox);

    jP_Plot.add(chartPanel);

    // The chart sits on the left and the options column on the right.
    Box baseBox = Box.createHorizontalBox();
      baseBox.add(jP_Plot);
      baseBox.add(jP_Option);
    jP_desk.add(baseBox,BorderLayout.CENTER);

    // The content pane's BorderLayout puts the desk panel in the centre, so it grows with the
    // frame.
    getContentPane().add(jP_desk,BorderLayout.CENTER);

  }
}
