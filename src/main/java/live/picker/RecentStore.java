/*
 * Keeps recently used sticker names as a process-wide list backed by SharedPreferences, plus the
 * last selected pager page. The list is read once when the singleton is created and written back
 * only by save, as one tilde-joined string. addRecent moves a name to the front, so the newest
 * pick comes first.
 */
package live.picker;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class RecentStore extends ArrayList {

	private static final Object lock = new Object();
	private static RecentStore instance;

	private Context context;

	private RecentStore(Context context) {
		// Storing the application context keeps the singleton from holding whichever component
		// first asked for it.
		this.context = context.getApplicationContext();
		loadRecent();
	}

	public static RecentStore getInstance(Context context) {
		// Double-checked creation under a lock; the context passed on later calls is ignored.
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new RecentStore(context);
				}
			}
		}
		return instance;
	}

	private SharedPreferences getPrefs() {
		return context.getSharedPreferences("emojgif", Context.MODE_PRIVATE);
	}

	private void loadRecent() {
		String saved = getPrefs().getString("recent_gif", "");
		// StringTokenizer skips empty tokens, so an empty saved string yields an empty list.
		StringTokenizer st = new StringTokenizer(saved, "~");
		while (st.hasMoreTokens()) {
			try {
				String name = st.nextToken();
				this.addItem(name);
			} catch (NumberFormatException nfe) {
			}
		}
	}

	public int getSavedPage() {
		return getPrefs().getInt("recent_pagegif", 0);
	}

	public void setSavedPage(int pageIndex) {
		getPrefs().edit().putInt("recent_pagegif", pageIndex).commit();
	}

	public void insertAt(int index, String object) {
		super.add(index, object);
	}

	public void addRecent(String object) {
		if (this.contains(object)) {
			// Removing first keeps each name once; adding b to [a, b, c] yields [b, a, c].
			super.remove(object);
		}
		this.insertAt(0, object);
	}

	@Override
	public void add(int index, Object object) {
		this.insertAt(index, (String) object);
	}

	@Override
	public boolean add(Object object) {
		return this.addItem((String) object);
	}

	public void save() {
		StringBuilder stringBuilder = new StringBuilder();
		int len = this.size();
		for (int i = 0; i < len; i++) {
			stringBuilder.append((String) this.get(i));
			// No trailing separator is written, so [a, b] is saved as a~b.
			if (i < len - 1) {
				stringBuilder.append('~');
			}
		}
		getPrefs().edit().putString("recent_gif", stringBuilder.toString())
				.commit();
	}

	public boolean addItem(String object) {
		return super.add(object);
	}

	@Override
	public boolean remove(Object object) {
		return super.remove(object);
	}

}
