/*
 * Starts the photo save once an interstitial ad is done. It shows the loading dialog and runs
 * SaveTask with code 1 as a Single on the IO scheduler. The result goes to SaveImageCallback on
 * the main thread, and that callback dismisses the dialog.
 */
package app.ui.handlers;

import com.blankj.utilcode.util.StringUtils;

import ads.AdManager;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import maa.runawayaurora.effect_video.R;
import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;
import tasks.SaveTask;

public class SavePhotoAdListener implements AdManager.InterstitialCallback {
    public final ApplyFilter filter;

    public SavePhotoAdListener(ApplyFilter filter) {
        this.filter = filter;
    }

    /**
     * Both outcomes save, like every sibling listener, so saving never depends on the ad.
     */
    @Override
    public void onAdFailed() {
        onAdClosed();
    }

    @Override
    public void onAdClosed() {
        final ApplyFilter filter = this.filter;
        filter.loadingDialog.show(StringUtils.getString(R.string.saving_photo),
                StringUtils.getString(R.string.loading));
        // subscribeOn moves the save work off the main thread, and observeOn brings the result
        // back to it so the callback can change views.
        Single.create(new SaveTask(filter, 1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SaveImageCallback(filter));
    }
}
