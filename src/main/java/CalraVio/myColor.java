package CalraVio;
// SKELETON (issue 4)
import java.awt.Color;
public class myColor {
  boolean isDiscrete;
  public Color[] getColor(double[] v, int n, int paletteId) { return new Color[n]; }
  public Color[] getColorDendrogram(int[] code, int m) { return new Color[m]; }
}
