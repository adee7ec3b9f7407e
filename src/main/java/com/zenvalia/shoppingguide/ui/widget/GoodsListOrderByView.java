/*
 * Horizontal bar of three equal-width sort tabs. Tapping a tab highlights it and passes its order
 * key to the listener. Index i of ORDERS and NAMES gives the key and label of tab i.
 */
package com.zenvalia.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app805670.R;

/**
 * 商品列表的排序切换：综合、销量、价格；选中的排序交给监听
 */
public class GoodsListOrderByView extends LinearLayout {

    public interface OnOrderChangeListener {
        /**
         * @param order 排序：空为综合，sales 销量，price 价格
         */
        void onOrderChange(String order);
    }

    private static final String[] ORDERS = {"", "sales", "price"};
    private static final String[] NAMES = {"综合", "销量", "价格"};

    private OnOrderChangeListener listener;
    /**
     * Index of the highlighted tab. It starts at 0, the default order, without notifying the
     * listener.
     */
    private int current;

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        for (int i = 0; i < ORDERS.length; i++) {
            final int index = i;
            TextView item = new TextView(context);
            item.setText(NAMES[i]);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(v -> select(index));
            // Width 0 with weight 1 splits the bar into equal parts, one per tab.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        showSelected();
    }

    public void setOnOrderChangeListener(OnOrderChangeListener listener) {
        this.listener = listener;
    }

    private void select(int index) {
        // Tapping the tab already chosen does nothing, so the listener only hears real changes.
        if (index == current) {
            return;
        }
        current = index;
        showSelected();
        if (listener != null) {
            listener.onOrderChange(ORDERS[index]);
        }
    }

    private void showSelected() {
        // Every child is cast to TextView, so the bar must hold only the tabs added in the
        // constructor.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == current ? getResources().getColor(R.color.color_theme) : Color.DKGRAY);
        }
    }
}
