/*
 * Glide target of fixed size for the filter screen. The loaded bitmap is shown in the temporary
 * image view. Once that view has been laid out, ImageLayoutCallback sizes the images container
 * from it.
 */
package app.ui.handlers;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import maa.runawayaurora.effect_video.R;
import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;
import utils.LayoutRunnable;

public class ApplyFilterImageTarget extends CustomTarget {
    public final ApplyFilter filter;

    public ApplyFilterImageTarget(ApplyFilter filter, int width, int height) {
        super(width, height);
        this.filter = filter;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        final Bitmap bitmap = (Bitmap) resource;
        final ImageView imgTmp = filter.findViewById(R.id.tempImageView);
        imgTmp.setImageBitmap(bitmap);
        final ImageLayoutCallback layoutCallback = new ImageLayoutCallback(this, imgTmp, bitmap);
        // Posting to the view runs the callback after the layout pass that setting the bitmap
        // triggers, so measured sizes are ready; the callback later recycles this bitmap.
        imgTmp.post(new LayoutRunnable(layoutCallback, imgTmp));
    }
}
