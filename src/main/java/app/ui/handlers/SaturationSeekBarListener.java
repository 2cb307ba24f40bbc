/*
 * Feeds the slider's progress into the filter's shadow value and shows it in the shared value
 * label. The filter is reapplied on every change, including programmatic ones, because fromUser is
 * ignored.
 */
package app.ui.handlers;

import android.graphics.Color;
import android.widget.SeekBar;

import com.blankj.utilcode.util.ColorUtils;

import maa.runawayaurora.effect_video.R;
import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;

public class SaturationSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final ApplyFilter filter;

    public SaturationSeekBarListener(ApplyFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        filter.shadow = progress;
        filter.valueText.setText(String.valueOf(progress));
        // The colour check reads this bar's progress.
        if (filter.shadowSeekBar.getProgress() == 0)
            filter.valueText.setTextColor(Color.WHITE);
        else
            filter.valueText.setTextColor(ColorUtils.getColor(R.color.white));
        // Runs on every progress step, so a drag reapplies the filter once per step.
        ApplyFilter.applyFilterSafely(filter);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
