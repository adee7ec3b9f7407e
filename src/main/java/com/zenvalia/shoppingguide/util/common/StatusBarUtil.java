/*
 * Converts dp to pixels and reads the status bar height from the system resources. It also sets
 * the status bar color and the dark-icon flag on an Activity's window.
 */
package com.zenvalia.shoppingguide.util.common;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

public class StatusBarUtil {

    public static int dpToPx(double dp) {
        // Uses the system display metrics rather than an app context, and the cast truncates: 10dp
        // at a density of 2.75 is 27.5, which gives 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform defines no status_bar_height dimension.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static void setColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // ORs the flag in, so system UI flags that were set earlier are kept.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
