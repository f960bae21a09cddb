/*
 * Checks the colours that GAPDisplay.makeGAPData and ChangeColor, myColor.getColor and
 * getColorDendrogram, and ColorBar's bars give, against the anchor colours listed in
 * myColor.anchors. anchor() reads one anchor as a number, and map() draws a 2x2 matrix in identity
 * order so that pixel (column, row) shows data[row][column]. Continuous values put the largest on
 * entry 0 and the smallest on the last; discrete codes pick the anchor with the code's index.
 */
package CalraVio;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** Palettes behind GAPDisplay/ColorBar.SelectColor and myColor (issue 4, J15). */
public class ColorTest {

  /** The given anchor colour of a palette as 0xRRGGBB (last: the palette's last anchor). */
  static int anchor(int id, int a) {
    // Anchors are space-separated hex colours; a negative a counts from the end, so -1 is the
    // last.
    String[] h = myColor.anchors[id].split(" ");
    return Integer.parseInt(h[a < 0 ? h.length + a : a], 16);
  }

  static GAPDisplay map(GAPDisplay gap, double[][] data, int palette, int scale_id, BufferedImage img) {
    // Identity orders, so no rows or columns move in the image.
    gap.given_row_ordering = new int[] {0, 1};
    gap.given_col_ordering = new int[] {0, 1};
    gap.makeGAPData(data, 2, 2, palette, scale_id, img);
    return gap;
  }

  @Test
  public void mapTakesPaletteEndsAtDataExtremesAndReversedOrder() {
    // Scale 1 maps -1..1 onto the palette: the largest value takes entry 0, the smallest the last.
    double[][] data = {{1, 0.2}, {-0.5, -1}};
    // Runs over every palette the colour bar offers.
    for (int id : new ColorBar().color_id) {
      BufferedImage img = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
      GAPDisplay gap = map(new GAPDisplay(), data, id, 1, img);
      // The alpha byte is masked off, as anchors hold only 0xRRGGBB.
      assertEquals("palette " + id, anchor(id, 0), img.getRGB(0, 0) & 0xFFFFFF);
      assertEquals("palette " + id, anchor(id, -1), img.getRGB(1, 1) & 0xFFFFFF);
      gap.isReverseColor = true;
      // Redraws the same image with the palette reversed, so the two ends swap.
      gap.ChangeColor(img, id);
      assertEquals("reversed " + id, anchor(id, -1), img.getRGB(0, 0) & 0xFFFFFF);
      assertEquals("reversed " + id, anchor(id, 0), img.getRGB(1, 1) & 0xFFFFFF);
    }
  }

  @Test
  public void discreteCodesTakeCategoricalColours() {
    CalraVio_2 adaptee = new CalraVio_2();
    adaptee.myfile = new MyFile[] {new MyFile()};
    double[][] codes = {{0, 3}, {15, 7}};
    int id = 14; // a categorical palette
    BufferedImage img = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
    GAPDisplay gap = new GAPDisplay(adaptee);
    gap.isDiscrete = true;
    map(gap, codes, id, 0, img);
    myColor myC = new myColor();
    myC.isDiscrete = true;
    Color[] CL = myC.getColor(new double[] {0, 3, 15, 7}, 4, id);
    for (int i = 0; i < 4; i++) {
      // i/2 is the row and i%2 the column: i = 2 reads code 15 at pixel (0, 1).
      int code = (int) codes[i / 2][i % 2];
      assertEquals("map " + id + " code " + code, anchor(id, code), img.getRGB(i % 2, i / 2) & 0xFFFFFF);
      assertEquals("getColor " + id + " code " + code, anchor(id, code), CL[i].getRGB() & 0xFFFFFF);
    }
  }

  @Test
  public void getColorScalesMinMaxAndDendrogramGroupsAreDistinct() {
    // Continuous: largest value entry 0, smallest the last entry; missing (-1e10) stays out of the range.
    Color[] CL = new myColor().getColor(new double[] {5, -1e10, 1, 3}, 4, 6);
    assertEquals(anchor(6, 0), CL[0].getRGB() & 0xFFFFFF);
    assertEquals(anchor(6, -1), CL[2].getRGB() & 0xFFFFFF);
    assertNotEquals(CL[0], CL[3]);
    assertNotEquals(CL[2], CL[3]);

    int[] code = new int[16];
    // Codes run -1 to 14: code -1 gives black and the other 15 each get a colour of their own.
    for (int i = 0; i < 16; i++) code[i] = i - 1;
    Color[] D = new myColor().getColorDendrogram(code, 16);
    assertEquals(Color.black, D[0]);
    Set<Color> groups = new HashSet<Color>();
    for (int i = 1; i < 16; i++) groups.add(D[i]);
    assertEquals(15, groups.size());
    assertFalse(groups.contains(Color.black));
  }

  @Test
  public void colourBarFillsTwentyDistinctSpectraAndReverses() {
    ColorBar cb = new ColorBar();
    cb.makeBarData();
    int[][] samples = new int[20][9];
    for (int i = 0; i < 20; i++) {
      // plot_type gives each palette's bar width.
      int w = cb.plot_type[cb.color_id[i]];
      assertEquals(w, cb.Barimage[i].getWidth());
      // Entry 0 at the right-hand end.
      assertEquals(anchor(cb.color_id[i], 0), cb.Barimage[i].getRGB(w - 1, 0) & 0xFFFFFF);
      // Nine samples spaced evenly from the left end to the right end of the bar.
      for (int s = 0; s < 9; s++) samples[i][s] = cb.Barimage[i].getRGB(s * (w - 1) / 8, 0);
    }
    for (int a = 0; a < 20; a++)
      for (int b = a + 1; b < 20; b++) {
        double d = 0;
        for (int s = 0; s < 9; s++) {
          Color x = new Color(samples[a][s]), y = new Color(samples[b][s]);
          // Mean RGB distance over the nine samples; any two bars must differ by more than 40.
          d += Math.sqrt(Math.pow(x.getRed() - y.getRed(), 2) + Math.pow(x.getGreen() - y.getGreen(), 2)
              + Math.pow(x.getBlue() - y.getBlue(), 2)) / 9;
        }
        assertTrue("bars " + a + " and " + b + " look alike: " + d, d > 40);
      }
    // Reversing a bar mirrors it; reversing again restores it.
    int w = cb.plot_type[cb.color_id[0]];
    int[] before = cb.Barimage[0].getRGB(0, 0, w, 1, null, 0, w);
    cb.setReverseAt(true, 0);
    // Pixel j of the reversed bar is pixel w-1-j of the original.
    for (int j = 0; j < w; j++) assertEquals(before[w - 1 - j], cb.Barimage[0].getRGB(j, 0));
    cb.setReverseAt(false, 0);
    assertArrayEquals(before, cb.Barimage[0].getRGB(0, 0, w, 1, null, 0, w));
    // a bar never reversed keeps its order when asked for it
    int w1 = cb.plot_type[cb.color_id[1]];
    int[] plain = cb.Barimage[1].getRGB(0, 0, w1, 1, null, 0, w1);
    cb.setReverseAt(false, 1);
    assertArrayEquals(plain, cb.Barimage[1].getRGB(0, 0, w1, 1, null, 0, w1));
  }
}
