/*
 * Shows one goods category as a two-column pull-to-refresh grid inside the home page, with an
 * order-by bar, a network-error panel and floating controls taken from IndexHomeNewFragment.
 * newInstance packs the category name, id, page index and stat source into arguments, and initView
 * reads them, configures the list and marks the fragment prepared. lazyLoad starts the first load
 * through the presenter only when the fragment is both prepared and visible, and later visits only
 * update the floating position. The presenter does the loading and reaches views through the
 * HomeCategoryView getters, while onRefresh asks it to reload.
 */
package com.zenvalia.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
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
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app805670.R;
import com.zenvalia.shoppingguide.page.index.home.presenter.HomeCategoryPresenter;
import com.zenvalia.shoppingguide.page.index.home.presenter.HomeCategoryPresenterImpl;
import com.zenvalia.shoppingguide.ui.fragment.base.BaseFragment;
import com.zenvalia.shoppingguide.ui.widget.GoodsListOrderByView;
import com.zenvalia.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.zenvalia.shoppingguide.util.common.LogUtil;
import com.zenvalia.shoppingguide.util.net.NetSettingUtil;
import com.zenvalia.shoppingguide.util.track.PageTrackUtil;
import com.zenvalia.shoppingguide.util.track.stat.event.StatTracker;
import com.zenvalia.shoppingguide.util.recycler.SpaceItemDecoration;

/**
 * @des 类目分栏-精选类目
 */
public class HomeCategoryNewFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener,
        HomeCategoryView {
    IndexHomeNewFragment homeFragment = new IndexHomeNewFragment();

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;//下拉刷新上拉加载控件
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;//排序切换View
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.content_layout)
    FrameLayout contentLayout;
    /**
     * Created in initView; lazyLoad reads it to report the scroll position, so it must exist
     * before lazyLoad runs.
     */
    private GridLayoutManager layoutManager;
    private HomeCategoryPresenter presenter;
    /**
     * Starts as an empty string, not null; initView replaces it and categoryName only with
     * non-empty argument values.
     */
    private String categoryId = "";
    private String categoryName = "";
    /**
     * Stat reports send pageIndex + 1, so an index of 0 is reported as "1"; initView falls back to
     * 1 when the argument is absent.
     */
    private int pageIndex = 1;
    private String fromStat = "";
    private String statInfo = "";

    /**
     * 创建Fragment的实例，并传递参数
     *
     * @param categoryId 类目ID
     */
    public static HomeCategoryNewFragment newInstance(String categoryName, int categoryId, int pageIndex, String
            fromStat) {
        Bundle args = new Bundle();
        args.putString("page_name", "" + categoryName);
        // The int id is stored as text, e.g. 12 becomes "12", the form getCategoryId later
        // returns; the "" prefix also turns a null name into the text "null".
        args.putString("page_id", "" + categoryId);
        args.putInt("page_index", pageIndex);
        args.putString("page_from_stat", fromStat);
        HomeCategoryNewFragment fragment = new HomeCategoryNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Makes the go-to-settings text in the error panel open the network settings for the host
     * activity.
     */
    public void bindNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetSettingUtil.openNetSetting(HomeCategoryNewFragment.this.getActivity());
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // 页面可见 && 视图加载完毕
        if (isVisibleToUser && isPrepared) {
            // Resets the floating position to 1; when the list already exists this is replaced
            // just below by the real position.
            presenter.updateCurrentPosition(1);
            presenter.showFloatAd();
            // A missing adapter means the list was never built, so this first prepared and visible
            // pass builds the list and the float button, then loads with 70002, a different code
            // from the 70001 used by pull-to-refresh.
            if (null == recyclerGoodsList.getAdapter()) {
                presenter.initList();
                presenter.initFloatButton();
                presenter.loadData(70002);
            } else {
                // Returning to a loaded page only re-reports the last fully visible item, e.g. 7
                // when items up to 7 are fully on screen; the layout manager gives -1 when no item
                // is fully visible.
                presenter.updateCurrentPosition(layoutManager.findLastCompletelyVisibleItemPosition());
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (categoryId == null) {
            categoryName = getArguments().getString("page_name");
            categoryId = getArguments().getString("page_id");
            pageIndex = getArguments().getInt("page_index", 1);
            fromStat = getArguments().getString("page_from_stat", "");
            statInfo = StatTracker.buildRoute(false, fromStat, "" + (pageIndex + 1));
        }
        // 点击分栏-上报点击事件
        StatTracker.onEvent(getHostActivity().getApplicationContext(), "click", "" + (pageIndex + 1),
                fromStat, "normal", null);
        // On every visit the page is tracked by category name, then in detail with the raw
        // pageIndex, id and name, while the click event above uses pageIndex + 1.
        PageTrackUtil.trackPage(getContext(), categoryName);
        PageTrackUtil.trackPageDetail(getContext(), "" + pageIndex, "", categoryName, categoryId);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout holding every id bound by the ViewBinder into rootView, without
        // attaching it to container.
        rootView = inflater.inflate(R.layout.fragment_home_category, container, false);
    }

    @Override
    protected void initView() {
        // 首次获取传递参数
        String id = getArguments().getString("page_id");
        // Empty or missing arguments keep the defaults, so categoryId and categoryName stay
        // non-null.
        if (!TextUtils.isEmpty(id)) {
            categoryId = id;
        }
        String name = getArguments().getString("page_name");
        if (!TextUtils.isEmpty(name)) {
            categoryName = name;
        }
        pageIndex = getArguments().getInt("page_index", 1);
        LogUtil.log("IndexTodayCategoryFragment-initEvents--categoryID-->" + categoryId);
        LogUtil.log("IndexTodayCategoryFragment-initEvents--categoryName-->" + categoryName);
        fromStat = getArguments().getString("page_from_stat", "");
        // Built once from fromStat and pageIndex + 1; getStatInfo hands it to the presenter.
        statInfo = StatTracker.buildRoute(false, fromStat, "" + (pageIndex + 1));
        // 优化RecyclerView列表
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        // 设置Item间距
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(getActivity().getApplicationContext(),
                10024, 0);
        recyclerGoodsList.addItemDecoration(itemDecoration);
        // Pulling down calls onRefresh on this fragment.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // 设置页面加载完毕
        isPrepared = true;
        // Must follow isPrepared = true and the list setup: if the fragment is already visible the
        // first load starts now, using layoutManager and the presenter from initPresenter.
        lazyLoad();
        // 绑定网络设置监听
        bindNetSettingClick();
    }

    @Override
    public void initPresenter() {
        // The presenter gets this fragment as its HomeCategoryView and works on the views only
        // through the getters below.
        presenter = new HomeCategoryPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public Activity getHostActivity() {
        return hostActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public String getStatInfo() {
        return statInfo;
    }

    @Override
    public View getLineSnapTop() {
        // The snap lines and floating controls come from static accessors on IndexHomeNewFragment,
        // so every category fragment drives the same views owned by the home page.
        return IndexHomeNewFragment.getLineSnapTop();
    }

    @Override
    public View getLineSnapBottom() {
        return IndexHomeNewFragment.getLineSnapBottom();
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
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
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public GoodsListOrderByView getOrderView() {
        return orderView;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public FrameLayout getContentLayout() {
        return contentLayout;
    }

    @Override
    public void onRefresh() {
        // Reloads through the presenter with 70001, distinct from the first-load code in lazyLoad.
        presenter.loadData(70001);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields via HomeCategoryNewFragment$$ViewBinder against the view returned
        // by the base class.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields after the base teardown, so view getters return null until the
        // view is created and bound again.
        ButterKnife.unbind(this);
    }
}
