/*
 * An immutable pair of scale bounds. With DEFAULT, the cut-out can shrink to 0.3 times and grow to
 * 5 times its fitted size.
 */
package app.glue;

/** Limits of the cut-out's pinch zoom (MultiTouchListener), as multiples of its fitted size. */
public final class TouchSettings {
    public static final TouchSettings DEFAULT = new TouchSettings(0.3f, 5.0f);

    public final float minScale;
    public final float maxScale;

    public TouchSettings(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
    }
}
