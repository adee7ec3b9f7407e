/*
 * One home column, read through getters; IndexHomePresenter uses name as the tab title and decides
 * from type what id and param mean.
 */
package com.zenvalia.shoppingguide.page.index.home.bean;

/**
 * 首页栏目：type 1 精选，2 分类，3 网页
 */
public class HomeColumnBean {

    private String id;
    private String name;
    private int type;
    private String param;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getParam() {
        return param;
    }
}
