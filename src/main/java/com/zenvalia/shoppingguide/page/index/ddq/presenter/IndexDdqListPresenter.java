/*
 * Contract for one flash-sale round's goods list presenter: setup, loading by type, and reporting
 * the page position.
 */
package com.zenvalia.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqListPresenter {

    /**
     * 列表、浮动按钮与重新加载的初始化
     */
    void init();

    /**
     * 加载本场商品；type 为 70004 时是首次加载，70001 时是下拉刷新
     */
    void loadData(int type);

    /**
     * 列表滑到的位置，浮动按钮显示第几页
     */
    void setCurrentPosition(int position);
}
