/*
 * Applies a redo availability change to the button: enabled gets full opacity and disabled gets
 * 0.3 alpha, matching the dimmed start state. UndoRedoListener runs it on the UI thread.
 */
package ui.background;

import android.widget.ImageView;

public final class RedoEnabledRunnable implements Runnable {
    public final ImageView redoView;
    public final boolean enabled;

    public RedoEnabledRunnable(final ImageView redoView, final boolean enabled) {
        this.redoView = redoView;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        redoView.setEnabled(enabled);
        redoView.setAlpha(enabled ? 1.0f : 0.3f);
    }
}
