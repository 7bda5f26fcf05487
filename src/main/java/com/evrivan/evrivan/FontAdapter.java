/*
 * Lists the scanned fonts so the user can pick the keyboard font. Each row previews its font by
 * loading the typeface from the owning package's assets. All rows share the adapter as their
 * single click handler, which finds the row's font through the view tag.
 */
package com.evrivan.evrivan;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evrivan.evrivan.store.ThemeResources;

import java.util.List;

/**
 * Font list rows: each row (a TextView layout) shows the font's name drawn in that font. A tap
 * makes it the keyboard font by storing the keys EvriVanView.applyTypeface reads.
 */
public class FontAdapter extends ArrayAdapter<FontItem> implements View.OnClickListener {

	public FontAdapter(Context context, int layoutRes, List<FontItem> fonts) {
		super(context, layoutRes, fonts);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ArrayAdapter inflates the row and sets the text from FontItem.toString.
		TextView row = (TextView) super.getView(position, convertView, parent);
		FontItem font = getItem(position);
		Typeface typeface;
		try {
			// The typeface is read from the package named by font.pkg, at the path the scan found,
			// not from this app's own assets.
			typeface = Typeface.createFromAsset(ThemeResources.getPackageAssets(getContext(), font.pkg), font.assetPath);
		} catch (RuntimeException e) {
			// The package is gone (null assets) or the file is not a readable font.
			typeface = Typeface.DEFAULT;
		}
		row.setTypeface(typeface);
		// Tag and listener are set on every bind because ArrayAdapter reuses convertView; a
		// recycled row then points at its current font, not the previous one.
		row.setTag(font);
		row.setOnClickListener(this);
		return row;
	}

	@Override
	public void onClick(View row) {
		FontItem font = (FontItem) row.getTag();
		// All three values go in one edit; apply() updates memory at once and writes to disk in
		// the background.
		PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
				.putString(FontPrefKeys.fontPackageKey, font.pkg)
				.putString(FontPrefKeys.fontKey, font.fileName)
				.putString(FontPrefKeys.fontPathKey, font.assetPath)
				.apply();
	}
}
