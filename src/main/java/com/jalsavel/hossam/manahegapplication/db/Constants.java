/*
 * Names three SQLite tables (page images per subject and type, page notes, page markers) and their
 * shared columns, and builds a CREATE TABLE IF NOT EXISTS statement for each. The adapter runs
 * these before every access, so the tables appear on first use.
 */
package com.jalsavel.hossam.manahegapplication.db;

public class Constants {
    public static final String Marker_TAble = "MarkersTable";
    public static final String Materials_TAble = "AllBooksTutorials";
    public static final String Notes_TAble = "NotessTable";

    public static final String ROW_ID = "id";
    public static final String position = "position";
    public static final String pageId = "pageId";
    public static final String notes = "notes";
    public static final String img = "img";
    public static final String subjectId = "subjectId";
    public static final String typeId = "typeId";

    /**
     * Column order id, subjectId, pageId, typeId, img puts img at index 4, which readers fetch by
     * position.
     */
    public static String CreateItemTable() {
        return "CREATE TABLE IF NOT EXISTS " + Materials_TAble + " (" +
                ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                subjectId+ " INTEGER, " +
                pageId + " INTEGER, " +
               typeId + " INTEGER, " +
                img + " TEXT )";
    }

    /**
     * Columns id, pageId, position put position at index 2.
     */
    public static String CreateMarkerTable() {
        return "CREATE TABLE IF NOT EXISTS " + Marker_TAble + " (" +
                ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                pageId + " INTEGER, " +
                position + " INTEGER )";
    }

    /**
     * Same layout as the materials table, with notes at index 4.
     */
    public static String CreateNotesTable() {
        return "CREATE TABLE IF NOT EXISTS " + Notes_TAble + " (" +
                ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                subjectId + " INTEGER, " +
                pageId + " INTEGER, " +
                typeId + " INTEGER, " +
                notes + " TEXT )";
    }
}
