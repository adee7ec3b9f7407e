/*
 * Horizontal tab strip for a ViewPager, with one text item per page titled by the pager adapter's
 * page titles. setViewPager wires both directions: tapping an item sets the pager's page, and a
 * page change restyles the items and scrolls the selected one into view. selected is the state
 * shared between the page listener and the binder.
 */
package com.zenvalia.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvalia.shoppingguide.util.common.StatusBarUtil;

/**
 * ViewPager 的横向指示条：每页一项（页面标题），点击切页，选中项高亮并滚到可见处
 */
public class RecyclerIndicatorView extends RecyclerView {

    private ViewPager viewPager;
    private int selected;

    public RecyclerIndicatorView(Context context) {
        this(context, null);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The horizontal layout manager is set here, so callers only need setViewPager.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Read from the pager before the adapter is set, so the first bind already highlights the
        // current page.
        selected = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected = position;
                // A full rebind restyles both the previously selected item and the new one.
                getAdapter().notifyDataSetChanged();
                smoothScrollToPosition(position);
            }
        });
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView item = new TextView(parent.getContext());
                item.setGravity(Gravity.CENTER);
                // 14 goes through dpToPx and is used as left and right padding, while the width
                // wraps the title.
                int padding = StatusBarUtil.dpToPx(14.0);
                item.setPadding(padding, 0, padding, 0);
                item.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                // Empty anonymous subclass, because ViewHolder is abstract.
                return new ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                TextView item = (TextView) holder.itemView;
                item.setText(viewPager.getAdapter().getPageTitle(position));
                item.setSelected(position == selected);
                // The selected item is white at 16sp, and the others are translucent white at
                // 13sp.
                item.setTextColor(position == selected ? Color.WHITE : 0xB3FFFFFF);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, position == selected ? 16 : 13);
                // The position is read from the holder at click time, so it stays correct if the
                // item is reused.
                item.setOnClickListener(v -> viewPager.setCurrentItem(holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                // With no pager adapter the strip is empty. The count is read each time the
                // RecyclerView asks, not stored.
                return viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
            }
        });
    }
}
