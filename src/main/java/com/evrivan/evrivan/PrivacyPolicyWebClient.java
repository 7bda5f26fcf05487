/*
 * WebView client for the privacy policy page. It dismisses the activity's loading dialog when a
 * page finishes and shows the error description as a short toast when loading fails.
 */
package com.evrivan.evrivan;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class PrivacyPolicyWebClient extends WebViewClient {

	/**
	 * Context for the error toast; policyActivity supplies the loading dialog.
	 */
	private final Activity activity;
	final LivePrivacyPolicyActivity policyActivity;

	PrivacyPolicyWebClient(LivePrivacyPolicyActivity policyActivity, Activity activity) {
		super();
		this.policyActivity = policyActivity;
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		policyActivity.loadingDialog.dismiss();
		super.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
	}
}
