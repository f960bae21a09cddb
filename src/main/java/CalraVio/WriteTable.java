package CalraVio;
// SKELETON (issue 3)
public class WriteTable {
  public WriteTable(double[][] data, int no_row, int no_col, String filename, String[] row_name, String Yc_name, String[] col_name, boolean b) throws Exception {}
}
