/*
 * Emits the saved file's path as a Single. For kind 1 the work moves to the activity's UI thread,
 * and BitmapSaveCallbackTask completes the emitter later. Any other kind saves the fragment's
 * final bitmap as a PNG on the subscribing thread and succeeds at once.
 */
package tasks;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;

import app.ui.handlers.BitmapSaveCallbackTask;
import common.SavePaths;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;
import ui.background.BackgroundRemoverFragment2;

/**
 * Saves an image and emits its path. Kind 1: the editor's composed photo (ApplyFilter), which has
 * to be read back on the UI thread. Kind 2: the hand-erased cut-out (BackgroundRemoverFragment2).
 */
public final class SaveTask implements SingleOnSubscribe<String> {
    public final Object target;
    public final int kind;

    public SaveTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void subscribe(SingleEmitter<String> emitter) {
        try {
            if (kind == 1) {
                ApplyFilter filter = (ApplyFilter) target;
                // subscribe returns right away, and the posted task must complete the emitter;
                // errors thrown inside that task are not caught by the catch below.
                filter.runOnUiThread(new BitmapSaveCallbackTask(filter, emitter));
            } else {
                BackgroundRemoverFragment2 fragment = (BackgroundRemoverFragment2) target;
                String path = SavePaths.newTempPath();
                ImageUtils.save(fragment.drawView.getFinalBitmap(), path, Bitmap.CompressFormat.PNG);
                emitter.onSuccess(path);
            }
        } catch (Exception e) {
            // Also receives the ClassCastException raised when target does not match kind.
            emitter.onError(e);
        }
    }
}
