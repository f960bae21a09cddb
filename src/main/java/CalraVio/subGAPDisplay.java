package CalraVio;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * The picture inside the zoom window: a block of cells cut out of a map image and stretched over
 * the panel. Cells of the block that lie outside the source grid stay white.
 */
class subGAPDisplay extends JPanel {

	private static final long serialVersionUID = 1L;
	int no_row, no_col;
	BufferedImage image;

	/** Size of the source grid, in cells. */
	void setLimit(int no_row, int no_col) {
		this.no_row = no_row;
		this.no_col = no_col;
	}

	/**
	 * Cuts rows r1..r2 and columns c1..c2 out of src. A cell covers src.getWidth()/no_col by
	 * src.getHeight()/no_row pixels (1 for plain maps, 13 for symbolic ones).
	 */
	void getSubImage(BufferedImage src, int r1, int c1, int r2, int c2) {
		int cw = Math.max(1, src.getWidth() / no_col);
		int ch = Math.max(1, src.getHeight() / no_row);
		image = new BufferedImage((c2 - c1 + 1) * cw, (r2 - r1 + 1) * ch, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.dispose();
		int[] cell = new int[cw * ch];
		for (int i = r1; i <= r2; i++)
			for (int j = c1; j <= c2; j++)
				if (i >= 0 && i < no_row && j >= 0 && j < no_col) {
					src.getRGB(j * cw, i * ch, cw, ch, cell, 0, cw);
					image.setRGB((j - c1) * cw, (i - r1) * ch, cw, ch, cell, 0, cw);
				}
		repaint();
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (image == null)
			return;
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
		g2.drawImage(image, 0, 0, getWidth(), getHeight(), null);
	}
}
