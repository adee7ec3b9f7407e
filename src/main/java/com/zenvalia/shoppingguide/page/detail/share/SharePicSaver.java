/*
 * Sends the details of a built share poster to the server and returns the reply as an Observable,
 * as ShareContract.SharePicSource requires.
 */
package com.zenvalia.shoppingguide.page.detail.share;

import android.content.Context;

import com.zenvalia.shoppingguide.network.GuideApiFactory;
import com.zenvalia.shoppingguide.page.detail.contract.ShareContract;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SaveSharePicResponse;
import com.dtk.lib_net.params.ParamsBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SharePicSaver implements ShareContract.SharePicSource {

    @Override
    public Observable<BaseResult<SaveSharePicResponse>> savePoster(Context context, String id, String goods_id, String imgs, String has_quan, String type){
        Map<String, Object> params = new HashMap();
        // The "r" entry selects the server route. The other five entries pass the caller's strings
        // unchanged, nulls included, before ParamsBuilder turns the map into request parameters.
        params.put("r", "details/save-goods-share-img");
        params.put("goodsid", goods_id);
        params.put("id", id);
        params.put("imgs", imgs);
        params.put("type", type);
        params.put("has_quan", has_quan);

        // Unlike the other loaders, this one calls GuideApiFactory.create with a fixed base URL
        // each time instead of using ApiClient.INSTANCE. The work runs on the IO scheduler and
        // results are delivered on the main thread.
        return GuideApiFactory.create("http://mapi.shop.example/").
                saveShareImage(ParamsBuilder.buildObjectParams(params, context)).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
