package CalraVio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Two-thumb slider on a 0..100 scale. getValueAt(0) is the lower thumb and getValueAt(1) the upper
 * one. In zoom mode (zoom_mode != 0) the track stands for the window old_min..old_max of the full
 * scale; the caller maps the positions back (S_changeAdapter.GAPtask2).
 */
public class RangeSlider extends JComponent {
	private static final long serialVersionUID = 1L;
	int zoom_mode = 0;
	double old_min = 0, old_max = 100;
	private double[] value = { 0, 100 };
	private int dragged = -1;
	private static final int THUMB = 6;

	public RangeSlider() {
		setPreferredSize(new Dimension(200, 22));
		MouseAdapter ma = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (!isEnabled()) return;
				double v = toValue(e.getX());
				// the nearer thumb is taken; on a tie the one on the side of the pointer
				dragged = (Math.abs(v - value[0]) < Math.abs(v - value[1]) || (v < value[0])) ? 0 : 1;
				setValueAt(dragged, v);
			}
			public void mouseDragged(MouseEvent e) {
				if (dragged >= 0) setValueAt(dragged, toValue(e.getX()));
			}
			public void mouseReleased(MouseEvent e) {
				dragged = -1;
			}
		};
		addMouseListener(ma);
		addMouseMotionListener(ma);
	}

	double getValueAt(int thumb) {
		return value[thumb];
	}

	/** Moves a thumb (kept within 0..100 and on its side of the other one) and notifies the listeners. */
	void setValueAt(int thumb, double v) {
		v = Math.max(0, Math.min(100, v));
		if (thumb == 0) v = Math.min(v, value[1]);
		else v = Math.max(v, value[0]);
		if (v == value[thumb]) return;
		value[thumb] = v;
		repaint();
		ChangeEvent ce = new ChangeEvent(this);
		for (ChangeListener l : listenerList.getListeners(ChangeListener.class))
			l.stateChanged(ce);
	}

	void addChangeListener(ChangeListener l) {
		listenerList.add(ChangeListener.class, l);
	}

	private int span() { return Math.max(1, getWidth() - 2 * THUMB); }

	private double toValue(int x) {
		return 100.0 * (x - THUMB) / span();
	}

	private int toX(double v) {
		return THUMB + (int) Math.round(v / 100.0 * span());
	}

	protected void paintComponent(Graphics g) {
		int h = getHeight(), y = h / 2;
		g.setColor(Color.gray);
		g.fillRect(THUMB, y - 2, span(), 4);
		int x0 = toX(value[0]), x1 = toX(value[1]);
		g.setColor(isEnabled() ? new Color(90, 120, 200) : Color.lightGray);
		g.fillRect(x0, y - 2, x1 - x0, 4);
		for (int x : new int[] { x0, x1 }) {
			g.setColor(isEnabled() ? Color.white : Color.lightGray);
			g.fillRect(x - THUMB / 2, y - 7, THUMB, 14);
			g.setColor(Color.darkGray);
			g.drawRect(x - THUMB / 2, y - 7, THUMB, 14);
		}
	}
}
