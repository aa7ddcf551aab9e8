/*
 * Stores and reads page image paths and page notes, keyed by page, subject and type, plus page
 * markers, through an SQLite database from DBHelper. Each operation first runs its table's CREATE
 * TABLE IF NOT EXISTS statement, so a fresh database works. Insert, update and delete use the
 * shared db field, so open or openDB must be called first. Query methods fetch the database from
 * the helper themselves. Most failures are printed and reported as 0 or null rather than thrown.
 */
package com.jalsavel.hossam.manahegapplication.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

public class DBAdapter {

    private DBHelper DBhelper;
    /**
     * Null until open, openDB or a query method assigns it; every operation uses it.
     */
    private SQLiteDatabase db;
   private Context context;



    public DBAdapter(Context ctx) {
        context = ctx ;
        DBhelper = new DBHelper(context);
    }

    /**
     * An SQLException here is only printed, so db may stay null; isCreated can check afterwards.
     */
    public DBAdapter openDB() {
        try {
            db = DBhelper.getWritableDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Unlike openDB, a failure to open reaches the caller.
     */
    public DBAdapter open() throws SQLiteException {
        db = DBhelper.getWritableDatabase();
        return this;
    }

    /**
     * Null-safe, unlike isOpen, so usable before any open call.
     */
    public boolean isCreated() {
        return db != null ? db.isOpen() : false;
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    // Closing database
    public void close() {
        try {
            DBhelper.close();
            db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the new row id, -1 if SQLite rejects the insert, or 0 if creating the table throws.
     */
    public long addMaterial( int pageId , String imagepath , int subjectclassId , int typeId) {
        long s = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put(Constants.subjectId , subjectclassId);
            cv.put(Constants.pageId , pageId);
            cv.put(Constants.typeId , typeId);
            cv.put(Constants.img , imagepath);
            db.execSQL(Constants.CreateItemTable());
            s= db.insert(Constants.Materials_TAble,
                    Constants.ROW_ID, cv);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return s;
    }
    /**
     * Adds a row without removing earlier markers; getomarkposition reads only the first row
     * returned.
     */
    public long addMark( int pageId , int position) {
        long s = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put(Constants.pageId , pageId);
            cv.put(Constants.position , position);
            db.execSQL(Constants.CreateMarkerTable());
            s= db.insert(Constants.Marker_TAble,
                    Constants.ROW_ID, cv);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return s;
    }
    // Updates every row of the marker table
    public int updateMark( int pageId , int position) {
        int s = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put(Constants.pageId , pageId);
            cv.put(Constants.position , position);
            db.execSQL(Constants.CreateMarkerTable());
            // Returns how many rows changed, so 0 means the table is empty and addMark is needed
            // instead.
            s= db.update(Constants.Marker_TAble,cv,null , null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return s;
    }
    public int deletmarker( int pagenum ) {
        int s = 0;
        // Runs outside the try, so an error creating the table reaches the caller.
        db.execSQL(Constants.CreateMarkerTable());
        try {
            // Removes every marker for that page and returns how many went, 0 if none.
            s = db.delete(Constants.Marker_TAble, Constants.pageId + " = " + pagenum, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return s;
    }

    public long addNotes( int pageId , String notes , int subjectId , int typeId) {
        long s = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put(Constants.subjectId , subjectId);
            cv.put(Constants.pageId , pageId);
            cv.put(Constants.typeId , typeId);
            cv.put(Constants.notes , notes);
            db.execSQL(Constants.CreateNotesTable());
            s= db.insert(Constants.Notes_TAble,
                    Constants.ROW_ID, cv);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return s;
    }
    /**
     * The where clause uses all three keys, so 0 means no note exists yet for that page, subject
     * and type, and addNotes applies instead.
     */
    public int updateNotes( int pageId , String notes , int subjectId , int typeId) {
        int s = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put(Constants.subjectId , subjectId);
            cv.put(Constants.pageId , pageId);
            cv.put(Constants.typeId , typeId);
            cv.put(Constants.notes , notes);
            db.execSQL(Constants.CreateNotesTable());
            s= db.update(Constants.Notes_TAble,
                    cv, Constants.pageId + " = " + pageId + " AND " + Constants.subjectId + " = " + subjectId + " AND " + Constants.typeId + " = " + typeId
                    , null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return s;
    }


    public int updateMaterial( int pageId , String imagepath , int subclassid , int typeid) {
        int s = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put(Constants.subjectId,subclassid);
            cv.put(Constants.pageId,pageId);
            cv.put(Constants.typeId,typeid);
            cv.put(Constants.img,imagepath);
           db.execSQL(Constants.CreateItemTable());
            // Matches on pageId alone, so all rows for that page, whatever their subject or type,
            // receive the given values.
            s= db.update(Constants.Materials_TAble,cv,Constants.pageId+"="+pageId,null);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return s;
    }


    @SuppressLint("Recycle")
    public String getnotes( int subjectId , int typeId , int pageNumber ){
        String s = null;
        // Takes the database from the helper again, so this works without an earlier open call.
        db =DBhelper.getWritableDatabase();
        Cursor cursor ;
        db.execSQL(Constants.CreateNotesTable());
        String Query = "Select * from " + Constants.Notes_TAble + " where "+ Constants.pageId+" = "+pageNumber + " and "+ Constants.subjectId + " = "+subjectId+ " and "+Constants.typeId+" = "+typeId;
        cursor = db.rawQuery(Query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
             // Index 4 is notes; only the first match is read, and null comes back when nothing
             // matches.
             s = cursor.getString(4);

        }
        cursor.close();
        return s;
    }

    @SuppressLint("Recycle")
    public String getImages( int pageId , int semesterid ){
        String s = null;
        db =DBhelper.getWritableDatabase();
        Cursor cursor ;
        db.execSQL(Constants.CreateItemTable());
        // The semesterid argument is compared against the subjectId column.
        String Query = "Select * from " + Constants.Materials_TAble + " where "+ Constants.pageId+" = "+pageId + " AND "+ Constants.subjectId+" = "+semesterid;
        cursor = db.rawQuery(Query, null);
        Log.i("getImages" , "getImages: "+cursor.getCount());
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Index 4 is the stored image path.
            s =cursor.getString(4);
        }
        cursor.close();
        return s;
    }

    @SuppressLint("Recycle")
    public boolean CheckIsMarkerAlreadyInDBorNot() {
        db = DBhelper.getWritableDatabase();
        Cursor cursor;
        db.execSQL(Constants.CreateMarkerTable());
        String Query = "Select * from " + Constants.Marker_TAble;
        cursor = db.rawQuery(Query, null);
        // True only when the marker table holds at least one row.
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    @SuppressLint("Recycle")
    public int getomarkposition() {
        int pagenumber  = -1;
        db = DBhelper.getReadableDatabase();
        Cursor cursor;
        db.execSQL(Constants.CreateMarkerTable());
        String Query = "Select * from " + Constants.Marker_TAble;
        cursor = db.rawQuery(Query, null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return pagenumber;
        }else {
            cursor.moveToFirst();
            // Index 2 is position (id, pageId, position), so this returns the first marker's
            // position, and -1 means no marker.
            pagenumber = cursor.getInt(2);
            cursor.close();
            return pagenumber;
        }
    }




    @SuppressLint("Recycle")
    public boolean CheckIsDataAlreadyInDBorNot(String TableName, String TypeId, String PageNum, int SubjectId) {
        db = DBhelper.getWritableDatabase();
        Cursor cursor;
        db.execSQL(Constants.CreateItemTable());
        // True if any row in TableName matches all three values; TypeId and PageNum are bound as
        // arguments, while SubjectId is written into the SQL.
        String Query = "Select * from " + TableName + " where "+ Constants.subjectId+" = "+SubjectId + " AND "+ Constants.typeId+" = ? AND "+ Constants.pageId+" = ?";
        cursor = db.rawQuery(Query, new String[]{String.valueOf(TypeId), String.valueOf(PageNum)});
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }

        cursor.close();
        return true;
    }

    @SuppressLint("Recycle")
    public boolean CheckIsNotesAlreadyInDBorNot(String TableName, String TypeId, String PageNum, int SubjectId) {
        db = DBhelper.getWritableDatabase();
        Cursor cursor;
        db.execSQL(Constants.CreateItemTable());
        // Same query as CheckIsDataAlreadyInDBorNot; the table searched depends only on TableName.
        String Query = "Select * from " + TableName + " where "+ Constants.subjectId+" = "+SubjectId + " AND "+ Constants.typeId+" = ? AND "+ Constants.pageId+" = ?";
        cursor = db.rawQuery(Query, new String[]{String.valueOf(TypeId), String.valueOf(PageNum)});
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }

        cursor.close();
        return true;
    }
}
