package CalraVio;
// SKELETON (issue 6)
class DragDrawRectangle extends javax.swing.JPanel { private static final long serialVersionUID = 1L; int color_id; int r_width, r_height; DragDrawRectangle() {} void setParameter(int a, int b, int c, int d) {} }
