/*
 * Adapter that shows installed apps as rows of label and icon, with ids taken from each object's
 * index in the list given at construction. getView reuses recycled rows and highlights the row
 * whose position equals the static selection index. It looks up each row's icon through the
 * package manager every time the row is bound.
 */
package com.dortetor.smartlaunch.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortetor.smartlaunch.R;
import com.dortetor.smartlaunch.entities.PackageObject;

import java.util.HashMap;
import java.util.List;

public class StableArrayAdapter extends ArrayAdapter<PackageObject> {

    final int INVALID_ID = -1;
    /**
     * Keyed by object identity, since PackageObject defines no equals or hashCode; if the same
     * object appears twice in the list, the later index wins.
     */
    HashMap<PackageObject, Integer> mIdMap = new HashMap<PackageObject, Integer>();
    LayoutInflater lInflater;
    Context ctx;
    /**
     * Static, so one selected position is shared by every instance of this adapter; -1 matches no
     * row.
     */
    public static int mSelected = -1;
    PackageManager packageManager;

    public StableArrayAdapter(Context context, int textViewResourceId,
                              List<PackageObject> objects) {
        super(context, textViewResourceId, objects);

        lInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ctx = context;

        for (int i = 0; i < objects.size(); ++i) {
            mIdMap.put(objects.get(i), i);
        }
    }

    @Override
    public long getItemId(int position) {
        // Bounds are checked against the map size, not the current adapter count; with three
        // items, position 3 gives -1.
        if (position < 0 || position >= mIdMap.size()) {
            return INVALID_ID;
        }
        PackageObject item = getItem(position);
        return mIdMap.get(item);
    }

    @Override
    public boolean hasStableIds() {
        // Stable ids are reported only below KitKat; on later versions the list treats the ids as
        // unstable.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = lInflater.inflate(R.layout.custom_app_list, parent, false);
        }

        // Highlight the selected item
        if (position == mSelected) {
            view.setBackgroundResource(R.color.blue_button);
        } else {
            // Resetting to white is needed because a recycled row may still carry the highlight
            // from another position.
            view.setBackgroundResource(R.color.white);
        }

        packageManager = ctx.getPackageManager();
        PackageObject p = getItem(position);

        //Set the application label
        TextView tvAppLabel = (TextView) view.findViewById(R.id.appname);
        tvAppLabel.setText(p.getAppLabel());

        //set the application icon
        ImageView apkIcon = (ImageView) view.findViewById(R.id.appIcon);
        try {
            Drawable d = packageManager.getApplicationIcon(p.getPackageName());
            // setBackground exists from Jelly Bean on; older versions fall back to
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                apkIcon.setBackground(d);
            } else {
                apkIcon.setBackgroundDrawable(d);
            }
        } catch (Exception e) {
            // A recycled row must not keep the previous app's icon.
            apkIcon.setBackgroundDrawable(null);
        }

        return view;
    }
}
