/*
 * SQLite store for per-app launch counts, kept in one table of package name, label and count, all
 * held as text. Update and delete match rows by package name, but nothing in the schema enforces
 * one row per package. Every data method catches exceptions and only prints them. A failure
 * therefore shows up only as a default result: 0 from the count, the rows read so far from the
 * list, or no change.
 */
package com.dortetor.smartlaunch.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dortetor.smartlaunch.entities.PackageObject;

import java.util.ArrayList;
import java.util.List;

public class SmartLauncherDatabaseHelper extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    public static final String DATABASE_NAME = "smartlauncher.db";
    // Table name
    public static final String TABLE_SMARTLAUNCHER = "smartlauncher";
    // Table column names
    public static final String KEY_PACKAGENAME = "packageName";
    public static final String KEY_APPLABEL = "appLabel";
    public static final String KEY_NOOFTIMESACCESSED = "noOfTimesAccessed";

    public SmartLauncherDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no primary key or unique constraint, so calling addRow twice for one package
        // leaves two rows, and a later updateRow rewrites both.
        String CREATE_SMARTLAUNCHER_TABLE = "CREATE TABLE " + TABLE_SMARTLAUNCHER
                + "("  + KEY_PACKAGENAME + " TEXT, "
                + KEY_APPLABEL + " TEXT," + KEY_NOOFTIMESACCESSED + " TEXT" + ")";
        db.execSQL(CREATE_SMARTLAUNCHER_TABLE);
    }

    /**
     * Upgrading drops the table and recreates it empty, so stored counts are lost on any version
     * bump.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
// Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SMARTLAUNCHER);
        // Create tables again
        onCreate(db);
    }

    public void addRow(PackageObject packageObject) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(SmartLauncherDatabaseHelper.KEY_PACKAGENAME, packageObject.getPackageName());
            values.put(SmartLauncherDatabaseHelper.KEY_APPLABEL, packageObject.getAppLabel());
            // The int count goes into a TEXT-affinity column, so SQLite stores it as text, for
            // example 5 becomes "5"; getActivities parses it back.
            values.put(SmartLauncherDatabaseHelper.KEY_NOOFTIMESACCESSED,packageObject.getNoOfTimesAccessed());
            // Inserting Row
            db.insert(SmartLauncherDatabaseHelper.TABLE_SMARTLAUNCHER, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getTableCount(String table_name) {
        int count = 0;
        try {
            // Counts rows by fetching every row of the launcher table and reading the cursor's row
            // count.
            String countQuery = "SELECT  * FROM " + SmartLauncherDatabaseHelper.TABLE_SMARTLAUNCHER;
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(countQuery, null);
            count = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Delete all rows of the given table
     *
     * @param TableName
     */
    public void deleteTable(String TableName) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // A null where clause deletes all rows while keeping the table itself.
            db.delete(TableName, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetching all stored packages
     */
    public List<PackageObject> getActivities() {
        List<PackageObject> packages = new ArrayList<PackageObject>();
        // Select All Query
        try {
            String selectQuery = "SELECT  * FROM " + SmartLauncherDatabaseHelper.TABLE_SMARTLAUNCHER;
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {

                    // Indices 0, 1 and 2 follow the column order of the CREATE statement. A count
                    // that Integer.parseInt rejects throws, the catch ends the loop, and only the
                    // rows read before it are returned.
                    PackageObject packageObject = new PackageObject(cursor.getString(0), cursor.getString(1),Integer.parseInt(cursor.getString(2)));
                    packages.add(packageObject);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packages;
    }

    public void updateRow(PackageObject packageObject) {
        Log.e("db", "called update");
        try {
            // updating row
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(SmartLauncherDatabaseHelper.KEY_PACKAGENAME, packageObject.getPackageName());
            values.put(SmartLauncherDatabaseHelper.KEY_APPLABEL, packageObject.getAppLabel());
            values.put(SmartLauncherDatabaseHelper.KEY_NOOFTIMESACCESSED,packageObject.getNoOfTimesAccessed());
            // The ? placeholder is bound to the package name; when no row matches, nothing is
            // changed and no row is inserted.
            db.update(SmartLauncherDatabaseHelper.TABLE_SMARTLAUNCHER,
                    values,
                    KEY_PACKAGENAME + " = ?",
                    new String[]{packageObject.getPackageName()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteRow(String id) {
        Log.e("db", "called delete");
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // It's a good practice to use parameter ?, instead of concatenate string
            String selection = SmartLauncherDatabaseHelper.KEY_PACKAGENAME + "=?";
            // String.valueOf turns a null id into the text "null", so only rows with that literal
            // package name would be removed.
            String[] selectionArgs = { String.valueOf(id) };
            db.delete(SmartLauncherDatabaseHelper.TABLE_SMARTLAUNCHER, selection, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
