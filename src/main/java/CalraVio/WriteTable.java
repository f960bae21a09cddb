package CalraVio;

import java.io.BufferedWriter;
import java.io.FileWriter;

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
		BufferedWriter out = new BufferedWriter(new FileWriter(filename));
		try {
			StringBuilder line = new StringBuilder("UNIQID\t" + Yc_name);
			for (int j = 0; j < no_col - 1; j++) line.append('\t').append(col_name[j]);
			out.write(line.toString());
			out.newLine();
			for (int i = 0; i < no_row; i++) {
				line = new StringBuilder(row_name[i] + "\t" + data[i][Yc_at]);
				for (int j = 0; j < no_col; j++)
					if (j != Yc_at) line.append('\t').append(data[i][j]);
				out.write(line.toString());
				out.newLine();
			}
		} finally {
			out.close();
		}
	}
}
