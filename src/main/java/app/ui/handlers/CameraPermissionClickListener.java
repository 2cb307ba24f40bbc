/*
 * On click, asks Dexter for camera and both storage permissions in one request. The combined
 * result is passed to StoragePermissionListener through StoragePermissionsHandler.
 */
package app.ui.handlers;

import android.view.View;

import com.karumi.dexter.Dexter;

import ads.StoragePermissionsHandler;
import maa.runawayaurora.effect_video.ui.activities.MainActivity;

public final class CameraPermissionClickListener implements View.OnClickListener{
    public final MainActivity activity;

    public CameraPermissionClickListener(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onClick(View v) {
        // On grant this listener opens the picker with argument 2; on denial it sends the user to
        // the app's settings screen.
        StoragePermissionListener listener = new StoragePermissionListener(activity);
        Dexter.withContext(activity)
                .withPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE").withListener(new StoragePermissionsHandler(listener)).check();
    }
}
