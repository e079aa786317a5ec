/*
 * Robolectric tests of the main screen: its tabs and first page after start, and the actions of
 * its options menu.
 */
package com.taltara.resistorreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.Menu;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.taltara.resistorreader.ui.main.Band3dan4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnThreeTabsWithTheFourBandPage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        TabLayout tabs = activity.findViewById(R.id.tabs);

        // One tab per page, titled in order from the band3dan4, band5 and band6 strings.
        assertEquals(3, tabs.getTabCount());
        assertEquals(activity.getString(R.string.band3dan4), tabs.getTabAt(0).getText());
        assertEquals(activity.getString(R.string.band5), tabs.getTabAt(1).getText());
        assertEquals(activity.getString(R.string.band6), tabs.getTabAt(2).getText());
        // The fragment at index 0 is the first page, and its view must hold the band-4 button and
        // the result text.
        Fragment first = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(first instanceof Band3dan4);
        assertNotNull(first.requireView().findViewById(R.id.btn_band4_nc));
        assertNotNull(first.requireView().findViewById(R.id.tv_hasil));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void optionsMenuShowsThemeToastAndOpensLanguageSettings() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertNotNull(menu.findItem(R.id.action_theme));
        assertNotNull(menu.findItem(R.id.action_langguage));

        shadowOf(activity).clickMenuItem(R.id.action_theme);
        // ShadowToast records the text of the toast the theme item shows.
        assertEquals("Tema", ShadowToast.getTextOfLatestToast());

        shadowOf(activity).clickMenuItem(R.id.action_langguage);
        // Robolectric records started intents instead of launching them, so the language item's
        // intent is read back here and must carry the locale-settings action.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCALE_SETTINGS, started.getAction());
    }
}
