/*
 * Singleton callback for Google Mobile Ads SDK initialization. When initialization finishes it
 * only writes a debug log line and never inspects the status.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener implements OnInitializationCompleteListener {
    public static final AdInitListener INSTANCE = new AdInitListener();

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        Log.d("AdsDebug", "ADMOB SDK HAS BEEN INITIALIZED");
    }
}
