/*
 * Reacts to an interstitial ad on the filter screen by calling savePhoto whether the ad failed or
 * was closed, so the save follows either outcome.
 */
package app.ui.handlers;

import ads.AdManager;
import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;

public class ApplyFilterAdListener implements AdManager.InterstitialCallback {
    public final ApplyFilter filter;

    public ApplyFilterAdListener(ApplyFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onAdFailed() {
        filter.savePhoto();
    }

    @Override
    public void onAdClosed() {
        filter.savePhoto();
    }
}
