/*
 * Loads each part of the home page with its own request through the request helper. The helper
 * subscribes on the IO scheduler, delivers on the main thread and keeps every subscription in one
 * CompositeDisposable. loadHomeTop sets the search hint and rebuilds columns, fragments and tabs
 * together, so index i means the same column in each; loadCategoryList, getTabFragment and
 * openSearch read that state. Sign-in, the free-shipping card and the float ad load independently.
 * The float ad rotates through startAdLoop and stopAdLoop, which share floatAds and adIndex with
 * the close and tap handlers.
 */
package com.zenvalia.shoppingguide.page.index.home.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app805670.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.params.ParamsBuilder;
import com.dtk.lib_view.imageview.DraweeImageLoader;
import com.zenvalia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.zenvalia.shoppingguide.network.GuideApiFactory;
import com.zenvalia.shoppingguide.page.index.home.HomeCategoryNewFragment;
import com.zenvalia.shoppingguide.page.index.home.HomePickNewFragment;
import com.zenvalia.shoppingguide.page.index.home.HomeWebColumnFragment;
import com.zenvalia.shoppingguide.page.index.home.IndexHomeView;
import com.zenvalia.shoppingguide.page.index.home.bean.HomeColumnBean;
import com.zenvalia.shoppingguide.page.index.home.bean.HomeLinkBean;
import com.zenvalia.shoppingguide.ui.adapter.TitledFragmentPagerAdapter;
import com.zenvalia.shoppingguide.ui.fragment.base.BaseFragment;
import com.zenvalia.shoppingguide.util.common.LoginUtil;
import com.zenvalia.shoppingguide.util.intent.SearchIntentUtil;
import com.zenvalia.shoppingguide.util.router.LinkRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页：热搜词、栏目、签到、攻略入口、悬浮广告
 */
public class IndexHomePresenter {

    /**
     * 热搜词，超级分类页也读取
     */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();

    /**
     * Delay before the first float-ad switch and between later switches.
     */
    private static final long AD_LOOP_SECONDS = 5;

    private final IndexHomeView view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<HomeColumnBean> columns = new ArrayList<>();
    private final List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Only ever replaced: each load sets the server list, and closing sets an empty list.
     */
    private List<HomeLinkBean> floatAds = new ArrayList<>();
    private Disposable adLoop;
    /**
     * Index into floatAds of the ad on screen; reset to 0 when a load replaces floatAds.
     */
    private int adIndex;
    /**
     * Empty until a hot word with assign 1 arrives; kept across later loads that contain none.
     */
    private String hotWord = "";

    public IndexHomePresenter(IndexHomeView view) {
        this.view = view;
    }

    /**
     * Unwraps BaseResult so that onData receives only getData(); onError receives request
     * failures.
     */
    private <T> void request(Observable<BaseResult<T>> call, Consumer<T> onData, Consumer<Throwable> onError) {
        disposables.add(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onData.accept(result.getData()), onError));
    }

    private Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        // Every request carries user_id before ParamsBuilder builds the final map.
        params.put("user_id", LoginUtil.getUserId(view.getHostActivity()));
        return ParamsBuilder.buildStringParams(params, view.getHostActivity());
    }

    public void loadHomeTop() {
        request(GuideApiFactory.create().getHomeTop(params()), data -> {
            view.getErrorReloadView().setVisibility(View.GONE);
            hotSearchList = data.getHot_words();
            // The last word with assign 1 wins; for example, assign values [0, 1, 1] pick the
            // third word's name.
            for (Goods_Search_Hot_New word : hotSearchList) {
                if (word.getAssign() == 1) {
                    hotWord = word.getName();
                }
            }
            view.getSearchRecommendView().setText(hotWord);
            // Columns and fragments are cleared and refilled in the same order, so
            // getTabFragment(i) matches column i and tab title i.
            columns.clear();
            columns.addAll(data.getColumns());
            fragments.clear();
            for (int i = 0; i < columns.size(); i++) {
                fragments.add(createColumnFragment(columns.get(i), i));
            }
            List<String> titles = new ArrayList<>();
            for (HomeColumnBean column : columns) {
                titles.add(column.getName());
            }
            view.getViewPager().setAdapter(new TitledFragmentPagerAdapter(view.getHomeFragment().getChildFragmentManager(), fragments, titles));
            view.getTabLayout().setViewPager(view.getViewPager());
        }, throwable -> {
            View errorView = view.getErrorReloadView();
            errorView.setVisibility(View.VISIBLE);
            // The retry button is looked up inside the error view and calls loadHomeTop again.
            errorView.findViewById(R.id.btn_net_error_reload).setOnClickListener(v -> loadHomeTop());
        });
    }

    /**
     * 栏目类型：2 分类（param 为类目 ID），3 网页（param 为网址），其他为精选
     */
    private BaseFragment createColumnFragment(HomeColumnBean column, int index) {
        switch (column.getType()) {
            case 2:
                // param must be decimal text such as "14"; otherwise parseInt throws
                // NumberFormatException.
                return HomeCategoryNewFragment.newInstance(column.getName(), Integer.parseInt(column.getParam()), index, "首页");
            case 3:
                return HomeWebColumnFragment.newInstance(column.getName(), column.getParam(), index);
            default:
                return HomePickNewFragment.newInstance(column.getName(), column.getId(), index, "首页");
        }
    }

    public BaseFragment getTabFragment(int index) {
        // Valid only for indexes below the column count of the last successful loadHomeTop; any
        // other index makes get throw.
        return fragments.get(index);
    }

    /**
     * 已登录时查询今日是否签到，未登录显示未签到
     */
    public void loadSignInfo() {
        if (!LoginUtil.isLogin(view.getHostActivity())) {
            showSigned(false);
            return;
        }
        // A failed request only prints the stack trace and leaves the sign views as they were.
        request(GuideApiFactory.create().getSignInfo(params()), data -> showSigned(data.isSigned()), Throwable::printStackTrace);
    }

    private void showSigned(boolean signed) {
        view.getSignedBase().setVisibility(signed ? View.VISIBLE : View.GONE);
        view.getNotSignBase().setVisibility(signed ? View.GONE : View.VISIBLE);
    }

    public void loadFreeShippingCard() {
        request(GuideApiFactory.create().getFreeShippingCard(params()), data -> {
            // An empty or null url hides the strategy entry, because TextUtils.isEmpty treats null
            // as empty.
            boolean show = !TextUtils.isEmpty(data.getUrl());
            view.getStrategyLayout().setVisibility(show ? View.VISIBLE : View.GONE);
            view.getStrategyBtn().setOnClickListener(v -> openUrl(data.getUrl()));
        }, throwable -> view.getStrategyLayout().setVisibility(View.GONE));
    }

    public void loadFloatAd() {
        request(GuideApiFactory.create().getFloatAds(params()), data -> {
            floatAds = data;
            // Restarts from the first ad so adIndex stays inside the new list.
            adIndex = 0;
            view.getFloatBase().setVisibility(floatAds.isEmpty() ? View.GONE : View.VISIBLE);
            showFloatAd();
            view.getFloatClose().setOnClickListener(v -> {
                // Stops rotation and empties the list, so later ticks and showFloatAd change
                // nothing.
                stopAdLoop();
                floatAds = new ArrayList<>();
                view.getFloatBase().setVisibility(View.GONE);
            });
            // Opens the ad currently on screen, since adIndex follows the rotation.
            view.getFloatImage().setOnClickListener(v -> openUrl(floatAds.get(adIndex).getUrl()));
        }, throwable -> view.getFloatBase().setVisibility(View.GONE));
    }

    private void showFloatAd() {
        if (!floatAds.isEmpty()) {
            DraweeImageLoader.loadRoundImage(floatAds.get(adIndex).getImage(), view.getFloatImage(), 0);
        }
    }

    /**
     * 悬浮广告轮播，页面可见时开始
     */
    public void startAdLoop() {
        // Cancels any earlier loop so that only one interval drives the rotation.
        stopAdLoop();
        adLoop = Observable.interval(AD_LOOP_SECONDS, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    // With one ad or none, nothing rotates; with 3 ads, index 2 moves to (2 + 1) %
                    // 3 = 0.
                    if (floatAds.size() > 1) {
                        adIndex = (adIndex + 1) % floatAds.size();
                        showFloatAd();
                    }
                });
    }

    public void stopAdLoop() {
        // Does nothing before any loop has started; disposing an already disposed loop has no
        // further effect.
        if (adLoop != null) {
            adLoop.dispose();
        }
    }

    public void onFragmentVisible() {
        // Sign-in state is reloaded each time the page becomes visible.
        loadSignInfo();
    }

    public void openUrl(String url) {
        LinkRouter.openUrl(view.getHostActivity(), url);
    }

    /**
     * 栏目选择弹层：各栏目名称
     */
    public void loadCategoryList() {
        // Uses the columns of the last successful loadHomeTop; the list is empty before that.
        List<String> names = new ArrayList<>();
        for (HomeColumnBean column : columns) {
            names.add(column.getName());
        }
        view.getCategoryGrid().setAdapter(new ArrayAdapter<>(view.getHostActivity(), R.layout.item_index_home_category_pop, names));
    }

    public void openSearch() {
        SearchIntentUtil.startSearch(view.getHostActivity(), "intent_search_from_normal_start", "首页", hotWord);
    }
}
