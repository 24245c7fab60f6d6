package com.aspsine.swipetoloadlayout;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Stand-in for SwipeToLoadLayout's refresh callback (the library is not served): the served
 * SwipeRefreshLayout's listener under this library's name.
 */
public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
}
