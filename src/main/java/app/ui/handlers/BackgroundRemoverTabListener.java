/*
 * Maps tab positions to pages of the background remover's ViewPager, switching without a scroll
 * animation.
 */
package app.ui.handlers;

import maa.runawayaurora.effect_video.ui.activities.BackgroundRemover;
import tabs.OnTabSelectedListener;

public final class BackgroundRemoverTabListener implements OnTabSelectedListener {
    public final BackgroundRemover remover;

    public BackgroundRemoverTabListener(BackgroundRemover remover) {
        this.remover=remover;
    }

    @Override
    public final boolean onTabSelected(int position) {
        // Only positions 0 and 1 move the pager; any other position leaves the current page
        // unchanged.
        if (position == 0) {
            remover.viewPager.setCurrentItem(0, false);
        } else if (position == 1) {
            remover.viewPager.setCurrentItem(1, false);
        }
        return false;
    }
}
