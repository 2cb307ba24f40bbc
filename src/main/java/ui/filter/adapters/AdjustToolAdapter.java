/*
 * Shows nine image-adjustment tools as icon-and-label rows and switches the ApplyFilter screen to
 * the seek bar of whichever tool is tapped. The selected field is the state shared by the adapter
 * and its holders: onBindViewHolder reads it to choose each row's colors, and a holder's onClick
 * writes it, then asks both the old and the new row to re-bind. After moving the selection,
 * onClick reaches the activity through the listener's target field. It shows the panel for the
 * tapped tool's type, fills and colors its value text, and then attaches a fresh change listener
 * to each of the ten seek bars.
 */
package ui.filter.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;

import com.blankj.utilcode.util.ColorUtils;

import app.glue.LogHelper;
import app.glue.RateLimitFailureHandler;

import app.ui.StyleableIds;

import app.ui.handlers.BrightnessSeekBarListener;
import app.ui.handlers.ThresholdSeekListener;
import app.ui.handlers.AlphaSeekListener;
import app.ui.handlers.ZoomSeekListener;
import app.ui.handlers.DepthSeekBarListener;
import app.ui.handlers.WidthSeekListener;
import app.ui.handlers.SaturationSeekBarListener;
import app.ui.handlers.XSeekListener;
import app.ui.handlers.YSeekListener;
import app.ui.handlers.ContrastSeekBarListener;

import java.util.ArrayList;
import java.util.List;

import maa.runawayaurora.effect_video.R;
import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;

import models.AdjustTool;

public class AdjustToolAdapter extends RecyclerView.Adapter {

    /**
     * Its target field is cast to ApplyFilter on every click, so this handler must wrap that
     * activity or onClick throws ClassCastException.
     */
    public RateLimitFailureHandler listener;
    /**
     * Filled once in the constructor and never changed here, so the row count is always nine.
     */
    public List<AdjustTool> tools;
    /**
     * Adapter position of the highlighted row, taken unchecked from the caller; a value outside
     * 0..8 highlights no row until the first tap.
     */
    public int selected;

    public AdjustToolAdapter(Context context, RateLimitFailureHandler listener, int selected) {
        tools = new ArrayList<>();
        // Rows appear in the order added here, but onClick picks the seek bar by each tool's type
        // and not by its row, so reordering these lines moves rows without changing which bar a
        // row opens; labels are read from resources once and stored.
        tools.add(new AdjustTool(StringUtils.getString(R.string.Hue), R.drawable.hue, R.drawable.hue, 8));
        tools.add(new AdjustTool(StringUtils.getString(R.string.Vibrance), R.drawable.ic_vibrance, R.drawable.ic_vibrance, 3));
        tools.add(new AdjustTool(StringUtils.getString(R.string.Brightness), R.drawable.ic_brightenss, R.drawable.ic_brightenss, 1));
        tools.add(new AdjustTool(StringUtils.getString(R.string.Contrast), R.drawable.ic_contrast, R.drawable.ic_contrast, 2));
        tools.add(new AdjustTool(StringUtils.getString(R.string.Saturation), R.drawable.ic_saturation, R.drawable.ic_saturation, 5));
        tools.add(new AdjustTool(StringUtils.getString(R.string.haze), R.drawable.ic_haze, R.drawable.ic_haze, 6));
        tools.add(new AdjustTool(StringUtils.getString(R.string.Temperate), R.drawable.ic_temperate, R.drawable.ic_temperate, 4));
        tools.add(new AdjustTool(StringUtils.getString(R.string.Shadow), R.drawable.ic_shadow, R.drawable.ic_shadow, 9));
        tools.add(new AdjustTool(StringUtils.getString(R.string.Sharpen), R.drawable.ic_sharpen, R.drawable.ic_sharpen, 7));
        this.listener = listener;
        this.selected = selected;
    }

    @Override
    public int getItemCount() {
        return tools.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder comes from onCreateViewHolder, which only builds AdjustToolHolder, so this
        // cast holds.
        AdjustToolHolder adjustToolHolder = (AdjustToolHolder) viewHolder;
        int color = ColorUtils.getColor(R.color.alpha_white);
        // Both branches set both the label color and the icon tint because holders are recycled;
        // dropping one would carry the previous row's look into this one.
        if (selected == position) {
            adjustToolHolder.label.setTextColor(Color.WHITE);
            // A null tint list lets the selected icon show its own colors, while other rows get an
            // alpha_white tint.
            ImageViewCompat.setImageTintList(adjustToolHolder.icon, null);
        } else {
            ImageViewCompat.setImageTintList(adjustToolHolder.icon, ColorStateList.valueOf(color));
            adjustToolHolder.label.setTextColor(color);
        }
        // The holder keeps the tool it was last bound to, and onClick reads that field, so it must
        // be set on every bind.
        adjustToolHolder.tool = tools.get(adjustToolHolder.getAdapterPosition());
        adjustToolHolder.icon.setImageDrawable(StyleableIds.getDrawable(adjustToolHolder.tool.icon));
        adjustToolHolder.label.setText(adjustToolHolder.tool.label);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches the view
        // itself.
        return new AdjustToolHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tool_adjust, viewGroup, false));
    }

    public class AdjustToolHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AdjustTool tool;
        public ImageView icon;
        public TextView label;

        public AdjustToolHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.imageToolAdjust);
            label = view.findViewById(R.id.txtNameToolAjust);
            // This gray is overwritten by the first bind, which always sets the label color.
            label.setTextColor(Color.GRAY);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION means the holder has no adapter position, for example while its item is
            // being removed, so there is no row to select.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Old row first, then the new index, then the new row: both re-binds run later and
            // read the updated selected. For example, with row 2 selected, a tap on row 5 re-binds
            // row 2 as tinted and row 5 as white; tapping the selected row just re-binds it twice.
            notifyItemChanged(selected);
            selected = getAdapterPosition();
            notifyItemChanged(selected);
            ApplyFilter activity = (ApplyFilter) listener.target;
            // Hidden first; every branch except haze shows it again, and if no branch matched it
            // would stay hidden.
            activity.valueText.setVisibility(View.INVISIBLE);
            // Show the seek bar of the chosen tool; its value text is plain white while at the default
            if (tool.type == 8) {
                activity.hazeLayout.setVisibility(View.GONE);
                activity.seekBarLayout.setVisibility(View.VISIBLE);
                // hideSeekBars runs before the chosen bar is made visible, so that call can't undo
                // the bar shown next.
                activity.hideSeekBars();
                activity.hueSeekBar.setVisibility(View.VISIBLE);
                activity.valueText.setVisibility(View.VISIBLE);
                LogHelper.showProgress(activity.hueSeekBar, activity.valueText);
                // The progress compared against differs per bar: 0 for hue, contrast, shadow and
                // sharpen, 50 for vibrance and both haze bars, 100 for brightness, 9 for
                // temperature and 10 for saturation.
                if (activity.hueSeekBar.getProgress() == 0) {
                    activity.valueText.setTextColor(Color.WHITE);
                } else {
                    activity.valueText.setTextColor(ColorUtils.getColor(R.color.white));
                }
            }
            if (tool.type == 3) {
                activity.hazeLayout.setVisibility(View.GONE);
                activity.seekBarLayout.setVisibility(View.VISIBLE);
                activity.hideSeekBars();
                activity.vibranceSeekBar.setVisibility(View.VISIBLE);
                activity.valueText.setVisibility(View.VISIBLE);
                LogHelper.showProgress(activity.vibranceSeekBar, activity.valueText);
                if (activity.vibranceSeekBar.getProgress() == 50) {
                    activity.valueText.setTextColor(Color.WHITE);
                } else {
                    activity.valueText.setTextColor(ColorUtils.getColor(R.color.white));
                }
            }
            // Haze is the one tool with two bars; it opens hazeLayout and reports through
            // distanceText and slopeText, so the single value text is set to GONE.
            if (tool.type == 6) {
                activity.seekBarLayout.setVisibility(View.VISIBLE);
                activity.hazeLayout.setVisibility(View.VISIBLE);
                activity.valueText.setVisibility(View.GONE);
                activity.hideSeekBars();
                activity.slopeSeekBar.setVisibility(View.VISIBLE);
                activity.distanceHazeSeekBar.setVisibility(View.VISIBLE);
                LogHelper.showProgress(activity.distanceHazeSeekBar, activity.distanceText);
                LogHelper.showProgress(activity.slopeSeekBar, activity.slopeText);
                if (activity.distanceHazeSeekBar.getProgress() == 50) {
                    activity.distanceText.setTextColor(Color.WHITE);
                } else {
                    activity.distanceText.setTextColor(ColorUtils.getColor(R.color.white));
                }
                if (activity.slopeSeekBar.getProgress() == 50) {
                    activity.slopeText.setTextColor(Color.WHITE);
                } else {
                    activity.slopeText.setTextColor(ColorUtils.getColor(R.color.white));
                }
            }
            if (tool.type == 1) {
                activity.hazeLayout.setVisibility(View.GONE);
                activity.seekBarLayout.setVisibility(View.VISIBLE);
                activity.hideSeekBars();
                activity.brightnessSeekBar.setVisibility(View.VISIBLE);
                activity.valueText.setVisibility(View.VISIBLE);
                LogHelper.showProgress(activity.brightnessSeekBar, activity.valueText);
                if (activity.brightnessSeekBar.getProgress() == 100) {
                    activity.valueText.setTextColor(Color.WHITE);
                } else {
                    activity.valueText.setTextColor(ColorUtils.getColor(R.color.white));
                }
            }
            if (tool.type == 2) {
                activity.hazeLayout.setVisibility(View.GONE);
                activity.seekBarLayout.setVisibility(View.VISIBLE);
                activity.hideSeekBars();
                activity.contrastSeekBar.setVisibility(View.VISIBLE);
                activity.valueText.setVisibility(View.VISIBLE);
                LogHelper.showProgress(activity.contrastSeekBar, activity.valueText);
                if (activity.contrastSeekBar.getProgress() == 0) {
                    activity.valueText.setTextColor(Color.WHITE);
                } else {
                    activity.valueText.setTextColor(ColorUtils.getColor(R.color.white));
                }
            }
            if (tool.type == 9) {
                activity.hazeLayout.setVisibility(View.GONE);
                activity.seekBarLayout.setVisibility(View.VISIBLE);
                activity.hideSeekBars();
                activity.shadowSeekBar.setVisibility(View.VISIBLE);
                activity.valueText.setVisibility(View.VISIBLE);
                LogHelper.showProgress(activity.shadowSeekBar, activity.valueText);
                if (activity.shadowSeekBar.getProgress() == 0) {
                    activity.valueText.setTextColor(Color.WHITE);
                } else {
                    activity.valueText.setTextColor(ColorUtils.getColor(R.color.white));
                }
            }
            if (tool.type == 4) {
                activity.hazeLayout.setVisibility(View.GONE);
                activity.seekBarLayout.setVisibility(View.VISIBLE);
                activity.hideSeekBars();
                activity.temperatureSeekBar.setVisibility(View.VISIBLE);
                activity.valueText.setVisibility(View.VISIBLE);
                LogHelper.showProgress(activity.temperatureSeekBar, activity.valueText);
                if (activity.temperatureSeekBar.getProgress() == 9) {
                    activity.valueText.setTextColor(Color.WHITE);
                } else {
                    activity.valueText.setTextColor(ColorUtils.getColor(R.color.white));
                }
            }
            if (tool.type == 5) {
                activity.hazeLayout.setVisibility(View.GONE);
                activity.seekBarLayout.setVisibility(View.VISIBLE);
                activity.hideSeekBars();
                activity.saturationSeekBar.setVisibility(View.VISIBLE);
                activity.valueText.setVisibility(View.VISIBLE);
                LogHelper.showProgress(activity.saturationSeekBar, activity.valueText);
                if (activity.saturationSeekBar.getProgress() == 10) {
                    activity.valueText.setTextColor(Color.WHITE);
                } else {
                    activity.valueText.setTextColor(ColorUtils.getColor(R.color.white));
                }
            }
            if (tool.type == 7) {
                activity.hazeLayout.setVisibility(View.GONE);
                activity.seekBarLayout.setVisibility(View.VISIBLE);
                activity.hideSeekBars();
                activity.valueText.setVisibility(View.VISIBLE);
                LogHelper.showProgress(activity.sharpenSeekBar, activity.valueText);
                activity.sharpenSeekBar.setVisibility(View.VISIBLE);
                if (activity.sharpenSeekBar.getProgress() == 0) {
                    activity.valueText.setTextColor(Color.WHITE);
                } else {
                    activity.valueText.setTextColor(ColorUtils.getColor(R.color.white));
                }
            }
            // All ten bars get new listeners on every tap, whatever tool was chosen, each built
            // with the activity; a SeekBar keeps only one change listener, so these replace the
            // ones set by earlier taps.
            activity.hueSeekBar.setOnSeekBarChangeListener(new DepthSeekBarListener(activity));
            activity.vibranceSeekBar.setOnSeekBarChangeListener(new ContrastSeekBarListener(activity));
            activity.shadowSeekBar.setOnSeekBarChangeListener(new SaturationSeekBarListener(activity));
            activity.brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(activity));
            activity.contrastSeekBar.setOnSeekBarChangeListener(new ThresholdSeekListener(activity));
            activity.saturationSeekBar.setOnSeekBarChangeListener(new WidthSeekListener(activity));
            activity.temperatureSeekBar.setOnSeekBarChangeListener(new YSeekListener(activity));
            activity.sharpenSeekBar.setOnSeekBarChangeListener(new XSeekListener(activity));
            activity.slopeSeekBar.setOnSeekBarChangeListener(new ZoomSeekListener(activity));
            activity.distanceHazeSeekBar.setOnSeekBarChangeListener(new AlphaSeekListener(activity));
        }
    }
}
