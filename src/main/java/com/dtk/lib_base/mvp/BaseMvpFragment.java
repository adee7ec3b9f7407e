/*
 * Sets up an MVP fragment once per view: it inflates the layout, binds views, creates and attaches
 * a presenter, then calls initView with the root view. Because this runs in onCreateView and is
 * undone in onDestroyView, a fragment whose view is rebuilt gets a fresh presenter each time.
 */
package com.dtk.lib_base.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * MVP 碎片基类：布局、视图绑定、表现层的创建与解绑
 */
public abstract class BaseMvpFragment extends Fragment {

    private BasePresenter presenter;

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initView(view);
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract BasePresenter createPresenter();

    protected abstract void initView(View view);

    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
}
