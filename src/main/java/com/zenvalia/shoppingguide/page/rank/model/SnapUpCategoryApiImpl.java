/*
 * Requests the snap-up category list with no extra query fields. It returns an Observable that
 * does network work on the io scheduler and delivers results on the Android main thread.
 */
package com.zenvalia.shoppingguide.page.rank.model;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpCategoryEntityPhp;
import com.dtk.lib_net.api.ApiClient;
import com.dtk.lib_net.params.ParamsBuilder;
import com.zenvalia.shoppingguide.page.rank.contract.SnapUpCategoryContract;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 疯抢榜分类请求
 */
public class SnapUpCategoryApiImpl implements SnapUpCategoryContract.CategoryApi {

    @Override
    public Observable<BaseResult<List<SnapUpCategoryEntityPhp>>> request(Context context) {
        // The params builder gets an empty map and the application context, not the context passed
        // in.
        return ApiClient.INSTANCE.getSnapUpCategories(ParamsBuilder.buildStringParams(new HashMap<>(), context.getApplicationContext()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
