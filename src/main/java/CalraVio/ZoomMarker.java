package CalraVio;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Marker of the zoom window on a map: a frame of r_width x r_height pixels around the cells the
 * zoom window shows. It sits in the drag layer of the pane named by object_id ('m', 'r', 'c');
 * Xat/Yat is the centre cell and current_x/current_y its pixel origin. With addCross the centre
 * cell is crossed.
 */
class ZoomMarker extends JPanel {
	private static final long serialVersionUID = 1L;
	boolean addCross = true;
	char object_id = 'm';
	int Xat, Yat, current_x, current_y, r_width, r_height;

	ZoomMarker() {
		setOpaque(false);
	}

	public void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(Color.black);
		g2.setStroke(new BasicStroke(2));
		g2.drawRect(1, 1, r_width, r_height);
		if (addCross) {
			g2.setStroke(new BasicStroke(1));
			int cx = 1 + r_width / 2, cy = 1 + r_height / 2;
			g2.drawLine(cx - 4, cy, cx + 4, cy);
			g2.drawLine(cx, cy - 4, cx, cy + 4);
		}
	}
}
