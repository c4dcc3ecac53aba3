package com.dortetor.smartlaunch.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dortetor.smartlaunch.entities.PackageObject;

import java.util.ArrayList;

/**
 * ListView of the custom app order. The list it shows is set with setCheeseList, and swap()
 * redraws the rows after an entry has been moved.
 */
public class DynamicListView extends ListView {

    ArrayList<PackageObject> mCheeseList;

    public DynamicListView(Context context) {
        super(context);
    }

    public DynamicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCheeseList(ArrayList<PackageObject> cheeseList) {
        mCheeseList = cheeseList;
    }

    /**
     * Called after an entry of the cheese list has been moved. The adapter reads the same list,
     * so telling it the data changed redraws the rows in the new order.
     */
    public void swap() {
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
    }
}
