/*
 * Contract that IndexDdqNewListFragment fulfils for its presenter: the round bean, the swipe
 * layout, the recycler and its layout manager, the loading, error and empty panels, and the host
 * activity. The floating-button, coordinator and app-bar getters are here too. The fragment
 * answers those by forwarding to IndexDdqNewFragment's static views, not to views of its own.
 */
package com.zenvalia.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zenvalia.shoppingguide.model.RushBuyRoundBean;
import com.zenvalia.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface IndexDdqNewListView {

    RushBuyRoundBean getBean();

    String getTipText();

    String getSubTipText();

    String getFooterText();

    SwipeToLoadLayout getSwipeLayout();

    BetterRecyclerView getRecyclerGoodsList();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getRelativeEmptyBase();

    /**
     * This getter, the two below it and the coordinator and app-bar getters return views of the
     * host screen, not of the page.
     */
    RelativeLayout getRelativeFloatBtn();

    LinearLayout getLinearFloatBtnNum();

    LinearLayout getLinearFloatBtnToTop();


    CoordinatorLayout getCoordinatorLayout();

    AppBarLayout getAppBarLayout();

    LinearLayout getLinearErrorReload();

    LinearLayout getLinearLoading();
    Button getBtnErrorReload();
    Activity getHostActivity();
}
