/*
 * Shows the picked-goods home tab as a two-column staggered grid inside a SwipeToLoadLayout, with
 * a network error view. initView reads the arguments written by newInstance, sets stat tracking,
 * the layout manager and spacing, marks the page prepared and calls lazyLoad. lazyLoad requests a
 * full load when the grid has no adapter, and otherwise only reports the scroll position to the
 * presenter. As a HomePickView it hands views to HomePickPresenter, and many getters forward to
 * static accessors of IndexHomeNewFragment, so the two classes share view state. Pull-to-refresh
 * and push intents both route into the presenter.
 */
package com.zenvalia.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app805670.R;
import com.zenvalia.shoppingguide.page.index.aindex.IndexActivity;
import com.zenvalia.shoppingguide.page.index.home.presenter.HomePickPresenter;
import com.zenvalia.shoppingguide.page.index.home.util.HomePickSpaceItemDecoration;
import com.zenvalia.shoppingguide.ui.fragment.base.BaseFragment;
import com.zenvalia.shoppingguide.util.common.LogUtil;
import com.zenvalia.shoppingguide.util.net.NetSettingUtil;
import com.zenvalia.shoppingguide.util.track.PageTrackUtil;
import com.zenvalia.shoppingguide.util.track.stat.event.StatTracker;
import com.dtk.lib_base.entity.IntentDataBean;

/**
 * 首页-精选
 */

public class HomePickNewFragment extends BaseFragment implements
        ViewPager.OnPageChangeListener,
        AdapterView.OnItemClickListener,
        OnRefreshListener,
        HomePickView {

    /**
     * Created in initPresenter. lazyLoad, onNewIntent, onRefresh and onDestroy all call through
     * it.
     */
    private HomePickPresenter presenter;

    /**
     * Set in initView and read by lazyLoad when the list already has an adapter, so it is null
     * before initView runs.
     */
    private StaggeredGridLayoutManager layoutManager;
    private String pageName;
    private String pageId;
    /**
     * Zero-based tab position taken from the arguments, defaulting to 1 when absent. Click stat
     * events send it plus one.
     */
    private int pageIndex;
    /**
     * This flag and isShowTop are only written and logged in this class. lazyLoad sets both,
     * onVisible sets isShowTop, and onInvisible clears it.
     */
    private boolean isOtherBuyTimerStart = false;
    private boolean isShowTop = false;
    /**
     * Filled by HomePickNewFragment$$ViewBinder when onCreateView binds, and set back to null in
     * onDestroyView.
     */
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.tab_bar)
    LinearLayout tab_bar;
    @Bind(R.id.v_home_pick_bac)
    View vHomePickBac;

    @Bind(R.id.relative_home_title_find)
    RelativeLayout relative_home_title_find;
    @Bind(R.id.tv_home_title_find)
    TextView tv_home_title_find;
    @Bind(R.id.v_home_title_find)
    View v_home_title_find;
    @Bind(R.id.relative_home_title_picked)
    RelativeLayout relative_home_title_picked;
    @Bind(R.id.tv_home_title_picked)
    TextView tv_home_title_picked;
    @Bind(R.id.v_home_title_picked)
    View v_home_title_picked;
    /**
     * Set once the load branch of lazyLoad runs.
     */
    private boolean isLoadStarted = false;
    /**
     * Both start empty and are filled from the arguments in initView or onVisible.
     */
    private String pageFromStat = "";
    private String pageStatParam = "";

    /**
     * The bundle keys written here are the ones initView and onVisible read back, so renaming a
     * key on one side breaks the other.
     */
    public static HomePickNewFragment newInstance(String page_name, String page_id, int pageIndex, String pageFromStat) {
        Bundle bundle = new Bundle();
        bundle.putString("page_name", page_name);
        bundle.putString("page_id", page_id);
        bundle.putInt("page_index", pageIndex);
        bundle.putString("page_from_stat", pageFromStat);//父类页面来源统计跟踪

        HomePickNewFragment fragment = new HomePickNewFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * 动态设置显示网络错误监听
     */
    public void setNetErrorListener() {
        // Must run after the views are bound, since it dereferences the bound text view. The click
        // opens network settings through the host activity.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    public void initPresenter() {
        presenter = new HomePickPresenter(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("HomePickNewFragment----->" + intent);
        LogUtil.log("HomePickNewFragment---onNewIntent--push--intent-->" + intent);
        String LinkUrl = "";

        // 解析传递过来的数据
        String intent_from_type = intent.getStringExtra("INTENT_FROM_TYPE");
        // The cast throws ClassCastException if the extra holds a different Serializable type.
        IntentDataBean intent_data_bean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("HomePickNewFragment--onNewIntent-push-intent_from_type-->" + intent_from_type);
        if (intent_from_type != null && intent_data_bean != null) {
            // 解析data数据
            int jumpType = intent_data_bean.getType();
            String jumpValue = intent_data_bean.getUrl();
            LogUtil.log("HomePickNewFragment--onNewIntent-push-jumpType-->" + jumpType);
            LogUtil.log("HomePickNewFragment--onNewIntent-push-jumpValue-->" + jumpValue);
            LinkUrl = jumpValue;
            // The link is kept in a static field, so it is shared by every instance. onRefresh
            // resets it to empty before reloading.
            HomePickPresenter.pushLinkUrl = LinkUrl;
            presenter.handlePushLink(LinkUrl);
        }
    }

    @Override
    protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container adds the view rather than the inflater.
        rootView = inflater.inflate(R.layout.fragment_home_pick, container, false);
    }

    @Override
    protected void initView() {
        //获取页面传参数据
        pageName = getArguments().getString("page_name");
        pageId = getArguments().getString("page_id");
        pageIndex = getArguments().getInt("page_index", 1);
        pageFromStat = getArguments().getString("page_from_stat", "");//父类页面来源统计跟踪
        // The expression evaluates left to right with int addition first. For pageIndex 0 the
        // route segment is "1", not "01".
        pageStatParam = StatTracker.buildRoute(false, pageFromStat, pageIndex + 1 + "");   // 统一封装 自己定义的页面来源统计跟踪规则

        // 数据类型统计跟踪事件
        try {
            // 页面点击统计跟踪
            Context appContext = getCurrentActivity().getApplicationContext();
            // Any exception from the activity lookup or from the tracker is swallowed, so the list
            // setup below still runs.
            StatTracker.onEvent(appContext, "click", pageIndex + 1 + "", pageFromStat, "normal", null);
        } catch (Exception e) {
        }

        // Tells RecyclerView that adapter content changes do not change its own size, so it can
        // skip a relayout for them.
        recyclerGoodsList.setHasFixedSize(true);
        // 2 列
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerGoodsList.setLayoutManager(layoutManager);

        HomePickSpaceItemDecoration homePickSpaceItemDecoration = new HomePickSpaceItemDecoration(getActivity().getApplicationContext(), 8);
        // item 之间间距公共设置类实现
        recyclerGoodsList.addItemDecoration(homePickSpaceItemDecoration);
        // 页面初始化完成 控制页面数据加载请求
        isPrepared = true;
        // isPrepared must be true before this call, because lazyLoad loads only when the page is
        // both prepared and visible. If the page is not yet visible, the call returns without
        // loading. The refresh and error listeners are attached only after this call.
        lazyLoad();

        // region 下拉刷新SwipeToLoadLayout控件***********************************************************
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // endregion 下拉刷新SwipeToLoadLayout控件*****************************************************
        // 网络错误页面重新点击 网络监听
        setNetErrorListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("IndexTodayNewsArrivalFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsArrivalFragment_onPause-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the superclass teardown runs.
        presenter.release();
        super.onDestroy();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.log("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
        // All tracking is skipped while no host activity is set.
        if (hostActivity != null) {
            // If pageId is still null, because initView has not run or the argument was null, the
            // arguments are parsed again below, exactly as initView does, before any tracking.
            isShowTop = true;

            // 统计跟踪的数据变量恢复 TOP
            if (pageId == null) {
                //获取页面传参数据
                pageName = getArguments().getString("page_name");
                pageId = getArguments().getString("page_id");
                pageIndex = getArguments().getInt("page_index", 1);
                pageFromStat = getArguments().getString("page_from_stat", "");//父类页面来源统计跟踪
                pageStatParam = StatTracker.buildRoute(false, pageFromStat, pageIndex + 1 + "");   // 统一封装 自己定义的页面来源统计跟踪规则
            }
            // 页面点击统计跟踪
            Context appContext = getCurrentActivity().getApplicationContext();
            StatTracker.onEvent(appContext, "click", pageIndex + 1 + "", pageFromStat, "normal", null);
            // 页面显示统计
            PageTrackUtil.trackPage(getContext(), pageName);
            // This detail event gets the raw index, while the click event gets the index plus one.
            // For pageIndex 0 the click sends "1" and the detail sends "0".
            PageTrackUtil.trackPageDetail(getContext(), pageIndex + "", "", pageName, pageId);
        }
    }

    @Override
    protected void onInvisible() {
        LogUtil.log("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
        super.onInvisible();
        // Cleared only after the superclass has handled the change.
        isShowTop = false;
    }

    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isPrepared) {//isVisibleToUser 该页面是否可见 ；isPrepared 页面是否初始化完成
            // Position 1 is set first and is overwritten below when the list already has an
            // adapter.
            presenter.setCurrentPosition(1);
            presenter.showFloatAd();
            isOtherBuyTimerStart = true;
            isLoadStarted = true;
            isShowTop = true;

            // With no adapter the grid has not been filled, so a full load is requested. Otherwise
            // the existing list is kept and only the current position is updated.
            if (recyclerGoodsList.getAdapter() == null) {
                presenter.loadData();
            } else {
                int[] lastPositions = new int[2];
                // The layout manager writes one position per span into the array and throws if the
                // array is shorter than the span count. Index 1 is the second column, so {9, 10}
                // passes 10.
                lastPositions = layoutManager.findLastVisibleItemPositions(lastPositions);
                presenter.setCurrentPosition(lastPositions[1]);
            }
        }
    }

    /**
     * Empty callbacks required by the implemented listener interfaces.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public Activity getCurrentActivity() {
        return hostActivity;
    }

    @Override
    public LinearLayout getTabBar() {
        return tab_bar;
    }

    @Override
    public View getBannerView() {
        // Returns a view held by a static accessor of IndexHomeNewFragment, not one from this
        // fragment's layout. The other forwarding getters below work the same way.
        return IndexHomeNewFragment.getBannerView();
    }

    @Override
    public View getNorView() {
        return IndexHomeNewFragment.getNorView();
    }

    @Override
    public View getFixationBase1() {
        return IndexHomeNewFragment.getFixationBase1();
    }

    @Override
    public View getFixationBase2() {
        return IndexHomeNewFragment.getFixationBase2();
    }

    @Override
    public View getPickBackground() {
        return vHomePickBac;
    }

    @Override
    public View getContentView() {
        return recyclerGoodsList;
    }

    @Override
    public View getLineSnapTop() {
        return IndexHomeNewFragment.getLineSnapTop();
    }

    @Override
    public View getLineSnapBottom() {
        return IndexHomeNewFragment.getLineSnapBottom();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public boolean isCategoryPopShown() {
        // Reads IndexHomeNewFragment's static flag directly rather than through an accessor.
        return IndexHomeNewFragment.categoryPopShown;
    }

    @Override
    public LinearLayout getDragFloatView() {
        return IndexHomeNewFragment.getDragFloatView();
    }

    @Override
    public RelativeLayout getFloatBtn() {
        return IndexHomeNewFragment.getFloatBtn();
    }

    @Override
    public LinearLayout getFloatBtnNum() {
        return IndexHomeNewFragment.getFloatBtnNum();
    }

    @Override
    public TextView getFloatNumCurrent() {
        return IndexHomeNewFragment.getFloatNumCurrent();
    }

    @Override
    public TextView getFloatNumTotal() {
        return IndexHomeNewFragment.getFloatNumTotal();
    }

    @Override
    public LinearLayout getFloatBtnToTop() {
        return IndexHomeNewFragment.getFloatBtnToTop();
    }

    @Override
    public RelativeLayout getTitleFindLayout() {
        return relative_home_title_find;
    }

    @Override
    public TextView getTitleFindText() {
        return tv_home_title_find;
    }

    @Override
    public View getTitleFindLine() {
        return v_home_title_find;
    }

    @Override
    public RelativeLayout getTitlePickedLayout() {
        return relative_home_title_picked;
    }

    @Override
    public TextView getTitlePickedText() {
        return tv_home_title_picked;
    }

    @Override
    public View getTitlePickedLine() {
        return v_home_title_picked;
    }

    @Override
    public StaggeredGridLayoutManager getLayoutManager() {
        // Null until initView creates it.
        return layoutManager;
    }

    /**
     * 刷新事件
     */
    @Override
    public void onRefresh() {
        // 刷新加载数据
        IndexHomeNewFragment.refreshData();
        // Order: IndexHomeNewFragment's data is refreshed first, then the stored push link is
        // cleared, then the presenter reloads.
        HomePickPresenter.pushLinkUrl = "";
        presenter.loadData();

        // Assumes the host is IndexActivity. Any other host throws ClassCastException, and a
        // fragment with no activity gets null here.
        IndexActivity indexActivity = (IndexActivity) getActivity();
        indexActivity.refreshTopTabs();
        indexActivity.refreshBottomTabs();
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound fields are filled from the view returned by the superclass, using
        // HomePickNewFragment$$ViewBinder.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding every @Bind field is null, so code that runs later must not touch these
        // views.
        ButterKnife.unbind(this);
    }

}
