/*
 * Replacement for the unavailable org.jmathplot library: only the members the program calls,
 * handing the plotting on to org.math.plot of JMathPlot 1.0.1.
 */
package org.jmathplot.gui;

import java.awt.Color;

import org.math.plot.plotObjects.Base;

public class Plot3DPanel extends org.math.plot.Plot3DPanel {
  private static final long serialVersionUID = 1L;

  /** Plots the first n rows of data (x, y, z) as the given type ("SCATTER" or "LINE"). */
  public Plot3DPanel(double[][] data, String type, String[] names, Color[] colors, int n) {
    super();
    Plot2DPanel.addByColour(this, data, type, names, colors, n, 3);
  }

  public Base getBase() {
    return plotCanvas.base;
  }

  public void setAxesLabels(String... labels) {
    setAxisLabels(labels);
  }
}
