package maa.runawayaurora.effect_video.ui.views.movableimageview;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import app.glue.TouchSettings;

/**
 * Moves the cut-out with one finger; two fingers zoom it (within the view's TouchSettings) and,
 * when the view allows it, twist it. Every change goes to the image matrix. The callback runs when
 * the gesture ends.
 */
public class MultiTouchListener implements View.OnTouchListener {
    public final MovableImageView.Callback callback;
    private float lastX, lastY, lastSpan, lastAngle;

    // The context and the third argument are not used.
    public MultiTouchListener(Context context, MovableImageView.Callback callback, Object unused) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        MovableImageView view = (MovableImageView) v;
        Matrix matrix = new Matrix(view.getImageMatrix());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                track(event, event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = midX(event, -1), y = midY(event, -1);
                matrix.postTranslate(x - lastX, y - lastY);
                view.moved = true;
                if (event.getPointerCount() > 1) {
                    float[] values = new float[9];
                    matrix.getValues(values);
                    float current = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
                    TouchSettings settings = view.touchSettings;
                    float target = Math.max(settings.minScale * view.fitScale,
                            Math.min(settings.maxScale * view.fitScale, current * span(event) / lastSpan));
                    matrix.postScale(target / current, target / current, x, y);
                    if (view.rotateEnabled) matrix.postRotate(angle(event) - lastAngle, x, y);
                }
                view.setImageMatrix(matrix);
                track(event, -1);
                break;
            case MotionEvent.ACTION_UP:
                callback.run();
                break;
        }
        return true;
    }

    // Remembers the fingers' centre, spread and angle, leaving out the pointer that is lifting.
    private void track(MotionEvent event, int skip) {
        lastX = midX(event, skip);
        lastY = midY(event, skip);
        if (event.getPointerCount() - (skip >= 0 ? 1 : 0) > 1) {
            lastSpan = span(event);
            lastAngle = angle(event);
        }
    }

    private static float midX(MotionEvent event, int skip) {
        float sum = 0;
        int n = 0;
        for (int i = 0; i < event.getPointerCount(); i++) if (i != skip) { sum += event.getX(i); n++; }
        return sum / n;
    }

    private static float midY(MotionEvent event, int skip) {
        float sum = 0;
        int n = 0;
        for (int i = 0; i < event.getPointerCount(); i++) if (i != skip) { sum += event.getY(i); n++; }
        return sum / n;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
