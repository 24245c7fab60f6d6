/*
 * Keeps the login token in a private preferences file named "user". A missing token reads as an
 * empty string, so both missing and empty count as logged out.
 */
package com.ixvotia.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 登录状态：保存后台返回的 token
 */
public class LoginUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(getToken(context));
    }

    public static String getToken(Context context) {
        return prefs(context).getString("token", "");
    }

    public static void setToken(Context context, String token) {
        // apply writes to disk in the background, but the new value is visible to getToken at
        // once.
        prefs(context).edit().putString("token", token).apply();
    }
}
