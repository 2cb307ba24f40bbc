package photos;

import android.graphics.Bitmap;

/** A photo of the slideshow; bitmap stays null until it is decoded, or if it can't be. */
public abstract class SlidePhoto {
    public volatile Bitmap bitmap;

    /** Loads the bitmap and reports to source.onPhotoLoaded on the main thread, later. */
    public abstract void load(int target, PhotoSource source);

    /** Decodes the bitmap on the calling thread unless it is there already. */
    public abstract void decode();
}
