/*
 * Switches the background remover to its zoom tool when zoomView is not already activated. It dims
 * and disables all four seek bars, turns drawing off with mode 0 and a TouchBlocker, and makes
 * zoom the selected button. Clicks while zoom is already active do nothing.
 */
package ui.background;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.widget.ImageViewCompat;

import com.blankj.utilcode.util.ColorUtils;

import maa.runawayaurora.effect_video.R;

import ads.TouchBlocker;

public final class ZoomClickListener implements View.OnClickListener {
    public final BackgroundRemoverFragment fragment;

    public ZoomClickListener(final BackgroundRemoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        if (!fragment.zoomView.isActivated()) {
            // Every bar is disabled here, including radius, since drawing is off in this mode.
            fragment.secondOffsetSeekBar.setEnabled(false);
            fragment.secondOffsetSeekBar.setAlpha(0.3f);

            fragment.offsetSeekBar.setEnabled(false);
            fragment.offsetSeekBar.setAlpha(0.3f);

            fragment.thresholdSeekBar.setEnabled(false);
            fragment.thresholdSeekBar.setAlpha(0.3f);

            fragment.radiusSeekBar.setEnabled(false);
            fragment.radiusSeekBar.setAlpha(0.3f);

            // Drawing is switched off in mode 0; TouchBlocker passes touches on to the zoom.
            fragment.editorView.setDrawingEnabled(false);
            fragment.editorView.setOnTouchListener(new TouchBlocker());
            fragment.editorView.setMODE(0);
            fragment.editorView.invalidate();

            // Set button to white - enabled
            fragment.zoomView.setActivated(true);
            fragment.touchView.setActivated(false);
            fragment.magicView.setActivated(false);
            ImageViewCompat.setImageTintList(fragment.magicView, ColorStateList.valueOf(ColorUtils.getColor(R.color.alpha_white)));
            ImageViewCompat.setImageTintList(fragment.touchView, ColorStateList.valueOf(ColorUtils.getColor(R.color.alpha_white)));
            // Clearing zoom's tint while the other two get alpha_white is how the selected tool is
            // shown.
            ImageViewCompat.setImageTintList(fragment.zoomView, null);
        }
    }
}
