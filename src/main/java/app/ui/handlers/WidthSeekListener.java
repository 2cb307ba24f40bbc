package app.ui.handlers;

import android.graphics.Color;
import android.widget.SeekBar;

import com.blankj.utilcode.util.ColorUtils;

import maa.runawayaurora.effect_video.R;
import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;

public class WidthSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ApplyFilter filter;

    public WidthSeekListener(ApplyFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is stored as saturation unchanged, so its range is whatever the seek bar allows.
        filter.saturation = progress;
        filter.valueText.setText(String.valueOf(progress));
        // Label color depends on this bar sitting at 50.
        if (filter.saturationSeekBar.getProgress() == 50) filter.valueText.setTextColor(Color.WHITE);
        else filter.valueText.setTextColor(ColorUtils.getColor(R.color.white));
        ApplyFilter.applyFilterSafely(filter);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
