package app.ui.handlers;

import actions.SaveTask;
import ads.AdManager;
import async.Loader;
import common.SchedulerProvider;
import maa.runawayaurora.effect_video.R;
import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;
import utils.StringResources;

public class SavePhotoAdListener implements AdManager.InterstitialCallback {
    public final ApplyFilter filter;

    public SavePhotoAdListener(ApplyFilter filter) {
        this.filter = filter;
    }

    /**
     * A failed ad saves nothing; only closing the ad starts a save.
     */
    @Override
    public void onAdFailed() {
    }

    @Override
    public void onAdClosed() {
        final ApplyFilter filter = this.filter;
        filter.loadingDialog.show(StringResources.getString(R.string.saving_photo),
                StringResources.getString(R.string.loading));
        final SaveTask action = new SaveTask(filter, 1);
        final Loader loader = new Loader<>(action);
        // The save runs on a background scheduler, and SaveImageCallback receives the result on
        // the main thread, where it dismisses the dialog.
        loader.workScheduler = SchedulerProvider.background();
        loader.resultScheduler = SchedulerProvider.mainThread();
        loader.subscribe(new SaveImageCallback(filter));
    }
}
