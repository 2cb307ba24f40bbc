package ui.background;

import ads.AdManager;

/**
 * Starts the background removal once the interstitial ad has failed or been closed.
 */
public class AdCallback implements AdManager.InterstitialCallback {

	public final BackgroundRemoverFragment fragment;

	public AdCallback(BackgroundRemoverFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Both ad outcomes start the removal, so saving never depends on whether the ad could be
	 * shown.
	 */
	@Override
	public void onAdFailed() {
		// When the ad fails... run action
		BackgroundRemoverFragment.startRemoval(fragment);
	}

	@Override
	public void onAdClosed() {
		// When ad finished... Save the image
		BackgroundRemoverFragment.startRemoval(fragment);
	}
}
