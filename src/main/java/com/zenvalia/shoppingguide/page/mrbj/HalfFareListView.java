/*
 * Contract a half-price list page offers to its presenter. HalfFareNewGoodsListFragment implements
 * it and passes itself to HalfFareListPresenterImpl. The presenter can then reach the page's
 * recycler, swipe layout, layout manager, empty, error and skeleton views, plus the round data and
 * the statistics page key.
 */
package com.zenvalia.shoppingguide.page.mrbj;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zenvalia.shoppingguide.model.RushBuyRoundBean;
import com.zenvalia.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface HalfFareListView {
    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    RushBuyRoundBean getRoundBean();

    String getRoundShow();

    String getPageKey();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyLayout();

    /**
     * In HalfFareNewGoodsListFragment these top-bar getters return views from static getters on
     * HalfFareNewActivity rather than from the page's own layout.
     */
    RelativeLayout getTopBarLayout();

    LinearLayout getLeftLayout();

    TextView getTitleView();

    TextView getSubtitleView();

    LinearLayout getRightLayout();

    LinearLayout getErrorLayout();

    ConstraintLayout getSkeletonRoot();

    Button getErrorReloadButton();
}
