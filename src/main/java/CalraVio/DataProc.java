/*
 * Builds row and column proximity matrices from a data matrix, turns them into row and column
 * orderings, and keeps the matrices, cluster trees and flags in instance fields for later readers.
 * A measure label together with DataType_id picks a StatMath routine, and that branch also records
 * a scale id and whether the result is a similarity. A seriation label then picks one of several
 * orderings: ellipse sorting over repeated correlations, the original order, an external
 * permutation, or a Clustering run whose merge arrays, dendrogram and height range are stored per
 * axis. The shared isSimilarity flag is overwritten by each measure step and then copied into the
 * row or column flag, so the order of calls matters.
 */
package CalraVio;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.ProgressMonitor;

/**
 * Results persist across calls. Each compute method overwrites the row or column fields it touches
 * and leaves the others as an earlier call set them, so if only one axis is recomputed, readers
 * see results from two different runs. Paths that read adaptee need the constructor that takes a
 * main window: measures that need file ranges, ellipseOrdering, getOrdering and the nonlinear
 * path. Only ellipse_sort_d checks adaptee for null.
 */
public class DataProc {
    /**
     * Main window reference. Code here reads Ellipse_epsilon, progress, myfile with atfile,
     * color_id and desk from it, and passes it to Clustering, ExternalIn and isomap.
     */
    CalraVio_2 adaptee;
    JProgressBar jPB;
    JLabel jL_PB;
    /**
     * The methods here take sizes as parameters. Those named no_row and no_col shadow these
     * fields, which only setRowCol writes.
     */
    int no_row;
    int no_col;
    /**
     * Row-by-row proximity from the last row computation, no_row x no_row, or null when rows were
     * skipped. Most measure branches replace the freshly allocated array with the one StatMath
     * returns; only DataType_id 4 and 5 fill it in place by copying data. In the nonlinear path
     * the isomap steps receive this same array before it is ordered.
     */
    double[][] ProxRow = null;
    /**
     * Column counterpart of ProxRow, no_col x no_col, built from the same data by the column
     * variants of the measure routines, or null when columns were skipped.
     */
    double[][] ProxCol = null;
    /**
     * Scale code recorded for ProxRow by the measure branch. It is 1 for correlation-type measures
     * and DataType_id 4, 2 for Covariance and the row Empirical Correlation, 3 for distances and
     * DataType_id 5, and 12 for binary, nominal and ordinal data. A numeric label that matches no
     * branch leaves the previous value.
     */
    int row_Scale_id;
    /**
     * Same codes for ProxCol, except that the column Empirical Correlation is recorded as 1, not
     * 2.
     */
    int col_Scale_id;
    /**
     * Name reported by ExternalIn after it accepts a permutation. It is left unchanged when the
     * external run is refused or throws.
     */
    String externalName;
    ProgressMonitor pm;
    /**
     * Row tree from the last row clustering. no_Node_row is no_row - 1, and the three arrays have
     * that many entries (two per entry in NODERow), filled by Clustering.treecluster. They are
     * reallocated for each row clustering and otherwise keep their old contents.
     */
    int no_Node_row;
    int[] node_IDRow;
    int[][] NODERow;
    double[] linkdistRow;
    /**
     * Column tree arrays, sized no_col - 1 and handled like the row arrays above.
     */
    int no_Node_col;
    int[] node_IDCol;
    int[][] NODECol;
    double[] linkdistCol;
    boolean isRow_Seriation = false;
    boolean isCol_Seriation = false;
    /**
     * Measure labels stored when getOrdering or calculateOrdering clusters an axis.
     * getOrderingAndProxMatrix takes parameters with the same names, which shadow these fields, so
     * it does not store them.
     */
    String RowMeasure_ids;
    String ColMeasure_ids;
    String Measure_ids;
    /**
     * Scratch tree written by the latest clustering in getOrdering or calculateOrdering, sized
     * no_obs - 1. It is then copied into the row or column arrays of the axis that was clustered.
     */
    int no_Node;
    int[] node_ID;
    int[][] NODE;
    double[] linkdist;
    /**
     * Taken from Clustering.gram after each row or column clustering. A run that does not cluster
     * an axis leaves that axis's previous dendrogram in place.
     */
    Dendrogram DendrogramRow;
    Dendrogram DendrogramCol;
    char object;
    int DataType_id;
    /**
     * When is_3DPlot is true, the isomap path draws its 3D plots. is_d_isomap selects the _double
     * shortest-path variant, CL_id indexes adaptee.color_id, and color_variable names the column
     * used for point colours.
     */
    boolean is_3DPlot;
    boolean is_d_isomap;
    int CL_id;
    int color_variable;
    /**
     * Set by every measure branch that matches, and read by the clustering step to decide how to
     * turn ProxRow or ProxCol into dissimilarities. One flag serves both axes, so the column step
     * starts with the row value. If a column label matches no branch, that row value is the one
     * used and copied into isColSimilarity.
     */
    boolean isSimilarity = false;
    /**
     * Copies of isSimilarity taken after the row proximity step and after the column proximity
     * step, so that each axis keeps its own flag.
     */
    boolean isRowSimilarity = false;
      boolean isColSimilarity = false;
   
   /**
    * Two-element height ranges from Clustering.getTreeHighMaxMin. getOrdering writes the row or
    * column pair mapped back to the measure's scale. getOrderingAndProxMatrix assigns the
    * clustering's array to the row or column field as returned. calculateOrdering sets only
    * TreeHighMaxMin.
    */
   double[] TreeHighMaxMin = new double[2];
   double[] TreeHighMaxMinRow = new double[2];
   double[] TreeHighMaxMinCol = new double[2];
    
	/**
	 * Binds this instance to the main window, which any path that reads adaptee requires.
	 */
	DataProc(CalraVio_2 adaptee) {
	  this.adaptee = adaptee;
	}
	 
    /**
     * Leaves adaptee null. ellipse_sort_d accepts that by using 0.001 as its epsilon.
     */
    DataProc() {

      }
     

    public void setRowCol(int no_row, int no_col) {
        this.no_row = no_row;
        this.no_col = no_col;
    }

   
    /**
    * Re-orders the data according to the ordering arrays
    * @param row_ordering the row ordering
    * @param col_ordering the column ordering
    * @param data the matrix to be ordered
    */
    public void ordering(double[][] data, int no_row, int no_col,
                         int[] row_ordering, int[] col_ordering, double[][] orderedSymData) {
        // Gathers by index: orderedSymData[i][j] takes data[row_ordering[i]][col_ordering[j]], so
        // with row_ordering {2,0,1} the first output row is data row 2. Both orderings need at
        // least no_row and no_col valid indices into data. orderedSymData must be a separate array
        // of at least no_row x no_col, because writing into data while reading it would mix moved
        // and unmoved cells.
        for (int i = 0; i < no_row; i++)
            for (int j = 0; j < no_col; j++)
                orderedSymData[i][j] = data[row_ordering[i]][col_ordering[j]];

    }

    public void orderingALL(boolean is_Row, boolean is_Col, int RowSeriation_id,
                             int ColSeriation_id, double[][] data, int no_row, int no_col, double[][] data_row,
                             double[][] data_col, double[][] data_Yc, double[][] data_Yd, int Yc_no_col,
                             int Yd_no_col, double[][] data_Xc, double[][] data_Xd, int Xc_no_row, int Xd_no_row,
                             String[] row_name, String[] col_name, int[] row_ordering, int[] col_ordering,
                             double[][] orderedData, double[][] orderedData_row, double[][] orderedData_col,
                             double[][] orderedData_Yc, double[][] orderedData_Yd, double[][] orderedData_Xc,
                             double[][] orderedData_Xd, String[] ordered_row_name, String[] ordered_col_name) {
        orderedData_Yd = data_Yd;
        orderedData_Yc = data_Yc;
        orderedData_Xd = data_Xd;
        orderedData_Xc = data_Xc;
        ordered_row_name = row_name;
        ordered_col_name = col_name;
        orderedData = data;
        orderedData_row = data_row;
        orderedData_col = data_col;
    }

    /**
    * Writes the ordered data back to the original positions
    * @param row_ordering the row ordering
    * @param col_ordering the column ordering
    * @param data the matrix receiving the values
    */
    public void orderingBack(double[][] data, int no_row, int no_col,
                             int[] row_ordering, int[] col_ordering, double[][] orderedSymData) {
        // Scatters values back, the inverse of ordering: ordered cell (i,j) goes to
        // data[row_ordering[i]][col_ordering[j]]. With row_ordering {2,0,1}, ordered row 0 lands
        // in data row 2. Calling ordering and then orderingBack with the same permutations
        // restores every covered cell. If an ordering repeats an index, later writes overwrite
        // earlier ones.
        for (int i = 0; i < no_row; i++)
            for (int j = 0; j < no_col; j++)
                data[row_ordering[i]][col_ordering[j]] = orderedSymData[i][j];

    }

    /**
     * This returns a row ordering of nrow entries. It takes correlations of correlations until the
     * points in the plane of the two least-correlated rows fit one ellipse within the setting's
     * ellipse epsilon (Ellipse_epsilon; 0.001 where there is no main window), then
     * orders the rows by their angle on that ellipse. corr_row must be nrow x nrow and is
     * overwritten at every level. alldata is read only at level 0.
     */
    public int[] ellipse_sort_d(double[][] alldata, int nrow, int ncol,
                         double[][] corr_row, int recursive_n) {
        double M_PI_4 = Math.PI / 4.0;
        // Both indices start at 0. If every entry of corr_row is 0 or has magnitude 1 or more, the
        // search finds no pair and (0,0) is used.
        int min_i = 0;
        int min_j = 0;
        int i;
        double[] leng = new double[nrow];
        double[] ang = new double[nrow];
        double[] new_x = new double[nrow];
        double[] new_y = new double[nrow];

        int new_x_max, new_y_max;

        double r1;

        // Starting at 1.0 with a strict < means exact ±1 entries, such as the diagonal, never
        // qualify. Only correlations strictly between -1 and 1, and not 0, can become the chosen
        // pair.
        double minrij = 1.0;

        // Level 0 correlates the rows of the caller's matrix; deeper levels correlate corr_row
        // with itself. The in-place call works because correlation_prox reads all of its input
        // before copying its result into corr_row at the end.
        if (recursive_n == 0)
            correlation_prox(alldata, nrow, nrow, corr_row);
        else
            correlation_prox(corr_row, nrow, nrow, corr_row);
        // The increment makes the recursive call take the in-place branch above.
        recursive_n++;

        // Scans the matrix for the smallest nonzero absolute correlation. Because the test is
        // strict, the first such entry met in row-major order wins a tie. Its row and column
        // indices pick the two correlation profiles used as the x and y axes below.
        for (i = 0; i < nrow; i++)
            for (int j = 0; j < ncol; j++)
                if (Math.abs(corr_row[i][j]) < minrij &&
                    corr_row[i][j] != 0) {
                    minrij = Math.abs(corr_row[i][j]);
                    min_i = i;
                    min_j = j;
                }
        // The rotation is -45 degrees when the chosen correlation is positive and +45 degrees when
        // it is negative. It is applied to every point below.
        if (corr_row[min_i][min_j] > 0)
            r1 = -M_PI_4;
        else
            r1 = M_PI_4;
        // Each point i is placed at x = corr_row[min_i][i], y = corr_row[min_j][i], and leng is
        // its distance from the origin. The branches give ang in degrees, measured clockwise from
        // the positive x axis, from 0 to 360. For x = 1, y = -1 the first branch gives -atan(-1) =
        // 45, and for x = 1, y = 1 the fourth gives 360 - 45 = 315. A point with y = 0 matches no
        // branch and keeps the array's initial 0.
        for (i = 0; i < nrow; i++) {
            leng[i] = Math.sqrt(corr_row[min_i][i] * corr_row[min_i][i] +
                                corr_row[min_j][i] * corr_row[min_j][i]);
            if (corr_row[min_i][i] != 0.0 && 0.0 > corr_row[min_j][i] &&
                corr_row[min_i][i] > 0.0)
                ang[i] =
                        -1.0 * Math.atan((corr_row[min_j][i] - 0.0) / (corr_row[min_i][i] - 0.0)) *
                        180.0 / Math.PI;
            else if (corr_row[min_i][i] != 0.0 && 0.0 > corr_row[min_j][i] &&
                     0.0 > corr_row[min_i][i])
                ang[i] =
                        180.0 - Math.atan((corr_row[min_j][i] - 0.0) / (corr_row[min_i][i] - 0.0)) *
                                180.0 / Math.PI;
            else if (corr_row[min_i][i] != 0.0 && corr_row[min_j][i] > 0.0 &&
                     0.0 > corr_row[min_i][i])
                ang[i] =
                        180.0 - Math.atan((corr_row[min_j][i] - 0.0) / (corr_row[min_i][i] - 0.0)) *
                                180.0 / Math.PI;
            else if (corr_row[min_i][i] != 0.0 && corr_row[min_j][i] > 0.0 &&
                     corr_row[min_i][i] > 0.0)
                ang[i] =
                        360.0 - Math.atan((corr_row[min_j][i] - 0.0) / (corr_row[min_i][i] - 0.0)) *
                                180.0 / Math.PI;
            else if (corr_row[min_i][i] == 0.0 && 0 > corr_row[min_j][i])
                ang[i] = 90.0;
            else if (corr_row[min_i][i] == 0.0 && 0 < corr_row[min_j][i])
                ang[i] = 270.0;
            // Converts to radians for the cos and sin calls that follow.
            ang[i] = ang[i] * Math.PI / 180.0;
        }
        // Places each point at its length, with its angle shifted by r1 and read counter-clockwise
        // by cos and sin. With r1 = -π/4, a point whose ang is 45 degrees lands at (leng, 0). The
        // extremes of these new coordinates feed the ellipse fit.
        for (i = 0; i < nrow; i++) {
            new_x[i] = leng[i] * Math.cos(ang[i] + r1);
            new_y[i] = leng[i] * Math.sin(ang[i] + r1);
        }
        // The maxima start from index 1, so nrow must be at least 2. After the loop, new_x_max is
        // the index with the largest nonzero |new_x| and new_y_max is the index with the largest
        // |new_y|.
        double tempmax = Math.abs(new_x[1]);
        new_x_max = 1;
        double tempmax_y = Math.abs(new_y[1]);
        new_y_max = 1;
        for (i = 0; i < nrow; i++) {
            if (Math.abs(new_x[i]) > tempmax && new_x[i] != 0) {
                tempmax = Math.abs(new_x[i]);
                new_x_max = i;
            }
            if (Math.abs(new_y[i]) > tempmax_y) {
                tempmax_y = Math.abs(new_y[i]);
                new_y_max = i;
            }
        }
        double ellipse_a, ellipse_b, ellipse_c;
        // This solves a*x^2 + b*y^2 = 1 through the two extreme points, with new_x_max as point 1
        // and new_y_max as point 2. For example, the points (2,0) and (0,1) give a = 0.25 and b =
        // 1. If both indices are equal, or the points give a zero denominator, the result is NaN
        // or infinite.
        ellipse_a =
                (new_y[new_y_max] * new_y[new_y_max] -
                 new_y[new_x_max] * new_y[new_x_max]) /
                ((new_x[new_x_max] * new_x[new_x_max] * new_y[new_y_max] *
                  new_y[new_y_max] -
                  new_x[new_y_max] * new_x[new_y_max] * new_y[new_x_max] *
                  new_y[new_x_max]));
        ellipse_b =
                (new_x[new_y_max] * new_x[new_y_max] -
                 new_x[new_x_max] * new_x[new_x_max]) /
                ((new_x[new_y_max] * new_x[new_y_max] * new_y[new_x_max] *
                  new_y[new_x_max] -
                  new_x[new_x_max] * new_x[new_x_max] * new_y[new_y_max] *
                  new_y[new_y_max]));

        // After this branch ellipse_a holds the longer semi-axis and ellipse_b the shorter. A
        // smaller x coefficient means a longer x semi-axis, sqrt(1/a), so cy = 0 marks a major
        // axis along x and cy = 1 one along y. With a = 0.25 and b = 1, cy is 0 and the semi-axes
        // are 2 and 1.
        int cy;
        if ( ellipse_a < ellipse_b ) {
            cy = 0;
            ellipse_a = Math.sqrt(1/ellipse_a);
            ellipse_b = Math.sqrt(1/ellipse_b);
        } else {
            cy=1;
            double ellipse_temp = ellipse_b;
            ellipse_b = Math.sqrt(1/ellipse_a);
            ellipse_a = Math.sqrt(1/ellipse_temp);
        }

        double temp_max, dcij;
        // Distance from the centre to each focus, sqrt(a^2 - b^2). For semi-axes 2 and 1 it is
        // sqrt(3), about 1.732.
        ellipse_c = Math.sqrt(Math.abs(ellipse_a * ellipse_a -
                                       ellipse_b * ellipse_b));
        double dc_max = 0.0;

        // largest deviation of a point from the fitted ellipse
        if (cy == 0)
          for (i = 0; i < nrow; i++) {
              // For a point on the ellipse, its distances to the two foci add up to twice the
              // major semi-axis. With foci at ±1.732 on x and the point (2,0), the distances are
              // 0.268 and 3.732, summing to 4 = 2 x 2, so the deviation is 0. dc_max keeps the
              // largest such gap over all points.
              dcij = Math.sqrt((new_x[i] - ellipse_c) * (new_x[i] - ellipse_c) +
                               new_y[i] * new_y[i]) +
                     Math.sqrt((new_x[i] + ellipse_c) * (new_x[i] + ellipse_c)+
                               new_y[i] * new_y[i]);
              temp_max = Math.abs(dcij - 2.0 * ellipse_a);
              if (temp_max > dc_max) {
                  dc_max = temp_max;
              }
          }
        else
            for (i = 0; i < nrow; i++) {
          // Same test with the foci on the y axis, at (0, ±ellipse_c), for the cy = 1 case where
          // the major axis is vertical.
          dcij = Math.sqrt((new_y[i] - ellipse_c) * (new_y[i] - ellipse_c)+
                           new_x[i] * new_x[i]) +
                 Math.sqrt((new_y[i] + ellipse_c) * (new_y[i] + ellipse_c)+
                           new_x[i] * new_x[i]);
          temp_max = Math.abs(dcij - 2.0 * ellipse_a);
                  
          if (temp_max > dc_max) {
              dc_max = temp_max;
          }
            }
        // A largest deviation above epsilon means the points are not yet on one ellipse, so the
        // method takes the correlation of the correlations again. corr_row already holds the
        // current level, and recursive_n is above 0 from here on. Nothing in this method limits
        // the depth, so it stops only when the deviation test passes.
        if (dc_max > (adaptee == null ? 0.001 : adaptee.Ellipse_epsilon)) {
            ang = null;
            leng = null;
            new_x = null;
            new_y = null;
            return ellipse_sort_d(alldata, nrow, ncol, corr_row, recursive_n);
        } else {
            // Converged. Rows are ordered by their clockwise angle ang from the unrotated plane,
            // not by the rotated coordinates.
            double tempang = 0.0;
            double maxdist = 0.0;
            int startang = 0;
            int[] sortang = new int[nrow];
            int[] sortang1 = new int[nrow];
            double[] ang1 = new double[nrow];
            // ang1 is a copy that is sorted together with sortang, so sortang[k] ends up as the
            // index of the point with the k-th smallest angle.
            for (i = 0; i < nrow; i++) {
                sortang[i] = i;
                ang1[i] = ang[i];
            }

            // For every i, any j holding a larger value is swapped with position i; after all
            // passes ang1 is ascending. For angles {30, 10, 20} the result is {10, 20, 30} with
            // sortang {1, 2, 0}. The work grows with the square of nrow.
            for (i = 0; i < nrow; i++) {
                for (int j = 0; j < nrow; j++)
                    if (ang1[i] < ang1[j]) {
                        tempang = ang1[j];
                        ang1[j] = ang1[i];
                        ang1[i] = tempang;
                        int tempi = sortang[i];
                        sortang[i] = sortang[j];
                        sortang[j] = tempi;
                    }
            }

            // start the order after the largest angular gap
            for (i = 0; i < nrow - 1; i++) {
                // Only gaps between neighbours in sorted order count; the wrap-around gap from the
                // largest angle back to the smallest is not compared. For angles 10, 20, 200 and
                // 210 degrees the gaps are 10, 180 and 10, so startang is 2 and the order begins
                // at 200. If no gap exceeds 0, startang stays 0 and the sorted order is kept.
                tempang = ang1[i + 1] - ang1[i];
                if (tempang > maxdist) {
                    maxdist = tempang;
                    startang = i + 1;
                }
            }
            int j = 0;
            // Rotates the sorted list: the entries from startang to the end come first, then those
            // before it. The result is a permutation of 0 to nrow - 1.
            for (i = startang; i < nrow; i++) {
                sortang1[j] = sortang[i];
                j++;
            }
            for (i = 0; i < startang; i++) {
                sortang1[j] = sortang[i];
                j++;
            }
            // Writes each index of the final order to standard output, one per line.
            for (i = 0; i < nrow; i++) {
                System.out.println(sortang1[i]);
            }
            ang = null;
            leng = null;
            new_x = null;
            new_y = null;
            sortang = null;
            ang1 = null;

            return sortang1;
        }
    }


   /**
    * This fills corr_row with the Pearson correlation between rows of data, computed over ncol
    * columns. Two constant rows count as 1 if their first values are equal and 0 otherwise. A
    * constant row paired with a varying row counts as 0. nrow must be at least 1, and ncol must
    * not exceed nrow, because the last loop copies ncol columns of nrow-wide rows. For example,
    * rows (1,2,3) and (3,2,1) give -1.
    */
   public void correlation_prox(double[][] data, int nrow, int ncol,
                              double[][] corr_row) {
        // work holds each row minus its mean over the first ncol entries. corr is a separate nrow
        // x nrow buffer, so the input is fully read before corr_row is written, and the two may be
        // the same array.
        double[][] work = new double[nrow][ncol];
        double[][] corr = new double[nrow][nrow];

        double[] sv = new double[nrow];
        int i, j;
        for (i = 0; i<nrow; i++) {
            double mean = 0.0;
            for(j = 0; j<ncol; j++)
                mean += data[i][j];
            // Divides by ncol. With ncol = 0 the mean is NaN, but the sums below stay 0, so every
            // row is then treated as constant.
            mean /= ncol;
          
            sv[i] = 0.0;
            for(j = 0; j<ncol; j++) {
                work[i][j] = data[i][j] - mean;
                
                sv[i] += work[i][j] * work[i][j];
            }
            // sv[i] is the square root of the summed squared deviations, not divided by ncol.
            // Dividing the cross sum by sv[i] * sv[j] therefore gives Pearson's r, with the counts
            // cancelling. For (1,2,3) the deviations are -1, 0, 1 and sv is sqrt(2).
            sv[i] = Math.sqrt(sv[i]);
          
        }
        // The outer loop stops at nrow - 2. That is why the last diagonal entry is set separately
        // below. Each pair is written to both [i][j] and [j][i], so the result is symmetric.
        for(i = 0; i<nrow - 1; i++) {
            corr[i][i] = 1.;
            // j starts at i, so the formula also recomputes the diagonal. For a varying row it
            // gives about 1, and a constant row gives exactly 1 because it equals itself.
            for(j = i; j<nrow; j++) {
                double temp;
                if(sv[i] ==0 && sv[j] == 0) {
                    if(data[i][0] == data[j][0])
                        temp = 1.0;
                    else
                        temp = 0.0;
                } else if(sv[i] != 0 && sv[j] != 0) {
                    temp = 0.0;
                    for(int k = 0; k<ncol; k++)
                        temp += work[i][k] * work[j][k];
                    temp /= sv[i] * sv[j];
                } else
                    temp = 0.0;
                double[] ds = corr[i];
                corr[j][i] = ds[j] = temp;
            }
        }
        // For nrow = 1 the outer loop does not run, and this is the only entry set.
        corr[nrow - 1][nrow - 1] = 1.;
        for(i = 0; i<nrow; i++)
            for(j = 0;j<ncol; j++)
                corr_row[i][j] = corr[i][j];
        work =null;
        sv =null;
        corr =null;
    }


    
    /**
     * Orders no_obs observations by angle in the plane of two eigenvectors. The correlation matrix
     * of SymData is re-correlated until the third eigenvalue reported by geneig drops to
     * adaptee.Ellipse_epsilon. Each observation's angle is then sorted, and the circle is cut at
     * the widest angular gap. adaptee must be set, SymData must be at least no_obs square, and
     * out_ordering receives the permutation.
     */
    public void ellipseOrdering(double[][] SymData, int no_obs, int[] out_ordering) {
        long startTime, endTime;
        double epsilon =adaptee.Ellipse_epsilon;
        double[] angle = new double[no_obs];
        int no_iter = 0;
        int algorithm = 2; // 1 - EigDe, 2 - geneig

        StatMath SM = new StatMath();
        SM.setRowCol(no_obs, no_obs);
        double[][] corr = new double[no_obs][no_obs];
        corr = SM.corr_data(SymData, no_obs, no_obs, false);

        // Each of these progress blocks runs only when pm is set. It adds 5 to adaptee.progress
        // one step at a time, sleeping 10 ms per step, and ignores any interruption of the sleep.
        if (pm != null) {
            for(int p=0;p<5;p++){	            	
                adaptee.progress++; 
                pm.setProgress(adaptee.progress);
                try{  Thread.sleep(10); }catch(Exception ee){}
                pm.setNote("Ellipse Ordering: "+no_iter+" ("+adaptee.progress+"%)");
            }
        }

        startTime = System.currentTimeMillis();
        double eigenv1[], eigenv2[];
        // algorithm is fixed at 2 above, so the geneig case is the one that runs.
        switch (algorithm) {
        case 1:
            EigDe e = new EigDe(corr, no_obs);
            double[][] EigenVectors = e.getV();
            double[][] EigenValues = e.getD();

            no_iter = 0;
            while (EigenValues[no_obs - 1 - 2][no_obs - 1 - 2] > epsilon) {
                no_iter++;

                corr = SM.corr_data(corr, no_obs, no_obs, false);
                e = new EigDe(corr, no_obs);
                EigenVectors = e.getV();
                EigenValues = e.getD();


            }
            eigenv1 = new double[no_obs];
            eigenv2 = new double[no_obs];
            for (int i = 0; i < no_obs; i++) {
                eigenv1[i] = 0.0;
                eigenv2[i] = 0.0;
                for (int j = 0; j < no_obs; j++) {
                    eigenv1[i] = eigenv1[i] +
                                 corr[i][j] * EigenVectors[j][no_obs - 1];
                    eigenv2[i] = eigenv2[i] +
                                 corr[i][j] * EigenVectors[j][no_obs - 1 - 1];
                }
                angle[i] = Math.atan2(-eigenv2[i], -eigenv1[i]);
            }
            break;
        case 2:
            // Asks geneig for three eigenpairs. eigenvalues[2] drives the loop below, and
            // eigenvector columns 0 and 1 give the plane for the angles.
            int no_eigen = 3;
            double[] eigenvalues = new double[no_eigen];
            double[][] eigenvectors = new double[no_obs][no_eigen];
            final geneig eig = new geneig();
            eig.eigs(corr, no_obs, no_eigen, eigenvalues, eigenvectors, true);

            if (pm != null) {
                for(int p=0;p<5;p++){	            	
                    adaptee.progress++; 
                    pm.setProgress(adaptee.progress);
                    try{  Thread.sleep(10); }catch(Exception ee){}
                    pm.setNote("Ellipse Ordering: "+no_iter+" ("+adaptee.progress+"%)");
                }
            }
            no_iter = 0;
            // iterate correlations until the third eigenvalue falls to epsilon
            while (eigenvalues[2] > epsilon) {

                // There is no iteration cap: the loop ends only once geneig reports eigenvalues[2]
                // at or below epsilon. Each pass replaces corr with SM.corr_data applied to the
                // current corr and then recomputes the eigenpairs from the new matrix.
                long startTime2 = System.currentTimeMillis();

                no_iter++;

                corr = SM.corr_data(corr, no_obs, no_obs, false);

                long endTime2 = System.currentTimeMillis();
                
                System.out.println(" eigenvalues[2]: "+ eigenvalues[2]);

                if (pm != null) {
                    for(int p=0;p<5;p++){	            	
                        adaptee.progress++; 
                        pm.setProgress(adaptee.progress);
                        try{  Thread.sleep(10); }catch(Exception ee){}
                        pm.setNote("Ellipse Ordering: "+no_iter+" ("+adaptee.progress+"%)");
                    }
                }
                long startTime3 = System.currentTimeMillis();
                eig.eigs(corr, no_obs, no_eigen, eigenvalues, eigenvectors,
                         true);


                long endTime3 = System.currentTimeMillis();
                System.out.println(
                        "        ellipse eigs:" + no_iter + "  " +
                        ((endTime3 - startTime3) / 1000f) + " seconds." );

                if (pm != null) {
                    for(int p=0;p<5;p++){	            	
                        adaptee.progress++; 
                        pm.setProgress(adaptee.progress);
                        try{  Thread.sleep(10); }catch(Exception ee){}
                        pm.setNote("Ellipse Ordering: "+no_iter+" ("+adaptee.progress+"%)");
                    }
                }
            }
            // Projects each observation onto the two eigenvectors: eigenv1[i] and eigenv2[i] are
            // row i of corr multiplied by eigenvector columns 0 and 1. atan2 of the negated pair
            // gives an angle in (-π, π], half a turn away from the pair itself. For eigenv1 = 0
            // and eigenv2 = 1 the angle is -π/2.
            eigenv1 = new double[no_obs];
            eigenv2 = new double[no_obs];
            for (int i = 0; i < no_obs; i++) {
                eigenv1[i] = 0.0;
                eigenv2[i] = 0.0;
                for (int j = 0; j < no_obs; j++) {
                    eigenv1[i] = eigenv1[i] +
                                 corr[i][j] * eigenvectors[j][0];
                    eigenv2[i] = eigenv2[i] +
                                 corr[i][j] * eigenvectors[j][1];
                }
                angle[i] = Math.atan2(-eigenv2[i], -eigenv1[i]);
            }
            break;
        default:
            break;
        }
        endTime = System.currentTimeMillis();
        System.out.println("ellipseOrdering: " + ((endTime - startTime) / 1000f) + " seconds.");
     	
        double[] sorted_angle = new double[no_obs];
        double[] diff = new double[no_obs];
        int i;
        int[] order = new int[no_obs];
        // The code below treats sorted_angle as the angles in ascending order and order[k] as the
        // observation at sorted position k, both obtained through SM.Sort.
        sorted_angle = SM.Sort(angle, no_obs, order);
        // diff[k - 1] is the gap between sorted positions k - 1 and k. The last slot holds the
        // wrap-around gap from the largest angle round to the smallest, found by adding
        // 6.283185308, one full turn. For sorted angles -3, -1 and 2 the gaps are 2, 3 and about
        // 1.28.
        for (i = 1; i < no_obs; i++)
        diff[i - 1] = sorted_angle[i] - sorted_angle[i - 1];
        diff[no_obs - 1] = sorted_angle[0] + 6.283185308 - sorted_angle[no_obs - 1];
        // which_max is the first index holding the largest gap, since ties keep the earlier slot.
        int which_max = 0;
        double value_max = diff[0];
        for (i = 1; i < no_obs; i++) {
        if (value_max < diff[i]) {
        value_max = diff[i];
        which_max = i;
     }
     }

        // double_order holds order twice, so list can run past no_obs without a modulo: list[i] =
        // which_max + 1 + i reaches at most 2 * no_obs - 1. With no_obs = 4 and which_max = 1 the
        // output is order[2], order[3], order[0], order[1], starting just after the widest gap.
        // When the wrap-around gap is widest (which_max = 3), order is used unchanged.
        int[] list = new int[no_obs];

        int[] double_order = new int[2 * no_obs];
        for (i = 0; i < no_obs; i++) {
        list[i] = which_max + i + 1;
        double_order[i] = order[i];
        double_order[i + no_obs] = order[i];
        }

        for (i = 0; i < no_obs; i++)
        out_ordering[i] = double_order[list[i]];
    }
 
    /**
     * Calculates proximity matrix and ordering. This method does not use any
     * previous Heatmap or ordering and recalculates everything.
     */
    public void getOrderingAndProxMatrix(double[][] data, int no_row, int no_col, 
                                         boolean is_Row, boolean is_Col, String RowMeasure_ids,
                                         String RowSeriation_ids, String ColMeasure_ids,
                                         String ColSeriation_ids, int[] row_ordering,
                                         int[] col_ordering, boolean isDataContainMissingValue, int DataType_id, int row_flip_id, int col_flip_id) {
        try {
            // A new StatMath sized to the data is made on every call, and nothing from it is kept
            // in fields.
            StatMath SM = new StatMath();
            SM.setRowCol(no_row, no_col);

             long endTime1,startTime1,startTime4,endTime4;
             startTime1 = System.currentTimeMillis();

            // When rows are not requested, the result is the identity ordering and a null ProxRow.
            // The row tree arrays, DendrogramRow, row_Scale_id and isRowSimilarity keep whatever
            // an earlier run left.
            if (!is_Row) {
                ProxRow = null;
                for (int i = 0; i < no_row; i++) {
                    row_ordering[i] = i;
                }
            } else {
                    // Allocated here, but most measure routines replace it with the matrix they
                    // return; only DataType_id 4 and 5 fill this array in place. A DataType_id
                    // outside 0 to 5, or a numeric label that matches no branch, leaves it all
                    // zeros, while row_Scale_id and isSimilarity keep their previous values.
                    ProxRow = new double[no_row][no_row];
                  // DataType_id 0 picks a numeric measure by its exact, case-sensitive label.
                  // Types 1, 2 and 3 pass the label on to the binary, nominal and ordinal routines
                  // and always count as similarities with scale 12. Type 4 copies data itself as a
                  // similarity matrix and type 5 as a distance matrix.
                  switch (DataType_id) {
                  case 0:
                      if (RowMeasure_ids.equals("Euclidean Distance (L2)")) {
                          ProxRow = SM.L2_distance(data, no_row, no_col,isDataContainMissingValue);

                          row_Scale_id = 3;
                          isSimilarity = false;
                      } else if (RowMeasure_ids.equals("Kendall's tau")) {
                          ProxRow = SM.kendallsTau_Row(data, no_row, no_col);

                          row_Scale_id = 1;
                          isSimilarity = true;
                      } else if (RowMeasure_ids.equals("Pearson's Correlation")) {
                          ProxRow = SM.corr_dataT(data, no_row, no_col, false);

                          row_Scale_id = 1;
                          isSimilarity = true;
                      } else if (RowMeasure_ids.equals("Spearman's Rank")) {
                          double[][] rankData = SM.getRankRow_tie(data, no_row, no_col);

                          ProxRow = SM.corr_dataT(rankData, no_row, no_col, false);

                          row_Scale_id = 1;
                          isSimilarity = true;
                      } else if (RowMeasure_ids.equals("atan Correlation")) {
                          ProxRow = SM.atan_dataT(data, no_row, no_col);

                          row_Scale_id = 1;
                          isSimilarity = true;
                      } else if (RowMeasure_ids.equals("City-Block (L1)")) {
                          ProxRow = SM.CityBlock(data, no_row, no_col,isDataContainMissingValue);

                          row_Scale_id = 3;
                          isSimilarity = false;
                      } else if (RowMeasure_ids.equals("abs(Pearson's Correlation)")) {
                          ProxRow = SM.corr_dataT(data, no_row, no_col, true);

                          row_Scale_id = 1;
                          isSimilarity = true;
                      } else if (RowMeasure_ids.equals("Uncentered Correlation")) {
                          ProxRow = SM.Ucorr_dataT(data, no_row, no_col, false);

                          row_Scale_id = 1;
                          isSimilarity = true;
                      } else if (RowMeasure_ids.equals("abs(Uncentered Correlation)")) {
                          ProxRow = SM.Ucorr_dataT(data, no_row, no_col, true);

                          row_Scale_id = 1;
                          isSimilarity = true;
                      }  else if (RowMeasure_ids.equals("Covariance")) {
                          ProxRow = SM.cov_dataT(data, no_row, no_col, false);

                          row_Scale_id = 2;
                          isSimilarity = true;
                      } else if (RowMeasure_ids.equals("Empirical Correlation")) {
                          // This branch and the interval measures after it read the ranges of the
                          // file at adaptee.atfile, so adaptee must be set and that file loaded.
                          ProxRow = SM.empirical_correlationT(data,
                                                              adaptee.myfile[adaptee.atfile].max_data,
                                                              adaptee.myfile[adaptee.atfile].min_data,
                                                              no_row, no_col);

                          row_Scale_id = 2;
                          isSimilarity = true;
                      }
                      else if (RowMeasure_ids.equals("The L1 distance")) {
                          ProxRow = SM.L1_IntervalT(data,
                                                      adaptee.myfile[adaptee.atfile].max_data,
                                                      adaptee.myfile[adaptee.atfile].min_data,
                                                      no_row, no_col);

                          row_Scale_id = 3;
                          isSimilarity = false;
                      }

                      else if (RowMeasure_ids.equals("The L2 distance")) {
                          ProxRow = SM.L2_IntervalT(data,
                                                      adaptee.myfile[adaptee.atfile].max_data,
                                                      adaptee.myfile[adaptee.atfile].min_data,
                                                      no_row, no_col);

                          row_Scale_id = 3;
                          isSimilarity = false;
                      }

                      else if (RowMeasure_ids.equals("The City-Block distance")) {
                          ProxRow = SM.City_Block_IntervalT(data,
                                                      adaptee.myfile[adaptee.atfile].max_data,
                                                      adaptee.myfile[adaptee.atfile].min_data,
                                                      no_row, no_col);

                          row_Scale_id = 3;
                          isSimilarity = false;
                      }
                      else if (RowMeasure_ids.equals("Hausdorff")) {
                          ProxRow = SM.HausdorffT(data,
                                                      adaptee.myfile[adaptee.atfile].max_data,
                                                      adaptee.myfile[adaptee.atfile].min_data,
                                                      no_row, no_col);

                          row_Scale_id = 3;
                          isSimilarity = false;
                      }
                      else if (RowMeasure_ids.equals("Euclidean Hausdorff")) {
                          ProxRow = SM.Euclidean_HausdorffT(data,
                                                      adaptee.myfile[adaptee.atfile].max_data,
                                                      adaptee.myfile[adaptee.atfile].min_data,
                                                      no_row, no_col);

                          row_Scale_id = 3;
                          isSimilarity = false;
                      }
                      else if (RowMeasure_ids.equals("Normalized Euclidean Hausdorff")) {
                          ProxRow = SM.Normalized_Euclidean_HausdorffT(data,
                                                      adaptee.myfile[adaptee.atfile].max_data,
                                                      adaptee.myfile[adaptee.atfile].min_data,
                                                      no_row, no_col);

                          row_Scale_id = 3;
                          isSimilarity = false;
                      }
                      else if (RowMeasure_ids.equals("Span Normalized Euclidean Hausdorff")) {
                          ProxRow = SM.Span_Normalized_Euclidean_HausdorffT(data,
                                                      adaptee.myfile[adaptee.atfile].max_data,
                                                      adaptee.myfile[adaptee.atfile].min_data,
                                                      no_row, no_col);

                          row_Scale_id = 3;
                          isSimilarity = false;
                      }
                      else if (RowMeasure_ids.equals("Gowda\ufffdVDiday Distance")) {
                          ProxRow = SM.Gowda_DidayT(data,
                                                      adaptee.myfile[adaptee.atfile].max_data,
                                                      adaptee.myfile[adaptee.atfile].min_data,
                                                      no_row, no_col);

                          row_Scale_id = 3;
                          isSimilarity = false;
                      }
                      else if (RowMeasure_ids.equals("Generality Degree")) {
                          ProxRow = SM.Generality_DegreeT(data,
                                                      adaptee.myfile[adaptee.atfile].max_data,
                                                      adaptee.myfile[adaptee.atfile].min_data,
                                                      no_row, no_col);

                          row_Scale_id = 3;
                          isSimilarity = false;
                      }
                      else if (RowMeasure_ids.equals("Kernel Density Estimation")) {
                          // Unlike the other interval measures, this one reads the file's
                          // multi_valued data and per-column ranges instead of max_data and
                          // min_data.
                          ProxRow = SM.Kernel_Density_EstimationT(data,
                                                      adaptee.myfile[adaptee.atfile].multi_valued,
                                                                  adaptee.myfile[adaptee.atfile].max_column,
                                                                  adaptee.myfile[adaptee.atfile].min_column,
                                                      no_row, no_col);

                          row_Scale_id = 3;
                          isSimilarity = false;
                      }

                      break;
                  case 1:
                      ProxRow = SM.BinaryProximityMeasure_Row(data,
                              no_row,
                              no_col,
                              RowMeasure_ids);
                      row_Scale_id = 12;
                             isSimilarity = true;
                      break;
                  case 2:
                      ProxRow = SM.NominalProximityMeasure_Row(data,
                              no_row,
                              no_col,
                              RowMeasure_ids);
                      row_Scale_id = 12;
                             isSimilarity = true;
                      break;
                  case 3:
                      ProxRow = SM.OrdinalProximityMeasure_Row(data,
                              no_row,
                              no_col,
                              RowMeasure_ids);
                      row_Scale_id = 12;
                             isSimilarity = true;
                      break;
                  case 4:
                      SM.arraycopy(data, no_row, no_col, ProxRow);
                     row_Scale_id = 1;
                     isSimilarity = true;
                     break;
                 case 5:
                     SM.arraycopy(data, no_row, no_col, ProxRow);
                     row_Scale_id = 3;
                     isSimilarity = false;
                     break;
                        }

                        // Ellipse sorting works on ProxRow rather than on data, so at level 0 it
                        // correlates the rows of the proximity matrix. A label handled neither
                        // here, nor by Original Order, nor by the linkage list below, such as
                        // External, leaves row_ordering as the caller passed it.
                        if (RowSeriation_ids.equals("Ellipse Sorting")) {
                            double[][] corr_row = new double[no_row][no_row];
                            int[] ordering_temp = new int[no_row];
                          
                            ordering_temp = ellipse_sort_d(ProxRow, no_row, no_row,corr_row, 0);

                            for (int i = 0; i < no_row; i++) {
                                row_ordering[i] = ordering_temp[i];
                            }

                            corr_row = null;
                            ordering_temp = null;
                        } else if (RowSeriation_ids.equals("Original Order")) {
                            for (int i = 0; i < no_row; i++) {
                                row_ordering[i] = i;
                            }
                        }

                        boolean isRunRowLinkage = false;
                        char clusterRow_id='a';

                        // Maps the label to the Clustering code: a average, c centroid, m
                        // complete, s single, g GAP Tree, p Pre-Sorted GAP Tree. Only these six
                        // labels set isRunRowLinkage.
                        if (RowSeriation_ids.equals("Average-linkage")) {
                           clusterRow_id='a';
                    isRunRowLinkage = true;
                }
                        else if (RowSeriation_ids.equals("Centroid-linkage")) {
                             clusterRow_id='c';
                    isRunRowLinkage = true;
                }
                        else if (RowSeriation_ids.equals("Complete-linkage")) {
                            clusterRow_id='m';
                    isRunRowLinkage = true;
                }
                        else if (RowSeriation_ids.equals("Single-linkage")) {
                           clusterRow_id='s';
                    isRunRowLinkage = true;
                }
                        else if (RowSeriation_ids.equals("GAP Tree")) {
                            clusterRow_id='g';
                    isRunRowLinkage = true;
                }
                        else if (RowSeriation_ids.equals("Pre-Sorted GAP Tree")) {
                            clusterRow_id='p';
                    isRunRowLinkage = true;
                }
                // Allocates the row tree arrays fresh for this run, with no_row - 1 entries each,
                // for treecluster to fill.
                if (isRunRowLinkage) {
                    Clustering clusterRow = new Clustering(adaptee, row_flip_id);
                    clusterRow.object = 'r';
                    no_Node_row = no_row - 1;
                    node_IDRow = new int[no_Node_row];
                    NODERow = new int[no_Node_row][2];
                    linkdistRow = new double[no_Node_row];
                    // Clustering receives this transformed copy, so ProxRow keeps the measure's
                    // own values.
                    double[][] cProxRow = new double[no_row][no_row];

                    // Row similarities are turned into dissimilarities as 1 - s before clustering,
                    // Covariance by its max-min rescale. GAP Tree ('g') receives ProxRow unchanged.
                    if (isSimilarity && clusterRow_id != 'g' && !RowMeasure_ids.equals("Covariance")) {
                    for (int i = 0; i < no_row; i++) {
                     for (int j = 0; j < no_row; j++) {
                      cProxRow[i][j] = 1.0 - ProxRow[i][j];
                     }
                    }
                    }else if (RowMeasure_ids.equals("Covariance") && clusterRow_id != 'g') {

                     // Rescales covariance linearly, with maxmin[0] as the top and maxmin[1] as
                     // the bottom: the top maps to 0 and the bottom to 1. With 4 and -2, a
                     // covariance of 1 becomes (4 - 1) / 6 = 0.5. Equal ends make the divisor 0.
                     double[] maxmin =new double[2];
                     maxmin = SM.getMaxMinMatrix(ProxRow, no_row, no_row);
                     double maxminMAX= Math.max(maxmin[0], Math.abs(maxmin[1]));

                     for (int i = 0; i < no_row; i++)
                       for (int j = 0; j < no_row; j++)
                       cProxRow[i][j] = ( maxmin[0] - ProxRow[i][j])/( maxmin[0]-maxmin[1] );

                    }
                    else if(clusterRow_id == 'g'){
                    // GAP Tree clusters on the raw proximity whether or not it is a similarity.
                    // Pre-Sorted GAP Tree ('p') is not excluded by the tests above, so it gets the
                    // 1 - s or covariance transform like the linkage methods.
                    for (int i = 0; i < no_row; i++) {
                      for (int j = 0; j < no_row; j++) {
                      cProxRow[i][j] = ProxRow[i][j];
                      }
                    }
                   }

                    else {
                    for (int i = 0; i < no_row; i++) {
                     for (int j = 0; j < no_row; j++) {
                      cProxRow[i][j] = ProxRow[i][j];
                    }
                   }
                    }

                    // Measure id 0 is passed on every clustering call here.
                    int RowMeasure_id=0;
                    clusterRow.treecluster(no_row, no_col, data, cProxRow, no_row,clusterRow_id,
                                           node_IDRow, NODERow, linkdistRow,RowMeasure_id);
                    // The ordering is read from the Clustering object after treecluster has built
                    // the tree, so these two calls must stay in this order.
                    clusterRow.getOrdering(row_ordering);

                        // Stores the clustering's own height range, on the transformed scale.
                        // getOrdering, by contrast, maps the pair back to the similarity or
                        // covariance scale.
                        TreeHighMaxMinRow = clusterRow.getTreeHighMaxMin();
                
                    DendrogramRow = clusterRow.gram;

                    cProxRow = null;
                    isRowSimilarity = isSimilarity;
                }
                // Recorded after any row measure, so later readers know whether ProxRow holds
                // similarities even when no clustering ran.
                isRowSimilarity = isSimilarity;
            }
            endTime1 = System.currentTimeMillis();
           System.out.println(
               "   RowMeasure_id: " + ( ( endTime1 - startTime1 ) / 1000f ) +
               " seconds." );

            startTime4 = System.currentTimeMillis();
            
            // Columns repeat the row steps using ProxCol, col_ordering and the column fields.
            // isSimilarity still holds the row result until a column branch overwrites it.
            if (!is_Col) {
                    ProxCol = null;
                    for (int i = 0; i < no_col; i++) {
                        col_ordering[i] = i;
                    }
            }
            else
            {
                // The column branches call the counterparts of the row routines, such as corr_data
                // where rows use corr_dataT and L2_distanceT where rows use L2_distance. Besides
                // the ten labels shared with rows, columns offer only Empirical Correlation and
                // Average Distance; the interval and Hausdorff measures are row-only.
                ProxCol = new double[no_col][no_col];
                switch (DataType_id) {
                  case 0:
                      if (ColMeasure_ids.equals("Euclidean Distance (L2)")) {
                       ProxCol = SM.L2_distanceT(data, no_row, no_col,isDataContainMissingValue);

                       col_Scale_id = 3;
                       isSimilarity = false;
                      } else if (ColMeasure_ids.equals("Kendall's tau")) {
                       ProxCol = SM.kendallsTau_Col(data, no_row, no_col);

                       col_Scale_id = 1;
                       isSimilarity = true;
                          } else if (ColMeasure_ids.equals("Pearson's Correlation")) {
                             ProxCol = SM.corr_data(data, no_row, no_col, false);

                             col_Scale_id = 1;
                             isSimilarity = true;
                         } else if (ColMeasure_ids.equals("Spearman's Rank")) {
                             double[][] rankData = SM.getRankCol_tie(data, no_row, no_col);

                             ProxCol = SM.corr_data(rankData, no_row, no_col, false);

                             col_Scale_id = 1;
                             isSimilarity = true;
                         } else if (ColMeasure_ids.equals("atan Correlation")) {
                          ProxCol = SM.atan_data(data, no_row, no_col);

                          col_Scale_id = 1;
                          isSimilarity = true;
                       } else if (ColMeasure_ids.equals("City-Block (L1)")) {
                          ProxCol = SM.CityBlockT(data, no_row, no_col,isDataContainMissingValue);

                          col_Scale_id = 3;
                          isSimilarity = false;
                       } else if (ColMeasure_ids.equals("abs(Pearson's Correlation)")) {
                            ProxCol = SM.corr_data(data, no_row, no_col, true);

                            col_Scale_id = 1;
                            isSimilarity = true;
                        } else if (ColMeasure_ids.equals("Uncentered Correlation")) {
                            ProxCol = SM.Ucorr_data(data, no_row, no_col, false);

                            col_Scale_id = 1;
                        isSimilarity = true;
                        } else if (ColMeasure_ids.equals("abs(Uncentered Correlation)")) {
                            ProxCol = SM.Ucorr_data(data, no_row, no_col, true);

                            col_Scale_id = 1;
                            isSimilarity = true;
                        } else if (ColMeasure_ids.equals("Covariance")) {
                            ProxCol = SM.cov_data(data, no_row, no_col, false);

                            col_Scale_id = 2;
                         isSimilarity = true;
                       } else if (ColMeasure_ids.equals(
                                    "Empirical Correlation")) {
                            ProxCol = SM.empirical_correlation(data,
                                    adaptee.myfile[adaptee.atfile].max_data,
                                    adaptee.myfile[adaptee.atfile].min_data,
                                    no_row, no_col);

                            col_Scale_id = 1;
                            isSimilarity = true;
                        } else if (ColMeasure_ids.equals("Average Distance")) {
                       ProxCol = SM.average_multivalue(data,
                                                       no_row,
                                                       no_col,isDataContainMissingValue);

                       col_Scale_id = 3;
                       isSimilarity = false;
                      }
                      break;
                  case 1:
                      ProxCol = SM.BinaryProximityMeasure_Col(data,
                              no_row,
                              no_col,
                              ColMeasure_ids);
                      col_Scale_id = 12;
                          isSimilarity = true;
                      break;
                  case 2:
                      ProxCol = SM.NominalProximityMeasure_Col(data,
                              no_row,
                              no_col,
                              ColMeasure_ids);
                      col_Scale_id = 12;
                          isSimilarity = true;
                      break;
                  case 3:
                      ProxCol = SM.OrdinalProximityMeasure_Col(data,
                              no_row,
                              no_col,
                              ColMeasure_ids);
                      col_Scale_id = 12;
                          isSimilarity = true;
                      break;
                  case 4:
                      SM.arraycopy(data, no_row, no_col, ProxCol);
                      col_Scale_id = 1;
                      isSimilarity = true;
                      break;
                  case 5:
                      SM.arraycopy(data, no_row, no_col, ProxCol);
                      col_Scale_id = 3;
                      isSimilarity = false;
                      break;
              }

              // Ellipse sorting of columns runs on ProxCol with a no_col square scratch matrix,
              // and its result is copied into col_ordering entry by entry.
              if (ColSeriation_ids.equals("Ellipse Sorting")) {
                  double[][] corr_row = new double[no_col][no_col];
                  int[] ordering_temp = new int[no_col];
                  ordering_temp = ellipse_sort_d(ProxCol, no_col, no_col,
                                                 corr_row, 0);
                  for (int i = 0; i < no_col; i++) {
                      col_ordering[i] = ordering_temp[i];
                  }

                      corr_row = null;
                      ordering_temp = null;
                      } else if (ColSeriation_ids.equals("Original Order")) {
                          for (int i = 0; i < no_col; i++) {
                              col_ordering[i] = i;
                          }
                      }

                      boolean isRunColLinkage = false;
                      char clusterCol_id='a';

                      if (ColSeriation_ids.equals("Average-linkage")) {
                          clusterCol_id='a';
                          isRunColLinkage = true;
                      }
                      else if (ColSeriation_ids.equals("Centroid-linkage")) {
                          clusterCol_id='c';
                          isRunColLinkage = true;
                      }
                      else if (ColSeriation_ids.equals("Complete-linkage")) {
                          clusterCol_id='m';
                          isRunColLinkage = true;
                      }
                      else if (ColSeriation_ids.equals("Single-linkage")) {
                          clusterCol_id='s';
                          isRunColLinkage = true;
                      }
                      else if (ColSeriation_ids.equals("GAP Tree")) {
                          clusterCol_id='g';
                          isRunColLinkage = true;
                      }
                      else if (ColSeriation_ids.equals("Pre-Sorted GAP Tree")) {
                          clusterCol_id='p';
                          isRunColLinkage = true;
                          System.out.println("isSimilarity:"+ isSimilarity);
                       
                      }
                      if (isRunColLinkage) {
                          // Uses col_flip_id and the column tree arrays. treecluster still
                          // receives no_row, no_col and data together with the column proximity.
                          Clustering clusterCol = new Clustering(adaptee, col_flip_id);
                          clusterCol.object = 'c';
                          no_Node_col = no_col - 1;
                          node_IDCol = new int[no_Node_col];
                          NODECol = new int[no_Node_col][2];
                          linkdistCol = new double[no_Node_col];
                          double[][] cProxCol = new double[no_col][no_col];

                         if (isSimilarity && clusterCol_id != 'g' && !ColMeasure_ids.equals("Covariance")) {
                              for (int i = 0; i < no_col; i++) {
                                  for (int j = 0; j < no_col; j++) {
                                  cProxCol[i][j] = 1 - ProxCol[i][j];
                                  }
                              }

                         
                         } else if (ColMeasure_ids.equals("Covariance") && clusterCol_id != 'g') {
                               
                               double[] maxmin =new double[2];
                               maxmin = SM.getMaxMinMatrix(ProxCol, no_col, no_col);
                               double maxminMAX= Math.max(maxmin[0], Math.abs(maxmin[1]));
                               
                               for (int i = 0; i < no_col; i++)
                                  for (int j = 0; j < no_col; j++)
                                     cProxCol[i][j] = ( maxmin[0] - ProxCol[i][j])/( maxmin[0]-maxmin[1] );
                     
                         }else if(clusterCol_id == 'g'){
                            for (int i = 0; i < no_col; i++) {
                               for (int j = 0; j < no_col; j++) {
                               cProxCol[i][j] = ProxCol[i][j];
                               }
                             }
                          }
                       else {
                       for (int i = 0; i < no_col; i++) {
                              for (int j = 0; j < no_col; j++) {
                                cProxCol[i][j] = ProxCol[i][j];
                               }
                         }
                       }

                         int ColMeasure_id=0;
                         clusterCol.treecluster(no_row, no_col, data, cProxCol, no_col,clusterCol_id,
                                                 node_IDCol, NODECol, linkdistCol,ColMeasure_id);
                          clusterCol.getOrdering(col_ordering);
                          
                         TreeHighMaxMinCol = clusterCol.getTreeHighMaxMin();
                      
                          // DendrogramCol and TreeHighMaxMinCol are replaced only when a column
                          // clustering runs. Ellipse Sorting and Original Order keep the earlier
                          // ones.
                          DendrogramCol = clusterCol.gram;

                          cProxCol = null;
                          isColSimilarity = isSimilarity;
                      }
                  isColSimilarity = isSimilarity;
                  }
                          endTime4 = System.currentTimeMillis();
                          System.out.println("   ColSeriation_id: " + ((endTime4 - startTime4) / 1000f) + " seconds.");
        } catch (OutOfMemoryError e) {
            String message = "Out of memory in calculating Proximity Matrices";
            String title = "Message Dialog";
            int type = JOptionPane.ERROR_MESSAGE;
            JOptionPane.showMessageDialog(adaptee, message, title, type);
        }
    }
 
    
    /**
    * Calculates proximity matrix and ordering. This method does not use any
    * previous Heatmap or ordering and recalculates everything.
    */
     public void getOrderingAndProxMatrix_ChangeMode(double[][] data, int no_row , int no_col , boolean is_Row,
                            boolean is_Col , String RowMeasure_ids , String RowSeriation_ids ,
                            String ColMeasure_ids , String ColSeriation_ids , int[] row_ordering,
                            int[] col_ordering , boolean isDataContainMissingValue , int DataType_id,
                            int  row_flip_id,int col_flip_id) {
           // Follows getOrderingAndProxMatrix step by step, with one difference. The row Empirical
           // Correlation, the Hausdorff family, Generality Degree, Kernel Density Estimation, one
           // further range-based distance, and the column Empirical Correlation read the file at
           // gapIF.DATA_ID instead of adaptee.atfile.
           try {
 	        GAPFrame gapIF= null;
 	    	
 	    	// gapIF is set only when the selected internal frame's title starts with Generalized.
 	    	// The branches that read gapIF.DATA_ID require such a frame to be selected.
 	    	if (adaptee.desk.getSelectedFrame()!= null){
 	    		if (adaptee.desk.getSelectedFrame().getTitle().startsWith("Generalized")){
 	    			gapIF=(GAPFrame) adaptee.desk.getSelectedFrame();	    			
 	    		}
 	    	}
               StatMath SM = new StatMath();
               SM.setRowCol(no_row, no_col);

               long endTime1,startTime1,startTime4,endTime4;
               startTime1 = System.currentTimeMillis();

               if (!is_Row) {
                   ProxRow = null;
                   for (int i = 0; i < no_row; i++) {
                       row_ordering[i] = i;
                   }
               } else {
                       ProxRow = new double[no_row][no_row];
                     switch (DataType_id) {
                     case 0:
                         if (RowMeasure_ids.equals("Euclidean Distance (L2)")) {
                             ProxRow = SM.L2_distance(data, no_row, no_col,isDataContainMissingValue);

                             row_Scale_id = 3;
                             isSimilarity = false;
                         } else if (RowMeasure_ids.equals("Kendall's tau")) {
                             ProxRow = SM.kendallsTau_Row(data, no_row, no_col);

                             row_Scale_id = 1;
                             isSimilarity = true;
                         } else if (RowMeasure_ids.equals("Pearson's Correlation")) {
                             ProxRow = SM.corr_dataT(data, no_row, no_col, false);

                             row_Scale_id = 1;
                             isSimilarity = true;
                         } else if (RowMeasure_ids.equals("Spearman's Rank")) {
                             double[][] rankData = SM.getRankRow_tie(data, no_row, no_col);

                             ProxRow = SM.corr_dataT(rankData, no_row, no_col, false);

                             row_Scale_id = 1;
                             isSimilarity = true;
                         } else if (RowMeasure_ids.equals("atan Correlation")) {
                             ProxRow = SM.atan_dataT(data, no_row, no_col);

                             row_Scale_id = 1;
                             isSimilarity = true;
                         } else if (RowMeasure_ids.equals("City-Block (L1)")) {
                             ProxRow = SM.CityBlock(data, no_row, no_col,isDataContainMissingValue);

                             row_Scale_id = 3;
                             isSimilarity = false;
                         } else if (RowMeasure_ids.equals("abs(Pearson's Correlation)")) {
                             ProxRow = SM.corr_dataT(data, no_row, no_col, true);

                             row_Scale_id = 1;
                             isSimilarity = true;
                         } else if (RowMeasure_ids.equals("Uncentered Correlation")) {
                             ProxRow = SM.Ucorr_dataT(data, no_row, no_col, false);

                             row_Scale_id = 1;
                             isSimilarity = true;
                         } else if (RowMeasure_ids.equals("abs(Uncentered Correlation)")) {
                             ProxRow = SM.Ucorr_dataT(data, no_row, no_col, true);

                             row_Scale_id = 1;
                             isSimilarity = true;
                         }  else if (RowMeasure_ids.equals("Covariance")) {
                             ProxRow = SM.cov_dataT(data, no_row, no_col, false);

                             row_Scale_id = 2;
                             isSimilarity = true;
                         } else if (RowMeasure_ids.equals("Empirical Correlation")) {
                             // Reads the ranges of the file the GAP frame shows, gapIF.DATA_ID,
                             // rather than the current file.
                             ProxRow = SM.empirical_correlationT(data,
                                                                 adaptee.myfile[gapIF.DATA_ID].max_data,
                                                                 adaptee.myfile[gapIF.DATA_ID].min_data,
                                                                 no_row, no_col);

                             row_Scale_id = 2;
                             isSimilarity = true;
                         }
                         else if (RowMeasure_ids.equals("The L1 distance")) {
                             // These three interval distances read adaptee.atfile, as in
                             // getOrderingAndProxMatrix, even in this mode.
                             ProxRow = SM.L1_IntervalT(data,
                                                         adaptee.myfile[adaptee.atfile].max_data,
                                                         adaptee.myfile[adaptee.atfile].min_data,
                                                         no_row, no_col);

                             row_Scale_id = 3;
                             isSimilarity = false;
                         }

                         else if (RowMeasure_ids.equals("The L2 distance")) {
                             ProxRow = SM.L2_IntervalT(data,
                                                         adaptee.myfile[adaptee.atfile].max_data,
                                                         adaptee.myfile[adaptee.atfile].min_data,
                                                         no_row, no_col);

                             row_Scale_id = 3;
                             isSimilarity = false;
                         }

                         else if (RowMeasure_ids.equals("The City-Block distance")) {
                             ProxRow = SM.City_Block_IntervalT(data,
                                                         adaptee.myfile[adaptee.atfile].max_data,
                                                         adaptee.myfile[adaptee.atfile].min_data,
                                                         no_row, no_col);

                             row_Scale_id = 3;
                             isSimilarity = false;
                         }
                         else if (RowMeasure_ids.equals("Hausdorff")) {
                             ProxRow = SM.HausdorffT(data,
                                                         adaptee.myfile[gapIF.DATA_ID].max_data,
                                                         adaptee.myfile[gapIF.DATA_ID].min_data,
                                                         no_row, no_col);

                             row_Scale_id = 3;
                             isSimilarity = false;
                         }
                         else if (RowMeasure_ids.equals("Euclidean Hausdorff")) {
                             ProxRow = SM.Euclidean_HausdorffT(data,
                                                         adaptee.myfile[gapIF.DATA_ID].max_data,
                                                         adaptee.myfile[gapIF.DATA_ID].min_data,
                                                         no_row, no_col);

                             row_Scale_id = 3;
                             isSimilarity = false;
                         }
                         else if (RowMeasure_ids.equals("Normalized Euclidean Hausdorff")) {
                             ProxRow = SM.Normalized_Euclidean_HausdorffT(data,
                                                         adaptee.myfile[gapIF.DATA_ID].max_data,
                                                         adaptee.myfile[gapIF.DATA_ID].min_data,
                                                         no_row, no_col);

                             row_Scale_id = 3;
                             isSimilarity = false;
                         }
                         else if (RowMeasure_ids.equals("Span Normalized Euclidean Hausdorff")) {
                             ProxRow = SM.Span_Normalized_Euclidean_HausdorffT(data,
                                                         adaptee.myfile[gapIF.DATA_ID].max_data,
                                                         adaptee.myfile[gapIF.DATA_ID].min_data,
                                                         no_row, no_col);

                             row_Scale_id = 3;
                             isSimilarity = false;
                         }
                         else if (RowMeasure_ids.equals("Gowda\ufffdVDiday Distance")) {
                             ProxRow = SM.Gowda_DidayT(data,
                                                         adaptee.myfile[gapIF.DATA_ID].max_data,
                                                         adaptee.myfile[gapIF.DATA_ID].min_data,
                                                         no_row, no_col);

                             row_Scale_id = 3;
                             isSimilarity = false;
                         }
                         else if (RowMeasure_ids.equals("Generality Degree")) {
                             ProxRow = SM.Generality_DegreeT(data,
                                                         adaptee.myfile[gapIF.DATA_ID].max_data,
                                                         adaptee.myfile[gapIF.DATA_ID].min_data,
                                                         no_row, no_col);

                             row_Scale_id = 3;
                             isSimilarity = false;
                         }
                         else if (RowMeasure_ids.equals("Kernel Density Estimation")) {
                             ProxRow = SM.Kernel_Density_EstimationT(data,
                                                         adaptee.myfile[gapIF.DATA_ID].multi_valued,
                                                         adaptee.myfile[gapIF.DATA_ID].max_column,
                                                         adaptee.myfile[gapIF.DATA_ID].min_column,
                                                         no_row, no_col);

                             row_Scale_id = 3;
                             isSimilarity = false;
                         }

                         break;
                     case 1:
                         ProxRow = SM.BinaryProximityMeasure_Row(data,
                                 no_row,
                                 no_col,
                                 RowMeasure_ids);
                         row_Scale_id = 12;
                                isSimilarity = true;
                         break;
                     case 2:
                         ProxRow = SM.NominalProximityMeasure_Row(data,
                                 no_row,
                                 no_col,
                                 RowMeasure_ids);
                         row_Scale_id = 12;
                                isSimilarity = true;
                         break;
                     case 3:
                         ProxRow = SM.OrdinalProximityMeasure_Row(data,
                                 no_row,
                                 no_col,
                                 RowMeasure_ids);
                         row_Scale_id = 12;
                                isSimilarity = true;
                         break;
                     case 4:
                         SM.arraycopy(data, no_row, no_col, ProxRow);
                        row_Scale_id = 1;
                        isSimilarity = true;
                        break;
                    case 5:
                        SM.arraycopy(data, no_row, no_col, ProxRow);
                        row_Scale_id = 3;
                        isSimilarity = false;
                        break;
                           }

                           // Row seriation is the same as in getOrderingAndProxMatrix. Labels
                           // other than Ellipse Sorting, Original Order and the six linkage names
                           // leave row_ordering as passed.
                           if (RowSeriation_ids.equals("Ellipse Sorting")) {
                               double[][] corr_row = new double[no_row][no_row];
                               int[] ordering_temp = new int[no_row];

                               ordering_temp = ellipse_sort_d(ProxRow, no_row, no_row,corr_row, 0);

                               for (int i = 0; i < no_row; i++) {
                                   row_ordering[i] = ordering_temp[i];
                               }

                               corr_row = null;
                               ordering_temp = null;
                           } else if (RowSeriation_ids.equals("Original Order")) {
                               for (int i = 0; i < no_row; i++) {
                                   row_ordering[i] = i;
                               }
                           }

                           boolean isRunRowLinkage = false;
                           char clusterRow_id='a';

                           if (RowSeriation_ids.equals("Average-linkage")) {
                              clusterRow_id='a';
                       isRunRowLinkage = true;
                   }
                           else if (RowSeriation_ids.equals("Centroid-linkage")) {
                                clusterRow_id='c';
                       isRunRowLinkage = true;
                   }
                           else if (RowSeriation_ids.equals("Complete-linkage")) {
                               clusterRow_id='m';
                       isRunRowLinkage = true;
                   }
                           else if (RowSeriation_ids.equals("Single-linkage")) {
                              clusterRow_id='s';
                       isRunRowLinkage = true;
                   }
                           else if (RowSeriation_ids.equals("GAP Tree")) {
                               clusterRow_id='g';
                       isRunRowLinkage = true;
                   }
                           else if (RowSeriation_ids.equals("Pre-Sorted GAP Tree")) {
                               clusterRow_id='p';
                       isRunRowLinkage = true;
                   }
                   // Row clustering uses row_flip_id from the caller, not from the selected frame,
                   // and the same transform choices as getOrderingAndProxMatrix.
                   if (isRunRowLinkage) {
                       Clustering clusterRow = new Clustering(adaptee, row_flip_id);
                       clusterRow.object = 'r';
                       no_Node_row = no_row - 1;
                       node_IDRow = new int[no_Node_row];
                       NODERow = new int[no_Node_row][2];
                       linkdistRow = new double[no_Node_row];
                       double[][] cProxRow = new double[no_row][no_row];

                       if (isSimilarity && clusterRow_id != 'g' && !RowMeasure_ids.equals("Covariance")) {
                       for (int i = 0; i < no_row; i++) {
                        for (int j = 0; j < no_row; j++) {
                         cProxRow[i][j] = 1.0 - ProxRow[i][j];
                        }
                       }
                       }else if (RowMeasure_ids.equals("Covariance") && clusterRow_id != 'g') {

                        double[] maxmin =new double[2];
                        maxmin = SM.getMaxMinMatrix(ProxRow, no_row, no_row);
                        double maxminMAX= Math.max(maxmin[0], Math.abs(maxmin[1]));

                        for (int i = 0; i < no_row; i++)
                          for (int j = 0; j < no_row; j++)
                          cProxRow[i][j] = ( maxmin[0] - ProxRow[i][j])/( maxmin[0]-maxmin[1] );

                       }
                       else if(clusterRow_id == 'g'){
                       for (int i = 0; i < no_row; i++) {
                         for (int j = 0; j < no_row; j++) {
                         cProxRow[i][j] = ProxRow[i][j];
                         }
                       }
                      }

                       else {
                       for (int i = 0; i < no_row; i++) {
                        for (int j = 0; j < no_row; j++) {
                         cProxRow[i][j] = ProxRow[i][j];
                       }
                      }
                       }

                       int RowMeasure_id=0;
                       clusterRow.treecluster(no_row, no_col, data, cProxRow, no_row,clusterRow_id,
                                              node_IDRow, NODERow, linkdistRow,RowMeasure_id);
                       clusterRow.getOrdering(row_ordering);

                           TreeHighMaxMinRow = clusterRow.getTreeHighMaxMin();
                   
                       DendrogramRow = clusterRow.gram;

                       cProxRow = null;
                       isRowSimilarity = isSimilarity;
                   }
                   isRowSimilarity = isSimilarity;
               }
               endTime1 = System.currentTimeMillis();
              System.out.println(
                  "   RowMeasure_id: " + ( ( endTime1 - startTime1 ) / 1000f ) +
                  " seconds." );

               startTime4 = System.currentTimeMillis();

               // The column steps mirror getOrderingAndProxMatrix; here only the column Empirical
               // Correlation reads gapIF.DATA_ID.
               if (!is_Col) {
                       ProxCol = null;
                       for (int i = 0; i < no_col; i++) {
                           col_ordering[i] = i;
                       }
               }
               else
               {
                   ProxCol = new double[no_col][no_col];
                   switch (DataType_id) {
                     case 0:
                         if (ColMeasure_ids.equals("Euclidean Distance (L2)")) {
                          ProxCol = SM.L2_distanceT(data, no_row, no_col,isDataContainMissingValue);

                          col_Scale_id = 3;
                          isSimilarity = false;
                         } else if (ColMeasure_ids.equals("Kendall's tau")) {
                          ProxCol = SM.kendallsTau_Col(data, no_row, no_col);

                          col_Scale_id = 1;
                          isSimilarity = true;
                             } else if (ColMeasure_ids.equals("Pearson's Correlation")) {
                                ProxCol = SM.corr_data(data, no_row, no_col, false);

                                col_Scale_id = 1;
                                isSimilarity = true;
                            } else if (ColMeasure_ids.equals("Spearman's Rank")) {
                                double[][] rankData = SM.getRankCol_tie(data, no_row, no_col);

                                ProxCol = SM.corr_data(rankData, no_row, no_col, false);

                                col_Scale_id = 1;
                                isSimilarity = true;
                            } else if (ColMeasure_ids.equals("atan Correlation")) {
                             ProxCol = SM.atan_data(data, no_row, no_col);

                             col_Scale_id = 1;
                             isSimilarity = true;
                          } else if (ColMeasure_ids.equals("City-Block (L1)")) {
                             ProxCol = SM.CityBlockT(data, no_row, no_col,isDataContainMissingValue);

                             col_Scale_id = 3;
                             isSimilarity = false;
                          } else if (ColMeasure_ids.equals("abs(Pearson's Correlation)")) {
                               ProxCol = SM.corr_data(data, no_row, no_col, true);

                               col_Scale_id = 1;
                               isSimilarity = true;
                           } else if (ColMeasure_ids.equals("Uncentered Correlation")) {
                               ProxCol = SM.Ucorr_data(data, no_row, no_col, false);

                               col_Scale_id = 1;
                           isSimilarity = true;
                           } else if (ColMeasure_ids.equals("abs(Uncentered Correlation)")) {
                               ProxCol = SM.Ucorr_data(data, no_row, no_col, true);

                               col_Scale_id = 1;
                               isSimilarity = true;
                           } else if (ColMeasure_ids.equals("Covariance")) {
                               ProxCol = SM.cov_data(data, no_row, no_col, false);

                               col_Scale_id = 2;
                            isSimilarity = true;
                          } else if (ColMeasure_ids.equals(
                                       "Empirical Correlation")) {
                               ProxCol = SM.empirical_correlation(data,
                                      adaptee.myfile[gapIF.DATA_ID].max_data,
                                      adaptee.myfile[gapIF.DATA_ID].min_data,
                                      no_row, no_col);

                               col_Scale_id = 1;
                               isSimilarity = true;
                           } else if (ColMeasure_ids.equals("Average Distance")) {
                          ProxCol = SM.average_multivalue(data,
                                                          no_row,
                                                          no_col,isDataContainMissingValue);

                          col_Scale_id = 3;
                          isSimilarity = false;
                         }
                         break;
                     case 1:
                         ProxCol = SM.BinaryProximityMeasure_Col(data,
                                 no_row,
                                 no_col,
                                 ColMeasure_ids);
                         col_Scale_id = 12;
                             isSimilarity = true;
                         break;
                     case 2:
                         ProxCol = SM.NominalProximityMeasure_Col(data,
                                 no_row,
                                 no_col,
                                 ColMeasure_ids);
                         col_Scale_id = 12;
                             isSimilarity = true;
                         break;
                     case 3:
                         ProxCol = SM.OrdinalProximityMeasure_Col(data,
                                 no_row,
                                 no_col,
                                 ColMeasure_ids);
                         col_Scale_id = 12;
                             isSimilarity = true;
                         break;
                     case 4:
                         SM.arraycopy(data, no_row, no_col, ProxCol);
                         col_Scale_id = 1;
                         isSimilarity = true;
                         break;
                     case 5:
                         SM.arraycopy(data, no_row, no_col, ProxCol);
                         col_Scale_id = 3;
                         isSimilarity = false;
                         break;
                 }

                 if (ColSeriation_ids.equals("Ellipse Sorting")) {
                     double[][] corr_row = new double[no_col][no_col];
                     int[] ordering_temp = new int[no_col];
                     ordering_temp = ellipse_sort_d(ProxCol, no_col, no_col,
                                                    corr_row, 0);
                     for (int i = 0; i < no_col; i++) {
                         col_ordering[i] = ordering_temp[i];
                     }

                         corr_row = null;
                         ordering_temp = null;
                         } else if (ColSeriation_ids.equals("Original Order")) {
                             for (int i = 0; i < no_col; i++) {
                                 col_ordering[i] = i;
                             }
                         }

                         boolean isRunColLinkage = false;
                         char clusterCol_id='a';

                         if (ColSeriation_ids.equals("Average-linkage")) {
                             clusterCol_id='a';
                             isRunColLinkage = true;
                         }
                         else if (ColSeriation_ids.equals("Centroid-linkage")) {
                             clusterCol_id='c';
                             isRunColLinkage = true;
                         }
                         else if (ColSeriation_ids.equals("Complete-linkage")) {
                             clusterCol_id='m';
                             isRunColLinkage = true;
                         }
                         else if (ColSeriation_ids.equals("Single-linkage")) {
                             clusterCol_id='s';
                             isRunColLinkage = true;
                         }
                         else if (ColSeriation_ids.equals("GAP Tree")) {
                             clusterCol_id='g';
                             isRunColLinkage = true;
                         }
                         else if (ColSeriation_ids.equals("Pre-Sorted GAP Tree")) {
                             clusterCol_id='p';
                             isRunColLinkage = true;
                             System.out.println("isSimilarity:"+ isSimilarity);
                          
                         }
                         // Column clustering as in getOrderingAndProxMatrix, with col_flip_id
                         // taken from the caller.
                         if (isRunColLinkage) {
                             Clustering clusterCol = new Clustering(adaptee, col_flip_id);
                             clusterCol.object = 'c';
                             no_Node_col = no_col - 1;
                             node_IDCol = new int[no_Node_col];
                             NODECol = new int[no_Node_col][2];
                             linkdistCol = new double[no_Node_col];
                             double[][] cProxCol = new double[no_col][no_col];

                            if (isSimilarity && clusterCol_id != 'g' && !ColMeasure_ids.equals("Covariance")) {
                                 for (int i = 0; i < no_col; i++) {
                                     for (int j = 0; j < no_col; j++) {
                                     cProxCol[i][j] = 1 - ProxCol[i][j];
                                     }
                                 }
                            
                            } else if (ColMeasure_ids.equals("Covariance") && clusterCol_id != 'g') {
                                  
                                  double[] maxmin =new double[2];
                                  maxmin = SM.getMaxMinMatrix(ProxCol, no_col, no_col);
                                  double maxminMAX= Math.max(maxmin[0], Math.abs(maxmin[1]));
                                  
                                  for (int i = 0; i < no_col; i++)
                                     for (int j = 0; j < no_col; j++)
                                        cProxCol[i][j] = ( maxmin[0] - ProxCol[i][j])/( maxmin[0]-maxmin[1] );
                        
                            }else if(clusterCol_id == 'g'){
                               for (int i = 0; i < no_col; i++) {
                                  for (int j = 0; j < no_col; j++) {
                                  cProxCol[i][j] = ProxCol[i][j];
                                  }
                                }
                             }
                          else {
                          for (int i = 0; i < no_col; i++) {
                                 for (int j = 0; j < no_col; j++) {
                                   cProxCol[i][j] = ProxCol[i][j];
                                  }
                            }
                          }

                            int ColMeasure_id=0;
                            clusterCol.treecluster(no_row, no_col, data, cProxCol, no_col,clusterCol_id,
                                                    node_IDCol, NODECol, linkdistCol,ColMeasure_id);
                             clusterCol.getOrdering(col_ordering);
                             
                            TreeHighMaxMinCol = clusterCol.getTreeHighMaxMin();
                         
                             DendrogramCol = clusterCol.gram;

                             cProxCol = null;
                             isColSimilarity = isSimilarity;
                         }
                     isColSimilarity = isSimilarity;
                     }
                             endTime4 = System.currentTimeMillis();
                             System.out.println("   ColSeriation_id: " + ((endTime4 - startTime4) / 1000f) + " seconds.");
           } catch (OutOfMemoryError e) {
               String message = "Out of memory in calculating Proximity Matrices";
               String title = "Message Dialog";
               int type = JOptionPane.ERROR_MESSAGE;
               JOptionPane.showMessageDialog(adaptee, message, title, type);
           }
       }

	/**
	 * Computes both proximity matrices through calculateProxMatrix. Then, for rows only, it
	 * reshapes ProxRow with isomap when Nonlinear_id is 1 and orders the rows by passing the
	 * result to getOrdering. Other Nonlinear_id values skip the isomap step but still order
	 * ProxRow with isSimilarity forced to false.
	 */
	public void getOrderingAndProxMatrix_nonlinear(double[][] data,
			int no_row , int no_col , 
			boolean is_Row , boolean is_Col , 
			String RowMeasure_ids , String RowSeriation_ids , 
			String ColMeasure_ids , String ColSeriation_ids , 
			int[] row_ordering , int[] col_ordering , 
			int Nonlinear_id , int isomap_id , int isomap_k ,
			double isomap_e, boolean isDataContainMissingValue  ,  int DataType_id) {
		
		MyFile file = new MyFile();
		
			StatMath SM = new StatMath();
			SM.setRowCol(no_row, no_col);
				
			// Only the labels calculateProxMatrix handles fill ProxRow and ProxCol; a row
			// Hausdorff label, for example, leaves ProxRow all zeros.
			calculateProxMatrix(data, no_row, no_col, is_Row, is_Col, RowMeasure_ids, ColMeasure_ids, isDataContainMissingValue, DataType_id);

		
		if (is_Row) {
		    	
		    int dims=3;
		    isomap isomapRow = null;
		    Plots pObj = null;
		    myColor myC = null;
		    Color[] CL = null;
		    switch (Nonlinear_id) {
		            case 1:// isomap
		                 isomapRow = new isomap(adaptee);
		                 pObj = new Plots(adaptee);
		                 myC = new myColor();
		                 CL = new Color[no_row];
		                 switch (isomap_id) {
		                    case 0: // k - NN => ProxRow
		                        // With 3D plotting on, each row gets a colour from the column
		                        // color_variable of the current file, through
		                        // adaptee.color_id[CL_id].
		                        if (is_3DPlot) {
		                            double[] OneColumnData = new double[no_row];
		                            OneColumnData = adaptee.myfile[adaptee.atfile].getColumnData(color_variable);
		                            CL = myC.getColor(OneColumnData, no_row, adaptee.color_id[CL_id]);
		                        }
		                    	// k-NN path: ProxRow goes through NeighborhoodGraph with isomap_k
		                    	// and then a shortest-path step (the _double variant when
		                    	// is_d_isomap is set). This same array is what getOrdering reads
		                    	// afterwards.
		                    	isomapRow.NeighborhoodGraph(ProxRow, no_row , 'k' , isomap_k);
		                        if (is_3DPlot){
		                            double[][] ThreeColumnData = new double[no_row][3];
		                            // The edge plot uses three columns of the current file as
		                            // coordinates and ProxRow for the edges. It is drawn after the
		                            // neighbourhood step and before the shortest paths.
		                            ThreeColumnData = adaptee.myfile[adaptee.atfile].getThreeColumn(1, 2, 3);
		                            pObj.ScatterPlot3DwithEdges(ThreeColumnData , "Edge Plot" , CL , 
		                                            no_row , ProxRow);
		                            pObj.set3DLabel(adaptee.myfile[adaptee.atfile].col_name[0],
		                                            adaptee.myfile[adaptee.atfile].col_name[1],
		                                            adaptee.myfile[adaptee.atfile].col_name[2]);
		                        }
		                        if (is_d_isomap) {
		                            isomapRow.ShortestPaths_double(ProxRow , no_row);
		                        }
		                        else {
		                            isomapRow.ShortestPaths(ProxRow , no_row);
		                        }
		                        if (is_3DPlot) {
		                            double[][] PlotData = new double[no_row][3];
		                            // For the plot only: runMDS embeds ProxRow into 3 dimensions,
		                            // while the ordering still uses ProxRow itself.
		                            PlotData = isomapRow.runMDS(ProxRow , no_row , 3 );
		                            pObj.ScatterPlot3D(PlotData , "3D ScatterPlot" , CL , no_row);
		                            pObj.set3DLabel("ISOMAP-1","ISOMAP-2","ISOMAP-3");
		                        }
		                        break;
		                    case 1: // e - NN => ProxRow
		                        	// e-NN path: a single getShortestPath call with isomap_e, and
		                        	// no plots.
		                        	isomapRow.getShortestPath(ProxRow , no_row , 'e' , isomap_e);
		                        break;
		                    default:
		                        break;
		                }
		                break;
		        }
		        // The isSimilarity field is set to false so that getOrdering passes ProxRow to
		        // clustering unchanged, without the 1 - s step. isRowSimilarity keeps the value
		        // calculateProxMatrix stored.
		        isSimilarity = false;
		        getOrdering(ProxRow , no_row , isSimilarity , RowMeasure_ids ,
		                RowSeriation_ids , row_ordering, 'r');
		    }

			
		}

    
    /**
   	 * Calculate ordering
   	 * 
   	 * @param SymData Proximity matrix (observations X observations)
   	 * @return  true if running process is finished and false otherwise
   	 */
    public boolean getOrdering(double[][] SymData, int no_obs, boolean isSimilarity,
            String Measure_ids, String Seriation_ids, int[] ordering,char object) {
        // runID is false when External seriation is refused or throws, for "User Defined" and for a
        // column "Concept Order" without a parent's order; every other path returns true. The
        // ordering array is left untouched by Concept Order for rows, and by the External path if
        // it fails before writing.
        boolean runID = false;

        // isRunLinkage is set by the final else, so any label not named there leads to a
        // clustering run, not only the linkage labels. An unknown label keeps cluster_id 'a',
        // average linkage.
        boolean isRunLinkage = false;
        GAPFrame gapIF = null;
		BWFrame bwIF = null;
		int Frame_id=0;// 0: GAPFrame, 1: BWFrame
		int row_flip_id = 0;
    	int col_flip_id = 0;
		
		// A title starting with "Generalized" selects a GAPFrame and one starting with
		// "Decomposition" selects a BWFrame; the flip ids come from that frame. With neither,
		// Frame_id stays 0 and gapIF stays null. The linkage and Concept Order paths then
		// dereference null.
		if (adaptee.desk.getSelectedFrame()!= null){
			if (adaptee.desk.getSelectedFrame().getTitle().startsWith("Generalized")){
				gapIF=(GAPFrame) adaptee.desk.getSelectedFrame();
				row_flip_id = gapIF.row_flip_id;
				col_flip_id = gapIF.col_flip_id;
				Frame_id=0;
			} else if (adaptee.desk.getSelectedFrame().getTitle().startsWith("Decomposition")){
    			bwIF=(BWFrame) adaptee.desk.getSelectedFrame();
    			row_flip_id = bwIF.row_flip_id;
				col_flip_id = bwIF.col_flip_id;
				Frame_id=1;
	        }
		}
        
        if (Seriation_ids.equals("Original Order")) {
            for (int i = 0; i < no_obs; i++) {
                ordering[i] = i;
            }
            runID = true;
        } else if (Seriation_ids.equals("External")) {
            ExternalIn external = new ExternalIn(adaptee);
            try {
                boolean is_perm = external.run(no_obs, 1, object, ordering);
                if (is_perm) {
                    externalName = external.getExternalName();
                    runID = true;
                } else {
                    runID = false;
                }

            } catch (Exception e) {
            }
        } else if (Seriation_ids.equals("Ellipse Sorting")) {
            double[][] corr_row = new double[no_obs][no_obs];
            int[] ordering_temp = new int[no_obs];
           
           // When the frame already holds an ellipse ordering for this axis, it is reused instead
           // of recomputed (a GAP frame only). Ellipse_row_ordering or Ellipse_col_ordering must
           // hold at least no_obs entries.
           if(object=='r' && gapIF!=null && gapIF.isEllipse_row_ordering){
             for (int i = 0; i < no_obs; i++) {
                ordering_temp[i] = gapIF.Ellipse_row_ordering[i];
                }
           }else if(object=='c' && gapIF!=null && gapIF.isEllipse_col_ordering){
              for (int i = 0; i < no_obs; i++) {
                   ordering_temp[i] = gapIF.Ellipse_col_ordering[i];
                   System.out.println (gapIF.Ellipse_col_ordering[i]);
                }
           }
           else {
            // With no stored ordering, the ordering is computed from SymData using a fresh no_obs
            // square scratch matrix.
            ordering_temp = ellipse_sort_d(SymData, no_obs, no_obs, corr_row, 0);
          }
       
            for (int i = 0; i < no_obs; i++) {
                ordering[i] = ordering_temp[i];
            }

            corr_row = null;
            ordering_temp = null;

            runID = true;
        } else if (Seriation_ids.equals("Concept Order")) {
            // Concept Order copies the file's col_ordering_parent only for columns, and only an
            // extended concept has one; elsewhere it gives no new column ordering. For rows the
            // ordering is left as passed, but runID is still true.
            if (object == 'c') {
                if (adaptee.myfile[gapIF.DATA_ID].col_ordering_parent == null)
                    return false;
                for (int i = 0; i < no_obs; i++) {
                    ordering[i] = adaptee.myfile[gapIF.DATA_ID].col_ordering_parent[i];
                }
            }
            runID = true;
        } else if (Seriation_ids.equals("User Defined")) {
            // the order an Ordering rule set stays: no new ordering
            return false;
        } else {
            isRunLinkage = true;
        }
        char cluster_id = 'a';

        if (isRunLinkage) {
            runID = true;
            if (Seriation_ids.equals("Average-linkage")) {
                cluster_id = 'a';
            }
           
            else if (Seriation_ids.equals("Centroid-linkage")) {
               cluster_id = 'c';
            }
           
            else if (Seriation_ids.equals("Complete-linkage")) {
                cluster_id = 'm';
            }
            
            else if (Seriation_ids.equals("Single-linkage")) {
                cluster_id = 's';
            }
            
            else if (Seriation_ids.equals("GAP Tree")) {
              cluster_id = 'g';
              // Both GAP Tree variants reset the local isSimilarity, so SymData reaches
              // treecluster unchanged and the tree heights below are not rescaled.
              isSimilarity = false;
            }
            
            else if (Seriation_ids.equals("Pre-Sorted GAP Tree")) {
                cluster_id = 'p';
                isSimilarity = false;
            }
             
           // cluster stays null for an object other than 'c' or 'r'. The flip id comes from the
           // selected frame, or is 0 when there is none.
           Clustering cluster = null;
           switch (object) {
            case 'c':
               cluster = new Clustering(adaptee,col_flip_id);
               cluster.object = 'c';
               break;
            case 'r':
               cluster = new Clustering(adaptee,row_flip_id);
               cluster.object = 'r';
               break;
            }
           
            // The scratch tree arrays are reallocated on each run and copied into the row or
            // column arrays at the end.
            no_Node = no_obs - 1;
            node_ID = new int[no_Node];
            NODE = new int[no_Node][2];
            linkdist = new double[no_Node];

            double[][] cProx = new double[no_obs][no_obs];

            StatMath SM = new StatMath();
            int i;
            // Here the parameter isSimilarity, which shadows the field, chooses the transform.
            // Covariance is rescaled by its matrix range, any other similarity becomes 1 - s, and
            // dissimilarities pass unchanged. For s = 0.8, 1 - s gives a distance of 0.2.
            if (isSimilarity) {
                if (Measure_ids.equals("Covariance")) {
                    double[] maxmin = new double[2];
                    maxmin = SM.getMaxMinMatrix(SymData, no_obs, no_obs);
                    double maxminMAX = Math.max(maxmin[0], Math.abs(maxmin[1]));

                    for (int i1 = 0; i1 < no_obs; i1++) {
                        for (int j = 0; j < no_obs; j++) {
                            cProx[i1][j] = (maxmin[0] - SymData[i1][j]) / (maxmin[0] - maxmin[1]);
                        }
                    }
                } else {
                    for (int i1 = 0; i1 < no_obs; i1++) {
                        for (int j = 0; j < no_obs; j++) {
                            cProx[i1][j] = 1.0 - SymData[i1][j];
                        }
                    }
                }

            } else {
                for (i = 0; i < no_obs; i++) {
                    for (int j = 0; j < no_obs; j++) {
                        cProx[i][j] = SymData[i][j];
                    }
                }
            }
            int Measure_id = 0;
       
        // The clustering's data matrix and its sizes come from the selected frame's gap object
        // (GAP frame) or gapR object (BW frame), not from SymData.
        if(Frame_id==0){ 
           cluster.treecluster(gapIF.gap.no_row, gapIF.gap.no_col,
        		gapIF.gap.origdata, cProx, no_obs, cluster_id,
                                    node_ID, NODE, linkdist, Measure_id);
       }else if(Frame_id==1){ 
           cluster.treecluster(bwIF.gapR.no_row, bwIF.gapR.no_col,
        		bwIF.gapR.origdata, cProx, no_obs, cluster_id,
                                    node_ID, NODE, linkdist, Measure_id);
       }
        TreeHighMaxMin = cluster.getTreeHighMaxMin();
        // Maps the height range back to the measure's scale. For 1 - s, a height h becomes the
        // similarity 1 - h, so h = 0.3 gives 0.7, and the other end is fixed at 1. For covariance,
        // h becomes maxmin[0] - h * (maxmin[0] - maxmin[1]), so with 4 and -2, h = 0.5 gives 1,
        // and the other end is maxmin[0]. Without a similarity the pair is copied as is.
        switch (object) {
           case 'c':
              if (isSimilarity) {
                  if (Measure_ids.equals("Covariance")) {
                      double[] maxmin = new double[2];
                      maxmin = SM.getMaxMinMatrix(SymData, no_obs, no_obs);

                      TreeHighMaxMinCol[0] = maxmin[0] - TreeHighMaxMin[0] * (maxmin[0]-maxmin[1]);
                      TreeHighMaxMinCol[1] = maxmin[0];
                  } else {
                      TreeHighMaxMinCol[0] = (TreeHighMaxMin[0] - 1.0) * -1.0;
                      TreeHighMaxMinCol[1] = 1.0;
                  }
              } else {
                 TreeHighMaxMinCol[0] = TreeHighMaxMin[0];
                 TreeHighMaxMinCol[1] = TreeHighMaxMin[1];
             }
             break;
            case 'r':
               if (isSimilarity) {
                   if (Measure_ids.equals("Covariance")) {
                       double[] maxmin = new double[2];
                       maxmin = SM.getMaxMinMatrix(SymData, no_obs, no_obs);

                       TreeHighMaxMinRow[0] = maxmin[0] - TreeHighMaxMin[0] * (maxmin[0]-maxmin[1]);
                       TreeHighMaxMinRow[1] = maxmin[0];
                   } else {
                       TreeHighMaxMinRow[0] = (TreeHighMaxMin[0] - 1.0) * -1.0;
                       TreeHighMaxMinRow[1] = 1.0;
                   }
               } else {
                  TreeHighMaxMinRow[0] = TreeHighMaxMin[0];
                  TreeHighMaxMinRow[1] = TreeHighMaxMin[1];
              }
              break;
           }
            // Read after treecluster, which built the tree this ordering comes from.
            cluster.getOrdering(ordering);

            // Stores the result for the clustered axis: Clustering.gram, the measure label, and
            // fresh copies of the scratch tree arrays, so that later runs on the other axis do not
            // overwrite them.
            switch (object) {
            case 'c':
                DendrogramCol = cluster.gram;
                ColMeasure_ids = Measure_ids;
                no_Node_col = no_obs - 1;
                node_IDCol = new int[no_Node_col];
                NODECol = new int[no_Node_col][2];
                linkdistCol = new double[no_Node_col];
                for (i = 0; i < no_Node_col; i++) {
                    node_IDCol[i] = node_ID[i];
                    NODECol[i][0] = NODE[i][0];
                    NODECol[i][1] = NODE[i][1];
                    linkdistCol[i] = linkdist[i];
                }
                break; 
            case 'r':
               DendrogramRow = cluster.gram;
               RowMeasure_ids = Measure_ids;
               no_Node_row = no_obs - 1;
               node_IDRow = new int[no_Node_row];
               NODERow = new int[no_Node_row][2];
               linkdistRow = new double[no_Node_row];
               for (i = 0; i < no_Node_row; i++) {
                  node_IDRow[i] = node_ID[i];
                  NODERow[i][0] = NODE[i][0];
                  NODERow[i][1] = NODE[i][1];
                  linkdistRow[i] = linkdist[i];
               }
           break;
         }
         

        }
        return runID;
    }

    //get ordering for X / Y variables
    public void getOrderingXY(double[][] Data, int no_row, int no_col, int Seriation_id, int[] ordering) {
        StatMath SM = new StatMath();
        double[][] SortedData = new double[no_row][no_col];
        SortedData = SM.SortCol(Data, no_row, no_col, Seriation_id, ordering);
    }

   //PartialData returns Y_hat (fitted value) and residual
    public void PartialData(double[][] data, int no_row, int no_col , double[][]Z,
                            double[][] PartialData_fit, double[][] PartialData_res) {

        // Fits a least-squares line for each column of data against Z[i][0]: beta1 = (sum y*z -
        // n*ybar*zbar) / (sum z^2 - n*zbar^2) and beta0 = ybar - beta1*zbar. PartialData_fit gets
        // the fitted values and PartialData_res the residuals. With z = 1, 2, 3 and y = 2, 4, 6:
        // ybar is 4, zbar 2, sum y*z 28 and sum z^2 14, so beta1 = (28 - 24) / (14 - 12) = 2 and
        // beta0 = 0. A constant Z makes the divisor 0.
        double zbar=0.0;
        double[] Ybar=new double[no_col];
        double[] sumYZ=new double[no_col];

        double sumzsquare = 0.0;

        double[] beta0 = new double[no_col];
        double[] beta1  = new double[no_col];

        int i, j;

        for (j = 0; j < no_col; j++) {
             Ybar[j] = 0.0;
             sumYZ[j] = 0.0;
        }

        for (i = 0; i < no_row; i++) {
            for (j = 0; j < no_col; j++) {
                 // The means are built up by adding each value divided by no_row, rather than by
                 // dividing once at the end.
                 Ybar[j] = Ybar[j] + data[i][j] / (double) no_row;
                 sumYZ[j] = sumYZ[j] + data[i][j] * Z[i][0];
            }
            sumzsquare=sumzsquare+Z[i][0]*Z[i][0];
            zbar=zbar+Z[i][0]/(double)no_row;
        }

        for (i = 0; i < no_col; i++) {
            beta1[i]=
                (sumYZ[i] - (double) no_row*Ybar[i]*zbar) /
                (sumzsquare - no_row*zbar*zbar);
             beta0[i] = Ybar[i] - beta1[i]*zbar;
        }

        for (i = 0; i < no_row; i++) {
            for (j = 0; j < no_col; j++) {
                PartialData_res[i][j] = data[i][j] - (beta0[j] + beta1[j]*Z[i][0]);
                PartialData_fit[i][j] = beta0[j] + beta1[j]*Z[i][0];
            }
        }

    }
    /**
     * Same regression, with Z given as a plain array, Z[i] in place of Z[i][0]. Only the residuals
     * are written.
     */
    public void PartialData(double[][] data, int no_row, int no_col , double[]Z,
                            double[][] PartialData_res) {

        double zbar=0.0;
        double[] Ybar=new double[no_col];
        double[] sumYZ=new double[no_col];

        double sumzsquare = 0.0;

        double[] beta0 = new double[no_col];
        double[] beta1  = new double[no_col];

        int i, j;

        for (j = 0; j < no_col; j++) {
             Ybar[j] = 0.0;
             sumYZ[j] = 0.0;
        }

        for (i = 0; i < no_row; i++) {
            for (j = 0; j < no_col; j++) {
                 Ybar[j] = Ybar[j] + data[i][j] / (double) no_row;
                 sumYZ[j] = sumYZ[j] + data[i][j] * Z[i];
            }
            sumzsquare=sumzsquare+Z[i]*Z[i];
            zbar=zbar+Z[i]/(double)no_row;
        }

        for (i = 0; i < no_col; i++) {
            beta1[i]=
                (sumYZ[i] - (double) no_row*Ybar[i]*zbar) /
                (sumzsquare - no_row*zbar*zbar);
             beta0[i] = Ybar[i] - beta1[i]*zbar;
        }

        for (i = 0; i < no_row; i++) {
            for (j = 0; j < no_col; j++) {
                PartialData_res[i][j] = data[i][j] - (beta0[j] + beta1[j]*Z[i]);
            }
        }

    }


   //RBW ordering

   public void orderingRBW(double[][] R, double[][] B, double[][] W, double[][] RI,
                               double[][] sB, double[][] sW, double[][] S, double[][] p,
                               double[] eB, double[] eW, int no_obs, String[] name,
                               int[] row_ordering, int[] col_ordering,
                               double[][] orderedR, double[][] orderedB,
                               double[][] orderedW, double[][] orderedRI,
                               double[][] orderedsB, double[][] orderedsW,
                               double[][] orderedS, double[][] orderedp,
                               double[] orderedeB, double[] orderedeW,
                               String[] orderedname) {

            // The matrices R, B, W, sB, sW, S and p are gathered with row_ordering for rows and
            // col_ordering for columns, as in ordering. The vectors eB and eW and the names follow
            // col_ordering alone. Inputs must be at least no_obs square, and outputs must be
            // separate arrays of that size.
            for (int i = 0; i < no_obs; i++) {
                for (int j = 0; j < no_obs; j++) {
                    orderedR[i][j] = R[row_ordering[i]][col_ordering[j]];
                    orderedB[i][j] = B[row_ordering[i]][col_ordering[j]];
                    orderedW[i][j] = W[row_ordering[i]][col_ordering[j]];
                    orderedsB[i][j] = sB[row_ordering[i]][col_ordering[j]];
                    orderedsW[i][j] = sW[row_ordering[i]][col_ordering[j]];
                    orderedS[i][j] = S[row_ordering[i]][col_ordering[j]];
                    orderedp[i][j]=p[row_ordering[i]][col_ordering[j]];
                }
                orderedeB[i]=eB[col_ordering[i]];
                orderedeW[i]=eW[col_ordering[i]];
                orderedname[i]=name[col_ordering[i]];
            }

        }


    /**
     * Builds ProxRow and ProxCol like the measure steps of getOrderingAndProxMatrix, but without
     * ordering or clustering. Only the ten shared numeric labels are handled: L2, Kendall's tau,
     * Pearson, Spearman, atan, City-Block, absolute Pearson, uncentered and absolute uncentered
     * correlation, and Covariance. Any other numeric label leaves an all-zero matrix and keeps the
     * previous scale id and isSimilarity.
     */
    public void calculateProxMatrix(double[][] data, int no_row, int no_col,
                        boolean is_Row, boolean is_Col, String RowMeasure_ids,
                        String ColMeasure_ids,
                        boolean isDataContainMissingValue, int DataType_id) {
      try {
          StatMath SM = new StatMath();
          SM.setRowCol(no_row, no_col);

          if (is_Row) {
              ProxRow = new double[no_row][no_row];
              switch (DataType_id) {
              case 0:
                  if (RowMeasure_ids.equals("Euclidean Distance (L2)")) {
                      ProxRow = SM.L2_distance(data, no_row, no_col,
                                               isDataContainMissingValue);

                      row_Scale_id = 3;
                      isSimilarity = false;
                  } else if (RowMeasure_ids.equals("Kendall's tau")) {
                      ProxRow = SM.kendallsTau_Row(data, no_row, no_col);

                      row_Scale_id = 1;
                      isSimilarity = true;
                  } else if (RowMeasure_ids.equals("Pearson's Correlation")) {
                      ProxRow = SM.corr_dataT(data, no_row, no_col, false);

                      row_Scale_id = 1;
                      isSimilarity = true;
                  } else if (RowMeasure_ids.equals("Spearman's Rank")) {
                      double[][] rankData = SM.getRankRow_tie(data, no_row,
                              no_col);

                      ProxRow = SM.corr_dataT(rankData, no_row, no_col, false);

                      row_Scale_id = 1;
                      isSimilarity = true;
                  } else if (RowMeasure_ids.equals("atan Correlation")) {
                      ProxRow = SM.atan_dataT(data, no_row, no_col);

                      row_Scale_id = 1;
                      isSimilarity = true;
                  } else if (RowMeasure_ids.equals("City-Block (L1)")) {
                      ProxRow = SM.CityBlock(data, no_row, no_col,
                                             isDataContainMissingValue);

                      row_Scale_id = 3;
                      isSimilarity = false;
                  } else if (RowMeasure_ids.equals(
                          "abs(Pearson's Correlation)")) {
                      ProxRow = SM.corr_dataT(data, no_row, no_col, true);

                      row_Scale_id = 1;
                      isSimilarity = true;
                  } else if (RowMeasure_ids.equals("Uncentered Correlation")) {
                      ProxRow = SM.Ucorr_dataT(data, no_row, no_col, false);

                      row_Scale_id = 1;
                      isSimilarity = true;
                  } else if (RowMeasure_ids.equals(
                          "abs(Uncentered Correlation)")) {
                      ProxRow = SM.Ucorr_dataT(data, no_row, no_col, true);

                      row_Scale_id = 1;
                      isSimilarity = true;
                  }  else if (RowMeasure_ids.equals("Covariance")) {
                      ProxRow = SM.cov_dataT(data, no_row, no_col, false);

                      row_Scale_id = 2;
                      isSimilarity = true;
                  }

                  break;
              case 1:
                  ProxRow = SM.BinaryProximityMeasure_Row(data,
                          no_row,
                          no_col,
                          RowMeasure_ids);
                  row_Scale_id = 12;
                  break;
              case 2:
                  ProxRow = SM.NominalProximityMeasure_Row(data,
                          no_row,
                          no_col,
                          RowMeasure_ids);
                  row_Scale_id = 12;
                  isSimilarity = true;
                  break;
              case 3:
                  ProxRow = SM.OrdinalProximityMeasure_Row(data,
                          no_row,
                          no_col,
                          RowMeasure_ids);
                  row_Scale_id = 12;
                  isSimilarity = true;
                  break;
                    case 4:
                        SM.arraycopy(data, no_row, no_col, ProxRow);
                        row_Scale_id = 1;
                        isSimilarity = true;
                        break;
              case 5:
                        SM.arraycopy(data, no_row, no_col, ProxRow);
                        row_Scale_id = 3;
                        isSimilarity = false;
                        break;
              }

              // Copies whatever isSimilarity holds after the row branch, including a value left
              // from an earlier call when no branch set it.
              isRowSimilarity = isSimilarity;
          } else {
              ProxRow = null;
          }

          if (is_Col) {
              ProxCol = new double[no_col][no_col];

              switch (DataType_id) {
              case 0:
                  if (ColMeasure_ids.equals("Euclidean Distance (L2)")) {
                      ProxCol = SM.L2_distanceT(data, no_row, no_col,
                                                isDataContainMissingValue);

                      col_Scale_id = 3;
                      isSimilarity = false;
                  } else if (ColMeasure_ids.equals("Kendall's tau")) {
                      ProxCol = SM.kendallsTau_Col(data, no_row, no_col);

                      col_Scale_id = 1;
                      isSimilarity = true;
                  } else if (ColMeasure_ids.equals("Pearson's Correlation")) {
                      ProxCol = SM.corr_data(data, no_row, no_col, false);

                      col_Scale_id = 1;
                      isSimilarity = true;
                  } else if (ColMeasure_ids.equals("Spearman's Rank")) {
                      double[][] rankData = SM.getRankCol_tie(data, no_row,
                              no_col);

                      ProxCol = SM.corr_data(rankData, no_row, no_col, false);

                      col_Scale_id = 1;
                      isSimilarity = true;
                  } else if (ColMeasure_ids.equals("atan Correlation")) {
                      ProxCol = SM.atan_data(data, no_row, no_col);

                      col_Scale_id = 1;
                      isSimilarity = true;
                  } else if (ColMeasure_ids.equals("City-Block (L1)")) {
                      ProxCol = SM.CityBlockT(data, no_row, no_col,
                                              isDataContainMissingValue);

                      col_Scale_id = 3;
                      isSimilarity = false;
                  } else if (ColMeasure_ids.equals(
                          "abs(Pearson's Correlation)")) {
                      ProxCol = SM.corr_data(data, no_row, no_col, true);

                      col_Scale_id = 1;
                      isSimilarity = true;
                  } else if (ColMeasure_ids.equals("Uncentered Correlation")) {
                      ProxCol = SM.Ucorr_data(data, no_row, no_col, false);

                      col_Scale_id = 1;
                      isSimilarity = true;
                  } else if (ColMeasure_ids.equals(
                          "abs(Uncentered Correlation)")) {
                      ProxCol = SM.Ucorr_data(data, no_row, no_col, true);

                      col_Scale_id = 1;
                      isSimilarity = true;
                  }  else if (ColMeasure_ids.equals("Covariance")) {
                      ProxCol = SM.cov_data(data, no_row, no_col, false);

                      col_Scale_id = 2;
                      isSimilarity = true;
                  }

                  break;
              case 1:
                  ProxCol = SM.BinaryProximityMeasure_Col(data,
                          no_row,
                          no_col,
                          ColMeasure_ids);
                  col_Scale_id = 12;
                  isSimilarity = true;
                  break;
              case 2:
                  ProxCol = SM.NominalProximityMeasure_Col(data,
                          no_row,
                          no_col,
                          ColMeasure_ids);
                  col_Scale_id = 12;
                  isSimilarity = true;
                  break;
              case 3:
                  ProxCol = SM.OrdinalProximityMeasure_Col(data,
                          no_row,
                          no_col,
                          ColMeasure_ids);
                  col_Scale_id = 12;
                  isSimilarity = true;
                  break;
                    case 4:
                        SM.arraycopy(data, no_row, no_col, ProxCol);
                        col_Scale_id = 1;
                        isSimilarity = true;
                        break;
              case 5:
                        SM.arraycopy(data, no_row, no_col, ProxCol);
                        col_Scale_id = 3;
                        isSimilarity = false;
                        break;
              }
              // Same copy for columns, taken after the column branch.
              isColSimilarity = isSimilarity;
          } else {
              ProxCol = null;

          }
      } catch (OutOfMemoryError e) {
          // Out of memory: a dialog is shown, and either matrix may be left newly allocated but
          // unfilled.
          String message = "Out of memory in calculating Proximity Matrices";
          String title = "Message Dialog";
          int type = JOptionPane.ERROR_MESSAGE;
          JOptionPane.showMessageDialog(adaptee, message, title, type);
      }
    }

    /**
     * Orders the rows of data ('r'), or the columns for any other Row_or_Col, from a prepared
     * proximity matrix SymData. SymData goes to treecluster as it is, without getOrdering's
     * similarity transforms, and after clustering the cophenetic matrix is written to CM. Unlike
     * getOrdering, it needs no selected frame and always uses flip id 0.
     */
    public boolean calculateOrdering(double[][] data , int data_row, int data_col,
                        double[][] SymData ,String Seriation_ids , String Measure_ids ,
                        char Row_or_Col , int[] ordering, double[][] CM) {
        int no_obs;
        // runID starts true, and only a refused external permutation sets it to false. An
        // exception in the external run is swallowed, and the method still returns true.
        boolean runID=true;

        // Any value other than 'r' counts as columns for the size, but the switches below build a
        // Clustering only for 'c' and 'r'.
        if(Row_or_Col == 'r') {
          no_obs = data_row;
        } else {
          no_obs = data_col;
        }

        int row_flip_id=0;

        int col_flip_id=0;

        // Ellipse sorting correlates SymData, so SymData must be at least no_obs square.
        if (Seriation_ids.equals("Ellipse Sorting")) {
            double[][] corr_row = new double[no_obs][no_obs];
            int[] ordering_temp = new int[no_obs];

            ordering_temp = ellipse_sort_d(SymData, no_obs, no_obs, corr_row, 0);

            for (int i = 0; i < no_obs; i++) {
                ordering[i] = ordering_temp[i];
            }

            corr_row = null;
            ordering_temp = null;

        } else if (Seriation_ids.equals("Original Order")) {
            for (int i = 0; i < no_obs; i++) {
                ordering[i] = i;
            }
        } else if (Seriation_ids.equals("External")) {
            ExternalIn external = new ExternalIn(adaptee);
            try {
                boolean is_perm = external.run(no_obs, 1, Row_or_Col, ordering);

                if (is_perm) {
                    externalName = external.getExternalName();
                } else {
                    runID = false;
                }

            } catch (Exception e) {
            }
        }
        boolean isRunLinkage = false;
        char cluster_id = 'a';

        // These tests are independent ifs rather than an else chain, but the labels are distinct,
        // so at most one of them sets cluster_id.
        if (Seriation_ids.equals("Average-linkage")) {
            cluster_id = 'a';
            isRunLinkage = true;
        }
        if (Seriation_ids.equals("Centroid-linkage")) {
            cluster_id = 'c';
            isRunLinkage = true;
        }
        if (Seriation_ids.equals("Complete-linkage")) {
            cluster_id = 'm';
            isRunLinkage = true;
        }
        if (Seriation_ids.equals("Single-linkage")) {
            cluster_id = 's';
            isRunLinkage = true;
        }
        if (Seriation_ids.equals("GAP Tree")) {
            cluster_id = 'g';
            isRunLinkage =true;
        }
        if (Seriation_ids.equals("Pre-Sorted GAP Tree")) {
            cluster_id = 'p';
            isRunLinkage =true;
        }

        if (isRunLinkage) {
         Clustering cluster = null;
            switch (Row_or_Col) {
             case 'c': 
                cluster = new Clustering(adaptee,col_flip_id);
                cluster.object ='c';
                break;
                
             case 'r': 
                cluster = new Clustering(adaptee,row_flip_id);
                cluster.object ='r';
                break;
            }

            no_Node = no_obs - 1;

            node_ID = new int[no_Node];
            NODE = new int[no_Node][2];
            linkdist = new double[no_Node];
            int Measure_id=0;
                  
            cluster.treecluster(data_row,data_col, data, SymData, no_obs,
                                cluster_id,
                                node_ID, NODE, linkdist,Measure_id);
            cluster.getOrdering(ordering);
            
            // Only TreeHighMaxMin is updated here; the row and column height fields keep their
            // earlier values.
            TreeHighMaxMin = cluster.getTreeHighMaxMin();
           
            // Called after treecluster, so the cophenetic matrix comes from the tree just built.
            // It is written into CM.
            cluster.CopheneticMatrix(no_obs, CM);
            
            // Copies the result into the row or column fields as getOrdering does, including the
            // measure label.
            switch (Row_or_Col) {
             case 'c': 
          
                DendrogramCol = cluster.gram;
                ColMeasure_ids = Measure_ids;
                no_Node_col = no_obs - 1;
                node_IDCol = new int[no_Node_col];
                NODECol = new int[no_Node_col][2];
                linkdistCol = new double[no_Node_col];
                for (int i = 0; i < no_Node_col; i++) {
                     node_IDCol[i] = node_ID[i];
                     NODECol[i][0] = NODE[i][0];
                     NODECol[i][1] = NODE[i][1];
                     linkdistCol[i] = linkdist[i];
                }
                break;
                
             case 'r': 
                DendrogramRow = cluster.gram;
                RowMeasure_ids = Measure_ids;
                no_Node_row= no_obs - 1;
                node_IDRow = new int[no_Node_row];
                NODERow= new int[no_Node_row][2];
                linkdistRow= new double[no_Node_row];
                for (int i = 0; i < no_Node_row; i++) {
                    node_IDRow[i] = node_ID[i];
                    NODERow[i][0] = NODE[i][0];
                    NODERow[i][1] = NODE[i][1];
                    linkdistRow[i] = linkdist[i];
                }
                break;
            }
        
        }
           return runID;
    }
    
}
