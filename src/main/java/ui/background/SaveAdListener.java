/*
 * Moves on to saveImage once the interstitial ends, whether it was closed or failed to show, so
 * the save runs in either outcome.
 */
package ui.background;

import ads.AdManager;

public class SaveAdListener implements AdManager.InterstitialCallback {
    public final BackgroundRemoverFragment2 fragment;

    public SaveAdListener(BackgroundRemoverFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdFailed() {
        BackgroundRemoverFragment2.saveImage(this.fragment);
    }

    @Override
    public void onAdClosed() {
        BackgroundRemoverFragment2.saveImage(this.fragment);
    }
}
