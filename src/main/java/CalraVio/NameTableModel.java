package CalraVio;

import javax.swing.table.DefaultTableModel;

/**
 * Model of a name table of the GAP frame. Row i of the table is position i of the map, so it
 * shows name[ordering[i]]. sortBy keeps the previous ordering, with which the frame moves the
 * table's selection along with the names (GAPFrame.setRowSelection/setColSelection).
 */
class NameTableModel extends DefaultTableModel {
	private static final long serialVersionUID = 1L;
	String[] name;
	int[] ordering, last_ordering;

	NameTableModel(String title) {
		super(new Object[] { "No.", title }, 0);
	}

	void sortBy(int[] ordering, String[] name, int n) {
		last_ordering = this.ordering;
		this.ordering = new int[n];
		System.arraycopy(ordering, 0, this.ordering, 0, n);
		this.name = name;
		// An update event keeps the table's selection, which setRowSelection then moves.
		if (getRowCount() != n)
			setRowCount(n);
		else
			fireTableRowsUpdated(0, n - 1);
	}

	public Object getValueAt(int row, int column) {
		if (column == 0)
			return Integer.valueOf(row + 1);
		return name[ordering[row]];
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
