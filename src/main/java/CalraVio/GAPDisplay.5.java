package CalraVio;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Panel that paints a data matrix as a color map into image, in the row and column order given by
 * the two ordering arrays.
 */
public class GAPDisplay
        extends JPanel
{
  CalraVio_2 adaptee;
  int DATA_ID;
  boolean isSymData;

  boolean isReverseColor = false;
  /**
   * Sentinel that marks a missing value. It is always compared by exact equality.
   */
  static double missing_value = -1e10;

  int MF_is_symbolic = 0;

  double barValue[];

  int no_row, no_col; // number of row and column of data matrix
  double origdata[][]; // data matrix
  double scale_data[][];
  double scale_data_min[][];
  double scale_data_max[][];
  double min_data[][];
  double max_data[][];

  int given_row_ordering[] = null; // current row permutation
  int given_col_ordering[] = null; // current column permutation

  BufferedImage image;

  int no_color;
  // number of colors for each color scheme, indexed by color_id
  int plot_type[] = { 13, 130, 10, 20, 40, 100, 200, 2, 10, 50, 100, 256, 38, 9, 16, 15, 38, 100, 9, 256, 9, 3, 4, 400,
          400, 400, 350, 100, 100, 10, 16, 9, 206, 206, 206, 206, 206, 206 };
  int color_id;
  boolean isDiscrete;
  double dataMin, dataMax;

  /**
   * Repaints every cell of image with palette color_id, then repaints the panel. Display row i and
   * column j show data cell [given_row_ordering[i]][given_col_ordering[j]] at x = j, y = i. Both
   * orderings must therefore be set and hold at least no_row and no_col entries.
   */
  public void ChangeColor( BufferedImage InputImage, int color_id )
  {
    int i, j, no_run;
    int k;
    int total_percentage = 0;
    BufferedImage tmp_image = null;
    this.color_id = color_id;

    image = InputImage;

    // color_id must lie within plot_type, from 0 to 37.
    no_color = plot_type[ color_id ];

    double RGB[] = new double[ no_color * 3 ];
    double plot_data[] = new double[ 3 ];
    SelectColor( color_id, RGB, no_color, isReverseColor );

    double missing_color[] = new double[ 3 ];
    selectMissingColor( 0, missing_color );

    barValue = new double[ no_color + 1 ];
    for( k = 0; k < no_color + 1; k++ )
    {
      // Legend boundaries are no_color + 1 evenly spaced values from dataMin to dataMax. With 10
      // colors over 0..1 they are 0, 0.1, ..., 1.0.
      barValue[ k ] = (double) k / no_color * ( dataMax - dataMin ) + dataMin;
    }

    if( ( color_id == 14 || color_id == 30 ) && isDiscrete == true )
    {
      for( i = 0; i < no_row; i++ )
      {
        for( j = 0; j < no_col; j++ )
        {
          // Discrete schemes index the palette with the raw value itself. Both have 16 colors, so
          // values must be whole numbers from 0 to 15. Fractions are truncated.
          if( origdata[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ] == missing_value )
          {
            // The missing color is used as given, without the 255 scaling applied to palette
            // entries.
            plot_data[ 0 ] = missing_color[ 0 ];
            plot_data[ 1 ] = missing_color[ 1 ];
            plot_data[ 2 ] = missing_color[ 2 ];
            image.setRGB( j, i, RGB( (int) plot_data[ 0 ], (int) plot_data[ 1 ], (int) plot_data[ 2 ] ) );

            fillRGBdata( i, j, plot_data );
          }
          else
          {
            plot_data[ 0 ] = RGB[ ( (int) origdata[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ] ) * 3 + 0 ] * 255;
            plot_data[ 1 ] = RGB[ ( (int) origdata[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ] ) * 3 + 1 ] * 255;
            plot_data[ 2 ] = RGB[ ( (int) origdata[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ] ) * 3 + 2 ] * 255;
            image.setRGB( j, i, RGB( (int) plot_data[ 0 ], (int) plot_data[ 1 ], (int) plot_data[ 2 ] ) );
            fillRGBdata( i, j, plot_data );
          }
        }
      }
    }
    else
    {
      // temp_color holds the 13 gradient steps of mode 1. Modes 2 and 3 use only slot 0.
      int temp_color[] = new int[ 13 ];
      tmp_image = new BufferedImage( 13, 13, BufferedImage.TYPE_INT_RGB );

      for( i = 0; i < no_row; i++ )
      {
        if( isSymData )
        {
          // Symmetric data computes only the lower triangle, j <= i. The upper half comes from the
          // mirror step below.
          no_run = i + 1;
        }
        else
        {
          no_run = no_col;
        }
        for( j = 0; j < no_run; j++ )
        {
          // Missing cells are found by exact equality with the sentinel.
          if( scale_data[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ] == missing_value )
          {
            plot_data[ 0 ] = missing_color[ 0 ];
            plot_data[ 1 ] = missing_color[ 1 ];
            plot_data[ 2 ] = missing_color[ 2 ];
            image.setRGB( j, i, RGB( (int) plot_data[ 0 ], (int) plot_data[ 1 ], (int) plot_data[ 2 ] ) );

            fillRGBdata( i, j, plot_data );
          }
          else
          {
            // Mode 0 paints one pixel per cell. Modes 1, 2 and 3 paint a 13x13 block per cell, so
            // image must then be 13 times larger in each direction.
            if( MF_is_symbolic == 0 )
            {
              k = (int) Math
                      .floor( scale_data[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ] * no_color );
              // A scaled value of exactly 1.0 floors to no_color, one past the last palette entry,
              // so it is pulled back into the top bin.
              if( ( k ) == no_color )
              {
                k = k - 1;
              }
              // Negative scaled values clamp to the first bin rather than indexing before the
              // array.
              if( k < 0 )
              {
                k = 0;
              }
              // Reverses the palette index. With 10 colors, a scaled value of 0.37 gives floor 3.7
              // = 3 and then 10 - 3 - 1 = 6. A value of 1.0 gives 10, is clamped to 9, and ends at
              // 0.
              k = no_color - k - 1;

              plot_data[ 0 ] = RGB[ k * 3 + 0 ] * 255;
              plot_data[ 1 ] = RGB[ k * 3 + 1 ] * 255;
              plot_data[ 2 ] = RGB[ k * 3 + 2 ] * 255;

              image.setRGB( j, i, RGB( (int) plot_data[ 0 ], (int) plot_data[ 1 ], (int) plot_data[ 2 ] ) );

              fillRGBdata( i, j, plot_data );
            }
            else
            {
              k = (int) Math.floor( scale_data_min[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ]
                      * no_color );
              if( ( k ) == no_color )
              {
                k = k - 1;
              }
              if( k < 0 )
              {
                k = 0;
              }
              k = no_color - k - 1;

              // k comes from the cell's scaled minimum and k_max from its maximum, both binned and
              // reversed the same way.
              int k_max = (int) Math.floor( scale_data_max[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ]
                      * no_color );
              if( ( k_max ) == no_color )
              {
                k_max = k_max - 1;
              }
              if( k_max < 0 )
              {
                k_max = 0;
              }
              k_max = no_color - k_max - 1;

              if( MF_is_symbolic == 1 )
              {
                // 13-step color gradient from the min color to the max color of the cell
                for( int m = 0; m < 13; m++ )
                {
                  // The steps run from k toward k_max but never reach it. With k 9 and k_max 0,
                  // steps 0, 6 and 12 give 9, 5 and 1.
                  temp_color[ m ] = (int) Math.round( k + m * ( ( k_max - k ) / 13.0 ) );
                }
                if( adaptee.myfile[ DATA_ID ].nowdisplay == 0 )
                {
                  for( int h = 0; h < 13; h++ )
                  {
                    for( int m = 0; m < 13; m++ )
                    {
                      plot_data[ 0 ] = RGB[ temp_color[ m ] * 3 + 0 ] * 255;
                      plot_data[ 1 ] = RGB[ temp_color[ m ] * 3 + 1 ] * 255;
                      plot_data[ 2 ] = RGB[ temp_color[ m ] * 3 + 2 ] * 255;
                      // Here the 13 gradient steps run left to right across the block. In the
                      // other branch they run top to bottom.
                      image.setRGB( j * 13 + m, i * 13 + h,
                              RGB( (int) plot_data[ 0 ], (int) plot_data[ 1 ], (int) plot_data[ 2 ] ) );
                    }
                  }
                }
                else
                {
                  for( int h = 0; h < 13; h++ )
                  {
                    for( int m = 0; m < 13; m++ )
                    {
                      plot_data[ 0 ] = RGB[ temp_color[ m ] * 3 + 0 ] * 255;
                      plot_data[ 1 ] = RGB[ temp_color[ m ] * 3 + 1 ] * 255;
                      plot_data[ 2 ] = RGB[ temp_color[ m ] * 3 + 2 ] * 255;
                      image.setRGB( j * 13 + h, i * 13 + m,
                              RGB( (int) plot_data[ 0 ], (int) plot_data[ 1 ], (int) plot_data[ 2 ] ) );
                    }
                  }
                }
              }
              else if( MF_is_symbolic == 2 )
              {
                // cell_image pixels are recomputed only when nowdisplay is 0. The other branch
                // draws them as last computed and then turns them a quarter turn.
                if( adaptee.myfile[ DATA_ID ].nowdisplay == 0 )
                {
                  for( int m = 0; m < adaptee.myfile[ DATA_ID ].multi_valued[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ].count; m++ )
                  {
                    // Equal min and max would divide by zero, so every value of such a cell takes
                    // color k.
                    if( max_data[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ] != min_data[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ] )
                    {
                      // Maps the value linearly from [min, max] onto [k, k_max], truncated toward
                      // zero. Min 2, max 6, value 4, k 9 and k_max 1 give 9 + (int)(2 * -8 / 4) =
                      // 5.
                      temp_color[ 0 ] = k
                              + (int) ( ( adaptee.myfile[ DATA_ID ].multi_valued[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ].data[ m ] - min_data[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ] )
                              * ( k_max - k ) / ( max_data[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ] - min_data[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ] ) );
                    }
                    else
                    {
                      temp_color[ 0 ] = k;
                    }
                    plot_data[ 0 ] = RGB[ temp_color[ 0 ] * 3 + 0 ] * 255;
                    plot_data[ 1 ] = RGB[ temp_color[ 0 ] * 3 + 1 ] * 255;
                    plot_data[ 2 ] = RGB[ temp_color[ 0 ] * 3 + 2 ] * 255;

                    // Row 0 of cell_image gets one pixel per value. The whole cell_image is then
                    // scaled into this cell's 13x13 block.
                    adaptee.myfile[ DATA_ID ].multi_valued[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ].cell_image.setRGB( m, 0,
                            RGB( (int) plot_data[ 0 ], (int) plot_data[ 1 ], (int) plot_data[ 2 ] ) );
                  }
                  image.getGraphics().drawImage(
                          Toolkit.getDefaultToolkit().createImage(
                                  adaptee.myfile[ DATA_ID ].multi_valued[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ].cell_image
                                          .getSource() ), j * 13, i * 13, 13, 13, null );
                }
                else
                {
                  // draw the cell, then redraw it turned by a quarter turn
                  image.getGraphics().drawImage(
                          Toolkit.getDefaultToolkit().createImage(
                                  adaptee.myfile[ DATA_ID ].multi_valued[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ].cell_image
                                          .getSource() ), j * 13, i * 13, 13, 13, null );
                  // Cuts out only the block just drawn, at the cell's 13x13 position.
                  tmp_image = image.getSubimage( j * 13, i * 13, 13, 13 );
                  AffineTransform tx = new AffineTransform();
                  tx.rotate( Math.PI / 2, tmp_image.getWidth() / 2, tmp_image.getHeight() / 2 );
                  AffineTransformOp op = new AffineTransformOp( tx,
                          AffineTransformOp.TYPE_BILINEAR );
                  // filter is given a null destination, so it returns a new image. tmp_image is a
                  // view that shares pixels with image, so the rotated copy has to live apart from
                  // it until it is drawn back.
                  tmp_image = op.filter( tmp_image, null );
                  image.getGraphics().drawImage(
                          Toolkit.getDefaultToolkit().createImage( tmp_image.getSource() ),
                          j * 13, i * 13, 13, 13, null );
                }
              }
              else if( MF_is_symbolic == 3 )
              {
                if( adaptee.myfile[ DATA_ID ].nowdisplay == 0 )
                {
                  // The running pixel offset restarts at 0 for every cell.
                  total_percentage = 0;
                  for( int m = 0; m < adaptee.myfile[ DATA_ID ].multi_valued[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ].count; m++ )
                  {
                    if( adaptee.myfile[ DATA_ID ].multi_valued[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ].data[ m ] == missing_value )
                    {
                      plot_data[ 0 ] = missing_color[ 0 ];
                      plot_data[ 1 ] = missing_color[ 1 ];
                      plot_data[ 2 ] = missing_color[ 2 ];
                    }
                    else
                    {
                      if( max_data[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ] != min_data[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ] )
                      {
                        temp_color[ 0 ] = k
                                + (int) ( ( adaptee.myfile[ DATA_ID ].multi_valued[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ].data[ m ] - min_data[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ] )
                                * ( k_max - k ) / ( max_data[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ] - min_data[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ] ) );
                      }
                      else
                      {
                        temp_color[ 0 ] = k;
                      }
                      plot_data[ 0 ] = RGB[ temp_color[ 0 ] * 3 + 0 ] * 255;
                      plot_data[ 1 ] = RGB[ temp_color[ 0 ] * 3 + 1 ] * 255;
                      plot_data[ 2 ] = RGB[ temp_color[ 0 ] * 3 + 2 ] * 255;
                    }

                    // Each value fills a run of pixels sized by its percentage, placed after the
                    // runs before it. Shares 0.25, 0.5 and 0.25 fill pixels 0-24, 25-74 and 75-99.
                    // Each share is truncated, so three shares of 0.333 fill only 0-98, and pixel
                    // 99 keeps its earlier color.
                    total_percentage += (int) ( adaptee.myfile[ DATA_ID ].multi_valued[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ].percentage[ m ] * 100 );

                    for( int ii = total_percentage
                            - (int) ( adaptee.myfile[ DATA_ID ].multi_valued[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ].percentage[ m ] * 100 ); ii < total_percentage; ii++ )
                    {
                      adaptee.myfile[ DATA_ID ].multi_valued[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ].cell_image.setRGB( ii, 0,
                              RGB( (int) plot_data[ 0 ], (int) plot_data[ 1 ], (int) plot_data[ 2 ] ) );
                    }
                  }
                  image.getGraphics().drawImage(
                          Toolkit.getDefaultToolkit().createImage(
                                  adaptee.myfile[ DATA_ID ].multi_valued[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ].cell_image
                                          .getSource() ), j * 13, i * 13, 13, 13, null );
                }
                else
                {
                  // draw the cell, then redraw it turned by a quarter turn
                  image.getGraphics().drawImage(
                          Toolkit.getDefaultToolkit().createImage(
                                  adaptee.myfile[ DATA_ID ].multi_valued[ given_row_ordering[ i ] ][ given_col_ordering[ j ] ].cell_image
                                          .getSource() ), j * 13, i * 13, 13, 13, null );
                  tmp_image = image.getSubimage( j * 13, i * 13, 13, 13 );
                  AffineTransform tx = new AffineTransform();
                  tx.rotate( Math.PI / 2, tmp_image.getWidth() / 2, tmp_image.getHeight() / 2 );
                  AffineTransformOp op = new AffineTransformOp( tx,
                          AffineTransformOp.TYPE_BILINEAR );
                  tmp_image = op.filter( tmp_image, null );
                  image.getGraphics().drawImage(
                          Toolkit.getDefaultToolkit().createImage( tmp_image.getSource() ),
                          j * 13, i * 13, 13, 13, null );
                }
              }

              fillRGBdata( i, j, plot_data );
            }

            // symmetric data: mirror the cell across the diagonal
            if( isSymData )
            {
              image.setRGB( i, j, RGB( (int) plot_data[ 0 ], (int) plot_data[ 1 ], (int) plot_data[ 2 ] ) );
              fillRGBdata( j, i, plot_data );
            }
          }
        }
      }
    }

    repaint();
  }
}
