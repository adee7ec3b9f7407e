// Stand-in for the page tracking service: it only logs through LogUtil.
package com.zenvalia.shoppingguide.util.track;

import android.content.Context;

import com.zenvalia.shoppingguide.util.common.LogUtil;

/**
 * 页面统计
 */
public class PageTrackUtil {

    /**
     * 页面展示
     */
    public static void trackPage(Context context, String name) {
        // Writes one debug log line per call.
        LogUtil.log("PageTrackUtil-trackPage-->" + name);
    }

    /**
     * 页面内的分栏展示：序号、附加信息、名称、id
     */
    public static void trackPageDetail(Context context, String index, String extra, String name, String id) {
        // All four values are logged as given, and a null shows as "null".
        LogUtil.log("PageTrackUtil-trackPageDetail-->index=" + index + ", extra=" + extra + ", name=" + name + ", id=" + id);
    }
}
