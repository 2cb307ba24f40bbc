package tasks;

import app.ui.handlers.PrepareListener;

/** Main-thread work of the video screen; obj2 picks it: 1 starts the preview once it is prepared. */
public final class UiRunnable implements Runnable {
    public final Object obj;
    public final int obj2;

    public UiRunnable(Object obj, int obj2) {
        this.obj = obj;
        this.obj2 = obj2;
    }

    @Override
    public void run() {
        switch (obj2) {
            case 1:
                PrepareListener listener = (PrepareListener) obj;
                // The photos are in: the "getting images" dialog goes and playback starts.
                listener.activity.loadingDialog.dismiss();
                listener.activity.movieMaker.start();
                break;
        }
    }
}
