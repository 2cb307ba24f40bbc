/*
 * Reaches InfoActivity the way a user does, through MainActivity's info button. It checks the
 * intent each button starts, and the toast shown when no mail app can take the message.
 */
package maa.runawayaurora.effect_video.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import maa.runawayaurora.effect_video.R;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {
    final Application app = RuntimeEnvironment.getApplication();

    InfoActivity openFromMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.info).performClick();
        // The application shadow records activity starts made from any context, so MainActivity's
        // start is read from it.
        Intent info = shadowOf(app).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());
        // The new activity is built from the very intent MainActivity sent, so any extras in it
        // reach InfoActivity.
        return Robolectric.buildActivity(InfoActivity.class, info).setup().get();
    }

    @Test
    public void buttonsSendTheStorePrivacyAndMailIntents() {
        InfoActivity info = openFromMain();

        info.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=maa.runawayaurora.effect_video", shadowOf(app).getNextStartedActivity().getDataString());

        info.findViewById(R.id.privacy).performClick();
        Intent privacy = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("http://apps.example/privacypolicy.html", privacy.getDataString());

        info.findViewById(R.id.email).performClick();
        // The mail button wraps its intent in a chooser, so the real message/rfc822 intent is read
        // back from EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        // startsWith lets the first address entry carry more text after the expected address.
        assertTrue(email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0].startsWith("contact@apps.example"));

        info.findViewById(R.id.back).performClick();
        // Back finishes the activity instead of starting another one.
        assertTrue(info.isFinishing());
    }

    @Test
    public void noMailAppToasts() {
        InfoActivity info = openFromMain();
        // With activity checks on, starting an intent that no registered activity resolves throws
        // ActivityNotFoundException, and the activity must turn that into this toast.
        shadowOf(app).checkActivities(true);
        info.findViewById(R.id.email).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedCustomToast("There are no email clients installed.", android.R.id.message));
    }
}
