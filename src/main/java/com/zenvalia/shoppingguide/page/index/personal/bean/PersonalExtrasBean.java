package com.zenvalia.shoppingguide.page.index.personal.bean;

import com.zenvalia.shoppingguide.page.index.home.bean.HomeLinkBean;

import java.util.List;

/**
 * 个人中心的配置：显示的商品状态入口（order、collect、footprint）、活动图、淘客工具、活动与工具
 */
public class PersonalExtrasBean {

    private List<String> goods_status;
    private String config_act_image;
    private List<HomeLinkBean> tk_tools;
    private List<HomeLinkBean> activities;
    private List<HomeLinkBean> tools;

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
}
