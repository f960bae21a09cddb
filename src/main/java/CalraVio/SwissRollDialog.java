package CalraVio;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks the Swiss roll settings. OK writes them into the DataSet (read by DataSet.SwissRoll) and
 * sets is_jB_OK; the caller makes the dialog modal and shows it.
 */
public class SwissRollDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	boolean is_jB_OK = false;
	DataSet ds;
	// defaults as in DataSet.Spiral()
	JTextField jTF_no_obs = new JTextField("500", 8);
	JTextField jTF_no_random_dim = new JTextField("0", 8);
	JTextField jTF_angle_from = new JTextField("4.71238898038469", 8);
	JTextField jTF_angle_to = new JTextField("23.561944901923447", 8);
	JTextField jTF_height_from = new JTextField("0", 8);
	JTextField jTF_height_to = new JTextField("21", 8);
	JTextField jTF_width_x = new JTextField("5", 8);
	JTextField jTF_width_z = new JTextField("5", 8);
	JButton jB_OK = new JButton("OK");
	JButton jB_Cancel = new JButton("Cancel");

	public SwissRollDialog(CalraVio_2 adaptee, DataSet ds) {
		super(adaptee, "Swiss Roll");
		this.ds = ds;
		String[] label = { "Observations:", "Random dimensions:", "Angle from:", "Angle to:", "Height from:",
				"Height to:", "Width x:", "Width z:" };
		JTextField[] field = { jTF_no_obs, jTF_no_random_dim, jTF_angle_from, jTF_angle_to, jTF_height_from,
				jTF_height_to, jTF_width_x, jTF_width_z };
		build(this, label, field, jB_OK, jB_Cancel, this::ok);
	}

	/** Lays out the labelled fields above OK and Cancel; OK runs ok, Cancel closes the dialog. */
	static void build(JDialog d, String[] label, JTextField[] field, JButton jB_OK, JButton jB_Cancel, Runnable ok) {
		JPanel p = new JPanel(new GridLayout(0, 2, 6, 4));
		p.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		for (int i = 0; i < label.length; i++) {
			p.add(new JLabel(label[i]));
			p.add(field[i]);
		}
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(jB_OK);
		buttons.add(jB_Cancel);
		jB_OK.addActionListener(e -> ok.run());
		jB_Cancel.addActionListener(e -> d.dispose());
		d.getContentPane().add(p, BorderLayout.CENTER);
		d.getContentPane().add(buttons, BorderLayout.SOUTH);
		d.setResizable(false);
	}

	void ok() {
		try {
			int no_obs = Integer.parseInt(jTF_no_obs.getText().trim());
			int no_random_dim = Integer.parseInt(jTF_no_random_dim.getText().trim());
			double angle_from = Double.parseDouble(jTF_angle_from.getText().trim());
			double angle_to = Double.parseDouble(jTF_angle_to.getText().trim());
			double height_from = Double.parseDouble(jTF_height_from.getText().trim());
			double height_to = Double.parseDouble(jTF_height_to.getText().trim());
			double width_x = Double.parseDouble(jTF_width_x.getText().trim());
			double width_z = Double.parseDouble(jTF_width_z.getText().trim());
			ds.no_obs = no_obs;
			ds.no_random_dim = no_random_dim;
			ds.angle_from = angle_from;
			ds.angle_to = angle_to;
			ds.height_from = height_from;
			ds.height_to = height_to;
			ds.width_x = width_x;
			ds.width_z = width_z;
			is_jB_OK = true;
			dispose();
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(this, "Please enter numbers (whole numbers for the counts).", "Swiss Roll",
					JOptionPane.ERROR_MESSAGE);
		}
	}
}
