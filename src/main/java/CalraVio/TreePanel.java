package CalraVio;
// SKELETON (issue 6)
class TreePanel extends javax.swing.JPanel {
  private static final long serialVersionUID = 1L;
  int width, height;
  void setTree(Dendrogram d) {}
  void removeTree() {}
}
