/*
 * Statistical and matrix routines for tables held as double[][] with explicit row and column
 * counts, where a cell equal to the static sentinel missing_value counts as missing in the methods
 * that test for it. The routines cover summaries (extremes, means, SDs, CVs, medians), sorting and
 * ranking through the mySorting helper, and Kendall, Pearson and uncentred correlations. They also
 * cover covariances, distances for point and interval data, binary, nominal and ordinal
 * association tables, group decompositions, whitening and SVD dimension choices. Each routine
 * allocates and returns fresh arrays, except for a few that write into arrays the caller passes
 * in. Instance state is limited: standardize sets InvSqrtData and singular, and getNoDims_SVD sets
 * real_proportion, so their getters and fields are meaningful only after those calls.
 */
package CalraVio;

import static java.lang.Math.abs;
import static java.lang.Math.log;
import static java.lang.Math.sqrt;

import java.util.Random;

import javax.swing.JOptionPane;

import weka.estimators.KernelEstimator;

public class StatMath 
{
    /**
     * Set only by the constructor that takes a CalraVio_2; with the no-argument constructor it
     * stays null.
     */
    CalraVio_2 adaptee;
    
    /**
     * Stored by setRowCol; the computational methods below take their own dimension arguments
     * rather than reading these fields.
     */
    int no_row;
    int no_col;
          
    /**
     * Sentinel for an absent cell. Missing-aware methods compare cells to it with exact
     * inequality, so a missing cell must hold exactly -1e+10. Several methods also write it into
     * their output to mark an entry that has no usable data. It equals the starting value of the
     * max scans, so an all-missing row or column reports this same number as its maximum.
     */
    static double missing_value = -1e+10;
    /**
     * Cleared at the start of standardize and set there when any eigenvalue of the covariance
     * matrix lies strictly between -1e-4 and 1e-4.
     */
    boolean singular = false;
    /**
     * Filled by standardize with the inverse square root of the covariance matrix; the getter
     * hands out this same array, so it is null until standardize has run on this instance.
     */
    double[][] InvSqrtData;
    public double[][] getInvSqrtData(){return InvSqrtData;}
            
    /**
     * Written by getNoDims_SVD with the cumulative variance share at the cutoff it found; it keeps
     * its earlier value otherwise.
     */
    double real_proportion = 0.0;
          
    public StatMath() { }
    public StatMath(CalraVio_2 adaptee)
    {
        this.adaptee = adaptee;
    }
    
    public void setRowCol(int no_row, int no_col){this.no_row = no_row; this.no_col = no_col;}

    /**
     * Builds a QRDecomposition of Data and solves against a no_row by no_row identity as the
     * right-hand side, so the result is whatever qr.solve returns for Data times X equal to I. Any
     * failure from the helper propagates to the caller.
     */
    public double[][] inverse(double[][] Data, int no_row, int no_col)
    {
        double[][] X = null;
        
        if( no_row == no_col )
        {
          QRDecomposition qr = new QRDecomposition(Data, no_row, no_col);
          X =  qr.solve(identity(no_row, no_row), no_row, no_row);
        }
        else
        {
          QRDecomposition qr = new QRDecomposition(Data, no_row, no_col);  
          X = qr.solve(identity(no_row, no_row), no_row, no_row);
        }
        
        return X;
    }

    /**
     * Places a one where the row index equals the column index and works for non-square shapes; a
     * 2 by 3 request gives rows {1,0,0} and {0,1,0}.
     */
    public static double[][] identity(int no_row, int no_col)
    {
        double[][] A = new double[no_row][no_col];
        for (int i = 0; i < no_row; i++) {
            for (int j = 0; j < no_col; j++) {
                if (i == j) A[i][j] = 1.0;
                else A[i][j] = 0.0;
            }
        }
        return A;
    }

    /**
     * Copies the leading no_row by no_col block of A into the existing array B row by row; each B
     * row must already exist with room for no_col values, or System.arraycopy throws.
     */
    public void arraycopy(double[][] A, int no_row, int no_col, double[][] B)
    { 
        for (int i = 0; i < no_row; i++)
         System.arraycopy(A[i], 0, B[i], 0, no_col);
    }
    
    /**
     * The inner sum runs over k below B_row, so A must have at least B_row columns; the product is
     * A_row by B_col. For a 2 by 3 A and a 3 by 2 B each cell adds three products.
     */
    public double[][] mat_mulAB(double[][] A, int A_row, int A_col, 
                              double[][] B, int B_row, int B_col)
    {
        double[][] AB = new double[A_row][B_col];
        for(int i = 0; i < A_row; i++)
            for(int j = 0; j < B_col; j++)
            {
              double element = 0.0;
              for(int k = 0; k < B_row; k++)
                element += A[i][k]*B[k][j];
              AB[i][j] = element;
            }
        
        return AB;
    }

    /**
     * Transposes a matrix flattened in row-major order: element (i, j) at i*no_col+j moves to
     * j*no_row+i. In a 2 by 3 input, element (0, 2) at position 2 lands at position 4 of the 3 by
     * 2 result.
     */
    public double[] transpose(double[] data, int no_row, int no_col)
    {
        double[] tdata = new double[no_col*no_row];
        for(int i = 0; i < no_row; i++)
            for(int j = 0; j < no_col; j++)
                tdata[j*no_row+i] = data[i*no_col+j];
        return tdata;
    }
    
    /**
     * Returns a new no_col by no_row array; the input is left unchanged.
     */
    public double[][] transpose(double[][] data, int no_row, int no_col)
    {
        double[][] tdata = new double[no_col][no_row];
        for(int i = 0; i < no_row; i++)
            for(int j = 0; j < no_col; j++)
                tdata[j][i] = data[i][j];
        return tdata;
    }
    
    /**
     * The scan starts at -1e+10, which equals missing_value, so a row whose cells are all missing
     * (or all at or below -1e+10) reports the sentinel as its maximum.
     */
    public double[] getMaxRow(double[][] data, int no_row, int no_col)
    {
      double[] X = new double[no_row];
      for(int i = 0; i < no_row; i ++)
      {
          double maxval = -1e+10;
          for(int j = 0; j < no_col; j ++)
              if( data[i][j] != missing_value )
                  maxval = Math.max(maxval, data[i][j]);
              
          X[i] = maxval;
      }
      return X;
    }
    
    /**
     * Column counterpart of getMaxRow, with the same -1e+10 result for an all-missing column.
     */
    public double[] getMaxCol(double[][] data, int no_row, int no_col)
    {
      double[] X = new double[no_col];
      for(int j = 0; j < no_col; j ++)
      {
          double maxval = -1e+10;
          for(int i = 0; i < no_row; i ++)
              if( data[i][j] != missing_value )
                  maxval = Math.max(maxval, data[i][j]);
            
          X[j] = maxval;
      }
      return X;
    }

    /**
     * Result layout is two rows: X[0][j] holds the column maximum and X[1][j] the minimum. An
     * all-missing column keeps the starting pair -1e+10 and 1e+10.
     */
    public double[][] getMaxMinCol(double[][] data, int no_row, int no_col)
    {
      double[][] X = new double[2][no_col];
      for(int j = 0; j < no_col; j ++)
      {
          double maxval = -1e+10;
          double minval = 1e+10;
          for(int i = 0; i < no_row; i ++)
              if( data[i][j] != missing_value )
              {
                maxval = Math.max(maxval, data[i][j]);
                minval = Math.min(minval, data[i][j]);
              }
          X[0][j] = maxval;
          X[1][j] = minval;
      }
      return X;
    }
    /**
     * Layout is transposed relative to getMaxMinCol: X[i][0] is the row maximum and X[i][1] the
     * row minimum.
     */
    public double[][] getMaxMinRow(double[][] data, int no_row, int no_col)
    {
      double[][] X = new double[no_row][2];
      for(int i = 0; i < no_row; i ++)
      {
          double maxval = -1e+10;
          double minval = 1e+10;
          for(int j = 0; j < no_col; j ++)
              if( data[i][j] != missing_value )
              {
                maxval = Math.max(maxval, data[i][j]);
                minval = Math.min(minval, data[i][j]);
              }
          X[i][0] = maxval;
          X[i][1] = minval;
      }
      return X;
    }
    
    /**
     * The scan starts at 1e+10, so an all-missing row yields 1e+10 rather than the sentinel.
     */
    public double[] getMinRow(double[][] data, int no_row, int no_col)
    {
      double[] X = new double[no_row];
      for(int i = 0; i < no_row; i ++)
      {
          double minval = 1e+10;
          for(int j = 0; j < no_col; j ++)
              if( data[i][j] != missing_value )
                  minval = Math.min(minval, data[i][j]);
          X[i] = minval;
      }
      return X;
    }
    
    /**
     * Column counterpart of getMinRow; an all-missing column yields 1e+10.
     */
    public double[] getMinCol(double[][] data, int no_row, int no_col)
    {
      double[] X = new double[no_col];
      for(int j = 0; j < no_col; j ++)
      {
          double minval = 1e+10;
          for(int i = 0; i < no_row; i ++)
              if( data[i][j] != missing_value )
                  minval = Math.min(minval, data[i][j]);
          X[j] = minval;
      }
      return X;
    }
    
    /**
     * Smallest present cell in the whole matrix, or 1e+10 when every cell is missing.
     */
    public double getMinMatrix(double[][] data, int no_row, int no_col)
    {
      double minval =1e+10;
      for(int i = 0; i < no_row; i ++)
       for(int j = 0; j < no_col; j ++)
        if( data[i][j] != missing_value )
          minval = Math.min(minval, data[i][j]);
      return minval;
    }
    
    /**
     * Largest present cell in the whole matrix, or -1e+10 when every cell is missing.
     */
    public double getMaxMatrix(double[][] data, int no_row, int no_col)
    {
      double maxval =-1e+10;
      for(int i = 0; i < no_row; i ++)
       for(int j = 0; j < no_col; j ++)
        if( data[i][j] != missing_value )
          maxval = Math.max(maxval, data[i][j]);
      return maxval;
    }
    
    /**
     * Returns {max, min} of present cells in one pass; with no present cells the pair stays at
     * -1e+10 and 1e+10.
     */
    public double[] getMaxMinMatrix(double[][] data, int no_row, int no_col)
    {
      double[] X = new double[2];
      double maxval =-1e+10;
      double minval = 1e+10;
      for(int i = 0; i < no_row; i ++)
       for(int j = 0; j < no_col; j ++)
        if( data[i][j] != missing_value ){
          maxval = Math.max(maxval, data[i][j]);
          minval = Math.min(minval, data[i][j]);
      }
      X[0] = maxval;
      X[1] = minval;
      return X;
    }
    
    /**
     * Returns {max |x|, min |x|}. Both are seeded from data[0][0], so the matrix needs at least
     * one cell. Cells are not tested against missing_value, so a sentinel cell enters as an
     * absolute value of 1e+10.
     */
    public double[] getMaxMinAbsMatrix(double[][] data, int no_row, int no_col)
    {
      double[] X = new double[2];
      double maxval =Math.abs(data[0][0]);
      double minval =  Math.abs(data[0][0]);
      for(int i = 0; i < no_row; i ++){
       for(int j = 0; j < no_col; j ++)
        {
          maxval = Math.max(maxval, Math.abs(data[i][j]));
          minval = Math.min(minval, Math.abs(data[i][j]));
        }
      }
      X[0] = maxval;
      X[1] = minval;
      return X;
    }
    
    /**
     * Each cell is mapped to x*|x|*x*x, a fourth power that keeps the sign of x: -2 becomes -2*2*4
     * = -16 and 2 becomes 16. The method returns {max, min} of these values, seeded from
     * data[0][0], and it does not skip missing cells.
     */
    public double[] getMaxMinSignSquareMatrix(double[][] data, int no_row, int no_col)
    {
      double[] X = new double[2];
      double maxval = data[0][0]*Math.abs(data[0][0])*(data[0][0]*data[0][0]);
      double minval = data[0][0]*Math.abs(data[0][0])*(data[0][0]*data[0][0]);
      for(int i = 0; i < no_row; i ++){
       for(int j = 0; j < no_col; j ++)
        {
          maxval = Math.max(maxval, data[i][j]*Math.abs(data[i][j])*(data[i][j]*data[i][j]));
          minval = Math.min(minval, data[i][j]*Math.abs(data[i][j])*(data[i][j]*data[i][j]));
        }
      }
      X[0] = maxval;
      X[1] = minval;
      return X;
    }
    
    
    /**
     * The assignment inside the subscript records the index of each new extreme in at[0] for the
     * maximum and at[1] for the minimum, so at needs two slots. Strict comparisons keep the first
     * index on ties: for {3, 7, 7} the maximum index is 1. If every value is missing, at is left
     * untouched and the result is {-1e+10, 1e+10}.
     */
    public double[] max_min(double[] data, int no_obs, int[] at)
    {
      double[] max_min = new double[2];
      max_min[0] = -1e+10;
      max_min[1] = -max_min[0];
      for (int i = 0; i < no_obs; i++)
      {
        if( data[i] != missing_value )   
        {
          if (max_min[0] < data[i]) max_min[0] = data[at[0] = i];
          if (max_min[1] > data[i]) max_min[1] = data[at[1] = i];
        }
      }
      return max_min;
    }
    
    /**
     * Averages only present cells; a row with none gives 0.0/0, which is NaN.
     */
    public double[] getMeanRow( double[][] data, int no_row, int no_col )
    {
      double[] mean = new double[no_row];
      for(int i = 0; i < no_row; i ++)
      {
          double s = 0.0;
          int no = 0;
          for(int j = 0; j < no_col; j ++)
            if( data[i][j] != missing_value )
            {
              s += data[i][j];  
              no++;
            }
            
          mean[i] = s/no;
      }
      return mean;
    }
    
    /**
     * Column means over present cells; an all-missing column gives NaN.
     */
    public double[] getMeanCol( double[][] data, int no_row, int no_col )
    {
      double[] mean = new double[no_col];
      for(int j = 0; j < no_col; j ++)
      {
          double s = 0.0;
          int no = 0;
          for(int i = 0; i < no_row; i ++)
            if( data[i][j] != missing_value )
            {
                s += data[i][j];  
               no++; 
            }
            
          mean[j] = s/no;
          
      }
      
      return mean;
    }
    
    /**
     * Same as getMeanCol but for a row-major flattened array, reading cell (i, j) at i*no_col + j.
     */
    public double[] MeanCol( double[] data, int no_row, int no_col )
    {
      double[] mean = new double[no_col];
      for(int j = 0; j < no_col; j ++)
      {
          double s = 0.0;
          int no = 0;
          for(int i = 0; i < no_row; i ++)
            if( data[i*no_col + j] != missing_value )
            {
               s += data[i*no_col + j];  
               no++; 
            }
            
          mean[j] = s/no; 
      }
      
      return mean;
    }
    
    /**
     * Mean of the first no_row present entries; NaN when all are missing.
     */
    public double getMean(double[] data, int no_row)
    {
      int no = 0; 
      double s = 0.0;
      for(int i = 0; i < no_row; i ++)
        if( data[i] != missing_value )
        {
         s += data[i];  
         no++;
        }
      
      return s/no;
    }
    
    /**
     * Grand mean of present cells; NaN when none are present.
     */
    public double getMeanMatrix(double[][] data, int no_row, int no_col)
    {
      double mean = 0.0;
      int no = 0;
      for(int i = 0; i < no_row; i ++)
      {   
        for(int j = 0; j < no_col; j ++)
          if( data[i][j] != missing_value )
          {
           mean += data[i][j];  
           no++;
          }
      }
      mean = mean/(double)no;
      
      return mean;
    }
    
    /**
     * One pass collects the count, sum and sum of squares of present cells. The sample SD is
     * sqrt((Σx² − n·mean²)/(n − 1)). For 2, 4, 6: mean 4, Σx² = 56, (56 − 48)/2 = 4, SD = 2. A
     * column with one present value gives 0/0, which is NaN. Row 0 of the result holds means and
     * row 1 holds SDs.
     */
    public double[][] getMeanSDCol( double[][] data, int no_row, int no_col )
    {
      double[][] MeanSD = new double[2][no_col];
      
      for(int j= 0; j< no_col; j ++)
      {
        double mean = 0.0;
        double square = 0.0;
        int no = 0;
        for(int i = 0; i< no_row; i ++)
         if( data[i][j] != missing_value )
         {
           mean += data[i][j];
           square += data[i][j]*data[i][j];
           no++;
         }
  
        mean /= (double)no;
        square = (square - no * mean*mean)/(no - 1);
        square = Math.sqrt( square );
        MeanSD[0][j] = mean;
        MeanSD[1][j] = square;
      }
    
      return MeanSD;
    }
    
     /**
      * Row version of getMeanSDCol; MeanSD[i][0] is the mean and MeanSD[i][1] the sample SD of row
      * i.
      */
     public double[][] getMeanSDRow( double[][] data, int no_row, int no_col )
    {
      double[][] MeanSD = new double[no_row][2];
      
      for(int i= 0; i< no_row; i ++)
      {
        double mean = 0.0;
        double square = 0.0;
        int no = 0;
        for(int j = 0; j< no_col; j ++)
         if( data[i][j] != missing_value )
         {
           mean += data[i][j];
           square += data[i][j]*data[i][j];
           no++;
         }
  
        mean /= (double)no;
        square = (square - no * mean*mean)/(no - 1);
        square = Math.sqrt( square );
        MeanSD[i][0] = mean;
        MeanSD[i][1] = square;
      }
    
      return MeanSD;
    }
    
    /**
     * Pools every present cell and returns {mean, sample SD} using the same one-pass formula.
     */
    public double[] getMeanSDMatrix( double[][] data, int no_row, int no_col )
    {
      double mean = 0.0;
      double square = 0.0;
      int no = 0;
      double[] MeanSD = new double[2];
      
      for(int i= 0; i< no_row; i ++)
        for(int j= 0; j< no_col; j ++)
          if( data[i][j] != missing_value )
          {
            mean += data[i][j];
            square += data[i][j]*data[i][j];
            no++;
          }
  
      mean /= (double)no;
      square = (square - no * mean*mean)/(no - 1);
      square = Math.sqrt( square );
      MeanSD[0] = mean;
      MeanSD[1] = square;
      
      return MeanSD;
    }
    
    /**
     * Column sample SDs only, from the same sums as getMeanSDCol.
     */
    public double[] getSDCol( double[][] data, int no_row, int no_col )
    {
      double[] SD = new double[no_col];
      
      for(int j= 0; j< no_col; j ++)
      {
        double mean = 0.0;
        double square = 0.0;
        int no = 0;
        for(int i = 0; i< no_row; i ++)
         if( data[i][j] != missing_value )
         {
           mean += data[i][j];
           square += data[i][j]*data[i][j];
           no++;
         }
  
        mean /= (double)no;
        square = (square - no * mean*mean)/(no - 1);
        square = Math.sqrt( square );
        SD[j] = square;
      }
    
      return SD;
    }
    
     /**
      * Row sample SDs only, from the same sums as getMeanSDRow.
      */
     public double[] getSDRow( double[][] data, int no_row, int no_col )
    {
      double[] SD = new double[no_row];
      
      for(int i= 0; i< no_row; i ++)
      {
        double mean = 0.0;
        double square = 0.0;
        int no = 0;
        for(int j = 0; j< no_col; j ++)
         if( data[i][j] != missing_value )
         {
           mean += data[i][j];
           square += data[i][j]*data[i][j];
           no++;
         }
  
        mean /= (double)no;
        square = (square - no * mean*mean)/(no - 1);
        square = Math.sqrt( square );
        SD[i] = square;
      }
    
      return SD;
    }
    
    /**
     * Sample SD of all present cells.
     */
    public double getSDMatrix( double[][] data, int no_row, int no_col )
    {
      double mean = 0.0;
      double square = 0.0;
      int no = 0;
      
      for(int i= 0; i< no_row; i ++)
        for(int j= 0; j< no_col; j ++)
          if( data[i][j] != missing_value )
          {
            mean += data[i][j];
            square += data[i][j]*data[i][j];
            no++;
          }
  
      mean /= (double)no;
      square = (square - no * mean*mean)/(no - 1);
      square = Math.sqrt( square );
      
      return square;
    }
    
    /**
     * Coefficient of variation as sample SD over mean: for 2, 4, 6 this is 2/4 = 0.5. A zero mean
     * gives an infinite or NaN result.
     */
    public double[] getCVCol( double[][] data, int no_row, int no_col )
    {
      double[] CV = new double[no_col];
      
      for(int j= 0; j< no_col; j ++)
      {
        double mean = 0.0;
        double square = 0.0;
        int no = 0;
        for(int i = 0; i< no_row; i ++)
         if( data[i][j] != missing_value )
         {
           mean += data[i][j];
           square += data[i][j]*data[i][j];
           no++;
         }
  
        mean /= (double)no;
        square = (square - no * mean*mean)/(no - 1);
        square = Math.sqrt( square );
        CV[j] = square/mean;
      }
    
      return CV;
    }
    
     /**
      * Row version of getCVCol.
      */
     public double[] getCVRow( double[][] data, int no_row, int no_col )
    {
      double[] CV = new double[no_row];
      
      for(int i= 0; i< no_row; i ++)
      {
        double mean = 0.0;
        double square = 0.0;
        int no = 0;
        for(int j = 0; j< no_col; j ++)
         if( data[i][j] != missing_value )
         {
           mean += data[i][j];
           square += data[i][j]*data[i][j];
           no++;
         }
  
        mean /= (double)no;
        square = (square - no * mean*mean)/(no - 1);
        square = Math.sqrt( square );
        CV[i] = square/mean;
      }
    
      return CV;
    }
    
    /**
     * One CV for all present cells pooled together.
     */
    public double getCVMatrix( double[][] data, int no_row, int no_col )
    {
      double mean = 0.0;
      double square = 0.0;
      int no = 0;
      
      for(int i= 0; i< no_row; i ++)
        for(int j= 0; j< no_col; j ++)
          if( data[i][j] != missing_value )
          {
            mean += data[i][j];
            square += data[i][j]*data[i][j];
            no++;
          }
  
      mean /= (double)no;
      square = (square - no * mean*mean)/(no - 1);
      square = Math.sqrt( square );
     
      return square/mean;
    }
    
    /**
     * Copies each column, hands it to mySorting and reads the middle of mysort.A as the sorted
     * order. With 4 rows at is 2 and the median is the average of positions 1 and 2; with 5 rows
     * it is position 2. Cells equal to missing_value are not filtered here and take part in the
     * ordering.
     */
    public double[] getMedianCol( double[][] data, int no_row, int no_col )
    {
      double[] Median = new double[no_col];
      double[] vector = new double[no_row];
      double[] Sortedv = new double[no_row];
      int at;
      
      if( no_row%2 == 0 )
         at = (int)(no_row/2);
      else
         at = (int)((no_row-1)/2);
         
      // The scratch arrays vector and Sortedv are reused for every column, which works because
      // each sorted copy is consumed before the next column overwrites them.
      for(int j = 0; j< no_col; j ++)
      {
        for(int i = 0; i < no_row; i ++)
          vector[i] = data[i][j];
         
        mySorting mysort = new mySorting(vector, false);
        System.arraycopy(mysort.A, 0, Sortedv, 0, no_row);
        if( no_row%2 == 0 )
          Median[j] = (Sortedv[at-1] + Sortedv[at] )/2.0;
        else  
           Median[j] = Sortedv[at];
      }
      
      return Median;
    }
    
    
    /**
     * Row counterpart of getMedianCol; inside the loop j counts rows and i counts columns.
     */
    public double[] getMedianRow( double[][] data, int no_row, int no_col )
    {
      double[] Median = new double[no_row];
      double[] vector = new double[no_col];
      double[] Sortedv = new double[no_col];
      int at;
      
      if( no_col%2 == 0 )
         at = (int)(no_col/2);
      else
         at = (int)((no_col-1)/2);
         
      for(int j = 0; j< no_row; j ++)
      {
        for(int i = 0; i < no_col; i ++)
          vector[i] = data[j][i];
          
        mySorting mysort = new mySorting(vector, false);
        System.arraycopy(mysort.A, 0, Sortedv, 0, no_col);
        if( no_col%2 == 0 )
          Median[j] = (Sortedv[at-1] + Sortedv[at] )/2.0;
        else
          Median[j] = Sortedv[at];
      }
      
      return Median;
    }
 
    
    /**
     * Sample SD of the first no entries with no missing-value filtering; no of 1 gives NaN.
     */
    public double getSDVector( double[] data, int no )
    {  
      double mean = 0.0;
      double square = 0.0;
      
      for(int i= 0; i<no; i ++)
      {
        mean += data[i];
        square += data[i]*data[i];
      }
  
      mean /= (double)no;
      square = Math.sqrt( (square - no * mean*mean)/(no - 1) );
    
      return square;
    }
    
    /**
     * Sample variance with divisor no − 1, computed from the sum and sum of squares; unlike the
     * matrix routines it does not skip missing_value.
     */
    public double var( double[] data, int no )
    {  
      double mean = 0.0;
      double square = 0.0;
      
      for(int i= 0; i<no; i ++)
      {
        mean += data[i];
        square += data[i]*data[i];
      }
  
      mean /= (double)no;
      square = (square - no * mean*mean)/((double)no - 1);
    
      return square;
    }
    
    /**
     * Builds a mySorting with the flag false and drops it; any effect on vector comes from that
     * constructor.
     */
    void Sort( double[] vector )
    {
      new mySorting(vector, false);
     
    }
    
    /**
     * Copies mysort.A into a new array for the return value and mysort.order into the caller's
     * orderIndex, which must already hold at least length slots.
     */
    public double[] Sort( double[] vector, int length, int[] orderIndex )
    {
      double[] Sortedv = new double[length];
      mySorting mysort = new mySorting( vector, true);
      System.arraycopy(mysort.A, 0, Sortedv,0,length);
      System.arraycopy(mysort.order, 0, orderIndex,0,length);
      return Sortedv;
    }
    
    /**
     * Returns mysort.order itself rather than a copy made here.
     */
    public int[] getSortIndex( double[] vector, int length )
    {
      mySorting mysort = new mySorting( vector, true);
      return mysort.order; 
    }
    
    /**
     * Widens the int values to double so the same mySorting path can order them.
     */
    public int[] getSortIndex( int[] vector, int length )
    {
      double[] dvector = new double[length];
      for (int i=0; i<length; i++){
      dvector[i] = (double)vector[i];
     }
      mySorting mysort = new mySorting( dvector, true);
     
      return mysort.order; 
    }
    
  /**
   * Reorders whole rows by the values in column orderBy: row i of the result is row orderIndex[i]
   * of data, and orderIndex is filled for the caller. If mysort.order is {2, 0, 1}, the original
   * third row comes first.
   */
  public double[][] SortCol( double[][] data, int no_row, int no_col, int orderBy, int[] orderIndex )
  {
      double[] vector = new double[no_row];
      int i=0;
      for(i=0; i<no_row; i++)
        vector[i] = data[i][orderBy];
      
      double[][] SortedData = new double[no_row][no_col];
      mySorting mysort = new mySorting(vector, true);
      System.arraycopy(mysort.order, 0, orderIndex,0,no_row);
      for( i=0; i<no_row; i++)
      {
         for(int j=0;j<no_col;j++)
           SortedData[i][j] = data[orderIndex[i]][j];
      }
      return SortedData;
  }
  
  /**
   * Column counterpart of SortCol: the key is row orderBy, and column j of the result is column
   * orderIndex[j] of data for every row; orderIndex needs no_col slots.
   */
  public double[][] SortRow( double[][] data, int no_row, int no_col, int orderBy, int[] orderIndex )
  {
      double[] vector = new double[no_col];
      int j=0;
      for(j=0; j<no_col; j++)
        vector[j] = data[orderBy][j];
      
      double[][] SortedData = new double[no_row][no_col];
      mySorting mysort = new mySorting(vector, true);
      System.arraycopy(mysort.order, 0, orderIndex,0,no_col);
      for( int i=0; i<no_row; i++)
      {
         for(j=0;j<no_col;j++){
           SortedData[i][j] = data[i][orderIndex[j]];
         }
      }
      return SortedData;
  }
  
  /**
   * Returns mysort.rank for a mySorting built with the flag true; rank below differs only in
   * passing false.
   */
  public int[] getRank(double[] vector, int length)
  {
    mySorting mysort = new mySorting( vector, true);
    return mysort.rank;
  }
  
  public int[] rank(double[] vector, int length)
  {
      mySorting mysort = new mySorting(vector, false);
      return mysort.rank;
  }
  
  /**
   * Uses the matrix constructor of mySorting, so the whole table is ranked as one set and the
   * ranks come back as a flat array.
   */
  public int[] getRankMatrix(double[][] data, int no_row, int no_col)
  {
     mySorting mysort = new mySorting(data, no_row, no_col);
     return mysort.rank;
  }
  
  /**
   * Ranks each row separately by copying it into the shared buffer and reading mysort.rank into
   * rank[i] at once, before the next row overwrites the buffer.
   */
  public int[][] getRankRow( double[][] data, int no_row, int no_col )
  {
      double[] vector = new double[no_col];
      int[][] rank = new int[no_row][no_col];
     
      for(int i = 0; i < no_row; i++)
      {
        for( int j = 0; j < no_col; j ++ )
          vector[j] = data[i][j];
        
        mySorting mysort = new mySorting( vector, no_col);
        for(int j = 0; j < no_col; j++)
          rank[i][j] = mysort.rank[j];
      }
      
      return rank;
  }
  
  /**
   * Ranks each column separately; the result has the same shape as data, with rank[i][j] the rank
   * of cell (i, j) within column j.
   */
  public int[][] getRankCol( double[][] data, int no_row, int no_col )
  {
      double[] vector = new double[no_row];
      int[][] rank = new int[no_row][no_col];
      
      for( int j = 0; j < no_col; j++ )
      {
        for(int i = 0; i < no_row; i++)
          vector[i] = data[i][j];
        
        mySorting mysort = new mySorting( vector, no_row);
        for(int i = 0; i < no_row; i++)  
           rank[i][j] = mysort.rank[i];
      }
      
      return rank;
  }
  
  /**
   * Calls getrank with double_id set to true and copies rank_tie into a fresh array, so the result
   * does not share storage with the helper.
   */
  public double[] getRank_tie(double[] data, int no_obs)// rank values
  {
      double[] rank = new double[no_obs];
      boolean double_id = true;
      mySorting mysort = new mySorting();
      mysort.getrank(data, no_obs, double_id);
      
      for(int j = 0; j < no_obs; j++)
          rank[j] = mysort.rank_tie[j];
      
      return rank;
  }
  
  /**
   * Returns rank_tie from a local mySorting after one getrank_matrix call over the whole table.
   */
  public double[] getRankMatrix_tie(double[][] data, int no_row, int no_col)
  {
     boolean double_id = true;
     mySorting mysort =  new mySorting();    
     mysort.getrank_matrix(data, no_row, no_col, double_id);
     
     return mysort.rank_tie;
  }
  
  /**
   * One mySorting is reused for every row; each row's rank_tie values are copied out right after
   * its getrank call, before the helper is used again.
   */
  public double[][] getRankRow_tie( double[][] data, int no_row, int no_col )
  {
      double[] vector = new double[no_col];
      double[][] rank = new double[no_row][no_col];
      boolean double_id = true;
      mySorting mysort =  new mySorting(); 
     
      for(int i = 0; i < no_row; i++)
      {
        for( int j = 0; j < no_col; j ++ )
          vector[j] = data[i][j];
        
        mysort.getrank( vector, no_col, double_id);
        
        for(int j = 0; j < no_col; j++)
          rank[i][j] = mysort.rank_tie[j] ;
      }
      
      return rank;
  }
  
  /**
   * Column version of getRankRow_tie with the same reuse of one helper and copy-out order.
   */
  public double[][] getRankCol_tie( double[][] data, int no_row, int no_col )
  {
      double[] vector = new double[no_row];
      double[][] rank = new double[no_row][no_col];
      boolean double_id = true;
      mySorting mysort =  new mySorting(); 
      
      for( int j = 0; j < no_col; j++ )
      {
        for(int i = 0; i < no_row; i++)
          vector[i] = data[i][j];
        
        mysort.getrank(vector, no_row, double_id);
        for(int i = 0; i < no_row; i++)  
           rank[i][j] = mysort.rank_tie[i];
      }
      
      return rank;
  }

  /**
   * Counts each unordered pair once, with j below i. Pairs ordered the same way are concordant,
   * opposite pairs discordant. exx counts ties in data1 only and exy ties in data2 only; pairs
   * tied in both are ignored. tau = (con − dis)/sqrt((con+dis+exx)(con+dis+exy)). For x = 1,2,3
   * and y = 1,3,2: con = 2, dis = 1, tau = 1/3. The result is {tau, con, dis}.
   */
  public double[] kendall( double[] data1, double[] data2, int no_obs )
  {

    int con = 0, dis = 0, exx = 0, exy = 0;
    for( int i = 0; i < no_obs; i ++ )
      for( int j = 0; j < i; j ++ )
      {
        double x1 = data1[i]; double x2 = data1[j];
        double y1 = data2[i]; double y2 = data2[j];
        if( x1 < x2 && y1 < y2 ) con ++;
        if( x1 > x2 && y1 > y2 ) con ++;
        if( x1 < x2 && y1 > y2 ) dis ++;
        if( x1 > x2 && y1 < y2 ) dis ++;
        if( x1 == x2 && y1 != y2 ) exx ++;
        if( x1 != x2 && y1 == y2 ) exy ++;
      }
    double denomx = (double)con + dis + exx;
    double denomy = (double)con + dis + exy;
    if( denomx == 0 )
    {
      double d = 1.0;
    }
    if( denomy == 0 )
    {
      double d = 1.0;
    }
    double[] out = new double[3];
    double tau = ( con - dis ) / Math.sqrt( denomx * denomy );
    out[0] = tau;
    out[1] = con;
    out[2] = dis;
    return out;
  }
  
  /**
   * Kendall's tau between every pair of rows, using the columns as the paired observations; this
   * costs time proportional to no_row² times no_col².
   */
  public double[][] kendallsTau_Row(double[][] data, int no_row, int no_col)
  {
      int con = 0, dis = 0, exx = 0, exy = 0;
      double[][] tau = new double[no_row][no_row];
      
      for(int m = 0; m < no_row; m ++)
      for( int n = m+1; n < no_row; n ++)
      {
          
        // Counters are reset for each pair of rows, because they are declared once outside the
        // loops.
        con = 0; dis = 0; exx = 0; exy = 0;
        for( int i = 0; i < no_col; i ++ )
          for( int j = 0; j < i; j ++ )
          {
            double x1 = data[m][i]; double x2 = data[m][j];
            double y1 = data[n][i]; double y2 = data[n][j];
            if( x1 < x2 && y1 < y2 ) con ++;
            if( x1 > x2 && y1 > y2 ) con ++;
            if( x1 < x2 && y1 > y2 ) dis ++;
            if( x1 > x2 && y1 < y2 ) dis ++;
            if( x1 == x2 && y1 != y2 ) exx ++;
            if( x1 != x2 && y1 == y2 ) exy ++;
          }
        double denomx = (double)con + dis + exx;
        double denomy = (double)con + dis + exy;
        // A pair with no untied comparisons on either side is given tau 1.0 instead of dividing by
        // zero.
        if( denomx == 0 )
            tau[m][n] = 1.0;
        else if( denomy == 0 )
            tau[m][n] = 1.0;
        else
            tau[m][n] = ( con - dis ) / Math.sqrt( denomx * denomy );
        // Only pairs with n above m are computed, then mirrored; the diagonal is set to 1
        // afterwards.
        tau[n][m] = tau[m][n];
      }
      for(int m = 0; m < no_row; m ++)
        tau[m][m] = 1.0;
      
      return tau;
  }
  
  /**
   * Column version of kendallsTau_Row: each pair of columns is compared across the rows, with the
   * same zero-denominator rule and mirrored result.
   */
  public double[][] kendallsTau_Col(double[][] data, int no_row, int no_col)
  {
      int con = 0, dis = 0, exx = 0, exy = 0;
      double[][] tau = new double[no_col][no_col];
      
      for(int m = 0; m < no_col; m ++)
      for( int n = m+1; n < no_col; n ++)
      {
          
        con = 0; dis = 0; exx = 0; exy = 0;
        for( int i = 0; i < no_row; i ++ )
          for( int j = 0; j < i; j ++ )
          {
            double x1 = data[i][m]; double x2 = data[j][m];
            double y1 = data[i][n]; double y2 = data[j][n];
            if( x1 < x2 && y1 < y2 ) con ++;
            if( x1 > x2 && y1 > y2 ) con ++;
            if( x1 < x2 && y1 > y2 ) dis ++;
            if( x1 > x2 && y1 < y2 ) dis ++;
            if( x1 == x2 && y1 != y2 ) exx ++;
            if( x1 != x2 && y1 == y2 ) exy ++;
          }
        double denomx = (double)con + dis + exx;
        double denomy = (double)con + dis + exy;
        if( denomx == 0 )
            tau[m][n] = 1.0;
        else if( denomy == 0 )
            tau[m][n] = 1.0;
        else
            tau[m][n] = ( con - dis ) / Math.sqrt( denomx * denomy );
        tau[n][m] = tau[m][n];
      }
      for(int m = 0; m < no_col; m ++)
        tau[m][m] = 1.0;
      
      return tau;
  }
  
  /**
   * Tau between each row of data and the single vector, where vector[i] pairs with column i; a
   * zero denominator again gives 1.0.
   */
  public double[] kendallsTau_vector(double[] vector, double[][] data, int no_row, int no_col)
  {
      int con = 0, dis = 0, exx = 0, exy = 0;
      double[] tau = new double[no_row];
      
      for(int m = 0; m < no_row; m ++)
      {
        con = 0; dis = 0; exx = 0; exy = 0;
        for( int i = 0; i < no_col; i ++ )
          for( int j = 0; j < i; j ++ )
          {
            double x1 = data[m][i]; double x2 = data[m][j];
            double y1 = vector[i]; double y2 = vector[j];
            if( x1 < x2 && y1 < y2 ) con ++;
            if( x1 > x2 && y1 > y2 ) con ++;
            if( x1 < x2 && y1 > y2 ) dis ++;
            if( x1 > x2 && y1 < y2 ) dis ++;
            if( x1 == x2 && y1 != y2 ) exx ++;
            if( x1 != x2 && y1 == y2 ) exy ++;
          }
        double denomx = (double)con + dis + exx;
        double denomy = (double)con + dis + exy;
        if( denomx == 0 )
            tau[m] = 1.0;
        else if( denomy == 0 )
            tau[m] = 1.0;
        else
            tau[m] = ( con - dis ) / Math.sqrt( denomx * denomy );
      }
      
      return tau;
  }
  
  /**
   * Starts from 0..n−1 and swaps each position with a randomly chosen one, so the result is always
   * a permutation of 0..n−1. The generator is seeded from the current millisecond clock, so calls
   * within the same millisecond repeat the same order.
   */
  public int[] RandomOrdering(int n) {
    Random rgen = new Random(System.currentTimeMillis());
    int[] out = new int[n];
    for (int i = 0; i < n; i++)
      out[i] = i;
    int temp;
    int randomPosition;
    for (int i = 0; i < n; i++) {
      randomPosition = rgen.nextInt(n);
      temp = out[i];
      out[i] = out[randomPosition];
      out[randomPosition] = temp;
    }
    return out;
  }
  
  /**
   * Draws n distinct indices from 0..N−1 in increasing order by selection sampling. Index t is
   * taken when U·(N−t) < n−m, that is with probability (n−m)/(N−t), where m counts the indices
   * picked so far. With N = 5 and n = 2 the first index is taken with probability 2/5. A seed of 0
   * means an unseeded Random. The loop expects 1 ≤ n ≤ N.
   */
  public int[] RandomIndex(int N, int n, int seed) 
  {
    Random generator;
    
    if( seed != 0 ) 
       generator = new Random(seed);
    else
       generator = new Random();
    
    int[] sample = new int[n];
    int i=0, t=0, m=0;
    double U;
    
    while( true )
    {
      U = generator.nextDouble();
       
      // Because U is below 1, once the remaining candidates N−t equal the remaining picks n−m this
      // test fails, so every later index is forced in and the loop always fills all n slots.
      if( (N-t)*U >= n-m )
        t++;
       else
       {
         sample[i++] = t;
         m++; t++;
         // Returning here, right after the n-th pick, is the only exit from the loop.
         if ( m >= n )
           return sample;
       }
    }
  }
  
    /**
     * Sample covariance matrix of the columns with divisor no_row − 1, and no missing-value
     * handling. Column means are recomputed for every (i, j) pair. For columns {1, 2, 3} and {2,
     * 4, 6} the covariance is (1·2 + 0 + 1·2)/2 = 2.
     */
    public double[][] cov(double[][] data, int no_row, int no_col)
    {
      double[][] covX = new double[no_col][no_col];
      int degrees = no_row-1;
      
      for(int i = 0; i< no_col; i ++)
        for(int j = 0; j< no_col; j ++)
        {
          double c = 0;
          double s1 = 0;
          double s2 = 0;
          int k;
          
          for( k=0; k<no_row; k++)
          {
            s1 += data[k][i];
            s2 += data[k][j];
          }
          s1 /= (double) no_row;
          s2 /= (double) no_row;
          
          for( k=0; k<no_row; k++)
            c += (data[k][i] - s1) * (data[k][j] - s2);
 
          covX[i][j] = c / (double) degrees;
        }
      return covX;
    }
    
    /**
     * Euclidean distances between row i of data_x and row j of data_y via |x|² + |y|² − 2x·y. Both
     * inputs need no_row rows of no_col values. The dot products read data_y through its transpose
     * so the inner loop walks t_data_y[k][j].
     */
    double[][] L2_distance2(double[][] data_x, double[][] data_y, int no_row, int no_col)
  {
      long startTime1 = System.currentTimeMillis();
      double[][] distance_matrix = new double[no_row][no_row];
      double[] sum_square_x = new double[no_row];
      double[] sum_square_y = new double[no_row];
      double[][] t_data_y = new double[no_col][no_row]; 
      t_data_y = transpose(data_y, no_row, no_col);
      double element = 0.0;
      int i, j;
      
      for( i = 0; i < no_row; i ++ )
      {
        sum_square_x[i] = 0.0;
        sum_square_y[i] = 0.0;
        for( j = 0; j < no_col; j ++ )
        {
          sum_square_x[i] += data_x[i][j] * data_x[i][j];
          sum_square_y[i] += data_y[i][j] * data_y[i][j];
        }
          
        for(j = 0; j < no_row; j ++)
        {
           element = 0.0;
           for(int k = 0; k < no_col; k++)
             element += data_x[i][k]*t_data_y[k][j];
           distance_matrix[i][j] = element;
        }
      }
      
      // Each entry becomes the root of the squared norms minus twice the stored dot product; for x
      // = (3, 0) and y = (0, 4): 9 + 16 − 0 gives 5.
      for( i = 0; i < no_row; i ++)
        for( j = 0; j < no_row; j ++)
          distance_matrix[i][j] = Math.sqrt(sum_square_x[i] + sum_square_y[j] - 2 * distance_matrix[i][j]);
      
      // The diagonal is then forced to exactly 0.
      for( i = 0; i < no_row; i ++)
        distance_matrix[i][i] = 0.0;
      
      long endTime1 = System.currentTimeMillis();
      return distance_matrix;
  }
    
    /**
     * Euclidean distances between rows, filling the upper triangle and mirroring it. With missing
     * data, only columns present in both rows count, and the sum is scaled by
     * no_col/present_count. Four columns with two shared and squared sum 8 give sqrt(8·4/2) = 4.
     * The elapsed seconds are printed to standard output.
     */
    public double[][] L2_distance(double[][] data, int no_row, int no_col, boolean isDataContainMissingValue)
  {
      double[][] dis = new double[no_row][no_row];
      long startTime1 = System.currentTimeMillis();

      double s = 0.0;
      int present_count = 0;
      
      if( isDataContainMissingValue == true )
      {
       for( int i = 0; i< no_row; i ++)
       { 
         for( int k = i+1; k< no_row; k ++)
         {
           s=0.0;
           present_count = 0;
           for( int j=0; j<no_col; j++)
             if( data[i][j] != missing_value && data[k][j] != missing_value )
             {
               s += (data[i][j] - data[k][j])*(data[i][j] - data[k][j]);
               present_count++; 
             }   
           
           // Two rows with no column present in both get the missing_value sentinel as their
           // distance.
           if( present_count == 0 )
              dis[i][k] = missing_value; 
           else
              
              dis[i][k] = Math.sqrt( s*no_col/present_count );
           dis[k][i] = dis[i][k];
         }
           
         dis[i][i] = 0.0;
       }
      }
      else 
      {
         for( int i = 0; i< no_row; i ++)
         { 
           for( int k = i+1; k< no_row; k ++)
           {
            s=0.0;
            for( int j=0; j<no_col; j++)
               s += (data[i][j] - data[k][j])*(data[i][j] - data[k][j]);  
            
            dis[i][k] = Math.sqrt(s);
            dis[k][i] = dis[i][k];
           }
           dis[i][i] = 0.0;
         }    
      }
      long endTime1 = System.currentTimeMillis();
      System.out.println("            L2_distance: " + (endTime1 - startTime1) / 1000.0f + " seconds.");
      return dis;
  }
    
    /**
     * Same distance as L2_distance but between columns, using rows as coordinates and scaling by
     * no_row/present_count. The loop starts at k = i, so the diagonal is computed and then set to
     * 0.
     */
    public double[][] L2_distanceT(double[][] data, int no_row, int no_col, boolean isDataContainMissingValue)
  {
      double[][] dis = new double[no_col][no_col];

      double s = 0.0;
      int present_count = 0;
      
      if( isDataContainMissingValue == true )
      {
       for( int i = 0; i< no_col; i ++)
       { 
         for( int k = i; k< no_col; k ++)
         {
           s=0.0;
           present_count = 0;
           for( int j=0; j<no_row; j++)
             if( data[j][i] != missing_value && data[j][k] != missing_value )
             {
               s += (data[j][i] - data[j][k])*(data[j][i] - data[j][k]);
               present_count++; 
             }   
           
           if( present_count == 0 )
              dis[i][k] = missing_value; 
           else
              
              dis[i][k] = Math.sqrt( s*no_row/present_count );
           dis[k][i] = dis[i][k];
         }
           
         dis[i][i] = 0.0;
       }
      }
       else
       {
         for( int i = 0; i< no_col; i ++)
         { 
            for( int k = i; k< no_col; k ++)
            {
               s=0.0;
               for( int j=0; j<no_row; j++)
                  s += (data[j][i] - data[j][k])*(data[j][i] - data[j][k]);  
            
               dis[i][k] = Math.sqrt(s);
               dis[k][i] = dis[i][k];
            }
            dis[i][i] = 0.0;
         }    
      }
      return dis;
  }
    
    /**
     * Distance from vector to each row of data. Only data cells are checked for missing_value, so
     * vector must be complete; the missing-data branch uses the same no_col/present_count scaling
     * and returns early.
     */
    public double[] L2_distance_vector(double[] vector, double[][] data, int no_row, int no_col, boolean isDataContainMissingValue )
    {
      double[] dis = new double[no_row];

      double s = 0.0;
      int present_count = 0;
      
      if( isDataContainMissingValue == true )
      {
       for( int i =0; i< no_row; i ++)
       { 
           s=0.0;
           present_count = 0;
           for( int j=0; j<no_col; j++)
             if( data[i][j] != missing_value )
             {
               s += (vector[j] - data[i][j])*(vector[j] - data[i][j]);
               present_count++; 
             }   
           
           if( present_count == 0 )
              dis[i] = missing_value; 
           else    
              dis[i] = Math.sqrt( s*no_col/present_count );
       }
       
       return dis;
      }
      
       for( int i =0; i< no_row; i ++)
       { 
           s=0.0;
           for( int j=0; j<no_col; j++)
               s += (vector[j] - data[i][j])*(vector[j] - data[i][j]);  
            
           dis[i] = Math.sqrt(s);
       }
       
      return dis;
    }
    
        /**
         * Manhattan distances between rows. Missing data is handled like L2_distance but with
         * linear scaling: a summed |difference| of 6 over 2 of 4 columns gives 6·4/2 = 12. Elapsed
         * time is printed under the same label that L2_distance uses.
         */
        public double[][] CityBlock(double[][] data, int no_row, int no_col, boolean isDataContainMissingValue)
  {
      double[][] dis = new double[no_row][no_row];
      long startTime1 = System.currentTimeMillis();

      double s = 0.0;
      int present_count = 0;
      
      if( isDataContainMissingValue == true )
      {
       for( int i = 0; i< no_row; i ++)
       { 
         for( int k = i+1; k< no_row; k ++)
         {
           s=0.0;
           present_count = 0;
           for( int j=0; j<no_col; j++)
             if( data[i][j] != missing_value && data[k][j] != missing_value )
             {
               s += Math.abs(data[i][j] - data[k][j]);
               present_count++; 
             }   
           
           if( present_count == 0 )
              dis[i][k] = missing_value; 
           else
              
              dis[i][k] = s*no_col/present_count;
           dis[k][i] = dis[i][k];
         }
           
         dis[i][i] = 0.0;
       }
      }
      else 
      {
         for( int i = 0; i< no_row; i ++)
         { 
           for( int k = i+1; k< no_row; k ++)
           {
            s=0.0;
            for( int j=0; j<no_col; j++)
               s += Math.abs(data[i][j] - data[k][j]);  
            
            dis[i][k] = s;
            dis[k][i] = dis[i][k];
           }
           dis[i][i] = 0.0;
         }    
      }
      long endTime1 = System.currentTimeMillis();
      System.out.println("            L2_distance: " + (endTime1 - startTime1) / 1000.0f + " seconds.");
      return dis;
  }
      
      /**
       * Manhattan distances between columns, with no_row/present_count scaling when data may be
       * missing.
       */
      public double[][] CityBlockT(double[][] data, int no_row, int no_col, boolean isDataContainMissingValue)
  {
      double[][] dis = new double[no_col][no_col];

      double s = 0.0;
      int present_count = 0;
      
      if( isDataContainMissingValue == true )
      {
       for( int i = 0; i< no_col; i ++)
       { 
         for( int k = i; k< no_col; k ++)
         {
           s=0.0;
           present_count = 0;
           for( int j=0; j<no_row; j++)
             if( data[j][i] != missing_value && data[j][k] != missing_value )
             {
               s += Math.abs(data[j][i] - data[j][k]);
               present_count++; 
             }   
           
           if( present_count == 0 )
              dis[i][k] = missing_value; 
           else
              
              dis[i][k] = s*no_row/present_count;
           dis[k][i] = dis[i][k];
         }
           
         dis[i][i] = 0.0;
       }
      }
       else
       {
         for( int i = 0; i< no_col; i ++)
         { 
            for( int k = i; k< no_col; k ++)
            {
               s=0.0;
               for( int j=0; j<no_row; j++)
                  s += Math.abs(data[j][i] - data[j][k]);  
            
               dis[i][k] = s;
               dis[k][i] = dis[i][k];
            }
            dis[i][i] = 0.0;
         }    
      }
      return dis;
  }
    
    
    /**
     * Pearson correlation between columns over the rows where both cells are present, in two
     * passes: pairwise means first, then centred cross and square sums. A variance sum within
     * ±1e-8 gives 0. Results are clamped to [−1, 1], and the diagonal is 1. A pair with no
     * complete rows ends up NaN.
     */
    public double[][] corr_data2(double[][] data, int no_row, int no_col)
    {
      double miss_mean_i = 0.0;
      double miss_mean_j = 0.0;
      int new_count;
      double var_i ; double var_j;
 
      double[][] cov = new double[no_col][no_col];
      
      for(int i = 0; i < no_col; i ++)
         for(int j = i+1; j < no_col; j ++)
         {
             new_count = 0;
             miss_mean_i = 0.0;
             miss_mean_j = 0.0;
             for(int k = 0; k < no_row; k ++)
               if( data[k][i] != missing_value && data[k][j] != missing_value)
               {
                 new_count++;
                 miss_mean_i += data[k][i];
                 miss_mean_j += data[k][j];
               }
             
             miss_mean_i /= (double)new_count;
             miss_mean_j /= (double)new_count;
             
             double mycov = 0.0; var_i = 0.0; var_j = 0.0;
             for(int k = 0; k < no_row; k ++)
               if( data[k][i] != missing_value && data[k][j] != missing_value)
               {
                  mycov += ( data[k][i]- miss_mean_i ) * ( data[k][j] - miss_mean_j );
                  var_i += (data[k][i]- miss_mean_i ) * ( data[k][i] - miss_mean_i ); 
                  var_j += (data[k][j]- miss_mean_j ) * ( data[k][j] - miss_mean_j ); 
               }
             
             if( (-0.00000001< var_i && var_i < 0.00000001) || (-0.00000001< var_j && var_j < 0.00000001)  )
                  cov [i][j] = 0.0;
             else 
               cov[i][j] = mycov / Math.sqrt( var_i * var_j);
             
             if( cov[i][j] > 1.0 )
               cov[i][j]= 1.0;
             if( cov[i][j] < -1.0 )
               cov[i][j]= -1.0;
             cov[j][i] = cov[i][j];  
         }
      
       for(int i = 0; i < no_col; i++) 
           cov[i][i]= 1.0;
       
       return cov;
    }
    
   /**
    * One-pass pairwise-complete Pearson correlation between columns. Raw sums are corrected by
    * subtracting n·mean·mean, so Σxy − n·mx·my is the centred cross product. With isabs the
    * absolute value is kept. A near-zero variance sum gives 0, and a pair with every row
    * incomplete gets missing_value.
    */
   public double[][] corr_data(double[][] data, int no_row, int no_col, boolean isabs)
    {
      double miss_mean_i = 0.0;
      double miss_mean_j = 0.0;
      int new_count = 0;
      double var_i  = 0.0; double var_j = 0.0;
      double[][] cor = new double[no_col][no_col];
      
      for(int i = 0; i < no_col; i ++)
         for(int j = i+1; j < no_col; j ++)
         {
             new_count = 0;
             miss_mean_i = 0.0;
             miss_mean_j = 0.0;
             double cov = 0.0; var_i = 0.0; var_j = 0.0;
             int incomplete_count = 0;
             for(int k = 0; k < no_row; k ++)
               if( data[k][i] != missing_value && data[k][j] != missing_value)
               {
                 new_count++;
                 miss_mean_i += data[k][i];
                 miss_mean_j += data[k][j];
                 cov += data[k][i] * data[k][j];
                 var_i += data[k][i] * data[k][i]; 
                 var_j += data[k][j] * data[k][j]; 
               }
               else
                   incomplete_count++;
             
             miss_mean_i /= (double)new_count;
             miss_mean_j /= (double)new_count;
             cov -= new_count * miss_mean_i * miss_mean_j; 
             var_i -= new_count * miss_mean_i * miss_mean_i; 
             var_j -= new_count * miss_mean_j * miss_mean_j; 
             
             
             if( (-0.00000001< var_i && var_i < 0.00000001) || (-0.00000001< var_j && var_j < 0.00000001)  )
                  cor[i][j] = 0.0;
             else 
             {
                if( isabs )
                  cor[i][j] = Math.abs(cov / Math.sqrt( var_i * var_j));
                else
                   cor[i][j] = cov / Math.sqrt( var_i * var_j );
                    
             }
             // This check comes after the correlation is assigned, so the sentinel replaces any
             // value computed from zero complete rows.
             if( incomplete_count==no_row )
                 cor[i][j] = missing_value;
             cor[j][i] = cor[i][j];  
         }
       
       for(int i = 0; i < no_col; i++) 
           cor[i][i]= 1.0;
       
       return cor;
    }
    
   /**
    * Two-pass pairwise-complete correlation between rows, using columns as observations, with the
    * same near-zero-variance rule, isabs option, all-incomplete sentinel and unit diagonal.
    */
   public double[][] corr_dataT(double[][] data, int data_obs, int data_var, boolean isabs)
    {
      double[][] corr = new double[data_obs][data_obs];
      double miss_mean_i = 0.0;
      double miss_mean_j = 0.0;
      int new_count;
      double var_i; double var_j;
 
      double[][] cov = new double[data_obs][data_obs];
      
      for(int i = 0; i < data_obs; i ++)
         for(int j = i+1; j < data_obs; j ++)
         {
             new_count = 0;
             miss_mean_i = 0.0;
             miss_mean_j = 0.0;
             for(int k = 0; k < data_var; k ++)
               if( data[i][k] != missing_value && data[j][k] != missing_value)
               {
                 new_count++;
                 miss_mean_i += data[i][k];
                 miss_mean_j += data[j][k];
               }
             
             miss_mean_i /= (double)new_count;
             miss_mean_j /= (double)new_count;
             
             double mycov = 0.0; var_i = 0.0; var_j = 0.0; int incomplete_count = 0;
             for(int k = 0; k < data_var; k ++)
               if( data[i][k] != missing_value && data[j][k] != missing_value)
               {
                  mycov += ( data[i][k]- miss_mean_i ) * ( data[j][k] - miss_mean_j );
                  var_i += (data[i][k]- miss_mean_i ) * ( data[i][k] - miss_mean_i ); 
                  var_j += (data[j][k]- miss_mean_j ) * ( data[j][k] - miss_mean_j ); 
               }
               else
                   incomplete_count++;
             
             if( (-0.00000001< var_i && var_i < 0.00000001) || (-0.00000001< var_j && var_j < 0.00000001)  )
                  cov[i][j] = 0.0;
             else 
             {
                if( isabs )
                  cov[i][j] = Math.abs(mycov / Math.sqrt( var_i * var_j));
                else
                   cov[i][j] = mycov / Math.sqrt( var_i * var_j);
                    
             }
             if( incomplete_count==data_var )
                 cov[i][j] = missing_value;
             cov[j][i] = cov[i][j];  
         }
      
       for(int i = 0; i < data_obs; i++) 
           cov[i][i]= 1.0;
       
       return cov;
    }
   
   /**
    * Correlation of vector with each row of data over the columns where that row is present.
    * vector itself is not checked for missing_value, and a row with no present cells gets the
    * sentinel.
    */
   public double[] corr_vector(double[] vector, double[][] data, int data_obs, int data_var, boolean isabs)
  {
      double[] corr = new double[data_obs];
      double miss_mean_i = 0.0;
      double miss_mean_j = 0.0;
      int new_count; 
      double var_i; double var_j;
 
      double[] cov = new double[data_obs];
      
      for(int i = 0; i < data_obs; i ++)
      {
             new_count = 0;
             miss_mean_i = 0.0;
             miss_mean_j = 0.0;
             for(int k = 0; k < data_var; k ++)
               if( data[i][k] != missing_value )
               {
                 new_count++;
                 miss_mean_i += data[i][k];
                 miss_mean_j += vector[k];
               }
             
             miss_mean_i /= (double)new_count;
             miss_mean_j /= (double)new_count;
             
             double mycov = 0.0; var_i = 0.0; var_j = 0.0; int incomplete_count = 0;
             for(int k = 0; k < data_var; k ++)
               if( data[i][k] != missing_value )
               {
                  mycov += ( data[i][k]- miss_mean_i ) * ( vector[k] - miss_mean_j );
                  var_i += (data[i][k]- miss_mean_i ) * ( data[i][k] - miss_mean_i ); 
                  var_j += (vector[k]- miss_mean_j ) * ( vector[k] - miss_mean_j ); 
               }
               else
                   incomplete_count++;
             
             if( (-0.00000001< var_i && var_i < 0.00000001) || (-0.00000001< var_j && var_j < 0.00000001)  )
                  cov[i] = 0.0;
             else 
             {
                if( isabs )
                  cov[i] = Math.abs(mycov / Math.sqrt( var_i * var_j));
                else
                   cov[i] = mycov / Math.sqrt( var_i * var_j);      
             }
             
             if( incomplete_count== data_var )
                 cov[i] = missing_value;
      }
     
       return cov;
    }
    
   
    /**
     * Uncentred (cosine) correlation between columns, Σxy/sqrt(Σx²·Σy²) over complete rows, with
     * no mean removal. For x = (1, 0) and y = (1, 1) it is 1/sqrt(2), about 0.707. The near-zero,
     * isabs, sentinel and diagonal rules match corr_data.
     */
    public double[][] Ucorr_data(double[][] data, int no_row, int no_col, boolean isabs)
    {
      int new_count = 0;
      double var_i  = 0.0; double var_j = 0.0;
      double[][] cor = new double[no_col][no_col];
      
      for(int i = 0; i < no_col; i ++)
         for(int j = i+1; j < no_col; j ++)
         {
             new_count = 0;
             double cov = 0.0; var_i = 0.0; var_j = 0.0;
             int incomplete_count = 0;
             for(int k = 0; k < no_row; k ++)
               if( data[k][i] != missing_value && data[k][j] != missing_value)
               {
                 new_count++;
                 cov += data[k][i] * data[k][j];
                 var_i += data[k][i] * data[k][i]; 
                 var_j += data[k][j] * data[k][j]; 
               }
               else
                   incomplete_count++;
             
             if( (-0.00000001< var_i && var_i < 0.00000001) || (-0.00000001< var_j && var_j < 0.00000001)  )
                  cor[i][j] = 0.0;
             else 
             {
                if( isabs )
                  cor[i][j] = Math.abs(cov / Math.sqrt( var_i * var_j));
                else
                   cor[i][j] = cov / Math.sqrt( var_i * var_j );
                    
             }
             if( incomplete_count==no_row )
                 cor[i][j] = missing_value;
             cor[j][i] = cor[i][j];  
         }
       
       for(int i = 0; i < no_col; i++) 
           cor[i][i]= 1.0;
       
       return cor;
    }
    
   /**
    * Row version of Ucorr_data: cosine similarity between rows over the columns present in both.
    */
   public double[][] Ucorr_dataT(double[][] data, int data_obs, int data_var, boolean isabs)
    {
      double[][] corr = new double[data_obs][data_obs];

      double[][] cov = new double[data_obs][data_obs];
      
      for(int i = 0; i < data_obs; i ++)
         for(int j = i+1; j < data_obs; j ++)
         {
             int new_count = 0;
             
             double mycov = 0.0; double var_i = 0.0; double var_j = 0.0; int incomplete_count = 0;
             for(int k = 0; k < data_var; k ++)
               if( data[i][k] != missing_value && data[j][k] != missing_value)
               {
                  mycov += data[i][k] * data[j][k];
                  var_i += data[i][k] * data[i][k]; 
                  var_j += data[j][k] * data[j][k]; 
               }
               else
                   incomplete_count++;
             
             if( (-0.00000001< var_i && var_i < 0.00000001) || (-0.00000001< var_j && var_j < 0.00000001)  )
                  cov[i][j] = 0.0;
             else 
             {
                if( isabs )
                  cov[i][j] = Math.abs(mycov / Math.sqrt( var_i * var_j));
                else
                   cov[i][j] = mycov / Math.sqrt( var_i * var_j);
                    
             }
             if( incomplete_count==data_var )
                 cov[i][j] = missing_value;
             cov[j][i] = cov[i][j];  
         }
      
       for(int i = 0; i < data_obs; i++) 
           cov[i][i]= 1.0;
       
       return cov;
    }
    
    /**
     * Pearson correlation matrix of columns with no missing-value handling. The covariances use
     * divisor data_obs − 1 and are divided by sqrt(V[i][i]·V[j][j]). A constant column gives 0/0,
     * which is NaN, in its off-diagonal cells. The diagonal is set to exactly 1.
     */
    public double[][] correlation(double[][] data, int data_obs, int data_var)
    {
      double[][] X = new double[data_var][data_var];
      int degrees = data_obs-1;
      
      double[][] V = new double[data_var][data_var];
      for(int i = 0; i< data_var; i ++)
      {
        for(int j = i; j< data_var; j ++)
        {
          double c = 0;
          double s1 = 0;
          double s2 = 0;
          int k;
          for( k = 0; k < data_obs; k ++)
          {
            s1 += data[k][i];
            s2 += data[k][j];
          }
         
          s1 /= (double) data_obs;
          s2 /= (double) data_obs;
          for(k = 0; k < data_obs; k ++)
             c += (data[k][i] - s1) * (data[k][j] - s2);
          V[i][j] = c/(double) degrees;
          V[j][i] = V[i][j];
        }
      }
      
      for(int i = 0; i< data_var; i ++)
        for(int j = i; j< data_var; j ++)
        {
          X[i][j] = V[i][j]/Math.sqrt( V[i][i]*V[j][j] );
          X[j][i] = X[i][j];
        }
        
      for(int i = 0; i< data_var; i++) X[i][i]= 1.0;
       
      return X;
}
    
    /**
     * Pearson correlation of two complete vectors; the degrees value cancels and does not enter
     * the ratio.
     */
    public double correlation(double[] data1, double[] data2, int no_obs)
  {
      int degrees = no_obs-1;
      
      double cov = 0.0, varx = 0.0, vary = 0.0;
      double s1 = 0; double s2 = 0;
      
      int i;
      for( i = 0; i < no_obs; i ++ ) 
      {
        s1 += data1[i];
        s2 += data2[i];
      }
       
      s1 /= (double) no_obs; s2 /= (double) no_obs;
      
      for(i = 0; i < no_obs; i ++)
      {
         cov += ( data1[i]- s1 ) * ( data2[i]- s2 );
         varx += (data1[i]- s1 ) * ( data1[i]- s1 ); 
         vary += (data2[i]- s2 ) * ( data2[i]- s2 );
      }
         
      return cov / Math.sqrt( varx * vary );
    }      
  
 /**
  * Pairwise-complete sample covariance between columns, including the diagonal because j starts at
  * i. The raw cross sum minus n·mx·my is divided by new_count − 1. For {1, 2, 3} and {2, 4, 6}: 28
  * − 3·2·4 = 4, and 4/2 = 2. A pair with all rows incomplete gets missing_value.
  */
 public double[][] cov_data(double[][] data, int no_row, int no_col, boolean isabs)
    {
      double  miss_mean_i = 0.0; 
      double  miss_mean_j = 0.0;
      int new_count = 0; 
      double var_i = 0; 
      double var_j = 0;
      double[][] cor = new double[no_col][no_col];
      
      for(int i = 0; i < no_col; i ++)
         for(int j = i; j < no_col; j ++)
         {
             new_count = 0;
             miss_mean_i = 0.0;
             miss_mean_j = 0.0;
             double cov = 0.0; var_i = 0.0; var_j = 0.0;
             int incomplete_count = 0;
             for(int k = 0; k < no_row; k ++)
               if( data[k][i] != missing_value && data[k][j] != missing_value)
               {
                 new_count++;
                 miss_mean_i += data[k][i];
                 miss_mean_j += data[k][j];
                 cov += data[k][i] * data[k][j];
                 var_i += data[k][i] * data[k][i]; 
                 var_j += data[k][j] * data[k][j]; 
               }
               else
                   incomplete_count++;
             
             miss_mean_i /= (double)new_count;
             miss_mean_j /= (double)new_count;
             cov -= new_count * miss_mean_i * miss_mean_j; 
             var_i -= new_count * miss_mean_i * miss_mean_i; 
             var_j -= new_count * miss_mean_j * miss_mean_j; 
            
             cor[i][j] = cov;
             
             if( incomplete_count==no_row )
                 cor[i][j] = missing_value;
             else   cor[i][j] = cov/(new_count-1 );
                     
             cor[j][i] = cor[i][j];  
         }
       
       return cor;
    }
 
  /**
   * Two-pass pairwise-complete covariance between rows, diagonal included, with divisor new_count
   * − 1 and the sentinel when no column is complete for the pair.
   */
  public double[][] cov_dataT(double[][] data, int data_obs, int data_var, boolean isabs)
    {
      double[][] corr = new double[data_obs][data_obs];
      double miss_mean_i = 0.0;
      double miss_mean_j = 0.0;
      int new_count;
      double var_i ; double var_j;
 
      double[][] cov = new double[data_obs][data_obs];
      
      for(int i = 0; i < data_obs; i ++)
         for(int j = i; j < data_obs; j ++)
         {
             new_count = 0;
             miss_mean_i = 0.0;
             miss_mean_j = 0.0;
             for(int k = 0; k < data_var; k ++)
               if( data[i][k] != missing_value && data[j][k] != missing_value)
               {
                 new_count++;
                 miss_mean_i += data[i][k];
                 miss_mean_j += data[j][k];
               }
             
             miss_mean_i /= (double)new_count;
             miss_mean_j /= (double)new_count;
             
             double mycov = 0.0; var_i = 0.0; var_j = 0.0; int incomplete_count = 0;
             for(int k = 0; k < data_var; k ++)
               if( data[i][k] != missing_value && data[j][k] != missing_value)
               {
                  mycov += ( data[i][k]- miss_mean_i ) * ( data[j][k] - miss_mean_j );
                  var_i += (data[i][k]- miss_mean_i ) * ( data[i][k] - miss_mean_i ); 
                  var_j += (data[j][k]- miss_mean_j ) * ( data[j][k] - miss_mean_j ); 
               }
               else
                   incomplete_count++;
             
             cov[i][j] = mycov ;
             if( incomplete_count==data_var )
                 cov[i][j] = missing_value;
             else cov[i][j]=mycov/(new_count-1);
            
             cov[j][i] = cov[i][j];  
         }
       
       return cov;
    }
  
  /**
   * Correlation-like score between columns: 2·|r|·atan(2·cov/|var_i − var_j|)/π, from centred sums
   * over complete rows. When the variance sums are equal, the ratio is ±infinity, atan gives ±π/2,
   * and the score is |r| with the sign of the covariance. A near-zero variance gives 0, and an
   * all-incomplete pair gets the sentinel.
   */
  public double[][] atan_data(double[][] data, int no_row, int no_col)
    {
      double  miss_mean_i = 0.0; 
      double  miss_mean_j = 0.0;
      int new_count = 0; 
      double var_i = 0; 
      double var_j = 0;
      double[][] corM = new double[no_col][no_col];
      
      for(int i = 0; i < no_col; i ++)
         for(int j = i+1; j < no_col; j ++)
         {
             new_count = 0;
             miss_mean_i = 0.0;
             miss_mean_j = 0.0;
             double cov = 0.0; var_i = 0.0; var_j = 0.0;
             int incomplete_count = 0;
             for(int k = 0; k < no_row; k ++)
               if( data[k][i] != missing_value && data[k][j] != missing_value)
               {
                 new_count++;
                 miss_mean_i += data[k][i];
                 miss_mean_j += data[k][j];
                 cov += data[k][i] * data[k][j];
                 var_i += data[k][i] * data[k][i]; 
                 var_j += data[k][j] * data[k][j]; 
               }
               else
                   incomplete_count++;
             
             miss_mean_i /= (double)new_count;
             miss_mean_j /= (double)new_count;
             cov -= new_count * miss_mean_i * miss_mean_j; 
             var_i -= new_count * miss_mean_i * miss_mean_i; 
             var_j -= new_count * miss_mean_j * miss_mean_j;
          
             if( (-0.00000001< var_i && var_i < 0.00000001) || (-0.00000001< var_j && var_j < 0.00000001)  )
                  corM[i][j] = 0.0;
             else 
             {
                double answer = 2*cov/(Math.abs(var_i - var_j));
                double cor = cov/Math.sqrt( var_i * var_j );
                corM[i][j] = (2*abs(cor)*Math.atan(answer))/Math.PI;
             }
             if( incomplete_count==no_row )
                 corM[i][j] = missing_value;
             corM[j][i] = corM[i][j];  
         }
         for(int i = 0; i < no_col; i ++)
         corM[i][i] = 1.0;
       
       return corM;
    }
 
  /**
   * Row version of atan_data, using the two-pass centred sums over columns present in both rows.
   */
  public double[][] atan_dataT(double[][] data, int data_obs, int data_var)
    {
      double[][] corr = new double[data_obs][data_obs];
      double miss_mean_i = 0.0;
      double miss_mean_j = 0.0;
      int new_count;
      double var_i ; double var_j;
 
      double[][] covM = new double[data_obs][data_obs];
      
      for(int i = 0; i < data_obs; i ++)
         for(int j = i+1; j < data_obs; j ++)
         {
             new_count = 0;
             miss_mean_i = 0.0;
             miss_mean_j = 0.0;
             for(int k = 0; k < data_var; k ++)
               if( data[i][k] != missing_value && data[j][k] != missing_value)
               {
                 new_count++;
                 miss_mean_i += data[i][k];
                 miss_mean_j += data[j][k];
               }
             
             miss_mean_i /= (double)new_count;
             miss_mean_j /= (double)new_count;
             
             double mycov = 0.0; var_i = 0.0; var_j = 0.0; int incomplete_count = 0;
             for(int k = 0; k < data_var; k ++)
               if( data[i][k] != missing_value && data[j][k] != missing_value)
               {
                  mycov += ( data[i][k]- miss_mean_i ) * ( data[j][k] - miss_mean_j );
                  var_i += (data[i][k]- miss_mean_i ) * ( data[i][k] - miss_mean_i ); 
                  var_j += (data[j][k]- miss_mean_j ) * ( data[j][k] - miss_mean_j ); 
               }
               else
                   incomplete_count++;

              if( (-0.00000001< var_i && var_i < 0.00000001) || (-0.00000001< var_j && var_j < 0.00000001)  )
                  covM[i][j] = 0.0;
             else 
             {
                double answer = 2*mycov/(Math.abs(var_i - var_j));
                double cor = mycov/Math.sqrt( var_i * var_j );
                covM[i][j] = (2*abs(cor)*Math.atan(answer))/Math.PI;
             }
            
             if( incomplete_count==data_var )
                 covM[i][j] = missing_value;
                 
             covM[j][i] = covM[i][j];  
         }
         
      for(int i = 0; i < data_obs; i++) 
           covM[i][i]= 1.0;
          
       return covM;
    }
    
   /**
    * Row version of empirical_correlation: the rows are the interval variables, so the column
    * routine runs on the transposed arrays. The output is no_row x no_row.
    */
   public double[][] empirical_correlationT(double[][] data, double[][] max_data, double[][] min_data, int no_row, int no_col)
    {
      return empirical_correlation(transpose(data, no_row, no_col), transpose(max_data, no_row, no_col),
                                   transpose(min_data, no_row, no_col), no_col, no_row);
    }
   
   /**
    * Correlation between interval-valued columns, each cell being the interval [min_data,
    * max_data]. y is the mean of the midpoints. s is sqrt of the average of (a² + ab + b²)/3 over
    * rows, where a and b are the centred bounds; that expression is the mean square of a uniform
    * variable spread across [a, b]. The data argument is not read.
    */
   public double[][] empirical_correlation(double[][] data, double[][] max_data, double[][] min_data, int no_row, int no_col)
    {
      double[][] covX = new double[no_col][no_col];
      double[] y = new double[no_col];
      double[] s = new double[no_col];
      double temp_y;
      int degrees = no_row-1;
      int i;
      for( i=0; i<no_col; i++)
      {
        double s1 = 0;
        double s2 = 0;
        int j;
        for( j=0; j<no_row; j++)
        {
          s1 = s1 + (max_data[j][i] + min_data[j][i]);
        }  
        y[i] = s1 / (2.0*no_row);
        temp_y=y[i];
        s1=0;
        for( j=0; j<no_row; j++)
        {
          s1 = s1 + (min_data[j][i] - temp_y) * (min_data[j][i] - temp_y) + (min_data[j][i] - temp_y) * (max_data[j][i] - temp_y) + ((max_data[j][i] - temp_y) * (max_data[j][i] - temp_y));
        }        
        s[i] = Math.sqrt(s1 / (3.0 * no_row));
      }
      
      for(i = 0; i< no_col; i ++)
        for(int j = 0; j< no_col; j ++)
          {
            double c = 0;
            double s1 = 0;
            double s2 = 0;
            for(int k=0; k<no_row; k++)
            {
              // The cross term (2aa' + ab' + ba' + 2bb')/6 is the cross moment of the two
              // intervals. When i equals j it reduces to (a² + ab + b²)/3, so the diagonal divides
              // out to exactly 1.
              s1 = s1 + (2 * (min_data[k][i] - y[i]) * (min_data[k][j] - y[j])) + (min_data[k][i] - y[i]) * (max_data[k][j] - y[j]) 
              + ((max_data[k][i] - y[i]) * (min_data[k][j] - y[j])) + (2 * (max_data[k][i] - y[i]) * (max_data[k][j] - y[j]));
            }
              
            covX[i][j] =  s1 / ( 6.0 * no_row * s[i] * s[j]);
          }
      return covX;
    }
   
   /**
    * Manhattan distance between rows using interval midpoints: [0, 2] against [3, 5] in one column
    * contributes |1 − 4| = 3. The diagonal is 0 because each row is compared with itself.
    */
   public double[][] L1_IntervalT(double[][] data, double[][] max_data, double[][] min_data, int no_row, int no_col)
    {
      double[][] covX = new double[no_row][no_row];
      for(int i = 0; i< no_row; i ++)
        for(int j = 0; j< no_row; j ++)
          {
            double max_s = 0;
            for(int k=0; k<no_col; k++)
            {
              max_s += abs(((max_data[i][k] + min_data[i][k])/2) - ((max_data[j][k] + min_data[j][k])/2) );
            }
              
            covX[i][j] =  max_s;
          }
      return covX;
    }
   
   /**
    * Euclidean distance between rows using interval midpoints.
    */
   public double[][] L2_IntervalT(double[][] data, double[][] max_data, double[][] min_data, int no_row, int no_col)
    {
      double[][] covX = new double[no_row][no_row];
      for(int i = 0; i< no_row; i ++)
        for(int j = 0; j< no_row; j ++)
          {
            double s1 = 0, max_s = 0;
            for(int k=0; k<no_col; k++)
            {
              s1 = ((max_data[i][k] + min_data[i][k])/2) - ((max_data[j][k] + min_data[j][k])/2);
              max_s += s1*s1;
            }
              
            covX[i][j] =  sqrt(max_s);
          }
      return covX;
    }
   
    /**
     * Sums the lower-bound and upper-bound gaps in each column: [0, 2] against [3, 5] contributes
     * 3 + 3 = 6.
     */
    public double[][] City_Block_IntervalT(double[][] data, double[][] max_data, double[][] min_data, int no_row, int no_col)
    {
      double[][] covX = new double[no_row][no_row];
      for(int i = 0; i< no_row; i ++)
        for(int j = 0; j< no_row; j ++)
          {
            double s1 = 0,s2=0, max_s = 0;
            for(int k=0; k<no_col; k++)
            {
              s1 = abs(min_data[i][k] - min_data[j][k]);
              s2 = abs(max_data[i][k] - max_data[j][k]);
              max_s += s1+s2;
            }
              
            covX[i][j] =  max_s;
          }
      return covX;
    }

 /**
  * Per column, the larger of the lower-bound gap and the upper-bound gap; the result is the
  * largest of these over all columns. For [0, 2] against [1, 5] the column value is 3. The seed is
  * column 0's lower gap, so at least one column is required.
  */
 public double[][] HausdorffT(double[][] data, double[][] max_data, double[][] min_data, int no_row, int no_col)
    {
      double[][] covX = new double[no_row][no_row];
      for(int i = 0; i< no_row; i ++)
        for(int j = 0; j< no_row; j ++)
          {
            double s1 = 0, s2 =0;
            double max_s = abs(min_data[i][0] - min_data[j][0]);
            for(int k=0; k<no_col; k++)
            {
              s1 = abs(min_data[i][k] - min_data[j][k]);
              s2 = abs(max_data[i][k] - max_data[j][k]);
              if (s1>s2)
              {
                if (max_s < s1) 
                  max_s=s1;
              }
              else
              {
                 if (max_s < s2) 
                  max_s=s2; 
              }
              
            }
              
            covX[i][j] =  max_s;
          }
      return covX;
    }
 
  /**
   * Combines the same per-column larger gap as HausdorffT, but as the root of a sum of squares
   * instead of a maximum.
   */
  public double[][] Euclidean_HausdorffT(double[][] data, double[][] max_data, double[][] min_data, int no_row, int no_col)
    {
      double[][] covX = new double[no_row][no_row];
      for(int i = 0; i< no_row; i ++)
        for(int j = 0; j< no_row; j ++)
          {
            double s1 = 0, s2 =0;
            double sum_s = 0;
            for(int k=0; k<no_col; k++)
            {
              s1 = abs(min_data[i][k] - min_data[j][k]);
              s2 = abs(max_data[i][k] - max_data[j][k]);
              if (s1>s2)
              {
                sum_s += s1*s1;
              }
              else
              {
                 sum_s += s2*s2;
              }
              
            }
              
            covX[i][j] =  sqrt(sum_s);
          }
      return covX;
    }
  
  /**
   * Like Euclidean_HausdorffT, but each column's gap is divided by h_j. h_j is sqrt of the sum of
   * squared gaps over all ordered row pairs, self-pairs included, divided by 2·no_row². If every
   * interval in a column is identical, h_j is 0 and the divisions give NaN.
   */
  public double[][] Normalized_Euclidean_HausdorffT(double[][] data, double[][] max_data, double[][] min_data, int no_row, int no_col)
    {
      double[][] covX = new double[no_row][no_row];
      double[] h_j = new double[no_col];
      
      for(int k=0; k<no_col; k++)
      {
        double sum_phi_j = 0;
        for(int i = 0; i< no_row; i ++)
        {
          for(int j = 0; j< no_row; j ++)
          {
            double s1 = 0, s2 =0;
            s1 = abs(min_data[i][k] - min_data[j][k]);
            s2 = abs(max_data[i][k] - max_data[j][k]);
            double phi_j;
            if (s1>s2)
            {
              phi_j = s1;
            }
            else
            {
              phi_j =s2;
            }
            sum_phi_j += phi_j*phi_j;
          }
        }
        h_j[k] = sqrt(sum_phi_j/(2.0*no_row*no_row));
      }
      
      for(int i = 0; i< no_row; i ++)
        for(int j = 0; j< no_row; j ++)
          {
            double s1 = 0, s2 =0;
            double sum_s = 0;
            for(int k=0; k<no_col; k++)
            {
              s1 = abs(min_data[i][k] - min_data[j][k]);
              s2 = abs(max_data[i][k] - max_data[j][k]);
              if (s1>s2)
              {
                sum_s += (s1/h_j[k])* (s1/h_j[k]);
              }
              else
              {
                 sum_s += (s2/h_j[k])*(s2/h_j[k]) ;
              }
              
            }
              
            covX[i][j] =  sqrt(sum_s);
          }
      return covX;
    }
  
  /**
   * Normalises each column's larger gap by that column's span Yj, the highest upper bound minus
   * the lowest lower bound over all rows. With Yj = 10 and gaps 2 and 3, the column adds 0.3².
   */
  public double[][] Span_Normalized_Euclidean_HausdorffT(double[][] data, double[][] max_data, double[][] min_data, int no_row, int no_col)
    {
      double[][] covX = new double[no_row][no_row];
      double[] Yj = new double[no_col];
      double max_u_b, min_u_a;
      int i;
      for(i=0; i<no_col; i++)
      {
        max_u_b = max_data[0][i];
        min_u_a = min_data[0][i];
        for(int j=0; j<no_row; j++)
        {
          if (max_u_b < max_data[j][i]) 
           max_u_b = max_data[j][i];
          if (min_u_a > min_data[j][i]) 
           min_u_a = min_data[j][i];
        }
        Yj[i] =  abs(max_u_b-min_u_a);
      }
      
      for(i = 0; i< no_row; i ++)
        for(int j = 0; j< no_row; j ++)
          {
            double s1 = 0, s2 =0;
            double sum_s = 0;
            for(int k=0; k<no_col; k++)
            {
              s1 = abs(min_data[i][k] - min_data[j][k]);
              s2 = abs(max_data[i][k] - max_data[j][k]);
              if (s1>s2)
              {
                sum_s += (s1/Yj[k])* (s1/Yj[k]);
              }
              else
              {
                 sum_s += (s2/Yj[k])*(s2/Yj[k]) ;
              }
            }
            covX[i][j] =  sqrt(sum_s);
          }
      return covX;
    }
  
  /**
   * For each column, three parts are computed over the span max_b − min_a covering both intervals.
   * d1 is the difference in interval lengths, and d2 is the summed lengths minus twice the overlap
   * when they overlap. d3 is the lower-bound gap over the column span Yj. For [0, 2] and [1, 4]:
   * d1 = 1/4, overlap = 2 − 1 = 1, d2 = (2 + 3 − 2)/4 = 0.75.
   */
  public double[][] Gowda_DidayT(double[][] data, double[][] max_data, double[][] min_data, int no_row, int no_col)
    {
      double[][] covX = new double[no_row][no_row];
      double[] Yj = new double[no_col];
      double max_u_b, min_u_a;
      int i;
      for(i=0; i<no_col; i++)
      {
        max_u_b = max_data[0][i];
        min_u_a = min_data[0][i];
        for(int j=0; j<no_row; j++)
        {
          if (max_u_b < max_data[j][i]) 
           max_u_b = max_data[j][i];
          if (min_u_a > min_data[j][i]) 
           min_u_a = min_data[j][i];
        }
        Yj[i] =  abs(max_u_b-min_u_a);
      }
      
      for(i = 0; i< no_row; i ++)
        for(int j = 0; j< no_row; j ++)
          {
            double d1 = 0, d2 =0,d3=0;
            double max_b, min_b, max_a, min_a;
            double sum_d = 0;
            for(int k=0; k<no_col; k++)
            {
              // max_b is the larger upper bound and min_b the smaller one; below, min_a is the
              // smaller lower bound and max_a the larger, so the overlap, when it exists, runs
              // from max_a to min_b.
              if ( max_data[i][k]>max_data[j][k])
              {
                max_b = max_data[i][k];
                min_b = max_data[j][k];
              }
              else
              {
                max_b = max_data[j][k];
                min_b = max_data[i][k];
              }
              
              if ( min_data[i][k]<min_data[j][k])
              {
                min_a = min_data[i][k];
                max_a = min_data[j][k];
              }
              else
              {
                min_a = min_data[j][k];
                max_a = min_data[i][k];
              }
              
              d1 = abs((abs(max_data[i][k]-min_data[i][k]) - abs(max_data[j][k]-min_data[j][k])))/abs(max_b-min_a);
              if (min_b>max_a)
              {
                d2 = (abs(max_data[i][k] - min_data[i][k]) + abs(max_data[j][k] - min_data[j][k]) - 2*abs(min_b-max_a))/abs(max_b-min_a);
              }
              else
              {
                d2 = (abs(max_data[i][k] - min_data[i][k]) + abs(max_data[j][k] - min_data[j][k]))/abs(max_b-min_a);
              }
              d3 = abs(min_data[i][k]-min_data[j][k])/Yj[k];
              sum_d = sum_d + d1+d2+d3;
            }
            // The diagonal is set to 0 after the sum, whatever the per-column terms were.
            if (i==j)
            {
              sum_d=0;
            }
            covX[i][j] = sum_d;
          }
      return covX;
      
    }
  
  /**
   * For each pair of different rows, multiplies over columns the span of the smallest interval
   * covering both (larger upper minus smaller lower) divided by Yj. Two columns with covering
   * spans 4 and 2 and Yj 8 and 4 give 0.5 · 0.5 = 0.25. The diagonal is 0.
   */
  public double[][] Generality_DegreeT(double[][] data, double[][] max_data, double[][] min_data, int no_row, int no_col)
    {
      double[][] covX = new double[no_row][no_row];
      double[] Yj = new double[no_col];
      double max_u_b, min_u_a;
      int i;
      for(i=0; i<no_col; i++)
      {
        max_u_b = max_data[0][i];
        min_u_a = min_data[0][i];
        for(int j=0; j<no_row; j++)
        {
          if (max_u_b < max_data[j][i]) 
           max_u_b = max_data[j][i];
          if (min_u_a > min_data[j][i]) 
           min_u_a = min_data[j][i];
        }
        Yj[i] =  abs(max_u_b-min_u_a);
      }
      
      for(i = 0; i< no_row; i ++)
        for(int j = 0; j< no_row; j ++)
          {
            double d1 = 0;
            double max_a, min_a;
            double sum_d = 0;
            if (i!=j)
            {
              for(int k=0; k<no_col; k++)
              {
                if ( max_data[i][k]>max_data[j][k])
                {
                  max_a = max_data[i][k];
                }
                else
                {
                  max_a = max_data[j][k];
                }

                if ( min_data[i][k]<min_data[j][k])
                {
                  min_a = min_data[i][k];
                }
                else
                {
                  min_a = min_data[j][k];
                }
                d1 = abs(max_a-min_a)/Yj[k];
                // The product is seeded with the first column's ratio instead of 1, which gives
                // the same value.
                if(k==0)
                  sum_d = d1;
                else
                  sum_d = sum_d*d1;
              }
            }
            else
              sum_d = 0;
            covX[i][j] = sum_d;
          }
       
        return covX;
    }
         
        /**
         * For each column it fits one Weka KernelEstimator per row from the weighted values of
         * that row's multi-valued cell. It then scores every pair of rows by a symmetric
         * Kullback–Leibler sum over a grid, and adds each column's scores into covX. The result is
         * symmetric with a zero diagonal.
         */
        public double[][] Kernel_Density_EstimationT(double[][] data, Multivaluedata[][] multi_valued, double[] max_column, double[] min_column, int no_row, int no_col)
    {
      double[][] covX = new double[no_row][no_row];
      KernelEstimator[] kde = new KernelEstimator[no_row];
      double tmp_StdDev;
      double kde_StdDev;
      double startx=0, endx=0;
      double kde_mpq,px,qx;
      
      for(int k=0; k<no_col; k++)
      {
         kde_StdDev=0.0;
         // The column range divided by 100 is both the estimator precision and the grid step, so
         // each column is sampled in steps of one hundredth of its range.
         double kde_segment = (max_column[k]-min_column[k])/100.0;//KDE 
         int i;
         for(  i = 0; i< no_row; i ++)
         {
           kde[i] = new KernelEstimator(kde_segment);
           // The null check in the loop condition lets a row with no cell for this column keep an
           // empty estimator; percentage[j] is the weight given to data[j].
           for(int j=0; multi_valued[i][k]!=null && j<multi_valued[i][k].count; j++)
           {
              // a missing value in the cell adds nothing to the row's density
              if (multi_valued[i][k].data[j] != missing_value)
              kde[i].addValue(multi_valued[i][k].data[j], multi_valued[i][k].percentage[j]);
           }
           // Summing squared per-row SDs and taking the root gives the padding scale: the grid
           // runs from the column minimum minus 3 of these units to the maximum plus 3.
           tmp_StdDev = kde[i].getStdDev();
           kde_StdDev += tmp_StdDev*tmp_StdDev;
         }
         kde_StdDev = sqrt(kde_StdDev);
         startx = min_column[k] - 3 *kde_StdDev;
         endx = max_column[k] + 3 *kde_StdDev;
         // The number of grid points is the padded width divided by the step, truncated to an int.
         int kde_segment_count = (int)((endx - startx)/kde_segment);
         for(i =0; i<no_row; i++)
         {
           for( int j = i; j< no_row; j ++)
           {
             if (i!=j)
               {
                 kde_mpq=0;
                 for (int m=0; m<kde_segment_count; m++)
                 {
                   px = kde[i].getProbability(startx + kde_segment*m);
                   qx = kde[j].getProbability(startx + kde_segment*m);
                   // Probabilities below 1e-9 are raised to 1e-9 so that the logarithms and the
                   // ratios qx/px stay finite.
                   if (px<0.000000001)
                     px= 0.000000001;
                   if (qx<0.000000001)
                     qx= 0.000000001;
                   // Each grid point adds half of q·ln(q/p) + p·ln(p/q), which is zero when the
                   // two estimates agree and positive otherwise.
                   kde_mpq += (qx*Math.log(qx/px) +px*Math.log(px/qx))/2 ;
                 }
                 // The += accumulates across columns, so the final entry is the sum of the
                 // per-column divergences; the mirrored cell is refreshed each time.
                 covX[i][j] += kde_mpq;
                 covX[j][i] = covX[i][j];
               }
               else
                 covX[i][j]=0.0;
           }
         }

         // The estimators are dropped after each column, and a new set is built for the next one.
         for( i = 0; i< no_row; i ++)
         {
           kde[i] = null;
         } 
      }
      kde=null;
      return covX;
    }
    
    /**
     * Computes the same column-to-column Euclidean distances as L2_distanceT, including the
     * no_row/present_count rescaling when data may be missing.
     */
    public double[][] average_multivalue(double[][] data, int no_row, int no_col, boolean isDataContainMissingValue)
    {
      double[][] dis = new double[no_col][no_col];

      double s = 0.0;
      int present_count = 0;
      
      if( isDataContainMissingValue == true )
      {
       for( int i = 0; i< no_col; i ++)
       { 
         for( int k = i; k< no_col; k ++)
         {
           s=0.0;
           present_count = 0;
           for( int j=0; j<no_row; j++)
             if( data[j][i] != missing_value && data[j][k] != missing_value )
             {
               s += (data[j][i] - data[j][k])*(data[j][i] - data[j][k]);
               present_count++; 
             }   
           
           if( present_count == 0 )
              dis[i][k] = missing_value; 
           else
              
              dis[i][k] = Math.sqrt( s*no_row/present_count );
           dis[k][i] = dis[i][k];
         }
           
         dis[i][i]=0.0;
       }
      }
       else
       {
         for( int i = 0; i< no_col; i ++)
         { 
            for( int k = i; k< no_col; k ++)
            {
               s=0.0;
               for( int j=0; j<no_row; j++)
                  s += (data[j][i] - data[j][k])* (data[j][i] - data[j][k]);  
            
               dis[i][k] = Math.sqrt(s);
               dis[k][i] = dis[i][k];
            }
            dis[i][i]=0.0;
         }    
      }
      
      return dis;
  }

  /**
   * Similarity between 0/1 columns from a 2 by 2 table. a counts rows where both are 1, b rows
   * where i is 1 and j is 0, c rows where i is 0 and j is 1, and d rows where both are 0.
   * Measure_ids is matched by prefix. Jaccard with a = 3, b = 1, c = 1 gives 3/5 = 0.6.
   */
  public double[][] BinaryProximityMeasure_Col(double[][] data, int no_row, int no_col, String Measure_ids)
  {
      double[][] cor = new double[no_col][no_col];
      int[][] table = new int[2][2];
      double numerator = 0.0; double denominator = 0.0;
      double a = 0.0, b = 0.0, c = 0.0, d = 0.0;
      int incomplete_count = 0;
      for(int i = 0; i < no_col; i ++)
       for(int j = i+1; j < no_col; j ++)
       {
           table[0][0] = 0; table[0][1]=0;
           table[1][0] = 0; table[1][1]=0;
           incomplete_count = 0;
           for(int k = 0; k < no_row; k ++)
           {
               // Present cells index the table directly, so they must be exactly 0 or 1 after the
               // int cast; any other value throws an index exception.
               if(data[k][i] != missing_value && data[k][j] != missing_value)
                   table[(int)data[k][i]][(int)data[k][j]]++;
               else
                  incomplete_count++;
           }
           d = (double)table[0][0]; c = (double)table[0][1];
           b = (double)table[1][0]; a = (double)table[1][1];

           // The name must start with one of the listed prefixes; otherwise numerator and
           // denominator keep the values from the previous pair, or their initial zeros.
           if(Measure_ids.startsWith("Hamman"))        
           {
              numerator = a + d - b - c; 
              denominator = a + b + c + d;
           }
           else if(Measure_ids.startsWith("Jaccard")) 
           {
               numerator = a; 
               denominator = a + b + c;
           }
           else if(Measure_ids.startsWith("Phi"))
           {
               // For Phi with a = 2, b = 1, c = 1, d = 2: (4 − 1)/sqrt(3·3·3·3) = 3/9, about
               // 0.333.
               numerator = a *d - b*c;
               denominator = Math.sqrt((a + b)*(a + c)*(d + b)*(d + c));
           }
           else if(Measure_ids.startsWith("Rao")) 
           {
               numerator = a ; 
               denominator = a + b + c + d;
           }
           else if(Measure_ids.startsWith("Rogers")) // Rogers and Tanimoto
           {
               numerator = a + d; 
               denominator = a + 2.0*b + 2.0*c + d;
           }
           else  if(Measure_ids.startsWith("Simple")) // Simple matching
           { 
               numerator = a + d; 
               denominator = a + b + c + d;
           }
           else  if(Measure_ids.startsWith("Sneath")) 
           { 
               numerator = a; 
               denominator = a + 2.0*b + 2.0*c ;
           }
           else if(Measure_ids.startsWith("Yule"))
           {
               numerator = a*d - b*c; 
               denominator = a*d + b*c;
           }
        
           // A denominator within ±1e-8 gives 0 when the numerator is also near zero, and the
           // missing_value sentinel otherwise.
           if( -0.00000001< denominator && denominator < 0.00000001 )
           {
               if(  -0.00000001< numerator && numerator < 0.00000001 )
                   cor[i][j] = 0.0;
               else
                   cor[i][j] = missing_value;
           }
           else
           {
               cor[i][j] = numerator/denominator;
             
           }
           // If every row had a missing cell in the pair, the sentinel replaces whatever the table
           // produced.
           if( incomplete_count==no_row )
               cor[i][j] = missing_value;
           cor[j][i] = cor[i][j];
       }
       for(int i = 0; i < no_col; i ++)
           cor[i][i] =1;
       
       return cor;
  }

    /**
     * Row version of BinaryProximityMeasure_Col: the table for two rows counts the columns where
     * both are present, with the same measures, zero-denominator rules and unit diagonal.
     */
    public double[][] BinaryProximityMeasure_Row(double[][] data, int no_row, int no_col, String Measure_ids)
  {
      double[][] cor = new double[no_row][no_row];
      int[][] table = new int[2][2];
      double numerator = 0.0; double denominator = 0.0;
      double a = 0.0, b = 0.0, c = 0.0, d = 0.0;
      int incomplete_count = 0;
      for(int i = 0; i < no_row; i ++)
       for(int j = i+1; j < no_row; j ++)
       {
           table[0][0] = 0; table[0][1]=0;
           table[1][0] = 0; table[1][1]=0;
           incomplete_count = 0;
           for(int k = 0; k < no_col; k ++)
           {
               if(data[i][k] != missing_value && data[j][k] != missing_value)
                   table[(int)data[i][k]][(int)data[j][k]]++;
               else
                  incomplete_count++;
           }
           d = (double)table[0][0]; c = (double)table[0][1];
           b = (double)table[1][0]; a = (double)table[1][1];

           if(Measure_ids.startsWith("Hamman"))        
           {
              numerator = a + d - b - c; 
              denominator = a + b + c + d;
           }
           else if(Measure_ids.startsWith("Jaccard")) 
           {
               numerator = a; 
               denominator = a + b + c;
           }
           else if(Measure_ids.startsWith("Phi"))
           {
               numerator = a *d - b*c;
               denominator = Math.sqrt((a + b)*(a + c)*(d + b)*(d + c));
           }
           else if(Measure_ids.startsWith("Rao")) 
           {
               numerator = a ; 
               denominator = a + b + c + d;
           }
           else if(Measure_ids.startsWith("Rogers")) // Rogers and Tanimoto
           {
               numerator = a + d; 
               denominator = a + 2.0*b + 2.0*c + d;
           }
           else  if(Measure_ids.startsWith("Simple")) // Simple matching
           { 
               numerator = a + d; 
               denominator = a + b + c + d;
           }
           else  if(Measure_ids.startsWith("Sneath")) 
           { 
               numerator = a; 
               denominator = a + 2.0*b + 2.0*c ;
           }
           else if(Measure_ids.startsWith("Yule"))
           {
               numerator = a*d - b*c; 
               denominator = a*d + b*c;
           }
        
           if( -0.00000001< denominator && denominator < 0.00000001 )
           {
               if(  -0.00000001< numerator && numerator < 0.00000001 )
                   cor[i][j] = 0.0;
               else
                   cor[i][j] = missing_value;
           }
           else
           {
               cor[i][j] = numerator/denominator;
             
           }
           if( incomplete_count==no_col )
               cor[i][j] = missing_value;
           cor[j][i] = cor[i][j];
       }
       
       for(int i = 0; i < no_row; i ++)
           cor[i][i] =1;
       
       return cor;
  }
    
  /**
   * Association between nominal columns coded 0..max, built from a contingency table nij with row
   * totals nip and column totals npj. The number of levels is the column maximum plus one. npp is
   * no_row, rows with missing cells included. Results above 1 are capped at 1, and the diagonal is
   * set to 1.
   */
  public double[][] NominalProximityMeasure_Col(double[][] data, int no_row, int no_col, String Measure_ids)
  {
      double[][] cor = new double[no_col][no_col];

      int npp = no_row;
      double numerator = 0.0; double denominator = 0.0;
      int incomplete_count=0;
      int i,t, j;
      double[] maxcol = new double[no_col];
      maxcol = getMaxCol(data, no_row, no_col);
     
    boolean isRun = true;
    // Cohen's kappa needs the same number of levels in every column. Any mismatch prints a warning
    // and clears isRun, and since the else branch handles only Simple Match, the method then
    // returns an all-zero matrix, diagonal included.
    if (Measure_ids.startsWith("Cohen's kappa"))
    {
        for(int s = 0; s < no_col; s ++)
          for(t = s+1; t < no_col; t ++)
          {
              int I1 = (int)maxcol[s]+1;
              int J = (int)maxcol[t]+1;
              if ( I1 != J )
              {
                 System.out.println("warning!!!");
                 isRun = false;
                 break;
              }
          }
    }
    
    if (Measure_ids.startsWith("Simple Match"))
      isRun = false;

    if (isRun) 
    {    
      for(int s = 0; s < no_col; s ++)
          for(t = s+1; t < no_col; t ++)
          {
              int I1 = (int)maxcol[s]+1;
              int J = (int)maxcol[t]+1;
             
              int q = Math.min(I1,J);
              
              int[][] nij = new int[I1][J];
              int[] nip = new int[I1];
              int[] npj = new int[J];
              
              incomplete_count=0;
              for(int k = 0; k < no_row; k ++)
              {
                 
                  if(data[k][s] != missing_value && data[k][t] != missing_value)
                      nij[(int)data[k][s]][(int)data[k][t]]++;
                  else{
                     
                        incomplete_count++;
                      
                  }
              }
              
              for(i = 0 ; i < I1; i++ )                      
                for(j = 0; j < J; j++ )
                {
                  npj[j] += nij[i][j];
                  nip[i] += nij[i][j];
                }
              // This measure is matched with equals, so the name must be exactly "Pearson Conti.
              // Coeff."; the other measures match by prefix.
              if( Measure_ids.equals("Pearson Conti. Coeff.") )
              {
                double chi =0.0, tmp;
                 for(i = 0 ; i < I1; i++ )                      
                   for(j = 0; j < J; j++ )
                   {
                       // Expected count nip·npj/npp; cells whose expected count is zero are
                       // skipped, so chi-square is the sum of (observed − expected)²/expected over
                       // the rest. The coefficient sqrt(chi/(npp + chi)) is then scaled by
                       // sqrt(q/(q − 1)), where q is the smaller level count, except when q is 1.
                       tmp = (double) nip[i]*npj[j]/npp;
                       if ( nip[i]*npj[j] != 0 )
                         chi += (nij[i][j]-tmp)*(nij[i][j]-tmp)/tmp;
                   }
                 
                 if(q==1)
                   cor[s][t] = Math.sqrt( chi/(npp+chi));
                 else
                   cor[s][t] = Math.sqrt( q / ( q-1.0 ) ) * Math.sqrt( chi/(npp+chi));      
              }
              else if( Measure_ids.startsWith("Goodman-Kruskal tau") )
              {
                // Symmetric tau: numerator npp·(Σ nij²/npj + Σ nij²/nip) − Σ npj² − Σ nip², over
                // denominator 2·npp² − Σ npj² − Σ nip². Empty margins are skipped to avoid
                // dividing by zero.
                double tmp1=0.0, tmp2=0.0, tmp3=0.0, tmp4=0.0;
                 for(i = 0 ; i < I1; i++ )                      
                   for(j = 0; j < J; j++ )
                   {
                       if( npj[j] != 0 )
                         tmp1 += (double)(nij[i][j]*nij[i][j])/npj[j];
                       if( nip[i] != 0 )
                         tmp2 += (double)(nij[i][j]*nij[i][j])/nip[i];     
                   }
                 for(j = 0; j < J; j++ )
                     tmp3 += (double)(npj[j]*npj[j]);
                 for(i = 0 ; i < I1; i++ )
                   tmp4 += (double)(nip[i]*nip[i]);
                   
                 numerator = npp*(tmp1+tmp2) - tmp3 - tmp4;
                 denominator = 2*npp*npp - tmp3 - tmp4;
        
                  cor[s][t] = numerator/denominator;
              }      
              else if( Measure_ids.startsWith("Cohen's kappa") )
              {
                 // Kappa as (npp·Σ nii − Σ nip·npi)/(npp² − Σ nip·npi). With npp = 10, a diagonal
                 // sum of 7 and margin products summing to 50: (70 − 50)/(100 − 50) = 0.4.
                 double tmp1=0.0, tmp2=0.0;
                 for(i = 0 ; i < I1; i++ )                      
                 {
                    tmp1 += (double)nij[i][i];
                    tmp2 += (double)nip[i]*npj[i];
                 }
                 numerator = npp*tmp1 - tmp2;
                 denominator = npp*npp - tmp2;
        
                 cor[s][t] = numerator/denominator;
              }
              else if( Measure_ids.startsWith("Nominal Jaccard") )
              {
                // Treats category 0 as absence: n00 is removed from both the agreement count and
                // the total. If every pair falls in the n00 cell the result is 0/0, which is NaN.
                double tmp1=0.0, tmp2=0.0;
                for(i = 0 ; i < I1; i++ )                      
                   for(j = 0; j < J; j++ )
                   {
                     if( i  == j )
                        tmp1 += (double)nij[i][i];
                     tmp2 += (double)nij[i][j];
                   }
                   numerator = tmp1 - nij[0][0];
                   denominator = tmp2 - nij[0][0];
        
                   cor[s][t] = numerator/denominator;
              }
              if( incomplete_count==no_row )
                    cor[s][t] = missing_value;
              if(cor[s][t] > 1)
                    cor[s][t] =1;
              
              cor[t][s] = cor[s][t];
          }   
        for(i = 0; i < no_col; i ++)
           cor[i][i] =1;
    }
    else 
    {
        // Simple Match counts rows where the two present codes are equal and divides by no_row, so
        // rows with a missing cell still count in the denominator.
        if (Measure_ids.startsWith("Simple Match"))
        {
           for(int s = 0; s < no_col; s ++)
              for(t = s+1; t < no_col; t ++)
              {
                    incomplete_count = 0;
                    int count = 0;
                  
                    for(int k = 0; k < no_row; k ++)
                    {
                        if(data[k][s] != missing_value && data[k][t] != missing_value)
                        {
                           if( data[k][s] == data[k][t] )
                                 count++;
                        }
                        else
                               incomplete_count++;
                    }
                    if( incomplete_count==no_row )
                        cor[s][t] = missing_value;
                    else
                        cor[s][t] = (double)count/no_row;
                    
                    if(cor[s][t] > 1)
                       cor[s][t] =1;
                   
                    cor[t][s] = cor[s][t];
               }
               for(i = 0; i < no_col; i ++)
                   cor[i][i] =1;
        }
    }
    
    return cor;
  }
 
  
    /**
     * Row version of NominalProximityMeasure_Col: levels come from each row's maximum, npp is
     * no_col, and the tables count columns present in both rows. The same measure names, caps,
     * sentinel and Cohen's kappa level check apply.
     */
    public double[][] NominalProximityMeasure_Row(double[][] data, int no_row, int no_col, String Measure_ids)
  {
      double[][] cor = new double[no_row][no_row];
     
      int npp = no_col;
      double numerator = 0.0; double denominator = 0.0;
      int incomplete_count=0;
      int i,t, j;
      double[] maxrow = new double[no_row];
      maxrow = getMaxRow(data, no_row, no_col);
      
      int[][] nij ;
      int[] nip ; 
      int[] npj ; 
      
      boolean isRun = true;
      // As in the column version, a level mismatch for Cohen's kappa leaves the whole matrix at
      // zero.
      if (Measure_ids.startsWith("Cohen's kappa"))
      {
        for(int s = 0; s < no_row; s ++)
          for(t = s+1; t < no_row; t ++)
          {
              int I1 = (int)maxrow[s]+1;
              int J = (int)maxrow[t]+1;
              if ( I1 != J )
              {
                 System.out.println("warning!!!");
                 isRun = false;
                 break;
              }
          }
      }
    
      if (Measure_ids.startsWith("Simple Match"))
          isRun = false;
  
     
    if (isRun) 
    {
      for(int s = 0; s < no_row; s ++)
          for(t = s+1; t < no_row; t ++)
          {
              int I1 = (int)maxrow[s]+1;
              int J = (int)maxrow[t]+1;
              int q = Math.min(I1,J);
              
              nij = new int[I1][J];
              nip = new int[I1];
              npj = new int[J];
            
              incomplete_count=0;
              for(int k = 0; k < no_col; k ++)
              {
                 
                  if(data[s][k] != missing_value && data[t][k] != missing_value)
                      nij[(int)data[s][k]][(int)data[t][k]]++;
                  else{
                      
                        incomplete_count++;
                        
                  }
              }
             
              for(i = 0 ; i < I1; i++ )                      
                for(j = 0; j < J; j++ )
                {
                  npj[j] += nij[i][j];
                  nip[i] += nij[i][j];
                }
             
              if( Measure_ids.equals("Pearson Conti. Coeff.") )
              {
                double chi =0.0, tmp;
                 for(i = 0 ; i < I1; i++ )                      
                   for(j = 0; j < J; j++ )
                   {
                       tmp = (double) nip[i]*npj[j]/npp;
                       if ( nip[i]*npj[j] != 0 )
                         chi += (nij[i][j]-tmp)*(nij[i][j]-tmp)/tmp;
                   }
        
                 if(q==1)
                   cor[s][t] = Math.sqrt( chi/(npp+chi));
                 else
                   cor[s][t] = Math.sqrt( q / ( q-1.0 ) ) * Math.sqrt( chi/(npp+chi)); 
                
              }
              else if( Measure_ids.startsWith("Goodman-Kruskal tau") )
              {
                double tmp1=0.0, tmp2=0.0, tmp3=0.0, tmp4=0.0;
                 for(i = 0 ; i < I1; i++ )                      
                   for(j = 0; j < J; j++ )
                   {
                       if( npj[j] != 0 )
                         tmp1 += (double)(nij[i][j]*nij[i][j])/npj[j];
                       if( nip[i] != 0 )
                         tmp2 += (double)(nij[i][j]*nij[i][j])/nip[i];     
                   }
                 for(j = 0; j < J; j++ )
                     tmp3 += (double)(npj[j]*npj[j]);
                 for(i = 0 ; i < I1; i++ )
                   tmp4 += (double)(nip[i]*nip[i]);
                   
                 numerator = npp*(tmp1+tmp2) - tmp3 - tmp4;
                 denominator = 2*npp*npp - tmp3 - tmp4;
        
                  cor[s][t] = numerator/denominator;
              }      
              else if( Measure_ids.startsWith("Cohen's kappa") )
              {
                 double tmp1=0.0, tmp2=0.0;
                 for(i = 0 ; i < I1; i++ )                      
                 {
                    tmp1 += (double)nij[i][i];
                    tmp2 += (double)nip[i]*npj[i];
                 }
                 numerator = npp*tmp1 - tmp2;
                 denominator = npp*npp - tmp2;
        
                 cor[s][t] = numerator/denominator;
              }
              else if( Measure_ids.startsWith("Nominal Jaccard") )
              {
                double tmp1=0.0, tmp2=0.0;
                for(i = 0 ; i < I1; i++ )                      
                   for(j = 0; j < J; j++ )
                   {
                     if( i  == j )
                        tmp1 += (double)nij[i][j];
                     tmp2 += (double)nij[i][j];
                   }
                   // Category 0 is excluded from both counts, as in the column version.
                   numerator = tmp1 - nij[0][0];
                   denominator = tmp2 - nij[0][0];
        
                   cor[s][t] = numerator/denominator;
              }
              if( incomplete_count==no_col )
                    cor[s][t] = missing_value;
              if(cor[s][t] > 1)
                    cor[s][t] =1;
              
              cor[t][s] = cor[s][t];
          }   
        for(i = 0; i < no_row; i ++)
           cor[i][i] =1;
    }
    else if (Measure_ids.startsWith("Simple Match"))
    {
           for(int s = 0; s < no_row; s ++)
              for(t = s+1; t < no_row; t ++)
              {
                    incomplete_count = 0;
                    int count = 0;
                  
                    for(int k = 0; k < no_col; k ++)
                    {
                        if(data[s][k] != missing_value && data[t][k] != missing_value)
                        {
                           if( data[s][k] == data[t][k] )
                                 count++;
                        }
                        else
                               incomplete_count++;
                    }
                    if( incomplete_count==no_col )
                        cor[s][t] = missing_value;
                    else
                        cor[s][t] = (double)count/no_col;
                    
                    if(cor[s][t] > 1)
                       cor[s][t] =1;
                   
                    cor[t][s] = cor[s][t];
               }
               for(i = 0; i < no_row; i ++)
                   cor[i][i] =1;
    }
    
     nij = null;
     nip = null;
     npj = null;
   
     return cor;
  }
    
    /**
     * Ordinal association between columns coded 0..max. C counts concordant pairs as each nij
     * times the cells strictly below and right of it, and D1 counts discordant pairs using cells
     * below and left. Tx and Ty count pairs tied on one variable only. For the table {{3, 1}, {2,
     * 4}}: C = 3·4 = 12, D1 = 1·2 = 2, and gamma is 10/14, about 0.714.
     */
    public double[][] OrdinalProximityMeasure_Col(double[][] data, int no_row, int no_col, String Measure_ids)
  {
      double[][] cor = new double[no_col][no_col];

      int npp = no_row;
      double numerator = 0.0; double denominator = 0.0;
      int incomplete_count=0;
      int i, j;
      double[] maxcol = new double[no_col];
      maxcol = getMaxCol(data, no_row, no_col);
      
      double nijsquare, nipsquare, npjsquare;
      double Tx, Ty,C,D1;
      
      for(int s = 0; s < no_col; s ++)
          for(int t = s+1; t < no_col; t ++)
          {
              int I1 = (int)maxcol[s]+1;
              int J = (int)maxcol[t]+1;
              int q = Math.min(I1,J);
              
              int[][] nij = new int[I1][J];
              int[] nip = new int[I1];
              int[] npj = new int[J];
             
              incomplete_count=0;
              for(int k = 0; k < no_row; k ++)
              {
                  if(data[k][s] != missing_value && data[k][t] != missing_value)
                      nij[(int)data[k][s]][(int)data[k][t]]++;
                  else
                       incomplete_count++;
              }
              
              nijsquare=0;
              nipsquare=0;
              npjsquare=0;
              Tx=0;
              Ty=0;
              int[][] cij = new int[I1][J];
              int[][] dij = new int[I1][J];
              C=0;
              D1=0;
              
              for(i = 0 ; i < I1; i++ )                      
                for(j = 0; j < J; j++ )
                {
                  npj[j] += nij[i][j];
                  nip[i] += nij[i][j];
                  nijsquare += (double)(nij[i][j]*nij[i][j]);
                }
              for(i = 0 ; i < I1; i++ )   
                nipsquare += (double)(nip[i]*nip[i]);
              
              for(j = 0; j < J; j++ ) 
                npjsquare += (double)(npj[j]*npj[j]);
              
              // Tx = (Σ nip² − Σ nij²)/2: each margin squared counts tied pairs on the first
              // variable, and subtracting the cell squares removes pairs tied on both.
              Tx=(nipsquare - nijsquare)/2.0;
              Ty=(npjsquare - nijsquare)/2.0;
              
              for(i = 0 ; i < I1; i++ )   
                 for(j = 0; j < J; j++ ) 
                   for(int a = i+1 ; a < I1; a++ )   
                     for(int b = j+1; b < J; b++ ) 
                       cij[i][j] += nij[a][b];
              for(i = 0 ; i < I1; i++ )
                for(j = 0; j < J; j++ )
                   C+= (double)(nij[i][j]*cij[i][j]);
                   
              for(i = 0 ; i < I1; i++ )   
                 for(j = 0; j < J; j++ ) 
                   for(int a = i+1 ; a < I1; a++ )   
                     for(int b = 0; b < j; b++ ) 
                       dij[i][j] += nij[a][b];
              for(i = 0 ; i < I1; i++ )
                for(j = 0; j < J; j++ )
                   D1+= (double)(nij[i][j]*dij[i][j]);
                  
              // tau_b is matched exactly. The tau_c prefix is compared with the spelling in the
              // string literal, so callers must pass that same text. tau_c uses 2q(C − D1)/(npp²(q
              // − 1)), where q is the smaller level count.
              if( Measure_ids.equals("Kendall's tau_b") )
              {
                  cor[s][t] = (C-D1)/Math.sqrt((C+D1+Tx)*(C+D1+Ty));  
              }
              else if( Measure_ids.startsWith("Kendaall-Stuart's tau_c") )
              {
                  cor[s][t] = (2*q*(C-D1))/(npp*npp*(q-1));        
              }
              else if( Measure_ids.startsWith("Goodman-Kruskal's gamma") )
              {
                  cor[s][t] = (C-D1)/(C+D1);
              }
              else if( Measure_ids.startsWith("Somers's d") )
              {
                  // The Somers form used is symmetric: 4(C − D1) over 2·npp² minus both sums of
                  // squared margins.
                  cor[s][t] = (4.0*(C-D1))/(2*npp*npp-nipsquare-npjsquare);
              }
              else if( Measure_ids.startsWith("Wilson's e") )
              {
                  cor[s][t] = (C-D1)/(C+D1+Tx+Ty);
              }
              if( incomplete_count==no_row )
                  cor[s][t] = missing_value;
              
              cor[t][s] = cor[s][t];
          }
      
      for(i = 0; i < no_col; i ++)
           cor[i][i] =1;
    
      return cor;
  }
    
   /**
    * Row version of OrdinalProximityMeasure_Col: levels come from row maxima, npp is no_col, and
    * the tables count columns present in both rows.
    */
   public double[][] OrdinalProximityMeasure_Row(double[][] data, int no_row, int no_col, String Measure_ids)
  {
      double[][] cor = new double[no_row][no_row];

      int npp = no_col;
      double numerator = 0.0; double denominator = 0.0;
      int incomplete_count=0;
      int i, j;
      double[] maxrow = new double[no_row];
      maxrow = getMaxRow(data, no_row, no_col);
      
      double nijsquare, nipsquare, npjsquare;
      double Tx, Ty,C,D1;
      
      for(int s = 0; s < no_row; s ++)
          for(int t = s+1; t < no_row; t ++)
          {
              int I1 = (int)maxrow[s]+1;
              int J = (int)maxrow[t]+1;
              int q = Math.min(I1,J);
              
              int[][] nij = new int[I1][J];
              int[] nip = new int[I1];
              int[] npj = new int[J];
             
              incomplete_count=0;
              for(int k = 0; k < no_col; k ++)
              {
                  if(data[s][k] != missing_value && data[t][k] != missing_value)
                      nij[(int)data[s][k]][(int)data[t][k]]++;
                  else
                       incomplete_count++;
              }
              
              nijsquare=0;
              nipsquare=0;
              npjsquare=0;
              Tx=0;
              Ty=0;
              int[][] cij = new int[I1][J];
              int[][] dij = new int[I1][J];
              C=0;
              D1=0;
              
              for(i = 0 ; i < I1; i++ )                      
                for(j = 0; j < J; j++ )
                {
                  npj[j] += nij[i][j];
                  nip[i] += nij[i][j];
                  nijsquare += (double)(nij[i][j]*nij[i][j]);
                }
              for(i = 0 ; i < I1; i++ )   
                nipsquare += (double)(nip[i]*nip[i]);
              
              for(j = 0; j < J; j++ ) 
                npjsquare += (double)(npj[j]*npj[j]);
              
              Tx=(nipsquare - nijsquare)/2.0;
              Ty=(npjsquare - nijsquare)/2.0;
              
              for(i = 0 ; i < I1; i++ )   
                 for(j = 0; j < J; j++ ) 
                   for(int a = i+1 ; a < I1; a++ )   
                     for(int b = j+1; b < J; b++ ) 
                       cij[i][j] += nij[a][b];
              for(i = 0 ; i < I1; i++ )
                for(j = 0; j < J; j++ )
                   C+= (double)(nij[i][j]*cij[i][j]);
                   
              for(i = 0 ; i < I1; i++ )   
                 for(j = 0; j < J; j++ ) 
                   for(int a = i+1 ; a < I1; a++ )   
                     for(int b = 0; b < j; b++ ) 
                       dij[i][j] += nij[a][b];
              for(i = 0 ; i < I1; i++ )
                for(j = 0; j < J; j++ )
                   D1+= (double)(nij[i][j]*dij[i][j]);
                  
              if( Measure_ids.equals("Kendall's tau_b") )
              {
                  cor[s][t] = (C-D1)/Math.sqrt((C+D1+Tx)*(C+D1+Ty));  
              }
              else if( Measure_ids.startsWith("Kendaall-Stuart's tau_c") )
              {
                  cor[s][t] = (2*q*(C-D1))/(npp*npp*(q-1));        
              }
              else if( Measure_ids.startsWith("Goodman-Kruskal's gamma") )
              {
                  cor[s][t] = (C-D1)/(C+D1);
              }
              else if( Measure_ids.startsWith("Somers's d") )
              {
                  cor[s][t] = (4.0*(C-D1))/(2*npp*npp-nipsquare-npjsquare);
              }
              else if( Measure_ids.startsWith("Wilson's e") )
              {
                  cor[s][t] = (C-D1)/(C+D1+Tx+Ty);
              }
              if( incomplete_count==no_col )
                  cor[s][t] = missing_value;
              
              cor[t][s] = cor[s][t];
          }
      
      for(i = 0; i < no_row; i ++)
           cor[i][i] =1;
      
      return cor;
  }

   /**
    * Rewrites a similarity matrix in place, row by row from the diagonal rightward, mirroring each
    * new value into the lower triangle; entries read later in the loop may therefore already be
    * converted. Case 1 applies sqrt(Sii − 2Sij + Sjj), case 2 applies 1 − s, and any other case_id
    * leaves data unchanged.
    */
   public void  similar2distance(double[][] data, int no_obs, int case_id)//convert similarity matrix to distance matrix
  {             
    switch( case_id )
    {
      // Euclidean distance
      case 1:
        for (int i = 0; i < no_obs; i++)
          for (int j=i; j < no_obs; j++)
          {
            double Sii = data[i][i];
            double Sjj = data[j][j];
            double Sij = data[i][j];
            data[i][j] = Math.sqrt( Sii - 2.0 * Sij + Sjj);
            data[j][i] = data[i][j];
          }
       break;
      
      case 2:
        for (int i = 0; i < no_obs; i++)
          for (int j=i; j < no_obs; j++)
          {
            // With case 2 a unit diagonal becomes 0, and a similarity of 0.3 becomes a distance of
            // 0.7.
            data[i][j] = 1.0 - data[i][j];
            data[j][i] = data[i][j];
          }  
        break;
      default:
    }                
  }
   
  public void  distance2similar(double[][] data, int no_row, int no_col, int case_id){}
  
  /**
   * Splits the column cross-products of a grouped table into between-group (BSS) and within-group
   * (WSS) parts. group_data[i] gives row i's group, from 0 to no_group − 1. Results go into the
   * caller's arrays. R, B and W are scaled by root total sums of squares, and sB and sW by their
   * own diagonals. A group with no rows gives a NaN mean.
   */
  public void RBW( double[][] data, int no_row, int no_col, int[] group_data, int no_group, double[][] R, double[][] B, double[][] W, double[][] sB, double[][] sW, double[] eB, double[] eW)
     throws Exception
  {  
    int i, j, k, g;
    double missing_value = -1.0e+10; 
    double Inf_Value = 1.0e+10;
      
    double[] overall_mean = new double[no_col];
    double[] group_mean = new double[no_group*no_col];
    int[] group_number = new int[no_group];
            
    for( j=0; j< no_col; j++)
    {
      overall_mean[j] = 0.0;
      for( i=0; i< no_group; i++)
      {
        group_mean[i*no_col+j] = 0.0;
        group_number[i] = 0;
      }
    }
    
    // Group sizes must be counted before the means below divide by them.
    for( i=0; i<no_row; i++)
      group_number[group_data[i]]++;
    
    for( j=0; j<no_col; j++)
    {
       for( i=0; i<no_row; i++)
       {
         overall_mean[j] += data[i][j];
         group_mean[group_data[i]*no_col+j] += data[i][j];
       }
       
       overall_mean[j] /= (double) no_row;
       for( i=0; i<no_group; i++)
         group_mean[i*no_col+j] = group_mean[i*no_col+j]/group_number[i];
    }
            
    // sigma is the root of each column's total sum of squares about the overall mean, without
    // dividing by n, so B[i][i] + W[i][i] = (BSS + WSS)/TSS = 1 and R is the ordinary correlation
    // matrix.
    double[] sigma = new double[no_col];
    for( i=0; i<no_col; i++)
    {
       sigma[i] = 0.0;
       for( j=0;j<no_row;j++)
         sigma[i] += (data[j][i]-overall_mean[i])*(data[j][i]-overall_mean[i]);
       sigma[i] = Math.sqrt(sigma[i]);
    }            

    double[][] BSS = new double[no_col][no_col];
    double[][] WSS = new double[no_col][no_col];
    for( i=0; i<no_col; i++)
     for( j=0; j< no_col; j++)
     {
        BSS[i][j] = 0.0;
        WSS[i][j] = 0.0;
               
        // BSS weights each group's mean deviation by the group's size; WSS sums each row's
        // deviations from its own group mean.
        for( g=0; g<no_group; g++)
         BSS[i][j] += group_number[g]*(group_mean[g*no_col+i]-overall_mean[i])*(group_mean[g*no_col+j]-overall_mean[j]);
        
        for(k=0; k<no_row; k++)
         WSS[i][j] += (data[k][i]-group_mean[group_data[k]*no_col+i])*(data[k][j]-group_mean[group_data[k]*no_col+j]);
     }
               
    double sum = 0.0;
    double nbar = (double) no_row/(double) no_group;
    for( i=0; i<no_group; i++)
      sum += (group_number[i]-nbar)*(group_number[i]-nbar);
               
    double n0 = nbar - sum/((no_group-1)*no_row);
    for( i=0; i<no_col; i++)
    for( j=0; j< no_col; j++)
    { 
      // A near-zero product of sigmas zeros R, B and W instead of dividing; sB and sW use their
      // own near-zero tests on the diagonal products.
      if( (-0.00000001< sigma[i]*sigma[j]) &&  (sigma[i]*sigma[j] < 0.00000001) )
      {
         B[i][j]=0.0;
         W[i][j]=0.0;
         R[i][j]=0.0;
      }
      else
      {
         B[i][j]=(BSS[i][j])/(sigma[i]*sigma[j]) ;
         W[i][j]=(WSS[i][j])/(sigma[i]*sigma[j]) ;
         R[i][j]=B[i][j]+W[i][j];
      }
      
      if( (-0.00000001<BSS[i][i]*BSS[j][j]) &&  (BSS[i][i]*BSS[j][j]<0.00000001) )
          sB[i][j]  = 0.0;
      else
          sB[i][j] = BSS[i][j]/Math.sqrt((BSS[i][i]*BSS[j][j]));
      
      if( (-0.00000001<WSS[i][i]*WSS[j][j]) &&  (WSS[i][i]*WSS[j][j]<0.00000001) )
          sW[i][j]  = 0.0;
      else  
          sW[i][j] = WSS[i][j]/Math.sqrt((WSS[i][i]*WSS[j][j]));

      // All five outputs are clamped to [−1, 1] to absorb rounding.
      if (R[i][j]>1.0)
          R[i][j]= 1.0;
      if (R[i][j]<-1.0)
          R[i][j]=-1.0;
      if (B[i][j]>1.0)
          B[i][j]= 1.0;
      if (B[i][j]<-1.0)
          B[i][j]=-1.0;
      if (W[i][j]>1.0)
          W[i][j]= 1.0;
      if (W[i][j]<-1.0)
          W[i][j]=-1.0;
      if (sB[i][j]>1.0)
          sB[i][j]= 1.0;
      if (sB[i][j]<-1.0)
          sB[i][j]=-1.0;
      if (sW[i][j]>1.0)
          sW[i][j]= 1.0;
      if (sW[i][j]<-1.0)
          sW[i][j]=-1.0;
    }
    
    // eB is the root of the between share of column i's variance and eW the root of the within
    // share, so eB² + eW² = 1 whenever sigma is nonzero.
    for( i=0; i<no_col; i++)
    {
       eB[i] = Math.sqrt(B[i][i]);
       eW[i] = Math.sqrt(W[i][i]);
    }
    BSS = null;
    WSS = null;
    group_mean =null;
    overall_mean = null;
    sigma = null;
   
  }
  
  /**
   * Splits each correlation between two data columns into a part through y and a remainder, using
   * the correlation matrix of y prepended as column 0. B = Riy·Rjy, W = Rij − Riy·Rjy, and sW is
   * the partial correlation given y. For Riy = 0.6, Rjy = 0.8 and Rij = 0.5: B = 0.48, W = 0.02,
   * sW = 0.02/0.48, about 0.042.
   */
  public void Partial_RBW(double[][] data, int no_row, int no_col, double[] y_data, double[][] R, double[][] B, double[][] W, double[][] sB, double[][] sW, double[] eB, double[] eW)
  {  
    int i, j, k, g;
    double missing_value = -1.0e+10; 
    double Inf_Value = 1.0e+10;
      
    // column 0 holds y_data, the remaining columns hold data
    double[][] All_data = new double[no_row][no_col+1];
    for (i=0; i<no_row; i++){
      All_data[i][0] = y_data[i];
      for (j=1; j<no_col+1; j++)
      All_data[i][j] = data[i][j-1]; 
    }
    
    double[][] corrR = new double[no_col+1][no_col+1];
    // correlation has no missing-value handling, so the inputs must be complete.
    corrR = correlation(All_data, no_row, no_col+1);
    double Rij,Riy,Rjy;
    for(i=1; i<no_col+1; i++)
      for(j=1; j<=i; j++)
      {
        Rij = corrR[i][j];
        Riy = corrR[i][0];
        Rjy = corrR[j][0];
      
        // |Riy| or |Rjy| equal to 1 makes this denominator zero; on the diagonal sW evaluates to
        // (1 − Riy²)/(1 − Riy²) = 1.
        sW[i-1][j-1] = (Rij-Riy*Rjy)/(Math.sqrt(1-Riy*Riy)*Math.sqrt(1-Rjy*Rjy));
        sW[j-1][i-1] = sW[i-1][j-1];
        
        B[i-1][j-1] = Riy*Rjy;
        B[j-1][i-1] = B[i-1][j-1];
        
        R[i-1][j-1] = corrR[i][j];
        R[j-1][i-1] = R[i-1][j-1];
        
        W[i-1][j-1] = Math.sqrt(1-Riy*Riy)*Math.sqrt(1-Rjy*Rjy)*sW[i-1][j-1];
        W[j-1][i-1] = W[i-1][j-1];
        // sB keeps only the sign of Riy·Rjy, and a product of exactly 0 counts as −1.
        if ((Riy*Rjy)>0)
            sB[i-1][j-1] = 1.0;
        else
            sB[i-1][j-1] = -1.0;
        sB[j-1][i-1] = sB[i-1][j-1];
      }  
    for(i=1; i<no_col+1; i++)
    { 
        // eB is |Riy|, written as the root of its square, and eW is sqrt(1 − Riy²).
        eB[i-1] = Math.sqrt(corrR[i][0]*corrR[i][0]);
        eW[i-1] = Math.sqrt(1-corrR[i][0]*corrR[i][0]);
    }
  }
  
  /**
   * Tests, for each pair of columns, whether the correlation in R differs from the one in adjR,
   * where Data and adjData are paired row by row. Both are moved to the Fisher z scale, 0.5·ln((1
   * + r)/(1 − r)), which gives about 0.549 for r = 0.5. The difference is scaled by sqrt((n −
   * 3)/(2 − 2·sbar)). Only the off-diagonal cells of Z are written, and each is mirrored.
   */
  void GetZScore(double[][] Data, double[][] adjData, int no_row, int no_col, double[][] R, double[][] adjR, double[][] Z)
  {
    double Rbar, Rjj, Rjk, Rkj, r1, r2, r3, r4, Psi, sbar, Rkk, zRjk, zadjRjk;
    double Dataj[] = new double[no_row];
    double Datak[] = new double[no_row];
    double adjDataj[] = new double[no_row];
    double adjDatak[] = new double[no_row];
      for(int j=0; j<no_col; j++){
            for(int k=j+1; k<no_col; k++){
                Rbar = (R[j][k] + adjR[j][k])/2.0;
                for (int i=0; i<no_row; i++){
                    Dataj[i]=Data[i][j];
                    Datak[i]=Data[i][k];
                    adjDataj[i]=adjData[i][j]; 
                    adjDatak[i]=adjData[i][k];
                }
                // The four cross correlations between the original and adjusted versions of
                // columns j and k feed Psi. Psi is normalised by (1 − Rbar²)² into sbar, which
                // accounts for the two correlations being computed on the same rows.
                Rjj= correlation(Dataj, adjDataj, no_row);
                Rjk= correlation(Dataj, adjDatak, no_row);
                Rkj= correlation(Datak, adjDataj, no_row);
                Rkk= correlation(Datak, adjDatak, no_row);
          
                r1 = (Rjj - Rkj*Rbar) * (Rkk -Rkj*Rbar); 
                r2 = (Rjk - Rjj*Rbar) * (Rkj -Rjj*Rbar); 
                r3 = (Rjj -Rjk*Rbar) * (Rkk -Rjk*Rbar);
                r4 = (Rjk -Rkk*Rbar) * (Rkj -Rkk*Rbar);
                Psi = 0.5*(r1+r2+r3+r4);
                sbar = Psi/((1-Rbar*Rbar)*(1-Rbar*Rbar));
                zRjk = 0.5*log((1+R[j][k])/(1-R[j][k]));
                zadjRjk = 0.5*log((1+adjR[j][k])/(1-adjR[j][k]));
                Z[j][k] = (zRjk-zadjRjk)*Math.sqrt((no_row-3)/(2-2*sbar));
                Z[k][j] = Z[j][k];
            }
      }
  }
  
  /**
   * Compares a similarity matrix Data with a fitted Model and returns five values. [0] uses
   * distances sqrt(2 − 2s), so s = 0.5 gives 1 and s = 1 gives 0. [1] is the root of the squared
   * residuals over the spread of 1 − Data about its mean. [2] applies the same idea to squared
   * dissimilarities. [3] is the Pearson r of all cell pairs, and [4] is 1 − r².
   */
  public double[] Stress(double[][] Data, double[][] Model, int no_obs)
  {
    int no_stress = 5;
    double[] stress = new double[no_stress];
    double numerator0 =0.0, numerator1=0.0, numerator2=0.0;
    double denominator0=0.0, denominator1=0.0, denominator2=0.0;
    double mean=0.0;
    double[][] stressCorr = new double[2][2];
    double[][] Mdata = new double[no_obs*no_obs][2];

    // The mean of 1 − Data over all no_obs² cells must be known before the loop below can use it
    // for denominator1.
    for (int i=0; i<no_obs; i++)
       	for(int j=0; j<no_obs; j++)
            mean += 1-Data[i][j];
        mean = mean/(no_obs*no_obs);
          
    	for (int i=0; i<no_obs; i++)
       		for(int j=0; j<no_obs; j++)
		{
			double dData = Math.sqrt( 2-2*Data[i][j]);
                        double dModel = Math.sqrt( 2-2*Model[i][j]);
			numerator0 += (dData - dModel)*(dData - dModel);
			denominator0 += dData*dData;
            numerator1 += (Data[i][j]-Model[i][j])*(Data[i][j]-Model[i][j]);
                        denominator1 += (1-Data[i][j]-mean)*(1-Data[i][j]-mean);
            numerator2 += ((1-Data[i][j])*(1-Data[i][j])-(1-Model[i][j])*(1-Model[i][j]))
                                *((1-Data[i][j])*(1-Data[i][j])-(1-Model[i][j])*(1-Model[i][j]));
                        denominator2 += (1-Data[i][j])*(1-Data[i][j])*(1-Data[i][j])*(1-Data[i][j]);
                        // Every cell pair is flattened into a two-column table so correlation can
                        // give the Data–Model r in stressCorr[0][1].
                        Mdata[i*no_obs+j][0]= Data[i][j];
                        Mdata[i*no_obs+j][1] = Model[i][j];
		}
        stress[0] = Math.sqrt(numerator0/denominator0);
        stress[1] = Math.sqrt(numerator1/denominator1);
	stress[2] = Math.sqrt(numerator2/denominator2);
        stressCorr = correlation(Mdata, no_obs*no_obs, 2);
        stress[3] = stressCorr[0][1];
        stress[4] = 1-stress[3]*stress[3];
    return stress;
  } 
  
  /**
   * For each pair of columns, sums weight[k] times the product of the deviations from the column
   * means, with no normalisation of the weights. The means come from getMeanCol, which skips
   * missing cells; the products do not.
   */
  public double[][] WcovM(double[][] data, int no_row, int no_col, double[] weight)//Weighted Covariance marix
  {
    double[][] Wcov = new double[no_col][no_col];
    double[] mean = new double[no_col];
      
    mean=getMeanCol(data, no_row, no_col);
    for (int i=0; i<no_col; i++)
       for(int j=0; j<no_col; j++)
       {
           double w = 0.0;
               
           for(int k=0; k<no_row; k++)
             w += weight[k]*(data[k][i]-mean[i])*(data[k][j]-mean[j]);
               
           Wcov[i][j] = w;
       }
       return Wcov;
  }

  /**
   * Whitens the data. The covariance is decomposed by EigDe, whose getD diagonal and getV columns
   * are used as eigenvalues and eigenvectors. InvSqrtData = Σ v·vᵀ/sqrt(λ), and the result is the
   * centred data times InvSqrtData. For one column of variance 4 the factor is 1/2, giving plain
   * z-scores.
   */
  public double[][] standardize(double[][] data, int no_row, int no_col)
  {
      double[] diagonal = new double[no_col];
      InvSqrtData = new double[no_col][no_col];
      double[][] SData = new double[no_row][no_col];//standarded data
      
      double[] meanX = new double[no_col];
      meanX=getMeanCol(data, no_row, no_col);
            
      double[][] covX = new double[no_col][no_col];
      covX=cov(data, no_row, no_col);
         
      double[][] EigenVectors = new double[no_col][no_col];
      double[][] EigenValues = new double[no_col][no_col];

      EigDe e = new EigDe(covX, no_col);
      EigenVectors = e.getV();
      EigenValues = e.getD();

      singular = false;
      for (int i=0; i<no_col; i++) {
        // diagonal[i] and eigenvector column no_col − 1 − i refer to the same eigenvalue, so the
        // reversed order stays consistent. An eigenvalue within ±1e-4 gets factor 1 instead of an
        // unbounded one and marks the matrix singular.
        if ( (EigenValues[no_col-1-i][no_col-1-i] > -1.0e-4) && (EigenValues[no_col-1-i][no_col-1-i] < 1.0e-4) ) {
          singular=true; 
          diagonal[i]=1.0;
        } else
          diagonal[i] = 1.0/Math.sqrt(EigenValues[no_col-1-i][no_col-1-i]);
      }
      // showMessageDialog is modal, so when the covariance is singular this call waits until the
      // user closes the warning before the result is built.
      if (singular) {
        int type = JOptionPane.WARNING_MESSAGE;
	String message = "Singular Matrix! (output may be worng!)";
	JOptionPane.showMessageDialog(null, message, "Warning Message", type);
      }
      for (int i=0; i<no_col; i++)
         for (int j=0; j<no_col; j++){
            double element = 0.0;
            for (int k=0; k<no_col ; k++)
            {
              element += EigenVectors[i][no_col-1-k]*diagonal[k]*EigenVectors[j][no_col-1-k];
            }
            InvSqrtData[i][j]= element;

         }
      double sd = 0.0;
      for (int i=0; i<no_row; i++)
         for (int j=0; j<no_col; j++){
           sd =0.0;
           for (int k=0; k<no_col ; k++)
             sd += (data[i][k]-meanX[k])*InvSqrtData[k][j];
           SData[i][j]= sd;
         }
       diagonal = null;
       meanX = null;
       covX = null;
       EigenVectors = null;
       EigenValues = null;
    return SData;
   }
  
  /**
   * Converts each present cell to a z-score using its row's mean and sample SD; missing cells keep
   * the sentinel. A row with zero SD gives infinite or NaN values.
   */
  public double[][] standardize_Row(double[][] data, int no_row, int no_col)
  {
       double[][] SData = new double[no_row][no_col];//standarded data
       double[][] MeanSDr = new double[no_row][2];
    
       MeanSDr = getMeanSDRow(data, no_row, no_col);
       for(int i= 0; i<no_row; i ++) {  
          for(int j= 0; j<no_col; j ++) {
            if( data[i][j] != missing_value )
            {
              SData[i][j] = (data[i][j] - MeanSDr[i][0])/MeanSDr[i][1];  
            }
            else
              SData[i][j] = data[i][j];
          }
       }
  
       MeanSDr = null;
    
      return SData;
  }
  
  /**
   * Column z-scores into a new array; missing cells keep the sentinel, and a constant column gives
   * infinite or NaN values.
   */
  public double[][] standardize_Col(double[][] data, int no_row, int no_col)
  {
       double[][] SData = new double[no_row][no_col];//standarded data
       double[][] MeanSDc = new double[2][no_col];
      
       MeanSDc = getMeanSDCol( data, no_row, no_col );
       for(int i= 0; i<no_row; i ++) {
         for(int j= 0; j<no_col; j ++) {
           if( data[i][j]!= missing_value )
           {
            SData[i][j] = (data[i][j] - MeanSDc[0][j])/MeanSDc[1][j];  
           }
         else
           SData[i][j] = data[i][j];
         } 
       }
      
       MeanSDc = null;
       
      return SData;
  }
  
  /**
   * Same column z-scoring as standardize_Col but written back into data, so the caller's array is
   * overwritten.
   */
  public void getStdCol(double[][] data, int no_row, int no_col)
  {
       double[][] MeanSD = new double[2][no_col];
      
       MeanSD = getMeanSDCol( data, no_row, no_col );
       for(int i= 0; i<no_row; i ++)
         for(int j= 0; j<no_col; j ++)
           if( data[i][j]!= missing_value )
            data[i][j] = (data[i][j] - MeanSD[0][j])/MeanSD[1][j];  
          
      return ;
  }
  
  //project data onto the first dims columns of vector
    public double[][] project_dim(double[][] data, int no_row, int no_col, double[][] vector, int dims)
  {
    // Rows are multiplied as given, with no centring. vector needs no_col rows and at least dims
    // columns, and the result is no_row by dims.
    double[][] proj_data=new double[no_row][dims];
      
    for(int i=0;i<no_row;i++){
       for( int j=0; j<dims;j++){
          double pd=0.0;
          for(int k=0;k<no_col;k++)
             pd += data[i][k]*vector[k][j];
          proj_data[i][j]=pd;
        }
    }
    return proj_data;
  }
   
  /**
   * Adds squared singular values until their share of the total exceeds proportion, and returns
   * the zero-based index i where that happens, raised to 3 if smaller. For values 3, 2, 1, 1
   * (squares 9, 4, 1, 1) and proportion 0.8, the share passes 0.8 at i = 1 (13/15), so 3 is
   * returned. proportion must be below 1, or the loop runs past the array.
   */
  public int getNoDims_SVD(double[] singular_value, int no_col, double proportion)
  {
     boolean reach = false;
     double total_variance = 0.0;
     int i, noDims;

     for(i=0; i<no_col; i++) 
        total_variance += singular_value[i]*singular_value[i];
     
     i =0;double cum = 0.0;

     while(!reach) 
     {
       cum += singular_value[i]*singular_value[i];      
       if (cum/total_variance > proportion)
       {
           real_proportion  = cum/total_variance;
           reach = true;
       }
       else
          i++;
    }
    
    if ( i < 3)
     noDims=3;
    else
     noDims=i;
    return noDims;
  }
  
    /**
     * Share of the total squared singular values held by the first noDims values: for 3, 2, 1, 1
     * and noDims 2 it is 13/15.
     */
    public double getProportion_SVD(double[] singular_value, int no_col, int noDims)
  {
     boolean reach = false;
     double total_variance = 0.0;
     int i;

     for(i=0; i<no_col; i++) 
        total_variance += singular_value[i]*singular_value[i];
     
     double cum = 0.0;
     for(i=0; i<noDims; i++) 
        cum += singular_value[i]*singular_value[i];
     
    return cum/total_variance;
  }
      
    /**
     * Copies the columns from start to end inclusive into a new no_row by (end − start + 1) array,
     * so start 1 and end 2 yield two columns.
     */
    public double[][] getCol(double[][] data, int no_row, int no_col, int start, int end)
  {
      double[][] colData = new double[no_row][end-start+1];
      
      for(int i=0; i<no_row; i++)
       	for( int j=start; j<=end; j++ )
            colData[i][j-start] = data[i][j];
         
      return colData;
  }
}
