package ui.background;

import android.graphics.Bitmap;

import androidx.lifecycle.g0_2;

import helpers.ImageSaver;
import processing.ImageProcessing;
import tasks.FailureCallback;
import tasks.Task;

/**
 * Writes the editor's final bitmap to a file. startRemoval runs it on the io scheduler.
 */
public final class BackgroundSaveTask implements ImageProcessing.ResultCallback<String>, Task.Callback<String> {
    public final BackgroundRemoverFragment fragment;

    public BackgroundSaveTask(final BackgroundRemoverFragment f) {
        fragment = f;
    }

    @Override
    public void execute(FailureCallback<String> l) {
        try {
            String path = g0_2.d();
            // Any exception while saving goes to l.onError instead of being thrown, so the caller
            // always gets either the path or an error.
            ImageSaver.save(fragment.editorView.getFinalBitmap(), path, Bitmap.CompressFormat.PNG);
            l.onSuccess(path);
        } catch (Exception e) {
            l.onError(e);
        }
    }
}
