package com.dortetor.smartlaunch.services;
import android.app.Service;
import android.content.pm.PackageManager;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dortetor.smartlaunch.components.MySlider;
import com.dortetor.smartlaunch.entities.PackageObject;
import com.dortetor.smartlaunch.interfaces.AnimationEnd;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import org.lucasr.twowayview.TwoWayView;

public class SmartLaunchService extends Service implements SensorEventListener , View.OnLayoutChangeListener , AnimationEnd{

    /**
     * Bar mapping as used below: mHlvCustomListWithDividerAndFadingEdge is bottom,
     * mHlvCustomListWithDividerAndFadingEdge2 is top, LvR is right and LvL is left.
     */
    private TwoWayView                          mHlvCustomListWithDividerAndFadingEdge2,mHlvCustomListWithDividerAndFadingEdge, LvR, LvL;
    MySlider                                    slidingT, slidingB, slidingR, slidingL;
    private PackageManager packageManager;
    private List<PackageObject>                 packageListForAdapter;
    ApkAdapter                                  applicationsAdapter, applicationsAdapterR, applicationsAdapterL,applicationsAdapterT;
    /**
     * options mirrors the index of the visible bar (0 bottom, 1 top, 2 right, 3 left).
     * setSelection is the position restored when a bar holding more than 10 packages is rebuilt.
     */
    private int count = 0, options = 0,setSelection = 0;

    /**
     * The AlwaysOn variant hands its check to the main thread. HomeScrennCheckTimerTask calls its
     * check directly on the Timer thread.
     */
    private class HomeScrennCheckTimerTaskAlwaysOn extends TimerTask {

        @Override
        public void run() {
            // To listen the app on home screen
            Handler refresh = new Handler(Looper.getMainLooper());
            // TimerTask.run executes on the Timer's own thread. The check is posted to the main
            // looper so it runs on the UI thread that owns the views.
            refresh.post(new Runnable() {
                public void run() {
                    checkeHomeScreenAndRestartListenerAlwaysOn();
                }
            });
        }

    }

    private class HomeScrennCheckTimerTask extends TimerTask {

        @Override
        public void run() {
            // To listen the app on home screen
            checkeHomeScreenAndRestartListener();

        }

    }


    public class AppIndexAdapter extends BaseAdapter {

        String          txt;
        boolean[]   arrBgcolor;
        // Visible launch bar: 0 bottom, 1 top, 2 right, 3 left
        int option;

        /**
         * Clears every highlight before setting the one at position, so at most one entry is
         * marked. position must lie within arrBgcolor.
         */
        public void handleClick(View v, int position,boolean changeColor) {
            LinearLayout layout = (LinearLayout) v;
            resetArrbg();

            arrBgcolor[position] = changeColor;

            notifyDataSetChanged();
        }

        /**
         * Applies txt as the filter of the visible launch bar and remembers it in that bar's
         * filter field. txt must be non-null. Bars are checked in the order bottom, top, right,
         * left, so the first visible one wins. If none is visible, option keeps its previous value
         * and the filter goes to that bar.
         */
        public void findTheCurrentLaunchBar() {
            if(slidingB.getVisibility() == View.VISIBLE){
                option = 0;
                options = 0;
            } else if(slidingT.getVisibility() == View.VISIBLE){
                option = 1;
                options = 1;
            } else if(slidingR.getVisibility() == View.VISIBLE){
                option = 2;
                options = 2;
            } else if(slidingL.getVisibility() == View.VISIBLE){
                option = 3;
                options = 3;
            }

            if(option == 0){
                bottomFilter = txt.toString();
                if(count == 0) {
                    // Only measured while count is still 0, and always from the right bar's list,
                    // whichever bar is open. With count at 0 the guard skips only a span of 1 or
                    // -1: first 3, last 9 gives 6 and count becomes 6, while first 4, last 5
                    // leaves count at 0 for the next call.
                    int tempCount = LvR.getLastVisiblePosition() - LvR.getFirstVisiblePosition();

                    if((tempCount-1) != count && (tempCount+1) != count) {
                        count = tempCount;
                    }
                }


                // When usage sorting is on and the app-opened flag is set, the adapter is rebuilt
                // once and the flag is cleared. The field is replaced at once, so the filter call
                // below already targets the new adapter. Only setAdapter waits for the posted run
                // on the view's queue.
                if(getApplicationContext().getSharedPreferences("SmartLauncher", 0)
                        .getBoolean("usageSorted", false) && appOpenedBottom) {
                    appOpenedBottom = false;
                    applicationsAdapter = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 0, options, true);
                    mHlvCustomListWithDividerAndFadingEdge.post(new Runnable() {
                        public void run() {
                            mHlvCustomListWithDividerAndFadingEdge.setAdapter(applicationsAdapter);
                        }
                    });
                }
                applicationsAdapter.getFilter().filter(txt.toString());
            }else if(option == 1){
                topFilter =  txt.toString();
                if(count == 0) {
                    int tempCount = LvR.getLastVisiblePosition() - LvR.getFirstVisiblePosition();

                    if((tempCount-1) != count && (tempCount+1) != count) {
                        count = tempCount;
                    }
                }

                if(getApplicationContext().getSharedPreferences("SmartLauncher", 0)
                        .getBoolean("usageSorted", false) && appOpenedTop) {
                    appOpenedTop = false;
                    applicationsAdapterT = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 1, options, true);
                    mHlvCustomListWithDividerAndFadingEdge2.post(new Runnable() {
                        public void run() {
                            mHlvCustomListWithDividerAndFadingEdge2.setAdapter(applicationsAdapterT);
                        }
                    });
                }

                applicationsAdapterT.getFilter().filter(txt.toString());
            }else if(option == 2){
                rightFilter = txt.toString();
                if(count == 0) {
                    int tempCount = LvR.getLastVisiblePosition() - LvR.getFirstVisiblePosition();

                    if((tempCount-1) != count && (tempCount+1) != count) {
                        count = tempCount;
                    }
                }

                if(getApplicationContext().getSharedPreferences("SmartLauncher", 0)
                        .getBoolean("usageSorted", false) && appOpenedLeft) {
                    appOpenedLeft = false;
                    applicationsAdapterR = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 2, options, true);
                    LvR.post(new Runnable() {
                        public void run() {
                            LvR.setAdapter(applicationsAdapterR);
                        }
                    });
                }
                applicationsAdapterR.getFilter().filter(txt.toString());
            }else if(option == 3){
                leftFilter =  txt.toString();
                if(count == 0) {
                    int tempCount = LvR.getLastVisiblePosition() - LvR.getFirstVisiblePosition();

                    if((tempCount-1) != count && (tempCount+1) != count) {
                        count = tempCount;
                    }
                }
                if(getApplicationContext().getSharedPreferences("SmartLauncher", 0)
                        .getBoolean("usageSorted", false) && appOpenedLeft) {
                    appOpenedLeft = false;
                    applicationsAdapterL = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 3, options, true);
                    LvL.post(new Runnable() {
                        public void run() {
                            LvL.setAdapter(applicationsAdapterL);
                        }
                    });
                }
                applicationsAdapterL.getFilter().filter(txt.toString());
            }
        }

        /**
         * Rebuilds the visible bar with an empty filter, which drops any text applied by
         * findTheCurrentLaunchBar. The bar's list field is pointed at packageListForAdapter
         * itself, not a copy.
         */
        public void findCurrentLaunchBar() {
            if(slidingB.getVisibility() == View.VISIBLE){
                option = 0;
                options = 0;
            } else if(slidingT.getVisibility() == View.VISIBLE){
                option = 1;
                options = 1;
            } else if(slidingR.getVisibility() == View.VISIBLE){
                option = 2;
                options = 2;
            } else if(slidingL.getVisibility() == View.VISIBLE){
                option = 3;
                options = 3;
            }

            if(option == 0){
                options = 0;

                // With more than 10 packages the saved setSelection position is restored. With 10
                // or fewer, selection goes to size()+1: with 7 packages at positions 0 to 6,
                // position 8 is selected.
                if(packageListForAdapter.size() > 10) {
                    bottomFilter = "";
                    packageListBottom = packageListForAdapter;
                    applicationsAdapter = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 0, options, false);
                    mHlvCustomListWithDividerAndFadingEdge.setAdapter(applicationsAdapter);
                    mHlvCustomListWithDividerAndFadingEdge.setSelection(setSelection);

                } else {
                    bottomFilter = "";
                    packageListBottom = packageListForAdapter;
                    applicationsAdapter = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 0, options, false);
                    mHlvCustomListWithDividerAndFadingEdge.setAdapter(applicationsAdapter);
                    mHlvCustomListWithDividerAndFadingEdge.setSelection(packageListForAdapter.size()+1);
                }
            }else if(option == 1){
                options = 1;
                if(packageListForAdapter.size() > 10) {
                    topFilter = "";
                    packageListTop = packageListForAdapter;
                    applicationsAdapterT = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 1, options, false);
                    mHlvCustomListWithDividerAndFadingEdge2.setAdapter(applicationsAdapterT);
                    mHlvCustomListWithDividerAndFadingEdge2.setSelection(setSelection);
                } else {
                    topFilter = "";
                    packageListTop = packageListForAdapter;
                    applicationsAdapterT = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 1, options, false);
                    mHlvCustomListWithDividerAndFadingEdge2.setAdapter(applicationsAdapterT);
                    mHlvCustomListWithDividerAndFadingEdge2.setSelection(packageListForAdapter.size()+1);
                }
            }else if(option == 2){

                options = 2;
                rightFilter = "";
                if(packageListForAdapter.size() > 10) {
                    packageListRight = packageListForAdapter;
                    applicationsAdapterR = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 2, options, false);
                    LvR.setAdapter(applicationsAdapterR);

                    LvR.setSelection(setSelection);
                } else {
                    packageListRight = packageListForAdapter;
                    applicationsAdapterR = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 2, options, false);
                    LvR.setAdapter(applicationsAdapterR);
                    LvR.setSelection(packageListForAdapter.size()+1);
                }
            }else if(option == 3){
                options = 3;
                leftFilter = "";
                if(packageListForAdapter.size() > 10) {
                    packageListLeft = packageListForAdapter;
                    applicationsAdapterL = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 3, options, false);
                    LvL.setAdapter(applicationsAdapterL);
                    LvL.setSelection(setSelection);
                } else {
                    packageListLeft = packageListForAdapter;
                    applicationsAdapterL = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 3, options, false);
                    LvL.setAdapter(applicationsAdapterL);
                    LvL.setSelection(packageListForAdapter.size()+1);
                }
            }
        }

        private class ViewHolder {
            View bottomIndicator;

            TextView indexName;
        }

    }

    /**
     * Per-bar lists and filters are kept separately, so each bar keeps its own contents and filter
     * text.
     */
    private List<PackageObject> packageListRight = new ArrayList<PackageObject>();
    private List<PackageObject> packageListLeft = new ArrayList<PackageObject>();
    private List<PackageObject> packageListTop = new ArrayList<PackageObject>();
    private List<PackageObject> packageListBottom = new ArrayList<PackageObject>();

    private String rightFilter = "";
    private String leftFilter = "";
    private String bottomFilter = "";
    private String topFilter = "";

    private boolean appOpenedLeft = false;
    private boolean appOpenedBottom = false;
    private boolean appOpenedTop = false;

    private boolean needUpdateB = false;
    private boolean needUpdateT = false;
    private boolean needUpdateL = false;
    private boolean needUpdateR = false;

    // Rebuilds the adapter of one launch bar (0 bottom, 1 top, 2 right, 3 left)
    private class RunUpdate implements Runnable {
        int pos = 0;
        public RunUpdate(int position) {
            pos = position;
        }

        public void run() {
            switch (pos) {
                case 0:
                    needUpdateB = false;
                    applicationsAdapter = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 0, 0, false);
                    mHlvCustomListWithDividerAndFadingEdge.setAdapter(applicationsAdapter);
                    mHlvCustomListWithDividerAndFadingEdge.setSelection(setSelection);

                    checkAnyResetUpdatesNeeded();
                    break;
                case 1:
                    needUpdateT = false;
                    applicationsAdapterT = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 1, 1, false);
                    mHlvCustomListWithDividerAndFadingEdge2.setAdapter(applicationsAdapterT);
                    mHlvCustomListWithDividerAndFadingEdge2.setSelection(setSelection);

                    checkAnyResetUpdatesNeeded();
                    break;
                case 2:
                    needUpdateR = false;
                    applicationsAdapterR = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 2, 2, false);
                    LvR.setAdapter(applicationsAdapterR);
                    LvR.setSelection(setSelection);

                    checkAnyResetUpdatesNeeded();
                    break;
                // Unlike the other cases, this one does not call checkAnyResetUpdatesNeeded after
                // rebuilding.
                case 3:
                    needUpdateL = false;
                    applicationsAdapterL = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 3, 3, false);
                    LvL.setAdapter(applicationsAdapterL);
                    LvL.setSelection(setSelection);
                    break;
            }
        }
    }
}
