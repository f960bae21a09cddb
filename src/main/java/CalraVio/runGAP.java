/*
 * Runs one Generalized Association Plots session for the currently selected file. A modal
 * GAPDialog collects the method and options; only if the user confirms does the code build a
 * GAPFrame, register it in the main window's graph tree and title maps, run GAP_Performed, log
 * memory and elapsed time, and show the frame on the desktop. All shared state lives in the
 * CalraVio_2 instance passed in: its atfile index selects the entry in myfile, and its counters,
 * menus, sliders and colour bar are updated here. The dialog result is known before any frame or
 * counter changes, and the analysis finishes before the frame is added and its zoom is set from
 * init_ratio.
 */
package CalraVio;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * runGAP.java
 */
class runGAP implements Runnable {
	/**
	 * Main window whose fields and widgets this task reads and updates; set once by the
	 * constructor.
	 */
	CalraVio_2 adaptee;
	runGAP(CalraVio_2 adaptee) {
		this.adaptee=adaptee;
	}
	public void run() {
		GAPDialog gapD = new GAPDialog (adaptee);
		Dimension gapDSize   = gapD.getPreferredSize();
		Dimension frmSize   = adaptee.getSize();
		Point     loc       = adaptee.getLocation();
		// Centres the dialog over the main frame using its preferred size; e.g. a frame 800 wide
		// at x=100 and a dialog 400 wide give x = (800-400)/2 + 100 = 300.
		gapD.setLocation( (frmSize.width - gapDSize.width) / 2 + loc.x,
			(frmSize.height - gapDSize.height) / 2 + loc.y);
		// Modal, so setVisible below blocks until the dialog closes, and the fields read
		// afterwards already hold the user's choices.
		gapD.setModal(true);
		gapD.pack();
		gapD.setVisible(true);	
		
		// When the dialog was not confirmed nothing else happens and gapD is simply dropped.
		if (gapD.is_jB_OK == true) {
			GAPFrame gapIF = new GAPFrame(adaptee);
			
			// Can also get any keys
			gapIF.setFocusable(true);
			// Keeps the main window's shift and ctrl flags in step with key presses and releases
			// while this frame has focus, so other code can test which modifier keys are held.
			gapIF.addKeyListener(new KeyAdapter() { 
				public void keyPressed(KeyEvent event) { 
				    if (event.getKeyCode() == KeyEvent.VK_SHIFT) adaptee.key_shift_down = true;
				    else if (event.getKeyCode() == KeyEvent.VK_CONTROL) {	
				    	adaptee.key_ctrl_down = true;
				    	System.out.println("\ufffdz\ufffd\ufffd\ufffdU\ufffd\ufffd\ufffdOctrl");				    	
				    }
				}
				public void keyReleased(KeyEvent event) { 
				    if (event.getKeyCode() == KeyEvent.VK_SHIFT) adaptee.key_shift_down = false;
				    else if (event.getKeyCode() == KeyEvent.VK_CONTROL) { 
				    	adaptee.key_ctrl_down = false;
				    	System.out.println("\ufffd\ufffd\ufffd}ctrl");
				    }
				}
			});
			
			// A parent_atfile of -1 marks a file with no parent; otherwise the new frame takes
			// over the file's parent ID.
			if (adaptee.myfile[adaptee.atfile].parent_atfile != -1) { 
				gapIF.myparent_ID = adaptee.myfile[adaptee.atfile].myparent_ID;
			}
			
			// Enables the menu items that need an open GAP frame.
			adaptee.item_ordering.setEnabled(true);			
			adaptee.item_data.setEnabled(true);	
			adaptee.item_saveImages.setEnabled(true);
			
			String GAP_title = "";
			String Tree_title = "";
			String name = adaptee.myfile[adaptee.atfile].ShortFileName;
			// Stays null if DataType_id is outside 0 to 5, and then appears as "null" in the
			// title.
			String sDataType = null;
			
			String RowSeriation_ids = null;
			String ColSeriation_ids = null;

			// data type name (DataType_id)
			switch (gapD.DataType_id) {		
				case 0: 
					sDataType = "continuous";
					break;
				case 1:
					sDataType = "binary";
					break;
				case 2:
					sDataType = "nominal";
					break;
				case 3:
					sDataType = "ordinal";
					break;
				case 4:
					sDataType = "similarity";
					break;
				case 5:
					sDataType = "dissimilarity";
					break;
				default: 
					
			}
			
			// id methods(gapMethod_id)
			switch (gapD.gapMethod_id) {		
				case 0: 
					// Plain GAP titles list the row and column proximity measures, or x for a side
					// the dialog left unchecked.
					String row_str;
					if (gapD.is_jChB_Row == true)
						row_str = (String)gapD.jCB_RowMeasure.getSelectedItem();
					else 
						row_str = "x";
					String col_str;
					if (gapD.is_jChB_Col == true)
						col_str = (String)gapD.jCB_ColMeasure.getSelectedItem();
					else
						col_str = "x";
					
					// A file without a parent has its last four characters cut from the name (e.g.
					// "iris.txt" becomes "iris"), while a derived file keeps its name whole; the
					// cut needs a name at least four characters long.
					if (adaptee.myfile[adaptee.atfile].parent_atfile == -1) {	
						GAP_title = "Generalized Assocation Plots " + adaptee.fcount_gap  + ": " +  name.substring(0,name.length()-4) + " [" + adaptee.myfile[adaptee.atfile].no_row + "x" + adaptee.myfile[adaptee.atfile].no_col + "]: " + sDataType  + ", [" + row_str + ", " + col_str + "]";
						Tree_title = "GAP " + adaptee.fcount_gap  + ": " + name.substring(0,name.length()-4);					
					}
					else {
						GAP_title = "Generalized Assocation Plots " + adaptee.fcount_gap  + ": " +  name + " [" + adaptee.myfile[adaptee.atfile].no_row + "x" + adaptee.myfile[adaptee.atfile].no_col + "]: " + sDataType  + ", [" + row_str + ", " + col_str + "]";
						Tree_title = "GAP " + adaptee.fcount_gap  + ": " + name;
					}					
					// Each method keeps its own counter, incremented after use so the next run of
					// the same method gets the next number in its titles.
					adaptee.fcount_gap++;
					break;
				// The other methods always cut the last four characters, whether or not the file
				// has a parent.
				case 1:
					GAP_title = "Generalized Assocation Plots (Partial) " + adaptee.fcount_pgap  + ": " + name.substring(0,name.length()-4);
					Tree_title =  "pGAP " + adaptee.fcount_pgap  + ": " + name.substring(0,name.length()-4);
					adaptee.fcount_pgap++;
					break;
				case 2:
					GAP_title = "Generalized Assocation Plots (Group-Means Model)" + adaptee.fcount_sirgap  + ": "  + name.substring(0,name.length()-4); 
					Tree_title =  "sGAP " + adaptee.fcount_sirgap + ": " + name.substring(0,name.length()-4);		
					adaptee.fcount_sirgap++;
					break;
				case 3:
					GAP_title = "Generalized Assocation Plots (ISOMAP) " + adaptee.fcount_egap + ": "  + name.substring(0,name.length()-4);
					Tree_title =  "eGAP " + adaptee.fcount_egap + ": " + name.substring(0,name.length()-4);
					adaptee.fcount_egap++;
					break;
				case 4:
					GAP_title = "Generalized Assocation Plots (Kernel)" + adaptee.fcount_kgap  + ": "  + name.substring(0,name.length()-4);
					Tree_title =  "kGAP " + adaptee.fcount_kgap + ": " + name.substring(0,name.length()-4);		
					adaptee.fcount_kgap++;
					break;				
				default:  
			}			

			gapIF.setTitle(GAP_title);
			// Adds the short tree label as the last child of jtGraph and records the pairing both
			// ways, label to title and title to label, so either can be found from the other; a
			// repeated key replaces the earlier entry.
			adaptee.dTM.insertNodeInto(new DefaultMutableTreeNode(Tree_title), adaptee.jtGraph, adaptee.jtGraph.getChildCount());
			adaptee.expandAll(adaptee.jtree, true);	
			adaptee.tree_graph.put(Tree_title, GAP_title);
			adaptee.graph_tree.put(GAP_title, Tree_title);
			adaptee.no_current++;
				
			// Heap and clock snapshots taken before the analysis; they are compared with the
			// values taken after it.
			long startTime = System.currentTimeMillis();
			long startMemT = Runtime.getRuntime().totalMemory();
			long startMem  = Runtime.getRuntime().freeMemory();	
			
			gapIF.is_d_isomap = gapD.is_d_isomap;
			long startTime1 = System.currentTimeMillis();
			// Both axes start in their original order; these strings are passed unchanged into
			// GAP_Performed.
			RowSeriation_ids  = "Original Order";
			ColSeriation_ids  = "Original Order"; 
			// Runs the chosen analysis with all dialog settings; its own duration goes to standard
			// output, separate from the totals logged below.
			gapIF.GAP_Performed(gapD.gapMethod_id, gapD.is_jChB_Row, gapD.is_jChB_Col, gapD.RowMeasure_ids,
								RowSeriation_ids, gapD.ColMeasure_ids, ColSeriation_ids, gapD.Data_id, gapD.variable_id,
								gapD.Nonlinear_id, gapD.isomap_id, gapD.isomap_k, gapD.isomap_e, gapD.DataType_id);
			long endTime1 = System.currentTimeMillis();
			System.out.println("gapIF.GAP_Performed: " + (endTime1-startTime1)/1000f  + " seconds.");

			long endMemT = Runtime.getRuntime().totalMemory();
			long endMem  = Runtime.getRuntime().freeMemory();
			long endTime = System.currentTimeMillis();	
			adaptee.jTextPane_setText("\n************ Memory and Time Information ************\n", 1);
			// Byte counts are divided by 1048576 to give whole megabytes, truncating; e.g.
			// 268435456 bytes prints as 256MB.
			adaptee.jTextPane_setText("*  Total Memory: " + (startMemT/1048576) + "MB - " + (endMemT/1048576) + "MB = " + ((endMemT-startMemT)/1048576) + "MB\n", 1);
			adaptee.jTextPane_setText("*   Free Memory: " + (startMem/1048576) + "MB - " + (endMem/1048576) + "MB = " + ((endMem-startMem)/1048576) + "MB\n", 1);			
			adaptee.jTextPane_setText("*        Use Time: " + (endTime-startTime)/1000f  + " seconds.", 1);
			adaptee.jTextPane_setText("\n**********************************************************\n", 1);
			
			// The icon image is resolved relative to the CalraVio_2 class.
			URL im_gaplogo = CalraVio_2.class.getResource("images/gaplogo.gif");				
	        gapIF.setFrameIcon(new ImageIcon(im_gaplogo));
	  	  	// The frame is sized to fill the whole desktop before it is added and shown.
	  	  	gapIF.setSize(adaptee.desk.getWidth(), adaptee.desk.getHeight());
	  	  	adaptee.desk.add(gapIF);
	  	  	gapIF.setVisible(true);
	   		
	  	  	// initial zoom
	  	  	if (gapIF.init_ratio*50 > 100d) {
	  	  		// Reached when init_ratio is above 2, where init_ratio*50 would exceed 100; all
	  	  		// three sliders are then set to 100.
	  	  		adaptee.jS_x.setValue(100);
		        adaptee.jS_y.setValue(100);
		        adaptee.jS_xy.setValue(100);	  	  		
	  	  	}
		    else {
		    	// Otherwise x and y start at 50 and the joint slider at init_ratio*50 truncated,
		    	// e.g. an init_ratio of 1.5 gives 75.
		    	adaptee.jS_x.setValue(50);
		        adaptee.jS_y.setValue(50);
		        adaptee.jS_xy.setValue((int)(gapIF.init_ratio*50));
		    }

		    
		    // Copies the selected colour spectrum index into the frame and updates the colour
		    // label, the colour bar and its panel to match.
		    gapIF.ColorSpectrum_M = adaptee.jCB_Gbar1.getSelectedIndex();
			adaptee.jL_Color1.setIcon(adaptee.Gcolor[gapIF.ColorSpectrum_M]);
			adaptee.colorbar.setBar_id(gapIF.ColorSpectrum_M);
			adaptee.jTP_Gbar.repaint();
			adaptee.changeDataMapsList(1);
			
		    // Stores the starting zoom in the frame; unlike the sliders, the joint index always
		    // uses init_ratio*50, even when that exceeds 100.
		    gapIF.gapZoomIndex[0] = 50;
		    gapIF.gapZoomIndex[1] = 50;
		    gapIF.gapZoomIndex[2] = (int)(gapIF.init_ratio*50);
		    // Labels show twice the index as a percentage, so an index of 50 reads 100%.
		    adaptee.jL_SliderX.setText("  " + gapIF.gapZoomIndex[0]*2 + "%");
		    adaptee.jL_SliderY.setText("  " + gapIF.gapZoomIndex[1]*2 + "%");
		    adaptee.jL_SliderXY.setText("  " + gapIF.gapZoomIndex[2]*2 + "%");
		    
		    
		    // Selects the new frame; a veto from a listener is ignored and leaves it unselected.
		    try {
		    	gapIF.setSelected(true);
		    }
		    catch (PropertyVetoException e) {}
	  	}
		gapD = null;
	}
}
