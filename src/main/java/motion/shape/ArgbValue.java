package motion.shape;

/**
 * Two channel values and whether the end value is drawn on top.
 */
public class ArgbValue {
  public final int startValue;
  public final int endValue;
  public final boolean endOnTop;

  public ArgbValue(int startValue, int endValue, boolean endOnTop) {
    this.startValue = startValue;
    this.endValue = endValue;
    this.endOnTop = endOnTop;
  }

  public static ArgbValue of(int startValue, int endValue) {
    return new ArgbValue(startValue, endValue, false);
  }
}
