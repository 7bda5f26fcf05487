/*
 * Handles a tap in the sound list. When this app is the default keyboard, the tapped row becomes
 * the selection and is saved as both its sound resource and its position. Otherwise a toast asks
 * the user to enable the app first.
 */
package com.evrivan.evrivan;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class SoundItemClickListener implements AdapterView.OnItemClickListener {

	final LiveChangeSoundActivity activity;
	private final SoundAdapter adapter;

	SoundItemClickListener(LiveChangeSoundActivity activity,
			SoundAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index,
			long l) {

		if (activity.isDefaultKeyboard()) {
			activity.selectedIndex = index;
			// soundResIds needs an entry for every list position, or a tap throws.
			activity.editor.putInt(FontPrefKeys.soundKey,
					activity.soundResIds[index]).commit();
			// For example, tapping position 2 stores TYPE=2 and soundKey=soundResIds[2].
			activity.editor.putInt("TYPE", index).commit();
			activity.keyboardEditText.invalidate();
			adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(activity,
					"First Enable " + activity.getString(R.string.app_name),
					Toast.LENGTH_LONG).show();
		}

	}

}
