package CalraVio;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Labels beside the zoom window: the names of the rows (left, isTop false) or columns (top, isTop
 * true) the window shows, one equal band per cell.
 */
class NameStrip extends JPanel {
	private static final long serialVersionUID = 1L;
	boolean isTop;
	String[] names = new String[0];
	int n;

	NameStrip(boolean isTop) {
		this.isTop = isTop;
		setBackground(Color.white);
	}

	void setName(String[] names, int n) {
		this.names = names;
		this.n = n;
		repaint();
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (n == 0)
			return;
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setColor(Color.black);
		int fontsize = g2.getFont().getSize();
		if (isTop) {
			double band = (double) getWidth() / n;
			g2.rotate(-Math.PI / 2);
			for (int i = 0; i < n; i++)
				if (names[i] != null)
					g2.drawString(names[i], -(getHeight() - 2), (int) ((i + 0.5) * band) + fontsize / 3);
		} else {
			double band = (double) getHeight() / n;
			for (int i = 0; i < n; i++)
				if (names[i] != null)
					g2.drawString(names[i], 2, (int) ((i + 0.5) * band) + fontsize / 3);
		}
		g2.dispose();
	}
}
