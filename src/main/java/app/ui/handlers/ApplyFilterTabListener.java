package app.ui.handlers;

import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;
import tabs.OnTabSelectedListener;

public final class ApplyFilterTabListener implements OnTabSelectedListener {
    public final ApplyFilter filter;

    public ApplyFilterTabListener(ApplyFilter filter) {
        this.filter=filter;
    }

    @Override
    public final boolean onTabSelected(int position) {
        // Tab 0 shows filters and hides adjustments; every other position does the reverse. 0 is
        // View.VISIBLE, 8 is View.GONE.
        if (position == 0) {
            filter.editMenu.setVisibility(8);
            filter.bgMenu.setVisibility(0);
        } else {
            filter.editMenu.setVisibility(0);
            filter.bgMenu.setVisibility(8);
        }
        return false;
    }
}
