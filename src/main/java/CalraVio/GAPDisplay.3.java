package CalraVio;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Panel that paints a data matrix into a BufferedImage, one colored pixel or 13x13 block per cell,
 * and records each cell's color through fillRGBdata.
 */
public class GAPDisplay extends JPanel{
  
    CalraVio_2 adaptee;

    int DATA_ID;

    boolean isSymData;
    boolean isReverseColor = false;
    
    /**
     * Sentinel for a missing cell. It is compared with ==, so only this exact value counts as
     * missing.
     */
    static double missing_value = -1.0e+10;

    boolean isHorizontal;

    int MF_is_symbolic = 0;
   
    double barValue[];
 
    int no_row;
    int no_col;

    int ratio = 4;
   
    int width;//current
    int height;//current
    
    int init_width;//current
    int init_height;//current
    
    int r_width;//current
    int r_height;//current
   
    double origdata[][];
    double RGBdata[];//current
    double scale_data[][];
    
    double scale_data_min[][];
    double scale_data_max[][];
   
    double min_data[][];
    double max_data[][];
    
    int given_row_ordering[] = null;
    int given_col_ordering[] = null;
    
    BufferedImage image;
    
    int no_color;
    /**
     * Palette size for each color_id, so color_id must be 0 to 37. The RGB arrays built from it
     * hold three components per entry.
     */
    int plot_type[] = {13, 130, 10, 20, 40, 100, 200, 2, 10, 50, 100, 256, 
		       38, 9, 16, 15, 38, 100, 9, 256, 9, 3, 4, 400, 400, 400, 350, 100, 100, 10, 16, 9, 206, 206, 206, 206, 206, 206};
    
    int color_id;
    int scale_id;
    boolean isDiscrete;// categorical data case

    double dataMin;
    double dataMax;

    int nowmode = 0;
           
    /**
     * Pixel (j, i) shows the cell at given_row_ordering[i], given_col_ordering[j], so both
     * orderings must be set before this call.
     */
    public void makeGAPData(int mode, double input_data[][], int input_no_row, int input_no_col, int input_color_id, int input_scale_id,
			    BufferedImage InputImage){
    	
    	no_row = input_no_row;
        no_col = input_no_col;
        color_id = input_color_id;
        scale_id = input_scale_id;
        image = InputImage;
       
        BufferedImage tmp_image = null;
        
        nowmode = mode;
     
        no_color = plot_type[color_id];
        
        int h, i, j, k, m, ii;
        double RGB[], plot_data[], missing_color[];
        
        StatMath co = new StatMath();
        co.arraycopy(input_data, input_no_row, input_no_col, origdata);
     
        RGB = new double [no_color*3];
        plot_data = new double[3];
        
        SelectColor(color_id, RGB, no_color, isReverseColor);
	
	missing_color = new double [3];
	selectMissingColor(0, missing_color); 
	
	int total_percentage = 0;
	
        // Categorical cells use their value, cast to int, directly as a palette index, so values
        // must lie in 0 to no_color-1. Unlike the scaled path, the index is not reversed.
        if ((color_id == 14 || color_id == 30) && isDiscrete){// categorical data: values are color indices
		
 	    for (i=0; i<no_row; i++)
		for (j=0; j<no_col; j++){
		    if (origdata[given_row_ordering[i]][given_col_ordering[j]] == missing_value){
			plot_data[0] = missing_color[0];
			plot_data[1] = missing_color[1];
			plot_data[2] = missing_color[2];
			
			image.setRGB(j, i, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
			fillRGBdata(i, j, plot_data);
		    } else {
			plot_data[0] = RGB[(int)input_data[given_row_ordering[i]][given_col_ordering[j]]*3+0]*255;
			plot_data[1] = RGB[(int)input_data[given_row_ordering[i]][given_col_ordering[j]]*3+1]*255;
			plot_data[2] = RGB[(int)input_data[given_row_ordering[i]][given_col_ordering[j]]*3+2]*255;
		       
			image.setRGB(j, i, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
			fillRGBdata(i, j, plot_data);
		    }
		}
	    // ScaleCondition still runs here so scale_data matches the new input, even though these
	    // colors do not use it.
	    ScaleCondition(scale_id, input_data, input_no_row, input_no_col, scale_data);// reset scaling !
	    
	    barValue = new double[no_color+1];
	    for (k=0; k<no_color+1; k++){
		barValue[k] = k;
	    }
	    
	    return;
        }
	
        System.currentTimeMillis();
        ScaleCondition(scale_id, input_data, input_no_row, input_no_col, scale_data);
       
        System.currentTimeMillis();
       
        barValue = new double[no_color+1];
        // no_color+1 legend boundaries spread evenly from dataMin to dataMax, read after
        // ScaleCondition. With no_color 4, min 0 and max 8 they are 0, 2, 4, 6, 8.
        for (k=0; k<no_color+1; k++){
	    barValue[k] = (double)k/((double)no_color)*(dataMax-dataMin)+dataMin;
	}
      
        // Only the lower triangle (j <= i) is computed. Each color is mirrored to (i, j), so the
        // matrix is treated as square.
        if (isSymData){
            for (i=0; i<no_row; i++)
        	for (j=0; j<i+1; j++){
        	    if (scale_data[given_row_ordering[i]][given_col_ordering[j]] == missing_value){
			plot_data[0] = missing_color[0];
			plot_data[1] = missing_color[1];
			plot_data[2] = missing_color[2];
        	    } else {
        		// Scaled value to palette index, clamped to 0 to no_color-1, then reversed. With
        		// no_color 10, 1.0 gives 10, then 9, then 0; 0.25 gives 2, then 7.
        		k = (int)Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]]*no_color);
        		if (k == no_color) k--;
        		if (k<0) k = 0;
        		k = no_color-k-1;
			plot_data[0] = RGB[k*3+0]*255;
			plot_data[1] = RGB[k*3+1]*255;
			plot_data[2] = RGB[k*3+2]*255;
        	    }
		    
        	    image.setRGB(j, i, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));//lower triangle
        	    fillRGBdata(i, j, plot_data);
        	    image.setRGB(i, j, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));//upper triangle
        	    fillRGBdata(j, i, plot_data);
		}
        } else {
	    
	    ScaleCondition(scale_id, min_data, input_no_row, input_no_col, scale_data_min);
	    ScaleCondition(scale_id, max_data, input_no_row, input_no_col, scale_data_max);
    	    
	    int temp_color[] = new int[13];
	    tmp_image = new BufferedImage(13, 13, BufferedImage.TYPE_INT_RGB);
    	    int k_max = 0;
	    for (i=0; i<no_row; i++)
        	for (j=0; j<no_col; j++){
        	    // With MF_is_symbolic 0 this loop only records colors through fillRGBdata; it
        	    // writes nothing to image.
        	    if (scale_data[given_row_ordering[i]][given_col_ordering[j]] == missing_value){
			plot_data[0] = missing_color[0];
			plot_data[1] = missing_color[1];
			plot_data[2] = missing_color[2];
        	    } else {
        		// The 13 columns step from the min color toward the max color. With k 2 and k_max
        		// 8, m=0 gives 2 and m=12 gives round(7.54) = 8.
        		if (mode==0){// gradient from min color to max color
        		    k = (int)Math.floor(scale_data_min[given_row_ordering[i]][given_col_ordering[j]]*no_color);
        		    if (k == no_color) k--;
        		    if (k<0) k = 0;
        		    k = no_color-k-1;

        		    k_max = (int)Math.floor(scale_data_max[given_row_ordering[i]][given_col_ordering[j]]*no_color);
			    if (k_max == no_color) k_max--;
        		    if (k_max<0) k_max = 0;
        		    k_max = no_color-k_max-1;

        		    for (m=0; m<13; m++){
        			temp_color[m] = (int)Math.round(k+m*((double)(k_max-k)/13.0));    
        		    }
			} else {
			    k = (int)Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]]*no_color);
        		    if (k == no_color) k--;
        		    if (k<0) k = 0;
        		    k = no_color-k-1;
        		    for (m=0; m<13; m++){// same color
				temp_color[m] = k;    
        		    }
			}
        		
       			// Each cell covers a 13x13 block at (j*13, i*13), so image must be at least
       			// no_col*13 by no_row*13.
       			if (MF_is_symbolic == 1){
			    if (adaptee.myfile[DATA_ID].nowdisplay == 0){
				for(h=0; h<13; h++){
				    for(m=0; m<13; m++){
					plot_data[0] = RGB[temp_color[m]*3+0]*255;
					plot_data[1] = RGB[temp_color[m]*3+1]*255;
					plot_data[2] = RGB[temp_color[m]*3+2]*255;
					image.setRGB(j*13+m, i*13+h, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
				    }
				}
			    } else {
				for(h=0; h<13; h++){
				    for(m=0; m<13; m++){
					plot_data[0] = RGB[temp_color[m]*3+0]*255;
					plot_data[1] = RGB[temp_color[m]*3+1]*255;
					plot_data[2] = RGB[temp_color[m]*3+2]*255;
					image.setRGB(j*13+h, i*13+m, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
				    }
				}
			    }
			} else if (MF_is_symbolic == 2){
			    if (adaptee.myfile[DATA_ID].nowdisplay == 0){
				// One pixel per value in row 0 of cell_image, placed linearly between k and k_max
				// by where the value sits in [min, max]. With min 0, max 10, k 2, k_max 8 and
				// value 5 the index is 2+(int)(5*6/10) = 5. When min equals max, every value gets
				// k so there is no division by zero.
				for (m=0; m<adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].count; m++){
				    if (max_data[given_row_ordering[i]][given_col_ordering[j]] != min_data[given_row_ordering[i]][given_col_ordering[j]]){
					temp_color[0] = k+(int)((adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].data[m]-min_data[given_row_ordering[i]][given_col_ordering[j]])*(k_max-k)/(max_data[given_row_ordering[i]][given_col_ordering[j]]-min_data[given_row_ordering[i]][given_col_ordering[j]]));
				    } else {
					temp_color[0] = k;
				    }
				    plot_data[0] = RGB[temp_color[0]*3+0]*255;
				    plot_data[1] = RGB[temp_color[0]*3+1]*255;
				    plot_data[2] = RGB[temp_color[0]*3+2]*255;
				    adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.setRGB(m, 0, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
				}
				// cell_image is stretched to fill the 13x13 block.
				image.getGraphics().drawImage((Toolkit.getDefaultToolkit()).createImage(adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.getSource()), j*13, i*13, 13, 13, null);
			    } else {
				image.getGraphics().drawImage((Toolkit.getDefaultToolkit()).createImage(adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.getSource()), j*13, i*13, 13, 13, null);
				// The block just drawn is rotated a quarter turn about its center and drawn back
				// over itself.
				tmp_image = image.getSubimage(j*13, i*13, 13, 13);
				AffineTransform tx = new AffineTransform();
				tx.rotate(Math.PI / 2, tmp_image.getWidth()/2, tmp_image.getHeight()/2);
				AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_BILINEAR);
				tmp_image = op.filter(tmp_image, null);
				image.getGraphics().drawImage((Toolkit.getDefaultToolkit()).createImage(tmp_image.getSource()), j*13, i*13, 13, 13, null);
			    }
			} else if (MF_is_symbolic == 3){
			    if (adaptee.myfile[DATA_ID].nowdisplay == 0){
				total_percentage = 0;
				for (m=0; m<adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].count; m++){
				    if (adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].data[m] == missing_value){
					plot_data[0] = missing_color[0];
					plot_data[1] = missing_color[1];
					plot_data[2] = missing_color[2];
				    } else {
					if (max_data[given_row_ordering[i]][given_col_ordering[j]] != min_data[given_row_ordering[i]][given_col_ordering[j]]){
					    temp_color[0] = k+(int)((adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].data[m]-min_data[given_row_ordering[i]][given_col_ordering[j]])*(k_max-k)/(max_data[given_row_ordering[i]][given_col_ordering[j]]-min_data[given_row_ordering[i]][given_col_ordering[j]]));
					} else {
					    temp_color[0] = k;
					}
					plot_data[0] = RGB[temp_color[0]*3+0]*255;
					plot_data[1] = RGB[temp_color[0]*3+1]*255;
					plot_data[2] = RGB[temp_color[0]*3+2]*255;
				    }
				    // Each value fills percentage*100 pixels of row 0 after the running total.
				    // Percentages 0.25 and 0.75 give pixels 0-24 and 25-99. Truncation to int can
				    // leave trailing pixels unset.
				    total_percentage = total_percentage + (int)(adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].percentage[m]*100);
				    for (ii=total_percentage-(int)(adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].percentage[m]*100); ii<total_percentage; ii++){
					adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.setRGB(ii, 0, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
				    }
				}
				image.getGraphics().drawImage((Toolkit.getDefaultToolkit()).createImage(adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.getSource()), j*13, i*13, 13, 13, null);
			    } else {
				image.getGraphics().drawImage((Toolkit.getDefaultToolkit()).createImage(adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.getSource()), j*13, i*13, 13, 13, null);
				tmp_image = image.getSubimage(j*13, i*13, 13, 13);
				AffineTransform tx = new AffineTransform();
				tx.rotate(Math.PI / 2, tmp_image.getWidth()/2, tmp_image.getHeight()/2);
				AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_BILINEAR);
				tmp_image = op.filter(tmp_image, null);
				image.getGraphics().drawImage((Toolkit.getDefaultToolkit()).createImage(tmp_image.getSource()), j*13, i*13, 13, 13, null);
			    }
			}
       		    }
		    // Records plot_data as last set, so a block cell stores the color of its last drawn
		    // strip.
		    fillRGBdata(i, j, plot_data);
		}
	}
    }//makeGAPData
    
    /**
     * Takes the matrix row-major in a flat array: cell (i, j) is Adata[i*no_col+j]. With no_col 3,
     * cell (1, 2) is index 5.
     */
    public void makeGAPData(double Adata[], int input_no_row, int input_no_col, int input_color_id, int input_scale_id,
			    BufferedImage InputImage){
	int i, j, k;
	no_row = input_no_row;
        no_col = input_no_col;
        origdata = new double[no_row][no_col];
        RGBdata = new double[no_row*no_col*3];
        scale_data = new double[no_row][no_col];
        color_id = input_color_id;
        scale_id = input_scale_id;
        image = InputImage;
        width = image.getWidth();
        height = image.getHeight();
       
        init_width = width;
        init_height = height;
       
        r_width = init_width;
        r_height = init_height;
     
        no_color = plot_type[color_id];
        
        double RGB[], plot_data[];
        
        RGB = new double [no_color*3];
        plot_data = new double[3];
        
        SelectColor(color_id, RGB, no_color, isReverseColor);
	  
        // The categorical branch reads cells in natural order and does not use the orderings.
        if ((color_id == 14 || color_id == 30) && isDiscrete){
	   
 	    for (i=0; i<no_row; i++)
		for (j=0; j<no_col; j++){
		    origdata[i][j] = Adata[i*no_col+j];
		    
		    plot_data[0] = RGB[(int)origdata[i][j]*3+0]*255;
		    plot_data[1] = RGB[(int)origdata[i][j]*3+1]*255;
		    plot_data[2] = RGB[(int)origdata[i][j]*3+2]*255;
		    
		    image.setRGB(j, i, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
		    fillRGBdata(i, j, plot_data);
		}
	    ScaleCondition(scale_id, origdata, no_row, no_col, scale_data);// reset scaling !
	    return;
        }
        
        for (i=0; i<no_row; i++)
  		for (j=0; j<no_col; j++){
  		    origdata[i][j] = Adata[i*no_col+j];
  		}
        
        ScaleCondition(scale_id, origdata, no_row, no_col, scale_data);
        
        barValue = new double[no_color+1];
        for (k=0; k<no_color+1; k++){
		    barValue[k] = (double)k/((double)no_color)*(dataMax-dataMin)+dataMin;
		}
        int no_run;
        
        // Scaled values go straight to the palette. missing_value gets no separate color in this
        // overload.
        for (i=0; i<no_row; i++){
            if (isSymData){
		no_run = i+1;
	    } else {
		no_run = no_col;
	    }
        
            for (j=0; j<no_run; j++){
        	k = (int)Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]]*no_color);
        	if (k == no_color) k--;
        	if (k<0) k = 0;
        	k = no_color-k-1;
		plot_data[0] = RGB[k*3+0]*255;
		plot_data[1] = RGB[k*3+1]*255;
		plot_data[2] = RGB[k*3+2]*255;
        	
        	origdata[i][j] = Adata[i*no_col+j];
        	
		if (isSymData){
        	    image.setRGB(j, i, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
        	    fillRGBdata(i, j, plot_data);
        	    
        	    // Overwrites the upper cell with the lower one, so origdata ends up symmetric.
        	    origdata[j][i] = Adata[i*no_col+j];
		    
		    image.setRGB(i, j, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
        	    fillRGBdata(j, i, plot_data);
		} else {
		    image.setRGB(j, i, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
		    fillRGBdata(i, j, plot_data);
		}
	    }
	}
    }
    
    /**
     * Builds a one-pixel-thick legend strip with one pixel per palette entry, in palette order and
     * not reversed.
     */
    public void makeBarData(boolean input_isHorizontal, int input_color_id){
	int i, j;
	isHorizontal = input_isHorizontal;
        color_id = input_color_id;
        no_color = plot_type[color_id];
        if (input_isHorizontal){
	    no_col = no_color;
	    no_row = 1; 	    
	} else {
	    no_row = no_color; 	    
	    no_col = 1;
	}
        image = new BufferedImage(no_col, no_row, BufferedImage.TYPE_INT_RGB);
        width = image.getWidth();
        height = image.getHeight();
        ratio = 1;
        init_width = width*ratio;
        init_height = height*ratio;
        r_width = init_width;
        r_height = init_height;
        
        double RGBbar[];
        
        RGBbar = new double [no_color*3];
        SelectColor(color_id, RGBbar, no_color, isReverseColor);
	// if isReverseColor is true, the color becomes reverse
	
	given_row_ordering = new int[no_row];
	given_col_ordering = new int[no_col];
	
	if (isHorizontal){
	    for (i=0; i<no_row; i++){
		given_row_ordering[i] = i;
		for (j=0; j<no_col; j++){
		    image.setRGB(j, i, RGB((int)(RGBbar[j*3+0]*255), (int)(RGBbar[j*3+1]*255), (int)(RGBbar[j*3+2]*255)));
		}
	    }	    
	} else {
	    for (i=0; i<no_row; i++){
		given_row_ordering[i] = i;
		for (j=0; j<no_col; j++){
		    image.setRGB(j, i, RGB((int)(RGBbar[i*3+0]*255), (int)(RGBbar[i*3+1]*255), (int)(RGBbar[i*3+2]*255)));
		}
	    }
	}
	for (i=0; i<no_col; i++){
	    given_col_ordering[i] = i;
	}
    }
}
