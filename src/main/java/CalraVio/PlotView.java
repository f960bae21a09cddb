package CalraVio;

import java.awt.BorderLayout;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;

/**
 * Internal frame on the main window's desk that shows one plot panel. The constructor shows it;
 * update hands it a new panel in place of the old one.
 */
class PlotView extends JInternalFrame {

	private static final long serialVersionUID = 1L;
	CalraVio_2 adaptee;
	JPanel plot;

	/** plot is a Plot2DPanel or a Plot3DPanel. */
	PlotView(CalraVio_2 adaptee, String title, JPanel plot) {
		super(title, true, true, true, true);
		this.adaptee = adaptee;
		jbInit(plot);
	}

	private void jbInit(JPanel plot) {
		this.plot = plot;
		getContentPane().add(plot, BorderLayout.CENTER);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Each new view is set a little lower and further right than the views already open.
		int no = adaptee.desk.getAllFrames().length;
		setBounds(20 * (no % 10), 20 * (no % 10), 450, 450);
		// Made visible before it joins the desk, so it does not take the selection from the GAP
		// frame that the map tools act on.
		setVisible(true);
		adaptee.desk.add(this);
		toFront();
	}

	void update(JPanel plot) {
		getContentPane().remove(this.plot);
		this.plot = plot;
		getContentPane().add(plot, BorderLayout.CENTER);
		revalidate();
		repaint();
	}
}
