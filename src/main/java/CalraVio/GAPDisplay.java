package CalraVio;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JPanel;

public class GAPDisplay extends JPanel {
  private static final long serialVersionUID = 1L;
  CalraVio_2 adaptee;
  int DATA_ID;
  boolean firstTime = true;
  boolean isSymData;
  boolean isReverseColor = false;
  boolean addBox = false;
  boolean isNA = false;
  /**
   * Sentinel used for absent values. It is far below any real data.
   */
  static double missing_value = -1.e10;
  int MissingColor = 0;
  boolean isMatrixCondition = true;
  boolean ColorBar_id = false;
  boolean isHorizontal;
  boolean drawLineRow = false;
  boolean drawLineCol = false;
  int mouseAtRow, mouseAtCol;

  boolean is_current_scale_data_converged = false;
  boolean isCov = false;
  int is_symbolic = 0;
  int MF_is_symbolic = 0;
  double[] min_column_parent;
  double[] max_column_parent;
  double dataMin_parent, dataMax_parent;
  int parent_atfile, scale_id_parent;
  double[] barValue;

  int[][] p_loc = null;
  int[][] w_loc = null;
  int in_row, in_col;
  int[] MAPlateRGBdata;
  int transform_id;
  int no_row, no_col;
  int ratio = 4;
  int width, height, init_width, init_height;
  int r_width, r_height;
  double[][] origdata;
  double[] RGBdata;
  double[][] scale_data, scale_data_min, scale_data_max;
  double[][] min_data, max_data;
  double min_range, max_range;
  double[] min_range_column, max_range_column;
  int[] given_row_ordering = null;
  int[] given_col_ordering = null;
  int[] back_row_ordering = null;
  int[] back_col_ordering = null;
  BufferedImage image;
  int no_color;
  int[] plot_type = {13, 130, 10, 20, 40, 100, 200, 2, 10, 50, 100, 256,
                     38, 9, 16, 15, 38, 100, 9,
                     256, 9, 3, 4, 400, 400, 400, 350, 100, 100, 10, 16,
                     9, 206, 206, 206, 206, 206, 206};
  int color_id;
  int scale_id;
  boolean isDiscrete;
  double dataMin, dataMax;
  double[] min_column, max_column;

  boolean isSetDataMin = false;
  boolean isSetDataMax = false;
  void setdataMin(double datamin){dataMin = datamin; isSetDataMin = true;}
  void setdataMax(double datamax){dataMax = datamax; isSetDataMax = true;}

  int nowmode = 0;
  int addVerticalLine = 0;
  int addHorizontalLine = 0;

  int current_id = 0;
  boolean isRunNeighbor = false;
  Plots pObj = null;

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
   * Returns the set render width rather than the Swing bounds, so any caller of getWidth sees
   * r_width.
   */
  public int getWidth(){
      return r_width;
  }

  public int getHeight(){
      return r_height;
  }

  public void set_r_width(int w) {
      r_width = w;
  }

  public void set_r_height(int h) {
      r_height = h;
  }

  //grid
  boolean addFixrowGrid = false;
  boolean addFixcolGrid = false;
  int no_rowLine, no_colLine;

  public void setFixrowLine(int row) {
      no_rowLine = row;
  }

  public void setFixcolLine(int col) {
      no_colLine = col;
  }

  boolean addVaryrowGrid = false;
  boolean addVarycolGrid = false;
  int[] obsRowAt = null;
  int[] obsColAt = null;
  boolean addVaryrowGrid_Manual = false;
  boolean addVarycolGrid_Manual = false;
  Vector<String> vRowAt = new Vector<String> ();
  Vector<String> vColAt = new Vector<String> ();

  public void initminmax_column_parent(int n_col)
  {
      min_column_parent = new double[n_col];
      max_column_parent = new double[n_col];
  }

  public void setRowsAt(int[] RowAt_id) {
      addVaryrowGrid = true;
      no_rowLine = RowAt_id.length;
      obsRowAt = new int[no_rowLine];
      // Copies the input, so later changes to the caller's array do not move the grid lines.
      System.arraycopy(RowAt_id, 0, obsRowAt, 0, no_rowLine);
      for(int i = 0; i < no_rowLine;i++){
          vRowAt.add(String.valueOf(RowAt_id[i]));
      }
      repaint();
  }

  public void setColsAt(int[] ColAt_id) {
      addVarycolGrid = true;
      no_colLine = ColAt_id.length;
      obsColAt = new int[no_colLine];
      System.arraycopy(ColAt_id, 0, obsColAt, 0, no_colLine);
      for(int i = 0; i < no_colLine;i++){
          vColAt.add(String.valueOf(ColAt_id[i]));
      }
      repaint();
  }

  public void setRowAt(Vector InputRowAt) {
      addVaryrowGrid = true;
      no_rowLine = InputRowAt.size();
      obsRowAt = new int[no_rowLine];
      for(int i = 0; i < no_rowLine; i++){
          // String.valueOf lets the vector hold Integers or numeric Strings. Any other text throws
          // NumberFormatException.
          obsRowAt[i] = Integer.parseInt(String.valueOf(InputRowAt.get(i)));
          // vRowAt is appended to, not cleared. A later addRowAt or removeRowAt rebuilds obsRowAt
          // from every entry it holds.
          vRowAt.add(String.valueOf(InputRowAt.get(i)));
      }
      repaint();
  }

  public void setColAt(Vector InputColAt) {
      addVarycolGrid = true;
      no_colLine = InputColAt.size();
      obsColAt = new int[no_colLine];
      for(int i = 0; i < no_colLine; i++){
          obsColAt[i] = Integer.parseInt(String.valueOf(InputColAt.get(i)));
          vColAt.add(String.valueOf(InputColAt.get(i)));
      }
      repaint();
  }

  public void addRowAt(int value) {
	  addVaryrowGrid = true;
	  // vRowAt is the source from which obsRowAt is rebuilt, so the array always matches the list
	  // after this call.
	  vRowAt.add(String.valueOf(value));
      no_rowLine = vRowAt.size();
      obsRowAt = new int[no_rowLine];
      for(int i = 0; i < no_rowLine; i++){
          obsRowAt[i] = Integer.parseInt(String.valueOf(vRowAt.get(i)));
      }
      repaint();
  }

  public void addColAt(int value) {
	  addVarycolGrid = true;
	  vColAt.add(String.valueOf(value));
      no_colLine = vColAt.size();
      obsColAt = new int[no_colLine];
      for(int i = 0; i < no_colLine; i++){
          obsColAt[i] = Integer.parseInt(String.valueOf(vColAt.get(i)));
      }
      repaint();
  }

  public void removeRowAt(int value) {
	  int at = 0;
	  addVaryrowGrid = true;
      no_rowLine = vRowAt.size();
      for(int i = 0; i < no_rowLine; i++){
          at = Integer.parseInt(String.valueOf(vRowAt.get(i)));
          // Removes only the first stored position within 2 of the value, so a click near a line
          // still hits it. If nothing is in range, the list is left unchanged but the array is
          // still rebuilt.
          if(Math.abs(at - value) <= 2) {
        	  vRowAt.remove(i);
        	  break;
          }
      }
      no_rowLine = vRowAt.size();
      obsRowAt = new int[no_rowLine];
      for(int i = 0; i < no_rowLine; i++){
          obsRowAt[i] = Integer.parseInt(String.valueOf(vRowAt.get(i)));
      }
      repaint();
  }

  public void removeColAt(int value) {
	  int at = 0;
	  addVaryrowGrid = true;
      no_colLine = vColAt.size();
      for(int i = 0; i < no_colLine; i++){
          at = Integer.parseInt(String.valueOf(vColAt.get(i)));
          if(Math.abs(at - value) <= 2) {
        	  vColAt.remove(i);
        	  break;
          }
      }
      no_colLine = vColAt.size();
      obsColAt = new int[no_colLine];
      for(int i = 0; i < no_colLine; i++){
          obsColAt[i] = Integer.parseInt(String.valueOf(vColAt.get(i)));
      }
      repaint();
  }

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

  public void givenOrdering(int[] row_ordering , int no_row, int[] col_ordering , int no_col) {
      given_row_ordering = new int[no_row];
      given_col_ordering = new int[no_col];
      // Entries map a display position to an original index. Each source array must hold at least
      // no_row or no_col entries, or arraycopy throws.
      System.arraycopy(row_ordering, 0, given_row_ordering, 0, no_row);
      System.arraycopy(col_ordering, 0, given_col_ordering, 0, no_col);
  }

  /**
   * Only one axis is given. The other axis gets the identity ordering.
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

  public double[] getOneColumnData(int at, char Row_or_Col)
  {
      double[] data;
      if(Row_or_Col == 'r'){
          data = new double[no_col];
          for(int i = 0; i < no_col; i++){
              // 'r' returns the row at display position at, across all columns in display order.
              // Any other character returns a column instead.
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
  int[][] positive;
  int[][] negative;
  int k1, k2;
  void setSlash(int[][] ipositive, int k1, int[][] inegative, int k2)
  {
      isAddSlash = true;
      this.k1 = k1;
      this.k2 = k2;
      positive = new int[k1][2];
      negative = new int[k2][2];
      // This copy is shallow: positive and negative share their inner pair arrays with the
      // caller's arrays.
      System.arraycopy(ipositive, 0, positive, 0, k1);
      System.arraycopy(inegative, 0, negative, 0, k2);
      // Falls back to identity orderings so painting can index them. no_row and no_col must
      // already be set.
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
 
  public void paintComponent(Graphics g) {
      Graphics2D g2 = (Graphics2D) g;
      // Nearest-neighbour scaling keeps cell edges sharp when the image is stretched to r_width ×
      // r_height.
      g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
      if(addBox){
          // The frame is drawn at width − 1 so its stroke stays inside the panel. The image is
          // inset 2 px on every side.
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
          // Splits the height into no_rowLine + 1 equal bands. For example, 300 px with 2 lines
          // gives lines at 100 and 200. Integer thirds of the line count decide the shift: the
          // first third moves down 1 px, the last third moves up 1 px, and the middle stays put.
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
          // Same banding as the rows, applied across the width with horizontal 1 px shifts.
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
          // obsRowAt holds data row indices, scaled here to pixels. For example, 400 px over 100
          // rows puts row 25 at y = 100.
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
          // Each line is a 2 px strip centred on a multiple of loc. For example, 200 px with 3
          // lines gives loc = 50. A single column doubles the spacing.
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
          double ratio = (double) r_height / no_row;
          g2.setPaint(adaptee.Color_trace);
          // Uses the same row-to-pixel scaling as the varying grid, so the trace line lands on a
          // grid line at the same index.
          g2.drawLine(0, (int)(mouseAtRow * ratio), r_width, (int)(mouseAtRow * ratio));
      }

      if(drawLineCol) {
          double ratio = (double) r_width / no_col;
          g2.setPaint(adaptee.Color_trace);
          g2.drawLine((int)(mouseAtCol * ratio), 0, (int)(mouseAtCol * ratio),r_height);
      }

      if(isAddSlash){
          double r_ratio = (double) r_height / no_row;
          double c_ratio = (double) r_width / no_col;
          g2.setPaint(Color.yellow);
          back_row_order();
          int i;
          for(i = 0; i < k1; i++){
              // For each positive pair, draws a "/" across the cell at column pair[0], row
              // pair[1], then the same in the mirrored cell. This keeps the marks symmetric.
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
              // Each negative pair draws a "\" in both mirrored cells instead of a "/".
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
      // Packs three channels into one 0xRRGGBB int with alpha left at zero. Each mask keeps a
      // channel to its own byte, so an out-of-range value cannot spill into its neighbour. For
      // example, RGB(255, 128, 0) is 0xFF8000, and R = 256 contributes 0.
      return (R << 16) & 0xff0000 | (G << 8) & 0xff00 | B & 0xff;
  }

  void fillRGBdata(int i, int j, double[] plot_data)
  {
      // RGBdata is flat, with three doubles per cell laid out row-major by original index. With
      // no_col = 5, a row ordering of 2 and a column ordering of 3 give slots 39, 40 and 41. Both
      // orderings must be set and plot_data must hold at least three values.
      RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 0] = plot_data[0];
      RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 1] = plot_data[1];
      RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 2] = plot_data[2];
  }
}
