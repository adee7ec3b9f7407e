/*
 * Contract for one half-fare round page: list setup, loading by type code, and a subtitle update
 * when the page becomes visible.
 */
package com.zenvalia.shoppingguide.page.mrbj.presenter;

public interface HalfFareListPresenter {

    /**
     * 列表与重新加载的初始化
     */
    void initList();

    /**
     * 加载本场半价商品；type 为 70004 时是首次加载，70001 时是下拉刷新
     */
    void loadData(int type);

    /**
     * 本页可见时调用，顶部栏显示本页的场次
     */
    void updatePosition(int position);
}
