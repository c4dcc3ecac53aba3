/*
 * Tests SplashScreen against a package manager holding three installed test apps. They check the
 * app list it saves and its hand-off to MainActivity, on a first start and on a later one. labels
 * turns lists into comparable strings and is also used by MainActivityTest.
 */
package com.dortetor.smartlaunch.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.dortetor.smartlaunch.SmartLaunchApplication;
import com.dortetor.smartlaunch.TestApps;
import com.dortetor.smartlaunch.entities.PackageObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Both static lists start empty, so each test begins as if nothing had been loaded.
        SmartLaunchApplication.packageList1 = new ArrayList<PackageObject>();
        SmartLaunchApplication.appNameList = new ArrayList<PackageObject>();
        TestApps.install(context, "com.example.mail", "Mail");
        TestApps.install(context, "com.example.notes", "Notes");
        TestApps.install(context, "com.example.camera", "Camera");
    }

    /**
     * Puts a comma after every label, the last one included, so an empty list gives an empty
     * string.
     */
    static String labels(List<PackageObject> list) {
        StringBuilder b = new StringBuilder();
        for (PackageObject p : list) {
            b.append(p.appLabel).append(',');
        }
        return b.toString();
    }

    /** The first start saves the phone's apps and opens MainActivity, which lists them by label. */
    @Test
    public void firstStartSavesAppsAndOpensPreferencesSorted() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        // The launcher's own entry is one of the phone's launchable apps too.
        List<PackageObject> saved = SmartLaunchApplication.getPackageInfo(context);
        // The saved list is sorted by label first, so only its contents are compared, not its
        // stored order.
        Collections.sort(saved, new PackageObject.OrderByAppLabel());
        assertEquals("Camera,Mail,Notes,Smart Launch,", labels(saved));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash screen finishes once it has started MainActivity.
        assertEquals(true, splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("Camera,Mail,Notes,Smart Launch,", labels(main.appNameList1));
        assertEquals("Camera,Mail,Notes,Smart Launch,", labels(SmartLaunchApplication.getPackageInfoCustom(context)));
    }

    /** With a saved list (notification tap, "launchSettings"), it is restored, not rebuilt. */
    @Test
    public void laterStartRestoresSavedListAndOpensPreferences() {
        // The first start saves the four launchable apps: the three installed here plus the
        // launcher itself.
        Robolectric.buildActivity(SplashScreen.class).setup();
        TestApps.install(context, "com.example.maps", "Maps");
        SmartLaunchApplication.packageList1 = new ArrayList<PackageObject>();

        Intent launch = new Intent(context, SplashScreen.class).putExtra("launchSettings", true);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();

        // Maps was installed after that save, and the static list was emptied. A size of 4, not 5,
        // shows the list was restored from what was saved, not rebuilt from the package manager.
        assertEquals(4, SmartLaunchApplication.packageList1.size());
        assertEquals(4, SmartLaunchApplication.getPackageInfo(context).size());
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
