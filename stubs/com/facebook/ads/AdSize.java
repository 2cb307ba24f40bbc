/* Stand-in for the Facebook Audience Network SDK (not served; ads are not rebuilt): called members only. There is no ad network, so every load fails, delivered by a main-thread post. */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    public final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
