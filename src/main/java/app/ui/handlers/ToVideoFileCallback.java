package app.ui.handlers;

import android.media.MediaScannerConnection;

import java.io.File;

import maa.runawayaurora.effect_video.ui.activities.ToVideoActivity;
import recording.VideoExporter;

/**
 * Holds the activity, the output file and the exporter; when the export ends it closes the
 * loading dialog, and a finished video is scanned into the gallery.
 */
public class ToVideoFileCallback implements VideoExporter.Listener {
    public final ToVideoActivity activity;
    public final File file;
    public final VideoExporter exporter;

    public ToVideoFileCallback(ToVideoActivity activity, File file, VideoExporter exporter) {
        this.activity = activity;
        this.file = file;
        this.exporter = exporter;
    }

    @Override
    public void onStarted() {
        activity.isExporting = true;
    }

    @Override
    public void onFinished() {
        activity.isExporting = false;
        MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, null, null);
        activity.runOnUiThread(new ProgressUpdateTask(this));
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onCancelled() {
        activity.isExporting = false;
        activity.runOnUiThread(new ProgressUpdateTask(this));
    }

    @Override
    public void onFailed() {
        activity.isExporting = false;
        activity.runOnUiThread(new ProgressUpdateTask(this));
    }
}
