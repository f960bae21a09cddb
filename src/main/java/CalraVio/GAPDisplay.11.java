package CalraVio;

import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JPanel;

public class GAPDisplay extends JPanel
{
    CalraVio_2 adaptee;

    int DATA_ID;

    boolean isReverseColor =false;
    /**
     * Sentinel for missing cells. It is compared with exact equality, and matching cells are left
     * out of every sum.
     */
    static double missing_value= -1e+10;

   boolean is_current_scale_data_converged = false;

    int no_row;
    int no_col;
    double[][] origdata; //original data

    double[][] scale_data; //scale data (even for mean_min, mean max)
    double[][] scale_data_min; //scale data, mean_min
    double[][] scale_data_max; //scale data, mean_max

    double[][] min_data; //origdata minimum
    double[][] max_data; //origdata maximum

    /**
     * Maps display position to data index. Every read of scale_data goes through these, so blocks
     * are contiguous in display order, not data order.
     */
    int[] given_row_ordering = null; //given order of rows
    int[] given_col_ordering = null;// given order of cols

    BufferedImage image; // store picture

    int no_color;

   /**
    * Indexed by color_id to give no_color, the number of entries SelectColor fills in RGB.
    */
   int[] plot_type ={13, 130, 10, 20, 40, 100, 200, 2, 10, 50, 100, 256, 38, 9, 16, 15, 38, 100, 9, 256, 9, 3, 4, 400, 400, 400, 350, 100, 100, 10, 16, 9,
            206, 206, 206, 206, 206, 206};


    int color_id;
    int scale_id;

    int no_rowLine;
    int no_colLine;

   int[] obsRowAt = null;
   int[] obsColAt = null;

    /**
     * Returns split positions as strings. Only method ids 0, 1, 2 and 10 add any; other ids return
     * an empty vector.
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

                  // A split is recorded when the two rows' means over the current segment differ
                  // by more than 0.06. The next test is MinNo further on, so splits are at least
                  // MinNo apart.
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

               // points holds the last five block means. A peak is two non-falling steps, with the
               // second rising, then two non-rising steps, the second falling. The first passes
               // compare against the zero seeds.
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
                              // After a peak the next window starts two before the current end and
                              // is four wide. The split is reported at its start.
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
   * Averages cells (i, j) with begin <= i < j < end in display order, the upper triangle of the
   * block. With begin 0, end 4 that is six cells. Returns false once end reaches no_row-1, which
   * stops the caller's loop after that pass.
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

      mean /=no;

      square = (square - no*mean*mean)/(no-1) ;
      SD = Math.sqrt(square);
      CV = SD/mean;

      stat[0] = mean;
      stat[1] = SD;
      stat[2] = CV;

       if(end ==  no_row-1) isrun = false;
       else isrun =true;

       return isrun;

   }

   public void SufficientData(int Suff_id, boolean is_raw)
   {
      double mean = 0.0;
      double square = 0.0;
  
      double SD = 0.0;
      double CV = 0.0;

      double no =0.0;

     no_color =  plot_type[color_id];
     // Three components per colour. They are multiplied by 255 before the int cast.
     double[] RGB = new double[no_color*3];
     double[] plot_data = new double[3]; //for three channel color

      SelectColor(color_id, RGB, no_color, isReverseColor);

      // Two extra slots hold the outer edges, so no_rowLine lines make no_rowLine+1 blocks.
      int[] rowat = new int[no_rowLine+2];
      int[] colat  = new int[no_colLine+2];

      double[] vectorrow = new double[no_rowLine];
      double[] vectorcol= new double[no_colLine];

      for(int i=0; i< no_rowLine; i++)
          vectorrow[i] = obsRowAt[i];

      for(int i =0; i< no_colLine; i++)
          vectorcol[i] = obsColAt[i];

      new mySorting(vectorrow, false);
      new mySorting(vectorcol, false);

      // Block boundaries: 0, the sorted line positions, then no_row. With no_row 10 and lines at 3
      // and 7, rowat is {0,3,7,10}, giving blocks 0-2, 3-6 and 7-9. A pair not in ascending order
      // gives a block whose loops run zero times.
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
        // Scaled data is recomputed from origdata only when the flag is set. Otherwise the
        // existing scale_data is used as is.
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

        mean /=no;

        // Sample variance, divided by no-1. A block with one usable cell divides by zero, and an
        // empty one makes mean NaN; neither matches a colour bin below.
        square = (square - no*mean*mean)/(no-1) ;
        SD = Math.sqrt(square);
        CV = SD/mean;

        // In this single view, ids 0 and 1 both plot the mean.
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

           for(int n=0; n<no_color; n++)
            {
                      // Bin n covers [1-(n+1)/no_color, 1-n/no_color], so bin 0 is the top of the
                      // range. With no_color 10, bin 0 is 0.9 to 1.0 and bin 9 is 0 to 0.1. Bounds
                      // are inclusive, so a value on a boundary matches two bins and the higher n
                      // paints last. Values outside 0 to 1, or NaN, match no bin and leave the
                      // block unpainted.
                      double range1 = 1 - 1.0/no_color - (double)n/(double)no_color;
                      double range2 = 1 - (double)n/(double)no_color;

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

                          // A cell counts only if both its min and max are not missing. The centre
                          // value itself is not checked.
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

                  // Id 0 paints a gradient from the min colour to the max colour. Every other id
                  // paints one solid bin colour.
                  if(Suff_id != 0) //mean, SD, CV
                  {
                       for(int n=0; n<no_color; n++)
                        {
                                   double range1 = 1 - 1.0/no_color - (double)n/(double)no_color;
                                   double range2 = 1 - (double)n/(double)no_color;


                                   if(reduced_data[k][l] >= range1 &&  reduced_data[k][l] <= range2)
                                   {
                                        plot_data[0] = RGB[n*3 + 0]*255;
                                        plot_data[1] = RGB[n*3 + 1]*255;
                                        plot_data[2] = RGB[n*3 + 2]*255;

                                       // The raw view paints each cell as a 13 by 13 pixel square,
                                       // so image must be at least 13*no_col wide and 13*no_row
                                       // tall. The single view uses one pixel per cell.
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
                         // Map the block's min mean to a colour index: floor(v*no_color), clamped,
                         // then flipped so high values get low indices like the bins above. With
                         // no_color 10: v 0.95 gives 9, flipped to 0; v 1.0 gives 10, clamped to
                         // 9, then 0; a negative v gives 9.
                         int n = (int)Math.floor( (double)reduced_data_min[k][l]*no_color );
                         if(n == no_color) n--;
                          if(n < 0 ) n = 0;
                         n= no_color-n-1;

                         int n_max =  (int)Math.floor( (double)reduced_data_max[k][l]*no_color );
                         if(n_max == no_color) n_max--;
                         if(n_max < 0 ) n_max = 0;
                         n_max = no_color - n_max - 1;

                          // nowdisplay 0 spreads the min-to-max gradient across the columns of the
                          // block; any other value spreads it down the rows.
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

}
