package com.zenvalia.shoppingguide.page.index.personal.presenter;

/**
 * 个人中心：用户信息、签到、积分与预估收益，以及服务端配置的入口、活动图与工具
 */
public interface IndexPersonalCenterPresenter {

    /**
     * 登录与签到入口
     */
    void init();

    /**
     * 按登录用户刷新用户信息、签到状态、积分与预估收益
     */
    void refresh();

    /**
     * 刷新商品状态入口、配置活动图与三组工具
     */
    void refreshExtras();
}
