/*
 * Drives a snap-up list view through loading and then either the list or an error, using the list
 * API. Each subscription is handed to addDisposable.
 */
package com.zenvalia.shoppingguide.page.rank.presenter;

import android.content.Context;

import com.dtk.lib_base.mvp.BasePresenter;
import com.zenvalia.shoppingguide.page.rank.contract.SnapUpListContract;
import com.zenvalia.shoppingguide.page.rank.model.SnapUpListApiImpl;

/**
 * 疯抢榜列表：加载中、榜单或出错、加载结束
 */
public class SnapUpListPresenter extends BasePresenter<SnapUpListContract.ListView> {

    private final SnapUpListContract.ListApi api = new SnapUpListApiImpl();

    public void requestList(Context context, String pageId) {
        // No request is made when no view is attached at call time.
        if (!isViewAttached()) {
            return;
        }
        getView().showLoading("");
        // Both callbacks check attachment again because the view can detach while the request is
        // in flight.
        addDisposable(api.request(context, pageId).subscribe(result -> {
            if (isViewAttached()) {
                getView().hideLoading();
                getView().showList(result.getData());
            }
        }, throwable -> {
            if (isViewAttached()) {
                getView().onError(throwable);
            }
        }));
    }
}
