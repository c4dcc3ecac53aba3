/*
 * Handles three custom broadcast actions that control SmartLaunchService. A restart request starts
 * the service after one second if its saved status is enabled. An update request stops the service
 * at once and then restarts it in the same way. A start-timer request begins polling for the home
 * screen; once the user seems to be there, the service is started and polling ends. The polling
 * code reads the context stored by onReceive, so onReceive must run before startTimeTask.
 */
package com.dortetor.smartlaunch.services;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.dortetor.smartlaunch.SmartLaunchApplication;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OnRestartRequestReceiver extends BroadcastReceiver {

    TimerTask task;

    TimerTask task1;
    Timer timer;
    Timer timer1;
    /**
     * Together with the null check on timer, this guards startTimeTask and stoptimertask, so a
     * second START_TIMER while polling is running schedules no extra task.
     */
    boolean isTimerTaskIsRunning = false;
    boolean isTimerRunning = false;

    Context context;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Kept for the timer thread, which calls isUserIsOnHomeScreen and
        // getCurrentLauncherPackageName after onReceive has returned.
        this.context = context;
        String action = intent.getAction();
        if (action.equals("com.dortetor.smartlaunch.RESTART_SERVICE")) {
            Log.e("SETTINGS ", "Got REGISTERED action");

            // The Handler is bound to the thread running onReceive. The status is read when the
            // one-second delay ends, so a change made in between is honoured.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (SmartLaunchApplication.getServiceStatus(context)) {
                        Intent serviceIntent = new Intent(
                                context, SmartLaunchService.class);
                        context.startService(serviceIntent);
                    }
                }
            }, 1000);
        }
        if (action.equals("com.dortetor.smartlaunch.START_TIMER")) {
            Log.e("SETTINGS ", "START_TIMER");
            startTimeTask();
        }
        if (action.equals("com.dortetor.smartlaunch.RESTART_SERVICE_FOR_UPDATE")) {

            // Stopping first and starting a second later makes the service start again with the
            // lists that UpdateAppList just saved. If the saved status is disabled, the service
            // stays stopped.
            Intent serviceIntent = new Intent(
                    context, SmartLaunchService.class);
            context.stopService(serviceIntent);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (SmartLaunchApplication.getServiceStatus(context)) {
                        Intent serviceIntent = new Intent(
                                context, SmartLaunchService.class);
                        context.startService(serviceIntent);
                    }
                }
            }, 1000);
        }

    }

    public void startTimeTask() {
        if (timer == null && isTimerTaskIsRunning == false) {
            // The first run comes after 3000 ms, then one every 2000 ms, all on the Timer's own
            // background thread.
            timer = new Timer();
            task = new HomeScrennCheckTimerTask();
            timer.schedule(task, 3000, 2000);
            isTimerTaskIsRunning = true;
        }
    }

    public void stoptimertask() {
        if (timer != null && isTimerTaskIsRunning == true) {
            // A cancelled Timer cannot be scheduled again, so the field is cleared and
            // startTimeTask will create a new one.
            timer.cancel();
            timer = null;
            isTimerTaskIsRunning = false;
        }
    }

    /**
     * Runs on each timer tick. When the home-screen check fails, nothing changes and the next tick
     * tries again.
     */
    public void checkeHomeScreenAndRestartListener() {
        if (isUserIsOnHomeScreen()) {
            Log.e("SETTINGS ", "START_TIMER Restarting");
            if (SmartLaunchApplication.getServiceStatus(context)) {
                Intent serviceIntent = new Intent(
                        context, SmartLaunchService.class);
                context.startService(serviceIntent);
            }
            // This is called from inside the running task. Cancelling lets the current run finish
            // and stops later ticks.
            stoptimertask();

        }
    }

    private class HomeScrennCheckTimerTask extends TimerTask {

        @Override
        public void run() {
            checkeHomeScreenAndRestartListener();
        }
    }

    /**
     * Only the first package of that process is compared: against four fixed names, against the
     * default launcher, and against this app's own package. Any other package gives false, as does
     * an empty process list. For this app's own package on API 21 and later, the answer comes from
     * usage stats instead. Below API 21, or if that query throws, the result stays false.
     */
    public boolean isUserIsOnHomeScreen() {
        boolean isHomeScreen = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first running process in the list is checked.
        List<ActivityManager.RunningAppProcessInfo> taskInfo = am.getRunningAppProcesses();

        Iterator<ActivityManager.RunningAppProcessInfo> iterator1 = taskInfo.iterator();
        if (iterator1.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = iterator1.next();
            if (info.pkgList[0].equalsIgnoreCase("com.android.launcher")) {
                isHomeScreen = true;
            } else if (info.pkgList[0].equalsIgnoreCase("com.google.android.googlequicksearchbox")) {
                isHomeScreen = true;
            } else if (info.pkgList[0].equalsIgnoreCase("com.android.inputmethod.latin")) {
                isHomeScreen = true;
            } else if (info.pkgList[0].equalsIgnoreCase("com.android.systemui")) {
                isHomeScreen = true;
            } else if (info.pkgList[0].equalsIgnoreCase(getCurrentLauncherPackageName())) {
                isHomeScreen = true;
            } else if (info.pkgList[0].equalsIgnoreCase("com.dortetor.smartlaunch")) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        //noinspection ResourceType
                        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
                        // Daily buckets are requested from time 0 to now. An empty result makes
                        // the method return true further down.
                        List <UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, 0, System.currentTimeMillis());
                        Log.e("", "Usage Size: "+stats.size());
                        // Most recently used first
                        Collections.sort(stats, new Comparator<UsageStats>() {
                            @Override
                            public int compare(UsageStats usageStats, UsageStats usageStats2) {
                                // The arguments are reversed to sort in descending order: with
                                // last-used times 100 and 250, the entry with 250 comes first.
                                return Long.compare(usageStats2.getLastTimeUsed(), usageStats.getLastTimeUsed());
                            }
                        });
                        Log.e("", "UserIsOnHomeScreen:");
                        if (stats.size() > 0) {
                            Log.e("", "UserIsOnHomeScreen: "+stats.get(0).getPackageName()+"   :  "+stats.get(0).getLastTimeUsed());
                            // The most recently used package must be one of three fixed names, one
                            // of which is this app's own package.
                            return stats.get(0).getPackageName().equals("com.android.launcher") || stats.get(0).getPackageName().equals("com.dortetor.smartlaunch") || stats.get(0).getPackageName().equals("com.google.android.googlequicksearchbox");
                        }
                        return true;
                    }
                } catch (Exception e) {

                }
            } else {
                isHomeScreen = false;
            }

        }
        return isHomeScreen;
    }

    public String getCurrentLauncherPackageName() {
        final PackageManager localPackageManager = context.getPackageManager();
        final Intent localIntent = new Intent(Intent.ACTION_MAIN);
        localIntent.addCategory(Intent.CATEGORY_HOME);
        // The HOME intent resolves to the default launcher's package.
        return localPackageManager.resolveActivity(localIntent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName;
    }
}
