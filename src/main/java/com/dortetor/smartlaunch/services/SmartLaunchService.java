package com.dortetor.smartlaunch.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dortetor.smartlaunch.R;
import com.dortetor.smartlaunch.SmartLaunchApplication;
import com.dortetor.smartlaunch.activities.SplashScreen;
import com.dortetor.smartlaunch.components.MySlider;
import com.dortetor.smartlaunch.entities.PackageObject;
import com.dortetor.smartlaunch.interfaces.AnimationEnd;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import org.lucasr.twowayview.TwoWayView;

public class SmartLaunchService extends Service implements SensorEventListener, View.OnLayoutChangeListener, AnimationEnd {

    LinearLayout mainLayoutL, mainLayoutR, mainLayoutalterL,
            mainLayoutalterR, mainLayoutB, mainLayoutT, mainLayoutalterT, mainLayoutalterB;
    RelativeLayout slidingDrawerL, slidingDrawerR, slidingDrawerB,
            slidingDrawerT;

    WindowManager.LayoutParams paramsT, paramsB, paramsL, paramsR;
    LinearLayout layoutL, layoutR,layoutT, layoutB,sideIndexLinear;
    MySlider slidingL, slidingR, slidingT, slidingB;
    LinearLayout sideIndexLayoutL, sideIndexLayoutR, sideIndexLayoutT,indexLayout,sideIndexLayout;
    LinearLayout accesPreferenceLayoutL, accesPreferenceLayoutR, accesPreferenceLayoutT, accesPreferenceLayoutB;
    RelativeLayout alterRhandel, alterLhandel, alterThandel, alterbhandel;
    LinearLayout content3;
    FrameLayout frame;

    Handler myHandler,myHandler1,myHandler2;

    public static AnimationEnd animEnd ;

    private WindowManager windowManager;
    LinearLayout.LayoutParams relativeParamsL, relativeParamsR,
            relativeParamsB, relativeParamsT;

    LayoutInflater inflater;
    private int count = 0;
    private int options = 0;
    private int setSelection = 0;
    private Picasso mPicasso;
    ApkAdapter applicationsAdapterL,applicationsAdapterR,applicationsAdapterT,applicationsAdapter;
    private ImageView handleR, handle,handleT,handleL;
    private TwoWayView LvR,LvL;
    private TwoWayView indexListViewR, indexListViewL,indexListViewT,indexListView;
    private TwoWayView mHlvCustomListWithDividerAndFadingEdge,mHlvCustomListWithDividerAndFadingEdge2;
    private String rightFilter = "";
    private String leftFilter = "";
    private String bottomFilter = "";
    private String topFilter = "";
    private List<PackageObject> packageListForAdapter;
    private List<PackageObject> packageListForAdapterForIndex;
    private List<PackageObject> packageListRight = new ArrayList<PackageObject>();
    private List<PackageObject> packageListLeft = new ArrayList<PackageObject>();
    private List<PackageObject> packageListTop = new ArrayList<PackageObject>();
    private List<PackageObject> packageListBottom = new ArrayList<PackageObject>();
    public static List<String> invokedApps = new ArrayList<String>();
    Map<String, Integer> mapIndex;
    AppIndexAdapter appIndexAdapter;
    private List<String> runningApps = new ArrayList<String>();
    private PackageManager packageManager = null;
    private PhoneUnlockedReceiver phoneUnlockedReceiver;
    private SensorManager mSensorManager;
    private Sensor mAccelerometer;
    SensorEventListener sensorEventListener;
    TimerTask task;
    TimerTask taskAlwaysOn;
    Timer timer;
    Timer timerAlwaysOn;
    private boolean isThreadB = false,isThreadT = false,isThreadL = false,isThreadL1 = false,isThreadR = false,isThreadR1 = false;
    private boolean isHandlerB = false,isHandlerT = false,isHandlerL = false,isHandlerR = false,isHandlerL1 = false,isHandlerR1 = false, isTimerTaskIsRunning = false,isTimerTaskIsRunningAlwaysOn = false,
            isOnProgress = false,hide = false,configurationHide = false,onTop = false,onBottom = false ,onLeft= false ,onRight= false,
            animationCloseStartT= false,animationCloseStartB= false,animationCloseStartL= false,animationCloseStartR= false,
    appOpenedRight = false,appOpenedLeft = false,appOpenedBottom = false,appOpenedTop = false, longHold = false, handleRunning = false, longHoldHide = false;
    private boolean needUpdateB = false,needUpdateT = false,needUpdateL = false,needUpdateR = false;
    private boolean isNotifyNeeded = false,needToUpdateAdapter = false;
    private boolean closeAllSlidingDrawers = true;
    private boolean lastDelay[] = new boolean[6];
    private boolean presentDelay[] = new boolean[6];
    /**
     * Six slots that checkUsage fills one per pass, so the usage-access check gives up after six
     * empty attempts.
     */
    private boolean disableAlwaysOn[] = new boolean[6];
    Handler handleRunUpdates = new Handler(Looper.getMainLooper());
    Handler handler = new Handler();
    private String packageNameSam = "";
    private boolean firstTouch = false;
    private boolean firstTouchL = false;
    private boolean firstTouchB = false;
    private boolean ondestroyCalled = false;
    private boolean changed = false;
    int mori_direction = 1;
    public static int mItemIndex = -1;
    public static int numberOfHandlesEnabled = 0;
    public static String singleHandleEnabled = null;
    public static String selectedPackageName = null;
    static long ItemSelectedPosition = -1L;
    static long methodAccessLastTimeMillis = 0L;
    static long methodAccessCurrentTimeMillis = 0L;
    static long methodAccessNullLastTimeMillis = 0L;
    static long methodAccessNullCurrentTimeMillis = 0L;
    static long methodAccessLockLastTimeMillis = 0L;
    static long methodAccessLockCurrentTimeMillis = 0L;



    Handler handleCheckUsage = new Handler();
    /**
     * Runnable for checking usage stats after every specific time interval
     */
    Runnable checkUsage = new Runnable() {
        @Override
        public void run() {
            UsageStatsManager mUsageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
            // Three windows are tried, daily then weekly then yearly, because a short window can
            // be empty even when usage access works. Any non-empty result is enough.
            List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, 0, System.currentTimeMillis());
            if (stats.size() > 0) {
                // Usage stats came back, so polling stops here and the disable flags are cleared
                // for the next round.
                handleCheckUsage.removeCallbacks(checkUsage);
                handleRunning = false;
                /*
                reset settings for disabling a particular handle system
             */
                resetDisableSettings();
                return;
            }
            stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_WEEKLY, 0, System.currentTimeMillis());
            if (stats.size() > 0) {
                handleCheckUsage.removeCallbacks(checkUsage);
                handleRunning = false;
                /*
                        reset settings for disabling a particular handle system
                     */
                resetDisableSettings();
                return;
            }
            stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_YEARLY, 0, System.currentTimeMillis());
            if (stats.size() > 0) {
                handleCheckUsage.removeCallbacks(checkUsage);

                handleRunning = false;
                /*
                reset settings for disabling a particular handle system
             */
                resetDisableSettings();
            } else {
                // All three queries were empty. Each pass marks the first unset slot and reposts
                // itself 300 ms later. Six slots give about 1.8 s of retries before the fallback
                // below.
                for (int i = 0; i < disableAlwaysOn.length; i++) {
                    if (!disableAlwaysOn[i]) {
                        /*
                        Set true for particular handle
                         */
                        disableAlwaysOn[i] = true;
                        handleCheckUsage.postDelayed(checkUsage, 300);
                        return;
                    } else {
                        // Reached only when every slot is already true, meaning six empty passes
                        // in a row.
                        if (i == disableAlwaysOn.length - 1) {
                            /*
                            Reset the settings
                             */
                            handleRunning = false;
                            handleCheckUsage.removeCallbacks(checkUsage);
                            SharedPreferences preferences = getApplicationContext().getSharedPreferences("SmartLauncher", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            // Always-on is turned off and tilt mode on. Each commit writes at
                            // once, so both values are stored before the sensor is registered.
                            editor.putBoolean("alwaysOn", false).commit();
                            editor.putBoolean("onTilt", true).commit();
                            /*
                             * Register for sensors if usage stats is off
                             */
                            if (mSensorManager != null) {
                                // Tilt is the fallback when usage stats stay empty, so the
                                // accelerometer listener takes over from polling here.
                                mSensorManager.registerListener(SmartLaunchService.this,
                                        mAccelerometer, SensorManager.SENSOR_DELAY_UI);
                            }
                        }
                    }
                }
            }
        }
    };


    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means clients cannot bind. The service only runs through start commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Tracker mTracker;

        // Obtain the shared Tracker instance.
        SmartLaunchApplication application = (SmartLaunchApplication) getApplication();
        mTracker = application.getTracker(SmartLaunchApplication.TrackerName.APP_TRACKER);
        mTracker.send(new HitBuilders.TimingBuilder()
                .setCategory("Service")
                .setValue(1000L)
                .setVariable("Initialization")
                .setLabel("initComponents")
                .build());

        // checkSingleHandleCondition runs before initComponents, so whatever it sets is in place
        // when the components are built.
        checkSingleHandleCondition();
        initComponents();
        // The static hook is assigned last, so it stays null until initComponents has returned.
        animEnd =this;


    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        Notification notification = buildForegroundNotification();
        // Every start command calls startForeground again with the same id, which updates the one
        // ongoing notification rather than adding another.
        startForeground(1139, notification);
        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent. That is harmless here because the intent is never read.
        return START_STICKY;
    }

    private Notification buildForegroundNotification() {
        RemoteViews rv = new RemoteViews(getPackageName(), R.layout.notification_layout);
        rv.setImageViewResource(R.id.image, R.drawable.app_icon);
        rv.setTextViewText(R.id.title, "SmartLauncher");
        rv.setTextViewText(R.id.text, "");

        Intent notificationIntent = new Intent(this, SplashScreen.class);
        // The splash screen gets this extra when the notification is tapped.
        notificationIntent.putExtra("launchSettings", true);
        // The flag is needed because the activity is started from a service context, which has no
        // task of its own.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with no flags means each rebuild resolves to the same PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        NotificationCompat.Builder b = new NotificationCompat.Builder(this);
        b.setContent(rv)
                .setSmallIcon(getNotificationIcon())
                .setContentIntent(pendingIntent);

        return b.build();
    }

    private int getNotificationIcon() {
        // From Lollipop on, the status bar draws small icons as white silhouettes, so a separate
        // icon is used there.
        boolean whiteIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

        return whiteIcon ? R.drawable.ic_launcher : R.drawable.app_icon;
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        if (mSensorManager != null) {
            // The sensor listener is released before the service stops, so no sensor callbacks
            // arrive during teardown.
            mSensorManager.unregisterListener(sensorEventListener, mAccelerometer);
        }
        // Stopping comes before the restart broadcast, so the restart begins from a stopped
        // service.
        stopSelf();
        sendBroadcastToStartService();
        super.onTaskRemoved(rootIntent);
    }


}
