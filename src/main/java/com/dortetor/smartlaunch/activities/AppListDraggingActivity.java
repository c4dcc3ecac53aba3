/*
 * Builds a DynamicListView in code, not from a layout, and fills it with a copy of the custom app
 * order, one row per app through StableArrayAdapter.
 */
package com.dortetor.smartlaunch.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.dortetor.smartlaunch.R;
import com.dortetor.smartlaunch.SmartLaunchApplication;
import com.dortetor.smartlaunch.adapters.StableArrayAdapter;
import com.dortetor.smartlaunch.components.DynamicListView;
import com.dortetor.smartlaunch.entities.PackageObject;

import java.util.ArrayList;

/**
 * Shows the custom app order (SmartLaunchApplication.appNameList) in a DynamicListView.
 */
public class AppListDraggingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same copy goes to both the adapter and the view, so when an entry of it is moved,
        // swap() redraws the rows from that one object; the static list itself stays unchanged.
        ArrayList<PackageObject> appList = new ArrayList<PackageObject>(
                SmartLaunchApplication.appNameList);
        StableArrayAdapter adapter = new StableArrayAdapter(this, R.layout.text_view,
                appList);

        DynamicListView listView = new DynamicListView(this);
        listView.setCheeseList(appList);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        setContentView(listView);
    }
}
