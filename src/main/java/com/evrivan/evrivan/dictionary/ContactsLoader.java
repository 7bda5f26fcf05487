/*
 * Reads the device's contacts on an AsyncTask worker thread and adds them to the word database as
 * suggestions. doInBackground calls readContacts. For each contact that has a phone number, every
 * phone row of that contact adds the number and the display name through
 * WordDatabase.addSuggestion. Contacts without a number add nothing.
 */
package com.evrivan.evrivan.dictionary;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

public class ContactsLoader extends AsyncTask<Void, Void, Void> {
    Context context;
    /**
     * Static, so it keeps the total from the latest run across all loaders; it holds its old value
     * when the query finds no contacts.
     */
    static int contactCount=0;
    WordDatabase dictionary;

    public ContactsLoader(WordDatabase dictionary, Context context){
        this.context = context;
        this.dictionary = dictionary;
    }
    @Override
    protected Void doInBackground(Void... param) {
        readContacts();
        return null;
    }

    void readContacts(){
        ContentResolver resolver = context.getContentResolver();
        Cursor contacts = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        if (contacts.getCount() > 0) {
            contactCount = contacts.getCount();
            while (contacts.moveToNext()) {
                String id = contacts.getString(contacts.getColumnIndex(ContactsContract.Contacts._ID));
                String name = contacts.getString(contacts.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                if (contacts.getInt(contacts.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                    Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                    while (phones.moveToNext()) {
                        String phoneNo = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        dictionary.addSuggestion(phoneNo);
                        // The name is added once per phone row, so a contact with two numbers
                        // inserts its name twice.
                        dictionary.addSuggestion(name);
                    }
                    phones.close();
                }
            }
        }
        contacts.close();
    }
}
