/*
 * Reacts to selection changes in the project tree. When a leaf under a "Graph" or "Array Tool"
 * node is picked, the internal frames whose titles match that leaf's entry in adaptee.tree_graph
 * are raised and selected, and every other frame is sent back. When a raised frame's title starts
 * with "Generalized", the main window's condition list, mode box, zoom sliders and tab states are
 * reloaded from that GAPFrame. For a title starting with "Decomposition", only the data-map list
 * is switched. All reads and writes go through the shared CalraVio_2 instance passed in.
 */
package CalraVio;

import javax.swing.JInternalFrame;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

class jTree_valueChangedAdapter implements TreeSelectionListener {

	CalraVio_2 adaptee;
	int color_id[] = { 1, 6, 12, 11, 14, 21, 22, 18, 0, 27, 28, 29, 30, 31, 32, 33, 35, 36, 37};

	jTree_valueChangedAdapter(CalraVio_2 adaptee)  {
		this.adaptee = adaptee;
	}

	public void valueChanged(TreeSelectionEvent evt)
	{
		int i=0;
		JTree tree = (JTree)evt.getSource();
		
		// This is null when the selection is cleared, and then nothing below runs.
		DefaultMutableTreeNode selectionNode = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
		if(selectionNode!=null){
			String nodeName=selectionNode.toString();
			// The name is stored on adaptee before any branch, so it is recorded for every
			// non-null selection, leaf or not.
			adaptee.nodeName = nodeName;			
			TreeNode parentNode = selectionNode.getParent();
			String parentName = parentNode.toString();
			int index = 0;
				
			boolean isLeaf = selectionNode.isLeaf();
			int c_data=parentName.compareTo("Data");	 
			
			// Bring the selected graph window to the front
			if ( (selectionNode.isLeaf()) & (parentName.compareTo("Graph") ==0) ) {				
				// Each frame's title is compared with the title stored for this node: a match is
				// raised and selected, any other frame is pushed back and deselected.
				JInternalFrame[] jIF = adaptee.desk.getAllFrames();
				int total_frame=jIF.length;				
				for(i=0;i<total_frame;i++){
					String title = jIF[i].getTitle();	// Frame's Title				
					if (title.compareTo(adaptee.tree_graph.get(nodeName))==0)
						index=i;	
					else index=-1;		
					// index equals i on a match and -1 otherwise, so it only marks whether the
					// current frame matched.
					if (index!=-1){						
						try{
							jIF[index].toFront();
							jIF[index].setVisible(true);
							jIF[index].setSelected(true);
							
							// The sync methods read desk.getSelectedFrame(), so they rely on the
							// setSelected call above having made this frame the selected one.
							if (title.startsWith("Generalized")) {
								Graph_GAPFrame();
							}
							
							if (title.startsWith("Decomposition")) {
								Graph_BWFrame();
							}
							
							else if (title.startsWith("Proximity")) {
								Graph_ProximityModellingFrame();						
							}
							else if (title.startsWith("Image") || title.startsWith("ROI") || title.startsWith("Array")){
							
							}
							else if (title.startsWith("Visual")) {
								
							}
							
						} catch(Exception e){}
					}
					else{
						try {
							jIF[i].toBack();
							jIF[i].setSelected(false);
						} catch(Exception e){}
					}
			  	}
			}
			// Update Array Tool Windows
			if ( (selectionNode.isLeaf()) & (parentName.compareTo("Array Tool") ==0) ) {				
				JInternalFrame[] jIF = adaptee.desk.getAllFrames();
				int total_frame=jIF.length;				
				for(i=0;i<total_frame;i++){
					String title = jIF[i].getTitle();	// Frame's Title				
					// Array Tool frames match by prefix rather than by exact title, so a stored
					// title "X" also raises a frame titled "X 2".
					if (title.startsWith(adaptee.tree_graph.get(nodeName)))
						index=i;	
					else index=-1;		
					if (index!=-1){										
						try{	
							jIF[index].toFront();
							jIF[index].setVisible(true);
							jIF[index].setSelected(true);
							
							MAFrame jIF_MA=(MAFrame)adaptee.desk.getSelectedFrame();
						} 
						catch(Exception e){}
					}
					else{
						try {
							jIF[i].toBack();
							jIF[i].setSelected(false);						
						} catch(Exception e){}
					}
				}
			}
		}
	}

	/**
	 * Loads the selected GAPFrame's saved condition, mode and zoom settings into the main window's
	 * controls, after switching the data-map list to detail list 1 with doNothing raised.
	 */
	void Graph_GAPFrame(){		
		int DetailList_id=1;
		GAPFrame gapIF = (GAPFrame)adaptee.desk.getSelectedFrame();
		adaptee.doNothing=true;
		adaptee.changeDataMapsList(DetailList_id);		
				
		adaptee.jCB_Condition_actionBySelect=true;
		
		// Six items form the base list; when present, the six concept items occupy indices 6 to
		// 11.
		int ConditionItemCount = adaptee.jCB_Condition.getItemCount();
		
		if(adaptee.myfile[gapIF.DATA_ID].is_symbolic==0){
			if(adaptee.myfile[gapIF.DATA_ID].parent_atfile!=-1){
				// The concept items are appended only when exactly six items are present, so
				// selecting the frame again does not add them twice.
				if(ConditionItemCount==6){
					adaptee.jCB_Condition.addItem("(Concept) Range: Matrix");
					adaptee.jCB_Condition.addItem("(Concept) Range: Row");
					adaptee.jCB_Condition.addItem("(Concept) Range: Column");
					adaptee.jCB_Condition.addItem("(Concept) Center: Matrix");
					adaptee.jCB_Condition.addItem("(Concept) Center: Row");
					adaptee.jCB_Condition.addItem("(Concept) Center: Column");
				}
				// The saved index is applied after the list has reached its final length, so an
				// index from 6 to 11 is valid only on this branch.
				adaptee.jCB_Condition.setSelectedIndex(gapIF.gapDisplayConditionIndex);			
			}
			else{
				if(ConditionItemCount>6){
					// Removing from the top down keeps the lower indices in place; going upward,
					// each removal would shift the later items down, and index 11 would no longer
					// exist.
					adaptee.jCB_Condition.removeItemAt(11);
					adaptee.jCB_Condition.removeItemAt(10);
					adaptee.jCB_Condition.removeItemAt(9);
					adaptee.jCB_Condition.removeItemAt(8);
					adaptee.jCB_Condition.removeItemAt(7);
					adaptee.jCB_Condition.removeItemAt(6);
				}
				adaptee.jCB_Condition.setSelectedIndex(gapIF.gapDisplayConditionIndex);
			}
		}
		else{
			if(ConditionItemCount>6){
				adaptee.jCB_Condition.removeItemAt(11);
				adaptee.jCB_Condition.removeItemAt(10);
				adaptee.jCB_Condition.removeItemAt(9);
				adaptee.jCB_Condition.removeItemAt(8);
				adaptee.jCB_Condition.removeItemAt(7);
				adaptee.jCB_Condition.removeItemAt(6);
			}
			adaptee.jCB_Condition.setSelectedIndex(gapIF.gapDisplayConditionIndex);			
		}
		
		
		adaptee.ms_actionBySelect=true;
		adaptee.jCB_Mode.setSelectedIndex(gapIF.nowmode);					
			
		adaptee.jS_actionBySelect = true;			
					
		// jS_doNothing is raised again before each slider, since each setValue can fire its own
		// change event.
		adaptee.jS_doNothing=true;
		adaptee.jS_x.setValue(gapIF.gapZoomIndex[0]);
		adaptee.jS_doNothing=true;
		adaptee.jS_y.setValue(gapIF.gapZoomIndex[1]);			
		adaptee.jS_doNothing=true;
		adaptee.jS_xy.setValue(gapIF.gapZoomIndex[2]);			
									
		// The labels show twice the zoom index as a percentage, e.g. an index of 50 reads "
		// 100%".
		adaptee.jL_SliderX.setText("  "+(gapIF.gapZoomIndex[0]*2)+"%");
		adaptee.jL_SliderY.setText("  "+(gapIF.gapZoomIndex[1]*2)+"%");
		adaptee.jL_SliderXY.setText("  "+(gapIF.gapZoomIndex[2]*2)+"%");
							
		// The selection flags are lowered only after every control has been set.
		adaptee.jS_actionBySelect=false;
		adaptee.jCB_Condition_actionBySelect=false;			
		adaptee.ms_actionBySelect=false;
							
		// Tabs 2, 3 and 5 are enabled only for symbolic data.
		if(adaptee.myfile[gapIF.DATA_ID].is_symbolic==0){
			adaptee.jTP_Gbar.setEnabledAt(2,false);
			adaptee.jTP_Gbar.setEnabledAt(3,false);
			adaptee.jTP_Gbar.setEnabledAt(5,false);							
		}
		else{
			adaptee.jTP_Gbar.setEnabledAt(2,true);
			adaptee.jTP_Gbar.setEnabledAt(3,true);
			adaptee.jTP_Gbar.setEnabledAt(5,true);
		}			
	
	}

	/**
	 * Switches the data-map list to detail list 2, raising doNothing first as Graph_GAPFrame does
	 * for list 1.
	 */
	private void Graph_BWFrame(){		
		int DetailList_id=2;
		BWFrame bwIF = (BWFrame)adaptee.desk.getSelectedFrame();
		adaptee.doNothing=true;
		adaptee.changeDataMapsList(DetailList_id);
	}
		
	private void Graph_ProximityModellingFrame(){
	}	

}
