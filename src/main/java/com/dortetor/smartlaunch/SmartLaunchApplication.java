/*
 * Holds the launcher's app lists in two static fields shared across the app, and stores a list as
 * one Gson JSON string under the packageList or customPackageList key of a private preferences
 * file. A save replaces the whole string; a read parses it back element by element and gives null
 * when the key was never written, so callers can tell a first start from an empty list. The other
 * helpers read the same preferences file, the running services or the bundled font assets, and
 * keep no state of their own.
 */
package com.dortetor.smartlaunch;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.dortetor.smartlaunch.constants.ApplicationConstants;
import com.dortetor.smartlaunch.entities.PackageObject;
import com.dortetor.smartlaunch.helpers.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's Application: the launchable apps (packageList1) and their custom order (appNameList),
 * kept in the preferences file as JSON, plus the shared fonts and the analytics tracker.
 */
public class SmartLaunchApplication extends Application {

    /**the phone's launchable apps with their use counts*/
    public static List<PackageObject> packageList1 = new ArrayList<PackageObject>();
    /**the apps in the custom order*/
    public static List<PackageObject> appNameList = new ArrayList<PackageObject>();

    public enum TrackerName {
        APP_TRACKER
    }

    /**
     * Caches one tracker per enum value, so repeated calls hand back the same instance.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Synchronized so two threads asking at once cannot both create and store a tracker for the
     * same id; the enum constant's name is the id given to newTracker.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(trackerId.name()));
        }
        return mTrackers.get(trackerId);
    }

    /**
     * Overwrites whatever was stored under the key; an empty list is stored as an empty JSON
     * array, which getPackageInfo then reads back as an empty, non-null list.
     */
    public static void savePackageInfo(Context context, List<PackageObject> list) {
        saveList(context, "packageList", list);
    }

    public static ArrayList<PackageObject> getPackageInfo(Context context) {
        return getList(context, "packageList");
    }

    public static void savePackageInfoCustom(Context context, List<PackageObject> list) {
        saveList(context, "customPackageList", list);
    }

    public static ArrayList<PackageObject> getPackageInfoCustom(Context context) {
        return getList(context, "customPackageList");
    }

    private static void saveList(Context context, String key, List<PackageObject> list) {
        SharedPreferences settings = context.getSharedPreferences(
                ApplicationConstants.PREF_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously, so a read right after this call sees the new string; its
        // success flag is ignored.
        settings.edit().putString(key, new Gson().toJson(list)).commit();
    }

    /**
     * Null when nothing has been saved under the key yet.
     */
    private static ArrayList<PackageObject> getList(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(
                ApplicationConstants.PREF_NAME, Context.MODE_PRIVATE);
        if (!settings.contains(key)) {
            return null;
        }
        Gson gson = new Gson();
        // Each element is converted to a PackageObject on its own, so the result is a fresh
        // mutable ArrayList in stored order; a stored value that is not a JSON array makes
        // getAsJsonArray throw IllegalStateException.
        JsonArray jArray = new JsonParser().parse(settings.getString(key, "[]")).getAsJsonArray();
        ArrayList<PackageObject> list = new ArrayList<PackageObject>();
        for (JsonElement obj : jArray) {
            list.add(gson.fromJson(obj, PackageObject.class));
        }
        return list;
    }

    /**
     * Matches on packageName alone, so an entry with the same package but other differing fields
     * still counts; an empty list gives false.
     */
    public static boolean containsPkgList(List<PackageObject> list, PackageObject packageObject) {
        for (PackageObject p : list) {
            if (p.packageName.equals(packageObject.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True until some code stores false under the initial-run key, because an absent flag defaults
     * to true.
     */
    public static boolean isInitialRun(Context context) {
        return context.getSharedPreferences(ApplicationConstants.PREF_NAME, Context.MODE_PRIVATE)
                .getBoolean(ApplicationConstants.PREF_INITIAL_RUN, true);
    }

    public static boolean getServiceStatus(Context context) {
        return PreferenceHelper.getStatus(context, ApplicationConstants.PREF_START_SERVICE);
    }

    /**
     * Compares only the class name of each running service with serviceClass; Integer.MAX_VALUE
     * asks for as many entries as the system will return.
     */
    public static boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each call loads a new Typeface from the asset file instead of reusing an earlier one.
     */
    public static Typeface getFontRobotBold(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
    }

    public static Typeface getFontRobotRegular(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
    }

    public static Typeface getFontMuseosans(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/MuseoSans.ttf");
    }
}
