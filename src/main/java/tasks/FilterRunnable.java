/*
 * Dismisses the loading dialog if one is open, then runs ApplyFilter.applyFilterSafely on the same
 * activity.
 */
package tasks;

import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;

/**
 * Runs once the background has been laid out: closes the "getting images" dialog that onCreate
 * opened and applies the current adjustments. Kind 1 is the only kind posted.
 */
public final class FilterRunnable implements Runnable {
    public final ApplyFilter filter;
    public final int kind;

    public FilterRunnable(ApplyFilter filter, int kind) {
        this.filter = filter;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The dialog may be null or already closed, so it is checked before dismiss is called.
        if (filter.loadingDialog != null && filter.loadingDialog.isShowing()) {
            filter.loadingDialog.dismiss();
        }
        ApplyFilter.applyFilterSafely(filter);
    }
}
