/*
 * Applies a redo availability flag to its button on the UI thread, giving enabled buttons full
 * opacity and dimming disabled ones to 0.3 alpha.
 */
package ui.background;

import android.widget.ImageView;

public final class RedoStateRunnable implements Runnable {
    public final ImageView imageView;
    public final boolean enabled;

    public RedoStateRunnable(ImageView imageView, boolean enabled) {
        this.imageView = imageView;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        imageView.setEnabled(enabled);
        imageView.setAlpha(enabled ? 1.0f : 0.3f);
    }
}
