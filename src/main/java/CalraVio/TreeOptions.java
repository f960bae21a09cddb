package CalraVio;

/** Options of the dendrogram navigation. */
public class TreeOptions {
  /** Dendrogram.down() moves to a parent only while its similarity is above this cutoff. */
  static double cutoff = Double.NEGATIVE_INFINITY;
}
