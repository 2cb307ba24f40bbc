/*
 * Turns an ML Kit segmentation result into a background cutout. onComplete reads per-pixel
 * foreground confidence into a magenta tint and composites it onto the processing state's bitmap.
 * It then scales that bitmap to the background's size, thickens its alpha over three passes, and
 * uses it as a DST_IN mask over the background. An empty cutout reports an error; otherwise the
 * cutout is stored on the fragment and shown through its main layout. apply and test reuse the two
 * fields for unrelated impression-storage and rate-limit calls.
 */
package app.glue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.blankj.utilcode.util.StringUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.inappmessaging.internal.ImpressionStorageClient;
import com.google.firebase.inappmessaging.internal.RateLimitProto;
import com.google.firebase.inappmessaging.internal.RateLimiterClient;
import com.google.firebase.inappmessaging.model.RateLimit;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList;
import com.google.mlkit.vision.segmentation.SegmentationMask;

import ads.ProcessingState;
import ads.SaveSnackbar;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Objects;

import maa.runawayaurora.effect_video.R;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import ui.background.BackgroundRemoverFragment;
import ui.background.ImageProcessorCallback;
import ui.background.ShowResultRunnable;

import debug.BitmapLogger;

public final class SegmentationMaskHandler implements Function, Predicate, OnCompleteListener {
    public final Object state;
    public final Object taskSource;

    public SegmentationMaskHandler(Object state, Object taskSource) {
        this.state = state;
        this.taskSource = taskSource;
    }

    @Override
    public void onComplete(Task task) {
        ProcessingState processingState = (ProcessingState) this.state;
        TaskCompletionSource taskSource = (TaskCompletionSource) this.taskSource;
        Objects.requireNonNull(processingState);
        // A TaskCompletionSource can take a result only once, so this listener must complete each
        // source at most once. The mask is then read back through the wrapped task's own result.
        taskSource.setResult(task);
        SegmentationMask mask = (SegmentationMask) ((Task) taskSource.getTask().getResult()).getResult();
        ByteBuffer buffer = mask.getBuffer();
        int width = mask.getWidth();
        int height = mask.getHeight();
        int[] pixels = new int[(width * height)];
        // Tint confident foreground fully, fade the uncertain band in proportion to its confidence
        for (int i = 0; i < pixels.length; i++) {
            // Each getFloat advances the buffer, so the buffer must hold at least width*height
            // floats from its current position. They are read in the same order as the pixel
            // array.
            double confidence = buffer.getFloat();
            if (confidence > 0.9d) {
                pixels[i] = Color.argb(128, 255, 0, 255);
            } else if (confidence > 0.2d) {
                // The alpha ramp meets the full tint at the upper bound: confidence 0.9 gives
                // 164.61-36.6+0.5=128.51, so 128. At 0.2 it gives 0.48, so 0.
                pixels[i] = Color.argb((int) (((confidence * 182.9d) - 36.6d) + 0.5d), 255, 0, 255);
            }
        }
        Bitmap tint = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        Bitmap tintCopy = tint.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(processingState.bitmap);
        canvas.drawBitmap(processingState.bitmap, new Matrix(), null);
        canvas.drawBitmap(tintCopy, new Matrix(), null);
        if (tintCopy != null && !tintCopy.isRecycled()) {
            tintCopy.recycle();
        }
        if (!tint.isRecycled()) {
            tint.recycle();
        }
        Bitmap background = processingState.background;
        Bitmap source = processingState.bitmap;
        int targetWidth = background.getWidth();
        int targetHeight = background.getHeight();
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        // Scale the tinted bitmap to the background's size
        Matrix matrix = new Matrix();
        // Scale factors are per axis, so the aspect ratio can change: a 512x512 source over a
        // 1024x768 background gives factors 2.0 and 1.5.
        matrix.postScale((float) targetWidth / sourceWidth, (float) targetHeight / sourceHeight);
        Bitmap scaledMask = Bitmap.createBitmap(source, 0, 0, sourceWidth, sourceHeight, matrix, false);
        int pass = 0;
        // Each pass draws the current mask twice onto a fresh transparent bitmap. With default
        // source-over blending, a pixel of alpha 128 becomes about 192 after one pass, so partial
        // edges grow more opaque with each pass. Fully opaque and fully clear pixels stay as they
        // are.
        while (pass < 3) {
            BitmapLogger.logInput(scaledMask, "bmp1");
            Bitmap merged = Bitmap.createBitmap(scaledMask.getWidth(), scaledMask.getHeight(), scaledMask.getConfig());
            Canvas mergeCanvas = new Canvas(merged);
            mergeCanvas.drawBitmap(scaledMask, new Matrix(), null);
            mergeCanvas.drawBitmap(scaledMask, new Matrix(), null);
            BitmapLogger.logOutput(merged, "merged");
            pass++;
            scaledMask = merged;
        }
        Bitmap cutout = Bitmap.createBitmap(scaledMask.getWidth(), scaledMask.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cutoutCanvas = new Canvas(cutout);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha(255);
        // DST_IN keeps the background already drawn on this canvas only where the mask has alpha,
        // scaling each background pixel's alpha by the mask's. The cutout is therefore the
        // background clipped by the mask's alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        cutoutCanvas.drawBitmap(processingState.background, 0.0f, 0.0f, null);
        cutoutCanvas.drawBitmap(scaledMask, 0.0f, 0.0f, paint);
        paint.setXfermode(null);
        ImageProcessorCallback imageProcessorCallback = (ImageProcessorCallback) processingState.callback;
        // The dialog is dismissed before the result is checked, on both the success and the error
        // path.
        imageProcessorCallback.fragment.loadingDialog.dismiss();
        // A freshly created bitmap is all transparent, so sameAs is true only when DST_IN left
        // every cutout pixel at zero.
        Bitmap empty = Bitmap.createBitmap(cutout.getWidth(), cutout.getHeight(), cutout.getConfig());
        // A result identical to an empty bitmap means nothing was cut out
        if (cutout.sameAs(empty)) {
            empty.recycle();
            imageProcessorCallback.fragment.callbacks.onError();
            ToastUtils.showLong(StringUtils.getString(R.string.auto_not_working));
        } else {
            // The snackbar needs a live activity, so it is skipped when the fragment is detached
            // or its activity is finishing. The result is still stored and posted either way.
            if (!(imageProcessorCallback.fragment.getActivity() == null || !imageProcessorCallback.fragment.isAdded() || imageProcessorCallback.fragment.getActivity().isFinishing())) {
                SaveSnackbar.show(imageProcessorCallback.fragment.getActivity(), imageProcessorCallback.fragment.saveView, StringUtils.getString(R.string.auto_save_msg), "SAVE_AUTO_ID", null);
            }
            BackgroundRemoverFragment backgroundRemoverFragment = imageProcessorCallback.fragment;
            backgroundRemoverFragment.maskBitmap = cutout;
            backgroundRemoverFragment.mainLayout.post(new ShowResultRunnable(imageProcessorCallback));
        }
        // The segmenter is closed whichever branch ran.
        imageProcessorCallback.fragment.processor.segmenter.close();
    }

    @Override
    public Object apply(Object arg) {
        // Unrelated to onComplete: here the fields must be an ImpressionStorageClient and a
        // HashSet, passed with the incoming impression list to ImpressionStorageClient.f.
        return ImpressionStorageClient.f((ImpressionStorageClient) state, (HashSet) taskSource, (CampaignImpressionList) arg);
    }

    @Override
    public boolean test(Object obj) {
        // Filters rate-limit counters through RateLimiterClient.b, with the fields cast to a
        // client and a model RateLimit.
        return RateLimiterClient.b((RateLimiterClient) state, (RateLimit) taskSource, (RateLimitProto.Counter) obj);
    }
}
