package com.dortetor.smartlaunch.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Popup with a vertical list of titles, shown below an anchor view. A tap on a title reports its
 * position, in the order the items were added, and closes the popup.
 */
public class QuickActionPopup extends PopupWindow {

    /**
     * Reports a tapped item. The items carry no id of their own, so actionId is the position too.
     */
    public interface OnActionItemClickListener {
        void onItemClick(QuickActionPopup source, int pos, int actionId);
    }

    Context mContext;
    /**
     * Orientation/style code given by the caller. It is stored only.
     */
    int mOrientation;
    LinearLayout mTrack;
    int mChildPos = 0;
    OnActionItemClickListener mItemClickListener;

    public QuickActionPopup(Context context, int orientation) {
        super(context);
        mContext = context;
        mOrientation = orientation;

        mTrack = new LinearLayout(context);
        mTrack.setOrientation(LinearLayout.VERTICAL);
        mTrack.setBackgroundColor(Color.parseColor("#37474F"));

        setContentView(mTrack);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with a background, so a touch outside or the back key closes the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void addActionItem(QuickActionItem action) {
        final int pos = mChildPos;
        mChildPos++;

        float density = mContext.getResources().getDisplayMetrics().density;
        int padH = (int) (20 * density);
        int padV = (int) (12 * density);

        TextView text = new TextView(mContext);
        text.setText(action.getTitle());
        text.setTextColor(Color.WHITE);
        text.setTextSize(16);
        text.setPadding(padH, padV, padH, padV);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(QuickActionPopup.this, pos, pos);
                }
                dismiss();
            }
        });
        mTrack.addView(text);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
