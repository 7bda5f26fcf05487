/*
 * Links LiveChangeFontActivity to a local service. On connection it stores the service and shares
 * the service's font list with the activity. It then passes the activity's path list, count text
 * and progress bar to the service, so the service can report scan progress.
 */
package com.evrivan.evrivan;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class FontServiceConnection implements ServiceConnection {

	final LiveChangeFontActivity activity;

	FontServiceConnection(LiveChangeFontActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		// This cast works only for a service in the same process whose binder is a LocalBinder.
		LocalBinder binder = (LocalBinder) service;
		activity.fontService = binder.getService();
		activity.scannedFonts = activity.fontService.fontItems;
		activity.fontService.setFontPaths(activity.fontPaths);
		activity.fontService.setCountText(activity.countText);
		activity.fontService.setProgressBar(activity.progressBar);
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
		activity.unbindService(activity.serviceConnection);
	}
}
