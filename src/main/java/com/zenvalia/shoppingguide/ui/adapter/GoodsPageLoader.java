/*
 * Loads a paged goods list into a RecyclerView and drives its page-number float button.
 * loadFirstPage fetches page 1 and builds a fresh NormGoodsListAdapter. Reaching the end fires the
 * adapter's load-more hook, which requests the next page and appends it. page and totalPage change
 * only on success and are shared by loading and the float button. release disposes pending
 * requests.
 */
package com.zenvalia.shoppingguide.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dtk.lib_base.entity.goods.GoodsListBean;
import com.dtk.lib_net.params.ParamsBuilder;
import com.zenvalia.shoppingguide.network.GuideApiFactory;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 分页商品列表：首页加载、滑到底加载下一页、下拉刷新结束，浮动按钮的页码与回到顶部
 */
public class GoodsPageLoader {

    /**
     * Goods per request. showPageNumbers also uses it to map a list position to a page, treating
     * each full page as this many items.
     */
    public static final int PAGE_SIZE = 10;

    private final Context context;
    private final RecyclerView recyclerView;
    private final SwipeToLoadLayout swipeLayout;
    private final Map<String, String> query;
    private final String eventRoute;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private NormGoodsListAdapter adapter;
    /**
     * Last page that loaded successfully; it is 0 until the first response.
     */
    private int page;
    /**
     * Starts at 1, so the page numbers show a total of 1 before any response.
     */
    private int totalPage = 1;

    public GoodsPageLoader(Context context, RecyclerView recyclerView, SwipeToLoadLayout swipeLayout,
                           Map<String, String> query, String eventRoute) {
        this.context = context.getApplicationContext();
        this.recyclerView = recyclerView;
        this.swipeLayout = swipeLayout;
        this.query = query;
        this.eventRoute = eventRoute;
    }

    /**
     * 从第一页重新加载；result 收到是否成功
     */
    public void loadFirstPage(Consumer<Boolean> result) {
        request(1, result);
    }

    private void request(int pageNo, Consumer<Boolean> result) {
        // Copying the query keeps pageNo and pageSize out of the caller's map, so a later
        // first-page load starts from the same base.
        Map<String, String> params = new HashMap<>(query);
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        disposables.add(GuideApiFactory.create().getGoodsList(ParamsBuilder.buildStringParams(params, context))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    stopRefresh();
                    GoodsListBean data = response.getData();
                    // page changes only here, on success, so a failed load-more asks for the same
                    // next page again.
                    page = pageNo;
                    totalPage = data.getTotal_page();
                    // Page 1 always rebuilds the adapter and its load-more listener, which drops
                    // the old items. The null check covers a later page arriving when no adapter
                    // exists.
                    if (pageNo == 1 || adapter == null) {
                        adapter = new NormGoodsListAdapter(data.getList(), eventRoute);
                        recyclerView.setAdapter(adapter);
                        // Load-more requests pass null, so they report no result to any caller.
                        adapter.setOnLoadMoreListener(() -> request(page + 1, null), recyclerView);
                    } else {
                        adapter.addData(data.getList());
                    }
                    // Example: with 3 total pages, page 3 ends loading with the no-more footer,
                    // while pages 1 and 2 leave load-more open.
                    if (page >= totalPage) {
                        adapter.loadMoreEnd("没有更多了");
                    } else {
                        adapter.loadMoreComplete();
                    }
                    if (result != null) {
                        result.accept(true);
                    }
                }, throwable -> {
                    stopRefresh();
                    // A failed first page has no load-more state to reset. For later pages,
                    // loadMoreComplete lets the user trigger load-more again.
                    if (adapter != null && pageNo > 1) {
                        adapter.loadMoreComplete();
                    }
                    if (result != null) {
                        result.accept(false);
                    }
                }));
    }

    private void stopRefresh() {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * 浮动按钮：显示第几页/共几页，滑过第一页才出现，点击回到顶部
     */
    public void bindFloatButton(View floatBtn, View floatNum, View toTop) {
        // A layout without the float button skips all wiring; otherwise toTop must be non-null.
        if (floatBtn == null) {
            return;
        }
        toTop.setOnClickListener(v -> {
            recyclerView.scrollToPosition(0);
            // Hiding the button after the jump matches showPageNumbers, which keeps it hidden
            // within the first page.
            floatBtn.setVisibility(View.INVISIBLE);
        });
        swapNumberAndTopOnScroll(recyclerView, floatNum, toTop);
    }

    /**
     * 滑动时浮动按钮显示页码，停下时显示回到顶部
     */
    public static void swapNumberAndTopOnScroll(RecyclerView list, View floatNum, View toTop) {
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // While the list scrolls the page number shows, and once it is idle the
                // back-to-top view replaces it.
                boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
                toTop.setVisibility(idle ? View.VISIBLE : View.GONE);
                floatNum.setVisibility(idle ? View.GONE : View.VISIBLE);
            }
        });
    }

    public void showPosition(int position, View floatBtn, TextView numCurrent, TextView numTotal) {
        showPageNumbers(position, totalPage, floatBtn, numCurrent, numTotal);
    }

    /**
     * 列表第 position 项所在的页/共 totalPage 页，滑过第一页才显示浮动按钮
     */
    public static void showPageNumbers(int position, int totalPage, View floatBtn, TextView numCurrent, TextView numTotal) {
        if (floatBtn == null) {
            return;
        }
        // Example: position 25 with PAGE_SIZE 10 gives page 3, capped to 2 if totalPage is 2. The
        // button appears only from position 10, the first item of page 2.
        numCurrent.setText(String.valueOf(Math.min(position / PAGE_SIZE + 1, totalPage)));
        numTotal.setText(String.valueOf(totalPage));
        floatBtn.setVisibility(position >= PAGE_SIZE ? View.VISIBLE : View.INVISIBLE);
    }

    public void release() {
        // clear disposes pending requests but leaves the container usable, so loads can start
        // again afterwards.
        disposables.clear();
    }
}
