/*
 * Creates and opens the SQLite database in which DataSP keeps N64DataAdvance rows; all three
 * constructors only forward to SQLiteOpenHelper. onCreate builds the table henry when the database
 * file is first created. onUpgrade does nothing, so raising the version leaves the existing table
 * unchanged.
 */
package com.torlarel.advanceandroidv2.utils;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context,name,factory,version);
    }
    public DatabaseHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version, @Nullable DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }
    public DatabaseHelper(@Nullable Context context, @Nullable String name, int version, @NonNull SQLiteDatabase.OpenParams openParams) {
        super(context, name, version, openParams);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite accepts JSON as a column type name and gives such columns numeric affinity. JSON
        // array text that is not a number therefore stays stored as text.
        String sql ="create table henry(id integer primary key autoincrement,name varchar(64),byte_array JSON, int_array JSON)";
        db.execSQL(sql);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
