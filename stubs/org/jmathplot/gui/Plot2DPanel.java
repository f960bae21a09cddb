/*
 * Replacement for the unavailable org.jmathplot library: only the members the program calls,
 * handing the plotting on to org.math.plot of JMathPlot 1.0.1.
 */
package org.jmathplot.gui;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.math.plot.PlotPanel;

public class Plot2DPanel extends org.math.plot.Plot2DPanel {
  private static final long serialVersionUID = 1L;

  /** Plots the first n rows of data (x, y) as the given type ("SCATTER" or "LINE"). */
  public Plot2DPanel(double[][] data, String type, String[] names, Color[] colors, int n) {
    super();
    addByColour(this, data, type, names, colors, n, 2);
  }

  public void setAxesLabels(String... labels) {
    setAxisLabels(labels);
  }

  /**
   * One plot per distinct colour, in order of first appearance, so that every point keeps its own
   * colour; rows are cut to dims coordinates.
   */
  static void addByColour(PlotPanel panel, double[][] data, String type, String[] names,
      Color[] colors, int n, int dims) {
    Map<Color, List<double[]>> groups = new LinkedHashMap<Color, List<double[]>>();
    for (int i = 0; i < n; i++) {
      Color c = colors == null ? Color.blue : colors[i];
      if (!groups.containsKey(c))
        groups.put(c, new ArrayList<double[]>());
      groups.get(c).add(Arrays.copyOf(data[i], dims));
    }
    int k = 0;
    for (Map.Entry<Color, List<double[]>> g : groups.entrySet()) {
      String name = names != null && k < names.length ? names[k] : type + " " + k;
      panel.addPlot(type, name, g.getKey(), g.getValue().toArray(new double[0][]));
      k++;
    }
  }
}
