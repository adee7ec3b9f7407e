/*
 * Combines several StatusBarUtil calls into one setup for an immersive title bar.
 */
package com.zenvalia.shoppingguide.util.immersive;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.zenvalia.shoppingguide.util.common.StatusBarUtil;

public class ImmersiveUtil {

    /**
     * 状态栏透明，内容延伸到状态栏下，标题栏顶部留出状态栏高度；lightText 为 false 时状态栏用深色文字
     */
    public static void setImmersiveTitleBar(Activity activity, View titleBar, boolean lightText) {
        View decor = activity.getWindow().getDecorView();
        // This call replaces all current system UI flags. That is why setLightMode has to run
        // after it: a light-status-bar flag set before this line would be cleared.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        StatusBarUtil.setColor(activity, Color.TRANSPARENT);
        if (!lightText) {
            StatusBarUtil.setLightMode(activity);
        }
        // Overwrites the top padding instead of adding to it, so calling this twice does not
        // double the padding. The other three sides keep their existing padding.
        titleBar.setPadding(titleBar.getPaddingLeft(), StatusBarUtil.getStatusBarHeight(),
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }
}
