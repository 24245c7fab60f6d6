package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Stand-in for the SwipeToLoadLayout library (not served): pull to refresh handed on to the served
 * SwipeRefreshLayout, which calls the OnRefreshListener and shows the spinner until setRefreshing(false).
 */
public class SwipeToLoadLayout extends SwipeRefreshLayout {

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
