/*
 * Loads a tab-separated table into a numeric data block, with discrete (Yd) and continuous (Yc)
 * factor columns before it and discrete (Xd) and continuous (Xc) factor rows above it, and writes
 * or prints such matrices back out. SetupData counts the lines and first-line tokens into
 * no_count_row and no_count_col. makeData, or initData for grouped layouts, turns those counts
 * into block sizes using Yd_no_col, Yc_no_col, Xd_no_row, Xc_no_row, row_id and col_id, none of
 * which this class assigns, so they and SetupData must come first. makeData fills the cells, the
 * interval and multi-valued side arrays, the row and column extremes, the missing-cell locations
 * and the category counts, and reports parse failures through isSetUpWrong and isDataWrong. The
 * getters map one combined index per axis onto the factor blocks followed by the data. The
 * missing-value simulators overwrite chosen cells with missing_value and keep the original values.
 */
package CalraVio;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.StringTokenizer;
import java.util.Vector;

public class MyFile {
  boolean is_Row;
  boolean is_Col;
  /**
   * no_row and no_col cover only the data block, without the name column, the header line, the X
   * factor rows or the Y factor columns.
   */
  int no_row, no_col; // size of data set
  /**
   * File rows and columns left after dropping the header line (when col_id) and the name column
   * (when row_id); factor rows and columns are still counted.
   */
  int no_input_row, no_input_col;
  String row_name[], col_name[];
  /**
   * Indexed [row][column]: the parsed number, the interval midpoint, the multi-valued mean or
   * weighted sum, or missing_value where the token equals missingStr.
   */
  double data[][];
  /**
   * makeData never fills these for plain numeric data (is_symbolic 0) or for missing cells, so
   * those entries stay 0.0.
   */
  double min_data[][], max_data[][]; // for symbolic interval data
  /**
   * Interval width, max minus min; 0.0 for every cell that is not interval data.
   */
  double range_data[][];
  double min_range, max_range;
  /**
   * Column and row extremes of min_data and max_data, and column extremes of range_data, all
   * computed at the end of makeData.
   */
  double min_column[], max_column[];
  double min_row[], max_row[];
  double min_range_column[], max_range_column[];
  Multivaluedata multi_valued[][];// for symbolic multi-valued data

  /**
   * Length of the longest row or column name read; fixed at 4 when names are generated.
   */
  int row_max_length, col_max_length;

  static double missing_value = -1.0e10;// for missing values
  // or cannot be standardized values
  // e.g. all the values in a column are
  // the same
  boolean isNA = false; // indicate whether there are missing values in data
  boolean isOriginalNA = false; // indicate whether there are missing values in
  // original data
  String missingStr;
  /**
   * Number of missing cells, rows holding one or more, and columns holding one or more; makeData
   * adds to them without resetting, so they describe one load only when they start at zero.
   */
  int missing_m = 0, missing_r = 0, missing_c = 0;
  /**
   * Flat (row, column) pairs: missing cell m sits at 2m and 2m+1.
   */
  int missingLOC[];
  /**
   * Values the simulators overwrite, in the same order as the pairs in missingLOC.
   */
  double missingOrigValue[];

  /**
   * Raw counts from SetupData: tokens in the first line and lines in the file, header included.
   */
  int no_count_row, no_count_col;
  String filename;

  boolean row_id;
  boolean col_id;

  /**
   * Factor counts; in the file the discrete columns or rows come before the continuous ones.
   */
  int Yc_no_col, Yd_no_col;
  int Xc_no_row, Xd_no_row;
  int Y_no_factor, X_no_factor;

  String Yc_name[], Yd_name[];
  String Xc_name[], Xd_name[];

  double Yc_data[][], Yd_data[][], Xc_data[][], Xd_data[][];

  String Y_factor_name[];
  String X_factor_name[];

  String ShortFileName;

      /**
       * makeData sets Y_no_group[j] to the number of codes in 0..Maxgroup-1 that occur one or more
       * times in discrete Y column j.
       */
      int Y_no_group[], X_no_group[];// number of unique values in Y, X, there are no more
                                   // than 20 unique
  int Maxgroup = 20;
  /**
   * Y_group[code][j] counts the rows whose discrete Y column j holds that code, truncated to int;
   * X_group[code][i] does the same for discrete X row i.
   */
  int Y_group[][], X_group[][];


    /**
     * Receives the Y-column tokens of factor rows, which are read only to skip them.
     */
    String temp_name;

  boolean isSelectRow[], isSelectCol[];
  String sep = "\t";

  MyFile() {
  }

  /**
   * Counts without parsing: stores filename, the first-line token count and the line count. An
   * IOException sets isReadInWrong instead of propagating, so callers must check that flag before
   * makeData.
   */
  public void SetupData(String filename) throws Exception {
    try {
      this.filename = filename;
      File f = new File(filename);
      // Files under 1 GiB (1,073,741,824 bytes) are counted line by line, and so are files over
      // Integer.MAX_VALUE bytes, more than one mapped buffer holds. The others go through the
      // mapped buffer.
      if(f.length()<1024*1024*1024||f.length()>Integer.MAX_VALUE){
      long t1 = System.currentTimeMillis();
      isReadInWrong = false;
      FileReader fr = new FileReader(filename);
      BufferedReader br = new BufferedReader(fr);
      String str;
      int i = 0, j = 0;
      str = br.readLine();
      // StringTokenizer merges adjacent tabs, so an empty cell between two tabs adds no column on
      // this path.
      StringTokenizer tokenizer = new StringTokenizer(str, sep);
      while (tokenizer.hasMoreTokens()) {
        tokenizer.nextToken();
        j++;
      } // column number
      no_count_col = j;
      while ((str = br.readLine()) != null) {
        i++;
      }
      // The +1 adds the first line read above; a header plus 3 data lines gives i=3 and
      // no_count_row=4.
      no_count_row = i + 1;// number of row
      System.out.println("loading time:" + (System.currentTimeMillis() - t1));
      br.close();
      }
      else{
          // large files are scanned through a memory-mapped buffer
          long t1 = System.currentTimeMillis();
          // i starts at 1 because the last line counts even with no terminator after it. For
          // "h\n1\n2\n" only the terminator after "1" has bytes after it, so i=2 and
          // no_count_row=3, as on the reader path.
          int i = 1, j = 0;   
          isReadInWrong = false;
          System.out.println("length: "+f.length());
          FileInputStream fis = new FileInputStream(f);
          // Each get() returns one byte cast to char, so the tab and line-ending tests work for
          // ASCII-compatible encodings.
          MappedByteBuffer mappedfile = fis.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, f.length());
          int lineCount=0;
          char c=0; 
          // Consumes the first line while counting tabs; columns are tabs plus one, so here an
          // empty cell between two tabs does count.
          do{
          c =(char) mappedfile.get();
          if(c=='\t'){j++;}
          }while(c!='\n'&&c!='\r');
          // Consumes the '\n' of a "\r\n" pair so that the loop below does not start on it as a
          // separate terminator.
          if(c=='\r'&&mappedfile.hasRemaining()&&mappedfile.get(mappedfile.position())=='\n'){c=(char) mappedfile.get();}
          no_count_col = j+1;
          // A '\n', a '\r', or a '\r' followed by '\n' ends a line, as for readLine. A terminator
          // at the very end of the file adds nothing.
          while(mappedfile.hasRemaining()){
             
              c=(char) mappedfile.get();
              if(c=='\r'&&mappedfile.hasRemaining()&&mappedfile.get(mappedfile.position())=='\n'){c=(char) mappedfile.get();}
              if(c=='\n'||c=='\r'){
                  if(mappedfile.hasRemaining()){
                 i++;
                  }
              }
          }
          no_count_row = i +1;
          System.out.println("loading time:" + (System.currentTimeMillis() - t1));
          fis.close();             
      }

    } catch (IOException e) {
      isReadInWrong = true;
    }

  }

  /**
   * Sizes and allocates the arrays for grouped layouts without reading the file; the cells, names
   * and summaries are left for other code to fill.
   */
  public void initData() {
    isSetUpWrong = false;
    isDataWrong = false;
    int i = 0, j = 0;
    int k = 0;
    double sum_tmp = 0;
    // When grouped by Xd, no_col, col_name and the no_input_col count are kept as they stand; only
    // the factor total is refreshed.
    if (isGroupbyXd) {
        Y_no_factor = Yc_no_col + Yd_no_col;

    } else {
      if (row_id) {
        no_input_col = no_count_col - 1;
      } else {
        no_input_col = no_count_col;
      }
      Y_no_factor = Yc_no_col + Yd_no_col;
      if (isGroupbyYd) {// groupby Y cat
              // Columns subtract Yd_no_col_original, not the current Yd_no_col, and grouping by Yd
              // adds one column. With 10 input columns, Yc_no_col 2 and Yd_no_col_original 3 this
              // gives 10-2-3+1=6, and 5 without grouping.
              no_col = no_input_col - Yc_no_col - Yd_no_col_original+1;         
      } else {
         no_col = no_input_col - Yc_no_col - Yd_no_col_original;                
      }
    Yd_RGB=new int [no_row][3];
    }
    // When grouped by Yd, no_row and row_name are kept as they stand.
    if (isGroupbyYd) {
        X_no_factor = Xc_no_row + Xd_no_row;
        Yd_RGB=new int [no_row][3];        
    } else {
      if (col_id) {
        no_input_row = no_count_row - 1;
      } else {
        no_input_row = no_count_row;
      }
      X_no_factor = Xc_no_row + Xd_no_row;
      if (isGroupbyXd) {
        // Grouping by Xd adds one data row, in the same way that grouping by Yd adds a column.
        no_row = no_input_row - Xc_no_row - Xd_no_row_original + 1;
      } else {
        no_row = no_input_row - Xc_no_row - Xd_no_row_original;
      }
    }
    Yc_data = new double[no_row][Yc_no_col];
    Yd_data = new double[no_row][Yd_no_col];
    Xc_data = new double[Xc_no_row][no_col];
    Xd_data = new double[Xd_no_row][no_col];
    data = new double[no_row][no_col];
    min_data = new double[no_row][no_col];
    max_data = new double[no_row][no_col];
    range_data = new double[no_row][no_col];
    min_column = new double[no_col];
    max_column = new double[no_col];
    min_row = new double[no_row];
    max_row = new double[no_row];
    min_range_column = new double[no_col];
    max_range_column = new double[no_col];
    // Name arrays are reallocated only on the axis that is not grouped, so names already on the
    // grouped axis survive.
    if (!isGroupbyYd) {
      row_name = new String[no_row];
    }
    if (!isGroupbyXd) {
      col_name = new String[no_col];
    }
    if (Y_no_factor > 0) {
      Y_factor_name = new String[Y_no_factor];
    }
    if (X_no_factor > 0) {
      X_factor_name = new String[X_no_factor];
    }
    if (Yc_no_col > 0) {
      Yc_name = new String[Yc_no_col];
    }
    if (Yd_no_col > 0) {
      Yd_name = new String[Yd_no_col];
    }
    if (Xc_no_row > 0) {
      Xc_name = new String[Xc_no_row];
    }
    if (Xd_no_row > 0) {
      Xd_name = new String[Xd_no_row];
    }
  }

  /**
   * Reads the file in one pass: an optional header, then Xd_no_row discrete and Xc_no_row
   * continuous factor rows, then data lines laid out as optional row name, Yd cells, Yc cells and
   * no_col data cells. Sizes come from SetupData's counts and the factor counts, which must match
   * the file. Parse and I/O failures set isSetUpWrong and isDataWrong and leave the arrays partly
   * filled.
   */
  public void makeData() throws Exception {
    try {
      isSetUpWrong = false;
      isDataWrong = false;
      FileReader fr2 = new FileReader(filename);
      BufferedReader br2 = new BufferedReader(fr2);
      String str, DataStr;
      int i = 0, j = 0;
      int k = 0;
      double sum_tmp = 0;
      if (row_id) {
        no_input_col = no_count_col - 1;
      } else {
        no_input_col = no_count_col;
      }

      if (col_id) {
        no_input_row = no_count_row - 1;
      } else {
        no_input_row = no_count_row;
      }
      Y_no_factor = Yc_no_col + Yd_no_col;
      X_no_factor = Xc_no_row + Xd_no_row;
      // With 101 counted lines, a header and 2 factor rows: no_input_row 100 and no_row 98.
      no_row = no_input_row - X_no_factor;
      no_col = no_input_col - Y_no_factor;
      Yc_data = new double[no_row][Yc_no_col];
      Yd_data = new double[no_row][Yd_no_col];
      Xc_data = new double[Xc_no_row][no_col];
      Xd_data = new double[Xd_no_row][no_col];
      data = new double[no_row][no_col];
      min_data = new double[no_row][no_col];
      max_data = new double[no_row][no_col];
      range_data = new double[no_row][no_col];
      multi_valued = new Multivaluedata[no_row][no_col];// for symbolic
      // multi-valued data
      min_column = new double[no_col];
      max_column = new double[no_col];
      min_row = new double[no_row];
      max_row = new double[no_row];
      min_range_column = new double[no_col];
      max_range_column = new double[no_col];
      row_name = new String[no_row];
      col_name = new String[no_col];
      if (Y_no_factor > 0) {
        Y_factor_name = new String[Y_no_factor];
      }
      if (X_no_factor > 0) {
        X_factor_name = new String[X_no_factor];
      }
      if (Yc_no_col > 0) {
        Yc_name = new String[Yc_no_col];
      }
      if (Yd_no_col > 0) {
        Yd_name = new String[Yd_no_col];
      }
      if (Xc_no_row > 0) {
        Xc_name = new String[Xc_no_row];
      }
      if (Xd_no_row > 0) {
        Xd_name = new String[Xd_no_row];
      }
      row_max_length = 0;
      col_max_length = 0;
      j = 0;
      // Header cells follow the data-line order: Yd names, Yc names, then data column names. Extra
      // trailing cells are ignored. Too few cells raise NoSuchElementException, which neither
      // catch below handles.
      if (col_id) {// col name line
        str = br2.readLine();
        StringTokenizer tokenizer2 = new StringTokenizer(str, sep);
        if (row_id) {
          tokenizer2.nextToken(); // skip col 0
        }
        for (j = 0; j < Yd_no_col; j++) {
          Y_factor_name[j] = tokenizer2.nextToken();
          Yd_name[j] = Y_factor_name[j];
        }
        for (j = 0; j < Yc_no_col; j++) {
          Y_factor_name[j + Yd_no_col] = tokenizer2.nextToken();
          Yc_name[j] = Y_factor_name[j + Yd_no_col];
        }
        for (j = 0; j < no_col; j++) {
          col_name[j] = tokenizer2.nextToken();
          col_max_length = Math.max(col_max_length, col_name[j].length());
        }
      } else {
        // Generated names number the Y factors f0, f1, and so on, Yd first and then Yc; data
        // columns become v0, v1, and so on.
        if (Y_no_factor > 0) {
          for (j = 0; j < Y_no_factor; j++) {
            Y_factor_name[j] = "f" + String.valueOf(j);
          }
        }
        for (j = 0; j < Yd_no_col; j++) {
          Yd_name[j] = Y_factor_name[j];
        }
        for (j = 0; j < Yc_no_col; j++) {
          Yc_name[j] = Y_factor_name[j + Yd_no_col];
        }
        for (j = 0; j < no_col; j++) {
          col_name[j] = "v" + String.valueOf(j);
          col_max_length = 4;
        }
      }
      Y_group = new int[Maxgroup][Yd_no_col]; 
      X_group = new int[Maxgroup][Xd_no_row];
      for (i = 0; i < Maxgroup; i++) {
        for (j = 0; j < Yd_no_col; j++) {
         Y_group[i][j] = 0;
        }
        for (j = 0; j < Xd_no_row; j++) {
          X_group[i][j] = 0;
        }
      }
      // Factor rows share the data-line layout, so the Y_no_factor cells under the Y columns are
      // read and dropped before the no_col values.
      if (row_id) { // row name exist, col 0 is row name
        for (i = 0; i < Xd_no_row; i++) {
          str = br2.readLine();
          StringTokenizer tokenizer2 = new StringTokenizer(str, sep);
          X_factor_name[i] = tokenizer2.nextToken();
          Xd_name[i] = X_factor_name[i];
          for (j = 0; j < Y_no_factor; j++) {
            temp_name=tokenizer2.nextToken();
          }
          for (j = 0; j < no_col; j++) {
            DataStr = tokenizer2.nextToken();
            if (DataStr.equals(missingStr)) {
              Xd_data[i][j] = missing_value;
              } else {
              Xd_data[i][j] = Double.parseDouble(DataStr);
              // The value is truncated to an int category code, so 2.7 counts under 2. Codes
              // outside 0..Maxgroup-1 raise ArrayIndexOutOfBoundsException, which neither catch
              // handles.
              X_group[(int) Xd_data[i][j]][i]++;
            }

          }
        }
        for (i = 0; i < Xc_no_row; i++) {
          str = br2.readLine();
          StringTokenizer tokenizer2 = new StringTokenizer(str, sep);
          X_factor_name[i + Xd_no_row] = tokenizer2.nextToken();
          Xc_name[i] = X_factor_name[i + Xd_no_row];
          for (j = 0; j < Y_no_factor; j++) {
            temp_name=tokenizer2.nextToken();
          }
          for (j = 0; j < no_col; j++) {
            DataStr = tokenizer2.nextToken();
            if (DataStr.equals(missingStr)) {
              Xc_data[i][j] = missing_value;
              } else {
              Xc_data[i][j] = Double.parseDouble(DataStr);
            }
          }
        }
      } else {
        // Without row names, discrete rows are named f0 upward and continuous rows continue the
        // same numbering from f<Xd_no_row>.
        for (i = 0; i < Xd_no_row; i++) {
          str = br2.readLine();
          StringTokenizer tokenizer2 = new StringTokenizer(str, sep);
          X_factor_name[i] = "f" + String.valueOf(i);
          Xd_name[i] = X_factor_name[i];
          for (j = 0; j < Y_no_factor; j++) {
            temp_name=tokenizer2.nextToken();
          }
          for (j = 0; j < no_col; j++) {
            DataStr = tokenizer2.nextToken();
            if (DataStr.equals(missingStr)) {
              Xd_data[i][j] = missing_value;
              } else {
              Xd_data[i][j] = Double.parseDouble(DataStr);
              // Same category counting and 0..Maxgroup-1 code range as above.
              X_group[(int) Xd_data[i][j]][i]++;
            }

          }
        }
        for (i = 0; i < Xc_no_row; i++) {
          str = br2.readLine();
          StringTokenizer tokenizer2 = new StringTokenizer(str, sep);
          X_factor_name[i + Xd_no_row] = "f" + String.valueOf(i + Xd_no_row);
          Xc_name[i] = X_factor_name[i + Xd_no_row];
          for (j = 0; j < Y_no_factor; j++) {
            temp_name=tokenizer2.nextToken();
          }
          for (j = 0; j < no_col; j++) {
            DataStr = tokenizer2.nextToken();
            if (DataStr.equals(missingStr)) {
              Xc_data[i][j] = missing_value;
              } else {
              Xc_data[i][j] = Double.parseDouble(DataStr);
            }
          }
        }
        }
      // i now counts data lines from 0 and indexes row_name and the data arrays, so more than
      // no_row data lines overflow them.
      i = 0;
      // A 1 marks a column that holds a missing cell; the flags are summed into missing_c after
      // the loop.
      int ismissing_col[] = new int[no_col];
      int hasMissing = 0;
      boolean rowHasMissing = false;
      Vector<int[]> missing_loc = new Vector<int[]>();
      while ((str = br2.readLine()) != null) {
        StringTokenizer tokenizer2 = new StringTokenizer(str, sep);

        if (row_id) {// row name
          row_name[i] = tokenizer2.nextToken();
          row_max_length = Math.max(row_max_length, row_name[i].length());
        } else {
          row_name[i] = "r" + String.valueOf(i);
          row_max_length = 4;
        }

        // Yd cells come before Yc cells; discrete Y values are counted by category code like the X
        // rows.
        if (Y_no_factor > 0) {
          for (j = 0; j < Yd_no_col; j++) {
            DataStr = tokenizer2.nextToken();
            if (DataStr.equals(missingStr)) {
              Yd_data[i][j] = missing_value;
            } else {

              Yd_data[i][j] = Double.parseDouble(DataStr);
              Y_group[(int) Yd_data[i][j]][j]++;
            }
          }
          for (j = 0; j < Yc_no_col; j++) {
            DataStr = tokenizer2.nextToken();
            if (DataStr.equals(missingStr)) {
              Yc_data[i][j] = missing_value;
            } else {
              Yc_data[i][j] = Double.parseDouble(DataStr);
            }
          }
        }

        rowHasMissing = false;
        for (j = 0; j < no_col; j++) {
          DataStr = tokenizer2.nextToken();
          // A missing cell is stored as missing_value and its location is recorded; its min_data,
          // max_data and range_data entries stay 0.0.
          if (DataStr.equals(missingStr)) {
            hasMissing = 1;
            data[i][j] = missing_value;
            int loc[] = new int[2];
            loc[0] = i;
            loc[1] = j;
            missing_loc.addElement(loc);
            missing_m++;
            rowHasMissing = true;
            ismissing_col[j] = 1;
          } else {

              // is_symbolic selects the cell format: 0 a plain number, 1 "min,max", 2 a comma list
              // of values, and any other value a comma list of value,weight pairs.
              if (is_symbolic == 0) {
                  data[i][j] = Double.parseDouble(DataStr);
              } else {
                  // "2,6" gives min 2, max 6, a midpoint of 4 in data and a range of 4.
                  if (is_symbolic == 1) { // interval data
                      String sep1 = ",";
                      StringTokenizer tokenizer3 = new StringTokenizer(
                              DataStr, sep1);
                      min_data[i][j] = Double.parseDouble(tokenizer3
                              .nextToken());
                      max_data[i][j] = Double.parseDouble(tokenizer3
                              .nextToken());
                      data[i][j] = (min_data[i][j] + max_data[i][j]) / 2.0;
                      range_data[i][j] = max_data[i][j] - min_data[i][j];

                  } else { // multi-valued data
                      if (is_symbolic == 2) {// multi-valued data without weight

                          String sep1 = ",";
                          StringTokenizer tokenizer3 = new StringTokenizer(
                                  DataStr, sep1);
                          // Every value gets weight 1.0, and data receives their plain mean.
                          multi_valued[i][j] = new Multivaluedata();
                          multi_valued[i][j].set_count(tokenizer3.countTokens());
                          System.out.print(tokenizer3.countTokens());
                          multi_valued[i][j].init_data(is_symbolic);// data
                          // array
                          multi_valued[i][j].init_percentage();// percentage
                          // array
                          k = 0;
                          while (tokenizer3.hasMoreTokens()) {
                              multi_valued[i][j].set_data(k, Double
                                      .parseDouble(tokenizer3
                                      .nextToken()));
                              multi_valued[i][j].set_percentage(k, 1.0);
                              k++;
                          }// data=[3.1,3.4,4.1 ]

                          // min and max are the smallest and largest values in any order written.
                          // "3.4,4.1,3.1" gives min 3.1, max 4.1 and mean about 3.533.
                          min_data[i][j] = multi_valued[i][j].data[0];
                          max_data[i][j] = multi_valued[i][j].data[0];

                          sum_tmp = 0;
                          for (k = 0; k < multi_valued[i][j].count; k++) {
                              sum_tmp += multi_valued[i][j].data[k];
                              min_data[i][j] = Math.min(min_data[i][j], multi_valued[i][j].data[k]);
                              max_data[i][j] = Math.max(max_data[i][j], multi_valued[i][j].data[k]);
                          }
                          data[i][j] = sum_tmp / multi_valued[i][j].count;
                          System.out.print(data[i][j]);

                      } else { // multi-valued data with weight
                          // For "2,0.5,NA,0.2,1,0.3" with missingStr "NA": values [2,missing,1]
                          // with weights [.5,.2,.3].
                          String sep1 = ",";
                          StringTokenizer tokenizer3 = new StringTokenizer(
                                  DataStr, sep1);

                          // tokens alternate value, weight
                          k = tokenizer3.countTokens() / 2;
                          multi_valued[i][j] = new Multivaluedata();
                          multi_valued[i][j].set_count(k);
                          multi_valued[i][j].init_data(is_symbolic);// data
                          // array
                          multi_valued[i][j].init_percentage();// percentage
                          // array
                          k = 0;
                          String SubDataStr;
                          while (tokenizer3.hasMoreTokens()) {
                              SubDataStr = tokenizer3.nextToken();
                              // A missing value still consumes its weight token, so the pairs stay
                              // aligned.
                              if (SubDataStr.equals(missingStr)) {
                                  multi_valued[i][j].missing = 1;
                                  multi_valued[i][j].set_data(k, missing_value);
                              } else {
                                  multi_valued[i][j].set_data(k, Double
                                          .parseDouble(SubDataStr));

                              }
                              multi_valued[i][j].set_percentage(k, Double
                                      .parseDouble(tokenizer3.nextToken()));
                              k++;

                          }
                          double temp_swap;
                          // missing_value is -1e10, so an ascending sort would put it first.
                          // Swapping it into the last slot and sorting only the first count-1
                          // entries keeps a single missing value last and out of min_data. In the
                          // example this gives [2,1,missing], then after sorting [1,2,missing]
                          // with weights [.3,.5,.2].
                          if (multi_valued[i][j].missing == 1) {
                            // move missing values to the end
                            for(int ii=0; ii<multi_valued[i][j].count; ii++){
                                if (multi_valued[i][j].data[ii]==missing_value){
                                    temp_swap=multi_valued[i][j].data[ii];
                                    multi_valued[i][j].data[ii]=multi_valued[i][j].data[multi_valued[i][j].count-1];
                                    multi_valued[i][j].data[multi_valued[i][j].count-1]=temp_swap;
                                    temp_swap=multi_valued[i][j].percentage[ii];
                                    multi_valued[i][j].percentage[ii]=multi_valued[i][j].percentage[multi_valued[i][j].count-1];
                                    multi_valued[i][j].percentage[multi_valued[i][j].count-1]=temp_swap;
                                }
                            }

                            
                              // Exchange sort into ascending order; each weight is swapped along
                              // with its value so that the pairs stay together.
                              for (int ii = 0; ii < multi_valued[i][j].count - 1; ii++) {
                                  for (int jj = ii; jj < multi_valued[i][j].count - 1; jj++) {
                                      if (multi_valued[i][j].data[ii] > multi_valued[i][j].data[jj]) {
                                          temp_swap = multi_valued[i][j].data[ii];
                                          multi_valued[i][j].data[ii] = multi_valued[i][j].data[jj];
                                          multi_valued[i][j].data[jj] = temp_swap;
                                          temp_swap = multi_valued[i][j].percentage[ii];
                                          multi_valued[i][j].percentage[ii] = multi_valued[i][j].percentage[jj];
                                          multi_valued[i][j].percentage[jj] = temp_swap;
                                      }
                                  }
                              }
                          } else {
                              for (int ii = 0; ii < multi_valued[i][j].count; ii++) {
                                  for (int jj = ii; jj < multi_valued[i][j].count; jj++) {
                                      if (multi_valued[i][j].data[ii] > multi_valued[i][j].data[jj]) {
                                          temp_swap = multi_valued[i][j].data[ii];
                                          multi_valued[i][j].data[ii] = multi_valued[i][j].data[jj];
                                          multi_valued[i][j].data[jj] = temp_swap;
                                          temp_swap = multi_valued[i][j].percentage[ii];
                                          multi_valued[i][j].percentage[ii] = multi_valued[i][j].percentage[jj];
                                          multi_valued[i][j].percentage[jj] = temp_swap;
                                      }
                                  }
                              }
                          }

                          // After sorting, the minimum is the first value and the maximum is the
                          // last value that is not missing; k still holds the pair count here.
                          min_data[i][j] = multi_valued[i][j].data[0];
                          if (multi_valued[i][j].data[k - 1] == missing_value) {
                            max_data[i][j] = multi_valued[i][j].data[k - 2];
                          } else {
                            max_data[i][j] = multi_valued[i][j].data[k - 1];
                          }
                          // The sum of value times weight over the values that are not missing,
                          // with no division by the total weight, so it equals a weighted mean
                          // only when the weights sum to 1. In the example: 1×.3 + 2×.5 = 1.3.
                          sum_tmp = 0;
                          for (k = 0; k < multi_valued[i][j].count; k++) {
                            if (multi_valued[i][j].data[k] != missing_value) {
                              sum_tmp += multi_valued[i][j].data[k]
                                  * multi_valued[i][j].percentage[k];

                            }

                          }

                          data[i][j] = sum_tmp;
                      }
                  }
              }
          }

        }
        if (rowHasMissing) {
          missing_r++;
        }
        i++;
      }
      br2.close();
      // Seeding from cell [0][0] needs one or more data rows and columns.
      min_range = range_data[0][0];
      max_range = range_data[0][0];
      for (j = 0; j < no_col; j++) {
        for (i = 0; i < no_row; i++) {
          if (min_range > range_data[i][j]) {
            min_range = range_data[i][j];
          }
          if (max_range < range_data[i][j]) {
            max_range = range_data[i][j];
          }
        }
      }
      for (j = 0; j < no_col; j++) {
        min_range_column[j] = range_data[0][j];
        max_range_column[j] = range_data[0][j];
        for (i = 0; i < no_row; i++) {
          if (min_range_column[j] > range_data[i][j]) {
            min_range_column[j] = range_data[i][j];
          }
          if (max_range_column[j] < range_data[i][j]) {
            max_range_column[j] = range_data[i][j];
          }
        }
      }
      // Missing cells and plain numeric cells add their 0.0 min and max values to these extremes.
      for (j = 0; j < no_col; j++) {
        min_column[j] = min_data[0][j];
        max_column[j] = max_data[0][j];
        for (i = 0; i < no_row; i++) {
          if (min_column[j] > min_data[i][j]) {
            min_column[j] = min_data[i][j];
          }
          if (max_column[j] < max_data[i][j]) {
            max_column[j] = max_data[i][j];
          }
        }
      }
      for (i = 0; i < no_row; i++) {
        min_row[i] = min_data[i][0];
        max_row[i] = max_data[i][0];
        for (j = 0; j < no_col; j++) {
          if (min_row[i] > min_data[i][j]) {
            min_row[i] = min_data[i][j];
          }
          if (max_row[i] < max_data[i][j]) {
            max_row[i] = max_data[i][j];
          }
        }
      }
      for (j = 0; j < no_col; j++) {

        missing_c += ismissing_col[j];

      }
      int loc[];
      // Flattens the recorded pairs, so missing cells (0,3) and (2,1) become {0,3,2,1}.
      missingLOC = new int[missing_m * 2];
      for (j = 0; j < missing_m; j++) {
        loc = missing_loc.get(j);
        missingLOC[j * 2 + 0] = loc[0];
        missingLOC[j * 2 + 1] = loc[1];
      }

      // Both flags follow this load; the simulators later set only isNA.
      if (hasMissing == 1) {
        isNA = true;
        isOriginalNA = true;
      } else {
        isNA = false;
        isOriginalNA = false;
      }
      
            // Counts the distinct codes per discrete column, for example 3 when a column uses
            // codes 0, 1 and 4.
            Y_no_group = new int[Yd_no_col];
            for(i=0; i<Maxgroup; i++){
            for(j=0; j<Yd_no_col; j++){
                if(Y_group[i][j]!=0){
                    Y_no_group[j]++;
                }
            }
            }
            
            X_no_group = new int[Xd_no_row];
            for(i=0; i<Maxgroup; i++){
            for(j=0; j<Xd_no_row; j++){
                if(X_group[i][j]!=0){
                    X_no_group[j]++;
                }
            }
            }
    } catch (IllegalArgumentException e) {
      isSetUpWrong = true;
      isDataWrong = true;
    } catch (IOException e) {
      isSetUpWrong = true;
      isDataWrong = true;
    }

  }

  public void in() throws Exception {
  }

  public void setName(String name) {
    ShortFileName = name;
  }

  /**
   * Reads a plain table: a header whose first cell is skipped, then lines holding a row name and
   * no_col numbers. The first reader counts (no_col is the header tokens minus 1, no_row the lines
   * after the header) and the second parses. Only data, row_name and col_name are replaced. Errors
   * print "Error" and return, leaving whatever was already filled.
   */
  public void DataIn(String filename) throws Exception {
    try {
      FileReader fr = new FileReader(filename);
      BufferedReader br = new BufferedReader(fr);

      FileReader fr2 = new FileReader(filename);
      BufferedReader br2 = new BufferedReader(fr2);

      String str;
      int i = 0, j = 0;
      str = br.readLine();
      StringTokenizer tokenizer = new StringTokenizer(str, sep);

      while (tokenizer.hasMoreTokens()) {
        tokenizer.nextToken();
        j++;
      }
      no_col = j - 1; // column number

      while ((str = br.readLine()) != null) {
        i++;
      }
      no_row = i;// row number
      br.close();
      data = new double[no_row][no_col];
      row_name = new String[no_row];
      col_name = new String[no_col];

      /*
       * the first line holds the column names
       */

      j = 0;
      str = br2.readLine();
      StringTokenizer tokenizer2 = new StringTokenizer(str, sep);

      tokenizer2.nextToken(); // skip col 0

      while (tokenizer2.hasMoreTokens()) {
        col_name[j] = tokenizer2.nextToken();
        j++;
      }

      i = 0;

      while ((str = br2.readLine()) != null) {
        tokenizer2 = new StringTokenizer(str, sep);

        row_name[i] = tokenizer2.nextToken();// row name

        for (j = 0; j < no_col; j++) {
          data[i][j] = Double.parseDouble(tokenizer2.nextToken());
        }
        i++;
      }
      br2.close();

    } catch (IllegalArgumentException e) {
      System.out.println("Error");
    } catch (IOException e) {
      System.out.println("Error");
    }
  }

    /**
     * Returns every token as a string, header and name column included, in arrays sized by
     * SetupData's counts. Each line must supply no_count_col or more tokens, and exceptions
     * propagate to the caller, unlike in the readers above.
     */
    public String[][] Data2DArray() throws Exception{
        FileReader fr2 = new FileReader(filename);
        BufferedReader br2 = new BufferedReader(fr2);
        String str;
        int i = 0, j = 0;
        String out_data[][]=new String[no_count_row][no_count_col];
        i=0;
        while ((str = br2.readLine()) != null) {
            StringTokenizer tokenizer = new StringTokenizer(str, sep);
            for(j=0; j<no_count_col;j++){
                out_data[i][j]=tokenizer.nextToken();
            }
            i++;
        } 
        br2.close();
        return out_data;
    }

  /**
   * Writes row_name, col_name and data as a tab-separated table under a "UNIQID" corner cell;
   * no_col must be 1 or more, since the last name is indexed at no_col-1.
   */
  public void DataOut(String filename) throws Exception {
    FileWriter fw = new FileWriter(filename);
    BufferedWriter bw = new BufferedWriter(fw);
    bw.write("UNIQID" + "\t");
    int j;
    for (j = 0; j < no_col - 1; j++) {
      bw.write(col_name[j] + "\t");
    }
    bw.write(col_name[no_col - 1] + "\n");
    for (int i = 0; i < no_row; i++) {
      bw.write(row_name[i] + "\t");
      for (j = 0; j < no_col - 1; j++) {
        bw.write(data[i][j] + "\t");
      }
      // The inner loop leaves j at no_col-1, so this writes the last column followed by a newline
      // instead of a tab.
      bw.write(data[i][j] + "\n");

    }
    bw.close();

  }

  /*
   * OverLoading DataOut(double [][]data,int no_row, int no_col,
   * String[]row_name,String[] col_name,String filename)
   */

  public void DataOut(double[][] data, int no_row, int no_col,
      String[] row_name, String[] col_name, String filename) throws Exception {
    FileWriter fw = new FileWriter(filename);
    BufferedWriter bw = new BufferedWriter(fw);
    bw.write("UNIQID" + "\t");
    int j;
    for (j = 0; j < no_col - 1; j++) {
      bw.write(col_name[j] + "\t");
    }
    bw.write(col_name[no_col - 1] + "\n");
    for (int i = 0; i < no_row; i++) {
      bw.write(row_name[i] + "\t");
      for (j = 0; j < no_col - 1; j++) {
        bw.write(data[i][j] + "\t");
      }
      bw.write(data[i][j] + "\n");
    }
    bw.close();
  }

  /**
   * Console version of DataOut; every cell, the last included, is followed by a tab.
   */
  public void PrintData() throws Exception {
    int j;
    System.out.print("UNIQID" + "\t");
    for (j = 0; j < no_col; j++) {
      System.out.print(col_name[j] + "\t");
    }
    System.out.println();
    for (int i = 0; i < no_row; i++) {
      System.out.print(row_name[i] + "\t");
      for (j = 0; j < no_col; j++) {
        System.out.print(data[i][j] + "\t");
      }
      System.out.println();
    }
  }

  /*
   * OverLoading PrintData(double [][]data,int no_row, int
   * no_col,String[]row_name,String[] col_name)
   */
  public void PrintData(double[][] data, int no_row, int no_col,
      String[] row_name, String[] col_name) throws Exception {
    int j;
    System.out.print("UNIQID" + "\t");
    for (j = 0; j < no_col; j++) {
      System.out.print(col_name[j] + "\t");
    }
    System.out.println();
    for (int i = 0; i < no_row; i++) {
      System.out.print(row_name[i] + "\t");
      for (j = 0; j < no_col; j++) {
        System.out.print(data[i][j] + "\t");
      }
      System.out.println();
    }
  }

  /**
   * Prints a matrix under a title
   */
  public void print(double[][] data, int no_row, int no_col, String title)
      throws Exception {
    try {
      System.out.println(title);
      for (int i = 0; i < no_row; i++) {
        for (int j = 0; j < no_col; j++) {
          System.out.print(data[i][j] + "  ");
        }
        System.out.println();
      }
      System.out.println();
    } catch (IllegalArgumentException e) {
      System.out.println("print Error1");

    } catch (Exception e) {
      System.out.println("print Error2");

    }
  }

  /**
   * Uses generated labels c0, c1, and so on for columns and r0, r1, and so on for rows instead of
   * stored names.
   */
  public void PrintData(double[][] data, int no_row, int no_col)
      throws Exception {
    int j;
    System.out.print("UNIQID" + "\t");
    for (j = 0; j < no_col; j++) {
      System.out.print("c" + j + "\t");
    }
    System.out.println();
    for (int i = 0; i < no_row; i++) {
      System.out.print("r" + i + "\t");
      for (j = 0; j < no_col; j++) {
        System.out.print(data[i][j] + "\t");
      }
      System.out.println();
    }
  }

    /**
     * Uses String.valueOf per cell, so 3.0 becomes "3.0" and missing_value becomes "-1.0E10".
     */
    public String[][] to2DArray(double[][] data, int no_row, int no_col)   throws Exception {
        String[][] out_data = new String[no_row][no_col];
        int i, j;
        for (i = 0; i < no_row; i++) {
            for (j = 0; j < no_col; j++) {
                out_data[i][j] = String.valueOf(data[i][j]);
            }
        }
        return out_data;
    }
  
  
    /**
     * Writes bare values with no names or header; a tab follows every value, the last in each row
     * included.
     */
    public void WriteTable(double[][] data, int no_row, int no_col,String filename)
    throws Exception {
     
      BufferedWriter output = new BufferedWriter(new FileWriter(filename));
      
      for (int i = 0; i < no_row; i++) {
        for (int j = 0; j < no_col; j++) {
          output.write(data[i][j]+"\t");
        }
        output.write("\n");
      }

      
      output.close();
    }
    
  /**
   * color_variable indexes the Xd rows, then the Xc rows, then the data rows. With Xd_no_row 2 and
   * Xc_no_row 1, index 3 returns data row 0. getRowData_isDiscrete is set as a side effect for the
   * caller to read. An index outside all three ranges returns zeros and leaves the flag unchanged.
   */
  public double[] getRowData(int color_variable) {
      double[] OneRowData = new double[no_col];
      { //Discrete Xd_data
        int i;
        if(color_variable>=0&&color_variable<=Xd_no_row-1)
        {  
        for(i=0;i<no_col;i++){
            OneRowData[i]=Xd_data[color_variable][i];   
        }
        getRowData_isDiscrete=true;
        }
        // The three ranges do not overlap, so at most one block fills the result.
        if(color_variable>=0+Xd_no_row&&color_variable<=Xc_no_row-1+Xd_no_row)
        {  
        for(i=0;i<no_col;i++){
            OneRowData[i]=Xc_data[color_variable-Xd_no_row][i];   
        }
        getRowData_isDiscrete=false;
        }
        if(color_variable>=0+Xd_no_row+Xc_no_row&&color_variable<=no_row-1+Xc_no_row+Xd_no_row)
        {   
            for(i=0;i<no_col;i++){
            OneRowData[i]=data[color_variable-Xd_no_row-Xc_no_row][i];   
            }
            System.out.println("data");
            getRowData_isDiscrete=false;
            return OneRowData;
        }
        }
      return OneRowData;
  }
      boolean  getColumnData_isDiscrete=false;
      boolean  getRowData_isDiscrete=false;
/**
 * Same mapping for columns: first the Yd columns (flagged discrete), then the Yc columns, then the
 * data columns. With Yd_no_col 1 and Yc_no_col 2, index 3 is data column 0.
 */
public double[] getColumnData(int color_variable) {
        double[] OneColumnData = new double[no_row];
        {//Discrete column data
        int i;
        if(color_variable>=0&&color_variable<=Yd_no_col-1)
        {  
        for(i=0;i<no_row;i++){
            OneColumnData[i]=Yd_data[i][color_variable];   
        }
        getColumnData_isDiscrete=true;
        }
        if(color_variable>=0+Yd_no_col&&color_variable<=Yc_no_col-1+Yd_no_col)
        {  
        for(i=0;i<no_row;i++){
            OneColumnData[i]=Yc_data[i][color_variable-Yd_no_col];   
        }
        getColumnData_isDiscrete=false;
        }
        if(color_variable>=0+Yd_no_col+Yc_no_col&&color_variable<=no_col-1+Yc_no_col+Yd_no_col)
        {   
            for(i=0;i<no_row;i++){
            OneColumnData[i]=data[i][color_variable-Yd_no_col-Yc_no_col];   
            }
            getColumnData_isDiscrete=false;
            return OneColumnData;
        }
        }
        return OneColumnData;
  }  
/**
 * Applies the getColumnData index mapping to each axis separately; an out-of-range index leaves
 * that output column at zero, and no discrete flag is set.
 */
public double[][] getTwoColumn(int x_axis,int y_axis) {
        double[][] TwoColumnData = new double[no_row][2];
        int[] id = new int[2];
        id[0]=x_axis;
        id[1]=y_axis;
        for(int j = 0;j<2;j++){
           if(id[j]>=0&&id[j]<=Yd_no_col-1)
           {  
        for(int i=0;i<no_row;i++){
            TwoColumnData[i][j]=Yd_data[i][id[j]];   
        }
           }
           if(id[j]>=0+Yd_no_col&&id[j]<=Yc_no_col-1+Yd_no_col)
        {  
        for(int i=0;i<no_row;i++){
            TwoColumnData[i][j]=Yc_data[i][id[j]-Yd_no_col];   
        }
        }
        if(id[j]>=0+Yd_no_col+Yc_no_col&&id[j]<=no_col-1+Yc_no_col+Yd_no_col)
        {   
            for(int i=0;i<no_row;i++){
            TwoColumnData[i][j]=data[i][id[j]-Yd_no_col-Yc_no_col];   
            }
        }
        }

        return TwoColumnData;
        }
/**
 * Three-axis form of getTwoColumn with the same index mapping.
 */
public double[][] getThreeColumn(int x_axis,int y_axis,int z_axis) {
        double[][] ThreeColumnData = new double[no_row][3];
        int[] id = new int[3];
        id[0]=x_axis;
        id[1]=y_axis;
        id[2]=z_axis;
        for(int j = 0;j<3;j++){
           if(id[j]>=0&&id[j]<=Yd_no_col-1)
           {  
        for(int i=0;i<no_row;i++){
            ThreeColumnData[i][j]=Yd_data[i][id[j]];   
        }
           }
           if(id[j]>=0+Yd_no_col&&id[j]<=Yc_no_col-1+Yd_no_col)
        {  
        for(int i=0;i<no_row;i++){
            ThreeColumnData[i][j]=Yc_data[i][id[j]-Yd_no_col];   
        }
        }
        if(id[j]>=0+Yd_no_col+Yc_no_col&&id[j]<=no_col-1+Yc_no_col+Yd_no_col)
        {   
            for(int i=0;i<no_row;i++){
            ThreeColumnData[i][j]=data[i][id[j]-Yd_no_col-Yc_no_col];   
            }
        }
        }
        return ThreeColumnData;
        }

  /**
   * Writes a 101×101 grid to Stress.txt in the working directory, with r down the rows and b
   * across, each from -1 to 1 in steps of 0.02. Each cell is ((1-r)²-(1-b)²)/3 when r-b lies
   * within about ±1 and "4" otherwise; r=0, b=0.5 gives (1-0.25)/3 = 0.25.
   */
  public void test() throws Exception
  {
    FileWriter fw=new FileWriter("Stress.txt");
    BufferedWriter bw=new BufferedWriter(fw);
    for(int i=-50;i<51;i++){
      double r=(double)i/50.0;
      double dr=(1.0-r)*(1.0-r);
      for(int j=-50;j<51;j++){
        double b=(double)j/50.0;
        double db=(1.0-b)*(1.0-b);
        double d=dr-db;
        double w=r-b;
        if(w>-1.00000001&&w<1.0000000001){
          bw.write(String.valueOf(d/3.0)+"\t");
          }else bw.write("4\t");
        }
      bw.write("\n");
      }
    bw.close();
    }
  /*
   * Random generation of missing values
   */
  public void simulateMissingLoc(double ratio, int seed) {
    missing_m = (int) (ratio * no_row * no_col);
    isNA = true;
    int loc[] = new int[missing_m];
    missingOrigValue = new double[missing_m];
    missingLOC = new int[missing_m * 2];
    StatMath sm = new StatMath();
    loc = sm.RandomIndex(no_row * no_col, missing_m, seed);
    for (int j = 0; j < missing_m; j++) {

      // Reads loc as 1-based row-major: with no_col 5, loc 1 maps to (0,0), loc 5 to (0,4) and loc
      // 7 to (1,1); loc 0 also maps to (0,0).
      if (loc[j] % no_col == 0) {
        if (loc[j] == 0) {
          missingLOC[j * 2 + 0] = 0;
          missingLOC[j * 2 + 1] = 0;
        } else {
          missingLOC[j * 2 + 0] = loc[j] / no_col - 1;
          missingLOC[j * 2 + 1] = no_col - 1;
        }
      } else {
        missingLOC[j * 2 + 0] = loc[j] / no_col;
        missingLOC[j * 2 + 1] = loc[j] % no_col - 1;
      }

      // Prints any location with a negative row or column.
      if (missingLOC[j * 2 + 0] < 0) {
        System.out.println(loc[j] + "\t" + missingLOC[j * 2 + 0] + "\t"
            + missingLOC[j * 2 + 1]);
      }
      if (missingLOC[j * 2 + 1] < 0) {
        System.out.println(loc[j] + "\t" + missingLOC[j * 2 + 0] + "\t"
            + missingLOC[j * 2 + 1]);
      }
      if ((missingLOC[j * 2 + 0] >= 0) && (missingLOC[j * 2 + 0] >= 0)) {
        missingOrigValue[j] = data[missingLOC[j * 2 + 0]][missingLOC[j * 2 + 1]];
      }

    }

    // Overwriting happens only after every original has been recorded, so a cell chosen twice
    // still records its original value both times.
    for (int j = 0; j < missing_m; j++) {
      data[missingLOC[j * 2 + 0]][missingLOC[j * 2 + 1]] = missing_value;

    }

  }

  /**
   * Only a whole number within int range passes: "12" and "+12" are true, while "3.5", " 12", ""
   * and null are false.
   */
  public boolean isNumeric(String str) {
    try {
      Integer.parseInt(str);
      return true;
    } catch (NumberFormatException e) {
      return false;
    }
  }

  /*
   * Random generation of missing values
   */
  public void readMissingLoc(double ratio) {
    missing_m = (int) (ratio * no_row * no_col);
    isNA = true;
    int loc[] = new int[missing_m];
    missingOrigValue = new double[missing_m];
    missingLOC = new int[missing_m * 2];
    for (int j = 0; j < missing_m; j++) {

      // Values fall in 0..no_row×no_col-1; under the 1-based mapping below, 0 and 1 both land on
      // (0,0).
      loc[j] = (int) (Math.random() * no_row * no_col);

    }

    for (int j = 0; j < missing_m; j++) {

      if (loc[j] % no_col == 0) {
        if (loc[j] == 0) {
          missingLOC[j * 2 + 0] = 0;
          missingLOC[j * 2 + 1] = 0;
        } else {
          missingLOC[j * 2 + 0] = loc[j] / no_col - 1;
          missingLOC[j * 2 + 1] = no_col - 1;
        }
      } else {
        missingLOC[j * 2 + 0] = loc[j] / no_col;
        missingLOC[j * 2 + 1] = loc[j] % no_col - 1;
      }

      if (missingLOC[j * 2 + 0] < 0) {
        System.out.println(loc[j] + "\t" + missingLOC[j * 2 + 0] + "\t"
            + missingLOC[j * 2 + 1]);
      }
      if (missingLOC[j * 2 + 1] < 0) {
        System.out.println(loc[j] + "\t" + missingLOC[j * 2 + 0] + "\t"
            + missingLOC[j * 2 + 1]);
      }
      if ((missingLOC[j * 2 + 0] >= 0) && (missingLOC[j * 2 + 0] >= 0)) {
        missingOrigValue[j] = data[missingLOC[j * 2 + 0]][missingLOC[j * 2 + 1]];
      }

    }

    for (int j = 0; j < missing_m; j++) {
      data[missingLOC[j * 2 + 0]][missingLOC[j * 2 + 1]] = missing_value;

    }

  }

  boolean isReadInWrong = false;
  boolean isSetUpWrong = false;
  boolean isDataWrong = false;
  /**
   * Selects the cell format in makeData: 0 plain, 1 interval, 2 unweighted multi-valued, any other
   * value weighted multi-valued.
   */
  int is_symbolic = 0;
  int nowdisplay=0;
  /**
   * Grouping flags read by initData; each keeps that axis's size and names and adds one data
   * column or row on the other axis.
   */
  boolean isGroupbyYd=false;
  boolean isGroupbyXd=false;
  int Yd_no_col_original;
  int Xd_no_row_original;
  int no_row_original, no_col_original;
  String original_row_name[];
  int count_Yd_category[];
  int addup_Yd_category[];
  String original_col_name[];
  int original_groupbyXd_id[];
  int count_Xd_category[];
  int addup_Xd_category[];
  int canExtend=0;
  String savefilename;
  boolean have_parent=false;
  int parent_atfile=-1;
  int scale_id_parent;
  int color_id_parent;
  int row_ordering_parent[];
  int col_ordering_parent[];
  String select_title;
  int row_name_id[];
  int parent_selected_Yd;
  int Yd_RGB[][];
  int myparent_ID=-1;
}
