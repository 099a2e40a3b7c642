/*
 * Opens language_db at version 1 and creates tb_language on first use. The table has no key, so a
 * language and resid pair can repeat unless callers delete first.
 */
package com.ralralia.cleanzzzz.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LanguageDbHelper extends SQLiteOpenHelper {


    public LanguageDbHelper(Context context) {
        super(context, "language_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS tb_language (resid INTEGER , language TEXT, resname TEXT, transtring TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
