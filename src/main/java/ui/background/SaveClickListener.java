/*
 * Shows the interstitial ad on save; AdCallback then starts the save through startRemoval whether
 * the ad closes or fails to show.
 */
package ui.background;

import android.view.View;

public final class SaveClickListener implements View.OnClickListener {
    public final BackgroundRemoverFragment fragment;

    public SaveClickListener(final BackgroundRemoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.adManager.showInterstitial(new AdCallback(fragment));
    }
}
