package com.dortetor.smartlaunch.services;

import android.app.ActivityManager;
import android.app.Service;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import com.dortetor.smartlaunch.components.MySlider;
import com.dortetor.smartlaunch.constants.ApplicationConstants;
import com.dortetor.smartlaunch.helpers.PreferenceHelper;
import com.dortetor.smartlaunch.interfaces.AnimationEnd;
import java.util.Iterator;
import java.util.List;

/**
 * Service that shows or hides four edge bars (bottom, top, left, right) from accelerometer tilt.
 * Each edge has a main layout, an alternate layout and a MySlider, and the three are always
 * switched together.
 */
public class SmartLaunchService extends Service implements View.OnLayoutChangeListener, AnimationEnd, SensorEventListener {

    SensorEventListener sensorEventListener;
    private Sensor mAccelerometer;
    private SensorManager mSensorManager;

    MySlider slidingT, slidingB, slidingL, slidingR;

    LinearLayout mainLayoutB, mainLayoutT, mainLayoutR, mainLayoutL;
    LinearLayout mainLayoutalterB, mainLayoutalterT, mainLayoutalterR, mainLayoutalterL;

    private boolean hide = false, onTop = false, onBottom = false, onLeft = false,
            onRight = false;
    private boolean handleRunning = false;
    private boolean longHoldHide = false;

    Handler handleCheckUsage = new Handler();

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Index use below: 0 bottom, 1 top, 2 left, 3 right. Indices 4 and 5 are only read, in the
     * left and right hide checks of landscapeshowSlidebarHandles. While lastDelay[i] is set, the
     * hide checks leave bar i visible.
     */
    private boolean[] lastDelay = new boolean[6];

    /**
     * Same indexing as lastDelay. Bar i is only re-shown while presentDelay[i] is false, so one
     * tilt cannot show the same bar again.
     */
    private boolean[] presentDelay = new boolean[6];

    private boolean[] disableAlwaysOn = new boolean[6];


    /**
     * Returns true when the bars may be shown. If the activity is running, the service stops and
     * false is returned. With "onTilt" set, true is returned without looking at processes.
     * Otherwise only the first package of the first reported process decides. Any exception, such
     * as a null process list or an empty pkgList, is logged and false is returned.
     */
    public boolean isUserIsOnHomeScreen(boolean forceRestart) {
        boolean ret = false;

        if (ApplicationConstants.isActivityRunning) {
            hide = false;
            // Drop the pending checkUsage callback so it cannot run after stopSelf().
            handleCheckUsage.removeCallbacks(checkUsage);
            stopSelf();
        } else {
            try {
                // The result is discarded. A failure here is only logged and the check goes on.
                getApplicationContext().getResources().getConfiguration();

            } catch (Exception e) {
                e.printStackTrace();
            }


            if (new RunningProcesses().getStatus().equals(AsyncTask.Status.FINISHED) || new RunningProcesses().getStatus().equals(AsyncTask.Status.PENDING)) {
                new RunningProcesses().execute();
            }

            final SharedPreferences pref = getApplicationContext().getSharedPreferences("SmartLauncher", MODE_PRIVATE);
            if (pref.getBoolean("onTilt", false)) {
                ret = true;
            } else {

                ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
                try {
                    List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = procInfos;
                    Iterator<ActivityManager.RunningAppProcessInfo> i = runningAppProcesses.iterator();

                    // Only the first reported process is examined
                    if (i.hasNext()) {
                        ActivityManager.RunningAppProcessInfo next = i.next();
                        if (packageNameSam.equals("com.linkedin.android"))

                        {
                            changed = false;


                        } else {
                            changed = true;
                        }

                        // changed is computed from the package stored on the previous call, before
                        // packageNameSam is overwritten with this one.
                        packageNameSam = next.pkgList[0];

                        // Launcher, keyboard and system UI packages, plus the current default
                        // launcher, count as the home screen.
                        if (next.pkgList[0].equalsIgnoreCase("com.android.launcher") || next.pkgList[0].equalsIgnoreCase("com.sec.android.app.launcher")
                                || next.pkgList[0].equalsIgnoreCase("com.android.inputmethod.latin") || next.pkgList[0].equalsIgnoreCase("com.android.systemui")
                                || (next.pkgList[0].equalsIgnoreCase("com.google.android.googlequicksearchbox"))
                                || next.pkgList[0].equalsIgnoreCase(getCurrentLauncherPackageName())) {
                            ret = true;
                            longHoldHide = false;
                        } else if (next.pkgList[0].equalsIgnoreCase("com.dortetor.smartlaunch")) {
                            if (Build.VERSION.SDK_INT >= 21 && (pref.getBoolean("alwaysOn", false) || forceRestart)) {
                                checkUsageAccess checkAccess = new checkUsageAccess();
                                checkAccess.start();
                                try {
                                    // join() blocks the calling thread until the usage check
                                    // thread ends, so this method does not return before
                                    // checkAccess.getValue() holds its result.
                                    checkAccess.join();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                ret = checkAccess.getValue();
                            } else {
                                longHoldHide = false;
                                ret = true;
                            }
                        } else if (Build.VERSION.SDK_INT == 17) {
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
     * Marks the handler as running and schedules checkUsage 300 ms later on handleCheckUsage.
     */
    private void setDisableSettings() {
        handleRunning = true;
        handleCheckUsage.postDelayed(checkUsage, 300L);
    }

    private void resetDisableSettings() {

        // Clears all six flags, including the two not mapped to an edge.
        for (int i = 0; i < disableAlwaysOn.length; i++) {
            disableAlwaysOn[i] = false;
        }
    }

    /**
     * Applies only to edges enabled in preferences. A disabled edge keeps whatever visibility it
     * already had.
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
     * Re-registers the tilt listener at SENSOR_DELAY_UI and calls stoptimertask() only when on the
     * home screen. Otherwise nothing changes. Exceptions are logged.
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

        // Accelerometer axes in m/s²: values[0] is x, values[1] is y.
        float xa = event.values[0];

        float ya = event.values[1];

        float za = event.values[2];


        // A tilt past -0.1 on x targets the top bar. For example, xa = -0.4 shows it if
        // "launcherbarTop" is enabled.
        if (xa < -0.1) {
            if (PreferenceHelper.getStatus(getApplicationContext(), "launcherbarTop")) {
                // onTop and presentDelay[1] latch the bar, so it is shown once per tilt, not on
                // every sensor event.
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
                // This runs on the same event right after showing. The bar stays visible only
                // while lastDelay[1] is set, the slider is open, or its animation has started.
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
                // Any other tilt releases the latch so the next qualifying tilt can show the bar
                // again.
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

    public void landscapeshowSlidebarHandleB(SensorEvent event) {

        float xa = event.values[0];

        float ya = event.values[1];

        float za = event.values[2];


        // Mirror of the top-bar handler, for x above 0.1 and index 0.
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

    public void landscapeshowSlidebarHandleR(SensorEvent event) {
        float xa = event.values[0];

        float ya = event.values[1];

        float za = event.values[2];


        // The dead zone is tested first, so the axis comparison below only sees a tilt of at least
        // 0.1 on one axis.
        if ((ya > -0.1 && ya < 0.1) && (xa > -0.1 && xa < 0.1)) {
            if (!slidingR.isOpened() && !slidingR.isAnimationStarted() && !(lastDelay[3])) {
                mainLayoutR.setVisibility(View.INVISIBLE);
                slidingR.setVisibilityForHandler(View.INVISIBLE);
                mainLayoutalterR.setVisibility(View.INVISIBLE);
            }
            addToPresentDelay();

        } else {
            // The dominant axis decides. With xa = 0.2 and ya = -0.5, |ya| wins and the right bar
            // is considered.
            if (Math.abs(ya) > Math.abs(xa)) {
                if (ya < -0.1) {

                    // With "launcherbarRight" disabled, this tilt changes neither the flags nor
                    // the visibility.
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
     * Package of the first process seen on the previous home screen check.
     */
    private String packageNameSam = "";
    private boolean changed = false;

    /**
     * Four-edge handler. It uses a wider ±0.25 dead zone, then the dominant axis picks one edge:
     * ya < -0.1 left, ya > 0.1 right, xa < -0.1 top, xa > 0.1 bottom. For example, xa = 0.3 and ya
     * = -0.6 selects left.
     */
    public void landscapeshowSlidebarHandles(SensorEvent event) {


        try {
            float xa = event.values[0];

            float ya = event.values[1];

            float za = event.values[2];


            // In the dead zone every bar is hidden unless it is open, animating or held by its
            // lastDelay flag.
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
                // The ±0.1 checks below still apply after the wider dead zone. A tilt between 0.1
                // and 0.25 on the dominant axis passes only when the other axis is outside ±0.25.
                if (Math.abs(ya) > Math.abs(xa)) {
                    if (ya < -0.1) {


                        // Clearing the other three latches lets a different edge show as soon as
                        // the tilt moves to it.
                        onRight = false;
                        onBottom = false;
                        onTop = false;
                        // The preference is read last, so it is only looked up when the latch and
                        // delay flags allow showing.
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
                        // In the y-axis branches the left and right bars are also held by
                        // lastDelay[4] and lastDelay[5]. In the x-axis branches they are not.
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
                        // Every bar gets its hide check, including the one just shown. The new bar
                        // survives only through its lastDelay flag or slider state.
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

}
