/*
 * Shows an XYDataset as a JFreeChart line chart inside an internal frame, next to an options panel
 * of four combo boxes. ScatterPlot reads title and both axis labels from fields when it creates
 * the chart, so setLabel must run before it. The renderer shows series 0 to 3 as markers only and
 * series 4 to 6 as lines only. ScatterPlot adds components to the content pane but does not size
 * or show the frame, so the caller must.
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

public class StatPlot extends JInternalFrame{
	private static final long serialVersionUID = 1L;
	CalraVio_2 adaptee;
	String title="";
	String xlab="";
	String ylab="";

	JComboBox jCB_Text;
	JComboBox jCB_Size;
	JComboBox jCB_Symbol;
	JComboBox jCB_Color;
	
	StatPlot( CalraVio_2 adaptee ) {
		// The four true flags make the frame resizable, closable, maximizable and iconifiable.
		super("",true,true,true,true);
		this.adaptee = adaptee;
	}

	public void setLabel(String title, String xlab, String ylab){
		this.title= title;
		this.xlab= xlab;
		this.ylab= ylab;	
	}
	
	public void ScatterPlot(XYDataset data) {	
		// The trailing flags turn on the legend and tooltips and turn off URLs.
		JFreeChart chart = ChartFactory.createXYLineChart(
				title,
				xlab,
				ylab, 
				data,
				PlotOrientation.VERTICAL,
				true,
				true,
				false
        );
		
		Legend legend = chart.getLegend();
		
		// The instanceof test also guards against a null legend. Series shapes appear in the
		// legend so marker-only series can be told apart.
		if (legend instanceof StandardLegend) {
			StandardLegend sl = (StandardLegend) legend;
			sl.setDisplaySeriesShapes(true);
		}
		
		final XYPlot plot = (XYPlot) chart.getPlot();
		plot.setNoDataMessage("NO DATA");
		
		NumberAxis domainAxis = (NumberAxis)plot.getDomainAxis();
		// The domain axis fits the data rather than stretching to zero; for example, x values from
		// 0.5 to 0.9 are not shown from 0.
		domainAxis.setAutoRangeIncludesZero(false);
		
		final ChartPanel chartPanel = new ChartPanel(chart);
		chartPanel.setPreferredSize(new Dimension(450, 450));
		// Crosshair trace lines follow the mouse, and zooming works in both directions.
		chartPanel.setVerticalAxisTrace(true);
		chartPanel.setHorizontalAxisTrace(true);
		chartPanel.setVerticalZoom(true);
		chartPanel.setHorizontalZoom(true);
		
		
		//no lines for series 0-3, no shapes for series 4-6
		XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer();
		renderer.setSeriesLinesVisible(0, false);
		renderer.setSeriesLinesVisible(1, false);
		renderer.setSeriesLinesVisible(2, false);
		renderer.setSeriesLinesVisible(3, false);
		renderer.setSeriesShapesVisible(4, false);
		renderer.setSeriesShapesVisible(5, false);
		renderer.setSeriesShapesVisible(6, false);
		// Replaces the chart's default renderer. Series above 6 keep the renderer's default lines
		// and shapes.
		plot.setRenderer(renderer);	
		
		JPanel jP_desk= new JPanel();
		JPanel jP_Plot= new JPanel();
		JPanel jP_Option= new JPanel();
		jP_Option.setBorder(BorderFactory.createTitledBorder(" Options ")); 
		JLabel jL_ColorBy= new JLabel("Color by",JLabel.LEFT);
		JLabel jL_SymbolBy= new JLabel("Symbol by",JLabel.LEFT);
		JLabel jL_SizeBy= new JLabel("Size by",JLabel.LEFT);
		JLabel jL_TextBy= new JLabel("Text by",JLabel.LEFT);
		jL_ColorBy.setHorizontalTextPosition(JLabel.LEFT);
		// All four combo boxes are built from this same four-entry list, and each starts on its
		// first entry.
		Vector<String> v_Data = new Vector<String>(); 
		v_Data.addElement("x1"); 
		v_Data.addElement("x2"); 
		v_Data.addElement("y1"); 
		v_Data.addElement("y2");
		jCB_Color= new JComboBox(v_Data);
		jCB_Color.setSelectedIndex(0);
		jCB_Symbol= new JComboBox(v_Data);
		jCB_Symbol.setSelectedIndex(0);
		jCB_Size= new JComboBox(v_Data);
		jCB_Size.setSelectedIndex(0);
		jCB_Text= new JComboBox(v_Data);
		jCB_Text.setSelectedIndex(0);
		
		Box Opt_box= Box.createVerticalBox();
		Opt_box.add(jL_ColorBy);
		Opt_box.add(jCB_Color);
		Opt_box.add(jL_SymbolBy);
		Opt_box.add(jCB_Symbol);
		Opt_box.add(jL_SizeBy);
		Opt_box.add(jCB_Size);
		Opt_box.add(jL_TextBy);
		Opt_box.add(jCB_Text);
		
		jP_Option.add(Opt_box);
		
		jP_Plot.add(chartPanel);
		
		Box master_box= Box.createHorizontalBox();
		master_box.add(jP_Plot);
		master_box.add(jP_Option);
		
		jP_desk.add(master_box,BorderLayout.CENTER);
		
		// The frame's content pane gets the whole assembly at its centre.
		this.getContentPane().add(jP_desk,BorderLayout.CENTER);
	
	}
}
