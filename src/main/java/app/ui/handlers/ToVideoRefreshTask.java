/*
 * A Runnable that, when run, refreshes the movieMaker of the activity held by the given
 * UpdateTask.
 */
package app.ui.handlers;

import maa.runawayaurora.effect_video.ui.activities.ToVideoActivity;

public final class ToVideoRefreshTask implements Runnable {
    public final ToVideoActivity.UpdateTask task;

    @Override
    public final void run() {
        this.task.activity.movieMaker.refresh();
    }

    public ToVideoRefreshTask(ToVideoActivity.UpdateTask task) {
        this.task = task;
    }
}
