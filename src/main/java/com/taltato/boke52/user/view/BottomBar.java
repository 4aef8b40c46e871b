/*
 * Horizontal tab strip in which each tab's index is fixed when it is added, and mCurrentPosition
 * tracks the selected index. A click either reports a reselect or moves the selection and reports
 * it. The tabs list and the child views are kept in the same order, and tabs are never removed, so
 * indices stay valid.
 */
package com.taltato.boke52.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页底部的标签栏。开始时选中第 0 个；点别的标签时选中它并回调 onTabSelected，
 * 点已选中的标签时回调 onTabReselected。
 */
public class BottomBar extends LinearLayout {

    private List<BottomBarTab> mTabs = new ArrayList<>();
    private OnTabSelectedListener mListener;
    private int mCurrentPosition = 0;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(final BottomBarTab tab) {
        // The index is captured now, so it matches the tab's place in mTabs as long as nothing is
        // removed.
        final int position = mTabs.size();
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(position);
            }
        });
        // The first tab added (index 0) starts selected, since mCurrentPosition begins at 0.
        tab.setSelected(position == mCurrentPosition);
        mTabs.add(tab);
        // Width 0 with weight 1 splits the bar evenly; with three tabs, each gets a third.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        mListener = onTabSelectedListener;
    }

    private void onTabClick(int position) {
        if (position == mCurrentPosition) {
            if (mListener != null) {
                mListener.onTabReselected(position);
            }
            return;
        }
        // The selection moves before callbacks, so listeners see the new state. onTabSelected runs
        // before onTabUnselected; e.g. 0 to 2 gives onTabSelected(2, 0), then onTabUnselected(0).
        int prePosition = mCurrentPosition;
        mCurrentPosition = position;
        mTabs.get(prePosition).setSelected(false);
        mTabs.get(position).setSelected(true);
        if (mListener != null) {
            mListener.onTabSelected(position, prePosition);
            mListener.onTabUnselected(prePosition);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
