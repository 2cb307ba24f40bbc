package motion.shape;

/**
 * Gives the channel values of a colour fade at an interpolation (Material's fade-mode evaluator is
 * package-private).
 */
public interface ArgbEvaluator {
  ArgbValue evaluate(float interpolation, float minDegree, float halfDegree, float maxDegree);
}
