/*
 * Builds a read-only view of the current file's data inside a new internal frame on the main
 * window's desktop. run() turns the single-valued or min/max cells into one string table, and the
 * row names plus the Yd and Yc columns into a second, narrower table. It places the two side by
 * side in a split pane whose halves scroll vertically together, and copies the file's node name
 * into the main window.
 */
package CalraVio;

import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;

/*
 * showDataTable.java 
 * Shows the provided data in an internal frame.
 */
class showDataTable {
	/**
	 * Label of the current infile entry; run() uses it as the frame title and copies it to the
	 * main window.
	 */
	String nodeName = null;
    int rowLocation = 0;
	CalraVio_2 adaptee;
	showDataTable(CalraVio_2 adaptee) {
		this.adaptee=adaptee;
	}
    
    public void run() {
       	nodeName = adaptee.infile[adaptee.atfile].toString();
    	adaptee.nodeName = nodeName;
        int    c_row  = adaptee.myfile[adaptee.atfile].no_input_row;
        int    c_col  = adaptee.myfile[adaptee.atfile].no_input_col;
		int    n_row  = adaptee.myfile[adaptee.atfile].no_row;
		int    n_col  = adaptee.myfile[adaptee.atfile].no_col;
		int    Yd_no_col = adaptee.myfile[adaptee.atfile].Yd_no_col;
		int    Yc_no_col = adaptee.myfile[adaptee.atfile].Yc_no_col;
		// Number of side columns beside the row name: e.g. Yd_no_col 2 and Yc_no_col 1 give y=3,
		// so name_data has four columns, with the row name at 0, Yd at 1 and 2, and Yc at 3.
		int    y      = Yd_no_col + Yc_no_col;
		
		String[][]out_data = new String[n_row][n_col];
		String[]ColName = new String[n_col];
        for (int i=0; i<n_row; i++) {
        	for (int j=0; j<n_col; j++) {
        		// is_symbolic 0 shows one value per cell and 1 shows the pair as "min,max" (e.g.
        		// "1.0,2.5"); any other value leaves the cell null, which the table shows as
        		// empty.
        		if (adaptee.myfile[adaptee.atfile].is_symbolic == 0) 
	        		out_data[i][j] = String.valueOf(adaptee.myfile[adaptee.atfile].data[i][j]);
        		else if (adaptee.myfile[adaptee.atfile].is_symbolic == 1)
        			out_data[i][j] = String.valueOf(adaptee.myfile[adaptee.atfile].min_data[i][j]) + "," + 
        						     String.valueOf(adaptee.myfile[adaptee.atfile].max_data[i][j]);
        	}        	
        }
        for(int j=0; j<n_col; j++) {
        	ColName[j] = adaptee.myfile[adaptee.atfile].col_name[j];
        }

        String[][]name_data = new String[n_row][y+1];
		String[]RowName = new String[y+1];
        for (int i=0; i<n_row; i++) {
       		name_data[i][0] = String.valueOf(adaptee.myfile[adaptee.atfile].row_name[i]);
        	// Yd values are cast to int before printing, dropping any fraction, so 2.0 shows as 2;
        	// Yc values keep their full decimal text.
        	for (int j=0; j<Yd_no_col; j++) 
	        	name_data[i][j+1] = String.valueOf((int)adaptee.myfile[adaptee.atfile].Yd_data[i][j]);
	        for (int j=0; j<Yc_no_col; j++)
	        	name_data[i][j+Yd_no_col+1] = String.valueOf(adaptee.myfile[adaptee.atfile].Yc_data[i][j]);
        }
        RowName[0] = "RowName";
       	for (int j=0; j<Yd_no_col; j++)
       		RowName[j+1] = adaptee.myfile[adaptee.atfile].Yd_name[j];
        for (int j=0; j<Yc_no_col; j++)
        	RowName[j+Yd_no_col+1] = adaptee.myfile[adaptee.atfile].Yc_name[j];
       
  		// Both tables override isCellEditable so that no cell can be edited.
  		JTable jT_data = new JTable(out_data, ColName) {
	    	public boolean isCellEditable(int rowIndex, int vColIndex) {
	        	return false;
	    	}
        };
        // With autoresize off, each data column keeps its own width and wide data scrolls sideways
        // instead of being squeezed.
        jT_data.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        JScrollPane jScP_Data = new JScrollPane(jT_data);
        jScP_Data.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                
        JTable jT_dataName = new JTable(name_data, RowName) {
        	public boolean isCellEditable(int rowIndex, int vColIndex) {
	       		return false;
	    	}
        };
        jT_dataName.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        JScrollPane jScP_DataName = new JScrollPane(jT_dataName);
        jScP_DataName.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        jScP_DataName.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        // Sharing the data pane's vertical scroll model keeps name rows aligned with data rows;
        // the name pane hides its own vertical bar and follows the data pane.
        jScP_DataName.getVerticalScrollBar().setModel(jScP_Data.getVerticalScrollBar().getModel());
 
        // toolbar
		JToolBar Datatoolbar = new JToolBar();
        Datatoolbar.setFloatable(true);
        Datatoolbar.setMargin(new Insets(1,4,1,4));
        
        JButton jB_linkTo = new JButton("Link to...");
        Datatoolbar.add(jB_linkTo);

        // The frame is resizable, closable, maximizable and iconifiable, and is titled with the
        // node name.
        JInternalFrame jIF_data = new JInternalFrame(nodeName, true, true, true, true);
        JSplitPane jSplitP = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        // The name pane starts 50 pixels wide on the left, with a thin 2-pixel divider.
        jSplitP.setDividerLocation(50);
        jSplitP.setDividerSize(2);
        jSplitP.setOneTouchExpandable(false);
        jSplitP.setLeftComponent(jScP_DataName);
        jSplitP.setRightComponent(jScP_Data);
		jIF_data.getContentPane().add(jSplitP);
		jIF_data.setSize(300,200);
		adaptee.desk.add(jIF_data, new Integer(2)); 
		jIF_data.setVisible(true);
    }
 }
