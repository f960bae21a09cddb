/*
 * A panel of controls that switches the selected GAPFrame's matrix, row and column displays
 * between raw colours and summary-statistic maps. The checkboxes choose which displays take part,
 * and each combo picks the statistic index (0 Mean, 1 Median, 2 Std., 3 CV) passed to
 * SufficientData. The constructor only stores the main window. showPanel creates every control and
 * must run before any event arrives. Each action looks up the selected frame again, so the panel
 * follows whichever frame is active.
 */
package CalraVio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/*
 *   GAP_Sufficient class creates the panel and works for shwoing statistics' results
 */
class GAP_Sufficient extends JPanel implements ActionListener,ItemListener {

	private static final long serialVersionUID = 1L;

	CalraVio_2 adaptee;
    
    /**
     * Each checkbox enables or disables the combo in its column, through itemStateChanged.
     */
    JCheckBox jChB_Mat;
    JCheckBox jChB_Row;
    JCheckBox jChB_Col;
    JComboBox jCB_Mat;
    JComboBox jCB_Row;
    JComboBox jCB_Col;
    JButton jB_OK;
    JButton jB_Restore;
    JButton jB_toRaw;
    JButton jB_toConverged;
    
    GAP_Sufficient(CalraVio_2 adaptee){
    		this.adaptee = adaptee;

    }
	
	public void showPanel() {

        JPanel jP_Option = new JPanel(); 
		jP_Option.setLayout(new GridLayout(2,4,10,0));
		
		//change the set of sufficient statistics
	    jChB_Mat = new JCheckBox("Matrix",true);
	    jChB_Row = new JCheckBox("Row",true);
	    jChB_Col = new JCheckBox("Column",true);
	    
	    jChB_Mat.addItemListener(this);
	    jChB_Row.addItemListener(this);
	    jChB_Col.addItemListener(this);
	    
	    // The element order fixes the index each combo reports, from 0 for Mean to 3 for CV.
	    Vector<String> v = new Vector<String>();
		v.addElement("Mean");
		v.addElement("Median");
		v.addElement("Std.");
		v.addElement("CV");
	    
	    jCB_Mat = new JComboBox(v);
		jCB_Row = new JComboBox(v);
		jCB_Col = new JComboBox(v);
		
		jCB_Mat.setBackground(Color.white);
		jCB_Row.setBackground(Color.white);
		jCB_Col.setBackground(Color.white);
		
		// Mean is selected before the action listeners are added, so this setup fires nothing into
		// actionPerformed.
		jCB_Mat.setSelectedIndex(0);
		jCB_Row.setSelectedIndex(0);
		jCB_Col.setSelectedIndex(0);
		
		// Combo changes also reach actionPerformed, but they match no button branch, so a new
		// statistic is drawn only when the update button is pressed.
		jCB_Mat.addActionListener(this);
		jCB_Row.addActionListener(this);
		jCB_Col.addActionListener(this);
		
		
		//Restore button
		jB_Restore = new JButton("Restore");
		jB_Restore.setPreferredSize(new Dimension(47,21));
	
		//show button
		URL im_update  = CalraVio_2.class.getResource("images/update.gif"); 
		URL im_toRaw  = CalraVio_2.class.getResource("images/toRaw.gif"); 
		URL im_toConverged  = CalraVio_2.class.getResource("images/toConverged.gif"); 
		
		jB_OK = new JButton(new ImageIcon(im_update));
		jB_toRaw = new JButton(new ImageIcon(im_toRaw));
		jB_toConverged = new JButton(new ImageIcon(im_toConverged));
		
		jB_OK.setPreferredSize(new Dimension(47,22));
		jB_toRaw.setPreferredSize(new Dimension(47,22));
		jB_toConverged.setPreferredSize(new Dimension(47,22));
		
		jB_OK.setToolTipText("Update the sfficient maps");
		jB_toRaw.setToolTipText("Back to raw data maps");
		jB_toConverged.setToolTipText("Back to converged maps");
		
		
		jB_toRaw.addActionListener(this);
		jB_toConverged.addActionListener(this);
		
		jB_OK.addActionListener(this);
		jB_Restore.addActionListener(this);
		
		
		// With six components in a 2x4 grid, GridLayout uses ceil(6/2) = 3 columns. The three
		// checkboxes form the top row, each above its own combo.
		jP_Option.add(jChB_Mat);
		jP_Option.add(jChB_Row);
		jP_Option.add(jChB_Col);
		
		jP_Option.add(jCB_Mat);
		jP_Option.add(jCB_Row);
		jP_Option.add(jCB_Col);
		
		JPanel jP_bottom = new JPanel();
		jP_bottom.add(jB_OK);
		jP_bottom.add(jB_toRaw);	
		jP_bottom.add(jB_toConverged);
		
		this.setBorder(BorderFactory.createEtchedBorder());
		
		this.setLayout(new BorderLayout());
		
		this.add(jP_Option, BorderLayout.CENTER); 
		this.add(jP_bottom, BorderLayout.SOUTH); 
		
			
	}
	
	
	public void actionPerformed(ActionEvent e) {
		
		// Every action works on whichever internal frame is selected, and its three displays are
		// fetched on each event. With no GAP frame selected nothing happens.
		if(!(adaptee.desk.getSelectedFrame() instanceof GAPFrame)) return;
		GAPFrame gapIF=(GAPFrame)adaptee.desk.getSelectedFrame();
		GAPDisplay gap = gapIF.getgap(); 
		GAPDisplay gaprow = gapIF.getgaprow();
		GAPDisplay gapcol = gapIF.getgapcol();

		// For each display, a ticked box draws the chosen statistic. An unticked box redraws the
		// display's image with its current color_id.
		if(e.getSource() == jB_OK){
			if(jChB_Mat.isSelected()) {
				            // The flag is true only for a symbolic matrix display, drawn in 13x13 tiles.
				            gap.SufficientData(jCB_Mat.getSelectedIndex(),gap.MF_is_symbolic!=0);
			}
			else gap.ChangeColor(gap.image,gap.color_id);

			if(jChB_Row.isSelected()) {
				            // The row and column maps always pass false for the symbolic-tile
				            // flag.
				            gaprow.SufficientData(jCB_Row.getSelectedIndex(),false);
			}
			else gaprow.ChangeColor(gaprow.image,gaprow.color_id);

			
			if(jChB_Col.isSelected()) {
				            gapcol.SufficientData(jCB_Col.getSelectedIndex(),false);
			}
			else gapcol.ChangeColor(gapcol.image,gapcol.color_id);

			gapIF.repaint();
		}
		
		// For each ticked display, the combo goes back to Mean and the raw data is redrawn with
		// that frame's spectrum, looked up in adaptee.color_id.
		if(e.getSource() == jB_Restore){
			if(jChB_Mat.isSelected()) {
				            jCB_Mat.setSelectedIndex(0);
							gap.restoreGAPData(adaptee.color_id[gapIF.ColorSpectrum_M]);}
			if(jChB_Row.isSelected()) {
				            jCB_Row.setSelectedIndex(0);
							gaprow.restoreGAPData(adaptee.color_id[gapIF.ColorSpectrum_R]);}
			if(jChB_Col.isSelected()) {	
				            jCB_Col.setSelectedIndex(0);
				            gapcol.restoreGAPData(adaptee.color_id[gapIF.ColorSpectrum_C]);}
			gapIF.repaint();
		}

		// The checkboxes are ignored here: all three displays go back to raw data.
		if(e.getSource() == jB_toRaw){
			
			gap.restoreGAPData(adaptee.color_id[gapIF.ColorSpectrum_M]);
			gaprow.restoreGAPData(adaptee.color_id[gapIF.ColorSpectrum_R]);
			gapcol.restoreGAPData(adaptee.color_id[gapIF.ColorSpectrum_C]);
			gapIF.repaint();
		}
		// The matrix returns to raw data, while the row and column displays rerun iterativeGAPData
		// with the frame's iteration counts. The last argument is 0 for the row display and 1 for
		// the column display.
		if(e.getSource() == jB_toConverged){
			
			gap.restoreGAPData(adaptee.color_id[gapIF.ColorSpectrum_M]);
			gaprow.iterativeGAPData(gapIF.no_iteration_Row,false,false,0);
			gapcol.iterativeGAPData(gapIF.no_iteration_Col,false,false,1);
			gapIF.repaint();
		}
		
		
	}
	
	
	/**
	 * Any checkbox change resyncs all three combos, so each is enabled exactly while its box is
	 * ticked.
	 */
	public void itemStateChanged(ItemEvent evt) {
	

		if (jChB_Mat.isSelected()) jCB_Mat.setEnabled(true);
		else jCB_Mat.setEnabled(false);
		if (jChB_Row.isSelected()) jCB_Row.setEnabled(true);
		else jCB_Row.setEnabled(false);
		if (jChB_Col.isSelected()) jCB_Col.setEnabled(true);
		else jCB_Col.setEnabled(false);
		
	}

}
