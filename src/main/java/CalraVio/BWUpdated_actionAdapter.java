/*
 * Handles an action by reordering every matrix display of the currently selected BWFrame. The text
 * chosen in jCB_matrix picks a source matrix, and DataProc.getOrdering turns it into a permutation
 * of the observations, or for the eta choices the eta values are simply sorted. When the seriation
 * is a hierarchical linkage, the row dendrogram and its value scale are placed to the right of the
 * displays; otherwise any dendrogram still shown is removed. The ordering is then copied into the
 * frame's current_ordering and applied to the eight GAPDisplay images and both name lists before a
 * repaint.
 */
package CalraVio;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.JLayeredPane;

/**
 * Reaches the frame it works on through the adaptee's desktop each time an action fires.
 */
class BWUpdated_actionAdapter implements ActionListener {

  CalraVio_2  adaptee;
  /**
   * Refreshed from the frame on every action, so it always matches the frame being updated.
   */
  int        no_obs;

  BWUpdated_actionAdapter(CalraVio_2 adaptee) {
    this.adaptee = adaptee;
  }
  
  public void actionPerformed(ActionEvent evt) {

    // The selected internal frame must be a BWFrame. With none selected, getSelectedFrame returns
    // null and the first getter call fails.
    BWFrame     bwIF = (BWFrame)  adaptee.desk.getSelectedFrame();
    GAPDisplay  gapR  = bwIF.getgapR();
    GAPDisplay  gapB  = bwIF.getgapB();
    GAPDisplay  gapW  = bwIF.getgapW();
    GAPDisplay  gapZ  = bwIF.getgapZ();
    GAPDisplay  gapsB = bwIF.getgapsB();
    GAPDisplay  gapsW = bwIF.getgapsW();
    GAPDisplay  gapeB = bwIF.getgapeB();
    GAPDisplay  gapeW = bwIF.getgapeW();

    BufferedImage  GAPRimage = bwIF.getGAPRimage();
    BufferedImage  GAPBimage = bwIF.getGAPBimage();
    BufferedImage  GAPWimage = bwIF.getGAPWimage();
    BufferedImage  GAPZimage = bwIF.getGAPZimage();
    BufferedImage  GAPsBimage = bwIF.getGAPsBimage();
    BufferedImage  GAPsWimage = bwIF.getGAPsWimage();
    BufferedImage  GAPeBimage = bwIF.getGAPeBimage();
    BufferedImage  GAPeWimage = bwIF.getGAPeWimage();

    TextDisplay  gapRName = bwIF.getgapRName();
    TextDisplay  gapRName2 = bwIF.getgapRName2();
    

    int hspace = bwIF.hspace;
    int vspace = bwIF.vspace;
    no_obs = bwIF.no_obs;
    // Both selections are read as strings and compared below against exact labels.
    String Seriation_ids = (String) bwIF.jCB_BW_Seriation.getSelectedItem();
    String matrix_ids    = (String) bwIF.jCB_matrix.getSelectedItem();
    // Proximity is always Pearson's correlation, whatever is selected.
    String Measure_ids   = "Pearson's Correlation";
    // Receives the permutation; it starts zero-filled and stays that way if the matrix label
    // matches no branch below.
    int [] col_ordering = new int [no_obs];
    // A one-element ordering {0}, used as the second ordering for the two eta displays, which are
    // reordered only along the observations.
    int [] ordering = new int [1]; ordering[0] = 0;
    //--------------------------------------------------------------------------
    // converting the array for ordering
    // calcuate the dendogram rows and columns
    // display information using the GAPDisplay Class
    // draw the dendogram, order the color-matrix
    //--------------------------------------------------------------------------
    DataProc       DP       = new DataProc();
    DP.object = 'c';
    DP.adaptee = adaptee;
    // Row and column flipping both take the same selection.
    bwIF.row_flip_id = bwIF.jCB_Flip.getSelectedIndex();
    bwIF.col_flip_id = bwIF.jCB_Flip.getSelectedIndex();
    //--------------------------------------------------------------------------
    // calculating the ordering index from the Matrix
    //--------------------------------------------------------------------------
    
    if(matrix_ids.equals("Correlation (R)")){
       DP.getOrdering( bwIF.R, no_obs, true,
                      Measure_ids, Seriation_ids ,col_ordering,'r');
    }else if(matrix_ids.equals("Between (B)") || matrix_ids.equals("Model (M)")){
       DP.getOrdering( bwIF.B, no_obs, true,
                      Measure_ids, Seriation_ids ,col_ordering,'r');
    }else if(matrix_ids.equals("Within (W)")  || matrix_ids.equals("Residual (E)")){
       DP.getOrdering( bwIF.W, no_obs, true,
                      Measure_ids, Seriation_ids ,col_ordering,'r');
    }else if(matrix_ids.equals("Between (BR)") || matrix_ids.equals("Model (MR)")){
       DP.getOrdering( bwIF.sB, no_obs, true,
                      Measure_ids, Seriation_ids ,col_ordering,'r');
    }else if(matrix_ids.equals("Within (WR)")  || matrix_ids.equals("Residual (ER)")){
       DP.getOrdering( bwIF.sW, no_obs, true,
                      Measure_ids, Seriation_ids ,col_ordering,'r');
    }else if(matrix_ids.equals("Z score (Z)")){
       // Z is not ordered directly. A Pearson proximity matrix is computed first and its row
       // result, a similarity like the other matrices, is ordered.
       DP.calculateProxMatrix(bwIF.Z , no_obs, no_obs, true, false,
                               Measure_ids, Measure_ids, false, 0);

           
       // The proximity rows are used in place of Z, with the same measure and seriation as the
       // other matrices.
       DP.getOrdering( DP.ProxRow, no_obs, true,
              Measure_ids, Seriation_ids ,col_ordering,'r');
    }else if(matrix_ids.equals("eta (eB)")){
      // The eta choices skip seriation and sort by the eta values. Setting Seriation_ids to a
      // non-linkage name makes the step below remove any row dendrogram.
      col_ordering = new StatMath().getSortIndex(bwIF.eB,no_obs);
      Seriation_ids = "eB";
    }else if(matrix_ids.equals("eta (eW)")){
      col_ordering = new StatMath().getSortIndex(bwIF.eW,no_obs);
      Seriation_ids = "eW";
    }
    //----------------------------------------------------------------------
    // Dendogram Row
    //----------------------------------------------------------------------
    TreePanel   TP_Row      = bwIF.getTP_Row();
    TextValue   jP_textValueDendrogramRow = bwIF.getjP_textValueDendrogramRow();
    JLayeredPane        lTP_Row     = bwIF.getlTP_Row();
    Dendrogram  DendrogramRow = bwIF.getDendrogramRow();
    //----------------------------------------------------------------------
    // Ordering with H-C
    //----------------------------------------------------------------------
    int    DendrogramRow_id = 0;

    // Only the three linkage methods yield a tree in DP.DendrogramRow; every other method takes
    // the removal branch.
    if((Seriation_ids.equals("Average-linkage") ||
        Seriation_ids.equals("Complete-linkage") ||
        Seriation_ids.equals("Single-linkage") ) ){
      bwIF.isDendrogramRow = true;
      DendrogramRow = DP.DendrogramRow;
      TP_Row.setTree(DendrogramRow);
      bwIF.DendrogramRow = DendrogramRow;
    }else{
      // Components are removed only when a dendrogram was shown before, so a first non-linkage
      // update leaves the desk untouched.
      if(bwIF.isDendrogramRow){
        TP_Row.removeTree();
        bwIF.jP_desk.remove(lTP_Row);
        bwIF.jP_desk.remove(bwIF.jP_textValueDendrogramRow);
        bwIF.jP_desk.revalidate();
      }
      bwIF.isDendrogramRow = false;
      bwIF.DendrogramRow = null;
    }
    //----------------------------------------------------------------------
    // laying out and drawing the row dendogram
    //----------------------------------------------------------------------
    
    if(bwIF.isDendrogramRow){
      DendrogramRow_id = 1;
      DendrogramRow.drawLocation = 'r';
      // Vertical pixels per matrix row, in floating point: r_height 400 with no_row 100 gives 4.0.
      DendrogramRow.ratio_Y         = gapR.r_height*1.0/gapR.no_row;
      // Two thirds of the R display width in integer arithmetic, multiplying first: r_width 300
      // gives 200.
      TP_Row.width = gapR.r_width*2/3;
      TP_Row.height = gapR.r_height;
      // DenWidth and DenHeight must be set before the two position calculations that follow.
      DendrogramRow.DenWidth = TP_Row.width;
      DendrogramRow.DenHeight = TP_Row.height;
      DendrogramRow.calculatePositionY();
      DendrogramRow.calculatePositionX(TP_Row.width);
      TP_Row.setSize(new Dimension(TP_Row.width,TP_Row.height));
      TP_Row.setBounds(0,0,TP_Row.width,TP_Row.height);

      // The x offset sums the name width and the R, eB, B, eW and W display widths with their
      // spacing, placing the tree just right of W. It starts 20 pixels lower, leaving room for the
      // value scale drawn at start_y.
      lTP_Row.setBounds(bwIF.start_x+bwIF.gapRName.NameWidth+hspace+
                       gapR.r_width + hspace+
                       gapeB.r_width + hspace +
                       gapB.r_width + hspace +
                       gapeW.r_width + hspace/2 +
                       gapW.r_width + hspace ,
                       bwIF.start_y+20,
                       TP_Row.width,
                       TP_Row.height);
      // The tree is added to its layer only once, so repeated updates do not stack copies.
      if(lTP_Row.getComponentCountInLayer(JLayeredPane.DEFAULT_LAYER) == 0) {
        lTP_Row.add(TP_Row,JLayeredPane.DEFAULT_LAYER);
      }


      // Adding a component already inside the same container moves it to the end instead of
      // duplicating it.
      bwIF.jP_desk.add(lTP_Row);
      //----------------------------------------------------------
      // displayed the textValue for Dendogram's immediate value
      //----------------------------------------------------------
      jP_textValueDendrogramRow.setFontSize(12);
    
      // The value scale is 60 pixels wider than the tree and a fixed 80 pixels high.
      jP_textValueDendrogramRow.r_width = TP_Row.width  + 60;
      jP_textValueDendrogramRow.r_height = 80;
      jP_textValueDendrogramRow.setSize(new Dimension(jP_textValueDendrogramRow.r_width,jP_textValueDendrogramRow.r_height));
      // Elements 1 and 0 of the row height extremes are passed in that order.
      jP_textValueDendrogramRow.setValues(DP.TreeHighMaxMinRow[1],DP.TreeHighMaxMinRow[0],6);
    
      // Same x offset as the tree, but at start_y, so the scale sits just above the tree.
      jP_textValueDendrogramRow.setBounds(bwIF.start_x+gapRName.NameWidth+hspace+
                                       gapR.r_width + hspace+
                                       gapeB.r_width + hspace +
                                       gapB.r_width + hspace +
                                       gapeW.r_width + hspace/2 +
                                       gapW.r_width + hspace ,
                                       bwIF.start_y,
                                       jP_textValueDendrogramRow.r_width,
                                       jP_textValueDendrogramRow.r_height);
      bwIF.jP_desk.add(jP_textValueDendrogramRow);
      // The preferred size is enlarged so that a scrolling container can reach the dendrogram and
      // the space beyond it.
      bwIF.jP_desk.setPreferredSize(new Dimension(bwIF.start_x+gapRName.NameWidth+hspace+
                                               gapR.r_width + hspace+
                                               gapeB.r_width + hspace +
                                               gapB.r_width + hspace +
                                               gapeW.r_width + hspace +
                                               gapW.r_width + 8*hspace + gapW.r_width,
                                               bwIF.start_y+gapR.r_height+vspace+
                                               gapR.r_height+vspace+
                                               40+40));
    }else{
      // A zero size marks the tree as absent for any later layout.
      TP_Row.width = 0;
      TP_Row.height = 0;
    }

    //----------------------------------------------------------------------
    // applying the ordering to all displays
    //----------------------------------------------------------------------
    System.arraycopy(col_ordering,0,bwIF.current_ordering,0,no_obs);

    // The square matrices get the same permutation on both axes, so row i and column i stay the
    // same observation.
    gapR.orderingData(GAPRimage,col_ordering,col_ordering);
    gapB.orderingData(GAPBimage,col_ordering,col_ordering);
    gapW.orderingData(GAPWimage,col_ordering,col_ordering);
    gapZ.orderingData(GAPZimage,col_ordering,col_ordering);
    
    gapsB.orderingData(GAPsBimage,col_ordering,col_ordering);
    gapsW.orderingData(GAPsWimage,col_ordering,col_ordering);
    
    // The eta displays take the permutation plus the one-element ordering.
    gapeB.orderingData(GAPeBimage,col_ordering,ordering);
    gapeW.orderingData(GAPeWimage,col_ordering,ordering);
    
    // Both name lists follow the same permutation, so labels stay aligned with the reordered
    // matrices.
    gapRName.orderingName(col_ordering);
    gapRName2.orderingName(col_ordering);
    
    // A single repaint shows all the reordered images and any layout changes.
    bwIF.repaint();
    
  }
}
