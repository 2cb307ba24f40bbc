package movie;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

import photos.PhotoSource;
import renderers.SlideRenderer;
import segments.SlideSegment;

/** The slideshow over a photo source: one segment per photo, all with one transition type. */
public class Slideshow {
    // Each photo shows for 3 s, the first of them entering over the photo before.
    public static final int SEGMENT_DURATION = 3000;

    public final PhotoSource source;
    public final List<SlideSegment> segments = new ArrayList<>();
    public SlideRenderer renderer;

    public Slideshow(PhotoSource source) {
        this.source = source;
    }

    /** Photo k enters from photo k-1 and the first from the last, so the show loops smoothly. */
    public static Slideshow create(PhotoSource source, int type) {
        Slideshow slideshow = new Slideshow(source);
        int count = source.size();
        for (int k = 0; k < count; k++) {
            slideshow.segments.add(new SlideSegment(source.get(k), source.get((k + count - 1) % count), type, SEGMENT_DURATION));
        }
        return slideshow;
    }

    public int duration() {
        int total = 0;
        for (SlideSegment segment : segments) {
            total += segment.duration;
        }
        return total;
    }

    /** Draws the frame at ms: the segment playing then, at its progress; past the end, the last frame. */
    public void drawFrame(Canvas canvas, int ms) {
        for (int i = 0; i < segments.size(); i++) {
            SlideSegment segment = segments.get(i);
            if (ms < segment.duration || i == segments.size() - 1) {
                segment.draw(canvas, Math.min(1f, (float) ms / segment.duration));
                return;
            }
            ms -= segment.duration;
        }
    }
}
