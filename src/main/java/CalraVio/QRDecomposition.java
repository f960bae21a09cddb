package CalraVio;

/** QR decomposition of an m x n matrix (m >= n), solving least squares A X = B. */
public class QRDecomposition {
  Jama.QRDecomposition qr;

  public QRDecomposition(double[][] a, int m, int n) {
    qr = new Jama.QRDecomposition(new Jama.Matrix(a, m, n));
  }

  public double[][] solve(double[][] b, int rows, int cols) {
    return qr.solve(new Jama.Matrix(b, rows, cols)).getArray();
  }
}
