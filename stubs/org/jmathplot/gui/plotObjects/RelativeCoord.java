/*
 * Replacement for the unavailable org.jmathplot library: a point in data coordinates, for the
 * org.math.plot objects of JMathPlot 1.0.1, which place it on their base themselves.
 */
package org.jmathplot.gui.plotObjects;

import org.math.plot.plotObjects.Base;

public class RelativeCoord {
  double[] coords;

  public RelativeCoord(double[] coords, Base base) {
    this.coords = coords.clone();
  }
}
