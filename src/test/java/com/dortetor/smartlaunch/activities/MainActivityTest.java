/*
 * Robolectric tests drive MainActivity's settings screen through its check boxes, radio buttons,
 * dialogs and quick action popup. They check what the activity writes to the "SmartLauncher"
 * preferences, what it logs for analytics, and which activities and services it starts. Each test
 * seeds preferences before calling launch(), so onCreate reads them. Tests that depend on posted
 * or delayed work advance the main looper themselves before asserting.
 */
package com.dortetor.smartlaunch.activities;

import static com.dortetor.smartlaunch.activities.SplashScreenTest.labels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dortetor.smartlaunch.R;
import com.dortetor.smartlaunch.SmartLaunchApplication;
import com.dortetor.smartlaunch.adapters.StableArrayAdapter;
import com.dortetor.smartlaunch.constants.ApplicationConstants;
import com.dortetor.smartlaunch.entities.PackageObject;
import com.dortetor.smartlaunch.services.SmartLaunchService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    Application app;
    /**
     * Opens the same "SmartLauncher" file the activity reads and writes, so values seeded here
     * reach onCreate, and the activity's writes can be asserted here.
     */
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("SmartLauncher", Context.MODE_PRIVATE);
        // The three apps are seeded out of label order, Mail, Notes, Camera.
        // moveToBottomAndTopSaveCustomOrder expects them shown as Camera, Mail, Notes.
        SmartLaunchApplication.packageList1 = new ArrayList<PackageObject>(Arrays.asList(
                new PackageObject("com.example.mail", "Mail"),
                new PackageObject("com.example.notes", "Notes"),
                new PackageObject("com.example.camera", "Camera")));
        // These lists and the adapter's selection are static, so each test resets them and nothing
        // carries over from an earlier test.
        SmartLaunchApplication.appNameList = new ArrayList<PackageObject>();
        // -1 leaves no list row selected.
        StableArrayAdapter.mSelected = -1;
    }

    MainActivity launch() {
        // setup() takes the activity through create, start and resume, so first-run saving and any
        // tip dialog have already happened when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Stored choices of an earlier run, the ON-TILT tip already seen once. */
    void laterRun(String... on) {
        // Each key named in the call is then set true on top of these two. Keys not named keep
        // what is stored, which in a fresh test is nothing. commit writes before returning, so the
        // next launch sees every value.
        SharedPreferences.Editor e = prefs.edit().putBoolean("initialRun", false)
                .putBoolean("first_Time_Use", false);
        for (String key : on) {
            e.putBoolean(key, true);
        }
        e.commit();
    }

    void assertStored(boolean value, String... keys) {
        for (String key : keys) {
            // The default is the opposite of the expected value, so a key that was never written
            // fails the check. For example, assertStored(true, "x") with x absent reads false. The
            // key name is the failure message.
            assertEquals(key, value, prefs.getBoolean(key, !value));
        }
    }

    /** The analytics stand-in logs each hit under "GoogleAnalytics". */
    static void assertSent(String label) {
        boolean sent = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalytics")) {
            // Any hit whose message contains "label=" plus the label counts, whatever else was
            // logged around it.
            sent |= item.msg.contains("label=" + label);
        }
        assertTrue(label, sent);
        // Clearing the log means the next check only sees hits sent after this one.
        ShadowLog.clear();
    }

    static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.title)).getText().toString();
    }

    /** First run stores and shows the defaults; the ON-TILT tip's OK stores on_tilt_status. */
    @Test
    public void firstRunStoresDefaultsAndOnTiltTipOkIsStored() {
        // Preferences are empty here, so the activity takes its first-run path.
        MainActivity a = launch();

        assertStored(true, "startService", "launcherbarLeft", "launcherbarRight", "vibrate",
                "alphaSorted", "onTilt");
        // The first run itself stores initialRun as false, so the next launch is treated as a
        // later run.
        assertStored(false, "launcherbarTop", "launcherbarBottom", "initialRun");
        assertTrue(a.startService.isChecked() && a.cbLeft.isChecked() && a.cbRight.isChecked()
                && a.cbNoti.isChecked() && a.radioGroupAlphaSorted.isChecked()
                && a.radioGroupOnTilt.isChecked());
        assertFalse(a.cbTop.isChecked() || a.cbBottom.isChecked() || a.radioGroupAlwaysOn.isChecked());

        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("ON-TILT MODE", title(tip));
        // Pressing OK both dismisses the tip and stores on_tilt_status as true.
        tip.findViewById(R.id.ok).performClick();
        assertFalse(tip.isShowing());
        assertStored(true, "on_tilt_status");
    }

    /** Later closes the ON-TILT tip without storing anything. */
    @Test
    public void onTiltTipLaterOnlyCloses() {
        launch();
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.later).performClick();
        assertFalse(tip.isShowing());
        // The key is not even present, unlike OK, which writes it.
        assertFalse(prefs.contains("on_tilt_status"));
    }

    /** Stored choices come back into the widgets without re-saving or opening dialogs. */
    @Test
    public void laterRunRestoresEveryChoice() {
        // The left and right bars are never stored here, yet they are asserted unchecked below. On
        // a later run, a missing key reads as false.
        laterRun("launcherbarTop", "launcherbarBottom", "alwaysOn", "customSorted");
        prefs.edit().putBoolean("vibrate", false).putBoolean("onTilt", false)
                .putBoolean("startService", false).commit();

        MainActivity a = launch();

        assertFalse(a.startService.isChecked() || a.cbLeft.isChecked() || a.cbRight.isChecked()
                || a.cbNoti.isChecked() || a.radioGroupOnTilt.isChecked()
                || a.radioGroupAlphaSorted.isChecked() || a.radioGroupUsageSorted.isChecked());
        assertTrue(a.cbTop.isChecked() && a.cbBottom.isChecked()
                && a.radioGroupAlwaysOn.isChecked() && a.radioGroupCustomSorted.isChecked());
        assertEquals(View.VISIBLE, a.appListLayout.getVisibility());
        // first_Time_Use is false, so not even the ON-TILT tip is shown.
        assertNull(ShadowDialog.getLatestDialog());
        assertStored(true, "alwaysOn", "customSorted");
        // Restoring the widgets does not write their values back, so the false values seeded above
        // stand.
        assertStored(false, "onTilt", "startService");

        // the saved sort mode stands after the later, unchecked sort options are read
        prefs.edit().putBoolean("customSorted", false).putBoolean("usageSorted", true).commit();
        launch();
        assertEquals("usageSorted", ApplicationConstants.PREF_SORTING);
    }

    /** Each widget change is stored under its key and sends its event. */
    @Test
    public void eachChangeIsStoredAndTracked() {
        // The system UI among the running processes counts as usage access.
        ActivityManager.RunningAppProcessInfo systemUi = new ActivityManager.RunningAppProcessInfo(
                "com.android.systemui", 100, new String[] {"com.android.systemui"});
        // Without this process, clicking Always on would open the usage-access dialog instead of
        // the ALWAYS-ON tip asserted below.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Arrays.asList(systemUi));
        MainActivity a = launch();
        // Clearing the log drops hits logged during launch, so they cannot satisfy the checks
        // below.
        ShadowLog.clear();

        // startService starts checked by the first-run default, so the first click stores false
        // and the second stores true. Only the turning-on hit is checked.
        a.startService.performClick();
        assertStored(false, "startService");
        a.startService.performClick();
        assertStored(true, "startService");
        assertSent("Smart Launcher On");
        // Top and bottom start unchecked, so a click stores true. Left, right and vibration start
        // checked, so a click stores false.
        a.cbTop.performClick();
        assertStored(true, "launcherbarTop");
        assertSent("Top");
        a.cbBottom.performClick();
        assertStored(true, "launcherbarBottom");
        assertSent("Bottom");
        a.cbLeft.performClick();
        assertStored(false, "launcherbarLeft");
        assertSent("Left");
        a.cbRight.performClick();
        assertStored(false, "launcherbarRight");
        assertSent("Right");
        a.cbNoti.performClick();
        assertStored(false, "vibrate");
        assertSent("VIBRATION OFF");

        // The two mode buttons exclude each other: choosing one stores true for it and false for
        // the other. Always on also shows its own tip.
        a.radioGroupAlwaysOn.performClick();
        assertStored(true, "alwaysOn");
        assertStored(false, "onTilt");
        assertSent("Always on");
        assertEquals("ALWAYS-ON MODE", title(ShadowDialog.getLatestDialog()));
        a.radioGroupOnTilt.performClick();
        assertStored(true, "onTilt");
        assertStored(false, "alwaysOn");
        assertSent("on Tilt");

        // Each sort choice stores true for itself and false for the choice before it. The app list
        // shows only under custom sorting.
        a.radioGroupUsageSorted.performClick();
        assertStored(true, "usageSorted");
        assertStored(false, "alphaSorted");
        assertSent("Usage-based");
        a.radioGroupCustomSorted.performClick();
        assertStored(true, "customSorted");
        assertStored(false, "usageSorted");
        assertSent("Custom-sorted");
        assertEquals(View.VISIBLE, a.appListLayout.getVisibility());
        a.radioGroupAlphaSorted.performClick();
        assertStored(true, "alphaSorted");
        assertStored(false, "customSorted");
        assertSent("Alpha-sorted");
        assertEquals(View.GONE, a.appListLayout.getVisibility());
    }

    /** Presses a button of the usage-access dialog; its handler runs from the main looper. */
    static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // The button's click handler is posted, so the looper must be idled before its effects can
        // be checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Without usage access, Enable opens the settings; access granted keeps always on. */
    @Test
    public void usageAccessGrantedKeepsAlwaysOnWithTip() {
        // No process list is set, so usage access is missing and Always on asks for it first.
        laterRun("onTilt", "startService");
        MainActivity a = launch();

        a.radioGroupAlwaysOn.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enable Usage Access", shadowOf(ask).getTitle().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        // Enable starts the usage access settings for a result, with request code 12345.
        ShadowActivity.IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.intent.getAction());
        assertEquals(12345, settings.requestCode);

        long now = System.currentTimeMillis();
        // A daily usage record for an app, ending now, exists before the result comes back. The
        // activity's check on return then finds usage access granted.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(
                UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName("com.example.mail").setFirstTimeStamp(now - 5000)
                        .setLastTimeStamp(now).build());
        shadowOf(a).receiveResult(settings.intent, Activity.RESULT_OK, null);

        assertTrue(a.radioGroupAlwaysOn.isChecked());
        assertStored(true, "alwaysOn");
        assertStored(false, "onTilt");
        assertEquals("ALWAYS-ON MODE", title(ShadowDialog.getLatestDialog()));
    }

    /** No, and Enable without access being granted, both fall back to on tilt. */
    @Test
    public void noOrUsageAccessRefusedFallsBackToOnTilt() {
        laterRun("onTilt", "startService");
        MainActivity a = launch();

        a.radioGroupAlwaysOn.performClick();
        // Answering No falls back to on tilt at once and stores it.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(a.radioGroupOnTilt.isChecked());
        assertStored(true, "onTilt");
        assertStored(false, "alwaysOn");

        a.radioGroupAlwaysOn.performClick();
        // Always on is stored as soon as it is clicked, before the dialog is answered.
        assertStored(true, "alwaysOn");
        press(DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        // No usage record exists, and the settings screen returns cancelled, so the choice falls
        // back to on tilt.
        shadowOf(a).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(a.radioGroupOnTilt.isChecked());
        assertStored(true, "onTilt");
        assertStored(false, "alwaysOn");
    }

    /** Taps an item of the quick action popup, the last window added. */
    static void tapPopupItem(String title) {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE);
        // The popup is found as the last view added to the window manager.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        View popup = windows.get(windows.size() - 1);
        findText(popup, title).performClick();
        // Tapping an item dismisses the popup, which removes its view from the window manager.
        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(popup));
    }

    /**
     * Searches depth first in child order and returns the first TextView whose text equals the
     * given text exactly. Returns null if there is none.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String shown(MainActivity a) {
        List<PackageObject> rows = new ArrayList<PackageObject>();
        // Reads the rows in adapter order, so the string shows the displayed order, such as
        // "Camera,Mail,Notes,".
        for (int i = 0; i < a.listView.getAdapter().getCount(); i++) {
            rows.add((PackageObject) a.listView.getAdapter().getItem(i));
        }
        return labels(rows);
    }

    void tapRow(MainActivity a, int position, String action) {
        // Idling lets the list lay out its rows. Row views are then looked up by child index,
        // which matches position only while the list is scrolled to the top.
        shadowOf(Looper.getMainLooper()).idle();
        a.listView.performItemClick(a.listView.getChildAt(position), position, position);
        tapPopupItem(action);
    }

    /** With custom sorting the list shows; Move To Bottom / Top reorder and save the order. */
    @Test
    public void moveToBottomAndTopSaveCustomOrder() {
        laterRun("customSorted");
        // visible() attaches the activity's views to a window, so the list lays out child rows
        // that tapRow can click.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        assertEquals(View.VISIBLE, a.appListLayout.getVisibility());
        assertEquals("Camera,Mail,Notes,", shown(a));

        // Row 0 is Camera. Moving it to the bottom gives Mail, Notes, Camera, and the same order
        // is saved as the custom list.
        tapRow(a, 0, "Move To Bottom");
        assertEquals("Mail,Notes,Camera,", shown(a));
        assertEquals("Mail,Notes,Camera,", labels(SmartLaunchApplication.getPackageInfoCustom(app)));

        // Row 1 is now Notes. Moving it to the top gives Notes, Mail, Camera.
        tapRow(a, 1, "Move To Top");
        assertEquals("Notes,Mail,Camera,", shown(a));
        assertEquals("Notes,Mail,Camera,", labels(SmartLaunchApplication.getPackageInfoCustom(app)));
    }

    /** Send Feedback opens FeedbackActivity, which keeps the rating and text and sends them on. */
    @Test
    public void sendFeedbackOpensFeedbackWhichSendsRatingAndText() {
        MainActivity a = launch();
        a.txtFeedback.performClick();
        assertSent("Send Feedback");
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), open.getComponent().getClassName());

        FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
        f.ratingBar.setRating(4);
        f.etFeedback.setText("Nice bars");
        f.btnSend.performClick();
        Intent chooser = shadowOf(f).getNextStartedActivity();
        // The activity starts a chooser, and the send intent it wraps is carried in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The rating is written as a float, so 4 becomes "4.0", followed by a newline and the
        // text.
        assertEquals("Rating: 4.0\nNice bars", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(4f, prefs.getFloat("lastRating", 0), 0);
        assertEquals("Nice bars", prefs.getString("feedback", ""));

        // A second FeedbackActivity fills its widgets from the stored lastRating and feedback.
        FeedbackActivity again = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
        assertEquals(4f, again.ratingBar.getRating(), 0);
        assertEquals("Nice bars", again.etFeedback.getText().toString());
    }

    /** The service started 500 ms after leaving (none before), or null. */
    Intent startedAfterLeaving() {
        // Advancing 499 ms first and asserting nothing has started pins the start to exactly 500
        // ms after leaving. Each call takes the started intent off the queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        return shadowOf(app).getNextStartedService();
    }

    /** Close button, back key, action-bar home and pause each start the service when on. */
    @Test
    public void leavingStartsServiceWhenOn() {
        laterRun("startService", "onTilt", "alphaSorted");
        // Each pass builds a new activity, and startedAfterLeaving takes that pass's start off the
        // queue, so the next pass starts from an empty queue.
        for (int way = 0; way < 4; way++) {
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity a = c.get();
            if (way == 0) {
                a.closeBtn.performClick();
            } else if (way == 1) {
                a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            } else if (way == 2) {
                shadowOf(a).clickMenuItem(android.R.id.home);
            } else {
                c.pause();
            }
            Intent started = startedAfterLeaving();
            assertEquals("way " + way, SmartLaunchService.class.getName(),
                    started.getComponent().getClassName());
        }
    }

    /** Nothing starts when the service is off, already running, or the screen went off. */
    @Test
    public void leavingStartsNothingWhenOffRunningOrScreenOff() {
        // startService is never stored here, so the service counts as off.
        laterRun("onTilt", "alphaSorted");
        launch().closeBtn.performClick();
        assertNull(startedAfterLeaving());

        // Adds startService; onTilt and alphaSorted stay stored from before.
        laterRun("startService");
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new android.content.ComponentName(app, SmartLaunchService.class);
        // Lists SmartLaunchService as already running.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Arrays.asList(running));
        launch().closeBtn.performClick();
        assertNull(startedAfterLeaving());

        // The running-services list is emptied again, so only the screen being off can stop the
        // start on pause.
        shadowOf(app.getSystemService(ActivityManager.class))
                .setServices(new ArrayList<ActivityManager.RunningServiceInfo>());
        shadowOf(app.getSystemService(android.os.PowerManager.class)).setIsScreenOn(false);
        Robolectric.buildActivity(MainActivity.class).setup().pause();
        assertNull(startedAfterLeaving());
    }
}
