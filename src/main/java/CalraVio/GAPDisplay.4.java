package CalraVio;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Panel that renders a data matrix, or a color bar, into one BufferedImage. Plain cells take one
 * pixel each, multi-valued cells a 13 x 13 block, and row i, column j of the image is drawn at x =
 * j, y = i.
 */
public class GAPDisplay extends JPanel {

    CalraVio_2 adaptee;
    int DATA_ID;
    boolean isSymData;
    boolean isReverseColor = false; // whether color from high to low or from
                                    // low to high, default is from high to low
    static double missing_value = -1e10;

    boolean isHorizontal;

    /**
     * Picks the multi-valued cell style: 1 gradient, 2 histogram strip, 3 percentage fill. Any
     * other value draws nothing in the image for non-missing multi-valued cells.
     */
    int MF_is_symbolic = 0;

    double[] barValue; // to store color bar's ruler
    int no_row, no_col;
    double[][] origdata; // original data
    double[][] scale_data; // scaled data
    double[][] scale_data_min; // scaled data min value for multi-valued data
    double[][] scale_data_max; // scaled data max value for multi-valued data
    double[][] min_data; // original multi-valued min value
    double[][] max_data; // original multi-valued max value
    // row, column ordering used when looking up the data
    int[] given_row_ordering = null;
    int[] given_col_ordering = null;

    BufferedImage image;

    int no_color;

    // number of colors for each color_id
    int plot_type[] = { 13, 130, 10, 20, 40, 100, 200, 2, 10, 50, 100, 256, 38,
            9, 16, 15, 38, 100, 9, 256, 9, 3, 4, 400, 400, 400, 350, 100, 100,
            10, 16, 9, 206, 206, 206, 206, 206, 206 };
    int color_id; // store color_id in the file
    int scale_id;
    boolean isDiscrete;
    // for display purpose
    double dataMin;
    double dataMax;

    // Used for multi-valued data display
    // nowmode is used for whether display all data or average value
    int nowmode = 0;

    Plots pObj = null;

    // Recolors the image from the stored data with the given color map
    public void restoreGAPData(int color_id) {
        this.color_id = color_id;
        double RGB[];
        no_color = plot_type[color_id];
        // Three components per color, each in 0..1; they are multiplied by 255 before packing.
        RGB = new double[3*no_color];
        double plot_data[] = new double[3]; // for displaying
        SelectColor(color_id, RGB, no_color, isReverseColor);

        // missing color
        double missing_color[] = new double[3];
        selectMissingColor(0, missing_color);

        // Here each value must be an integer in 0..no_color-1 (16 colors for both maps), otherwise
        // the RGB lookup throws.
        if ((color_id == 14 || color_id == 30)
                && isDiscrete) { // discrete values are used directly as color indices
            int color_index;
            for (int i = 0; i < no_row; i++) {
                for (int j = 0; j < no_col; j++) {
                    if (origdata[given_row_ordering[i]][given_col_ordering[j]] == missing_value) {
                        plot_data[0] = missing_color[0];
                        plot_data[1] = missing_color[1];
                        plot_data[2] = missing_color[2];
                        image.setRGB(j, i, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
                        fillRGBdata(i, j, plot_data);
                    }
                    else {
                        color_index = (int)origdata[given_row_ordering[i]][given_col_ordering[j]];
                        plot_data[0] = RGB[color_index * 3 + 0] * 255;
                        plot_data[1] = RGB[color_index * 3 + 1] * 255;
                        plot_data[2] = RGB[color_index * 3 + 2] * 255;
                        image.setRGB(j, i, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
                        fillRGBdata(i, j, plot_data);
                    }
                }
            }
            // scale_data is still filled before returning, since this branch colors from origdata
            // and never reads it.
            ScaleCondition(scale_id, origdata, no_row, no_col, scale_data);
            return;
        }

        ScaleCondition(scale_id, origdata, no_row, no_col, scale_data);

            // For color bar data assignment
            barValue = new double[no_color + 1];
            for (int k = 0; k < no_color + 1; k++) // add edge
                barValue[k] = (k / (double) no_color) * (dataMax - dataMin) + dataMin;

        // Requires no_row == no_col. Only j <= i is computed; non-missing colors are copied to the
        // mirrored cell.
        if (isSymData) {
            for (int i = 0; i < no_row; i++)
                for (int j = 0; j < i + 1; j++) {
                    // Scale and color
                    if (scale_data[given_row_ordering[i]][given_col_ordering[j]] == missing_value) {
                        plot_data[0] = missing_color[0];
                        plot_data[1] = missing_color[1];
                        plot_data[2] = missing_color[2];
                        image.setRGB(j, i, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
                        fillRGBdata(i, j, plot_data);
                    }
                    else {
                        // A scaled value v in 0..1 picks bin floor(v * no_color). v == 1 would
                        // give no_color, hence the clamp below.
                        int color_index = (int)Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]]
                                * no_color);
                        if (color_index == no_color)
                            color_index--;
                        if (color_index < 0)
                            color_index = 0;
                        // Reverses the index so high values take index 0. With 10 colors, v = 0.37
                        // gives bin 3, then index 6; v = 1.0 gives index 0.
                        color_index = no_color - color_index - 1;
                        plot_data[0] = RGB[color_index * 3 + 0] * 255;
                        plot_data[1] = RGB[color_index * 3 + 1] * 255;
                        plot_data[2] = RGB[color_index * 3 + 2] * 255;
                        image.setRGB(j, i, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
                        fillRGBdata(i, j, plot_data);
                        image.setRGB(i, j, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
                        fillRGBdata(j, i, plot_data);
                    }
                }
            return;
        }

        // Multi-valued path: the image must be 13 * no_col wide and 13 * no_row high.
        ScaleCondition(scale_id, min_data, no_row, no_col, scale_data_min);
        ScaleCondition(scale_id, max_data, no_row, no_col, scale_data_max);

        // each cell is drawn as a 13 x 13 block
        int temp_color[] = new int[13];
        BufferedImage tmp_image = null;
        tmp_image = new BufferedImage(13, 13, BufferedImage.TYPE_INT_RGB);
        int color_index_min, color_index_max = 0;
        int total_percentage = 0;
        for (int i = 0; i < no_row; i++) {
            for (int j = 0; j < no_col; j++) {
                if (scale_data[given_row_ordering[i]][given_col_ordering[j]] == missing_value) {
                    plot_data[0] = missing_color[0];
                    plot_data[1] = missing_color[1];
                    plot_data[2] = missing_color[2];
                }
                else {
                    if (nowmode != 0)
                    {
                        color_index_min = (int)Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]] * no_color);
                        if (color_index_min == no_color)
                            color_index_min--;
                        if (color_index_min < 0)
                            color_index_min = 0;
                        color_index_min = no_color - color_index_min - 1;
                        for (int m = 0; m < 13; m++)
                            temp_color[m] = color_index_min;
                    }
                    else {
                        color_index_min = (int)Math.floor(scale_data_min[given_row_ordering[i]][given_col_ordering[j]]
                                * no_color);
                        if (color_index_min == no_color)
                            color_index_min--;
                        if (color_index_min < 0)
                            color_index_min = 0;
                        color_index_min = no_color - color_index_min - 1;
                        color_index_max = (int)Math.floor(scale_data_max[given_row_ordering[i]][given_col_ordering[j]]
                                * no_color);
                        if (color_index_max == no_color)
                            color_index_max--;
                        if (color_index_max < 0)
                            color_index_max = 0;
                        color_index_max = no_color - color_index_max - 1;
                        // color gradient from min to max across the cell
                        for (int m = 0; m < 13; m++) {
                            // Spreads 13 steps from min toward max. The last step stops short of
                            // max: min 9, max 0 gives 9 + 12 * (-9/13) = 0.69, which rounds to 1.
                            temp_color[m] = (int)Math.round(color_index_min
                                    + m * ((color_index_max - color_index_min) / (double)(13)));
                        }
                    }
                    if (MF_is_symbolic == 1) {
                        // nowdisplay 0 runs the gradient left to right; otherwise x and y are
                        // swapped so it runs top to bottom.
                        if (adaptee.myfile[DATA_ID].nowdisplay == 0) {
                            for (int h = 0; h < 13; h++) {
                                for (int m = 0; m < 13; m++) {
                                    plot_data[0] = RGB[temp_color[m] * 3 + 0] * 255;
                                    plot_data[1] = RGB[temp_color[m] * 3 + 1] * 255;
                                    plot_data[2] = RGB[temp_color[m] * 3 + 2] * 255;
                                    image.setRGB(j * 13 + m, i * 13 + h,
                                            RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
                                }
                            }
                        }
                        else {
                            for (int h = 0; h < 13; h++) {
                                for (int m = 0; m < 13; m++) {
                                    plot_data[0] = RGB[temp_color[m] * 3 + 0] * 255;
                                    plot_data[1] = RGB[temp_color[m] * 3 + 1] * 255;
                                    plot_data[2] = RGB[temp_color[m] * 3 + 2] * 255;
                                    image.setRGB(j * 13 + h, i * 13 + m,
                                            RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
                                }

                            }
                        }
                    }
                    else if (MF_is_symbolic == 2) {
                        // multi-valued data shown as a histogram strip
                        if (adaptee.myfile[DATA_ID].nowdisplay == 0) {
                            // One pixel per value in row 0 of cell_image, so count must not exceed
                            // its width. The strip is then stretched into the 13 x 13 block.
                            for (int m = 0; m < adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].count; m++) {
                                // Places each value linearly between the min and max color
                                // indices. When max equals min the division would be by zero, so
                                // the min color is used instead.
                                if (max_data[given_row_ordering[i]][given_col_ordering[j]] != min_data[given_row_ordering[i]][given_col_ordering[j]])
                                    temp_color[0] = color_index_min
                                            + (int)((adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].data[m]
                                                    - min_data[given_row_ordering[i]][given_col_ordering[j]]) * (color_index_max - color_index_min)
                                                    / (max_data[given_row_ordering[i]][given_col_ordering[j]] - min_data[given_row_ordering[i]][given_col_ordering[j]]));
                                else
                                    temp_color[0] = color_index_min;
                                plot_data[0] = RGB[temp_color[0] * 3 + 0] * 255;
                                plot_data[1] = RGB[temp_color[0] * 3 + 1] * 255;
                                plot_data[2] = RGB[temp_color[0] * 3 + 2] * 255;
                                adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.setRGB(m, 0,
                                        RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
                            }
                            // Draws the strip, scaled into this cell's block.
                            image.getGraphics()
                                    .drawImage(
                                            Toolkit.getDefaultToolkit().createImage(
                                                    adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.getSource()),
                                            j * 13, i * 13, 13,
                                            13, null);
                        }
                        else {
                            // cell_image is not rebuilt in this branch; it shows what the
                            // nowdisplay 0 branch last wrote into it.
                            image.getGraphics()
                                    .drawImage(
                                            Toolkit.getDefaultToolkit().createImage(
                                                    adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.getSource()),
                                            j * 13, i * 13, 13,
                                            13, null);
                            // getSubimage shares pixels with image, so the rotated result must go
                            // to a separate image.
                            tmp_image = image.getSubimage(j * 13, i * 13,
                                    13, 13);
                            // rotate the cell by 90 degrees
                            AffineTransform tx = new AffineTransform();
                            // Rotates about the block centre; 13 / 2 is 6 in integer division.
                            tx.rotate(Math.PI / 2, tmp_image.getWidth() / 2, tmp_image.getHeight() / 2);
                            AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_BILINEAR);

                            // A null destination makes filter allocate a new image, so it never
                            // reads and writes the shared raster at once.
                            tmp_image = op.filter(tmp_image, null);
                            image.getGraphics()
                                    .drawImage(
                                            Toolkit.getDefaultToolkit().createImage(tmp_image.getSource()),
                                            j * 13, i * 13, 13,
                                            13, null);
                        }
                    }
                    else if (MF_is_symbolic == 3) {
                        // each value fills a part of the cell by its percentage
                        if (adaptee.myfile[DATA_ID].nowdisplay == 0) {
                            // Each value fills (int)(percentage * 100) pixels after the previous
                            // ones, so percentages are fractions and cell_image needs at least 100
                            // columns. Truncation can leave trailing pixels unfilled: three values
                            // of 0.333 fill pixels 0..98 only.
                            total_percentage = 0;
                            for (int m = 0; m < adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].count; m++) {
                                if (adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].data[m] == missing_value) {
                                    plot_data[0] = missing_color[0];
                                    plot_data[1] = missing_color[1];
                                    plot_data[2] = missing_color[2];
                                }
                                else {
                                    if (max_data[given_row_ordering[i]][given_col_ordering[j]] != min_data[given_row_ordering[i]][given_col_ordering[j]])
                                        temp_color[0] = color_index_min
                                                + (int)((adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].data[m]
                                                        - min_data[given_row_ordering[i]][given_col_ordering[j]]) * (color_index_max - color_index_min)
                                                        / (max_data[given_row_ordering[i]][given_col_ordering[j]] - min_data[given_row_ordering[i]][given_col_ordering[j]]));
                                    else
                                        temp_color[0] = color_index_min;

                                    plot_data[0] = RGB[temp_color[0] * 3 + 0] * 255;
                                    plot_data[1] = RGB[temp_color[0] * 3 + 1] * 255;
                                    plot_data[2] = RGB[temp_color[0] * 3 + 2] * 255;
                                }
                                total_percentage += (int)(adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].percentage[m] * 100);
                                for (int ii = total_percentage
                                        - (int)(adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].percentage[m] * 100); ii < total_percentage; ii++) {
                                    adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.setRGB(
                                            ii,
                                            0,
                                            RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
                                }
                            }
                            image.getGraphics()
                                    .drawImage(
                                            Toolkit.getDefaultToolkit().createImage(
                                                    adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.getSource()),
                                            j * 13, i * 13, 13,
                                            13, null);
                        }
                        else {
                            image.getGraphics()
                                    .drawImage(
                                            Toolkit.getDefaultToolkit().createImage(
                                                    adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.getSource()),
                                            j * 13, i * 13, 13,
                                            13, null);
                            tmp_image = image.getSubimage(j * 13, i * 13,
                                    13, 13);
                            // rotate the cell by 90 degrees
                            AffineTransform tx = new AffineTransform();
                            tx.rotate(Math.PI / 2, tmp_image.getWidth() / 2, tmp_image.getHeight() / 2);
                            AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_BILINEAR);

                            tmp_image = op.filter(tmp_image, null);
                            image.getGraphics()
                                    .drawImage(
                                            Toolkit.getDefaultToolkit().createImage(tmp_image.getSource()),
                                            j * 13, i * 13, 13,
                                            13, null);
                        }
                    }
                }
                // Records one color per cell: the missing color, or the last color chosen while
                // drawing this cell.
                fillRGBdata(i, j, plot_data);
            }
        }
    }

    /**
     * Redraws the map. With no_iter > 0 it replaces the data by its correlation matrix no_iter
     * times, drawing after each pass. Optionally it projects onto three eigenvectors for scatter
     * plots. rowORcol 0 treats rows as observations, anything else columns.
     */
    public void iteraiveGAPData(int no_iter, boolean show2D, boolean show3D, int rowORcol) {
        int no_obs;
        String caption;
        if (rowORcol == 0) {
            no_obs = no_row;
            caption = new String("Rows");
        }
        else {
            no_obs = no_col;
            caption = new String("Columns");
        }

        if (no_iter > 0) {
            // Iteration forces map 6, whose plot_type entry is 200, so no_color and the table
            // agree.
            color_id = 6;
            no_color = 200;
        }

        double plot_data[] = new double[3]; // for displaying
        double RGB[] = new double[no_color * 3];
        SelectColor(color_id, RGB, no_color, isReverseColor);

        double iterData[][] = new double[no_obs][no_col];
        double data[][] = new double[no_obs][no_col];
        StatMath co = new StatMath();
        // For copy without changing no_row, no_col
        co.arraycopy(origdata, no_obs, no_col, data);

        int no_step;
        // no_iter 0 makes a single pass that draws the current scale_data unchanged.
        if (no_iter == 0)
            no_step = 1;
        else
            no_step = no_iter;
        for (int iter = 0; iter < no_step; iter++) {
            if (no_iter != 0) {
                iterData = co.correlation(data, no_row, no_col);
            }

            if (isSymData) {
                int color_index;
                for (int i = 0; i < no_obs; i++) {
                    for (int j = 0; j < i + 1; j++) {
                        if (no_iter != 0) {
                            // correlation lies in (-1,1); shift it to (0,1) for display
                            scale_data[given_row_ordering[i]][given_col_ordering[j]] = (iterData[given_row_ordering[i]][given_col_ordering[j]] + 1)
                                    / 2;
                        }
                        // Scale and color
                        color_index = (int)Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]] * no_color);
                        if (color_index == no_color)
                            color_index--;
                        if (color_index < 0)
                            color_index = 0;

                        color_index = no_color - color_index - 1;
                        plot_data[0] = RGB[color_index * 3 + 0] * 255;
                        plot_data[1] = RGB[color_index * 3 + 1] * 255;
                        plot_data[2] = RGB[color_index * 3 + 2] * 255;
                        image.setRGB(j, i, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
                        fillRGBdata(i, j, plot_data);
                        image.setRGB(i, j, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
                        fillRGBdata(j, i, plot_data);
                    }
                }
                // Copies the result back so the next pass correlates the previous correlation
                // matrix.
                co.arraycopy(iterData, no_obs, no_col, data);
            }
            else {
                for (int i = 0; i < no_obs; i++) {
                    for (int j = 0; j < no_obs; j++) {
                        if (no_iter != 0) {
                            // correlation lies in (-1,1); shift it to (0,1) for display
                            scale_data[given_row_ordering[i]][given_col_ordering[j]] = (iterData[given_row_ordering[i]][given_col_ordering[j]] + 1)
                                    / 2;
                        }
                        // scale and color
                        int color_index;
                        color_index = (int)Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]] * no_color);
                        if (color_index == no_color)
                            color_index--;
                        if (color_index < 0)
                            color_index = 0;
                        color_index = no_color - color_index - 1;
                        plot_data[0] = RGB[color_index * 3 + 0] * 255;
                        plot_data[1] = RGB[color_index * 3 + 1] * 255;
                        plot_data[2] = RGB[color_index * 3 + 2] * 255;
                        image.setRGB(j, i, RGB((int)plot_data[0], (int)plot_data[1], (int)plot_data[2]));
                        fillRGBdata(i, j, plot_data);
                    }
                }
                co.arraycopy(iterData, no_obs, no_col, data);
            }
            // repaint only schedules a redraw; on the event thread several requests can merge into
            // one.
            repaint();
        }
        if (show2D || show3D) {
            // Uses the three leading eigenvectors. The projection below treats the matrix as
            // no_obs x no_obs, so it needs at least no_obs columns.
            int no_eigen = 3;
            double eigenvalues[] = new double[no_eigen];
            double eigenvectors[][] = new double[no_obs][no_eigen];
            geneig eig = new geneig();
            if (no_iter != 0)
                eig.eigs(iterData, no_obs, no_eigen, eigenvalues, eigenvectors, true);
            else
                eig.eigs(origdata, no_obs, no_eigen, eigenvalues, eigenvectors, true);

            // project the data onto the first three eigenvectors
            double ThreeColumnData[][] = new double[no_obs][3];
            double TwoColumnData[][] = new double[no_obs][2];
            for (int i = 0; i < no_obs; i++) {
                ThreeColumnData[i][0] = 0;
                ThreeColumnData[i][1] = 0;
                ThreeColumnData[i][2] = 0;
                for (int j = 0; j < no_obs; j++) {
                    if (no_iter != 0) {
                        ThreeColumnData[i][0] += iterData[i][j] * eigenvectors[j][0];
                        ThreeColumnData[i][1] += iterData[i][j] * eigenvectors[j][1];
                        ThreeColumnData[i][2] += iterData[i][j] * eigenvectors[j][2];
                    }
                    else {
                        ThreeColumnData[i][0] += origdata[i][j] * eigenvectors[j][0];
                        ThreeColumnData[i][1] += origdata[i][j] * eigenvectors[j][1];
                        ThreeColumnData[i][2] += origdata[i][j] * eigenvectors[j][2];
                    }
                }
                TwoColumnData[i][0] = ThreeColumnData[i][0];
                TwoColumnData[i][1] = ThreeColumnData[i][1];
            }

            Color[] CL = new Color[no_obs];
            myColor myC = new myColor();
            double OneData[] = new double[no_obs];
            if (rowORcol == 0) {
                // Point colors come from the first column (or first row), using the map in
                // adaptee.color_id[4].
                OneData = adaptee.myfile[DATA_ID].getColumnData(0); // first column gives the point colors
                myC.isDiscrete = adaptee.myfile[DATA_ID].getColumnData_isDiscrete;
                CL = myC.getColor(OneData, no_obs, adaptee.color_id[4]);
            }
            else {
                OneData = adaptee.myfile[DATA_ID].getRowData(0);
                myC.isDiscrete = adaptee.myfile[DATA_ID].getRowData_isDiscrete;
                CL = myC.getColor(OneData, no_obs, adaptee.color_id[4]);
            }

            // Created once and reused, so later calls update the same plot windows.
            if (pObj == null) {
                pObj = new Plots(adaptee);
            }
            if (show2D) {
                pObj.UpdatedScatterPlot2D(TwoColumnData, new StringBuilder("2D ScatterPlot: ").append(caption).toString(), CL, no_obs);
                pObj.set2DLabel("V1", "V2");
            }
            if (show3D) {
                pObj.UpdatedScatterPlot3D(ThreeColumnData, new StringBuilder("3D ScatterPlot: ").append(caption).toString(), CL, no_obs);
                pObj.set3DLabel("V1", "V2", "V3");
            }
        }

        // Closes plot windows that were not asked for this time. Nulling them makes a later call
        // build new ones.
        if (!show2D && pObj != null && pObj.ScatterPlot2D_PlotView != null) {
            pObj.ScatterPlot2D_PlotView.dispose();
            pObj.ScatterPlot2D_PlotView = null;
        }
        if (!show3D && pObj != null && pObj.ScatterPlot3D_PlotView != null) {
            pObj.ScatterPlot3D_PlotView.dispose();
            pObj.ScatterPlot3D_PlotView = null;
        }
    }

    // Rebuilds the color bar image for the given color map
    public void ChangeColorBar(int color_id) {
        this.color_id = color_id;
        no_color = plot_type[color_id];
        if (isHorizontal) {
            no_col = no_color;
            no_row = 1;
        }
        else {
            no_row = no_color;
            no_col = 1;
        }

        image = new BufferedImage(no_col, no_row, BufferedImage.TYPE_INT_RGB); // change
                                                            // image
                                                            // size
        double RGBbar[] = new double[no_color * 3];
        SelectColor(color_id, RGBbar, no_color, isReverseColor);
        // For color bar data assignment
        barValue = new double[no_color + 1];
        for (int k = 0; k < no_color + 1; k++) // add edge
            barValue[k] = (k / (double) no_color) * (dataMax - dataMin) + dataMin;
        if (isHorizontal) {
            for (int i = 0; i < no_row; i++) {
                for (int j = 0; j < no_col; j++) {
                    // Color index j goes at column j, so index 0 is leftmost; in the vertical bar
                    // index 0 is at the top. Data cells map the highest scaled values to index 0.
                    image.setRGB(j, i, RGB((int)(RGBbar[j * 3 + 0] * 255), (int)(RGBbar[j * 3 + 1] * 255), (int)(RGBbar[j * 3 + 2] * 255)));
                }
            }
        }
        else // vertical
        {
            for (int i = 0; i < no_row; i++) {
                for (int j = 0; j < no_col; j++) {
                    image.setRGB(j, i, RGB((int)(RGBbar[i * 3 + 0] * 255), (int)(RGBbar[i * 3 + 1] * 255), (int)(RGBbar[i * 3 + 2] * 255)));
                }
            }
        }
    }

}
