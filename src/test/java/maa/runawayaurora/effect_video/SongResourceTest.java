/*
 * Opens the bundled song twice, once through an android.resource URI built from a number and once
 * by its R.raw name, and compares the bytes.
 */
package maa.runawayaurora.effect_video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;


import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SongResourceTest {

    /** ToVideoActivity names the bundled song by its number: that number must open the raw song. */
    @Test
    public void numberInTheSongUriOpensTheRawSong() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // The package name is the URI's authority and the number, exactly as written, is its path.
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131755009");
        byte[] byUri = read(context.getContentResolver().openInputStream(uri));
        byte[] byName = read(context.getResources().openRawResource(R.raw.runaway_by_aurora));
        // Guards against both reads being empty, which would make the two arrays equal.
        assertTrue(byName.length > 0);
        assertArrayEquals(byName, byUri);
    }

    private static byte[] read(InputStream in) throws IOException {
        // try-with-resources closes the stream however reading ends.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = stream.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
