package com.zenvalia.shoppingguide.network;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SaveSharePicResponse;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 路由由参数 r 给出
 */
public interface GuideApi {

    @POST("api")
    Observable<BaseResult<SaveSharePicResponse>> saveShareImage(@QueryMap Map<String, Object> params);
}
