/*
 * Holds one process-wide route string in a static field, which reads "-1" until setCurrent is
 * first called.
 */
package com.ixvotia.shoppingguide.core.tracker;

/**
 * 当前页面路径，"-1" 为无
 */
public class ActivityTracker {

    private static String current = "-1";

    public static String getCurrent() {
        return current;
    }

    public static void setCurrent(String route) {
        current = route;
    }
}
