/*
 * Checks the table seeding and the nearest-value query against the real raw files, with
 * MainActivity doing the loading.
 */
package com.taltara.resistorreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.DatabaseUtils;

import org.robolectric.RuntimeEnvironment;

import com.taltara.resistorreader.database.DatabaseHelper;
import com.taltara.resistorreader.preference.AppPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void firstRunFillsEachTableOnce() {
        Robolectric.setupActivity(MainActivity.class);
        assertFalse(new AppPreference(context).isFirstRun());
        // The second start finds the first-run flag cleared and loads nothing, so each count below
        // is one file's worth.
        Robolectric.setupActivity(MainActivity.class);

        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        // An E-n series holds n values per decade, so each table holds n rows.
        int[] sizes = {6, 12, 24, 48, 96, 192};
        for (int i = 0; i < sizes.length; i++) {
            assertEquals(DatabaseHelper.TABLES[i], sizes[i],
                    DatabaseUtils.queryNumEntries(databaseHelper.getReadableDatabase(), DatabaseHelper.TABLES[i]));
        }
        databaseHelper.close();
    }

    @Test
    public void nearestValuesComeNearestFirst() {
        Robolectric.setupActivity(MainActivity.class);
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        databaseHelper.open();

        // 4.0 is 0.7 from both 4.7 and 3.3 in decimal, but as floats 4.7f lies just under 4.7 and
        // 3.3f just under 3.3, so 4.7 is nearer and comes first.
        assertEquals(Arrays.asList(4.7f, 3.3f), databaseHelper.getNearestValue("E6", 4.0f));
        // 475f / 100 is exactly 4.75, an E96 value, so it matches at distance 0; 4.64 at 0.11
        // beats 4.87 at 0.12.
        assertEquals(Arrays.asList(475f / 100, 4.64f), databaseHelper.getNearestValue("E96", 475f / 100));
        assertEquals(Arrays.asList(9.2f, 9.09f), databaseHelper.getNearestValue("E192", 9.15f));
        databaseHelper.close();
    }
}
