package CalraVio;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.function.Consumer;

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
		String[] label = { "Observations:", "Random dimensions:", "Angle from:", "Angle to:", "Height from:",
				"Height to:", "Width x:", "Width z:" };
		JTextField[] field = { jTF_no_obs, jTF_no_random_dim, jTF_angle_from, jTF_angle_to, jTF_height_from,
				jTF_height_to, jTF_width_x, jTF_width_z };
		build(this, label, field, jB_OK, jB_Cancel, v -> {
			ds.no_obs = (int) v[0];
			ds.no_random_dim = (int) v[1];
			ds.angle_from = v[2];
			ds.angle_to = v[3];
			ds.height_from = v[4];
			ds.height_to = v[5];
			ds.width_x = v[6];
			ds.width_z = v[7];
			is_jB_OK = true;
		});
	}

	/**
	 * Lays out the labelled fields above OK and Cancel. OK reads the fields (the first two, the
	 * counts, as whole numbers), hands their values to ok and closes the dialog, or tells of a field
	 * that is not a number; Cancel closes the dialog.
	 */
	static void build(JDialog d, String[] label, JTextField[] field, JButton jB_OK, JButton jB_Cancel, Consumer<double[]> ok) {
		JPanel p = new JPanel(new GridLayout(0, 2, 6, 4));
		p.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		for (int i = 0; i < label.length; i++) {
			p.add(new JLabel(label[i]));
			p.add(field[i]);
		}
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(jB_OK);
		buttons.add(jB_Cancel);
		jB_OK.addActionListener(e -> {
			double[] v = new double[field.length];
			try {
				for (int i = 0; i < field.length; i++) {
					String t = field[i].getText().trim();
					v[i] = i < 2 ? Integer.parseInt(t) : Double.parseDouble(t);
				}
			} catch (NumberFormatException ex) {
				JOptionPane.showMessageDialog(d, "Please enter numbers (whole numbers for the counts).", d.getTitle(),
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			ok.accept(v);
			d.dispose();
		});
		jB_Cancel.addActionListener(e -> d.dispose());
		d.getContentPane().add(p, BorderLayout.CENTER);
		d.getContentPane().add(buttons, BorderLayout.SOUTH);
		d.setResizable(false);
	}
}
