package CalraVio;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.util.Random;

import javax.swing.JPanel;

public class GAPDisplay extends JPanel
{
  CalraVio_2 adaptee;
  int DATA_ID;
  boolean firstTime=true;
  boolean isSymData;
  boolean isReverseColor=false;

  /**
   * -10e9 is -1e10. Missing cells are detected by exact equality with this value, so only the
   * exact sentinel counts as missing.
   */
  static double missing_value=-10e9;
  boolean isCov=false;
  int MF_is_symbolic=0;
  //0: case off
  //1: mf symbolic
  //2: fd symbolic
  //3: bar chart symbolic

  double barValue[];
  int no_row,no_col;
  int ratio = 4;
  int width,height;
  int init_width,init_height;
  int r_width,r_height;

  double origdata[][];
  double RGBdata[];
  double scale_data[][];
  double scale_data_min[][];
  double scale_data_max[][];
  double min_data[][];
  double max_data[][];
    int [] given_row_ordering=null;
    int [] given_col_ordering=null;
  BufferedImage image;
  int no_color;
  int plot_type[] = { 13, 130, 10, 20, 40, 100, 200, 2, 10, 50, 100, 256, 38, 9, 16, 15, 38, 100, 9, 256,
        9, 3, 4, 400, 400, 400, 350, 100, 100, 10, 16,
        9, 206, 206, 206, 206, 206, 206 };
  int color_id;
  int scale_id;

  boolean isDiscrete;

  double dataMin;
  double dataMax;

  /**
   * Draws one pixel per cell at (column j, row i) of the display. Display positions are mapped to
   * data indexes through given_row_ordering and given_col_ordering, which must be set and at least
   * no_row and no_col long.
   */
  public void makeGAPData(double data[][],int no_row, int no_col,int color_id, int scale_id, BufferedImage InputImage){
    this.no_row=no_row;
    this.no_col=no_col;
    this.color_id=color_id;
    this.scale_id=scale_id;
    image=InputImage;
    BufferedImage tmp_image=null;
    // Buffers and sizes are allocated only while firstTime is true, so they keep the dimensions of
    // that call.
    if(firstTime==true){
      origdata = new double[no_row][no_col];
      RGBdata=new double[no_row*no_col*3];
      scale_data = new double[no_row][no_col];
      scale_data_min = new double[no_row][no_col];
      scale_data_max = new double[no_row][no_col];

      width = image.getWidth();
      height = image.getHeight();

      // With a 50-pixel-wide image, init_width is 200; with fewer than 10 columns it doubles to
      // 400.
      init_width = width * ratio;
      init_height = height * ratio;

      if (no_col < 10)
        init_width = width * ratio * 2;
      if (no_row < 10)
        init_height = height * ratio * 2;

      r_width = init_width;
      r_height = init_height;
    }
    // color_id indexes plot_type, so it must lie in 0..37; the entry found there is the palette
    // size.
    no_color=plot_type[color_id];
    StatMath co=new StatMath();
    //*************DataCopy*******************************************
    co.arraycopy(data,no_row,no_col,origdata);
    //****************************************************************
    double RGB[]=new double[no_color*3];
    double plot_data[]=new double[3];
    SelectColor(color_id,RGB,no_color,isReverseColor);
    // The missing colour is used without scaling, so it is already on the 0..255 scale. Palette
    // entries in RGB are fractions, which is why they are multiplied by 255.
    double missing_color[]=new double[3];
    selectMissingColor(0,missing_color);
    long start_time, end_time;

    //********************** Discrete Data*******************************************************
    if((color_id==14||color_id==30) && isDiscrete==true ){
        if (adaptee.myfile[DATA_ID].parent_atfile != -1) {
          new Random(19580427);
          for (int i = 0; i < no_row; i++) {
            for (int j = 0; j < no_col; j++) {
              // The parent's selected column takes its colour from the parent file's Yd_RGB,
              // indexed by the cell value. Those entries are already 0..255, so they are not
              // multiplied by 255.
              if(adaptee.myfile[DATA_ID].parent_selected_Yd==j) {
                if (origdata[given_row_ordering[i]][given_col_ordering[j]] ==
                    missing_value) {
                  plot_data[0] = missing_color[0];
                  plot_data[1] = missing_color[1];
                  plot_data[2] = missing_color[2];
                  image.setRGB(j, i, RGB( (int) plot_data[0], (int) plot_data[1],(int) plot_data[2]));
                  fillRGBdata(i,j,plot_data);
                  continue;
                }
                else{
                  plot_data[0]=adaptee.myfile[adaptee.myfile[DATA_ID].parent_atfile].Yd_RGB[(int)data[given_row_ordering[i]][given_col_ordering[j]]][0];
                  plot_data[1]=adaptee.myfile[adaptee.myfile[DATA_ID].parent_atfile].Yd_RGB[(int)data[given_row_ordering[i]][given_col_ordering[j]]][1];
                  plot_data[2]=adaptee.myfile[adaptee.myfile[DATA_ID].parent_atfile].Yd_RGB[(int)data[given_row_ordering[i]][given_col_ordering[j]]][2];
                  image.setRGB(j, i, RGB( (int) plot_data[0], (int) plot_data[1],(int) plot_data[2]));
                  fillRGBdata(i,j,plot_data);
                  continue;
                }
              }else{
                if(origdata[given_row_ordering[i]][given_col_ordering[j]]==missing_value){
                  plot_data[0]=missing_color[0];
                  plot_data[1]=missing_color[1];
                  plot_data[2]=missing_color[2];
                  image.setRGB(j,i,RGB((int)plot_data[0],(int)plot_data[1],(int)plot_data[2]));
                  fillRGBdata(i,j,plot_data);
                  continue;
                }
                else{
                    plot_data[0]=RGB[((int)data[given_row_ordering[i]][given_col_ordering[j]])*3+0]*255;
                    plot_data[1]=RGB[((int)data[given_row_ordering[i]][given_col_ordering[j]])*3+1]*255;
                    plot_data[2]=RGB[((int)data[given_row_ordering[i]][given_col_ordering[j]])*3+2]*255;

                    image.setRGB(j, i, RGB( (int) plot_data[0], (int) plot_data[1],(int) plot_data[2]));
                    fillRGBdata(i,j,plot_data);
                    continue;
                }
              }
            }

          }
        }else if(adaptee.myfile[DATA_ID].isGroupbyYd==true){
          new Random(19580427);
          // Palette 1 has plot_type[1] = 130 colours and is never reversed here.
          int no_color_groupYd = plot_type[1];
          int k;
          double RGB_groupYd[]=new double[no_color_groupYd*3];
          SelectColor(1,RGB_groupYd,no_color_groupYd,false);
          for (int i=0;i<no_row;i++) {
            for (int j=0;j<no_col;j++) {
              if(origdata[given_row_ordering[i]][given_col_ordering[j]]==missing_value){
                plot_data[0]=missing_color[0];
                plot_data[1]=missing_color[1];
                plot_data[2]=missing_color[2];
                image.setRGB(j,i,RGB((int)plot_data[0],(int)plot_data[1],(int)plot_data[2]));
                fillRGBdata(i,j,plot_data);
                continue;
              }
              if(no_col-1==j){
                // The last column is coloured by display row over palette 1. Integer division
                // already floors the result: with no_row 260 and i=100, k = 100*130/260 = 50,
                // reversed to 79.
                k=(int)Math.floor(i*no_color_groupYd/no_row);
                if(k==no_color_groupYd){k--;}
                if(k<0){k=0;}
                k=no_color_groupYd - k - 1;
                plot_data[0]=RGB_groupYd[k*3+0]*255;
                plot_data[1]=RGB_groupYd[k*3+1]*255;
                plot_data[2]=RGB_groupYd[k*3+2]*255;

                // Stores the row colour as 0..255 integers in Yd_RGB, indexed by display row i.
                adaptee.myfile[DATA_ID].Yd_RGB[i][0]=(int)plot_data[0];
                adaptee.myfile[DATA_ID].Yd_RGB[i][1]=(int)plot_data[1];
                adaptee.myfile[DATA_ID].Yd_RGB[i][2]=(int)plot_data[2];
              }else{
                plot_data[0]=RGB[((int)data[given_row_ordering[i]][given_col_ordering[j]])*3+0]*255;
                plot_data[1]=RGB[((int)data[given_row_ordering[i]][given_col_ordering[j]])*3+1]*255;
                plot_data[2]=RGB[((int)data[given_row_ordering[i]][given_col_ordering[j]])*3+2]*255;
              }
              image.setRGB(j, i, RGB( (int) plot_data[0], (int) plot_data[1],(int) plot_data[2]));
              fillRGBdata(i, j, plot_data);
            }
          }
        }else
        for (int i=0;i<no_row;i++) {
          for (int j=0;j<no_col;j++) {
            if(origdata[given_row_ordering[i]][given_col_ordering[j]]==missing_value){
              plot_data[0]=missing_color[0];
              plot_data[1]=missing_color[1];
              plot_data[2]=missing_color[2];
              image.setRGB(j,i,RGB((int)plot_data[0],(int)plot_data[1],(int)plot_data[2]));
              fillRGBdata(i,j,plot_data);
              continue;
            }else{
                plot_data[0]=RGB[((int)data[given_row_ordering[i]][given_col_ordering[j]])*3+0]*255;
                plot_data[1]=RGB[((int)data[given_row_ordering[i]][given_col_ordering[j]])*3+1]*255;
                plot_data[2]=RGB[((int)data[given_row_ordering[i]][given_col_ordering[j]])*3+2]*255;
            }
            image.setRGB(j, i, RGB( (int) plot_data[0], (int) plot_data[1],(int) plot_data[2]));
            fillRGBdata(i, j, plot_data);
          }
        }

        // Discrete legends use the integer boundaries 0..no_color.
        ScaleCondition(scale_id, data, no_row, no_col, scale_data);

        barValue=new double[no_color+1];
        int k;
        for(k=0;k<no_color+1;k++){
          barValue[k]=(double)k;
        }
      return;
    }
    //********************** Discrete Data*******************************************************

    //********************** Continuous Data*****************************************************
    start_time = System.currentTimeMillis();
    ScaleCondition(scale_id, data, no_row, no_col, scale_data);
    end_time = System.currentTimeMillis();

    barValue = new double[no_color+1];
    int k;
    for(k=0;k<no_color+1;k++){
      // This sets no_color+1 evenly spaced legend boundaries. With no_color 10, dataMin 0 and
      // dataMax 5, they are 0, 0.5, ..., 5. The cast comes before the division, so k/no_color is
      // not truncated to 0.
      barValue[k] = (double) k/no_color*(dataMax-dataMin)+dataMin;
    }

    //********************* Symmetric Data**********************************************************
    if(isSymData == true){
      // Only the lower triangle (j <= i) is computed, and each colour is written to both (j,i) and
      // (i,j). The matrix must therefore be square, and given_col_ordering needs at least no_row
      // entries.
      for(int i=0;i<no_row;i++){
        for(int j=0;j<i+1;j++){
          if(scale_data[given_row_ordering[i]][given_col_ordering[j]] == missing_value){
            plot_data[0] = missing_color[0];
            plot_data[1] = missing_color[1];
            plot_data[2] = missing_color[2];
          }else{
            // Scaled values are expected in 0..1. With no_color 10, a value of 0.37 gives floor 3,
            // which is reversed to 6. A value of exactly 1.0 gives no_color and is pulled back to
            // 9, and negatives clamp to 0, so the index always stays inside RGB.
            k = (int) Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]] * no_color);
            if(k==no_color){k--;}
            if(k<0){k=0;}
            k = no_color - k - 1;
            plot_data[0] = RGB[k*3+0]*255;
            plot_data[1] = RGB[k*3+1]*255;
            plot_data[2] = RGB[k*3+2]*255;
          }

          image.setRGB(j,i,RGB((int)plot_data[0],(int)plot_data[1],(int)plot_data[2]));
          fillRGBdata(i,j,plot_data);
          image.setRGB(i,j,RGB((int)plot_data[0],(int)plot_data[1],(int)plot_data[2]));
          fillRGBdata(j,i,plot_data);
        }
      }
      return;
    }
    //********************** Symmetric Data*********************************************************

    //***************************************MF**********************************
    if (isCov != true && MF_is_symbolic != 0) {
      //calculate scaling on cell over all range
      ScaleCondition(scale_id, min_data, no_row, no_col, scale_data_min);
      ScaleCondition(scale_id, max_data, no_row, no_col, scale_data_max);

      //plot each cell
      int temp_color[] = new int[13];
      tmp_image = new BufferedImage(13, 13, BufferedImage.TYPE_INT_RGB);
      for (int i = 0; i < no_row; i++) {
        for (int j = 0; j < no_col; j++) {
          //calculate min color
          if (scale_data[given_row_ordering[i]][given_col_ordering[j]] == missing_value) {
            plot_data[0] = missing_color[0];
            plot_data[1] = missing_color[1];
            plot_data[2] = missing_color[2];
          }
          else {
            //min color ID
            k = (int) Math.floor(scale_data_min[given_row_ordering[i]][given_col_ordering[j]] * no_color);
            if (k == no_color) {
              k--;}
            if (k < 0) {
              k = 0;}
            k = no_color - k - 1;
            //max color ID
            int k_max = (int) Math.floor(scale_data_max[given_row_ordering[i]][given_col_ordering[j]] * no_color);
            if (k_max == no_color) {
              k_max--;}
            if (k_max < 0) {
              k_max = 0;}
            k_max = no_color - k_max - 1;
            //set all colors of distributed data
            // ***************Percentage MF ***********************************
            //-----Snake distribution
            if (MF_is_symbolic == 1){
              // Thirteen steps run from the min colour toward the max colour. With k=9 and
              // k_max=3, m=12 gives round(9 - 12*6/13) = round(3.46) = 3, so k_max itself is not
              // reached.
              for(int m=0;m<13;m++){
                temp_color[m] = (int)Math.round(k + ((double)m)*((k_max-k)/13.0) );
              }
              //draw horizontal
              if(adaptee.myfile[DATA_ID].nowdisplay==0){
                for(int h=0;h<13;h++){
                  for(int m=0;m<13;m++){
                    plot_data[0] = RGB[temp_color[m] * 3 + 0] * 255;
                    plot_data[1] = RGB[temp_color[m] * 3 + 1] * 255;
                    plot_data[2] = RGB[temp_color[m] * 3 + 2] * 255;
                    image.setRGB(j*13+m,i*13+h,RGB( (int) plot_data[0], (int)plot_data[1],(int)plot_data[2]));
                  }
                }
              }else{
                //draw vertical
                for(int h=0;h<13;h++){
                  for(int m=0;m<13;m++){
                    plot_data[0] = RGB[temp_color[m] * 3 + 0] * 255;
                    plot_data[1] = RGB[temp_color[m] * 3 + 1] * 255;
                    plot_data[2] = RGB[temp_color[m] * 3 + 2] * 255;
                    image.setRGB(j*13+h,i*13+m,RGB( (int) plot_data[0], (int)plot_data[1],(int)plot_data[2]));
                  }
                }
              }

            }else if (MF_is_symbolic == 2) { //-----FD distribution
              if(adaptee.myfile[DATA_ID].nowdisplay==0){
                for (int m = 0; m <
                     adaptee.myfile[DATA_ID].
                     multi_valued[given_row_ordering[i]][given_col_ordering[j]].
                     count; m++) {
                  // Each value is placed linearly between the min and max colour indexes. When max
                  // equals min, the index stays at k, so the division by zero is never reached.
                  if (max_data[given_row_ordering[i]][given_col_ordering[j]] !=
                      min_data[given_row_ordering[i]][given_col_ordering[j]])
                    temp_color[0] = k +
                        (int) ( (adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].data[m] -
                                min_data[given_row_ordering[i]][
                                given_col_ordering[j]]) * (k_max - k) /
                               (max_data[given_row_ordering[i]][
                                given_col_ordering[j]] -
                                min_data[given_row_ordering[i]][
                                given_col_ordering[j]]) );
                  else temp_color[0] = k;
                  plot_data[0] = RGB[temp_color[0] * 3 + 0] * 255;
                  plot_data[1] = RGB[temp_color[0] * 3 + 1] * 255;
                  plot_data[2] = RGB[temp_color[0] * 3 + 2] * 255;
                  // Value m becomes pixel m of row 0 of cell_image, so cell_image must be at least
                  // count pixels wide. drawImage then stretches it to the 13x13 cell.
                  adaptee.myfile[DATA_ID].
                      multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.
                      setRGB(m, 0, RGB( (int) plot_data[0], (int) plot_data[1],
                                        (int) plot_data[2]));
                }

                image.getGraphics().
                    drawImage(Toolkit.getDefaultToolkit().
                              createImage(adaptee.myfile[DATA_ID].
                                          multi_valued[given_row_ordering[i]][
                                          given_col_ordering[j]].cell_image.
                                          getSource()),
                              j * 13, i * 13, 13, 13, null);

              }
              else{
                // This branch does not refill cell_image; it shows its current contents, turned a
                // quarter.
                image.getGraphics().
                    drawImage(Toolkit.getDefaultToolkit().
                              createImage(adaptee.myfile[DATA_ID].
                                          multi_valued[given_row_ordering[i]][
                                          given_col_ordering[j]].cell_image.
                                          getSource()),
                              j * 13, i * 13, 13, 13, null);

                // rotate the drawn cell by 90 degrees
                tmp_image = image.getSubimage(j*13,i*13,13,13);
                AffineTransform tx = new AffineTransform();
                // The quarter turn is about (6,6), because 13/2 is integer division.
                tx.rotate(Math.PI/2, tmp_image.getWidth() / 2, tmp_image.getHeight() / 2);
                AffineTransformOp op = new AffineTransformOp(tx,
                    AffineTransformOp.TYPE_BILINEAR);
                tmp_image = op.filter(tmp_image, null);

                image.getGraphics().
                  drawImage(Toolkit.getDefaultToolkit().
                              createImage(tmp_image.getSource()),
                              j * 13, i * 13, 13, 13, null);

              }

              }else if (MF_is_symbolic == 3) { //---Bar Chart Symbolic
              if(adaptee.myfile[DATA_ID].nowdisplay==0){
                int total_percentage=0;
                for (int m = 0; m <
                     adaptee.myfile[DATA_ID].
                     multi_valued[given_row_ordering[i]][given_col_ordering[j]].
                     count; m++) {
                  // A missing value keeps its share of the bar but is drawn in the missing colour.
                  if(adaptee.myfile[DATA_ID].
                     multi_valued[given_row_ordering[i]][given_col_ordering[j]].data[m]==missing_value){
                       plot_data[0]=missing_color[0];
                       plot_data[1]=missing_color[1];
                       plot_data[2]=missing_color[2];
                  }else{
                    if (max_data[given_row_ordering[i]][given_col_ordering[j]] !=
                        min_data[given_row_ordering[i]][given_col_ordering[j]])
                      temp_color[0] = k +
                          (int) ( (adaptee.myfile[DATA_ID].multi_valued[given_row_ordering[i]][given_col_ordering[j]].data[m] -
                                  min_data[given_row_ordering[i]][
                                  given_col_ordering[j]]) * (k_max - k) /
                                 (max_data[given_row_ordering[i]][
                                  given_col_ordering[j]] -
                                  min_data[given_row_ordering[i]][
                                  given_col_ordering[j]]) );
                    else temp_color[0] = k;
                    plot_data[0] = RGB[temp_color[0] * 3 + 0] * 255;
                    plot_data[1] = RGB[temp_color[0] * 3 + 1] * 255;
                    plot_data[2] = RGB[temp_color[0] * 3 + 2] * 255;

                  }
                  // Each value fills a run of pixels 100*percentage long, truncated, and the runs
                  // are laid end to end. Percentages 0.25 and 0.75 fill pixels 0-24 and 25-99, so
                  // cell_image must be at least 100 wide. Three shares of 0.333 fill only 0-98.
                  total_percentage += ( (int) (100 * adaptee.myfile[DATA_ID].
                                               multi_valued[given_row_ordering[i]][
                                               given_col_ordering[j]].
                                               percentage[m]));
                  for (int ii = total_percentage -
                       ( (int) (100 * adaptee.myfile[DATA_ID].
                                multi_valued[given_row_ordering[i]][
                                given_col_ordering[j]].percentage[m])); ii <
                       total_percentage;
                       ii++) {
                    adaptee.myfile[DATA_ID].
                        multi_valued[given_row_ordering[i]][given_col_ordering[j]].cell_image.
                        setRGB(ii, 0,
                        RGB( (int) plot_data[0], (int) plot_data[1],
                            (int) plot_data[2]));
                  }
                }

                image.getGraphics().
                    drawImage(Toolkit.getDefaultToolkit().
                              createImage(adaptee.myfile[DATA_ID].
                                          multi_valued[given_row_ordering[i]][
                                          given_col_ordering[j]].cell_image.
                                          getSource()),
                              j * 13, i * 13, 13, 13, null);

              }
              else{
                image.getGraphics().
                  drawImage(Toolkit.getDefaultToolkit().
                              createImage(adaptee.myfile[DATA_ID].
                                          multi_valued[given_row_ordering[i]][
                                          given_col_ordering[j]].cell_image.
                                          getSource()),
                              j * 13, i * 13, 13, 13, null);
                // rotate the drawn cell by 90 degrees
                tmp_image = image.getSubimage(j*13,i*13,13,13);
                AffineTransform tx = new AffineTransform();
                tx.rotate(Math.PI/2, tmp_image.getWidth() / 2, tmp_image.getHeight() / 2);
                AffineTransformOp op = new AffineTransformOp(tx,
                    AffineTransformOp.TYPE_BILINEAR);
                tmp_image = op.filter(tmp_image, null);
                image.getGraphics().
                    drawImage(Toolkit.getDefaultToolkit().
                              createImage(tmp_image.getSource()),
                              j * 13, i * 13, 13, 13, null);

              }

            }
          }
          // Records the last colour set for the cell: the missing colour, or for MF the colour
          // from the final loop step.
          fillRGBdata(i,j,plot_data);
        }
      }
      return;
    }
    //***************************************MF**********************************
    //***************************************Else**********************************
    for(int i=0;i<no_row;i++){
      for(int j=0;j<no_col;j++){
        if(scale_data[given_row_ordering[i]][given_col_ordering[j]]==missing_value){
          plot_data[0]=missing_color[0];
          plot_data[1]=missing_color[1];
          plot_data[2]=missing_color[2];
        }
        else{
          k=(int)Math.floor(scale_data[given_row_ordering[i]][given_col_ordering[j]]*no_color);
          if(k==no_color){k--;}
          if(k<0){k=0;}
          k = no_color - k - 1;

          plot_data[0]=RGB[k*3+0]*255;
          plot_data[1]=RGB[k*3+1]*255;
          plot_data[2]=RGB[k*3+2]*255;
        }
        image.setRGB(j,i,RGB((int)plot_data[0],(int)plot_data[1],(int)plot_data[2]));
        fillRGBdata(i,j,plot_data);
      }
    }
  }



}
