/*
 * Glide target of fixed size that swaps the loaded bitmap into the filter screen's GPU image view
 * and keeps that bitmap as defaultBackground.
 */
package app.ui.handlers;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;

public class GpuImageTarget extends CustomTarget {
    public final ApplyFilter filter;

    public GpuImageTarget(ApplyFilter filter, int width, int height) {
        super(width, height);
        this.filter = filter;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        // The GPUImage's current image is deleted before the new bitmap is set on the view.
        filter.gpuImage.getGPUImage().deleteImage();
        filter.gpuImage.setImage(bitmap);
        filter.defaultBackground = bitmap;
    }
}
