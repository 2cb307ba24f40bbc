/*
 * Runs AdManager against a Robolectric MainActivity and checks that every ad path ends in a state
 * the caller can go on from. Work posted to the main looper runs only when the test idles it, so
 * each test checks the immediate state, idles the looper, and then checks the outcome.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import maa.runawayaurora.effect_video.ui.activities.MainActivity;
import maa.runawayaurora.effect_video.utils.BaseApplication;

/** There is no ad network: every stage of the waterfall fails, and the caller must go on. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * JUnit makes a new test instance for each method, so every test gets its own freshly set-up
     * activity.
     */
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void interstitialEndsInTheCallersOnAdFailed() {
        AdManager manager = new AdManager(activity);
        StringBuilder calls = new StringBuilder();
        manager.showInterstitial(new AdManager.InterstitialCallback() {
            @Override public void onAdClosed() { calls.append("closed "); }
            @Override public void onAdFailed() { calls.append("failed "); }
        });
        // The dialog is already showing before any posted work runs.
        assertTrue(manager.loadingDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        // Only onAdFailed is called, exactly once; onAdClosed never is.
        assertEquals("failed ", calls.toString());
        assertFalse(manager.loadingDialog.isShowing());
        // The request time is recorded even though every stage failed.
        assertNotNull(BaseApplication.lastAdRequestDate);
    }

    @Test
    public void anAdMobAdThatFailsToShowLetsTheCallerGoOn() {
        StringBuilder calls = new StringBuilder();
        new InterstitialCallbackAdapter(new AdManager.InterstitialCallback() {
            @Override public void onAdClosed() { calls.append("closed "); }
            @Override public void onAdFailed() { calls.append("failed "); }
        }).onAdFailedToShowFullScreenContent(new AdError(0, "Ad can't be shown"));
        assertEquals("failed ", calls.toString());
    }

    @Test
    public void bannerRequestHidesTheBannerArea() {
        AdManager manager = new AdManager(activity);
        AdView adMob = new AdView(activity);
        FrameLayout container = new FrameLayout(activity);
        TextView placeholder = new TextView(activity);
        manager.loadBanner(adMob, container, placeholder);
        shadowOf(Looper.getMainLooper()).idle();
        // After a failed load all three views are gone, so no empty banner space is left on
        // screen.
        assertTrue(manager.bannerFailed);
        assertEquals(View.GONE, adMob.getVisibility());
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.GONE, placeholder.getVisibility());
    }
}
