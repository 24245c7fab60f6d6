/*
 * Turns a JSON message from a home-page WebView into an IntentDataBean and passes it, with the
 * calling Activity, to JumpUtils.jump for navigation.
 */
package com.ixvotia.shoppingguide.util.jsbridge.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.ixvotia.shoppingguide.aapush.bean.IntentDataBean;
import com.ixvotia.shoppingguide.util.jsbridge.Callback;
import com.ixvotia.shoppingguide.util.jsbridge.IBridge;
import com.ixvotia.shoppingguide.util.route.JumpUtils;

import org.json.JSONObject;

/**
 * 首页Web  会用到的方法， 都加到这里
 */
public class BridgeHomeWeb implements IBridge {

    public static void intentCommon(Activity aty, WebView webView, JSONObject data, Callback callback) {
        // optInt and optString return defaults instead of throwing when a key is missing, so an
        // incomplete message still reaches JumpUtils.
        int jump_type = data.optInt("jump_type");
        String jump_value = data.optString("jump_value");
        String title = data.optString("title");
        IntentDataBean bean = new IntentDataBean();
        bean.setType(jump_type);
        // jump_value is stored as the bean's URL.
        bean.setUrl(jump_value);
        bean.setTitle(title);

        JumpUtils.jump(bean, aty);
    }
}
