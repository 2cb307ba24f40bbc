/* Stand-in for the Facebook Audience Network SDK (not served; ads are not rebuilt): called members only. There is no ad network, so every load fails, delivered by a main-thread post. */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
