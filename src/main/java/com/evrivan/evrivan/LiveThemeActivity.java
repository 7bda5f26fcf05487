/*
 * Main theme screen: a grid of theme packages, a navigation drawer opened by the menu button, and
 * dialogs for exiting or restoring the default theme. onCreate reads the theme action string into
 * the static themeAction and builds the drawer with a header image. It then loads shared storage
 * data, fills the grid from getLaunchablePackages, and hands item clicks to
 * ThemeItemClickListener. themeAction and preferences are static, so other classes see the values
 * set by the latest onCreate. Back closes the drawer if it is open; otherwise it asks before
 * exiting.
 */
package com.evrivan.evrivan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import com.evrivan.evrivan.store.DrawerListAdapter;

import java.util.ArrayList;
import java.util.List;

import live.sticker_model.ThemeGridAdapter;

import uk.co.belrevan.edgeeffectoverride.ListView;

@SuppressLint("NewApi")
public class LiveThemeActivity extends android.support.v7.app.AppCompatActivity {
	Activity activity;
	public DrawerLayout drawerLayout;
	/**
	 * This is null until onCreate runs, and getLaunchablePackages builds its Intent from it, so
	 * that method depends on onCreate having set it first.
	 */
	public static String themeAction = null;
	public ListView drawerList;
	public ArrayList<String> packageNames = new ArrayList<String>();
	public static SharedPreferences preferences;
	public SharedPreferences.Editor prefsEditor;
	ThemeGridAdapter themeAdapter;
	ImageView moreThemesButton;
	int sdkVersion;
	/**
	 * Eight menu entries in display order; the drawer header image is placed above them in the
	 * list.
	 */
	static String[] drawerItems = { "Home", "Sound", "Font", "Languages",
		"Setting", "Share", "Rate Us", "Privacy Policy" };
	ImageView menuButton;
	GridView themeGrid;
	View.OnClickListener menuClickListener = new OpenDrawerListener(this);
	/**
	 * Index 0 is always this app's own package. It is followed by every package whose launcher
	 * activity handles the themeAction action, in PackageManager order. This app can appear
	 * twice if it also resolves.
	 */
	public static ArrayList<String> getLaunchablePackages(Context context) {
		ArrayList<String> packageNames = new ArrayList<String>();
		packageNames.add(context.getPackageName());
		Intent intent = new Intent(themeAction);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> allApps = context.getPackageManager()
				.queryIntentActivities(intent, 0);
		// When nothing matches, the list holds only this app's package.
		for (int pos = 0; pos < allApps.size(); pos++) {
			ResolveInfo info = allApps.get(pos);
			String packageName = info.activityInfo.packageName;
			packageNames.add(packageName);
		}
		return packageNames;
	}

	/**
	 * function to show exit dialog
	 */
	public void showExitDialog() {
		AlertDialog.Builder builder;
		builder = new AlertDialog.Builder(LiveThemeActivity.this,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		// setCancelable(false) means back or an outside tap cannot dismiss the dialog, so one of
		// the two buttons must be chosen.
		builder.setMessage("Are you sure you want to exit?")
		.setCancelable(false)
		.setPositiveButton("Yes", new FinishClickListener(this))
		.setNegativeButton("No", new CancelClickListener(this));
		builder.create().show();
	}

	public void showRestoreDialog(int position) {
		AlertDialog.Builder dialog;
		// API 21 and above get the Material alert theme; older devices use the default dialog
		// theme.
		if (Build.VERSION.SDK_INT >= 21) {
			dialog = new AlertDialog.Builder(LiveThemeActivity.this,android.R.style.Theme_Material_Dialog_Alert);
		} else {
			dialog = new AlertDialog.Builder(LiveThemeActivity.this);
		}
		// The grid position goes to PackageSelectListener, which acts on it only if Yes is
		// pressed.
		dialog.setMessage("Do you want to restore keyboard to default theme ?")
		.setPositiveButton(android.R.string.yes, new PackageSelectListener(this, position))
		.setNegativeButton(android.R.string.no, new DismissDialogListener(this))
		.setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	@Override
	public void onBackPressed() {
		// The exit dialog is shown only when this drawerLayout.isDrawerOpen check on drawerList fails.
		if(drawerLayout.isDrawerOpen(drawerList)){
			drawerLayout.closeDrawer(drawerList);
		}else{
			showExitDialog();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.live_activity_theme);
		// Set before getLaunchablePackages runs below, which builds its Intent from this action.
		themeAction = getResources().getString(R.string.action_theme);
		sdkVersion = Build.VERSION.SDK_INT;

		menuButton = (ImageView) findViewById(R.id.menu);
		menuButton.setOnClickListener(menuClickListener);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);

		themeGrid = (GridView) findViewById(R.id.gridView1);

		StickerStorage.loadEmojiArtMap(this);
		moreThemesButton = (ImageView) findViewById(R.id.ivmoretheme);
		moreThemesButton.setOnClickListener(new OpenMoreThemeListener(this));
		drawerList = (ListView) findViewById(R.id.drawer);
		DrawerListAdapter drawerAdapter = new DrawerListAdapter(this,
				drawerItems);
		ImageView headerBG = new ImageView(this);
		headerBG.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Full width, height of the image.
		headerBG.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		headerBG.setBackgroundResource(R.drawable.drawer_bg);
		// The header is added before setAdapter, so it sits above the drawer entries as the first
		// list row.
		drawerList.addHeaderView(headerBG);
		drawerList.setAdapter(drawerAdapter);
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		prefsEditor = preferences.edit();
		activity = this;

		StickerStorage.computeKeyWidths(this);
		// The field is replaced with the new list, and the adapter is given that same list.
		packageNames = getLaunchablePackages(this);
		themeAdapter = new ThemeGridAdapter(getApplicationContext(),
				packageNames);
		themeGrid.setAdapter(themeAdapter);
		themeGrid.setOnItemClickListener(new ThemeItemClickListener(this));

	}
}
