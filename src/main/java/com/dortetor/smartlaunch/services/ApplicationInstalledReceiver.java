/*
 * Handles a package broadcast by stripping the "package:" prefix from the intent data, so
 * "package:com.example.app" becomes "com.example.app". For this app's own package it stops
 * SmartLaunchService. For any other package it starts UpdateAppList in add mode on a new thread,
 * so the list refresh runs off the receiver's thread.
 */
package com.dortetor.smartlaunch.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ApplicationInstalledReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("", "---> new app installed" + intent.getDataString());
        String packageName = intent.getDataString().replace("package:", "");
        try {
            if (packageName.equals("com.dortetor.smartlaunch")) {
                Log.e("", "---> App UnInstalled -- Service Stopped");
                Intent serviceIntent = new Intent(context, SmartLaunchService.class);
                context.stopService(serviceIntent);
            } else {
                UpdateAppList app = new UpdateAppList(context, true, packageName);
                Log.e("", "---> new app installed "+ packageName);
                Thread thread = new Thread(app);
                thread.start();
            }
        } catch (Exception e) {
        }
    }
}
