/*
 * An ImageView that edits its own mutable copy of the bitmap it is given. Touch events are routed
 * by mode. Zoom changes the view's scale and translation. The brush erase draws with a CLEAR paint
 * onto the copy. The region erase copies the pixels to an int array, flood-fills that array on a
 * worker thread, and swaps in a new bitmap on the UI thread. Each erase gesture and each fill
 * pushes the bitmap from before the edit onto the undo stack, and undo and redo move whole bitmaps
 * between the stacks. getFinalBitmap returns an immutable copy, so callers cannot change the
 * working image.
 */
package drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.ArrayList;

/**
 * The cut-out editor. It shows a working copy of the image at its own size and edits it by touch:
 * mode 0 pinch-zooms and pans the view, mode 1 erases a disc of the radius along the finger, mode 2
 * erases the connected region within the threshold of the touched colour. Modes 1 and 2 act at the
 * offset above the finger, so the finger does not hide the spot. Every edit can be undone and
 * redone.
 */
public class DrawingView extends ImageView {
    /**
     * Both methods are called after every history change, including loading a new image, so
     * buttons can follow the stacks.
     */
    public interface UndoRedoListener {
        void onUndoChanged(boolean canUndo);

        void onRedoChanged(boolean canRedo);
    }

    // Defaults match the bars' starting values (offset 500-300, radius 18+10, threshold 20+10).
    private int mode = 1;
    private boolean drawingEnabled = true;
    /**
     * Vertical distance in view pixels between the finger and the spot that is edited. For
     * example, a touch at y 500 with offset 200 edits row 300.
     */
    private int offset = 200;
    private int radius = 28;
    /**
     * The largest difference per colour channel, on the 0 to 255 scale, that a pixel may have from
     * the touched colour and still be cleared.
     */
    private int threshold = 30;

    /**
     * The bitmap that is shown and edited. It is null until setImageBitmap. Brush erasing changes
     * it in place; undo, redo and fills replace it.
     */
    private Bitmap working;
    /**
     * Bitmaps as they were before each edit, newest last; step takes from the end.
     */
    private final ArrayList<Bitmap> undoStack = new ArrayList<>();
    private final ArrayList<Bitmap> redoStack = new ArrayList<>();
    private UndoRedoListener undoRedoListener;
    /**
     * Optional. It is shown while a fill runs and hidden when the result is posted back.
     */
    private ProgressBar animationView;

    /**
     * CLEAR makes the covered pixels transparent instead of painting a colour. Round caps make
     * line ends match the erase disc.
     */
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // The gesture in progress: the bitmap before it (mode 1) and the last erase point.
    private Bitmap gestureStart;
    /**
     * True only between an erase DOWN and its UP or CANCEL. onDraw also uses it to decide whether
     * to draw the marker.
     */
    private boolean touching;
    /**
     * The last erase point in bitmap coordinates, already shifted by the offset. MOVE draws a line
     * from here.
     */
    private float lastX, lastY;
    // Zoom gesture start: finger spread and midpoint in the parent's coordinates, view scale and
    // translation.
    private float startSpread, startMidX, startMidY, startScale, startTransX, startTransY;

    public DrawingView(Context context) {
        super(context);
        // Image pixels are view pixels: the view takes the bitmap's size (wrap_content).
        setScaleType(ScaleType.MATRIX);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(3);
        markerPaint.setColor(Color.RED);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // The copy keeps edits off the caller's bitmap. Drawing through a Canvas requires a
        // mutable bitmap.
        working = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // A new image starts a fresh history, since old entries belong to another picture.
        undoStack.clear();
        redoStack.clear();
        notifyHistory();
        super.setImageBitmap(working);
        // The view takes the bitmap's size, so a bitmap of a new size needs a new layout pass.
        requestLayout();
    }

    /**
     * 0 zooms, 1 erases with the brush, 2 erases a region. Any other value makes touches do
     * nothing, though onTouchEvent still consumes them.
     */
    public void setMODE(int mode) {
        this.mode = mode;
    }

    /**
     * When false, modes 1 and 2 ignore touches, but zoom still works.
     */
    public void setDrawingEnabled(boolean enabled) {
        drawingEnabled = enabled;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setAnimationView(ProgressBar view) {
        animationView = view;
    }

    public void setUndoRedoListener(UndoRedoListener listener) {
        undoRedoListener = listener;
    }

    /** A copy of the edited image, erased pixels transparent; null before an image is set. */
    public Bitmap getFinalBitmap() {
        Bitmap current = working;
        return current == null ? null : current.copy(Bitmap.Config.ARGB_8888, false);
    }

    public void undo() {
        step(undoStack, redoStack);
    }

    public void redo() {
        step(redoStack, undoStack);
    }

    /**
     * Undo and redo share this step. The current bitmap goes onto the other stack, and the newest
     * entry of this stack becomes current. For example, with undo [A, B] and C current, undo makes
     * B current with redo [C]; redo then brings back C.
     */
    private void step(ArrayList<Bitmap> from, ArrayList<Bitmap> to) {
        if (from.isEmpty() || working == null) return;
        to.add(working);
        working = from.remove(from.size() - 1);
        // super is called because this class's override would copy the bitmap and clear both
        // stacks.
        super.setImageBitmap(working);
        notifyHistory();
    }

    // Keeps the image as it was before an edit; a new edit makes the redo history void.
    private void pushHistory(Bitmap before) {
        undoStack.add(before);
        redoStack.clear();
        notifyHistory();
    }

    /**
     * Both flags are sent every time, even when only one stack changed.
     */
    private void notifyHistory() {
        if (undoRedoListener != null) {
            undoRedoListener.onUndoChanged(!undoStack.isEmpty());
            undoRedoListener.onRedoChanged(!redoStack.isEmpty());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no image yet, the event is not consumed and goes on to the parent.
        if (working == null) return false;
        // A finger down on the image keeps its gesture from the pager, in any direction
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) getParent().requestDisallowInterceptTouchEvent(true);
        // Zoom and the brush get every action and filter it themselves. The region erase acts only
        // when the finger lifts, at its last position.
        if (mode == 0) {
            zoom(event);
        } else if (drawingEnabled && mode == 1) {
            erase(event);
        } else if (drawingEnabled && mode == 2 && event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Coordinates are truncated to int, and y is moved up by the offset, so the pixel
            // above the finger becomes the seed.
            magic((int) event.getX(), (int) (event.getY() - offset));
        }
        return true;
    }

    private void erase(MotionEvent event) {
        // Event coordinates are local to the view, which already accounts for its scale. They
        // match bitmap pixels because the view has the bitmap's size.
        float x = event.getX(), y = event.getY() - offset;
        // A new Canvas is made per event over the same bitmap, so strokes land directly in
        // working.
        Canvas canvas = new Canvas(working);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // This full copy, made before the first stroke, is the single undo entry for the
                // whole gesture, however many moves follow.
                gestureStart = working.copy(Bitmap.Config.ARGB_8888, true);
                touching = true;
                canvas.drawCircle(x, y, radius, erasePaint);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no DOWN seen in this mode, for example after switching mode
                // mid-gesture, draws nothing.
                if (!touching) return;
                // The stroke width is the disc's diameter, so lines are as wide as the disc. For
                // example, radius 28 gives a 56-pixel stroke.
                erasePaint.setStrokeWidth(radius * 2);
                canvas.drawLine(lastX, lastY, x, y, erasePaint);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL commits like UP: the strokes already drawn stay and become one undo step.
                if (!touching) return;
                touching = false;
                pushHistory(gestureStart);
                gestureStart = null;
                break;
            default:
                // Pointer down, pointer up and other actions are ignored. Returning skips storing
                // the point and redrawing.
                return;
        }
        lastX = x;
        lastY = y;
        invalidate();
    }

    // Clears the region connected to (x, y) whose colour is within the threshold of that pixel's,
    // on a worker thread; the result and its history step are applied on the UI thread.
    private void magic(final int x, final int y) {
        final int w = working.getWidth(), h = working.getHeight();
        // A seed outside the bitmap does nothing. For example, a touch at y 150 with offset 200
        // gives row -50.
        if (x < 0 || y < 0 || x >= w || y >= h) return;
        // The pixels are copied out, so the worker thread reads and writes only this array, never
        // the bitmap.
        final int[] pixels = new int[w * h];
        working.getPixels(pixels, 0, w, 0, 0, w, h);
        // The threshold is read now, so changing it during a fill does not affect that fill.
        final int limit = threshold;
        if (animationView != null) animationView.setVisibility(View.VISIBLE);
        new Thread(() -> {
            boolean changed = fill(pixels, w, h, x, y, limit);
            // post runs the rest on the UI thread, where the bitmap and the history are changed.
            post(() -> {
                if (animationView != null) animationView.setVisibility(View.GONE);
                if (!changed) return;
                // The old bitmap becomes the undo entry whole, with no copy. The new one is built
                // from the filled array.
                Bitmap before = working;
                working = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                working.setPixels(pixels, 0, w, 0, 0, w, h);
                // As in step, super avoids the override, which would copy the bitmap and clear the
                // history.
                DrawingView.super.setImageBitmap(working);
                pushHistory(before);
            });
        }).start();
    }

    private static boolean fill(int[] pixels, int w, int h, int x, int y, int limit) {
        // The seed colour is read once, and every pixel is compared with it rather than with its
        // neighbour, so the fill cannot drift across gradual shades.
        int seed = pixels[y * w + x];
        // Touching an already transparent pixel changes nothing and adds no undo step.
        if (Color.alpha(seed) == 0) return false;
        // A pixel is cleared when it is pushed, and cleared pixels are skipped, so no pixel is
        // pushed twice and w × h slots are enough.
        int[] stack = new int[w * h];
        int top = 0;
        stack[top++] = y * w + x;
        pixels[y * w + x] = Color.TRANSPARENT;
        while (top > 0) {
            int p = stack[--top];
            // Index to column and row. For example, with w 100, p 250 gives px 50 and py 2.
            int px = p % w, py = p / w;
            // These are the left, right, upper and lower neighbours, with -1 for one outside the
            // image. This stops rows from wrapping: at px 0, p - 1 would be the previous row's
            // last pixel.
            int[] next = {px > 0 ? p - 1 : -1, px < w - 1 ? p + 1 : -1, py > 0 ? p - w : -1, py < h - 1 ? p + w : -1};
            for (int q : next) {
                // Transparent pixels stop the fill. Only the red, green and blue channels are
                // compared; alpha is not.
                if (q >= 0 && Color.alpha(pixels[q]) != 0 && near(pixels[q], seed, limit)) {
                    pixels[q] = Color.TRANSPARENT;
                    stack[top++] = q;
                }
            }
        }
        // Reached only when the seed was visible, so at least the seed was cleared.
        return true;
    }

    private static boolean near(int a, int b, int limit) {
        // Every channel must be within the limit. For example, with limit 30, seed (200,100,50)
        // and pixel (225,90,80), the differences 25, 10 and 30 all pass, so the pixel is cleared.
        return Math.abs(Color.red(a) - Color.red(b)) <= limit
                && Math.abs(Color.green(a) - Color.green(b)) <= limit
                && Math.abs(Color.blue(a) - Color.blue(b)) <= limit;
    }

    // Pinch scales and drags pan the view. Positions are taken in the parent's coordinates,
    // which the view's own scale and translation do not move.
    private void zoom(MotionEvent event) {
        int action = event.getActionMasked();
        // A lifted finger no longer counts; the gesture goes on from the fingers left.
        int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float[] xs = new float[2], ys = new float[2];
        int n = 0;
        // At most two fingers count, and any further ones are ignored. Mapping positions into the
        // parent keeps the view's own movement from feeding back into them.
        for (int i = 0; i < event.getPointerCount() && n < 2; i++) {
            if (i == lifted) continue;
            xs[n] = toParentX(event.getX(i));
            ys[n++] = toParentY(event.getY(i));
        }
        // With one finger the midpoint is that finger, so one finger pans. Its spread of 0 turns
        // scaling off.
        float midX = n < 2 ? xs[0] : (xs[0] + xs[1]) / 2, midY = n < 2 ? ys[0] : (ys[0] + ys[1]) / 2;
        float spread = n < 2 ? 0 : (float) Math.hypot(xs[0] - xs[1], ys[0] - ys[1]);
        if (action == MotionEvent.ACTION_MOVE) {
            // Scaling needs two fingers both now and at the start. A one-finger start leaves
            // startSpread at 0, which also prevents dividing by zero.
            if (n == 2 && startSpread > 0) {
                // The scale is relative to the gesture start and clamped to 0.5 to 8. For example,
                // a start scale of 1 with the spread growing from 200 to 300 gives 1.5.
                float scale = Math.max(0.5f, Math.min(8f, startScale * spread / startSpread));
                setScaleX(scale);
                setScaleY(scale);
            }
            setTranslationX(startTransX + midX - startMidX);
            setTranslationY(startTransY + midY - startMidY);
        } else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN || lifted >= 0) {
            startSpread = spread;
            startMidX = midX;
            startMidY = midY;
            startScale = getScaleX();
            startTransX = getTranslationX();
            startTransY = getTranslationY();
        }
    }

    private float toParentX(float x) {
        // Scales x about the pivot, then adds the translation and the left edge. For example, with
        // left 0, translation 0, pivot 100 and scale 2, x 150 maps to 200.
        return getLeft() + getTranslationX() + getPivotX() + (x - getPivotX()) * getScaleX();
    }

    private float toParentY(float y) {
        // The same mapping for y, using top, the y pivot and the y scale.
        return getTop() + getTranslationY() + getPivotY() + (y - getPivotY()) * getScaleY();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first, so the marker lies on top of it.
        super.onDraw(canvas);
        // The spot being erased, so the user sees it above the finger.
        if (touching) canvas.drawCircle(lastX, lastY, radius, markerPaint);
    }
}
