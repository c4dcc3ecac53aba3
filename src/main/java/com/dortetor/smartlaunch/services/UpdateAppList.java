/*
 * Updates the saved app lists after a package is installed or removed, and runs on its own thread.
 * The constructor queries all launcher activities when the object is created. Under the lock on
 * SmartLaunchApplication.class, run reloads the invoked apps and both saved lists. In add mode it
 * merges each launcher activity in; in remove mode it deletes the entries for one package. Both
 * modes save the lists and send RESTART_SERVICE_FOR_UPDATE so the service restarts with them.
 */
package com.dortetor.smartlaunch.services;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.dortetor.smartlaunch.SmartLaunchApplication;
import com.dortetor.smartlaunch.entities.PackageObject;
import com.dortetor.smartlaunch.helpers.PreferenceHelper;
import com.dortetor.smartlaunch.helpers.SmartLauncherDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class UpdateAppList implements Runnable {
    Context context;
    PackageManager packageManager;
    /**
     * A snapshot taken in the constructor, on the caller's thread, so add mode works from the set
     * of launcher activities as it was at that moment.
     */
    List<ResolveInfo> apps;
    SmartLauncherDatabaseHelper dbhelper;
    /**
     * Used only in remove mode; add mode rescans every launcher activity instead.
     */
    String packageName;
    String progressMessage = "";
    /**
     * true selects the merge branch of run, false the removal branch.
     */
    boolean add;
    public UpdateAppList (Context context, boolean add, String pkgName){
        this.context = context;
        dbhelper = new SmartLauncherDatabaseHelper(this.context);
        packageManager = context.getPackageManager();
        Intent i = new Intent(Intent.ACTION_MAIN, null);
        i.addCategory(Intent.CATEGORY_LAUNCHER);

        apps = packageManager.queryIntentActivities(i, PackageManager.GET_META_DATA);
        this.add = add;
        this.packageName = pkgName;
    }
    @Override
    public void run() {
        // One update at a time: the shared lists are also changed by UnInstalledReceiver and by
        // other updates running on their own threads.
        synchronized (SmartLaunchApplication.class) {
            try {
                // The invoked apps are replaced only when the saved list is non-empty; otherwise
                // the existing static list is kept.
                if (PreferenceHelper.getPackageInfoInvokedApps(context) != null && PreferenceHelper.getPackageInfoInvokedApps(context).size() > 0) {
                    SmartLaunchService.invokedApps = new ArrayList<>(PreferenceHelper.getPackageInfoInvokedApps(context));
                }
                List<PackageObject> list = null;
                if (SmartLaunchApplication.getPackageInfo(context) != null && SmartLaunchApplication.getPackageInfo(context).size() > 0) {
                    // list stays null when nothing was saved. That null or empty state later
                    // decides how add mode inserts entries.
                    list = new ArrayList<PackageObject>(SmartLaunchApplication.getPackageInfo(context));
                    SmartLaunchApplication.packageList1 = SmartLaunchService.removeDuplicates(list);
                    // appNameList is reloaded only when both the saved package list and the custom
                    // list are non-empty.
                    if (SmartLaunchApplication.getPackageInfoCustom(context) != null && SmartLaunchApplication.getPackageInfoCustom(context).size() > 0) {
                        SmartLaunchApplication.appNameList = new ArrayList<PackageObject>(SmartLaunchApplication.getPackageInfoCustom(context));
                    }
                }
                if (add) {
                    // These rows hold the access counts that UnInstalledReceiver stored for
                    // removed packages.
                    List<PackageObject> databaselist = dbhelper.getActivities();

                    for (ResolveInfo ri : apps) {
                        // Each activity starts with a count of 0. A database row with the same
                        // package name replaces it with its stored count, and if several rows
                        // match, the last one wins. For example, a row with count 7 gives the new
                        // entry 7 instead of 0.
                        PackageObject pkgObj = new PackageObject(ri.activityInfo.packageName, (String) packageManager.getApplicationLabel(ri.activityInfo.applicationInfo), 0);
                        for (int i = 0; i < databaselist.size(); i++) {
                            if (databaselist.get(i).getPackageName().equals(ri.activityInfo.packageName)) {
                                pkgObj = new PackageObject(ri.activityInfo.packageName, (String) packageManager.getApplicationLabel(ri.activityInfo.applicationInfo), databaselist.get(i).getNoOfTimesAccessed());
                            }
                        }
                        Log.e("", "App Name Receiver : " + pkgObj.appLabel);

                        // With a saved list, an entry goes into packageList1 and appNameList only
                        // when containsPkgList finds no match there. With no saved list, every
                        // activity is appended to packageList1 alone.
                        if (list != null && list.size() > 0) {
                            if (!(SmartLaunchApplication.containsPkgList(list, pkgObj))) {
                                SmartLaunchApplication.packageList1.add(pkgObj);
                            }
                            if (!(SmartLaunchApplication.containsPkgList(SmartLaunchApplication.appNameList, pkgObj))) {
                                SmartLaunchApplication.appNameList.add(pkgObj);
                            }
                        } else {
                            SmartLaunchApplication.packageList1.add(pkgObj);
                        }
                    }
                    // Deduplicated again, since several launcher activities of one app each
                    // produced an entry above.
                    SmartLaunchApplication.packageList1 = SmartLaunchService.removeDuplicates(SmartLaunchApplication.packageList1);
                    SmartLaunchApplication.savePackageInfo(context, SmartLaunchApplication.packageList1);
                    SmartLaunchApplication.savePackageInfoCustom(context, SmartLaunchApplication.appNameList);
                    sendBroadcastToStartService();
                } else {
                    Log.e("", "App UnInstalled called");
                    if (list != null) {
                        list.clear();
                    }
                    SmartLaunchApplication.packageList1 = SmartLaunchService.removeDuplicates(SmartLaunchApplication.packageList1);
                    // Every entry matching packageName is taken out of packageList1, and likewise
                    // from appNameList below. Both lists are then saved so the removal persists.
                    for (int i = 0; i < SmartLaunchApplication.packageList1.size(); i++) {
                        Log.e("", "Package DELTED CUSTOM: " + SmartLaunchApplication.packageList1.get(i).packageName);
                        if (SmartLaunchApplication.packageList1.get(i).packageName.equals(packageName)) {
                            Log.e("", "Package DELTED ------------------>: " + packageName);
                            SmartLaunchApplication.packageList1.remove(i);
                        }
                    }
                    for (int i = 0; i < SmartLaunchApplication.appNameList.size(); i++) {
                        if (SmartLaunchApplication.appNameList.get(i).packageName.equals(packageName)) {
                            SmartLaunchApplication.appNameList.remove(i);
                        }
                    }
                    SmartLaunchApplication.packageList1 = SmartLaunchService.removeDuplicates(SmartLaunchApplication.packageList1);
                    SmartLaunchApplication.savePackageInfo(context, SmartLaunchApplication.packageList1);
                    SmartLaunchApplication.savePackageInfoCustom(context, SmartLaunchApplication.appNameList);
                    sendBroadcastToStartService();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Sends the action that OnRestartRequestReceiver handles by stopping the service and starting
     * it again a second later when its saved status allows.
     */
    public void sendBroadcastToStartService() {
        Intent intent = new Intent();
        intent.setAction("com.dortetor.smartlaunch.RESTART_SERVICE_FOR_UPDATE");
        context.sendBroadcast(intent);
    }
}
