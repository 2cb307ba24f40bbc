package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import ads.ViewTint;
import compat.ViewBackgrounds;
import maa.runawayaurora.effect_video.R;
import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;
import maa.runawayaurora.effect_video.ui.activities.ToVideoActivity;
import res.ColorResources;
import ui.background.BackgroundRemoverFragment2;

/**
 * obj2 picks the action: 0 shows an interstitial on the filter screen, 1 picks an audio file, and
 * any other value switches the remover to mode 1.
 */
public final class ToolbarClickListener implements View.OnClickListener{
    public final int obj2;
    public final Object obj;

    public ToolbarClickListener(Object obj, int obj2) {
        this.obj2=obj2;
        this.obj=obj;
    }

    @Override
    public final void onClick(View v) {
        switch (obj2){
            case 0:
                ApplyFilter activity=(ApplyFilter) obj;
                activity.adManager.showInterstitial(new FilterToolbarAdListener(activity));
                break;
            case 1:
                ToVideoActivity to=(ToVideoActivity) obj;
                Intent intent = new Intent();
                intent.setType("audio/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                // The activity must match 1032 in onActivityResult to receive the chosen audio.
                to.startActivityForResult(intent, 1032);
                break;
            default:
                BackgroundRemoverFragment2 frag=(BackgroundRemoverFragment2) obj;
                // Switch the editor to mode 1 unless it is already active
                if (!frag.modeOneButton.isActivated()) {
                    // Mode 1 controls are enabled at full opacity. Mode 2 controls are disabled
                    // and dimmed to 0.3.
                    frag.modeOneOptions.setVisibility(0);
                    frag.modeTwoOptions.setVisibility(8);
                    frag.modeOneSizeSeekBar.setEnabled(true);
                    frag.modeOneSizeSeekBar.setAlpha(1.0F);
                    frag.modeOneOffsetSeekBar.setEnabled(true);
                    frag.modeOneOffsetSeekBar.setAlpha(1.0F);
                    frag.modeTwoSizeSeekBar.setEnabled(false);
                    frag.modeTwoSizeSeekBar.setAlpha(0.3F);
                    frag.modeTwoOffsetSeekBar.setEnabled(false);
                    frag.modeTwoOffsetSeekBar.setAlpha(0.3F);
                    // The seek bar holds the offset shifted by 300, so offset -300 is progress 0
                    // and offset 0 is progress 300.
                    frag.modeOneOffsetSeekBar.setProgress(frag.editorView.getOffset() + 300);
                    frag.editorView.setActive(true);
                    frag.editorView.setMODE(1);
                    frag.editorView.invalidate();
                    // Only one mode button is activated at a time, and the isActivated guard above
                    // relies on that.
                    frag.modeOneButton.setActivated(true);
                    frag.modeTwoButton.setActivated(false);
                    frag.modeThreeButton.setActivated(false);
                    // Inactive buttons get the alpha_white tint. The active one has its tint
                    // cleared.
                    ViewTint.apply(frag.modeTwoButton, ColorResources.getColor(R.color.alpha_white));
                    ViewTint.apply(frag.modeThreeButton, ColorResources.getColor(R.color.alpha_white));
                    ViewBackgrounds.setTintList(frag.modeOneButton, null);
                }
                break;
        }
    }
}
