package motion.shape;

import androidx.annotation.NonNull;

import transition.AnimatedTransition;

/**
 * Gives empty cancel, pause and resume callbacks, so subclasses only override those they need; the
 * other Listener callbacks stay abstract.
 */
public abstract class MotionListenerAdapter implements AnimatedTransition.Listener {
  @Override
  public void onTransitionCancel(@NonNull AnimatedTransition transition) {}

  @Override
  public void onTransitionPause(@NonNull AnimatedTransition transition) {}

  @Override
  public void onTransitionResume(@NonNull AnimatedTransition transition) {}
}
