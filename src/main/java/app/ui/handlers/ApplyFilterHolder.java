/*
 * Holds a final reference to one ApplyFilter screen and has no behaviour of its own.
 */
package app.ui.handlers;

import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;

public final class ApplyFilterHolder {
    public final ApplyFilter filter;

    public ApplyFilterHolder(ApplyFilter filter) {
        this.filter=filter;
    }
}
