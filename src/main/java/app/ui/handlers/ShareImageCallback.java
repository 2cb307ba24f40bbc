package app.ui.handlers;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;
import base.BaseActivity;
import ads.ImagePicker;
import ads.ScreenInfo;
import bitmap.BitmapTransitionSettings;
import executors.CallbackExecutors;
import transition.BitmapFadeFactory;
import transition.CrossFadeFactory;

/**
 * Loads a picked image into the filter screen. obj must be an ApplyFilter, though the constructor
 * accepts any BaseActivity.
 */
public final class ShareImageCallback implements ImagePicker.PickCallback {
    public final Object obj;

    public ShareImageCallback(BaseActivity baseActivity) {
        obj = baseActivity;
    }


    @Override
    public void onPicked(File imageFile, Uri filePath, String path, int requestCode) {
        ApplyFilter filter=(ApplyFilter) obj;
        // A null or empty path falls back to the file's absolute path, so imageFile must then be
        // non-null.
        final String imagePath = path != null && !path.isEmpty()
                ? path : imageFile.getAbsolutePath();
        com.bumptech.glide.h_2<Bitmap> request = com.bumptech.glide.b_2
                .d(filter.getApplicationContext())
                .a()
                .z(imagePath);
        com.bumptech.glide.j_2 transitionOptions = new BitmapTransitionSettings();
        CrossFadeFactory crossFadeFactory = new CrossFadeFactory(300, false);
        transitionOptions.a = new BitmapFadeFactory(crossFadeFactory);
        com.bumptech.glide.h_2 options = (com.bumptech.glide.h_2) request.B(transitionOptions).e();
        // The same maxSize is used for width and height, so the request is a square of that side.
        int maxSize = ScreenInfo.maxSize;
        // Results are delivered on the main thread, so the target can touch views directly.
        options.y(new ApplyFilterBitmapTarget(filter, maxSize, maxSize),
                null,
                options,
                CallbackExecutors.MAIN_THREAD);
    }
}
