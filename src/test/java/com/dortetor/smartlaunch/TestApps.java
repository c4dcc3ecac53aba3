/*
 * Registers fake apps in Robolectric's package manager so the launcher queries made by the app
 * under test return them.
 */
package com.dortetor.smartlaunch;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.shadows.ShadowPackageManager;

/**
 * Gives the phone launchable apps through Robolectric's package-manager shadow (the host's part).
 */
public class TestApps {

    /**
     * Each call registers a package whose single activity, packageName plus .Main, answers MAIN
     * with LAUNCHER, so it shows up in a query for launchable activities.
     */
    public static void install(Context context, String packageName, String label) {
        ShadowPackageManager spm = shadowOf(context.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // With a non-localized label set, loading the label returns this text without looking up
        // any resources.
        info.applicationInfo.nonLocalizedLabel = label;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = packageName + ".Main";
        activity.applicationInfo = info.applicationInfo;
        spm.installPackage(info);
        spm.addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        spm.addIntentFilterForActivity(new ComponentName(packageName, activity.name), filter);
    }

    /**
     * The phone's default launcher: pkg's activity Home answers MAIN/HOME.
     */
    public static ComponentName installHome(Context context, String pkg) {
        ShadowPackageManager spm = shadowOf(context.getPackageManager());
        ComponentName home = new ComponentName(pkg, pkg + ".Home");
        // Adds the activity only when it is absent, so calling this twice for one package keeps a
        // single entry.
        spm.addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        // Implicit activity intents resolve only to activities whose filter includes
        // CATEGORY_DEFAULT, so without it the home intent would not reach this activity.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        spm.addIntentFilterForActivity(home, filter);
        return home;
    }
}
