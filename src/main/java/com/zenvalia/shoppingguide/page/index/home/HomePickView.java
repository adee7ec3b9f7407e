/*
 * Accessors the pick column exposes. HomePickPresenter reads the activity, recycler, swipe layout,
 * float-button views and drag float view from it. It uses the staggered layout manager to find how
 * far the list has scrolled.
 */
package com.zenvalia.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 首页-精选的视图
 */
public interface HomePickView {

    Activity getCurrentActivity();

    LinearLayout getTabBar();

    View getBannerView();

    View getNorView();

    View getFixationBase1();

    View getFixationBase2();

    View getPickBackground();

    View getContentView();

    View getLineSnapTop();

    View getLineSnapBottom();

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeToLoadLayout();

    boolean isCategoryPopShown();

    LinearLayout getDragFloatView();

    RelativeLayout getFloatBtn();

    LinearLayout getFloatBtnNum();

    TextView getFloatNumCurrent();

    TextView getFloatNumTotal();

    LinearLayout getFloatBtnToTop();

    RelativeLayout getTitleFindLayout();

    TextView getTitleFindText();

    View getTitleFindLine();

    RelativeLayout getTitlePickedLayout();

    TextView getTitlePickedText();

    View getTitlePickedLine();

    /**
     * Staggered, so last visible positions come one per span; the presenter takes the larger of
     * the first and last.
     */
    StaggeredGridLayoutManager getLayoutManager();
}
