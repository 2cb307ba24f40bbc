package photos;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ads.ScreenInfo;

/** A slide photo read from a file path. */
public class LocalSlidePhoto extends SlidePhoto {
    // Decodes run off the main thread; their reports come back to it.
    static final ExecutorService POOL = Executors.newFixedThreadPool(2);

    public final Context context;
    public final String path;
    public final int kind;
    public int target;

    public LocalSlidePhoto(Context context, String path, int kind) {
        this.context = context;
        this.path = path;
        this.kind = kind;
    }

    @Override
    public void load(int target, final PhotoSource source) {
        this.target = target;
        // A decode still running from the round before reports to this round as well.
        if (source.pending.contains(this)) {
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        final Runnable report = () -> source.onPhotoLoaded(this);
        if (bitmap != null) {
            main.post(report);
            return;
        }
        source.loading.put(this, POOL.submit(() -> {
            decode();
            main.post(report);
        }));
    }

    @Override
    public synchronized void decode() {
        // A missing extra gives a null path: that photo stays black but still counts.
        if (bitmap != null || path == null) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > ScreenInfo.maxSize) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        bitmap = BitmapFactory.decodeFile(path, options);
    }
}
