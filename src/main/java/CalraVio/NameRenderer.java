package CalraVio;
// SKELETON (issue 6)
class NameRenderer extends javax.swing.table.DefaultTableCellRenderer { private static final long serialVersionUID = 1L; void set_ordering(int[] ordering) {} }
