package app.ui.handlers;

import android.graphics.Color;
import android.widget.SeekBar;

import com.blankj.utilcode.util.ColorUtils;

import maa.runawayaurora.effect_video.R;
import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;

/**
 * Progress goes straight into hue and is shown as text. The filter is reapplied on every
 * change, whether or not the user made it.
 */
public class DepthSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final ApplyFilter filter;

    public DepthSeekBarListener(ApplyFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        filter.hue = progress;
        filter.valueText.setText(String.valueOf(progress));
        // The colour choice reads this bar's progress.
        if (filter.hueSeekBar.getProgress() == 0)
            filter.valueText.setTextColor(Color.WHITE);
        else
            filter.valueText.setTextColor(ColorUtils.getColor(R.color.white));
        ApplyFilter.applyFilterSafely(filter);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
