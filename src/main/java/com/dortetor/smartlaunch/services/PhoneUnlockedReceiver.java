/*
 * Starts SmartLaunchService on each broadcast it receives, provided the saved service status is
 * enabled. The keyguard-secure check only chooses which log line is written; both branches then do
 * the same thing.
 */
package com.dortetor.smartlaunch.services;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dortetor.smartlaunch.SmartLaunchApplication;

public class PhoneUnlockedReceiver extends BroadcastReceiver {
	Context context;
	@Override
	public void onReceive(final Context context, Intent intent) {
		Log.e("", "---> onReceive ");
		this.context = context;
		try {
			KeyguardManager myKM = (KeyguardManager) context
					.getSystemService(Context.KEYGUARD_SERVICE);
			if (myKM.isKeyguardSecure()) {
				Log.e("", "---> onReceive if");
				if (SmartLaunchApplication.getServiceStatus(context)) {
					Log.e("", "Servise started unlock 1");
					Intent serviceIntent = new Intent(context,
							SmartLaunchService.class);
					// startService returns the service's ComponentName when the system finds the
					// service, and null when it does not.
					if (context.startService(serviceIntent) != null) {
						Log.e("", "Servise started Already");
					}

				}
			} else {
				Log.e("", "---> onReceive else");
				if (SmartLaunchApplication.getServiceStatus(context)) {
					Log.e("", "Servise started unlock 2");
					Intent serviceIntent = new Intent(context,
							SmartLaunchService.class);
					if (context.startService(serviceIntent) != null) {
						Log.e("", "Servise started Already");
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
}
