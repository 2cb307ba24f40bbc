/*
 * Handles the result of saving the filtered image, and dismisses the loading dialog in both cases.
 * A failure is logged and shown as a toast. A non-empty saved path is scanned into the media store
 * and announced with a toast, and it may open bgPicker.
 */
package app.ui.handlers;

import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import maa.runawayaurora.effect_video.R;
import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;
import io.reactivex.observers.DisposableSingleObserver;

public class SaveImageCallback extends DisposableSingleObserver {
    public final ApplyFilter filter;

    public SaveImageCallback(ApplyFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onError(Throwable throwable) {
        Log.e("RUNAWAY", "saveImageToGallery throw error : " + throwable.getMessage());
        filter.loadingDialog.dismiss();
        ToastUtils.showShort(StringUtils.getString(R.string.save_failed));
    }

    @Override
    public void onSuccess(Object any) {
        String path = (String) any;
        filter.loadingDialog.dismiss();
        if (path != null && !path.isEmpty()) {
            FileUtils.notifySystemToScan(FileUtils.getFileByPath(path));
            ToastUtils.showShort(StringUtils.getString(R.string.img_saved));
            // bgPicker is shown only while the "isRated" preference is false and the picker exists
            // and is not already showing; a null or empty path skips all of this.
            if (!SPUtils.getInstance().getBoolean("isRated", false)
                    && filter.bgPicker != null && !filter.bgPicker.isShowing())
                 filter.bgPicker.show(null);
        }
    }
}
