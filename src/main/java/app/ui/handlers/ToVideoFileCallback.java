package app.ui.handlers;

import java.io.File;

import maa.runawayaurora.effect_video.ui.activities.ToVideoActivity;
import processing.FrameProcessor;

/**
 * Holds the activity, the output file and the frame processor; it declares no listener methods of
 * its own.
 */
public class ToVideoFileCallback implements FrameProcessor.Listener {
    public final ToVideoActivity activity;
    public final File file;
    public final FrameProcessor callback;

    public ToVideoFileCallback(ToVideoActivity activity, File file, FrameProcessor callback) {
        this.activity = activity;
        this.file = file;
        this.callback = callback;
    }
}
