package CalraVio;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listener on GAPDialog's row/column boxes, covariate radio buttons and the epsilon-isomap radio
 * button. It keeps the dialog's flags, which the OK handler reads, equal to these controls and
 * enables the controls that go with the current choice.
 */
class gapDia_itemAdapter implements ItemListener {
	GAPDialog adaptee;

	gapDia_itemAdapter(GAPDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();
		boolean selected = e.getStateChange() == ItemEvent.SELECTED;
		if (source == adaptee.jChB_Row)
			adaptee.is_jChB_Row = selected;
		if (source == adaptee.jChB_Col)
			adaptee.is_jChB_Col = selected;
		// The covariate choices are radio buttons of one group, so only the newly selected one
		// needs handling.
		if (source == adaptee.jRadioB_None && selected) {
			adaptee.is_Conti_CovAdj = false;
			adaptee.is_Disc_CovAdj = false;
			setVariableEnabled(false, false);
		}
		if (source == adaptee.jRadioB_Partial && selected) {
			adaptee.is_Conti_CovAdj = true;
			adaptee.is_Disc_CovAdj = false;
			setVariableEnabled(true, false);
		}
		if (source == adaptee.jRadioB_GroupMeans && selected) {
			adaptee.is_Conti_CovAdj = false;
			adaptee.is_Disc_CovAdj = true;
			setVariableEnabled(true, true);
		}
		if (source == adaptee.jRadioB_e_isomap) {
			adaptee.jTF_e.setEnabled(selected);
			adaptee.jTF_k.setEnabled(!selected);
		}
	}

	private void setVariableEnabled(boolean variable, boolean groups) {
		adaptee.jL_variable.setEnabled(variable);
		adaptee.jCB_variable.setEnabled(variable);
		adaptee.jL_groups.setEnabled(groups);
		adaptee.jCB_groups.setEnabled(groups);
	}
}
