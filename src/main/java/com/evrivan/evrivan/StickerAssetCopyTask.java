/*
 * Copies bundled sticker and GIF assets into the StickerStorage directories, records the thumbnail
 * names in preferences, expands the copied archives, then clears the "firstrun" flag.
 * copyAllAssets does the file work and markFirstRunDone sets the flag. They run either as
 * doInBackground and onPostExecute of an AsyncTask, or back to back on the caller's thread through
 * copyNow. assetNames is shared scratch state that each step overwrites.
 */
package com.evrivan.evrivan;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class StickerAssetCopyTask extends AsyncTask<Void, Void, Void> {
	String[] assetNames;
	Context context;
	SharedPreferences prefs;

	public StickerAssetCopyTask(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences(StickerStorage.prefsName,
				Context.MODE_PRIVATE);
	}

	/**
	 * Extracts every entry of zipfile under directory, creating parent folders as needed; a
	 * directory entry only ensures its folder exists. An entry whose folder cannot be created
	 * aborts the rest with FileNotFoundException, and both streams are closed in finally blocks.
	 */
	public static void unzip(File zipfile, File directory) throws IOException {
		ZipInputStream zipStream = new ZipInputStream(new BufferedInputStream(
				new FileInputStream(zipfile)));
		try {
			ZipEntry entry = null;
			byte[] buffer = new byte[8192];
			while ((entry = zipStream.getNextEntry()) != null) {
				File file = new File(directory, entry.getName());
				File dir = entry.isDirectory() ? file : file.getParentFile();
				if (!dir.isDirectory() && !dir.mkdirs())
					throw new FileNotFoundException(
							"Failed to ensure directory: "
									+ dir.getAbsolutePath());
				if (entry.isDirectory())
					continue;
				FileOutputStream out = new FileOutputStream(file);
				try {
					int count;
					// read returns -1 at the end of the current entry, not of the whole archive,
					// so each loop writes exactly one entry's bytes.
					while ((count = zipStream.read(buffer)) != -1)
						out.write(buffer, 0, count);
				} finally {
					out.close();
				}
			}
		} finally {
			zipStream.close();
		}
	}

	private void copyStream(InputStream inputStream, OutputStream outputStream)
			throws IOException {
		byte[] inBuf = new byte[1024];

		int length;
		while ((length = inputStream.read(inBuf)) != -1) {
			outputStream.write(inBuf, 0, length);
		}
	}

	private void copyAssets(String[] names, String destDir, String assetDir) {

		AssetManager assetManager = context.getAssets();

		// Each asset is copied on its own; a failure is logged and the loop continues with the
		// next name.
		for (int i = 0; i < names.length; i++) {
			try {
				String assetFilePath = destDir + "/" + names[i];

				InputStream inputStream = assetManager.open(assetDir + "/" + names[i]);
				try {
					OutputStream outputStream = new FileOutputStream(assetFilePath);
					try {
						copyStream(inputStream, outputStream);
						outputStream.flush();
					} finally {
						outputStream.close();
					}
				} finally {
					inputStream.close();
				}

			} catch (Exception e) {
				Log.e("tag", e.getMessage());
			}

		}
	}

	private String[] listAssets(String path) throws IOException {
		AssetManager assets = context.getAssets();
		return assets.list(path);
	}

	/*
	 * this next function should be called in the background thread, it is the
	 * one actually transferring the data.
	 */
	protected Void copyAllAssets(Void... unused) {
		try {
			// An IOException here or in unzipDownloads skips the remaining steps, yet the task
			// still returns normally and "firstrun" is still cleared afterwards.
			assetNames = listAssets("Stickers");
			File destDir = new File(StickerStorage.stickerDir);

			if (!destDir.exists())
				destDir.mkdirs();

			copyAssets(assetNames, StickerStorage.stickerDir, "Stickers");

			// Names are saved from the thumbnail folders only; the full-size folders are copied
			// but not listed.
			assetNames = listAssets("stickersthumb");
			saveStickerNames(assetNames);
			destDir = new File(StickerStorage.stickerThumbDir);

			if (!destDir.exists())
				destDir.mkdirs();

			copyAssets(assetNames, StickerStorage.stickerThumbDir,
					"stickersthumb");

			assetNames = listAssets("imagegif");
			destDir = new File(StickerStorage.gifDir);
			if (!destDir.exists())
				destDir.mkdirs();
			copyAssets(assetNames, StickerStorage.gifDir, "imagegif");

			assetNames = listAssets("imagegifthumb");

			saveGifNames(assetNames);

			destDir = new File(StickerStorage.gifThumbDir);

			if (!destDir.exists())
				destDir.mkdirs();
			copyAssets(assetNames, StickerStorage.gifThumbDir, "imagegifthumb");

			// This runs last because it expands the files just copied into the sticker and GIF
			// folders; the thumbnail folders are not touched.
			unzipDownloads();

		} catch (IOException e) {
			e.printStackTrace();

		}
		return null;
	}

	public void unzipDownloads() throws IOException {
		File dir = new File(StickerStorage.stickerDir);
		// Every plain file in the folder is treated as a zip archive, extracted into the same
		// folder and then deleted, while subfolders are skipped. listFiles is taken before
		// extraction, so files produced by unzipping are not themselves unzipped in this pass.
		for (File f : dir.listFiles()) {
			if (!f.isDirectory()) {
				unzip(f, new File(StickerStorage.stickerDir));
				f.delete();
			}
		}

		File gifdir = new File(StickerStorage.gifDir);
		for (File f : gifdir.listFiles()) {
			if (!f.isDirectory()) {
				unzip(f, new File(StickerStorage.gifDir));
				f.delete();
			}
		}

	}

	/**
	 * Runs after the copy: on the main thread from onPostExecute, or on copyNow's thread. commit()
	 * writes synchronously.
	 */
	protected void markFirstRunDone(Void unused) {
		// mark the first run as done

		super.onPostExecute(unused);
		prefs.edit().putBoolean("firstrun", false).commit();

	}

	public void saveStickerNames(String[] filesList) {
		String[] names = new String[filesList.length];

		for (int i = 0; i < filesList.length; i++) {
			String name = filesList[i];
			// Keeps the text before the first dot, so "cat.png" becomes "cat" and "a.b.png"
			// becomes "a"; every name must contain a dot.
			int dotPos = name.indexOf(".");
			String nameWithoutExtension = name.substring(0, dotPos);
			names[i] = nameWithoutExtension;
		}
		Gson gson = new Gson();
		String stickerNames = gson.toJson(names);
		// Stored as a JSON array string under "stknm"; commit() writes before the next step runs.
		prefs.edit().putString("stknm", stickerNames).commit();
	}

	public void saveGifNames(String[] filesList) {
		String[] names = new String[filesList.length];

		for (int i = 0; i < filesList.length; i++) {
			String name = filesList[i];
			int dotPos = name.indexOf(".");
			String nameWithoutExtension = name.substring(0, dotPos);
			names[i] = nameWithoutExtension;
		}
		Gson gson = new Gson();
		String gifNames = gson.toJson(names);
		prefs.edit().putString("gifnm", gifNames).commit();
	}

	/**
	 * Does the whole task on the calling thread, which must not be the UI thread, and returns once
	 * the files are in place and "firstrun" is cleared.
	 */
	public void copyNow() {
		markFirstRunDone(copyAllAssets());
	}

	@Override
	protected Void doInBackground(Void... params) {
		return copyAllAssets(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		markFirstRunDone(result);
	}
}
