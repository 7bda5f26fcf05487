/*
 * Base FragmentActivity that holds shared color constants and two lifecycle flags. destroyed marks
 * this instance after onDestroy. The static resumed flag is shared by all subclasses and reflects
 * whichever onResume or onPause ran most recently.
 */
package com.evrivan.evrivan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

@SuppressLint("NewApi")
public class BaseThemeActivity extends android.support.v4.app.FragmentActivity {
	public static final int lightGrayColor = Color.parseColor("#DADBDB");
	public static final int blueColor = Color.parseColor("#01b9ff");
	public static int lightBackgroundColor = Color.parseColor("#F2F2F2");
	public static int whiteColor = Color.WHITE;
	boolean destroyed = false;
	/**
	 * Static, so it does not belong to any one activity instance.
	 */
	protected static boolean resumed = false;

	@Override
	public View onCreateView(View parent, String name, Context context,
							 AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	protected void onResume() {
		// Set before super.onResume, so code that runs during the resume already sees true.
		resumed = true;
		super.onResume();

	}
}
