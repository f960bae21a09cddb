package CalraVio;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer of a name table's name column. set_ordering gives the map order, so each name can tell
 * its position in the data file.
 */
class NameRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;
	int[] ordering;

	void set_ordering(int[] ordering) {
		this.ordering = new int[ordering.length];
		System.arraycopy(ordering, 0, this.ordering, 0, ordering.length);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (ordering != null && row < ordering.length)
			setToolTipText(value + " (data no. " + (ordering[row] + 1) + ")");
		return this;
	}
}
