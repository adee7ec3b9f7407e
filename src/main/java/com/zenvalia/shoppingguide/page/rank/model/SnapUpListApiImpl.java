/*
 * Requests one snap-up ranking for a given page id. It returns an Observable that runs on the io
 * scheduler and delivers the result on the Android main thread.
 */
package com.zenvalia.shoppingguide.page.rank.model;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_net.api.ApiClient;
import com.dtk.lib_net.params.ParamsBuilder;
import com.zenvalia.shoppingguide.page.rank.contract.SnapUpListContract;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 疯抢榜某一分类的榜单请求
 */
public class SnapUpListApiImpl implements SnapUpListContract.ListApi {

    @Override
    public Observable<BaseResult<SnapUpListItemEntityPhp>> request(Context context, String pageId) {
        // A fresh map per call carries only page_id into the params builder, along with the
        // application context rather than the one given.
        Map<String, String> params = new HashMap<>();
        params.put("page_id", pageId);
        return ApiClient.INSTANCE.getSnapUpList(ParamsBuilder.buildStringParams(params, context.getApplicationContext()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
