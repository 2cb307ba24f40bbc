/*
 * Writes two temporary files and emits both paths as one list. The caller's bitmap is saved as
 * full-quality JPEG. The filter result merged with a snapshot of the foreground view is saved as
 * PNG. The list order is fixed, with the merged path at index 0 and the original at index 1, so
 * subscribers tell them apart by position.
 */
package app.ui.handlers;

import android.graphics.Bitmap;

import java.util.ArrayList;

import common.SavePaths;

import com.blankj.utilcode.util.ImageUtils;

import ads.BitmapUtils;
import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;
import io.reactivex.SingleEmitter;

public final class BitmapSaveTask implements Runnable {
    public final ApplyFilter filter;
    public final Bitmap bitmap;
    public final SingleEmitter callback;

    public BitmapSaveTask(ApplyFilter filter, Bitmap bitmap, SingleEmitter callback) {
        this.filter=filter;
        this.bitmap=bitmap;
        this.callback=callback;

    }

    @Override
    public final void run() {
        try {
            Bitmap selected = ImageUtils.view2Bitmap(filter.foreground);
            filter.applyFilterToImage();
            Bitmap filtered = filter.gpuImage.capture();
            String mergedPath = SavePaths.newTempPath();
            String originalPath = SavePaths.newTempPath();
            // Quality 100, and false for the recycle flag, so the caller's bitmap stays usable
            // after it is written.
            ImageUtils.save(bitmap, originalPath, Bitmap.CompressFormat.JPEG, 100, false);
            ImageUtils.save(BitmapUtils.overlay(filtered, selected), mergedPath, Bitmap.CompressFormat.PNG);
            // Only the two bitmaps created here are recycled; the passed-in bitmap is left to its
            // owner.
            selected.recycle();
            filtered.recycle();
            ArrayList list = new ArrayList<>();
            list.add(mergedPath);
            list.add(originalPath);
            callback.onSuccess(list);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
