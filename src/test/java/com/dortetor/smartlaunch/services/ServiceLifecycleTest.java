/*
 * Robolectric tests of how SmartLaunchService starts, stops and restarts: a long-press on the
 * bottom handle, the preferences button, an accelerometer reading while the lock screen shows, a
 * removed task and a destroy. Each test writes the "SmartLauncher" preferences and builds the
 * service through a ServiceController held in a field, then drives the main looper by hand and
 * inspects the views that the shadow WindowManager holds. The always-on timer runs on its own
 * thread, so some steps sleep in real time and idle the looper until its posted work shows. A test
 * that destroys the service itself sets the controller to null, so tearDown does not destroy it a
 * second time.
 */
package com.dortetor.smartlaunch.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.dortetor.smartlaunch.R;
import com.dortetor.smartlaunch.TestApps;
import com.dortetor.smartlaunch.activities.SplashScreen;
import com.dortetor.smartlaunch.constants.ApplicationConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.SensorEventBuilder;

import java.time.Duration;
import java.util.List;

/** Long-press, preferences button, lock screen, task removed and destroy. */
@RunWith(RobolectricTestRunner.class)
public class ServiceLifecycleTest {

    private Application app;
    private ShadowApplication shadowApp;
    /**
     * Set by start; tearDown destroys it unless the test has already done so and cleared it.
     */
    private ServiceController<SmartLaunchService> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        // The flag is a static field and so survives from one test to the next in the same JVM; it
        // is reset before each test.
        ApplicationConstants.isActivityRunning = false;
        ReceiversTest.saveApps(app, 0);
        TestApps.installHome(app, ReceiversTest.HOME);
        ReceiversTest.front(app, ReceiversTest.HOME);
        // With an accelerometer registered, getDefaultSensor(TYPE_ACCELEROMETER) returns a sensor,
        // and the lock-screen test can send readings to the listeners of the SensorManager.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    /**
     * alwaysOn and onTilt are always written as opposites, so only one of the two modes is on; the
     * bottom and top bars are both enabled.
     */
    private SmartLaunchService start(boolean alwaysOn) {
        app.getSharedPreferences("SmartLauncher", 0).edit().putBoolean("startService", true)
                .putBoolean("launcherbarBottom", true).putBoolean("launcherbarTop", true)
                .putBoolean("alwaysOn", alwaysOn).putBoolean("onTilt", !alwaysOn).commit();
        // create() followed by startCommand(flags 0, startId 1) runs the service's first start;
        // the idle that follows runs whatever the service posted to the main looper while
        // starting.
        controller = Robolectric.buildService(SmartLaunchService.class).create().startCommand(0, 1);
        idle();
        return controller.get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<View> windows() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /**
     * Searches the windows in order and returns the first view that has the id, or null if no
     * window contains it.
     */
    private View find(int id) {
        for (View w : windows()) {
            View v = w.findViewById(id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** Waits for the always-on timer (its own thread) to show the bottom handle again. */
    private View awaitHandle() throws InterruptedException {
        // Polls for at most 50 × 100 ms, which is 5 s of real time, and idles the main looper
        // after each sleep so that work posted by the timer thread runs; the assert then fails the
        // test if the handle never became visible.
        View handle = find(R.id.handle_seprate);
        for (int i = 0; i < 50 && handle.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(View.VISIBLE, handle.getVisibility());
        return handle;
    }

    static void assertService(Intent intent) {
        // Compares only the class name of the component, so any intent aimed at SmartLaunchService
        // passes; the method is package-private and static.
        assertEquals(SmartLaunchService.class.getName(), intent.getComponent().getClassName());
    }

    private void longPress(View handle) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, with no ACTION_UP, and the looper clock moves past the system
        // long-press timeout plus 50 ms, so the pending long-press callback fires.
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper())
                .idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
    }

    @Test
    public void longPressHidesBarsInAppsAndStopsServiceOnHomeScreen() throws Exception {
        start(true);
        // The foreground changes to another app before the handle is awaited, so the long-press
        // happens "in an app".
        ReceiversTest.front(app, "com.example.mail");
        View handle = awaitHandle();
        longPress(handle);
        assertEquals(View.INVISIBLE, handle.getVisibility());
        // Hiding the bars inside an app must leave the service running.
        assertNull(shadowApp.getNextStoppedService());
        // The timer keeps the bars hidden while the user stays in the app.
        Thread.sleep(1000);
        idle();
        assertEquals(View.INVISIBLE, handle.getVisibility());

        ReceiversTest.front(app, ReceiversTest.HOME);
        // The same gesture on the home screen stops the service.
        longPress(awaitHandle());
        assertService(shadowApp.getNextStoppedService());
        // Stopped from the home screen, the service is not started again by its destroy.
        controller.destroy();
        controller = null;
        assertNull(shadowApp.getNextStartedService());
    }

    @Test
    public void preferencesButtonStopsServiceAndOpensPreferences() {
        SmartLaunchService service = start(false);
        // Clicks whichever window's view has the id settingsLayoutR.
        find(R.id.settingsLayoutR).performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());
        Intent opened = shadowApp.getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("launchSettings", false));
        // The activity is started from a service, which has no task of its own, so
        // FLAG_ACTIVITY_NEW_TASK has to be set.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    private int unlockReceivers() {
        int n = 0;
        // Counts PhoneUnlockedReceiver registrations whose filter has ACTION_USER_PRESENT;
        // comparing the count before and after separates the receiver the service registers from
        // the others.
        for (ShadowApplication.Wrapper w : shadowApp.getRegisteredReceivers()) {
            n += w.broadcastReceiver instanceof PhoneUnlockedReceiver
                    && w.intentFilter.hasAction(Intent.ACTION_USER_PRESENT) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void lockScreenStopsServiceAndUnlockStartsItAgain() {
        SmartLaunchService.methodAccessLockLastTimeMillis = 0L; // as in a new process
        SmartLaunchService service = start(false);
        int unlockReceivers = unlockReceivers();
        // Makes KeyguardManager report the lock screen as showing; a single flat reading (0, 0,
        // 9.8) is then enough for the service to stop itself.
        shadowOf(app.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(true);
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {0f, 0f, 9.8f}).build());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // One more than the manifest's own.
        assertEquals(unlockReceivers + 1, unlockReceivers());
        controller.destroy();
        controller = null;

        shadowOf(app.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(false);
        // With the lock screen gone, the broadcast reaches the receiver the service left behind,
        // and that receiver must start the service again.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        assertService(shadowApp.getNextStartedService());
    }

    @Test
    public void taskRemovedRestartsAndDestroyRemovesWindowsAndTimers() throws Exception {
        SmartLaunchService service = start(true);
        // Four bars and four handle windows.
        assertEquals(8, windows().size());
        assertNotNull(service.timerAlwaysOn);
        // Bars hidden by a long-press in an app.
        ReceiversTest.front(app, "com.example.mail");
        longPress(awaitHandle());

        // Called directly, as the system does when the user removes the app's task.
        service.onTaskRemoved(new Intent());
        assertTrue(shadowOf(service).isStoppedBySelf());
        idle();
        // The restart is delayed: a plain idle shows no start yet, and only 1000 ms of looper time
        // brings the start intent.
        assertNull(shadowApp.getNextStartedService());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertService(shadowApp.getNextStartedService());

        controller.destroy();
        controller = null;
        // destroy removes every window it added and sets timerAlwaysOn to null.
        assertTrue(windows().isEmpty());
        assertNull(service.timerAlwaysOn);
        // Destroyed while hidden, it starts itself again.
        assertService(shadowApp.getNextStartedService());
    }
}
