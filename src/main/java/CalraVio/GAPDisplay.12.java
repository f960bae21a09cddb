package CalraVio;

import javax.swing.JPanel;

// Scaling state of the display and the scale-condition logic that picks a scale mode and fills
// the scaled data matrix from the raw data, the column, row and range extremes, and the rank results.
public class GAPDisplay extends JPanel{

	// scaling variables

	boolean isNA=false;
	/**
	 * Marks a missing cell. Cells are compared to it with == and !=, so only this exact value
	 * counts as missing.
	 */
	static double missing_value = -10000000000.0;

	/**
	 * True when one range scales the whole matrix. Modes 21, 101, 102 and 103 leave it unchanged.
	 */
	boolean isMatrixCondition=true;

	double[] min_column_parent;

	double[] max_column_parent;

	double dataMin_parent;

	double dataMax_parent;

	/**
	 * Picks the sub-mode used by mode 503.
	 */
	int scale_id_parent;
	int transform_id;

	double[][] scale_data;

	double[][] min_data;

	double[][] max_data;

	double[] min_range_column;

	double[] max_range_column;

	int    scale_id;
	boolean isDiscrete;


	double dataMin;
	double dataMax;
	double[] min_column;
	double[] max_column;


	/**
	 * When set, dataMax or dataMin was fixed beforehand, and the modes that test these flags keep
	 * the fixed value instead of measuring it.
	 */
	boolean isSetDataMin=false;
	boolean isSetDataMax=false;

	/**
	 * Fills scale_data from data for mode scale_id and sets dataMax and dataMin, and in most modes
	 * isMatrixCondition. Both matrices must be at least no_row by no_col, and scale_data is
	 * written in place. An unknown id changes nothing but scale_id.
	 */
	public void ScaleCondition(int scale_id,double [][] data,int no_row,int no_col,double[][] scale_data){
		StatMath ma = new StatMath();

		this.scale_id = scale_id;
		switch(scale_id){

		case 1:
			if(!isSetDataMax) dataMax =  1;
			if(!isSetDataMin) dataMin = -1;
			// -1 to 1
			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					// In most modes, missing cells are copied unchanged, so scale_data keeps the
					// sentinel outside 0..1.
					if(data[i][j]!=missing_value){
						// Maps -1..1 onto 0..1: -1 gives 0, 0 gives 0.5 and 1 gives 1.
						scale_data[i][j] = (data[i][j] + 1)/2;
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}
			isMatrixCondition = true;
			break;

		case 2:
		{
			// symmetric max
			double[] maxmin=new double[2];
			maxmin = ma.getMaxMinMatrix(data,no_row,no_col);

			// A limit set beforehand replaces the measured extreme, so it also drives absmax
			// below.
			if(!isSetDataMax)  dataMax = maxmin[0];
			else               maxmin[0] = dataMax;
			if(!isSetDataMin)  dataMin = maxmin[1];
			else               maxmin[1] = dataMin;

			// With max 3 and min -5, absmax is 5, so -5 maps to 0, 0 to 0.5 and 3 to 0.8.
			double absmax = Math.max(maxmin[0], Math.abs(maxmin[1]));
			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						scale_data[i][j] = (data[i][j]+absmax)/(2*absmax);
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}
			isMatrixCondition = true;
			break;
		}
		case 3:
		{
			// min to max
			double[] maxmin=new double[2];
			maxmin = ma.getMaxMinMatrix(data,no_row,no_col);

			if(!isSetDataMax)  dataMax = maxmin[0];
			else               maxmin[0] = dataMax;
			if(!isSetDataMin)  dataMin = maxmin[1];
			else               maxmin[1] = dataMin;

			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						// Flat data maps to 0 rather than dividing by zero.
						if(maxmin[0]-maxmin[1]==0){
							scale_data[i][j] = 0;
						}else{
							// With min 2 and max 6, a value of 4 maps to 0.5.
							scale_data[i][j] = (data[i][j]- maxmin[1])/(maxmin[0]-maxmin[1]);
						}
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			isMatrixCondition = true;
			break;
		}


		case 4: {
			double[][] maxminRow=new double[no_row][2] ;
			// Row extremes are read as [i][0] for max and [i][1] for min.
			maxminRow = ma.getMaxMinRow(data,no_row,no_col);


			// check discrete
			if(isDiscrete){
				double[] maxmin=new double[2];
				maxmin = ma.getMaxMinMatrix(data,no_row,no_col);
				dataMax = maxmin[0];
				dataMin = maxmin[1];
			}

			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						if(maxminRow[i][0]-maxminRow[i][1]==0){
							scale_data[i][j] = 0;
						}else{
							scale_data[i][j] = (data[i][j]- maxminRow[i][1])/(maxminRow[i][0]-maxminRow[i][1]);
						}
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			// False because each row is scaled by its own range rather than one range for the
			// matrix.
			isMatrixCondition = false;
			break;
		}

		case 5:
		{
			double[][] maxminCol=new double[2][no_col] ;
			// Column extremes are read as [0][j] for max and [1][j] for min.
			maxminCol = ma.getMaxMinCol(data,no_row,no_col);

			// check discrete
			if(isDiscrete){
				double[] maxmin=new double[2];
				maxmin = ma.getMaxMinMatrix(data,no_row,no_col);
				dataMax = maxmin[0];
				dataMin = maxmin[1];
			}

			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						if(maxminCol[0][j]-maxminCol[1][j]==0){
							scale_data[i][j] = 0;
						}else{
							scale_data[i][j] = (data[i][j]- maxminCol[1][j])/(maxminCol[0][j]-maxminCol[1][j]);
						}
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			isMatrixCondition = false;
			break;
		}

		case 6:
		{
			// global z-score & symmetric max

			double[] MeanSD=new double[2];
			MeanSD = ma.getMeanSDMatrix(data,no_row,no_col);
			double[] MaxMinM=new double[2];

			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						scale_data[i][j] = (data[i][j]- MeanSD[0])/MeanSD[1];
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			// absmax needs the extremes of the z-scores, so it can only be found after the first
			// pass.
			MaxMinM = ma.getMaxMinMatrix(scale_data,no_row,no_col);

			if(!isSetDataMax)  dataMax = MaxMinM[0];
			else               MaxMinM[0] = dataMax;
			if(!isSetDataMin)  dataMin = MaxMinM[1];
			else               MaxMinM[1] = dataMin;

			double absmaxM = Math.max(MaxMinM[0], Math.abs(MaxMinM[1]));

			// The stored range is forced symmetric, even when dataMax or dataMin were set.
			dataMax = absmaxM;
			dataMin = -absmaxM;

			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						// Z-scores from -1.5 to 2 give absmaxM 2, so -1.5 maps to 0.125 and 2 maps
						// to 1.
						scale_data[i][j] = (scale_data[i][j]+absmaxM)/(2*absmaxM);
					}
					else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			isMatrixCondition = true;	
			break;
		}




		case 7:
		{
			//column z-score & symmetric max

			double[][] MeanSDc=new double[2][no_col];
			MeanSDc = ma.getMeanSDCol(data,no_row,no_col);

			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						scale_data[i][j] = (data[i][j] - MeanSDc[0][j])/MeanSDc[1][j];
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			double[][] MaxMinC=new double[2][no_col];
			MaxMinC = ma.getMaxMinCol(scale_data,no_row,no_col);

			// tmp_max starts at 0 and grows to the widest column's absmax, which becomes the
			// stored range; each column is still scaled by its own.
			double tmp_max = 0;
			for( int j=0;j<no_col;j++){
				double absmaxC = Math.max(MaxMinC[0][j], Math.abs(MaxMinC[1][j]));
				if(tmp_max < absmaxC) tmp_max = absmaxC;
				for(int i=0;i<no_row;i++){
					// Missing cells already hold the sentinel from the first pass and are skipped
					// here.
					if(data[i][j]!=missing_value){
						scale_data[i][j] = (scale_data[i][j]+absmaxC)/(2*absmaxC);
					}
				}
			}

			dataMax = tmp_max;
			dataMin = -tmp_max;

			isMatrixCondition = false;
			break;
		}


		case 8:
		{
			//row z-score & symmetric max
			double[][] MeanSDr=new double[no_row][2];
			MeanSDr = ma.getMeanSDRow(data,no_row,no_col);


			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						scale_data[i][j] = (data[i][j]- MeanSDr[i][0])/MeanSDr[i][1];
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}


			double[][] MaxMinR=new double[no_row][2];
			MaxMinR = ma.getMaxMinRow(scale_data,no_row,no_col);

			double tmp_max = 0;
			for(int i=0;i<no_row;i++){
				double absmaxR = Math.max(MaxMinR[i][0], Math.abs(MaxMinR[i][1]));
				if(tmp_max < absmaxR) tmp_max = absmaxR;
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						scale_data[i][j] = (scale_data[i][j]+absmaxR)/(2*absmaxR);
					}
				}                         
			}

			dataMax = tmp_max;
			dataMin = -tmp_max;

			isMatrixCondition = false;
			break;
		}

		case 9:
		{
			// global rank
			int no_missing = 0;
			if(isNA){
				for(int i=0;i<no_row;i++){
					for( int j=0;j<no_col;j++){
						if(data[i][j]==missing_value) no_missing++;
					}
				}
			}
			double[] rankM=new double[no_row*no_col];
			// Ranks come back flat in row-major order and are read as i*no_col+j.
			rankM = ma.getRankMatrix_tie(data,no_row,no_col);

			double tmp_MAX = rankM[0];
			double tmp_MIN = rankM[0];
			for( int i=0;i<no_row*no_col;i++){
				if(tmp_MAX<rankM[i]) tmp_MAX=rankM[i];
				if(tmp_MIN>rankM[i]) tmp_MIN=rankM[i];
			}
			double max = tmp_MAX;
			double min = tmp_MIN;

			if(!isSetDataMax)  dataMax = max;
			else               max     = dataMax;
			if(!isSetDataMin)  dataMin = min;
			else               min     = dataMin;


			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						if(max!=min){
							scale_data[i][j] = (rankM[i*no_col+j]-min)/(max-min);
						}else{
							// When max equals min, every cell gets the midpoint 0.5. With ranks 1
							// to 4, rank 3 maps to 2/3.
							scale_data[i][j] = 0.5;
						}
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			isMatrixCondition = true;
			break;
		}

		case 10: {

			int[] no_missing_row=new int[no_row];
			for(int i=0;i<no_row;i++){
				no_missing_row[i]=0;
				if(isNA){
					for( int j=0;j<no_col;j++){
						if(data[i][j]==missing_value) no_missing_row[i]++;
					}
				}
			}

			double[][] rank=new double[no_row][no_col];
			rank = ma.getRankRow_tie(data,no_row,no_col);

			double max = rank[0][0];
			double min = rank[0][0];
			for( int j=0;j<no_col;j++){
				for(int i=0;i<no_row;i++){
					if(max<rank[i][j]) max = rank[i][j];
					if(min>rank[i][j]) min = rank[i][j];
				}
			}

			// dataMax and dataMin cover every rank in the matrix, while each row is scaled by its
			// own rank range below.
			dataMax = max;
			dataMin = min;

			for(int i=0;i<no_row;i++){

				double tmp_MAX = rank[i][0];
				double tmp_MIN = rank[i][0];

				for(int j=0;j<no_col;j++){
					if(tmp_MAX<rank[i][j]) tmp_MAX = rank[i][j];
					if(tmp_MIN>rank[i][j]) tmp_MIN = rank[i][j];
				}
				for(int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						if(tmp_MAX!=tmp_MIN){
							// In a row with ranks 1 to 3, rank 2 maps to 0.5.
							scale_data[i][j] = (rank[i][j]-tmp_MIN)/(tmp_MAX-tmp_MIN);
						}else{
							scale_data[i][j] = 0.5;
						}
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			isMatrixCondition = true;
			break;
		}

		case 11: {

			int[] no_missing_col=new int[no_col];
			for(int j=0;j<no_col;j++){
				no_missing_col[j]=0;
				if(isNA){
					for(int i=0;i<no_row;i++){
						if(data[i][j]==missing_value) no_missing_col[j]++;
					}
				}
			}

			double[][] rank=new double[no_row][no_col];
			rank = ma.getRankCol_tie(data,no_row,no_col);

			double max = rank[0][0];
			double min = rank[0][0];
			for(int j=0;j<no_col;j++){
				for(int i=0;i<no_row;i++){
					if(max<rank[i][j]) max = rank[i][j];
					if(min>rank[i][j]) min = rank[i][j];
				}
			}

			// dataMax and dataMin cover every rank in the matrix, while each column is scaled by
			// its own rank range below.
			dataMax = max;
			dataMin = min;


			for(int j=0;j<no_col;j++){

				double tmp_MAX = rank[0][j];
				double tmp_MIN = rank[0][j];

				for(int i=0;i<no_row;i++){
					if(tmp_MAX<rank[i][j]) tmp_MAX = rank[i][j];
					if(tmp_MIN>rank[i][j]) tmp_MIN = rank[i][j];
				}


				for(int i=0;i<no_row;i++){
					if(data[i][j]!=missing_value){
						if(tmp_MAX!=tmp_MIN){
							scale_data[i][j] = (rank[i][j]-tmp_MIN)/(tmp_MAX-tmp_MIN);
						}else{
							scale_data[i][j] = 0.5;
						}
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			isMatrixCondition = false;
			break;
		}

		case 12:
		{
			// assign range

			if(!isSetDataMax)  dataMax = 1;
			if(!isSetDataMin)  dataMin = 0;

			ma.arraycopy(data,no_row,no_col,scale_data);
			isMatrixCondition = true;
			break;
		}
		case 13:
		{
			// -1 to MAX


			double[] maxmin=new double[2];
			maxmin = ma.getMaxMinMatrix(data,no_row,no_col);

			if(!isSetDataMax)  dataMax = maxmin[0];
			else               maxmin[0] = dataMax;
			if(!isSetDataMin)  dataMin = maxmin[1];
			else               maxmin[1] = dataMin;


			double absmax = Math.max(maxmin[0], Math.abs(maxmin[1]));
			// Unlike mode 2, the stored range is made symmetric around zero.
			dataMax =  absmax;
			dataMin = -absmax;	
			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						scale_data[i][j] = (data[i][j]+absmax)/(2*absmax);
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}


			isMatrixCondition = true;
			break;

		}

		case 14:
		{
			// Row, -1 to MAX

			double[][] maxminRow=new double[no_row][2] ;
			maxminRow = ma.getMaxMinRow(data,no_row,no_col);

			// dataMax reports the widest row's absmax, while each row is still scaled by its own.
			double tmp_max = 0;
			for(int i=0;i<no_row;i++){
				double absmax = Math.max(maxminRow[i][0], Math.abs(maxminRow[i][1]));
				if(tmp_max < absmax) tmp_max = absmax;
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						scale_data[i][j] = (data[i][j]+absmax)/(2*absmax);
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			dataMax =  tmp_max;
			dataMin = -tmp_max;

			isMatrixCondition = false;
			break;
		}   

		case 15:
		{
			// Col, -1 to MAX

			double[][] maxminCol=new double[2][no_col] ;
			maxminCol = ma.getMaxMinCol(data,no_row,no_col);

			double tmp_max = 0;
			for(int j=0;j<no_col;j++){
				double absmax = Math.max(maxminCol[0][j], Math.abs(maxminCol[1][j]));
				if(tmp_max < absmax) tmp_max = absmax;
				for(int i=0;i<no_row;i++){
					if(data[i][j]!=missing_value){
						scale_data[i][j] = (data[i][j]+absmax)/(2*absmax);
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			dataMax =  tmp_max;
			dataMin = -tmp_max;

			isMatrixCondition = false;
			break;
		}

		case 21:
		{
			// -2 to 2
			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						// Maps -2..2 onto 0..1: -2 gives 0, 0 gives 0.5 and 2 gives 1.
						scale_data[i][j] = (data[i][j] + 2)/4;
					}
				}
			}
			break;
		}

		case 93:
		{
			// global range from the column extremes
			double[] maxmin=new double[2];

			// Seeding from index 0 needs at least one column, and min_column and max_column must
			// hold no_col entries before this mode runs.
			maxmin[0] = max_column[0];
			maxmin[1] = min_column[0];

			for(int j=0;j<no_col;j++){
				if(maxmin[0] < max_column[j]) maxmin[0] = max_column[j];
				if(maxmin[1] > min_column[j]) maxmin[1] = min_column[j];
			}

			if(!isSetDataMax)  dataMax = maxmin[0];
			if(!isSetDataMin)  dataMin = maxmin[1];
			for(int i=0;i<no_row;i++){

				for(int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						if(maxmin[0]-maxmin[1]==0){
							scale_data[i][j] = 0;
						}else{
							scale_data[i][j] = (data[i][j]- maxmin[1])/(maxmin[0]-maxmin[1]);
						}
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			isMatrixCondition = true;
			break;
		}

		case 94:
		{
			// per-row range from the row extremes
			double[][] maxminRow=new double[no_row][2] ;

			// max_data and min_data hold one extreme per cell, and these are reduced to one max
			// and one min per row. Here j walks rows and i walks columns.
			for(int j=0;j<no_row;j++){
				maxminRow[j][0] = max_data[j][0];
				maxminRow[j][1] = min_data[j][0];

				for(int i=0;i<no_col;i++){

					if(maxminRow[j][0] < max_data[j][i]) maxminRow[j][0] = max_data[j][i];
					if(maxminRow[j][1] > min_data[j][i]) maxminRow[j][1] = min_data[j][i];
				}
			}

			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						if(maxminRow[i][0]-maxminRow[i][1]==0){
							scale_data[i][j] = 0;
						}else{
							scale_data[i][j] = (data[i][j]- maxminRow[i][1])/(maxminRow[i][0]-maxminRow[i][1]);
						}
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}


			isMatrixCondition = false;
			break;
		}
		case 95:
		{

			// per-column range from the column extremes
			double[][] maxminCol=new double[2][no_col] ;

			for(int j=0;j<no_col;j++){
				maxminCol[0][j] = max_column[j];
				maxminCol[1][j] = min_column[j];
			}
			if(isDiscrete)
			{
				// check discrete
				double[] maxmin=new double[2];
				maxmin = ma.getMaxMinMatrix(data,no_row,no_col);
				dataMax = maxmin[0];
				dataMin = maxmin[1];
			}


			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						if(maxminCol[0][j]-maxminCol[1][j]==0){
							scale_data[i][j] = 0;
						}else{
							scale_data[i][j] = (data[i][j]- maxminCol[1][j])/(maxminCol[0][j]-maxminCol[1][j]);
						}
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}
			isMatrixCondition = false;
			break;
		}

		case 101:
		{
			// symmetric transform of the input, -1 to 1
			dataMax =  1;
			dataMin = -1;

			// Any transform_id other than 0 or 1 leaves scale_data as it was, while dataMax and
			// dataMin are still set to 1 and -1.
			switch(transform_id){
			case 0:
				for(int i=0; i<no_row;i++){
					// Only the upper triangle j>=i is computed and then mirrored into [j][i], so
					// the input must be square, with no_row equal to no_col. Missing cells are not
					// tested in this mode.
					for(int j=i;j<no_col;j++){
						// Transform 0 maps d to 1-d, so d=0 gives 1.0 and d=2 gives 0.0.
						double tmp = 1.0 - data[i][j];
						scale_data[i][j] = (tmp+1)/2;
						scale_data[j][i] = scale_data[i][j];
					}
				}
				break;
			case 1:
				for(int i=0; i<no_row;i++){
					for(int j=i;j<no_col;j++){
						// Transform 1 maps d to 1-d*d/2, so d=0 gives 1.0 and d=2 gives -1, which
						// lands at 0.0.
						double tmp = 1.0 - data[i][j]*data[i][j]/2;
						scale_data[i][j] = (tmp+1)/2;
						scale_data[j][i] = scale_data[i][j];
					}
				}
				break;
			default:
				break;
			}
			break;
		}

		case 102:
		{
			//symmetric max condition:perfect square,absolutize

			double[] maxmin=new double[2];
			maxmin = ma.getMaxMinAbsMatrix(data,no_row,no_col);


			if(!isSetDataMax)  dataMax = maxmin[0]*maxmin[0];
			else               maxmin[0] = dataMax;
			if(!isSetDataMin)  dataMin = maxmin[1]*maxmin[1];
			else               maxmin[1] = dataMin;

			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						if(dataMax-dataMin==0){
							scale_data[i][j] = 0;
						}else{
							// The extremes are squared to match the squared cells. With squared
							// extremes 1 and 9, a value of -2 maps to (4-1)/8 = 0.375.
							scale_data[i][j] = (data[i][j]*data[i][j]- dataMin)/(dataMax-dataMin);
						}
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			break;
		}
		case 103:
		{
			// symmetric max fixed condition:unsymmetric non-linear transformation

			double[] maxmin=new double[2];
			maxmin = ma.getMaxMinSignSquareMatrix(data,no_row,no_col);

			// absmax is taken from dataMax and dataMin as they stand before this call, from
			// setters or an earlier mode, not from the matrix.
			double absmax = Math.max(dataMax, Math.abs( dataMin ));

			dataMax = absmax;
			dataMin = -absmax;
			for(int i=0;i<no_row;i++){
				// Upper triangle only, mirrored, so the matrix must be square.
				for( int j=i;j<no_col;j++){
					scale_data[i][j] = (data[i][j]*Math.abs(data[i][j])*(data[i][j]*data[i][j]+absmax))/(2*absmax);
					scale_data[j][i] = scale_data[i][j];
				}
			}
			break;
		}

		case 113:
		{
			// z-score bands, -4 to 4
			double absmax = 4;

			dataMax = absmax;
			dataMin = -absmax;

			// This loop writes the band level back into data, so the caller's matrix holds the
			// integers -4 to 4 afterwards.
			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]>= 3.29){
						data[i][j] = 4;
					}else if(data[i][j]<3.29&&data[i][j]>= 2.58){
						data[i][j] = 3;
					}else if(data[i][j]<2.58&&data[i][j]>= 1.96){
						data[i][j] = 2;
					}else if(data[i][j]<1.96&&data[i][j]>= 1.64){
						data[i][j] = 1;
					}else if(data[i][j]<1.64&&data[i][j]>=-1.64){
						data[i][j] = 0;
					}else if(data[i][j]<-1.64&&data[i][j]>=-1.96){
						data[i][j] = -1;
					}else if(data[i][j]<-1.96&&data[i][j]>=-2.58){
						data[i][j] = -2;
					}else if(data[i][j]<-2.58&&data[i][j]>=-3.29){
						data[i][j] = -3;
					}else if(data[i][j]<-3.29){
						data[i][j] = -4;
					}

					// Levels -4 to 4 land on steps of 1/8. For example, level 2 gives (2+4)/8 =
					// 0.75.
					scale_data[i][j] = (data[i][j]+absmax)/(2*absmax);
				}
			}

			isMatrixCondition = true;

			break;
		}

		case 203:
		{
			// Col Max
			double[] maxmin = new double[2];

			maxmin[0] = max_column[0];
			maxmin[1] = min_column[0];	
			for( int j=0;j<no_col;j++){


				if(maxmin[0] < max_column[j]) maxmin[0] = max_column[j];
				if(maxmin[1] > min_column[j]) maxmin[1] = min_column[j];
			}

			// absmax takes the absolute value of both extremes, so max -2 and min -5 give 5.
			double absmax = Math.max(Math.abs(maxmin[0]), Math.abs(maxmin[1]));


			dataMax =  absmax;
			dataMin = -absmax;

			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						// The flat test uses the raw extremes, but the mapping is symmetric: max 3
						// and min -5 put 3 at 0.8.
						if(maxmin[0]-maxmin[1]==0){
							scale_data[i][j] = 0;
						}else{
							scale_data[i][j] = (data[i][j]+absmax)/(2*absmax);
						}
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			isMatrixCondition = true;	

			break;
		}

		case 204:
		{

			// Row Max
			double[][] maxminRow = new double[no_row][2];


			for(int j=0;j<no_row;j++){
				maxminRow[j][0] = max_data[j][0];
				maxminRow[j][1] = min_data[j][0];	
				for(int i=0;i<no_col;i++){

					if(maxminRow[j][0] < max_data[j][i]) maxminRow[j][0] = max_data[j][i];
					if(maxminRow[j][1] > min_data[j][i]) maxminRow[j][1] = min_data[j][i];
				}
			}


			for(int j=0;j<no_row;j++){
				// Replacing each row's extremes with -absmax..absmax makes the min-max formula
				// below equal (x+absmax)/(2*absmax) for that row.
				double absmax = Math.max(Math.abs(maxminRow[j][0]), Math.abs(maxminRow[j][1]));
				maxminRow[j][0] = absmax;
				maxminRow[j][1] = -absmax;	
			}				

			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						if(maxminRow[i][0]-maxminRow[i][1]==0){
							scale_data[i][j] = 0;
						}else{
							scale_data[i][j] = (data[i][j]- maxminRow[i][1])/(maxminRow[i][0]-maxminRow[i][1]);
						}
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			isMatrixCondition = false;	

			break;
		}

		case 205:
		{
			//assign by column range
			double[][] maxminCol=new double[2][no_col] ;

			for(int j=0;j<no_col;j++){
				maxminCol[0][j] = max_column[j];
				maxminCol[1][j] = min_column[j];
			}
			for( int j=0;j<no_col;j++){
				// Replacing each column's extremes with -absmax..absmax makes the min-max formula
				// below equal (x+absmax)/(2*absmax) for that column.
				double absmax = Math.max(Math.abs(maxminCol[0][j]), Math.abs(maxminCol[1][j]));
				maxminCol[0][j] = absmax;
				maxminCol[1][j] = -absmax;	
			}
			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						if(maxminCol[0][j]-maxminCol[1][j]==0){
							scale_data[i][j] = 0;
						}else{
							scale_data[i][j] = (data[i][j]- maxminCol[1][j])/(maxminCol[0][j]-maxminCol[1][j]);
						}
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}
			isMatrixCondition = false;
			break;
		}

		case 303:
		{
			// by Col range
			double[] maxmin=new double[2];

			maxmin[0] = max_column[0];
			maxmin[1] = min_column[0];

			for(int j=0;j<no_col;j++){
				if(maxmin[0] < max_column[j]) maxmin[0] = max_column[j];
				if(maxmin[1] > min_column[j]) maxmin[1] = min_column[j];
			}

			if(!isSetDataMax)  dataMax = maxmin[0];
			if(!isSetDataMin)  dataMin = maxmin[1];

			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						if(maxmin[0]-maxmin[1]==0){
							scale_data[i][j] = 0;
						}else{
							scale_data[i][j] = (data[i][j]- maxmin[1])/(maxmin[0]-maxmin[1]);
						}
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			isMatrixCondition = true;
			break;
		}

		case 305:
		{
			// Col, assign range

			double[][] maxminCol=new double[2][no_col] ;


			for(int j=0;j<no_col;j++){
				maxminCol[0][j] = max_column[j];
				maxminCol[1][j] = min_column[j];
			}
			// check discrete
			if(isDiscrete){
				double[] maxmin=new double[2];
				maxmin = ma.getMaxMinMatrix(data,no_row,no_col);
				dataMax = maxmin[0];
				dataMin = maxmin[1];
			}

			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						if(maxminCol[0][j]-maxminCol[1][j]==0){
							scale_data[i][j] = 0;
						}else{
							scale_data[i][j] = (data[i][j]- maxminCol[1][j])/(maxminCol[0][j]-maxminCol[1][j]);
						}
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			isMatrixCondition = false;
			break;
		}


		case 403:
		{
			//assign by range columns
			double[] maxmin=new double[2];

			// Uses the range-column extremes, not the plain column ones; both arrays need no_col
			// entries.
			maxmin[0] = max_range_column[0];
			maxmin[1] = min_range_column[0];

			for(int j=0;j<no_col;j++){
				if(maxmin[0] < max_range_column[j]) maxmin[0] = max_range_column[j];
				if(maxmin[1] > min_range_column[j]) maxmin[1] = min_range_column[j];
			}

			if(!isSetDataMax) dataMax = maxmin[0];
			if(!isSetDataMin) dataMin = maxmin[1];

			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						if(maxmin[0]-maxmin[1]==0){
							scale_data[i][j] = 0;
						}else{
							scale_data[i][j] = (data[i][j]- maxmin[1])/(maxmin[0]-maxmin[1]);
						}
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}
			isMatrixCondition = true;
			break;
		}

		case 405:
		{
			//assign by range columns, per column
			double[][] maxminCol=new double[2][no_col] ;

			for(int j=0;j<no_col;j++){
				maxminCol[0][j] = max_range_column[j];
				maxminCol[1][j] = min_range_column[j];
			}
			if(isDiscrete){
				double[] maxmin=new double[2];
				maxmin = ma.getMaxMinMatrix(data,no_row,no_col);

				dataMax = maxmin[0];
				dataMin = maxmin[1];
			}

			for(int i=0;i<no_row;i++){
				for( int j=0;j<no_col;j++){
					if(data[i][j]!=missing_value){
						if(maxminCol[0][j]-maxminCol[1][j]==0){
							scale_data[i][j] = 0;
						}else{
							scale_data[i][j] = (data[i][j]- maxminCol[1][j])/(maxminCol[0][j]-maxminCol[1][j]);
						}
					}else{
						scale_data[i][j] = data[i][j];
					}
				}
			}

			isMatrixCondition = false;

			break;
		}

		case 503:
		{

			// scale from parent
			switch(scale_id_parent)
			{
			case 0:
			{
				// normal with fixed condition
				double[] maxmin = new double[2];
				// The parent's range is used as given, so values beyond it map below 0 or above 1.
				maxmin[0] = dataMax_parent;
				maxmin[1] = dataMin_parent;

				for(int i=0;i<no_row;i++){
					for( int j=0;j<no_col;j++){
						if(data[i][j]!=missing_value){
							if(maxmin[0]-maxmin[1]==0){
								scale_data[i][j] = 0;
							}else{
								scale_data[i][j] = (data[i][j]- maxmin[1])/(maxmin[0]-maxmin[1]);
							}
						}else{
							scale_data[i][j] = data[i][j];
						}
					}
				}



				dataMax = maxmin[0];
				dataMin = maxmin[1];
				isMatrixCondition = true;
				break;
			}

			case 1:
			{
				// normal
				double[] maxmin=new double[2];
				maxmin = ma.getMaxMinMatrix(data,no_row,no_col);

				if(!isSetDataMax)  dataMax = maxmin[0];
				else               maxmin[0] = dataMax;
				if(!isSetDataMin)  dataMin = maxmin[1];
				else               maxmin[1] = dataMin;

				for(int i=0;i<no_row;i++){
					for( int j=0;j<no_col;j++){
						if(data[i][j]!=missing_value){
							if(maxmin[0]-maxmin[1]==0){
								scale_data[i][j] = 0;
							}else{
								scale_data[i][j] = (data[i][j]- maxmin[1])/(maxmin[0]-maxmin[1]);
							}
						}else{
							scale_data[i][j] = data[i][j];
						}
					}
				}

				isMatrixCondition = true;
				break;
			}
			case 2:
			{
				// col, parent range
				for(int i=0;i<no_row;i++){
					for( int j=0;j<no_col;j++){
						if(data[i][j]!=missing_value){
							// Uses the parent's per-column extremes, so max_column_parent and
							// min_column_parent need no_col entries.
							if(max_column_parent[j]-min_column_parent[j]==0){
								scale_data[i][j] = 0;
							}else{
								scale_data[i][j] = (data[i][j]- min_column_parent[j])/(max_column_parent[j]-min_column_parent[j]);
							}
						}else{
							scale_data[i][j] = data[i][j];
						}
					}
				}
				isMatrixCondition = false;
				break;

			}
			case 3:
			{
				// symmetric fixed condition

				double[] maxmin=new double[2];
				maxmin[0]= dataMax_parent;
				maxmin[1]= dataMin_parent;

				// With parent range -2..4, absmax is 4, so 0 maps to 0.5 and -2 maps to 0.25.
				double absmax = Math.max(maxmin[0], Math.abs(maxmin[1]));
				dataMax = absmax;
				dataMin = -absmax;
				for(int i=0;i<no_row;i++){
					for( int j=0;j<no_col;j++){
						if(data[i][j]!=missing_value){
							scale_data[i][j] = (data[i][j]+absmax)/(2*absmax);
						}else{
							scale_data[i][j] = data[i][j];
						}
					}
				}
				isMatrixCondition = true;
				break;
			}
			case 4:
			{
				// Symmetric max
				double[] maxmin=new double[2];

				maxmin = ma.getMaxMinMatrix(data,no_row,no_col);

				if(!isSetDataMax)  dataMax = maxmin[0];
				else               maxmin[0] = dataMax;
				if(!isSetDataMin)  dataMin = maxmin[1];
				else               maxmin[1] = dataMin;
				double absmax = Math.max(maxmin[0], Math.abs(maxmin[1]));
				dataMax = absmax;
				dataMin = -absmax;

				for(int i=0;i<no_row;i++){
					for( int j=0;j<no_col;j++){
						if(data[i][j]!=missing_value){
							scale_data[i][j] = (data[i][j]+absmax)/(2*absmax);
						}else{
							scale_data[i][j] = data[i][j];
						}
					}
				}
				isMatrixCondition = true;
				break;
			}
			case 5:
			{
				// col, symmetric parent range
				double tmp_max = 0;
				for(int j=0;j<no_col;j++){
					// Each column uses its own parent absmax, and the stored range is the widest
					// of them.
					double absmax = Math.max(max_column_parent[j], Math.abs(min_column_parent[j]));
					if(tmp_max < absmax) tmp_max = absmax;
					for(int i=0;i<no_row;i++){
						if(data[i][j]!=missing_value){
							scale_data[i][j] = (data[i][j]+absmax)/(2*absmax);
						}else{
							scale_data[i][j] = data[i][j];
						}
					}
				}

				dataMax =  tmp_max;
				dataMin = -tmp_max;

				isMatrixCondition = false;
				break;
			}

			default:
			{

				// normal condition
				double[] maxmin=new double[2];
				// Any other parent id gets the same mapping as case 0.
				maxmin[0] = dataMax_parent;
				maxmin[1] = dataMin_parent;


				for(int i=0;i<no_row;i++){
					for( int j=0;j<no_col;j++){
						if(data[i][j]!=missing_value){
							if(maxmin[0]-maxmin[1]==0){
								scale_data[i][j] = 0;
							}else{
								scale_data[i][j] = (data[i][j]- maxmin[1])/(maxmin[0]-maxmin[1]);
							}
						}else{
							scale_data[i][j] = data[i][j];
						}
					}
				}

				dataMax = maxmin[0];
				dataMin = maxmin[1];

				isMatrixCondition = true;
				break;



			}
			}	
		}

		default:
			break;
		}


		double[] maxmin = null;
		double[][] maxminRow = null;
		double[][] maxminCol = null;
		double[] rankM = null;
		double[][] rank = null;		
		double[][] trans_data = null;
		double[] rank_data = null;


		ma = null;
		double[] simple = null;
	}   

}
