package CalraVio;
// SKELETON (issue 5)
public class ExternalIn {
  public ExternalIn(CalraVio_2 adaptee) {}
  public boolean run(int no_obs, int mode, char object, int[] ordering) throws Exception { return false; }
  public String getExternalName() { return null; }
}
