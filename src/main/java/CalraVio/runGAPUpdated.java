/*
 * Recomputes and applies the row and column orderings of the GAPFrame selected on the adaptee's
 * desktop. run reads the seriation names from the frame's combo boxes and asks the frame's
 * DataProc for a row ordering and then a column ordering, falling back to the frame's given
 * ordering when none is produced. When either axis got one, runOrdering rearranges the main matrix
 * image and, for each changed axis, its side strips, names, name table and selection; it then
 * rebuilds or removes the dendrogram panels and resizes the desk before SetBounds lays the frame
 * out again. run_mode skips seriation and only redraws the main matrix with the given orderings
 * for the current display mode. The fields carry the frame, DataProc, sizes and seriation names
 * from run or run_mode into the ordering methods, so one of those two must run first.
 */
package CalraVio;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.ProgressMonitor;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Implements Runnable, but RUNactionPerformed calls run directly, so the work happens on the
 * caller's thread and touches Swing components there.
 */
class runGAPUpdated implements Runnable
{ 
  /**
   * Owner whose desktop, file table (myfile, atfile) and external and graph trees are read and
   * changed.
   */
  CalraVio_2 adaptee;
  /**
   * Reassigned on every run and run_mode from the desktop's selected frame; runOrdering and
   * runOrdering_mode read it without checking it again.
   */
  GAPFrame gapIF;

  /** DataProc objects **/
  DataProc DP;

  /**
   * Copied into DP.pm at the start of each run; nothing in this class assigns it.
   */
  ProgressMonitor pm=null;

  /**
   * Row and column counts copied from the frame on each run; they size col_ordering and bound
   * every copy and comparison loop, so the frame's ordering arrays must hold at least this many
   * entries.
   */
  int no_row;
  int no_col;

  int Xc_n_row;
  int Xd_n_row;

  int Yc_n_col;
  int Yd_n_col;


  int X_Seriation_id;
  int Y_Seriation_id;

  /**
   * Display names of the selected seriations, compared by exact string equality; runOrdering reads
   * them again to decide whether a dendrogram is shown.
   */
  String RowSeriation_ids;
  String ColSeriation_ids;

  Thread athread;

  /**
   * Stores the owner only; no frame is looked up until run or run_mode is called.
   */
  runGAPUpdated(CalraVio_2 adaptee)
  {
    this.adaptee = adaptee;
  }

  /**
   * Runs the whole update synchronously; for an action event that means on the event dispatch
   * thread.
   */
  public void RUNactionPerformed(ActionEvent evt)
  {
    run();
  }

  /**
   * Computes new orderings and hands them to runOrdering only if at least one axis produced one.
   */
  public void run()
  {
    System.currentTimeMillis();

    // Casts the selected internal frame, so a selected frame of another type throws
    // ClassCastException, and no selection leads to a NullPointerException at the next call.
    gapIF = (GAPFrame)adaptee.desk.getSelectedFrame();
    GAPDisplay gap = gapIF.getgap();
    GAPDisplay gaprow = gapIF.getgaprow();
    GAPDisplay gapcol = gapIF.getgapcol();

    // set cursor
    gapIF.setCursor(MyCursor.getCursor(1));
    // All four components get the same cursor; this method does not set it back.
    gap.setCursor(MyCursor.getCursor(1));
    gaprow.setCursor(MyCursor.getCursor(1));
    gapcol.setCursor(MyCursor.getCursor(1));

    no_row = gapIF.n_row;
    no_col = gapIF.n_col;
    Xd_n_row = gapIF.Xd_n_row;
    Xc_n_row = gapIF.Xc_n_row;

    Yd_n_col = gapIF.Yd_n_col;
    Yc_n_col = gapIF.Yc_n_col;

    // The combo boxes must have a selection: a null item throws at the first equals below.
    RowSeriation_ids = (String)gapIF.jCB_GAP_Row_Seriation.getSelectedItem();
    ColSeriation_ids = (String)gapIF.jCB_GAP_Col_Seriation.getSelectedItem();

    // The row toggle is enabled only for these three seriations and disabled for all others, on
    // every run.
    if(RowSeriation_ids.equals("Ellipse Sorting") || RowSeriation_ids.equals("Original Order") || RowSeriation_ids.equals("External"))
      gapIF.jTB_row.setEnabled(true);
    else
      gapIF.jTB_row.setEnabled(false);

    if(ColSeriation_ids.equals("Ellipse Sorting") || ColSeriation_ids.equals("Original Order") || ColSeriation_ids.equals("External"))
      gapIF.jTB_col.setEnabled(true);
    else
      gapIF.jTB_col.setEnabled(false);

    // Starts all zeros; unlike the row array it is not seeded from the given column ordering
    // before getOrdering is called.
    int[] col_ordering=new int[no_col];
    // starts as the shown order, which a row "Concept Order" leaves as passed
    int[] row_ordering=gap.given_row_ordering.clone();

    // The same DataProc object serves both the row and the column call, so its progress monitor
    // and data type are set once, before either.
    DP = gapIF.getDP(); // get DataProc object
    DP.pm = pm;
    DP.DataType_id = gapIF.DataType_id;

    //-----------  Row Ordering -----------//
    DP.isRow_Seriation = true;
    DP.object = 'r';
    // Fills row_ordering in place and returns whether a new ordering came out; runOrdering later
    // reads DP.DendrogramRow and DP.TreeHighMaxMinRow from this same DP object.
    boolean RowRunID = DP.getOrdering(gapIF.gaprow.origdata,no_row,gapIF.isRowSimilarity,gapIF.RowMeasure_ids,RowSeriation_ids,row_ordering,'r');

    // One node is appended to the external tree on every run whose file gave an ordering.
    if(RowSeriation_ids.equals("External") && RowRunID)
      adaptee.dTM.insertNodeInto(new DefaultMutableTreeNode(DP.externalName), adaptee.jtExternal, adaptee.jtExternal.getChildCount());

    // Copied before the fallback below, so the ellipse array gets whatever getOrdering left in
    // row_ordering; Ellipse_row_ordering must hold at least no_row entries.
    if(RowSeriation_ids.equals("Ellipse Sorting"))
    {
      System.arraycopy(row_ordering, 0, gapIF.Ellipse_row_ordering, 0, no_row);
      // The flag makes the "Elliptical Guide" entry be added to the flip list only once per frame,
      // however many times Ellipse Sorting is run; index 4 is then selected in the flip combo box.
      if(!gapIF.isEllipse_row_ordering)
      {
        gapIF.isEllipse_row_ordering = true;
        gapIF.v_Rowflip.addElement("Elliptical Guide");
        gapIF.jCB_Row_Flip.setSelectedIndex(4);
      }
    }

    // Restores the row array to the given ordering so that runOrdering sees no change on this
    // axis.
    if(!RowRunID) // no new ordering: keep the given one
      System.arraycopy(gap.given_row_ordering, 0, row_ordering, 0, no_row);

    //-----------  Column Ordering -----------//

    DP.Measure_ids = gapIF.ColMeasure_ids;
    // isRow_Seriation stays set from the row pass; both flags are true from here on.
    DP.isCol_Seriation = true;
    DP.object = 'c';
    // Same contract as the row call: col_ordering is filled in place and the dendrogram and tree
    // heights for columns are left on DP.
    boolean ColRunID = DP.getOrdering(gapIF.gapcol.origdata, no_col, gapIF.isColSimilarity, gapIF.ColMeasure_ids, ColSeriation_ids, col_ordering,'c');

    if(ColSeriation_ids.equals("External") && ColRunID)
      adaptee.dTM.insertNodeInto(new DefaultMutableTreeNode(DP.externalName), adaptee.jtExternal, adaptee.jtExternal.getChildCount());

    // Mirrors the row case: copied before the fallback, with the guide entry added to the column
    // flip list only once.
    if(ColSeriation_ids.equals("Ellipse Sorting"))
    {
      System.arraycopy(col_ordering, 0, gapIF.Ellipse_col_ordering, 0, no_col);
      if(!gapIF.isEllipse_col_ordering)
      {
        gapIF.isEllipse_col_ordering = true;
        gapIF.v_Colflip.addElement("Elliptical Guide");
        gapIF.jCB_Col_Flip.setSelectedIndex(4);
      }
    }

    // Overwrites the zero-filled array with the given column ordering when no new one was
    // produced.
    if(!ColRunID) // no new ordering: keep the given one
      System.arraycopy(gap.given_col_ordering, 0, col_ordering, 0, no_col);

    // With no new ordering on either axis nothing is redrawn and SetBounds is not called.
    if(RowRunID || ColRunID) // at least one ordering computed
    {
      runOrdering(gap,gaprow,gapcol,row_ordering,col_ordering);

      new SetBounds(adaptee).Set();
    }

  }// end run


  /**
   * Redraws the main matrix for the current display mode with the frame's given orderings; no
   * seriation is run and DP is not used.
   */
  public void run_mode()
  {
    System.currentTimeMillis();

    gapIF = (GAPFrame)adaptee.desk.getSelectedFrame();
    GAPDisplay gap = gapIF.getgap();
    GAPDisplay gaprow = gapIF.getgaprow();
    GAPDisplay gapcol = gapIF.getgapcol();

    // set cursor
    gapIF.setCursor(MyCursor.getCursor(1));
    gap.setCursor(MyCursor.getCursor(1));
    gaprow.setCursor(MyCursor.getCursor(1));
    gapcol.setCursor(MyCursor.getCursor(1));

    no_row = gapIF.n_row;
    no_col = gapIF.n_col;
    Xd_n_row = gapIF.Xd_n_row;
    Xc_n_row = gapIF.Xc_n_row;

    Yd_n_col = gapIF.Yd_n_col;
    Yc_n_col = gapIF.Yc_n_col;

    RowSeriation_ids = (String)gapIF.jCB_GAP_Row_Seriation.getSelectedItem();
    ColSeriation_ids = (String)gapIF.jCB_GAP_Col_Seriation.getSelectedItem();


    // Passes the frame's given ordering arrays themselves rather than copies.
    runOrdering_mode(gap,gaprow,gapcol,gap.given_row_ordering,gap.given_col_ordering);

    new SetBounds(adaptee).Set();

  }// end run_mode


  /**
   * Redraws only the main matrix image, choosing the data array and scale id from the file's
   * is_symbolic value and the frame's nowmode.
   */
  void runOrdering_mode(GAPDisplay gap, GAPDisplay gaprow, GAPDisplay gapcol, int row_ordering[], int col_ordering[])
  {
	/** scale_id for quantitative data **/
    int scaleID[] = {3, 4, 5, 13, 14, 15, 503, 503, 503, 503, 503, 503};

    // scale_at indexes the twelve-entry scale table, so it must be between 0 and 11.
    int at=gapIF.scale_at;
    // The remap tests the file at adaptee.atfile, while the drawing branch below tests the frame's
    // own DATA_ID.
    if(adaptee.myfile[adaptee.atfile].is_symbolic==1){
    	// remap the scale id according to the current display mode
    	if(gapIF.nowmode==0){
        	if (scaleID[at]==3)
        		scaleID[at]=93;
        	else if(scaleID[at]==4)
        		scaleID[at]=94;
        	else if(scaleID[at]==5)
        		scaleID[at]=95;
        	else if(scaleID[at]==13)
        		scaleID[at]=203;
        	else if(scaleID[at]==14)
        		scaleID[at]=204;
        	else if(scaleID[at]==15)
        		scaleID[at]=205;
    	}
    	else{
    		// In any mode other than 0 only the entries 3 and 5 change; for example scale_at 2
    		// gives 5, which becomes 405 in mode 4 and 305 in modes 1 to 3, while 4, 13, 14, 15
    		// and 503 pass through unchanged.
    		if(gapIF.nowmode==4){
    			if (scaleID[at]==3){
            		scaleID[at]=403;
        		}
        		else if(scaleID[at]==5){
        			scaleID[at]=405;
        		}
    		}else{
    			if (scaleID[at]==3){
            		scaleID[at]=303;
        		}
        		else if(scaleID[at]==5){
        			scaleID[at]=305;
        		}
    		}
    		
    	}
    }
    
    
    BufferedImage GAPimage = gapIF.getGAPimage();
    // Files with is_symbolic 0 use the plain overload; types 1 to 3 pick data for modes 0 and 1,
    // max_data for 2, min_data for 3 and range_data otherwise. Any other is_symbolic value draws
    // nothing but still repaints.
    if(adaptee.myfile[gapIF.DATA_ID].is_symbolic==0)
    	gap.orderingData(GAPimage, row_ordering, col_ordering);
    else if(adaptee.myfile[gapIF.DATA_ID].is_symbolic==1){
    	
    	System.out.println("gapIF.nowmode:"+gapIF.nowmode);
    	
    	// Only type 1 passes the remapped scale id; types 2 and 3 below ignore scale_at and pass
    	// 93 in mode 0 and 5 in every other mode.
    	if(gapIF.nowmode==0)
        	gap.orderingData(0,adaptee.myfile[gapIF.DATA_ID].data, gapIF.nowmode,GAPimage, row_ordering, col_ordering, gap.color_id,scaleID[at]);
    	else if(gapIF.nowmode==1)
        	gap.orderingData(0,adaptee.myfile[gapIF.DATA_ID].data, gapIF.nowmode,GAPimage, row_ordering, col_ordering, gap.color_id,scaleID[at]);
    	else if(gapIF.nowmode==2)
        	gap.orderingData(0,adaptee.myfile[gapIF.DATA_ID].max_data, gapIF.nowmode,GAPimage, row_ordering, col_ordering, gap.color_id,scaleID[at]);
    	else if(gapIF.nowmode==3)
        	gap.orderingData(0,adaptee.myfile[gapIF.DATA_ID].min_data, gapIF.nowmode,GAPimage, row_ordering, col_ordering, gap.color_id,scaleID[at]);
    	else
    		gap.orderingData(0,adaptee.myfile[gapIF.DATA_ID].range_data, gapIF.nowmode,GAPimage, row_ordering, col_ordering, gap.color_id,scaleID[at]);
    	
    }else if(adaptee.myfile[gapIF.DATA_ID].is_symbolic==2){
    	
    	System.out.println("gapIF.nowmode:"+gapIF.nowmode);
    	
    	if(gapIF.nowmode==0)
        	gap.orderingData(0,adaptee.myfile[gapIF.DATA_ID].data, gapIF.nowmode,GAPimage, row_ordering, col_ordering, gap.color_id, 93);
    	else if(gapIF.nowmode==1)
        	gap.orderingData(0,adaptee.myfile[gapIF.DATA_ID].data, gapIF.nowmode,GAPimage, row_ordering, col_ordering, gap.color_id, 5);
    	else if(gapIF.nowmode==2)
        	gap.orderingData(0,adaptee.myfile[gapIF.DATA_ID].max_data, gapIF.nowmode,GAPimage, row_ordering, col_ordering, gap.color_id, 5);
    	else if(gapIF.nowmode==3)
        	gap.orderingData(0,adaptee.myfile[gapIF.DATA_ID].min_data, gapIF.nowmode,GAPimage, row_ordering, col_ordering, gap.color_id, 5);
    	else
    		gap.orderingData(0,adaptee.myfile[gapIF.DATA_ID].range_data, gapIF.nowmode,GAPimage, row_ordering, col_ordering, gap.color_id, 5);
    	
    }else if(adaptee.myfile[gapIF.DATA_ID].is_symbolic==3){
    	
    	System.out.println("gapIF.nowmode:"+gapIF.nowmode);
    	
    	if(gapIF.nowmode==0)
        	gap.orderingData(0,adaptee.myfile[gapIF.DATA_ID].data, gapIF.nowmode,GAPimage, row_ordering, col_ordering, gap.color_id, 93);
    	else if(gapIF.nowmode==1)
        	gap.orderingData(0,adaptee.myfile[gapIF.DATA_ID].data, gapIF.nowmode,GAPimage, row_ordering, col_ordering, gap.color_id, 5);
    	else if(gapIF.nowmode==2)
        	gap.orderingData(0,adaptee.myfile[gapIF.DATA_ID].max_data, gapIF.nowmode,GAPimage, row_ordering, col_ordering, gap.color_id, 5);
    	else if(gapIF.nowmode==3)
        	gap.orderingData(0,adaptee.myfile[gapIF.DATA_ID].min_data, gapIF.nowmode,GAPimage, row_ordering, col_ordering, gap.color_id, 5);
    	else
    		gap.orderingData(0,adaptee.myfile[gapIF.DATA_ID].range_data, gapIF.nowmode,GAPimage, row_ordering, col_ordering, gap.color_id, 5);
    	
    }
    
    gapIF.repaint();
  }


  /**
   * Applies both orderings to every display of the frame, then rebuilds the dendrogram panels and
   * the desk size; an axis whose ordering equals the given one is left alone unless changemode is
   * set.
   */
  void runOrdering(GAPDisplay gap, GAPDisplay gaprow, GAPDisplay gapcol, int row_ordering[], int col_ordering[])
  {
    boolean isRunRowOrdering = false;
    boolean isRunColOrdering = false;
    /** scale_id for quantitative data **/
    int scaleID[] = {3, 4, 5, 13, 14, 15, 503, 503, 503, 503, 503, 503};
    int at=gapIF.scale_at;
    // Same remap as runOrdering_mode except there is no separate mode 4 case: every non-zero mode
    // maps 3 to 303 and 5 to 305, so scale_at 0 in mode 4 yields 303 here and 403 there.
    if(adaptee.myfile[adaptee.atfile].is_symbolic==1){
    	// remap the scale id according to the current display mode
    	if(gapIF.nowmode==0){
        	if (scaleID[at]==3)
        		scaleID[at]=93;
        	else if(scaleID[at]==4)
        		scaleID[at]=94;
        	else if(scaleID[at]==5)
        		scaleID[at]=95;
        	else if(scaleID[at]==13)
        		scaleID[at]=203;
        	else if(scaleID[at]==14)
        		scaleID[at]=204;
        	else if(scaleID[at]==15)
        		scaleID[at]=205;
    	}
    	else{
    		if (scaleID[at]==3){
        		scaleID[at]=303;
    		}
    		else if(scaleID[at]==5){
    			scaleID[at]=305;
    		}
    	}
    }
    
    int i;
    // Stops at the first differing position; for example given {2,0,1} and new {2,1,0} differ at
    // index 1, so the rows are treated as reordered.
    for(i=0;i<no_row;i++)
      if(row_ordering[i]!=gap.given_row_ordering[i])
      {
        isRunRowOrdering = true;
        break;
      }

    for(i=0;i<no_col;i++)
      if(col_ordering[i]!=gap.given_col_ordering[i])
      {
        isRunColOrdering = true;
        break;
      }
    
    // A mode change forces both axes through the update even when neither ordering moved.
    if(gapIF.changemode==true){
    	isRunColOrdering = true;  
        isRunRowOrdering = true;
    }

    /** get all GAPs in the graph internal frame **/
    GAPDisplay gapYc = gapIF.getgapYc();
    GAPDisplay gapYd = gapIF.getgapYd();

    BufferedImage GAProwimage = gapIF.getGAProwimage();
    BufferedImage GAPYcimage = gapIF.getGAPYcimage();
    BufferedImage GAPYdimage = gapIF.getGAPYdimage();

    /** get all names in the graph internal frame **/
    TextDisplay gapRowName = gapIF.getgapRowName();
    gapIF.getYd_name();
    gapIF.getYc_name();

    /** get treePanel objects for rows and columns **/
    TreePanel TP_Row = gapIF.getTP_Row();

    /** get TextValue objects for rows and columns **/
    TextValue jP_textValueDendrogramRow= gapIF.getjP_textValueDendrogramRow();
    TextValue jP_textValueDendrogramCol= gapIF.getjP_textValueDendrogramCol();

    /** get Dendrogram objects for rows and columns **/
    Dendrogram DendrogramRow = gapIF.getDendrogramRow();

    /** get all JLayeredPane objects in the graph internal frame **/
    JLayeredPane lTP_Row = gapIF.getlTP_Row();


    GAPDisplay gapXc = gapIF.getgapXc();
    GAPDisplay gapXd = gapIF.getgapXd();

    BufferedImage GAPcolimage = gapIF.getGAPcolimage();
    gapIF.getGAPXcimage();
    gapIF.getGAPXdimage();

    /** get all names in the graph internal frame **/
    TextDisplay gapColName = gapIF.getgapColName();
    gapIF.getXd_name();
    gapIF.getXc_name();

    /** get treePanel objects for rows and columns **/
    TreePanel TP_Col = gapIF.getTP_Col();

    JLayeredPane lTP_Col = gapIF.getlTP_Col();

    /** get Dendrogram objects for rows and columns **/
    Dendrogram DendrogramCol = gapIF.getDendrogramCol();

    /** get the gap image **/
    BufferedImage GAPimage = gapIF.getGAPimage();

    long startTime0, endTime0, startTime3, endTime3;

    startTime0 = System.currentTimeMillis();

    endTime0 = System.currentTimeMillis();
    System.out.println("         Row_Seriation updated: " + ( (endTime0 - startTime0) / 1000.0f) + " seconds.");

    System.currentTimeMillis();

    /* Remove all splits*/
    startTime3 = System.currentTimeMillis();

    gapIF.treeObject='m';  //main

    // Splits are cleared on every call, even when neither axis changed and nothing else is
    // redrawn.
    gapIF.removeAllSplits();
    
    // The main matrix always receives both orderings together, so it is redrawn if either axis
    // changed.
    if(isRunRowOrdering == true || isRunColOrdering == true)
    {
    	if(adaptee.myfile[gapIF.DATA_ID].is_symbolic==0)
        	gap.orderingData(GAPimage, row_ordering, col_ordering);
        else if(adaptee.myfile[gapIF.DATA_ID].is_symbolic==1){
        	
        	System.out.println("gapIF.nowmode:"+gapIF.nowmode);
        	
        	if(gapIF.nowmode==0)
            	gap.orderingData(0,adaptee.myfile[gapIF.DATA_ID].data, gapIF.nowmode,GAPimage, row_ordering, col_ordering, gap.color_id,scaleID[at]);
        	else if(gapIF.nowmode==1)
            	gap.orderingData(0,adaptee.myfile[gapIF.DATA_ID].data, gapIF.nowmode,GAPimage, row_ordering, col_ordering, gap.color_id,scaleID[at]);
        	else if(gapIF.nowmode==2)
            	gap.orderingData(0,adaptee.myfile[gapIF.DATA_ID].max_data, gapIF.nowmode,GAPimage, row_ordering, col_ordering, gap.color_id,scaleID[at]);
        	else if(gapIF.nowmode==3)
            	gap.orderingData(0,adaptee.myfile[gapIF.DATA_ID].min_data, gapIF.nowmode,GAPimage, row_ordering, col_ordering, gap.color_id,scaleID[at]);
        	else
        		gap.orderingData(0,adaptee.myfile[gapIF.DATA_ID].range_data, gapIF.nowmode,GAPimage, row_ordering, col_ordering, gap.color_id,scaleID[at]);
        	
        }else if(adaptee.myfile[gapIF.DATA_ID].is_symbolic==2){
        	
        	System.out.println("gapIF.nowmode:"+gapIF.nowmode);
        	
        	if(gapIF.nowmode==0)
            	gap.orderingData(0,adaptee.myfile[gapIF.DATA_ID].data, gapIF.nowmode,GAPimage, row_ordering, col_ordering, gap.color_id, 93);
        	else if(gapIF.nowmode==1)
            	gap.orderingData(0,adaptee.myfile[gapIF.DATA_ID].data, gapIF.nowmode,GAPimage, row_ordering, col_ordering, gap.color_id, 5);
        	else if(gapIF.nowmode==2)
            	gap.orderingData(0,adaptee.myfile[gapIF.DATA_ID].max_data, gapIF.nowmode,GAPimage, row_ordering, col_ordering, gap.color_id, 5);
        	else if(gapIF.nowmode==3)
            	gap.orderingData(0,adaptee.myfile[gapIF.DATA_ID].min_data, gapIF.nowmode,GAPimage, row_ordering, col_ordering, gap.color_id, 5);
        	else
        		gap.orderingData(0,adaptee.myfile[gapIF.DATA_ID].range_data, gapIF.nowmode,GAPimage, row_ordering, col_ordering, gap.color_id, 5);
        	
        }else if(adaptee.myfile[gapIF.DATA_ID].is_symbolic==3){
        	
        	System.out.println("gapIF.nowmode:"+gapIF.nowmode);
        	
        	if(gapIF.nowmode==0)
            	gap.orderingData(0,adaptee.myfile[gapIF.DATA_ID].data, gapIF.nowmode,GAPimage, row_ordering, col_ordering, gap.color_id, 93);
        	else if(gapIF.nowmode==1)
            	gap.orderingData(0,adaptee.myfile[gapIF.DATA_ID].data, gapIF.nowmode,GAPimage, row_ordering, col_ordering, gap.color_id, 5);
        	else if(gapIF.nowmode==2)
            	gap.orderingData(0,adaptee.myfile[gapIF.DATA_ID].max_data, gapIF.nowmode,GAPimage, row_ordering, col_ordering, gap.color_id, 5);
        	else if(gapIF.nowmode==3)
            	gap.orderingData(0,adaptee.myfile[gapIF.DATA_ID].min_data, gapIF.nowmode,GAPimage, row_ordering, col_ordering, gap.color_id, 5);
        	else
        		gap.orderingData(0,adaptee.myfile[gapIF.DATA_ID].range_data, gapIF.nowmode,GAPimage, row_ordering, col_ordering, gap.color_id, 5);
        	
        }
    }

    // Becomes 1 only when a row tree is shown, and acts as a multiplier on the tree width in the
    // desk sizing below.
    int DendrogramRow_id = 0;
    if(isRunRowOrdering) // row ordering is changed so apply for this case.
    {

      // The side row display is reordered only when it is shown; the same row ordering is passed
      // for both of its order parameters.
      if(gapIF.Row_id ==1)
      {
        gaprow.orderingData(gapIF.gaprow.origdata, GAProwimage, row_ordering, row_ordering, gaprow.color_id, gaprow.scale_id);
      }

      /** reposition GAPYc **/
      if(gapIF.Yc_id != 0) //GAPYc is being shown
      {
        // The last argument of orderingXY is 0 for the row strips here and 1 for the column strips
        // further down.
        gapYc.orderingXY(GAPYcimage, row_ordering, 0);
      } //end if(Yc_id != 0)

      /** reposition GAPYd (row) **/
      if(gapIF.Yd_id != 0) //GAPYd is being shown
      {
        // With grouping by Yd, each graph node's title is looked up in tree_graph, so every child
        // of jtGraph needs an entry there. Matching frames that are not GAPFrames (Decomposition,
        // Proximity Modelling) are left alone. A matching GAPFrame whose data is not a child of
        // this DATA_ID ends the search for that node only.
        if(adaptee.myfile[gapIF.DATA_ID].isGroupbyYd)
        {
          // The frame's own Yd strip is reordered first; the matching frames found below only have
          // their Yd strip recoloured with ChangeColor, not reordered.
          gapYd.orderingXY(GAPYdimage, row_ordering, 0, 0);
          JInternalFrame[] jIF = adaptee.desk.getAllFrames();
          for(int j=0; j<adaptee.jtGraph.getChildCount(); j++)
          {
            String nodeName = adaptee.jtGraph.getChildAt(j).toString();

            for(int k=0; k<jIF.length; k++)
            {
              String title = jIF[k].getTitle();

              // The instanceof test comes first, so only GAPFrames are cast; the title is compared
              // with the stored name by compareTo, so both must be non-null.
              if(jIF[k] instanceof GAPFrame && title.compareTo(adaptee.tree_graph.get(nodeName)) == 0) //reposition GAPYd;
              {
                GAPFrame GAPF = (GAPFrame) jIF[k];

                if(gapIF.DATA_ID == adaptee.myfile[GAPF.DATA_ID].parent_atfile)
                  GAPF.gapYd.ChangeColor(1, GAPF.GAPYdimage, GAPF.gapYd.color_id);
                else
                  break;
              }
            }
          }
          jIF = null;
        }
        else
          gapYd.orderingXY(GAPYdimage, row_ordering, 0);
      } //end if(Yd_id != 0)


      // The names are reordered before the table is sorted, so sortBy receives gapRowName.name as
      // orderingName left it.
      gapRowName.orderingName(row_ordering);

      // current_row_ordering keeps the applied order for later use by the frame and must hold at
      // least no_row entries.
      System.arraycopy(row_ordering,0,gapIF.current_row_ordering,0,no_row);
      gapIF.rowNameTable.sortBy(row_ordering, gapRowName.name, no_row);  //table

      // The renderer and the selection are updated after the table so that both follow the new
      // order.
      gapIF.Renderer_RowName.set_ordering(row_ordering);
      gapIF.setRowSelection();

    }// end if(isRunRowOrdering)

    /************************** Redraw row dendrogram *********************************/

    if(RowSeriation_ids.equals("Average-linkage") || RowSeriation_ids.equals("Centroid-linkage") || RowSeriation_ids.equals("GAP Tree") || RowSeriation_ids.equals("Pre-Sorted GAP Tree") || RowSeriation_ids.equals("Complete-linkage") || RowSeriation_ids.equals("Single-linkage"))
    {
      // Depends only on the selected seriation name, not on whether the order changed, so a tree
      // is reinstalled from DP on every call with one of these six seriations.
      gapIF.isDendrogramRow = true;
      DendrogramRow = DP.DendrogramRow;
      TP_Row.setTree(DendrogramRow);
      gapIF.DendrogramRow = DendrogramRow;
    }
    else
    {
      // The panels are removed only if the frame showed a tree before; either way the frame's flag
      // and tree are cleared.
      if(gapIF.isDendrogramRow) // need to remove tree panel, label and text locator
      {
        TP_Row.removeTree(); // remove the previous tree

        gapIF.jP_desk.remove(lTP_Row);

        gapIF.jP_desk.remove(gapIF.jP_textValueDendrogramRow);
        gapIF.jP_desk.revalidate();
      }

      gapIF.isDendrogramRow = false;
      gapIF.DendrogramRow = null;
    }

    //show dendrogram
    if(gapIF.isDendrogramRow) // tree needed
    {
      // Tree size comes from the side row display: for example r_width 90, r_height 600 and 200
      // rows give a 60 by 600 panel and ratio_Y 3.0 pixels per row.
      DendrogramRow_id = 1;

      DendrogramRow.drawLocation = 'r';  // right side
      DendrogramRow.ratio_Y = (double)gaprow.r_height/gaprow.no_row;
      TP_Row.width = gaprow.r_width*2/3;
      TP_Row.height = gaprow.r_height;
      DendrogramRow.DenWidth=TP_Row.width;
      DendrogramRow.DenHeight=TP_Row.height;

      // DenWidth and DenHeight are assigned before these position calculations, and the Y
      // positions are computed before the X positions.
      DendrogramRow.calculatePositionY();
      DendrogramRow.calculatePositionX(TP_Row.width);

      TP_Row.setSize(new Dimension(TP_Row.width, TP_Row.height));

      TP_Row.repaint();

      /** set the bounds for the row tree pane **/
      lTP_Row.setBounds(gapIF.start_x+gapRowName.NameWidth+gapIF.hspace+gapYd.r_width+gapIF.hspace*gapIF.Yd_id+gapYc.r_width+gapIF.hspace*gapIF.Yc_id+gap.r_width+gapIF.hspace+(gap.r_height+gapIF.hspace)*gapIF.isShowColProximity_id,gapIF.start_y+gapIF.addvspace+TP_Col.height+gapColName.NameWidth+gapIF.vspace+(gap.r_width+gapIF.vspace)*gapIF.isShowColProximity_id+gapXd.r_height+gapIF.vspace*gapIF.Xd_id+gapXc.r_height+gapIF.vspace*gapIF.Xc_id+gapColName.NameWidth+gapIF.vspace,TP_Row.width,TP_Row.height);

      // The tree panel goes into the layered pane only when its default layer is empty, so
      // repeated runs do not add TP_Row twice.
      int no = lTP_Row.getComponentCountInLayer(JLayeredPane.DEFAULT_LAYER);

      if(no == 0)
      {
        lTP_Row.add(TP_Row, JLayeredPane.DEFAULT_LAYER);
      }

      /** add new tree panel **/
      gapIF.jP_desk.add(lTP_Row);

        // The scale bar next to the tree is 60 pixels wider than the tree and 80 high; it shows
        // the row tree's height range taken from DP.
        jP_textValueDendrogramRow.setFontSize(12);
        jP_textValueDendrogramRow.r_width = TP_Row.width+60;
        jP_textValueDendrogramRow.r_height = 80;

        jP_textValueDendrogramRow.setSize(new Dimension(jP_textValueDendrogramRow.r_width,jP_textValueDendrogramRow.r_height));

        jP_textValueDendrogramRow.setValues(DP.TreeHighMaxMinRow[1],DP.TreeHighMaxMinRow[0],6);

        jP_textValueDendrogramRow.setBounds(gapIF.start_x+gapRowName.NameWidth+gapIF.hspace+gapYd.r_width+gapIF.hspace*gapIF.Yd_id+gapYc.r_width+gapIF.hspace*gapIF.Yc_id+gap.r_width+(gap.r_height+gapIF.hspace)*gapIF.isShowColProximity_id,gapIF.start_y+gapIF.addvspace+TP_Col.height+gapColName.NameWidth+gapIF.vspace+(gap.r_width+gapIF.hspace)*gapIF.isShowColProximity_id+gapXd.r_height+gapIF.vspace*gapIF.Xd_id+gapXc.r_height+gapIF.vspace*gapIF.Xc_id+gap.r_height,-jP_textValueDendrogramRow.r_width,jP_textValueDendrogramRow.r_height);

      gapIF.jP_desk.add(jP_textValueDendrogramRow); //magnitude bar
    }
    else //no dendrogram
    {
      // Zero size lets the width sums below treat a missing tree as taking no room.
      TP_Row.width = 0;
      TP_Row.height = 0;
    }

    // Column counterpart of DendrogramRow_id: 1 only when a column tree is shown.
    int DendrogramCol_id = 0;
    if(isRunColOrdering) // col ordering is changed so apply for this case.
    {
      // Column counterpart of the row update: the side column display, the Xc and Xd strips,
      // names, table, renderer and selection follow col_ordering only when it changed.
      if(gapIF.Col_id == 1)
      {
        gapcol.orderingData(gapIF.gapcol.origdata, GAPcolimage, col_ordering, col_ordering, gapcol.color_id, gapcol.scale_id);
      }

      /** reposition GAPXc **/
      if(gapIF.Xc_id != 0) //GAPXc is being shown
      {
        gapXc.orderingXY(GAPYcimage, col_ordering, 1);
      } //end if(Xc_id != 0)

      /** reposition GAPXd **/
      if(gapIF.Xd_id != 0) //GAPXd is being shown
      {
        gapXd.orderingXY(GAPYdimage, col_ordering, 1);
      } //end if(Xd_id != 0)

      gapColName.orderingName(col_ordering);

      // current_col_ordering must hold at least no_col entries.
      System.arraycopy(col_ordering,0,gapIF.current_col_ordering,0,no_col);
      gapIF.colNameTable.sortBy(col_ordering, gapColName.name, no_col);  //table

      gapIF.Renderer_ColName.set_ordering(col_ordering);
      gapIF.setColSelection();

    }// end if(isRunColOrdering)

    /************************** Redraw column dendrogram *********************************/

    if(ColSeriation_ids.equals("Average-linkage") || ColSeriation_ids.equals("Centroid-linkage") || ColSeriation_ids.equals("GAP Tree") || ColSeriation_ids.equals("Pre-Sorted GAP Tree") || ColSeriation_ids.equals("Complete-linkage") || ColSeriation_ids.equals("Single-linkage"))
    {
      // Same six seriation names as for rows; the column tree comes from the column pass of DP.
      gapIF.isDendrogramCol = true;
      DendrogramCol = DP.DendrogramCol;
      TP_Col.setTree(DendrogramCol);
      gapIF.DendrogramCol = DendrogramCol;
     
      // Only a console message is printed when DP left no column tree; the flag stays set.
      if(DendrogramCol==null)
    	  System.out.println("DendrogramCol==null");
    }
    else
    {
      if(gapIF.isDendrogramCol) // need to remove tree panel, label and text locator
      {
        TP_Col.removeTree(); // remove the previous tree
        gapIF.jP_desk.remove(lTP_Col);

        gapIF.jP_desk.remove(gapIF.jP_textValueDendrogramCol);

        gapIF.jP_desk.revalidate();
      }

      gapIF.isDendrogramCol = false;
      gapIF.DendrogramCol = null;
    }

    //show dendrogram
    if(gapIF.isDendrogramCol) // tree needed
    {
      DendrogramCol_id = 1;
      // With column proximity shown the tree is laid out like the row tree on the right; otherwise
      // it is drawn on top with width and height swapped, e.g. r_height 400 and r_width 120 give a
      // 400 by 60 panel with DenWidth 60 and DenHeight 400.
      if(gapIF.isShowColProximity_id==1)
      {
        DendrogramCol.drawLocation = 'r';
        DendrogramCol.ratio_Y = (double)gapcol.r_height/gapcol.no_col;
        TP_Col.width = gapcol.r_width*2/3;
        TP_Col.height = gapcol.r_height;
        DendrogramCol.DenWidth=TP_Col.width;
        DendrogramCol.DenHeight=TP_Col.height;
        DendrogramCol.calculatePositionY();
        DendrogramCol.calculatePositionX(TP_Col.width);
      }
      else
      {
        DendrogramCol.drawLocation = 't';

        DendrogramCol.ratio_Y = (double)gapcol.r_height/gapcol.no_col;
        TP_Col.width = gapcol.r_height;
        TP_Col.height = gapcol.r_width/2;
        DendrogramCol.DenWidth=TP_Col.height;
        DendrogramCol.DenHeight=TP_Col.width;
        DendrogramCol.calculatePositionY();
        DendrogramCol.calculatePositionX(TP_Col.height);
      }

      TP_Col.setSize(new Dimension(TP_Col.width, TP_Col.height));
      TP_Col.repaint();

      /** set the bounds for the column tree pane **/
      if(gapIF.isShowColProximity_id==1)
        lTP_Col.setBounds(gapIF.start_x+gapRowName.NameWidth+gapIF.hspace+gapYd.r_width+gapIF.hspace*gapIF.Yd_id+gapYc.r_width+gapIF.hspace*gapIF.Yc_id+gap.r_width+gapColName.NameWidth,gapIF.start_y+gapIF.addvspace,TP_Col.width,TP_Col.height);
      else
        lTP_Col.setBounds(gapIF.start_x+gapRowName.NameWidth+gapIF.hspace+gapYd.r_width+gapIF.hspace*gapIF.Yd_id+gapYc.r_width+gapIF.hspace*gapIF.Yc_id,gapIF.start_y,TP_Col.width,TP_Col.height);

      // Same guard as for rows: TP_Col is added to its layered pane only once.
      int no = lTP_Col.getComponentCountInLayer(JLayeredPane.DEFAULT_LAYER);
      if(no == 0)
        lTP_Col.add(TP_Col, JLayeredPane.DEFAULT_LAYER);

      /** add new JLayeredPane **/
      gapIF.jP_desk.add(lTP_Col);

      // The scale bar is 60 pixels wider than the tree and 80 high when the tree is on the right,
      // and 80 wide and 60 pixels taller than the tree when it is on top.
      if(gapIF.isShowColProximity_id==1)
      {
        jP_textValueDendrogramCol.alignment = 5;
        jP_textValueDendrogramCol.setFontSize(12);
        jP_textValueDendrogramCol.r_width = TP_Col.width+60;
        jP_textValueDendrogramCol.r_height = 80;
        jP_textValueDendrogramCol.setSize(new Dimension(jP_textValueDendrogramCol.r_width,jP_textValueDendrogramCol.r_height));

        jP_textValueDendrogramCol.setValues(DP.TreeHighMaxMinCol[1],DP.TreeHighMaxMinCol[0],6);

        jP_textValueDendrogramCol.setBounds(gapIF.start_x+gapRowName.NameWidth+gapIF.hspace+gapYd.r_width+gapIF.hspace*gapIF.Yd_id+gapYc.r_width+gapIF.hspace*gapIF.Yc_id+gap.r_width-gapIF.hspace+gapColName.NameWidth,gapIF.start_y-50,jP_textValueDendrogramCol.r_width,jP_textValueDendrogramCol.r_height);
      }
      else
      {
        jP_textValueDendrogramCol.alignment = 4;
        jP_textValueDendrogramCol.setFontSize(12);
        jP_textValueDendrogramCol.r_width = 80;
        jP_textValueDendrogramCol.r_height = TP_Col.height+60;
        jP_textValueDendrogramCol.setSize(new Dimension(jP_textValueDendrogramCol.r_width,jP_textValueDendrogramCol.r_height));

        jP_textValueDendrogramCol.setValues(DP.TreeHighMaxMinCol[1],DP.TreeHighMaxMinCol[0],6);

        jP_textValueDendrogramCol.setBounds(gapIF.start_x+gapRowName.NameWidth+gapIF.hspace+gapYd.r_width+gapIF.hspace*gapIF.Yd_id+gapYc.r_width+gapIF.hspace*gapIF.Yc_id+gap.r_width+gapIF.vspace,gapIF.start_y,jP_textValueDendrogramCol.r_width,jP_textValueDendrogramCol.r_height);

      }

      gapIF.jP_desk.add(jP_textValueDendrogramCol); //magnitude bar
    }
    else //no dendrogram
    {
      // Zero size keeps an absent column tree out of the width comparison below.
      TP_Col.width = 0;
      TP_Col.height = 0;
    }
   
    // Measures from just before the split removal, so the printed time covers the redraw and both
    // dendrogram rebuilds.
    endTime3 = System.currentTimeMillis();
    System.out.println("         Ordering updated: " + ( (endTime3 - startTime3) / 1000.0f) + " seconds.");  //ordering

    /********************************* Remove Selected Area *******************************/
    if(gapIF.MisselectedAreaadd)
    {
      gapIF.lgap.remove(gapIF.M_selectedArea);
      gapIF.lgaprow.remove(gapIF.R_selectedArea);
      gapIF.lgapcol.remove(gapIF.C_selectedArea);
      gapIF.MisselectedAreaadd = false;
    } //end if(...)

    /************************************ JPanel Settings *******************************/
    if(isRunRowOrdering || isRunColOrdering)
    {
      int treeWidth = 0;
      int Den_id = 0;
      if(gapIF.isDendrogramRow || gapIF.isDendrogramCol)
      {
        if(TP_Row!=null && TP_Col!=null)
        {
          // Picks the tree width on the wider side: e.g. NameWidth 100 plus a 60-wide column tree
          // gives 160, against 90 plus a 60-wide row tree giving 150, so treeWidth is 60 from the
          // column tree.
          if(gapRowName.NameWidth+TP_Col.width*DendrogramCol_id > gaprow.r_width+DendrogramRow_id*TP_Row.width)     //name+dendrogram(col) > gaprow+dendrogram(row)
            treeWidth = DendrogramCol_id*TP_Col.width;
          else
            treeWidth = DendrogramRow_id*TP_Row.width;
        }

        if(TP_Row!=null && TP_Col==null)
          treeWidth = DendrogramRow_id*TP_Row.width;

        if(TP_Row==null && TP_Col!=null)
          treeWidth = DendrogramCol_id*TP_Col.width;

        // Adds one extra horizontal gap to the width when any tree is shown.
        Den_id = 1;
      }

      // Width sums the names, both side strips, the matrix, the side row display and twice the
      // chosen tree width, each with its gap; height sums start_y, gap.r_width, gap.r_height and
      // three gaps.
      gapIF.jP_desk.setPreferredSize(new Dimension(gapIF.start_x+gapRowName.NameWidth+gapIF.hspace+gapYd.r_width+gapIF.hspace+gapYc.r_width+gapIF.hspace+gap.r_width+gapIF.hspace+gaprow.r_width+gapIF.hspace+treeWidth*2+Den_id*gapIF.hspace,gapIF.start_y+gap.r_width+gapIF.hspace+gap.r_height+2*gapIF.hspace));

      // Repaints the whole frame once, after all displays and panels have been updated.
      gapIF.repaint();
    }

  }//end runOrdering
}//end runGAPUpdated
