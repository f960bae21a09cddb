package CalraVio;

import java.awt.image.BufferedImage;

/** The values (and weights) of one multi-valued or histogram cell, with its one-row strip image. */
public class Multivaluedata {
  int count;
  double[] data;
  double[] percentage;
  int missing = 0;
  BufferedImage cell_image;

  void set_count(int c) {
    count = c;
  }

  /** is_symbolic 2 draws one pixel per value, weighted histograms 100 pixels by percentage. */
  void init_data(int is_symbolic) {
    data = new double[count];
    cell_image = new BufferedImage(is_symbolic == 2 ? Math.max(count, 1) : 100, 1,
        BufferedImage.TYPE_INT_RGB);
  }

  void init_percentage() {
    percentage = new double[count];
  }

  void set_data(int k, double v) {
    data[k] = v;
  }

  void set_percentage(int k, double p) {
    percentage[k] = p;
  }
}
