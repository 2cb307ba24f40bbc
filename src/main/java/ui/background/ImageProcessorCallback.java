/*
 * Carries the fragment for ProcessingState; ShowResultRunnable reaches the fragment through this
 * callback's field.
 */
package ui.background;

import ads.ProcessingState;

public class ImageProcessorCallback implements ProcessingState.ProcessingCallback {
    public final BackgroundRemoverFragment fragment;

    public ImageProcessorCallback(BackgroundRemoverFragment fragment) {
        this.fragment = fragment;
    }

}
