/*
 * Feeds a two-page pager with background-remover fragments, handing each the Bundle given to the
 * constructor.
 */
package ui.filter.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ui.background.BackgroundRemoverFragment;
import ui.background.BackgroundRemoverFragment2;

public class ArgsPagerAdapter extends FragmentPagerAdapter {
    public final Bundle args;

    public ArgsPagerAdapter(FragmentManager fm, Bundle args) {
        super(fm);
        this.args = args;
    }

    // Page 0 removes the background automatically, page 1 by hand; both get the same args.
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = position == 0 ? new BackgroundRemoverFragment() : new BackgroundRemoverFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at two pages; getItem returns the second fragment for any position other than 0.
        return 2;
    }
}
