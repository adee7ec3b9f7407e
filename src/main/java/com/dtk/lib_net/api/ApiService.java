package com.dtk.lib_net.api;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.ShareGoodsStatitasRespionse;
import com.dtk.lib_base.entity.ShareHistoryListResponse;
import com.dtk.lib_base.entity.SnapUpCategoryEntityPhp;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 主接口，路由在查询参数 r 中
 */
interface ApiService {

    /**
     * The route sits in the path's query string, and QueryMap entries are appended after it. A key
     * r in params would be sent a second time.
     */
    @GET("api?r=share/config")
    Observable<BaseResult<String>> getShareConfig(@QueryMap Map<String, String> params);

    @GET("api?r=share/question")
    Observable<BaseResult<String>> getShareQuestion(@QueryMap Map<String, String> params);

    @GET("api?r=share/statistics")
    Observable<BaseResult<ShareGoodsStatitasRespionse>> getShareStatistics(@QueryMap Map<String, String> params);

    @GET("api?r=share/history")
    Observable<BaseResult<ShareHistoryListResponse>> getShareHistory(@QueryMap Map<String, String> params);

    /**
     * Here data is a bare list rather than an object.
     */
    @GET("api?r=snap-up/categories")
    Observable<BaseResult<List<SnapUpCategoryEntityPhp>>> getSnapUpCategories(@QueryMap Map<String, String> params);

    @GET("api?r=snap-up/list")
    Observable<BaseResult<SnapUpListItemEntityPhp>> getSnapUpList(@QueryMap Map<String, String> params);
}
