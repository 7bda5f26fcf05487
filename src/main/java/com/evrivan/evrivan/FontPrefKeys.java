/*
 * Preference keys and defaults for choosing fonts and sounds.
 */
package com.evrivan.evrivan;

public class FontPrefKeys {

	public static String fontPackageKey = "font_package";
	public static String fontKey = "font";
	public static String soundKey = "sound";

	public static String fontPathKey = "font_path";
	public static String installedPackagesKey = "installed_packages";

	public static String[] defaultFonts = { "YoureInvited.otf" };

	/**
	 * Copied from StickerStorage when this class initializes, so later changes there are not
	 * reflected here.
	 */
	public static String packageName = StickerStorage.appPackageName;

}
