package com.dortetor.smartlaunch.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.dortetor.smartlaunch.constants.ApplicationConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers over the single private preferences file named ApplicationConstants.PREF_NAME.
 */
public class PreferenceHelper {


    /**
     * This method store value in SharedPreferences with string value with respect to given preference key.
     *
     * @param prefName Preference name
     * @param value    preference value
     * @param context  contains information about an application environment
     */
    public static void savePreferences(String prefName, String value,
                                       Context context) {

        SharedPreferences pref = context.getSharedPreferences(
                ApplicationConstants.PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(prefName, value);
        // commit() writes synchronously on the calling thread. Its success flag is ignored.
        editor.commit();
    }


    /**
     * This method store value in SharedPreferences with float value with respect to given preference key.
     *
     * @param prefName Preference name
     * @param value    preference value
     * @param context  contains information about an application environment
     */
    public static void savePreferences(String prefName, float value,
                                       Context context) {

        SharedPreferences pref = context.getSharedPreferences(
                ApplicationConstants.PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putFloat(prefName, value);
        editor.commit();
    }

    /**
     * @param prefName preference name
     * @param context  contains information about an application environment
     * @return preference value
     */
    public static String getStringPreferenceValue(String prefName,
                                                  Context context) {

        SharedPreferences pref = context.getSharedPreferences(
                ApplicationConstants.PREF_NAME, Context.MODE_PRIVATE);
        pref.edit();
        // A key that was never stored reads as "".
        return pref.getString(prefName, "");
    }

    /**
     * @param prefName preference name
     * @param context  contains information about an application environment
     * @return preference value
     */
    public static float getFloatPreferenceValue(String prefName,
                                                  Context context) {

        SharedPreferences pref = context.getSharedPreferences(
                ApplicationConstants.PREF_NAME, Context.MODE_PRIVATE);
        pref.edit();
        // A key that was never stored reads as 0f.
        return pref.getFloat(prefName, 0);
    }


    /**
     * This method write InvokedApps list into preference
     *
     * @param context       contains information about an application environment
     * @param invokedAppsFav InovkedApps list
     */

    public static void savePackageInfoInvokedApps(Context context,
                                                  List<String> invokedAppsFav) {

        SharedPreferences settings = context.getSharedPreferences(
                ApplicationConstants.PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        Gson gson = new Gson();
        // The list is stored as one JSON array string. Element order is kept.
        String jsonFavorites = gson.toJson(invokedAppsFav);


        // This key must match the key read in getPackageInfoInvokedApps.
        editor.putString("invokedApps", jsonFavorites);

        editor.commit();
    }

    /*
     * This method read the invoked apps list from preference
     * @param context contains information about an application environment
     * */

    public static ArrayList<String> getPackageInfoInvokedApps(Context context) {
        // Stays null when nothing has been saved yet. A saved empty list comes back as an empty,
        // non-null list.
        ArrayList<String> invokedFavorites = null;
        SharedPreferences settings;


        settings = context.getSharedPreferences(
                ApplicationConstants.PREF_NAME, Context.MODE_PRIVATE);

        if (settings.contains("invokedApps")) {
            String jsonFavorites = settings.getString("invokedApps", null);
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonArray jArray = parser.parse(jsonFavorites).getAsJsonArray();


            invokedFavorites = new ArrayList<String>();


            for (JsonElement obj : jArray) {
                // Each array element is converted back to a String in stored order, so the list
                // round-trips unchanged.
                String invokedFavorite = gson.fromJson(obj, String.class);
                invokedFavorites.add(invokedFavorite);
            }


            Log.e("", "---> getPackageInfoInvokedApps size " + invokedFavorites.size());

        }


        return invokedFavorites;
    }

    /**
     * @param context contains information about an application environment
     * @param value   SharedPreference key for which status need to check in Shared-Preference
     * @return status for the given key in Shared-Preference
     */
    public static boolean getStatus(Context context, String value) {
        SharedPreferences pref = context.getSharedPreferences(
                ApplicationConstants.PREF_NAME, Context.MODE_PRIVATE);
        pref.edit();
        // A missing key counts as false.
        return pref.getBoolean(value, false);
    }

    /**
     * @param context contains information about an application environment
     * @param value   SharedPreference key for which status need to check in Shared-Preference
     * @return status for the given key in Shared-Preference
     */
    public static boolean getVibrationStatus(Context context, String value) {
        SharedPreferences pref = context.getSharedPreferences(
                ApplicationConstants.PREF_NAME, Context.MODE_PRIVATE);
        // Unlike getStatus, a missing key counts as true, so vibration is on until false is
        // stored.
        return pref.getBoolean(value, true);
    }

}
