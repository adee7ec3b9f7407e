/*
 * Holds the personal center settings returned by getPersonalExtras. The presenter reads it to
 * decide which entries and grids appear and which URL each click opens.
 */
package com.zenvalia.shoppingguide.page.index.personal.bean;

import com.zenvalia.shoppingguide.page.index.home.bean.HomeLinkBean;

import java.util.List;

/**
 * 个人中心的配置：显示的商品状态入口（order、collect、footprint）、活动图、淘客工具、活动与工具，
 * 以及各入口打开的链接
 */
public class PersonalExtrasBean {

    /**
     * The presenter checks this list for "order", "collect" and "footprint"; an empty list hides
     * the whole goods-status row.
     */
    private List<String> goods_status;
    /**
     * An empty value hides the activity banner; config_act_url is the link its click opens.
     */
    private String config_act_image;
    /**
     * Each of the three HomeLinkBean lists fills its own grid, and an empty list hides that grid's
     * block.
     */
    private List<HomeLinkBean> tk_tools;
    private List<HomeLinkBean> activities;
    private List<HomeLinkBean> tools;
    private String config_act_url;
    private String order_url;
    private String footprint_url;
    private String point_rules_url;
    private String withdraw_url;
    private String store_url;

    public List<String> getGoods_status() {
        return goods_status;
    }

    public String getConfig_act_image() {
        return config_act_image;
    }

    public List<HomeLinkBean> getTk_tools() {
        return tk_tools;
    }

    public List<HomeLinkBean> getActivities() {
        return activities;
    }

    public List<HomeLinkBean> getTools() {
        return tools;
    }

    public String getConfig_act_url() {
        return config_act_url;
    }

    public String getOrder_url() {
        return order_url;
    }

    public String getFootprint_url() {
        return footprint_url;
    }

    public String getPoint_rules_url() {
        return point_rules_url;
    }

    public String getWithdraw_url() {
        return withdraw_url;
    }

    public String getStore_url() {
        return store_url;
    }
}
