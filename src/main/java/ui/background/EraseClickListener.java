/*
 * Switches a BackgroundRemoverFragment2 screen into its zoom tool when zoomView is not yet
 * activated. It dims and disables the threshold and offset controls, turns drawing off with mode 0
 * and a TouchBlocker, and makes zoomView the only activated tool button. Clicks while zoom is
 * already active do nothing.
 */
package ui.background;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.widget.ImageViewCompat;

import com.blankj.utilcode.util.ColorUtils;

import maa.runawayaurora.effect_video.R;

import ads.TouchBlocker;

public final class EraseClickListener implements View.OnClickListener {
    public final BackgroundRemoverFragment2 fragment;

    public EraseClickListener(final BackgroundRemoverFragment2 fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        if (!fragment.zoomView.isActivated()) {
            // Both the layouts and the bars inside them get enabled false and alpha 0.3, the same
            // dimmed look the other tool listeners use.
            fragment.thresholdSeekLayout.setEnabled(false);
            fragment.thresholdSeekLayout.setAlpha(0.3f);

            fragment.offsetSeekLayout.setEnabled(false);
            fragment.offsetSeekLayout.setAlpha(0.3f);

            fragment.thresholdSeekBar.setEnabled(false);
            fragment.thresholdSeekBar.setAlpha(0.3f);

            fragment.secondOffsetSeekBar.setEnabled(false);
            fragment.secondOffsetSeekBar.setAlpha(0.3f);

            // Drawing is switched off in mode 0; TouchBlocker passes touches on to the zoom.
            fragment.drawView.setDrawingEnabled(false);
            fragment.drawView.setOnTouchListener(new TouchBlocker());
            fragment.drawView.setMODE(0);
            fragment.drawView.invalidate();

            // Set button to white - enabled
            fragment.zoomView.setActivated(true);
            fragment.touchView.setActivated(false);
            fragment.magicView.setActivated(false);
            ImageViewCompat.setImageTintList(fragment.magicView, ColorStateList.valueOf(ColorUtils.getColor(R.color.alpha_white)));
            ImageViewCompat.setImageTintList(fragment.touchView, ColorStateList.valueOf(ColorUtils.getColor(R.color.alpha_white)));
            // Clearing the tint on zoom while tinting the other two alpha_white is how the
            // selected tool is shown.
            ImageViewCompat.setImageTintList(fragment.zoomView, null);
        }
    }
}
