package app.ui.handlers;

import android.view.View;

import ads.StoreIntents;
import maa.runawayaurora.effect_video.ui.activities.InfoActivity;
import ui.background.BackgroundRemoverFragment;

/**
 * One class serves two screens. obj2 picks the branch, and obj must be of that branch's type or
 * the cast throws.
 */
public final class InfoActivityClickListener implements View.OnClickListener{
    public final int obj2;
    public final Object obj;

    public InfoActivityClickListener(Object obj, int obj2) {
        this.obj2=obj2;
        this.obj=obj;
    }

    @Override
    public final void onClick(View v) {
        switch (obj2) {
            case 0:
                InfoActivity activity=(InfoActivity) obj;
                StoreIntents.openStore(activity);
                break;
            // Any obj2 other than 0 is treated as the remover's undo button.
            default:
                BackgroundRemoverFragment backgroundRemoverFragment=(BackgroundRemoverFragment) obj;
                backgroundRemoverFragment.editorView.undo();
                break;
        }
    }
}
