/*
 * Formats export progress as a whole percentage and writes it into the loading dialog's percent
 * text.
 */
package app.ui.handlers;

import dialogs.LoadingDialog;

public final class PercentTextTask implements Runnable {
    public final ToVideoFileCallback callback;
    public final int progress;
    public final int total;

    public PercentTextTask(ToVideoFileCallback callback, int progress, int total) {
        this.callback=callback;
        this.progress=progress;
        this.total=total;
    }

    @Override
    public final void run() {
        LoadingDialog dialog = callback.activity.loadingDialog;
        // The division is done in float and then truncated, so 37 of 120 gives 30.83 and shows as
        // 30%.
        String text = (int) ((float) progress / total * 100.0F) + "%";
        dialog.percentText.setText(text);
    }
}
