/*
 * A dialog for editing the main window's drawing settings: the ellipse-seriation epsilon, the
 * split line colour, trace lines and their colour, and a font flag. Each control starts from the
 * owner's current field value. OK parses and copies the values back, while Cancel or closing just
 * disposes. The colour choosers and the font checkbox write the owner's fields as soon as they are
 * used, so a later Cancel does not undo those. cancel also unselects the owner's setting toggle
 * button. showDialog(true) centres the dialog over the owner and, being modal, blocks until it is
 * dismissed.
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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/*
 *   GAPSettingDialog class works for selecting the parameter values for CalraVio
 */
public class GAPSettingDialog extends JDialog implements ActionListener, ItemListener {

	private static final long serialVersionUID = 1L;

	CalraVio_2 adaptee;
    Container c;
    
    protected JRadioButton previousButton;
    
    /**
     * Holds the epsilon as text; it is parsed only when OK is pressed.
     */
    JTextField jTF_epsilon;
    /**
     * The button's background holds the pending split colour, and OK reads it back from there.
     */
    JButton jB_splitColor;
    JButton jB_splitColor_default;
    JCheckBox jChkB_font,jChkB_traceLine;
    JButton jB_traceColor,jB_traceColor_default;
    
    JButton jB_OK,jB_Cancel;
    
    /**
     * Set to true only by the OK branch and never cleared here. After Cancel or close it keeps its
     * starting value of false.
     */
    boolean is_jB_OK;
    
     
    public GAPSettingDialog(CalraVio_2 adaptee) {
	super(adaptee);
	this.adaptee = adaptee;
	// Needed so processWindowEvent receives WINDOW_CLOSING without a WindowListener.
	enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	try {   
	    jbInit();
	}
	catch(Exception e) {
	    e.printStackTrace();
	}
    }
    

    private void jbInit() throws Exception {

        
	setTitle("Setting");
	c = getContentPane();
	
	JPanel jP_Option = new JPanel(); 
	jP_Option.setLayout(new BoxLayout(jP_Option, BoxLayout.Y_AXIS));
	jP_Option.setBorder(BorderFactory.createTitledBorder("Option"));
	
	// Parameter about ellipse seriation
	JPanel jP_Ellipse = new JPanel();
	jP_Ellipse.setBorder(BorderFactory.createTitledBorder("Ellipse")); 

	JLabel jL__epsilon = new JLabel("epsilon for Rank-Two Elliptical Seriation: ");
	// Shows the owner's current epsilon in a field 8 columns wide.
	jTF_epsilon = new JTextField(String.valueOf(adaptee.Ellipse_epsilon),8); 
	jP_Ellipse.add(jL__epsilon);
	jP_Ellipse.add(jTF_epsilon);
	jP_Option.add(jP_Ellipse);	
	
	// Parameter about split line color	
	JPanel jP_Split = new JPanel();
	jP_Split.setBorder(BorderFactory.createTitledBorder("Split")); 

	jB_splitColor = new JButton("Line Color");
	jB_splitColor.setForeground(Color.black);
	jB_splitColor.setBackground(adaptee.Color_split);
	jB_splitColor.addActionListener(this);
	
	jB_splitColor_default = new JButton("Default Color");
	jB_splitColor_default.setForeground(Color.black);
	// The button is painted green, the colour it applies to the Line Color button.
	jB_splitColor_default.setBackground(Color.green);
	jB_splitColor_default.addActionListener(this);
	
	jP_Split.add(jB_splitColor);
	jP_Split.add(jB_splitColor_default);
	jP_Option.add(jP_Split);

	
	 // Parameter about trace
	JPanel jP_Trace = new JPanel();
	jP_Trace.setBorder(BorderFactory.createTitledBorder("Trace")); 
	
	
	// Parameter about the font style
	JPanel jP_Font = new JPanel();
	jP_Font.setBorder(BorderFactory.createTitledBorder("Font")); 
	jChkB_font = new JCheckBox("Courier New");
	jP_Font.add(jChkB_font);
	jChkB_font.setSelected(adaptee.efont);

	jChkB_traceLine = new JCheckBox("Show lines");
	// The two trace colour buttons change their enabled state only when this box is clicked, so
	// they start enabled whatever traceLine holds.
	jChkB_traceLine.setSelected(adaptee.traceLine);
	
	jB_traceColor = new JButton("Line Color");
	jB_traceColor.setForeground(Color.black);
	jB_traceColor.setBackground(adaptee.Color_trace);
	
	jChkB_traceLine.addActionListener(this);
	jChkB_font.addActionListener(this);
	jB_traceColor.addActionListener(this);
	
	
	jB_traceColor_default = new JButton("Default Color");
	jB_traceColor_default.setForeground(Color.black);
	jB_traceColor_default.setBackground(Color.pink);
	jB_traceColor_default.addActionListener(this);
		
	jP_Trace.add(jChkB_traceLine);	
	jP_Trace.add(jB_traceColor);
	jP_Trace.add(jB_traceColor_default);
	
	
	jP_Option.add(jP_Trace);
	jP_Option.add(jP_Font);
	
	jB_OK = new JButton("   OK    ");
	jB_Cancel = new JButton("  Cancel ");
	
	jB_OK.addActionListener(this);
	jB_Cancel.addActionListener(this);
	
	
	
	JPanel jP_Decision = new JPanel();
	// Right-aligned, so OK and Cancel sit at the dialog's right edge.
	jP_Decision.setLayout(new FlowLayout(FlowLayout.RIGHT));
	jP_Decision.add(jB_OK);
	jP_Decision.add(jB_Cancel);
	
	JPanel EmptyjP_Option = new JPanel();
	EmptyjP_Option.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
	EmptyjP_Option.setLayout(new GridLayout(1, 1, 1, 1));
	EmptyjP_Option.add(jP_Option);
	
	JPanel EmptyjP_Decision = new JPanel();
	EmptyjP_Decision.setBorder(BorderFactory.createEmptyBorder(5, 10, 10, 10));
	EmptyjP_Decision.setLayout(new GridLayout(1, 1, 1, 1));
	EmptyjP_Decision.add(jP_Decision);
	
	c.add(EmptyjP_Option, BorderLayout.NORTH);
	c.add(EmptyjP_Decision, BorderLayout.SOUTH);
	
	this.setResizable(false);
     }


	public void showDialog(boolean id) {
		
    	if(id == true) {
			
			// Preferred size is read before pack so the dialog can be centred on the owner.
			// Example: a 800x600 owner at (100,50) and a 300x200 dialog gives (250+100, 200+50) =
			// (350,250).
			Dimension settingDSize = this.getPreferredSize();
			Dimension frmSize = adaptee.getSize();
			Point loc = adaptee.getLocation();
			this.setLocation((frmSize.width - settingDSize.width) / 2 + loc.x,
					(frmSize.height - settingDSize.height) / 2 + loc.y);
			// Modal is set before setVisible, so setVisible(true) does not return until the dialog
			// is disposed or hidden.
			this.setModal(true);
			this.pack();
			this.setVisible(true);
			
		
    	}
    	else {
    		// Hides without disposing, so the components and their values stay alive.
    		this.setVisible(false);
    	}
	}


	/** Closing the window cancels the dialog */
    protected void processWindowEvent(WindowEvent e) {
            if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            	cancel(); 
            }
	super.processWindowEvent(e);
    }

    /**
     * Used by Cancel, window close and, after copying values, by OK. It unselects the owner's
     * setting toggle first, then disposes the dialog.
     */
    void cancel() {
    	
    	adaptee.jToggleB_gapsetting.setSelected(false);	
		this.dispose();
   	
	}

    
    public void actionPerformed(ActionEvent e) {

		
	// OK Button
	if(e.getSource() == jB_OK) {

		
			// Parsing comes first. If the text is not a number, parseDouble throws
			// NumberFormatException before any field is assigned, and the dialog stays open.
			adaptee.Ellipse_epsilon = Double.parseDouble(jTF_epsilon.getText());		
			// The colours are taken from the button backgrounds, which already reflect chooser
			// picks and Default presses.
			adaptee.Color_split = jB_splitColor.getBackground();
			adaptee.Color_trace = jB_traceColor.getBackground();

			if(jChkB_font.isSelected())				adaptee.efont = true;
			else 								adaptee.efont = false;

			if(jChkB_traceLine.isSelected())	adaptee.traceLine = true;
			else 								adaptee.traceLine = false;

			
			// The flag is set before cancel disposes the dialog, so it can be read once showDialog
			// returns.
			is_jB_OK = true;
			cancel();
        
		
	}
	if(e.getSource() == jB_Cancel) {
			cancel();
	}

	
	//	Split parameter
	if(e.getSource() == jB_splitColor){
		// This writes the field at once, before OK. If the chooser is cancelled it returns null,
		// and the field keeps the colour the button shows.
		adaptee.Color_split = JColorChooser.showDialog(adaptee,  "Change Split Color", Color.green); 
		// The chooser always opens on green, not on the current colour. A picked colour is painted
		// on the button so OK keeps it.
		if(adaptee.Color_split != null)		jB_splitColor.setBackground(adaptee.Color_split);
		else								adaptee.Color_split = jB_splitColor.getBackground();
	}
	if(e.getSource() == jB_splitColor_default){
		// Only the button is repainted here; Color_split becomes green when OK copies the button
		// background.
		jB_splitColor.setBackground(Color.green);
	}
	
	
	//	Trace parameter
	if(e.getSource() == jChkB_traceLine){
		// The trace colour buttons are usable only while trace lines are shown.
		if(jChkB_traceLine.isSelected()) {
			jB_traceColor.setEnabled(true);
			jB_traceColor_default.setEnabled(true);
		}
		else {
			jB_traceColor.setEnabled(false);
			jB_traceColor_default.setEnabled(false);
		}
	}
	// The font takes effect at once: efont is set and the selected frame, if any, is repainted
	// without waiting for OK.
	if(e.getSource() == jChkB_font){
		if(jChkB_font.isSelected())			adaptee.efont = true;
		else                                adaptee.efont = false;
		
		// Only the selected internal frame is repainted, and only if one is selected.
		if(adaptee.desk.getSelectedFrame()!=null) adaptee.desk.getSelectedFrame().repaint();
			
	}
	if(e.getSource() == jB_traceColor) {	
		// If the chooser is cancelled it returns null, and the field keeps the colour the button
		// shows.
		adaptee.Color_trace = JColorChooser.showDialog(adaptee,  "Change Line Color", Color.magenta); 
		// This chooser opens on magenta, while Default Color applies pink.
		if(adaptee.Color_trace != null)		jB_traceColor.setBackground(adaptee.Color_trace);
		else								adaptee.Color_trace = jB_traceColor.getBackground();
	}
	if(e.getSource() == jB_traceColor_default) {
		// Like the split default, this changes only the button; Color_trace takes pink on OK.
		jB_traceColor.setBackground(Color.pink);
	}
	


    }
        
    public void itemStateChanged(ItemEvent e) {
		e.getStateChange();
	
		
	}

}
