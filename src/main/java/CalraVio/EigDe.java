package CalraVio;

/**
 * Eigen-decomposition of a symmetric n x n matrix: eigenvalues ascending along the diagonal of
 * getD(), eigenvectors as the columns of getV().
 */
public class EigDe {
  Jama.EigenvalueDecomposition eig;

  public EigDe(double[][] a, int n) {
    // symmetrised, so that JAMA takes its symmetric (sorted, orthogonal) path
    double[][] s = new double[n][n];
    for (int i = 0; i < n; i++)
      for (int j = 0; j < n; j++)
        s[i][j] = (a[i][j] + a[j][i]) / 2.0;
    eig = new Jama.EigenvalueDecomposition(new Jama.Matrix(s, n, n));
  }

  public double[][] getV() {
    return eig.getV().getArray();
  }

  public double[][] getD() {
    return eig.getD().getArray();
  }
}
