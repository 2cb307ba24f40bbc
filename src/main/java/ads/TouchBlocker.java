/*
 * A touch listener whose onTouch returns false for every event, so each event goes on to the
 * view's onTouchEvent.
 */
package ads;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on the editor when zoom mode starts. It consumes nothing: no mode switch removes it, and
 * the editor's own onTouchEvent handles every mode.
 */
public class TouchBlocker implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
