/*
 * Applies the condition chosen in the main window's condition box to the selected internal frame,
 * chosen by the start of its title. In a "Generalized" frame, the condition index is mapped
 * through a twelve-entry table to a scale id, ChangeCondition is applied, and the colour legend
 * labels are refreshed. In an "Array" frame, the main box and the frame's two condition boxes are
 * kept in step, the condition is applied to the matrix and, if present, to the plate view, and the
 * frame's legends are reset.
 */
package CalraVio;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

class Condition_actionAdapter implements java.awt.event.ActionListener {
	CalraVio_2 adaptee;
	Condition_actionAdapter(CalraVio_2 adaptee) {
	 this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent evt) {
		if(adaptee.desk.getSelectedFrame()!=null){
			// Generalized frames react only while jCB_Condition_actionBySelect is false; frames
			// titled Visual are matched but left unchanged.
			if(adaptee.desk.getSelectedFrame().getTitle().startsWith("Generalized")){
		 		 if(!adaptee.jCB_Condition_actionBySelect) GAPactionPerformed(evt);
			}
			else if(adaptee.desk.getSelectedFrame().getTitle().startsWith("Array")) 
		 		MAactionPerformed(evt);
		 	else if(adaptee.desk.getSelectedFrame().getTitle().startsWith("Visual")) 
		 		;
		}
	}
	void GAPactionPerformed(ActionEvent evt){
		 GAPFrame gapIF=(GAPFrame)adaptee.desk.getSelectedFrame();
		 GAPDisplay gap=gapIF.getgap();
		 BufferedImage GAPimage=gapIF.getGAPimage();
		 int at=adaptee.jCB_Condition.getSelectedIndex();
		 gapIF.gapDisplayConditionIndex=at;
		 gapIF.scale_at=at;
		 
		 // The table is rebuilt on each call: indices 0 to 5 give 3, 4, 5, 13, 14, 15 and indices
		 // 6 to 11 give 503, so the remapping below never carries over to the next call.
		 int scaleID[]=
			 {3,4,
				5,
				13,14,15,
				503,503,
				503,
				503,503,
				503
			 };
			
		 // Symbolic data shifts only the first six ids; for example, index 4 gives 14 and then
		 // 204, while 503 stays as it is.
		 if(adaptee.myfile[adaptee.atfile].is_symbolic==1){
					if(scaleID[at]==3) scaleID[at]=93;
					else if(scaleID[at]==4) scaleID[at]=94;
					else if(scaleID[at]==5) scaleID[at]=95;
					
					else if(scaleID[at]==13) scaleID[at]=203;
					else if(scaleID[at]==14) scaleID[at]=204;
					else if(scaleID[at]==15) scaleID[at]=205;
					
		 }
		 
		 else if(adaptee.myfile[adaptee.atfile].is_symbolic==0){
		 		if(scaleID[at]==503) {
		 			// The parent scale is the position among the last six entries; for example,
		 			// index 8 gives 8-6 = 2.
		 			adaptee.myfile[adaptee.atfile].scale_id_parent=at-6;
			 		gap.scale_id_parent=at-6;
		 		}
		 }
		adaptee.MatrixScale_id=scaleID[at];
		 
		 gap.ChangeCondition(GAPimage,scaleID[at]);
		 adaptee.jCB_dataMaps.setSelectedItem("Raw Data Matrix");	
		 
		 // Conditions 0, 3 and 6 show bar values and enable the matrix condition controls,
		 // condition 9 shows an integer max with a fixed min of 1, and the others disable those
		 // controls. Values are rounded to two decimals: 3.14159 gives round(314.159)/100.0 =
		 // 3.14.
		 if(at==0||at==3||at==6){
			gapIF.GAPColorLegend.jP_textValueM.setValues(gap.barValue,gap.barValue.length,gap.scale_id);
			gapIF.GAPColorLegend.jL_maxBarM.setText("max: "+
			    				Math.round(gap.dataMax*100.0)/100.0);
			gapIF.GAPColorLegend.jL_minBarM.setText("min: "+
					    				Math.round(gap.dataMin*100.0)/100.0+" ");
			gapIF.GAPColorLegend.MatrixConditionSetEnabled(true);
		 }
		 else if(at==9){
		    	gapIF.GAPColorLegend.jP_textValueM.setValues(gap.barValue,gap.barValue.length,gap.scale_id);
		    	gapIF.GAPColorLegend.jL_maxBarM.setText("max: "+(int)gap.dataMax);
		    	gapIF.GAPColorLegend.jL_minBarM.setText("min: 1 ");	
		    	gapIF.GAPColorLegend.MatrixConditionSetEnabled(true);
		 }
		 else{
		 	gapIF.GAPColorLegend.jL_maxBarM.setText("max: "+
		    			String.valueOf(Math.round(gap.dataMax*100.0)/100.0));
		    	gapIF.GAPColorLegend.jL_minBarM.setText("min: "+
		    			String.valueOf(Math.round(gap.dataMin*100.0)/100.0)+" ");
		    	gapIF.GAPColorLegend.MatrixConditionSetEnabled(false);
		 }			
			
		 gapIF.GAPColorLegend.redraw();
		 gapIF.repaint();
		 
	}
	void MAactionPerformed(ActionEvent evt){
		 MAFrame maIF=(MAFrame)adaptee.desk.getSelectedFrame();
		 GAPDisplay ma=maIF.getma();
		 GAPDisplay maPlate=maIF.getmaPlate();
		 
		 BufferedImage MAimage=maIF.getMAimage();
		 int at=0;
		
		 // Main indices 0, 3 and 9 select frame indices 0, 2 and 1; any other main index leaves
		 // the frame's boxes as they are but is still applied.
		 if( evt.getSource() == adaptee.jCB_Condition ){
		 	 int at1=adaptee.jCB_Condition.getSelectedIndex();
			 
			 switch(at1){
			 	case 0://original
			 		maIF.jCB_condition.setSelectedIndex(0);
			 		break;
			 	case 3:
			 		maIF.jCB_condition.setSelectedIndex(2);
			 		break;
			 	case 9:
			 		maIF.jCB_condition.setSelectedIndex(1);
			 		break;
			 }
			 
			 at=at1;
		 }
		 else{ 
			 // A change in either frame box is copied to the other and then mapped back to main
			 // indices 0, 9 or 3; any other frame index leaves at at 0.
			 int at2;
		  	 if( evt.getSource() == maIF.jCB_condition ){
		  	 		
			 	at2=maIF.jCB_condition.getSelectedIndex();
			 	maIF.jCB_condition_plate.setSelectedIndex(at2);
			 	
			 }
			 else{
			 	at2=maIF.jCB_condition_plate.getSelectedIndex();
			 	maIF.jCB_condition.setSelectedIndex(at2);
			 }

			 switch(at2){
			 	case 0://original
			 		adaptee.jCB_Condition.setSelectedIndex(0);
			 		at=0;
			 		break;
			 	case 1:
			 		adaptee.jCB_Condition.setSelectedIndex(9);
			 		at=9;
			 		break;
			 	case 2:
			 		adaptee.jCB_Condition.setSelectedIndex(3);
			 		at=3;
			 		break;
			 }
		 }

		// Array frames use the base ids only, with no symbolic remapping or parent scale.
		int scaleID[]=
			 {3,4,
				5,
				13,14,15,
				503,503,
				503,
				503,503,
				503
			 };
			
		adaptee.MatrixScale_id=scaleID[at];
		ma.ChangeCondition(MAimage,scaleID[at]);
		//plate 
		if(maPlate!=null){
			// The plate view is rebuilt from the matrix's new scaled data only when the frame has
			// one.
			maPlate.changeMAPlateData(ma.scale_data,MAimage);
			maIF.runMAPlateImage();
		}
		// After a condition change, both scale boxes return to their first entry and the original
		// view is selected.
		maIF.jCB_scale.setSelectedIndex(0);
		maIF.jCB_scale_plate.setSelectedIndex(0);
		maIF.jTgB_orig.setSelected(true);
		ma.current_id=0;
		
		maIF.jP_textValue.setValues(ma.barValue,ma.no_color,ma.scale_id);
        maIF.jL_maxBar.setText("max: "+String.valueOf(Math.round(ma.dataMax*100.0)/100.0));
        maIF.jL_minBar.setText("min: "+String.valueOf(Math.round(ma.dataMin*100.0)/100.0)+" ");
		
		// The plate legend shows the same values as the matrix legend, taken from ma.
		maIF.jP_textValue_plate.setValues(ma.barValue,ma.no_color,ma.scale_id);
	    maIF.jL_maxBar_plate.setText("max: "+String.valueOf(Math.round(ma.dataMax*100.0)/100.0));
	    maIF.jL_minBar_plate.setText("min: "+String.valueOf(Math.round(ma.dataMin*100.0)/100.0)+" ");
		 
	     if(maIF.jP_pixel!=null){
		 	maIF.updatePixelImage();
		 }
		 maIF.repaint();
	}	
}
