/*
 * Gives a view pager three tabs. Each position maps to a new band fragment from getItem and to the
 * title string resource at the same index, and getCount fixes the page count at three.
 */
package com.taltara.resistorreader.ui.main;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.taltara.resistorreader.R;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

    /**
     * The order must match the cases in getItem; for example, position 1 gives the band5 title and
     * a Band5 fragment.
     */
    @StringRes
    private static final int[] TAB_TITLES = new int[]{
            R.string.band3dan4,
            R.string.band5,
            R.string.band6
    };
    private final Context mContext;

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = null;
        switch (position){
            case 0: f = new Band3dan4();
                break;
            case 1: f = new Band5();
                break;
            case 2: f = new Band6();
                break;
        }
        // Any position outside 0 to 2 returns null, and getCount keeps the pager within that
        // range.
        return f;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The array is indexed directly, so a position of 3 or more throws.
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return 3;
    }
}
