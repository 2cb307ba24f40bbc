package ui.background;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;

import common.SavePaths;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Writes the editor's final bitmap to a file. startRemoval runs it on the io scheduler.
 */
public final class BackgroundSaveTask implements SingleOnSubscribe<String> {
    public final BackgroundRemoverFragment fragment;

    public BackgroundSaveTask(final BackgroundRemoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(SingleEmitter<String> emitter) {
        try {
            String path = SavePaths.newTempPath();
            // Any exception while saving goes to emitter.onError instead of being thrown, so the
            // caller always gets either the path or an error.
            ImageUtils.save(fragment.editorView.getFinalBitmap(), path, Bitmap.CompressFormat.PNG);
            emitter.onSuccess(path);
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
