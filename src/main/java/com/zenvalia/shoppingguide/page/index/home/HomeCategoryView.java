/*
 * Accessors a category column gives its presenter. The activity, category ID and stat info build
 * the goods loader, and the list, swipe layout and grid layout manager carry the pages. The float
 * views show the page number and back-to-top button, and the order view and error panel trigger
 * reloads.
 */
package com.zenvalia.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zenvalia.shoppingguide.ui.widget.GoodsListOrderByView;
import com.zenvalia.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * 首页-分类栏目的视图；吸顶线、悬浮广告与悬浮按钮各部分是首页上的视图
 */
public interface HomeCategoryView {

    Activity getHostActivity();

    BetterRecyclerView getRecyclerGoodsList();

    /**
     * Sent as cid in the goods query.
     */
    String getCategoryId();

    String getStatInfo();

    View getLineSnapTop();

    View getLineSnapBottom();

    SwipeToLoadLayout getSwipeToLoadLayout();

    /**
     * Its last visible position feeds the float page number.
     */
    GridLayoutManager getLayoutManager();

    LinearLayout getDragFloatView();

    RelativeLayout getFloatBtn();

    LinearLayout getFloatBtnNum();

    TextView getFloatNumCurrent();

    TextView getFloatNumTotal();

    LinearLayout getFloatBtnToTop();

    LinearLayout getLinearErrorReload();

    GoodsListOrderByView getOrderView();

    Button getBtnErrorReload();

    FrameLayout getContentLayout();
}
