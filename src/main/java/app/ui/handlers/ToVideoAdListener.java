/*
 * Runs the video save once the interstitial finishes, whether the ad closed normally or failed to
 * show.
 */
package app.ui.handlers;

import maa.runawayaurora.effect_video.ui.activities.ToVideoActivity;
import ads.AdManager;

public class ToVideoAdListener implements AdManager.InterstitialCallback {

    public final ToVideoActivity activity;

    public ToVideoAdListener(ToVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailed() {
        ToVideoActivity.saveToFile(activity);
    }

    @Override
    public void onAdClosed() {
        ToVideoActivity.saveToFile(activity);
    }
}
