package CalraVio;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;


/**
 * Draws a data matrix into image, either one pixel per cell or one 13x13 block per cell. It keeps
 * the row and column orderings last applied so that later redraws use the same layout.
 */
public class GAPDisplay extends JPanel{
    /**
     * Read for myfile[DATA_ID], which supplies nowdisplay, isGroupbyYd, the per-cell images and
     * Yd_RGB.
     */
    CalraVio_2 adaptee;
    int DATA_ID;
    boolean isReverseColor = false;
    /**
     * In interval mode, 1 fills each block with a gradient between the min and max palette
     * entries, and 2 and 3 draw the cell's own image. Any other value leaves interval blocks
     * undrawn in orderingData.
     */
    int MF_is_symbolic=0;
    int no_row;
    int no_col;

    /**
     * Holds three entries per cell at (row*no_col+col)*3 + channel, indexed by unordered row and
     * column. Each is cast to int and used directly as a 0..255 channel.
     */
    double [] RGBdata;
    /**
     * Each value is multiplied by no_color and floored to pick a palette entry. A value of exactly
     * 1 gives no_color and is pulled back to the last entry, so values in [0,1] cover the whole
     * palette.
     */
    double [][] scale_data;
    double [][] scale_data_min;
    double [][] scale_data_max;
    /**
     * Both start as null. They must be allocated with at least no_row and no_col entries before
     * any ordering method runs, because System.arraycopy into null throws NullPointerException.
     */
    int [] given_row_ordering=null;
    int [] given_col_ordering=null;
    BufferedImage image;

    int no_color;
    /**
     * Palette size for each color id. SedimentedData and the Yd group column read no_color from
     * here.
     */
    int [] plot_type = {13, 130, 10, 20, 40, 100, 200, 2, 10, 50, 100, 256, 38, 9, 16, 15, 38, 100, 9, 256
                    ,   9, 3, 4, 400, 400, 400, 350, 100, 100, 10, 16, 9, 206, 206, 206, 206, 206, 206};
    int color_id;
    /**
     * A non-zero value draws one value per cell from scale_data; 0 draws intervals from
     * scale_data_min and scale_data_max.
     */
    int nowmode=0;
    boolean isSymData;
    /**
     * The last selected_id seen by SedimentedData, compared on the next call.
     */
    int current_id=0;

    /**
     * Stores the given orderings and redraws the whole image under them. For non-symmetric data
     * each cell becomes a 13x13 block, so image must be at least no_col*13 wide and no_row*13
     * high.
     */
    public void orderingData(int israw, double[][] data, int nowmode,
                            BufferedImage InputImage, int [] row_ordering, int [] col_ordering
                            , int color_id, int scale_id){
        System.arraycopy(row_ordering,0,given_row_ordering,0,no_row);
        System.arraycopy(col_ordering,0,given_col_ordering,0,no_col);
        // Holds no_color triples. The lookups below multiply each channel by 255, so entries are
        // read as fractions.
        double [] RGB = new double [no_color*3];
        int i,j;
        int h,m;
        int k,k_max;
        int [] temp_color = new int [13];
        BufferedImage tmp_image = null;

        this.nowmode=nowmode;
        SelectColor(color_id, RGB, no_color, isReverseColor);

        ScaleCondition(scale_id, data, no_row, no_col, scale_data);
        // Only j <= i is read from RGBdata, and each pixel is copied to the mirrored position.
        // This needs image to be at least no_row by no_row pixels.
        if(isSymData){
            for(i=0;i<no_row;i++){
                for(j=0;j<i+1;j++){
                    image.setRGB(j,i,
                        RGB((int) RGBdata[(row_ordering[i]*no_col+col_ordering[j])*3+0],
                            (int) RGBdata[(row_ordering[i]*no_col+col_ordering[j])*3+1],
                            (int) RGBdata[(row_ordering[i]*no_col+col_ordering[j])*3+2]
                    ));
                    image.setRGB(i,j,image.getRGB(j,i));
                }
            }
        }
        else{
            tmp_image = new BufferedImage(13, 13, BufferedImage.TYPE_INT_RGB);

            for(i=0;i<no_row;i++){
                for(j=0;j<no_col;j++){
                    if(nowmode != 0){
                        // Example with no_color = 10: 0.37 gives 3, which the flip below turns
                        // into 6. A value of 1.0 gives 10, which is clamped to 9 and then flipped
                        // to 0.
                        k = (int) Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]]*no_color  );


                        // Exactly 1.0 yields no_color, one past the last entry; negative values go
                        // to 0.
                        if(k==no_color) k--;
                        if(k<0) k=0;

                        // Flip so that the largest values take palette entry 0.
                        k = no_color-k-1;

                        // All 13 stripes share one entry, so the block is a solid color whichever
                        // way it is laid out below.
                        for(m=0;m<13;m++){
                            temp_color[m] = k;
                        }

                        // When nowdisplay is 0, stripe m runs along x; any other value runs it
                        // along y. This only changes the picture when the stripes differ, as in
                        // the gradient case.
                        if(this.adaptee.myfile[DATA_ID].nowdisplay==0){
                            for(h=0;h<13;h++){
                                for(m=0;m<13;m++){
                                    image.setRGB(
                                    j*13+m,
                                    i*13+h,
                                    RGB((int) (RGB[temp_color[m]*3+0]*255),
                                        (int) (RGB[temp_color[m]*3+1]*255),
                                        (int) (RGB[temp_color[m]*3+2]*255)
                                    ));
                                }
                            }
                        }
                        else{
                             for(h=0;h<13;h++){
                                for(m=0;m<13;m++){
                                    image.setRGB(
                                    j*13+h,
                                    i*13+m,
                                    RGB((int) (RGB[temp_color[m]*3+0]*255),
                                        (int) (RGB[temp_color[m]*3+1]*255),
                                        (int) (RGB[temp_color[m]*3+2]*255)
                                    ));

                                }
                            }
                        }
                    }
                    else{
                        k = (int) Math.floor(scale_data_min[given_row_ordering[i]][given_col_ordering[j]]*no_color  );

                        if(k==no_color) k--;
                        if(k<0) k=0;

                        k = no_color-k-1;
                        // Same clamp and flip as k. When max >= min, k_max <= k.
                        k_max = (int) Math.floor(scale_data_max[given_row_ordering[i]][given_col_ordering[j]]*no_color  );
                        if(k_max==no_color) k_max--;
                        if(k_max<0) k_max=0;
                        k_max = no_color-k_max-1;
                        if(MF_is_symbolic == 1){

                            for(m=0;m<13;m++){
                                // Steps from k toward k_max over 13 stripes. Because m stops at
                                // 12, the last stripe lands at k plus 12/13 of the span. Example:
                                // k = 12, k_max = 0 gives 12 at m = 0 and round(0.92) = 1 at m =
                                // 12. Every result lies between k and k_max, so it stays inside
                                // the palette.
                                temp_color[m] = (int) Math.round(k + m*( (double)(k_max-k)/13)  );
                            }

                            if(this.adaptee.myfile[DATA_ID].nowdisplay==0){

                                for(h=0;h<13;h++){
                                    for(m=0;m<13;m++){
                                        image.setRGB(
                                        j*13+m,
                                        i*13+h,
                                        RGB((int) (RGB[temp_color[m]*3+0]*255),
                                            (int) (RGB[temp_color[m]*3+1]*255),
                                            (int) (RGB[temp_color[m]*3+2]*255)
                                        ));
                                    }
                                }
                            }
                            else{

                                for(h=0;h<13;h++){
                                    for(m=0;m<13;m++){
                                        image.setRGB(
                                        j*13+h,
                                        i*13+m,
                                        RGB((int) (RGB[temp_color[m]*3+0]*255),
                                            (int) (RGB[temp_color[m]*3+1]*255),
                                            (int) (RGB[temp_color[m]*3+2]*255)
                                        ));

                                    }
                                }
                            }



                        }

                        else if(MF_is_symbolic == 2){
                            if(this.adaptee.myfile[DATA_ID].nowdisplay==0){
                                // The cell's own image is scaled into its 13x13 block.
                                image.getGraphics().drawImage(
                                Toolkit.getDefaultToolkit().createImage(this.adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.getSource()),
                                j*13, i*13, 13, 13, null);
                            }
                            else{
                                // Rotated layout: the cell image is drawn first, then that block
                                // is read back, turned a quarter turn and drawn over itself.
                                image.getGraphics().drawImage(
                                Toolkit.getDefaultToolkit().createImage(this.adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.getSource()),
                                j*13, i*13, 13, 13, null);

                                AffineTransform tx;
                                // getSubimage shares image's pixels, so the separate image
                                // produced by filter below is what gets drawn back.
                                tmp_image = image.getSubimage(j*13, i*13, 13, 13);
                                tx = new AffineTransform();
                                // The pivot is (6,6) because 13/2 is integer division.
                                tx.rotate(Math.PI/2, tmp_image.getWidth()/2, tmp_image.getHeight()/2);
                                AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_BILINEAR);
                                // A null destination makes filter allocate a new image. It is
                                // scaled back into the 13x13 block when drawn.
                                tmp_image = op.filter(tmp_image, null);

                                image.getGraphics().drawImage(
                                Toolkit.getDefaultToolkit().createImage(tmp_image.getSource()),
                                j*13, i*13, 13, 13, null);
                            }

                        }
                        else if(MF_is_symbolic == 3){

                            if(this.adaptee.myfile[DATA_ID].nowdisplay==0){
                                image.getGraphics().drawImage(
                                Toolkit.getDefaultToolkit().createImage(this.adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.getSource()),
                                j*13, i*13, 13, 13, null);
                            }
                            else{
                                image.getGraphics().drawImage(
                                Toolkit.getDefaultToolkit().createImage(this.adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.getSource()),
                                j*13, i*13, 13, 13, null);

                                AffineTransform tx;
                                tmp_image = image.getSubimage(j*13, i*13, 13, 13);
                                tx = new AffineTransform();
                                tx.rotate(Math.PI/2, tmp_image.getWidth()/2, tmp_image.getHeight()/2);
                                AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_BILINEAR);
                                tmp_image = op.filter(tmp_image, null);

                                image.getGraphics().drawImage(
                                Toolkit.getDefaultToolkit().createImage(tmp_image.getSource()),
                                j*13, i*13, 13, 13, null);
                            }

                        }

                    }

                }

            }
        }



        // Until here only the backing image has changed; repaint schedules the panel to show it.
        repaint();

    }

    /**
     * Reorders rows when row_or_col is 0, or columns for any other value, and redraws one pixel
     * per cell from RGBdata. The axis not being reordered is drawn in stored order, not through
     * the other given ordering.
     */
    public void orderingXY(BufferedImage InputImage, int [] ordering, int row_or_col){
        int i,j;
        if(row_or_col==0){
            System.arraycopy(ordering,0,given_row_ordering,0,no_row);
            for(i=0;i<no_row;i++){
                for(j=0;j<no_col;j++){
                    image.setRGB(j,i,
                        RGB((int) RGBdata[(ordering[i]*no_col+j)*3+0],
                            (int) RGBdata[(ordering[i]*no_col+j)*3+1],
                            (int) RGBdata[(ordering[i]*no_col+j)*3+2]
                    ));

                }
            }

        }
        else{
            System.arraycopy(ordering,0,given_col_ordering,0,no_col);
            for(i=0;i<no_row;i++){
                for(j=0;j<no_col;j++){
                    image.setRGB(j,i,
                    RGB((int) RGBdata[(i*no_col+ordering[j])*3+0],
                        (int) RGBdata[(i*no_col+ordering[j])*3+1],
                        (int) RGBdata[(i*no_col+ordering[j])*3+2]
                    ));

                }
            }
        }
        repaint();

    }

    /**
     * Works like the three-argument version, but the branch is chosen by Yd_or_Xd. With Yd_or_Xd 0
     * and isGroupbyYd set, the last column becomes a color band that follows display position, and
     * each original row's band color is saved in Yd_RGB.
     */
    public void orderingXY(BufferedImage InputImage, int [] ordering, int row_or_col, int Yd_or_Xd){
        int i,j,k;
        if(Yd_or_Xd==0){
            int no_color_groupYd = plot_type[1];
            double [] RGB_groupYd = new double [no_color_groupYd*3];
            // Uses palette 1 with plot_type[1] entries and no reversal, regardless of
            // isReverseColor.
            SelectColor(1,RGB_groupYd, no_color_groupYd, false);
            double [] plot_data = new double [3];
            System.arraycopy(ordering,0,given_row_ordering,0,no_row);
            for(i=0;i<no_row;i++){
                for(j=0;j<no_col;j++){
                    if(this.adaptee.myfile[DATA_ID].isGroupbyYd && no_col-1 == j){
                        // k depends on the display row i, not on the data value. The integer
                        // division already floors, and i < no_row keeps k below no_color_groupYd.
                        // Example: 130 colors and 10 rows with i = 3 give 39, which is flipped to
                        // 90.
                        k = (int) Math.floor(i*no_color_groupYd/no_row);
                        if(k==no_color_groupYd) k--;
                        if(k<0) k=0;
                        k = no_color_groupYd-k-1;



                        plot_data[0] = RGB_groupYd[k*3+0]*255;
                        plot_data[1] = RGB_groupYd[k*3+1]*255;
                        plot_data[2] = RGB_groupYd[k*3+2]*255;



                        // Stored under ordering[i], the original row index, so Yd_RGB records the
                        // band color each data row now shows.
                        this.adaptee.myfile[DATA_ID].Yd_RGB[ordering[i]][0] = (int) plot_data[0];
                        this.adaptee.myfile[DATA_ID].Yd_RGB[ordering[i]][1] = (int) plot_data[1];
                        this.adaptee.myfile[DATA_ID].Yd_RGB[ordering[i]][2] = (int) plot_data[2];
                        image.setRGB(j,i,RGB((int) plot_data[0],(int) plot_data[1],(int) plot_data[2])
                        );

                    }
                    else{
                        image.setRGB(j,i,
                            RGB((int) RGBdata[(ordering[i]*no_col+j)*3+0],
                                (int) RGBdata[(ordering[i]*no_col+j)*3+1],
                                (int) RGBdata[(ordering[i]*no_col+j)*3+2]
                        ));
                    }




                }
            }

        }
        else{
            System.arraycopy(ordering,0,given_col_ordering,0,no_col);
            for(i=0;i<no_row;i++){
                for(j=0;j<no_col;j++){
                    image.setRGB(j,i,
                    RGB((int) RGBdata[(i*no_col+ordering[j])*3+0],
                        (int) RGBdata[(i*no_col+ordering[j])*3+1],
                        (int) RGBdata[(i*no_col+ordering[j])*3+2]
                    ));

                }
            }
        }
        repaint();

    }

    /**
     * Reads the displayed color at each of the first no points, with at[i][0] as x and at[i][1] as
     * y; each point must lie inside image. Color(int) keeps only the RGB bits and makes the color
     * opaque.
     */
    public Color[] getCL(int [][] at, int no){
        Color [] CL = new Color[no];
        for(int i = 0;i<no;i++){
            CL[i] = new Color(image.getRGB(at[i][0], at[i][1]));
        }
        return CL;
    }

    /**
     * Redraws with each row or column sorted by its scale_data values. selected_id 0 restores the
     * ordered view, 1 and 2 sort within each column, and 3 and 4 sort within each row. Ids 2 and 4
     * place the sorted sequence in reverse, and any other id maps to 0.
     */
    public void SedimentedData(int selected_id){

        int Sedimented_id=0;
        switch(selected_id){
            case 0:
                Sedimented_id = 0;
                break;
            case 1:
                Sedimented_id = 2;
                break;
            case 2:
                Sedimented_id = 2;
                break;
            case 3:
                Sedimented_id = 1;
                break;
            case 4:
                Sedimented_id = 1;
                break;
            default:
                break;
        }
        int i,j,k;
        int [] temp_color = new int [13];
        double [] RGB = new double [no_color*3];
        double [] plot_data = new double[3];
        int k_max;
        int h,m;

        double [] Sorting_data = null;
        int [] SortingIndex = null;

        no_color = plot_type[color_id];
        SelectColor(color_id, RGB, no_color, isReverseColor);
        StatMath sm = new StatMath();

        // repeating the current selection leaves the image as it is
        if(current_id==selected_id) Sedimented_id=3;
        // Updated before drawing, so the next call compares against this id even if this call drew
        // nothing.
        current_id = selected_id;

        switch(Sedimented_id){

            case 0:
                // An id outside 0..4 also lands here and is recorded as 0, so a following call
                // with 0 changes nothing.
                current_id = 0;
                // Drawn one pixel per cell, unlike the 13x13 blocks used by the sorted views.
                for(i=0;i<no_row;i++){
                    for(j=0;j<no_col;j++){
                        image.setRGB(j,i,
                            RGB(
                                (int) RGBdata[(given_row_ordering[i]*no_col+given_col_ordering[j])*3+0],
                                (int) RGBdata[(given_row_ordering[i]*no_col+given_col_ordering[j])*3+1],
                                (int) RGBdata[(given_row_ordering[i]*no_col+given_col_ordering[j])*3+2]
                        ));
                    }
                }

                break;
            case 1:

                Sorting_data = new double [no_col];
                SortingIndex = new int[no_col];

                for(i=0;i<no_row;i++){

                    for(j=0;j<no_col;j++){
                        Sorting_data[j]= scale_data[given_row_ordering[i]][given_col_ordering[j]];
                    }
                    // The row is ordered by scale_data, while the block colors below come from
                    // scale_data_min and scale_data_max.
                    SortingIndex = sm.getSortIndex(Sorting_data,no_col);

                    // selected_id 4 writes sorted position j at column no_col-1-j, mirroring the
                    // order used for 3.
                    if(selected_id==4){

                        for(j=0;j<no_col;j++){
                            k = (int) Math.floor(scale_data_min[given_row_ordering[i]][given_col_ordering[SortingIndex[j]]]*no_color  );
                            if(k==no_color) k--;
                            if(k<0) k=0;


                            k = no_color-k-1;
                            k_max = (int) Math.floor(scale_data_max[given_row_ordering[i]][given_col_ordering[SortingIndex[j]]]*no_color  );
                            if(k_max==no_color) k_max--;
                            if(k_max<0) k_max=0;
                            k_max = no_color-k_max-1;

                            // Only the gradient mode is drawn here; other MF_is_symbolic values
                            // leave the block as it was.
                            if(MF_is_symbolic == 1){

                                for(m=0;m<13;m++){
                                    temp_color[m] = (int) Math.round(k + m*( (double)(k_max-k)/13)  );
                                }

                                if(this.adaptee.myfile[DATA_ID].nowdisplay==0){

                                    for(h=0;h<13;h++){
                                        for(m=0;m<13;m++){
                                            plot_data[0] = RGB[temp_color[m]*3+0]*255;
                                            plot_data[1] = RGB[temp_color[m]*3+1]*255;
                                            plot_data[2] = RGB[temp_color[m]*3+2]*255;
                                            image.setRGB(
                                            (no_col-1-j)*13+m,
                                            i*13+h,
                                            RGB((int) plot_data[0],
                                                (int) plot_data[1],
                                                (int) plot_data[2]
                                            ));
                                        }
                                    }
                                }
                                else{

                                    for(h=0;h<13;h++){
                                        for(m=0;m<13;m++){
                                            plot_data[0] = RGB[temp_color[m]*3+0]*255;
                                            plot_data[1] = RGB[temp_color[m]*3+1]*255;
                                            plot_data[2] = RGB[temp_color[m]*3+2]*255;
                                            image.setRGB(
                                            (no_col-1-j)*13+h,
                                            i*13+m,
                                            RGB((int) plot_data[0],
                                                (int) plot_data[1],
                                                (int) plot_data[2]
                                            ));
                                        }
                                    }
                                }
                            }


                        }
                    }
                    else{
                        for(j=0;j<no_col;j++){
                            k = (int) Math.floor(scale_data_min[given_row_ordering[i]][given_col_ordering[SortingIndex[j]]]*no_color  );
                            if(k==no_color) k--;
                            if(k<0) k=0;


                            k = no_color-k-1;
                            k_max = (int) Math.floor(scale_data_max[given_row_ordering[i]][given_col_ordering[SortingIndex[j]]]*no_color  );
                            if(k_max==no_color) k_max--;
                            if(k_max<0) k_max=0;
                            k_max = no_color-k_max-1;

                            if(MF_is_symbolic == 1){

                                for(m=0;m<13;m++){
                                    temp_color[m] = (int) Math.round(k + m*( (double)(k_max-k)/13)  );
                                }

                                if(this.adaptee.myfile[DATA_ID].nowdisplay==0){

                                    for(h=0;h<13;h++){
                                        for(m=0;m<13;m++){
                                            plot_data[0] = RGB[temp_color[m]*3+0]*255;
                                            plot_data[1] = RGB[temp_color[m]*3+1]*255;
                                            plot_data[2] = RGB[temp_color[m]*3+2]*255;
                                            image.setRGB(
                                            j*13+m,
                                            i*13+h,
                                            RGB((int) plot_data[0],
                                                (int) plot_data[1],
                                                (int) plot_data[2]
                                            ));
                                        }
                                    }
                                }
                                else{

                                    for(h=0;h<13;h++){
                                        for(m=0;m<13;m++){
                                            plot_data[0] = RGB[temp_color[m]*3+0]*255;
                                            plot_data[1] = RGB[temp_color[m]*3+1]*255;
                                            plot_data[2] = RGB[temp_color[m]*3+2]*255;
                                            image.setRGB(
                                            j*13+h,
                                            i*13+m,
                                            RGB((int) plot_data[0],
                                            (int) plot_data[1],
                                            (int) plot_data[2]
                                            ));
                                        }
                                    }
                                }
                            }


                        }


                    }
                }

                break;
            case 2:
                Sorting_data = new double [no_row];
                SortingIndex = new int[no_row];

                for(j=0;j<no_col;j++){
                    for(i=0;i<no_row;i++){

                        Sorting_data[i]= scale_data[given_row_ordering[i]][given_col_ordering[j]];
                    }
                    SortingIndex = sm.getSortIndex(Sorting_data,no_row);
                    // selected_id 1 places sorted position i at row i; 2 places it at row
                    // no_row-i-1.
                    if(selected_id==1){
                        for(i=0;i<no_row;i++){
                            k = (int) Math.floor(scale_data_min[given_row_ordering[SortingIndex[i]]][given_col_ordering[j]]*no_color  );
                            if(k==no_color) k--;
                            if(k<0) k=0;

                            k = no_color-k-1;
                            k_max = (int) Math.floor(scale_data_max[given_row_ordering[SortingIndex[i]]][given_col_ordering[j]]*no_color  );
                            if(k_max==no_color) k_max--;
                            if(k_max<0) k_max=0;
                            k_max = no_color-k_max-1;

                            if(MF_is_symbolic == 1){

                                for(m=0;m<13;m++){
                                    temp_color[m] = (int) Math.round(k + m*( (double)(k_max-k)/13)  );
                                }

                                if(this.adaptee.myfile[DATA_ID].nowdisplay==0){

                                    for(h=0;h<13;h++){
                                        for(m=0;m<13;m++){
                                            plot_data[0] = RGB[temp_color[m]*3+0]*255;
                                            plot_data[1] = RGB[temp_color[m]*3+1]*255;
                                            plot_data[2] = RGB[temp_color[m]*3+2]*255;
                                            image.setRGB(
                                            j*13+m,
                                            i*13+h,
                                            RGB((int) plot_data[0],
                                                (int) plot_data[1],
                                                (int) plot_data[2]
                                            ));
                                        }
                                    }
                                }
                                else{

                                    for(h=0;h<13;h++){
                                        for(m=0;m<13;m++){
                                            plot_data[0] = RGB[temp_color[m]*3+0]*255;
                                            plot_data[1] = RGB[temp_color[m]*3+1]*255;
                                            plot_data[2] = RGB[temp_color[m]*3+2]*255;
                                            image.setRGB(
                                            j*13+h,
                                            i*13+m,
                                            RGB((int) plot_data[0],
                                            (int) plot_data[1],
                                            (int) plot_data[2]
                                            ));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else{
                        for(i=0;i<no_row;i++){
                            k = (int) Math.floor(scale_data_min[given_row_ordering[SortingIndex[i]]][given_col_ordering[j]]*no_color  );
                            if(k==no_color) k--;
                            if(k<0) k=0;

                            k = no_color-k-1;
                            k_max = (int) Math.floor(scale_data_max[given_row_ordering[SortingIndex[i]]][given_col_ordering[j]]*no_color  );
                            if(k_max==no_color) k_max--;
                            if(k_max<0) k_max=0;
                            k_max = no_color-k_max-1;

                            if(MF_is_symbolic == 1){

                                for(m=0;m<13;m++){
                                    temp_color[m] = (int) Math.round(k + m*( (double)(k_max-k)/13)  );
                                }

                                if(this.adaptee.myfile[DATA_ID].nowdisplay==0){

                                    for(h=0;h<13;h++){
                                        for(m=0;m<13;m++){
                                            plot_data[0] = RGB[temp_color[m]*3+0]*255;
                                            plot_data[1] = RGB[temp_color[m]*3+1]*255;
                                            plot_data[2] = RGB[temp_color[m]*3+2]*255;
                                            image.setRGB(
                                            j*13+m,
                                            (no_row-i-1)*13+h,
                                            RGB((int) plot_data[0],
                                                (int) plot_data[1],
                                                (int) plot_data[2]
                                            ));
                                        }
                                    }
                                }
                                else{

                                    for(h=0;h<13;h++){
                                        for(m=0;m<13;m++){
                                            plot_data[0] = RGB[temp_color[m]*3+0]*255;
                                            plot_data[1] = RGB[temp_color[m]*3+1]*255;
                                            plot_data[2] = RGB[temp_color[m]*3+2]*255;
                                            image.setRGB(
                                            j*13+h,
                                            (no_row-i-1)*13+m,
                                            RGB((int) plot_data[0],
                                            (int) plot_data[1],
                                            (int) plot_data[2]
                                            ));
                                        }
                                    }
                                }
                            }


                        }
                    }
                }


                break;
            default:
                break;
        }
        Sorting_data = null;
        SortingIndex = null;
    }

}
