/*
 * Switches the background remover to the magic tool, editor mode 2, when magicView is not already
 * activated. It shows the threshold controls in place of the offset ones, enables the threshold
 * and second offset bars while dimming offset and radius, and marks magic as the selected button.
 */
package ui.background;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.widget.ImageViewCompat;

import com.blankj.utilcode.util.ColorUtils;

import maa.runawayaurora.effect_video.R;


public final class MagicClickListener implements View.OnClickListener {
    public final BackgroundRemoverFragment fragment;

    public MagicClickListener(final BackgroundRemoverFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(final View v) {
        if (!fragment.magicView.isActivated()) {
            // Runs before the mode change: through the shared offset listener, progress offset
            // plus 300 sets the editor offset back to the same value, e.g. offset 200 gives
            // progress 500, then 200 again.
            fragment.secondOffsetSeekBar.setProgress(fragment.editorView.getOffset() + 300);

            fragment.editorView.setDrawingEnabled(true);
            fragment.editorView.setMODE(2);
            fragment.editorView.invalidate();
            fragment.offsetLayout.setVisibility(View.GONE);
            fragment.thresholdLayout.setVisibility(View.VISIBLE);
            fragment.thresholdSeekBar.setEnabled(true);
            fragment.thresholdSeekBar.setAlpha(1.0f);
            fragment.secondOffsetSeekBar.setEnabled(true);
            fragment.secondOffsetSeekBar.setAlpha(1.0f);

            fragment.offsetSeekBar.setEnabled(false);
            fragment.offsetSeekBar.setAlpha(0.3f);

            fragment.radiusSeekBar.setEnabled(false);
            fragment.radiusSeekBar.setAlpha(0.3f);

            fragment.magicView.setActivated(true);
            fragment.touchView.setActivated(false);
            fragment.zoomView.setActivated(false);
            ImageViewCompat.setImageTintList(fragment.zoomView, ColorStateList.valueOf(ColorUtils.getColor(R.color.alpha_white)));
            ImageViewCompat.setImageTintList(fragment.touchView, ColorStateList.valueOf(ColorUtils.getColor(R.color.alpha_white)));
            ImageViewCompat.setImageTintList(fragment.magicView, null);
        }
    }
}
