package com.dortetor.smartlaunch.services;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.SensorEventListener;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import com.dortetor.smartlaunch.components.MySlider;
import com.dortetor.smartlaunch.entities.PackageObject;
import com.dortetor.smartlaunch.helpers.PreferenceHelper;
import com.dortetor.smartlaunch.interfaces.AnimationEnd;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.lucasr.twowayview.TwoWayView;

/**
 * Overlay service with four edge drawers: bottom (B), top (T), right (R) and left (L).
 * displayIndex and the fourth ApkAdapter argument number them 0, 1, 2 and 3 in that order.
 */
public class SmartLaunchService extends Service implements SensorEventListener, View.OnLayoutChangeListener,
															AnimationEnd {
	private PackageManager packageManager;
	private List<PackageObject> packageListForAdapter;
	LinearLayout mainLayoutB, mainLayoutL, mainLayoutR;
	LinearLayout mainLayoutalterB, mainLayoutalterR, mainLayoutalterL;
	
	private TwoWayView mHlvCustomListWithDividerAndFadingEdge;
	private TwoWayView mHlvCustomListWithDividerAndFadingEdge2, LvR, LvL;

	ApkAdapter applicationsAdapter, applicationsAdapterL, applicationsAdapterR, applicationsAdapterT;

	LinearLayout sideIndexLayout, sideIndexLayoutL, sideIndexLayoutR, sideIndexLayoutT;

	MySlider slidingB, slidingL, slidingR, slidingT;

	private WindowManager windowManager;

	private int count = 0;
	private int options = 0;
	private int setSelection = 0;

	private List<PackageObject> packageListRight = new ArrayList<>();
	private List<PackageObject> packageListLeft = new ArrayList<>();
	private List<PackageObject> packageListTop = new ArrayList<>();
	private List<PackageObject> packageListBottom = new ArrayList<>();

	private boolean isThreadB = false;
	private boolean isThreadT = false;
	private boolean isThreadL = false;
	private boolean isThreadR = false;
	private boolean needUpdateB = false;
	private boolean needUpdateT = false;
	private boolean needUpdateL = false;
	private boolean needUpdateR = false;
	private boolean needToUpdateAdapter = false;
	private String packageNameSam = "";
	private boolean firstTouch = false;
	private boolean firstTouchL = false;
	private boolean firstTouchB = false;
	private boolean ondestroyCalled = false;

	LinearLayout accesPreferenceLayoutB, accesPreferenceLayoutT, accesPreferenceLayoutR, accesPreferenceLayoutL;
	
	/**
	 * Sets the preference shortcuts and the drawer listeners for all four edges.
	 */
	public void setListeners() {
		accesPreferenceLayoutB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callAcessPrefernceActivity();
			}
		});
		accesPreferenceLayoutT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callAcessPrefernceActivity();
			}
		});

		accesPreferenceLayoutR.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callAcessPrefernceActivity();
			}
		});

		accesPreferenceLayoutL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callAcessPrefernceActivity();
			}
		});

		
		slidingB.setOnDrawerOpenListener(new MySlider.OnDrawerOpenListener() {

			@Override
			public void onDrawerOpened() {

				SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences("SmartLauncher",
						Context.MODE_PRIVATE);
				boolean usageSorted = sharedPrefs.getBoolean("usageSorted", false);

				if (usageSorted == true) {

					// Sorts the shared list in place. The per-edge list fields are assigned this
					// same reference, not copies, so every edge sees the new order.
					Collections.sort(packageListForAdapter, new PackageObject.OrderByNoOfTimeAccessed());

					// The adapter is rebuilt only when usage sorting is on and this flag is set.
					// With sorting off, the flag stays set until a later open with sorting on.
					if (needUpdateB) {

						// Cleared before the rebuild, so an exception in the adapter or the list
						// does not cause repeated rebuilds on later opens.
						needUpdateB = false;
						applicationsAdapter = new ApkAdapter(getApplicationContext(), packageListForAdapter,
								packageManager, 0, 0, false);
						mHlvCustomListWithDividerAndFadingEdge.setAdapter(applicationsAdapter);
						mHlvCustomListWithDividerAndFadingEdge.setSelection(setSelection);
					}
				}
				// Called again here, as well as at animation start and scroll start, so only this
				// drawer stays open whichever callback fires first.
				closeAllSlidingDrawerExceptB();
			}
		});

		slidingB.setOnDrawerOpenAnimationStartedListener(new MySlider.OnDrawerOpenAnimationStartedListener() {
			@Override
			public void OnDrawerOpenAnimationStarted() {
				closeAllSlidingDrawerExceptB();
			}
		});
		slidingB.setOnDrawerScrollListener(new MySlider.OnDrawerScrollListener() {

			@Override
			public void onScrollStarted() {
				closeAllSlidingDrawerExceptB();
				// Scrolling the drawer resets this edge's flag before any further work.
				isThreadB = false;
			}

			@Override
			public void onScrollEnded() {
				// Aliases the shared list rather than copying it.
				packageListBottom = packageListForAdapter;

				// Built with the current options, which the last right or left open set to 2 or 3.
				// The open handlers pass the edge index instead.
				applicationsAdapter = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 0,
						options, false);

				mHlvCustomListWithDividerAndFadingEdge.setAdapter(applicationsAdapter);
				mHlvCustomListWithDividerAndFadingEdge.setSelection(setSelection);

				if (sideIndexLayout.getVisibility() == View.VISIBLE) {

					// Only runs while the side index is visible. A failure is printed and
					// swallowed, leaving the new adapter in place without an index.
					try {
						displayIndex(0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		slidingB.setOnDrawerCloseListener(new MySlider.OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {

				if (packageNameSam.equals("com.linkedin.android")) {

					// WindowManager.removeView throws if the view is not attached. The exception
					// is ignored, so this only guarantees the alternate layout is not added twice.
					try {
						windowManager.removeView(mainLayoutalterB);
					} catch (Exception ex) {
					}

					firstTouchB = true;

					// FLAG_NOT_FOCUSABLE leaves key input with the window underneath.
					// TYPE_SYSTEM_ALERT needs the overlay permission.
					WindowManager.LayoutParams paramsalterB = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
							WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
							WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_SPLIT_TOUCH,
							PixelFormat.TRANSLUCENT);
					paramsalterB.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

					try {
						// Prevents re-adding an overlay after teardown has begun. The main layout
						// is still removed, since that call is outside the condition.
						if(!ondestroyCalled)
							windowManager.addView(mainLayoutalterB, paramsalterB);
						// Shares the try block with addView, so if addView throws, the main layout
						// stays attached.
						windowManager.removeView(mainLayoutB);

					} catch (Exception ex) {
					}
				}

				if (PreferenceHelper.getStatus(getApplicationContext(), "onTilt")) {
					// applyDelay numbers the edges its own way: bottom 0, top 1, left 2, right 3.
					applyDelay(0);
				}
			}
		});

		// TOP
		slidingT.setOnDrawerOpenAnimationStartedListener(new MySlider.OnDrawerOpenAnimationStartedListener() {
			@Override
			public void OnDrawerOpenAnimationStarted() {
				closeAllSlidingDrawerExceptT();

			}
		});

		slidingT.setOnDrawerOpenListener(new MySlider.OnDrawerOpenListener() {

			@Override
			public void onDrawerOpened() {

				SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences("SmartLauncher",
						Context.MODE_PRIVATE);
				boolean usageSorted = sharedPrefs.getBoolean("usageSorted", false);

				if (usageSorted == true) {

					Collections.sort(packageListForAdapter, new PackageObject.OrderByNoOfTimeAccessed());

					if (needUpdateT) {

						needUpdateT = false;
						applicationsAdapterT = new ApkAdapter(getApplicationContext(), packageListForAdapter,
								packageManager, 1, 1, false);
						mHlvCustomListWithDividerAndFadingEdge2.setAdapter(applicationsAdapterT);
						mHlvCustomListWithDividerAndFadingEdge2.setSelection(setSelection);
					}
				}
				closeAllSlidingDrawerExceptT();

			}
		});
		slidingT.setOnDrawerScrollListener(new MySlider.OnDrawerScrollListener() {

			@Override
			public void onScrollStarted() {
				closeAllSlidingDrawerExceptT();
				isThreadT = false;
			}

			@Override
			public void onScrollEnded() {
				packageListTop = packageListForAdapter;

				applicationsAdapterT = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager,
						1, options, false);
				mHlvCustomListWithDividerAndFadingEdge2.setAdapter(applicationsAdapterT);
				mHlvCustomListWithDividerAndFadingEdge2.setSelection(setSelection);

				if (sideIndexLayoutT.getVisibility() == View.VISIBLE)
					try {
						displayIndex(1);
					} catch (Exception e) {
						e.printStackTrace();
					}

			}
		});

		slidingT.setOnDrawerCloseListener(new MySlider.OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {
				if (PreferenceHelper.getStatus(getApplicationContext(), "onTilt")) {
					applyDelay(1);
				}
			}
		});

		// RIGHT
		slidingR.setOnDrawerOpenListener(new MySlider.OnDrawerOpenListener() {
			@Override
			public void onDrawerOpened() {

				SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences("SmartLauncher",
						Context.MODE_PRIVATE);
				boolean usageSorted = sharedPrefs.getBoolean("usageSorted", false);

				if (usageSorted == true) {
					Collections.sort(packageListForAdapter, new PackageObject.OrderByNoOfTimeAccessed());

					if (needUpdateR) {

						needUpdateR = false;
						applicationsAdapterR = new ApkAdapter(getApplicationContext(), packageListForAdapter,
								packageManager, 2, 2, false);
						LvR.setAdapter(applicationsAdapterR);
						LvR.setSelection(setSelection);
					}
				}

				// If the right list holds fewer than count items, index count - 1 is selected at
				// once. Otherwise the index comes from getSetSelection and is applied through
				// post, after the adapter change set above.
				if (packageListRight.size() < count) {

					final int selection = count - 1;
					LvR.setSelection(selection);

				} else {
					// Declared final so the anonymous Runnable can capture it.
					final int selection = (int) getSetSelection(packageListRight.size());

					LvR.post(new Runnable() {
						@Override
						public void run() {
							LvR.setSelection(selection);
						}
					});
				}
				closeAllSlidingDrawerExceptR();
				// Set after the drawer has opened. Later adapter rebuilds on any edge pass this
				// value as options.
				options = 2;
			}
		});

		slidingR.setOnDrawerOpenAnimationStartedListener(new MySlider.OnDrawerOpenAnimationStartedListener() {
			@Override
			public void OnDrawerOpenAnimationStarted() {
				closeAllSlidingDrawerExceptR();
			}
		});
		slidingR.setOnDrawerScrollListener(new MySlider.OnDrawerScrollListener() {

			@Override
			public void onScrollStarted() {
				closeAllSlidingDrawerExceptR();
				isThreadR = false;
			}

			@Override
			public void onScrollEnded() {
				// The right list now aliases the shared list. packageListRight.size() in the open
				// handler therefore reflects the shared list.
				packageListRight = packageListForAdapter;

				applicationsAdapterR = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager,
						2, options, false);
				LvR.setAdapter(applicationsAdapterR);
				LvR.setSelection(setSelection);

				if (sideIndexLayoutR.getVisibility() == View.VISIBLE)
					try {
						displayIndex(2);
					} catch (Exception e) {
						e.printStackTrace();
					}

			}
		});

		slidingR.setOnDrawerCloseListener(new MySlider.OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {
				if (packageNameSam.equals("com.linkedin.android")) {

					try {
						windowManager.removeView(mainLayoutalterR);
					} catch (Exception ex) {

					}
					firstTouch = true;

					WindowManager.LayoutParams paramsalterR = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
							WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
							WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_SPLIT_TOUCH,
							PixelFormat.TRANSLUCENT);
					// Same remove-then-add sequence as the bottom edge, anchored to the right,
					// with firstTouch as this edge's flag.
					paramsalterR.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
					try {
						if(!ondestroyCalled)
							windowManager.addView(mainLayoutalterR, paramsalterR);
						windowManager.removeView(mainLayoutR);
					} catch (Exception ex) {
					}
				}

				if (PreferenceHelper.getStatus(getApplicationContext(), "onTilt")) {
					// The right edge passes 3 to applyDelay, while displayIndex and ApkAdapter use
					// 2 for it.
					applyDelay(3);
				}
			}
		});

		// LEFT
		slidingL.setOnDrawerOpenAnimationStartedListener(new MySlider.OnDrawerOpenAnimationStartedListener() {
			@Override
			public void OnDrawerOpenAnimationStarted() {
				closeAllSlidingDrawerExceptL();
			}
		});

		slidingL.setOnDrawerOpenListener(new MySlider.OnDrawerOpenListener() {

			@Override
			public void onDrawerOpened() {

				SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences("SmartLauncher",
						Context.MODE_PRIVATE);
				boolean usageSorted = sharedPrefs.getBoolean("usageSorted", false);

				if (usageSorted == true) {
					Collections.sort(packageListForAdapter, new PackageObject.OrderByNoOfTimeAccessed());

					if (needUpdateL) {

						needUpdateL = false;
						applicationsAdapterL = new ApkAdapter(getApplicationContext(), packageListForAdapter,
								packageManager, 3, 3, false);
						LvL.setAdapter(applicationsAdapterL);
						LvL.setSelection(setSelection);
					}
				}
				// Same selection rule as the right edge, applied to the left list.
				if (packageListLeft.size() < count) {
					LvL.setSelection(count - 1);

				} else {
					final int selection = (int) getSetSelection(packageListLeft.size());
					LvL.post(new Runnable() {
						@Override
						public void run() {
							LvL.setSelection(selection);
						}
					});
				}

				closeAllSlidingDrawerExceptL();
				// Left opens set options to 3, so adapters built afterwards use 3 until another
				// side drawer opens.
				options = 3;
			}
		});
		slidingL.setOnDrawerScrollListener(new MySlider.OnDrawerScrollListener() {

			@Override
			public void onScrollStarted() {
				closeAllSlidingDrawerExceptL();
				isThreadL = false;
			}

			@Override
			public void onScrollEnded() {
				packageListLeft = packageListForAdapter;
				applicationsAdapterL = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager,
						3, options, false);
				LvL.setAdapter(applicationsAdapterL);
				LvL.setSelection(setSelection);

				if (sideIndexLayoutL.getVisibility() == View.VISIBLE)
					try {
						displayIndex(3);
					} catch (Exception e) {
						e.printStackTrace();
					}

			}
		});
		slidingL.setOnDrawerCloseListener(new MySlider.OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {

				if (packageNameSam.equals("com.linkedin.android")) {

					try {
						windowManager.removeView(mainLayoutalterL);
					} catch (Exception ex) {

					}

					firstTouchL = true;
					WindowManager.LayoutParams paramsalterL = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
							WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
							WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_SPLIT_TOUCH,
							PixelFormat.TRANSLUCENT);
					paramsalterL.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
					
					try {
						if(!ondestroyCalled)
							windowManager.addView(mainLayoutalterL, paramsalterL);
						windowManager.removeView(mainLayoutL);
					} catch (Exception ex) {
					}
				}

				if (PreferenceHelper.getStatus(getApplicationContext(), "onTilt")) {
					// The left edge passes 2 to applyDelay, while displayIndex and ApkAdapter use
					// 3 for it.
					applyDelay(2);
				}
			}
		});

	}

	/**
	 * Rebuilds all four adapters from the shared list, each with the current options and
	 * setSelection. Afterwards all four edge lists alias packageListForAdapter.
	 */
	public void reloadAdapters() {
		packageListBottom = packageListForAdapter;

		applicationsAdapter = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 0,
				options, false);

		mHlvCustomListWithDividerAndFadingEdge.setAdapter(applicationsAdapter);
		mHlvCustomListWithDividerAndFadingEdge.setSelection(setSelection);

		// displayIndex failures are printed per edge, so one failing edge does not stop the
		// remaining rebuilds.
		if (sideIndexLayout.getVisibility() == View.VISIBLE) {
			try {
				displayIndex(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		packageListTop = packageListForAdapter;
		applicationsAdapterT = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 1,
				options, false);
		mHlvCustomListWithDividerAndFadingEdge2.setAdapter(applicationsAdapterT);
		mHlvCustomListWithDividerAndFadingEdge2.setSelection(setSelection);

		if (sideIndexLayoutT.getVisibility() == View.VISIBLE) {
			try {
				displayIndex(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		packageListRight = packageListForAdapter;

		applicationsAdapterR = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 2,
				options, false);
		LvR.setAdapter(applicationsAdapterR);
		LvR.setSelection(setSelection);

		if (sideIndexLayoutR.getVisibility() == View.VISIBLE) {
			try {
				displayIndex(2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		packageListLeft = packageListForAdapter;
		applicationsAdapterL = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 3,
				options, false);
		LvL.setAdapter(applicationsAdapterL);
		LvL.setSelection(setSelection);

		if (sideIndexLayoutL.getVisibility() == View.VISIBLE) {

			try {
				displayIndex(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Cleared only after all four rebuilds. An exception outside the displayIndex try blocks
		// leaves the flag set.
		needToUpdateAdapter = false;
	}

}
