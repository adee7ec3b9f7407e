/*
 * Loads one half-fare round's goods in a single request. initList creates the adapter and binds
 * the reload button, and it must run before loadData because the success handler writes into that
 * adapter. A first load (70004) covers the list with a skeleton. Every result stops both the
 * skeleton and the swipe refresh. Success replaces the data and shows the empty layout for an
 * empty round; failure shows the error layout.
 */
package com.zenvalia.shoppingguide.page.mrbj.presenter;

import android.view.View;

import com.dataoke.shoppingguide.app805670.R;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_net.params.ParamsBuilder;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.zenvalia.shoppingguide.network.GuideApiFactory;
import com.zenvalia.shoppingguide.page.mrbj.HalfFareListView;
import com.zenvalia.shoppingguide.ui.adapter.NormGoodsListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 每日半价一场的商品：首次加载时显示骨架，刷新，空场次，出错重新加载
 */
public class HalfFareListPresenterImpl implements HalfFareListPresenter {

    /**
     * The reload button also uses this type, so a retry shows the skeleton again.
     */
    private static final int TYPE_FIRST_LOAD = 70004;

    private final HalfFareListView view;
    private NormGoodsListAdapter adapter;
    private SkeletonScreen skeleton;

    public HalfFareListPresenterImpl(HalfFareListView view) {
        this.view = view;
    }

    @Override
    public void initList() {
        adapter = new NormGoodsListAdapter(new ArrayList<>(), view.getPageKey());
        view.getRecyclerView().setAdapter(adapter);
        view.getErrorReloadButton().setOnClickListener(v -> loadData(TYPE_FIRST_LOAD));
    }

    @Override
    public void loadData(int type) {
        view.getErrorLayout().setVisibility(View.GONE);
        // Only a first load with no skeleton already shown adds one; a 70001 refresh uses only the
        // swipe indicator.
        if (type == TYPE_FIRST_LOAD && skeleton == null) {
            skeleton = Skeleton.bind(view.getSkeletonRoot()).load(R.layout.layout_skeleton_goods_list).shimmer(false).show();
        }
        // The only query parameter is the round value of this page's round bean.
        GuideApiFactory.create().getHalfFareGoods(ParamsBuilder.buildStringParams(
                Collections.singletonMap("round", view.getRoundBean().getRound()), view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    stopLoading();
                    List<NormGoodsBean> goods = result.getData().getList();
                    adapter.setNewData(goods);
                    view.getEmptyLayout().setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
                }, throwable -> {
                    stopLoading();
                    view.getErrorLayout().setVisibility(View.VISIBLE);
                });
    }

    /**
     * Runs on success and on failure, so neither the skeleton nor the refresh spinner is left
     * showing.
     */
    private void stopLoading() {
        if (skeleton != null) {
            skeleton.hide();
            skeleton = null;
        }
        view.getSwipeLayout().setRefreshing(false);
    }

    @Override
    public void updatePosition(int position) {
        // position is not used; the subtitle is built from the view's round text plus "场".
        view.getSubtitleView().setText(view.getRoundShow() + "场");
    }
}
