package ui.background;

import android.view.View;

import maa.runawayaurora.effect_video.R;

import ads.SaveSnackbar;
import ads.TouchBlocker;
import anim.ViewAnimator;
import common.ColorResources;

public final class ZoomClickListener implements View.OnClickListener {
    public final BackgroundRemoverFragment fragment;

    public ZoomClickListener(final BackgroundRemoverFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(final View v) {
        // Does nothing when zoom is already the active mode.
        if (!fragment.zoomView.isActivated()) {
            // All four seek bars are disabled and dimmed to 0.3 alpha, the disabled look used
            // throughout this screen.
            fragment.secondOffsetSeekBar.setEnabled(false);
            fragment.secondOffsetSeekBar.setAlpha(0.3f);

            fragment.offsetSeekBar.setEnabled(false);
            fragment.offsetSeekBar.setAlpha(0.3f);

            fragment.thresholdSeekBar.setEnabled(false);
            fragment.thresholdSeekBar.setAlpha(0.3f);

            fragment.radiusSeekBar.setEnabled(false);
            fragment.radiusSeekBar.setAlpha(0.3f);

            // Drawing is switched off and touches on the editor are taken by TouchBlocker while in
            // mode 0.
            fragment.editorView.setDrawingEnabled(false);
            fragment.editorView.setOnTouchListener(new TouchBlocker());
            fragment.editorView.setMODE(0);
            fragment.editorView.invalidate();

            // Set button to white - enabled
            fragment.zoomView.setActivated(true);
            // Only one of the three mode buttons is activated at a time.
            fragment.touchView.setActivated(false);
            fragment.magicView.setActivated(false);
            SaveSnackbar.tint(fragment.magicView, ColorResources.getColor(R.color.alpha_white));
            SaveSnackbar.tint(fragment.touchView, ColorResources.getColor(R.color.alpha_white));
            ViewAnimator.animate(fragment.zoomView, null);
        }
    }
}
