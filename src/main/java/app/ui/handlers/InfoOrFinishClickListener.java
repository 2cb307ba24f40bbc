/*
 * Serves two screens, chosen by kind. Kind 0 opens the privacy policy page in whatever app handles
 * a VIEW intent. Any other kind closes the activity that hosts the background remover fragment.
 * target must be of the type its branch casts to.
 */
package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import maa.runawayaurora.effect_video.ui.activities.InfoActivity;
import ui.background.BackgroundRemoverFragment;

public final class InfoOrFinishClickListener implements View.OnClickListener{
    public final int kind;
    public final Object target;

    public InfoOrFinishClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                InfoActivity activity=(InfoActivity) target;
                activity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("http://apps.example/privacypolicy.html")));
                break;
            default:
                BackgroundRemoverFragment backgroundRemoverFragment =(BackgroundRemoverFragment) target;
                // Skipped when the fragment is no longer attached, because getActivity then
                // returns null.
                if (backgroundRemoverFragment.getActivity() != null) {
                    backgroundRemoverFragment.getActivity().finish();
                }
                break;
        }
    }
}
