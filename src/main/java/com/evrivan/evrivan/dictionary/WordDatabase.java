/*
 * Keeps the keyboard's words in two tables of the same shape: Suggestion_List holds suggested
 * words with a repeat count, and NewWords_List holds typed words still on trial. The constructor
 * opens the database through DatabaseHelper, copies the bundled database over it when
 * Suggestion_List is missing, then creates either table if it is still absent. checkSuggestion
 * raises a known word's count by one or inserts the word at 100. checkWord moves a trial word from
 * count 1 to 2 and then into the suggestions.
 */
package com.evrivan.evrivan.dictionary;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WordDatabase {
    Context context;
    public SQLiteDatabase database;
    /**
     * Directory of the database file with a trailing slash; DatabaseHelper appends the file name
     * to it.
     */
    String dbPath;

    // Table Names
    private static final String Suggestion_List = "Suggestion_List";
    private static final String NewWords_List = "NewWords_List";

    // Suggestion_List Table - column names
    private static final String Suggestion = "word_list";
    private static final String Suggestion_repeat_count = "word_repeat_count";
    DatabaseHelper helper;

    public WordDatabase(Context context){

        this.context = context;

        // The helper has to come first: its constructor opens the database and assigns database,
        // which tableExists reads below.
        helper = new DatabaseHelper(this, this.context);

        // Set before copyDatabaseFile, which builds its target path from it.
        dbPath = context.getDatabasePath("en_keyboard_database.db").getParent() + "/";
        if(tableExists(Suggestion_List)== false){
            try {
                helper.copyDatabaseFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs even when the copy threw, reopening whatever file is at the path.
            helper.openDatabase();
        }

        // Creating Suggestion Table
        String CREATE_SUGGESTION_LIST = "CREATE TABLE IF NOT EXISTS " + Suggestion_List
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Suggestion + " TEXT ,"
                + Suggestion_repeat_count + " INTEGER "
                + ")";

        // IF NOT EXISTS leaves a copied table and its rows untouched, and creates an empty table
        // otherwise.
        database.execSQL(CREATE_SUGGESTION_LIST);

        // Creating New Words Table
        String CREATE_NEW_WORD_LIST = "CREATE TABLE IF NOT EXISTS " + NewWords_List
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Suggestion + " TEXT ,"
                + Suggestion_repeat_count + " INTEGER "
                + ")";
        database.execSQL(CREATE_NEW_WORD_LIST);

        countTables();

        ensureTable(Suggestion_List);
        ensureTable(NewWords_List);
    }
    public int updateWordCount(String word,int count){

        Log.d("check", "updateDictonaryOccurence: "+ count);

        word = word.replaceAll("'", "'");
        String encodedWord = encodeWord(word);

        ContentValues values = new ContentValues();
        values.put(Suggestion, encodedWord);
        values.put(Suggestion_repeat_count, count);

        // Matches on the encoded form, so only a row stored encoded is updated; returns the number
        // of rows changed, 0 when none match.
        return database.update(Suggestion_List, values, Suggestion + " LIKE " + "'"+encodedWord+"'", null);
    }
    public long countTables(){
        String sql ="SELECT name FROM sqlite_master WHERE type='table' ORDER BY name";
        Cursor cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            do {
                Log.d("table",cursor.getString(0));
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return cursor.getCount();
    }
    /**
     * Advances a word already in NewWords_List: a count of 1 becomes 2, and a count of 2 moves the
     * word into Suggestion_List. A word that is absent is added only when the query throws an
     * SQLException. Returns true when the word was found in NewWords_List.
     */
    public boolean checkWord(String word){
        Log.d("check", "checkWordExistence");
        word = word.replaceAll("'","'");
        String encodedWord = encodeWord(word);

        Cursor cursor = null;
        try {
            // URLEncoder turns an apostrophe into %27, so the encoded word carries no quote that
            // would end the SQL literal.
            cursor = database.rawQuery("SELECT * FROM "+ NewWords_List +" WHERE "+Suggestion+ " LIKE " + "'"+encodedWord+"'", null);

            if (cursor != null){
                Log.d("check", "cursor count "+ cursor.getCount());
                if(cursor.getCount()> 0){
                    Log.d("check", "word exists");
                    cursor.moveToFirst();
                    // Only counts 1 and 2 act; any other count returns true with nothing changed.
                    int repeatCount = cursor.getInt(cursor.getColumnIndex(Suggestion_repeat_count));
                    if (repeatCount==1) {
                        promoteNewWord(word);
                    }
                    else  if (repeatCount==2) {
                        // Second repeat: moveToSuggestions copies the word into Suggestion_List and
                        // deletes its trial row.
                        moveToSuggestions(word);
                    }
                    return true;
                }
            }
        } catch (SQLException e) {
            Log.d("erreor", e.getMessage());

            Log.d("check", "word doesnot exists");
            addNewWord(encodedWord.toLowerCase());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }
    /**
     * Looks the word up in Suggestion_List. When it is found, its count goes up by one, for
     * example from 100 to 101 for a word added by addSuggestion, and true is returned. When it is
     * absent, or the query throws, the encoded word is inserted at count 100 and false is
     * returned.
     */
    public boolean checkSuggestion(String word){
        word = word.replaceAll("'", "'");
        String encodedWord = encodeWord(word);

        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM "+ Suggestion_List +" WHERE "+Suggestion+ " LIKE " + "'"+encodedWord+"'", null);

            if (cursor != null){
                Log.d("check", "cursor count "+ cursor.getCount());

                if(cursor.getCount()> 0){
                    Log.d("check", "Word present in Dictnory");

                    cursor.moveToFirst();

                    int repeatCount = cursor.getInt(cursor.getColumnIndex(Suggestion_repeat_count));

                    // Passes the raw word; updateWordCount encodes it again, which matches the
                    // encoded form this query found.
                    updateWordCount(word, repeatCount+1);

                    return true;
                }
            }
        } catch (SQLException e) {

            Log.d("erreor", e.getMessage());
            addSuggestion(encodedWord);
            return false;

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        addSuggestion(encodedWord);
        return false;
    }
    /**
     * True when sqlite_master has a table of exactly this name; the constructor uses it to decide
     * whether to copy the bundled database.
     */
    public boolean tableExists(String tableName) {
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='" + tableName + "'", null);
        if (cursor!=null) {
            if(cursor.getCount()>0){
                Log.d("check",tableName + " Table Exists");
                cursor.close();
                return true;
            }
        }
        cursor.close();
        return false;
    }
    public void ensureTable(String table){
    }
    /**
     * Stores the word as given, with no encoding, at a starting count of 100, well above the trial
     * counts 1 and 2. The table has no unique column, so a repeated word gets a second row.
     * Returns the new row id, or -1 on failure.
     */
    public long addSuggestion(String word){
        Log.d("check", "addWordtoDictnory");

        word = word.replaceAll("'", "'");

        ContentValues values = new ContentValues();
        values.put(Suggestion, word);
        values.put(Suggestion_repeat_count, 100);

        return database.insert(Suggestion_List, null, values);
    }
    /**
     * Returns the word unchanged if UTF-8 is reported unsupported; for example, "don't go" becomes
     * "don%27t+go".
     */
    String encodeWord(String word){
        try {
            word=URLEncoder.encode(word,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return word;
    }
    /**
     * Starts a trial word at count 1; checkWord later raises it to 2 and then moves it out.
     */
    public long addNewWord(String word){
        Log.d("check", "addNewWord");

        word = word.replaceAll("'","'");
        String encodedWord = encodeWord(word);

        ContentValues values = new ContentValues();
        values.put(Suggestion, encodedWord);
        values.put(Suggestion_repeat_count, 1);

        return database.insert(NewWords_List, null, values);
    }
    @SuppressLint("DefaultLocale")
    public long moveToSuggestions(String word){

        addSuggestion(word.toLowerCase());
        return database.delete(NewWords_List, Suggestion + " LIKE " + "'"+encodeWord(word.replaceAll("'","'"))+"'",null);
    }
    public int promoteNewWord(String word){

        Log.d("check", "updateNewWordOccurence");
        word = word.replaceAll("'","'");
        String encodedWord = encodeWord(word);
        ContentValues values = new ContentValues();
        values.put(Suggestion, encodedWord);
        values.put(Suggestion_repeat_count, 2);

        return database.update(NewWords_List, values, Suggestion + " LIKE " + "'"+encodedWord+"'", null);
    }
}
