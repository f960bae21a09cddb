/*
 * Builds jmathplot 2D and 3D panels from row-wise point data, colours the points from a Color
 * array, and passes each panel with the stored adaptee and a title to a new PlotView. The Updated
 * methods keep one PlotView per dimension and, after the first call, hand each rebuilt panel to
 * its update method. The edge variants draw a line between each pair of rows whose matrix entry is
 * below 99.9. The _double variant colours a pair red when givenLocation stored it, so
 * givenLocation should run first; without it every edge is black.
 */
package CalraVio;

import java.awt.Color;

import org.jmathplot.gui.Plot2DPanel;
import org.jmathplot.gui.Plot3DPanel;
import org.jmathplot.gui.plotObjects.Line;
import org.jmathplot.gui.plotObjects.RelativeCoord;

public class Plots {

	CalraVio_2  adaptee;
	Plot2DPanel plot2d;
	Plot3DPanel plot3d;
	/**
	 * Null until the first UpdatedScatterPlot2D call, so only that call's title reaches the view.
	 */
	PlotView ScatterPlot2D_PlotView=null;
	PlotView ScatterPlot3D_PlotView=null;
	double[][] location;
	int no_lo;

	Plots(){
		
	}
	
	Plots( CalraVio_2 adaptee ) {
		this.adaptee = adaptee;
	}	
	
	public void ScatterPlot (double[][] PlotData, String title, Color[] CL, int no_row){
		String name[] = null;
		plot2d = new Plot2DPanel(PlotData,"SCATTER",name,CL,no_row);
		new PlotView(this.adaptee,title, plot2d );
	}
	
	public void ScatterPlot3D (double[][] PlotData, String title, Color[] CL, int no_row){
		String name[]= null;
		plot3d = new Plot3DPanel(PlotData,"SCATTER",name,CL,no_row);
		new PlotView(this.adaptee,title, plot3d );
	}
	
	public void UpdatedScatterPlot2D (double[][] PlotData, String title, Color[] CL, int no_row){
		String name[] = null;
		plot2d = new Plot2DPanel(PlotData,"SCATTER",name,CL,no_row);
		// Later calls reuse the existing view and ignore the new title.
		if(this.ScatterPlot2D_PlotView==null)
			this.ScatterPlot2D_PlotView=new PlotView(this.adaptee,title, plot2d );
		else
			this.ScatterPlot2D_PlotView.update(plot2d);
	}
	
	public void UpdatedScatterPlot3D (double[][] PlotData,String title, Color[] CL, int no_row){
		String name[]= null;
		plot3d = new Plot3DPanel(PlotData,"SCATTER",name,CL,no_row);
		if(this.ScatterPlot3D_PlotView==null)
			this.ScatterPlot3D_PlotView=new PlotView(this.adaptee,title, plot3d );
		else
			this.ScatterPlot3D_PlotView.update(plot3d);
	}
	
	public void ScatterPlot3DwithEdges (double[][] PlotData,String title, Color[] CL, int no_row,double[][] matrix){
		String name[] = null;
		plot3d = new Plot3DPanel(PlotData,"SCATTER",name,CL,no_row);
		// Only pairs with j greater than i are tested, so each pair is drawn at most once; matrix
		// must be at least no_row by no_row and each row needs three coordinates.
		for(int i=0; i< no_row; i++)
			for(int j=i+1; j< no_row; j++){
				// Entries of 99.9 or more mean no edge; for example, matrix[0][2] = 1.5 joins rows
				// 0 and 2.
				if(matrix[i][j]<99.9){
					RelativeCoord c1 = new RelativeCoord(new double[]{PlotData[i][0], PlotData[i][1], PlotData[i][2]}, plot3d.getBase());
					RelativeCoord c2 = new RelativeCoord(new double[]{PlotData[j][0], PlotData[j][1], PlotData[j][2]}, plot3d.getBase());
					plot3d.addPlotable( new Line(c1, c2, Color.black));
				}
			}
		new PlotView(this.adaptee,title, plot3d );
	}
	
	public void givenLocation(double[][] location, int no_lo){
		this.no_lo=no_lo;
		// A fresh no_lo by 2 array is allocated and given to StatMath.arraycopy with the row and
		// column counts; its entries are row indices stored as doubles.
		this.location= new double[no_lo][2];
		new StatMath().arraycopy(location, no_lo, 2, this.location);
	}
	public void ScatterPlot3DwithEdges_double (double[][] PlotData,String title, Color[] CL, int no_row,double[][] matrix){
		String name[] = null;
		plot3d = new Plot3DPanel(PlotData,"SCATTER",name,CL,no_row);
		for(int i=0; i< no_row; i++)
			for(int j=i+1; j< no_row; j++){
				if(matrix[i][j]<99.9){
					RelativeCoord c1 = new RelativeCoord(new double[]{PlotData[i][0], PlotData[i][1], PlotData[i][2]}, plot3d.getBase());
					RelativeCoord c2 = new RelativeCoord(new double[]{PlotData[j][0], PlotData[j][1], PlotData[j][2]}, plot3d.getBase());
					boolean new_edge=false;
					// Each stored pair matches in either order, so a stored (3, 1) marks the edge
					// between rows 1 and 3 as red.
					for(int k=0; k<no_lo; k++){
						if((location[k][0]==i)&&(location[k][1]==j))
							new_edge=true;
						if((location[k][0]==j)&&(location[k][1]==i))
							new_edge=true;
					}
					if(new_edge==true)
						plot3d.addPlotable( new Line(c1, c2, Color.red));
					else
						plot3d.addPlotable( new Line(c1, c2, Color.black));
				}
			}
		new PlotView(this.adaptee,title, plot3d );
	}
	
	/**
	 * plot3d is null until a 3D method has built a panel, so call this only afterwards; it labels
	 * the latest panel.
	 */
	public void set3DLabel(String xLab, String yLab, String zLab){
		plot3d.setAxesLabels(xLab, yLab, zLab);
	}
	public void set2DLabel(String xLab, String yLab){
		// Acts on the most recently built 2D panel, which may belong to a view other than the one
		// just shown.
		plot2d.setAxesLabels(xLab, yLab);
	}
	
	public void XYPairLinesPlot(double[][] PlotData, String title, Color[] CL, int no_row){
		String name[] = null;
		plot2d = new Plot2DPanel( PlotData, "LINE", name, CL,no_row);
		new PlotView(this.adaptee,title, plot2d );
	}
	
	public void YSeriesLinesPlot(double[][] PlotData,String title, Color[] CL, int no_row){
		String name[] = null;
		plot2d = new Plot2DPanel( PlotData, "LINE", name,CL,no_row);
		new PlotView(this.adaptee,title, plot2d );
	}
	
}
