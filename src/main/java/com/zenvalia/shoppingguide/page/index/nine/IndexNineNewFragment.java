/*
 * A child fragment showing a top navigation list, a custom tab strip over a view pager, and
 * loading and network-error layouts. IndexNineNewPresenter does the loading and reaches every
 * widget through the NineIndexView getters. initView inflates the layout and stores the refresh,
 * coordinator and app bar views in static fields. initViewData then builds the tab strip and
 * float-button references, ties pull-to-refresh to the app bar offset, marks the fragment prepared
 * and calls lazyLoad. Data is requested only when the fragment is both visible and prepared, and
 * only while the pager has no adapter. onDestroyView clears the static references.
 */
package com.zenvalia.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app805670.R;
import com.zenvalia.shoppingguide.page.index.nine.presenter.IndexNineNewPresenter;
import com.zenvalia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.zenvalia.shoppingguide.ui.widget.HackyViewPager;
import com.zenvalia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.zenvalia.shoppingguide.util.common.LogUtil;
import com.zenvalia.shoppingguide.util.common.StatusBarUtil;
import com.zenvalia.shoppingguide.util.net.NetSettingUtil;
import com.zenvalia.shoppingguide.util.track.PageTrackUtil;
import com.dtk.lib_base.entity.IntentDataBean;

/**
 * Acts as its presenter's view: each getter hands out one widget, and onRefresh forwards swipe
 * refreshes to the presenter.
 */
public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener,
        OnRefreshListener, NineIndexView {
    /**
     * Created in initPresenter; lazyLoad, onNewIntent and onRefresh all dereference it.
     */
    private IndexNineNewPresenter presenter;

    // 刷新布局
    public static SwipeToLoadLayout swipeToLoadLayout;
    /**
     * These layouts are static, so all instances share one reference and the latest initView
     * overwrites it; onDestroyView resets them to null.
     */
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;

    // 精选顶部
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    /**
     * Not bound by ButterKnife: it exists only after initViewData inflates the tab layout into
     * indicatorBase.
     */
    private CustomTabLayout tabLayout;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    /**
     * Gets top padding equal to the status bar height so its content starts below the status bar.
     */
    private LinearLayout topBase;

    // 布局加载
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    // 网络异常
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;

    // 滑动偏移量
    public static int verticalOffset = 0;

    // 悬浮按钮
    private static RelativeLayout relativeFloatBtn;
    /**
     * The float-button views are static and are set only in initViewData, so the static getters
     * return null before that and after onDestroyView.
     */
    private static LinearLayout linearFloatBtnNum;
    private static LinearLayout linearFloatBtnToTop;
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;

    /**
     * Push target URL; onNewIntent sets the flag and clears it in the same call, so no jump is
     * ever left waiting.
     */
    private String jumpUrl = "";
    private boolean pendingJump = false;

    /**
     * The tag is stored in the arguments bundle under the key "tag" so it survives fragment
     * recreation.
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the key code is checked: any key except back returns true, and event is ignored.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    /**
     * Opens the system network settings from the error layout's settings link; needs the
     * ButterKnife fields to be bound first.
     */
    public void initErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Unbind runs after the superclass teardown, then every static view reference is cleared so
     * none of them keeps the old view tree alive.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        swipeToLoadLayout = null;
        coordinatorLayout = null;
        appBarLayout = null;
        relativeFloatBtn = null;
        linearFloatBtnNum = linearFloatBtnToTop = null;
        tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
    }

    /**
     * Reports a page view to the tracking util each time the fragment becomes visible.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        PageTrackUtil.trackPage(getContext(), "");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onStartFragment() {
        super.onStartFragment();
    }

    @Override
    public void onStopFragment() {
        super.onStopFragment();
    }

    @Override
    public void onDestroyFragment() {
        super.onDestroyFragment();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Inflates the layout without attaching it to container, and stores it in rootView for the
     * later lookups.
     */
    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);

        topBase = (LinearLayout) rootView.findViewById(R.id.index_nine_top_base);
        int topHeight = StatusBarUtil.getStatusBarHeight();
        topBase.setPadding(0, topHeight, 0, 0);

        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    /**
     * Order matters: the indicator layout must be added before the tab lookup, and isPrepared must
     * be set before lazyLoad, or lazyLoad does nothing.
     */
    @Override
    protected void initViewData() {
        indicatorBase.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine_new,
                indicatorBase, false));
        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        // Tab text is set to 14 for both size arguments, so tab text size does not vary by state.
        tabLayout.setTabTextSize(14f, 14f);
        tabLayout.setScrollOffset(5);

        swipeToLoadLayout.setOnRefreshListener(this);
        // Refresh starts disabled and is switched on only once the offset listener reports a fully
        // expanded app bar.
        swipeToLoadLayout.setRefreshEnabled(false);

        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);

        // Pull-to-refresh is only allowed while the app bar is fully expanded
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when the bar is fully open and negative while it collapses; for
                // example -120 disables refresh and a return to 0 enables it.
                IndexNineNewFragment.verticalOffset = verticalOffset;
                if (IndexNineNewFragment.verticalOffset >= 0) {
                    swipeToLoadLayout.setRefreshEnabled(true);
                } else {
                    swipeToLoadLayout.setRefreshEnabled(false);
                }
            }
        });

        // Marks the views as ready; lazyLoad checks this flag together with visibility.
        isPrepared = true;

        lazyLoad();

        initErrorListener();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexNineNewPresenter(this);
    }

    /**
     * A jump happens only when both the source-type extra and the IntentDataBean extra are
     * present; otherwise the intent is only logged.
     */
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("IndexNineNewFragment---onNewIntent--push--intent-->" + intent);

        String intentFromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");

        LogUtil.log("IndexNineNewFragment--onNewIntent-push-intent_from_type-->" + intentFromType);

        if (intentFromType != null && intentDataBean != null) {
            jumpUrl = intentDataBean.getUrl();
            pendingJump = true;
            LogUtil.log("IndexNineNewFragment--onNewIntent-push-jumpPage-->" + jumpUrl);
            // The flag is set just above, so this branch always runs and handleJump gets the URL
            // right away.
            if (pendingJump) {
                presenter.handleJump(jumpUrl);
                pendingJump = false;
            }
        }
    }

    /**
     * A pager that already has an adapter means data was loaded, so becoming visible again does
     * not reload. Any exception here, a null presenter included, is caught and dropped, with no
     * retry.
     */
    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isPrepared) {
            try {
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(70002);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the host activity held by the base fragment.
     */
    @Override
    public Activity getHostActivity() {
        return hostActivity;
    }

    @Override
    public android.support.v4.app.FragmentManager getChildManager() {
        return getChildFragmentManager();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNineNewNavigation;
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return swipeToLoadLayout;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorButton() {
        return btnErrorReload;
    }

    /**
     * Runs only while refresh is enabled, i.e. while the app bar is fully expanded.
     */
    @Override
    public void onRefresh() {
        presenter.refresh();
    }
}
