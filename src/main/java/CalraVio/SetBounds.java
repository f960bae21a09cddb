package CalraVio;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JInternalFrame;

/**
 * Lays out every panel of the selected GAP frame from the sizes of its maps and the zoom held in
 * gapZoomIndex (50 = 100%: index 0 widens, 1 heightens, 2 scales both). From left to right: row
 * names, Yd, Yc, the data map, the row proximity map and the row tree. From top to bottom: the
 * column tree and column names (or, when the column proximity map is shown, that map with the
 * names and tree to its right), Xd, Xc and the data map. The same sums are used by
 * ComputeProximityDialog and runGAPUpdated when they place the proximity maps and trees.
 */
class SetBounds {
	CalraVio_2 adaptee;

	SetBounds(CalraVio_2 adaptee) {
		this.adaptee = adaptee;
	}

	void Set() {
		JInternalFrame f = adaptee.desk.getSelectedFrame();
		if (f != null && f.getTitle() != null && f.getTitle().startsWith("Generalized"))
			Set((GAPFrame) f);
	}

	/** Lays out the given frame; GAP_Performed uses it before the frame is on the desk. */
	void Set(GAPFrame gapIF) {
		GAPDisplay gap = gapIF.gap, gaprow = gapIF.gaprow, gapcol = gapIF.gapcol;
		GAPDisplay gapYd = gapIF.gapYd, gapYc = gapIF.gapYc, gapXd = gapIF.gapXd, gapXc = gapIF.gapXc;
		TreePanel TP_Row = gapIF.TP_Row, TP_Col = gapIF.TP_Col;
		int hspace = gapIF.hspace, vspace = gapIF.vspace;

		double zx = gapIF.gapZoomIndex[0] / 50.0 * gapIF.gapZoomIndex[2] / 50.0;
		double zy = gapIF.gapZoomIndex[1] / 50.0 * gapIF.gapZoomIndex[2] / 50.0;
		gap.r_width = Math.max(1, (int) (gap.init_width * zx));
		gap.r_height = Math.max(1, (int) (gap.init_height * zy));
		// The proximity maps are square: the row one as high as the data map, the column one as
		// wide.
		if (gaprow.image != null) {
			gaprow.r_width = gap.r_height;
			gaprow.r_height = gap.r_height;
		} else
			gapIF.isShowRowProximity_id = 0;
		if (gapcol.image != null) {
			gapcol.r_width = gap.r_width;
			gapcol.r_height = gap.r_width;
		} else
			gapIF.isShowColProximity_id = 0;
		int showRow = gapIF.isShowRowProximity_id, showCol = gapIF.isShowColProximity_id;
		sideBar(gapYd, gapIF.Yd_id, (int) (gapYd.init_width * zx), gap.r_height);
		sideBar(gapYc, gapIF.Yc_id, (int) (gapYc.init_width * zx), gap.r_height);
		sideBar(gapXd, gapIF.Xd_id, gap.r_width, (int) (gapXd.init_height * zy));
		sideBar(gapXc, gapIF.Xc_id, gap.r_width, (int) (gapXc.init_height * zy));

		// A tree beside a map is two thirds as wide as the map is high (a shown proximity map is
		// square); a tree above the data map is half as high as the map is wide.
		if (gapIF.isDendrogramRow && gapIF.DendrogramRow != null)
			layTree(gapIF.DendrogramRow, TP_Row, 'r', (double) gap.r_height / gap.no_row, gap.r_height * 2 / 3, gap.r_height);
		else {
			TP_Row.width = 0;
			TP_Row.height = 0;
		}
		if (gapIF.isDendrogramCol && gapIF.DendrogramCol != null) {
			double ratio_Y = (double) gap.r_width / gap.no_col;
			if (showCol == 1)
				layTree(gapIF.DendrogramCol, TP_Col, 'r', ratio_Y, gap.r_width * 2 / 3, gap.r_width);
			else
				layTree(gapIF.DendrogramCol, TP_Col, 't', ratio_Y, gap.r_width, Math.max(gap.r_width / 2, 40));
		} else {
			TP_Col.width = 0;
			TP_Col.height = 0;
		}

		int nameW = gapIF.gapRowName.NameWidth, cnameW = gapIF.gapColName.NameWidth;
		int x_Yd = gapIF.start_x + nameW + hspace;
		int x_Yc = x_Yd + gapYd.r_width + hspace * gapIF.Yd_id;
		int x_gap = x_Yc + gapYc.r_width + hspace * gapIF.Yc_id;
		int y_col = gapIF.start_y + gapIF.addvspace * showCol + (TP_Col.height + cnameW + vspace) * (1 - showCol);
		int y_Xd = y_col + (gap.r_width + vspace) * showCol;
		int y_Xc = y_Xd + gapXd.r_height + vspace * gapIF.Xd_id;
		int y_gap = y_Xc + gapXc.r_height + vspace * gapIF.Xc_id;

		gap.setBounds(0, 0, gap.r_width, gap.r_height);
		gapIF.lgap.setBounds(x_gap, y_gap, gap.r_width, gap.r_height);
		gaprow.setBounds(0, 0, gaprow.r_width, gaprow.r_height);
		gapIF.lgaprow.setBounds(x_gap + gap.r_width + hspace, y_gap, gaprow.r_width, gaprow.r_height);
		gapIF.lgaprow.setVisible(showRow == 1);
		gapcol.setBounds(0, 0, gapcol.r_width, gapcol.r_height);
		gapIF.lgapcol.setBounds(x_gap, y_col, gapcol.r_width, gapcol.r_height);
		gapIF.lgapcol.setVisible(showCol == 1);
		gapYd.setBounds(x_Yd, y_gap, gapYd.r_width, gapYd.r_height);
		gapYc.setBounds(x_Yc, y_gap, gapYc.r_width, gapYc.r_height);
		gapXd.setBounds(x_gap, y_Xd, gapXd.r_width, gapXd.r_height);
		gapXc.setBounds(x_gap, y_Xc, gapXc.r_width, gapXc.r_height);

		gapIF.gapRowName.setBounds(gapIF.start_x, y_gap, nameW, gap.r_height);
		if (showCol == 1) {
			gapIF.gapColName.alignment = 'l';
			gapIF.gapColName.setBounds(x_gap + gap.r_width, y_col, cnameW, gapcol.r_height);
		} else {
			gapIF.gapColName.alignment = 't';
			gapIF.gapColName.setBounds(x_gap, gapIF.start_y + TP_Col.height, gap.r_width, cnameW);
		}

		int x_tree = x_gap + gap.r_width + hspace + (gaprow.r_width + hspace) * showRow;
		TP_Row.setBounds(0, 0, TP_Row.width, TP_Row.height);
		gapIF.lTP_Row.setBounds(x_tree, y_gap, TP_Row.width, TP_Row.height);
		TextValue tv = gapIF.jP_textValueDendrogramRow;
		tv.r_width = TP_Row.width + 60;
		tv.setBounds(x_tree - 6, y_gap + gap.r_height, tv.r_width, tv.r_height);

		TP_Col.setBounds(0, 0, TP_Col.width, TP_Col.height);
		tv = gapIF.jP_textValueDendrogramCol;
		if (showCol == 1) {
			gapIF.lTP_Col.setBounds(x_gap + gap.r_width + cnameW, y_col, TP_Col.width, TP_Col.height);
			tv.r_width = TP_Col.width + 60;
			tv.setBounds(x_gap + gap.r_width + cnameW - hspace, gapIF.start_y - 50, tv.r_width, tv.r_height);
		} else {
			gapIF.lTP_Col.setBounds(x_gap, gapIF.start_y, TP_Col.width, TP_Col.height);
			tv.r_height = TP_Col.height + 60;
			tv.setBounds(x_gap + gap.r_width + vspace, gapIF.start_y, tv.r_width, tv.r_height);
		}

		if (gapIF.addw != null)
			gapIF.sizeZoomMarker();
		// Selection rectangles refer to the old sizes; each is added again by the next drag on it.
		if (gapIF.MisselectedAreaadd) {
			gapIF.lgap.remove(gapIF.M_selectedArea);
			gapIF.lgaprow.remove(gapIF.R_selectedArea);
			gapIF.lgapcol.remove(gapIF.C_selectedArea);
			gapIF.MisselectedAreaadd = false;
			gapIF.RisselectedAreaadd = false;
			gapIF.CisselectedAreaadd = false;
		}

		// The desk is as large as the panels it holds.
		int w = 0, h = 0;
		for (Component c : gapIF.jP_desk.getComponents()) {
			if (!c.isVisible())
				continue;
			Rectangle r = c.getBounds();
			w = Math.max(w, r.x + r.width);
			h = Math.max(h, r.y + r.height);
		}
		gapIF.jP_desk.setPreferredSize(new Dimension(w + hspace, h + vspace));
		gapIF.jP_desk.revalidate();
		gapIF.repaint();
	}

	/**
	 * Sizes the tree pane and lays the tree out in it; a top tree ('t') is drawn turned, so its own
	 * width is the pane's height.
	 */
	private void layTree(Dendrogram d, TreePanel tp, char location, double ratio_Y, int width, int height) {
		tp.width = width;
		tp.height = height;
		d.drawLocation = location;
		d.ratio_Y = ratio_Y;
		d.DenWidth = location == 't' ? height : width;
		d.DenHeight = location == 't' ? width : height;
		d.calculatePositionY();
		d.calculatePositionX(d.DenWidth);
	}

	private void sideBar(GAPDisplay d, int id, int w, int h) {
		if (id == 0) {
			d.r_width = 0;
			d.r_height = 0;
		} else {
			d.r_width = Math.max(1, w);
			d.r_height = Math.max(1, h);
		}
	}
}
