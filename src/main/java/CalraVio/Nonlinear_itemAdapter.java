package CalraVio;
// SKELETON (issue 6)
import java.awt.event.*;
class Nonlinear_itemAdapter implements ItemListener { Nonlinear_itemAdapter(GAPDialog adaptee) {} public void itemStateChanged(ItemEvent e) {} }
