package com.dortetor.smartlaunch.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.dortetor.smartlaunch.SmartLaunchApplication;

public class BootReceiver extends BroadcastReceiver {
    Intent service;
    @Override
    public void onReceive(final Context ctx, Intent intent) {
        // Kept in a field because the delayed runnables below read it after onReceive returns.
        service = new Intent(ctx, SmartLaunchService.class);
        if (SmartLaunchApplication.isMyServiceRunning(SmartLaunchService.class,
                ctx)) {
            Log.e("", "---> inside stop");
            // The Handler binds to the calling thread's looper, so the runnable runs on the main
            // thread after 500 ms.
            Handler handle = new Handler();
            handle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ctx.stopService(service);
                }
            }, 500);
        }
        // The service is started when the saved status enables it. A running service is stopped
        // first by the runnable above, which was posted before this one for the same time.
        if (SmartLaunchApplication.getServiceStatus(ctx)) {
            Handler handle = new Handler();
            handle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ctx.startService(service);
                }
            }, 500);
        }
    }
}
