/*
 * Glide target of fixed size for the video screen. The loaded bitmap goes into the temporary image
 * view, and a ToVideoLayoutCallback runs through LayoutRunnable once that view has been laid out.
 */
package app.ui.handlers;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import maa.runawayaurora.effect_video.R;
import maa.runawayaurora.effect_video.ui.activities.ToVideoActivity;
import preview.ToVideoLayoutCallback;
import utils.LayoutRunnable;

public class ToVideoImageTarget extends CustomTarget {
    public final ToVideoActivity activity;

    public ToVideoImageTarget(ToVideoActivity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        final ImageView view = activity.findViewById(R.id.tempImageView);
        view.setImageBitmap(bitmap);
        ToVideoLayoutCallback layoutCallback = new ToVideoLayoutCallback(this, view);
        // Posting to the view delays the callback until after the layout pass that setting the
        // bitmap triggers, so measured sizes are ready.
        view.post(new LayoutRunnable(layoutCallback, view));
    }
}
