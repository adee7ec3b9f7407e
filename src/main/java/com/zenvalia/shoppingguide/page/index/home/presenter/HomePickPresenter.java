/*
 * Drives the pick column through a GoodsPageLoader created on the first loadData, which also binds
 * the float button and adds a scroll listener; later calls only reload the first page. The
 * listener feeds the last visible position to setCurrentPosition for the float page number.
 * release frees the loader if one exists, and handlePushLink routes a URL through LinkRouter.
 */
package com.zenvalia.shoppingguide.page.index.home.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenvalia.shoppingguide.page.index.home.HomePickView;
import com.zenvalia.shoppingguide.ui.adapter.GoodsPageLoader;
import com.zenvalia.shoppingguide.util.router.LinkRouter;

import java.util.Collections;

/**
 * 首页-精选：两列商品分页加载，浮动页码，推送链接
 */
public class HomePickPresenter {

    /**
     * 推送带来的链接，刷新时清空
     */
    public static String pushLinkUrl = "";

    private final HomePickView view;
    private GoodsPageLoader loader;

    public HomePickPresenter(HomePickView view) {
        this.view = view;
    }

    public void loadData() {
        // Setup runs once, so repeated refreshes add no extra listeners.
        if (loader == null) {
            loader = new GoodsPageLoader(view.getCurrentActivity(), view.getRecyclerView(), view.getSwipeToLoadLayout(),
                    Collections.singletonMap("source", "pick"), "首页精选");
            loader.bindFloatButton(view.getFloatBtn(), view.getFloatBtnNum(), view.getFloatBtnToTop());
            view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    int[] last = view.getLayoutManager().findLastVisibleItemPositions(null);
                    // With two spans and last positions {9, 10}, for example, the larger value,
                    // 10, is shown.
                    setCurrentPosition(Math.max(last[0], last[last.length - 1]));
                }
            });
        }
        loader.loadFirstPage(null);
    }

    public void setCurrentPosition(int position) {
        // Does nothing until the first loadData has built the loader.
        if (loader != null) {
            loader.showPosition(position, view.getFloatBtn(), view.getFloatNumCurrent(), view.getFloatNumTotal());
        }
    }

    /**
     * 栏目可见时显示首页悬浮广告（网页栏目隐藏了它）；没有广告或已关闭时广告本身仍隐藏
     */
    public void showFloatAd() {
        view.getDragFloatView().setVisibility(View.VISIBLE);
    }

    public void handlePushLink(String url) {
        LinkRouter.openUrl(view.getCurrentActivity(), url);
    }

    public void release() {
        if (loader != null) {
            loader.release();
        }
    }
}
