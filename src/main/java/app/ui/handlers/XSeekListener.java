/*
 * Ties a seek bar to the filter screen's sharpen value: progress is stored in sharpen and shown in
 * the shared value label, and the image is filtered again last.
 */
package app.ui.handlers;

import android.graphics.Color;
import android.widget.SeekBar;

import com.blankj.utilcode.util.ColorUtils;

import maa.runawayaurora.effect_video.R;
import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;

public class XSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ApplyFilter filter;

    public XSeekListener(ApplyFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Stores progress as sharpen and calls applyFilterToImage directly rather than
        // applyFilterSafely.
        filter.sharpen = progress;
        filter.valueText.setText(String.valueOf(progress));
        // The colour test reads sharpenSeekBar's progress rather than the argument and compares it
        // with 0, not the 50 used by the other bars.
        if (filter.sharpenSeekBar.getProgress() == 0)
            filter.valueText.setTextColor(Color.WHITE);
        else filter.valueText.setTextColor(ColorUtils.getColor(R.color.white));
        filter.applyFilterToImage();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
