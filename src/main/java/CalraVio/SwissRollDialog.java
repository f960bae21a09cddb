package CalraVio;
// SKELETON (issue 3)
public class SwissRollDialog extends javax.swing.JDialog {
  private static final long serialVersionUID = 1L;
  boolean is_jB_OK;
  public SwissRollDialog(CalraVio_2 adaptee, DataSet ds) { super(adaptee); }
}
