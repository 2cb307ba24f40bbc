package app.ui.handlers;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.widget.ImageViewCompat;

import com.blankj.utilcode.util.ColorUtils;

import maa.runawayaurora.effect_video.R;
import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;
import maa.runawayaurora.effect_video.ui.activities.ToVideoActivity;
import ui.background.BackgroundRemoverFragment2;

/**
 * obj2 picks the action: 0 shows an interstitial on the filter screen, 1 picks an audio file, and
 * any other value switches the remover to mode 1.
 */
public final class ToolbarClickListener implements View.OnClickListener{
    public final int obj2;
    public final Object obj;

    public ToolbarClickListener(Object obj, int obj2) {
        this.obj2=obj2;
        this.obj=obj;
    }

    @Override
    public final void onClick(View v) {
        switch (obj2){
            case 0:
                ApplyFilter activity=(ApplyFilter) obj;
                activity.adsManager.showInterstitial(new SavePhotoAdListener(activity));
                break;
            case 1:
                ToVideoActivity to=(ToVideoActivity) obj;
                Intent intent = new Intent();
                intent.setType("audio/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                // The activity must match 1032 in onActivityResult to receive the chosen audio.
                to.startActivityForResult(intent, 1032);
                break;
            default:
                BackgroundRemoverFragment2 frag=(BackgroundRemoverFragment2) obj;
                // Switch the editor to mode 1 unless it is already active
                if (!frag.touchView.isActivated()) {
                    // Mode 1 controls are enabled at full opacity. Mode 2 controls are disabled
                    // and dimmed to 0.3.
                    frag.offsetSeekLayout.setVisibility(0);
                    frag.thresholdSeekLayout.setVisibility(8);
                    frag.radiusSeekBar.setEnabled(true);
                    frag.radiusSeekBar.setAlpha(1.0F);
                    frag.offsetSeekBar.setEnabled(true);
                    frag.offsetSeekBar.setAlpha(1.0F);
                    frag.thresholdSeekBar.setEnabled(false);
                    frag.thresholdSeekBar.setAlpha(0.3F);
                    frag.offsetSeekBar2.setEnabled(false);
                    frag.offsetSeekBar2.setAlpha(0.3F);
                    // The seek bar holds the offset shifted by 300, so offset -300 is progress 0
                    // and offset 0 is progress 300.
                    frag.offsetSeekBar.setProgress(frag.drawView.getOffset() + 300);
                    frag.drawView.setDrawingEnabled(true);
                    frag.drawView.setMODE(1);
                    frag.drawView.invalidate();
                    // Only one mode button is activated at a time, and the isActivated guard above
                    // relies on that.
                    frag.touchView.setActivated(true);
                    frag.magicView.setActivated(false);
                    frag.zoomView.setActivated(false);
                    // Inactive buttons get the alpha_white tint. The active one has its tint
                    // cleared.
                    ImageViewCompat.setImageTintList(frag.magicView, ColorStateList.valueOf(ColorUtils.getColor(R.color.alpha_white)));
                    ImageViewCompat.setImageTintList(frag.zoomView, ColorStateList.valueOf(ColorUtils.getColor(R.color.alpha_white)));
                    ImageViewCompat.setImageTintList(frag.touchView, null);
                }
                break;
        }
    }
}
