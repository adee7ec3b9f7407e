/*
 * Serializable page-jump payload that can travel in Intent extras; type and url have getters only,
 * and eventRoute is the one field with a setter.
 */
package com.dtk.lib_base.entity;

import java.io.Serializable;

/**
 * 页面跳转携带的数据：跳转类型、链接、来源路径
 */
public class IntentDataBean implements Serializable {

    private int type;
    private String url;
    private String eventRoute;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getEventRoute() {
        return eventRoute;
    }

    public void setEventRoute(String eventRoute) {
        this.eventRoute = eventRoute;
    }
}
