/*
 * Paints scale labels and tick marks in one of seven layouts chosen by alignment. A setValues
 * overload must first fill StringValue and length. paint then reads those together with the
 * package-visible r_width and r_height, which default to 0. On every paint, setting picks the
 * label stride lag from length, and that stride is used only by the continuous vertical layout.
 */
package CalraVio;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

class TextValue extends JPanel {
	
	private static final long serialVersionUID = 1L;
	String[] StringValue;
	/**
	 * Values 1 to 7 choose a paint branch. Any other value draws nothing.
	 */
	int alignment; //1 verticle, 2 horizonal direction,
	int r_width, r_height, length;
	/**
	 * lag is the index stride between intermediate labels in layout 1. set_id stays 1, so the
	 * fixed length table in setting applies.
	 */
	int fontsize = 14, lag=2, set_id=1;
	double interval_min,interval_max,all_interval_length, all_interval_min;
	int Max,Min;
	boolean isDiscrete=false;
	
	public TextValue(){
		
	}
	
	public TextValue(int alignment){
		this.alignment = alignment;
	}

	void setValues(double[] barValue, int length, int scale_id){
		// length holds the last index, not the count, so the array gets length+1 labels.
		this.length = length-1;
		this.StringValue = new String[this.length+1];
		
		// Scale ids 9, 10 and 11 round to whole numbers; others keep two decimals, so 3.14159
		// becomes 314 / 100.0 = 3.14.
		if((scale_id == 9)|(scale_id == 10)|(scale_id == 11)){
			for(int i=0;i<this.length+1;i++){			
				this.StringValue[i] = String.valueOf(Math.round(barValue[i]));
			}
		}else{	
			for(int i=0;i<this.length+1;i++){			
				this.StringValue[i] = String.valueOf(Math.round(barValue[i]*100)/100.0);
			}
		}
	}
	
	void setValues(double min, double max, double all_interval_length, double all_interval_min){
		this.interval_min = min;
		this.interval_max = max;
		// Here length is the truncated span max - min and only feeds setting. Only two labels
		// exist, for layout 7.
		this.length=(int)(max-min);	
		this.all_interval_length= all_interval_length;
		this.all_interval_min=all_interval_min;
		this.StringValue = new String[2];
		this.StringValue[0] = String.valueOf(min);	
		this.StringValue[1] = String.valueOf(max);
	}
	
	void setValues(double min, double max, int length){
		this.length = length;
		this.StringValue = new String[this.length+1];	
		// Splits the interval into length equal steps. For example, min 0, max 1 and length 4 give
		// a step of 0.25 and the labels 0.0, 0.25, 0.5, 0.75 and 1.0.
		double s = (max-min)/length;
		for(int i=0;i<this.length+1;i++){			
			this.StringValue[i] = String.valueOf(Math.round(min*100+s*i*100)/100.0);
		}
	}
	
	@Override
	public void paint(Graphics g){	
		Graphics2D g2 = (Graphics2D)g;
		double v_step = (double)(r_height-4-fontsize/2+1)/length;
		double h_step = (double)(r_width)/length;
		setting(set_id);
		switch(alignment){
			case 1:
					// The top label is StringValue[length] and the bottom one is StringValue[0].
					// Every lag-th label lies between them: length 10 with lag 3 draws indices 7,
					// 4 and 1. A lag of 0 skips the middle loop, so only the end labels appear.
					if(!isDiscrete){
						g2.drawString(StringValue[length],0,fontsize);
						for(int i=lag; lag>0 && i<length; i=i+lag){
							if(i*v_step<r_height-4){
								g2.drawString(StringValue[length-i],0,(int)(i*v_step));
							}
						}
						g2.drawString(StringValue[0],0,r_height-4);
					}
					else{
						// Discrete mode draws Max - Min + 1 labels from index 0 at the top, so
						// StringValue must hold at least that many.
						int no=this.Max-this.Min+1;
						for(int i=0; i<no; i++){
							g2.drawString(StringValue[i],0,(int)(i*v_step));
						}
					}
					break;
			case 2 : 
					// Reserves 40 px plus a 10 px margin at the right. Ticks sit 6 px right of
					// each label start.
					g2.drawLine(6, 0, r_width-40+6-10,0);  //10: margin of scale panel	
					int vspace=16;
					h_step = (double) (r_width-40-10)/length;
					for(int i=0;i<length+1;i++){	
						g2.drawLine((int)(i*h_step+6), 0, (int)(i*h_step+6),4);
						g2.drawString(StringValue[i],(int)(i*h_step),vspace);	
					}
					break;
					
			case 3 :	
					vspace = 18;
					g2.drawLine(6, vspace, r_width-60+6-10,vspace);
					h_step = (double) (r_width-60-10)/length;
					for(int i=0;i<length+1;i++){				
						g2.drawString(StringValue[i],(int)(i*h_step),fontsize);
						g2.drawLine((int)(i*h_step+6), vspace-4, (int)(i*h_step+6), vspace);
					}
					break;
					
			case 4 :	
					int hspace=10;
					g2.drawLine(6, 10, 6, r_height-60);
					v_step = (double)(r_height-60-10)/length;
					for(int i=0;i<length+1;i++){	
						g2.drawLine(hspace-4, (int)(i*v_step+10), hspace, (int)(i*v_step+10));
						g2.drawString(StringValue[length-i],fontsize+4,(int)(i*v_step+8+(fontsize/2)));					
					}
					break;
					
			case 5:
					vspace=76;
					g2.drawLine(6, vspace, r_width-60+6-10,vspace);  //10: margin of scale panel	
					h_step = (double) (r_width-60-10)/length;
					for(int i=0;i<length+1;i++){	
						g2.drawLine((int)(i*h_step+6), vspace-4, (int)(i*h_step+6),vspace);
					}
					// The -90 degree rotation makes the text run upward. After it, x counts
					// downward from the line, hence 9 - vspace.
					g2.rotate(-Math.PI/2);
					for(int i=0;i<length+1;i++){	
						g2.drawString(StringValue[i],9-vspace,(int)(i*h_step+fontsize));						
					}
					break;
			case 6:
					vspace=6;
					g2.drawLine(6, vspace, r_width-60+6-10,vspace);  //10: margin of scale panel	
					h_step = (double) (r_width-60-10)/length;
					for(int i=0;i<length+1;i++){	
						g2.drawLine((int)(i*h_step+6), vspace, (int)(i*h_step+6),vspace+4);
					}
					// The +90 degree rotation turns text downward, so the along-axis position is
					// passed as a negative y.
					g2.rotate(Math.PI/2);
					for(int i=0;i<length+1;i++){	
						g2.drawString(StringValue[i],(fontsize+2),-(int)(i*h_step+fontsize/3));						
					}
					break;	
			case 7 :
					g2.setStroke(new BasicStroke(5));
					// 198 px spans the whole interval: offset = (value - all_interval_min) * 198 /
					// all_interval_length. For example min 0, length 100 and value 50 give 99 px.
					g2.drawLine(2, (r_height-14-(int)((interval_min-all_interval_min)*198/all_interval_length)), 2, (r_height-10-(int)((interval_max-all_interval_min)*198/all_interval_length)));
					g2.setStroke(new BasicStroke(1));
					// Labels use the same offsets as the bar ends, moved down by half the font
					// size to centre them.
					g2.drawString(StringValue[0], fontsize-2, (r_height-12-(int)((interval_min-all_interval_min)*198/all_interval_length)+fontsize/2));
					g2.drawString(StringValue[1], fontsize-2, (r_height-12-(int)((interval_max-all_interval_min)*198/all_interval_length)+fontsize/2));
					break;
		}
	}
	
	/**
	 * Nothing here clears isDiscrete, so once set, layout 1 stays in discrete mode.
	 */
	public void setMaxMin_DiscreteCase(int Max, int Min) {
		this.Max = Max;
		this.Min = Min;
		isDiscrete=true;
	}
	
	public void setFontSize(int fontsize) {
		this.fontsize = fontsize;
	}

	/**
	 * In set 1 only the listed lengths change lag, and other lengths keep the previous value,
	 * initially 2. Lengths 2 to 4 give 0, so only end labels are drawn. Set 2 uses ranges instead,
	 * e.g. a length of 120 gives 18.
	 */
	private void setting(int set_id) {
		switch(set_id){
			case 1:
					if(length == 2){lag = 0;break;}
					if(length == 3){lag = 0;break;}
					if(length == 4){lag = 0;break;}
					if(length == 9){lag = 2;break;}
					if(length == 10){lag = 3;break;}
					if(length == 13){lag = 3;break;}
					if(length == 15){lag = 3;break;}
					if(length == 16){lag = 3;break;}
					if(length == 20){lag = 3;break;}
					if(length == 38){lag = 3;break;}
					if(length == 40){lag = 10;break;}
					if(length == 50){lag = 10;break;}
					if(length == 100){lag = 10;break;}
					if(length == 130){lag = 10;break;}
					if(length == 200){lag = 15;break;}
					if(length == 256){lag = 15;break;}
					break;
			case 2:
					if(length<=40) {lag = 6;}
					if( (length>40) && (length<=100) ) {lag = 12;}
					if( (length>100) && (length<=150) ) {lag = 18;}
					if(length>150) {lag = 29;}
					break;
		}	
	}
}
