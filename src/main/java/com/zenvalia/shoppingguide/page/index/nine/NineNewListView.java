/*
 * Contract a tab list page fulfils for its presenter. It exposes the host activity, its recycler
 * view, the tab data, the statistics route, the shared floating buttons, and the scroll, error and
 * loading views.
 */
package com.zenvalia.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v4.widget.NestedScrollView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvalia.shoppingguide.page.index.nine.bean.NineNewTabBean;
import com.zenvalia.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface NineNewListView {
	Activity getHostActivity();

	BetterRecyclerView getRecyclerView();

	NineNewTabBean getTabBean();

	String getStatKey();

	RelativeLayout getFloatButtonLayout();
	LinearLayout getFloatNumLayout();
	LinearLayout getFloatToTopLayout();

	NestedScrollView getScrollView();

	LinearLayout getErrorLayout();

	LinearLayout getLoadingLayout();

	Button getErrorButton();
}
