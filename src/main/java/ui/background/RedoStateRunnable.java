package ui.background;

import android.widget.ImageView;

/**
 * Applies a redo enabled state on the UI thread: enabled gives alpha 1.0, disabled gives 0.3.
 */
public final class RedoStateRunnable implements Runnable {
    public final ImageView imageView;
    public final boolean enabled;

    public RedoStateRunnable(ImageView imageView, boolean z) {
        this.imageView = imageView;
        this.enabled = z;
    }

    @Override
    public final void run() {
        ImageView imageView = this.imageView;
        boolean z = this.enabled;
        imageView.setEnabled(z);
        imageView.setAlpha(z ? 1.0f : 0.3f);
    }
}
