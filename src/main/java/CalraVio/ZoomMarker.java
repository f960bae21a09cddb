package CalraVio;
// SKELETON (issue 6)
class ZoomMarker extends javax.swing.JPanel { private static final long serialVersionUID = 1L; boolean addCross; char object_id; int Xat, Yat, current_x, current_y, r_width, r_height; }
