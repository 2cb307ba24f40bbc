package recording;

import android.os.Handler;

import app.ui.handlers.ProgressReporter;
import app.ui.handlers.ToVideoFileCallback;
import segments.SlideSegment;

/** Starts the export on the exporter's thread once the first segment is prepared. */
public class ExportSegmentListener implements SlideSegment.PrepareListener {
    public final VideoExporter exporter;
    public final SlideSegment segment;
    public final Handler handler;
    public final ToVideoFileCallback callback;

    public ExportSegmentListener(VideoExporter exporter, SlideSegment segment, Handler handler, ToVideoFileCallback callback) {
        this.exporter = exporter;
        this.segment = segment;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onPrepared(SlideSegment prepared) {
        // Once only: the exporter prepares segments again while it runs
        segment.prepareListener = null;
        exporter.listener = callback;
        exporter.progressListener = new ProgressReporter(callback);
        handler.post(exporter);
    }
}
