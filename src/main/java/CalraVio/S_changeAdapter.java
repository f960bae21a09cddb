/*
 * Turns the slider settings of the main window into a recoloring of the image in the selected
 * internal frame, then refreshes the labels, legends and color bar that describe it. run picks a
 * handler by the prefix of the selected frame's title. Each handler caches that frame's displays
 * and images in fields, sets the spectrum icon, calls a task method by number and repaints the
 * frame. The task methods turn slider readings into fractions from -1 to 1, hand them to the
 * display's coloring methods, and map them back onto the data minimum and maximum for the labels.
 * The cached fields only hold the current frame after its handler has run, so the task methods
 * must be reached through it.
 */
package CalraVio;

import java.awt.image.BufferedImage;

class S_changeAdapter{

    /**
     * Main window that owns the desktop, the range sliders, the labels and the color bar that
     * every method here reads or writes.
     */
    CalraVio_2 adaptee;

    /**
     * Slider positions rescaled to whole numbers from -100 to 100; each task method overwrites its
     * pair before using it.
     */
    double mS_fix_Lv, mS_fix_Rv, mS_vary_Lv, mS_vary_Rv, mS_Lv, mS_Rv;
    double mS_fix_Lv2, mS_fix_Rv2;

    /**
     * Filled in by GAPrun from the selected frame, so the GAP task methods rely on GAPrun having
     * run first.
     */
    GAPFrame gapIF;
    GAPDisplay gap,gaprow,gapcol;
    BufferedImage GAPimage,GAProwimage,GAPcolimage;

    /**
     * Filled in by MArun; maPlate may be null, and the MA tasks check for that before they update
     * the plate.
     */
    MAFrame maIF;
    GAPDisplay ma,maPlate;
    BufferedImage MAimage;

    S_changeAdapter(CalraVio_2 adaptee) {
	this.adaptee = adaptee;
    }
    
    /**
     * Filled in by Proximityrun; these stay null until a Proximity frame has been handled.
     */
    GAPDisplay gapStress = null;
    BufferedImage GAPStressimage = null;
    ProximityModellingFrame pmIF = null;

    /**
     * Does nothing when no frame is selected or the title matches none of the three prefixes;
     * Generalized frames are also skipped while ms_actionBySelect is set.
     */
    public void run(int task){
        if(adaptee.desk.getSelectedFrame()!=null){
            if(adaptee.desk.getSelectedFrame().getTitle().startsWith("Generalized")){
                if(!adaptee.ms_actionBySelect){
                    GAPrun(task);}
            }
	    else if(adaptee.desk.getSelectedFrame().getTitle().startsWith("Proximity")){
		Proximityrun(task);}
            else if(adaptee.desk.getSelectedFrame().getTitle().startsWith("Array")){
		MArun(task);}
        }
    }

    /**
     * Caches the frame's three displays and images, then shows the spectrum that belongs to the
     * map chosen in jCB_dataMaps before running the task, so icon and bar match the map being
     * recolored.
     */
    public void GAPrun(int task){
        gapIF = (GAPFrame)adaptee.desk.getSelectedFrame();
        
        gap = gapIF.getgap();
        gaprow = gapIF.getgaprow();
        gapcol = gapIF.getgapcol();
        GAPimage = gapIF.getGAPimage();
        GAProwimage = gapIF.getGAProwimage();
        GAPcolimage = gapIF.getGAPcolimage();

        String id_string = (String)adaptee.jCB_dataMaps.getSelectedItem();
        if (id_string.equals("Raw Data Matrix")){
        	adaptee.jL_Color1.setIcon(adaptee.Gcolor[gapIF.ColorSpectrum_M]);
        	adaptee.colorbar.setBar_id(gapIF.ColorSpectrum_M);
        }if (id_string.equals("Row Proximity Matrix")){
        	adaptee.jL_Color1.setIcon(adaptee.Gcolor[gapIF.ColorSpectrum_R]);
        	adaptee.colorbar.setBar_id(gapIF.ColorSpectrum_R);
        }if (id_string.equals("Column Proximity Matrix")){
        	adaptee.jL_Color1.setIcon(adaptee.Gcolor[gapIF.ColorSpectrum_C]);
        	adaptee.colorbar.setBar_id(gapIF.ColorSpectrum_C);
        }

        // Task 1 picks GAPtask4 when either combined range button is selected, so the second range
        // slider takes part; tasks other than 1 to 3 only repaint.
        switch (task)
        {
            case 1:
                /*without a combined ("and"/"or") range, use task1*/
                if(adaptee.jRB_range_and.isSelected() || adaptee.jRB_range_or.isSelected()) GAPtask4();  
                else GAPtask1(); 
                break;
            case 2: GAPtask2(); break;
            case 3: GAPtask3(); break;
        }
        gapIF.repaint();
    }

    /**
     * Unlike GAPrun, the spectrum comes from the main window's ColorSpectrum_M and not from the
     * frame.
     */
    public void MArun(int task){
        maIF = (MAFrame)adaptee.desk.getSelectedFrame();
        ma = maIF.getma();
        maPlate = maIF.getmaPlate();
        MAimage = maIF.getMAimage();
        adaptee.jL_Color1.setIcon(adaptee.Gcolor[adaptee.ColorSpectrum_M]);
        adaptee.colorbar.setBar_id(adaptee.ColorSpectrum_M);
        switch (task)
        {
            case 1: MAtask1(); break;
            case 2: MAtask2(); break;
        }
        maIF.repaint();
    }


    /**
     * Recolors the chosen map by the fixed range slider, then shows the map's data minimum and
     * maximum and the data values that the slider ends point to.
     */
    public void GAPtask1() //S1
    {
        // Maps a slider reading of 0, 50 or 100 to -100, 0 or 100, so dividing by 100 below gives
        // a fraction from -1 to 1 centred on the middle of the range.
        mS_fix_Lv = Math.round(100*(adaptee.mS_fixRange.getValueAt(0)/50-1));
        mS_fix_Rv = Math.round(100*(adaptee.mS_fixRange.getValueAt(1)/50-1));  

        double min=0, max=0;
        boolean within_range = true;
        // The toggle inverts the flag: selected means within_range is false.
        if (adaptee.jTB_display_within_range.isSelected()) within_range = false;
        String id_string = (String)adaptee.jCB_dataMaps.getSelectedItem();
        // If the selection matches none of the three maps, nothing is recolored and min and max
        // stay 0. getSelectedItem must not be null, because equals is called on it.
        if (id_string.equals("Raw Data Matrix"))
        {
            gap.SectionalColor(GAPimage,mS_fix_Lv/100, mS_fix_Rv/100,within_range);
            // Read after the coloring call and rounded to two decimals; the same rounding is used
            // for every label value in this class.
            min = Math.round(gap.dataMin*100)/100.0;
            max = Math.round(gap.dataMax*100)/100.0;
        }else if (id_string.equals("Row Proximity Matrix"))
        {
            gaprow.SectionalColor(GAProwimage,mS_fix_Lv/100, mS_fix_Rv/100,within_range);
            min = Math.round(gaprow.dataMin*100)/100.0;
            max = Math.round(gaprow.dataMax*100)/100.0;
        }else if (id_string.equals("Column Proximity Matrix"))
        {
            gapcol.SectionalColor(GAPcolimage,mS_fix_Lv/100, mS_fix_Rv/100,within_range);
            min = Math.round(gapcol.dataMin*100)/100.0;
            max = Math.round(gapcol.dataMax*100)/100.0;
        }
        adaptee.jL_c1L.setText(String.valueOf(min));
        adaptee.jL_c1R.setText(" "+max);

        //display "scale to data"
        double lv = Math.round(((mS_fix_Lv/100+1)/2*(max-min)+min)*100)/100.0;
        double rv = Math.round(((mS_fix_Rv/100+1)/2*(max-min)+min)*100)/100.0;

        adaptee.jL_s1L.setText(String.valueOf(lv));
        adaptee.jL_s1R.setText(" "+rv);

        // Stores the data values and the raw slider readings on the frame, so the frame keeps its
        // own settings apart from the shared fields here.
        gapIF.mS_fix_Lv = lv;
        gapIF.mS_fix_Rv = rv;
        gapIF.mS_fix_Lat = adaptee.mS_fixRange.getValueAt(0);
        gapIF.mS_fix_Rat = adaptee.mS_fixRange.getValueAt(1);
    }

    /**
     * Recolors the chosen map by the varying range slider, rebuilds that map's legend, and resizes
     * the color bar to the selected span.
     */
    public void GAPtask2()     //S2
    {
        // In zoom mode the slider covers only the window from old_min to old_max, so the reading
        // is first scaled into that window and then put through the same mapping to -100..100.
        if (adaptee.mS_varyRange.zoom_mode==0){
            mS_vary_Lv = Math.round(100*(adaptee.mS_varyRange.getValueAt(0)/50-1));
            mS_vary_Rv = Math.round(100*(adaptee.mS_varyRange.getValueAt(1)/50-1));
        }else{
            double temp_mS_vary_Lv = (adaptee.mS_varyRange.old_max-adaptee.mS_varyRange.old_min)*(adaptee.mS_varyRange.getValueAt(0))/100+adaptee.mS_varyRange.old_min;
            double temp_mS_vary_Rv = (adaptee.mS_varyRange.old_max-adaptee.mS_varyRange.old_min)*(adaptee.mS_varyRange.getValueAt(1))/100+adaptee.mS_varyRange.old_min;
            mS_vary_Lv = Math.round(100*(temp_mS_vary_Lv/50-1));
            mS_vary_Rv = Math.round(100*(temp_mS_vary_Rv/50-1));
        }

        double min=0, max=0;
        String id_string = (String)adaptee.jCB_dataMaps.getSelectedItem();

        if (id_string.equals("Raw Data Matrix"))
        {
            gap.RangeColor(GAPimage, mS_vary_Lv/100, mS_vary_Rv/100);
            min = Math.round(gap.dataMin*100)/100.0;
            max = Math.round(gap.dataMax*100)/100.0;
            /*S_change Legend display*/
            gapIF.GAPColorLegend.jP_textValueM.setValues(gap.barValue, gap.barValue.length, gap.scale_id);
            gapIF.GAPColorLegend.jL_maxBarM.setText("max: "+String.valueOf(max));
            gapIF.GAPColorLegend.jL_minBarM.setText("min: "+String.valueOf(min));
            gapIF.GAPColorLegend.redraw();

        }else if (id_string.equals("Row Proximity Matrix"))
        {
            gaprow.RangeColor(GAProwimage, mS_vary_Lv/100, mS_vary_Rv/100);
            min = Math.round(gaprow.dataMin*100)/100.0;
            max = Math.round(gaprow.dataMax*100)/100.0;
            /*S_change Legend display*/
            gapIF.GAPColorLegend.jP_textValueM.setValues(gaprow.barValue, gaprow.barValue.length, gaprow.scale_id);
            gapIF.GAPColorLegend.jL_maxBarM.setText("max: "+String.valueOf(max));
            gapIF.GAPColorLegend.jL_minBarM.setText("min: "+String.valueOf(min));
            gapIF.GAPColorLegend.redraw();

        }else if (id_string.equals("Column Proximity Matrix"))
        {
            gapcol.RangeColor(GAPcolimage, mS_vary_Lv/100, mS_vary_Rv/100);
            min = Math.round(gapcol.dataMin*100)/100.0;
            max = Math.round(gapcol.dataMax*100)/100.0;
            /*S_change Legend display*/
            gapIF.GAPColorLegend.jP_textValueM.setValues(gapcol.barValue, gapcol.barValue.length, gapcol.scale_id);
            gapIF.GAPColorLegend.jL_maxBarM.setText("max: "+String.valueOf(max));
            gapIF.GAPColorLegend.jL_minBarM.setText("min: "+String.valueOf(min));
            gapIF.GAPColorLegend.redraw();
        }

        /*S_change Scale*/
        adaptee.colorbar.r_width = (int)((mS_vary_Rv-mS_vary_Lv)/200*adaptee.colorbar.fix_width);
        adaptee.colorbar.r_height = adaptee.colorbar.fix_height;
        // The start offset grows from 0 at -100 to fix_width at 100. The bounds place the
        // shortened bar flush with the right edge, at x = fix_width - r_width.
        adaptee.colorbar.setStart_x((int)((0.5+mS_vary_Lv/200)*adaptee.colorbar.fix_width));
        adaptee.colorbar.setBounds(adaptee.colorbar.fix_width-adaptee.colorbar.r_width,0,adaptee.colorbar.r_width,adaptee.colorbar.r_height);

        //display "scale to data"
        double lv = Math.round(((mS_vary_Lv/100+1)/2*(max-min)+min)*100)/100.0;
        double rv = Math.round(((mS_vary_Rv/100+1)/2*(max-min)+min)*100)/100.0;

        adaptee.jL_s2L.setText(String.valueOf(lv));
        adaptee.jL_s2R.setText(" "+rv);

        adaptee.jL_c2L.setText(String.valueOf(min));
        adaptee.jL_c2R.setText(" "+max);

        // Kept on the frame, as in GAPtask1, but for the varying slider.
        gapIF.mS_vary_Lv = lv;
        gapIF.mS_vary_Rv = rv;
        gapIF.mS_vary_Lat = adaptee.mS_varyRange.getValueAt(0);
        gapIF.mS_vary_Rat = adaptee.mS_varyRange.getValueAt(1);
        // Repaints the tab holding the color bar so its new bounds and start show.
        adaptee.jTP_Gbar.repaint();
    }

    /**
     * Uses the second fixed slider with the range coloring of the raw matrix only; for any other
     * map nothing is recolored and both labels show 0.
     */
    public void GAPtask3() //S3
    {
        mS_fix_Lv2 = Math.round(100*(adaptee.mS_fixRange2.getValueAt(0)/50-1));
        mS_fix_Rv2 = Math.round(100*(adaptee.mS_fixRange2.getValueAt(1)/50-1));

        double min=0, max=0;
        boolean within_range = true;

        if (adaptee.jTB_display_within_range2.isSelected()) within_range = false;

        String id_string = (String)adaptee.jCB_dataMaps.getSelectedItem();

        if (id_string.equals("Raw Data Matrix"))
        {
            gap.SectionalColor_range(GAPimage, mS_fix_Lv2/100.0, mS_fix_Rv2/100.0,within_range);
            // The label scale comes from the current file's min_range and max_range, not from the
            // display's data extremes as in GAPtask1.
            min = Math.round(adaptee.myfile[adaptee.atfile].min_range*100)/100.0;
            max = Math.round(adaptee.myfile[adaptee.atfile].max_range*100)/100.0;
        }

        //display "scale to data"
        double lv = Math.round(((mS_fix_Lv2/100+1)/2*(max-min)+min)*100)/100.0;
        double rv = Math.round(((mS_fix_Rv2/100+1)/2*(max-min)+min)*100)/100.0;

        adaptee.jL_r1L.setText(String.valueOf(lv));
        adaptee.jL_r1R.setText(" "+rv);

        gapIF.mS_fix_Lv2 = lv;
        gapIF.mS_fix_Rv2 = rv;
        gapIF.mS_fix_Lat2 = adaptee.mS_fixRange2.getValueAt(0);
        gapIF.mS_fix_Rat2 = adaptee.mS_fixRange2.getValueAt(1);
    }

    /**
     * Runs when a combined range is chosen: one range pass with the second slider's fractions,
     * while labels are worked out for both sliders.
     */
    public void GAPtask4()  //task 1, with different range
    {
        mS_fix_Lv2 = Math.round(100*(adaptee.mS_fixRange2.getValueAt(0)/50-1));
        mS_fix_Rv2 = Math.round(100*(adaptee.mS_fixRange2.getValueAt(1)/50-1));
        mS_fix_Lv = Math.round(100*(adaptee.mS_fixRange.getValueAt(0)/50-1));
        mS_fix_Rv = Math.round(100*(adaptee.mS_fixRange.getValueAt(1)/50-1));

        double min=0, max=0;
        boolean within_range = true;

        // Either toggle being selected is enough to turn within_range off.
        if (adaptee.jTB_display_within_range2.isSelected()) within_range = false;
        if (adaptee.jTB_display_within_range.isSelected()) within_range = false;

        String id_string = (String)adaptee.jCB_dataMaps.getSelectedItem();
        if (id_string.equals("Raw Data Matrix"))
        {
            // The range pass applies both filters (the value range read from mS_fixRange); for
            // any map other than the raw matrix it does not run and min and max stay 0.
            gap.SectionalColor_range(GAPimage, mS_fix_Lv2/100.0, mS_fix_Rv2/100.0,within_range);
            min = Math.round(adaptee.myfile[adaptee.atfile].min_range*100)/100.0;
            max = Math.round(adaptee.myfile[adaptee.atfile].max_range*100)/100.0;
        }
        //display "scale to data"
        adaptee.jL_r1L.setText(String.valueOf(min));
        adaptee.jL_r1R.setText(" "+max);
        double lv2 = Math.round(((mS_fix_Lv2/100+1)/2*(max-min)+min)*100)/100.0;
        double rv2 = Math.round(((mS_fix_Rv2/100+1)/2*(max-min)+min)*100)/100.0;

        // For the raw matrix the first slider's labels switch to the display's data extremes; for
        // other maps min and max are still 0 from above.
        if (id_string.equals("Raw Data Matrix"))
        {
            min = Math.round(gap.dataMin*100)/100.0;
            max = Math.round(gap.dataMax*100)/100.0;
        }
        //display "scale to data"
        double lv = Math.round(((mS_fix_Lv/100+1)/2*(max-min)+min)*100)/100.0;
        double rv = Math.round(((mS_fix_Rv/100+1)/2*(max-min)+min)*100)/100.0;

        adaptee.jL_s1L.setText(String.valueOf(lv));
        adaptee.jL_s1R.setText(" "+rv);

        // Only the second slider's values are stored on the frame here; the first slider's frame
        // fields keep what GAPtask1 last stored.
        gapIF.mS_fix_Lv2 = lv2;
        gapIF.mS_fix_Rv2 = rv2;
        gapIF.mS_fix_Lat2 = adaptee.mS_fixRange2.getValueAt(0);
        gapIF.mS_fix_Rat2 = adaptee.mS_fixRange2.getValueAt(1);
    }


    /**
     * Recolors the MA image by the fixed slider; the labels show the fractions from -1 to 1 and
     * not data values.
     */
    public void MAtask1() //S1
    {
        mS_fix_Lv = Math.round(100*(adaptee.mS_fixRange.getValueAt(0)/50-1));
        mS_fix_Rv = Math.round(100*(adaptee.mS_fixRange.getValueAt(1)/50-1)); 

        adaptee.jL_s1L.setText("  "+mS_fix_Lv/100.0);
        adaptee.jL_s1R.setText("  "+mS_fix_Rv/100.0);

        boolean within_range = true;
        if (adaptee.jTB_display_within_range.isSelected()) within_range = false;

        ma.SectionalColor(MAimage,mS_fix_Lv/100, mS_fix_Rv/100,within_range);
        // The plate view, when present, gets the display's scale_data and image and is rebuilt, so
        // it follows the new coloring.
        if (maPlate != null){
            maPlate.changeMAPlateData(ma.scale_data,MAimage);
            maIF.runMAPlateImage();
        }
    }

    /**
     * Same slider mapping and color bar sizing as GAPtask2, but it updates both the MA legend and
     * the plate legend.
     */
    public void MAtask2() //S2
    {
        if (adaptee.mS_varyRange.zoom_mode==0){
            mS_vary_Lv = Math.round(100*(adaptee.mS_varyRange.getValueAt(0)/50-1));
            mS_vary_Rv = Math.round(100*(adaptee.mS_varyRange.getValueAt(1)/50-1));
        }else{
            double temp_mS_vary_Lv = (adaptee.mS_varyRange.old_max-adaptee.mS_varyRange.old_min)*(adaptee.mS_varyRange.getValueAt(0))/100+adaptee.mS_varyRange.old_min;
            double temp_mS_vary_Rv = (adaptee.mS_varyRange.old_max-adaptee.mS_varyRange.old_min)*(adaptee.mS_varyRange.getValueAt(1))/100+adaptee.mS_varyRange.old_min;
            mS_vary_Lv = Math.round(100*(temp_mS_vary_Lv/50-1));
            mS_vary_Rv = Math.round(100*(temp_mS_vary_Rv/50-1));
        }

        // Shows the fractions, since mS_vary_Lv is a double and the division by 100 keeps its
        // decimals.
        adaptee.jL_s2L.setText("  "+mS_vary_Lv/100);
        adaptee.jL_s2R.setText("  "+mS_vary_Rv/100);

        //in MA, we changed the whole range
        ma.RangeColor(MAimage,mS_vary_Lv/100, mS_vary_Rv/100);
        // The legend length is ma.no_color here, while the GAP legends use barValue.length.
        maIF.jP_textValue.setValues(ma.barValue, ma.no_color, ma.scale_id);
        maIF.jL_maxBar.setText("max: "+String.valueOf(Math.round(ma.dataMax*100)/100.0));
        maIF.jL_minBar.setText("min: "+String.valueOf(Math.round(ma.dataMin*100)/100.0)+" ");

        //add color bar to MA plate
        maIF.jP_textValue_plate.setValues(ma.barValue, ma.no_color, ma.scale_id);
        maIF.jL_maxBar_plate.setText("max: "+String.valueOf(Math.round(ma.dataMax*100)/100.0));
        maIF.jL_minBar_plate.setText("min: "+String.valueOf(Math.round(ma.dataMin*100)/100.0)+" ");


        /*S_change Scale*/
        adaptee.colorbar.r_width = (int)((mS_vary_Rv-mS_vary_Lv)/200*adaptee.colorbar.fix_width);
        adaptee.colorbar.r_height = adaptee.colorbar.fix_height;
        adaptee.colorbar.setStart_x((int)((0.5+mS_vary_Lv/200)*adaptee.colorbar.fix_width));
        adaptee.colorbar.setBounds(adaptee.colorbar.fix_width-adaptee.colorbar.r_width,0,adaptee.colorbar.r_width,adaptee.colorbar.r_height);

        // Runs after RangeColor, so the plate gets the newly scaled data.
        if (maPlate != null){
            maPlate.changeMAPlateData(ma.scale_data,MAimage);
            maIF.runMAPlateImage();
        }

        adaptee.jTP_Gbar.repaint();
    }
    
    
    /**
     * Caches the stress display and image from the selected Proximity frame and uses its stress
     * spectrum for the icon and bar before running the task.
     */
    public void Proximityrun(int task){
    	pmIF = (ProximityModellingFrame)adaptee.desk.getSelectedFrame();
        
    	gapStress = pmIF.getgapStress();
    	GAPStressimage = pmIF.getGAPStressimage();
        
        adaptee.jL_Color1.setIcon(adaptee.Gcolor[pmIF.ColorSpectrum_Stress]);
        adaptee.colorbar.setBar_id(pmIF.ColorSpectrum_Stress);

        switch (task)
        {
            case 1: Proximitytask1(); break;
            case 2: Proximitytask2(); break;
        }
        pmIF.repaint();
    }
    
    /**
     * Same steps as GAPtask1 on the stress display, but nothing is stored back on the frame.
     */
    public void Proximitytask1()//S1
    {
        mS_fix_Lv = Math.round(100*(adaptee.mS_fixRange.getValueAt(0)/50-1));
        mS_fix_Rv = Math.round(100*(adaptee.mS_fixRange.getValueAt(1)/50-1));  

        double min=0, max=0;
        boolean within_range = true;
        if (adaptee.jTB_display_within_range.isSelected()) within_range = false;
        gapStress.SectionalColor(GAPStressimage,mS_fix_Lv/100, mS_fix_Rv/100,within_range);
        min = Math.round(gapStress.dataMin*100)/100.0;
        max = Math.round(gapStress.dataMax*100)/100.0;

        adaptee.jL_c1L.setText(String.valueOf(min));
        adaptee.jL_c1R.setText(" "+max);

        //display "scale to data"
        double lv = Math.round(((mS_fix_Lv/100+1)/2*(max-min)+min)*100)/100.0;
        double rv = Math.round(((mS_fix_Rv/100+1)/2*(max-min)+min)*100)/100.0;

        adaptee.jL_s1L.setText(String.valueOf(lv));
        adaptee.jL_s1R.setText(" "+rv);
    }

    /**
     * Same steps as GAPtask2 on the stress display. The legend is only updated when the frame has
     * one, and the frame keeps none of the values.
     */
    public void Proximitytask2() //S2
    {
        if (adaptee.mS_varyRange.zoom_mode==0){
            mS_vary_Lv = Math.round(100*(adaptee.mS_varyRange.getValueAt(0)/50-1));
            mS_vary_Rv = Math.round(100*(adaptee.mS_varyRange.getValueAt(1)/50-1));
        }else{
            double temp_mS_vary_Lv = (adaptee.mS_varyRange.old_max-adaptee.mS_varyRange.old_min)*(adaptee.mS_varyRange.getValueAt(0))/100+adaptee.mS_varyRange.old_min;
            double temp_mS_vary_Rv = (adaptee.mS_varyRange.old_max-adaptee.mS_varyRange.old_min)*(adaptee.mS_varyRange.getValueAt(1))/100+adaptee.mS_varyRange.old_min;
            mS_vary_Lv = Math.round(100*(temp_mS_vary_Lv/50-1));
            mS_vary_Rv = Math.round(100*(temp_mS_vary_Rv/50-1));
        }

        double min=0, max=0;
        gapStress.RangeColor(GAPStressimage, mS_vary_Lv/100, mS_vary_Rv/100);
        min = Math.round(gapStress.dataMin*100)/100.0;
        max = Math.round(gapStress.dataMax*100)/100.0;

        /*S_change Legend display*/
        if (pmIF.PMcolorLegend != null){
            pmIF.PMcolorLegend.jP_textValueM.setValues(gapStress.barValue, gapStress.barValue.length, gapStress.scale_id);
            pmIF.PMcolorLegend.jL_maxBarM.setText("max: "+String.valueOf(max));
            pmIF.PMcolorLegend.jL_minBarM.setText("min: "+String.valueOf(min));
            pmIF.PMcolorLegend.redrawM();
        }

        /*S_change Scale*/
        adaptee.colorbar.r_width = (int)((mS_vary_Rv-mS_vary_Lv)/200*adaptee.colorbar.fix_width);
        adaptee.colorbar.r_height = adaptee.colorbar.fix_height;
        adaptee.colorbar.setStart_x((int)((0.5+mS_vary_Lv/200)*adaptee.colorbar.fix_width));
        adaptee.colorbar.setBounds(adaptee.colorbar.fix_width-adaptee.colorbar.r_width,0,adaptee.colorbar.r_width,adaptee.colorbar.r_height);

        //display "scale to data"
        double lv = Math.round(((mS_vary_Lv/100+1)/2*(max-min)+min)*100)/100.0;
        double rv = Math.round(((mS_vary_Rv/100+1)/2*(max-min)+min)*100)/100.0;

        adaptee.jL_s2L.setText(String.valueOf(lv));
        adaptee.jL_s2R.setText(" "+rv);

        adaptee.jL_c2L.setText(String.valueOf(min));
        adaptee.jL_c2R.setText(" "+max);

        adaptee.jTP_Gbar.repaint();
    }

}
