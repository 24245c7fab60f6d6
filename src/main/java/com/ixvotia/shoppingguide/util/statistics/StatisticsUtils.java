/*
 * Records a page visit as one debug log line holding the activity's simple class name and the page
 * name.
 */
package com.ixvotia.shoppingguide.util.statistics;

import android.app.Activity;

import com.ixvotia.shoppingguide.util.common.LogUtils;

/**
 * 页面访问统计（统计服务不在本机，记入日志）
 */
public class StatisticsUtils {

    public static void trackPage(Activity activity, String pageName) {
        LogUtils.debug("Statistics--trackPage-->" + activity.getClass().getSimpleName() + " " + pageName);
    }
}
