/*
 * loadShareConfig requests the share configuration through the shared ApiClient, with an empty
 * parameter map that ParamsBuilder completes using the application context.
 */
package com.zenvalia.shoppingguide.page.detail.share;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.api.ApiClient;
import com.dtk.lib_net.params.ParamsBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ShareConfigLoader {
    public Observable<BaseResult<String>> loadShareConfig(Context context){
        final Map<String, String> params = new HashMap<>();
        // The request runs on the IO scheduler and results arrive on the main thread, so
        // subscribers may touch views directly.
        return ApiClient.INSTANCE.getShareConfig(ParamsBuilder.buildStringParams(params, context.getApplicationContext())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
