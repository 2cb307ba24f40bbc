package app.ui.handlers;

import android.view.View;

import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;
import ui.background.BackgroundRemoverFragment2;

/**
 * Case 0 shows an interstitial with ApplyFilterAdListener. Other values close the host activity
 * of BackgroundRemoverFragment2.
 */
public final class ApplyFilterFinishClickListener implements View.OnClickListener{

    public final int obj2;
    public final Object obj;

    public ApplyFilterFinishClickListener(Object obj, int obj2) {
        this.obj2=obj2;
        this.obj=obj;
    }

    @Override
    public final void onClick(View v) {
        switch (obj2) {
            case 0:
                ApplyFilter filter=(ApplyFilter) obj;
                filter.adsManager.showInterstitial(new ApplyFilterAdListener(filter));
                break;
            default:
                BackgroundRemoverFragment2 fragment2=(BackgroundRemoverFragment2) obj;
                // Detached fragments return null here, so finish runs only while attached.
                if (fragment2.getActivity() != null) {
                    fragment2.getActivity().finish();
                }
                break;
        }
    }
}
