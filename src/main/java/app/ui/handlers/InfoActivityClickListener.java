package app.ui.handlers;

import android.view.View;

import ads.StoreIntents;
import maa.runawayaurora.effect_video.ui.activities.InfoActivity;
import ui.background.BackgroundRemoverFragment;

/**
 * One class serves two screens. kind picks the branch, and target must be of that branch's type or
 * the cast throws.
 */
public final class InfoActivityClickListener implements View.OnClickListener{
    public final int kind;
    public final Object target;

    public InfoActivityClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                InfoActivity activity=(InfoActivity) target;
                StoreIntents.openStore(activity);
                break;
            // Any kind other than 0 is treated as the remover's undo button.
            default:
                BackgroundRemoverFragment backgroundRemoverFragment=(BackgroundRemoverFragment) target;
                backgroundRemoverFragment.editorView.undo();
                break;
        }
    }
}
