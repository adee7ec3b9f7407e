/*
 * Fades a view in as its page scrolls down.
 */
package com.zenvalia.shoppingguide.util;

import android.content.Context;
import android.view.View;

import com.dtk.lib_base.display.DensityUtil;

/**
 * 顶部栏随页面滚动渐显
 */
public class ScrollAlphaHelper {

    /**
     * 滚过这段距离（dp）时完全不透明
     */
    private static final float FADE_DISTANCE_DP = 120;

    public static void updateOnScroll(Context context, int scrollY, int oldScrollY, View view) {
        // Alpha is scrollY divided by 120dp converted to pixels, clamped to the range 0 to 1. If
        // 120dp is 360 pixels, a scrollY of 180 gives 0.5, and a negative overscroll gives 0.
        view.setAlpha(Math.min(1f, Math.max(0, scrollY) / (float) DensityUtil.dp2px(context, FADE_DISTANCE_DP)));
    }
}
