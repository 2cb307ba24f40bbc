/*
 * Holds the Slideshow set by setSlideshow and passes each Canvas frame to it; the surface-only
 * overload draws nothing unless a subclass overrides it.
 */
package renderers;

import android.graphics.Canvas;

import movie.Slideshow;

/** Draws a slideshow's frames. */
public class SlideRenderer {
    public Slideshow slideshow;

    public void setSlideshow(Slideshow slideshow) {
        this.slideshow = slideshow;
    }

    /** Draws the frame at ms on the renderer's own surface; one without a surface draws nothing. */
    public void drawFrame(int ms) {
    }

    public void drawFrame(Canvas canvas, int ms) {
        // Needs setSlideshow to have been called first; with no slideshow this throws
        // NullPointerException.
        slideshow.drawFrame(canvas, ms);
    }
}
