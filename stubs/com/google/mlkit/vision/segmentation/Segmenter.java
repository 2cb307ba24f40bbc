// Stand-in for ML Kit's selfie Segmenter (not served; no segmentation model is rebuilt). Each pixel's
// foreground confidence is its colour distance from the mean colour of the image's border pixels,
// scaled into 0..1 (distance / 255, capped at 1): a pixel like the backdrop is 0. So a subject on a
// plain backdrop is cut out, and a uniform image gives an empty mask.
package com.google.mlkit.vision.segmentation;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Segmenter {
    /**
     * Runs on the calling thread and returns an already completed task, so success listeners fire
     * without waiting; ML Kit runs a model in the background.
     */
    public Task<SegmentationMask> process(InputImage image) {
        Bitmap bitmap = image.getBitmapInternal();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (y == 0 || y == h - 1 || x == 0 || x == w - 1) {
                    r += Color.red(px[y * w + x]);
                    g += Color.green(px[y * w + x]);
                    b += Color.blue(px[y * w + x]);
                    n++;
                }
            }
        }
        ByteBuffer buffer = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
        for (int c : px) {
            double d = Math.sqrt(sq(Color.red(c) - (double) r / n) + sq(Color.green(c) - (double) g / n)
                    + sq(Color.blue(c) - (double) b / n));
            buffer.putFloat((float) Math.min(1.0, d / 255.0));
        }
        buffer.rewind();
        return Tasks.forResult(new SegmentationMask(buffer, w, h));
    }

    private static double sq(double v) {
        return v * v;
    }

    // Nothing is held open; a second close is harmless.
    public void close() {
    }
}
