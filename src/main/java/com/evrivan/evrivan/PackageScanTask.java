/*
 * Background pass over every launcher app. onPreExecute queries launcher activities on the main
 * thread, and doInBackground calls the service's scanDirectory for each package other than the
 * service's own. Progress updates fill the service's percent text and bar when they exist, and
 * completion sends receiverIntent and stops the service.
 */
package com.evrivan.evrivan;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.util.List;

class PackageScanTask extends AsyncTask<Void, Void, Void> {
	final LiveKeyFontService service;
	List<ResolveInfo> launchers;
	int launcherCount;
	int progress;
	PackageScanTask(LiveKeyFontService service) {
		this.service = service;
	}

	protected Void scanPackages(Void... unused) {
		int i;
		for (i = 0; i < launcherCount; i++) {
			String packageName = launchers.get(i).activityInfo.packageName;
			if (!packageName.equals(service.getPackageName())) {
				service.scanDirectory("", launchers.get(i).activityInfo.packageName);
			}
			// Computed before the current item counts as done, so with 4 launchers it reports 0,
			// 25, 50 and 75, never 100; with no launchers the loop never divides.
			progress = (i * 100) / launcherCount;
			publishProgress();
		}

		return null;
	}

	protected void finishScan(Void unused) {
		super.onPostExecute(unused);
		service.sendBroadcast(service.receiverIntent);
		service.stopSelf();
	}

	protected void updateProgress(Void... unused) {
		if (service.countText != null) {
			service.countText.setText("" + progress + "%");
		}
		if (service.progressBar != null) {
			service.progressBar.setProgress(progress);
			service.progressBar.invalidate();
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		return scanPackages(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		finishScan(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		launchers = service.getPackageManager()
				.queryIntentActivities(intent, 0);
		launcherCount = launchers.size();
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		updateProgress(values);
	}
}
