package app.ui.handlers;

import android.graphics.Color;
import android.widget.SeekBar;

import com.blankj.utilcode.util.ColorUtils;

import maa.runawayaurora.effect_video.R;
import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;

/**
 * Drives contrast and the shared value label from a single seek bar.
 */
public class ThresholdSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ApplyFilter filter;

    public ThresholdSeekListener(ApplyFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress values up to 11 do not set contrast; instead the contrast bar is reset to 0.
        if (progress <= 11) {
            filter.contrastSeekBar.setProgress(0);
        } else {
            filter.contrast = progress;
            filter.valueText.setText(String.valueOf(progress));
            if (filter.contrastSeekBar.getProgress() == 50)
                filter.valueText.setTextColor(Color.WHITE);
            else filter.valueText.setTextColor(ColorUtils.getColor(R.color.white));
        }
        // Runs on every change, including the reset branch.
        ApplyFilter.applyFilterSafely(filter);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
