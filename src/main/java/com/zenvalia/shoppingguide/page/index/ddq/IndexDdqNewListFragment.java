/*
 * One page of the list pager: shows goods for a single RushBuyRoundBean round in a vertical
 * recycler inside a SwipeToLoadLayout, with loading, error and empty panels, while
 * IndexDdqListPresenterImpl does the loading through the IndexDdqNewListView getters. newInstance
 * stores the round and the page position in the arguments, and createRootView reads them back.
 * initView sets up the recycler, then marks the page prepared and calls lazyLoad. The floating
 * buttons, coordinator and app bar come from IndexDdqNewFragment's static fields, so they exist
 * only while that fragment has a view. A touch listener links drags on this list to the host's app
 * bar.
 */
package com.zenvalia.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.dataoke.shoppingguide.app805670.R;
import com.zenvalia.shoppingguide.model.RushBuyRoundBean;
import com.zenvalia.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenter;
import com.zenvalia.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenterImpl;
import com.zenvalia.shoppingguide.ui.fragment.base.BaseFragment;
import com.zenvalia.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.zenvalia.shoppingguide.util.common.LogUtil;
import com.zenvalia.shoppingguide.util.track.PageTrackUtil;
import com.zenvalia.shoppingguide.util.recycler.SpaceItemDecoration;

public class IndexDdqNewListFragment extends BaseFragment implements OnRefreshListener, com.bigkoo.convenientbanner.listener.OnItemClickListener, IndexDdqNewListView {

    /**
     * 恢复时为1，暂停时为0
     */
    public static int scrollState = 0;
    /**
     * Bound in onCreateView and nulled in onDestroyView through
     * IndexDdqNewListFragment$$ViewBinder.
     */
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;


    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getRelativeEmptyBase() {
        return relativeEmptyBase;
    }

    /**
     * 列表布局管理器
     */
    private LinearLayoutManager layoutManager;
    /**
     * Presenter层
     */
    private IndexDdqListPresenter presenter;
    private int pageIndex;//在父ViewPager中的位置

    /**
     * Starts as an empty bean, so getBean does not return null before createRootView replaces it
     * with the argument value.
     */
    private RushBuyRoundBean bean = new RushBuyRoundBean();
    private String roundShow;

    private int loadCount = 0;

    @Override
    public BetterRecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    /**
     * position is stored with putSerializable as a boxed Integer. createRootView still reads it
     * with getInt, which returns the value because the stored object is an Integer.
     */
    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean roundBean, int position) {
        Bundle args = new Bundle();
        args.putSerializable("page_obj", roundBean);
        args.putSerializable("page_index", position);
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public RushBuyRoundBean getBean() {
        return bean;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    // 触摸相关
    int lastTouchX = 0;
    /**
     * Raw screen coordinates of the previous touch event, kept across listener calls so each move
     * is measured against the event before it.
     */
    int lastTouchY = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the view the base class returns.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Static and shared by every page, so with several pages alive it reflects the last page
        // to pause or resume.
        scrollState = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        scrollState = 1;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);

        // Replaces the default bean with the argument and keeps its round label for page tracking;
        // getInt gives 0 if no position was stored.
        bean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
        roundShow = bean.getRound_show();
        pageIndex = getArguments().getInt("page_index");
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        // 创建列表布局管理器
        layoutManager = new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);

        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10018, 15));

        // Must come before lazyLoad, which does nothing unless isPrepared is true; the refresh and
        // touch listeners are attached only after the load has started.
        isPrepared = true;//标志界面已准备完毕
        lazyLoad();

        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();

                // Raw coordinates are screen-relative, so the deltas stay correct while the list
                // itself shifts as the app bar collapses.
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();

                int offsetX = 0, offsetY = 0;
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchX = x;
                        lastTouchY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:

                        offsetX = x - lastTouchX;
                        offsetY = y - lastTouchY;
                        lastTouchX = x;
                        lastTouchY = y;

                        // Example: a finger moving from y=400 to y=430 gives offsetY=30, a
                        // downward drag. If the host bar is collapsed at all (verticalOffset below
                        // 0), the drag expands it with animation and turns pull-to-refresh off, so
                        // the gesture opens the bar instead of refreshing. Once the bar reports
                        // offset 0, the next downward move turns refresh back on. Upward moves
                        // leave the refresh setting as it is.
                        if (offsetY > 0) {
                            if (IndexDdqNewFragment.verticalOffset < 0) {
                                IndexDdqNewFragment.appBarLayout.setExpanded(true, true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            } else {
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }

                        LogUtil.log("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + offsetY);
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Returning false lets the swipe layout handle the touch as usual; this listener
                // only observes it.
                return false;
            }
        });

    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // Tracking runs only while the base class's isFirstLoad is true. If bean is null, the
        // round and position are first read again from the arguments.
        if (isFirstLoad) {
            if (bean == null) {
                bean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
                roundShow = bean.getRound_show();
                pageIndex = getArguments().getInt("page_index");
            }

            // pageIndex + 1 reports a one-based page number, so the first page (index 0) is
            // tracked as 1.
            PageTrackUtil.trackPage(getContext(), "" + roundShow);
            PageTrackUtil.trackPageDetail(getContext(), "" + (pageIndex + 1), "", roundShow, "" + roundShow);
        }

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();


        if (isFirstLoad) {
            if (bean.getRound_show() != null) {

            }
        }
    }


    @Override
    protected void lazyLoad() {

        if (isVisibleToUser && isPrepared) {
            // The position is reset to 1 first. A page that already has an adapter overwrites it
            // with the index of the last fully visible item, which is -1 when no item is fully
            // visible.
            presenter.setCurrentPosition(1);

            // No adapter means this page has not loaded yet, so the presenter is initialised and
            // loads with code 70004. Without hostActivity nothing loads until a later call.
            if (recyclerGoodsList.getAdapter() == null) {
                if (hostActivity != null) {
                    presenter.init();

                    presenter.loadData(70004);
                }
            } else {
                presenter.setCurrentPosition(layoutManager.findLastCompletelyVisibleItemPosition());
            }
        }
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh loads with code 70001, not the first-load code used in lazyLoad.
        presenter.loadData(70001);
    }

    @Override
    public void initPresenter() {
        // The presenter receives this fragment as its IndexDdqNewListView.
        presenter = new IndexDdqListPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public Activity getHostActivity() {
        return hostActivity;
    }

    /**
     * Returns null for this page, as do getSubTipText and getFooterText.
     */
    @Override
    public String getTipText() {
        return null;
    }

    @Override
    public String getSubTipText() {
        return null;
    }

    @Override
    public String getFooterText() {
        return null;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }


    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    /**
     * The floating-button views belong to the host fragment, so every page returns the same
     * instances, and all of them are null while the host has no view.
     */
    @Override
    public RelativeLayout getRelativeFloatBtn() {
        return IndexDdqNewFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getLinearFloatBtnNum() {
        return IndexDdqNewFragment.getLinearFloatBtnNum();
    }

    @Override
    public LinearLayout getLinearFloatBtnToTop() {
        return IndexDdqNewFragment.getLinearFloatBtnToTop();
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    /**
     * Forwards to the host's static field, like the floating-button getters and getAppBarLayout.
     */
    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
    }
}
