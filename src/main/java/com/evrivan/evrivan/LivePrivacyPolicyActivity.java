/*
 * Shows the privacy policy in a full-screen WebView with JavaScript enabled. It loads a remote
 * page when ConnectivityChecker reports a connection, and otherwise a bundled asset page, with a
 * toast asking the user to connect. A cancellable progress dialog is shown before either load.
 * PrivacyPolicyWebClient, which receives this activity, gets the WebView's page callbacks, and
 * PrivacyBackClickListener handles the back image.
 */
package com.evrivan.evrivan;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

public class LivePrivacyPolicyActivity extends android.support.v7.app.AppCompatActivity {
	WebView webView;
	ImageView backButton;
	ProgressDialog loadingDialog;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_activity_privacy_policy);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		loadingDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
		loadingDialog.setMessage("Please wait...");
		loadingDialog.setCancelable(true);

		loadingDialog.setCanceledOnTouchOutside(true);

		backButton = (ImageView) findViewById(R.id.fback);
		webView = (WebView) findViewById(R.id.webView1);
		backButton.setOnClickListener(new PrivacyBackClickListener(this));

		webView.getSettings().setJavaScriptEnabled(true);

		webView.setWebViewClient(new PrivacyPolicyWebClient(this, this));
		
		if (ConnectivityChecker.getInstance(getApplicationContext())
				.isConnected(getApplicationContext())) {
			// `loadUrl` returns before the page finishes, so the dialog is still showing when
			// `onCreate` ends. The catch dismisses it only if `loadUrl` itself throws.
			loadingDialog.show();
			try {
				webView.loadUrl("http://policy-pages.example/privacy-policy.html");
			} catch (Exception e) {
				loadingDialog.dismiss();
			}
		} else {
			loadingDialog.show();
			try {
				webView.loadUrl("file:///android_asset/Privacypolicy.html");
			} catch (Exception e) {
				loadingDialog.dismiss();
			}
			Toast.makeText(getApplicationContext(),
					"Please connect to internet! ", Toast.LENGTH_LONG).show();
		}
	}

}
