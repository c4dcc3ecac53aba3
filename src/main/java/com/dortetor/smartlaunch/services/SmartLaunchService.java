/*
 * Runs a sticky foreground service that draws four edge drawers (bottom, top, right, left) as
 * system overlay windows and shows them when accelerometer tilt points at an edge. onCreate counts
 * the enabled bars and then calls initComponents, which builds every window, adapter and listener.
 * From then on onSensorChanged passes readings to the tilt handlers, which share the onX flags and
 * the lastDelay and presentDelay slots so a bar is shown once per tilt and held for about three
 * seconds. Timers and isUserIsOnHomeScreen poll the foreground app or usage stats to decide
 * whether bars stay up and drawers close. ApkAdapter lists packageListForAdapter endlessly,
 * AppIndexAdapter filters it by first letter, and a tap launches the app, raises its usage count
 * and flags the bars for re-sorting.
 */
package com.dortetor.smartlaunch.services;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnLayoutChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dortetor.smartlaunch.R;
import com.dortetor.smartlaunch.SmartLaunchApplication;
import com.dortetor.smartlaunch.activities.AlertDialogActivity;
import com.dortetor.smartlaunch.activities.MainActivity;
import com.dortetor.smartlaunch.activities.SplashScreen;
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
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;
import org.json.JSONArray;
import org.json.JSONException;
import org.lucasr.twowayview.TwoWayView;

/**
 * Background service that shows edge slide bars (bottom, top, left, right) in response to
 * accelerometer events. It also runs timers that poll the home screen state.
 *
 * Service that shows or hides four edge bars (bottom, top, left, right) from accelerometer tilt.
 * Each edge has a main layout, an alternate layout and a MySlider, and the three are always
 * switched together.
 *
 * Shows and hides the four edge handles from tilt readings in values[0] and values[1]. Each
 * handle's slider and its two layouts are always switched together. A set lastDelay slot keeps its
 * handle from being hidden.
 *
 * Overlay service with four edge drawers: bottom (B), top (T), right (R) and left (L).
 * displayIndex and the fourth ApkAdapter argument number them 0, 1, 2 and 3 in that order.
 *
 * Side codes differ between calls. setHandleAlter and OnDraweClose use left 0, top 1, right 2,
 * bottom 3. The adapters and displayIndex use bottom 0, top 1, right 2, left 3. So the bottom side
 * is 3 for its handle but 0 for its adapter.
 */
@SuppressWarnings("deprecation")
public class SmartLaunchService extends Service implements SensorEventListener, View.OnLayoutChangeListener, AnimationEnd {

    /**
     * Window roots. mainLayoutX holds the inflated drawer of side X and mainLayoutalterX holds
     * that side's separate handle. Each root is added to the WindowManager as its own overlay
     * window in initComponents, and onDestroy removes all eight, each in its own try.
     */
    LinearLayout mainLayoutL, mainLayoutR, mainLayoutalterL,
            mainLayoutalterR, mainLayoutB, mainLayoutT, mainLayoutalterT, mainLayoutalterB;
    /**
     * Inflated drawer layouts. Each one contains that side's MySlider, app list, letter index and
     * preference button, and is the only child of its mainLayoutX root.
     */
    RelativeLayout slidingDrawerL, slidingDrawerR, slidingDrawerB,
            slidingDrawerT;

    /**
     * Parameters of the four drawer windows. The callbacks never edit them in place; they replace
     * them. A handle release drops FLAG_NOT_TOUCHABLE so the opened drawer takes input, and a
     * drawer close or long-press hide puts the flag back so touches reach the app underneath.
     */
    WindowManager.LayoutParams paramsT, paramsB, paramsL, paramsR;
    /**
     * List containers of each bar. initComponents gives each a StreamDrawable background and
     * onDestroy sets it back to null.
     */
    LinearLayout layoutL, layoutR,layoutT, layoutB,sideIndexLinear;
    /**
     * One slider per side. Every hide check asks isOpened and isAnimationStarted first, so a
     * drawer the user holds open or is dragging is never hidden by tilt.
     */
    MySlider slidingL, slidingR, slidingT, slidingB;
    /**
     * Containers of the letter indexes. The scroll-end listeners and reloadAdapters rebuild an
     * index only while its container is VISIBLE.
     */
    LinearLayout sideIndexLayoutL, sideIndexLayoutR, sideIndexLayoutT,indexLayout,sideIndexLayout;
    /**
     * Preference buttons of the four bars. setListeners points each one at
     * callAcessPrefernceActivity.
     */
    LinearLayout accesPreferenceLayoutL, accesPreferenceLayoutR, accesPreferenceLayoutT, accesPreferenceLayoutB;
    /**
     * Roots of the separate handle layouts inflated from handle_bottom, handle_top, handle_right
     * and handle_left. Each is the only child of a mainLayoutalterX window.
     */
    RelativeLayout alterRhandel, alterLhandel, alterThandel, alterbhandel;
    LinearLayout content3;
    FrameLayout frame;

    /**
     * myHandler releases the 3 s delay slots and myHandler1 re-registers the sensor after the 500
     * ms pause. Both are made in initComponents on the main thread, so their runnables run there.
     */
    Handler myHandler,myHandler1,myHandler2;

    /**
     * Static handle to the running service as an AnimationEnd, set to this instance at the end of
     * onCreate.
     */
    public static AnimationEnd animEnd ;

    /**
     * Every overlay window is added, updated and removed through this one manager, taken from
     * WINDOW_SERVICE in initComponents.
     */
    private WindowManager windowManager;
    LinearLayout.LayoutParams relativeParamsL, relativeParamsR,
            relativeParamsB, relativeParamsT;

    LayoutInflater inflater;
    /**
     * Number of rows a bar treats as one screen. It starts at 0 and is measured from a list's
     * visible span the first time a letter is tapped. ApkAdapter pads, counts and positions by it:
     * while it is 0 every non-empty list counts as full and scrolls endlessly.
     */
    private int count = 0;
    /**
     * The side last set up or tapped: 0 bottom, 1 top, 2 right, 3 left. The latest
     * AppIndexAdapter constructor sets it.
     * options mirrors the index of the visible bar (0 bottom, 1 top, 2 right, 3 left).
     * setSelection is the position restored when a bar holding more than 10 packages is rebuilt.
     */
    private int options = 0;
    /**
     * Worked example: 37 packages give 370, and 370 % 37 = 0, so a rebuilt list opens on its first
     * entry far from both ends of its endless row range.
     */
    private int setSelection = 0;
    /**
     * One image loader serves every ApkAdapter. Each new adapter shuts down the one before, so the
     * field always holds the loader of the most recently built adapter.
     */
    private Picasso mPicasso;
    /////// ADAPTERS //////
    ApkAdapter applicationsAdapterL,applicationsAdapterR,applicationsAdapterT,applicationsAdapter;
    /////////////////////////
    private ImageView handleR, handle,handleT,handleL;
    // Left bar
    // Right bar
    private TwoWayView LvR,LvL;
    /**
     * Letter-index lists: indexListView is the bottom bar's, and the T, R and L suffixes name the
     * top, right and left bars.
     */
    private TwoWayView indexListViewR, indexListViewL,indexListViewT,indexListView;
    /**
     * Bar mapping as used below: mHlvCustomListWithDividerAndFadingEdge is bottom,
     * mHlvCustomListWithDividerAndFadingEdge2 is top, LvR is right and LvL is left.
     */
    // Top bar
    // Bottom bar
    private TwoWayView mHlvCustomListWithDividerAndFadingEdge,mHlvCustomListWithDividerAndFadingEdge2;
    /**
     * Letter currently filtering each bar, or "" when the bar shows its full list.
     * ApkAdapter.getView collapses rows whose label does not start with its side's letter.
     * removeAndAddPackageInfo flags a usage re-sort only for sides whose filter is "".
     */
    private String rightFilter = "";
    private String leftFilter = "";
    private String bottomFilter = "";
    private String topFilter = "";
    /**
     * Master app list. It is deduplicated and ordered by the sort preference in initComponents, it
     * is the source of every adapter rebuild, and after a launch in usage order it is replaced by
     * a freshly sorted copy.
     */
    private List<PackageObject> packageListForAdapter;
    /**
     * Label-sorted copy used only to build mapIndex, so the letter index stays alphabetical
     * whatever order the bars use.
     */
    private List<PackageObject> packageListForAdapterForIndex;
    /**
     * Current list of each side. It points at the master list after a rebuild, or at the filtered
     * copy that ApkAdapter.notifyDataSetChanged writes back. Close and refresh code uses its size
     * to choose where to scroll.
     */
    private List<PackageObject> packageListRight = new ArrayList<PackageObject>();
    private List<PackageObject> packageListLeft = new ArrayList<PackageObject>();
    private List<PackageObject> packageListTop = new ArrayList<PackageObject>();
    private List<PackageObject> packageListBottom = new ArrayList<PackageObject>();
    /**
     * Static list of package names launched from the bars. It is kept sorted and duplicate-free
     * and saved through PreferenceHelper. A row whose package is here and also in runningApps gets
     * the separator background.
     */
    public static List<String> invokedApps = new ArrayList<String>();
    /**
     * Maps an upper-case first letter to the position where that letter first appears in label
     * order. Its keys, in insertion order, are the letters shown by each index.
     */
    Map<String, Integer> mapIndex;
    /**
     * Most recently built index adapter. onSensorChanged treats a null value as unfinished setup.
     */
    AppIndexAdapter appIndexAdapter;
    /**
     * Names of running processes, updated by RunningProcesses in the background and read by
     * ApkAdapter.getItemViewType for the separator style.
     */
    private List<String> runningApps = new ArrayList<String>();
    /**
     * Passed to every ApkAdapter. onDestroy nulls it, and onSensorChanged then treats setup as
     * broken and schedules a restart.
     */
    private PackageManager packageManager = null;
    /**
     * Registered for ACTION_USER_PRESENT while the screen is locked and unregistered in onDestroy.
     */
    private PhoneUnlockedReceiver phoneUnlockedReceiver;
    private SensorManager mSensorManager;
    private Sensor mAccelerometer;
    /**
     * The same object as this. Every register and unregister call uses this field, so all of them
     * refer to one listener.
     */
    SensorEventListener sensorEventListener;
    /**
     * task and timer run the tilt-mode home-screen poll (startTimeTask). taskAlwaysOn and
     * timerAlwaysOn run the always-on poll (startTimeTaskAlwaysOn).
     */
    TimerTask task;
    TimerTask taskAlwaysOn;
    Timer timer;
    Timer timerAlwaysOn;
    /**
     * Drag markers of each side. A drawer's scroll start clears its own marker and removeDelay
     * clears all six.
     */
    private boolean isThreadB = false,isThreadT = false,isThreadL = false,isThreadL1 = false,isThreadR = false,isThreadR1 = false;
	/**
	 * Set together by a long-press hide away from the home screen. A long-press on the home screen
	 * clears hide and stops the service.
	 */
    //Usage Access
    private boolean isHandlerB = false,isHandlerT = false,isHandlerL = false,isHandlerR = false,isHandlerL1 = false,isHandlerR1 = false, isTimerTaskIsRunning = false,isTimerTaskIsRunningAlwaysOn = false,
            isOnProgress = false,hide = false,configurationHide = false,onTop = false,onBottom = false ,onLeft= false ,onRight= false,
            animationCloseStartT= false,animationCloseStartB= false,animationCloseStartL= false,animationCloseStartR= false,
    appOpenedRight = false,appOpenedLeft = false,appOpenedBottom = false,appOpenedTop = false, longHold = false, handleRunning = false, longHoldHide = false;
    /**
     * Set per side by removeAndAddPackageInfo after a launch in usage order. The drawer open and
     * close callbacks and RunUpdate apply the rebuild and clear the flag, so a side is rebuilt
     * once per flag.
     */
    private boolean needUpdateB = false,needUpdateT = false,needUpdateL = false,needUpdateR = false;
    /**
     * isNotifyNeeded is set on a launch and consumed by RunningProcesses.onPostExecute.
     * needToUpdateAdapter makes the next sensor reading call reloadAdapters, which clears it.
     */
    private boolean isNotifyNeeded = false,needToUpdateAdapter = false;
    /**
     * Latch for the always-on tick. It is re-armed on the home screen and cleared after the
     * drawers have been closed once away from home.
     */
    private boolean closeAllSlidingDrawers = true;
	// 0 bottom, 1 top, 2 left, 3 right, 4 and 5 extra for left and right
    /**
     * Six slots each. initComponents resets every slot to false, so a fresh setup starts with no
     * delay state carried over.
     * Index layout matches addToPresentDelay: 0 b, 1 t, 2 l, 3 r, 4 l1, 5 r1.
     * Index use below: 0 bottom, 1 top, 2 left, 3 right. Indices 4 and 5 are only read, in the
     * left and right hide checks of landscapeshowSlidebarHandles. While lastDelay[i] is set, the
     * hide checks leave bar i visible.
     * Six slots each, but the launch handler clears only indices 0 to 3.
     */
    private boolean lastDelay[] = new boolean[6];
    /**
     * This uses the same slot order as lastDelay and holds the handle marked by the latest
     * addToPresentDelay call.
     * Same indexing as lastDelay. Bar i is only re-shown while presentDelay[i] is false, so one
     * tilt cannot show the same bar again.
     */
    private boolean presentDelay[] = new boolean[6];
    /**
     * One flag per failed usage-stats attempt of the checkUsage loop. Each failed run marks the
     * next slot, and once all six are marked the loop gives up.
     */
    private boolean disableAlwaysOn[] = new boolean[6];
    /**
     * Bound to the main looper, so the RunUpdate rebuilds posted here touch the list views on the
     * main thread.
     */
    Handler handleRunUpdates = new Handler(Looper.getMainLooper());
    Handler handler = new Handler();
    /**
     * Package last seen in front, written by isUserIsOnHomeScreen and checkUsageAccess. Comparing
     * it with one specific package name selects the path that removes and re-adds drawer windows.
     */
    private String packageNameSam = "";
    /**
     * Set when the right drawer window is removed on close. The next right handle release must
     * then use addView, because updateViewLayout only works on a window that is still attached.
     * firstTouchL and firstTouchB do the same for left and bottom.
     */
    private boolean firstTouch = false;
    private boolean firstTouchL = false;
    private boolean firstTouchB = false;
    /**
     * Set at the start of onDestroy so drawer-close callbacks fired during teardown do not add
     * handle windows back.
     */
    private boolean ondestroyCalled = false;
    /**
     * True when the package in front before the latest check was not the specific package. The
     * always-on tick then re-adds handle windows once and clears it.
     */
    private boolean changed = false;
    /**
     * Chooses portrait or landscape tilt handlers in onSensorChanged. It starts as portrait and
     * follows onConfigurationChanged.
     */
    int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Static selection index of the letter index, read and written through
     * AppIndexAdapter.setSelectItem and getSelectItem.
     */
    public static int mItemIndex = -1;
    /**
     * Count of bars enabled in preferences, set by checkSingleHandleCondition before setup.
     */
    public static int numberOfHandlesEnabled = 0;
    /**
     * Preference key of the only enabled bar, or null when zero or several bars are enabled.
     */
    public static String singleHandleEnabled = null;
    /**
     * Package name of the last app launched from a bar.
     */
    public static String selectedPackageName = null;
    /**
     * Position of the last tapped app row: the raw position in an endless list, the entry index in
     * a short one.
     */
    static long ItemSelectedPosition = -1L;
    static long methodAccessLastTimeMillis = 0L;
    static long methodAccessCurrentTimeMillis = 0L;
    /**
     * Timestamps that limit the restart after a broken setup to once per minute. They are static,
     * so the spacing also holds across service instances in one process.
     */
    static long methodAccessNullLastTimeMillis = 0L;
    static long methodAccessNullCurrentTimeMillis = 0L;
    /**
     * Same one-minute spacing for stopping while the screen is locked.
     */
    static long methodAccessLockLastTimeMillis = 0L;
    static long methodAccessLockCurrentTimeMillis = 0L;



    /**
     * Made during field setup on the main thread, so checkUsage runs there even when
     * checkUsageAccess posts it from its own thread.
     */
    Handler handleCheckUsage = new Handler();
    /**
     * Runnable for checking usage stats after every specific time interval
     */
    Runnable checkUsage = new Runnable() {
        @Override
        public void run() {
            // Each run asks for stats from the epoch to now. Any non-empty answer means usage
            // access is granted, so the retry loop stops and the attempt slots are cleared.
            UsageStatsManager mUsageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
            List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, 0, System.currentTimeMillis());
            if (stats.size() > 0) {
                handleCheckUsage.removeCallbacks(checkUsage);
                handleRunning = false;
                /*
                reset settings for disabling a particular handle system
             */
                resetDisableSettings();
                return;
            }
            // Weekly buckets are tried before counting this run as failed.
            stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_WEEKLY, 0, System.currentTimeMillis());
            if (stats.size() > 0) {
                handleCheckUsage.removeCallbacks(checkUsage);
                handleRunning = false;
                /*
                        reset settings for disabling a particular handle system
                     */
                resetDisableSettings();
                return;
            }
            // Yearly buckets are the last query. Only when this one is also empty does the run
            // count as a failed attempt.
            stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_YEARLY, 0, System.currentTimeMillis());
            if (stats.size() > 0) {
                handleCheckUsage.removeCallbacks(checkUsage);

                handleRunning = false;
                /*
                reset settings for disabling a particular handle system
             */
                resetDisableSettings();
            } else {
                // Each failed run marks one more slot and re-posts itself after 300 ms. With six
                // slots the loop runs seven times: runs 1 to 6 mark slots 0 to 5 (about 1.8 s of
                // waits), and run 7 finds every slot marked and gives up.
                for (int i = 0; i < disableAlwaysOn.length; i++) {
                    if (!disableAlwaysOn[i]) {
                        /*
                        Set true for particular handle
                         */
                        disableAlwaysOn[i] = true;
                        handleCheckUsage.postDelayed(checkUsage, 300);
                        return;
                    } else {
                        // Reached only when every slot is already marked; the last index ends the
                        // loop.
                        if (i == disableAlwaysOn.length - 1) {
                            /*
                            Reset the settings
                             */
                            handleRunning = false;
                            handleCheckUsage.removeCallbacks(checkUsage);
                            // Giving up switches the stored mode from always-on to tilt, so later
                            // starts register the sensor in initComponents.
                            SharedPreferences preferences = getApplicationContext().getSharedPreferences("SmartLauncher", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putBoolean("alwaysOn", false).commit();
                            editor.putBoolean("onTilt", true).commit();
                            /*
                             * Register for sensors if usage stats is off
                             */
                            if (mSensorManager != null) {
                                // This instance is registered directly as well, since in always-on
                                // mode it may be running without tilt input.
                                mSensorManager.registerListener(SmartLaunchService.this,
                                        mAccelerometer, SensorManager.SENSOR_DELAY_UI);
                            }
                        }
                    }
                }
            }
        }
    };


    /**
     * Returning null means no client can bind; the service only runs through startService and
     * startForeground.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Tracker mTracker;

        // Obtain the shared Tracker instance.
        SmartLaunchApplication application = (SmartLaunchApplication) getApplication();
        // Sends one timing hit to the analytics tracker before setup. The value and labels are
        // fixed strings, not a measured time.
        mTracker = application.getTracker(SmartLaunchApplication.TrackerName.APP_TRACKER);
        mTracker.send(new HitBuilders.TimingBuilder()
                .setCategory("Service")
                .setValue(1000L)
                .setVariable("Initialization")
                .setLabel("initComponents")
                .build());

        // Runs before initComponents, so numberOfHandlesEnabled and singleHandleEnabled are ready
        // before the first sensor reading reaches onSensorChanged.
        checkSingleHandleCondition();
        initComponents();
        // The static AnimationEnd reference is set only after initComponents has run.
        animEnd =this;


    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        // Each start command posts the foreground notification again under the same id, which
        // replaces it rather than adding one. START_STICKY asks the system to recreate the service
        // after a kill.
        Notification notification = buildForegroundNotification();
        startForeground(1139, notification);
        return START_STICKY;
    }

    private Notification buildForegroundNotification() {
        // Custom notification layout with the app icon, a fixed title and empty text.
        RemoteViews rv = new RemoteViews(getPackageName(), R.layout.notification_layout);
        rv.setImageViewResource(R.id.image, R.drawable.app_icon);
        rv.setTextViewText(R.id.title, "SmartLauncher");
        rv.setTextViewText(R.id.text, "");

        // Tapping the notification opens SplashScreen with launchSettings set, the same route as
        // the bars' preference buttons.
        Intent notificationIntent = new Intent(this, SplashScreen.class);
        notificationIntent.putExtra("launchSettings", true);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with the same intent each time, so repeated starts get the same
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContent(rv)
                .setSmallIcon(getNotificationIcon())
                .setContentIntent(pendingIntent);

        return builder.build();
    }

    private int getNotificationIcon() {
        // API 21 and later get ic_launcher as the small icon, earlier releases get app_icon.
        boolean whiteIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

        return whiteIcon ? R.drawable.ic_launcher : R.drawable.app_icon;
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Swiping the app out of recents unregisters tilt input and stops this instance, then
        // sends the RESTART_SERVICE action for a receiver to act on.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(sensorEventListener, mAccelerometer);
        }
        stopSelf();
        sendBroadcastToStartService();
        super.onTaskRemoved(rootIntent);
    }

	/**
	 * Builds the whole overlay in one pass. It reads settings and prepares the sorted lists and
	 * letter index, then for bottom, top, right and left in turn it inflates the drawer, wires its
	 * callbacks, adds the handle window and the drawer window, and attaches an ApkAdapter. Finally
	 * it hides every bar and installs the shared listeners. One try block covers it all, so an
	 * exception ends setup at the point where it is thrown.
	 */
	public void initComponents() {
	
		try {

			windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));

			mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			mAccelerometer = mSensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			phoneUnlockedReceiver = new PhoneUnlockedReceiver();
			// Below, the listener is registered unless always-on is set without tilt. onTilt alone
			// registers it, and so does having neither flag set.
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
			// Made here, on the main thread, so the runnables posted by applyDelay run there.
			myHandler = new Handler();
			myHandler1 = new Handler();

			ActivityManager activityManager = (ActivityManager) getApplicationContext()
					.getSystemService(ACTIVITY_SERVICE);
			// getRunningTasks(1) returns at most one task, and none on newer systems; setup goes on
			// either way.
			List<ActivityManager.RunningTaskInfo> runningTasks = activityManager
					.getRunningTasks(1);
			if (!runningTasks.isEmpty()) {
				ActivityManager.RunningTaskInfo foregroundTaskInfo = runningTasks
						.get(0);
				foregroundTaskInfo.topActivity.getPackageName();
			}
			// packageManager is passed to every ApkAdapter and AppIconRequestHandler as they are
			// built.
			packageManager = getPackageManager();
			packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);

			// Saved launches are restored only when the stored list is non-empty. Otherwise the
			// static list kept by an earlier instance in the same process stays as it is.
			if (PreferenceHelper.getPackageInfoInvokedApps(getApplicationContext()) != null
					&& PreferenceHelper.getPackageInfoInvokedApps(getApplicationContext()).size() > 0) {
				invokedApps = new ArrayList<String>(
						PreferenceHelper.getPackageInfoInvokedApps(getApplicationContext()));
			}

			int i;
			// Resetting per-handle delay flags
			for (i = 0; i < lastDelay.length; i++) {
				// A fresh setup starts with no holds, no shown marks and no usage attempts.
				lastDelay[i] = false;
			}
			for (i = 0; i < presentDelay.length; i++) {
				presentDelay[i] = false;
			}
			for (i = 0; i < disableAlwaysOn.length; i++) {
				disableAlwaysOn[i] = false;
			}
			// Drawer windows start with FLAG_NOT_TOUCHABLE, so touches pass through the full-width
			// bar to the app below until a handle release replaces these params.
			paramsB = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSLUCENT);
			// Bottom bar: full width, content height, pinned to the bottom-left corner.
			paramsB.gravity = Gravity.BOTTOM | Gravity.LEFT;

			paramsT = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSLUCENT);
			paramsT.gravity = Gravity.TOP | Gravity.LEFT;

			// Side drawers wrap their content and sit vertically centred. The right one also asks
			// for outside-touch events, which the left one does not.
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

			// removeDuplicates keeps one entry per packageName (the first one seen) and returns
			// them sorted by packageName. The sort below then sets the display order.
			packageListForAdapter = removeDuplicates(SmartLaunchApplication.packageList1);
			// A separate copy sorted by label feeds the letter index.
			packageListForAdapterForIndex = new ArrayList<PackageObject>(
					packageListForAdapter);
			Collections.sort(packageListForAdapterForIndex,
					new PackageObject.OrderByAppLabel());
			// usageSorted wins over customSorted, and with neither set the bars are alphabetical.
			// The custom order is taken from appNameList as it is, without the duplicate removal
			// applied above.
			if (PreferenceHelper.getStatus(getApplicationContext(), "usageSorted")) {
				Collections.sort(packageListForAdapter,
						new PackageObject.OrderByNoOfTimeAccessed());
			} else if (PreferenceHelper.getStatus(getApplicationContext(), "customSorted")) {
				packageListForAdapter = new ArrayList<PackageObject>(
						SmartLaunchApplication.appNameList);
			} else {
				Collections.sort(packageListForAdapter,
						new PackageObject.OrderByAppLabel());
			}
			// mapIndex must exist before the displayIndex calls below, which read its keys.
			getIndexList(packageListForAdapterForIndex);
////////////////////////*******************Bottom Slider*******************/////////////////////////////	
			
			mainLayoutB = new LinearLayout(this);
			mainLayoutB.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			mainLayoutB.setOrientation(LinearLayout.VERTICAL);
			// One inflater from the application context, reused for all four handle layouts.
			inflater = (LayoutInflater) getApplicationContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			slidingDrawerB = (RelativeLayout) inflater.inflate(
					R.layout.sliding_drawer_bottom, mainLayoutB, false);
			slidingB = (MySlider) slidingDrawerB
					.findViewById(R.id.drawer);
			layoutB = (LinearLayout) slidingDrawerB
					.findViewById(R.id.layoutB);
			
			// The list area and preference button of each bar get StreamDrawable backgrounds built
			// from a bitmap resource and the value 70. onDestroy clears them again.
			Bitmap mBitmapB=BitmapFactory.decodeResource(getApplicationContext().getResources(),
					R.drawable.launcher_bar_bg_bottom);
			StreamDrawableB db=new StreamDrawableB(mBitmapB, 70);
			layoutB.setBackground(db);
			accesPreferenceLayoutB=(LinearLayout) slidingDrawerB.findViewById(R.id.settingsLayout);///////////////////preference
			Bitmap mBitmapBd=BitmapFactory.decodeResource(getApplicationContext().getResources(),
					R.drawable.preference_btn_bg_bottom);
			StreamDrawableForSettingsB bd=new StreamDrawableForSettingsB(mBitmapBd, 70);
			accesPreferenceLayoutB.setBackground(bd);
			// The handle image inside the drawer layout itself.
			handle = (ImageView) slidingDrawerB
					.findViewById(R.id.handle);
			sideIndexLayout = (LinearLayout) slidingDrawerB
					.findViewById(R.id.side_index_layout);
			indexListView = (TwoWayView) slidingDrawerB
					.findViewById(R.id.side_index);

			// displayIndex also sets options to its argument, so the adapter built for this bar
			// further down gets its own side number as option: 0 here, then 1 for top, 2 for right
			// and 3 for left.
			displayIndex(0);
			// Clipping is turned off on the slider, drawer and root so children can draw outside
			// their parents' bounds.
			slidingB.setClipChildren(false);
			slidingDrawerB.setClipChildren(false);

			mainLayoutB.addView(slidingDrawerB,
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
			mainLayoutB.setClipChildren(false);
			
			
			// Separate root for the bottom handle, which gets a window of its own, apart from the
			// drawer window.
			mainLayoutalterB= new LinearLayout(this);
			mainLayoutalterB.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			mainLayoutalterB.setOrientation(LinearLayout.VERTICAL);
			
			// The handle layout is inflated without being attached; addView puts it into its root
			// below.
			alterbhandel=(RelativeLayout) inflater.inflate(
					R.layout.handle_bottom, mainLayoutalterB, false);
			
			final View handleB = (ImageView) alterbhandel
					.findViewById(R.id.handle_seprate);
			
			// Returns false so MySlider still handles the touch itself. This listener only adds a
			// vibration on finger-up.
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
			
			
			// Callbacks for the separate bottom handle. The flag given here is the one
			// OnDraweClose is later called with, and each side's callback checks its own flag
			// there.
			slidingB.setHandleAlter(handleB, ApplicationConstants.BOTTOM_HANDLE_FLAG,
					new MySlider.Callback() {

						@Override
						public void OntouchEvent(MotionEvent event) {

							
							
							// Any soft keyboard is dismissed on every handle event, using the
							// drawer's window token.
							InputMethodManager imm = (InputMethodManager) getApplicationContext()
									.getSystemService(
											Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(
									 slidingB.getWindowToken(),
									0);
							// Cancel is treated like release, so an interrupted drag still makes
							// the drawer window touchable.
							if (event.getAction() == MotionEvent.ACTION_UP||event.getAction() == MotionEvent.ACTION_CANCEL) {
								checkVibrate();
								AddToTracker("Handle Touch",
										"Bottom Handle Touched",
										"Bottom handle Opened");
								 slidingB.getHandleAlter()
										.setVisibility(ImageView.INVISIBLE);
								// When the drawer window was removed on close (firstTouchB set),
								// or the specific package is in front, the drawer has to be added
								// again with addView. The removal before that may fail for a
								// window that is already gone, and that failure is ignored.
								if(packageNameSam.equals("com.linkedin.android")||firstTouchB==true){
									firstTouchB=false;
									try {
										windowManager.removeView(mainLayoutB);
										
									} catch (Exception e) {
									}
									
								// These params leave out FLAG_NOT_TOUCHABLE, so the opened drawer
								// now receives touches.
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
								// Normal path: the attached window keeps its place and only loses
								// FLAG_NOT_TOUCHABLE.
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
							else if (event.getAction() == MotionEvent.ACTION_MOVE) {

								 // Dragging hides the separate handle too, not only the release.
								 slidingB.getHandleAlter()
										.setVisibility(ImageView.INVISIBLE);

							}
						}

						@Override
						public void OnDraweClose(int flag) {
							if (flag == ApplicationConstants.BOTTOM_HANDLE_FLAG) {
								AddToTracker("Handle Touch",
										"Bottom Handle Touched",
										"Bottom Handle Closed");
								// Scroll position after close. A list no longer than count goes to
								// row count - 1; a longer one goes to size*10. Example: 40 entries
								// give row 400, which is entry 400 % 40 = 0.
								if (packageListBottom.size() <= count) {
									mHlvCustomListWithDividerAndFadingEdge
											.setSelection(count - 1);
								} else {
									int selection = (int) getSetSelection(packageListBottom.size());
									mHlvCustomListWithDividerAndFadingEdge
											.setSelection(selection);
								}
								
								// A usage re-sort flagged while this bar was open is applied now,
								// unless one of the app's own activities is in front.
								if (needUpdateB && !ApplicationConstants.isActivityRunning) {
									needUpdateB = false;
									applicationsAdapter = new ApkAdapter(
											getApplicationContext(),
											packageListForAdapter,
											packageManager, 0, 0, false);
									mHlvCustomListWithDividerAndFadingEdge
											.setAdapter(applicationsAdapter);
									mHlvCustomListWithDividerAndFadingEdge
											.setSelection(setSelection);
								}
								// Pending rebuilds of other sides are chained through
								// checkAnyResetUpdatesNeeded, one side per 350 ms post.
								if ((needUpdateL || needUpdateR || needUpdateT)
										&& !ApplicationConstants.isActivityRunning) {
									checkAnyResetUpdatesNeeded();
								}
								// Closing restores FLAG_NOT_TOUCHABLE, so the collapsed full-width
								// window no longer catches touches.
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
							// "SmartLauncher" preferences. On the home screen
							// it stops this whole service. Elsewhere it hides the overlays, sets
							// hide and longHoldHide, and makes the drawer untouchable.
							SharedPreferences pref = getApplicationContext()
									.getSharedPreferences("SmartLauncher", Context.MODE_PRIVATE);
							// The vibration happens on every long-press, even when alwaysOn is off
							// and nothing else follows.
							checkVibrate();
							if (pref.getBoolean("alwaysOn", false)) {
								// forceRestart true lets isUserIsOnHomeScreen query usage stats
								// when this app's own process is reported first.
								if (isUserIsOnHomeScreen(true))
								{
									AddToTracker("Handle Hide",
											"Bottom Handle Hide",
											"Bottom Handle Hide-On Home Screen");
									hide = false;
									Intent in = new Intent(
											getApplicationContext(),
											SmartLaunchService.class);
									stopService(in);
								} else {
									AddToTracker("Handle Hide",
											"Bottom Handle Hide",
											"Bottom Handle Hide-On Other Apps");
									// Only bars enabled in preferences are hidden. longHoldHide
									// then keeps the always-on tick from showing them again until
									// isUserIsOnHomeScreen sees a home package, and hide makes
									// onDestroy start the service again.
									setVisibility(View.INVISIBLE);
									longHoldHide = true;
									hide = true;
									// The drawer window goes back to FLAG_NOT_TOUCHABLE along with
									// the hide.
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
			
			
			// The handle window is not focusable but is touchable, unlike the drawer window, so
			// the handle can be grabbed while the bar is closed.
			WindowManager.LayoutParams paramsalterB = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT);
			paramsalterB.gravity = Gravity.BOTTOM
					| Gravity.CENTER;
			// Handle window first, then drawer window; onDestroy removes both.
			windowManager.addView(mainLayoutalterB, paramsalterB);
			
			windowManager.addView(mainLayoutB, paramsB);

			// The list can only be looked up once the drawer has been inflated into its root.
			mHlvCustomListWithDividerAndFadingEdge = (TwoWayView) mainLayoutB
					.findViewById(R.id.hlvCustomListWithDividerAndFadingEdge);
			// Computed once from the master list and reused by every bar and every rebuild. All
			// four adapters start on that same list, so the same row fits each.
			setSelection = (int) getSetSelection(packageListForAdapter.size());
			// The side's current list points at the master list until a filter result replaces it.
			packageListBottom = packageListForAdapter;
			// options is 0 here, left by displayIndex(0) above.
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
			// A second inflater handle for the top drawer; the handle layout below still uses the
			// shared inflater.
			LayoutInflater inflaterT = (LayoutInflater) getApplicationContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);

			slidingDrawerT = (RelativeLayout) inflaterT.inflate(
					R.layout.sliding_drawer_top, mainLayoutT, false);

			slidingT = (MySlider) slidingDrawerT
					.findViewById(R.id.drawer);
			layoutT = (LinearLayout) slidingDrawerT
					.findViewById(R.id.layoutT);
			
			
			// The top bar reuses the bottom bar's background bitmap and drawable class.
			Bitmap mBitmapT=BitmapFactory.decodeResource(getApplicationContext().getResources(),
					R.drawable.launcher_bar_bg_bottom);
			StreamDrawableB dT=new StreamDrawableB(mBitmapT, 70);
			layoutT.setBackground(dT);
			accesPreferenceLayoutT=(LinearLayout) slidingDrawerT.findViewById(R.id.settingsLayoutT);///////////////////preference
			Bitmap mBitmapTd=BitmapFactory.decodeResource(getApplicationContext().getResources(),
					R.drawable.preference_btn_bg_bottom);
			// The top preference button uses its own settings drawable class with the bottom
			// bitmap.
			StreamDrawableForSettingsT td=new StreamDrawableForSettingsT(mBitmapTd, 70);
			accesPreferenceLayoutT.setBackground(td);

			handleT = (ImageView) slidingDrawerT
					.findViewById(R.id.handle4);
			sideIndexLayoutT = (LinearLayout) slidingDrawerT
					.findViewById(R.id.side_index_layoutT);
			indexListViewT = (TwoWayView) slidingDrawerT
					.findViewById(R.id.side_index);

			// Builds the top letter index and sets options to 1 for the top adapter below.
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
			
			// Same vibration-only listener as the bottom slider; returning false leaves the touch
			// to MySlider.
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
			// Same callback pattern as the bottom side, except that a release always updates the
			// attached window, because the top drawer is never removed on close.
			slidingT.setHandleAlter(handleAlter, ApplicationConstants.TOP_HANDLE_FLAG,
					new MySlider.Callback() {

						@Override
						public void OntouchEvent(MotionEvent event) {

							InputMethodManager imm = (InputMethodManager) getApplicationContext()
									.getSystemService(
											Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(
									 slidingT.getWindowToken(),
									0);
							if (event.getAction() == MotionEvent.ACTION_UP||event.getAction() == MotionEvent.ACTION_CANCEL) {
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
							} else if (event.getAction() == MotionEvent.ACTION_MOVE) {

								slidingT.getHandleAlter()
										.setVisibility(ImageView.INVISIBLE);

							}
						}

						@Override
						public void OnDraweClose(int flag) {
							if (flag == ApplicationConstants.TOP_HANDLE_FLAG) {
								AddToTracker("Handle Touch",
										"Top Handle Touched",
										"Top Handle Closed");
								// Unlike the bottom side, a list exactly count long takes the
								// size*10 branch here.
								if (packageListTop.size() < count) {
									mHlvCustomListWithDividerAndFadingEdge2
											.setSelection(count - 1);
								} else {
									int selection = (int) getSetSelection(packageListTop.size());
									mHlvCustomListWithDividerAndFadingEdge2
											.setSelection(selection);
								}

								// The top rebuild passes 1 as its option, its own side number.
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
									.getSharedPreferences("SmartLauncher", Context.MODE_PRIVATE);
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
									// The top long-press hide uses GONE, where the other sides use
									// INVISIBLE.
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
			// Top handle window, then top drawer window.
			windowManager.addView(mainLayoutalterT, paramsalterT);
			windowManager.addView(mainLayoutT, paramsT);

			mHlvCustomListWithDividerAndFadingEdge2 = (TwoWayView) mainLayoutT
					.findViewById(R.id.hlvCustomListWithDividerAndFadingEdge4);

			packageListTop = packageListForAdapter;
			// options is 1 here, left by displayIndex(1).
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

			// Right drawer, with explicit wrap-content params set on the inflated root below.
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
			// The right and left list areas share this StreamDrawable form with its two extra
			// flags.
			StreamDrawable d=new StreamDrawable(mBitmap, 70,true,false);
			layoutR.setBackground(d);
			accesPreferenceLayoutR=(LinearLayout) slidingDrawerR.findViewById(R.id.settingsLayoutR);///////////////////preference
			Bitmap mBitmapRd=BitmapFactory.decodeResource(getApplicationContext().getResources(),
					R.drawable.preference_btn_bg_right);
			StreamDrawableForSettings rd=new StreamDrawableForSettings(mBitmapRd, 70,true,false);
			accesPreferenceLayoutR.setBackground(rd);
			
			handleR = (ImageView) slidingDrawerR.findViewById(R.id.handle3);
			 // The drawer's own handle image stays invisible; the separate handle window is the
			 // one passed to setHandleAlter.
			 handleR.setVisibility(View.INVISIBLE);
			BitmapFactory.decodeResource(getApplicationContext()
					.getResources(), R.drawable.handle);
			sideIndexLayoutR = (LinearLayout) slidingDrawerR
					.findViewById(R.id.side_index_layoutR);
			content3=(LinearLayout)slidingDrawerR
					.findViewById(R.id.content3);
			indexListViewR = (TwoWayView) slidingDrawerR
					.findViewById(R.id.side_index);

			

			// Builds the right letter index and sets options to 2 for the right adapter below.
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
			
			// Right handle callbacks. A release re-adds or updates the drawer window like the
			// bottom side does, keeping FLAG_FORCE_NOT_FULLSCREEN and dropping FLAG_NOT_TOUCHABLE
			// and FLAG_WATCH_OUTSIDE_TOUCH.
			slidingR.setHandleAlter(handleRight, ApplicationConstants.RIGHT_HANDLE_FLAG,
					new MySlider.Callback() {

						@Override
						public void OntouchEvent(MotionEvent event) {

							
							InputMethodManager imm = (InputMethodManager) getApplicationContext()
									.getSystemService(
											Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(
									 slidingR.getWindowToken(),
									0);
							if (event.getAction() == MotionEvent.ACTION_UP||event.getAction() == MotionEvent.ACTION_CANCEL) {
								AddToTracker("Handle Touch",
										"Right Handle Touched",
										"Right Handle Opened");
								checkVibrate();
								 slidingR.getHandleAlter()
										.setVisibility(ImageView.INVISIBLE);
								// firstTouch is the right side's flag for a removed drawer window,
								// so this release must use addView.
								if(packageNameSam.equals("com.linkedin.android")||firstTouch==true){
									firstTouch=false;
									
									try {
										windowManager.removeView(mainLayoutR);
									} catch (Exception e) {
									}
										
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
								
								
								 
							} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
								 slidingR.getHandleAlter()
										.setVisibility(ImageView.INVISIBLE);
							}
						}

						@Override
						public void OnDraweClose(int flag) {
							if (flag == ApplicationConstants.RIGHT_HANDLE_FLAG) {

								AddToTracker("Handle Touch",
										"Right Handle Touched",
										"Right Handle Closed");
								// A list shorter than count goes straight to row count - 1; a
								// longer one goes to size*10, posted to run after work already
								// queued on the list.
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

								// The right rebuild passes 2 as its option.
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
								// Closing puts back the untouchable and outside-touch flags the
								// right window started with.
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
								// The root's own layout params are set to a fixed width of 30
								// before the window update.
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
									.getSharedPreferences("SmartLauncher", Context.MODE_PRIVATE);
							checkVibrate();
							// Long-press on the right handle follows the same rule as the other
							// sides: stop on home, hide elsewhere.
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
			
			
			// The right handle window keeps FLAG_WATCH_OUTSIDE_TOUCH, like the right drawer
			// params.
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
			// options is 2 here, left by displayIndex(2).
			applicationsAdapterR = new ApkAdapter(getApplicationContext(),
					packageListForAdapter, packageManager, 2, options,
					false);

			LvR.setAdapter(applicationsAdapterR);
			LvR.setSelection(setSelection);
			// Side bars scroll vertically, so only the vertical scrollbar is turned off.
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
			// The left bar reuses the right bar's background bitmap.
			Bitmap mBitmapL=BitmapFactory.decodeResource(getApplicationContext().getResources(),
					R.drawable.launcher_bar_bg_right);
			StreamDrawable dl=new StreamDrawable(mBitmapL, 70,true,false);
			layoutL.setBackground(dl);
			
			accesPreferenceLayoutL=(LinearLayout) slidingDrawerL.findViewById(R.id.settingsLayoutL);///////////////////preference
			Bitmap mBitmapLd=BitmapFactory.decodeResource(getApplicationContext().getResources(),
					R.drawable.preference_btn_bg_right);
			// The left preference button uses the top bar's settings drawable class with the
			// right-side bitmap.
			StreamDrawableForSettingsT ld=new StreamDrawableForSettingsT(mBitmapLd, 70);
			accesPreferenceLayoutL.setBackground(ld);
			handleL = (ImageView) slidingDrawerL.findViewById(R.id.handle2);
			sideIndexLayoutL = (LinearLayout) slidingDrawerL
					.findViewById(R.id.side_index_layoutL);
			indexListViewL = (TwoWayView) slidingDrawerL
					.findViewById(R.id.side_index);

			
			// Builds the left letter index and sets options to 3 for the left adapter below.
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
			
			
			// Left handle callbacks. Unlike the other three sides, this release path leaves the
			// soft keyboard alone.
			slidingL.setHandleAlter(handleLeft, ApplicationConstants.LEFT_HANDLE_FLAG,
					new MySlider.Callback() {

						@Override
						public void OntouchEvent(MotionEvent event) {
							
							if (event.getAction() == MotionEvent.ACTION_UP||event.getAction() == MotionEvent.ACTION_CANCEL) {
								AddToTracker("Handle Touch",
										"Left Handle Touched",
										"Left Handle Opened");
								slidingL.getHandleAlter().setVisibility(
										View.INVISIBLE);
								checkVibrate();
								// firstTouchL marks a left drawer window removed on close, so this
								// release must use addView.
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
						
							else if (event.getAction() == MotionEvent.ACTION_MOVE) {
								slidingL.getHandleAlter().setVisibility(
										View.INVISIBLE);
							}
						}

						@Override
						public void OnDraweClose(int flag) {
							if (flag == ApplicationConstants.LEFT_HANDLE_FLAG) {
								AddToTracker("Handle Touch",
										"Left Handle Touched",
										"Left Handle Closed");
								// Same rule as the top side: a list exactly count long goes to
								// size*10.
								if (packageListLeft.size() < count) {
									LvL.setSelection(count - 1);
								} else {
									final int selection = (int) getSetSelection(packageListLeft.size());
									LvL.post(new Runnable() {
										@Override
										public void run() {
											LvL.setSelection(selection);
										}
									});

								}

								// The left rebuild passes 3 as its option.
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
									.getSharedPreferences("SmartLauncher", Context.MODE_PRIVATE);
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
			// options is 3 here, left by displayIndex(3).
			applicationsAdapterL = new ApkAdapter(getApplicationContext(),
					packageListForAdapter, packageManager, 3, options,
					false);
			LvL.setAdapter(applicationsAdapterL);
			LvL.setSelection(setSelection);
			LvL.setVerticalScrollBarEnabled(false);

			// Both branches make every letter index visible, so alphaSorted does not change what
			// is shown here.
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
			// Every bar starts hidden; tilt or the always-on tick brings bars up.
			hideAllLayouts();
			// Must run after every slider and preference button exists, since it attaches
			// listeners to all of them.
			setListeners();
			// The always-on tick starts unless the mode is tilt only; with neither flag set it
			// starts too.
			if (!(PreferenceHelper.getStatus(getApplicationContext(), "alwaysOn"))
					&& PreferenceHelper.getStatus(getApplicationContext(), "onTilt")) {

			} else {
				startTimeTaskAlwaysOn();
			}
		} catch (Exception e) {// Catching Exception
			e.printStackTrace();
		}
	}	

    /**
     * Runs on every always-on tick unless longHoldHide is set. When both startService and alwaysOn
     * are stored, it either stops the service (after a long-press hide and a landscape change have
     * both happened) or turns tilt input off and shows every enabled bar with its handle.
     */
    public void checkAndSetShowAlways() {

        if (PreferenceHelper.getStatus(getApplicationContext(), "startService")) {
            if (PreferenceHelper.getStatus(getApplicationContext(), "alwaysOn")) {
                if (hide && configurationHide) {
                    Intent intent = new Intent(this, SmartLaunchService.class);
                    stopService(intent);
                } else {
                    try {
                        // Tilt readings would otherwise hide the bars this method shows. A failed
                        // unregister is ignored, since it repeats on every tick.
                        mSensorManager.unregisterListener(sensorEventListener, mAccelerometer);
                    } catch (Exception e) {
                    }
                    if (PreferenceHelper.getStatus(getApplicationContext(), "launcherbarBottom")) {
                        mainLayoutB.setVisibility(View.VISIBLE);
                        slidingB.setVisibilityForHandler(View.VISIBLE);
                        mainLayoutalterB.setVisibility(View.VISIBLE);
                    }
                    if (PreferenceHelper.getStatus(getApplicationContext(), "launcherbarTop")) {
                        mainLayoutT.setVisibility(View.VISIBLE);
                        slidingT.setVisibilityForHandler(View.VISIBLE);
                        mainLayoutalterT.setVisibility(View.VISIBLE);
                    }
                    if (PreferenceHelper.getStatus(getApplicationContext(), "launcherbarRight")) {
                        mainLayoutR.setVisibility(View.VISIBLE);
                        slidingR.setVisibilityForHandler(View.VISIBLE);
                        mainLayoutalterR.setVisibility(View.VISIBLE);
                    }
                    if (PreferenceHelper.getStatus(getApplicationContext(), "launcherbarLeft")) {
                        mainLayoutL.setVisibility(View.VISIBLE);
                        slidingL.setVisibilityForHandler(View.VISIBLE);
                        mainLayoutalterL.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Hides all twelve views: each side's drawer root, slider handle and handle window.
     */
    public void hideAllLayouts() {
        mainLayoutB.setVisibility(View.INVISIBLE);
        slidingB.setVisibilityForHandler(View.INVISIBLE);
        mainLayoutalterB.setVisibility(View.INVISIBLE);
        mainLayoutT.setVisibility(View.INVISIBLE);
        slidingT.setVisibilityForHandler(View.INVISIBLE);
        mainLayoutalterT.setVisibility(View.INVISIBLE);
        mainLayoutR.setVisibility(View.INVISIBLE);
        slidingR.setVisibilityForHandler(View.INVISIBLE);
        mainLayoutalterR.setVisibility(View.INVISIBLE);
        mainLayoutL.setVisibility(View.INVISIBLE);
        slidingL.setVisibilityForHandler(View.INVISIBLE);
        mainLayoutalterL.setVisibility(View.INVISIBLE);
    }

    /**
     * Maps the first character of each label, upper-cased, to the first position where it occurs.
     * The list arrives sorted by label, so the keys come out in label order. Example: labels
     * Apple, atlas, Bank give A to 0 and B to 2, since atlas finds A already present.
     */
    private void getIndexList(List<PackageObject> packageObject) {
        mapIndex = new LinkedHashMap<String, Integer>();
        for (int i = 0; i < packageObject.size(); i++) {
            String index = packageObject.get(i).appLabel.substring(0, 1);

            if (mapIndex.get(index.toLowerCase()) == null && mapIndex.get(index.toUpperCase()) == null)

                mapIndex.put(index.toUpperCase(), i);
        }
    }

    /**
     * Builds a fresh AppIndexAdapter from mapIndex's keys for side option (0 bottom, 1 top, 2
     * right, 3 left) and scrolls that side's index to size*10, which is the first letter far into
     * the endless count; 20 letters give row 200. Any other value only sets options.
     */
    private void displayIndex(int option) {
        List<String> indexList = new ArrayList<String>(mapIndex.keySet());
        options = option;

        if (option == 0) {
            appIndexAdapter = new AppIndexAdapter(getApplicationContext(), indexList, option);
            indexListView.setAdapter(appIndexAdapter);
            if (indexList != null && indexList.size() > 0)
                (indexListView).setSelection((int) getSetSelection(indexList.size()));
        } else if (option == 1) {
            appIndexAdapter = new AppIndexAdapter(getApplicationContext(), indexList, option);
            indexListViewT.setAdapter(appIndexAdapter);
            if (indexList != null && indexList.size() > 0)
                (indexListViewT).setSelection((int) getSetSelection(indexList.size()));
        } else if (option == 2) {
            appIndexAdapter = new AppIndexAdapter(getApplicationContext(), indexList, option);
            indexListViewR.setAdapter(appIndexAdapter);
            if (indexList != null && indexList.size() > 0)
                (indexListViewR).setSelection((int) getSetSelection(indexList.size()));
        } else if (option == 3) {
            appIndexAdapter = new AppIndexAdapter(getApplicationContext(), indexList, option);
            indexListViewL.setAdapter(appIndexAdapter);
            if (indexList != null && indexList.size() > 0)
                (indexListViewL).setSelection((int) getSetSelection(indexList.size()));
        }
    }

    /**
     * Reloads both static lists from storage through SmartLaunchApplication, each into a new
     * ArrayList.
     */
    public void getAppListFromPreference() {
        SmartLaunchApplication.packageList1 = new ArrayList<>(SmartLaunchApplication.getPackageInfo(getApplicationContext()));
        SmartLaunchApplication.appNameList = new ArrayList<>(SmartLaunchApplication.getPackageInfoCustom(getApplicationContext()));
    }

    /**
     * Row an endless list opens on: ten times its length, so position % size lands on entry 0; 12
     * entries give row 120. A size of 0 or less returns the stored setSelection instead.
     */
    public long getSetSelection(int size) {
        return (size > 0 ? (size * 10) : setSelection);
    }

    /**
     * Reads the stored invokeOnce flag, false when it was never stored.
     */
    public boolean getInvokeOnceOnlyStatus() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("SmartLauncher", Context.MODE_PRIVATE);
        pref.edit();
        return pref.getBoolean("invokeOnce", false);
    }

    /**
     * Closes or hides the bars, stops tilt input and asks the service to stop, then opens
     * MainActivity. stopSelf does not end this call, so the activity still starts from this
     * context.
     */
    public void callLauncherActivity() {
        try {
            closeAll();
            if (mSensorManager != null)
                mSensorManager.unregisterListener(sensorEventListener, mAccelerometer);
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starting an activity from a service needs FLAG_ACTIVITY_NEW_TASK.
        Intent in = new Intent().setClass(this, MainActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(in);
    }

    /**
     * Same teardown as callLauncherActivity, then SplashScreen with launchSettings, the route that
     * opens the settings screen.
     */
    public void callAcessPrefernceActivity() {
        checkVibrate();

        try {
            closeAll();
            if (mSensorManager != null)
                mSensorManager.unregisterListener(sensorEventListener, mAccelerometer);

            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent in = new Intent().setClass(this, SplashScreen.class);
        in.putExtra("launchSettings", true);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(in);
    }
	
	/**
	 * Sets the preference shortcuts and the drawer listeners for all four edges.
	 */
	public void setListeners() {
		accesPreferenceLayoutB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callAcessPrefernceActivity();
			}
		});
		accesPreferenceLayoutT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callAcessPrefernceActivity();
			}
		});

		accesPreferenceLayoutR.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callAcessPrefernceActivity();
			}
		});

		accesPreferenceLayoutL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callAcessPrefernceActivity();
			}
		});

		
		// Opening the bottom drawer re-sorts the master list in place by usage when usageSorted is
		// set, and rebuilds the bottom adapter only if a launch flagged it. The other drawers are
		// then closed, so only one stays open.
		slidingB.setOnDrawerOpenListener(new MySlider.OnDrawerOpenListener() {

			@Override
			public void onDrawerOpened() {

				SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences("SmartLauncher",
						Context.MODE_PRIVATE);
				boolean usageSorted = sharedPrefs.getBoolean("usageSorted", false);

				if (usageSorted == true) {

					Collections.sort(packageListForAdapter, new PackageObject.OrderByNoOfTimeAccessed());

					if (needUpdateB) {

						needUpdateB = false;
						applicationsAdapter = new ApkAdapter(getApplicationContext(), packageListForAdapter,
								packageManager, 0, 0, false);
						mHlvCustomListWithDividerAndFadingEdge.setAdapter(applicationsAdapter);
						mHlvCustomListWithDividerAndFadingEdge.setSelection(setSelection);
					}
				}
				closeAllSlidingDrawerExceptB();
			}
		});

		// Other drawers are closed as soon as the open animation starts, and again when it ends.
		slidingB.setOnDrawerOpenAnimationStartedListener(new MySlider.OnDrawerOpenAnimationStartedListener() {
			@Override
			public void OnDrawerOpenAnimationStarted() {
				closeAllSlidingDrawerExceptB();
			}
		});
		// A finished drag always rebuilds the bottom adapter on the full master list with the
		// current options and scrolls back to setSelection; the letter index is rebuilt if it is
		// shown. The bottomFilter string itself is left as it was.
		slidingB.setOnDrawerScrollListener(new MySlider.OnDrawerScrollListener() {

			@Override
			public void onScrollStarted() {
				closeAllSlidingDrawerExceptB();
				isThreadB = false;
			}

			@Override
			public void onScrollEnded() {
				packageListBottom = packageListForAdapter;

				applicationsAdapter = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 0,
						options, false);

				mHlvCustomListWithDividerAndFadingEdge.setAdapter(applicationsAdapter);
				mHlvCustomListWithDividerAndFadingEdge.setSelection(setSelection);

				if (sideIndexLayout.getVisibility() == View.VISIBLE) {

					try {
						displayIndex(0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		// On close, if the specific package is in front, the drawer window is removed and the
		// handle window re-added with FLAG_SPLIT_TOUCH; firstTouchB then makes the next handle
		// release add the drawer back. ondestroyCalled keeps a close fired during teardown from
		// adding the handle window again.
		slidingB.setOnDrawerCloseListener(new MySlider.OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {

				if (packageNameSam.equals("com.linkedin.android")) {

					try {
						windowManager.removeView(mainLayoutalterB);
					} catch (Exception ex) {
					}

					firstTouchB = true;

					WindowManager.LayoutParams paramsalterB = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
							WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
							WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_SPLIT_TOUCH,
							PixelFormat.TRANSLUCENT);
					paramsalterB.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

					try {
						if(!ondestroyCalled)
							windowManager.addView(mainLayoutalterB, paramsalterB);
						windowManager.removeView(mainLayoutB);

					} catch (Exception ex) {
					}
				}

				// In tilt mode the bottom slot (0) is held for three seconds after closing, and
				// tilt input pauses for half a second.
				if (PreferenceHelper.getStatus(getApplicationContext(), "onTilt")) {
					applyDelay(0);
				}
			}
		});

		// TOP
		slidingT.setOnDrawerOpenAnimationStartedListener(new MySlider.OnDrawerOpenAnimationStartedListener() {
			@Override
			public void OnDrawerOpenAnimationStarted() {
				closeAllSlidingDrawerExceptT();

			}
		});

		// The top open path has the same usage re-sort as the bottom, but no scroll reset on open.
		slidingT.setOnDrawerOpenListener(new MySlider.OnDrawerOpenListener() {

			@Override
			public void onDrawerOpened() {

				SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences("SmartLauncher",
						Context.MODE_PRIVATE);
				boolean usageSorted = sharedPrefs.getBoolean("usageSorted", false);

				if (usageSorted == true) {

					Collections.sort(packageListForAdapter, new PackageObject.OrderByNoOfTimeAccessed());

					if (needUpdateT) {

						needUpdateT = false;
						applicationsAdapterT = new ApkAdapter(getApplicationContext(), packageListForAdapter,
								packageManager, 1, 1, false);
						mHlvCustomListWithDividerAndFadingEdge2.setAdapter(applicationsAdapterT);
						mHlvCustomListWithDividerAndFadingEdge2.setSelection(setSelection);
					}
				}
				closeAllSlidingDrawerExceptT();

			}
		});
		// A finished top drag rebuilds on the full master list like the bottom one.
		slidingT.setOnDrawerScrollListener(new MySlider.OnDrawerScrollListener() {

			@Override
			public void onScrollStarted() {
				closeAllSlidingDrawerExceptT();
				isThreadT = false;
			}

			@Override
			public void onScrollEnded() {
				packageListTop = packageListForAdapter;

				applicationsAdapterT = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager,
						1, options, false);
				mHlvCustomListWithDividerAndFadingEdge2.setAdapter(applicationsAdapterT);
				mHlvCustomListWithDividerAndFadingEdge2.setSelection(setSelection);

				if (sideIndexLayoutT.getVisibility() == View.VISIBLE)
					try {
						displayIndex(1);
					} catch (Exception e) {
						e.printStackTrace();
					}

			}
		});

		// The top drawer only gets the delay on close; its window is never removed.
		slidingT.setOnDrawerCloseListener(new MySlider.OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {
				if (PreferenceHelper.getStatus(getApplicationContext(), "onTilt")) {
					// Top slot 1.
					applyDelay(1);
				}
			}
		});

		// RIGHT
		slidingR.setOnDrawerOpenListener(new MySlider.OnDrawerOpenListener() {
			@Override
			public void onDrawerOpened() {

				SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences("SmartLauncher",
						Context.MODE_PRIVATE);
				boolean usageSorted = sharedPrefs.getBoolean("usageSorted", false);

				if (usageSorted == true) {
					Collections.sort(packageListForAdapter, new PackageObject.OrderByNoOfTimeAccessed());

					if (needUpdateR) {

						needUpdateR = false;
						applicationsAdapterR = new ApkAdapter(getApplicationContext(), packageListForAdapter,
								packageManager, 2, 2, false);
						LvR.setAdapter(applicationsAdapterR);
						LvR.setSelection(setSelection);
					}
				}

				// On open the right list goes to row count - 1 when it is shorter than count,
				// otherwise to size*10 after a post.
				if (packageListRight.size() < count) {

					final int selection = count - 1;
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
				closeAllSlidingDrawerExceptR();
				// options records the right side as the last one opened.
				options = 2;
			}
		});

		slidingR.setOnDrawerOpenAnimationStartedListener(new MySlider.OnDrawerOpenAnimationStartedListener() {
			@Override
			public void OnDrawerOpenAnimationStarted() {
				closeAllSlidingDrawerExceptR();
			}
		});
		slidingR.setOnDrawerScrollListener(new MySlider.OnDrawerScrollListener() {

			@Override
			public void onScrollStarted() {
				closeAllSlidingDrawerExceptR();
				isThreadR = false;
			}

			@Override
			public void onScrollEnded() {
				packageListRight = packageListForAdapter;

				applicationsAdapterR = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager,
						2, options, false);
				LvR.setAdapter(applicationsAdapterR);
				LvR.setSelection(setSelection);

				if (sideIndexLayoutR.getVisibility() == View.VISIBLE)
					try {
						displayIndex(2);
					} catch (Exception e) {
						e.printStackTrace();
					}

			}
		});

		slidingR.setOnDrawerCloseListener(new MySlider.OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {
				// Same remove-and-re-add path as the bottom, using firstTouch for the right side.
				if (packageNameSam.equals("com.linkedin.android")) {

					try {
						windowManager.removeView(mainLayoutalterR);
					} catch (Exception ex) {

					}
					firstTouch = true;

					WindowManager.LayoutParams paramsalterR = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
							WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
							WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_SPLIT_TOUCH,
							PixelFormat.TRANSLUCENT);
					paramsalterR.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
					try {
						if(!ondestroyCalled)
							windowManager.addView(mainLayoutalterR, paramsalterR);
						windowManager.removeView(mainLayoutR);
					} catch (Exception ex) {
					}
				}

				if (PreferenceHelper.getStatus(getApplicationContext(), "onTilt")) {
					// The right side's delay slot is 3.
					applyDelay(3);
				}
			}
		});

		// LEFT
		slidingL.setOnDrawerOpenAnimationStartedListener(new MySlider.OnDrawerOpenAnimationStartedListener() {
			@Override
			public void OnDrawerOpenAnimationStarted() {
				closeAllSlidingDrawerExceptL();
			}
		});

		slidingL.setOnDrawerOpenListener(new MySlider.OnDrawerOpenListener() {

			@Override
			public void onDrawerOpened() {

				SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences("SmartLauncher",
						Context.MODE_PRIVATE);
				boolean usageSorted = sharedPrefs.getBoolean("usageSorted", false);

				if (usageSorted == true) {
					Collections.sort(packageListForAdapter, new PackageObject.OrderByNoOfTimeAccessed());

					if (needUpdateL) {

						needUpdateL = false;
						applicationsAdapterL = new ApkAdapter(getApplicationContext(), packageListForAdapter,
								packageManager, 3, 3, false);
						LvL.setAdapter(applicationsAdapterL);
						LvL.setSelection(setSelection);
					}
				}
				// The left list gets the same open-time scroll rule as the right.
				if (packageListLeft.size() < count) {
					LvL.setSelection(count - 1);

				} else {
					final int selection = (int) getSetSelection(packageListLeft.size());
					LvL.post(new Runnable() {
						@Override
						public void run() {
							LvL.setSelection(selection);
						}
					});
				}

				closeAllSlidingDrawerExceptL();
				// options records the left side as the last one opened.
				options = 3;
			}
		});
		slidingL.setOnDrawerScrollListener(new MySlider.OnDrawerScrollListener() {

			@Override
			public void onScrollStarted() {
				closeAllSlidingDrawerExceptL();
				isThreadL = false;
			}

			@Override
			public void onScrollEnded() {
				packageListLeft = packageListForAdapter;
				applicationsAdapterL = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager,
						3, options, false);
				LvL.setAdapter(applicationsAdapterL);
				LvL.setSelection(setSelection);

				if (sideIndexLayoutL.getVisibility() == View.VISIBLE)
					try {
						displayIndex(3);
					} catch (Exception e) {
						e.printStackTrace();
					}

			}
		});
		slidingL.setOnDrawerCloseListener(new MySlider.OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {

				if (packageNameSam.equals("com.linkedin.android")) {

					try {
						windowManager.removeView(mainLayoutalterL);
					} catch (Exception ex) {

					}

					// firstTouchL makes the next left handle release add the drawer window back.
					firstTouchL = true;
					WindowManager.LayoutParams paramsalterL = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
							WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
							WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_SPLIT_TOUCH,
							PixelFormat.TRANSLUCENT);
					paramsalterL.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
					
					try {
						if(!ondestroyCalled)
							windowManager.addView(mainLayoutalterL, paramsalterL);
						windowManager.removeView(mainLayoutL);
					} catch (Exception ex) {
					}
				}

				if (PreferenceHelper.getStatus(getApplicationContext(), "onTilt")) {
					// The left side's delay slot is 2.
					applyDelay(2);
				}
			}
		});

	}

	/**
	 * Rebuilds all four adapters from the master list and each visible letter index, then clears
	 * needToUpdateAdapter. displayIndex changes options as it goes, so when all indexes are
	 * visible the adapters get: bottom the value on entry, top 0, right 1, left 2.
	 */
	public void reloadAdapters() {
		packageListBottom = packageListForAdapter;

		applicationsAdapter = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 0,
				options, false);

		mHlvCustomListWithDividerAndFadingEdge.setAdapter(applicationsAdapter);
		mHlvCustomListWithDividerAndFadingEdge.setSelection(setSelection);

		if (sideIndexLayout.getVisibility() == View.VISIBLE) {
			try {
				displayIndex(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		packageListTop = packageListForAdapter;
		applicationsAdapterT = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 1,
				options, false);
		mHlvCustomListWithDividerAndFadingEdge2.setAdapter(applicationsAdapterT);
		mHlvCustomListWithDividerAndFadingEdge2.setSelection(setSelection);

		if (sideIndexLayoutT.getVisibility() == View.VISIBLE) {
			try {
				displayIndex(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		packageListRight = packageListForAdapter;

		applicationsAdapterR = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 2,
				options, false);
		LvR.setAdapter(applicationsAdapterR);
		LvR.setSelection(setSelection);

		if (sideIndexLayoutR.getVisibility() == View.VISIBLE) {
			try {
				displayIndex(2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		packageListLeft = packageListForAdapter;
		applicationsAdapterL = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 3,
				options, false);
		LvL.setAdapter(applicationsAdapterL);
		LvL.setSelection(setSelection);

		if (sideIndexLayoutL.getVisibility() == View.VISIBLE) {

			try {
				displayIndex(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		needToUpdateAdapter = false;
	}

    /**
     * Tears down in a fixed order. The always-on timer goes first in its own try. Then come the
     * sensor, the home timer, the drawables, adapters and list references, then all eight windows
     * with one try each so a failed removal does not stop the rest, then the usage retry and the
     * unlock receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set first so drawer-close callbacks fired by the window removals below do not add handle
        // windows back.
        ondestroyCalled = true;
        try {
            stoptimertaskAlwaysOn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mSensorManager != null)
                mSensorManager.unregisterListener(sensorEventListener, mAccelerometer);
            stoptimertask();
            mSensorManager = null;
            layoutB.setBackground(null);
            accesPreferenceLayoutB.setBackground(null);
            layoutT.setBackground(null);
            accesPreferenceLayoutT.setBackground(null);
            layoutR.setBackground(null);
            accesPreferenceLayoutR.setBackground(null);
            layoutL.setBackground(null);
            accesPreferenceLayoutL.setBackground(null);
            // Nulling these makes any sensor reading still delivered take the broken-setup path in
            // onSensorChanged.
            packageListForAdapter = null;
            packageManager = null;
            setSelection = 0;
            packageListForAdapterForIndex = null;
            applicationsAdapter = null;
            applicationsAdapterT = null;
            applicationsAdapterR = null;
            applicationsAdapterL = null;
            mHlvCustomListWithDividerAndFadingEdge.setAdapter(null);
            mHlvCustomListWithDividerAndFadingEdge2.setAdapter(null);
            appIndexAdapter = null;
            LvL.setAdapter(null);
            LvR.setAdapter(null);
            indexListView.setAdapter(null);
            indexListViewT.setAdapter(null);
            indexListViewR.setAdapter(null);
            indexListViewL.setAdapter(null);
            try {
                if (mainLayoutalterB != null)
                    windowManager.removeView(mainLayoutalterB);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (mainLayoutalterT != null)
                    windowManager.removeView(mainLayoutalterT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (mainLayoutalterR != null)
                    windowManager.removeView(mainLayoutalterR);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (mainLayoutalterL != null)
                    windowManager.removeView(mainLayoutalterL);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (mainLayoutB != null)
                    windowManager.removeView(mainLayoutB);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (mainLayoutT != null)
                    windowManager.removeView(mainLayoutT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (mainLayoutL != null)
                    windowManager.removeView(mainLayoutL);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (mainLayoutR != null)
                    windowManager.removeView(mainLayoutR);
            } catch (Exception e) {
                e.printStackTrace();
            }
            handleCheckUsage.removeCallbacks(checkUsage);
            // unregisterReceiver throws when the receiver was never registered, and the outer
            // catch takes that.
            unregisterReceiver(phoneUnlockedReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After a long-press hide away from the home screen, hide is still set, so the service is
        // started again as soon as it is destroyed.
        if (hide) {
            Intent in = new Intent(this, SmartLaunchService.class);
            startService(in);
        }
    }

    /**
     * Closes only the opposite bar (top), whereas closeAllSlidingDrawerExceptB closes all three
     * others.
     */
    public void closeOtherSlidingDrawerForB() {
        if (slidingT.isOpened()) {
            slidingT.animateClickClose(0);
        }
    }

    /**
     * Keeps at most one drawer open: every other open drawer gets a close animation.
     */
    public void closeAllSlidingDrawerExceptB() {
        if (slidingR.isOpened()) {
            slidingR.animateClickClose(0);
        }
        if (slidingL.isOpened()) {
            slidingL.animateClickClose(0);
        }
        if (slidingT.isOpened()) {
            slidingT.animateClickClose(0);
        }
    }

    /**
     * Closes only the opposite bar (bottom).
     */
    public void closeOtherSlidingDrawerForT() {
        if (slidingB.isOpened()) {
            slidingB.animateClickClose(0);
        }
    }

    public void closeAllSlidingDrawerExceptT() {
        if (slidingR.isOpened()) {
            slidingR.animateClickClose(0);
        }
        if (slidingL.isOpened()) {
            slidingL.animateClickClose(0);
        }
        if (slidingB.isOpened()) {
            slidingB.animateClickClose(0);
        }
    }

    /**
     * Closes only the opposite bar (left).
     */
    public void closeOtherSlidingDrawerForR() {
        if (slidingL.isOpened()) {
            slidingL.animateClickClose(0);
        }
    }

    public void closeAllSlidingDrawerExceptR() {
        if (slidingB.isOpened()) {
            slidingB.animateClickClose(0);
        }
        if (slidingL.isOpened()) {
            slidingL.animateClickClose(0);
        }
        if (slidingT.isOpened()) {
            slidingT.animateClickClose(0);
        }
    }

    /**
     * Closes only the opposite bar (right).
     */
    public void closeOtherSlidingDrawerForL() {
        if (slidingR.isOpened()) {
            slidingR.animateClickClose(0);
        }
    }

    public void closeAllSlidingDrawerExceptL() {
        if (slidingB.isOpened()) {
            slidingB.animateClickClose(0);
        }
        if (slidingR.isOpened()) {
            slidingR.animateClickClose(0);
        }
        if (slidingT.isOpened()) {
            slidingT.animateClickClose(0);
        }
    }

    /**
     * Drawers already animating are left to finish; only open drawers at rest get a close
     * animation.
     */
    public void closeAllSlidingDrawers() {
        if (slidingR.isOpened() && !slidingR.isAnimationStarted()) {
            slidingR.animateClickClose(0);
        }
        if (slidingL.isOpened() && !slidingL.isAnimationStarted()) {
            slidingL.animateClickClose(0);
        }
        if (slidingT.isOpened() && !slidingT.isAnimationStarted()) {
            slidingT.animateClickClose(0);
        }
        if (slidingB.isOpened() && !slidingB.isAnimationStarted()) {
            slidingB.animateClickClose(0);
        }
    }

    /**
     * Pauses tilt input for 500 ms and, if slot pos is free, holds it for 3 s. When the hold ends,
     * both lastDelay[pos] and presentDelay[pos] clear, so the next tilt can show that bar again.
     * Example: the bottom bar shown at t=0 is exempt from hide checks until t=3000, and the sensor
     * is off until t=500.
     */
    public void applyDelay(final int pos) {
        try {
            if (mSensorManager != null)
                mSensorManager.unregisterListener(sensorEventListener, mAccelerometer);
            myHandler1.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (mSensorManager != null)
                        mSensorManager.registerListener(sensorEventListener, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
                }
            }, 500);
            // A second call within the 3 s leaves the first timer alone, so the hold is measured
            // from the first call, not the latest one.
            if (!lastDelay[pos]) {
                lastDelay[pos] = true;
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lastDelay[pos] = false;
                        // presentDelay is replaced wholesale by addToPresentDelay, so this clears
                        // the slot in whatever array is current when the timer fires.
                        presentDelay[pos] = false;
                    }
                }, 3000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like applyDelay(pos) but holds two slots. pos clears after 3 s without touching
     * presentDelay, and when pos1's hold ends its bar is hidden through
     * closeSlidebarsAndHandles(pos1).
     */
    public void applyDelay(final int pos, final int pos1) {
        try {
            if (mSensorManager != null)
                mSensorManager.unregisterListener(sensorEventListener, mAccelerometer);
            myHandler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSensorManager != null)
                        mSensorManager.registerListener(sensorEventListener, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
                }
            }, 500);
            if (!lastDelay[pos]) {
                lastDelay[pos] = true;
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lastDelay[pos] = false;
                    }
                }, 3000);
            }
            if (!lastDelay[pos1]) {
                lastDelay[pos1] = true;
                myHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        closeSlidebarsAndHandles(pos1);
                        lastDelay[pos1] = false;
                    }
                }, 3000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears every drag marker at once.
     */
    public void removeDelay() {
        isThreadB = false;
        isThreadT = false;
        isThreadL = false;
        isThreadL1 = false;
        isThreadR = false;
        isThreadR1 = false;
    }

    /**
     * Starts the always-on poll: first tick after 500 ms, then every 800 ms. Both the null timer
     * and the running flag must be clear, so repeated calls start only one timer.
     */
    public void startTimeTaskAlwaysOn() {
        if (timerAlwaysOn == null && !isTimerTaskIsRunningAlwaysOn) {
            timerAlwaysOn = new Timer();
            taskAlwaysOn = new HomeScrennCheckTimerTaskAlwaysOn();
            timerAlwaysOn.schedule(taskAlwaysOn, 500, 800);
            isTimerTaskIsRunningAlwaysOn = true;
        }
    }

    /**
     * Timer tick for always-on mode. Timer tasks run on the timer's own thread, so each tick posts
     * checkeHomeScreenAndRestartListenerAlwaysOn to the main looper, where the overlay views can
     * be touched.
     */
    private class HomeScrennCheckTimerTaskAlwaysOn extends TimerTask {

        @Override
        public void run() {
            // To listen the app on home screen
            Handler refresh = new Handler(Looper.getMainLooper());
            refresh.post(new Runnable() {
                public void run() {
                    checkeHomeScreenAndRestartListenerAlwaysOn();
                }
            });
        }

    }


    /**
     * Waits two seconds on a new thread, then on the main thread runs one always-on check and
     * starts the always-on timer if it is not already running.
     */
    public void startProgress() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                doFakeWork();
                android.os.Handler refresh = new android.os.Handler(Looper.getMainLooper());
                refresh.post(new Runnable() {
                    public void run() {
                        checkeHomeScreenAndRestartListenerAlwaysOn();
                        startTimeTaskAlwaysOn();
                    }
                });
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Blocks the calling thread for two seconds; startProgress runs it off the main thread.
     */
    private void doFakeWork() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels and forgets the always-on timer so startTimeTaskAlwaysOn can make a new one. A
     * second call does nothing.
     */
    public void stoptimertaskAlwaysOn() {

        if (timerAlwaysOn != null && isTimerTaskIsRunningAlwaysOn) {
            timerAlwaysOn.cancel();
            timerAlwaysOn = null;
            isTimerTaskIsRunningAlwaysOn = false;
        }
    }

    /**
     * Home-screen poll for tilt mode: first run after 3 s, then every 2 s, until
     * checkeHomeScreenAndRestartListener sees the home screen and stops it.
     */
    public void startTimeTask() {
        if (timer == null && !isTimerTaskIsRunning) {
            timer = new Timer();
            task = new HomeScrennCheckTimerTask();
            timer.schedule(task, 3000, 2000);
            isTimerTaskIsRunning = true;
        }
    }

    /**
     * Timer tick that calls checkeHomeScreenAndRestartListener directly on the timer thread,
     * unlike the always-on tick, which posts to the main looper.
     */
    private class HomeScrennCheckTimerTask extends TimerTask {

        @Override
        public void run() {
            // To listen the app on home screen
            checkeHomeScreenAndRestartListener();

        }

    }

    /**
     * Cancels the home poll; the guard makes a repeated call a no-op.
     */
    public void stoptimertask() {

        if (timer != null && isTimerTaskIsRunning) {
            timer.cancel();
            timer = null;
            isTimerTaskIsRunning = false;
        }
    }

    /**
     * With every drawer closed it hides all views at once. With any drawer open it only starts
     * close animations and leaves visibility as it is.
     */
    public void closeAll() {
        if (!slidingL.isOpened() && !slidingR.isOpened()
                && !slidingT.isOpened() && !slidingB.isOpened()) {
            makeInVisible();
        } else {
            closeAllSlidingDrawers();
        }
    }

    /**
     * Hides all twelve views; any exception is swallowed.
     */
    private void makeInVisible() {
        try {
            mainLayoutR.setVisibility(View.INVISIBLE);
            slidingR.setVisibilityForHandler(View.INVISIBLE);
            mainLayoutalterR.setVisibility(View.INVISIBLE);
            mainLayoutL.setVisibility(View.INVISIBLE);
            slidingL.setVisibilityForHandler(View.INVISIBLE);
            mainLayoutalterL.setVisibility(View.INVISIBLE);
            mainLayoutB.setVisibility(View.INVISIBLE);
            slidingB.setVisibilityForHandler(View.INVISIBLE);
            mainLayoutalterB.setVisibility(View.INVISIBLE);
            mainLayoutT.setVisibility(View.INVISIBLE);
            slidingT.setVisibilityForHandler(View.INVISIBLE);
            mainLayoutalterT.setVisibility(View.INVISIBLE);
        } catch (Exception e) {

        }

    }

    /**
     * Entry point for every sensor reading. While the keyguard is up, it stops the service at most
     * once a minute and waits for unlock. It then checks the accelerometer setup, reloads adapters
     * if asked, and hands the reading to the tilt handler that matches the enabled bar count and
     * the orientation.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        KeyguardManager myKM = (KeyguardManager) getApplicationContext()
                .getSystemService(Context.KEYGUARD_SERVICE);
        // inKeyguardRestrictedInputMode is true while the lock screen holds input.
        if (myKM.inKeyguardRestrictedInputMode()) {
            try {
                methodAccessLockCurrentTimeMillis = System.currentTimeMillis();
                // One-minute spacing (60 * 1000 ms) between stops while locked.
                if (methodAccessLockCurrentTimeMillis - methodAccessLockLastTimeMillis > 60 * 1000) {
                    methodAccessLockLastTimeMillis = methodAccessLockCurrentTimeMillis;
                    if (mSensorManager != null)
                        mSensorManager.unregisterListener(sensorEventListener, mAccelerometer);
                    stopSelf();
                    // The receiver waits for ACTION_USER_PRESENT, the broadcast sent when the user
                    // unlocks.
                    registerReceiver(phoneUnlockedReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Called for its side effects (a RunningProcesses pass, packageNameSam and
            // longHoldHide); the result is not used here.
            isUserIsOnHomeScreen(false);
            try {
                // A missing setup part means initComponents did not finish or onDestroy has run.
                // At most once a minute the service then stops itself and broadcasts a restart
                // request.
                if (mSensorManager == null || packageListForAdapter == null || packageManager == null
                        || packageListForAdapter.size() < 1 || applicationsAdapter == null
                        || appIndexAdapter == null) {
                    methodAccessNullCurrentTimeMillis = System.currentTimeMillis();
                    if (methodAccessNullCurrentTimeMillis - methodAccessNullLastTimeMillis > 60 * 1000) {
                        methodAccessNullLastTimeMillis = methodAccessNullCurrentTimeMillis;
                        if (mSensorManager != null)
                            mSensorManager.unregisterListener(sensorEventListener, mAccelerometer);
                        stopSelf();
                        sendBroadcastToStartService();
                    }
                } else {
                    // needToUpdateAdapter is cleared inside reloadAdapters.
                    if (needToUpdateAdapter)
                        reloadAdapters();


                    // With exactly one bar enabled, only that bar's handler runs.
                    // singleHandleEnabled is non-null in that case because
                    // checkSingleHandleCondition sets both together.
                    if (numberOfHandlesEnabled == 1) {
                        if (singleHandleEnabled.equalsIgnoreCase("launcherbarBottom")) {
                            // Portrait selects the show* methods and landscape the landscape
                            // variants. Any other value shows nothing.
                            if (orientation == Configuration.ORIENTATION_PORTRAIT)
                                showSlidebarHandleB(event);
                            else if (orientation == Configuration.ORIENTATION_LANDSCAPE)
                                landscapeshowSlidebarHandleB(event);
                        } else if (singleHandleEnabled.equalsIgnoreCase("launcherbarTop")) {
                            if (orientation == Configuration.ORIENTATION_PORTRAIT)
                                showSlidebarHandleT(event);
                            else if (orientation == Configuration.ORIENTATION_LANDSCAPE)
                                landscapeshowSlidebarHandleT(event);
                        } else if (singleHandleEnabled.equalsIgnoreCase("launcherbarRight")) {
                            if (orientation == Configuration.ORIENTATION_PORTRAIT)
                                showSlidebarHandleR(event);
                            else if (orientation == Configuration.ORIENTATION_LANDSCAPE)
                                landscapeshowSlidebarHandleR(event);
                        } else if (singleHandleEnabled.equalsIgnoreCase("launcherbarLeft")) {
                            if (orientation == Configuration.ORIENTATION_PORTRAIT)
                                showSlidebarHandleL(event);
                            else if (orientation == Configuration.ORIENTATION_LANDSCAPE)
                                landscapeshowSlidebarHandleL(event);
                        } else {
                            if (orientation == Configuration.ORIENTATION_PORTRAIT)
                                showSlidebarHandles(event);
                            else if (orientation == Configuration.ORIENTATION_LANDSCAPE)
                                landscapeshowSlidebarHandles(event);
                        }
                    } else {
                        if (orientation == Configuration.ORIENTATION_PORTRAIT)
                            showSlidebarHandles(event);
                        else if (orientation == Configuration.ORIENTATION_LANDSCAPE)
                            landscapeshowSlidebarHandles(event);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Broadcasts the app's RESTART_SERVICE action with no extras and no target component.
     */
    public void sendBroadcastToStartService() {
        Intent intent = new Intent();
        intent.setAction("com.dortetor.smartlaunch.RESTART_SERVICE");
        sendBroadcast(intent);
    }

    /**
     * Broadcasts the app's START_TIMER action with no extras and no target component.
     */
    public void sendBroadcastToStartTimer() {
        Intent intent = new Intent();
        intent.setAction("com.dortetor.smartlaunch.START_TIMER");
        sendBroadcast(intent);
    }

    /**
     * Hides every bar whose drawer is not open; open drawers stay.
     */
    public void closeSlidebarsAndHandles() {
        if (!slidingR.isOpened()) {
            mainLayoutR.setVisibility(View.INVISIBLE);
            slidingR.setVisibilityForHandler(View.INVISIBLE);
            mainLayoutalterR.setVisibility(View.INVISIBLE);
        }
        if (!slidingL.isOpened()) {
            mainLayoutL.setVisibility(View.INVISIBLE);
            slidingL.setVisibilityForHandler(View.INVISIBLE);
            mainLayoutalterL.setVisibility(View.INVISIBLE);
        }
        if (!slidingB.isOpened()) {
            mainLayoutB.setVisibility(View.INVISIBLE);
            slidingB.setVisibilityForHandler(View.INVISIBLE);
            mainLayoutalterB.setVisibility(View.INVISIBLE);
        }
        if (!slidingT.isOpened()) {
            mainLayoutT.setVisibility(View.INVISIBLE);
            slidingT.setVisibilityForHandler(View.INVISIBLE);
            mainLayoutalterT.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * pos uses the lastDelay slot numbers: 3 or 5 right, 2 or 4 left, 0 bottom, 1 top. Any other
     * value hides nothing, and an open drawer is left alone.
     */
    public void closeSlidebarsAndHandles(final int pos) {
        if (pos == 3 || pos == 5) {
            if (!slidingR.isOpened()) {
                mainLayoutR.setVisibility(View.INVISIBLE);
                slidingR.setVisibilityForHandler(View.INVISIBLE);
                mainLayoutalterR.setVisibility(View.INVISIBLE);
            }
        }
        if (pos == 2 || pos == 4) {
            if (!slidingL.isOpened()) {
                mainLayoutL.setVisibility(View.INVISIBLE);
                slidingL.setVisibilityForHandler(View.INVISIBLE);
                mainLayoutalterL.setVisibility(View.INVISIBLE);
            }
        }
        if (pos == 0) {
            if (!slidingB.isOpened()) {
                mainLayoutB.setVisibility(View.INVISIBLE);
                slidingB.setVisibilityForHandler(View.INVISIBLE);
                mainLayoutalterB.setVisibility(View.INVISIBLE);
            }
        }
        if (pos == 1) {
            if (!slidingT.isOpened()) {
                mainLayoutT.setVisibility(View.INVISIBLE);
                slidingT.setVisibilityForHandler(View.INVISIBLE);
                mainLayoutalterT.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * True only when both arrays exist, have the same length and match element by element.
     * Example: {true,false} against {true,false} is true, {true} against {true,false} is false,
     * and any null argument gives false.
     */
    public static boolean compareArrays(boolean array1[], boolean array2[]) {
        boolean flag = false;
        if (array1 != null && array2 != null) {
            if (array1.length != array2.length) {
                flag = false;
            } else {
                flag = true;
                for (int i = 0; i < array2.length; i++) {
                    if (array2[i] != array1[i]) {
                        flag = false;
                    }
                }
            }
        } else
            flag = false;
        return flag;
    }

    /**
     * Replaces presentDelay with a new array holding the six marks in slot order.
     */
    public void addToPresentDelay(boolean b, boolean t, boolean l, boolean r,
                                  boolean l1, boolean r1) {
        presentDelay = new boolean[6];
        presentDelay[0] = b;
        presentDelay[1] = t;
        presentDelay[2] = l;
        presentDelay[3] = r;
        presentDelay[4] = l1;
        presentDelay[5] = r1;
    }

	/**
	 * Marks only slot pos, which must be 0 to 5; the new array drops every earlier mark.
	 */
	public void addToPresentDelay(int pos) {
		presentDelay = new boolean[6];
		for (int i = 0; i < 6; i++) {
			presentDelay[i] = false;
		}
		presentDelay[pos] = true;
	}

	/**
	 * Marks two slots and drops every earlier mark.
	 */
	public void addToPresentDelay(int pos, int pos1) {
		presentDelay = new boolean[6];
		for (int i = 0; i < 6; i++) {
			presentDelay[i] = false;
		}
		presentDelay[pos] = true;
		presentDelay[pos1] = true;
	}

	/**
	 * Clears every shown mark, which lets the next tilt show any bar.
	 */
	public void addToPresentDelay() {
		presentDelay = new boolean[6];
		for (int i = 0; i < 6; i++) {
			presentDelay[i] = false;
		}
	}

	/**
	 * Clears every hold at once. Release runnables already posted still fire later and clear their
	 * slots again.
	 */
	public void applyDelay() {
		for (int i = 0; i < 6; i++) {
			lastDelay[i] = false;
		}
	}

	// True if any handle is still within its delay
	public boolean lastDelay() {
		boolean bl = false;
		for (int i = 0; i < 6 ; i++) {
			if (lastDelay[i]) {
				bl = true;
				break;
			}
		}
		return bl;
	}

	/**
	 * Counts the enabled bars. With several enabled, the last key checked (in the order left,
	 * right, top, bottom) is stored and then dropped. Example: only top enabled gives 1 and
	 * launcherbarTop; top and bottom enabled give 2 and null.
	 */
	public void checkSingleHandleCondition() {
		int k= 0;
		if (PreferenceHelper.getStatus(getApplicationContext(), "launcherbarLeft")) {
			k++;
			singleHandleEnabled = "launcherbarLeft";
		}
		if (PreferenceHelper.getStatus(getApplicationContext(), "launcherbarRight")) {
			k++;
			singleHandleEnabled = "launcherbarRight";
		}
		if (PreferenceHelper.getStatus(getApplicationContext(), "launcherbarTop")) {
			k++;
			singleHandleEnabled = "launcherbarTop";
		}
		if (PreferenceHelper.getStatus(getApplicationContext(), "launcherbarBottom")) {
			k++;
			singleHandleEnabled = "launcherbarBottom";
		}

		numberOfHandlesEnabled = k;
		if (numberOfHandlesEnabled != 1) {
			singleHandleEnabled = null;
		}
	}

	/**
	 * Single-bar portrait handler for the left bar. Within ±0.1 on both axes the device counts as
	 * flat, and the bar hides unless it is open, animating or held. An x reading stronger than y
	 * and above 0.1 shows the bar once per tilt, with onRight and presentDelay[2] as the guard.
	 * Any other reading hides it. Example: (2.5, 0.8) shows the left bar; (-2.5, 0.8) hides it.
	 */
	public void showSlidebarHandleL(SensorEvent sensorEvent) {
		float rotX = sensorEvent.values[0];
		float rotY = sensorEvent.values[1];
		float rotZ = sensorEvent.values[2];

		if (rotX > -0.1 && rotX < 0.1 && rotY > -0.1 && rotY < 0.1) { // device lying flat
			if (!(slidingL.isOpened()) && !slidingL.isAnimationStarted() && !lastDelay[2]) {
				mainLayoutL.setVisibility(View.INVISIBLE);
				slidingL.setVisibilityForHandler(View.INVISIBLE);
				mainLayoutalterL.setVisibility(View.INVISIBLE);
			}
			addToPresentDelay();
			return;
		}

		if (Math.abs(rotX) > Math.abs(rotY)) {
			if (rotX > 0.1) {
				if (PreferenceHelper.getStatus(getApplicationContext(), "launcherbarLeft")) {
					// The bar is shown only on the first reading of this tilt. applyDelay then
					// holds slot 2, so the hide check just below leaves it up.
					if (onRight != true && presentDelay[2] != true) {
						onRight = true;
						mainLayoutL.setVisibility(View.VISIBLE);
						slidingL.setVisibilityForHandler(View.VISIBLE);
						mainLayoutalterL.setVisibility(View.VISIBLE);

						addToPresentDelay(2);
						if (!lastDelay[2]) {
							applyDelay(2);
						}
					}
					// Also reached on every later reading of the same tilt. Once the 3 s hold ends
					// and the drawer is closed, the bar hides even while the device stays tilted.
					if (!(slidingL.isOpened()) && !slidingL.isAnimationStarted() && !lastDelay[2]) {
						mainLayoutL.setVisibility(View.INVISIBLE);
						slidingL.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterL.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				// Tilting the other way ends the tilt, so the next left tilt can show the bar
				// again.
				onRight = false;
				addToPresentDelay();
				if (!(slidingL.isOpened()) && !slidingL.isAnimationStarted() && !lastDelay[2]) {
					mainLayoutL.setVisibility(View.INVISIBLE);
					slidingL.setVisibilityForHandler(View.INVISIBLE);
					mainLayoutalterL.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			// A y-dominant reading clears the shown marks but keeps onRight, so the guard still
			// blocks a re-show until an opposite x tilt.
			addToPresentDelay();
			if (!(slidingL.isOpened()) && !slidingL.isAnimationStarted() && !lastDelay[2]) {
				mainLayoutL.setVisibility(View.INVISIBLE);
				slidingL.setVisibilityForHandler(View.INVISIBLE);
				mainLayoutalterL.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Right-bar twin of showSlidebarHandleL: a negative x stronger than y and below -0.1 shows it,
	 * with slot 3 as its hold.
	 */
	public void showSlidebarHandleR(SensorEvent sensorEvent) {
		float rotX = sensorEvent.values[0];
		float rotY = sensorEvent.values[1];
		float rotZ = sensorEvent.values[2];

		if (rotX > -0.1 && rotX < 0.1 && rotY > -0.1 && rotY < 0.1) { // device lying flat
			if (!(slidingR.isOpened()) && !slidingR.isAnimationStarted() && !lastDelay[3]) {
				mainLayoutR.setVisibility(View.INVISIBLE);
				slidingR.setVisibilityForHandler(View.INVISIBLE);
				mainLayoutalterR.setVisibility(View.INVISIBLE);
			}
			addToPresentDelay();
			return;
		}

		if (Math.abs(rotX) > Math.abs(rotY)) {
			if (rotX < -0.1) {
				if (PreferenceHelper.getStatus(getApplicationContext(), "launcherbarRight")) {
					if (onRight != true && presentDelay[3] != true) {
						onRight = true;
						mainLayoutR.setVisibility(View.VISIBLE);
						slidingR.setVisibilityForHandler(View.VISIBLE);
						mainLayoutalterR.setVisibility(View.VISIBLE);

						addToPresentDelay(3);
						if (!lastDelay[3]) {
							applyDelay(3);
						}
					}
					if (!(slidingR.isOpened()) && !slidingR.isAnimationStarted() && !lastDelay[3]) {
						mainLayoutR.setVisibility(View.INVISIBLE);
						slidingR.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterR.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				onRight = false;
				addToPresentDelay();
				if (!(slidingR.isOpened()) && !slidingR.isAnimationStarted() && !lastDelay[3]) {
					mainLayoutR.setVisibility(View.INVISIBLE);
					slidingR.setVisibilityForHandler(View.INVISIBLE);
					mainLayoutalterR.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			addToPresentDelay();
			if (!(slidingR.isOpened()) && !slidingR.isAnimationStarted() && !lastDelay[3]) {
				mainLayoutR.setVisibility(View.INVISIBLE);
				slidingR.setVisibilityForHandler(View.INVISIBLE);
				mainLayoutalterR.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Top-bar handler. A y reading below -0.1 is tested before the flat check, so it wins even
	 * when x is stronger. Example: (3.0, -0.5) still shows the top bar.
	 */
	public void showSlidebarHandleT(SensorEvent sensorEvent) {
		float rotX = sensorEvent.values[0];
		float rotY = sensorEvent.values[1];
		float rotZ = sensorEvent.values[2];


		if (rotY < -0.1) {
			if (PreferenceHelper.getStatus(getApplicationContext(), "launcherbarTop")) {
				if (onTop != true && presentDelay[1] != true) {
					onTop = true;
					mainLayoutT.setVisibility(View.VISIBLE);
					slidingT.setVisibilityForHandler(View.VISIBLE);
					mainLayoutalterT.setVisibility(View.VISIBLE);

					addToPresentDelay(1);
					if (!lastDelay[1]) {
						applyDelay(1);
					}
				}
				if (!(slidingT.isOpened()) && !slidingT.isAnimationStarted() && !lastDelay[1]) {
					mainLayoutT.setVisibility(View.INVISIBLE);
					slidingT.setVisibilityForHandler(View.INVISIBLE);
					mainLayoutalterT.setVisibility(View.INVISIBLE);
				}
			} else {
				addToPresentDelay();
				if (!(slidingT.isOpened()) && !slidingT.isAnimationStarted() && !lastDelay[1]) {
					mainLayoutT.setVisibility(View.INVISIBLE);
					slidingT.setVisibilityForHandler(View.INVISIBLE);
					mainLayoutalterT.setVisibility(View.INVISIBLE);
				}
			}
			return;
		}
		// The flat band hides the bar but keeps onTop, so lying the device flat does not reset the
		// guard.
		if (rotX > -0.1 && rotX < 0.1 && rotY > -0.1 && rotY < 0.1) { // device lying flat
			if (!(slidingT.isOpened()) && !slidingT.isAnimationStarted() && !lastDelay[1]) {
				mainLayoutT.setVisibility(View.INVISIBLE);
				slidingT.setVisibilityForHandler(View.INVISIBLE);
				mainLayoutalterT.setVisibility(View.INVISIBLE);
			}
			addToPresentDelay();
		} else {
			// Any other reading ends the top tilt and hides the bar when it is free.
			onTop = false;
			addToPresentDelay();
			if (!(slidingT.isOpened()) && !slidingT.isAnimationStarted() && !lastDelay[1]) {
				mainLayoutT.setVisibility(View.INVISIBLE);
				slidingT.setVisibilityForHandler(View.INVISIBLE);
				mainLayoutalterT.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Bottom-bar handler: a y reading above 0.1 shows it whatever x is, and slot 0 holds it.
	 * Example: (-2.0, 0.4) shows the bottom bar.
	 */
	public void showSlidebarHandleB(SensorEvent sensorEvent) {
		float rotX = sensorEvent.values[0];
		float rotY = sensorEvent.values[1];
		float rotZ = sensorEvent.values[2];

		if (rotY > 0.1) {
			if (PreferenceHelper.getStatus(getApplicationContext(), "launcherbarBottom")) {
				if (onBottom != true && presentDelay[0] != true) {
					onBottom = true;
					mainLayoutB.setVisibility(View.VISIBLE);
					slidingB.setVisibilityForHandler(View.VISIBLE);
					mainLayoutalterB.setVisibility(View.VISIBLE);

					addToPresentDelay(0);
					if (!lastDelay[0]) {
						applyDelay(0);
					}
				}
				if (!(slidingB.isOpened()) && !slidingB.isAnimationStarted() && !lastDelay[0]) {
					mainLayoutB.setVisibility(View.INVISIBLE);
					slidingB.setVisibilityForHandler(View.INVISIBLE);
					mainLayoutalterB.setVisibility(View.INVISIBLE);
				}
			} else {
				addToPresentDelay();
				if (!(slidingB.isOpened()) && !slidingB.isAnimationStarted() && !lastDelay[0]) {
					mainLayoutB.setVisibility(View.INVISIBLE);
					slidingB.setVisibilityForHandler(View.INVISIBLE);
					mainLayoutalterB.setVisibility(View.INVISIBLE);
				}
			}
		} else if (rotX > -0.1 && rotX < 0.1 && rotY > -0.1 && rotY < 0.1) { // device lying flat
			if (!(slidingB.isOpened()) && !slidingB.isAnimationStarted() && !lastDelay[0]) {
				mainLayoutB.setVisibility(View.INVISIBLE);
				slidingB.setVisibilityForHandler(View.INVISIBLE);
				mainLayoutalterB.setVisibility(View.INVISIBLE);
			}
			addToPresentDelay();
		} else {
			// Any other reading ends the bottom tilt and hides the bar when it is free.
			onBottom = false;
			addToPresentDelay();
			if (!(slidingB.isOpened()) && !slidingB.isAnimationStarted() && !lastDelay[0]) {
				mainLayoutB.setVisibility(View.INVISIBLE);
				slidingB.setVisibilityForHandler(View.INVISIBLE);
				mainLayoutalterB.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Portrait handler for several enabled bars. A wider dead zone of ±0.25 on both axes hides
	 * every free bar. Outside it, the stronger axis picks the side: x below -0.1 right, x above
	 * 0.1 left, y below -0.1 top, y above 0.1 bottom. The chosen side is shown once per tilt and
	 * held; every other free bar, and the chosen one once its hold ends, is hidden.
	 */
	public void showSlidebarHandles(SensorEvent sensorEvent) {
		try {
			float rotX = sensorEvent.values[0];
			float rotY = sensorEvent.values[1];
			float rotZ = sensorEvent.values[2];

			if (rotX > -0.25 && rotX < 0.25 && rotY > -0.25 && rotY < 0.25) {
				if (!(slidingR.isOpened()) && !slidingR.isAnimationStarted() && !lastDelay[3]) {
					mainLayoutR.setVisibility(View.INVISIBLE);
					slidingR.setVisibilityForHandler(View.INVISIBLE);
					mainLayoutalterR.setVisibility(View.INVISIBLE);
				}

				if (!(slidingL.isOpened()) && !slidingL.isAnimationStarted() && !lastDelay[2]) {
					mainLayoutL.setVisibility(View.INVISIBLE);
					slidingL.setVisibilityForHandler(View.INVISIBLE);
					mainLayoutalterL.setVisibility(View.INVISIBLE);
				}

				if (!(slidingB.isOpened()) && !slidingB.isAnimationStarted() && !lastDelay[0]) {
					mainLayoutB.setVisibility(View.INVISIBLE);
					slidingB.setVisibilityForHandler(View.INVISIBLE);
					mainLayoutalterB.setVisibility(View.INVISIBLE);
				}

				if (!(slidingT.isOpened()) && !slidingT.isAnimationStarted() && !lastDelay[1]) {
					mainLayoutT.setVisibility(View.INVISIBLE);
					slidingT.setVisibilityForHandler(View.INVISIBLE);
					mainLayoutalterT.setVisibility(View.INVISIBLE);
				}

				addToPresentDelay();
				return;
			}

			// Outside the dead zone the stronger reading is at least 0.25 in size, so one of its
			// two sign tests always matches. Example: (-3.1, 1.2) picks right, (0.2, 0.9) picks
			// bottom, and (1.0, 1.0) is a tie that goes to the y branch, bottom.
			if (Math.abs(rotX) > Math.abs(rotY)) {
				if (rotX < -0.1) {
					// Switching side clears the other sides' guards, so going back to one of them
					// later shows it again.
					onBottom = false;
					onTop = false;
					onLeft = false;
					// Shown only when the right bar is enabled, not already shown in this tilt,
					// and not marked in presentDelay.
					if (onRight != true && presentDelay[3] != true && PreferenceHelper.getStatus(getApplicationContext(), "launcherbarRight")) {
						onRight = true;
						mainLayoutR.setVisibility(View.VISIBLE);
						slidingR.setVisibilityForHandler(View.VISIBLE);
						mainLayoutalterR.setVisibility(View.VISIBLE);
						addToPresentDelay(3);
						if (!lastDelay[3]) {
							applyDelay(3);
						}
					}

					// Side bars also stay while slots 5 or 4 are held. In portrait only these two
					// x branches check those slots.
					if (!(slidingR.isOpened()) && !slidingR.isAnimationStarted() && !lastDelay[3] && !lastDelay[5]) {
						mainLayoutR.setVisibility(View.INVISIBLE);
						slidingR.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterR.setVisibility(View.INVISIBLE);
					}
					if (!(slidingL.isOpened()) && !slidingL.isAnimationStarted() && !lastDelay[2] && !lastDelay[4]) {
						mainLayoutL.setVisibility(View.INVISIBLE);
						slidingL.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterL.setVisibility(View.INVISIBLE);
					}
					if (!(slidingT.isOpened()) && !slidingT.isAnimationStarted() && !lastDelay[1]) {
						mainLayoutT.setVisibility(View.INVISIBLE);
						slidingT.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterT.setVisibility(View.INVISIBLE);
					}
					if (!(slidingB.isOpened()) && !slidingB.isAnimationStarted() && !lastDelay[0]) {
						mainLayoutB.setVisibility(View.INVISIBLE);
						slidingB.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterB.setVisibility(View.INVISIBLE);
					}
				}
				if (rotX > 0.1) {
					onRight = false;
					onBottom = false;
					onTop = false;
					if (onLeft != true && presentDelay[2] != true && PreferenceHelper.getStatus(getApplicationContext(), "launcherbarLeft")) {
						onLeft = true;
						mainLayoutL.setVisibility(View.VISIBLE);
						slidingL.setVisibilityForHandler(View.VISIBLE);
						mainLayoutalterL.setVisibility(View.VISIBLE);
						addToPresentDelay(2);
						if (!lastDelay[2]) {
							applyDelay(2);
						}
					}

					if (!(slidingL.isOpened()) && !slidingL.isAnimationStarted() && !lastDelay[2] && !lastDelay[4]) {
						mainLayoutL.setVisibility(View.INVISIBLE);
						slidingL.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterL.setVisibility(View.INVISIBLE);
					}
					if (!(slidingR.isOpened()) && !slidingR.isAnimationStarted() && !lastDelay[3] && !lastDelay[5]) {
						mainLayoutR.setVisibility(View.INVISIBLE);
						slidingR.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterR.setVisibility(View.INVISIBLE);
					}
					if (!(slidingT.isOpened()) && !slidingT.isAnimationStarted() && !lastDelay[1]) {
						mainLayoutT.setVisibility(View.INVISIBLE);
						slidingT.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterT.setVisibility(View.INVISIBLE);
					}
					if (!(slidingB.isOpened()) && !slidingB.isAnimationStarted() && !lastDelay[0]) {
						mainLayoutB.setVisibility(View.INVISIBLE);
						slidingB.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterB.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				// y-dominant branch: the top bar answers to a negative y.
				if (rotY < -0.1) {
					onBottom = false;
					onRight = false;
					onLeft = false;
					if (onTop != true && presentDelay[1] != true && PreferenceHelper.getStatus(getApplicationContext(), "launcherbarTop")) {
						onTop = true;
						mainLayoutT.setVisibility(View.VISIBLE);
						slidingT.setVisibilityForHandler(View.VISIBLE);
						mainLayoutalterT.setVisibility(View.VISIBLE);
						addToPresentDelay(1);
						if (!lastDelay[1]) {
							applyDelay(1);
						}
					}

					if (!(slidingB.isOpened()) && !slidingB.isAnimationStarted() && !lastDelay[0]) {
						mainLayoutB.setVisibility(View.INVISIBLE);
						slidingB.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterB.setVisibility(View.INVISIBLE);
					}
					if (!(slidingT.isOpened()) && !slidingT.isAnimationStarted() && !lastDelay[1]) {
						mainLayoutT.setVisibility(View.INVISIBLE);
						slidingT.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterT.setVisibility(View.INVISIBLE);
					}
					if (!(slidingR.isOpened()) && !slidingR.isAnimationStarted() && !lastDelay[3]) {
						mainLayoutR.setVisibility(View.INVISIBLE);
						slidingR.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterR.setVisibility(View.INVISIBLE);
					}
					if (!(slidingL.isOpened()) && !slidingL.isAnimationStarted() && !lastDelay[2]) {
						mainLayoutL.setVisibility(View.INVISIBLE);
						slidingL.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterL.setVisibility(View.INVISIBLE);
					}

				}
				// A positive y picks the bottom bar, with slot 0 as its hold.
				if (rotY > 0.1) {
					onTop = false;
					onRight = false;
					onLeft = false;
					if (onBottom != true && presentDelay[0] != true && PreferenceHelper.getStatus(getApplicationContext(), "launcherbarBottom")) {
						onBottom = true;
						mainLayoutB.setVisibility(View.VISIBLE);
						slidingB.setVisibilityForHandler(View.VISIBLE);
						mainLayoutalterB.setVisibility(View.VISIBLE);
						addToPresentDelay(0);
						if (!lastDelay[0]) {
							applyDelay(0);
						}
					}

					if (!(slidingT.isOpened()) && !slidingT.isAnimationStarted() && !lastDelay[1]) {
						mainLayoutT.setVisibility(View.INVISIBLE);
						slidingT.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterT.setVisibility(View.INVISIBLE);
					}
					if (!(slidingB.isOpened()) && !slidingB.isAnimationStarted() && !lastDelay[0]) {
						mainLayoutB.setVisibility(View.INVISIBLE);
						slidingB.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterB.setVisibility(View.INVISIBLE);
					}
					if (!(slidingL.isOpened()) && !slidingL.isAnimationStarted() && !lastDelay[2]) {
						mainLayoutL.setVisibility(View.INVISIBLE);
						slidingL.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterL.setVisibility(View.INVISIBLE);
					}
					if (!(slidingR.isOpened()) && !slidingR.isAnimationStarted() && !lastDelay[3]) {
						mainLayoutR.setVisibility(View.INVISIBLE);
						slidingR.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterR.setVisibility(View.INVISIBLE);
					}

				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Landscape left-bar handler. The axes swap, so a y reading above 0.1 and stronger than x
	 * shows the bar; the flat band is the same ±0.1.
	 */
	public void landscapeshowSlidebarHandleL(SensorEvent sensorEvent) {
		float rotX = sensorEvent.values[0];
		float rotY = sensorEvent.values[1];
		float rotZ = sensorEvent.values[2];

		if (rotY > -0.1 && rotY < 0.1 && rotX > -0.1 && rotX < 0.1) { // device lying flat
			if (!(slidingL.isOpened()) && !slidingL.isAnimationStarted() && !lastDelay[2]) {
				mainLayoutL.setVisibility(View.INVISIBLE);
				slidingL.setVisibilityForHandler(View.INVISIBLE);
				mainLayoutalterL.setVisibility(View.INVISIBLE);
			}
			addToPresentDelay();
			return;
		}

		if (Math.abs(rotY) > Math.abs(rotX)) {
			if (rotY > 0.1) {
				if (PreferenceHelper.getStatus(getApplicationContext(), "launcherbarLeft")) {
					if (onRight != true && presentDelay[2] != true) {
						onRight = true;
						mainLayoutL.setVisibility(View.VISIBLE);
						slidingL.setVisibilityForHandler(View.VISIBLE);
						mainLayoutalterL.setVisibility(View.VISIBLE);
						addToPresentDelay(2);
						if (!lastDelay[2]) {
							applyDelay(2);
						}
					}
					if (!(slidingL.isOpened()) && !slidingL.isAnimationStarted() && !lastDelay[2]) {
						mainLayoutL.setVisibility(View.INVISIBLE);
						slidingL.setVisibilityForHandler(View.INVISIBLE);
						mainLayoutalterL.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				// Any other y-dominant reading ends the tilt and hides the left bar when it is
				// free.
				onRight = false;
				addToPresentDelay();
				if (!(slidingL.isOpened()) && !slidingL.isAnimationStarted() && !lastDelay[2]) {
					mainLayoutL.setVisibility(View.INVISIBLE);
					slidingL.setVisibilityForHandler(View.INVISIBLE);
					mainLayoutalterL.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			addToPresentDelay();
			if (!(slidingL.isOpened()) && !slidingL.isAnimationStarted() && !lastDelay[2]) {
				mainLayoutL.setVisibility(View.INVISIBLE);
				slidingL.setVisibilityForHandler(View.INVISIBLE);
				mainLayoutalterL.setVisibility(View.INVISIBLE);
			}
		}
	}

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }


    /**
     * Returns whether the bars should treat the current screen as home. With one of the app's
     * activities in front it stops the service and returns false. In tilt mode it returns true.
     * Otherwise it looks at the first running process and returns true for a fixed set of home,
     * keyboard, system UI and search packages or the resolved default home app. For this app's own
     * package on API 21+ it defers to usage stats when always-on or forceRestart is set.
     */
    public boolean isUserIsOnHomeScreen(boolean forceRestart) {
        boolean ret = false;

        if (ApplicationConstants.isActivityRunning) {
            hide = false;
            handleCheckUsage.removeCallbacks(checkUsage);
            stopSelf();
        } else {
            try {
                getApplicationContext().getResources().getConfiguration();

            } catch (Exception e) {
                e.printStackTrace();
            }


            // A task object made a moment earlier is always PENDING, so this test always passes
            // and every call starts a new RunningProcesses pass.
            if (new RunningProcesses().getStatus().equals(AsyncTask.Status.FINISHED) || new RunningProcesses().getStatus().equals(AsyncTask.Status.PENDING)) {
                new RunningProcesses().execute();
            }

            final SharedPreferences pref = getApplicationContext().getSharedPreferences("SmartLauncher", MODE_PRIVATE);
            // In tilt mode every screen counts as home, and no process lookup is done.
            if (pref.getBoolean("onTilt", false)) {
                ret = true;
            } else {

                ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
                try {
                    Iterator<ActivityManager.RunningAppProcessInfo> i = procInfos.iterator();

                    // Only the first reported process is examined
                    if (i.hasNext()) {
                        ActivityManager.RunningAppProcessInfo next = i.next();
                        if (packageNameSam.equals("com.linkedin.android"))

                        {
                            // changed records whether the previous foreground package differed
                            // from the specific package; the always-on tick uses it to re-add
                            // windows only on the switch into that package.
                            changed = false;


                        } else {
                            changed = true;
                        }

                        // The first package of the first process becomes packageNameSam.
                        packageNameSam = next.pkgList[0];

                        if (next.pkgList[0].equalsIgnoreCase("com.android.launcher") || next.pkgList[0].equalsIgnoreCase("com.sec.android.app.launcher")
                                || next.pkgList[0].equalsIgnoreCase("com.android.inputmethod.latin") || next.pkgList[0].equalsIgnoreCase("com.android.systemui")
                                || (next.pkgList[0].equalsIgnoreCase("com.google.android.googlequicksearchbox"))
                                || next.pkgList[0].equalsIgnoreCase(getCurrentLauncherPackageName())) {
                            ret = true;
                            // Seeing a home package lifts a long-press hide, so the always-on tick
                            // shows bars again.
                            longHoldHide = false;
                        } else if (next.pkgList[0].equalsIgnoreCase("com.dortetor.smartlaunch")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && (pref.getBoolean("alwaysOn", false) || forceRestart)) {
                                // The usage query runs on its own thread, but join waits for it,
                                // so the caller blocks until the answer is ready.
                                checkUsageAccess checkAccess = new checkUsageAccess();
                                checkAccess.start();
                                try {
                                    checkAccess.join();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                ret = checkAccess.getValue();
                            } else {
                                longHoldHide = false;
                                ret = true;
                            }
                        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            if (next.pkgList[0].contains("com.android")) {
                                longHoldHide = false;
                                ret = true;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return ret;
    }

    /**
     * Starts the checkUsage retry loop. handleRunning keeps checkUsageAccess from starting a
     * second one.
     */
    private void setDisableSettings() {
        handleRunning = true;
        handleCheckUsage.postDelayed(checkUsage, 300L);
    }

    /**
     * Clears the attempt slots so a later retry loop starts from zero.
     */
    private void resetDisableSettings() {

        for (int i = 0; i < disableAlwaysOn.length; i++) {
            disableAlwaysOn[i] = false;
        }
    }

    /**
     * Applies one visibility to every bar enabled in preferences and leaves disabled bars as they
     * are.
     */
    private void setVisibility(int visible) {


        SharedPreferences pref = getApplicationContext().getSharedPreferences("SmartLauncher", MODE_PRIVATE);

        if (pref.getBoolean("launcherbarBottom", false)) {
            mainLayoutB.setVisibility(visible);
            slidingB.setVisibilityForHandler(visible);
            mainLayoutalterB.setVisibility(visible);
        }

        if (pref.getBoolean("launcherbarTop", false)) {
            mainLayoutT.setVisibility(visible);
            slidingT.setVisibilityForHandler(visible);
            mainLayoutalterT.setVisibility(visible);
        }

        if (pref.getBoolean("launcherbarLeft", false)) {
            mainLayoutL.setVisibility(visible);
            slidingL.setVisibilityForHandler(visible);
            mainLayoutalterL.setVisibility(visible);
        }

        if (pref.getBoolean("launcherbarRight", false)) {
            mainLayoutR.setVisibility(visible);
            slidingR.setVisibilityForHandler(visible);
            mainLayoutalterR.setVisibility(visible);
        }
    }


    /**
     * Tilt-mode poll: once the home screen is seen, tilt input is registered and the home timer
     * stops.
     */
    public void checkeHomeScreenAndRestartListener() {

        try {
            if (isUserIsOnHomeScreen(false)) {
                if (mSensorManager != null) {
                    mSensorManager.registerListener(sensorEventListener, mAccelerometer,
                            SensorManager.SENSOR_DELAY_UI);
                }

                stoptimertask();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //Landscape functions

    public void landscapeshowSlidebarHandleT(SensorEvent event) {

        // In landscape the top bar answers to x below -0.1, tested before the flat band, so it
        // wins over any y reading.
        float xa = event.values[0];

        float ya = event.values[1];

        float za = event.values[2];


        if (xa < -0.1) {
            if (PreferenceHelper.getStatus(getApplicationContext(), "launcherbarTop")) {
                if (!onTop && !presentDelay[1]) {
                    onTop = true;
                    mainLayoutT.setVisibility(View.VISIBLE);
                    slidingT.setVisibilityForHandler(View.VISIBLE);
                    mainLayoutalterT.setVisibility(View.VISIBLE);
                    addToPresentDelay(1);
                    if (!(lastDelay[1])) {
                        applyDelay(1);
                    }
                }
                if (!slidingT.isOpened() && !slidingT.isAnimationStarted() && !(lastDelay[1])) {
                    mainLayoutT.setVisibility(View.INVISIBLE);
                    slidingT.setVisibilityForHandler(View.INVISIBLE);
                    mainLayoutalterT.setVisibility(View.INVISIBLE);
                }
            } else {

                {
                    addToPresentDelay();

                    if (!slidingT.isOpened() && !slidingT.isAnimationStarted() && !(lastDelay[1])) {
                        mainLayoutT.setVisibility(View.INVISIBLE);
                        slidingT.setVisibilityForHandler(View.INVISIBLE);
                        mainLayoutalterT.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else if ((ya > -0.1 && ya < 0.1) && (xa > -0.1 && xa < 0.1)) {
            if (!slidingT.isOpened() && !slidingT.isAnimationStarted() && !(lastDelay[1])) {
                mainLayoutT.setVisibility(View.INVISIBLE);
                slidingT.setVisibilityForHandler(View.INVISIBLE);
                mainLayoutalterT.setVisibility(View.INVISIBLE);
            }
            addToPresentDelay();
        } else {
            {
                onTop = false;
                addToPresentDelay();

                if (!slidingT.isOpened() && !slidingT.isAnimationStarted() && !(lastDelay[1])) {
                    mainLayoutT.setVisibility(View.INVISIBLE);
                    slidingT.setVisibilityForHandler(View.INVISIBLE);
                    mainLayoutalterT.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Landscape bottom handler: x above 0.1 shows the bar with slot 0, and the flat band and all
     * other readings hide it when it is free.
     */
    public void landscapeshowSlidebarHandleB(SensorEvent event) {

        float xa = event.values[0];

        float ya = event.values[1];

        float za = event.values[2];


        if (xa > 0.1) {


            if (PreferenceHelper.getStatus(getApplicationContext(), "launcherbarBottom")) {
                if (!onBottom && !presentDelay[0]) {
                    onBottom = true;
                    mainLayoutB.setVisibility(View.VISIBLE);
                    slidingB.setVisibilityForHandler(View.VISIBLE);
                    mainLayoutalterB.setVisibility(View.VISIBLE);
                    addToPresentDelay(0);
                    if (!(lastDelay[0])) {
                        applyDelay(0);
                    }
                }
                if (!slidingB.isOpened() && !slidingB.isAnimationStarted() && !(lastDelay[0])) {
                    mainLayoutB.setVisibility(View.INVISIBLE);
                    slidingB.setVisibilityForHandler(View.INVISIBLE);
                    mainLayoutalterB.setVisibility(View.INVISIBLE);
                }
            } else {

                addToPresentDelay();

                if (!slidingB.isOpened() && !slidingB.isAnimationStarted() && !(lastDelay[0])) {
                    mainLayoutB.setVisibility(View.INVISIBLE);
                    slidingB.setVisibilityForHandler(View.INVISIBLE);
                    mainLayoutalterB.setVisibility(View.INVISIBLE);
                }
            }
        } else if ((ya > -0.1 && ya < 0.1) && (xa > -0.1 && xa < 0.1)) {
            if (!slidingB.isOpened() && !slidingB.isAnimationStarted() && !(lastDelay[0])) {
                mainLayoutB.setVisibility(View.INVISIBLE);
                slidingB.setVisibilityForHandler(View.INVISIBLE);
                mainLayoutalterB.setVisibility(View.INVISIBLE);
            }
            addToPresentDelay();
        } else

        {
            {
                // Any other reading ends the bottom tilt.
                onBottom = false;
                addToPresentDelay();

                if (!slidingB.isOpened() && !slidingB.isAnimationStarted() && !(lastDelay[0])) {
                    mainLayoutB.setVisibility(View.INVISIBLE);
                    slidingB.setVisibilityForHandler(View.INVISIBLE);
                    mainLayoutalterB.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Landscape right handler: flat band first, then a y reading below -0.1 and stronger than x
     * shows the bar with slot 3.
     */
    public void landscapeshowSlidebarHandleR(SensorEvent event) {
        float xa = event.values[0];

        float ya = event.values[1];

        float za = event.values[2];


        if ((ya > -0.1 && ya < 0.1) && (xa > -0.1 && xa < 0.1)) {
            if (!slidingR.isOpened() && !slidingR.isAnimationStarted() && !(lastDelay[3])) {
                mainLayoutR.setVisibility(View.INVISIBLE);
                slidingR.setVisibilityForHandler(View.INVISIBLE);
                mainLayoutalterR.setVisibility(View.INVISIBLE);
            }
            addToPresentDelay();

        } else {
            if (Math.abs(ya) > Math.abs(xa)) {
                if (ya < -0.1) {

                    if (PreferenceHelper.getStatus(getApplicationContext(), "launcherbarRight")) {
                        if (!onRight && !presentDelay[3]) {
                            onRight = true;
                            mainLayoutR.setVisibility(View.VISIBLE);
                            slidingR.setVisibilityForHandler(View.VISIBLE);
                            mainLayoutalterR.setVisibility(View.VISIBLE);
                            addToPresentDelay(3);
                            if (!(lastDelay[3])) {
                                applyDelay(3);
                            }

                        }
                        if (!slidingR.isOpened() && !slidingR.isAnimationStarted() && !lastDelay[3]) {
                            mainLayoutR.setVisibility(View.INVISIBLE);
                            slidingR.setVisibilityForHandler(View.INVISIBLE);
                            mainLayoutalterR.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // A y-dominant positive reading ends the right tilt and hides the bar when it
                    // is free.
                    onRight = false;

                    addToPresentDelay();

                    if (!slidingR.isOpened() && !slidingR.isAnimationStarted() && !lastDelay[3]) {
                        mainLayoutR.setVisibility(View.INVISIBLE);
                        slidingR.setVisibilityForHandler(View.INVISIBLE);
                        mainLayoutalterR.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                addToPresentDelay();

                if (!slidingR.isOpened() && !slidingR.isAnimationStarted() && !lastDelay[3]) {
                    mainLayoutR.setVisibility(View.INVISIBLE);
                    slidingR.setVisibilityForHandler(View.INVISIBLE);
                    mainLayoutalterR.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    /**
     * Landscape form of showSlidebarHandles with the axes swapped. A stronger y picks left (y
     * below -0.1) or right (y above 0.1); a stronger x picks top (x below -0.1) or bottom (x above
     * 0.1). The ±0.25 dead zone hides every free bar.
     */
    public void landscapeshowSlidebarHandles(SensorEvent event) {


        try {
            float xa = event.values[0];

            float ya = event.values[1];

            float za = event.values[2];


            if ((ya > -0.25 && ya < 0.25)
                    && (xa > -0.25 && xa < 0.25)) {
                if (!slidingR.isOpened() && !slidingR.isAnimationStarted() && !(lastDelay[3])) {
                    mainLayoutR.setVisibility(View.INVISIBLE);
                    slidingR.setVisibilityForHandler(View.INVISIBLE);
                    mainLayoutalterR.setVisibility(View.INVISIBLE);
                }
                if (!slidingL.isOpened() && !slidingL.isAnimationStarted() && !(lastDelay[2])) {
                    mainLayoutL.setVisibility(View.INVISIBLE);
                    slidingL.setVisibilityForHandler(View.INVISIBLE);
                    mainLayoutalterL.setVisibility(View.INVISIBLE);
                }
                if (!slidingB.isOpened() && !slidingB.isAnimationStarted() && !(lastDelay[0])) {
                    mainLayoutB.setVisibility(View.INVISIBLE);
                    slidingB.setVisibilityForHandler(View.INVISIBLE);
                    mainLayoutalterB.setVisibility(View.INVISIBLE);
                }
                if (!slidingT.isOpened() && !slidingT.isAnimationStarted() && !(lastDelay[1])) {
                    mainLayoutT.setVisibility(View.INVISIBLE);
                    slidingT.setVisibilityForHandler(View.INVISIBLE);
                    mainLayoutalterT.setVisibility(View.INVISIBLE);
                }
                addToPresentDelay();

            } else {
                if (Math.abs(ya) > Math.abs(xa)) {
                    if (ya < -0.1) {


                        onRight = false;
                        onBottom = false;
                        onTop = false;
                        if (!onLeft && !presentDelay[2]
                                && PreferenceHelper.getStatus(getApplicationContext(), "launcherbarLeft")) {
                            onLeft = true;
                            mainLayoutL.setVisibility(View.VISIBLE);
                            slidingL.setVisibilityForHandler(View.VISIBLE);
                            mainLayoutalterL.setVisibility(View.VISIBLE);
                            addToPresentDelay(2);
                            if (!(lastDelay[2])) {
                                applyDelay(2);
                            }
                        }
                        // In landscape both side branches honour slots 4 and 5; the top and bottom
                        // branches do not.
                        if (!slidingL.isOpened() && !slidingL.isAnimationStarted() && !lastDelay[2] && !lastDelay[4]) {
                            mainLayoutL.setVisibility(View.INVISIBLE);
                            slidingL.setVisibilityForHandler(View.INVISIBLE);
                            mainLayoutalterL.setVisibility(View.INVISIBLE);
                        }
                        if (!slidingR.isOpened() && !slidingR.isAnimationStarted() && !lastDelay[3] && !lastDelay[5]) {
                            mainLayoutR.setVisibility(View.INVISIBLE);
                            slidingR.setVisibilityForHandler(View.INVISIBLE);
                            mainLayoutalterR.setVisibility(View.INVISIBLE);
                        }
                        if (!slidingT.isOpened() && !slidingT.isAnimationStarted() && !lastDelay[1]) {
                            mainLayoutT.setVisibility(View.INVISIBLE);
                            slidingT.setVisibilityForHandler(View.INVISIBLE);
                            mainLayoutalterT.setVisibility(View.INVISIBLE);
                        }
                        if (!slidingB.isOpened() && !slidingB.isAnimationStarted() && !lastDelay[0]) {
                            mainLayoutB.setVisibility(View.INVISIBLE);
                            slidingB.setVisibilityForHandler(View.INVISIBLE);
                            mainLayoutalterB.setVisibility(View.INVISIBLE);
                        }
                    }
                    if (ya > 0.1) {
                        onBottom = false;
                        onTop = false;
                        onLeft = false;
                        if (!onRight && !presentDelay[3]
                                && PreferenceHelper.getStatus(getApplicationContext(), "launcherbarRight")) {
                            onRight = true;
                            mainLayoutR.setVisibility(View.VISIBLE);
                            slidingR.setVisibilityForHandler(View.VISIBLE);
                            mainLayoutalterR.setVisibility(View.VISIBLE);
                            addToPresentDelay(3);
                            if (!(lastDelay[3])) {
                                applyDelay(3);
                            }
                        }
                        if (!slidingR.isOpened() && !slidingR.isAnimationStarted() && !lastDelay[3] && !lastDelay[5]) {
                            mainLayoutR.setVisibility(View.INVISIBLE);
                            slidingR.setVisibilityForHandler(View.INVISIBLE);
                            mainLayoutalterR.setVisibility(View.INVISIBLE);
                        }
                        if (!slidingL.isOpened() && !slidingL.isAnimationStarted() && !lastDelay[2] && !lastDelay[4]) {
                            mainLayoutL.setVisibility(View.INVISIBLE);
                            slidingL.setVisibilityForHandler(View.INVISIBLE);
                            mainLayoutalterL.setVisibility(View.INVISIBLE);
                        }
                        if (!slidingT.isOpened() && !slidingT.isAnimationStarted() && !lastDelay[1]) {
                            mainLayoutT.setVisibility(View.INVISIBLE);
                            slidingT.setVisibilityForHandler(View.INVISIBLE);
                            mainLayoutalterT.setVisibility(View.INVISIBLE);
                        }
                        if (!slidingB.isOpened() && !slidingB.isAnimationStarted() && !lastDelay[0]) {
                            mainLayoutB.setVisibility(View.INVISIBLE);
                            slidingB.setVisibilityForHandler(View.INVISIBLE);
                            mainLayoutalterB.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // x-dominant branch: a negative x picks the top bar with slot 1.
                    if (xa < -0.1) {
                        onBottom = false;
                        onRight = false;
                        onLeft = false;
                        if (!onTop && !presentDelay[1]
                                && PreferenceHelper.getStatus(getApplicationContext(), "launcherbarTop")) {
                            onTop = true;
                            mainLayoutT.setVisibility(View.VISIBLE);
                            slidingT.setVisibilityForHandler(View.VISIBLE);
                            mainLayoutalterT.setVisibility(View.VISIBLE);
                            addToPresentDelay(1);
                            if (!(lastDelay[1])) {
                                applyDelay(1);
                            }
                        }
                        if (!slidingB.isOpened() && !slidingB.isAnimationStarted() && !lastDelay[0]) {
                            mainLayoutB.setVisibility(View.INVISIBLE);
                            slidingB.setVisibilityForHandler(View.INVISIBLE);
                            mainLayoutalterB.setVisibility(View.INVISIBLE);
                        }
                        if (!slidingT.isOpened() && !slidingT.isAnimationStarted() && !lastDelay[1]) {
                            mainLayoutT.setVisibility(View.INVISIBLE);
                            slidingT.setVisibilityForHandler(View.INVISIBLE);
                            mainLayoutalterT.setVisibility(View.INVISIBLE);
                        }
                        if (!slidingR.isOpened() && !slidingR.isAnimationStarted() && !lastDelay[3]) {
                            mainLayoutR.setVisibility(View.INVISIBLE);
                            slidingR.setVisibilityForHandler(View.INVISIBLE);
                            mainLayoutalterR.setVisibility(View.INVISIBLE);
                        }
                        if (!slidingL.isOpened() && !slidingL.isAnimationStarted() && !lastDelay[2]) {
                            mainLayoutL.setVisibility(View.INVISIBLE);
                            slidingL.setVisibilityForHandler(View.INVISIBLE);
                            mainLayoutalterL.setVisibility(View.INVISIBLE);
                        }
                    }
                    // A positive x picks the bottom bar with slot 0.
                    if (xa > 0.1) {
                        onTop = false;
                        onRight = false;
                        onLeft = false;
                        if (!onBottom && !presentDelay[0]
                                && PreferenceHelper.getStatus(getApplicationContext(), "launcherbarBottom")) {
                            onBottom = true;
                            mainLayoutB.setVisibility(View.VISIBLE);
                            slidingB.setVisibilityForHandler(View.VISIBLE);
                            mainLayoutalterB.setVisibility(View.VISIBLE);
                            addToPresentDelay(0);
                            if (!(lastDelay[0])) {
                                applyDelay(0);
                            }
                        }
                        if (!slidingT.isOpened() && !slidingT.isAnimationStarted() && !lastDelay[1]) {
                            mainLayoutT.setVisibility(View.INVISIBLE);
                            slidingT.setVisibilityForHandler(View.INVISIBLE);
                            mainLayoutalterT.setVisibility(View.INVISIBLE);
                        }
                        if (!slidingB.isOpened() && !slidingB.isAnimationStarted() && !lastDelay[0]) {
                            mainLayoutB.setVisibility(View.INVISIBLE);
                            slidingB.setVisibilityForHandler(View.INVISIBLE);
                            mainLayoutalterB.setVisibility(View.INVISIBLE);
                        }
                        if (!slidingL.isOpened() && !slidingL.isAnimationStarted() && !lastDelay[2]) {
                            mainLayoutL.setVisibility(View.INVISIBLE);
                            slidingL.setVisibilityForHandler(View.INVISIBLE);
                            mainLayoutalterL.setVisibility(View.INVISIBLE);
                        }
                        if (!slidingR.isOpened() && !slidingR.isAnimationStarted() && !lastDelay[3]) {
                            mainLayoutR.setVisibility(View.INVISIBLE);
                            slidingR.setVisibilityForHandler(View.INVISIBLE);
                            mainLayoutalterR.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	
	/**
	 * Always-on tick, run on the main thread. It shows bars again unless a long-press hid them,
	 * re-adds handle windows once when the specific package comes to the front, and closes open
	 * drawers once on leaving home.
	 */
	public void checkeHomeScreenAndRestartListenerAlwaysOn() {

		try {

			if (!longHoldHide)
				checkAndSetShowAlways();

			// For the specific package, each enabled side's drawer window is removed and its
			// handle re-added with FLAG_SPLIT_TOUCH, and the firstTouch flags make the next handle
			// release add the drawer back. changed is cleared, so this happens once per switch.
			if (packageNameSam.equals("com.linkedin.android")) {
				if (changed) {
					SharedPreferences pref = getApplicationContext()
							.getSharedPreferences(
									"SmartLauncher",
									Context.MODE_PRIVATE);

					if(pref.getBoolean("launcherbarRight", false)){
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
			// closeAllSlidingDrawers works as a latch: the first tick away from home closes open
			// drawers, later ticks do not, until a tick sees home again and re-arms it.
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
	 * Resolves the default handler for ACTION_MAIN with CATEGORY_HOME and returns its package
	 * name.
	 */
	public String getCurrentLauncherPackageName() {
		PackageManager localPackageManager = getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		ResolveInfo resolveInfo = localPackageManager.resolveActivity(intent,
				PackageManager.MATCH_DEFAULT_ONLY);

		return resolveInfo.activityInfo.packageName;
	}

	/**
	 * Copies a new access count into the first entry of appNameList whose package name matches,
	 * ignoring case, and then saves the whole list; with no match the list is saved unchanged.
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
	 * Records a launch. It raises the matching entry's count, mirrors the count into appNameList,
	 * and moves the entry to the end of packageList1 before saving. In usage order it then
	 * rebuilds the master list and flags each unfiltered bar for a rebuild.
	 */
	public void removeAndAddPackageInfo(Context context, PackageObject product,
			int position) {

		if (SmartLaunchApplication.packageList1 != null) {
			try {
				PackageObject pkObj = null;
				for (int i = 0; i < SmartLaunchApplication.packageList1.size(); i++) {
					pkObj = SmartLaunchApplication.packageList1.get(i);
					if (pkObj.packageName.equalsIgnoreCase(product.packageName)) {

						// The new count is product's count plus one, product being the object the
						// adapter showed; 4 becomes 5.
						pkObj.noOfTimesAccessed = product.noOfTimesAccessed + 1;

						modifyInAppNameList(context, product.packageName,
								pkObj.noOfTimesAccessed);

						break;
					}
				}

				// Only the entry that matched is moved to the end and saved.
				if (pkObj != null && pkObj.packageName.equalsIgnoreCase(product.packageName)) {
					SmartLaunchApplication.packageList1.remove(product);
					SmartLaunchApplication.packageList1.add(pkObj);
					SmartLaunchApplication.savePackageInfo(context,
							SmartLaunchApplication.packageList1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		if(PreferenceHelper.getStatus(getApplicationContext(), "usageSorted")){
			// The master list is replaced by a fresh sorted copy; adapters keep their old list
			// until they are rebuilt.
			SmartLaunchApplication.packageList1 = removeDuplicates(SmartLaunchApplication.packageList1);

			packageListForAdapter = new ArrayList<PackageObject>(
					SmartLaunchApplication.packageList1);
			Collections.sort(packageListForAdapter, new PackageObject.OrderByNoOfTimeAccessed());
			
			// Filtered bars are skipped, so a re-sort never replaces a list the user has narrowed
			// by letter.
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
	 * Sorted, duplicate-free copy in natural string order; [b, a, b] gives [a, b].
	 */
	public List<String> removeDuplicatesFromInovokeAppsList(List<String> l) {
		Set<String> s = new TreeSet<String>(new Comparator<String>() {
			public int compare(String o1, String o2) {
				return o1.compareTo(o2);
			}
		});
		s.addAll(l);
		return new ArrayList<String>(s);
	}

	/**
	 * One entry per packageName: TreeSet keeps the first object it gets for each name and drops
	 * later ones. Example: [x(2), a, x(5)] gives [a, x(2)].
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
		return new ArrayList<PackageObject>(s);
	}

	/**
	 * Appends without checking for a duplicate and saves the whole list, creating the list first
	 * when it is null.
	 */
	public void addPackageInfo(Context context, PackageObject product) {
		if (SmartLaunchApplication.packageList1 == null)
			SmartLaunchApplication.packageList1 = new ArrayList<PackageObject>();

		SmartLaunchApplication.packageList1.add(product);
		SmartLaunchApplication.savePackageInfo(context,
				SmartLaunchApplication.packageList1);
	}

	/**
	 * Removes by equals and saves; nothing happens when the list is null.
	 */
	public void removePackageInfo(Context context, PackageObject product) {
		if (SmartLaunchApplication.packageList1 != null) {
			SmartLaunchApplication.packageList1.remove(product);
			SmartLaunchApplication.savePackageInfo(context,
					SmartLaunchApplication.packageList1);
		}
	}

	/**
	 * Copies each element's string form into a new list, in order; an index with no value throws
	 * JSONException.
	 */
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

	/**
	 * A landscape change sets configurationHide, and nothing in this class clears it. Together
	 * with hide it makes checkAndSetShowAlways stop the service.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
			configurationHide = true;
		// orientation follows portrait and landscape; any other orientation leaves it
		// unchanged.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			orientation = Configuration.ORIENTATION_PORTRAIT;
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			orientation = Configuration.ORIENTATION_LANDSCAPE;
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
	 * Schedules one rebuild, 350 ms later, for the first side in the order bottom, top, right,
	 * left that is both pending and enabled. RunUpdate calls back here for the next one. Example:
	 * bottom and right pending give bottom at 350 ms and right at about 700 ms.
	 */
	private void checkAnyResetUpdatesNeeded() {

		SharedPreferences pref = getApplicationContext()
				.getSharedPreferences("SmartLauncher",
						Context.MODE_PRIVATE);

		if (needUpdateB && pref.getBoolean("launcherbarBottom", false)) {
			RunUpdate runUpd = new RunUpdate(0);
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

	/**
	 * Opens AlertDialogActivity after a filter leaves fewer rows than count, unless
	 * on_filter_status is stored as true.
	 */
	private void showDialogOnFilter(){

		if(!getDialogStatus("on_filter_status")){
			Intent in = new Intent().setClass(this, AlertDialogActivity.class);
			in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(in);
		}
	}
	
	
	/**
	 * Reads a flag from the SmartLauncher preferences, false when it is absent.
	 */
	public boolean getDialogStatus(String value){
		SharedPreferences pref = getApplicationContext()
				.getSharedPreferences("SmartLauncher",
						Context.MODE_PRIVATE);

		return pref.getBoolean(value, false);
	}
	
	/**
	 * Writes a flag synchronously with commit.
	 */
	public void setDialogStatus(String valueName, boolean value){
		SharedPreferences pref = getApplicationContext()
				.getSharedPreferences("SmartLauncher",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(valueName, value).commit();
	}
	

	/**
	 * A 40 ms vibration on handle and item touches; vibrate counts as on when it was never stored.
	 */
	private void checkVibrate(){
		try {

			SharedPreferences pref = getApplicationContext().getSharedPreferences(
					"SmartLauncher", Context.MODE_PRIVATE);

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
	 * Sends one analytics event; any failure is dropped so tracking never interrupts a touch.
	 */
	private void AddToTracker(String category,String action,String label) {
		try {
			Tracker t = ((SmartLaunchApplication) this
					.getApplication()).getTracker(SmartLaunchApplication.TrackerName.APP_TRACKER);
			t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action)
					.setLabel(label).build());

		}catch(Exception e) {}
	}

	/**
	 * Adapter for one bar's app list, identified by listType (0 bottom, 1 top, 2 right, 3 left). A
	 * list of at least count entries reports Integer.MAX_VALUE rows and maps each position onto
	 * the list with a modulo, which gives endless scrolling. A shorter list reports count * 2 rows
	 * and shows only one band of them. Letter filtering and launching on tap also live here.
	 */
	public class ApkAdapter extends BaseAdapter implements Filterable {

        /**
         * Four view types: plain, launched-and-running (rounded background), and the LAST forms
         * for rows showing entry 0's package, which hide the divider and show the bottom
         * indicator.
         */
        private static final int TYPE_ITEM = 0;
        private static final int TYPE_SEPARATOR = 1;
        private static final int TYPE_ITEM_LAST = 2;
        private static final int TYPE_SEPARATOR_LAST = 3;
        private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR_LAST + 1;

        Context context;
		List<PackageObject> packageList;
        PackageManager packageManager;
		LayoutInflater inflater;
		private int mListAdapterCount;
		int listType;
		ActivityManager manager;

		/**
		 * option is stored as opt. customAdapterReset true makes the adapter report zero rows
		 * until notifyDataSetChanged runs, which the filter's publishResults triggers.
		 */
		public ApkAdapter(Context context, List<PackageObject> packageList,
				PackageManager packageManager, int listType, int option,
				boolean customAdapterReset) {
			this.context = context;
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.packageList = packageList;
			this.packageManager = packageManager;
			this.mListAdapterCount = packageList.size();
			this.listType = listType;
			this.opt = option;

            // One loader serves all bars, so the one it replaces is shut down with its threads.
            if (mPicasso != null) {
                mPicasso.shutdown();
            }
            Picasso.Builder builder = new Picasso.Builder(context);
            builder.addRequestHandler(new AppIconRequestHandler(context));
            mPicasso = builder.build();
			manager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);

            this.customAdapterReset = customAdapterReset;
		}

        /**
         * Render state shared across getView calls: enableScroll and size come from the latest
         * returnCount, tempAdd from notifyDataSetChanged, and pos and itemVisibility from the row
         * being drawn.
         */
        boolean enableScroll = false;
        boolean itemVisibility = false;
        int size = 0;
        int firstpos = 0;
        int lastpos = 0;
        int tempAdd = 0;
        int pos = 0;
        int opt = 0;
        private boolean customAdapterReset = false;

		/**
		 * Before redrawing, this pads short lists and writes packageList back into its side's
		 * field, so close and refresh code scroll by the filtered list.
		 */
		@Override
		public void notifyDataSetChanged() {
            tempAdd = 0;
            customAdapterReset = false;
            // pad short lists with empty entries up to count - 1 and remember how many are empty
			if (packageList.size() < count-1) {
				// Worked: with count 6 and three matches, two blanks are added to reach five
				// entries, so tempAdd becomes 2. The same blank object is added each time.
				PackageObject pckg = new PackageObject("", "");
				for (int i = packageList.size(); i < count-1; i++) {
                    packageList.add(pckg);
                    tempAdd++;
				}
			} else if(packageList.size() == count-1){
                // tempAdd was just reset, so a list already count - 1 long has its blanks counted
                // again each time.
                if(tempAdd == 0) {
                    for(int i=0;i<packageList.size();i++) {
                        if (packageList.get(i).packageName == null || packageList.get(i).packageName.equals("")) {
                            tempAdd++;
                        }
                    }
                }
            }
			switch (listType) {

			case 0:
				packageListBottom = packageList;
				break;
			case 1:
				packageListTop = packageList;
				break;
			case 2:
				packageListRight = packageList;
				break;
			case 3:
				packageListLeft = packageList;
				break;

			}
			super.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
            return returnCount();
		}

		@Override
		public Object getItem(int position) {

            // Positions past the list end wrap: with 25 entries, position 250 shows entry 0 and
            // 263 shows entry 13.
            return packageList.get(position % packageList.size());
		}
        
        String pkgNameFirst;
        
        public String getPkgName(int pos){
        	// Indexes directly, without the wrap that getItem applies.
        	return packageList.get(pos).packageName;
        }
        
        public PackageObject getItem1(int position) {
            return packageList.get(position % packageList.size());
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

        // full lists scroll endlessly; shorter lists get a fixed count and are scrolled in place
        public int returnCount(){
            int temp=0;
            // While customAdapterReset is set, or the list is empty, the count is 0.
            // notifyDataSetChanged clears customAdapterReset.
            if(!customAdapterReset && !packageList.isEmpty()) {
                // Worked: with count 6, a list of 12 gives Integer.MAX_VALUE rows, while a list of
                // 5 gives 12 rows with enableScroll on. size is kept for getView's band test.
                size = packageList.size();
                if (packageList.size() >= count) {
                    firstpos = 0;
                    enableScroll = false;
                    temp = Integer.MAX_VALUE;
                } else {
                    enableScroll = true;
                    temp = count * 2;
                }
            }
            return temp;
        }
        
		/**
		 * Thread that checks whether a process named exactly packageName (ignoring case) is
		 * running, using the adapter's ActivityManager.
		 */
		public class IsProcessRunning extends Thread {
			boolean value = false;
			String packageName = "";

			public IsProcessRunning(String pckName) {
				packageName = pckName;
			}

			private boolean getValue() {
				return value;
			}

			public void run() {

                List<ActivityManager.RunningAppProcessInfo> procInfos = manager
						.getRunningAppProcesses();
				for (ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
					if (processInfo.processName
							.equalsIgnoreCase(packageName)) {
						value = true;
						break;
					}
				}
			}
		}
        
        /**
         * Starts the check thread and joins it at once, so the caller waits for the answer; a null
         * name returns false without a thread.
         */
        boolean IsNamedProcessRunning(String packageName) {
            if (packageName == null)
            return false;
            IsProcessRunning pRun = new IsProcessRunning(packageName);
            pRun.start();
            try {
                pRun.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return pRun.getValue();
        }

        /**
         * Rows for apps that were launched from a bar and are still running get a separator type;
         * rows whose package equals entry 0's get a LAST type. Any error falls back to TYPE_ITEM.
         */
        @Override
        public int getItemViewType(int position) {
            int type = TYPE_ITEM;
            try {

                String pkApp = getItem1(position).packageName;
                String pkgNameLast = getItem1(0 % packageList.size()).packageName;
                if(invokedApps != null && invokedApps.size() > 0 && invokedApps.contains(pkApp) && runningApps.contains(pkApp)){
                    if(pkApp.equalsIgnoreCase(pkgNameLast)){
                        type = TYPE_SEPARATOR_LAST;
                    }
                    else
                        type = TYPE_SEPARATOR;

                }else {
                    if(pkApp.equalsIgnoreCase(pkgNameLast)){
                        type = TYPE_ITEM_LAST;
                    }
                    else
                        type = TYPE_ITEM;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return type;
        }

        @Override
        public int getViewTypeCount() {
            return TYPE_MAX_COUNT;
        }

        /**
         * Inflates the horizontal row layout for bottom and top and the vertical one for the
         * sides, styles the row by type, decides its visibility from the scroll band and the
         * side's letter filter, loads the icon and attaches the launch click.
         */
        @Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
            int type = getItemViewType(position);

			final ViewHolder holder;
			if (convertView == null) {
                if(listType == 0 || listType == 1){
                    convertView = inflater.inflate(R.layout.custom_data_view_tp, null);
                }else if(listType == 2 || listType == 3){
                    convertView = inflater.inflate(R.layout.custom_data_view, null);
                }
				holder = new ViewHolder();
				holder.layoutWrap = (LinearLayout) convertView.findViewById(R.id.layoutWrap);
				holder.apkIcon = (ImageView) convertView.findViewById(R.id.appIcon);
				holder.appName = (TextView) convertView.findViewById(R.id.appname);
				holder.appName.setTypeface(SmartLaunchApplication
						.getFontRobotRegular(context));
                holder.bottomIndicator = convertView.findViewById(R.id.bottomIndicator);
                holder.divider = convertView.findViewById(R.id.divider);
                convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

            // Position within four lengths of the list; for a short list it tells which band of
            // rows this row falls in.
            pos = position % (packageList.size() * 4);

            switch (type) {
                case TYPE_ITEM:
                    convertView.setBackgroundResource(0);
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.bottomIndicator.setVisibility(View.GONE);
                    break;
                case TYPE_SEPARATOR:
                    convertView.setBackgroundResource(R.drawable.bkg_rounded_corners);
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.bottomIndicator.setVisibility(View.GONE);
                    break;
                case TYPE_ITEM_LAST:
                    convertView.setBackgroundResource(0);
                    holder.divider.setVisibility(View.GONE);
                    holder.bottomIndicator.setVisibility(View.VISIBLE);
                    break;
                case TYPE_SEPARATOR_LAST:
                    convertView.setBackgroundResource(R.drawable.bkg_rounded_corners);
                    holder.divider.setVisibility(View.GONE);
                    holder.bottomIndicator.setVisibility(View.VISIBLE);
                    break;
            }

            if(enableScroll) {
                // Only the second band is shown: rows size up to 2*size - tempAdd - 1 with a
                // non-empty label. Worked: size 5 and tempAdd 2 show rows 5, 6 and 7, which are
                // entries 0, 1 and 2; every other row stays blank.
                if(pos >= size && pos < (size * 2) - tempAdd && getItem1(position % packageList.size()).appLabel != null &&
                        !getItem1(position % packageList.size()).appLabel.equals("")) {
                    holder.layoutWrap.setVisibility(View.VISIBLE);
                    itemVisibility = true;
                }else {
                    holder.layoutWrap.setVisibility(View.INVISIBLE);
                    holder.appName.setText("");
                    convertView.setBackgroundResource(0);
                    itemVisibility = false;
                }
            } else {
                // A full list shows every row.
                holder.layoutWrap.setVisibility(View.VISIBLE);
                itemVisibility = true;
            }

            // The filter is checked again here because a side's letter may change after its list
            // was built.
            String filter = "";
            // listType is this adapter's side, so each adapter reads its own side's filter.
            switch (listType) {
                case 0:
                    filter = bottomFilter;
                    break;
                case 1:
                    filter = topFilter;
                    break;
                case 2:
                    filter = rightFilter;
                    break;
                case 3:
                    filter = leftFilter;
                    break;
            }

            try {
                if(itemVisibility) {
                    boolean foundAppName = true;
                    String nameofApp = getItem1(position % packageList.size()).appLabel;
                    // Blank labels, and labels not starting with the side's letter, collapse to
                    // GONE below.
                    if (nameofApp == null || nameofApp.equalsIgnoreCase(""))
                        foundAppName = false;
                    else if (filter != null && !filter.equals("") && !nameofApp.toLowerCase().startsWith(filter.toLowerCase())) {
                        foundAppName = false;
                    }
                    if (foundAppName) {
                        holder.appName.setText(nameofApp);
                        String pkg_name = getItem1(position % packageList.size()).packageName;
                        // The URI uses the app-icon scheme, which the AppIconRequestHandler added
                        // to this adapter's loader turns into the package's icon.
                        mPicasso.load(AppIconRequestHandler.SCHEME_APP_ICON + ":" + pkg_name)
                                .into(holder.apkIcon);
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkVibrate();
                                // A row that becomes invisible later still holds this listener, so
                                // visibility is checked again at tap time.
                                if(holder.layoutWrap.getVisibility() == View.VISIBLE) {
                                    if(enableScroll){
                                        // Endless lists store the raw position, short lists the
                                        // entry index.
                                        ItemSelectedPosition = position;
                                        String pkgNameTemp = getItem1(position % packageList.size()).packageName;
                                        invokedApps.add(pkgNameTemp);
                                    }else {
                                        ItemSelectedPosition = position % packageList.size();
                                        invokedApps.add(pkg_name);
                                    }
                                    selectedPackageName = pkg_name;
                                    // Raises the usage count and, in usage order, flags the
                                    // unfiltered bars for a rebuild.
                                    removeAndAddPackageInfo(context, getItem1(position % packageList.size()), position);
                                    // Duplicate names are dropped before the list is saved, so a
                                    // relaunch does not grow it.
                                    invokedApps = removeDuplicatesFromInovokeAppsList(invokedApps);
                                    PreferenceHelper.savePackageInfoInvokedApps(context, invokedApps);
                                    Handler handle = new Handler();
                                    // Drawers close 150 ms after the tap unless one of the app's
                                    // activities is in front.
                                    handle.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!ApplicationConstants.isActivityRunning) {
                                                closeAllSlidingDrawers();
                                            }
                                        }
                                    }, 150);

                                    // Clears the hold and shown marks of the four main slots so
                                    // every bar can appear on the next tilt; slots 4 and 5 are
                                    // left as they are.
                                    Thread t1 = new Thread(){
                                        public void run(){
                                            try{
                                                    presentDelay[0] = false;
                                                    presentDelay[1] = false;
                                                    presentDelay[2] = false;
                                                    presentDelay[3] = false;
                                                    lastDelay[0]    = false;
                                                    lastDelay[1]    = false;
                                                    lastDelay[2]    = false;
                                                    lastDelay[3]    = false;
                                            }catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    };
                                    t1.start();
                                    try {
                                        Intent i = getPackageManager()
                                                .getLaunchIntentForPackage(pkg_name);
                                        startActivity(i);
                                        // isNotifyNeeded makes the next RunningProcesses pass
                                        // refresh every bar's separator styling. The appOpened
                                        // flags make the next letter tap on each side rebuild that
                                        // side's adapter before filtering.
                                        isNotifyNeeded = true;
                                        appOpenedRight = true;
                                        appOpenedLeft = true;
                                        appOpenedTop = true;
                                        appOpenedBottom = true;
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        });
                    } else {
                        // GONE takes the row out of the layout, unlike the INVISIBLE band rows
                        // above.
                        holder.layoutWrap.setVisibility(View.GONE);
                        holder.appName.setText("");
                        convertView.setBackgroundResource(0);
                    }
                }
            }catch(Exception e) {
                e.printStackTrace();
            }
			return convertView;

		}

		@Override
		public Filter getFilter() {
			// Filters the adapter's first snapshot of its list (arrayList) by label prefix,
			// ignoring case.
			Filter filter = new Filter() {// creating anonymous inner class
				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint,
						FilterResults results) {
					// publishResults swaps in a copy, so the padding added by notifyDataSetChanged
					// never reaches arrayList or the filter result.
					packageList = new ArrayList<PackageObject>(
							(List<PackageObject>) results.values);
					notifyDataSetChanged();
                    // A result shorter than count may open the filter dialog.
                    if(packageList.size() < count) {
                        showDialogOnFilter();
                    }
					switch (listType) {
					case 0:
						if (mHlvCustomListWithDividerAndFadingEdge != null) {
							// Short results go to row count - 1. After padding to count - 1
							// entries, that is row size, the first row of the visible band; with
							// count 6 the band starts at row 5.
							if(packageList.size() < count) {
                                mHlvCustomListWithDividerAndFadingEdge.setSelection(count-1);
							}else {
                                // Long results go to size*10, entry 0 far from both ends.
                                int position = (int) getSetSelection
                                        (packageList.size());
                                mHlvCustomListWithDividerAndFadingEdge.setSelection
										(position);
                            }
						}
					break;
                        case 1:
                            if (mHlvCustomListWithDividerAndFadingEdge2 != null) {
                                if(packageList.size() < count) {
                                    mHlvCustomListWithDividerAndFadingEdge2.setSelection(count-1);
                                }else {
                                    int position = (int) getSetSelection
                                            (packageList.size());
                                    mHlvCustomListWithDividerAndFadingEdge2.setSelection(position);

                                }
                            }
                        break;
					case 2:
						if (LvR != null) {
                            if(packageList.size() < count) {
                                LvR.setSelection(count-1);
                            }else {
                                int position = (int) getSetSelection
                                        (packageList.size());
                                LvR.setSelection(position);
                            }
						}
                    break;
					case 3:
						if (LvL != null) {
                            if(packageList.size() < count) {
                                LvL.setSelection(count-1);
                            }else {
                                int position = (int) getSetSelection
                                        (packageList.size());
                                LvL.setSelection(position);
                            }
						}
					break;
					}
				}

				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					FilterResults results = new FilterResults();
					List<PackageObject> FilteredArrList = new ArrayList<PackageObject>();

					// arrayList is filled once, from the list at the first filtering, and is the
					// source for every later letter.
					if (arrayList == null) {
						arrayList = new ArrayList<PackageObject>(packageList); // saves
																				// the
																				// original
																				// data
					}

					// An empty constraint returns the snapshot unfiltered.
					if (constraint == null || constraint.length() == 0) {
						results.count = arrayList.size();
						results.values = arrayList;
					} else {
						// Both the constraint and each label are lower-cased, so "b" matches
						// "Bank" and "bus".
						constraint = constraint.toString().toLowerCase();
						for (int i = 0; i < arrayList.size(); i++) {
							PackageObject data = arrayList.get(i);
                            String appName = data.appLabel;
                            if (appName.toLowerCase().startsWith(constraint.toString())) {
                                FilteredArrList.add(data);
                            }
						}
						results.count = FilteredArrList.size();
						results.values = FilteredArrList;
					}
					return results;
				}
			};
			return filter;
		}

		List<PackageObject> arrayList;

        private class ViewHolder {
            LinearLayout layoutWrap;
            ImageView apkIcon;
            TextView appName;
            View bottomIndicator;
            View divider;
        }
	}

    /**
     * Image loader request handler that turns an app-icon:<package> URI into that package's icon
     * bitmap.
     */
    public class AppIconRequestHandler extends RequestHandler {
        public static final String SCHEME_APP_ICON = "app-icon";
        private PackageManager mPackageManager;
        public AppIconRequestHandler(Context context) {
            mPackageManager = context.getPackageManager();
        }
        @Override
        public boolean canHandleRequest(Request data) {
            // Only URIs with the app-icon scheme are taken; every other request goes to the
            // loader's other handlers.
            return SCHEME_APP_ICON.equals(data.uri.getScheme());
        }
        @Override
        public RequestHandler.Result load(Request request, int networkPolicy) throws IOException {
            Drawable drawable = null;
            try {
                // The package name is the URI string with the app-icon: prefix removed; an unknown
                // name leaves drawable null.
                drawable = mPackageManager.getApplicationIcon(request.uri.toString().replace(SCHEME_APP_ICON + ":", ""));
            } catch (PackageManager.NameNotFoundException e) {
            }
            // An unknown package gives no result, which Picasso takes as a failed load.
            if (drawable == null) {
                return null;
            }
            // Icons that are not bitmaps, such as adaptive icons, are drawn into one.
            if (!(drawable instanceof BitmapDrawable)) {
                // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables without a fixed
                // size, so both are raised to at least 1, the smallest size createBitmap accepts.
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                        Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                // LoadedFrom only labels the source for the loader; the icon always comes from
                // PackageManager.
                return new RequestHandler.Result(bitmap, Picasso.LoadedFrom.DISK);
            }
            return new RequestHandler.Result(((BitmapDrawable) drawable).getBitmap(), Picasso.LoadedFrom.DISK);
        }
    }

    /**
     * Adapter for a bar's letter index. It repeats the letters endlessly and keeps one letter
     * selected in arrBgcolor. A tap filters that side's ApkAdapter by the letter, and a tap on the
     * selected letter clears the filter again.
     */
    public class AppIndexAdapter extends BaseAdapter {
        private static final int TYPE_ITEM = 0;
        private static final int TYPE_SEPARATOR = 1;
        private static final int TYPE_ITEM_LAST = 2;
        private static final int TYPE_SEPARATOR_LAST = 3;
        private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR_LAST + 1;
        Context context;
        LayoutInflater inflater;
        List<String> appIndexList;
        String txt;
        int listAdapterCount;
        /**
         * One flag per letter; handleClick keeps at most one set.
         */
        boolean[] arrBgcolor;
        String pkgNameFirst;

        // Visible launch bar: 0 bottom, 1 top, 2 right, 3 left
        int option;

        public AppIndexAdapter(Context context, List<String> appIndexList, int option) {
            this.context = context;
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.appIndexList = appIndexList;
            this.listAdapterCount = appIndexList.size();
            this.option = option;
            // Creating an index adapter also switches the outer options.
            SmartLaunchService.this.options = option;
            arrBgcolor = new boolean[listAdapterCount];
            resetArrbg();
        }

        private void resetArrbg() {
            for (int i = 0; i < arrBgcolor.length; i++) {
                arrBgcolor[i] = false;
            }
        }

		@Override
		public int getCount() {
			// Endless count; getItem wraps positions with a modulo over the number of letters.
			return Integer.MAX_VALUE;
		}

		@Override
		public String getItem(int position) {
			return appIndexList.get(position % listAdapterCount);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * The selection index is static, so it is shared by every index adapter.
		 */
		public void setSelectItem(int value) {
			mItemIndex = value;
		}

		public int getSelectItem()
		{
			return mItemIndex;
		}

		/**
		 * Unwrapped lookup; getItemViewType calls it with 0 to get the first letter.
		 */
		public String getPkgName(int pos)
		{
			return appIndexList.get(pos);

		}

		/**
		 * Type 0 or 2 for the selected letter (circle background), 1 or 3 otherwise (white); 2 and
		 * 3 mark the first letter with the bottom indicator. Errors give 1. Example: letters A, B,
		 * C with B selected give A 3, B 0 and C 1.
		 */
		public int getItemViewType(int position)
		{
			int vtype = 0;
			try
			{

				String pkApp = getItem(position);
				String pkgNameLast = getPkgName(0);
				if (arrBgcolor[position % listAdapterCount])
				{
					if (pkApp.equals(pkgNameLast))
					{
						vtype = 2;
					} else
					{
						vtype = 0;
					}
				} else
				{
					if (pkApp.equals(pkgNameLast))
					{
						vtype = 3;
					} else
					{
						vtype = 1;
					}
				}
			} catch (Exception e)
			{
				vtype = 1;
				e.printStackTrace();
			}
			return vtype;
		}

		public int getViewTypeCount()
		{

			return TYPE_MAX_COUNT;
		}

		private class ViewHolder
		{
			TextView indexName;
			View bottomIndicator;
		}

		public View getView(final int position, View convertView, ViewGroup parent)
		{
			final ViewHolder holder;
			int type = getItemViewType(position);

			// Styling by type is applied only when a row is inflated; with getViewTypeCount at
			// four, a recycled row comes from the same type.
			if (convertView == null)
			{
				if (option == 0 || option == 1)
				{
					convertView = inflater.inflate(R.layout.side_index_item_tp, null);
				} else
				{
					convertView = inflater.inflate(R.layout.side_index_item, null);
				}

				holder = new ViewHolder();
				holder.indexName = (TextView) convertView.findViewById(R.id.side_list_item);

				holder.indexName.setTypeface(SmartLaunchApplication.getFontRobotBold(context));

				holder.bottomIndicator = convertView.findViewById(R.id.bottomIndicator);

				switch (type)
				{
				case 0:
					holder.indexName.setBackgroundResource(R.drawable.bkg_circle);
					holder.bottomIndicator.setVisibility(View.GONE);
					break;

				case 1:
					holder.indexName.setBackgroundResource(R.color.white);
					holder.bottomIndicator.setVisibility(View.GONE);
					break;

				case 2:
					holder.indexName.setBackgroundResource(R.drawable.bkg_circle);
					holder.bottomIndicator.setVisibility(View.VISIBLE);
					break;

				case 3:
					holder.indexName.setBackgroundResource(R.color.white);
					holder.bottomIndicator.setVisibility(View.VISIBLE);
					break;

				}

				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			try
			{
				// Wraps the position like getItem, so every repeat of the letter list shows the
				// same letters.
				holder.indexName.setText((appIndexList.get(position % listAdapterCount).toString()));

				convertView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(final View v)
					{
						checkVibrate();

						txt = appIndexList.get(position % listAdapterCount).toString();

						// A second tap on the selected letter deselects it and rebuilds that side
						// on the full master list.
						if (arrBgcolor[position % listAdapterCount])
						{
							// index item already selected: clear the filter and show the full list on that arm
							handleClick(v, position % listAdapterCount, false);
							if (option == 0)
							{
								options = 0;
								// More than 10 packages go back to setSelection (size*10). Ten or
								// fewer go to row size + 1; 8 packages give row 9.
								if (packageListForAdapter.size() > 10)
								{
									bottomFilter = "";
									packageListBottom = packageListForAdapter;
									applicationsAdapter = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 0, options, false);
									mHlvCustomListWithDividerAndFadingEdge.setAdapter(applicationsAdapter);
									mHlvCustomListWithDividerAndFadingEdge.setSelection(setSelection);
								} else
								{
									bottomFilter = "";
									packageListBottom = packageListForAdapter;
									applicationsAdapter = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 0, options, false);
									mHlvCustomListWithDividerAndFadingEdge.setAdapter(applicationsAdapter);
									mHlvCustomListWithDividerAndFadingEdge.setSelection(packageListForAdapter.size() + 1);
								}

							} else if (option == 1)
							{
								options = 1;

								if (packageListForAdapter.size() > 10)
								{
									topFilter = "";
									packageListTop = packageListForAdapter;
									applicationsAdapterT = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 1, options, false);
									mHlvCustomListWithDividerAndFadingEdge2.setAdapter(applicationsAdapterT);
									mHlvCustomListWithDividerAndFadingEdge2.setSelection(setSelection);
								} else
								{
									topFilter = "";
									packageListTop = packageListForAdapter;
									applicationsAdapterT = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 1, options, false);
									mHlvCustomListWithDividerAndFadingEdge2.setAdapter(applicationsAdapterT);
									mHlvCustomListWithDividerAndFadingEdge2.setSelection(packageListForAdapter.size() + 1);
								}

							} else if (option == 2)
							{
								options = 2;
								rightFilter = "";
								if (packageListForAdapter.size() > 10)
								{
									packageListRight = packageListForAdapter;
									applicationsAdapterR = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 2, options, false);
									LvR.setAdapter(applicationsAdapterR);
									LvR.setSelection(setSelection);
								} else
								{
									packageListRight = packageListForAdapter;
									applicationsAdapterR = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 2, options, false);
									LvR.setAdapter(applicationsAdapterR);
									LvR.setSelection(packageListForAdapter.size() + 1);
								}
							} else if (option == 3)
							{
								options = 3;
								leftFilter = "";
								if (packageListForAdapter.size() > 10)
								{
									packageListLeft = packageListForAdapter;
									applicationsAdapterL = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 3, options, false);
									LvL.setAdapter(applicationsAdapterL);
									LvL.setSelection(setSelection);
								} else
								{
									packageListLeft = packageListForAdapter;
									applicationsAdapterL = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 3, options, false);
									LvL.setAdapter(applicationsAdapterL);
									LvL.setSelection(packageListForAdapter.size() + 1);
								}
							} else
							{
								// An option outside 0 to 3 falls back to the first visible slider.
								findCurrentLaunchBar();
							}

						} else
						{
							if (option == 0) // check what index item you have
							// clicked..then, call filter of
							// adapter of corresponding arm and
							// set the text for that arm
							{
								options = 0;
								bottomFilter = txt.toString();
								// count is measured once, from LvR's visible span, the first time
								// any letter is tapped. A span of exactly 1 or -1 leaves it at 0.
								// Example: rows 8 to 14 visible give count 6.
								if (count == 0)
								{
									int tempCount = LvR.getLastVisiblePosition() - LvR.getFirstVisiblePosition();

									if (tempCount - 1 != count && tempCount + 1 != count)
									{
										count = tempCount;
									}
								}

								SharedPreferences pref = getApplicationContext().getSharedPreferences("SmartLauncher", Context.MODE_PRIVATE);
								// After a launch in usage order, the side gets a fresh adapter
								// with customAdapterReset set, showing no rows until the filter
								// result arrives. setAdapter is posted to the list's queue.
								if (pref.getBoolean("usageSorted", false) && appOpenedBottom)
								{
									appOpenedBottom = false;

									applicationsAdapter = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 0, options, true);
									mHlvCustomListWithDividerAndFadingEdge.post(new Runnable()
									{
										public void run()
										{
											mHlvCustomListWithDividerAndFadingEdge.setAdapter(applicationsAdapter);
										}
									});
								}
								// The filter runs on a worker thread, and publishResults then
								// pads, positions and redraws the list on the main thread.
								applicationsAdapter.getFilter().filter(txt.toString());

							} else if (option == 1)
							{
								options = 1;
								topFilter = txt.toString();
								try
								{
									if (count == 0)
									{
										int tempCount = LvR.getLastVisiblePosition() - LvR.getFirstVisiblePosition();

										if (tempCount - 1 != count && tempCount + 1 != count)
										{
											count = tempCount;
										}
									}
								} catch (Exception ex)
								{
									ex.printStackTrace();
								}
								SharedPreferences pref = getApplicationContext().getSharedPreferences("SmartLauncher", Context.MODE_PRIVATE);
								if (pref.getBoolean("usageSorted", false) && appOpenedTop)
								{
									appOpenedTop = false;
									applicationsAdapterT = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 1, options, true);
									mHlvCustomListWithDividerAndFadingEdge2.post(new Runnable()
									{
										public void run()
										{
											mHlvCustomListWithDividerAndFadingEdge2.setAdapter(applicationsAdapterT);
										}
									});
								}
								applicationsAdapterT.getFilter().filter(txt.toString());

							} else if (option == 2)
							{
								options = 2;
								rightFilter = txt.toString();
								SharedPreferences pref = getApplicationContext().getSharedPreferences("SmartLauncher", Context.MODE_PRIVATE);

								try
								{
									if (count == 0)
									{
										int tempCount = LvR.getLastVisiblePosition() - LvR.getFirstVisiblePosition();
										if (tempCount - 1 != count && tempCount + 1 != count)
										{
											count = tempCount;
										}
									}
								} catch (Exception e)
								{
									e.printStackTrace();
								}

								if (pref.getBoolean("usageSorted", false) && appOpenedRight)
								{
									appOpenedRight = false;
									applicationsAdapterR = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 2, options, true);

									LvR.post(new Runnable()
									{
										public void run()
										{
											LvR.setAdapter(applicationsAdapterR);
										}
									});
								}
								applicationsAdapterR.getFilter().filter(txt.toString());

							} else if (option == 3)
							{
								leftFilter = txt.toString();
								options = 3;

								try
								{
									if (count == 0)
									{
										// The left side measures count from its own list, LvL.
										int tempCount = LvL.getLastVisiblePosition() - LvL.getFirstVisiblePosition();

										if (tempCount - 1 != count && tempCount + 1 != count)
										{
											count = tempCount;
										}
									}
								} catch (Exception e)
								{
								}

								SharedPreferences pref = getApplicationContext().getSharedPreferences("SmartLauncher", Context.MODE_PRIVATE);
								if (pref.getBoolean("usageSorted", false) && appOpenedLeft)
								{
									appOpenedLeft = false;
									applicationsAdapterL = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 3, options, true);
									LvL.post(new Runnable()
									{
										public void run()
										{
											LvL.setAdapter(applicationsAdapterL);
										}
									});
								}
								applicationsAdapterL.getFilter().filter(txt.toString());

							} else
							{
								findTheCurrentLaunchBar();

							}
							// The tapped letter becomes the only selected one.
							handleClick(v, position % listAdapterCount, true);

						}

					}
				});
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			return convertView;
		}

        /**
         * Clears every selection, sets this letter to changeColor and redraws. v is cast to
         * LinearLayout, so it must be the row's root view.
         */
        public void handleClick(View v, int position,boolean changeColor) {
            LinearLayout layout = (LinearLayout) v;
            resetArrbg();

            arrBgcolor[position] = changeColor;

            notifyDataSetChanged();
        }

        /**
         * Picks the first visible slider in the order bottom, top, right, left; with none visible,
         * option keeps its value. It then applies txt as a filter to that side like a normal tap.
         */
        public void findTheCurrentLaunchBar() {
            if(slidingB.getVisibility() == View.VISIBLE){
                option = 0;
                options = 0;
            } else if(slidingT.getVisibility() == View.VISIBLE){
                option = 1;
                options = 1;
            } else if(slidingR.getVisibility() == View.VISIBLE){
                option = 2;
                options = 2;
            } else if(slidingL.getVisibility() == View.VISIBLE){
                option = 3;
                options = 3;
            }

            if(option == 0){
                bottomFilter = txt.toString();
                if(count == 0) {
                    int tempCount = LvR.getLastVisiblePosition() - LvR.getFirstVisiblePosition();

                    if((tempCount-1) != count && (tempCount+1) != count) {
                        count = tempCount;
                    }
                }


                if(getApplicationContext().getSharedPreferences("SmartLauncher", Context.MODE_PRIVATE)
                        .getBoolean("usageSorted", false) && appOpenedBottom) {
                    appOpenedBottom = false;
                    applicationsAdapter = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 0, options, true);
                    mHlvCustomListWithDividerAndFadingEdge.post(new Runnable() {
                        public void run() {
                            mHlvCustomListWithDividerAndFadingEdge.setAdapter(applicationsAdapter);
                        }
                    });
                }
                applicationsAdapter.getFilter().filter(txt.toString());
            }else if(option == 1){
                topFilter =  txt.toString();
                if(count == 0) {
                    int tempCount = LvR.getLastVisiblePosition() - LvR.getFirstVisiblePosition();

                    if((tempCount-1) != count && (tempCount+1) != count) {
                        count = tempCount;
                    }
                }

                if(getApplicationContext().getSharedPreferences("SmartLauncher", Context.MODE_PRIVATE)
                        .getBoolean("usageSorted", false) && appOpenedTop) {
                    appOpenedTop = false;
                    applicationsAdapterT = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 1, options, true);
                    mHlvCustomListWithDividerAndFadingEdge2.post(new Runnable() {
                        public void run() {
                            mHlvCustomListWithDividerAndFadingEdge2.setAdapter(applicationsAdapterT);
                        }
                    });
                }

                applicationsAdapterT.getFilter().filter(txt.toString());
            }else if(option == 2){
                rightFilter = txt.toString();
                if(count == 0) {
                    int tempCount = LvR.getLastVisiblePosition() - LvR.getFirstVisiblePosition();

                    if((tempCount-1) != count && (tempCount+1) != count) {
                        count = tempCount;
                    }
                }

                if(getApplicationContext().getSharedPreferences("SmartLauncher", Context.MODE_PRIVATE)
                        .getBoolean("usageSorted", false) && appOpenedRight) {
                    appOpenedRight = false;
                    applicationsAdapterR = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 2, options, true);
                    LvR.post(new Runnable() {
                        public void run() {
                            LvR.setAdapter(applicationsAdapterR);
                        }
                    });
                }
                applicationsAdapterR.getFilter().filter(txt.toString());
            }else if(option == 3){
                leftFilter =  txt.toString();
                if(count == 0) {
                    int tempCount = LvR.getLastVisiblePosition() - LvR.getFirstVisiblePosition();

                    if((tempCount-1) != count && (tempCount+1) != count) {
                        count = tempCount;
                    }
                }
                if(getApplicationContext().getSharedPreferences("SmartLauncher", Context.MODE_PRIVATE)
                        .getBoolean("usageSorted", false) && appOpenedLeft) {
                    appOpenedLeft = false;
                    applicationsAdapterL = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 3, options, true);
                    LvL.post(new Runnable() {
                        public void run() {
                            LvL.setAdapter(applicationsAdapterL);
                        }
                    });
                }
                applicationsAdapterL.getFilter().filter(txt.toString());
            }
        }

        /**
         * Same choice of side, then clears that side's filter and rebuilds it on the full master
         * list.
         */
        public void findCurrentLaunchBar() {
            if(slidingB.getVisibility() == View.VISIBLE){
                option = 0;
                options = 0;
            } else if(slidingT.getVisibility() == View.VISIBLE){
                option = 1;
                options = 1;
            } else if(slidingR.getVisibility() == View.VISIBLE){
                option = 2;
                options = 2;
            } else if(slidingL.getVisibility() == View.VISIBLE){
                option = 3;
                options = 3;
            }

            if(option == 0){
                options = 0;

                if(packageListForAdapter.size() > 10) {
                    bottomFilter = "";
                    packageListBottom = packageListForAdapter;
                    applicationsAdapter = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 0, options, false);
                    mHlvCustomListWithDividerAndFadingEdge.setAdapter(applicationsAdapter);
                    mHlvCustomListWithDividerAndFadingEdge.setSelection(setSelection);

                } else {
                    bottomFilter = "";
                    packageListBottom = packageListForAdapter;
                    applicationsAdapter = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 0, options, false);
                    mHlvCustomListWithDividerAndFadingEdge.setAdapter(applicationsAdapter);
                    mHlvCustomListWithDividerAndFadingEdge.setSelection(packageListForAdapter.size()+1);
                }
            }else if(option == 1){
                options = 1;
                if(packageListForAdapter.size() > 10) {
                    topFilter = "";
                    packageListTop = packageListForAdapter;
                    applicationsAdapterT = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 1, options, false);
                    mHlvCustomListWithDividerAndFadingEdge2.setAdapter(applicationsAdapterT);
                    mHlvCustomListWithDividerAndFadingEdge2.setSelection(setSelection);
                } else {
                    topFilter = "";
                    packageListTop = packageListForAdapter;
                    applicationsAdapterT = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 1, options, false);
                    mHlvCustomListWithDividerAndFadingEdge2.setAdapter(applicationsAdapterT);
                    mHlvCustomListWithDividerAndFadingEdge2.setSelection(packageListForAdapter.size()+1);
                }
            }else if(option == 2){

                options = 2;
                rightFilter = "";
                if(packageListForAdapter.size() > 10) {
                    packageListRight = packageListForAdapter;
                    applicationsAdapterR = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 2, options, false);
                    LvR.setAdapter(applicationsAdapterR);

                    LvR.setSelection(setSelection);
                } else {
                    packageListRight = packageListForAdapter;
                    applicationsAdapterR = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 2, options, false);
                    LvR.setAdapter(applicationsAdapterR);
                    LvR.setSelection(packageListForAdapter.size()+1);
                }
            }else if(option == 3){
                options = 3;
                leftFilter = "";
                if(packageListForAdapter.size() > 10) {
                    packageListLeft = packageListForAdapter;
                    applicationsAdapterL = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 3, options, false);
                    LvL.setAdapter(applicationsAdapterL);
                    LvL.setSelection(setSelection);
                } else {
                    packageListLeft = packageListForAdapter;
                    applicationsAdapterL = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 3, options, false);
                    LvL.setAdapter(applicationsAdapterL);
                    LvL.setSelection(packageListForAdapter.size()+1);
                }
            }
        }

	}

    // Rebuilds the adapter of one launch bar (0 bottom, 1 top, 2 right, 3 left)
    private class RunUpdate implements Runnable {
        int pos = 0;
        public RunUpdate(int position) {
            pos = position;
        }

        /**
         * Each case clears its pending flag first, rebuilds the adapter with its own side as
         * option and returns to setSelection. Cases 0 to 2 then schedule the next pending side,
         * while case 3 ends the chain.
         */
        public void run() {
            switch (pos) {
                case 0:
                    needUpdateB = false;
                    applicationsAdapter = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 0, 0, false);
                    mHlvCustomListWithDividerAndFadingEdge.setAdapter(applicationsAdapter);
                    mHlvCustomListWithDividerAndFadingEdge.setSelection(setSelection);

                    checkAnyResetUpdatesNeeded();
                    break;
                case 1:
                    needUpdateT = false;
                    applicationsAdapterT = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 1, 1, false);
                    mHlvCustomListWithDividerAndFadingEdge2.setAdapter(applicationsAdapterT);
                    mHlvCustomListWithDividerAndFadingEdge2.setSelection(setSelection);

                    checkAnyResetUpdatesNeeded();
                    break;
                case 2:
                    needUpdateR = false;
                    applicationsAdapterR = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 2, 2, false);
                    LvR.setAdapter(applicationsAdapterR);
                    LvR.setSelection(setSelection);

                    checkAnyResetUpdatesNeeded();
                    break;
                case 3:
                    needUpdateL = false;
                    applicationsAdapterL = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 3, 3, false);
                    LvL.setAdapter(applicationsAdapterL);
                    LvL.setSelection(setSelection);
                    break;
            }
        }
    }

    // Keeps runningApps in sync with the running processes and refreshes the enabled bars
    private class RunningProcesses extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            // Runs on a background thread. It adds process names not seen before and, only when
            // the two sizes differ, removes names that are no longer running. Example: runningApps
            // [a, b, c] and processes [a, c, d] first grow to [a, b, c, d] and then drop b.
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();

            List<String> processName = new ArrayList<>();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                processName.add(process.processName);
                if (!runningApps.contains(process.processName))
                    runningApps.add(process.processName);
            }

            if (processes.size() != runningApps.size()) {
                for (int i = 0; i < runningApps.size(); i++) {
                    if (!processName.contains(runningApps.get(i))) {
                        runningApps.remove(i);
                        // i-- keeps the loop on the element that moved into the removed slot.
                        i--;
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                // Only after a launch: each enabled bar is repositioned and redrawn so the
                // separator styling follows runningApps. A list of at most count entries goes to
                // row count - 1, a longer one to size*10.
                if (isNotifyNeeded) {
                    isNotifyNeeded = false;

                    SharedPreferences pref = getApplicationContext().getSharedPreferences("SmartLauncher", Context.MODE_PRIVATE);
                    if (pref.getBoolean("launcherbarLeft", false)) {
                        if (packageListLeft.size() <= count) {
                            LvL.setSelection(count - 1);
                        } else {
                            int value = (int) getSetSelection(packageListLeft.size());
                            LvL.setSelection(value);
                        }

                        applicationsAdapterL.notifyDataSetChanged();
                    }

                    if (pref.getBoolean("launcherbarRight", false)) {
                        if (packageListRight.size() <= count) {
                            LvR.setSelection(count - 1);
                        } else {
                            int value = (int) getSetSelection(packageListRight.size());
                            LvR.setSelection(value);
                        }

                        applicationsAdapterR.notifyDataSetChanged();
                    }

                    if (pref.getBoolean("launcherbarTop", false)) {
                        if (packageListTop.size() <= count) {
                            mHlvCustomListWithDividerAndFadingEdge2.setSelection(count - 1);
                        } else {
                            int value = (int) getSetSelection(packageListTop.size());
                            mHlvCustomListWithDividerAndFadingEdge2.setSelection(value);
                        }

                        applicationsAdapterT.notifyDataSetChanged();
                    }

                    if (pref.getBoolean("launcherbarBottom", false)) {
                        if (packageListBottom.size() <= count) {
                            mHlvCustomListWithDividerAndFadingEdge.setSelection(count - 1);
                        } else {
                            int value = (int) getSetSelection(packageListBottom.size());
                            mHlvCustomListWithDividerAndFadingEdge.setSelection(value);
                        }

                        applicationsAdapter.notifyDataSetChanged();
                    }
                }
            }catch (Exception e){
            }
        }
    }

    // Checks usage access and whether the most recently used package is a launcher or this app
    private class checkUsageAccess extends Thread {

        /**
         * Result read by the caller after join: true when the most recent package counts as home
         * or as this app.
         */
        boolean value;

        public boolean getValue() {
            return value;
        }


        @Override
        public void run() {
            super.run();

            UsageStatsManager mUsageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
            // Daily stats over the range from the epoch to now. An empty result is
            // treated as usage access not granted.
            List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, 0L, System.currentTimeMillis());
            if (stats.size() <= 0) {
                // An empty answer starts the checkUsage retry loop, once; a non-empty one clears
                // the attempt slots and stops any loop in progress.
                if (!handleRunning) {
                    setDisableSettings();
                }
            } else {
                resetDisableSettings();
                handleCheckUsage.removeCallbacks(checkUsage);
                handleRunning = false;
            }

            // Most recently used first
            Collections.sort(stats, new Comparator<UsageStats>() {
                @Override
                public int compare(UsageStats lhs, UsageStats rhs) {
                    return Long.compare(rhs.getLastTimeUsed(), lhs.getLastTimeUsed());
                }
            });

            if (stats.size() == 0)
                value = false;
            else {

                // The loop runs at most once, on the most recent entry, which also becomes
                // packageNameSam.
                for (int i = 0; i < stats.size() && i < 1; i++) {
                    packageNameSam = stats.get(0).getPackageName();
                    String packageName = stats.get(i).getPackageName();
                    // True for any package containing com.android.launcher, for this app and for
                    // the search app; every other recent package gives false.
                    if (packageName.contains("com.android.launcher") || packageName.equals("com.dortetor.smartlaunch") || packageName.equals("com.google.android.googlequicksearchbox")) {
                        longHoldHide = false;
                        value = true;
                    } else {
                        value = false;
                    }
                }
            }
        }

    }

    /**
     * Loads an app icon off the main thread and sets it as an ImageView's background. execute
     * expects the ImageView, a PackageManager, the package name and an Integer position, in that
     * order; a package that cannot be found leaves the background null.
     */
    public class setIcon extends AsyncTask<Object, String, Drawable> {
        Drawable icon;
        ImageView imgView;
        int pos;
        PackageManager packageManager;
        String pkgname;

        @Override
        protected Drawable doInBackground(Object... params) {
            this.imgView = (ImageView) params[0];
            this.pos = (Integer) params[3];
            this.packageManager = (PackageManager) params[1];
            this.pkgname = (String) params[2];
            try {
                this.icon = this.packageManager.getApplicationIcon(this.pkgname);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this.icon;
        }

        @Override
        protected void onPostExecute(Drawable result) {
            super.onPostExecute(result);
            // setBackground exists from API 16; older releases use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                imgView.setBackground(result);
            else
                imgView.setBackgroundDrawable(result);

        }
    }


}
