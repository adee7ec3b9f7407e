package com.zenvalia.shoppingguide.page.favorite.presenter;

/**
 * 收藏页：未登录提示，登录后的收藏商品
 */
public interface FavoritePresenter {

    /**
     * 列表、重新加载与去登录按钮
     */
    void init();

    /**
     * 按登录状态更新视图；登录时加载收藏，type 为 70002（首次）时显示加载中
     */
    void updateView(int type);
}
