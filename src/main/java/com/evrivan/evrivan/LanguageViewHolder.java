/*
 * Holds one language row's flag image and name text for the list adapter.
 */
package com.evrivan.evrivan;

import android.widget.ImageView;
import android.widget.TextView;

class LanguageViewHolder {
	ImageView flagView;
	TextView nameView;
	final LanguageListAdapter adapter;

	LanguageViewHolder(LanguageListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
