/*
 * Gathers the S curve settings through ten labelled fields. The constructor pairs each label with
 * the field at the same index, SwissRollDialog.build lays them out and parses them on OK, and the
 * lambda copies the parsed values into the DataSet by index.
 */
package CalraVio;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

/**
 * Asks the S curve settings. OK writes them into the DataSet (read by DataSet.Scurve) and sets
 * is_jB_OK; the caller makes the dialog modal and shows it.
 */
public class ScurveDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	boolean is_jB_OK = false;
	JTextField jTF_no_obs = new JTextField("500", 8);
	JTextField jTF_no_random_dim = new JTextField("0", 8);
	JTextField jTF_angle_from_up = new JTextField("0", 8);
	JTextField jTF_angle_to_up = new JTextField(String.valueOf(Math.PI), 8);
	JTextField jTF_angle_from_lower = new JTextField("0", 8);
	JTextField jTF_angle_to_lower = new JTextField(String.valueOf(Math.PI), 8);
	JTextField jTF_height_from = new JTextField("0", 8);
	JTextField jTF_height_to = new JTextField("21", 8);
	JTextField jTF_width_x = new JTextField("5", 8);
	JTextField jTF_width_z = new JTextField("5", 8);
	JButton jB_OK = new JButton("OK");
	JButton jB_Cancel = new JButton("Cancel");

	public ScurveDialog(CalraVio_2 adaptee, DataSet ds) {
		super(adaptee, "S Curve");
		String[] label = { "Observations:", "Random dimensions:", "Upper angle from:", "Upper angle to:",
				"Lower angle from:", "Lower angle to:", "Height from:", "Height to:", "Width x:", "Width z:" };
		// Must stay in the same order as label and as the v indexes below, since build pairs and
		// parses them by position.
		JTextField[] field = { jTF_no_obs, jTF_no_random_dim, jTF_angle_from_up, jTF_angle_to_up,
				jTF_angle_from_lower, jTF_angle_to_lower, jTF_height_from, jTF_height_to, jTF_width_x, jTF_width_z };
		// On a non-numeric entry build shows an error and keeps the dialog open without calling
		// this lambda; after Cancel is_jB_OK stays false.
		SwissRollDialog.build(this, label, field, jB_OK, jB_Cancel, v -> {
			// build parses the first two fields as integers, so these casts lose nothing.
			ds.no_obs = (int) v[0];
			ds.no_random_dim = (int) v[1];
			ds.angle_from_up = v[2];
			ds.angle_to_up = v[3];
			ds.angle_from_lower = v[4];
			ds.angle_to_lower = v[5];
			ds.height_from = v[6];
			ds.height_to = v[7];
			ds.width_x = v[8];
			ds.width_z = v[9];
			is_jB_OK = true;
		});
	}
}
