/*
 * Writes a bitmap's width and height to the debug log, prefixed with "in" or "out" and the
 * caller's label. For example: "in crop 1080x1920".
 */
package debug;

import android.graphics.Bitmap;
import android.util.Log;

/** Logs the size of the bitmaps a processing step takes and gives. */
public final class BitmapLogger {
    private BitmapLogger() {
    }

    public static void logInput(Bitmap bitmap, String label) {
        Log.d("BitmapLogger", "in " + label + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    public static void logOutput(Bitmap bitmap, String label) {
        Log.d("BitmapLogger", "out " + label + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }
}
