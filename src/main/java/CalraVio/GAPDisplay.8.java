package CalraVio;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class GAPDisplay extends JPanel {
    CalraVio_2 adaptee;
    int DATA_ID;
    boolean isSymData;
    boolean isReverseColor = false;
    /**
     * Sentinel for missing cells. scale_data is compared with it by exact equality.
     */
    static double missing_value = -10000000000.0;
    int MF_is_symbolic = 0;
    int no_row;
    int no_col;
    double[][] origdata;
    /**
     * Row-major RGB triples in 0..255, indexed by data row and column.
     */
    double[] RGBdata;
    double[][] scale_data;
    double[][] scale_data_min;
    double[][] scale_data_max;
    /**
     * Orderings map a display position to a data index. They are used without a null check, so
     * they must be set before any drawing.
     */
    int[] given_row_ordering = null;
    int[] given_col_ordering = null;
    BufferedImage image;
    int no_color;
    /**
     * Number of colours for each color_id, read as plot_type[color_id].
     */
    int[] plot_type = {13, 130, 10, 20, 40, 100, 200, 2, 10, 50, 100, 256, 38, 9, 16, 15, 38, 100, 9, 256, 9, 3, 4, 400, 400, 400, 350, 100, 100, 10, 16, 9, 206, 206, 206, 206, 206, 206};
    int color_id;
    int scale_id;
    int nowmode = 0;

    public void SectionalColor_range(BufferedImage InputImage, double lower, double upper, boolean within_range) {
        double[] missing_color;
        double[] plot_data;
        int i, j, h, m, k, k_max;
        boolean in_range = true;

        // This branch draws every cell as a 13x13 block, so the image must be at least no_col*13
        // by no_row*13.
        if ((MF_is_symbolic != 0) && (isSymData == false)) {
            image = InputImage;
            BufferedImage tmp_image = null;
            no_color = plot_type[color_id];
            plot_data = new double[3];
            double[] RGB = new double[no_color * 3];

            missing_color = new double[3];
            SelectColor(color_id, RGB, no_color, isReverseColor);
            selectMissingColor(0, missing_color);

            double temp_scale_data = 0;

            int[] temp_color = new int[13];
            tmp_image = new BufferedImage(13, 13, BufferedImage.TYPE_INT_RGB);
            // Maps the fixed-range control value onto -1..1 and rounds to two decimals. For
            // example, 75 gives 75/50 - 1 = 0.5, and 33 gives -0.34.
            double lower2 = (double) Math.round(100 * ((adaptee.mS_fixRange.getValueAt(0) / 50.0) - 1)) / 100.0;
            double upper2 = (double) Math.round(100 * ((adaptee.mS_fixRange.getValueAt(1) / 50.0) - 1)) / 100.0;

            if (within_range) {
                for (i = 0; i < no_row; i++) {
                    for (j = 0; j < no_col; j++) {
                        if (adaptee.jRB_range_matrix.isSelected()) {
                            // Rescales range_data with the matrix-wide min and max into -1..1. For
                            // example, a value of 7 with min 2 and max 12 gives 2*5/10 - 1 = 0.
                            temp_scale_data = (2 * (adaptee.myfile[DATA_ID].range_data[given_row_ordering[i]][given_col_ordering[j]] - adaptee.myfile[DATA_ID].min_range) / (adaptee.myfile[DATA_ID].max_range - adaptee.myfile[DATA_ID].min_range) - 1);
                        } else {
                            // Same rescaling, but using the min and max of this cell's own data
                            // column.
                            temp_scale_data = (2 * (adaptee.myfile[DATA_ID].range_data[given_row_ordering[i]][given_col_ordering[j]] - adaptee.myfile[DATA_ID].min_range_column[given_col_ordering[j]]) / (adaptee.myfile[DATA_ID].max_range_column[given_col_ordering[j]] - adaptee.myfile[DATA_ID].min_range_column[given_col_ordering[j]]) - 1);
                        }

                        if (scale_data[given_row_ordering[i]][given_col_ordering[j]] != missing_value) {
                            if (adaptee.jRB_range_and.isSelected()) {
                                // AND mode: the cell is kept only if the range value lies in
                                // [lower, upper] and 2*scale - 1 lies in [lower2, upper2]. For
                                // example, a scale of 0.8 gives 0.6.
                                if ((temp_scale_data < lower) || (temp_scale_data > upper) || ((2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1) < lower2) || ((2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1) > upper2)) {
                                    in_range = false;
                                } else {
                                    in_range = true;
                                }
                            } else if (adaptee.jRB_range_or.isSelected()) {
                                // OR mode: the cell is dropped only when both tests fail.
                                if (((temp_scale_data < lower) || (temp_scale_data > upper)) && (((2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1) < lower2) || ((2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1) > upper2))) {
                                    in_range = false;
                                } else {
                                    in_range = true;
                                }
                            } else {
                                // With neither mode selected, only the range value is tested.
                                if ((temp_scale_data < lower) || (temp_scale_data > upper)) {
                                    in_range = false;
                                } else {
                                    in_range = true;
                                }
                            }

                            // A white block marks a filtered-out cell. continue skips the
                            // colouring below.
                            if (in_range == false) {
                                for (h = 0; h < 13; h++) {
                                    for (m = 0; m < 13; m++) {
                                        image.setRGB(j * 13 + m, i * 13 + h, RGB(255, 255, 255));
                                    }
                                }
                                continue;
                            }

                            if (nowmode == 0) {
                                // Turns the cell minimum into a colour index. A value of 1.0 gives
                                // floor(no_color) = no_color, one past the last colour, hence the
                                // decrement. The index is then reversed, so high values take low
                                // indexes. With 13 colours, 0.5 gives 6 and then 13 - 6 - 1 = 6.
                                k = (int) Math.floor(scale_data_min[given_row_ordering[i]][given_col_ordering[j]] * no_color);
                                if (k == no_color) {
                                    k--;
                                }
                                if (k < 0) {
                                    k = 0;
                                }
                                k = no_color - k - 1;

                                k_max = (int) Math.floor(scale_data_max[given_row_ordering[i]][given_col_ordering[j]] * no_color);
                                if (k_max == no_color) {
                                    k_max--;
                                }
                                if (k_max < 0) {
                                    k_max = 0;
                                }
                                k_max = no_color - k_max - 1;

                                for (m = 0; m < 13; m++) {
                                    // Spreads the colour index across the 13 pixel columns, from
                                    // the min colour toward the max colour. The step is (k_max -
                                    // k) / 13, so the last pixel stops short of k_max. For
                                    // example, k 12 and k_max 0 give 1 at m 12.
                                    temp_color[m] = (int) Math.round(k + m * ((k_max - k) / 13.0));
                                }
                            } else {
                                // Mono mode: one colour for the whole block, from scale_data,
                                // clamped and reversed as above.
                                k = (int) Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]] * no_color);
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

                            // With nowdisplay 0, m steps along x and the gradient runs left to
                            // right. Otherwise the roles swap and it runs top to bottom.
                            if (adaptee.myfile[DATA_ID].nowdisplay == 0) {
                                for (h = 0; h < 13; h++) {
                                    for (m = 0; m < 13; m++) {
                                        // RGB holds no_color triples in 0..1, scaled to 0..255 and
                                        // truncated by the int cast.
                                        plot_data[0] = RGB[temp_color[m] * 3 + 0] * 255;
                                        plot_data[1] = RGB[temp_color[m] * 3 + 1] * 255;
                                        plot_data[2] = RGB[temp_color[m] * 3 + 2] * 255;
                                        image.setRGB(j * 13 + m, i * 13 + h, RGB((int) plot_data[0], (int) plot_data[1], (int) plot_data[2]));
                                    }
                                }
                            } else {
                                for (h = 0; h < 13; h++) {
                                    for (m = 0; m < 13; m++) {
                                        plot_data[0] = RGB[temp_color[m] * 3 + 0] * 255;
                                        plot_data[1] = RGB[temp_color[m] * 3 + 1] * 255;
                                        plot_data[2] = RGB[temp_color[m] * 3 + 2] * 255;
                                        image.setRGB(j * 13 + h, i * 13 + m, RGB((int) plot_data[0], (int) plot_data[1], (int) plot_data[2]));
                                    }
                                }
                            }
                        } else {
                            // Missing cells are not drawn, so they keep whatever InputImage
                            // already holds there.
                            plot_data[0] = missing_color[0];
                            plot_data[1] = missing_color[1];
                            plot_data[2] = missing_color[2];
                        }
                    } //column
                }
            } else {
                // Inverse of the branch above: cells outside the range are coloured and cells
                // inside turn white.
                for (i = 0; i < no_row; i++) {
                    for (j = 0; j < no_col; j++) {
                        if (adaptee.jRB_range_matrix.isSelected()) {
                            temp_scale_data = (2 * (adaptee.myfile[DATA_ID].range_data[given_row_ordering[i]][given_col_ordering[j]] - adaptee.myfile[DATA_ID].min_range) / (adaptee.myfile[DATA_ID].max_range - adaptee.myfile[DATA_ID].min_range) - 1);
                        } else {
                            temp_scale_data = (2 * (adaptee.myfile[DATA_ID].range_data[given_row_ordering[i]][given_col_ordering[j]] - adaptee.myfile[DATA_ID].min_range_column[given_col_ordering[j]]) / (adaptee.myfile[DATA_ID].max_range_column[given_col_ordering[j]] - adaptee.myfile[DATA_ID].min_range_column[given_col_ordering[j]]) - 1);
                        }

                        if (scale_data[given_row_ordering[i]][given_col_ordering[j]] != missing_value) {
                            if (adaptee.jRB_range_and.isSelected()) {
                                if ((temp_scale_data < lower) || (temp_scale_data > upper) || ((2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1) < lower2) || ((2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1) > upper2)) {
                                    in_range = false;
                                } else {
                                    in_range = true;
                                }
                            } else if (adaptee.jRB_range_or.isSelected()) {
                                if (((temp_scale_data < lower) || (temp_scale_data > upper)) && (((2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1) < lower2) || ((2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1) > upper2))) {
                                    in_range = false;
                                } else {
                                    in_range = true;
                                }
                            } else {
                                if ((temp_scale_data < lower) || (temp_scale_data > upper)) {
                                    in_range = false;
                                } else {
                                    in_range = true;
                                }
                            }

                            if (in_range == false) {
                                if (nowmode == 0) //sectional
                                {
                                    k = (int) Math.floor(scale_data_min[given_row_ordering[i]][given_col_ordering[j]] * no_color);
                                    if (k == no_color) {
                                        k--;
                                    }
                                    if (k < 0) {
                                        k = 0;
                                    }
                                    k = no_color - k - 1;

                                    k_max = (int) Math.floor(scale_data_max[given_row_ordering[i]][given_col_ordering[j]] * no_color);
                                    if (k_max == no_color) {
                                        k_max--;
                                    }
                                    if (k_max < 0) {
                                        k_max = 0;
                                    }
                                    k_max = no_color - k_max - 1;

                                    for (m = 0; m < 13; m++) {
                                        temp_color[m] = (int) Math.round(k + m * ((k_max - k) / 13.0));
                                    }
                                } else {
                                    //mono
                                    k = (int) Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]] * no_color);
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

                                if (adaptee.myfile[DATA_ID].nowdisplay == 0) {
                                    for (h = 0; h < 13; h++) {
                                        for (m = 0; m < 13; m++) {
                                            plot_data[0] = RGB[temp_color[m] * 3 + 0] * 255;
                                            plot_data[1] = RGB[temp_color[m] * 3 + 1] * 255;
                                            plot_data[2] = RGB[temp_color[m] * 3 + 2] * 255;
                                            image.setRGB(j * 13 + m, i * 13 + h, RGB((int) plot_data[0], (int) plot_data[1], (int) plot_data[2]));
                                        }
                                    }
                                } else {
                                    for (h = 0; h < 13; h++) {
                                        for (m = 0; m < 13; m++) {
                                            plot_data[0] = RGB[temp_color[m] * 3 + 0] * 255;
                                            plot_data[1] = RGB[temp_color[m] * 3 + 1] * 255;
                                            plot_data[2] = RGB[temp_color[m] * 3 + 2] * 255;
                                            image.setRGB(j * 13 + h, i * 13 + m, RGB((int) plot_data[0], (int) plot_data[1], (int) plot_data[2]));
                                        }
                                    }
                                }

                            }
                            else {
                                for (h = 0; h < 13; h++) {
                                    for (m = 0; m < 13; m++) {
                                        image.setRGB(j * 13 + m, i * 13 + h, RGB(255, 255, 255));
                                    }
                                }
                            }

                        } else {
                            plot_data[0] = missing_color[0];
                            plot_data[1] = missing_color[1];
                            plot_data[2] = missing_color[2];
                        }
                    } //column
                }
            }
        } else {
            // Non-symbolic data is drawn one pixel per cell from the precomputed RGBdata. Only
            // 2*scale - 1 is tested against lower and upper, and range_data and the AND/OR choice
            // play no part.
            image = InputImage;
            no_color = plot_type[color_id];
            plot_data = new double[3];

            missing_color = new double[3];
            selectMissingColor(0, missing_color);

            if (within_range) {
                for (i = 0; i < no_row; i++) {
                    for (j = 0; j < no_col; j++) {
                        if (scale_data[given_row_ordering[i]][given_col_ordering[j]] == missing_value) {
                            plot_data[0] = missing_color[0];
                            plot_data[1] = missing_color[1];
                            plot_data[2] = missing_color[2];
                        } else if (((2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1) < lower) || ((2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1) > upper)) {
                            image.setRGB(j, i, RGB(255, 255, 255));
                        } else {
                            // RGBdata is indexed by the data cell in row-major order, while the
                            // pixel is placed at display position (j, i).
                            image.setRGB(j, i, RGB((int) RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 0],
                                    (int) RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 1], (int) RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 2]));
                        }
                    }
                }
            } else {
                for (i = 0; i < no_row; i++) {
                    for (j = 0; j < no_col; j++) {
                        if (scale_data[given_row_ordering[i]][given_col_ordering[j]] == missing_value) {
                            plot_data[0] = missing_color[0];
                            plot_data[1] = missing_color[1];
                            plot_data[2] = missing_color[2];
                        } else if (((2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1) < lower) || ((2 * scale_data[given_row_ordering[i]][given_col_ordering[j]] - 1) > upper)) {
                            image.setRGB(j, i, RGB((int) RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 0],
                                    (int) RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 1], (int) RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 2]));
                        } else {
                            image.setRGB(j, i, RGB(255, 255, 255));
                        }

                    }
                }
            }
        }

        // Repaints once after the whole image has been rewritten.
        repaint();

    }

    public void NeighborColor(int knn, double epsilon) {
        boolean isDistance;
        // scale_id 1 treats origdata as similarities; any other value treats it as distances.
        if (scale_id == 1) {
            isDistance = false;
        } else {
            isDistance = true;
        }

        int i, j;
        int[][] edge = new int[no_row][no_col];

        StatMath SMObj = new StatMath();
        double[] vector = new double[no_row];
        int[] orderIndex = new int[no_row];

        double elementValue;
        for (i = 0; i < no_row; i++) {
            // j runs to no_row, not no_col, so origdata is read as a square row-by-row matrix.
            // edge and the image must be at least no_row wide.
            for (j = 0; j < no_row; j++) {
                if (isDistance) {
                    // An edge value of 1 means the pair is hidden and painted white. For distances
                    // this means greater than epsilon. For similarities, 1 - s > 1 - epsilon is
                    // the same as s < epsilon.
                    if (origdata[i][j] > epsilon) {
                        edge[i][j] = 1;
                    } else {
                        edge[i][j] = 0;
                    }
                } else {
                    elementValue = 1 - origdata[i][j];
                    if (elementValue > (1 - epsilon)) {
                        edge[i][j] = 1;
                    } else {
                        edge[i][j] = 0;
                    }
                }

                if (isDistance) {
                    // vector holds a distance, or 1 - similarity, so a larger value always means
                    // farther.
                    vector[j] = origdata[i][j];
                } else {
                    vector[j] = 1 - origdata[i][j];
                }
            }

            SMObj.Sort(vector, no_row, orderIndex);

            //remove most uncorrelated items

            if (isDistance) {
                // Marks the entries in the last no_row - knn - 1 positions of orderIndex. For
                // example, no_row 10 and knn 3 mark 6 entries. When knn >= no_row - 1 the loop
                // does not run and only the epsilon test applies.
                for (j = 0; j < no_row - knn - 1; j++) {
                    edge[i][orderIndex[no_row - 1 - j]] = 1;
                }
            } else {
                for (j = 0; j < no_row - knn - 1; j++) {
                    edge[i][orderIndex[no_row - 1 - j]] = 1;
                }
            }
        }

        //make edge is undirected
        for (i = 0; i < no_row; i++) {
            // Both directions of each pair are set to the smaller of the two marks, so a pair
            // stays marked (white) only when each side marked the other. Any side that kept the
            // neighbour keeps the pair coloured.
            for (j = i; j < no_row; j++) {
                if (edge[given_row_ordering[i]][given_col_ordering[j]] > edge[given_row_ordering[j]][given_col_ordering[i]]) {
                    edge[given_row_ordering[i]][given_col_ordering[j]] = edge[given_row_ordering[j]][given_col_ordering[i]];
                } else {
                    edge[given_row_ordering[j]][given_col_ordering[i]] = edge[given_row_ordering[i]][given_col_ordering[j]];
                }

                if (edge[given_row_ordering[j]][given_col_ordering[i]] == 1) {
                    image.setRGB(j, i, RGB(255, 255, 255));
                    image.setRGB(i, j, RGB(255, 255, 255));
                } else {
                    image.setRGB(j, i, RGB((int) RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 0],
                            (int) RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 1], (int) RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 2]));

                    // The mirrored pixel takes the colour of data cell (row i, column j), so the
                    // lower triangle repeats the upper triangle's colours.
                    image.setRGB(i, j, RGB((int) RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 0],
                            (int) RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 1], (int) RGBdata[(given_row_ordering[i] * no_col + given_col_ordering[j]) * 3 + 2]));

                }
            }
        }
        repaint();
    }
}
