package com.dortetor.smartlaunch.services;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import com.dortetor.smartlaunch.components.MySlider;
import com.dortetor.smartlaunch.entities.PackageObject;
import com.dortetor.smartlaunch.interfaces.AnimationEnd;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.lucasr.twowayview.TwoWayView;

/**
 * Background service that shows edge slide bars (bottom, top, left, right) in response to
 * accelerometer events. It also runs timers that poll the home screen state.
 */
public class SmartLaunchService extends Service implements SensorEventListener,
        View.OnLayoutChangeListener, AnimationEnd {

    /////// ADAPTERS //////
    ApkAdapter applicationsAdapter;
    ApkAdapter applicationsAdapterL;
    ApkAdapter applicationsAdapterR;
    ApkAdapter applicationsAdapterT;
    /////////////////////////

    private SensorManager mSensorManager;
    private Sensor mAccelerometer;
    SensorEventListener sensorEventListener;
    private TwoWayView mHlvCustomListWithDividerAndFadingEdge;
    private TwoWayView mHlvCustomListWithDividerAndFadingEdge2;
    private TwoWayView indexListView;
    private TwoWayView indexListViewT;
    private TwoWayView indexListViewR;
    private TwoWayView indexListViewL;
    private TwoWayView LvR;
    private TwoWayView LvL;
    private WindowManager windowManager;
    private List<PackageObject> packageListForAdapter;
    AppIndexAdapter appIndexAdapter;
    private PackageManager packageManager;
    private int setSelection = 0;
    private List<PackageObject> packageListForAdapterForIndex;
    LinearLayout layoutB;
    LinearLayout layoutT;
    LinearLayout layoutR;
    LinearLayout layoutL;
    LinearLayout accesPreferenceLayoutB;
    LinearLayout accesPreferenceLayoutT;
    LinearLayout accesPreferenceLayoutR;
    LinearLayout accesPreferenceLayoutL;
    LinearLayout mainLayoutB;
    LinearLayout mainLayoutT;
    LinearLayout mainLayoutL;
    LinearLayout mainLayoutR;
    LinearLayout mainLayoutalterB;
    LinearLayout mainLayoutalterT;
    LinearLayout mainLayoutalterL;
    LinearLayout mainLayoutalterR;
    MySlider slidingB;
    MySlider slidingT;
    MySlider slidingL;
    MySlider slidingR;
    Timer timer;
    Timer timerAlwaysOn;
    TimerTask task;
    TimerTask taskAlwaysOn;
    private boolean isThreadB = false;
    private boolean isThreadT = false;
    private boolean isThreadL = false;
    private boolean isThreadL1 = false;
    private boolean isThreadR = false;
    private boolean isThreadR1 = false;
    private boolean isTimerTaskIsRunning = false;
    private boolean isTimerTaskIsRunningAlwaysOn = false;
    private boolean hide = false;

    private PhoneUnlockedReceiver phoneUnlockedReceiver;
    private boolean needToUpdateAdapter = false;

    /**
     * These are static, so the 60-second throttles in onSensorChanged hold across service
     * instances. A stop and restart therefore cannot retrigger the action within the same minute.
     */
    static long methodAccessNullLastTimeMillis = 0, methodAccessNullCurrentTimeMillis = 0, methodAccessLockLastTimeMillis = 0, methodAccessLockCurrentTimeMillis = 0;

    private boolean ondestroyCalled = false;

    @Override
    public void onDestroy() {
        // The always-on timer is stopped in its own try block. This way it is cancelled even if
        // the cleanup below throws.
        super.onDestroy();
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
            // Each removeView has its own try block. One view that was never attached does not
            // stop the others from being removed.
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
            unregisterReceiver(phoneUnlockedReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When hide is set, destroying the service immediately starts it again.
        if (hide) {
            Intent in = new Intent(this, SmartLaunchService.class);
            startService(in);
        }
    }

    Handler myHandler, myHandler1;

    /**
     * Closes only the opposite drawer (top). The side drawers are left as they are.
     */
    public void closeOtherSlidingDrawerForB() {
        if (slidingT.isOpened()) {
            slidingT.animateClickClose(0);
        }
    }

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
     * Drawers already animating are skipped, so a close in progress is not restarted.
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

    private boolean closeAllSlidingDrawers = true;

    /**
     * Index layout matches addToPresentDelay: 0 b, 1 t, 2 l, 3 r, 4 l1, 5 r1.
     */
    private boolean[] lastDelay = new boolean[6];
    private boolean[] presentDelay = new boolean[6];

    /**
     * Pauses sensor input for 500 ms, then re-registers the listener. After 3 s it clears both
     * flags for pos. While lastDelay[pos] is set, repeat calls do not queue another reset. A pos
     * outside 0..5 throws, and the exception is only printed. The sensor re-register is still
     * posted because it is scheduled first.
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
            if (!lastDelay[pos]) {
                lastDelay[pos] = true;
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lastDelay[pos] = false;
                        presentDelay[pos] = false;
                    }
                }, 3000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same 500 ms sensor pause as applyDelay(int). After 3 s it clears lastDelay for both indices
     * and hides the bar for pos1. Unlike the one-argument form, it leaves presentDelay unchanged.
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

    public void removeDelay() {
        isThreadB = false;
        isThreadT = false;
        isThreadL = false;
        isThreadL1 = false;
        isThreadR = false;
        isThreadR1 = false;
    }

    /**
     * The null check and the running flag both guard against scheduling a second timer. The first
     * run is after 500 ms, then every 800 ms.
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
     * TimerTask.run executes on the Timer's own thread. The check is therefore posted to the main
     * looper.
     */
    private class HomeScrennCheckTimerTaskAlwaysOn extends
            TimerTask {
        public void run() {

            final android.os.Handler refresh = new android.os.Handler(Looper.getMainLooper());
            refresh.post(new Runnable() {
                public void run() {
                    checkeHomeScreenAndRestartListenerAlwaysOn();
                }
            });
        }
    }


    /**
     * Waits 2 s on a worker thread, then runs one check on the main thread and starts the 800 ms
     * polling. Repeat calls do not create extra timers, because startTimeTaskAlwaysOn ignores them
     * while one is running.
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

    private void doFakeWork() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void stoptimertaskAlwaysOn() {

        if (timerAlwaysOn != null && isTimerTaskIsRunningAlwaysOn) {
            // A cancelled Timer cannot be scheduled again. Clearing the field lets
            // startTimeTaskAlwaysOn create a fresh one.
            timerAlwaysOn.cancel();
            timerAlwaysOn = null;
            isTimerTaskIsRunningAlwaysOn = false;
        }
    }

    /**
     * First run after 3 s, then every 2 s. This guards against duplicates in the same way as
     * startTimeTaskAlwaysOn.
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
     * Unlike the always-on task, this calls the check directly on the Timer thread, not on the
     * main looper.
     */
    private class HomeScrennCheckTimerTask extends
            TimerTask {
        public void run() {
            checkeHomeScreenAndRestartListener();
        }
    }

    public void stoptimertask() {

        if (timer != null && isTimerTaskIsRunning) {
            timer.cancel();
            timer = null;
            isTimerTaskIsRunning = false;
        }
    }

    public static int numberOfHandlesEnabled = 0;
    public static String singleHandleEnabled = null;

    /**
     * With every drawer closed, this hides all bars and handles. Otherwise it only closes the
     * drawers, so a second call is needed to hide them.
     */
    public void closeAll() {
        if (!slidingL.isOpened() && !slidingR.isOpened()
                && !slidingT.isOpened() && !slidingB.isOpened()) {
            makeInVisible();
        } else {
            closeAllSlidingDrawers();
        }
    }

    private void makeInVisible() {
        // Any exception here is swallowed without logging.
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

    @Override
    public void onSensorChanged(SensorEvent event) {
        KeyguardManager myKM = (KeyguardManager) getApplicationContext()
                .getSystemService(Context.KEYGUARD_SERVICE);
        // On the lock screen, the service stops itself and waits for ACTION_USER_PRESENT, at most
        // once per 60 s. The method does not return here, so the accelerometer branch below still
        // runs for this event.
        if (myKM.inKeyguardRestrictedInputMode()) {
            try {
                methodAccessLockCurrentTimeMillis = System.currentTimeMillis();
                if (methodAccessLockCurrentTimeMillis - methodAccessLockLastTimeMillis > 60 * 1000) {
                    methodAccessLockLastTimeMillis = methodAccessLockCurrentTimeMillis;
                    if (mSensorManager != null)
                        mSensorManager.unregisterListener(sensorEventListener, mAccelerometer);
                    stopSelf();
                    registerReceiver(phoneUnlockedReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            isUserIsOnHomeScreen(false);
            try {
                // If any required state is missing or the package list is empty, the service stops
                // and broadcasts a restart, at most once per 60 s. Within that window the event is
                // simply ignored.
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
                    if (needToUpdateAdapter)
                        reloadAdapters();


                    // With exactly one handle enabled, singleHandleEnabled must be non-null. A
                    // null value throws, and the exception is caught and printed below. An
                    // unrecognised name falls back to showing all handles.
                    if (numberOfHandlesEnabled == 1) {
                        if (singleHandleEnabled.equalsIgnoreCase("launcherbarBottom")) {
                            // mori_direction 1 selects the show* methods and 2 the landscape
                            // variants. Any other value shows nothing.
                            if (mori_direction == 1)
                                showSlidebarHandleB(event);
                            else if (mori_direction == 2)
                                landscapeshowSlidebarHandleB(event);
                        } else if (singleHandleEnabled.equalsIgnoreCase("launcherbarTop")) {
                            if (mori_direction == 1)
                                showSlidebarHandleT(event);
                            else if (mori_direction == 2)
                                landscapeshowSlidebarHandleT(event);
                        } else if (singleHandleEnabled.equalsIgnoreCase("launcherbarRight")) {
                            if (mori_direction == 1)
                                showSlidebarHandleR(event);
                            else if (mori_direction == 2)
                                landscapeshowSlidebarHandleR(event);
                        } else if (singleHandleEnabled.equalsIgnoreCase("launcherbarLeft")) {
                            if (mori_direction == 1)
                                showSlidebarHandleL(event);
                            else if (mori_direction == 2)
                                landscapeshowSlidebarHandleL(event);
                        } else {
                            if (mori_direction == 1)
                                showSlidebarHandles(event);
                            else if (mori_direction == 2)
                                landscapeshowSlidebarHandles(event);
                        }
                    } else {
                        if (mori_direction == 1)
                            showSlidebarHandles(event);
                        else if (mori_direction == 2)
                            landscapeshowSlidebarHandles(event);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void sendBroadcastToStartService() {
        Intent intent = new Intent();
        intent.setAction("com.dortetor.smartlaunch.RESTART_SERVICE");
        sendBroadcast(intent);
    }

    public void sendBroadcastToStartTimer() {
        Intent intent = new Intent();
        intent.setAction("com.dortetor.smartlaunch.START_TIMER");
        sendBroadcast(intent);
    }

    /**
     * Bars whose drawer is open stay visible. Only closed ones are hidden.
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
     * pos uses the delay-array layout: 0 bottom, 1 top, 2 or 4 left, 3 or 5 right. Any other value
     * hides nothing.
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
     * Returns false if either array is null or the lengths differ. Two empty arrays compare equal.
     * Every element is checked, with no early exit.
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

    public void addToPresentDelay(boolean b, boolean t, boolean l, boolean r,
                                  boolean l1, boolean r1) {
        // A new array replaces the old reference rather than being overwritten in place. Any
        // runnable that resets presentDelay[pos] later writes to whichever array is current at
        // that time.
        presentDelay = new boolean[6];
        presentDelay[0] = b;
        presentDelay[1] = t;
        presentDelay[2] = l;
        presentDelay[3] = r;
        presentDelay[4] = l1;
        presentDelay[5] = r1;
    }


    int mori_direction = 1;
    /**
     * Created during construction, so it is bound to the main looper on which Android builds
     * services.
     */
    Handler handleCheckUsage = new Handler();

}
