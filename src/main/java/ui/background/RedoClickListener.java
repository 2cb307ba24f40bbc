/*
 * Forwards a click to drawView.redo() on the BackgroundRemoverFragment2 it was created with.
 */
package ui.background;

import android.view.View;

public final class RedoClickListener implements View.OnClickListener {
    public final BackgroundRemoverFragment2 fragment;

    public RedoClickListener(final BackgroundRemoverFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.drawView.redo();
    }
}
