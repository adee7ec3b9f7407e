/*
 * Base for main-screen fragments that the activity switches with show and hide. onCreateView runs
 * the subclass setup in order, marks the view prepared and, if the page is not hidden, reports it
 * visible and lazy-loads. onHiddenChanged repeats this on each show and calls onInvisible on hide.
 * A pause and resume pair sends onVisible again to the shown page. Destroying the view clears the
 * flags, so a recreated view starts over.
 */
package com.zenvalia.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 首页各主页面（由 Activity show/hide 切换）的基类：布局、视图绑定、表现层、可见回调与懒加载
 */
public abstract class BaseChildFragment extends Fragment {

    /**
     * 宿主 Activity；静态，子类的静态方法也要用
     */
    protected static Activity hostActivity;
    protected View rootView;
    // 视图已初始化
    protected boolean isPrepared;
    // 页面对用户可见（已添加且未隐藏）
    protected boolean isVisibleToUser;
    // 已懒加载过
    protected boolean isLoaded;
    // 其他页面（如登录页）盖住过本页
    private boolean isPaused;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Because the field is static, there is one value for every instance: the latest attach
        // sets it and any detach clears it for all.
        hostActivity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hostActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must assign rootView, since the bind below and the return both use it.
        initView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initPresenter();
        initViewData();
        isPrepared = true;
        // 已添加且未隐藏即为可见
        if (!isHidden()) {
            isVisibleToUser = true;
            onVisible();
            // lazyLoad runs on every show, not just the first. isLoaded is set but not checked
            // here, so a subclass that wants a single load checks it itself.
            loadIfVisible();
        }
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisibleToUser = !hidden;
        // Before the view is prepared, a hide or show only records visibility, and onCreateView
        // handles the first show.
        if (!isPrepared) {
            return;
        }
        if (hidden) {
            onInvisible();
        } else {
            onVisible();
            loadIfVisible();
        }
    }

    private void loadIfVisible() {
        if (isPrepared && isVisibleToUser) {
            lazyLoad();
            isLoaded = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从其他页面回来时，可见的页面重新显示当前状态（如登录后的用户）
        if (isPaused && isPrepared && isVisibleToUser) {
            onVisible();
        }
        isPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        onStartFragment();
    }

    @Override
    public void onStop() {
        super.onStop();
        onStopFragment();
    }

    @Override
    public void onDestroyView() {
        // Resetting both flags makes a later onCreateView repeat the first-show path.
        isPrepared = false;
        isVisibleToUser = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        onDestroyFragment();
        super.onDestroy();
    }

    /**
     * 加载布局，赋值 rootView
     */
    protected abstract void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 视图绑定、表现层创建之后的初始化
     */
    protected abstract void initViewData();

    public abstract void initPresenter();

    /**
     * 视图已初始化且页面可见时调用
     */
    protected abstract void lazyLoad();

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    /**
     * Activity 收到新的 Intent（推送等）时交给当前页面
     */
    public void onNewIntent(Intent intent) {
    }

    public void onStartFragment() {
    }

    public void onStopFragment() {
    }

    public void onDestroyFragment() {
    }
}
