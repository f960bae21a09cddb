/*
 * A small About dialog owned by the main window. It shows a splash image beside a column of
 * product, version and credit labels, with an OK button below. The version text is read from the
 * owner's GAPversion field. Both OK and closing the window go through cancel, which disposes the
 * dialog.
 */
package CalraVio;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Not modal, since the JDialog(Frame) constructor is used; showing and placing it is left to the
 * caller.
 */
public class CalraVio_AboutBox extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * The owner window, passed to super as the dialog's owner and read later for the version
	 * string.
	 */
	CalraVio_2 adaptee;
    Container c;
    JButton jB_OK;
    
    public CalraVio_AboutBox(CalraVio_2 adaptee) {
        super(adaptee);
	this.adaptee = adaptee;
     
        // Window events are enabled so processWindowEvent sees WINDOW_CLOSING even though no
        // WindowListener is added.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
	    // Any exception while building is printed and the constructor still returns, leaving a
	    // dialog that may be only partly filled.
	    jbInit();
        }
        catch(Exception e) {
	    e.printStackTrace();
        }
     }
    
    CalraVio_AboutBox() {
	this(null);
    }
    
    private void jbInit() throws Exception {
        
        setTitle("About iGAP");
        // The content pane ends up holding two wrapper panels: the info block to the north and the
        // OK row to the south.
        c = getContentPane();
        
        // The path is resolved relative to the CalraVio_2 class, so the image must sit in an
        // images folder next to that class on the classpath.
        URL im_gapMark = CalraVio_2.class.getResource("images/splash.jpg");
        JLabel imageLabel = new JLabel();
	imageLabel.setIcon(new ImageIcon(im_gapMark));
	
	JPanel jP_imageLogo = new JPanel(); 
	jP_imageLogo.setLayout(new FlowLayout());
	jP_imageLogo.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
	jP_imageLogo.add(imageLabel); 
	
	
	JLabel jL_product = new JLabel("iGAP: Interval Generalized Association Plots");
	JLabel jL_version = new JLabel("     v"+ adaptee.GAPversion);
	
	JLabel jL_copyright = new JLabel("     Copyright (c) 2012");
	JLabel jL_lab = new JLabel("     Lab for Information Visualization");
		
	JLabel jL_author0 = new JLabel("Author:");
	JLabel jL_author3 = new JLabel("     Author One (author1@mail.example)");
	JLabel jL_author1 = new JLabel("     Author Two (author2@mail.example)");
	JLabel jL_author2 = new JLabel("     Author Three (author3@mail.example)");
	JLabel jL_author4 = new JLabel("     Author Four (author4@mail.example)");
	
	JLabel jL_institute = new JLabel("Example Research Institute");
	JLabel jL_address = new JLabel("1 Example Street");
	JLabel jL_city = new JLabel("Example City 00000");

	JLabel jL_web = new JLabel("Web Site:");;
	JLabel jL_url = new JLabel("     http://gap.example");
	JLabel jL_forum = new JLabel("  http://gap.example/GAPforums");

	
	JPanel jP_info = new JPanel();
	// Fourteen rows in one column with 4-pixel gaps. GridLayout gives every added label a row of
	// the same height, in the order they are added below.
	jP_info.setLayout(new GridLayout(14,1,4,4));
	jP_info.setBorder(BorderFactory.createEmptyBorder(10,20,10,10));
	
	jP_info.add(jL_product);
	jP_info.add(jL_version);
	jP_info.add(jL_copyright);
	jP_info.add(jL_lab);
	
	jP_info.add(jL_author0);
	jP_info.add(jL_author3);
	jP_info.add(jL_author1);
	jP_info.add(jL_author2);
	jP_info.add(jL_author4);
	
	jP_info.add(jL_institute);
	jP_info.add(jL_address);
	jP_info.add(jL_city);

	jP_info.add(jL_web);
	jP_info.add(jL_url);

	
    // JPanel's default FlowLayout lays the logo and the info block side by side in add order. The
    // BorderLayout constraints passed with them do not choose positions under that layout.
    JPanel jP_center = new JPanel();	
    jP_center.setBorder(BorderFactory.createRaisedBevelBorder());
	jP_center.add(jP_imageLogo, BorderLayout.WEST);
	jP_center.add(jP_info, BorderLayout.CENTER);

    jB_OK = new JButton("OK");
    jB_OK.addActionListener(this);

	JPanel jP_Decision = new JPanel();
	jP_Decision.add(jB_OK);
	
	// Each wrapper adds a margin through an empty border, and its 1x1 GridLayout stretches the
	// single child to the wrapper's full size.
	JPanel EmptyjP_center = new JPanel();
	EmptyjP_center.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
	EmptyjP_center.setLayout(new GridLayout(1, 1, 1, 1));
	EmptyjP_center.add(jP_center);
	
	JPanel EmptyjP_Decision = new JPanel();
	EmptyjP_Decision.setBorder(BorderFactory.createEmptyBorder(5, 10, 10, 10));
	EmptyjP_Decision.setLayout(new GridLayout(1, 1, 1, 1));
	EmptyjP_Decision.add(jP_Decision);
	
	c.add(EmptyjP_center, BorderLayout.NORTH);
	c.add(EmptyjP_Decision, BorderLayout.SOUTH);
	
	// Fixed size: whatever pack or the caller sets is kept.
	this.setResizable(false);
     }

    
    
	/** Closing the window disposes the dialog */
    protected void processWindowEvent(WindowEvent e) {
            if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            	cancel(); 
            }
	// super still runs after cancel, so default close handling and any registered listeners also
	// receive the event.
	super.processWindowEvent(e);
    }

    
    /**
     * The single exit path for both OK and window close; dispose releases the dialog's native
     * resources.
     */
    void cancel() {
    	this.dispose();
	}
    
    
    public void actionPerformed(ActionEvent e) {
		// Only the OK button is registered with this listener, so the source check just confirms
		// it.
		if(e.getSource() == jB_OK)  cancel();
    }
        

}
