package CalraVio;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listener on GAPDialog's nonlinear radio buttons (None, Isomap, Kernel Transform) and the
 * k-isomap radio button. It enables the controls of the chosen method and disables the others;
 * "None" disables both groups. The OK handler reads the method from the buttons themselves.
 */
class Nonlinear_itemAdapter implements ItemListener {
	GAPDialog adaptee;

	Nonlinear_itemAdapter(GAPDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();
		boolean selected = e.getStateChange() == ItemEvent.SELECTED;
		if (source == adaptee.jRadioB_kNone && selected) {
			setIsomapEnabled(false);
			setKernelEnabled(false);
		}
		if (source == adaptee.jRadioB_isomap && selected) {
			setIsomapEnabled(true);
			setKernelEnabled(false);
		}
		if (source == adaptee.jRadioB_Kernel && selected) {
			setIsomapEnabled(false);
			setKernelEnabled(true);
		}
		if (source == adaptee.jRadioB_k_isomap) {
			adaptee.jTF_k.setEnabled(selected);
			adaptee.jTF_e.setEnabled(!selected);
		}
	}

	private void setIsomapEnabled(boolean b) {
		adaptee.jP_isomap.setEnabled(b);
		adaptee.jRadioB_k_isomap.setEnabled(b);
		adaptee.jRadioB_e_isomap.setEnabled(b);
		adaptee.jChB_d_isomap.setEnabled(b);
		// Of k and epsilon only the one whose radio button is chosen takes input.
		adaptee.jTF_k.setEnabled(b && adaptee.jRadioB_k_isomap.isSelected());
		adaptee.jTF_e.setEnabled(b && adaptee.jRadioB_e_isomap.isSelected());
	}

	private void setKernelEnabled(boolean b) {
		adaptee.jCB_KernelMethods.setEnabled(b);
		if (b) {
			// The dialog's own kernel handler enables the parameters the current kernel uses.
			adaptee.itemStateChanged(new ItemEvent(adaptee.jCB_KernelMethods, ItemEvent.ITEM_STATE_CHANGED,
					adaptee.jCB_KernelMethods.getSelectedItem(), ItemEvent.SELECTED));
		} else {
			adaptee.jL_degree.setEnabled(false);
			adaptee.jL_scale.setEnabled(false);
			adaptee.jL_offset.setEnabled(false);
			adaptee.jTF_degree.setEnabled(false);
			adaptee.jTF_scale.setEnabled(false);
			adaptee.jTF_offset.setEnabled(false);
		}
	}
}
