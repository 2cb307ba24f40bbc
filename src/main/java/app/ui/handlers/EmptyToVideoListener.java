/*
 * A video export listener that ignores every event; its constructor takes the ToVideoActivity but
 * keeps no reference to it.
 */
package app.ui.handlers;

import recording.VideoExporter;
import maa.runawayaurora.effect_video.ui.activities.ToVideoActivity;

public class EmptyToVideoListener implements VideoExporter.Listener {
    public EmptyToVideoListener(final ToVideoActivity activity) {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onFailed() {
    }
}
