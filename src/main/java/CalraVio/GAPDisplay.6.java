package CalraVio;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Panel that paints the current data matrix into a BufferedImage, one pixel per cell, or a 13x13
 * tile per cell for symbolic data, using one of the color maps counted in plot_type.
 */
public class GAPDisplay extends JPanel
{
    CalraVio_2 adaptee;
    int DATA_ID;	// index of data file in myfile[]

    boolean isSymData;

    boolean isReverseColor = false;

    /**
     * Sentinel for an absent value. Cells are tested with exact ==, so scaling must leave this
     * value unchanged.
     */
    static double missing_value = -1e10;
    int MF_is_symbolic = 0; /* 0: non-symbolic	1: interval	2: histogram(continuous)
                                                      3: histogram */
    double[] barValue;	// value on the upper bar
    // variables to handle big matrix
    int no_row;		// number of rows in the current display
    int no_col;		// number of cols in the current display
    double[][] origdata;	// data read from input filed
    double scale_data[][]; // data after normalization and don't care conversion
    double[][] scale_data_min; // for symbolic interval/histogram
    double[][] scale_data_max; // for symbolic interval/histogram
    double[][] min_data;
    double[][] max_data;

    int[] given_row_ordering = null;
    int[] given_col_ordering = null;

    BufferedImage image;
    int no_color;

    // number of colors for each color_id
    int[] plot_type = {13, 130, 10, 20, 40, 100, 200, 2, 10, 50, 100, 256, 38, 9, 16, 15, 38, 100, 9, 256, 9, 3, 4, 400,
                      400, 400, 350, 100, 100, 10, 16, 9, 206, 206, 206, 206, 206, 206};
    //				 0,  1,  2,   3,  4,   5,   6, 7, 8,  9, 10, 11, 12,13,14,15,     16,   17,18,    19,20,21,22,   23,  24,   25,  26,  27, 28, 29,30,31,      32,      33,      34,     35,     36,     37

    int color_id;
    boolean isDiscrete;
    double dataMin, dataMax;


    /**
     * Repaints every displayed cell with color map color_id. israw == 1 colors one value per cell.
     * Any other israw uses scale_data_min/max and MF_is_symbolic to draw a 13x13 tile per cell at
     * (j*13, i*13), so the image must be at least no_col*13 by no_row*13.
     */
    public void ChangeColor(int israw, BufferedImage InputImage, int color_id)
    {
        int i, j, k=0, m, h, hh;

        int k_max, total_percentage=0;
        image = InputImage;
        BufferedImage tmp_image=null;
        this.color_id = color_id;
        // color_id must lie in 0..37, the length of plot_type.
        no_color = plot_type[color_id];
        // Holds no_color RGB triples. Each component is multiplied by 255 below, so it is expected
        // in [0,1].
        double[] RGB=new double[no_color*3];
        double[] plot_data = new double[3];
        int no_run;

        SelectColor(color_id, RGB, no_color, isReverseColor);
        double[] missing_color = new double[3];
        selectMissingColor(0, missing_color);
        int[] temp_color;

        barValue = new double[no_color+1];

        for(k=0; k<no_color+1; k++)
        {
            // Legend boundaries: no_color+1 evenly spaced values. With no_color=10, dataMin=0 and
            // dataMax=1 they are 0, 0.1, ..., 1.0.
            barValue[k] = (k)/((double)no_color)*(dataMax-dataMin) + dataMin;
        }

        // discrete data with color map 14 or 30 is colored by category index below
        if(!(color_id == 14 || color_id == 30) || !isDiscrete)
        {
            temp_color=new int[13];
            // Type 1 is BufferedImage.TYPE_INT_RGB. temp_color holds one entry per stripe of a
            // 13-pixel tile.
            tmp_image = new BufferedImage(13,13,1);
            for (i = 0; i < no_row; i++)
            {
                // Symmetric data computes only the lower triangle, diagonal included. Line 283
                // mirrors each cell to (j,i).
                if(isSymData) no_run=i+1;
                else no_run=no_col;

                for (j = 0; j < no_run; j++)
                {
                    if (scale_data[given_row_ordering[i]][given_col_ordering[j]] == missing_value)
                    {
                        plot_data[0] = missing_color[0];
                        plot_data[1] = missing_color[1];
                        plot_data[2] = missing_color[2];
                        image.setRGB(j,i,RGB((int)plot_data[0],(int)plot_data[1],(int)plot_data[2]));
                        fillRGBdata(i, j, plot_data);
                    }
                    else
                    {
                        if (israw == 1)
                        { // make color index
                            // Scaled values are expected in [0,1]. With no_color=13 and v=0.5,
                            // floor(6.5)=6. v=1.0 gives 13, which is clamped to 12. Negative
                            // values clamp to 0. The inversion then maps 12 to 0 and 6 to 6.
                            k = (int)Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]] *
                                                        no_color);
                            if (k == no_color) k--;
                            if (k < 0) k = 0;
                            // invert color index so that rainbow-ordered color map
                            // tr1.all generates red for high value
                            k = no_color - k-1;
                            // assign color which corresponds to color index
                            plot_data[0] = RGB[k*3+0]*255;
                            plot_data[1] = RGB[k*3+1]*255;
                            plot_data[2] = RGB[k*3+2]*255;
                            image.setRGB(j,i,RGB((int)plot_data[0],(int)plot_data[1],(int)plot_data[2]));
                            fillRGBdata(i, j, plot_data);
                        }
                        else
                        { // for display of symbolic intervla variable
                            k = (int) Math.floor(scale_data_min[given_row_ordering[i]][given_col_ordering[j]] *
                                                         no_color);
                            if (k == no_color) k--;
                            if (k < 0) k = 0;
                            // invert color index so that rainbow-ordered color map
                            // tr1.all generates red for high value
                            k = no_color - k - 1;

                            k_max = (int) Math.floor(scale_data_max[given_row_ordering[i]][given_col_ordering[j]] *
                                                             no_color);
                            if (k_max == no_color) k_max--;
                            if (k_max < 0) k_max = 0;
                            // invert color index so that rainbow-ordered color map
                            // tr1.all generates red for high value
                            k_max = no_color - k_max - 1;
                            //plot color on the image
                            if (MF_is_symbolic == 1)
                            {
                                for (m= 0; m < 13; m++)
                                    temp_color[m] = (int) Math.round(k + m * ((k_max - k)/(double) 13));
                                // nowdisplay == 0 lays the stripes along x (column m). Otherwise
                                // they lie along y (row m).
                                if (adaptee.myfile[DATA_ID].nowdisplay == 0)
                                {
                                    for (h = 0; h < 13; h++)
                                    {
                                        for (m = 0; m < 13; m++)
                                        {
                                            plot_data[0] = RGB[temp_color[m] * 3 + 0] * 255;
                                            plot_data[1] = RGB[temp_color[m] * 3 + 1] * 255;
                                            plot_data[2] = RGB[temp_color[m] * 3 + 2] * 255;
                                            image.setRGB(j*13+m,i*13+h,
                                              RGB((int) plot_data[0],(int)plot_data[1],(int)plot_data[2]));
                                        }
                                    }
                                }
                                else
                                {
                                    for (h = 0; h < 13; h++)
                                    {
                                        for (m = 0; m < 13; m++)
                                        {
                                            plot_data[0] = RGB[temp_color[m] * 3 + 0] * 255;
                                            plot_data[1] = RGB[temp_color[m] * 3 + 1] * 255;
                                            plot_data[2] = RGB[temp_color[m] * 3 + 2] * 255;
                                            image.setRGB(j*13+h,i*13+m,
                                                        RGB((int) plot_data[0],(int)plot_data[1],(int)plot_data[2]));
                                        }
                                    }
                                }
                            }
                            else if(MF_is_symbolic == 2) //histogram
                            {
                                if (adaptee.myfile[DATA_ID].nowdisplay == 0)
                                {
                                    for (m = 0; m < adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][
                                            given_col_ordering[j]].count; m++)
                                    {
                                        // Each value maps linearly between the cell's min and max
                                        // onto k..k_max, truncated toward k. When min equals max,
                                        // k is used directly to avoid dividing by zero.
                                        if (max_data[given_row_ordering[i]][given_col_ordering[j]] !=
                                                    min_data[given_row_ordering[i]][given_col_ordering[j]])
                                        {
                                            temp_color[0] = k + (int) (
                                                    (adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][
                                                            given_col_ordering[j]].data[m] -
                                                    min_data[given_row_ordering[i]]
                                                    [given_col_ordering[j]]) * (k_max - k)
                                                    /
                                                    (max_data[given_row_ordering[i]][given_col_ordering[j]] -
                                                    min_data[given_row_ordering[i]][given_col_ordering[j]]));
                                        }
                                        else temp_color[0] = k;

                                        plot_data[0] = RGB[temp_color[0] * 3 + 0] * 255;
                                        plot_data[1] = RGB[temp_color[0] * 3 + 1] * 255;
                                        plot_data[2] = RGB[temp_color[0] * 3 + 2] * 255;
                                        adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][
                                                given_col_ordering[j]].cell_image.setRGB(m, 0,
                                                RGB((int) plot_data[0],(int)plot_data[1],(int)plot_data[2]));
                                    }
                                    // drawImage with size 13x13 stretches the one-row cell_image
                                    // to fill the tile.
                                    image.getGraphics().drawImage(Toolkit.getDefaultToolkit().createImage(adaptee.myfile[
                                            DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.getSource
                                            ()),
                                                    j * 13, i
                                                    * 13, 13, 13, null);
                                }
                                else
                                {
									image.getGraphics().drawImage(Toolkit.getDefaultToolkit().createImage(adaptee.myfile[
											DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]
									].cell_image.getSource()),
													j * 13, i
													* 13, 13, 13, null);

									// rotate the drawn cell by 90 degrees
									tmp_image = image.getSubimage(j * 13, i * 13, 13, 13);
									AffineTransform tx = new AffineTransform();
									tx.rotate(Math.PI/2, tmp_image.getWidth()/2, tmp_image.getHeight()/2);
									AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_BILINEAR); //performs interpolation
									tmp_image = op.filter(tmp_image, null);
									image.getGraphics().drawImage(Toolkit.getDefaultToolkit().createImage(tmp_image.getSource()),
											j * 13, i
											* 13, 13, 13, null);
                                }
                            }
                            else if(MF_is_symbolic == 3) //custom histogram(interpolation)
                            {
                                if (adaptee.myfile[DATA_ID].nowdisplay == 0)
                                {
                                    // Reset per cell. Each bin then fills percentage*100
                                    // consecutive pixels of cell_image row 0. Percentages 0.25 and
                                    // 0.75 fill pixels 0-24 and 25-99. Truncation by (int) can
                                    // leave trailing pixels unwritten. The running total must stay
                                    // within the width of cell_image.
                                    total_percentage=0;
                                    for (m = 0; m < adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][
                                            given_col_ordering[j]].count; m++)
                                    {                                        if(adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][
                                                given_col_ordering[j]].data[m]==missing_value)
                                        {                                        	plot_data[0] = missing_color[0];
                                        	// A missing bin keeps its width but is painted in the
                                        	// missing color.
                                        	plot_data[1] = missing_color[1];
                                        	plot_data[2] = missing_color[2];
                                        }
                                        else
                                        {
                                            if (max_data[given_row_ordering[i]][given_col_ordering[j]] !=
                                            min_data[given_row_ordering[i]][given_col_ordering[j]])
                                            {
                                                temp_color[0] = k + (int) (
                                                        (adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][
                                                        given_col_ordering[j]].data[m] -
                                                        min_data[given_row_ordering[i]]
                                                        [given_col_ordering[j]]) * (k_max - k)
                                                        /
                                                        (max_data[given_row_ordering[i]][given_col_ordering[j]] -
                                                        min_data[given_row_ordering[i]][given_col_ordering[j]]));
                                            }
                                            else temp_color[0] = k;

                                            plot_data[0] = RGB[temp_color[0] * 3 + 0] * 255;
                                            plot_data[1] = RGB[temp_color[0] * 3 + 1] * 255;
                                            plot_data[2] = RGB[temp_color[0] * 3 + 2] * 255;
                                    	}
                                        // The total is advanced before the fill loop, so the loop
                                        // starts at the previous total, total minus this bin's
                                        // width.
                                        total_percentage+=(int)(adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][
                                                given_col_ordering[j]].percentage[m]*100);
                                        for(hh=total_percentage-(int)(adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][
                                                given_col_ordering[j]].percentage[m]*100);hh<total_percentage; hh++)
                                        {
                                            adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][
                                                    given_col_ordering[j]].cell_image.setRGB(hh, 0,
                                                    RGB((int) plot_data[0],(int)plot_data[1],(int)plot_data[2]));
                                        }
                                    }

                                    image.getGraphics().drawImage(Toolkit.getDefaultToolkit().createImage(adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.getSource()),
                                                    j * 13, i
                                                    * 13, 13, 13, null);
                                }
                                else
                                {
                                    image.getGraphics().drawImage(Toolkit.getDefaultToolkit().createImage(adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.getSource()),
                                            j * 13, i
                                            * 13, 13, 13, null);
                                    // Same read-back-and-rotate step as the continuous histogram
                                    // branch above.
                                    tmp_image = image.getSubimage(j * 13, i * 13, 13, 13);
                                    AffineTransform tx = new AffineTransform();
                                    tx.rotate(Math.PI/2, tmp_image.getWidth()/2, tmp_image.getHeight()/2);
                                    AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_BILINEAR);
                                    tmp_image = op.filter(tmp_image, null);
                                    image.getGraphics().drawImage(Toolkit.getDefaultToolkit().createImage(tmp_image.getSource()),
                                                    j * 13, i
                                                    * 13, 13, 13, null);
                                }
                            }
                            // assign color which corresponds to color index
                            fillRGBdata(i, j, plot_data);
                        }

                        // Mirrors the cell for symmetric data. In the tile paths this writes a
                        // single pixel at (i,j) rather than a tile.
                        if(isSymData)
                        {
                            image.setRGB(i,j,RGB((int)plot_data[0],(int)plot_data[1],(int)plot_data[2]));
                            fillRGBdata(j, i, plot_data);
                        }
                    }
                }
            }
        }
        else
        {
            // Discrete data with map 14 or 30: the raw value is the category index. It must be an
            // integer in 0..no_color-1 to index RGB.
            for (i = 0; i < no_row; i++)
            {
                for (j = 0; j < no_col; j++)
                {
                    if (origdata[given_row_ordering[i]][given_col_ordering[j]] == missing_value)
                    {
                        plot_data[0] = missing_color[0];
                        plot_data[1] = missing_color[1];
                        plot_data[2] = missing_color[2];
                        image.setRGB(j,i,RGB((int)plot_data[0],(int)plot_data[1],(int)plot_data[2]));
                        fillRGBdata(i, j, plot_data);
                    }
                    else
                    {
                        // The display column j, not the reordered column, is compared with the
                        // parent's selected column. The parent's Yd_RGB entries are used without
                        // the *255 scaling applied to RGB, so they are already on the 0-255 scale.
                        if (adaptee.myfile[DATA_ID].parent_atfile != -1 && adaptee.myfile[DATA_ID].parent_selected_Yd == j)
                        {
                            plot_data[0] = adaptee.myfile[adaptee.myfile[DATA_ID].parent_atfile].Yd_RGB[(int)origdata[given_row_ordering[i]][given_col_ordering[j]]][0];
                            plot_data[1] = adaptee.myfile[adaptee.myfile[DATA_ID].parent_atfile].Yd_RGB[(int)origdata[given_row_ordering[i]][given_col_ordering[j]]][1];
                            plot_data[2] = adaptee.myfile[adaptee.myfile[DATA_ID].parent_atfile].Yd_RGB[(int)origdata[given_row_ordering[i]][given_col_ordering[j]]][2];
                        }
                        else
                        {
                            plot_data[0] = RGB[(int)origdata[given_row_ordering[i]][given_col_ordering[j]]*3+0]*255;
                            plot_data[1] = RGB[(int)origdata[given_row_ordering[i]][given_col_ordering[j]]*3+1]*255;
                            plot_data[2] = RGB[(int)origdata[given_row_ordering[i]][given_col_ordering[j]]*3+2]*255;
                        }
                        image.setRGB(j,i,RGB((int)plot_data[0],(int)plot_data[1],(int)plot_data[2]));
                        fillRGBdata(i, j, plot_data);
                    }
                }
			}
		}
		// Schedules one repaint only after every pixel has been written.
		repaint();
	}

}
