/*
 * Keeps resistor.db as a SQLite store with one table per series, inserts values and returns the
 * two stored values closest to a given one. open() must run before insert or getNearestValue,
 * since both use the database field it sets; close() comes from SQLiteOpenHelper.
 */
package com.taltara.resistorreader.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taltara.resistorreader.model.ResistorModel;

import java.util.ArrayList;

/**
 * One table per E-series (E6 to E192), each row an id and one of the series' values, normalised
 * to 1.0 up to below 10.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "resistor.db";
    public static final String[] TABLES = {"E6", "E12", "E24", "E48", "E96", "E192"};
    private static final String ID = "id";
    private static final String VALUE = "value";

    private SQLiteDatabase database;

    public DatabaseHelper(Context context){
        // Version 1: onCreate runs when the file does not exist yet, on the first
        // getWritableDatabase or getReadableDatabase call.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            db.execSQL("CREATE TABLE " + table + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    VALUE + " REAL NOT NULL)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open(){
        database = getWritableDatabase();
    }

    public void insert(String table, ResistorModel resistor){
        ContentValues values = new ContentValues();
        values.put(VALUE, resistor.getValue());
        // Only the value column is given, so SQLite assigns the id.
        database.insert(table, null, values);
    }

    /**
     * The two values of table nearest to value, nearest first, so an exact match comes first.
     */
    public ArrayList<Float> getNearestValue(String table, float value){
        ArrayList<Float> nearest = new ArrayList<>();
        // Rows sort by distance to value, which is bound as text and turned into a number by
        // SQLite's arithmetic. The table name is joined into the SQL, so it must be one of TABLES.
        // A table with fewer than two rows gives a shorter list.
        Cursor cursor = database.rawQuery("SELECT " + VALUE + " FROM " + table + " ORDER BY ABS(" + VALUE + " - ?) LIMIT 2",
                new String[]{String.valueOf(value)});
        while (cursor.moveToNext()) {
            nearest.add(cursor.getFloat(0));
        }
        cursor.close();
        return nearest;
    }
}
