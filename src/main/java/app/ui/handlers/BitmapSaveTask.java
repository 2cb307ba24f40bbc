package app.ui.handlers;

import android.graphics.Bitmap;

import java.util.ArrayList;

import ads.BitmapMerger;
import filters.FilterResources;
import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;
import callbacks.FailureCallback;
import util.BitmapFiles;

/**
 * Renders the current filter settings, saves the original as JPEG and the merged result as PNG,
 * then reports both paths.
 */
public final class BitmapSaveTask implements Runnable {
    public final ApplyFilter filter;
    public final Bitmap bitmap;
    public final FailureCallback callback;

    public BitmapSaveTask(ApplyFilter filter, Bitmap bitmap, FailureCallback callback) {
        this.filter=filter;
        this.bitmap=bitmap;
        this.callback=callback;

    }

    @Override
    public final void run() {
        try {
            Bitmap selected = BitmapFiles.load(filter.selectedImage);
            // The filter is rebuilt from the screen's current values before rendering, so the
            // saved image matches the sliders.
            filter.gpuImage.c(FilterResources.buildFilter(filter.hazeDistance, filter.hazeSlope, filter.contrast,
                    filter.sharpen, filter.saturation, filter.shadow, filter.exposure, filter.highlights,
                    filter.warmth, filter.tintAmount));
            Bitmap filtered = filter.gpuImageView.a();
            String mergedPath = androidx.lifecycle.g0_2.d();
            String originalPath = androidx.lifecycle.g0_2.d();
            // JPEG quality is 100. The result list holds the merged path first and the original
            // second, and callers depend on that order.
            BitmapFiles.save(bitmap, originalPath, Bitmap.CompressFormat.JPEG, 100, false);
            BitmapFiles.save(BitmapMerger.merge(filtered, selected), mergedPath, Bitmap.CompressFormat.PNG);
            // Both bitmaps are recycled after saving and must not be used afterwards.
            selected.recycle();
            filtered.recycle();
            ArrayList list = new ArrayList<>();
            list.add(mergedPath);
            list.add(originalPath);
            callback.onResult(list);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
