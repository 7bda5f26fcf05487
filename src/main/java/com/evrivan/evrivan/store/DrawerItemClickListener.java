/*
 * Handles taps on drawer rows built by DrawerListAdapter. Each row's tag holds its position, and
 * the switch maps positions 0 to 7 in the same order as the adapter's icons array. Most cases
 * start a screen and then close the drawer. The context is cast to LiveThemeActivity, so the
 * adapter must be built with that activity.
 */
package com.evrivan.evrivan.store;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.evrivan.evrivan.LiveChangeFontActivity;
import com.evrivan.evrivan.LiveChangeSoundActivity;
import com.evrivan.evrivan.LiveLanguageActivity;
import com.evrivan.evrivan.LivePrivacyPolicyActivity;
import com.evrivan.evrivan.LiveSettingsActivity;
import com.evrivan.evrivan.LiveThemeActivity;
import com.evrivan.evrivan.R;

class DrawerItemClickListener implements View.OnClickListener {
	final DrawerListAdapter adapter;

	DrawerItemClickListener(DrawerListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		// The tag is the boxed position set in getView; a view without a tag would make the
		// unboxing throw.
		switch ((Integer) view.getTag()) {

		// Position 0 starts nothing; it only closes the drawer.
		case 0: ((LiveThemeActivity) adapter.context).drawerLayout.closeDrawer(((LiveThemeActivity) adapter.context).drawerList);
			break;
		case 1:
			Intent changeSoundIntent = new Intent(adapter.context, LiveChangeSoundActivity.class);
			// The frommain extra is set to true for the sound, font, language and settings
			// screens, but not for the privacy screen.
			changeSoundIntent.putExtra("frommain", true);
            adapter.context.startActivity(changeSoundIntent);
            ((LiveThemeActivity) adapter.context).drawerLayout.closeDrawers();
	        break;
			
		case 2:
			Intent changeFontIntent = new Intent(adapter.context, LiveChangeFontActivity.class);
			changeFontIntent.putExtra("frommain", true);
			adapter.context.startActivity(changeFontIntent);
			((LiveThemeActivity) adapter.context).drawerLayout.closeDrawers();
			break;

			case 3:
				Intent changeLanguageIntent = new Intent(adapter.context, LiveLanguageActivity.class);
				changeLanguageIntent.putExtra("frommain", true);
				adapter.context.startActivity(changeLanguageIntent);
				((LiveThemeActivity) adapter.context).drawerLayout.closeDrawers();
			break;
			
		case 4: 
			Intent keyboardSettingsIntent = new Intent(adapter.context, LiveSettingsActivity.class);
			keyboardSettingsIntent.putExtra("frommain", true);
			adapter.context.startActivity(keyboardSettingsIntent);
            ((LiveThemeActivity) adapter.context).drawerLayout.closeDrawers();
	        break;

		case 5:
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Take a look at:");
			// The package name is appended with no separator, so any separator has to be part of
			// the tellafriend string.
			shareIntent.putExtra(Intent.EXTRA_TEXT, adapter.context
					.getResources().getString(R.string.tellafriend)
					+ adapter.context.getPackageName());
			shareIntent.setType("text/plain");
			// The chooser lists every app that accepts a text/plain send.
			adapter.context.startActivity(Intent.createChooser(shareIntent,
					"Share using"));
           ((LiveThemeActivity) adapter.context).drawerLayout.closeDrawers();
			break;

		case 6:
			try {
				// Opens the store page for this app's own package; if no app handles that scheme,
				// startActivity throws and a toast is shown instead.
				Intent rateIntent = new Intent(Intent.ACTION_VIEW);
				rateIntent.setData(Uri.parse("market://details?id="
						+ adapter.context.getPackageName()));
				adapter.context.startActivity(rateIntent);
			} catch (Exception e) {
				Toast.makeText(adapter.context, "Playstore is Not Installed...!",
						2).show();
			}
			((LiveThemeActivity) adapter.context).drawerLayout.closeDrawers();
			break;
			
		case 7:
			Intent privacyIntent = new Intent(adapter.context, LivePrivacyPolicyActivity.class);
			adapter.context.startActivity(privacyIntent);
            ((LiveThemeActivity) adapter.context).drawerLayout.closeDrawers();
			break;
		// Any other tag only closes the drawer.
		default:
            ((LiveThemeActivity) adapter.context).drawerLayout.closeDrawers();
	        break;
		}
	}
}
