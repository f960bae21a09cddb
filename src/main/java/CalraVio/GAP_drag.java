package CalraVio;
// SKELETON (issue 6)
class GAP_drag { GAP_drag(CalraVio_2 adaptee, char object) {} void run(int v, int h) {} }
