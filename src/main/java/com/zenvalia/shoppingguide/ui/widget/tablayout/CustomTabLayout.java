/*
 * Shows one tab per ViewPager page and keeps the tabs and the pager in step. setViewPager
 * registers this view as the pager's page listener and builds the tabs from the adapter's page
 * titles. Clicking a tab sets the pager's current item, and onPageSelected then restyles every tab
 * and scrolls the chosen tab into place. The tabs are TextViews inside one horizontal
 * LinearLayout, and they are styled from text-size fields that setTabTextSize can change.
 */
package com.zenvalia.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvalia.shoppingguide.util.common.StatusBarUtil;

/**
 * ViewPager 的横向标签栏：标签取页面标题，点击切页，选中的标签滚到可见处
 */
public class CustomTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Holds only TextView tabs, because updateTabs casts every child to TextView; nothing else may
     * be added to it.
     */
    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    private float selectedTextSize = 16;
    private float normalTextSize = 14;
    private int scrollOffset;

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabTextSize(float selectedSize, float normalSize) {
        selectedTextSize = selectedSize;
        normalTextSize = normalSize;
        updateTabs();
    }

    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Removing the listener first stops a repeated call with the same pager from registering
        // it twice, which would run onPageSelected twice per change.
        pager.removeOnPageChangeListener(this);
        pager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * 按 ViewPager 的适配器重建标签
     */
    public void notifyDataSetChanged() {
        // setViewPager must have run first, since the pager is read here without a null check; a
        // null adapter gives a count of 0 and so no tabs.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            int padding = StatusBarUtil.dpToPx(10.0);
            tab.setPadding(padding, 0, padding, 0);
            // position is a final copy of i for the lambda, so the tab at index 2 selects page 2.
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        updateTabs();
    }

    private void updateTabs() {
        // Before any pager is set, page 0 counts as the current page.
        int current = viewPager == null ? 0 : viewPager.getCurrentItem();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setSelected(i == current);
            // The current tab gets Color.WHITE and every other tab gets the fixed ARGB color.
            tab.setTextColor(i == current ? Color.WHITE : 0xB3FFFFFF);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == current ? selectedTextSize : normalTextSize);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateTabs();
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Scrolls to the tab's left edge plus scrollOffset, never below 0. With an offset of
            // -100, a tab whose left edge is at 300 scrolls to 200, and a tab whose left edge is
            // at 50 scrolls to 0.
            smoothScrollTo(Math.max(0, tab.getLeft() + scrollOffset), 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
