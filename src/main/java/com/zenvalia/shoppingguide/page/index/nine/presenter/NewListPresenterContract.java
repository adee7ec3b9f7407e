package com.zenvalia.shoppingguide.page.index.nine.presenter;

/**
 * 9.9 页某个分类标签的商品列表
 */
public interface NewListPresenterContract {

    /**
     * 页面切回时，浮动按钮显示本列表的第 page 页并回到本列表顶部
     */
    void setCurrentPage(int page);

    /**
     * Sets up the grid, floating page counter and error retry.
     */
    void initList();

    /**
     * 加载第一页；70001 为刷新，不显示加载中
     */
    void requestData(int type);
}
