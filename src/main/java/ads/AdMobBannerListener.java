/*
 * Applies AdMob banner events to the shared state of the AdManager it wraps. A load shows the
 * AdMob view and hides the container and placeholder. A failed load or a close hides the AdMob
 * view, shows the placeholder and container, and falls back to the IronSource banner, which may
 * itself fall back to Facebook.
 */
package ads;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdMobBannerListener extends AdListener {
    public final AdManager manager;
    public AdMobBannerListener(AdManager manager) {
        this.manager = manager;
    }
    @Override public void onAdLoaded() {
        manager.bannerLoaded=true;
        manager.bannerFailed=false;
        manager.placeholderView.setVisibility(View.GONE);
        manager.bannerContainer.setVisibility(View.GONE);
        manager.adMobBanner.setVisibility(View.VISIBLE);
    }
    @Override public void onAdFailedToLoad(LoadAdError error) {
        manager.bannerLoaded=false;
        manager.bannerFailed=false;
        manager.placeholderView.setVisibility(View.VISIBLE);
        manager.adMobBanner.setVisibility(View.GONE);
        manager.bannerContainer.setVisibility(View.VISIBLE);
        // Each call creates another IronSource banner and inserts it into the container.
        manager.loadIronSourceBanner();
    }
    @Override public void onAdClosed() {
        manager.bannerLoaded=false;
        manager.bannerFailed=false;
        manager.placeholderView.setVisibility(View.VISIBLE);
        manager.adMobBanner.setVisibility(View.GONE);
        manager.bannerContainer.setVisibility(View.VISIBLE);
        manager.loadIronSourceBanner();
    }
}
