/*
 * Decodes the picked image with Glide, fitted inside a square of ScreenInfo.maxSize on each side
 * and cross-faded over 300 ms. The bitmap then goes to ApplyFilterBitmapTarget, which swaps it
 * into the filter screen.
 */
package app.ui.handlers;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;
import base.BaseActivity;
import ads.ImagePicker;
import ads.ScreenInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;

/**
 * Loads a picked image into the filter screen. activity must be an ApplyFilter, though the
 * constructor accepts any BaseActivity.
 */
public final class ShareImageCallback implements ImagePicker.PickCallback {
    public final Object activity;

    public ShareImageCallback(BaseActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPicked(File imageFile, Uri filePath, String path, int requestCode) {
        ApplyFilter filter=(ApplyFilter) activity;
        // The picker's path string is used when it is non-empty; otherwise the File's absolute
        // path is used, so imageFile must be non-null in that case.
        final String imagePath = path != null && !path.isEmpty()
                ? path : imageFile.getAbsolutePath();
        // With the application context, the request follows the app's lifetime rather than the
        // activity's lifecycle.
        RequestBuilder<Bitmap> request = Glide.with(filter.getApplicationContext()).asBitmap().load(imagePath);
        int maxSize = ScreenInfo.maxSize;
        request.transition(BitmapTransitionOptions.withCrossFade(300)).fitCenter().into(new ApplyFilterBitmapTarget(filter, maxSize, maxSize));
    }
}
