/*
 * Applies an undo availability change to the button: enabled gets full opacity and disabled gets
 * 0.3 alpha, matching the dimmed start state. UndoRedoListener runs it on the UI thread.
 */
package ui.background;

import android.widget.ImageView;

public final class UndoEnabledRunnable implements Runnable {
    public final ImageView undoView;
    public final boolean enabled;

    public UndoEnabledRunnable(final ImageView undoView, final boolean enabled) {
        this.undoView = undoView;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        undoView.setEnabled(enabled);
        undoView.setAlpha(enabled ? 1.0f : 0.3f);
    }
}
