/*
 * Builds the fragment's ProcessingState from originalBitmap with an ImageProcessorCallback; it is
 * posted from the Glide callback after originalBitmap has been set.
 */
package ui.background;

import ads.ProcessingState;

public final class PostInitRunnable implements Runnable {
    public final BackgroundRemoverFragment fragment;

    public PostInitRunnable(final BackgroundRemoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.processor = new ProcessingState(fragment.originalBitmap, new ImageProcessorCallback(fragment));
    }
}
