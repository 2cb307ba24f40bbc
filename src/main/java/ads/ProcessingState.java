/*
 * Starts an ML Kit selfie segmentation of one photo in its constructor and keeps everything the
 * completion listeners need: the source photo, a blank canvas of the same size, the callback and
 * the segmenter. A completed task goes to SegmentationMaskHandler, which gets this object. A
 * failure goes to StreamCallback, which wraps the callback. Both listeners are attached to the
 * same task right after process is called.
 */
package ads;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.segmentation.Segmentation;
import com.google.mlkit.vision.segmentation.SegmentationMask;
import com.google.mlkit.vision.segmentation.Segmenter;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

import app.glue.SegmentationMaskHandler;
import app.glue.StreamCallback;

/**
 * One automatic cut-out: segments the photo and hands the mask to SegmentationMaskHandler, or a
 * failure to StreamCallback. The task delivers on the main thread after the constructor returns,
 * so the fragment's processor field is set by then.
 */
public class ProcessingState {
    public final Bitmap background;
    // Transparent, the photo's size: the handler draws the tinted mask on it.
    public final Bitmap bitmap;
    public final ProcessingCallback callback;
    public final Segmenter segmenter;

    public ProcessingState(Bitmap background, ProcessingCallback callback) {
        this.background = background;
        this.callback = callback;
        // Width and height match the photo, so each mask pixel maps one to one onto this canvas.
        // ARGB_8888 gives it an alpha channel.
        this.bitmap = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        // SINGLE_IMAGE_MODE treats the photo as a lone still image rather than a frame of a
        // stream.
        this.segmenter = Segmentation.getClient(new SelfieSegmenterOptions.Builder()
                .setDetectorMode(SelfieSegmenterOptions.SINGLE_IMAGE_MODE).build());
        // Rotation 0: the bitmap is taken as already upright.
        Task<SegmentationMask> task = segmenter.process(InputImage.fromBitmap(background, 0));
        task.addOnCompleteListener(new SegmentationMaskHandler(this, new TaskCompletionSource<>()));
        task.addOnFailureListener(new StreamCallback(callback));
    }

    /** Whoever waits for the cut-out. */
    public interface ProcessingCallback {
    }
}
