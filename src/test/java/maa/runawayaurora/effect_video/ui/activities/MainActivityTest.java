/*
 * Starts MainActivity and follows its gallery and camera buttons through Dexter's permission
 * request to the BackgroundRemover screen. Each path must copy the chosen image into a file whose
 * bytes match what the picker or camera supplied. Permissions are either granted beforehand, so
 * that Dexter replies at once, or denied by driving Dexter's own activity, which must end in a
 * toast and the app settings screen. The launcher test checks the manifest's launch activity, the
 * application class, and the utility library's registered app.
 */
package maa.runawayaurora.effect_video.ui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;

import com.blankj.utilcode.util.Utils;
import com.karumi.dexter.DexterActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import maa.runawayaurora.effect_video.R;
import maa.runawayaurora.effect_video.utils.BaseApplication;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * These bytes are never decoded; they only have to survive the copy unchanged, which
     * assertOpensRemoverWith checks byte for byte.
     */
    static final byte[] PHOTO = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4};
    final Application app = RuntimeEnvironment.getApplication();

    MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Dexter asks through its own activity: the user's "deny" in the system dialog is given to it here. */
    void denyInDexter() {
        Intent dexterIntent = shadowOf(app).getNextStartedActivity();
        // Without granted permissions, the first started intent must be Dexter's own activity.
        assertEquals(DexterActivity.class.getName(), dexterIntent.getComponent().getClassName());
        ActivityController<DexterActivity> dexter = Robolectric.buildActivity(DexterActivity.class, dexterIntent).setup();
        // The request Dexter made from that activity supplies the request code and the list of
        // permissions to answer.
        ShadowActivity.PermissionsRequest request = shadowOf(dexter.get()).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        // Every requested permission is denied, whichever ones the button asked for.
        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        dexter.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Idling lets Dexter's listener run and deliver the denial to MainActivity's handling.
        shadowOf(Looper.getMainLooper()).idle();
        // The Dexter activity is torn down so it does not outlive the test's checks.
        dexter.pause().stop().destroy();
    }

    /** Granted permissions need no dialog: Dexter answers at once. */
    void grantAll() {
        // The permissions are granted before the activity starts, so the click path never opens
        // Dexter's activity.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    void assertOpensRemoverWith(byte[] content) throws Exception {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BackgroundRemover.class.getName(), next.getComponent().getClassName());
        // The "path" extra must name a file whose whole content equals the given bytes, which
        // shows that the image was copied rather than only referenced.
        assertArrayEquals(content, Files.readAllBytes(new File(next.getStringExtra("path")).toPath()));
    }

    @Test
    public void launcherStartsTheMainScreenInTheApp() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // The manifest's application class must be the one instantiated, and Utils must hold that
        // same instance, so the utility library is ready before any screen uses it.
        assertEquals(BaseApplication.class, app.getClass());
        assertSame(app, Utils.getApp());
        MainActivity main = start();
        assertNotNull(main.findViewById(R.id.gallery));
        assertNotNull(main.findViewById(R.id.camera));
        assertNotNull(main.findViewById(R.id.info));
    }

    @Test
    public void galleryPickOpensTheRemoverWithThePickedFile() throws Exception {
        grantAll();
        MainActivity main = start();
        main.findViewById(R.id.gallery).performClick();
        // The answer from Dexter arrives on the main looper, so idling delivers it before the pick
        // request is read.
        shadowOf(Looper.getMainLooper()).idle();
        // No gallery app is installed, so the documents picker is asked.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The picked URI is a content URI whose stream is registered with the resolver shadow, so
        // the activity can only get the bytes by opening it.
        Uri picked = Uri.parse("content://gallery.app/photos/7");
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(PHOTO));
        shadowOf(main).receiveResult(pick.intent, MainActivity.RESULT_OK, new Intent().setData(picked));
        assertOpensRemoverWith(PHOTO);
    }

    @Test
    public void deniedPermissionsToastAndOpenTheAppSettings() {
        MainActivity main = start();
        main.findViewById(R.id.gallery).performClick();
        // No permissions were granted, so Dexter opens its activity and the denial is given there.
        denyInDexter();
        assertTrue(ShadowToast.showedCustomToast(app.getString(R.string.permissions_msg), android.R.id.message));
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void cameraPhotoOpensTheRemoverAndCancelToasts() throws Exception {
        grantAll();
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        // The camera activity and its IMAGE_CAPTURE filter are registered so that the capture
        // intent resolves; the filter needs CATEGORY_DEFAULT to match implicit activity starts.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capturing);
        MainActivity main = start();
        main.findViewById(R.id.camera).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI's authority is the app's EasyImage file provider, so the captured photo
        // lands in the app's own cache.
        assertEquals("maa.runawayaurora.effect_video.easyphotopicker.fileprovider", output.getAuthority());
        // The camera app writes the photo into the file behind that uri.
        File[] files = new File(app.getCacheDir(), "EasyImage").listFiles();
        // Exactly one file exists under cache/EasyImage, the one created for this capture, and the
        // test writes the photo bytes into it.
        assertEquals(1, files.length);
        try (FileOutputStream out = new FileOutputStream(files[0])) {
            out.write(PHOTO);
        }
        // The result carries no data intent, so the activity must find the image through the
        // output file.
        shadowOf(main).receiveResult(capture.intent, MainActivity.RESULT_OK, null);
        assertOpensRemoverWith(PHOTO);

        // The same request answered with RESULT_CANCELED must show the no-image toast.
        shadowOf(main).receiveResult(capture.intent, MainActivity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedCustomToast(app.getString(R.string.no_img_selected), android.R.id.message));
    }
}
