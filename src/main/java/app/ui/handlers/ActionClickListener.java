/*
 * Dispatches a click to one of three screens, chosen by the kind set at construction. Each branch
 * casts target to its own screen type, so a kind paired with the wrong target throws
 * ClassCastException on the first click. The two saving branches do no saving themselves. They
 * pass a listener to the screen's adManager, and the ad manager calls that listener back.
 */
package app.ui.handlers;

import android.view.View;

import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;
import maa.runawayaurora.effect_video.ui.activities.ToVideoActivity;
import ui.background.BackgroundRemoverFragment2;
import ui.background.SaveAdListener;
import ads.ImagePicker;

/**
 * kind picks the action: 0 opens the image picker, 1 saves the video behind an ad, and any other
 * value saves the fragment behind an ad.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ApplyFilter applyFilter = (ApplyFilter) target;
                ImagePicker imagePicker = applyFilter.imagePicker;
                imagePicker.attach(applyFilter);
                imagePicker.open(1);
                imagePicker.requestCode = 101;
                break;
            case 1:
                ToVideoActivity activity = (ToVideoActivity) target;
                // ToVideoAdListener calls saveToFile whether the ad closes or fails, so the save
                // runs in both outcomes.
                activity.adManager.showInterstitial(new ToVideoAdListener(activity));
                break;
            default:
                BackgroundRemoverFragment2 backgroundRemoverFragment2 = (BackgroundRemoverFragment2) target;
                // SaveAdListener receives the fragment itself, so whatever it does afterwards acts
                // on this same fragment instance.
                backgroundRemoverFragment2.adManager.showInterstitial(new SaveAdListener(backgroundRemoverFragment2));
                break;
        }
    }
}
