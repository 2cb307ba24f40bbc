/*
 * Four shared ArgbEvaluator instances turn an interpolation value into channel values through
 * MotionHelper.interpolateColorChannel, which clamps outside the minDegree to halfDegree span and
 * truncates to int. Three of them fade across that whole span, and the midpoint one splits it into
 * two parts.
 */
package motion.shape;

/**
 * Maps an interpolation within the degree range to ARGB channel values. Only the midpoint
 * evaluator reads maxDegree, as the fraction of the range where red gives way to green.
 */
public class ArgbEvaluators {
  public static final ArgbEvaluator greenEvaluator =
      new ArgbEvaluator() {
        @Override
        public ArgbValue evaluate(
            float interpolation, float minDegree, float halfDegree, float maxDegree) {
          // Green rises from 0 to 255, so interpolation 0.5 over a span of 0 to 1 gives 127,
          // because the cast truncates 127.5.
          int green =
              MotionHelper.interpolateColorChannel(0, 255, minDegree, halfDegree, interpolation);
          return new ArgbValue(255, green, true);
        }
      };

  public static final ArgbEvaluator alphaEvaluator =
      new ArgbEvaluator() {
        @Override
        public ArgbValue evaluate(
            float interpolation, float minDegree, float halfDegree, float maxDegree) {
          int alpha =
              MotionHelper.interpolateColorChannel(255, 0, minDegree, halfDegree, interpolation);
          // The first argument falls from 255 to 0 across the span while the second stays at 255.
          return ArgbValue.of(alpha, 255);
        }
      };

  public static final ArgbEvaluator redGreenEvaluator =
      new ArgbEvaluator() {
        @Override
        public ArgbValue evaluate(
            float interpolation, float minDegree, float halfDegree, float maxDegree) {
          int red = MotionHelper.interpolateColorChannel(255, 0, minDegree, halfDegree, interpolation);
          int green =
              MotionHelper.interpolateColorChannel(0, 255, minDegree, halfDegree, interpolation);
          return ArgbValue.of(red, green);
        }
      };

  public static final ArgbEvaluator midpointEvaluator =
      new ArgbEvaluator() {
        @Override
        public ArgbValue evaluate(
            float interpolation, float minDegree, float halfDegree, float maxDegree) {
          // For example min 0, half 1 and maxDegree 0.25 give midDegree 0.25, so red fades over 0
          // to 0.25 and green rises over 0.25 to 1.
          float midDegree = minDegree + (halfDegree - minDegree) * maxDegree;

          // Fully red to fully green.
          int red =
              MotionHelper.interpolateColorChannel(255, 0, minDegree, midDegree, interpolation);
          int green =
              MotionHelper.interpolateColorChannel(0, 255, midDegree, halfDegree, interpolation);
          return ArgbValue.of(red, green);
        }
      };
}
