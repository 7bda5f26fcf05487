/*
 * Loads an image theme's animation frames without blocking the UI. onPreExecute swaps the theme
 * view for the loading indicator on the UI thread, doInBackground fills the view's renderer
 * through its loader, and onPostExecute swaps the two views back.
 */
package com.evrivan.evrivan;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evrivan.theme.ThemeImageView;

/**
 * Hides the image theme view and shows the loading indicator. It loads the frames named by the
 * first argument on a background thread, then swaps the two views back.
 */
public class ImageThemeLoadTask extends AsyncTask<String, Void, Void> {

	ThemeImageView themeView;
	ImageView loadingIndicator;
	RelativeLayout contentLayout;
	Context context;

	public ImageThemeLoadTask(Context context, RelativeLayout contentLayout, ThemeImageView themeView,
			ImageView loadingIndicator) {
		super();
		this.contentLayout = contentLayout;
		this.themeView = themeView;
		this.loadingIndicator = loadingIndicator;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		themeView.setVisibility(View.GONE);
		loadingIndicator.setVisibility(View.VISIBLE);
	}

	@Override
	protected Void doInBackground(String... names) {
		// Only names[0] is read; executing with no arguments throws ArrayIndexOutOfBoundsException.
		themeView.loader.load(context, names[0]);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		onFramesLoaded(result);
	}

	/**
	 * Called from onPostExecute on the UI thread, so changing view visibility here is allowed.
	 */
	protected void onFramesLoaded(Void result) {
		// Calls AsyncTask's own onPostExecute, not this class's override, so routing through
		// onFramesLoaded does not recurse.
		super.onPostExecute(result);
		themeView.setVisibility(View.VISIBLE);
		loadingIndicator.setVisibility(View.GONE);
	}
}
