/*
 * Switches the background remover to the brush tool, editor mode 1, when touchView is not already
 * activated. It shows the offset controls in place of the threshold ones, enables the radius and
 * offset bars while dimming threshold and second offset, and marks touch as the selected button.
 */
package ui.background;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.widget.ImageViewCompat;

import com.blankj.utilcode.util.ColorUtils;

import maa.runawayaurora.effect_video.R;


public final class TouchClickListener implements View.OnClickListener {
    public final BackgroundRemoverFragment fragment;

    public TouchClickListener(final BackgroundRemoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.touchView.isActivated()) {
            fragment.offsetLayout.setVisibility(View.VISIBLE);
            fragment.thresholdLayout.setVisibility(View.GONE);
            fragment.radiusSeekBar.setEnabled(true);
            fragment.radiusSeekBar.setAlpha(1.0f);
            fragment.offsetSeekBar.setEnabled(true);
            fragment.offsetSeekBar.setAlpha(1.0f);

            fragment.thresholdSeekBar.setEnabled(false);
            fragment.thresholdSeekBar.setAlpha(0.3f);
            fragment.secondOffsetSeekBar.setEnabled(false);
            fragment.secondOffsetSeekBar.setAlpha(0.3f);

            // Sets the bar to offset plus 300, the inverse of the listener's progress minus 300,
            // so the editor offset stays the same; e.g. offset 200 gives progress 500.
            fragment.offsetSeekBar.setProgress(fragment.editorView.getOffset() + 300);
            fragment.editorView.setDrawingEnabled(true);
            fragment.editorView.setMODE(1);
            fragment.editorView.invalidate();
            fragment.touchView.setActivated(true);
            fragment.magicView.setActivated(false);
            fragment.zoomView.setActivated(false);
            ImageViewCompat.setImageTintList(fragment.magicView, ColorStateList.valueOf(ColorUtils.getColor(R.color.alpha_white)));
            ImageViewCompat.setImageTintList(fragment.zoomView, ColorStateList.valueOf(ColorUtils.getColor(R.color.alpha_white)));
            // Only the selected tool loses its tint; the other two are tinted alpha_white.
            ImageViewCompat.setImageTintList(fragment.touchView, null);
        }
    }
}
