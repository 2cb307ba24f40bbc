/*
 * Contract for an edge strategy: compute scaled sizes for an interpolation step, compare the two
 * shapes, and shrink a frame by their size gap.
 */
package motion.shape;

import android.graphics.RectF;

public interface EdgeAnimator {
  EdgeDimensions computeEdgeResult(
      float interpolation,
      float startEdge,
      float endEdge,
      float startSize,
      float startOtherSize,
      float endSize,
      float endOtherSize);

  boolean isOverflowing(EdgeDimensions dims);

  void applyEdgeOffset(RectF shapeFrame, float offset, EdgeDimensions dimensions);
}
