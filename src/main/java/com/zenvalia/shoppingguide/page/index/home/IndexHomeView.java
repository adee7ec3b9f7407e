/*
 * Accessors for the home page that IndexHomePresenter fills: search hint, sign-in bases, strategy
 * entry, column pager and tabs, column pop grid, error panel and float ad.
 */
package com.zenvalia.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dtk.lib_view.imageview.SuperDraweeView;
import com.zenvalia.shoppingguide.ui.widget.HackyViewPager;
import com.zenvalia.shoppingguide.ui.widget.MyGridView;
import com.zenvalia.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 首页的视图
 */
public interface IndexHomeView {

    TextView getSearchRecommendView();

    RelativeLayout getSignBase();

    /**
     * After showSigned, exactly one of this and getSignedBase is visible.
     */
    LinearLayout getNotSignBase();

    LinearLayout getSignedBase();

    View getStatusBarHolder();

    View getMsgPoint();

    LinearLayout getStrategyLayout();

    LinearLayout getStrategyBtn();

    Activity getHostActivity();

    /**
     * Its child fragment manager hosts the column pages.
     */
    Fragment getHomeFragment();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    MyGridView getCategoryGrid();

    /**
     * Must contain btn_net_error_reload, which the presenter binds to retry loadHomeTop.
     */
    LinearLayout getErrorReloadView();

    LinearLayout getFloatBase();

    LinearLayout getFloatClose();

    SuperDraweeView getFloatImage();
}
