/*
 * A plain Dialog whose content is built in code: a centred vertical column holding the title, a
 * spinner, the message and the percentage text. show(title, message) fills both texts, then shows
 * the dialog. The percentage text starts empty and is written by others through its public field.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The non-cancelable progress dialog every screen shows while it loads, saves or exports:
 * a spinner, a title, a message and, for the video export, a percentage.
 */
public class LoadingDialog extends Dialog {
    public final TextView titleText;
    public final TextView messageText;
    // The export writes "n%" here (PercentTextTask).
    public final TextView percentText;

    // The dialog is built on the activity; the application context is not needed to build it.
    public LoadingDialog(Context appContext, Activity activity) {
        super(activity);
        // The back key and outside touches cannot close it, so whoever shows it must dismiss it.
        setCancelable(false);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // 24dp converted to pixels. For example, 24 × 2.0 density gives 48 px on every side.
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        titleText = new TextView(activity);
        messageText = new TextView(activity);
        percentText = new TextView(activity);
        layout.addView(titleText);
        // The spinner needs no progress value, so it animates without a known total.
        layout.addView(new ProgressBar(activity));
        layout.addView(messageText);
        layout.addView(percentText);
        setContentView(layout);
    }

    public void show(String title, String message) {
        titleText.setText(title);
        messageText.setText(message);
        // The texts are set before show, so the dialog never appears with the previous call's
        // title or message.
        show();
    }
}
