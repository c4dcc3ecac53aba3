/*
 * Tests the broadcast receivers declared in the manifest: boot, unlock, package added or removed,
 * restart, restart for update, and the start timer. Whether the service starts depends on the
 * stored "startService" flag. The tests check stopped and started services, and the app lists
 * saved in preferences and the database. Package changes are handled on the receiver's own thread,
 * which ends by sending UPDATE, so those tests wait for that broadcast. Delayed starts are reached
 * by advancing the main looper's clock.
 */
package com.dortetor.smartlaunch.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.dortetor.smartlaunch.SmartLaunchApplication;
import com.dortetor.smartlaunch.TestApps;
import com.dortetor.smartlaunch.entities.PackageObject;
import com.dortetor.smartlaunch.helpers.SmartLauncherDatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** The manifest receivers and the unlock after the lock screen, sent broadcasts as Android does. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    /**
     * Installed as the home app in setUp; putting it in front makes the start timer see the home
     * screen.
     */
    static final String HOME = "com.example.home";
    static final String UPDATE = "com.dortetor.smartlaunch.RESTART_SERVICE_FOR_UPDATE";

    private Application app;
    private ShadowApplication shadowApp;

    /** Launchable Mail and Notes installed and saved, in the custom order Notes, Mail. */
    static void saveApps(Context c, int notesCount) {
        TestApps.install(c, "com.example.mail", "Mail");
        TestApps.install(c, "com.example.notes", "Notes");
        String notes = "{\"packageName\":\"com.example.notes\",\"appLabel\":\"Notes\",\"noOfTimesAccessed\":"
                + notesCount + "}";
        String mail = "{\"packageName\":\"com.example.mail\",\"appLabel\":\"Mail\",\"noOfTimesAccessed\":0}";
        c.getSharedPreferences("SmartLauncher", 0).edit()
                .putString("packageList", "[" + mail + "," + notes + "]")
                .putString("customPackageList", "[" + notes + "," + mail + "]").commit();
    }

    /** Puts pkg in front: the first running process and the top task. */
    static void front(Context c, String pkg) {
        // Both the running process list and the task list are replaced with pkg alone.
        ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo(pkg, 1, new String[] {pkg})));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, pkg + ".Main");
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        TestApps.installHome(app, HOME);
    }

    private void serviceOn(boolean on) {
        app.getSharedPreferences("SmartLauncher", 0).edit().putBoolean("startService", on).commit();
    }

    private void send(Intent intent) {
        // onReceive runs on the main looper, so idling it also runs any work the receiver posts
        // without a delay.
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * PACKAGE_ADDED or PACKAGE_REMOVED with data package:NAME. Robolectric registers manifest
     * receivers by their actions only, which no intent with data matches; so the manifest's own
     * filter is resolved through the package manager and the intent handed to the receiver that
     * Robolectric registered from the manifest, on the main thread.
     */
    private void sendPackage(String action, String name) {
        Intent intent = new Intent(action, Uri.parse("package:" + name));
        // Exactly one receiver must match the manifest filter. Only registered receivers of that
        // class get the intent.
        List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(1, found.size());
        for (ShadowApplication.Wrapper w : shadowApp.getRegisteredReceivers()) {
            if (w.broadcastReceiver.getClass().getName().equals(found.get(0).activityInfo.name)) {
                w.broadcastReceiver.onReceive(w.context, intent);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean startedService() {
        // Takes the next started service and clears the rest of the queue, so each check sees only
        // starts made since the previous one.
        Intent started = shadowApp.getNextStartedService();
        shadowApp.clearStartedServices();
        return started != null
                && started.getComponent().getClassName().equals(SmartLaunchService.class.getName());
    }

    /** Waits for the receiver's own thread (UpdateAppList) to send its n-th update broadcast. */
    private void awaitUpdate(int n) throws InterruptedException {
        // Polls every 100 ms for up to 50 tries, about 5 s. The exact-count check then also fails
        // if more updates arrived than expected.
        for (int i = 0; i < 50 && count(UPDATE) < n; i++) {
            Thread.sleep(100);
        }
        assertEquals(n, count(UPDATE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int count(String action) {
        int n = 0;
        // The list is copied before it is read, because the receiver's thread can add broadcasts
        // while it is being counted.
        for (Intent i : new ArrayList<>(shadowApp.getBroadcastIntents())) {
            n += action.equals(i.getAction()) ? 1 : 0;
        }
        return n;
    }

    private static List<String> names(List<PackageObject> list) {
        List<String> names = new ArrayList<>();
        for (PackageObject p : list) {
            names.add(p.packageName);
        }
        return names;
    }

    private static int countOf(List<PackageObject> list, String name) {
        for (PackageObject p : list) {
            if (p.packageName.equals(name)) {
                return p.noOfTimesAccessed;
            }
        }
        // -1 means the package is not in the list at all.
        return -1;
    }

    @Test
    public void bootStartsServiceOnlyWhenOn() {
        serviceOn(true);
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // On boot with the service on, the start comes within 500 ms.
        idleFor(500);
        assertTrue(startedService());

        serviceOn(false);
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // With the service off, nothing starts even after a full second.
        idleFor(1000);
        assertFalse(startedService());

        // a service already running is stopped and started again
        serviceOn(true);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, SmartLaunchService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        // With the service already listed as running, boot stops it at once and then starts it
        // again.
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idleFor(500);
        ServiceLifecycleTest.assertService(shadowApp.getNextStoppedService());
        assertTrue(startedService());
    }

    @Test
    public void unlockStartsServiceOnlyWhenOn() {
        serviceOn(true);
        // Unlocking starts the service without any delay being advanced.
        send(new Intent(Intent.ACTION_USER_PRESENT));
        assertTrue(startedService());

        serviceOn(false);
        send(new Intent(Intent.ACTION_USER_PRESENT));
        assertFalse(startedService());
    }

    @Test
    public void installedAppJoinsBothListsAndServiceRestarts() throws Exception {
        serviceOn(true);
        saveApps(app, 0);
        // Camera is installed but not yet in the saved lists when the broadcast arrives.
        TestApps.install(app, "com.example.camera", "Camera");
        sendPackage(Intent.ACTION_PACKAGE_ADDED, "com.example.camera");
        awaitUpdate(1);

        // The app's own launcher activity counts as a launchable app too.
        assertEquals(Arrays.asList("com.dortetor.smartlaunch", "com.example.camera", "com.example.mail",
                "com.example.notes"), names(SmartLaunchApplication.getPackageInfo(app)));
        // The custom order keeps its apps once each, in their order, and the new app joins it.
        List<String> custom = names(SmartLaunchApplication.getPackageInfoCustom(app));
        assertEquals(Arrays.asList("com.example.notes", "com.example.mail"), custom.subList(0, 2));
        assertTrue(custom.contains("com.example.camera"));
        assertEquals(new HashSet<>(custom).size(), custom.size());
        // The service is stopped as soon as the update is sent and started again only 1000 ms
        // later.
        ServiceLifecycleTest.assertService(shadowApp.getNextStoppedService());
        assertFalse(startedService());
        idleFor(1000);
        assertTrue(startedService());
    }

    @Test
    public void uninstalledAppLeavesListAndGetsItsCountBackOnReinstall() throws Exception {
        // with no list saved yet, the removal still ends in the restart broadcast
        sendPackage(Intent.ACTION_PACKAGE_REMOVED, "com.example.gone");
        awaitUpdate(1);

        // Notes is saved with 7 accesses before it is removed.
        saveApps(app, 7);
        ShadowPackageManager spm = shadowOf(app.getPackageManager());
        // Both the activity and the package are removed, so a list rebuilt from the package
        // manager no longer finds Notes.
        spm.removeActivity(new ComponentName("com.example.notes", "com.example.notes.Main"));
        spm.removePackage("com.example.notes");
        sendPackage(Intent.ACTION_PACKAGE_REMOVED, "com.example.notes");
        awaitUpdate(2);
        assertEquals(Collections.singletonList("com.example.mail"),
                names(SmartLaunchApplication.getPackageInfo(app)));
        assertEquals(Collections.singletonList("com.example.mail"),
                names(SmartLaunchApplication.getPackageInfoCustom(app)));
        // The database keeps the removed app's access count of 7.
        assertEquals(7, countOf(new SmartLauncherDatabaseHelper(app).getActivities(), "com.example.notes"));

        TestApps.install(app, "com.example.notes", "Notes");
        sendPackage(Intent.ACTION_PACKAGE_ADDED, "com.example.notes");
        awaitUpdate(3);
        // On reinstall, the count of 7 comes back into both lists, and Notes appears in the custom
        // list only once.
        assertEquals(7, countOf(SmartLaunchApplication.getPackageInfo(app), "com.example.notes"));
        List<PackageObject> custom = SmartLaunchApplication.getPackageInfoCustom(app);
        assertEquals(1, Collections.frequency(names(custom), "com.example.notes"));
        assertEquals(7, countOf(custom, "com.example.notes"));
    }

    @Test
    public void restartServiceStartsItAfterItsDelayWhenOn() {
        serviceOn(true);
        send(new Intent("com.dortetor.smartlaunch.RESTART_SERVICE"));
        // Nothing starts straight away; the start comes after 1000 ms of looper time.
        assertFalse(startedService());
        idleFor(1000);
        assertTrue(startedService());

        serviceOn(false);
        send(new Intent("com.dortetor.smartlaunch.RESTART_SERVICE"));
        idleFor(1000);
        assertFalse(startedService());
    }

    @Test
    public void restartForUpdateStopsAndStartsService() {
        serviceOn(true);
        send(new Intent(UPDATE));
        // The update restart stops the service at once and starts it again after a second.
        ServiceLifecycleTest.assertService(shadowApp.getNextStoppedService());
        assertFalse(startedService());
        idleFor(1000);
        assertTrue(startedService());
    }

    @Test
    public void startTimerPollsUntilHomeScreenThenStartsService() throws Exception {
        serviceOn(true);
        front(app, "com.example.mail");
        send(new Intent("com.dortetor.smartlaunch.START_TIMER"));
        // The timer (its own thread) first looks after 3 s, then every 2 s.
        Thread.sleep(3500);
        assertFalse(startedService());

        front(app, HOME);
        boolean started = false;
        // Polls for up to about 4 s, which spans two of the timer's 2 s checks with the home app
        // now in front.
        for (int i = 0; i < 40 && !started; i++) {
            Thread.sleep(100);
            started = startedService();
        }
        assertTrue(started);
    }
}
