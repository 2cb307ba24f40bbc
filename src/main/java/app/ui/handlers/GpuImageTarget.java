package app.ui.handlers;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import imagetarget.SizedTarget;
import imagetransition.LoadTransition;
import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;

public class GpuImageTarget extends SizedTarget {
    public final ApplyFilter filter;

    public GpuImageTarget(ApplyFilter filter, int width, int height) {
        super(width, height);
        this.filter = filter;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public void onResourceReady(Object resource, LoadTransition transition) {
        // The same bitmap instance becomes the GPU image input and defaultBackground, so neither
        // may recycle it while the other still uses it.
        Bitmap bitmap = (Bitmap) resource;
        filter.gpuImage.getGPUImage().a();
        filter.gpuImage.setImage(bitmap);
        filter.defaultBackground = bitmap;
    }
}
