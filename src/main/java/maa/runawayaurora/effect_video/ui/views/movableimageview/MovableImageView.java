package maa.runawayaurora.effect_video.ui.views.movableimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.glue.TouchSettings;

/**
 * The editor's cut-out. Moves, zoom and rotation change the image matrix only, so the view keeps
 * the background's bounds and a snapshot of it lines up with the background when they are merged.
 */
public class MovableImageView extends AppCompatImageView {
    public TouchSettings touchSettings = TouchSettings.DEFAULT;
    public MultiTouchListener touchListener;
    public boolean rotateEnabled;
    public Bitmap image;
    // The image is fitted to the centre whenever the view's size changes, until the user moves it.
    public boolean moved;
    // The fitted scale, which the pinch limits are relative to.
    public float fitScale = 1f;

    public interface Callback {
        void run();
    }

    /** Called when a gesture ends: redraws the view. */
    public class TouchCallback implements Callback {
        public TouchCallback(Object owner) {
        }

        @Override
        public void run() {
            invalidate();
        }
    }

    public MovableImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public MovableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        moved = false;
        setImageBitmap(bitmap);
        if (getWidth() > 0) fitToCentre();
    }

    public void setRotateEnabled(boolean enabled) {
        rotateEnabled = enabled;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!moved && image != null) fitToCentre();
    }

    private void fitToCentre() {
        float scale = fitScale = Math.min((float) getWidth() / image.getWidth(), (float) getHeight() / image.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - image.getWidth() * scale) / 2f, (getHeight() - image.getHeight() * scale) / 2f);
        setImageMatrix(matrix);
    }
}
