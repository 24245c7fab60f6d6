/*
 * Holds one process-wide table from bridge name to class. register must run before a page's call
 * arrives. callJava then looks up the class, finds the method by reflection and invokes it in one
 * step, turning every failure into the text it returns.
 */
package com.ixvotia.shoppingguide.util.jsbridge;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.ixvotia.shoppingguide.util.common.LogUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页调用 Java：网页以 prompt 传入 "JSBridge://桥名:回调编号/方法名?JSON参数"，
 * 调用已注册桥类的同名 public static (Activity, WebView, JSONObject, Callback) 方法
 */
public class JSBridge {

    /**
     * Not synchronized. A later register under the same name replaces the earlier class.
     */
    private static final Map<String, Class<? extends IBridge>> bridges = new HashMap<>();

    public static void register(String name, Class<? extends IBridge> clazz) {
        bridges.put(name, clazz);
    }

    /**
     * @return 回给网页 prompt 的内容，调用不成立时为错误信息
     */
    public static String callJava(Activity activity, WebView webView, String message) {
        Uri uri = Uri.parse(message);
        Class<? extends IBridge> bridge = bridges.get(uri.getHost());
        if (!"JSBridge".equals(uri.getScheme()) || bridge == null) {
            return "no bridge " + uri.getHost();
        }
        try {
            // A call with no query gets an empty JSON object, so the method never receives a
            // missing argument.
            String query = uri.getQuery();
            // Removes every slash from the path, so "/intentCommon" names the method intentCommon.
            // An unknown name raises NoSuchMethodException, which the catch returns as text.
            bridge.getMethod(uri.getPath().replace("/", ""), Activity.class, WebView.class, JSONObject.class, Callback.class)
                    .invoke(null, activity, webView, new JSONObject(query == null ? "{}" : query), new Callback(uri.getPort()));
            // An empty answer tells the page that the method ran.
            return "";
        } catch (Exception e) {
            LogUtils.error("JSBridge--callJava-->" + e);
            return e.toString();
        }
    }
}
