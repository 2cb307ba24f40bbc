/*
 * Opens BackgroundRemover with a small blank PNG and checks three things: both of its fragment
 * pages receive the photo path, the automatic page hands over to the manual one for a photo with
 * no subject, and the bottom tabs move the pager.
 */
package maa.runawayaurora.effect_video.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import maa.runawayaurora.effect_video.R;
import ui.background.BackgroundRemoverFragment;
import ui.background.BackgroundRemoverFragment2;

@RunWith(RobolectricTestRunner.class)
public class BackgroundRemoverTest {

    @Test
    public void bothPagesGetThePathAndTheTabsSwitchThem() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // createBitmap leaves every pixel transparent, so the automatic remover has nothing to
            // find.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BackgroundRemover remover = Robolectric.buildActivity(BackgroundRemover.class,
                new Intent(RuntimeEnvironment.getApplication(), BackgroundRemover.class).putExtra("path", photo.getPath())).setup().get();
        // The test expects the manager to list the automatic page at index 0 and the manual page
        // at index 1.
        List<Fragment> pages = remover.getSupportFragmentManager().getFragments();
        assertEquals(BackgroundRemoverFragment.class, pages.get(0).getClass());
        assertEquals(BackgroundRemoverFragment2.class, pages.get(1).getClass());
        for (Fragment page : pages) {
            assertEquals(photo.getPath(), page.getArguments().getString("path"));
        }
        // A plain photo has no subject: the automatic page gives up and turns to the manual one first.
        for (int i = 0; i < 250 && remover.viewPager.getCurrentItem() != 1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Up to 250 rounds of idling plus a 20 ms sleep give the background work about 5 s of real
        // time before this check fails.
        assertEquals(1, remover.viewPager.getCurrentItem());

        ViewGroup tabs = remover.findViewById(R.id.smoothBottomBar);
        // The tabs are checked only after the automatic switch has happened, so that switch cannot
        // override a clicked tab.
        tabs.getChildAt(0).performClick();
        assertEquals(0, remover.viewPager.getCurrentItem());
        tabs.getChildAt(1).performClick();
        assertEquals(1, remover.viewPager.getCurrentItem());
    }
}
