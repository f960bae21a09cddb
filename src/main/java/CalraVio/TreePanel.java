package CalraVio;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Panel that paints a Dendrogram. width and height are the panel's size as the callers lay it
 * out (0 when no tree is shown). A left click on a joint colours the subtree below it as a new
 * group; a right click clears the group colours.
 */
class TreePanel extends JPanel {

	private static final long serialVersionUID = 1L;
	int width, height;
	Dendrogram tree;

	TreePanel() {
		setOpaque(false);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				tree_mousePressed(e);
			}
		});
	}

	void setTree(Dendrogram d) {
		tree = d;
		repaint();
	}

	void removeTree() {
		tree = null;
		repaint();
	}

	void tree_mousePressed(MouseEvent e) {
		// Joints are known only after the tree has been drawn once.
		if (tree == null || tree.HashMap_Loc.isEmpty())
			return;
		if (SwingUtilities.isRightMouseButton(e)) {
			tree.clearCL();
			repaint();
			return;
		}
		int x = e.getX(), y = e.getY();
		// A top tree is drawn turned by -90 degrees and shifted down by DenWidth, so the click is
		// turned back into the tree's own coordinates.
		if (tree.drawLocation == 't') {
			x = tree.DenWidth - e.getY();
			y = e.getX();
		}
		if (tree.getNodeID(x, y) != 1) {
			tree.mouseSelect(x, y);
			repaint();
		}
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (tree == null)
			return;
		// draw leaves its rotation on the Graphics, so it gets a copy.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setPaint(Color.black);
		tree.draw(g2);
		tree.drawSelection(g2, 0, tree.getNumberOfGenes());
		g2.dispose();
	}
}
