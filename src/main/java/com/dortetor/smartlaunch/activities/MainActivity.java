/*
 * Serves as the settings screen for the launcher service. It loads the app list, either the saved
 * custom order or the installed packages sorted by label, and shows it in a draggable list. It
 * restores every toggle, checkbox and radio from the "SmartLauncher" SharedPreferences file, then
 * attaches listeners that write each change back and send an analytics event. The service is
 * stopped while this screen is in front (onResume and the delayed stops in the two restore
 * methods). It is started again on leaving through close, home, back or onPause when the stored
 * service status is on. The static ApplicationConstants.isActivityRunning flag is raised in
 * onCreate and onResume and cleared in onPause, onStop and onDestroy.
 */
package com.dortetor.smartlaunch.activities;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dortetor.smartlaunch.R;
import com.dortetor.smartlaunch.SmartLaunchApplication;
import com.dortetor.smartlaunch.adapters.StableArrayAdapter;
import com.dortetor.smartlaunch.components.DynamicListView;
import com.dortetor.smartlaunch.constants.ApplicationConstants;
import com.dortetor.smartlaunch.entities.PackageObject;
import com.dortetor.smartlaunch.helpers.PreferenceHelper;
import com.dortetor.smartlaunch.interfaces.swapElementsOnSingleTap;
import com.dortetor.smartlaunch.services.SmartLaunchService;
import com.dortetor.smartlaunch.utils.QuickActionItem;
import com.dortetor.smartlaunch.utils.QuickActionPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("NewApi")
public class MainActivity extends Activity implements SensorEventListener {
	Bitmap bm;
	ScrollView container;
	LinearLayout center;
	FrameLayout frameParent;
	/**
	 * Raised by each sort radio when it becomes checked and lowered at the end of
	 * updateCloseButtonPosition().
	 */
	boolean updateCloseButtonPosition = false;
	FrameLayout.LayoutParams relativeParams;
	ImageView closeBtn;
	ToggleButton startService, invokeOnce;
	RadioButton radioGroupOnTilt, radioGroupAlwaysOn, radioGroupAlphaSorted,
			radioGroupUsageSorted, radioGroupCustomSorted;
	CheckBox cbTop, cbBottom, cbLeft, cbRight, cbNoti;
	LinearLayout llAppVersion, txtFeedback;
	TextView tvSl, tvSr, tvAv, tvFb, tvHp;
	Intent service;
	DynamicListView listView;
	StableArrayAdapter adapter;
	/**
	 * The activity's working copy of the app list; the adapter and the DynamicListView are both
	 * handed this same list, and swapElements reorders it in place.
	 */
	List<PackageObject> appNameList1;
	/**
	 * Chooses, in updateCloseButtonPosition, between the cached first vertical position of the
	 * version row and its current one.
	 */
	boolean customSortedSelected = false;
	/**
	 * Caches the version row's first measured screen y; 0 means it has not been measured yet.
	 */
	int loc1 = 0;
	/**
	 * Whether usage access is taken as available; the always-on radio shows the "Enable Usage
	 * Access" dialog only while this is false.
	 */
	boolean enableSettings = false;
	boolean settingsClicked = false;
	LinearLayout appListLayout;
	swapElementsOnSingleTap swapElements;

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_repeat_actionbar));
		actionBar.setTitle(Html
				.fromHtml("<font color='#546E7A'> Preferences</font>"));
   
		// Marks the screen as in front; onPause, onStop and onDestroy clear the same static flag.
		ApplicationConstants.isActivityRunning = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		container = (ScrollView) findViewById(R.id.container1);
		frameParent = (FrameLayout) findViewById(R.id.frameParent);
		llAppVersion = (LinearLayout) findViewById(R.id.llAppVersion);

		closeBtn = (ImageView) findViewById(R.id.closebtn);
		cbTop = (CheckBox) findViewById(R.id.cbTop);
		cbBottom = (CheckBox) findViewById(R.id.cbBottom);
		cbLeft = (CheckBox) findViewById(R.id.cbLeft);
		cbRight = (CheckBox) findViewById(R.id.cbRight);
		cbNoti = (CheckBox) findViewById(R.id.cbNoti);
		tvSl = (TextView) findViewById(R.id.tvSl);
		tvSr = (TextView) findViewById(R.id.tvSr);
		tvAv = (TextView) findViewById(R.id.tvAv);
		tvFb = (TextView) findViewById(R.id.tvFb);

		tvHp = (TextView) findViewById(R.id.tvHp);
		Typeface type1 = SmartLaunchApplication
				.getFontRobotBold(getApplicationContext());
		Typeface type = SmartLaunchApplication
				.getFontRobotRegular(getApplicationContext());
		SmartLaunchApplication.getFontMuseosans(getApplicationContext());
		tvSl.setTypeface(type1);
		tvSr.setTypeface(type1);
		tvAv.setTypeface(type);
		tvFb.setTypeface(type);
		tvHp.setTypeface(type1);

		// Any failure to read the package's own version name falls back to the fixed text "App
		// Version: 1.0".
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			tvAv.setText("App Version: " + info.versionName);

		} catch (Exception e) {
			tvAv.setText("App Version: 1.0");
		}

		// A single wrap-content params object that updateCloseButtonPosition mutates and reapplies
		// to the close button.
		relativeParams = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// This one intent is reused for every start and stop of the service from this screen.
		service = new Intent(MainActivity.this, SmartLaunchService.class);
		Tracker t = ((SmartLaunchApplication) getApplication())
				.getTracker(SmartLaunchApplication.TrackerName.APP_TRACKER);
		t.setScreenName("Home");
		t.enableAdvertisingIdCollection(true);
		t.send(new HitBuilders.AppViewBuilder().build());

		// Prefers the saved custom order. When it is null or empty, the list is built from
		// packageList1, sorted by app label and saved, so the next launch takes the first branch.
		if (SmartLaunchApplication.getPackageInfoCustom(getApplicationContext()) != null
				&& SmartLaunchApplication
						.getPackageInfoCustom(getApplicationContext()).size() > 0) {

			SmartLaunchApplication.appNameList = SmartLaunchApplication
					.getPackageInfoCustom(getApplicationContext());
			// Copied so that reordering the working list does not change the static list until
			// swapElements publishes a new copy.
			appNameList1 = new ArrayList<PackageObject>(
					SmartLaunchApplication.appNameList);

		} else {
			SmartLaunchApplication.appNameList = new ArrayList<PackageObject>(
					SmartLaunchApplication.packageList1);
			appNameList1 = new ArrayList<PackageObject>(
					SmartLaunchApplication.packageList1);

			Collections.sort(appNameList1, new PackageObject.OrderByAppLabel());
			SmartLaunchApplication.savePackageInfoCustom(
					getApplicationContext(), appNameList1);
		}

		startService = (ToggleButton) findViewById(R.id.startService);
		radioGroupOnTilt = (RadioButton) findViewById(R.id.radioGroupOnTilt);
		radioGroupAlwaysOn = (RadioButton) findViewById(R.id.radioGroupAlwaysOn);
		radioGroupAlphaSorted = (RadioButton) findViewById(R.id.radioGroupAlphaSorted);
		radioGroupUsageSorted = (RadioButton) findViewById(R.id.radioGroupUsageSorted);
		radioGroupCustomSorted = (RadioButton) findViewById(R.id.radioGroupCustomSorted);

		txtFeedback = (LinearLayout) findViewById(R.id.txtFeedback);
		appListLayout = (LinearLayout) findViewById(R.id.appListLayout);

		listView = (DynamicListView) findViewById(R.id.listview);

		// With an empty list the adapter and the list's data are never set, so no item can be
		// clicked and showPopupWindow cannot be reached.
		if (appNameList1 != null && appNameList1.size() > 0) {
			adapter = new StableArrayAdapter(this, R.layout.text_view,
					appNameList1);
			listView.setCheeseList((ArrayList<PackageObject>) appNameList1);

			listView.setAdapter(adapter);
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		}


		container.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom) {


			}
		});

		// Keep the enclosing scroll view from stealing the list's touch events
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				// Returning false leaves the event unconsumed, so the list's own click and drag
				// handling still runs.
				return false;
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				checkVibrate();
				Log.e("", "---> clicked listview item " + position);
				// The static highlight index is set and the adapter redrawn before the popup
				// opens, so the tapped row shows as selected.
				StableArrayAdapter.mSelected = position;
				adapter.notifyDataSetChanged();
				showPopupWindow(view, position);

			}

		});

		// Both branches call setChecked while no listener is attached yet. Restoring the controls
		// therefore neither writes preferences through the listeners nor sends analytics events;
		// setListeners must stay after this.
		if (SmartLaunchApplication.isInitialRun(getApplicationContext())) {
			Log.e("", "---> if called ");
			checkAndSetPreferenceForFirstRun();
		} else {
			Log.e("", "---> else called ");
			checkAndSetPreferences();
		}

		setListeners();

		// Writes initialRun as false into the same "SmartLauncher" file right after the first-run
		// defaults have been applied.
		savePreferences("initialRun", false);

		// Below Lollipop the usage-access check is skipped and the setting counts as available.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			checkIsSettingsNeeded();
		} else {
			enableSettings = true;
		}

		// first_Time_Use defaults to true. It is cleared before the on-tilt tip is shown, so this
		// call happens once; the tip itself is further gated by on_tilt_status.
		if(getFirstTimeUse()){
			setFirstTimeUse(false);
			showDialogOnTilt();
		}
		
	}

	@SuppressLint("NewApi")
	private void checkIsSettingsNeeded() {
		ActivityManager manager = (ActivityManager) MainActivity.this
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = manager
				.getRunningAppProcesses();
		for (RunningAppProcessInfo process : processes) {
			if (process.processName.equalsIgnoreCase("com.android.launcher")
					|| process.pkgList[0]
							.equalsIgnoreCase("com.android.inputmethod.latin")
					|| process.pkgList[0]
							.equalsIgnoreCase("com.android.systemui")
					|| process.pkgList[0]
							.equalsIgnoreCase("com.google.android.googlequicksearchbox")) {
				Log.e("", "Enable Settings of launcher found");
				enableSettings = true;
				break;
			}
		}

		if (!enableSettings) {
			UsageStatsManager usageStatsManager = (UsageStatsManager) MainActivity.this
					.getSystemService(Context.USAGE_STATS_SERVICE);
			List<UsageStats> queryUsageStats = usageStatsManager
					.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, 0,
							System.currentTimeMillis());
			if (queryUsageStats.size() > 0) {
				enableSettings = true;
			} else {
				enableSettings = false;
			}
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

	}

	/**
	 * Places the close button at the right end of the version row. The left margin is
	 * measuredWidth + 10 - buttonWidth, and the top margin is y - rowHeight - buttonHeight/2.
	 * Example: y 1200, row 60, button 40x48, width 720 gives margins 682 and 1120. The first call
	 * caches y in loc1. Later calls reuse it unless custom sorting is on, where the visible list
	 * moves the row, so the live y is used. Any exception is ignored, and the flag is lowered in
	 * every case.
	 */
	public void updateCloseButtonPosition() {
		try {
			int[] loc = new int[2];
			llAppVersion.getLocationOnScreen(loc);
			int hgt = llAppVersion.getHeight();
			int height = closeBtn.getHeight();
			int width = closeBtn.getWidth();
			int margin = 0;

			if (loc1 == 0) {
				loc1 = loc[1];
				margin = (loc1 - hgt - height / 2);
			} else if (customSortedSelected) {
				margin = (loc[1] - hgt - height / 2);
			} else {
				margin = (loc1 - hgt - height / 2);
			}

			relativeParams.setMargins(
					llAppVersion.getMeasuredWidth() + 10 - width, margin, 0, 0);
			closeBtn.setLayoutParams(relativeParams);
		} catch (Exception e) {

		}
		updateCloseButtonPosition = false;

	}

	/**
	 * Moves one entry to index 0 when toTop is true and to the end otherwise. It then rebuilds
	 * the adapter and saves the new order.
	 */
	public void swapElements(int pos, boolean toTop) {
		PackageObject obj;
		if (toTop) {
			obj = appNameList1.get(pos);
			appNameList1.remove(obj);
			appNameList1.add(0, obj);

			adapter = new StableArrayAdapter(this, R.layout.text_view,
					appNameList1);
			// The scroll position is read before setAdapter resets the list and restored by
			// setSelection, so the list does not jump to the top; pos is used only if the read
			// fails.
			int visiblePos = pos;
			try {
				visiblePos = listView.getFirstVisiblePosition();
			} catch (Exception e) {

			}
			listView.setCheeseList((ArrayList<PackageObject>) appNameList1);
			listView.setAdapter(adapter);
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			listView.setSelection(visiblePos);
		} else {
			// lastPos is taken before removal and equals the size after it, so add(lastPos, obj)
			// appends. Example: with 5 entries and pos 2, lastPos is 4, the list shrinks to 4 and
			// the entry lands at index 4.
			int lastPos = appNameList1.size() - 1;
			obj = appNameList1.get(pos);
			appNameList1.remove(obj);
			appNameList1.add(lastPos, obj);

			adapter = new StableArrayAdapter(this, R.layout.text_view,
					appNameList1);

			int visiblePos = pos;
			try {
				visiblePos = listView.getFirstVisiblePosition();
			} catch (Exception e) {

			}
			listView.setCheeseList((ArrayList<PackageObject>) appNameList1);
			listView.setAdapter(adapter);
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			listView.setSelection(visiblePos);
		}

		// Publishes a fresh copy as the shared static list and saves it, so later loads pick up
		// the new order.
		SmartLaunchApplication.appNameList = new ArrayList<PackageObject>(
				appNameList1);

		SmartLaunchApplication.savePackageInfoCustom(getApplicationContext(),
				SmartLaunchApplication.appNameList);
	}

	/**
	 * Writes the default setup: service on, left and right handles on, top and bottom off,
	 * vibration on, alphabetical sorting and on-tilt mode. Each control is set and its key saved
	 * separately because the listeners are not attached yet. A running service is stopped after
	 * 100 ms.
	 */
	public void checkAndSetPreferenceForFirstRun() {
		if (SmartLaunchApplication.isMyServiceRunning(
				SmartLaunchService.class, getApplicationContext())) {
			Log.e("", "---> if called checkAndSetPreferenceForFirstRun");
			final Handler handle = new Handler();
			handle.postDelayed(new Runnable() {
				public void run() {
					stopService(service);
				}
			}, 100);

		}

		startService.setChecked(true);
		savePreferences("startService", true);
		cbRight.setChecked(true);
		cbLeft.setChecked(true);
		cbNoti.setChecked(true);
		cbTop.setChecked(false);
		cbBottom.setChecked(false);

		savePreferences("launcherbarLeft", true);
		savePreferences("launcherbarRight", true);
		savePreferences("launcherbarTop", false);
		savePreferences("launcherbarBottom", false);
		savePreferences("vibrate", true);

		// The shared static sort mode that other code reads; it is kept in step with the saved
		// radio flags.
		ApplicationConstants.PREF_SORTING = "alphaSorted";

		radioGroupAlphaSorted.setChecked(true);
		savePreferences("alphaSorted", true);


		radioGroupOnTilt.setChecked(true);
		savePreferences("onTilt", true);

	}

	/**
	 * Offers two actions on the tapped row: index 0 moves it to the top and index 1 moves it to
	 * the bottom.
	 */
	void showPopupWindow(final View view, final int position) {
		QuickActionPopup qA = new QuickActionPopup(
				getApplicationContext(),
				1);

		QuickActionItem item1 = new QuickActionItem();
		item1.setTitle("Move To Top");

		QuickActionItem item2 = new QuickActionItem();
		item2.setTitle("Move To Bottom");

		qA.addActionItem(item1);

		qA.addActionItem(item2);

		qA.setOnActionItemClickListener(new QuickActionPopup.OnActionItemClickListener() {

			@Override
			public void onItemClick(QuickActionPopup source, int pos,
					int actionId) {
				checkVibrate();
				Log.e("tag", "Position: " + pos);
				// After the move the highlight index is set from the old position. Move To Top
				// from 3 keeps 3, and from 0 with two or more entries it becomes 1. Move To Bottom
				// from 3 gives 2, and from 0 gives 0.
				if (pos == 0) {
					swapElements(position, true);
					if (position == 0 && appNameList1.size() > 1) {
						StableArrayAdapter.mSelected = 1;
					} else {
						StableArrayAdapter.mSelected = position;
					}

				} else {
					swapElements(position, false);
					if (position == 0 && appNameList1.size() > 1) {
						StableArrayAdapter.mSelected = 0;
					} else {
						StableArrayAdapter.mSelected = position - 1;
					}

				}
				listView.swap();

				adapter.notifyDataSetChanged();
			}
		});

		qA.show(view);
	}

	/**
	 * Copies each saved flag into its control. The service toggle comes from getServiceStatus and
	 * the vibration box from getVibrationStatus. A running service is stopped after 500 ms.
	 */
	public void checkAndSetPreferences() {
		if (SmartLaunchApplication.isMyServiceRunning(
				SmartLaunchService.class, getApplicationContext())) {
			Log.e("", "---> if called checkAndSetPreferences");
			final Handler handle = new Handler();
			handle.postDelayed(new Runnable() {
				public void run() {
					stopService(service);

				}
			}, 500);

		}
		if (SmartLaunchApplication.getServiceStatus(getApplicationContext())) {
			Log.e("", "---> if called checkAndSetPreferences for setchecked");
			startService.setChecked(true);

		} else {

			startService.setChecked(false);

		}

		if (PreferenceHelper.getStatus(getApplicationContext(),
				"launcherbarTop")) {
			cbTop.setChecked(true);

		} else {
			cbTop.setChecked(false);

		}

		if (PreferenceHelper.getStatus(getApplicationContext(),
				"launcherbarBottom")) {
			cbBottom.setChecked(true);

		} else {
			cbBottom.setChecked(false);
		}

		if (PreferenceHelper.getStatus(getApplicationContext(),
				"launcherbarRight")) {
			cbRight.setChecked(true);

		} else {
			cbRight.setChecked(false);
		}

		if (PreferenceHelper.getVibrationStatus(getApplicationContext(),
				"vibrate")) {
			cbNoti.setChecked(true);

		} else {
			cbNoti.setChecked(false);
		}
		if (PreferenceHelper.getStatus(getApplicationContext(),
				"launcherbarLeft")) {
			cbLeft.setChecked(true);

		} else {
			cbLeft.setChecked(false);
		}

		if (PreferenceHelper.getStatus(getApplicationContext(),
				"onTilt")) {
			radioGroupOnTilt.setChecked(true);
		} else {
			radioGroupOnTilt.setChecked(false);
		}
		if (PreferenceHelper.getStatus(getApplicationContext(),
				"alwaysOn")) {
			radioGroupAlwaysOn.setChecked(true);
		} else {
			radioGroupAlwaysOn.setChecked(false);
		}

		// The three sort checks run in order and each true one overwrites PREF_SORTING. Example:
		// alphaSorted false and usageSorted true gives "" and then "usageSorted". If none is
		// saved, the value stays "".
		if (getStatus("alphaSorted")) {
			ApplicationConstants.PREF_SORTING = "alphaSorted";
			radioGroupAlphaSorted.setChecked(true);
		} else {
			ApplicationConstants.PREF_SORTING = "";
			radioGroupAlphaSorted.setChecked(false);
		}

		if (getStatus("usageSorted")) {
			ApplicationConstants.PREF_SORTING = "usageSorted";
			radioGroupUsageSorted.setChecked(true);
		} else {
			radioGroupUsageSorted.setChecked(false);
		}

		// The reorderable list is shown only when custom sorting is saved.
		if (getStatus("customSorted")) {
			ApplicationConstants.PREF_SORTING = "customSorted";
			radioGroupCustomSorted.setChecked(true);
			appListLayout.setVisibility(View.VISIBLE);
		} else {
			radioGroupCustomSorted.setChecked(false);
			appListLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Each control gets a click listener that only vibrates and a checked-change listener that
	 * saves its key and sends an analytics event. A tap fires both, while a programmatic
	 * setChecked fires only the change listener, and only when the state actually changes.
	 */
	public void setListeners() {
		startService.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				checkVibrate();

			}
		});
		startService
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Turning the toggle on only saves and logs; the service is started later,
						// when the screen is left. Turning it off stops the service after 500 ms,
						// and sends the "off" event, only if the service is running.
						savePreferences("startService",
								isChecked);
						if (isChecked) {
							Tracker t = ((SmartLaunchApplication) getApplication())
									.getTracker(SmartLaunchApplication.TrackerName.APP_TRACKER);
							t.send(new HitBuilders.EventBuilder()
									.setCategory("Preference")
									.setAction("Start Service")
									.setLabel("Smart Launcher On").build());

						} else {
							if (SmartLaunchApplication.isMyServiceRunning(
									SmartLaunchService.class,
									getApplicationContext())) {
								Handler h = new Handler();
								h.postDelayed(new Runnable() {

									@Override
									public void run() {
										stopService(new Intent(service));
									}
								}, 500);
							
								Tracker t = ((SmartLaunchApplication) getApplication())
										.getTracker(SmartLaunchApplication.TrackerName.APP_TRACKER);
								t.send(new HitBuilders.EventBuilder()
										.setCategory("Preference")
										.setAction("Start Service")
										.setLabel("Smart Launcher off").build());

							}

						}
					}
				});
		// invokeOnce is reset to false each time the listeners are attached, that is on every
		// onCreate.
		savePreferences("invokeOnce", false);

		cbTop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				checkVibrate();

			}
		});
		cbTop.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				savePreferences("launcherbarTop",
						isChecked);
				Tracker t = ((SmartLaunchApplication) getApplication())
						.getTracker(SmartLaunchApplication.TrackerName.APP_TRACKER);
				t.send(new HitBuilders.EventBuilder()
						.setCategory("Handle Preference")
						.setAction("Top Handle Check").setLabel("Top").build());
			}
		});

		cbBottom.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				checkVibrate();

			}
		});
		cbBottom.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				savePreferences("launcherbarBottom",
						isChecked);
				Tracker t = ((SmartLaunchApplication) getApplication())
						.getTracker(SmartLaunchApplication.TrackerName.APP_TRACKER);
				t.send(new HitBuilders.EventBuilder()
						.setCategory("Handle Preference")
						.setAction("Bottom Handle Check")
						.setLabel("Bottom").build());
			}
		});

		cbLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				checkVibrate();

			}
		});
		cbLeft.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				savePreferences("launcherbarLeft",
						isChecked);

				Tracker t = ((SmartLaunchApplication) getApplication())
						.getTracker(SmartLaunchApplication.TrackerName.APP_TRACKER);
				t.send(new HitBuilders.EventBuilder()
						.setCategory("Handle Preference")
						.setAction("Left Handle Check").setLabel("Left").build());
			}
		});

		cbRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				checkVibrate();

			}
		});
		cbRight.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				savePreferences("launcherbarRight",
						isChecked);
				Tracker t = ((SmartLaunchApplication) getApplication())
						.getTracker(SmartLaunchApplication.TrackerName.APP_TRACKER);
				t.send(new HitBuilders.EventBuilder()
						.setCategory("Handle Preference")
						.setAction("Right Handle Check").setLabel("Right").build());

			}
		});

		cbNoti.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				checkVibrate();

			}
		});
		cbNoti.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				savePreferences("vibrate", isChecked);
				Tracker t = ((SmartLaunchApplication) getApplication())
						.getTracker(SmartLaunchApplication.TrackerName.APP_TRACKER);
				if (isChecked) {
					t.send(new HitBuilders.EventBuilder()
							.setCategory("VIBRATION")
							.setAction("VIBRATION CHECK")
							.setLabel("VIBRATION ON").build());
				} else {
					t.send(new HitBuilders.EventBuilder()
							.setCategory("VIBRATION")
							.setAction("VIBRATION CHECK")
							.setLabel("VIBRATION OFF").build());
				}
			}
		});

		radioGroupOnTilt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkVibrate();
			}
		});
		radioGroupOnTilt.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checking on-tilt shows its tip (while not yet accepted) and clears alwaysOn. The
				// analytics event is sent on both check and uncheck.
				savePreferences("onTilt", isChecked);
				if (isChecked) {
					showDialogOnTilt();
					savePreferences("alwaysOn", false);
				}

				Tracker t = ((SmartLaunchApplication) getApplication())
						.getTracker(SmartLaunchApplication.TrackerName.APP_TRACKER);
				t.send(new HitBuilders.EventBuilder()
						.setCategory("Handle Visibility")
						.setAction("onTilt Check").setLabel("on Tilt").build());
			}
		});

		radioGroupAlwaysOn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkVibrate();
			}
		});
		radioGroupAlwaysOn
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The service is stopped on every change of this radio, checked or not,
						// and any error from the stop is ignored.
						try {
							Intent in = new Intent(MainActivity.this,
									SmartLaunchService.class);
							stopService(in);
						} catch (Exception e) {

						}
						savePreferences("alwaysOn",
								isChecked);
						if (isChecked) {

							// Without usage access, "Enable" opens the usage-access settings with
							// request code 12345, which onActivityResult handles. "No" reverts to
							// on-tilt.
							if (!enableSettings) {
								new AlertDialog.Builder(MainActivity.this)
										.setTitle("Enable Usage Access")
										.setMessage(
												"To use this feature you need to enable Usage Access in your security settings.")
										.setPositiveButton("Enable",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {

														checkVibrate();
														try {

															Intent intent = new Intent(
																	Settings.ACTION_USAGE_ACCESS_SETTINGS);
															startActivityForResult(
																	intent,
																	12345);

														} catch (Exception ex) {

														}

													}
												})
										.setNegativeButton("No",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														checkVibrate();
														
														// These setChecked calls re-enter the radios' own
														// listeners. Unchecking always-on stops the service
														// again and saves onTilt true. Checking on-tilt may
														// show its tip and saves alwaysOn false.
														radioGroupAlwaysOn
																.setChecked(false);
														radioGroupOnTilt
																.setChecked(true);
														savePreferences(
																"onTilt",
																true);
														savePreferences(
																"alwaysOn",
																false);
													}
												}).show();

							} else {
								showDialogAlwaysOn();
							}

							// Runs as soon as the dialog or tip is shown, before the user answers;
							// the "No" button and onActivityResult later set onTilt back as
							// needed.
							savePreferences("onTilt",
									false);

						} else {
							savePreferences("onTilt",
									true);
						}
						Tracker t = ((SmartLaunchApplication) getApplication())
								.getTracker(SmartLaunchApplication.TrackerName.APP_TRACKER);
						t.send(new HitBuilders.EventBuilder()
								.setCategory("Handle Visibility")
								.setAction("alwaysOn Check")
								.setLabel("Always on").build());
					}
				});

		radioGroupAlphaSorted.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkVibrate();
			}
		});
		radioGroupAlphaSorted
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						savePreferences("alphaSorted",
								isChecked);

						// Only a check updates the mode; an uncheck just saves false, since the
						// newly checked radio sets the mode itself.
						if (isChecked) {
							updateCloseButtonPosition = true;
							customSortedSelected = false;
							ApplicationConstants.PREF_SORTING = "alphaSorted";
						}

						Tracker t = ((SmartLaunchApplication) getApplication())
								.getTracker(SmartLaunchApplication.TrackerName.APP_TRACKER);
						t.send(new HitBuilders.EventBuilder()
								.setCategory("Sorting Preference")
								.setAction("Alpha Sorted Check")
								.setLabel("Alpha-sorted").build());
					}
				});

		radioGroupUsageSorted.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkVibrate();
			}
		});
		radioGroupUsageSorted
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						savePreferences("usageSorted",
								isChecked);

						if (isChecked) {
							updateCloseButtonPosition = true;
							customSortedSelected = false;
							ApplicationConstants.PREF_SORTING = "usageSorted";
						}
						Tracker t = ((SmartLaunchApplication) getApplication())
								.getTracker(SmartLaunchApplication.TrackerName.APP_TRACKER);
						t.send(new HitBuilders.EventBuilder()
								.setCategory("Sorting Preference")
								.setAction("Usage Sorted Check")
								.setLabel("Usage-based").build());
					}
				});

		radioGroupCustomSorted.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkVibrate();
			}
		});
		radioGroupCustomSorted
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						savePreferences("customSorted",
								isChecked);

						// Custom sorting also reveals the app list. Unchecking hides it again.
						if (isChecked) {
							updateCloseButtonPosition = true;
							customSortedSelected = true;
							ApplicationConstants.PREF_SORTING = "customSorted";
							appListLayout.setVisibility(View.VISIBLE);
						} else {
							appListLayout.setVisibility(View.GONE);
						}

						Tracker t = ((SmartLaunchApplication) getApplication())
								.getTracker(SmartLaunchApplication.TrackerName.APP_TRACKER);
						t.send(new HitBuilders.EventBuilder()
								.setCategory("Sorting Preference")
								.setAction("Custom Sorted Check")
								.setLabel("Custom-sorted").build());
					}
				});

		txtFeedback.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				checkVibrate();
				callFeedbackActivity();

				Tracker t = ((SmartLaunchApplication) getApplication())
						.getTracker(SmartLaunchApplication.TrackerName.APP_TRACKER);
				t.send(new HitBuilders.EventBuilder()
						.setCategory("Preference Feedback")
						.setAction("Send Feedback Click")
						.setLabel("Send Feedback").build());
			}
		});

		closeBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				checkVibrate();
				// Before closing, the toggle is re-checked when the stored status is on, and the
				// service is started after 500 ms if it is not already running. The same pattern
				// is repeated for home, back and onPause.
				if (SmartLaunchApplication
						.getServiceStatus(getApplicationContext())) {
					startService.setChecked(true);
					if (!SmartLaunchApplication.isMyServiceRunning(
							SmartLaunchService.class, getApplicationContext())) {
						final Handler handle = new Handler();
						handle.postDelayed(new Runnable() {
							public void run() {
								Log.e("", "Servise started 1");
								startService(service);
							}
						}, 500);

					}
				}

				Tracker t = ((SmartLaunchApplication) getApplication())
						.getTracker(SmartLaunchApplication.TrackerName.APP_TRACKER);
				t.send(new HitBuilders.EventBuilder()
						.setCategory("Preference Feedback")
						.setAction("Close Preference Click").setLabel("Close")
						.build());

				finish();
			}
		});

		container.getViewTreeObserver().addOnScrollChangedListener(
				new ViewTreeObserver.OnScrollChangedListener() {

					@Override
					public void onScrollChanged() {

					}
				});

	}

	/**
	 * The tip appears each time always-on is chosen until OK saves always_on_status. "Later"
	 * dismisses it without saving, so it returns next time.
	 */
	private void showDialogAlwaysOn() {
		if (!getDialogStatus("always_on_status")) {
			final Dialog dialog = new Dialog(MainActivity.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_new);
			TextView title = (TextView) dialog.findViewById(R.id.title);
			TextView message = (TextView) dialog.findViewById(R.id.message);
			title.setText("ALWAYS-ON MODE");
			message.setText(Html.fromHtml(getResources().getString(
					R.string.always_on_status)));

			LinearLayout ok = (LinearLayout) dialog.findViewById(R.id.ok);

			LinearLayout later = (LinearLayout) dialog
					.findViewById(R.id.later);

			TextView view = (TextView) dialog.findViewById(R.id.okText);

			TextView view1 = (TextView) dialog
					.findViewById(R.id.readLaterText);

			ok.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					checkVibrate();
					setDialogStatus("always_on_status",
							true);
					Tracker t = ((SmartLaunchApplication) getApplication())
							.getTracker(SmartLaunchApplication.TrackerName.APP_TRACKER);
					t.send(new HitBuilders.EventBuilder()
							.setCategory("Help Tip PopUps")
							.setAction("Always-On tips")
							.setLabel("Accepted Always-On").build());
					dialog.dismiss();

				}
			});

			later.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					checkVibrate();
					Tracker t = ((SmartLaunchApplication) getApplication())
							.getTracker(SmartLaunchApplication.TrackerName.APP_TRACKER);
					t.send(new HitBuilders.EventBuilder()
							.setCategory("Help Tip PopUps")
							.setAction("Always-On tips")
							.setLabel("Pending Always-On").build());
					dialog.dismiss();
				}
			});
			dialog.show();

		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean bResult = true;
		switch (item.getItemId()) {
		// The action-bar up arrow acts like the close button without its analytics event. The
		// method returns true when it handles the item.
		case android.R.id.home:
			Log.e("", "---> home is called");
			if (SmartLaunchApplication
					.getServiceStatus(getApplicationContext())) {
				startService.setChecked(true);
				if (!SmartLaunchApplication.isMyServiceRunning(
						SmartLaunchService.class, getApplicationContext())) {
					final Handler handle = new Handler();
					handle.postDelayed(new Runnable() {
						public void run() {
							Log.e("", "Servise started 2");
							startService(service);
						}
					}, 500);

				}
			}
			finish();

			break;

		default:
			bResult = super.onOptionsItemSelected(item);
		}
		return bResult;
	}

	public void callFeedbackActivity() {
		Intent in = new Intent().setClass(this, FeedbackActivity.class);
		startActivity(in);
	}

	@Override
	public void onPause() {
		ApplicationConstants.isActivityRunning = false;
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		boolean isScreenOn = powerManager.isScreenOn();
		// Only a visible, non-finishing pause restarts the service here. The close and home paths
		// call finish() and schedule their own start, and a pause caused by the screen turning off
		// is skipped.
		if (isScreenOn) {
			if (!isFinishing()) {
				if (SmartLaunchApplication
						.getServiceStatus(getApplicationContext())) {
					startService.setChecked(true);
					if (!SmartLaunchApplication.isMyServiceRunning(
							SmartLaunchService.class, getApplicationContext())) {
						final Handler handle = new Handler();
						handle.postDelayed(new Runnable() {
							public void run() {
								Log.e("", "Servise started 3");
								startService(service);
							}
						}, 500);

					}
				}

			}
		}
		super.onPause();
	}

	public void callAppListDraggingActivity() {
		Intent in = new Intent(MainActivity.this, AppListDraggingActivity.class);
		startActivity(in);
	}

	@Override
	public boolean onKeyDown(int code, KeyEvent event) {
		// The default handling still runs afterwards and closes the screen.
		if (code == KeyEvent.KEYCODE_BACK) {
			// Schedules the same delayed start as the close button, and only when the stored
			// service status is on.
			if (SmartLaunchApplication
					.getServiceStatus(getApplicationContext())) {
				startService.setChecked(true);
				if (!SmartLaunchApplication.isMyServiceRunning(
						SmartLaunchService.class, getApplicationContext())) {
					final Handler handle = new Handler();
					handle.postDelayed(new Runnable() {
						public void run() {
							Log.e("", "Servise started 4");
							startService(service);
						}
					}, 500);

				}
			}

		}
		return super.onKeyDown(code, event);
	}

	/**
	 * All preference helpers use the private "SmartLauncher" file. Unset dialog flags read as
	 * false, so each tip is shown until accepted.
	 */
	public boolean getDialogStatus(String value) {
		SharedPreferences pref = getApplicationContext()
				.getSharedPreferences("SmartLauncher",
						android.content.Context.MODE_PRIVATE);
		return pref.getBoolean(value, false);
	}

	public void setDialogStatus(String valueName, boolean value) {
		SharedPreferences pref = getApplicationContext()
				.getSharedPreferences("SmartLauncher",
						android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// commit() writes synchronously, so the value is on disk before the dialog is dismissed.
		editor.putBoolean(valueName, value).commit();
	}

	/**
	 * Unlike the other getters this one defaults to true, so a fresh install counts as a first
	 * use.
	 */
	public boolean getFirstTimeUse() {
		return getApplicationContext()
				.getSharedPreferences("SmartLauncher",
						android.content.Context.MODE_PRIVATE).getBoolean(
						"first_Time_Use", true);
	}

	public void setFirstTimeUse(boolean value) {
		SharedPreferences pref = getApplicationContext()
				.getSharedPreferences("SmartLauncher",
						android.content.Context.MODE_PRIVATE);
		pref.edit()
				.putBoolean("first_Time_Use", value)
				.commit();
	}

	/**
	 * The single writer behind every boolean setting on this screen, including the flags read back
	 * by getStatus.
	 */
	public void savePreferences(String prefName, boolean value) {
		SharedPreferences pref = getApplicationContext()
				.getSharedPreferences("SmartLauncher",
						android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(prefName, value);
		editor.commit();
	}

	public boolean getInvokeOnceOnlyStatus() {
		SharedPreferences pref = getApplicationContext()
				.getSharedPreferences("SmartLauncher",
						android.content.Context.MODE_PRIVATE);
		pref.edit();
		return pref.getBoolean("invokeOnce", false);
	}

	/**
	 * Unset keys read as false, which is why a sort mode with no saved flag shows unchecked.
	 */
	public boolean getStatus(String value) {
		SharedPreferences pref = getApplicationContext()
				.getSharedPreferences("SmartLauncher",
						android.content.Context.MODE_PRIVATE);
		pref.edit();
		return pref.getBoolean(value, false);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop, so the analytics library can track the
		// screen's visible time.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		ApplicationConstants.isActivityRunning = false;
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		
		
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		ApplicationConstants.isActivityRunning = true;
		try{
			// Every return to the front stops the service. The leaving paths start it again when
			// the stored status is on, and any error from the stop is ignored.
			stopService(new Intent(service));
		}catch(Exception e){
			
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Handles the return from the usage-access settings. Usage stats from the last 15 s
			// (1000 * 15 ms) are queried, and a non-empty result counts as access granted: the tip
			// is shown and always-on is saved. Otherwise the radios revert, which also runs their
			// listeners, and on-tilt is saved. NoClassDefFoundError is caught as well as
			// exceptions.
			if (requestCode == 12345) {

				UsageStatsManager usageStatsManager = (UsageStatsManager) MainActivity.this
						.getSystemService(Context.USAGE_STATS_SERVICE);
				List<UsageStats> queryUsageStats = usageStatsManager
						.queryUsageStats(UsageStatsManager.INTERVAL_DAILY,
								System.currentTimeMillis() - 1000 * 15,
								System.currentTimeMillis());
				if (queryUsageStats.size() > 0) {
					showDialogAlwaysOn();
					savePreferences("alwaysOn", true);
					savePreferences("onTilt", false);
				} else {
					radioGroupAlwaysOn.setChecked(false);
					radioGroupOnTilt.setChecked(true);
					savePreferences("alwaysOn", false);
					savePreferences("onTilt", true);
				}

			}
		} catch (Exception ex) {

		} catch (NoClassDefFoundError er) {

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ApplicationConstants.isActivityRunning = false;
	}
	
	
	/**
	 * Same gating as the always-on tip, keyed by on_tilt_status. It is called on the first use and
	 * each time on-tilt is checked.
	 */
	private void showDialogOnTilt() {
		if (!getDialogStatus("on_tilt_status")) {
			final Dialog dialog = new Dialog(this);
			
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_new);
			TextView title = (TextView) dialog.findViewById(R.id.title);
			TextView message = (TextView) dialog.findViewById(R.id.message);
			title.setText("ON-TILT MODE");
			message.setText(Html.fromHtml(getResources().getString(
					R.string.on_tilt_status)));
			LinearLayout ok = (LinearLayout) dialog.findViewById(R.id.ok);

			LinearLayout later = (LinearLayout) dialog
					.findViewById(R.id.later);

			TextView view = (TextView) dialog.findViewById(R.id.okText);

			TextView view1 = (TextView) dialog
					.findViewById(R.id.readLaterText);

			ok.setOnClickListener(new View.OnClickListener() {
				
				

				public void onClick(View v) {
					checkVibrate();
					setDialogStatus("on_tilt_status",
							true);
					Tracker t = ((SmartLaunchApplication) getApplication())
							.getTracker(SmartLaunchApplication.TrackerName.APP_TRACKER);
					t.send(new HitBuilders.EventBuilder()
							.setCategory("Help Tip PopUps")
							.setAction("On-tilt tips")
							.setLabel("Accepted On-tilt").build());
					dialog.dismiss();

				}
			});

			later.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					checkVibrate();
					Tracker t = ((SmartLaunchApplication) getApplication())
							.getTracker(SmartLaunchApplication.TrackerName.APP_TRACKER);
					t.send(new HitBuilders.EventBuilder()
							.setCategory("Help Tip PopUps")
							.setAction("On-tilt tips")
							.setLabel("Pending On-tilt").build());
					dialog.dismiss();
				}
			});

			dialog.show();
		}

	}

	/**
	 * Gives a 40 ms vibration on each tap unless "vibrate" is saved as false; unlike getStatus, a
	 * missing key counts as on. Failures are printed and never propagate to the caller.
	 */
	private void checkVibrate() {
		try {
			if (getApplicationContext().getSharedPreferences("SmartLauncher",Context.MODE_PRIVATE)
					.getBoolean("vibrate",
							true)) {
				((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(40);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
