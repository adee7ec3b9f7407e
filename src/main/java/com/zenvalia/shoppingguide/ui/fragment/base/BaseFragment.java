/*
 * Base for ViewPager pages driven by setUserVisibleHint. A hint can arrive before the view exists,
 * so it is only recorded then, and onViewCreated replays it after initPresenter and initView. Once
 * the view is prepared, each visible hint calls onVisible and lazyLoad and clears isFirstLoad,
 * while a hidden hint calls onInvisible.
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

/**
 * ViewPager 内页面的基类：布局、表现层、可见回调与懒加载（setUserVisibleHint）
 * 子类在自己的 onCreateView 里 ButterKnife.bind，所以初始化放在 onViewCreated
 */
public abstract class BaseFragment extends Fragment {

    protected Activity hostActivity;
    protected View rootView;
    // 视图已初始化
    protected boolean isPrepared;
    // 页面对用户可见
    protected boolean isVisibleToUser;
    // 首次显示（第一次可见回调结束前为 true）
    protected boolean isFirstLoad = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        createRootView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenter();
        initView();
        // 子类一般在 initView 里置 isPrepared 并自行 lazyLoad，此时不再重复
        boolean loaded = isPrepared;
        isPrepared = true;
        if (isVisibleToUser) {
            onVisible();
            if (!loaded) {
                lazyLoad();
            }
            // isFirstLoad stays true when the page is created hidden, until its first visible
            // hint.
            isFirstLoad = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // 视图未初始化时由 onViewCreated 处理
        if (!isPrepared) {
            return;
        }
        if (isVisibleToUser) {
            onVisible();
            // This runs on every visible hint, so subclasses guard against repeated loads
            // themselves.
            lazyLoad();
            isFirstLoad = false;
        } else {
            onInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        // Only isPrepared is reset. isVisibleToUser keeps the last hint, which onViewCreated
        // reuses when the view is recreated.
        isPrepared = false;
        super.onDestroyView();
    }

    /**
     * 加载布局，赋值 rootView
     */
    protected abstract void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 视图绑定、表现层创建之后的初始化
     */
    protected abstract void initView();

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
     * 推送等新的 Intent 交给页面处理
     */
    public void onNewIntent(Intent intent) {
    }
}
