/*
 * Vertical, scrollable tab strip whose single LinearLayout child holds the tabs. setTabAdapter
 * rebuilds them from a TabAdapter and wires each to setTabSelected by position. Selecting a new
 * position checks only that tab and notifies every listener; selecting the current one fires only
 * onTabReselected. Set the height and add listeners before setTabAdapter, since the height is
 * applied at build time and tab 0 is selected right away.
 */
package com.zenvalia.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖排的标签栏：标签由 TabAdapter 给出，一次选中一个，选中时通知监听
 */
public class VerticalTabLayout extends ScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(CheckableTabLayout tab, int position);

        void onTabReselected(CheckableTabLayout tab, int position);
    }

    public interface TabAdapter {
        int getCount();

        CheckableTabLayout getTab(int position);
    }

    private final LinearLayout tabStrip;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * Read only while tabs are built, so changing it later leaves existing tabs unchanged.
     */
    private int tabHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    /**
     * -1 means nothing is selected. It is reset on each rebuild so that tab 0 counts as a new
     * selection.
     */
    private int selected = -1;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabHeight(int tabHeight) {
        this.tabHeight = tabHeight;
    }

    /**
     * 按 adapter 重建标签，选中第一个
     */
    public void setTabAdapter(TabAdapter adapter) {
        tabStrip.removeAllViews();
        selected = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            CheckableTabLayout tab = adapter.getTab(i);
            tab.setOnClickListener(v -> setTabSelected(position));
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tabHeight));
        }
        if (adapter.getCount() > 0) {
            setTabSelected(0);
        }
    }

    public void setTabSelected(int position) {
        // Read before the reselect check so both paths pass the same view; a position out of range
        // gives null.
        CheckableTabLayout tab = (CheckableTabLayout) tabStrip.getChildAt(position);
        if (position == selected) {
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabReselected(tab, position);
            }
            return;
        }
        selected = position;
        // Example: moving from 2 to 0 unchecks 2 and checks 0, and every other tab is set
        // unchecked again too.
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((CheckableTabLayout) tabStrip.getChildAt(i)).setChecked(i == position);
        }
        for (OnTabSelectedListener listener : listeners) {
            listener.onTabSelected(tab, position);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        // Listeners are called in the order added, and adding one twice calls it twice.
        listeners.add(listener);
    }
}
