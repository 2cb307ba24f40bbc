/*
 * Dismisses the loading dialog of the activity held by the given ToVideoFileCallback.
 */
package app.ui.handlers;

public final class ProgressUpdateTask implements Runnable {
    public final ToVideoFileCallback callback;

    public ProgressUpdateTask(ToVideoFileCallback callback) {
        this.callback=callback;
    }

    @Override
    public final void run() {
        callback.activity.loadingDialog.dismiss();
    }
}
