/*
 * Receives the editor's undo and redo availability and updates the matching button through
 * runOnUiThread, which runs at once on the UI thread and posts otherwise. When the fragment has no
 * activity the update is dropped.
 */
package ui.background;

import android.widget.ImageView;

import drawing.DrawingView;

public class UndoRedoListener implements DrawingView.UndoRedoListener {
    public final BackgroundRemoverFragment fragment;
    public final ImageView undoView;
    public final ImageView redoView;

    /**
     * The constructor takes redo before undo, and callers must keep that order.
     */
    public UndoRedoListener(BackgroundRemoverFragment fragment, ImageView redo, ImageView undo) {
        this.fragment = fragment;
        this.redoView = redo;
        this.undoView = undo;
    }

    @Override
    public void onUndoChanged(final boolean enabled) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new UndoEnabledRunnable(undoView, enabled));
        }
    }

    @Override
    public void onRedoChanged(final boolean enabled) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new RedoEnabledRunnable(redoView, enabled));
        }
    }
}
