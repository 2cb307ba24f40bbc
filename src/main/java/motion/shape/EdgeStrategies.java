/*
 * Two EdgeAnimator strategies scale a start and an end shape to one shared size on one axis,
 * interpolated with extrapolation, and then use the gap on the other axis: one shares width and
 * trims the bottom, the other shares height and trims both sides.
 */
package motion.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

public class EdgeStrategies {
  /**
   * Scales both shapes to a common width; the height difference is taken off the bottom edge.
   */
  public static final EdgeAnimator bottomStrategy =
      new EdgeAnimator() {
        @NonNull
        @Override
        public EdgeDimensions computeEdgeResult(
            float interpolation,
            float startEdge,
            float endEdge,
            float startSize,
            float startOtherSize,
            float endSize,
            float endOtherSize) {
          float currentWidth =
              MotionHelper.interpolateMaybeExtrapolate(startSize, endSize, startEdge, endEdge, interpolation, true);
          // These are scale factors. For example, sizes 100 and 200 with a shared 150 give
          // startScale 1.5 and endScale 0.75. A size of 0 makes the scale infinite.
          float startScale = currentWidth / startSize;
          float endScale = currentWidth / endSize;
          float currentStartHeight = startScale * startOtherSize;
          float currentEndHeight = endScale * endOtherSize;
          return new EdgeDimensions(startScale, endScale, currentWidth, currentStartHeight, currentWidth, currentEndHeight);
        }

        @Override
        public boolean isOverflowing(@NonNull EdgeDimensions dims) {
          // True when the scaled start shape is taller than the scaled end shape.
          return dims.startHeight > dims.endHeight;
        }

        @Override
        public void applyEdgeOffset(
            @NonNull RectF shapeFrame, float offset, @NonNull EdgeDimensions dimensions) {
          float height = Math.abs(dimensions.endHeight - dimensions.startHeight);
          // For example heights 150 and 90 with offset 0.5 move the bottom up by 30, and offset 1
          // removes the whole gap.
          shapeFrame.bottom -= height * offset;
        }
      };

  /**
   * The parameters sit in the same positions as in bottomStrategy but are named the other way
   * round, so the fourth argument is the other size and the fifth is the interpolated one; passing
   * widths and then heights makes this strategy interpolate height.
   */
  public static final EdgeAnimator sideStrategy =
      new EdgeAnimator() {
        @NonNull
        @Override
        public EdgeDimensions computeEdgeResult(
            float interpolation,
            float startEdge,
            float endEdge,
            float startOtherSize,
            float startSize,
            float endOtherSize,
            float endSize) {
          float currentHeight =
              MotionHelper.interpolateMaybeExtrapolate(startSize, endSize, startEdge, endEdge, interpolation, true);
          // A zero start or end height makes the scale infinite, as in bottomStrategy.
          float startScale = currentHeight / startSize;
          float endScale = currentHeight / endSize;
          float currentStartWidth = startScale * startOtherSize;
          float currentEndWidth = endScale * endOtherSize;
          return new EdgeDimensions(startScale, endScale, currentStartWidth, currentHeight, currentEndWidth, currentHeight);
        }

        @Override
        public boolean isOverflowing(@NonNull EdgeDimensions dims) {
          return dims.startWidth > dims.endWidth;
        }

        @Override
        public void applyEdgeOffset(
            @NonNull RectF shapeFrame, float offset, @NonNull EdgeDimensions dimensions) {
          float width = Math.abs(dimensions.endWidth - dimensions.startWidth);
          // Half the gap goes to each side to keep the frame centred, so a width gap of 40 at
          // offset 1 moves left in by 20 and right in by 20.
          shapeFrame.left += width / 2f * offset;
          shapeFrame.right -= width / 2f * offset;
        }
      };
}
