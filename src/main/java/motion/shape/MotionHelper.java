package motion.shape;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.motion.MotionUtils;

import androidx.transition.Transition;

public class MotionHelper {
  /**
   * A single instance shared by every caller.
   */
  public static final RectF tempRect = new RectF();

  /**
   * The search starts with view itself and then walks up through View parents only.
   */
  public static View findAncestorById(View view, int id) {
    Resources resources = view.getResources();
    // The name is looked up before the search, so an id that is not a resource throws
    // Resources.NotFoundException even when the ancestor exists.
    String idName = resources.getResourceName(id);
    while (view != null) {
      if (view.getId() == id) {
        return view;
      }
      ViewParent parent = view.getParent();
      view = parent instanceof View ? (View) parent : null;
    }
    // Reached when the top of the hierarchy is passed without a match.
    throw new IllegalArgumentException(
        idName + " is not a valid ancestor");
  }

  /**
   * Gives the view's bounds in screen coordinates. Position and size are ints, so there are no
   * fractional pixels.
   */
  public static RectF getScreenRect(View view) {
    int[] locationOnScreen = new int[2];
    view.getLocationOnScreen(locationOnScreen);
    int left = locationOnScreen[0];
    int top = locationOnScreen[1];
    int right = left + view.getWidth();
    int bottom = top + view.getHeight();
    return new RectF(left, top, right, bottom);
  }

  public static float lerp(float min, float max, float fraction) {
    return min + fraction * (max - min);
  }

  /**
   * Returns defaultValue only when value is null.
   */
  public static <T> T firstNonNull(@Nullable T value, @NonNull T defaultValue) {
    return value == null ? defaultValue : value;
  }

  /**
   * Interpolates between the two values over the range from {@code startFraction} to {@code
   * endFraction}, clamping to the start or end value outside it.
   */
  public static float interpolate(
      float startValue,
      float endValue,
      float startFraction,
      float endFraction,
      float interpolation) {
    return interpolateMaybeExtrapolate(
        startValue, endValue, startFraction, endFraction, interpolation, false);
  }

  /**
   * Like {@link #interpolate}, but with {@code extrapolate} set an {@code interpolation} outside 0
   * to 1 is applied to the whole value range.
   */
  public static float interpolateMaybeExtrapolate(
      float startValue,
      float endValue,
      float startFraction,
      float endFraction,
      float interpolation,
      boolean extrapolate) {
    // To support extrapolation.
    if (extrapolate && (interpolation < 0 || interpolation > 1)) {
      // Outside 0 to 1 the fraction range is ignored and the raw interpolation is applied across
      // the full value range.
      return lerp(startValue, endValue, interpolation);
    }
    // Inside 0 to 1, values before startFraction clamp to startValue and values after endFraction
    // clamp to endValue.
    if (interpolation < startFraction) {
      return startValue;
    } else if (interpolation > endFraction) {
      return endValue;
    } else {
      // Width of the fraction range.
      float valueRange = endFraction - startFraction;
      // The related ratio of the current fraction to the {@code startFraction} with regards to the
      // {@code valueRange}.
      float relativeFraction = (interpolation - startFraction) / valueRange;
      // For example, fractions 0.2 to 0.6 with interpolation 0.4 give a relativeFraction of 0.5.
      // If startFraction equals endFraction, a hit exactly on it divides 0 by 0.
      return lerp(startValue, endValue, relativeFraction);
    }
  }

  /**
   * Interpolates a color channel over the fraction range, clamping to the {@code
   * startColorChannel} or {@code endColorChannel} outside it.
   */
  public static int interpolateColorChannel(
      int startColorChannel,
      int endColorChannel,
      float startFraction,
      float endFraction,
      float interpolation) {
    // Clamps like interpolate, but there is no extrapolation.
    if (interpolation < startFraction) {
      return startColorChannel;
    } else if (interpolation > endFraction) {
      return endColorChannel;
    } else {
      // Width of the fraction range.
      float valueRange = endFraction - startFraction;
      // The related ratio of the current fraction to the {@code startFraction} with regards to the
      // {@code valueRange}.
      float relativeFraction = (interpolation - startFraction) / valueRange;
      // The cast truncates toward zero, so a result of 127.9 becomes 127.
      return (int) lerp(startColorChannel, endColorChannel, relativeFraction);
    }
  }

  /**
   * Applies the transition duration based on the motion duration theme attribute.
   *
   * <p>Will only update the animators duration if the theme attribute is set and if the duration
   * has not already been set manually by the client. If either of those fail, this method will
   * return false.
   */
  public static boolean applyThemeDuration(
      @NonNull Transition transition, @NonNull Context context, @AttrRes int durationThemeAttr) {
    // A duration of -1 means none has been set; one that is already set is never overwritten.
    if (durationThemeAttr != 0 && transition.getDuration() == -1) {
      // The fallback is also -1, so an attribute that does not resolve leaves the duration
      // unchanged.
      int duration = MotionUtils.resolveThemeDuration(context, durationThemeAttr, -1);
      if (duration != -1) {
        transition.setDuration(duration);
        return true;
      }
    }
    return false;
  }

  /**
   * Applies the transition interpolator based on the motion easing theme attribute.
   *
   * <p>Will only update the animators interpolator if the theme attribute is set and if the
   * interpolator has not already been set manually by the client. If either of those fail, this
   * method will return false.
   */
  public static boolean applyThemeInterpolator(
      @NonNull Transition transition,
      @NonNull Context context,
      @AttrRes int easingThemeAttr,
      @NonNull TimeInterpolator defaultInterpolator) {
    // A null interpolator means none has been set.
    if (easingThemeAttr != 0 && transition.getInterpolator() == null) {
      TimeInterpolator interpolator =
          MotionUtils.resolveThemeInterpolator(context, easingThemeAttr, defaultInterpolator);
      // Runs even when the attribute does not resolve, using defaultInterpolator instead, so the
      // method returns true in that case too.
      transition.setInterpolator(interpolator);
      return true;
    }
    return false;
  }
}
