/*
 * Accessors HomeWebColumnPresenter needs: the web view, the swipe layout whose refresh ends when a
 * page finishes, and the loading and error views.
 */
package com.zenvalia.shoppingguide.page.index.home;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zenvalia.shoppingguide.page.index.home.view.ExtendedWebView;

/**
 * 首页-网页栏目的视图
 */
public interface HomeWebColumnView {

    Activity getCurrentActivity();

    SwipeToLoadLayout getSwipeToLoadLayout();

    ExtendedWebView getWebView();

    /**
     * Loaded as the page URL by loadData.
     */
    String getPageParam();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();
}
