/*
 * Shows a modal dialog for choosing a row measure and a column measure, with the list of measures
 * set by the data type, and then turns those choices into proximity maps on a GAPFrame. The
 * constructor builds and shows the dialog through jbInit. Because the dialog is modal, setVisible
 * blocks there until OK, Cancel or the window's close button disposes it, and only OK sets isOK.
 * runGAPFrame_Proximity then reads the checkboxes and combo boxes, has the frame's DataProc
 * compute both matrices from the current file's data, and draws each new matrix as a square image
 * placed beside or above the main matrix.
 */
package CalraVio;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

class ComputeProximityDialog extends JDialog implements ActionListener, ItemListener{
	private static final long serialVersionUID = 1L;
	Container c;
	/**
	 * The main window: the dialog is centred on it, and runGAPFrame_Proximity reads its current
	 * file, colour tables and colour-spectrum choices.
	 */
	CalraVio_2 adaptee;
	int DataType_id;
	
	JCheckBox jChB_Row, jChB_Col;
	/**
	 * Set only by the OK button, so it stays false after Cancel or after closing the window.
	 */
	boolean isOK = false;
	JButton jB_Close;
	JButton jB_OK;
	JComboBox jCB_RowMeasure;
	JComboBox jCB_ColMeasure;

	Vector<String> v_Measure;
	/**
	 * When a flag is true, that side is already provided: its checkbox and combo box are disabled,
	 * and runGAPFrame_Proximity builds no new proximity image for it.
	 */
	boolean is_inputRow, is_inputCol;

	public ComputeProximityDialog(CalraVio_2 adaptee, int DataType_id,
			boolean is_inputRow, boolean is_inputCol) {
		super(adaptee);
		this.adaptee = adaptee;
		this.DataType_id = DataType_id;
		this.is_inputRow = is_inputRow;
		this.is_inputCol = is_inputCol;

		// Needed so that processWindowEvent below receives window events.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {

		this.setTitle("Compute Proximity");
		c = getContentPane();

		v_Measure = new Vector<String>();
		int select = 0;

		// Only DataType_id 0 to 3 fill the list. The chosen text is passed verbatim to
		// calculateProxMatrix and compared by exact text below, so renaming an entry changes
		// behaviour.
		switch (DataType_id) {

		case 0:
			v_Measure.addElement("Euclidean Distance (L2)");
			v_Measure.addElement("Kendall's tau");
			v_Measure.addElement("Pearson's Correlation");
			v_Measure.addElement("Spearman's Rank");
			v_Measure.addElement("atan Correlation");
			v_Measure.addElement("City-Block (L1)");
			v_Measure.addElement("abs(Pearson's Correlation)");
			v_Measure.addElement("Uncentered Correlation");
			v_Measure.addElement("abs(Uncentered Correlation)");

			select = 0;
			break;

		case 1:
			v_Measure.addElement("Hamman: a/(b+c)");
			v_Measure.addElement("Jaccard: a/(a+b+c)");
			v_Measure
					.addElement("Phi: (ad-bc)/sqrt{(a+b)(a+c)(b+d)(c+d)}");
			v_Measure.addElement("Rao: a/(a+b+c+d)");
			v_Measure.addElement("Rogers: (a+d)/(a+2b+2c+d)");
			v_Measure.addElement("Simple Match: (a+d)/(a+b+c+d)");
			v_Measure.addElement("Sneath: a/(a+2b+2c)");
			v_Measure.addElement("Yule: (ad-bc)/(ad+bc)");
			select = 0;
			break;

		case 2:
			v_Measure.addElement("Pearson Conti. Coeff.");
			v_Measure.addElement("Goodman-Kruskal tau");
			v_Measure.addElement("Cohen's kappa (I=J)");
			v_Measure.addElement("Simple Match");
			v_Measure.addElement("Nominal Jaccard");
			select = 0;
			break;

		case 3:
			v_Measure.addElement("Kendall's tau_b");
			v_Measure.addElement("Kendaall-Stuart's tau_c");
			v_Measure.addElement("Goodman-Kruskal's gamma");
			v_Measure.addElement("Somers's d");
			v_Measure.addElement("Wilson's e");
			select = 0;
			break;

		}

		jChB_Row = new JCheckBox(" Row Processing", true);
		jChB_Col = new JCheckBox(" Column Processing", true);

		// Both boxes list the same entries, but each gets its own model and selection, so rows and
		// columns can use different measures.
		jCB_RowMeasure = new JComboBox(v_Measure);
		jCB_ColMeasure = new JComboBox(v_Measure);

		jCB_RowMeasure.setBackground(Color.white);
		jCB_ColMeasure.setBackground(Color.white);

		jCB_RowMeasure.setSelectedIndex(select);
		jCB_ColMeasure.setSelectedIndex(select);

		// Nine rows is the length of the longest list (DataType_id 0), so that list opens without
		// scrolling.
		jCB_RowMeasure.setMaximumRowCount(9);
		jCB_ColMeasure.setMaximumRowCount(9);

		// The disabled checkbox stays checked, so runGAPFrame_Proximity still passes true for this
		// side to calculateProxMatrix.
		if (is_inputRow) {
			jCB_RowMeasure.setEnabled(false);
			jChB_Row.setEnabled(false);
		}
		if (is_inputCol) {
			jCB_ColMeasure.setEnabled(false);
			jChB_Col.setEnabled(false);
		}

		JPanel jP_Option = new JPanel();
		jP_Option.setLayout(new GridLayout(2, 2, 10, 10));
		jP_Option.add(jChB_Row);
		jP_Option.add(jChB_Col);
		jP_Option.add(jCB_RowMeasure);
		jP_Option.add(jCB_ColMeasure);

		jChB_Row.addItemListener(this);
		jChB_Col.addItemListener(this);

		JPanel jP_Option2 = new JPanel();
		jP_Option2.setBorder(BorderFactory.createEtchedBorder());

		jP_Option2.add(jP_Option);

		jB_OK = new JButton("OK");
		jB_Close = new JButton("Cancel");

		jB_OK.addActionListener(this);
		jB_Close.addActionListener(this);

		JPanel jP_Decision = new JPanel();
		jP_Decision.setLayout(new FlowLayout(FlowLayout.RIGHT));

		jP_Decision.add(jB_OK);
		jP_Decision.add(jB_Close);

		JPanel EmptyjP_Option2 = new JPanel();
		EmptyjP_Option2.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		EmptyjP_Option2.setLayout(new GridLayout(1, 1, 1, 1));
		EmptyjP_Option2.add(jP_Option2);

		JPanel EmptyjP_Decision = new JPanel();
		EmptyjP_Decision.setBorder(BorderFactory.createEmptyBorder(5, 10, 10,
				10));
		EmptyjP_Decision.setLayout(new GridLayout(1, 1, 1, 1));
		EmptyjP_Decision.add(jP_Decision);

		// set the layout to the content pane
		c.add(EmptyjP_Option2, BorderLayout.CENTER);
		c.add(EmptyjP_Decision, BorderLayout.SOUTH);

		Dimension frmSize = adaptee.getSize();
		Point loc = adaptee.getLocation();

		Dimension thisSize = getPreferredSize();
		// Centres the dialog on the parent: an 800x600 parent at (100,50) with a 300x200 dialog
		// gives ((800-300)/2+100, (600-200)/2+50) = (350,250).
		this.setLocation((frmSize.width - thisSize.width) / 2 + loc.x,
				(frmSize.height - thisSize.height) / 2 + loc.y);

		this.setResizable(false);
		// Because the dialog is modal, setVisible below does not return until dispose, so the
		// constructor's caller resumes only after the user has chosen.
		this.setModal(true);

		this.pack();
		this.setVisible(true);

	}

	protected void processWindowEvent(WindowEvent e) {
		// Closing from the title bar is handled like Cancel: the dialog is disposed with isOK left
		// false.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			cancel();
		}
		super.processWindowEvent(e);
	}

	/** Closes the dialog */
	void cancel() {
		dispose();
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == jB_OK) {
			// Set before dispose so the flag is already true when the blocked setVisible call
			// returns.
			isOK = true;
			cancel();
		}
		if (e.getSource() == jB_Close) {
			cancel();
		}
	}

	public void itemStateChanged(ItemEvent e) {
		// Unchecking a side only greys out its measure box; the selection is kept, and
		// runGAPFrame_Proximity reads the checkbox again.
		if (e.getSource() == jChB_Row) {
			if (jChB_Row.isSelected())
				jCB_RowMeasure.setEnabled(true);
			else {
				jCB_RowMeasure.setEnabled(false);
			}
		}

		if (e.getSource() == jChB_Col) {
			if (jChB_Col.isSelected()) {
				jCB_ColMeasure.setEnabled(true);
			} else {
				jCB_ColMeasure.setEnabled(false);
			}
		}

	}

	//compute proximity matrices
	void runGAPFrame_Proximity(GAPFrame gapIF,String RowSeriation_ids,String ColSeriation_ids){
    	// Reads the dialog's widgets, which keep their state after dispose; the selected measure
    	// names go to calculateProxMatrix as they are, and the two seriation parameters are not
    	// read here.
    	String RowMeasure_ids, ColMeasure_ids;	
    	RowMeasure_ids=(String)jCB_RowMeasure.getSelectedItem();
    	ColMeasure_ids=(String)jCB_ColMeasure.getSelectedItem();
    	DataProc DP=gapIF.getDP();
    	
    	boolean is_Row,is_Col;
    	is_Row=true;is_Col=true;
    	// Mirrors each checkbox into the frame both as a boolean and as a 1/0 int.
    	if(jChB_Row.isSelected()) {
    	    is_Row=true;
    	    gapIF.is_Row=true;
    		gapIF.Row_id=1;
    	}
    	else{
    		is_Row=false;
    		gapIF.is_Row=false;
    		gapIF.Row_id=0;
    	}
    	
		if(jChB_Col.isSelected()) {
    	    is_Col=true;
    	    gapIF.is_Col=true;
    		gapIF.Col_id=1;
    	}
    	else {
    		is_Col=false;
    		gapIF.is_Col=false;
    		gapIF.Col_id=0;
    	}
	
		// Computes from the data of the main window's current file (adaptee.atfile) and its
		// isOriginalNA table; results come back in DP.ProxRow and DP.ProxCol.
		DP.calculateProxMatrix(adaptee.myfile[adaptee.atfile].data,gapIF.n_row,gapIF.n_col,
				is_Row,is_Col,
				RowMeasure_ids,ColMeasure_ids,
				adaptee.myfile[adaptee.atfile].isOriginalNA,
				gapIF.DataType_id);
							
		double [][]orderedProxRow=null;
		double [][]orderedProxCol=null;	
		
		// Skipped when rows were provided as input, even though the row matrix was still requested
		// above.
		if(is_Row&&!is_inputRow){
			gapIF.isShowRowProximity_id=1;
			gapIF.jToggleB_showRow.setEnabled(true);
			gapIF.jToggleB_showRow.setSelected(true);
			
			orderedProxRow=DP.ProxRow;
			gapIF.isRowSimilarity=DP.isRowSimilarity;
			
			gapIF.gaprow.addBox=true;
			// The frame's current row ordering is given for both sides of the square map, so the
			// map follows the main matrix's row order.
			gapIF.gaprow.givenOrdering(gapIF.row_ordering,gapIF.n_row,
					gapIF.row_ordering,gapIF.n_row);
			gapIF.GAProwimage=new BufferedImage(gapIF.n_row,gapIF.n_row,BufferedImage.TYPE_INT_RGB);
			//adjust color bar
			if(RowMeasure_ids.equals("Pearson's Correlation")) {
				// Pearson's Correlation forces colour spectrum 1 on the main window before
				// drawing, and the choice is copied to the frame afterwards.
				adaptee.color_bar_run_id=false;
				adaptee.ColorSpectrum_R=1;
			}
			gapIF.gaprow.makeGAPData(orderedProxRow,gapIF.n_row,gapIF.n_row,adaptee.color_id[adaptee.ColorSpectrum_R],
					DP.row_Scale_id,gapIF.GAProwimage);
			
			gapIF.ColorSpectrum_R=adaptee.ColorSpectrum_R;

		    // The map is square, with its side equal to the main matrix height, so each of its
		    // rows lines up with a row of the matrix.
		    gapIF.gaprow.r_width=gapIF.gap.r_height;
		    gapIF.gaprow.r_height=gapIF.gaprow.r_width;
		    gapIF.gaprow.setBounds(0,0,gapIF.gaprow.r_width,gapIF.gaprow.r_height);
		    // x is one hspace to the right of the main matrix. In y, an isShowColProximity_id of 1
		    // drops the column-name block through the factor (1-1) and adds the column map's
		    // height, gap.r_width+vspace, instead.
		    gapIF.lgaprow.setBounds((gapIF.start_x+gapIF.gapRowName.NameWidth+gapIF.hspace+gapIF.gapYd.r_width+
	    			gapIF.hspace*gapIF.Yd_id+
	    			gapIF.gapYc.r_width+gapIF.hspace*gapIF.Yc_id+gapIF.gap.r_width+gapIF.hspace),
	    					(gapIF.start_y+gapIF.addvspace*gapIF.isShowColProximity_id+
	    							(gapIF.TP_Col.height+gapIF.gapColName.NameWidth+gapIF.vspace)*
	    							(1-gapIF.isShowColProximity_id)+
	    							(gapIF.gap.r_width+gapIF.vspace)*gapIF.isShowColProximity_id+
	    							gapIF.gapXd.r_height+gapIF.vspace*gapIF.Xd_id+gapIF.gapXc.r_height+gapIF.vspace*gapIF.Xc_id),
	    								gapIF.gaprow.r_width,gapIF.gaprow.r_height);
		    gapIF.lgaprow.add(gapIF.gaprow,javax.swing.JLayeredPane.DEFAULT_LAYER);
		    
		    gapIF.jP_desk.add(gapIF.lgaprow);	
		    // The computed matrix is released from DataProc once drawn, so a later map needs
		    // calculateProxMatrix to run again.
		    DP.ProxRow=null;
		    orderedProxRow=null;
		    gapIF.RowMeasure_ids=RowMeasure_ids;
		}

		if(is_Col&&!is_inputCol){
			gapIF.isShowColProximity_id=1;
			// Column names switch to alignment 'l' while the column map is shown, and to 't' in
			// every other case, including when the columns were provided as input.
			gapIF.gapColName.alignment='l';
			gapIF.jToggleB_showCol.setEnabled(true);
			gapIF.jToggleB_showCol.setSelected(true);
			
			orderedProxCol=DP.ProxCol;
			gapIF.isColSimilarity=DP.isColSimilarity;
			
			
			gapIF.gapcol.addBox=true;
			gapIF.gapcol.givenOrdering(gapIF.col_ordering,gapIF.n_col,
					gapIF.col_ordering,gapIF.n_col);
			gapIF.GAPcolimage=new BufferedImage(gapIF.n_col,gapIF.n_col,BufferedImage.TYPE_INT_RGB);
			//adjust color bar
			if(ColMeasure_ids.equals("Pearson's Correlation")) {
				adaptee.color_bar_run_id=false;
				adaptee.ColorSpectrum_C=1;
			}

			gapIF.gapcol.makeGAPData(orderedProxCol,gapIF.n_col,gapIF.n_col,
					adaptee.color_id[adaptee.ColorSpectrum_C],DP.col_Scale_id,gapIF.GAPcolimage);
			gapIF.ColorSpectrum_C=adaptee.ColorSpectrum_C;

		    // Square, with its side equal to the main matrix width, so each of its columns lines
		    // up with a column of the matrix.
		    gapIF.gapcol.r_width=gapIF.gap.r_width;
		    gapIF.gapcol.r_height=gapIF.gapcol.r_width;
		    gapIF.gapcol.setBounds(0,0,gapIF.gapcol.r_width,gapIF.gapcol.r_height);
		    // Shares the main matrix's left x. Because isShowColProximity_id was set to 1 above, y
		    // reduces to start_y + addvspace, which puts the map at the top of the frame.
		    gapIF.lgapcol.setBounds((gapIF.start_x+gapIF.gapRowName.NameWidth+gapIF.hspace+gapIF.gapYd.r_width+
	    			gapIF.hspace*gapIF.Yd_id+
	    			gapIF.gapYc.r_width+gapIF.hspace*gapIF.Yc_id),
	    					(gapIF.start_y+gapIF.addvspace*gapIF.isShowColProximity_id+
	    							(gapIF.TP_Col.height+gapIF.gapColName.NameWidth+gapIF.vspace)*
	    							(1-gapIF.isShowColProximity_id)),
	    								gapIF.gapcol.r_width,gapIF.gapcol.r_height);
		    gapIF.lgapcol.add(gapIF.gapcol,javax.swing.JLayeredPane.DEFAULT_LAYER);
		    gapIF.jP_desk.add(gapIF.lgapcol);
		    
		    DP.ProxCol=null;
		    orderedProxCol=null;
		    gapIF.ColMeasure_ids=ColMeasure_ids;
		}
		else gapIF.gapColName.alignment='t';
		// Runs on every call, after both the row part and the column part.
		gapIF.addLegendEntries();

		adaptee.changeDataMapsList(1);
	    
	}
	
}
