/*
 * Contract an index screen fulfils for its presenter. It exposes the host activity, a child
 * FragmentManager, the refresh list, the app bar, the indicator frame, the tab strip, the view
 * pager, and the error and loading views.
 */
package com.zenvalia.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zenvalia.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * getChildManager hands out a FragmentManager, so the implementer decides which manager receives
 * any fragments the presenter adds.
 */
public interface NineIndexView {

	/**
	 * 获取activity
	 */
	Activity getHostActivity();

	/**
	 * 获取Fragment管理器
	 */
	FragmentManager getChildManager();

	/**
	 * 获取刷新布局
	 */
	SwipeToLoadLayout getSwipeLayout();
	/**
	 * 获取recyclerview
	 */
	RecyclerView getRecyclerView();
	/**
	 * 获取appbar
	 */
	AppBarLayout getAppBarLayout();
	/**
	 * 获取指示器布局
	 */
	FrameLayout getIndicatorBase();

	/**
	 * 获取顶部分类标题
	 */
	CustomTabLayout getTabLayout();
	/**
	 *获取viewpager
	 */
	ViewPager getViewPager();

	/**
	 * 获取错误刷新button
	 */
	Button getErrorButton();

	/**
	 * 获取加载布局
	 */
	LinearLayout getLoadingLayout();

	/**
	 * 获取错误布局
	 */
	LinearLayout getErrorLayout();
}
