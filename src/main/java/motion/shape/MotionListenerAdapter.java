/*
 * Base TransitionListener whose cancel, pause and resume callbacks do nothing, so a subclass
 * overrides only what it needs.
 */
package motion.shape;

import androidx.annotation.NonNull;

import androidx.transition.Transition;

public abstract class MotionListenerAdapter implements Transition.TransitionListener {
  @Override
  public void onTransitionCancel(@NonNull Transition transition) {}

  @Override
  public void onTransitionPause(@NonNull Transition transition) {}

  @Override
  public void onTransitionResume(@NonNull Transition transition) {}
}
