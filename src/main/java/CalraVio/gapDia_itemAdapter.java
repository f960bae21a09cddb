package CalraVio;
// SKELETON (issue 6)
import java.awt.event.*;
class gapDia_itemAdapter implements ItemListener { gapDia_itemAdapter(GAPDialog adaptee) {} public void itemStateChanged(ItemEvent e) {} }
