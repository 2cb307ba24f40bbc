/*
 * Builds file paths for images, one in the app's cache and one in the public Pictures folder. Only
 * paths are made; no file or folder is created here.
 */
package common;

import android.os.Environment;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/** Where the app writes its images. */
public final class SavePaths {
    private SavePaths() {
    }

    /** A new, unique temporary image path in the cache (two calls in a row differ). */
    public static String newTempPath() {
        // nanoTime keeps successive temporary names apart even within the same millisecond.
        return new File(Utils.getApp().getCacheDir(), "runaway_" + System.nanoTime() + ".png").getPath();
    }

    /** A new image path in the public gallery folder Pictures/runaway. */
    public static String newGalleryPath() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "runaway");
        return new File(dir, "runaway_image_" + System.currentTimeMillis() + "_.png").getPath();
    }
}
