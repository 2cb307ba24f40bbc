package app.ui.handlers;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;
import target.FixedSizeTarget;
import transition.Transition;

/**
 * Receives the loaded image at a fixed requested size and shows it in the filter screen's GPU
 * view.
 */
public class ApplyFilterBitmapTarget extends FixedSizeTarget {
    public final ApplyFilter filter;

    public ApplyFilterBitmapTarget(ApplyFilter filter, int width, int height) {
        super(width, height);
        this.filter=filter;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        // The cast requires the request to decode a Bitmap; any other resource type throws here.
        Bitmap bitmap = (Bitmap) resource;
        filter.gpuImageView.getGPUImage().a();
        filter.gpuImageView.setImage(bitmap);
        filter.sourceBitmap = bitmap;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }
}
