package com.jalsavel.hossam.manahegapplication.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database, which holds the tables of Constants: saved pages, the marker and notes.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "manahegDB";
    private static final int DATABASE_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(Constants.CreateItemTable());
        db.execSQL(Constants.CreateMarkerTable());
        db.execSQL(Constants.CreateNotesTable());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
