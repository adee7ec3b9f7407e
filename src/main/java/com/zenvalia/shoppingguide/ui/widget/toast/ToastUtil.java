/*
 * Shows a string as a short toast, using the application instance from
 * GuideApplication.getInstance() as its context.
 */
package com.zenvalia.shoppingguide.ui.widget.toast;

import android.widget.Toast;

import com.zenvalia.shoppingguide.GuideApplication;

public class ToastUtil {

    public static void show(String text) {
        Toast.makeText(GuideApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
