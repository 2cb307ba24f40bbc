/*
 * A single callback that receives the laid-out view.
 */
package utils;

import android.view.View;

/** Called once a view has been laid out and has its measured size. */
public interface LayoutCallback {
    void onLayout(View view);
}
