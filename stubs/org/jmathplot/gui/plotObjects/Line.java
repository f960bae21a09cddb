/*
 * Replacement for the unavailable org.jmathplot library: a line between two points, drawn by
 * org.math.plot of JMathPlot 1.0.1.
 */
package org.jmathplot.gui.plotObjects;

import java.awt.Color;

public class Line extends org.math.plot.plotObjects.Line {
  public Line(RelativeCoord a, RelativeCoord b, Color color) {
    super(color, a.coords, b.coords);
  }
}
