/*
 * Callback for SlideshowPlayer preparation in ToVideoActivity: an error is only logged, progress
 * is ignored, and once preparation is done a UiRunnable with code 1 runs on the UI thread.
 */
package app.ui.handlers;

import android.util.Log;

import maa.runawayaurora.effect_video.ui.activities.ToVideoActivity;
import movie.SlideshowPlayer;
import tasks.UiRunnable;

public class PrepareListener implements SlideshowPlayer.PrepareCallback {
    public final ToVideoActivity activity;

    public PrepareListener(ToVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(SlideshowPlayer player) {
        Log.i("onPrepare", "onPrepare error");
    }

    @Override
    public void onPrepared(SlideshowPlayer player, int duration, int readyCount) {
        activity.runOnUiThread(new UiRunnable(this, 1));
    }

    @Override
    public void onProgress(SlideshowPlayer player, float progress) {
    }
}
