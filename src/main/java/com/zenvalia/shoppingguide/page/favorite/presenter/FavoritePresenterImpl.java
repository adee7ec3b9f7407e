/*
 * Drives the favorites page through FavoriteView. init wires the grid and the reload, login,
 * manage and delete controls once. updateView branches on login state, either showing the
 * not-logged-in panel or fetching the list and filling both counts and the adapter. Manage mode is
 * held in managing and toggles the checkbox rows and delete bar. delete sends the chosen group
 * and, on success, leaves manage mode and reloads. Every request shares one CompositeDisposable,
 * so each updateView cancels whatever is still pending.
 */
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

import com.zenvalia.shoppingguide.ui.widget.toast.ToastUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class FavoritePresenterImpl implements FavoritePresenter {

    /**
     * Only this type shows the loading panel. The reload button and the refresh after a delete
     * both pass it; any other type loads without it.
     */
    private static final int TYPE_FIRST = 70002;

    private final FavoriteView view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    // 管理（勾选删除）状态
    private boolean managing;

    public FavoritePresenterImpl(FavoriteView view) {
        this.view = view;
    }

    @Override
    public void init() {
        Activity activity = view.getHostActivity();
        // Two-column grid; the adapter itself is set only when a list arrives.
        view.getRecyclerGoodsList().setLayoutManager(new GridLayoutManager(activity, 2));
        view.getBtnErrorReload().setOnClickListener(v -> updateView(TYPE_FIRST));
        view.getLinearNotLogin().findViewById(R.id.btn_to_login).setOnClickListener(
                v -> activity.startActivity(new Intent(activity, UserLoginActivity.class)));
        // Passes the inverse of the current mode, so each tap switches between managing and done.
        view.getLinearCollectManage().setOnClickListener(v -> setManaging(!managing));
        view.getLinearCollectDelete().setOnClickListener(v -> delete());
    }

    /**
     * 管理时显示两组的勾选框与删除栏，“管理”变为“完成”
     */
    private void setManaging(boolean managing) {
        this.managing = managing;
        int visibility = managing ? View.VISIBLE : View.GONE;
        view.getTvCollectManage().setText(managing ? R.string.collect_manage_done : R.string.collect_manage);
        // Both boxes are reset on every mode change, including on entering, so a delete always
        // starts with nothing checked.
        view.getCheckboxCollectAll().setChecked(false);
        view.getCheckboxCollectInvalid().setChecked(false);
        view.getLinearAllCbx().setVisibility(visibility);
        view.getLinearInvalidCbx().setVisibility(visibility);
        view.getLinearCollectDelete().setVisibility(visibility);
    }

    /**
     * 删除勾选的一组：全部宝贝，或只删失效宝贝；之后重新加载并结束管理
     */
    private void delete() {
        Activity activity = view.getHostActivity();
        boolean all = view.getCheckboxCollectAll().isChecked();
        // With neither box checked, a toast asks for a choice and nothing is sent. When both are
        // checked, all wins and the invalid box is ignored.
        if (!all && !view.getCheckboxCollectInvalid().isChecked()) {
            ToastUtil.show("请勾选要删除的宝贝");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUserId(activity));
        // Example: all unchecked and invalid checked gives the group invalid; all checked gives
        // all, whatever the invalid box says.
        params.put("group", all ? "all" : "invalid");
        // Joins the shared disposables, so an updateView that starts before the reply arrives
        // disposes this request. Errors are only printed, and manage mode stays on.
        disposables.add(GuideApiFactory.create().deleteFavorites(ParamsBuilder.buildStringParams(params, activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Leaving manage mode first hides the checkbox rows and delete bar and
                    // unchecks both boxes before the reload.
                    setManaging(false);
                    updateView(TYPE_FIRST);
                }, Throwable::printStackTrace));
    }

    @Override
    public void updateView(int type) {
        Activity activity = view.getHostActivity();
        boolean login = LoginUtil.isLogin(activity);
        // 只留最新一次请求
        disposables.clear();
        view.getLinearNotLogin().setVisibility(login ? View.GONE : View.VISIBLE);
        // Reset before branching, so an error panel left by an earlier call does not stay up.
        view.getLinearErrorReload().setVisibility(View.GONE);
        // Example: logged in with 70002 shows loading; logged in with any other type, or logged
        // out, hides it.
        view.getLinearLoading().setVisibility(login && type == TYPE_FIRST ? View.VISIBLE : View.GONE);
        // Logged out: hide manage, stop any refresh spinner and send no request.
        if (!login) {
            view.getLinearCollectManage().setVisibility(View.GONE);
            view.getSwipeToLoadLayout().setRefreshing(false);
            return;
        }
        disposables.add(GuideApiFactory.create().getFavoriteList(ParamsBuilder.buildStringParams(
                Collections.singletonMap("user_id", LoginUtil.getUserId(activity)), activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    view.getSwipeToLoadLayout().setRefreshing(false);
                    view.getLinearLoading().setVisibility(View.GONE);
                    // The all count is the list size, while the invalid count comes from the
                    // server field. The invalid row shows only when that field is above zero.
                    int invalid = result.getData().getInvalid_count();
                    view.getLinearAllBase().setVisibility(View.VISIBLE);
                    view.getTvCollectAllNum().setText(String.valueOf(result.getData().getList().size()));
                    view.getLinearInvalidBase().setVisibility(invalid > 0 ? View.VISIBLE : View.GONE);
                    view.getTvCollectInvalidNum().setText(String.valueOf(invalid));
                    // Manage is offered when either count is non-zero; for example, an empty list
                    // with invalid_count 2 still shows it.
                    boolean hasFavorites = invalid > 0 || !result.getData().getList().isEmpty();
                    view.getLinearCollectManage().setVisibility(hasFavorites ? View.VISIBLE : View.GONE);
                    // A fresh adapter replaces the previous one on every successful load instead
                    // of updating it in place.
                    view.getRecyclerGoodsList().setAdapter(new NormGoodsListAdapter(result.getData().getList(), "收藏"));
                }, throwable -> {
                    // On failure the list keeps its old contents and only the error panel is
                    // added; its button reloads with the first-load type.
                    view.getSwipeToLoadLayout().setRefreshing(false);
                    view.getLinearLoading().setVisibility(View.GONE);
                    view.getLinearErrorReload().setVisibility(View.VISIBLE);
                }));
    }
}
