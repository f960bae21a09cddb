package CalraVio;
// SKELETON (issue 6)
class NameStrip extends javax.swing.JPanel { private static final long serialVersionUID = 1L; void setName(String[] names, int n) {} }
