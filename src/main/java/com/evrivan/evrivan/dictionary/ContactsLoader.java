package com.evrivan.evrivan.dictionary;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

/**
 * Background task that feeds contact names and phone numbers into the suggestion table.
 */
public class ContactsLoader extends AsyncTask<Void, Void, Void> {
    Context context;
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
        ContentResolver cr = context.getContentResolver();
        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        // With no contacts, the static contactCount keeps whatever value it held before.
        if (cur.getCount() > 0) {
            contactCount = cur.getCount();
            while (cur.moveToNext()) {
                String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                if (cur.getInt(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                    // Phone rows are fetched separately for each contact, with the id bound as a
                    // selection argument.
                    Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                    while (pCur.moveToNext()) {
                        String phoneNo = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        dictionary.addSuggestion(phoneNo);
                        // The name is added once per phone number, so a contact with two numbers
                        // inserts the name twice. addSuggestion does not skip duplicates.
                        dictionary.addSuggestion(name);
                    }
                    pCur.close();
                }
            }
        }
        cur.close();
    }
}
