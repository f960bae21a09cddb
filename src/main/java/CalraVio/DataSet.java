/*
 * Builds new data sets and appends each one to the shared list held by adaptee: the myfile and
 * infile arrays and the total_file and atfile counters. Each new set is shown as a node in the
 * data tree and its size is printed. The sources are a built-in table of 150 rows, generated Swiss
 * roll and S-curve points, a copy of an existing set with replaced or residual values, and
 * grouping. groupBy turns one categorical column's rows into interval rows, and extend reads the
 * source text file again to pull out the rows of chosen categories. Most builders raise
 * total_file, point atfile at the new last slot, fill a fresh MyFile, then insert and select its
 * tree node. groupBy instead passes the finished set to adaptee.addDataSet. The generator fields
 * are read right after the modal dialogs, which are given this object, close.
 */
package CalraVio;

import java.awt.Dimension;
import java.awt.Point;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class DataSet {
    /**
     * Main window whose myfile and infile arrays, counters, tree model and text pane every builder
     * here writes to; it must be set before any method runs.
     */
    CalraVio_2 adaptee;
    /**
     * Row count for the generated sets; getSwissRoll and getScurve size their arrays from it, and
     * extend_SendToMyfile, bwIF_SendToMyfile and iris overwrite it with their own row counts.
     */
    int no_obs;
    /**
     * Ranges for the uniform draws: each generated row takes an angle in angle_from..angle_to and
     * a height in height_from..height_to, height_from being the value at a draw of 0.
     */
    double angle_from,angle_to,height_from,height_to;
    /**
     * Scale factors: width_x multiplies the first generated coordinate and width_z the third.
     */
    double width_x,width_z;
    /**
     * Number of extra standard normal noise columns placed after the four fixed columns, so a
     * generated table has 4 + no_random_dim columns.
     */
    int no_random_dim;
    /**
     * Angle ranges Scurve uses for its upper arc (the _up pair) and its lower arc (the _lower
     * pair) in place of angle_from and angle_to.
     */
    double angle_from_up,angle_to_up,angle_from_lower,angle_to_lower;
    DataSet(CalraVio_2 adaptee) {
        this.adaptee = adaptee;
    }
    /**
     * Builds a new data set from the rows of the file behind MF whose original row name matches
     * one of the first no_select categories listed in Yat, and adds it as the last entry of
     * adaptee.myfile and as the last node in the tree. On any exception the entry begun is taken
     * back, so total_file and atfile are as before, and a message tells what went wrong.
     */
    public void extend_SendToMyfile(MyFile MF,int Yat[],int no_select) {
        // Saved so that the catch block can restore both counters; since total is the old count,
        // myfile[total] is the very slot the new entry takes.
        int at = adaptee.atfile, total = adaptee.total_file;
        try {
            int i,j,k,m,no_col,no_row;
            String Record;
            boolean rowHasMissing;
            // initialize
            i = j = k = m = no_col = no_row = 0;
            no_obs = 0;
            // The new set's size is the sum of the chosen categories' counts, e.g. counts 30 and
            // 20 give 50 rows; the arrays below are sized from it, so if more file rows match than
            // counted, the write past row 49 throws and the catch takes the entry back.
            for (i=0;i<no_select;i++) {
                no_obs = no_obs + MF.count_Yd_category[Yat[i]];
                no_row = no_row + MF.count_Yd_category[Yat[i]];
            }
        // Columns come from the source file's original layout, not from the concept set's own
        // column count.
        no_col = MF.no_col_original;
        // The file is opened again by path, so it must still hold the layout from which MF was
        // grouped: header, X covariate rows, then no_row_original data rows.
        FileReader fr2 = new FileReader(MF.filename);
        BufferedReader br2 = new BufferedReader(fr2);
        String sep = "\t";
        String filename;
        // Names the set after the grouping column and the first chosen category, e.g. "Species:
        // 2", with "...etc" added when more than one category is chosen.
        if (no_select == 1) filename = MF.select_title + ": " + MF.row_name[Yat[0]];
        else filename = MF.select_title + ": " + MF.row_name[Yat[0]] + "...etc";
        // load
        i = 0;
        // The counters are raised before any line is read; this order is why the catch block has
        // to reset total_file and atfile.
        adaptee.no_iris++;
        adaptee.file = new File(MF.filename);
        adaptee.total_file = adaptee.total_file + 1;
        adaptee.atfile = adaptee.total_file - 1;
        adaptee.myfile[adaptee.atfile] = new MyFile();
        adaptee.myfile[adaptee.atfile].row_id = MF.row_id;
        adaptee.myfile[adaptee.atfile].col_id = MF.col_id;
        adaptee.myfile[adaptee.atfile].filename = filename;
        adaptee.myfile[adaptee.atfile].no_row = no_row;
        adaptee.myfile[adaptee.atfile].no_col = no_col;
        adaptee.myfile[adaptee.atfile].no_row_original = MF.no_row_original;
        adaptee.myfile[adaptee.atfile].no_col_original = MF.no_col_original;
        adaptee.myfile[adaptee.atfile].is_symbolic = 0;
        adaptee.myfile[adaptee.atfile].missingStr = MF.missingStr;
        // groupBy appends a Count column as the concept's last Yc column, so subtracting one gives
        // back the source's own number of continuous Y columns.
        adaptee.myfile[adaptee.atfile].Yc_no_col = MF.Yc_no_col - 1;
        // All of the source's categorical columns are restored, not only columns 0..g that the
        // concept kept.
        adaptee.myfile[adaptee.atfile].Yd_no_col = MF.Yd_no_col_original;
        adaptee.myfile[adaptee.atfile].Xc_no_row = MF.Xc_no_row;
        adaptee.myfile[adaptee.atfile].Xd_no_row = MF.Xd_no_row_original;
        // MF.Yd_no_col - 1 is the index g of the column the concept was grouped by.
        adaptee.myfile[adaptee.atfile].parent_selected_Yd = MF.Yd_no_col - 1;
        adaptee.myfile[adaptee.atfile].setName(filename);
        // Factor counts are rebuilt from the source layout: original Yc columns plus every
        // original Yd column, and all X covariate rows.
        adaptee.myfile[adaptee.atfile].Y_no_factor = MF.Yc_no_col + MF.Yd_no_col_original - 1;
        adaptee.myfile[adaptee.atfile].X_no_factor = MF.Xc_no_row + MF.Xd_no_row_original;
        adaptee.myfile[adaptee.atfile].no_count_row = MF.no_count_row;
        adaptee.myfile[adaptee.atfile].no_count_col = MF.no_count_col;
        adaptee.myfile[adaptee.atfile].no_input_row = MF.no_input_row;
        adaptee.myfile[adaptee.atfile].no_input_col = MF.no_input_col;
        adaptee.myfile[adaptee.atfile].row_name = new String[no_row];
        adaptee.myfile[adaptee.atfile].col_name = new String[no_col];
        adaptee.myfile[adaptee.atfile].data = new double[no_row][no_col];
        // Name arrays are created only for non-empty groups; the zero-length data arrays below
        // still exist so loops over them do nothing.
        if (adaptee.myfile[adaptee.atfile].Y_no_factor > 0) adaptee.myfile[adaptee.atfile].Y_factor_name = new String[adaptee.myfile[adaptee.atfile].Y_no_factor];
        if (adaptee.myfile[adaptee.atfile].Yd_no_col > 0) adaptee.myfile[adaptee.atfile].Yd_name = new String[adaptee.myfile[adaptee.atfile].Yd_no_col];
        if (adaptee.myfile[adaptee.atfile].Yc_no_col > 0) adaptee.myfile[adaptee.atfile].Yc_name = new String[adaptee.myfile[adaptee.atfile].Yc_no_col];
        if (adaptee.myfile[adaptee.atfile].X_no_factor > 0) adaptee.myfile[adaptee.atfile].X_factor_name = new String[adaptee.myfile[adaptee.atfile].X_no_factor];
        if (adaptee.myfile[adaptee.atfile].Xd_no_row > 0) adaptee.myfile[adaptee.atfile].Xd_name = new String[adaptee.myfile[adaptee.atfile].Xd_no_row];
        if (adaptee.myfile[adaptee.atfile].Xc_no_row > 0) adaptee.myfile[adaptee.atfile].Xc_name = new String[adaptee.myfile[adaptee.atfile].Xc_no_row];
        adaptee.myfile[adaptee.atfile].Yc_data = new double[no_row][adaptee.myfile[adaptee.atfile].Yc_no_col];
        adaptee.myfile[adaptee.atfile].Yd_data = new double[no_row][adaptee.myfile[adaptee.atfile].Yd_no_col];
        adaptee.myfile[adaptee.atfile].Xc_data = new double[adaptee.myfile[adaptee.atfile].Xc_no_row][no_col];
        adaptee.myfile[adaptee.atfile].Xd_data = new double[adaptee.myfile[adaptee.atfile].Xd_no_row][no_col];
        adaptee.myfile[adaptee.atfile].Y_no_group = new int[adaptee.myfile[adaptee.atfile].Yd_no_col];
        adaptee.myfile[adaptee.atfile].X_no_group = new int[adaptee.myfile[adaptee.atfile].Xd_no_row];
        // Holds the column order taken from the parent; extend fills it after this method returns.
        adaptee.myfile[adaptee.atfile].col_ordering_parent = new int[no_col];
        j = 0;
        // With col_id the first line is the header; its tokens are, in order, an optional corner
        // token when row_id is set, the Yd names, the Yc names, then the column names.
        if (adaptee.myfile[adaptee.atfile].col_id == true) {
            // with col_id (dim col(vertical length) = 1 + no_col ),with or without row_id (dim row = no_row)
                Record = br2.readLine();
                StringTokenizer st2 = new StringTokenizer(Record,sep);
                // Skips the corner token above the row-id column so the next token is the first Y
                // name.
                if (adaptee.myfile[adaptee.atfile].row_id == true) st2.nextToken();
                for (j=0; j<adaptee.myfile[adaptee.atfile].Yd_no_col; j++) {
                    adaptee.myfile[adaptee.atfile].Y_factor_name[j] = st2.nextToken();
                    adaptee.myfile[adaptee.atfile].Yd_name[j] = adaptee.myfile[adaptee.atfile].Y_factor_name[j];
                }
                for (j=0; j<adaptee.myfile[adaptee.atfile].Yc_no_col; j++) {
                    adaptee.myfile[adaptee.atfile].Y_factor_name[j + adaptee.myfile[adaptee.atfile].Yd_no_col] = st2.nextToken();
                    adaptee.myfile[adaptee.atfile].Yc_name[j] = adaptee.myfile[adaptee.atfile].Y_factor_name[j + adaptee.myfile[adaptee.atfile].Yd_no_col];
                }
                for (j=0; j<adaptee.myfile[adaptee.atfile].no_col; j++) {
                    adaptee.myfile[adaptee.atfile].col_name[j] = st2.nextToken();
                    // Tracks the longest column name so the display width fits it.
                    adaptee.myfile[adaptee.atfile].col_max_length = Math.max(adaptee.myfile[adaptee.atfile].col_max_length,adaptee.myfile[adaptee.atfile].col_name[j].length() );
                }
        } // col_id
        else { // without col_id
            // Without a header, Y factors get names f0, f1, ... and columns v0, v1, ..., with a
            // fixed width of 4.
            if (adaptee.myfile[adaptee.atfile].Y_no_factor > 0) {
                for (j=0; j<adaptee.myfile[adaptee.atfile].Y_no_factor; j++) adaptee.myfile[adaptee.atfile].Y_factor_name[j] = "f" + String.valueOf(j);
            }
            for (j=0; j<adaptee.myfile[adaptee.atfile].Yd_no_col; j++) adaptee.myfile[adaptee.atfile].Yd_name[j] = adaptee.myfile[adaptee.atfile].Y_factor_name[j];
            for (j=0; j<adaptee.myfile[adaptee.atfile].Yc_no_col; j++) adaptee.myfile[adaptee.atfile].Yc_name[j] = adaptee.myfile[adaptee.atfile].Y_factor_name[j + adaptee.myfile[adaptee.atfile].Yd_no_col];
            for (j=0; j<adaptee.myfile[adaptee.atfile].no_col; j++) {
                adaptee.myfile[adaptee.atfile].col_name[j] = "v"+ String. valueOf(j);
                adaptee.myfile[adaptee.atfile].col_max_length = 4;
            }
        } // without col_id
            // initial group matrix
            adaptee.myfile[adaptee.atfile].Y_group=new int[adaptee.myfile[adaptee.atfile].Maxgroup][adaptee.myfile[adaptee.atfile].Yd_no_col];
            adaptee.myfile[adaptee.atfile].X_group=new int[adaptee.myfile[adaptee.atfile].Maxgroup][adaptee.myfile[adaptee.atfile].Xd_no_row];
			for (i=0;i<adaptee.myfile[adaptee.atfile].Maxgroup;i++) {
				for (j=0;j<adaptee.myfile[adaptee.atfile].Yd_no_col;j++) adaptee.myfile[adaptee.atfile].Y_group[i][j]=0;
                for (j=0;j<adaptee.myfile[adaptee.atfile].Xd_no_row;j++) adaptee.myfile[adaptee.atfile].X_group[i][j]=0;
			}
            // if with row_id, then read X_factor_name first
            if (adaptee.myfile[adaptee.atfile].row_id == true) {
                // load categorical X row matrix
                for (i = 0; i < adaptee.myfile[adaptee.atfile].Xd_no_row; i++) {
                    Record = br2.readLine();
                    StringTokenizer st2 = new StringTokenizer(Record, sep);
                    adaptee.myfile[adaptee.atfile].X_factor_name[i] = st2.nextToken();
                    adaptee.myfile[adaptee.atfile].Xd_name[i] = adaptee.myfile[adaptee.atfile].X_factor_name[i];
                    // Skips the tokens lying under the Y columns, as a covariate row has no Y
                    // values.
                    for (j = 0; j < adaptee.myfile[adaptee.atfile].Y_no_factor; j++) st2.nextToken();
                    for (j = 0; j < adaptee.myfile[adaptee.atfile].no_col; j++) {
                        String DataStr = st2.nextToken();
                        if (DataStr.equals(adaptee.myfile[adaptee.atfile].missingStr) ) adaptee.myfile[adaptee.atfile].Xd_data[i][j] = MyFile.missing_value;
                        else {
                            adaptee.myfile[adaptee.atfile].Xd_data[i][j] = Double.parseDouble(DataStr);
                            // Counts each code per covariate row; the cast truncates the parsed
                            // value, so 2.0 counts under code 2.
                            adaptee.myfile[adaptee.atfile].X_group[(int)adaptee.myfile[adaptee.atfile].Xd_data[i][j]][i]++;
                        }
                    }
                } // load categorical X row matrix
                // Continuous covariate rows are read the same way, stored after the categorical
                // ones in X_factor_name at offset Xd_no_row.
                for (i = 0; i < adaptee.myfile[adaptee.atfile].Xc_no_row; i++) {
                    Record = br2.readLine();
                    StringTokenizer st2 = new StringTokenizer(Record, sep);
                    adaptee.myfile[adaptee.atfile].X_factor_name[i + adaptee.myfile[adaptee.atfile].Xd_no_row] = st2.nextToken();
                    adaptee.myfile[adaptee.atfile].Xc_name[i] = adaptee.myfile[adaptee.atfile].X_factor_name[i + adaptee.myfile[adaptee.atfile].Xd_no_row];
                    for (j = 0; j < adaptee.myfile[adaptee.atfile].Y_no_factor; j++) st2.nextToken();
                    for (j = 0; j < adaptee.myfile[adaptee.atfile].no_col; j++) {
                        String DataStr = st2.nextToken();
                        if (DataStr.equals(adaptee.myfile[adaptee.atfile].missingStr) ) adaptee.myfile[adaptee.atfile].Xc_data[i][j] = MyFile.missing_value;
                        else adaptee.myfile[adaptee.atfile].Xc_data[i][j] = Double.parseDouble(DataStr);
                    }
                }// load continuous X row matrix
            } // with row_id, then read X_factor_name first
            else {
            // load categorical X row matrix
            for (i = 0; i < adaptee.myfile[adaptee.atfile].Xd_no_row; i++) {
                Record = br2.readLine();
                StringTokenizer st2 = new StringTokenizer(Record, sep);
                adaptee.myfile[adaptee.atfile].X_factor_name[i] = "f" +
                    String.valueOf(j);
                adaptee.myfile[adaptee.atfile].Xd_name[i] = adaptee.myfile[adaptee.atfile].X_factor_name[i];
                for (j = 0; j < adaptee.myfile[adaptee.atfile].Y_no_factor; j++) st2.nextToken();
                for (j = 0; j < adaptee.myfile[adaptee.atfile].no_col; j++) {
                    String DataStr = st2.nextToken();
                    if (DataStr.equals(adaptee.myfile[adaptee.atfile].missingStr) ) adaptee.myfile[adaptee.atfile].Xd_data[i][j] = MyFile.missing_value;
                    else {
                        adaptee.myfile[adaptee.atfile].Xd_data[i][j] = Double.parseDouble(DataStr);
                        adaptee.myfile[adaptee.atfile].X_group[(int)adaptee.myfile[adaptee.atfile].Xd_data[i][j]][i]++;
                    }
                }
            } // load categorical X row matrix
            for (i = 0; i < adaptee.myfile[adaptee.atfile].Xc_no_row; i++) {
                Record = br2.readLine();
                StringTokenizer st2 = new StringTokenizer(Record, sep);
                adaptee.myfile[adaptee.atfile].X_factor_name[i + adaptee.myfile[adaptee.atfile].Xd_no_row] = "f" +
                    String.valueOf(j);
                adaptee.myfile[adaptee.atfile].Xc_name[i] = adaptee.myfile[adaptee.atfile].X_factor_name[i + adaptee.myfile[adaptee.atfile].Xd_no_row];
                for (j = 0; j < adaptee.myfile[adaptee.atfile].Y_no_factor; j++) st2.nextToken();
                for (j = 0; j < adaptee.myfile[adaptee.atfile].no_col; j++) {
                    String DataStr = st2.nextToken();
                    if (DataStr.equals(adaptee.myfile[adaptee.atfile].missingStr)) adaptee.myfile[adaptee.atfile].Xc_data[i][j] = MyFile.missing_value;
                    else adaptee.myfile[adaptee.atfile].Xc_data[i][j] = Double.parseDouble(DataStr);
                }
           }// load continuous X row matrix
           } // without row_id
            // load matrix, with a row_name
            i = 0; // row(observation)
            // ismissing_col flags each column holding any missing cell; missing_LOC collects each
            // missing cell as a (row, column) pair in the order they are found.
            int ismissing_col[] = new int[no_col];
            rowHasMissing = false;
            Vector<int[]> missing_LOC = new Vector<int[]>();
            int hasMissing = 0;

            // read k-th row data
            for (k = 0; k < adaptee.myfile[adaptee.atfile].no_row_original; k++) {
                Record = br2.readLine();
                // write k-th row to i-th row if selected
                for (m = 0; m < no_select; m++) {
                    // A row is taken when its category name from groupBy equals a chosen
                    // category's name; rows whose grouping code was missing have no
                    // original_row_name and never match.
                    if (MF.row_name[Yat[m]].equals(MF.original_row_name[k])) {
                        StringTokenizer st2 = new StringTokenizer(Record,sep);
                        // Yd and Yc write to i-th row
                        if (adaptee.myfile[adaptee.atfile].row_id == true) {
                            // With row_id the first token is the row's name, kept as it is in the
                            // file.
                            adaptee.myfile[adaptee.atfile].row_name[i] = st2.nextToken();
                            adaptee.myfile[adaptee.atfile].row_max_length = Math.max(adaptee.myfile[adaptee.atfile].row_max_length,adaptee.myfile[adaptee.atfile].row_name[i].length());
                        } else {
                            // Without row_id rows are named r0, r1, ... by their position in the
                            // new set, not in the file.
                            adaptee.myfile[adaptee.atfile].row_name[i] = "r" + String. valueOf(i);
                            adaptee.myfile[adaptee.atfile].row_max_length = 4;
                        }
                        if (adaptee.myfile[adaptee.atfile].Y_no_factor > 0) {
                            // load categorical Y row matrix
                            for (j=0; j<adaptee.myfile[adaptee.atfile].Yd_no_col; j++) {
                                String DataStr = st2.nextToken();
                                // parent group in the ordering
                                if ( j == MF.Yd_no_col - 1) {
                                    if (DataStr.equals(adaptee.myfile[adaptee.atfile].missingStr) ) adaptee.myfile[adaptee.atfile].Yd_data[i][j] = MyFile.missing_value;
                                    else adaptee.myfile[adaptee.atfile].Yd_data[i][j] = MF.row_name_id[Yat[m]];
                                    }
                                    else {
                                        if (DataStr.equals(adaptee.myfile[adaptee.atfile].missingStr) ) adaptee.myfile[adaptee.atfile].Yd_data[i][j] = MyFile.missing_value;
                                        else {
                                            adaptee.myfile[adaptee.atfile].Yd_data[i][j] = Double.parseDouble(DataStr);
                                            // The other categorical columns keep their file codes
                                            // and are counted per code for Y_no_group below.
                                            adaptee.myfile[adaptee.atfile].Y_group[(int)adaptee.myfile[adaptee.atfile].Yd_data[i][j]][j]++;
                                        }
                                    }
                            } // load categorical Y row matrix
                            // load continuous Y row matrix
                            for (j=0; j<adaptee.myfile[adaptee.atfile].Yc_no_col; j++) {
                                String DataStr = st2.nextToken();
                                if (DataStr.equals(adaptee.myfile[adaptee.atfile].missingStr) ) adaptee.myfile[adaptee.atfile].Yc_data[i][j] = MyFile.missing_value;
                                else adaptee.myfile[adaptee.atfile].Yc_data[i][j] = Double.parseDouble(DataStr);
                            }
                        } // if Y_factor >0// end
                        // X matrix write to i-th row
                        rowHasMissing = false;
                        // Observation values fill the X matrix; each missing token is recorded in
                        // missing_m, missing_LOC and ismissing_col, and marks the row for
                        // missing_r.
                        for (j=0;j<adaptee.myfile[adaptee.atfile].no_col;j++)  {
                            String DataStr = st2.nextToken();
                            if (DataStr.equals(MF.missingStr) ) {
                                hasMissing = 1;
                                adaptee.myfile[adaptee.atfile].data[i][j] = MyFile.missing_value;
                                int loc[] = new int[2]; loc[0] = i;loc[1]=j;
                                missing_LOC.addElement(loc);
                                adaptee.myfile[adaptee.atfile].missing_m++;
                                rowHasMissing = true;
                                ismissing_col[j] = 1;
                            }
                            else adaptee.myfile[adaptee.atfile].data[i][j] = Double.parseDouble(DataStr);
                        } // X matrix write to i-th row
                        // count rows with missing values
                        if (rowHasMissing == true) adaptee.myfile[adaptee.atfile].missing_r++;
                        // next row
                        i++;
                    } // m-th selected
                } // next selected row
            } // read k-th row data
            // close file .txt
            br2.close();
            // find missing column
            for (j=0;j<adaptee.myfile[adaptee.atfile].no_col;j++) adaptee.myfile[adaptee.atfile].missing_c = adaptee.myfile[adaptee.atfile].missing_c + ismissing_col[j];
            // missingLOC stores the pairs flat: pair n at positions 2n and 2n+1, e.g. cell (4,2)
            // as the second missing cell lands in [2] and [3].
            adaptee.myfile[adaptee.atfile].missingLOC = new int[adaptee.myfile[adaptee.atfile].missing_m *2];
            for (j=0;j<adaptee.myfile[adaptee.atfile].missing_m;j++) {
                int loc[] = missing_LOC.get(j);
                adaptee.myfile[adaptee.atfile].missingLOC[j*2+0] = loc[0];
                adaptee.myfile[adaptee.atfile].missingLOC[j*2+1] = loc[1];
            }
            // if any missing , isNA ... true
            if (hasMissing == 1) {adaptee.myfile[adaptee.atfile].isNA = true; adaptee.myfile[adaptee.atfile].isOriginalNA = true;} else {adaptee.myfile[adaptee.atfile].isNA = false; adaptee.myfile[adaptee.atfile].isOriginalNA = false;}
            // no_group
            adaptee.myfile[adaptee.atfile].Y_no_group = new int[adaptee.myfile[adaptee.atfile].Yd_no_col];
            for (i=0;i<adaptee.myfile[adaptee.atfile].Maxgroup;i++) {
                for (j=0;j<adaptee.myfile[adaptee.atfile].Yd_no_col;j++) {
                    if (adaptee.myfile[adaptee.atfile].Y_group[i][j] != 0) adaptee.myfile[adaptee.atfile].Y_no_group[j] ++;
                }
            }
            adaptee.myfile[adaptee.atfile].X_no_group = new int[adaptee.myfile[adaptee.atfile].Xd_no_row];
            for (i=0;i<adaptee.myfile[adaptee.atfile].Maxgroup;i++) {
                for (j=0;j<adaptee.myfile[adaptee.atfile].Xd_no_row;j++) {
                    if (adaptee.myfile[adaptee.atfile].X_group[i][j] != 0) adaptee.myfile[adaptee.atfile].X_no_group[j] ++;
                }
            }
            // load done
            // insert into tree
            adaptee.infile[adaptee.atfile] = new DefaultMutableTreeNode(filename + " [" + String.valueOf(no_row) + "x" + String.valueOf(no_col) + "]");
            adaptee.dTM.insertNodeInto(adaptee.infile[adaptee.atfile],adaptee.jtData,adaptee.jtData.getChildCount());
            adaptee.expandAll(adaptee.jtree,true);
            TreePath TP = new TreePath(adaptee.infile[adaptee.atfile].getPath());
            adaptee.jtree.setSelectionPath(TP);
            // update status bar
            adaptee.statusBar.setText("Imported " + MF.filename);
            adaptee.jTextPane_setText("\n Number of rows: " + String.valueOf(adaptee.myfile[adaptee.atfile].no_row),1);
            adaptee.jTextPane_setText("\n Number of columns: " + String.valueOf(adaptee.myfile[adaptee.atfile].no_col),1);
       }catch(Exception evt){
            // Clears the slot the new entry took and restores both counters, so the list is as it
            // was before the call; the dialog shows the exception text.
            adaptee.myfile[total] = null; adaptee.total_file = total; adaptee.atfile = at;
            JOptionPane.showMessageDialog(adaptee, "Cannot read the rows of " + MF.ShortFileName + " from " + MF.filename + ":\n" + evt, "Extend Concepts", JOptionPane.ERROR_MESSAGE);
       }
    }
    // end
    public void bwIF_SendToMyfile(MyFile MF,double data[][],int mode) {
        // no_obs is overwritten with the source's row count as a side effect.
        no_obs = MF.no_row;
        int no_row = MF.no_row;
        int no_col = MF.no_col;
        String dataName;
        // E.g. a source named "wine" gives "wine -adj" for mode 1 and "wine -between" for any
        // other mode.
        if (mode == 1) dataName = MF.ShortFileName + " -adj"; else dataName = MF.ShortFileName + " -between";
        adaptee.no_iris++;
        // The File is built from the display name only, so getAbsolutePath below resolves it
        // against the working directory; no file is read or written here.
        adaptee.file = new File(dataName);
        adaptee.total_file++;
        adaptee.atfile = adaptee.total_file - 1;
        adaptee.myfile[adaptee.atfile] = new MyFile();
        adaptee.myfile[adaptee.atfile].row_id = true;
        adaptee.myfile[adaptee.atfile].col_id = true;
        adaptee.myfile[adaptee.atfile].filename = adaptee.file.getAbsolutePath();
        adaptee.myfile[adaptee.atfile].no_row = MF.no_row;
        adaptee.myfile[adaptee.atfile].no_col = MF.no_col;
        adaptee.myfile[adaptee.atfile].Yc_no_col = MF.Yc_no_col;
        adaptee.myfile[adaptee.atfile].Yd_no_col = MF.Yd_no_col;
        adaptee.myfile[adaptee.atfile].Xc_no_row = MF.Xc_no_row;
        adaptee.myfile[adaptee.atfile].Xd_no_row = MF.Xd_no_row;
        adaptee.myfile[adaptee.atfile].setName(dataName);
        adaptee.myfile[adaptee.atfile].Y_no_factor = MF.Y_no_factor;
        adaptee.myfile[adaptee.atfile].X_no_factor = MF.X_no_factor;
        adaptee.myfile[adaptee.atfile].no_count_row = MF.no_count_row;
        adaptee.myfile[adaptee.atfile].no_count_col = MF.no_count_col;
        adaptee.myfile[adaptee.atfile].no_input_row = MF.no_input_row;
        adaptee.myfile[adaptee.atfile].no_input_col = MF.no_input_col;
        adaptee.myfile[adaptee.atfile].row_name = new String[no_row];
        adaptee.myfile[adaptee.atfile].col_name = new String[no_col];
        adaptee.myfile[adaptee.atfile].data = new double[no_row][no_col];
        if (adaptee.myfile[adaptee.atfile].Y_no_factor > 0) adaptee.myfile[adaptee.atfile].Y_factor_name = new String[adaptee.myfile[adaptee.atfile].Y_no_factor];
        if (adaptee.myfile[adaptee.atfile].Yd_no_col > 0) adaptee.myfile[adaptee.atfile].Yd_name = new String[adaptee.myfile[adaptee.atfile].Yd_no_col];
        if (adaptee.myfile[adaptee.atfile].Yc_no_col > 0) adaptee.myfile[adaptee.atfile].Yc_name = new String[adaptee.myfile[adaptee.atfile].Yc_no_col];
        if (adaptee.myfile[adaptee.atfile].X_no_factor > 0) adaptee.myfile[adaptee.atfile].X_factor_name = new String[adaptee.myfile[adaptee.atfile].X_no_factor];
        if (adaptee.myfile[adaptee.atfile].Xd_no_row > 0) adaptee.myfile[adaptee.atfile].Xd_name = new String[adaptee.myfile[adaptee.atfile].Xd_no_row];
        if (adaptee.myfile[adaptee.atfile].Xc_no_row > 0) adaptee.myfile[adaptee.atfile].Xc_name = new String[adaptee.myfile[adaptee.atfile].Xc_no_row];
        adaptee.myfile[adaptee.atfile].Yc_data = new double[no_row][adaptee.myfile[adaptee.atfile].Yc_no_col];
        adaptee.myfile[adaptee.atfile].Yd_data = new double[no_row][adaptee.myfile[adaptee.atfile].Yd_no_col];
        adaptee.myfile[adaptee.atfile].Xc_data = new double[adaptee.myfile[adaptee.atfile].Xc_no_row][no_col];
        adaptee.myfile[adaptee.atfile].Xd_data = new double[adaptee.myfile[adaptee.atfile].Xd_no_row][no_col];
        adaptee.myfile[adaptee.atfile].Y_no_group = new int[adaptee.myfile[adaptee.atfile].Yd_no_col];
        adaptee.myfile[adaptee.atfile].X_no_group = new int[adaptee.myfile[adaptee.atfile].Xd_no_row];
        int i,j;
        // Group counts are copied rather than recomputed, as the categorical values are copied
        // unchanged.
        for (i=0; i<adaptee.myfile[adaptee.atfile].Yd_no_col; i++) {
            adaptee.myfile[adaptee.atfile].Y_no_group[i] = MF.Y_no_group[i];
        }
        // Categorical and continuous Y columns and both covariate blocks are copied cell by cell
        // into the newly sized arrays.
        for (i=0;i<adaptee.myfile[adaptee.atfile].Yd_no_col;i++) for (j=0;j<no_row;j++) adaptee.myfile[adaptee.atfile].Yd_data[j][i] = MF.Yd_data[j][i];
        for (i=0;i<adaptee.myfile[adaptee.atfile].Yc_no_col;i++) for (j=0;j<no_row;j++) adaptee.myfile[adaptee.atfile].Yc_data[j][i] = MF.Yc_data[j][i];
        for (i=0; i<adaptee.myfile[adaptee.atfile].Xd_no_row; i++) {
            adaptee.myfile[adaptee.atfile].X_no_group[i] = MF.X_no_group[i];
        }
        for (i=0;i<adaptee.myfile[adaptee.atfile].Xd_no_row;i++) for (j=0;j<no_col;j++) adaptee.myfile[adaptee.atfile].Xd_data[i][j] = MF.Xd_data[i][j];
        for (i=0;i<adaptee.myfile[adaptee.atfile].Xc_no_row;i++) for (j=0;j<no_col;j++) adaptee.myfile[adaptee.atfile].Xc_data[i][j] = MF.Xc_data[i][j];
        StatMath co = new StatMath();
        //copy data
        if (mode == 1) {
            // Mode 1 takes the given values through StatMath.arraycopy with the row and column
            // counts; any other mode stores residuals, e.g. 5.1 minus 4.8 gives about 0.3.
            co.arraycopy(data,no_row,no_col,adaptee.myfile[adaptee.atfile].data);
            } else {
                for (i=0;i<no_row;i++) for (j=0;j<no_col;j++) adaptee.myfile[adaptee.atfile].data[i][j] = MF.data[i][j] - data[i][j];
            }
        // Row and column names come from the source, so the new set lines up with it row for row
        // and column for column.
        for (i=0;i<no_row;i++) adaptee.myfile[adaptee.atfile].row_name[i] = MF.row_name[i];
        for (i=0;i<no_col;i++) adaptee.myfile[adaptee.atfile].col_name[i] = MF.col_name[i];
        for (i=0;i<adaptee.myfile[adaptee.atfile].Yd_no_col;i++) adaptee.myfile[adaptee.atfile].Yd_name[i] = MF.Yd_name[i];
        for (i=0;i<adaptee.myfile[adaptee.atfile].Yc_no_col;i++) adaptee.myfile[adaptee.atfile].Yc_name[i] = MF.Yc_name[i];
        for (i=0;i<adaptee.myfile[adaptee.atfile].Y_no_factor;i++) adaptee.myfile[adaptee.atfile].Y_factor_name[i] = MF.Y_factor_name[i];
        for (i=0;i<adaptee.myfile[adaptee.atfile].Xd_no_row;i++) adaptee.myfile[adaptee.atfile].Xd_name[i] = MF.Xd_name[i];
        for (i=0;i<adaptee.myfile[adaptee.atfile].Xc_no_row;i++) adaptee.myfile[adaptee.atfile].Xc_name[i] = MF.Xc_name[i];
        for (i=0;i<adaptee.myfile[adaptee.atfile].X_no_factor;i++) adaptee.myfile[adaptee.atfile].X_factor_name[i] = MF.X_factor_name[i];
        // Display widths are copied, as the names are the same.
        adaptee.myfile[adaptee.atfile].row_max_length = MF.row_max_length;
        adaptee.myfile[adaptee.atfile].col_max_length = MF.col_max_length;
        // load done
        // insert into tree
        adaptee.infile[adaptee.atfile] = new DefaultMutableTreeNode(dataName + " [" + String.valueOf(no_row) + "x" + String.valueOf(no_col) + "]");
        adaptee.dTM.insertNodeInto(adaptee.infile[adaptee.atfile],adaptee.jtData,adaptee.jtData.getChildCount());
        adaptee.expandAll(adaptee.jtree,true);
        TreePath TP = new TreePath(adaptee.infile[adaptee.atfile].getPath());
        adaptee.jtree.setSelectionPath(TP);
        // update status bar
        adaptee.statusBar.setText("Imported " + dataName);
        adaptee.jTextPane_setText("\n Number of rows: " + String.valueOf(adaptee.myfile[adaptee.atfile].no_row),1);
        adaptee.jTextPane_setText("\n Number of columns: " + String.valueOf(adaptee.myfile[adaptee.atfile].no_col),1);
    }
	/**
	 * Builds a fixed table of 150 rows and four measurement columns as a new data set with one
	 * categorical Y column "Group", whose codes 0, 1 and 2 mark three blocks of 50 rows.
	 */
	public void iris() {
		double[][] data = {{5.1,3.5,1.4,0.2},{4.9,3.0,1.4,0.2},{4.7,3.2,1.3,0.2},{4.6,3.1,1.5,0.2},{5.0,3.6,1.4,0.2},{5.4,3.9,1.7,0.4},
			{4.6,3.4,1.4,0.3},{5.0,3.4,1.5,0.2},{4.4,2.9,1.4,0.2},{4.9,3.1,1.5,0.1},{5.4,3.7,1.5,0.2},{4.8,3.4,1.6,0.2},
			{4.8,3.0,1.4,0.1},{4.3,3.0,1.1,0.1},{5.8,4.0,1.2,0.2},{5.7,4.4,1.5,0.4},{5.4,3.9,1.3,0.4},{5.1,3.5,1.4,0.3},
			{5.7,3.8,1.7,0.3},{5.1,3.8,1.5,0.3},{5.4,3.4,1.7,0.2},{5.1,3.7,1.5,0.4},{4.6,3.6,1.0,0.2},{5.1,3.3,1.7,0.5},
			{4.8,3.4,1.9,0.2},{5.0,3.0,1.6,0.2},{5.0,3.4,1.6,0.4},{5.2,3.5,1.5,0.2},{5.2,3.4,1.4,0.2},{4.7,3.2,1.6,0.2},
			{4.8,3.1,1.6,0.2},{5.4,3.4,1.5,0.4},{5.2,4.1,1.5,0.1},{5.5,4.2,1.4,0.2},{4.9,3.1,1.5,0.2},{5.0,3.2,1.2,0.2},
			{5.5,3.5,1.3,0.2},{4.9,3.6,1.4,0.1},{4.4,3.0,1.3,0.2},{5.1,3.4,1.5,0.2},{5.0,3.5,1.3,0.3},{4.5,2.3,1.3,0.3},
			{4.4,3.2,1.3,0.2},{5.0,3.5,1.6,0.6},{5.1,3.8,1.9,0.4},{4.8,3.0,1.4,0.3},{5.1,3.8,1.6,0.2},{4.6,3.2,1.4,0.2},{5.3,3.7,1.5,0.2},
			{5.0,3.3,1.4,0.2},{7.0,3.2,4.7,1.4},{6.4,3.2,4.5,1.5},{6.9,3.1,4.9,1.5},{5.5,2.3,4.0,1.3},{6.5,2.8,4.6,1.5},
			{5.7,2.8,4.5,1.3},{6.3,3.3,4.7,1.6},{4.9,2.4,3.3,1.0},{6.6,2.9,4.6,1.3},{5.2,2.7,3.9,1.4},{5.0,2.0,3.5,1.0},
			{5.9,3.0,4.2,1.5},{6.0,2.2,4.0,1.0},{6.1,2.9,4.7,1.4},{5.6,2.9,3.6,1.3},{6.7,3.1,4.4,1.4},{5.6,3.0,4.5,1.5},
			{5.8,2.7,4.1,1.0},{6.2,2.2,4.5,1.5},{5.6,2.5,3.9,1.1},{5.9,3.2,4.8,1.8},{6.1,2.8,4.0,1.3},{6.3,2.5,4.9,1.5},
			{6.1,2.8,4.7,1.2},{6.4,2.9,4.3,1.3},{6.6,3.0,4.4,1.4},{6.8,2.8,4.8,1.4},{6.7,3.0,5.0,1.7},{6.0,2.9,4.5,1.5},
			{5.7,2.6,3.5,1.0},{5.5,2.4,3.8,1.1},{5.5,2.4,3.7,1.0},{5.8,2.7,3.9,1.2},{6.0,2.7,5.1,1.6},{5.4,3.0,4.5,1.5},
			{6.0,3.4,4.5,1.6},{6.7,3.1,4.7,1.5},{6.3,2.3,4.4,1.3},{5.6,3.0,4.1,1.3},{5.5,2.5,4.0,1.3},{5.5,2.6,4.4,1.2},
			{6.1,3.0,4.6,1.4},{5.8,2.6,4.0,1.2},{5.0,2.3,3.3,1.0},{5.6,2.7,4.2,1.3},{5.7,3.0,4.2,1.2},{5.7,2.9,4.2,1.3},
			{6.2,2.9,4.3,1.3},{5.1,2.5,3.0,1.1},{5.7,2.8,4.1,1.3},{6.3,3.3,6.0,2.5},{5.8,2.7,5.1,1.9},{7.1,3.0,5.9,2.1},
			{6.3,2.9,5.6,1.8},{6.5,3.0,5.8,2.2},{7.6,3.0,6.6,2.1},{4.9,2.5,4.5,1.7},{7.3,2.9,6.3,1.8},{6.7,2.5,5.8,1.8},
			{7.2,3.6,6.1,2.5},{6.5,3.2,5.1,2.0},{6.4,2.7,5.3,1.9},{6.8,3.0,5.5,2.1},{5.7,2.5,5.0,2.0},{5.8,2.8,5.1,2.4},
			{6.4,3.2,5.3,2.3},{6.5,3.0,5.5,1.8},{7.7,3.8,6.7,2.2},{7.7,2.6,6.9,2.3},{6.0,2.2,5.0,1.5},{6.9,3.2,5.7,2.3},{5.6,2.8,4.9,2.0},
			{7.7,2.8,6.7,2.0},{6.3,2.7,4.9,1.8},{6.7,3.3,5.7,2.1},{7.2,3.2,6.0,1.8},{6.2,2.8,4.8,1.8},{6.1,3.0,4.9,1.8},
			{6.4,2.8,5.6,2.1},{7.2,3.0,5.8,1.6},{7.4,2.8,6.1,1.9},{7.9,3.8,6.4,2.0},{6.4,2.8,5.6,2.2},{6.3,2.8,5.1,1.5},
			{6.1,2.6,5.6,1.4},{7.7,3.0,6.1,2.3},{6.3,3.4,5.6,2.4},{6.4,3.1,5.5,1.8},{6.0,3.0,4.8,1.8},{6.9,3.1,5.4,2.1},
			{6.7,3.1,5.6,2.4},{6.9,3.1,5.1,2.3},{5.8,2.7,5.1,1.9},{6.8,3.2,5.9,2.3},{6.7,3.3,5.7,2.5},{6.7,3.0,5.2,2.3},
			{6.3,2.5,5.0,1.9},{6.5,3.0,5.2,2.0},{6.2,3.4,5.4,2.3},{5.9,3.0,5.1,1.8}};
		// no_obs is set to the table size, the same row count used below.
		no_obs = 150;

            //***************** begin filling data
            int no_row = 150;
            int no_col = 4;

            // The name uses the counter's value before the increment, so each call gets a new
            // suffix; extend_SendToMyfile and bwIF_SendToMyfile raise the same counter.
            String dataName = "Iris Data -" + adaptee.no_iris;

            adaptee.no_iris++;
            // No file exists behind this set; the File only supplies the path stored as filename.
            adaptee.file = new File(dataName); // currently no filepath nor filename

            adaptee.total_file++;
            adaptee.atfile = adaptee.total_file - 1;
            adaptee.myfile[adaptee.atfile] = new MyFile();
            adaptee.myfile[adaptee.atfile].row_id = true;
            adaptee.myfile[adaptee.atfile].col_id = true;
            adaptee.myfile[adaptee.atfile].filename = adaptee.file.getAbsolutePath();
            adaptee.myfile[adaptee.atfile].no_row = no_row;
            adaptee.myfile[adaptee.atfile].no_col = no_col;
            adaptee.myfile[adaptee.atfile].Yc_no_col = 0;
            adaptee.myfile[adaptee.atfile].Yd_no_col = 1;
            adaptee.myfile[adaptee.atfile].Xc_no_row = 0;
            adaptee.myfile[adaptee.atfile].Xd_no_row = 0;
            adaptee.myfile[adaptee.atfile].setName(dataName);
            adaptee.myfile[adaptee.atfile].Y_no_factor = 1;
            // The count and input sizes are set one above the row and column counts.
            adaptee.myfile[adaptee.atfile].no_count_row = no_row + 1;
            adaptee.myfile[adaptee.atfile].no_count_col = no_col + 1;
            adaptee.myfile[adaptee.atfile].no_input_row = no_row + 1;
            adaptee.myfile[adaptee.atfile].no_input_col = no_col + 1;
            adaptee.myfile[adaptee.atfile].row_name = new String[no_row];
            adaptee.myfile[adaptee.atfile].col_name = new String[no_col];
            adaptee.myfile[adaptee.atfile].data = new double[no_row][no_col];
            adaptee.myfile[adaptee.atfile].Y_factor_name = new String[1];
            adaptee.myfile[adaptee.atfile].Yd_name = new String[1];
            // Yc and the covariate blocks are zero-width arrays, so code that loops over them does
            // nothing for this set.
            adaptee.myfile[adaptee.atfile].Yc_data = new double[no_row][adaptee.myfile[adaptee.atfile].Yc_no_col];
            adaptee.myfile[adaptee.atfile].Yd_data = new double[no_row][adaptee.myfile[adaptee.atfile].Yd_no_col];
            adaptee.myfile[adaptee.atfile].Xc_data = new double[adaptee.myfile[adaptee.atfile].Xc_no_row][no_col];
            adaptee.myfile[adaptee.atfile].Xd_data = new double[adaptee.myfile[adaptee.atfile].Xd_no_row][no_col];
            adaptee.myfile[adaptee.atfile].Y_no_group = new int[adaptee.myfile[adaptee.atfile].Yd_no_col];
            // Set directly to three codes, as no Y_group table is built here.
            adaptee.myfile[adaptee.atfile].Y_no_group[0] = 3;// three species

            int i;
            StatMath co = new StatMath();
            // copy data into myfile (data, row_name, col_name, Y_factorname)
            co.arraycopy(data,no_row,no_col,adaptee.myfile[adaptee.atfile].data);
            // Each row first gets a default name r0..r149; the loop below then overwrites every
            // one of them with its species name.
            for (i=0;i<no_row;i++) adaptee.myfile[adaptee.atfile].row_name[i] = "r" + String. valueOf(i);
            // One pass fills the matching row of each block, e.g. i = 7 sets rows 7, 57 and 107 to
            // codes 0, 1 and 2.
            for (i=0;i<50;i++) {
                adaptee.myfile[adaptee.atfile].row_name[i] = "setosa"; adaptee.myfile[adaptee.atfile].row_name[50+i] = "versicolor"; adaptee.myfile[adaptee.atfile].row_name[100+i] = "virginica";
                adaptee.myfile[adaptee.atfile].Yd_data[i][0] = 0;
                adaptee.myfile[adaptee.atfile].Yd_data[50+i][0] = 1;
                adaptee.myfile[adaptee.atfile].Yd_data[100+i][0] = 2;
            }
		adaptee.myfile[adaptee.atfile].col_name[0] = "Sepal.Length"; adaptee.myfile[adaptee.atfile].col_name[1] = "Sepal.Width"; adaptee.myfile[adaptee.atfile].col_name[2] = "Petal.Length";
            adaptee.myfile[adaptee.atfile].col_name[3] = "Petal.Width";
            adaptee.myfile[adaptee.atfile].Y_factor_name[0] = "Group"; adaptee.myfile[adaptee.atfile].Yd_name[0] = adaptee.myfile[adaptee.atfile].Y_factor_name[0];
            // Fixed display widths for row and column names, set directly rather than measured.
            adaptee.myfile[adaptee.atfile].row_max_length = 12;
	    adaptee.myfile[adaptee.atfile].col_max_length = 10;

		//*********** end filling data
            // insert file to jtree
            adaptee.infile[adaptee.atfile] = new DefaultMutableTreeNode(dataName + " [" + String.valueOf(no_row) + "x" + String.valueOf(no_col) + "]");
            adaptee.dTM.insertNodeInto(adaptee.infile[adaptee.atfile],adaptee.jtData, adaptee.jtData.getChildCount());
            adaptee.expandAll(adaptee.jtree,true);
            TreePath TP = new TreePath(adaptee.infile[adaptee.atfile].getPath());
            adaptee.jtree.setSelectionPath(TP);
            // update status bar
            adaptee.statusBar.setText("Imported " +  dataName);
            adaptee.jTextPane_setText("\n Iris Data is importing by simulator...",3);
            adaptee.jTextPane_setText("\n Number of rows: " + String.valueOf(adaptee.myfile[adaptee.atfile].no_row),1);
            adaptee.jTextPane_setText("\n Number of columns: " + String.valueOf(adaptee.myfile[adaptee.atfile].no_col),1);
	}
    /**
     * Shows the Swiss roll dialog centred over the main window; as it is modal, setVisible blocks
     * until it closes, and only an OK leads to generation.
     */
    public void getSwissRoll() {
        SwissRollDialog SRDialog = new SwissRollDialog(adaptee, this);
        Dimension SRDialogSize = SRDialog.getPreferredSize();
        Dimension frmSize = adaptee.getSize();
        Point loc = adaptee.getLocation();
        // Centres the dialog, e.g. a frame 1000 wide at x 100 and a dialog 400 wide give x = 300 +
        // 100 = 400.
        SRDialog.setLocation((frmSize.width - SRDialogSize.width) / 2 + loc.x,
            (frmSize.height - SRDialogSize.height) / 2 + loc.y);
        SRDialog.setModal(true);
        SRDialog.pack();
        SRDialog.setVisible(true);
        if (SRDialog.is_jB_OK == true) {
            String dataName = "Swiss Roll -" + adaptee.no_swiss;
            // The table size is read from the fields after the dialog closes, so the values
            // entered there take effect.
            int no_row = no_obs;
            // Columns 0 to 3 are the three coordinates and the angle; the noise columns follow.
            int no_col = 4 + no_random_dim;
            double data[][] = new double[no_obs][no_col];
            adaptee.jTextPane_setText("\n Swiss Roll Data is importing by simulator...",3);
            SwissRoll(data);
            // SendToMyfile moves the angle out of the table into a Y column.
            SendToMyfile(data,no_row,no_col,dataName);
            // The counter is raised only after a set was built, so cancelling leaves the next name
            // unchanged.
            adaptee.no_swiss++;
        }
    }

    /**
     * Fills each of the no_obs rows independently: a uniform angle a and height h give (a cos a *
     * width_x, h, a sin a * width_z, a), e.g. a = pi with widths 1 gives about (-3.14, h, 0,
     * 3.14). Uniform draws use Math.random and the noise a fresh unseeded Random, so each call
     * differs. data must have at least no_obs rows and 4 + no_random_dim columns.
     */
    public void SwissRoll(double data[][]) {
        int no_row = no_obs;
        Random generator;
        generator = new Random();
        // obs
        for (int i=0;i<no_row;i++) {
            // angle_from,angle_to,height_from,height_to.width_x,width_z
            double angle = angle_from + (angle_to-angle_from) * Math.random();
            double height = height_from + (height_to-height_from) * Math.random();
            // fill in columns of variables here
            data[i][0] = angle*Math.cos(angle) * width_x;
            data[i][1] = height;
            data[i][2] = angle*Math.sin(angle) * width_z;
            data[i][3] = angle;
            // fill in random variable 1 .. n
            for (int j=0;j<no_random_dim;j++) data[i][4+j] = generator.nextGaussian();//random generator
        }// end for all obs
    }

    /**
     * Builds points like SwissRoll, but one uniform draw sets both angle and height, so height
     * rises with the angle along a single curve. The ranges and widths are the local constants
     * here, and the row count comes from the field this.no_obs. Column 1 holds the sine coordinate
     * and column 2 the height.
     */
    public void Spiral(double data[][]) {
 	int no_obs = 500;//as default
        double angle_from = 4.71238898038469*1;
        double angle_to = 23.561944901923447*1;
        double height_from = 0;
        double height_to = 21*1;
        double width_x = 5;
        double width_y = 5;
        int no_row = this.no_obs;
        // obs
        for (int i=0;i<no_row;i++) {
            // fill in columns of variables here
            double unif = Math.random();
            double angle = angle_from + (angle_to-angle_from) * unif;
            double height = height_from + (height_to-height_from) * unif;
            // fill in columns of variables here
            data[i][0] = angle*Math.cos(angle) * width_x;
            data[i][1] = angle*Math.sin(angle) * width_y;
            data[i][2] = height;
            data[i][3] = angle;
        }// end for all obs
    }

    /**
     * Same flow as getSwissRoll, using the S-curve dialog, Scurve and the no_scurve counter.
     */
    public void getScurve() {
	ScurveDialog ScDialog = new ScurveDialog(adaptee,this);
        Dimension ScDialogSize = ScDialog.getPreferredSize();
        Dimension frmSize = adaptee.getSize();
        Point loc = adaptee.getLocation();
        ScDialog.setLocation((frmSize.width - ScDialogSize.width) / 2 + loc.x,
            (frmSize.height - ScDialogSize.height) / 2 + loc.y);
	ScDialog.setModal(true);
        ScDialog.pack();
	ScDialog.setVisible(true);
        if (ScDialog.is_jB_OK == true) {
            String dataName = "S Curve -" + adaptee.no_scurve;
            int no_row = no_obs;
            int no_col = 4 + no_random_dim;
            double data[][] = new double[no_obs][no_col];
            adaptee.jTextPane_setText("\n S-curve Data is importing by simulator...",3);
            Scurve(data);
            SendToMyfile(data,no_row,no_col,dataName);
            adaptee.no_scurve++;
        }
    }

    /**
     * Rows 0..half-1 hold the upper arc and rows half..no_obs-1 the lower arc. With an odd no_obs
     * the upper arc has the extra row, e.g. 501 gives half 251 and a lower arc of 250 rows.
     */
    public void Scurve(double data[][]) {
        int no_row = no_obs;
        int no_col = 4 + no_random_dim;
        // half is no_row rounded up by halves, e.g. 500 gives 250 and 501 gives 251.
        int half = no_row - no_row / 2;
        // The drawn angles are kept per arc so that max_min can locate rows within each arc
        // afterwards.
        double vector_up[] = new double[half];
        double vector_lower[] = new double[no_row - half];
        Random generator;
        generator = new Random();
        // upper half of the obs in the first half of rows, lower half in the second

        for (int i=0;i<half;i++) {
            // fill in columns of variables here
            double angle_up = angle_from_up + (angle_to_up-angle_from_up) * Math.random();
            double height = height_from + (height_to-height_from) * Math.random();
            // fill in columns of variables here
            data[i][0] = -width_x * Math.cos(angle_up);
            data[i][1] = height;
            data[i][2] = width_z * (2 - Math.sin(angle_up));
            data[i][3] = angle_up;
            vector_up[i] = angle_up;
            // z times its absolute value squares the size but keeps the sign, e.g. 3 becomes 9 and
            // -2 becomes -4.
            data[i][2] = data[i][2] * Math.abs(data[i][2]);// twist sign
            // fill in random variable 1 .. n
            for (int j=0;j<no_random_dim;j++) {
                data[i][4+j] = generator.nextGaussian();
                // Noise for the paired lower row is drawn here; the guard skips it when that row
                // lies past the table.
                if (half+i < no_row) data[half+i][4+j] = generator.nextGaussian();
            }
            // With odd no_obs the last pass has no lower row, e.g. 501 rows: half 251 and i = 250
            // give 501, so the loop stops before writing row 501.
            if (half+i == no_row) break;
            // ====================================================================================
            // bottom
            // fill in columns of variables here
            double angle_lower = angle_from_lower + (angle_to_lower-angle_from_lower) * Math.random();
            height = height_from + (height_to-height_from) * Math.random();
            // fill in columns of variables here
            data[half+i][0] = width_x * Math.cos(Math.PI - angle_lower);
            data[half+i][1] = height;
            data[half+i][2] = width_z * Math.sin(Math.PI - angle_lower);
            data[half+i][3] = angle_lower;
            vector_lower[i] = angle_lower;
            data[half+i][2] = data[half+i][2] + 2;
            data[half+i][2] = data[half+i][2] * Math.abs(data[half+i][2]);// twist sign
        }// end for all obs
        StatMath SM = new StatMath();
        int at_up[] = new int[2]; double max_min_up[] = new double[2];double max_min_lower[] = new double[2];
        int at_lower[] = new int[2];
        // max_min reports two row positions within each arc in at_up and at_lower; the lower arc's
        // positions count from half, which is why half is added when reading data.
        max_min_up = SM.max_min(vector_up,half,at_up);
        max_min_lower = SM.max_min(vector_lower,no_row-half,at_lower);
        // calculate min max at up and lower hill
        double start_point_up = data[at_up[0]][2];
        double end_point_up = data[at_up[1]][2];
        double start_point_lower = data[half+at_lower[0]][2];
        double end_point_lower = data[half+at_lower[1]][2];
        // hill cutting or pick which hill
        int scurve_id = 1;//as default
        for (int i=0;i<half;i++) {
            switch (scurve_id) {
                case 1:
                    // Case 1 shifts the upper arc so its start point's z becomes 0, and the lower
                    // arc so its end point's z becomes 0; the guard skips the missing lower row
                    // when no_obs is odd.
                    data[i][2] = data[i][2] - start_point_up;
                    if (half+i < no_row) data[half+i][2] = data[half+i][2] - end_point_lower;
                    break;
                case 2:
                    data[i][2] = data[i][2] - start_point_up;
                    if (half+i < no_row) data[half+i][2] = data[half+i][2] - (3*end_point_lower/4);
                    break;
	        }
        }
    }

    /**
     * Takes a generated table whose column 3 is the angle: the angle becomes the single continuous
     * Y column "angle", and the remaining columns form the X matrix. no_col drops by one first,
     * e.g. with two noise columns the 6 input columns give 5: x, y, z, v1, v2.
     */
    public void SendToMyfile(double data[][], int no_row, int no_col, String dataName) {
        no_col--;
        adaptee.file = new File(dataName); // currently no filepath nor filename
        adaptee.total_file++;
        adaptee.atfile = adaptee.total_file - 1;
        adaptee.myfile[adaptee.atfile] = new MyFile();
        // Without row_id or col_id, rows are named r0, r1, ... below.
        adaptee.myfile[adaptee.atfile].row_id = false;
        adaptee.myfile[adaptee.atfile].col_id = false;
        adaptee.myfile[adaptee.atfile].filename = adaptee.file.getAbsolutePath();
        adaptee.myfile[adaptee.atfile].no_row = no_row;
        adaptee.myfile[adaptee.atfile].no_col = no_col;
        adaptee.myfile[adaptee.atfile].Yc_no_col = 1;
        adaptee.myfile[adaptee.atfile].Yd_no_col = 0;
        adaptee.myfile[adaptee.atfile].Xc_no_row = 0;
        adaptee.myfile[adaptee.atfile].Xd_no_row = 0;
        adaptee.myfile[adaptee.atfile].setName(dataName);
        adaptee.myfile[adaptee.atfile].Y_no_factor = 1;
        adaptee.myfile[adaptee.atfile].no_count_row = no_row + 1;
        adaptee.myfile[adaptee.atfile].no_count_col = no_col + 1;
        adaptee.myfile[adaptee.atfile].no_input_row = no_row + 1;
        adaptee.myfile[adaptee.atfile].no_input_col = no_col + 1;
        adaptee.myfile[adaptee.atfile].row_name = new String[no_row];
        adaptee.myfile[adaptee.atfile].col_name = new String[no_col];
        adaptee.myfile[adaptee.atfile].data = new double[no_row][no_col];
        adaptee.myfile[adaptee.atfile].Yc_data = new double[no_row][adaptee.myfile[adaptee.atfile].Yc_no_col];
        adaptee.myfile[adaptee.atfile].Yd_data = new double[no_row][adaptee.myfile[adaptee.atfile].Yd_no_col];
        adaptee.myfile[adaptee.atfile].Xc_data = new double[adaptee.myfile[adaptee.atfile].Xc_no_row][no_col];
        adaptee.myfile[adaptee.atfile].Xd_data = new double[adaptee.myfile[adaptee.atfile].Xd_no_row][no_col];
	adaptee.myfile[adaptee.atfile].Y_factor_name = new String[1];
        adaptee.myfile[adaptee.atfile].Yc_name = new String[1];
        // Columns 0 to 2 are those arraycopy places there; columns 3 and up are then overwritten
        // by the loop below.
        StatMath co = new StatMath();
        // copy data into myfile (data, row_name, col_name, Y_factorname)
        co.arraycopy(data,no_row,no_col,adaptee.myfile[adaptee.atfile].data);
        int i;
        for (i=0;i<no_row;i++) {
            adaptee.myfile[adaptee.atfile].row_name[i] = "r" + String.valueOf(i);
            adaptee.myfile[adaptee.atfile].Yc_data[i][0] = data[i][3];//copy angle
            // Shifts the noise columns left past the angle, e.g. with no_col 5, columns 3 and 4
            // take input columns 4 and 5.
            for (int j=3;j<no_col;j++) adaptee.myfile[adaptee.atfile].data[i][j] = data[i][j+1];// skip the angle
        }
        adaptee.myfile[adaptee.atfile].col_name[0] = "x"; adaptee.myfile[adaptee.atfile].col_name[1] = "y"; adaptee.myfile[adaptee.atfile].col_name[2] = "z";
        adaptee.myfile[adaptee.atfile].Y_factor_name[0] = "angle";
        adaptee.myfile[adaptee.atfile].Yc_name[0] = adaptee.myfile[adaptee.atfile].Y_factor_name[0];
        // Noise columns are named v1, v2, ..., which relies on no_col being 3 + no_random_dim, so
        // no_random_dim must be the value used when the table was built.
        for (i=0;i<no_random_dim;i++)  {
            adaptee.myfile[adaptee.atfile].col_name[3+i] = "v" + String.valueOf(i+1);
        }
       // Fixed display widths for row and column names.
       adaptee.myfile[adaptee.atfile].row_max_length = 60;
       adaptee.myfile[adaptee.atfile].col_max_length = 60;
       try {
           // Passes the full generated table, angle included (no_col + 1 columns), to WriteTable
           // under the name dataName + ".txt"; any exception is only printed, and the data set is
           // still added.
           new WriteTable(data,no_row,no_col + 1,dataName + ".txt",adaptee.myfile[adaptee.atfile].row_name,adaptee.myfile[adaptee.atfile].Yc_name[0],adaptee.myfile[adaptee.atfile].col_name,false);
        } catch (Exception  onF) {
           System.out.println(" WriteTable error");
       }
        // insert into tree
        adaptee.infile[adaptee.atfile] = new DefaultMutableTreeNode(dataName + " [" + String.valueOf(no_row) + "x" + String.valueOf(no_col) + "]");
        adaptee.dTM.insertNodeInto(adaptee.infile[adaptee.atfile],adaptee.jtData,adaptee.jtData.getChildCount());
        adaptee.expandAll(adaptee.jtree,true);
        TreePath TP = new TreePath(adaptee.infile[adaptee.atfile].getPath());
        adaptee.jtree.setSelectionPath(TP);
        // update status bar
        adaptee.statusBar.setText("Imported " + dataName);
        adaptee.jTextPane_setText("\n Number of rows: " + String.valueOf(adaptee.myfile[adaptee.atfile].no_row),1);
        adaptee.jTextPane_setText("\n Number of columns: " + String.valueOf(adaptee.myfile[adaptee.atfile].no_col),1);
    }


    /**
     * Asks which categorical Y column the current data set is grouped by, then builds its concept
     * data set (see groupBy(int)).
     */
    void groupBy() {
        // total_file is checked first, so myfile[atfile] is not read when nothing is loaded.
        if (adaptee.total_file == 0 || adaptee.myfile[adaptee.atfile].Yd_no_col == 0) {
            JOptionPane.showMessageDialog(adaptee, "The data set has no categorical column to group by.", "Group by Category", JOptionPane.WARNING_MESSAGE);
            return;
        }
        MyFile MF = adaptee.myfile[adaptee.atfile];
        // Interval sets cannot be grouped again, as the grouping reads single values from data.
        if (MF.is_symbolic != 0) {
            JOptionPane.showMessageDialog(adaptee, "Only a data set of single values can be grouped.", "Group by Category", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Offers the Yd names with the first one preselected; the dialog returns the chosen name,
        // or null on cancel.
        Object choice = JOptionPane.showInputDialog(adaptee, "Group the rows by:", "Group by Category", JOptionPane.QUESTION_MESSAGE, null, MF.Yd_name, MF.Yd_name[0]);
        // A null choice matches no name, so cancelling does nothing; if names repeat, the first
        // matching column is used.
        for (int g = 0; g < MF.Yd_no_col; g++) if (MF.Yd_name[g].equals(choice)) { groupBy(g); return; }
    }
    /**
     * Groups the rows of the current data set by its categorical column g into a new interval data
     * set (is_symbolic 1): one row per category, named by its code, each cell min,max over the
     * category's rows. Its Yd columns are the original 0..g, g holding the row's own index
     * (row_name_id), so that extend_SendToMyfile can mark its rows with it; its Yc columns are the
     * original ones (means) plus the count of rows. Sized through initData.
     */
    void groupBy(int g) {
        MyFile MF = adaptee.myfile[adaptee.atfile];
        int i, j, r, no_row = 0;
        // at_row first counts rows per code, then is reused to map each code to its new row index,
        // or -1 when the code never occurs.
        int at_row[] = new int[MF.Maxgroup];
        int code_row[] = new int[MF.no_row];
        // Rows with a missing code are left out of every category; any other code must lie in
        // 0..Maxgroup-1.
        for (i = 0; i < MF.no_row; i++) if (MF.Yd_data[i][g] != MyFile.missing_value) at_row[(int) MF.Yd_data[i][g]]++;
        // Numbers the codes in use densely in code order, e.g. codes 0, 2 and 5 become rows 0, 1
        // and 2, with all others -1.
        for (i = 0; i < MF.Maxgroup; i++) if (at_row[i] > 0) at_row[i] = no_row++; else at_row[i] = -1;
        // Fewer than two categories, including none when every code is missing, gives no new set.
        if (no_row < 2) {
            JOptionPane.showMessageDialog(adaptee, "The column " + MF.Yd_name[g] + " has a single category; there is nothing to group.", "Group by Category", JOptionPane.WARNING_MESSAGE);
            return;
        }
        MyFile CF = new MyFile();
        CF.filename = MF.filename;
        CF.row_id = MF.row_id;
        CF.col_id = MF.col_id;
        CF.missingStr = MF.missingStr;
        CF.is_symbolic = 1;
        CF.isGroupbyYd = true;
        CF.canExtend = 1;
        CF.select_title = MF.Yd_name[g];
        CF.no_count_row = MF.no_count_row;
        // One column for the row ids when present, plus every Y and X column of the source.
        CF.no_count_col = (MF.row_id ? 1 : 0) + MF.Yd_no_col + MF.Yc_no_col + MF.no_col;
        CF.no_input_row = MF.no_input_row;
        // The source's original sizes are kept so that extend_SendToMyfile can size its arrays and
        // read the file again.
        CF.no_row_original = MF.no_row;
        CF.no_col_original = MF.no_col;
        CF.Yd_no_col_original = MF.Yd_no_col;
        CF.Xd_no_row_original = MF.Xd_no_row;
        // Only categorical columns 0..g are kept; those after the grouping column are dropped.
        CF.Yd_no_col = g + 1;
        // One Yc column more than the source, for the row count per category.
        CF.Yc_no_col = MF.Yc_no_col + 1;
        CF.Xd_no_row = MF.Xd_no_row;
        CF.Xc_no_row = MF.Xc_no_row;
        CF.no_row = no_row;
        CF.row_name = new String[no_row];
        CF.row_name_id = new int[no_row];
        CF.count_Yd_category = new int[no_row];
        CF.addup_Yd_category = new int[no_row];
        for (i = 0; i < MF.Maxgroup; i++) if (at_row[i] >= 0) {
            // Each concept row is named by its code as text, e.g. code 5 gives "5";
            // extend_SendToMyfile matches file rows to concepts by this name.
            CF.row_name[at_row[i]] = String.valueOf(i);
            // row_name_id is the row's own index, later stored in Yd column g and in the extended
            // rows.
            CF.row_name_id[at_row[i]] = at_row[i];
        }
        // Every count set above must be in place by now; the arrays filled below, such as data,
        // min_data, max_data, range_data and the name arrays, are not created in this method.
        CF.initData();
        CF.multi_valued = new Multivaluedata[no_row][CF.no_col];
        // For each source row, the name of its concept; it stays null for rows whose code is
        // missing.
        CF.original_row_name = new String[MF.no_row];
        // has_value records whether a cell has seen a value, so the first value sets min and max
        // regardless of their initial contents.
        boolean has_value[][] = new boolean[no_row][CF.no_col];
        for (i = 0; i < MF.no_row; i++) {
            code_row[i] = (MF.Yd_data[i][g] == MyFile.missing_value) ? -1 : at_row[(int) MF.Yd_data[i][g]];
            if (code_row[i] < 0) continue;
            r = code_row[i];
            CF.original_row_name[i] = CF.row_name[r];
            CF.count_Yd_category[r]++;
            for (j = 0; j < CF.no_col; j++) {
                if (MF.data[i][j] == MyFile.missing_value) continue;
                // E.g. values 3, 1 and 4 in one category and column give min 1 and max 4; missing
                // source cells are skipped.
                if (!has_value[r][j] || MF.data[i][j] < CF.min_data[r][j]) CF.min_data[r][j] = MF.data[i][j];
                if (!has_value[r][j] || MF.data[i][j] > CF.max_data[r][j]) CF.max_data[r][j] = MF.data[i][j];
                has_value[r][j] = true;
            }
        }
        // interval cells as makeData reads "min,max"; a category without values in a column is missing
        Vector<int[]> missing_loc = new Vector<int[]>();
        boolean rowHasMissing;
        for (r = 0; r < no_row; r++) {
            // Running total of rows per category, e.g. counts 30, 20 and 10 give 30, 50 and 60.
            CF.addup_Yd_category[r] = CF.count_Yd_category[r] + (r > 0 ? CF.addup_Yd_category[r - 1] : 0);
            rowHasMissing = false;
            for (j = 0; j < CF.no_col; j++) {
                if (has_value[r][j]) {
                    // The cell's single value is the interval's midpoint and range_data its width,
                    // e.g. min 1 and max 4 give 2.5 and 3.
                    CF.data[r][j] = (CF.min_data[r][j] + CF.max_data[r][j]) / 2.0;
                    CF.range_data[r][j] = CF.max_data[r][j] - CF.min_data[r][j];
                } else {
                    // A category with no value in a column gets a missing cell, recorded like the
                    // missing cells of a loaded file.
                    CF.data[r][j] = MyFile.missing_value;
                    missing_loc.addElement(new int[] {r, j});
                    CF.missing_m++;
                    rowHasMissing = true;
                }
            }
            if (rowHasMissing) CF.missing_r++;
        }
        // Missing cells are stored flat as row, column pairs: pair n at positions 2n and 2n + 1.
        CF.missingLOC = new int[CF.missing_m * 2];
        for (i = 0; i < CF.missing_m; i++) {
            CF.missingLOC[i * 2] = missing_loc.get(i)[0];
            CF.missingLOC[i * 2 + 1] = missing_loc.get(i)[1];
        }
        // missing_c counts columns with at least one missing concept cell; the break stops at the
        // first such cell.
        for (j = 0; j < CF.no_col; j++) {
            for (r = 0; r < no_row; r++) if (!has_value[r][j]) { CF.missing_c++; break; }
        }
        CF.isNA = CF.isOriginalNA = CF.missing_m > 0;
        // Overall and per-column extremes are seeded from the first row, then scanned over every
        // concept row.
        CF.min_range = CF.max_range = CF.range_data[0][0];
        for (j = 0; j < CF.no_col; j++) {
            CF.min_column[j] = CF.min_data[0][j];
            CF.max_column[j] = CF.max_data[0][j];
            CF.min_range_column[j] = CF.max_range_column[j] = CF.range_data[0][j];
            for (r = 0; r < no_row; r++) {
                CF.min_range = Math.min(CF.min_range, CF.range_data[r][j]);
                CF.max_range = Math.max(CF.max_range, CF.range_data[r][j]);
                CF.min_range_column[j] = Math.min(CF.min_range_column[j], CF.range_data[r][j]);
                CF.max_range_column[j] = Math.max(CF.max_range_column[j], CF.range_data[r][j]);
                CF.min_column[j] = Math.min(CF.min_column[j], CF.min_data[r][j]);
                CF.max_column[j] = Math.max(CF.max_column[j], CF.max_data[r][j]);
            }
        }
        // Per-row extremes run across all columns of that concept row.
        for (r = 0; r < no_row; r++) {
            CF.min_row[r] = CF.min_data[r][0];
            CF.max_row[r] = CF.max_data[r][0];
            for (j = 0; j < CF.no_col; j++) {
                CF.min_row[r] = Math.min(CF.min_row[r], CF.min_data[r][j]);
                CF.max_row[r] = Math.max(CF.max_row[r], CF.max_data[r][j]);
            }
        }
        // Y covariates: Yd 0..g-1 keep a code all rows of the category share (else missing), Yd g
        // is the concept's own id; Yc are the means and the last Yc the number of rows
        int count[][] = new int[no_row][MF.Yc_no_col];
        // -1 marks a categorical cell that has not yet seen a row of its category.
        for (r = 0; r < no_row; r++) for (j = 0; j < g; j++) CF.Yd_data[r][j] = -1;
        for (i = 0; i < MF.no_row; i++) {
            if ((r = code_row[i]) < 0) continue;
            for (j = 0; j < g; j++) {
                // The first row sets the code and any later row with a different code makes it
                // missing, e.g. codes 1, 1 keep 1, while 1, 2 give missing.
                if (CF.Yd_data[r][j] == -1) CF.Yd_data[r][j] = MF.Yd_data[i][j];
                else if (CF.Yd_data[r][j] != MF.Yd_data[i][j]) CF.Yd_data[r][j] = MyFile.missing_value;
            }
            // Sums only non-missing continuous values, so the mean below is over the values
            // present.
            for (j = 0; j < MF.Yc_no_col; j++) if (MF.Yc_data[i][j] != MyFile.missing_value) {
                CF.Yc_data[r][j] += MF.Yc_data[i][j];
                count[r][j]++;
            }
        }
        // Y_group is rebuilt over the concept rows, indexed by code and column.
        CF.Y_group = new int[CF.Maxgroup][CF.Yd_no_col];
        CF.Y_no_group = new int[CF.Yd_no_col];
        for (r = 0; r < no_row; r++) {
            // Column g holds the concept's own index, which extend_SendToMyfile also writes into
            // every extended row.
            CF.Yd_data[r][g] = CF.row_name_id[r];
            // The post-increment equals 0 only the first time a code is seen, so Y_no_group[j]
            // ends as the number of distinct codes in column j.
            for (j = 0; j <= g; j++) if (CF.Yd_data[r][j] != MyFile.missing_value && CF.Y_group[(int) CF.Yd_data[r][j]][j]++ == 0) CF.Y_no_group[j]++;
            // E.g. a sum of 12 over 3 values gives a mean of 4; a concept with no values gets
            // missing.
            for (j = 0; j < MF.Yc_no_col; j++) CF.Yc_data[r][j] = count[r][j] > 0 ? CF.Yc_data[r][j] / count[r][j] : MyFile.missing_value;
            CF.Yc_data[r][MF.Yc_no_col] = CF.count_Yd_category[r];
        }
        // Y_factor_name holds the Yd names 0..g, then the Yc names from g + 1, then "Count" at g +
        // 1 + MF.Yc_no_col.
        for (j = 0; j <= g; j++) CF.Y_factor_name[j] = CF.Yd_name[j] = MF.Yd_name[j];
        for (j = 0; j < MF.Yc_no_col; j++) CF.Y_factor_name[g + 1 + j] = CF.Yc_name[j] = MF.Yc_name[j];
        CF.Y_factor_name[g + 1 + MF.Yc_no_col] = CF.Yc_name[MF.Yc_no_col] = "Count";
        // columns and X covariates are those of the rows
        for (j = 0; j < CF.no_col; j++) CF.col_name[j] = MF.col_name[j];
        // Covariate rows are cloned, so the concept gets its own arrays holding the same values.
        for (i = 0; i < CF.Xd_no_row; i++) { CF.Xd_name[i] = MF.Xd_name[i]; CF.Xd_data[i] = MF.Xd_data[i].clone(); }
        for (i = 0; i < CF.Xc_no_row; i++) { CF.Xc_name[i] = MF.Xc_name[i]; CF.Xc_data[i] = MF.Xc_data[i].clone(); }
        for (i = 0; i < CF.X_no_factor; i++) CF.X_factor_name[i] = MF.X_factor_name[i];
        // The covariate group tables are shared with the source rather than copied.
        CF.X_group = MF.X_group;
        CF.X_no_group = MF.X_no_group;
        for (r = 0; r < no_row; r++) CF.row_max_length = Math.max(CF.row_max_length, CF.row_name[r].length());
        CF.col_max_length = MF.col_max_length;
        // E.g. grouping a set named "iris" by "Species" gives "Species concepts: iris".
        String dataName = CF.select_title + " concepts: " + MF.ShortFileName;
        CF.setName(dataName);
        // The source path is kept both here and in CF.filename, which extend later checks and
        // reads.
        adaptee.file = new File(MF.filename);
        adaptee.addDataSet(CF, dataName, "\n " + MF.ShortFileName + " is grouped by " + CF.select_title + "...");
        adaptee.statusBar.setText("Imported " + dataName);
    }
    /**
     * On a concept data set, asks for one or more of its categories and extends them to their
     * rows (see extend(int[])).
     */
    void extend() {
        // canExtend is 1 for the concept sets groupBy builds; any other set is turned away.
        if (adaptee.total_file == 0 || adaptee.myfile[adaptee.atfile].canExtend != 1) {
            JOptionPane.showMessageDialog(adaptee, "Select a concept data set made by Group by Category.", "Extend Concepts", JOptionPane.WARNING_MESSAGE);
            return;
        }
        MyFile MF = adaptee.myfile[adaptee.atfile];
        // The stored path must name an existing regular file, as extend_SendToMyfile reads the
        // rows from it again.
        if (!new File(MF.filename).isFile()) {
            JOptionPane.showMessageDialog(adaptee, "The rows of " + MF.ShortFileName + " are not in a file that can be read again.", "Extend Concepts", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Lists the concept names with the first one preselected, showing at most 10 rows before
        // scrolling.
        JList<String> jL_concept = new JList<String>(MF.row_name);
        jL_concept.setSelectedIndex(0);
        jL_concept.setVisibleRowCount(Math.min(MF.no_row, 10));
        // Extends only on OK with a non-empty selection; getSelectedIndices gives the chosen rows
        // in ascending order.
        if (JOptionPane.showConfirmDialog(adaptee, new JScrollPane(jL_concept), "Extend Concepts: " + MF.select_title,
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION && !jL_concept.isSelectionEmpty())
            extend(jL_concept.getSelectedIndices());
    }
    /**
     * Extends the concept rows Yat of the current concept data set to the rows they group, as a
     * new data set whose parent is the concept: its group column is coloured by the parent's
     * Yd_RGB and its columns can take the parent's GAP column order ("Concept Order").
     */
    void extend(int Yat[]) {
        // The parent index is saved before extend_SendToMyfile moves atfile to the new set.
        int parent = adaptee.atfile;
        int total = adaptee.total_file;
        extend_SendToMyfile(adaptee.myfile[parent], Yat, Yat.length);
        // An unchanged total means the read failed and its entry was taken back, so there is
        // nothing to link.
        if (adaptee.total_file == total) return;
        MyFile SF = adaptee.myfile[adaptee.atfile];
        SF.have_parent = true;
        SF.parent_atfile = parent;
        SF.myparent_ID = parent;
        // Defaults to the identity order, e.g. four columns give 0, 1, 2, 3.
        for (int j = 0; j < SF.no_col; j++) SF.col_ordering_parent[j] = j;
        // The first GAPFrame that shows the parent and has a column order supplies its first
        // no_col entries; with no such frame the identity order stays.
        for (JInternalFrame f : adaptee.desk.getAllFrames()) {
            if (f instanceof GAPFrame && ((GAPFrame) f).DATA_ID == parent && ((GAPFrame) f).current_col_ordering != null) {
                System.arraycopy(((GAPFrame) f).current_col_ordering, 0, SF.col_ordering_parent, 0, SF.no_col);
                break;
            }
        }
    }
}
