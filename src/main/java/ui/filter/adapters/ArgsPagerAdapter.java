package ui.filter.adapters;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.e0_2;

public class ArgsPagerAdapter extends e0_2 {
    public final Bundle args;

    public ArgsPagerAdapter(FragmentManager fm, Bundle args) {
        super(fm);
        // The bundle is stored by reference and is not copied here.
        this.args = args;
    }
}
