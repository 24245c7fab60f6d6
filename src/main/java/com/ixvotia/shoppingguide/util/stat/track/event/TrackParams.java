/*
 * Mutable holder for one tracking event's action, name, position and type, plus free-form string
 * properties. Its fields line up with the arguments of TrackUtils.onEvent.
 */
package com.ixvotia.shoppingguide.util.stat.track.event;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点事件参数
 */
public class TrackParams {

    private String action;
    private String name;
    private String position;
    private String type;
    /**
     * Created once per instance and returned by reference, so callers fill it through
     * getProperties rather than a setter.
     */
    private final Map<String, String> properties = new HashMap<>();

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Map<String, String> getProperties() {
        return properties;
    }
}
