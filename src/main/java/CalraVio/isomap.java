package CalraVio;
// SKELETON (issue 5)
public class isomap {
  public isomap(CalraVio_2 adaptee) {}
  public void NeighborhoodGraph(double[][] d, int n, char type, int k) {}
  public void ShortestPaths(double[][] d, int n) {}
  public void ShortestPaths_double(double[][] d, int n) {}
  public double[][] runMDS(double[][] d, int n, int dims) { return new double[n][dims]; }
  public void getShortestPath(double[][] d, int n, char type, double eps) {}
}
