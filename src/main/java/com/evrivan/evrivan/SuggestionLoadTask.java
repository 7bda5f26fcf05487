/*
 * Finds completions for the typed word on a background thread and rebuilds the suggestion strip on
 * the main thread. The query returns at most six Suggestion_List rows whose word_list starts with
 * the lower-cased word, ordered by repeat count, highest first. Unique words collect in the
 * suggestions field. showSuggestions appends them to the keyboard's list, recreates one clickable
 * view per entry, scrolls the strip to the left and copies the new words into wordList.
 */
package com.evrivan.evrivan;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public class SuggestionLoadTask extends AsyncTask<String, ArrayList<String>, ArrayList<String>> {

    String currentWord;
	ArrayList<String> suggestions;
    final LiveSoftKeyboard keyboard;

	public SuggestionLoadTask(LiveSoftKeyboard keyboard) {
		super();
		suggestions = new ArrayList<String>();
        this.keyboard = keyboard;
	}

	@Override
	protected void onPreExecute() {
		//do nothing for now
	}

	@Override
	protected ArrayList<String> doInBackground(String... words) {
		currentWord = words[0];
		// A trailing % makes LIKE a prefix match; "Hel" gives "hel%".
		String pattern = currentWord.toLowerCase() + "%";

		//search in the Suggestion table
		String selection = "word_list LIKE ?";
		String[] selectionArgs = new String[]{pattern};
		Cursor cursor = keyboard.dictionary.database.query("Suggestion_List",
				null, selection, selectionArgs, null, null, "word_repeat_count DESC", "6");

		return querySuggestions(cursor);
	}

    @Override
    protected void onPostExecute(ArrayList<String> result) {
        showSuggestions(result);
    }

    private ArrayList<String> querySuggestions(Cursor cursor) {
        if(cursor != null) {
            String word;

            for(int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                // Column 1, the table's second column, must hold the word.
                word = cursor.getString(1);

                if(!suggestions.contains(word)) {
                    suggestions.add(word);
                }
            }

            cursor.close();

            return suggestions;
        }
        else {
            return null;
        }
    }

    private void showSuggestions(ArrayList<String> words) {
        if(suggestions.size() > 0) {
            // This appends to the keyboard's list rather than replacing it, and the views below
            // show the whole list.
            keyboard.suggestions.addAll(suggestions);
        }

        keyboard.scrollLinear.removeAllViews();
        for (int i = 0; i < keyboard.suggestions.size(); i++) {
            TextView textView = keyboard.suggestionViewFactory.createSuggestionView(i, keyboard.suggestions.get(i));
            keyboard.scrollLinear.addView(textView, i);

            textView.setOnClickListener(new SuggestionClickListener(this, textView, i));
        }

        keyboard.candidateScroll.fullScroll(View.FOCUS_LEFT);
        // Copied before the clear below, so wordList keeps only this query's words.
        keyboard.wordList = new ArrayList<String>(suggestions);
        suggestions.clear();
    }
	
}
