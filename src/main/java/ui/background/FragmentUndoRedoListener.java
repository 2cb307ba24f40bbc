/*
 * Bridges drawView's undo/redo availability callbacks to the toolbar buttons. Each change is
 * posted to the UI thread as an UndoStateRunnable or RedoStateRunnable, and is dropped when the
 * fragment has no activity.
 */
package ui.background;

import android.widget.ImageView;

import drawing.DrawingView;

public class FragmentUndoRedoListener implements DrawingView.UndoRedoListener {
    public final BackgroundRemoverFragment2 fragment;
    public final ImageView undoView, redoView;

    /**
     * Note the parameter order: redoView comes before undoView.
     */
    public FragmentUndoRedoListener(BackgroundRemoverFragment2 fragment, ImageView redoView, ImageView undoView) {
        this.fragment = fragment;
        this.undoView = undoView;
        this.redoView = redoView;
    }

    @Override
    public void onUndoChanged(boolean enabled) {
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new UndoStateRunnable(this.undoView, enabled));
        }
    }

    @Override
    public void onRedoChanged(boolean enabled) {
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new RedoStateRunnable(this.redoView, enabled));
        }
    }
}
