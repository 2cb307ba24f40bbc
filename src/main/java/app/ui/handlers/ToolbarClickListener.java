/*
 * Three click actions share one class, chosen by kind, with target cast to that branch's screen
 * type. On the filter screen the click only queues an interstitial, and SavePhotoAdListener is
 * handed the follow-up. On the video screen it asks the system for any audio file, and the choice
 * returns to the activity under request code 1032. On the remover fragment it puts the draw view
 * into mode 1 and lays out the sliders to match.
 */
package app.ui.handlers;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.widget.ImageViewCompat;

import com.blankj.utilcode.util.ColorUtils;

import maa.runawayaurora.effect_video.R;
import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;
import maa.runawayaurora.effect_video.ui.activities.ToVideoActivity;
import ui.background.BackgroundRemoverFragment2;

/**
 * kind picks the action: 0 shows an interstitial on the filter screen, 1 picks an audio file, and
 * any other value switches the remover to mode 1.
 */
public final class ToolbarClickListener implements View.OnClickListener{
    public final int kind;
    public final Object target;

    public ToolbarClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ApplyFilter activity=(ApplyFilter) target;
                activity.adManager.showInterstitial(new SavePhotoAdListener(activity));
                break;
            case 1:
                ToVideoActivity toVideoActivity=(ToVideoActivity) target;
                Intent intent = new Intent();
                intent.setType("audio/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                // The activity receives the chosen audio in onActivityResult under request code
                // 1032.
                toVideoActivity.startActivityForResult(intent, 1032);
                break;
            default:
                BackgroundRemoverFragment2 fragment=(BackgroundRemoverFragment2) target;
                // Switch the editor to mode 1 unless it is already active
                if (!fragment.touchView.isActivated()) {
                    // Mode 1 shows the offset panel and enables radius and offset. Threshold and
                    // second offset are disabled and dimmed to 0.3, mirroring the mode 2 layout in
                    // FilterToggleClickListener.
                    fragment.offsetSeekLayout.setVisibility(View.VISIBLE);
                    fragment.thresholdSeekLayout.setVisibility(View.GONE);
                    fragment.radiusSeekBar.setEnabled(true);
                    fragment.radiusSeekBar.setAlpha(1.0F);
                    fragment.offsetSeekBar.setEnabled(true);
                    fragment.offsetSeekBar.setAlpha(1.0F);
                    fragment.thresholdSeekBar.setEnabled(false);
                    fragment.thresholdSeekBar.setAlpha(0.3F);
                    fragment.secondOffsetSeekBar.setEnabled(false);
                    fragment.secondOffsetSeekBar.setAlpha(0.3F);
                    // Progress is the draw view's offset plus 300, so an offset of -50 shows as
                    // 250 and an offset of -300 maps to progress 0.
                    fragment.offsetSeekBar.setProgress(fragment.drawView.getOffset() + 300);
                    fragment.drawView.setDrawingEnabled(true);
                    fragment.drawView.setMODE(1);
                    fragment.drawView.invalidate();
                    // touchView becomes the only activated tool, and the guard above checks it so
                    // a repeated click is ignored.
                    fragment.touchView.setActivated(true);
                    fragment.magicView.setActivated(false);
                    fragment.zoomView.setActivated(false);
                    // The inactive tools are tinted alpha_white, and touchView's tint is cleared
                    // to mark it active.
                    ImageViewCompat.setImageTintList(fragment.magicView, ColorStateList.valueOf(ColorUtils.getColor(R.color.alpha_white)));
                    ImageViewCompat.setImageTintList(fragment.zoomView, ColorStateList.valueOf(ColorUtils.getColor(R.color.alpha_white)));
                    ImageViewCompat.setImageTintList(fragment.touchView, null);
                }
                break;
        }
    }
}
