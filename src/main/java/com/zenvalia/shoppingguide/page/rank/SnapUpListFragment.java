/*
 * Shows one category of the snap-up ranking as a list: the first three goods form a single top
 * item, and each further good becomes its own row item. newInstance stores the arguments, and
 * initView reads them, builds the stat routes, wires the retry, reload, child-click and scroll
 * listeners, and then calls lazyLoad. lazyLoad asks the SnapUpListPresenter for the category's
 * list only while the fragment is visible, prepared, attached to its SnapUpActivity and still has
 * no items. The view callbacks showList, showLoading, hideLoading and onError then update the
 * adapter, the skeleton screen and the load status view. Scroll events feed exposure stats that
 * read their page fields from the activity.
 */
package com.zenvalia.shoppingguide.page.rank;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dataoke.shoppingguide.app805670.R;
import com.zenvalia.shoppingguide.model.IntentGoodsDetailBean;
import com.zenvalia.shoppingguide.model.SnapUpListMultiItemPhp;
import com.zenvalia.shoppingguide.page.rank.adapter.SnapUpListMultiAdapter;
import com.zenvalia.shoppingguide.page.rank.contract.SnapUpListContract;
import com.zenvalia.shoppingguide.page.rank.presenter.SnapUpListPresenter;
import com.zenvalia.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.zenvalia.shoppingguide.util.ExposureTracker;
import com.zenvalia.shoppingguide.util.router.GoodsDetailRouter;
import com.zenvalia.shoppingguide.util.track.stat.event.EventBuilder;
import com.zenvalia.shoppingguide.util.track.stat.event.StatTracker;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_base.mvp.BaseMvpLazyFragment;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_view.loadstatusview.LoadStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：疯抢榜 - 子 fragment（列表）
 */
public class SnapUpListFragment extends BaseMvpLazyFragment implements SnapUpListContract.ListView {
    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;

    /**
     * Set only by showLoading; hideLoading does nothing until this is non-null.
     */
    private com.ethanhua.skeleton.SkeletonScreen skeletonScreen;

    /**
     * showList replaces this list on every response. Because lazyLoad requests only while it is
     * empty, an empty response leaves the fragment eligible for another request.
     */
    private List<SnapUpListMultiItemPhp> items = new ArrayList<>();
    private SnapUpListMultiAdapter adapter;
    private int pageId;
    private int pageIndex;
    private String pageName;
    /**
     * Number of adapter items after the last showList, with the top item counted as one.
     * reportExposure compares it with its mod argument.
     */
    private int itemCount = 0;
    private String eventRoute;//  页面路由

    private SnapUpActivity activity;

    private String fromRoute;// 上一路由，页面名称
    private String categoryName;// 当前分类

    /**
     * initView reads these keys back; each key must match on both sides.
     */
    public static SnapUpListFragment newInstance(int pageId, String pageName, int pageIndex, String fromRoute) {
        Bundle bundle = new Bundle();
        bundle.putInt("page_id", pageId);
        bundle.putString("page_name", pageName);
        bundle.putInt("page_index", pageIndex);
        bundle.putSerializable("page_from_stat", fromRoute);

        SnapUpListFragment fragment = new SnapUpListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a SnapUpActivity, or this cast throws. Both onAttach overloads set the
        // field, so it is filled whichever one the platform calls.
        activity = (SnapUpActivity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (SnapUpActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Callbacks that use activity check it for null first, because it is cleared here.
        activity = null;
    }

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    protected SnapUpListPresenter createPresenter() {
        return new SnapUpListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_snap_up_list;
    }

    @Override
    protected void initView(View view) {
        // If the arguments are missing, pageId defaults to -1 and pageIndex defaults to 1.
        pageId = getArguments().getInt("page_id", -1);
        pageName = getArguments().getString("page_name");
        pageIndex = getArguments().getInt("page_index", 1);
        fromRoute = StatTracker.buildRoute(false, getArguments().getString("page_from_stat", ""), "疯抢榜栏目页");
        // The category name is 1-based: pageIndex 0 gives "疯抢榜分类1". StatTracker.buildRoute then
        // combines it with fromRoute to make eventRoute, which is passed on when a goods detail
        // page opens.
        categoryName = "疯抢榜分类" + (pageIndex + 1);
        eventRoute = StatTracker.buildRoute(false, fromRoute, categoryName);
        // Pull-to-refresh is turned off, so reloading happens only through the retry and reload
        // listeners.
        swipeToLoadLayout.setRefreshEnabled(false);

        loadStatusView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is made only while the fragment is attached. pageId is sent as a
                // string, so 5 becomes "5".
                if (null != activity) {
                    ((SnapUpListPresenter) getPresenter()).requestList(activity.getApplicationContext(), "" + pageId);
                }
            }
        });

        recyclerGoodsList.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new SnapUpListMultiAdapter(items, pageId);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Row items are ranked position + 3. The top item sits at adapter position 0, so
                // the first row at position 1 opens as rank 4. The three children of the top item
                // open ranks 1 to 3 from indexes 0 to 2 of its top data.
                switch (view.getId()) {
                    // 疯抢榜排行榜子项目item
                    case R.id.linear_snap_up_item_base:
                        openGoodsDetail(position + 3,
                                SnapUpListFragment.this.adapter.getData().get(position).getRankListSnap());
                        break;
                    case R.id.relative_rank_1_base:
                        openGoodsDetail(1,
                                SnapUpListFragment.this.adapter.getData().get(position).getRankTopSnap().getData().get(0));
                        break;
                    case R.id.relative_rank_2_base:
                        openGoodsDetail(2,
                                SnapUpListFragment.this.adapter.getData().get(position).getRankTopSnap().getData().get(1));
                        break;
                    case R.id.relative_rank_3_base:
                        openGoodsDetail(3,
                                SnapUpListFragment.this.adapter.getData().get(position).getRankTopSnap().getData().get(2));
                        break;
                }
            }
        });
        adapter.setOnReloadListener(() -> {
            if (null != activity) {
                ((SnapUpListPresenter) getPresenter()).requestList(activity.getApplicationContext(), "" + pageId);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        }, recyclerGoodsList);

        recyclerGoodsList.setAdapter(adapter);

        recyclerGoodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This cast relies on the LinearLayoutManager set above.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // Exposure is reported from the last fully visible position, with a mod of 10.
                reportExposure(lastCompletelyVisibleItemPosition, 10);
            }
        });

        // isPrepared is set only after all views and listeners are wired, so the lazyLoad call
        // right after it, and any later one, may request data.
        isPrepared = true;
        lazyLoad();
    }

    private void reportExposure(int lastCompletelyVisibleItemPosition, int mod) {
        try {
            // Nothing is recorded until there are more than mod items. For example, itemCount 8
            // with mod 10 reports nothing.
            if (itemCount > mod) {
                ExposureTracker.recordExposure(lastCompletelyVisibleItemPosition, "" + itemCount, mod, activity.getStatPageId(), activity.getStatPageName(), activity.getStatPageType(), activity.getStatRoute(), recyclerGoodsList);
                ExposureTracker.uploadExposure(0, activity.getStatData(), activity.getStatRoute());
            }
        } catch (Exception e) {
        }
    }

    // 加载数据
    @Override
    protected void lazyLoad() {
        // A request is sent only when all four conditions hold. An existing non-empty list is
        // never requested again from here.
        if (isVisibleToUser && isPrepared && (null == items || 0 == items.size()) && null != activity) {
            ((SnapUpListPresenter) getPresenter()).requestList(activity.getApplicationContext(), "" + pageId);
        }
    }

    // 跳转至商品详情
    private void openGoodsDetail(int rank, NormGoodsBean goodsBean) {
        // The detail page receives the good's id, image, title and eventRoute.
        IntentGoodsDetailBean intentBean = new IntentGoodsDetailBean();
        intentBean.setId(goodsBean.getId());
        intentBean.setImage(goodsBean.getImage());
        intentBean.setGoodsName(goodsBean.getTitle());
        EventBuilder builder = new EventBuilder();
        builder.setEventName("");
        builder.setEventRoute(eventRoute);
        intentBean.setEventRoute(eventRoute);
        GoodsDetailRouter.toGoodsDetail(getActivity(), intentBean);
    }

    @Override
    public void showList(SnapUpListItemEntityPhp snapUpListItemEntity) {
        // items and itemCount are reset first, so an empty or null response does not leave the
        // previous count for reportExposure.
        items = new ArrayList<>();
        itemCount = 0;
        if (null != snapUpListItemEntity) {
            // The top entry copies the banner, deadline and server time from the response, but its
            // data is only the top goods.
            SnapUpListItemEntityPhp rankTop = new SnapUpListItemEntityPhp();
            rankTop.setBanner(snapUpListItemEntity.getBanner());
            rankTop.setDeadline(snapUpListItemEntity.getDeadline());
            rankTop.setServer_time(snapUpListItemEntity.getServer_time());
            List<NormGoodsBean> normGoodsBeans = snapUpListItemEntity.getData();
            if (null != normGoodsBeans && 0 < normGoodsBeans.size()) {
                List<NormGoodsBean> topGoods = new ArrayList<>();
                int size = normGoodsBeans.size();
                // With more than three goods, the list is split. For example, 10 goods give one
                // top item holding goods 0 to 2, plus 7 row items, so itemCount is 8.
                if (3 < size) {
                    SnapUpListMultiItemPhp snapUpListMultiItemPhp = new SnapUpListMultiItemPhp(SnapUpListMultiItemPhp.TYPE_TOP);
                    for (int i = 0; i < 3; i++) {
                        topGoods.add(normGoodsBeans.get(i));
                    }
                    rankTop.setData(topGoods);
                    snapUpListMultiItemPhp.setRankTopSnap(rankTop);
                    items.add(snapUpListMultiItemPhp);

                    for (int j = 3; j < size; j++) {
                        SnapUpListMultiItemPhp listMultiItemPhp = new SnapUpListMultiItemPhp(SnapUpListMultiItemPhp.TYPE_ROW);
                        listMultiItemPhp.setRankListSnap(normGoodsBeans.get(j));
                        items.add(listMultiItemPhp);
                    }
                    adapter.setNewData(items);
                    // Marks the list as complete, with no further pages, showing this text.
                    adapter.loadMoreEnd("没有更多宝贝了");
                    itemCount = items.size();
                } else {
                    // With one to three goods, there is a single top item holding all of them, and
                    // itemCount becomes 1.
                    SnapUpListMultiItemPhp snapUpListMultiItemPhp = new SnapUpListMultiItemPhp(SnapUpListMultiItemPhp.TYPE_TOP);
                    for (NormGoodsBean goodsBean : normGoodsBeans) {
                        topGoods.add(goodsBean);
                    }
                    rankTop.setData(topGoods);
                    snapUpListMultiItemPhp.setRankTopSnap(rankTop);
                    items.add(snapUpListMultiItemPhp);
                    adapter.setNewData(items);
                    adapter.loadMoreEnd("没有更多宝贝了");
                    itemCount = items.size();
                }
            } else {
                // An empty or null goods list shows the load status view's showEmpty() state instead of
                // the list.
                loadStatusView.showEmpty();
            }
        } else {
            loadStatusView.showEmpty();
        }
    }

    @Override
    public void showLoading(String command) {
        // The content state is shown first, so the skeleton layout is placed over the status view
        // rather than over an empty or error state.
        loadStatusView.showContent();
        skeletonScreen = com.ethanhua.skeleton.Skeleton.bind(loadStatusView)
                .load(R.layout.view_layout_skeleton_snap_up)
                .shimmer(false)// 设置是否显示骨架屏view闪动
                .show();
    }

    @Override
    public void hideLoading() {
        // hideLoading may be reached through onError before showLoading ever ran; the null check
        // covers that case.
        if (null != skeletonScreen) {
            loadStatusView.showContent();
            skeletonScreen.hide();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // After the skeleton is hidden, the error state is shown. Its retry click listener, set in
        // initView, requests the list again.
        super.onError(throwable);
        hideLoading();
        loadStatusView.showError();
    }
}
