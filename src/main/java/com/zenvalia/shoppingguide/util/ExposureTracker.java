// Stand-in for the goods exposure statistics service: exposures are only logged through LogUtil.
package com.zenvalia.shoppingguide.util;

import android.support.v7.widget.RecyclerView;

import com.zenvalia.shoppingguide.util.common.LogUtil;

/**
 * 商品曝光统计
 */
public class ExposureTracker {

    /**
     * Writes one debug log line: the page id, name and type joined by slashes, then the route,
     * then "lastVisiblePosition of itemCount".
     */
    public static void recordExposure(int lastVisiblePosition, String itemCount, int mod, String pageId, String pageName,
                                      String pageType, String route, RecyclerView list) {
        LogUtil.log("exposure " + pageId + "/" + pageName + "/" + pageType + " " + route + ": " + lastVisiblePosition + " of " + itemCount);
    }

    /**
     * Writes the type, the route and the data string on one debug log line, in that order.
     */
    public static void uploadExposure(int type, String data, String route) {
        LogUtil.log("exposure upload " + type + " " + route + " " + data);
    }
}
