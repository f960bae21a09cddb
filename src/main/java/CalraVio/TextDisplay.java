package CalraVio;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * Strip of row or column names beside a map. name holds the labels in data order, and position i
 * of the strip shows name[given_ordering[i]]. alignment 't' writes the names turned upright side
 * by side (column names above the map); any other value lists them top to bottom. NameWidth is
 * the strip's thickness in pixels, wide enough for the longest name.
 */
class TextDisplay extends JPanel {

	private static final long serialVersionUID = 1L;
	CalraVio_2 adaptee;
	int NameWidth;
	String[] name;
	int[] given_ordering;
	char alignment;
	int no_name;
	int fontsize = 12;

	TextDisplay(CalraVio_2 adaptee, String[] name, int no_name, char alignment) {
		this.adaptee = adaptee;
		this.name = name;
		this.no_name = no_name;
		this.alignment = alignment;
		given_ordering = GAPFrame.identity(no_name);
		setOpaque(false);
		// The thickness is measured once with the font in use now.
		FontMetrics fm = getFontMetrics(getNameFont(fontsize));
		int longest = 0;
		for (int i = 0; i < no_name; i++)
			if (name[i] != null)
				longest = Math.max(longest, fm.stringWidth(name[i]));
		NameWidth = longest + 8;
	}

	/** Shows the names in the given order; ordering[i] is the name index at position i. */
	void orderingName(int[] ordering) {
		System.arraycopy(ordering, 0, given_ordering, 0, no_name);
		repaint();
	}

	/** Courier New when the main window's font setting asks for it. */
	private Font getNameFont(int size) {
		if (adaptee != null && adaptee.efont)
			return new Font("Courier New", Font.PLAIN, size);
		return new Font("Arial", Font.PLAIN, size);
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (no_name == 0)
			return;
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setColor(getForeground());
		// Each name gets an equal band along the strip; the font shrinks to fit narrow bands.
		double band = (double) (alignment == 't' ? getWidth() : getHeight()) / no_name;
		int size = Math.max(1, Math.min(fontsize, (int) band));
		g2.setFont(getNameFont(size));
		FontMetrics fm = g2.getFontMetrics();
		int shift = (fm.getAscent() - fm.getDescent()) / 2;
		if (alignment == 't') {
			// After the -90 degree turn, x runs up the strip, so every name starts at its bottom
			// edge next to the map.
			g2.rotate(-Math.PI / 2);
			for (int i = 0; i < no_name; i++)
				g2.drawString(name[given_ordering[i]], -(getHeight() - 4), (int) ((i + 0.5) * band) + shift);
		} else {
			for (int i = 0; i < no_name; i++)
				g2.drawString(name[given_ordering[i]], 4, (int) ((i + 0.5) * band) + shift);
		}
		g2.dispose();
	}
}
