package com.dortetor.smartlaunch.constants;

/**
 * Key names for the PREF_NAME preferences file, plus flags for the launcher bar handles.
 */
public class ApplicationConstants {
    public static final String PREF_INITIAL_RUN = "initialRun";
    public static final String PREF_START_SERVICE = "startService";
    public static final String PREF_INVOKE_ONCE = "invokeOnce";
    public static final String PREF_ALWAYS_ON = "alwaysOn";
    public static final String PREF_BAR_LEFT = "launcherbarLeft";
    public static final String PREF_BAR_RIGHT = "launcherbarRight";
    public static final String PREF_BAR_TOP = "launcherbarTop";
    public static final String PREF_BAR_BOTTOM = "launcherbarBottom";
    /**
     * The one preferences file that PreferenceHelper reads and writes.
     */
    public static final String PREF_NAME = "SmartLauncher";
    /**
     * Not final. It is a process-wide value that stays empty until some code assigns it.
     */
    public static String PREF_VISIBILITY = "";
    public static final String PREF_USAGE_SORTED = "usageSorted";
    public static final String PREF_ALPHA_SORTED = "alphaSorted";
    public static final String PREF_CUSTOM_SORTED = "customSorted";
    public static final String PREF_VIBRATE = "vibrate";
    public static final String PREF_RATING = "lastRating";
    public static final String PREF_FEEDBACK_TEXT = "feedback";
    public static final String PREF_ON_TILT = "onTilt";

    //This flag is used to identify left side handle is shown or not
    public static final int LEFT_HANDLE_FLAG = 0;

    //This flag is used to identify top handle is shown or not
    public static final int TOP_HANDLE_FLAG = 1;

    //This flag is used to identify right side handle is shown or not
    public static final int RIGHT_HANDLE_FLAG = 2;

    //This flag is used to identify bottom handle is shown or not
    public static final int BOTTOM_HANDLE_FLAG = 3;

    /**
     * Mutable static state. It is shared across the process and resets to false when the process
     * restarts.
     */
    public static boolean isActivityRunning = false;
    /**
     * Not final. Like PREF_VISIBILITY, it holds whatever key was last assigned.
     */
    public static String PREF_SORTING = "";
    public static final int height = 0;
}
