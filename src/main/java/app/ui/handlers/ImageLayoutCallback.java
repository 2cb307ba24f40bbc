/*
 * Runs after the temporary image view has been laid out with a freshly loaded bitmap. It copies
 * that view's measured size onto the filter screen's images container and fades the container in.
 * It then frees the temporary bitmap, hides the view, and posts a FilterRunnable with code 1 to
 * run one second later. ApplyFilterImageTarget supplies all three fields once, through the
 * constructor.
 */
package app.ui.handlers;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import maa.runawayaurora.effect_video.R;
import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;
import tasks.FilterRunnable;
import utils.LayoutCallback;

public final class ImageLayoutCallback implements LayoutCallback {
    public final ApplyFilterImageTarget target;
    public final ImageView view;
    public final Bitmap bitmap;

    @Override
    public final void onLayout(View view) {
        final ApplyFilterImageTarget target = this.target;
        final ImageView imgTmp = this.view;
        final Bitmap bmp = this.bitmap;
        final ApplyFilter filter = target.filter;
        // The size comes from the view passed to onLayout, not from the stored ImageView field.
        final int width = view.getMeasuredWidth();
        final int height = view.getMeasuredHeight();
        Log.d("SIZE_WRAPPER", width + " / " + height);
        filter.imagesContainer = filter.findViewById(R.id.imagesContainer);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.END_OF);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        filter.imagesContainer.setLayoutParams(layoutParams);
        YoYo.with(Techniques.FadeIn).playOn(filter.container);
        Log.d("SIZE_WRAPPER", filter.imagesContainer.getMeasuredWidth() + " / " + filter.imagesContainer.getMeasuredHeight());
        //回收
        imgTmp.setImageBitmap(null);
        // Clearing the view's bitmap first stops it from drawing a recycled bitmap, and the
        // isRecycled check prevents a second recycle.
        if (!bmp.isRecycled()) bmp.recycle();
        imgTmp.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(new FilterRunnable(filter, 1), 1000);
    }

    public ImageLayoutCallback(ApplyFilterImageTarget target, ImageView view, Bitmap bitmap) {
        this.target = target;
        this.view = view;
        this.bitmap = bitmap;
    }
}
