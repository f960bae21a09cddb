/*
 * Renders a numeric matrix as a colour map inside a Swing panel, and redraws it when the palette,
 * scaling, ordering, range filter or sort changes. Values go into origdata, and ScaleCondition
 * maps them into scale_data, mostly in 0..1 with missing_value passed through. Each scaled value
 * picks a palette entry filled by SelectColor; that colour is written to one pixel of image, or to
 * a 13x13 tile for symbolic cells, and also into RGBdata under the cell's original position. The
 * recolouring loops read cells through given_row_ordering and given_col_ordering, so these must
 * hold full permutations before they run. Reordering and range methods repaint from RGBdata
 * without rescaling, and paintComponent stretches image to r_width by r_height and overlays grids,
 * bars, trace lines and slashes. Per-file data such as multi_valued cells, Yd_RGB, parent links
 * and nowdisplay come from adaptee.myfile[DATA_ID].
 */
package CalraVio;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JPanel;

public class GAPDisplay extends JPanel {
  private static final long serialVersionUID = 1L;
  /**
   * Application object that supplies adaptee.myfile[DATA_ID] (display direction, multi-valued
   * cells, Yd_RGB, range data), the split and trace colours and the range controls. The
   * constructors without it leave it null, so any path that reads it needs it set; paintComponent
   * reads it once a varying grid or a trace line is turned on.
   */
  CalraVio_2 adaptee;
  /**
   * Index into adaptee.myfile that picks the file whose nowdisplay, multi_valued cells, Yd_RGB,
   * parent links and range data the drawing methods read.
   */
  int DATA_ID;
  /**
   * Checked only by the first makeGAPData overload. While it is true, that call allocates
   * origdata, RGBdata and the three scale arrays at no_row by no_col and derives the display size
   * from the image. Otherwise those arrays are reused and must already match the new size.
   */
  boolean firstTime = true;
  /**
   * Marks a square symmetric matrix. Drawing loops compute only the lower triangle, j from 0 to i,
   * and copy each colour to the mirrored pixel (i, j) and its RGBdata slot, so no_row must equal
   * no_col.
   */
  boolean isSymData;
  /**
   * Passed to SelectColor on every palette fill to reverse the palette order.
   */
  boolean isReverseColor = false;
  /**
   * When true, paintComponent draws a black one-pixel frame at the panel edge and draws the image
   * 2 pixels in, 4 pixels smaller on each axis.
   */
  boolean addBox = false;
  /**
   * When true, the rank cases of ScaleCondition count the missing cells per matrix, row or column
   * before ranking.
   */
  boolean isNA = false;
  /**
   * Sentinel for a missing cell. Drawing code compares it with == on both origdata and scale_data.
   * The ScaleCondition cases that have a missing check copy it unchanged rather than scaling it,
   * so it stays detectable after scaling.
   */
  static double missing_value = -1.e10;
  /**
   * Records the last choice passed to ChangeMissingValueColor; the other drawing methods here
   * fetch their missing colour with selectMissingColor(0, ...).
   */
  int MissingColor = 0;
  /**
   * Set by ScaleCondition: true when the chosen scaling applies one range to the whole matrix,
   * false when rows or columns are scaled separately, as in cases 4, 5, 7, 8, 11, 14, 15, 94, 95,
   * 204, 205, 305, 405 and parent cases 2 and 5.
   */
  boolean isMatrixCondition = true;
  boolean ColorBar_id = false;
  /**
   * Bar orientation set by makeBarData. ChangeColorBar reads it to rebuild the bar as one row of
   * no_color pixels (true) or one column (false).
   */
  boolean isHorizontal;
  /**
   * drawLineRow and drawLineCol turn on the trace lines that paintComponent draws through display
   * row mouseAtRow and display column mouseAtCol, in adaptee.Color_trace.
   */
  boolean drawLineRow = false;
  boolean drawLineCol = false;
  int mouseAtRow, mouseAtCol;

  /**
   * When true, SufficientData first recomputes scale_data from origdata, and for raw data also
   * scale_data_min and scale_data_max from min_data and max_data, before summarising blocks.
   */
  boolean is_current_scale_data_converged = false;
  /**
   * The first makeGAPData overload takes the 13x13 tile path only while this is false and
   * MF_is_symbolic is non-zero.
   */
  boolean isCov = false;
  int is_symbolic = 0;
  /**
   * Cell layout for non-symmetric data. 0 draws one pixel per cell, and 1, 2 and 3 draw a 13x13
   * tile per cell. In 1 the tile is a stripe ramp from the min colour to the max colour. In 2 the
   * cell's multi_valued values are coloured into cell_image at x = m. In 3 each value fills a run
   * of cell_image pixels as wide as its percentage times 100. In tile layouts the image must be 13
   * times the cell count on each axis.
   */
  int MF_is_symbolic = 0;
  /**
   * Per-column extremes and the matrix range and scale id of a parent file. ScaleCondition case
   * 503 scales by them, and initminmax_column_parent allocates the column arrays.
   */
  double[] min_column_parent;
  double[] max_column_parent;
  double dataMin_parent, dataMax_parent;
  int parent_atfile, scale_id_parent;
  /**
   * Colour-bar tick values, no_color + 1 edges. Continuous paths space them evenly from dataMin to
   * dataMax. Categorical paths store 0, 1, ..., no_color, so each interval covers one palette
   * index.
   */
  double[] barValue;

  /**
   * For input cell (i, j) of makeMAPlateData, p_loc holds its plate column and w_loc its plate
   * row; a negative entry leaves the cell off the plate. The change methods reuse both arrays to
   * remap new data onto the same layout.
   */
  int[][] p_loc = null;
  int[][] w_loc = null;
  /**
   * Input matrix size of the last makeMAPlateData call; the change methods loop over it when
   * remapping.
   */
  int in_row, in_col;
  /**
   * Packed 0xRRGGBB colour per plate cell, row-major with width no_col, indexed by original plate
   * row and column. The plate sediment and ordering methods redraw from it without recolouring.
   */
  int[] MAPlateRGBdata;
  /**
   * Chooses the function applied by ScaleCondition case 101.
   */
  int transform_id;
  /**
   * Displayed cell counts; most data-loading methods reset them from their arguments, and every
   * loop bounds itself by them.
   */
  int no_row, no_col;
  /**
   * Display magnification: init_width and init_height are the image size times this, doubled again
   * on an axis with fewer than 10 cells in the first makeGAPData overload. makeBarData sets it to
   * 1 and no method here sets it back, so later sizing on the same instance uses 1.
   */
  int ratio = 4;
  /**
   * Image size and the initial display size derived from it; the display size is copied into
   * r_width and r_height.
   */
  int width, height, init_width, init_height;
  /**
   * Size in pixels at which paintComponent stretches image. getWidth and getHeight return these,
   * and every overlay position is computed from them.
   */
  int r_width, r_height;
  /**
   * Copy of the raw values in original row and column order. Orderings are applied only when
   * reading, as origdata[given_row_ordering[i]][given_col_ordering[j]], so reordering leaves this
   * array as it is.
   */
  double[][] origdata;
  /**
   * Displayed colour of each cell as three 0..255 doubles at (origRow * no_col + origCol) * 3,
   * written by fillRGBdata. Reordering, range and neighbour methods repaint from it, so it must be
   * kept in step with image whenever colours change.
   */
  double[] RGBdata;
  /**
   * scale_data holds the ScaleCondition output for the cell values. scale_data_min and
   * scale_data_max hold it for min_data and max_data, and give the two ends of the colour ramp in
   * symbolic tiles.
   */
  double[][] scale_data, scale_data_min, scale_data_max;
  /**
   * Lower and upper value of each symbolic cell in original order. They are scaled into
   * scale_data_min and scale_data_max, serve as interpolation bounds for multi-valued cells, and
   * are read directly by ScaleCondition cases 94 and 204.
   */
  double[][] min_data, max_data;
  double min_range, max_range;
  /**
   * Per-column extremes read by ScaleCondition cases 403 and 405.
   */
  double[] min_range_column, max_range_column;
  /**
   * Display-to-original maps: display row i shows original row given_row_ordering[i], and likewise
   * for columns. The ordering methods copy into these arrays with System.arraycopy, so they must
   * already exist with no_row and no_col entries. givenOrdering, givenOrderingXY, setSlash and
   * makeBarData create them.
   */
  int[] given_row_ordering = null;
  int[] given_col_ordering = null;
  /**
   * Inverse permutations built by back_row_order and back_col_order: back_row_ordering[orig] is
   * the display row of original row orig.
   */
  int[] back_row_ordering = null;
  int[] back_col_ordering = null;
  /**
   * Pixel buffer painted by paintComponent: one pixel per cell, or a 13x13 tile per cell for
   * symbolic layouts. Several methods replace it with the image they are given and then draw into
   * it in place.
   */
  BufferedImage image;
  /**
   * Palette size, plot_type[color_id]; colour indices run from 0 to no_color - 1.
   */
  int no_color;
  /**
   * Palette size for each palette id, indexed by color_id; it has 38 entries, so ids 0 to 37 are
   * valid. Ids 14 and 30, the categorical palettes used with isDiscrete, have 16 colours, so
   * discrete values 0 to 15 index them directly. Id 1, with 130 colours, colours grouped Yd rows,
   * and id 6, with 200, is used by iterativeGAPData.
   */
  int[] plot_type = {13, 130, 10, 20, 40, 100, 200, 2, 10, 50, 100, 256,
                     38, 9, 16, 15, 38, 100, 9,
                     256, 9, 3, 4, 400, 400, 400, 350, 100, 100, 10, 16,
                     9, 206, 206, 206, 206, 206, 206};
  /**
   * Palette id in use; it indexes plot_type and is passed to SelectColor.
   */
  int color_id;
  /**
   * Scaling rule in use, the last one passed to ScaleCondition. NeighborColor reads it to tell
   * similarities (1) from distances (any other value).
   */
  int scale_id;
  /**
   * With color_id 14 or 30, marks values as category indices that pick palette entries directly
   * instead of being scaled. ScaleCondition cases 4, 5, 95, 305 and 405 also then set dataMin and
   * dataMax from the whole matrix.
   */
  boolean isDiscrete;
  /**
   * Value range shown on the colour bar, set by ScaleCondition unless pinned by setdataMin or
   * setdataMax; barValue is derived from it.
   */
  double dataMin, dataMax;
  /**
   * Per-column extremes read by ScaleCondition cases 93, 95, 203, 205, 303 and 305.
   */
  double[] min_column, max_column;

  /**
   * Set once setdataMin or setdataMax pins a bound. The ScaleCondition cases that test these flags
   * keep the pinned value, and several of them also scale against it instead of the computed
   * extreme. No method here clears the flags.
   */
  boolean isSetDataMin = false;
  boolean isSetDataMax = false;
  /**
   * Each setter pins one colour-bar bound; the pin takes effect at the next ScaleCondition call.
   */
  void setdataMin(double datamin){dataMin = datamin; isSetDataMin = true;}
  void setdataMax(double datamax){dataMax = datamax; isSetDataMax = true;}

  /**
   * Symbolic tile colouring mode: 0 ramps from the min colour to the max colour, and any other
   * value fills the tile with the single colour of scale_data. Set by the second makeGAPData
   * overload and the third orderingData overload.
   */
  int nowmode = 0;
  /**
   * Number of evenly spaced 2-pixel white bars paintComponent draws across the image, vertical and
   * horizontal; 0 draws none.
   */
  int addVerticalLine = 0;
  int addHorizontalLine = 0;

  /**
   * Last sediment selection applied by SedimentedData or SedimentedMAPlateData; asking again for
   * the same one leaves the image untouched.
   */
  int current_id = 0;
  boolean isRunNeighbor = false;
  /**
   * Scatter-plot windows of iterativeGAPData, created on first use and reused by later calls.
   */
  Plots pObj = null;

  /**
   * Creates an empty display: adaptee stays null and isSymData false until set.
   */
  public GAPDisplay() {
  }

  public GAPDisplay(boolean isSymData)
  {
      this.isSymData = isSymData;
  }

  public GAPDisplay(CalraVio_2 adaptee) {
      this.adaptee = adaptee;
  }

  public GAPDisplay(CalraVio_2 adaptee,boolean isSymData) {
      this.adaptee = adaptee;
      this.isSymData = isSymData;
  }

  /**
   * Reports the display width r_width instead of the laid-out component width, so anything that
   * asks this panel for its width gets the size set by the data methods or set_r_width.
   */
  public int getWidth(){
      return r_width;
  }

  /**
   * Height counterpart of getWidth, returning r_height.
   */
  public int getHeight(){
      return r_height;
  }

  /**
   * Changes the stretch size used at the next paint; the caller must request the repaint.
   */
  public void set_r_width(int w) {
      r_width = w;
  }

  public void set_r_height(int h) {
      r_height = h;
  }

  //grid
  boolean addFixrowGrid = false;
  /**
   * Fixed grid: no_rowLine or no_colLine white lines spaced evenly over the display, independent
   * of cell boundaries.
   */
  boolean addFixcolGrid = false;
  int no_rowLine, no_colLine;

  /**
   * Sets only the line count; addFixrowGrid must be turned on separately for the lines to be
   * drawn. setRowsAt, setRowAt and the add and remove methods overwrite the same count.
   */
  public void setFixrowLine(int row) {
      no_rowLine = row;
  }

  public void setFixcolLine(int col) {
      no_colLine = col;
  }

  /**
   * Varying grid: lines at chosen cell boundaries, drawn in adaptee.Color_split. obsRowAt and
   * obsColAt hold cell indices, and vRowAt and vColAt keep the same positions as strings so single
   * positions can be added or removed.
   */
  boolean addVaryrowGrid = false;
  boolean addVarycolGrid = false;
  int[] obsRowAt = null;
  int[] obsColAt = null;
  boolean addVaryrowGrid_Manual = false;
  boolean addVarycolGrid_Manual = false;
  Vector<String> vRowAt = new Vector<String> ();
  Vector<String> vColAt = new Vector<String> ();

  /**
   * Allocates the parent column extremes for n_col columns. ScaleCondition case 503 with parent
   * scale 2 or 5 reads them by column index, so n_col must be at least no_col.
   */
  public void initminmax_column_parent(int n_col)
  {
      min_column_parent = new double[n_col];
      max_column_parent = new double[n_col];
  }

  /**
   * Replaces the row split positions with a copy of RowAt_id, rebuilds the string list from it and
   * turns the row grid on; an empty array turns the grid on with no lines.
   */
  public void setRowsAt(int[] RowAt_id) {
      addVaryrowGrid = true;
      no_rowLine = RowAt_id.length;
      obsRowAt = new int[no_rowLine];
      System.arraycopy(RowAt_id, 0, obsRowAt, 0, no_rowLine);
      vRowAt.clear();
      for(int i = 0; i < no_rowLine;i++){
          vRowAt.add(String.valueOf(RowAt_id[i]));
      }
      repaint();
  }

  /**
   * Column counterpart of setRowsAt.
   */
  public void setColsAt(int[] ColAt_id) {
      addVarycolGrid = true;
      no_colLine = ColAt_id.length;
      obsColAt = new int[no_colLine];
      System.arraycopy(ColAt_id, 0, obsColAt, 0, no_colLine);
      vColAt.clear();
      for(int i = 0; i < no_colLine;i++){
          vColAt.add(String.valueOf(ColAt_id[i]));
      }
      repaint();
  }

  /**
   * Replaces the row split positions from a Vector whose entries are turned into strings and
   * parsed, so Integer or numeric String entries both work. A non-numeric entry throws
   * NumberFormatException partway through the loop.
   */
  public void setRowAt(Vector InputRowAt) {
      addVaryrowGrid = true;
      no_rowLine = InputRowAt.size();
      obsRowAt = new int[no_rowLine];
      // vRowAt is refilled with these positions alone, as a later addRowAt or removeRowAt rebuilds
      // obsRowAt from every entry it holds.
      vRowAt.clear();
      for(int i = 0; i < no_rowLine; i++){
          obsRowAt[i] = Integer.parseInt(String.valueOf(InputRowAt.get(i)));
          vRowAt.add(String.valueOf(InputRowAt.get(i)));
      }
      repaint();
  }

  /**
   * Column counterpart of setRowAt.
   */
  public void setColAt(Vector InputColAt) {
      addVarycolGrid = true;
      no_colLine = InputColAt.size();
      obsColAt = new int[no_colLine];
      vColAt.clear();
      for(int i = 0; i < no_colLine; i++){
          obsColAt[i] = Integer.parseInt(String.valueOf(InputColAt.get(i)));
          vColAt.add(String.valueOf(InputColAt.get(i)));
      }
      repaint();
  }

  /**
   * Appends one row split and rebuilds obsRowAt from the whole string list, so positions stay in
   * insertion order and duplicates are kept.
   */
  public void addRowAt(int value) {
	  addVaryrowGrid = true;
	  vRowAt.add(String.valueOf(value));
      no_rowLine = vRowAt.size();
      obsRowAt = new int[no_rowLine];
      for(int i = 0; i < no_rowLine; i++){
          obsRowAt[i] = Integer.parseInt(vRowAt.get(i));
      }
      repaint();
  }

  /**
   * Column counterpart of addRowAt.
   */
  public void addColAt(int value) {
	  addVarycolGrid = true;
	  vColAt.add(String.valueOf(value));
      no_colLine = vColAt.size();
      obsColAt = new int[no_colLine];
      for(int i = 0; i < no_colLine; i++){
          obsColAt[i] = Integer.parseInt(vColAt.get(i));
      }
      repaint();
  }

  /**
   * Removes the first stored row split within 2 cells of value, then rebuilds obsRowAt; for
   * example, value 10 removes a stored 8, 9, 10, 11 or 12. If no position is that close, the list
   * is unchanged.
   */
  public void removeRowAt(int value) {
	  int at = 0;
	  addVaryrowGrid = true;
      no_rowLine = vRowAt.size();
      for(int i = 0; i < no_rowLine; i++){
          at = Integer.parseInt(vRowAt.get(i));
          if(Math.abs(at - value) <= 2) {
        	  // The break after one removal keeps the loop from reading past the shortened list,
        	  // since its bound still holds the old size.
        	  vRowAt.remove(i);
        	  break;
          }
      }
      no_rowLine = vRowAt.size();
      obsRowAt = new int[no_rowLine];
      for(int i = 0; i < no_rowLine; i++){
          obsRowAt[i] = Integer.parseInt(vRowAt.get(i));
      }
      repaint();
  }

  /**
   * Column counterpart of removeRowAt, with the same 2-cell tolerance.
   */
  public void removeColAt(int value) {
	  int at = 0;
	  addVaryrowGrid = true;
      no_colLine = vColAt.size();
      for(int i = 0; i < no_colLine; i++){
          at = Integer.parseInt(vColAt.get(i));
          if(Math.abs(at - value) <= 2) {
        	  vColAt.remove(i);
        	  break;
          }
      }
      no_colLine = vColAt.size();
      obsColAt = new int[no_colLine];
      for(int i = 0; i < no_colLine; i++){
          obsColAt[i] = Integer.parseInt(vColAt.get(i));
      }
      repaint();
  }

  /**
   * Turns the row grid off and drops every stored row position.
   */
  public void ClearRowAt(){
      addVaryrowGrid = false;
      no_rowLine=0;
      obsRowAt = null;
      vRowAt.clear();
      repaint();
  }

  public void ClearColAt(){
      addVarycolGrid = false;
      no_colLine=0;
      obsColAt = null;
      vColAt.clear();
      repaint();
  }

  /**
   * Copies the first no_row and no_col entries of the given orderings into fresh arrays, so later
   * changes to the callers' arrays do not reach this display. Both ordering arrays are resized to
   * the given counts.
   */
  public void givenOrdering(int[] row_ordering , int no_row, int[] col_ordering , int no_col) {
      given_row_ordering = new int[no_row];
      given_col_ordering = new int[no_col];
      System.arraycopy(row_ordering, 0, given_row_ordering, 0, no_row);
      System.arraycopy(col_ordering, 0, given_col_ordering, 0, no_col);
  }

  /**
   * Sets one axis from ordering and the other to the identity, with isRow choosing which; both
   * arrays are created fresh with no_r and no_c entries.
   */
  public void givenOrderingXY(int[] ordering, int no_r, int no_c, boolean isRow){
      given_row_ordering = new int[no_r];
      given_col_ordering = new int[no_c];
      if(isRow){
          System.arraycopy(ordering, 0, given_row_ordering, 0, no_r);
          for(int i = 0; i < no_c; i++){
              given_col_ordering[i] = i;
          }
      }
      else{
          System.arraycopy(ordering, 0, given_col_ordering, 0, no_c);
          for(int i = 0; i < no_r; i++){
              given_row_ordering[i] = i;
          }
      }
  }

  /**
   * Returns one display line of origdata in display order: 'r' gives display row at across display
   * columns, and any other char gives display column at down display rows. The result length is
   * no_col or no_row.
   */
  public double[] getOneColumnData(int at, char Row_or_Col)
  {
      double[] data;
      if(Row_or_Col == 'r'){
          data = new double[no_col];
          for(int i = 0; i < no_col; i++){
              data[i] = origdata[given_row_ordering[at]][given_col_ordering[i]];
          }
      }
      else{
          data = new double[no_row];
          for(int i = 0; i < no_row; i++){
              data[i] = origdata[given_row_ordering[i]][given_col_ordering[at]];
          }
      }
      return data;
  }

  //slash
  boolean isAddSlash = false;
  /**
   * Pairs of original indices. Each pair marks two mirrored cells in paintComponent, with a rising
   * diagonal stroke for positive pairs and a falling one for negative pairs.
   */
  int[][] positive;
  int[][] negative;
  int k1, k2;
  /**
   * Stores k1 positive and k2 negative index pairs and turns the slash layer on. System.arraycopy
   * on int[][] copies references to the pair arrays, so positive and negative share them with the
   * caller's arrays. Missing orderings are filled with the identity because paintComponent maps
   * pairs through back_row_order, which reads given_row_ordering.
   */
  void setSlash(int[][] ipositive, int k1, int[][] inegative, int k2)
  {
      isAddSlash = true;
      this.k1 = k1;
      this.k2 = k2;
      positive = new int[k1][2];
      negative = new int[k2][2];
      System.arraycopy(ipositive, 0, positive, 0, k1);
      System.arraycopy(inegative, 0, negative, 0, k2);
      if(given_row_ordering == null){
          given_row_ordering = new int[no_row];
          for(int i = 0; i < no_row; i++){
              given_row_ordering[i] = i;
          }
      }
      if(given_col_ordering == null){
          given_col_ordering = new int[no_col];
          for(int i = 0; i < no_col; i++){
              given_col_ordering[i] = i;
          }
      }
  }
 
  /**
   * Paints in layers, later over earlier: the image stretched to r_width by r_height, the fixed
   * grid, the varying grid, the white bars, the trace lines, then the slashes. Nearest-neighbour
   * interpolation keeps each cell a solid block when the image is enlarged.
   */
  public void paintComponent(Graphics g) {
      Graphics2D g2 = (Graphics2D) g;
      g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
      if(addBox){
          Rectangle2D frame = new Rectangle2D.Float(0, 0, r_width - 1, r_height - 1);
          g2.setPaint(Color.black);
          g2.draw(frame);
          g2.drawImage(image, 2, 2, r_width - 4, r_height - 4, null);
      }
      else{
          g2.drawImage(image, 0, 0, r_width, r_height, null);
      }
      //paint grid fix
      if(addFixrowGrid){
          g2.setPaint(Color.white);
          // Spacing for no_rowLine lines splitting the height into no_rowLine + 1 bands. Lines in
          // the first third of the count move down one pixel and those in the last third up one
          // pixel. With 300 pixels and 2 lines the spacing is 100 and the lines land at y 100 and
          // 199.
          double gridLength = (double) r_height / (no_rowLine + 1);
          for (int i = 0; i < no_rowLine; i++){
              if(i < no_rowLine/3)
                  g2.drawLine(1, (int)( (i + 1) * gridLength + 1.0), r_width - 2 , (int)((i + 1) * gridLength + 1.0));
              if(i >= no_rowLine/3 && i <  2 * no_rowLine/3)
                  g2.drawLine(1, (int)((i + 1) * gridLength), r_width -2 , (int)((i + 1) * gridLength));
              if( i >= 2 * no_rowLine/3)
                  g2.drawLine(1, (int)((i + 1) * gridLength - 1.0), r_width - 2 , (int)((i + 1) * gridLength - 1.0));
          }
      }
      if(addFixcolGrid){
          g2.setPaint(Color.white);
          // Same spacing and one-pixel nudges as the row grid, across the width.
          double gridLength = (double) r_width / (no_colLine + 1);
          for (int i = 0; i < no_colLine; i++){
              if(i < no_colLine/3)
                  g2.drawLine((int)((i + 1) * gridLength + 1.0), 1, (int)((i + 1) * gridLength + 1.0), r_height - 2);
              if(i >= no_colLine/3 && i < 2 * no_colLine/3)
                  g2.drawLine((int)((i + 1) * gridLength ), 1, (int)((i + 1) * gridLength), r_height - 2);
              if(i >= 2 * no_colLine/3)
                  g2.drawLine((int)((i + 1) * gridLength - 1.0), 1, (int)((i + 1) * gridLength - 1.0) ,r_height -2 );
          }
      }
      //paint grid varying
      if(addVaryrowGrid){
          g2.setPaint(adaptee.Color_split);
          // Pixels per display row, so a split at cell boundary p is drawn at p * ratio; for
          // example, 400 pixels over 100 rows puts position 25 at y 100.
          double ratio = (double) r_height / no_row;
          for (int i = 0; i < no_rowLine; i++) {
              g2.drawLine(1, (int)(obsRowAt[i] * ratio), r_width - 2, (int)(obsRowAt[i] * ratio));
          }
      }
      if(addVarycolGrid){
          g2.setPaint(adaptee.Color_split);
          double ratio = (double) r_width / no_col;
          for (int i = 0; i < no_colLine; i++) {
              g2.drawLine((int)(obsColAt[i] * ratio), 1, (int)(obsColAt[i] * ratio), r_height -2);
          }
      }
      if(addVerticalLine > 0)
      {
          int loc;
          // A single-column image doubles the spacing: with width 200 and 1 bar, loc is 200 and
          // the bar sits at x 199, at the right edge, rather than at 100 in the middle.
          if(no_col ==1)
              loc = (2 * r_width) / (addVerticalLine + 1);
          else
              loc = r_width / (addVerticalLine + 1);
          g2.setPaint(Color.white);
          for(int i = 0; i < addVerticalLine;i++){
              g2.fill(new Rectangle2D.Double((i + 1) * loc - 1,0,2,r_height));
          }
      }
      if(addHorizontalLine > 0)
      {
          int loc;
          // Same rule as the vertical bars, for a single-row image.
          if(no_row ==1)
              loc = (2 * r_height) / (addHorizontalLine + 1);
          else
              loc = r_height / (addHorizontalLine + 1);
          g2.setPaint(Color.white);
          for(int i = 0; i < addHorizontalLine;i++){
              g2.fill(new Rectangle2D.Double(0,(i + 1) * loc - 1,r_width,2));
          }
      }
      if(drawLineRow) {
          // Trace line along the top edge of display row mouseAtRow; for example, 400 pixels over
          // 50 rows puts row 10 at y 80.
          double ratio = (double) r_height / no_row;
          g2.setPaint(adaptee.Color_trace);
          g2.drawLine(0, (int)(mouseAtRow * ratio), r_width, (int)(mouseAtRow * ratio));
      }

      if(drawLineCol) {
          double ratio = (double) r_width / no_col;
          g2.setPaint(adaptee.Color_trace);
          g2.drawLine((int)(mouseAtCol * ratio), 0, (int)(mouseAtCol * ratio),r_height);
      }

      if(isAddSlash){
          // Cell size in pixels on each axis. Each pair is mapped from original indices to display
          // positions through back_row_ordering, which back_row_order rebuilds here from the
          // current ordering; both coordinates use that row inverse.
          double r_ratio = (double) r_height / no_row;
          double c_ratio = (double) r_width / no_col;
          g2.setPaint(Color.yellow);
          back_row_order();
          int i;
          for(i = 0; i < k1; i++){
              // Positive pair (a, b): a stroke from the top-right to the bottom-left of the cell
              // at column a, row b, inset by 1 or 2 pixels, then the same in the mirrored cell (b,
              // a).
              g2.drawLine((int)((back_row_ordering[positive[i][0]] + 1) * c_ratio + 1),
                          (int)(back_row_ordering[positive[i][1]] * r_ratio + 2),
                          (int)(back_row_ordering[positive[i][0]] * c_ratio + 2),
                          (int)((back_row_ordering[positive[i][1]] + 1) * r_ratio + 1));
              g2.drawLine((int)((back_row_ordering[positive[i][1]] + 1) * c_ratio + 1),
                          (int)(back_row_ordering[positive[i][0]] * r_ratio + 2),
                          (int)(back_row_ordering[positive[i][1]] * c_ratio + 2),
                          (int)((back_row_ordering[positive[i][0]] + 1) * r_ratio + 1));
          }
          for(i = 0; i < k2; i++){
              // Negative pair: a stroke from the top-left to the bottom-right of both mirrored
              // cells.
              g2.drawLine((int)(back_row_ordering[negative[i][0]] * c_ratio + 2),
                          (int)(back_row_ordering[negative[i][1]] * r_ratio + 2),
                          (int)((back_row_ordering[negative[i][0]] + 1) * c_ratio),
                          (int)((back_row_ordering[negative[i][1]] + 1) * r_ratio));
              g2.drawLine((int)(back_row_ordering[negative[i][1]] * c_ratio + 2),
                          (int)(back_row_ordering[negative[i][0]] * r_ratio + 2),
                          (int)((back_row_ordering[negative[i][1]] + 1) * c_ratio),
                          (int)((back_row_ordering[negative[i][0]] + 1) * r_ratio));
          }
      }
  }

  // end paintComponent

  public static int RGB(int R, int G, int B) {
      // Packs three channels into 0xRRGGBB. Each channel is masked to its low 8 bits, so 256
      // becomes 0 and -1 becomes 255; for example, RGB(255, 128, 0) is 0xFF8000.
      return (R << 16) & 0xff0000 | (G << 8) & 0xff00 | B & 0xff;
  }

  /** Paints the whole 13x13 tile of display cell (i, j), at (j*13, i*13), in the colour rgb. */
  void fillTile(int i, int j, int rgb)
  {
      // h walks the 169 pixels row by row, with x offset h % 13 and y offset h / 13; for example,
      // h 27 is x 1, y 2.
      for (int h = 0; h < 13 * 13; h++)
          image.setRGB(j * 13 + h % 13, i * 13 + h / 13, rgb);
  }

  void fillRGBdata(int i, int j, double[] plot_data)
  {
      // Stores a cell colour under its original position, so RGBdata stays valid whatever the
      // display order: display (i, j) maps to original (given_row_ordering[i],
      // given_col_ordering[j]). For example, with no_col 4, original (2, 3) uses slots 33 to 35.
      RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 0] = plot_data[0];
      RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 1] = plot_data[1];
      RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 2] = plot_data[2];
  }

  /**
   * First-use entry point: copies data into origdata, colours every cell and sets barValue. Before
   * the call, given_row_ordering and given_col_ordering must hold permutations of no_row and
   * no_col. The branch taken depends first on color_id and isDiscrete (categorical), then on
   * isSymData, then on isCov and MF_is_symbolic (13x13 tiles); the remaining case draws one pixel
   * per cell.
   */
  public void makeGAPData(double data[][],int no_row, int no_col,int color_id, int scale_id, BufferedImage InputImage){
    this.no_row=no_row;
    this.no_col=no_col;
    this.color_id=color_id;
    this.scale_id=scale_id;
    image=InputImage;
    BufferedImage tmp_image=null;
    if(firstTime==true){
      origdata = new double[no_row][no_col];
      RGBdata=new double[no_row*no_col*3];
      scale_data = new double[no_row][no_col];
      scale_data_min = new double[no_row][no_col];
      scale_data_max = new double[no_row][no_col];

      width = image.getWidth();
      height = image.getHeight();

      // Display size is the image size times ratio, doubled on an axis with fewer than 10 cells: a
      // 50 by 8 image with ratio 4 gives 200 by 64.
      init_width = width * ratio;
      init_height = height * ratio;

      if (no_col < 10)
        init_width = width * ratio * 2;
      if (no_row < 10)
        init_height = height * ratio * 2;

      r_width = init_width;
      r_height = init_height;
    }
    no_color=plot_type[color_id];
    StatMath co=new StatMath();
    //*************DataCopy*******************************************
    co.arraycopy(data,no_row,no_col,origdata);
    //****************************************************************
    double RGB[]=new double[no_color*3];
    double plot_data[]=new double[3];
    // RGB receives no_color colours as fractions 0..1, three per entry; they are multiplied by 255
    // when used.
    SelectColor(color_id,RGB,no_color,isReverseColor);
    double missing_color[]=new double[3];
    // missing_color is already in 0..255 because selectMissingColor scales it, so it is used
    // without the factor 255.
    selectMissingColor(0,missing_color);

    //********************** Discrete Data*******************************************************
    if((color_id==14||color_id==30) && isDiscrete==true ){
        // A file derived from another (parent_atfile not -1) colours its parent_selected_Yd column
        // with the colours the parent recorded in Yd_RGB, indexed by the cell value, so the
        // grouping colours carry over. Other columns use the palette.
        if (adaptee.myfile[DATA_ID].parent_atfile != -1) {
          for (int i = 0; i < no_row; i++) {
            for (int j = 0; j < no_col; j++) {
              if(adaptee.myfile[DATA_ID].parent_selected_Yd==j) {
                if (origdata[given_row_ordering[i]][given_col_ordering[j]] ==
                    missing_value) {
                  plot_data[0] = missing_color[0];
                  plot_data[1] = missing_color[1];
                  plot_data[2] = missing_color[2];
                  image.setRGB(j, i, RGB( (int) plot_data[0], (int) plot_data[1],(int) plot_data[2]));
                  fillRGBdata(i,j,plot_data);
                  continue;
                }
                else{
                  // Yd_RGB holds 0..255 integers, so no factor of 255 is applied here.
                  plot_data[0]=adaptee.myfile[adaptee.myfile[DATA_ID].parent_atfile].Yd_RGB[(int)data[given_row_ordering[i]][given_col_ordering[j]]][0];
                  plot_data[1]=adaptee.myfile[adaptee.myfile[DATA_ID].parent_atfile].Yd_RGB[(int)data[given_row_ordering[i]][given_col_ordering[j]]][1];
                  plot_data[2]=adaptee.myfile[adaptee.myfile[DATA_ID].parent_atfile].Yd_RGB[(int)data[given_row_ordering[i]][given_col_ordering[j]]][2];
                  image.setRGB(j, i, RGB( (int) plot_data[0], (int) plot_data[1],(int) plot_data[2]));
                  fillRGBdata(i,j,plot_data);
                  continue;
                }
              }else{
                if(origdata[given_row_ordering[i]][given_col_ordering[j]]==missing_value){
                  plot_data[0]=missing_color[0];
                  plot_data[1]=missing_color[1];
                  plot_data[2]=missing_color[2];
                  image.setRGB(j,i,RGB((int)plot_data[0],(int)plot_data[1],(int)plot_data[2]));
                  fillRGBdata(i,j,plot_data);
                  continue;
                }
                else{
                    // For example, value 3 reads RGB[9] to RGB[11], palette entry 3.
                    plot_data[0]=RGB[((int)data[given_row_ordering[i]][given_col_ordering[j]])*3+0]*255;
                    plot_data[1]=RGB[((int)data[given_row_ordering[i]][given_col_ordering[j]])*3+1]*255;
                    plot_data[2]=RGB[((int)data[given_row_ordering[i]][given_col_ordering[j]])*3+2]*255;

                    image.setRGB(j, i, RGB( (int) plot_data[0], (int) plot_data[1],(int) plot_data[2]));
                    fillRGBdata(i,j,plot_data);
                    continue;
                }
              }
            }

          }
        }else if(adaptee.myfile[DATA_ID].isGroupbyYd==true){
          // Grouped by Yd: the last column is coloured by display row position from palette 1 (130
          // colours, not reversed) instead of by value. Each row's colour is recorded in Yd_RGB
          // for files derived from this one.
          int no_color_groupYd = plot_type[1];
          int k;
          double RGB_groupYd[]=new double[no_color_groupYd*3];
          SelectColor(1,RGB_groupYd,no_color_groupYd,false);
          for (int i=0;i<no_row;i++) {
            for (int j=0;j<no_col;j++) {
              if(origdata[given_row_ordering[i]][given_col_ordering[j]]==missing_value){
                plot_data[0]=missing_color[0];
                plot_data[1]=missing_color[1];
                plot_data[2]=missing_color[2];
                image.setRGB(j,i,RGB((int)plot_data[0],(int)plot_data[1],(int)plot_data[2]));
                fillRGBdata(i,j,plot_data);
                continue;
              }
              if(no_col-1==j){
                // Integer division spreads rows over the 130 colours: with no_row 10, row 3 gives
                // 390 / 10 = 39, reversed to 130 - 39 - 1 = 90, and row 0 gets the last entry.
                k=(int)Math.floor(i*no_color_groupYd/no_row);
                if(k==no_color_groupYd){k--;}
                if(k<0){k=0;}
                k=no_color_groupYd - k - 1;
                plot_data[0]=RGB_groupYd[k*3+0]*255;
                plot_data[1]=RGB_groupYd[k*3+1]*255;
                plot_data[2]=RGB_groupYd[k*3+2]*255;

                // Yd_RGB is indexed by display row i here.
                adaptee.myfile[DATA_ID].Yd_RGB[i][0]=(int)plot_data[0];
                adaptee.myfile[DATA_ID].Yd_RGB[i][1]=(int)plot_data[1];
                adaptee.myfile[DATA_ID].Yd_RGB[i][2]=(int)plot_data[2];
              }else{
                plot_data[0]=RGB[((int)data[given_row_ordering[i]][given_col_ordering[j]])*3+0]*255;
                plot_data[1]=RGB[((int)data[given_row_ordering[i]][given_col_ordering[j]])*3+1]*255;
                plot_data[2]=RGB[((int)data[given_row_ordering[i]][given_col_ordering[j]])*3+2]*255;
              }
              image.setRGB(j, i, RGB( (int) plot_data[0], (int) plot_data[1],(int) plot_data[2]));
              fillRGBdata(i, j, plot_data);
            }
          }
        }else
        for (int i=0;i<no_row;i++) {
          for (int j=0;j<no_col;j++) {
            if(origdata[given_row_ordering[i]][given_col_ordering[j]]==missing_value){
              plot_data[0]=missing_color[0];
              plot_data[1]=missing_color[1];
              plot_data[2]=missing_color[2];
              image.setRGB(j,i,RGB((int)plot_data[0],(int)plot_data[1],(int)plot_data[2]));
              fillRGBdata(i,j,plot_data);
              continue;
            }else{
                plot_data[0]=RGB[((int)data[given_row_ordering[i]][given_col_ordering[j]])*3+0]*255;
                plot_data[1]=RGB[((int)data[given_row_ordering[i]][given_col_ordering[j]])*3+1]*255;
                plot_data[2]=RGB[((int)data[given_row_ordering[i]][given_col_ordering[j]])*3+2]*255;
            }
            image.setRGB(j, i, RGB( (int) plot_data[0], (int) plot_data[1],(int) plot_data[2]));
            fillRGBdata(i, j, plot_data);
          }
        }

        // Scaling still runs so scale_data, dataMin and dataMax are filled for later sorting and
        // range methods; barValue then labels each palette index with its integer.
        ScaleCondition(scale_id, data, no_row, no_col, scale_data);

        barValue=new double[no_color+1];
        int k;
        for(k=0;k<no_color+1;k++){
          barValue[k]=(double)k;
        }
      return;
    }
    //********************** Discrete Data*******************************************************

    //********************** Continuous Data*****************************************************
    ScaleCondition(scale_id, data, no_row, no_col, scale_data);

    barValue = new double[no_color+1];
    int k;
    for(k=0;k<no_color+1;k++){
      // Evenly spaced edges: with no_color 10 and range -1..1, k 0 gives -1, k 5 gives 0 and k 10
      // gives 1.
      barValue[k] = (double) k/no_color*(dataMax-dataMin)+dataMin;
    }

    //********************* Symmetric Data**********************************************************
    if(isSymData == true){
      // Symmetric data draws one pixel per cell whatever MF_is_symbolic is, computing j <= i and
      // mirroring.
      for(int i=0;i<no_row;i++){
        for(int j=0;j<i+1;j++){
          if(scale_data[given_row_ordering[i]][given_col_ordering[j]] == missing_value){
            plot_data[0] = missing_color[0];
            plot_data[1] = missing_color[1];
            plot_data[2] = missing_color[2];
          }else{
            // Value to palette index: floor(s * no_color), with 1.0 clamped to the last index and
            // negatives to 0, then reversed so the highest values take entry 0. For example, with
            // no_color 10, s 0.73 gives 7 and then 10 - 7 - 1 = 2; s 1.0 gives 10, clamped to 9,
            // then 0.
            k = (int) Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]] * no_color);
            if(k==no_color){k--;}
            if(k<0){k=0;}
            k = no_color - k - 1;
            plot_data[0] = RGB[k*3+0]*255;
            plot_data[1] = RGB[k*3+1]*255;
            plot_data[2] = RGB[k*3+2]*255;
          }

          image.setRGB(j,i,RGB((int)plot_data[0],(int)plot_data[1],(int)plot_data[2]));
          fillRGBdata(i,j,plot_data);
          image.setRGB(i,j,RGB((int)plot_data[0],(int)plot_data[1],(int)plot_data[2]));
          fillRGBdata(j,i,plot_data);
        }
      }
      return;
    }
    //********************** Symmetric Data*********************************************************

    //***************************************MF**********************************
    if (isCov != true && MF_is_symbolic != 0) {
      //calculate scaling on cell over all range
      ScaleCondition(scale_id, min_data, no_row, no_col, scale_data_min);
      ScaleCondition(scale_id, max_data, no_row, no_col, scale_data_max);

      //plot each cell
      int temp_color[] = new int[13];
      tmp_image = new BufferedImage(13, 13, BufferedImage.TYPE_INT_RGB);
      for (int i = 0; i < no_row; i++) {
        for (int j = 0; j < no_col; j++) {
          //calculate min color
          if (scale_data[given_row_ordering[i]][given_col_ordering[j]] == missing_value) {
            plot_data[0] = missing_color[0];
            plot_data[1] = missing_color[1];
            plot_data[2] = missing_color[2];
            fillTile(i, j, RGB( (int) plot_data[0], (int)plot_data[1],(int)plot_data[2]));
          }
          else {
            //min color ID
            k = (int) Math.floor(scale_data_min[given_row_ordering[i]][given_col_ordering[j]] * no_color);
            if (k == no_color) {
              k--;}
            if (k < 0) {
              k = 0;}
            k = no_color - k - 1;
            //max color ID
            int k_max = (int) Math.floor(scale_data_max[given_row_ordering[i]][given_col_ordering[j]] * no_color);
            if (k_max == no_color) {
              k_max--;}
            if (k_max < 0) {
              k_max = 0;}
            k_max = no_color - k_max - 1;
            //set all colors of distributed data
            // ***************Percentage MF ***********************************
            //-----Snake distribution
            if (MF_is_symbolic == 1){
              for(int m=0;m<13;m++){
                // 13 stripe indices stepping from k to k_max: with k 2 and k_max 8, m 0 gives 2, m
                // 6 gives round(2 + 6*6/13) = 5 and m 12 gives round(2 + 12*6/13) = 8.
                temp_color[m] = (int)Math.round(k + m*((k_max-k)/13.0) );
              }
              //draw horizontal
              if(adaptee.myfile[DATA_ID].nowdisplay==0){
                for(int h=0;h<13;h++){
                  for(int m=0;m<13;m++){
                    plot_data[0] = RGB[temp_color[m] * 3 + 0] * 255;
                    plot_data[1] = RGB[temp_color[m] * 3 + 1] * 255;
                    plot_data[2] = RGB[temp_color[m] * 3 + 2] * 255;
                    image.setRGB(j*13+m,i*13+h,RGB( (int) plot_data[0], (int)plot_data[1],(int)plot_data[2]));
                  }
                }
              }else{
                //draw vertical
                for(int h=0;h<13;h++){
                  for(int m=0;m<13;m++){
                    plot_data[0] = RGB[temp_color[m] * 3 + 0] * 255;
                    plot_data[1] = RGB[temp_color[m] * 3 + 1] * 255;
                    plot_data[2] = RGB[temp_color[m] * 3 + 2] * 255;
                    image.setRGB(j*13+h,i*13+m,RGB( (int) plot_data[0], (int)plot_data[1],(int)plot_data[2]));
                  }
                }
              }

            }else if (MF_is_symbolic == 2) { //-----FD distribution
              if(adaptee.myfile[DATA_ID].nowdisplay==0){
                // Histogram strip: value m of the cell gets a palette index placed between k and
                // k_max by its position in [min_data, max_data], written to pixel (m, 0) of
                // cell_image, so cell_image must be at least count pixels wide. With k 8, k_max 2,
                // range 0..10 and value 5: 8 + (int)(5 * -6 / 10) = 5. Equal min and max give
                // every value k.
                for (int m = 0; m <
                     adaptee.myfile[DATA_ID].
                     multi_valued[given_row_ordering[i]][given_col_ordering[j]].
                     count; m++) {
                  if (max_data[given_row_ordering[i]][given_col_ordering[j]] !=
                      min_data[given_row_ordering[i]][given_col_ordering[j]])
                    temp_color[0] = k +
                        (int) ( (adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].data[m] -
                                min_data[given_row_ordering[i]][
                                given_col_ordering[j]]) * (k_max - k) /
                               (max_data[given_row_ordering[i]][
                                given_col_ordering[j]] -
                                min_data[given_row_ordering[i]][
                                given_col_ordering[j]]) );
                  else temp_color[0] = k;
                  plot_data[0] = RGB[temp_color[0] * 3 + 0] * 255;
                  plot_data[1] = RGB[temp_color[0] * 3 + 1] * 255;
                  plot_data[2] = RGB[temp_color[0] * 3 + 2] * 255;
                  adaptee.myfile[DATA_ID].
                      multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.
                      setRGB(m, 0, RGB( (int) plot_data[0], (int) plot_data[1],
                                        (int) plot_data[2]));
                }

                // The one-row strip is drawn stretched over the 13x13 tile through a Toolkit image
                // made from its source.
                image.getGraphics().
                    drawImage(Toolkit.getDefaultToolkit().
                              createImage(adaptee.myfile[DATA_ID].
                                          multi_valued[given_row_ordering[i]][
                                          given_col_ordering[j]].cell_image.
                                          getSource()),
                              j * 13, i * 13, 13, 13, null);

              }
              else{
                image.getGraphics().
                    drawImage(Toolkit.getDefaultToolkit().
                              createImage(adaptee.myfile[DATA_ID].
                                          multi_valued[given_row_ordering[i]][
                                          given_col_ordering[j]].cell_image.
                                          getSource()),
                              j * 13, i * 13, 13, 13, null);

                // rotate the drawn cell by 90 degrees
                tmp_image = image.getSubimage(j*13,i*13,13,13);
                AffineTransform tx = new AffineTransform();
                tx.rotate(Math.PI/2, tmp_image.getWidth() / 2, tmp_image.getHeight() / 2);
                AffineTransformOp op = new AffineTransformOp(tx,
                    AffineTransformOp.TYPE_BILINEAR);
                tmp_image = op.filter(tmp_image, null);

                image.getGraphics().
                  drawImage(Toolkit.getDefaultToolkit().
                              createImage(tmp_image.getSource()),
                              j * 13, i * 13, 13, 13, null);

              }

              }else if (MF_is_symbolic == 3) { //---Bar Chart Symbolic
              if(adaptee.myfile[DATA_ID].nowdisplay==0){
                int total_percentage=0;
                for (int m = 0; m <
                     adaptee.myfile[DATA_ID].
                     multi_valued[given_row_ordering[i]][given_col_ordering[j]].
                     count; m++) {
                  if(adaptee.myfile[DATA_ID].
                     multi_valued[given_row_ordering[i]][given_col_ordering[j]].data[m]==missing_value){
                       plot_data[0]=missing_color[0];
                       plot_data[1]=missing_color[1];
                       plot_data[2]=missing_color[2];
                  }else{
                    if (max_data[given_row_ordering[i]][given_col_ordering[j]] !=
                        min_data[given_row_ordering[i]][given_col_ordering[j]])
                      temp_color[0] = k +
                          (int) ( (adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].data[m] -
                                  min_data[given_row_ordering[i]][
                                  given_col_ordering[j]]) * (k_max - k) /
                                 (max_data[given_row_ordering[i]][
                                  given_col_ordering[j]] -
                                  min_data[given_row_ordering[i]][
                                  given_col_ordering[j]]) );
                    else temp_color[0] = k;
                    plot_data[0] = RGB[temp_color[0] * 3 + 0] * 255;
                    plot_data[1] = RGB[temp_color[0] * 3 + 1] * 255;
                    plot_data[2] = RGB[temp_color[0] * 3 + 2] * 255;

                  }
                  // Bar layout: each value fills cell_image pixels from the running total up to
                  // the total plus its percentage times 100, truncated; percentages 0.25 and 0.5
                  // fill x 0 to 24 and then 25 to 74. A width of 100 covers percentages summing to
                  // 1, and a missing value fills its run with the missing colour.
                  total_percentage += ( (int) (100 * adaptee.myfile[DATA_ID].
                                               multi_valued[given_row_ordering[i]][
                                               given_col_ordering[j]].
                                               percentage[m]));
                  for (int ii = total_percentage -
                       ( (int) (100 * adaptee.myfile[DATA_ID].
                                multi_valued[given_row_ordering[i]][
                                given_col_ordering[j]].percentage[m])); ii <
                       total_percentage;
                       ii++) {
                    adaptee.myfile[DATA_ID].
                        multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.
                        setRGB(ii, 0,
                        RGB( (int) plot_data[0], (int) plot_data[1],
                            (int) plot_data[2]));
                  }
                }

                image.getGraphics().
                    drawImage(Toolkit.getDefaultToolkit().
                              createImage(adaptee.myfile[DATA_ID].
                                          multi_valued[given_row_ordering[i]][
                                          given_col_ordering[j]].cell_image.
                                          getSource()),
                              j * 13, i * 13, 13, 13, null);

              }
              else{
                image.getGraphics().
                  drawImage(Toolkit.getDefaultToolkit().
                              createImage(adaptee.myfile[DATA_ID].
                                          multi_valued[given_row_ordering[i]][
                                          given_col_ordering[j]].cell_image.
                                          getSource()),
                              j * 13, i * 13, 13, 13, null);
                // rotate the drawn cell by 90 degrees
                tmp_image = image.getSubimage(j*13,i*13,13,13);
                AffineTransform tx = new AffineTransform();
                tx.rotate(Math.PI/2, tmp_image.getWidth() / 2, tmp_image.getHeight() / 2);
                AffineTransformOp op = new AffineTransformOp(tx,
                    AffineTransformOp.TYPE_BILINEAR);
                tmp_image = op.filter(tmp_image, null);
                image.getGraphics().
                    drawImage(Toolkit.getDefaultToolkit().
                              createImage(tmp_image.getSource()),
                              j * 13, i * 13, 13, 13, null);

              }

            }
          }
          // RGBdata keeps the last colour computed for the cell: the last stripe or value for
          // tiles, or the missing colour.
          fillRGBdata(i,j,plot_data);
        }
      }
      return;
    }
    //***************************************MF**********************************
    //***************************************Else**********************************
    for(int i=0;i<no_row;i++){
      for(int j=0;j<no_col;j++){
        if(scale_data[given_row_ordering[i]][given_col_ordering[j]]==missing_value){
          plot_data[0]=missing_color[0];
          plot_data[1]=missing_color[1];
          plot_data[2]=missing_color[2];
        }
        else{
          k=(int)Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]]*no_color);
          if(k==no_color){k--;}
          if(k<0){k=0;}
          k = no_color - k - 1;

          plot_data[0]=RGB[k*3+0]*255;
          plot_data[1]=RGB[k*3+1]*255;
          plot_data[2]=RGB[k*3+2]*255;
        }
        image.setRGB(j,i,RGB((int)plot_data[0],(int)plot_data[1],(int)plot_data[2]));
        fillRGBdata(i,j,plot_data);
      }
    }
  }

    /**
     * Redraws with a given tile mode without reallocating: origdata and the scale arrays must
     * already exist at the sizes passed, and mode is kept in nowmode for later redraws.
     * Categorical and symmetric data draw one pixel per cell. Other data is drawn in 13x13 tiles
     * according to MF_is_symbolic and needs min_data and max_data.
     */
    public void makeGAPData(int mode, double input_data[][], int input_no_row, int input_no_col, int input_color_id, int input_scale_id,
			    BufferedImage InputImage){
    	
    	no_row = input_no_row;
        no_col = input_no_col;
        color_id = input_color_id;
        scale_id = input_scale_id;
        image = InputImage;
       
        BufferedImage tmp_image = null;
        
        nowmode = mode;
     
        no_color = plot_type[color_id];
        
        int h, i, j, k, m, ii;
        double RGB[], plot_data[], missing_color[];
        
        StatMath co = new StatMath();
        // Copies into the existing origdata, so input_no_row and input_no_col must not exceed its
        // size.
        co.arraycopy(input_data, input_no_row, input_no_col, origdata);
     
        RGB = new double [no_color*3];
        plot_data = new double[3];
        
        SelectColor(color_id, RGB, no_color, isReverseColor);
	
	missing_color = new double [3];
	selectMissingColor(0, missing_color); 
	
	int total_percentage = 0;
	
        if ((color_id == 14 || color_id == 30) && isDiscrete){// categorical data: values are color indices
		
 	    for (i=0; i<no_row; i++)
		for (j=0; j<no_col; j++){
		    if (origdata[given_row_ordering[i]][given_col_ordering[j]] == missing_value){
			plot_data[0] = missing_color[0];
			plot_data[1] = missing_color[1];
			plot_data[2] = missing_color[2];
			
			image.setRGB(j, i, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
			fillRGBdata(i, j, plot_data);
		    } else {
			plot_data[0] = RGB[(int)input_data[given_row_ordering[i]][given_col_ordering[j]]*3+0]*255;
			plot_data[1] = RGB[(int)input_data[given_row_ordering[i]][given_col_ordering[j]]*3+1]*255;
			plot_data[2] = RGB[(int)input_data[given_row_ordering[i]][given_col_ordering[j]]*3+2]*255;
		       
			image.setRGB(j, i, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
			fillRGBdata(i, j, plot_data);
		    }
		}
	    ScaleCondition(scale_id, input_data, input_no_row, input_no_col, scale_data);// reset scaling !
	    
	    barValue = new double[no_color+1];
	    for (k=0; k<no_color+1; k++){
		barValue[k] = k;
	    }
	    
	    return;
        }
	
        ScaleCondition(scale_id, input_data, input_no_row, input_no_col, scale_data);
       
       
        barValue = new double[no_color+1];
        for (k=0; k<no_color+1; k++){
	    barValue[k] = (double)k/no_color*(dataMax-dataMin)+dataMin;
	}
      
        if (isSymData){
            for (i=0; i<no_row; i++)
        	for (j=0; j<i+1; j++){
        	    if (scale_data[given_row_ordering[i]][given_col_ordering[j]] == missing_value){
			plot_data[0] = missing_color[0];
			plot_data[1] = missing_color[1];
			plot_data[2] = missing_color[2];
        	    } else {
        		k = (int)Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]]*no_color);
        		if (k == no_color) k--;
        		if (k<0) k = 0;
        		k = no_color-k-1;
			plot_data[0] = RGB[k*3+0]*255;
			plot_data[1] = RGB[k*3+1]*255;
			plot_data[2] = RGB[k*3+2]*255;
        	    }
		    
        	    image.setRGB(j, i, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));//lower triangle
        	    fillRGBdata(i, j, plot_data);
        	    image.setRGB(i, j, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));//upper triangle
        	    fillRGBdata(j, i, plot_data);
		}
        } else {
	    
	    ScaleCondition(scale_id, min_data, input_no_row, input_no_col, scale_data_min);
	    ScaleCondition(scale_id, max_data, input_no_row, input_no_col, scale_data_max);
    	    
	    int temp_color[] = new int[13];
	    tmp_image = new BufferedImage(13, 13, BufferedImage.TYPE_INT_RGB);
    	    int k_max = 0;
	    for (i=0; i<no_row; i++)
        	for (j=0; j<no_col; j++){
        	    if (scale_data[given_row_ordering[i]][given_col_ordering[j]] == missing_value){
			plot_data[0] = missing_color[0];
			plot_data[1] = missing_color[1];
			plot_data[2] = missing_color[2];
        	    } else {
        		// Mode 0 ramps each tile from the min colour to the max colour; other modes fill
        		// all 13 stripes with the scale_data colour of the cell.
        		if (mode==0){// gradient from min color to max color
        		    k = (int)Math.floor(scale_data_min[given_row_ordering[i]][given_col_ordering[j]]*no_color);
        		    if (k == no_color) k--;
        		    if (k<0) k = 0;
        		    k = no_color-k-1;

        		    k_max = (int)Math.floor(scale_data_max[given_row_ordering[i]][given_col_ordering[j]]*no_color);
			    if (k_max == no_color) k_max--;
        		    if (k_max<0) k_max = 0;
        		    k_max = no_color-k_max-1;

        		    for (m=0; m<13; m++){
        			temp_color[m] = (int)Math.round(k+m*((k_max-k)/13.0));    
        		    }
			} else {
			    k = (int)Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]]*no_color);
        		    if (k == no_color) k--;
        		    if (k<0) k = 0;
        		    k = no_color-k-1;
        		    for (m=0; m<13; m++){// same color
				temp_color[m] = k;    
        		    }
			}
        		
       			if (MF_is_symbolic == 1){
			    if (adaptee.myfile[DATA_ID].nowdisplay == 0){
				for(h=0; h<13; h++){
				    for(m=0; m<13; m++){
					plot_data[0] = RGB[temp_color[m]*3+0]*255;
					plot_data[1] = RGB[temp_color[m]*3+1]*255;
					plot_data[2] = RGB[temp_color[m]*3+2]*255;
					image.setRGB(j*13+m, i*13+h, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
				    }
				}
			    } else {
				for(h=0; h<13; h++){
				    for(m=0; m<13; m++){
					plot_data[0] = RGB[temp_color[m]*3+0]*255;
					plot_data[1] = RGB[temp_color[m]*3+1]*255;
					plot_data[2] = RGB[temp_color[m]*3+2]*255;
					image.setRGB(j*13+h, i*13+m, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
				    }
				}
			    }
			} else if (MF_is_symbolic == 2){
			    // The histogram strip is rebuilt from the cell's values, then drawn, and rotated
			    // when nowdisplay is not 0, as in the first overload.
			    if (adaptee.myfile[DATA_ID].nowdisplay == 0){
				for (m=0; m<adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].count; m++){
				    if (max_data[given_row_ordering[i]][given_col_ordering[j]] != min_data[given_row_ordering[i]][given_col_ordering[j]]){
					temp_color[0] = k+(int)((adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].data[m]-min_data[given_row_ordering[i]][given_col_ordering[j]])*(k_max-k)/(max_data[given_row_ordering[i]][given_col_ordering[j]]-min_data[given_row_ordering[i]][given_col_ordering[j]]));
				    } else {
					temp_color[0] = k;
				    }
				    plot_data[0] = RGB[temp_color[0]*3+0]*255;
				    plot_data[1] = RGB[temp_color[0]*3+1]*255;
				    plot_data[2] = RGB[temp_color[0]*3+2]*255;
				    adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.setRGB(m, 0, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
				}
				image.getGraphics().drawImage((Toolkit.getDefaultToolkit()).createImage(adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.getSource()), j*13, i*13, 13, 13, null);
			    } else {
				image.getGraphics().drawImage((Toolkit.getDefaultToolkit()).createImage(adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.getSource()), j*13, i*13, 13, 13, null);
				tmp_image = image.getSubimage(j*13, i*13, 13, 13);
				AffineTransform tx = new AffineTransform();
				tx.rotate(Math.PI / 2, tmp_image.getWidth()/2, tmp_image.getHeight()/2);
				AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_BILINEAR);
				tmp_image = op.filter(tmp_image, null);
				image.getGraphics().drawImage((Toolkit.getDefaultToolkit()).createImage(tmp_image.getSource()), j*13, i*13, 13, 13, null);
			    }
			} else if (MF_is_symbolic == 3){
			    if (adaptee.myfile[DATA_ID].nowdisplay == 0){
				// total_percentage restarts at 0 for each cell, so its runs start at x 0 of
				// cell_image.
				total_percentage = 0;
				for (m=0; m<adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].count; m++){
				    if (adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].data[m] == missing_value){
					plot_data[0] = missing_color[0];
					plot_data[1] = missing_color[1];
					plot_data[2] = missing_color[2];
				    } else {
					if (max_data[given_row_ordering[i]][given_col_ordering[j]] != min_data[given_row_ordering[i]][given_col_ordering[j]]){
					    temp_color[0] = k+(int)((adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].data[m]-min_data[given_row_ordering[i]][given_col_ordering[j]])*(k_max-k)/(max_data[given_row_ordering[i]][given_col_ordering[j]]-min_data[given_row_ordering[i]][given_col_ordering[j]]));
					} else {
					    temp_color[0] = k;
					}
					plot_data[0] = RGB[temp_color[0]*3+0]*255;
					plot_data[1] = RGB[temp_color[0]*3+1]*255;
					plot_data[2] = RGB[temp_color[0]*3+2]*255;
				    }
				    total_percentage = total_percentage + (int)(adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].percentage[m]*100);
				    for (ii=total_percentage-(int)(adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].percentage[m]*100); ii<total_percentage; ii++){
					adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.setRGB(ii, 0, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
				    }
				}
				image.getGraphics().drawImage((Toolkit.getDefaultToolkit()).createImage(adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.getSource()), j*13, i*13, 13, 13, null);
			    } else {
				image.getGraphics().drawImage((Toolkit.getDefaultToolkit()).createImage(adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.getSource()), j*13, i*13, 13, 13, null);
				tmp_image = image.getSubimage(j*13, i*13, 13, 13);
				AffineTransform tx = new AffineTransform();
				tx.rotate(Math.PI / 2, tmp_image.getWidth()/2, tmp_image.getHeight()/2);
				AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_BILINEAR);
				tmp_image = op.filter(tmp_image, null);
				image.getGraphics().drawImage((Toolkit.getDefaultToolkit()).createImage(tmp_image.getSource()), j*13, i*13, 13, 13, null);
			    }
			}
       		    }
		    fillRGBdata(i, j, plot_data);
		}
	}
    }//makeGAPData
    
    /**
     * Builds a display from a flat row-major array, with value (i, j) at Adata[i * no_col + j]. It
     * allocates origdata, RGBdata and scale_data and sets the display size to the image size with
     * no magnification; given_row_ordering and given_col_ordering must already be set. Categorical
     * values become palette indices directly. Other values are scaled and drawn one pixel per
     * cell, with the lower triangle mirrored when isSymData is set.
     */
    public void makeGAPData(double Adata[], int input_no_row, int input_no_col, int input_color_id, int input_scale_id,
			    BufferedImage InputImage){
	int i, j, k;
	no_row = input_no_row;
        no_col = input_no_col;
        origdata = new double[no_row][no_col];
        RGBdata = new double[no_row*no_col*3];
        scale_data = new double[no_row][no_col];
        color_id = input_color_id;
        scale_id = input_scale_id;
        image = InputImage;
        width = image.getWidth();
        height = image.getHeight();
       
        init_width = width;
        init_height = height;
       
        r_width = init_width;
        r_height = init_height;
     
        no_color = plot_type[color_id];
        
        double RGB[], plot_data[];
        
        RGB = new double [no_color*3];
        plot_data = new double[3];
        
        SelectColor(color_id, RGB, no_color, isReverseColor);
	  
        if ((color_id == 14 || color_id == 30) && isDiscrete){
	   
 	    for (i=0; i<no_row; i++)
		for (j=0; j<no_col; j++){
		    origdata[i][j] = Adata[i*no_col+j];
		    
		    plot_data[0] = RGB[(int)origdata[i][j]*3+0]*255;
		    plot_data[1] = RGB[(int)origdata[i][j]*3+1]*255;
		    plot_data[2] = RGB[(int)origdata[i][j]*3+2]*255;
		    
		    image.setRGB(j, i, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
		    fillRGBdata(i, j, plot_data);
		}
	    ScaleCondition(scale_id, origdata, no_row, no_col, scale_data);// reset scaling !
	    return;
        }
        
        for (i=0; i<no_row; i++)
  		for (j=0; j<no_col; j++){
  		    // origdata is filled before scaling, since ScaleCondition reads the whole matrix.
  		    origdata[i][j] = Adata[i*no_col+j];
  		}
        
        ScaleCondition(scale_id, origdata, no_row, no_col, scale_data);
        
        barValue = new double[no_color+1];
        for (k=0; k<no_color+1; k++){
		    barValue[k] = (double)k/no_color*(dataMax-dataMin)+dataMin;
		}
        int no_run;
        
        for (i=0; i<no_row; i++){
            if (isSymData){
		no_run = i+1;
	    } else {
		no_run = no_col;
	    }
        
            for (j=0; j<no_run; j++){
        	k = (int)Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]]*no_color);
        	if (k == no_color) k--;
        	if (k<0) k = 0;
        	k = no_color-k-1;
		plot_data[0] = RGB[k*3+0]*255;
		plot_data[1] = RGB[k*3+1]*255;
		plot_data[2] = RGB[k*3+2]*255;
        	
        	origdata[i][j] = Adata[i*no_col+j];
        	
		if (isSymData){
        	    image.setRGB(j, i, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
        	    fillRGBdata(i, j, plot_data);
        	    
        	    // Copies the lower-triangle value to the upper position, so origdata ends
        	    // symmetric; scale_data was computed earlier from the matrix as given.
        	    origdata[j][i] = Adata[i*no_col+j];
		    
		    image.setRGB(i, j, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
        	    fillRGBdata(j, i, plot_data);
		} else {
		    image.setRGB(j, i, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
		    fillRGBdata(i, j, plot_data);
		}
	    }
	}
    }
    
    /**
     * Builds the colour-bar image: no_color pixels in one row (horizontal) or one column
     * (vertical), with palette entry j at pixel j. Entry 0, the colour of the highest values, is
     * therefore at the left or top. Sets ratio to 1 and identity orderings so the bar image is
     * painted at its own size.
     */
    public void makeBarData(boolean input_isHorizontal, int input_color_id){
	int i, j;
	isHorizontal = input_isHorizontal;
        color_id = input_color_id;
        no_color = plot_type[color_id];
        if (input_isHorizontal){
	    no_col = no_color;
	    no_row = 1; 	    
	} else {
	    no_row = no_color; 	    
	    no_col = 1;
	}
        image = new BufferedImage(no_col, no_row, BufferedImage.TYPE_INT_RGB);
        width = image.getWidth();
        height = image.getHeight();
        ratio = 1;
        init_width = width*ratio;
        init_height = height*ratio;
        r_width = init_width;
        r_height = init_height;
        
        double RGBbar[];
        
        RGBbar = new double [no_color*3];
        SelectColor(color_id, RGBbar, no_color, isReverseColor);
	// if isReverseColor is true, the color becomes reverse
	
	given_row_ordering = new int[no_row];
	given_col_ordering = new int[no_col];
	
	// Horizontal bars take entry j at column j; vertical bars take entry i at row i.
	if (isHorizontal){
	    for (i=0; i<no_row; i++){
		given_row_ordering[i] = i;
		for (j=0; j<no_col; j++){
		    image.setRGB(j, i, RGB((int)(RGBbar[j*3+0]*255), (int)(RGBbar[j*3+1]*255), (int)(RGBbar[j*3+2]*255)));
		}
	    }	    
	} else {
	    for (i=0; i<no_row; i++){
		given_row_ordering[i] = i;
		for (j=0; j<no_col; j++){
		    image.setRGB(j, i, RGB((int)(RGBbar[i*3+0]*255), (int)(RGBbar[i*3+1]*255), (int)(RGBbar[i*3+2]*255)));
		}
	    }
	}
	for (i=0; i<no_col; i++){
	    given_col_ordering[i] = i;
	}
    }

    // Recolors the image from the stored data with the given color map
    public void restoreGAPData(int color_id) {
        this.color_id = color_id;
        double RGB[];
        no_color = plot_type[color_id];
        RGB = new double[3*no_color];
        double plot_data[] = new double[3]; // for displaying
        SelectColor(color_id, RGB, no_color, isReverseColor);

        // missing color
        double missing_color[] = new double[3];
        selectMissingColor(0, missing_color);

        // Categorical palettes: each value in origdata is cast to an int palette index. scale_data
        // is recomputed afterwards so the range and sort methods see current values.
        if ((color_id == 14 || color_id == 30)
                && isDiscrete) { // discrete values are used directly as color indices
            int color_index;
            for (int i = 0; i < no_row; i++) {
                for (int j = 0; j < no_col; j++) {
                    if (origdata[given_row_ordering[i]][given_col_ordering[j]] == missing_value) {
                        plot_data[0] = missing_color[0];
                        plot_data[1] = missing_color[1];
                        plot_data[2] = missing_color[2];
                        image.setRGB(j, i, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
                        fillRGBdata(i, j, plot_data);
                    }
                    else {
                        color_index = (int)origdata[given_row_ordering[i]][given_col_ordering[j]];
                        plot_data[0] = RGB[color_index * 3 + 0] * 255;
                        plot_data[1] = RGB[color_index * 3 + 1] * 255;
                        plot_data[2] = RGB[color_index * 3 + 2] * 255;
                        image.setRGB(j, i, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
                        fillRGBdata(i, j, plot_data);
                    }
                }
            }
            ScaleCondition(scale_id, origdata, no_row, no_col, scale_data);
            return;
        }

        // Rescaling from origdata drops any transformed scale values left by TransformData, since
        // the scaling starts again from the originals.
        ScaleCondition(scale_id, origdata, no_row, no_col, scale_data);

            // For color bar data assignment
            barValue = new double[no_color + 1];
            for (int k = 0; k < no_color + 1; k++) // add edge
                barValue[k] = (k / (double) no_color) * (dataMax - dataMin) + dataMin;

        // Requires no_row == no_col. Only j <= i is computed; each color is copied to the mirrored
        // cell.
        if (isSymData) {
            for (int i = 0; i < no_row; i++)
                for (int j = 0; j < i + 1; j++) {
                    // Scale and color
                    if (scale_data[given_row_ordering[i]][given_col_ordering[j]] == missing_value) {
                        plot_data[0] = missing_color[0];
                        plot_data[1] = missing_color[1];
                        plot_data[2] = missing_color[2];
                        image.setRGB(j, i, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
                        fillRGBdata(i, j, plot_data);
                        image.setRGB(i, j, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
                        fillRGBdata(j, i, plot_data);
                    }
                    else {
                        int color_index = (int)Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]]
                                * no_color);
                        if (color_index == no_color)
                            color_index--;
                        if (color_index < 0)
                            color_index = 0;
                        color_index = no_color - color_index - 1;
                        plot_data[0] = RGB[color_index * 3 + 0] * 255;
                        plot_data[1] = RGB[color_index * 3 + 1] * 255;
                        plot_data[2] = RGB[color_index * 3 + 2] * 255;
                        image.setRGB(j, i, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
                        fillRGBdata(i, j, plot_data);
                        image.setRGB(i, j, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
                        fillRGBdata(j, i, plot_data);
                    }
                }
            return;
        }

        // a crisp data matrix (no min/max data) is redrawn cell by cell
        if (MF_is_symbolic == 0) { ChangeColor(image, color_id); return; }
        // Symbolic data: min and max are rescaled, then each cell is redrawn as a tile in the
        // nowmode and MF_is_symbolic layout. For modes 2 and 3, cell_image is rebuilt here.
        ScaleCondition(scale_id, min_data, no_row, no_col, scale_data_min);
        ScaleCondition(scale_id, max_data, no_row, no_col, scale_data_max);

        // each cell is drawn as a 13 x 13 block
        int temp_color[] = new int[13];
        BufferedImage tmp_image = null;
        tmp_image = new BufferedImage(13, 13, BufferedImage.TYPE_INT_RGB);
        int color_index_min, color_index_max = 0;
        int total_percentage = 0;
        for (int i = 0; i < no_row; i++) {
            for (int j = 0; j < no_col; j++) {
                if (scale_data[given_row_ordering[i]][given_col_ordering[j]] == missing_value) {
                    plot_data[0] = missing_color[0];
                    plot_data[1] = missing_color[1];
                    plot_data[2] = missing_color[2];
                }
                else {
                    if (nowmode != 0)
                    {
                        color_index_min = (int)Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]] * no_color);
                        if (color_index_min == no_color)
                            color_index_min--;
                        if (color_index_min < 0)
                            color_index_min = 0;
                        color_index_min = no_color - color_index_min - 1;
                        for (int m = 0; m < 13; m++)
                            temp_color[m] = color_index_min;
                    }
                    else {
                        color_index_min = (int)Math.floor(scale_data_min[given_row_ordering[i]][given_col_ordering[j]]
                                * no_color);
                        if (color_index_min == no_color)
                            color_index_min--;
                        if (color_index_min < 0)
                            color_index_min = 0;
                        color_index_min = no_color - color_index_min - 1;
                        color_index_max = (int)Math.floor(scale_data_max[given_row_ordering[i]][given_col_ordering[j]]
                                * no_color);
                        if (color_index_max == no_color)
                            color_index_max--;
                        if (color_index_max < 0)
                            color_index_max = 0;
                        color_index_max = no_color - color_index_max - 1;
                        // color gradient from min to max across the cell
                        for (int m = 0; m < 13; m++) {
                            temp_color[m] = (int)Math.round(color_index_min
                                    + m * ((color_index_max - color_index_min) / (double)(13)));
                        }
                    }
                    if (MF_is_symbolic == 1) {
                        if (adaptee.myfile[DATA_ID].nowdisplay == 0) {
                            for (int h = 0; h < 13; h++) {
                                for (int m = 0; m < 13; m++) {
                                    plot_data[0] = RGB[temp_color[m] * 3 + 0] * 255;
                                    plot_data[1] = RGB[temp_color[m] * 3 + 1] * 255;
                                    plot_data[2] = RGB[temp_color[m] * 3 + 2] * 255;
                                    image.setRGB(j * 13 + m, i * 13 + h,
                                            RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
                                }
                            }
                        }
                        else {
                            for (int h = 0; h < 13; h++) {
                                for (int m = 0; m < 13; m++) {
                                    plot_data[0] = RGB[temp_color[m] * 3 + 0] * 255;
                                    plot_data[1] = RGB[temp_color[m] * 3 + 1] * 255;
                                    plot_data[2] = RGB[temp_color[m] * 3 + 2] * 255;
                                    image.setRGB(j * 13 + h, i * 13 + m,
                                            RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
                                }

                            }
                        }
                    }
                    else if (MF_is_symbolic == 2) {
                        // multi-valued data shown as a histogram strip
                        if (adaptee.myfile[DATA_ID].nowdisplay == 0) {
                            for (int m = 0; m < adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].count; m++) {
                                if (max_data[given_row_ordering[i]][given_col_ordering[j]] != min_data[given_row_ordering[i]][given_col_ordering[j]])
                                    temp_color[0] = color_index_min
                                            + (int)((adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].data[m]
                                                    - min_data[given_row_ordering[i]][given_col_ordering[j]]) * (color_index_max - color_index_min)
                                                    / (max_data[given_row_ordering[i]][given_col_ordering[j]] - min_data[given_row_ordering[i]][given_col_ordering[j]]));
                                else
                                    temp_color[0] = color_index_min;
                                plot_data[0] = RGB[temp_color[0] * 3 + 0] * 255;
                                plot_data[1] = RGB[temp_color[0] * 3 + 1] * 255;
                                plot_data[2] = RGB[temp_color[0] * 3 + 2] * 255;
                                adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.setRGB(m, 0,
                                        RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
                            }
                            image.getGraphics()
                                    .drawImage(
                                            Toolkit.getDefaultToolkit().createImage(
                                                    adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.getSource()),
                                            j * 13, i * 13, 13,
                                            13, null);
                        }
                        else {
                            image.getGraphics()
                                    .drawImage(
                                            Toolkit.getDefaultToolkit().createImage(
                                                    adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.getSource()),
                                            j * 13, i * 13, 13,
                                            13, null);
                            tmp_image = image.getSubimage(j * 13, i * 13,
                                    13, 13);
                            // rotate the cell by 90 degrees
                            AffineTransform tx = new AffineTransform();
                            tx.rotate(Math.PI / 2, tmp_image.getWidth() / 2, tmp_image.getHeight() / 2);
                            AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_BILINEAR);

                            tmp_image = op.filter(tmp_image, null);
                            image.getGraphics()
                                    .drawImage(
                                            Toolkit.getDefaultToolkit().createImage(tmp_image.getSource()),
                                            j * 13, i * 13, 13,
                                            13, null);
                        }
                    }
                    else if (MF_is_symbolic == 3) {
                        // each value fills a part of the cell by its percentage
                        if (adaptee.myfile[DATA_ID].nowdisplay == 0) {
                            total_percentage = 0;
                            for (int m = 0; m < adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].count; m++) {
                                if (adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].data[m] == missing_value) {
                                    plot_data[0] = missing_color[0];
                                    plot_data[1] = missing_color[1];
                                    plot_data[2] = missing_color[2];
                                }
                                else {
                                    if (max_data[given_row_ordering[i]][given_col_ordering[j]] != min_data[given_row_ordering[i]][given_col_ordering[j]])
                                        temp_color[0] = color_index_min
                                                + (int)((adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].data[m]
                                                        - min_data[given_row_ordering[i]][given_col_ordering[j]]) * (color_index_max - color_index_min)
                                                        / (max_data[given_row_ordering[i]][given_col_ordering[j]] - min_data[given_row_ordering[i]][given_col_ordering[j]]));
                                    else
                                        temp_color[0] = color_index_min;

                                    plot_data[0] = RGB[temp_color[0] * 3 + 0] * 255;
                                    plot_data[1] = RGB[temp_color[0] * 3 + 1] * 255;
                                    plot_data[2] = RGB[temp_color[0] * 3 + 2] * 255;
                                }
                                total_percentage += (int)(adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].percentage[m] * 100);
                                for (int ii = total_percentage
                                        - (int)(adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].percentage[m] * 100); ii < total_percentage; ii++) {
                                    adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.setRGB(
                                            ii,
                                            0,
                                            RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
                                }
                            }
                            image.getGraphics()
                                    .drawImage(
                                            Toolkit.getDefaultToolkit().createImage(
                                                    adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.getSource()),
                                            j * 13, i * 13, 13,
                                            13, null);
                        }
                        else {
                            image.getGraphics()
                                    .drawImage(
                                            Toolkit.getDefaultToolkit().createImage(
                                                    adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.getSource()),
                                            j * 13, i * 13, 13,
                                            13, null);
                            tmp_image = image.getSubimage(j * 13, i * 13,
                                    13, 13);
                            // rotate the cell by 90 degrees
                            AffineTransform tx = new AffineTransform();
                            tx.rotate(Math.PI / 2, tmp_image.getWidth() / 2, tmp_image.getHeight() / 2);
                            AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_BILINEAR);

                            tmp_image = op.filter(tmp_image, null);
                            image.getGraphics()
                                    .drawImage(
                                            Toolkit.getDefaultToolkit().createImage(tmp_image.getSource()),
                                            j * 13, i * 13, 13,
                                            13, null);
                        }
                    }
                }
                fillRGBdata(i, j, plot_data);
            }
        }
    }

    /**
     * Shows successive correlation matrices. With no_iter above 0 it switches to palette 6 and,
     * no_iter times, correlates the current matrix, maps r from -1..1 to 0..1 into scale_data,
     * redraws and feeds the result to the next round. With 0 it redraws the current scale_data
     * once. It can then project the last matrix onto three eigenvectors for 2D and 3D scatter
     * plots, with rowORcol choosing whether rows or columns are the observations.
     */
    public void iterativeGAPData(int no_iter, boolean show2D, boolean show3D, int rowORcol) {
        int no_obs;
        String caption;
        if (rowORcol == 0) {
            no_obs = no_row;
            caption = "Rows";
        }
        else {
            no_obs = no_col;
            caption = "Columns";
        }

        if (no_iter > 0) {
            color_id = 6;
            no_color = plot_type[color_id];
        }

        double plot_data[] = new double[3]; // for displaying
        double RGB[] = new double[no_color * 3];
        SelectColor(color_id, RGB, no_color, isReverseColor);

        double iterData[][] = new double[no_obs][no_col];
        double data[][] = new double[no_obs][no_col];
        StatMath co = new StatMath();
        // For copy without changing no_row, no_col
        co.arraycopy(origdata, no_obs, no_col, data);

        int no_step;
        if (no_iter == 0)
            no_step = 1;
        else
            no_step = no_iter;
        for (int iter = 0; iter < no_step; iter++) {
            if (no_iter != 0) {
                iterData = co.correlation(data, no_row, no_col);
            }

            if (isSymData) {
                int color_index;
                for (int i = 0; i < no_obs; i++) {
                    for (int j = 0; j < i + 1; j++) {
                        if (no_iter != 0) {
                            // correlation lies in (-1,1); shift it to (0,1) for display
                            scale_data[given_row_ordering[i]][given_col_ordering[j]] = (iterData[given_row_ordering[i]][given_col_ordering[j]] + 1)
                                    / 2;
                        }
                        // Scale and color
                        color_index = (int)Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]] * no_color);
                        if (color_index == no_color)
                            color_index--;
                        if (color_index < 0)
                            color_index = 0;

                        color_index = no_color - color_index - 1;
                        plot_data[0] = RGB[color_index * 3 + 0] * 255;
                        plot_data[1] = RGB[color_index * 3 + 1] * 255;
                        plot_data[2] = RGB[color_index * 3 + 2] * 255;
                        image.setRGB(j, i, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
                        fillRGBdata(i, j, plot_data);
                        image.setRGB(i, j, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
                        fillRGBdata(j, i, plot_data);
                    }
                }
                // The matrix just shown becomes the input of the next round.
                co.arraycopy(iterData, no_obs, no_col, data);
            }
            else {
                for (int i = 0; i < no_row; i++) {
                    for (int j = 0; j < no_col; j++) {
                        if (no_iter != 0) {
                            // correlation lies in (-1,1); shift it to (0,1) for display
                            scale_data[given_row_ordering[i]][given_col_ordering[j]] = (iterData[given_row_ordering[i]][given_col_ordering[j]] + 1)
                                    / 2;
                        }
                        // scale and color
                        int color_index;
                        color_index = (int)Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]] * no_color);
                        if (color_index == no_color)
                            color_index--;
                        if (color_index < 0)
                            color_index = 0;
                        color_index = no_color - color_index - 1;
                        plot_data[0] = RGB[color_index * 3 + 0] * 255;
                        plot_data[1] = RGB[color_index * 3 + 1] * 255;
                        plot_data[2] = RGB[color_index * 3 + 2] * 255;
                        image.setRGB(j, i, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
                        fillRGBdata(i, j, plot_data);
                    }
                }
                co.arraycopy(iterData, no_obs, no_col, data);
            }
            // Each round requests a repaint, so the image ends showing the last round.
            repaint();
        }
        if (show2D || show3D) {
            // geneig fills three eigenvalues and eigenvectors of the final matrix, or of origdata
            // when no_iter is 0. Observation i gets coordinates c = 0..2 as the sum over j of
            // M[i][j] * v[j][c], and the first two also form the 2D plot.
            int no_eigen = 3;
            double eigenvalues[] = new double[no_eigen];
            double eigenvectors[][] = new double[no_obs][no_eigen];
            geneig eig = new geneig();
            if (no_iter != 0)
                eig.eigs(iterData, no_obs, no_eigen, eigenvalues, eigenvectors, true);
            else
                eig.eigs(origdata, no_obs, no_eigen, eigenvalues, eigenvectors, true);

            // project the data onto the first three eigenvectors
            double ThreeColumnData[][] = new double[no_obs][3];
            double TwoColumnData[][] = new double[no_obs][2];
            for (int i = 0; i < no_obs; i++) {
                ThreeColumnData[i][0] = 0;
                ThreeColumnData[i][1] = 0;
                ThreeColumnData[i][2] = 0;
                for (int j = 0; j < no_obs; j++) {
                    if (no_iter != 0) {
                        ThreeColumnData[i][0] += iterData[i][j] * eigenvectors[j][0];
                        ThreeColumnData[i][1] += iterData[i][j] * eigenvectors[j][1];
                        ThreeColumnData[i][2] += iterData[i][j] * eigenvectors[j][2];
                    }
                    else {
                        ThreeColumnData[i][0] += origdata[i][j] * eigenvectors[j][0];
                        ThreeColumnData[i][1] += origdata[i][j] * eigenvectors[j][1];
                        ThreeColumnData[i][2] += origdata[i][j] * eigenvectors[j][2];
                    }
                }
                TwoColumnData[i][0] = ThreeColumnData[i][0];
                TwoColumnData[i][1] = ThreeColumnData[i][1];
            }

            // Point colours come from the file's first column when rows are the observations, or
            // its first row otherwise, mapped through myColor with adaptee.color_id[4].
            Color[] CL = new Color[no_obs];
            myColor myC = new myColor();
            double OneData[] = new double[no_obs];
            if (rowORcol == 0) {
                OneData = adaptee.myfile[DATA_ID].getColumnData(0); // first column gives the point colors
                myC.isDiscrete = adaptee.myfile[DATA_ID].getColumnData_isDiscrete;
                CL = myC.getColor(OneData, no_obs, adaptee.color_id[4]);
            }
            else {
                OneData = adaptee.myfile[DATA_ID].getRowData(0);
                myC.isDiscrete = adaptee.myfile[DATA_ID].getRowData_isDiscrete;
                CL = myC.getColor(OneData, no_obs, adaptee.color_id[4]);
            }

            // pObj is created once and reused, so repeated calls update the same windows.
            if (pObj == null) {
                pObj = new Plots(adaptee);
            }
            if (show2D) {
                pObj.UpdatedScatterPlot2D(TwoColumnData, "2D ScatterPlot: " + caption, CL, no_obs);
                pObj.set2DLabel("V1", "V2");
            }
            if (show3D) {
                pObj.UpdatedScatterPlot3D(ThreeColumnData, "3D ScatterPlot: " + caption, CL, no_obs);
                pObj.set3DLabel("V1", "V2", "V3");
            }
        }

        // A plot that is no longer requested has its window disposed and dropped, so the next
        // request creates a new one.
        if (!show2D && pObj != null && pObj.ScatterPlot2D_PlotView != null) {
            pObj.ScatterPlot2D_PlotView.dispose();
            pObj.ScatterPlot2D_PlotView = null;
        }
        if (!show3D && pObj != null && pObj.ScatterPlot3D_PlotView != null) {
            pObj.ScatterPlot3D_PlotView.dispose();
            pObj.ScatterPlot3D_PlotView = null;
        }
    }

    // Rebuilds the color bar image for the given color map
    public void ChangeColorBar(int color_id) {
        // Rebuilds the bar image at no_color pixels for the new palette, keeping the orientation
        // from makeBarData, and recomputes barValue from the current dataMin and dataMax; no
        // repaint is requested here.
        this.color_id = color_id;
        no_color = plot_type[color_id];
        if (isHorizontal) {
            no_col = no_color;
            no_row = 1;
        }
        else {
            no_row = no_color;
            no_col = 1;
        }

        image = new BufferedImage(no_col, no_row, BufferedImage.TYPE_INT_RGB); // change
                                                            // image
                                                            // size
        double RGBbar[] = new double[no_color * 3];
        SelectColor(color_id, RGBbar, no_color, isReverseColor);
        // For color bar data assignment
        barValue = new double[no_color + 1];
        for (int k = 0; k < no_color + 1; k++) // add edge
            barValue[k] = (k / (double) no_color) * (dataMax - dataMin) + dataMin;
        if (isHorizontal) {
            for (int i = 0; i < no_row; i++) {
                for (int j = 0; j < no_col; j++) {
                    image.setRGB(j, i, RGB((int)(RGBbar[j * 3 + 0] * 255), (int)(RGBbar[j * 3 + 1] * 255), (int)(RGBbar[j * 3 + 2] * 255)));
                }
            }
        }
        else // vertical
        {
            for (int i = 0; i < no_row; i++) {
                for (int j = 0; j < no_col; j++) {
                    image.setRGB(j, i, RGB((int)(RGBbar[i * 3 + 0] * 255), (int)(RGBbar[i * 3 + 1] * 255), (int)(RGBbar[i * 3 + 2] * 255)));
                }
            }
        }
    }

  /**
   * Recolours the whole display with palette color_id from the stored scale arrays, without
   * rescaling, then repaints. Categorical data takes indices from origdata. Other data draws one
   * pixel per cell when MF_is_symbolic is 0 or isSymData is set, and otherwise a 13x13 tile from
   * scale_data_min and scale_data_max in the MF_is_symbolic layout. Symmetric data computes j <= i
   * and mirrors each cell.
   */
  public void ChangeColor( BufferedImage InputImage, int color_id )
  {
    int i, j, no_run;
    int k;
    int total_percentage = 0;
    BufferedImage tmp_image = null;
    this.color_id = color_id;

    image = InputImage;

    no_color = plot_type[ color_id ];

    double RGB[] = new double[ no_color * 3 ];
    double plot_data[] = new double[ 3 ];
    SelectColor( color_id, RGB, no_color, isReverseColor );

    double missing_color[] = new double[ 3 ];
    selectMissingColor( 0, missing_color );

    // barValue is set from the current range before either branch, so categorical data here gets
    // value-based edges rather than integer ones.
    barValue = new double[ no_color + 1 ];
    for( k = 0; k < no_color + 1; k++ )
    {
      barValue[ k ] = (double) k / no_color * ( dataMax - dataMin ) + dataMin;
    }

    // Categorical palettes colour by value index, so no scaling is involved.
    if( ( color_id == 14 || color_id == 30 ) && isDiscrete == true )
    {
      for( i = 0; i < no_row; i++ )
      {
        for( j = 0; j < no_col; j++ )
        {
          if( origdata[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ] == missing_value )
          {
            plot_data[ 0 ] = missing_color[ 0 ];
            plot_data[ 1 ] = missing_color[ 1 ];
            plot_data[ 2 ] = missing_color[ 2 ];
            image.setRGB( j, i, RGB( (int) plot_data[ 0 ], (int) plot_data[ 1 ], (int) plot_data[ 2 ] ) );

            fillRGBdata( i, j, plot_data );
          }
          else
          {
            plot_data[ 0 ] = RGB[ ( (int) origdata[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ] ) * 3 + 0 ] * 255;
            plot_data[ 1 ] = RGB[ ( (int) origdata[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ] ) * 3 + 1 ] * 255;
            plot_data[ 2 ] = RGB[ ( (int) origdata[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ] ) * 3 + 2 ] * 255;
            image.setRGB( j, i, RGB( (int) plot_data[ 0 ], (int) plot_data[ 1 ], (int) plot_data[ 2 ] ) );
            fillRGBdata( i, j, plot_data );
          }
        }
      }
    }
    else
    {
      int temp_color[] = new int[ 13 ];
      tmp_image = new BufferedImage( 13, 13, BufferedImage.TYPE_INT_RGB );

      for( i = 0; i < no_row; i++ )
      {
        if( isSymData )
        {
          no_run = i + 1;
        }
        else
        {
          no_run = no_col;
        }
        for( j = 0; j < no_run; j++ )
        {
          if( scale_data[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ] == missing_value )
          {
            plot_data[ 0 ] = missing_color[ 0 ];
            plot_data[ 1 ] = missing_color[ 1 ];
            plot_data[ 2 ] = missing_color[ 2 ];
            // Symmetric and plain data set one pixel; symbolic data fills the whole tile with the
            // missing colour.
            if( MF_is_symbolic == 0 || isSymData )
            {
              image.setRGB( j, i, RGB( (int) plot_data[ 0 ], (int) plot_data[ 1 ], (int) plot_data[ 2 ] ) );
            }
            else
            {
              fillTile( i, j, RGB( (int) plot_data[ 0 ], (int) plot_data[ 1 ], (int) plot_data[ 2 ] ) );
            }

            fillRGBdata( i, j, plot_data );
          }
          else
          {
            // Mode 0 paints one pixel per cell. Modes 1, 2 and 3 paint a 13x13 block per cell, so
            // image must then be 13 times larger in each direction. Symmetric data is drawn one
            // pixel per cell in every mode, as makeGAPData draws it.
            if( MF_is_symbolic == 0 || isSymData )
            {
              k = (int) Math
                      .floor( scale_data[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ] * no_color );
              if( ( k ) == no_color )
              {
                k = k - 1;
              }
              if( k < 0 )
              {
                k = 0;
              }
              k = no_color - k - 1;

              plot_data[ 0 ] = RGB[ k * 3 + 0 ] * 255;
              plot_data[ 1 ] = RGB[ k * 3 + 1 ] * 255;
              plot_data[ 2 ] = RGB[ k * 3 + 2 ] * 255;

              image.setRGB( j, i, RGB( (int) plot_data[ 0 ], (int) plot_data[ 1 ], (int) plot_data[ 2 ] ) );

              fillRGBdata( i, j, plot_data );
            }
            else
            {
              k = (int) Math.floor( scale_data_min[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ]
                      * no_color );
              if( ( k ) == no_color )
              {
                k = k - 1;
              }
              if( k < 0 )
              {
                k = 0;
              }
              k = no_color - k - 1;

              int k_max = (int) Math.floor( scale_data_max[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ]
                      * no_color );
              if( ( k_max ) == no_color )
              {
                k_max = k_max - 1;
              }
              if( k_max < 0 )
              {
                k_max = 0;
              }
              k_max = no_color - k_max - 1;

              if( MF_is_symbolic == 1 )
              {
                // 13-step color gradient from the min color to the max color of the cell
                for( int m = 0; m < 13; m++ )
                {
                  temp_color[ m ] = (int) Math.round( k + m * ( ( k_max - k ) / 13.0 ) );
                }
                if( adaptee.myfile[ DATA_ID ].nowdisplay == 0 )
                {
                  for( int h = 0; h < 13; h++ )
                  {
                    for( int m = 0; m < 13; m++ )
                    {
                      plot_data[ 0 ] = RGB[ temp_color[ m ] * 3 + 0 ] * 255;
                      plot_data[ 1 ] = RGB[ temp_color[ m ] * 3 + 1 ] * 255;
                      plot_data[ 2 ] = RGB[ temp_color[ m ] * 3 + 2 ] * 255;
                      image.setRGB( j * 13 + m, i * 13 + h,
                              RGB( (int) plot_data[ 0 ], (int) plot_data[ 1 ], (int) plot_data[ 2 ] ) );
                    }
                  }
                }
                else
                {
                  for( int h = 0; h < 13; h++ )
                  {
                    for( int m = 0; m < 13; m++ )
                    {
                      plot_data[ 0 ] = RGB[ temp_color[ m ] * 3 + 0 ] * 255;
                      plot_data[ 1 ] = RGB[ temp_color[ m ] * 3 + 1 ] * 255;
                      plot_data[ 2 ] = RGB[ temp_color[ m ] * 3 + 2 ] * 255;
                      image.setRGB( j * 13 + h, i * 13 + m,
                              RGB( (int) plot_data[ 0 ], (int) plot_data[ 1 ], (int) plot_data[ 2 ] ) );
                    }
                  }
                }
              }
              else if( MF_is_symbolic == 2 )
              {
                if( adaptee.myfile[ DATA_ID ].nowdisplay == 0 )
                {
                  for( int m = 0; m < adaptee.myfile[ DATA_ID ].multi_valued[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ].count; m++ )
                  {
                    if( max_data[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ] != min_data[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ] )
                    {
                      temp_color[ 0 ] = k
                              + (int) ( ( adaptee.myfile[ DATA_ID ].multi_valued[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ].data[ m ] - min_data[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ] )
                              * ( k_max - k ) / ( max_data[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ] - min_data[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ] ) );
                    }
                    else
                    {
                      temp_color[ 0 ] = k;
                    }
                    plot_data[ 0 ] = RGB[ temp_color[ 0 ] * 3 + 0 ] * 255;
                    plot_data[ 1 ] = RGB[ temp_color[ 0 ] * 3 + 1 ] * 255;
                    plot_data[ 2 ] = RGB[ temp_color[ 0 ] * 3 + 2 ] * 255;

                    adaptee.myfile[ DATA_ID ].multi_valued[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ].cell_image.setRGB( m, 0,
                            RGB( (int) plot_data[ 0 ], (int) plot_data[ 1 ], (int) plot_data[ 2 ] ) );
                  }
                  image.getGraphics().drawImage(
                          Toolkit.getDefaultToolkit().createImage(
                                  adaptee.myfile[ DATA_ID ].multi_valued[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ].cell_image
                                          .getSource() ), j * 13, i * 13, 13, 13, null );
                }
                else
                {
                  // draw the cell, then redraw it turned by a quarter turn
                  image.getGraphics().drawImage(
                          Toolkit.getDefaultToolkit().createImage(
                                  adaptee.myfile[ DATA_ID ].multi_valued[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ].cell_image
                                          .getSource() ), j * 13, i * 13, 13, 13, null );
                  tmp_image = image.getSubimage( j * 13, i * 13, 13, 13 );
                  AffineTransform tx = new AffineTransform();
                  tx.rotate( Math.PI / 2, tmp_image.getWidth() / 2, tmp_image.getHeight() / 2 );
                  AffineTransformOp op = new AffineTransformOp( tx,
                          AffineTransformOp.TYPE_BILINEAR );
                  tmp_image = op.filter( tmp_image, null );
                  image.getGraphics().drawImage(
                          Toolkit.getDefaultToolkit().createImage( tmp_image.getSource() ),
                          j * 13, i * 13, 13, 13, null );
                }
              }
              else if( MF_is_symbolic == 3 )
              {
                if( adaptee.myfile[ DATA_ID ].nowdisplay == 0 )
                {
                  total_percentage = 0;
                  for( int m = 0; m < adaptee.myfile[ DATA_ID ].multi_valued[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ].count; m++ )
                  {
                    if( adaptee.myfile[ DATA_ID ].multi_valued[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ].data[ m ] == missing_value )
                    {
                      plot_data[ 0 ] = missing_color[ 0 ];
                      plot_data[ 1 ] = missing_color[ 1 ];
                      plot_data[ 2 ] = missing_color[ 2 ];
                    }
                    else
                    {
                      if( max_data[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ] != min_data[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ] )
                      {
                        temp_color[ 0 ] = k
                                + (int) ( ( adaptee.myfile[ DATA_ID ].multi_valued[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ].data[ m ] - min_data[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ] )
                                * ( k_max - k ) / ( max_data[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ] - min_data[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ] ) );
                      }
                      else
                      {
                        temp_color[ 0 ] = k;
                      }
                      plot_data[ 0 ] = RGB[ temp_color[ 0 ] * 3 + 0 ] * 255;
                      plot_data[ 1 ] = RGB[ temp_color[ 0 ] * 3 + 1 ] * 255;
                      plot_data[ 2 ] = RGB[ temp_color[ 0 ] * 3 + 2 ] * 255;
                    }

                    total_percentage += (int) ( adaptee.myfile[ DATA_ID ].multi_valued[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ].percentage[ m ] * 100 );

                    for( int ii = total_percentage
                            - (int) ( adaptee.myfile[ DATA_ID ].multi_valued[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ].percentage[ m ] * 100 ); ii < total_percentage; ii++ )
                    {
                      adaptee.myfile[ DATA_ID ].multi_valued[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ].cell_image.setRGB( ii, 0,
                              RGB( (int) plot_data[ 0 ], (int) plot_data[ 1 ], (int) plot_data[ 2 ] ) );
                    }
                  }
                  image.getGraphics().drawImage(
                          Toolkit.getDefaultToolkit().createImage(
                                  adaptee.myfile[ DATA_ID ].multi_valued[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ].cell_image
                                          .getSource() ), j * 13, i * 13, 13, 13, null );
                }
                else
                {
                  // draw the cell, then redraw it turned by a quarter turn
                  image.getGraphics().drawImage(
                          Toolkit.getDefaultToolkit().createImage(
                                  adaptee.myfile[ DATA_ID ].multi_valued[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ].cell_image
                                          .getSource() ), j * 13, i * 13, 13, 13, null );
                  tmp_image = image.getSubimage( j * 13, i * 13, 13, 13 );
                  AffineTransform tx = new AffineTransform();
                  tx.rotate( Math.PI / 2, tmp_image.getWidth() / 2, tmp_image.getHeight() / 2 );
                  AffineTransformOp op = new AffineTransformOp( tx,
                          AffineTransformOp.TYPE_BILINEAR );
                  tmp_image = op.filter( tmp_image, null );
                  image.getGraphics().drawImage(
                          Toolkit.getDefaultToolkit().createImage( tmp_image.getSource() ),
                          j * 13, i * 13, 13, 13, null );
                }
              }

              // RGBdata gets the last colour computed for the tile.
              fillRGBdata( i, j, plot_data );
            }
          }

          // symmetric data: mirror the cell, missing or not, across the diagonal
          if( isSymData )
          {
            image.setRGB( i, j, RGB( (int) plot_data[ 0 ], (int) plot_data[ 1 ], (int) plot_data[ 2 ] ) );
            fillRGBdata( j, i, plot_data );
          }
        }
      }
    }

    repaint();
  }

    /**
     * Repaints every displayed cell with color map color_id. israw == 1, or symmetric data, colors
     * one value per cell. Any other israw uses scale_data_min/max and MF_is_symbolic to draw a 13x13
     * tile per cell at (j*13, i*13), so the image must be at least no_col*13 by no_row*13.
     */
    public void ChangeColor(int israw, BufferedImage InputImage, int color_id)
    {
        int i, j, k=0, m, h, hh;

        int k_max, total_percentage=0;
        image = InputImage;
        BufferedImage tmp_image=null;
        this.color_id = color_id;
        no_color = plot_type[color_id];
        double[] RGB=new double[no_color*3];
        double[] plot_data = new double[3];
        int no_run;

        SelectColor(color_id, RGB, no_color, isReverseColor);
        double[] missing_color = new double[3];
        selectMissingColor(0, missing_color);
        int[] temp_color;

        // barValue is rebuilt from the current dataMin and dataMax; the scale arrays are used as
        // they stand, without rescaling.
        barValue = new double[no_color+1];

        for(k=0; k<no_color+1; k++)
        {
            barValue[k] = (k)/((double)no_color)*(dataMax-dataMin) + dataMin;
        }

        // discrete data with color map 14 or 30 is colored by category index below
        if(!(color_id == 14 || color_id == 30) || !isDiscrete)
        {
            temp_color=new int[13];
            // temp_color holds one entry per stripe of a 13-pixel tile.
            tmp_image = new BufferedImage(13,13,BufferedImage.TYPE_INT_RGB);
            for (i = 0; i < no_row; i++)
            {
                // Symmetric data computes only the lower triangle, diagonal included. The mirror
                // step at the end of the loop copies each cell to (j,i).
                if(isSymData) no_run=i+1;
                else no_run=no_col;

                for (j = 0; j < no_run; j++)
                {
                    if (scale_data[given_row_ordering[i]][given_col_ordering[j]] == missing_value)
                    {
                        plot_data[0] = missing_color[0];
                        plot_data[1] = missing_color[1];
                        plot_data[2] = missing_color[2];
                        if (israw == 1 || isSymData)
                            image.setRGB(j,i,RGB((int)plot_data[0],(int)plot_data[1],(int)plot_data[2]));
                        else
                            fillTile(i, j, RGB((int)plot_data[0],(int)plot_data[1],(int)plot_data[2]));
                        fillRGBdata(i, j, plot_data);
                    }
                    else
                    {
                        // symmetric data is drawn one pixel per cell, as makeGAPData draws it
                        if (israw == 1 || isSymData)
                        { // make color index
                            k = (int)Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]] *
                                                        no_color);
                            if (k == no_color) k--;
                            if (k < 0) k = 0;
                            // invert color index so that rainbow-ordered color map
                            // tr1.all generates red for high value
                            k = no_color - k-1;
                            // assign color which corresponds to color index
                            plot_data[0] = RGB[k*3+0]*255;
                            plot_data[1] = RGB[k*3+1]*255;
                            plot_data[2] = RGB[k*3+2]*255;
                            image.setRGB(j,i,RGB((int)plot_data[0],(int)plot_data[1],(int)plot_data[2]));
                            fillRGBdata(i, j, plot_data);
                        }
                        else
                        { // for display of symbolic intervla variable
                            k = (int) Math.floor(scale_data_min[given_row_ordering[i]][given_col_ordering[j]] *
                                                         no_color);
                            if (k == no_color) k--;
                            if (k < 0) k = 0;
                            // invert color index so that rainbow-ordered color map
                            // tr1.all generates red for high value
                            k = no_color - k - 1;

                            k_max = (int) Math.floor(scale_data_max[given_row_ordering[i]][given_col_ordering[j]] *
                                                             no_color);
                            if (k_max == no_color) k_max--;
                            if (k_max < 0) k_max = 0;
                            // invert color index so that rainbow-ordered color map
                            // tr1.all generates red for high value
                            k_max = no_color - k_max - 1;
                            //plot color on the image
                            if (MF_is_symbolic == 1)
                            {
                                for (m= 0; m < 13; m++)
                                    temp_color[m] = (int) Math.round(k + m * ((k_max - k)/(double) 13));
                                if (adaptee.myfile[DATA_ID].nowdisplay == 0)
                                {
                                    for (h = 0; h < 13; h++)
                                    {
                                        for (m = 0; m < 13; m++)
                                        {
                                            plot_data[0] = RGB[temp_color[m] * 3 + 0] * 255;
                                            plot_data[1] = RGB[temp_color[m] * 3 + 1] * 255;
                                            plot_data[2] = RGB[temp_color[m] * 3 + 2] * 255;
                                            image.setRGB(j*13+m,i*13+h,
                                              RGB((int) plot_data[0],(int)plot_data[1],(int)plot_data[2]));
                                        }
                                    }
                                }
                                else
                                {
                                    for (h = 0; h < 13; h++)
                                    {
                                        for (m = 0; m < 13; m++)
                                        {
                                            plot_data[0] = RGB[temp_color[m] * 3 + 0] * 255;
                                            plot_data[1] = RGB[temp_color[m] * 3 + 1] * 255;
                                            plot_data[2] = RGB[temp_color[m] * 3 + 2] * 255;
                                            image.setRGB(j*13+h,i*13+m,
                                                        RGB((int) plot_data[0],(int)plot_data[1],(int)plot_data[2]));
                                        }
                                    }
                                }
                            }
                            else if(MF_is_symbolic == 2) //histogram
                            {
                                if (adaptee.myfile[DATA_ID].nowdisplay == 0)
                                {
                                    for (m = 0; m < adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][
                                            given_col_ordering[j]].count; m++)
                                    {
                                        if (max_data[given_row_ordering[i]][given_col_ordering[j]] !=
                                                    min_data[given_row_ordering[i]][given_col_ordering[j]])
                                        {
                                            temp_color[0] = k + (int) (
                                                    (adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][
                                                            given_col_ordering[j]].data[m] -
                                                    min_data[given_row_ordering[i]]
                                                    [given_col_ordering[j]]) * (k_max - k)
                                                    /
                                                    (max_data[given_row_ordering[i]][given_col_ordering[j]] -
                                                    min_data[given_row_ordering[i]][given_col_ordering[j]]));
                                        }
                                        else temp_color[0] = k;

                                        plot_data[0] = RGB[temp_color[0] * 3 + 0] * 255;
                                        plot_data[1] = RGB[temp_color[0] * 3 + 1] * 255;
                                        plot_data[2] = RGB[temp_color[0] * 3 + 2] * 255;
                                        adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][
                                                given_col_ordering[j]].cell_image.setRGB(m, 0,
                                                RGB((int) plot_data[0],(int)plot_data[1],(int)plot_data[2]));
                                    }
                                    image.getGraphics().drawImage(Toolkit.getDefaultToolkit().createImage(adaptee.myfile[
                                            DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.getSource
                                            ()),
                                                    j * 13, i
                                                    * 13, 13, 13, null);
                                }
                                else
                                {
									image.getGraphics().drawImage(Toolkit.getDefaultToolkit().createImage(adaptee.myfile[
											DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]
									].cell_image.getSource()),
													j * 13, i
													* 13, 13, 13, null);

									// rotate the drawn cell by 90 degrees
									tmp_image = image.getSubimage(j * 13, i * 13, 13, 13);
									AffineTransform tx = new AffineTransform();
									tx.rotate(Math.PI/2, tmp_image.getWidth()/2, tmp_image.getHeight()/2);
									AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_BILINEAR); //performs interpolation
									tmp_image = op.filter(tmp_image, null);
									image.getGraphics().drawImage(Toolkit.getDefaultToolkit().createImage(tmp_image.getSource()),
											j * 13, i
											* 13, 13, 13, null);
                                }
                            }
                            else if(MF_is_symbolic == 3) //custom histogram(interpolation)
                            {
                                if (adaptee.myfile[DATA_ID].nowdisplay == 0)
                                {
                                    total_percentage=0;
                                    for (m = 0; m < adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][
                                            given_col_ordering[j]].count; m++)
                                    {                                        if(adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][
                                                given_col_ordering[j]].data[m]==missing_value)
                                        {                                        	plot_data[0] = missing_color[0];
                                        	plot_data[1] = missing_color[1];
                                        	plot_data[2] = missing_color[2];
                                        }
                                        else
                                        {
                                            if (max_data[given_row_ordering[i]][given_col_ordering[j]] !=
                                            min_data[given_row_ordering[i]][given_col_ordering[j]])
                                            {
                                                temp_color[0] = k + (int) (
                                                        (adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][
                                                        given_col_ordering[j]].data[m] -
                                                        min_data[given_row_ordering[i]]
                                                        [given_col_ordering[j]]) * (k_max - k)
                                                        /
                                                        (max_data[given_row_ordering[i]][given_col_ordering[j]] -
                                                        min_data[given_row_ordering[i]][given_col_ordering[j]]));
                                            }
                                            else temp_color[0] = k;

                                            plot_data[0] = RGB[temp_color[0] * 3 + 0] * 255;
                                            plot_data[1] = RGB[temp_color[0] * 3 + 1] * 255;
                                            plot_data[2] = RGB[temp_color[0] * 3 + 2] * 255;
                                    	}
                                        total_percentage+=(int)(adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][
                                                given_col_ordering[j]].percentage[m]*100);
                                        for(hh=total_percentage-(int)(adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][
                                                given_col_ordering[j]].percentage[m]*100);hh<total_percentage; hh++)
                                        {
                                            adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][
                                                    given_col_ordering[j]].cell_image.setRGB(hh, 0,
                                                    RGB((int) plot_data[0],(int)plot_data[1],(int)plot_data[2]));
                                        }
                                    }

                                    image.getGraphics().drawImage(Toolkit.getDefaultToolkit().createImage(adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.getSource()),
                                                    j * 13, i
                                                    * 13, 13, 13, null);
                                }
                                else
                                {
                                    image.getGraphics().drawImage(Toolkit.getDefaultToolkit().createImage(adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.getSource()),
                                            j * 13, i
                                            * 13, 13, 13, null);
                                    tmp_image = image.getSubimage(j * 13, i * 13, 13, 13);
                                    AffineTransform tx = new AffineTransform();
                                    tx.rotate(Math.PI/2, tmp_image.getWidth()/2, tmp_image.getHeight()/2);
                                    AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_BILINEAR);
                                    tmp_image = op.filter(tmp_image, null);
                                    image.getGraphics().drawImage(Toolkit.getDefaultToolkit().createImage(tmp_image.getSource()),
                                                    j * 13, i
                                                    * 13, 13, 13, null);
                                }
                            }
                            // assign color which corresponds to color index
                            fillRGBdata(i, j, plot_data);
                        }
                    }

                    // Mirrors the cell, missing or not, for symmetric data, which is drawn one
                    // pixel per cell.
                    if(isSymData)
                    {
                        image.setRGB(i,j,RGB((int)plot_data[0],(int)plot_data[1],(int)plot_data[2]));
                        fillRGBdata(j, i, plot_data);
                    }
                }
            }
        }
        else
        {
            // Categorical data: colours come from origdata values as indices. In a derived file,
            // the parent_selected_Yd column takes the parent's Yd_RGB colours, as in the first
            // makeGAPData overload.
            for (i = 0; i < no_row; i++)
            {
                for (j = 0; j < no_col; j++)
                {
                    if (origdata[given_row_ordering[i]][given_col_ordering[j]] == missing_value)
                    {
                        plot_data[0] = missing_color[0];
                        plot_data[1] = missing_color[1];
                        plot_data[2] = missing_color[2];
                        image.setRGB(j,i,RGB((int)plot_data[0],(int)plot_data[1],(int)plot_data[2]));
                        fillRGBdata(i, j, plot_data);
                    }
                    else
                    {
                        if (adaptee.myfile[DATA_ID].parent_atfile != -1 && adaptee.myfile[DATA_ID].parent_selected_Yd == j)
                        {
                            plot_data[0] = adaptee.myfile[adaptee.myfile[DATA_ID].parent_atfile].Yd_RGB[(int)origdata[given_row_ordering[i]][given_col_ordering[j]]][0];
                            plot_data[1] = adaptee.myfile[adaptee.myfile[DATA_ID].parent_atfile].Yd_RGB[(int)origdata[given_row_ordering[i]][given_col_ordering[j]]][1];
                            plot_data[2] = adaptee.myfile[adaptee.myfile[DATA_ID].parent_atfile].Yd_RGB[(int)origdata[given_row_ordering[i]][given_col_ordering[j]]][2];
                        }
                        else
                        {
                            plot_data[0] = RGB[(int)origdata[given_row_ordering[i]][given_col_ordering[j]]*3+0]*255;
                            plot_data[1] = RGB[(int)origdata[given_row_ordering[i]][given_col_ordering[j]]*3+1]*255;
                            plot_data[2] = RGB[(int)origdata[given_row_ordering[i]][given_col_ordering[j]]*3+2]*255;
                        }
                        image.setRGB(j,i,RGB((int)plot_data[0],(int)plot_data[1],(int)plot_data[2]));
                        fillRGBdata(i, j, plot_data);
                    }
                }
			}
		}
		repaint();
	}

	/**
	 * Whites out cells by a range given in -1..1, testing 2 * s - 1, which maps scale_data back
	 * from 0..1; s 0.8 tests as 0.6. With within_range true the cells outside [lower, upper] turn
	 * white and the rest are kept; with false the cells inside turn white. Symbolic non-symmetric
	 * data recolours kept cells as tiles from the scale arrays, while other data restores them
	 * from RGBdata. Missing cells are left as drawn.
	 */
	public void SectionalColor(BufferedImage InputImage, double lower,
							   double upper, boolean within_range) {
		//MF_is_symbolicが0でなく、isSymDataがfalseのとき13×13のブロックで色分け
		if (MF_is_symbolic != 0 && isSymData == false) {
			image = InputImage;
			BufferedImage tmp_image = null;
			no_color = plot_type[color_id];
			double[] plot_data = new double[3]; //plot_dataに色を入れる;
			double[] RGB = new double[no_color * 3]; //本当のRGB値
			double[] missing_color = new double[3];
			SelectColor(color_id, RGB, no_color, isReverseColor);
			selectMissingColor(0, missing_color); //missing色選択
			int k;
			int h, m, i, j;

			int[] temp_color = new int[13]; //一個ごとの色分け用の変数

			tmp_image = new BufferedImage(13, 13, BufferedImage.TYPE_INT_RGB);

			if (within_range) {
				for (i = 0; i < no_row; i++) {
					for (j = 0; j < no_col; j++) {
						if (scale_data[given_row_ordering[i]][given_col_ordering[j]] !=
							missing_value) {
							// Outside the range, the whole tile goes white and the cell is
							// skipped.
							if ( (2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1 <
								  lower) ||
								(2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1 >
								 upper)) {
								for (h = 0; h < 13; h++) {
									for (m = 0; m < 13; m++) {
										image.setRGB(j * 13 + m, i * 13 + h,
													 RGB(255, 255, 255));
									}
								}
								
								continue;
							}
							// A kept cell gets a ramp or a single colour according to nowmode, as
							// in makeGAPData.
							if (nowmode == 0) {
								k = (int) (Math.floor(scale_data_min[given_row_ordering[i]][given_col_ordering[j]] *
									no_color));
								if (k == no_color) {
									k--;
								}
								if (k < 0) {
									k = 0;
								}
								k = no_color - k - 1;
								int k_max = (int) (Math.floor(scale_data_max[given_row_ordering[i]][given_col_ordering[j]] *
									no_color));
								if (k_max == no_color) {
									k_max--;
								}
								if (k_max < 0) {
									k_max = 0;
								}
								k_max = no_color - k_max - 1;
								for (m = 0; m < 13; m++) {
									temp_color[m] = (int) Math.round(k +
										m * ( (k_max - k) / (double) 13));
								}
							}
							else {
								k = (int) (Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]] *
									no_color));
								if (k == no_color) {
									k--;
								}
								if (k < 0) {
									k = 0;
								}
								k = no_color - k - 1;
								for (m = 0; m < 13; m++) {
									temp_color[m] = k;
								}
							}

							//横に並べている場合は
							if (adaptee.myfile[DATA_ID].nowdisplay == 0) {
								for (h = 0; h < 13; h++) {
									for (m = 0; m < 13; m++) {
										plot_data[0] = RGB[temp_color[m] * 3 + 0] * 255;
										plot_data[1] = RGB[temp_color[m] * 3 + 1] * 255;
										plot_data[2] = RGB[temp_color[m] * 3 + 2] * 255;
										image.setRGB(j * 13 + m, i * 13 + h,
											RGB( (int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
									}
									
								}
							}
							else { //縦に並べたい場合
								for (h = 0; h < 13; h++) {
									for (m = 0; m < 13; m++) {
										
										plot_data[0] = RGB[temp_color[m] * 3 + 0] * 255;
										plot_data[1] = RGB[temp_color[m] * 3 + 1] * 255;
										plot_data[2] = RGB[temp_color[m] * 3 + 2] * 255;
										image.setRGB(j * 13 + h, i * 13 + m,
											RGB( (int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
									}

								}
							}
						}
						else {
							plot_data[0] = missing_color[0];
							plot_data[1] = missing_color[1];
							plot_data[2] = missing_color[2];
						}
					}
				}
			}
			else {
				for (i = 0; i < no_row; i++) {
					for (j = 0; j < no_col; j++) {
						if (scale_data[given_row_ordering[i]][given_col_ordering[j]] !=
							missing_value) {
							//範囲内の場合は白で塗りつぶす
							if ( !(2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1 <
								  lower) &&
								!(2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1 >
								 upper)) {  
								for (h = 0; h < 13; h++) {
									for (m = 0; m < 13; m++) {
										image.setRGB(j * 13 + m, i * 13 + h,
													 RGB(255, 255, 255));
									}
								}
							}
							else {
								
								if (nowmode == 0) {
									k = (int) (Math.floor(scale_data_min[given_row_ordering[i]][given_col_ordering[j]] *
										no_color));
									if (k == no_color) {
										k--;
									}
									if (k < 0) {
										k = 0;
									}
									k = no_color - k - 1;
									int k_max = (int) (Math.floor(scale_data_max[given_row_ordering[i]][given_col_ordering[j]] *
										no_color));
									if (k_max == no_color) {
										k_max--;
									}
									if (k_max < 0) {
										k_max = 0;
									}
									k_max = no_color - k_max - 1;
									for (m = 0; m < 13; m++) {
										temp_color[m] = (int) Math.round(k +
											m * ( (k_max - k) / (double) 13));
									}
								}
								else {
									k = (int) (Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]] *
										no_color));
									if (k == no_color) {
										k--;
									}
									if (k < 0) {
										k = 0;
									}
									k = no_color - k - 1;
									for (m = 0; m < 13; m++) {
										temp_color[m] = k;
									}
								}

								//横に並べている場合は
								if (adaptee.myfile[DATA_ID].nowdisplay == 0) {
									for (h = 0; h < 13; h++) {
										for (m = 0; m < 13; m++) {
											plot_data[0] = RGB[temp_color[m] * 3 + 0] * 255;
											plot_data[1] = RGB[temp_color[m] * 3 + 1] * 255;
											plot_data[2] = RGB[temp_color[m] * 3 + 2] * 255;
											image.setRGB(j * 13 + m, i * 13 + h,
												RGB( (int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
										}

									}
								}
								else { //縦に並べたい場合
									for (h = 0; h < 13; h++) {
										for (m = 0; m < 13; m++) {
											plot_data[0] = RGB[temp_color[m] * 3 + 0] * 255;
											plot_data[1] = RGB[temp_color[m] * 3 + 1] * 255;
											plot_data[2] = RGB[temp_color[m] * 3 + 2] * 255;
											image.setRGB(j * 13 + h, i * 13 + m,
												RGB( (int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
										}
									}
								}
							}
						}
						else {
							plot_data[0] = missing_color[0];
							plot_data[1] = missing_color[1];
							plot_data[2] = missing_color[2];
						}
					}
				}
			}
		}
		//普通の色分けでいい場合
		else {
			// Plain data: kept cells are restored from RGBdata, so no palette is needed here.
			image = InputImage;
			no_color = plot_type[color_id];
			double[] plot_data = new double[3]; //plot_dataに色を入れる;
			double[] missing_color = new double[3];
			selectMissingColor(0, missing_color); //missing色選択
			int i, j;
			if (within_range) {
				for (i = 0; i < no_row; i++) {
					for (j = 0; j < no_col; j++) {
						if (scale_data[given_row_ordering[i]][given_col_ordering[j]] ==
							missing_value) {
							plot_data[0] = missing_color[0];
							plot_data[1] = missing_color[1];
							plot_data[2] = missing_color[2];

						}
						else {
							// Boundaries count as inside: a test value equal to lower or upper is
							// kept.
							if ( (2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1 <
								  lower) ||
								(2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1 >
								 upper))
								image.setRGB(j, i, RGB(255, 255, 255));
							else
								image.setRGB(j, i, RGB( (int) RGBdata[ ( (given_row_ordering[i] * no_col + given_col_ordering[j])) * 3 + 0],
											   (int) RGBdata[ ( (given_row_ordering[i] * no_col + given_col_ordering[j])) * 3 + 1],
											   (int) RGBdata[ ( (given_row_ordering[i] * no_col + given_col_ordering[j])) * 3 + 2]));

						}
					}
				}
			}
			else {
				// Reverse sense: cells inside the range turn white and the others are restored
				// from RGBdata.
				for (i = 0; i < no_row; i++) {
					for (j = 0; j < no_col; j++) {
						if (scale_data[given_row_ordering[i]][given_col_ordering[j]] ==
							missing_value) {
							plot_data[0] = missing_color[0];
							plot_data[1] = missing_color[1];
							plot_data[2] = missing_color[2];

						}
						else {
							//範囲内の場合は白で塗りつぶす
							if ( !(2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1 <
								  lower) &&
								!(2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1 >
								 upper))
								image.setRGB(j, i, RGB(255, 255, 255));
							else
								image.setRGB(j, i, RGB( (int) RGBdata[ ( (given_row_ordering[i] * no_col + given_col_ordering[j])) * 3 + 0],
											   (int) RGBdata[ ( (given_row_ordering[i] * no_col + given_col_ordering[j])) * 3 + 1],
											   (int) RGBdata[ ( (given_row_ordering[i] * no_col + given_col_ordering[j])) * 3 + 2]));

						}
					}
				}
			}
		}
		repaint();
	}

	/*範囲指定による色分け*/
	public void RangeColor(BufferedImage InputImage,
						   double lower,
						   double upper) {
		//MF_is_symbolicが0のとき普通の色分け
		if (MF_is_symbolic == 0) {

			// The range is converted from -1..1 to the 0..1 scale of scale_data; lower -0.5 and
			// upper 0.5 become 0.25 and 0.75.
			lower = (lower + 1) / 2;
			upper = (upper + 1) / 2;
			image = InputImage;
			no_color = plot_type[color_id];
			double[] RGB = new double[no_color * 3];
			double[] plot_data = new double[3]; //plot_dataに色を入れる;
			SelectColor(color_id, RGB, no_color, isReverseColor);
			double VaryScale_data;
			VaryScale_data = 0;
			double[] missing_color = new double[3];
			selectMissingColor(0, missing_color);

			int k;
			// Bar edges cover only the chosen part of the range: with 0.25..0.75, dataMin -1 and
			// dataMax 1, k 0 gives 0.25 * 2 - 1 = -0.5 and k = no_color gives 0.5.
			barValue = new double[no_color + 1];
			for (k = 0; k < no_color + 1; k++) {
				//カラーバーの目盛りの調整
				barValue[k] = (k / (double) no_color * (upper - lower) + lower) *
					(dataMax - dataMin) + dataMin;
			}
			int i, j;

			//対称データの場合
			if (isSymData == true) {
				for (i = 0; i < no_row; i++) {
					for (j = 0; j < i + 1; j++) {
						if (scale_data[given_row_ordering[i]][given_col_ordering[j]] ==
							missing_value) { //missing 値判定
							plot_data[0] = missing_color[0];
							plot_data[1] = missing_color[1];
							plot_data[2] = missing_color[2];
						}
						else {
							// The palette is stretched over [lower, upper]: values below clamp to
							// 0, values above clamp to 1, and values inside map linearly. With
							// 0.25..0.75, s 0.5 gives 0.5 and s 0.625 gives 0.75. Exactly one of
							// the three tests holds for an ordinary number.
							if (scale_data[given_row_ordering[i]][given_col_ordering[j]] <
								lower) { //範囲指定より下回った場合　データ値が最小値となる
								VaryScale_data = 0;
							}
							if (scale_data[given_row_ordering[i]][given_col_ordering[j]] >
								upper) { //範囲指定より上回った場合　データ値が最大値となる
								VaryScale_data = 1;
							}

							if ( (scale_data[given_row_ordering[i]][given_col_ordering[j]] >=
								  lower) &&
								(scale_data[given_row_ordering[i]][given_col_ordering[j]] <=
								 upper)) { //変数値が範囲内にはいる場合
								VaryScale_data = (scale_data[given_row_ordering[i]][given_col_ordering[j]]
												  - lower) / (upper - lower);
							}

							// Index as elsewhere: with no_color 10, 0.55 gives 5, reversed to 4.
							k = (int) (Math.floor(VaryScale_data * no_color));
							if (k == no_color) {
								k--;
							}
							if (k < 0) {
								k = 0;
							}
							k = no_color - k - 1;
							plot_data[0] = RGB[k * 3 + 0] * 255;
							plot_data[1] = RGB[k * 3 + 1] * 255;
							plot_data[2] = RGB[k * 3 + 2] * 255;
						}
						//下三角要素欄
						image.setRGB(j, i, RGB( (int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
						fillRGBdata(i, j, plot_data);
						//x軸、y軸に整列しているので対称にする
						//上三角要素欄
						image.setRGB(i, j, RGB( (int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
						fillRGBdata(j, i, plot_data);

					}
				}
			}
			else {

				for (i = 0; i < no_row; i++) {
					for (j = 0; j < no_col; j++) {
						if (scale_data[given_row_ordering[i]][given_col_ordering[j]] ==
							missing_value) { //missing 値判定
							plot_data[0] = missing_color[0];
							plot_data[1] = missing_color[1];
							plot_data[2] = missing_color[2];
						}
						else {
							if (scale_data[given_row_ordering[i]][given_col_ordering[j]] <
								lower) { //範囲指定より下回った場合　データ値が最小値となる
								VaryScale_data = 0;
							}
							if (scale_data[given_row_ordering[i]][given_col_ordering[j]] >
								upper) { //範囲指定より上回った場合　データ値が最大値となる
								VaryScale_data = 1;
							}

							if ( (scale_data[given_row_ordering[i]][given_col_ordering[j]] >=
								  lower) &&
								(scale_data[given_row_ordering[i]][given_col_ordering[j]] <=
								 upper)) { //変数値が範囲内にはいる場合
								VaryScale_data = (scale_data[given_row_ordering[i]][given_col_ordering[j]]
												  - lower) / (upper - lower);
							}

							k = (int) (Math.floor(VaryScale_data * no_color));
							if (k == no_color) {
								k--;
							}
							if (k < 0) {
								k = 0;
							}
							k = no_color - k - 1;
							plot_data[0] = RGB[k * 3 + 0] * 255;
							plot_data[1] = RGB[k * 3 + 1] * 255;
							plot_data[2] = RGB[k * 3 + 2] * 255;
						}
						image.setRGB(j, i, RGB( (int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
						fillRGBdata(i, j, plot_data);
					}
				}
			}
		}
		//MF_is_symbolicが0でない場合
		else {
			//-1〜1 の範囲指定を 0〜1 に変換する
			lower = (lower + 1) / 2;
			upper = (upper + 1) / 2;
			BufferedImage tmp_image = null;
			image = InputImage;
			no_color = plot_type[color_id];
			double[] RGB = new double[no_color * 3];
			double[] plot_data = new double[3]; //plot_dataに色を入れる;
			SelectColor(color_id, RGB, no_color, isReverseColor);
			double VaryScale_data;
			VaryScale_data = 0;

			//missing色選択
			double[] missing_color = new double[3];
			selectMissingColor(0, missing_color);
			int[] temp_color = new int[13]; //一個ごとの色分け用の変数
			int h, m, i, j;

			tmp_image = new BufferedImage(13, 13, BufferedImage.TYPE_INT_RGB);

			int k;
			barValue = new double[no_color + 1];
			for (k = 0; k < no_color + 1; k++) {
				//カラーバーの目盛りの調整
				barValue[k] = (k / (double) no_color * (upper - lower) + lower) *
					(dataMax - dataMin) + dataMin;
			}
			//対称同士
			if (isSymData == true) {
				for (i = 0; i < no_row; i++) {
					for (j = 0; j < i + 1; j++) {
						if (scale_data[given_row_ordering[i]][given_col_ordering[j]] ==
							missing_value) { //missing 値判定
							plot_data[0] = missing_color[0];
							plot_data[1] = missing_color[1];
							plot_data[2] = missing_color[2];
						}
						else {
							if (scale_data[given_row_ordering[i]][given_col_ordering[j]] <
								lower) { //範囲指定より下回った場合　データ値が最小値となる
								VaryScale_data = 0;
							}
							if (scale_data[given_row_ordering[i]][given_col_ordering[j]] >
								upper) { //範囲指定より上回った場合　データ値が最大値となる
								VaryScale_data = 1;
							}

							if ( (scale_data[given_row_ordering[i]][given_col_ordering[j]] >=
								  lower) &&
								(scale_data[given_row_ordering[i]][given_col_ordering[j]] <=
								 upper)) { //変数値が範囲内にはいる場合
								VaryScale_data = (scale_data[given_row_ordering[i]][given_col_ordering[j]]
												  - lower) / (upper - lower);
							}

							k = (int) (Math.floor(VaryScale_data * no_color));
							if (k == no_color) {
								k--;
							}
							if (k < 0) {
								k = 0;
							}
							k = no_color - k - 1;
							plot_data[0] = RGB[k * 3 + 0] * 255;
							plot_data[1] = RGB[k * 3 + 1] * 255;
							plot_data[2] = RGB[k * 3 + 2] * 255;
						}
						//下三角要素欄
						image.setRGB(j, i, RGB( (int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
						fillRGBdata(i, j, plot_data);
						//x軸、y軸に整列しているので対称にする
						//上三角要素欄
						image.setRGB(i, j, RGB( (int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
						fillRGBdata(j, i, plot_data);

					}
				}
			}
			else {
				// Symbolic data: the min and max ends are each clamped and stretched in the same
				// way, then ramped in nowmode 0; other modes stretch scale_data to one colour.
				double VaryScale_data_max;
				VaryScale_data_max = 0;

				for (i = 0; i < no_row; i++) {
					for (j = 0; j < no_col; j++) {
						if (scale_data[given_row_ordering[i]][given_col_ordering[j]] !=
							missing_value) {
							//VaryingScale
							if (nowmode == 0) {
								// With 0.25..0.75, a min of 0.5 becomes 0.5 and a max of 0.9
								// clamps to 1, so the ramp runs from the middle colour to the end.
								if (scale_data_min[given_row_ordering[i]][given_col_ordering[j]] <
									lower) { //範囲指定より下回った場合　データ値が最小値となる
									VaryScale_data = 0;
								}
								if (scale_data_min[given_row_ordering[i]][given_col_ordering[j]] >
									upper) { //範囲指定より上回った場合　データ値が最大値となる
									VaryScale_data = 1;
								}

								if ( (scale_data_min[given_row_ordering[i]][given_col_ordering[j]] >=
									  lower) &&
									(scale_data_min[given_row_ordering[i]][given_col_ordering[j]] <=
									 upper)) { //変数値が範囲内にはいる場合
									VaryScale_data = (scale_data_min[given_row_ordering[i]][given_col_ordering[j]]
													  - lower) / (upper - lower);
								}

								if (scale_data_max[given_row_ordering[i]][given_col_ordering[j]] <
									lower) { //範囲指定より下回った場合　データ値が最小値となる
									VaryScale_data_max = 0;
								}
								if (scale_data_max[given_row_ordering[i]][given_col_ordering[j]] >
									upper) { //範囲指定より上回った場合　データ値が最大値となる
									VaryScale_data_max = 1;
								}

								if ( (scale_data_max[given_row_ordering[i]][given_col_ordering[j]] >=
									  lower) &&
									(scale_data_max[given_row_ordering[i]][given_col_ordering[j]] <=
									 upper)) { //変数値が範囲内にはいる場合
									VaryScale_data_max = (scale_data_max[given_row_ordering[i]][given_col_ordering[j]]
														  - lower) / (upper - lower);
								}
								k = (int) (Math.floor(VaryScale_data * no_color));
								if (k == no_color) {
									k--;
								}
								if (k < 0) {
									k = 0;
								}
								k = no_color - k - 1;
								int k_max = (int) (Math.floor(VaryScale_data_max * no_color));
								if (k_max == no_color) {
									k_max--;
								}
								if (k_max < 0) {
									k_max = 0;
								}
								k_max = no_color - k_max - 1;
								for (m = 0; m < 13; m++) {
									temp_color[m] = (int) Math.round(k +
										m * ( (k_max - k) / (double) 13));
								}
							}
							else {
								if (scale_data[given_row_ordering[i]][given_col_ordering[j]] <
									lower) { //範囲指定より下回った場合　データ値が最小値となる
									VaryScale_data = 0;
								}
								if (scale_data[given_row_ordering[i]][given_col_ordering[j]] >
									upper) { //範囲指定より上回った場合　データ値が最大値となる
									VaryScale_data = 1;
								}

								if ( (scale_data[given_row_ordering[i]][given_col_ordering[j]] >=
									  lower) &&
									(scale_data[given_row_ordering[i]][given_col_ordering[j]] <=
									 upper)) { //変数値が範囲内にはいる場合
									VaryScale_data = (scale_data[given_row_ordering[i]][given_col_ordering[j]]
													  - lower) / (upper - lower);
								}
								k = (int) (Math.floor(VaryScale_data * no_color));
								if (k == no_color) {
									k--;
								}
								if (k < 0) {
									k = 0;
								}
								k = no_color - k - 1;
								for (m = 0; m < 13; m++) {
									temp_color[m] = k;
								}
							}
							//横に並べている場合は
							if (adaptee.myfile[DATA_ID].nowdisplay == 0) {

								for (h = 0; h < 13; h++) {
									for (m = 0; m < 13; m++) {
										plot_data[0] = RGB[temp_color[m] * 3 + 0] * 255;
										plot_data[1] = RGB[temp_color[m] * 3 + 1] * 255;
										plot_data[2] = RGB[temp_color[m] * 3 + 2] * 255;
										image.setRGB(j * 13 + m, i * 13 + h,
											RGB( (int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
									}
								}
							}
							else { //縦に並べたい場合
								for (h = 0; h < 13; h++) {
									for (m = 0; m < 13; m++) {
										plot_data[0] = RGB[temp_color[m] * 3 + 0] * 255;
										plot_data[1] = RGB[temp_color[m] * 3 + 1] * 255;
										plot_data[2] = RGB[temp_color[m] * 3 + 2] * 255;
										image.setRGB(j * 13 + h, i * 13 + m,
											RGB( (int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
									}
								}
							}

						}
						else {
							plot_data[0] = missing_color[0];
							plot_data[1] = missing_color[1];
							plot_data[2] = missing_color[2];

						}
						// For a missing cell only RGBdata receives the missing colour; its tile is
						// left as drawn.
						fillRGBdata(i, j, plot_data);
					}
				}
			}
		}
		repaint();
	}

    /**
     * Filters cells on two measures. One is a range value from the file's range_data, normalised
     * to -1..1 over the whole matrix or per column as the matrix radio button chooses, and tested
     * against [lower, upper]. The other is the scale value 2 * s - 1, tested against a second
     * range read from adaptee.mS_fixRange. The AND button requires both tests to pass, the OR
     * button either one, and otherwise only the range test counts. With within_range true failing
     * tiles turn white and passing ones are recoloured; false does the reverse.
     */
    public void SectionalColor_range(BufferedImage InputImage, double lower, double upper, boolean within_range) {
        double[] missing_color;
        double[] plot_data;
        int i, j, h, m, k, k_max;
        boolean in_range = true;

        if ((MF_is_symbolic != 0) && (isSymData == false)) {
            image = InputImage;
            BufferedImage tmp_image = null;
            no_color = plot_type[color_id];
            plot_data = new double[3];
            double[] RGB = new double[no_color * 3];

            missing_color = new double[3];
            SelectColor(color_id, RGB, no_color, isReverseColor);
            selectMissingColor(0, missing_color);

            double temp_scale_data = 0;

            int[] temp_color = new int[13];
            tmp_image = new BufferedImage(13, 13, BufferedImage.TYPE_INT_RGB);
            // A control value v maps to v / 50 - 1, rounded to two decimals, so 0..100 spans
            // -1..1: 75 gives 0.5 and 33 gives -0.34.
            double lower2 = Math.round(100 * ((adaptee.mS_fixRange.getValueAt(0) / 50.0) - 1)) / 100.0;
            double upper2 = Math.round(100 * ((adaptee.mS_fixRange.getValueAt(1) / 50.0) - 1)) / 100.0;

            if (within_range) {
                for (i = 0; i < no_row; i++) {
                    for (j = 0; j < no_col; j++) {
                        if (adaptee.jRB_range_matrix.isSelected()) {
                            // Range value normalised to -1..1: range_data 7 in a range of 2..12
                            // gives 2 * 5 / 10 - 1 = 0.
                            temp_scale_data = (2 * (adaptee.myfile[DATA_ID].range_data[given_row_ordering[i]][given_col_ordering[j]] - adaptee.myfile[DATA_ID].min_range) / (adaptee.myfile[DATA_ID].max_range - adaptee.myfile[DATA_ID].min_range) - 1);
                        } else {
                            temp_scale_data = (2 * (adaptee.myfile[DATA_ID].range_data[given_row_ordering[i]][given_col_ordering[j]] - adaptee.myfile[DATA_ID].min_range_column[given_col_ordering[j]]) / (adaptee.myfile[DATA_ID].max_range_column[given_col_ordering[j]] - adaptee.myfile[DATA_ID].min_range_column[given_col_ordering[j]]) - 1);
                        }

                        if (scale_data[given_row_ordering[i]][given_col_ordering[j]] != missing_value) {
                            if (adaptee.jRB_range_and.isSelected()) {
                                if ((temp_scale_data < lower) || (temp_scale_data > upper) || ((2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1) < lower2) || ((2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1) > upper2)) {
                                    in_range = false;
                                } else {
                                    in_range = true;
                                }
                            } else if (adaptee.jRB_range_or.isSelected()) {
                                // OR fails a cell only when both tests fail.
                                if (((temp_scale_data < lower) || (temp_scale_data > upper)) && (((2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1) < lower2) || ((2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1) > upper2))) {
                                    in_range = false;
                                } else {
                                    in_range = true;
                                }
                            } else {
                                if ((temp_scale_data < lower) || (temp_scale_data > upper)) {
                                    in_range = false;
                                } else {
                                    in_range = true;
                                }
                            }

                            if (in_range == false) {
                                for (h = 0; h < 13; h++) {
                                    for (m = 0; m < 13; m++) {
                                        image.setRGB(j * 13 + m, i * 13 + h, RGB(255, 255, 255));
                                    }
                                }
                                continue;
                            }

                            if (nowmode == 0) {
                                k = (int) Math.floor(scale_data_min[given_row_ordering[i]][given_col_ordering[j]] * no_color);
                                if (k == no_color) {
                                    k--;
                                }
                                if (k < 0) {
                                    k = 0;
                                }
                                k = no_color - k - 1;

                                k_max = (int) Math.floor(scale_data_max[given_row_ordering[i]][given_col_ordering[j]] * no_color);
                                if (k_max == no_color) {
                                    k_max--;
                                }
                                if (k_max < 0) {
                                    k_max = 0;
                                }
                                k_max = no_color - k_max - 1;

                                for (m = 0; m < 13; m++) {
                                    temp_color[m] = (int) Math.round(k + m * ((k_max - k) / 13.0));
                                }
                            } else {
                                k = (int) Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]] * no_color);
                                if (k == no_color) {
                                    k--;
                                }

                                if (k < 0) {
                                    k = 0;
                                }
                                k = no_color - k - 1;

                                for (m = 0; m < 13; m++) {
                                    temp_color[m] = k;
                                }
                            }

                            if (adaptee.myfile[DATA_ID].nowdisplay == 0) {
                                for (h = 0; h < 13; h++) {
                                    for (m = 0; m < 13; m++) {
                                        plot_data[0] = RGB[temp_color[m] * 3 + 0] * 255;
                                        plot_data[1] = RGB[temp_color[m] * 3 + 1] * 255;
                                        plot_data[2] = RGB[temp_color[m] * 3 + 2] * 255;
                                        image.setRGB(j * 13 + m, i * 13 + h, RGB((int) plot_data[0], (int) plot_data[1], (int) plot_data[2]));
                                    }
                                }
                            } else {
                                for (h = 0; h < 13; h++) {
                                    for (m = 0; m < 13; m++) {
                                        plot_data[0] = RGB[temp_color[m] * 3 + 0] * 255;
                                        plot_data[1] = RGB[temp_color[m] * 3 + 1] * 255;
                                        plot_data[2] = RGB[temp_color[m] * 3 + 2] * 255;
                                        image.setRGB(j * 13 + h, i * 13 + m, RGB((int) plot_data[0], (int) plot_data[1], (int) plot_data[2]));
                                    }
                                }
                            }
                        } else {
                            plot_data[0] = missing_color[0];
                            plot_data[1] = missing_color[1];
                            plot_data[2] = missing_color[2];
                        }
                    } //column
                }
            } else {
                for (i = 0; i < no_row; i++) {
                    for (j = 0; j < no_col; j++) {
                        if (adaptee.jRB_range_matrix.isSelected()) {
                            temp_scale_data = (2 * (adaptee.myfile[DATA_ID].range_data[given_row_ordering[i]][given_col_ordering[j]] - adaptee.myfile[DATA_ID].min_range) / (adaptee.myfile[DATA_ID].max_range - adaptee.myfile[DATA_ID].min_range) - 1);
                        } else {
                            temp_scale_data = (2 * (adaptee.myfile[DATA_ID].range_data[given_row_ordering[i]][given_col_ordering[j]] - adaptee.myfile[DATA_ID].min_range_column[given_col_ordering[j]]) / (adaptee.myfile[DATA_ID].max_range_column[given_col_ordering[j]] - adaptee.myfile[DATA_ID].min_range_column[given_col_ordering[j]]) - 1);
                        }

                        if (scale_data[given_row_ordering[i]][given_col_ordering[j]] != missing_value) {
                            if (adaptee.jRB_range_and.isSelected()) {
                                if ((temp_scale_data < lower) || (temp_scale_data > upper) || ((2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1) < lower2) || ((2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1) > upper2)) {
                                    in_range = false;
                                } else {
                                    in_range = true;
                                }
                            } else if (adaptee.jRB_range_or.isSelected()) {
                                if (((temp_scale_data < lower) || (temp_scale_data > upper)) && (((2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1) < lower2) || ((2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1) > upper2))) {
                                    in_range = false;
                                } else {
                                    in_range = true;
                                }
                            } else {
                                if ((temp_scale_data < lower) || (temp_scale_data > upper)) {
                                    in_range = false;
                                } else {
                                    in_range = true;
                                }
                            }

                            // Reverse sense: failing cells are recoloured and passing cells turn
                            // white.
                            if (in_range == false) {
                                if (nowmode == 0) //sectional
                                {
                                    k = (int) Math.floor(scale_data_min[given_row_ordering[i]][given_col_ordering[j]] * no_color);
                                    if (k == no_color) {
                                        k--;
                                    }
                                    if (k < 0) {
                                        k = 0;
                                    }
                                    k = no_color - k - 1;

                                    k_max = (int) Math.floor(scale_data_max[given_row_ordering[i]][given_col_ordering[j]] * no_color);
                                    if (k_max == no_color) {
                                        k_max--;
                                    }
                                    if (k_max < 0) {
                                        k_max = 0;
                                    }
                                    k_max = no_color - k_max - 1;

                                    for (m = 0; m < 13; m++) {
                                        temp_color[m] = (int) Math.round(k + m * ((k_max - k) / 13.0));
                                    }
                                } else {
                                    //mono
                                    k = (int) Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]] * no_color);
                                    if (k == no_color) {
                                        k--;
                                    }

                                    if (k < 0) {
                                        k = 0;
                                    }
                                    k = no_color - k - 1;

                                    for (m = 0; m < 13; m++) {
                                        temp_color[m] = k;
                                    }
                                }

                                if (adaptee.myfile[DATA_ID].nowdisplay == 0) {
                                    for (h = 0; h < 13; h++) {
                                        for (m = 0; m < 13; m++) {
                                            plot_data[0] = RGB[temp_color[m] * 3 + 0] * 255;
                                            plot_data[1] = RGB[temp_color[m] * 3 + 1] * 255;
                                            plot_data[2] = RGB[temp_color[m] * 3 + 2] * 255;
                                            image.setRGB(j * 13 + m, i * 13 + h, RGB((int) plot_data[0], (int) plot_data[1], (int) plot_data[2]));
                                        }
                                    }
                                } else {
                                    for (h = 0; h < 13; h++) {
                                        for (m = 0; m < 13; m++) {
                                            plot_data[0] = RGB[temp_color[m] * 3 + 0] * 255;
                                            plot_data[1] = RGB[temp_color[m] * 3 + 1] * 255;
                                            plot_data[2] = RGB[temp_color[m] * 3 + 2] * 255;
                                            image.setRGB(j * 13 + h, i * 13 + m, RGB((int) plot_data[0], (int) plot_data[1], (int) plot_data[2]));
                                        }
                                    }
                                }

                            }
                            else {
                                for (h = 0; h < 13; h++) {
                                    for (m = 0; m < 13; m++) {
                                        image.setRGB(j * 13 + m, i * 13 + h, RGB(255, 255, 255));
                                    }
                                }
                            }

                        } else {
                            plot_data[0] = missing_color[0];
                            plot_data[1] = missing_color[1];
                            plot_data[2] = missing_color[2];
                        }
                    } //column
                }
            }
        } else {
            image = InputImage;
            no_color = plot_type[color_id];
            plot_data = new double[3];

            missing_color = new double[3];
            selectMissingColor(0, missing_color);

            // Plain or symmetric data uses only the scale test against [lower, upper], restoring
            // kept cells from RGBdata; the range_data test and the AND and OR buttons play no
            // part.
            if (within_range) {
                for (i = 0; i < no_row; i++) {
                    for (j = 0; j < no_col; j++) {
                        if (scale_data[given_row_ordering[i]][given_col_ordering[j]] == missing_value) {
                            plot_data[0] = missing_color[0];
                            plot_data[1] = missing_color[1];
                            plot_data[2] = missing_color[2];
                        } else if (((2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1) < lower) || ((2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1) > upper)) {
                            image.setRGB(j, i, RGB(255, 255, 255));
                        } else {
                            image.setRGB(j, i, RGB((int) RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 0],
                                    (int) RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 1], (int) RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 2]));
                        }
                    }
                }
            } else {
                for (i = 0; i < no_row; i++) {
                    for (j = 0; j < no_col; j++) {
                        if (scale_data[given_row_ordering[i]][given_col_ordering[j]] == missing_value) {
                            plot_data[0] = missing_color[0];
                            plot_data[1] = missing_color[1];
                            plot_data[2] = missing_color[2];
                        } else if (((2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1) < lower) || ((2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1) > upper)) {
                            image.setRGB(j, i, RGB((int) RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 0],
                                    (int) RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 1], (int) RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 2]));
                        } else {
                            image.setRGB(j, i, RGB(255, 255, 255));
                        }

                    }
                }
            }
        }

        repaint();

    }

    /**
     * Marks neighbour pairs of a square matrix and whites them out, restoring the other cells from
     * RGBdata. With scale_id 1 values are similarities, marked when 1 - value exceeds 1 - epsilon,
     * that is, when the value is below epsilon; otherwise values are distances, marked when above
     * epsilon. Each row also marks the entries at the last no_row - knn - 1 positions of the order
     * Sort returns, 6 of 10 with knn 3. Each pair then keeps the smaller of its two marks, so it
     * stays white only when both directions marked it.
     */
    public void NeighborColor(int knn, double epsilon) {
        boolean isDistance;
        if (scale_id == 1) {
            isDistance = false;
        } else {
            isDistance = true;
        }

        int i, j;
        int[][] edge = new int[no_row][no_col];

        StatMath SMObj = new StatMath();
        // vector holds row i as distances, or as 1 - similarity, so both cases sort on a
        // distance-like value.
        double[] vector = new double[no_row];
        int[] orderIndex = new int[no_row];

        double elementValue;
        for (i = 0; i < no_row; i++) {
            for (j = 0; j < no_row; j++) {
                if (isDistance) {
                    if (origdata[i][j] > epsilon) {
                        edge[i][j] = 1;
                    } else {
                        edge[i][j] = 0;
                    }
                } else {
                    elementValue = 1 - origdata[i][j];
                    if (elementValue > (1 - epsilon)) {
                        edge[i][j] = 1;
                    } else {
                        edge[i][j] = 0;
                    }
                }

                if (isDistance) {
                    vector[j] = origdata[i][j];
                } else {
                    vector[j] = 1 - origdata[i][j];
                }
            }

            SMObj.Sort(vector, no_row, orderIndex);

            //remove most uncorrelated items

            if (isDistance) {
                for (j = 0; j < no_row - knn - 1; j++) {
                    edge[i][orderIndex[no_row - 1 - j]] = 1;
                }
            } else {
                for (j = 0; j < no_row - knn - 1; j++) {
                    edge[i][orderIndex[no_row - 1 - j]] = 1;
                }
            }
        }

        //make edge is undirected
        for (i = 0; i < no_row; i++) {
            // j starts at i, so each unordered pair is visited once and both of its pixels are set
            // together.
            for (j = i; j < no_row; j++) {
                if (edge[given_row_ordering[i]][given_col_ordering[j]] > edge[given_row_ordering[j]][given_col_ordering[i]]) {
                    edge[given_row_ordering[i]][given_col_ordering[j]] = edge[given_row_ordering[j]][given_col_ordering[i]];
                } else {
                    edge[given_row_ordering[j]][given_col_ordering[i]] = edge[given_row_ordering[i]][given_col_ordering[j]];
                }

                // Both mirrored pixels take the colour stored for (i, j), so the display is drawn
                // symmetric from the j >= i half.
                if (edge[given_row_ordering[j]][given_col_ordering[i]] == 1) {
                    image.setRGB(j, i, RGB(255, 255, 255));
                    image.setRGB(i, j, RGB(255, 255, 255));
                } else {
                    image.setRGB(j, i, RGB((int) RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 0],
                            (int) RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 1], (int) RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 2]));

                    image.setRGB(i, j, RGB((int) RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 0],
                            (int) RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 1], (int) RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 2]));

                }
            }
        }
        repaint();
    }

	// display data

	public void ChangeCondition(BufferedImage InputImage, int scale_id) {
		// Rescales origdata with a new scale_id and redraws. Categorical data keeps index colours.
		// When the file's is_symbolic is 1, min_data and max_data are rescaled too and each cell
		// is drawn as a 13x13 min-to-max ramp tile according to nowdisplay; otherwise one pixel
		// per cell.
		this.image = InputImage;
		this.scale_id = scale_id;
		BufferedImage tmp_image=null;
		no_color = plot_type[color_id]; // get the current number of color
		double[] RGB = new double[no_color * 3];
		double[] plot_data = new double[3];
		// scale_data is reallocated at the current size before rescaling.
		scale_data = new double[no_row][no_col];
		SelectColor(color_id, RGB, no_color,this.isReverseColor);

		double[] missing_color = new double[3];
		selectMissingColor(0, missing_color);

		if ((!(color_id == 14 && isDiscrete)))
		{
			ScaleCondition(scale_id, origdata, no_row, no_col, scale_data);
		}

		barValue = new double[no_color + 1];

		// barValue here uses the range from the rescale above; categorical data then replaces it
		// with integer edges.
		for (int k = 0; k < no_color + 1; k++)
			barValue[k] = (double) k / no_color
					* (dataMax - dataMin) + dataMin;

		if ((color_id == 14 || color_id==30) && isDiscrete) {
			for (int i = 0; i < no_row; i++)
				for (int j = 0; j < no_col; j++) {
					if (origdata[given_row_ordering[i]][given_col_ordering[j]] == missing_value) {
						plot_data[0] = missing_color[0];
						plot_data[1] = missing_color[1];
						plot_data[2] = missing_color[2];

						image.setRGB(j, i, RGB((int) plot_data[0],
								(int) plot_data[1], (int) plot_data[2]));
						fillRGBdata(i, j, plot_data);
					} else {
						plot_data[0] = RGB[(int) origdata[given_row_ordering[i]][given_col_ordering[j]] * 3 + 0] * 255;
						plot_data[1] = RGB[(int) origdata[given_row_ordering[i]][given_col_ordering[j]] * 3 + 1] * 255;
						plot_data[2] = RGB[(int) origdata[given_row_ordering[i]][given_col_ordering[j]] * 3 + 2] * 255;

						image.setRGB(j, i, RGB((int) plot_data[0],
								(int) plot_data[1], (int) plot_data[2]));
						fillRGBdata(i, j, plot_data);
					}
				}
			ScaleCondition(scale_id, origdata, no_row, no_col, scale_data);
			barValue = new double[no_color + 1];

			for (int k = 0; k < no_color + 1; k++)
				barValue[k] = k;
		}

		else {
		// The file's own is_symbolic flag, not MF_is_symbolic, selects tile drawing here.
		if(adaptee.myfile[DATA_ID].is_symbolic==1)
		{

			ScaleCondition( scale_id, min_data, no_row, no_col, scale_data_min);
			ScaleCondition( scale_id, max_data, no_row, no_col, scale_data_max);
			System.out.println("is_symbolic: "+MF_is_symbolic);	
			int k;
			
			int NO_GRA=13;
			int temp_color[]=new int[NO_GRA];
			tmp_image = new BufferedImage(NO_GRA, NO_GRA, BufferedImage.TYPE_INT_RGB);
			
						for (int i = 0; i < no_row; i++)
							for (int j = 0; j < no_col; j++) {
								{
									if (scale_data[given_row_ordering[i]][given_col_ordering[j]] != missing_value) {
										
										k = (int)Math.floor((scale_data_min[given_row_ordering[i]][given_col_ordering[j]])
												* no_color);//min_value
										if (k == no_color)
											k--;
										if (k < 0)
											k = 0;
										k = no_color - k - 1;
										int k_max = (int)Math.floor(scale_data_max[given_row_ordering[i]][given_col_ordering[j]] * no_color);	//max_value
										if (k_max == no_color)
											k_max--;
										if (k_max < 0)
											k_max = 0;
										k_max = no_color - k_max - 1;
										int m;
										
										// color gradient from the minimum to the maximum value across the cell
										for(m=0;m<NO_GRA;m++){						
											temp_color[m]=(int)Math.round((k+m*((k_max-k)/((double)NO_GRA))));
										}
										
										
										if(adaptee.myfile[DATA_ID].nowdisplay==0)
										{
											
											for (int h = 0; h < NO_GRA; h++)
											for (m=0;m<NO_GRA;m++){
											plot_data[0] = RGB[temp_color[m]*3 + 0] *255;
											plot_data[1] = RGB[temp_color[m]*3 + 1] *255;
											plot_data[2] = RGB[temp_color[m]*3 + 2] *255;
											
											image.setRGB(j*NO_GRA+m, i*NO_GRA+h, RGB((int) plot_data[0],
													(int) plot_data[1], (int) plot_data[2]));
											}
										}
										else
										{
											for (int h = 0; h < NO_GRA; h++)
												for (m=0;m<NO_GRA;m++){
												plot_data[0] = RGB[temp_color[m]*3 + 0] *255;
												plot_data[1] = RGB[temp_color[m]*3 + 1] *255;
												plot_data[2] = RGB[temp_color[m]*3 + 2] *255;
												
												image.setRGB(j*NO_GRA+h, i*NO_GRA+m, RGB((int) plot_data[0],
														(int) plot_data[1], (int) plot_data[2]));
												}	
										}
										
									} else {
										plot_data[0] = missing_color[0];
										plot_data[1] = missing_color[1];
										plot_data[2] = missing_color[2];
										fillTile(i, j, RGB((int) plot_data[0], (int) plot_data[1], (int) plot_data[2]));
									}
									fillRGBdata(i, j, plot_data);

								}
						
							}
		}
		else{
			ScaleCondition( scale_id, origdata, no_row, no_col, scale_data);
						for (int i = 0; i < no_row; i++)
							for (int j = 0; j < no_col; j++) {
								if(scale_data[given_row_ordering[i]][given_col_ordering[j]]==missing_value)
								{
									plot_data[0] = missing_color[0];
									plot_data[1] = missing_color[1];
									plot_data[2] = missing_color[2];
									image.setRGB(j, i, RGB((int) plot_data[0],
											(int) plot_data[1], (int) plot_data[2]));
									fillRGBdata(i, j, plot_data);	
								}								
								else
								{									
									int k = (int)Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]]
											* no_color);
									// The >= test also clamps values above 1 by one step.
									if (k >= no_color)
										k--;
									if (k < 0)
										k = 0;
									
									k = no_color - k - 1;

									plot_data[0] = RGB[k * 3 + 0] * 255;
									plot_data[1] = RGB[k * 3 + 1] * 255;
									plot_data[2] = RGB[k * 3 + 2] * 255;
									image.setRGB(j, i, RGB((int) plot_data[0],
											(int) plot_data[1], (int) plot_data[2]));
									fillRGBdata(i, j, plot_data);
								}
							}
			
		}
		}
		repaint();
	}

	/**
	 * Applies a log transform to a temporary copy of origdata, scales and redraws it, leaving
	 * origdata as it is, so the next transform, or trans_id 0, starts from the originals. Id 1 is
	 * log base 2, id 2 base 10 and id 3 the natural log; 8 becomes 3 under id 1. Math.log gives
	 * -Infinity for 0 and NaN for negatives, and those results pass into ScaleCondition. Any other
	 * trans_id leaves the copy at zeros, and categorical data is redrawn untransformed.
	 */
	public void TransformData(int trans_id) {
		double[][] data = new double[no_row][no_col];
		// RGB is sized from the current no_color, so color_id must still match it.
		double[] RGB = new double[no_color * 3];
		double[] plot_data = new double[3];

		SelectColor(color_id, RGB, no_color,this.isReverseColor);

		double[] missing_color = new double[3];
		selectMissingColor(0, missing_color);

		if ((color_id == 14 || color_id==30) && isDiscrete) {
			// categories are not transformed: the cells keep their original values
			new StatMath().arraycopy(origdata, no_row, no_col, data);
			for (int i = 0; i < no_row; i++)
				for (int j = 0; j < no_col; j++) {
					if (data[given_row_ordering[i]][given_col_ordering[j]] == missing_value) {
						plot_data[0] = missing_color[0];
						plot_data[1] = missing_color[1];
						plot_data[2] = missing_color[2];

						image.setRGB(j, i, RGB((int) plot_data[0],
								(int) plot_data[1], (int) plot_data[2]));
						fillRGBdata(i, j, plot_data);
					} else {
						plot_data[0] = RGB[(int) data[given_row_ordering[i]][given_col_ordering[j]] * 3 + 0] * 255;
						plot_data[1] = RGB[(int) data[given_row_ordering[i]][given_col_ordering[j]] * 3 + 1] * 255;
						plot_data[2] = RGB[(int) data[given_row_ordering[i]][given_col_ordering[j]] * 3 + 2] * 255;

						image.setRGB(j, i, RGB((int) plot_data[0],
								(int) plot_data[1], (int) plot_data[2]));
						fillRGBdata(i, j, plot_data);
					}
				}
			ScaleCondition(scale_id, data, no_row, no_col, scale_data);
		} else {
			switch (trans_id) {
			case 0:
				for (int i = 0; i < no_row; i++) {
					for (int j = 0; j < no_col; j++) {
						data[i][j] = origdata[i][j];// keep the original data
					}
				}
				break;
			case 1:
				for (int i = 0; i < no_row; i++) {
					for (int j = 0; j < no_col; j++) {
						if (origdata[i][j] != missing_value) {
							data[i][j] = Math.log(origdata[i][j]) / Math.log(2);
						} else
							data[i][j] = origdata[i][j];

					}
				}
				break;// logarithm to base 2

			case 2:
				for (int i = 0; i < no_row; i++) {
					for (int j = 0; j < no_col; j++) {
						if (origdata[i][j] != missing_value) {
							data[i][j] = Math.log(origdata[i][j]) / Math.log(10);
						} else
							data[i][j] = origdata[i][j];

					}
				}
				break;// logarithm to base 10

			case 3:
				for (int i = 0; i < no_row; i++) {
					for (int j = 0; j < no_col; j++) {
						if (origdata[i][j] != missing_value) {
							data[i][j] = Math.log(origdata[i][j]);
						} else
							data[i][j] = origdata[i][j];

					}
				}
				break;// natural logarithm
			}	
			ScaleCondition(scale_id, data, no_row, no_col, scale_data);

			barValue = new double[no_color + 1];
			for (int k = 0; k < no_color + 1; k++)
				barValue[k] = (double) k / no_color
						* (dataMax - dataMin) + dataMin;

			for (int i = 0; i < no_row; i++) {
				int no_run;
				if (isSymData) {
					no_run = i + 1;
				} else {
					no_run = no_col;
				}

				for (int j = 0; j < no_run; j++) {
					if (scale_data[given_row_ordering[i]][given_col_ordering[j]] == missing_value) {
						plot_data[0] = missing_color[0];
						plot_data[1] = missing_color[1];
						plot_data[2] = missing_color[2];
						image.setRGB(j, i, RGB((int) plot_data[0],
								(int) plot_data[1], (int) plot_data[2]));
						fillRGBdata(i, j, plot_data);
					} else {
						int k = (int)Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]]
								* no_color);
						if (k == no_color)
							k--;
						if (k < 0)
							k = 0;
						k = no_color - k - 1;

						plot_data[0] = RGB[k * 3 + 0] * 255;
						plot_data[1] = RGB[k * 3 + 1] * 255;
						plot_data[2] = RGB[k * 3 + 2] * 255;
						image.setRGB(j, i, RGB((int) plot_data[0],
								(int) plot_data[1], (int) plot_data[2]));
						fillRGBdata(i, j, plot_data);
					}
					// origdata keeps the original values, so each transform starts from them
					if (isSymData) {
						image.setRGB(i, j, RGB((int) plot_data[0],
								(int) plot_data[1], (int) plot_data[2]));
						fillRGBdata(j, i, plot_data);
					}
				}
			}

			
		}
		data=null;
	}

	/**
	 * Fills plot_data with a missing colour scaled to 0..255: 0 grey (0.75 * 255 = 191.25, cast to
	 * 191 when packed), 1 white, 2 red, 3 black. Any other id scales whatever plot_data already
	 * holds, which is black for a new array.
	 */
	public void selectMissingColor(int selected_color, double[] plot_data) {
		switch (selected_color) {
		case 0: {
			plot_data[0] = .75;
			plot_data[1] = .75;
			plot_data[2] = .75;
			break;
		}
		case 1:
			plot_data[0] = 1;
			plot_data[1] = 1;
			plot_data[2] = 1;
			break;
		case 2:
			plot_data[0] = 1;
			plot_data[1] = 0;
			plot_data[2] = 0;
			break;
		case 3:
			plot_data[0] = 0;
			plot_data[1] = 0;
			plot_data[2] = 0;
			break;
		}

		plot_data[0] *= 255;
		plot_data[1] *= 255;
		plot_data[2] *= 255;
	}

	/**
	 * Recolours the missing cells with the chosen colour, in RGBdata and on screen: one pixel each
	 * when MF_is_symbolic is 0, a whole 13x13 tile otherwise. Other cells are untouched.
	 */
	public void ChangeMissingValueColor(int selected_color) {
		double[] plot_data = new double[3];
		selectMissingColor(selected_color, plot_data);
		MissingColor = selected_color;
		if(MF_is_symbolic==0){
			for (int i = 0; i < no_row; i++)
				for (int j = 0; j < no_col; j++) {
					if (scale_data[given_row_ordering[i]][given_col_ordering[j]] == missing_value) {
						RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 0] = plot_data[0];
						RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 1] = plot_data[1];
						RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 2] = plot_data[2];
						image
						.setRGB(j, i,
								RGB(
										(int) RGBdata[(given_row_ordering[i]
										                                  * no_col + given_col_ordering[j])
										                                  * 3 + 0],
										                                  (int) RGBdata[(given_row_ordering[i]
										                                                                    * no_col + given_col_ordering[j])
										                                                                    * 3 + 1],
										                                                                    (int) RGBdata[(given_row_ordering[i]
										                                                                                                      * no_col + given_col_ordering[j])
										                                                                                                      * 3 + 2]));
					}
				}
		}
		else
		{
			// symbolic cells are 13x13 tiles: the missing cell's whole tile is recolored
			for (int i = 0; i < no_row; i++)
				for (int j = 0; j < no_col; j++) {
					if (scale_data[given_row_ordering[i]][given_col_ordering[j]] == missing_value) {
						RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 0] = plot_data[0];
						RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 1] = plot_data[1];
						RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 2] = plot_data[2];
						fillTile(i, j,
								RGB(
										(int) RGBdata[(given_row_ordering[i]
										                                  * no_col + given_col_ordering[j])
										                                  * 3 + 0],
										                                  (int) RGBdata[(given_row_ordering[i]
										                                                                    * no_col + given_col_ordering[j])
										                                                                    * 3 + 1],
										                                                                    (int) RGBdata[(given_row_ordering[i]
										                                                                                                      * no_col + given_col_ordering[j])
										                                                                                                      * 3 + 2]));
					}
				}
		}
		repaint();

	}

	/**
	 * Builds the inverse of given_row_ordering: ordering [2, 0, 1] gives back [1, 2, 0], since
	 * original row 2 is at display row 0. The array is allocated on first use only, so its length
	 * stays the first no_row.
	 */
	public void back_row_order() {
		if (back_row_ordering == null) {
			back_row_ordering = new int[no_row];
		}

		for (int i = 0; i < no_row; i++) {
			back_row_ordering[given_row_ordering[i]] = i;
		}

	}

	/**
	 * Column counterpart of back_row_order.
	 */
	public void back_col_order() {
		if (back_col_ordering == null) {
			back_col_ordering = new int[no_col];
		}

		for (int i = 0; i < no_col; i++) {
			back_col_ordering[given_col_ordering[i]] = i;
		}

	}

	// redraws the image from RGBdata with the given row and column ordering
	public void orderingData(BufferedImage InputImage, int[] row_ordering,
			int[] col_ordering) {
		// Copies into the existing arrays, which must already have no_row and no_col entries.
		// RGBdata is read by original position, so no colour is recomputed.
		System.arraycopy(row_ordering, 0, given_row_ordering, 0, no_row);
		System.arraycopy(col_ordering, 0, given_col_ordering, 0, no_col);
		if (isSymData) {
			for (int i = 0; i < no_row; i++)
				for (int j = 0; j < i + 1; j++) {

					image
							.setRGB(j, i,
									RGB(
											(int) RGBdata[(row_ordering[i]
													* no_col + col_ordering[j])
													* 3 + 0],
											(int) RGBdata[(row_ordering[i]
													* no_col + col_ordering[j])
													* 3 + 1],
											(int) RGBdata[(row_ordering[i]
													* no_col + col_ordering[j])
													* 3 + 2]));
					// Mirrors the cell by copying the pixel just written.
					image.setRGB(i, j, image.getRGB(j, i));
				}
		} else {
			for (int i = 0; i < no_row; i++)
				for (int j = 0; j < no_col; j++) {	
					image
							.setRGB(j, i,
									RGB(
											(int) RGBdata[(row_ordering[i]
													* no_col + col_ordering[j])
													* 3 + 0],
											(int) RGBdata[(row_ordering[i]
													* no_col + col_ordering[j])
													* 3 + 1],
											(int) RGBdata[(row_ordering[i]
													* no_col + col_ordering[j])
													* 3 + 2]));																
				}
		}
		repaint();
	}

	// rescales the given data and redraws the image with the given ordering,
	// color scheme and scale
	public void orderingData(double[][] data, BufferedImage InputImage,
			int[] row_ordering, int[] col_ordering, int color_id, int scale_id) {
		// Adopts the orderings, rescales data with scale_id and redraws one pixel per cell with
		// palette color_id, sized by the current no_color; every colour is also stored in RGBdata.
		System.arraycopy(row_ordering, 0, given_row_ordering, 0, no_row);
		System.arraycopy(col_ordering, 0, given_col_ordering, 0, no_col);
		double[] RGB = new double[no_color * 3];
		double[] plot_data = new double[3];
		SelectColor(color_id, RGB, no_color,this.isReverseColor);
		double[] missing_color = new double[3];
		selectMissingColor(0, missing_color);
		ScaleCondition(scale_id, data, no_row, no_col, scale_data);
		int k;
		int total_percentage=0;
		
		// Missing cells take the missing color; every color is also kept in RGBdata, from which
		// the other orderingData and ChangeMissingValueColor redraw.
		if (isSymData) {
			for (int i = 0; i < no_row; i++)
				for (int j = 0; j < i + 1; j++) {	
					
					// clone gives plot_data its own array, so later writes into plot_data leave
					// missing_color as it is.
					if (scale_data[given_row_ordering[i]][given_col_ordering[j]] == missing_value)
						plot_data = missing_color.clone();
					else {	
						k = (int)Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]]
							* no_color);
						if (k == no_color)
							k--;
						if (k < 0)
							k = 0;

						k = no_color - k - 1;
						
					
					plot_data[0] = RGB[k * 3 + 0] * 255;
					plot_data[1] = RGB[k * 3 + 1] * 255;
					plot_data[2] = RGB[k * 3 + 2] * 255;
					}
										
					image.setRGB(j, i, RGB((int) plot_data[0],
							(int) plot_data[1], (int) plot_data[2]));
					fillRGBdata(i, j, plot_data);
					image.setRGB(i, j, image.getRGB(j, i));
					fillRGBdata(j, i, plot_data);
				}
		} else {
			
			for (int i = 0; i < no_row; i++)
				for (int j = 0; j < no_col; j++) {	
					
					if (scale_data[given_row_ordering[i]][given_col_ordering[j]] == missing_value)
						plot_data = missing_color.clone();
					else {							
					System.out.println("scale_id:"+scale_id);
					k = (int)Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]]
					                                		* no_color);
					
					
					if (k == no_color)
						k--;
					if (k < 0)
						k = 0;
					
					k = no_color - k - 1;					
					
					plot_data[0] = RGB[k * 3 + 0] * 255;
					plot_data[1] = RGB[k * 3 + 1] * 255;
					plot_data[2] = RGB[k * 3 + 2] * 255;
					}
					
					image.setRGB(j, i, RGB((int) plot_data[0],
							(int) plot_data[1], (int) plot_data[2]));
					fillRGBdata(i, j, plot_data);
					}
					
					
		}
		repaint();
	}

    /**
     * Adopts the orderings and nowmode and rescales data. Symmetric data is redrawn from RGBdata,
     * and other data as 13x13 tiles. Tiles take a single colour when nowmode is not 0; otherwise
     * they take a ramp (MF_is_symbolic 1) or the existing cell_image strip (2 and 3), rotated when
     * nowdisplay is not 0. RGBdata is not updated here.
     */
    public void orderingData(int israw, double[][] data, int nowmode,
                            BufferedImage InputImage, int [] row_ordering, int [] col_ordering
                            , int color_id, int scale_id){
        System.arraycopy(row_ordering,0,given_row_ordering,0,no_row);
        System.arraycopy(col_ordering,0,given_col_ordering,0,no_col);
        double [] RGB = new double [no_color*3];
        int i,j;
        int h,m;
        int k,k_max;
        int [] temp_color = new int [13];
        BufferedImage tmp_image = null;

        this.nowmode=nowmode;
        SelectColor(color_id, RGB, no_color, isReverseColor);

        // Only scale_data is refreshed; scale_data_min and scale_data_max keep their earlier
        // values for the ramps.
        ScaleCondition(scale_id, data, no_row, no_col, scale_data);
        if(isSymData){
            for(i=0;i<no_row;i++){
                for(j=0;j<i+1;j++){
                    image.setRGB(j,i,
                        RGB((int) RGBdata[(row_ordering[i]*no_col+col_ordering[j])*3+0],
                            (int) RGBdata[(row_ordering[i]*no_col+col_ordering[j])*3+1],
                            (int) RGBdata[(row_ordering[i]*no_col+col_ordering[j])*3+2]
                    ));
                    image.setRGB(i,j,image.getRGB(j,i));
                }
            }
        }
        else{
            tmp_image = new BufferedImage(13, 13, BufferedImage.TYPE_INT_RGB);

            double [] missing_color = new double[3];
            selectMissingColor(0, missing_color);
            for(i=0;i<no_row;i++){
                for(j=0;j<no_col;j++){
                    // a missing cell's whole block takes the missing color
                    if(scale_data[given_row_ordering[i]][given_col_ordering[j]] == missing_value){
                        fillTile(i, j, RGB((int) missing_color[0], (int) missing_color[1], (int) missing_color[2]));
                        continue;
                    }
                    if(nowmode != 0){
                        k = (int) Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]]*no_color  );


                        if(k==no_color) k--;
                        if(k<0) k=0;

                        k = no_color-k-1;

                        for(m=0;m<13;m++){
                            temp_color[m] = k;
                        }

                        if(this.adaptee.myfile[DATA_ID].nowdisplay==0){
                            for(h=0;h<13;h++){
                                for(m=0;m<13;m++){
                                    image.setRGB(
                                    j*13+m,
                                    i*13+h,
                                    RGB((int) (RGB[temp_color[m]*3+0]*255),
                                        (int) (RGB[temp_color[m]*3+1]*255),
                                        (int) (RGB[temp_color[m]*3+2]*255)
                                    ));
                                }
                            }
                        }
                        else{
                             for(h=0;h<13;h++){
                                for(m=0;m<13;m++){
                                    image.setRGB(
                                    j*13+h,
                                    i*13+m,
                                    RGB((int) (RGB[temp_color[m]*3+0]*255),
                                        (int) (RGB[temp_color[m]*3+1]*255),
                                        (int) (RGB[temp_color[m]*3+2]*255)
                                    ));

                                }
                            }
                        }
                    }
                    else{
                        k = (int) Math.floor(scale_data_min[given_row_ordering[i]][given_col_ordering[j]]*no_color  );

                        if(k==no_color) k--;
                        if(k<0) k=0;

                        k = no_color-k-1;
                        k_max = (int) Math.floor(scale_data_max[given_row_ordering[i]][given_col_ordering[j]]*no_color  );
                        if(k_max==no_color) k_max--;
                        if(k_max<0) k_max=0;
                        k_max = no_color-k_max-1;
                        if(MF_is_symbolic == 1){

                            for(m=0;m<13;m++){
                                temp_color[m] = (int) Math.round(k + m*( (double)(k_max-k)/13)  );
                            }

                            if(this.adaptee.myfile[DATA_ID].nowdisplay==0){

                                for(h=0;h<13;h++){
                                    for(m=0;m<13;m++){
                                        image.setRGB(
                                        j*13+m,
                                        i*13+h,
                                        RGB((int) (RGB[temp_color[m]*3+0]*255),
                                            (int) (RGB[temp_color[m]*3+1]*255),
                                            (int) (RGB[temp_color[m]*3+2]*255)
                                        ));
                                    }
                                }
                            }
                            else{

                                for(h=0;h<13;h++){
                                    for(m=0;m<13;m++){
                                        image.setRGB(
                                        j*13+h,
                                        i*13+m,
                                        RGB((int) (RGB[temp_color[m]*3+0]*255),
                                            (int) (RGB[temp_color[m]*3+1]*255),
                                            (int) (RGB[temp_color[m]*3+2]*255)
                                        ));

                                    }
                                }
                            }



                        }

                        else if(MF_is_symbolic == 2){
                            if(this.adaptee.myfile[DATA_ID].nowdisplay==0){
                                image.getGraphics().drawImage(
                                Toolkit.getDefaultToolkit().createImage(this.adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.getSource()),
                                j*13, i*13, 13, 13, null);
                            }
                            else{
                                image.getGraphics().drawImage(
                                Toolkit.getDefaultToolkit().createImage(this.adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.getSource()),
                                j*13, i*13, 13, 13, null);

                                AffineTransform tx;
                                tmp_image = image.getSubimage(j*13, i*13, 13, 13);
                                tx = new AffineTransform();
                                tx.rotate(Math.PI/2, tmp_image.getWidth()/2, tmp_image.getHeight()/2);
                                AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_BILINEAR);
                                tmp_image = op.filter(tmp_image, null);

                                image.getGraphics().drawImage(
                                Toolkit.getDefaultToolkit().createImage(tmp_image.getSource()),
                                j*13, i*13, 13, 13, null);
                            }

                        }
                        else if(MF_is_symbolic == 3){

                            if(this.adaptee.myfile[DATA_ID].nowdisplay==0){
                                image.getGraphics().drawImage(
                                Toolkit.getDefaultToolkit().createImage(this.adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.getSource()),
                                j*13, i*13, 13, 13, null);
                            }
                            else{
                                image.getGraphics().drawImage(
                                Toolkit.getDefaultToolkit().createImage(this.adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.getSource()),
                                j*13, i*13, 13, 13, null);

                                AffineTransform tx;
                                tmp_image = image.getSubimage(j*13, i*13, 13, 13);
                                tx = new AffineTransform();
                                tx.rotate(Math.PI/2, tmp_image.getWidth()/2, tmp_image.getHeight()/2);
                                AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_BILINEAR);
                                tmp_image = op.filter(tmp_image, null);

                                image.getGraphics().drawImage(
                                Toolkit.getDefaultToolkit().createImage(tmp_image.getSource()),
                                j*13, i*13, 13, 13, null);
                            }

                        }

                    }

                }

            }
        }



        repaint();

    }

    /**
     * Reorders one axis and redraws from RGBdata: row_or_col 0 sets the rows from ordering, and
     * any other value sets the columns. The other axis is read in original order, not through its
     * current ordering.
     */
    public void orderingXY(BufferedImage InputImage, int [] ordering, int row_or_col){
        int i,j;
        if(row_or_col==0){
            System.arraycopy(ordering,0,given_row_ordering,0,no_row);
            for(i=0;i<no_row;i++){
                for(j=0;j<no_col;j++){
                    // Row reorder: display row i shows original row ordering[i], with columns in
                    // original order.
                    image.setRGB(j,i,
                        RGB((int) RGBdata[(ordering[i]*no_col+j)*3+0],
                            (int) RGBdata[(ordering[i]*no_col+j)*3+1],
                            (int) RGBdata[(ordering[i]*no_col+j)*3+2]
                    ));

                }
            }

        }
        else{
            System.arraycopy(ordering,0,given_col_ordering,0,no_col);
            for(i=0;i<no_row;i++){
                for(j=0;j<no_col;j++){
                    image.setRGB(j,i,
                    RGB((int) RGBdata[(i*no_col+ordering[j])*3+0],
                        (int) RGBdata[(i*no_col+ordering[j])*3+1],
                        (int) RGBdata[(i*no_col+ordering[j])*3+2]
                    ));

                }
            }
        }
        repaint();

    }

    /**
     * Works like orderingXY, but when rows are reordered (Yd_or_Xd 0) in a file grouped by Yd, the
     * last column is recoloured from palette 1 by its new display row. That colour is saved in
     * Yd_RGB under the original row, so derived files follow the new order.
     */
    public void orderingXY(BufferedImage InputImage, int [] ordering, int row_or_col, int Yd_or_Xd){
        int i,j,k;
        if(Yd_or_Xd==0){
            int no_color_groupYd = plot_type[1];
            double [] RGB_groupYd = new double [no_color_groupYd*3];
            SelectColor(1,RGB_groupYd, no_color_groupYd, false);
            double [] plot_data = new double [3];
            System.arraycopy(ordering,0,given_row_ordering,0,no_row);
            for(i=0;i<no_row;i++){
                for(j=0;j<no_col;j++){
                    if(this.adaptee.myfile[DATA_ID].isGroupbyYd && no_col-1 == j){
                        // Same position-to-colour rule as makeGAPData: with no_row 10, display row
                        // 3 gives 39, reversed to 90.
                        k = (int) Math.floor(i*no_color_groupYd/no_row);
                        if(k==no_color_groupYd) k--;
                        if(k<0) k=0;
                        k = no_color_groupYd-k-1;



                        plot_data[0] = RGB_groupYd[k*3+0]*255;
                        plot_data[1] = RGB_groupYd[k*3+1]*255;
                        plot_data[2] = RGB_groupYd[k*3+2]*255;



                        this.adaptee.myfile[DATA_ID].Yd_RGB[ordering[i]][0] = (int) plot_data[0];
                        this.adaptee.myfile[DATA_ID].Yd_RGB[ordering[i]][1] = (int) plot_data[1];
                        this.adaptee.myfile[DATA_ID].Yd_RGB[ordering[i]][2] = (int) plot_data[2];
                        image.setRGB(j,i,RGB((int) plot_data[0],(int) plot_data[1],(int) plot_data[2])
                        );

                    }
                    else{
                        image.setRGB(j,i,
                            RGB((int) RGBdata[(ordering[i]*no_col+j)*3+0],
                                (int) RGBdata[(ordering[i]*no_col+j)*3+1],
                                (int) RGBdata[(ordering[i]*no_col+j)*3+2]
                        ));
                    }




                }
            }

        }
        else{
            System.arraycopy(ordering,0,given_col_ordering,0,no_col);
            for(i=0;i<no_row;i++){
                for(j=0;j<no_col;j++){
                    image.setRGB(j,i,
                    RGB((int) RGBdata[(i*no_col+ordering[j])*3+0],
                        (int) RGBdata[(i*no_col+ordering[j])*3+1],
                        (int) RGBdata[(i*no_col+ordering[j])*3+2]
                    ));

                }
            }
        }
        repaint();

    }

    /**
     * Reads the current on-screen colour of no points, where at[i][0] is the x (column) pixel and
     * at[i][1] the y (row) pixel.
     */
    public Color[] getCL(int [][] at, int no){
        Color [] CL = new Color[no];
        for(int i = 0;i<no;i++){
            CL[i] = new Color(image.getRGB(at[i][0], at[i][1]));
        }
        return CL;
    }

    /**
     * Sorts the displayed cells within rows or columns, in the order StatMath.getSortIndex
     * returns, and draws them as 13x13 ramp tiles. selected_id 0 restores the unsorted view; 3 and
     * 4 sort along each row (4 fills from the right); 1 and 2 sort along each column (2 fills from
     * the bottom). Repeating the current selection does nothing.
     */
    public void SedimentedData(int selected_id){

        int Sedimented_id=0;
        switch(selected_id){
            case 0:
                Sedimented_id = 0;
                break;
            case 1:
                Sedimented_id = 2;
                break;
            case 2:
                Sedimented_id = 2;
                break;
            case 3:
                Sedimented_id = 1;
                break;
            case 4:
                Sedimented_id = 1;
                break;
            default:
                break;
        }
        int i,j,k;
        int [] temp_color = new int [13];
        // sized for the palette of color_id, as no_color is set from it below
        double [] RGB = new double [plot_type[color_id]*3];
        double [] plot_data = new double[3];
        int k_max;
        int h,m;

        double [] Sorting_data = null;
        int [] SortingIndex = null;

        no_color = plot_type[color_id];
        SelectColor(color_id, RGB, no_color, isReverseColor);
        StatMath sm = new StatMath();
        // a missing cell's tile takes the missing color wherever the sort puts it
        selectMissingColor(0, plot_data);
        int missing_rgb = RGB((int) plot_data[0], (int) plot_data[1], (int) plot_data[2]);

        // repeating the current selection leaves the image as it is
        if(current_id==selected_id) Sedimented_id=3;
        current_id = selected_id;

        switch(Sedimented_id){

            case 0:
                current_id = 0;
                // symbolic maps are redrawn in 13x13 tiles, like the sorted views
                if (MF_is_symbolic != 0) { ChangeColor(0, image, color_id); break; }
                // Plain data restores the unsorted view from RGBdata.
                for(i=0;i<no_row;i++){
                    for(j=0;j<no_col;j++){
                        image.setRGB(j,i,
                            RGB(
                                (int) RGBdata[(given_row_ordering[i]*no_col+given_col_ordering[j])*3+0],
                                (int) RGBdata[(given_row_ordering[i]*no_col+given_col_ordering[j])*3+1],
                                (int) RGBdata[(given_row_ordering[i]*no_col+given_col_ordering[j])*3+2]
                        ));
                    }
                }

                break;
            case 1:

                Sorting_data = new double [no_col];
                SortingIndex = new int[no_col];

                for(i=0;i<no_row;i++){

                    for(j=0;j<no_col;j++){
                        // The sort reads display row i across display columns; SortingIndex[j] is
                        // the display column that moves to position j.
                        Sorting_data[j]= scale_data[given_row_ordering[i]][given_col_ordering[j]];
                    }
                    SortingIndex = sm.getSortIndex(Sorting_data,no_col);

                    if(selected_id==4){

                        for(j=0;j<no_col;j++){
                            if(MF_is_symbolic == 1 && scale_data[given_row_ordering[i]][given_col_ordering[SortingIndex[j]]] == missing_value){
                                // With selected_id 4, sorted position j is drawn at column no_col
                                // - 1 - j, reversing the row.
                                fillTile(i, no_col-1-j, missing_rgb);
                                continue;
                            }
                            k = (int) Math.floor(scale_data_min[given_row_ordering[i]][given_col_ordering[SortingIndex[j]]]*no_color  );
                            if(k==no_color) k--;
                            if(k<0) k=0;


                            k = no_color-k-1;
                            k_max = (int) Math.floor(scale_data_max[given_row_ordering[i]][given_col_ordering[SortingIndex[j]]]*no_color  );
                            if(k_max==no_color) k_max--;
                            if(k_max<0) k_max=0;
                            k_max = no_color-k_max-1;

                            if(MF_is_symbolic == 1){

                                for(m=0;m<13;m++){
                                    temp_color[m] = (int) Math.round(k + m*( (double)(k_max-k)/13)  );
                                }

                                if(this.adaptee.myfile[DATA_ID].nowdisplay==0){

                                    for(h=0;h<13;h++){
                                        for(m=0;m<13;m++){
                                            plot_data[0] = RGB[temp_color[m]*3+0]*255;
                                            plot_data[1] = RGB[temp_color[m]*3+1]*255;
                                            plot_data[2] = RGB[temp_color[m]*3+2]*255;
                                            image.setRGB(
                                            (no_col-1-j)*13+m,
                                            i*13+h,
                                            RGB((int) plot_data[0],
                                                (int) plot_data[1],
                                                (int) plot_data[2]
                                            ));
                                        }
                                    }
                                }
                                else{

                                    for(h=0;h<13;h++){
                                        for(m=0;m<13;m++){
                                            plot_data[0] = RGB[temp_color[m]*3+0]*255;
                                            plot_data[1] = RGB[temp_color[m]*3+1]*255;
                                            plot_data[2] = RGB[temp_color[m]*3+2]*255;
                                            image.setRGB(
                                            (no_col-1-j)*13+h,
                                            i*13+m,
                                            RGB((int) plot_data[0],
                                                (int) plot_data[1],
                                                (int) plot_data[2]
                                            ));
                                        }
                                    }
                                }
                            }


                        }
                    }
                    else{
                        for(j=0;j<no_col;j++){
                            if(MF_is_symbolic == 1 && scale_data[given_row_ordering[i]][given_col_ordering[SortingIndex[j]]] == missing_value){
                                fillTile(i, j, missing_rgb);
                                continue;
                            }
                            k = (int) Math.floor(scale_data_min[given_row_ordering[i]][given_col_ordering[SortingIndex[j]]]*no_color  );
                            if(k==no_color) k--;
                            if(k<0) k=0;


                            k = no_color-k-1;
                            k_max = (int) Math.floor(scale_data_max[given_row_ordering[i]][given_col_ordering[SortingIndex[j]]]*no_color  );
                            if(k_max==no_color) k_max--;
                            if(k_max<0) k_max=0;
                            k_max = no_color-k_max-1;

                            if(MF_is_symbolic == 1){

                                for(m=0;m<13;m++){
                                    temp_color[m] = (int) Math.round(k + m*( (double)(k_max-k)/13)  );
                                }

                                if(this.adaptee.myfile[DATA_ID].nowdisplay==0){

                                    for(h=0;h<13;h++){
                                        for(m=0;m<13;m++){
                                            plot_data[0] = RGB[temp_color[m]*3+0]*255;
                                            plot_data[1] = RGB[temp_color[m]*3+1]*255;
                                            plot_data[2] = RGB[temp_color[m]*3+2]*255;
                                            image.setRGB(
                                            j*13+m,
                                            i*13+h,
                                            RGB((int) plot_data[0],
                                                (int) plot_data[1],
                                                (int) plot_data[2]
                                            ));
                                        }
                                    }
                                }
                                else{

                                    for(h=0;h<13;h++){
                                        for(m=0;m<13;m++){
                                            plot_data[0] = RGB[temp_color[m]*3+0]*255;
                                            plot_data[1] = RGB[temp_color[m]*3+1]*255;
                                            plot_data[2] = RGB[temp_color[m]*3+2]*255;
                                            image.setRGB(
                                            j*13+h,
                                            i*13+m,
                                            RGB((int) plot_data[0],
                                            (int) plot_data[1],
                                            (int) plot_data[2]
                                            ));
                                        }
                                    }
                                }
                            }


                        }


                    }
                }

                break;
            case 2:
                Sorting_data = new double [no_row];
                SortingIndex = new int[no_row];

                for(j=0;j<no_col;j++){
                    for(i=0;i<no_row;i++){

                        Sorting_data[i]= scale_data[given_row_ordering[i]][given_col_ordering[j]];
                    }
                    SortingIndex = sm.getSortIndex(Sorting_data,no_row);
                    // selected_id 1 draws sorted position i at row i, from the top.
                    if(selected_id==1){
                        for(i=0;i<no_row;i++){
                            if(MF_is_symbolic == 1 && scale_data[given_row_ordering[SortingIndex[i]]][given_col_ordering[j]] == missing_value){
                                fillTile(i, j, missing_rgb);
                                continue;
                            }
                            k = (int) Math.floor(scale_data_min[given_row_ordering[SortingIndex[i]]][given_col_ordering[j]]*no_color  );
                            if(k==no_color) k--;
                            if(k<0) k=0;

                            k = no_color-k-1;
                            k_max = (int) Math.floor(scale_data_max[given_row_ordering[SortingIndex[i]]][given_col_ordering[j]]*no_color  );
                            if(k_max==no_color) k_max--;
                            if(k_max<0) k_max=0;
                            k_max = no_color-k_max-1;

                            if(MF_is_symbolic == 1){

                                for(m=0;m<13;m++){
                                    temp_color[m] = (int) Math.round(k + m*( (double)(k_max-k)/13)  );
                                }

                                if(this.adaptee.myfile[DATA_ID].nowdisplay==0){

                                    for(h=0;h<13;h++){
                                        for(m=0;m<13;m++){
                                            plot_data[0] = RGB[temp_color[m]*3+0]*255;
                                            plot_data[1] = RGB[temp_color[m]*3+1]*255;
                                            plot_data[2] = RGB[temp_color[m]*3+2]*255;
                                            image.setRGB(
                                            j*13+m,
                                            i*13+h,
                                            RGB((int) plot_data[0],
                                                (int) plot_data[1],
                                                (int) plot_data[2]
                                            ));
                                        }
                                    }
                                }
                                else{

                                    for(h=0;h<13;h++){
                                        for(m=0;m<13;m++){
                                            plot_data[0] = RGB[temp_color[m]*3+0]*255;
                                            plot_data[1] = RGB[temp_color[m]*3+1]*255;
                                            plot_data[2] = RGB[temp_color[m]*3+2]*255;
                                            image.setRGB(
                                            j*13+h,
                                            i*13+m,
                                            RGB((int) plot_data[0],
                                            (int) plot_data[1],
                                            (int) plot_data[2]
                                            ));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else{
                        for(i=0;i<no_row;i++){
                            if(MF_is_symbolic == 1 && scale_data[given_row_ordering[SortingIndex[i]]][given_col_ordering[j]] == missing_value){
                                // Sorted position i is drawn at row no_row - i - 1, so the column
                                // fills from the bottom up.
                                fillTile(no_row-i-1, j, missing_rgb);
                                continue;
                            }
                            k = (int) Math.floor(scale_data_min[given_row_ordering[SortingIndex[i]]][given_col_ordering[j]]*no_color  );
                            if(k==no_color) k--;
                            if(k<0) k=0;

                            k = no_color-k-1;
                            k_max = (int) Math.floor(scale_data_max[given_row_ordering[SortingIndex[i]]][given_col_ordering[j]]*no_color  );
                            if(k_max==no_color) k_max--;
                            if(k_max<0) k_max=0;
                            k_max = no_color-k_max-1;

                            if(MF_is_symbolic == 1){

                                for(m=0;m<13;m++){
                                    temp_color[m] = (int) Math.round(k + m*( (double)(k_max-k)/13)  );
                                }

                                if(this.adaptee.myfile[DATA_ID].nowdisplay==0){

                                    for(h=0;h<13;h++){
                                        for(m=0;m<13;m++){
                                            plot_data[0] = RGB[temp_color[m]*3+0]*255;
                                            plot_data[1] = RGB[temp_color[m]*3+1]*255;
                                            plot_data[2] = RGB[temp_color[m]*3+2]*255;
                                            image.setRGB(
                                            j*13+m,
                                            (no_row-i-1)*13+h,
                                            RGB((int) plot_data[0],
                                                (int) plot_data[1],
                                                (int) plot_data[2]
                                            ));
                                        }
                                    }
                                }
                                else{

                                    for(h=0;h<13;h++){
                                        for(m=0;m<13;m++){
                                            plot_data[0] = RGB[temp_color[m]*3+0]*255;
                                            plot_data[1] = RGB[temp_color[m]*3+1]*255;
                                            plot_data[2] = RGB[temp_color[m]*3+2]*255;
                                            image.setRGB(
                                            j*13+h,
                                            (no_row-i-1)*13+m,
                                            RGB((int) plot_data[0],
                                            (int) plot_data[1],
                                            (int) plot_data[2]
                                            ));
                                        }
                                    }
                                }
                            }


                        }
                    }
                }


                break;
            default:
                break;
        }
        Sorting_data = null;
        SortingIndex = null;
    }

    /**
     * Suggests split positions, returned as strings. Method 0 scans candidate columns i from 5 to
     * no_col - 6, comparing the means of display rows i and i + 1 over columns startat to i - 1; a
     * difference above 0.06 records i + 1 and jumps 5 ahead. Methods 1 and 2 return fixed lists,
     * 10 finds peaks in block means, and other ids return an empty Vector.
     */
    public Vector BlockSearching(int method_id)
    {
        Vector<String>v_split = new Vector<String>();

       switch(method_id)
       {
           case 0: //split where the means of two neighbouring rows differ
           {
               int startat = 0;
               double mean1 = 0.0;
               double mean2 = 0.0;

               double sdata1 =0.0;
               double sdata2 = 0.0;
               double square1 = 0.0;
               double square2 = 0.0;

               int no = 0;

               int MinNo = 5;

               int i = MinNo;
               // With no_col 20, i runs from 5 to 14; a split at i 7 records 8, restarts the means
               // at column 8 and resumes at i 12.
               while(i < no_col-MinNo)
               {
                   mean1 =0.0;
                   mean2 = 0.0;
                   no = 0;

                  for(int j= startat; j< i; j++)
                  {
                      sdata1 = scale_data[given_row_ordering[i]][given_col_ordering[j]];
                      sdata2 = scale_data[given_row_ordering[i+1]][given_col_ordering[j]];
                      mean1 +=sdata1;
                      mean2 +=sdata2;
                       no++;
                  }

                  mean1 /= no;
                  mean2 /= no;

                  if(Math.abs(mean1 - mean2) >0.06)
                  {
                      v_split.add( String.valueOf(i + 1 ) );
                      startat = i+1;
                      i+=MinNo;
                  }
                  else
                      i++;

               }

               break;
           }
           case 1: //fixed split points
           {
               v_split.add( "6" );
               v_split.add( "12" );
               v_split.add( "22" );
               break;

           }
           case 2: //fixed split points
           {
               v_split.add( "5" );
               v_split.add( "9" );
               break;

           }

           // Peak search: the window begin..end grows by one step per pass, and the last five
           // block means are kept in points. A rise, rise, fall, fall pattern means the mean
           // peaked at end - 2; that position is recorded and starts a new window of 4. The loop
           // ends once Block_stat reports that end has reached no_row - 1.
           case 10: // peak of the block mean
           {
               boolean run = true;

               double[] stat =  new double[3]; //mean, SD, CV
               double[] points = new double[5];
               int begin =0;
               int end = 4;

               points[1] = 0.0;
               points[2] = 0.0;
               points[3] = 0.0;
               points[4] = 0.0;

               while(run) //check for a peak
               {
                   points[0] = points[1];
                   points[1] = points[2];
                   points[2] = points[3];
                   points[3] = points[4];

                   run = Block_stat(begin, end, stat);
                   points[4] = stat[0];

                   if((points[1] - points[0]) >=0 )
                     if((points[2] - points[1])> 0)
                       if((points[3] - points[2])< 0)
                          if((points[4] - points[3])<= 0)
                          {
                              begin =  end -2;
                              end = begin+4;
                              v_split.add(String.valueOf(begin));
                             continue;
                          }
                   end++;
               }
               break;
           }

       }



        return v_split;
    }

  /**
   * Computes the mean, sample SD and CV of the non-missing values in the upper triangle (i < j) of
   * the display block of rows and columns begin to end - 1, writing them to stat. Returns false
   * once end reaches no_row - 1. With no values, the divisions give NaN.
   */
  private boolean Block_stat(int begin, int end, double[] stat)
   {
       boolean isrun = true;

       double mean = 0.0;
       double square = 0.0;
       double SD =0.0;
       double CV = 0.0;

       int no = 0;

       for(int i=begin; i<end; i++)
           for(int j = i+1; j<end; j++)
           {
               double sdata = scale_data[ given_row_ordering[i] ][ given_col_ordering[j] ];
               System.out.print( sdata + " ");
               if(sdata != missing_value)
               {
                   mean +=sdata;
                   square +=(sdata*sdata);
                   no++;
               }
           }

      // Sample variance via (sum of squares - n * mean^2) / (n - 1): values 1, 2 and 3 give (14 -
      // 12) / 2 = 1, so SD is 1 and CV 0.5.
      mean /=no;

      square = (square - no*mean*mean)/(no-1) ;
      SD = Math.sqrt(square);
      CV = SD/mean;

      stat[0] = mean;
      stat[1] = SD;
      stat[2] = CV;

       if(end >=  no_row-1) isrun = false;
       else isrun =true;

       return isrun;

   }

   /**
    * Summarises each block between the grid lines (obsRowAt and obsColAt plus the edges) and
    * paints the block one colour. Non-raw data uses the mean (ids 0 and 1), SD (2) or CV (3) of
    * scale_data over one-pixel cells. Raw data uses 13-pixel tiles, and id 0 there ramps each
    * block from the mean of scale_data_min to the mean of scale_data_max.
    */
   public void SufficientData(int Suff_id, boolean is_raw)
   {
      double mean = 0.0;
      double square = 0.0;
  
      double SD = 0.0;
      double CV = 0.0;

      double no =0.0;

     no_color =  plot_type[color_id];
     double[] RGB = new double[no_color*3];
     double[] plot_data = new double[3]; //for three channel color

      SelectColor(color_id, RGB, no_color, isReverseColor);

      int[] rowat = new int[no_rowLine+2];
      int[] colat  = new int[no_colLine+2];

      double[] vectorrow = new double[no_rowLine];
      double[] vectorcol= new double[no_colLine];

      for(int i=0; i< no_rowLine; i++)
          vectorrow[i] = obsRowAt[i];

      for(int i =0; i< no_colLine; i++)
          vectorcol[i] = obsColAt[i];

      // mySorting is applied to the split positions before they become block bounds; rowat must
      // come out increasing from 0 to no_row for every block to be non-empty.
      new mySorting(vectorrow, false);
      new mySorting(vectorcol, false);

      // rowat holds no_rowLine + 2 bounds: 0, each split, then no_row, and block k covers rows
      // rowat[k] to rowat[k + 1] - 1. With no_row 30 and splits 10 and 20, rowat is [0, 10, 20,
      // 30].
      rowat[0] = 0;
      for(int i= 0; i< no_rowLine; i++)
      {
          rowat[i+1] = (int)vectorrow[i];
      }
      rowat[no_rowLine+1] =  no_row;


        colat[0] = 0;
      for(int i= 0; i<  no_colLine; i++)
      {
          colat[i+1] = (int)vectorcol[i];
      }
        colat[no_colLine+1] =  no_col;


    double reduced_data[][] = new double[no_rowLine+1 ][no_colLine+1]; //Data that's plotted
    int i,j;

    if(!is_raw) //single data
    {
        if(is_current_scale_data_converged)
            ScaleCondition( scale_id,  origdata,  no_row, no_col, scale_data);

     for(int k=0; k<no_rowLine+1; k++)
        for(int l=0; l<no_colLine+1; l++)
        {
            mean = 0.0;
            square = 0.0;

            SD = 0.0;
            CV = 0.0;

            no =0.0;

        for(i = rowat[k]; i< rowat[k+1]; i++)
        {
            for(j = colat[l]; j< colat[l+1]; j++)
                    {
                       double sdata = scale_data[ given_row_ordering[i] ][ given_col_ordering[j] ];
                       if(sdata != missing_value) //check missing data
                       {
                            mean += sdata;
                            square +=(sdata*sdata);

                            no++;
                       }
                    }
        }

        // A block with no valid cells gives NaN here, matches no colour band below and is left as
        // drawn.
        mean /=no;

        square = (square - no*mean*mean)/(no-1) ;
        SD = Math.sqrt(square);
        CV = SD/mean;

        switch (Suff_id) //mean = 0 or 1, SD = 2, CV = 3
        {
            case 0: //mean
            {
                reduced_data[k][l]  =  mean;
                break;
            }
            case 1: //mean
            {
                reduced_data[k][l]  =  mean;
                break;
            }
            case 2: //SD
            {
               reduced_data[k][l]  =  SD;
                break;
            }
            case 3: //CV
            {
                reduced_data[k][l] = CV;
                break;
            }
        }

           // Colour n covers summary values from 1 - (n + 1) / no_color to 1 - n / no_color, so
           // the highest values take n 0; with no_color 10, 0.73 falls in 0.7..0.8 and takes n 2.
           // A value on a shared boundary can match two bands, and the later band is painted last.
           // Values outside 0..1 match none.
           for(int n=0; n<no_color; n++)
            {
                      double range1 = 1 - 1.0/no_color - (double)n/no_color;
                      double range2 = 1 - (double)n/no_color;

                      if(reduced_data[k][l] >= range1 &&  reduced_data[k][l] <= range2)
                          {
                            plot_data[0] = RGB[n*3 + 0]*255;
                            plot_data[1] = RGB[n*3 + 1]*255;
                            plot_data[2] = RGB[n*3 + 2]*255;

                      for(i = rowat[k]; i< rowat[k+1]; i++)
                                {
                                    for(j = colat[l] ; j<colat[l+1]; j++)
                                    {
                                        image.setRGB(j, i, RGB( (int)plot_data[0], (int)plot_data[1], (int)plot_data[2] ));
                                        this.fillRGBdata( i,  j,  plot_data );
                                    }
                                 }
                      }
            }
        }
   }
   else // raw
   {

      double reduced_data_min[][] = new double[no_rowLine+1 ][no_colLine+1]; //Data that's plotted
      double reduced_data_max[][] = new double[no_rowLine+1 ][no_colLine+1]; //Data that's plotted


     if(is_current_scale_data_converged)
     {
        ScaleCondition( scale_id,  origdata,  no_row, no_col, scale_data);
        ScaleCondition( scale_id,  min_data,  no_row, no_col, scale_data_min);
        ScaleCondition( scale_id,  max_data,  no_row, no_col, scale_data_max);
     }

   for(int k=0; k<no_rowLine+1; k++)
        for(int l=0; l<no_colLine+1; l++)
         {
             mean = 0.0;
             double mean_min = 0.0;
             double mean_max = 0.0;
             square = 0.0;

             SD = 0.0;
             CV = 0.0;

             no =0.0;

                for(i = rowat[k]; i< rowat[k+1]; i++)
                {
                      for(j = colat[l]; j< colat[l+1]; j++)
                      {
                          double sdata = scale_data[ given_row_ordering[i] ][ given_col_ordering[j] ];
                          double sdata_min = scale_data_min[ given_row_ordering[i] ][ given_col_ordering[j] ];
                          double sdata_max = scale_data_max[ given_row_ordering[i] ][ given_col_ordering[j] ];

                          // A cell counts only when both its min and max are present; its
                          // scale_data value is then added too.
                          if(sdata_min != missing_value && sdata_max != missing_value)
                               {
                                   mean_min += sdata_min;
                                   mean_max += sdata_max;

                                   mean += sdata;
                                   square +=(sdata*sdata);
                                   no++;
                                }
                        }
                }

                mean /=no;
                mean_min /=no;
                mean_max /=no;


                square = (square - no*mean*mean)/(no-1) ;
                SD = Math.sqrt(square);
                CV = SD/mean;

                  switch (Suff_id) //mean_min/mean_max = 0, mean = 1, SD = 2, CV = 3
                 {
                   case 0: //mean_min, mean_max
                         {
                             reduced_data_min[k][l]  =  mean_min;
                             reduced_data_max[k][l]  =  mean_max;

                             break;
                        }

                     case 1: //mean
                        {
                             reduced_data[k][l]  =  mean;
                             break;
                        }

                     case 2: //SD
                        {
                             reduced_data[k][l]  =  SD;
                             break;
                        }

                      case 3: //CV
                        {
                             reduced_data[k][l] = CV;
                             break;
                        }
                    }

                  if(Suff_id != 0) //mean, SD, CV
                  {
                       for(int n=0; n<no_color; n++)
                        {
                                   double range1 = 1 - 1.0/no_color - (double)n/no_color;
                                   double range2 = 1 - (double)n/no_color;


                                   if(reduced_data[k][l] >= range1 &&  reduced_data[k][l] <= range2)
                                   {
                                        plot_data[0] = RGB[n*3 + 0]*255;
                                        plot_data[1] = RGB[n*3 + 1]*255;
                                        plot_data[2] = RGB[n*3 + 2]*255;

                                       for(i = rowat[k]*13; i< rowat[k+1]*13; i++)
                                            {
                                                for( j=  colat[l]*13; j < colat[l+1]*13; j++)

                                                {
                                                    image.setRGB(j, i, RGB( (int)plot_data[0], (int)plot_data[1], (int)plot_data[2] ));
                                                }
                                             }
                                     }
                             }
                     }
                     else //min_mean or max_mean
                     {
                         // The block ends become palette indices by the usual floor, clamp and
                         // reverse rule, then are interpolated across the block's pixel columns
                         // (nowdisplay 0) or rows. A block 2 columns wide spans 26 pixels, and
                         // pixel w takes round(n + w * (n_max - n) / 26).
                         int n = (int)Math.floor( reduced_data_min[k][l]*no_color );
                         if(n == no_color) n--;
                          if(n < 0 ) n = 0;
                         n= no_color-n-1;

                         int n_max =  (int)Math.floor( reduced_data_max[k][l]*no_color );
                         if(n_max == no_color) n_max--;
                         if(n_max < 0 ) n_max = 0;
                         n_max = no_color - n_max - 1;

                          if( adaptee.myfile[ DATA_ID ].nowdisplay == 0)
                          {
                               int[] temp_color = null;

                                  //interpolate color index from min to max along the columns
                               temp_color = new int[ 13 * (colat[l+1]-colat[l]) ];

                                for(j = 0; j < (13 * (colat[l+1]-colat[l])) ; j++)
                                    temp_color[j] = (int)Math.round( n + j* (  (n_max - n)  /  (double)(13*(colat[l+1]-colat[l]))  ) );

                                   int w = 0;
                                    for(j = colat[l]*13; j< colat[l+1]*13; j++)
                                    {
                                       plot_data[0] = RGB[temp_color[w]*3 + 0]*255;
                                       plot_data[1] = RGB[temp_color[w]*3 + 1]*255;
                                       plot_data[2] = RGB[temp_color[w]*3 + 2]*255;
                                       w++;

                                    for(i = rowat[k]*13; i< rowat[k+1]*13; i++)
                                     {
                                       image.setRGB(j, i, RGB( (int)plot_data[0], (int)plot_data[1], (int)plot_data[2] ) );
                                     }
                                   }

                                temp_color = null;
                           }
                          else
                          {
                              int[] temp_color = null;

                              //interpolate color index from min to max along the rows
                            temp_color = new int[ 13 * (rowat[k+1]-rowat[k]) ];

                                for(j = 0; j < (13 * (rowat[k+1]-rowat[k])) ; j++)
                                    temp_color[j] = (int)Math.round( n + j* (  (n_max - n)  /  (double)(13*(rowat[k+1]-rowat[k]))  ) );

                              int w =0;
                                for(i = rowat[k]*13; i< rowat[k+1]*13; i++)
                                {
                                       plot_data[0] = RGB[temp_color[w]*3 + 0]*255;
                                       plot_data[1] = RGB[temp_color[w]*3 + 1]*255;
                                       plot_data[2] = RGB[temp_color[w]*3 + 2]*255;
                                    w++;

                                 for(j = colat[l]*13; j< colat[l+1]*13; j++)
                                 {
                                       image.setRGB(j, i, RGB( (int)plot_data[0], (int)plot_data[1], (int)plot_data[2] ));
                                 }
                              }
                                temp_color = null;

                            }
                         }

          }

     } //max_min

   this.repaint();
   }

	/**
	 * Maps data into the array passed as scale_data, which shadows the field, so the result goes
	 * to whichever array is passed, such as scale_data_min. Values mostly land in 0..1, with 0.5
	 * as zero in the symmetric cases; dataMin and dataMax for the colour bar and isMatrixCondition
	 * are set too. Several cases read the column, range or row extremes fields instead of data.
	 * The bounds pinned by setdataMin and setdataMax are honoured only by cases that test
	 * isSetDataMin and isSetDataMax, and an unknown scale_id leaves the output unchanged.
	 */
	public void ScaleCondition(int scale_id,double [][] data,int no_row,int no_col,double[][] scale_data){
		StatMath ma = new StatMath();

		this.scale_id = scale_id;
		switch(scale_id){

		case 1:
			// Fixed -1..1 mapping, (x + 1) / 2: -1 gives 0, 0 gives 0.5 and 0.5 gives 0.75. Values
			// outside -1..1 leave 0..1 and are clamped later by the index rule.
			if(!isSetDataMax) dataMax =  1;
			if(!isSetDataMin) dataMin = -1;
			// -1 to 1
			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						scale_data[i][j] = (data[i][j] + 1)/2;
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}
			isMatrixCondition = true;
			break;

		// Symmetric about zero: absmax = max(max, |min|) of the matrix, or of the pinned bounds,
		// and x maps to (x + absmax) / (2 * absmax). With max 3 and min -5, absmax is 5 and 3
		// gives 0.8.
		case 2:
		{
			// symmetric max
			double[] maxmin=new double[2];
			maxmin = ma.getMaxMinMatrix(data,no_row,no_col);

			if(!isSetDataMax)  dataMax = maxmin[0];
			else               maxmin[0] = dataMax;
			if(!isSetDataMin)  dataMin = maxmin[1];
			else               maxmin[1] = dataMin;

			double absmax = Math.max(maxmin[0], Math.abs(maxmin[1]));
			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						scale_data[i][j] = (data[i][j]+absmax)/(2*absmax);
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}
			isMatrixCondition = true;
			break;
		}
		// Min to max, (x - min) / (max - min): min 2, max 6 and x 5 give 0.75, and a constant
		// matrix gives 0. Pinned bounds replace the computed ones in both the bar and the mapping.
		case 3:
		{
			// min to max
			double[] maxmin=new double[2];
			maxmin = ma.getMaxMinMatrix(data,no_row,no_col);

			if(!isSetDataMax)  dataMax = maxmin[0];
			else               maxmin[0] = dataMax;
			if(!isSetDataMin)  dataMin = maxmin[1];
			else               maxmin[1] = dataMin;

			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						if(maxmin[0]-maxmin[1]==0){
							scale_data[i][j] = 0;
						}else{
							scale_data[i][j] = (data[i][j]- maxmin[1])/(maxmin[0]-maxmin[1]);
						}
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			isMatrixCondition = true;
			break;
		}


		// Each row is scaled by its own min and max, so in a row spanning 1..3 the value 2 maps to
		// 0.5, and a constant row gives 0. dataMin and dataMax change only for discrete data, to
		// the whole-matrix extremes.
		case 4: {
			double[][] maxminRow=new double[no_row][2] ;
			maxminRow = ma.getMaxMinRow(data,no_row,no_col);


			// check discrete
			if(isDiscrete){
				double[] maxmin=new double[2];
				maxmin = ma.getMaxMinMatrix(data,no_row,no_col);
				dataMax = maxmin[0];
				dataMin = maxmin[1];
			}

			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						if(maxminRow[i][0]-maxminRow[i][1]==0){
							scale_data[i][j] = 0;
						}else{
							scale_data[i][j] = (data[i][j]- maxminRow[i][1])/(maxminRow[i][0]-maxminRow[i][1]);
						}
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			isMatrixCondition = false;
			break;
		}

		// Per-column counterpart of case 4; the code reads maxima from [0][j] and minima from
		// [1][j].
		case 5:
		{
			double[][] maxminCol=new double[2][no_col] ;
			maxminCol = ma.getMaxMinCol(data,no_row,no_col);

			// check discrete
			if(isDiscrete){
				double[] maxmin=new double[2];
				maxmin = ma.getMaxMinMatrix(data,no_row,no_col);
				dataMax = maxmin[0];
				dataMin = maxmin[1];
			}

			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						if(maxminCol[0][j]-maxminCol[1][j]==0){
							scale_data[i][j] = 0;
						}else{
							scale_data[i][j] = (data[i][j]- maxminCol[1][j])/(maxminCol[0][j]-maxminCol[1][j]);
						}
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			isMatrixCondition = false;
			break;
		}

		// Global z-score (x - mean) / SD, then symmetric scaling by absmaxM: mean 10, SD 2 and x
		// 14 give z 2, which maps to 0.75 when absmaxM is 4. dataMax and dataMin end as plus and
		// minus absmaxM, which uses a pinned bound in place of the computed extreme.
		case 6:
		{
			// global z-score & symmetric max

			double[] MeanSD=new double[2];
			MeanSD = ma.getMeanSDMatrix(data,no_row,no_col);
			double[] MaxMinM=new double[2];

			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						scale_data[i][j] = (data[i][j]- MeanSD[0])/MeanSD[1];
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			MaxMinM = ma.getMaxMinMatrix(scale_data,no_row,no_col);

			if(!isSetDataMax)  dataMax = MaxMinM[0];
			else               MaxMinM[0] = dataMax;
			if(!isSetDataMin)  dataMin = MaxMinM[1];
			else               MaxMinM[1] = dataMin;

			double absmaxM = Math.max(MaxMinM[0], Math.abs(MaxMinM[1]));

			dataMax = absmaxM;
			dataMin = -absmaxM;

			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						scale_data[i][j] = (scale_data[i][j]+absmaxM)/(2*absmaxM);
					}
					else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			isMatrixCondition = true;	
			break;
		}




		// Column z-scores, each column then scaled symmetrically by its own largest |z|; the bar
		// shows plus and minus the largest over all columns.
		case 7:
		{
			//column z-score & symmetric max

			double[][] MeanSDc=new double[2][no_col];
			MeanSDc = ma.getMeanSDCol(data,no_row,no_col);

			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						scale_data[i][j] = (data[i][j] - MeanSDc[0][j])/MeanSDc[1][j];
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			double[][] MaxMinC=new double[2][no_col];
			MaxMinC = ma.getMaxMinCol(scale_data,no_row,no_col);

			double tmp_max = 0;
			for( int j=0;j<no_col;j++){
				double absmaxC = Math.max(MaxMinC[0][j], Math.abs(MaxMinC[1][j]));
				if(tmp_max < absmaxC) tmp_max = absmaxC;
				for(int i=0;i<no_row;i++){
					if(data[i][j]!=missing_value){
						scale_data[i][j] = (scale_data[i][j]+absmaxC)/(2*absmaxC);
					}
				}
			}

			dataMax = tmp_max;
			dataMin = -tmp_max;

			isMatrixCondition = false;
			break;
		}


		// Row counterpart of case 7.
		case 8:
		{
			//row z-score & symmetric max
			double[][] MeanSDr=new double[no_row][2];
			MeanSDr = ma.getMeanSDRow(data,no_row,no_col);


			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						scale_data[i][j] = (data[i][j]- MeanSDr[i][0])/MeanSDr[i][1];
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}


			double[][] MaxMinR=new double[no_row][2];
			MaxMinR = ma.getMaxMinRow(scale_data,no_row,no_col);

			double tmp_max = 0;
			for(int i=0;i<no_row;i++){
				double absmaxR = Math.max(MaxMinR[i][0], Math.abs(MaxMinR[i][1]));
				if(tmp_max < absmaxR) tmp_max = absmaxR;
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						scale_data[i][j] = (scale_data[i][j]+absmaxR)/(2*absmaxR);
					}
				}                         
			}

			dataMax = tmp_max;
			dataMin = -tmp_max;

			isMatrixCondition = false;
			break;
		}

		// Global ranks with ties from getRankMatrix_tie, scaled from the lowest to the highest
		// rank, or to the pinned bounds: with ranks 1..9, rank 5 gives 0.5. If every rank is
		// equal, the cells take 0.5.
		case 9:
		{
			// global rank
			int no_missing = 0;
			if(isNA){
				for(int i=0;i<no_row;i++){
					for( int j=0;j<no_col;j++){
						if(data[i][j]==missing_value) no_missing++;
					}
				}
			}
			double[] rankM=new double[no_row*no_col];
			rankM = ma.getRankMatrix_tie(data,no_row,no_col);

			double tmp_MAX = rankM[0];
			double tmp_MIN = rankM[0];
			for( int i=0;i<no_row*no_col;i++){
				if(tmp_MAX<rankM[i]) tmp_MAX=rankM[i];
				if(tmp_MIN>rankM[i]) tmp_MIN=rankM[i];
			}
			double max = tmp_MAX;
			double min = tmp_MIN;

			if(!isSetDataMax)  dataMax = max;
			else               max     = dataMax;
			if(!isSetDataMin)  dataMin = min;
			else               min     = dataMin;


			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						if(max!=min){
							scale_data[i][j] = (rankM[i*no_col+j]-min)/(max-min);
						}else{
							scale_data[i][j] = 0.5;
						}
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			isMatrixCondition = true;
			break;
		}

		// Ranks within each row from getRankRow_tie, with each row scaled by its own lowest and
		// highest rank; the bar shows the overall rank range.
		case 10: {

			int[] no_missing_row=new int[no_row];
			for(int i=0;i<no_row;i++){
				no_missing_row[i]=0;
				if(isNA){
					for( int j=0;j<no_col;j++){
						if(data[i][j]==missing_value) no_missing_row[i]++;
					}
				}
			}

			double[][] rank=new double[no_row][no_col];
			rank = ma.getRankRow_tie(data,no_row,no_col);

			double max = rank[0][0];
			double min = rank[0][0];
			for( int j=0;j<no_col;j++){
				for(int i=0;i<no_row;i++){
					if(max<rank[i][j]) max = rank[i][j];
					if(min>rank[i][j]) min = rank[i][j];
				}
			}

			dataMax = max;
			dataMin = min;

			for(int i=0;i<no_row;i++){

				double tmp_MAX = rank[i][0];
				double tmp_MIN = rank[i][0];

				for(int j=0;j<no_col;j++){
					if(tmp_MAX<rank[i][j]) tmp_MAX = rank[i][j];
					if(tmp_MIN>rank[i][j]) tmp_MIN = rank[i][j];
				}
				for(int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						if(tmp_MAX!=tmp_MIN){
							scale_data[i][j] = (rank[i][j]-tmp_MIN)/(tmp_MAX-tmp_MIN);
						}else{
							scale_data[i][j] = 0.5;
						}
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			isMatrixCondition = true;
			break;
		}

		// Column counterpart of case 10.
		case 11: {

			int[] no_missing_col=new int[no_col];
			for(int j=0;j<no_col;j++){
				no_missing_col[j]=0;
				if(isNA){
					for(int i=0;i<no_row;i++){
						if(data[i][j]==missing_value) no_missing_col[j]++;
					}
				}
			}

			double[][] rank=new double[no_row][no_col];
			rank = ma.getRankCol_tie(data,no_row,no_col);

			double max = rank[0][0];
			double min = rank[0][0];
			for(int j=0;j<no_col;j++){
				for(int i=0;i<no_row;i++){
					if(max<rank[i][j]) max = rank[i][j];
					if(min>rank[i][j]) min = rank[i][j];
				}
			}

			dataMax = max;
			dataMin = min;


			for(int j=0;j<no_col;j++){

				double tmp_MAX = rank[0][j];
				double tmp_MIN = rank[0][j];

				for(int i=0;i<no_row;i++){
					if(tmp_MAX<rank[i][j]) tmp_MAX = rank[i][j];
					if(tmp_MIN>rank[i][j]) tmp_MIN = rank[i][j];
				}


				for(int i=0;i<no_row;i++){
					if(data[i][j]!=missing_value){
						if(tmp_MAX!=tmp_MIN){
							scale_data[i][j] = (rank[i][j]-tmp_MIN)/(tmp_MAX-tmp_MIN);
						}else{
							scale_data[i][j] = 0.5;
						}
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			isMatrixCondition = false;
			break;
		}

		// Values are taken as already in 0..1 and copied unchanged; the bar defaults to 0..1.
		case 12:
		{
			// assign range

			if(!isSetDataMax)  dataMax = 1;
			if(!isSetDataMin)  dataMin = 0;

			ma.arraycopy(data,no_row,no_col,scale_data);
			isMatrixCondition = true;
			break;
		}
		// Same mapping as case 2, but the bar is set to plus and minus absmax.
		case 13:
		{
			// -1 to MAX


			double[] maxmin=new double[2];
			maxmin = ma.getMaxMinMatrix(data,no_row,no_col);

			if(!isSetDataMax)  dataMax = maxmin[0];
			else               maxmin[0] = dataMax;
			if(!isSetDataMin)  dataMin = maxmin[1];
			else               maxmin[1] = dataMin;


			double absmax = Math.max(maxmin[0], Math.abs(maxmin[1]));
			dataMax =  absmax;
			dataMin = -absmax;	
			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						scale_data[i][j] = (data[i][j]+absmax)/(2*absmax);
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}


			isMatrixCondition = true;
			break;

		}

		// Per-row symmetric scaling by each row's own absmax; the bar uses the largest absmax over
		// all rows.
		case 14:
		{
			// Row, -1 to MAX

			double[][] maxminRow=new double[no_row][2] ;
			maxminRow = ma.getMaxMinRow(data,no_row,no_col);

			double tmp_max = 0;
			for(int i=0;i<no_row;i++){
				double absmax = Math.max(maxminRow[i][0], Math.abs(maxminRow[i][1]));
				if(tmp_max < absmax) tmp_max = absmax;
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						scale_data[i][j] = (data[i][j]+absmax)/(2*absmax);
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			dataMax =  tmp_max;
			dataMin = -tmp_max;

			isMatrixCondition = false;
			break;
		}   

		// Column counterpart of case 14.
		case 15:
		{
			// Col, -1 to MAX

			double[][] maxminCol=new double[2][no_col] ;
			maxminCol = ma.getMaxMinCol(data,no_row,no_col);

			double tmp_max = 0;
			for(int j=0;j<no_col;j++){
				double absmax = Math.max(maxminCol[0][j], Math.abs(maxminCol[1][j]));
				if(tmp_max < absmax) tmp_max = absmax;
				for(int i=0;i<no_row;i++){
					if(data[i][j]!=missing_value){
						scale_data[i][j] = (data[i][j]+absmax)/(2*absmax);
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			dataMax =  tmp_max;
			dataMin = -tmp_max;

			isMatrixCondition = false;
			break;
		}

		// Fixed -2..2 mapping, (x + 2) / 4, so 1 gives 0.75. Missing cells are skipped rather than
		// copied, and dataMin, dataMax and isMatrixCondition keep their previous values.
		case 21:
		{
			// -2 to 2
			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						scale_data[i][j] = (data[i][j] + 2)/4;
					}
				}
			}
			break;
		}

		// Min-max scaling with the whole-matrix extremes taken from max_column and min_column
		// rather than from data.
		case 93:
		{
			// global range from the column extremes
			double[] maxmin=new double[2];

			maxmin[0] = max_column[0];
			maxmin[1] = min_column[0];

			for(int j=0;j<no_col;j++){
				if(maxmin[0] < max_column[j]) maxmin[0] = max_column[j];
				if(maxmin[1] > min_column[j]) maxmin[1] = min_column[j];
			}

			if(!isSetDataMax)  dataMax = maxmin[0];
			if(!isSetDataMin)  dataMin = maxmin[1];
			for(int i=0;i<no_row;i++){

				for(int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						if(maxmin[0]-maxmin[1]==0){
							scale_data[i][j] = 0;
						}else{
							scale_data[i][j] = (data[i][j]- maxmin[1])/(maxmin[0]-maxmin[1]);
						}
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			isMatrixCondition = true;
			break;
		}

		// Per-row min-max scaling, with each row's bounds taken as the smallest min_data and the
		// largest max_data in that row.
		case 94:
		{
			// per-row range from the row extremes
			double[][] maxminRow=new double[no_row][2] ;

			for(int j=0;j<no_row;j++){
				maxminRow[j][0] = max_data[j][0];
				maxminRow[j][1] = min_data[j][0];

				for(int i=0;i<no_col;i++){

					if(maxminRow[j][0] < max_data[j][i]) maxminRow[j][0] = max_data[j][i];
					if(maxminRow[j][1] > min_data[j][i]) maxminRow[j][1] = min_data[j][i];
				}
			}

			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						if(maxminRow[i][0]-maxminRow[i][1]==0){
							scale_data[i][j] = 0;
						}else{
							scale_data[i][j] = (data[i][j]- maxminRow[i][1])/(maxminRow[i][0]-maxminRow[i][1]);
						}
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}


			isMatrixCondition = false;
			break;
		}
		// Per-column min-max scaling from max_column and min_column.
		case 95:
		{

			// per-column range from the column extremes
			double[][] maxminCol=new double[2][no_col] ;

			for(int j=0;j<no_col;j++){
				maxminCol[0][j] = max_column[j];
				maxminCol[1][j] = min_column[j];
			}
			if(isDiscrete)
			{
				// check discrete
				double[] maxmin=new double[2];
				maxmin = ma.getMaxMinMatrix(data,no_row,no_col);
				dataMax = maxmin[0];
				dataMin = maxmin[1];
			}


			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						if(maxminCol[0][j]-maxminCol[1][j]==0){
							scale_data[i][j] = 0;
						}else{
							scale_data[i][j] = (data[i][j]- maxminCol[1][j])/(maxminCol[0][j]-maxminCol[1][j]);
						}
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}
			isMatrixCondition = false;
			break;
		}

		// Symmetric fill from the upper triangle with the bar fixed at -1..1. Transform 0 maps x
		// to 1 - x, so 0 gives 1.0 and 1 gives 0.5; transform 1 maps x to 1 - x^2 / 2, so 1 gives
		// 0.75. Any other transform_id leaves the output unchanged.
		case 101:
		{
			// symmetric transform of the input, -1 to 1
			dataMax =  1;
			dataMin = -1;

			switch(transform_id){
			case 0:
				for(int i=0; i<no_row;i++){
					for(int j=i;j<no_col;j++){
						double tmp = 1.0 - data[i][j];
						scale_data[i][j] = (tmp+1)/2;
						scale_data[j][i] = scale_data[i][j];
					}
				}
				break;
			case 1:
				for(int i=0; i<no_row;i++){
					for(int j=i;j<no_col;j++){
						double tmp = 1.0 - data[i][j]*data[i][j]/2;
						scale_data[i][j] = (tmp+1)/2;
						scale_data[j][i] = scale_data[i][j];
					}
				}
				break;
			default:
				break;
			}
			break;
		}

		// dataMax and dataMin become the squares of the two values from getMaxMinAbsMatrix unless
		// pinned, and x^2 is min-max scaled between them: with 16 and 1, -3 maps to (9 - 1) / 15 =
		// 0.53.
		case 102:
		{
			//symmetric max condition:perfect square,absolutize

			double[] maxmin=new double[2];
			maxmin = ma.getMaxMinAbsMatrix(data,no_row,no_col);


			if(!isSetDataMax)  dataMax = maxmin[0]*maxmin[0];
			else               maxmin[0] = dataMax;
			if(!isSetDataMin)  dataMin = maxmin[1]*maxmin[1];
			else               maxmin[1] = dataMin;

			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						if(dataMax-dataMin==0){
							scale_data[i][j] = 0;
						}else{
							scale_data[i][j] = (data[i][j]*data[i][j]- dataMin)/(dataMax-dataMin);
						}
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			break;
		}
		// Sign-preserving fourth power, x * |x| * x^2, scaled symmetrically: -2 becomes -16, which
		// maps to 0 when absmax is 16. Only the upper triangle is computed and then mirrored, so
		// the matrix must be square and symmetric.
		case 103:
		{
			// symmetric max fixed condition:unsymmetric non-linear transformation

			double[] maxmin=new double[2];
			maxmin = ma.getMaxMinSignSquareMatrix(data,no_row,no_col);

			// absmax is the largest magnitude of the transformed matrix, so the transformed values,
			// offset by absmax and halved, fill 0..1 with zero at 0.5.
			double absmax = Math.max(maxmin[0], Math.abs( maxmin[1] ));

			dataMax = absmax;
			dataMin = -absmax;
			for(int i=0;i<no_row;i++){
				for( int j=i;j<no_col;j++){
					scale_data[i][j] = (data[i][j]*Math.abs(data[i][j])*(data[i][j]*data[i][j])+absmax)/(2*absmax);
					scale_data[j][i] = scale_data[i][j];
				}
			}
			break;
		}

		// Replaces each value by a band from -4 to 4 at the thresholds below and maps the band to
		// (band + 4) / 8, so 2.0 falls in band 2 and gives 0.75. The bands are written into the
		// passed data array itself, replacing the caller's values.
		case 113:
		{
			// z-score bands, -4 to 4
			double absmax = 4;

			dataMax = absmax;
			dataMin = -absmax;

			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]>= 3.29){
						data[i][j] = 4;
					}else if(data[i][j]<3.29&&data[i][j]>= 2.58){
						data[i][j] = 3;
					}else if(data[i][j]<2.58&&data[i][j]>= 1.96){
						data[i][j] = 2;
					}else if(data[i][j]<1.96&&data[i][j]>= 1.64){
						data[i][j] = 1;
					}else if(data[i][j]<1.64&&data[i][j]>=-1.64){
						data[i][j] = 0;
					}else if(data[i][j]<-1.64&&data[i][j]>=-1.96){
						data[i][j] = -1;
					}else if(data[i][j]<-1.96&&data[i][j]>=-2.58){
						data[i][j] = -2;
					}else if(data[i][j]<-2.58&&data[i][j]>=-3.29){
						data[i][j] = -3;
					}else if(data[i][j]<-3.29){
						data[i][j] = -4;
					}

					scale_data[i][j] = (data[i][j]+absmax)/(2*absmax);
				}
			}

			isMatrixCondition = true;

			break;
		}

		// Symmetric scaling by the largest column extreme in magnitude, from max_column and
		// min_column; every cell becomes 0 when those extremes are equal.
		case 203:
		{
			// Col Max
			double[] maxmin = new double[2];

			maxmin[0] = max_column[0];
			maxmin[1] = min_column[0];	
			for( int j=0;j<no_col;j++){


				if(maxmin[0] < max_column[j]) maxmin[0] = max_column[j];
				if(maxmin[1] > min_column[j]) maxmin[1] = min_column[j];
			}

			double absmax = Math.max(Math.abs(maxmin[0]), Math.abs(maxmin[1]));


			dataMax =  absmax;
			dataMin = -absmax;

			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						if(maxmin[0]-maxmin[1]==0){
							scale_data[i][j] = 0;
						}else{
							scale_data[i][j] = (data[i][j]+absmax)/(2*absmax);
						}
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			isMatrixCondition = true;	

			break;
		}

		// Per-row symmetric scaling: each row's absmax is the largest magnitude among its min_data
		// and max_data, giving bounds -absmax..absmax, so 0 maps to 0.5.
		case 204:
		{

			// Row Max
			double[][] maxminRow = new double[no_row][2];


			for(int j=0;j<no_row;j++){
				maxminRow[j][0] = max_data[j][0];
				maxminRow[j][1] = min_data[j][0];	
				for(int i=0;i<no_col;i++){

					if(maxminRow[j][0] < max_data[j][i]) maxminRow[j][0] = max_data[j][i];
					if(maxminRow[j][1] > min_data[j][i]) maxminRow[j][1] = min_data[j][i];
				}
			}


			for(int j=0;j<no_row;j++){
				double absmax = Math.max(Math.abs(maxminRow[j][0]), Math.abs(maxminRow[j][1]));
				maxminRow[j][0] = absmax;
				maxminRow[j][1] = -absmax;	
			}				

			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						if(maxminRow[i][0]-maxminRow[i][1]==0){
							scale_data[i][j] = 0;
						}else{
							scale_data[i][j] = (data[i][j]- maxminRow[i][1])/(maxminRow[i][0]-maxminRow[i][1]);
						}
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			isMatrixCondition = false;	

			break;
		}

		// Per-column symmetric scaling from max_column and min_column.
		case 205:
		{
			//assign by column range
			double[][] maxminCol=new double[2][no_col] ;

			for(int j=0;j<no_col;j++){
				maxminCol[0][j] = max_column[j];
				maxminCol[1][j] = min_column[j];
			}
			for( int j=0;j<no_col;j++){
				double absmax = Math.max(Math.abs(maxminCol[0][j]), Math.abs(maxminCol[1][j]));
				maxminCol[0][j] = absmax;
				maxminCol[1][j] = -absmax;	
			}
			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						if(maxminCol[0][j]-maxminCol[1][j]==0){
							scale_data[i][j] = 0;
						}else{
							scale_data[i][j] = (data[i][j]- maxminCol[1][j])/(maxminCol[0][j]-maxminCol[1][j]);
						}
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}
			isMatrixCondition = false;
			break;
		}

		// Same mapping as case 93.
		case 303:
		{
			// by Col range
			double[] maxmin=new double[2];

			maxmin[0] = max_column[0];
			maxmin[1] = min_column[0];

			for(int j=0;j<no_col;j++){
				if(maxmin[0] < max_column[j]) maxmin[0] = max_column[j];
				if(maxmin[1] > min_column[j]) maxmin[1] = min_column[j];
			}

			if(!isSetDataMax)  dataMax = maxmin[0];
			if(!isSetDataMin)  dataMin = maxmin[1];

			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						if(maxmin[0]-maxmin[1]==0){
							scale_data[i][j] = 0;
						}else{
							scale_data[i][j] = (data[i][j]- maxmin[1])/(maxmin[0]-maxmin[1]);
						}
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			isMatrixCondition = true;
			break;
		}

		// Same mapping as case 95.
		case 305:
		{
			// Col, assign range

			double[][] maxminCol=new double[2][no_col] ;


			for(int j=0;j<no_col;j++){
				maxminCol[0][j] = max_column[j];
				maxminCol[1][j] = min_column[j];
			}
			// check discrete
			if(isDiscrete){
				double[] maxmin=new double[2];
				maxmin = ma.getMaxMinMatrix(data,no_row,no_col);
				dataMax = maxmin[0];
				dataMin = maxmin[1];
			}

			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						if(maxminCol[0][j]-maxminCol[1][j]==0){
							scale_data[i][j] = 0;
						}else{
							scale_data[i][j] = (data[i][j]- maxminCol[1][j])/(maxminCol[0][j]-maxminCol[1][j]);
						}
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			isMatrixCondition = false;
			break;
		}


		// Whole-matrix min-max scaling with bounds from max_range_column and min_range_column.
		case 403:
		{
			//assign by range columns
			double[] maxmin=new double[2];

			maxmin[0] = max_range_column[0];
			maxmin[1] = min_range_column[0];

			for(int j=0;j<no_col;j++){
				if(maxmin[0] < max_range_column[j]) maxmin[0] = max_range_column[j];
				if(maxmin[1] > min_range_column[j]) maxmin[1] = min_range_column[j];
			}

			if(!isSetDataMax) dataMax = maxmin[0];
			if(!isSetDataMin) dataMin = maxmin[1];

			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						if(maxmin[0]-maxmin[1]==0){
							scale_data[i][j] = 0;
						}else{
							scale_data[i][j] = (data[i][j]- maxmin[1])/(maxmin[0]-maxmin[1]);
						}
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}
			isMatrixCondition = true;
			break;
		}

		// Per-column min-max scaling from max_range_column and min_range_column.
		case 405:
		{
			//assign by range columns, per column
			double[][] maxminCol=new double[2][no_col] ;

			for(int j=0;j<no_col;j++){
				maxminCol[0][j] = max_range_column[j];
				maxminCol[1][j] = min_range_column[j];
			}
			if(isDiscrete){
				double[] maxmin=new double[2];
				maxmin = ma.getMaxMinMatrix(data,no_row,no_col);

				dataMax = maxmin[0];
				dataMin = maxmin[1];
			}

			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						if(maxminCol[0][j]-maxminCol[1][j]==0){
							scale_data[i][j] = 0;
						}else{
							scale_data[i][j] = (data[i][j]- maxminCol[1][j])/(maxminCol[0][j]-maxminCol[1][j]);
						}
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			isMatrixCondition = false;

			break;
		}

		// Scales with the parent file's settings: scale_id_parent picks the rule, and the parent
		// extremes or column arrays give the bounds, so this file's colours line up with the
		// parent's.
		case 503:
		{

			// scale from parent
			switch(scale_id_parent)
			{
			// Fixed parent range, (x - min) / (max - min) with the parent's dataMin and dataMax,
			// which also become this bar's range.
			case 0:
			{
				// normal with fixed condition
				double[] maxmin = new double[2];
				maxmin[0] = dataMax_parent;
				maxmin[1] = dataMin_parent;

				for(int i=0;i<no_row;i++){
					for( int j=0;j<no_col;j++){
						if(data[i][j]!=missing_value){
							if(maxmin[0]-maxmin[1]==0){
								scale_data[i][j] = 0;
							}else{
								scale_data[i][j] = (data[i][j]- maxmin[1])/(maxmin[0]-maxmin[1]);
							}
						}else{
							scale_data[i][j] = data[i][j];
						}
					}
				}



				dataMax = maxmin[0];
				dataMin = maxmin[1];
				isMatrixCondition = true;
				break;
			}

			// This file's own min-max, computed as in case 3.
			case 1:
			{
				// normal
				double[] maxmin=new double[2];
				maxmin = ma.getMaxMinMatrix(data,no_row,no_col);

				if(!isSetDataMax)  dataMax = maxmin[0];
				else               maxmin[0] = dataMax;
				if(!isSetDataMin)  dataMin = maxmin[1];
				else               maxmin[1] = dataMin;

				for(int i=0;i<no_row;i++){
					for( int j=0;j<no_col;j++){
						if(data[i][j]!=missing_value){
							if(maxmin[0]-maxmin[1]==0){
								scale_data[i][j] = 0;
							}else{
								scale_data[i][j] = (data[i][j]- maxmin[1])/(maxmin[0]-maxmin[1]);
							}
						}else{
							scale_data[i][j] = data[i][j];
						}
					}
				}

				isMatrixCondition = true;
				break;
			}
			// Per-column min-max with the parent's column extremes; dataMin and dataMax are left
			// as they were.
			case 2:
			{
				// col, parent range
				for(int i=0;i<no_row;i++){
					for( int j=0;j<no_col;j++){
						if(data[i][j]!=missing_value){
							if(max_column_parent[j]-min_column_parent[j]==0){
								scale_data[i][j] = 0;
							}else{
								scale_data[i][j] = (data[i][j]- min_column_parent[j])/(max_column_parent[j]-min_column_parent[j]);
							}
						}else{
							scale_data[i][j] = data[i][j];
						}
					}
				}
				isMatrixCondition = false;
				break;

			}
			// Symmetric about zero with the parent's range: absmax = max(parent max, |parent
			// min|).
			case 3:
			{
				// symmetric fixed condition

				double[] maxmin=new double[2];
				maxmin[0]= dataMax_parent;
				maxmin[1]= dataMin_parent;

				double absmax = Math.max(maxmin[0], Math.abs(maxmin[1]));
				dataMax = absmax;
				dataMin = -absmax;
				for(int i=0;i<no_row;i++){
					for( int j=0;j<no_col;j++){
						if(data[i][j]!=missing_value){
							scale_data[i][j] = (data[i][j]+absmax)/(2*absmax);
						}else{
							scale_data[i][j] = data[i][j];
						}
					}
				}
				isMatrixCondition = true;
				break;
			}
			// This file's own symmetric scaling, computed as in case 13.
			case 4:
			{
				// Symmetric max
				double[] maxmin=new double[2];

				maxmin = ma.getMaxMinMatrix(data,no_row,no_col);

				if(!isSetDataMax)  dataMax = maxmin[0];
				else               maxmin[0] = dataMax;
				if(!isSetDataMin)  dataMin = maxmin[1];
				else               maxmin[1] = dataMin;
				double absmax = Math.max(maxmin[0], Math.abs(maxmin[1]));
				dataMax = absmax;
				dataMin = -absmax;

				for(int i=0;i<no_row;i++){
					for( int j=0;j<no_col;j++){
						if(data[i][j]!=missing_value){
							scale_data[i][j] = (data[i][j]+absmax)/(2*absmax);
						}else{
							scale_data[i][j] = data[i][j];
						}
					}
				}
				isMatrixCondition = true;
				break;
			}
			// Per-column symmetric scaling with the parent's column extremes.
			case 5:
			{
				// col, symmetric parent range
				double tmp_max = 0;
				for(int j=0;j<no_col;j++){
					double absmax = Math.max(max_column_parent[j], Math.abs(min_column_parent[j]));
					if(tmp_max < absmax) tmp_max = absmax;
					for(int i=0;i<no_row;i++){
						if(data[i][j]!=missing_value){
							scale_data[i][j] = (data[i][j]+absmax)/(2*absmax);
						}else{
							scale_data[i][j] = data[i][j];
						}
					}
				}

				dataMax =  tmp_max;
				dataMin = -tmp_max;

				isMatrixCondition = false;
				break;
			}

			// Any other parent scale uses the fixed parent range, as parent case 0 does.
			default:
			{

				// normal condition
				double[] maxmin=new double[2];
				maxmin[0] = dataMax_parent;
				maxmin[1] = dataMin_parent;


				for(int i=0;i<no_row;i++){
					for( int j=0;j<no_col;j++){
						if(data[i][j]!=missing_value){
							if(maxmin[0]-maxmin[1]==0){
								scale_data[i][j] = 0;
							}else{
								scale_data[i][j] = (data[i][j]- maxmin[1])/(maxmin[0]-maxmin[1]);
							}
						}else{
							scale_data[i][j] = data[i][j];
						}
					}
				}

				dataMax = maxmin[0];
				dataMin = maxmin[1];

				isMatrixCondition = true;
				break;



			}
			}	
		}

		default:
			break;
		}
	}   

////public methods////

	public void makeMAPlateData(double[][] sdata, BufferedImage MAimage, int[][] well_loc, int[][] plate_loc, int in_row, int in_col, int plate_row, int plate_col)
	{
		// Lays out an input matrix on a plate grid of plate_row by plate_col. Input cell (i, j)
		// goes to pixel (plate_loc[i][j], well_loc[i][j]), that is, plate column and row, taking
		// its colour from MAimage pixel (j, i) and its value from sdata[i][j]. Unplaced plate
		// cells are grey 200 and hold missing_value. The locations are kept in p_loc and w_loc for
		// the change methods.
		no_row = plate_row ; 
		no_col = plate_col ; 
		this.in_row = in_row;
		this.in_col = in_col;

		// The image is created on the first call and again when the plate size changes; a later
		// call of the same size reuses it. Pixel x is the plate column and y is the plate row.
		if(image == null || image.getWidth() != no_col || image.getHeight() != no_row) image = new BufferedImage(no_col, no_row, BufferedImage.TYPE_INT_RGB);
		scale_data = new double[no_row][no_col];
		p_loc = new int[in_row][in_col];
		w_loc = new int[in_row][in_col];
		MAPlateRGBdata = new int[no_row * no_col];         

		width = image.getWidth();
		height = image.getHeight();
		init_width = width * ratio;
		init_height = height * ratio;
		r_width = init_width;
		r_height = init_height;
		
		RGBdata = new double[no_row * no_col * 3];

		for(int i = 0; i < no_row; i++)
			for(int j = 0; j < no_col; j++)
			{
				image.setRGB(j, i, RGB(200, 200, 200));
				scale_data[i][j] = missing_value;
				MAPlateRGBdata[i * no_col + j] = RGB(200, 200, 200);
			}
			
		for(int i = 0; i < in_row; i++)
			for(int j = 0; j < in_col; j++)
			{
				p_loc[i][j] = plate_loc[i][j];
				w_loc[i][j] = well_loc[i][j];
				if(plate_loc[i][j] >= 0 && well_loc[i][j] >= 0)
				{
					image.setRGB(plate_loc[i][j], well_loc[i][j], MAimage.getRGB(j, i));
					// A plate location hit by two input cells keeps the later one.
					scale_data[well_loc[i][j]][plate_loc[i][j]] = sdata[i][j];
					MAPlateRGBdata[well_loc[i][j] * no_col + plate_loc[i][j]] = MAimage.getRGB(j, i);
				}
			}
		repaint();
	}

	/**
	 * Refills the plate with new values and colours through the stored locations. Unplaced cells
	 * become white rather than grey and missing in scale_data. The plate size and in_row by in_col
	 * must match the earlier makeMAPlateData call.
	 */
	public void changeMAPlateData(double[][] sdata, BufferedImage MAimage){
		for(int i = 0; i < no_row; i++)
			for(int j = 0; j < no_col; j++)
			{
				image.setRGB(j, i, RGB(255, 255, 255));
				scale_data[i][j] = missing_value;
				MAPlateRGBdata[i * no_col + j] = RGB(255, 255, 255);
			}
		for(int i = 0; i < in_row; i++)
			for(int j = 0; j < in_col; j++)
			{
				if(p_loc[i][j] >= 0 && w_loc[i][j] >= 0)
				{
					image.setRGB(p_loc[i][j], w_loc[i][j], MAimage.getRGB(j, i));
					scale_data[w_loc[i][j]][p_loc[i][j]] = sdata[i][j];
					MAPlateRGBdata[w_loc[i][j] * no_col + p_loc[i][j]] = MAimage.getRGB(j, i);
				}
			}
		repaint();
	}

	/**
	 * Recolours placed cells from MAimage without touching scale_data, so sorting still uses the
	 * last values; unplaced cells become white.
	 */
	public void changeMAPlateDataToCate(BufferedImage MAimage){
		for(int i = 0; i < no_row; i++)
			for(int j = 0; j < no_col; j++)
			{
				image.setRGB(j, i, RGB(255, 255, 255));
				MAPlateRGBdata[i * no_col + j] = RGB(255, 255, 255);
			}

		for(int i = 0; i < in_row; i++)
			for(int j = 0; j < in_col; j++)
			{
				if(p_loc[i][j] >= 0 && w_loc[i][j] >= 0)
				{
					image.setRGB(p_loc[i][j], w_loc[i][j], MAimage.getRGB(j, i));
					MAPlateRGBdata[w_loc[i][j] * no_col + p_loc[i][j]] = MAimage.getRGB(j, i);
				}
			}
		repaint();
	}
	
	public void SedimentedMAPlateData(int  Sedimented_id){
// 1: row sedimented     2: col sedimented   0: UnSedimented 
		double[] vectorData = null;
		int[] Index = null;
		StatMath math = new StatMath();
		int i, j;

		// asking again for the current mode leaves the image unchanged
		if(current_id == Sedimented_id) Sedimented_id = 3;

		switch(Sedimented_id){
			case 0:
				current_id = 0;
				// Mode 0 restores the ordered, unsorted plate.
				for(i = 0; i < no_row; i++)
					for(j = 0; j < no_col; j++)
						image.setRGB(j, i, MAPlateRGBdata[given_row_ordering[i] * no_col + given_col_ordering[j]]);
				break;
			case 1:
				current_id = 1;
				vectorData = new double[no_col];
				Index = new int[no_col];
				for(i = 0; i < no_row; i++)
				{
					for(j = 0; j < no_col; j++)
						vectorData[j] = scale_data[given_row_ordering[i]][given_col_ordering[j]];
					// The sort reads values through the given orderings, and Index picks the stored
					// colors through them too.
					Index = math.getSortIndex(vectorData, no_col);

					for(j = 0; j < no_col; j++)
						image.setRGB(j, i, MAPlateRGBdata[given_row_ordering[i] * no_col + given_col_ordering[Index[j]]]);
				}
				break;
			case 2:
				current_id = 2;
				vectorData = new double[no_row];
				Index = new int[no_row];
				for(j = 0; j < no_col; j++)
				{
					for(i = 0; i < no_row; i++)
						vectorData[i] = scale_data[given_row_ordering[i]][given_col_ordering[j]];
					Index = math.getSortIndex(vectorData, no_row);
					// Sorted position i is drawn at row no_row - i - 1, filling each column from
					// the bottom.
					for(i = 0; i < no_row; i++)
						image.setRGB(j, no_row - i - 1, MAPlateRGBdata[given_row_ordering[Index[i]] * no_col + given_col_ordering[j]]);
				}
				break;
		}
		repaint();
		vectorData = null;
		Index = null;		
	}
	
	public void orderingMAPlateData(int[] row_ordering, int[] col_ordering)
	{
		// Adopts the orderings and redraws the plate from MAPlateRGBdata; the ordering arrays must
		// already hold no_row and no_col entries.
		System.arraycopy(row_ordering, 0, given_row_ordering, 0, no_row);
		System.arraycopy(col_ordering, 0, given_col_ordering, 0, no_col);

    	for(int i = 0; i < no_row; i++)
    		for(int j = 0; j < no_col; j++)
    			image.setRGB(j, i, MAPlateRGBdata[given_row_ordering[i] * no_col + given_col_ordering[j]]);
    	repaint();
	}
	public void CategoricalColor(int[][] data)
	{
	    // Categorical colouring with palette 14, which has 16 colours, so data values must be
	    // 0..15; the buffer is sized for that palette.
	    double[] RGBvalue = new double[16 * 3];
		SelectColor(14, RGBvalue, no_color, isReverseColor);
		for(int i = 0; i < no_row; i++)
			for(int j = 0; j < no_col; j++)	
				image.setRGB(j, i, RGB((int)(RGBvalue[data[i][j] * 3 + 0] * 255), (int)(RGBvalue[data[i][j] * 3 + 1] * 255), (int)(RGBvalue[data[i][j] * 3 + 2] * 255)));

		repaint();	
	}

  // Fills RGB with no_color colours (fractions 0..1) of palette palette_id; entry 0 colours the
  // largest values.
  void SelectColor(int palette_id, double[] RGB, int no_color, boolean isReverse) {
    myColor.SelectColor(palette_id, RGB, no_color, isReverse);
  }
}
