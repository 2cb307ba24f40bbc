/*
 * Hosts the automatic and the manual removal pages in a ViewPager, with a bottom bar to switch
 * between them. The photo path from the launching intent is put into one Bundle, which the adapter
 * passes to its pages. The fragments report back through RemoverHost: finishing closes the screen,
 * and an error moves to the manual page.
 */
package maa.runawayaurora.effect_video.ui.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.ui.handlers.BackgroundRemoverTabListener;
import base.BaseActivity;
import maa.runawayaurora.effect_video.R;
import me.ibrahimsn.lib.SmoothBottomBar;
import ui.background.BackgroundRemoverFragment;
import ui.filter.adapters.ArgsPagerAdapter;

/**
 * Two tabs over the picked photo ("path"): page 0 removes the background automatically, page 1
 * by hand.
 */
public class BackgroundRemover extends BaseActivity implements BackgroundRemoverFragment.RemoverHost {
    public ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background_remover);
        Bundle args = new Bundle();
        // A missing extra stores null under "path", and the bundle is passed on anyway.
        args.putString("path", getIntent().getStringExtra("path"));
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new ArgsPagerAdapter(getSupportFragmentManager(), args));
        SmoothBottomBar bottomBar = findViewById(R.id.smoothBottomBar);
        bottomBar.setOnItemSelectedListener(new BackgroundRemoverTabListener(this));
    }

    @Override
    public void onRemovalFinished() {
        finish();
    }

    // The automatic removal found nothing or failed: the manual page takes over.
    @Override
    public void onError() {
        // false switches pages without the scroll animation.
        viewPager.setCurrentItem(1, false);
    }
}
