package app.ui.handlers;

/**
 * Dismisses the export loading dialog. It touches a view, so it must run on the main thread.
 */
public final class ProgressUpdateTask implements Runnable {
    public final ToVideoFileCallback obj;

    public ProgressUpdateTask(ToVideoFileCallback obj) {
        this.obj=obj;
    }

    @Override
    public final void run() {
        obj.activity.loadingDialog.dismiss();
    }
}
