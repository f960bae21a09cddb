package CalraVio;

import java.awt.Color;

/**
 * The program's colour palettes (ids 0..37, the index space of plot_type) and the per-observation
 * colours built from them. GAPDisplay.SelectColor and ColorBar.SelectColor hand on to SelectColor
 * here. Entry 0 of a palette colours the largest values: the maps flip the scaled index
 * (k = no_color-k-1), and ColorBar writes entry 0 at its right-hand end.
 */
public class myColor {
  boolean isDiscrete;

  // Palette sizes, the same as plot_type in GAPDisplay and ColorBar.
  static final int[] plot_type = {13,130,10,20,40,100,200,2,10,50,100,256,38,9,16,15,38,100,9,256,9,3,4,400,400,400,350,100,
      100,10,16,9,206,206,206,206,206,206};

  // Categorical colours: palette 14 (16 colours for discrete data) and, its first 15, palette 15
  // (the dendrogram group colours 0..14). None is black, the dendrogram's "uncoloured".
  static final String CATEGORICAL = "E6194B 3CB44B 4363D8 F58231 911EB4 46F0F0 F032E6 BCF60C 008080 9A6324 800000 808000 FFE119 E6BEFF FABEBE AAFFC3";

  /**
   * Anchor colours of each palette from entry 0 (largest values) to the last entry (smallest).
   * A palette with fewer anchors than entries is a linear gradient through them; otherwise its
   * first no_color anchors are its entries as they are (categorical and stepped palettes).
   */
  static final String[] anchors = {
      "FF0000 FF8000 FFFF00 00C000 00FFFF 0000FF 8000FF",  // 0 rainbow, 13 steps
      "FF0000 000000 00FF00",                              // 1 red-black-green
      "B00000 FF6000 FFFF80",                              // 2 heat
      "08306B 4292C6 F7FBFF",                              // 3 blues
      "762A83 F7F7F7 1B7837",                              // 4 purple-white-green
      "000000 FFFFFF",                                     // 5 grey
      "B2182B EF8A62 F7F7F7 67A9CF 2166AC",                // 6 red-white-blue (correlation)
      "FF0000 0000FF",                                     // 7 two colours
      "00441B 41AB5D F7FCF5",                              // 8 greens
      "FFFFFF FFFF00 FF0000 000000",                       // 9 hot
      "800000 FF0000 FFFF00 00FFFF 0000FF 000080",         // 10 jet
      "000000 FFFFFF",                                     // 11 grey
      "B35806 F1A340 F7F7F7 998EC3 542788",                // 12 orange-white-purple
      "D73027 FEE08B 1A9850",                              // 13 red-yellow-green
      CATEGORICAL,                                         // 14 categorical
      CATEGORICAL,                                         // 15 dendrogram groups
      "FFFF00 000000 0000FF",                              // 16 yellow-black-blue
      "FFFFFF 8C6D31 FFFF99 1A9850 08519C",                // 17 terrain
      "081D58 225EA8 41B6C4 C7E9B4 FFFFD9",                // 18 yellow-green-blue
      "FF0000 FFFF00 00FF00 00FFFF 0000FF FF00FF",         // 19 hue circle
      "3F007D 807DBA FCFBFD",                              // 20 purples
      "FF0000 FFFF00 00A000",                              // 21 three steps
      "8E0152 DE77AE B8E186 276419",                       // 22 four steps
      "FF0000 FFFFFF 0000FF",                              // 23 red-white-blue
      "FF0000 FFFF00 00FF00 00FFFF 0000FF",                // 24 rainbow
      "FFFFFF 000000",                                     // 25 grey, white high
      "FFFFFF FFFF00 FF0000 000000",                       // 26 hot
      "FF00FF 00FFFF",                                     // 27 cool
      "543005 BF812D F5F5F5 35978F 003C30",                // 28 brown-white-teal
      "7F2704 F16913 FDD0A2 FFF5EB",                       // 29 oranges
      "1F77B4 FF7F0E 2CA02C D62728 9467BD 8C564B E377C2 7F7F7F BCBD22 17BECF AEC7E8 FFBB78 98DF8A FF9896 C5B0D5 C49C94", // 30 categorical
      "40004B 9970AB E7D4E8 A6DBA0 00441B",                // 31 purple-white-green
      "FDE725 5DC863 21918C 3B528B 440154",                // 32 yellow-green-blue-purple
      "FCFDBF FC8961 B73779 51127C 000004",                // 33 light-orange-magenta-black
      "FFFF00 FF00FF",                                     // 34 yellow-magenta
      "FFFFFF 7FCDBB 1D91C0 0C2C84 000033",                // 35 ocean
      "FFFF66 008066",                                     // 36 yellow-green
      "FFC77F C07040 000000"                               // 37 copper
  };

  /**
   * Fills RGB with no_color colours of palette palette_id as fractions 0..1 (three per colour),
   * reversed when isReverse.
   */
  static void SelectColor(int palette_id, double[] RGB, int no_color, boolean isReverse) {
    String[] hex = anchors[palette_id].split(" ");
    int n_anchor = hex.length;
    int[][] c = new int[n_anchor][3];
    for (int a = 0; a < n_anchor; a++) {
      int v = Integer.parseInt(hex[a], 16);
      c[a][0] = (v >> 16) & 0xFF;
      c[a][1] = (v >> 8) & 0xFF;
      c[a][2] = v & 0xFF;
    }
    for (int i = 0; i < no_color; i++) {
      int at = isReverse ? no_color - i - 1 : i;
      for (int ch = 0; ch < 3; ch++) {
        double value;
        if (n_anchor >= no_color || no_color == 1) {
          value = c[i % n_anchor][ch];
        } else {
          double pos = (double) i * (n_anchor - 1) / (no_color - 1);
          int a = Math.min((int) pos, n_anchor - 2);
          double f = pos - a;
          value = Math.round(c[a][ch] * (1 - f) + c[a + 1][ch] * f);
        }
        // Half a step up, so the callers' (int)(fraction*255) gives the channel value back.
        RGB[at * 3 + ch] = Math.min(1, (value + 0.5) / 255);
      }
    }
  }

  static Color toColor(double[] RGB, int k) {
    return new Color((int) (RGB[k * 3] * 255), (int) (RGB[k * 3 + 1] * 255), (int) (RGB[k * 3 + 2] * 255));
  }

  /**
   * One colour per observation. Discrete values (isDiscrete) are palette indexes; continuous ones
   * are scaled min..max onto the palette as GAPDisplay does, the largest taking entry 0. Missing
   * values (-1e10) are excluded from the range and drawn grey.
   */
  public Color[] getColor(double[] v, int n, int paletteId) {
    int no_color = plot_type[paletteId];
    double[] RGB = new double[no_color * 3];
    SelectColor(paletteId, RGB, no_color, false);
    double[] max_min = new StatMath().max_min(v, n, new int[2]); // over the non-missing values
    double max = max_min[0], min = max_min[1];
    Color[] CL = new Color[n];
    for (int i = 0; i < n; i++) {
      if (v[i] == GAPDisplay.missing_value) {
        CL[i] = new Color(191, 191, 191);
        continue;
      }
      int k;
      if (isDiscrete) {
        k = Math.floorMod((int) v[i], no_color);
      } else {
        k = (int) Math.floor((v[i] - min) / (max - min) * no_color);
        if (k >= no_color) k = no_color - 1;
        if (k < 0) k = 0;
        k = no_color - k - 1;
      }
      CL[i] = toColor(RGB, k);
    }
    return CL;
  }

  /** Dendrogram group colours: code -1 (uncoloured) black, codes 0..14 the 15 colours of palette 15. */
  public Color[] getColorDendrogram(int[] code, int m) {
    double[] RGB = new double[plot_type[15] * 3];
    SelectColor(15, RGB, plot_type[15], false);
    Color[] CL = new Color[m];
    for (int i = 0; i < m; i++) {
      CL[i] = code[i] < 0 ? Color.black : toColor(RGB, code[i] % plot_type[15]);
    }
    return CL;
  }
}
