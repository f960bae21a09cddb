package CalraVio;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Selection overlay laid over a map in its layered pane. setParameter takes the two pixel corners
 * of the dragged area and leaves its extent in r_width and r_height; the callers then size the
 * overlay from those. color_id 4 marks the main selection, 5 and 6 the two companion bands.
 */
class DragDrawRectangle extends JPanel {

	private static final long serialVersionUID = 1L;
	int color_id;
	int r_width, r_height;

	DragDrawRectangle() {
		setOpaque(false);
	}

	void setParameter(int x1, int y1, int x2, int y2) {
		r_width = x2 - x1;
		r_height = y2 - y1;
	}

	@Override
	public void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		Color c;
		switch (color_id) {
		case 5:
			c = Color.blue;
			break;
		case 6:
			c = Color.green;
			break;
		default:
			c = Color.red;
			break;
		}
		// A light fill keeps the cells beneath visible.
		g2.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), 40));
		g2.fillRect(0, 0, r_width, r_height);
		g2.setColor(c);
		g2.drawRect(0, 0, r_width, r_height);
	}
}
