/*
 * Builds one AlertDialog in the constructor, then only shows or queries it. Repeated show calls
 * therefore reuse the same dialog and its listeners.
 */
package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.blankj.utilcode.util.SPUtils;

import ads.StoreIntents;
import maa.runawayaurora.effect_video.R;

/**
 * The rate prompt shown after a photo is saved: "Rate" opens the store page and remembers it
 * (isRated, which SaveImageCallback reads), "Later" only closes it.
 */
public class BackgroundPicker {
    public final AlertDialog dialog;

    public BackgroundPicker(Context appContext, Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_msg)
                .setPositiveButton(R.string.rate_now, (d, which) -> {
                    // The store is opened first and the isRated flag is stored right after. No
                    // result of the store call is checked before the flag is set.
                    StoreIntents.openStore(activity);
                    SPUtils.getInstance().put("isRated", true);
                    d.dismiss();
                })
                .setNegativeButton(R.string.rate_later, (d, which) -> d.dismiss())
                .create();
    }

    /**
     * Reflects the single dialog built here: true from show until a button dismisses it.
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }

    // The argument is not used.
    public void show(Object arg) {
        dialog.show();
    }
}
