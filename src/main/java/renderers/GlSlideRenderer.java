package renderers;

import java.util.List;

import segments.SlideSegment;

/** A renderer on the preview's GL surface. */
public class GlSlideRenderer extends SlideRenderer {
    // The slideshow before the last swap. Its photos are shared with the new one, so nothing of it
    // is recycled.
    public List<SlideSegment> previousSegments;
}
