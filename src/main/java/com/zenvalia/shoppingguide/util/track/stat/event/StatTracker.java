// Stand-in for the event statistics service: events are only logged through LogUtil.
package com.zenvalia.shoppingguide.util.track.stat.event;

import android.content.Context;
import android.text.TextUtils;

import com.zenvalia.shoppingguide.util.common.LogUtil;

/**
 * 事件统计与来源路径
 */
public class StatTracker {

    private static final String ROUTE_SEPARATOR = "/";

    /**
     * 拼接来源路径：newRoute 为 true 时从 name 重新开始，否则接在 from 之后；空的部分略去
     */
    public static String buildRoute(boolean newRoute, String from, String name) {
        // For example, (false, "home", "search") gives "home/search", (true, "home", "search")
        // gives "search", and both parts empty give an empty route.
        StringBuilder route = new StringBuilder();
        if (!newRoute && !TextUtils.isEmpty(from)) {
            route.append(from);
        }
        if (!TextUtils.isEmpty(name)) {
            // The separator goes only between two non-empty parts, so a route never starts or ends
            // with "/".
            if (route.length() > 0) {
                route.append(ROUTE_SEPARATOR);
            }
            route.append(name);
        }
        return route.toString();
    }

    /**
     * 上报事件
     */
    public static void onEvent(Context context, String type, String name, String position, String mode, String extra) {
        // Writes every field on one debug log line, with null shown as "null".
        LogUtil.log("StatTracker-onEvent-->type=" + type + ", name=" + name + ", position=" + position
                + ", mode=" + mode + ", extra=" + extra);
    }
}
