/*
 * Immutable value for one font's location; FontAdapter loads it with pkg and assetPath and stores
 * all three fields when it is chosen.
 */
package com.evrivan.evrivan;

/**
 * One font found in a package's assets: the asset path it opens with, the package whose assets
 * hold it, and its file name. The scan caches it as "pkg:assetPath:fileName".
 */
public class FontItem {
	final String assetPath;
	final String pkg;
	final String fileName;

	public FontItem(String assetPath, String pkg, String fileName) {
		this.assetPath = assetPath;
		this.pkg = pkg;
		this.fileName = fileName;
	}

	/**
	 * The row text FontAdapter shows: the file name without its extension.
	 */
	@Override
	public String toString() {
		// Example: "MyFont.ttf" gives "MyFont". A name with no dot makes lastIndexOf return -1,
		// and substring then throws.
		return fileName.substring(0, fileName.lastIndexOf('.'));
	}
}
