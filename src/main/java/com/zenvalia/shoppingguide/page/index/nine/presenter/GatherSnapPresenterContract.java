/*
 * Contract for a presenter that sets up a goods list and loads its first page by a type code.
 */
package com.zenvalia.shoppingguide.page.index.nine.presenter;

/**
 * 9.9 商品合集列表
 */
public interface GatherSnapPresenterContract {

    void initList();

    /**
     * 加载第一页；70001 为下拉刷新，不显示加载中
     */
    void requestData(int type);
}
