/*
 * Handles the combined camera and storage permission result for the main screen. Grant binds the
 * shared picker to the activity and opens it with argument 2. Denial shows a toast and sends the
 * user to this app's system settings page.
 */
package app.ui.handlers;

import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.karumi.dexter.listener.PermissionDeniedResponse;

import java.util.List;

import ads.ImagePicker;
import ads.PermissionCallback;
import maa.runawayaurora.effect_video.R;
import maa.runawayaurora.effect_video.ui.activities.MainActivity;

public class StoragePermissionListener implements PermissionCallback {

    public final MainActivity activity;

    public StoragePermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        ImagePicker imagePicker =activity.imagePicker;
        imagePicker.attach(activity);
        // This argument, 2 instead of 1, is the only difference from MainPermissionListener.
        imagePicker.open(2);
                imagePicker.requestCode=101;
    }

    @Override
    public void onDenied(List<PermissionDeniedResponse> response) {
        ToastUtils.showLong(StringUtils.getString(R.string.permissions_msg));
        activity.startActivity(IntentUtils.getLaunchAppDetailsSettingsIntent(activity.getPackageName(), true));
    }
}
