package CalraVio;
// SKELETON (issue 6)
class TextDisplay extends javax.swing.JPanel {
  private static final long serialVersionUID = 1L;
  int NameWidth;
  String[] name;
  int[] given_ordering;
  char alignment;
  void orderingName(int[] ordering) {}
}
