/*
 * Converts each corner size of a shape appearance into one relative to the height of a fixed
 * rectangle.
 */
package motion.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;

public final class RelativeCornerSizeOperator implements ShapeAppearanceModel.CornerSizeUnaryOperator {
  public final RectF rect;

  public RelativeCornerSizeOperator(RectF rect) {
    this.rect = rect;
  }

  @NonNull
  @Override
  public CornerSize apply(@NonNull CornerSize size) {
    if (!(size instanceof RelativeCornerSize)) {
      float cornerSize = size.getCornerSize(rect);
      // For example a 12-pixel corner on a rect 48 high gives 0.25; a zero height gives an
      // infinite or NaN fraction.
      float cornerSizePercent = cornerSize / rect.height();
      return new RelativeCornerSize(cornerSizePercent);
    } else {
      return size;
    }
  }
}
