/*
 * Handles a package-removal broadcast. For this app's own package it stops the service. For any
 * other package it takes the lock on SmartLaunchApplication.class, reloads and deduplicates the
 * saved package list, and copies the removed package's entry, with its label and access count,
 * into the database. It then starts UpdateAppList in remove mode on a new thread, which drops the
 * package from the shared lists and saves them.
 */
package com.dortetor.smartlaunch.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dortetor.smartlaunch.SmartLaunchApplication;
import com.dortetor.smartlaunch.entities.PackageObject;
import com.dortetor.smartlaunch.helpers.SmartLauncherDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class UnInstalledReceiver extends BroadcastReceiver {
    SmartLauncherDatabaseHelper dbhelper;
    @Override
    public void onReceive(Context context, Intent intent) {
        dbhelper = new SmartLauncherDatabaseHelper(context);
        Log.e("", "---> App UnInstalled" + intent.getDataString());
        String packageName = intent.getDataString().replace("package:", "");
        try {
            if (packageName.equals("com.dortetor.smartlaunch")) {
                Log.e("", "---> App UnInstalled -- Service Stopped");
                Intent serviceIntent = new Intent(context, SmartLaunchService.class);
                context.stopService(serviceIntent);
            } else {
                // Held while an UpdateAppList thread may be changing the same shared list.
                synchronized (SmartLaunchApplication.class) {
                    // The saved list replaces packageList1 only when it is non-empty; otherwise
                    // the list in memory is kept and only deduplicated.
                    if (SmartLaunchApplication.getPackageInfo(context) != null && SmartLaunchApplication.getPackageInfo(context).size() > 0) {
                        List<PackageObject> list = new ArrayList<PackageObject>(SmartLaunchApplication.getPackageInfo(context));
                        SmartLaunchApplication.packageList1 = SmartLaunchService.removeDuplicates(list);
                    }
                    SmartLaunchApplication.packageList1 = SmartLaunchService.removeDuplicates(SmartLaunchApplication.packageList1);
                    for (int i = 0; i < SmartLaunchApplication.packageList1.size(); i++) {
                        if (SmartLaunchApplication.packageList1.get(i).packageName.equals(packageName)) {
                            // Storing a new PackageObject keeps the access count in the database
                            // after the list entry is gone. UpdateAppList's add mode reads it back
                            // through getActivities if that package is installed again.
                            dbhelper.addRow(new PackageObject(SmartLaunchApplication.packageList1.get(i).packageName, SmartLaunchApplication.packageList1.get(i).appLabel, SmartLaunchApplication.packageList1.get(i).noOfTimesAccessed));
                        }
                    }
                }
                // Passing false selects the removal branch. It runs after the lock above is
                // released and then takes the same lock itself.
                UpdateAppList app = new UpdateAppList(context, false, packageName);
                Log.e("", "---> App UnInstalled: "+ packageName);
                Thread thread = new Thread(app);
                thread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
