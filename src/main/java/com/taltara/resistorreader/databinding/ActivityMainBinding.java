package com.taltara.resistorreader.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * The binding of activity_main, as the data-binding compiler generates it: a field for each view
 * with an id.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    public final TabLayout tabs;
    public final ViewPager viewPager;

    protected ActivityMainBinding(TabLayout tabs, ViewPager viewPager) {
        this.tabs = tabs;
        this.viewPager = viewPager;
    }
}
