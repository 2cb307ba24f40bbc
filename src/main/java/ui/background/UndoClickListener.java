/*
 * Forwards a click to drawView.undo() on the BackgroundRemoverFragment2 it was created with.
 */
package ui.background;

import android.view.View;

public final class UndoClickListener implements View.OnClickListener {
    public final BackgroundRemoverFragment2 fragment;

    public UndoClickListener(final BackgroundRemoverFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.drawView.undo();
    }
}
