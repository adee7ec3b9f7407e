package com.zenvalia.shoppingguide.network;

import com.dtk.lib_net.api.ApiClient;

/**
 * 按 baseUrl 创建 GuideApi，经 lib_net 的 ApiClient 建立
 */
public class GuideApiFactory {

    public static final String BASE_URL = "http://api.guide.example/";

    /**
     * The api.base.url system property, when set, replaces BASE_URL here too.
     */
    public static GuideApi create() {
        return create(BASE_URL);
    }

    public static GuideApi create(String baseUrl) {
        return ApiClient.create(GuideApi.class, baseUrl);
    }
}
