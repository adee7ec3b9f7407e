package com.zenvalia.shoppingguide.page.favorite.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.dataoke.shoppingguide.app805670.R;
import com.dtk.lib_net.params.ParamsBuilder;
import com.zenvalia.shoppingguide.network.GuideApiFactory;
import com.zenvalia.shoppingguide.page.favorite.FavoriteView;
import com.zenvalia.shoppingguide.page.personal.login.UserLoginActivity;
import com.zenvalia.shoppingguide.ui.adapter.NormGoodsListAdapter;
import com.zenvalia.shoppingguide.util.common.LoginUtil;

import java.util.Collections;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class FavoritePresenterImpl implements FavoritePresenter {

    private static final int TYPE_FIRST = 70002;

    private final FavoriteView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public FavoritePresenterImpl(FavoriteView view) {
        this.view = view;
    }

    @Override
    public void init() {
        Activity activity = view.getHostActivity();
        view.getRecyclerGoodsList().setLayoutManager(new GridLayoutManager(activity, 2));
        view.getBtnErrorReload().setOnClickListener(v -> updateView(TYPE_FIRST));
        view.getLinearNotLogin().findViewById(R.id.btn_to_login).setOnClickListener(
                v -> activity.startActivity(new Intent(activity, UserLoginActivity.class)));
    }

    @Override
    public void updateView(int type) {
        Activity activity = view.getHostActivity();
        boolean login = LoginUtil.isLogin(activity);
        // 只留最新一次请求
        disposables.clear();
        view.getLinearNotLogin().setVisibility(login ? View.GONE : View.VISIBLE);
        view.getLinearErrorReload().setVisibility(View.GONE);
        view.getLinearLoading().setVisibility(login && type == TYPE_FIRST ? View.VISIBLE : View.GONE);
        if (!login) {
            view.getSwipeToLoadLayout().setRefreshing(false);
            return;
        }
        disposables.add(GuideApiFactory.create().getFavoriteList(ParamsBuilder.buildStringParams(
                Collections.singletonMap("user_id", LoginUtil.getUserId(activity)), activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    view.getSwipeToLoadLayout().setRefreshing(false);
                    view.getLinearLoading().setVisibility(View.GONE);
                    int invalid = result.getData().getInvalid_count();
                    view.getLinearAllBase().setVisibility(View.VISIBLE);
                    view.getTvCollectAllNum().setText(String.valueOf(result.getData().getList().size()));
                    view.getLinearInvalidBase().setVisibility(invalid > 0 ? View.VISIBLE : View.GONE);
                    view.getTvCollectInvalidNum().setText(String.valueOf(invalid));
                    view.getRecyclerGoodsList().setAdapter(new NormGoodsListAdapter(result.getData().getList(), "收藏"));
                }, throwable -> {
                    view.getSwipeToLoadLayout().setRefreshing(false);
                    view.getLinearLoading().setVisibility(View.GONE);
                    view.getLinearErrorReload().setVisibility(View.VISIBLE);
                }));
    }
}
