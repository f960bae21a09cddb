package CalraVio;
// SKELETON: to be replaced by the real GAP frame (issue 6)
import javax.swing.*;
import java.awt.image.BufferedImage;
import java.util.Vector;

class GAPFrame extends JInternalFrame {
  private static final long serialVersionUID = 1L;
  CalraVio_2 adaptee;
  GAPFrame(CalraVio_2 adaptee) { this.adaptee = adaptee; }
  GAPDisplay gap, gaprow, gapcol, gapYd, gapYc, gapXd, gapXc;
  BufferedImage GAPimage, GAProwimage, GAPcolimage, GAPYdimage;
  TextDisplay gapRowName, gapColName;
  TreePanel TP_Row, TP_Col;
  JLayeredPane lTP_Row, lTP_Col, lgap, lgaprow, lgapcol;
  JPanel jP_desk;
  TextValue jP_textValueDendrogramRow, jP_textValueDendrogramCol;
  Dendrogram DendrogramRow, DendrogramCol;
  ColorLegend GAPColorLegend;
  JComboBox<String> jCB_GAP_Row_Seriation, jCB_GAP_Col_Seriation, jCB_Row_Flip, jCB_Col_Flip;
  Vector<String> v_Rowflip, v_Colflip;
  JToolBar jTB_row, jTB_col;
  JToggleButton jTB_point, jTB_drag, jTB_info, jTB_Window, jTgB_Manual, jTgB_removeManual, jToggleB_showRow, jToggleB_showCol;
  JTable jT_RowName, jT_ColName;
  NameRenderer Renderer_RowName, Renderer_ColName;
  NameTableModel rowNameTable, colNameTable;
  ZoomMarker addw;
  NameStrip LeftName, TopName;
  JComponent jd_addw;
  DragDrawRectangle M_selectedArea, R_selectedArea, C_selectedArea, M1_selectedArea, M2_selectedArea, R1_selectedArea, R2_selectedArea, C1_selectedArea, C2_selectedArea;
  boolean MisselectedAreaadd, RisselectedAreaadd, CisselectedAreaadd, M12isselectedAreaadd, R12isselectedAreaadd, C12isselectedAreaadd;
  int M_Mouse_start_x, M_Mouse_start_y, M_Mouse_end_x, M_Mouse_end_y;
  int R_Mouse_start_x, R_Mouse_start_y, R_Mouse_end_x, R_Mouse_end_y;
  int C_Mouse_start_x, C_Mouse_start_y, C_Mouse_end_x, C_Mouse_end_y;
  int M_selectedArea_start_x, M_selectedArea_start_y, M_selectedArea_end_x, M_selectedArea_end_y;
  int R_selectedArea_start_x, R_selectedArea_start_y, R_selectedArea_end_x, R_selectedArea_end_y;
  int C_selectedArea_start_x, C_selectedArea_start_y, C_selectedArea_end_x, C_selectedArea_end_y;
  int DATA_ID, DataType_id, n_row, n_col, Xc_n_row, Xd_n_row, Yc_n_col, Yd_n_col;
  int Xc_id, Xd_id, Yc_id, Yd_id, Row_id, Col_id, isShowRowProximity_id, isShowColProximity_id;
  int hspace, vspace, addvspace, start_x, start_y, margin;
  int nowmode, nowdisplay, scale_at, gapDisplayConditionIndex, myparent_ID;
  int row_flip_id, col_flip_id, no_iteration_Row, no_iteration_Col, Xat, Yat;
  int ColorSpectrum_M, ColorSpectrum_R, ColorSpectrum_C, ColorSpectrum_Xc, ColorSpectrum_Xd, ColorSpectrum_Yc, ColorSpectrum_Yd;
  char object, treeObject;
  double init_ratio;
  int[] gapZoomIndex, row_ordering, col_ordering, current_row_ordering, current_col_ordering, Ellipse_row_ordering, Ellipse_col_ordering;
  boolean is_Row, is_Col, isRowSimilarity, isColSimilarity, isDendrogramRow, isDendrogramCol, isEllipse_row_ordering, isEllipse_col_ordering, changemode, is_d_isomap;
  String RowMeasure_ids, ColMeasure_ids;
  double mS_fix_Lv, mS_fix_Rv, mS_fix_Lv2, mS_fix_Rv2, mS_vary_Lv, mS_vary_Rv;
  double mS_fix_Lat, mS_fix_Rat, mS_fix_Lat2, mS_fix_Rat2, mS_vary_Lat, mS_vary_Rat;
  void GAP_Performed(int gapMethod_id, boolean is_Row, boolean is_Col, String RowMeasure_ids, String RowSeriation_ids, String ColMeasure_ids, String ColSeriation_ids, int Data_id, int variable_id, int Nonlinear_id, int isomap_id, int isomap_k, double isomap_e, int DataType_id) {}
  GAPDisplay getgap() { return gap; }
  GAPDisplay getgaprow() { return gaprow; }
  GAPDisplay getgapcol() { return gapcol; }
  GAPDisplay getgapYd() { return gapYd; }
  GAPDisplay getgapYc() { return gapYc; }
  GAPDisplay getgapXd() { return gapXd; }
  GAPDisplay getgapXc() { return gapXc; }
  BufferedImage getGAPimage() { return null; }
  BufferedImage getGAProwimage() { return null; }
  BufferedImage getGAPcolimage() { return null; }
  BufferedImage getGAPYdimage() { return null; }
  BufferedImage getGAPYcimage() { return null; }
  BufferedImage getGAPXdimage() { return null; }
  BufferedImage getGAPXcimage() { return null; }
  TextDisplay getgapRowName() { return null; }
  TextDisplay getgapColName() { return null; }
  String[] getYd_name() { return null; }
  String[] getYc_name() { return null; }
  String[] getXd_name() { return null; }
  String[] getXc_name() { return null; }
  TreePanel getTP_Row() { return null; }
  TreePanel getTP_Col() { return null; }
  JLayeredPane getlTP_Row() { return null; }
  JLayeredPane getlTP_Col() { return null; }
  TextValue getjP_textValueDendrogramRow() { return null; }
  TextValue getjP_textValueDendrogramCol() { return null; }
  Dendrogram getDendrogramRow() { return null; }
  Dendrogram getDendrogramCol() { return null; }
  DataProc getDP() { return null; }
  JPanel getjP_desk() { return null; }
  subGAPDisplay getsubgap() { return null; }
  void removeAllSplits() {}
  void setRowSelection() {}
  void setColSelection() {}
  void scrollToCenter(JTable table, int rowIndex, int vColIndex) {}
}
