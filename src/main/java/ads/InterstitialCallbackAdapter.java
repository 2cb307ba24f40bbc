package ads;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Passes AdMob full-screen events to InterstitialCallback. Only dismissal is forwarded, so the
 * caller continues once the user closes the ad.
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
    public void onAdShowedFullScreenContent() {
    }
}
