/*
 * Fixes at class load a maximum size from the real display width in pixels: 1500 if the width is
 * at least 1080, otherwise 1280, which also applies when the window manager is missing.
 */
package ads;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.blankj.utilcode.util.Utils;

public class ScreenInfo {
    public final static int maxSize;

    static{
        WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        int width=-1;
        if (wm != null) {
            Point point = new Point();
            wm.getDefaultDisplay().getRealSize(point);
            width= point.x;
        }
         maxSize= width >=1080 ? 1500 : 1280;

    }
}
