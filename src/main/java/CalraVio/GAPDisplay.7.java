package CalraVio;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Swing panel that paints a data matrix into a BufferedImage. Each cell is one pixel, or a 13x13
 * block when MF_is_symbolic is nonzero and the data are not symmetric.
 */
public class GAPDisplay extends JPanel {
	CalraVio_2 adaptee;
	int DATA_ID;
	//x軸、y軸に整列されたデータかの判定
	boolean isSymData;
	//表示モード（0 なら最小値〜最大値で色分け）
	int nowmode = 0;
	//カラーを逆順にするかの判定
	boolean isReverseColor = false;

	//missing_value
	static double missing_value = -1E10;

	/**
	 * A nonzero value selects 13x13 block drawing when the data are not symmetric.
	 */
	int MF_is_symbolic = 0;//変数の種類をどう判定するか
	double[] barValue;//プロットの際のバーにつける値
	int no_row;
	int no_col;
	double[] RGBdata;
	double[][] scale_data;
	double[][] scale_data_min;
	double[][] scale_data_max;
	//行の入れ替えをしたときの行の順番
	int[] given_row_ordering;
	//列の入れ替えをしたときの列の順番
	int[] given_col_ordering;
	BufferedImage image;
	int no_color;

	/**
	 * Number of colors for each color_id. There are 38 entries, so color_id must be 0..37.
	 */
	int[] plot_type = {13, 130, 10, 20, 40, 100, 200, 2, 10, 50, 100, 256, 38, 9,
		16, 15, 38, 100, 9, 256, 9, 3, 4, 400, 400, 400, 350, 100, 100, 10, 16,
		9, 206, 206, 206, 206, 206, 206};
	int color_id;
	double dataMin;
	double dataMax;
	/**
	 * Whitens cells by the range lower..upper, given in -1..1. With within_range true, cells
	 * outside the range turn white; otherwise cells inside it do.
	 */
	public void SectionalColor(BufferedImage InputImage, double lower,
							   double upper, boolean within_range) {
		//MF_is_symbolicが0でなく、isSymDataがfalseのとき13×13のブロックで色分け
		if (MF_is_symbolic != 0 && isSymData == false) {
			image = InputImage;
			BufferedImage tmp_image = null;
			no_color = plot_type[color_id];
			double[] plot_data = new double[3]; //plot_dataに色を入れる;
			// Three entries per color. They are multiplied by 255 and truncated when drawn, so
			// they are expected in 0..1.
			double[] RGB = new double[no_color * 3]; //本当のRGB値
			double[] missing_color = new double[3];
			SelectColor(color_id, RGB, no_color, isReverseColor);
			selectMissingColor(0, missing_color); //missing色選択
			int k;
			int h, m, i, j;

			int[] temp_color = new int[13]; //一個ごとの色分け用の変数

			tmp_image = new BufferedImage(13, 13, BufferedImage.TYPE_INT_RGB);

			if (within_range) {
				// image must be at least 13*no_col wide and 13*no_row tall, since each cell fills
				// a 13x13 block starting at (j*13, i*13).
				for (i = 0; i < no_row; i++) {
					for (j = 0; j < no_col; j++) {
						if (scale_data[given_row_ordering[i]][given_col_ordering[j]] !=
							missing_value) {
							// scale_data is in 0..1 while lower and upper are in -1..1, so 2*s-1
							// maps the value back before comparing. Cells outside the range are
							// painted white and skipped.
							if ( (2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1 <
								  lower) ||
								(2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1 >
								 upper)) {
								for (h = 0; h < 13; h++) {
									for (m = 0; m < 13; m++) {
										image.setRGB(j * 13 + m, i * 13 + h,
													 RGB(255, 255, 255));
									}
								}
								
								continue;
							}
							if (nowmode == 0) {
								k = (int) (Math.floor(scale_data_min[given_row_ordering[i]][given_col_ordering[j]] *
									no_color));
								// A value of exactly 1.0 lands on no_color, one past the last
								// color, so it is pulled back by one. Values below 0 are held at
								// 0.
								if (k == no_color) {
									k--;
								}
								if (k < 0) {
									k = 0;
								}
								// Indices are flipped so that high values take the first colors.
								// With no_color=10, a value of 1.0 gives floor 10, which is
								// clamped to 9 and stored as 0. A value of 0.25 gives 2, which is
								// stored as 7.
								k = no_color - k - 1;
								int k_max = (int) (Math.floor(scale_data_max[given_row_ordering[i]][given_col_ordering[j]] *
									no_color));
								if (k_max == no_color) {
									k_max--;
								}
								if (k_max < 0) {
									k_max = 0;
								}
								k_max = no_color - k_max - 1;
								for (m = 0; m < 13; m++) {
									// The step divides by 13 while m only reaches 12, so the last
									// column stops short of k_max. For example, k=9 and k_max=0
									// give 9 at m=0 and round(9 - 12*9/13) = 1 at m=12.
									temp_color[m] = (int) Math.round(k +
										m * ( (k_max - k) / (double) 13));
								}
							}
							else {
								k = (int) (Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]] *
									no_color));
								if (k == no_color) {
									k--;
								}
								if (k < 0) {
									k = 0;
								}
								k = no_color - k - 1;
								for (m = 0; m < 13; m++) {
									temp_color[m] = k;
								}
							}

							//横に並べている場合は
							if (adaptee.myfile[DATA_ID].nowdisplay == 0) {
								for (h = 0; h < 13; h++) {
									for (m = 0; m < 13; m++) {
										plot_data[0] = RGB[temp_color[m] * 3 + 0] * 255;
										plot_data[1] = RGB[temp_color[m] * 3 + 1] * 255;
										plot_data[2] = RGB[temp_color[m] * 3 + 2] * 255;
										// RGB(...) here is a method call. Java keeps method and
										// variable names apart, so the local array RGB does not
										// hide it.
										image.setRGB(j * 13 + m, i * 13 + h,
											RGB( (int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
									}
									
								}
							}
							else { //縦に並べたい場合
								for (h = 0; h < 13; h++) {
									for (m = 0; m < 13; m++) {
										
										plot_data[0] = RGB[temp_color[m] * 3 + 0] * 255;
										plot_data[1] = RGB[temp_color[m] * 3 + 1] * 255;
										plot_data[2] = RGB[temp_color[m] * 3 + 2] * 255;
										image.setRGB(j * 13 + h, i * 13 + m,
											RGB( (int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
									}

								}
							}
						}
						else {
							plot_data[0] = missing_color[0];
							plot_data[1] = missing_color[1];
							plot_data[2] = missing_color[2];
						}
					}
				}
			}
			else {
				for (i = 0; i < no_row; i++) {
					for (j = 0; j < no_col; j++) {
						if (scale_data[given_row_ordering[i]][given_col_ordering[j]] !=
							missing_value) {
							//範囲内の場合は白で塗りつぶす
							if ( !(2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1 <
								  lower) &&
								!(2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1 >
								 upper)) {  
								for (h = 0; h < 13; h++) {
									for (m = 0; m < 13; m++) {
										image.setRGB(j * 13 + m, i * 13 + h,
													 RGB(255, 255, 255));
									}
								}
							}
							else {
								
								if (nowmode == 0) {
									k = (int) (Math.floor(scale_data_min[given_row_ordering[i]][given_col_ordering[j]] *
										no_color));
									if (k == no_color) {
										k--;
									}
									if (k < 0) {
										k = 0;
									}
									k = no_color - k - 1;
									int k_max = (int) (Math.floor(scale_data_max[given_row_ordering[i]][given_col_ordering[j]] *
										no_color));
									if (k_max == no_color) {
										k_max--;
									}
									if (k_max < 0) {
										k_max = 0;
									}
									k_max = no_color - k_max - 1;
									for (m = 0; m < 13; m++) {
										temp_color[m] = (int) Math.round(k +
											m * ( (k_max - k) / (double) 13));
									}
								}
								else {
									k = (int) (Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]] *
										no_color));
									if (k == no_color) {
										k--;
									}
									if (k < 0) {
										k = 0;
									}
									k = no_color - k - 1;
									for (m = 0; m < 13; m++) {
										temp_color[m] = k;
									}
								}

								//横に並べている場合は
								if (adaptee.myfile[DATA_ID].nowdisplay == 0) {
									for (h = 0; h < 13; h++) {
										for (m = 0; m < 13; m++) {
											plot_data[0] = RGB[temp_color[m] * 3 + 0] * 255;
											plot_data[1] = RGB[temp_color[m] * 3 + 1] * 255;
											plot_data[2] = RGB[temp_color[m] * 3 + 2] * 255;
											image.setRGB(j * 13 + m, i * 13 + h,
												RGB( (int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
										}

									}
								}
								else { //縦に並べたい場合
									for (h = 0; h < 13; h++) {
										for (m = 0; m < 13; m++) {
											plot_data[0] = RGB[temp_color[m] * 3 + 0] * 255;
											plot_data[1] = RGB[temp_color[m] * 3 + 1] * 255;
											plot_data[2] = RGB[temp_color[m] * 3 + 2] * 255;
											image.setRGB(j * 13 + h, i * 13 + m,
												RGB( (int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
										}
									}
								}
							}
						}
						else {
							plot_data[0] = missing_color[0];
							plot_data[1] = missing_color[1];
							plot_data[2] = missing_color[2];
						}
					}
				}
			}
		}
		//普通の色分けでいい場合
		else {
			image = InputImage;
			no_color = plot_type[color_id];
			double[] plot_data = new double[3]; //plot_dataに色を入れる;
			double[] missing_color = new double[3];
			selectMissingColor(0, missing_color); //missing色選択
			int i, j;
			if (within_range) {
				for (i = 0; i < no_row; i++) {
					for (j = 0; j < no_col; j++) {
						// The equality test against missing_value only matches cells holding
						// exactly -1E10.
						if (scale_data[given_row_ordering[i]][given_col_ordering[j]] ==
							missing_value) {
							plot_data[0] = missing_color[0];
							plot_data[1] = missing_color[1];
							plot_data[2] = missing_color[2];

						}
						else {
							if ( (2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1 <
								  lower) ||
								(2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1 >
								 upper))
								image.setRGB(j, i, RGB(255, 255, 255));
							else
								image.setRGB(j, i, RGB( (int) RGBdata[ ( (given_row_ordering[i] * no_col + given_col_ordering[j])) * 3 + 0],
											   (int) RGBdata[ ( (given_row_ordering[i] * no_col + given_col_ordering[j])) * 3 + 1],
											   (int) RGBdata[ ( (given_row_ordering[i] * no_col + given_col_ordering[j])) * 3 + 2]));

						}
					}
				}
			}
			else {
				for (i = 0; i < no_row; i++) {
					for (j = 0; j < no_col; j++) {
						if (scale_data[given_row_ordering[i]][given_col_ordering[j]] ==
							missing_value) {
							plot_data[0] = missing_color[0];
							plot_data[1] = missing_color[1];
							plot_data[2] = missing_color[2];

						}
						else {
							//範囲内の場合は白で塗りつぶす
							if ( !(2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1 <
								  lower) &&
								!(2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1 >
								 upper))
								image.setRGB(j, i, RGB(255, 255, 255));
							else
								image.setRGB(j, i, RGB( (int) RGBdata[ ( (given_row_ordering[i] * no_col + given_col_ordering[j])) * 3 + 0],
											   (int) RGBdata[ ( (given_row_ordering[i] * no_col + given_col_ordering[j])) * 3 + 1],
											   (int) RGBdata[ ( (given_row_ordering[i] * no_col + given_col_ordering[j])) * 3 + 2]));

						}
					}
				}
			}
		}
		// Repaints once, after all cells are written, so the panel shows the finished image.
		repaint();
	}

	/*範囲指定による色分け*/
	public void RangeColor(BufferedImage InputImage,
						   double lower,
						   double upper) {
		//MF_is_symbolicが0のとき普通の色分け
		if (MF_is_symbolic == 0) {

			// The range arrives in -1..1 while scale_data is in 0..1, so lower -0.5 and upper 0.5
			// become 0.25 and 0.75.
			lower = (lower + 1) / 2;
			upper = (upper + 1) / 2;
			image = InputImage;
			no_color = plot_type[color_id];
			double[] RGB = new double[no_color * 3];
			double[] plot_data = new double[3]; //plot_dataに色を入れる;
			SelectColor(color_id, RGB, no_color, isReverseColor);
			double VaryScale_data;
			VaryScale_data = 0;
			double[] missing_color = new double[3];
			selectMissingColor(0, missing_color);

			int k;
			barValue = new double[no_color + 1];
			for (k = 0; k < no_color + 1; k++) {
				//カラーバーの目盛りの調整
				barValue[k] = (k / (double) no_color * (upper - lower) + lower) *
					(dataMax - dataMin) + dataMin;
			}
			int i, j;

			//対称データの場合
			if (isSymData == true) {
				for (i = 0; i < no_row; i++) {
					// Only the lower triangle j <= i is walked, and each color is written to both
					// (j,i) and (i,j). The matrix is therefore taken as square with no_row rows,
					// and no_col is not read.
					for (j = 0; j < i + 1; j++) {
						if (scale_data[given_row_ordering[i]][given_col_ordering[j]] ==
							missing_value) { //missing 値判定
							plot_data[0] = missing_color[0];
							plot_data[1] = missing_color[1];
							plot_data[2] = missing_color[2];
						}
						else {
							if (scale_data[given_row_ordering[i]][given_col_ordering[j]] <
								lower) { //範囲指定より下回った場合　データ値が最小値となる
								VaryScale_data = 0;
							}
							if (scale_data[given_row_ordering[i]][given_col_ordering[j]] >
								upper) { //範囲指定より上回った場合　データ値が最大値となる
								VaryScale_data = 1;
							}

							if ( (scale_data[given_row_ordering[i]][given_col_ordering[j]] >=
								  lower) &&
								(scale_data[given_row_ordering[i]][given_col_ordering[j]] <=
								 upper)) { //変数値が範囲内にはいる場合
								// Rescales the chosen range to 0..1, so with 0.25..0.75 a value of
								// 0.5 stays 0.5. Values below or above the range get 0 or 1 from
								// the checks above. If lower equals upper, a value equal to both
								// gives 0/0; Java casts that NaN to index 0, which ends on the
								// last color after flipping.
								VaryScale_data = (scale_data[given_row_ordering[i]][given_col_ordering[j]]
												  - lower) / (upper - lower);
							}

							k = (int) (Math.floor(VaryScale_data * no_color));
							if (k == no_color) {
								k--;
							}
							if (k < 0) {
								k = 0;
							}
							k = no_color - k - 1;
							plot_data[0] = RGB[k * 3 + 0] * 255;
							plot_data[1] = RGB[k * 3 + 1] * 255;
							plot_data[2] = RGB[k * 3 + 2] * 255;
						}
						//下三角要素欄
						image.setRGB(j, i, RGB( (int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
						fillRGBdata(i, j, plot_data);
						//x軸、y軸に整列しているので対称にする
						//上三角要素欄
						image.setRGB(i, j, RGB( (int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
						fillRGBdata(j, i, plot_data);

					}
				}
			}
			else {

				for (i = 0; i < no_row; i++) {
					for (j = 0; j < no_col; j++) {
						if (scale_data[given_row_ordering[i]][given_col_ordering[j]] ==
							missing_value) { //missing 値判定
							plot_data[0] = missing_color[0];
							plot_data[1] = missing_color[1];
							plot_data[2] = missing_color[2];
						}
						else {
							if (scale_data[given_row_ordering[i]][given_col_ordering[j]] <
								lower) { //範囲指定より下回った場合　データ値が最小値となる
								VaryScale_data = 0;
							}
							if (scale_data[given_row_ordering[i]][given_col_ordering[j]] >
								upper) { //範囲指定より上回った場合　データ値が最大値となる
								VaryScale_data = 1;
							}

							if ( (scale_data[given_row_ordering[i]][given_col_ordering[j]] >=
								  lower) &&
								(scale_data[given_row_ordering[i]][given_col_ordering[j]] <=
								 upper)) { //変数値が範囲内にはいる場合
								VaryScale_data = (scale_data[given_row_ordering[i]][given_col_ordering[j]]
												  - lower) / (upper - lower);
							}

							k = (int) (Math.floor(VaryScale_data * no_color));
							if (k == no_color) {
								k--;
							}
							if (k < 0) {
								k = 0;
							}
							k = no_color - k - 1;
							plot_data[0] = RGB[k * 3 + 0] * 255;
							plot_data[1] = RGB[k * 3 + 1] * 255;
							plot_data[2] = RGB[k * 3 + 2] * 255;
						}
						image.setRGB(j, i, RGB( (int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
						fillRGBdata(i, j, plot_data);
					}
				}
			}
		}
		//MF_is_symbolicが0でない場合
		else {
			//-1〜1 の範囲指定を 0〜1 に変換する
			lower = (lower + 1) / 2;
			upper = (upper + 1) / 2;
			BufferedImage tmp_image = null;
			image = InputImage;
			no_color = plot_type[color_id];
			double[] RGB = new double[no_color * 3];
			double[] plot_data = new double[3]; //plot_dataに色を入れる;
			SelectColor(color_id, RGB, no_color, isReverseColor);
			double VaryScale_data;
			VaryScale_data = 0;

			//missing色選択
			double[] missing_color = new double[3];
			selectMissingColor(0, missing_color);
			int[] temp_color = new int[13]; //一個ごとの色分け用の変数
			int h, m, i, j;

			tmp_image = new BufferedImage(13, 13, BufferedImage.TYPE_INT_RGB);

			int k;
			barValue = new double[no_color + 1];
			for (k = 0; k < no_color + 1; k++) {
				//カラーバーの目盛りの調整
				barValue[k] = (k / (double) no_color * (upper - lower) + lower) *
					(dataMax - dataMin) + dataMin;
			}
			//対称同士
			if (isSymData == true) {
				for (i = 0; i < no_row; i++) {
					for (j = 0; j < i + 1; j++) {
						if (scale_data[given_row_ordering[i]][given_col_ordering[j]] ==
							missing_value) { //missing 値判定
							plot_data[0] = missing_color[0];
							plot_data[1] = missing_color[1];
							plot_data[2] = missing_color[2];
						}
						else {
							if (scale_data[given_row_ordering[i]][given_col_ordering[j]] <
								lower) { //範囲指定より下回った場合　データ値が最小値となる
								VaryScale_data = 0;
							}
							if (scale_data[given_row_ordering[i]][given_col_ordering[j]] >
								upper) { //範囲指定より上回った場合　データ値が最大値となる
								VaryScale_data = 1;
							}

							if ( (scale_data[given_row_ordering[i]][given_col_ordering[j]] >=
								  lower) &&
								(scale_data[given_row_ordering[i]][given_col_ordering[j]] <=
								 upper)) { //変数値が範囲内にはいる場合
								VaryScale_data = (scale_data[given_row_ordering[i]][given_col_ordering[j]]
												  - lower) / (upper - lower);
							}

							k = (int) (Math.floor(VaryScale_data * no_color));
							if (k == no_color) {
								k--;
							}
							if (k < 0) {
								k = 0;
							}
							k = no_color - k - 1;
							plot_data[0] = RGB[k * 3 + 0] * 255;
							plot_data[1] = RGB[k * 3 + 1] * 255;
							plot_data[2] = RGB[k * 3 + 2] * 255;
						}
						//下三角要素欄
						image.setRGB(j, i, RGB( (int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
						fillRGBdata(i, j, plot_data);
						//x軸、y軸に整列しているので対称にする
						//上三角要素欄
						image.setRGB(i, j, RGB( (int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
						fillRGBdata(j, i, plot_data);

					}
				}
			}
			else {
				double VaryScale_data_max;
				VaryScale_data_max = 0;

				for (i = 0; i < no_row; i++) {
					for (j = 0; j < no_col; j++) {
						if (scale_data[given_row_ordering[i]][given_col_ordering[j]] !=
							missing_value) {
							//VaryingScale
							if (nowmode == 0) {
								// In mode 0, each end of the cell's min..max span is clamped and
								// rescaled on its own, and the block shades from one end to the
								// other.
								if (scale_data_min[given_row_ordering[i]][given_col_ordering[j]] <
									lower) { //範囲指定より下回った場合　データ値が最小値となる
									VaryScale_data = 0;
								}
								if (scale_data_min[given_row_ordering[i]][given_col_ordering[j]] >
									upper) { //範囲指定より上回った場合　データ値が最大値となる
									VaryScale_data = 1;
								}

								if ( (scale_data_min[given_row_ordering[i]][given_col_ordering[j]] >=
									  lower) &&
									(scale_data_min[given_row_ordering[i]][given_col_ordering[j]] <=
									 upper)) { //変数値が範囲内にはいる場合
									VaryScale_data = (scale_data_min[given_row_ordering[i]][given_col_ordering[j]]
													  - lower) / (upper - lower);
								}

								if (scale_data_max[given_row_ordering[i]][given_col_ordering[j]] <
									lower) { //範囲指定より下回った場合　データ値が最小値となる
									VaryScale_data_max = 0;
								}
								if (scale_data_max[given_row_ordering[i]][given_col_ordering[j]] >
									upper) { //範囲指定より上回った場合　データ値が最大値となる
									VaryScale_data_max = 1;
								}

								if ( (scale_data_max[given_row_ordering[i]][given_col_ordering[j]] >=
									  lower) &&
									(scale_data_max[given_row_ordering[i]][given_col_ordering[j]] <=
									 upper)) { //変数値が範囲内にはいる場合
									VaryScale_data_max = (scale_data_max[given_row_ordering[i]][given_col_ordering[j]]
														  - lower) / (upper - lower);
								}
								k = (int) (Math.floor(VaryScale_data * no_color));
								if (k == no_color) {
									k--;
								}
								if (k < 0) {
									k = 0;
								}
								k = no_color - k - 1;
								int k_max = (int) (Math.floor(VaryScale_data_max * no_color));
								if (k_max == no_color) {
									k_max--;
								}
								if (k_max < 0) {
									k_max = 0;
								}
								k_max = no_color - k_max - 1;
								for (m = 0; m < 13; m++) {
									temp_color[m] = (int) Math.round(k +
										m * ( (k_max - k) / (double) 13));
								}
							}
							else {
								if (scale_data[given_row_ordering[i]][given_col_ordering[j]] <
									lower) { //範囲指定より下回った場合　データ値が最小値となる
									VaryScale_data = 0;
								}
								if (scale_data[given_row_ordering[i]][given_col_ordering[j]] >
									upper) { //範囲指定より上回った場合　データ値が最大値となる
									VaryScale_data = 1;
								}

								if ( (scale_data[given_row_ordering[i]][given_col_ordering[j]] >=
									  lower) &&
									(scale_data[given_row_ordering[i]][given_col_ordering[j]] <=
									 upper)) { //変数値が範囲内にはいる場合
									VaryScale_data = (scale_data[given_row_ordering[i]][given_col_ordering[j]]
													  - lower) / (upper - lower);
								}
								k = (int) (Math.floor(VaryScale_data * no_color));
								if (k == no_color) {
									k--;
								}
								if (k < 0) {
									k = 0;
								}
								k = no_color - k - 1;
								for (m = 0; m < 13; m++) {
									temp_color[m] = k;
								}
							}
							//横に並べている場合は
							if (adaptee.myfile[DATA_ID].nowdisplay == 0) {

								for (h = 0; h < 13; h++) {
									for (m = 0; m < 13; m++) {
										plot_data[0] = RGB[temp_color[m] * 3 + 0] * 255;
										plot_data[1] = RGB[temp_color[m] * 3 + 1] * 255;
										plot_data[2] = RGB[temp_color[m] * 3 + 2] * 255;
										image.setRGB(j * 13 + m, i * 13 + h,
											RGB( (int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
									}
								}
							}
							else { //縦に並べたい場合
								for (h = 0; h < 13; h++) {
									for (m = 0; m < 13; m++) {
										plot_data[0] = RGB[temp_color[m] * 3 + 0] * 255;
										plot_data[1] = RGB[temp_color[m] * 3 + 1] * 255;
										plot_data[2] = RGB[temp_color[m] * 3 + 2] * 255;
										image.setRGB(j * 13 + h, i * 13 + m,
											RGB( (int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
									}
								}
							}

						}
						else {
							plot_data[0] = missing_color[0];
							plot_data[1] = missing_color[1];
							plot_data[2] = missing_color[2];

						}
						// For colored cells, plot_data now holds the color of the last pixel drawn
						// (from temp_color[12]), so that single color is what gets passed on.
						// Missing cells pass missing_color.
						fillRGBdata(i, j, plot_data);
					}
				}
			}
		}
		repaint();
	}
}
