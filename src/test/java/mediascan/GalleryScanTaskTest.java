/*
 * Checks that GalleryScanTask, run directly on the test thread, copies each given file into the
 * shared media store and then asks the media scanner about the copies. Robolectric's content
 * resolver shadow stands in for the store. It numbers inserts and hands back registered byte
 * streams for the new entries, so the test can read what was written to each one along with the
 * columns of each insert. The scanner shadow records every path it is given, which lets the test
 * check the folder layout under the public Pictures directory.
 */
package mediascan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)
public class GalleryScanTaskTest {

    @Test
    public void copiesTwoFilesIntoTheGalleryFolderAndScansThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File a = new File(app.getCacheDir(), "a.jpg");
        File b = new File(app.getCacheDir(), "b.png");
        // Distinct contents, two bytes for a and one for b, let each captured stream be traced
        // back to its source file.
        Files.write(a.toPath(), new byte[]{1, 2});
        Files.write(b.toPath(), new byte[]{3});
        // The system's media store takes the copies: here it keeps what is written to each new entry.
        ShadowContentResolver store = shadowOf(app.getContentResolver());
        // Insert ids count up from 1, so the first insert gets the content URI ending in 1 and the
        // second the one ending in 2; the two streams registered next line up with the files in
        // list order.
        store.setNextDatabaseIdForInserts(1);
        ByteArrayOutputStream first = new ByteArrayOutputStream();
        ByteArrayOutputStream second = new ByteArrayOutputStream();
        store.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), first);
        store.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), second);

        new GalleryScanTask(Arrays.asList(a, b), app, "RUNAWAY").run();

        // Matching bytes show that a went to the first insert and b to the second, so the task
        // handles the files in the order of the list.
        assertArrayEquals(new byte[]{1, 2}, first.toByteArray());
        assertArrayEquals(new byte[]{3}, second.toByteArray());
        // Index 1 is the second insert, the one made for b.png.
        ContentValues values = store.getInsertStatements().get(1).getContentValues();
        assertEquals("b.png", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("image/png", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        // The relative path joins the Pictures folder and the name passed as the task's third
        // argument.
        assertEquals("Pictures/RUNAWAY", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "RUNAWAY");
        // The scanner is given absolute paths, one per file, inside a folder of that name under
        // the public Pictures directory; the comparison is between sets, so the order of the scans
        // does not matter.
        assertEquals(new HashSet<>(Arrays.asList(new File(gallery, "a.jpg").getAbsolutePath(), new File(gallery, "b.png").getAbsolutePath())),
                ShadowMediaScannerConnection.getSavedPaths());
    }
}
