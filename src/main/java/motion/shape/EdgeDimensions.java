package motion.shape;

/**
 * Scales and sizes of the start and end shapes after fitting them to one shared edge.
 */
public class EdgeDimensions {
  public final float startScale;
  public final float endScale;
  public final float startWidth;
  public final float startHeight;
  public final float endWidth;
  public final float endHeight;

  public EdgeDimensions(
      float startScale,
      float endScale,
      float startWidth,
      float startHeight,
      float endWidth,
      float endHeight) {
    this.startScale = startScale;
    this.endScale = endScale;
    this.startWidth = startWidth;
    this.startHeight = startHeight;
    this.endWidth = endWidth;
    this.endHeight = endHeight;
  }
}
