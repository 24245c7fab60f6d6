/*
 * Records a page start as one debug log line holding the activity's simple class name and the
 * given page name.
 */
package com.ixvotia.shoppingguide.util.stat;

import android.app.Activity;

import com.ixvotia.shoppingguide.util.common.LogUtils;

/**
 * 页面统计（统计服务不在本机，记入日志）
 */
public class PageStatUtils {

    public static void onPageStart(Activity activity, String pageName) {
        LogUtils.debug("PageStat--onPageStart-->" + activity.getClass().getSimpleName() + " " + pageName);
    }
}
