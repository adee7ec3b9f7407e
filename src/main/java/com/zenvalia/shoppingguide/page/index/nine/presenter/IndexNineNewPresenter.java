/*
 * Drives the 9.9 index page: loadData fetches navigation entries and tabs in one getNineTop
 * request, fills a four-column navigation grid, and on the first success builds one
 * NineNewListFragment per tab in the view pager. Later successes keep the existing pager and ask
 * only the fragment on the current page to reload, so the tabs in those responses are not applied.
 * The fragments list is indexed by pager position, so it must stay in the same order as the pages.
 * On failure the error layout is shown with a retry button that calls loadData(70002). refresh
 * calls loadData with 70001, the pull-to-refresh type.
 */
package com.zenvalia.shoppingguide.page.index.nine.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app805670.R;
import com.dtk.lib_net.params.ParamsBuilder;
import com.dtk.lib_view.imageview.DraweeImageLoader;
import com.zenvalia.shoppingguide.network.GuideApiFactory;
import com.zenvalia.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.zenvalia.shoppingguide.page.index.nine.NineGatherSnapGoodsListActivity;
import com.zenvalia.shoppingguide.page.index.nine.NineIndexView;
import com.zenvalia.shoppingguide.page.index.nine.NineNewListFragment;
import com.zenvalia.shoppingguide.page.index.nine.bean.NineNewTabBean;
import com.zenvalia.shoppingguide.page.index.nine.bean.NineTopBean;
import com.zenvalia.shoppingguide.ui.adapter.TitledFragmentPagerAdapter;
import com.zenvalia.shoppingguide.util.router.LinkRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 9.9 页：顶部导航入口（打开商品合集）、分类标签与各标签的商品列表页、刷新、推送链接
 */
public class IndexNineNewPresenter {

    private final NineIndexView view;
    /**
     * Filled in showTabs in tab order; loadData looks up the current tab's fragment here by the
     * pager's current item.
     */
    private final List<NineNewListFragment> fragments = new ArrayList<>();
    /**
     * Created on the first success only; later loads just swap its data.
     */
    private BaseQuickAdapter<NineTopBean.Navigation, BaseViewHolder> navigationAdapter;

    public IndexNineNewPresenter(NineIndexView view) {
        this.view = view;
    }

    /**
     * 请求导航与标签；70001 为刷新：不显示加载中，已有标签时刷新当前标签的列表
     */
    public void loadData(int type) {
        // Only non-refresh calls show the loading layout, e.g. the error retry's 70002; a 70001
        // refresh leaves it hidden.
        if (type != 70001) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        Activity activity = view.getHostActivity();
        GuideApiFactory.create().getNineTop(ParamsBuilder.buildStringParams(new HashMap<>(), activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    view.getLoadingLayout().setVisibility(View.GONE);
                    view.getErrorLayout().setVisibility(View.GONE);
                    showNavigation(result.getData().getNavigation());
                    // A null adapter means tabs were never built, so this is the first success;
                    // afterwards only the current tab reloads and the tabs in the response are
                    // ignored.
                    if (view.getViewPager().getAdapter() == null) {
                        view.getSwipeLayout().setRefreshing(false);
                        showTabs(result.getData().getTabs());
                    } else {
                        fragments.get(view.getViewPager().getCurrentItem()).loadData();
                    }
                }, throwable -> {
                    view.getSwipeLayout().setRefreshing(false);
                    view.getLoadingLayout().setVisibility(View.GONE);
                    view.getErrorLayout().setVisibility(View.VISIBLE);
                    // Rebinds the retry on each failure; the retry is not a 70001 refresh, so it
                    // shows the loading layout.
                    view.getErrorButton().setOnClickListener(v -> loadData(70002));
                });
    }

    public void refresh() {
        loadData(70001);
    }

    private void showNavigation(List<NineTopBean.Navigation> navigation) {
        // Keeps the grid's layout manager and adapter from the first call and only replaces the
        // items.
        if (navigationAdapter != null) {
            navigationAdapter.setNewData(navigation);
            return;
        }
        navigationAdapter = new BaseQuickAdapter<NineTopBean.Navigation, BaseViewHolder>(R.layout.item_nine_new_navigation, navigation) {
            @Override
            protected void convert(BaseViewHolder helper, NineTopBean.Navigation item) {
                // 22 is the corner radius passed to the round image loader.
                DraweeImageLoader.loadRoundImage(item.getImage(), helper.getView(R.id.img_nine_navigation), 22);
                helper.setText(R.id.tv_nine_navigation_title, item.getTitle());
                helper.itemView.setOnClickListener(v -> openGather(item));
            }
        };
        // Four navigation entries per row.
        view.getRecyclerView().setLayoutManager(new GridLayoutManager(view.getHostActivity(), 4));
        view.getRecyclerView().setAdapter(navigationAdapter);
    }

    private void openGather(NineTopBean.Navigation item) {
        Activity activity = view.getHostActivity();
        // isSnap picks which gather-goods activity opens; both receive the same title and tag
        // extras.
        Class<?> page = item.isSnap() ? NineGatherSnapGoodsListActivity.class : NineGatherGoodsListActivity.class;
        activity.startActivity(new Intent(activity, page).putExtra("intent_title", item.getTitle())
                .putExtra("intent_tag", item.getTag()));
    }

    private void showTabs(List<NineNewTabBean> tabs) {
        // Cleared first so fragment indexes match the new pager pages.
        fragments.clear();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            // Each fragment gets its tab, its position i and the fixed page key "index_nine".
            fragments.add(NineNewListFragment.newInstance(tabs.get(i), i, "index_nine"));
            titles.add(tabs.get(i).getTitle());
        }
        view.getViewPager().setAdapter(new TitledFragmentPagerAdapter(view.getChildManager(), fragments, titles));
        // The tab strip is bound after the adapter is set, so it reads the tab titles from the
        // pager.
        view.getTabLayout().setViewPager(view.getViewPager());
    }

    /**
     * 推送带来的跳转链接
     */
    public void handleJump(String url) {
        // Passes the pushed URL to LinkRouter with the host activity as context.
        LinkRouter.openUrl(view.getHostActivity(), url);
    }
}
