/*
 * Logs tracking events as single debug lines and builds slash-separated route strings, optionally
 * prefixed with the current page from ActivityTracker.
 */
package com.ixvotia.shoppingguide.util.stat.track.event;

import android.content.Context;

import com.ixvotia.shoppingguide.core.tracker.ActivityTracker;
import com.ixvotia.shoppingguide.util.common.LogUtils;

import java.util.Map;

/**
 * 埋点（统计服务不在本机，记入日志）
 */
public class TrackUtils {

    public static void onEvent(Context context, String action, String name, String position, String type,
                               Map<String, String> properties) {
        // Null arguments print as "null", and the property map prints in its own toString form.
        LogUtils.debug("Track--onEvent-->" + action + " " + name + " " + position + " " + type + " " + properties);
    }

    /**
     * @param withCurrent 是否以当前页面路径开头
     */
    public static String buildRoute(boolean withCurrent, String position, String name) {
        // For example, position "home" and name "banner" give "home/banner". With withCurrent set,
        // the value of ActivityTracker.getCurrent and a slash come first.
        String route = position + "/" + name;
        return withCurrent ? ActivityTracker.getCurrent() + "/" + route : route;
    }
}
