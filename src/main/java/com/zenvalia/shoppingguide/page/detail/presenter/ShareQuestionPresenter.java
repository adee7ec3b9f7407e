/*
 * Presenter that fetches the share Q&A text from ApiClient on an IO thread and shows it on the
 * main thread if the view is still attached.
 */
package com.zenvalia.shoppingguide.page.detail.presenter;

import android.content.Context;

import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_net.api.ApiClient;
import com.dtk.lib_net.params.ParamsBuilder;
import com.zenvalia.shoppingguide.page.detail.contract.ShareQuestionContract;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 分享问答页：向服务器取问答内容
 */
public class ShareQuestionPresenter extends BasePresenter<ShareQuestionContract.ShareQuestionView> {

    public void requestContent(Context context) {
        // An empty map is passed, so only what buildStringParams adds from the application context
        // is sent. Errors are only printed, and the view gets no call on failure, so it keeps what
        // it showed before.
        addDisposable(ApiClient.INSTANCE.getShareQuestion(ParamsBuilder.buildStringParams(new HashMap<>(), context.getApplicationContext()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (isViewAttached()) {
                        getView().showContent(result.getData());
                    }
                }, Throwable::printStackTrace));
    }
}
