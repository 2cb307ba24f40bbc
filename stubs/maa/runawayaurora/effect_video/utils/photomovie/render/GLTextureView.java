// Stand-in for the host's GL surface view (a GL thread with an EGL context). The preview is not
// rebuilt on GL: this is a plain TextureView, which PhotoRenderer draws on through its Canvas.
package maa.runawayaurora.effect_video.utils.photomovie.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class GLTextureView extends TextureView {
    public GLTextureView(Context context) {
        super(context);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
