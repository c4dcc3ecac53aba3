package com.dortetor.smartlaunch.services;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.SensorEventListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.dortetor.smartlaunch.R;
import com.dortetor.smartlaunch.SmartLaunchApplication;
import com.dortetor.smartlaunch.entities.PackageObject;
import com.dortetor.smartlaunch.interfaces.AnimationEnd;
import java.util.ArrayList;
import java.util.List;
import org.lucasr.twowayview.TwoWayView;

public class SmartLaunchService extends Service implements SensorEventListener, View.OnLayoutChangeListener, AnimationEnd
{
	private PackageManager packageManager;

	private int count = 0;
	private int options = 0;
	private int setSelection = 0;

	LayoutInflater inflater;

	private TwoWayView LvL;
	private TwoWayView LvR;
	private TwoWayView mHlvCustomListWithDividerAndFadingEdge;
	private TwoWayView mHlvCustomListWithDividerAndFadingEdge2;

	private String rightFilter = "";
	private String leftFilter = "";
	private String bottomFilter = "";
	private String topFilter = "";

	private List<PackageObject> packageListForAdapter;
	private List<PackageObject> packageListRight = new ArrayList<PackageObject>();
	private List<PackageObject> packageListLeft = new ArrayList<PackageObject>();
	private List<PackageObject> packageListTop = new ArrayList<PackageObject>();
	private List<PackageObject> packageListBottom = new ArrayList<PackageObject>();

	private boolean appOpenedRight = false;
	private boolean appOpenedLeft = false;
	private boolean appOpenedBottom = false;
	private boolean appOpenedTop = false;
	public static int mItemIndex = -1;

	ApkAdapter applicationsAdapterL, applicationsAdapterR, applicationsAdapterT, applicationsAdapter;

	public class AppIndexAdapter extends BaseAdapter
	{
		Context context;
		List<String> appIndexList;
		int option;
		boolean arrBgcolor[];
		LayoutInflater inflater;
		int listAdapterCount;
		String txt;

		public int getSelectItem()
		{
			return mItemIndex;
		}

		public String getPkgName(int pos)
		{
			return (String) appIndexList.get(pos);

		}

		/**
		 * Returns 0-3 from two facts: whether the wrapped index entry is flagged in arrBgcolor (0
		 * and 2 use the circle background), and whether the item equals entry 0 of appIndexList (2
		 * and 3 show the bottom indicator). Any exception, including a listAdapterCount of 0,
		 * falls back to 1, a white background with no indicator.
		 */
		public int getItemViewType(int position)
		{
			int vtype = 0;
			try
			{

				String pkApp = getItem(position);
				String pkgNameLast = (String) getPkgName(0);
				if (arrBgcolor[position % listAdapterCount])
				{
					if (pkApp.equals(pkgNameLast))
					{
						vtype = 2;
					} else
					{
						vtype = 0;
					}
				} else
				{
					if (pkApp.equals(pkgNameLast))
					{
						vtype = 3;
					} else
					{
						vtype = 1;
					}
				}
			} catch (Exception e)
			{
				vtype = 1;
				e.printStackTrace();
			}
			return vtype;
		}

		/**
		 * Must stay equal to the number of values getItemViewType can return (0-3), or recycled
		 * views can come back with the wrong styling.
		 */
		public int getViewTypeCount()
		{

			return 4;
		}

		private class ViewHolder
		{
			TextView indexName;
			View bottomIndicator;
		}

		public View getView(final int position, View convertView, ViewGroup parent)
		{
			final ViewHolder holder;
			int type = getItemViewType(position);

			if (convertView == null)
			{
				// Arms 0 and 1 use the side_index_item_tp layout. Arms 2 and 3 use
				// side_index_item.
				if (option == 0 || option == 1)
				{
					convertView = inflater.inflate(R.layout.side_index_item_tp, null);
				} else
				{
					convertView = inflater.inflate(R.layout.side_index_item, null);
				}

				holder = new ViewHolder();
				holder.indexName = (TextView) convertView.findViewById(R.id.side_list_item);

				holder.indexName.setTypeface(SmartLaunchApplication.getFontRobotBold(context));

				holder.bottomIndicator = convertView.findViewById(R.id.bottomIndicator);

				// Background and indicator are applied only when a row is inflated. A reused
				// convertView keeps its first styling, so this relies on the list recycling views
				// per view type.
				switch (type)
				{
				case 0:
					holder.indexName.setBackgroundResource(R.drawable.bkg_circle);
					holder.bottomIndicator.setVisibility(View.GONE);
					break;

				case 1:
					holder.indexName.setBackgroundResource(R.color.white);
					holder.bottomIndicator.setVisibility(View.GONE);
					break;

				case 2:
					holder.indexName.setBackgroundResource(R.drawable.bkg_circle);
					holder.bottomIndicator.setVisibility(View.VISIBLE);
					break;

				case 3:
					holder.indexName.setBackgroundResource(R.color.white);
					holder.bottomIndicator.setVisibility(View.VISIBLE);
					break;

				}

				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			try
			{
				// Positions wrap modulo listAdapterCount, so with 26 entries position 27 shows
				// entry 1.
				holder.indexName.setText((appIndexList.get(position % listAdapterCount).toString()));

				convertView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(final View v)
					{
						checkVibrate();

						// txt is one field shared by every row's listener and is overwritten on
						// each click.
						txt = appIndexList.get(position % listAdapterCount).toString();

						// A flagged entry is already the active filter. Clicking it again clears
						// that arm's filter and restores the full list. An unflagged entry filters
						// the arm instead.
						if (arrBgcolor[position % listAdapterCount])
						{
							// index item already selected: clear the filter and show the full list on that arm
							handleClick(v, position % listAdapterCount, false);
							// option picks the arm: 0 bottom, 1 top, 2 right, 3 left.
							if (option == 0)
							{
								options = 0;
								// Lists of more than 10 restore the saved setSelection. Shorter
								// lists select size + 1, so 8 apps select position 9.
								if (packageListForAdapter.size() > 10)
								{
									bottomFilter = "";
									// This shares the list reference rather than copying it, so
									// the arm list and packageListForAdapter are the same object.
									packageListBottom = packageListForAdapter;
									applicationsAdapter = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 0, options, false);
									mHlvCustomListWithDividerAndFadingEdge.setAdapter(applicationsAdapter);
									mHlvCustomListWithDividerAndFadingEdge.setSelection(setSelection);
								} else
								{
									bottomFilter = "";
									packageListBottom = packageListForAdapter;
									applicationsAdapter = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 0, options, false);
									mHlvCustomListWithDividerAndFadingEdge.setAdapter(applicationsAdapter);
									mHlvCustomListWithDividerAndFadingEdge.setSelection(packageListForAdapter.size() + 1);
								}

							} else if (option == 1)
							{
								options = 1;

								if (packageListForAdapter.size() > 10)
								{
									topFilter = "";
									packageListTop = packageListForAdapter;
									applicationsAdapterT = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 1, options, false);
									mHlvCustomListWithDividerAndFadingEdge2.setAdapter(applicationsAdapterT);
									mHlvCustomListWithDividerAndFadingEdge2.setSelection(setSelection);
								} else
								{
									topFilter = "";
									packageListTop = packageListForAdapter;
									applicationsAdapterT = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 1, options, false);
									mHlvCustomListWithDividerAndFadingEdge2.setAdapter(applicationsAdapterT);
									mHlvCustomListWithDividerAndFadingEdge2.setSelection(packageListForAdapter.size() + 1);
								}

							} else if (option == 2)
							{
								options = 2;
								rightFilter = "";
								if (packageListForAdapter.size() > 10)
								{
									packageListRight = packageListForAdapter;
									applicationsAdapterR = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 2, options, false);
									LvR.setAdapter(applicationsAdapterR);
									LvR.setSelection(setSelection);
								} else
								{
									packageListRight = packageListForAdapter;
									applicationsAdapterR = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 2, options, false);
									LvR.setAdapter(applicationsAdapterR);
									LvR.setSelection(packageListForAdapter.size() + 1);
								}
							} else if (option == 3)
							{
								options = 3;
								leftFilter = "";
								if (packageListForAdapter.size() > 10)
								{
									packageListLeft = packageListForAdapter;
									applicationsAdapterL = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 3, options, false);
									LvL.setAdapter(applicationsAdapterL);
									LvL.setSelection(setSelection);
								} else
								{
									packageListLeft = packageListForAdapter;
									applicationsAdapterL = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 3, options, false);
									LvL.setAdapter(applicationsAdapterL);
									LvL.setSelection(packageListForAdapter.size() + 1);
								}
							} else
							{
								findCurrentLaunchBar();
							}

						} else
						{
							if (option == 0) // check what index item you have
							// clicked..then, call filter of
							// adapter of corresponding arm and
							// set the text for that arm
							{
								options = 0;
								bottomFilter = txt.toString();
								// count is measured only while it is still 0. The width is the
								// visible span of LvR: first 3 and last 9 give 6. With count at 0,
								// a span of 1 or -1 is not stored.
								if (count == 0)
								{
									int tempCount = LvR.getLastVisiblePosition() - LvR.getFirstVisiblePosition();

									if (tempCount - 1 != count && tempCount + 1 != count)
									{
										count = tempCount;
									}
								}

								SharedPreferences pref = getApplicationContext().getSharedPreferences("SmartLauncher", Context.MODE_PRIVATE);
								// When usage sorting is on and an app was opened from this arm,
								// the adapter is rebuilt once with sorting, and the flag is reset
								// so later clicks reuse it.
								if (pref.getBoolean("usageSorted", false) && appOpenedBottom)
								{
									appOpenedBottom = false;

									applicationsAdapter = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 0, options, true);
									// Attaching is posted to the view's queue, but the field is
									// replaced right away, so the filter call below already
									// targets the new adapter.
									mHlvCustomListWithDividerAndFadingEdge.post(new Runnable()
									{
										public void run()
										{
											mHlvCustomListWithDividerAndFadingEdge.setAdapter(applicationsAdapter);
										}
									});
								}
								// Unlike the other arms, this measurement and filter call have no
								// local try. Any exception here reaches the outer catch.
								applicationsAdapter.getFilter().filter(txt.toString());

							} else if (option == 1)
							{
								options = 1;
								topFilter = txt.toString();
								try
								{
									if (count == 0)
									{
										int tempCount = LvR.getLastVisiblePosition() - LvR.getFirstVisiblePosition();

										if (tempCount - 1 != count && tempCount + 1 != count)
										{
											count = tempCount;
										}
									}
								} catch (Exception ex)
								{
									ex.printStackTrace();
								}
								SharedPreferences pref = getApplicationContext().getSharedPreferences("SmartLauncher", Context.MODE_PRIVATE);
								if (pref.getBoolean("usageSorted", false) && appOpenedTop)
								{
									appOpenedTop = false;
									applicationsAdapterT = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 1, options, true);
									mHlvCustomListWithDividerAndFadingEdge2.post(new Runnable()
									{
										public void run()
										{
											mHlvCustomListWithDividerAndFadingEdge2.setAdapter(applicationsAdapterT);
										}
									});
								}
								applicationsAdapterT.getFilter().filter(txt.toString());

							} else if (option == 2)
							{
								options = 2;
								rightFilter = txt.toString();
								SharedPreferences pref = getApplicationContext().getSharedPreferences("SmartLauncher", Context.MODE_PRIVATE);

								try
								{
									if (count == 0)
									{
										int tempCount = LvR.getLastVisiblePosition() - LvR.getFirstVisiblePosition();
										if (tempCount - 1 != count && tempCount + 1 != count)
										{
											count = tempCount;
										}
									}
								} catch (Exception e)
								{
									e.printStackTrace();
								}

								if (pref.getBoolean("usageSorted", false) && appOpenedRight)
								{
									appOpenedRight = false;
									applicationsAdapterR = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 2, options, true);

									LvR.post(new Runnable()
									{
										public void run()
										{
											LvR.setAdapter(applicationsAdapterR);
										}
									});
								}
								applicationsAdapterR.getFilter().filter(txt.toString());

							} else if (option == 3)
							{
								leftFilter = txt.toString();
								options = 3;

								try
								{
									if (count == 0)
									{
										// The left arm measures its own list. The bottom, top and
										// right arms all measure LvR.
										int tempCount = LvL.getLastVisiblePosition() - LvL.getFirstVisiblePosition();

										if (tempCount - 1 != count && tempCount + 1 != count)
										{
											count = tempCount;
										}
									}
								} catch (Exception e)
								{
								}

								SharedPreferences pref = getApplicationContext().getSharedPreferences("SmartLauncher", Context.MODE_PRIVATE);
								if (pref.getBoolean("usageSorted", false) && appOpenedLeft)
								{
									appOpenedLeft = false;
									applicationsAdapterL = new ApkAdapter(getApplicationContext(), packageListForAdapter, packageManager, 3, options, true);
									LvL.post(new Runnable()
									{
										public void run()
										{
											LvL.setAdapter(applicationsAdapterL);
										}
									});
								}
								applicationsAdapterL.getFilter().filter(txt.toString());

							} else
							{
								findTheCurrentLaunchBar();

							}
							// The row is marked selected only after the filter has been started.
							// The clear path above unmarks it before rebuilding.
							handleClick(v, position % listAdapterCount, true);

						}

					}
				});
			} catch (Exception e)
			{
				// On failure the row is returned styled but possibly without text or a click
				// listener.
				e.printStackTrace();
			}
			return convertView;
		}

	}

}
