package CalraVio;

/** One merge of a dendrogram: its id and the ids of its two children, as Strings. */
public class NodeItem {
  String current, left, right;

  public NodeItem(String current, String left, String right) {
    this.current = current;
    this.left = left;
    this.right = right;
  }
}
