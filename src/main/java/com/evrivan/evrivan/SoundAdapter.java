/*
 * Supplies the sound picker grid. The adapter owns the raw ids, while the names and chosen index
 * live on the activity and are read on every bind, so a redraw after selectedIndex changes
 * restyles the cells. The constructor seeds selectedIndex from the stored TYPE value, defaulting
 * to the first sound.
 */
package com.evrivan.evrivan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Sound grid: one cell per raw sound, labelled with activity.soundNames, the chosen one filled.
 * Taps are handled by the grid's SoundItemClickListener, which moves selectedIndex.
 */
public class SoundAdapter extends BaseAdapter {
	private final Context context;
	private final LiveChangeSoundActivity activity;
	private final int[] rawIds;

	public SoundAdapter(Context context, LiveChangeSoundActivity activity, int[] rawIds) {
		this.context = context;
		this.activity = activity;
		this.rawIds = rawIds;
		// TYPE is the index SoundItemClickListener stored for the chosen sound.
		activity.selectedIndex = activity.preferences.getInt("TYPE", 0);
	}

	@Override
	public int getCount() {
		return rawIds.length;
	}

	@Override
	public Object getItem(int position) {
		return rawIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled cell when given; only new cells get padding and gravity, since those
		// never change.
		TextView cell = (TextView) convertView;
		if (cell == null) {
			cell = new TextView(context);
			// 16 dp converted to pixels: at density 2.0 this is 32 px, and the int cast drops any
			// fraction.
			int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
			cell.setPadding(padding, padding, padding, padding);
			cell.setGravity(Gravity.CENTER);
		}
		// soundNames is indexed by the same position as rawIds, so it must be at least as long.
		cell.setText(activity.soundNames[position]);
		// Colors and typeface are set for both states on every bind, because a recycled cell may
		// still carry the chosen style.
		boolean chosen = position == activity.selectedIndex;
		cell.setBackgroundColor(chosen ? 0xFF3F51B5 : 0xFFE0E0E0);
		cell.setTextColor(chosen ? Color.WHITE : Color.BLACK);
		cell.setTypeface(chosen ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		return cell;
	}
}
