package CalraVio;

import java.awt.Color;

/**
 * Labels beside the zoom window: the names of the rows (left, isTop false) or columns (top, isTop
 * true) the window shows, one equal band per cell, drawn as the name strips beside the maps.
 */
class NameStrip extends TextDisplay {
	private static final long serialVersionUID = 1L;

	NameStrip(CalraVio_2 adaptee, boolean isTop) {
		super(adaptee, new String[0], 0, isTop ? 't' : 'l');
		setOpaque(true);
		setBackground(Color.white);
	}

	/** Shows the first n names, in the order given. */
	void setName(String[] names, int n) {
		name = names;
		no_name = n;
		given_ordering = GAPFrame.identity(n);
		repaint();
	}
}
