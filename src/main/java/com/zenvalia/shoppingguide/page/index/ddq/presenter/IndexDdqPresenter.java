/*
 * Contract for the rush-buy page: one call builds a pager page for every round the server returns.
 */
package com.zenvalia.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqPresenter {

    /**
     * 加载场次，每场一页，选中当前场次
     */
    void loadData();
}
