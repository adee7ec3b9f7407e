/*
 * Two-step column contract: init sets up the view, then loadData fetches and can be called again
 * for reloads.
 */
package com.zenvalia.shoppingguide.page.index.home.presenter;

/**
 * 首页栏目页的表现层
 */
public interface ColumnPresenter {

    void init();

    void loadData();
}
