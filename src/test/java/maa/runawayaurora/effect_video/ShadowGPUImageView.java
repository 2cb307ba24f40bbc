/*
 * Replaces capture() on every GPUImageView while the shadow is active, reading the private
 * currentBitmap field of the view's GPUImage by reflection.
 */
package maa.runawayaurora.effect_video;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the host's GL renderer read-back (a host part, not rebuilt): no GL thread draws on
 * the JVM, so GPUImageView.capture() would wait forever. Here it returns the view's current image,
 * unfiltered, drawn at the view's size as the renderer would fill it.
 */
@Implements(GPUImageView.class)
public class ShadowGPUImageView extends ShadowViewGroup {
    @RealObject
    GPUImageView view;

    @Implementation
    protected Bitmap capture() {
        GPUImage gpuImage = view.getGPUImage();
        Bitmap image = ReflectionHelpers.getField(gpuImage, "currentBitmap");
        // The view must already be laid out, because Bitmap.createBitmap rejects a width or height
        // of 0.
        Bitmap frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // A null source rect with the full destination rect stretches the image to the frame
        // without keeping its aspect; a null paint applies no filtering.
        new Canvas(frame).drawBitmap(image, null, new Rect(0, 0, frame.getWidth(), frame.getHeight()), null);
        return frame;
    }
}
