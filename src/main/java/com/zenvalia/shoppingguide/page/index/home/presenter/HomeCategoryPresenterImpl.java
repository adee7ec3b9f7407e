/*
 * Drives a category column through one GoodsPageLoader built in initList from a query of source
 * and cid, plus sort once the user picks an order. Scrolling reports the last visible position to
 * the float page number. Sort changes and the error button both reload the first page, and the
 * error panel shows if that load fails. initFloatButton and loadData assume initList has already
 * created the loader.
 */
package com.zenvalia.shoppingguide.page.index.home.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenvalia.shoppingguide.page.index.home.HomeCategoryView;
import com.zenvalia.shoppingguide.ui.adapter.GoodsPageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页-分类栏目：该类目的商品两列分页加载，按排序切换重新加载，失败显示重新加载
 */
public class HomeCategoryPresenterImpl implements HomeCategoryPresenter {

    /**
     * Passed as the type by sort changes and by the reload button.
     */
    private static final int TYPE_RELOAD = 70002;

    private final HomeCategoryView view;
    /**
     * Filled in initList and updated by sort changes; this map is the query handed to the loader.
     */
    private final Map<String, String> query = new HashMap<>();
    private GoodsPageLoader loader;

    public HomeCategoryPresenterImpl(HomeCategoryView view) {
        this.view = view;
    }

    @Override
    public void initList() {
        query.put("source", "category");
        query.put("cid", view.getCategoryId());
        loader = new GoodsPageLoader(view.getHostActivity(), view.getRecyclerGoodsList(), view.getSwipeToLoadLayout(),
                query, view.getStatInfo());
        view.getRecyclerGoodsList().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateCurrentPosition(view.getLayoutManager().findLastVisibleItemPosition());
            }
        });
        view.getOrderView().setOnOrderChangeListener(order -> {
            query.put("sort", order);
            loadData(TYPE_RELOAD);
        });
        view.getBtnErrorReload().setOnClickListener(v -> loadData(TYPE_RELOAD));
    }

    /**
     * 首页的悬浮按钮：页码与回到顶部
     */
    @Override
    public void initFloatButton() {
        loader.bindFloatButton(view.getFloatBtn(), view.getFloatBtnNum(), view.getFloatBtnToTop());
    }

    @Override
    public void loadData(int type) {
        // Hidden before the request so a retry starts clean; the callback shows it again only when
        // ok is false.
        view.getLinearErrorReload().setVisibility(View.GONE);
        loader.loadFirstPage(ok -> view.getLinearErrorReload().setVisibility(ok ? View.GONE : View.VISIBLE));
    }

    @Override
    public void updateCurrentPosition(int position) {
        // Guards calls made before initList has created the loader.
        if (loader != null) {
            loader.showPosition(position, view.getFloatBtn(), view.getFloatNumCurrent(), view.getFloatNumTotal());
        }
    }

    @Override
    public void showFloatAd() {
        view.getDragFloatView().setVisibility(View.VISIBLE);
    }
}
