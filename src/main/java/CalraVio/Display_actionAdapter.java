/*
 * For "Generalized" frames, and only while jCB_Condition_actionBySelect is false, records the
 * chosen display index on both the frame and its file record, then recolours the matrix image with
 * the frame's current matrix colour spectrum and repaints.
 */
package CalraVio;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

class Display_actionAdapter implements java.awt.event.ActionListener {
	CalraVio_2 adaptee;
	Display_actionAdapter(CalraVio_2 adaptee) {
	 this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent evt) {
		if(adaptee.desk.getSelectedFrame()!=null)
		 	if(adaptee.desk.getSelectedFrame().getTitle().startsWith("Generalized")){
		 		if(!adaptee.jCB_Condition_actionBySelect) GAPactionPerformed(evt);
		 	}
	}
	void GAPactionPerformed(ActionEvent evt){
		 GAPFrame gapIF=(GAPFrame)adaptee.desk.getSelectedFrame();
		 int at=adaptee.jCB_Display.getSelectedIndex();
		 adaptee.myfile[gapIF.DATA_ID].nowdisplay=at;
		 gapIF.nowdisplay=at;
		 GAPDisplay gap=gapIF.getgap();
		 BufferedImage GAPimage=gapIF.getGAPimage();
		 gap.ChangeColor(0,GAPimage,adaptee.color_id[gapIF.ColorSpectrum_M]);
		 gapIF.repaint();
	}
}
