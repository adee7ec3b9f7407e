/*
 * Sets up an MVP fragment per view, like the plain base, and adds a visibility hook for deferred
 * loading. setUserVisibleHint records visibility and calls lazyLoad whenever the page becomes
 * visible, and isPrepared is the flag subclasses consult to know the view is ready.
 */
package com.dtk.lib_base.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 懒加载的 MVP 碎片：页面对用户可见且视图准备好后才加载数据
 */
public abstract class BaseMvpLazyFragment extends Fragment implements BaseView {

    protected boolean isPrepared;
    protected boolean isVisibleToUser;
    private BasePresenter presenter;

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        presenter = initPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initView(view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // The hint can arrive before onCreateView has run, so lazyLoad may fire with no view yet,
        // and implementations check isPrepared first. It also fires again each time the user
        // returns to the page.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract BasePresenter initPresenter();

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    /**
     * 可见且视图准备好时加载数据，子类自行判断条件
     */
    protected abstract void lazyLoad();

    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void onDestroyView() {
        // Reset before teardown so that a lazyLoad triggered while the view is gone sees the
        // fragment as not ready.
        isPrepared = false;
        if (presenter != null) {
            presenter.detachView();
        }
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
}
