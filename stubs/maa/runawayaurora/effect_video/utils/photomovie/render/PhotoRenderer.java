// Stand-in for the host's GL slideshow renderer. It draws each preview frame with the app's own
// slideshow drawing through the TextureView's Canvas; where there is no surface (under
// Robolectric) it draws nothing.
package maa.runawayaurora.effect_video.utils.photomovie.render;

import android.graphics.Canvas;

import renderers.GlSlideRenderer;

public class PhotoRenderer extends GlSlideRenderer {
    public final GLTextureView view;

    public PhotoRenderer(GLTextureView view) {
        this.view = view;
    }

    @Override
    public void drawFrame(int ms) {
        Canvas canvas = view.lockCanvas();
        if (canvas == null) {
            return;
        }
        drawFrame(canvas, ms);
        view.unlockCanvasAndPost(canvas);
    }
}
