/*
 * Starts the system wireless settings screen. The new-task flag lets a context that is not an
 * Activity start it.
 */
package com.ixvotia.shoppingguide.util.network;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * 打开系统网络设置
 */
public class NetworkSettingsUtils {

    public static void openSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
