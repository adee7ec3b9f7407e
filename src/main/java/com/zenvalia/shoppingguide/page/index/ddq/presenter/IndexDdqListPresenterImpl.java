/*
 * Presenter for one round's goods list. init builds a NormGoodsListAdapter with a stat route from
 * the round's display text, wires floating-button scrolling and the reload button, and feeds
 * scroll positions into setCurrentPosition. loadData fetches the round's goods into that adapter,
 * swapping in a one-row empty adapter when the round has none. On failure it shows the error
 * panel. The adapter is created in init, so init must run before loadData.
 */
package com.zenvalia.shoppingguide.page.index.ddq.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app805670.R;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_net.params.ParamsBuilder;
import com.zenvalia.shoppingguide.network.GuideApiFactory;
import com.zenvalia.shoppingguide.page.index.ddq.IndexDdqNewListView;
import com.zenvalia.shoppingguide.page.index.ddq.adapter.vh.ModulesEmptyVH;
import com.zenvalia.shoppingguide.ui.adapter.GoodsPageLoader;
import com.zenvalia.shoppingguide.ui.adapter.NormGoodsListAdapter;
import com.zenvalia.shoppingguide.util.track.stat.event.StatTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 疯抢一场的商品：首次加载、刷新、空场次、出错重新加载，浮动按钮的页码与回到顶部
 */
public class IndexDdqListPresenterImpl implements IndexDdqListPresenter {

    /**
     * Only this type shows the loading panel, and the reload button uses it; other types only stop
     * the swipe indicator when done.
     */
    private static final int TYPE_FIRST_LOAD = 70004;
    /**
     * Taken from GoodsPageLoader, so the page count here matches the loader's pages.
     */
    private static final int PAGE_SIZE = GoodsPageLoader.PAGE_SIZE;

    private final IndexDdqNewListView view;
    private NormGoodsListAdapter adapter;

    public IndexDdqListPresenterImpl(IndexDdqNewListView view) {
        this.view = view;
    }

    @Override
    public void init() {
        adapter = new NormGoodsListAdapter(new ArrayList<>(), StatTracker.buildRoute(false, "秒杀", view.getBean().getRound_show()));
        RecyclerView list = view.getRecyclerGoodsList();
        list.setAdapter(adapter);
        GoodsPageLoader.swapNumberAndTopOnScroll(list, view.getLinearFloatBtnNum(), view.getLinearFloatBtnToTop());
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The last fully visible item, which is -1 when no item is fully visible.
                setCurrentPosition(view.getLayoutManager().findLastCompletelyVisibleItemPosition());
            }
        });
        view.getBtnErrorReload().setOnClickListener(v -> loadData(TYPE_FIRST_LOAD));
    }

    @Override
    public void loadData(int type) {
        if (type == TYPE_FIRST_LOAD) {
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        view.getLinearErrorReload().setVisibility(View.GONE);
        GuideApiFactory.create().getDdqGoods(ParamsBuilder.buildStringParams(
                Collections.singletonMap("round", view.getBean().getRound()), view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    stopLoading();
                    // Copied into a new list, so the adapter holds a list separate from the
                    // response object.
                    List<NormGoodsBean> goods = new ArrayList<>(result.getData().getList());
                    adapter.setNewData(goods);
                    // For an empty round, the real adapter still holds the empty list while the
                    // grid shows EmptyRoundAdapter; a later non-empty load puts the real adapter
                    // back.
                    view.getRecyclerGoodsList().setAdapter(goods.isEmpty() ? new EmptyRoundAdapter() : adapter);
                }, throwable -> {
                    // On failure the previous adapter and items stay, and only the error panel is
                    // added.
                    stopLoading();
                    view.getLinearErrorReload().setVisibility(View.VISIBLE);
                });
    }

    private void stopLoading() {
        view.getLinearLoading().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
    }

    /**
     * 浮动按钮由各场次共用：显示本场的页码，点击回到本场列表顶部
     */
    @Override
    public void setCurrentPosition(int position) {
        View floatBtn = view.getRelativeFloatBtn();
        // Before init the adapter is null, and that counts as zero items.
        int count = adapter == null ? 0 : adapter.getData().size();
        // Ceiling division with a floor of one page. Example with PAGE_SIZE 20: 0 items gives 1,
        // 20 gives 1, and 21 gives 2.
        int total = Math.max(1, (count + PAGE_SIZE - 1) / PAGE_SIZE);
        GoodsPageLoader.showPageNumbers(position, total, floatBtn, floatBtn.findViewById(R.id.tv_float_btn_num_current),
                floatBtn.findViewById(R.id.tv_float_btn_num_total));
        // Set again on every call, so the button scrolls the list of whichever round reported a
        // position last.
        view.getLinearFloatBtnToTop().setOnClickListener(v -> {
            view.getRecyclerGoodsList().scrollToPosition(0);
            view.getAppBarLayout().setExpanded(true, true);
            floatBtn.setVisibility(View.INVISIBLE);
        });
    }

    /**
     * 没有商品的场次：列表里只有一行空布局
     */
    private class EmptyRoundAdapter extends RecyclerView.Adapter<ModulesEmptyVH> {
        @Override
        public ModulesEmptyVH onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching, since RecyclerView adds the row view itself.
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_modules_empty, parent, false);
            return new ModulesEmptyVH(item, view.getHostActivity());
        }

        @Override
        public void onBindViewHolder(ModulesEmptyVH holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }
}
