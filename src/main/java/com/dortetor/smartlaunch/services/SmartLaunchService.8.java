package com.dortetor.smartlaunch.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dortetor.smartlaunch.SmartLaunchApplication;
import com.dortetor.smartlaunch.activities.AlertDialogActivity;
import com.dortetor.smartlaunch.components.MySlider;
import com.dortetor.smartlaunch.entities.PackageObject;
import com.dortetor.smartlaunch.helpers.PreferenceHelper;
import com.dortetor.smartlaunch.interfaces.AnimationEnd;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;

public class SmartLaunchService extends Service implements
		SensorEventListener, View.OnLayoutChangeListener ,AnimationEnd {

	MySlider slidingR, slidingL ,slidingB, slidingT;
	LinearLayout mainLayoutalterR,mainLayoutalterL,mainLayoutalterB;
	LinearLayout mainLayoutR,mainLayoutL,mainLayoutB;
	
	private List<PackageObject> packageListForAdapter;

	private WindowManager windowManager;

	private String rightFilter = "";
	private String leftFilter = "";
	private String bottomFilter = "";
	private String topFilter = "";

	private boolean configurationHide = false;
	private boolean longHoldHide = false;

	private boolean needUpdateB = false;
	private boolean needUpdateT = false;
	private boolean needUpdateL = false;
	private boolean needUpdateR = false;

	private boolean closeAllSlidingDrawers = true;

	Handler handleRunUpdates = new Handler(Looper.getMainLooper());

	private String packageNameSam = "";

	private boolean firstTouch = false;
	private boolean firstTouchL = false;
	private boolean firstTouchB = false;
	private boolean changed = false;
	int mori_direction = 1;

	
	public void checkeHomeScreenAndRestartListenerAlwaysOn() {

		try {

			if (!longHoldHide)
				checkAndSetShowAlways();

			// The alternate bars are swapped in only while this package is the one tracked, and
			// only once per set of changed.
			if (packageNameSam.equals("com.linkedin.android")) {
				if (changed) {
					SharedPreferences pref = getApplicationContext()
							.getSharedPreferences(
									"SmartLauncher",
									Context.MODE_PRIVATE);

					if(pref.getBoolean("launcherbarRight", false)){
						// Removing first lets the following addView succeed when the view is
						// already attached; a failure here means it was not attached.
						try {
							windowManager
									.removeView(mainLayoutalterR);
						} catch (Exception e) {
						}
						firstTouch = true;
						changed = false;
						WindowManager.LayoutParams paramsalterR = new WindowManager.LayoutParams(
								WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
								WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
										| WindowManager.LayoutParams.FLAG_SPLIT_TOUCH,
								PixelFormat.TRANSLUCENT);
						paramsalterR.gravity = Gravity.RIGHT
								| Gravity.CENTER_VERTICAL;

						// The alternate view is added before the main one is removed, and any
						// failure is ignored so the other bars are still handled.
						try {
							windowManager.addView(
									mainLayoutalterR, paramsalterR);
							windowManager.removeView(mainLayoutR);
						} catch (Exception e) {
						}
					}
					
					if (pref.getBoolean("launcherbarLeft", false)) {
							try {
							windowManager
									.removeView(mainLayoutalterL);
						} catch (Exception e) {
						}
						firstTouchL = true;
						changed = false;
						WindowManager.LayoutParams paramsalterL = new WindowManager.LayoutParams(
								WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
								WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
										| WindowManager.LayoutParams.FLAG_SPLIT_TOUCH,
								PixelFormat.TRANSLUCENT);
						paramsalterL.gravity = Gravity.LEFT
								| Gravity.CENTER_VERTICAL;

						try {
							windowManager.addView(
									mainLayoutalterL, paramsalterL);
							windowManager.removeView(mainLayoutL);
						} catch (Exception e) {
						}
					}
					
					
					if (pref.getBoolean("launcherbarBottom", false)) {
							try {
							windowManager
									.removeView(mainLayoutalterB);
						} catch (Exception e) {
						}
						firstTouchB = true;
						changed = false;
						WindowManager.LayoutParams paramsalterB = new WindowManager.LayoutParams(
								WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
								WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
										| WindowManager.LayoutParams.FLAG_SPLIT_TOUCH,
								PixelFormat.TRANSLUCENT);
						paramsalterB.gravity = Gravity.BOTTOM
								| Gravity.CENTER_HORIZONTAL;

						try {
							windowManager.addView(
									mainLayoutalterB, paramsalterB);
							windowManager.removeView(mainLayoutB);
						} catch (Exception e) {
						}
					}

				}
			}
			// closeAllSlidingDrawers makes the drawers close once when the user leaves the home
			// screen; it is armed again on return.
			if (isUserIsOnHomeScreen(false)) {

				closeAllSlidingDrawers = true;

			} else {
				if (closeAllSlidingDrawers) {
					closeAllSlidingDrawers();
				}
				closeAllSlidingDrawers = false;
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resolves the activity that would handle a HOME intent by default and returns its package
	 * name.
	 */
	public String getCurrentLauncherPackageName() {
		PackageManager localPackageManager = getPackageManager();
		Intent intent = new Intent("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.HOME");
		ResolveInfo resolveInfo = localPackageManager.resolveActivity(intent,
				PackageManager.MATCH_DEFAULT_ONLY);

		String str = resolveInfo.activityInfo.packageName;

		return str;
	}

	/**
	 * Matches the first entry ignoring case, but the list is saved even when nothing matched.
	 */
	public void modifyInAppNameList(Context context, String packageName,
			int noOfTimesAccessed) {

		if (SmartLaunchApplication.appNameList != null
				&& SmartLaunchApplication.appNameList.size() > 0) {

			try {
				for (int i = 0; i < SmartLaunchApplication.appNameList.size(); i++) {
					if (SmartLaunchApplication.appNameList.get(i).packageName
							.equalsIgnoreCase(packageName)) {
						SmartLaunchApplication.appNameList.get(i).noOfTimesAccessed = noOfTimesAccessed;
						break;
					}
				}

				SmartLaunchApplication.savePackageInfoCustom(context,
						SmartLaunchApplication.appNameList);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Bumps the matching entry's count to the caller's count plus one (4 becomes 5) and moves that
	 * entry to the end of packageList1 before saving.
	 */
	public void removeAndAddPackageInfo(Context context, PackageObject product,
			int position) {

		if (SmartLaunchApplication.packageList1 != null) {
			try {
				PackageObject pkObj = null;
				for (int i = 0; i < SmartLaunchApplication.packageList1.size(); i++) {
					pkObj = SmartLaunchApplication.packageList1.get(i);
					if (pkObj.packageName.equalsIgnoreCase(product.packageName)) {

						pkObj.noOfTimesAccessed = product.noOfTimesAccessed + 1;

						modifyInAppNameList(context, product.packageName,
								pkObj.noOfTimesAccessed);

						break;
					}
				}

				// pkObj is whatever the loop last held, so with no package-name match it is the
				// list's final element.
				if (pkObj != null) {
					SmartLaunchApplication.packageList1.remove(product);
					SmartLaunchApplication.packageList1.add(pkObj);
					SmartLaunchApplication.savePackageInfo(context,
							SmartLaunchApplication.packageList1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// The adapter list is rebuilt only when usage sorting is on, and only bars with an empty
		// filter are flagged, since filtered bars keep their own contents.
		if(PreferenceHelper.getStatus(getApplicationContext(), "usageSorted")){
			SmartLaunchApplication.packageList1 = removeDuplicates(SmartLaunchApplication.packageList1);

			packageListForAdapter = new ArrayList<PackageObject>(
					SmartLaunchApplication.packageList1);
			Collections.sort(packageListForAdapter, new PackageObject.OrderByNoOfTimeAccessed());
			
			if (bottomFilter.equals(""))
				needUpdateB = true;
			if (topFilter.equals(""))
				needUpdateT = true;
			if (leftFilter.equals(""))
				needUpdateL = true;
			if (rightFilter.equals(""))
				needUpdateR = true;
				
		}
		
		
		
	}
	
	/**
	 * Returns the distinct strings in natural order; a null element makes the TreeSet throw.
	 */
	public List<String> removeDuplicatesFromInovokeAppsList(List<String> l) {
		Set<String> s = new TreeSet<String>(new Comparator<String>() {
			public int compare(String o1, String o2) {
				return o1.compareTo(o2);
			}
		});
		s.addAll(l);
		List<String> appNameList = new ArrayList<String>(s);

		return appNameList;
	}

	/**
	 * Keeps the first entry per exact, case-sensitive package name and returns the list ordered by
	 * package name; counts on later duplicates are dropped.
	 */
	public static List<PackageObject> removeDuplicates(List<PackageObject> l) {
		Set<PackageObject> s = new TreeSet<PackageObject>(
				new Comparator<PackageObject>() {
					public int compare(PackageObject o1,
							PackageObject o2) {
						return o1.packageName.compareTo(o2.packageName);
					}
				});
		s.addAll(l);
		List<PackageObject> appNameList = new ArrayList<PackageObject>(s);

		return appNameList;
	}

	/**
	 * Creates the list on first use and appends without checking for duplicates.
	 */
	public void addPackageInfo(Context context, PackageObject product) {
		if (SmartLaunchApplication.packageList1 == null)
			SmartLaunchApplication.packageList1 = new ArrayList<PackageObject>();

		SmartLaunchApplication.packageList1.add(product);
		SmartLaunchApplication.savePackageInfo(context,
				SmartLaunchApplication.packageList1);
	}

	/**
	 * Removes only the first element equal to product and saves only when the list exists.
	 */
	public void removePackageInfo(Context context, PackageObject product) {
		if (SmartLaunchApplication.packageList1 != null) {
			SmartLaunchApplication.packageList1.remove(product);
			SmartLaunchApplication.savePackageInfo(context,
					SmartLaunchApplication.packageList1);
		}
	}

	public static List<String> getStringListFromJsonArray(JSONArray jArray)
			throws JSONException {
		List<String> returnList = new ArrayList<String>();

		for (int i = 0; i < jArray.length(); i++) {
			String val = jArray.getString(i);

			returnList.add(val);
		}

		return returnList;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// configurationHide is set on landscape and never cleared in this class.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
			configurationHide = true;
		// mori_direction is 1 for portrait and 2 for landscape; any other orientation leaves it
		// unchanged.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			mori_direction = 1;
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mori_direction = 2;
		}

	}

	@Override
	public void animationEnd() {
		if (!slidingR.isOpened() && !slidingR.isAnimationStarted() && !slidingL.isOpened() && !slidingL.isAnimationStarted()
				&& !slidingT.isOpened() && !slidingT.isAnimationStarted() && !slidingB.isOpened() && !slidingB.isAnimationStarted()) {

			getApplicationContext().getSharedPreferences("SmartLauncher",
					Context.MODE_PRIVATE).getBoolean("onTilt", false);
		}
	}

	/**
	 * At most one bar is scheduled per call, checked in the order bottom, top, right, left, so the
	 * others wait for a later call. Flags are not cleared here.
	 */
	private void checkAnyResetUpdatesNeeded() {

		SharedPreferences pref = getApplicationContext()
				.getSharedPreferences("SmartLauncher",
						Context.MODE_PRIVATE);

		if (needUpdateB && pref.getBoolean("launcherbarBottom", false)) {
			RunUpdate runUpd = new RunUpdate(0);
			// The index passed to RunUpdate is 0 for bottom, 1 for top, 2 for right and 3 for
			// left; each runs on the main looper after 350 ms.
			handleRunUpdates.postDelayed(runUpd, 350);
		} else if (needUpdateT
				&& pref.getBoolean("launcherbarTop", false)) {
			RunUpdate runUpd = new RunUpdate(1);
			handleRunUpdates.postDelayed(runUpd, 350);
		} else if (needUpdateR
				&& pref.getBoolean("launcherbarRight", false)) {
			RunUpdate runUpd = new RunUpdate(2);
			handleRunUpdates.postDelayed(runUpd, 350);
		} else if (needUpdateL
				&& pref.getBoolean("launcherbarLeft", false)) {
			RunUpdate runUpd = new RunUpdate(3);
			handleRunUpdates.postDelayed(runUpd, 350);
		}
	}

	private void showDialogOnFilter(){

		// The dialog appears until the preference is stored as true; an unset key counts as false.
		if(!getDialogStatus("on_filter_status")){
			Intent in = new Intent().setClass(this, AlertDialogActivity.class);
			// Starting an activity from a service context requires a new task.
			in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(in);
		}
	}
	
	
	public boolean getDialogStatus(String value){
		SharedPreferences pref = getApplicationContext()
				.getSharedPreferences("SmartLauncher",
						Context.MODE_PRIVATE);

		return pref.getBoolean(value, false);
	}
	
	public void setDialogStatus(String valueName, boolean value){
		SharedPreferences pref = getApplicationContext()
				.getSharedPreferences("SmartLauncher",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// commit writes synchronously, so the value is on disk when this returns.
		editor.putBoolean(valueName, value).commit();
	}
	

	private void checkVibrate(){
		try {

			SharedPreferences pref = getApplicationContext().getSharedPreferences(
					"SmartLauncher", Context.MODE_PRIVATE);

			// Vibration is on unless the user turned it off; each call buzzes for 40 ms.
			boolean val = pref.getBoolean("vibrate", true);

			Vibrator v;
			if (val) {

				v = (Vibrator) this
						.getSystemService(Context.VIBRATOR_SERVICE);
				v.vibrate(40);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Tracking failures are swallowed so analytics never interrupts the caller.
	 */
	private void AddToTracker(String category,String action,String label) {
		try {
			Tracker t = ((SmartLaunchApplication) this
					.getApplication()).getTracker(SmartLaunchApplication.TrackerName.APP_TRACKER);
			t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action)
					.setLabel(label).build());

		}catch(Exception e) {}
	}

	
	

}
