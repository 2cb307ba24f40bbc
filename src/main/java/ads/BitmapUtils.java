package ads;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

public class BitmapUtils {

    /**
     * Draws foreground over background at the origin into a new bitmap with background's size and
     * config; any part of foreground outside that is clipped. Both inputs are recycled, so callers
     * must not use them afterwards.
     */
    public static Bitmap overlay(Bitmap background, Bitmap foreground) {
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), background.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, new Matrix(), null);
        canvas.drawBitmap(foreground, 0, 0, null);
        background.recycle();
        foreground.recycle();
        return result;
    }
    /**
     * Keeps the aspect ratio. Images larger than the bounds are shrunk to fit, and smaller ones
     * are enlarged; either way the result stays inside the bounds.
     */
    public static Bitmap scaleToFit(
            @NonNull Bitmap bitmap,
            int maxWidth,
            int maxHeight
    ) {
        float targetMaxWidth = maxWidth;
        float targetMaxHeight = maxHeight;

        float width = bitmap.getWidth();
        float height = bitmap.getHeight();

        float widthRatio = width / height;
        float heightRatio = height / width;

        float finalWidth = width;
        float finalHeight = height;

        // Example: 2000x1000 into 1500x1500 gives 1500x750.
        if (width > targetMaxWidth) {
            finalWidth = targetMaxWidth;
            finalHeight = finalWidth * heightRatio;

            if (finalHeight > targetMaxHeight) {
                finalHeight = targetMaxHeight;
                finalWidth = finalHeight * widthRatio;
            }
        } else if (height > targetMaxHeight) {
            finalHeight = targetMaxHeight;
            finalWidth = finalHeight * widthRatio;

            if (finalWidth > targetMaxWidth) {
                finalWidth = targetMaxWidth;
                finalHeight = finalWidth * heightRatio;
            }
        } else {

            // Tall images (width/height at most 0.75, height/width above 1.5) are enlarged to
            // maxHeight, others to maxWidth, then kept inside the other bound. Example: 600x1000
            // into 1280x1280 gives 768x1280.
            if (widthRatio <= 0.75f && heightRatio > 1.5f) {

                finalHeight = targetMaxHeight;
                finalWidth = finalHeight * widthRatio;

                if (finalWidth > targetMaxWidth) {
                    finalWidth = targetMaxWidth;
                    finalHeight = finalWidth * heightRatio;
                }
            } else {
                finalWidth = targetMaxWidth;
                finalHeight = finalWidth * heightRatio;

                if (finalHeight > targetMaxHeight) {
                    finalHeight = targetMaxHeight;
                    finalWidth = finalHeight * widthRatio;
                }
            }
        }
        // The casts truncate toward zero, and the false flag turns off filtering.
        return Bitmap.createScaledBitmap(
                bitmap,
                (int) finalWidth,
                (int) finalHeight,
                false
        );
    }
}
