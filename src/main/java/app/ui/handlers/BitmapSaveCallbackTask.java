/*
 * Renders the filter screen into one PNG at a new gallery path and reports that path through an
 * RxJava SingleEmitter. The foreground view is snapshotted first. The filter is then applied and
 * the GPU output captured, and the two bitmaps are merged with BitmapUtils.overlay before saving.
 */
package app.ui.handlers;

import android.graphics.Bitmap;

import common.SavePaths;

import com.blankj.utilcode.util.ImageUtils;

import ads.BitmapUtils;
import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;
import io.reactivex.SingleEmitter;

public final class BitmapSaveCallbackTask implements Runnable {

    public final ApplyFilter filter;
    public final SingleEmitter callback;

    public BitmapSaveCallbackTask(ApplyFilter filter, SingleEmitter callback) {
        this.filter=filter;
        this.callback=callback;
    }

    @Override
    public final void run() {
        try {
            Bitmap selected = ImageUtils.view2Bitmap(filter.foreground);
            // Applying before capture makes the captured bitmap reflect the current filter
            // settings.
            filter.applyFilterToImage();
            Bitmap filtered = filter.gpuImage.capture();
            String mergedPath = SavePaths.newGalleryPath();
            ImageUtils.save(BitmapUtils.overlay(filtered, selected), mergedPath, Bitmap.CompressFormat.PNG);
            // Both intermediates are recycled only after the merged image has been written,
            // because overlay reads them.
            selected.recycle();
            filtered.recycle();
            callback.onSuccess(mergedPath);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
