package CalraVio;

/**
 * Writes a generated table (DataSet.SendToMyfile) as tab-separated text that MyFile reads back
 * with row and column names and one continuous Y column: the header "UNIQID", Yc_name, then the
 * column names; each row the row name, the Yc value, then the other values. data has no_col
 * columns; the Yc column is column 3 (after x, y, z, as DataSet lays them out), the remaining
 * no_col-1 columns go in the order of col_name. The last argument is not used.
 */
public class WriteTable {
	public WriteTable(double[][] data, int no_row, int no_col, String filename, String[] row_name, String Yc_name,
			String[] col_name, boolean b) throws Exception {
		int Yc_at = 3;
		// the Yc column first, then the others, written by MyFile.DataOut
		String[] name = new String[no_col];
		name[0] = Yc_name;
		System.arraycopy(col_name, 0, name, 1, no_col - 1);
		double[][] out = new double[no_row][no_col];
		for (int i = 0; i < no_row; i++) {
			out[i][0] = data[i][Yc_at];
			for (int j = 0, k = 1; j < no_col; j++)
				if (j != Yc_at) out[i][k++] = data[i][j];
		}
		new MyFile().DataOut(out, no_row, no_col, row_name, name, filename);
	}
}
