package com.zc.yunny.bean;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database that SaveToSdcard writes through its own connection. SaveToSdcard creates
 * and drops the USER table itself, so onCreate and onUpgrade leave the schema alone; this helper
 * only answers whether a table exists.
 */
public class SqliteTools extends SQLiteOpenHelper {

    public SqliteTools(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * True if a table with exactly this name exists in the database.
     */
    public boolean tabIsExist(String table) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table.trim()});
        try {
            return c.moveToFirst() && c.getInt(0) > 0;
        } finally {
            c.close();
        }
    }
}
