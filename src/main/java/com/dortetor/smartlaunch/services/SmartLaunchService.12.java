package com.dortetor.smartlaunch.services;

import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import com.dortetor.smartlaunch.entities.PackageObject;
import com.dortetor.smartlaunch.interfaces.AnimationEnd;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import org.lucasr.twowayview.TwoWayView;

public class SmartLaunchService extends Service implements
        SensorEventListener, View.OnLayoutChangeListener, AnimationEnd {

    private TwoWayView mHlvCustomListWithDividerAndFadingEdge2; // Top bar

    private TwoWayView mHlvCustomListWithDividerAndFadingEdge;  // Bottom bar
    private TwoWayView LvL;                                     // Left bar
    private TwoWayView LvR;                                     // Right bar

    ApkAdapter applicationsAdapterT;
    ApkAdapter applicationsAdapter;
    ApkAdapter applicationsAdapterL;
    ApkAdapter applicationsAdapterR;

    private int count = 0;
    private int setSelection = 0;

    private List<PackageObject> packageListRight = new ArrayList<>();
    private List<PackageObject> packageListLeft = new ArrayList<>();
    private List<PackageObject> packageListTop = new ArrayList<>();
    private List<PackageObject> packageListBottom = new ArrayList<>();

    private List<String> runningApps = new ArrayList<>();

    //Usage Access
    private boolean handleRunning = false;
    private boolean longHoldHide = false;
    private boolean isNotifyNeeded = false;
    Handler handleCheckUsage = new Handler();

    private String packageNameSam = "";

    // Keeps runningApps in sync with the running processes and refreshes the enabled bars
    private class RunningProcesses extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            // "activity" is the value of Context.ACTIVITY_SERVICE, so this returns the
            // ActivityManager.
            ActivityManager am = (ActivityManager) getSystemService("activity");
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();

            List<String> processName = new ArrayList<>();
            // Every current process name is appended to runningApps once, so the list keeps no
            // duplicates.
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                processName.add(process.processName);
                if (!runningApps.contains(process.processName))
                    runningApps.add(process.processName);
            }

            // Stale names are pruned only when the counts differ; if an exit and a start happen
            // together, the newly added name still makes the counts differ.
            if (processes.size() != runningApps.size()) {
                for (int i = 0; i < runningApps.size(); i++) {
                    if (!processName.contains(runningApps.get(i))) {
                        runningApps.remove(i);
                        // Step back after removing so the element that shifted into slot i is
                        // still checked.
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
                // The flag is cleared before the refresh, so each request redraws the bars once.
                if (isNotifyNeeded) {
                    isNotifyNeeded = false;

                    // Only bars switched on in the "SmartLauncher" preferences are refreshed; a
                    // missing key counts as off.
                    SharedPreferences pref = getApplicationContext().getSharedPreferences("SmartLauncher", 0);
                    if (pref.getBoolean("launcherbarLeft", false)) {
                        // When a bar holds no more than count items, it selects index count - 1.
                        // For example, count 5 with 3 items selects 4.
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

        boolean value;

        /**
         * This is false until run() has set it, so read it only after the thread has finished.
         */
        public boolean getValue() {
            return value;
        }


        @Override
        public void run() {
            super.run();

            UsageStatsManager mUsageStatsManager = (UsageStatsManager) getSystemService("usagestats");
            // Interval 0 is daily stats over the range from the epoch to now. An empty result is
            // treated as usage access not granted.
            List<UsageStats> stats = mUsageStatsManager.queryUsageStats(0, 0L, System.currentTimeMillis());
            if (stats.size() <= 0) {
                // While the periodic check is running, the disabled state is not applied again.
                if (!handleRunning) {
                    setDisableSettings();
                }
            } else {
                resetDisableSettings();
                // Access is present, so the repeating checkUsage callback is stopped.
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

                // The loop runs at most once, so only the most recently used package decides the
                // value.
                for (int i = 0; i < stats.size() && i < 1; i++) {
                    packageNameSam = stats.get(0).getPackageName();
                    String packageName = stats.get(i).getPackageName();
                    // value is true only when the foreground package is a launcher, this app or
                    // the Google search app.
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

    public class setIcon extends AsyncTask<Object, String, Drawable> {
        Drawable icon;
        ImageView imgView;
        int pos;
        PackageManager packageManager;
        String pkgname;

        /**
         * params must be ordered ImageView, PackageManager, package name String, Integer position.
         */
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
            // setBackground exists from API 16; older versions need setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16)
                imgView.setBackground(result);
            else
                imgView.setBackgroundDrawable(result);

        }
    }

}
