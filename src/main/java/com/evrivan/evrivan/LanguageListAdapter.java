/*
 * List adapter that shows language names, each with a checkbox background marking the row whose
 * position equals LiveSoftKeyboard.currentLang. The constructor loads that index from the shared
 * preferences file and writes it into the static field, so building an adapter resets the current
 * language to the stored value, or 0 when none is stored. Each row's checkbox gets a
 * LanguageClickListener that carries the row's position.
 */
package com.evrivan.evrivan;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class LanguageListAdapter extends BaseAdapter {

    ArrayList<String> items;
    LayoutInflater inflater;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Context context;
    SharedPreferences settings;

    public LanguageListAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        settings = this.context.getSharedPreferences("SETTINGS",
                Context.MODE_PRIVATE);
        prefs = this.context.getSharedPreferences(StickerStorage.prefsName,
                Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        LiveSoftKeyboard.currentLang = prefs.getInt("CurrentLang", 0);

    }

    public String getItemText(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LanguageViewHolder holder;

        // Recycled rows keep their holder in the view tag; only a new row inflates the layout and
        // looks up its views.
        if (convertView == null) {
            holder = new LanguageViewHolder(this);
            convertView = inflater.inflate(R.layout.live_languagelist, null);

            // Locate the views in the list row layout
            holder.flagView = (ImageView) convertView.findViewById(R.id.ivsel);
            holder.nameView = (TextView) convertView.findViewById(R.id.txttext);

            convertView.setTag(holder);
        }

        else {
            holder = (LanguageViewHolder) convertView.getTag();
        }

        // Both branches set a background, because a recycled row may still show the previous row's
        // check state.
        if (position == LiveSoftKeyboard.currentLang)
            holder.flagView.setBackgroundResource(R.drawable.cb_checked);
        else
            holder.flagView.setBackgroundResource(R.drawable.cb_unchecked);
        String itemText = getItemText(position);
        holder.nameView.setText(itemText);

        // A new listener is attached on every bind so that a recycled view carries the position it
        // now shows.
        holder.flagView.setOnClickListener(new LanguageClickListener(this,
                position));

        return convertView;

    }

}
