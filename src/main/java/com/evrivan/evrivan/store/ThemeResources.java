/*
 * Looks up theme resources by name from the currently selected theme package, falling back to this
 * app's own resources. The selected package is stored in the default SharedPreferences under
 * StickerStorage.packageNameExtra. getCurrentPackage resets it to this app when the stored package
 * is no longer installed. Each getter finds the package, loads its Resources through
 * getPackageResources, and looks up an identifier by name and type. Each type falls back
 * differently: color and bool give 0 or false, while integer, string and drawable look in this
 * app's resources.
 */
package com.evrivan.evrivan.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;

import com.evrivan.evrivan.StickerStorage;

public class ThemeResources {
	static SharedPreferences prefs;
	/**
	 * Tries the theme package's resources first; if the id is 0, it queries this app's Resources,
	 * still passing _package as the package name.
	 */
	public static int getDrawableId(String drawablename, Context context,
			String _package) {
		int id = 0;
		id = getPackageResources(context, _package).getIdentifier(drawablename,
				"drawable", _package);
		if (id == 0)
			id = context.getResources().getIdentifier(drawablename, "drawable",
					_package);
		return id;
	}

	/**
	 * Returns this app's own Resources when the package is missing or the lookup fails, so the
	 * shown paths never return null.
	 */
	public static Resources getPackageResources(Context context, String _package) {
		Resources resources;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		resources = context.getResources();
		
		if (isPackageInstalled(_package, context)) {
			try {
				resources = context.getPackageManager().getResourcesForApplication(_package);
				return resources;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return resources;
	}

	/**
	 * Gives false when the current theme has no bool with this name; there is no lookup in this
	 * app's resources.
	 */
	public static Boolean getBooleanResource(String resourceName, Context context) {
		Boolean value = false;
		String packagename = getCurrentPackage(context);
		Resources resources = getPackageResources(context, packagename);
		int resourceid = resources.getIdentifier(resourceName, "bool", packagename);
		if (resourceid != 0)
			value = resources.getBoolean(resourceid);
		else {
			value = false;
		}
		return value;
	}

	public static String getCurrentPackage(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// With nothing stored yet, this app's own package is the default theme.
		String _package = prefs.getString(StickerStorage.packageNameExtra, context.getPackageName());
		
		if (!isPackageInstalled(_package, context)) {
			// Persists the fallback so later calls need no second failed lookup.
			prefs.edit().putString(StickerStorage.packageNameExtra, context.getPackageName()).commit();
			return context.getPackageName();
		} else {
			return _package;
		}
	}
	public static String getStringFromPackage(String resourceName,String _package, Context context) {

		Resources resources = getPackageResources(context, _package);
		int resourceid = resources.getIdentifier(resourceName, "string", _package);
		// When the theme lacks the string, this app's copy is used; if that is also missing,
		// getIdentifier returns 0 and getString throws Resources.NotFoundException.
		if (resourceid == 0)
			return context.getResources().getString(context.getResources().getIdentifier(resourceName, "string", context.getPackageName()));
		return resources.getString(resourceid);

	}
	/**
	 * Returns the installed package's AssetManager; it returns null when the package is not
	 * installed or its resources cannot be loaded.
	 */
	public static AssetManager getPackageAssets(Context context,
			String _package) {
		AssetManager assets;
		assets = context.getAssets();
		if (isPackageInstalled(_package, context)) {
			try {
				assets = context.getPackageManager()
						.getResourcesForApplication(_package).getAssets();
				return assets;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	public static boolean isPackageInstalled(String packagename, Context context) {
		boolean result = true;
		try {
			context.getPackageManager().getPackageInfo(packagename,
					PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			result = false;
		}

		return result;
	}
	public static int getColorResource(String resourceName, Context context) {
		int color = 0;
		String packagename = getCurrentPackage(context);

		Resources resources = getPackageResources(context, packagename);

		int resourceid = resources.getIdentifier(resourceName, "color", packagename);

		// A missing color gives 0, which as an ARGB int is fully transparent.
		if (resourceid != 0)
			color = resources.getColor(resourceid);
		else {
			color = 0;
		}
		
		return color;
	}
	public static int getIntegerResource(String resourceName, Context context) {

		int value = 0;
		String packagename = getCurrentPackage(context);

		Resources resources = getPackageResources(context, packagename);

		int resourceid = resources.getIdentifier(resourceName, "integer", packagename);

		// A missing integer is read from this app instead, which throws if this app lacks it too.
		if (resourceid != 0) {
			value = resources.getInteger(resourceid);
		}
		else {
			value = context.getResources().getInteger(context.getResources().getIdentifier(resourceName, "integer",context.getPackageName()));
		}
		return value;

	}
	public static String getStringResource(String resourceName, Context context) {

		String value = null;

		String packagename = getCurrentPackage(context);

		Resources resources = getPackageResources(context, packagename);

		int resourceid = resources.getIdentifier(resourceName, "string", packagename);
		if (resourceid != 0) {
			value = resources.getString(resourceid);
		}
		else {
			value = context.getResources().getString(context.getResources().getIdentifier(resourceName, "string",context.getPackageName()));
		}
		return value;

	}
	/**
	 * Silently ignored for a package that is not installed, leaving the previous selection.
	 */
	public static void setCurrentPackage(String _package, Context context) {
		if (isPackageInstalled(_package, context)) {
			PreferenceManager
					.getDefaultSharedPreferences(context)
					.edit()
					.putString(StickerStorage.packageNameExtra, _package)
					.commit();
		}
	}
	public static Drawable getDrawableResource(String resourceName,
			Context context) {

		Drawable value = null;

		String packagename = getCurrentPackage(context);

		Resources resources = getPackageResources(context, packagename);

		int resourceid = resources.getIdentifier(resourceName, "drawable",packagename);

		// A missing name gives id 0, so getDrawable throws NotFoundException and control falls to
		// this app's drawable; null is returned only when both lookups fail.
		try {
			value = resources.getDrawable(resourceid);
		} catch (Resources.NotFoundException e) {
			try {
				value=context.getResources().getDrawable(context.getResources().getIdentifier(resourceName, "drawable",context.getPackageName()));
			} catch (Resources.NotFoundException e1) {
				value = null;
			}}

		return value;

	}

	/**
	 * Returns 0 when the theme has no raw resource of this name; unlike the other getters, it has
	 * no fallback to this app.
	 */
	public static int getRawResource(String resourceName, Context context) {
		String packagename = getCurrentPackage(context);
		return getPackageResources(context, packagename).getIdentifier(resourceName, "raw", packagename);
	}

}
