package com.dortetor.smartlaunch.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dortetor.smartlaunch.SmartLaunchApplication;
import com.dortetor.smartlaunch.entities.PackageObject;
import com.dortetor.smartlaunch.services.UpdateAppList;

import java.util.List;

/**
 * The launcher's entry, also opened by the notification and the bars' preferences buttons with
 * the "launchSettings" extra. Fills the saved app lists on the first start, then opens the
 * preferences.
 */
public class SplashScreen extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<PackageObject> saved = SmartLaunchApplication.getPackageInfo(getApplicationContext());
        if (saved == null || saved.size() == 0) {
            // The add path of UpdateAppList rebuilds every launchable app and saves both lists.
            new UpdateAppList(getApplicationContext(), true, getPackageName()).run();
        } else {
            SmartLaunchApplication.packageList1 = saved;
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
