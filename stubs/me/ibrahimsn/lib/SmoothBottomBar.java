package me.ibrahimsn.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import tabs.OnTabSelectedListener;

/**
 * Stand-in for the SmoothBottomBar library (not served by a package registry): a plain row whose
 * child views are the tabs; tapping child i calls the listener with i.
 */
public class SmoothBottomBar extends LinearLayout {
    public int itemFontFamily;

    public SmoothBottomBar(Context context) {
        super(context);
    }

    public SmoothBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemFontFamily(int fontId) {
        itemFontFamily = fontId;
    }

    public void setOnItemSelectedListener(OnTabSelectedListener listener) {
        // Only children present at this call get a click listener; children added later never
        // report a tab.
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(v -> listener.onTabSelected(index));
        }
    }
}
