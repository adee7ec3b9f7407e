/*
 * Shows a category screen: a vertical tab column of categories beside a vertical pager, below a
 * search bar. initView inflates and pads the layout, stores the tab layout and pager in static
 * fields, and calls lazyLoad. Once the fragment is visible and prepared, lazyLoad fills in the
 * search word and starts loadCategories, but only if the pager has no adapter yet. loadCategories
 * shows a skeleton, installs an empty adapter and fetches the list off the main thread. Success
 * sizes and fills the tabs and the adapter; failure shows a reload view that retries.
 * onDestroyView cancels the request and clears the statics.
 */
package com.zenvalia.shoppingguide.page.index.category;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.dataoke.shoppingguide.app805670.R;
import com.zenvalia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.zenvalia.shoppingguide.network.GuideApiFactory;
import com.zenvalia.shoppingguide.page.index.category.adapter.CategoryLevel2FgAdapter;
import com.zenvalia.shoppingguide.page.index.category.adapter.CategoryTabAdapter;
import com.zenvalia.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.zenvalia.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.zenvalia.shoppingguide.page.index.category.widget.vertical.DummyViewPager;
import com.zenvalia.shoppingguide.page.index.category.widget.verticaltablayout.CheckableTabLayout;
import com.zenvalia.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;
import com.zenvalia.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.zenvalia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.zenvalia.shoppingguide.util.common.LogUtil;
import com.zenvalia.shoppingguide.util.common.StatusBarUtil;
import com.zenvalia.shoppingguide.util.net.NetSettingUtil;
import com.zenvalia.shoppingguide.util.intent.SearchIntentUtil;
import com.zenvalia.shoppingguide.util.track.PageTrackUtil;
import com.zenvalia.shoppingguide.util.track.stat.event.EventBuilder;
import com.zenvalia.shoppingguide.util.track.stat.event.StatTracker;
import com.dtk.lib_net.params.ParamsBuilder;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 分类二级目录
 */
public class IndexCategoryPro2Fg extends BaseChildFragment implements View.OnClickListener,
        OnRefreshListener {

    /**
     * -------------------- 顶部搜索 --------------
     */
    // 上级布局
    LinearLayout topBaseLayout;
    /**
     * Bound by the ViewBinder and set back to null in onDestroyView through ButterKnife.unbind.
     */
    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearSearchKeywordBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;

    /**
     * --------------- 分类展示 --------------
     */
    @Bind(R.id.linear_category_base) // 父级布局
    LinearLayout linearCategoryBase;
    /**
     * Static, so that setupTabs and updateCategories can reach the views without an instance.
     * setupTabs dereferences these, so it needs initView to have run and onDestroyView not to have
     * run yet.
     */
    static VerticalTabLayout tabLayout;
    static DummyViewPager viewPager;

    // adapter
    static CategoryLevel2FgAdapter adapter;

    /**
     * Captured in initView and used by the listeners and by static setupTabs for context and the
     * fragment manager; cleared in onDestroyView.
     */
    static FragmentActivity activity;


    /**
     * 缺省页TextView 设定网络
     */
    // 缺省-布局
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    // 缺省-去设置网络
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    // 缺省-重新加载Btn
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    // 是否不是返回键
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // True for every key except back. For example, KEYCODE_BACK gives false. The event
        // argument is not read.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * Attaches an empty Bundle as arguments; nothing is put in it here.
     */
    public static IndexCategoryPro2Fg newInstance() {
        Bundle args = new Bundle();
        IndexCategoryPro2Fg fragment = new IndexCategoryPro2Fg();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 无网络-去设置网络
     */
    public void setNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system network settings from the link in the error view.
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned here; the layout must contain every id bound here and by the
        // ViewBinder.
        rootView = inflater.inflate(R.layout.fragment_index_category_pro2, container, false);
        // 顶部适配刘海屏
        topBaseLayout = rootView.findViewById(R.id.index_category_top_base);
        // Top padding equal to the status bar height keeps the search bar clear of a status bar or
        // notch; the other three sides stay at 0.
        int statusBarH = StatusBarUtil.getStatusBarHeight();
        topBaseLayout.setPadding(0, statusBarH, 0, 0); // 顶部状态全适配刘海屏

        tabLayout = rootView.findViewById(R.id.tab_layout_category_level1);
        viewPager = rootView.findViewById(R.id.vertical_viewpager_category_level1);
        viewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        activity = getActivity();
        // lazyLoad only runs once both this flag and isVisibleToUser are true, so a fragment created
        // while hidden waits until it is shown.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void initViewData() {
        // 热搜词
        linearSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the click event for the search bar and reports it. It then derives a
                // route from the same position and name, and passes it with hotSearchWord to the
                // search screen. hotSearchWord is whatever showHotSearch last chose.
                EventBuilder builder = new EventBuilder();
                builder.setEventType("click");
                builder.setEventName("超级分类搜索");
                builder.setEventPosition("超级分类");
                builder.setEventMode("normal");

                StatTracker.onEvent(activity.getApplicationContext(), builder.getEventType(), builder.getEventName(),
                        builder.getEventPosition(), builder.getEventMode(), builder.getEventExtra());
                // 跳转
                String route = StatTracker.buildRoute(false, builder.getEventPosition(), builder.getEventName());
                SearchIntentUtil.startSearch(activity, "intent_search_from_normal_start", route, hotSearchWord);
            }
        });
        // bindListeners dereferences the static tabLayout and viewPager, so it relies on initView
        // having assigned them.
        bindListeners();
        setNetSettingClick();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * 热搜词
     */
    Goods_Search_Hot_New hotSearchWord;
    private void showHotSearch() {
        // Skipped when the view is not bound, for example after unbind.
        if (tvSearch != null) {
            // Keeps the last entry whose assign is 1. For example, flags [0, 1, 1] choose the
            // third entry. With no match, the fresh placeholder's name decides, and an empty name
            // shows the default label.
            List<Goods_Search_Hot_New> hotSearchList = IndexHomePresenter.hotSearchList;
            LogUtil.info("IndexCategoryPro2Fg-hotSearchList-->" + hotSearchList.size());
            hotSearchWord = new Goods_Search_Hot_New();
            for (Goods_Search_Hot_New item : hotSearchList) {
                if (item.getAssign() == 1) {
                    hotSearchWord = item;
                }
            }
            String hotTitle = hotSearchWord.getName();
            if (!TextUtils.isEmpty(hotTitle)) {
                tvSearch.setText(hotTitle);
            } else {
                tvSearch.setText("搜索");
            }
        }
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        // Tab selection moves the pager, and page selection moves the tabs, so a tap or a swipe
        // leaves both on the same index.
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(CheckableTabLayout tab, int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(CheckableTabLayout tab, int position) {

            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 设定ViewPager与tabLayout
     */
    public static void setupTabs(List<CategoryLevel1> categoryLevel1List) {

        // Stops at the first category with a non-empty image; one such category is enough to
        // switch to the wider tab column.
        Iterator<CategoryLevel1> iterator = categoryLevel1List.iterator();
        boolean hasImage = false; // 是否有图片
        while (iterator.hasNext()) {
            CategoryLevel1 bean = iterator.next();
            if (!TextUtils.isEmpty(bean.getImage())) {
                // 有图片
                hasImage = true;
                break;
            }
        }

        // Widths are 0 so the weights alone split the space: 0.3/0.7 with images, 0.25/0.75
        // without. For example, if the two share 1000px, the tabs get 300px or 250px.
        if (hasImage) {
            tabLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.3f));
            viewPager.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.7f));
        } else {
            tabLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.25f));
            viewPager.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.75f));
        }
        // Fixed 45dp per tab, converted to pixels.
        tabLayout.setTabHeight(StatusBarUtil.dpToPx(45.0));

        // Built from the same list that loadCategories then passes to updateCategories, so tab i
        // and page i refer to the same category.
        tabLayout.setTabAdapter(new CategoryTabAdapter(activity, categoryLevel1List));
    }

    public static void updateCategories(List<CategoryLevel1> categoryLevel1List) {
        // Does nothing when loadCategories has not created the adapter yet or onDestroyView has
        // cleared it.
        if (adapter != null) {
            adapter.setData(categoryLevel1List);
        }
    }

    private void loadCategories() {
        // Resets the screen to loading: skeleton shown, content hidden, error view gone.
        showSkeleton();
        linearCategoryBase.setVisibility(View.INVISIBLE);
        List<CategoryLevel1> categoryLevel1List = new ArrayList<>();
        // A fresh adapter with an empty list is set first, so lazyLoad finds a non-null pager
        // adapter and does not start a second load. The real list arrives later through
        // updateCategories.
        adapter = new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(), categoryLevel1List, viewPager, "超级分类");
        viewPager.setAdapter(adapter);
        // 80dp gap between pages, painted white.
        viewPager.setPageMargin(StatusBarUtil.dpToPx(80.0));
        viewPager.setPageMarginDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_white)));
        linearErrorReload.setVisibility(View.GONE);
        // 网络请求
        Map<String, String> map = new HashMap<>();
        map.put("r", "list/cates");
        // The call runs on the IO scheduler and delivers to the main thread, where views may be
        // touched. The Disposable is kept so that onDestroyView can cancel delivery.
        categoryRequest = GuideApiFactory.create(GuideApiFactory.BASE_URL).getCategoryList(ParamsBuilder.buildStringParams(map, getActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseCategoryProNew>() {
                    @Override
                    public void accept(ResponseCategoryProNew responseCategoryPro2Bean) throws Exception {

                        LogUtil.info("IndexCategoryProFragment--call---->" + responseCategoryPro2Bean.getStatus());

                        // A non-null response hides the skeleton, reveals the content, sets up the
                        // tabs, then feeds the same list to the pager adapter. A null response
                        // falls through to the error view.
                        if (responseCategoryPro2Bean != null) {
                            List<CategoryLevel1> categories = responseCategoryPro2Bean.getData();
                            hideSkeleton();
                            linearCategoryBase.setVisibility(View.VISIBLE);
                            setupTabs(categories);
                            updateCategories(categories);
                        } else {
                            showErrorView();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error from the request, such as a network failure, swaps the
                        // skeleton for the reload view.
                        showErrorView();
                        LogUtil.info("IndexCategoryProFragment_call---HTTP_ERROR->异常");
                        LogUtil.error("IndexCategoryProFragment_call---HTTP_ERROR->" + throwable.toString());
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 设定-无网络
     */
    private void showErrorView() {
        // Guarded because the bound views are null after unbind. Each call reattaches a click
        // listener that reruns loadCategories.
        if (linearErrorReload != null) {
            hideSkeleton();
            linearErrorReload.setVisibility(View.VISIBLE);
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadCategories();
                }
            });
        }
    }

    /**
     * 骨架屏-展示
     */
    private void showSkeleton() {
        // Hides any earlier skeleton first, so that repeated loads from retry or refresh never
        // stack two.
        hideSkeleton();
        // Shimmer placeholder laid over linearCategoryBase, kept in skeletonScreen so that
        // hideSkeleton can remove it.
        skeletonScreen = Skeleton.bind(linearCategoryBase)
                .load(R.layout.view_layout_skeleton_tab_category)
                .shimmer(true)
                .duration(1000).color(R.color.skeleton_shimmer_color)
                .angle(30)
                .show();
    }

    /**
     * 骨架屏-关闭
     */
    private void hideSkeleton() {
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
    }

    private SkeletonScreen skeletonScreen;
    private Disposable categoryRequest;

    @Override
    protected void lazyLoad() {
        // Both flags must be true. The try block logs exceptions thrown while starting the load
        // instead of letting them propagate.
        if (isVisibleToUser && isPrepared) {
            // 热搜词
            showHotSearch();
            try {
                // Loads only when no adapter is installed, so showing the fragment again refreshes
                // the hot word but does not refetch the categories.
                if (viewPager.getAdapter() == null) {
                    loadCategories();
                }
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending request after unbinding, so its callbacks do not run against cleared
        // views. The static references are then nulled so they are not held past this view.
        ButterKnife.unbind(this);
        if (categoryRequest != null) {
            categoryRequest.dispose();
        }
        tabLayout = null;
        viewPager = null;
        adapter = null;
        activity = null;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Records a page view under the same position name used by the search event.
        PageTrackUtil.trackPage(getContext(), "超级分类");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns the whole load, including a new adapter and a new request.
        loadCategories();
    }
}
