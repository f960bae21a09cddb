package CalraVio;
// SKELETON (issue 6)
class SetBounds { SetBounds(CalraVio_2 adaptee) {} void Set() {} }
