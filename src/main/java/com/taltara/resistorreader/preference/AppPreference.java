/*
 * Keeps a first-run flag in the private "resistor" shared-preferences file. The flag reads true
 * until setFirstRun stores false, using the one editor made in the constructor.
 */
package com.taltara.resistorreader.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreference {
    public static final String RESISTOR_PREFERENCE = "resistor";
    public static final String FIRST_RUN = "first_run";

    private Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public AppPreference(Context context){
        this.context = context;
        preferences = this.context.getSharedPreferences(RESISTOR_PREFERENCE, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public boolean isFirstRun(){
        // A key that has never been written reads as true.
        return preferences.getBoolean(FIRST_RUN, true);
    }

    // Always marks the first run as done; the argument is not used.
    public void setFirstRun(boolean isFirstRun){
        editor.putBoolean(FIRST_RUN, false);
        // commit writes the change before it returns, so a later isFirstRun already reads false.
        editor.commit();
    }
}
