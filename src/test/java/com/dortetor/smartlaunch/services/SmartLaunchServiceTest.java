/*
 * Robolectric tests of the bars and handles that SmartLaunchService adds as windows: their order,
 * how tilting shows them, the always-on timer, drawers, launching an app and filtering by index
 * letter. setUp installs a home launcher, reports the launcher as the running task and process,
 * and saves three apps with use counts in two different orders. start switches on the given
 * preference keys and builds the service; the helpers then find each side's window, slider and
 * list through the id triples BOTTOM, TOP, RIGHT and LEFT. Tilt readings are pushed to the
 * SensorManager's listeners, and app use goes through UsageStatsManager. Work done on the
 * service's own threads is awaited by sleeping in real time and advancing the main looper
 * together.
 */
package com.dortetor.smartlaunch.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dortetor.smartlaunch.R;
import com.dortetor.smartlaunch.SmartLaunchApplication;
import com.dortetor.smartlaunch.TestApps;
import com.dortetor.smartlaunch.activities.AlertDialogActivity;
import com.dortetor.smartlaunch.activities.SplashScreen;
import com.dortetor.smartlaunch.components.MySlider;
import com.dortetor.smartlaunch.constants.ApplicationConstants;
import com.dortetor.smartlaunch.entities.PackageObject;
import com.dortetor.smartlaunch.helpers.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lucasr.twowayview.TwoWayView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

/**
 * SmartLaunchService started as Android starts it; the phone's state (running task
 * and processes, accelerometer readings) comes from Robolectric's shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartLaunchServiceTest {

    /**
     * The package installed as the home app; foreground() and used() point at it to mean that the
     * user is on the home screen.
     */
    private static final String LAUNCHER = "com.android.launcher";
    // bars: the layout id that marks the bar's window, its slider and its app list
    private static final int[] BOTTOM = {R.id.layoutB, R.id.drawer, R.id.hlvCustomListWithDividerAndFadingEdge};
    /**
     * TOP uses the same slider id as BOTTOM, and lookups start from the window found by the first
     * id, so the two sides do not get mixed up.
     */
    private static final int[] TOP = {R.id.layoutT, R.id.drawer, R.id.hlvCustomListWithDividerAndFadingEdge4};
    private static final int[] RIGHT = {R.id.layoutR, R.id.slidingDrawer3, R.id.listViewR};
    private static final int[] LEFT = {R.id.layoutL, R.id.slidingDrawer2, R.id.listViewL};

    private Application app;
    private SharedPreferences prefs;
    private Sensor accelerometer;
    private ServiceController<SmartLaunchService> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A static field, so it is reset before each test in the same JVM.
        ApplicationConstants.isActivityRunning = false;
        // The sensor object is kept so that tilt() can set it as the event's sensor.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        ComponentName home = TestApps.installHome(app, LAUNCHER);
        // A running task whose top activity is the home launcher; one test empties this list to
        // act like phones that report no tasks.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = home;
        shadowOf(activityManager()).setTasks(Collections.singletonList(task));
        foreground(LAUNCHER);
        prefs = app.getSharedPreferences("SmartLauncher", Context.MODE_PRIVATE);
        // packageList holds Beta(3), Alpha(1), Cam(3) and customPackageList holds Cam, Alpha,
        // Beta; the sort tests expect Alpha, Beta, Cam alphabetically, Cam, Alpha, Beta in custom
        // order, and Beta, Cam, Alpha by usage.
        prefs.edit()
                .putString("packageList", "[" + saved("com.b", "Beta", 3) + "," + saved("com.a", "Alpha", 1)
                        + "," + saved("com.c", "Cam", 3) + "]")
                .putString("customPackageList", "[" + saved("com.c", "Cam", 3) + "," + saved("com.a", "Alpha", 1)
                        + "," + saved("com.b", "Beta", 3) + "]")
                .putBoolean("startService", true).commit();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    @Test
    public void startAddsBarsAndHandlesAsWindowsWithTheSavedApps() {
        // newer phones report no running tasks to an app
        shadowOf(activityManager()).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
        // No launcherbar key is set here, yet the test expects all four bars and their handles as
        // windows.
        SmartLaunchService service = start("alphaSorted", "onTilt");

        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The notification's content PendingIntent is read back through its shadow to get the
        // intent it would send.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreen.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("launchSettings", false));

        assertEquals(8, windows().size());
        for (int[] side : new int[][] {BOTTOM, TOP, RIGHT, LEFT}) {
            View bar = bar(side);
            // Each bar is added as a system-alert window, which appears above other apps.
            assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    ((WindowManager.LayoutParams) bar.getLayoutParams()).type);
            // The handle lives in a window of its own, so its root view must be one of the
            // windows.
            assertTrue(windows().contains(slider(side).getHandleAlter().getRootView()));
            assertEquals(Arrays.asList("Alpha", "Beta", "Cam"), labels(list(side)));
            // The side index holds one letter for each first letter of the labels, in alphabetical
            // order.
            ListAdapter index = ((TwoWayView) bar.findViewById(R.id.side_index)).getAdapter();
            assertEquals(Arrays.asList("A", "B", "C"),
                    Arrays.asList(index.getItem(0), index.getItem(1), index.getItem(2)));
        }
    }

    @Test
    public void barsFollowTheChosenOrder() {
        start("usageSorted", "onTilt");
        // In usage order the most-used apps come first: Beta and Cam both have 3 uses and keep
        // their saved order, and Alpha, with 1 use, comes last.
        assertEquals(Arrays.asList("Beta", "Cam", "Alpha"), labels(list(BOTTOM)));
        controller.destroy();
        // The windows are gone after destroy; the controller is kept, and the next start replaces
        // it, so tearDown destroys only the second service.
        assertEquals(0, windows().size());

        // usageSorted stays true from the first start, so it is cleared before customSorted can be
        // seen on its own.
        prefs.edit().putBoolean("usageSorted", false).commit();
        start("customSorted", "onTilt");
        assertEquals(Arrays.asList("Cam", "Alpha", "Beta"), labels(list(LEFT)));
    }

    @Test
    public void tiltShowsTheHandleOfAnEnabledSideAndFlatHidesIt() {
        start("launcherbarLeft", "launcherbarRight", "onTilt");
        View right = slider(RIGHT).getHandleAlter();

        // In portrait, a reading with x = -5 tilts the phone towards the right side, so the right
        // handle and its bar show while the left side stays hidden.
        tilt(-5f, 0f);
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals(View.VISIBLE, bar(RIGHT).getVisibility());
        assertEquals(View.INVISIBLE, slider(LEFT).getHandleAlter().getVisibility());

        // Moves the looper clock 4 s forward before the flat reading; after that reading both the
        // handle and the bar are expected to be hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        tilt(0f, 0f);
        assertEquals(View.INVISIBLE, right.getVisibility());
        assertEquals(View.INVISIBLE, bar(RIGHT).getVisibility());

        // towards the top, which is not enabled
        tilt(0f, -5f);
        assertEquals(View.INVISIBLE, slider(TOP).getHandleAlter().getVisibility());
        assertEquals(View.INVISIBLE, slider(LEFT).getHandleAlter().getVisibility());

        // in landscape the same reading is a tilt towards the left side
        Configuration landscape = new Configuration(app.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.get().onConfigurationChanged(landscape);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The reading (0, -5), which pointed at the disabled top side in portrait, now shows the
        // left handle.
        tilt(0f, -5f);
        assertEquals(View.VISIBLE, slider(LEFT).getHandleAlter().getVisibility());
        assertEquals(View.INVISIBLE, slider(TOP).getHandleAlter().getVisibility());
    }


    @Test
    public void alwaysOnTimerShowsEnabledBarsAndClosesOpenDrawersOnceTheUserLeavesHome() throws Exception {
        // newer phones report only the app's own process, so the last used app says where the user is
        foreground(app.getPackageName());
        // Home was last used at time 1000, so the timer treats the user as being on the home
        // screen.
        used(LAUNCHER, 1000);
        start("launcherbarLeft", "launcherbarRight", "alwaysOn");
        final View right = slider(RIGHT).getHandleAlter();

        // The timer shows the handles from its own thread, so the test waits instead of idling
        // once.
        await(() -> right.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, bar(RIGHT).getVisibility());
        // Both enabled sides show, and the top, which is not enabled, stays hidden.
        assertEquals(View.VISIBLE, slider(LEFT).getHandleAlter().getVisibility());
        assertEquals(View.INVISIBLE, slider(TOP).getHandleAlter().getVisibility());

        // opened on the home screen, the drawer stays open through the next timer pass
        tap(right);
        assertTrue(slider(RIGHT).isOpened());
        awaitTimerPass(right);
        assertTrue(slider(RIGHT).isOpened());

        // A use at time 2000 is later than the home screen's 1000, so the mail app becomes the
        // last one used and the timer closes the open drawer.
        used("com.example.mail", 2000);
        await(() -> !slider(RIGHT).isOpened());
        assertFalse(slider(RIGHT).isOpened());

        // once only: a drawer opened in the other app stays open
        tap(right);
        awaitTimerPass(right);
        assertTrue(slider(RIGHT).isOpened());
    }

    @Test
    public void alwaysOnWithoutUsageStatsFallsBackToTiltAfterRetrying() throws Exception {
        foreground(app.getPackageName());
        SmartLaunchService service = start("launcherbarLeft", "alwaysOn");
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // In always-on mode the service registers no accelerometer listener.
        assertFalse(shadowOf(sensorManager).hasListener(service));

        await(() -> slider(LEFT).getHandleAlter().getVisibility() == View.VISIBLE);
        // the first check found no stats; it retries every 300 ms, six times
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(prefs.getBoolean("alwaysOn", false));
        await(() -> prefs.getBoolean("onTilt", false));
        assertTrue(prefs.getBoolean("onTilt", false));
        assertFalse(prefs.getBoolean("alwaysOn", true));
        // Once it falls back to tilt, the service listens to the accelerometer.
        assertTrue(shadowOf(sensorManager).hasListener(service));
    }

    @Test
    public void handleOpensItsDrawerAndATappedAppLaunchesCountsAndResortsTheBars() throws Exception {
        // Installs com.c so that it can be launched and has an icon to load.
        TestApps.install(app, "com.c", "Cam");
        // an icon that is no bitmap, as adaptive icons are
        shadowOf(app.getPackageManager()).setApplicationIcon("com.c", new ColorDrawable(Color.GREEN));
        start("launcherbarBottom", "launcherbarRight", "usageSorted", "onTilt");
        // Tilting right shows the right handle, so the tap that follows can open its drawer.
        tilt(-5f, 0f);
        tap(slider(RIGHT).getHandleAlter());
        assertTrue(slider(RIGHT).isOpened());

        // A reading with y = 5 shows the bottom handle; opening the bottom drawer closes the right
        // one and makes the right window untouchable.
        tilt(0f, 5f);
        tap(slider(BOTTOM).getHandleAlter());
        assertTrue(slider(BOTTOM).isOpened());
        assertFalse(slider(RIGHT).isOpened());
        assertFalse(touchable(bar(RIGHT)));
        assertTrue(touchable(bar(BOTTOM)));
        final ImageView icon = (ImageView) row(list(BOTTOM), "Cam").findViewById(R.id.appIcon);
        // The icon is set from another thread, so the test waits for it before checking it.
        await(() -> icon.getDrawable() != null);
        assertNotNull(icon.getDrawable());

        // Launching Cam raises its count from 3 to 4; the TreeMap prints the labels in sorted
        // order for the string compare.
        row(list(BOTTOM), "Cam").performClick();
        assertEquals("com.c", shadowOf(app).getNextStartedActivity()
                .getComponent().getPackageName());
        Map<String, Integer> uses = new TreeMap<String, Integer>();
        for (PackageObject saved : SmartLaunchApplication.getPackageInfo(app)) {
            uses.put(saved.appLabel, saved.noOfTimesAccessed);
        }
        assertEquals("{Alpha=1, Beta=3, Cam=4}", uses.toString());
        assertTrue(PreferenceHelper.getPackageInfoInvokedApps(app).contains("com.c"));

        // After 2 s the drawer has closed and both bars are sorted again by use: Cam(4), Beta(3),
        // Alpha(1).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(slider(BOTTOM).isOpened());
        assertEquals(Arrays.asList("Cam", "Beta", "Alpha"), labels(list(BOTTOM)));
        assertEquals(Arrays.asList("Cam", "Beta", "Alpha"), labels(list(RIGHT)));
    }

    @Test
    public void indexLetterFiltersItsBarAndAShortResultShowsTheTipUntilOk() throws Exception {
        start("launcherbarBottom", "launcherbarRight", "alphaSorted", "onTilt");
        tilt(0f, 5f);

        // The letter filters only the bottom bar's list, and the right bar keeps all three apps.
        pickLetter("B");
        assertEquals(set("Beta"), shown(list(BOTTOM)));
        assertEquals(set("Alpha", "Beta", "Cam"), shown(list(RIGHT)));
        // A filter that leaves a short result opens the tip as AlertDialogActivity.
        Intent tip = shadowOf(app).getNextStartedActivity();
        assertEquals(AlertDialogActivity.class.getName(), tip.getComponent().getClassName());

        // Picking the same letter again removes the filter.
        pickLetter("B");
        assertEquals(set("Alpha", "Beta", "Cam"), shown(list(BOTTOM)));

        Activity dialog = Robolectric.buildActivity(AlertDialogActivity.class, tip).setup().get();
        // "later" closes the tip but lets it appear again, as the next filter shows.
        dialog.findViewById(R.id.later).performClick();
        assertTrue(dialog.isFinishing());
        pickLetter("C");
        assertEquals(set("Cam"), shown(list(BOTTOM)));
        tip = shadowOf(app).getNextStartedActivity();
        assertNotNull(tip);

        dialog = Robolectric.buildActivity(AlertDialogActivity.class, tip).setup().get();
        // After "ok", filtering starts no tip activity.
        dialog.findViewById(R.id.ok).performClick();
        assertTrue(dialog.isFinishing());
        pickLetter("A");
        assertEquals(set("Alpha"), shown(list(BOTTOM)));
        assertNull(shadowOf(app).getNextStartedActivity());

        // a drag rebuilds the right bar, which keeps its own, empty filter
        View handle = slider(RIGHT).getHandleAlter();
        // A drag on the right handle from x 200 to x 100 over 100 ms, followed by a second of
        // animation.
        long now = SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 5, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 5, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(set("Alpha", "Beta", "Cam"), shown(list(RIGHT)));
    }


    // ---- helpers ----

    private SmartLaunchService start(String... on) {
        // Only sets keys to true and never clears a key, so keys from an earlier start in the same
        // test stay on.
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : on) {
            editor.putBoolean(key, true);
        }
        editor.commit();
        // create() then startCommand(flags 0, startId 1), the same way Android starts the service
        // for the first time.
        controller = Robolectric.buildService(SmartLaunchService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Builds one saved app as JSON; for example, saved("com.a", "Alpha", 1) gives
     * {"packageName":"com.a","appLabel":"Alpha","noOfTimesAccessed":1}.
     */
    private static String saved(String pkg, String label, int uses) {
        return "{\"packageName\":\"" + pkg + "\",\"appLabel\":\"" + label + "\",\"noOfTimesAccessed\":" + uses + "}";
    }

    private ActivityManager activityManager() {
        return (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /** The package whose process the phone reports first. */
    private void foreground(String pkg) {
        // Replaces the whole process list with one process (pid 1000) whose only package is pkg,
        // so that package is the one reported first.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, 1000, new String[] {pkg});
        shadowOf(activityManager()).setProcesses(Collections.singletonList(process));
    }

    private void tilt(float x, float y) {
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The x and y values tilt the phone; z stays at 9.8, gravity for a phone lying face up.
        // The idle afterwards runs what the service posted in response.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {x, y, 9.8f}).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone's usage stats: pkg was last used at the given time. */
    private void used(String pkg, long time) {
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // The first, last and last-used timestamps are all set to time in the daily interval, so a
        // later time means a more recent use.
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder
                .newBuilder().setPackageName(pkg).setFirstTimeStamp(time).setLastTimeStamp(time)
                .setLastTimeUsed(time).build());
    }

    /** Waits boundedly for work of the service's own threads (timer, filter) on the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Waits at most 100 rounds of 50 ms real sleep, each followed by 50 ms of looper time; on
        // timeout it returns without failing, so every caller asserts afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Opening hid the handle; the timer's next pass shows it again. */
    private static void awaitTimerPass(final View handle) throws InterruptedException {
        // Once the handle shows again, one more second of looper time lets that pass finish before
        // the caller checks the drawer.
        await(() -> handle.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A finger's tap, then the drawer's animation. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart, so no drag is seen; one second of looper time
        // then covers the drawer's animation.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static boolean touchable(View window) {
        // A window is touchable while FLAG_NOT_TOUCHABLE is clear in its layout params.
        return (((WindowManager.LayoutParams) window.getLayoutParams()).flags
                & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
    }

    private void pickLetter(String letter) throws InterruptedException {
        final TwoWayView list = list(BOTTOM);
        // The adapter is kept because filtering can swap the adapter instead of changing the shown
        // rows; the wait ends on either change.
        final ListAdapter before = list.getAdapter();
        row((ViewGroup) bar(BOTTOM).findViewById(R.id.side_index), letter).performClick();
        final Set<String> old = shown(list);
        await(() -> !shown(list).equals(old) || list.getAdapter() != before);
        // 100 ms more of looper time so that work posted after the change has run before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The laid-out row of list showing text. */
    private static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // App rows carry appname and index rows carry side_list_item, so one search serves
            // both kinds of list; only rows that are laid out are searched.
            TextView label = (TextView) row.findViewById(row.findViewById(R.id.appname) != null ? R.id.appname : R.id.side_list_item);
            if (label.getText().toString().equals(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The app names the bar's list shows. */
    private static Set<String> shown(TwoWayView list) {
        Set<String> names = new TreeSet<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            CharSequence name = ((TextView) row.findViewById(R.id.appname)).getText();
            // A row counts only if its layoutWrap is visible and its name is not empty; the
            // TreeSet drops duplicates and keeps names sorted, which matches set().
            if (row.findViewById(R.id.layoutWrap).getVisibility() == View.VISIBLE && name.length() > 0) {
                names.add(name.toString());
            }
        }
        return names;
    }

    private static Set<String> set(String... names) {
        return new TreeSet<String>(Arrays.asList(names));
    }

    private List<View> windows() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    private View bar(int[] side) {
        for (View window : windows()) {
            // Returns the first window that contains the side's layout id, or null if no window
            // has it.
            if (window.findViewById(side[0]) != null) {
                return window;
            }
        }
        return null;
    }

    private MySlider slider(int[] side) {
        return (MySlider) bar(side).findViewById(side[1]);
    }

    private TwoWayView list(int[] side) {
        return (TwoWayView) bar(side).findViewById(side[2]);
    }

    private static List<String> labels(TwoWayView list) {
        List<String> labels = new ArrayList<String>();
        // Reads the first three adapter items rather than the laid-out rows, so the sort order is
        // checked whatever is drawn; an adapter with fewer than three items makes this fail.
        for (int i = 0; i < 3; i++) {
            labels.add(((PackageObject) list.getAdapter().getItem(i)).appLabel);
        }
        return labels;
    }
}
