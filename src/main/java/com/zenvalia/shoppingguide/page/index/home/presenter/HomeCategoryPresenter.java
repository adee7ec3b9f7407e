package com.zenvalia.shoppingguide.page.index.home.presenter;

/**
 * 首页-分类栏目
 */
public interface HomeCategoryPresenter {

    void initList();

    void initBanner();

    void loadData(int type);

    void updateCurrentPosition(int position);
}
