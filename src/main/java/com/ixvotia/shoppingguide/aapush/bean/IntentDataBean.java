/*
 * Serializable data bean for a jump target, made of an int type, an address, a title and an event
 * route, with each filled one by one through its own setter.
 */
package com.ixvotia.shoppingguide.aapush.bean;

import java.io.Serializable;

/**
 * 跳转数据（推送、网页、广告）：type 为跳转类型，url 为跳转地址
 */
public class IntentDataBean implements Serializable {

    private int type;
    private String url;
    private String title;
    private String eventRoute;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEventRoute(String eventRoute) {
        this.eventRoute = eventRoute;
    }
}
