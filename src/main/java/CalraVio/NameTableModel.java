package CalraVio;
// SKELETON (issue 6)
class NameTableModel extends javax.swing.table.DefaultTableModel { private static final long serialVersionUID = 1L; void sortBy(int[] ordering, String[] name, int n) {} }
