package app.ui.handlers;

import ui.progress.VideoExporter;

/**
 * Keeps the owning ToVideoFileCallback and adds no progress handling of its own.
 */
public class ProgressReporter implements VideoExporter.ProgressListener {

    public final ToVideoFileCallback owner;

    public ProgressReporter(ToVideoFileCallback fileCallback) {
        owner=fileCallback;
    }
}
