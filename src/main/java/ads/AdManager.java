/*
 * Runs a fallback chain of ad networks for one activity. For an interstitial, showInterstitial
 * tries AdMob when online and when the shared BaseApplication.lastAdRequestDate is absent or over
 * a minute old; otherwise it tries IronSource. Each network's failure callback starts the next one
 * in the order AdMob, IronSource, Facebook, and the caller's InterstitialCallback hears when an ad
 * closes or fails. Banners use the same order, with AdMobBannerListener and FacebookBannerListener
 * writing this object's public views and flags. loadBanner must run before loadIronSourceBanner,
 * which uses the container, placeholder and AdMob view that loadBanner stores.
 */
package ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.util.Date;

import dialogs.LoadingDialog;
import maa.runawayaurora.effect_video.R;
import maa.runawayaurora.effect_video.utils.BaseApplication;

public class AdManager {

    /**
     * Host activity, used to load and show every ad, to create banner views and to post work to
     * the UI thread.
     */
    public final Activity activity;
    /**
     * Set by loadBanner. The IronSource path and both banner listeners hide this view, so a
     * fallback banner callback needs it to be non-null.
     */
    public AdView adMobBanner;
    public InterstitialAd interstitialAd;
    public IronSourceBannerLayout ironSourceBanner;
    public FrameLayout bannerContainer;
    public TextView placeholderView;
    public com.facebook.ads.AdView facebookBanner;
    /**
     * Progress dialog shown while an interstitial loads. Each ready, closed or final-error
     * callback dismisses it, but only if it is still showing.
     */
    public final LoadingDialog loadingDialog;
    /**
     * Only AdMobBannerListener.onAdLoaded sets this true; every other banner callback resets it to
     * false.
     */
    public boolean bannerLoaded = false;
    /**
     * Only FacebookBannerListener.onError, at the end of the banner chain, sets this true.
     */
    public boolean bannerFailed = false;



    /**
     * onAdClosed follows the user dismissing any network's interstitial. onAdFailed follows a
     * Facebook load error or an AdMob show failure.
     */
    public interface InterstitialCallback {
        void onAdClosed();
        void onAdFailed();
    }

    public AdManager(Activity activity){
        this.activity = activity;
        this.loadingDialog = new LoadingDialog(activity.getApplicationContext(),activity);
    }

    /**
     * Every path shows the loading dialog before loading, so each branch relies on a later
     * callback to dismiss it.
     */
    public void showInterstitial(InterstitialCallback callback) {

            // Offline, AdMob is skipped and the request goes straight to IronSource.
            if(!NetworkUtils.isConnected()){
                loadingDialog.show(StringUtils.getString(R.string.loading_ad),StringUtils.getString(R.string.loading));
                loadIronSourceInterstitial(callback);
                return;
            }


        // AdMob is requested at most once a minute; in between IronSource is used
        if(BaseApplication.lastAdRequestDate ==null || System.currentTimeMillis()-BaseApplication.lastAdRequestDate.getTime()> 60000L){
            // Example: a previous request made 30 s ago gives an age of 30000 ms, which is not
            // above 60000, so the else branch uses IronSource. An age of 61000 ms takes this
            // branch.
            loadingDialog.show(StringUtils.getString(R.string.loading_ad),StringUtils.getString(R.string.loading));
            AdRequest adRequest = new AdRequest.Builder().build();
            // The timestamp is set before the load completes, so even a failed AdMob request
            // blocks AdMob for the next minute, for every AdManager, because the field is static.
            BaseApplication.lastAdRequestDate=new Date();
            com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, StringUtils.getString(R.string.INTERSTITIAL_ADMOB), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                            if (loadingDialog.isShowing()) loadingDialog.dismiss();
                            ad.show(activity);
                            // Dismissal and show failure are forwarded to the caller's callback
                            // through the adapter.
                            ad.setFullScreenContentCallback(new InterstitialCallbackAdapter(callback));
                        }
                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            Log.d("AdsDebug", "AdMob interstitial failed, load IronSource Bidding");
                            loadIronSourceInterstitial(callback);
                        }
                    });
        } else {
            loadingDialog.show(StringUtils.getString(R.string.loading_ad),StringUtils.getString(R.string.loading));
            loadIronSourceInterstitial(callback);
        }

    }

    /**
     * Registers a listener on the static IronSource API and then starts a load. A ready ad is
     * shown at once, a load or show failure moves on to Facebook, and closing the ad reports
     * onAdClosed to the callback this call captured.
     */
    public void loadIronSourceInterstitial(InterstitialCallback callback) {
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                if (loadingDialog!=null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                IronSource.showInterstitial(StringUtils.getString(R.string.IRONSOURCE_INTERSTITIAL));
            }
            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                Log.d("AdsDebug", "IronSource interstitial failed, load Facebook waterfall");

                loadFacebookInterstitial(callback);
            }
            @Override
            public void onInterstitialAdOpened() {}
            @Override
            public void onInterstitialAdShowSucceeded() {
            }
            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {

                Log.d("AdsDebug", "IronSource interstitial failed, load Facebook waterfall");
                loadFacebookInterstitial(callback);
            }
            @Override
            public void onInterstitialAdClicked() {}
            @Override
            public void onInterstitialAdClosed() {
                if (loadingDialog!=null &&loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                callback.onAdClosed();
            }
        });
        IronSource.loadInterstitial();
    }
    /**
     * Last interstitial in the chain. A fresh Facebook ad is created and stored, then shown as
     * soon as it loads. Its dismissal is passed to the caller as onAdClosed and any error as
     * onAdFailed.
     */
    public void loadFacebookInterstitial(InterstitialCallback callback){
        interstitialAd = new InterstitialAd(activity, StringUtils.getString(R.string.FACEBOOK_INTERSTITIAL));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (loadingDialog!=null &&loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                callback.onAdClosed();
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                // No further network is tried, so the caller is told of the failure.
                Log.d("AdsDebug", "Facebook waterfall interstitial failed, nothing to show");
                if (loadingDialog!=null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                callback.onAdFailed();
            }
            @Override
            public void onAdLoaded(Ad ad) {
                if (loadingDialog!=null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                interstitialAd.show();

            }
            @Override
            public void onAdClicked(Ad ad) {
            }
            @Override
            public void onLoggingImpression(Ad ad) {
              }
        };
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }


    /**
     * Stores the three views for the banner listeners and the IronSource path. When online it
     * loads AdMob with AdMobBannerListener; when offline it goes straight to IronSource.
     */
    public void loadBanner(AdView adMobView, FrameLayout container, TextView placeholder) {
            adMobBanner = adMobView;
            bannerContainer = container;
            placeholderView = placeholder;

            if (NetworkUtils.isConnected()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                adMobBanner.loadAd(adRequest);
                adMobBanner.setAdListener(new AdMobBannerListener(this));
            } else {
                loadIronSourceBanner();
            }

    }

    /**
     * Creates a standard-size IronSource banner, inserts it into the container and loads it. On
     * success the AdMob view and placeholder are hidden and the container is shown. On failure the
     * container is emptied, the placeholder is shown, and a Facebook banner is added and loaded
     * with FacebookBannerListener as the last fallback.
     */
    public final void loadIronSourceBanner() {
            ironSourceBanner = IronSource.createBanner(activity, ISBannerSize.BANNER);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            bannerContainer.addView(ironSourceBanner, 0, layoutParams);
            ironSourceBanner.setBannerListener(new BannerListener() {
                @Override
                public void onBannerAdLoaded() {
                    bannerLoaded = false;
                    bannerFailed = false;
                    adMobBanner.setVisibility(View.GONE);
                    placeholderView.setVisibility(View.GONE);
                    bannerContainer.setVisibility(View.VISIBLE);
                }
                @Override
                public void onBannerAdLoadFailed(IronSourceError error) {
                    bannerLoaded = false;
                    bannerFailed = false;
                    //clear banner views
                    activity.runOnUiThread(()->
                            bannerContainer.removeAllViews());
                    placeholderView.setVisibility(View.VISIBLE);
                    facebookBanner = new com.facebook.ads.AdView(activity,
                            StringUtils.getString(R.string.BANNER_FACEBOOK),
                            AdSize.BANNER_HEIGHT_50);
                    bannerContainer.addView(facebookBanner);
                    facebookBanner.loadAd(
                            facebookBanner.buildLoadAdConfig()
                                    .withAdListener(new FacebookBannerListener(AdManager.this))
                                    .build());
                }
                @Override public void onBannerAdClicked() {}
                @Override public void onBannerAdScreenPresented() {}
                @Override public void onBannerAdScreenDismissed() {}
                @Override public void onBannerAdLeftApplication() {}
            });
            IronSource.loadBanner(ironSourceBanner, StringUtils.getString(R.string.IRONSOURCE_BANNER));

    }
    /**
     * AdMob is paused only if loadBanner ran, while IronSource is told on every call.
     */
    public void pauseBanners() {
        if (adMobBanner != null) adMobBanner.pause();
        IronSource.onPause(activity);
    }

    public void resumeBanners() {
        if (adMobBanner != null) adMobBanner.resume();
        IronSource.onResume(activity);
    }

    /**
     * Only the Facebook interstitial is kept in a field; AdMob and IronSource interstitials are
     * not held here.
     */
    public void destroyInterstitial() {
        if (interstitialAd != null) interstitialAd.destroy();
    }
    /**
     * Releases each banner that exists; for IronSource, only the most recently created one.
     */
    public void destroyBanners(){

        if(adMobBanner!=null) adMobBanner.destroy();
        if(ironSourceBanner!=null) IronSource.destroyBanner(ironSourceBanner);
        if(facebookBanner !=null)       facebookBanner.destroy();



    }

}
