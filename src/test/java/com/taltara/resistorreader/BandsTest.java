/*
 * Drives the real MainActivity under Robolectric. Each test moves the pager to one page, clicks
 * buttons on it in order, then reads the result text views and the message of the dialog the
 * status icon opens. Choices persist on the page between clicks, so a later click changes one band
 * while the others stay as picked.
 */
package com.taltara.resistorreader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.taltara.resistorreader.ui.main.Band3dan4;
import com.taltara.resistorreader.ui.main.Band5;
import com.taltara.resistorreader.ui.main.Band6;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The three readings, through MainActivity's pager and each fragment's own click handler.
 */
@RunWith(RobolectricTestRunner.class)
public class BandsTest {
    private MainActivity activity;

    @Before
    public void start() {
        // setupActivity runs create, start and resume, so the tables are loaded and the first page
        // exists before each test.
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    private View page(int position, Class<? extends Fragment> type) {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(position);
        // Idling the main looper lets the pending fragment transaction run, so the selected page's
        // view exists before the search.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.requireView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " page");
    }

    private static void click(View page, int... buttons) {
        for (int button : buttons) {
            page.findViewById(button).performClick();
        }
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Clicks the status icon and returns the message of the dialog it opens. */
    private static String status(View page) {
        View icon = page.findViewById(R.id.img_status);
        // A hidden icon means no result was computed, so this check fails before any click.
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        // The most recent dialog is the one the click just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void fourBandsGiveValueToleranceRangeAndTable() {
        View page = page(0, Band3dan4.class);
        click(page, R.id.btn_band1_k, R.id.btn_band2_u, R.id.btn_band3_m, R.id.btn_band4_e);

        // 5% of 4.7 kΩ is 0.235 kΩ, so the range is 4.7 − 0.235 = 4.465 to 4.7 + 0.235 = 4.935.
        assertEquals("4.7 kΩ 5.0%", text(page, R.id.tv_hasil));
        assertEquals("0.235 kΩ", text(page, R.id.tv_nil_tol));
        assertEquals("4.465 kΩ sampai 4.935 kΩ", text(page, R.id.tv_min_max));
        assertEquals("Nilai sesuai tabel E24", status(page));
    }

    @Test
    public void valueOffTheTableListsTheTwoNearest() {
        View page = page(0, Band3dan4.class);
        click(page, R.id.btn_band1_k, R.id.btn_band2_u, R.id.btn_band3_m, R.id.btn_band4_m);

        // Only the tolerance button differs from the test above, and the check moves to E48, which
        // lacks 4.7; 4.64 is 0.06 away and 4.87 is 0.17, so 4.64 comes first.
        assertEquals("Nilai tidak sesuai tabel. Nilai yang mendekati E48 : 4.64 kΩ atau 4.87 kΩ", status(page));
    }

    @Test
    public void fiveBands() {
        View page = page(1, Band5.class);
        click(page, R.id.btn_band1_c, R.id.btn_band2_h, R.id.btn_band3_h, R.id.btn_band4_m, R.id.btn_band5_c);

        assertEquals("10 kΩ 1.0%", text(page, R.id.tv_hasil));
        assertEquals("0.1 kΩ", text(page, R.id.tv_nil_tol));
        assertEquals("Nilai sesuai tabel E96", status(page));

        click(page, R.id.btn_band2_m);
        assertEquals("12 kΩ 1.0%", text(page, R.id.tv_hasil));
        // 12 kΩ is not in E96 but is in E24, and the status reports the E24 match.
        assertEquals("Nilai sesuai tabel E24", status(page));

        click(page, R.id.btn_band3_m, R.id.btn_band5_m);
        assertEquals("12.2 kΩ 2.0%", text(page, R.id.tv_hasil));
        // At 2% the check uses E48; 12.2 lies 0.1 above 12.1 and 0.5 below 12.7.
        assertEquals("Nilai tidak sesuai tabel. Nilai yang mendekati E48 : 12.1 kΩ atau 12.7 kΩ", status(page));
    }

    @Test
    public void fiveBandsTooSmallBelowAndAbovePointZeroOne() {
        View page = page(1, Band5.class);
        click(page, R.id.btn_band1_h, R.id.btn_band2_h, R.id.btn_band3_h, R.id.btn_band4_pr, R.id.btn_band5_e);
        // A zero value gets a single suggestion; changing the third digit gives a nonzero value
        // and two suggestions.
        assertEquals("Nilai terlalu kecil. Nilai yang mendekati: 0.01Ω", status(page));

        click(page, R.id.btn_band3_m);
        assertEquals("Nilai terlalu kecil. Nilai yang mendekati: 0.01Ω atau 0.1Ω", status(page));
    }

    @Test
    public void sixBandsAddTheTemperatureCoefficient() {
        View page = page(2, Band6.class);
        click(page, R.id.btn_band1_m, R.id.btn_band2_m, R.id.btn_band3_c, R.id.btn_band4_j, R.id.btn_band5_c,
                R.id.btn_band6_c);

        // Digits 2, 2, 1 and the band-4 multiplier give 221 kΩ, and the sixth band appends the
        // coefficient in ppm.
        assertEquals("221 kΩ 1.0% 100.0ppm", text(page, R.id.tv_hasil));
        assertEquals("Nilai sesuai tabel E96", status(page));
    }

    @Test
    public void nothingIsComputedUntilEveryBandIsPicked() {
        View page = page(0, Band3dan4.class);
        click(page, R.id.btn_band1_k, R.id.btn_band2_u, R.id.btn_band3_m);

        assertEquals("", text(page, R.id.tv_hasil));
        // With band 4 unpicked, the result stays empty, the status icon stays hidden and only the
        // picked bands' strips show.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.img_status).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.v_band3).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.v_band4).getVisibility());

        click(page, R.id.btn_band4_nc);
        assertEquals("4.7 kΩ 20.0%", text(page, R.id.tv_hasil));
        // 20% tolerance checks E6, which holds 4.7.
        assertEquals("Nilai sesuai tabel E6", status(page));
    }

    @Test
    public void unitFollowsTheValue() {
        View page = page(0, Band3dan4.class);
        click(page, R.id.btn_band1_p, R.id.btn_band2_p, R.id.btn_band3_c, R.id.btn_band4_e);
        // 990 is under 1000, so no prefix is shown.
        assertEquals("990 Ω 5.0%", text(page, R.id.tv_hasil));

        click(page, R.id.btn_band1_c, R.id.btn_band2_h);
        int[] multipliers = {R.id.btn_band3_e, R.id.btn_band3_m, R.id.btn_band3_b, R.id.btn_band3_p};
        String[] shown = {"1 Ω 5.0%", "1 kΩ 5.0%", "10 MΩ 5.0%", "10 GΩ 5.0%"};
        // Each click replaces only band 3, so digits 1 and 0 stay; the prefix rises as the value
        // passes each factor of 1000, and whole numbers show without decimals.
        for (int i = 0; i < multipliers.length; i++) {
            click(page, multipliers[i]);
            assertEquals(shown[i], text(page, R.id.tv_hasil));
        }
    }

    @Test
    public void tooSmallValueIsNotLookedUp() {
        View page = page(0, Band3dan4.class);
        click(page, R.id.btn_band1_h, R.id.btn_band2_h, R.id.btn_band3_j, R.id.btn_band4_e);

        assertEquals("0 Ω 5.0%", text(page, R.id.tv_hasil));
        // A zero result is reported as too small instead of being looked up; this page suggests
        // 0.1 Ω where the five-band page suggested 0.01 Ω.
        assertEquals("Nilai terlalu kecil. Nilai yang mendekati: 0.1Ω", status(page));
    }

    @Test
    public void brownToleranceChecksE24ThenE96() {
        View page = page(0, Band3dan4.class);
        click(page, R.id.btn_band1_k, R.id.btn_band2_u, R.id.btn_band3_m, R.id.btn_band4_c);
        // This tolerance makes the check try E24 and then E96, so a value in either table passes.
        assertEquals("Nilai sesuai tabel E24", status(page));

        click(page, R.id.btn_band1_c, R.id.btn_band2_k);
        assertEquals("Nilai sesuai tabel E96", status(page));

        click(page, R.id.btn_band1_m, R.id.btn_band2_hj);
        // A value in neither table lists the two nearest of each, E24's pair first.
        assertEquals("Nilai tidak sesuai tabel. Nilai yang mendekati E24 : 2.4 kΩ atau 2.7 kΩ dan "
                + "Nilai yang mendekati E96 : 2.49 kΩ atau 2.55 kΩ", status(page));
    }
}
