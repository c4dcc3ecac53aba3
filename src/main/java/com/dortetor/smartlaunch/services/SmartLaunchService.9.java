package com.dortetor.smartlaunch.services;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dortetor.smartlaunch.R;
import com.dortetor.smartlaunch.SmartLaunchApplication;
import com.dortetor.smartlaunch.constants.ApplicationConstants;
import com.dortetor.smartlaunch.entities.PackageObject;
import com.dortetor.smartlaunch.helpers.PreferenceHelper;
import com.dortetor.smartlaunch.interfaces.AnimationEnd;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.lucasr.twowayview.TwoWayView;

public class SmartLaunchService extends Service implements
        SensorEventListener, View.OnLayoutChangeListener, AnimationEnd {

    private int count = 0;
    /**
     * Selects which side the ApkAdapter callbacks write back to and scroll: 0 bottom, 1 top, 2
     * right, 3 left. The latest AppIndexAdapter constructor sets it.
     */
    private int options = 0;
    private int setSelection = 0;
    static long ItemSelectedPosition = -1;
    public static int mItemIndex = -1;

    /**
     * One prefix filter per side. An empty string means every app with a label is shown.
     */
    private String rightFilter = "", leftFilter = "", bottomFilter = "", topFilter = "";

    private List<PackageObject> packageListRight = new ArrayList<PackageObject>();
    private List<PackageObject> packageListLeft = new ArrayList<PackageObject>();
    private List<PackageObject> packageListTop = new ArrayList<PackageObject>();
    private List<PackageObject> packageListBottom = new ArrayList<PackageObject>();
    private List<String> runningApps = new ArrayList<String>();
    private boolean appOpenedRight = false, appOpenedLeft = false, appOpenedBottom = false,
            appOpenedTop = false;
    public static String selectedPackageName = null;
	private TwoWayView mHlvCustomListWithDividerAndFadingEdge,
			mHlvCustomListWithDividerAndFadingEdge2;
	private TwoWayView LvL, LvR;
	private Picasso mPicasso;
	LayoutInflater inflater;

	public static List<String> invokedApps = new ArrayList<String>();
	private ImageView handle;
    private PackageManager packageManager;
    private boolean isNotifyNeeded = false;
    private boolean closeAllSlidingDrawers = true;

    /**
     * Six slots each, but the launch handler clears only indices 0 to 3.
     */
    private boolean[] lastDelay = new boolean[6];
    private boolean[] presentDelay = new boolean[6];

	public class ApkAdapter extends BaseAdapter implements Filterable {

        private static final int TYPE_ITEM = 0;
        private static final int TYPE_SEPARATOR = 1;
        private static final int TYPE_ITEM_LAST = 2;
        private static final int TYPE_SEPARATOR_LAST = 3;
        private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR_LAST + 1;

        Context context;
		List<PackageObject> packageList;
        PackageManager packageManager;
		LayoutInflater inflater;
		private int mListAdapterCount;
		int listType;
		ActivityManager manager;

		public ApkAdapter(Context context, List<PackageObject> packageList,
				PackageManager packageManager, int listType, int option,
				boolean customAdapterReset) {
			this.context = context;
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.packageList = packageList;
			this.packageManager = packageManager;
			this.mListAdapterCount = packageList.size();
			this.listType = listType;
			this.opt = option;

            Picasso.Builder builder = new Picasso.Builder(context);
            builder.addRequestHandler(new AppIconRequestHandler(context));
            mPicasso = builder.build();
			manager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);

            this.customAdapterReset = customAdapterReset;
		}

        boolean enableScroll = false;
        boolean itemVisibility = false;
        int size = 0;
        int firstpos = 0;
        int lastpos = 0;
        int tempAdd = 0;
        int pos = 0;
        int opt = 0;
        private boolean customAdapterReset = false;

		@Override
		public void notifyDataSetChanged() {
            // tempAdd restarts at zero on every refresh. When the list already has exactly count -
            // 1 entries, for example after an earlier padding, it is recounted from the empty
            // entries so the visible window in getView stays right.
            tempAdd = 0;
            customAdapterReset = false;
            // pad short lists with empty entries up to count - 1 and remember how many are empty
			if (packageList.size() < count-1) {
				// One shared empty entry fills every padding slot, so all padding items are the
				// same object.
				PackageObject pckg = new PackageObject("", "");
				for (int i = packageList.size(); i < count-1; i++) {
                    packageList.add(pckg);
                    tempAdd++;
				}
			} else if(packageList.size() == count-1){
                if(tempAdd == 0) {
                    for(int i=0;i<packageList.size();i++) {
                        if (packageList.get(i).packageName == null || packageList.get(i).packageName.equals("")) {
                            tempAdd++;
                        }
                    }
                }
            }
			// The side's list field is pointed at this adapter's list, so later reads of that
			// field see the padded list.
			switch (options) {

			case 0:
				packageListBottom = packageList;
				break;
			case 1:
				packageListTop = packageList;
				break;
			case 2:
				packageListRight = packageList;
				break;
			case 3:
				packageListLeft = packageList;
				break;

			}
			super.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
            int returnCount = returnCount();
            return returnCount;
		}

		@Override
		public Object getItem(int position) {

            // Positions wrap around the list so the large count maps back onto real entries. The
            // list must not be empty.
            return packageList.get(position % packageList.size());
		}
        
        String pkgNameFirst;
        
        public String getPkgName(int pos){
        	// No wrap-around here, so pos must already be a valid index.
        	return packageList.get(pos).packageName;
        }
        
        public PackageObject getItem1(int position) {
            return packageList.get(position % packageList.size());
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

        // full lists scroll endlessly; shorter lists get a fixed count and are scrolled in place
        public int returnCount(){
            int temp=0;
            // While customAdapterReset is set the count is 0. notifyDataSetChanged clears it.
            if(!customAdapterReset) {
                size = packageList.size();
                if (packageList.size() >= count) {
                    firstpos = 0;
                    enableScroll = false;
                    temp = Integer.MAX_VALUE;
                } else {
                    enableScroll = true;
                    // Example: count 7 and a list padded to 6 entries give 14 rows, with scrolling
                    // handled in getView.
                    temp = count * 2;
                }
            }
            return temp;
        }
        
		public class IsProcessRunning extends Thread {
			boolean value = false;
			String packageName = "";

			public IsProcessRunning(String pckName) {
				packageName = pckName;
			}

			private boolean getValue() {
				return value;
			}

			public void run() {

                List<ActivityManager.RunningAppProcessInfo> procInfos = manager
						.getRunningAppProcesses();
				for (ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
					if (processInfo.processName
							.equalsIgnoreCase(packageName)) {
						value = true;
						break;
					}
				}
			}
		}
        
        boolean IsNamedProcessRunning(String packageName) {
            boolean status = false;
            if (packageName == null)
            return false;
            IsProcessRunning pRun = new IsProcessRunning(packageName);
            // The check runs on its own thread, but join blocks the caller until it ends. If the
            // wait is interrupted, the result may still be false.
            pRun.start();
            try {
                pRun.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            status = pRun.getValue();
            return status;
        }

        @Override
        public int getItemViewType(int position) {
            int type = TYPE_ITEM;
            try {

                String pkApp = getItem1(position).packageName;
                String pkgNameLast = getItem1(0 % packageList.size()).packageName;
                // Separator types mark apps that were both launched from here and are in
                // runningApps. The *_LAST types mark the app equal to the list's first entry.
                if(invokedApps != null && invokedApps.size() > 0 && invokedApps.contains(pkApp) && runningApps.contains(pkApp)){
                    if(pkApp.equalsIgnoreCase(pkgNameLast)){
                        type = TYPE_SEPARATOR_LAST;
                    }
                    else
                        type = TYPE_SEPARATOR;

                }else {
                    if(pkApp.equalsIgnoreCase(pkgNameLast)){
                        type = TYPE_ITEM_LAST;
                    }
                    else
                        type = TYPE_ITEM;
                }
            } catch (Exception e) {
                // Any failure keeps the default TYPE_ITEM.
                e.printStackTrace();
            }
            return type;
        }

        @Override
        public int getViewTypeCount() {
            // Must stay above every TYPE_ value, or the list recycles views with the wrong layout.
            return TYPE_MAX_COUNT;
        }

        @Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
            int type = getItemViewType(position);

			final ViewHolder holder;
			if (convertView == null) {
                // listType must be 0 to 3. Any other value leaves convertView null and the lookups
                // below fail.
                if(listType == 0 || listType == 1){
                    convertView = inflater.inflate(R.layout.custom_data_view_tp, null);
                }else if(listType == 2 || listType == 3){
                    convertView = inflater.inflate(R.layout.custom_data_view, null);
                }
				holder = new ViewHolder();
				holder.layoutWrap = (LinearLayout) convertView.findViewById(R.id.layoutWrap);
				holder.apkIcon = (ImageView) convertView.findViewById(R.id.appIcon);
				holder.appName = (TextView) convertView.findViewById(R.id.appname);
				holder.appName.setTypeface(SmartLaunchApplication
						.getFontRobotRegular(context));
                holder.bottomIndicator = convertView.findViewById(R.id.bottomIndicator);
                holder.divider = convertView.findViewById(R.id.divider);
                convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

            // pos is the position inside a cycle of four list lengths. The scrolling check below
            // shows only the second list-length stretch of it.
            pos = position % (packageList.size() * 4);

            // Views are recycled, so every branch sets the background, divider and indicator
            // again, not just the ones it changes.
            switch (type) {
                case TYPE_ITEM:
                    convertView.setBackgroundResource(0);
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.bottomIndicator.setVisibility(View.GONE);
                    break;
                case TYPE_SEPARATOR:
                    convertView.setBackgroundResource(R.drawable.bkg_rounded_corners);
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.bottomIndicator.setVisibility(View.GONE);
                    break;
                case TYPE_ITEM_LAST:
                    convertView.setBackgroundResource(0);
                    holder.divider.setVisibility(View.GONE);
                    holder.bottomIndicator.setVisibility(View.VISIBLE);
                    break;
                case TYPE_SEPARATOR_LAST:
                    convertView.setBackgroundResource(R.drawable.bkg_rounded_corners);
                    holder.divider.setVisibility(View.GONE);
                    holder.bottomIndicator.setVisibility(View.VISIBLE);
                    break;
            }

            if(enableScroll) {
                // Example: size 6 with tempAdd 2 (count 7) makes positions 6 to 9 visible. These
                // are the four real apps, and the padding stays invisible.
                if(pos >= size && pos < (size * 2) - tempAdd && getItem1(position % packageList.size()).appLabel != null &&
                        !getItem1(position % packageList.size()).appLabel.equals("")) {
                    holder.layoutWrap.setVisibility(View.VISIBLE);
                    itemVisibility = true;
                }else {
                    holder.layoutWrap.setVisibility(View.INVISIBLE);
                    holder.appName.setText("");
                    convertView.setBackgroundResource(0);
                    itemVisibility = false;
                }
            } else {
                holder.layoutWrap.setVisibility(View.VISIBLE);
                itemVisibility = true;
            }

            String filter = "";
            // opt uses the same side mapping as options, so each adapter reads its own side's
            // filter.
            switch (opt) {
                case 0:
                    filter = bottomFilter;
                    break;
                case 1:
                    filter = topFilter;
                    break;
                case 2:
                    filter = rightFilter;
                    break;
                case 3:
                    filter = leftFilter;
                    break;
            }

            try {
                if(itemVisibility) {
                    boolean foundAppName = true;
                    String nameofApp = getItem1(position % packageList.size()).appLabel;
                    if (nameofApp == null || nameofApp.equalsIgnoreCase(""))
                        foundAppName = false;
                    else if (filter != null && !filter.equals("") && !nameofApp.toLowerCase().startsWith(filter.toLowerCase())) {
                        foundAppName = false;
                    }
                    if (foundAppName) {
                        holder.appName.setText(nameofApp);
                        String pkg_name = getItem1(position % packageList.size()).packageName;
                        // The app-icon scheme routes the load to AppIconRequestHandler, which
                        // turns it back into a package name.
                        mPicasso.load(AppIconRequestHandler.SCHEME_APP_ICON + ":" + pkg_name)
                                .into(holder.apkIcon);
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkVibrate();
                                if(holder.layoutWrap.getVisibility() == View.VISIBLE) {
                                    // In scrolling mode the raw row position is kept. Otherwise it
                                    // is wrapped to an index into the list.
                                    if(enableScroll){
                                        ItemSelectedPosition = position;
                                        String pkgNameTemp = getItem1(position % packageList.size()).packageName;
                                        invokedApps.add(pkgNameTemp);
                                    }else {
                                        ItemSelectedPosition = position % packageList.size();
                                        invokedApps.add(pkg_name);
                                    }
                                    selectedPackageName = pkg_name;
                                    removeAndAddPackageInfo(context, getItem1(position % packageList.size()), position);
                                    // Duplicates are dropped before the list is persisted, so each
                                    // package is stored once.
                                    invokedApps = removeDuplicatesFromInovokeAppsList(invokedApps);
                                    PreferenceHelper.savePackageInfoInvokedApps(context, invokedApps);
                                    Handler handle = new Handler();
                                    // Drawers close 150 ms later, and only if no activity has come
                                    // up by then.
                                    handle.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!ApplicationConstants.isActivityRunning) {
                                                closeAllSlidingDrawers();
                                            }
                                        }
                                    }, 150);

                                    // Clears only the first four delay flags, on a separate
                                    // thread.
                                    Thread t1 = new Thread(){
                                        public void run(){
                                            try{
                                                    presentDelay[0] = false;
                                                    presentDelay[1] = false;
                                                    presentDelay[2] = false;
                                                    presentDelay[3] = false;
                                                    lastDelay[0]    = false;
                                                    lastDelay[1]    = false;
                                                    lastDelay[2]    = false;
                                                    lastDelay[3]    = false;
                                            }catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    };
                                    t1.start();
                                    try {
                                        // If looking up or starting the launch intent throws, the
                                        // opened and notify flags below stay unchanged.
                                        Intent i = getPackageManager()
                                                .getLaunchIntentForPackage(pkg_name);
                                        startActivity(i);
                                        isNotifyNeeded = true;
                                        appOpenedRight = true;
                                        appOpenedLeft = true;
                                        appOpenedTop = true;
                                        appOpenedBottom = true;
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        });
                    } else {
                        holder.layoutWrap.setVisibility(View.GONE);
                        holder.appName.setText("");
                        convertView.setBackgroundResource(0);
                    }
                }
            }catch(Exception e) {
                e.printStackTrace();
            }
			return convertView;

		}

		@Override
		public Filter getFilter() {
			Filter filter = new Filter() {// creating anonymous inner class
				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint,
						FilterResults results) {
					// Copying keeps the padding added by notifyDataSetChanged out of arrayList and
					// out of the filter results.
					packageList = new ArrayList<PackageObject>(
							(List<PackageObject>) results.values);
					notifyDataSetChanged();
                    // Fewer matches than count turns on scrolling mode. The dialog is shown, and
                    // the side's list is moved to count - 1.
                    if(packageList.size() < count) {
                        showDialogOnFilter();
                    }
					switch (options) {
					case 0:
						if (mHlvCustomListWithDividerAndFadingEdge != null) {
							if(packageList.size() < count) {
                                mHlvCustomListWithDividerAndFadingEdge.setSelection(count-1);
							}else {
                                int position = (int) getSetSelection
                                        (packageList.size());
                                mHlvCustomListWithDividerAndFadingEdge.setSelection
										(position);
                            }
						}
					break;
                        case 1:
                            if (mHlvCustomListWithDividerAndFadingEdge2 != null) {
                                if(packageList.size() < count) {
                                    mHlvCustomListWithDividerAndFadingEdge2.setSelection(count-1);
                                }else {
                                    int position = (int) getSetSelection
                                            (packageList.size());
                                    mHlvCustomListWithDividerAndFadingEdge2.setSelection(position);

                                }
                            }
                        break;
					case 2:
						if (LvR != null) {
                            if(packageList.size() < count) {
                                LvR.setSelection(count-1);
                            }else {
                                int position = (int) getSetSelection
                                        (packageList.size());
                                LvR.setSelection(position);
                            }
						}
                    break;
					case 3:
						if (LvL != null) {
                            if(packageList.size() < count) {
                                LvL.setSelection(count-1);
                            }else {
                                int position = (int) getSetSelection
                                        (packageList.size());
                                LvL.setSelection(position);
                            }
						}
					break;
					}
				}

				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					FilterResults results = new FilterResults();
					List<PackageObject> FilteredArrList = new ArrayList<PackageObject>();

					// The first filtering run keeps the full list, so later constraints always
					// filter the original entries and not an earlier result.
					if (arrayList == null) {
						arrayList = new ArrayList<PackageObject>(packageList); // saves
																				// the
																				// original
																				// data
					}

					// An empty constraint restores the full original list.
					if (constraint == null || constraint.length() == 0) {
						results.count = arrayList.size();
						results.values = arrayList;
					} else {
						constraint = constraint.toString().toLowerCase();
						for (int i = 0; i < arrayList.size(); i++) {
							PackageObject data = arrayList.get(i);
                            String appName = data.appLabel;
                            // Labels are compared lowercased on both sides, so the prefix match
                            // ignores case.
                            if (appName.toLowerCase().startsWith(constraint.toString())) {
                                FilteredArrList.add(data);
                            }
						}
						results.count = FilteredArrList.size();
						results.values = FilteredArrList;
					}
					return results;
				}
			};
			return filter;
		}

		List<PackageObject> arrayList;

        private class ViewHolder {
            LinearLayout layoutWrap;
            ImageView apkIcon;
            TextView appName;
            View bottomIndicator;
            View divider;
        }
	}

    public class AppIconRequestHandler extends RequestHandler {
        public static final String SCHEME_APP_ICON = "app-icon";
        private PackageManager mPackageManager;
        public AppIconRequestHandler(Context context) {
            mPackageManager = context.getPackageManager();
        }
        @Override
        public boolean canHandleRequest(Request data) {
            // Only URIs with the app-icon scheme are taken. Other loads go to Picasso's other
            // handlers.
            return SCHEME_APP_ICON.equals(data.uri.getScheme());
        }
        @Override
        public RequestHandler.Result load(Request request, int networkPolicy) throws IOException {
            Drawable drawable = null;
            try {
                // Removing the scheme prefix leaves the package name.
                drawable = mPackageManager.getApplicationIcon(request.uri.toString().replace(SCHEME_APP_ICON + ":", ""));
            } catch (PackageManager.NameNotFoundException e) {
            }
            // An unknown package gives a null bitmap instead of an exception.
            return new RequestHandler.Result(( drawable != null) ? ((BitmapDrawable) drawable).getBitmap() : null, Picasso.LoadedFrom.DISK);
        }
    }

    public class AppIndexAdapter extends BaseAdapter {
        private static final int TYPE_ITEM = 0;
        private static final int TYPE_SEPARATOR = 1;
        private static final int TYPE_ITEM_LAST = 2;
        private static final int TYPE_SEPARATOR_LAST = 3;
        private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR_LAST + 1;
        Context context;
        LayoutInflater inflater;
        List<String> appIndexList;
        String txt;
        int listAdapterCount;
        boolean[] arrBgcolor;
        String pkgNameFirst;

        int option;

        public AppIndexAdapter(Context context, List<String> appIndexList, int option) {
            this.context = context;
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.appIndexList = appIndexList;
            this.listAdapterCount = appIndexList.size();
            this.option = option;
            // Creating an index adapter also switches the outer options, which changes the side
            // that ApkAdapter refreshes and scrolls.
            SmartLaunchService.this.options = option;
            arrBgcolor = new boolean[listAdapterCount];
            resetArrbg();
        }

        private void resetArrbg() {
            for (int i = 0; i < arrBgcolor.length; i++) {
                arrBgcolor[i] = false;
            }
        }

		@Override
		public int getCount() {
			// The endless count relies on getItem wrapping positions.
			return Integer.MAX_VALUE;
		}

		@Override
		public String getItem(int position) {
			// listAdapterCount is fixed at construction, so entries added to appIndexList later
			// are never reached. An empty list makes this fail.
			return appIndexList.get(position % listAdapterCount);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public void setSelectItem(int value) {
			mItemIndex = value;
		}

	}

}
