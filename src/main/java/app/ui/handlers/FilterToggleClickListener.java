package app.ui.handlers;

import android.view.View;

import ads.ViewTint;
import compat.ViewBackgrounds;
import filters.FilterResources;
import maa.runawayaurora.effect_video.R;
import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;
import maa.runawayaurora.effect_video.ui.activities.ToVideoActivity;
import res.ColorResources;
import ui.background.BackgroundRemoverFragment2;

/**
 * obj2 picks the action: 0 flips the filter toggle, 1 acts as back, and any other value switches
 * the remover to mode 2.
 */
public final class FilterToggleClickListener implements View.OnClickListener{
    public final int obj2;
    public final Object obj;

    public FilterToggleClickListener(Object obj, int obj2) {
        this.obj2=obj2;
        this.obj=obj;
    }

    @Override
    public final void onClick(View v) {
        switch (obj2) {
            case 0:
                ApplyFilter filter=(ApplyFilter) obj;
                // The flag, icon and tint change together, so after each click the icon matches
                // toggleEnabled.
                if (!filter.toggleEnabled) {
                    filter.toggleIcon.setImageDrawable(FilterResources.getDrawable(R.drawable.enable));
                    ViewBackgrounds.setTintList(filter.toggleButton, null);
                    filter.toggleEnabled = true;
                } else {
                    filter.toggleIcon.setImageDrawable(FilterResources.getDrawable(R.drawable.disable));
                    ViewTint.apply(filter.toggleButton, ColorResources.getColor(R.color.runawayColor));
                    filter.toggleEnabled = false;
                }
                break;
            case 1:
                ToVideoActivity toVideoActivity=(ToVideoActivity) obj;
                toVideoActivity.onBackPressed();
                break;
            default:
                BackgroundRemoverFragment2 fragment=(BackgroundRemoverFragment2) obj;
                // Switch the editor to mode 2 unless it is already active
                if (!fragment.modeTwoButton.isActivated()) {
                    // This uses the same +300 shift as mode 1: editor offset -300 gives progress
                    // 0.
                    fragment.modeTwoOffsetSeekBar.setProgress(fragment.editorView.getOffset() + 300);
                    fragment.editorView.setActive(true);
                    fragment.editorView.setMODE(2);
                    fragment.editorView.invalidate();
                    // This mirrors the mode 1 switch. Mode 2 controls are enabled at full opacity,
                    // and mode 1 controls are disabled and dimmed to 0.3.
                    fragment.modeOneOptions.setVisibility(8);
                    fragment.modeTwoOptions.setVisibility(0);
                    fragment.modeTwoSizeSeekBar.setEnabled(true);
                    fragment.modeTwoSizeSeekBar.setAlpha(1.0F);
                    fragment.modeTwoOffsetSeekBar.setEnabled(true);
                    fragment.modeTwoOffsetSeekBar.setAlpha(1.0F);
                    fragment.modeOneOffsetSeekBar.setEnabled(false);
                    fragment.modeOneOffsetSeekBar.setAlpha(0.3F);
                    fragment.modeOneSizeSeekBar.setEnabled(false);
                    fragment.modeOneSizeSeekBar.setAlpha(0.3F);
                    // Exactly one mode button stays activated, and the isActivated guard above
                    // depends on that.
                    fragment.modeTwoButton.setActivated(true);
                    fragment.modeOneButton.setActivated(false);
                    fragment.modeThreeButton.setActivated(false);
                    ViewTint.apply(fragment.modeThreeButton, ColorResources.getColor(R.color.alpha_white));
                    ViewTint.apply(fragment.modeOneButton, ColorResources.getColor(R.color.alpha_white));
                    ViewBackgrounds.setTintList(fragment.modeTwoButton, null);
                }
                break;
        }
    }
}
