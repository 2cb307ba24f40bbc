/*
 * Ties a seek bar to the filter screen's haze slope: each change is written to hazeSlope, the
 * image is filtered again, and the slope label shows the new value.
 */
package app.ui.handlers;

import android.graphics.Color;
import android.widget.SeekBar;

import com.blankj.utilcode.util.ColorUtils;

import maa.runawayaurora.effect_video.R;
import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;

public class ZoomSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ApplyFilter filter;

    public ZoomSeekListener(ApplyFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Stores progress as hazeSlope and reapplies the filter before the slope label is updated.
        filter.hazeSlope = progress;
        filter.applyFilterToImage();
        filter.slopeText.setText(String.valueOf(progress));
        // The colour test reads slopeSeekBar's own progress and compares it with 50, whichever bar
        // fired the event.
        if (filter.slopeSeekBar.getProgress() == 50)
            filter.slopeText.setTextColor(Color.WHITE);
        else filter.slopeText.setTextColor(ColorUtils.getColor(R.color.white));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
