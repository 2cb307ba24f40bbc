/*
 * Opens InfoActivity from the main screen with an explicit intent each time the bound view is
 * clicked.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import maa.runawayaurora.effect_video.ui.activities.InfoActivity;
import maa.runawayaurora.effect_video.ui.activities.MainActivity;

public final class InfoNavigationClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public InfoNavigationClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The main activity is the launching context, so InfoActivity starts on top of it in the
        // same task.
        activity.startActivity(new Intent(activity, InfoActivity.class));
    }
}
