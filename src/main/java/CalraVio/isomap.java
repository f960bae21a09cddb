package CalraVio;

/**
 * Isomap on a distance matrix: a neighbourhood graph, geodesic (shortest-path) distances over it,
 * and classical MDS of those distances. Every step works in place on the caller's n x n matrix.
 */
public class isomap {
  CalraVio_2 adaptee;
  /** Value of a pair that is not an edge of the graph (Plots draws only values below 99.9). */
  static final double NO_EDGE = Double.POSITIVE_INFINITY;

  public isomap(CalraVio_2 adaptee) {
    this.adaptee = adaptee;
  }

  /** 'k': keeps d[i][j] when j is among the k nearest of i or i among the k nearest of j. */
  public void NeighborhoodGraph(double[][] d, int n, char type, int k) {
    boolean[][] edge = new boolean[n][n];
    for (int i = 0; i < n; i++) {
      boolean[] taken = new boolean[n];
      taken[i] = true;
      for (int m = 0; m < k && m < n - 1; m++) {
        int best = -1;
        for (int j = 0; j < n; j++)
          if (!taken[j] && (best < 0 || d[i][j] < d[i][best]))
            best = j;
        taken[best] = true;
        edge[i][best] = edge[best][i] = true;
      }
    }
    for (int i = 0; i < n; i++)
      for (int j = 0; j < n; j++)
        if (i == j)
          d[i][j] = 0;
        else if (!edge[i][j])
          d[i][j] = NO_EDGE;
  }

  /** All-pairs shortest paths (Floyd-Warshall) over the graph held in d. */
  public void ShortestPaths(double[][] d, int n) {
    for (int m = 0; m < n; m++) {
      double[] dm = d[m];
      for (int i = 0; i < n; i++) {
        double dim = d[i][m];
        if (dim == NO_EDGE)
          continue;
        double[] di = d[i];
        for (int j = 0; j < n; j++)
          if (dim + dm[j] < di[j])
            di[j] = dim + dm[j];
      }
    }
    // Pairs in different components get twice the largest geodesic distance, so the matrix
    // stays finite for the maps and the trees that read it.
    double max = 0;
    boolean isDisconnected = false;
    for (int i = 0; i < n; i++)
      for (int j = 0; j < n; j++)
        if (d[i][j] == NO_EDGE)
          isDisconnected = true;
        else
          max = Math.max(max, d[i][j]);
    if (isDisconnected) {
      for (int i = 0; i < n; i++)
        for (int j = 0; j < n; j++)
          if (d[i][j] == NO_EDGE)
            d[i][j] = max > 0 ? 2 * max : 1;
      if (adaptee != null)
        adaptee.jTextPane_setText("\n Isomap: the neighbourhood graph is not connected", 3);
    }
  }

  /** The "double-isomap" choice: the same geodesic distances as ShortestPaths. */
  public void ShortestPaths_double(double[][] d, int n) {
    ShortestPaths(d, n);
  }

  /** Classical (Torgerson) MDS: the dims leading coordinates of the n items. */
  public double[][] runMDS(double[][] d, int n, int dims) {
    double[][] B = new double[n][n];
    double[] rowMean = new double[n];
    double all = 0;
    for (int i = 0; i < n; i++) {
      for (int j = 0; j < n; j++) {
        B[i][j] = d[i][j] * d[i][j];
        rowMean[i] += B[i][j] / n;
      }
      all += rowMean[i] / n;
    }
    for (int i = 0; i < n; i++)
      for (int j = 0; j < n; j++)
        B[i][j] = -0.5 * (B[i][j] - rowMean[i] - rowMean[j] + all);
    int k = Math.min(dims, n);
    double[] values = new double[k];
    double[][] vectors = new double[n][k];
    new geneig().eigs(B, n, k, values, vectors, true);
    double[][] X = new double[n][dims];
    for (int c = 0; c < k; c++) {
      double s = Math.sqrt(Math.max(values[c], 0));
      for (int i = 0; i < n; i++)
        X[i][c] = vectors[i][c] * s;
    }
    return X;
  }

  /** 'e': keeps the pairs with d[i][j] <= eps as edges, then the shortest paths over them. */
  public void getShortestPath(double[][] d, int n, char type, double eps) {
    for (int i = 0; i < n; i++)
      for (int j = 0; j < n; j++)
        if (i == j)
          d[i][j] = 0;
        else if (!(d[i][j] <= eps))
          d[i][j] = NO_EDGE;
    ShortestPaths(d, n);
  }
}
