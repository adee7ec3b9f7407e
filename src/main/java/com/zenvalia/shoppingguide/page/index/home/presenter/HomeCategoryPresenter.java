/*
 * Category column contract; the implementation creates its loader in initList, so that call must
 * come before initFloatButton and loadData.
 */
package com.zenvalia.shoppingguide.page.index.home.presenter;

/**
 * 首页-分类栏目
 */
public interface HomeCategoryPresenter {

    void initList();

    void initFloatButton();

    void loadData(int type);

    void updateCurrentPosition(int position);

    /**
     * 栏目可见时显示首页悬浮广告（网页栏目隐藏了它）；没有广告或已关闭时广告本身仍隐藏
     */
    void showFloatAd();
}
