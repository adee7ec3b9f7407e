package com.zenvalia.shoppingguide.page.detail.share;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.api.ApiClient;
import com.dtk.lib_net.params.ParamsBuilder;

import io.a.f_2;

import java.util.HashMap;
import java.util.Map;

public class ShareConfigLoader {
    /**
     * Sends no request fields of its own, so the map holds only what ParamsBuilder adds from the
     * application context.
     */
    public f_2<BaseResult<String>> loadShareConfig(Context context){
        final Map<String, String> mapHead = new HashMap<>();
                return ApiClient.INSTANCE.getShareConfig(ParamsBuilder.buildStringParams(mapHead, context.getApplicationContext())).b(io.a.i.a_2.b()).a(io.a.a.b.a_2.a());
    }
}
