/*
 * Lists the host activity and the views a goods-list screen hands to its presenter. The presenter
 * uses them to drive the pull-to-refresh list, the floating page counter, the back-to-top button,
 * and the error and loading panels without depending on the screen class.
 */
package com.zenvalia.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * NineGatherSnapGoodsListActivity implements this by returning its bound view fields.
 */
public interface GatherSnapView {

	/**
	 * 获取activity
	 */
	Activity getActivity();

	/**
	 * 获取布局
	 */
	SwipeToLoadLayout getSwipeLayout();

	/**
	 * 获取recyclerview
	 */
	RecyclerView getRecyclerView();

	/**
	 * 获取浮层布局
	 */
	RelativeLayout getFloatButtonLayout();

	/**
	 * 获取悬浮数字布局
	 */
	LinearLayout getFloatNumLayout();

	/**
	 * 获取当前页数字
	 */
	TextView getFloatCurrentView();

	/**
	 * 获取总页数数字
	 */
	TextView getFloatTotalView();

	/**
	 * 获取回顶部布局
	 */
	LinearLayout getFloatToTopLayout();

	/**
	 * 获取错误布局
	 */
	LinearLayout getErrorLayout();

	/**
	 * 获取错误刷新button
	 */
	Button getErrorButton();

	/**
	 * 获取加载布局
	 */
	LinearLayout getLoadingLayout();

	/**
	 * 获取加载时显示的文字
	 */
	TextView getLoadingMessageView();
}
