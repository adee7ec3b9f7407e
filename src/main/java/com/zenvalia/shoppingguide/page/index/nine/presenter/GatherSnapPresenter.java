/*
 * Drives a 9.9 goods collection screen. initList sets a two-column grid and builds a
 * GoodsPageLoader whose query maps the intent_tag extra to max_price and whose last argument is
 * the intent_title extra. It also binds the float button and error retry, and must run before
 * requestData. requestData shows the loading view unless type is 70001, and the first-page
 * callback hides it.
 */
package com.zenvalia.shoppingguide.page.index.nine.presenter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenvalia.shoppingguide.page.index.nine.GatherSnapView;
import com.zenvalia.shoppingguide.ui.adapter.GoodsPageLoader;

import java.util.Collections;

/**
 * 9.9 商品合集：intent_tag 为合集的价格上限，分页商品、刷新、浮动页码与回到顶部、加载中与出错重试
 */
public class GatherSnapPresenter implements GatherSnapPresenterContract {

    private final GatherSnapView view;
    private GoodsPageLoader loader;

    public GatherSnapPresenter(GatherSnapView view) {
        this.view = view;
    }

    @Override
    public void initList() {
        RecyclerView recyclerView = view.getRecyclerView();
        GridLayoutManager layoutManager = new GridLayoutManager(view.getActivity(), 2);
        // Set before the loader is created; the scroll listener below reads this same
        // layoutManager.
        recyclerView.setLayoutManager(layoutManager);
        Intent intent = view.getActivity().getIntent();
        loader = new GoodsPageLoader(view.getActivity(), recyclerView, view.getSwipeLayout(),
                Collections.singletonMap("max_price", intent.getStringExtra("intent_tag")),
                intent.getStringExtra("intent_title"));
        loader.bindFloatButton(view.getFloatButtonLayout(), view.getFloatNumLayout(), view.getFloatToTopLayout());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Each scroll reports the last visible item so the float button shows the current
                // position.
                loader.showPosition(layoutManager.findLastVisibleItemPosition(), view.getFloatButtonLayout(),
                        view.getFloatCurrentView(), view.getFloatTotalView());
            }
        });
        // Retries with 70002, which shows the loading view again.
        view.getErrorButton().setOnClickListener(v -> requestData(70002));
    }

    @Override
    public void requestData(int type) {
        view.getLoadingLayout().setVisibility(type == 70001 ? View.GONE : View.VISIBLE);
        // The callback always hides the loading view; the error panel shows only when ok is false.
        loader.loadFirstPage(ok -> {
            view.getLoadingLayout().setVisibility(View.GONE);
            view.getErrorLayout().setVisibility(ok ? View.GONE : View.VISIBLE);
        });
    }
}
