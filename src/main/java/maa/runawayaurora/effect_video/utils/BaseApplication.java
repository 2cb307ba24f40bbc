package maa.runawayaurora.effect_video.utils;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.google.android.gms.ads.MobileAds;

import java.util.Date;

import ads.AdInitListener;

/**
 * The app class: utilcode's Utils.getApp() backs the string, colour and screen helpers, and the
 * ad SDK is started once here.
 */
public class BaseApplication extends Application {
    // Time of the last AdMob interstitial request (AdManager); null until the first one.
    public static Date lastAdRequestDate;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        MobileAds.initialize(this, AdInitListener.INSTANCE);
    }
}
