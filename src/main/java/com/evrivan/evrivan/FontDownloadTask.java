package com.evrivan.evrivan;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evrivan.theme.ThemeImageView;

/**
 * Hides the content view and shows the loading indicator. It loads the first argument on a
 * background thread, then swaps the two views back.
 */
public class FontDownloadTask extends AsyncTask<String, Void, Void> {

	ThemeImageView contentView;
	ImageView loadingIndicator;
	RelativeLayout contentLayout;
	Context context;

	public FontDownloadTask(Context context, RelativeLayout contentLayout, ThemeImageView dynamicThemeView,
			ImageView loadingIndicator) {
		super();
		this.contentLayout = contentLayout;
		this.contentView = dynamicThemeView;
		this.loadingIndicator = loadingIndicator;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		contentView.setVisibility(View.GONE);
		loadingIndicator.setVisibility(View.VISIBLE);
	}

	@Override
	protected Void doInBackground(String... arg0) {
		// Only arg0[0] is read; executing with no arguments throws ArrayIndexOutOfBoundsException.
		contentView.loader.load(context, arg0[0]);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		onFontLoaded(result);
	}

	/**
	 * Called from onPostExecute on the UI thread, so changing view visibility here is allowed.
	 */
	protected void onFontLoaded(Void result) {
		super.onPostExecute(result);
		contentView.setVisibility(View.VISIBLE);
		loadingIndicator.setVisibility(View.GONE);
	}
}
