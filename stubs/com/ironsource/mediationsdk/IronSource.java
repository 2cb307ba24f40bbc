/* Stand-in for the IronSource mediation SDK (not served; ads are not rebuilt): called members only. There is no ad network, so every load fails, delivered by a main-thread post. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    private static InterstitialListener interstitialListener;

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    // The listener that is set when the failure is delivered is notified, as it is app-wide.
    public static void loadInterstitial() {
        post(() -> interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(509, "No ads to show")));
    }

    public static void showInterstitial(String placementName) {
        // Showing always fails too, even after a load call, and the placement name is ignored.
        post(() -> interstitialListener.onInterstitialAdShowFailed(new IronSourceError(509, "No ads to show")));
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        // The size is ignored and the layout stays an empty frame.
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner, String placementName) {
        post(() -> banner.listener.onBannerAdLoadFailed(new IronSourceError(606, "No ads to show")));
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {}

    public static void onPause(Activity activity) {}

    public static void onResume(Activity activity) {}

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
