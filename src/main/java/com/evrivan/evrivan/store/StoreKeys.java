/*
 * Preference key names shared by the theme store code; the three font keys are always written
 * together when a theme is chosen.
 */
package com.evrivan.evrivan.store;

import com.evrivan.evrivan.StickerStorage;

public class StoreKeys {
	public static String fontKey="font";
	public static String fontPackageKey="font_package";
	public static String fontPathKey="font_path";
	public static String soundKey="sound";
	public static String defaultPackage=StickerStorage.appPackageName;
	public static String installedPackagesKey="installed_packages";
	public static String versionCode="41";
}
