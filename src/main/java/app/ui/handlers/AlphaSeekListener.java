/*
 * Ties a seek bar to the filter screen's haze distance: each progress change is written to
 * hazeDistance, the image is filtered again, and the distance label shows the new value.
 */
package app.ui.handlers;

import android.graphics.Color;
import android.widget.SeekBar;

import com.blankj.utilcode.util.ColorUtils;

import maa.runawayaurora.effect_video.R;
import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;

public class AlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ApplyFilter filter;

    public AlphaSeekListener(ApplyFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Stores progress as hazeDistance and reapplies the filter before the distance label
        // changes.
        filter.hazeDistance = progress;
        filter.applyFilterToImage();
        filter.distanceText.setText(String.valueOf(progress));
        // The colour test reads distanceHazeSeekBar's own progress rather than the progress
        // argument, so it depends on that bar even if this listener is attached to another one.
        if (filter.distanceHazeSeekBar.getProgress() == 50)
            filter.distanceText.setTextColor(Color.WHITE);
        else filter.distanceText.setTextColor(ColorUtils.getColor(R.color.white));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
