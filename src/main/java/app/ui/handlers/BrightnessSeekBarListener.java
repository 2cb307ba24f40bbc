package app.ui.handlers;

import android.graphics.Color;
import android.widget.SeekBar;

import com.blankj.utilcode.util.ColorUtils;

import maa.runawayaurora.effect_video.R;
import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;

/**
 * Progress goes into brightness, is shown as text, and the filter is reapplied on every change.
 */
public class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final ApplyFilter filter;

    public BrightnessSeekBarListener(ApplyFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        filter.brightness = progress;
        filter.valueText.setText(String.valueOf(progress));
        // The colour check reads this bar at 50.
        if (filter.brightnessSeekBar.getProgress() == 50)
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
