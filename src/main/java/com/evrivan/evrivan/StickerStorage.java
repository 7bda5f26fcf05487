package com.evrivan.evrivan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import live.emoji.EmojiArtInitializer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class StickerStorage {

	/**
	 * Root of the sticker category folders; it stays null until initDirectories sets it.
	 */
	public static String stickerDir;
	public static String stickerThumbDir;
	public static String gifDir;
	public static String gifThumbDir;
	public static String storeCategory;

	public static String setFontAction = "com.evrivan.evrivan.ACTION_SET_FONT";
	public static String setThemeAction = "com.evrivan.evrivan.ACTION_SET_THEME";
	public static String updateKeysAction = "com.evrivan.evrivan.ACTION_UPDATE_KEYS";
	public static String packageNameExtra = "com.evrivan.evrivan.PACKAGE_NAME";
	public static String appPackageName = "com.evrivan.evrivan";
	public static String currentPackage = "12";
	public static String selectedSticker;

	/**
	 * These maps are used to store the categories for files inside which are
	 * further mapped to the actual file locations
	 */
	public static HashMap<String, String[]> stickerMap;
	/**
	 * Maps each category (the asset file name before its first dot) to the artid strings listed in
	 * that file.
	 */
	public static HashMap<String, String[]> emojiArtMap;
	/**
	 * Filled by loadGifMap; loadCategoryFiles reads it for non-sticker types, so it must be built
	 * first.
	 */
	public static HashMap<String, String[]> gifMap;

	/**
	 * Reassigned on every category scan, so afterwards it holds the array of the last category
	 * scanned, the same object stored in the map.
	 */
	public static String[] stickerFiles;
	public static String[] gifFiles;

	public static int fontIndex = 0, soundIndex = 0, selectedIndex = 0;
	public static String prefsName = "THEME_PREFS";

	public static String otherCategory = "other";
	/**
	 * Filled on demand by loadCategoryFiles; nothing in this class rebuilds or clears it.
	 */
	public static HashMap<String, String[]> stickerCache = new HashMap<String, String[]>();
	public static HashMap<String, String[]> gifCache = new HashMap<String, String[]>();

	public static String[] languages = { "English", "Hindi", "Arabic",
			"Russian", "French" };

	/**
	 * Package names of messaging apps, copied into the mutable messengerPackages list.
	 */
	static String[] defaultMessengers = { "com.whatsapp", "com.facebook.orca",
			"com.snapchat.android", "com.google.android.talk",
			"jp.naver.line.android", "com.viber.voip", "com.skype.raider",
			"com.twitter.android", "com.bsb.hike" };

	public static ArrayList<String> messengerPackages = new ArrayList<String>(
			Arrays.asList(defaultMessengers));

	/**
	 * These stay 200 until computeKeyWidths replaces them with pixel sizes based on the screen.
	 */
	public static int keyWidth = 200, fullWidth = 200;

	/**
	 * Set on HONEYCOMB or newer; from then on, initDirectories saves with apply instead of commit.
	 */
	public static boolean usesApplyCommit = false;

	/**
	 * Converts a dip value to pixels using the horizontal screen density.
	 */
	public static int toPixels(Context context, int dipValue) {
		// Uses xdpi, the physical horizontal density; for example, xdpi 320 and 5 dip give
		// 320/160*5 = 10 px.
		return Math.round(context.getResources().getDisplayMetrics().xdpi
				/ 160f * dipValue);
	}

	public static String readAssetText(String fileName, Context context)
			throws IOException {
		// The buffer is sized by available() and filled with one read call; new String decodes it
		// with the platform default charset.
		InputStream inputStream = context.getAssets().open(fileName);
		int size = inputStream.available();
		byte[] buffer = new byte[size];
		inputStream.read(buffer);
		inputStream.close();
		return new String(buffer);
	}

	public static void loadStickerMap() {
		// A new map on each call, so a rescan drops categories whose folders are gone; an
		// exception leaves it partly filled.
		stickerMap = new HashMap<String, String[]>();
		try {
			File dir = new File(stickerDir);
			// For a missing folder listFiles returns null; the exception that follows is caught,
			// leaving the map empty.
			File[] fileList = dir.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				String fileCategory = fileList[i].getName();
				// thumb is the stickerThumbDir folder, not a category.
				if (fileCategory.equals("thumb"))
					continue;
				if (!stickerMap.containsKey(fileCategory)) {
					dir = new File(stickerDir + "/" + fileCategory);
					File[] categoryFiles = dir.listFiles();
					stickerFiles = new String[categoryFiles.length];
					for (int j = 0; j < categoryFiles.length; j++) {
						stickerFiles[j] = "file://" + categoryFiles[j];
					}
					stickerMap.put(fileCategory, stickerFiles);
				}
			}
		} catch (Exception e) {
		}
	}

	public static void loadEmojiArtMap(Context context) {
		String[] artNames = null;
		try {
			// Each asset under JsonEmojiArt is one category. A malformed JSON file is logged and
			// skipped, but an IOException from the listing or from reading any file ends the whole
			// load.
			artNames = context.getAssets().list("JsonEmojiArt");
			emojiArtMap = new HashMap<String, String[]>();

			for (String artName : artNames) {

				try {
					JSONObject json = new JSONObject(StickerStorage.readAssetText("JsonEmojiArt/" + artName, context));
					JSONArray artInfo = json.getJSONArray("artInfo");
					String[] assetUrls = new String[artInfo.length()];

					for (int i = 0; i < artInfo.length(); i++) {
						JSONObject art = artInfo.getJSONObject(i);
						assetUrls[i] = art.getString("artid");
					}
					// For example, smileys.json becomes category smileys.
					String category = artName.substring(0, artName.indexOf("."));
					emojiArtMap.put(category, assetUrls);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			// Constructed only after the map is fully built, and never when listing or reading
			// fails.
			new EmojiArtInitializer();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void initDirectories(Context context,
									   String externalStorageState, SharedPreferences settingsPreference) {

		// When storage is not mounted, the same relative layout is placed under getFilesDir
		// instead.
		if (Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
			// For example, package p on mounted storage gives <external
			// root>/android/data/p/.Stickers.
			stickerDir = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/android/data/"
					+ context.getPackageName() + "/.Stickers";
			stickerThumbDir = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/android/data/"
					+ context.getPackageName() + "/.Stickers/thumb";
			gifDir = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/android/data/"
					+ context.getPackageName() + "/.ImageGif";
			gifThumbDir = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/android/data/"
					+ context.getPackageName() + "/.ImageGif/thumb";
		} else {
			stickerDir = context.getFilesDir().getAbsolutePath().toString()
					+ "/android/data/" + context.getPackageName() + "/.Stickers";
			stickerThumbDir = context.getFilesDir().getAbsolutePath()
					.toString()
					+ "/android/data/"
					+ context.getPackageName() + "/.Stickers/thumb";
			gifDir = context.getFilesDir().getAbsolutePath().toString()
					+ "/android/data/" + context.getPackageName()
					+ "/.ImageGif";
			gifThumbDir = context.getFilesDir().getAbsolutePath().toString()
					+ "/android/data/" + context.getPackageName()
					+ "/.ImageGif/thumb";
		}

		// The paths are saved under zippath, thumbpath, gifpath and gifthumbpath so they can be
		// read back from settingsPreference.
		SharedPreferences.Editor prefsEditor = settingsPreference.edit();
		prefsEditor.putString("zippath", stickerDir);
		prefsEditor.putString("thumbpath", stickerThumbDir);
		prefsEditor.putString("gifpath", gifDir);
		prefsEditor.putString("gifthumbpath", gifThumbDir);
		// apply saves in the background while commit blocks until written; the choice depends on
		// API level.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			usesApplyCommit = true;
		if (usesApplyCommit)
			prefsEditor.apply();
		else
			prefsEditor.commit();

	}

	/**
	 * keyWidth is half the screen width minus 5 dip, and fullWidth is the full width minus 50 dip.
	 * For example, a screen 1080 px wide at 10 px per 5 dip gives keyWidth 540-10=530 and
	 * fullWidth 1080-100=980.
	 */
	public static void computeKeyWidths(android.support.v7.app.AppCompatActivity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		StickerStorage.keyWidth = dm.widthPixels / 2;
		StickerStorage.keyWidth -= StickerStorage.toPixels(activity, 5);
		StickerStorage.fullWidth = dm.widthPixels;
		StickerStorage.fullWidth -= StickerStorage.toPixels(activity, 50);
	}

	/**
	 * Lists the files of one sticker or GIF category into the matching cache.
	 * 
	 * @param category
	 *            - Category folder whose files are listed
	 * @param fileType
	 *            - "sticker" for stickers, anything else for GIFs
	 */
	public static void loadCategoryFiles(String category, String fileType) {
		File dir;
		File[] fileList;
		// thumb is never a category, so nothing is cached for it.
		if (category.equals("thumb"))
			return;
		// Any type other than sticker is treated as GIF.
		if (fileType.equals("sticker")) {
			// The folder is listed only when the category is missing from stickerMap, so
			// categories already scanned by loadStickerMap are not cached here.
			if (!stickerMap.containsKey(category)) {
				dir = new File(stickerDir + "/" + category);
				// A missing folder makes listFiles return null; this method has no catch, so the
				// exception reaches the caller.
				fileList = dir.listFiles();
				stickerFiles = new String[fileList.length];
				for (int j = 0; j < fileList.length; j++) {
					stickerFiles[j] = "file://" + fileList[j];
				}
				stickerCache.put(category, stickerFiles);

			}
		} else {
			// gifMap must already be built by loadGifMap; the same presence rule applies to it.
			if (!gifMap.containsKey(category)) {
				dir = new File(gifDir + "/" + category);
				fileList = dir.listFiles();
				gifFiles = new String[fileList.length];
				for (int j = 0; j < fileList.length; j++) {
					gifFiles[j] = "file://" + fileList[j];

				}
				gifCache.put(category, gifFiles);
			}
		}
	}

	public static void loadGifMap() {
		// Works like loadStickerMap but over gifDir: any failure is caught and leaves the map as
		// filled so far.
		gifMap = new HashMap<String, String[]>();
		try {
			File dir = new File(gifDir);
			File[] fileList = dir.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				String fileCategory = fileList[i].getName();
				if (fileCategory.equals("thumb"))
					continue;
				if (!gifMap.containsKey(fileCategory)) {
					dir = new File(gifDir + "/" + fileCategory);
					File[] categoryFiles = dir.listFiles();
					gifFiles = new String[categoryFiles.length];
					for (int j = 0; j < categoryFiles.length; j++) {
						gifFiles[j] = "file://" + categoryFiles[j];

					}
					gifMap.put(fileCategory, gifFiles);
				}
			}
		} catch (Exception e) {
		}

	}
}
