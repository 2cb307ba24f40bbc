/*
 * Receives a bitmap decoded by Glide and installs it as the filter screen's GPU image and its
 * default background.
 */
package app.ui.handlers;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class ApplyFilterBitmapTarget extends CustomTarget {
    public final ApplyFilter filter;

    public ApplyFilterBitmapTarget(ApplyFilter filter, int width, int height) {
        super(width, height);
        this.filter=filter;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        // The renderer's current image is deleted before the new bitmap is set.
        filter.gpuImage.getGPUImage().deleteImage();
        filter.gpuImage.setImage(bitmap);
        // The same Bitmap object goes into both places, so the GPU view and defaultBackground
        // share one instance.
        filter.defaultBackground = bitmap;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }
}
