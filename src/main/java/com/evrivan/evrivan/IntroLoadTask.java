/*
 * Runs the intro activity's first-run work on a background thread, then marks the activity as
 * allowed to finish.
 */
package com.evrivan.evrivan;

import android.os.AsyncTask;

public class IntroLoadTask extends AsyncTask<Void, Void, Void> {

	final LiveAppIntroActivity activity;
	
	public IntroLoadTask(LiveAppIntroActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		activity.runFirstRunTask();
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		onIntroLoaded(result);
	}
	
	protected void onIntroLoaded(Void result) {
		// onPostExecute runs on the main thread, so canFinish turns true only after
		// runFirstRunTask has returned.
		activity.canFinish = true;
		super.onPostExecute(result);
	}
}
