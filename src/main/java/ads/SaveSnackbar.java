/*
 * Shows a long snackbar at most once per id, using a boolean preference keyed by that id.
 */
package ads;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.snackbar.Snackbar;

import showcase.ShowcaseListener;

/** One-time hints: each id's hint shows once, then is remembered in the app's preferences. */
public class SaveSnackbar {

    public static void show(Activity activity, View view, String msg, String onceId, ShowcaseListener listener) {
        if (SPUtils.getInstance().getBoolean(onceId, false)) {
            return;
        }
        // The flag is stored before the snackbar is shown, so a message that was dismissed or
        // never seen still counts as shown.
        SPUtils.getInstance().put(onceId, true);
        Snackbar.make(view, msg, Snackbar.LENGTH_LONG).show();
    }
}
