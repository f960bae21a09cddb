/*
 * Handles mouse input on the data tree of the shared CalraVio_2 window and does nothing until
 * total_file is above zero. Each handler first selects the row under the pointer and then acts
 * only on nodes whose parent is named "Data". On such a node it sets adaptee.atfile from the row
 * number and shows jPop_DataTree on a popup trigger. A double click on a leaf there opens an
 * internal frame with a table of that file's values. mousePressed checks for the popup only when
 * the system name does not start with "Windows", while mouseReleased checks on every system.
 */
package CalraVio;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

class jtreeMouseHandle extends MouseAdapter {
	JTree tree = null;
	DefaultMutableTreeNode selectionNode = null;
	int rowLocation = 0;
	TreeNode parentNode = null;
	String parentName = null;		
	String nodeName = null;	
	CalraVio_2 adaptee;	

	jtreeMouseHandle(CalraVio_2 adaptee) {
		this.adaptee = adaptee;				
	}
	
	public void mouseClicked(MouseEvent e) {
		
		if(adaptee.total_file>0){
			tree = (JTree)e.getSource();
			rowLocation = tree.getRowForLocation(e.getX(), e.getY());
			// Selecting the row under the pointer first makes getLastSelectedPathComponent return
			// the clicked node rather than an earlier selection.
			tree.setSelectionRow(rowLocation);

			selectionNode = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
			if(selectionNode!=null){
				nodeName=selectionNode.toString();
				adaptee.nodeName = nodeName;
				parentNode = selectionNode.getParent();
				parentName = parentNode.toString();
	
				if(e.getClickCount()==1 && parentName.compareTo("Data")==0){
					// Subtracting one maps tree row to file index, e.g. row 3 gives atfile 2. This
					// holds while the Data children sit on the rows right after row 0.
					adaptee.atfile=rowLocation-1; 
				}
				// Double click on a data set: show its values in a table window
				if(e.getClickCount()==2){
					if (selectionNode.isLeaf() & (parentName.compareTo("Data") ==0)) {
						adaptee.atfile=rowLocation-1;
						TreePath TP = new TreePath(selectionNode.getPath());
						tree.setSelectionPath(TP);
					
						// The frame is titled with the node name and is resizable, closable,
						// maximizable and iconifiable.
						JInternalFrame jIF_data = new JInternalFrame(nodeName,true,true,true,true);
						
						int c_row = adaptee.myfile[adaptee.atfile].no_input_row;
						int c_col = adaptee.myfile[adaptee.atfile].no_input_col;
						int n_row = adaptee.myfile[adaptee.atfile].no_row;
						int n_col = adaptee.myfile[adaptee.atfile].no_col;
						int Yd_no_col = adaptee.myfile[adaptee.atfile].Yd_no_col;
						int Yc_no_col = adaptee.myfile[adaptee.atfile].Yc_no_col;
						
						// Columns run as Yd columns, then Yc columns starting at Yd_no_col, then
						// the data columns starting at y. For example, 1 Yd, 2 Yc and 4 data
						// columns put the data in columns 3 to 6.
						int y= Yd_no_col + Yc_no_col; 
						// The table width comes from no_input_col, which has to be at least y +
						// n_col for the writes below to stay in range.
						String [][] out_data = new String[n_row][c_col];
						String [] ColName = new String[c_col];
						
						// Yd values are shown truncated to int and Yc values as doubles.
						for(int i=0;i<n_row;i++){
							for(int j=0;j<Yd_no_col;j++)
								out_data[i][j]= String.valueOf((int)adaptee.myfile[adaptee.atfile].Yd_data[i][j]);
							
							for(int j=0;j<Yc_no_col;j++)
								out_data[i][j + Yd_no_col]= String.valueOf(adaptee.myfile[adaptee.atfile].Yc_data[i][j]);
	
							// Symbolic files show each cell as "min,max"; an is_symbolic value
							// other than 0 or 1 leaves the cell null.
							for(int j=0;j<n_col;j++)
								if(adaptee.myfile[adaptee.atfile].is_symbolic==0)
									out_data[i][j + y]= String.valueOf(adaptee.myfile[adaptee.atfile].data[i][j]);
								else if(adaptee.myfile[adaptee.atfile].is_symbolic==1)
									out_data[i][j + y]= String.valueOf(adaptee.myfile[adaptee.atfile].min_data[i][j])+","+String.valueOf(adaptee.myfile[adaptee.atfile].max_data[i][j]);
						}
						
						for(int j=0;j<Yd_no_col;j++)
							ColName[j]= adaptee.myfile[adaptee.atfile].Yd_name[j];
						
						for(int j=0;j<Yc_no_col;j++)
							ColName[j + Yd_no_col]= adaptee.myfile[adaptee.atfile].Yc_name[j];	
						
						for(int j=0;j<n_col;j++)
							ColName[j + y]= adaptee.myfile[adaptee.atfile].col_name[j];
	
						JTable jT_data = new JTable(out_data, ColName);
						// With auto-resize off, columns keep their widths and the pane scrolls
						// horizontally instead of squeezing them.
						jT_data.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
						JScrollPane jScP_Data = new JScrollPane(jT_data);
						jScP_Data.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
						jIF_data.getContentPane().add(jScP_Data);
						jIF_data.setSize(300,200);
						jIF_data.getContentPane().add(jScP_Data, BorderLayout.CENTER);
						// The Integer argument is the desktop layer the frame is placed in.
						adaptee.desk.add(jIF_data, new Integer(2));
						jIF_data.setVisible(true);
					}
				}
			}
		}
		
	}

	public void mouseMoved(MouseEvent e) {}

	/**
	 * On any release over a Data child, atfile and the selection path are updated, whether or not
	 * the popup shows.
	 */
	public void mouseReleased(MouseEvent e) {
		if(adaptee.total_file>0){
			tree = (JTree)e.getSource();
			int rowLocation = tree.getRowForLocation(e.getX(), e.getY());
			tree.setSelectionRow(rowLocation);
	
			DefaultMutableTreeNode selectionNode = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
			if(selectionNode!=null){
				nodeName=selectionNode.toString();
				TreeNode parentNode = selectionNode.getParent();
				String parentName = parentNode.toString();
							
				if(parentName.compareTo("Data")==0){
					adaptee.atfile=rowLocation-1;
					TreePath TP = new TreePath(selectionNode.getPath());
					tree.setSelectionPath(TP);				
					if(e.isPopupTrigger())
						adaptee.jPop_DataTree.show(e.getComponent(),e.getX(), e.getY());	
				}
				
			}
	
		}
		
	}
  
	/**
	 * Performs the same steps as mouseReleased, but only on systems whose name does not start with
	 * "Windows".
	 */
	public void mousePressed(MouseEvent e) {
		// The popup trigger comes on press everywhere but on Windows (Mac, X11).
		if(!adaptee.system.startsWith("Windows")){
			if(adaptee.total_file>0){
				tree = (JTree)e.getSource();
				int rowLocation = tree.getRowForLocation(e.getX(), e.getY());
				tree.setSelectionRow(rowLocation);
		
				DefaultMutableTreeNode selectionNode = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
				if(selectionNode!=null){
					nodeName=selectionNode.toString();
			
					TreeNode parentNode = selectionNode.getParent();
					String parentName = parentNode.toString();
					if(parentName.compareTo("Data")==0){
						adaptee.atfile=rowLocation-1;
						TreePath TP = new TreePath(selectionNode.getPath());
						tree.setSelectionPath(TP);
						
						if (e.isPopupTrigger())adaptee.jPop_DataTree.show(e.getComponent(),e.getX(), e.getY());
					}
					
				}	
				
			}
		}			
	}
}
