/*
 * Turns mouse events on one of several grid displays into cell indices and acts on them according
 * to which toolbar toggle of the owning GAPFrame is selected: rectangle selection, zoom-window
 * placement, dragging, information popups, and manual insertion or removal of rows and columns.
 * Most handlers first call getXY, which turns the pixel position into a row index Yat and a column
 * index Xat by scaling with the display's cell count over its pixel size. The object character
 * tells which display this listener belongs to, and most branches switch on it. Selection indices,
 * overlay rectangles and their in-pane flags live on the shared GAPFrame, so listeners on
 * different displays read and overwrite the same fields.
 */
package CalraVio;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;

/**
 * One instance is registered per display, and several instances share one GAPFrame. A press on one
 * display and a drag on another therefore write the same M_, R_ and C_ selection fields of the
 * frame.
 */
class gap_mouseAdapter implements MouseListener, MouseMotionListener{
	CalraVio_2 adaptee;
	GAPFrame gapIF;
	/**
	 * The main matrix, row-by-row and column-by-column displays are captured once in the
	 * constructor, not read from gapIF on each event.
	 */
	GAPDisplay gap, gaprow, gapcol;
	/**
	 * Side displays. mouseExited, mouseMoved and setdrawLine touch each one only when its gapIF
	 * flag (Yd_id, Yc_id, Xd_id, Xc_id) equals 1, while setinfo and showinfo list its values
	 * whenever the flag is non-zero.
	 */
	GAPDisplay gapYd, gapYc, gapXd, gapXc;
	JPanel jP_desk;
	/**
	 * Selects the display, as getXY maps it: 'm' gap, 'r' gaprow, 'c' gapcol, 'a' gapYd, 'y'
	 * gapYc, 'd' gapXd, 'x' gapXc. setCursor and the selection, manual and window code handle only
	 * 'm', 'r' and 'c'.
	 */
	char object;
	/**
	 * Cell last computed by getXY, row then column. Several methods read these fields right after
	 * calling getXY instead of taking a return value, so getXY must run first on each event.
	 */
	int Yat, Xat;
	/**
	 * Cells at press, at release, and at the current and previous drag steps. mouseDragged sizes
	 * each drag step from the difference between current and previous.
	 */
	int pressXat, pressYat, releaseXat, releaseYat,
	    CurrentDragXat, CurrentDragYat, 
	    LastDragXat, LastDragYat;
	/**
	 * Shared text buffer. setinfo fills it for the popup and showinfo fills it for the status bar.
	 * Both only append, so callers empty it with setText("") before each fill.
	 */
	JTextArea jTA_info = new JTextArea();
	JPanel jP_info;
	/**
	 * Leaves every reference null. All the handlers read gapIF, so events need an instance built
	 * with the three-argument constructor.
	 */
	gap_mouseAdapter() {
	}
	/**
	 * Caches the frame's displays and desk panel, so the frame must already hold its displays when
	 * this runs.
	 */
	gap_mouseAdapter(CalraVio_2 adaptee, GAPFrame gapIF, char object){
		this.adaptee = adaptee;
		this.gapIF = gapIF;
		this.gap = gapIF.getgap();
		gaprow = gapIF.getgaprow();
		gapcol = gapIF.getgapcol();
		gapYd  = gapIF.getgapYd();
		gapYc  = gapIF.getgapYc();
		gapXd  = gapIF.getgapXd();
		gapXc  = gapIF.getgapXc();
		jP_desk = gapIF.getjP_desk();
		
		this.object = object;
	}
		
    /**
     * Sets the cursor for the entered display from the selected tool. The checks run one after
     * another and each if/else sets a cursor, so the last one decides. The cursor left in place is
     * cursor 3 when jTgB_removeManual is selected and the default cursor otherwise. In drag mode
     * getXY also refreshes Yat and Xat.
     */
    public void mouseEntered(MouseEvent e){
		if (gapIF.jTB_point.isSelected()) {
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	    if (gapIF.jTB_drag.isSelected()) {
	    	getXY(e);
	    	setCursor(MyCursor.getCursor(1));
	    } else {
		    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	    }
	    // Information
		if (gapIF.jTB_info.isSelected()){
			setCursor(new Cursor(Cursor.HAND_CURSOR));
		} else {
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		if (gapIF.jTgB_removeManual.isSelected()){
			setCursor(MyCursor.getCursor(3));
		} else {
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}
	/**
	 * In window mode a single click moves the zoom window to the clicked cell. In the manual modes
	 * a click inserts or deletes rows and columns at the clicked cell on every display that shares
	 * that index.
	 */
	public void mouseClicked(MouseEvent e){
		if (gapIF.jTB_Window.isSelected()) {
			System.out.println("222222222222222: ");
			if (e.getClickCount() == 1) {
				System.out.println("22222223333333: ");
				// The zoom window exists only once the frame has created it; clicks before that do
				// nothing here.
				if (gapIF.addw != null) {
					getXY(e);
					update_addw(Yat, Xat);
					// Repaints only when the zoom window's addCross flag is set; update_addw has
					// already moved the window.
					if (gapIF.addw.addCross){
						gapIF.addw.repaint();
						gapIF.repaint();
					}
				}
			}
		} 
	    if (gapIF.jTB_drag.isSelected()) {
	    	getXY(e);
	    	e.getClickCount();
	    } 
	    // Information
		if (gapIF.jTB_info.isSelected()){
			setCursor(new Cursor(Cursor.HAND_CURSOR));
		}
		if (gapIF.jTgB_Manual.isSelected()){
			getXY(e);
			// For 'm', the clicked row Yat goes into gaprow as both a row and a column and into
			// gap as a row, and the clicked column Xat goes likewise into gapcol and gap. Example:
			// a click at row 3, column 7 adds row 3 and column 3 to gaprow, row 3 to gap, row 7
			// and column 7 to gapcol, and column 7 to gap.
			switch(object){
			case 'c':
				gapcol.addRowAt(Xat);
				gapcol.addColAt(Xat);
				gap.addColAt(Xat);
				break;
			case 'm':
				gaprow.addRowAt(Yat);
				gaprow.addColAt(Yat);

				gap.addRowAt(Yat);
				
				gapcol.addRowAt(Xat);
				gapcol.addColAt(Xat);

				gap.addColAt(Xat);
				break;
			// For 'r', the click's column index Xat is what gets inserted into gaprow and as a row
			// of gap.
			case 'r':
				gaprow.addRowAt(Xat);
				gaprow.addColAt(Xat);
				
				gap.addRowAt(Xat);
				break;
			}
		}
		if (gapIF.jTgB_removeManual.isSelected()) {
			setCursor(MyCursor.getCursor(3));
			getXY(e);
			// Mirrors the insertion switch with the same index choices, so a remove at a cell
			// touches the same positions that an insert there would.
			switch(object){
			case 'c':
				gapcol.removeRowAt(Xat);
				gapcol.removeColAt(Xat);
				gap.removeColAt(Xat);
				break;
			case 'm':
				gaprow.removeRowAt(Yat);
				gaprow.removeColAt(Yat);

				gap.removeRowAt(Yat);
				
				gapcol.removeRowAt(Xat);
				gapcol.removeColAt(Xat);

				gap.removeColAt(Xat);
				break;
			case 'r':
				gaprow.removeRowAt(Xat);
				gaprow.removeColAt(Xat);
				
				gap.removeRowAt(Xat);
				break;
			}			
		}
	}
	/**
	 * In point mode records the start of a selection; in window mode re-parents the zoom window;
	 * in drag mode records the drag origin. In info mode it shows a popup and updates the colour
	 * legend, and in any other mode it clears the legend's raw-data highlight on every press.
	 */
	public void mousePressed(MouseEvent e){
		if (gapIF.jTB_point.isSelected()) {
			gapIF.requestFocus();
			System.out.println("333333333333: ");
			// Overlay rectangles are created on the first press and reused afterwards. The main
			// rectangles get color_id 4 and the paired ones 5 and 6.
			if (gapIF.M_selectedArea == null) {
				gapIF.M_selectedArea = new DragDrawRectangle();
				gapIF.M_selectedArea.color_id = 4;
			}
			// This block and the next both create M1 and M2, so they exist once either R or C has
			// been created. When the later block runs, it replaces them with fresh rectangles.
			if (gapIF.R_selectedArea == null) {
				gapIF.R_selectedArea = new DragDrawRectangle();
				gapIF.R_selectedArea.color_id = 4;
				gapIF.M1_selectedArea = new DragDrawRectangle();
				gapIF.M1_selectedArea.color_id = 5;
				gapIF.M2_selectedArea = new DragDrawRectangle();
				gapIF.M2_selectedArea.color_id = 6;
				gapIF.R1_selectedArea = new DragDrawRectangle();
				gapIF.R1_selectedArea.color_id = 5;
				gapIF.R2_selectedArea = new DragDrawRectangle();
				gapIF.R2_selectedArea.color_id = 6;
			}
			if (gapIF.C_selectedArea == null) {
				gapIF.C_selectedArea = new DragDrawRectangle();
				gapIF.C_selectedArea.color_id = 4;
				gapIF.M1_selectedArea = new DragDrawRectangle();
				gapIF.M1_selectedArea.color_id = 5;
				gapIF.M2_selectedArea = new DragDrawRectangle();
				gapIF.M2_selectedArea.color_id = 6;
				gapIF.C1_selectedArea = new DragDrawRectangle();
				gapIF.C1_selectedArea.color_id = 5;
				gapIF.C2_selectedArea = new DragDrawRectangle();
				gapIF.C2_selectedArea.color_id = 6;
			}
			// Start cells are computed for all three displays from the same pixel position,
			// whichever display was pressed, and are not clamped here; the checkLength methods
			// bound them on drag and release. Example: gap with 50 rows over 400 pixels and y =
			// 123 gives 50*123/400 = 15.375, truncated to row 15.
			gapIF.M_Mouse_start_x = e.getX();
			gapIF.M_Mouse_start_y = e.getY();
			gapIF.M_selectedArea_start_y
					= (int) ((double) gap.no_row  * e.getY() / gap.r_height);
			gapIF.M_selectedArea_start_x
					 = (int) ((double) gap.no_col * e.getX() / gap.r_width);

			gapIF.R_Mouse_start_x = e.getX();
			gapIF.R_Mouse_start_y = e.getY();
			gapIF.R_selectedArea_start_y
					= (int) ((double) gaprow.no_row  * e.getY() / gaprow.r_height);
			gapIF.R_selectedArea_start_x
					 = (int) ((double) gaprow.no_col * e.getX() / gaprow.r_width);

			gapIF.C_Mouse_start_x = e.getX();
			gapIF.C_Mouse_start_y = e.getY();
			gapIF.C_selectedArea_start_y
					= (int) ((double) gapcol.no_row  * e.getY() / gapcol.r_height);
			gapIF.C_selectedArea_start_x
					 = (int) ((double) gapcol.no_col * e.getX() / gapcol.r_width);

		} 
		// Moves the zoom window into the layered pane of the pressed display. It is removed from
		// the pane named by object_id, and object_id is updated. Pressing the display it already
		// sits in changes nothing. DRAG_LAYER places it above components in lower layers.
		if (gapIF.jTB_Window.isSelected() && gapIF.addw != null) {
			// move the zoom window to the layer that was pressed
			switch (object){
			case 'c':
				switch (gapIF.addw.object_id) {
				case 'm':
					gapIF.lgap.remove(gapIF.addw);
					gapIF.lgapcol.add(gapIF.addw, JLayeredPane.DRAG_LAYER);
					gapIF.addw.object_id = 'c';
					break;
				case 'r':
					gapIF.lgaprow.remove(gapIF.addw);
					gapIF.lgapcol.add(gapIF.addw, JLayeredPane.DRAG_LAYER);
					gapIF.addw.object_id = 'c';
					break;
				}
				break;
			case 'm':
				switch (gapIF.addw.object_id) {
				case 'c':
					gapIF.lgapcol.remove(gapIF.addw);
					gapIF.lgap.add(gapIF.addw, JLayeredPane.DRAG_LAYER);
					gapIF.addw.object_id = 'm';
					break;
				case 'r':
					gapIF.lgaprow.remove(gapIF.addw);
					gapIF.lgap.add(gapIF.addw, JLayeredPane.DRAG_LAYER);
					gapIF.addw.object_id = 'm';
					break;
				}
				break;
			case 'r':
				switch (gapIF.addw.object_id) {
				case 'c':
					gapIF.lgapcol.remove(gapIF.addw);
					gapIF.lgaprow.add(gapIF.addw, JLayeredPane.DRAG_LAYER);
					gapIF.addw.object_id = 'r';
					break;
				case 'm':
					gapIF.lgap.remove(gapIF.addw);
					gapIF.lgaprow.add(gapIF.addw, JLayeredPane.DRAG_LAYER);
					gapIF.addw.object_id = 'r';
					break;
				}
				 break;
			}
			gapIF.addw.repaint();
			gapIF.repaint();
		}
		// LastDrag is seeded with the press cell, so the first mouseDragged step is measured from
		// the press.
		if (gapIF.jTB_drag.isSelected()) {
			this.setCursor(MyCursor.getCursor(2));
	    	this.getXY(e);
	    	pressXat = Xat;   pressYat = Yat;
	    	LastDragXat = pressXat; LastDragYat = pressYat;
		} 
	    // Information
		if (gapIF.jTB_info.isSelected()){
			this.setCursor(new Cursor(Cursor.HAND_CURSOR));
			this.getXY(e);
			jTA_info.setText("");
			this.setinfo(Xat, Yat, e);
			// Only the main matrix updates the legend; presses on other displays clear its
			// highlight in the else branch.
			if (object == 'm') {	
				double now_min = getmin(Xat, Yat);
				double now_max = getmax(Xat, Yat);
				// scale_id selects how the legend interval is built. This branch uses the whole
				// data range, the next two use the clicked row's or column's range, and the three
				// after those use ranges symmetric about zero. Each of these six branches then
				// marks the cell's own min and max from getmin and getmax.
				if (gap.scale_id == 93) {
					// Passes the span and the lower end; for example, dataMin -2 and dataMax 6
					// give 8 and -2.
					gapIF.GAPColorLegend.set_interval_value(gap.dataMax-gap.dataMin,
							                                gap.dataMin);
					gapIF.GAPColorLegend.RawDataSelected(now_min, now_max, true);
				}
				// row scale
				else if (gap.scale_id == 94) {					
			        double now_row_min = getrow_min(Xat, Yat);
			        double now_row_max = getrow_max(Xat, Yat);

					gapIF.GAPColorLegend.set_interval_value(now_row_max-now_row_min,
							                                now_row_min);
					gapIF.GAPColorLegend.RawDataSelected(now_min, now_max, true);
				}
				// column scale
				else if (gap.scale_id == 95) {					
			        double now_column_min = getcolumn_min(Xat, Yat);
			        double now_column_max = getcolumn_max(Xat, Yat);
			        
					gapIF.GAPColorLegend.set_interval_value(now_column_max-now_column_min,
							                                now_column_min);
					gapIF.GAPColorLegend.RawDataSelected(now_min, now_max, true);

				}
				
				// symmetric scale around zero
				else if (gap.scale_id == 203) {
					// The larger magnitude sets the half-width, so the interval runs from minus to
					// plus that magnitude. Example: dataMax 3 and dataMin -5 give width 10
					// starting at -5, that is -5 to 5. Equal magnitudes take the else branch and
					// give the same result.
					if (Math.abs(gap.dataMax) >  Math.abs(gap.dataMin))
					gapIF.GAPColorLegend.set_interval_value(2*Math.abs(gap.dataMax),
							                                -Math.abs(gap.dataMax));
					else 
						gapIF.GAPColorLegend.set_interval_value(2*Math.abs(gap.dataMin),
								                                -Math.abs(gap.dataMin));
					gapIF.GAPColorLegend.RawDataSelected(now_min, now_max, true);
				}
				// symmetric row scale
				else if (gap.scale_id == 204) {					
			        // Same symmetric construction, using the clicked row's min and max from
			        // getrow_min and getrow_max instead of the whole data range.
			        double now_row_min = getrow_min(Xat, Yat);
			        double now_row_max = getrow_max(Xat, Yat);

					if (Math.abs(now_row_max) >  Math.abs(now_row_min))
						gapIF.GAPColorLegend.set_interval_value(2*Math.abs(now_row_max),
				                                                -Math.abs(now_row_max));
					else 
						gapIF.GAPColorLegend.set_interval_value(2*Math.abs(now_row_min),
               												-Math.abs(now_row_min));
					gapIF.GAPColorLegend.RawDataSelected(now_min, now_max, true);

				}
				// symmetric column scale
				else if (gap.scale_id == 205) {					
			        // Same symmetric construction, using the clicked column's range from
			        // getcolumn_min and getcolumn_max.
			        double now_column_min = getcolumn_min(Xat, Yat);
			        double now_column_max = getcolumn_max(Xat, Yat);
			        
					if (Math.abs(now_column_max) >  Math.abs(now_column_min))
						gapIF.GAPColorLegend.set_interval_value(2*Math.abs(now_column_max),
				                                                -Math.abs(now_column_max));
					else 
						gapIF.GAPColorLegend.set_interval_value(2*Math.abs(now_column_min),
               												-Math.abs(now_column_min));
					gapIF.GAPColorLegend.RawDataSelected(now_min, now_max, true);

				}
				else {
                    // Any other scale_id clears the highlight and sets the legend's
                    // matrix-condition state before repainting.
                    gapIF.GAPColorLegend.RawDataSelected(0, 0, false); 
                    gapIF.GAPColorLegend.isCurrentMatrixCondition = true;
                    gapIF.GAPColorLegend.MatrixConditionSetEnabled(false);
                    gapIF.repaint();                    
				}
			} else {
                gapIF.GAPColorLegend.RawDataSelected(0, 0, false);  
                gapIF.repaint();                    
			}
		}	else {
            gapIF.GAPColorLegend.RawDataSelected(0, 0, false);  
            gapIF.repaint();                    
			
		}
		
	}
	/**
	 * Completes a point-mode selection. End cells are computed the same way as the start cells,
	 * all selection indices are clamped, and the row and column name tables are selected and
	 * scrolled to match. Drag mode records the release cell.
	 */
	public void mouseReleased(MouseEvent e){
		if (gapIF.jTB_point.isSelected()) {
			System.out.println("4444444444444: ");
			gapIF.M_Mouse_end_x = e.getX();
			gapIF.M_Mouse_end_y = e.getY();
			gapIF.M_selectedArea_end_y
					= (int) ((double) gap.no_row  * e.getY() / gap.r_height);
			gapIF.M_selectedArea_end_x 
					= (int) ((double) gap.no_col * e.getX() / gap.r_width);

			gapIF.R_Mouse_end_x = e.getX();
			gapIF.R_Mouse_end_y = e.getY();
			gapIF.R_selectedArea_end_y
					= (int) ((double) gaprow.no_row  * e.getY() / gaprow.r_height);
			gapIF.R_selectedArea_end_x 
					= (int) ((double) gaprow.no_col * e.getX() / gaprow.r_width);

			gapIF.C_Mouse_end_x = e.getX();
			gapIF.C_Mouse_end_y = e.getY();
			gapIF.C_selectedArea_end_y
					= (int) ((double) gapcol.no_row  * e.getY() / gapcol.r_height);
			gapIF.C_selectedArea_end_x 
					= (int) ((double) gapcol.no_col * e.getX() / gapcol.r_width);

			// Clamping must come before the table calls, because JTable rejects row indices
			// outside the table. The interval may run either way, since a drag upward leaves start
			// below end.
			M_checkLength();
			R_checkLength();
			C_checkLength();
			
			switch (object) {
			case 'm':
				// With Shift or Ctrl held, the rows are added to the current row-name selection;
				// otherwise they replace it. In this case the column-name selection is always
				// replaced.
				if (adaptee.key_shift_down || adaptee.key_ctrl_down) {
					gapIF.jT_RowName.addRowSelectionInterval(gapIF.M_selectedArea_start_y,
							gapIF.M_selectedArea_end_y);
				}
				else {
					gapIF.jT_RowName.setRowSelectionInterval(gapIF.M_selectedArea_start_y,
							gapIF.M_selectedArea_end_y);					
				}
				gapIF.scrollToCenter(gapIF.jT_RowName, gapIF.M_selectedArea_start_y, 0);
				gapIF.jT_ColName.setRowSelectionInterval(gapIF.M_selectedArea_start_x,
						gapIF.M_selectedArea_end_x);
				gapIF.scrollToCenter(gapIF.jT_ColName, gapIF.M_selectedArea_start_x, 0);
				break;
			// The column and row displays also select through the M_ indices, which were computed
			// from gap's cell counts for the same pixel position.
			case 'c':
				gapIF.jT_ColName.setRowSelectionInterval(gapIF.M_selectedArea_start_x,
						gapIF.M_selectedArea_end_x);
				gapIF.scrollToCenter(gapIF.jT_ColName, gapIF.M_selectedArea_start_x, 0);
				break;
			case 'r':
				gapIF.jT_RowName.setRowSelectionInterval(gapIF.M_selectedArea_start_y,
						gapIF.M_selectedArea_end_y);	
				gapIF.scrollToCenter(gapIF.jT_RowName, gapIF.M_selectedArea_start_y, 0);
				break;
			}
		} 
		if (gapIF.jTB_Window.isSelected() && gapIF.addw != null) {
			gapIF.addw.repaint();
			gapIF.repaint();
		}
	    if (gapIF.jTB_drag.isSelected()) {
	    	this.getXY(e);
	    	setCursor(MyCursor.getCursor(1));
	    	releaseXat = Xat;  releaseYat = Yat;
	    } 
	    
		gapIF.jTB_info.isSelected();
	}
	/**
	 * Turns off every trace line when the pointer leaves, so no line stays at the last hovered
	 * cell. Side displays are only touched when their flag is 1.
	 */
	public void mouseExited(MouseEvent e){
		this.getXY(e);
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		gap.drawLineRow = false;
		gap.drawLineCol = false; 
		gaprow.drawLineRow = false;
		gaprow.drawLineCol = false;
		gapcol.drawLineRow = false;
		gapcol.drawLineCol = false;
		if (gapIF.Yd_id == 1) {
			gapYd.drawLineRow = false;
		}
		if (gapIF.Yc_id == 1) {
			gapYc.drawLineRow = false;
		}
		if (gapIF.Xd_id == 1) {
			gapXd.drawLineCol = false;
		}
		if (gapIF.Xc_id == 1) {
			gapXc.drawLineCol = false;
		}
		gapIF.repaint();
	}
	/**
	 * In point mode, extends the selection rectangle on the dragged display and draws linked
	 * rectangles on the related displays. In window mode, keeps the zoom window under the pointer.
	 * In drag mode, passes a step to a new GAP_drag.
	 */
	public void mouseDragged(MouseEvent e){
		if (gapIF.jTB_point.isSelected()) {
			Cursor myCursor = new Cursor(Cursor.CROSSHAIR_CURSOR);
			switch (object) {
			case 'm':
				gap.setCursor(myCursor);
				gapIF.M_Mouse_end_x = e.getX();
				gapIF.M_Mouse_end_y = e.getY();
				gapIF.M_selectedArea_end_y
						= (int) ((double) gap.no_row  * e.getY() / gap.r_height);
				gapIF.M_selectedArea_end_x 
						= (int) ((double) gap.no_col * e.getX() / gap.r_width);
				M_checkLength();
				// A matrix drag takes down the row, column and paired overlays left by earlier
				// drags. Each flag records whether its rectangle is currently added to a pane, so
				// a rectangle is only removed when it is there.
				if (gapIF.RisselectedAreaadd) {
					gapIF.lgaprow.remove(gapIF.R_selectedArea);
					gapIF.RisselectedAreaadd = false;
				}
				if (gapIF.CisselectedAreaadd) {
					gapIF.lgapcol.remove(gapIF.C_selectedArea);
					gapIF.CisselectedAreaadd = false;
				}
				if (gapIF.R12isselectedAreaadd) {
					gapIF.lgaprow.remove(gapIF.R1_selectedArea);
					gapIF.lgaprow.remove(gapIF.R2_selectedArea);
					gapIF.R12isselectedAreaadd = false;
				}
				if (gapIF.M12isselectedAreaadd) {
					gapIF.lgap.remove(gapIF.M1_selectedArea);
					gapIF.lgap.remove(gapIF.M2_selectedArea);
					gapIF.M12isselectedAreaadd = false;
				}
				if (gapIF.C12isselectedAreaadd) {
					gapIF.lgapcol.remove(gapIF.C1_selectedArea);
					gapIF.lgapcol.remove(gapIF.C2_selectedArea);
					gapIF.C12isselectedAreaadd = false;
				}

				break;
			case 'c':
				gapcol.setCursor(myCursor);
				gapIF.C_Mouse_end_x = e.getX();
				gapIF.C_Mouse_end_y = e.getY();
				gapIF.C_selectedArea_end_y
						= (int) ((double) gapcol.no_row  * e.getY() / gapcol.r_height);
				gapIF.C_selectedArea_end_x 
						= (int) ((double) gapcol.no_col * e.getX() / gapcol.r_width);
				C_checkLength();
				break;
			case 'r':
				gaprow.setCursor(myCursor);
				gapIF.R_Mouse_end_x = e.getX();
				gapIF.R_Mouse_end_y = e.getY();
				gapIF.R_selectedArea_end_y
						= (int) ((double) gaprow.no_row  * e.getY() / gaprow.r_height);
				gapIF.R_selectedArea_end_x 
						= (int) ((double) gaprow.no_col * e.getX() / gaprow.r_width);
				R_checkLength();

				// A row-display drag takes down the main matrix rectangle and clears its flag, so
				// the next matrix drag adds it again.
				if (gapIF.MisselectedAreaadd) {
					gapIF.lgap.remove(gapIF.M_selectedArea);
					gapIF.MisselectedAreaadd = false;
				}
				break;
			}
			// Second pass, which sizes and places the overlays. Each rectangle gets setParameter
			// with the new end point before setBounds, which reads its r_width and r_height.
			// Positions are shifted by 2 pixels and sizes enlarged by 2.
			switch (object) {
			case 'm':
				if (gapIF.M_selectedArea != null) {
					gapIF.M_selectedArea.setParameter(gapIF.M_Mouse_start_x,
								gapIF.M_Mouse_start_y, gapIF.M_Mouse_end_x
										- 2, gapIF.M_Mouse_end_y
										- 2);
				}
				// The row and column overlays of a matrix drag reuse the matrix pixel coordinates:
				// the row overlay is given the vertical extent on both axes, and the column
				// overlay the horizontal extent on both axes.
				if (gapIF.R_selectedArea != null) {
					gapIF.R_selectedArea.setParameter(gapIF.M_Mouse_start_y,
							gapIF.M_Mouse_start_y, gapIF.M_Mouse_end_y
									- 2, gapIF.M_Mouse_end_y
									- 2);
				}
				if (gapIF.C_selectedArea != null) {
					gapIF.C_selectedArea.setParameter(gapIF.M_Mouse_start_x,
							gapIF.M_Mouse_start_x, gapIF.M_Mouse_end_x
									- 2, gapIF.M_Mouse_end_x
									- 2);
				}
				gapIF.M_selectedArea.setBounds(
						gapIF.M_Mouse_start_x + 2,
						gapIF.M_Mouse_start_y + 2,
						gapIF.M_selectedArea.r_width
								+ 2,
						gapIF.M_selectedArea.r_height
								+ 2);
				gapIF.R_selectedArea.setBounds(
						gapIF.M_Mouse_start_y + 2,
						gapIF.M_Mouse_start_y + 2,
						gapIF.M_selectedArea.r_height
								+ 2,
						gapIF.M_selectedArea.r_height
								+ 2);
				gapIF.C_selectedArea.setBounds(
						gapIF.M_Mouse_start_x + 2,
						gapIF.M_Mouse_start_x + 2,
						gapIF.M_selectedArea.r_width
								+ 2,
						gapIF.M_selectedArea.r_width
								+ 2);
				// Adding a component to a pane that already holds it moves it rather than
				// duplicating it. So R and C being added here and again below still leaves one
				// copy of each.
				if (!gapIF.MisselectedAreaadd) {
					gapIF.lgap.add(gapIF.M_selectedArea, JLayeredPane.DRAG_LAYER);
					gapIF.lgaprow.add(gapIF.R_selectedArea, JLayeredPane.DRAG_LAYER);
					gapIF.lgapcol.add(gapIF.C_selectedArea, JLayeredPane.DRAG_LAYER);
					gapIF.MisselectedAreaadd = true;
				}
				if (!gapIF.RisselectedAreaadd) {
					gapIF.lgaprow.add(gapIF.R_selectedArea, JLayeredPane.DRAG_LAYER);
					gapIF.RisselectedAreaadd = true;
				}
				if (!gapIF.CisselectedAreaadd) {
					gapIF.lgapcol.add(gapIF.C_selectedArea, JLayeredPane.DRAG_LAYER);
					gapIF.CisselectedAreaadd = true;
				}
				gapIF.M_selectedArea.repaint();
				gapIF.R_selectedArea.repaint();
				gapIF.C_selectedArea.repaint();
				break;
			case 'c':
				if (gapIF.C_selectedArea != null) {
					gapIF.C_selectedArea.setParameter(gapIF.C_Mouse_start_x,
							gapIF.C_Mouse_start_y, gapIF.C_Mouse_end_x
									- 2, gapIF.C_Mouse_end_y
									- 2);
				}
				gapIF.C_selectedArea.setBounds(
						gapIF.C_Mouse_start_x + 2,
						gapIF.C_Mouse_start_y + 2,
						gapIF.C_selectedArea.r_width
								+ 2,
						gapIF.C_selectedArea.r_height
								+ 2);
				// M1 takes the drag's horizontal extent and M2 its vertical extent, both as x
				// ranges from y 1 over the full gap height. C1 and C2 are square overlays on the
				// column display.
				gapIF.M1_selectedArea.setParameter(gapIF.C_Mouse_start_x, 1,
						gapIF.C_Mouse_end_x - 2,
								gapIF.gap.r_height - 2);
				gapIF.M2_selectedArea.setParameter(gapIF.C_Mouse_start_y, 1,
						gapIF.C_Mouse_end_y - 2,
								gapIF.gap.r_height - 2);
				gapIF.C1_selectedArea.setParameter(gapIF.C_Mouse_start_x,
						gapIF.C_Mouse_start_x, gapIF.C_Mouse_end_x
								- 2, gapIF.C_Mouse_end_x
								- 2);
				gapIF.C2_selectedArea.setParameter(gapIF.C_Mouse_start_y,
						gapIF.C_Mouse_start_y, gapIF.C_Mouse_end_y
								- 2, gapIF.C_Mouse_end_y
								- 2);
				gapIF.M1_selectedArea.setBounds(
						gapIF.C_Mouse_start_x + 2, 1,
						gapIF.C_selectedArea.r_width
								+ 2,
								gapIF.gap.r_height - 2
								);
				gapIF.M2_selectedArea.setBounds(
						gapIF.C_Mouse_start_y + 2, 1,
						gapIF.C_selectedArea.r_height
								+ 2,
								gapIF.gap.r_height - 2
								);
				gapIF.C1_selectedArea.setBounds(
						gapIF.C_Mouse_start_x + 2,
						gapIF.C_Mouse_start_x + 2,
						gapIF.C_selectedArea.r_width
								+ 2,
						gapIF.C_selectedArea.r_width
								+ 2);
				gapIF.C2_selectedArea.setBounds(
						gapIF.C_Mouse_start_y + 2,
						gapIF.C_Mouse_start_y + 2,
						gapIF.C_selectedArea.r_height
								+ 2,
						gapIF.C_selectedArea.r_height
								+ 2);				
				if (!gapIF.CisselectedAreaadd) {
					gapIF.lgapcol.add(gapIF.C_selectedArea, JLayeredPane.DRAG_LAYER);
					gapIF.CisselectedAreaadd = true;
				}
				if (!gapIF.M12isselectedAreaadd) {
					gapIF.lgap.add(gapIF.M1_selectedArea, JLayeredPane.DRAG_LAYER);
					gapIF.lgap.add(gapIF.M2_selectedArea, JLayeredPane.DRAG_LAYER);
					gapIF.M12isselectedAreaadd = true;
				}
				if (!gapIF.C12isselectedAreaadd) {
					gapIF.lgapcol.add(gapIF.C1_selectedArea, JLayeredPane.DRAG_LAYER);
					gapIF.lgapcol.add(gapIF.C2_selectedArea, JLayeredPane.DRAG_LAYER);
					gapIF.C12isselectedAreaadd = true;
				}
				gapIF.M1_selectedArea.repaint();
				gapIF.M2_selectedArea.repaint();
				gapIF.C_selectedArea.repaint();
				gapIF.C1_selectedArea.repaint();
				gapIF.C2_selectedArea.repaint();
				break;
			case 'r':
				if (gapIF.R_selectedArea != null) {
					gapIF.R_selectedArea.setParameter(gapIF.R_Mouse_start_x,
							gapIF.R_Mouse_start_y, gapIF.R_Mouse_end_x
									- 2, gapIF.R_Mouse_end_y
									- 2);
				}
				gapIF.R_selectedArea.setBounds(
						gapIF.R_Mouse_start_x + 2,
						gapIF.R_Mouse_start_y + 2,
						gapIF.R_selectedArea.r_width
								+ 2,
						gapIF.R_selectedArea.r_height
								+ 2);
				// Row-display counterpart of the column case: M1 and M2 start at x 1 and take the
				// drag's horizontal and vertical extents as y ranges across gap.
				gapIF.M1_selectedArea.setParameter(1, gapIF.R_Mouse_start_x,
								gapIF.gap.r_width - 2,
								gapIF.R_Mouse_end_x - 2);
				gapIF.M2_selectedArea.setParameter(1, gapIF.R_Mouse_start_y,
								gapIF.gap.r_width - 2,
								gapIF.R_Mouse_end_y - 2);
				gapIF.R1_selectedArea.setParameter(gapIF.R_Mouse_start_x,
									gapIF.R_Mouse_start_x,
									gapIF.R_Mouse_end_x - 2,
									gapIF.R_Mouse_end_x - 2);
				gapIF.R2_selectedArea.setParameter(gapIF.R_Mouse_start_y,
									gapIF.R_Mouse_start_y,
									gapIF.R_Mouse_end_y - 2,
									gapIF.R_Mouse_end_y - 2);
				gapIF.M1_selectedArea.setBounds(
								1,
								gapIF.R_Mouse_start_x + 2,
								gapIF.gap.r_width - 2,
								gapIF.R_selectedArea.r_width + 2
										);
				gapIF.M2_selectedArea.setBounds(
								1,
								gapIF.R_Mouse_start_y + 2,
								gapIF.gap.r_height - 2,
								gapIF.R_selectedArea.r_height + 2
										);
				gapIF.R1_selectedArea.setBounds(
								gapIF.R_Mouse_start_x + 2,
								gapIF.R_Mouse_start_x + 2,
								gapIF.R_selectedArea.r_width + 2,
								gapIF.R_selectedArea.r_width + 2
										);
				gapIF.R2_selectedArea.setBounds(
								gapIF.R_Mouse_start_y + 2,
								gapIF.R_Mouse_start_y + 2,
								gapIF.R_selectedArea.r_height + 2,
								gapIF.R_selectedArea.r_height + 2
										);				
				if (!gapIF.RisselectedAreaadd) {
					gapIF.lgaprow.add(gapIF.R_selectedArea, JLayeredPane.DRAG_LAYER);
					gapIF.RisselectedAreaadd = true;
				}
				if (!gapIF.M12isselectedAreaadd) {
					gapIF.lgap.add(gapIF.M1_selectedArea, JLayeredPane.DRAG_LAYER);
					gapIF.lgap.add(gapIF.M2_selectedArea, JLayeredPane.DRAG_LAYER);
					gapIF.M12isselectedAreaadd = true;
				}
				if (!gapIF.R12isselectedAreaadd) {
					gapIF.lgaprow.add(gapIF.R1_selectedArea, JLayeredPane.DRAG_LAYER);
					gapIF.lgaprow.add(gapIF.R2_selectedArea, JLayeredPane.DRAG_LAYER);
					gapIF.R12isselectedAreaadd = true;
				}
				gapIF.M1_selectedArea.repaint();
				gapIF.M2_selectedArea.repaint();
				gapIF.R_selectedArea.repaint();
				gapIF.R1_selectedArea.repaint();
				gapIF.R2_selectedArea.repaint();
				break;
			}
			// A single frame repaint after all overlays have changed.
			gapIF.repaint();			
		} 
		// Each drag event in window mode recomputes the cell and recentres the zoom window on it.
		if (gapIF.jTB_Window.isSelected() && gapIF.addw != null) {
			getXY(e);
			update_addw(Yat, Xat);
		}
	    // The step sent to GAP_drag is the cell change since the last event, capped above at 1 but
	    // not below. Moving from column 10 to 14 gives h = 1, and from 10 to 6 gives h = -4. A new
	    // GAP_drag is built for each event, and Last is advanced afterwards so the next step is
	    // relative to this one.
	    if (gapIF.jTB_drag.isSelected()) {
	    	this.setCursor(MyCursor.getCursor(2));
	    	this.getXY(e);
	    	CurrentDragXat = Xat;  CurrentDragYat = Yat;
			GAP_drag drag = new GAP_drag(adaptee, object);
			int h = CurrentDragXat - LastDragXat; 
			int v = CurrentDragYat - LastDragYat;
			h = Math.min(h, 1);
			v = Math.min(v, 1);
			drag.run(v, h);
	    	LastDragXat = CurrentDragXat;  LastDragYat = CurrentDragYat;
		} else {
		    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}
	/**
	 * Tracks the hovered cell. It sets the cursor, publishes the cell to the displays, chooses
	 * which displays draw trace lines, and writes a one-line description of the cell to the status
	 * bar.
	 */
	public void mouseMoved(MouseEvent e){
	    if (gapIF.jTB_drag.isSelected()) {
	    	getXY(e);
	    	setCursor(MyCursor.getCursor(1));
	    } else {
		    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	    }
	    
		// Information
		if (gapIF.jTB_info.isSelected()){
			setCursor(new Cursor(Cursor.HAND_CURSOR));
		}
		gapIF.jTgB_Manual.isSelected();
		getXY(e);
		// gap and the side displays take Yat and Xat directly; gaprow and gapcol also take one of
		// them on their other axis.
		gap.mouseAtRow = Yat;
		gap.mouseAtCol = Xat;
		gaprow.mouseAtRow = Yat;
		gapcol.mouseAtCol = Xat;
		// On the matrix, gaprow's column follows the hovered row and gapcol's row follows the
		// hovered column, because both of gaprow's axes are labelled with row names and both of
		// gapcol's with column names. On other displays they copy the local indices.
		if (object == 'm') {
			gaprow.mouseAtCol = Yat;
			gapcol.mouseAtRow = Xat;
		} else {
			gaprow.mouseAtCol = Xat;
			gapcol.mouseAtRow = Yat;
		}
		if (gapIF.Yd_id == 1) {
			gapYd.mouseAtRow = Yat;
		}
		if (gapIF.Yc_id == 1) {
			gapYc.mouseAtRow = Yat;
		}
		if (gapIF.Xd_id == 1) {
			gapXd.mouseAtCol = Xat;
		}
		if (gapIF.Xc_id == 1) {
			gapXc.mouseAtCol = Xat;
		}
		// traceLine turns the trace lines on. Each call passes flags in setdrawLine's parameter
		// order: gap row and column, gaprow row and column, gapcol row and column, then Yd, Yc, Xd
		// and Xc.
		if (adaptee.traceLine == true) {
			switch(object){	
			case 'a':
				setdrawLine(true, false, true, true, false, false, 
							true, true, false, false);
				break;
			case 'c':
				setdrawLine(false, true, false, false, true, true, 
							false, false, true, true);
				break;
			case 'd':
				setdrawLine(false, true, true, true, false, false, 
							false, false, true, true);				
				break;
			case 'm':
				setdrawLine(true, true, true, true, true, true, 
						    true, true, true, true);
				break;
			case 'r':
				setdrawLine(true, false, true, true, false, false, 
							true, true, false, false);				
				break;
			case 'x':
				setdrawLine(false, true, true, true, false, false, 
							false, false, true, true);				
				break;
			case 'y':
				setdrawLine(true, false, true, true, false, false, 
							true, true, false, false);
				break;
			}
		} else {
			setdrawLine(false, false, false, false, false, false,
					    false, false, false, false);
		}
		// Keeps the indices below each display's size before showinfo uses them to index origdata.
		switch(object){
		case 'm':
			if (Yat >= gap.no_row) {	Yat = gap.no_row - 1;}
			if (Xat >= gap.no_col) {	Xat = gap.no_col - 1;}
			break;
		case 'r':
			if (Yat >= gaprow.no_row) {	Yat = gaprow.no_row - 1;}
			if (Xat >= gaprow.no_col) {	Xat = gaprow.no_col - 1;}
			break;
		case 'c':
			if (Yat >= gapcol.no_row) {	Yat = gapcol.no_row - 1;}
			if (Xat >= gapcol.no_col) {	Xat = gapcol.no_col - 1;}
			break;
		}
		jTA_info.setText("");
		this.showinfo(Xat, Yat, e);
		gapIF.repaint();
    }
	/**
	 * Sets which displays draw their row or column trace line. gap, gaprow and gapcol always get
	 * both flags; side displays get theirs only when their id is 1, and only on the one axis each
	 * has.
	 */
	void setdrawLine(boolean isgapR, boolean isgapC, 
			         boolean isgaprowR, boolean isgaprowC, 
			         boolean isgapcolR, boolean isgapcolC, 
			         boolean isgapYd, boolean isgapYc,
			         boolean isgapXd, boolean isgapXc) {
		gap.drawLineRow = isgapR;
		gap.drawLineCol = isgapC;
		gaprow.drawLineRow = isgaprowR;
		gaprow.drawLineCol = isgaprowC;
		gapcol.drawLineRow = isgapcolR;
		gapcol.drawLineCol = isgapcolC;
		if (gapIF.Yd_id == 1) {
			gapYd.drawLineRow = isgapYd;
		}
		if (gapIF.Yc_id == 1) {
			gapYc.drawLineRow = isgapYc;
		}
		if (gapIF.Xd_id == 1) {
			gapXd.drawLineCol = isgapXd;
		}
		if (gapIF.Xc_id == 1) {
			gapXc.drawLineCol = isgapXc;
		}		
	}
	/**
	 * Only the three square displays receive cursors; for any other object value this does
	 * nothing.
	 */
	void setCursor(Cursor myCursor) {
		switch(object){
		case 'm':
			gap.setCursor(myCursor);
			break;
		case 'r':
			gaprow.setCursor(myCursor);
			break;
		case 'c':
			gapcol.setCursor(myCursor);
			break;
		}
	}
	/**
	 * Maps the pixel position to a cell by scaling with cell count over pixel size, truncating,
	 * then clamping to the grid. Example: 50 rows over 400 pixels and y = 400 gives 50, clamped to
	 * 49; y = -10 gives -1.25, truncated to -1, then clamped to 0. For an unlisted object value,
	 * Yat and Xat keep their previous values apart from the final clamp.
	 */
	void getXY(MouseEvent e) {
		switch(object){
		case 'm':
			Yat = (int) ((double) gap.no_row  * e.getY() / gap.r_height);
			Xat = (int) ((double) gap.no_col * e.getX() / gap.r_width);
			if (Yat >= gap.no_row) {	Yat = gap.no_row - 1;	}
			if (Xat >= gap.no_col) {	Xat = gap.no_col - 1;	}
			break;
		case 'a':
			Yat = (int) ((double) gapYd.no_row  * e.getY() / gapYd.r_height);
			Xat = (int) ((double) gapYd.no_col * e.getX() / gapYd.r_width);
			if (Yat >= gapYd.no_row) {	Yat = gapYd.no_row - 1;	}
			if (Xat >= gapYd.no_col) {	Xat = gapYd.no_col - 1;	}
			break;
		case 'd':
			Yat = (int) ((double) gapXd.no_row  * e.getY() / gapXd.r_height);
			Xat = (int) ((double) gapXd.no_col * e.getX() / gapXd.r_width);
			if (Yat >= gapXd.no_row) {	Yat = gapXd.no_row - 1;	}
			if (Xat >= gapXd.no_col) {	Xat = gapXd.no_col - 1;	}
			break;
		case 'y':
			Yat = (int) ((double) gapYc.no_row  * e.getY() / gapYc.r_height);
			Xat = (int) ((double) gapYc.no_col * e.getX() / gapYc.r_width);
			if (Yat >= gapYc.no_row) {	Yat = gapYc.no_row - 1;	}
			if (Xat >= gapYc.no_col) {	Xat = gapYc.no_col - 1;	}
			break;
		case 'r':
			Yat = (int) ((double) gaprow.no_row  * e.getY() / gaprow.r_height);
			Xat = (int) ((double) gaprow.no_col * e.getX() / gaprow.r_width);
			if (Yat >= gaprow.no_row) {	Yat = gaprow.no_row - 1;	}
			if (Xat >= gaprow.no_col) {	Xat = gaprow.no_col - 1;	}
			break;
		case 'c':
			Yat = (int) ((double) gapcol.no_row  * e.getY() / gapcol.r_height);
			Xat = (int) ((double) gapcol.no_col * e.getX() / gapcol.r_width);
			if (Yat >= gapcol.no_row) {	Yat = gapcol.no_row - 1;	}
			if (Xat >= gapcol.no_col) {	Xat = gapcol.no_col - 1;	}
			break;
		case 'x':
			Yat = (int) ((double) gapXc.no_row  * e.getY() / gapXc.r_height);
			Xat = (int) ((double) gapXc.no_col * e.getX() / gapXc.r_width);
			if (Yat >= gapXc.no_row) {	Yat = gapXc.no_row - 1;	}
			if (Xat >= gapXc.no_col) {	Xat = gapXc.no_col - 1;	}			
			break;
		}
		// Applied after the upper clamp, so a display with zero rows ends at 0 rather than -1.
		if (Yat < 0) {	Yat = 0;	}
		if (Xat < 0) {	Xat = 0;	}
	}
	
	/**
	 * Clamps the four matrix selection indices to 0..size-1. Upper bounds are applied before lower
	 * ones, so with zero columns an index first becomes -1 and then 0.
	 */
	void M_checkLength() {
		if (gapIF.M_selectedArea_start_x >= gap.no_col) {
			gapIF.M_selectedArea_start_x = gap.no_col - 1;}
		if (gapIF.M_selectedArea_start_x < 0) {
			gapIF.M_selectedArea_start_x = 0;}
		if (gapIF.M_selectedArea_start_y >= gap.no_row) {
			gapIF.M_selectedArea_start_y = gap.no_row - 1;}
		if (gapIF.M_selectedArea_start_y < 0) {
			gapIF.M_selectedArea_start_y = 0;}
		if (gapIF.M_selectedArea_end_x >= gap.no_col) {
			gapIF.M_selectedArea_end_x = gap.no_col - 1;}
		if (gapIF.M_selectedArea_end_x < 0) {
			gapIF.M_selectedArea_end_x = 0;}
		if (gapIF.M_selectedArea_end_y >= gap.no_row) {
			gapIF.M_selectedArea_end_y = gap.no_row - 1;}
		if (gapIF.M_selectedArea_end_y < 0) {
			gapIF.M_selectedArea_end_y = 0;}
	}
	/**
	 * Same clamping for the row display's selection, bounded by gaprow's sizes.
	 */
	void R_checkLength() {
		if (gapIF.R_selectedArea_start_x >= gaprow.no_col) {
			gapIF.R_selectedArea_start_x = gaprow.no_col - 1;}
		if (gapIF.R_selectedArea_start_x < 0) {
			gapIF.R_selectedArea_start_x = 0;}
		if (gapIF.R_selectedArea_start_y >= gaprow.no_row) {
			gapIF.R_selectedArea_start_y = gaprow.no_row - 1;}
		if (gapIF.R_selectedArea_start_y < 0) {
			gapIF.R_selectedArea_start_y = 0;}
		if (gapIF.R_selectedArea_end_x >= gaprow.no_col) {
			gapIF.R_selectedArea_end_x = gaprow.no_col - 1;}
		if (gapIF.R_selectedArea_end_x < 0) {
			gapIF.R_selectedArea_end_x = 0;}
		if (gapIF.R_selectedArea_end_y >= gaprow.no_row) {
			gapIF.R_selectedArea_end_y = gaprow.no_row - 1;}
		if (gapIF.R_selectedArea_end_y < 0) {
			gapIF.R_selectedArea_end_y = 0;}
	}
	/**
	 * Same clamping for the column display's selection, bounded by gapcol's sizes.
	 */
	void C_checkLength() {
		if (gapIF.C_selectedArea_start_x >= gapcol.no_col) {
			gapIF.C_selectedArea_start_x = gapcol.no_col - 1;}
		if (gapIF.C_selectedArea_start_x < 0) {
			gapIF.C_selectedArea_start_x = 0;}
		if (gapIF.C_selectedArea_start_y >= gapcol.no_row) {
			gapIF.C_selectedArea_start_y = gapcol.no_row - 1;}
		if (gapIF.C_selectedArea_start_y < 0) {
			gapIF.C_selectedArea_start_y = 0;}
		if (gapIF.C_selectedArea_end_x >= gapcol.no_col) {
			gapIF.C_selectedArea_end_x = gapcol.no_col - 1;}
		if (gapIF.C_selectedArea_end_x < 0) {
			gapIF.C_selectedArea_end_x = 0;}
		if (gapIF.C_selectedArea_end_y >= gapcol.no_row) {
			gapIF.C_selectedArea_end_y = gapcol.no_row - 1;}
		if (gapIF.C_selectedArea_end_y < 0) {
			gapIF.C_selectedArea_end_y = 0;}
	}
	/**
	 * Takes the column first, then the row. Both are display positions, mapped through gap's
	 * orderings to data indices before reading min_data of the current file.
	 */
	double getmin(int col_at, int row_at) {
		        return adaptee.myfile[gapIF.DATA_ID].min_data
		            [gap.given_row_ordering[row_at]]
		         [gap.given_col_ordering[col_at]]; 
	}
	/**
	 * Same mapping as getmin, reading max_data.
	 */
	double getmax(int col_at, int row_at) { 
		return adaptee.myfile[gapIF.DATA_ID].max_data
               [gap.given_row_ordering[row_at]]
                [gap.given_col_ordering[col_at]];
	}
	/**
	 * Ignores row_at and reads the column range through gapIF.gap's column ordering.
	 */
	double getcolumn_min(int col_at, int row_at) {
		return adaptee.myfile[gapIF.DATA_ID].min_column
                [gapIF.gap.given_col_ordering[col_at]];
	}
	double getcolumn_max(int col_at, int row_at) {
		return adaptee.myfile[gapIF.DATA_ID].max_column
                [gapIF.gap.given_col_ordering[col_at]];
	}
	/**
	 * Ignores col_at and reads the row range through gap's row ordering.
	 */
	double getrow_min(int col_at, int row_at) {
		return adaptee.myfile[gapIF.DATA_ID].min_row
                [gap.given_row_ordering[row_at]];
	}
	double getrow_max(int col_at, int row_at) {
		return adaptee.myfile[gapIF.DATA_ID].max_row
                [gap.given_row_ordering[row_at]];
	}
	/**
	 * Builds a multi-line description of the cell in jTA_info and shows it in a new popup at the
	 * pointer. Values are rounded to four decimals: 1.234567 times 10000 is 12345.67, which rounds
	 * to 12346 and divides back to 1.2346. Yd and Xd values are cast to int, which truncates.
	 */
	void setinfo(int col_at, int row_at, MouseEvent e){
		JPopupMenu jPop = new JPopupMenu();
		jPop.setBorder(BorderFactory.createLineBorder(Color.blue, 1));
        switch(object){
        // The row number is shown 1-based. The name comes through gapRowName's own ordering, and
        // the value through gapYd's row ordering at column col_at.
        case 'a':
    		jTA_info.append( "    " + "row: " + (row_at + 1) + ": "
    				         + gapIF.gapRowName.name[gapIF.gapRowName.given_ordering[row_at]]
    				         + "  \n" );
    		int Yd_value = (int) gapYd.origdata[gapYd.given_row_ordering[row_at]][col_at];
    		String Yd_name = adaptee.myfile[gapIF.DATA_ID].Yd_name[col_at];
    		jTA_info.append( "    " + Yd_name + ": " + Yd_value + "  \n");
            break;
        case 'm':
    		jTA_info.append( "    " + "row: " + (row_at + 1) + ": "
					 + gapIF.gapRowName.name[gapIF.gapRowName.given_ordering[row_at]]
					 + "  \n" );
    		jTA_info.append( "    " + "col: " + (col_at + 1) + ": "
					 + gapIF.gapColName.name[gapIF.gapColName.given_ordering[col_at]]
					 + "  \n" );
    		double value = gap.origdata[gap.given_row_ordering[row_at]][gap.given_col_ordering[col_at]];
    		// When MF_is_symbolic is 0 a single rounded value is shown. Otherwise the range from
    		// min_data to max_data is shown, with origdata as its mid point.
    		if (gap.MF_is_symbolic == 0)
    		jTA_info.append( "    " + "value: " + (Math.round(value*10000.0)/(10000.0)) + "  \n");
    		else {
        		jTA_info.append( "    " + "interval: " + (Math.round(
        				adaptee.myfile[gapIF.DATA_ID].min_data[gap.given_row_ordering[row_at]][gap.given_col_ordering[col_at]]*10000.0)/(10000.0)) 
        				+ "-" + (Math.round(adaptee.myfile[gapIF.DATA_ID].max_data[gap.given_row_ordering[row_at]][gap.given_col_ordering[col_at]]*10000.0)/(10000.0)) + "  \n");            
        		jTA_info.append( "    " + "mid point: " + (Math.round(value*10000.0)/(10000.0)) + "  \n");
    			
    		}
    		// The matrix popup appends every side attribute of the row (Yd, Yc) and of the column
    		// (Xd, Xc) whose flag is non-zero.
    		if (gapIF.Yd_id != 0) {
	    		for (int i = 0; i < gapIF.Yd_n_col; i++) {
	        		int Yd_v = (int) gapYd.origdata[gapYd.given_row_ordering[row_at]][i];
	        		String Yd_n = adaptee.myfile[gapIF.DATA_ID].Yd_name[i];
	        		jTA_info.append( "    " + Yd_n + ": " +Yd_v + "  \n");            			
	    		}
    		}
    		if (gapIF.Yc_id != 0) {
	    		for (int i = 0; i < gapIF.Yc_n_col; i++) {
	        		double Yc_v = gapYc.origdata[gapYc.given_row_ordering[row_at]][i];
	        		String Yc_n = adaptee.myfile[gapIF.DATA_ID].Yc_name[i];
	        		jTA_info.append( "    " +Yc_n + ": " 
	        				+ (Math.round(Yc_v*10000.0)/(10000.0)) + "  \n");            			
	    		}
    		}
    		if (gapIF.Xd_id != 0) {
	    		for (int i = 0; i < gapIF.Xd_n_row; i++) {
	        		int Xd_v = (int) gapXd.origdata[i][gapXd.given_col_ordering[col_at]];
	        		String Xd_n = adaptee.myfile[gapIF.DATA_ID].Xd_name[i];
	        		jTA_info.append( "    " + Xd_n + ": " +Xd_v + "  \n");            			
	    		}
    		}
    		if (gapIF.Xc_id != 0) {
	    		for (int i = 0; i < gapIF.Xc_n_row; i++) {
	        		double Xc_v = gapXc.origdata[i][gapXc.given_col_ordering[col_at]];
	        		String Xc_n = adaptee.myfile[gapIF.DATA_ID].Xc_name[i];
	        		jTA_info.append( "    " + Xc_n + ": " 
	        				+ (Math.round(Xc_v*10000.0)/(10000.0))  + "  \n");
	    		}
    		}
            break;
        case 'r':
    		// Both axes of gaprow are labelled with row names, so the column label also comes from
    		// gapRowName.
    		jTA_info.append( "    " + "row: " + (row_at + 1) + ": "
					 + gapIF.gapRowName.name[gapIF.gapRowName.given_ordering[row_at]] + "  \n" );
    		jTA_info.append( "    " + "col: " + (col_at + 1) + ": "
					 + gapIF.gapRowName.name[gapIF.gapRowName.given_ordering[col_at]] + "  \n" );
    		double value1 = gaprow.origdata[gaprow.given_row_ordering[row_at]][gaprow.given_col_ordering[col_at]];
    		jTA_info.append( "    " + "value: " + (Math.round(value1*10000.0)/(10000.0)) + "  \n");
    		if (gapIF.Yd_id != 0) {
	    		for (int i = 0; i < gapIF.Yd_n_col; i++) {
	        		int Yd_v = (int) gapYd.origdata[gapYd.given_row_ordering[row_at]][i];
	        		String Yd_n = adaptee.myfile[gapIF.DATA_ID].Yd_name[i];
	        		jTA_info.append( "    " + Yd_n + ": " +Yd_v + "  \n");            			
	    		}
    		}
    		if (gapIF.Yc_id != 0) {
	    		for (int i = 0; i < gapIF.Yc_n_col; i++) {
	        		double Yc_v = gapYc.origdata[gapYc.given_row_ordering[row_at]][i];
	        		String Yc_n = adaptee.myfile[gapIF.DATA_ID].Yc_name[i];
	        		jTA_info.append( "    " +Yc_n + ": " 
	        				+ (Math.round(Yc_v*10000.0)/(10000.0)) + "  \n");            			
	    		}
    		}
    		break;
        case 'd':
			jTA_info.append( "    " + "col: " + (col_at + 1) + ": "
							 + gapIF.gapColName.name[gapIF.gapColName.given_ordering[col_at]] + "  \n" );
			// Xd rows are not reordered: row_at indexes origdata and Xd_name directly, while the
			// column goes through gapXd's ordering.
			int Xd_value = (int) gapXd.origdata[row_at][gapXd.given_col_ordering[col_at]];
			String Xd_name = adaptee.myfile[gapIF.DATA_ID].Xd_name[row_at];
			jTA_info.append( "    " + Xd_name + ": " + Xd_value + "  \n");
			break;
        case 'y':
			jTA_info.append( "    " + "row: " + (row_at + 1) + ": "
					 + gapIF.gapRowName.name[gapIF.gapRowName.given_ordering[row_at]]
					 + "  \n" );
    		double Yc_value = gapYc.origdata[gapYc.given_row_ordering[row_at]][col_at];
    		String Yc_name = adaptee.myfile[gapIF.DATA_ID].Yc_name[col_at];
    		jTA_info.append( "    " + Yc_name + ": " 
    				+ (Math.round(Yc_value*10000.0)/(10000.0)) + "  \n");
        	break;
        case 'c':
			// Both axes of gapcol are labelled with column names, so the row label also comes from
			// gapColName.
			jTA_info.append( "    " + "row: " + (row_at + 1) + ": "
					 + gapIF.gapColName.name[gapIF.gapColName.given_ordering[row_at]]
					 + "  \n" );
			jTA_info.append( "    " + "col: " + (col_at + 1) + ": "
					 + gapIF.gapColName.name[gapIF.gapColName.given_ordering[col_at]] + "  \n" );
			double value2 = gapcol.origdata[gapcol.given_row_ordering[row_at]]
				                          [gapcol.given_col_ordering[col_at]];
			jTA_info.append( "    " + "value: " + (Math.round(value2*10000.0)/(10000.0)) + "  \n");
    		if (gapIF.Xd_id != 0) {
	    		for (int i = 0; i < gapIF.Xd_n_row; i++) {
	        		int Xd_v = (int) gapXd.origdata[i][gapXd.given_col_ordering[col_at]];
	        		String Xd_n = adaptee.myfile[gapIF.DATA_ID].Xd_name[i];
	        		jTA_info.append( "    " + Xd_n + ": " +Xd_v + "  \n");            			
	    		}
    		}
    		if (gapIF.Xc_id != 0) {
	    		for (int i = 0; i < gapIF.Xc_n_row; i++) {
	        		double Xc_v = gapXc.origdata[i][gapXc.given_col_ordering[col_at]];
	        		String Xc_n = adaptee.myfile[gapIF.DATA_ID].Xc_name[i];
	        		jTA_info.append( "    " + Xc_n + ": " 
	        				+ (Math.round(Xc_v*10000.0)/(10000.0))  + "  \n");
	    		}
    		}
        	break;
        case 'x':
			jTA_info.append( "    " + "col: " + (col_at + 1) + ": "
					 + gapIF.gapColName.name[gapIF.gapColName.given_ordering[col_at]] + "  \n" );
			double Xc_value = gapXc.origdata[row_at][gapXc.given_col_ordering[col_at]];
			String Xc_name = adaptee.myfile[gapIF.DATA_ID].Xc_name[row_at];
			jTA_info.append( "    " + Xc_name + ": " 
					+ (Math.round(Xc_value*10000.0)/(10000.0)) + "  \n");
           	break;
        }
        // Adding jTA_info to a new popup takes it out of any earlier popup, since a Swing
        // component has only one parent.
        jPop.add(jTA_info);
        jPop.show(e.getComponent(),e.getX(),e.getY());
		gapIF.repaint();		
	}
	/**
	 * Writes the same cell details as setinfo on one comma-separated line and copies it to the
	 * status bar. Unlike setinfo, it prints numeric matrix data unrounded when MF_is_symbolic is
	 * 0.
	 */
	void showinfo(int col_at, int row_at, MouseEvent e){
        switch(object){
        case 'a':
    		jTA_info.append( "" + "(" + (row_at + 1) + ")"
    				         + ", " + "(" + gapIF.gapRowName.name[gapIF.gapRowName.given_ordering[row_at]]
    				         + ")" + " : " );
    		int Yd_value = (int) gapYd.origdata[gapYd.given_row_ordering[row_at]][col_at];
    		String Yd_name = adaptee.myfile[gapIF.DATA_ID].Yd_name[col_at];
    		jTA_info.append( ", " + Yd_name 
    				         + " = " + Yd_value
    				         );
            break;
        case 'm':
    		jTA_info.append( "" + "(" + (row_at + 1) + ", " + (col_at + 1) + ")"
    						 + ", " + "(" + gapIF.gapRowName.name[gapIF.gapRowName.given_ordering[row_at]]
					                 + ", " + gapIF.gapColName.name[gapIF.gapColName.given_ordering[col_at]]
					                 + ")" + " : " );
    		double value = gap.origdata[gap.given_row_ordering[row_at]][gap.given_col_ordering[col_at]];
    		if (gap.MF_is_symbolic == 0)
    		jTA_info.append( "data: " + value);
    		else {
        		jTA_info.append( "min = " + (Math.round(adaptee.myfile[gapIF.DATA_ID].min_data[gap.given_row_ordering[row_at]][gap.given_col_ordering[col_at]]*10000.0)/(10000.0)) ) ;
        		jTA_info.append( ", " + "max = " + (Math.round(adaptee.myfile[gapIF.DATA_ID].max_data[gap.given_row_ordering[row_at]][gap.given_col_ordering[col_at]]*10000.0)/(10000.0)) ) ;
        		jTA_info.append( ", " + "mid point = " + (Math.round(value*10000.0)/(10000.0)) );
    			
    		}
    		if (gapIF.Yd_id != 0) {
	    		for (int i = 0; i < gapIF.Yd_n_col; i++) {
	        		int Yd_v = (int) gapYd.origdata[gapYd.given_row_ordering[row_at]][i];
	        		String Yd_n = adaptee.myfile[gapIF.DATA_ID].Yd_name[i];
	        		jTA_info.append( ", " + Yd_n + " = " +Yd_v );            			
	    		}
    		}
    		if (gapIF.Yc_id != 0) {
	    		for (int i = 0; i < gapIF.Yc_n_col; i++) {
	        		double Yc_v = gapYc.origdata[gapYc.given_row_ordering[row_at]][i];
	        		String Yc_n = adaptee.myfile[gapIF.DATA_ID].Yc_name[i];
	        		jTA_info.append( ", " +Yc_n + " = " 
	        				+ (Math.round(Yc_v*10000.0)/(10000.0)) );            			
	    		}
    		}
    		if (gapIF.Xd_id != 0) {
	    		for (int i = 0; i < gapIF.Xd_n_row; i++) {
	        		int Xd_v = (int) gapXd.origdata[i][gapXd.given_col_ordering[col_at]];
	        		String Xd_n = adaptee.myfile[gapIF.DATA_ID].Xd_name[i];
	        		jTA_info.append( ", " + Xd_n + " = " +Xd_v );            			
	    		}
    		}
    		if (gapIF.Xc_id != 0) {
	    		for (int i = 0; i < gapIF.Xc_n_row; i++) {
	        		double Xc_v = gapXc.origdata[i][gapXc.given_col_ordering[col_at]];
	        		String Xc_n = adaptee.myfile[gapIF.DATA_ID].Xc_name[i];
	        		jTA_info.append( ", " + Xc_n + " = " 
	        				+ (Math.round(Xc_v*10000.0)/(10000.0)) );
	    		}
    		}
            break;
        case 'r':
    		jTA_info.append( "" + "(" + (row_at + 1) + ", " + (col_at + 1) + ")"
					 + ", " + "(" + gapIF.gapRowName.name[gapIF.gapRowName.given_ordering[row_at]]
					          + ", " + gapIF.gapRowName.name[gapIF.gapRowName.given_ordering[col_at]]
					          + ")" + " : " );
    		double value1 = gaprow.origdata[gaprow.given_row_ordering[row_at]][gaprow.given_col_ordering[col_at]];
    		jTA_info.append( "value = " + (Math.round(value1*10000.0)/(10000.0)));
    		if (gapIF.Yd_id != 0) {
	    		for (int i = 0; i < gapIF.Yd_n_col; i++) {
	        		int Yd_v = (int) gapYd.origdata[gapYd.given_row_ordering[row_at]][i];
	        		String Yd_n = adaptee.myfile[gapIF.DATA_ID].Yd_name[i];
	        		jTA_info.append( ", " + Yd_n + " = " +Yd_v );            			
	    		}
    		}
    		if (gapIF.Yc_id != 0) {
	    		for (int i = 0; i < gapIF.Yc_n_col; i++) {
	        		double Yc_v = gapYc.origdata[gapYc.given_row_ordering[row_at]][i];
	        		String Yc_n = adaptee.myfile[gapIF.DATA_ID].Yc_name[i];
	        		jTA_info.append( ", " +Yc_n + " = " 
	        				+ (Math.round(Yc_v*10000.0)/(10000.0))  );            			
	    		}
    		}
    		break;
        case 'd':
            jTA_info.append( "" + "(" + (col_at + 1) + ")" + ", " 
            				 + "(" + gapIF.gapColName.name[gapIF.gapColName.given_ordering[col_at]] 
            				 + ")" +" : " );
            int Xd_value = (int) gapXd.origdata[row_at][gapXd.given_col_ordering[col_at]];
            String Xd_name = adaptee.myfile[gapIF.DATA_ID].Xd_name[row_at];
            jTA_info.append( ", " + Xd_name + " = " +Xd_value );
           	break;
        case 'y':
    		jTA_info.append( "" + "(" + (row_at + 1) + ")"
					 + ", " + "(" + gapIF.gapRowName.name[gapIF.gapRowName.given_ordering[row_at]]
					 + ")" + " : " );
    		double Yc_value = gapYc.origdata[gapYc.given_row_ordering[row_at]][col_at];
    		String Yc_name = adaptee.myfile[gapIF.DATA_ID].Yc_name[col_at];
    		jTA_info.append( ", " + Yc_name + " = " 
    				+ (Math.round(Yc_value*10000.0)/(10000.0)) );
        	break;
        case 'c':
    		jTA_info.append( "" + "(" + (row_at + 1) + ", " + (col_at + 1) + ")"
					 + ", " + "(" + gapIF.gapColName.name[gapIF.gapColName.given_ordering[row_at]]
					          + ", " + gapIF.gapColName.name[gapIF.gapColName.given_ordering[col_at]]
					          + ")" + " : " );
    		double value2 = gapcol.origdata[gapcol.given_row_ordering[row_at]][gapcol.given_col_ordering[col_at]];
    		jTA_info.append( "value = " + (Math.round(value2*10000.0)/(10000.0)) );
    		
    		if (gapIF.Xd_id != 0) {
	    		for (int i = 0; i < gapIF.Xd_n_row; i++) {
	        		int Xd_v = (int) gapXd.origdata[i][gapXd.given_col_ordering[col_at]];
	        		String Xd_n = adaptee.myfile[gapIF.DATA_ID].Xd_name[i];
	        		jTA_info.append( ", " + Xd_n + " = " +Xd_v );            			
	    		}
    		}
    		if (gapIF.Xc_id != 0) {
	    		for (int i = 0; i < gapIF.Xc_n_row; i++) {
	        		double Xc_v = gapXc.origdata[i][gapXc.given_col_ordering[col_at]];
	        		String Xc_n = adaptee.myfile[gapIF.DATA_ID].Xc_name[i];
	        		jTA_info.append( ", " + Xc_n + " = " 
	        				+ (Math.round(Xc_v*10000.0)/(10000.0))   );
	    		}
    		}
        	break;
        case 'x':
			jTA_info.append( "" + "(" + (col_at + 1) + ")"
					 + ", " + "(" + gapIF.gapColName.name[gapIF.gapColName.given_ordering[col_at]]
					 + ")" + " : " );
			double Xc_value = gapXc.origdata[row_at][gapXc.given_col_ordering[col_at]];
			String Xc_name = adaptee.myfile[gapIF.DATA_ID].Xc_name[row_at];
			jTA_info.append( ", " + Xc_name + " = " 
					+ (Math.round(Xc_value*10000.0)/(10000.0)) );
	    	break;
        }

		// Callers empty the buffer before this runs, so the status bar shows only this cell.
		adaptee.statusBar.setText(jTA_info.getText());
	}

    /**
     * Positions the zoom window around a cell and loads a square sub-image 2*margin+1 cells wide
     * centred on it, with the matching row and column names. The pixel offset is pixels-per-cell
     * times (cell - margin). Example: 400 pixels over 50 columns gives 8, and with margin 2,
     * column 10 gives x = 8*8+1 = 65.
     */
    private void update_addw(int row_at, int col_at) {
		int margin = gapIF.margin;
    	double ratio_x = 1.0, ratio_y = 1.0;
		// ratio_x and ratio_y stay 1.0 for objects other than 'c', 'm' and 'r', and no image or
		// names are loaded for them.
		switch (object){
		case 'c':
             ratio_x = (double) gapcol.r_width/gapcol.no_col;
		     ratio_y = (double) gapcol.r_height/gapcol.no_row;
		     break;
		case 'm':
             ratio_x = (double) gap.r_width/gap.no_col;
		     ratio_y = (double) gap.r_height/gap.no_row;
		     break;
		case 'r':
             ratio_x = (double) gaprow.r_width/gaprow.no_col;
		     ratio_y = (double) gaprow.r_height/gaprow.no_row;
		     break;
		}
    	gapIF.addw.Xat = col_at;
		gapIF.addw.Yat = row_at;
    	gapIF.addw.current_x = (int) (ratio_x * (col_at - margin) + 1);
    	gapIF.addw.current_y = (int) (ratio_y * (row_at - margin));
    	gapIF.addw.setBounds(gapIF.addw.current_x, gapIF.addw.current_y, 
    			                  gapIF.addw.r_width + 2, 
    			                  gapIF.addw.r_height + 2);
    	// The sub-image and name loops use the fields Yat and Xat, not the parameters. Both
    	// callers pass those same fields right after getXY, so the two agree.
    	int leng = 2*margin + 1;
		subGAPDisplay subgap = gapIF.getsubgap();
		String[] Lname = new String[leng]; 
		String[] Tname = new String[leng];
		int h;
		switch (object){
		case 'c':
			subgap.setLimit(gapcol.no_row, gapcol.no_col);
			subgap.getSubImage(gapIF.GAPcolimage, Yat - margin, Xat - margin, 
					                                   Yat + margin, Xat + margin);
			h = 0;
			// Names run from margin cells before the centre to margin cells after it. Positions
			// off the grid get an empty name, so the arrays stay aligned with the sub-image; for
			// example, centre row 0 with margin 2 starts with two empty names.
			for (int i = Yat - margin; i <= Yat + margin; i++) {
				if (i>=0 && i<gapcol.no_row) 
					Lname[h] = gapIF.gapColName.name[gapcol.given_row_ordering[i]];
				else Lname[h] = ""; 
				h++;
			}
			h = 0;
			for (int i = Xat - margin; i <= Xat + margin; i++) {
				if (i>=0 && i<gapcol.no_col) 
					Tname[h] = gapIF.gapColName.name[gapcol.given_col_ordering[i]]; 
				else Tname[h] = "";
				h++;
			}

			break;
		case 'm':
			subgap.setLimit(gap.no_row, gap.no_col);
			subgap.getSubImage(gapIF.GAPimage, Yat - margin, Xat - margin, 
	                                   Yat + margin, Xat + margin);
			h = 0;
			for (int i = Yat - margin; i <= Yat + margin; i++) {
				if (i>=0 && i<gap.no_row) 
					Lname[h] = gapIF.gapRowName.name[gap.given_row_ordering[i]];
				else Lname[h] = ""; 
				h++;
			}
			h = 0;
			for (int i = Xat - margin; i <= Xat + margin; i++) {
				if (i>=0 && i<gap.no_col) 
					Tname[h] = gapIF.gapColName.name[gap.given_col_ordering[i]];	
				else Tname[h] = "";
				h++;
			}

			break;
		case 'r':
			subgap.setLimit(gaprow.no_row, gaprow.no_col);
			subgap.getSubImage(gapIF.GAProwimage, Yat - margin, Xat - margin, 
	                                   Yat + margin, Xat + margin);
			h = 0;
			for (int i = Yat - margin; i <= Yat + margin; i++) {
				if (i>=0 && i<gaprow.no_row) 
					Lname[h] = gapIF.gapRowName.name[gaprow.given_row_ordering[i]];
				else Lname[h] = ""; 
				h++;
			}
			h = 0;
			for (int i = Xat - margin; i <= Xat + margin; i++) {
				if (i>=0 && i<gaprow.no_col) 
					Tname[h] = gapIF.gapRowName.name[gaprow.given_col_ordering[i]];	
				else Tname[h] = "";
				h++;
			}

			break;
		}
    	// LeftName gets the row-axis names and TopName the column-axis names, and the zoom dialog
    	// is repainted last.
    	gapIF.LeftName.setName(Lname, leng);
    	gapIF.TopName.setName(Tname, leng);
    	gapIF.jd_addw.repaint();
	}
}
