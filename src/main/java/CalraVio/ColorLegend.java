/*
 * Builds and maintains a vertical colour legend: a rounded max label, a colour bar, a rounded min
 * label and a text column beside the bar, all placed with absolute coordinates on the inner panel
 * jP_deskM. One of runGAP, runPM or runBW builds it from the GAPDisplay chosen by object_id, which
 * the matching setter must store first, copying that display's range, bar values, scale id and
 * colour-spectrum index. After runGAP, the methods MatrixConditionSetEnabled, RawDataSelected and
 * ChangeToOtherDataMaps swap what sits beside the bar among the value column, the interval column
 * and the vertical condition name. They track which is shown in isCurrentMatrixCondition and
 * isValue. redraw and redrawM repaint the inner panel.
 */
package CalraVio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ColorLegend extends JPanel{

	private static final long serialVersionUID = 1L;
		
	ColorLegend(){
		
	  }//Class constructor
	
	/**
	 * Owning window: each builder reads its color_id table to pick the bar's spectrum, and
	 * ConditionText reads its condition combo box on every paint.
	 */
	CalraVio_2 adaptee;
	
	/**
	 * Chooses which GAPDisplay the next build reads. The setters only store it, so one must run
	 * before the matching run method, and each builder numbers its displays differently.
	 */
	int  object_id = 1;
	
	
	
	public ColorLegend(CalraVio_2 adaptee){
		this.adaptee = adaptee;
	  	  }//Class constructor	
	
						
	/**
	 * Inner panel with a null layout that holds the legend pieces. Every build replaces it, so the
	 * swap and redraw methods act on whichever desk was built last and need a build to have run.
	 */
	JPanel jP_deskM;
	
	// 1- To Control Condition Name
	ConditionText condText;	   
	
	// 2- To Control the color Legend
	boolean isCurrentMatrixCondition = true;
	/**
	 * True while the value column is meant to be showing; ChangeToOtherDataMaps(false) puts the
	 * value column back only when this is false.
	 */
	boolean isValue=true;
						
	/**
	 * Colour bar, rebuilt by every run method at 18 by 202 pixels.
	 */
	GAPDisplay colorBarM;
	JLabel jL_minBarM;
	JLabel jL_maxBarM;
	
	/**
	 * The value and interval columns get identical bounds to the right of the bar, so the swap
	 * methods keep only one of them on jP_deskM at a time.
	 */
	TextValue jP_textValueM;	// column 2 Value
	TextValue jP_textValueI;
	/**
	 * Span and lower end of the full data range, which RawDataSelected uses for the interval
	 * column and the min and max labels; runGAP overwrites whatever set_interval_value stored.
	 */
	double all_interval_length;
	double all_interval_min;
	
			// set value for values interval
			public void set_interval_value(double all_interval_length,double all_interval_min){
				this.all_interval_length=all_interval_length;
				this.all_interval_min=all_interval_min;
			}
	
		
	public void redraw(){
		jP_deskM.repaint();
	}
	
	public void setObjectGAP(int object_id){
		this.object_id = object_id;
	}
		
	// Run GAP files	
	public void runGAP(GAPFrame gapIF) {
						
		// Gaps between pieces and the top-left origin of the bar; the coordinates below are
		// derived from these.
		int hspace = 10;
		int vspace = 10;
		
		int startx = 10;
		int starty = 10;
		
		GAPDisplay gap=gapIF.getgap();		
		GAPDisplay gaprow=gapIF.getgaprow();
		GAPDisplay gapcol=gapIF.getgapcol();
		GAPDisplay gapYd=gapIF.getgapYd();
		GAPDisplay gapYc=gapIF.getgapYc();

		GAPDisplay gapXd=gapIF.getgapXd();
		GAPDisplay gapXc=gapIF.getgapXc();
		
						
		// genera desk01
		jP_deskM = new JPanel();
		jP_deskM.setLayout(null);
		jP_deskM.setBackground(Color.white);
		jP_deskM.setBorder(BorderFactory.createEtchedBorder());
			
		
		int w = 80;
		double dataMax = 1, dataMin = -1;
		double[] barValue = null;
		int scale_id = 0;
		int cid = 0;
		// Ids 0 to 6 map in order to the seven displays fetched above; any other id keeps the
		// defaults of range -1 to 1, a null bar array and spectrum index 0.
		switch(object_id){
			case 0:
				dataMax = gap.dataMax;
				dataMin = gap.dataMin;
				barValue = new double[gap.barValue.length];
				System.arraycopy(gap.barValue, 0, barValue, 0, barValue.length);
				scale_id = gap.scale_id;
				cid = gapIF.ColorSpectrum_M;
				break;
								
			case 1:
				dataMax = gaprow.dataMax;
				dataMin = gaprow.dataMin;
				barValue = new double[gaprow.barValue.length];
				System.arraycopy(gaprow.barValue, 0, barValue, 0, barValue.length);
				scale_id = gaprow.scale_id;
				cid = gapIF.ColorSpectrum_R;
				break;	
		
			case 2:
				dataMax = gapcol.dataMax;
				dataMin = gapcol.dataMin;
				barValue = new double[gapcol.barValue.length];
				System.arraycopy(gapcol.barValue, 0, barValue, 0, barValue.length);
				scale_id = gapcol.scale_id;
				cid = gapIF.ColorSpectrum_C;
				break;	
				
			case 3:
				dataMax = gapYd.dataMax;
				dataMin = gapYd.dataMin;
				barValue = new double[gapYd.barValue.length];
				System.arraycopy(gapYd.barValue, 0, barValue, 0, barValue.length);
				scale_id = gapYd.scale_id;
				cid = gapIF.ColorSpectrum_Yd;
				break;	
				
			case 4:
				dataMax = gapYc.dataMax;
				dataMin = gapYc.dataMin;
				barValue = new double[gapYc.barValue.length];
				System.arraycopy(gapYc.barValue, 0, barValue, 0, barValue.length);
				scale_id = gapYc.scale_id;
				cid = gapIF.ColorSpectrum_Yc;
				break;	
				
			case 5:
				dataMax = gapXd.dataMax;
				dataMin = gapXd.dataMin;
				barValue = new double[gapXd.barValue.length];
				System.arraycopy(gapXd.barValue, 0, barValue, 0, barValue.length);
				scale_id = gapXd.scale_id;
				cid = gapIF.ColorSpectrum_Xd;
				break;	
				
			case 6:
				dataMax = gapXc.dataMax;
				dataMin = gapXc.dataMin;
				barValue = new double[gapXc.barValue.length];
				System.arraycopy(gapXc.barValue, 0, barValue, 0, barValue.length);
				scale_id = gapXc.scale_id;
				cid = gapIF.ColorSpectrum_Xc;
				break;	
		}
		// Rounds to two decimals before printing, e.g. 3.14159 becomes 314.159, then 314, then
		// 3.14.
		jL_maxBarM = new JLabel("max: "+ String.valueOf(Math.round(dataMax*100.0)/100.0), JLabel.LEFT);
		JPanel jP_maxBarM = new JPanel();
		jP_maxBarM.add(jL_maxBarM);
		jP_maxBarM.setOpaque(false);
		jP_maxBarM.setSize(new Dimension(w, 20));
		// Placed at y 0 with height 20, so the bar below it starts at starty + 20 = 30.
		jP_maxBarM.setBounds( -4, 0, jP_maxBarM.getWidth(), jP_maxBarM.getHeight());
				
		colorBarM = new GAPDisplay();
		colorBarM.addBox = true;
		// Copies the reverse flag only for ids 0, 1 and 2; for any other id the chain ends in a
		// false && test, so the bar is not reversed.
		colorBarM.isReverseColor = object_id == 0 ? gap.isReverseColor : object_id == 1 ? gaprow.isReverseColor : object_id == 2 && gapcol.isReverseColor;
		colorBarM.makeBarData(false, adaptee.color_id[cid]);
		colorBarM.r_width = 18;
		colorBarM.r_height = 202;
		// The bar covers x 10 to 28 and y 30 to 232.
		colorBarM.setBounds(startx, starty + jP_maxBarM.getHeight(), colorBarM.r_width, colorBarM.r_height);
			
		// min		
		jL_minBarM = new JLabel("min: "+ String.valueOf(Math.round(dataMin*100.0)/100.0) + " ", JLabel.LEFT);
		JPanel jP_minBarM = new JPanel();
		jP_minBarM.add(jL_minBarM);
		jP_minBarM.setOpaque(false);
		jP_minBarM.setSize(new Dimension(w, 20));
		// y = 10 + 20 + 202 = 232, directly under the bar.
		jP_minBarM.setBounds(-4,  starty + jP_maxBarM.getHeight() +colorBarM.r_height, jP_minBarM.getWidth(), jP_minBarM.getHeight());
		
		// interval values
		all_interval_length=dataMax-dataMin;
		all_interval_min=dataMin;
		// The interval column is built and positioned here but not added to the desk;
		// RawDataSelected adds it when detail intervals are requested.
		jP_textValueI = new TextValue(7);
		jP_textValueI.set_id = 2;
		jP_textValueI.setFontSize(12);
		jP_textValueI.r_width = w;
		jP_textValueI.r_height = colorBarM.r_height + 14;
		jP_textValueI.setSize(new Dimension(jP_textValueI.r_width, jP_textValueI.r_height));	
		// x = 10 + 18 + 10 = 38 and y = 10 + 20 - 5 = 25, with height 216, so the column runs from
		// 5 pixels above the bar to 9 pixels below it.
		jP_textValueI.setBounds(startx + colorBarM.r_width + hspace, starty + jP_maxBarM.getHeight() - vspace/2,  jP_textValueI.r_width, jP_textValueI.r_height);
		
		// value
		jP_textValueM = new TextValue(1);
		jP_textValueM.set_id = 2;
		jP_textValueM.setFontSize(12);
		jP_textValueM.r_width = w;
		jP_textValueM.r_height = colorBarM.r_height + 14;
		jP_textValueM.setSize(new Dimension(jP_textValueM.r_width, jP_textValueM.r_height));	
		// Here the entry count is the bar's no_color, while runPM and runBW pass the length of the
		// copied array.
		jP_textValueM.setValues(barValue, colorBarM.no_color, scale_id);
		jP_textValueM.setBounds(startx + colorBarM.r_width + hspace, starty + jP_maxBarM.getHeight() - vspace/2,  jP_textValueM.r_width, jP_textValueM.r_height);

						
		jP_deskM.add(jP_maxBarM);
		jP_deskM.add(colorBarM);
		jP_deskM.add(jP_minBarM);
		jP_deskM.add(jP_textValueM);
		// Preferred size works out to 18 + 80 = 98 wide and 10 + 20 + 202 + 20 + 20 = 272 high.
		jP_deskM.setPreferredSize(new Dimension(colorBarM.r_width +jP_textValueM.r_width, starty + jP_maxBarM.getHeight() + colorBarM.r_height + jP_minBarM.getHeight() + 2*vspace));
		
		this.add(jP_deskM, BorderLayout.CENTER);	
		this.setBackground(Color.white);
		
		
		// 1- To Control Condition Name
		condText = new ConditionText();
		condText.r_width = w;
		condText.r_height = colorBarM.r_height + 14;
		// Uses the value column's dimensions, which equal the width and height just set on
		// condText.
		condText.setSize(new Dimension(jP_textValueM.r_width, jP_textValueM.r_height));		
		condText.setBounds(startx + colorBarM.r_width + hspace, starty + jP_maxBarM.getHeight() - vspace/2,  condText.r_width, condText.r_height);		
		
	}	// done run

	
	/**
	 * Acts only when the requested view differs from the current one. True puts the value column
	 * back and drops the condition name and interval column; false swaps the value column for the
	 * condition name. Container.remove does nothing for a component that is not a child, so
	 * removing both other pieces is always allowed.
	 */
	public void MatrixConditionSetEnabled(boolean isMatrix){
		
		// if is matrix condition but current view is not matrix condition
		if(isMatrix)
		{
			if(!isCurrentMatrixCondition)
			{
				jP_deskM.add(jP_textValueM);
				jP_deskM.remove(condText);
				jP_deskM.remove(jP_textValueI);
				isCurrentMatrixCondition = true;
				// revalidate is needed after adding or removing children, or the desk would keep
				// showing the old set until some later layout pass.
				jP_deskM.revalidate();		
				isValue=true;
			}
			
		}
		else // if is not matrix condition but current view is matrix condition
		{
			if(isCurrentMatrixCondition)
			{
				jP_deskM.remove(jP_textValueM);
				jP_deskM.add(condText);
				jP_deskM.remove(jP_textValueI);
				isCurrentMatrixCondition = false;
				jP_deskM.revalidate();	
				isValue=false;
			}			
		}		
	}
	
	
		//To control interval_min and interval_max
		// if the interval are visible or hidden, this function Change related labels and barValues
		boolean isDetailInterval=true;
		/**
		 * True puts the interval column in place of the other two and rewrites the labels with the
		 * unrounded full range, e.g. min -2 and length 5 give "min: -2.0" and "max: 3.0". False
		 * brings the value column back and clears isValue, and the labels keep whatever text they
		 * last had.
		 */
		public void RawDataSelected(double interval_min,double interval_max,boolean isDetailInterval){
			
			//get the intervals lines and intervals areas (flag)
			this.isDetailInterval=isDetailInterval;			
			if(this.isDetailInterval)
			{	
				// set column two values				
				jP_textValueI.setValues(interval_min, interval_max, all_interval_length, all_interval_min);
				
				jP_deskM.add(jP_textValueI);
				jP_deskM.remove(condText);
				jP_deskM.remove(jP_textValueM);
				
				jL_minBarM.setText ("min: "+String.valueOf(all_interval_min));
				jL_maxBarM.setText ("max: "+String.valueOf(all_interval_min+all_interval_length));
								
				// Both branches clear isCurrentMatrixCondition, so a later
				// MatrixConditionSetEnabled(true) always swaps the value column back in.
				isCurrentMatrixCondition = false;
				jP_deskM.revalidate();
				isValue=true;
				
											
			}
			else
			{
				jP_deskM.add(jP_textValueM);
				jP_deskM.remove(condText);
				jP_deskM.remove(jP_textValueI);
				isCurrentMatrixCondition = false;
				jP_deskM.revalidate();
				isValue=false;
				
				this.isDetailInterval=false;
				
			}		
		}
	
	
	/**
	 * Paints the currently selected condition name turned to read bottom to top beside the bar;
	 * runGAP sets r_width and r_height.
	 */
	class ConditionText extends JPanel{
		
		int r_width, r_height;
				
		public void paint(Graphics g) {
			
			int fontsize = 14;
			// Read on every paint, so a change in the combo box shows on the next repaint without
			// rebuilding the legend.
			String NameCondition = (String)adaptee.jCB_Condition.getSelectedItem();

			Graphics2D g2 = (Graphics2D) g;
			FontRenderContext frc = g2.getFontRenderContext();
			
			int width = 0;
			// Measured with the Graphics font, the same font drawString uses below, so the
			// centring offset matches the drawn text.
			Rectangle2D bounds = g2.getFont().getStringBounds (NameCondition, frc);
			width = (int)bounds.getWidth();

			g2.setColor(Color.black);
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			Font font_seq = new Font ("Courier New", Font.PLAIN, fontsize);
			
			// draw the condition name vertically, centred on the panel height
			g2.rotate(-Math.PI/2);
			// After the -90 degree rotation a point (x, y) lands at device (y, -x), so the
			// baseline sits 10 pixels from the left edge and the text is centred vertically; with
			// r_height 216 and width 60, x = -138 and the text spans device y 138 up to 78 around
			// the middle at 108.
			g2.drawString(NameCondition, -r_height/2 - width/2, 10);
			
		}
				
	}// done class
	
	
					
		/**
		 * isValue records whether the value column should be showing, so leaving raw data restores
		 * it only if it was replaced. Entering raw data swaps in the condition name only when the
		 * matrix-condition view is not current.
		 */
		public void ChangeToOtherDataMaps(boolean isRawData){
		
				if(isRawData)
				{
					if(!isCurrentMatrixCondition)
					{
						jP_deskM.remove(jP_textValueM);
						jP_deskM.add(condText);
						isValue=false;
						jP_deskM.revalidate();
					}			
					
				}
				else	
				{
					// isValue is false after the condition name replaced the value column here, or
					// after RawDataSelected(false); in either case the value column is re-added
					// and the condition name removed.
					if(!isValue)
					{
						jP_deskM.remove(condText);
						jP_deskM.add(jP_textValueM);
						isValue=true;
						jP_deskM.revalidate();
					}
				}
				
			
		}
		
		
		/**
		 * Repaints the same inner panel as redraw.
		 */
		public void redrawM(){
			jP_deskM.repaint();
		
		}
	
	
	//----------- END COLOR LEGEND FOR DATA MAP -------------------------//
		
	public void setObject(int object_id){
		this.object_id = object_id;
		
	}
		 					
	// Run PM files	
	public void runPM(ProximityModellingFrame pmIF) {
						
		int hspace = 10;
		int vspace = 10;
		
		int startx = 10;
		int starty = 10;
			
		GAPDisplay gapProximity = pmIF.getgapProximity();
		
		GAPDisplay gapDisparity=pmIF.getgapDisparity();
		GAPDisplay gapDistance=pmIF.getgapDistance();
		GAPDisplay gapStress=pmIF.getgapStress();
		
		
						
		// genera desk01
		jP_deskM = new JPanel();
		jP_deskM.setLayout(null);
		jP_deskM.setBackground(Color.white);
		jP_deskM.setBorder(BorderFactory.createEtchedBorder());
		
		
		int w = 80;
		
		double dataMax = 1, dataMin = -1;
		double[] barValue = null;
		int scale_id = 0;
		int cid = 0;
						
		// Ids 1 to 4 map in order to the four displays fetched above; any other id keeps the
		// defaults of range -1 to 1, a null bar array and spectrum index 0.
		switch(object_id){
			case 1:
				dataMax = gapProximity.dataMax;
				dataMin = gapProximity.dataMin;
				barValue = new double[gapProximity.barValue.length];
				System.arraycopy(gapProximity.barValue, 0, barValue, 0, barValue.length);
				scale_id = gapProximity.scale_id;
				cid = pmIF.ColorSpectrum_Proximity;
				break;	
				
			case 2:
				dataMax = gapDisparity.dataMax;
				dataMin = gapDisparity.dataMin;
				barValue = new double[gapDisparity.barValue.length];
				System.arraycopy(gapDisparity.barValue, 0, barValue, 0, barValue.length);
				barValue = gapDisparity.barValue;
				scale_id = gapDisparity.scale_id;
				cid = pmIF.ColorSpectrum_Disparity;
				break;	
				
			case 3:
				dataMax = gapDistance.dataMax;
				dataMin = gapDistance.dataMin;
				barValue = new double[gapDistance.barValue.length];
				System.arraycopy(gapDistance.barValue, 0, barValue, 0, barValue.length);
				scale_id = gapDistance.scale_id;
				cid = pmIF.ColorSpectrum_Distance;
				break;	
				
			case 4:
				dataMax = gapStress.dataMax;
				dataMin = gapStress.dataMin;
				barValue = new double[gapStress.barValue.length];
				System.arraycopy(gapStress.barValue, 0, barValue, 0, barValue.length);
				scale_id = gapStress.scale_id;
				cid = pmIF.ColorSpectrum_Stress;
				break;	

		}
				
		
		jL_maxBarM = new JLabel("max: "+ String.valueOf(Math.round(dataMax*100.0)/100.0), JLabel.LEFT);
		JPanel jP_maxBarM = new JPanel();
		jP_maxBarM.add(jL_maxBarM);
		jP_maxBarM.setOpaque(false);
		jP_maxBarM.setSize(new Dimension(w, 20));
		jP_maxBarM.setBounds(-4, 0, jP_maxBarM.getWidth(), jP_maxBarM.getHeight());
				
		colorBarM = new GAPDisplay();
		colorBarM.addBox = true;
		colorBarM.makeBarData(false, adaptee.color_id[cid]);
		colorBarM.r_width = 18;
		colorBarM.r_height = 202;
		colorBarM.setBounds(startx, starty + jP_maxBarM.getHeight(), colorBarM.r_width, colorBarM.r_height);
			
		// min		
		jL_minBarM = new JLabel("min: "+ String.valueOf(Math.round(dataMin*100.0)/100.0) + " ", JLabel.LEFT);
		JPanel jP_minBarM = new JPanel();
		jP_minBarM.add(jL_minBarM);
		jP_minBarM.setOpaque(false);
		jP_minBarM.setSize(new Dimension(w, 20));
		jP_minBarM.setBounds(-4,  starty + jP_maxBarM.getHeight() +colorBarM.r_height, jP_minBarM.getWidth(), jP_minBarM.getHeight());
		
		// value
		jP_textValueM = new TextValue(1);
		jP_textValueM.set_id = 2;
		jP_textValueM.setFontSize(12);
		jP_textValueM.r_width = w;
		jP_textValueM.r_height = colorBarM.r_height + 14;
		jP_textValueM.setSize(new Dimension(jP_textValueM.r_width, jP_textValueM.r_height));	
		// The entry count here is the length of the bar-value array, not the bar's no_color.
		jP_textValueM.setValues(barValue, barValue.length, scale_id);
		jP_textValueM.setBounds(startx + colorBarM.r_width + hspace, starty + jP_maxBarM.getHeight() - vspace/2,  jP_textValueM.r_width, jP_textValueM.r_height);

						
		jP_deskM.add(jP_maxBarM);
		jP_deskM.add(colorBarM);
		jP_deskM.add(jP_minBarM);
		jP_deskM.add(jP_textValueM);
		// Same preferred size as in runGAP: 98 by 272 pixels.
		jP_deskM.setPreferredSize(new Dimension(colorBarM.r_width +jP_textValueM.r_width, starty + jP_maxBarM.getHeight() + colorBarM.r_height + jP_minBarM.getHeight() + 2*vspace));
		
		this.add(jP_deskM, BorderLayout.CENTER);	
		this.setBackground(Color.white);
		
	}	// done runPM	
	
	
// Run BW files	
	public void setObjectBW(int object_id){
			this.object_id = object_id;
			
		}		

// Run BW files	
		public void runBW(BWFrame bwIF) {
							
			int hspace = 10;
			int vspace = 10;
			
			int startx = 10;
			int starty = 10;
				
			GAPDisplay gapR = bwIF.getgapR();		
			GAPDisplay gapeB = bwIF.getgapeB();			
			GAPDisplay gapZ=bwIF.getgapZ();			
			
			
			// genera desk01
			jP_deskM = new JPanel();
			jP_deskM.setLayout(null);
			jP_deskM.setBackground(Color.white);
			jP_deskM.setBorder(BorderFactory.createEtchedBorder());
			
			
			int w = 80;
			
			double dataMax = 1, dataMin = -1;
			double[] barValue = null;
			int scale_id = 0;
			int cid = 0;
							
			// Only ids 0, 1 and 3 select a display; any other id keeps the defaults of range -1 to
			// 1, a null bar array and spectrum index 0.
			switch(object_id){
				case 0:
					dataMax = gapR.dataMax;
					dataMin = gapR.dataMin;
					barValue = new double[gapR.barValue.length];
					System.arraycopy(gapR.barValue, 0, barValue, 0, barValue.length);
					scale_id = gapR.scale_id;
					cid = bwIF.ColorSpectrum_RBW;
					break;	
					
				case 1:
					dataMax = gapeB.dataMax;
					dataMin = gapeB.dataMin;
					barValue = new double[gapeB.barValue.length];
					System.arraycopy(gapeB.barValue, 0, barValue, 0, barValue.length);
					scale_id = gapeB.scale_id;
					cid = bwIF.ColorSpectrum_eBW;
					break;	
					
				case 3:
					dataMax = gapZ.dataMax;
					dataMin = gapZ.dataMin;
					barValue = new double[gapZ.barValue.length];
					System.arraycopy(gapZ.barValue, 0, barValue, 0, barValue.length);
					scale_id = gapZ.scale_id;
					cid = bwIF.ColorSpectrum_Z;
					break;	

			}
					
			
			jL_maxBarM = new JLabel("max: "+ String.valueOf(Math.round(dataMax*100.0)/100.0), JLabel.LEFT);
			JPanel jP_maxBarM = new JPanel();
			jP_maxBarM.add(jL_maxBarM);
			jP_maxBarM.setOpaque(false);
			jP_maxBarM.setSize(new Dimension(w, 20));
			jP_maxBarM.setBounds(-4, 0, jP_maxBarM.getWidth(), jP_maxBarM.getHeight());
					
			colorBarM = new GAPDisplay();
			colorBarM.addBox = true;
			colorBarM.makeBarData(false, adaptee.color_id[cid]);
			colorBarM.r_width = 18;
			colorBarM.r_height = 202;
			colorBarM.setBounds(startx, starty + jP_maxBarM.getHeight(), colorBarM.r_width, colorBarM.r_height);
				
			// min		
			jL_minBarM = new JLabel("min: "+ String.valueOf(Math.round(dataMin*100.0)/100.0) + " ", JLabel.LEFT);
			JPanel jP_minBarM = new JPanel();
			jP_minBarM.add(jL_minBarM);
			jP_minBarM.setOpaque(false);
			jP_minBarM.setSize(new Dimension(w, 20));
			jP_minBarM.setBounds(-4,  starty + jP_maxBarM.getHeight() +colorBarM.r_height, jP_minBarM.getWidth(), jP_minBarM.getHeight());
			
			// value
			jP_textValueM = new TextValue(1);
			jP_textValueM.set_id = 2;
			jP_textValueM.setFontSize(12);
			jP_textValueM.r_width = w;
			jP_textValueM.r_height = colorBarM.r_height + 14;
			jP_textValueM.setSize(new Dimension(jP_textValueM.r_width, jP_textValueM.r_height));	
			// As in runPM, the entry count comes from the length of the copied array.
			jP_textValueM.setValues(barValue, barValue.length, scale_id);
			jP_textValueM.setBounds(startx + colorBarM.r_width + hspace, starty + jP_maxBarM.getHeight() - vspace/2,  jP_textValueM.r_width, jP_textValueM.r_height);

							
			jP_deskM.add(jP_maxBarM);
			jP_deskM.add(colorBarM);
			jP_deskM.add(jP_minBarM);
			jP_deskM.add(jP_textValueM);
			jP_deskM.setPreferredSize(new Dimension(colorBarM.r_width +jP_textValueM.r_width, starty + jP_maxBarM.getHeight() + colorBarM.r_height + jP_minBarM.getHeight() + 2*vspace));
			
			this.add(jP_deskM, BorderLayout.CENTER);	
			this.setBackground(Color.white);
			
		}	// done runBW	

		
		
		
		
}//Class Legend
