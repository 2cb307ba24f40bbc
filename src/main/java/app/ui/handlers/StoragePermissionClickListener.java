/*
 * Dispatches by kind to the main screen or to the background remover. target is cast to that
 * branch's type, so a mismatched pair throws ClassCastException on click.
 */
package app.ui.handlers;

import android.view.View;

import com.karumi.dexter.Dexter;

import ads.StoragePermissionsHandler;
import maa.runawayaurora.effect_video.ui.activities.MainActivity;
import ui.background.BackgroundRemoverFragment;

/**
 * kind 0 requests storage permissions and then opens the picker. Other values redo the last edit
 * in the remover fragment.
 */
public final class StoragePermissionClickListener implements View.OnClickListener{
    public final int kind;
    public final Object target;

    public StoragePermissionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                MainActivity activity = (MainActivity) target;
                // MainPermissionListener opens the picker with argument 1 on grant; the camera
                // button's listener uses 2.
                MainPermissionListener listener = new MainPermissionListener(activity);
                // Only the two storage permissions are requested here, and Dexter reports the
                // combined result through StoragePermissionsHandler.
                Dexter.withContext(activity)
                        .withPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE").withListener(new StoragePermissionsHandler(listener)).check();
                break;
            default:
                BackgroundRemoverFragment removerFragment =(BackgroundRemoverFragment) target;
                // Acts on the same editorView history whose undo is bound by
                // InfoActivityClickListener.
                removerFragment.editorView.redo();
                break;
        }
    }
}
