/*
 * Builds Retrofit-backed API proxies and forwards the share and snap-up requests to ApiService.
 * create first lets the api.base.url system property override the given base URL, then reuses one
 * Retrofit per resulting URL from a concurrent cache. With the property set, ApiService and
 * GuideApi therefore end up on the same Retrofit. The enum's single constant carries the
 * per-endpoint methods, and each of them builds an ApiService proxy through create and returns its
 * Observable unchanged.
 */
package com.dtk.lib_net.api;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.ShareGoodsStatitasRespionse;
import com.dtk.lib_base.entity.ShareHistoryListResponse;
import com.dtk.lib_base.entity.SnapUpCategoryEntityPhp;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口：Retrofit + RxJava2 + Gson
 */
public enum ApiClient {
    INSTANCE;

    /**
     * Default host for ApiService; GuideApi passes a different host, so without the property the
     * two get separate Retrofit instances.
     */
    private static final String BASE_URL = "http://mapi.guide.example/";
    /**
     * When set, this system property replaces every base URL the app names.
     */
    public static final String BASE_URL_PROPERTY = "api.base.url";
    /**
     * Keyed by the effective URL after the property check, not by the caller's argument. Entries
     * are never removed, so each distinct URL keeps its Retrofit for the life of the process.
     */
    private static final Map<String, Retrofit> RETROFITS = new ConcurrentHashMap<>();

    public static <T> T create(Class<T> api, String baseUrl) {
        String url = System.getProperty(BASE_URL_PROPERTY, baseUrl);
        // Retrofit's baseUrl throws IllegalArgumentException for a malformed URL or one whose path
        // does not end in '/'. That happens on the first create for the URL, and computeIfAbsent
        // then caches nothing.
        return RETROFITS.computeIfAbsent(url, key -> new Retrofit.Builder().baseUrl(key)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()).create(api);
    }

    /**
     * Each request method gets a new proxy, while the Retrofit behind it comes from the cache.
     */
    private ApiService service() {
        return create(ApiService.class, BASE_URL);
    }

    /**
     * Like the other methods here, this returns the request unsent; nothing goes over the network
     * until the Observable is subscribed.
     */
    public Observable<BaseResult<String>> getShareConfig(Map<String, String> params) {
        return service().getShareConfig(params);
    }

    public Observable<BaseResult<String>> getShareQuestion(Map<String, String> params) {
        return service().getShareQuestion(params);
    }

    public Observable<BaseResult<ShareGoodsStatitasRespionse>> getShareStatistics(Map<String, String> params) {
        return service().getShareStatistics(params);
    }

    public Observable<BaseResult<ShareHistoryListResponse>> getShareHistory(Map<String, String> params) {
        return service().getShareHistory(params);
    }

    public Observable<BaseResult<List<SnapUpCategoryEntityPhp>>> getSnapUpCategories(Map<String, String> params) {
        return service().getSnapUpCategories(params);
    }

    public Observable<BaseResult<SnapUpListItemEntityPhp>> getSnapUpList(Map<String, String> params) {
        return service().getSnapUpList(params);
    }
}
