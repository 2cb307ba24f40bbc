/*
 * Puts the processed result on screen: scales maskBitmap to fit mainLayout, shows it in the editor
 * view, and makes that view mainLayout's only child.
 */
package ui.background;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import ads.BitmapUtils;

import maa.runawayaurora.effect_video.R;

public final class ShowResultRunnable implements Runnable {
    public final ImageProcessorCallback callback;

    public ShowResultRunnable(final ImageProcessorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        BackgroundRemoverFragment fragment = callback.fragment;

        // Fits the mask to mainLayout's current width and height; the log line prints the
        // resulting size.
        Bitmap bitmap = BitmapUtils.scaleToFit(
                fragment.maskBitmap,
                fragment.mainLayout.getWidth(),
                fragment.mainLayout.getHeight());

        Log.d("BG_EDITOR", "SIZE ==> " + bitmap.getWidth() + " / " + bitmap.getHeight());

        fragment.editorView.setImageBitmap(bitmap);
        fragment.editorView.invalidate();

        RelativeLayout relativeParent = fragment.rootView.findViewById(R.id.main_rel_parent);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(relativeParent.getWidth(), relativeParent.getHeight());

        // Existing children are removed and the scale is reset to 1, so any zoom applied to
        // mainLayout is cleared before the editor goes in.
        fragment.mainLayout.removeAllViews();
        fragment.mainLayout.setScaleX(1);
        fragment.mainLayout.setScaleY(1);
        fragment.mainLayout.addView(fragment.editorView);
        // The parent is fixed to the size it has now, as measured just above.
        relativeParent.setLayoutParams(params);
        // The processor's segmenter is closed once the result is on screen.
        fragment.processor.segmenter.close();
        fragment.editorView.invalidate();
    }
}
