package com.dortetor.smartlaunch.services;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnLayoutChangeListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.dortetor.smartlaunch.R;
import com.dortetor.smartlaunch.SmartLaunchApplication;
import com.dortetor.smartlaunch.components.MySlider;
import com.dortetor.smartlaunch.components.StreamDrawable;
import com.dortetor.smartlaunch.components.StreamDrawableB;
import com.dortetor.smartlaunch.components.StreamDrawableForSettings;
import com.dortetor.smartlaunch.components.StreamDrawableForSettingsB;
import com.dortetor.smartlaunch.components.StreamDrawableForSettingsT;
import com.dortetor.smartlaunch.constants.ApplicationConstants;
import com.dortetor.smartlaunch.entities.PackageObject;
import com.dortetor.smartlaunch.helpers.PreferenceHelper;
import com.dortetor.smartlaunch.interfaces.AnimationEnd;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.lucasr.twowayview.TwoWayView;

/**
 * Side codes differ between calls. setHandleAlter and OnDraweClose use left 0, top 1, right 2,
 * bottom 3. The adapters and displayIndex use bottom 0, top 1, right 2, left 3. So the bottom side
 * is 3 for its handle but 0 for its adapter.
 */
@SuppressWarnings("deprecation")
public class SmartLaunchService extends Service implements SensorEventListener,
		OnLayoutChangeListener, AnimationEnd {

	/**
	 * Static, so it is shared by every instance of the service and survives a stop and restart
	 * within the same process.
	 */
	public static List<String> invokedApps = new ArrayList<String>();
	private SensorManager mSensorManager;
	private Sensor mAccelerometer;

	private TwoWayView mHlvCustomListWithDividerAndFadingEdge, LvR, LvL;
	private TwoWayView mHlvCustomListWithDividerAndFadingEdge2;
	ApkAdapter applicationsAdapter, applicationsAdapterR,
			applicationsAdapterL, applicationsAdapterT;
	SensorEventListener sensorEventListener;
	private PackageManager packageManager = null;

	private WindowManager windowManager;

	RelativeLayout slidingDrawerB, slidingDrawerT, slidingDrawerR,
			slidingDrawerL, alterbhandel, alterThandel,alterLhandel,alterRhandel;

	LinearLayout sideIndexLayout, sideIndexLayoutT, sideIndexLayoutR,
			sideIndexLayoutL, content3,accesPreferenceLayoutB,accesPreferenceLayoutT;
	LinearLayout layoutB, layoutL, layoutT, layoutR,accesPreferenceLayoutR,
			accesPreferenceLayoutL;
	LinearLayout.LayoutParams relativeParamsR, relativeParamsL,relativeParamsB,relativeParamsT;
	LinearLayout mainLayoutB, mainLayoutT, mainLayoutR, mainLayoutL,mainLayoutalterB,mainLayoutalterT,mainLayoutalterR,mainLayoutalterL;
	WindowManager.LayoutParams paramsB, paramsT, paramsR, paramsL;
	private TwoWayView indexListView, indexListViewT, indexListViewR,
			indexListViewL;
	LayoutInflater inflater;
	/**
	 * count bounds the selection made when a drawer closes. options is passed to each adapter at
	 * first setup.
	 */
	private int count = 0, options = 0, setSelection = 0;
	private List<PackageObject> packageListForAdapter;
	private List<PackageObject> packageListForAdapterForIndex;
	private List<PackageObject> packageListRight = new ArrayList<PackageObject>(), packageListLeft = new ArrayList<PackageObject>(), packageListTop = new ArrayList<PackageObject>(), packageListBottom = new ArrayList<PackageObject>();
	MySlider slidingB,slidingT,slidingR,slidingL;
	/**
	 * Set together by a long-press hide away from the home screen. A long-press on the home screen
	 * clears hide and stops the service.
	 */
	private boolean hide = false,longHoldHide = false;
	private boolean needUpdateB = false, needUpdateT = false,
			needUpdateL = false, needUpdateR = false;

	/**
	 * Six slots each. initComponents resets every slot to false, so a fresh setup starts with no
	 * delay state carried over.
	 */
	private boolean[] lastDelay = new boolean[6];
	private boolean[] presentDelay = new boolean[6];
	private boolean[] disableAlwaysOn = new boolean[6];
	private PhoneUnlockedReceiver phoneUnlockedReceiver;
	private ImageView handle, handleT, handleR,handleL;
	Handler myHandler, myHandler1;
	private String packageNameSam = "";
	/**
	 * Each flag forces the next open of its side to remove and re-add the window, and is cleared
	 * on use. Right uses firstTouch, left uses firstTouchL and bottom uses firstTouchB; top has no
	 * such flag.
	 */
	private boolean firstTouch = false, firstTouchL = false,firstTouchB=false;

	/**
	 * Builds the four edge overlays (bottom, top, right, left) and wires their callbacks. Each
	 * side gets two windows: a small always-touchable handle window and a larger drawer window.
	 * The whole body sits in one try block, so any exception stops the remaining setup. The sides,
	 * listeners and timer not yet reached stay unset.
	 */
	public void initComponents() {
	
		try {

			windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));

			mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			mAccelerometer = mSensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			phoneUnlockedReceiver = new PhoneUnlockedReceiver();
			sensorEventListener = this;
			// Registering onTilt Sensor AccelometerListeners
			if (PreferenceHelper.getStatus(getApplicationContext(), "onTilt")) {
				mSensorManager.registerListener(this, mAccelerometer,
						SensorManager.SENSOR_DELAY_UI);
			} else if (!(PreferenceHelper.getStatus(getApplicationContext(),
					"alwaysOn"))) {
				mSensorManager.registerListener(this, mAccelerometer,
						SensorManager.SENSOR_DELAY_UI);
			}
			myHandler = new Handler();
			myHandler1 = new Handler();

			ActivityManager am1 = (ActivityManager) getApplicationContext()
					.getSystemService(ACTIVITY_SERVICE);
			// getRunningTasks(1) returns at most one task. If the list is empty, get(0) throws and
			// the outer catch ends setup before any overlay is added.
			List<ActivityManager.RunningTaskInfo> aForegroundApp1 = am1
					.getRunningTasks(1);
			ActivityManager.RunningTaskInfo foregroundTaskInfo1 = aForegroundApp1
					.get(0);
			foregroundTaskInfo1.topActivity.getPackageName();
			packageManager = getPackageManager();
			packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);

			// The stored list replaces invokedApps only when it is non-null and non-empty.
			// Otherwise invokedApps keeps whatever it already held.
			if (PreferenceHelper.getPackageInfoInvokedApps(getApplicationContext()) != null
					&& PreferenceHelper.getPackageInfoInvokedApps(getApplicationContext()).size() > 0) {
				invokedApps = new ArrayList<String>(
						PreferenceHelper.getPackageInfoInvokedApps(getApplicationContext()));
			}

			// Clears the delay and always-on flags on every setup, including a repeated call.
			int i;
			// Resetting per-handle delay flags
			for (i = 0; i < lastDelay.length; i++) {
				lastDelay[i] = false;
			}
			for (i = 0; i < presentDelay.length; i++) {
				presentDelay[i] = false;
			}
			for (i = 0; i < disableAlwaysOn.length; i++) {
				disableAlwaysOn[i] = false;
			}
			// At rest the drawer windows carry FLAG_NOT_TOUCHABLE, so touches fall through to the
			// app below. Each OntouchEvent drops that flag while its drawer is open, and each
			// OnDraweClose puts it back. Keep those three sets of flags in step when changing any
			// one of them.
			paramsB = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSLUCENT);
			paramsB.gravity = Gravity.BOTTOM | Gravity.LEFT;

			paramsT = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSLUCENT);
			paramsT.gravity = Gravity.TOP | Gravity.LEFT;

			// Only the right side's rest state adds FLAG_WATCH_OUTSIDE_TOUCH. The left side's does
			// not.
			paramsR = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
							| WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
							| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
					PixelFormat.TRANSLUCENT);
			paramsR.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
			paramsL = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
							| WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
					PixelFormat.TRANSLUCENT);
			paramsL.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
			relativeParamsR = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			relativeParamsL = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			relativeParamsB = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			relativeParamsT = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			
			
			
			
			// Retrieving data from Preferences
			getAppListFromPreference();

			// The index copy is taken before any drawer sort. The in-place sort of
			// packageListForAdapter below therefore does not reorder the index list.
			packageListForAdapter = removeDuplicates(SmartLaunchApplication.packageList1);
			packageListForAdapterForIndex = new ArrayList<PackageObject>(
					packageListForAdapter);
			Collections.sort(packageListForAdapterForIndex,
					new PackageObject.OrderByAppLabel());
			if (PreferenceHelper.getStatus(getApplicationContext(), "usageSorted")) {
				Collections.sort(packageListForAdapter,
						new PackageObject.OrderByNoOfTimeAccessed());
			} else if (PreferenceHelper.getStatus(getApplicationContext(), "customSorted")) {
				// In custom order, packageListForAdapter becomes a fresh copy of appNameList. The
				// drawers then show that order, while the index is still built from the list
				// above.
				packageListForAdapter = new ArrayList<PackageObject>(
						SmartLaunchApplication.appNameList);
			} else {
				Collections.sort(packageListForAdapter,
						new PackageObject.OrderByAppLabel());
			}
			// Always given the label-ordered copy, whatever order the drawers use.
			getIndexList(packageListForAdapterForIndex);
////////////////////////*******************Bottom Slider*******************/////////////////////////////	
			
			mainLayoutB = new LinearLayout(this);
			mainLayoutB.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			mainLayoutB.setOrientation(LinearLayout.VERTICAL);
			inflater = (LayoutInflater) getApplicationContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			// The parent is passed with attachToRoot false, so layout params are resolved against
			// the parent. The view itself is added explicitly below.
			slidingDrawerB = (RelativeLayout) inflater.inflate(
					R.layout.sliding_drawer_bottom, mainLayoutB, false);
			slidingB = (MySlider) slidingDrawerB
					.findViewById(R.id.drawer);
			layoutB = (LinearLayout) slidingDrawerB
					.findViewById(R.id.layoutB);
			
			Bitmap mBitmapB=BitmapFactory.decodeResource(getApplicationContext().getResources(),
					R.drawable.launcher_bar_bg_bottom);
			StreamDrawableB db=new StreamDrawableB(mBitmapB, 70);
			layoutB.setBackground(db);
			accesPreferenceLayoutB=(LinearLayout) slidingDrawerB.findViewById(R.id.settingsLayout);///////////////////preference
			Bitmap mBitmapBd=BitmapFactory.decodeResource(getApplicationContext().getResources(),
					R.drawable.preference_btn_bg_bottom);
			StreamDrawableForSettingsB bd=new StreamDrawableForSettingsB(mBitmapBd, 70);
			accesPreferenceLayoutB.setBackground(bd);
			handle = (ImageView) slidingDrawerB
					.findViewById(R.id.handle);
			sideIndexLayout = (LinearLayout) slidingDrawerB
					.findViewById(R.id.side_index_layout);
			indexListView = (TwoWayView) slidingDrawerB
					.findViewById(R.id.side_index);

			// Called right after this side's index views are looked up.
			displayIndex(0);
			// Clipping is disabled on the slider, the drawer and the window root so children can
			// draw outside their parent's bounds.
			slidingB.setClipChildren(false);
			slidingDrawerB.setClipChildren(false);

			mainLayoutB.addView(slidingDrawerB,
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
			mainLayoutB.setClipChildren(false);
			
			
			mainLayoutalterB= new LinearLayout(this);
			mainLayoutalterB.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			mainLayoutalterB.setOrientation(LinearLayout.VERTICAL);
			
			alterbhandel=(RelativeLayout) inflater.inflate(
					R.layout.handle_bottom, mainLayoutalterB, false);
			
			final View handleB = (ImageView) alterbhandel
					.findViewById(R.id.handle_seprate);
			
			// Returns false so MySlider still receives the event; the listener only adds vibration
			// on release.
			slidingB.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						
						Log.e("", "TOUCH EVENT:");
						
						checkVibrate();
					}

					return false;
				}
			});
			
			
			// Handle code 3 marks the bottom side. OnDraweClose below acts only when it receives
			// this same code, so a mismatch here silently disables the close handling.
			slidingB.setHandleAlter(handleB, 3,
					new MySlider.Callback() {

						@Override
						public void OntouchEvent(MotionEvent even) {

							
							
							// The soft keyboard is hidden for the drawer's window token before the
							// drawer becomes touchable.
							InputMethodManager imm = (InputMethodManager) getApplicationContext()
									.getSystemService(
											Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromInputMethod(
									 slidingB.getWindowToken(),
									0);
							// ACTION_CANCEL is handled like ACTION_UP, so a cancelled gesture
							// still takes the open path and is tracked as opened.
							if (even.getAction() == MotionEvent.ACTION_UP||even.getAction() == MotionEvent.ACTION_CANCEL) {
								checkVibrate();
								AddToTracker("Handle Touch",
										"Bottom Handle Touched",
										"Bottom handle Opened");
								 slidingB.getHandleAlter()
										.setVisibility(ImageView.INVISIBLE);
								// When packageNameSam equals that one package name, or firstTouchB
								// is true, the drawer window is removed and added again instead of
								// updated. firstTouchB is cleared first, so the flag alone causes
								// this only once. removeView errors are swallowed because the view
								// may already be detached.
								if(packageNameSam.equals("com.linkedin.android")||firstTouchB==true){
									firstTouchB=false;
									try {
										windowManager.removeView(mainLayoutB);
										
									} catch (Exception e) {
									}
									
								// Open state: FLAG_NOT_TOUCHABLE is left out so the drawer can
								// take taps while shown.
								paramsB = new WindowManager.LayoutParams(
										WindowManager.LayoutParams.MATCH_PARENT,
										WindowManager.LayoutParams.WRAP_CONTENT,
										WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
										WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
										PixelFormat.TRANSLUCENT);
								paramsB.gravity = Gravity.BOTTOM
										| Gravity.LEFT;
								try {
								windowManager.addView(mainLayoutB, paramsB);
								} catch (Exception e) {
									e.printStackTrace();
								}
								
								}else{
								paramsB = new WindowManager.LayoutParams(
										WindowManager.LayoutParams.MATCH_PARENT,
										WindowManager.LayoutParams.WRAP_CONTENT,
										WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
										WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
										PixelFormat.TRANSLUCENT);
								paramsB.gravity = Gravity.BOTTOM
										| Gravity.LEFT;
								try {
								windowManager.updateViewLayout(mainLayoutB,
										paramsB);
								} catch (Exception e) {
								e.printStackTrace();
								 }
								}

								
							
							
							} 
							else if (even.getAction() == MotionEvent.ACTION_MOVE) {

								 // During a drag the separate handle is hidden at once, before the
								 // gesture ends.
								 slidingB.getHandleAlter()
										.setVisibility(ImageView.INVISIBLE);

							}
						}

						@Override
						public void OnDraweClose(int flag) {
							if (flag == 3) {
								AddToTracker("Handle Touch",
										"Bottom Handle Touched",
										"Bottom Handle Closed");
								// Bottom uses <=, so a list of exactly count items selects count -
								// 1 here. The top, right and left sides use <, which sends that
								// size to getSetSelection instead.
								if (packageListBottom.size() <= count) {
									mHlvCustomListWithDividerAndFadingEdge
											.setSelection(count - 1);
								} else {
									int selection = (int) getSetSelection(packageListBottom.size());
									mHlvCustomListWithDividerAndFadingEdge
											.setSelection(selection);
								}
								
								// The adapter is rebuilt only when an update is pending and no
								// activity is running. The flag is cleared before the rebuild, so
								// a failed rebuild is not retried. Pending updates for the other
								// three sides are handed to checkAnyResetUpdatesNeeded.
								if (needUpdateB && !ApplicationConstants.isActivityRunning) {
									needUpdateB = false;
									// On rebuild the fifth argument is the side index (0) rather
									// than the options field used at first setup.
									applicationsAdapter = new ApkAdapter(
											getApplicationContext(),
											packageListForAdapter,
											packageManager, 0, 0, false);
									mHlvCustomListWithDividerAndFadingEdge
											.setAdapter(applicationsAdapter);
									mHlvCustomListWithDividerAndFadingEdge
											.setSelection(setSelection);
								}
								if ((needUpdateL || needUpdateR || needUpdateT)
										&& !ApplicationConstants.isActivityRunning) {
									checkAnyResetUpdatesNeeded();
								}
								// Closed state: FLAG_NOT_TOUCHABLE is restored so the collapsed
								// drawer passes touches through again.
								paramsB = new WindowManager.LayoutParams(
										WindowManager.LayoutParams.MATCH_PARENT,
										WindowManager.LayoutParams.WRAP_CONTENT,
										WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
										WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
												| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
										PixelFormat.TRANSLUCENT);
								paramsB.gravity = Gravity.BOTTOM
										| Gravity.LEFT;
								try {
									windowManager.updateViewLayout(mainLayoutB,
											paramsB);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						}

						@Override
						public void OnLongClick(int flag) {
							// Long-press does nothing unless alwaysOn is set in the
							// "SmartLauncher" preferences (mode 0 is private). On the home screen
							// it stops this whole service. Elsewhere it hides the overlays, sets
							// hide and longHoldHide, and makes the drawer untouchable.
							SharedPreferences pref = getApplicationContext()
									.getSharedPreferences("SmartLauncher", 0);
							checkVibrate();
							if (pref.getBoolean("alwaysOn", false)) {
								if (isUserIsOnHomeScreen(true))
								{
									AddToTracker("Handle Hide",
											"Bottom Handle Hide",
											"Bottom Handle Hide-On Home Screen");
									// hide is cleared before stopService so the stop is not read
									// as a hidden state.
									hide = false;
									Intent in = new Intent(
											getApplicationContext(),
											SmartLaunchService.class);
									stopService(in);
								} else {
									AddToTracker("Handle Hide",
											"Bottom Handle Hide",
											"Bottom Handle Hide-On Other Apps");
									setVisibility(View.INVISIBLE);
									longHoldHide = true;
									hide = true;
									paramsB = new WindowManager.LayoutParams(
											WindowManager.LayoutParams.MATCH_PARENT,
											WindowManager.LayoutParams.WRAP_CONTENT,
											WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
											WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
													| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
											PixelFormat.TRANSLUCENT);
									paramsB.gravity = Gravity.BOTTOM
											| Gravity.LEFT;
									try {
										windowManager.updateViewLayout(
												mainLayoutB, paramsB);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
					});
			mainLayoutalterB.addView(alterbhandel,
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
			mainLayoutalterB.setClipChildren(false);
			
			
			// Handle windows never get FLAG_NOT_TOUCHABLE, so a drag can start from them even
			// while the drawer window passes touches through.
			WindowManager.LayoutParams paramsalterB = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT);
			paramsalterB.gravity = Gravity.BOTTOM
					| Gravity.CENTER;
			// The drawer window is added after its handle window, so it stacks above it.
			windowManager.addView(mainLayoutalterB, paramsalterB);
			
			windowManager.addView(mainLayoutB, paramsB);

			mHlvCustomListWithDividerAndFadingEdge = (TwoWayView) mainLayoutB
					.findViewById(R.id.hlvCustomListWithDividerAndFadingEdge);
			// One selection value is computed from the full list size and applied to all four
			// sides at setup and on rebuild.
			setSelection = (int) getSetSelection(packageListForAdapter.size());
			// All four side lists are assigned this same list object, not copies. A later
			// reassignment of packageListForAdapter does not move them along with it.
			packageListBottom = packageListForAdapter;
			// Arguments after the package manager are the side index (0 for bottom) and options,
			// which is still 0 at this point.
			applicationsAdapter = new ApkAdapter(getApplicationContext(),
					packageListForAdapter, packageManager, 0,
					options, false);
			mHlvCustomListWithDividerAndFadingEdge.setAdapter(applicationsAdapter);
			mHlvCustomListWithDividerAndFadingEdge.setSelection(setSelection);
			mHlvCustomListWithDividerAndFadingEdge
					.setHorizontalScrollBarEnabled(false);

			

			/////////////////////////////////////////********TOP SLIDER********////////////////////////////////////////////

			mainLayoutT = new LinearLayout(this);
			mainLayoutT.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			mainLayoutT.setOrientation(LinearLayout.VERTICAL);
			LayoutInflater inflaterT = (LayoutInflater) getApplicationContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);

			slidingDrawerT = (RelativeLayout) inflaterT.inflate(
					R.layout.sliding_drawer_top, mainLayoutT, false);

			slidingT = (MySlider) slidingDrawerT
					.findViewById(R.id.drawer);
			layoutT = (LinearLayout) slidingDrawerT
					.findViewById(R.id.layoutT);
			
			
			// Top reuses the bottom bar image and drawable class.
			Bitmap mBitmapT=BitmapFactory.decodeResource(getApplicationContext().getResources(),
					R.drawable.launcher_bar_bg_bottom);
			StreamDrawableB dT=new StreamDrawableB(mBitmapT, 70);
			layoutT.setBackground(dT);
			accesPreferenceLayoutT=(LinearLayout) slidingDrawerT.findViewById(R.id.settingsLayoutT);///////////////////preference
			Bitmap mBitmapTd=BitmapFactory.decodeResource(getApplicationContext().getResources(),
					R.drawable.preference_btn_bg_bottom);
			StreamDrawableForSettingsT td=new StreamDrawableForSettingsT(mBitmapTd, 70);
			accesPreferenceLayoutT.setBackground(td);

			handleT = (ImageView) slidingDrawerT
					.findViewById(R.id.handle4);
			sideIndexLayoutT = (LinearLayout) slidingDrawerT
					.findViewById(R.id.side_index_layoutT);
			indexListViewT = (TwoWayView) slidingDrawerT
					.findViewById(R.id.side_index);

			displayIndex(1);

			mainLayoutT.addView(slidingDrawerT);
			
			mainLayoutalterT= new LinearLayout(this);
			mainLayoutalterT.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			mainLayoutalterT.setOrientation(LinearLayout.VERTICAL);
			
			alterThandel=(RelativeLayout) inflater.inflate(
					R.layout.handle_top, mainLayoutalterT, false);
			
			final View handleAlter = (ImageView) alterThandel
					.findViewById(R.id.handle_seprate);
			
			slidingT.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						
						Log.e("", "TOUCH EVENT:");
						
						checkVibrate();
					}

					return false;
				}
			});
			slidingT.setHandleAlter(handleAlter, 1,
					new MySlider.Callback() {

						@Override
						public void OntouchEvent(MotionEvent even) {

							InputMethodManager imm = (InputMethodManager) getApplicationContext()
									.getSystemService(
											Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromInputMethod(
									 slidingT.getWindowToken(),
									0);
							// The top side has no remove-and-add path: opening always updates the
							// existing window.
							if (even.getAction() == MotionEvent.ACTION_UP||even.getAction() == MotionEvent.ACTION_CANCEL) {
								checkVibrate();
								AddToTracker("Handle Touch",
										"Top Handle Touched",
										"Top Handle Opened");
								slidingT.getHandleAlter()
										.setVisibility(ImageView.INVISIBLE);
								{
									paramsT = new WindowManager.LayoutParams(
											WindowManager.LayoutParams.MATCH_PARENT,
											WindowManager.LayoutParams.WRAP_CONTENT,
											WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
											WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
											PixelFormat.TRANSLUCENT);
									paramsT.gravity = Gravity.TOP
											| Gravity.LEFT;
									try {
										windowManager.updateViewLayout(
												mainLayoutT, paramsT);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} else if (even.getAction() == MotionEvent.ACTION_MOVE) {

								slidingT.getHandleAlter()
										.setVisibility(ImageView.INVISIBLE);

							}
						}

						@Override
						public void OnDraweClose(int flag) {
							if (flag == 1) {
								AddToTracker("Handle Touch",
										"Top Handle Touched",
										"Top Handle Closed");
								if (packageListTop.size() < count) {
									mHlvCustomListWithDividerAndFadingEdge2
											.setSelection(count - 1);
								} else {
									int selection = (int) getSetSelection(packageListTop.size());
									mHlvCustomListWithDividerAndFadingEdge2
											.setSelection(selection);
								}

								if (needUpdateT && !ApplicationConstants.isActivityRunning) {
									needUpdateT = false;
									applicationsAdapterT = new ApkAdapter(
											getApplicationContext(),
											packageListForAdapter,
											packageManager, 1, 1, false);
									mHlvCustomListWithDividerAndFadingEdge2
											.setAdapter(applicationsAdapterT);
									mHlvCustomListWithDividerAndFadingEdge2
											.setSelection(setSelection);
								}
								if ((needUpdateL || needUpdateB || needUpdateR)
										&& !ApplicationConstants.isActivityRunning) {
									checkAnyResetUpdatesNeeded();
								}
								paramsT = new WindowManager.LayoutParams(
										WindowManager.LayoutParams.MATCH_PARENT,
										WindowManager.LayoutParams.WRAP_CONTENT,
										WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
										WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
												| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
										PixelFormat.TRANSLUCENT);
								paramsT.gravity = Gravity.TOP | Gravity.LEFT;
								try {
									windowManager.updateViewLayout(mainLayoutT,
											paramsT);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						}

						@Override
						public void OnLongClick(int flag) {
							SharedPreferences pref = getApplicationContext()
									.getSharedPreferences("SmartLauncher", 0);
							checkVibrate();
							if (pref.getBoolean("alwaysOn", false)) {
								if (isUserIsOnHomeScreen(true)) {
									AddToTracker("Handle Hide",
											"Top Handle Hide",
											"Top Handle Hide-On Home Screen");
									hide = false;
									Intent in = new Intent(
											getApplicationContext(),
											SmartLaunchService.class);
									stopService(in);
								} else {
									AddToTracker("Handle Hide",
											"Top Handle Hide",
											"Top Handle Hide-On Other Apps");
									// Top passes GONE here; the other three sides pass INVISIBLE.
									setVisibility(View.GONE);
									hide = true;
									longHoldHide = true;
									paramsT = new WindowManager.LayoutParams(
											WindowManager.LayoutParams.MATCH_PARENT,
											WindowManager.LayoutParams.WRAP_CONTENT,
											WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
											WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
													| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
											PixelFormat.TRANSLUCENT);
									paramsT.gravity = Gravity.TOP | Gravity.LEFT;
									try {
										windowManager.updateViewLayout(
												mainLayoutT, paramsT);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

							}
						}
					});
			mainLayoutalterT.addView(alterThandel,
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
			mainLayoutalterT.setClipChildren(false);
			
			
			WindowManager.LayoutParams paramsalterT = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT);
			paramsalterT.gravity = Gravity.TOP
					| Gravity.CENTER;
			windowManager.addView(mainLayoutalterT, paramsalterT);
			windowManager.addView(mainLayoutT, paramsT);

			mHlvCustomListWithDividerAndFadingEdge2 = (TwoWayView) mainLayoutT
					.findViewById(R.id.hlvCustomListWithDividerAndFadingEdge4);

			packageListTop = packageListForAdapter;
			applicationsAdapterT = new ApkAdapter(getApplicationContext(),
					packageListForAdapter, packageManager, 1, options,
					false);
			mHlvCustomListWithDividerAndFadingEdge2
					.setAdapter(applicationsAdapterT);
			mHlvCustomListWithDividerAndFadingEdge2.setSelection(setSelection);
			mHlvCustomListWithDividerAndFadingEdge2
					.setHorizontalScrollBarEnabled(false);

			

			//////////////////////////*******RIGHT SLIDER*******////////////////////////////////////////////////
			
			
			mainLayoutR = new LinearLayout(this);
			mainLayoutR.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			mainLayoutR.setOrientation(LinearLayout.VERTICAL);
			LayoutInflater inflaterR = (LayoutInflater) getApplicationContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);

			slidingDrawerR = (RelativeLayout) inflaterR.inflate(
					R.layout.sliding_drawer_right, mainLayoutR, false);
			final ImageView view= (ImageView)slidingDrawerR.findViewById(R.id.handle3);

			slidingDrawerR.setLayoutParams( new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			slidingR = (MySlider) slidingDrawerR
					.findViewById(R.id.slidingDrawer3);
			layoutR = (LinearLayout) slidingDrawerR
					.findViewById(R.id.layoutR);
			
			Bitmap mBitmap=BitmapFactory.decodeResource(getApplicationContext().getResources(),
					R.drawable.launcher_bar_bg_right);
			StreamDrawable d=new StreamDrawable(mBitmap, 70,true,false);
			layoutR.setBackground(d);
			accesPreferenceLayoutR=(LinearLayout) slidingDrawerR.findViewById(R.id.settingsLayoutR);///////////////////preference
			Bitmap mBitmapRd=BitmapFactory.decodeResource(getApplicationContext().getResources(),
					R.drawable.preference_btn_bg_right);
			StreamDrawableForSettings rd=new StreamDrawableForSettings(mBitmapRd, 70,true,false);
			accesPreferenceLayoutR.setBackground(rd);
			
			handleR = (ImageView) slidingDrawerR.findViewById(R.id.handle3);
			 // Only the right side hides the handle inside its drawer layout. The separate handle
			 // window is used instead.
			 handleR.setVisibility(View.INVISIBLE);
			BitmapFactory.decodeResource(getApplicationContext()
					.getResources(), R.drawable.handle);
			sideIndexLayoutR = (LinearLayout) slidingDrawerR
					.findViewById(R.id.side_index_layoutR);
			content3=(LinearLayout)slidingDrawerR
					.findViewById(R.id.content3);
			indexListViewR = (TwoWayView) slidingDrawerR
					.findViewById(R.id.side_index);

			

			displayIndex(2);

			mainLayoutR.addView(slidingDrawerR);
			mainLayoutalterR= new LinearLayout(this);
			mainLayoutalterR.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			mainLayoutalterR.setOrientation(LinearLayout.VERTICAL);
			
			alterRhandel=(RelativeLayout)inflater.inflate(
					R.layout.handle_right, mainLayoutalterR, false);
			
			final View handleRight = (ImageView) alterRhandel
					.findViewById(R.id.handle_seprate);
			
			slidingR.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						
						Log.e("", "TOUCH EVENT:");
						
						checkVibrate();
					}

					return false;
				}
			});
			
			slidingR.setHandleAlter(handleRight, 2,
					new MySlider.Callback() {

						@Override
						public void OntouchEvent(MotionEvent even) {

							
							InputMethodManager imm = (InputMethodManager) getApplicationContext()
									.getSystemService(
											Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromInputMethod(
									 slidingR.getWindowToken(),
									0);
							if (even.getAction() == MotionEvent.ACTION_UP||even.getAction() == MotionEvent.ACTION_CANCEL) {
								AddToTracker("Handle Touch",
										"Right Handle Touched",
										"Right Handle Opened");
								checkVibrate();
								 slidingR.getHandleAlter()
										.setVisibility(ImageView.INVISIBLE);
								// Same remove-and-add rule as the bottom side, driven by
								// firstTouch.
								if(packageNameSam.equals("com.linkedin.android")||firstTouch==true){
									firstTouch=false;
									
									try {
										windowManager.removeView(mainLayoutR);
									} catch (Exception e) {
									}
										
									// Right open state keeps FLAG_FORCE_NOT_FULLSCREEN and drops
									// both FLAG_NOT_TOUCHABLE and FLAG_WATCH_OUTSIDE_TOUCH.
									paramsR = new WindowManager.LayoutParams(
											WindowManager.LayoutParams.WRAP_CONTENT,
											WindowManager.LayoutParams.WRAP_CONTENT,
											WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
											WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
											| WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
											PixelFormat.TRANSLUCENT);
									paramsR.gravity = Gravity.CENTER_VERTICAL
											| Gravity.RIGHT;
									try {
										windowManager.addView(mainLayoutR,
												paramsR);
									} catch (Exception e) {
										e.printStackTrace();
									}
									
								}else{
								paramsR = new WindowManager.LayoutParams(
										WindowManager.LayoutParams.WRAP_CONTENT,
										WindowManager.LayoutParams.WRAP_CONTENT,
										WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
										WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
										| WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
										PixelFormat.TRANSLUCENT);
								paramsR.gravity = Gravity.CENTER_VERTICAL
										| Gravity.RIGHT;
								try {
									windowManager.updateViewLayout(mainLayoutR,
											paramsR);
								} catch (Exception e) {
									e.printStackTrace();
								}
								}
								
								
								 
							} else if (even.getAction() == MotionEvent.ACTION_MOVE) {
								 slidingR.getHandleAlter()
										.setVisibility(ImageView.INVISIBLE);
							}
						}

						@Override
						public void OnDraweClose(int flag) {
							if (flag == 2) {

								AddToTracker("Handle Touch",
										"Right Handle Touched",
										"Right Handle Closed");
								// For the right side the normal-case selection is posted, so it
								// runs after the list view's pending layout. The count - 1 branch
								// sets it at once.
								if (packageListRight.size() < count) {
									int selection = count - 1;
									LvR.setSelection(selection);
								} else {
									final int selection = (int) getSetSelection(packageListRight.size());
									LvR.post(new Runnable() {
										@Override
										public void run() {
											LvR.setSelection(selection);
										}
									});
								}

								if (needUpdateR && !ApplicationConstants.isActivityRunning) {
									needUpdateR = false;
									applicationsAdapterR = new ApkAdapter(
											getApplicationContext(),
											packageListForAdapter,
											packageManager, 2, 2, false);
									LvR.setAdapter(applicationsAdapterR);
									LvR.setSelection(setSelection);
								}
								if ((needUpdateL || needUpdateB || needUpdateT)
										&& !ApplicationConstants.isActivityRunning) {
									checkAnyResetUpdatesNeeded();
								}
								// Closed state matches the initial paramsR flags, including
								// FLAG_WATCH_OUTSIDE_TOUCH.
								paramsR = new WindowManager.LayoutParams(
										WindowManager.LayoutParams.WRAP_CONTENT,
										WindowManager.LayoutParams.WRAP_CONTENT,
										WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
										WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
												| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
												| WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
												| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
										PixelFormat.TRANSLUCENT);
								paramsR.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
								// The width 30 is in pixels, because LinearLayout.LayoutParams
								// takes raw pixel sizes.
								mainLayoutR.setLayoutParams(new LinearLayout.LayoutParams(
										30,
										LinearLayout.LayoutParams.WRAP_CONTENT));
								

								
								try {
									windowManager.updateViewLayout(mainLayoutR,
											paramsR);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}

						@Override
						public void OnLongClick(int flag) {
							SharedPreferences pref = getApplicationContext()
									.getSharedPreferences("SmartLauncher", 0);
							checkVibrate();
							if (pref.getBoolean("alwaysOn", false)) {
								if (isUserIsOnHomeScreen(true)) {
									AddToTracker("Handle Hide",
											"Right Handle Hide",
											"Right Handle Hide-On Home Screen");
									hide = false;
									Intent in = new Intent(
											getApplicationContext(),
											SmartLaunchService.class);
									stopService(in);
								} else {
									AddToTracker("Handle Hide",
											"Right Handle Hide",
											"Right Handle Hide-On Other Apps");
									setVisibility(View.INVISIBLE);
									hide = true;
									longHoldHide = true;
									paramsR = new WindowManager.LayoutParams(
											WindowManager.LayoutParams.WRAP_CONTENT,
											WindowManager.LayoutParams.WRAP_CONTENT,
											WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
											WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
											| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
											| WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
											PixelFormat.TRANSLUCENT);
									paramsR.gravity = Gravity.CENTER_VERTICAL
											| Gravity.RIGHT;
									try {
										windowManager.updateViewLayout(
												mainLayoutR, paramsR);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
					});
			mainLayoutalterR.addView(alterRhandel,
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
			mainLayoutalterR.setClipChildren(false);
			
			
			WindowManager.LayoutParams paramsalterR = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
					PixelFormat.TRANSLUCENT);
			paramsalterR.gravity = Gravity.CENTER_VERTICAL
					| Gravity.RIGHT;
			windowManager.addView(mainLayoutalterR, paramsalterR);
			windowManager.addView(mainLayoutR, paramsR);

			LvR = (TwoWayView) mainLayoutR
					.findViewById(R.id.listViewR);
			packageListRight = packageListForAdapter;
			applicationsAdapterR = new ApkAdapter(getApplicationContext(),
					packageListForAdapter, packageManager, 2, options,
					false);

			LvR.setAdapter(applicationsAdapterR);
			LvR.setSelection(setSelection);
			LvR.setVerticalScrollBarEnabled(false);

			////////////////////////////*******LEFT SLIDER********/////////////////////////////////////////
			
			mainLayoutL = new LinearLayout(this);
			mainLayoutL.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			mainLayoutL.setOrientation(LinearLayout.VERTICAL);
			LayoutInflater inflaterL = (LayoutInflater) getApplicationContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);

			slidingDrawerL = (RelativeLayout) inflaterL.inflate(
					R.layout.sliding_drawer_left, mainLayoutL, false);
			slidingL = (MySlider) slidingDrawerL
					.findViewById(R.id.slidingDrawer2);
			
			layoutL = (LinearLayout) slidingDrawerL
					.findViewById(R.id.layoutL);
			Bitmap mBitmapL=BitmapFactory.decodeResource(getApplicationContext().getResources(),
					R.drawable.launcher_bar_bg_right);
			StreamDrawable dl=new StreamDrawable(mBitmapL, 70,true,false);
			layoutL.setBackground(dl);
			
			accesPreferenceLayoutL=(LinearLayout) slidingDrawerL.findViewById(R.id.settingsLayoutL);///////////////////preference
			Bitmap mBitmapLd=BitmapFactory.decodeResource(getApplicationContext().getResources(),
					R.drawable.preference_btn_bg_right);
			StreamDrawableForSettingsT ld=new StreamDrawableForSettingsT(mBitmapLd, 70);
			accesPreferenceLayoutL.setBackground(ld);
			handleL = (ImageView) slidingDrawerL.findViewById(R.id.handle2);
			sideIndexLayoutL = (LinearLayout) slidingDrawerL
					.findViewById(R.id.side_index_layoutL);
			indexListViewL = (TwoWayView) slidingDrawerL
					.findViewById(R.id.side_index);

			
			displayIndex(3);

			mainLayoutL.addView(slidingDrawerL);
			
			
			
			mainLayoutalterL= new LinearLayout(this);
			mainLayoutalterL.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			mainLayoutalterL.setOrientation(LinearLayout.VERTICAL);
			
			alterLhandel=(RelativeLayout) inflater.inflate(
					R.layout.handle_left, mainLayoutalterL, false);
			
			final View handleLeft = (ImageView) alterLhandel
					.findViewById(R.id.handle_seprate);
			
			
			slidingL.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						
						Log.e("", "TOUCH EVENT:");
						
						checkVibrate();
					}

					return false;
				}
			});
			
			
			slidingL.setHandleAlter(handleLeft, 0,
					new MySlider.Callback() {

						@Override
						public void OntouchEvent(MotionEvent even) {
							
							// Unlike the other three sides, the left side does not hide the soft
							// keyboard before opening.
							if (even.getAction() == MotionEvent.ACTION_UP||even.getAction() == MotionEvent.ACTION_CANCEL) {
								AddToTracker("Handle Touch",
										"Left Handle Touched",
										"Left Handle Opened");
								slidingL.getHandleAlter().setVisibility(
										View.INVISIBLE);
								checkVibrate();
								// Same remove-and-add rule as the bottom side, driven by
								// firstTouchL.
								if(packageNameSam.equals("com.linkedin.android")||firstTouchL==true){
									firstTouchL=false;
									
									try {
										windowManager.removeView(mainLayoutL);

										
									} catch (Exception e) {
									}
									
										
									paramsL = new WindowManager.LayoutParams(
											WindowManager.LayoutParams.WRAP_CONTENT,
											WindowManager.LayoutParams.WRAP_CONTENT,
											WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
											WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
											| WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
											PixelFormat.TRANSLUCENT);
									paramsL.gravity = Gravity.CENTER_VERTICAL
											| Gravity.LEFT;
									try {
										windowManager.addView(mainLayoutL,
												paramsL);
									} catch (Exception e) {
										e.printStackTrace();
									}
									
								}else{
								paramsL = new WindowManager.LayoutParams(
										WindowManager.LayoutParams.WRAP_CONTENT,
										WindowManager.LayoutParams.WRAP_CONTENT,
										WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
										WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
												| WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
										PixelFormat.TRANSLUCENT);
								paramsL.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
								try {
									windowManager.updateViewLayout(mainLayoutL,
											paramsL);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						} 
						
							else if (even.getAction() == MotionEvent.ACTION_MOVE) {
								slidingL.getHandleAlter().setVisibility(
										View.INVISIBLE);
							}
						}

						@Override
						public void OnDraweClose(int flag) {
							if (flag == 0) {
								AddToTracker("Handle Touch",
										"Left Handle Touched",
										"Left Handle Closed");
								if (packageListLeft.size() < count) {
									LvL.setSelection(count - 1);
								} else {
									final int selection = (int) getSetSelection(packageListLeft.size());
									// Posted for the same reason as on the right side:
									// setSelection runs after the pending layout of LvL.
									LvL.post(new Runnable() {
										@Override
										public void run() {
											LvL.setSelection(selection);
										}
									});

								}

								if (needUpdateL && !ApplicationConstants.isActivityRunning) {
									needUpdateL = false;
									applicationsAdapterL = new ApkAdapter(
											getApplicationContext(),
											packageListForAdapter,
											packageManager, 3, 3, false);
									LvL.setAdapter(applicationsAdapterL);
									LvL.setSelection(setSelection);
								}
								if ((needUpdateB || needUpdateT || needUpdateR)
										&& !ApplicationConstants.isActivityRunning) {
									checkAnyResetUpdatesNeeded();
								}
								paramsL = new WindowManager.LayoutParams(
										WindowManager.LayoutParams.WRAP_CONTENT,
										WindowManager.LayoutParams.WRAP_CONTENT,
										WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
										WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
												| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
												| WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
										PixelFormat.TRANSLUCENT);
								paramsL.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
								try {
									windowManager.updateViewLayout(mainLayoutL,
											paramsL);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}

						@Override
						public void OnLongClick(int flag) {
							SharedPreferences pref = getApplicationContext()
									.getSharedPreferences("SmartLauncher", 0);
							checkVibrate();
							if (pref.getBoolean("alwaysOn", false)) {
								if (isUserIsOnHomeScreen(true)) {
									AddToTracker("Handle Hide",
											"Left Handle Hide",
											"Left Handle Hide-On Home Screen");
									hide = false;
									Intent in = new Intent(
											getApplicationContext(),
											SmartLaunchService.class);
									stopService(in);
								} else {
									AddToTracker("Handle Hide",
											"Left Handle Hide",
											"Left Handle Hide-on Other Apps");
									setVisibility(View.INVISIBLE);
									hide = true;
									longHoldHide = true;
									paramsL = new WindowManager.LayoutParams(
											WindowManager.LayoutParams.WRAP_CONTENT,
											WindowManager.LayoutParams.WRAP_CONTENT,
											WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
											WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
											| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
											| WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
											PixelFormat.TRANSLUCENT);
									paramsL.gravity = Gravity.CENTER_VERTICAL
											| Gravity.LEFT;
									try {
										windowManager.updateViewLayout(
												mainLayoutL, paramsL);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
					});
			mainLayoutalterL.addView(alterLhandel,
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
			
			mainLayoutalterL.setClipChildren(false);
			
			WindowManager.LayoutParams paramsalterL = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
					PixelFormat.TRANSLUCENT);
			paramsalterL.gravity = Gravity.CENTER_VERTICAL
					| Gravity.LEFT;
			windowManager.addView(mainLayoutalterL, paramsalterL);
			windowManager.addView(mainLayoutL, paramsL);

			LvL = (TwoWayView) mainLayoutL
					.findViewById(R.id.listViewL);
			packageListLeft = packageListForAdapter;
			applicationsAdapterL = new ApkAdapter(getApplicationContext(),
					packageListForAdapter, packageManager, 3, options,
					false);
			LvL.setAdapter(applicationsAdapterL);
			LvL.setSelection(setSelection);
			LvL.setVerticalScrollBarEnabled(false);

			if (PreferenceHelper.getStatus(getApplicationContext(), "alphaSorted")) {
				sideIndexLayout.setVisibility(View.VISIBLE);
				sideIndexLayoutT.setVisibility(View.VISIBLE);
				sideIndexLayoutR.setVisibility(View.VISIBLE);
				sideIndexLayoutL.setVisibility(View.VISIBLE);
			} else {
				sideIndexLayout.setVisibility(View.VISIBLE);
				sideIndexLayoutT.setVisibility(View.VISIBLE);
				sideIndexLayoutR.setVisibility(View.VISIBLE);
				sideIndexLayoutL.setVisibility(View.VISIBLE);
			}
			// Runs only after all four drawer windows are added and their list views assigned.
			hideAllLayouts();
			// Listeners are set last, once every list view and adapter exists.
			setListeners();
			// The timer starts in every case except alwaysOn off with onTilt on. Combined with the
			// sensor rule at the top, the four cases are: tilt on and always-on off gives sensor
			// only; both on gives sensor and timer; both off gives sensor and timer; tilt off and
			// always-on on gives timer only.
			if (!(PreferenceHelper.getStatus(getApplicationContext(), "alwaysOn"))
					&& PreferenceHelper.getStatus(getApplicationContext(), "onTilt")) {

			} else {
				startTimeTaskAlwaysOn();
			}
		} catch (Exception e) {// Catching Exception
			e.printStackTrace();
		}
	}	

}
