/*
 * Pairs a LayoutCallback with one view so the pair can be posted as a plain Runnable; run hands
 * the stored view to the callback.
 */
package utils;

import android.view.View;

/** Posted to a view: runs the callback with that view after its layout pass. */
public final class LayoutRunnable implements Runnable {
    public final LayoutCallback callback;
    public final View view;

    public LayoutRunnable(LayoutCallback callback, View view) {
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void run() {
        callback.onLayout(view);
    }
}
