package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Passes AdMob full-screen events to InterstitialCallback: dismissal and a failure to show are
 * forwarded, so the caller continues once the user closes the ad or it can't be shown.
 */
public class InterstitialCallbackAdapter extends FullScreenContentCallback {
    public final AdManager.InterstitialCallback listener;
    public InterstitialCallbackAdapter(AdManager.InterstitialCallback listener) {
        this.listener = listener;
    }
    @Override
    public void onAdDismissedFullScreenContent() {
        listener.onAdClosed();
    }
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        listener.onAdFailed();
    }
    @Override
    public void onAdShowedFullScreenContent() {
    }
}
