/*
 * Three unrelated click actions share one class, selected by kind, and target is cast to that
 * branch's screen type. On the filter screen the toggleEnabled flag and the switchMode icon and
 * tint are flipped together, so the flag stays in step with what is drawn. On the remover fragment
 * the click puts the draw view into mode 2 and rearranges the sliders and tool icons to match.
 */
package app.ui.handlers;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;

import com.blankj.utilcode.util.ColorUtils;

import app.ui.StyleableIds;
import maa.runawayaurora.effect_video.R;
import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;
import maa.runawayaurora.effect_video.ui.activities.ToVideoActivity;
import ui.background.BackgroundRemoverFragment2;

/**
 * kind picks the action: 0 flips the filter toggle, 1 acts as back, and any other value switches
 * the remover to mode 2.
 */
public final class FilterToggleClickListener implements View.OnClickListener{
    public final int kind;
    public final Object target;

    public FilterToggleClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ApplyFilter filter=(ApplyFilter) target;
                // Enabling clears the background tint; disabling tints the button with
                // runawayColor, so the tint marks the off state.
                if (!filter.toggleEnabled) {
                    filter.switchMode.setImageDrawable(StyleableIds.getDrawable(R.drawable.enable));
                    ViewCompat.setBackgroundTintList(filter.switchMode, null);
                    filter.toggleEnabled = true;
                } else {
                    filter.switchMode.setImageDrawable(StyleableIds.getDrawable(R.drawable.disable));
                    ViewCompat.setBackgroundTintList(filter.switchMode, ColorStateList.valueOf(ColorUtils.getColor(R.color.runawayColor)));
                    filter.toggleEnabled = false;
                }
                break;
            case 1:
                ToVideoActivity toVideoActivity=(ToVideoActivity) target;
                // Goes through the activity's own back handling rather than finishing it, so any
                // onBackPressed override still runs.
                toVideoActivity.onBackPressed();
                break;
            default:
                BackgroundRemoverFragment2 fragment=(BackgroundRemoverFragment2) target;
                // Switch the editor to mode 2 unless it is already active
                if (!fragment.magicView.isActivated()) {
                    // The slider shows the draw view's offset shifted by 300; an offset of 0 shows
                    // as progress 300, and an offset of -300 as 0. ToolbarClickListener seeds
                    // offsetSeekBar with the same shift.
                    fragment.secondOffsetSeekBar.setProgress(fragment.drawView.getOffset() + 300);
                    fragment.drawView.setDrawingEnabled(true);
                    fragment.drawView.setMODE(2);
                    fragment.drawView.invalidate();
                    // Mode 2 shows the threshold panel and enables threshold and second offset at
                    // full opacity. Offset and radius are disabled and dimmed to 0.3.
                    fragment.offsetSeekLayout.setVisibility(View.GONE);
                    fragment.thresholdSeekLayout.setVisibility(View.VISIBLE);
                    fragment.thresholdSeekBar.setEnabled(true);
                    fragment.thresholdSeekBar.setAlpha(1.0F);
                    fragment.secondOffsetSeekBar.setEnabled(true);
                    fragment.secondOffsetSeekBar.setAlpha(1.0F);
                    fragment.offsetSeekBar.setEnabled(false);
                    fragment.offsetSeekBar.setAlpha(0.3F);
                    fragment.radiusSeekBar.setEnabled(false);
                    fragment.radiusSeekBar.setAlpha(0.3F);
                    // Exactly one of the three tool views ends up activated. The guard above tests
                    // magicView's state, so a repeat click changes nothing.
                    fragment.magicView.setActivated(true);
                    fragment.touchView.setActivated(false);
                    fragment.zoomView.setActivated(false);
                    // Inactive tools get the alpha_white tint, and the active one has its tint
                    // cleared so its drawable shows in its own colours.
                    ImageViewCompat.setImageTintList(fragment.zoomView, ColorStateList.valueOf(ColorUtils.getColor(R.color.alpha_white)));
                    ImageViewCompat.setImageTintList(fragment.touchView, ColorStateList.valueOf(ColorUtils.getColor(R.color.alpha_white)));
                    ImageViewCompat.setImageTintList(fragment.magicView, null);
                }
                break;
        }
    }
}
