/*
 * Backs the navigation drawer list: titles come from the caller, icons from a fixed array in the
 * same order, and all rows share one click listener that reads the position tag. getView inflates
 * a new row on every call and ignores convertView.
 */
package com.evrivan.evrivan.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrivan.evrivan.R;

public class DrawerListAdapter extends BaseAdapter {

	String[] titles;
	Context context;
	int margin = 5;
	int spacing = 5;
	int padding = 5;
	/**
	 * Created with this adapter so the listener can reach its context to start screens.
	 */
	View.OnClickListener clickListener = new DrawerItemClickListener(this);
	/**
	 * Indexed by row position; a titles array longer than this one would make getView throw for
	 * the extra rows.
	 */
	public int[] icons = {R.drawable.draw_home,R.drawable.draw_sound,R.drawable.draw_text,R.drawable.draw_language,R.drawable.draw_setting,R.drawable.draw_share,R.drawable.draw_rate,R.drawable.draw_privacy};

	public DrawerListAdapter(Context context, String[] titles) {
		this.titles = titles;
		this.context = context;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final View view = inflater.inflate(
				R.layout.live_drawer_listitem, parent,
				false);

		ImageView imgIcon = (ImageView) view.findViewById(R.id.imgView);
		ImageView line = (ImageView) view.findViewById(R.id.line);
		TextView textView = (TextView) view.findViewById(R.id.textView);
		textView.setText(titles[position]);
	
		// Set the tag for position
		view.setTag(position);
		// Set the onclick listener
		view.setOnClickListener(clickListener);
		imgIcon.setImageResource(icons[position]);

		// Row 3 gets a thicker grey divider and every other row a 1-pixel white one; heights are
		// raw pixels, set on the layout params before layout.
		if(position!=3){
			line.getLayoutParams().height = 1;
			line.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}
		else {
			line.getLayoutParams().height = 2;
			line.setBackgroundColor(Color.parseColor("#eaeaea"));
		}
		return view;
	}
}
