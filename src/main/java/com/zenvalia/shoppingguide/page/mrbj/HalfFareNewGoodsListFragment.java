/*
 * Shows the goods of one half-price round as a pull-to-refresh list and hands loading and
 * rendering to HalfFareListPresenterImpl through the HalfFareListView getters. newInstance stores
 * the round, page index and stat source in the arguments. createRootView reads them back and
 * builds the stat route and page key, onCreateView binds the views, and initView sets up the
 * recycler, marks the page prepared and calls lazyLoad. lazyLoad acts only once the page is both
 * prepared and visible: it loads data on first display and otherwise passes the current scroll
 * position to the presenter.
 */
package com.zenvalia.shoppingguide.page.mrbj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app805670.R;
import com.zenvalia.shoppingguide.model.RushBuyRoundBean;
import com.zenvalia.shoppingguide.page.mrbj.presenter.HalfFareListPresenter;
import com.zenvalia.shoppingguide.page.mrbj.presenter.HalfFareListPresenterImpl;
import com.zenvalia.shoppingguide.ui.fragment.base.BaseFragment;
import com.zenvalia.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.zenvalia.shoppingguide.util.common.LogUtil;
import com.zenvalia.shoppingguide.util.net.NetSettingUtil;
import com.zenvalia.shoppingguide.util.track.PageTrackUtil;
import com.zenvalia.shoppingguide.util.track.stat.event.StatTracker;
import com.zenvalia.shoppingguide.util.recycler.SpaceItemDecoration;

public class HalfFareNewGoodsListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, HalfFareListView {
    // set to 1 in onResume() and back to 0 in onPause()
    public static int visibleState = 0;
    /**
     * roundText is roundShow as text, "null" when roundShow is null. statSource is the caller's
     * route extended by a fixed column-page label.
     */
    String roundText, statSource;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    @Bind(R.id.skeleton_root)
    ConstraintLayout skeleton_root;
    private String pageKey;
    private String roundShow;
    /**
     * Reported one-based: trackPageDetail receives pageIndex + 1, so index 0 is sent as "1".
     */
    private int pageIndex;
    private int unusedCount = 0;
    private LinearLayoutManager layoutManager;
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();
    private HalfFareListPresenter presenter;

    /**
     * The keys page_obj, page_index and page_from_stat are read back by createRootView and
     * onVisible. The index goes in through putSerializable as a boxed Integer, which getInt still
     * returns as an int.
     */
    public static HalfFareNewGoodsListFragment newInstance(RushBuyRoundBean roundBean, int pageIndex, String statSource) {
        Bundle args = new Bundle();
        args.putSerializable("page_obj", roundBean);
        args.putSerializable("page_index", pageIndex);

        args.putSerializable("page_from_stat", statSource);

        HalfFareNewGoodsListFragment fragment = new HalfFareNewGoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void initNetErrorListener() {
        // Lets the network-error panel open the system network settings for the host activity.
        tvNetErrorGoNetSetting.setOnClickListener(v -> {
                    NetSettingUtil.openNetSetting(getActivity());
                }
        );
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hafle_fare_list, container, false);
        // Requires arguments built by newInstance: without them getArguments() is null and this
        // line throws.
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
        roundShow = roundBean.getRound_show();
        pageIndex = getArguments().getInt("page_index");
        // getString falls back to "" both when the key is missing and when a null stat source was
        // stored.
        statSource = StatTracker.buildRoute(false, getArguments().getString("page_from_stat", ""), "每日半价栏目页");
        roundText = roundShow + "";
        // pageKey extends statSource by one more step, the round's text.
        pageKey = StatTracker.buildRoute(false, statSource, roundText);
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10016, 5));
        // isPrepared must be set before lazyLoad, or its guard returns without loading.
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
        initNetErrorListener();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Rebuilds the same fields from the arguments when roundShow is still null, as happens
        // when this runs before createRootView or when the round has no show text.
        if (roundShow == null) {
            roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
            roundShow = roundBean.getRound_show();
            pageIndex = getArguments().getInt("page_index");

            statSource = StatTracker.buildRoute(false, getArguments().getString("page_from_stat", ""), "每日半价栏目页");
            roundText = roundShow + "";
            pageKey = StatTracker.buildRoute(false, statSource, roundText);
        }

        // Failures of the stat event are swallowed so that the page tracking below still runs.
        try {
            StatTracker.onEvent(getHostActivity().getApplicationContext(), "click", roundText, statSource, "normal", null);
        } catch (Exception e) {

        }
        PageTrackUtil.trackPage(getContext(), roundShow + "");
        PageTrackUtil.trackPageDetail(getContext(), (pageIndex + 1) + "", "", roundShow, roundShow + "");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void lazyLoad() {
        LogUtil.log("RushBuyGoodsListFragment_lazyLoad--isVisible-->" + isVisibleToUser);
        // Each condition is required: the page must be visible, initView must have run, and the
        // views must still be bound.
        if (!isVisibleToUser || !isPrepared || recyclerGoodsList == null) {
            return;
        }

        // Starts at 1 and is overwritten below on repeat visits. For example, if the adapter
        // already exists and items 0 to 7 are fully visible, the position becomes 7; if none is
        // fully visible, the layout manager returns -1.
        presenter.updatePosition(1);
        //第一次填充数据
        if (recyclerGoodsList.getAdapter() == null) {
            if (getActivity() != null) {
                presenter.initList();
                // Uses a different load code from onRefresh, which passes 70001.
                presenter.loadData(70004);
            }
        } else {
            presenter.updatePosition(layoutManager.findLastCompletelyVisibleItemPosition());
        }
    }


    @Override
    public void initPresenter() {
        // lazyLoad and onRefresh both dereference presenter, so this must run before either of
        // them.
        presenter = new HalfFareListPresenterImpl(HalfFareNewGoodsListFragment.this);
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
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    @Override
    public String getRoundShow() {
        return roundShow;
    }

    @Override
    public String getPageKey() {
        return pageKey;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyLayout() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getTopBarLayout() {
        // Top-bar views are taken from static getters on HalfFareNewActivity, not from this page's
        // layout.
        return HalfFareNewActivity.getTopBar();
    }

    @Override
    public LinearLayout getLeftLayout() {
        return HalfFareNewActivity.getLeftBar();
    }

    @Override
    public TextView getTitleView() {
        return HalfFareNewActivity.getTitleText();
    }

    @Override
    public TextView getSubtitleView() {
        return HalfFareNewActivity.getSubtitleText();
    }

    @Override
    public LinearLayout getRightLayout() {
        return HalfFareNewActivity.getRightBar();
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public ConstraintLayout getSkeletonRoot() {
        return skeleton_root;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh gesture reloads through the presenter.
        presenter.loadData(70001);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields through the generated ViewBinder, so they stay null until this
        // call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields again, so lazyLoad's null check then makes it return early.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Being static, the flag is shared by every instance, so it reflects whichever page paused
        // or resumed last.
        visibleState = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        visibleState = 1;
    }
}
