/*
 * Builds request parameter maps by copying the caller's map and adding app_id, taken from the
 * package name, and platform=android. Copying leaves the caller's map untouched and accepts
 * immutable inputs such as Collections.singletonMap.
 */
package com.dtk.lib_net.params;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数：调用方的参数加上来自 context 的公共参数
 */
public class ParamsBuilder {

    public static Map<String, String> buildStringParams(Map<String, String> params, Context context) {
        Map<String, String> map = new HashMap<>(params);
        // The common keys are added last, so they overwrite caller keys of the same name: a
        // caller's platform=ios becomes android.
        map.putAll(commonParams(context));
        return map;
    }

    public static Map<String, Object> buildObjectParams(Map<String, Object> params, Context context) {
        Map<String, Object> map = new HashMap<>(params);
        map.putAll(commonParams(context));
        return map;
    }

    private static Map<String, String> commonParams(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("app_id", context.getPackageName());
        map.put("platform", "android");
        return map;
    }
}
