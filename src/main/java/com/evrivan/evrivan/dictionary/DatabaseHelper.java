/*
 * Opens the keyboard's SQLite file for a WordDatabase and can overwrite it with the copy bundled
 * in the app assets. Each path writes its connection into owner.database: the constructor does so
 * through getWritableDatabase, or through onCreate when the file is new, and openDatabase does so
 * after a copy. copyDatabaseFile closes the helper, so openDatabase has to follow it before the
 * database is used again.
 */
package com.evrivan.evrivan.dictionary;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {
    final WordDatabase owner;

    public DatabaseHelper(WordDatabase owner, Context context) {
        super(context, "en_keyboard_database.db", null, 1);
        this.owner = owner;
        // Opening here creates the file at version 1 if it is absent, so the owner has a
        // connection before it checks its tables.
        owner.database = this.getWritableDatabase();
    }
    public void copyDatabaseFile() throws IOException{

        Log.d("check", "copyDbFile");
        Log.d("check", "DB_PACKAGE_PATH: "+ owner.dbPath);

        // The asset and the target share a file name, so the copy overwrites the database the
        // helper just created; the helper's connection to it is closed first.
        close();
        InputStream dbInput = owner.context.getAssets().open("en_keyboard_database.db");
        OutputStream dbOutput = new FileOutputStream(owner.dbPath + "en_keyboard_database.db");

        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
        while ((length = dbInput.read(buffer))>0){
            dbOutput.write(buffer, 0, length);
        }
        dbOutput.flush();
        dbOutput.close();
        dbInput.close();
    }
    public void openDatabase(){
        Log.d("check", "openDataBase");
        String path = owner.dbPath + "en_keyboard_database.db";
        owner.database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("check", "Keyboard DatabaseOpenHelper onCreate ");
        owner.database = db;
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
