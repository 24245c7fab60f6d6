package com.ixvotia.shoppingguide.util.jsbridge;

/**
 * 可注册到 JSBridge 的类：其 public static (Activity, WebView, JSONObject, Callback) 方法可被网页调用
 */
public interface IBridge {
}
