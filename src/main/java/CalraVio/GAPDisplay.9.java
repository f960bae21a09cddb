package CalraVio;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Panel that draws a no_row by no_col matrix as an image. Pixel (x = j, y = i) shows data cell
 * (given_row_ordering[i], given_col_ordering[j]).
 */
public class GAPDisplay extends JPanel{

	CalraVio_2 adaptee;
	int DATA_ID;
	boolean isSymData;
	boolean isReverseColor=false;
	/**
	 * Cells are compared with == against this exact value, so only that exact number counts as
	 * missing.
	 */
	static double missing_value = -1e+10; // amount considered as missing
												// value.
	int MissingColor = 0;
	int MF_is_symbolic=0;

	double barValue[];

	int no_row, no_col;
	double[][] origdata;
	/**
	 * Holds the drawn color of each cell, 3 channels per cell, indexed by data position rather
	 * than display position.
	 */
	double[] RGBdata;
	double[][] scale_data;
	double[][] scale_data_min;
	double[][] scale_data_max;
	double[][] min_data;
	double[][] max_data;

	/**
	 * Maps a display position to a data row or column index.
	 */
	int[] given_row_ordering = null;
	int[] given_col_ordering = null;
	/**
	 * Inverse of the given orderings; filled by back_row_order and back_col_order.
	 */
	int[] back_row_ordering = null;
	int[] back_col_ordering = null;

	BufferedImage image;
	int no_color;

	// number of colors of each color scheme, indexed by color_id
	int plot_type[] = { 13, 130, 10, 20, 40, 100, 200, 2, 10, 50, 100, 256,
			38, 9, 16, 15, 38, 100, 9, 256, 9, 3, 4, 400, 400, 400, 350, 100,
			100, 10, 16, 9, 206, 206, 206, 206, 206, 206 };
	int color_id; // which type of color is selected
	int scale_id;// which type of scale is selected
	boolean isDiscrete;


	double dataMin,dataMax; // the minimal and maximal values of the
	// display data

	public void ChangeCondition(BufferedImage InputImage, int scale_id) {
		this.image = InputImage;
		this.scale_id = scale_id;
		BufferedImage tmp_image=null;
		// color_id must be below 38, the length of plot_type.
		no_color = plot_type[color_id]; // get the current number of color
		double[] RGB = new double[no_color * 3];
		double[] plot_data = new double[3];
		scale_data = new double[no_row][no_col];
		// Scheme channels are multiplied by 255 below, so each is expected in 0..1.
		SelectColor(color_id, RGB, no_color,this.isReverseColor);

		double[] missing_color = new double[3];
		selectMissingColor(0, missing_color);

		// For scheme 14 with discrete data, scaling is put off until the pixels have been painted
		// from the raw values.
		if ((!(color_id == 14 && isDiscrete)))
		{
			ScaleCondition(scale_id, origdata, no_row, no_col, scale_data);
		}

		barValue = new double[no_color + 1];

		// Color bar labels are no_color+1 evenly spaced bin edges from dataMin to dataMax. For
		// example, no_color = 10 with a range of 0 to 5 gives 0, 0.5, ..., 5.
		for (int k = 0; k < no_color + 1; k++)
			barValue[k] = (double) k / ((double) no_color)
					* (dataMax - dataMin) + dataMin;

		if ((color_id == 14 || color_id==30) && isDiscrete) {
			for (int i = 0; i < no_row; i++)
				for (int j = 0; j < no_col; j++) {
					if (origdata[given_row_ordering[i]][given_col_ordering[j]] == missing_value) {
						plot_data[0] = missing_color[0];
						plot_data[1] = missing_color[1];
						plot_data[2] = missing_color[2];

						image.setRGB(j, i, RGB((int) plot_data[0],
								(int) plot_data[1], (int) plot_data[2]));
						fillRGBdata(i, j, plot_data);
					} else {
						// For discrete data the raw value itself is the color index, so it must be
						// a whole number from 0 to no_color-1. For example, a value of 2.0 reads
						// RGB[6], RGB[7] and RGB[8].
						plot_data[0] = RGB[(int) origdata[given_row_ordering[i]][given_col_ordering[j]] * 3 + 0] * 255;
						plot_data[1] = RGB[(int) origdata[given_row_ordering[i]][given_col_ordering[j]] * 3 + 1] * 255;
						plot_data[2] = RGB[(int) origdata[given_row_ordering[i]][given_col_ordering[j]] * 3 + 2] * 255;

						image.setRGB(j, i, RGB((int) plot_data[0],
								(int) plot_data[1], (int) plot_data[2]));
						fillRGBdata(i, j, plot_data);
					}
				}
			ScaleCondition(scale_id, origdata, no_row, no_col, scale_data);
			barValue = new double[no_color + 1];

			// For discrete data the bar labels are the category numbers 0 to no_color instead.
			for (int k = 0; k < no_color + 1; k++)
				barValue[k] = k;
		}

		else {
		// Symbolic cells carry a min and a max. Each is drawn as a 13 by 13 block shaded from the
		// min color to the max color.
		if(adaptee.myfile[DATA_ID].is_symbolic==1)
		{

			ScaleCondition( scale_id, min_data, no_row, no_col, scale_data_min);
			ScaleCondition( scale_id, max_data, no_row, no_col, scale_data_max);
			System.out.println("is_symbolic: "+MF_is_symbolic);	
			int k;
			
			int NO_GRA=13;
			int temp_color[]=new int[NO_GRA];
			tmp_image = new BufferedImage(NO_GRA, NO_GRA, image.TYPE_INT_RGB);
			
						for (int i = 0; i < no_row; i++)
							for (int j = 0; j < no_col; j++) {
								{
									if (scale_data[given_row_ordering[i]][given_col_ordering[j]] != missing_value) {
										
										k = (int)Math.floor((scale_data_min[given_row_ordering[i]][given_col_ordering[j]])
												* no_color);//min_value
										if (k == no_color)
											k--;
										if (k < 0)
											k = 0;
										k = no_color - k - 1;
										int k_max = (int)Math.floor(scale_data_max[given_row_ordering[i]][given_col_ordering[j]] * no_color);	//max_value
										if (k_max == no_color)
											k_max--;
										if (k_max < 0)
											k_max = 0;
										k_max = no_color - k_max - 1;
										int m;
										
										// color gradient from the minimum to the maximum value across the cell
										for(m=0;m<NO_GRA;m++){						
											// Steps the color index from the min bin toward the
											// max bin across the 13 sub-pixels. For example, k =
											// 12 and k_max = 0 give 12 at m = 0 and round(12 -
											// 12*12/13) = 1 at m = 12, so the last step does not
											// reach k_max itself.
											temp_color[m]=(int)Math.round((k+m*((k_max-k)/((double)NO_GRA))));
										}
										
										
										if(adaptee.myfile[DATA_ID].nowdisplay==0)
										{
											
											for (int h = 0; h < NO_GRA; h++)
											for (m=0;m<NO_GRA;m++){
											plot_data[0] = RGB[temp_color[m]*3 + 0] *255;
											plot_data[1] = RGB[temp_color[m]*3 + 1] *255;
											plot_data[2] = RGB[temp_color[m]*3 + 2] *255;
											
											// With nowdisplay 0 the gradient runs left to right
											// inside each 13 by 13 block. The image must therefore
											// be at least no_col*13 wide and no_row*13 high.
											image.setRGB(j*NO_GRA+m, i*NO_GRA+h, RGB((int) plot_data[0],
													(int) plot_data[1], (int) plot_data[2]));
											}
										}
										else
										{
											for (int h = 0; h < NO_GRA; h++)
												for (m=0;m<NO_GRA;m++){
												plot_data[0] = RGB[temp_color[m]*3 + 0] *255;
												plot_data[1] = RGB[temp_color[m]*3 + 1] *255;
												plot_data[2] = RGB[temp_color[m]*3 + 2] *255;
												
												// In the other display mode, x and y are swapped, so
												// the gradient runs top to bottom inside the block.
												image.setRGB(j*NO_GRA+h, i*NO_GRA+m, RGB((int) plot_data[0],
														(int) plot_data[1], (int) plot_data[2]));
												}	
										}
										
									} else {
										plot_data[0] = missing_color[0];
										plot_data[1] = missing_color[1];
										plot_data[2] = missing_color[2];
									}
									

								}
						
							}
		}
		else{
			ScaleCondition( scale_id, origdata, no_row, no_col, scale_data);
						for (int i = 0; i < no_row; i++)
							for (int j = 0; j < no_col; j++) {
								if(scale_data[given_row_ordering[i]][given_col_ordering[j]]==missing_value)
								{
									plot_data[0] = missing_color[0];
									plot_data[1] = missing_color[1];
									plot_data[2] = missing_color[2];
									image.setRGB(j, i, RGB((int) plot_data[0],
											(int) plot_data[1], (int) plot_data[2]));
									fillRGBdata(i, j, plot_data);	
								}								
								else
								{									
									// A scaled value of exactly 1.0 gives k = no_color, which is
									// pulled back into the last bin. Negative values go to bin 0,
									// so every non-missing cell gets a valid color index.
									int k = (int)Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]]
											* no_color);
									if (k >= no_color)
										k--;
									if (k < 0)
										k = 0;
									
									// Reverses the bin so the highest scaled value takes the first
									// color of the scheme. For example, with no_color = 10, a
									// scaled 0.95 gives floor(9.5) = 9 and then index 0, while a
									// scaled 0.0 gives index 9.
									k = no_color - k - 1;

									plot_data[0] = RGB[k * 3 + 0] * 255;
									plot_data[1] = RGB[k * 3 + 1] * 255;
									plot_data[2] = RGB[k * 3 + 2] * 255;
									image.setRGB(j, i, RGB((int) plot_data[0],
											(int) plot_data[1], (int) plot_data[2]));
									fillRGBdata(i, j, plot_data);
								}
							}
			
		}
		}
		repaint();
	}

	public void TransformData(int trans_id) {
		double[][] data = new double[no_row][no_col];
		double[] RGB = new double[no_color * 3];
		double[] plot_data = new double[3];

		SelectColor(color_id, RGB, no_color,this.isReverseColor);

		double[] missing_color = new double[3];
		selectMissingColor(0, missing_color);

		if ((color_id == 14 || color_id==30) && isDiscrete) {
			for (int i = 0; i < no_row; i++)
				for (int j = 0; j < no_col; j++) {
					if (data[given_row_ordering[i]][given_col_ordering[j]] == missing_value) {
						plot_data[0] = missing_color[0];
						plot_data[1] = missing_color[1];
						plot_data[2] = missing_color[2];

						image.setRGB(j, i, RGB((int) plot_data[0],
								(int) plot_data[1], (int) plot_data[2]));
						fillRGBdata(i, j, plot_data);
					} else {
						plot_data[0] = RGB[(int) data[given_row_ordering[i]][given_col_ordering[j]] * 3 + 0] * 255;
						plot_data[1] = RGB[(int) data[given_row_ordering[i]][given_col_ordering[j]] * 3 + 1] * 255;
						plot_data[2] = RGB[(int) data[given_row_ordering[i]][given_col_ordering[j]] * 3 + 2] * 255;

						image.setRGB(j, i, RGB((int) plot_data[0],
								(int) plot_data[1], (int) plot_data[2]));
						fillRGBdata(i, j, plot_data);
					}
				}
			ScaleCondition(scale_id, data, no_row, no_col, scale_data);
		} else {
			switch (trans_id) {
			case 0:
				for (int i = 0; i < no_row; i++) {
					for (int j = 0; j < no_col; j++) {
						data[i][j] = origdata[i][j];// keep the original data
					}
				}
				break;
			case 1:
				for (int i = 0; i < no_row; i++) {
					for (int j = 0; j < no_col; j++) {
						if (origdata[i][j] != missing_value) {
							// Math.log returns -Infinity for 0 and NaN for negative values. These
							// are not treated as missing here.
							data[i][j] = Math.log(origdata[i][j]) / Math.log(2);
						} else
							data[i][j] = origdata[i][j];

					}
				}
				break;// logarithm to base 2

			case 2:
				for (int i = 0; i < no_row; i++) {
					for (int j = 0; j < no_col; j++) {
						if (origdata[i][j] != missing_value) {
							data[i][j] = Math.log(origdata[i][j]) / Math.log(10);
						} else
							data[i][j] = origdata[i][j];

					}
				}
				break;// logarithm to base 10

			case 3:
				for (int i = 0; i < no_row; i++) {
					for (int j = 0; j < no_col; j++) {
						if (origdata[i][j] != missing_value) {
							data[i][j] = Math.log(origdata[i][j]);
						} else
							data[i][j] = origdata[i][j];

					}
				}
				break;// natural logarithm
			}	
			ScaleCondition(scale_id, data, no_row, no_col, scale_data);

			barValue = new double[no_color + 1];
			for (int k = 0; k < no_color + 1; k++)
				barValue[k] = (double) k / ((double) no_color)
						* (dataMax - dataMin) + dataMin;

			for (int i = 0; i < no_row; i++) {
				int no_run;
				// For symmetric data only the lower triangle j <= i is computed, and each cell is
				// mirrored to (i, j) below. The matrix must be square.
				if (isSymData) {
					no_run = i + 1;
				} else {
					no_run = no_col;
				}

				for (int j = 0; j < no_run; j++) {
					if (scale_data[given_row_ordering[i]][given_col_ordering[j]] == missing_value) {
						origdata[i][j] = data[i][j];
						plot_data[0] = missing_color[0];
						plot_data[1] = missing_color[1];
						plot_data[2] = missing_color[2];
						image.setRGB(j, i, RGB((int) plot_data[0],
								(int) plot_data[1], (int) plot_data[2]));
						fillRGBdata(i, j, plot_data);
					} else {
						int k = (int)Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]]
								* no_color);
						if (k == no_color)
							k--;
						if (k < 0)
							k = 0;
						k = no_color - k - 1;

						plot_data[0] = RGB[k * 3 + 0] * 255;
						plot_data[1] = RGB[k * 3 + 1] * 255;
						plot_data[2] = RGB[k * 3 + 2] * 255;
						image.setRGB(j, i, RGB((int) plot_data[0],
								(int) plot_data[1], (int) plot_data[2]));
						fillRGBdata(i, j, plot_data);

						if (isSymData) {
							origdata[j][i] = data[i][j];
							image.setRGB(i, j, RGB((int) plot_data[0],
									(int) plot_data[1], (int) plot_data[2]));
							fillRGBdata(j, i, plot_data);
						}
					}
				}
			}

			
		}
		data=null;
	}

	public void selectMissingColor(int selected_color, double[] plot_data) {
		switch (selected_color) {
		case 0: {
			plot_data[0] = .75;
			plot_data[1] = .75;
			plot_data[2] = .75;
			break;
		}
		case 1:
			plot_data[0] = 1;
			plot_data[1] = 1;
			plot_data[2] = 1;
			break;
		case 2:
			plot_data[0] = 1;
			plot_data[1] = 0;
			plot_data[2] = 0;
			break;
		case 3:
			plot_data[0] = 0;
			plot_data[1] = 0;
			plot_data[2] = 0;
			break;
		}

		// Colors are chosen on a 0..1 scale and stored as 0..255. Gray .75 becomes 191.25 and is
		// cast to 191 when drawn. An unmatched selected_color leaves the array's current values,
		// which for a fresh array is black.
		plot_data[0] *= 255;
		plot_data[1] *= 255;
		plot_data[2] *= 255;
	}

	public void ChangeMissingValueColor(int selected_color) {
		double[] plot_data = new double[3];
		selectMissingColor(selected_color, plot_data);
		MissingColor = selected_color;
		if(MF_is_symbolic==0){
			for (int i = 0; i < no_row; i++)
				for (int j = 0; j < no_col; j++) {
					if (scale_data[given_row_ordering[i]][given_col_ordering[j]] == missing_value) {
						// RGBdata is row-major by data index with 3 channels per cell. For
						// example, with no_col = 4, data cell (2,1) occupies 27..29.
						RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 0] = plot_data[0];
						RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 1] = plot_data[1];
						RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 2] = plot_data[2];
						image
						.setRGB(j, i,
								RGB(
										(int) RGBdata[(given_row_ordering[i]
										                                  * no_col + given_col_ordering[j])
										                                  * 3 + 0],
										                                  (int) RGBdata[(given_row_ordering[i]
										                                                                    * no_col + given_col_ordering[j])
										                                                                    * 3 + 1],
										                                                                    (int) RGBdata[(given_row_ordering[i]
										                                                                                                      * no_col + given_col_ordering[j])
										                                                                                                      * 3 + 2]));
					}
				}
		}
		else
		{
			for (int i = 0; i < no_row; i++)
				for (int j = 0; j < no_col; j++) {
					if (scale_data[given_row_ordering[i]][given_col_ordering[j]] == missing_value) {
						RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 0] = plot_data[0];
						RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 1] = plot_data[1];
						RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 2] = plot_data[2];
						image
						.setRGB(j, i,
								RGB(
										(int) RGBdata[(given_row_ordering[i]
										                                  * no_col + given_col_ordering[j])
										                                  * 3 + 0],
										                                  (int) RGBdata[(given_row_ordering[i]
										                                                                    * no_col + given_col_ordering[j])
										                                                                    * 3 + 1],
										                                                                    (int) RGBdata[(given_row_ordering[i]
										                                                                                                      * no_col + given_col_ordering[j])
										                                                                                                      * 3 + 2]));
					}
				}
		}
		repaint();

	}

	public void back_row_order() {
		if (back_row_ordering == null) {
			back_row_ordering = new int[no_row];
		}

		for (int i = 0; i < no_row; i++) {
			// Builds the inverse permutation: for a data row, it gives its display position. For
			// example, given {2,0,1} gives back {1,2,0}. given_row_ordering must hold each of
			// 0..no_row-1 exactly once.
			back_row_ordering[given_row_ordering[i]] = i;
		}

	}

	public void back_col_order() {
		if (back_col_ordering == null) {
			back_col_ordering = new int[no_col];
		}

		for (int i = 0; i < no_col; i++) {
			// Same inverse mapping as for rows, over the columns.
			back_col_ordering[given_col_ordering[i]] = i;
		}

	}

	// redraws the image from RGBdata with the given row and column ordering
	public void orderingData(BufferedImage InputImage, int[] row_ordering,
			int[] col_ordering) {
		// Copies into the existing ordering arrays, so both must already be allocated with at
		// least no_row and no_col entries.
		System.arraycopy(row_ordering, 0, given_row_ordering, 0, no_row);
		System.arraycopy(col_ordering, 0, given_col_ordering, 0, no_col);
		if (isSymData) {
			for (int i = 0; i < no_row; i++)
				for (int j = 0; j < i + 1; j++) {

					image
							.setRGB(j, i,
									RGB(
											(int) RGBdata[(row_ordering[i]
													* no_col + col_ordering[j])
													* 3 + 0],
											(int) RGBdata[(row_ordering[i]
													* no_col + col_ordering[j])
													* 3 + 1],
											(int) RGBdata[(row_ordering[i]
													* no_col + col_ordering[j])
													* 3 + 2]));
					// Mirrors the lower-triangle pixel so the symmetric image stays square and
					// consistent.
					image.setRGB(i, j, image.getRGB(j, i));
				}
		} else {
			for (int i = 0; i < no_row; i++)
				for (int j = 0; j < no_col; j++) {	
					image
							.setRGB(j, i,
									RGB(
											(int) RGBdata[(row_ordering[i]
													* no_col + col_ordering[j])
													* 3 + 0],
											(int) RGBdata[(row_ordering[i]
													* no_col + col_ordering[j])
													* 3 + 1],
											(int) RGBdata[(row_ordering[i]
													* no_col + col_ordering[j])
													* 3 + 2]));																
				}
		}
		repaint();
	}

	// rescales the given data and redraws the image with the given ordering,
	// color scheme and scale
	public void orderingData(double[][] data, BufferedImage InputImage,
			int[] row_ordering, int[] col_ordering, int color_id, int scale_id) {
		System.arraycopy(row_ordering, 0, given_row_ordering, 0, no_row);
		System.arraycopy(col_ordering, 0, given_col_ordering, 0, no_col);
		double[] RGB = new double[no_color * 3];
		double[] plot_data = new double[3];
		SelectColor(color_id, RGB, no_color,this.isReverseColor);
		ScaleCondition(scale_id, data, no_row, no_col, scale_data);
		int k;
		int total_percentage=0;
		
		if (isSymData) {
			for (int i = 0; i < no_row; i++)
				for (int j = 0; j < i + 1; j++) {	
					
					{	
						k = (int)Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]]
							* no_color);
						if (k == no_color)
							k--;
						if (k < 0)
							k = 0;

						k = no_color - k - 1;
						
					
					plot_data[0] = RGB[k * 3 + 0] * 255;
					plot_data[1] = RGB[k * 3 + 1] * 255;
					plot_data[2] = RGB[k * 3 + 2] * 255;
					
										
					image.setRGB(j, i, RGB((int) plot_data[0],
							(int) plot_data[1], (int) plot_data[2]));
					// Mirrors each computed lower-triangle pixel across the diagonal.
					image.setRGB(i, j, image.getRGB(j, i));
					}
				}
		} else {
			
			for (int i = 0; i < no_row; i++)
				for (int j = 0; j < no_col; j++) {	
					
					{							
					System.out.println("scale_id:"+scale_id);
					k = (int)Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]]
					                                		* no_color);
					
					
					if (k == no_color)
						k--;
					if (k < 0)
						k = 0;
					
					k = no_color - k - 1;					
					
					plot_data[0] = RGB[k * 3 + 0] * 255;
					plot_data[1] = RGB[k * 3 + 1] * 255;
					plot_data[2] = RGB[k * 3 + 2] * 255;
					
					image.setRGB(j, i, RGB((int) plot_data[0],
							(int) plot_data[1], (int) plot_data[2]));
					}
					}
					
					
		}
		repaint();
	}
	
}
