/*
 * Draws one slide. Each frame refits both photos to the canvas, moves, clips or fades the entering
 * photo by how much of the first second has passed, and paints the old photo and then the new one
 * over black. prepare decodes both SlidePhotos and then tells the listener; draw skips any photo
 * whose bitmap is still null, so nothing shows until the photos have bitmaps. The public rects and
 * enterAlpha are rewritten on every draw, and one Paint serves both photos, so a segment should be
 * drawn from one thread at a time.
 */
package segments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import photos.SlidePhoto;

/**
 * One slide of the show: its photo enters over the previous one with the transition type, then
 * rests. Types as the video screen names them: 1 Slide, 2 Scale, 3 Translation, 4 Window,
 * 5 LeftRight, 6 UpDown, 7 Fade.
 */
public class SlideSegment {
    public interface PrepareListener {
        void onPrepared(SlideSegment segment);
    }

    // The transition takes the segment's first second.
    public static final int TRANSITION_DURATION = 1000;

    public final SlidePhoto photo;
    public final SlidePhoto previous;
    public final int type;
    public final int duration;
    public PrepareListener prepareListener;
    // Where the last frame put the leaving photo, the entering one, the entering one's clip and
    // its alpha.
    public final RectF exitRect = new RectF();
    public final RectF enterRect = new RectF();
    public final RectF clipRect = new RectF();
    public int enterAlpha = 255;
    /**
     * Shared by both photos, so its alpha is set before each drawBitmap; the filter flag smooths
     * the scaling.
     */
    final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public SlideSegment(SlidePhoto photo, SlidePhoto previous, int type, int duration) {
        this.photo = photo;
        this.previous = previous;
        this.type = type;
        this.duration = duration;
    }

    /** Decodes both photos if needed, then tells the listener. */
    public void prepare() {
        photo.decode();
        previous.decode();
        if (prepareListener != null) {
            prepareListener.onPrepared(this);
        }
    }

    /** Draws the segment at progress 0..1 of its duration over the whole canvas. */
    public void draw(Canvas canvas, float progress) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        // Transition progress from 0 to 1: for a 3000 ms segment, progress 0.1 gives 0.1 * 3000 /
        // 1000 = 0.3, and from progress 1/3 on the value is capped at 1.
        float t = Math.min(1f, progress * duration / TRANSITION_DURATION);
        // Both rects are refitted from scratch each frame, so the offsets applied below never add
        // up across frames.
        fit(previous.bitmap, w, h, exitRect);
        fit(photo.bitmap, w, h, enterRect);
        // Clip and alpha are reset for the same reason; only the Window and Fade cases change
        // them.
        clipRect.set(0, 0, w, h);
        enterAlpha = 255;
        // What is left of the way in
        float dx = (1 - t) * w;
        float dy = (1 - t) * h;
        switch (type) {
            case 1: // Slide: in from the right, over the resting photo
                // At t = 0 the photo lies a full width to the right, off the canvas; at t = 1 the
                // offset is 0.
                enterRect.offset(dx, 0);
                break;
            case 2: // Scale: grows from the centre
                // Each edge is pulled toward the centre by t: at t = 0.5 the photo is half its
                // fitted width and height, and at t = 0 it is a point.
                float cx = enterRect.centerX();
                float cy = enterRect.centerY();
                enterRect.set(cx + (enterRect.left - cx) * t, cy + (enterRect.top - cy) * t,
                        cx + (enterRect.right - cx) * t, cy + (enterRect.bottom - cy) * t);
                break;
            case 3: // Translation: in from the bottom right corner
                enterRect.offset(dx, dy);
                break;
            case 4: // Window: a window opening from the centre
                // Insets dx / 2 on each side and leaves t * w visible: w = 1080 and t = 0.25 give
                // dx = 810, an inset of 405 px per side and a window 270 px wide.
                clipRect.inset(dx / 2, dy / 2);
                break;
            case 5: // LeftRight: in from the left, pushing the old photo out to the right
                // The entering photo starts at -w and the leaving one ends at +w, so the two stay
                // exactly one width apart and move together.
                enterRect.offset(-dx, 0);
                exitRect.offset(t * w, 0);
                break;
            case 6: // UpDown: in from the top, pushing the old photo down
                enterRect.offset(0, -dy);
                exitRect.offset(0, t * h);
                break;
            default: // Fade
                enterAlpha = Math.round(t * 255);
                break;
        }
        canvas.drawColor(Color.BLACK);
        // Once the transition is over, only the new photo is drawn; an undecoded (null) bitmap is
        // skipped.
        if (t < 1 && previous.bitmap != null) {
            // Clears any alpha that a Fade frame left on the shared paint.
            paint.setAlpha(255);
            canvas.drawBitmap(previous.bitmap, null, exitRect, paint);
        }
        if (photo.bitmap != null) {
            // save and restore keep the Window clip from affecting anything drawn on the canvas
            // afterwards.
            canvas.save();
            canvas.clipRect(clipRect);
            paint.setAlpha(enterAlpha);
            canvas.drawBitmap(photo.bitmap, null, enterRect, paint);
            canvas.restore();
        }
    }

    /** The bitmap centred in a w x h frame at the largest size that keeps its aspect. */
    static void fit(Bitmap bitmap, int w, int h, RectF rect) {
        if (bitmap == null) {
            rect.set(0, 0, w, h);
            return;
        }
        // The smaller ratio makes both sides fit: a 2000 x 1000 bitmap in a 1080 x 1920 frame gets
        // min(0.54, 1.92) = 0.54, which gives 1080 x 540, placed from top 690 to 1230.
        float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        float bw = bitmap.getWidth() * scale;
        float bh = bitmap.getHeight() * scale;
        rect.set((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2);
    }
}
