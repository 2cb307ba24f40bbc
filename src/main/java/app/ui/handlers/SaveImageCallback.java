package app.ui.handlers;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;

import maa.runawayaurora.effect_video.R;
import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;
import observer.BaseObserver;
import utils.FileHelper;
import utils.Prefs;
import utils.StringResources;

public class SaveImageCallback extends BaseObserver {
    public final ApplyFilter filter;

    public SaveImageCallback(ApplyFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onError(Throwable throwable) {
        Log.e("RUNAWAY", "saveImageToGallery throw error : " + throwable.getMessage());
    }

    @Override
    public void onSuccess(Object any) {
        String path = (String) any;
        filter.loadingDialog.dismiss();
        // A null or empty path means nothing was saved, so no scan, toast or prompt follows.
        if (path != null && !path.isEmpty()) {
            FileHelper.scan(FileHelper.resolve(path));
            ToastUtils.c(StringResources.getString(R.string.img_saved));
            androidx.lifecycle.g0_2.e();
            // The picker appears only while isRated is false, and never when it is already
            // showing.
            if (!Prefs.getInstance().preferences.getBoolean("isRated", false)
                    && filter.bgPicker != null && !filter.bgPicker.isShowing())
                 filter.bgPicker.show(null);
        }
    }
}
