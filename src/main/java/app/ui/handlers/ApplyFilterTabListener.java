/*
 * Swaps the filter screen's two menus on each tab change, so exactly one of editMenu and bgMenu is
 * visible afterwards.
 */
package app.ui.handlers;

import android.view.View;

import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;
import tabs.OnTabSelectedListener;

public final class ApplyFilterTabListener implements OnTabSelectedListener {
    public final ApplyFilter filter;

    public ApplyFilterTabListener(ApplyFilter filter) {
        this.filter=filter;
    }

    @Override
    public final boolean onTabSelected(int position) {
        // Tab 0 shows filters and hides adjustments; every other position does the reverse.
        if (position == 0) {
            filter.editMenu.setVisibility(View.GONE);
            filter.bgMenu.setVisibility(View.VISIBLE);
        } else {
            filter.editMenu.setVisibility(View.VISIBLE);
            filter.bgMenu.setVisibility(View.GONE);
        }
        // Returns false for every position; what that value means is defined by
        // OnTabSelectedListener.
        return false;
    }
}
