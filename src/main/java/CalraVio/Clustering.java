package CalraVio;

import java.util.HashMap;
import javax.swing.JInternalFrame;

/**
 * Builds the seriation trees of DataProc: agglomerative clustering on a proximity matrix, the
 * Dendrogram drawn beside the map, its leaf ordering and its cophenetic matrix.
 *
 * Methods ('method' of treecluster):
 * 'a' average, 'c' centroid, 'm' complete, 's' single linkage on the dissimilarity prox, updated
 * by the Lance-Williams formulas on the matrix alone (the data arrays are not read, because some
 * callers pass data that does not match the items clustered).
 * 'g' GAP Tree: average linkage on the proximity as given, then every node puts first the child
 * whose leaves lie earlier (mean rank) in the elliptical order of DataProc.ellipse_sort_d, so the
 * leaf order follows the elliptical order as far as the tree allows.
 * 'p' Pre-Sorted GAP Tree: the items are first sorted by ellipse_sort_d, and average linkage then
 * merges only clusters that are neighbours in that order, so the leaf order is the elliptical
 * order itself.
 * 'g' and 'p' receive the proximity unchanged: when its diagonal is above its off-diagonal mean
 * (a correlation-type similarity or a covariance) it is turned into top - s, with top the largest
 * diagonal entry; otherwise it is used as a distance.
 *
 * Output: node_ID[i] = -(i+1), NODE[i] the two children (leaves or earlier merges), the root last.
 * Heights h are kept non-decreasing toward the root (a centroid or neighbour-only merge below its
 * children is drawn at the children's height), and linkdist[i] = 1 - h[i], which the Dendrogram
 * draws with the leaves at 2.1 and the root at the smallest value.
 *
 * flip_id is the index of the frame's flip combo: 0 "None" keeps the children as merged; 1
 * "Reverse" and 2 "Random" use Dendrogram.flipReverse and Dendrogram.flipRandom; 3 "Nearest Ends"
 * orients the nodes bottom-up so that the most similar ends of two sibling clusters sit side by
 * side; 4 "Elliptical Guide" orients every node by the frame's Ellipse_row_ordering or
 * Ellipse_col_ordering (chosen by object), and keeps the children as merged when the selected
 * frame holds no such ordering (e.g. a BWFrame).
 */
public class Clustering {
  CalraVio_2 adaptee;
  int flip_id;
  char object;
  Dendrogram gram;
  int no_obs;
  int[][] NODE;
  double[] height; // merge heights in dissimilarity units
  boolean isSimilarity; // 'g'/'p' given a similarity: matrix units are top - h
  double top;

  public Clustering(CalraVio_2 adaptee, int flip_id) {
    this.adaptee = adaptee;
    this.flip_id = flip_id;
  }

  void treecluster(int no_row, int no_col, double[][] data, double[][] prox, int no_obs, char method,
      int[] node_ID, int[][] NODE, double[] linkdist, int measure_id) {
    this.no_obs = no_obs;
    this.NODE = NODE;
    gram = null;
    isSimilarity = false;
    top = 0;
    if (no_obs < 2) {
      height = new double[0];
      return;
    }
    height = new double[no_obs - 1];
    boolean isGAPTree = (method == 'g' || method == 'p');
    if (isGAPTree) {
      double diag = 0, off = 0;
      top = prox[0][0];
      for (int i = 0; i < no_obs; i++)
        for (int j = 0; j < no_obs; j++)
          if (i == j) {
            diag += prox[i][i];
            top = Math.max(top, prox[i][i]);
          } else
            off += prox[i][j];
      isSimilarity = diag / no_obs > off / ((double) no_obs * (no_obs - 1));
      if (!isSimilarity)
        top = 0;
    }
    double[][] d = new double[no_obs][no_obs];
    double maxFinite = 0;
    for (int i = 0; i < no_obs; i++)
      for (int j = 0; j < no_obs; j++) {
        d[i][j] = dist(prox, i, j);
        if (!Double.isNaN(d[i][j]) && !Double.isInfinite(d[i][j]))
          maxFinite = Math.max(maxFinite, d[i][j]);
      }
    // The tree stores BigDecimal heights, so values that are not finite merge last.
    for (int i = 0; i < no_obs; i++)
      for (int j = 0; j < no_obs; j++)
        if (Double.isNaN(d[i][j]) || Double.isInfinite(d[i][j]))
          d[i][j] = 2 * maxFinite + 1;

    int[] ellipse = null;
    if (isGAPTree)
      ellipse = ellipseOrder(prox, no_obs);
    if (method == 'p')
      neighbourLinkage(d, ellipse);
    else
      linkage(d, isGAPTree ? 'a' : method);

    if (method == 'g')
      orientByRank(ellipse);
    if (flip_id == 3)
      orientNearestEnds(prox);
    else if (flip_id == 4)
      orientByRank(frameEllipseOrder());

    for (int i = 0; i < no_obs - 1; i++) {
      node_ID[i] = -(i + 1);
      linkdist[i] = 1.0 - height[i];
    }
    gram = new Dendrogram(no_obs, node_ID, NODE, linkdist);
    gram.HM_Nodes = new HashMap<String, NodeItem>();
    for (int i = 0; i < no_obs - 1; i++)
      gram.HM_Nodes.put(String.valueOf(node_ID[i]), new NodeItem(String.valueOf(node_ID[i]),
          String.valueOf(NODE[i][0]), String.valueOf(NODE[i][1])));
    if (flip_id == 1)
      gram.flipReverse(-1);
    else if (flip_id == 2)
      gram.flipRandom(-1);
  }

  /** Leaf order of the tree, left to right. */
  void getOrdering(int[] ordering) {
    if (gram == null) {
      for (int i = 0; i < no_obs; i++)
        ordering[i] = i;
      return;
    }
    System.arraycopy(gram.getOrdering(), 0, ordering, 0, no_obs);
  }

  /** {root end, leaf end} of the tree in the units of the matrix given to treecluster. */
  double[] getTreeHighMaxMin() {
    double h = height.length > 0 ? height[height.length - 1] : 0;
    if (isSimilarity)
      return new double[] {top - h, top};
    return new double[] {h, 0};
  }

  /** CM[i][j] = height of the smallest cluster holding i and j, in the matrix's units. */
  void CopheneticMatrix(int no_obs, double[][] CM) {
    for (int i = 0; i < no_obs; i++)
      CM[i][i] = isSimilarity ? top : 0;
    int[][] leaves = new int[no_obs - 1][];
    for (int k = 0; k < no_obs - 1; k++) {
      int[] a = members(leaves, NODE[k][0]);
      int[] b = members(leaves, NODE[k][1]);
      double v = isSimilarity ? top - height[k] : height[k];
      for (int x : a)
        for (int y : b)
          CM[x][y] = CM[y][x] = v;
      leaves[k] = new int[a.length + b.length];
      System.arraycopy(a, 0, leaves[k], 0, a.length);
      System.arraycopy(b, 0, leaves[k], a.length, b.length);
    }
  }

  private int[] members(int[][] leaves, int id) {
    return id >= 0 ? new int[] {id} : leaves[-id - 1];
  }

  /** Dissimilarity of items i and j as the linkage sees it. */
  private double dist(double[][] prox, int i, int j) {
    double v = (prox[i][j] + prox[j][i]) / 2;
    return isSimilarity ? top - v : v;
  }

  /**
   * Agglomerative clustering on d (overwritten), keeping each cluster's nearest neighbour.
   * Merge k joins the clusters in slots i < j; slot i keeps the new cluster.
   */
  private void linkage(double[][] d, char method) {
    int n = no_obs;
    int[] id = new int[n], size = new int[n], nn = new int[n];
    double[] hgt = new double[n], nnd = new double[n];
    boolean[] active = new boolean[n];
    for (int i = 0; i < n; i++) {
      id[i] = i;
      size[i] = 1;
      active[i] = true;
    }
    // The centroid update holds for squared distances: square them before the merges and take
    // the root of the heights.
    if (method == 'c')
      for (double[] row : d)
        for (int x = 0; x < n; x++)
          row[x] *= row[x];
    for (int i = 0; i < n; i++)
      nearest(d, active, i, nn, nnd);
    for (int k = 0; k < n - 1; k++) {
      int a = -1;
      for (int x = 0; x < n; x++)
        if (active[x] && (a < 0 || nnd[x] < nnd[a]))
          a = x;
      int i = Math.min(a, nn[a]), j = Math.max(a, nn[a]);
      double dij = d[i][j];
      NODE[k][0] = id[i];
      NODE[k][1] = id[j];
      height[k] = Math.max(method == 'c' ? Math.sqrt(Math.max(0, dij)) : dij, Math.max(hgt[i], hgt[j]));
      double ni = size[i], nj = size[j];
      for (int x = 0; x < n; x++) {
        if (!active[x] || x == i || x == j)
          continue;
        double v;
        switch (method) {
          case 's':
            v = Math.min(d[i][x], d[j][x]);
            break;
          case 'm':
            v = Math.max(d[i][x], d[j][x]);
            break;
          case 'c':
            v = (ni * d[i][x] + nj * d[j][x]) / (ni + nj) - ni * nj * dij / ((ni + nj) * (ni + nj));
            break;
          default:
            v = (ni * d[i][x] + nj * d[j][x]) / (ni + nj);
        }
        d[i][x] = d[x][i] = v;
      }
      active[j] = false;
      id[i] = -(k + 1);
      size[i] += size[j];
      hgt[i] = height[k];
      for (int x = 0; x < n; x++) {
        if (!active[x])
          continue;
        if (x == i || nn[x] == i || nn[x] == j)
          nearest(d, active, x, nn, nnd);
        else if (d[x][i] < nnd[x]) {
          nn[x] = i;
          nnd[x] = d[x][i];
        }
      }
    }
  }

  private void nearest(double[][] d, boolean[] active, int x, int[] nn, double[] nnd) {
    nn[x] = -1;
    nnd[x] = Double.POSITIVE_INFINITY;
    for (int y = 0; y < d.length; y++)
      if (y != x && active[y] && (nn[x] < 0 || d[x][y] < nnd[x])) {
        nn[x] = y;
        nnd[x] = d[x][y];
      }
  }

  /** Average linkage that joins only clusters adjacent in order; the earlier one becomes child 0. */
  private void neighbourLinkage(double[][] d, int[] order) {
    int n = no_obs;
    int[] slot = order.clone(), id = new int[n], size = new int[n];
    double[] hgt = new double[n];
    int m = n;
    for (int i = 0; i < n; i++) {
      id[i] = i;
      size[i] = 1;
    }
    for (int k = 0; k < n - 1; k++) {
      int p = 0;
      for (int q = 1; q < m - 1; q++)
        if (d[slot[q]][slot[q + 1]] < d[slot[p]][slot[p + 1]])
          p = q;
      int i = slot[p], j = slot[p + 1];
      NODE[k][0] = id[i];
      NODE[k][1] = id[j];
      height[k] = Math.max(d[i][j], Math.max(hgt[i], hgt[j]));
      double ni = size[i], nj = size[j];
      for (int q = 0; q < m; q++) {
        int x = slot[q];
        if (x != i && x != j)
          d[i][x] = d[x][i] = (ni * d[i][x] + nj * d[j][x]) / (ni + nj);
      }
      id[i] = -(k + 1);
      size[i] += size[j];
      hgt[i] = height[k];
      System.arraycopy(slot, p + 2, slot, p + 1, m - p - 2);
      m--;
    }
  }

  /** The elliptical (rank-two) order of DataProc over the rows of prox. */
  private int[] ellipseOrder(double[][] prox, int n) {
    if (n < 3) {
      int[] o = new int[n];
      for (int i = 0; i < n; i++)
        o[i] = i;
      return o;
    }
    return new DataProc().ellipse_sort_d(prox, n, n, new double[n][n], 0);
  }

  /** The selected GAP frame's ellipse ordering for this object, or null when it has none. */
  private int[] frameEllipseOrder() {
    if (adaptee == null || adaptee.desk == null)
      return null;
    JInternalFrame f = adaptee.desk.getSelectedFrame();
    if (!(f instanceof GAPFrame))
      return null;
    GAPFrame gapIF = (GAPFrame) f;
    int[] o = null;
    if (object == 'r' && gapIF.isEllipse_row_ordering)
      o = gapIF.Ellipse_row_ordering;
    else if (object == 'c' && gapIF.isEllipse_col_ordering)
      o = gapIF.Ellipse_col_ordering;
    return (o != null && o.length == no_obs) ? o : null;
  }

  /** Puts first, at every node, the child whose leaves have the smaller mean position in order. */
  private void orientByRank(int[] order) {
    if (order == null)
      return;
    double[] rank = new double[no_obs];
    for (int i = 0; i < no_obs; i++)
      rank[order[i]] = i;
    double[] sum = new double[no_obs - 1];
    int[] cnt = new int[no_obs - 1];
    for (int k = 0; k < no_obs - 1; k++) {
      double s0 = rankSum(NODE[k][0], rank, sum), s1 = rankSum(NODE[k][1], rank, sum);
      int c0 = count(NODE[k][0], cnt), c1 = count(NODE[k][1], cnt);
      if (s0 / c0 > s1 / c1)
        swap(k);
      sum[k] = s0 + s1;
      cnt[k] = c0 + c1;
    }
  }

  private double rankSum(int id, double[] rank, double[] sum) {
    return id >= 0 ? rank[id] : sum[-id - 1];
  }

  private int count(int id, int[] cnt) {
    return id >= 0 ? 1 : cnt[-id - 1];
  }

  private void swap(int k) {
    int t = NODE[k][0];
    NODE[k][0] = NODE[k][1];
    NODE[k][1] = t;
  }

  /**
   * Bottom-up, chooses at each node which child clusters to reverse so that the two ends that
   * meet are the most similar of the four possible pairs (children as merged on ties).
   */
  private void orientNearestEnds(double[][] prox) {
    int[] first = new int[no_obs - 1], last = new int[no_obs - 1];
    for (int k = 0; k < no_obs - 1; k++) {
      int l = NODE[k][0], r = NODE[k][1];
      int lf = end(l, first), ll = end(l, last), rf = end(r, first), rl = end(r, last);
      double[] cost = {dist(prox, ll, rf), dist(prox, lf, rf), dist(prox, ll, rl), dist(prox, lf, rl)};
      int best = 0;
      for (int c = 1; c < 4; c++)
        if (cost[c] < cost[best])
          best = c;
      if (best == 1 || best == 3) {
        reverse(l);
        int t = lf;
        lf = ll;
        ll = t;
      }
      if (best == 2 || best == 3) {
        reverse(r);
        int t = rf;
        rf = rl;
        rl = t;
      }
      first[k] = lf;
      last[k] = rl;
    }
  }

  private int end(int id, int[] e) {
    return id >= 0 ? id : e[-id - 1];
  }

  /** Reverses the leaf order below id by swapping the children of every node of its subtree. */
  private void reverse(int id) {
    if (id >= 0)
      return;
    int k = -id - 1;
    swap(k);
    reverse(NODE[k][0]);
    reverse(NODE[k][1]);
  }
}
