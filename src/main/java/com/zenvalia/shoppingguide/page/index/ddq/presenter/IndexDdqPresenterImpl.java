/*
 * Fetches the rush-buy rounds and shows them as a tab strip over a view pager. loadData requests
 * on the IO scheduler and handles the answer on the main thread. Success goes to showRounds;
 * failure shows a reload panel that calls loadData again. showRounds builds one page and one
 * two-line title per round, then opens the pager on the current round.
 */
package com.zenvalia.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dtk.lib_net.params.ParamsBuilder;
import com.zenvalia.shoppingguide.model.RushBuyRoundBean;
import com.zenvalia.shoppingguide.network.GuideApiFactory;
import com.zenvalia.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.zenvalia.shoppingguide.page.index.ddq.IndexDdqNewView;
import com.zenvalia.shoppingguide.ui.adapter.TitledFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 疯抢：场次指示条和每场一页的商品列表
 */
public class IndexDdqPresenterImpl implements IndexDdqPresenter {

    /**
     * Indexed by a round's status, so status must be 0, 1 or 2; any other value throws
     * ArrayIndexOutOfBoundsException while titles are built.
     */
    private static final String[] STATUS_TEXTS = {"已开抢", "抢购中", "即将开始"};

    private final IndexDdqNewView view;

    public IndexDdqPresenterImpl(IndexDdqNewView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        view.getLinearLoading().setVisibility(View.VISIBLE);
        // Hides a reload panel left by an earlier failed attempt.
        view.getLinearErrorReload().setVisibility(View.GONE);
        GuideApiFactory.create().getDdqRounds(ParamsBuilder.buildStringParams(new HashMap<>(), view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> showRounds(result.getData()), throwable -> {
                    view.getLinearLoading().setVisibility(View.GONE);
                    view.getLinearErrorReload().setVisibility(View.VISIBLE);
                    // Set again on every failure; each new listener replaces the previous one.
                    view.getBtnErrorReload().setOnClickListener(v -> loadData());
                });
    }

    private void showRounds(List<RushBuyRoundBean> rounds) {
        view.getLinearLoading().setVisibility(View.GONE);
        view.getRelativeTabBac().setVisibility(View.VISIBLE);
        List<Fragment> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Stays 0 if no round is current, and the last current round wins if there are several;
        // for example, if only round 3 is current, page 3 opens.
        int current = 0;
        for (int i = 0; i < rounds.size(); i++) {
            pages.add(IndexDdqNewListFragment.newInstance(rounds.get(i), i));
            titles.add(rounds.get(i).getRound_show() + "\n" + STATUS_TEXTS[rounds.get(i).getStatus()]);
            if (rounds.get(i).getStatus() == RushBuyRoundBean.STATUS_CURRENT) {
                current = i;
            }
        }
        // The adapter goes in first so that the indicator and setCurrentItem act on the new pages.
        view.getViewPager().setAdapter(new TitledFragmentPagerAdapter(view.getSupportFragmentManager(), pages, titles));
        view.getRecIndicator().setViewPager(view.getViewPager());
        view.getViewPager().setCurrentItem(current);
    }
}
