/*
 * Handles the outcome of the main screen's storage permission request. On grant it binds the
 * shared picker to the main activity and opens it with argument 1. On denial it shows a toast and
 * opens this app's system settings page, where access can be granted by hand.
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

public class MainPermissionListener implements PermissionCallback {

    public final MainActivity activity;

    public MainPermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        ImagePicker imagePicker =activity.imagePicker;
        // attach comes before open so the picker reports back to the main activity.
        imagePicker.attach(activity);
        imagePicker.open(1);
        imagePicker.requestCode=101;
    }

    @Override
    public void onDenied(List<PermissionDeniedResponse> response) {
        ToastUtils.showLong(StringUtils.getString(R.string.permissions_msg));
        // The true argument asks for the settings intent to be started as a new task.
        activity.startActivity(IntentUtils.getLaunchAppDetailsSettingsIntent(activity.getPackageName(), true));
    }
}
