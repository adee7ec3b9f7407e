/*
 * Groups the share statistics and share history requests with a fixed list of status labels. Both
 * requests go through ApiClient with parameters completed by ParamsBuilder from the application
 * context, run on the IO scheduler and are observed on the main thread.
 */
package com.zenvalia.shoppingguide.page.detail.share;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.ShareGoodsStatitasRespionse;
import com.dtk.lib_base.entity.ShareHistoryListResponse;
import com.dtk.lib_net.api.ApiClient;
import com.dtk.lib_net.params.ParamsBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ShareRecordRepository {

    /**
     * 分享统计数据Call
     */
    public Observable<BaseResult<ShareGoodsStatitasRespionse>> fetchShareStatistics(Context context) {
        // Statistics take no caller parameters, so the map is still empty when handed to
        // ParamsBuilder.
        final Map<String, String> params = new HashMap<>();

        return ApiClient.INSTANCE.getShareStatistics(ParamsBuilder.buildStringParams(params, context.getApplicationContext())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResult<ShareHistoryListResponse>> fetchShareHistory(Context context, String status, String date, int pageNo) {
        final Map<String, String> params = new HashMap<>();
        params.put("date", date);
        params.put("status", status);
        // With %d, Locale.CHINESE renders plain digits, so a pageNo of 3 becomes "3", and the page
        // size is always the fixed "10". date and status are passed through as given.
        params.put("pageNo", String.format(Locale.CHINESE, "%d", pageNo));
        params.put("pageSize", String.format(Locale.CHINESE, "%d", 10));

        return ApiClient.INSTANCE.getShareHistory(ParamsBuilder.buildStringParams(params, context.getApplicationContext())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public List<String> getStatusFilters() {
        // A new list is built on each call, so callers may modify it freely. The five labels keep
        // this order, with the all-statuses label first.
        List<String> items = new ArrayList<>();
        items.add("全部状态");
        items.add("已结算");
        items.add("已失效");
        items.add("已付款");
        items.add("已到账");

        return items;
    }

}
