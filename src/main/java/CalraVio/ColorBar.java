/*
 * Draws a horizontal colour bar as a Swing panel. Each palette is built as a one-pixel-high image
 * with one pixel per palette entry, and paintComponent stretches the chosen image to 197 by 12
 * pixels inside a black and white outline. makeBarData fills twenty preset bars from palettes
 * looked up through color_id and plot_type, while the two makeBarDataUser overloads build a single
 * gradient from two or three colours. One of these must run before painting, because they create
 * the images and set r_width and r_height. bar_id picks the preset that is drawn unless
 * isUserDefine is true, and setReverseAt mirrors a preset in place.
 */
package CalraVio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ColorBar extends JPanel {
	private static final long serialVersionUID = 1L;
	boolean isReverse=false;
	/**
	 * Holds one image per preset bar, each as wide as its palette has entries.
	 */
	BufferedImage[] Barimage= new BufferedImage[20];
	// which bars setReverseAt has left reversed; makeBarData draws them all unreversed
	boolean[] isReverseBar= new boolean[20];
	boolean isUserDefine=false;
	BufferedImage BarimageUser;
	
	
	/**
	 * These stay 0 until makeBarData or makeBarDataUser copies fix_width and fix_height into them.
	 */
	int r_width,r_height;
	/**
	 * Must be 0 to 19, or paintComponent throws when it indexes Barimage.
	 */
	private int bar_id;
	int fix_width=197;
	int fix_height=12;	
	int start_x=0;
	int start_y=0;
	int fix_start_x=2;
	int fix_start_y=2;
	
	/**
	 * Maps a bar index to a palette id, and plot_type maps that id to its entry count. Bar 0 uses
	 * palette 1 with 130 entries, and bar 1 uses palette 6 with 200.
	 */
	int[] color_id={1,6,12,11,14,21,22,18,0,27,28,29,30,31,32,33,34,35,36,37};
	int[] plot_type={13,130,10,20,40,100,200,2,10,50,100,256,38,9,16,15,38,100,9,256,9,3,4,400,400,400,350,100,
			100,10,16,9,206,206,206,206,206,206}; 
	
	public ColorBar(){
		setPreferredSize(new Dimension(fix_width,fix_height));		
	}

	public void setBar_id(int bar_id) {
		this.bar_id = bar_id;
	}

	public void setStart_x(int start_x) {
		this.start_x = start_x;
	}
	
	public void paintComponent(Graphics g){
		Graphics2D g2 = (Graphics2D) g;		
		// Nearest-neighbour scaling keeps each palette entry a sharp block when, for example, 130
		// pixels are stretched to 197.
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
		g2.translate(start_x,start_y);
		if (isUserDefine) g2.drawImage(BarimageUser,fix_start_x,fix_start_y,r_width,r_height,null);
		else g2.drawImage(Barimage[bar_id],fix_start_x,fix_start_y,r_width,r_height,null);
		
		// The image covers x 2 to 198 and y 2 to 13, so the white rectangle traces x 1 and 199 and
		// y 1 and 14, and the black one sits one pixel further out.
		Rectangle2D frame = new Rectangle2D.Float(fix_start_x-2,fix_start_y-2,r_width+3,r_height+3);
		g2.setPaint(Color.black);
		g2.draw(frame);
		Rectangle2D Whiteframe = new Rectangle2D.Float(fix_start_x-1,fix_start_y-1,r_width+1,r_height+1);
		g2.setPaint(Color.white);
		g2.draw(Whiteframe);
	}
	
	public void setReverseAt(boolean isReverse,int at){
		this.isReverse=isReverse;		
		// a bar already in the asked order stays as it is
		if (isReverseBar[at]==isReverse) return;
		isReverseBar[at]=isReverse;
		int rgb=0;
		// getRGB with a null array returns a fresh array, so row is a copy; the loops below
		// overwrite pixels whose old values they still read from it.
		int[] row=Barimage[at].getRGB(0,0,plot_type[color_id[at]],1,null,0,plot_type[color_id[at]]);
		// Both branches write the mirror image of row, so each call that changes the state flips
		// the bar, turning a, b, c into c, b, a.
		if (isReverse){				
			for(int j=0;j<plot_type[color_id[at]];j++){
				rgb=row[plot_type[color_id[at]]-j-1];
				Barimage[at].setRGB(j,0,rgb);
			}
		}
		else{
			for(int j=0;j<plot_type[color_id[at]];j++){
				rgb=row[j];
				Barimage[at].setRGB(plot_type[color_id[at]]-j-1,0,rgb);
			}
		}		
	}
	
	public void makeBarData(){
		int no_color;
		r_width=fix_width;
		r_height=fix_height;
		// Freshly built images are unreversed, so the flags are cleared; otherwise setReverseAt
		// could skip a flip it needs.
		isReverseBar= new boolean[20];
				
		Barimage[0] = new BufferedImage(plot_type[color_id[0]],1,BufferedImage.TYPE_INT_RGB);				
		Barimage[1] = new BufferedImage(plot_type[color_id[1]],1,BufferedImage.TYPE_INT_RGB);
		Barimage[2] = new BufferedImage(plot_type[color_id[2]],1,BufferedImage.TYPE_INT_RGB);	
		Barimage[3] = new BufferedImage(plot_type[color_id[3]],1,BufferedImage.TYPE_INT_RGB);
		Barimage[4] = new BufferedImage(plot_type[color_id[4]],1,BufferedImage.TYPE_INT_RGB);
		Barimage[5] = new BufferedImage(plot_type[color_id[5]],1,BufferedImage.TYPE_INT_RGB);	
		Barimage[6] = new BufferedImage(plot_type[color_id[6]],1,BufferedImage.TYPE_INT_RGB);
		Barimage[7] = new BufferedImage(plot_type[color_id[7]],1,BufferedImage.TYPE_INT_RGB);
		Barimage[8] = new BufferedImage(plot_type[color_id[8]],1,BufferedImage.TYPE_INT_RGB);	
		Barimage[9] = new BufferedImage(plot_type[color_id[9]],1,BufferedImage.TYPE_INT_RGB);
		Barimage[10] = new BufferedImage(plot_type[color_id[10]],1,BufferedImage.TYPE_INT_RGB);	
		Barimage[11] = new BufferedImage(plot_type[color_id[11]],1,BufferedImage.TYPE_INT_RGB);
		Barimage[12] = new BufferedImage(plot_type[color_id[12]],1,BufferedImage.TYPE_INT_RGB);	
		Barimage[13] = new BufferedImage(plot_type[color_id[13]],1,BufferedImage.TYPE_INT_RGB);
		Barimage[14] = new BufferedImage(plot_type[color_id[14]],1,BufferedImage.TYPE_INT_RGB);	
		Barimage[15] = new BufferedImage(plot_type[color_id[15]],1,BufferedImage.TYPE_INT_RGB);
		Barimage[16] = new BufferedImage(plot_type[color_id[16]],1,BufferedImage.TYPE_INT_RGB);	
		Barimage[17] = new BufferedImage(plot_type[color_id[17]],1,BufferedImage.TYPE_INT_RGB);
		Barimage[18] = new BufferedImage(plot_type[color_id[18]],1,BufferedImage.TYPE_INT_RGB);
		Barimage[19] = new BufferedImage(plot_type[color_id[19]],1,BufferedImage.TYPE_INT_RGB);	
					
		for (int i = 0; i < 20; i++) {
			no_color=plot_type[color_id[i]];
			double[] RGBbar=new double[no_color*3];	
			
			SelectColor(color_id[i],RGBbar);
			
			for(int j=0;j<no_color;j++){
				// Entry j goes to pixel no_color-j-1, so the palette's first entry is the
				// rightmost pixel. Each fraction is scaled by 255 and truncated.
				Barimage[i].setRGB(no_color-j-1,0, RGB((int)(RGBbar[j*3+0]*255),(int)(RGBbar[j*3+1]*255),(int)(RGBbar[j*3+2]*255)));
			}			
		}		
	}
	
	public void makeBarDataUser(Color low,Color mid,Color high){
		r_width=fix_width;
		r_height=fix_height;			
		int no_color=53;
		// With 53 colours this gives 25.
		int no_color_half=(no_color-3)/2;
		BarimageUser = new BufferedImage(no_color,1,BufferedImage.TYPE_INT_RGB);	
		int[] RGBv=new int[no_color*3];
		int lowR=low.getRed();
		int lowG=low.getGreen();
		int lowB=low.getBlue();
		int midR=mid.getRed();
		int midG=mid.getGreen();
		int midB=mid.getBlue();
		int highR=high.getRed();
		int highG=high.getGreen();
		int highB=high.getBlue();
		
		double stepR1=(double)(midR-lowR)/(no_color_half+1);
		double stepG1=(double)(midG-lowG)/(no_color_half+1);
		double stepB1=(double)(midB-lowB)/(no_color_half+1);
		
		double  stepR2=(double)(highR-midR)/(no_color_half+1);
		double  stepG2=(double)(highG-midG)/(no_color_half+1);
		double  stepB2=(double)(highB-midB)/(no_color_half+1);
		int j=0;
		// j runs from 0 to 26, which is 27 pixels going from low to about mid. The cast truncates
		// toward zero, so low 200 with mid 0 gives a step of -7.69, and j=1 yields 193.
		for (j=0;j<=no_color_half+1;j++){
			RGBv[j*3+0]=lowR+(int)(stepR1*j);
			RGBv[j*3+1]=lowG+(int)(stepG1*j);
			RGBv[j*3+2]=lowB+(int)(stepB1*j);
		}	
		// second half steps from mid towards high
		for (j=no_color_half+2;j<no_color;j++){
			// j-26 runs from 1 to 26, so pixel 27 is one step past mid and pixel 52 reaches about
			// high. Unlike the presets, the bar runs from low to high, left to right.
			RGBv[j*3+0]=midR+(int)(stepR2*(j-no_color_half-1));
			RGBv[j*3+1]=midG+(int)(stepG2*(j-no_color_half-1));
			RGBv[j*3+2]=midB+(int)(stepB2*(j-no_color_half-1));
		}	
		
		for (j=0;j<no_color;j++){
			BarimageUser.setRGB(j,0, RGB(RGBv[j*3+0],RGBv[j*3+1],RGBv[j*3+2]));
		}	
	}
	
	public void makeBarDataUser(Color low,Color high){
		r_width=fix_width;
		r_height=fix_height;			
		int no_color=52;
		BarimageUser = new BufferedImage(no_color,1,BufferedImage.TYPE_INT_RGB);	
		int[] RGBv=new int[no_color*3];
		int lowR=low.getRed();
		int lowG=low.getGreen();
		int lowB=low.getBlue();
		int highR=high.getRed();
		int highG=high.getGreen();
		int highB=high.getBlue();
		
		// The step spreads the change over 51 gaps. Red going from 0 to 255 steps by 5, so pixel j
		// gets red 5j and pixel 51 gets 255.
		double stepR=(double)(highR-lowR)/(no_color-1);
		double stepG=(double)(highG-lowG)/(no_color-1);
		double stepB=(double)(highB-lowB)/(no_color-1);
		
		int j=0;
		for (j=0;j<=no_color-1;j++){
			RGBv[j*3+0]=lowR+(int)(stepR*j);
			RGBv[j*3+1]=lowG+(int)(stepG*j);
			RGBv[j*3+2]=lowB+(int)(stepB*j);
		}	
			
		for (j=0;j<no_color;j++){
			BarimageUser.setRGB(j,0, RGB(RGBv[j*3+0],RGBv[j*3+1],RGBv[j*3+2]));
		}				
	}
	
	public static int RGB(int R,int G,int B){
		// Masking keeps an out-of-range channel from spilling into its neighbour. RGB(255,128,0)
		// is 0xFF8000, and a red of 256 becomes 0.
		return ((R <<16)&0xFF0000)|((G<<8)&0xFF00)|(B&0xFF);		
	}
	
	

	void SelectColor(int palette_id, double[] RGB) {
		// The entry count passed is plot_type[palette_id]. It matches no_color in makeBarData
		// because both use the same palette id.
		myColor.SelectColor(palette_id, RGB, plot_type[palette_id], false);
	}
}
