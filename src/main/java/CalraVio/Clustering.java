package CalraVio;
// SKELETON (issue 5)
public class Clustering {
  char object;
  Dendrogram gram;
  public Clustering(CalraVio_2 adaptee, int flip_id) {}
  void treecluster(int no_row, int no_col, double[][] data, double[][] prox, int no_obs, char method, int[] node_ID, int[][] NODE, double[] linkdist, int measure_id) {}
  void getOrdering(int[] ordering) {}
  double[] getTreeHighMaxMin() { return new double[2]; }
  void CopheneticMatrix(int no_obs, double[][] CM) {}
}
