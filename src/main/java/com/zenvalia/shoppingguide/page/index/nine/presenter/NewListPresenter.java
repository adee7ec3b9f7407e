/*
 * Shows the goods of one 9.9 tab, one page at a time, through a GoodsPageLoader that is built
 * lazily by loader() and shared by initList, requestData and setCurrentPage. initList sets a
 * two-column grid, binds the floating page counter and to-top buttons, and updates the counter as
 * the list scrolls. requestData shows the loading layer, except for a 70001 refresh, and asks the
 * loader for the first page. The result picks exactly one status layer: error, empty, or none.
 * setCurrentPage does nothing until the loader exists.
 */
package com.zenvalia.shoppingguide.page.index.nine.presenter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dataoke.shoppingguide.app805670.R;
import com.zenvalia.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.zenvalia.shoppingguide.page.index.nine.NineNewListView;
import com.zenvalia.shoppingguide.ui.adapter.GoodsPageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 9.9 页分类标签的商品：价格不超过 9.9、属于该分类（id 0 为全部），分页；加载中、空、出错重试；
 * 浮动按钮（9.9 页共用）的页码与回到顶部
 */
public class NewListPresenter implements NewListPresenterContract {

    private static final String MAX_PRICE = "9.9";

    /**
     * The view supplies the tab bean, the recycler view, the status layers and the floating button
     * layouts.
     */
    private final NineNewListView view;
    /**
     * Null until loader() first runs; showPosition reads this field directly, so it must be set
     * before any scroll callback.
     */
    private GoodsPageLoader loader;

    public NewListPresenter(NineNewListView view) {
        this.view = view;
    }

    /**
     * The query is built once, so the tab id is read only on the first call. Tab id 3 gives
     * {max_price: 9.9, cid: 3}; tab id 0 gives only {max_price: 9.9}, which loads every category.
     */
    private GoodsPageLoader loader() {
        if (loader == null) {
            Map<String, String> query = new HashMap<>();
            query.put("max_price", MAX_PRICE);
            int tabId = view.getTabBean().getId();
            if (tabId != 0) {
                query.put("cid", String.valueOf(tabId));
            }
            loader = new GoodsPageLoader(view.getHostActivity(), view.getRecyclerView(),
                    IndexNineNewFragment.swipeToLoadLayout, query, view.getStatKey());
        }
        return loader;
    }

    private void showPosition(int position) {
        TextView current = view.getFloatNumLayout().findViewById(R.id.tv_float_btn_num_current);
        TextView total = view.getFloatNumLayout().findViewById(R.id.tv_float_btn_num_total);
        // The loader turns an item position into the current/total page text in the floating
        // layout.
        loader.showPosition(position, view.getFloatButtonLayout(), current, total);
    }

    @Override
    public void setCurrentPage(int page) {
        if (loader == null) {
            return;
        }
        // Converts a page number to the position of its first item: page 1 gives 0, and page 3
        // gives 2 × PAGE_SIZE.
        showPosition((page - 1) * GoodsPageLoader.PAGE_SIZE);
        // Replaces the to-top click each call: it jumps to the first item and hides the floating
        // buttons.
        view.getFloatToTopLayout().setOnClickListener(v -> {
            view.getRecyclerView().scrollToPosition(0);
            view.getFloatButtonLayout().setVisibility(View.INVISIBLE);
        });
    }

    @Override
    public void initList() {
        RecyclerView recyclerView = view.getRecyclerView();
        GridLayoutManager layoutManager = new GridLayoutManager(view.getHostActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // Calling loader() here creates the loader before the scroll listener below can call
        // showPosition.
        loader().bindFloatButton(view.getFloatButtonLayout(), view.getFloatNumLayout(), view.getFloatToTopLayout());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // The counter follows the last visible item, so the page shown is the one at the
                // bottom of the screen.
                showPosition(layoutManager.findLastVisibleItemPosition());
            }
        });
        // The retry uses 70004 rather than the refresh type, so the loading layer is shown again.
        view.getErrorButton().setOnClickListener(v -> requestData(70004));
    }

    @Override
    public void requestData(int type) {
        if (type != 70001) {
            showStatus(view.getLoadingLayout());
        }
        loader().loadFirstPage(ok -> {
            // The cast requires the recycler view's adapter to be a BaseQuickAdapter by the time
            // the first page returns.
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) view.getRecyclerView().getAdapter();
            if (!ok) {
                showStatus(view.getErrorLayout());
            } else if (adapter.getData().isEmpty()) {
                // The empty layout lives inside the scroll view that holds the status layers.
                showStatus(view.getScrollView().findViewById(R.id.relative_empty_base));
            } else {
                showStatus(null);
            }
        });
    }

    /**
     * 列表上方的状态层只显示 shown 一项，null 时隐藏状态层
     */
    private void showStatus(View shown) {
        // Walks the three layers and leaves at most the one equal to shown visible.
        View empty = view.getScrollView().findViewById(R.id.relative_empty_base);
        for (View status : new View[]{view.getLoadingLayout(), view.getErrorLayout(), empty}) {
            status.setVisibility(status == shown ? View.VISIBLE : View.GONE);
        }
        view.getScrollView().setVisibility(shown == null ? View.GONE : View.VISIBLE);
    }
}
