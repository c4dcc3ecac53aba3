package com.dortetor.smartlaunch.services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.LinearLayout;
import com.dortetor.smartlaunch.SmartLaunchApplication;
import com.dortetor.smartlaunch.activities.MainActivity;
import com.dortetor.smartlaunch.activities.SplashScreen;
import com.dortetor.smartlaunch.components.MySlider;
import com.dortetor.smartlaunch.entities.PackageObject;
import com.dortetor.smartlaunch.helpers.PreferenceHelper;
import com.dortetor.smartlaunch.interfaces.AnimationEnd;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.lucasr.twowayview.TwoWayView;

public class SmartLaunchService extends Service implements SensorEventListener,
        View.OnLayoutChangeListener, AnimationEnd {

    LinearLayout mainLayoutT, mainLayoutR, mainLayoutB, mainLayoutL,
            mainLayoutalterT, mainLayoutalterR, mainLayoutalterB, mainLayoutalterL;
    MySlider slidingT, slidingR, slidingB, slidingL;
    AppIndexAdapter appIndexAdapter;

    private TwoWayView indexListView, indexListViewT, indexListViewR, indexListViewL;
    private int options = 0, setSelection = 0;

    Map<String, Integer> mapIndex;
    SensorEventListener sensorEventListener;
    private SensorManager mSensorManager;
    private Sensor mAccelerometer;

    private boolean hide = false, configurationHide = false;

    /**
     * Acts only when both startService and alwaysOn are set. If both hide flags are true the
     * service stops itself. Otherwise every bar enabled in preferences is made visible.
     */
    public void checkAndSetShowAlways() {

        if (PreferenceHelper.getStatus(getApplicationContext(), "startService")) {
            if (PreferenceHelper.getStatus(getApplicationContext(), "alwaysOn")) {
                if (hide && configurationHide) {
                    Intent intent = new Intent(this, SmartLaunchService.class);
                    stopService(intent);
                } else {
                    // The accelerometer listener is removed before showing bars. Any failure here,
                    // such as an uninitialised sensor manager, is ignored so the bars are still
                    // shown.
                    try {
                        mSensorManager.unregisterListener(sensorEventListener, mAccelerometer);
                    } catch (Exception e) {
                    }
                    if (PreferenceHelper.getStatus(getApplicationContext(), "launcherbarBottom")) {
                        mainLayoutB.setVisibility(View.VISIBLE);
                        slidingB.setVisibilityForHandler(View.VISIBLE);
                        mainLayoutalterB.setVisibility(View.VISIBLE);
                    }
                    if (PreferenceHelper.getStatus(getApplicationContext(), "launcherbarTop")) {
                        mainLayoutT.setVisibility(View.VISIBLE);
                        slidingT.setVisibilityForHandler(View.VISIBLE);
                        mainLayoutalterT.setVisibility(View.VISIBLE);
                    }
                    if (PreferenceHelper.getStatus(getApplicationContext(), "launcherbarRight")) {
                        mainLayoutR.setVisibility(View.VISIBLE);
                        slidingR.setVisibilityForHandler(View.VISIBLE);
                        mainLayoutalterR.setVisibility(View.VISIBLE);
                    }
                    if (PreferenceHelper.getStatus(getApplicationContext(), "launcherbarLeft")) {
                        mainLayoutL.setVisibility(View.VISIBLE);
                        slidingL.setVisibilityForHandler(View.VISIBLE);
                        mainLayoutalterL.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * INVISIBLE keeps each bar's space in the layout, unlike GONE.
     */
    public void hideAllLayouts() {
        mainLayoutB.setVisibility(View.INVISIBLE);
        slidingB.setVisibilityForHandler(View.INVISIBLE);
        mainLayoutalterB.setVisibility(View.INVISIBLE);
        mainLayoutT.setVisibility(View.INVISIBLE);
        slidingT.setVisibilityForHandler(View.INVISIBLE);
        mainLayoutalterT.setVisibility(View.INVISIBLE);
        mainLayoutR.setVisibility(View.INVISIBLE);
        slidingR.setVisibilityForHandler(View.INVISIBLE);
        mainLayoutalterR.setVisibility(View.INVISIBLE);
        mainLayoutL.setVisibility(View.INVISIBLE);
        slidingL.setVisibilityForHandler(View.INVISIBLE);
        mainLayoutalterL.setVisibility(View.INVISIBLE);
    }

    /**
     * Maps each first letter, in uppercase, to the position of the first package whose label
     * starts with it. For labels "alpha", "Atlas", "beta" this gives A=0 and B=2. LinkedHashMap
     * keeps the letters in list order. An empty label makes substring throw.
     */
    private void getIndexList(List<PackageObject> packageObject) {
        mapIndex = new LinkedHashMap<String, Integer>();
        for (int i = 0; i < packageObject.size(); i++) {
            String index = packageObject.get(i).appLabel.substring(0, 1);

            // Only uppercase keys are stored, so this test keeps the first position for a letter
            // whatever its case in later labels.
            if (mapIndex.get(index.toLowerCase()) == null && mapIndex.get(index.toUpperCase()) == null)

                mapIndex.put(index.toUpperCase(), i);
        }
    }

    /**
     * Option 0 fills the base index list, and 1 to 3 fill the top, right and left ones. Any other
     * value still updates options but sets no adapter.
     */
    private void displayIndex(int option) {
        List<String> indexList = new ArrayList<String>(mapIndex.keySet());
        options = option;

        if (option == 0) {
            appIndexAdapter = new AppIndexAdapter(getApplicationContext(), indexList, option);
            indexListView.setAdapter(appIndexAdapter);
            // Selection is set only when at least one letter exists.
            if (indexList != null && indexList.size() > 0)
                (indexListView).setSelection((int) getSetSelection(indexList.size()));
        } else if (option == 1) {
            appIndexAdapter = new AppIndexAdapter(getApplicationContext(), indexList, option);
            indexListViewT.setAdapter(appIndexAdapter);
            if (indexList != null && indexList.size() > 0)
                (indexListViewT).setSelection((int) getSetSelection(indexList.size()));
        } else if (option == 2) {
            appIndexAdapter = new AppIndexAdapter(getApplicationContext(), indexList, option);
            indexListViewR.setAdapter(appIndexAdapter);
            if (indexList != null && indexList.size() > 0)
                (indexListViewR).setSelection((int) getSetSelection(indexList.size()));
        } else if (option == 3) {
            appIndexAdapter = new AppIndexAdapter(getApplicationContext(), indexList, option);
            indexListViewL.setAdapter(appIndexAdapter);
            if (indexList != null && indexList.size() > 0)
                (indexListViewL).setSelection((int) getSetSelection(indexList.size()));
        }
    }

    public void getAppListFromPreference() {
        // Fresh copies replace the shared static lists.
        SmartLaunchApplication.packageList1 = new ArrayList<>(SmartLaunchApplication.getPackageInfo(getApplicationContext()));
        SmartLaunchApplication.appNameList = new ArrayList<>(SmartLaunchApplication.getPackageInfoCustom(getApplicationContext()));
    }

    /**
     * Returns ten times the entry count, e.g. 26 letters gives 260, so the list opens well past
     * its start. The field value is used only when size is zero, which displayIndex never passes
     * because it checks for entries first.
     */
    public long getSetSelection(int size) {
        return (size > 0 ? (size * 10) : setSelection);
    }

    public boolean getInvokeOnceOnlyStatus() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("SmartLauncher", 0);
        pref.edit();
        // Returns false if invokeOnce was never stored.
        boolean status = pref.getBoolean("invokeOnce", false);
        return status;
    }

    public void callLauncherActivity() {
        // Cleanup failures are only logged, so the activity below is started even when closing or
        // stopping fails.
        try {
            closeAll();
            if (mSensorManager != null)
                mSensorManager.unregisterListener(sensorEventListener, mAccelerometer);
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent in = new Intent().setClass(this, MainActivity.class);
        // A service has no task of its own, so Android requires this flag to start an activity
        // from it.
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(in);
    }

    public void callAcessPrefernceActivity() {
        checkVibrate();

        try {
            closeAll();
            if (mSensorManager != null)
                mSensorManager.unregisterListener(sensorEventListener, mAccelerometer);

            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent in = new Intent().setClass(this, SplashScreen.class);
        // Tells SplashScreen to open settings.
        in.putExtra("launchSettings", true);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(in);
    }
}
