package CalraVio;

/** The k leading eigenpairs of a symmetric matrix, eigenvalues descending, eigenvectors as columns. */
public class geneig {
  /** Writes into the caller's arrays: eigenvalues[c] and eigenvectors[j][c] for c = 0..k-1. */
  public void eigs(double[][] a, int n, int k, double[] eigenvalues, double[][] eigenvectors,
      boolean flag) {
    EigDe e = new EigDe(a, n);
    double[][] V = e.getV();
    double[][] D = e.getD();
    for (int c = 0; c < k; c++) {
      eigenvalues[c] = D[n - 1 - c][n - 1 - c];
      for (int j = 0; j < n; j++)
        eigenvectors[j][c] = V[j][n - 1 - c];
    }
  }
}
