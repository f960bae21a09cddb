package CalraVio;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class GAPDisplay extends JPanel
{
	boolean	isReverseColor = false;

	//data for coloring
	static double missing_value = -1e10;
	int[][] p_loc = null;
	int[][] w_loc = null;
	int in_row, in_col;
	int[] MAPlateRGBdata;
	int no_row, no_col;
	int ratio = 4;
	int width, height, init_width, init_height, r_width, r_height;
	double[] RGBdata;
	double[][] scale_data;
	int[] given_row_ordering = null, given_col_ordering = null;
	BufferedImage image;
	
	int no_color;
	int current_id = 0; // id after sedimented MAPlateData 

////public methods////

	public void makeMAPlateData(double[][] sdata, BufferedImage MAimage, int[][] well_loc, int[][] plate_loc, int in_row, int in_col, int plate_row, int plate_col)
	{
		no_row = plate_row ; 
		no_col = plate_col ; 
		this.in_row = in_row;
		this.in_col = in_col;

		// The image is created only on the first call, so later calls keep its size and reuse it.
		// Pixel x is the plate column and y is the plate row.
		if(image == null) image = new BufferedImage(no_col, no_row, BufferedImage.TYPE_INT_RGB);
		scale_data = new double[no_row][no_col];
		p_loc = new int[in_row][in_col];
		w_loc = new int[in_row][in_col];
		MAPlateRGBdata = new int[no_row * no_col];         

		width = image.getWidth();
		height = image.getHeight();
		// The display size is the plate size times ratio: 12 columns by 8 rows gives 48 by 32.
		init_width = width * ratio;
		init_height = height * ratio;
		r_width = init_width;
		r_height = init_height;
		
		RGBdata = new double[no_row * no_col * 3];

		for(int i = 0; i < no_row; i++)
			for(int j = 0; j < no_col; j++)
			{
				// Gray marks plate cells that no input cell maps to; their scale value stays
				// missing_value.
				image.setRGB(j, i, RGB(200, 200, 200));
				scale_data[i][j] = missing_value;
				MAPlateRGBdata[i * no_col + j] = RGB(200, 200, 200);
			}
			
		for(int i = 0; i < in_row; i++)
			for(int j = 0; j < in_col; j++)
			{
				p_loc[i][j] = plate_loc[i][j];
				w_loc[i][j] = well_loc[i][j];
				// A negative plate or well location means the input cell is not placed on the
				// plate.
				if(plate_loc[i][j] >= 0 && well_loc[i][j] >= 0)
				{
					image.setRGB(plate_loc[i][j], well_loc[i][j], MAimage.getRGB(j, i));
					scale_data[well_loc[i][j]][plate_loc[i][j]] = sdata[i][j];
					MAPlateRGBdata[well_loc[i][j] * no_col + plate_loc[i][j]] = MAimage.getRGB(j, i);
				}
			}
		repaint();
	}

	/**
	 * This reuses the locations stored by makeMAPlateData, so that method must run first.
	 */
	public void changeMAPlateData(double[][] sdata, BufferedImage MAimage){
		for(int i = 0; i < no_row; i++)
			for(int j = 0; j < no_col; j++)
			{
				image.setRGB(j, i, RGB(255, 255, 255));
				scale_data[i][j] = missing_value;
				MAPlateRGBdata[i * no_col + j] = RGB(255, 255, 255);
			}
		for(int i = 0; i < in_row; i++)
			for(int j = 0; j < in_col; j++)
			{
				if(p_loc[i][j] >= 0 && w_loc[i][j] >= 0)
				{
					image.setRGB(p_loc[i][j], w_loc[i][j], MAimage.getRGB(j, i));
					scale_data[w_loc[i][j]][p_loc[i][j]] = sdata[i][j];
					MAPlateRGBdata[w_loc[i][j] * no_col + p_loc[i][j]] = MAimage.getRGB(j, i);
				}
			}
		repaint();
	}

	/**
	 * The scale values are left unchanged, so sorting still uses the last numeric data.
	 */
	public void changeMAPlateDataToCate(BufferedImage MAimage){
		for(int i = 0; i < no_row; i++)
			for(int j = 0; j < no_col; j++)
			{
				image.setRGB(j, i, RGB(255, 255, 255));
				MAPlateRGBdata[i * no_col + j] = RGB(255, 255, 255);
			}

		for(int i = 0; i < in_row; i++)
			for(int j = 0; j < in_col; j++)
			{
				if(p_loc[i][j] >= 0 && w_loc[i][j] >= 0)
				{
					image.setRGB(p_loc[i][j], w_loc[i][j], MAimage.getRGB(j, i));
					MAPlateRGBdata[w_loc[i][j] * no_col + p_loc[i][j]] = MAimage.getRGB(j, i);
				}
			}
		repaint();
	}
	
	public void SedimentedMAPlateData(int  Sedimented_id){
// 1: row sedimented     2: col sedimented   0: UnSedimented 
		double[] vectorData = null;
		int[] Index = null;
		StatMath math = new StatMath();
		int i, j;

		// asking again for the current mode leaves the image unchanged
		if(current_id == Sedimented_id) Sedimented_id = 3;

		switch(Sedimented_id){
			case 0:
				current_id = 0;
				for(i = 0; i < no_row; i++)
					for(j = 0; j < no_col; j++)
						image.setRGB(j, i, MAPlateRGBdata[i * no_col + j]);
				break;
			case 1:
				current_id = 1;
				vectorData = new double[no_col];
				Index = new int[no_col];
				for(i = 0; i < no_row; i++)
				{
					for(j = 0; j < no_col; j++)
						vectorData[j] = scale_data[given_row_ordering[i]][given_col_ordering[j]];
					// The sort reads values through the given orderings, but Index picks from the
					// stored colors by position.
					Index = math.getSortIndex(vectorData, no_col);

					for(j = 0; j < no_col; j++)
						image.setRGB(j, i, MAPlateRGBdata[i * no_col + Index[j]]);
				}
				break;
			case 2:
				current_id = 2;
				vectorData = new double[no_row];
				Index = new int[no_row];
				for(j = 0; j < no_col; j++)
				{
					for(i = 0; i < no_row; i++)
						vectorData[i] = scale_data[given_row_ordering[i]][given_col_ordering[j]];
					Index = math.getSortIndex(vectorData, no_row);
					for(i = 0; i < no_row; i++)
						image.setRGB(j, no_row - i - 1, MAPlateRGBdata[Index[i] * no_col + j]);
				}
				break;
		}
		repaint();
		vectorData = null;
		Index = null;		
	}
	
	public void orderingMAPlateData(int[] row_ordering, int[] col_ordering)
	{
		// The orderings are copied, so later changes to the caller's arrays have no effect.
		System.arraycopy(row_ordering, 0, given_row_ordering, 0, no_row);
		System.arraycopy(col_ordering, 0, given_col_ordering, 0, no_col);

    	for(int i = 0; i < no_row; i++)
    		for(int j = 0; j < no_col; j++)
    			image.setRGB(j, i, MAPlateRGBdata[given_row_ordering[i] * no_col + given_col_ordering[j]]);
    	repaint();
	}
	public void CategoricalColor(int[][] data)
	{
	    // This holds 16 colors of three components each, so every data value must lie in 0 to 15.
	    double[] RGBvalue = new double[16 * 3];
		SelectColor(14, RGBvalue, no_color, isReverseColor);
		for(int i = 0; i < no_row; i++)
			for(int j = 0; j < no_col; j++)	
				image.setRGB(j, i, RGB((int)(RGBvalue[data[i][j] * 3 + 0] * 255), (int)(RGBvalue[data[i][j] * 3 + 1] * 255), (int)(RGBvalue[data[i][j] * 3 + 2] * 255)));

		repaint();	
	}
}
