/*
 * Sets up an MVP activity in a fixed order: layout, view binding, an optional white light status
 * bar, presenter attach, then initView. Subclasses supply the layout, the presenter and the view
 * setup, so initView runs with bound views and an attached presenter. onDestroy undoes this in
 * reverse: it clears Rx subscriptions added through addDisposable, detaches the presenter and
 * unbinds the views.
 */
package com.dtk.lib_base.mvp;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zenvalia.shoppingguide.util.common.StatusBarUtil;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * MVP 页面基类：布局、视图绑定、表现层的创建与解绑
 */
public abstract class BaseMvpActivity extends AppCompatActivity implements BaseView {

    protected Context context;
    private BasePresenter presenter;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        // bind must follow setContentView, because it looks up views in the layout that was just
        // set.
        ButterKnife.bind(this);
        if (enableDefaultSetting()) {
            StatusBarUtil.setColor(this, Color.WHITE);
            StatusBarUtil.setLightMode(this);
        }
        // initPresenter may return null for a page without a presenter, and getPresenter then
        // returns null too.
        presenter = initPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initView();
    }

    protected abstract BasePresenter initPresenter();

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * 为 true 时使用默认的白色浅色状态栏
     */
    protected boolean enableDefaultSetting() {
        return true;
    }

    public BasePresenter getPresenter() {
        return presenter;
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void showLoading(String command) {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * By default the error is only printed; subclasses override this to show it.
     */
    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    protected void onDestroy() {
        // Disposing pending subscriptions first means none of their callbacks runs after the views
        // are unbound.
        disposables.clear();
        if (presenter != null) {
            presenter.detachView();
        }
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
