/*
 * Carries the callback number that a web page sent with a bridge call, taken from the URI's port.
 */
package com.ixvotia.shoppingguide.util.jsbridge;

/**
 * 网页一次调用的回调句柄（调用里带的回调编号）
 */
public class Callback {

    private final int port;

    public Callback(int port) {
        this.port = port;
    }
}
