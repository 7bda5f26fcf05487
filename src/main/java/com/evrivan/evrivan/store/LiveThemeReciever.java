/*
 * Handles a broadcast that selects a keyboard theme package. It records that package, resets the
 * font preferences and then either confirms a theme that is already active or switches to the new
 * one. onReceive must run first, because it sets the preferences, editor and context fields that
 * saveInstalledPackage, saveArray, loadArray and isDefaultInputMethod depend on. Installed theme
 * packages are kept as an indexed string array in the default SharedPreferences. When this
 * keyboard is not the default input method, a setup activity is launched.
 */
package com.evrivan.evrivan.store;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.Toast;

import com.evrivan.evrivan.LiveAppIntroActivity;
import com.evrivan.evrivan.LiveLaunchActivity;
import com.evrivan.evrivan.LiveMiniKeyboardView;
import com.evrivan.evrivan.R;
import com.evrivan.evrivan.StickerStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LiveThemeReciever extends BroadcastReceiver {
	/**
	 * Static, so it is shared by every instance and holds the package from the most recent
	 * broadcast.
	 */
	public static String currentPackage;
	/**
	 * Rebuilt from preferences each time saveInstalledPackage runs, so it holds no state between
	 * broadcasts.
	 */
	public List<String> installedPackages = new ArrayList<>();
	/**
	 * These fields stay null until onReceive assigns them, so the helper methods below must not be
	 * called before that.
	 */
	private SharedPreferences preferences;
	SharedPreferences.Editor editor;
	Context context;
	Boolean internal;


	/**
	 * Returns true unless the package manager throws NameNotFoundException for the name.
	 */
	public static boolean isPackageInstalled(String packagename, Context context) {
		boolean result = true;
		try {

			context.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);

		} catch (PackageManager.NameNotFoundException e) {
			result = false;
		}

		return result;
	}


	/**
	 * Does nothing when the intent has no action; otherwise it appends the EXTRA_TEXT package only
	 * if absent, so repeated broadcasts for one package store it once.
	 */
	public void saveInstalledPackage(Intent intent,Context context)
	{

		if (intent.getAction() != null) {
			if(intent.getBooleanExtra("APPLY",false)) {
				editor.putString("PACKAGE", intent.getStringExtra(Intent.EXTRA_TEXT)).commit();
			}
			// Arrays.asList returns a fixed-size list, so it is copied into an ArrayList to allow
			// the add below.
			installedPackages = new ArrayList<>(Arrays.asList(loadArray(
					StoreKeys.installedPackagesKey, context)));
			if (!installedPackages
					.contains(intent.getStringExtra(Intent.EXTRA_TEXT))) {
				installedPackages.add(intent
						.getStringExtra(Intent.EXTRA_TEXT));
				saveArray(installedPackages.toArray(),
						StoreKeys.installedPackagesKey, context);
			}
		}
	}
	/**
	 * DEFAULT_INPUT_METHOD holds a component id such as "pkg/.Service", so a prefix match on this
	 * app's package means the keyboard is active; an unset value gives false.
	 */
	public boolean isDefaultInputMethod() {
		String defaultInputMethod = Settings.Secure.getString(
				context.getApplicationContext().getContentResolver(),
				Settings.Secure.DEFAULT_INPUT_METHOD);
		return defaultInputMethod != null && defaultInputMethod.startsWith(context
				.getApplicationContext().getPackageName());

	}

	/**
	 * Every one of the five permissions must be granted; a single denial returns false and sends
	 * the user to the intro activity.
	 */
	public boolean hasAllPermissions(Context context) {
		return PackageManager.PERMISSION_GRANTED == android.support.v4.content.ContextCompat
				.checkSelfPermission(context,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)
				&& PackageManager.PERMISSION_GRANTED == android.support.v4.content.ContextCompat
				.checkSelfPermission(context,
						Manifest.permission.READ_EXTERNAL_STORAGE)
				&& PackageManager.PERMISSION_GRANTED == android.support.v4.content.ContextCompat
				.checkSelfPermission(context,
						Manifest.permission.READ_CONTACTS)
				&& PackageManager.PERMISSION_GRANTED == android.support.v4.content.ContextCompat
				.checkSelfPermission(context,
						Manifest.permission.WRITE_CONTACTS)
				&& PackageManager.PERMISSION_GRANTED == android.support.v4.content.ContextCompat
				.checkSelfPermission(context,
						Manifest.permission.RECORD_AUDIO);
	}

	/**
	 * Stores the array as "name_size" plus "name_0", "name_1" and so on; for example, two items
	 * write name_size=2, name_0 and name_1. A null element writes no key for its index. Returns
	 * the result of commit.
	 */
	public boolean saveArray(Object[] array, String arrayName,Context context) {
		editor.putInt(arrayName + "_size", array.length);
		for (int i = 0; i < array.length; i++)
			if (array[i] != null)
				editor.putString(arrayName + "_" + i, array[i].toString());
		return editor.commit();
	}

	public String[] loadArray(String arrayName, Context context) {
		// Defaults to 0, so a name that was never saved yields an empty array.
		int size = preferences.getInt(arrayName + "_size", 0);
		String array[] = new String[size];
		for (int i = 0; i < size; i++) {
			array[i] = preferences.getString(arrayName + "_" + i, null);
			// For each entry whose package is no longer installed, this removes the boolean flag
			// keyed by that package name (set in onReceive), but the entry is still returned.
			if (!isPackageInstalled(array[i], context)) {
				editor.remove(array[i]).commit();
			}
		}
		return array;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// These assignments must come first, because every helper called below uses preferences,
		// editor or this.context.
		preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		editor = preferences.edit();
		
		this.context=context;
		
		// This extra is required, because later steps call methods on currentPackage.
		currentPackage = intent.getStringExtra(StickerStorage.packageNameExtra);
		// Read before any change, so the comparison below sees the previously active theme; it
		// falls back to this app if the stored package was uninstalled.
		String prevPackage= ThemeResources.getCurrentPackage(context);
		
		// Marks this package with a boolean flag keyed by its own name.
		editor.putBoolean(currentPackage, true).commit();
		Boolean hideToast=intent.getBooleanExtra("HIDE_TOAST",false);
		// saveInstalledPackage checks APPLY again before storing the "PACKAGE" value.
		if(intent.getBooleanExtra("APPLY",false))
		saveInstalledPackage(intent, context);
		internal=intent.getBooleanExtra("INTERNAL",false);
		// Font preferences point to the theme package when it has a default font, and to this app
		// otherwise; both branches use the same DEFAULT.TTF name.
		if (LiveMiniKeyboardView.containsDefaultFont("",currentPackage, context)) {

			editor.putString(StoreKeys.fontPackageKey,currentPackage);
			editor.putString(StoreKeys.fontKey,"DEFAULT.TTF");
			editor.putString(StoreKeys.fontPathKey,"DEFAULT.TTF");
			editor.commit();
		} else {
			editor.putString(StoreKeys.fontPackageKey,context.getPackageName());
			editor.putString(StoreKeys.fontKey,"DEFAULT.TTF");
			editor.putString(StoreKeys.fontPathKey,"DEFAULT.TTF");
			editor.commit();
		}
		// The same package (ignoring case) and no INTERNAL flag means the theme is already active,
		// so nothing is reset; INTERNAL forces a full re-apply even for the same package.
		if (currentPackage.equalsIgnoreCase(prevPackage)&&(!internal)) {
			if (!isDefaultInputMethod()) {
			if(!hideToast)
			{	
			String msg="Please Enable " + context.getString(R.string.app_name);
			msg="Theme already Set\n"+msg;
			Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			}
				// From API 23, permissions are granted at runtime, so the intro activity is shown
				// until all five are granted; older versions go straight to the launch activity.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (hasAllPermissions(context)) {
						Intent launchIntent = new Intent(context, LiveLaunchActivity.class);
						// NEW_TASK is needed because a receiver's context is not an Activity.
						launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(launchIntent);
					} else {
						Intent launchIntent = new Intent(context,
								LiveAppIntroActivity.class);
						launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(launchIntent);
					}
				}
				else {
					Intent launchIntent = new Intent(context,
							LiveLaunchActivity.class);
					launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(launchIntent);
				} 
			}
			else {   
				// The keyboard is already the default, so only a toast is shown.
				if(!hideToast)
				{	Toast toast = Toast.makeText(context, "Theme already Set", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();}
			}

		}
		else {
			// setCurrentPackage ignores packages that are not installed, in which case the stored
			// theme stays as it was.
			ThemeResources
					.setCurrentPackage(currentPackage, context);
			// Custom background paths and their SET_BG flags are cleared on every theme switch.
			editor.putString("P_BG_PATH",null);
			editor.putString("L_BG_PATH",null);
			editor.putBoolean("SET_BG_P",false);
			editor.putBoolean("SET_BG_L",false);
			editor.commit();
			// Tells listeners to reload the keys, and forwards HIDE_TOAST so they can stay silent
			// too.
			Intent updateKeysIntent = new Intent(StickerStorage.updateKeysAction);
			updateKeysIntent.putExtra("HIDE_TOAST",hideToast);
			context.sendBroadcast(updateKeysIntent);
			StickerStorage.initDirectories(context, Environment.getExternalStorageState(), preferences);
		 if (!isDefaultInputMethod()) {
		 
		 
			 if(!hideToast)
		 	{	
		String msg="Please Enable " + context.getString(R.string.app_name);
		msg="Theme applied...\n"+msg;	
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		 	} if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (hasAllPermissions(context)) {
							Intent launchIntent = new Intent(context,
									LiveLaunchActivity.class);
							launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(launchIntent);
					} else {
						Intent launchIntent = new Intent(context,
								LiveAppIntroActivity.class);
						launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(launchIntent);
					}
			}
			 else 
			 {
				Intent launchIntent = new Intent(context,
						LiveLaunchActivity.class);
				launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(launchIntent);
			}
			
			
			
		}
	 else {   
		 // The keyboard is already the default, so this just reports that the theme is being
		 // applied.
		 if(!hideToast)
		 {	Toast toast = Toast.makeText(context, "Applying Theme. Please Wait..", Toast.LENGTH_LONG);
		 toast.setGravity(Gravity.CENTER, 0, 0);
		 toast.show();}
		 }

		}

	}
}
