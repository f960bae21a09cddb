/*
 * Runs an update of the selected GAPFrame after checking its row and column seriation choices.
 * Ellipse Sorting on an axis longer than 200 asks for confirmation first. askProximity then makes
 * sure proximity data exists for any axis whose order needs it, and only then is runGAPUpdated
 * started. The frame and the two choices are kept in fields set at the start of each event and
 * read by the helpers, so actionPerformed must fill them first.
 */
package CalraVio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class GAPUpdated_actionAdapter implements ActionListener {
 
    GAPFrame gapIF;
    boolean isWarning;
	String RowSeriation_ids; 
	String ColSeriation_ids; 
    CalraVio_2 adaptee;
    GAPUpdated_actionAdapter(CalraVio_2 adaptee) {
	this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent evt) {
		
		// The selected internal frame is cast directly to GAPFrame.
		gapIF=(GAPFrame)adaptee.desk.getSelectedFrame();
		isWarning=false;
		RowSeriation_ids = (String) gapIF.jCB_GAP_Row_Seriation.getSelectedItem();
		ColSeriation_ids = (String) gapIF.jCB_GAP_Col_Seriation.getSelectedItem();

			
				// Strict greater-than: 250 rows with Ellipse Sorting warn, while exactly 200 do
				// not.
				if(  RowSeriation_ids.equals("Ellipse Sorting") && (gapIF.n_row > 200)  ) isWarning=true;
				if(  ColSeriation_ids.equals("Ellipse Sorting") && (gapIF.n_col > 200)  ) isWarning=true;
				if(isWarning)
				{
					String title = "Confirm Dialog";
			        String message = "This may take a long time to run!";
			        
			        int    messageType = JOptionPane.INFORMATION_MESSAGE;
			        int    optionType  = JOptionPane.YES_NO_OPTION; // Yes and No buttons
			        int result = JOptionPane.showConfirmDialog(adaptee,message, title,optionType,messageType);
			        
			        if      (result == JOptionPane.YES_OPTION)  { if(askProximity())   runUpdate(evt);	}
			        else	{gapIF.jCB_GAP_Row_Seriation.setSelectedItem("Original Order");
				             gapIF.jCB_GAP_Col_Seriation.setSelectedItem("Original Order");}
				}
				else {if(askProximity())   runUpdate(evt);}	
	
    }
    
  
    /**
     * Tells whether the update can run: an axis ordered by a seriation that reads its proximities
     * needs them, so a cancelled dialog or an unchecked axis stops such an update.
     */
    boolean askProximity(){
    	// The proximity dialog is built only when at least one axis flag is false; its isOK result
    	// decides whether proximities are computed for this frame.
    	if(gapIF.is_Row==false||gapIF.is_Col==false){
			    			ComputeProximityDialog cpD = new ComputeProximityDialog(adaptee,gapIF.DataType_id,gapIF.is_Row,gapIF.is_Col);
							if(cpD.isOK) {
							            cpD.runGAPFrame_Proximity(gapIF,RowSeriation_ids,ColSeriation_ids);
										// With both axes in Original Order, SetBounds runs right
										// after computing proximities.
										if((RowSeriation_ids.equals("Original Order")==true)&&(ColSeriation_ids.equals("Original Order")==true)){
											new SetBounds(adaptee).Set();}
							}
							else System.out.println("Don't RUN!");
		}
    	// True only when each axis has proximity data or uses an order that does not need it.
    	// Example: a row axis on Ellipse Sorting with gaprow.origdata null returns false, so no
    	// update runs.
    	return (gapIF.gaprow.origdata!=null||!isByProximity(RowSeriation_ids))
    			&&(gapIF.gapcol.origdata!=null||!isByProximity(ColSeriation_ids));
    }
    /** Every seriation but these four orders an axis from its proximity matrix (DataProc.getOrdering). */
    boolean isByProximity(String Seriation_ids){
    	return !(Seriation_ids.equals("Original Order")||Seriation_ids.equals("External")
    			||Seriation_ids.equals("Concept Order")||Seriation_ids.equals("User Defined"));
    }
    /**
     * A new runGAPUpdated is made for every update and handed the original event.
     */
    void runUpdate(ActionEvent evt){
    	
    	new runGAPUpdated(adaptee).RUNactionPerformed(evt);
		
	
    }
}
