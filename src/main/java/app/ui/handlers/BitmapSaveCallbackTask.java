package app.ui.handlers;

import android.graphics.Bitmap;

import ads.BitmapMerger;
import filters.FilterResources;
import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;
import callbacks.FailureCallback;
import util.BitmapFiles;

/**
 * Works like BitmapSaveTask but saves only the merged PNG and passes that single path to the
 * callback.
 */
public final class BitmapSaveCallbackTask implements Runnable {

    public final ApplyFilter filter;
    public final FailureCallback callback;

    public BitmapSaveCallbackTask(ApplyFilter filter, FailureCallback callback) {
        this.filter=filter;
        this.callback=callback;
    }

    @Override
    public final void run() {
        try {
            Bitmap selected = BitmapFiles.load(filter.selectedImage);
            filter.gpuImage.c(FilterResources.buildFilter(filter.hazeDistance, filter.hazeSlope, filter.contrast,
                    filter.sharpen, filter.saturation, filter.shadow, filter.exposure, filter.highlights,
                    filter.warmth, filter.tintAmount));
            Bitmap filtered = filter.gpuImageView.a();
            String mergedPath = androidx.lifecycle.g0_2.c();
            BitmapFiles.save(BitmapMerger.merge(filtered, selected), mergedPath, Bitmap.CompressFormat.PNG);
            // Both bitmaps are recycled here and must not be reused.
            selected.recycle();
            filtered.recycle();
            callback.onResult(mergedPath);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
