package preview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ui.handlers.ToVideoImageTarget;
import maa.runawayaurora.effect_video.utils.photomovie.render.GLTextureView;
import utils.LayoutCallback;

/** Gives the preview the laid-out size of the original photo, then hides the photo's stand-in. */
public final class ToVideoLayoutCallback implements LayoutCallback {
    public final ToVideoImageTarget target;
    public final ImageView view;

    public ToVideoLayoutCallback(ToVideoImageTarget target, ImageView view) {
        this.target = target;
        this.view = view;
    }

    @Override
    public void onLayout(View view) {
        GLTextureView glTextureView = target.activity.glTextureView;
        // The slides are drawn at the photo's aspect, the size the export takes too.
        ViewGroup.LayoutParams params = glTextureView.getLayoutParams();
        params.width = view.getMeasuredWidth();
        params.height = view.getMeasuredHeight();
        glTextureView.setLayoutParams(params);
        // Glide owns the bitmap: it is only let go, not recycled.
        this.view.setImageBitmap(null);
        this.view.setVisibility(View.INVISIBLE);
    }
}
