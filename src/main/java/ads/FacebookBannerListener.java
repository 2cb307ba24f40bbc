/*
 * Handles the last banner fallback by updating the AdManager's flags and views. Once the Facebook
 * banner loads, the container holding it is shown and the placeholder and AdMob view are hidden.
 * On error all three are hidden, bannerFailed becomes true, and no other network is tried.
 */
package ads;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public class FacebookBannerListener implements AdListener {
    public final AdManager manager;
    public FacebookBannerListener(AdManager manager) {
        this.manager = manager;
    }
    @Override public void onAdLoaded(Ad ad) {
        manager.bannerFailed=false;
        manager.bannerLoaded=false;
        manager.placeholderView.setVisibility(View.GONE);
        manager.adMobBanner.setVisibility(View.GONE);
        manager.bannerContainer.setVisibility(View.VISIBLE);
    }
    @Override
    public void onError(Ad ad, AdError adError) {
        manager.bannerFailed=true;
        manager.bannerLoaded=false;
        manager.placeholderView.setVisibility(View.GONE);
        manager.adMobBanner.setVisibility(View.GONE);
        manager.bannerContainer.setVisibility(View.GONE);
    }
    @Override public void onAdClicked(Ad ad) {}
    @Override public void onLoggingImpression(Ad ad) {}
}
