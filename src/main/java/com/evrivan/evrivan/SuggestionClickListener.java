/*
 * Click handler for one suggestion view; it passes the tapped TextView and its list position to
 * the keyboard's onSuggestionClicked.
 */
package com.evrivan.evrivan;

import android.view.View;
import android.widget.TextView;

class SuggestionClickListener implements View.OnClickListener {
    final SuggestionLoadTask task;
    private final TextView view;
    /**
     * Same index the view was added at in scrollLinear and read from keyboard.suggestions.
     */
    private final int index;

    SuggestionClickListener(SuggestionLoadTask task, TextView view, int index) {
        super();
        this.task = task;
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        task.keyboard.onSuggestionClicked(this.view, index);
    }
}
