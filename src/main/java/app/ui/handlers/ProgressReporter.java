package app.ui.handlers;

import recording.VideoExporter;

/**
 * Shows the export's progress in the owning callback's loading dialog.
 */
public class ProgressReporter implements VideoExporter.ProgressListener {

    public final ToVideoFileCallback owner;

    public ProgressReporter(ToVideoFileCallback fileCallback) {
        owner=fileCallback;
    }

    @Override
    public void onProgress(int done, int total) {
        owner.activity.runOnUiThread(new PercentTextTask(owner, done, total));
    }
}
