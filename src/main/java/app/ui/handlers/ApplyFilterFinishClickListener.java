/*
 * Handles a close-style button for two screens, chosen by kind. Each branch casts target to its
 * own type, so target must match the kind it is paired with. Only kind 0 goes through an ad first.
 */
package app.ui.handlers;

import android.view.View;

import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;
import ui.background.BackgroundRemoverFragment2;

/**
 * Case 0 shows an interstitial with ApplyFilterAdListener. Other values close the host activity
 * of BackgroundRemoverFragment2.
 */
public final class ApplyFilterFinishClickListener implements View.OnClickListener{

    public final int kind;
    public final Object target;

    public ApplyFilterFinishClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ApplyFilter filter=(ApplyFilter) target;
                // ApplyFilterAdListener is handed the filter screen, and the ad manager calls it
                // back.
                filter.adManager.showInterstitial(new ApplyFilterAdListener(filter));
                break;
            default:
                BackgroundRemoverFragment2 fragment2=(BackgroundRemoverFragment2) target;
                // getActivity returns null once the fragment is detached, so this guard keeps a
                // late click from throwing.
                if (fragment2.getActivity() != null) {
                    fragment2.getActivity().finish();
                }
                break;
        }
    }
}
