/*
 * Main-thread work for the video screen; target is cast according to kind. Only kind 1 exists, and
 * any other kind does nothing.
 */
package tasks;

import app.ui.handlers.PrepareListener;

/** Main-thread work of the video screen; kind picks it: 1 starts the preview once it is prepared. */
public final class UiRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public UiRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // A target that is not a PrepareListener throws ClassCastException here.
                PrepareListener listener = (PrepareListener) target;
                // The photos are in: the "getting images" dialog goes and playback starts.
                listener.activity.loadingDialog.dismiss();
                listener.activity.movieMaker.start();
                break;
        }
    }
}
