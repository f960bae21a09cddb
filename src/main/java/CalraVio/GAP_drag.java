package CalraVio;

/**
 * Moves the selected rows or columns of the selected GAP frame by whole cells while the mouse is
 * dragged in drag mode. The selection is the one in the frame's name tables, whose rows follow
 * the shown order. object is the dragged panel: vertical steps move rows on the data map and the
 * row-side panels ('m', 'r', 'a', 'y'), horizontal steps move columns on the data map and the
 * column-side panels ('m', 'c', 'x', 'd').
 */
class GAP_drag {
	CalraVio_2 adaptee;
	char object;

	GAP_drag(CalraVio_2 adaptee, char object) {
		this.adaptee = adaptee;
		this.object = object;
	}

	void run(int v, int h) {
		GAPFrame gapIF = (GAPFrame) adaptee.desk.getSelectedFrame();
		GAPDisplay gap = gapIF.getgap();
		char old_object = gapIF.object;
		if (v != 0 && (object == 'm' || object == 'r' || object == 'a' || object == 'y')) {
			int[] selected = gapIF.jT_RowName.getSelectedRows();
			int step = getStep(selected, v, gap.no_row);
			if (step != 0) {
				// The new order goes through the ordering listener's external-order rule, which
				// redraws every row panel and the names and keeps the moved names selected.
				gapIF.object = 'r';
				new UpdatedOrdering(adaptee, 8).setINrow_ordering(move(gap.given_row_ordering, gap.no_row, selected, step));
			}
		}
		if (h != 0 && (object == 'm' || object == 'c' || object == 'x' || object == 'd')) {
			int[] selected = gapIF.jT_ColName.getSelectedRows();
			int step = getStep(selected, h, gap.no_col);
			if (step != 0) {
				gapIF.object = 'c';
				new UpdatedOrdering(adaptee, 8).setINcol_ordering(move(gap.given_col_ordering, gap.no_col, selected, step));
			}
		}
		gapIF.object = old_object;
	}

	/**
	 * The step cut so that the selected positions (ascending, as JTable gives them) stay inside
	 * 0..n-1; 0 when nothing is selected.
	 */
	private int getStep(int[] selected, int step, int n) {
		if (selected.length == 0)
			return 0;
		int first = selected[0], last = selected[selected.length - 1];
		if (first + step < 0)
			step = -first;
		if (last + step > n - 1)
			step = n - 1 - last;
		return step;
	}

	/**
	 * The order after moving the entries at the selected positions by step. The other entries keep
	 * their relative order in the positions left free. E.g. {a,b,c,d} with position 1 moved by 2
	 * gives {a,c,d,b}.
	 */
	private int[] move(int[] ordering, int n, int[] selected, int step) {
		int[] moved = new int[n];
		boolean[] taken = new boolean[n];
		boolean[] isSelected = new boolean[n];
		for (int i = 0; i < selected.length; i++) {
			isSelected[selected[i]] = true;
			moved[selected[i] + step] = ordering[selected[i]];
			taken[selected[i] + step] = true;
		}
		int at = 0;
		for (int i = 0; i < n; i++) {
			if (isSelected[i])
				continue;
			while (taken[at])
				at++;
			moved[at] = ordering[i];
			at++;
		}
		return moved;
	}
}
