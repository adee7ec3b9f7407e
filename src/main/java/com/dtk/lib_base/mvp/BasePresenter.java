/*
 * Holds one view reference and a set of Rx subscriptions. isViewAttached tells whether a view is
 * set, for use before getView once async work finishes.
 */
package com.dtk.lib_base.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * MVP 的表现层：持有视图，视图解绑时取消未完成的请求
 */
public class BasePresenter<V> {

    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        // clear, unlike dispose, keeps the container usable, so subscriptions added after a later
        // attachView are still tracked.
        disposables.clear();
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
