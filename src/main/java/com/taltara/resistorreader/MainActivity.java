/*
 * On the first start, fills the E-series tables of the SQLite store from raw text files. It then
 * inflates the main layout through data binding, gives its pager a SectionsPagerAdapter and ties
 * the tab strip to that pager. The first-run flag in AppPreference decides whether loading
 * happens, and it is cleared only after every file has gone in.
 */
package com.taltara.resistorreader;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.taltara.resistorreader.database.DatabaseHelper;
import com.taltara.resistorreader.databinding.ActivityMainBinding;
import com.taltara.resistorreader.model.ResistorModel;
import com.taltara.resistorreader.preference.AppPreference;
import com.taltara.resistorreader.ui.main.SectionsPagerAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class MainActivity extends AppCompatActivity {

    /**
     * The raw file of each table in DatabaseHelper.TABLES, in the same order, one value a line.
     */
    private static final int[] RAW_TABLES = {R.raw.e6, R.raw.e12, R.raw.e24, R.raw.e48, R.raw.e96, R.raw.e192};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set, so the tables are filled before the pager builds its
        // pages.
        isiDatabase();

        ActivityMainBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        binding.viewPager.setAdapter(new SectionsPagerAdapter(this, getSupportFragmentManager()));
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps the selected
        // tab and page in step.
        binding.tabs.setupWithViewPager(binding.viewPager);
    }

    /**
     * On the first run, fills each E-series table from its raw file; later starts read the tables
     * already there.
     */
    private void isiDatabase() {
        AppPreference appPreference = new AppPreference(this);
        if (!appPreference.isFirstRun()) {
            return;
        }
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        databaseHelper.open();
        // Index i pairs RAW_TABLES[i] with DatabaseHelper.TABLES[i], so both arrays must keep the
        // same order and length.
        for (int i = 0; i < RAW_TABLES.length; i++) {
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(getResources().openRawResource(RAW_TABLES[i])))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // A line that is not a number makes Float.valueOf throw NumberFormatException,
                    // which the catch below does not take.
                    databaseHelper.insert(DatabaseHelper.TABLES[i], new ResistorModel(Float.valueOf(line)));
                }
            } catch (IOException e) {
                // The unchecked exception ends onCreate before setFirstRun runs, so the flag stays
                // set and loading starts again on the next launch.
                throw new IllegalStateException(e);
            }
        }
        databaseHelper.close();
        appPreference.setFirstRun(false);
    }
}
