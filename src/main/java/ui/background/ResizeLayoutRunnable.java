/*
 * Scales the loaded bitmap to mainLayout's current width and height and gives that copy to
 * drawView. It then makes drawView the only child of mainLayout at unit scale and pins the parent
 * layout to its present pixel size.
 */
package ui.background;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import ads.BitmapUtils;
import maa.runawayaurora.effect_video.R;

public final class ResizeLayoutRunnable implements Runnable {
    public final BackgroundRemoverFragment2.BitmapTarget target;

    public ResizeLayoutRunnable(BackgroundRemoverFragment2.BitmapTarget bitmapTarget) {
        this.target = bitmapTarget;
    }

    @Override
    public final void run() {
        BackgroundRemoverFragment2 fragment = this.target.fragment;

        Bitmap bitmap = BitmapUtils.scaleToFit(fragment.bitmap, fragment.mainLayout.getWidth(), fragment.mainLayout.getHeight());
        Log.d("RUNAWAY", "SIZE ==> " + bitmap.getWidth() + " / " + bitmap.getHeight());
        fragment.drawView.setImageBitmap(bitmap);
        fragment.drawView.invalidate();
        RelativeLayout relativeLayout = fragment.rootView.findViewById(R.id.main_rel_parent);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(relativeLayout.getWidth(), relativeLayout.getHeight());
        // Clearing the children first avoids adding drawView twice on a repeat run, because
        // addView throws when the view already has a parent.
        fragment.mainLayout.removeAllViews();
        // Resets any earlier scaling so the fitted bitmap shows at its computed size.
        fragment.mainLayout.setScaleX(1.0f);
        fragment.mainLayout.setScaleY(1.0f);
        fragment.mainLayout.addView(fragment.drawView);
        relativeLayout.setLayoutParams(layoutParams);
        fragment.drawView.invalidate();
    }
}
