/*
 * One link entry: the float ad shows image and opens url on tap, and an empty url hides the
 * strategy entry.
 */
package com.zenvalia.shoppingguide.page.index.home.bean;

/**
 * 首页的链接入口：攻略入口、悬浮广告
 */
public class HomeLinkBean {

    private String title;
    private String image;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
